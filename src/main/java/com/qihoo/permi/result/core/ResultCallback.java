/*
 * Receives a holder-launched request's outcome: the result triple, or a launch error.
 */
package com.qihoo.permi.result.core;

import android.content.Intent;

import java.io.Serializable;

interface ResultCallback extends Serializable {
  void onResult(int requestCode, int resultCode, Intent data);

  void onError(Throwable t);
}
