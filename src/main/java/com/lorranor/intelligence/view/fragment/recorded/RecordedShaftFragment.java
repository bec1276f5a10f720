/*
 * Draws a ruler of recorded video segments for one day, marks device messages on it, and tells the
 * host when the user lets go of the cursor. The host passes a TimeLineEntity to setTimeBar, which
 * draws it and keeps it in latestTimeEntity. When pk and dn are set, setTimeBar then calls
 * loadMessage for that day, and the reply redraws the ruler with a red marker added for each
 * message. showTailoring uses getPosition to find the segment under the cursor and highlights two
 * clip ranges. Both binding and gson come from the creation callbacks, so the public methods and
 * the network reply depend on those callbacks having run.
 */
package com.lorranor.intelligence.view.fragment.recorded;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.kubi.timeruler.BaseScaleBar;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.LayoutTimeShaftBinding;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.entity.other.MyTimeBean;
import com.lorranor.intelligence.entity.other.TimeEntity;
import com.lorranor.intelligence.entity.other.TimeLineEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.model.MessageParameter;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:录屏时间
 */
public class RecordedShaftFragment extends BaseFragment implements BaseScaleBar.OnCursorListener {
    private LayoutTimeShaftBinding binding;
    /**
     * Stays null unless the host context implements RecordedShaftListener; in that case cursor
     * releases are not reported.
     */
    private RecordedShaftListener listener;
    /**
     * The timeline from the latest setTimeBar call that reached drawing; the message reply copies
     * it when it builds the marked list.
     */
    private TimeLineEntity latestTimeEntity;
    private Gson gson;
    /**
     * Only the two-argument constructor sets these. When either is empty, setTimeBar skips loading
     * messages.
     */
    private String pk, dn;

    public RecordedShaftFragment() {
    }

    public RecordedShaftFragment(String pk, String dn) {
        this.pk = pk;
        this.dn = dn;
    }

    public interface RecordedShaftListener {

        /**
         * Receives the ruler value at the point where the user released the cursor.
         */
        void onStopTouch(long mValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutTimeShaftBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface throws ClassCastException here, which
            // is ignored, so listener stays null.
            listener = (RecordedShaftListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in a field initializer, and loadMessage's success callback uses
        // it to parse the reply.
        gson = new Gson();
        binding.timeRulerBar.setOnCursorListener(this);
    }

    /**
     * Returns null if the ruler call throws, for example when the view is not yet inflated.
     */
    public MyTimeBean getTimeRulerBean() {
        MyTimeBean myTimeBean = null;
        try {
            myTimeBean = binding.timeRulerBar.getMyLineTimeBean();
        } catch (Exception e) {

        }
        return myTimeBean;

    }

    public void showTailoring(TimeLineEntity latestTimeEntity, boolean isScale) {
        try {
            // The ruler's scaling is turned off while the clip ranges are shown and turned back on
            // when they are hidden.
            binding.timeRulerBar.setScale(!isScale);
            if (isScale) {
                long cursorValue = binding.timeRulerBar.getCursorValue();
                int position = getPosition(latestTimeEntity, cursorValue);
                QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = null;
                if (position != -1) {
                    qhvcNetGodSeesRecordTimeline = latestTimeEntity.list.get(position).qhvcNetGodSeesRecordTimeline;
                }
                if (qhvcNetGodSeesRecordTimeline != null) {
                    // Worked example: with the cursor at 100,000 and a segment starting at 60,000
                    // that lasts 120,000, the first range is 85,000..115,000 (15 s on each side of
                    // the cursor). The second range is the segment's last 30 s, 150,000..180,000.
                    MyTimeBean begin = new MyTimeBean(binding.timeRulerBar.getCursorValue() - 15 * 1000, binding.timeRulerBar.getCursorValue() + 15 * 1000, Color.parseColor("#5075AEF9"));
                    MyTimeBean end = new MyTimeBean(qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS() - (30 * 1000), qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS(), Color.parseColor("#50FFA24B"));
                    binding.timeRulerBar.showMissTailoring(begin, end);
                } else {
                    // The cursor is not strictly inside any segment, so nothing is highlighted.
                    toast(R.string.toast_down_load_fail);
                }
            } else {
                binding.timeRulerBar.disMissTailoring();
            }
        } catch (NullPointerException e) {

        }

    }

    /**
     * Scans linearly and returns the first segment that strictly contains the cursor, or -1 if
     * none does. Example: for a segment with start 1000 and duration 500, a cursor at 1200
     * matches, but 1000 and 1500 do not. A null entity or list throws NullPointerException.
     */
    public int getPosition(TimeLineEntity latestTimeEntity, long cursorValue) {
        int rePosition = -1;
        for (int i = 0; i < latestTimeEntity.list.size(); i++) {
            QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = latestTimeEntity.list.get(i).qhvcNetGodSeesRecordTimeline;
            if (cursorValue > qhvcNetGodSeesRecordTimeline.getStartMS() && cursorValue < qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS()) {
                rePosition = i;
                break;
            }
        }
        return rePosition;
    }

    /**
     * Limits the ruler to the calendar day of ms. The day text from formatBefore gets the first
     * and last second of the day appended, and each string is parsed back into milliseconds.
     */
    public void setTimeBarDay(long ms) {
        String format = SdfUtils.formatBefore(ms);
        //设置起止时间
        Date dayStart = SdfUtils.parseAll(format + " 00:00:00");
        Date dayEnd = SdfUtils.parseAll(format + " 23:59:59");
        binding.timeRulerBar.setRange(dayStart.getTime(), dayEnd.getTime());
    }

    public void setTimeBar(TimeLineEntity entity) {
        try {
            // The day is taken from the first segment's start. An empty list throws here, before
            // anything is drawn or stored, and the exception is only logged.
            String oldTime = SdfUtils.formatBefore(entity.list.get(0).qhvcNetGodSeesRecordTimeline.getStartMS());
            Date dayStart = SdfUtils.parseAll(oldTime + " 00:00:00");
            binding.timeRulerBar.setColorScale(entity);
            latestTimeEntity = null;
            // Stored before loadMessage runs, so the reply merges its markers into this timeline.
            latestTimeEntity = entity;
            if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(dn)) {
                loadMessage(pk, dn, "86400", SdfUtils.formatBefore(dayStart), null);
            }
            LogUtils.d("HuaMu", "update time line success:" + SdfUtils.formatAll(entity.list.get(entity.list.size() - 1).qhvcNetGodSeesRecordTimeline.getStartMS()));
        } catch (Exception e) {
            LogUtils.d("HuaMu", "update time line error:" + e.getMessage());
        }
    }

