/*
 * Binds an email address to the account with a signed request and returns the raw response text to
 * the IModel.BindEmailModel listener set in the constructor. startLoadBindEmail signs the email
 * with the current time and a random value and sends token, code, language and email. It reads the
 * reply as a plain ResponseBody, not a parsed entity. The type argument is not sent; it is only
 * passed back to both callbacks with the result.
 */
package com.lorranor.intelligence.net.model.user;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class BindEmailModel extends BaseModel {

    /**
     * Receives the body text or the failure message, each paired with the caller's type.
     */
    private IModel.BindEmailModel emailModel = null;

    public BindEmailModel(IModel.BindEmailModel emailModel){
        this.emailModel = emailModel;
    }

    public void startLoadBindEmail(String token, String code, String email, String type){
        String time = System.currentTimeMillis() + "";
        String random = getRandom();

        // Only email enters the signature map; code is sent to the API but is not part of the
        // signature input.
        HashMap<String,String> data = new HashMap<>();
        data.put("email",email);
        String encrypt = SortUtils.getEncryptionSortStr(data,time,random);

        RetrofitManager.getInstance().getRetrofit().create(API.class).loadBindEmail(token,code,getLanguage(),email,secversion,time,random,key,encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            emailModel.loadBindEmailSuccess(body.string(),type);
                        } catch (IOException e) {
                            emailModel.loadBindEmailFail(e.getMessage(),type);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP errors also go to the failure callback with the same
                        // type, and the message may be null.
                        emailModel.loadBindEmailFail(e.getMessage(),type);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
