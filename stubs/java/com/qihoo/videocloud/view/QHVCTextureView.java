// Stand-in for the QHVC video SDK's render view (com.qihoo.videocloud.view.QHVCTextureView), not
// served by any registry. A renderer, so a plain TextureView that draws nothing.
package com.qihoo.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.videocloud.IQHVCPlayer;

public class QHVCTextureView extends TextureView {

    public QHVCTextureView(Context context) {
        super(context);
    }

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPlay() {
    }

    public void onStop() {
    }

    public void setPlayer(IQHVCPlayer player) {
    }

    public void render_proc(int a, int b) {
    }

    public void pauseSurface() {
    }

    public void resumeSurface() {
    }

    public void stopRender() {
    }

    public void setVideoRatio(float ratio) {
    }
}
