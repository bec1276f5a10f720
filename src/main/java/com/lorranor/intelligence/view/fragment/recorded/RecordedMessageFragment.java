/*
 * Lists device messages for one day, fetched page by page through QilManager into a list that the
 * adapter shares. A popup calendar limited to the last month picks the day, and the arrow buttons
 * move the day by one. Tapping a row either sends its time to the host or opens the row's image.
 * setRecordsDTO must run before onActivityCreated for the first load to happen. The loader and the
 * UI handlers share itemsDTOList, nextId and selectTime, and selectTime lets a response for a day
 * that is no longer selected be discarded.
 */
package com.lorranor.intelligence.view.fragment.recorded;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.DialogDateBinding;
import com.lorranor.intelligence.databinding.FragmentRecordedMessageBinding;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.activity.cloud.CloudActivity;
import com.lorranor.intelligence.view.activity.image.ImageActivity;
import com.lorranor.intelligence.view.adapter.MessageCdAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.model.MessageParameter;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordedMessageFragment extends BaseFragment implements
        View.OnClickListener, MyInterface.ItemTypeOnClickListener {

    /**
     * Page size, passed to the SDK as a string.
     */
    private String limit = "20";

    private PopupWindow popupWindow;


    /**
     * Set by setRecordsDTO. When either value is empty, no request is made and the empty state is
     * shown instead.
     */
    private String productKey;
    private String deviceName;

    /**
     * The same instance is handed to the adapter, so it is only mutated in place and followed by
     * notifyDataSetChanged.
     */
    private List<MessageEntity.DataDTO.ItemsDTO> itemsDTOList;
    /**
     * Paging cursor from the last successful response; load more sends it, while refresh and day
     * changes send null to restart.
     */
    private String nextId;
    /**
     * Day string of the last calendar pick, or null until one is made. Each response is checked
     * against it.
     */
    private String selectTime;

    private RecordedMessageEventListener listener;
    private FragmentRecordedMessageBinding binding;
    /**
     * Popup content, inflated against the same container but not attached to it.
     */
    private DialogDateBinding dialogDateBinding;

    private Gson gson;
    private MessageCdAdapter messageCdAdapter;



    /**
     * 消息列表
     */
    public void setRecordsDTO(String productKey, String deviceName) {
        // Only stores the ids; a call after onActivityCreated does not start a load by itself.
        this.productKey = productKey;
        this.deviceName = deviceName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordedMessageBinding.inflate(inflater, container, false);
        dialogDateBinding = DialogDateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (RecordedMessageEventListener) context;
            LogUtils.d("HuaMu","record list success");
        } catch (ClassCastException e) {
            LogUtils.d("HuaMu","record list fail:"+e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson = new Gson();

        // Created before the adapter, so the adapter holds this instance.
        itemsDTOList = new ArrayList<>();

        //底部cd消息列表
        messageCdAdapter = new MessageCdAdapter(getContext(), itemsDTOList);
        messageCdAdapter.setListener(this);
        binding.recyclerViewCd.setAdapter(messageCdAdapter);
        binding.recyclerViewCd.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewCd.setDragRate(1.5f);

        if (!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceName)) {
            // The first load passes a null date, and selectTime is still null at this point, so
            // its response passes the date check in onSuccess.
            loadMessage(productKey,deviceName,limit,null,nextId,false);
        } else {
            binding.llNotData.setVisibility(View.VISIBLE);
        }
        initListener();
        initPopupWindow();
    }

    /**
     * A positive value shows the overlay with the raw float text, so 0.5 shows "0.5". Zero or a
     * negative value hides it.
     */
    public void notifyProgress(float progress){
        if(progress > 0 ){
            if(binding.flPro.getVisibility() == View.GONE){
                binding.flPro.setVisibility(View.VISIBLE);
            }
            binding.tvPro.setText(progress+"");
        }else{
            binding.flPro.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.ivReset.setOnClickListener(this);
        binding.tvTime.setOnClickListener(this);
        binding.ivTimeLeft.setOnClickListener(this);
        binding.ivTimeRight.setOnClickListener(this);
        binding.ivTypeCloud.setOnClickListener(this);

        // Refresh reloads the current day from the first page, and load more appends the page
        // after nextId.
        binding.recyclerViewCd.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMessage(productKey,deviceName,limit,selectTime,null,false);
            }

            @Override
            public void onLoadMore() {
                loadMessage(productKey,deviceName,limit,selectTime,nextId,true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                if(popupWindow != null ){
                    // Opens below the time row, shifted down 10 px, and only once initPopupWindow
                    // has run.
                    popupWindow.showAsDropDown(binding.llTime,0,10);
                }
                break;
            case R.id.iv_time_left:
                changeDataTime(-1);
                break;
            case R.id.iv_time_right:
                changeDataTime(1);
                break;
            case R.id.iv_type_cloud:
                // Cloud opens only when at least one loaded message carries an image URL. An empty
                // list counts as none. A null anywhere in the getter chain throws, and the catch
                // shows the retry toast.
                try {
                    boolean isOpenCloud = false;
                    for (int i = 0; i < itemsDTOList.size(); i++) {
                        if (!TextUtils.isEmpty(itemsDTOList.get(i).getTdata().getImage().getUrl())) {
                            isOpenCloud = true;
                        }
                    }
                    if (!isOpenCloud) {
                        toast(R.string.cloud_device_no_open);
                        return;
                    }
                    Intent intent = new Intent(getContext(), CloudActivity.class);
                    intent.putExtra("pk", productKey);
                    intent.putExtra("dn", deviceName);
                    startActivity(intent);
                }catch (Exception e){
                    toast(R.string.toast_again);
                }
                break;
            case R.id.iv_reset:
                // Only scrolls back to the first row; nothing is reloaded.
                binding.recyclerViewCd.smoothScrollToPosition(0);
                break;
        }
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(getContext(), null, R.style.Transparent_Dialog);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a tap outside dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(dialogDateBinding.getRoot());

        Date today = new Date();
        // Date.getMonth is zero-based, hence +1. The selectable range runs from the same day one
        // month back up to today. For month 3, day 15 it is month 2, day 15 to month 3, day 15. In
        // month 1 the start wraps to month 12 of the previous year.
        int month = today.getMonth() + 1;
        if (month == 1) {
            dialogDateBinding.calendarView.setRange((getYear(today) - 1), 12 , today.getDate(),
                    getYear(today),month,today.getDate());
        }else{
            dialogDateBinding.calendarView.setRange(getYear(today), month - 1 , today.getDate(),
                    getYear(today),month,today.getDate());
        }
        dialogDateBinding.calendarView.scrollToCurrent();
        dialogDateBinding.tvResult.setText(SdfUtils.formatMonth(today));

        dialogDateBinding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Zero-pads one-digit months, so month 3 reads 年03月 and month 11 reads 年11月.
                if (month < 10) {
                    dialogDateBinding.tvResult.setText(year + "年0" + month + "月");
                } else {
                    dialogDateBinding.tvResult.setText(year + "年" + month + "月");
                }
            }
        });
        //单日选中
        dialogDateBinding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Today is detected by comparing the day strings of the pick and of now. On today
                // the right arrow is dimmed to 0.5 alpha; on other days it is fully opaque.
                String newTime = SdfUtils.formatBefore(calendar.getTimeInMillis());
                String time = SdfUtils.formatBefore(new Date());
                if(time.equals(newTime)){
                    binding.tvTime.setText(R.string.today);
                    binding.ivTimeRight.setAlpha(0.5f);
                }else{
                    String dayText = SdfUtils.formatAlarm(calendar.getTimeInMillis());
                    binding.tvTime.setText(dayText);
                    binding.ivTimeRight.setAlpha(1.0f);
                }
                if(!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceName)) {
                    String date = SdfUtils.formatBefore(calendar.getTimeInMillis());
                    // selectTime is updated before the request, so any response still pending for
                    // the previous day fails the date check and is dropped.
                    selectTime = date;
                    loadMessage(productKey, deviceName, limit, date, null, false);
                    popupWindow.dismiss();
                }else{
                    popupWindow.dismiss();
                    binding.recyclerViewCd.refreshComplete();
                    binding.recyclerViewCd.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Moves the selected day by change days. change * 1000 * 60 * 60 * 24 is int arithmetic, so -1
     * gives -86,400,000 ms, which fits. java.util.Calendar months are zero-based, hence +1 before
     * scrolling the calendar view.
     */
    public void changeDataTime(int change){
        long time = dialogDateBinding.calendarView.getSelectedCalendar().getTimeInMillis();
        Date newDate = new Date(time);
        long cTime = newDate.getTime() + change * 1000 * 60 * 60 * 24;
        Date date = SdfUtils.parseAll(SdfUtils.formatAll(cTime));
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        dialogDateBinding.calendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1 ,calendar.get(java.util.Calendar.DATE));
    }

    /**
     * Reads the year as the text before the first '-' of the formatBefore output.
     */
    private int getYear(Date today) {
        String date = SdfUtils.formatBefore(today);
        return  Integer.parseInt(date.split("-")[0]);
    }


    /**
     * @param nextid  下一次调用此接口需提供
     */
    public void loadMessage(String pk, String dn, String limit, String date, String nextid,
                            boolean isLoadMore) {
        LogUtils.v("HuaMu", "IotSDK消息列表,date:" + date);

        MessageParameter messageParameter = getMessageParameter(pk,dn,limit,date,nextid);
        QilManager.getInstance().getDeviceMessageListWithProductkey(
                messageParameter, new MyCallBack() {
                    @Override
                    public void onLoadingBefore(Request request) {
                        LogUtils.v("HuaMu", "IotSDK消息列表,onLoadingBefore:" + request);
                    }

                    @Override
                    public void onSuccess(String json) {
                        LogUtils.d("HuaMu", "response:" + json);
                        // The indicator for this kind of request is stopped before the date check,
                        // so it stops even when the result is discarded.
                        if(isLoadMore){
                            binding.recyclerViewCd.loadMoreComplete();
                        }else{
                            binding.recyclerViewCd.refreshComplete();
                        }
                        // 日期在请求期间被切换时丢弃这次结果
                        if(!TextUtils.equals(date, selectTime)){
                            return;
                        }
                        // A refresh or a new day replaces the list, while load more appends to it.
                        if(!isLoadMore && itemsDTOList != null){
                            itemsDTOList.clear();
                        }
                        if (gson == null) {
                            messageCdAdapter.notifyDataSetChanged();
                            if(itemsDTOList.size() == 0){
                                binding.llNotData.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        MessageEntity entity = gson.fromJson(json, MessageEntity.class);
                        if (entity.getData() != null && entity.getData().getItems() != null) {
                            if (messageCdAdapter != null ) {
                                binding.llNotData.setVisibility(View.GONE);
                                // Overwritten on every successful page, so the next load more
                                // continues from here.
                                nextId = entity.getData().getNextid();
                                itemsDTOList.addAll(entity.getData().getItems());
                                messageCdAdapter.notifyDataSetChanged();
                            }else {
                                messageCdAdapter.notifyDataSetChanged();
                                //CD提示无数据
                                if(itemsDTOList.size() == 0) {
                                    binding.llNotData.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            //CD提示无数据
                            messageCdAdapter.notifyDataSetChanged();
                            if(itemsDTOList.size() == 0){
                                binding.llNotData.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        LogUtils.v("HuaMu", "IotSDK消息列表,onFailure:" + request + "; Exception:" + e);
                        // This callback does not know whether it served a refresh or a load more,
                        // so it stops both indicators.
                        binding.recyclerViewCd.refreshComplete();
                        binding.recyclerViewCd.loadMoreComplete();
                        toast(R.string.toast_again);
                    }

                    @Override
                    public void onError(String bizMessage) {
                        LogUtils.v("HuaMu", "IotSDK消息列表,onError:" + bizMessage);
                        binding.recyclerViewCd.refreshComplete();
                        binding.recyclerViewCd.loadMoreComplete();
                        toast(R.string.toast_again);
                    }
                }
        );


    }

    /**
     * Type 0 sends the row's ctime to the host. The long cast applies before ×1000, so the seconds
     * become milliseconds without int overflow; a ctime of 1000 becomes 1,000,000 ms. Type 1 opens
     * the row's image with its secret key. A bad position or a null field lands in the catch and
     * shows the retry toast.
     */
    @Override
    public void onClick(int type, int position) {
        try {
            if(type == 0){
                long time = (long) itemsDTOList.get(position).getTdata().getCtime() * 1000;
                if(listener != null) {
                    listener.onClickTimeListener(time);
                }
            }else if(type == 1){
                String url = itemsDTOList.get(position).getTdata().getImage().getUrl();
                String key = itemsDTOList.get(position).getTdata().getImage().getSecretkey();
                Intent intent = new Intent();
                intent.setClass(getContext(), ImageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("secretkey", key);
                startActivity(intent);
            }

        }catch (Exception e){
            toast(R.string.toast_again);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the window does not outlive the fragment. The field is nulled so a later
        // tv_time click skips showing it.
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Implemented by the host activity and cast in onAttach.
     */
    public interface RecordedMessageEventListener{
        void onClickTimeListener(long time);

    }
}
