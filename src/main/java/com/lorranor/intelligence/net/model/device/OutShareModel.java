/*
 * Loads the outgoing-share data for one device and passes it to an IModel.OutShareModel callback.
 * startLoadOutShare builds a one-entry map keyed deviceId and signs it with a new timestamp and
 * nonce. It then sends the token, language, device id, secversion, ts, nonce, key and sign through
 * the API. The result or the error message reaches the callback on the main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OutShareModel extends BaseModel {
    private IModel.OutShareModel outShareModel;

    public OutShareModel(IModel.OutShareModel outShareModel) {
        this.outShareModel = outShareModel;
    }

    public void startLoadOutShare(String token, String deviceId) {
        // The timestamp is taken per call, so two requests never share one; the same ts and nonce
        // go into both the signature and the request.
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // The signed value and the sent deviceId are the same string.
        params.put("deviceId", deviceId);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadOutShare(token, getLanguage(), deviceId, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OutShareEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OutShareEntity outShareEntity) {
                        // This runs on the main thread once the response has been parsed into an
                        // OutShareEntity.
                        outShareModel.loadOutShareSuccess(outShareEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of any kind are reduced to the exception message, which can be
                        // null.
                        outShareModel.loadOutShareFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
