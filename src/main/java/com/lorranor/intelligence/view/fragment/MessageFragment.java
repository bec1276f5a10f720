/*
 * Message tab: shows the newest system notice with an unread red dot, and the alarm messages of
 * one selected device on one day, which can be filtered by event type. loadMessage gets alarm
 * pages from the IoT SDK and collects them in allItemList. showItems filters them into
 * itemsDTOList, the list AlarmAdapter shows, so a type change refilters locally without a new
 * request. The host supplies devices through setDevices. Device and type choices use one
 * PopupWindow whose RecyclerView swaps adapters, and both adapters report through onClick(type,
 * position). The system notice and read counts reload on resume and whenever the fragment is shown
 * again, through two presenters whose results arrive in the IView callbacks.
 */
package com.lorranor.intelligence.view.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentMessageBinding;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.entity.other.MesTypeEntity;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.message.MessagePagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.activity.flow.RecordedActivity;
import com.lorranor.intelligence.view.activity.image.ImageActivity;
import com.lorranor.intelligence.view.activity.message.SystemMessageActivity;
import com.lorranor.intelligence.view.adapter.AlarmAdapter;
import com.lorranor.intelligence.view.adapter.MesDeviceAdapter;
import com.lorranor.intelligence.view.adapter.MesTypeAdapter;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.model.MessageParameter;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 消息页
 * 顶部为最新一条系统消息（点击进入系统消息列表），下面是所选设备的报警消息，可按设备、消息类型、日期筛选。
 * 设备由首页加载设备列表后经MainActivity传入（setDevices），未读系统消息数经MessageListener告诉MainActivity显示红点。
 **/
public class MessageFragment extends BaseFragment implements View.OnClickListener, MyInterface.ItemTypeOnClickListener, IView.MessagePageView, IView.GetView {

    private static final String TAG = "HuaMu";

    private FragmentMessageBinding binding;
    /* 报警消息：当前日期已加载的全部消息和按类型筛选后显示的消息 */
    private List<MessageEntity.DataDTO.ItemsDTO> allItemList = new ArrayList<>();
    /**
     * Shared by reference with AlarmAdapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<MessageEntity.DataDTO.ItemsDTO> itemsDTOList = new ArrayList<>();
    private AlarmAdapter alarmAdapter;
    /* 设备和消息类型筛选 */
    private List<MesTypeEntity> deviceList = new ArrayList<>();
    private List<MesTypeEntity> typeList = new ArrayList<>();
    private MesDeviceAdapter mesDeviceAdapter;
    private MesTypeAdapter mesTypeAdapter;
    private PopupWindow popupWindow;
    private RecyclerView popupRecyclerView;
    /* 当前设备、类型（空为全部）、日期（空为今天）和下一页id */
    private MesTypeEntity device;
    /**
     * An empty string means all types, matching the type of the first entry built in initType.
     */
    private String eventType = "";
    /**
     * null means today; any other value is a date string produced by SdfUtils.formatBefore.
     */
    private String selectTime;
    /**
     * Taken from the last accepted response and sent only when loading more.
     */
    private String nextId;
    private String limit = "20";

    private MessagePagePresenter messagePagePresenter;
    private GetPresenter getPresenter;
    private MessageListener messageListener;

    /**
     * 把是否有未读消息传给宿主（MainActivity显示底部红点）
     */
    public interface MessageListener {
        void onMessageListener(boolean unreadMessages, int read);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host does not have to implement the interface; the listener then stays null and
            // read counts only drive this page's red dot.
            messageListener = (MessageListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messagePagePresenter = new MessagePagePresenter(this);
        // Created here, before onResume calls loadSystemMessage, which needs both presenters.
        getPresenter = new GetPresenter(this);

        // The adapter receives the same list instance that showItems fills.
        alarmAdapter = new AlarmAdapter(getContext(), itemsDTOList);
        alarmAdapter.setListener(this);
        binding.messageXRecyclerView.setAdapter(alarmAdapter);
        binding.messageXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        initType();
        initPopupWindow();
        initListener();
        // If setDevices ran before the view existed, device is already chosen but showDevice
        // returned early, so this call does the first load.
        showDevice();
    }

