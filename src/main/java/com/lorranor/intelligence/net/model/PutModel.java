package com.lorranor.intelligence.net.model;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class PutModel extends BaseModel {

  private IModel.PutModel putModel;

  public PutModel(IModel.PutModel putModel2) {
    this.putModel = putModel2;
  }

  /**
   * Starts the loadPut call. str3 is never sent; it is only handed back to both callbacks so the
   * caller can tell which request finished.
   */
  public void startLoadPut(String str, String str2, HashMap<String, String> hashMap, String str3) {
    String valueOf = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // valueOf and random go into the request and also into the signature with hashMap, so one pair
    // belongs to exactly one call. Callbacks run on the Android main thread.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadPut(str, str2, getLanguage(), hashMap, secversion, valueOf, random, key, SortUtils.getEncryptionSortStr(hashMap, valueOf, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(ResponseBody responseBody) {
        try {
          // string() reads the whole body at once. An IOException while reading is reported as a
          // failure with the same str3.
          PutModel.this.putModel.loadPutSuccess(responseBody.string(), str3);
        } catch (IOException e) {
          PutModel.this.putModel.loadPutFail(e.getMessage(), str3);
        }
      }

      @Override
      public void onError(Throwable th) {
        PutModel.this.putModel.loadPutFail(th.getMessage(), str3);
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
