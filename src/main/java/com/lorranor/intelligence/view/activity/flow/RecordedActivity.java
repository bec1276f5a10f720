/*
 * Hosts playback of one device's recorded video. Five fragments are built from the intent extras
 * "pk", "dn" and "time" and placed in their frames: player, function bar, message list, time shaft
 * and landscape covering layer. Each fragment reports user actions through its listener interface,
 * and the activity forwards them to the player and to the control set that is showing: the
 * function bar and shaft when isLongitudinal() holds, the covering layer otherwise. Toggle state
 * lives in functionMap and speed and is replayed onto the new control set after rotation.
 * myTimeEntity and lastTime track the timeline of the day currently shown.
 */
package com.lorranor.intelligence.view.activity.flow;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityRecordedBinding;
import com.lorranor.intelligence.entity.other.MyTimeBean;
import com.lorranor.intelligence.entity.other.TimeLineEntity;
import com.lorranor.intelligence.utils.BottomUIUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.NotchScreenUtil;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.fragment.recorded.RecordedCoveringLayerFragment;
import com.lorranor.intelligence.view.fragment.recorded.RecordedFunctionFragment;
import com.lorranor.intelligence.view.fragment.recorded.RecordedMessageFragment;
import com.lorranor.intelligence.view.fragment.recorded.RecordedPlayerFragment;
import com.lorranor.intelligence.view.fragment.recorded.RecordedShaftFragment;

import java.util.Calendar;
import java.util.HashMap;

public class RecordedActivity extends BaseActivity implements View.OnClickListener, RecordedPlayerFragment.RecordedPlayerEventListener, RecordedShaftFragment.RecordedShaftListener, RecordedCoveringLayerFragment.RecordedCoverEventListener, RecordedFunctionFragment.RecordedFunctionEventListener, RecordedMessageFragment.RecordedMessageEventListener {

    private ActivityRecordedBinding binding;

    private String title;
    /**
     * Start position handed to the player; it is 0 when the intent carries no "time" extra.
     */
    private long time = 0;
    private String productKey;
    private String deviceName;
    /**
     * A millisecond time on the day whose timeline is loaded. It is seeded from the first timeline
     * segment, and onClickTimeListener compares against it to decide when another day must be
     * fetched.
     */
    private long lastTime;

    private RecordedPlayerFragment playerFragment;
    private RecordedFunctionFragment functionFragment;
    private RecordedMessageFragment messageFragment;
    private RecordedShaftFragment shaftFragment;
    private RecordedCoveringLayerFragment coveringLayerFragment;
    /**
     * The last timeline received or loaded, kept so that a rotation can redraw it on the newly
     * visible timeline view. It is null until the first timeline arrives.
     */
    private TimeLineEntity myTimeEntity;

    /**
     * Element 1 of getNotchSize, used as the width of llScreen in landscape when there is no
     * navigation bar.
     */
    private int screenHeight;
    private boolean hasNavigationBar;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back never leaves landscape directly: it closes the screen only in the isLongitudinal()
        // state and otherwise requests portrait. The key is consumed in both cases, and all other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLongitudinal()) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Paired with the clearFlags call in onDestroy, so the screen stays awake for the
            // whole life of the activity.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
        title = getIntent().getStringExtra("title");
        time = getIntent().getLongExtra("time", 0L);
        // With a null or empty title the layout's own text is left in place.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }

        productKey = getIntent().getStringExtra("pk");
        deviceName = getIntent().getStringExtra("dn");
        screenHeight = NotchScreenUtil.getNotchSize(this)[1];
        hasNavigationBar = ImmersionBar.hasNavigationBar(this);

        // The player gets pk, dn and time through a setter and the message list gets pk and dn,
        // while the shaft takes pk and dn in its constructor.
        playerFragment = new RecordedPlayerFragment();
        playerFragment.setRecordsDTO(productKey, deviceName, time);
        functionFragment = new RecordedFunctionFragment();
        messageFragment = new RecordedMessageFragment();
        messageFragment.setRecordsDTO(productKey, deviceName);
        shaftFragment = new RecordedShaftFragment(productKey, deviceName);
        coveringLayerFragment = new RecordedCoveringLayerFragment();
        // Each fragment goes through its own transaction, and commit() only schedules it. So the
        // fragments' views may not exist yet when the init calls below run.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_player, playerFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_function, functionFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_message, messageFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_shaft, shaftFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_covering_layer, coveringLayerFragment).commit();
        initPlayView();
        initListener();
        // functionMap must exist before any listener callback or rotation reads it, since the
        // toggle handlers and notifyState iterate or unbox its values.
        initFunction();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowManager.LayoutParams params = window.getAttributes();
        // Starts in the portrait window style: a black status bar and no fullscreen or no-limits
        // layout, the same style the portrait branch of onConfigurationChanged applies.
        window.setStatusBarColor(Color.BLACK);
        window.setAttributes(params);
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private HashMap<String, Boolean> functionMap;

