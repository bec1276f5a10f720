/*
 * Fetches the current user's information with a signed request that carries only the token and the
 * common fields. It reports the UserInformationEntity, or an error message, to the
 * IModel.UserInformationModel listener. The Retrofit call runs on the IO scheduler, and the
 * callbacks arrive on the Android main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserInformationModel extends BaseModel {

    /**
     * UserInformation接口的代理人
     */
    private IModel.UserInformationModel userInformationModel;

    /**
     * 构造函数
     *
     * @param userInformationModel UserInformation接口的代理人
     */
    public UserInformationModel(IModel.UserInformationModel userInformationModel) {
        this.userInformationModel = userInformationModel;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param token token
     */
    public void startLoadUserInformation(String token) {
        // The timestamp as a millisecond string, shared by the signature and the request so they
        // match.
        String timestamp = System.currentTimeMillis() + "";
        // This call has no parameter of its own, so SortUtils signs an empty map. Only the
        // timestamp and the random string therefore change between calls.
        String random = getRandom();

        // 校验签名
        String requestSecode = SortUtils.getEncryptionSortStr(new HashMap<String, String>(), timestamp, random);

        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadUserInformation(token,
                        getLanguage(),
                        secversion,
                        timestamp,
                        random,
                        key,
                        requestSecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInformationEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInformationEntity userInformationEntity) {
                        // The entity goes to the listener unchanged.
                        userInformationModel.loadUserInformationSuccess(userInformationEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is forwarded, and it can be null when the error
                        // has none.
                        userInformationModel.loadUserInformationFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
