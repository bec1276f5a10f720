/*
 * Holds two process-wide strategies in static fields. A Manager builds the network directive sent
 * to a device, and a ModuleFCProvider supplies a pairing code and device status. Setting either to
 * null restores its built-in default, so the getters never return null. The defaults read region
 * data from FastConnectSdk's parameter provider and call SdkFetchModelImpl, turning its Callback2
 * results into ITaskCallback calls.
 */
package com.q360.common.module.options;

import com.q360.common.module.api.ITaskCallback;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.common.module.sender.bean.FCSendNetInfo;
import com.q360.fastconnect.api.FastConnectSdk;
import com.q360.fastconnect.api.bean.FCParameter;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.fastconnect.api.interfaces.IParameterProvider;
import com.q360.fastconnect.api.model.SdkFetchModelImpl;
import com.q360.voice.base.mvp.model.MvpModel;
import com.q360.voice.base.retrofit.api.Error;

import java.util.TimeZone;

/**
 * 各设备模块共用的设置：发给设备的联网指令怎么组（Manager），配网码和设备上线状态从哪里来
 * （ModuleFCProvider）。宿主可以换掉；默认走 SDK 的云端接口
 */
public class GlobalModuleOptions {

    /**
     * MainThreadHandler.buildSendNetInfo calls whichever Manager is installed.
     */
    public interface Manager {
        /**
         * 发给设备的联网信息：Wi-Fi（有线设备为空）、配网码、区域和端口、时区、时间
         */
        FCSendNetInfo getConnectDirective(String ssid, String pwd, String code);
    }

    public interface ModuleFCProvider {
        /**
         * 快连协议版本（发 get_dev_info 时带上）
         */
        String getConfig();

        void requestToken(ITaskCallback<String> callback);

        void fetchConnectInfo(String code, ITaskCallback<FCDeviceConResInfo> callback);
    }

    /**
     * Defaults are created eagerly, so the options work before any setter is called.
     */
    private static Manager manager = new DefaultManager();
    private static ModuleFCProvider provider = new DefaultProvider();

    private GlobalModuleOptions() {
    }

    public static Manager getManager() {
        return manager;
    }

    public static void setManager(Manager m) {
        manager = m == null ? new DefaultManager() : m;
    }

    public static ModuleFCProvider getModuleFCProvider() {
        return provider;
    }

    public static void setModuleFCProvider(ModuleFCProvider p) {
        provider = p == null ? new DefaultProvider() : p;
    }

    static class DefaultManager implements Manager {
        @Override
        public FCSendNetInfo getConnectDirective(String ssid, String pwd, String code) {
            FCSendNetInfo info = new FCSendNetInfo();
            info.setWifi_ssid(ssid);
            info.setWifi_psk(pwd);
            info.setCode(code);
            // Either the provider or its parameter may be absent; then region and ports stay unset
            // and only Wi-Fi, code, zone and time are filled.
            IParameterProvider parameterProvider = FastConnectSdk.instance.getParameterProvider();
            FCParameter parameter = parameterProvider == null ? null : parameterProvider.getParameter();
            if (parameter != null && parameter.getRegionInfo() != null) {
                FCParameter.RegionInfo region = parameter.getRegionInfo();
                info.setRegion(region.getRegion());
                info.setFc_port(region.getFc_port());
                info.setIot_port(region.getIot_port());
                info.setIot_tls_port(region.getIot_tls_port());
            }
            // Raw offset ignores daylight saving, and integer division truncates: UTC+8 gives
            // 28800000/3600000 = 8, UTC+5:30 gives 5, UTC-3:30 gives -3.
            info.setTimeZone(TimeZone.getDefault().getRawOffset() / 3600000);
            // Seconds since the epoch, not milliseconds.
            info.setTimestamp(System.currentTimeMillis() / 1000);
            return info;
        }
    }

    static class DefaultProvider implements ModuleFCProvider {
        @Override
        public String getConfig() {
            return "2.0";
        }

        @Override
        public void requestToken(final ITaskCallback<String> callback) {
            SdkFetchModelImpl.newInstance().sdkGetFSCode(new MvpModel.Callback2<FCResDeviceCodeInfo>() {
                @Override
                public void success(FCResDeviceCodeInfo data) {
                    // A null response becomes failure -1 with "no code".
                    if (data == null) {
                        callback.failure(-1, "no code");
                    } else {
                        callback.success(data.getCode());
                    }
                }

                @Override
                public void failure(Error error) {
                    callback.failure(error.error, error.msg);
                }
            });
        }

        @Override
        public void fetchConnectInfo(String code, final ITaskCallback<FCDeviceConResInfo> callback) {
            SdkFetchModelImpl.newInstance().sdkGetFSCheckDeviceStatusInterval(code, new MvpModel.Callback2<FCDeviceConResInfo>() {
                @Override
                public void success(FCDeviceConResInfo data) {
                    // Data is forwarded even when null, unlike in requestToken.
                    callback.success(data);
                }

                @Override
                public void failure(Error error) {
                    callback.failure(error.error, error.msg);
                }
            });
        }
    }
}
