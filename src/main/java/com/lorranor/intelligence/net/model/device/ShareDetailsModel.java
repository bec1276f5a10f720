/*
 * Loads one page of the share records for a device and hands it to an IModel.ShareDetailsModel
 * callback. The page number, page size and device id are all strings. Each one is signed and also
 * passed unchanged to the API call, with a fresh timestamp and nonce per request. Results and
 * error messages reach the callback on the Android main thread.
 */
package com.lorranor.intelligence.net.model.device;

import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareDetailsModel extends BaseModel {
    /**
     * The receiver for loaded pages and failures, set in the constructor.
     */
    private IModel.ShareDetailsModel shareDetailsModel;

    public ShareDetailsModel(IModel.ShareDetailsModel shareDetailsModel) {
        this.shareDetailsModel = shareDetailsModel;
    }

    /**
     * 加载分享信息
     * @param token
     * @param pageNum
     * @param pageSize
     * @param deviceId
     */
    public void startLoadShareDetails(String token, String pageNum, String pageSize, String deviceId) {
        // A new ts and nonce are made for every page request, so loading the next page produces a
        // different signature even when the parameters repeat.
        String ts = System.currentTimeMillis() + "";
        String nonce = getRandom();
        HashMap<String, String> params = new HashMap<>();
        // Paging values are signed exactly as given. For example, the second page of 10 items is
        // pageNum "2" and pageSize "10", and those exact strings are both signed and sent.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("deviceId", deviceId);
        String sign = SortUtils.getEncryptionSortStr(params, ts, nonce);
        // The three business parameters go to the API in the same order as this method's
        // arguments: pageNum, pageSize, deviceId.
        RetrofitManager.getInstance().getRetrofit().create(API.class).loadShareDetails(token, getLanguage(), pageNum, pageSize, deviceId, secversion, ts, nonce, key, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareDetailsEntity shareDetailsEntity) {
                        // This runs on the main thread with the parsed page.
                        shareDetailsModel.loadShareDetailsSuccess(shareDetailsEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure arrives here, and only its message, possibly null, is passed
                        // on.
                        shareDetailsModel.loadShareDetailsFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
