/*
 * Shows the account-cancellation page in a WebView and, after confirmation in a centered dialog,
 * posts a cancel request through PostPresenter. The page button opens the dialog; the dialog's
 * right button closes it and sends the request, and its left button only closes it. Both
 * loadPostSuccess and loadPostFail run logOut, so the local session is cleared and the login
 * screen opened whatever the server replies. The presenter is created in onActivityCreated and
 * rebuilt on demand if it is missing when the request is sent.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.DialogDefaultBinding;
import com.lorranor.intelligence.databinding.FragmentCancellationBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.PostPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.HashMap;

public class CancellationFragment extends BaseFragment implements View.OnClickListener, IView.PostView {

    private FragmentCancellationBinding binding;
    private DialogDefaultBinding dialogDefaultBinding;
    private Dialog dialog;
    private PostPresenter postPresenter;
    /**
     * Passed as the request parameters; nothing in this class adds entries, so it is sent empty.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCancellationBinding.inflate(inflater, container, false);
        // The dialog layout is inflated unattached so that initDialog can set it as the Dialog's
        // content.
        dialogDefaultBinding = DialogDefaultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initDialog wires the dialog's own buttons; initListener afterwards only wires the page
        // button.
        initDialog();

        initData();

        initListener();

        postPresenter = new PostPresenter(this);
    }

    private void initDialog() {
        // Any failure here is swallowed and leaves dialog null, which showDialog and dismissDialog
        // both tolerate.
        try {
            dialogDefaultBinding.tvTitle.setText(R.string.user_cancellation_title);
            dialogDefaultBinding.tvContext.setText(R.string.user_cancellation_message);
            dialogDefaultBinding.tvLeft.setText(R.string.cancel);
            dialogDefaultBinding.tvRight.setText(R.string.delete);
            dialogDefaultBinding.tvLeft.setOnClickListener(this);
            dialogDefaultBinding.tvRight.setOnClickListener(this);
            dialog = new Dialog(getContext());
            dialog.setContentView(dialogDefaultBinding.getRoot());
            // The window is centered, full width and as tall as its content; the attributes are
            // applied after setContentView.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        } catch (Exception e) {
        }
    }

    private void initListener() {
        binding.btConnect.setOnClickListener(this);
    }

    private void initData() {
        // JavaScript must stay enabled for the script that imgReset injects to run; DOM storage
        // and network images are enabled for the page itself.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, hence the version check.
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        binding.webView.loadUrl(AgreementsEntity.getInstance().getCancelAccount());
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than handed to another app;
                // returning true marks the URL as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls imgReset after each finished page, once the img elements are in the DOM.
                imgReset();
            }
        });
    }

    // html img 设置自适应手机屏幕
    private void imgReset() {
        // Builds a single javascript: URL whose script loops over every img element, caps its
        // width at its container and keeps the height proportional.
        binding.webView.loadUrl("javascript:(function(){" +

                "var objs = document.getElementsByTagName('img'); " +

                "for(var i=0;i<objs.length;i++) " +

                "{" + "var img = objs[i];  " +

                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +

                "}" + "})()");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_connect:
                showDialog();
                break;
            case R.id.tv_left:
                dismissDialog();
                break;
            case R.id.tv_right:
                // The dialog is closed before the request starts, so the result arrives with no
                // dialog showing.
                dismissDialog();
                if (postPresenter == null) {
                    postPresenter = new PostPresenter(this);
                }
                // Sends the auth token and the empty map, with UrlsTypeEntity.cancel as the type
                // of this request.
                postPresenter.startLoadPost(UrlsEntity.cancel, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.cancel);
                break;
        }
    }

    /**
     * 显示
     */
    public void showDialog() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing before the view goes away.
        dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void loadPostSuccess(String result, String type) {
        // The response body is not inspected; any reply logs out.
        logOut();
    }

    @Override
    public void loadPostFail(String result, String type) {
        // A failed request also logs out, so local data is cleared even when the server has not
        // confirmed the cancellation.
        logOut();
    }

    /**
     * 注销账号
     */
    public void logOut() {
        // Removes the push alias (sequence 1), stored tokens, push id and user name. It then opens
        // login and finishes this activity, the profile screen and MainActivity. If any step throws,
        // only the login screen is started.
        try {
            JPushInterface.deleteAlias(getContext(), 1);
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpAuthToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpQliToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpJPushId());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.USER_NAME);
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
            if (UserInformationActivity.activity != null) {
                UserInformationActivity.activity.finish();
            }
            if (MainActivity.activity != null) {
                MainActivity.activity.finish();
            }
        } catch (Exception e) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }
}
