/*
 * Shows one device's message list in a paged, pull-to-refresh list, filtered by a day picked from
 * a pop-up calendar, and opens recorded-video, cloud or image screens from it. setRecordsDTO
 * supplies the device, and a property query then stores an SD state that gates the recorded-video
 * actions. Each load goes through loadMessage, which fills the list shared with the adapter and
 * keeps nextId for paging. selectTime is the day of the most recent query, and responses whose day
 * differs from it are dropped. Day changes go through the calendar, either by tapping a date or by
 * stepping one day with the arrows.
 */
package com.lorranor.intelligence.view.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.DialogDateBinding;
import com.lorranor.intelligence.databinding.FragmentLiveMessageBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.view.activity.cloud.CloudActivity;
import com.lorranor.intelligence.view.activity.flow.RecordedActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageFragment extends BaseFragment implements View.OnClickListener, MyInterface.ItemTypeOnClickListener {

    /**
     * Set in onCreateView and read by every UI method, so those run only once the view exists.
     */
    private FragmentLiveMessageBinding binding;
    /**
     * Inflated with the main view but never attached to it; it becomes the popup's content in
     * initPopupWindow, which needs it to exist first.
     */
    private DialogDateBinding dialogDateBinding;
    private MessageCdAdapter messageCdAdapter;//适配器
    private PopupWindow popupWindow;
    private Gson gson;
    /**
     * Page size, sent as text with each message query.
     */
    private String limit="20";//分页条数
    /**
     * Stays null until a calendar date is picked; the null query from onActivityCreated also
     * matches it, so that result is kept.
     */
    private String selectTime;//查询时间
    /**
     * The same list object is handed to the adapter, so loadMessage clears or appends to it and
     * then notifies the adapter instead of passing a new list.
     */
    private List<MessageEntity.DataDTO.ItemsDTO> itemsDTOList;
    /**
     * Paging cursor from the last successful response; only load-more sends it, while refresh and
     * date picks send null to start over.
     */
    private String nextId;
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;//记录详细实体类
    /**
     * Stays 0 until getDeviceAtt succeeds; values 2, 4 and 5 block the recorded-video actions in
     * both onClick methods.
     */
    private int sdState;

    /**
     * May run before the view exists; it only stores the device and starts the property query, and
     * the first message load waits for onActivityCreated.
     */
    public void setRecordsDTO(DevicePageEntity.DataDTO.RecordsDTO recordsDTO) {
        this.recordsDTO = recordsDTO;
        // The query needs both the product key and the device name, so a device missing either one
        // leaves sdState at 0.
        if (recordsDTO!=null&&!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey())&&!TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName())){
            getDeviceAtt(recordsDTO.getThirdCloudProductKey(),recordsDTO.getThirdCloudDeviceName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveMessageBinding.inflate(inflater, container, false);
        dialogDateBinding=DialogDateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson = new Gson();
        itemsDTOList = new ArrayList<>();//消息数据
        // Built here, after setRecordsDTO may have run, so the first load below already has a list
        // and adapter to fill.
        messageCdAdapter = new MessageCdAdapter(getContext(), itemsDTOList);//适配器
        //设置条目点击监听
        messageCdAdapter.setListener(this);
        //设置适配器
        binding.recyclerViewCd.setAdapter(messageCdAdapter);
        //显示是线性列表
        binding.recyclerViewCd.setLayoutManager(new LinearLayoutManager(getContext()));

        // With no device there is nothing to query, so the empty placeholder is shown and both
        // list spinners are later closed at once by their listeners.
        if (recordsDTO==null){
            binding.llNotData.setVisibility(View.VISIBLE);
        }else {
            // Uses the initial null day, so this first page comes from the default query and still
            // passes the selectTime check while no date is picked.
            loadMessage(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), limit, null, nextId, false);
        }
        //初始化监听
        initListener();
        //初始化弹窗日历
        initPopupWindow();

    }

    /**
     * The response is parsed twice: Gson maps it to AttributeEntity, which is also stored in the
     * SetUtils singleton, and then data.result, itself a JSON string, is read for its integer
     * SdState.
     */
    public void getDeviceAtt(String thirdCloudProductKey, String thirdCloudDeviceName) {
        QilManager.getInstance().syncGetDevicePropertyWithProductkey(thirdCloudProductKey, thirdCloudDeviceName, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK获取设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "SDK获取设备属性-同步,onSuccess:" + response);
                try {
                    AttributeEntity attributeEntity = gson.fromJson(response, AttributeEntity.class);
                    SetUtils.getSetUtils().setAttributeEntity(attributeEntity);
                    String result = attributeEntity.getData().getResult();
                    JSONObject object=new JSONObject(result);
                    sdState = object.getInt("SdState");


                } catch (JSONException |NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK获取设备属性-同步,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "SDK获取设备属性-同步,onError:" + error);
            }
        });
    }

    /**
     * A positive value shows the overlay and prints the float as is, for example 42.5 as "42.5";
     * zero or a negative value hides it.
     */
    public void notifyProgress(float progress) {

        if (progress>0){
            if (binding.flPro.getVisibility()==View.GONE){
                binding.flPro.setVisibility(View.VISIBLE);
            }
            binding.tvPro.setText(""+progress);
        }else {
            binding.flPro.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.ivReset.setOnClickListener(this);
        binding.tvTime.setOnClickListener(this);
        binding.ivTimeLeft.setOnClickListener(this);
        binding.ivTimeRight.setOnClickListener(this);
        binding.ivTypeCd.setOnClickListener(this);
        binding.ivTypeCloud.setOnClickListener(this);
        // Refresh reloads from the first page of the picked day, and load more continues from
        // nextId; without a device each one just stops its own spinner.
        binding.recyclerViewCd.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (recordsDTO==null){
                    binding.recyclerViewCd.refreshComplete();
                }else {
                    loadMessage(recordsDTO.getThirdCloudProductKey(),recordsDTO.getThirdCloudDeviceName(),limit,selectTime,null,false);
                }

            }

            @Override
            public void onLoadMore() {
                if (recordsDTO==null){
                    binding.recyclerViewCd.loadMoreComplete();
                }else {
                    loadMessage(recordsDTO.getThirdCloudProductKey(),recordsDTO.getThirdCloudDeviceName(),limit,selectTime,nextId,true);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reset:
                //滚动到列表顶部
                binding.recyclerViewCd.smoothScrollToPosition(0);
                break;
            case R.id.tv_time:
                //显示
                if (popupWindow != null) {
                    // Anchored under the time bar, 10 pixels down; the null check covers clicks
                    // after onDestroy has cleared the popup.
                    popupWindow.showAsDropDown(binding.llTime, 0, 10);
                }
                break;
            case R.id.iv_time_left:
                // Steps one day back through the calendar, so the date text and the query follow
                // from its selection handling.
                changeDataTime(-1);
                break;
            case R.id.iv_time_right:
                changeDataTime(1);
                break;
            case R.id.iv_type_cd: {
                try {
                    // Each blocked state gets its own toast and returns before any Intent is
                    // built.
                    if (sdState==2) {
                        toast(R.string.set_sd_state_error);
                        return;
                    } else if (sdState==4) {
                        toast(R.string.set_sd_state_formatting);
                        return;
                    } else if (sdState==5) {
                        toast(R.string.set_sd_state_no_have);
                        return;
                    }

                    Intent intent = new Intent(getContext(), RecordedActivity.class);
                    intent.putExtra("pk", recordsDTO.getThirdCloudProductKey());
                    intent.putExtra("dn", recordsDTO.getThirdCloudDeviceName());
                    if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                        intent.putExtra("title", recordsDTO.getDeviceAlias());
                    } else {
                        intent.putExtra("title", recordsDTO.getName());
                    }

                    // A missing device makes the calls on recordsDTO throw, and that
                    // NullPointerException is swallowed, so the tap does nothing.
                    startActivity(intent);
                }catch (NullPointerException e){

                }
                break;
            }
            case R.id.iv_type_cloud: {
                try {
                    boolean isCloud = false;
                    // The cloud screen opens if any loaded message carries a non-empty image URL;
                    // an empty list therefore gets the not-opened toast.
                    for (int i = 0; i < itemsDTOList.size(); i++) {
                        if (!TextUtils.isEmpty(itemsDTOList.get(i).getTdata().getImage().getUrl())) {
                            isCloud = true;
                        }
                    }
                    if (!isCloud) {
                        toast(R.string.cloud_device_no_open);
                    } else {
                        Intent intent = new Intent(getContext(), CloudActivity.class);
                        intent.putExtra("pk", recordsDTO.getThirdCloudProductKey());
                        intent.putExtra("dn", recordsDTO.getThirdCloudDeviceName());
                        startActivity(intent);
                    }
                }catch (Exception e){
                    toast(R.string.toast_again);
                }
                break;
            }
        }
    }

    private void initPopupWindow() {
        // Focusable plus outside-touchable lets a tap outside close the popup.
        popupWindow = new PopupWindow(getContext(), null, R.style.Transparent_Dialog);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(dialogDateBinding.getRoot());

        Date date = new Date();

        // Date.getMonth is zero-based, so this makes January 1.
        int month = date.getMonth() + 1;
        // The selectable range runs from the same day one month earlier up to today. In January
        // the start month 0 is replaced by December of the previous year, so January 15 gives a
        // range from December 15 to January 15.
        if (month == 1) {
            dialogDateBinding.calendarView.setRange(getYear(date)-1, 12, date.getDate(), getYear(date), month, date.getDate());

        } else {
            dialogDateBinding.calendarView.setRange(getYear(date), month - 1, date.getDate(), getYear(date), month, date.getDate());
        }
        dialogDateBinding.calendarView.scrollToCurrent();
        dialogDateBinding.tvResult.setText(SdfUtils.formatMonth(date));
        dialogDateBinding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Pads one-digit months, so March shows as year, "03" and the month label.
                if (month < 10) {
                    dialogDateBinding.tvResult.setText(year + getString(R.string.year) + "0" + month + getString(R.string.month));
                } else {
                    dialogDateBinding.tvResult.setText(year + getString(R.string.year) + month + getString(R.string.month));
                }
            }
        });
        dialogDateBinding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                String time = SdfUtils.formatBefore(calendar.getTimeInMillis());
                // A date equal to today's formatted date shows the today label and dims the right
                // arrow to half opacity; any other date shows its own text at full opacity.
                if (SdfUtils.formatBefore(new Date()).equals(time)) {
                    binding.tvTime.setText(R.string.today);
                    binding.ivTimeRight.setAlpha(0.5f);
                } else {
                    String dayText = SdfUtils.formatAlarm(calendar.getTimeInMillis());
                    binding.tvTime.setText(dayText);
                    binding.ivTimeRight.setAlpha(1f);
                }

                // Without a device the popup still closes and both list spinners are stopped,
                // since no query will finish them.
                if (recordsDTO==null){
                    popupWindow.dismiss();
                    binding.recyclerViewCd.refreshComplete();
                    binding.recyclerViewCd.loadMoreComplete();
                }else {
                    String date = SdfUtils.formatBefore(calendar.getTimeInMillis());
                    // selectTime is updated before the request, so a response for the earlier day
                    // no longer matches it and is discarded.
                    selectTime = date;
                    loadMessage(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), limit, date, null, false);
                    popupWindow.dismiss();
                }


            }
        });


    }

    //加减日期
    public void changeDataTime(int value) {
        // Adds value days in milliseconds to the selected date, then formats and re-parses it with
        // SdfUtils. Both steps use SdfUtils's formats. For value 1 the step is 86,400,000 ms,
        // which fits in int arithmetic.
        Date month = SdfUtils.parseAll(SdfUtils.formatAll(new Date(dialogDateBinding.calendarView.getSelectedCalendar().getTimeInMillis()).getTime() + value * 1000 * 60 * 60 * 24));
        java.util.Calendar c = java.util.Calendar.getInstance(); //获取日历实例
        c.setTime(month);
        //跳到固定某年某月某日
        dialogDateBinding.calendarView.scrollToCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DATE));
    }

    /**
     * Takes the text before the first dash of SdfUtils.formatBefore as the year, so it relies on
     * that format putting a year first.
     */
    private int getYear(Date date) {
        String day = SdfUtils.formatBefore(date);
        String[] yearMonth = day.split("-");
        return Integer.parseInt(yearMonth[0]);

    }

    /**
     * A non-load-more call replaces the list, and a load-more call appends to it. The failure and
     * error callbacks log and stop the matching spinner.
     */
    public void loadMessage(String pk, String dn, String limit, String time, String nextId, boolean isLoadMore) {
        LogUtils.v("HuaMu", "IotSDK消息列表,date:" + time);
        // nextId is null for a refresh or a date pick and the stored cursor for load more; time
        // null asks without a day.
        MessageParameter messageParameter = getMessageParameter(pk, dn, limit, time, nextId);
        QilManager.getInstance().getDeviceMessageListWithProductkey(messageParameter, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d("HuaMu", "response:" + response);

                // Runs before the day check, so the spinner also stops for responses that are then
                // dropped.
                completeLoading(isLoadMore);
                // 日期在请求期间被切换时丢弃这次结果
                if (!TextUtils.equals(time, selectTime)) {
                    return;
                }
                // Clearing happens before parsing, so a refresh whose response has no items leaves
                // the list empty and shows the placeholder below.
                if (!isLoadMore && itemsDTOList != null) {
                    itemsDTOList.clear();
                }

                if (gson==null){
                    messageCdAdapter.notifyDataSetChanged();
                    if (itemsDTOList.size() == 0) {
                        binding.llNotData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                MessageEntity messageEntity = gson.fromJson(response, MessageEntity.class);

                // Missing data or items adds nothing, and the placeholder is shown only if the
                // list is still empty, so an empty load-more page keeps the rows already shown.
                if (messageEntity.getData() == null || messageEntity.getData().getItems() == null) {
                    messageCdAdapter.notifyDataSetChanged();
                    if (itemsDTOList.size() == 0) {
                        binding.llNotData.setVisibility(View.VISIBLE);
                    }
                    return;

                } else {
                    if (messageCdAdapter == null) {
                        messageCdAdapter.notifyDataSetChanged();
                        if (itemsDTOList.size() == 0) {
                            binding.llNotData.setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        binding.llNotData.setVisibility(View.GONE);
                        // The cursor is replaced only when items arrive, so the next load more
                        // continues after this page.
                        LiveMessageFragment.this.nextId = messageEntity.getData().getNextid();
                        itemsDTOList.addAll(messageEntity.getData().getItems());
                        messageCdAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onFailure:" + request + "; Exception:" + e);
                completeLoading(isLoadMore);
            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "IotSDK消息列表,onError:" + error);
                completeLoading(isLoadMore);
            }
        });
    }

    /**
     * Each load ends only the spinner it started, so a refresh result does not stop a load-more
     * spinner or the reverse.
     */
    private void completeLoading(boolean isLoadMore) {
        if (isLoadMore) {
            binding.recyclerViewCd.loadMoreComplete();
        } else {
            binding.recyclerViewCd.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the fragment, and the null check is what
        // the time click then tests.
        if (popupWindow!=null){
            popupWindow.dismiss();
            popupWindow=null;
        }
    }

    /**
     * Item type 0 opens recorded video at the message time, type 1 opens the message image, and a
     * missing device or field ends in a swallowed NullPointerException.
     */
    @Override
    public void onClick(int itemType, int position) {
        try {
            Intent intent = new Intent();
            if (itemType == 0) {

                // Uses the same SD-state gate as the recorded-video button, with the same toasts.
                if (sdState==2) {
                    toast(R.string.set_sd_state_error);
                    return;
                } else if (sdState==4) {
                    toast(R.string.set_sd_state_formatting);
                    return;
                } else if (sdState==5) {
                    toast(R.string.set_sd_state_no_have);
                    return;
                }

                // The time is in seconds and the extra is in milliseconds. The long literal keeps
                // the multiplication in long arithmetic, so 1,000 s becomes 1,000,000 ms without
                // int overflow.
                long ctime = itemsDTOList.get(position).getTdata().getCtime() * 1000L;
                intent.setClass(getContext(), RecordedActivity.class);
                intent.putExtra("time", ctime);
                intent.putExtra("pk", recordsDTO.getThirdCloudProductKey());
                intent.putExtra("dn", recordsDTO.getThirdCloudDeviceName());
            } else if (itemType == 1) {
                String url = itemsDTOList.get(position).getTdata().getImage().getUrl();
                // The URL and its secret key are passed unchanged; ImageActivity receives both and
                // uses them to show the image.
                String secretkey = itemsDTOList.get(position).getTdata().getImage().getSecretkey();
                intent.setClass(getContext(), ImageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("secretkey", secretkey);
            }
            startActivity(intent);
        }catch (NullPointerException e){

        }
    }
}
