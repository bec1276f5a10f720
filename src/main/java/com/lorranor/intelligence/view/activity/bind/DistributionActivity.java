/*
 * Runs the device network-provisioning screen in one of three modes chosen by the "type" extra. In
 * "ap" mode the provisioning code is sent to the device over TCP, in "scan" mode it is shown as a
 * QR code, and in "sound" mode it is played as a generated audio file. After the code is handed
 * over, the bind token is polled against the server's check-answer endpoint until the device shows
 * up as bound, the server rejects the token, or 100 polls run out. The integer stateFlag decides
 * what the connect button does. Socket callbacks, polling and TCP resends all run as messages on
 * one main-thread Handler, so they never overlap.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.SoundSDK;
import com.lorranor.intelligence.databinding.ActivityDistributionBinding;
import com.lorranor.intelligence.databinding.DialogConfigBinding;
import com.lorranor.intelligence.databinding.DialogWebviewBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.entity.other.MsgDataBean;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.GpsUtil;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.diy.GeneralDialog;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 所需操作页面app   配网界面
 */
public class DistributionActivity extends BaseActivity implements View.OnClickListener, IView.GetView {
    private ActivityDistributionBinding binding;
    private String type;  //配网方式：ap、scan、sound
    private String code;   //传输的配网码
    private String bindToken;  //绑定返回的token
    private String path = null;  //声波配网音频路径
    /**
     * Besides the listed values, AP mode starts at 0, meaning the phone has not reached the device
     * yet. The connect button and onResume act only on 0, and a TCP connect moves the state to 1.
     */
    private int stateFlag = 1;  //1.配网，2.配网成功，3.配网失败
    private boolean connectState = false;  //判断TCP是否开始连接
    private DialogConfigBinding dialogConfigBinding;
    private AudioManager am;
    private MediaPlayer mediaPlayer; //播放音频
    private GeneralDialog mGeneralDialog;   //dialog
    private DialogWebviewBinding webViewBinding;
    private Dialog webViewDialog;   //webViewDialog
    private GetPresenter getPresenter;  //解析验证接口
    /**
     * Reused for every poll: it is cleared and refilled with only the bind token before each
     * request, and set to null in onDestroy.
     */
    private HashMap<String, String> hashMap = new HashMap<>();   //参数
    private Gson gson = new Gson();
    /**
     * Set only when a poll returns code 0 with a non-null data object; it is passed to
     * BindActivity when the user confirms success.
     */
    private CheckAnswerEntity.DataDTO myData;   //返回的设备数据
    /**
     * Opened by createfile on the same file path that is later handed to the sound SDK; it is
     * closed only in onDestroy.
     */
    private BufferedOutputStream outputStream;
    /**
     * Holds the music-stream volume read before sound mode raises it to maximum, so onDestroy can
     * put it back.
     */
    private int currentAudio;  //当前音量大小
    /**
     * True from a TCP connect until the first reply from the device. While it is true, the
     * HANDLER_CHECK_TCP message reschedules itself, so the code is resent every 2 s until the
     * device answers.
     */
    private boolean isSend=false;
    //TCP
    private IConnectionManager manager;
    private OkSocketOptions mOkOptions;
    /**
     * Registered on the AP-mode connection. Its callbacks reach this class through the handler,
     * because the socket options post every callback event there.
     */
    private SocketActionAdapter socketAdapter = new SocketActionAdapter() {
        @Override //TCP连接成功
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            LogUtils.d("HuaMu", "onSocketConnectionSuccess");
            // onDestroy unregisters and nulls the manager, so a callback that arrives late does
            // nothing instead of starting the resend loop on a closed screen.
            if (manager == null) {
                return;
            }
            toast(R.string.bind_code_drops);
            // Starts the resend loop at once. stateFlag 1 also lets the connect button start
            // polling.
            isSend=true;
            stateFlag = 1;
            handler.sendEmptyMessage(HANDLER_CHECK_TCP);
        }

