/*
 * Fetches the second-level device types under one first-level type and hands the result to an
 * IModel.DeviceTypeTwoModel callback. The caller supplies the callback through the constructor and
 * then calls startLoadDeviceTypeTwoModel. That method signs the type id together with a fresh
 * timestamp and nonce, and sends the request through the shared Retrofit API on an IO thread. The
 * callback's success or fail method then runs on the Android main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DeviceTypeTwoModel extends BaseModel {
    /**
     * Receives the outcome of every load. It is set once in the constructor and read by both
     * observer callbacks, so it must be non-null before a load starts.
     */
    private IModel.DeviceTypeTwoModel deviceTypeTwoModel;

    public DeviceTypeTwoModel(IModel.DeviceTypeTwoModel deviceTypeTwoModel) {
        this.deviceTypeTwoModel = deviceTypeTwoModel;
    }

    /**
     * 加载某一级类型下的设备二级类型
     * @param token
     * @param type1Id
     */
    public void startLoadDeviceTypeTwoModel(String token, int type1Id) {
        // The timestamp and nonce are made once per call and given both to the signer and to the
        // request, so the two always see the same values.
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // The id is signed in its decimal string form, while the request itself takes the int; for
        // example, type1Id 12 is signed as "12" and sent as 12.
        params.put("type1Id", type1Id + "");
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadDeviceTypeTwo(token, getLanguage(), type1Id, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceTypeTwoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceTypeTwoEntity deviceTypeTwoEntity) {
                        deviceTypeTwoModel.loadDeviceTypeTwoSuccess(deviceTypeTwoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the callback. getMessage() can be null for an
                        // exception built without one.
                        deviceTypeTwoModel.loadDeviceTypeTwoFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
