/*
 * Builds the command objects sent to a device for provisioning, log retrieval and offline upgrade.
 * Four commands go through the inherited buildEncryptedCommand, each with a directive name, a body
 * and a key. buildActiveMessage instead encrypts its own JSON body with AESUtils and fills
 * FCSendData by hand. The version and device-info requests reuse the parent's
 * buildDeviceInfoRequest with FC_VERSION, and the key exchange reuses buildPublicKeyRequest.
 */
package com.q360.fastconnect.api.logic.ble;

import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.ApDataBuilder;
import com.q360.common.module.sender.bean.FCGetDeviceInfo;
import com.q360.common.module.sender.bean.FCSendData;
import com.q360.common.module.sender.bean.FCSendNetEncrytInfo;
import com.q360.common.module.sender.bean.FCSendNetLog;
import com.q360.common.module.sender.bean.FCSendPublicKey;
import com.q360.fastconnect.api.logic.ota.UpdateFileInfo;
import com.qihoo.local.utils.AESUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点/蓝牙配网与设备日志、离线升级的指令。加密的指令体是 {"encrypt": AES(明文 JSON, 共享密钥)}
 */
public class ApMessageBuilder extends ApDataBuilder {
    /** 本 SDK 的快连协议版本 */
    static final String FC_VERSION = "2.0";

    public FCSendData<FCGetDeviceInfo> buildDeviceInfoRequest() {
        return buildDeviceInfoRequest(FC_VERSION);
    }

    /**
     * 蓝牙：取设备版本（设备信息）
     */
    public FCSendData<FCGetDeviceInfo> buildVersionRequest() {
        // Produces exactly the same request as buildDeviceInfoRequest().
        return buildDeviceInfoRequest(FC_VERSION);
    }

    /**
     * 与设备交换公钥（OTA 流程的叫法）
     */
    public FCSendData<FCSendPublicKey> buildKeyExchangeMessage() {
        return buildPublicKeyRequest();
    }

    /**
     * 蓝牙配网：把 Wi-Fi、配网码和时间加密后发给设备；secretKey 为空时返回 null
     */
    public FCSendData<FCSendNetEncrytInfo> buildConfigRequest(String ssid, String pwd, String secretKey, String token, int time) {
        // Only null is rejected; an empty key is passed on to encryption.
        if (secretKey == null) {
            return null;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("wifi_ssid", ssid);
        body.put("wifi_psk", pwd);
        body.put("code", token);
        // time is stored as an int, so it serialises as a JSON number.
        body.put("timestamp", time);
        return buildEncryptedCommand("wifi_config", body, secretKey);
    }

    /**
     * 热点配网的激活指令：配网码、Wi-Fi 信息 ap、加密方式，用共享密钥 encryptedCode 加密；
     * 没有共享密钥时 data 为 null
     */
    public FCSendData<FCSendNetEncrytInfo> buildActiveMessage(String token, String aesKey, String encryptedCode, String ap, int encryptType) {
        FCSendData<FCSendNetEncrytInfo> send = new FCSendData<>();
        send.directive = "active";
        // Without a key the directive is still "active" but data stays null, so callers get a
        // command with no payload rather than null, unlike buildConfigRequest.
        if (encryptedCode == null) {
            return send;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("code", token);
        body.put("ap", ap);
        body.put("key", aesKey);
        body.put("encrypt_type", encryptType);
        FCSendNetEncrytInfo info = new FCSendNetEncrytInfo();
        // The map is serialised with the shared Gson instance and the JSON string is encrypted
        // with encryptedCode; aesKey only travels inside the body as "key".
        info.encrypt = AESUtils.encrypt(GsonHelper.getInstance().toJson(body), encryptedCode);
        send.data = info;
        return send;
    }

    /**
     * 取设备日志（key 205）：设备按 package_length 分段，每段用共享密钥加密
     */
    public FCSendData<FCSendNetEncrytInfo> buildLogRequest(String aesKey) {
        FCSendNetLog log = new FCSendNetLog();
        // Segment length the device is asked to use when splitting the log.
        log.package_length = 4096;
        return buildEncryptedCommand("get_log", log, aesKey);
    }

    /**
     * 日志传完，告诉设备结束（key 206）
     */
    public FCSendData<FCSendNetEncrytInfo> buildAesKeyRequest(String aesKey) {
        // The body is only {"finish": 1} under the directive "log_done", encrypted with aesKey.
        Map<String, Object> body = new HashMap<>();
        body.put("finish", 1);
        return buildEncryptedCommand("log_done", body, aesKey);
    }

    /**
     * 离线升级：把要传的文件分组告诉设备（key 207）
     */
    public FCSendData<FCSendNetEncrytInfo> buildOtaInfoMessage(String aesKey, List<UpdateFileInfo> files) {
        Map<String, Object> body = new HashMap<>();
        // The file list goes into the body unchanged under "files".
        body.put("files", files);
        return buildEncryptedCommand("ota_info", body, aesKey);
    }
}
