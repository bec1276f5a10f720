/*
 * Asks the server for the QR-code share data of one device and returns it through an
 * IModel.QrCodeShareModel callback. The device id is posted as a JSON body that Gson builds from
 * QrCodeShareBodyEntity, while a separate string map feeds the signature. The caller's token, the
 * language and the signing fields travel as the other API arguments. The call runs on an IO
 * thread, and the callback fires on the Android main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.QrCodeShareBodyEntity;
import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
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

public class QrCodeShareModel extends BaseModel {
    /**
     * The receiver for the outcome, set in the constructor and used by both callbacks.
     */
    private IModel.QrCodeShareModel qrCodeShareModel;

    public QrCodeShareModel(IModel.QrCodeShareModel qrCodeShareModel) {
        this.qrCodeShareModel = qrCodeShareModel;
    }

    public void startLoadQrCodeShare(String token, String deviceId) {
        QrCodeShareBodyEntity qrCodeShareBodyEntity = new QrCodeShareBodyEntity(deviceId);
        Gson gson = new Gson();
        // Gson turns the body entity into JSON text, which is then wrapped with the
        // application/json media type so it can be posted as the request body.
        String json = gson.toJson(qrCodeShareBodyEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        // The signature is computed from this map, ts and nonce only; the serialized JSON body is
        // not passed to the signer.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", deviceId);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        // Here the token comes before the body in the argument list, unlike the scan and unbind
        // calls, where the body comes first.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadQrCodeShare(token, getLanguage(), body, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeShareEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QrCodeShareEntity qrCodeShareEntity) {
                        // The parsed QrCodeShareEntity is handed over on the main thread.
                        qrCodeShareModel.loadQrCodeShareSuccess(qrCodeShareEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is forwarded, and it may be null.
                        qrCodeShareModel.loadQrCodeShareFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
