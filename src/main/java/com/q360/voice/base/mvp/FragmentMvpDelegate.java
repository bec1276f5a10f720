/*
 * Binds a fragment's lifecycle to a presenter held by the callback. onCreate has the callback
 * build the presenter and stores it back through setPresenter, onViewCreated attaches the
 * callback's view, onDestroyView detaches it, and onDestroy destroys the presenter. The delegate
 * keeps no presenter reference of its own. It re-reads the presenter from getPresenter at every
 * step and throws if that returns null, so onCreate must run before the other three.
 */
package com.q360.voice.base.mvp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.mvp.presenter.Presenter;

import java.util.Objects;

public class FragmentMvpDelegate<V extends MvpView, P extends Presenter<V>> implements MvpDelegate<V, P> {
    protected Fragment fragment;
    private MvpDelegateCallback<V, P> delegateCallback;
    /**
     * Records whether the view is attached; it is set after attach and cleared before detach.
     */
    private boolean viewAttached = false;

    public FragmentMvpDelegate(@NonNull Fragment fragment, @NonNull MvpDelegateCallback<V, P> delegateCallback) {
        Objects.requireNonNull(delegateCallback, "MvpDelegateCallback is null!");
        Objects.requireNonNull(fragment, "Fragment is null!");
        this.fragment = fragment;
        this.delegateCallback = delegateCallback;
    }

    /**
     * Static, so one switch turns on the attach and detach logs for every delegate.
     */
    public static boolean DEBUG;


    @Override
    public void onCreate(Bundle bundleState) {
        P presenter = createPresenter();
        // A null presenter stops here with IllegalStateException instead of failing later in
        // onViewCreated.
        if (presenter == null) {
            throw new IllegalStateException(
                    "Oops, Presenter is null. This seems to be a Mosby internal bug. Please report this issue here: " +
                            "https://github.com/sockeqwe/mosby/issues");
        }

        delegateCallback.setPresenter(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        P presenter =  requirePresenter();
        final V mvpView = requireView();
        // Attach the view to the presenter
        presenter.attachView(mvpView);

        if (DEBUG) {
            Log.d("FragmentMvpVSDelegate", "View" + mvpView + " attached to Presenter " + presenter);
        }

        viewAttached = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared before detach, so the flag is already false if getPresenter returns null and the
        // next line throws.
        viewAttached = false;
        requirePresenter().detach();

        if (DEBUG) {
            Log.d("FragmentMvpVSDelegate", "detached MvpView from Presenter. MvpView "
                    + delegateCallback.getMvpView() + "   Presenter: " + requirePresenter());
        }

    }

    @NonNull
    private V requireView() {
        V view = delegateCallback.getMvpView();
        Objects.requireNonNull(view, "View returned from getMvpView() is null");
        return view;
    }

    @Override
    public void onDestroy() {
        // The callback still holds the destroyed presenter; nothing here clears that reference.
        P presenter = requirePresenter();
        presenter.destroy();
    }


    private P createPresenter() {
        return delegateCallback.createPresenter();
    }

    @NonNull
    private P requirePresenter() {
        P presenter = delegateCallback.getPresenter();
        Objects.requireNonNull(presenter, "Presenter returned from getPresenter() is null");
        return presenter;
    }


}
