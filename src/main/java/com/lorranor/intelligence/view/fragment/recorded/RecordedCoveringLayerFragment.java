/*
 * Shows the playback control overlay. Its buttons and the time ruler report to the host activity
 * through RecordedCoverEventListener, and the host pushes playback state back through the state
 * setters and setRate. The host reference is taken by casting the context in onAttach. The binding
 * only exists after onCreateView, and the ruler and button listeners are attached in
 * onActivityCreated. Every setter dereferences the binding, so none should be called before the
 * view is created.
 */
package com.lorranor.intelligence.view.fragment.recorded;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kubi.timeruler.BaseScaleBar;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentRecordedCoveringLayerBinding;
import com.lorranor.intelligence.entity.other.TimeLineEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.Date;

/**
 * @describe 回放-遮罩层
 */
public class RecordedCoveringLayerFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseScaleBar.OnCursorListener {
    /**
     * Created in onCreateView; every setter reads it.
     */
    private FragmentRecordedCoveringLayerBinding binding;
    /**
     * Stays null when the host activity does not implement the interface, and onStopTrackingTouch
     * checks for that.
     */
    private RecordedCoverEventListener coverEventListener;

    /**
     * Tag that tells rateHandler a message carries rate text.
     */
    private final int HANDLER_RATE = 0x100;
    /**
     * Posts the rate text through rateHandler, so the TextView is updated on the Looper that the
     * handler was created on rather than the caller's thread. A null or empty rate is dropped and
     * the previous text stays.
     */
    public void setRate(String rate) {
        if (!TextUtils.isEmpty(rate)) {
            Message message = Message.obtain();
            message.what = HANDLER_RATE;
            message.obj = rate;
            rateHandler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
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
    public void onStart() {
        super.onStart();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordedCoveringLayerBinding.inflate(inflater,container,false);
        LogUtils.d("HuaMu","recorded create");
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface is tolerated silently, leaving
            // coverEventListener null.
            coverEventListener = (RecordedCoverEventListener) context;
        } catch (ClassCastException e) {
        }
    }

    /**
     * The event strings sent are "ten_back", "pic", "speed", "play", "video" and "audio", and this
     * class always passes isClick as true.
     */
    public interface RecordedCoverEventListener{
        void onCoverEvent(String event,boolean isClick);
        void onCoverStopTouch(long time);
    }

    /**
     * Sets the ruler to span the whole calendar day of the first timeline entry. That entry's
     * start is reduced to a day string, then 00:00:00 and 23:59:59 are appended and parsed. An
     * entry starting mid-afternoon still yields a range from that day's midnight to 23:59:59. An
     * empty list makes get(0) throw; the exception is only logged and the ruler keeps its old
     * range.
     */
    public void setTimeBar(TimeLineEntity data ) {
        try {
            String time = SdfUtils.formatBefore(
                    data.list.get(0).qhvcNetGodSeesRecordTimeline.getStartMS());
            Date dayStart = SdfUtils.parseAll(time + " 00:00:00");
            Date dayEnd = SdfUtils.parseAll(time + " 23:59:59");
            binding.timeRulerBar.setRange(dayStart.getTime(), dayEnd.getTime());
            binding.timeRulerBar.setColorScale(data);
            // Logs the start of the last entry as a check that the whole list was read.
            LogUtils.d("HuaMu","update time line success:"+SdfUtils.formatAll(
                    Long.valueOf(data.list.get(data.list.size() - 1).qhvcNetGodSeesRecordTimeline.getStartMS())));
        } catch (Exception e) {
            LogUtils.d("HuaMu","update time line error:"+e.getMessage());
        }
    }

    /**
     * Exceptions, such as the binding not yet existing, are swallowed and the cursor stays where
     * it was.
     */
    public void setCursorValue( long time ){
        try {
            binding.timeRulerBar.setCursorValue( time);
        }catch (Exception e){
        }
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here, after the view exists, so ruler drags reach onStopTrackingTouch.
        binding.timeRulerBar.setOnCursorListener(this);
        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivTenBack.setOnClickListener(this);
        binding.ivPic.setOnClickListener(this);
        binding.ivSpeed.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ivVideo.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Back only forces the activity to portrait; no event reaches the host.
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_ten_back:
                coverEventListener.onCoverEvent("ten_back",true);
                break;
            case R.id.iv_pic:
                coverEventListener.onCoverEvent("pic",true);
                break;
            case R.id.iv_speed:
                coverEventListener.onCoverEvent("speed",true);
                break;
            case R.id.iv_play:
                coverEventListener.onCoverEvent("play",true);
                break;
            case R.id.iv_video:
                coverEventListener.onCoverEvent("video",true);
                break;
            case R.id.iv_audio:
                coverEventListener.onCoverEvent("audio",true);
                break;
        }
    }

    public void videoState(boolean state){
        if(state){
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_select);
        }else{
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_unselect);
        }
    }

    public void audioState(boolean state){
        if(state){
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_select);
        }else{
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_unselect);
        }
    }


    /**
     * true sets the white state icon and false sets the play icon.
     */
    public void playState(boolean state){
        if(state){
            binding.ivPlay.setImageResource(R.mipmap.ic_cm_state_white_unselect);
        }else{
            binding.ivPlay.setImageResource(R.mipmap.ic_cm_state_play_white_select);
        }
    }

    public void speedState(int state ){
        // Concatenating with "" turns the int into text, so 2 shows "2".
        binding.tvSpeed.setText(""+state);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
        }
    }

    @Override
    public void onProgressChanged(long dValue, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(long dValue) {

    }

    /**
     * The host is told only where a drag ended, so it can seek once per drag instead of on every
     * progress change.
     */
    @Override
    public void onStopTrackingTouch(long dValue) {
        if (coverEventListener != null) {
            coverEventListener.onCoverStopTouch(dValue);
        }
    }

}
