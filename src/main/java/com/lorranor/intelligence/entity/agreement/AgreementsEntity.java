/*
 * Holds one shared set of help and agreement page addresses, each built by joining a host, a path
 * prefix, a language code and a page file name. The fields start from defaults when the single
 * instance is created. After that, setBaseUrl swaps the host and prefix by region code, and
 * setLanguage swaps the language. Both then rebuild every page address. The getters return the
 * stored strings without recomputing them, so a region or language change must happen before an
 * address is read.
 */
package com.lorranor.intelligence.entity.agreement;

public class AgreementsEntity {

    /**
     * The single instance, created by the first getInstance call and reused after that.
     */
    private static AgreementsEntity agreementsEntity;

    private AgreementsEntity() {
    }

    /**
     * Creates the instance only while the field is still null, so later calls return the same
     * object, carrying whatever region and language were last set on it.
     */
    public static AgreementsEntity getInstance() {
        if (agreementsEntity == null) {
            agreementsEntity = new AgreementsEntity();
        }
        return agreementsEntity;
    }

    /**
     * Reads the system property once, when the instance is created. If the property is set, this
     * field, csUrl and kfUrl all take that same value; otherwise this default equals scUrl. Every
     * host and prefix ends with "/", because the builders append the language with no separator
     * before it.
     */
    private String baseUrl = System.getProperty("intelligence.api.url", "https://apis-main.vendor.example/");

    private String common = "cloud-app/common/QC/agreement/";

    private String language = "zh-CN";


    /**
     * Host and prefix pairs chosen by setBaseUrl. The yf, sc and kf prefixes are identical; only
     * cs uses "file/app/QC/app/html/".
     */
    private String yfUrl = "https://pre-apis.vendor.example/";
    private String scUrl = "https://apis-main.vendor.example/";
    private String csUrl = System.getProperty("intelligence.api.url", "http://10.10.0.10:2000/");
    private String kfUrl = System.getProperty("intelligence.api.url", "http://10.10.0.10/");
    private String yfCommon = "cloud-app/common/QC/agreement/";
    private String scCommon = "cloud-app/common/QC/agreement/";
    private String csCommon = "file/app/QC/app/html/";
    private String kfCommon = "cloud-app/common/QC/agreement/";


    // 按环境代码切换主机和路径，并重建所有页面地址
    public void setBaseUrl(String region) {
        // Each of "yf", "sc", "cs" and "kf" picks one pair. The "yf".equals(region) form tolerates
        // a null code. An unknown or null code leaves the host and prefix unchanged, but the
        // rebuild below still runs.
        if ("yf".equals(region)) {
            baseUrl = yfUrl;
            common = yfCommon;
        } else if ("sc".equals(region)) {
            baseUrl = scUrl;
            common = scCommon;
        } else if ("cs".equals(region)) {
            baseUrl = csUrl;
            common = csCommon;
        } else if ("kf".equals(region)) {
            baseUrl = kfUrl;
            common = kfCommon;
        }

        // Rebuilds all thirteen addresses, overwriting any value stored through a single setter.
        // For example, with "cs" and the default language, the goods page becomes csUrl +
        // "file/app/QC/app/html/" + "zh-CN" + "/goodsdetails.html".
        setGoodsDetails(baseUrl + common + language + "/goodsdetails.html");
        setRedLightNotFlash(baseUrl + common + language + "/greenlightnotflash.html");
        setAboutWifi(baseUrl + common + language + "/aboutwifi.html");
        setNoSound(baseUrl + common + language + "/nosound.html");
        setNoSoundWaves(baseUrl + common + language + "/nosoundwaves.html");
        setOssBysAgreement(baseUrl + common + language + "/ossbuyagreement.html");
        setPrivateAgreement(baseUrl + common + language + "/personalprivacyagreement.html");
        setServiceAgreement(baseUrl + common + language + "/serviceagreement.html");
        setOssBuyExplain(baseUrl + common + language + "/ossbuyexplain.html");
        setOssBuyAgreement(baseUrl + common + language + "/ossbuyagreement.html");
        setNoNetWork(baseUrl + common + language + "/nonetwork.html");
        setOssUseExplain(baseUrl + common + language + "/ossuseexplain.html");
        setCancelAccount(baseUrl + common + language + "/cancelaccount.html");
    }

    public void setLanguage(String language) {
        // Storing the field is what lets later setBaseUrl calls keep this language. The lines
        // below read the parameter, which shadows the field. A null code is joined into the
        // addresses as the text "null".
        this.language = language;
        setGoodsDetails(baseUrl + common + language + "/goodsdetails.html");
        setRedLightNotFlash(baseUrl + common + language + "/greenlightnotflash.html");
        setAboutWifi(baseUrl + common + language + "/aboutwifi.html");
        setNoSound(baseUrl + common + language + "/nosound.html");
        setNoSoundWaves(baseUrl + common + language + "/nosoundwaves.html");
        setOssBysAgreement(baseUrl + common + language + "/ossbuyagreement.html");
        setPrivateAgreement(baseUrl + common + language + "/personalprivacyagreement.html");
        setServiceAgreement(baseUrl + common + language + "/serviceagreement.html");
        setOssBuyExplain(baseUrl + common + language + "/ossbuyexplain.html");
        setOssBuyAgreement(baseUrl + common + language + "/ossbuyagreement.html");
        setNoNetWork(baseUrl + common + language + "/nonetwork.html");
        setOssUseExplain(baseUrl + common + language + "/ossuseexplain.html");
        setCancelAccount(baseUrl + common + language + "/cancelaccount.html");
    }


