/*
 * Holds one shared Retrofit client and switches it between server base URLs. getInstance returns
 * the single manager, and getRetrofit builds the client on first use from whatever baseUrl
 * currently holds. Each change method overwrites baseUrl, stores an environment tag under
 * USER_HUANJING in the account preferences, sets the same value as both the MyApplication secret
 * and the BaseModel key, and rebuilds the client at once. Retrofit objects fetched before a switch
 * keep their old base URL; only later getRetrofit calls see the new one.
 */
package com.lorranor.intelligence.retrofit;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 1. 目的：Retrofit管理类
 */
public class RetrofitManager {

    /**
     * Stays null until the first getRetrofit or change call; each rebuild replaces the object
     * instead of modifying it.
     */
    private Retrofit retrofit = null;

    //默认地址 (a run points this and the cs/kf hosts at this machine with -Dintelligence.api.url=http://127.0.0.1:PORT/)
    private String baseUrl = System.getProperty("intelligence.api.url", "https://apis-cn-east.service.example/");

    //预发布地址
    private String yfUrl = "https://pre-apis.service.example/";

    //生产地址
    private String scUrl = "https://apis-cn-east.service.example/";

    //测试地址
    private String csUrl = System.getProperty("intelligence.api.url", "http://10.10.0.10:2000/");

    //开发环境
    private String kfUrl = System.getProperty("intelligence.api.url", "http://10.10.0.10/");

    /**
     * Only baseUrl is ever reassigned, by the change methods; the other getters always return
     * their initial values.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getYfUrl() {
        return yfUrl;
    }

    public String getScUrl() {
        return scUrl;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public void changeYf() {
        baseUrl = yfUrl;
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                .putValue(MyApplication.USER_HUANJING, "yf");
        // The yf and sc switches both use "zs" for the secret and the key, and the cs and kf
        // switches below both use "cs", so within each pair only the stored tag and the URL
        // differ.
        MyApplication.setAppSecret("zs");
        BaseModel.setKey("zs");
        LogUtils.d("Kestrel", "切换预发环境");
        // The rebuild has to follow the baseUrl assignment, because buildRetrofit reads baseUrl;
        // run before it, the new client would keep the previous host.
        buildRetrofit();
    }

    public void changeSc() {
        baseUrl = scUrl;
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                .putValue(MyApplication.USER_HUANJING, "sc");
        MyApplication.setAppSecret("zs");
        BaseModel.setKey("zs");
        LogUtils.d("Kestrel", "切换生产环境");
        buildRetrofit();
    }

    public void changeCs() {
        baseUrl = csUrl;
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                .putValue(MyApplication.USER_HUANJING, "cs");
        MyApplication.setAppSecret("cs");
        BaseModel.setKey("cs");
        LogUtils.d("Kestrel", "切换测试环境");
        buildRetrofit();
    }

    public void changeKf() {
        baseUrl = kfUrl;
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                .putValue(MyApplication.USER_HUANJING, "kf");
        MyApplication.setAppSecret("cs");
        BaseModel.setKey("cs");
        LogUtils.d("Kestrel", "切换开发环境");
        buildRetrofit();
    }

    // 定义一个私有构造方法
    private RetrofitManager() {

    }

    private static RetrofitManager retrofitManager;

    // 定义一个公有的静态方法返回该类的实例
    public static RetrofitManager getInstance() {
        // Created on the first call and reused afterwards, so a baseUrl switch made through one
        // caller affects every caller.
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    //获取Retrofit对象
    public Retrofit getRetrofit() {
        // Builds only when no client exists yet; the change methods rebuild on their own, so the
        // cached client is always the one made from the latest baseUrl.
        if (retrofit == null) {
            buildRetrofit();
        }
        return retrofit;
    }

    //构建Retrofit
    private void buildRetrofit() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 只记录请求行和响应状态，避免把密码、令牌等请求体内容写入日志
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        // Connect, read and write each get an 8-second limit; a request stalled longer than that
        // fails with a timeout.
        builder.connectTimeout(8, TimeUnit.SECONDS);
        builder.readTimeout(8, TimeUnit.SECONDS);
        builder.writeTimeout(8, TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.client(builder.build());
        // Retrofit rejects a base URL whose path does not end in '/', so a property value without
        // the trailing slash makes this build throw.
        retrofitBuilder.baseUrl(baseUrl);
        LogUtils.d("Kestrel", "baseUrl:" + baseUrl);

        // The RxJava2 adapter lets service methods return Rx types, and the Gson converter maps
        // JSON bodies to and from Java objects.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        retrofit = retrofitBuilder.build();
    }

}
