/*
 * Lists the user's cloud devices, opens the payment screen for a tapped device, and links to the
 * order list. Every onResume sends a GET for the device list through GetPresenter. The presenter
 * calls back loadGetSuccess or loadGetFail with the request type, and a success fills the
 * adapter's list in place. Certain response codes show a toast and schedule a delayed logout.
 */
package com.lorranor.intelligence.view.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivityCloudDeviceBinding;
import com.lorranor.intelligence.entity.cloud.CloudDeviceListEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.CloudDeviceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudDeviceActivity extends BaseActivity implements View.OnClickListener, MyInterface.ItemOnClickListener, IView.GetView {
    private ActivityCloudDeviceBinding binding;
    private CloudDeviceAdapter adapter;
    private Gson gson = new Gson();
    private GetPresenter getPresenter;
    /**
     * This same list instance is shared with CloudDeviceAdapter, so it is only cleared and
     * refilled, never replaced; a new list would leave the adapter showing stale data.
     */
    private List<CloudDeviceListEntity.DataDTO> list;
    /**
     * Request parameters; cleared before each load, so the device-list request is sent with no
     * parameters.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCloudDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitle.tvTitle.setText(R.string.cloud_device_title);
        initData();
        initListener();
        // The presenter is built last, before the first onResume, which relies on it to start the
        // load.
        getPresenter = new GetPresenter(this);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list after the user returns from the payment or
        // order screens.
        super.onResume();
        hashMap.clear();
        getPresenter.startLoadLogin(UrlsEntity.cloudDeviceList, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.cloudDeviceList);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new CloudDeviceAdapter(this, list);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {
        binding.includeTitle.ivBack.setOnClickListener(this);
        binding.ivOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_order:
                Intent intent = new Intent(CloudDeviceActivity.this, CloudOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the shared list the adapter draws from. The device id is sent as a
        // string extra.
        CloudDeviceListEntity.DataDTO dataDTO = list.get(position);
        Intent intent = new Intent(CloudDeviceActivity.this, CloudPayEntryActivity.class);
        intent.putExtra("deviceId", dataDTO.getId() + "");
        startActivity(intent);
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("DevLog", "type:" + type + ",result:" + result);
        try {
            if (UrlsTypeEntity.cloudDeviceList.equals(type)) {
                CloudDeviceListEntity cloudDeviceListEntity = gson.fromJson(result, CloudDeviceListEntity.class);
                Integer code = cloudDeviceListEntity.getCode();
                // These four codes each show their own toast and then send message 100, carrying
                // this activity, to the logout handler 2000 ms later, leaving the toast time to be
                // seen. A null code throws NullPointerException when unboxed, and the catch below
                // swallows it.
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
                    Message message = Message.obtain();
                    message.obj = this;
                    message.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                } else {
                    // The empty view is shown first and hidden only when a successful response
                    // holds at least one device, so a nonzero code or an empty list leaves it
                    // visible.
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                    if (code != 0) {
                        return;
                    }
                    // This local list shadows the field; the field is reached through this.list
                    // below.
                    List<CloudDeviceListEntity.DataDTO> list = cloudDeviceListEntity.getData();
                    if (list != null && list.size() > 0) {
                        binding.includeNoData.llNotData.setVisibility(View.GONE);
                    }
                    // Clearing before addAll means a successful response with null data empties
                    // the screen instead of keeping old entries.
                    this.list.clear();
                    if (list != null) {
                        this.list.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | JsonParseException e) {

        }
    }

    @Override
    public void loadGetFail(String message, String type) {
        LogUtils.d("DevLog", "type:" + type + ",get fail message:" + message);
        binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
    }
}