    public String getCancelAccount() {
        return cancelAccount;
    }

    /**
     * A value stored through this or any other single setter lasts only until the next setBaseUrl
     * or setLanguage call rebuilds it.
     */
    public void setCancelAccount(String cancelAccount) {
        this.cancelAccount = cancelAccount;
    }
    //商品详情说明
    private String goodsDetails = baseUrl + common + language + "/goodsdetails.html";

    // 绿灯不闪说明
    private String redLightNotFlash = baseUrl + common + language + "/greenlightnotflash.html";

    // 关于wifi
    private String aboutWifi = baseUrl + common + language + "/aboutwifi.html";

    // 无声状态
    private String noSound = baseUrl + common + language + "/nosound.html";

    // 无声波
    private String noSoundWaves = baseUrl + common + language + "/nosoundwaves.html";

    // OSS购买服务协议
    private String ossBysAgreement = baseUrl + common + language + "/ossbuyagreement.html";

    // 隐私协议
    private String privateAgreement = baseUrl + common + language + "/personalprivacyagreement.html";

    // 服务协议
    private String serviceAgreement = baseUrl + common + language + "/serviceagreement.html";

    // OSS购买说明
    private String ossBuyExplain = baseUrl + common + language + "/ossbuyexplain.html";

    // OSS购买协议
    private String ossBuyAgreement = baseUrl + common + language + "/ossbuyagreement.html";

    // 无网络
    private String noNetWork = baseUrl + common + language + "/nonetwork.html";

    // OSS使用说明
    private String ossUseExplain = baseUrl + common + language + "/ossuseexplain.html";

    /**
     * Field initializers run in declaration order, so these depend on baseUrl, common and language
     * being declared above them. The same expression is repeated in setBaseUrl and setLanguage, so
     * a new page needs a line in all three places.
     */
    private String cancelAccount = baseUrl + common + language + "/cancelaccount.html";

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setRedLightNotFlash(String redLightNotFlash) {
        this.redLightNotFlash = redLightNotFlash;
    }

    public void setAboutWifi(String aboutWifi) {
        this.aboutWifi = aboutWifi;
    }

    public void setNoSound(String noSound) {
        this.noSound = noSound;
    }

    public void setNoSoundWaves(String noSoundWaves) {
        this.noSoundWaves = noSoundWaves;
    }

    /**
     * Built from the same ossbuyagreement.html page as ossBuyAgreement, so both getters return
     * equal strings unless one is set separately.
     */
    public void setOssBysAgreement(String ossBysAgreement) {
        this.ossBysAgreement = ossBysAgreement;
    }

    public void setPrivateAgreement(String privateAgreement) {
        this.privateAgreement = privateAgreement;
    }

    public void setServiceAgreement(String serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
    }

    public void setOssBuyExplain(String ossBuyExplain) {
        this.ossBuyExplain = ossBuyExplain;
    }

    public void setOssBuyAgreement(String ossBuyAgreement) {
        this.ossBuyAgreement = ossBuyAgreement;
    }

    public void setNoNetWork(String noNetWork) {
        this.noNetWork = noNetWork;
    }

    public void setOssUseExplain(String ossUseExplain) {
        this.ossUseExplain = ossUseExplain;
    }

    /**
     * 获取商品详情
     */
    public String getGoodsDetails() {
        // Returns the address as last stored, from a rebuild or a direct set; reading it never
        // refreshes it.
        return goodsDetails;
    }

    /**
     * 获取绿灯不闪说明
     */
    public String getRedLightNotFlash() {
        return redLightNotFlash;
    }

    /**
     * 获取关于wifi说明
     */
    public String getAboutWifi() {
        return aboutWifi;
    }

    /**
     * 获取无声状态说明
     */
    public String getNoSound() {
        return noSound;
    }

    /**
     * 获取无声波说明
     */
    public String getNoSoundWaves() {
        return noSoundWaves;
    }

    /**
     * 获取OSS购买服务协议说明
     */
    public String getOssBysAgreement() {
        return ossBysAgreement;
    }

    /**
     * 获取隐私协议说明
     */
    public String getPrivateAgreement() {
        return privateAgreement;
    }

    /**
     * 获取服务协议说明
     */
    public String getServiceAgreement() {
        return serviceAgreement;
    }

    /**
     * 获取OSS购买说明
     */
    public String getOssBuyExplain() {
        return ossBuyExplain;
    }

    /**
     * 获取OSS购买协议说明
     */
    public String getOssBuyAgreement() {
        return ossBuyAgreement;
    }

    /**
     * 获取无网络说明
     */
    public String getNoNetWork() {
        return noNetWork;
    }

    /**
     * 获取OSS使用说明
     */
    public String getOssUseExplain() {
        return ossUseExplain;
    }
}
