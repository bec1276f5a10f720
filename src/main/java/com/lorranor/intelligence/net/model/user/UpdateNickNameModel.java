/*
 * Sends a signed request that changes the nickname, and reports the UpdateNickNameEntity, or the
 * error's message, to the IModel.UpdateNickNameModel listener passed to the constructor.
 * startLoadUpdateNickName signs the nickname, a millisecond timestamp and a random string through
 * SortUtils, then issues the Retrofit call on the IO scheduler. The success and failure callbacks
 * run on the Android main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdateNickNameModel extends BaseModel {

    /**
     * updateNickName接口的代理人
     */
    private IModel.UpdateNickNameModel updateNickNameModel;

    /**
     * 构造函数
     *
     * @param updateNickNameModel updateNickName接口的代理人
     */
    public UpdateNickNameModel(IModel.UpdateNickNameModel updateNickNameModel) {
        this.updateNickNameModel = updateNickNameModel;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param token    token
     * @param nickname nickname
     */
    public void startLoadUpdateNickName(String token, String nickname) {
        // This timestamp string goes both into the signature and into the request, so the two
        // always carry the same value.
        String timestamp = System.currentTimeMillis() + "";
        String random = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // Only the nickname is signed. It is also sent separately as an argument of
        // loadUpdateNickName.
        params.put("nickname", nickname);

        // 校验签名
        String requestSecode = SortUtils.getEncryptionSortStr(params, timestamp, random);

        // The request runs on the IO scheduler, and its results are observed on the main thread.
        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadUpdateNickName(token,
                        getLanguage(),
                        nickname,
                        secversion,
                        timestamp,
                        random,
                        key,
                        requestSecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateNickNameEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateNickNameEntity updateNickNameEntity) {
                        // Each entity is passed on as received, and nothing here checks its
                        // contents.
                        updateNickNameModel.loadUpdateNickNameSuccess(updateNickNameEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateNickNameModel.loadUpdateNickNameFail(e.getMessage());
                    }

                    // Nothing happens on completion, because any result has already reached the
                    // listener through onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
