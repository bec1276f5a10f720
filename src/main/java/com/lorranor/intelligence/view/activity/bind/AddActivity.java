/*
 * Shows device categories as vertical tabs, each backed by a DistributionFragment built from the
 * category id. onCreate creates empty title and fragment lists and binds them to the PagerAdapter
 * and the tab adapter in initTab. It then requests the category list through GetPresenter, and
 * loadGetSuccess refills both lists in step before notifying the adapter. Four result codes
 * instead toast and post a delayed message to LogoutUtils.logOutHandler. Parse errors or an empty
 * list fall back to a single placeholder tab through loadFail.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityAddBinding;
import com.lorranor.intelligence.entity.device.DeviceTypeOneEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.PagerAdapter;
import com.lorranor.intelligence.view.fragment.DistributionFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * 添加设备
 */
public class AddActivity extends BaseActivity implements View.OnClickListener, IView.GetView {

    private ActivityAddBinding binding;
    /**
     * These are the same list objects held by pagerAdapter and read by the tab adapter, so they
     * are changed in place and must keep equal length, with index i pairing a title with its
     * fragment.
     */
    private List<Fragment> listFragment;
    private List<String> listTitle;
    private PagerAdapter pagerAdapter;
    private GetPresenter getPresenter;
    /**
     * Empty parameter map sent with the category request.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        listFragment = new ArrayList<>();
        listTitle = new ArrayList<>();
        initTab();
        getPresenter = new GetPresenter(this);
        // initTab has already run, so pagerAdapter exists by the time the result arrives.
        getPresenter.startLoadLogin(UrlsEntity.deviceType1s, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceType1s);
        binding.ivBack.setOnClickListener(this);

    }

    /**
     * 初始化tab
     */
    public void initTab() {
        // Tab count and titles are read from listTitle at call time, so they follow the list after
        // each refill; tabs get no icon, badge or background.
        TabAdapter tabAdapter = new TabAdapter() {
            @Override
            public int getCount() {
                return listTitle.size();
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(listTitle.get(position))
                        .setTextColor(getResources().getColor(R.color.theme_blue), Color.BLACK)
                        .setTextSize(12)
                        .build();
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }

        };

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabAdapter(tabAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 初始化失败
     */
    public void loadFail() {
        // Replaces whatever tabs exist with one placeholder tab whose fragment gets id 0. The
        // catch absorbs the NullPointerException raised once onDestroy has nulled the lists.
        try {
            listTitle.clear();
            listFragment.clear();
            listTitle.add(getString(R.string.placeholder_context));
            listFragment.add(new DistributionFragment(0));
            pagerAdapter.notifyDataSetChanged();
        } catch (NullPointerException exception) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are nulled after super.onDestroy, so a result that arrives later fails on them
        // and is absorbed by the catch blocks in the callbacks.
        if (listFragment != null) {
            listFragment.clear();
            listFragment = null;
        }
        if (listTitle != null) {
            listTitle.clear();
            listTitle = null;
        }
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("HuaMu", "load get success type :" + type + ",result:" + result);
        try {
            if (UrlsTypeEntity.deviceType1s.equals(type)) {
                // gson is an inherited field, created on first use and reused afterwards.
                if (gson == null) {
                    gson = new Gson();
                }
                DeviceTypeOneEntity deviceTypeOneEntity = gson.fromJson(result, DeviceTypeOneEntity.class);
                // The result code is checked only when the data list is non-empty; a null entity
                // or an empty list goes straight to loadFail.
                if (deviceTypeOneEntity != null && deviceTypeOneEntity.getData() != null && deviceTypeOneEntity.getData().size() > 0) {
                    Integer code = deviceTypeOneEntity.getCode();
                    // Each of these four codes shows its own toast and then posts a message with
                    // what=100 and this activity as obj to LogoutUtils.logOutHandler after 2000
                    // ms.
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
                        // Any other code rebuilds the tabs in server order; for example, two
                        // categories returned give two titles and two fragments built from their
                        // ids.
                        listTitle.clear();
                        listFragment.clear();
                        List<DeviceTypeOneEntity.DataDTO> listType = deviceTypeOneEntity.getData();
                        for (int i = 0; i < listType.size(); i++) {
                            DeviceTypeOneEntity.DataDTO dataDTO = listType.get(i);
                            listTitle.add(dataDTO.getName());
                            listFragment.add(new DistributionFragment(dataDTO.getId()));
                        }
                        pagerAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadFail();
                }
            }
        } catch (Exception exception) {
            // Any exception while parsing, such as malformed JSON or a null code during unboxing,
            // falls back to the placeholder tab.
            loadFail();
        }
    }

    @Override
    public void loadGetFail(String result, String type) {
    }
}
