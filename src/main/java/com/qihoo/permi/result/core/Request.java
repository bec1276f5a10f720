/*
 * Carries the intent to launch and the result and pre-result callbacks that ResultHelper sets
 * before registering it with HolderActivity.
 */
package com.qihoo.permi.result.core;

import android.content.Intent;

class Request {
  /**
   * HolderActivity reads this intent's "activity_request_id" extra as the map key.
   */
  private final Intent intent;
  private ResultCallback onResult;

  private PreResultCallback onPreResult;

  public Request(Intent intent) {
    this.intent = intent;
  }

  void setOnPreResult(PreResultCallback onPreResult) {
    this.onPreResult = onPreResult;
  }

  PreResultCallback onPreResult() {
    return onPreResult;
  }

  public void setOnResult(ResultCallback onResult) {
    this.onResult = onResult;
  }

  public ResultCallback onResult() {
    return onResult;
  }

  public Intent intent() {
    return intent;
  }
}
