/*
 * Keeps one process-wide list of product configurations fetched from the server and looks entries
 * up by product key. fetchSdkConfiguration pulls the configuration for all products, and its
 * loading flag blocks overlapping pulls. findDeviceConfInfo2FromCacheOrNet falls back to a request
 * for a single key on a cache miss. Both responses go through putAll, which replaces an entry
 * having the same non-empty key. Every read and write of the list locks on the instance.
 */
package com.q360.fastconnect.api.utils;

import android.text.TextUtils;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.api.model.SdkFetchModelImpl;
import com.q360.voice.base.iface.IDataCallback;
import com.q360.voice.base.mvp.model.MvpModel;
import com.q360.voice.base.retrofit.api.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品配置的缓存：从服务端取一次全部产品的配置，按产品 key 查
 */
public class FCNetFetchConfigure {
    private static final FCNetFetchConfigure INSTANCE = new FCNetFetchConfigure();
    private final List<DeviceConfInfo2> cache = new ArrayList<>();
    private boolean loading;

    public static FCNetFetchConfigure getInstance() {
        return INSTANCE;
    }

    public synchronized List<DeviceConfInfo2> getCache() {
        // Returns a copy, so callers can iterate it while a fetch is writing to the list.
        return new ArrayList<>(cache);
    }

    synchronized void putAll(List<DeviceConfInfo2> list) {
        if (list == null) {
            return;
        }
        for (DeviceConfInfo2 info : list) {
            // An entry with an empty key is never found here, because the lookup returns null for
            // it, so such entries are added rather than replaced.
            DeviceConfInfo2 old = findDeviceConfInfo2FromCache(info.getProduct_key());
            if (old != null) {
                cache.remove(old);
            }
            cache.add(info);
        }
    }

    /**
     * 拉取全部产品配置；force 为 false 时已有缓存或正在拉取就不再拉
     */
    public void fetchSdkConfiguration(boolean force) {
        synchronized (this) {
            // Example: with force false and a filled cache the call returns at once; with force
            // true it still returns while loading is set, so two pulls never overlap.
            if (loading || (!force && !cache.isEmpty())) {
                return;
            }
            // The flag is set inside the lock before the request leaves, so a second caller sees
            // it; both callbacks clear it, and only success stores data.
            loading = true;
        }
        SdkFetchModelImpl.newInstance().sdkGetFSConfiguration("", new MvpModel.Callback2<List<DeviceConfInfo2>>() {
            @Override
            public void success(List<DeviceConfInfo2> data) {
                synchronized (FCNetFetchConfigure.this) {
                    loading = false;
                }
                // Runs after the lock on loading is released; putAll takes the lock itself.
                putAll(data);
            }

            @Override
            public void failure(Error error) {
                synchronized (FCNetFetchConfigure.this) {
                    loading = false;
                }
            }
        });
    }

    public synchronized DeviceConfInfo2 findDeviceConfInfo2FromCache(String pk) {
        if (TextUtils.isEmpty(pk)) {
            return null;
        }
        for (DeviceConfInfo2 info : cache) {
            if (TextUtils.equals(pk, info.getProduct_key())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 先查缓存，没有再按产品 key 向服务端要；服务端也没有时回调错误 -17
     */
    public void findDeviceConfInfo2FromCacheOrNet(final String pk, final IDataCallback<DeviceConfInfo2> callback) {
        // A cache hit answers synchronously on the caller's thread; a miss answers from the
        // request callback.
        DeviceConfInfo2 cached = findDeviceConfInfo2FromCache(pk);
        if (cached != null) {
            callback.success(cached);
            return;
        }
        SdkFetchModelImpl.newInstance().sdkGetFSConfiguration(pk, new MvpModel.Callback2<List<DeviceConfInfo2>>() {
            @Override
            public void success(List<DeviceConfInfo2> data) {
                putAll(data);
                // The response is merged into the cache first and the key is then looked up again,
                // so a response lacking that key ends in error -17 even if other entries came
                // back.
                DeviceConfInfo2 info = findDeviceConfInfo2FromCache(pk);
                if (info != null) {
                    callback.success(info);
                } else {
                    callback.failure(Error.create(-17, "product not found: " + pk));
                }
            }

            @Override
            public void failure(Error error) {
                callback.failure(error);
            }
        });
    }
}
