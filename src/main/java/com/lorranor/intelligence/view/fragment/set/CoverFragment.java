/*
 * Lets the user switch a device's cover between automatic (mode 0) and a custom image picked from
 * the gallery (mode 1). initData reads the mode cached by SetUtils into resultEntity and sets the
 * checkboxes and image to match. Choosing auto clears the locally stored image path and sends mode
 * 0. Choosing custom asks for storage read permission and opens the picker; onActivityResult then
 * shows the picked image, sends mode 1 and stores the image path under a per-device key.
 * setAttribute sends the property through QilManager. On success it writes the updated
 * resultEntity back to SetUtils; on failure or error it calls initData again.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentCoverBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.ResultEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverFragment extends BaseFragment implements View.OnClickListener {
    private FragmentCoverBinding binding;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int IMAGE_CODE = 0x0100;
    private Gson gson;
    /**
     * Set only by the one-argument constructor. Its product key and device name build the
     * stored-path key and address the device in setAttribute.
     */
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    /**
     * Starts true and becomes false only when the record's state equals "offline". If reading the
     * state throws (null record or null state), it stays true.
     */
    private boolean isOnLine = true;
    /**
     * The device's attributes as parsed in initData. setAttribute updates its cover mode after a
     * successful send.
     */
    private ResultEntity resultEntity = null;

    public CoverFragment() {
    }

    public CoverFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        this.dataDTO = dataDTO;
        try {
            isOnLine = !dataDTO.getOnlineState().equals("offline");
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCoverBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson = new Gson();
        // gson must exist before initData parses the cached attributes, and the checkboxes are set
        // before the click listeners are attached.
        initData();
        initListener();
    }

    private void initListener() {
        binding.lyCoverAuto.setOnClickListener(this);
        binding.lyCoverDiy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_cover_auto:
                // While offline, both choices only show a toast and leave the checkboxes
                // unchanged.
                if (!isOnLine) {
                    toast(R.string.toast_offline);
                    return;
                }
                // The UI switches before the device replies. The stored path is removed at once,
                // whatever the reply.
                binding.cbAuto.setChecked(true);
                binding.cbDiy.setChecked(false);
                binding.ivCover.setVisibility(View.GONE);
                SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).removeValue("sp_cover_" + dataDTO.getThirdCloudProductKey() + "_" + dataDTO.getThirdCloudDeviceName());
                setAttribute("CoverMode", 0);
                break;
            case R.id.ly_cover_diy:
                if (!isOnLine) {
                    toast(R.string.toast_offline);
                    return;
                }
                // Below API 23 the custom choice does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    chePermission();
                }
                break;
        }
    }

    //动态申请读取外部存储权限
    private void chePermission() {
        ArrayList<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Without the permission, this call requests it and returns without opening the picker.
        if (permissions.size() != 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 0X101);
            LogUtils.d("HuaMu", "没有读取权限");
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");// 开启Pictures画面Type设定为image
            startActivityForResult(intent, IMAGE_CODE);
        }
    }

    /**
     * 获取到数据，UI更新
     */
    public void initData() {
        try {
            String result = SetUtils.getSetUtils().getAttributeEntity().getData().getResult();
            resultEntity = gson.fromJson(result, ResultEntity.class);
            if (resultEntity != null) {
                int coverMode = resultEntity.getCoverMode();
                if (coverMode == 0) {
                    binding.cbAuto.setChecked(true);
                    binding.cbDiy.setChecked(false);
                } else if (coverMode == 1) {
                    binding.cbAuto.setChecked(false);
                    binding.cbDiy.setChecked(true);
                    binding.ivCover.setVisibility(View.VISIBLE);
                    //得到路径
                    String string = SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).getStringValue("sp_cover_" + dataDTO.getThirdCloudProductKey() + "_" + dataDTO.getThirdCloudDeviceName(), null);
                    if (!TextUtils.isEmpty(string)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(string);
                        binding.ivCover.setImageBitmap(bitmap);
                    } else {
                        Glide.with(getContext()).load(R.mipmap.ic_bg_placeholder_figure).into(binding.ivCover);
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a one-entry JSON object. Example: setAttribute("CoverMode", 1) sends {"CoverMode":1}.
     */
    public void setAttribute(String key, Integer val) {
        HashMap<String, Integer> setAttribtue = new HashMap<>();
        setAttribtue.put(key, val);
        String setValue = gson.toJson(setAttribtue);
        QilManager.getInstance().syncSetDevicePropertyWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), setValue, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onSuccess:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only code 0 counts as success, and any other code shows the server's msg. If
                    // code is missing or the reply is not JSON, the exception is only printed and
                    // no toast appears.
                    if (jsonObject.getInt("code") == 0) {
                        toast(R.string.toast_set);
                        //存入到共享参数中
                        if (resultEntity != null) {
                            if ("CoverMode".equals(key)) {
                                resultEntity.setCoverMode(val);
                            }
                        }
                        // Runs even when resultEntity is null, in which case Gson writes the text
                        // null back to SetUtils.
                        SetUtils.getSetUtils().setAttributeResult(gson.toJson(resultEntity));
                    } else {
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onFailure:" + request + "; Exception:" + e);
                toast(R.string.set_fail);
                // The checkboxes go back to the mode the device still has.
                initData();
            }

            @Override
            public void onError(String errMsg) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onError:" + errMsg);
                toast(R.string.set_fail);
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here. The checkboxes were not changed by the click, so nothing
        // needs to be undone.
        if (resultCode != Activity.RESULT_OK) // RESULT_OK = -1
            return;

        if (requestCode == IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            binding.ivCover.setVisibility(View.VISIBLE);
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            //好像是android多媒体数据库的封装接口，具体的看Android文档
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null) {
                try {
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
                    if (cursor.moveToFirst()) {
                        //获得图片路径所在列的索引值
                        int column_index = cursor.getColumnIndex(proj[0]);
                        //最后根据索引值获取图片路径
                        if (column_index >= 0) {
                            path = cursor.getString(column_index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // With no path, the image view is shown but keeps whatever it held before.
            if (!TextUtils.isEmpty(path)) {
                //得到路径
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                binding.ivCover.setImageBitmap(bitmap);
            }
            binding.cbDiy.setChecked(true);
            binding.cbAuto.setChecked(false);
            // Mode 1 is sent asynchronously, and the path is stored right away, null included,
            // whatever the reply.
            setAttribute("CoverMode", 1);
            SpUtils.getSpUtils(getContext(), MyApplication.ACCOUNT_NAME).putValue("sp_cover_" + dataDTO.getThirdCloudProductKey() + "_" + dataDTO.getThirdCloudDeviceName(), path);
        }
    }
}
