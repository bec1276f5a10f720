/*
 * Registers an account. startLoadRegister turns password, smsCode and username, plus a fixed orgId
 * of "1", into a JSON body. It signs the same four values with a fresh timestamp and random pair
 * and runs loadRegister on an io thread. The RegisterEntity, or the error's message, reaches the
 * IModel.RegisterModel callback on the Android main thread.
 */
package com.lorranor.intelligence.net.model.account;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.account.RegisterBodyEntity;
import com.lorranor.intelligence.entity.account.RegisterEntity;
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

public class RegisterModel extends BaseModel {

  private IModel.RegisterModel registerModel;

  public RegisterModel(IModel.RegisterModel registerModel) {
    this.registerModel = registerModel;
  }

  public void startLoadRegister(String unused, String password, String smsCode, String username) {
    // The orgId "1" given to the body here must stay equal to the "orgId" entry signed below, or
    // the body and the signature disagree.
    String json = new Gson().toJson(new RegisterBodyEntity("1", password, smsCode, username));
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // Each value placed in the body is repeated here, so a field added to RegisterBodyEntity needs
    // a matching entry in this map.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("orgId", "1");
    hashMap.put("password", password);
    hashMap.put("smsCode", smsCode);
    hashMap.put("username", username);
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadRegister(body, getLanguage(), secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(hashMap, timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisterEntity>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(RegisterEntity registerEntity) {
        RegisterModel.this.registerModel.loadRegisterSuccess(registerEntity);
      }

      @Override
      public void onError(Throwable th) {
        // After onError the Observer receives no onNext or onComplete, so this is the only report
        // of a failed call.
        RegisterModel.this.registerModel.loadRegisterFail(th.getMessage());
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
