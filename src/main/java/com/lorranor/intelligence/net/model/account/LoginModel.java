package com.lorranor.intelligence.net.model.account;

import android.util.Log;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SortUtils;
import com.lorranor.intelligence.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Response;

public class LoginModel extends BaseModel {

  private IModel.LoginModel loginModel;

  public LoginModel(IModel.LoginModel loginModel) {
    this.loginModel = loginModel;
  }

  /**
   * languageCode is sent twice to loadLogin and signed as "languageCode", in place of getLanguage() used
   * by the other models.
   */
  public void startLoadLogin(String pcMac, String username, String password, String languageCode) {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = getRandom();
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("username", username);
    hashMap.put("password", password);
    hashMap.put("languageCode", languageCode);
    LogUtils.d("Tester123", "languageCode:" + languageCode);
    // The result is wrapped in Response so the header can be read. A non-2xx status then arrives
    // in onNext, not onError.
    RetrofitManager.getInstance().getRetrofit().create(API.class).loadLogin(pcMac, languageCode, username, password, languageCode, secversion, timestamp, random, key, SortUtils.getEncryptionSortStr(hashMap, timestamp, random)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<LoginEntity>>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(Response<LoginEntity> response) {
        if (!response.isSuccessful()) {
          // No token is stored; the body is null, which the caller shows as a failed login.
          LoginModel.this.loginModel.loadLoginSuccess(response.body());
          return;
        }
        // The token comes from the "Auth-Token" header, not the body. If the header is absent, authToken
        // is null and null is stored.
        String authToken = response.headers().get("Auth-Token");
        Log.d("LoginModel", "loginEntityResponse received");
        // The token is saved and set before the success callback runs, so the callback already
        // sees it.
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.getSpAuthToken(), authToken);
        MyApplication.setAuthToken(authToken);
        LoginModel.this.loginModel.loadLoginSuccess(response.body());
      }

      @Override
      public void onError(Throwable th) {
        LoginModel.this.loginModel.loadLoginFail(th.getMessage());
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