    public void setCursorValue(long timeMillis) {
        try {
            // Moves the cursor without notifying the listener. Errors, such as a view that is not
            // yet inflated, are only logged.
            binding.timeRulerBar.setCursorValue(timeMillis);
        } catch (Exception e) {
            LogUtils.d("HuaMu", "update time line cursor error:" + e.getMessage());
        }
    }

    @Override
    public void onProgressChanged(long progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(long progress) {

    }

    @Override
    public void onStopTrackingTouch(long mValue) {
        if (listener != null) {
            // Only the release is forwarded. Progress and touch-start events are ignored.
            listener.onStopTouch(mValue);
        }
    }

    /**
     * Asynchronous. On success the ruler's colored scale is replaced by the recordings plus
     * message markers. On failure or error the reply is only logged, so the ruler keeps the
     * recordings alone.
     */
    public void loadMessage(String productKey, String deviceName, String timeRange, String date, String msgType) {
        MessageParameter msgParam = getMessageParameter(productKey, deviceName, timeRange, date, msgType);
        QilManager.getInstance().getDeviceMessageListWithProductkey(msgParam, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.d("HuaMu", "response:" + data);
                try {
                    MessageEntity messageEntity = gson.fromJson(data, MessageEntity.class);
                    List<MessageEntity.DataDTO.ItemsDTO> items = messageEntity.getData().getItems();
                    // Markers are drawn after the recorded segments, in a copy: the recordings
                    // list (shared with the player and the host) keeps only recordings.
                    List<TimeEntity> list = new ArrayList<>(latestTimeEntity.list);
                    for (int i = 0; i < items.size(); i++) {
                        MessageEntity.DataDTO.ItemsDTO itemsDTO = items.get(i);
                        // The message time is multiplied by 1000 and each marker lasts 5000 ms.
                        // Example: a ctime of 120 becomes a marker from 120,000 to 125,000.
                        QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = new QHVCNetGodSeesRecordTimeline(itemsDTO.getTdata().getCtime() * 1000L, 5000);
                        TimeEntity timeEntity = new TimeEntity(qhvcNetGodSeesRecordTimeline, Color.RED);
                        list.add(timeEntity);
                    }
                    // The copy uses latestTimeEntity as it stands when the reply arrives. A
                    // missing data or items field, a null latestTimeEntity, or a missing view
                    // throws NullPointerException, which is ignored, and the ruler is left
                    // unchanged.
                    binding.timeRulerBar.setColorScale(new TimeLineEntity(list));
                } catch (NullPointerException e) {

                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String errMsg) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onError:" + errMsg);
            }
        });
    }
}
