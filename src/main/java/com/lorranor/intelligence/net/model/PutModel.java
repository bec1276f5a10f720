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

  public PutModel(IModel.PutModel putModel) {
    this.putModel = putModel;
  }

  /**
   * Starts the loadPut call. type is never sent; it is only handed back to both callbacks so the
   * caller can tell which request finished.
   */
  public void startLoadPut(String url, String token, HashMap<String, String> hashMap, String type) {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    // timestamp and random go into the request and also into the signature with hashMap, so one pair
    // belongs to exactly one call. Callbacks run on the Android main thread.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadPut(url, token, getLanguage(), hashMap, secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(hashMap, timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(ResponseBody responseBody) {
        try {
          // string() reads the whole body at once. An IOException while reading is reported as a
          // failure with the same type.
          PutModel.this.putModel.loadPutSuccess(responseBody.string(), type);
        } catch (IOException e) {
          PutModel.this.putModel.loadPutFail(e.getMessage(), type);
        }
      }

      @Override
      public void onError(Throwable th) {
        PutModel.this.putModel.loadPutFail(th.getMessage(), type);
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
