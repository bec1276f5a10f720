/*
 * Binds a device identified by serial number and type: the two values are serialized into a JSON
 * body, signed, and posted through the API. The parsed BindEntity or the error message goes to the
 * IModel.BindModel listener passed in at construction, always on the Android main thread, while
 * the request itself runs on an IO thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.BindBodyEntity;
import com.lorranor.intelligence.entity.device.BindEntity;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * 这是我的模型，肯定需要持有一个IModel的接口，方便在成功失败后的回调
 */
public class BindModel extends BaseModel {
    private IModel.BindModel bindModel;

    public BindModel(IModel.BindModel model){
        this.bindModel = model;
    }

    public void startLoadBind(String sn, String type, String token){
        BindBodyEntity entity = new BindBodyEntity(sn,type);
        // Gson turns BindBodyEntity into the JSON text; the JSON field names come from that class.
        String entityJson = new Gson().toJson(entity);
        RequestBody bodyJson =
                RequestBody.create(MediaType.parse("application/json"), entityJson);

        String timeStamp = System.currentTimeMillis() + "";
        String randomStr = getRandom();
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("sn",sn);
        // The type is signed under the key "tp"; the signed values are the same sn and type that
        // went into the JSON body, so both must change together.
        jsonMap.put("tp",type);
        String sign = SortUtils.getEncryptionSortStr(jsonMap,timeStamp,randomStr);
        //获取Retrofit实例
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        //通过Retrofit实例得到一个接口:API
        API api = retrofit.create(API.class);
        //然后我们就可以通过:API 调用baseUrl / 类路径 / 方法路径 的一个网络请求方法，并且返回一个被观察者对象
        final Observable<BindEntity> data = api.loadBind(bodyJson,token,getLanguage(),secversion,timeStamp,randomStr,key,sign);
        //这里我们就通过观察者对象订阅这个被观察者，从而当被观察者发出消息的时候，观察者接受并且进行相应的操作
        data.subscribeOn(Schedulers.io())//让所有被观察者事件运行在IO线程中
                .observeOn(AndroidSchedulers.mainThread())//让所有观察者事件运行在主线程中，所以说当一旦我们接受到被观察者发出的消息后，我们就可以进行UI操作了
                .subscribe(new Observer<BindEntity>() { //订阅事件
                    @Override
                    public void onSubscribe(Disposable d) {
                        //订阅初始化
                    }

                    @Override
                    public void onNext(BindEntity entity) {
                        // Called on the main thread once the response has been parsed into
                        // BindEntity.
                        bindModel.loadBindSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network, HTTP or parse failure all arrive here as one message string.
                        bindModel.loadBindFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        //所有事件发布完毕
                    }
                });
    }
}
