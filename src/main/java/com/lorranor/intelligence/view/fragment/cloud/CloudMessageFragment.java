/*
 * Lists the cloud-stored video messages of one device for a chosen day in a two-column
 * XRecyclerView, and reports the picked video's URL and secret key to the hosting activity. Pages
 * are requested through QilManager: a refresh or a date change asks for the first page and
 * replaces the list, while load-more sends the saved nextId and appends. The host supplies
 * productKey, deviceName and an optional start time in the constructor, and may call changeTime
 * later. The ll_cd button checks the device is online, then reads its properties, and opens
 * RecordedActivity only when SdState allows it.
 */
package com.lorranor.intelligence.view.fragment.cloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentCloudMessageBinding;
import com.lorranor.intelligence.entity.cloud.CloudItemEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.activity.flow.RecordedActivity;
import com.lorranor.intelligence.view.adapter.CloudMessageAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.model.MessageListParameter;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云视频列表
 */
public class CloudMessageFragment extends BaseFragment implements MyInterface.ItemOnClickListener, View.OnClickListener {
    private FragmentCloudMessageBinding binding;
    private CloudMessageListener listener;
    private CloudMessageAdapter cloudMessageAdapter;
    /**
     * Backing list shared with cloudMessageAdapter; it is updated in place with clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<CloudItemEntity.DataBean.MessagesBean> cloudList;
    /**
     * Day to list, in milliseconds; 0 means unset and is replaced by the current time in
     * onActivityCreated. Each reply is checked against it to drop stale results.
     */
    private long cloudTime = 0;
    /**
     * Paging cursor taken from the last successful reply; it is sent only on load-more requests.
     */
    private String nextId;
    /**
     * True for load-more, false for the first load, a refresh or a date change. It is read again
     * when the reply arrives, so it reflects the latest request that set it.
     */
    private boolean isLoad = false;
    private String productKey;
    private String deviceName;
    /**
     * When true, every successful load pushes the first item's video to the listener, so the
     * player starts without a tap.
     */
    private boolean isFirst;
    private ProgressDialog progressDialog;

    public CloudMessageFragment() {
    }

