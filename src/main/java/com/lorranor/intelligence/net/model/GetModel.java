/*
 * Sends one signed GET request and hands the reply text to an IModel.GetModel listener.
 * startLoadLogin signs the query map with a millisecond timestamp and a 19-digit random string,
 * then sends both along with the key, version and saved language. It delivers the result on the
 * Android main thread, and both the success and the failure callback receive the caller's type
 * string unchanged.
 */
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

public class GetModel extends BaseModel{

    private IModel.GetModel getModel;

    public GetModel(IModel.GetModel getModel) {
        this.getModel = getModel;
    }

    public void startLoadLogin(String url, String token, HashMap<String, String> hashMap, String type){
        final String timestamp = System.currentTimeMillis() + "";
        final String random = getRandom();
        // The sign is built from the same timestamp and random values that are sent, so each must
        // be computed once and reused, as here.
        String sign = SortUtils.getEncryptionSortStr(hashMap, timestamp, random);
        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadGet(url, token, getLanguage(), hashMap, secversion, timestamp, random, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body; if that read fails, the listener gets
                            // the failure callback instead, with the same type.
                            getModel.loadGetSuccess(responseBody.string(), type);
                        } catch (IOException e) {
                            getModel.loadGetFail(e.getMessage(), type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getModel.loadGetFail(e.getMessage(), type);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
