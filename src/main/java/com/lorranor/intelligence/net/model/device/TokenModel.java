/*
 * Requests a token from the server for the given login token and passes the returned TokenEntity
 * to an IModel.TokenModel callback. No business parameters are sent, so the signature is computed
 * from an empty map plus the timestamp and nonce. The call runs on an IO thread, and the outcome
 * is delivered on the main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TokenModel extends BaseModel {
    /**
     * The receiver for the token result, set once in the constructor.
     */
    private IModel.TokenModel tokenModel;

    public TokenModel(IModel.TokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

    /**
     * 获取token
     *
     * @param token
     */
    public void startLoadToken(String token) {
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // The map stays empty but is still passed, so ts and nonce are the only changing inputs to
        // the signer here.
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        // The token argument is sent as-is together with the language and signing fields; no other
        // request data exists.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadToken(token, getLanguage(), secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TokenEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TokenEntity tokenEntity) {
                        // The TokenEntity arrives on the main thread.
                        tokenModel.loadTokenSuccess(tokenEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are reduced to their message, which can be null.
                        tokenModel.loadTokenFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
