/*
 * Shows the second-level device types that belong to one first-level type, in a two-column grid.
 * The first-level id travels in the fragment arguments and is read back in onActivityCreated. A
 * valid id (not 0 or -1) triggers a single load whose result fills the adapter's shared list.
 * Tapping any item opens the camera binding screen and closes the host activity.
 */
package com.lorranor.intelligence.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentCameraBinding;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.net.presenter.device.DeviceTypeTwoPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.view.activity.bind.CameraActivity;
import com.lorranor.intelligence.view.adapter.CameraAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备类型列表页
 **/
public class DistributionFragment extends BaseFragment implements MyInterface.ItemOnClickListener,
        IView.DeviceTypeTwoView {

    private FragmentCameraBinding binding;

    private CameraAdapter distributionAdapter;

    private DeviceTypeTwoPresenter deviceTypeTwoPresenter;

    // 一级设备类型 id，0 或 -1 时不加载
    private int type1id = -1;

    private List<DeviceTypeTwoEntity.DataDTO> list;

    /**
     * The framework uses this constructor when it recreates the fragment; type1id then comes back
     * from the arguments in onActivityCreated.
     */
    public DistributionFragment() {
    }

    public DistributionFragment(int type1id) {
        this.type1id = type1id;
        Bundle args = new Bundle();
        args.putInt("type1id", type1id);
        // Storing the id in the arguments lets it survive recreation through the no-argument
        // constructor.
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws if the fragment was built with the no-argument constructor and
        // no arguments were ever set; the stored id then overrides the field's -1 default.
        type1id = requireArguments().getInt("type1id");
        list = new ArrayList<>();
        distributionAdapter = new CameraAdapter(getContext(), list);
        distributionAdapter.setItemOnClickListener(this);
        binding.xRecyclerView.setAdapter(distributionAdapter);
        binding.xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // For ids 0 and -1 no presenter is created and no request is made, so only the empty view
        // shows.
        if (type1id == 0 || type1id == -1) {
            binding.llNotData.setVisibility(View.VISIBLE);
        } else {
            deviceTypeTwoPresenter = new DeviceTypeTwoPresenter(this);
            deviceTypeTwoPresenter.startLoadDeviceTypeTwo(MyApplication.getAuthToken(), type1id);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position is not used; every item leads to the same screen.
        startActivity(new Intent(getContext(), CameraActivity.class));
        // Finishing the host activity removes it from the back stack, so going back from the
        // camera screen skips this list.
        getActivity().finish();
    }

    @Override
    public void loadDeviceTypeTwoSuccess(DeviceTypeTwoEntity deviceTypeTwoEntity) {
        Log.d(TAG, "device type two :" + deviceTypeTwoEntity);
        // A null entity, null data or an empty list all show the empty view and leave the current
        // rows unchanged.
        if (deviceTypeTwoEntity == null || deviceTypeTwoEntity.getData() == null ||
                deviceTypeTwoEntity.getData().size() <= 0) {
            binding.llNotData.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // Replaces the rows in place, because the adapter holds this same list object.
            list.clear();
            list.addAll(deviceTypeTwoEntity.getData());
            distributionAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            list.clear();
            binding.llNotData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDeviceTypeTwoFail(String error) {

    }
}
