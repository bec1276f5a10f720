/*
 * Resets an account password. startLoadResetPassword uses Gson to serialise password, smsCode and
 * username into a JSON body. It signs the same three values with a new timestamp and random pair
 * and calls loadResetPassword on an io thread. The parsed ResetPasswordEntity goes to the
 * IModel.ResetPasswordModel success callback on the Android main thread, and any error reaches its
 * fail callback only as a message.
 */
package com.lorranor.intelligence.net.model.account;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.account.ResetPasswordBodyEntity;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResetPasswordModel extends BaseModel {

  /**
   * Set once in the constructor; every outcome of startLoadResetPassword is reported to it.
   */
  private IModel.ResetPasswordModel resetPasswordModel;

  public ResetPasswordModel(IModel.ResetPasswordModel resetPasswordModel) {
    this.resetPasswordModel = resetPasswordModel;
  }

  /**
   * password, smsCode and username build the JSON body and are signed as password, smsCode and username, in
   * that order.
   */
  public void startLoadResetPassword(String password, String smsCode, String username) {
    String json = new Gson().toJson(new ResetPasswordBodyEntity(password, smsCode, username));
    // The content type here carries no charset parameter, unlike the registration body.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // Unlike registration, no orgId is sent or signed; the keys here must cover exactly the values
    // placed in the body.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("password", password);
    hashMap.put("smsCode", smsCode);
    hashMap.put("username", username);
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadResetPassword(body, getLanguage(), secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(hashMap, timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResetPasswordEntity>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(ResetPasswordEntity resetPasswordEntity) {
        // The entity is passed on unchecked, so the callback reads from it whether the reset was
        // accepted.
        ResetPasswordModel.this.resetPasswordModel.loadResetPasswordSuccess(resetPasswordEntity);
      }

      @Override
      public void onError(Throwable th) {
        ResetPasswordModel.this.resetPasswordModel.loadResetPasswordFail(th.getMessage());
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
