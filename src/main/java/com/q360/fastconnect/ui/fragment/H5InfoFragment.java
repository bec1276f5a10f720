/*
 * Shows a web page in a WebView inside FCH5Activity and links it to the device
 * network-configuration flow. start() packs the url, title and optional H5ActionInfo into intent
 * extras, and onCreate reads them back as arguments. onViewCreated sets up the WebView and loads
 * the page. It also asks PrepareModel for device info and uses the result to set the title bar and
 * possibly show the network-configuration layer. While the fragment is resumed, events of type 8
 * from MainThreadHandler go to actionListener, which acts on actionInfo.userSelConnectionMode.
 * Back presses step through the WebView history first, and onNewIntent either finishes the
 * activity or relaunches it with new extras.
 */
package com.q360.fastconnect.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.config.WhitelistConfig;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.event.EventListener;
import com.q360.fastconnect.R;
import com.q360.fastconnect.bridge.JsBridge;
import com.q360.fastconnect.api.ConfigNavigator;
import com.q360.fastconnect.api.bean.FCJSData;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.model.PrepareModel;
import com.q360.fastconnect.ui.FCH5Activity;
import com.q360.fastconnect.widget.NetConfLayer;
import com.q360.fastconnect.widget.NetConfLayerImpl;
import com.q360.middle.viper.ui.callback.BackPressHandler;
import com.q360.middle.viper.ui.fragment.BaseFragment;
import com.q360.voice.base.common.utils.VersionUtils;
import com.q360.voice.base.retrofit.util.NetworkUtils;

/**
 * Implements BackPressHandler so the host can let the WebView history consume a back press before
 * the activity handles it.
 */
public class H5InfoFragment extends BaseFragment implements BackPressHandler {

    private WebView webView;
    private ProgressBar progressBar;
    private ViewGroup customLayer;
    /**
     * Created only in onCreate when valid arguments are present; otherwise it stays null.
     */
    private NetConfLayer netConfWidget;
    /**
     * Set by the first onPageStarted and never reset; only the pre-Oreo branch of
     * shouldOverrideUrlLoading reads it.
     */
    private String initialUrl;
    /**
     * Starts as the argument url and can be replaced in onNewIntent; isWhitelistedUrl and the
     * net-conf check read this field, not the URL currently shown.
     */
    private String url;
    private String title;
    private PrepareModel prepareModel = new PrepareModel();
    private H5ActionInfo actionInfo;
    private ViewGroup networkUnavailableContainer;

    /**
     * A null bundle is replaced by a new one, and a given bundle is written into and forwarded as
     * the intent extras. When actionInfo is null, any action info already in that bundle is left
     * as it is.
     */
    public static void start(Activity context, String url, @Nullable String title, @Nullable H5ActionInfo actionInfo, Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();
        if (actionInfo != null)
            bundle.putSerializable("extra_h5_action_info", actionInfo);
        bundle.putString("extra_h5_url", url);
        bundle.putString("extra_h5_title", title);
        bundle.putString("extra_fragment_name", H5InfoFragment.class.getName());
        Intent intent = new Intent(context, FCH5Activity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    private void loadPage() {
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments are missing or carry extra_clear_all_activity, the activity is finished
        // instead of reading the page parameters.
        if (getArguments() != null && !getArguments().containsKey("extra_clear_all_activity")) {
            url = getArguments().getString("extra_h5_url", "");
            title = getArguments().getString("extra_h5_title", "");
            actionInfo = (H5ActionInfo) getArguments().getSerializable("extra_h5_action_info");
            netConfWidget = new NetConfLayerImpl();
        } else {
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fc_fragment_h5, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkUnavailableContainer = view.findViewById(R.id.network_available_container);
        Button retryButton = view.findViewById(R.id.btn_reload);
        // progressBar and webView are looked up further down, but this listener only runs after
        // onViewCreated returns, so both are set by then.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkUnavailableContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        customLayer = view.findViewById(R.id.custom_layer);
        // Settings, clients and the user agent must be in place before loadPage so they apply to
        // the first request.
        setupWebView();
        loadPage();
        // This only checks connectivity once at creation; later load failures show the same
        // container through H5WebViewClient.onReceivedError.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            networkUnavailableContainer.setVisibility(View.GONE);
        } else {
            networkUnavailableContainer.setVisibility(View.VISIBLE);
        }
        // The observer is tied to this fragment and removed in onDestroyView. It is registered
        // before loadDeviceInfo below so the result cannot be missed.
        prepareModel.observeResult(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof ModelMsg) {
                    ModelMsg payload = (ModelMsg) o;
                    if (payload.data instanceof DeviceConfInfo2) {
                        DeviceConfInfo2 deviceConfInfo2 = (DeviceConfInfo2) payload.data;
                        // Pages outside the whitelist show the product name as title
                        if (!isWhitelistedUrl()) {
                            getTitleBar().setTitle(deviceConfInfo2.getProduct_name());
                        }
                        // The network-configuration layer is shown only when the page url contains
                        // NET_CONF_PATH and the action carries NetConfParams, the same parameters
                        // used to request the device info.
                        if (!TextUtils.isEmpty(url) && url.contains(WhitelistConfig.NET_CONF_PATH) && actionInfo != null && actionInfo.data instanceof NetConfParams) {
                            NetConfParams netConfParams = (NetConfParams) actionInfo.data;
                            netConfWidget.show(customLayer, netConfParams, deviceConfInfo2);
                        }
                    }
                }
            }
        });

