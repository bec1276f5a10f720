// Stand-in for the BGA QR-code library (cn.bingoogolapple.qrcode, no registry here serves it).
// Written from the callers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public final class BGAQRCodeUtil {
    private BGAQRCodeUtil() {
    }

    /** dp to whole pixels on this screen. */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
