/*
 * Sends a signed request that deletes one message by id and reports the outcome to the
 * IModel.MessageDeleteModel listener given at construction. startLoadMessageDelete builds a
 * timestamp, a random value and a signature, then calls the shared Retrofit API. The response or
 * error comes back on the Android main thread.
 */
package com.lorranor.intelligence.net.model.message;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessageDeleteModel extends BaseModel {

    /**
     * Receives every result of this model; it is set only by the constructor.
     */
    private IModel.MessageDeleteModel messageDeleteModel = null;

    public MessageDeleteModel(IModel.MessageDeleteModel messageDeleteModel){
        this.messageDeleteModel = messageDeleteModel;
    }

    public void startLoadMessageDelete(String token, String id){
        // The timestamp is the epoch millisecond count as a decimal string, and the same time and
        // random values go into both the signature and the request.
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The map holds only id, so the signature covers id plus time and random.
        HashMap<String,String> data = new HashMap<>();
        data.put("id",id);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The call runs on an IO thread, and the callbacks run on the main thread, so the listener
        // can touch views.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadMessageDelete(token,getLanguage(),id,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageDeleteEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageDeleteEntity entity) {
                        messageDeleteModel.loadMessageDeleteSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null for a throwable built without a message.
                        messageDeleteModel.loadMessageDeleteFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
