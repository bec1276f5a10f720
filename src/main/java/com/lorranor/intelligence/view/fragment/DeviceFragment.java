/*
 * Shows the user's devices in a paged list with pull-to-refresh and load-more, and routes item
 * actions to other screens. Page results arrive through loadDevicePageSuccess or
 * loadDevicePageFail, where isLoad decides whether rows are appended or replace the list. A "view
 * live" action first posts the device's sn and tpCode to the third-party device state endpoint.
 * The reply comes back in loadPostBodySuccess, which opens the live screen only when the device
 * reports "online". The record clicked last is kept in recordsDTO, and startLive reads it later,
 * so a newer click changes which device the live screen opens.
 */
package com.lorranor.intelligence.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentDeviceBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.cloud.ThirdDeviceStateBodyEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.device.DevicePagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.flow.LiveActivity;
import com.lorranor.intelligence.view.activity.set.SetActivity;
import com.lorranor.intelligence.view.activity.share.SharedActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.adapter.DeviceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * all of device
 **/
public class DeviceFragment extends BaseFragment implements IView.DevicePageView,
        MyInterface.ItemTypeOnClickListener, IView.PostBodyView {

    private FragmentDeviceBinding binding;

    private DeviceAdapter adapter;

    private DevicePagePresenter devicePagePresenter;
    private PostBodyPresenter postBodyPresenter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing it.
     */
    private List<DevicePageEntity.DataDTO.RecordsDTO> list;
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;

    /**
     * One-based page index; a refresh resets it to 1 and each load more increments it before the
     * request.
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * True while the current request is a load more; it decides both append versus replace and
     * which loading indicator gets stopped.
     */
    private boolean isLoad = false;
    /**
     * Extra request parameters for the state query; it is cleared before each request, so it goes
     * out empty.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public void notifyAdapter(List<DevicePageEntity.DataDTO.RecordsDTO> data, boolean isRootAdd) {
        try {
            if (data == null) {
                // A null list with isRootAdd true keeps the current rows; with isRootAdd false it
                // empties the list and shows the empty view.
                if (!isRootAdd) {
                    list.clear();
                    binding.llNotData.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            // Non-null data replaces all rows, so an empty list gives no rows and shows the empty
            // view.
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
            if (data.size() <= 0) {
                binding.llNotData.setVisibility(View.VISIBLE);
            } else {
                binding.llNotData.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        adapter = new DeviceAdapter(getContext(), list);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callbacks read devicePagePresenter only when they fire, so it only has to exist by
        // the time a refresh or load more happens.
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoad = false;
                pageNum = 1;
                devicePagePresenter.startLoadDevicePage(pageNum, pageSize, null, null,
                        MyApplication.getAuthToken());
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // Incremented before the request; loadDevicePageFail steps it back if the page
                // fails.
                pageNum++;
                devicePagePresenter.startLoadDevicePage(pageNum, pageSize, null, null,
                        MyApplication.getAuthToken());
            }
        });

        devicePagePresenter = new DevicePagePresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);
    }

    @Override
    public void loadDevicePageSuccess(DevicePageEntity devicePageEntity) {
        LogUtils.d("HuaMu", "device page : " + devicePageEntity.toString());
        try {
            if (!isLoad) {
                // On refresh the old rows are dropped; for example, with pageSize 5, a refresh
                // giving 5 records and then a load more giving 3 leaves 8 rows.
                list.clear();
            }
            List<DevicePageEntity.DataDTO.RecordsDTO> arrayList =
                    devicePageEntity.getData().getRecords();
            if (arrayList != null && arrayList.size() > 0) {
                list.addAll(arrayList);
            }
            if (list.size() <= 0) {
                binding.llNotData.setVisibility(View.VISIBLE);
            } else {
                binding.llNotData.setVisibility(View.GONE);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            list.clear();
            adapter.notifyDataSetChanged();
            binding.llNotData.setVisibility(View.VISIBLE);
        }
        // Always runs, so the list redraws and the matching indicator stops, whether or not the
        // reply parsed.
        adapter.notifyDataSetChanged();
        if (isLoad) {
            binding.recyclerView.loadMoreComplete();
        } else {
            binding.recyclerView.refreshComplete();
        }
    }

    @Override
    public void loadDevicePageFail(String error) {
        // The matching indicator is reset; a failed load more steps pageNum back so it is retried.
        if (isLoad) {
            pageNum--;
            binding.recyclerView.loadMoreComplete();
        } else {
            binding.recyclerView.refreshComplete();
        }
    }

    @Override
    public void onClick(int type, int position) {
        try {
            // The clicked record is stored before the branch, because the type 1 branch finishes
            // later in startLive through this field.
            recordsDTO = list.get(position);
            Intent intent = new Intent();
            // Type 4 opens the no-network agreement text, type 1 checks the device state before
            // going live, and types 2 and 3 open settings or sharing with the record attached.
            if (type == 4) {
                // no network
                intent.setClass(getContext(), AgreementActivity.class);
                AgreementEntity agreementEntity = new AgreementEntity(getString(R.string.agreement_no_network),
                        AgreementsEntity.getInstance().getNoNetWork());
                intent.putExtra("agreement", agreementEntity);
                startActivity(intent);
                return;
            } else if (type == 1) {
                if (hashMap != null) {
                    hashMap.clear();
                }
                if (postBodyPresenter != null) {
                    ThirdDeviceStateBodyEntity entity = new ThirdDeviceStateBodyEntity(recordsDTO.getSn(),
                            recordsDTO.getTpCode());
                    // The body is the JSON of the device's sn and tpCode; the reply is matched by
                    // the thirdDeviceState type string in loadPostBodySuccess.
                    String json = gson.toJson(entity);
                    MediaType mediaType = MediaType.parse("application/json");
                    RequestBody requestBody = RequestBody.create(mediaType, json);
                    postBodyPresenter.startLoadLogin(UrlsEntity.thirdDeviceState, MyApplication.getAuthToken(),
                            requestBody, hashMap, UrlsTypeEntity.thirdDeviceState);
                }
                return;
            } else if (type == 2) {
                intent.setClass(getContext(), SetActivity.class);
            } else if (type == 3) {
                intent.setClass(getContext(), SharedActivity.class);
            }
            intent.putExtra("deviceInfo", recordsDTO);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void startLive() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LiveActivity.class);
        // Opens the live screen for recordsDTO, meaning whichever item was clicked last.
        intent.putExtra("deviceInfo", recordsDTO);
        startActivity(intent);
    }

    @Override
    public void loadPostBodySuccess(String json, String type) {
        try {
            LogUtils.d("HuaMu", "load type :" + type + ",success:" + json);
            // Replies for any other request type are ignored.
            if (UrlsTypeEntity.thirdDeviceState.equals(type)) {
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("code");
                // Any nonzero code is shown to the user as offline.
                if (code != 0) {
                    toast(R.string.toast_offline);
                    return;
                }
                if (code == 0) {
                    // success
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Missing data or status throws a JSON exception, which the outer catch
                    // swallows, so nothing is shown.
                    String status = data.getString("status");
                    if ("online".equals(status)) {
                        // on line
                        startLive();
                    } else {
                        toast(R.string.toast_offline);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadPostBodyFail(String error, String type) {
        LogUtils.d("HuaMu", "load post type :" + type + ",fail:" + error);
        // Every failed post, whatever its type, is shown as the device being offline.
        toast(R.string.toast_offline);
    }
}
