/*
 * Submits a share of one device with one user and reports the server's ShareEntity to an
 * IModel.ShareModel callback. startLoadshare posts the device id and user id as a Gson JSON body
 * and also signs those two values. The other request arguments are the caller's token, the
 * language and the signing fields. Success and failure are both delivered on the main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.google.gson.Gson;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.ShareBodyEntity;
import com.lorranor.intelligence.entity.device.ShareEntity;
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

public class ShareModel extends BaseModel {
    /**
     * The receiver for the share result, fixed at construction.
     */
    private IModel.ShareModel shareModel;

    public ShareModel(IModel.ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * 授权信息
     *
     * @param token
     * @param deviceId
     * @param userId
     */
    public void startLoadshare(String token, String deviceId, String userId) {
        // The body holds deviceId first and userId second, and the same two values feed the
        // signature map below.
        ShareBodyEntity shareBodyEntity = new ShareBodyEntity(deviceId, userId);
        Gson gson = new Gson();
        String json = gson.toJson(shareBodyEntity);
        // The JSON text is sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // The user id is signed under the key friendId, the same key FriendShareModel uses for its
        // id.
        params.put("friendId", userId);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadShare(token, getLanguage(), body, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareEntity shareEntity) {
                        // The parsed ShareEntity is delivered on the main thread.
                        shareModel.loadShareSuccess(shareEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message is forwarded, and it may be null.
                        shareModel.loadShareFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
