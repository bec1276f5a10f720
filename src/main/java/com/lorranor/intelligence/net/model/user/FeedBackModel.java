/*
 * Submits user feedback text with a URL string as a JSON body and passes the reply or error text
 * to the IModel.FeedBackModel listener given at construction. startLoadFeedBack serializes content
 * and urls with Gson. It signs the same two values with the current time and a random value. It
 * then posts body, token, language and signing fields through the Retrofit API, with results
 * observed on the Android main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.FeedBackBodyEntity;
import com.lorranor.intelligence.entity.user.FeedBackEntity;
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

public class FeedBackModel extends BaseModel {

    /**
     * Callback target for feedback results; assigned once in the constructor.
     */
    private IModel.FeedBackModel feedBackModel = null;

    public FeedBackModel(IModel.FeedBackModel feedBackModel){
        this.feedBackModel = feedBackModel;
    }

    public void startLoadFeedBack(String token, String content, String urls){
        // The body entity takes content first and urls second; urls is a single string, not a
        // list.
        FeedBackBodyEntity entity = new FeedBackBodyEntity(content,urls);
        String jsonStr = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonStr);

        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // Both body fields are also put in the signature map, so the signature covers exactly what
        // the body carries.
        HashMap<String,String> data = new HashMap<>();
        data.put("content",content);
        data.put("urls",urls);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // Sending happens on the IO scheduler, and the listener is called on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadFeedBack(token,getLanguage(),body,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedBackEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FeedBackEntity entity) {
                        feedBackModel.loadFeedBackSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is the throwable's message, which can be null.
                        feedBackModel.loadFeedBackFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
