/*
 * Robolectric tests for H5InfoFragment.start, which opens FCH5Activity for a URL instead of adding
 * the fragment to the caller. The first test checks that the WebView loaded the URL and registered
 * "FcJsBridge". It then posts a "connect" message and checks that FCRouteJumpActivity is started
 * with the H5ActionInfo and URL extras. The second test feeds a sub-resource load error to the
 * WebView's client and checks that the network container stays hidden.
 */
package com.q360.fastconnect.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.R;
import com.q360.fastconnect.bridge.JsBridge;
import com.q360.fastconnect.ui.FCH5Activity;
import com.q360.fastconnect.ui.FCRouteJumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The H5 help page loads its URL, and a JS bridge action from the page starts the setup flow. */
@RunWith(RobolectricTestRunner.class)
public class H5InfoFragmentTest {

    @Test
    public void loadsThePageAndAConnectActionFromItsBridgeOpensTheRoute() {
        // A plain FragmentActivity is enough as caller; the started Intent is read from its
        // shadow.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5ActionInfo action = new H5ActionInfo();
        action.userSelConnectionMode = "action_connect_device";
        action.data = new NetConfParams("pkap", "sn0001", SupportMode.AP);
        // The action's data carries the NetConfParams that the bridge later forwards to the route;
        // the final argument is null.
        H5InfoFragment.start(caller, "http://127.0.0.1:8080/fastconnect/netconf?pk=pkap", "Guide", action, null);

        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(FCH5Activity.class.getName(), page.getComponent().getClassName());
        // The recorded Intent is built into a real FCH5Activity so its WebView can be inspected.
        FCH5Activity h5 = Robolectric.buildActivity(FCH5Activity.class, page).setup().get();
        WebView web = h5.findViewById(R.id.web_view);
        // Robolectric's WebView does not fetch pages; the shadow only records the last URL passed
        // to load.
        assertEquals("http://127.0.0.1:8080/fastconnect/netconf?pk=pkap", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("FcJsBridge"));

        // A new JsBridge, not the instance registered on the WebView, posts the message, and the
        // open FCH5Activity still reacts, which the next assertions show.
        new JsBridge().postMessage("connect", null);
        // The route activity is started from a task posted to the main looper, so it runs only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();

        Intent route = shadowOf(h5).getNextStartedActivity();
        assertEquals(FCRouteJumpActivity.class.getName(), route.getComponent().getClassName());
        // The same action info given to start, including its NetConfParams, comes back in the
        // route Intent.
        H5ActionInfo sent = (H5ActionInfo) route.getSerializableExtra("extra_h5_action_info");
        assertEquals("pkap", ((NetConfParams) sent.data).getPk());
        assertTrue(route.hasExtra("extra_h5_url"));
    }

    @Test
    public void aFailedImageLeavesTheLoadedPageUncovered() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty H5ActionInfo is enough, as this test triggers no bridge action.
        H5InfoFragment.start(caller, "http://127.0.0.1:8080/fastconnect/netconf?pk=pkap", "Guide", new H5ActionInfo(), null);
        FCH5Activity h5 = Robolectric.buildActivity(FCH5Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = h5.findViewById(R.id.web_view);
        // isForMainFrame returns false, so the error belongs to an image inside the page, not to
        // the page itself.
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("http://127.0.0.1:8080/fastconnect/icon.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // A host lookup failure for that image request.
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };

        // The client's error callback is called directly, since Robolectric's WebView makes no
        // network requests that could fail.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, error);

        // A failed sub-resource must not bring up the page-level container, so it stays GONE.
        assertEquals(View.GONE, h5.findViewById(R.id.network_available_container).getVisibility());
    }
}