    /**
     * The no-argument constructor leaves productKey and deviceName null and cloudTime at 0, so
     * initCloud would then request with null identifiers.
     */
    public CloudMessageFragment(String productKey, String deviceName, boolean isFirst, long cloudTime) {
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.isFirst = isFirst;
        this.cloudTime = cloudTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCloudMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement CloudMessageListener leaves listener null; every use
            // below checks for null, so clicks then do nothing.
            listener = (CloudMessageListener) context;
        } catch (ClassCastException e) {

        }
    }

    /**
     * @param myTime 传递参数时调用
     */
    public void changeTime(long myTime) {
        // Switches the list to a new day; storing the time first lets the stale check in initCloud
        // discard replies to requests made for the old day.
        cloudTime = myTime;
        if (cloudMessageAdapter != null) {
            cloudMessageAdapter.clearAllHashMap();
        }
        // Forcing refresh mode means no nextId is sent and the reply clears the old day's items
        // instead of appending to them.
        isLoad = false;
        LogUtils.d("DevTag", "" + !isLoad);
        initCloud(cloudTime);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the no-argument constructor and any caller passing 0, for example a fresh open
        // with no day chosen, which shows today.
        if (cloudTime == 0) {
            cloudTime = System.currentTimeMillis();
        }
        initData();
        initListener();
        // Built after the first request has been sent; the online-check and property callbacks
        // dismiss it on their paths.
        progressDialog = LoadDialogUtils.getInstance().createDialog(getContext())
                .setMessage(getString(R.string.load))
                .getProgressDialog();
    }

    private void initListener() {
        binding.llCd.setOnClickListener(this);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                isLoad = false;
                if (cloudMessageAdapter != null) {
                    cloudMessageAdapter.clearAllHashMap();
                }
                initCloud(cloudTime);
            }

            @Override
            public void onLoadMore() {
                //加载
                isLoad = true;
                initCloud(cloudTime);
            }
        });
    }

    public void initData() {
        cloudList = new ArrayList<>();
        cloudMessageAdapter = new CloudMessageAdapter(getContext(), cloudList);
        cloudMessageAdapter.setItemOnClickListener(this);
        binding.recyclerView.setAdapter(cloudMessageAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        initCloud(cloudTime);
    }

    /**
     * @param myTime 时间
     */
    public void initCloud(long myTime) {
        // myTime is captured by the callback below. For example, a request for day T1 whose reply
        // arrives after changeTime(T2) still ends the spinner but adds nothing.
        MessageListParameter messageListParameter = new MessageListParameter();
        messageListParameter.setDate(SdfUtils.formatBefore(myTime));
        // A refresh sends no cursor, so the server returns the first page for the date.
        if (isLoad) {
            messageListParameter.setNextid(nextId);
        }
        QilManager.getInstance().getCloudStorageVideoListWithProductkey(productKey, deviceName, messageListParameter, new MyCallBack() {

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("DevTag", "cloud list success :" + result);
                // The spinner of the matching mode is ended before the stale check, so a discarded
                // reply still stops the pull or load animation.
                if (isLoad) {
                    binding.recyclerView.loadMoreComplete();
                } else {
                    binding.recyclerView.refreshComplete();
                }
                // 日期在请求期间被切换时丢弃这次结果
                if (myTime != cloudTime) {
                    return;
                }
                try {
                    // Any null in the data or messages chain throws NullPointerException and ends
                    // the handler in the empty catch, leaving nextId unchanged.
                    CloudItemEntity cloudItemEntity = gson.fromJson(result, CloudItemEntity.class);
                    if (cloudItemEntity.getData().getMessages() != null) {
                        binding.includeNoData.llNotData.setVisibility(View.GONE);
                    }
                    // The empty view is shown only on a refresh; an empty load-more page keeps
                    // what is already listed.
                    if (cloudItemEntity.getData().getMessages() == null && !isLoad) {
                        binding.includeNoData.llNotData.setVisibility(View.VISIBLE);
                    }
                    // Clearing only on refresh keeps earlier pages during load-more. Example: page
                    // one with 10 items plus a load-more with 10 more gives 20.
                    if (!isLoad) {
                        cloudList.clear();
                        cloudMessageAdapter.notifyDataSetChanged();
                    }
                    cloudList.addAll(cloudItemEntity.getData().getMessages());
                    //记录下拉加载的标志
                    nextId = cloudItemEntity.getData().getNextid();
                    //更新数据源
                    cloudMessageAdapter.notifyDataSetChanged();
                    // Sizing the cache to the item count keeps every loaded row's view cached
                    // instead of rebinding it on scroll.
                    binding.recyclerView.setItemViewCacheSize(cloudList.size());
                    if (isFirst && !cloudList.isEmpty()) {
                        //将第一个item的播放链接用回调传给上层activity
                        CloudItemEntity.DataBean.MessagesBean.VideoBean video = cloudList.get(0).getVideo();
                        if (listener != null) {
                            listener.onMessageClickListener(video.getUrl(), video.getSecretkey());
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.d("DevTag", "cloud list onFailure :" + e.getMessage());
                // Failure ends the spinner like success does; onError below only logs, so an error
                // there can leave the spinner running.
                if (isLoad) {
                    binding.recyclerView.loadMoreComplete();
                } else {
                    binding.recyclerView.refreshComplete();
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.d("DevTag", "cloud list error :" + message);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        try {
            // An index past the list, or an item without a video, is caught and the tap is
            // ignored.
            CloudItemEntity.DataBean.MessagesBean.VideoBean video = cloudList.get(position).getVideo();
            if (listener != null) {
                listener.onMessageClickListener(video.getUrl(), video.getSecretkey());
            }
        } catch (NullPointerException | IndexOutOfBoundsException npe) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cd) {
            try {
                // The device is taken from the first listed message rather than from the
                // constructor fields; an empty list throws here and shows the retry toast.
                CloudItemEntity.DataBean.MessagesBean bean = cloudList.get(0);
                getOnLineState(bean.getProduct_key(), bean.getDevice_name());
            } catch (Exception e) {
                toast(R.string.toast_again);
            }
        }
    }


    /**
     * @param productKey 产品key
     * @param deviceName 设备名称
     */
    public void getOnLineState(String productKey, String deviceName) {
        // First step of the recording-page chain: a non-zero code or status "offline" shows the
        // offline toast and closes the dialog; otherwise getDeviceAtt runs next.
        QilManager.getInstance().getDeviceOnlineStatusWithProductkey(productKey, deviceName, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.d("DevTag", "360 online onLoadingBefore : " + request);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.d("DevTag", "360 online onSuccess : " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        toast(R.string.toast_offline);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    String status = data.getString("status");
                    if ("offline".equals(status)) {
                        toast(R.string.toast_offline);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    // Only an online device reaches the property read, so RecordedActivity is
                    // never opened for an offline one.
                    getDeviceAtt(productKey, deviceName);
                } catch (Exception e) {
                    toast(R.string.toast_offline);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                try {
                    LogUtils.d("DevTag", "360 online onFailure : " + request);
                    toast(R.string.toast_offline);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e1) {

                }
            }

            @Override
            public void onError(String message) {
                try {
                    LogUtils.d("DevTag", "360 online onError : " + message);
                    toast(R.string.toast_offline);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void getDeviceAtt(String productKey, String deviceName) {
        // The reply's data.result is itself a JSON string, so it is parsed twice: first with gson
        // into AttributeEntity, then with JSONObject to read SdState.
        QilManager.getInstance().syncGetDevicePropertyWithProductkey(productKey, deviceName, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("DevTag", "SDK获取设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.v("DevTag", "SDK获取设备属性-同步,onSuccess:" + result);
                try {
                    // Dismissed before parsing, so the dialog closes on every success path,
                    // including the SdState rejections below.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String res = gson.fromJson(result, AttributeEntity.class).getData().getResult();
                    JSONObject object = new JSONObject(res);
                    int sdState = object.getInt("SdState");
                    //如果sd卡不存在，则不能跳转页面，提示用户无sd存在
                    if (sdState == 2) {
                        toast(R.string.set_sd_state_error);
                        return;
                    } else if (sdState == 4) {
                        toast(R.string.set_sd_state_formatting);
                        return;
                    } else if (sdState == 5) {
                        toast(R.string.set_sd_state_no_have);
                        return;
                    }
                    // RecordedActivity receives the device through the "pk" and "dn" extras.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RecordedActivity.class);
                    intent.putExtra("pk", productKey);
                    intent.putExtra("dn", deviceName);
                    startActivity(intent);
                } catch (JSONException | NullPointerException e) {
                    toast(R.string.toast_offline);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("DevTag", "SDK获取设备属性-同步,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String message) {
                LogUtils.v("DevTag", "SDK获取设备属性-同步,onError:" + message);
            }
        });
    }

    /**
     * Implemented by the hosting activity; it receives the video URL and secret key from item taps
     * and from the automatic first-item report.
     */
    public interface CloudMessageListener {
        /**
         * @param url       视频播放地址
         * @param secretKey 密钥
         */
        void onMessageClickListener(String url, String secretKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions thrown by LoadDialogUtils are swallowed so teardown always completes.
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception e) {

        }
    }
}
