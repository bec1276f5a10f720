/*
 * Lets the user buy a cloud plan for the device whose id arrives in the "deviceId" extra, and pay
 * for it with WeChat or Alipay. Requests run in a fixed order: onCreate asks for pay types, a good
 * pay-type reply then asks for the device's price list, and that reply fills the plan list and
 * selects the first plan. Tapping a pay type sends a preorder for the selected plan. Its reply
 * starts WeChat or Alipay, depending on the stored productCode. A successful Alipay result comes
 * back through mHandler and is reported to the server by synPayResult, whose reply shows a success
 * or failure toast.
 */
package com.lorranor.intelligence.view.activity.cloud;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivityCloudPayBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.cloud.AliPayResultEntity;
import com.lorranor.intelligence.entity.cloud.GoodsPayTypeEntity;
import com.lorranor.intelligence.entity.cloud.GoodsPriceListEntity;
import com.lorranor.intelligence.entity.cloud.PayResult;
import com.lorranor.intelligence.entity.cloud.PayResultEntity;
import com.lorranor.intelligence.entity.cloud.PreorderBodyEntity;
import com.lorranor.intelligence.entity.cloud.PreorderEntity;
import com.lorranor.intelligence.entity.cloud.SynPayBodyEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.pay.WxPayEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.adapter.CloudPayAdapter;
import com.lorranor.intelligence.view.adapter.CloudPayTypeAdapter;
import com.lorranor.intelligence.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description:云上智能-购买
 */
