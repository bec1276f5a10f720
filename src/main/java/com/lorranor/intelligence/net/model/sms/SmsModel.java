/*
 * Asks the server to send an SMS code to a phone number for a given business code, then passes the
 * reply or error text to the IModel.SmsModel listener set at construction. startLoadSms sends the
 * two values as a JSON body. It signs the same two values as map entries together with the current
 * time and a random value. No token is sent with this call.
 */
package com.lorranor.intelligence.net.model.sms;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.sms.SmsBodyEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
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

public class SmsModel extends BaseModel {

    /**
     * Callback target for SMS results; set by the constructor.
     */
    private IModel.SmsModel smsModel = null;

    public SmsModel(IModel.SmsModel smsModel){
        this.smsModel = smsModel;
    }

    public void startLoadSms(String phone,String bizCode){
        // The body entity is built as (bizCode, phone) and serialized by Gson into the JSON
        // request body.
        SmsBodyEntity entity = new SmsBodyEntity(bizCode,phone);
        String jsonStr = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonStr);

        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The map repeats the body's two fields, so the signature and the body describe the same
        // values.
        HashMap<String,String> data = new HashMap<>();
        data.put("bizCode",bizCode);
        data.put("phone",phone);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // This call takes the JSON body instead of query-style arguments, runs on an IO thread and
        // reports on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadSms(body,getLanguage(),secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmsCodeEntity smsCodeEntity) {
                        smsModel.loadSmsSuccess(smsCodeEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message, possibly null, reaches the listener.
                        smsModel.loadSmsFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
