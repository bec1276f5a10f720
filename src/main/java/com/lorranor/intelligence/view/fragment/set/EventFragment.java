/*
 * Shows two entries, people detection and remind event. Each tapped entry opens FeaturesActivity
 * with the device record, a type key and the entry's label text as the title. As soon as the view
 * is ready, it also opens the people detection screen on its own.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentEventBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.activity.set.FeaturesActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * Describe:事件中心
 */
public class EventFragment extends BaseFragment implements View.OnClickListener {
    private FragmentEventBinding binding;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    public EventFragment() {
    }

    public EventFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        // Only this constructor sets the record. Without it, every entry shows a retry toast
        // instead of opening a screen.
        this.dataDTO = dataDTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEventBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.clPeopleDetection.setOnClickListener(this);
        binding.clRemindEvent.setOnClickListener(this);
        // Runs on every onActivityCreated, so the people detection screen opens each time this
        // fragment's view is created. Any exception here is ignored.
        try {
            startFeaturesActivity("people_detection", binding.tvPeopleDetection.getText().toString());
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_people_detection:
                startFeaturesActivity("people_detection", binding.tvPeopleDetection.getText().toString());
                break;
            case R.id.cl_remind_event:
                startFeaturesActivity("remind_event", binding.tvRemindEvent.getText().toString());
                break;
        }
    }

    public void startFeaturesActivity(String type, String title) {
        if (dataDTO == null) {
            toast(R.string.toast_again);
        } else {
            Intent intent = new Intent(getContext(), FeaturesActivity.class);
            intent.putExtra("detail", dataDTO);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

}
