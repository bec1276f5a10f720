/*
 * Shows the user's shares as two swipeable tabs, devices first and friends second, each backed by
 * its own fragment. onCreate inflates the view binding. initData then builds the fragment and
 * title lists, hands them to a PagerAdapter and links the tab strip to the pager. initListener
 * only wires the back arrow, which closes the screen.
 */
package com.lorranor.intelligence.view.activity.share;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityMyShareBinding;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.PagerAdapter;
import com.lorranor.intelligence.view.fragment.myshare.MyShareDeviceFragment;
import com.lorranor.intelligence.view.fragment.myshare.MyShareFriendFragment;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMyShareBinding binding;
    /**
     * Kept parallel to titleList: the title at index i labels the fragment at index i, so both
     * lists must be filled in the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();
    private MyShareDeviceFragment deviceFragment;
    private MyShareFriendFragment friendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();


        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
    }

    private void initData() {
        deviceFragment = new MyShareDeviceFragment();
        friendFragment = new MyShareFriendFragment();
        fragmentList.add(deviceFragment);
        fragmentList.add(friendFragment);
        titleList.add(getString(R.string.my_share_device_title));
        titleList.add(getString(R.string.my_share_friend_title));
        PagerAdapter fragmentAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // The tab strip is linked before the adapter is set, and it still picks up the pages
        // because setupWithViewPager keeps watching the pager for adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(fragmentAdapter);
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
