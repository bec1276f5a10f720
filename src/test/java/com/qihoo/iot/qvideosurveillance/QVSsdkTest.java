/*
 * Robolectric tests for QVSSDKManager and NetWorkAPI, run against a local IotServer whose URL is
 * published in the "intelligence.iot.url" system property. waitFor polls a condition while
 * draining the main looper, with a ten-second limit. Tests that need a different cloud point the
 * property elsewhere and restore it to the shared server in a finally block, so later tests see
 * the default again. They cover live sessions, code-book request signing, talk-back start and
 * stop, and sessions that fail because the cloud is unreachable, a reply lacks the auth time, or a
 * license is refused.
 */
package com.qihoo.iot.qvideosurveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qihoo.iot.qvideosurveillance.net.iot.NetWorkAPI;
import com.qihoo.iot.qvideosurveillance.net.iot.model.CodeBookModel;
import com.qihoo.iot.qvideosurveillance.net.iot.response.APICallback;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.config.QilManagerConfig;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.qvideosurveillance.api.AudioParamLocal;
import com.qihoo.qiotlink.qvideosurveillance.utils.Md5Utils;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.iot.IotServer;

/** The video SDK (QVSSDKManager / QVSsdk) against the IoT cloud stand-in and the engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QVSsdkTest {
    /**
     * Shared by every test; tests that swap the cloud address always restore it to this server's
     * url().
     */
    private static IotServer iot;

    @BeforeClass
    public static void startCloud() throws Exception {
        iot = new IotServer();
        // Port 0 picks a free port, known through url() afterwards.
        iot.start(0);
        System.setProperty("intelligence.iot.url", iot.url());
    }

    @AfterClass
    public static void stopCloud() {
        iot.stop();
        System.clearProperty("intelligence.iot.url");
    }

    /**
     * Sleeps 10 ms between checks and drains the main looper each time, so callbacks posted there
     * can run; fails with "no reply" after ten seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no reply");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLiveSessionHandsOverItsPlayerThenReportsItPrepared() throws Exception {
        // Sets the token for this session's requests; the next test shows the token being sent in
        // the "auth" parameter.
        QilManager.getInstance().setToken("control-token");
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        Map<String, Object> options = new HashMap<>();
        // An option passed through to the player as given.
        options.put("com.qihoo.videocloud.QHVCPlayer.renderMode", 2);

        QVSSDKManager.getInstance().createSession(context, "pk10", "dn10", "live-1", SessionType.LIVE,
                new QHVCTextureView(context), options, new QVSPlayCallbackAdapter() {
                    @Override
                    public void onSuccess(String sessionId, IQHVCPlayerAdvanced player, QHVCSdkValue value) {
                        assertNotNull(player);
                        events.add("success " + sessionId + " " + value.getSn());
                    }

                    @Override
                    public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
                        // The player is started from the prepared callback, after onSuccess has
                        // handed it over.
                        player.start();
                        events.add("prepared " + sessionId);
                    }

                    @Override
                    public void onFail(String sessionId, int code, String msg, Throwable throwable) {
                        events.add("fail " + code + " " + msg);
                    }
                });
        // Returns early on any failure, so the final assertion shows the failing event instead of
        // timing out.
        waitFor(() -> events.size() >= 2 || events.stream().anyMatch(e -> e.startsWith("fail")));
        // Called before the assertion so the session is torn down even when the events are wrong.
        QVSSDKManager.getInstance().destorySession("live-1");

        // onSuccess comes before onPlayerPrepared, and the value's sn is the device name passed
        // in.
        assertEquals(List.of("success live-1 dn10", "prepared live-1"), events);
    }

    @Test
    public void codeBookRequestsCarryTheAuthAndAnMd5SignOverTheSortedParams() throws Exception {
        // This token must come back as the "auth" JSON below.
        QilManager.getInstance().setToken("tok-9");
        // The result is unused; only what the first access sets up can matter here.
        QVSSDKManager.getInstance();
        // Holds either the model on success or a "code msg" string on error, so the cast below
        // fails visibly on an error.
        AtomicReference<Object> got = new AtomicReference<>();
        NetWorkAPI.getInstance().getCodeBook("pk11", "dn11", new APICallback<CodeBookModel>() {
            @Override
            public void onSuccess(CodeBookModel data) {
                got.set(data);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                got.set(code + " " + msg);
            }
        });
        waitFor(() -> got.get() != null);
        // The server's code book holds four index entries.
        assertEquals(4, ((CodeBookModel) got.get()).getIndexArray().length);

        // A TreeMap sorts the parameters by key, the order in which the sign is computed.
        Map<String, String> params = new TreeMap<>(iot.lastParams("/device/getCodeBook"));
        // The sign is removed so it is not signed over itself.
        String sign = params.remove("sign");
        assertEquals(QilManagerConfig.getAppKey(), params.get("appkey"));
        assertEquals("{\"TOKEN\":\"tok-9\"}", params.get("auth"));
        StringBuilder signed = new StringBuilder();
        // Each key and value is URL-encoded as key=value followed by '&'; for example a=1 and b="x
        // y" give "a=1&b=x+y&" before the secret is added.
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        // The app secret is appended straight after the last '&'.
        signed.append(QilManagerConfig.getAppSecret());
        // URLEncoder produces form encoding, so '+' becomes %20, '*' becomes %2A and %7E becomes
        // '~' before hashing; the example becomes "a=1&b=x%20y&" plus the secret.
        String expected = Md5Utils.encode(signed.toString().replace("+", "%20").replace("*", "%2A").replace("%7E", "~"));
        assertEquals(expected, sign);
    }

    @Test
    public void talkBackStartsAndStops() throws Exception {
        List<String> events = new ArrayList<>();
        // One callback serves both start and stop, so events records both in order.
        QVSRTCCallbackAdapter callback = talkBackCallback(events);

        QVSSDKManager.getInstance().startRTC("talk-1", new AudioParamLocal(3, 16000, 16, 1), new AudioParamLocal(4, 16000, 16, 1), callback);
        // Stop is only issued once the start has been confirmed.
        waitFor(() -> !events.isEmpty());
        QVSSDKManager.getInstance().stopRTC("talk-1", callback);
        waitFor(() -> events.size() >= 2);

        assertEquals(List.of("started talk-1", "stopped talk-1"), events);
    }

    @Test
    public void talkBackStartedRightAfterAStopStarts() throws Exception {
        List<String> events = new ArrayList<>();
        QVSRTCCallbackAdapter callback = talkBackCallback(events);
        QVSSDKManager.getInstance().startRTC("talk-2", new AudioParamLocal(3, 16000, 16, 1), new AudioParamLocal(4, 16000, 16, 1), callback);
        waitFor(() -> !events.isEmpty());
        // Looks up the live looper of the thread named "MPlayerManagerEventThread"; get() throws
        // if that thread is not running.
        Looper worker = ShadowLooper.getAllLoopers().stream()
                .filter(l -> l.getThread().isAlive() && l.getThread().getName().equals("MPlayerManagerEventThread")).findFirst().get();

        // both calls come before the talk-back thread handles the stop
        shadowOf(worker).pause();
        // While the worker is paused, this stop and the following start are both queued before
        // either runs.
        QVSSDKManager.getInstance().stopRTC("talk-2", callback);
        QVSSDKManager.getInstance().startRTC("talk-2", new AudioParamLocal(3, 16000, 16, 1), new AudioParamLocal(4, 16000, 16, 1), callback);
        // Unpausing runs the queued stop and start in order.
        shadowOf(worker).unPause();
        // Three events mean the stop and the new start both completed.
        waitFor(() -> events.size() >= 3);
        QVSSDKManager.getInstance().stopRTC("talk-2", callback);
        waitFor(() -> events.size() >= 4);

        // The restart after a queued stop gives a working session that stops again normally.
        assertEquals(List.of("started talk-2", "stopped talk-2", "started talk-2", "stopped talk-2"), events);
    }

    /**
     * Records start, stop and fail callbacks as strings in the shared list, in the order they
     * arrive.
     */
    private static QVSRTCCallbackAdapter talkBackCallback(List<String> events) {
        return new QVSRTCCallbackAdapter() {
            @Override
            public void onStartSuccess(String sessionId) {
                events.add("started " + sessionId);
            }

            @Override
            public void onStopSuccess(String sessionId) {
                events.add("stopped " + sessionId);
            }

            @Override
            public void onRTCFail(String sessionId, int code, String msg) {
                events.add("fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void anUnreachableCloudFailsTheSessionOnTheMainThread() throws Exception {
        // Nothing listens on port 1, so the session fails on its first request.
        List<String> events = openSession("http://127.0.0.1:1", "pk12", "dn12", "live-2");

        // Only the first event is checked: the failure is reported, and on the main thread.
        assertEquals("fail live-2 on main", events.get(0));
    }

    @Test
    public void aCloudReplyWithoutTheAuthTimeFailsTheSession() throws Exception {
        // A one-off server on a free port whose reply lacks the auth time fields.
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/", exchange -> {
            byte[] body = "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"pwds\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        List<String> events;
        try {
            // The server is stopped in finally even if the session call throws.
            events = openSession("http://127.0.0.1:" + cloud.getAddress().getPort(), "pk13", "dn13", "live-3");
        } finally {
            cloud.stop(0);
        }

        // Exactly one event: a failure on the main thread, with no success before it.
        assertEquals(List.of("fail live-3 on main"), events);
    }

    @Test
    public void aRefusedLicenseFailsATimeRangeSession() throws Exception {
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/", exchange -> {
            // Only the license code-book path answers with code 1001; every other path returns
            // data that includes the auth time and random number.
            byte[] body = (exchange.getRequestURI().getPath().equals("/device/license/codebook")
                    ? "{\"code\":1001,\"msg\":\"no license\"}"
                    : "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"vcloud_auth_time\":\"1\",\"vcloud_auth_random_num\":\"1\",\"pwds\":[]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        List<String> events = new ArrayList<>();
        // Points the SDK at this server; finally restores the shared server's URL.
        System.setProperty("intelligence.iot.url", "http://127.0.0.1:" + cloud.getAddress().getPort());
        try {
            QVSSDKManager.getInstance().createSession(RuntimeEnvironment.getApplication(), "pk14", "dn14", "record-1",
                    SessionType.RECORD, new QVSPlayCallbackAdapter() {
                        @Override
                        public void onSuccess(String sessionId, IQHVCPlayerAdvanced player, QHVCSdkValue value) {
                            events.add("success");
                        }

                        @Override
                        public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
                        }

                        @Override
                        public void onFail(String sessionId, int code, String msg, Throwable throwable) {
                            events.add("fail " + sessionId);
                        }
                    }, 0, 1000);
            waitFor(() -> !events.isEmpty());
        } finally {
            System.setProperty("intelligence.iot.url", iot.url());
            // The session is destroyed and the server stopped even when waitFor fails.
            QVSSDKManager.getInstance().destorySession("record-1");
            cloud.stop(0);
        }

        assertEquals(List.of("fail record-1"), events);
    }

    /** Opens a live session with the cloud at url and gives its callbacks once the first has come. */
    private List<String> openSession(String url, String pk, String dn, String sessionId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Each caller's URL applies only while this session opens; finally points the property
        // back at the shared server.
        System.setProperty("intelligence.iot.url", url);
        try {
            QVSSDKManager.getInstance().createSession(context, pk, dn, sessionId, SessionType.LIVE,
                    new QHVCTextureView(context), new HashMap<>(), new QVSPlayCallbackAdapter() {
                        @Override
                        public void onSuccess(String sessionId, IQHVCPlayerAdvanced player, QHVCSdkValue value) {
                            events.add("success");
                        }

                        @Override
                        public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
                            events.add("prepared");
                        }

                        @Override
                        public void onFail(String sessionId, int code, String msg, Throwable throwable) {
                            // Notes whether the failure came on the main looper, which the failure
                            // tests assert.
                            events.add("fail " + sessionId + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
                        }
                    });
            waitFor(() -> !events.isEmpty());
        } finally {
            System.setProperty("intelligence.iot.url", iot.url());
            // Destroyed in finally so a session left open by a failed wait does not affect later
            // tests.
            QVSSDKManager.getInstance().destorySession(sessionId);
        }
        return events;
    }
}
