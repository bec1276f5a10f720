/*
 * Tests QilManager against a local IoT HTTP server whose URL is set once for the whole class. call
 * and waitFor turn callback APIs into blocking reads: the request starts, then the test thread
 * sleeps and idles the main looper until a callback stores a value, for at most 10 s. onSuccess in
 * call asserts that it runs on the main looper, so every reply read through call also checks the
 * thread. The tests cover a property write followed by a read, the license codebook split into
 * parallel arrays, and an alarm image fetched with its own secret key and with a different one.
 */
package com.qihoo.qiotlink.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.bean.KeysBean;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.net.KeyCallBack;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.iot.IotServer;

/** QilManager against the IoT cloud stand-in: replies reach the caller on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class QilManagerTest {
    private static IotServer iot;

    @BeforeClass
    public static void startCloud() throws Exception {
        iot = new IotServer();
        iot.start(0);
        System.setProperty("intelligence.iot.url", iot.url());
    }

    @AfterClass
    public static void stopCloud() {
        iot.stop();
        System.clearProperty("intelligence.iot.url");
    }

    /**
     * Idles the main looper on each round, because Robolectric only runs callbacks posted there
     * when the looper is idled; fails after 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no reply");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls with a MyCallBack and returns what onSuccess got (fails on onError/onFailure). */
    static String call(java.util.function.Consumer<MyCallBack> request) throws InterruptedException {
        // An AtomicReference, because the callback can store its value from another thread; any
        // non-null value ends the wait.
        AtomicReference<String> reply = new AtomicReference<>();
        request.accept(new MyCallBack() {
            @Override
            public void onLoadingBefore(Request r) {
            }

            @Override
            public void onSuccess(String response) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                reply.set(response);
            }

            @Override
            public void onFailure(Request r, Exception e) {
                // Failures and errors are stored as prefixed strings, so call returns them, and
                // the JSONObject parse in the caller then throws on them instead of passing.
                reply.set("failure " + e);
            }

            @Override
            public void onError(String error) {
                reply.set("error " + error);
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void aPropertySetOnTheDeviceIsReadBack() throws Exception {
        QilManager qil = QilManager.getInstance();
        // The token is set on the singleton before the first request and stays set for the tests
        // that follow.
        qil.setToken("control-token");

        // Writes NightVision = 2 for pk01/dn01; a code of 0 in the reply marks success.
        JSONObject set = new JSONObject(call(cb -> qil.syncSetDevicePropertyWithProductkey("pk01", "dn01", "{\"NightVision\":2}", cb)));
        assertEquals(0, set.getInt("code"));

        JSONObject got = new JSONObject(call(cb -> qil.syncGetDevicePropertyWithProductkey("pk01", "dn01", cb)));
        // The result field holds the properties as a JSON string, so it is parsed a second time.
        JSONObject properties = new JSONObject(got.getJSONObject("data").getString("result"));
        assertEquals(2, properties.getInt("NightVision"));
    }

    @Test
    public void theCodebookComesAsLicenseAndParallelKeyArrays() throws Exception {
        AtomicReference<Object[]> got = new AtomicReference<>();
        // The three branches store arrays of different lengths, so the length of 3 checked below
        // proves that onSuccess ran.
        QilManager.getInstance().getLicenseCodebookWithProductkey("pk01", "dn02", new KeyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
            }

            @Override
            public void onSuccess(KeysBean keysBean, int[] authIndex, String[] authKey) {
                got.set(new Object[]{keysBean, authIndex, authKey});
            }

            @Override
            public void onFailure(Request request, Exception e) {
                got.set(new Object[]{e});
            }

            @Override
            public void onError(String error) {
                got.set(new Object[]{error});
            }
        });
        waitFor(() -> got.get() != null);

        assertEquals(3, got.get().length);
        KeysBean keys = (KeysBean) got.get()[0];
        assertEquals("dn02", keys.getData().getLicense().getSn());
        assertEquals(60, keys.getData().getSecret_interval());
        // The indices run 1 to 4 while the keys match pwds entries 0 to 3 by position, so
        // authKey[i] pairs with authIndex[i].
        assertArrayEquals(new int[]{1, 2, 3, 4}, (int[]) got.get()[1]);
        String[] authKey = (String[]) got.get()[2];
        for (int i = 0; i < 4; i++) {
            assertEquals(keys.getData().getPwds().get(i).getVal(), authKey[i]);
        }
    }

    @Test
    public void anAlarmPictureIsDecryptedWithItsSecretKey() throws Exception {
        // The event is stamped with the current time in seconds, so it appears in the message list
        // requested next.
        iot.addEvent("pk01", "dn03", "HumanMotion", System.currentTimeMillis() / 1000);
        JSONObject list = new JSONObject(call(cb -> QilManager.getInstance().getDeviceMessageListWithProductkey(
                messages("pk01", "dn03"), cb)));
        // The first item's tdata.image carries the encrypted picture's URL and its secretkey.
        JSONObject image = list.getJSONObject("data").getJSONArray("items").getJSONObject(0)
                .getJSONObject("tdata").getJSONObject("image");

        AtomicReference<Object> got = new AtomicReference<>();
        QilManager.getInstance().getCloudImageWithMessageURLString(image.getString("url"), image.getString("secretkey"),
                Encrypt.AES128, new OnGetCloudImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap is stored as a marker string, because null would leave
                        // waitFor spinning until it times out.
                        got.set(bitmap == null ? "null bitmap" : bitmap);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        got.set(e);
                    }
                });
        waitFor(() -> got.get() != null);
        assertTrue(String.valueOf(got.get()), got.get() instanceof Bitmap);

        AtomicReference<Object> wrongKey = new AtomicReference<>();
        // The same URL with a different 16-character key must not decode into a Bitmap.
        QilManager.getInstance().getCloudImageWithMessageURLString(image.getString("url"), "fedcba9876543210",
                Encrypt.AES128, new OnGetCloudImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        wrongKey.set(bitmap == null ? "null bitmap" : bitmap);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        wrongKey.set(e);
                    }
                });
        waitFor(() -> wrongKey.get() != null);
        assertNotNull(wrongKey.get());
        // Either a failure exception or the null-bitmap marker satisfies this check.
        assertTrue(String.valueOf(wrongKey.get()), !(wrongKey.get() instanceof Bitmap));
    }

    private static com.qihoo.qiotlink.model.MessageParameter messages(String pk, String dn) {
        com.qihoo.qiotlink.model.MessageParameter p = new com.qihoo.qiotlink.model.MessageParameter();
        p.setProduct_key(pk);
        p.setDevice_name(dn);
        // The limit is passed as a string, and 20 is more than the single event added to the list.
        p.setLimit("20");
        p.setIs_rollover("0");
        return p;
    }
}
