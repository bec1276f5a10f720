/*
 * Builds the FCSendData envelopes sent to a device: a key request carrying this builder's public
 * key, a device info query, and a command whose payload is turned into JSON and AES-encrypted with
 * a key the caller supplies. The key pair is created once in the constructor and reused for every
 * public key request.
 */
package com.q360.common.module.sender;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.crypto.KeyHelper;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.bean.FCGetDeviceInfo;
import com.q360.common.module.sender.bean.FCSendData;
import com.q360.common.module.sender.bean.FCSendNetEncrytInfo;
import com.q360.common.module.sender.bean.FCSendPublicKey;
import com.qihoo.local.utils.AESUtils;

import java.security.KeyPair;

/**
 * 设备通信指令构建器
 */
public class ApDataBuilder {
    /**
     * Protected, so a subclass may replace it; the public key request checks it for null.
     */
    protected KeyPair keyPair;

    public ApDataBuilder() {
        //构造时生成加密密钥对
        keyPair = KeyHelper.generateKeyPair();
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * 构建建立连接密钥请求数据指令
     */
    public FCSendData<FCSendPublicKey> buildPublicKeyRequest() {
        FCSendData<FCSendPublicKey> fcSendData = new FCSendData<>();
        // With no key pair, the envelope comes back with directive and data both left null.
        if (keyPair != null) {
            fcSendData.directive = "QSVR";
            FCSendPublicKey fcSendPublicKey = new FCSendPublicKey();
            fcSendPublicKey.code = KeyHelper.encodePublicKey(keyPair.getPublic());
            fcSendData.data = fcSendPublicKey;
        }
        return fcSendData;
    }

    /**
     * 构建获取设备信息请求数据指令
     */
    public FCSendData<FCGetDeviceInfo> buildDeviceInfoRequest(String fcVer) {
        FCSendData<FCGetDeviceInfo> jsonInfo = new FCSendData<>();
        jsonInfo.directive = "get_dev_info";
        FCGetDeviceInfo fcGetDeviceInfo = new FCGetDeviceInfo();
        fcGetDeviceInfo.fc_ver = fcVer;
        jsonInfo.data = fcGetDeviceInfo;
        return jsonInfo;
    }

    /**
     * 构建发送加密json指令
     */
    public FCSendData<FCSendNetEncrytInfo> buildEncryptedCommand(String directive, Object object, String key) {
        // The AES key is passed in and not derived from keyPair; only the directive stays readable
        // outside the ciphertext.
        String json = GsonHelper.getInstance().toJson(object);
        String encrypt = AESUtils.encrypt(json, key);
        FCSendData<FCSendNetEncrytInfo> jsonInfo = new FCSendData<>();
        jsonInfo.directive = directive;
        FCSendNetEncrytInfo fcSendNetEncrytInfo = new FCSendNetEncrytInfo();
        fcSendNetEncrytInfo.encrypt = encrypt;
        jsonInfo.data = fcSendNetEncrytInfo;
        // Logs the directive name only, not the JSON or the key.
        LogPrinter.d("APConnectTag", "发送配网数据到设备端：" + directive);
        return jsonInfo;
    }
}
