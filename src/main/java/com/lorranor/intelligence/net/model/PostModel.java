/*
 * Sends one signed POST whose parameters are only the query map, and reports to an
 * IModel.PostModel listener. Its steps match those of GetModel, with only the API method
 * different: the timestamp and random string feed the sign, and the request runs on an io thread.
 * Success and failure both reach the listener on the main thread with the caller's type string.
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

public class PostModel extends BaseModel {

    private IModel.PostModel postModel;

    public PostModel(IModel.PostModel postModel) {
        this.postModel = postModel;
    }

    public void startLoadPost(String url, String token, HashMap<String, String> hashMap, String type){
        final String timestamp = System.currentTimeMillis() + "";
        final String random = getRandom();
        // The sign must use the same timestamp and random values that are sent alongside it.
        String sign = SortUtils.getEncryptionSortStr(hashMap, timestamp, random);
        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadPost(url, token, getLanguage(), hashMap, secversion, timestamp, random, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            postModel.loadPostSuccess(responseBody.string(), type);
                        } catch (IOException e) {
                            postModel.loadPostFail(e.getMessage(), type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request arrive here; the message passed on may be null,
                        // since Throwable.getMessage can return null.
                        postModel.loadPostFail(e.getMessage(), type);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
