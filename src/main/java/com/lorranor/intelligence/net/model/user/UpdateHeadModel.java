/*
 * Sends a signed request that sets the head image to a given imgUrl, and reports the
 * UpdateHeadEntity, or an error message, to the IModel.UpdateHeadModel listener.
 * startLoadUpdateHead signs imgUrl with a fresh timestamp and random string through SortUtils. It
 * runs the Retrofit call on the IO scheduler and delivers both callbacks on the Android main
 * thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdateHeadModel extends BaseModel {

    /**
     * UpdateHead接口的代理人
     */
    private IModel.UpdateHeadModel updateHeadModel;

    /**
     * 构造函数
     *
     * @param updateHeadModel UpdateHead接口的代理人
     */
    public UpdateHeadModel(IModel.UpdateHeadModel updateHeadModel) {
        this.updateHeadModel = updateHeadModel;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param token  token
     * @param imgUrl imgUrl
     */
    public void startLoadUpdateHead(String token, String imgUrl) {
        // The millisecond clock as text. The same string feeds the signature and the request, so
        // it must not be computed again between the two steps.
        String timestamp = System.currentTimeMillis() + "";
        String random = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // imgUrl is the single signed parameter, and it is also handed to loadUpdateHead directly.
        params.put("imgUrl", imgUrl);

        // 校验签名
        String requestSecode = SortUtils.getEncryptionSortStr(params, timestamp, random);

        // Because the callbacks are observed on the main thread, the listener can update views
        // from them directly.
        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadUpdateHead(token,
                        getLanguage(),
                        imgUrl,
                        secversion,
                        timestamp,
                        random,
                        key,
                        requestSecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateHeadEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateHeadEntity updateHeadEntity) {
                        updateHeadModel.loadUpDateHeadSuccess(updateHeadEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener receives only the message text, which may be null.
                        updateHeadModel.loadUpDateHeadFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