public class CloudPayEntryActivity extends BaseActivity implements View.OnClickListener,
        IView.GetView, MyInterface.ItemTypeOnClickListener, IView.PostBodyView,
        IWXAPIEventHandler {

    /**
     * App code sent with the pay-type query and inside every preorder body.
     */
    private String appCode = "QMZN";

    private ActivityCloudPayBinding binding;

    private Gson gson = new Gson();

    /**
     * One query map shared by every request. Each call site clears it before filling it, so keys
     * from an earlier request are never sent along.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    private CloudPayAdapter adapter;

    /**
     * The same list instance is handed to CloudPayAdapter, so clear/addAll followed by
     * notifyDataSetChanged refreshes the plan list. The selected plan is marked by each item's
     * selected flag.
     */
    private List<GoodsPriceListEntity.DataDTO> list;

    private GetPresenter getPresenter;
    private PostBodyPresenter postBodyPresenter;

    /**
     * Used both to create the IWXAPI and as PayReq.appId in wxPay.
     */
    private String WXAPPID = "YOUR_WX_APP_ID";
    private String deviceId;

    private IWXAPI wxapi;

    private ProgressDialog progressDialog;

    /**
     * Position of the selected plan. onClick reads it when building the preorder; it starts at 0,
     * the plan that selectPosition(0) picks after loading.
     */
    private int index = 0;

    private CloudPayTypeAdapter payTypeAdapter;
    private List<GoodsPayTypeEntity.DataDTO> payTypeList;

    /**
     * Pay product code captured when a pay type is tapped. The preorder reply uses it to choose
     * the channel, and the Alipay handler passes it on to synPayResult.
     */
    private String productCode;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCloudPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.include.tvTitle.setText(R.string.cloud_pay_title);
        deviceId = getIntent().getStringExtra("deviceId");

        // handleIntent lets a WeChat callback intent that launched this activity reach
        // onReq/onResp.
        wxapi = WXAPIFactory.createWXAPI(this, WXAPPID);
        wxapi.handleIntent(getIntent(), this);

        initData();
        initListener();

        // The presenters report back through loadGetSuccess/loadGetFail and
        // loadPostBodySuccess/loadPostBodyFail, which tell requests apart by the UrlsTypeEntity
        // tag passed in.
        getPresenter = new GetPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);

        progressDialog = LoadDialogUtils.getInstance()
                .createDialog(this)
                .setMessage(getString(R.string.cloud_pay_buying))
                .getProgressDialog();

        // First request of the chain. The price list is requested only after this reply arrives
        // with code 0.
        hashMap.clear();
        hashMap.put("appCode", appCode);
        hashMap.put("appVersion", "1.0.0");
        getPresenter.startLoadLogin(UrlsEntity.payType, MyApplication.getAuthToken(),
                hashMap, UrlsTypeEntity.payType);
    }

    /**
     * Both adapters get this activity as listener, so all their taps arrive in onClick(int, int).
     */
    private void initData() {
        list = new ArrayList<>();
        adapter = new CloudPayAdapter(this, list);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        payTypeList = new ArrayList<>();
        payTypeAdapter = new CloudPayTypeAdapter(this,
                payTypeList);
        payTypeAdapter.setListener(this);
        binding.payTypeRecyclerView.setAdapter(payTypeAdapter);
        binding.payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {
        binding.include.ivBack.setOnClickListener(this);
        binding.tvEffectiveDesc.setOnClickListener(this);
        binding.tvEffectiveInstructions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both agreement entries open AgreementActivity with an AgreementEntity built from a
            // string resource title and content taken from the AgreementsEntity singleton.
            case R.id.tv_effective_desc: {
                AgreementEntity cloudStorageRiskDisclosureAgreement = new AgreementEntity(
                        getString(R.string.agreement_service),
                        AgreementsEntity.getInstance().getOssBysAgreement());
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("agreement", cloudStorageRiskDisclosureAgreement);
                startActivity(intent);
            }
            break;
            case R.id.tv_effective_instructions: {
                AgreementEntity cloudStorageRiskDisclosureAgreement = new AgreementEntity(
                        getString(R.string.agreement_ossuseexplain),
                        AgreementsEntity.getInstance().getOssUseExplain());
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("agreement", cloudStorageRiskDisclosureAgreement);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",result:" + result);
        try {
            JSONObject jo = new JSONObject(result);
            int resCode = jo.getInt("code");
            if (resCode == 300009 || resCode == 300006 || resCode == 300007 || resCode == 300013) {
                if (resCode == 300009) {
                    toast(R.string.toast_a_long_distance_login);
                }
                if (resCode == 300006) {
                    toast(R.string.toast_account_token_invalid);
                }
                if (resCode == 300007) {
                    toast(R.string.toast_account_token_overdue);
                }
                if (resCode == 300013) {
                    toast(R.string.toast_account_token_invalid2);
                }
                // Message what=100 carrying this activity goes to LogoutUtils.logOutHandler 2000
                // ms later, so the toast appears before the handler gets the message.
                Message obtain = Message.obtain();
                obtain.obj = this;
                obtain.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(obtain, 2000);
            } else {
                if (UrlsTypeEntity.cloudDeviceList.equals(type)) {
                    GoodsPriceListEntity goodsPriceListEntity =
                            gson.fromJson(result, GoodsPriceListEntity.class);
                    Integer code = goodsPriceListEntity.getCode();
                    // The no-data view is shown first and hidden only when code is 0 and the list
                    // is non-empty, so an error reply or an empty list leaves it visible.
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                    if (code == 0) {
                        List<GoodsPriceListEntity.DataDTO> data =
                                goodsPriceListEntity.getData();
                        if (data != null && data.size() > 0) {
                            binding.includeNoData.llNotData.setVisibility(View.GONE);
                        }
                        list.clear();
                        list.addAll(data);
                        adapter.notifyDataSetChanged();

                        // With an empty list, list.get(0) in selectPosition throws and the outer
                        // catch swallows it, so the price and plan-name texts keep whatever they
                        // showed before.
                        selectPosition(0);
                    } else {
                        if (!TextUtils.isEmpty(goodsPriceListEntity.getMsg())) {
                            toast(goodsPriceListEntity.getMsg());
                        } else {
                            toast(R.string.toast_again);
                        }
                    }
                } else if (UrlsTypeEntity.payType.equals(type)) {
                    GoodsPayTypeEntity goodsPayTypeEntity =
                            gson.fromJson(result, GoodsPayTypeEntity.class);
                    Integer code = goodsPayTypeEntity.getCode();
                    binding.includeNoData.llNotData.setVisibility(View.VISIBLE);

                    if (code == 0) {
                        List<GoodsPayTypeEntity.DataDTO> data =
                                goodsPayTypeEntity.getData();

                        // Counts entries with an empty pay product code. With 3 entries all empty,
                        // count 3 equals size 3 and the fallback below is used. An empty data list
                        // also gives 0 == 0 and takes the fallback.
                        int count = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.isEmpty(data.get(i)
                                    .getPayProductCode())) {
                                count++;
                            }
                        }

                        payTypeList.clear();

                        // No usable pay type from the server: fall back to WeChat and Alipay
                        if (count == data.size()) {
                            GoodsPayTypeEntity.DataDTO dataDTO =
                                    new GoodsPayTypeEntity.DataDTO();
                            // The fallback codes are the same string resources loadPostBodySuccess
                            // compares productCode with to choose WeChat or Alipay.
                            dataDTO.setPayProductCode(
                                    getString(R.string.cloud_pay_type_wx));
                            payTypeList.add(dataDTO);
                            GoodsPayTypeEntity.DataDTO dataDTO1 =
                                    new GoodsPayTypeEntity.DataDTO();
                            dataDTO1.setPayProductCode(
                                    getString(R.string.cloud_pay_type_ali));
                            payTypeList.add(dataDTO1);
                        } else {
                            // Server codes are used as they come, so a code equal to neither
                            // string resource gets a preorder but starts no payment.
                            payTypeList.addAll(data);
                        }

                        payTypeAdapter.notifyDataSetChanged();

                        // Second request of the chain: the price list for this device, answered
                        // under the cloudDeviceList tag.
                        hashMap.clear();
                        hashMap.put("deviceId", deviceId);
                        getPresenter.startLoadLogin(UrlsEntity.goodsPriceList,
                                MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.cloudDeviceList);
                    } else {
                        if (!TextUtils.isEmpty(goodsPayTypeEntity.getMsg())) {
                            toast(goodsPayTypeEntity.getMsg());
                        } else {
                            toast(R.string.toast_again);
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void loadGetFail(String fail, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get fail message:" + fail);
        // A failed GET only logs and shows the no-data view; nothing is retried.
        binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every selected flag before setting the one at position, so exactly one plan is
     * marked. It then rewrites the price and plan-name texts and refreshes the adapter.
     */
    private void selectPosition(int position) {
        index = position;

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(position).setSelected(true);

        GoodsPriceListEntity.DataDTO dataDTO = list.get(position);
        // The price is scaled by 0.01 before display, so a discounted price of 1990 is shown as
        // 19.90 after the price label.
        binding.tvPrice.setText(getString(R.string.price) + String.format("%.2f", dataDTO.getDiscountedPrice() * 0.01));
        // The plan name is built from the storage description, a fixed label and the validity
        // description, in that order.
        String text = dataDTO.getStorageDesc() + getString(R.string.cloud_pay_cloud) + dataDTO.getEffectiveDesc();
        binding.tvComboName.setText(text);
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 0 selects the plan at position. Type 1 takes position as an index into payTypeList and
     * sends a preorder. A null or out-of-range lookup is swallowed and nothing is sent, though the
     * progress dialog may already be showing.
     */
    @Override
    public void onClick(int type, int position) {
        try {
            if (type == 0) {
                selectPosition(position);
            } else if (type == 1) {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } catch (Exception ignored) {

                }
                // Remembered in the field because the preorder reply needs it to pick the channel.
                productCode = payTypeList.get(position).getPayProductCode();

                List<PreorderBodyEntity.GoodsPriceListDTO> list = new ArrayList<>();
                // The order always holds one goods entry of quantity 1: the plan at index, not the
                // tapped position.
                list.add(new PreorderBodyEntity.GoodsPriceListDTO(1,
                        CloudPayEntryActivity.this.list.get(index).getId()));
                PreorderBodyEntity preorderBodyEntity =
                        new PreorderBodyEntity(appCode, "string", deviceId,
                                list, productCode);
                String route = gson.toJson(preorderBodyEntity);
                LogUtils.d("HuaMu", "route:" + route);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; Accept: application/json"), route);

                // Preorder needs no query parameters, so the shared map is sent empty.
                hashMap.clear();
                postBodyPresenter.startLoadLogin(UrlsEntity.preorder,
                        MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.preorder);
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }

    @Override
    public void loadPostBodySuccess(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get success message:" + result);
        try {
            JSONObject jo = new JSONObject(result);
            int resCode = jo.getInt("code");

            if (resCode == 300009 || resCode == 300006 || resCode == 300007 || resCode == 300013) {
                if (resCode == 300009) {
                    toast(R.string.toast_a_long_distance_login);
                }
                if (resCode == 300006) {
                    toast(R.string.toast_account_token_invalid);
                }
                if (resCode == 300007) {
                    toast(R.string.toast_account_token_overdue);
                }
                if (resCode == 300013) {
                    toast(R.string.toast_account_token_invalid2);
                }
                Message obtain = Message.obtain();
                obtain.obj = this;
                obtain.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(obtain, 2000);
            } else {
                if (UrlsTypeEntity.preorder.equals(type)) {
                    // The dialog shown in onClick is dismissed once a preorder reply arrives,
                    // whatever its code.
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {

                    }

                    PreorderEntity preorderEntity = gson.fromJson(result,
                            PreorderEntity.class);

                    if (preorderEntity.getCode() == 0) {
                        orderNo = preorderEntity.getData().getOrderNo();
                        // The order number is also put in the static WXPayEntryActivity.orderNo
                        // field.
                        WXPayEntryActivity.orderNo = preorderEntity.getData().getOrderNo();

                        if (getString(R.string.cloud_pay_type_wx).equals(productCode)) {
                            wxPay(preorderEntity.getData().getBody());
                        } else if (getString(R.string.cloud_pay_type_ali).equals(productCode)) {
                            aliPay(preorderEntity.getData().getBody());
                        }
                    } else {
                        if (!TextUtils.isEmpty(preorderEntity.getMsg())) {
                            toast(preorderEntity.getMsg());
                        } else {
                            toast(R.string.toast_again);
                        }
                    }
                } else if (UrlsTypeEntity.synPayResult.equals(type)) {
                    // Only the Alipay path calls synPayResult, so this toast follows an Alipay
                    // payment.
                    PayResultEntity payResultEntity = gson.fromJson(result, PayResultEntity.class);

                    if (payResultEntity.getCode() == 0) {
                        toast(R.string.toast_buy_success);
                    } else {
                        toast(R.string.toast_buy_fail);
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void loadPostBodyFail(String fail, String type) {
        // A failed POST is only logged; no toast is shown and no state is changed.
        LogUtils.d("HuaMu", "type:" + type + ",get fail message:" + fail);
    }

    /**
     * @Description 支付宝支付
     */
    public void aliPay(String result) {
        // PayTask.payV2 runs on a new thread so the main thread is not held. The result map comes
        // back to mHandler as a message with what=1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudPayEntryActivity.this);
                Map<String, String> payResultMap = alipay.payV2(result, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payResultMap;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @Description 微信支付
     */
    public void wxPay(String result) {
        // Strips every backslash so an escaped body parses as JSON. For example,
        // {\"prepayId\":\"x\"} becomes {"prepayId":"x"}. A backslash inside a value would be lost
        // as well.
        String replace = result.replace("\\", "");
        WxPayEntity wxPayEntity = gson.fromJson(replace, WxPayEntity.class);
        PayReq request = new PayReq();
        request.appId = WXAPPID;
        request.partnerId = wxPayEntity.getPartnerId();
        request.prepayId = wxPayEntity.getPrepayId();
        request.packageValue = wxPayEntity.getPackageX();
        request.nonceStr = wxPayEntity.getNonceStr();
        request.timeStamp = wxPayEntity.getTimeStamp();
        request.sign = wxPayEntity.getSign();
        // Hands the signed request to WeChat; this method does not wait for or read the payment
        // result.
        wxapi.sendReq(request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and handleIntent passes
        // WeChat callbacks delivered to this running instance on to onResp.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("HuaMu", "resp111:" + baseResp);
        baseResp.getType();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by payV2 in aliPay, cast to HashMap for PayResult.
            PayResult payResult = new PayResult((HashMap<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                LogUtils.d("HuaMu", "订单支付成功:" + msg.toString());

                AliPayResultEntity aliPayResultEntity =
                        gson.fromJson(resultInfo, AliPayResultEntity.class);
                AliPayResultEntity.AlipayTradeAppPayResponseDTO alipayTradeAppPayResponse =
                        aliPayResultEntity.getAlipay_trade_app_pay_response();

                // Reports the merchant order number and the Alipay trade number from the result
                // JSON, together with the chosen productCode.
                synPayResult(alipayTradeAppPayResponse.getOut_trade_no(),
                        alipayTradeAppPayResponse.getTrade_no(), productCode);
            } else {
                LogUtils.d("HuaMu", "订单支付失败:" + resultInfo);
            }
        }
    };

    /**
     * Sends the same order numbers twice, in the JSON body and as the query parameters orderNo and
     * payChannelOrderNo. The reply comes back under the synPayResult tag.
     */
    public void synPayResult(String orderNo, String payChannelOrderNo,
                             String payProductCode) {
        SynPayBodyEntity synPayBodyEntity = new SynPayBodyEntity(orderNo,
                payChannelOrderNo, payProductCode);

        String resultToJson = gson.toJson(synPayBodyEntity);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                resultToJson);

        hashMap.clear();
        hashMap.put("orderNo", synPayBodyEntity.getOrderNo());
        hashMap.put("payChannelOrderNo",
                synPayBodyEntity.getPayChannelOrderNo());
        postBodyPresenter.startLoadLogin(UrlsEntity.synPayResult,
                MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.synPayResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception ignored) {

        }
    }
}
