/*
 * Shows cloud orders in three tabs, for completed, waiting and cancelled orders. Each tab is an
 * OrderFragment created with a status string, and a ViewPager and TabLayout page between them
 * through PagerAdapter, with back closing the screen.
 */
package com.lorranor.intelligence.view.activity.cloud;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityCloudOrderBinding;
import com.lorranor.intelligence.view.adapter.PagerAdapter;
import com.lorranor.intelligence.view.fragment.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class CloudOrderActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityCloudOrderBinding binding;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCloudOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListener();
    }

    private void initData() {
        binding.includeTitle.tvTitle.setText(getText(R.string.cloud_order_title));
        // The status strings are SUCCESS, CREATE and CLOSED. Their order must match the titles
        // added below: the pager adapter pairs fragments and titles by index, so tab 0 shows
        // SUCCESS under the completed title.
        OrderFragment orderFragment1 = new OrderFragment("SUCCESS");
        OrderFragment orderFragment2 = new OrderFragment("CREATE");
        OrderFragment orderFragment3 = new OrderFragment("CLOSED");
        fragmentList.add(orderFragment1);
        fragmentList.add(orderFragment2);
        fragmentList.add(orderFragment3);
        titleList.add(getString(R.string.cloud_order_complete));
        titleList.add(getString(R.string.cloud_order_wait));
        titleList.add(getString(R.string.cloud_order_cancel));
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // Links the tabs to the pager, so tab labels come from the adapter's titles and selecting
        // a tab switches the page.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private void initListener() {
        binding.includeTitle.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
