/*
 * Shows the live view of one camera device, passed in as the "deviceInfo" extra, by hosting four
 * fragments: the player, a function bar, a message list and a covering layer used over the video
 * in the non-isLongitudinal layout. Toggles for talk-back, video, audio and quality live in one
 * map in this activity. Events from the function bar or the covering layer flip a map entry, then
 * push the new value to the player and to whichever control fragment is showing; a rotation
 * replays the map into the other fragment. A joystick sends pan/tilt commands through QilManager.
 * Two presenters fetch a trial cloud offer on create and post a preorder when the user accepts it.
 * Preferences restore audio and quality on resume, after onPause has turned every toggle off.
 */
package com.lorranor.intelligence.view.activity.flow;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityLiveBinding;
import com.lorranor.intelligence.entity.cloud.PreorderBodyEntity;
import com.lorranor.intelligence.entity.cloud.PreorderEntity;
import com.lorranor.intelligence.entity.cloud.TrialGoodsEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.BottomUIUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.NotchScreenUtil;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.set.SetActivity;
import com.lorranor.intelligence.view.activity.share.SharedActivity;
import com.lorranor.intelligence.view.diy.MyRockerView;
import com.lorranor.intelligence.view.fragment.live.CoveringLayerFragment;
import com.lorranor.intelligence.view.fragment.live.LiveFunctionFragment;
import com.lorranor.intelligence.view.fragment.live.LiveMessageFragment;
import com.lorranor.intelligence.view.fragment.live.PlayerFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直播界面
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, LiveFunctionFragment.FunctionEventListener,
        CoveringLayerFragment.CoverEventListener, PlayerFragment.RateListener, MyRockerView.OnShakeListener, IView.GetView, IView.PostBodyView {

    /**
     * View binding inflated in onCreate; every view lookup in this class goes through it.
     */
    private ActivityLiveBinding binding;
    private LiveFunctionFragment functionFragment;
    private LiveMessageFragment messageFragment;
    private PlayerFragment playerFragment;
    private CoveringLayerFragment coveringLayerFragment;
    /**
     * Player height in pixels for the isLongitudinal layout, recomputed by initPlayView on every
     * call.
     */
    private float myHeight;
    /**
     * Toggle states keyed "rtc", "video", "audio" and "quality". It is the single source both
     * control fragments are refreshed from, so any toggle change must be written here first.
     */
    private HashMap<String, Boolean> functionMap;
    /**
     * Device whose stream is shown. It comes from the launch intent and is replaced from SetUtils
     * after returning from settings.
     */
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;
    /**
     * Last parsed trial offer. It stays null until the trialGoods request succeeds, and the
     * receive button reads its goods id.
     */
    private TrialGoodsEntity trialGoodsEntity;
    private Gson gson = new Gson();
    /**
     * Query parameters shared by both presenters. Each request clears it before filling it, so a
     * value from one call is not sent with the next.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * App code placed first in the preorder body.
     */
    private String appCode = "QMZN";
    private PostBodyPresenter postBodyPresenter;
    private GetPresenter getPresenter;
    /**
     * Set when settings is opened, so onResume knows to reload the device record and title.
     */
    private boolean isStartSet = false;
    /**
     * Whether the cloud panel is open. It decides whether closing talk-back reopens the cloud
     * panel or the message list.
     */
    private boolean cloudIsOpen = false;
    private boolean isRate = false;
    /**
     * Message code that marks rate updates posted to rateHandler.
     */
    private final int HANDLER_RATE = 0x00000100;
    /**
     * Second value of NotchScreenUtil.getNotchSize. In landscape without a navigation bar it
     * becomes the width of llScreen.
     */
    private int screenHeight;
    private boolean hasNavigationBar;

    /**
     * Back is consumed on key up: in the isLongitudinal layout it saves the player's cover and
     * finishes once the player calls back; otherwise it only requests portrait, so back first
     * leaves full screen and a second press leaves the screen.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLongitudinal()) {
                playerFragment.saveUserCover(this::finish);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the screen in a fixed order: read the device, attach fragments, wire listeners, size
     * the player, seed the toggle map, ask for storage, set the title, then start the trial-offer
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Keeps the display on while the stream is up; onDestroy clears this flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        // Later lines dereference recordsDTO directly, so the screen has to be started with this
        // extra.
        recordsDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("deviceInfo");

        screenHeight = NotchScreenUtil.getNotchSize(this)[1];
        hasNavigationBar = ImmersionBar.hasNavigationBar(this);
        LogUtils.d("Kestrel", "screenHeight:" + screenHeight);

        // Devices bound by share get no share button, so only a direct binding can be shared
        // further.
        if ("share".equals(recordsDTO.getBindWay())) {
            binding.ivShare.setVisibility(View.GONE);
        } else {
            binding.ivShare.setVisibility(View.VISIBLE);
        }
        // Three of the fragments get the same device record before they are attached. The function
        // fragment needs none.
        playerFragment = new PlayerFragment();
        playerFragment.setRecordsDTO(recordsDTO);
        functionFragment = new LiveFunctionFragment();
        messageFragment = new LiveMessageFragment();
        messageFragment.setRecordsDTO(recordsDTO);
        coveringLayerFragment = new CoveringLayerFragment();
        coveringLayerFragment.setRecordsDTO(recordsDTO);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_player, playerFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_function, functionFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_message, messageFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_covering_layer, coveringLayerFragment).commit();
        // Listeners are set before initFunctionMap because the map reads the device through
        // recordsDTO, not through the views.
        initListener();
        initPlayView();
        initFunctionMap();
        checkTakePicPermission();
        if (recordsDTO != null) {
            if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                binding.tvTitle.setText(recordsDTO.getDeviceAlias());
            } else {
                binding.tvTitle.setText(recordsDTO.getName());
            }
        }
        getPresenter = new GetPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);
        // deviceId is the only parameter of the trialGoods query; the answer arrives in
        // loadGetSuccess or loadGetFail.
        hashMap.clear();
        hashMap.put("deviceId", recordsDTO.getId() + "");
        getPresenter.startLoadLogin(UrlsEntity.trialGoods, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.trialGoods);

        // Starting window state: black status bar and FLAG_LAYOUT_NO_LIMITS cleared, so content
        // lays out below the status bar. setStatusBar applies the landscape opposite.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setStatusBarColor(Color.BLACK);
        window.setAttributes(attributes);
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Seeds the toggle map from preferences keyed per device. With product key "pk" and device
     * name "cam1", quality reads USER_QUALITY + "_pk_cam1" with default false, and audio the
     * USER_AUDIO key with default true. Talk-back and video always start off.
     */
    private void initFunctionMap() {
        Boolean qualityOn = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_QUALITY + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), false);

        Boolean audioOn = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_AUDIO + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), true);
        // The function bar is told the stored states right away, so its buttons match the map
        // before the user taps anything.
        if (functionFragment != null) {
            functionFragment.qualityState(qualityOn);
            functionFragment.audioState(audioOn);
        }
        functionMap = new HashMap<>();
        functionMap.put("rtc", false);
        functionMap.put("video", false);
        functionMap.put("audio", audioOn);
        functionMap.put("quality", qualityOn);
    }

    /**
     * Every clickable view routes to onClick; the joystick reports through direction and onFinish
     * in four-way mode rotated by 45 degrees.
     */
    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivSet.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.rockerView.setOnShakeListener(MyRockerView.DirectionMode.DIRECTION_4_ROTATE_45, this);
        binding.frameCoveringLayer.setOnClickListener(this);
        binding.framePlayer.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.btReceive.setOnClickListener(this);
        binding.ivCloseCloud.setOnClickListener(this);
        binding.ivCloseRtc.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id. The player and covering-layer frames toggle each other's
     * visibility only outside the isLongitudinal layout, so a tap on the video shows the overlay
     * and a tap on the overlay hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                playerFragment.saveUserCover(this::finish);
                break;
            // Going to settings turns video off first and marks isStartSet, so onResume reloads
            // the possibly renamed device.
            case R.id.iv_set:
                if (recordsDTO == null) {
                    toast(R.string.toast_again);
                    return;
                }
                if (playerFragment != null) {
                    playerFragment.setVideo(false);
                }
                isStartSet = true;
                Intent intent = new Intent(LiveActivity.this, SetActivity.class);
                intent.putExtra("deviceInfo", recordsDTO);
                startActivity(intent);
                break;
            case R.id.iv_share:
                Intent intentShare = new Intent(LiveActivity.this, SharedActivity.class);
                intentShare.putExtra("deviceInfo", recordsDTO);
                startActivity(intentShare);
                break;
            case R.id.frame_covering_layer:
                if (!isLongitudinal()) {
                    binding.frameCoveringLayer.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.frame_player:
                if (!isLongitudinal()) {
                    binding.frameCoveringLayer.setVisibility(View.VISIBLE);
                }
                break;
            // Closing the trial banner clears trialIsShow, so a later rotation back does not
            // reshow it.
            case R.id.iv_close:
                binding.clReceive.setVisibility(View.GONE);
                trialIsShow = false;
                break;
            // Closing the cloud panel also resets the function bar's cloud button and brings back
            // the message list it replaced.
            case R.id.iv_close_cloud:
                functionFragment.cloudState(false);
                binding.clCloud.setVisibility(View.GONE);
                binding.frameMessage.setVisibility(View.VISIBLE);
                break;
            // Talk-back closed from its own panel: the player drops the microphone and closeTalk
            // syncs the map and the UI.
            case R.id.iv_close_rtc:
                playerFragment.checkAudioPermission(false);
                closeTalk();
                break;
            // Builds a preorder for the trial goods: one price entry made from 1 and the offer's
            // goods id, plus the app code and device id. Gson serializes it to JSON, and the
            // presenter posts it with an empty query map.
            case R.id.bt_receive:
                try {
                    PreorderBodyEntity preorderBodyEntity;
                    List<PreorderBodyEntity.GoodsPriceListDTO> goodsPriceList = new ArrayList<>();
                    TrialGoodsEntity.DataDTO data1 = trialGoodsEntity.getData();
                    goodsPriceList.add(new PreorderBodyEntity.GoodsPriceListDTO(1, data1.getGoodsId()));
                    preorderBodyEntity = new PreorderBodyEntity(appCode, "string", recordsDTO.getId() + "", goodsPriceList, "ZFB_APP");
                    String route = gson.toJson(preorderBodyEntity);
                    LogUtils.d("Kestrel", "route:" + route);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; Accept: application/json"), route);
                    hashMap.clear();
                    postBodyPresenter.startLoadLogin(UrlsEntity.preorder, MyApplication.getAuthToken(), requestBody, hashMap, UrlsTypeEntity.preorder);
                } catch (Exception e) {
                    binding.clReceive.setVisibility(View.GONE);
                    toast(R.string.toast_trial_fail);
                }
                break;
        }
    }

    /**
     * Runtime storage permission exists only from API 23. Earlier versions grant it at install, so
     * nothing is asked there.
     */
    public void checkTakePicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 0x102 is the request code that onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x102);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal only shows a toast; nothing retries the request.
        if (requestCode == 0x102) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toast(R.string.toast_open_file);
                }
            }
        }
    }

    /**
     * Sizes the player frame for the current layout. In the isLongitudinal layout the height
     * follows the width at 16:9, so a 1080-pixel-wide screen gives 1080 / (16/9) = 607.5, cast to
     * 607.
     */
    private void initPlayView() {
        ConstraintLayout.LayoutParams playerLayoutParams = (ConstraintLayout.LayoutParams) binding.framePlayer.getLayoutParams();
        if (isLongitudinal()) {
            myHeight = getResources().getDimension(R.dimen.dp_200);
            // This value replaces the dimension read on the line above, so the dp_200 resource
            // does not affect the final height.
            myHeight = getScreenWidth() * 1.0f / (16.0f / 9.0f);//以16:9的比例显示
            playerLayoutParams.height = (int) myHeight;
            playerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            playerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (hasNavigationBar) {
                playerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playerLayoutParams.width = getScreenWidth();
            }
        }
        binding.framePlayer.setLayoutParams(playerLayoutParams);
        LogUtils.v("KestrelsizeChange", "getHeight"+binding.framePlayer.getHeight());
    }

    /**
     * Rotation is handled here instead of recreating the activity, so the fragments and the stream
     * survive. The method swaps which control set is visible, replays the toggle map into it,
     * resizes the player and adjusts window flags.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("Kestrel", "Activity---onConfigurationChanged");
        if (isLongitudinal()) {
            BottomUIUtils.getBottomUIUtils().showBottom(this);
            binding.frameCoveringLayer.setVisibility(View.GONE);
            binding.groupLongitudinal.setVisibility(View.VISIBLE);
            binding.tvRate.setVisibility(View.VISIBLE);
            // notifyState copies the map into the control fragment that just became visible,
            // because each fragment only saw changes made while it was showing.
            notifyState(true);
        } else {
            BottomUIUtils.getBottomUIUtils().hideBottom(this);
            binding.frameCoveringLayer.setVisibility(View.VISIBLE);
            binding.groupLongitudinal.setVisibility(View.GONE);
            binding.tvRate.setVisibility(View.GONE);
            notifyState(false);
        }

        initPlayView();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup.LayoutParams screenParams = binding.llScreen.getLayoutParams();
        // Window flags follow the real new orientation, not isLongitudinal(): portrait drops full
        // screen and reshows the trial banner if it is still offered; landscape goes full screen
        // and hides it.
        if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attributes);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            screenParams.width = 0;
            if (trialIsShow) {
                binding.clReceive.setVisibility(View.VISIBLE);
            }
        } else if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {
            setStatusBar(window);
            binding.clReceive.setVisibility(View.GONE);
            if (hasNavigationBar) {
                screenParams.width = 0;
            } else {
                // Without a navigation bar, llScreen is widened to the screenHeight value from
                // NotchScreenUtil; with one, width 0 is used just as in portrait.
                screenParams.width = screenHeight;
            }
        }
        binding.llScreen.setLayoutParams(screenParams);
        // Every rotation closes the cloud panel and resets its button. If it had been open, the
        // message list is restored, and cloudIsOpen is cleared afterwards.
        functionFragment.cloudState(false);
        binding.clCloud.setVisibility(View.GONE);
        if (cloudIsOpen) {
            binding.clCloud.setVisibility(View.GONE);
            binding.frameMessage.setVisibility(View.VISIBLE);
        }
        cloudIsOpen = false;
    }

    /**
     * Landscape window setup: black status bar, FLAG_FULLSCREEN set on the attributes, and layout
     * allowed past the screen decorations.
     */
    public void setStatusBar(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setStatusBarColor(Color.BLACK);
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Pushes every map entry to the control fragment for the given layout: the function bar in the
     * isLongitudinal layout, the covering layer otherwise. Only UI is updated; the player is not
     * touched.
     */
    public void notifyState(boolean isLongitudinal) {
        try {
            for (String s : functionMap.keySet()) {
                Boolean value = functionMap.get(s);
                if (isLongitudinal) {
                    // Talk-back on swaps the message list for the sound panel and its animation
                    // and hides the cloud panel. Off reverses this, reopening the cloud panel only
                    // if cloudIsOpen.
                    if ("rtc".equals(s)) {
                        functionFragment.rtcState(value);
                        binding.clSound.setVisibility(value ? View.VISIBLE : View.GONE);
                        if (value) {
                            binding.frameMessage.setVisibility(View.GONE);
                            binding.laSound.playAnimation();
                            if (binding.clCloud.getVisibility() == View.VISIBLE) {
                                binding.clCloud.setVisibility(View.GONE);
                            }
                        } else {
                            binding.frameMessage.setVisibility(View.VISIBLE);
                            if (cloudIsOpen) {
                                binding.clCloud.setVisibility(View.VISIBLE);
                            }
                            binding.laSound.cancelAnimation();
                        }
                    }
                    if ("video".equals(s)) {
                        functionFragment.videoState(value);
                    }
                    if ("audio".equals(s)) {
                        functionFragment.audioState(value);
                    }
                    if ("quality".equals(s)) {
                        functionFragment.qualityState(value);
                    }
                } else {
                    if ("rtc".equals(s)) {
                        coveringLayerFragment.rtcState(value);
                    }
                    if ("video".equals(s)) {
                        coveringLayerFragment.videoState(value);
                    }
                    if ("audio".equals(s)) {
                        coveringLayerFragment.audioState(value);
                    }
                    if ("quality".equals(s)) {
                        coveringLayerFragment.qualityState(value);
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Turns every toggle off in the map, then pushes false to the visible control fragment and to
     * the player. Audio reaches the player only in the isLongitudinal branch. Quality is zeroed in
     * the map but not pushed to any fragment or the player here.
     */
    public void clearState() {
        try {
            for (String s : functionMap.keySet()) {
                // Replacing a value for an existing key is not a structural change, so iteration
                // over keySet carries on without a ConcurrentModificationException.
                functionMap.put(s, false);
                Boolean value = functionMap.get(s);
                if (isLongitudinal()) {
                    if ("rtc".equals(s)) {
                        functionFragment.rtcState(value);
                        playerFragment.setRtc(value);
                        binding.clSound.setVisibility(value ? View.VISIBLE : View.GONE);
                        if (value) {
                            binding.frameMessage.setVisibility(View.GONE);
                            binding.laSound.playAnimation();
                            if (binding.clCloud.getVisibility() == View.VISIBLE) {
                                binding.clCloud.setVisibility(View.GONE);
                            }
                        } else {
                            binding.frameMessage.setVisibility(View.VISIBLE);
                            if (cloudIsOpen) {
                                binding.clCloud.setVisibility(View.VISIBLE);
                            }
                            binding.laSound.cancelAnimation();
                        }
                    }
                    if ("video".equals(s)) {
                        functionFragment.videoState(value);
                        playerFragment.setVideo(value);
                    }
                    if ("audio".equals(s)) {
                        functionFragment.audioState(value);
                        playerFragment.setMute(value, false);
                    }
                } else {
                    if ("rtc".equals(s)) {
                        coveringLayerFragment.rtcState(value);
                        playerFragment.setRtc(value);
                    }
                    if ("video".equals(s)) {
                        coveringLayerFragment.videoState(value);
                        playerFragment.setVideo(value);
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Handles taps from the function bar. "pic", "cut" and "cloud" act directly and then stop at
     * the containsKey check, since they are not map keys. Map keys are flipped, and the new value
     * goes to the function bar and the player.
     */
    @Override
    public void onFunctionEvent(String type, boolean cloudIsOpen) {
        try {
            if (playerFragment == null && functionFragment != null && coveringLayerFragment != null) {
                return;
            }
            if ("pic".equals(type)) {
                playerFragment.checkTakePicPermission();
            } else if ("cut".equals(type)) {
                // "cut" only requests landscape; the layout switch itself happens in
                // onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ("cloud".equals(type)) {
                this.cloudIsOpen = cloudIsOpen;
                if (cloudIsOpen) {
                    binding.clCloud.setVisibility(View.VISIBLE);
                    binding.frameMessage.setVisibility(View.GONE);
                } else {
                    binding.clCloud.setVisibility(View.GONE);
                    binding.frameMessage.setVisibility(View.VISIBLE);
                }
            }
            if (!functionMap.containsKey(type)) {
                return;
            }
            // Flip then read back. For example, audio true becomes false, so the bar shows muted
            // and setMute(false, true) goes to the player.
            functionMap.put(type, !functionMap.get(type));
            Boolean value = functionMap.get(type);
            if ("rtc".equals(type)) {
                functionFragment.rtcState(value);
                playerFragment.checkAudioPermission(value);
                binding.clSound.setVisibility(value ? View.VISIBLE : View.GONE);
                // Starting talk-back also forces audio on in the map, the bar and the player, so
                // the user hears the device while talking.
                if (value) {
                    binding.frameMessage.setVisibility(View.GONE);
                    binding.laSound.playAnimation();
                    if (binding.clCloud.getVisibility() == View.VISIBLE) {
                        binding.clCloud.setVisibility(View.GONE);
                    }
                    functionFragment.audioState(value);
                    playerFragment.setMute(value, true);
                    // The map is updated after the player so that a later rotation replays audio
                    // as on.
                    functionMap.put("audio", value);
                } else {
                    binding.frameMessage.setVisibility(View.VISIBLE);
                    if (this.cloudIsOpen) {
                        binding.clCloud.setVisibility(View.VISIBLE);
                    }
                    binding.laSound.cancelAnimation();
                }
            } else {
                if ("video".equals(type)) {
                    functionFragment.videoState(value);
                    playerFragment.setVideo(value);
                } else if ("audio".equals(type)) {
                    functionFragment.audioState(value);
                    playerFragment.setMute(value, true);
                } else if ("quality".equals(type)) {
                    functionFragment.qualityState(value);
                    playerFragment.setQuality(value, true);
                }
            }
        } catch (Exception e) {
        }
    }

    /** Talk-back off in the map, the function bar and its panel (also when the microphone is refused). */
    public void closeTalk() {
        // Unlike the talk-back-off path in onFunctionEvent, this stops no animation and reopens
        // the cloud panel in place of the message list when cloudIsOpen.
        functionMap.put("rtc", false);
        functionFragment.rtcState(false);
        binding.clSound.setVisibility(View.GONE);
        if (cloudIsOpen) {
            binding.clCloud.setVisibility(View.VISIBLE);
        } else {
            binding.frameMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle flow as onFunctionEvent, for the overlay controls: flip the map entry, then push
     * to the covering layer and the player. Talk-back on also forces audio on, but no side panels
     * change because the overlay has none.
     */
    @Override
    public void onCoverEvent(String type, boolean value) {
        try {
            if (playerFragment == null && functionFragment != null && coveringLayerFragment != null) {
                return;
            }
            if ("pic".equals(type)) {
                playerFragment.checkTakePicPermission();
            }
            if (!functionMap.containsKey(type)) {
                return;
            }
            functionMap.put(type, !functionMap.get(type));
            Boolean open = functionMap.get(type);
            if ("rtc".equals(type)) {
                coveringLayerFragment.rtcState(open);
                playerFragment.checkAudioPermission(open);
                if (open) {
                    coveringLayerFragment.audioState(open);
                    playerFragment.setMute(open, true);
                    functionMap.put("audio", open);
                }
            } else {
                if ("video".equals(type)) {
                    coveringLayerFragment.videoState(open);
                    playerFragment.setVideo(open);
                } else if ("audio".equals(type)) {
                    coveringLayerFragment.audioState(open);
                    playerFragment.setMute(open, true);
                } else if ("quality".equals(type)) {
                    coveringLayerFragment.qualityState(open);
                    playerFragment.setQuality(open, true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty rate strings are ignored. In the isLongitudinal layout the text goes through
     * rateHandler to tvRate; otherwise it is set on the covering layer directly.
     */
    @Override
    public void onRateListener(String s) {
        if (!TextUtils.isEmpty(s)) {
            isRate = true;
            if (isLongitudinal()) {
                Message msg = Message.obtain();
                msg.what = HANDLER_RATE;
                msg.obj = s;
                rateHandler.sendMessage(msg);
            }else{
                if(coveringLayerFragment!=null){
                    coveringLayerFragment.setRate(s);
                }
            }
        }
    }

    /**
     * Handler made on the thread that builds the activity, so tvRate is updated on that thread's
     * looper whatever thread the rate comes from.
     */
    private Handler rateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_RATE) {
                binding.tvRate.setText((String) msg.obj);
            }
        }
    };

    @Override
    protected void onPause() {
        // Leaving the screen turns talk-back, video and sound off in both the map and the player,
        // before the fragments' onPause releases the player (a recording is stopped and saved first).
        // onResume restores audio and quality from preferences; rtc and video stay off.
        clearState();
        super.onPause();
    }

    /**
     * Last joystick direction code sent, or 0 after release. It stops repeated sends while the
     * stick stays in one sector.
     */
    int console = 0;

    @Override
    public void direction(MyRockerView.Direction direction) {
        switchDirection(direction);
    }

    /**
     * Each sector sets its highlight image and sends PTZActionControl with its own Direction
     * number. Holding the stick up sends 13 once; later up events return early until onFinish
     * resets console to 0.
     */
    private void switchDirection(MyRockerView.Direction direction) {
        switch (direction) {
            case DIRECTION_UP:
                //防止重复请求
                if (console == 13) return;
                console = 13;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_1);
                setService("PTZActionControl", "{\"Direction\": 13}");
                break;
            case DIRECTION_UP_LEFT:
                if (console == 17) return;
                console = 17;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_8);
                setService("PTZActionControl", "{\"Direction\": 17}");
                break;
            case DIRECTION_LEFT:
                if (console == 15) return;
                console = 15;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_7);
                setService("PTZActionControl", "{\"Direction\": 15}");
                break;
            case DIRECTION_DOWN_LEFT:
                if (console == 18) return;
                console = 18;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_6);
                setService("PTZActionControl", "{\"Direction\": 18}");
                break;
            case DIRECTION_DOWN:
                if (console == 14) return;
                console = 14;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_5);
                setService("PTZActionControl", "{\"Direction\": 14}");
                break;
            case DIRECTION_DOWN_RIGHT:
                if (console == 20) return;
                console = 20;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_4);
                setService("PTZActionControl", "{\"Direction\": 20}");
                break;
            case DIRECTION_RIGHT:
                if (console == 16) return;
                console = 16;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_3);
                // Same JSON shape as the other sectors; the extra space is only whitespace.
                setService("PTZActionControl", "{ \"Direction\": 16}");
                break;
            case DIRECTION_UP_RIGHT:
                if (console == 19) return;
                console = 19;
                binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_2);
                setService("PTZActionControl", "{\"Direction\": 19}");
                break;
            default:
                break;
        }
    }

    @Override
    public void onShakeStart() {

    }

    @Override
    public void onFinish() {
        finishDirection();
    }

    /**
     * Release clears the dedupe value, restores the plain joystick image and sends Direction 0 to
     * the device.
     */
    private void finishDirection() {
        console = 0;
        binding.rockerView.resetAreaBitmap();
        setService("PTZActionControl", "{\"Direction\": 0}");
        LogUtils.d("ptzptzptzptz", "停止");
    }

    /**
     * Calls a named service on the device via QilManager, addressed by product key and device
     * name. If either is empty nothing is sent. Each callback only logs, so a failed command is
     * not shown to the user.
     */
    public void setService(String serviceName, String params) {
        if (!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName())) {
            QilManager.getInstance().invokeServiceWithProductkey(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), serviceName, params, new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                    LogUtils.v("Kestrel", "SDK调用设备服务-同步,onLoadingBefore:" + request);
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.v("Kestrel", "SDK调用设备服务-同步,onSuccess:" + result);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    LogUtils.v("Kestrel", "SDK调用设备服务-同步,onFailure:" + request + "; Exception:" + e);
                }

                @Override
                public void onError(String error) {
                    LogUtils.v("Kestrel", "SDK调用设备服务-同步,onError:" + error);
                }
            });
        }
    }

    /**
     * Whether the trial banner should appear in portrait. Set when an offer loads, cleared when
     * closed or successfully claimed.
     */
    private boolean trialIsShow = false;

    /**
     * Handles only the trialGoods response. A null data object hides the banner. Otherwise the
     * banner is shown and its image follows the stored language: "chinese" and "english" pick an
     * image, and any other value keeps the layout's default.
     */
    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("Kestrel", "type:" + type + ",success result:" + result);
        try {
            if (UrlsTypeEntity.trialGoods.equals(type)) {
                trialGoodsEntity = gson.fromJson(result, TrialGoodsEntity.class);
                if (trialGoodsEntity.getData() == null) {
                    binding.clReceive.setVisibility(View.GONE);
                    return;
                }
                binding.clReceive.setVisibility(View.VISIBLE);
                trialIsShow = true;
                String language = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.USER_LANGUAGE, null);
                if ("chinese".equals(language)) {
                    binding.ivReceive.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cloud_receive));
                } else if ("english".equals(language)) {
                    binding.ivReceive.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cloud_receive_en));
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Any failed GET hides the trial banner, since it is the only request this screen makes with
     * GetPresenter.
     */
    @Override
    public void loadGetFail(String result, String type) {
        LogUtils.d("Kestrel", "type:" + type + ",fail result:" + result);
        binding.clReceive.setVisibility(View.GONE);
    }

    /**
     * Code 0 means the preorder succeeded: toast, then hide the banner for good by clearing
     * trialIsShow. Any other code shows the server message, or the generic failure text when it is
     * empty.
     */
    @Override
    public void loadPostBodySuccess(String result, String type) {
        LogUtils.d("Kestrel", "type:" + type + ",success result:" + result);
        try {
            if (UrlsTypeEntity.preorder.equals(type)) {
                PreorderEntity preorderEntity = gson.fromJson(result, PreorderEntity.class);
                if (preorderEntity.getCode() == 0) {
                    toast(R.string.toast_trial_success);
                    if (preorderEntity.getCode() == 0) {
                        trialIsShow = false;
                        binding.clReceive.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(preorderEntity.getMsg())) {
                        toast(preorderEntity.getMsg());
                    } else {
                        toast(R.string.toast_trial_fail);
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Only preorder failures produce a toast; other request types are only logged.
     */
    @Override
    public void loadPostBodyFail(String result, String type) {
        LogUtils.d("Kestrel", "type:" + type + ",fail result:" + result);
        if (UrlsTypeEntity.preorder.equals(type)) {
            toast(R.string.toast_preorder_fail);
        }
    }

    /**
     * Runs after onPause zeroed the map: audio and quality come back from preferences into the map
     * and the function bar, while talk-back and video stay off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Boolean qualityOn = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_QUALITY + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), false);
            Boolean audioOn = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_AUDIO + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), true);
            if (functionFragment != null) {
                functionFragment.qualityState(qualityOn);
                functionFragment.audioState(audioOn);
            }
            functionMap.put("audio", audioOn);
            functionMap.put("quality", qualityOn);
            // After settings the device may have a new alias, so the record is reloaded from
            // SetUtils and the title recomputed, alias first and name as fallback.
            if (isStartSet) {
                recordsDTO = SetUtils.getSetUtils().getDevicePageEntity();
                if (recordsDTO != null) {
                    if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                        binding.tvTitle.setText(recordsDTO.getDeviceAlias());
                    } else {
                        binding.tvTitle.setText(recordsDTO.getName());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the keep-screen-on flag added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
    }
}