    /**
     * 消息类型，第四个参数为事件类型，与AlarmAdapter显示的类型一致
     */
    private void initType() {
        typeList.clear();
        // The all-types entry is checked by default and carries an empty type, which shows every
        // item.
        typeList.add(new MesTypeEntity("", "", getString(R.string.message_all_type), "", true));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_face_captured), "dsl.event.post.HumanPass", false));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_motion_detecting), "dsl.event.post.ObjectMotion", false));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_human_detection), "dsl.event.post.HumanDecency", false));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_decibel_detected), "dsl.event.post.DecibelDetected", false));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_human_motion), "dsl.event.post.HumanMotion", false));
        typeList.add(new MesTypeEntity("", "", getString(R.string.main_picture_capture), "dsl.event.post.PictureCapture", false));
        binding.tvMesType.setText(typeList.get(0).getName());
        binding.tvTime.setText(R.string.today);
    }

    private void initPopupWindow() {
        mesDeviceAdapter = new MesDeviceAdapter(getContext(), deviceList);
        mesDeviceAdapter.setListener(this);
        // Both popup adapters report to this fragment; onClick tells them apart by its type
        // argument.
        mesTypeAdapter = new MesTypeAdapter(getContext(), typeList);
        mesTypeAdapter.setListener(this);

        popupRecyclerView = new RecyclerView(getContext());
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        popupRecyclerView.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(popupRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touch and focus let a tap outside the popup dismiss it; this works together with
        // the background drawable set just above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    private void initListener() {
        binding.clSystem.setOnClickListener(this);
        binding.llDevice.setOnClickListener(this);
        binding.llMesType.setOnClickListener(this);
        binding.llTime.setOnClickListener(this);
        binding.messageXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from the first page and replaces the list;
                // load-more continues from nextId and appends.
                loadMessage(false);
            }

            @Override
            public void onLoadMore() {
                loadMessage(true);
            }
        });
    }

    /**
     * @param devices 首页加载到的设备（每次只有刚加载的那一页），按productKey和deviceName合并，第一台设备默认选中
     */
    public void setDevices(List<MesTypeEntity> devices) {
        if (devices == null) {
            return;
        }
        // Devices are matched on productKey and deviceName. The existing entry is kept, and an
        // incoming object for a device already listed is dropped.
        for (MesTypeEntity entity : devices) {
            boolean exist = false;
            for (MesTypeEntity old : deviceList) {
                if (TextUtils.equals(old.getProductKey(), entity.getProductKey())
                        && TextUtils.equals(old.getDeviceName(), entity.getDeviceName())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                deviceList.add(entity);
            }
        }
        // A device is chosen automatically only if none is selected yet, so later pages never
        // change the selection.
        if (device == null && deviceList.size() > 0) {
            device = deviceList.get(0);
            device.setCheck(true);
            showDevice();
        }
        // The adapter is null before onActivityCreated, which later builds it over this same
        // deviceList.
        if (mesDeviceAdapter != null) {
            mesDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示当前设备并加载它的消息；没有设备时显示空页面
     */
    private void showDevice() {
        if (binding == null) {
            return;
        }
        if (device == null) {
            // Only shows the empty view; showItems hides it again once there are items.
            binding.llNotData.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvDevice.setText(device.getName());
        loadMessage(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSystemMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires for show and hide transactions on the fragment, which onResume does not cover, so
        // both loads are repeated here.
        if (!hidden) {
            loadSystemMessage();
            loadMessage(false);
        }
    }

    /**
     * 最新一条系统消息和阅读状态统计
     */
    private void loadSystemMessage() {
        try {
            // Page and size are both 1, so the response holds only the newest notify record.
            messagePagePresenter.startLoadMessagePage(MyApplication.getAuthToken(), 1, 1, "notify");
            // The result comes back in loadGetSuccess, which picks it out by the countReadState
            // type key.
            getPresenter.startLoadLogin(UrlsEntity.countReadState, MyApplication.getAuthToken(), new HashMap<>(), UrlsTypeEntity.countReadState);
        } catch (Exception e) {
        }
    }

    /**
     * 通过IoT SDK加载当前设备当前日期的报警消息；刷新时从第一页开始并替换列表，加载更多时接着nextId追加
     */
    private void loadMessage(boolean isLoadMore) {
        if (binding == null) {
            return;
        }
        // With no usable device the spinners are stopped and nothing is requested.
        if (device == null || TextUtils.isEmpty(device.getProductKey()) || TextUtils.isEmpty(device.getDeviceName())) {
            binding.messageXRecyclerView.refreshComplete();
            binding.messageXRecyclerView.loadMoreComplete();
            return;
        }
        // Snapshots of the device and date, compared in onSuccess to drop responses that no longer
        // match the screen.
        MesTypeEntity requestDevice = device;
        String requestTime = selectTime;
        // nextId is sent only when loading more; a refresh asks for the first page.
        MessageParameter messageParameter = getMessageParameter(requestDevice.getProductKey(), requestDevice.getDeviceName(), limit, selectTime, isLoadMore ? nextId : null);
        QilManager.getInstance().getDeviceMessageListWithProductkey(messageParameter, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v(TAG, "IotSDK消息列表,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, "message response:" + response);
                // Skips all UI work when there is no binding to update.
                if (binding == null) {
                    return;
                }
                // The matching spinner is stopped before the stale check, so the loading indicator
                // ends even for a discarded response.
                if (isLoadMore) {
                    binding.messageXRecyclerView.loadMoreComplete();
                } else {
                    binding.messageXRecyclerView.refreshComplete();
                }
                // 设备或日期在请求期间被切换时丢弃这次结果
                if (requestDevice != device || !TextUtils.equals(requestTime, selectTime)) {
                    return;
                }
                // A refresh clears the old items only after its response is accepted, so a stale
                // response cannot wipe the list.
                if (!isLoadMore) {
                    allItemList.clear();
                }
                try {
                    MessageEntity messageEntity = gson.fromJson(response, MessageEntity.class);
                    if (messageEntity != null && messageEntity.getData() != null && messageEntity.getData().getItems() != null) {
                        // nextId and items change only when the parsed data contains items; a
                        // parse failure keeps the previous nextId.
                        nextId = messageEntity.getData().getNextid();
                        allItemList.addAll(messageEntity.getData().getItems());
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "message parse error:" + e.getMessage());
                }
                // Runs even after a parse failure. On a refresh the list was already cleared, so
                // the page then shows the empty view.
                showItems();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v(TAG, "IotSDK消息列表,onFailure:" + request + "; Exception:" + e);
                // A failed request leaves both lists and nextId unchanged.
                completeLoading(isLoadMore);
            }

            @Override
            public void onError(String error) {
                LogUtils.v(TAG, "IotSDK消息列表,onError:" + error);
                completeLoading(isLoadMore);
            }
        });
    }

    private void completeLoading(boolean isLoadMore) {
        if (binding == null) {
            return;
        }
        if (isLoadMore) {
            binding.messageXRecyclerView.loadMoreComplete();
        } else {
            binding.messageXRecyclerView.refreshComplete();
        }
    }

    /**
     * 按所选类型筛选已加载的消息
     */
    private void showItems() {
        // Example: of 3 loaded items, 2 with event_type dsl.event.post.ObjectMotion; choosing that
        // type shows 2, and the empty type shows 3. Items with no tdata appear only under all
        // types.
        itemsDTOList.clear();
        for (MessageEntity.DataDTO.ItemsDTO item : allItemList) {
            if (TextUtils.isEmpty(eventType)) {
                itemsDTOList.add(item);
            } else if (item != null && item.getTdata() != null && eventType.equals(item.getTdata().getEvent_type())) {
                itemsDTOList.add(item);
            }
        }
        alarmAdapter.notifyDataSetChanged();
        // The empty view follows the filtered count, not the loaded count.
        binding.llNotData.setVisibility(itemsDTOList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_system:
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
                break;
            case R.id.ll_device:
                showPopup(mesDeviceAdapter);
                break;
            case R.id.ll_mes_type:
                showPopup(mesTypeAdapter);
                break;
            case R.id.ll_time:
                showDatePicker();
                break;
        }
    }

    private void showPopup(RecyclerView.Adapter<?> adapter) {
        if (popupWindow == null) {
            return;
        }
        popupRecyclerView.setAdapter(adapter);
        // One popup serves both choices: its list gets the tapped adapter and it drops down under
        // llEnum.
        popupWindow.showAsDropDown(binding.llEnum, 0, 0);
    }

    /**
     * 日期选择，最晚为今天
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the selected date when it parses, and on today otherwise.
        if (!TextUtils.isEmpty(selectTime)) {
            try {
                calendar.setTime(SdfUtils.parseBefore(selectTime));
            } catch (Exception e) {
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            Calendar select = Calendar.getInstance();
            // DatePicker months are zero-based, the same as Calendar, so month is passed through
            // unchanged.
            select.set(year, month, dayOfMonth, 0, 0, 0);
            long ms = select.getTimeInMillis();
            String time = SdfUtils.formatBefore(ms);
            // Compares the formatBefore strings of the picked day and of now; a match sets
            // selectTime back to null.
            if (TextUtils.equals(SdfUtils.formatBefore(System.currentTimeMillis()), time)) {
                // 今天不带日期参数
                selectTime = null;
                binding.tvTime.setText(R.string.today);
            } else {
                selectTime = time;
                binding.tvTime.setText(SdfUtils.formatAlarm(ms));
            }
            // Reloads the first page for the new date; the date snapshot in loadMessage discards
            // any older request still running.
            loadMessage(false);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * @param type     0 设备，1 类型，2 报警消息，3 报警图片
     * @param position 位置
     */
    @Override
    public void onClick(int type, int position) {
        // A stale position or missing data throws NullPointerException or
        // IndexOutOfBoundsException, which is caught so the tap does nothing.
        try {
            if (type == 0) {
                for (MesTypeEntity entity : deviceList) {
                    entity.setCheck(false);
                }
                device = deviceList.get(position);
                device.setCheck(true);
                mesDeviceAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                nextId = null;
                // Reloads for the new device; the chosen type filter stays in place.
                showDevice();
            } else if (type == 1) {
                for (MesTypeEntity entity : typeList) {
                    entity.setCheck(false);
                }
                MesTypeEntity mesType = typeList.get(position);
                mesType.setCheck(true);
                eventType = mesType.getType();
                binding.tvMesType.setText(mesType.getName());
                mesTypeAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                // No request is made; the items already loaded are filtered again.
                showItems();
            } else if (type == 2) {
                // 报警时间（秒）转毫秒，进入录像回放
                long ctime = itemsDTOList.get(position).getTdata().getCtime() * 1000L;
                Intent intent = new Intent(getContext(), RecordedActivity.class);
                intent.putExtra("time", ctime);
                // The current device goes along with the time, so the playback screen knows which
                // device's recording to open.
                intent.putExtra("pk", device.getProductKey());
                intent.putExtra("dn", device.getDeviceName());
                intent.putExtra("title", device.getName());
                startActivity(intent);
            } else if (type == 3) {
                MessageEntity.DataDTO.ItemsDTO.TdataDTO tdata = itemsDTOList.get(position).getTdata();
                Intent intent = new Intent(getContext(), ImageActivity.class);
                // Both the image URL and its key from the alarm item are passed on to
                // ImageActivity.
                intent.putExtra("url", tdata.getImage().getUrl());
                intent.putExtra("secretkey", tdata.getImage().getSecretkey());
                startActivity(intent);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * 最新一条系统消息
     */
    @Override
    public void loadMessagePageSuccess(MessagePageEntity entity) {
        LogUtils.d(TAG, "load message page success:" + entity);
        try {
            // A null code passes checkSession and then throws when unboxed in code == 0; that
            // throw is caught below and the views stay unchanged.
            Integer code = entity.getCode();
            if (checkSession(code)) {
                return;
            }
            // Only the first record is shown; its created value is formatted by
            // SdfUtils.formatAll.
            if (code == 0 && entity.getData().getRecords() != null && entity.getData().getRecords().size() > 0) {
                MessagePageEntity.DataDTO.RecordsDTO recordsDTO = entity.getData().getRecords().get(0);
                binding.tvMessageName.setText(recordsDTO.getTitle());
                binding.tvMessageContext.setText(recordsDTO.getContent());
                binding.tvMessageTime.setText(SdfUtils.formatAll(recordsDTO.getCreated()));
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void loadMessagePageFail(String msg) {
        LogUtils.d(TAG, "load message page fail:" + msg);
    }

    /**
     * 阅读状态统计：data为{"read":n,"unread":m}，或[{"readState":"unread","count":m},...]
     */
    @Override
    public void loadGetSuccess(String json, String type) {
        LogUtils.d(TAG, "type: " + type + ",get success:" + json);
        // GetPresenter reports every request type through this callback; anything other than
        // countReadState is ignored.
        if (!UrlsTypeEntity.countReadState.equals(type)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // 登录失效由系统消息的请求处理，这里只认成功
            if (jsonObject.optInt("code", -1) != 0) {
                return;
            }
            int read = 0;
            int unread = 0;
            Object data = jsonObject.opt("data");
            // Two data shapes are accepted. Example array: unread 2, unread 1, read 5 gives unread
            // 3 and read 5, so the red dot shows and the listener gets (true, 5).
            if (data instanceof JSONObject) {
                read = ((JSONObject) data).optInt("read");
                unread = ((JSONObject) data).optInt("unread");
            } else if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    if ("unread".equals(item.optString("readState"))) {
                        unread += item.optInt("count");
                    } else if ("read".equals(item.optString("readState"))) {
                        read += item.optInt("count");
                    }
                }
            }
            // This page's red dot and the host's flag both depend only on unread > 0.
            binding.ivRedPoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            if (messageListener != null) {
                messageListener.onMessageListener(unread > 0, read);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "count read state error:" + e.getMessage());
        }
    }

    @Override
    public void loadGetFail(String msg, String type) {
        LogUtils.d(TAG, "type: " + type + ",get fail:" + msg);
    }

    /**
     * 登录失效的四个code：提示后2秒退出登录
     *
     * @return 是否为登录失效
     */
    private boolean checkSession(Integer code) {
        if (code == null) {
            return false;
        }
        // Each of these four codes shows its own toast and then takes the same logout path.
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
            msg.obj = getActivity();
            msg.what = 100;
            // Sends the activity with what 100 to the shared logout handler after 2000 ms;
            // returning true tells the caller to stop handling the response.
            LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and set to null; showPopup then returns early if it is called later.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
