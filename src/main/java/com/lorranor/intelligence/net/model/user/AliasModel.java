/*
 * Sets the alias a user gives to a friend by posting a JSON body, and reports the reply or error
 * to the IModel.AliasModel listener passed in at construction. startLoadAlias serializes the alias
 * and friend id with Gson. It signs the same two values with the current time and a random value.
 * It then sends token, language, body and signing fields through the Retrofit API, with results
 * delivered on the Android main thread.
 */
package com.lorranor.intelligence.net.model.user;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.user.AliasBodyEntity;
import com.lorranor.intelligence.entity.user.AliasEntity;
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

public class AliasModel extends BaseModel {

    /**
     * Listener for alias results; assigned only in the constructor.
     */
    private IModel.AliasModel aliasModel = null;

    public AliasModel(IModel.AliasModel aliasModel){
        this.aliasModel = aliasModel;
    }

    public void startLoadAlias(String token, String friendAlias, String friendId){
        // The body entity takes friendAlias first and friendId second.
        AliasBodyEntity entity = new AliasBodyEntity(friendAlias,friendId);
        String jsonStr = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonStr);

        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // The signature input repeats the body fields, so a change to the body needs the same
        // change here.
        HashMap<String,String> data = new HashMap<>();
        data.put("friendAlias",friendAlias);
        data.put("friendId",friendId);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        // The request is made on the IO scheduler, and the callbacks are observed on the main
        // thread.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadAlias(token,getLanguage(),body,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AliasEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AliasEntity aliasEntity) {
                        aliasModel.loadAliasSuccess(aliasEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the listener as the throwable's message, which can be
                        // null.
                        aliasModel.loadAliasFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
