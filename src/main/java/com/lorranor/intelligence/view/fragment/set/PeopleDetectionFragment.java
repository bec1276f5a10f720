/*
 * Shows and edits a device's detection settings: AI face, outline drawing, motion detection and
 * sound detection, with their sensitivities. Current values come from the attribute JSON cached in
 * SetUtils. That JSON is parsed into resultEntity and copied onto the switches and labels before
 * any listener is attached. Each switch change or confirmed wheel choice becomes a one-key
 * property map, which setAttribute sends through the QilManager SDK; a reply with code 0 writes
 * the value back into resultEntity and the cache. One popup wheel serves both sensitivities, with
 * typeIndex choosing the property and wheelIndex holding the pick, and changes are refused while
 * the device is offline.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentPeopleDetectionBinding;
import com.lorranor.intelligence.databinding.LayoutWheelBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.ResultEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.set.AreaActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleDetectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 视图绑定
     */
    private FragmentPeopleDetectionBinding binding;

    /**
     * 滚轮布局绑定
     */
    private LayoutWheelBinding wheelBinding;

    /**
     * json解析
     */
    private Gson gson;

    /**
     * 滚轮
     */
    private PopupWindow popupWindow;

    /**
     * 滚轮视图数据集合
     */
    private ArrayList<String> wheelList;
    /**
     * Adapter over wheelList; it is built in initPopupWindow after the list is filled with the six
     * choices.
     */
    private ArrayWheelAdapter<String> wheelAdapter;

    /**
     * ai人脸功能开启状态
     */
    private boolean aiFace = false;

    /**
     * Wheel item picked since the popup was last opened; -1 means nothing was picked, and the
     * confirm button then refuses to send.
     */
    private int wheelIndex = -1;
    /**
     * Which property the wheel edits: 0 sends DetectSensitivity (motion row), 1 sends
     * AudioDetectSens (sound row); any other value falls back to DetectSensitivity.
     */
    private int typeIndex = 0;

    /**
     * Set only in the constructor; it gates every switch, the area rows and the wheel confirm.
     */
    private boolean isOnLine = true;

    /**
     * Parsed copy of the cached device attributes; it stays null if parsing fails, and
     * setAttribute then skips updating it.
     */
    private ResultEntity resultEntity = null;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    /**
     * Leaves dataDTO null and isOnLine at its default true.
     */
    public PeopleDetectionFragment() {
    }

    public PeopleDetectionFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        this.dataDTO = dataDTO;

        try {
            // Only the exact state "offline" marks the device offline; if dataDTO or its state is
            // null, the exception is swallowed and isOnLine stays true.
            isOnLine = !dataDTO.getOnlineState().equals("offline");
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPeopleDetectionBinding.inflate(inflater, container, false);
        // The wheel layout is inflated without attaching it to the container, because it is later
        // shown inside a PopupWindow instead of in this fragment's view.
        wheelBinding = LayoutWheelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gson = new Gson();

        wheelList = new ArrayList<>();

        // initData runs before initListener so that setChecked calls made while seeding the
        // switches fire no listener and push nothing back to the device.
        initData();

        initListener();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        try{
            // The whole method sits in a try, so a missing attribute entity or malformed JSON
            // leaves the layout's defaults in place.
            String attributeResult = SetUtils.getSetUtils().getAttributeEntity().getData().getResult();
            LogUtils.d("HuaMu", "result:" + attributeResult);
            resultEntity = gson.fromJson(attributeResult, ResultEntity.class);
            if (resultEntity != null) {
                // The popup and wheel adapter are created first so the wheel already has its items
                // when setCurrentItem is called below.
                initPopupWindow();
                //aiFace
                if (resultEntity.getAiFace()) {
                    binding.lyAreaFace.setVisibility(View.VISIBLE);
                    binding.lyDrawBox.setVisibility(View.VISIBLE);
                    binding.switchAiFace.setChecked(true);
                } else {
                    binding.lyAreaFace.setVisibility(View.GONE);
                    binding.lyDrawBox.setVisibility(View.GONE);
                    binding.switchAiFace.setChecked(false);
                }
                //Outline
                int outline = resultEntity.getOutline();
                // Outline 0 means off and 2 means on, matching what the outline switch sends; any
                // other value leaves both the switch and the saved sp_draw_box preference
                // untouched.
                if (outline == 0) {
                    binding.switchDrawbox.setChecked(false);
                    SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).putValue("sp_draw_box", false);
                } else if (outline == 2) {
                    binding.switchDrawbox.setChecked(true);
                    SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).putValue("sp_draw_box", true);
                }
                int DetectSensitivity = resultEntity.getDetectSensitivity();
                // The sensitivity is shown as its plain number, e.g. 3 becomes "3", the same text
                // as wheel item 3.
                binding.tvSensitivity.setText(DetectSensitivity + "");
                wheelBinding.wheelView.setCurrentItem(DetectSensitivity);

                // motionDetectSwitch
                boolean motionDetectSwitch = resultEntity.getMotionDetectSwitch();
                binding.switchMotionDetect.setChecked(motionDetectSwitch);
                if (motionDetectSwitch) {
                    binding.lyAreaMove.setVisibility(View.VISIBLE);
                    binding.laySensitivity.setVisibility(View.VISIBLE);
                } else {
                    binding.lyAreaMove.setVisibility(View.GONE);
                    binding.laySensitivity.setVisibility(View.GONE);
                }

                // soundDetectSwitch
                boolean soundDetectSwitch = resultEntity.getSoundDetectSwitch();
                binding.switchSoundDetection.setChecked(soundDetectSwitch);
                int AudioDetectSens = resultEntity.getAudioDetectSens();
                binding.tvSoundSensitivity.setText(AudioDetectSens + "");
                // The sound sensitivity row is only made visible here, never hidden, so when the
                // switch is off the layout's own visibility applies.
                if (soundDetectSwitch) {
                    binding.clSoundDetection.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * 弹窗初始化
     */
    private void initPopupWindow() {
        try {
            //滚轮弹窗的宽高
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The popup is focusable and, with outside touch enabled, closes when the user taps
            // outside it.
            popupWindow = new PopupWindow(wheelBinding.getRoot(), width, height, true);
            popupWindow.setOutsideTouchable(true);

            wheelList.clear();
            // Fills six items "0" to "5", so a wheel index equals the sensitivity value and is
            // sent as is, e.g. index 4 sends 4.
            for (int i = 0; i <= 5; i++) {
                wheelList.add(i + "");
            }
            wheelAdapter = new ArrayWheelAdapter<>(wheelList);
            wheelBinding.wheelView.setCyclic(false);
            wheelBinding.wheelView.setAdapter(wheelAdapter);
            wheelBinding.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Each scroll stop overwrites wheelIndex, so confirming sends the last item
                    // the wheel settled on.
                    if (index != -1) {
                        try {
                            wheelIndex = index;
                        } catch (NullPointerException | IndexOutOfBoundsException e) {

                        }
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 监听事件初始化
     */
    private void initListener() {
        binding.lyAreaFace.setOnClickListener(this);
        binding.lyAreaMove.setOnClickListener(this);
        binding.laySensitivity.setOnClickListener(this);
        binding.clSoundDetection.setOnClickListener(this);
        wheelBinding.tvCancel.setOnClickListener(this);
        wheelBinding.tvSure.setOnClickListener(this);

        /**
         * 画框开关
         */
        binding.switchDrawbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                // Offline: the switch is put back to its previous state and a toast is shown.
                // CompoundButton does not re-notify while its listener is running, so this revert
                // triggers no second callback.
                if (!isOnLine) {
                    binding.switchDrawbox.setChecked(!isOpen);
                    toast(R.string.toast_offline);
                    return;
                }

                if (isOpen) {
                    toast(R.string.set_event_people_draw);
                }

                // The local preference is updated at once, before the device replies to the
                // property request.
                SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).putValue("sp_draw_box", isOpen);

                HashMap<String, Object> hashMap = new HashMap<>();
                // Maps the switch to the same 2/0 codes that initData reads back, e.g. on sends
                // {"Outline":2}.
                hashMap.put("Outline", isOpen ? 2 : 0);
                setAttribute(hashMap);

            }
        });

        /**
         * ai人脸开关
         */
        binding.switchAiFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (!isOnLine) {
                    binding.switchAiFace.setChecked(!isOpen);
                    toast(R.string.toast_offline);
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("AiFace", isOpen);
                setAttribute(hashMap);
                // The face rows are shown or hidden at once, whether or not the device later
                // accepts the change.
                if (isOpen) {
                    binding.lyAreaFace.setVisibility(View.VISIBLE);
                    binding.lyDrawBox.setVisibility(View.VISIBLE);
                } else {
                    binding.lyAreaFace.setVisibility(View.GONE);
                    binding.lyDrawBox.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 移动侦测开关
         */
        binding.switchMotionDetect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (!isOnLine) {
                    binding.switchMotionDetect.setChecked(!isOpen);
                    toast(R.string.toast_offline);
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("MotionDetectSwitch", isOpen);
                setAttribute(hashMap);
                // The motion area and sensitivity rows follow the switch at once, as initData does
                // for the stored value.
                if (isOpen) {
                    binding.lyAreaMove.setVisibility(View.VISIBLE);
                    binding.laySensitivity.setVisibility(View.VISIBLE);
                } else {
                    binding.lyAreaMove.setVisibility(View.GONE);
                    binding.laySensitivity.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 声音侦测开关
         */
        binding.switchSoundDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (!isOnLine) {
                    binding.switchSoundDetection.setChecked(!isOpen);
                    toast(R.string.toast_offline);
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("SoundDetectSwitch", isOpen);
                setAttribute(hashMap);
                if (isOpen) {
                    binding.clSoundDetection.setVisibility(View.VISIBLE);
                } else {
                    binding.clSoundDetection.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception thrown while handling a click is caught and ignored below.
            switch (view.getId()) {
                case R.id.ly_area_face:
                    if (!isOnLine) {
                        toast(R.string.toast_offline);
                        return;
                    }
                    Intent areaFaceIntent = new Intent(getContext(), AreaActivity.class);
                    // The area screen gets flag 1 for the face-area row and 2 for the motion-area
                    // row, plus the device record and its product key and device name.
                    areaFaceIntent.putExtra("flag", 1);
                    areaFaceIntent.putExtra("data", dataDTO);
                    areaFaceIntent.putExtra("pk", dataDTO.getThirdCloudProductKey());
                    areaFaceIntent.putExtra("dn", dataDTO.getThirdCloudDeviceName());
                    startActivity(areaFaceIntent);
                    break;
                case R.id.ly_area_move:
                    if (!isOnLine) {
                        toast(R.string.toast_offline);
                        return;
                    }
                    Intent areaMoveIntent = new Intent(getContext(), AreaActivity.class);
                    areaMoveIntent.putExtra("flag", 2);
                    areaMoveIntent.putExtra("data", dataDTO);
                    areaMoveIntent.putExtra("pk", dataDTO.getThirdCloudProductKey());
                    areaMoveIntent.putExtra("dn", dataDTO.getThirdCloudDeviceName());
                    startActivity(areaMoveIntent);
                    break;
                case R.id.lay_sensitivity:
                    try {
                        // Opening from the motion sensitivity row makes a later confirm send
                        // DetectSensitivity.
                        typeIndex = 0;
                        // The wheel opens at item 0 each time with no selection, so confirming an
                        // unmoved wheel is refused.
                        wheelBinding.wheelView.setCurrentItem(0);
                        wheelIndex = -1;
                        // A freshly inflated copy of this fragment's layout is passed as the
                        // anchor. If showing throws, the popup is rebuilt through initPopupWindow
                        // and is not shown on this tap.
                        View anchorView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_people_detection, null);
                        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        initPopupWindow();
                    }
                    break;
                case R.id.cl_sound_detection:
                    try {
                        // Opening from the sound row makes a later confirm send AudioDetectSens.
                        // As for motion, the wheel restarts at item 0 with no pick.
                        typeIndex = 1;
                        wheelBinding.wheelView.setCurrentItem(0);
                        wheelIndex = -1;
                        View anchorView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_people_detection, null);
                        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        initPopupWindow();
                    }
                    break;
                case R.id.tv_cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.tv_sure:

                    // The popup is closed before the checks, so it also closes when the send is
                    // refused.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    if (!isOnLine) {
                        toast(R.string.toast_offline);
                        return;
                    }

                    // A pick is needed. Example: the user opens the sound row and scrolls to 4, so
                    // typeIndex 1 and wheelIndex 4 send {"AudioDetectSens":4}.
                    if (wheelIndex == -1) {
                        toast(R.string.set_fail);
                        return;
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    if(typeIndex == 0){
                        //侦测灵敏度
                        map.put("DetectSensitivity", wheelIndex);
                    }else if(typeIndex == 1){
                        //音频侦测灵敏度
                        map.put("AudioDetectSens", wheelIndex);
                    }else {
                        map.put("DetectSensitivity", wheelIndex);
                    }

                    LogUtils.d("HuaMu", "----------------" + map.toString());
                    // On success, setAttribute also updates the matching sensitivity label.
                    setAttribute(map);
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Calls the named device service. A successful reply has its "msg" field shown as a toast. A
     * failure shows the reboot-success toast and, on the UI thread, opens MainActivity, while
     * onError only logs.
     */
    public void setService(String serviceName) {
        QilManager.getInstance().invokeServiceWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), serviceName, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onSuccess:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    toast(msg);
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onFailure:" + request + "; Exception:" + e);
                toast(R.string.set_reboot_success);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onError:" + error);
            }
        });
    }

    /**
     * 设置设备属性
     * @param hashMap
     */
    public void setAttribute(HashMap<String, Object> hashMap) {
        // Gson turns the map into the property JSON, e.g. {"MotionDetectSwitch":true}.
        String json = gson.toJson(hashMap);
        QilManager.getInstance().syncSetDevicePropertyWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), json, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onSuccess:" + result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    int resultInt = resultObject.getInt("code");
                    // Code 0 means the device accepted the properties; any other code shows the
                    // reply's own "msg" text.
                    if (resultInt == 0) {
                        toast(R.string.toast_set);
                    } else {
                        String msg = resultObject.getString("msg");
                        toast(msg);
                    }

                    // The casts rely on the values this class puts in the map: Integer for the
                    // sensitivities and Outline, Boolean for the three switches.
                    if (resultEntity != null && resultInt == 0) {
                        for (String key : hashMap.keySet()) {
                            LogUtils.d("HuaMu", "===" + key);
                            if ("DetectSensitivity".equals(key)) {
                                resultEntity.setDetectSensitivity((int) hashMap.get(key));
                                binding.tvSensitivity.setText(hashMap.get(key) + "");
                            }
                            if ("Outline".equals(key)) {
                                resultEntity.setOutline((int) hashMap.get(key));
                            }
                            if ("AiFace".equals(key)) {
                                LogUtils.d("HuaMu", "(boolean) hashMap.get(key):" + (boolean) hashMap.get(key));
                                resultEntity.setAiFace((boolean) hashMap.get(key));
                            }
                            if ("MotionDetectSwitch".equals(key)) {
                                resultEntity.setMotionDetectSwitch((boolean) hashMap.get(key));
                            }
                            if ("SoundDetectSwitch".equals(key)) {
                                resultEntity.setSoundDetectSwitch((boolean) hashMap.get(key));
                            }
                            if ("AudioDetectSens".equals(key)) {
                                binding.tvSoundSensitivity.setText(hashMap.get(key) + "");
                                resultEntity.setAudioDetectSens((int) hashMap.get(key));
                            }
                        }

                        // The cache is rewritten from resultEntity so that the next time this
                        // screen is built, initData reads the values just set.
                        SetUtils.getSetUtils().setAttributeResult(gson.toJson(resultEntity));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onFailure:" + request + "; Exception:" + e);
                // A failed request only shows a toast; switches and rows already changed on screen
                // are not reverted.
                toast(R.string.set_fail);
            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onError:" + error);
            }
        });
    }
}