    /**
     * Sets the initial toggles. The boolean under "speed" is only there so that the key passes the
     * containsKey checks; the speed level itself is the int field speed.
     */
    private void initFunction() {
        functionMap = new HashMap<>();
        functionMap.put("audio", true);
        functionMap.put("video", false);
        functionMap.put("play", true);
        functionMap.put("speed", true);
    }

    /**
     * Applies the same fullscreen, no-limits window style that onConfigurationChanged sets for
     * landscape.
     */
    public void setStatusBar(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setStatusBarColor(Color.BLACK);
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {

            finish();

        } else if (vId == R.id.iv_cut) {
            // Only the orientation is requested here; the control and window switch for landscape
            // is done in onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    private float myHeight;

    /**
     * Sizes the player frame. In the isLongitudinal() state the height is the screen width divided
     * by 16/9; for example, a width of 1080 gives 607.5, which is cast down to 607. In the other
     * state the frame fills the height, and its width is either match-parent or getScreenWidth().
     */
    private void initPlayView() {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.framePlayer.getLayoutParams();
        if (isLongitudinal()) {
            myHeight = getResources().getDimension(R.dimen.dp_200);
            // This assignment replaces the dimension read on the line above, so the 16:9 ratio
            // sets the height.
            myHeight = getScreenWidth() * 1.0f / (16.f / 9.f);
            params.height = (int) myHeight;
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        } else {
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            if (hasNavigationBar) {//如果有虚拟导航栏
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            } else {
                params.width = getScreenWidth();
            }
        }
        binding.framePlayer.setLayoutParams(params);
        LogUtils.v("HuaMusizeChange", "getHeight" + binding.framePlayer.getHeight());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLongitudinal()) {
            BottomUIUtils.getBottomUIUtils().showBottom(this);
            binding.frameCoveringLayer.setVisibility(View.GONE);
            binding.groupLongitudinal.setVisibility(View.VISIBLE);
            shaftFragment.setTimeBar(myTimeEntity);
            LogUtils.d("HuaMu", "竖屏");
        } else {
            BottomUIUtils.getBottomUIUtils().hideBottom(this);
            binding.frameCoveringLayer.setVisibility(View.VISIBLE);
            binding.groupLongitudinal.setVisibility(View.GONE);
            coveringLayerFragment.setTimeBar(myTimeEntity);
            LogUtils.d("HuaMu", "横屏");
        }
        initPlayView();
        // Any exception here is only logged, so the window flags, the llScreen width or the
        // notifyState replay may be left partly applied.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup.LayoutParams layoutParams = binding.llScreen.getLayoutParams();
            if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(params);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // llScreen gets width 0 in portrait and in landscape with a navigation bar; only
                // landscape without a navigation bar gives it a fixed width of screenHeight.
                layoutParams.width = 0;
                notifyState(true);
            } else if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                if (hasNavigationBar) {
                    layoutParams.width = 0;
                } else {
                    layoutParams.width = screenHeight;   //如果没有虚拟导航栏
                }
                notifyState(false);
            }
            binding.llScreen.setLayoutParams(layoutParams);
        } catch (Exception e) {
            LogUtils.d("HuaMu", "record change error:" + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen sets every functionMap entry to false and pushes video off and speed
        // 1 to the player and the visible controls, before the fragments' onPause releases the
        // player (a recording is stopped and saved first).
        clearState();
        super.onPause();
    }

    /**
     * Pushes every functionMap state to the function bar when isPlan is true and to the covering
     * layer when it is false. For "speed" the int speed is sent rather than the map value. Each
     * key is handled on its own, so HashMap's unordered iteration does not matter, but a
     * NullPointerException stops the remaining keys without notice.
     */
    public void notifyState(boolean isPlan) {
        try {
            for (String key : functionMap.keySet()) {
                Boolean state = functionMap.get(key);
                if (isPlan) {
                    if ("video".equals(key)) {

                        functionFragment.videoState(state);
                    }
                    if ("audio".equals(key)) {
                        functionFragment.audioState(state);
                    }
                    if ("play".equals(key)) {
                        functionFragment.playState(state);
                    }
                    if ("speed".equals(key)) {
                        functionFragment.speedState(speed);
                    }
                } else {
                    if ("video".equals(key)) {
                        coveringLayerFragment.videoState(state);
                    }
                    if ("audio".equals(key)) {
                        coveringLayerFragment.audioState(state);
                    }
                    if ("play".equals(key)) {
                        coveringLayerFragment.playState(state);
                    }
                    if ("speed".equals(key)) {
                        coveringLayerFragment.speedState(speed);
                    }
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    public void clearState() {
        // speed is reset before the loop so that later replays through notifyState also show level
        // 1.
        speed = 1;
        try {
            for (String key : functionMap.keySet()) {
                // put on a key that already exists is not a structural change, so writing while
                // iterating keySet() raises no ConcurrentModificationException. "audio" and "play"
                // become false in the map only; they are not pushed to the controls or the player
                // here, and onResume sets them back to true.
                functionMap.put(key, false);
                Boolean state = functionMap.get(key);
                if (isLongitudinal()) {
                    if ("video".equals(key)) {
                        functionFragment.videoState(state);
                        playerFragment.setVideo(state);
                    }
                    if ("speed".equals(key)) {
                        functionFragment.speedState(1);
                        playerFragment.setSpeed(1);
                    }
                } else {

                    if ("video".equals(key)) {
                        coveringLayerFragment.videoState(state);
                        playerFragment.setVideo(state);
                    }
                    if ("speed".equals(key)) {
                        coveringLayerFragment.speedState(1);
                        playerFragment.setSpeed(1);
                    }
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Makes sure lastTime is seeded from the first timeline that has a usable first segment.
     */
    private boolean isFirst = true;

    /**
     * 回放的进度条
     */
    @Override
    public void onTimeChangeListener(long ms) {
        // Moves the cursor only on the timeline view that is showing; the hidden one is brought up
        // to date through setTimeBar when the orientation changes.
        if (isLongitudinal()) {
            shaftFragment.setCursorValue(ms);
        } else {
            coveringLayerFragment.setCursorValue(ms);
        }
    }

    @Override
    public void onTimeChangeListener(TimeLineEntity entity) {
        LogUtils.d("HuaMu", "receive time line :" + entity.toString());
        // Kept even when the list is empty, so the next rotation redraws the same data.
        myTimeEntity = entity;
        if (isLongitudinal()) {
            shaftFragment.setTimeBar(entity);
        } else {
            coveringLayerFragment.setTimeBar(entity);
        }

        try {
            if (isFirst) {
                // If the list is null or empty the exception is swallowed before isFirst is
                // cleared, so the next timeline tries to seed lastTime again.
                lastTime = entity.list.get(0).qhvcNetGodSeesRecordTimeline.getStartMS();
                isFirst = false;
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }


    private final int HANDLER_RATE = 0x100;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * tvRate is updated on that thread.
     */
    private Handler rateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_RATE) {
                binding.tvRate.setText((String) msg.obj);
            }
        }
    };

    @Override
    public void onRateListener(String rate) {

        // Null or empty rates are dropped. In the isLongitudinal() state the text goes through
        // rateHandler; otherwise the covering layer gets it directly, if it exists.
        if (!TextUtils.isEmpty(rate)) {
            if (isLongitudinal()) {
                Message message = Message.obtain();
                message.what = HANDLER_RATE;
                message.obj = rate;
                rateHandler.sendMessage(message);
            } else {
                if (coveringLayerFragment != null) {
                    coveringLayerFragment.setRate(rate);
                }
            }
        }
    }

    @Override
    public void onRecordFileDownloadProgress(float progress) {
        try {
            // -1 and -2 are sentinels for a finished or failed tailoring; both reset the tailoring
            // and download buttons. Every value, including these two, is also passed on to
            // notifyProgress.
            if (progress == -1) {
                toast(R.string.toast_tailoring_success);
                functionFragment.tailoringState(false);
                functionFragment.downLoadState(false);
            }
            if (progress == -2) {
                toast(R.string.toast_tailoring_fail);
                functionFragment.tailoringState(false);
                functionFragment.downLoadState(false);
            }
            messageFragment.notifyProgress(progress);
        } catch (Exception e) {

        }

    }

    /**
     * The playback speed level cycles 1 → 2 → 1: from 1 it becomes 2, and from 2 it returns to 1.
     */
    private int speed = 1;

    @Override
    public void onStopTouch(long time) {
        if (playerFragment != null) {
            // The seek happens when the drag on the shaft ends, not while it moves.
            playerFragment.videoSeek(time);
        }
    }

    @Override
    public void onCoverEvent(String msg, boolean isSpeed) {
        try {
            if (playerFragment == null && functionFragment != null && coveringLayerFragment != null)
                return;
            if ("pic".equals(msg)) {
                playerFragment.checkTakePicPermission();
            } else if ("ten_back".equals(msg)) {
                // Jumping back 10000 ms only happens while "play" is true; this unboxes the map
                // value.
                if (functionMap.get("play")) {
                    playerFragment.backTime(10000);
                }
            }
            // Only an exact key gets past this check, so the contains("speed") branch below is
            // reached only by "speed" itself.
            if (!functionMap.containsKey(msg)) return;
            functionMap.put(msg, !functionMap.get(msg));
            Boolean state = functionMap.get(msg);
            if ("video".equals(msg)) {
                coveringLayerFragment.videoState(state);
                playerFragment.setVideo(state);
            } else if ("audio".equals(msg)) {
                coveringLayerFragment.audioState(state);
                playerFragment.setMute(state);
            } else if ("play".equals(msg)) {
                coveringLayerFragment.playState(state);
                playerFragment.setPlay(state);
            } else if (msg.contains("speed")) {
                if (speed < 2) {
                    speed = speed + 1;
                } else {
                    speed = 1;
                }
                coveringLayerFragment.speedState(speed);
                playerFragment.setSpeed(speed);
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }

    @Override
    public void onCoverStopTouch(long time) {

        if (playerFragment != null) {
            playerFragment.videoSeek(time);
        }
    }

    @Override
    public void onFunctionEvent(String msg, boolean isSelect) {
        try {
            if (playerFragment == null && functionFragment != null && coveringLayerFragment != null)
                return;
            if ("pic".equals(msg)) {
                playerFragment.checkTakePicPermission();
            } else if ("ten_back".equals(msg)) {
                if (functionMap.get("play")) {
                    playerFragment.backTime(10000);
                }
            } else if ("download".equals(msg)) {
                MyTimeBean bean = shaftFragment.getTimeRulerBean();
                playerFragment.setTailoring(isSelect, bean);
            } else if ("tailoring".equals(msg)) {
                shaftFragment.showTailoring(myTimeEntity, isSelect);
            }
            if (!functionMap.containsKey(msg)) return;
            functionMap.put(msg, !functionMap.get(msg));
            Boolean state = functionMap.get(msg);
            if ("video".equals(msg)) {
                functionFragment.videoState(state);
                playerFragment.setVideo(state);
            } else if ("audio".equals(msg)) {
                functionFragment.audioState(state);
                playerFragment.setMute(state);
            } else if ("play".equals(msg)) {
                functionFragment.playState(state);
                playerFragment.setPlay(state);
            } else if (msg.contains("speed")) {
                if (speed < 2) {
                    speed = speed + 1;
                } else {
                    speed = 1;
                }
                functionFragment.speedState(speed);
                playerFragment.setSpeed(speed);
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }

    @Override
    public void onClickTimeListener(long ms) {
        playerFragment.setTime(ms);
        playerFragment.netVideoDeviceSeek(ms, -1, false);
        playerFragment.setPlay(true);
        functionMap.put("play", true);
        functionFragment.playState(true);
        // When the click crosses into another day, that day's data is fetched from the player and
        // pushed to both timeline views. For example, if lastTime is 23:50 on one day and ms is
        // 00:10 on the next, the day is reloaded and lastTime becomes ms.
        if (!isSameDay(lastTime, ms)) {
            lastTime = ms;
            shaftFragment.setTimeBarDay(ms);

            TimeLineEntity entity = playerFragment.getDayData(ms);
            myTimeEntity = entity;
            shaftFragment.setTimeBar(entity);
            coveringLayerFragment.setTimeBar(entity);
        }
    }

    /**
     * 判断两个时间是否是同一天
     */
    private boolean isSameDay(long date1, long date2) {
        // Compares year, month and day of month in the default time zone and locale calendar;
        // because the check is symmetric, the order of the two arguments does not matter.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(date2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(date1);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    protected void onResume() {
        // After a pause, the function bar shows play and audio on and speed 1. video stays false
        // as clearState left it, and speed is already 1.
        super.onResume();
        try {
            // The map entries are restored only when functionFragment exists, keeping the map and
            // the bar in step.
            if (functionFragment != null) {

                functionFragment.playState(true);
                functionFragment.audioState(true);
                functionMap.put("play", true);
                functionMap.put("audio", true);
                functionFragment.speedState(1);
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
    }
}
