/*
 * Backs a camera image settings screen covering cover mode, night vision, image flip and wide
 * dynamic range. On each resume it parses the stored attribute JSON from SetUtils into a
 * ResultEntity, rebuilds the night-vision wheel popup and sets the views from that state. Switch
 * toggles and the popup's confirm button go through setAttribute, which sends a one-key JSON
 * property to the device through QilManager. When the reply code is 0, setAttribute updates the
 * cached ResultEntity and writes it back to SetUtils, so the next resume shows the new value.
 * initData relies on gson, which onActivityCreated creates before onResume runs.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentImageBinding;
import com.lorranor.intelligence.databinding.LayoutWheelBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.ResultEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.view.activity.set.FeaturesActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageFragment extends BaseFragment implements View.OnClickListener {
    private FragmentImageBinding binding;
    private LayoutWheelBinding wheelBinding;
    private PopupWindow popupWindow;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    /**
     * Starts true and only the record constructor can clear it; if the record or its state is
     * null, the exception is swallowed and the device is treated as online.
     */
    private boolean isOnLine = true;
    /**
     * Null until initData parses the stored result; setAttribute skips its cache update while this
     * is null.
     */
    private ResultEntity resultEntity = null;
    private Gson gson;
    private ArrayWheelAdapter<String> wheelAdapter;
    private ArrayList<String> wheelList;
    /**
     * Set only by the wheel's item-selected listener; while it stays -1, confirming the popup
     * sends nothing.
     */
    private int wheelIndex = -1;

    /**
     * With this constructor dataDTO stays null, so setAttribute and startFeaturesActivity only
     * show the retry toast.
     */
    public ImageFragment() {
        //需要空的公共构造方法
    }

    public ImageFragment(DevicePageEntity.DataDTO.RecordsDTO data) {
        this.dataDTO = data;
        try {
            isOnLine = !data.getOnlineState().equals("offline");
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageBinding.inflate(inflater, container, false);
        // Inflated without being attached; its root becomes the popup's content in
        // initPopupWindow.
        wheelBinding = LayoutWheelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson = new Gson();
    }
    @Override
    public void onResume() {
        super.onResume();
        // initData sets the switches while their listeners are detached, and initListener attaches
        // them afterwards, so loading stored state does not send setAttribute.
        binding.switchFlip.setOnCheckedChangeListener(null);
        binding.switchBackLighting.setOnCheckedChangeListener(null);
        initData();
        initListener();
    }
    private void initListener() {
        binding.clCover.setOnClickListener(this);
        binding.layNight.setOnClickListener(this);

        binding.switchFlip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isOnLine) {
                    // Flips the switch back so it keeps showing the device's actual state while
                    // the device is offline.
                    binding.switchFlip.setChecked(!isChecked);
                    toast(R.string.toast_offline);
                } else {
                    // Flip is sent as 3 for on and 0 for off, and initData checks the switch only
                    // when the stored value is 3.
                    setAttribute("Flip", isChecked ? 3 : 0);
                }
            }
        });
        binding.switchBackLighting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isOnLine) {
                    binding.switchBackLighting.setChecked(!isChecked);
                    toast(R.string.toast_offline);
                } else {
                    // Sent as 1 for on and 0 for off, the same values initData reads back from the
                    // stored JSON.
                    setAttribute("WideDynamicRange", isChecked ? 1 : 0);
                }
            }
        });
    }
    private void initData() {
        try {
            // A null anywhere in this chain, or a null resultEntity from an empty result, throws
            // NullPointerException; the outer catch then leaves the remaining views as they were
            // laid out.
            String result = SetUtils.getSetUtils().getAttributeEntity().getData().getResult();
            LogUtils.d("HuaMu", "result:" + result);
            resultEntity = gson.fromJson(result, ResultEntity.class);
            // Runs on every resume and replaces the previous popup. It must come before the
            // setCurrentItem calls below, because those depend on the adapter set here.
            initPopupWindow();
            int coverMode = resultEntity.getCoverMode();
            // Cover mode values other than 0 and 1 leave the label text unchanged.
            if (coverMode == 0) {
                binding.tvCoverType.setText(getString(R.string.image_auto_screenshots));
            } else if (coverMode == 1) {
                binding.tvCoverType.setText(getString(R.string.image_fixed));
            }
            int nightVision = resultEntity.getNightVision();
            // Device and wheel use different orders. The device sends 0 for auto, 2 for open and 1
            // for close, while the wheel positions are 0 auto, 1 open and 2 close.
            if (nightVision == 0) {
                wheelBinding.wheelView.setCurrentItem(0);
                binding.tvNightVision.setText(R.string.image_auto_change);
            } else if (nightVision == 2) {
                wheelBinding.wheelView.setCurrentItem(1);
                binding.tvNightVision.setText(R.string.image_open);
            } else if (nightVision == 1) {
                wheelBinding.wheelView.setCurrentItem(2);
                binding.tvNightVision.setText(R.string.image_close);
            } else {
                wheelBinding.wheelView.setCurrentItem(2);
                binding.tvNightVision.setText(R.string.image_open);
            }
            try {
                // Reparses the raw string so it can tell whether the key exists. If
                // WideDynamicRange is missing, getInt throws, so the switch is left alone and the
                // row's visibility line is skipped.
                JSONObject jsonObject = new JSONObject(result);
                int wideDynamicRange = jsonObject.getInt("WideDynamicRange");
                if (wideDynamicRange == 1) {
                    binding.switchBackLighting.setChecked(true);
                } else {
                    binding.switchBackLighting.setChecked(false);
                }

                binding.layLightling.setVisibility(View.VISIBLE);//有这个属性的时候才显示补光灯设置项
            } catch (JSONException e) {
            }
            if (resultEntity.getFlip() == 3) {
                binding.switchFlip.setChecked(true);
            } else {
                binding.switchFlip.setChecked(false);
            }
        } catch (NullPointerException e) {
        }
    }

    private void initPopupWindow() {
        try {
            wheelBinding.tvSure.setOnClickListener(this);
            wheelBinding.tvCancel.setOnClickListener(this);
            wheelList = new ArrayList<String>();
            // The last argument makes the popup focusable, so together with setOutsideTouchable a
            // tap outside it closes the popup.
            popupWindow = new PopupWindow(wheelBinding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            wheelList.clear();
            // The insertion order fixes the wheel positions that initData and the tv_sure branch
            // translate to and from device values.
            wheelList.add(getString(R.string.image_auto));
            wheelList.add(getString(R.string.image_open));
            wheelList.add(getString(R.string.image_close));
            wheelAdapter = new ArrayWheelAdapter<>(wheelList);
            wheelBinding.wheelView.setCyclic(false);
            wheelBinding.wheelView.setAdapter(wheelAdapter);
            wheelBinding.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    if (position != -1) {
                        try {
                            wheelIndex = position;
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                        }
                    }
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the full window alpha that onClick lowers to 0.5. It runs on every
                    // kind of dismissal, whether by cancel, confirm or an outside tap.
                    setAlpha(getActivity(), 1.0f);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Sends a single property and reports the outcome with a toast. For example,
     * setAttribute("NightVision", 2) sends {"NightVision":2} for the record's product key and
     * device name.
     */
    public void setAttribute(String string, Integer value) {
        if (dataDTO == null) {
            toast(R.string.toast_again);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(string, value);
        String json = gson.toJson(map);
        QilManager.getInstance().syncSetDevicePropertyWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), json, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步" + ",onSuccess:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a code or msg field throws JSONException, which is only
                    // printed, so the cache is not updated.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        toast(R.string.toast_set);
                    } else {
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                    }

                    // Only a reply with code 0 changes the cached entity, so a rejected change
                    // does not reach the stored state.
                    if (resultEntity != null) {
                        if (code == 0) {
                            if ("Flip".equals(string)) {
                                resultEntity.setFlip(value);
                            }
                            if ("WideDynamicRange".equals(string)) {
                                resultEntity.setWideDynamicRange(value);
                            }
                            if ("NightVision".equals(string)) {
                                resultEntity.setNightVision(value);
                                // 2 = open, 1 = close
                                if(value==0){
                                    binding.tvNightVision.setText(R.string.image_auto_change);
                                }else if(value==1){
                                    binding.tvNightVision.setText(R.string.image_close);
                                }else if(value==2){
                                    binding.tvNightVision.setText(R.string.image_open);
                                }
                            }
                            // Stores the whole entity as JSON, and initData parses it on the next
                            // resume.
                            SetUtils.getSetUtils().setAttributeResult(gson.toJson(resultEntity));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步" + ",onLoadingBefore:" + request);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failures and errors are only logged. A switch the user toggled stays in its new
                // position even though the device did not change.
                LogUtils.v("HuaMu", "SDK设置设备属性-同步" + ",onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步" + ",onError:" + error);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_cover:
                startFeaturesActivity("cover");
                break;
            case R.id.lay_night:
                try {
                    // The freshly inflated layout is used only as the parent view that
                    // showAtLocation needs to place the popup at the bottom of the screen.
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.activity_information, null);
                    popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
                    setAlpha(getActivity(), 0.5f);
                } catch (NullPointerException e) {
                    // Reached when popupWindow is still null because initData stopped early. This
                    // builds the popup, and the user has to tap again for it to appear.
                    initPopupWindow();
                }
                break;
            case R.id.tv_cancel:
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.tv_sure:
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The popup closes before the offline check, so an offline device still gets
                    // the popup dismissed along with the toast.
                    if (!isOnLine) {
                        toast(R.string.toast_offline);
                    } else {
                        // Translates the wheel position back to the device value: position 1
                        // (open) sends 2 and position 2 (close) sends 1.
                        if (wheelIndex == 0) {
                            setAttribute("NightVision", 0);
                        } else if (wheelIndex == 1) {
                            setAttribute("NightVision", 2);
                        } else if (wheelIndex == 2) {
                            setAttribute("NightVision", 1);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens FeaturesActivity with the device record, the requested type and the current cover
     * label as its title. It only shows the retry toast if no record was given.
     */
    public void startFeaturesActivity(String type) {
        if (dataDTO == null) {
            toast(R.string.toast_again);
        } else {
            Intent intent = new Intent(getContext(), FeaturesActivity.class);
            intent.putExtra("detail", dataDTO);
            intent.putExtra("type", type);
            intent.putExtra("title", binding.tvCover.getText());
            startActivity(intent);
        }
    }
}
