package com.lorranor.intelligence.api;

import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.entity.device.ApplyBindCodeEntity;
import com.lorranor.intelligence.entity.device.ApplyShareTokenEntity;
import com.lorranor.intelligence.entity.device.BindEntity;
import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.entity.device.DetailEntity;
import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeOneEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.entity.device.ShareEntity;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.entity.device.UnBindEntity;
import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.entity.user.AliasEntity;
import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.entity.user.FeedBackEntity;
import com.lorranor.intelligence.entity.user.FriendAddEntity;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络请求API
 *
 */

public interface API {

    //登录
    @FormUrlEncoded
    @POST("cloud-app/v1/app/ac/login?")
    Observable<Response<LoginEntity>> loadLogin(@Header("Pc-Mac") String pc_mac,
                                                @Header("I18n-Language") String I18N_LANGUAGE,
                                                @Field("username") String username,
                                                @Field("password") String password,
                                                @Field("languageCode") String languageCode,
                                                @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                @Header("X-Ca-Key") String X_CA_KEY,
                                                @Header("X-Ca-Signature") String X_CA_SIGNATURE);

    /**
     * 注册
     *
     * @param body
     * @param I18N_LANGUAGE
     * @param X_CA_SECVERSION
     * @param X_CA_TIMESTAMP
     * @param X_CA_RANDOMNUMBER
     * @param X_CA_KEY
     * @param X_CA_SIGNATURE
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("cloud-app/v1/app/ac/register?")
    Observable<RegisterEntity> loadRegister(@Body RequestBody body,
                                            @Header("I18n-Language") String I18N_LANGUAGE,
                                            @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                            @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                            @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                            @Header("X-Ca-Key") String X_CA_KEY,
                                            @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    /***
     * 发送验证码
     *
     * @param body
     * @param I18N_LANGUAGE
     * @param X_CA_SECVERSION
     * @param X_CA_TIMESTAMP
     * @param X_CA_RANDOMNUMBER
     * @param X_CA_KEY
     * @param X_CA_SIGNATURE
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("cloud-app/v1/app/sms/send?")
    Observable<SmsCodeEntity> loadSms(@Body RequestBody body,
                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                      @Header("X-Ca-Key") String X_CA_KEY,
                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //登出
    @POST("cloud-app/v1/app/ac/logout?")
    Observable<LogoutEntity> loadLogout(@Header("Auth-Token") String Auth_Token,
                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                        @Header("X-Ca-Key") String X_CA_KEY,
                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //消息分页
    @GET("cloud-app/v1/app/message/page?")
    Observable<MessagePageEntity> loadMessagePage(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("type") String type,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );



    //消息读
    @POST("cloud-app/v1/app/message/read?")
    Observable<MessageReadEntity> loadMessageRead(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Query("id") String id,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //消息删除
    @POST("cloud-app/v1/app/message/delete?")
    Observable<MessageDeleteEntity> loadMessageDelete(@Header("Auth-Token") String Auth_Token,
                                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                                      @Query("id") String id,
                                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                      @Header("X-Ca-Key") String X_CA_KEY,
                                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //消息详情
    @GET("cloud-app/v1/app/message/details?")
    Observable<MessageDetailsEntity> loadMessageDetails(@Header("Auth-Token") String Auth_Token,
                                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                                        @Query("id") String id,
                                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                        @Header("X-Ca-Key") String X_CA_KEY,
                                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //更新昵称
    @PUT("cloud-app/v1/app/user/nickname?")
    Observable<UpdateNickNameEntity> loadUpdateNickName(@Header("Auth-Token") String Auth_Token,
                                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                                        @Query("nickname") String nickname,

                                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                        @Header("X-Ca-Key") String X_CA_KEY,
                                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //更新头像
    @PUT("cloud-app/v1/app/user/headimg?")
    Observable<UpdateHeadEntity> loadUpdateHead(@Header("Auth-Token") String Auth_Token,
                                                @Header("I18n-Language") String I18N_LANGUAGE,
                                                @Query("imgUrl") String imgUrl,

                                                @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                @Header("X-Ca-Key") String X_CA_KEY,
                                                @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //绑定邮箱
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST
    Observable<ResponseBody> loadBindEmail(@Url String url,
                                           @Header("Auth-Token") String Auth_Token,
                                           @Header("I18n-Language") String I18N_LANGUAGE,
                                           @Query(value = "email",encoded = true) String email,
                                           @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                           @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                           @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                           @Header("X-Ca-Key") String X_CA_KEY,
                                           @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //重置密码
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("cloud-app/v1/app/ac/resetpass?")
    Observable<ResetPasswordEntity> loadResetPassword(@Body RequestBody body,
                                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                      @Header("X-Ca-Key") String X_CA_KEY,
                                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    /**
     * 查询用户是否存在
     *
     * @return
     */
    @POST("cloud-app/v1/app/user/isexist?")
    @FormUrlEncoded
    Observable<IsExistEntity> loadExist(@Field("username") String username,
                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                        @Header("X-Ca-Key") String X_CA_KEY,
                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    /**
     * 反馈
     *
     * @param Auth_Token
     * @param I18N_LANGUAGE
     * @param body
     * @param X_CA_SECVERSION
     * @param X_CA_TIMESTAMP
     * @param X_CA_RANDOMNUMBER
     * @param X_CA_KEY
     * @param X_CA_SIGNATURE
     * @return
     */
    @POST("cloud-app/v1/app/user/feedback?")
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    Observable<FeedBackEntity> loadFeedBack(@Header("Auth-Token") String Auth_Token,
                                            @Header("I18n-Language") String I18N_LANGUAGE,
                                            @Body RequestBody body,
                                            @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                            @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                            @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                            @Header("X-Ca-Key") String X_CA_KEY,
                                            @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //获取用户信息
    @GET("cloud-app/v1/app/user/info?")
    Observable<UserInformationEntity> loadUserInformation(@Header("Auth-Token") String Auth_Token,
                                                          @Header("I18n-Language") String I18N_LANGUAGE,
                                                          @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                          @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                          @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                          @Header("X-Ca-Key") String X_CA_KEY,
                                                          @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );



    /**
     * 图片上传
     *
     * @param Auth_Token
     * @param I18N_LANGUAGE
     * @param parts
     * @param X_CA_SECVERSION
     * @param X_CA_TIMESTAMP
     * @param X_CA_RANDOMNUMBER
     * @param X_CA_KEY
     * @param X_CA_SIGNATURE
     * @param bizCode
     * @return
     */
    @Multipart
    @POST("cloud-app/common/up/img")
    Observable<UpLoadPicEntity> loadUpLoadPic(@Header("Auth-Token") String Auth_Token,
                                              @Header("I18n-Language") String I18N_LANGUAGE,
                                              @Part List<MultipartBody.Part> parts,
                                              @Query("bizCode") String bizCode,
                                              @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                              @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                              @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                              @Header("X-Ca-Key") String X_CA_KEY,
                                              @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //设备分页
    @GET("cloud-app/v1/app/device/page?")
    Observable<DevicePageEntity> loadDevicePage(@Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("typeId") String typeId,
                                                @Query("name") String name,
                                                @Header("Auth-Token") String Auth_Token,
                                                @Header("I18n-Language") String I18N_LANGUAGE,
                                                @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                @Header("X-Ca-Key") String X_CA_KEY,
                                                @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //删除好友
    @PUT("cloud-app/v1/app/user/friend/delete?")
    Observable<DeleteFriendEntity> loadDeleteFriend(@Header("Auth-Token") String Auth_Token,
                                                    @Header("I18n-Language") String I18N_LANGUAGE,
                                                    @Query("friendId") String friendId,
                                                    @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                                    @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                    @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                    @Header("X-Ca-Key") String X_CA_KEY,
                                                    @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //添加好友
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cloud-app/v1/app/user/friend/add?")
    Observable<FriendAddEntity> loadFriendAdd(@Header("Auth-Token") String Auth_Token,
                                              @Header("I18n-Language") String I18N_LANGUAGE,
                                              @Body RequestBody body,
                                              @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                              @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                              @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                              @Header("X-Ca-Key") String X_CA_KEY,
                                              @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //设置好友的别名
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("cloud-app/v1/app/user/friend/alias?")
    Observable<AliasEntity> loadAlias(@Header("Auth-Token") String Auth_Token,
                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                      @Body RequestBody body,
                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                      @Header("X-Ca-Key") String X_CA_KEY,
                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //设置设备别名
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("cloud-app/v1/app/device/devicealias?")
    Observable<DeviceAliasEntity> loadDeviceAlias(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Body RequestBody body,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //用户分页
    @GET("cloud-app/v1/app/user/friend/page?")
    Observable<FriendPageEntity> loadFriendPage(@Header("Auth-Token") String Auth_Token,
                                                @Header("I18n-Language") String I18N_LANGUAGE,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("username") String username,
                                                @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                @Header("X-Ca-Key") String X_CA_KEY,
                                                @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    /***
     * get 请求
     * */
    @GET
    Observable<ResponseBody> loadGet(@Url String url,
                                     @Header("Auth-Token") String Auth_Token,
                                     @Header("I18n-Language") String I18N_LANGUAGE,
                                     @QueryMap HashMap<String, String> params,
                                     @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                     @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                     @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                     @Header("X-Ca-Key") String X_CA_KEY,
                                     @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    /***
     * post 请求
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ResponseBody> loadPost(@Url String url,
                                      @Header("Auth-Token") String Auth_Token,
                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                      @QueryMap HashMap<String, String> params,
                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                      @Header("X-Ca-Key") String X_CA_KEY,
                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    /***
     * post 请求
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ResponseBody> loadPostBody(@Url String url,
                                          @Header("Auth-Token") String Auth_Token,
                                          @Header("I18n-Language") String I18N_LANGUAGE,
                                          @Body RequestBody body,
                                          @QueryMap HashMap<String, String> params,
                                          @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                          @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                          @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                          @Header("X-Ca-Key") String X_CA_KEY,
                                          @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    /***
     * put 请求
     * */
    @PUT
    Observable<ResponseBody> loadPut(@Url String url,
                                     @Header("Auth-Token") String Auth_Token,
                                     @Header("I18n-Language") String I18N_LANGUAGE,
                                     @QueryMap HashMap<String, String> params,
                                     @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                     @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                     @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                     @Header("X-Ca-Key") String X_CA_KEY,
                                     @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    /***
     * get 搜索
     * */
    @GET("cloud-app/v1/app/user/search?")
    Observable<FriendSearchEntity> loadFriendSearch(@Header("Auth-Token") String Auth_Token,
                                                    @Header("I18n-Language") String I18N_LANGUAGE,
                                                    @Query("username") String username,
                                                    @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                                    @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                    @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                    @Header("X-Ca-Key") String X_CA_KEY,
                                                    @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //申请绑定码
    @POST("cloud-app/v1/app/device/applybindtoken?")
    Observable<ApplyBindCodeEntity> loadApplyBindCode(@Header("Auth-Token") String Auth_Token,
                                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                      @Header("X-Ca-Key") String X_CA_KEY,
                                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //绑定以及被分享设备
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cloud-app/v1/app/device/bind?")
    Observable<BindEntity> loadBind(@Body RequestBody body,
                                    @Header("Auth-Token") String Auth_Token,
                                    @Header("I18n-Language") String I18N_LANGUAGE,
                                    @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                    @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                    @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                    @Header("X-Ca-Key") String X_CA_KEY,
                                    @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    /***
     * post 请求
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cloud-app/v1/app/device/qrcodeshare?")
    Observable<QrCodeShareEntity> loadQrCodeShare(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Body RequestBody body,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //扫码绑定到设备
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cloud-app/v1/app/device/qrcode?")
    Observable<ScanEntity> loadScanQrCode(@Body RequestBody body,
                                          @Header("Auth-Token") String Auth_Token,
                                          @Header("I18n-Language") String I18N_LANGUAGE,
                                          @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                          @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                          @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                          @Header("X-Ca-Key") String X_CA_KEY,
                                          @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //分享设备
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cloud-app/v1/app/device/share?")
    Observable<ShareEntity> loadShare(@Header("Auth-Token") String Auth_Token,
                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                      @Body RequestBody body,
                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                      @Header("X-Ca-Key") String X_CA_KEY,
                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //申请分享码
    @GET("cloud-app/v1/app/device/applysharetoken?")
    Observable<ApplyShareTokenEntity> loadApplyShareToken(@Header("Auth-Token") String Auth_Token,
                                                          @Header("I18n-Language") String I18N_LANGUAGE,
                                                          @Query("deviceId") String deviceId,
                                                          @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                          @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                          @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                          @Header("X-Ca-Key") String X_CA_KEY,
                                                          @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //申请操控码
    @POST("cloud-app/v1/app/device/applycontroltoken?")
    Observable<TokenEntity> loadToken(@Header("Auth-Token") String Auth_Token,
                                      @Header("I18n-Language") String I18N_LANGUAGE,

                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                      @Header("X-Ca-Key") String X_CA_KEY,
                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //解绑主动分享
    @POST("cloud-app/v1/app/device/cancelshare?")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<CancelShareEntity> loadCancelShare(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Body RequestBody body,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //解绑绑定设备
    @POST("cloud-app/v1/app/device/unbind?")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<UnBindEntity> loadUnBind(@Body RequestBody body,
                                        @Header("Auth-Token") String Auth_Token,
                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,

                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                        @Header("X-Ca-Key") String X_CA_KEY,
                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );


    //设备详情
    @GET("cloud-app/v1/app/device/details?")
    Observable<DetailEntity> loadDetail(@Query("deviceId") int deviceId,
                                        @Header("Auth-Token") String Auth_Token,
                                        @Header("I18n-Language") String I18N_LANGUAGE,
                                        @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                        @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                        @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                        @Header("X-Ca-Key") String X_CA_KEY,
                                        @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //分享详情
    @GET("cloud-app/v1/app/device/sharedetails?")
    Observable<ShareDetailsEntity> loadShareDetails(@Header("Auth-Token") String Auth_Token,
                                                    @Header("I18n-Language") String I18N_LANGUAGE,
                                                    @Query("pageNum") String pageNum,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("deviceId") String deviceId,
                                                    @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                    @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                    @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                    @Header("X-Ca-Key") String X_CA_KEY,
                                                    @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //检测是否通过密保问题
    @GET("cloud-app/v1/app/device/checkanswer?")
    Observable<CheckAnswerEntity> loadCheckAnswer(@Query("bindToken") String bindToken,
                                                  @Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,

                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE
    );

    //被分享的设备列表
    @GET("cloud-app/v1/app/device/devicesharelist?")
    Observable<DeviceShareEntity> loadDeviceShare(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE

    );


    //主动分享的好友列表
    @GET("cloud-app/v1/app/device/friendsharelist?")
    Observable<FriendShareEntity> loadFriendShare(@Header("Auth-Token") String Auth_Token,
                                                  @Header("I18n-Language") String I18N_LANGUAGE,
                                                  @Query("friendId") String friendId,

                                                  @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                  @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                  @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                  @Header("X-Ca-Key") String X_CA_KEY,
                                                  @Header("X-Ca-Signature") String X_CA_SIGNATURE

    );

    //主动分享的设备
    @GET("cloud-app/v1/app/device/outshare?")
    Observable<OutShareEntity> loadOutShare(@Header("Auth-Token") String Auth_Token,
                                            @Header("I18n-Language") String I18N_LANGUAGE,
                                            @Query("deviceId") String deviceId,

                                            @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                            @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                            @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                            @Header("X-Ca-Key") String X_CA_KEY,
                                            @Header("X-Ca-Signature") String X_CA_SIGNATURE

    );


    //设备类型一
    @GET("cloud-app/v1/app/device/devicetype1s?")
    Observable<DeviceTypeOneEntity> loadDeviceTypeOne(@Header("Auth-Token") String Auth_Token,
                                                      @Header("I18n-Language") String I18N_LANGUAGE,

                                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                      @Header("X-Ca-Key") String X_CA_KEY,
                                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE

    );


    //设备类型二
    @GET("cloud-app/v1/app/device/devicetype2s?")
    Observable<DeviceTypeTwoEntity> loadDeviceTypeTwo(@Header("Auth-Token") String Auth_Token,
                                                      @Header("I18n-Language") String I18N_LANGUAGE,
                                                      @Query("type1Id") int deviceType1,
                                                      @Header("X-Ca-Secversion") String X_CA_SECVERSION,
                                                      @Header("X-Ca-Timestamp") String X_CA_TIMESTAMP,
                                                      @Header("X-Ca-RandomNumber") String X_CA_RANDOMNUMBER,
                                                      @Header("X-Ca-Key") String X_CA_KEY,
                                                      @Header("X-Ca-Signature") String X_CA_SIGNATURE

    );


}
