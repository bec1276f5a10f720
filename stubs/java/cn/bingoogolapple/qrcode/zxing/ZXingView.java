// Stand-in for the BGA QR-code library (cn.bingoogolapple.qrcode, no registry here serves it): the
// camera scanner view whose frames are read with the served com.google.zxing:core. Written from the
// callers.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.PlanarYUVLuminanceSource;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reads a camera frame (NV21: its first width x height bytes are the luminance). */
    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
