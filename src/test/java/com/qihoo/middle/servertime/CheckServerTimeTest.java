/*
 * Points CheckServerTime at a local server that reports a fixed time of 1,000,000 seconds, and
 * checks that both the callback and getCurrentTime use that time instead of the device clock. stop
 * resets the static mServerTimeInfo, so no cached server time carries over into other tests.
 */
package com.qihoo.middle.servertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoo.middle.servertime.net.ErrorBundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.FastConnectServer;

/** The server time check reads the time server once and then counts from it. */
@RunWith(RobolectricTestRunner.class)
public class CheckServerTimeTest {
    private FastConnectServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("servertime.url");
        // The field is static, so clearing it here is what keeps a later check from starting with
        // this test's time.
        CheckServerTime.mServerTimeInfo = null;
    }

    @Test
    public void usesTheServersTimeInsteadOfThePhonesClock() throws Exception {
        server = new FastConnectServer();
        server.serverSeconds = 1_000_000;
        server.start(0);
        // A single trailing slash is removed from the server URL before it is stored in the
        // property.
        System.setProperty("servertime.url", server.url().replaceAll("/$", ""));

        List<Long> got = new CopyOnWriteArrayList<>();
        CheckServerTime.check("cn", 0, new HttpCallback<Long>() {
            @Override
            public void success(Long time) {
                got.add(time);
            }

            @Override
            public void failure(ErrorBundle error) {
                fail("failure " + error);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        // Sleeps 10 ms and idles the main looper each round, because the success callback is only
        // delivered when the looper runs; gives up after 10 s.
        while (got.isEmpty()) {
            if (System.currentTimeMillis() > end) fail("no answer");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Long.valueOf(1_000_000), got.get(0));
        long now = CheckServerTime.getCurrentTime();
        // getCurrentTime counts on from the server's value, so it must be at least 1,000,000 and,
        // for a test lasting seconds, below 1,000,100; a reading from the phone's clock would fall
        // far outside that range.
        assertTrue(String.valueOf(now), now >= 1_000_000 && now < 1_000_100);
    }
}
