/*
 * Hosts one device settings fragment, chosen by the type extra, under a title from the title
 * extra. onCreate reads the device record from the detail extra, sets the title, then builds the
 * matching fragment with that record and swaps it into frame_features; the back arrow finishes the
 * activity.
 */
package com.lorranor.intelligence.view.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityFeaturesBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.fragment.set.CoverFragment;
import com.lorranor.intelligence.view.fragment.set.FeatureFragment;
import com.lorranor.intelligence.view.fragment.set.PeopleDetectionFragment;
import com.lorranor.intelligence.view.fragment.set.RemindEventFragment;

/**
 * 描述: 设置-特性功能
 *
 */
public class FeaturesActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFeaturesBinding binding;
    private FeatureFragment featureFragment;
    private CoverFragment coverFragment;
    private PeopleDetectionFragment peopleDetectionFragment;
    private RemindEventFragment remindEventFragment;
    /**
     * One of feature, cover, people_detection or remind_event; any other value, or a missing
     * extra, leaves the frame empty.
     */
    private String type;
    private String title;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeaturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();

        // Null when the caller sent no detail extra, and the fragment is then built with null.
        dataDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("detail");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        setText(title);

        if ("feature".equals(type)) {
            featureFragment = new FeatureFragment(dataDTO);
            setFragment(featureFragment);
        } else if ("cover".equals(type)) {
            coverFragment = new CoverFragment(dataDTO);
            setFragment(coverFragment);
        } else if ("people_detection".equals(type)) {
            peopleDetectionFragment = new PeopleDetectionFragment(dataDTO);
            setFragment(peopleDetectionFragment);
        } else if ("remind_event".equals(type)) {
            remindEventFragment = new RemindEventFragment(dataDTO);
            setFragment(remindEventFragment);
        }
    }

    /**
     * Falls back to the set_title string when the title is null or empty, so a caller that sends
     * no title still gets a heading.
     */
    public void setText(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.binding.tvTitle.setText(title);
        } else {
            this.binding.tvTitle.setText(R.string.set_title);
        }
    }

    public void setFragment(Fragment fragment) {
        // replace removes any fragment already in frame_features, so a second call leaves only the
        // newer fragment shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_features, fragment)
                .commit();
    }


    private void initListener() {
        this.binding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
