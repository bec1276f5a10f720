/*
 * Lists the event types a device supports together with its push settings. On every resume, the
 * SDK is asked for the supported event types by product key, and the result replaces the contents
 * of the list the adapter shows. A second request then fetches the device's push settings. From
 * these, the "event" object stored under "<productKey>_<deviceName>" is handed to the adapter,
 * which is then refreshed. The device record is saved in the arguments as "detail" and read back
 * in onActivityCreated.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorranor.intelligence.databinding.FragmentRemindEventBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.EventEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.adapter.EventAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.model.DeviceParameter;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindEventFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 视图绑定
     */
    private FragmentRemindEventBinding binding;

    /**
     * json解析
     */
    private Gson gson;

    /**
     * 事件适配器
     */
    private EventAdapter eventAdapter;
    /**
     * The same list object is given to EventAdapter, so it is refilled with clear and addAll
     * instead of being replaced.
     */
    List<EventEntity.DataBean.SelectBean> selectBeanList;

    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    public RemindEventFragment() {}

    public RemindEventFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        this.dataDTO = dataDTO;
        // Putting the record in the arguments lets a fragment rebuilt through the no-arg
        // constructor still find it.
        Bundle args = new Bundle();
        args.putSerializable("detail", dataDTO);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRemindEventBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        dataDTO = (DevicePageEntity.DataDTO.RecordsDTO) requireArguments().getSerializable("detail");

        gson = new Gson();

        selectBeanList = new ArrayList<>();
        eventAdapter = new EventAdapter(getContext(), selectBeanList, dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), null);
        binding.recyclerRemindEvent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerRemindEvent.setAdapter(eventAdapter);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run again on each resume, so settings changed elsewhere show when the user
        // returns.
        initDeviceEvent();

    }

    /**
     * 设备事件信息获取
     */
    public void initDeviceEvent(){
        // With an empty product key neither request runs, and the list keeps its previous
        // contents.
        if (!TextUtils.isEmpty(dataDTO.getThirdCloudProductKey())) {
            QilManager.getInstance().getDeviceSupportEventTypesWithPK(dataDTO.getThirdCloudProductKey(), new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {

                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.v("HuaMu", "s:" + response);
                    EventEntity eventEntity = gson.fromJson(response, EventEntity.class);

                    // If data is null, select is null: the list is cleared, addAll throws the
                    // caught NullPointerException, and the list ends up empty.
                    List<EventEntity.DataBean.SelectBean> select = eventEntity.getData() != null ? eventEntity.getData().getSelect() : null;

                    try {
                        selectBeanList.clear();
                        selectBeanList.addAll(select);
                    } catch (NullPointerException e) {

                    }

                    // The push settings are fetched even when no event types were returned.
                    getDevicesSetListWithDeviceList(select);
                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * 获取设备推送设置列表
     * @param select 设备支持的事件类型
     */
    public void getDevicesSetListWithDeviceList(List<EventEntity.DataBean.SelectBean> select){
        DeviceParameter deviceParameter = new DeviceParameter();
        deviceParameter.setProduct_key(dataDTO.getThirdCloudProductKey());
        deviceParameter.setDevice_name(dataDTO.getThirdCloudDeviceName());
        QilManager.getInstance().getDevicesSetListWithDeviceList(deviceParameter, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "onSuccess DevicesSetListWithDevice:" + response);
                try {
                    JSONObject resultObject = new JSONObject(response);
                    JSONObject dataObject = resultObject.getJSONObject("data");
                    // The settings are keyed by product key and device name joined with "_", e.g.
                    // "pk1" and "dev1" give "pk1_dev1"; a missing key throws JSONException and
                    // leaves the adapter's event unset.
                    JSONObject jsonObject = dataObject.getJSONObject(dataDTO.getThirdCloudProductKey() + "_" + dataDTO.getThirdCloudDeviceName());
                    JSONObject event = jsonObject.getJSONObject("event");

                    eventAdapter.setEvent(event);

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // The refresh runs even when parsing failed, so changes to the list from the first
                // request still appear.
                eventAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
