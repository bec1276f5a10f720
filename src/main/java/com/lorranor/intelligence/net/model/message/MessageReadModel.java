/*
 * Marks one message as read by id through a signed request and reports back to the
 * IModel.MessageReadModel listener passed to the constructor. startLoadMessageRead creates a
 * timestamp and random value and signs the id with them. It then sends token, language and signing
 * fields through the Retrofit API and delivers the result on the Android main thread.
 */
package com.lorranor.intelligence.net.model.message;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessageReadModel extends BaseModel {

    /**
     * Receives the read result or the failure message; assigned only in the constructor.
     */
    private IModel.MessageReadModel messageReadModel = null;

    public MessageReadModel(IModel.MessageReadModel messageReadModel){
        this.messageReadModel = messageReadModel;
    }

    public void startLoadMessageRead(String token, String id){
        // The timestamp is the current epoch millisecond count as text, shared with the signature
        // and the request.
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The only signed parameter is id.
        HashMap<String,String> data = new HashMap<>();
        data.put("id",id);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The network work happens on an IO thread, and the callbacks run on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadMessageRead(token,getLanguage(),id,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageReadEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageReadEntity entity) {
                        messageReadModel.loadMessageReadSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The string passed on is the throwable's message and may be null.
                        messageReadModel.loadMessageReadFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
