/*
 * Shows the devices the user has shared and reloads them from the server each time the page
 * resumes or is pulled down to refresh. DeviceSharePresenter runs the request and reports back
 * through loadDeviceShareSuccess or loadDeviceShareFail. The success path ends the refresh spinner
 * and checks for codes that end the session, which force a logout. Otherwise it rebuilds
 * deviceList in place and shows the empty view when there is nothing to list. Tapping a row opens
 * DeviceShareActivity for that entry.
 */
package com.lorranor.intelligence.view.fragment.myshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentMyShareDeviceBinding;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.net.presenter.device.DeviceSharePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.user.DeviceShareActivity;
import com.lorranor.intelligence.view.adapter.ShareDeviceAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-设备分享：查询我分享过的设备
 */
public class MyShareDeviceFragment extends BaseFragment implements IView.DeviceShareView, MyInterface.ItemOnClickListener {
    /**
     * Set in onCreateView and used by every later view update, so no view work may run before that
     * call.
     */
    private FragmentMyShareDeviceBinding binding;
    // 查询我的分享设备的presenter
    private DeviceSharePresenter deviceSharePresenter;

    // 适配器
    private ShareDeviceAdapter shareDeviceAdapter;
    // 返回数据结果
    private List<DeviceShareEntity.DataDTO> deviceList;
    // 是否加载更多
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyShareDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter is created here, before onResume first uses it, and initData relies on the
        // binding made in onCreateView.
        super.onActivityCreated(savedInstanceState);

        // 初始化presenter
        deviceSharePresenter = new DeviceSharePresenter(this);

        // 初始化数据
        initData();
    }

    @Override
    public void onResume() {
        // The list is fetched again on every resume, so changes made on the share page show up on
        // return.
        super.onResume();

        // 查询我的设备分享
        deviceSharePresenter.startLoadDeviceShare(MyApplication.getAuthToken());
    }

    private void initData() {
        deviceList = new ArrayList<>();

        // 适配器
        shareDeviceAdapter = new ShareDeviceAdapter(getContext(), deviceList);
        // Row taps come back to onItemClick with the adapter position.
        shareDeviceAdapter.setListener(this);

        binding.xRecyclerView.setAdapter(shareDeviceAdapter);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is not paged: a refresh reloads it whole and load more has nothing to add.
        binding.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override//下拉刷新
            public void onRefresh() {
                // isLoad is never set true in this fragment, so every success is handled as a
                // refresh that replaces the list.
                isLoad = false;

                // 查询我的设备分享
                deviceSharePresenter.startLoadDeviceShare(MyApplication.getAuthToken());
            }

            @Override//加载更多
            public void onLoadMore() {
                binding.xRecyclerView.loadMoreComplete();
            }
        });
    }

    // 查询我的分享设备成功返回
    @Override
    public void loadDeviceShareSuccess(DeviceShareEntity deviceShareEntity) {
        LogUtils.d("HuaMu", "load device share success:" + deviceShareEntity);
        // Stops whichever indicator started the request; with isLoad always false this is the
        // refresh spinner.
        if (isLoad) {
            binding.xRecyclerView.loadMoreComplete();
        } else {
            binding.xRecyclerView.refreshComplete();
        }

        // A null entity throws at getCode, and the catch swallows it so the null branch below can
        // handle it.
        try {
            Integer code = deviceShareEntity.getCode();
            // Each of these four codes ends the session: it shows its own toast, then schedules a
            // forced logout.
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
                // 如果token过期则强制退出登录
                Message message = Message.obtain();
                // The message carries the hosting activity with what = 100 for
                // LogoutUtils.logOutHandler and is posted 2000 ms later. The return leaves the
                // list untouched.
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                return;
            }
        } catch (Exception ignored) {
        }

        if (deviceList == null){
            deviceList = new ArrayList<>();
        }

        // A refresh empties the old rows before new ones are added, so a reload never duplicates
        // entries.
        if (!isLoad) {
            deviceList.clear();
        }

        // Each no-data branch shows llNotData and notifies the adapter, so rows cleared above also
        // vanish from the screen.
        if (deviceShareEntity == null) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareDeviceAdapter.notifyDataSetChanged();
        }
        else if (deviceShareEntity.getCode() != 0) {
            // 没有数据
            if (!TextUtils.isEmpty(deviceShareEntity.getMsg())) {
                // The server message is shown only when it is non-empty; the empty view appears
                // either way.
                toast(deviceShareEntity.getMsg());
            }
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareDeviceAdapter.notifyDataSetChanged();
        }
        else if (deviceShareEntity.getData() == null) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareDeviceAdapter.notifyDataSetChanged();
        }
        else if (deviceShareEntity.getData().size() <= 0) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareDeviceAdapter.notifyDataSetChanged();
        }
        else {
            // 有数据
            binding.include.llNotData.setVisibility(View.GONE);

            // 记录
            deviceList.addAll(deviceShareEntity.getData());
            // This is the only branch that hides the empty view.
            shareDeviceAdapter.notifyDataSetChanged();
        }
    }

    // 查询我的分享设备失败返回
    @Override
    public void loadDeviceShareFail(String message) {

    }

    // 点击设备后，打开设备分享页面
    @Override
    public void onItemClick(int position) {
        try {
            // position indexes deviceList; a NullPointerException in this block shows the
            // try-again toast instead of opening the page.
            DeviceShareEntity.DataDTO deviceData = deviceList.get(position);

            Intent intent = new Intent(getContext(), DeviceShareActivity.class);
            // The whole entry goes to DeviceShareActivity under the key "device".
            intent.putExtra("device", deviceData);
            startActivity(intent);
        } catch (NullPointerException e) {
            toast(R.string.toast_again);
        }
    }
}
