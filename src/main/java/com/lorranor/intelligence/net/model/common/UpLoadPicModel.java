/*
 * Compresses a local image into a new JPEG next to it, uploads it as a multipart form part
 * together with a signed bizCode, and hands the parsed UpLoadPicEntity or the error text to the
 * IModel.UpLoadPicModel listener given to the constructor. The request runs on an IO thread, and
 * the listener is called on the Android main thread. The compressed copy exists only while the
 * request is in flight.
 */
package com.lorranor.intelligence.net.model.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.api.API;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.FileSizeUtil;
import com.lorranor.intelligence.utils.SortUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * 这是我的模型，肯定需要持有一个IModel的接口，方便在成功失败后的回调
 */
public class UpLoadPicModel extends BaseModel {
    private IModel.UpLoadPicModel upLoadPicModel;

    public UpLoadPicModel(IModel.UpLoadPicModel model){
        this.upLoadPicModel = model;
    }

    /**
     * fileName must be a path to a decodable image on local storage; bizCode is sent as a request
     * field and is also signed.
     */
    public void startLoadUpLoadPic(String fileName, String bizCode){
        //构建表单
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File file = new File(fileName);
        //最终在上传的文件
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // The copy goes in the source's directory, named by the current millisecond, e.g. /x/a.png
        // at 1234 ms gives /x/1234.jpg; it is final so the observer below can delete it.
        final File compressedFile = new File(file.getParent()+ File.separator +System.currentTimeMillis()+".jpg");
        //质量压缩方法
        FileSizeUtil.qualityCompress(bitmap,compressedFile);
        RequestBody requestOSS_File =
                RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
        // The part is named "file" and keeps the original file name, but its bytes come from the
        // compressed copy.
        builder.addFormDataPart("file",file.getName(),requestOSS_File);
        // The body is built only to take its parts list, which is the form api.loadUpLoadPic
        // accepts.
        List<MultipartBody.Part> partList = builder.build().parts();


        String timeStamp = System.currentTimeMillis() + "";
        String randomStr = getRandom();
        HashMap<String, String> jsonMap = new HashMap<>();
        // The signature covers the local path and bizCode, not the file bytes; the same timeStamp
        // and randomStr must go into the request so they match what was signed.
        jsonMap.put("path",fileName);
        jsonMap.put("bizCode",bizCode);
        String sign = SortUtils.getEncryptionSortStr(jsonMap,timeStamp,randomStr);

        //获取Retrofit实例
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        //通过Retrofit实例得到一个接口:API
        API api = retrofit.create(API.class);
        //然后我们就可以通过:API 调用baseUrl / 类路径 / 方法路径 的一个网络请求方法，并且返回一个被观察者对象
        final Observable<UpLoadPicEntity> data = api.loadUpLoadPic(MyApplication.getAuthToken(),
                getLanguage(),
                partList,
                bizCode,
                secversion,
                timeStamp,
                randomStr,
                key,sign);
        //这里我们就通过观察者对象订阅这个被观察者，从而当被观察者发出消息的时候，观察者接受并且进行相应的操作
        data.subscribeOn(Schedulers.io())//让所有被观察者事件运行在IO线程中
            .observeOn(AndroidSchedulers.mainThread())//让所有观察者事件运行在主线程中，所以说当一旦我们接受到被观察者发出的消息后，我们就可以进行UI操作了
            .subscribe(new Observer<UpLoadPicEntity>() { //订阅事件
            @Override
            public void onSubscribe(Disposable d) {
                //订阅初始化
            }

            @Override
            public void onNext(UpLoadPicEntity entity) {
                upLoadPicModel.loadUpLoadPicSuccess(entity);
            }

            @Override
            public void onError(Throwable e) {
                // The copy is deleted on failure as well as on completion; it has to stay on disk
                // until the request body has been read.
                compressedFile.delete();
                upLoadPicModel.loadUpLoadPicFail(e.getMessage());
            }

            @Override
            public void onComplete() {
                //所有事件发布完毕
                compressedFile.delete();
            }
        });
    }
}
