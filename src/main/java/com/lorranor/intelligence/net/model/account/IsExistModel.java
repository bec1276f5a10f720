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

  public IsExistModel(IModel.IsExistModel isExistModel2) {
    this.isExistModel = isExistModel2;
  }

  /**
   * Asks loadExist about username str. The result or error reaches the IModel.IsExistModel
   * callback on the Android main thread.
   */
  public void startLoadIsExist(String str) {
    String valueOf = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // Only "username" is signed, and it holds the same str that is sent, so the two must stay the
    // same value.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("username", str);
    // The same timestamp and random value are sent and signed, so each call makes its own pair.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadExist(str, getLanguage(), secversion, valueOf, random, key, SortUtils.getEncryptionSortStr(hashMap, valueOf, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IsExistEntity>() {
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
