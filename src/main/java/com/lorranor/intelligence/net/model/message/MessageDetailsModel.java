/*
 * Loads the details of one message by id with a signed request and hands the result to the
 * IModel.MessageDetailsModel listener given at construction. startLoadMessageDetails stamps the
 * request with the current time and a random value and signs the id with them. It then issues the
 * API call and delivers the single response or error on the Android main thread.
 */
package com.lorranor.intelligence.net.model.message;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessageDetailsModel extends BaseModel {

    /**
     * Callback target for both success and failure; assigned once in the constructor.
     */
    private IModel.MessageDetailsModel messageDetailsModel = null;

    public MessageDetailsModel(IModel.MessageDetailsModel messageDetailsModel){
        this.messageDetailsModel = messageDetailsModel;
    }

    public void startLoadMessageDetails(String token,String id){
        // The time and random values computed here are passed both to the signer and to the API
        // call, so they are created once and reused.
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The signature input is only id; token and language are sent but not signed here.
        HashMap<String,String> data = new HashMap<>();
        data.put("id",id);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The request runs on the IO scheduler, and onNext and onError are observed on the main
        // thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadMessageDetails(token,getLanguage(),id,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageDetailsEntity entity) {
                        messageDetailsModel.loadMessageDetailsSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure callback gets the throwable's message only, which can be
                        // null.
                        messageDetailsModel.loadMessageDetailsFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
