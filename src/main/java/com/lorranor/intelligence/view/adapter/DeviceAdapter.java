/*
 * Shows the user's devices in item_data_home rows and always reports at least three rows. When
 * fewer devices exist, the extra positions are bound as invisible filler rows. Each real row
 * decrypts the record's thirdCloudInfo into JSON and copies the product key and device name back
 * onto the record. It then sets the name, share icon, offline cover and tap handlers. The cover
 * image, status dot and play/offline overlays are filled in the callback of a QilManager property
 * query. That callback also stores the parsed attributes in SetUtils and checks the row's tag so a
 * rebound row is left alone. Taps report types 1 to 4 with the position to the
 * ItemTypeOnClickListener.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;
import com.lorranor.intelligence.entity.other.ResultEntity;
import com.lorranor.intelligence.utils.AESUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备列表适配器
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    private Context context; // 上下文
    private List<DevicePageEntity.DataDTO.RecordsDTO> list; // 设备列表
    private MyInterface.ItemTypeOnClickListener listener;
    private Gson gson = new Gson();
    /**
     * Built once with AESUtils.KEY and used only to decrypt each record's thirdCloudInfo.
     */
    AESUtils aesUtils = new AESUtils(AESUtils.KEY);
    /**
     * Number of filler rows, recomputed at the start of every bind from the current list size. For
     * example, 2 devices give 3 - 2 = 1.
     */
    int tagNum = 0;
    /**
     * Minimum number of rows the list reports; getItemCount and the filler check both use it.
     */
    int mySize = 3;
    /**
     * Preview height shared by all rows. It is computed once from a measured width and reused. It
     * stays 0, and is recomputed on a later bind, while the ImageView width is still 0.
     */
    private int height = 0;

    public DeviceAdapter(Context context, List<DevicePageEntity.DataDTO.RecordsDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_data_home, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reset first because a recycled row may have been a hidden filler row before.
        holder.lyAll.setVisibility(View.VISIBLE);
        if (list.size() < mySize) {
            tagNum = mySize - list.size();
        } else {
            tagNum = 0;
        }
        // With 1 device, tagNum is 2, so positions 1 and 2 satisfy position >= 3 - 2 and are
        // hidden without touching the list.
        if (tagNum != 0 && position >= (mySize - tagNum)) {
            holder.lyAll.setVisibility(View.INVISIBLE);
            return;
        }

        try {
            DevicePageEntity.DataDTO.RecordsDTO recordsDTO = list.get(position);
            String onlineState = recordsDTO.getOnlineState();
            String thirdCloudInfo = recordsDTO.getThirdCloudInfo();

            /**
             * 解析thirdCloudInfo字段
             */
            String source = aesUtils.decryptData(thirdCloudInfo);
            JSONObject jsonObject = new JSONObject(source);
            String thirdCloudProductKey = jsonObject.getString("thirdCloudProductKey");
            String thirdCloudDeviceName = jsonObject.getString("thirdCloudDeviceName");
            // Stored on the record so the property query and the cover lookup below can use them,
            // along with anything that reads the record later.
            recordsDTO.setThirdCloudProductKey(thirdCloudProductKey);
            recordsDTO.setThirdCloudDeviceName(thirdCloudDeviceName);

            // Any state other than exactly "online", null included, shows the offline cover.
            if (!"online".equals(onlineState)) {
                holder.viewCover.setVisibility(View.VISIBLE);
            } else {
                holder.viewCover.setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams ivPreviewParams = (ConstraintLayout.LayoutParams) holder.ivPreview.getLayoutParams();
            if (height == 0) {
                // Width divided by 16/9 gives a 16:9 box; a width of 720 gives 405.
                height = (int) (holder.ivPreview.getWidth() * 1.0f / (16f / 9f));
            }
            ivPreviewParams.height = this.height;
            // -1 is MATCH_PARENT, so the preview spans the row's width.
            ivPreviewParams.width = -1;
            holder.ivPreview.setLayoutParams(ivPreviewParams);

            /**
             * 添加别名，优先显示别名
             */
            String deviceAlias = recordsDTO.getDeviceAlias();
            if (!TextUtils.isEmpty(deviceAlias)) {
                holder.tvDeviceName.setText(deviceAlias);
            } else {
                String deviceName = recordsDTO.getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    holder.tvDeviceName.setText(deviceName);
                } else {
                    // With neither an alias nor a name, the toast_offline string is shown as the
                    // device name.
                    holder.tvDeviceName.setText(R.string.toast_offline);
                }
            }

            /**
             * 设备是否是分享设备
             */
            if ("share".equals(recordsDTO.getBindWay())) {
                holder.ivShare.setVisibility(View.GONE);
            } else {
                holder.ivShare.setVisibility(View.VISIBLE);
            }

            /**
             * 整层点击
             */
            holder.lyAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the online state captured at this bind. Offline devices show a toast
                    // instead of reporting type 1.
                    if ("online".equals(onlineState)) {
                        if (listener != null) {
                            listener.onClick(1, position);
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_offline, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            /**
             * 设备分享
             */
            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(3, position);
                    }
                }
            });

            /**
             * 设置
             */
            holder.ivSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(2, position);
                    }
                }
            });

            /**
             * 意见反馈
             */
            holder.tvOpinion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(4, position);
                    }
                }
            });

            // The query is asynchronous; the views are updated in the callback, after this bind
            // has already returned, unless the row shows another device by then.
            holder.itemView.setTag(recordsDTO);
            QilManager.getInstance().syncGetDevicePropertyWithProductkey(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                    LogUtils.v("HuaMu", "SDK获取设备属性-同步,onLoadingBefore:" + request);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.v("HuaMu", "SDK获取设备属性-同步,onSuccess:" + response);
                    try {
                        AttributeEntity attributeEntity = gson.fromJson(response, AttributeEntity.class);
                        // The attributes are saved before the tag check, so a response for a row
                        // that was rebound still overwrites the value in SetUtils.
                        SetUtils.getSetUtils().setAttributeEntity(attributeEntity);
                        if (holder.itemView.getTag() != recordsDTO) {
                            return;
                        }

                        /**
                         * 读取封面模式
                         */
                        String result = attributeEntity.getData().getResult();
                        ResultEntity resultEntity = gson.fromJson(result, ResultEntity.class);
                        int coverMode = resultEntity.getCoverMode();
                        LogUtils.d("HuaMu", "coverMode:" + coverMode);
                        Bitmap bitmap = null;
                        // Mode 0 reads a cache file named from the record id. Other modes read a
                        // path saved in SharedPreferences, keyed like "sp_cover_" + productKey +
                        // "_" + deviceName.
                        if (coverMode == 0) { // 读取缓存目录中的封面图片
                            File cacheDir = context.getCacheDir();
                            String path = cacheDir + File.separator + "qiancong_" + recordsDTO.getId() + ".jpg";
                            File file = new File(path);
                            // decodeFile returns null for a missing or unreadable file, which
                            // leads to a placeholder below.
                            bitmap = BitmapFactory.decodeFile(file.getPath());
                        } else { // 读取SP中保存的封面图片路径
                            String coverPath = SpUtils.getSpUtils(context, MyApplication.ACCOUNT_NAME).getStringValue("sp_cover_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), "");
                            if (!TextUtils.isEmpty(coverPath)) {
                                bitmap = BitmapFactory.decodeFile(coverPath);
                            }
                        }

                        // Rounds the corners by 10 pixels.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                        // Uses the state captured at bind time, not anything in the response.
                        if ("online".equals(onlineState)) {
                            Glide.with(context).load(context.getDrawable(R.mipmap.ic_iv_blue_dot)).into(holder.ivStatePoint);
                            holder.ivPlay.setVisibility(View.VISIBLE);
                            holder.layOffline.setVisibility(View.GONE);
                            if (bitmap != null) {
                                Glide.with(context).load(bitmap).apply(options).into(holder.ivPreview);
                            } else {
                                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).apply(options).into(holder.ivPreview);
                            }
                        } else {
                            Glide.with(context).load(context.getDrawable(R.mipmap.ic_iv_red_dot)).apply(options).into(holder.ivStatePoint);
                            if (bitmap != null) {
                                Glide.with(context).load(bitmap).into(holder.ivPreview);
                            } else {
                                // Offline rows without a cover draw the placeholder into the
                                // separate placeholder ImageView, not into ivPreview.
                                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).apply(options).into(holder.view);
                            }
                            holder.layOffline.setVisibility(View.VISIBLE);
                            holder.ivPlay.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    // Failures and errors are only logged, so the row keeps its previous images
                    // and overlays.
                    LogUtils.v("HuaMu", "SDK获取设备属性-同步,onFailure:" + request + "; Exception:" + e);
                }

                @Override
                public void onError(String error) {
                    LogUtils.v("HuaMu", "SDK获取设备属性-同步,onError:" + error);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // Reports at least three rows: 0 devices give 3 filler rows, and 5 devices give 5
            // rows.
            return list.size() < mySize ? mySize : list.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ConstraintLayout lyAll; // 整层
        private ImageView view; // 占位
        private ConstraintLayout layOffline; // 离线
        private View viewCover; // 离线封面
        private ImageView ivPreview, ivPlay, ivShare, ivSet, ivStatePoint; // 预览图片, 播放, 分享, 设置, 状态点
        private TextView tvDeviceName; // 设备名称
        private TextView tvOpinion; // 意见反馈

        public Holder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            lyAll = itemView.findViewById(R.id.ly_all);
            view = itemView.findViewById(R.id.view);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivStatePoint = itemView.findViewById(R.id.iv_state_point);
            layOffline = itemView.findViewById(R.id.lay_offline);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivShare = itemView.findViewById(R.id.iv_share);
            ivSet = itemView.findViewById(R.id.iv_set);
            tvOpinion = itemView.findViewById(R.id.tv_opinion);
            viewCover = itemView.findViewById(R.id.view_cover);
        }
    }
}
