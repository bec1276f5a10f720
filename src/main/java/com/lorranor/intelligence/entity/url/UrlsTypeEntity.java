/*
 * Gives each API path in UrlsEntity a short string label: the two classes declare the same 57
 * field names, and here every value is simply its own field name, such as "login" for login. The
 * fields are public, static and not final, so reassigning one anywhere changes that label for all
 * readers.
 */
package com.lorranor.intelligence.entity.url;

public class UrlsTypeEntity {

    /**
     * Values are plain literals; only the literal itself keeps each value equal to its field name,
     * so a copy-paste slip here would break that pairing without any error.
     */
    public static String img = "img";  //图片上传
    public static String advertList = "advertList";
    //设备相关
    public static String cloudDeviceList = "cloudDeviceList";  //云盒设备列表
    public static String thirdDeviceState = "thirdDeviceState";  //三方页面
    public static String deviceShare = "deviceShare";  //设备分享
    public static String deviceType1s = "deviceType1s";  //设备类型 1 级
    public static String deviceBind = "deviceBind";  //设备绑定
    public static String deviceUnBind = "deviceUnBind";  //设备解绑
    public static String deviceDetails = "deviceDetails";  //设备详细信息/设备详细认证返回信息
    public static String devicePage = "devicePage";  //设备页面接口
    public static String isExist = "isExist";  //检查用户是否存在
    public static String checkAnswer = "checkAnswer";  //设备使用检测
    public static String deviceType2s = "deviceType2s";  //设备类型 2 级
    public static String deviceQrCode = "deviceQrCode";
    /**
     * Label for the path in UrlsEntity.token; like that field, it names a request, not a
     * credential.
     */
    public static String token = "token";  //token请求
    public static String deviceAlias = "deviceAlias";  //设备别名
    public static String deviceCancelShare = "deviceCancelShare";  //取消分享接口
    public static String deviceShareDetails = "deviceShareDetails";  //确认分享接口
    public static String deviceShareList = "deviceShareList";  //获取设备共享列表
    public static String friendShareList = "friendShareList";  //获取好友共享列表
    public static String deviceOutShare = "deviceOutShare";  //转出分享
    public static String deviceQrcodeShare = "deviceQrcodeShare";  //生成二维码分享设备接口
    public static String deviceApplyShareToken = "deviceApplyShareToken";  //生成设备入网码
    //登录注册
    public static String login = "login";  //登录
    public static String logout = "logout";  //退出登录
    public static String register = "register";  //注册
    public static String resetPassWord = "resetPassWord"; //更新密码
    public static String applyBindToken = "applyBindToken";  //生成扫码绑定二维码
    public static String userFeedback = "userFeedback";  //反馈
    //用户信息
    public static String userInfo = "userInfo";  //用户信息
    public static String bindEmail = "bindEmail";  //绑定Email
    public static String userNickName = "userNickName";  //更新用户名
    public static String userHeadImg = "userHeadImg";  //修改头像信息
    /**
     * userSearch comes before the friend labels here but after them in UrlsEntity; only the names
     * pair up.
     */
    public static String userSearch = "userSearch";  // 搜索用户信息
    public static String friendAdd = "friendAdd";  // 邀请好友
    public static String friendAlias = "friendAlias";  // 修改好友昵称
    public static String friendDelete = "friendDelete";  // 删除好友
    public static String friendPage = "friendPage";  // 获取好友列表
    //其他
    public static String cancel = "cancel";  //注销账号
    public static String sms = "sms";  //验证码接口
    public static String languages = "languages";  //语言列表
    /**
     * Two separate labels for the two upgrade checks, so a receiver can tell the device check from
     * the app check even though their notes read the same.
     */
    public static String deviceCheck = "deviceCheck";/*检测升级*/
    public static String appCheck = "appCheck";/*检测升级*/
    public static String deviceProgress = "deviceProgress";/*升级进度*/
    public static String deviceReady = "deviceReady";/*准备升级*/
    public static String messagePage = "messagePage";  /* 本地推送消息列表 */
    public static String messageDetails = "messageDetails";  /* 消息详情 */
    public static String messageRead = "messageRead";  /* 消息标注阅读 */
    public static String countReadState = "countReadState";  /* 消息阅读状态统计 */
    public static String goodsPriceList = "goodsPriceList";  /* 商品价格列表 */
    public static String trialGoods = "trialGoods";  /* 体验云存储 */
    public static String preorder = "preorder";  /* 商品下单 */
    public static String cancelOrder = "cancelOrder";  /* 取消订单 */
    public static String deleteOrder = "deleteOrder";  /* 删除订单 */
    public static String orderPage = "orderPage";  /* 订单获取列表 */
    public static String payType = "payType";  /* 订单支付方式 */
    public static String synPayResult = "synPayResult";  /* 同步订单支付结果 */

}
