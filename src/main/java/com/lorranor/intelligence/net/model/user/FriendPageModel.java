/*
 * Fetches one page of the friend list, filtered by a username value, and hands the page entity or
 * error text to the IModel.FriendPageModel listener set at construction. startLoadFriendPage
 * converts the paging ints to strings and signs them with the username, the current time and a
 * random value. It sends the original ints to the API call and delivers the result on the Android
 * main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FriendPageModel extends BaseModel {

    /**
     * Receives page results or failure messages; assigned only in the constructor.
     */
    private IModel.FriendPageModel friendPageModel = null;

    public FriendPageModel(IModel.FriendPageModel friendPageModel){
        this.friendPageModel = friendPageModel;
    }

    public void startLoadFriendPage(String token, int pageNum, int pageSize, String username){
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        HashMap<String,String> data = new HashMap<>();
        // The paging values are signed as text, so pageNum 1 and pageSize 10 become "1" and "10".
        data.put("pageNum",pageNum + "");
        data.put("pageSize",pageSize + "");
        // The username is put in the map unchanged, so a null username is stored as a null map
        // value.
        data.put("username",username);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The ints and username go to the request as passed, and the work runs on an IO thread
        // with callbacks on the main thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadFriendPage(token,getLanguage(),pageNum,pageSize,username,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendPageEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FriendPageEntity friendPageEntity) {
                        friendPageModel.loadFriendPageSuccess(friendPageEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets the throwable's message, which may be null.
                        friendPageModel.loadFriendPageFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
