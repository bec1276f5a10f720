/*
 * Bluetooth direct-connect screen. It confirms Bluetooth is on, has the BleDirectPresenter scan
 * using the intent's network parameters, and lists the devices found. When the user taps one,
 * scanning stops and a device code is requested for it. The presenter reports back through the
 * BleDirectView methods. A received code is wrapped as BLE BindData and given to every registered
 * IDeviceBindListener along with a BindPageWrapper of this page. Only one of the searching,
 * result, not-found and bind-fail containers is visible at a time. pageState records the last view
 * or bind stage reached, and listeners receive it when the page is destroyed.
 */
package com.q360.fastconnect.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.BindData;
import com.q360.common.module.api.bean.BleDirectInfo;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.image.ImageLoader;
import com.q360.common.module.services.BindPageWrapper;
import com.q360.common.module.services.IBindPage;
import com.q360.common.module.services.IDeviceBindListener;
import com.q360.common.module.ui.recycleradapter.adapter.BaseRecyclerAdapter;
import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;
import com.q360.common.module.ui.recycleradapter.iface.ItemClickListener;
import com.q360.common.module.widget.H5ServiceTextView;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.fastconnect.api.logic.FastConnectFlags;
import com.q360.fastconnect.api.logic.listener.H5HelpClickListener;
import com.q360.fastconnect.api.model.H5PageType;
import com.q360.fastconnect.api.utils.LogDirUtils;
import com.solranex.core.divider.SpaceItemDecoration;
import com.q360.fastconnect.mvp.presenter.BleDirectPresenter;
import com.q360.fastconnect.mvp.view.BleDirectView;
import com.q360.voice.base.common.utils.CollectionUtils;
import com.q360.middle.utils.DensityUtils;
import com.q360.voice.base.common.utils.ToastUtils;
import com.q360.voice.base.common.widget.NoteProgressView;
import com.q360.voice.base.mvp.presenter.BasePresenter;
import com.q360.voice.base.mvp.presenter.IPresenter;
import com.q360.voice.base.ui.MvpActivity;
import com.qihoo.ble.scan.BleScanner;

import java.util.List;

/**
 * @desc: 蓝牙配网
 */
public class BluetoothDirectActivity extends MvpActivity implements View.OnClickListener, IBindPage, BleDirectView {

    /**
     * Latest list from onScanResultList. Null or empty means this scan has shown nothing yet, and
     * onScanFinish then switches to the not-found view.
     */
    private List<ScanDeviceInfo> mScanDeviceList;

    private RecyclerView mRecyclerView;

    /**
     * Built on the first scan result and reused afterwards through setData.
     */
    private BaseRecyclerAdapter deviceAdapter;

    private TextView titleView;

    private H5ServiceTextView h5ServiceView;

    private TextView subTitleView;

    private Button retryButton;
    private TextView bindErrorMsgView;
    private TextView bindErrorLogView;
    private TextView bindErrorCodeView;

    private ViewGroup searchingContainer;
    private ViewGroup notFoundContainer;
    private ViewGroup resultContainer;
    private ViewGroup bindFailContainer;
    private ViewGroup retryContainer;

    private H5ServiceTextView bindFailHelpView;

    // 页面状态，页面关闭时通知绑定监听者
    private int pageState;
    /**
     * Required: without it onCreate finishes at once, because the titles, tips and help links all
     * need its product key and name.
     */
    private DeviceConfInfo2 deviceConfInfo;
    /**
     * Passed unchanged to the presenter's startScan on every scan.
     */
    private NetConfParams netConfParams;
    private TextView searchButton;
    private NoteProgressView progressBar;

    private LottieAnimationView lottieView;
    private TextView searchTipView;

