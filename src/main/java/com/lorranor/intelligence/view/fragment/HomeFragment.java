/*
 * Runs the home screen: a header with the user name, an advert banner and a tab bar sits above a
 * paged device list, and its data comes from presenters that report back through this fragment's
 * IView callbacks. onActivityCreated builds the presenters, adapters, header and listeners.
 * onResume and pull-to-refresh reload page 1, load-more moves to the next page, and the isLoad
 * flag tells the callbacks whether to replace or append and which loading indicator to stop. Each
 * loaded page is also turned into MesTypeEntity entries for the host activity. Tapping a device
 * opens live view after an online check, or opens settings, sharing or a help page.
 */
package com.lorranor.intelligence.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.DialogHomeAddBinding;
import com.lorranor.intelligence.databinding.FragmentHomeBinding;
import com.lorranor.intelligence.databinding.LayoutHomeHeadBinding;
import com.lorranor.intelligence.entity.advert.AdvertListEntity;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.cloud.ThirdDeviceStateBodyEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.other.MesTypeEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.device.DevicePagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.AESUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.bind.AddActivity;
import com.lorranor.intelligence.view.activity.bind.ScanActivity;
import com.lorranor.intelligence.view.activity.flow.LiveActivity;
import com.lorranor.intelligence.view.activity.set.SetActivity;
import com.lorranor.intelligence.view.activity.share.SharedActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.adapter.DeviceAdapter;
import com.lorranor.intelligence.view.adapter.ImageAdapter;
import com.lorranor.intelligence.view.adapter.PagerAdapter;
import com.lorranor.intelligence.view.diy.GeneralDialog;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as the click listener for the header's add button, as the view for three presenters, and as
 * the per-item click listener of DeviceAdapter, so all network results and item taps come back to
 * this one object.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, IView.DevicePageView, IView.GetView, MyInterface.ItemTypeOnClickListener, IView.PostBodyView {

    private static final String TAG = "HuaMu";
    // 相机权限请求码
    private static final int MYQRC = 260;

    private FragmentHomeBinding binding;
    private LayoutHomeHeadBinding headBinding;
    private DeviceAdapter deviceAdapter;
    private GetPresenter getPresenter;

    private PostBodyPresenter postBodyPresenter;
    private DevicePagePresenter devicePagePresenter;
    /**
     * This is the same list instance that ImageAdapter receives, so clearing and refilling it and
     * then notifying the adapter updates the banner. Banner clicks also index into it by position.
     */
    private List<AdvertListEntity.DataDTO> imageEntityList = new ArrayList<>();
    /**
     * Backing list of DeviceAdapter. Item-click positions index into it, so it must stay in step
     * with what the adapter shows.
     */
    private List<DevicePageEntity.DataDTO.RecordsDTO> deviceList;
    /**
     * The last tapped device record. startLive reads it after the asynchronous state check
     * returns, and every tap overwrites it.
     */
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;
    private ImageAdapter imageAdapter;//广告适配器
    private GeneralDialog mGeneralDialog;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Parameter map shared by the advert request and the device-state POST. It stays empty for
     * adverts and is cleared before each state POST.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * 1-based page index. Refresh and resume set it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    /**
     * True only while a load-more request is pending. When false, the next device-page success
     * replaces the list instead of appending to it.
     */
    private boolean isLoad = false;

    /**
     * Used only to decrypt each device record's thirdCloudInfo into JSON.
     */
    AESUtils aesUtils = new AESUtils(AESUtils.KEY);

    private DataListener dataListener;// 用于传递数据

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement DataListener, the cast fails, dataListener stays null,
        // and device summaries are simply not forwarded.
        try {
            dataListener = (DataListener) context;
        } catch (ClassCastException e) {

        }
    }

    //定义一个接口，来传递数据
    public interface DataListener {
        /**
         * Called once per successful device page, with entries built from that page's records
         * only. A load-more delivers just the new page, not the accumulated list.
         */
        void onDataListener(List<MesTypeEntity> list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // The header is inflated with attachToParent false because it is later handed to
        // XRecyclerView.addHeaderView rather than added to a container here.
        headBinding = LayoutHomeHeadBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter = new GetPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);

        // Initial advert request. loadData repeats this request on every refresh and resume.
        getPresenter.startLoadLogin(UrlsEntity.advertList, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.advertList);

//         开始广告banner
        imageAdapter = new ImageAdapter(imageEntityList);
        headBinding.banner.setAdapter(imageAdapter)
                .setIndicator(new CircleIndicator(getContext()));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headBinding.banner.getLayoutParams();
        getResources().getDimension(R.dimen.dp_200);
        int screenWidth = getScreenWidth();
        float ratio = 16f / 9f;
        // Sets the banner height for a 16:9 image across the full width. For example, a 1080 px
        // wide screen gives 1080 / 1.7778, which is cast down to 607 px.
        int height = (int) (screenWidth * 1.0f / ratio);

        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        headBinding.banner.setLayoutParams(layoutParams);


        devicePagePresenter = new DevicePagePresenter(this);

        // A single tab titled main_device, backed by DeviceFragment.
        titleList.add(getResources().getString(R.string.main_device));
        fragmentList.add(new DeviceFragment());
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);

        // Both the fragment-level tab bar and the header's tab bar are bound to the same
        // ViewPager, so the sticky copy and the header copy show the same selection.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);

        headBinding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        //data changed
        pagerAdapter.notifyDataSetChanged();

        deviceList = new ArrayList<>();
        // The adapter holds deviceList by reference. The device-page callback mutates that list
        // and then calls notifyDataSetChanged.
        deviceAdapter = new DeviceAdapter(getContext(), deviceList);
        deviceAdapter.setListener(this);
        binding.xRecyclerView.setAdapter(deviceAdapter);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.xRecyclerView.addHeaderView(headBinding.getRoot());

        binding.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (headBinding != null) {
                    String userName = SpUtils
                            .getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                            .getStringValue(MyApplication.USER_NAME, getString(R.string.main_home_name));
                    headBinding.tvName.setText(userName);
                }


                // Going back to page 1 with isLoad false makes the next success replace the list
                // rather than append to it.
                pageNum = 1;
                isLoad = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. loadDevicePageFail steps it back
                // if the request fails.
                pageNum++;
                isLoad = true;
                loadData();
            }
        });

        // The dialog is built before the listeners so that mGeneralDialog already exists when the
        // add button is first tapped.
        initDialog();
        initListener();
        initXRecycler();
    }

    private void initXRecycler() {
        binding.xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums the negated dy values, so it is 0 at the top and grows more negative as the
            // content scrolls up.
            private int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                totalDy -= dy;
                int contentHeight = headBinding.clTitle.getMeasuredHeight() + headBinding.banner.getMeasuredHeight();
                // The part of the title plus banner still on screen. For example, title 150 +
                // banner 607 after scrolling 800 gives -43, so the header has passed and the
                // fragment's own tab bar is shown as a sticky copy.
                int allHeight = totalDy + contentHeight;
                if (allHeight < 0) {
                    binding.tabLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.tabLayout.setVisibility(View.GONE);
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.llNotData.getLayoutParams();
                    // The empty-state view sits just under the header (title, banner and tab) and
                    // moves up with it as it scrolls away, so it never covers the header.
                    layoutParams.setMargins(0, allHeight + headBinding.tabLayout.getMeasuredHeight(), 0, 0);
                    binding.llNotData.setLayoutParams(layoutParams);
                }
                // The logged allHeight value is actually contentHeight, not the computed
                // allHeight.
                LogUtils.d(TAG, "y:" + totalDy + ",allHeight:" + contentHeight);
            }
        });
    }


    /**
     * Requests the current pageNum and pageSize with both filter arguments null, then refreshes
     * the adverts. Any exception raised while starting the requests is dropped, so no callback
     * runs for that attempt.
     */
    private void loadData() {
        try {
            devicePagePresenter.startLoadDevicePage(pageNum, pageSize, null, null, MyApplication.getAuthToken());
            getPresenter.startLoadLogin(UrlsEntity.advertList, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.advertList);
        } catch (Exception e) {
        }
    }

    private void initListener() {
        headBinding.ivAdd.setOnClickListener(this);

        headBinding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                try {
                    // The banner position indexes imageEntityList directly. An advert with an
                    // empty link does nothing, and any other opens AgreementActivity with the
                    // advert's title and link.
                    AdvertListEntity.DataDTO dataDTO = imageEntityList.get(position);
                    String link = dataDTO.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("agreement", new AgreementEntity(dataDTO.getTitle(), link));
                        startActivity(intent);
                    }
                }  catch (Exception e) {
                }
            }
        });

    }

    private void initDialog() {
        // A full-width, top-anchored dialog that closes on an outside touch. The getView hook is
        // left empty, so the layout is used as inflated.
        mGeneralDialog = new GeneralDialog.Builder<>()
                .layoutId(R.layout.dialog_home_add)
                .intercept(new GeneralDialog.GeneralDialogEvent<DialogHomeAddBinding>() {
                    @Override
                    public void getView(DialogHomeAddBinding binding) {

                    }
                })
                .width(WindowManager.LayoutParams.MATCH_PARENT)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .gravity(Gravity.TOP)
                .addClickViews(R.id.ll_add, R.id.ll_scan, R.id.iv_close)
                .callbackClickOn(new GeneralDialog.OnClickCallback() {
                    @Override
                    public void onClick(GeneralDialog dialog, View v) {
                        // ll_add opens AddActivity, and ll_scan goes through the camera permission
                        // check. iv_close has no case, but every listed click, including it, falls
                        // through to dismiss.
                        switch (v.getId()) {
                            case R.id.ll_add:
                                Intent intent = new Intent(getContext(), AddActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.ll_scan:
                                checkMyPermission();
                                break;
                        }
                        dialog.dismiss();
                    }

                })
                .Build(getContext());
        Window window = mGeneralDialog.getWindow();
        // The window can be null, so the enter and exit animation style is applied only when it
        // exists.
        if ((window != null)) {
            window.setWindowAnimations(R.style.dialog_anim_style_home);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the header's add button is registered with this listener, and it opens the add or
        // scan dialog.
        switch (v.getId()) {
            case R.id.iv_add:
                mGeneralDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MYQRC) {// 是否允许权限
            // An empty result array is treated like a denial, so the scan starts only on an
            // explicit grant of the single camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                toast(R.string.toast_open_camera);
            }
        }
    }

    public void checkMyPermission() {
        // 小于23不询问
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        MYQRC);
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    /**
     * 开始扫一扫
     */
    public void startScan() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        startActivity(intent);
    }

    boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // Status-bar styling is applied on the first resume only. Later show and hide switches are
        // handled by onHiddenChanged.
        if (firstResume) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).fullScreen(false).fitsSystemWindows(true).init();
            firstResume = false;
        }
        if (headBinding != null) {
            String userName = SpUtils
                    .getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .getStringValue(MyApplication.USER_NAME, getString(R.string.main_home_name));
            headBinding.tvName.setText(userName);
        }

        if (headBinding != null) {
            String userName = SpUtils
                    .getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .getStringValue(MyApplication.USER_NAME, getString(R.string.main_home_name));
            headBinding.tvName.setText(userName);
        }

        // Every resume reloads page 1 and the adverts. Returning from settings or sharing
        // therefore replaces the list with fresh data.
        pageNum = 1;
        isLoad = false;
        loadData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // While hidden, the navigation bar is made transparent and fitsSystemWindows is turned
            // off. Showing the fragment again restores the same styling as the first resume.
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).transparentNavigationBar().fullScreen(false).fitsSystemWindows(false).init();
        } else {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).fullScreen(false).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void loadDevicePageSuccess(DevicePageEntity entity) {
        LogUtils.d(TAG, "device page : " + entity.toString());
        try {
            Integer code = entity.getCode();
            // For these four codes, each shows its toast and then posts a what-100 message,
            // carrying the activity, to LogoutUtils' handler with a 2000 ms delay. The return
            // skips the adapter update and the indicator completion below.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                if (code == 300009) {
//                        拒绝登录！在其他地方有登录记录
                    toast(R.string.toast_a_long_distance_login);
                }
                if (code == 300006) {
//                        无效令牌
                    toast(R.string.toast_account_token_invalid);
                }
                if (code == 300007) {
//                        门户系统----令牌过期
                    toast(R.string.toast_account_token_overdue);
                }
                if (code == 300013) {
//                        非法令牌
                    toast(R.string.toast_account_token_invalid2);
                }

                Message msg = Message.obtain();
                msg.obj = getActivity();
                msg.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
                return;
            } else if (code == 0) {
                List<DevicePageEntity.DataDTO.RecordsDTO> recordsDTOList = entity.getData().getRecords();

                // A refresh clears the list before adding, while a load-more appends, so page 2 of
                // size 5 yields up to 10 rows.
                if (!isLoad) {
                    deviceList.clear();
                }
                deviceList.addAll(recordsDTOList);

                // Any other nonzero code leaves the list untouched, but execution still reaches
                // the adapter update and indicator completion below.
                List<MesTypeEntity> mesList = new ArrayList<>();

                for (int i = 0; i < recordsDTOList.size(); i++) {
                    DevicePageEntity.DataDTO.RecordsDTO recordsDTO = recordsDTOList.get(i);
                    LogUtils.d(TAG, "recordsDTO:" + recordsDTO);
                    String thirdCloudInfo = recordsDTO.getThirdCloudInfo();
                    // The record's thirdCloudInfo is AES-decrypted into JSON, and the
                    // thirdCloudProductKey and thirdCloudDeviceName keys are read from it. A
                    // missing key or an undecryptable value throws, which leaves only that record
                    // out of the listener data. The records were already added to deviceList above, so
                    // they still appear in the list.
                    String productKey;
                    String deviceName;
                    try {
                        String cloudInfoJson = aesUtils.decryptData(thirdCloudInfo);
                        JSONObject jsonObject = new JSONObject(cloudInfoJson);

                        productKey = jsonObject.getString("thirdCloudProductKey");
                        deviceName = jsonObject.getString("thirdCloudDeviceName");
                    } catch (Exception e) {
                        LogUtils.d(TAG, "cloud info skipped: " + e.getMessage());
                        continue;
                    }

                    // The display name is the device alias when it is non-empty and the record's
                    // name otherwise.
                    if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                        MesTypeEntity mesTypeEntity = new MesTypeEntity(productKey, deviceName, recordsDTO.getDeviceAlias(), "", false);
                        mesList.add(mesTypeEntity);
                    } else {
                        MesTypeEntity mesTypeEntity = new MesTypeEntity(productKey, deviceName, recordsDTO.getName(), "", false);
                        mesList.add(mesTypeEntity);
                    }
                }

                if (dataListener != null) {
                    dataListener.onDataListener(mesList);
                }
            }
        } catch (Exception e) {

        }

        deviceAdapter.notifyDataSetChanged();

        // The empty-state view depends on the accumulated list size, not on the size of the page
        // just received.
        if (deviceList.size() > 0) {
            binding.llNotData.setVisibility(View.GONE);
        } else {
            binding.llNotData.setVisibility(View.VISIBLE);
        }

        // Stops whichever indicator the pending request started, as chosen by isLoad.
        if (isLoad) {
            binding.xRecyclerView.loadMoreComplete();
        } else {
            binding.xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void loadDevicePageFail(String msg) {
        LogUtils.d(TAG, "device page fail : " + msg);
        // A failure ends the refresh or load-more indicator, a failed load-more steps back to its
        // previous page, and the list keeps its current contents.
        if (isLoad) {
            pageNum--;
            binding.xRecyclerView.loadMoreComplete();
        } else {
            binding.xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void loadGetSuccess(String json, String type) {
        LogUtils.d(TAG, "type: " + type + ",get success:" + json);
        try {
            // Only the advert response type is handled. Any other GET type is logged above and
            // ignored.
            if (UrlsTypeEntity.advertList.equals(type)) {
                AdvertListEntity advertListEntity = gson.fromJson(json, AdvertListEntity.class);

                Integer code = advertListEntity.getCode();

                if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                    if (code == 300009) {
//                        拒绝登录！在其他地方有登录记录
                        toast(R.string.toast_a_long_distance_login);
                    }
                    if (code == 300006) {
//                        无效令牌
                        toast(R.string.toast_account_token_invalid);
                    }
                    if (code == 300007) {
//                        门户系统----令牌过期
                        toast(R.string.toast_account_token_overdue);
                    }
                    if (code == 300013) {
//                        非法令牌
                        toast(R.string.toast_account_token_invalid2);
                    }

                    Message msg = Message.obtain();
                    msg.obj = getActivity();
                    msg.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
                } else {
                    // Replaces the banner contents in place, because ImageAdapter holds this same
                    // list.
                    imageEntityList.clear();
                    imageEntityList.addAll(advertListEntity.getData());
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void loadGetFail(String msg, String type) {
        // A failed advert load is only logged, and the banner keeps its previous images.
        LogUtils.d(TAG, "type: " + type + ",get fail:" + msg);
    }

    @Override
    public void loadPostBodySuccess(String json, String type) {
        try {
            LogUtils.d(TAG, "load type :" + type + ",success:" + json);
            // A nonzero code or any status other than "online" shows the offline toast, and only
            // "online" opens live view. Parse errors are swallowed with no toast.
            if (UrlsTypeEntity.thirdDeviceState.equals(type)) {
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("code");
                if (code != 0) {
                    toast(R.string.toast_offline);
                } else if (code == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String status = data.getString("status");
                    if ("online".equals(status)) {
                        startLive();
                    } else {
                        toast(R.string.toast_offline);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadPostBodyFail(String msg, String type) {
        LogUtils.d(TAG, "load post type :" + type + ",fail:" + msg);
        // Any failed POST, including the device-state check, is reported to the user as the device
        // being offline.
        toast(R.string.toast_offline);
    }

    /**
     * 开始直播
     */
    public void startLive() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LiveActivity.class);
        // Passes the record chosen by the most recent tap. That record was stored before the state
        // check was sent.
        intent.putExtra("deviceInfo", recordsDTO);
        startActivity(intent);
    }

    @Override
    public void onClick(int type, int position) {
        try {
            // The record is stored before dispatching on type, so every tap, even type 4, replaces
            // the one startLive will use. A position outside deviceList throws, and the catch
            // below ignores it.
            recordsDTO = deviceList.get(position);
            Intent intent = new Intent();
            // Type 4 opens the no-network help page. Type 1 checks online state before opening
            // live view. Type 2 opens settings and type 3 opens sharing, both with the record
            // attached as deviceInfo.
            if (type == 4) {
                intent.setClass(getContext(), AgreementActivity.class);
                intent.putExtra("agreement", new AgreementEntity(getString(R.string.agreement_no_network), AgreementsEntity.getInstance().getNoNetWork()));
                startActivity(intent);
            } else if (type == 1) {
                if (hashMap != null) {
                    hashMap.clear();
                }
                if (postBodyPresenter != null) {
                    // The state check sends the record's sn and tpCode as a JSON body. The
                    // response arrives in loadPostBodySuccess under the thirdDeviceState type.
                    ThirdDeviceStateBodyEntity thirdDeviceStateBodyEntity = new ThirdDeviceStateBodyEntity(recordsDTO.getSn(), recordsDTO.getTpCode());
                    String json = gson.toJson(thirdDeviceStateBodyEntity);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                    postBodyPresenter.startLoadLogin(UrlsEntity.thirdDeviceState, MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.thirdDeviceState);
                }
            } else {
                if (type == 2) {
                    intent.setClass(getContext(), SetActivity.class);
                } else if (type == 3) {
                    intent.setClass(getContext(), SharedActivity.class);
                }
                intent.putExtra("deviceInfo", recordsDTO);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

}
