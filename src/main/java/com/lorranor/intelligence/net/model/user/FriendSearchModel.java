/*
 * Sends a signed friend-search request for one username and passes the resulting
 * FriendSearchEntity, or an error message, to the IModel.FriendSearchModel listener given to the
 * constructor. startLoadFriendSearch builds a timestamp and a random string and signs the username
 * with them through SortUtils. It then runs the Retrofit call on the IO scheduler, and the
 * Observer reports back on the Android main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FriendSearchModel extends BaseModel {

    /**
     * friendSearch接口的代理人
     */
    private IModel.FriendSearchModel friendSearchModel;

    /**
     * 构造函数
     *
     * @param friendSearchModel friendSearch接口的代理人
     */
    public FriendSearchModel(IModel.FriendSearchModel friendSearchModel) {
        // Every callback below calls this listener directly, with no null check.
        this.friendSearchModel = friendSearchModel;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param token    token
     * @param username username
     */
    public void startLoadFriendSearch(String token, String username) {
        // The current time in milliseconds as a decimal string. This one string is both signed and
        // sent, so the signature and the request carry the same value.
        String timestamp = System.currentTimeMillis() + "";
        String random = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // The username is the only entry in the signed map. It is also passed to loadFriendSearch
        // as its own argument.
        params.put("username", username);

        // 校验签名
        String requestSecode = SortUtils.getEncryptionSortStr(params, timestamp, random);

        RetrofitManager.getInstance().getRetrofit()
                .create(API.class)
                .loadFriendSearch(token,
                        getLanguage(),
                        username,
                        secversion,
                        timestamp,
                        random,
                        key,
                        requestSecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendSearchEntity>() {
                    // The Disposable is not stored, so this class keeps no handle on the running
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FriendSearchEntity friendSearchEntity) {
                        friendSearchModel.loadFriendSearchSuccess(friendSearchEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the listener, and getMessage() can be null
                        // when the error carries no message.
                        friendSearchModel.loadFriendSearchFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
