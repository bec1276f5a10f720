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

  private IModel.ResetPasswordModel resetPasswordModel;

  public ResetPasswordModel(IModel.ResetPasswordModel resetPasswordModel2) {
    this.resetPasswordModel = resetPasswordModel2;
  }

  /**
   * str, str2 and str3 build the JSON body and are signed as password, smsCode and username, in
   * that order.
   */
  public void startLoadResetPassword(String str, String str2, String str3) {
    String json = new Gson().toJson(new ResetPasswordBodyEntity(str, str2, str3));
    RequestBody create = RequestBody.create(MediaType.parse("application/json"), json);
    String valueOf = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // Any field added to ResetPasswordBodyEntity has no entry in this signed map unless it is
    // added here too.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("password", str);
    hashMap.put("smsCode", str2);
    hashMap.put("username", str3);
    // The timestamp and random value from this call are both sent and signed, so they must not be
    // reused across requests. Callbacks run on the Android main thread.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadResetPassword(create, getLanguage(), secversion, valueOf, random, key, SortUtils.getEncryptionSortStr(hashMap, valueOf, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResetPasswordEntity>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(ResetPasswordEntity resetPasswordEntity) {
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