        // Device info is requested only for network-configuration actions. With other action data,
        // the observer never receives a DeviceConfInfo2 and the title stays unchanged.
        if (actionInfo != null && actionInfo.data instanceof NetConfParams) {
            NetConfParams netConfParams = (NetConfParams) actionInfo.data;
            prepareModel.loadDeviceInfo(netConfParams.getPk());
        }
    }

    private boolean isWhitelistedUrl() {
        if (TextUtils.isEmpty(url)) return false;
        for (int i = 0; i < WhitelistConfig.whitelistUrls.size(); i++) {
            String value = WhitelistConfig.whitelistUrls.valueAt(i);
            if (url.contains(value) || TextUtils.equals(url, value))
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so this listener does not receive type-8
        // messages while the fragment is paused.
        MainThreadHandler.INSTANCE.register(8, actionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainThreadHandler.INSTANCE.unregister(8, actionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepareModel.removeObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null)
                ((ViewGroup) viewParent).removeView(webView);
            destroyWebView(webView);
        }
    }

    private void destroyWebView(WebView web) {
        // The WebView is stopped, its JavaScript is turned off and it is cleared before destroy().
        // destroy() comes last because the WebView must not be used after it.
        web.stopLoading();
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(false);
        web.clearView();
        web.removeAllViews();
        web.destroy();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//自动开启
        settings.setSupportMultipleWindows(true);
        // The app marker is appended to the platform user agent. A default UA "X" becomes "X;from
        // fastconnect", which lets the page tell it is running inside this app.
        String defaultUA = webView.getSettings().getUserAgentString();
        String orcUA = defaultUA + ";" + "from" + " " + "FastConnect".toLowerCase();
        LogPrinter.d("H5InfoFragment orcUA:" + orcUA);
        settings.setUserAgentString(orcUA);
        // Remote debugging of web contents follows the LogPrinter debug flag.
        WebView.setWebContentsDebuggingEnabled(LogPrinter.isDebug());
        // Exposes a JsBridge instance to page scripts as the global object FcJsBridge.
        webView.addJavascriptInterface(new JsBridge(), "FcJsBridge");
        webView.setWebChromeClient(new H5WebChromeClient());
        webView.setWebViewClient(new H5WebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as handleBackPressed, so a hardware back key and a dispatched back press
        // behave alike.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Requires both canGoBack() and more than one history entry. A single-entry history therefore
     * leaves the back press to the activity.
     */
    private boolean canGoBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        return webView.canGoBack() && backForwardList != null && backForwardList.getSize() > 1;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent.hasExtra("extra_clear_all_activity")) {//配网成功，清除所有已经打开的页面
            LogPrinter.d("配网成功，清除所有的页面");
            // Finishing here closes this page; any other pages are closed by their own handling of
            // the same extra.
            getActivity().finish();
        } else if (intent.hasExtra("extra_again_connect_net") || intent.hasExtra("extra_replace_connect_net")) {//配网失败，重新打开页面
            LogPrinter.d("配网失败，重试设备配网");
            // On retry, the new action info and url come from the intent. The page relaunches with
            // the current title and the intent's extras, then this activity finishes so the new
            // instance replaces it.
            Bundle extras = intent.getExtras();
            actionInfo = (H5ActionInfo) extras.getSerializable("extra_h5_action_info");
            url = extras.getString("extra_h5_url", "");
            start(getActivity(), url, title, actionInfo, extras);
            getActivity().finish();
        }
    }

    // Reacts to JS bridge events according to the selected connection mode
    EventListener actionListener = new EventListener() {
        @Override
        public void onEvent(int type, Object payload) {
            // The event may arrive off the UI thread, so handling is posted to it before touching
            // the activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FCJSData fcjsData = (FCJSData) payload;
                    if (actionInfo != null) {
                        // Connect and activate modes open the config page with the original
                        // arguments. Upload-log and offline-OTA modes send messages 10 and 11 and
                        // close the page. Any other mode, or a null actionInfo, does nothing.
                        if (actionInfo.userSelConnectionMode.equals("action_connect_device") || actionInfo.userSelConnectionMode.equals("action_active_device")) {
                            ConfigNavigator.openConfigPage(getActivity(), actionInfo, getArguments());
                        } else if (actionInfo.userSelConnectionMode.equals("action_upload_log")) {
                            MainThreadHandler.INSTANCE.sendMessage(10, null);
                            getActivity().finish();
                        } else if (actionInfo.userSelConnectionMode.equals("action_offline_ota")) {
                            MainThreadHandler.INSTANCE.sendMessage(11, null);
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        @Override
        public void onCleared() {
        }
    };

    class H5WebViewClient extends WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogPrinter.d("--------shouldOverrideUrlLoading------------>", request.getUrl().toString());
            // On Oreo and later, returning false lets the WebView load every navigation itself.
            if (VersionUtils.hasOreo()) {
                return false;
            } else {
                // Before Oreo, a URL different from the first loaded page gets default handling.
                // Otherwise it is loaded into this same view and true is returned. For example,
                // with initialUrl "A", a request for "A" goes through loadUrl. Before any page has
                // started, initialUrl is null, so every request is loaded directly.
                if (initialUrl != null && !TextUtils.equals(initialUrl, request.getUrl().toString())) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
            super.onPageStarted(webView, pageUrl, bitmap);
            LogPrinter.d("H5InfoFragment---->", "onPageStarted");
            LogPrinter.d("H5InfoFragment---->", pageUrl);
            // Only the first started page is recorded, so redirects and later navigations do not
            // change initialUrl.
            if (initialUrl == null) {
                initialUrl = pageUrl;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            LogPrinter.d("H5InfoFragment---->", "onPageFinished");
            LogPrinter.d("H5InfoFragment---->", pageUrl);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogPrinter.e("H5InfoFragment---->", "onReceivedError errorCode:" + error.getErrorCode() + " description:" + error.getDescription());
            // Only main-frame failures show the error container; failed images or scripts do not.
            if (request.isForMainFrame())
                networkUnavailableContainer.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On M and later, the request-based overload above handles errors, so this legacy
            // callback returns early there to avoid acting twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//6.0以后不用此方法获取错误信息
                return;
            networkUnavailableContainer.setVisibility(View.VISIBLE);
        }
    }

    class H5WebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            // Only whitelisted pages take their title from the web page
            if (isWhitelistedUrl()) {
                getTitleBar().setTitle(pageTitle);
            }
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            LogPrinter.d("H5InfoFragment----------onJsPrompt>", message);
            // Cancelling without showing a dialog makes the page's prompt() return null.
            jsPromptResult.cancel();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            LogPrinter.d("H5InfoFragment----------onJsAlert>", message);
            // The alert is acknowledged at once without a dialog, so page scripts continue
            // immediately.
            jsResult.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogPrinter.d("H5InfoFragment----------onJsConfirm>", message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogPrinter.d("--------onProgressChanged-------->", String.valueOf(newProgress));
            // Hidden once loading reaches 100. Only the retry button makes the bar visible again;
            // later page loads do not.
            progressBar.setProgress(newProgress);
            if (newProgress == 100)
                progressBar.setVisibility(View.GONE);
        }
    }
}
