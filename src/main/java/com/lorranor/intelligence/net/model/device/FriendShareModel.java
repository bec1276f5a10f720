/*
 * Looks up share or authorization details for one friend id and reports them to an
 * IModel.FriendShareModel callback. startLoadFriendShare signs the id with a fresh millisecond
 * timestamp and a nonce from getRandom. It then issues the call through the shared Retrofit API on
 * an IO thread. The entity or the error message is delivered to the callback on the Android main
 * thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FriendShareModel extends BaseModel {
    /**
     * The single receiver for success and failure, fixed at construction.
     */
    private IModel.FriendShareModel friendShareModel;

    public FriendShareModel(IModel.FriendShareModel friendShareModel) {
        this.friendShareModel = friendShareModel;
    }

    /**
     * 根据 id 查询授权信息
     *
     * @param token
     * @param id
     */
    public void startLoadFriendShare(String token, String id) {
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // The id is signed under the key friendId and passed unchanged as the request's id
        // argument, so the signed string and the sent string are identical.
        params.put("friendId", id);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadFriendShare(token, getLanguage(), id, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendShareEntity>() {
                    // No subscription handle is kept, so the request runs on its own until it
                    // succeeds or errors.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FriendShareEntity friendShareEntity) {
                        // This runs on the main thread because of observeOn above.
                        friendShareModel.loadFriendShareSuccess(friendShareEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any network or parsing error, only the message text is forwarded, and
                        // it may be null.
                        friendShareModel.loadFriendShareFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
