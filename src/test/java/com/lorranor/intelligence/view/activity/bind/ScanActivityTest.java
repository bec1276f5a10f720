/*
 * Checks ScanActivity when the device code comes from a picked photo, plus one direct scan
 * callback. picture turns an Android Bitmap into a PNG file and returns its Uri. pick opens
 * ScanActivity, taps the photo button and feeds that Uri back as the picker's result, and next
 * waits for the screen the activity then starts. deviceCode draws a QR picture of an SN and type
 * string, so whether the camera was registered or bound under that serial beforehand decides if
 * BindActivity or AlreadyBindActivity follows.
 */
package com.lorranor.intelligence.view.activity.bind;

import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.registerCamera;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Adding a camera by its device code: a picture of the code on the scan screen's device tab (ScanActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScanActivityTest {

    /** A PNG picture of bitmap, as a photo the user picks. */
    static Uri picture(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills ARGB ints row by row with stride w; setRGB on the TYPE_INT_RGB image
        // keeps the colour and drops alpha.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        File file = File.createTempFile("scan", ".png");
        // The temp file lives until the JVM exits, so the activity can still read it after this
        // method returns.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Picks the picture on the device tab; returns the screen. */
    static ScanActivity pick(Uri picture) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.iv_photo).performClick();
        Intent pickIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // receiveResult delivers RESULT_OK with the picture as data for the pick intent, as if the
        // user had chosen that photo.
        shadowOf(scan).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picture));
        return scan;
    }

    static Intent next(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // The next intent is re-read on each check until one is there.
        waitTicking("the next screen", () -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    static Uri deviceCode(String sn) throws IOException {
        // The code text is SN:<serial>,TP:QC_C1, encoded at size 300 in black.
        return picture(QRCodeEncoder.syncEncodeQRCode("SN:" + sn + ",TP:QC_C1", 300, Color.BLACK));
    }

    @Test
    public void codeOfANewCameraLeadsToBinding() throws IOException {
        startLoggedIn(MainActivity.class);
        String sn = "SC" + newPhone();
        // registerCamera gets a null bind token here, as no wizard has run.
        registerCamera(sn, null);
        Intent bind = next(pick(deviceCode(sn)));
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("scan", bind.getStringExtra("type"));
        BindActivity screen = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        assertEquals("室内摄像机 C1", ((TextView) screen.findViewById(R.id.tv_device)).getText().toString());
        screen.findViewById(R.id.bt_bind).performClick();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(screen.getString(R.string.toast_bind_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeOfAnotherAccountsCameraShowsAlreadyBound() throws IOException {
        startLoggedIn(MainActivity.class);
        String sn = "SB" + newPhone();
        // Bound under the first login, the camera must be reported as another account's after the
        // second startLoggedIn, with that account masked by ****.
        bindDevice(sn, "online");
        startLoggedIn(MainActivity.class);
        Intent already = next(pick(deviceCode(sn)));
        assertEquals(AlreadyBindActivity.class.getName(), already.getComponent().getClassName());
        AlreadyBindActivity screen = Robolectric.buildActivity(AlreadyBindActivity.class, already).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.tv_bind_account)).getText().toString();
        assertTrue(shown, shown.contains("****"));
        screen.findViewById(R.id.bt_know).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedCodeThatIsNoDeviceCodeClosesTheLoadingDialog() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // ID:1,NAME:2 has no SN part, so it is no device code; the callback shows a loading dialog
        // first, and only idling the main looper lets the failure toast appear and the dialog
        // close.
        scan.onScanQRCodeSuccess("ID:1,NAME:2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(scan.getString(R.string.toast_qr_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pictureWithoutACodeSaysSo() throws IOException {
        startLoggedIn(MainActivity.class);
        // A plain white 200×200 picture holds no code, so picking it must end in the
        // toast_scan_fail toast.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanActivity scan = pick(picture(blank));
        assertEquals(scan.getString(R.string.toast_scan_fail), ShadowToast.getTextOfLatestToast());
    }
}
