/*
 * Callbacks a binding screen offers so callers can show progress, success or failure, or close it.
 */
package com.q360.common.module.services;

public interface IBindPage {
    void onFinishView();

    void onShowBindingView();

    void onShowBindSuccessView();

    void onShowBindFailureView(int code, String message);
}
