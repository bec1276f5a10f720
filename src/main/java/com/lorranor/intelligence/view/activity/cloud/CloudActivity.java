/*
 * Plays cloud video for one device, with a player, a message list and a seek bar, each in its own
 * fragment, which this activity wires together. onCreate reads the stream URL, secretKey, pk, dn
 * and time extras, builds the three fragments from them and sizes the player frame. Each fragment
 * reports to this activity through its listener interface, and the activity forwards the event to
 * the matching fragment: playback progress and play state go to the seek bar, seek actions go to
 * the player, and a tapped message loads a new URL into the player. A date picker on the time
 * label reloads the message list for the chosen day. Rotation switches between a portrait layout
 * with title and messages and a landscape fullscreen player.
 */
package com.lorranor.intelligence.view.activity.cloud;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityCloudBinding;
import com.lorranor.intelligence.utils.BottomUIUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.NotchScreenUtil;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.fragment.cloud.CloudMessageFragment;
import com.lorranor.intelligence.view.fragment.cloud.CloudPlayerFragment;
import com.lorranor.intelligence.view.fragment.cloud.CloudSeekFragment;

import java.util.Calendar;
import java.util.Date;

public class CloudActivity extends BaseActivity implements View.OnClickListener, CloudPlayerFragment.CloudPlayerListener, CloudSeekFragment.CloudSeekListener, CloudMessageFragment.CloudMessageListener {
    private ActivityCloudBinding binding;
    private String url;
    private String secretKey;
    private String productKey;
    private String deviceName;
    /**
     * Height taken from the second element returned by NotchScreenUtil.getNotchSize; in landscape
     * it is used as the width of llScreen.
     */
    private int screenHeight;
    /**
     * Start time passed in through the "time" extra and handed to the message fragment; it
     * defaults to 0 when the extra is absent.
     */
    private Long time;

