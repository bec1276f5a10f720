/*
 * Binds cloud-storage message entries to item_cloud rows, each showing a title, a formatted event
 * time, the video duration and a cover image. The cover is requested through QilManager with the
 * entry's secret key and the AES128 type. It is drawn only if the ImageView's tag still equals
 * that entry's image URL, so a recycled row does not show a late image from another entry. Row
 * taps are passed by position to the listener from setItemOnClickListener. The list is kept by
 * reference, not copied, so each bind reads its current contents.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.cloud.CloudItemEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.manager.QilManager;

import java.util.HashMap;
import java.util.List;

/**
 * 云存-消息展示-适配器
 */
public class CloudMessageAdapter extends RecyclerView.Adapter<CloudMessageAdapter.Holder> {
    private Context context; // 上下文
    /**
     * Held by reference; getItemCount and every bind read it directly.
     */
    private List<CloudItemEntity.DataBean.MessagesBean> list; // 数据
    private MyInterface.ItemOnClickListener listener;
    private HashMap<String, Integer> hashMap = new HashMap<>();

    public CloudMessageAdapter(Context context, List<CloudItemEntity.DataBean.MessagesBean> arrayList) {
        this.context = context;
        this.list = arrayList;
    }

    /**
     * The listener may stay null, in which case row taps do nothing.
     */
    public void setItemOnClickListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    public void clearAllHashMap() {
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Any exception while binding, such as a null video or image object, is caught and logged
        // below. The row then keeps whatever the steps before the failing one set.
        try {
            CloudItemEntity.DataBean.MessagesBean messagesBean = list.get(position);

            /**
             * 云存消息item标题
             */
            if (!TextUtils.isEmpty(messagesBean.getTitle())){
                // An empty title clears the text the recycled view held before.
                holder.tvTitle.setText(messagesBean.getTitle());
            } else {
                holder.tvTitle.setText("");
            }

            /**
             * 消息item时间
             * 时间戳之间为秒，拼接需要毫秒，所以 * 1000
             */
            String eventTime = SdfUtils.formatTimeSelect((long) messagesBean.getCtime() * 1000);
            // For example, a ctime of 1600000000 seconds becomes 1600000000000 ms before SdfUtils
            // formats it.
            holder.tvTime.setText(eventTime);

            /**
             * 视频播放总时长
             */
            holder.tvDuration.setText(messagesBean.getVideo().getDuration() + "");

            // The listener is replaced on each bind, so a recycled row reports its newest
            // position.
            holder.clCloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(position);
                    }
                }
            });

            /**
             * 图片地址
             */
            holder.ivCover.setTag(messagesBean.getImage().getUrl());
            // The callback can run after this bind has returned, so everything it uses is read
            // through the holder and the captured entry.
            QilManager.getInstance().getCloudImageWithMessageURLString(messagesBean.getImage().getUrl(), messagesBean.getImage().getSecretkey(), Encrypt.AES128, new OnGetCloudImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    try {
                        // Both the bitmap and the still-matching tag are required. A null bitmap
                        // or a changed tag falls through to loading the generic placeholder
                        // figure.
                        if (bitmap != null && messagesBean.getImage().getUrl().equals(holder.ivCover.getTag())){
                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(context.getDrawable(R.mipmap.ic_cm_cloud_placeholder));
                            Glide.with(context)
                                    .load(bitmap)
                                    .apply(requestOptions)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(holder.ivCover);
                        }else {
                            Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCover);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    try {
                        // Only IllegalArgumentException is swallowed here.
                        Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCover);
                    }catch (IllegalArgumentException ignored){
                    }
                }
            });
        }catch (Exception e){
            // Failures are only logged at debug level, and the row is not cleared.
            LogUtils.d("HuaMu", "cloud adapter:" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list is caught and reported as zero items.
            return list.size();
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
        }
        return 0;
    }

    /**
     * Looks up the row's views once, so binds reuse them without searching again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ConstraintLayout clCloud;
        private TextView tvTitle; // 云存消息item标题
        private TextView tvTime; // 时间
        private TextView tvDuration; // 视频播放总时长
        private ImageView ivCover; // 视频封面

        public Holder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            clCloud = itemView.findViewById(R.id.cl_cloud);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
