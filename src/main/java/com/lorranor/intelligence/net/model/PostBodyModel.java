/*
 * Sends one signed POST that carries a request body as well as a query map, and reports to an
 * IModel.PostBodyModel listener. The call is built like the one in GetModel, with a millisecond
 * timestamp, a 19-digit random string, a sign, the key, the version and the language. It runs on
 * an io thread and is delivered on the main thread with the caller's type string.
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

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PostBodyModel  extends BaseModel {

    private IModel.PostBodyModel postBodyModel;

    public PostBodyModel(IModel.PostBodyModel postBodyModel) {
        this.postBodyModel = postBodyModel;
    }

    public void startLoadPostBody(String url, String token, RequestBody requestBody, HashMap<String, String> hashMap, String type){
        final String timestamp = System.currentTimeMillis() + "";
        final String random = getRandom();
        // Only hashMap, timestamp and random go into the sign; requestBody is sent but is not an
        // input to it, so changing only the body leaves the sign the same.
        String sign = SortUtils.getEncryptionSortStr(hashMap, timestamp, random);
        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadPostBody(url, token, getLanguage() , requestBody, hashMap, secversion, timestamp, random, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            postBodyModel.loadPostBodySuccess(responseBody.string(), type);
                        } catch (IOException e) {
                            postBodyModel.loadPostBodyFail(e.getMessage(), type);
                            // Unlike in GetModel and PostModel, this failure path also prints the
                            // stack trace, after the listener has been told.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        postBodyModel.loadPostBodyFail(e.getMessage(), type);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
