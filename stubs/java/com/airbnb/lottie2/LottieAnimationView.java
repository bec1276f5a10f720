// Stand-in for com.airbnb.lottie2.LottieAnimationView, a renamed copy of Lottie's view that the
// vendored device-setup screens use (no registry here serves it). It hands on to the served Lottie
// 3.4.0 view; the short method names are the ones its callers use.
package com.airbnb.lottie2;

import android.content.Context;
import android.util.AttributeSet;

public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Repeat the animation or not (callers pass true before playing). */
    public void O00000Oo(boolean loop) {
        loop(loop);
    }

    /** Play. */
    public void O00000o() {
        playAnimation();
    }

    /** Stop. */
    public void O0000O0o() {
        cancelAnimation();
    }

    /** The LAN scan screen's search animation starts with the scan... */
    public void startScanning() {
        playAnimation();
    }

    /** ...and stops when it ends. */
    public void stopScanning() {
        cancelAnimation();
    }
}
