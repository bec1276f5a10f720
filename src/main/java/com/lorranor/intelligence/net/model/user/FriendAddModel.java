/*
 * Sends a friend request by username with an optional alias and reports the reply or error text to
 * the IModel.FriendAddModel listener passed to the constructor. startLoadFriendAdd serializes
 * alias and username into a JSON body. It signs the username, and the alias only when one is
 * present, with the current time and a random value. The request and its callbacks follow the same
 * IO thread to main thread path as the other models.
 */
package com.lorranor.intelligence.net.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.FriendAddBodyEntity;
import com.lorranor.intelligence.entity.user.FriendAddEntity;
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

public class FriendAddModel extends BaseModel {

    /**
     * Listener for friend-add results; set only through the constructor.
     */
    private IModel.FriendAddModel friendAddModel = null;

    public FriendAddModel(IModel.FriendAddModel friendAddModel){
        this.friendAddModel = friendAddModel;
    }

    public void startLoadFriendAdd(String token, String friendAlias, String friendUsername){
        // The body always carries both fields, even when the alias is empty.
        FriendAddBodyEntity entity = new FriendAddBodyEntity(friendAlias,friendUsername);
        String jsonStr = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonStr);

        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        HashMap<String,String> data = new HashMap<>();
        // TextUtils.isEmpty is true for null and "", so friendAlias is left out of the signature
        // input in those cases. For example, alias "" with username "bob" signs only
        // friendUsername=bob plus time and random.
        if(!TextUtils.isEmpty(friendAlias)){
            data.put("friendAlias",friendAlias);
        }
        // The username is always signed, even when it is null or empty.
        data.put("friendUsername",friendUsername);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The call runs on an IO thread, and the callbacks are delivered on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadFriendAdd(token,getLanguage(),body,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendAddEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FriendAddEntity friendAddEntity) {
                        friendAddModel.loadFriendAddSuccess(friendAddEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message, possibly null, reaches the listener.
                        friendAddModel.loadFriendAddFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
