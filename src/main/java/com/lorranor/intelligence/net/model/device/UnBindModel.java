/*
 * Unbinds a device and reports the server's UnBindEntity to an IModel.UnBindModel callback.
 * startLoadUnBind takes two tokens. The token argument goes into the JSON body with the device
 * serial and is signed under tp. userToken is the value passed as the request's token argument.
 * The call puts the body first, like ScanQrCodeModel, and results arrive on the main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.UnBindBodyEntity;
import com.lorranor.intelligence.entity.device.UnBindEntity;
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

public class UnBindModel extends BaseModel {
    /**
     * The receiver for the unbind outcome, set in the constructor.
     */
    private IModel.UnBindModel unBindModel;

    public UnBindModel(IModel.UnBindModel unBindModel) {
        this.unBindModel = unBindModel;
    }

    public void startLoadUnBind(String deviceSn, String token, String userToken) {
        // The body pairs the device serial with token, the same two values that are signed as sn
        // and tp below.
        UnBindBodyEntity unBindBodyEntity = new UnBindBodyEntity(deviceSn, token);
        Gson gson = new Gson();
        String json = gson.toJson(unBindBodyEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // These keys match the ones ScanQrCodeModel uses, so the signature covers exactly the two
        // values placed in the body.
        params.put("sn", deviceSn);
        params.put("tp", token);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        // userToken fills the API's token argument, while token has already gone into the body;
        // swapping the two would change both what is signed and what is sent.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadUnBind(body, userToken, getLanguage(), secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnBindEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnBindEntity unBindEntity) {
                        // The UnBindEntity is delivered on the main thread.
                        unBindModel.loadUnBindSuccess(unBindEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is forwarded, and it may be null.
                        unBindModel.loadUnBindFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
