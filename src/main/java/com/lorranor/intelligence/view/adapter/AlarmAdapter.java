/*
 * Binds alarm message items into item_message rows that show a time, an author, an event-type
 * label and a captured image. Known event-type identifiers map to localized strings, and any other
 * type falls back to the item's own title. Images are fetched asynchronously through QilManager.
 * The URL is stored as a tag on the ImageView so each callback can check that the row still shows
 * the same item before drawing. Taps on the row and on the image are forwarded with the type codes
 * 2 and 3 and the row position.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.other.MessageEntity;
import com.lorranor.intelligence.utils.SdfUtils;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.manager.QilManager;

import java.util.List;

/**
 * AlarmAdapter
 * 报警消息适配
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.Holder> {

    private Context context;
    /**
     * Receives a type code plus a position. While it is null, taps do nothing.
     */
    private MyInterface.ItemTypeOnClickListener listener;
    /**
     * Held by reference. A null list gives a count of zero.
     */
    private List<MessageEntity.DataDTO.ItemsDTO> list;

    public AlarmAdapter(Context context, List<MessageEntity.DataDTO.ItemsDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null item or tdata, or an out-of-range position, stops binding silently through
        // the catch below, so the row may be only partly bound.
        try {
            MessageEntity.DataDTO.ItemsDTO dataDTO = list.get(position);
            if (dataDTO == null) {
                return;
            }
            MessageEntity.DataDTO.ItemsDTO.TdataDTO tdata = dataDTO.getTdata();
            if (tdata == null) {
                return;
            }
            // ctime is treated as seconds, and the L suffix makes the multiplication long before
            // formatting. For example, 90 seconds becomes 90000 milliseconds.
            holder.tvTime.setText(SdfUtils.formatAfter(tdata.getCtime() * 1000L));
            holder.tvPosition.setText(tdata.getAuthor());
            // Comparing against the constant first means a null event type falls through to the
            // title branch instead of throwing.
            if ("dsl.event.post.HumanPass".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_face_captured));
            } else if ("dsl.event.post.ObjectMotion".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_motion_detecting));
            } else if ("dsl.event.post.HumanDecency".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_human_detection));
            } else if ("dsl.event.post.DecibelDetected".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_decibel_detected));
            } else if ("dsl.event.post.HumanMotion".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_human_motion));
            } else if ("dsl.event.post.PictureCapture".equals(tdata.getEvent_type())) {
                holder.tvType.setText(context.getString(R.string.main_picture_capture));
            } else {
                holder.tvType.setText(tdata.getTitle());
            }

            // An empty or missing URL shows the placeholder without calling QilManager. Otherwise the image
            // is fetched with the item's secret key and the AES-128 setting.
            String url = tdata.getImage() == null ? null : tdata.getImage().getUrl();
            // The tag is set before any request starts, even when it is null. A recycled holder
            // therefore overwrites the previous item's URL, and late callbacks for that item are
            // discarded.
            holder.ivAlarm.setTag(R.id.iv_alarm, url);
            if (TextUtils.isEmpty(url)) {
                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivAlarm);
            } else {
                // The callback can arrive after this holder has been rebound to another item. For
                // that reason, both outcomes compare the captured url with the current tag before
                // touching the view.
                QilManager.getInstance().getCloudImageWithMessageURLString(url, tdata.getImage().getSecretkey(), Encrypt.AES128, new OnGetCloudImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A different tag means the row now shows another item, so this bitmap is
                        // dropped rather than drawn over it.
                        if (!url.equals(holder.ivAlarm.getTag(R.id.iv_alarm))) {
                            return;
                        }
                        // A successful call that returns no bitmap is handled like a failure and
                        // shows the placeholder.
                        if (bitmap != null) {
                            Glide.with(context).load(bitmap).into(holder.ivAlarm);
                        } else {
                            Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivAlarm);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (!url.equals(holder.ivAlarm.getTag(R.id.iv_alarm))) {
                            return;
                        }
                        Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivAlarm);
                    }
                });
            }

            holder.lyAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Code 2 marks a tap on the whole row.
                        listener.onClick(2, position);
                    }
                }
            });

            holder.ivAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3 marks a tap on the image. It is sent only when the item has an image
                    // URL, so rows showing the placeholder never report it.
                    if (listener != null && !TextUtils.isEmpty(url)) {
                        listener.onClick(3, position);
                    }
                }
            });

        } catch (NullPointerException | IndexOutOfBoundsException e) {

        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and that case is reported as an empty adapter.
            return list.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }


    public class Holder extends RecyclerView.ViewHolder {
        /**
         * The holder caches the view lookups once per inflated row, so binding does not search the
         * layout again.
         */
        private ConstraintLayout lyAlarm;
        private ImageView ivAlarm;
        private TextView tvType,tvPosition,tvTime;

        public Holder(View itemView) {
            super(itemView);
            lyAlarm = itemView.findViewById(R.id.ly_alarm);
            ivAlarm = itemView.findViewById(R.id.iv_alarm);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
