/*
 * Lets the user watch a device's live video and edit one of two detection-area properties drawn
 * over it. With flag 1 the property is a rectangle stored as FaceDetectArea; with any other flag
 * it is a grid of cells, 22 per row, stored as MotionDetectArea. Each resume fetches the device
 * properties and then starts a playback session. The video-size callback sizes the player to the
 * screen width and decodes the stored property into list (points) or listRect (cells). Touches on
 * a transparent SurfaceView above the player edit those collections, and a background thread
 * redraws them about every 27 ms. The confirm buttons encode them back into device coordinates and
 * send a property update, closing the screen on success.
 */
package com.lorranor.intelligence.view.activity.set;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.AreaActivityDataBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AreaEntity;
import com.lorranor.intelligence.entity.other.AreaRectEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//绘制区域
public class AreaActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private AreaActivityDataBinding activityDataBinding;
    private IQHVCPlayerAdvanced mQhvcPlayer;                //播放
    private String mSessionId;                              //播放
    /**
     * Mode read from the intent, default 1: 1 edits the face rectangle held in list, and any other
     * value edits the motion grid held in listRect. Every touch, draw and save branch tests it.
     */
    private int flag;
    /**
     * boxWidth and boxHeight are the pixel size of one grid cell, set in onVideoSizeChanged. The
     * max fields are the grid's outer bounds, taken from its first and last cell; grid presses
     * outside them are ignored.
     */
    private int boxWidth, boxHeight, maxLeft, maxTop, maxRight, maxBottom;
    private String pk, dn;
    private SurfaceHolder holder;
    /**
     * Face-area points in view pixels. While drawing it holds two points, the press point and the
     * latest drag point; after loading it holds the pairs decoded from FaceDetectArea. The drawing
     * thread reads it.
     */
    private ArrayList<AreaEntity> list;
    /**
     * Grid cells in row-major order, 22 per row, each with pixel bounds and a type of 1 when
     * selected. The drawing thread and onVideoSizeChanged lock on it while reading or rebuilding
     * it.
     */
    private ArrayList<AreaRectEntity> listRect;
    /**
     * Cell under the press and cell under the latest drag position, the two opposite corners of
     * the block a drag selects; both are set back to null on release.
     */
    private AreaRectEntity areaStartEntity = null, areaEndEntity = null;
    /**
     * True from a face-mode press until its release; drag points are recorded only while it is
     * set.
     */
    private boolean isDraw = false;
    private float myHeight;                                         //视频实际高度
    /**
     * Device record from the intent; only its product key and device name are read, to build the
     * key of the stored mute setting.
     */
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    private Gson gson;
    private AttributeEntity attributeEntity;                        //设备属性信息

    /**
     * Reads the mode, the pk and dn values passed to every SDK call, and the device record.
     * Playback is not started here; onResume starts it through getDeviceAtt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDataBinding = (AreaActivityDataBinding) DataBindingUtil.setContentView(this, R.layout.activity_area);
        flag = getIntent().getIntExtra("flag", 1);
        pk = getIntent().getStringExtra("pk");
        dn = getIntent().getStringExtra("dn");
        dataDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("data");
        list = new ArrayList<>();
        listRect = new ArrayList<>();
        gson = new Gson();
        activityDataBinding.btSure.setOnClickListener(this);
        activityDataBinding.ivBack.setOnClickListener(this);
        activityDataBinding.btReset.setOnClickListener(this);
        activityDataBinding.btSureRules.setOnClickListener(this);
        // Mode 2 swaps which of the two frame layouts is visible; other values other than 1 keep
        // the layout's default visibility but still take the grid branches.
        if (flag == 2) {
            activityDataBinding.flTwo.setVisibility(View.GONE);
            activityDataBinding.flOne.setVisibility(View.VISIBLE);
        }
        //初始化视频控件
        initSurfaceView();

    }

    /**
     * Loads the device properties into attributeEntity and starts playback once they arrive. On
     * failure or error it only logs, so neither the video nor the stored areas appear.
     */
    public void getDeviceAtt() {
        //同步获取设备属性
        QilManager.getInstance().syncGetDevicePropertyWithProductkey(pk, dn, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                com.lorranor.intelligence.utils.LogUtils.d("HuaMu", "SDK获取设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                com.lorranor.intelligence.utils.LogUtils.d("HuaMu", "SDK获取设备属性-同步,onSuccess:" + response);
                attributeEntity = gson.fromJson(response, AttributeEntity.class);
                // The video size callback builds the areas from these properties, so play only once they are here.
                playStart();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                com.lorranor.intelligence.utils.LogUtils.d("HuaMu", "SDK获取设备属性-同步,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String error) {
                com.lorranor.intelligence.utils.LogUtils.d("HuaMu", "SDK获取设备属性-同步,onError:" + error);
            }
        });
    }

    //初始化视频控件，点事件
    private void initSurfaceView() {
        activityDataBinding.surfaceView.setVisibility(View.VISIBLE);
        holder = activityDataBinding.surfaceView.getHolder();
        // Registering the callback makes surfaceCreated start the drawing thread once the surface
        // exists.
        holder.addCallback(this);
        // Z-ordering puts this surface above the player, and the transparent format set below lets
        // the video show through wherever nothing is drawn.
        activityDataBinding.surfaceView.setZOrderOnTop(true);
        //设置透明度
        holder.setFormat(PixelFormat.TRANSPARENT);
        activityDataBinding.surfaceView.setOnTouchListener(new View.OnTouchListener() {
            // Bounds of the block being selected in grid mode. They are listener fields so they
            // persist across the events of one gesture, and they are zeroed on release.
            int left = 0, top = 0, right = 0, bottom = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // In face mode each press discards the previous shape, so a new rectangle
                        // always starts at the press point.
                        if (flag == 1) {
                            list.clear();
                            if (list.size() < 2) {
                                isDraw = true;
                                AreaEntity ae = new AreaEntity(motionEvent.getX(), motionEvent.getY());
                                list.add(ae);
                            }
                        } else {
                            // Grid mode: the press marks the cell containing it and keeps that
                            // cell as the start corner. Cells are half-open, so a press exactly on
                            // the grid's right or bottom edge passes the bounds test but matches
                            // no cell, and areaStartEntity stays null.
                            if (motionEvent.getX() >= maxLeft && motionEvent.getX() <= maxRight
                                    && motionEvent.getY() >= maxTop && motionEvent.getY() <= maxBottom) {
                                for (int i = 0; i < listRect.size(); i++) {
                                    AreaRectEntity recFF = listRect.get(i);
                                    if (motionEvent.getX() >= recFF.getLeft() && motionEvent.getX() < recFF.getRight()
                                            && motionEvent.getY() >= recFF.getTop() && motionEvent.getY() < recFF.getBottom()) {
                                        recFF.setType(1);
                                        areaStartEntity = recFF;
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (flag == 1) {
                            boolean isOfView = isTouchPointInView(activityDataBinding.surfaceView, (int) motionEvent.getX(), (int) motionEvent.getY());
                            // Keeps the list at two points. The first move adds a second point;
                            // each later move adds a third and drops index 1, so the list stays
                            // [press point, latest point]. Points that fail isTouchPointInView are
                            // not recorded.
                            if (isDraw && isOfView) {
                                if (list.size() < 3) {
                                    AreaEntity ae = new AreaEntity(motionEvent.getX(), motionEvent.getY());
                                    list.add(ae);
                                }
                                if (list.size() > 2) {
                                    list.remove(1);
                                }
                            }
                        } else {
                            // Grid mode: the cell under the pointer becomes the end corner, then
                            // every cell lying fully inside the rectangle spanned by the start and
                            // end cells is marked. Marks only accumulate; a drag never clears a
                            // cell, and only reset does.
                            if (motionEvent.getX() >= maxLeft && motionEvent.getX() <= maxRight
                                    && motionEvent.getY() >= maxTop && motionEvent.getY() <= maxBottom) {
                                try {
                                    for (int i = 0; i < listRect.size(); i++) {
                                        AreaRectEntity recFF = listRect.get(i);
                                        if (motionEvent.getX() >= recFF.getLeft() && motionEvent.getX() < recFF.getRight()
                                                && motionEvent.getY() >= recFF.getTop() && motionEvent.getY() < recFF.getBottom()) {
                                            recFF.setType(1);
                                            areaEndEntity = recFF;
                                        }
                                    }
                                    //矩形框起始位置
                                    left = areaStartEntity.getLeft();
                                    right = areaEndEntity.getRight();
                                    top = areaStartEntity.getTop();
                                    bottom = areaEndEntity.getBottom();
                                    // The start and end cells may lie in any direction from each
                                    // other, so these swaps take left and top from whichever cell
                                    // is further left or up. Example: a start at column 5 row 3
                                    // and an end at column 2 row 1 give columns 2 to 5 and rows 1
                                    // to 3, which marks twelve cells.
                                    if (areaStartEntity.getLeft() > areaEndEntity.getLeft()) {
                                        left = areaEndEntity.getLeft();
                                        right = areaStartEntity.getRight();
                                    }
                                    if (areaStartEntity.getTop() > areaEndEntity.getTop()) {
                                        top = areaEndEntity.getTop();
                                        bottom = areaStartEntity.getBottom();
                                    }
                                    for (int i = 0; i < listRect.size(); i++) {
                                        AreaRectEntity recFF = listRect.get(i);
                                        if (recFF.getLeft() >= left && recFF.getRight() <= right
                                                && recFF.getTop() >= top && recFF.getBottom() <= bottom) {
                                            recFF.setType(1);
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    // The exception is thrown when the gesture has no start cell
                                    // yet or no end cell yet, for instance after a press outside
                                    // the grid. That move then marks at most the cell under the
                                    // pointer.
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (flag == 1) {
                            isDraw = false;
                        } else {
                            // Release ends the current block; the next press starts a new one, and
                            // earlier marks remain.
                            left = 0;
                            top = 0;
                            right = 0;
                            bottom = 0;
                            areaStartEntity = null;
                            areaEndEntity = null;
                        }
                        break;
                }
                // Returning true claims the whole gesture, so the move and up events keep arriving
                // here.
                return true;
            }
        });
    }

    //判断位置是否在view内
    public Boolean isTouchPointInView(View view, int x, int y) {
        // The horizontal bounds come from the view's x position on screen plus its measured width;
        // the vertical bounds run from 0 to its measured height. Both comparisons are inclusive.
        // Example: a view at screen x 0 that is 1080 wide and 608 tall accepts x from 0 to 1080
        // and y from 0 to 608.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = 0;
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left
                && x <= right;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Properties are fetched again on each resume; a new playback session follows once they arrive.
        getDeviceAtt();
    }

    /**
     * Opens a live session that renders into playView and wires the player callbacks. It runs on
     * each property load, that is, once per resume.
     */
    private void playStart() {
        final Map<String, Object> params = new HashMap<>();
        // The session id is the current time, so each resume creates a new session. The previous
        // one is destroyed first, and onDestroy destroys the last one.
        if (mSessionId != null) {
            try {
                QVSSDKManager.getInstance().destorySession(mSessionId);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mSessionId = String.valueOf(System.currentTimeMillis());
        params.put("com.qihoo.videocloud.QHVCPlayer.renderMode", 2);
        QVSSDKManager.getInstance().createSession(this, pk, dn, mSessionId, SessionType.LIVE,
                activityDataBinding.playView, params, new QVSPlayCallbackAdapter() {
                    @Override
                    public void onSuccess(String sessionId, IQHVCPlayerAdvanced player, QHVCSdkValue extraData) {
                        // The player is kept so that the size callback can apply the mute setting.
                        mQhvcPlayer = player;
                    }

                    @Override
                    public void onPlayerNetRateChanged(String sessionId, RateModel rateModel) {
                        super.onPlayerNetRateChanged(sessionId, rateModel);
                    }

                    @Override
                    public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
                        // Playback starts as soon as the player is prepared.
                        player.start();
                    }

                    @Override
                    public void onVideoSizeChanged(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced, float width, float height) {
                        super.onVideoSizeChanged(sessionId, iqhvcPlayerAdvanced, width, height);
                        // The audio setting is stored per product key and device name and defaults
                        // to on; the player is muted when it is off.
                        if (mQhvcPlayer != null) {
                            Boolean audio = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                                    .getBooleanValue(MyApplication.USER_AUDIO + "_" + dataDTO.getThirdCloudProductKey()
                                            + "_" + dataDTO.getThirdCloudDeviceName(), true);
                            mQhvcPlayer.setMute(!audio);
                        }
                        if (activityDataBinding.playView != null) {
                            activityDataBinding.playView.setVideoRatio(width / height);
                            LogUtils.v("HuaMu", "onVideoSizeChanged;" + width + ";" + height);
                            // Fits the video to the screen width. Example: with a 1080-pixel
                            // screen and 1920x1080 video, 1080 / (1920/1080) gives myHeight 607.5
                            // and a view height of 607.
                            myHeight = getScreenWidth() * 1f / ((width * 1f) / (height * 1f));
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activityDataBinding.playView.getLayoutParams();
                            params.height = (int) myHeight;
                            activityDataBinding.playView.setLayoutParams(params);
                            // The grid has 22 columns and 18 row heights. getWidth returns the
                            // view's current width, so a width of 1080 gives cells 49 pixels wide
                            // by integer division. The cast to int applies before dividing, so 607
                            // / 18 gives cells 33 pixels high.
                            boxWidth = activityDataBinding.playView.getWidth() / 22;
                            boxHeight = (int) myHeight / 18;
                            // The lock keeps the drawing thread from iterating while the cells are
                            // rebuilt.
                            synchronized (listRect) {
                            listRect.clear();
                            try {
                                // Face mode: FaceDetectArea is a bracketed list of device
                                // coordinates x,y,x,y,...; each odd index completes a pair with
                                // the entry before it. Example: [0,0,8190,8190] with the sizes
                                // above gives the points (0,0) and (1080,607.5). An entry that
                                // fails to parse is logged and skipped, and so is the pair it
                                // belongs to.
                                if (flag == 1) {
                                    String result = attributeEntity.getData().getResult();
                                    JSONObject jsonObject = new JSONObject(result);
                                    String faceDetectArea = jsonObject.getString("FaceDetectArea");
                                    com.lorranor.intelligence.utils.LogUtils.i("HuaMu", "faceDetectArea:" + faceDetectArea);
                                    faceDetectArea = faceDetectArea.replace("[", "").replace("]", "");
                                    String[] splitFace = faceDetectArea.split(",");
                                    list.clear();
                                    com.lorranor.intelligence.utils.LogUtils.i("HuaMu", "splitFace:" + splitFace);
                                    for (int i = 0; i < splitFace.length; i++) {
                                        com.lorranor.intelligence.utils.LogUtils.i("HuaMu", splitFace[i] + "");
                                        try {
                                            float y = Float.parseFloat(splitFace[i]);
                                            if (i % 2 != 0) {
                                                float x = Float.parseFloat(splitFace[i - 1]);
                                                AreaEntity ae = new AreaEntity();
                                                ae.setX(getAreaX(x));
                                                ae.setY(getAreaY(y));
                                                list.add(ae);
                                            }
                                        } catch (NumberFormatException numberFormatException) {
                                            com.lorranor.intelligence.utils.LogUtils.i("HuaMu", "错误信息:" + numberFormatException.getMessage());
                                        }
                                    }
                                } else {
                                    // Grid mode: MotionDetectArea holds one number per row, and
                                    // bit j of row i (least significant first) is the selection of
                                    // column j.
                                    if (listRect.size() == 0) {
                                        String result = attributeEntity.getData().getResult();
                                        JSONObject jsonObject = new JSONObject(result);
                                        String motionDetectArea = jsonObject.getString("MotionDetectArea");
                                        motionDetectArea = motionDetectArea.replace("[", "").replace("]", "");
                                        String[] splitMotion = motionDetectArea.split(",");
                                        for (int i = 0; i < splitMotion.length; i++) {
                                            try {
                                                long num = Long.parseLong(splitMotion[i]);
                                                // The binary string has no leading zeros, so it is
                                                // reversed to put bit 0 first and padded with zeros
                                                // to 32 characters; the first 22 characters become
                                                // the columns. Example: 5 is 101, which reversed and
                                                // padded selects columns 0 and 2. A row value that
                                                // does not parse produces no cells for that row.
                                                String str = Integer.toBinaryString(((int) num));
                                                StringBuilder sb = new StringBuilder(str);
                                                StringBuilder ss = new StringBuilder();
                                                int a = 32 - sb.length();
                                                ss.append(sb.reverse());
                                                for (int k = 0; k < a; k++) {
                                                    ss.append("0");
                                                }
                                                for (int j = 0; j < 22; j++) {
                                                    String ff = "" + ss.toString().charAt(j);

                                                    int f = Integer.parseInt(ff);
                                                    AreaRectEntity myReact = new AreaRectEntity(j * boxWidth, i * boxHeight,
                                                            j * boxWidth + boxWidth, i * boxHeight + boxHeight,
                                                            i, j, f);
                                                    listRect.add(myReact);
                                                }
                                            } catch (NumberFormatException numberFormatException) {

                                            }
                                        }
                                        try {
                                            // The first and last cells give the grid's outer
                                            // corners. With no cells the exception is swallowed
                                            // and the previous bounds stay.
                                            AreaRectEntity first = listRect.get(0);
                                            AreaRectEntity last = listRect.get(listRect.size() - 1);
                                            maxLeft = first.getLeft();
                                            maxTop = first.getTop();
                                            maxRight = last.getRight();
                                            maxBottom = last.getBottom();
                                        } catch (NullPointerException | IndexOutOfBoundsException error) {
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing key or a malformed result is only printed. listRect
                                // stays empty, and if the failure came before list.clear, the face
                                // points stay as they were.
                                e.printStackTrace();
                            }
                            }
                        }
                    }

                    @Override
                    public void onPullDataStreamSuccess(String deviceName) {
                        super.onPullDataStreamSuccess(deviceName);
                    }

                    @Override
                    public void onStartServiceFail(String s, int i, String s1, Throwable throwable) {
                        super.onStartServiceFail(s, i, s1, throwable);
                        // Session and stream failures show the SDK's code and message.
                        toast("code:" + i + "  msg:" + s1);
                    }

                    @Override
                    public void onPullDataStreamFail(String deviceName, int errorCode, String errorDesc, Throwable throwable) {
                        super.onPullDataStreamFail(deviceName, errorCode, errorDesc, throwable);
                        toast("code:" + errorCode + "  msg:" + errorDesc);
                    }

                    @Override
                    public void onCreatePlayerFail(String deviceName, int errorCode, String errorDesc, Throwable throwable) {
                        super.onCreatePlayerFail(deviceName, errorCode, errorDesc, throwable);
                        toast("code:" + errorCode + "  msg:" + errorDesc);
                    }

                    @Override
                    public void onFail(final String deviceName, final int code, final String msg, Throwable throwable) {
                        super.onFail(deviceName, code, msg, throwable);
                        // This callback posts its toast to the UI thread, while the other failure
                        // callbacks call toast directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("code:" + code + "  msg:" + msg);
                            }
                        });
                    }
                });
        // This runs right after createSession without waiting for any of its callbacks.
        if (activityDataBinding.playView != null) {
            //恢复界面，播放界面
            activityDataBinding.playView.resumeSurface();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Both calls share one try block, so an IllegalArgumentException from destorySession
            // skips playView.onStop.
            QVSSDKManager.getInstance().destorySession(mSessionId);
            if (activityDataBinding.playView != null) {
                activityDataBinding.playView.onStop();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // A one-element array lets the anonymous thread assign the canvas through a final local.
        final Canvas[] canvas = new Canvas[1];
        new Path();
        // Redraws about every 27 ms, roughly 37 frames a second. The loop stops only when
        // lockCanvas returns null, which happens once no surface is available; each later
        // surfaceCreated starts its own thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(27);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    canvas[0] = holder.lockCanvas();
                    if (canvas[0] == null)
                        break;
                    // Face mode reads list without a lock; drawRect catches the
                    // IndexOutOfBoundsException that an empty list raises.
                    if (flag == 1) {
                        paint.setColor(Color.GREEN);
                        drawRect(canvas[0], paint);
                    } else {
                        paint.setColor(Color.RED);
                        // Grid mode clears the whole surface, then outlines each selected cell in
                        // red while holding listRect's lock.
                        canvas[0].drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        synchronized (listRect) {
                        for (int i = 0; i < listRect.size(); i++) {
                            AreaRectEntity recF = listRect.get(i);
                            if (recF.getType() == 1) {
                                canvas[0].drawRect(recF.getLeft(), recF.getTop(), recF.getRight(), recF.getBottom(), paint);
                            }
                        }
                        }
                    }
                    // Every canvas taken by lockCanvas is posted here, which releases it.
                    holder.unlockCanvasAndPost(canvas[0]);
                }
            }
        }.start();
    }

    //设备坐标范围为0-8190，换算为画面坐标
    private float getAreaX(float x) {
        // Example: x 4095 in a view 1080 pixels wide gives 540.
        return (x * 1f / 8190) * (activityDataBinding.playView.getWidth());
    }

    /**
     * Example: y 8190 with myHeight 607.5 gives 607.5, the bottom edge of the video.
     */
    private float getAreaY(float y) {
        // The vertical scale uses myHeight, the view height set from the video's aspect ratio.
        return (y * 1f / 8190) * myHeight;
    }

    //将画面坐标换算为设备坐标(0-8190)
    private int getSetX(float x) {
        // The inverse of getAreaX, truncated toward zero: 540 in a view 1080 pixels wide gives
        // 4095.
        return (int) ((x * 1f * 8190) / (activityDataBinding.playView.getWidth()));
    }

    /**
     * The cast truncates toward zero, so a point converted by getAreaY and back can come out one
     * unit lower.
     */
    private int getSetY(float y) {
        // Before the video reports its size, myHeight is 0 and the view keeps its 16:9 layout height.
        return (int) ((y * 1f * 8190) / (myHeight > 0 ? myHeight : activityDataBinding.playView.getHeight()));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Tests whether segment start1-end1 meets segment start2-end2. k is the cross product of the
     * two directions; zero means parallel or collinear, which is reported as no crossing. kl and
     * kr are the positions of the crossing along the first and second segment, and both must lie
     * in 0..1, endpoints included. Example: (0,0)-(10,10) against (0,10)-(10,0) gives k = -200 and
     * kl = kr = 0.5, so the result is true.
     */
    public boolean checkLineIntersection(Point start1, Point end1,
                                         Point start2, Point end2) {
        boolean bool;

        float k = (end1.x - start1.x) * (end2.y - start2.y)
                - (end1.y - start1.y) * (end2.x - start2.x);

        if (k == 0) {
            bool = false;
        } else {
            float kr = ((start1.y - start2.y) * (end1.x - start1.x) - (start1.x - start2.x)
                    * (end1.y - start1.y))
                    / k;
            float kl = ((end2.x - start2.x) * (start1.y - start2.y) - (end2.y - start2.y)
                    * (start1.x - start2.x))
                    / k;
            bool = (kr >= 0) && (kr <= 1) && (kl >= 0) && (kl <= 1);
        }
        return bool;
    }

    //绘制区域
    private void drawRect(Canvas canvas, Paint paint, Path path) {
        // Builds a closed path through up to four points of list. With four points, bol1 checks
        // whether sides a-b and c-d cross, and bol2 checks whether diagonals a-c and b-d cross.
        // The fourth point is drawn only when the sides do not cross and the diagonals do, as in a
        // convex shape taken in order; otherwise it is removed from list.
        Point sPointt = new Point();
        Point ePointt = new Point();
        Point s1Pointt = new Point();
        Point e1Pointt = new Point();
        path.reset();
        canvas.drawPath(path, paint);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (list.size() == 1) {
            AreaEntity aa = list.get(0);
            sPointt.x = (int) aa.getX();
            sPointt.y = (int) aa.getY();
            path.moveTo(aa.getX(), aa.getY());
        } else if (list.size() == 2) {
            AreaEntity bb = list.get(1);
            AreaEntity cc = list.get(0);
            ePointt.x = (int) bb.getX();
            ePointt.y = (int) bb.getY();
            path.moveTo(cc.getX(), cc.getY());
            path.lineTo(bb.getX(), bb.getY());
        } else if (list.size() == 3) {
            AreaEntity aa = list.get(0);
            AreaEntity bb = list.get(1);
            AreaEntity cc = list.get(2);
            s1Pointt.x = (int) cc.getX();
            s1Pointt.y = (int) cc.getY();
            path.moveTo(aa.getX(), aa.getY());
            path.lineTo(bb.getX(), bb.getY());
            path.lineTo(cc.getX(), cc.getY());
        } else if (list.size() == 4) {
            AreaEntity aa = list.get(0);
            AreaEntity bb = list.get(1);
            AreaEntity cc = list.get(2);
            AreaEntity dd = list.get(3);
            sPointt.x = (int) aa.getX();
            sPointt.y = (int) aa.getY();
            ePointt.x = (int) bb.getX();
            ePointt.y = (int) bb.getY();
            s1Pointt.x = (int) cc.getX();
            s1Pointt.y = (int) cc.getY();
            e1Pointt.x = (int) dd.getX();
            e1Pointt.y = (int) dd.getY();
            boolean bol1 = checkLineIntersection(sPointt, ePointt, s1Pointt, e1Pointt);
            boolean bol2 = checkLineIntersection(sPointt, s1Pointt, ePointt, e1Pointt);
            path.moveTo(aa.getX(), aa.getY());
            path.lineTo(bb.getX(), bb.getY());
            path.lineTo(cc.getX(), cc.getY());
            if (bol1 == false && bol2 == true) {
                path.lineTo(dd.getX(), dd.getY());
            } else {
                if (list.size() == 4) {
                    list.remove(list.size() - 1);
                }
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    //绘制区域
    private void drawRect(Canvas canvas, Paint paint) {
        // Outlines the axis-aligned rectangle between two opposite corners: the press point and
        // the latest point while drawing, or the first and third of four loaded corners. A single
        // point gives a zero-size rectangle. An empty list throws IndexOutOfBoundsException, which
        // is caught, so the frame stays cleared.
        AreaEntity aa;
        AreaEntity bb;
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            aa = list.get(0);
            bb = list.get(list.size() - 1);
            if (list.size() == 4) {
                for (int i = 0; i < list.size(); i++) {
                    AreaEntity areaEntity = list.get(i);
                    if (i == 0) {
                        aa = areaEntity;
                    }
                    if (i == 2) {
                        bb = areaEntity;
                    }
                }
            }
            canvas.drawRect(aa.getX(), aa.getY(), bb.getX(), bb.getY(), paint);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Reset empties the face shape or unselects every cell; nothing is sent to the device.
            case R.id.bt_reset:
                try {
                    if (flag == 1) {
                        list.clear();
                    } else {
                        for (int i = 0; i < listRect.size(); i++) {
                            AreaRectEntity recF = listRect.get(i);
                            recF.setType(0);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.bt_sure:          //绘制时，点击设置
            case R.id.bt_sure_rules:    //规则时，点击设置
                // Both confirm buttons send one property chosen by the current mode. fastjson
                // turns the map into a JSON object with a single key whose value is the encoded
                // bracketed string.
                Map<String, Object> param = new HashMap<>();
                if (flag == 1) {
                    String area = getArea(2);
                    param.put("FaceDetectArea", area);
                    LogUtils.d("HuaMu", "area:" + area);
                } else {
                    String areaRect = getAreaRect();
                    param.put("MotionDetectArea", areaRect);
                    LogUtils.d("HuaMu", "areaRect:" + areaRect);
                }
                String json = JSON.toJSONString(param);
                // The screen closes only when the device accepts the update. Failures and errors
                // are only logged, so the edit stays on screen.
                QilManager.getInstance().syncSetDevicePropertyWithProductkey(pk, dn, json, new MyCallBack() {
                    @Override
                    public void onLoadingBefore(Request request) {
                        LogUtils.v("HuaMu", "SDK设置设备属性-同步,onLoadingBefore:" + request);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.v("HuaMu", "SDK设置设备属性-同步,onSuccess:" + response);
                        finish();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        LogUtils.v("HuaMu", "SDK设置设备属性-同步,onFailure:" + request + "; Exception:" + e);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.v("HuaMu", "SDK设置设备属性-同步,onError:" + error);
                    }
                });
                break;
            default:
                break;
        }
    }

    //返回画面绘制的区域
    public String getArea(int type) {
        // Converts list from view pixels to device coordinates. Type 2 emits the four corners of
        // the rectangle spanned by a1 and a2, starting at a1 and continuing through (a2.x, a1.y),
        // a2 and (a1.x, a2.y). Example: a1 (270,150) and a2 (810,450) in a 1080 by 607.5 view give
        // [2047,2022,6142,2022,6142,6066,2047,6066]. Any exception, such as the one from an empty
        // list, is swallowed and an empty string is returned.
        StringBuffer sb = new StringBuffer();
        try {
            // Type 1 writes every point in list order, x before y.
            if (type == 1) {
                for (int i = 0; i < list.size(); i++) {
                    AreaEntity aa = list.get(i);
                    int x = getSetX(aa.getX());
                    int y = getSetY(aa.getY());
                    if (i == 0) {
                        sb.append("[" + x + "," + y + ",");
                    } else if (i == 1) {
                        sb.append(x + "," + y);
                    } else if (i == list.size() - 1) {
                        sb.append("," + x + "," + y + "]");
                    } else {
                        sb.append("," + x + "," + y);
                    }
                }
            } else if (type == 2) {
                AreaEntity a1 = list.get(0);
                // The opposite corner: the last point of a drawn box, the third of four loaded
                // corners (as drawRect draws them).
                AreaEntity a2 = list.get(list.size() == 4 ? 2 : list.size() - 1);
                sb.append("[" + getSetX(a1.getX()) + "," + getSetY(a1.getY()) + ",");
                sb.append(getSetX(a2.getX()) + "," + getSetY(a1.getY()));
                sb.append("," + getSetX(a2.getX()) + "," + getSetY(a2.getY()));
                sb.append("," + getSetX(a1.getX()) + "," + getSetY(a2.getY()) + "]");
            }
        } catch (Exception e) {
        }
        LogUtils.d("HuaMu", "sb:" + sb.toString());
        return sb.toString();
    }

    //返回画面绘制的矩形
    public String getAreaRect() {
        // Reverses the grid decoding. Cells are grouped into rows of 22, each row's string is
        // reversed so that column 0 becomes the least significant bit, and the row values are
        // written as [r0,r1,...]. Example: a row with columns 0 and 2 selected reads
        // 1010000000000000000000, reverses to a string ending in 101, and gives 5.
        StringBuffer sb = new StringBuffer();
        StringBuffer sbReact = new StringBuffer();
        try {
            for (int i = 1; i <= listRect.size(); i++) {
                sb.append(listRect.get(i - 1).getType());
                // A space after every 22nd cell marks the end of a row; split drops the empty
                // piece after the last space.
                if (i % 22 == 0) {
                    sb.append(" ");
                }
            }
            String[] split = sb.toString().split(" ");
            for (int i = 0; i < split.length; i++) {
                int a = Integer.parseInt("0000000000" + (new StringBuffer(split[i])).reverse().toString(), 2);
                if (i == 0) {
                    sbReact.append("[" + a + ",");
                } else if (i == 1) {
                    sbReact.append(a);
                } else if (i == split.length - 1) {
                    sbReact.append("," + a + "]");
                } else {
                    sbReact.append("," + a);
                }
            }
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
        return sbReact.toString();
    }
}
