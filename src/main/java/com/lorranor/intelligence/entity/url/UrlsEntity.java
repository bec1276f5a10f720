/*
 * Holds the relative request paths of the app's server API as public static strings, grouped by
 * area: upload, adverts, devices, accounts, user and friends, upgrades, messages, goods and
 * orders. Each path has no leading slash and starts with the cloud-app segment, and every field
 * here has a field of the same name in UrlsTypeEntity. The fields are not final, so any code can
 * reassign one at runtime, and every later reader of that field then sees the new value.
 */
package com.lorranor.intelligence.entity.url;

/**
 * Only static fields and no methods, so a path is read straight from the class without creating an
 * instance.
 */
public class UrlsEntity {

    /**
     * Unlike most paths here, this one has no trailing '?' and sits under common rather than under
     * a versioned v1 segment.
     */
    public static String img = "cloud-app/common/up/img";  //图片上传
    public static String advertList = "cloud-app/v1/app/advert/list?";  //广告
    //设备相关
    public static String deviceShare = "cloud-app/v1/app/device/share?";  //设备分享
    public static String deviceType1s = "cloud-app/v1/app/device/devicetype1s?";  //设备类型 1 级
    public static String deviceBind = "cloud-app/v1/app/device/bind?";  //设备绑定
    public static String deviceUnBind = "cloud-app/v1/app/device/unbind?";  //设备解绑
    public static String deviceDetails = "cloud-app/v1/app/device/details?";  //设备详细信息/设备详细认证返回信息
    public static String devicePage = "cloud-app/v1/app/device/page?";  //设备页面接口
    public static String isExist = "cloud-app/v1/app/user/isexist?";  //检查用户是否存在
    public static String checkAnswer = "cloud-app/v1/app/device/checkanswer?";  //设备使用检测
    public static String deviceType2s = "cloud-app/v1/app/device/devicetype2s?";  //设备类型 2 级
    /**
     * The only device path with no note; its path ends in qrcode, which is separate from the
     * qrcodeshare path of deviceQrcodeShare further down.
     */
    public static String deviceQrCode = "cloud-app/v1/app/device/qrcode?";
    /**
     * Despite the field name, this holds a request path, not a credential; the token arguments
     * passed to the model classes are separate values.
     */
    public static String token = "cloud-app/v1/app/device/applycontroltoken?";  //token请求
    /**
     * No trailing '?' here, unlike the device paths around it.
     */
    public static String cloudDeviceList = "cloud-app/v1/app/device/devicecloudstoragelist";  //云盒设备列表
    public static String deviceAlias = "cloud-app/v1/app/device/devicealias?";  //设备别名
    public static String deviceCancelShare = "cloud-app/v1/app/device/cancelshare?";  //取消分享接口
    public static String deviceShareDetails = "cloud-app/v1/app/device/sharedetails?";  //确认分享接口
    public static String deviceShareList = "cloud-app/v1/app/device/devicesharelist?";  //获取设备共享列表
    public static String friendShareList = "cloud-app/v1/app/device/friendsharelist?";  //获取好友共享列表
    public static String deviceOutShare = "cloud-app/v1/app/device/outshare?";  //转出分享
    public static String deviceQrcodeShare = "cloud-app/v1/app/device/qrcodeshare?";  //生成二维码分享设备接口
    public static String deviceApplyShareToken = "cloud-app/v1/app/device/applysharetoken?";  //生成设备入网码
    public static String thirdDeviceState = "cloud-app/v1/app/device/thirddevicestate?";  //三方设备查询结果页面接口
    //登录注册
    public static String login = "cloud-app/v1/app/ac/login?";  //登录
    public static String logout = "cloud-app/v1/app/ac/logout?";  //退出登录
    public static String register = "cloud-app/v1/app/ac/register?";  //注册
    /**
     * Also has no trailing '?', like img and cloudDeviceList; these three are the only fields in
     * the class without one.
     */
    public static String resetPassWord = "cloud-app/v1/app/ac/resetpass"; //更新密码
    /**
     * Filed with login and registration, but its path is under device, not ac.
     */
    public static String applyBindToken = "cloud-app/v1/app/device/applybindtoken?";  //生成扫码绑定二维码
    public static String userFeedback = "cloud-app/v1/app/user/feedback?";  //反馈
    //用户信息
    public static String userInfo = "cloud-app/v1/app/user/info?";  //用户信息
    public static String bindEmail = "cloud-app/v1/app/user/bindemail?";  //绑定Email
    public static String userNickName = "cloud-app/v1/app/user/nickname?";  //更新用户名
    public static String userHeadImg = "cloud-app/v1/app/user/headimg?";  //修改头像信息
    public static String friendAdd = "cloud-app/v1/app/user/friend/add?";  // 邀请好友
    public static String friendAlias = "cloud-app/v1/app/user/friend/alias?";  // 修改好友昵称
    public static String friendDelete = "cloud-app/v1/app/user/friend/delete?";  // 删除好友
    public static String friendPage = "cloud-app/v1/app/user/friend/page?";  // 获取好友列表
    public static String userSearch = "cloud-app/v1/app/user/search?";  // 搜索用户信息
    //其他
    public static String cancel = "cloud-app/v1/app/ac/cancel?";  //注销账号
    public static String sms = "cloud-app/v1/app/sms/send?";  //验证码接口
    /**
     * Like img, this path sits under common with no v1 segment.
     */
    public static String languages = "cloud-app/common/i18nlanguages?";  //语言列表
    /**
     * deviceCheck and appCheck carry the same note but call different upgrade paths, devicecheck
     * and check.
     */
    public static String deviceCheck = "cloud-app/v1/app/upgrade/devicecheck?";/*检测升级*/
    public static String appCheck = "cloud-app/v1/app/upgrade/check?";/*检测升级*/
    public static String deviceProgress = "cloud-app/v1/app/upgrade/deviceprogress?";/*升级进度*/
    public static String deviceReady = "cloud-app/v1/app/upgrade/deviceready?";/*准备升级*/
    public static String messagePage = "cloud-app/v1/app/message/page?";  /* 本地推送消息列表 */
    public static String messageDetails = "cloud-app/v1/app/message/details?";  /* 消息详情 */
    public static String messageRead = "cloud-app/v1/app/message/read?";  /* 消息标注阅读 */
    public static String countReadState = "cloud-app/v1/app/message/countreadstate?";  /* 消息阅读状态统计 */
    public static String goodsPriceList = "cloud-app/v1/app/goods/cloudstoragepricelist?";  /* 商品价格列表 */
    public static String trialGoods = "cloud-app/v1/app/goods/trialcloudstorage?";  /* 体验云存储 */
    public static String preorder = "cloud-app/v1/app/order/preorder?";  /* 商品下单 */
    public static String cancelOrder = "cloud-app/v1/app/order/cancel?";  /* 取消订单 */
    public static String deleteOrder = "cloud-app/v1/app/order/delete?";  /* 删除订单 */
    public static String orderPage = "cloud-app/v1/app/order/page?";  /* 订单获取列表 */
    public static String payType = "cloud-app/v1/app/order/payproduct?";  /* 订单支付方式 */
    public static String synPayResult = "cloud-app/v1/app/order/synpayresult?";  /* 同步订单支付结果 */


}