        @Override //TCP断开
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            LogUtils.d("HuaMu", "onSocketDisconnection：" + e.getMessage());
        }

        @Override  //TCP连接失败
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            LogUtils.d("HuaMu", "socket链接失败：" + e.getMessage());
        }

        @Override  //服务器回写数据
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            LogUtils.d("HuaMu", "onSocketReadResponse:" + new String(data.getBodyBytes(), Charset.forName("utf-8")));
            // Any reply from the device ends the resend loop. The next HANDLER_CHECK_TCP message
            // still sends once more, then stops rescheduling.
            stateFlag = 1;
            isSend=false;
        }

        @Override  //向服务器写入数据
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            LogUtils.d("HuaMu", "onSocketWriteResponse:" + new String(data.parse(), Charset.forName("utf-8")));
        }

        @Override  //发送心跳监听
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            LogUtils.d("HuaMu", "onPulseSend:" + new String(data.parse(), Charset.forName("utf-8")));
        }
    };
    private boolean isFullScreen = false;  //二维码是否全屏
    private boolean isConnection = false;  //是否在连接中
    private long lastCurrent = 0;  //最后一次点击返回按钮的时间
    private int num = 1;   //记录点击的次数

    /**
     * Countdown of remaining polls and shared state between the handler and the response
     * callbacks. A value above 0 means another poll, 0 means show failure, and -1 means success
     * was already drawn. The progress text is 100 - checkNum, so the first poll drops it to 99 and
     * shows "1%".
     */
    private int checkNum = 100; //判断验证接口是否执行完毕 次数 默认100
    private int HANDLER_CHECK_ANSWER = 0x300;  //轮询验证绑定结果
    private int HANDLER_CHECK_TCP = 0x301;   //向TCP后台发送信息
    /**
     * Uses the looper of the thread that builds the activity, the main thread, so its messages and
     * the posted socket callbacks run one at a time with the UI code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == HANDLER_CHECK_ANSWER) {
                    // Each message sends exactly one request. The next poll is scheduled only from
                    // loadGetSuccess or loadGetFail, so at most one check request is in flight.
                    // The full run is 100 requests, each followed by a 1.2 s pause.
                    if (checkNum > 0) {   //循环调用解析接口
                        checkNum--;
                        binding.tvProgress.setText(100 - checkNum + "%");
                        LogUtils.d("HuaMu", "bindToken:" + bindToken);
                        hashMap.clear();
                        hashMap.put("bindToken", bindToken);
                        getPresenter.startLoadLogin(UrlsEntity.checkAnswer, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.checkAnswer);
                    } else if (checkNum != -1) {   //循环解析接口结束，且没有数据
                        binding.clResult.setVisibility(View.VISIBLE);
                        binding.clConnect.setVisibility(View.GONE);
                        binding.tvResult.setText(R.string.distribution_connect_fail);
                        binding.btConnect.setEnabled(true);  //可点击
                        binding.btConnect.setBackgroundResource(R.drawable.bg_blue_round);
                        stateFlag = 3;
                        binding.btConnect.setText(R.string.distribution_connect_sure);
                        binding.laWifi.cancelAnimation();
                    }
                } else if (msg.what == HANDLER_CHECK_TCP) {
                    // A new message object wraps the provisioning code on every send. The loop
                    // reschedules only while isSend is still true.
                    MsgDataBean msgDataBean = new MsgDataBean(code);
                    manager.send(msgDataBean);
                    LogUtils.d("HuaMu", "发送消息成功1:" + msgDataBean.toString());
                    if(isSend) {
                        handler.sendEmptyMessageDelayed(HANDLER_CHECK_TCP, 2000);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDistributionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The three extras decide everything below. A type other than ap, scan or sound shows none
        // of the mode panels.
        type = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("code");
        bindToken = getIntent().getStringExtra("bindToken");
        if ("ap".equals(type)) {  //AP配网
            // 0 keeps the connect button on its "go to WiFi settings" role until the TCP link is
            // up.
            stateFlag = 0;
            binding.clAp.setVisibility(View.VISIBLE);
            // The host can be overridden with a JVM system property, while the port is fixed. The
            // connection is only opened here and is started later in onResume.
            ConnectionInfo info = new ConnectionInfo(System.getProperty("intelligence.device.host", "192.168.7.1"), 29688);   //TCP配网
            manager = OkSocket.open(info);
            manager.registerReceiver(socketAdapter);
            mOkOptions = new OkSocketOptions.Builder()
                    .setReconnectionManager(new NoneReconnect())   //断开不重连
                    .setConnectTimeoutSecond(10)  //超时时间
                    .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {  //Socket 状态回调
                        @Override
                        public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                            // Runs socket callbacks on the main thread so that socketAdapter can
                            // touch views and the handler directly.
                            handler.post(runnable);
                        }
                    })
                    .setReaderProtocol(new IReaderProtocol() {
                        // Both header and body lengths equal the code's length, so each frame read
                        // from the device is two blocks of that size. For a six-character ASCII
                        // code, that is 6 header bytes followed by 6 body bytes. The code extra
                        // must therefore be non-null in AP mode.
                        @Override
                        public int getHeaderLength() {  //消息头的长度
                            LogUtils.d("HuaMu", "code.length:" + code.length());
                            return code.length();
                        }

                        @Override
                        public int getBodyLength(byte[] header, ByteOrder byteOrder) { //消息体的长度
                            return code.length();
                        }
                    })
                    .build();
            // Applies the options built above to the connection manager for the same info before
            // onResume first connects.
            manager = OkSocket.open(info).option(mOkOptions);
        } else if ("scan".equals(type)) {
            binding.clScan.setVisibility(View.VISIBLE);
            createEnglishQRCode();
            // Raises this window's brightness to 0.9 of full while the QR code is on screen. The
            // change applies to this window only.
            try {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = 0.9f;
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("sound".equals(type)) {
            binding.clSound.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.bg_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.ivSoundBg);
            // createfile must run first because it sets path, which checkMyPermission hands to the
            // sound SDK.
            createfile();
            checkMyPermission();
            // The button stays disabled until the sound has been played once; the playback
            // completion listener enables it again.
            binding.btConnect.setEnabled(false);  //不可点击
            binding.btConnect.setBackgroundResource(R.drawable.bt_gray_round);
            try {
                am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                currentAudio = am.getStreamVolume(AudioManager.STREAM_MUSIC);   //当前音量
                // Raises music volume to the maximum; currentAudio keeps the old level for
                // onDestroy.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
            } catch (Exception e) {
            }
        }
        initListener(); //监听
        //初始化
        getPresenter = new GetPresenter(this);
        // initDialog reads type, so it runs after the extras are parsed.
        initDialog();
    }

    /**
     * 初始化二维码
     */
    private void createEnglishQRCode() {
        // Encodes the code off the main thread into a black QR bitmap of 150 dp. The same bitmap
        // fills both the small view and the full-screen overlay.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(DistributionActivity.this, 150), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    binding.ivScan.setImageBitmap(bitmap);
                    binding.ivScanAll.setImageBitmap(bitmap);
                } else {
                    toast(R.string.toast_create_qr_fail);
                }
            }
        }.execute();
    }

    /**
     * The close button of the help dialog gets its listener in initDialog, not here.
     */
    private void initListener() {
        binding.laSound.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.btConnect.setOnClickListener(this);
        binding.ivScan.setOnClickListener(this);
        binding.flScan.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
        binding.tvNoSound.setOnClickListener(this);
    }

    /**
     * super is not called, so the back key is handled only here. While connecting, the first press
     * shows a toast and sets num to 1, and a second press within 2 s makes num 2 and finishes. A
     * press after 2 s counts as a first press again. When not connecting, back first leaves the
     * full-screen QR overlay, then finishes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (isConnection) {  //再次点击退出
                    if (System.currentTimeMillis() - lastCurrent > 2000) {
                        lastCurrent = System.currentTimeMillis();
                        toast(R.string.distribution_again);
                        num = 1;
                    } else {
                        num = num + 1;
                    }
                    if (num >= 2) {
                        finish();
                    }
                } else {   //直接退出
                    if (isFullScreen) {
                        isFullScreen = false;
                        binding.flScan.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Help and no-sound share one dialog, whose page was chosen by type in initDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:  //配网帮助
            case R.id.tv_no_sound:
                if (webViewDialog != null) {
                    webViewDialog.show();
                }
                break;
            case R.id.iv_scan:  //全屏扫描二维码
                isFullScreen = true;
                binding.flScan.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_scan:  //退出全屏扫描二维码
                isFullScreen = false;
                binding.flScan.setVisibility(View.GONE);
                break;
            case R.id.iv_close:  //关闭dialog
                if (null != webViewDialog) {
                    webViewDialog.dismiss();
                }
                break;
            case R.id.la_sound: //音频播放
                loadSound();
                break;
            case R.id.iv_back:  //退出
                if (handler != null) {
                    // Pending poll and resend messages are dropped before finishing so none fire
                    // after the screen closes.
                    handler.removeMessages(HANDLER_CHECK_TCP);
                    handler.removeMessages(HANDLER_CHECK_ANSWER);
                }
                finish();
                break;
            case R.id.bt_connect:  //连接配网
                // In AP state 0 the button only opens WiFi settings. When the user comes back,
                // onResume connects to the device. Because stateFlag is still 0 here, the polling
                // branch below does not run.
                if ("ap".equals(type) && stateFlag == 0 && !connectState) {  //跳转到WiFi设置页面
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                // Switches to the progress screen and starts a fresh run of 100 polls. Resetting
                // checkNum matters after a failed run, which left it at 0.
                if (stateFlag == 1) {  //配网中
                    binding.btConnect.setEnabled(false);
                    binding.btConnect.setBackgroundResource(R.drawable.bt_gray_round);
                    binding.tvTitle.setText(R.string.distribution_connect_title);
                    binding.clConnect.setVisibility(View.VISIBLE);
                    binding.laWifi.playAnimation();
                    isConnection = true;
                    if ("ap".equals(type)) {
                        binding.clAp.setVisibility(View.GONE);
                    } else if ("scan".equals(type)) {
                        binding.clScan.setVisibility(View.GONE);
                    } else if ("sound".equals(type)) {
                        binding.clSound.setVisibility(View.GONE);
                    }
                    checkNum = 100;
                    handler.sendEmptyMessage(HANDLER_CHECK_ANSWER);
                } else if (stateFlag == 2) {  //配网成功
                    // myData can be null after code 0 if the response had no data, in which case
                    // the user is asked to try again.
                    if (myData == null) {
                        toast(R.string.toast_again);
                    } else {
                        Intent intent = new Intent(this, BindActivity.class);
                        intent.putExtra("type", "line");
                        intent.putExtra("line", myData);
                        startActivity(intent);
                        finish();
                    }
                } else if (stateFlag == 3) {  //配网失败
                    // mGeneralDialog is built in onCreate, so CameraActivity is opened directly
                    // only if the dialog was never built or was cleared.
                    if (mGeneralDialog != null) {
                        mGeneralDialog.show();
                    } else {
                        startActivity(new Intent(this, CameraActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Dialog
     */
    private void initDialog() {
        //配网失败Dialog
        mGeneralDialog = new GeneralDialog.Builder<>().layoutId(R.layout.dialog_config)
                .intercept(new GeneralDialog.GeneralDialogEvent<DialogConfigBinding>() {
                    // Keeps the dialog's binding. The two click views are handled in the callback
                    // below, which dismisses the dialog after either choice.
                    @Override
                    public void getView(DialogConfigBinding dialog) {
                        dialogConfigBinding = dialog;
                    }
                }).width(WindowManager.LayoutParams.WRAP_CONTENT).height(WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true).gravity(Gravity.CENTER)
                .addClickViews(R.id.tv_cancel, R.id.tv_config).callbackClickOn(new GeneralDialog.OnClickCallback() {
                    // Cancel leads to CameraActivity and confirm leads to MainActivity. This
                    // activity stays open in both cases.
                    @Override
                    public void onClick(GeneralDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                startActivity(new Intent(DistributionActivity.this, CameraActivity.class));
                                break;
                            case R.id.tv_config:   //返回首页
                                startActivity(new Intent(DistributionActivity.this, MainActivity.class));
                                break;
                        }
                        dialog.dismiss();
                    }
                }).Build(this);
        //配网帮助Dialog
        webViewBinding = DialogWebviewBinding.inflate(getLayoutInflater());
        // A plain WebViewClient keeps link navigation inside the dialog. Only ap and sound load a
        // help page, so in scan mode the dialog is blank.
        webViewBinding.webView.setWebViewClient(new WebViewClient());
        if ("ap".equals(type)) {
            webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getAboutWifi());
            webViewBinding.tvTitle.setText(R.string.distribution_ap_help);
        } else if ("sound".equals(type)) {
            webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getNoSoundWaves());
            webViewBinding.tvTitle.setText(R.string.add_one_no_sound);
        }
        webViewBinding.ivClose.setOnClickListener(this);
        webViewDialog = new Dialog(this);
        webViewDialog.setContentView(webViewBinding.getRoot());
        // Stretches the help dialog to the full screen size.
        Window window = webViewDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while AP mode is still at 0, including the return from WiFi
        // settings. If location is off, only a toast is shown. After a successful connect,
        // stateFlag becomes 1 and later resumes skip this.
        if ("ap".equals(type) && stateFlag == 0) {  //再次连接
            if (GpsUtil.isOPen(this)) {
                LogUtils.d("HuaMu", "wifissid:" + getWIFISSID());
                LogUtils.d("HuaMu", "isConnect:" + manager.isConnect());
                // If the link already exists, resending starts at once; otherwise the connect
                // callback starts it.
                if (manager.isConnect()) {
                    handler.sendEmptyMessage(HANDLER_CHECK_TCP);
                } else {
                    manager.connect();
                }
            } else {
                toast(R.string.toast_open_location);
            }
        }
    }

    /**
     * Builds a file name from the current time in the first app-specific DCIM directory, so each
     * launch gets a new .wav path. The delete only matters if a file with that name already
     * exists.
     */
    private void createfile() {
        String fileDir = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_DCIM)[0].getAbsolutePath();
        path = fileDir + File.separator + System.currentTimeMillis() + ".wav";
        File wav = new File(path);
        if (wav.exists()) {
            wav.delete();
        }
        try {
            if (null == outputStream) {
                outputStream = new BufferedOutputStream(new FileOutputStream(wav));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测所需的基本权限
     */
    public void checkMyPermission() {
        // Below API 23 the permissions are granted at install, so the sound file is generated at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read access is requested under code 257 only when write access is already granted.
            // In that case generation still goes ahead here, and 257 has no handler. When write
            // access is missing, both are requested under 258 and generation waits for
            // onRequestPermissionsResult.
            boolean checkPermission = false;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 257);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 258);
                checkPermission = true;
            }
            if (!checkPermission) {
                SoundSDK.getSoundFile(code, null, path);
            } else {
                toast(R.string.toast_open_file);
            }
        } else {
            SoundSDK.getSoundFile(code, null, path);
        }
    }


    /**
     * 音频播放
     */
    public void loadSound() {
        // Puts the sound panel into its "sending" look and locks the connect button. playSound's
        // completion listener restores both.
        binding.tvSend.setVisibility(View.GONE);
        binding.laSound.playAnimation();
        binding.tvSendFinish.setVisibility(View.GONE);
        binding.tvPrompt.setVisibility(View.GONE);
        binding.tvSending.setVisibility(View.VISIBLE);
        binding.btConnect.setEnabled(false);  //不可点击
        playSound(path);
    }

    /**
     * Plays nothing when the file is missing or empty. Any earlier player is released first, so
     * repeated taps never leave two players alive.
     */
    protected void playSound(String path) {
        File file = new File(path);
        if (file.exists()) {
            long musicLength = file.length(); //播放文件大小
            if (musicLength > 0) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The sound button is disabled while playing so a tap cannot restart
                            // the sound midway.
                            mp.start();
                            binding.laSound.setEnabled(false);
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {    // 播放结束监听事件
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            binding.laSound.cancelAnimation();
                            binding.tvSend.setVisibility(View.VISIBLE);
                            binding.tvSendFinish.setVisibility(View.VISIBLE);
                            binding.tvPrompt.setVisibility(View.VISIBLE);
                            binding.tvSending.setVisibility(View.GONE);
                            binding.btConnect.setEnabled(true);
                            binding.laSound.setEnabled(true);
                            binding.tvSendFinish.setText(R.string.distribution_send_finish);
                            binding.tvPrompt.setText(R.string.distribution_prompt);
                            // Only after a full playback can the user start polling, since
                            // stateFlag is 1 in sound mode.
                            binding.btConnect.setEnabled(true);  //可点击
                            binding.btConnect.setBackgroundResource(R.drawable.bg_blue_round);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求成功
     *
     * @param success
     * @param type
     */
    @Override
    public void loadGetSuccess(String success, String type) {
        // The local code here is the server status and shadows the provisioning code field. Errors
        // while parsing schedule another poll after 1.2 s, which still counts against checkNum.
        try {
            LogUtils.d("HuaMu", "type:" + type + ", success:" + success);
            if (UrlsTypeEntity.checkAnswer.equals(type)) {
                JSONObject jsonObject = new JSONObject(success);
                int code = jsonObject.getInt("code");
                // These four statuses mean the login session is no longer valid. No further poll
                // is scheduled, so polling stops, and logout is queued 2 s later.
                if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                    if (code == 300009) {
                        toast(R.string.toast_a_long_distance_login);
                    }
                    if (code == 300006) {
                        toast(R.string.toast_account_token_invalid);
                    }
                    if (code == 300007) {
                        toast(R.string.toast_account_token_overdue);
                    }
                    if (code == 300013) {
                        toast(R.string.toast_account_token_invalid2);
                    }
                    Message msg = Message.obtain();
                    msg.obj = this;
                    msg.what = 100;   //退出登录
                    LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);  //延时执行，不然toast有可能不显示
                } else if (code == 102002) {  //没有找到绑定码，结束轮询
                    binding.tvFailResult.setText(getString(R.string.bind_code_no_find));
                    binding.tvFailResult.setVisibility(View.VISIBLE);
                    checkNum = 0;
                    handler.sendEmptyMessageDelayed(HANDLER_CHECK_ANSWER, 1200);
                } else if (code == 102007) {
                    // For 102007 the data field is read as a plain string and placed between two
                    // localized fragments of the message.
                    String unit = jsonObject.getString("data");
                    binding.tvFailResult.setText(getString(R.string.bind_code_already) + unit + getString(R.string.bind_code_user));
                    binding.tvFailResult.setVisibility(View.VISIBLE);
                    checkNum = 0;
                    handler.sendEmptyMessageDelayed(HANDLER_CHECK_ANSWER, 1200);
                } else {
                    CheckAnswerEntity checkAnswerEntity = gson.fromJson(success, CheckAnswerEntity.class);
                    if (code == 0) {  //成功显示按钮，并且停止轮询
                        binding.clResult.setVisibility(View.VISIBLE);
                        binding.clConnect.setVisibility(View.GONE);
                        binding.tvResult.setText(R.string.distribution_connect_success);
                        binding.btConnect.setEnabled(true);  //可点击
                        binding.btConnect.setBackgroundResource(R.drawable.bg_blue_round);
                        stateFlag = 2;
                        binding.btConnect.setText(R.string.distribution_connect_complete);
                        // -1 makes the immediate handler message end the loop without showing
                        // failure.
                        checkNum = -1;
                        handler.sendEmptyMessage(HANDLER_CHECK_ANSWER);
                        if (checkAnswerEntity != null && checkAnswerEntity.getData() != null) {
                            myData = checkAnswerEntity.getData();
                        }
                    } else {  //继续轮询
                        // Any other status means the device is not bound yet, so the next poll
                        // runs after 1.2 s.
                        handler.sendEmptyMessageDelayed(HANDLER_CHECK_ANSWER, 1200);
                    }
                }

            }
        } catch (Exception e) {
            handler.sendEmptyMessageDelayed(HANDLER_CHECK_ANSWER, 1200);
        }
    }

    /**
     * 请求失败
     *
     * @param fail
     * @param type
     */
    @Override
    public void loadGetFail(String fail, String type) {
        // A failed check request is retried after 1.2 s like a pending one, so network errors also
        // use up the 100 polls.
        LogUtils.d("HuaMu", "type:" + type + ", fail:" + fail);
        if (UrlsTypeEntity.checkAnswer.equals(type)) {
            handler.sendEmptyMessageDelayed(HANDLER_CHECK_ANSWER, 1200);
        }
    }

    /**
     * 获取权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked; for request 258 that is the write permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 258 matches the write-permission request in checkMyPermission. A grant writes the sound
        // file (skipped there while the permission was missing) and starts playback of path at once.
        if (requestCode == 258) {  //文件读写
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SoundSDK.getSoundFile(code, null, path);
                loadSound();
            } else {
                toast(R.string.toast_open_file);
            }
        }
    }

    /**
     * Messages are removed before the manager is nulled, so no queued resend runs against a closed
     * connection. The volume is restored with flags 0, which plays no sound. IOException and
     * NullPointerException from any step end the cleanup early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeMessages(HANDLER_CHECK_TCP);
                handler.removeMessages(HANDLER_CHECK_ANSWER);
            }
            if (manager != null) {
                manager.unRegisterReceiver(socketAdapter);
                manager.disconnect();
                manager = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (am != null) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, currentAudio, 0);
            }
            if (webViewDialog != null) {
                webViewDialog.cancel();
                webViewDialog = null;
            }
            if (null != mGeneralDialog) {
                mGeneralDialog.cancel();
                mGeneralDialog = null;
            }
            if (null != outputStream) {
                outputStream.close();
                outputStream = null;
            }
            if (null != hashMap) {
                hashMap.clear();
                hashMap = null;
            }
        } catch (IOException | NullPointerException e) {
        }
    }
}
