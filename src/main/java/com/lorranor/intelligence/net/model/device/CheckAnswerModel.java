/*
 * Sends a token and an answer to the server for checking and returns the parsed CheckAnswerEntity
 * or the error message to the IModel.CheckAnswerModel listener set in the constructor. The request
 * is signed, issued on an IO thread, and its result is delivered on the Android main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * 这是我的模型，肯定需要持有一个IModel的接口，方便在成功失败后的回调
 */
public class CheckAnswerModel extends BaseModel {
    private IModel.CheckAnswerModel checkAnswerModel;

    public CheckAnswerModel(IModel.CheckAnswerModel model){
        this.checkAnswerModel = model;
    }

    public void startLoadCheckAnswer(String token, String answer){
        String timeStamp = System.currentTimeMillis() + "";
        String randomStr = getRandom();
        HashMap<String, String> jsonMap = new HashMap<>();
        // Only the token is signed, under the key "bindToken"; answer is sent with the request but
        // is not part of the signature input.
        jsonMap.put("bindToken",token);
        String sign = SortUtils.getEncryptionSortStr(jsonMap,timeStamp,randomStr);
        //获取Retrofit实例
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        //通过Retrofit实例得到一个接口:API
        API api = retrofit.create(API.class);
        //然后我们就可以通过:API 调用baseUrl / 类路径 / 方法路径 的一个网络请求方法，并且返回一个被观察者对象
        final Observable<CheckAnswerEntity> data = api.loadCheckAnswer(token,answer,getLanguage(),secversion,timeStamp,randomStr,key,sign);
        //这里我们就通过观察者对象订阅这个被观察者，从而当被观察者发出消息的时候，观察者接受并且进行相应的操作
        data.subscribeOn(Schedulers.io())//让所有被观察者事件运行在IO线程中
                .observeOn(AndroidSchedulers.mainThread())//让所有观察者事件运行在主线程中，所以说当一旦我们接受到被观察者发出的消息后，我们就可以进行UI操作了
                .subscribe(new Observer<CheckAnswerEntity>() { //订阅事件
                    @Override
                    public void onSubscribe(Disposable d) {
                        //订阅初始化
                    }

                    @Override
                    public void onNext(CheckAnswerEntity entity) {
                        checkAnswerModel.loadCheckAnswerSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener may receive null if the error carries no message.
                        checkAnswerModel.loadCheckAnswerFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        //所有事件发布完毕
                    }
                });
    }
}