    private CloudPlayerFragment cloudPlayerFragment;
    private CloudMessageFragment cloudMessageFragment;
    private CloudSeekFragment cloudSeekFragment;
    /**
     * Player height in portrait, derived from the screen width at a 16:9 ratio.
     */
    private float myHeight;
    private TimePickerView pvTime;
    /**
     * Read once in onCreate; in landscape it decides whether the player and llScreen fill their
     * parent or take an explicit screen size.
     */
    private boolean hasNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCloudBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake while video plays; onDestroy clears the same flag.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }

        binding.includeTitle.tvTitle.setText(R.string.cloud_play_title);

        url = getIntent().getStringExtra("url");
        secretKey = getIntent().getStringExtra("secretKey");
        productKey = getIntent().getStringExtra("pk");
        deviceName = getIntent().getStringExtra("dn");
        time = getIntent().getLongExtra("time", 0);
        hasNavigationBar = ImmersionBar.hasNavigationBar(this);

        int[] size = NotchScreenUtil.getNotchSize(this);
        screenHeight = size[1];

        cloudPlayerFragment = new CloudPlayerFragment(url, secretKey);
        // The boolean argument is true when no stream URL came in with the intent.
        cloudMessageFragment = new CloudMessageFragment(productKey, deviceName, TextUtils.isEmpty(url), time);
        cloudSeekFragment = new CloudSeekFragment();

        // Each fragment replaces whatever is in its own frame, so the layout must contain
        // frame_player, frame_message and frame_seek.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_player, cloudPlayerFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_message, cloudMessageFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_seek, cloudSeekFragment).commit();
        initPlayView();
        initListener();

        // Gives the activity a black status bar and clears the fullscreen and no-limits flags, so
        // the screen starts in the same state the portrait branch of onConfigurationChanged sets.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setStatusBarColor(Color.BLACK);
        window.setAttributes(layoutParams);
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


    }

    /**
     * Sets up the back and time-label clicks and builds the date picker once; onClick only shows
     * it, and a null check there covers a picker that was never built.
     */
    private void initListener() {
        binding.includeTitle.ivBack.setOnClickListener(this);
        binding.tvTime.setOnClickListener(this);
        // Calendar months are zero-based, so 0 in the start date is the first month. The range
        // runs from that fixed start up to today's date, so no future day can be picked.
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        startDate.set(2013, 0, 1);
        endDate.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

        // The type array turns on only the year, month and day wheels and hides hour, minute and
        // second. The picker opens on the current date.
        pvTime = new TimePickerBuilder(this, new CloudActivity.MyTimeSelectListener())
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.confirm))//确认按钮文字
                .setSubCalSize(12)//滚轮文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getResources().getColor(R.color.theme_blue))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_blue))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.theme_white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.theme_white))//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * Sizes the player frame for the current orientation. It is called from onCreate and after
     * every rotation.
     */
    private void initPlayView() {
        ConstraintLayout.LayoutParams playLayoutParams = (ConstraintLayout.LayoutParams) binding.framePlayer.getLayoutParams();
        if (isLongitudinal()) {
            myHeight = getResources().getDimension(R.dimen.dp_200);
            // Keeps a 16:9 ratio: a 1080 px wide screen gives 1080 / (16 / 9) = 607.5, which the
            // int cast below turns into 607 px.
            myHeight = getScreenWidth() * 1F / (16F / 9F);
            playLayoutParams.height = (int) myHeight;
            playLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // In landscape the player takes the screen height minus the seek frame's current
            // height, so the seek bar stays visible below it.
            playLayoutParams.height = getScreenHeight() - binding.frameSeek.getHeight();
            if (hasNavigationBar) {
                playLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playLayoutParams.width = getScreenWidth();
            }
        }
        binding.framePlayer.setLayoutParams(playLayoutParams);
        LogUtils.v("DevLogsizeChange", "getHeight" + binding.framePlayer.getHeight());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                if (pvTime != null) pvTime.show();
                break;
        }
    }

    /**
     * Runs when the user confirms a date in the picker. It reloads the message list for that day
     * and updates the time label.
     */
    private class MyTimeSelectListener implements OnTimeSelectListener {
        @Override
        public void onTimeSelect(Date date, View v) {
            LogUtils.d("DevLog", "选择的时间:" + SdfUtils.formatBefore(Long.valueOf(date.getTime())));
            try {
                if (cloudMessageFragment != null) {
                    // The message fragment receives the selected day in epoch milliseconds.
                    cloudMessageFragment.changeTime(date.getTime());
                }
                // When the formatted selection matches today's formatted date, the label shows the
                // "today" string instead of the date. Exceptions are swallowed, so a formatting
                // failure leaves the label unchanged.
                if (SdfUtils.formatAlarm(date.getTime()).equals(SdfUtils.formatAlarm(System.currentTimeMillis()))) {
                    binding.tvTime.setText(getText(R.string.cloud_play_today));
                } else {
                    binding.tvTime.setText(SdfUtils.formatAlarm(Long.valueOf(date.getTime())));
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPlayProgressListener(int progress, int totalTime) {
        if (cloudSeekFragment != null) {
            cloudSeekFragment.seekProgress(totalTime, progress);
        }
    }

    @Override
    public void onPlayState(boolean play) {
        if (cloudSeekFragment != null) {
            cloudSeekFragment.setPlayState(play);
        }
    }

    @Override
    public void onSeekProgressListener(int progress) {
        if (cloudPlayerFragment != null) {
            cloudPlayerFragment.seekProgress(progress);
        }
    }

    @Override
    public void onSeekEventListener(String action, boolean play) {
        if ("play".equals(action)) {
            if (cloudPlayerFragment != null) cloudPlayerFragment.setPlay(play);
        } else if ("restart".equals(action)) {
            if (cloudPlayerFragment != null) cloudPlayerFragment.playCloud();
        }
    }

    @Override
    public void onMessageClickListener(String url, String startTime) {
        if (cloudPlayerFragment != null && cloudSeekFragment != null) {
            cloudSeekFragment.setPlayState(true);
            cloudPlayerFragment.getUrl(url, startTime);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLongitudinal()) {
            BottomUIUtils.getBottomUIUtils().showBottom(this);
            binding.frameMessage.setVisibility(View.VISIBLE);
            binding.includeTitle.layoutTitle.setVisibility(View.VISIBLE);
        } else {
            BottomUIUtils.getBottomUIUtils().hideBottom(this);
            binding.frameMessage.setVisibility(View.GONE);
            binding.includeTitle.layoutTitle.setVisibility(View.GONE);
        }
        initPlayView();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup.LayoutParams layoutParams = binding.llScreen.getLayoutParams();
        int orientation = newConfig.orientation;
        // Portrait clears the fullscreen and no-limits flags and sets llScreen's width to 0.
        if (Integer.compare(orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {//竖直
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            layoutParams.width = 0;
        } else if (Integer.compare(orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {//水平
            setStatusBar(window);
            if (hasNavigationBar) {
                layoutParams.width = 0;
            } else {
                layoutParams.width = screenHeight;
            }
        }
        binding.llScreen.setLayoutParams(layoutParams);
    }

    /**
     * Puts the window into fullscreen with a black status bar, and lets the layout extend past the
     * screen limits.
     */
    public void setStatusBar(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setStatusBarColor(Color.BLACK);
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
    }
}
