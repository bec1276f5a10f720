package com.lorranor.intelligence.net.model.account;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IsExistModel extends BaseModel {

  private IModel.IsExistModel isExistModel;

  public IsExistModel(IModel.IsExistModel isExistModel) {
    this.isExistModel = isExistModel;
  }

  /**
   * Asks loadExist about username. The result or error reaches the IModel.IsExistModel
   * callback on the Android main thread.
   */
  public void startLoadIsExist(String username) {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // Only "username" is signed, and it holds the same username that is sent, so the two must stay the
    // same value.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("username", username);
    // The same timestamp and random value are sent and signed, so each call makes its own pair.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadExist(username, getLanguage(), secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(hashMap, timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IsExistEntity>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(IsExistEntity isExistEntity) {
        IsExistModel.this.isExistModel.loadIsExistSuccess(isExistEntity);
      }

      @Override
      public void onError(Throwable th) {
        IsExistModel.this.isExistModel.loadIsExistFail(th.getMessage());
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
