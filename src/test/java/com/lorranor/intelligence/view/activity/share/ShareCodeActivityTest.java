/*
 * Drives a device share by QR code across two accounts. The owner opens the sharing screen of a
 * newly bound camera, picks the code entry from its popup menu and takes the bitmap the code
 * screen draws. The friend then opens the scanner's share tab and is shown that bitmap as one
 * camera preview frame; the scanner should close with a success toast, and the friend's home list
 * should then contain the device. A code holding an unrecognised token should instead give the
 * overdue toast. shareScanner is the route to the scanner, and show turns any bitmap into the
 * frame the ZXing view decodes.
 */
package com.lorranor.intelligence.view.activity.share;

import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.DEVICE;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.follow;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.main;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.ownerWithDevice;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.sharedScreen;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.texts;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.bind.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sharing by QR code (ShareCodeActivity) and receiving the share by scanning it (ScanActivity, share tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ShareCodeActivityTest {

    /** The share tab of the scanner, opened from the home add menu. */
    private static ScanActivity shareScanner(ActivityController<MainActivity> main) {
        // The permission is granted on the application shadow before the scanner is launched, so a
        // check made while that screen starts already sees CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The add button opens a dialog whose scan entry starts ScanActivity; follow then asserts
        // that intent and builds the screen from it.
        main.get().findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_scan).performClick();
        ScanActivity scan = follow(main.get(), ScanActivity.class).get();
        scan.findViewById(R.id.fl_scan_share).performClick();
        return scan;
    }

    /** The camera sees picture: its luminance as one NV21 preview frame. */
    private static void show(ScanActivity scan, Bitmap picture) {
        // An NV21 frame is w*h luma bytes followed by w*h/2 interleaved chroma bytes, e.g. 150x150
        // gives 22500 + 11250 = 33750 bytes.
        int w = picture.getWidth(), h = picture.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so only the luma plane carries the picture; the loop below
        // overwrites the luma bytes.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = picture.getPixel(x, y);
                // Luma is the plain average of the three channels: black gives 0, and white gives
                // 255, which the cast stores as -1 and an unsigned read turns back into 255.
                frame[y * w + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        // The preview size is set to the bitmap's size so that the camera's parameters describe
        // the same width and height the buffer was laid out with.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPreviewFrame(frame, camera);
    }

    /**
     * Covers the whole QR path, from the owner's share menu to the device showing on the friend's
     * home list.
     */
    @Test
    public void friendScansTheShareCodeAndReceivesTheDevice() {
        String owner = account(), friend = account();
        SharedActivity shared = sharedScreen(ownerWithDevice(owner)).get();
        shared.findViewById(R.id.iv_share).performClick();
        // popup() returns the content of the latest popup window, which here is the share menu
        // opened by iv_share.
        android.view.View menu = ShareSteps.popup();
        // The menu rows are polled because the list is filled after the popup appears, and row
        // returns null until the titled row is laid out.
        waitFor("the share menu", () -> row(menu.findViewById(R.id.recycler_share), R.id.tv_title, shared.getString(R.string.friend_shared_code)) != null);
        row(menu.findViewById(R.id.recycler_share), R.id.tv_title, shared.getString(R.string.friend_shared_code)).findViewById(R.id.cl_share).performClick();
        ShareCodeActivity code = follow(shared, ShareCodeActivity.class).get();
        ImageView qr = code.findViewById(R.id.iv_share_code);
        // The image holds a BitmapDrawable only once the code has been drawn into it, so the
        // bitmap is read after this wait and not before.
        waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        // The friend logs in with a second MainActivity in the same process, while the owner's
        // screens stay built.
        ActivityController<MainActivity> friendsMain = main(friend);
        ScanActivity scan = shareScanner(friendsMain);
        show(scan, picture);
        // The scanner finishing is the sign that the frame was decoded and the share was accepted.
        waitFor("the scanner closing", scan::isFinishing);
        waitForToast(scan.getString(R.string.toast_add_success));

        // Pausing and resuming the home screen is the step these tests use to make it load its
        // list again, as ownerWithDevice does after binding.
        friendsMain.pause().resume();
        waitFor("the shared device on the friend's home list",
                () -> texts(friendsMain.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name).contains(DEVICE));
    }

    /**
     * A well-formed code whose token is unknown should be answered with the overdue toast and not
     * with a decode failure.
     */
    @Test
    public void anUnknownShareCodeSaysItIsOverdue() {
        ScanActivity scan = shareScanner(main(account()));
        // A 150-pixel black code produces a 150x150 frame, which is 33750 NV21 bytes in show.
        show(scan, QRCodeEncoder.syncEncodeQRCode("no-such-token", 150, Color.BLACK));
        waitForToast(scan.getString(R.string.toast_token_overdue));
    }
}
