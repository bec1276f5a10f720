package com.qihoo.permi.result.core;

import android.content.Intent;

/**
 * A result callback invoked before the actual {@link ResultCallback}.
 *
 */
public interface PreResultCallback<T> {

  /**
   * Handles a result before it is handled by user callback, so you can
   * implement part of the request protocol here without involving user callback.
   *
   * @return A reactive stream that emits the result.
   */
  io.reactivex.Observable<T> handlePreResult(int requestCode, int resultCode, Intent data);
}
