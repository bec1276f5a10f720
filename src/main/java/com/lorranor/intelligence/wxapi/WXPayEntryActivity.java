/*
 * Receives WeChat SDK payment results and syncs a successful payment with the server. onCreate and
 * onNewIntent pass the intent to IWXAPI.handleIntent, which calls back onResp. On payment success,
 * synPayResult wraps the order into a request body and puts it in handler message 1, which posts
 * it through PostBodyPresenter three seconds later. The progress dialog shown in onCreate is
 * closed by handler message 2, sent on cancel, on other errors and on every server reply. wxPay
 * builds a PayReq from server JSON and sends it through the same IWXAPI.
 */
package com.lorranor.intelligence.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityWxPayBinding;
import com.lorranor.intelligence.entity.cloud.PayResultEntity;
import com.lorranor.intelligence.entity.cloud.SynPayBodyEntity;
import com.lorranor.intelligence.entity.pay.WxPayEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 微信-支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler, IView.PostBodyView {

    private ActivityWxPayBinding binding;
    //微信
    private IWXAPI wxapi;
    //微信app id
    private String WXAPPID = "YOUR_WX_APP_ID";
    //订单id
    public static String orderNo;

    private String appCode = "QMZN";
    /**
     * Shared by wxPay, synPayResult and loadPostBodySuccess for all JSON conversion.
     */
    private Gson gson = new Gson();
    private String deviceId;
    private PostBodyPresenter postBodyPresenter;

    /**
     * Query values for the sync request. The handler reads this map only when message 1 fires, so
     * it holds whatever the latest synPayResult call put in.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Stays null if creating the dialog fails. Each dismiss path checks for null first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("HuaMu", "onCreate");
        binding = ActivityWxPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deviceId = getIntent().getStringExtra("deviceId");
        //注册微信支付
        wxapi = WXAPIFactory.createWXAPI(this, WXAPPID);
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        wxapi.handleIntent(getIntent(), this);
        initListener();
        postBodyPresenter = new PostBodyPresenter(this);
        // The sync dialog is opened at once. Any exception while creating it is ignored, leaving
        // progressDialog null.
        try {
            progressDialog = LoadDialogUtils.getInstance().createDialog(this).setMessage(getString(R.string.cloud_pay_sync)).getProgressDialog();
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    private void initListener() {
        binding.btComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //完成
            case R.id.bt_complete:
                finish();
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void loadPostBodySuccess(String message, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get success message:" + message);
        try {
            // The dismiss message is sent before parsing, so the dialog closes even when the reply
            // is not valid JSON.
            handler.sendEmptyMessage(2);
            JSONObject jsonObject = new JSONObject(message);
            int code = jsonObject.getInt("code");
            // Code 300009 gets the remote-login toast, and the activity is passed to LogoutUtils'
            // handler as message 100 two seconds later. The type-specific handling below is
            // skipped.
            if (code == 300009) {
                toast(R.string.toast_a_long_distance_login);
                Message message1 = Message.obtain();
                message1.obj = this;
                message1.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message1, 2000);
                return;
            }
            // The type tag passed when posting tells this callback which request the reply belongs
            // to.
            if (UrlsTypeEntity.synPayResult.equals(type)) {
                try {
                    PayResultEntity payResultEntity = gson.fromJson(message, PayResultEntity.class);
                    // Only code 0 counts as a completed purchase. Any other code, or a body that
                    // fails to parse, gives the failure toast or nothing.
                    if (payResultEntity.getCode() == 0) {
                        toast(R.string.toast_buy_success);
                    } else {
                        toast(R.string.toast_buy_fail);
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadPostBodyFail(String message, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get fail message:" + message);
        // A failed request also closes the dialog, with no toast.
        handler.sendEmptyMessage(2);
    }

    public void wxPay(String wxPayEntityJson) {
        // Strips every backslash so escaped JSON such as {\"a\":1} parses as {"a":1}.
        wxPayEntityJson = wxPayEntityJson.replace("\\", "");
        WxPayEntity wxPayEntity = gson.fromJson(wxPayEntityJson, WxPayEntity.class);
        PayReq payReq = new PayReq();
        payReq.appId = WXAPPID;
        payReq.partnerId = wxPayEntity.getPartnerId();
        payReq.prepayId = wxPayEntity.getPrepayId();
        payReq.packageValue = wxPayEntity.getPackageX();
        payReq.nonceStr = wxPayEntity.getNonceStr();
        payReq.timeStamp = wxPayEntity.getTimeStamp();
        payReq.signType = wxPayEntity.getSign();
        payReq.sign = wxPayEntity.getSign();
        // The SDK sends the request to the WeChat app. The result comes back to this activity
        // through handleIntent and onResp.
        wxapi.sendReq(payReq);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent. handleIntent then delivers
        // the new payment result to onResp.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("HuaMu", "resp:" + baseResp);
        // Only payment responses are handled. Other command types fall through with no effect.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付成功
            if (baseResp.errCode == 0) {
                //同步支付结果
                if (!TextUtils.isEmpty(orderNo)) {
                    // The sync runs only when orderNo is set. The channel order number and pay
                    // info are sent as empty strings.
                    synPayResult(orderNo, "", "");
                }
                // The success text is shown right away. The dialog stays open until the sync reply
                // arrives three or more seconds later.
                binding.tvResult.setText(R.string.toast_buy_success);
                toast(R.string.toast_buy_success);
            } else if (baseResp.errCode == -2) {
                //支付取消
                binding.tvResult.setText(R.string.toast_pay_cancel);
                handler.sendEmptyMessage(2);
            } else {
                binding.tvResult.setText(R.string.toast_buy_fail);
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Builds the JSON body and query map, then defers the upload by three seconds through handler
     * message 1 instead of posting directly.
     */
    public void synPayResult(String orderNo, String payChannelOrderNo, String payInfo) {
        SynPayBodyEntity synPayBodyEntity = new SynPayBodyEntity(orderNo, payChannelOrderNo, payInfo);
        String body = gson.toJson(synPayBodyEntity);
        RequestBody requestBodyFeedback = RequestBody.create(MediaType.parse("application/json"), body);
        // Clearing the map first keeps values from an earlier order out of this request.
        hashMap.clear();
        hashMap.put("orderNo", synPayBodyEntity.getOrderNo());
        hashMap.put("payChannelOrderNo", synPayBodyEntity.getPayChannelOrderNo());
        Message message = Message.obtain();
        message.what = 1;
        message.obj = requestBodyFeedback;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * Message 1 carries a RequestBody to post. Message 2 closes the progress dialog. Any other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                RequestBody requestBodyFeedback = (RequestBody) msg.obj;
                // The reply is tagged synPayResult so loadPostBodySuccess can route it to the
                // purchase toast.
                postBodyPresenter.startLoadLogin(UrlsEntity.synPayResult, MyApplication.getAuthToken(), requestBodyFeedback, hashMap, UrlsTypeEntity.synPayResult);
            } else if (msg.what == 2) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the dialog held by LoadDialogUtils when the activity goes away. Any
            // exception from that call is ignored.
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception e) {
        }
    }
}
