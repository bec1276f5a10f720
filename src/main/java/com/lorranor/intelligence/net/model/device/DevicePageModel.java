/*
 * Fetches one page of devices, filtered by type id and name, and passes the parsed
 * DevicePageEntity or the error message to the IModel.DevicePageModel listener given at
 * construction. On success it also stores the total device count in MyApplication. The request is
 * signed, runs on an IO thread, and both the listener call and the count update happen on the
 * Android main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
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
public class DevicePageModel extends BaseModel {
    private IModel.DevicePageModel devicePageModel;

    public DevicePageModel(IModel.DevicePageModel model){
        this.devicePageModel = model;
    }

    public void startLoadDevice(int pageNum, int pageSize, String typeId, String name, String token){
        String timeStamp = System.currentTimeMillis() + "";
        String randomStr = getRandom();
        HashMap<String, String> jsonMap = new HashMap<>();
        // The two ints are signed as decimal text, e.g. page 1 of size 20 becomes "1" and "20";
        // HashMap accepts null values, so a null typeId or name reaches SortUtils as is.
        jsonMap.put("pageNum",pageNum + "");
        jsonMap.put("pageSize",pageSize + "");
        jsonMap.put("typeId",typeId);
        jsonMap.put("name",name);
        String sign = SortUtils.getEncryptionSortStr(jsonMap,timeStamp,randomStr);
        //获取Retrofit实例
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        //通过Retrofit实例得到一个接口:API
        API api = retrofit.create(API.class);
        //然后我们就可以通过:API 调用baseUrl / 类路径 / 方法路径 的一个网络请求方法，并且返回一个被观察者对象
        final Observable<DevicePageEntity> data = api.loadDevicePage(pageNum,pageSize,typeId,name,token,getLanguage(),secversion,timeStamp,randomStr,key,sign);
        //这里我们就通过观察者对象订阅这个被观察者，从而当被观察者发出消息的时候，观察者接受并且进行相应的操作
        data.subscribeOn(Schedulers.io())//让所有被观察者事件运行在IO线程中
                .observeOn(AndroidSchedulers.mainThread())//让所有观察者事件运行在主线程中，所以说当一旦我们接受到被观察者发出的消息后，我们就可以进行UI操作了
                .subscribe(new Observer<DevicePageEntity>() { //订阅事件
                    @Override
                    public void onSubscribe(Disposable d) {
                        //订阅初始化
                    }

                    @Override
                    public void onNext(DevicePageEntity entity) {
                        // The listener is told before the stored count changes, so code it runs
                        // still sees the previous device count.
                        devicePageModel.loadDevicePageSuccess(entity);
                        // A NullPointerException anywhere in this chain, such as when getData()
                        // returns null, is caught and leaves the stored count unchanged.
                        try {
                            MyApplication.setDeviceNum(entity.getData().getTotal());
                        }catch (NullPointerException e){
                            //没有数据时不更新设备数量
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored device count is left alone when the request fails.
                        devicePageModel.loadDevicePageFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        //所有事件发布完毕
                    }
                });

    }
}
