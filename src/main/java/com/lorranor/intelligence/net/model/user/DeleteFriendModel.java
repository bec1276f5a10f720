/*
 * Removes a friend by id through a signed request and reports the outcome to the
 * IModel.DeleteFriendModel listener supplied at construction. startLoadDeleteFriend builds a
 * timestamp and random value and signs friendId with them. It then sends token, language, friendId
 * and signing fields through the shared Retrofit API, with the result delivered on the Android
 * main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DeleteFriendModel extends BaseModel {

    /**
     * Listener for delete results; set only by the constructor.
     */
    private IModel.DeleteFriendModel deleteFriendModel = null;

    public DeleteFriendModel(IModel.DeleteFriendModel deleteFriendModel){
        this.deleteFriendModel = deleteFriendModel;
    }

    public void startLoadDeleteFriend(String token, String friendId){
        // Time and random are computed once so the signature and the request carry the same
        // values.
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The map holds only friendId, the single signed parameter.
        HashMap<String,String> data = new HashMap<>();
        data.put("friendId",friendId);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The request runs on an IO thread, and the callbacks run on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadDeleteFriend(token,getLanguage(),friendId,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteFriendEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteFriendEntity entity) {
                        deleteFriendModel.loadDeleteFriendSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message is passed on as is and may be null.
                        deleteFriendModel.loadDeleteFriendFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
