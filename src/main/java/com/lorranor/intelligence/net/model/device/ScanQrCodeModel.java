/*
 * Sends a scanned device code to the server and reports the resulting ScanEntity to an
 * IModel.ScanQrCodeModel callback. startLoadScanQrCode places sn and tp both in a Gson-built JSON
 * body and in the map that is signed, so the signature and the body carry the same two values. The
 * user token, language and signing fields are passed alongside. The call runs on an IO thread, and
 * results arrive on the main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.device.ScanQrCodeBodyEntity;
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

public class ScanQrCodeModel extends BaseModel {
    /**
     * The single receiver, fixed at construction, for both the scan result and any failure.
     */
    private IModel.ScanQrCodeModel scanQrCodeModel;

    public ScanQrCodeModel(IModel.ScanQrCodeModel scanQrCodeModel) {
        this.scanQrCodeModel = scanQrCodeModel;
    }

    /**
     *
     * @param sn 查询device_sn 码
     * @param tp 字符串
     * @param token 用户登录token
     */
    public void startLoadScanQrCode(String sn, String tp, String token) {
        // The body constructor takes sn first and tp second, the same pair that is signed below.
        ScanQrCodeBodyEntity scanQrCodeBodyEntity = new ScanQrCodeBodyEntity(sn, tp);
        Gson gson = new Gson();
        String json = gson.toJson(scanQrCodeBodyEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // Both body values are signed under the keys sn and tp, so changing either value without
        // updating this map would make the signature cover different data from what is posted.
        params.put("sn", sn);
        params.put("tp", tp);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        // In this API method the body is the first argument and the user token the second.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadScanQrCode(body, token, getLanguage(), secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ScanEntity scanEntity) {
                        // The ScanEntity is delivered on the main thread because of observeOn.
                        scanQrCodeModel.loadScanQrCodeSuccess(scanEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is reduced to its message, which can be null.
                        scanQrCodeModel.loadScanQrCodeFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
