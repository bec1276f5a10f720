/*
 * Shows one device settings page chosen by the type extra: information, image, event, sd, senior
 * or cloud. onCreate reads the device record, the page type and the SD card state from the intent,
 * then the matching branch sets a title from resources and places a new fragment in
 * frame_information. The information page is built without the device record, and only the SD page
 * also receives the SD state. The back arrow finishes the activity.
 */
package com.lorranor.intelligence.view.activity.set;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityInformationBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.fragment.cloud.CloudFragment;
import com.lorranor.intelligence.view.fragment.set.EventFragment;
import com.lorranor.intelligence.view.fragment.set.ImageFragment;
import com.lorranor.intelligence.view.fragment.set.InformationFragment;
import com.lorranor.intelligence.view.fragment.set.SDFragment;
import com.lorranor.intelligence.view.fragment.set.SeniorFragment;

/**
 * 描述:设置-信息
 *
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityInformationBinding binding;
    private InformationFragment informationFragment;
    private ImageFragment imageFragment;
    private EventFragment eventFragment;
    private SDFragment sdFragment;
    private SeniorFragment seniorFragment;
    private CloudFragment cloudFragment;
    private String type;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    private int sdState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dataDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("detail");
        type = getIntent().getStringExtra("type");
        // Falls back to 2 when the caller sent no sdState extra.
        sdState = getIntent().getIntExtra("sdState", 2);
        initListener();

        // An unknown or missing type sets no title and adds no fragment, leaving the layout's own
        // title and an empty frame.
        if ("information".equals(type)) {
            setText(R.string.set_information_title);
            informationFragment = new InformationFragment();
            setFragment(informationFragment);
        } else if ("image".equals(type)) {
            setText(R.string.set_image);
            imageFragment = new ImageFragment(dataDTO);
            setFragment(imageFragment);
        } else if ("event".equals(type)) {
            setText(R.string.set_event);
            eventFragment = new EventFragment(dataDTO);
            setFragment(eventFragment);
        } else if ("sd".equals(type)) {
            setText(R.string.set_sd);
            // SDFragment is the only page given sdState, so the card state read by SetActivity
            // reaches it through this intent.
            sdFragment = new SDFragment(dataDTO, sdState);
            setFragment(sdFragment);
        } else if ("senior".equals(type)) {
            setText(R.string.set_senior);
            seniorFragment = new SeniorFragment(dataDTO);
            setFragment(seniorFragment);
        } else if ("cloud".equals(type)) {
            setText(R.string.set_cloud);
            cloudFragment = new CloudFragment(dataDTO);
            setFragment(cloudFragment);
        }
    }

    /**
     * Takes a string resource id, so every title here comes from resources.
     */
    public void setText(int strid) {
        this.binding.tvTitle.setText(strid);
    }

    public void setFragment(Fragment fragment) {
        // replace drops any fragment already in frame_information before adding the new one;
        // commit schedules the change instead of running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_information, fragment)
                .commit();
    }


    private void initListener() {
        this.binding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
