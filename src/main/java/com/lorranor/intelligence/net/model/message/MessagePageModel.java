/*
 * Requests one page of messages of a given type and forwards the page entity or the error text to
 * the IModel.MessagePageModel listener supplied at construction. startLoadMessagePage turns the
 * paging numbers and type into strings for a signature built with the current time and a random
 * value. The numbers themselves go to the API call as ints.
 */
package com.lorranor.intelligence.net.model.message;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessagePageModel extends BaseModel {

    /**
     * Listener for page results; set only through the constructor.
     */
    private IModel.MessagePageModel messagePageModel = null;

    public MessagePageModel(IModel.MessagePageModel messagePageModel){
        this.messagePageModel = messagePageModel;
    }

    public void startLoadMessagePage(String token,int pageNum,int pageSize,String type){
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        HashMap<String,String> data = new HashMap<>();
        // The ints are concatenated into strings for signing, so pageNum 2 and pageSize 20 enter
        // the map as "2" and "20".
        data.put("pageNum",pageNum + "");
        data.put("pageSize",pageSize + "");
        // Appending "" turns a null type into the string "null" in the signature input, while the
        // raw type value goes to the request.
        data.put("type",type + "");
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);
        LogUtils.d("DevLog1","signature:" + encrypt);

        // The page loads off the main thread, and the outcome is delivered on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadMessagePage(token,getLanguage(),pageNum,pageSize,type,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessagePageEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessagePageEntity entity) {
                        messagePageModel.loadMessagePageSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        messagePageModel.loadMessagePageFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
