/*
 * Shows one paged order list, filtered by payState, and lets the user pay, cancel or delete orders
 * from it. Each page request puts pageNum, pageSize and payState into the shared hashMap and sends
 * it through GetPresenter. loadGetSuccess then fills orderList, the same list OrderAdapter draws
 * from. isLoad records whether the latest request was a load more, which decides whether rows are
 * appended or replaced. A pay click either runs the Alipay SDK on a worker thread, whose result
 * reaches mHandler and then synPayResult and loadPostBodySuccess, or sends a WeChat PayReq. A
 * successful cancel, delete or payment sync reloads page 1.
 */
package com.lorranor.intelligence.view.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentOrderBinding;
import com.lorranor.intelligence.entity.cloud.AliPayResultEntity;
import com.lorranor.intelligence.entity.cloud.PayResult;
import com.lorranor.intelligence.entity.cloud.PayResultEntity;
import com.lorranor.intelligence.entity.cloud.SynPayBodyEntity;
import com.lorranor.intelligence.entity.order.OrderListEntity;
import com.lorranor.intelligence.entity.pay.WxPayEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.PostPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.adapter.OrderAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.lorranor.intelligence.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as its own callback for GET, POST and POST-with-body responses and for adapter item clicks,
 * so every network result for this list comes back to this fragment.
 */
public class OrderFragment extends BaseFragment implements IView.GetView, IView.PostBodyView, MyInterface.ItemTypeOnClickListener, IView.PostView {
    private FragmentOrderBinding binding;
    /**
     * One map is reused as the parameters of every request. Each sender clears it before filling
     * it, so keys from a pay sync or delete never reach a later page request.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private GetPresenter getPresenter;
    private PostBodyPresenter postBodyPresenter;
    private PostPresenter postPresenter;
    private OrderAdapter orderAdapter;
    private List<OrderListEntity.DataDTO.RecordsDTO> orderList;
    /**
     * Page numbers start at 1. Load more raises this before sending, and a failed load more lowers
     * it again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String payState;
    private String appCode = "QMZN";
    /**
     * The same value registers the WeChat API in onActivityCreated and goes into PayReq.appId in
     * wxPay, so both use one app id.
     */
    private String WXAPPID = "YOUR_WX_APP_ID";
    private IWXAPI wxapi;//微信支付
    /**
     * True only while the latest page request is a load more. loadGetSuccess then appends the new
     * rows instead of clearing the list first.
     */
    private boolean isLoad = false;
    /**
     * Stored when the pay button is clicked and read later by mHandler, because the Alipay result
     * comes back asynchronously and must carry the code into synPayResult.
     */
    private String productCode;

    /**
     * Used when the system recreates the fragment. payState is then restored only from the
     * arguments in onCreate, so an instance built this way needs arguments already set.
     */
    public OrderFragment() {
    }

