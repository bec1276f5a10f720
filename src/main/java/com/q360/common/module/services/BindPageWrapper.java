/*
 * Lets any thread drive an activity's IBindPage methods by posting each call to the main looper.
 * The target is held weakly and checked when the post runs, so calls made after the activity is
 * collected or starts finishing are dropped silently.
 */
package com.q360.common.module.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 交给宿主的绑定页：宿主在任意线程调用，转到界面线程上的绑定页（实现 IBindPage 的界面）
 */
public class BindPageWrapper implements IBindPage {
    private final WeakReference<IBindPage> pageRef;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * activity 必须实现 IBindPage，否则各方法什么都不做
     */
    public BindPageWrapper(Activity activity) {
        // A non-IBindPage activity stores null, which turns every call into a no-op.
        pageRef = new WeakReference<>(activity instanceof IBindPage ? (IBindPage) activity : null);
    }

    private void post(final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IBindPage page = pageRef.get();
                if (page == null) {
                    return;
                }
                // Checked when the task runs rather than when it is posted, so a page that starts
                // finishing in between is skipped.
                if (page instanceof Activity && ((Activity) page).isFinishing()) {
                    return;
                }
                callback.run(page);
            }
        });
    }

    private interface Callback {
        void run(IBindPage page);
    }

    @Override
    public void onFinishView() {
        post(IBindPage::onFinishView);
    }

    @Override
    public void onShowBindingView() {
        post(IBindPage::onShowBindingView);
    }

    @Override
    public void onShowBindSuccessView() {
        post(IBindPage::onShowBindSuccessView);
    }

    @Override
    public void onShowBindFailureView(final int code, final String message) {
        // Code and message are captured for the deferred run.
        post(page -> page.onShowBindFailureView(code, message));
    }
}