    /**
     * Each call builds a fresh BleDirectPresenter through newPresenter. The code later reaches its
     * presenter through getPresenterInstance and casts it to BleDirectPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public IPresenter createIPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity_ble_direct);
        deviceConfInfo = getIntent().getParcelableExtra("extra_prepare_bind_config_info");
        netConfParams = getIntent().getParcelableExtra("extra_net_conf_params");
        if (deviceConfInfo == null) {
            finish();
            return;
        }
        // Views must be bound before showSearchingView, which touches every container and the
        // animation view.
        initViews();
        showSearchingView();
        // 蓝牙可用时开始扫描，否则关闭页面
        BleScanner.getInstance().checkBluetoothEnabled(this, new BleScanner.BluetoothStateCallback() {
            @Override
            public void onResult(boolean isOpen) {
                if (isOpen) {
                    restartScan();
                } else {
                    finish();
                }
            }
        });
        // The flag is set as soon as setup starts, before the Bluetooth check has answered.
        FastConnectFlags.setBleDirectConnect(true);
    }

    public BleDirectPresenter newPresenter() {
        return new BleDirectPresenter();
    }


    /**
     * Old results are dropped so that onScanFinish for the new scan shows the not-found view
     * unless this scan delivers devices of its own.
     */
    private void restartScan() {
        if (!CollectionUtils.isNullOrEmpty(mScanDeviceList)) {
            mScanDeviceList.clear();
            mScanDeviceList = null;
        }
        ((BleDirectPresenter) getPresenterInstance()).startScan(netConfParams);
    }

    /**
     * 重新搜索设备
     */
    private void retrySearch() {
        // Both the search button and the retry-bind button come here, so a failed bind restarts
        // from a fresh scan, not from the same device.
        showSearchingView();
        restartScan();
    }


    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        // Being clickable, the progress view consumes touches that land on it while loading is
        // shown.
        progressBar.setClickable(true);
        retryContainer = findViewById(R.id.retry_container);
        bindFailContainer = findViewById(R.id.bind_fail_container);

        bindFailHelpView = findViewById(R.id.tv_bind_fail_help);
        bindFailHelpView.setText(getString(R.string.fc_module_connect_fail_desc));
        // The bind-fail help link and the service link below both open the MORE_HELPER page, with
        // parameters built from this product key in BLE mode.
        NetConfParams mParam = NetConfParams.getNetConfigParams(deviceConfInfo.getProduct_key(), SupportMode.BLE);
        bindFailHelpView.setOnClickListener(new H5HelpClickListener(mParam, H5PageType.MORE_HELPER));
        retryButton = findViewById(R.id.btn_retry_bind);
        retryButton.setOnClickListener(this);
        bindErrorMsgView = findViewById(R.id.tv_bind_error_msg);
        bindErrorLogView = findViewById(R.id.tv_bind_error_log);
        bindErrorCodeView = findViewById(R.id.tv_bind_error_code);

        searchingContainer = findViewById(R.id.search_ing_container);

