/*
 * Binds message items into cards, each showing a title chosen from the event type, a relative time
 * and an image fetched through QilManager with the item's secret key and AES128. Before the fetch
 * starts, the item's image URL is stored as the row view's tag. Each callback compares its URL
 * with the current tag, so a recycled row ignores results meant for an earlier item. Taps go to
 * the ItemTypeOnClickListener supplied by setListener: type 0 for the card body and type 1 for the
 * image, each with the row position.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.utils.SdfUtils;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.manager.QilManager;

import java.util.List;

/**
 * 信息卡片展示
 */

public class MessageCdAdapter extends RecyclerView.Adapter<MessageCdAdapter.Holder> {


    /**
     * Held by reference; getItemCount reports zero rows when this is null.
     */
    private List<MessageEntity.DataDTO.ItemsDTO> list;
    private Context context;

    /**
     * Receives (type, position): 0 for a tap on the card body and 1 for a tap on the image.
     */
    private MyInterface.ItemTypeOnClickListener listener;

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    public MessageCdAdapter(Context context, List<MessageEntity.DataDTO.ItemsDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_cd, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {

        // An item without tdata clears the row and returns before any content is set.
        holder.itemView.setTag(null);
        // The tag cleared just above makes any fetch still pending for this recycled row fail its
        // URL check in the callbacks.
        MessageEntity.DataDTO.ItemsDTO.TdataDTO tdataDTO = list.get(position).getTdata();
        if (tdataDTO == null) {
            holder.tvTitle.setText("");
            holder.tvTime.setText("");
            // Loads the placeholder so the recycled image view does not keep the previous item's
            // picture.
            Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCd);
            // Both click listeners are removed, so taps on a row without tdata report nothing.
            holder.clCon.setOnClickListener(null);
            holder.ivCd.setOnClickListener(null);
            return;
        }
        // Known event type strings map to localized titles; any other type falls back to the
        // item's own title.
        if ("dsl.event.post.HumanPass".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_face_captured));
        } else if ("dsl.event.post.ObjectMotion".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_motion_detecting));
        } else if ("dsl.event.post.HumanDecency".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_human_detection));
        } else if ("dsl.event.post.DecibelDetected".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_decibel_detected));
        } else if ("dsl.event.post.HumanMotion".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_human_motion));
        } else if ("dsl.event.post.PictureCapture".equals(tdataDTO.getEvent_type())) {
            holder.tvTitle.setText(context.getString(R.string.main_picture_capture));
        } else {
            holder.tvTitle.setText(tdataDTO.getTitle());
        }
        // ctime is in seconds and is scaled to milliseconds for formatAfter, e.g. 1500 becomes
        // 1500000; multiplying as long keeps large values from overflowing an int.
        holder.tvTime.setText(SdfUtils.formatAfter(tdataDTO.getCtime().longValue() * 1000L));

        holder.clCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    // Type 0 reports a tap on the card body, using the position captured when this
                    // row was bound.
                    listener.onClick(0, position);
                }
            }
        });

        // Any exception from the cloud call is swallowed here. A null image object gets the
        // placeholder. Title and time above are already set.
        try {
            // A missing image object and an empty URL are both treated as no image.
            String url = tdataDTO.getImage() == null ? null : tdataDTO.getImage().getUrl();
            if (TextUtils.isEmpty(url)) {
                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCd);
            } else {
                // The tag records which URL this row is waiting for, and it must be set before the
                // request so the callbacks can compare against it.
                holder.itemView.setTag(url);
                // The fetch completes asynchronously, so the row may be rebound to another item
                // before a callback arrives.
                QilManager.getInstance().getCloudImageWithMessageURLString(url, tdataDTO.getImage().getSecretkey(), Encrypt.AES128, new OnGetCloudImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Drops the result when the row has since been bound to a different URL or
                        // to an item without tdata; a null bitmap then shows the placeholder.
                        if (!url.equals(holder.itemView.getTag())) return;
                        if (bitmap != null) {
                            Glide.with(MyApplication.getContext()).load(bitmap).into(holder.ivCd);
                        } else {
                            Glide.with(MyApplication.getContext()).load(MyApplication.getContext().getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCd);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // Same stale-row check as onSuccess, then the placeholder is shown.
                        if (!url.equals(holder.itemView.getTag())) return;
                        Glide.with(MyApplication.getContext()).load(MyApplication.getContext().getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivCd);
                    }
                });
            }

            holder.ivCd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 is reported only when this row had an image URL at bind time.
                    if (!TextUtils.isEmpty(url)) {
                        if (list != null) {
                            listener.onClick(1, position);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Caches the card's views once per inflated row so each bind reuses them.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private ImageView ivCd;
        private TextView tvTime, tvTitle;
        private ConstraintLayout clCon;

        public Holder(@NonNull View itemView) {
            super(itemView);
            clCon = itemView.findViewById(R.id.cl_con);
            ivCd = itemView.findViewById(R.id.iv_cd);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

    }
}
