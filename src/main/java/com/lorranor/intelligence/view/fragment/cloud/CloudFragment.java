/*
 * Shows the cloud service entries for one device above a web page of goods details. The device
 * record arrives through the constructor and is read back from the arguments in onActivityCreated.
 * That method then builds the list adapter, wires the buy button and asks GetPresenter for the
 * cloud device list by device id. loadGetSuccess turns the JSON reply into rows. The buy button
 * and each row open CloudPayEntryActivity with an id under "deviceId", and every resume
 * reconfigures the WebView and reloads the page.
 */
package com.lorranor.intelligence.view.fragment.cloud;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentCloudBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.cloud.CloudDeviceListEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.cloud.CloudPayEntryActivity;
import com.lorranor.intelligence.view.adapter.CloudDeviceAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudFragment extends BaseFragment implements View.OnClickListener,
        IView.GetView, MyInterface.ItemOnClickListener {

    private FragmentCloudBinding binding;

    /**
     * The device whose id is sent with the list request and the buy button. A null here fails on
     * getId().
     */
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    private CloudDeviceAdapter adapter;
    /**
     * Backing list shared with the adapter. Replies refill it in place, so the adapter keeps the
     * same instance.
     */
    private List<CloudDeviceListEntity.DataDTO> list;

    private GetPresenter getPresenter;
    private HashMap<String, String> hashMap = new HashMap<>();
    private Gson gson;

    /**
     * Used when the system recreates the fragment; dataDTO then comes back in onActivityCreated
     * from the arguments that the other constructor set.
     */
    public CloudFragment() {
    }

    /**
     * The record is kept in the field and also as the Serializable argument "detail", so a
     * recreated fragment can restore it.
     */
    public CloudFragment(DevicePageEntity.DataDTO.RecordsDTO dto) {
        dataDTO = dto;
        Bundle args = new Bundle();
        args.putSerializable("detail", dto);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCloudBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This works for both constructors as long as "detail" was set. requireArguments throws
        // IllegalStateException when the fragment has no arguments at all.
        dataDTO = (DevicePageEntity.DataDTO.RecordsDTO) requireArguments().getSerializable("detail");

        gson = new Gson();
        // initData must run before the request starts, because loadGetSuccess writes into the list
        // and notifies the adapter it creates.
        initData();
        initListener();
        getPresenter = new GetPresenter(this);

        //设备id
        hashMap.put("deviceId", "" + dataDTO.getId());

        getPresenter.startLoadLogin(UrlsEntity.cloudDeviceList, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.cloudDeviceList);
    }

    public void initData(){
        list = new ArrayList<>();

        adapter = new CloudDeviceAdapter(getContext(), list);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListener(){
        binding.btBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //购买云服务
            case R.id.bt_buy:
                Intent intent = new Intent(getContext(), CloudPayEntryActivity.class);
                //设备id
                intent.putExtra("deviceId",""+dataDTO.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("Kestrel", "type:" + type + ",result:" + result);
        try {
            // Replies of other types are ignored. Session codes get a toast and a delayed logout,
            // as on the profile page. Any other non-zero code shows the server message, or
            // toast_again when that is empty, and keeps the old rows.
            if (UrlsTypeEntity.cloudDeviceList.equals(type)) {
                CloudDeviceListEntity entity = gson.fromJson(result, CloudDeviceListEntity.class);
                Integer code = entity.getCode();

                //判断是否登录异常【账号异地登录、账户被入黑等】
                if ((code == 300009) || (code == 300006)
                        || (code == 300007) || (code == 300013)) {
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
                    //退出到登录界面
                    Message message = Message.obtain();
                    message.obj = getActivity();
                    message.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                    return;
                }

                if (code != 0) {
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        toast(entity.getMsg());
                    } else {
                        toast(R.string.toast_again);
                    }
                    return;
                }

                // On code 0 the rows are replaced in place and redrawn. A null data list, a null
                // code or bad JSON ends in one of the caught exceptions.
                List<CloudDeviceListEntity.DataDTO> lists = entity.getData();
                list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException | IndexOutOfBoundsException | JsonParseException ignored) {
        }
    }

    @Override
    public void loadGetFail(String failMessage, String type) {
        // Failures are only logged, and the list keeps its rows.
        LogUtils.d("Kestrel", "type:" + type + ",get fail message:" + failMessage);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the list the adapter shows. The row's id goes under the same "deviceId"
        // key the buy button uses.
        CloudDeviceListEntity.DataDTO dto = list.get(position);

        Intent intent = new Intent(getContext(), CloudPayEntryActivity.class);
        //云服务id
        intent.putExtra("deviceId", "" + dto.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings and the page load are reapplied on every resume, so returning reloads the page.
        // imgReset needs JavaScript enabled.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        //设置DOM存储是否可用
        binding.webView.getSettings().setDomStorageEnabled(true);

        //允许加载网络图片
        binding.webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许https页面加载http图片
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String url = AgreementsEntity.getInstance().getGoodsDetails();
        binding.webView.loadUrl(url);
        binding.webView.setWebViewClient(new WebViewClient() {
            // Loading each link here and returning true keeps navigation inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every page load and injects a script that caps each image at the page
                // width with proportional height.
                imgReset();
            }
        });
    }

    private void imgReset() {
        binding.webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }
}
