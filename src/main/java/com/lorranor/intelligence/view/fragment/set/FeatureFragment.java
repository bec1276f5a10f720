/*
 * Inflates the special-features layout and holds the device record passed to its constructor. No
 * listeners are attached, and onClick only reads the view id, so taps have no effect.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranor.intelligence.databinding.FragmentFeatureBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * Describe:特殊功能
 */
public class FeatureFragment extends BaseFragment implements View.OnClickListener {
    private FragmentFeatureBinding binding;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    public FeatureFragment() {
    }

    public FeatureFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        this.dataDTO = dataDTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeatureBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
