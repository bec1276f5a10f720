/*
 * Sends a logout request for a token and reports the outcome to an IModel.LogoutModel callback.
 * startLoadLogout makes a fresh timestamp and random pair, builds the signature from them, and
 * runs loadLogout on an io thread. onNext passes the LogoutEntity on as success, and onError
 * passes only the Throwable's message as failure.
 */
package com.lorranor.intelligence.net.model.account;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LogoutModel extends BaseModel {

  /**
   * Set once in the constructor and never replaced, so every result of this model goes to it.
   */
  private IModel.LogoutModel logoutModel;

  public LogoutModel(IModel.LogoutModel logoutModel) {
    this.logoutModel = logoutModel;
  }

  /**
   * Starts loadLogout with token. The outcome reaches the IModel.LogoutModel callback on the Android
   * main thread.
   */
  public void startLoadLogout(String token) {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // The signed map is empty, so the signature covers only timestamp and random; token is sent
    // but not signed.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadLogout(token, getLanguage(), secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(new HashMap<>(), timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LogoutEntity>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(LogoutEntity logoutEntity) {
        LogoutModel.this.logoutModel.loadLogoutSuccess(logoutEntity);
      }

      @Override
      public void onError(Throwable th) {
        // Only the message travels on and the exception type is dropped; getMessage() may return
        // null.
        LogoutModel.this.logoutModel.loadLogoutFail(th.getMessage());
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
