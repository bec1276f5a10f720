package com.q360.voice.base.mvp;

import androidx.annotation.Nullable;

import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.mvp.presenter.Presenter;

/**
 * Implemented by the Activity or Fragment; the delegate uses it to create, store and read back the
 * presenter and view.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends Presenter<V>>{

    /**
     * Must not return null; the fragment delegate throws IllegalStateException otherwise.
     */
    P createPresenter();

    /**
     * Set the Presenter
     *
     * @param presenter The Presenter that has been created
     */
    void setPresenter(P presenter);

    /**
     * Get the presenter instance from your Activity/Fragment
     *
     * @return The Presenter instance (must not be null!)
     */
    @Nullable
    P getPresenter();

    /**
     * Get the MvpView for the presenter.
     *
     * @return The MvpView that should be used ie. Activity/Fragment
     */
    V getMvpView();
}