        lottieView = searchingContainer.findViewById(R.id.lottie_view);
        // The looping animation plays only in the searching state; onPause and the other views
        // cancel it.
        lottieView.setAnimation("bluetooth.json");
        lottieView.loop(true);
        searchTipView = findViewById(R.id.tv_search_device_txt);
        subTitleView = findViewById(R.id.tv_sub_title);
        titleView = findViewById(R.id.title);
        h5ServiceView = findViewById(R.id.tv_h5_service);
        NetConfParams h5ConfigParams = NetConfParams.getNetConfigParams(deviceConfInfo.getProduct_key(), SupportMode.BLE);
        h5ServiceView.setOnClickListener(new H5HelpClickListener(h5ConfigParams, H5PageType.MORE_HELPER));
        //设备列表
        resultContainer = findViewById(R.id.search_result_container);
        mRecyclerView = resultContainer.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 12 dp, converted to pixels for this screen's density, sets the spacing between device
        // rows.
        int startEndPadding = DensityUtils.dp2px(this, 12.0F);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(startEndPadding, LinearLayoutManager.VERTICAL));
        //未发现设备页面
        notFoundContainer = findViewById(R.id.search_not_found_container);

        // The search button sits inside retryContainer, so hiding that container also hides the
        // button.
        searchButton = retryContainer.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onScanResultList(List<ScanDeviceInfo> deviceList) {
        mScanDeviceList = deviceList;
        showScanSuccessView(deviceList);
    }

    @Override
    public void onScanFinish(int errorCode, String errorMessage) {
        if (CollectionUtils.isNullOrEmpty(mScanDeviceList)) {
            showNotFoundView();
        }
    }

    private void initAdapter(List<ScanDeviceInfo> list) {
        deviceAdapter = new BaseRecyclerAdapter(this, list) {
            @Override
            protected void onBindItemView(RecyclerViewHolder viewHolder, Object obj, int position) {
                bindDeviceItem(viewHolder, (ScanDeviceInfo) obj, position);
            }

            protected void bindDeviceItem(RecyclerViewHolder viewHolder, ScanDeviceInfo deviceItem, int position) {
                //1，绑定图标，2，绑定名称
                ImageView productImage = (ImageView) viewHolder.getView(R.id.img);
                TextView productNameText = (TextView) viewHolder.getView(R.id.name);
                String deviceNameTxt = LogDirUtils.getDeviceDisplayName(deviceItem, true);
                productNameText.setText(deviceNameTxt);

                //加载设备图标
                String iconUrl = deviceItem.getDeviceInfo() != null ? deviceItem.getDeviceInfo().getIcon() : "";
                ImageLoader.loadImage(BluetoothDirectActivity.this, productImage, iconUrl, 0);
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.fc_layout_ble_search_item;
            }
        };
        deviceAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Object o, int pos) {
                onItemClick(holder, (ScanDeviceInfo) o, pos);
            }

            // A tap shows loading, stops scanning and asks for the device code of the tapped
            // BluetoothDevice. The answer comes back through onDeviceCodeReceived or
            // onRequestError.
            public void onItemClick(RecyclerViewHolder holder, ScanDeviceInfo item, int position) {
                showLoading();
                ((BleDirectPresenter) getPresenterInstance()).stopScan();
                ((BleDirectPresenter) getPresenterInstance()).fetchDeviceCode(item.getBleDevice().getDevice());
            }
        });
    }

    /**
     * State 1 is the only state in which onResume restarts the animation.
     */
    private void showSearchingView() {
        pageState = 1;
        searchingContainer.setVisibility(View.VISIBLE);
        notFoundContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        bindFailContainer.setVisibility(View.GONE);
        retryContainer.setVisibility(View.GONE);
        titleView.setText(R.string.fc_scan_device_title);
        lottieView.playAnimation();
        searchTipView.setText(getString(R.string.fc_search_device_ing, deviceConfInfo.getProduct_name()));
        subTitleView.setText(getString(R.string.fc_ble_direct_connect_tips, deviceConfInfo.getProduct_name()));
    }

    private void showScanSuccessView(List<ScanDeviceInfo> data) {

        for (ScanDeviceInfo item : data) {
            LogPrinter.d("BleByPKScan", "showScanSuccessView device:" + item.toString());
        }
        // The search button is hidden while a list is on screen, but the retry container stays
        // visible for the help link.
        pageState = 8;
        resultContainer.setVisibility(View.VISIBLE);
        retryContainer.setVisibility(View.VISIBLE);
        h5ServiceView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);

        searchingContainer.setVisibility(View.GONE);
        notFoundContainer.setVisibility(View.GONE);
        bindFailContainer.setVisibility(View.GONE);

        lottieView.cancelAnimation();

        //标题部分
        getToolbarHelper().resetTitleBar();
        titleView.setText(R.string.fc_search_ble_direct_devices);


        // The adapter is created on the first result and refilled on later ones. It is set on the
        // RecyclerView on every call.
        if (deviceAdapter == null) {
            initAdapter(data);
        } else {
            deviceAdapter.setData(data);
        }
        mRecyclerView.setAdapter(deviceAdapter);
    }

    private void showNotFoundView() {
        // State 9; unlike the result view, the search button is shown here so the user can scan
        // again.
        pageState = 9;
        //显示未搜索到蓝牙设备
        notFoundContainer.setVisibility(View.VISIBLE);
        retryContainer.setVisibility(View.VISIBLE);
        h5ServiceView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        searchingContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        bindFailContainer.setVisibility(View.GONE);

        lottieView.cancelAnimation();

        //标题部分
        getToolbarHelper().resetTitleBar();
    }

    /**
     * 显示绑定设备失败
     */
    private void showBindFailView(int errorCode, String errorMessage) {
        // State 7. The numeric code is formatted into the resource string and the raw message goes
        // to the log view. Retrying starts a new search, not a new bind.
        pageState = 7;
        bindFailContainer.setVisibility(View.VISIBLE);
        notFoundContainer.setVisibility(View.GONE);
        searchingContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        retryContainer.setVisibility(View.GONE);

        titleView.setText(R.string.fc_bind_device_fail);
        retryButton.setText(R.string.fc_home_try_again);
        bindErrorMsgView.setText(R.string.fc_module_ble_bind_try_txt);
        String formattedStr = getString(R.string.module_home_bind_error, errorCode);
        bindErrorCodeView.setText(formattedStr);
        bindErrorLogView.setText(errorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation resumes only while searching; onPause cancels it in every state.
        if (pageState == 1) {
            lottieView.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lottieView.cancelAnimation();
    }

    @Override
    protected void onDestroy() {
        // Scanning stops when the page goes away, and listeners are then told the final pageState.
        super.onDestroy();
        ((BleDirectPresenter) getPresenterInstance()).stopScan();
        notifyBindPageFinished();
    }

    /**
     * pageState values used here: 1 searching, 8 list shown, 9 nothing found, 5 code received or
     * binding, 6 bind succeeded, 7 bind failed. A listener learns the last of these when the page
     * is destroyed.
     */
    private void notifyBindPageFinished() {
        List<IDeviceBindListener> listeners = FcApi.getInstance().getDeviceBindListeners();
        if (!CollectionUtils.isNullOrEmpty(listeners)) {
            for (IDeviceBindListener listener : listeners) {
                listener.onBindPageFinished(pageState);
            }
        }
    }

    /**
     * One BindPageWrapper is shared, but each listener gets its own BindData carrying BLE mode,
     * the device and the received code. Nothing happens if no listeners are registered. The
     * loading view is left showing.
     */
    private void notifyBindResult(BluetoothDevice bleDevice, FCResDeviceCodeInfo codeInfo) {
        pageState = 5;
        BindPageWrapper bindPage = new BindPageWrapper(this);
        List<IDeviceBindListener> listeners = FcApi.getInstance().getDeviceBindListeners();
        if (!CollectionUtils.isNullOrEmpty(listeners)) {
            for (IDeviceBindListener listener : listeners) {
                BindData data = new BindData();
                data.setSupportMode(SupportMode.BLE);
                BleDirectInfo directInfo = new BleDirectInfo();
                directInfo.device = bleDevice;
                directInfo.code = codeInfo.getCode();
                data.setDirectInfo(directInfo);
                listener.onResult(data, bindPage);
            }
        }
    }

    @Override
    public void onDeviceCodeReceived(BluetoothDevice bleDevice, FCResDeviceCodeInfo codeInfo) {
        notifyBindResult(bleDevice, codeInfo);
    }

    @Override
    public void onRequestError(com.q360.voice.base.retrofit.api.Error error) {
        hideLoading();
        ToastUtils.appShowMsg(error.msg);
    }

    @Override
    public void onShowBindingView() {
        pageState = 5;
    }

    @Override
    public void onShowBindSuccessView() {
        // Setting state 6 before finish means onDestroy reports a successful bind to listeners.
        pageState = 6;
        hideLoading();
        LogDirUtils.handleBindSuccess(this);
        finish();
    }

    @Override
    public void onShowBindFailureView(int errorCode, String msg) {
        // The fail view replaces the list first, then the loading view is hidden.
        showBindFailView(errorCode, msg);
        hideLoading();
    }

    @Override
    public void onFinishView() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search || id == R.id.btn_retry_bind) {
            retrySearch();
        }
    }
}