    /**
     * payState is sent with every page request and passed to the adapter. It goes into the
     * arguments too, so a fragment the system recreates through the no-argument constructor reads
     * it back in onCreate.
     */
    public OrderFragment(String payState) {
        this.payState = payState;
        Bundle args = new Bundle();
        args.putString("payState", payState);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. This value
        // replaces whatever the constructor assigned.
        payState = requireArguments().getString("payState");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOrderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters. initData needs payState to build the adapter. The listeners read
        // getPresenter only when the user swipes, so creating the presenters afterwards still sets
        // them before any callback can use them.
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("OrderLog", "payState:" + payState);
        //微信支付
        wxapi = WXAPIFactory.createWXAPI(getContext(), WXAPPID);
        initData();
        initListener();
        getPresenter = new GetPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);
        postPresenter = new PostPresenter(this);
    }

    /**
     * Only logs the change. Visibility changes that load data arrive through setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("OrderLog", payState + ",:" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.d("OrderLog", "onResume");
            // Requests page 1 again each time the tab becomes visible, so the list is replaced
            // rather than appended to.
            pageNum = 1;
            isLoad = false;
            hashMap.clear();
            hashMap.put("pageNum", "" + pageNum);
            hashMap.put("pageSize", "" + pageSize);
            hashMap.put("payState", payState);
            // The pager can report visibility before onActivityCreated has run, so the presenter
            // is created here if it does not exist yet.
            if (getPresenter == null) {
                getPresenter = new GetPresenter(this);
            }
            getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);
        }

    }

    /**
     * Pull to refresh starts again at page 1 with isLoad false, so the next response replaces the
     * list. Load more raises pageNum first, so from page 1 with pageSize 20 it asks for page 2 of
     * 20 and sets isLoad so the rows are appended.
     */
    private void initListener() {
        binding.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isLoad = false;
                hashMap.clear();
                hashMap.put("pageNum", "" + pageNum);
                hashMap.put("pageSize", "" + pageSize);
                hashMap.put("payState", payState);
                getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                isLoad = true;
                hashMap.clear();
                hashMap.put("pageNum", "" + pageNum);
                hashMap.put("pageSize", "" + pageSize);
                hashMap.put("payState", payState);
                getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);
            }
        });
    }

    /**
     * orderList is passed to the adapter by reference and is only changed in place with clear and
     * addAll followed by notifyDataSetChanged. Assigning a new list here later would break the
     * link to the adapter.
     */
    private void initData() {
        orderList = new ArrayList<>();
        orderAdapter = new OrderAdapter(getContext(), orderList, payState);
        orderAdapter.setListener(this);
        binding.xRecyclerView.setAdapter(orderAdapter);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void loadGetSuccess(String message, String typeUrl) {
        LogUtils.d("OrderLog", "type:" + typeUrl + ",success result :" + message);
        try {
            // The raw code is read before typed parsing, so the session codes are handled for any
            // response type.
            int code = new JSONObject(message).getInt("code");
            // Each of the four codes shows its own toast. Every one of them then posts message 100
            // with the activity to LogoutUtils.logOutHandler two seconds later, and the list is
            // left unchanged.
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
                Message msg = Message.obtain();
                msg.obj = getActivity();
                msg.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
                return;
            }
            if (UrlsTypeEntity.orderPage.equals(typeUrl)) {
                // The spinner that matches the request is stopped. On a replace, the rows are
                // cleared and the no-data view is shown first; it is hidden again only if records
                // come back. For example, a refresh returning 5 rows clears the list, adds 5 and
                // hides the view, while a load more returning none leaves the rows and the view as
                // they were.
                if (isLoad) {
                    binding.xRecyclerView.loadMoreComplete();
                } else {
                    orderList.clear();
                    binding.xRecyclerView.refreshComplete();
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                }
                // The gson field is created on first use.
                if (gson == null) {
                    gson = new Gson();
                }
                OrderListEntity orderListEntity = gson.fromJson(message, OrderListEntity.class);
                // A non-zero code in the parsed body empties the list and shows the no-data view,
                // even during a load more.
                if (orderListEntity.getCode() != 0) {
                    orderList.clear();
                    orderAdapter.notifyDataSetChanged();
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                    return;
                }
                List<OrderListEntity.DataDTO.RecordsDTO> records = orderListEntity.getData().getRecords();
                if (records.size() > 0) {
                    orderList.addAll(records);
                    binding.includeNoData.llNotData.setVisibility(View.GONE);
                } else if (records.size() < 0 && !isLoad) {
                    orderList.clear();
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                }
                orderAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // A parse failure is only logged. If it happens before the isLoad branch, the spinner
            // is not stopped here.
            LogUtils.d("OrderLog", "type:" + typeUrl + ",success error :" + e.getMessage());
        }
    }

    @Override
    public void loadGetFail(String message, String typeUrl) {
        LogUtils.d("OrderLog", "type:" + typeUrl + ",success fail :" + message);
        // Leaves the rows as they were. It stops the loader, steps pageNum back after a failed
        // load more, and shows the no-data view.
        if (UrlsTypeEntity.orderPage.equals(typeUrl)) {
            if (isLoad) {
                // After a failed request for page 3, this returns pageNum to 2, so the next load
                // more asks for page 3 again.
                pageNum--;
                binding.xRecyclerView.loadMoreComplete();
            } else {
                binding.xRecyclerView.refreshComplete();
            }
            binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadPostBodySuccess(String message, String typeUrl) {
        LogUtils.d("OrderLog", "type:" + typeUrl + ",get success message:" + message);
        try {
            int code = new JSONObject(message).getInt("code");
            // Only this one session code triggers logout for body posts, unlike the four codes
            // checked in the other success callbacks.
            if (code == 300009) {
                toast(R.string.toast_a_long_distance_login);
                Message msg = Message.obtain();
                msg.obj = getActivity();
                msg.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
                return;
            }
            // A toast reports whether the payment sync succeeded. Page 1 is reloaded in both cases
            // so the list shows each order's current pay state.
            if (UrlsTypeEntity.synPayResult.equals(typeUrl)) {
                PayResultEntity synPayBodyEntity = gson.fromJson(message, PayResultEntity.class);
                if (synPayBodyEntity.getCode() == 0) {//同步成功
                    toast(R.string.toast_buy_success);
                } else {//同步失败
                    toast(R.string.toast_buy_fail);
                }
                pageNum = 1;
                isLoad = false;
                hashMap.clear();
                hashMap.put("pageNum", "" + pageNum);
                hashMap.put("pageSize", "" + pageSize);
                hashMap.put("payState", payState);
                getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadPostBodyFail(String message, String typeUrl) {
        // Only logs. No toast and no reload follow a failed payment sync.
        LogUtils.d("OrderLog", "type:" + typeUrl + ",get fail message:" + message);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the creating
     * thread. handleMessage therefore runs there and not on the payment thread. It does not check
     * msg.what and treats every message as an Alipay result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            PayResult payResult = new PayResult((HashMap<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                LogUtils.d("OrderLog", "订单支付成功:" + msg.toString());
                // The result text is parsed to get the merchant order number and the channel trade
                // number. These go, with the productCode stored at click time, to synPayResult.
                AliPayResultEntity aliPayResultEntity = gson.fromJson(resultInfo, AliPayResultEntity.class);
                AliPayResultEntity.AlipayTradeAppPayResponseDTO payResultEntityAlipay_trade_app_pay_response = aliPayResultEntity.getAlipay_trade_app_pay_response();
                synPayResult(payResultEntityAlipay_trade_app_pay_response.getOut_trade_no(), payResultEntityAlipay_trade_app_pay_response.getTrade_no(), productCode);

            } else {
                // A non-success status is only logged, so the order stays unpaid in the list until
                // the next reload.
                LogUtils.d("OrderLog", "订单支付失败:" + resultInfo);
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void aliPay(String orderInfo) {

        // payV2 blocks until the payment flow ends, so it runs on a new thread for each call. Its
        // result map is handed to mHandler instead of being used on that thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // getActivity is read when the thread runs, so the fragment must still be attached
                // at that moment.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 同步支付结果
     */
    public void synPayResult(String orderNo, String payChannelOrderNo, String productCode) {
        // The three fields go as the JSON body. orderNo and payChannelOrderNo are also put into
        // the shared hashMap as request parameters, replacing whatever it held.
        SynPayBodyEntity synPayBodyEntity = new SynPayBodyEntity(orderNo, payChannelOrderNo, productCode);
        String json = gson.toJson(synPayBodyEntity);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, json);
        hashMap.clear();
        hashMap.put("orderNo", synPayBodyEntity.getOrderNo());
        hashMap.put("payChannelOrderNo", synPayBodyEntity.getPayChannelOrderNo());
        postBodyPresenter.startLoadLogin(UrlsEntity.synPayResult, MyApplication.getAuthToken(), requestBody, hashMap, UrlsTypeEntity.synPayResult);
    }

    /**
     * 微信支付业务
     */
    public void wxPay(String payInfo) {
        // Every backslash is removed before parsing, so an escaped payload such as {\"a\":1}
        // becomes {"a":1}. The same happens to any backslash inside the values.
        payInfo = payInfo.replace("\\", "");
        WxPayEntity wxPayEntity = gson.fromJson(payInfo, WxPayEntity.class);
        PayReq request = new PayReq();
        request.appId = WXAPPID;
        request.partnerId = wxPayEntity.getPartnerId();
        request.prepayId = wxPayEntity.getPrepayId();
        request.packageValue = wxPayEntity.getPackageX();
        request.nonceStr = wxPayEntity.getNonceStr();
        request.timeStamp = wxPayEntity.getTimeStamp();
        request.sign = wxPayEntity.getSign();
        // The payment result is not returned here. The WeChat SDK delivers it to
        // WXPayEntryActivity, which has the order number set by onClick.
        wxapi.sendReq(request);
    }

    @Override
    public void onClick(int type, int position) {
        try {
            // position indexes orderList directly, so it must be an adapter position that matches
            // the list order.
            OrderListEntity.DataDTO.RecordsDTO recordsDTO = orderList.get(position);
            if (type == 1) {

            } else if (type == 2) {//立即支付
                productCode = recordsDTO.getProductCode();
                // Set before either payment path, so whichever result handler runs can see which
                // order was being paid.
                WXPayEntryActivity.orderNo = recordsDTO.getOrderNo();
                // Only a productCode equal to the Alipay string resource takes the Alipay path.
                // Any other value, null included, goes to wxPay.
                if (getContext().getString(R.string.cloud_pay_type_ali).equals(productCode)) {
                    aliPay(recordsDTO.getPayInfo());
                } else {
                    wxPay(recordsDTO.getPayInfo());
                }

            } else if (type == 3) {//删除订单
                hashMap.clear();
                hashMap.put("id", "" + recordsDTO.getId());
                postPresenter.startLoadPost(UrlsEntity.deleteOrder, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deleteOrder);
            } else if (type == 4) {//取消订单
                hashMap.clear();
                hashMap.put("id", "" + recordsDTO.getId());
                postPresenter.startLoadPost(UrlsEntity.cancelOrder, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.cancelOrder);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadPostSuccess(String message, String typeUrl) {
        try {
            LogUtils.d("OrderLog", "load put success type:" + typeUrl + ",result:" + message);
            JSONObject jsonObject = new JSONObject(message);
            // The boxed Integer is unboxed when compared with the int literals, so the comparisons
            // are by value.
            Integer code = jsonObject.getInt("code");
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
                Message msg = Message.obtain();
                msg.obj = getActivity();
                msg.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(msg, 2000);
                return;
            }
            // On success, both cancel and delete reset to page 1 with isLoad false, so the reload
            // replaces the rows instead of appending. Any non-zero code only shows the matching
            // failure toast.
            if (UrlsTypeEntity.cancelOrder.equals(typeUrl)) {
                if (code == 0) {
                    toast(R.string.cloud_order_cancel_success);
                    isLoad = false;
                    pageNum = 1;
                    hashMap.clear();
                    hashMap.put("pageNum", "" + pageNum);
                    hashMap.put("pageSize", "" + pageSize);
                    hashMap.put("payState", payState);
                    LogUtils.d("OrderLog", "取消:" + hashMap.toString());
                    getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);
                } else {
                    toast(R.string.cloud_order_cancel_fail);
                }

            } else if (UrlsTypeEntity.deleteOrder.equals(typeUrl)) {
                if (code == 0) {
                    toast(R.string.cloud_order_delete_success);
                    isLoad = false;
                    pageNum = 1;
                    hashMap.clear();
                    hashMap.put("pageNum", "" + pageNum);
                    hashMap.put("pageSize", "" + pageSize);
                    hashMap.put("payState", payState);
                    LogUtils.d("OrderLog", "删除:" + hashMap.toString());
                    getPresenter.startLoadLogin(UrlsEntity.orderPage, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.orderPage);

                } else {
                    toast(R.string.cloud_order_delete_fail);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A failed request shows the cancel or delete failure toast and keeps the current rows. No
     * reload is sent.
     */
    @Override
    public void loadPostFail(String message, String typeUrl) {
        try {
            LogUtils.d("OrderLog", "load put fail type:" + typeUrl + ",result:" + message);
            if (UrlsTypeEntity.cancelOrder.equals(typeUrl)) {

                toast(R.string.cloud_order_cancel_fail);
            } else if (UrlsTypeEntity.deleteOrder.equals(typeUrl)) {

                toast(R.string.cloud_order_delete_fail);
            }
        } catch (Exception e) {

        }
    }
}
