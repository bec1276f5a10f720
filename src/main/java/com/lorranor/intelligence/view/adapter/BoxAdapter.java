/*
 * Shows message-box entries in item_box rows, each with a name, message text, time and an icon
 * chosen by the entry's type. The item count is fixed at two regardless of the list. Binding
 * catches null and out-of-range access, so a shorter or missing list leaves some rows with their
 * layout defaults.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.other.BoxEntity;

import java.util.List;

/**
 * BoxAdapter
 * 消息盒子适配
 */
public class BoxAdapter extends RecyclerView.Adapter<BoxAdapter.Holder> {

    private Context context;
    private List<BoxEntity> boxEntities;

    public BoxAdapter(Context context, List<BoxEntity> boxEntities) {
        this.context = context;
        this.boxEntities = boxEntities;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_box, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // When the list is null or empty, nothing is bound and both rows keep their inflated
        // defaults.
        if (boxEntities != null && boxEntities.size() > 0) {
            try {
                BoxEntity boxEntity = boxEntities.get(position);
                holder.tvBoxName.setText(boxEntity.getMessageName());
                holder.tvBoxContext.setText(boxEntity.getMessage());
                holder.tvBoxTime.setText(boxEntity.getTime());
                // With the count fixed at two, position 1 is the last row, so the divider is
                // hidden there.
                if (position == 1) {
                    holder.vDivider.setVisibility(View.GONE);
                }
                // Type 0 selects the system-message icon. Any other value selects the cloud icon.
                if (boxEntity.getType() == 0) {
                    Glide.with(context).load(R.mipmap.iv_box_message_system).into(holder.ivBoxType);
                } else {
                    Glide.with(context).load(R.mipmap.iv_box_message_cloud).into(holder.ivBoxType);
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows. With a one-element list, binding position 1 throws
        // IndexOutOfBoundsException, which onBindViewHolder catches.
        return 2;
    }


    public class Holder extends RecyclerView.ViewHolder {

        private ImageView ivBoxType;
        private TextView tvBoxName, tvBoxContext, tvBoxTime;
        private View vDivider;

        public Holder(View itemView) {
            super(itemView);
            ivBoxType = itemView.findViewById(R.id.iv_box_type);
            tvBoxName = itemView.findViewById(R.id.tv_box_name);
            tvBoxContext = itemView.findViewById(R.id.tv_box_context);
            tvBoxTime = itemView.findViewById(R.id.tv_box_time);
            vDivider = itemView.findViewById(R.id.v_divider);
        }
    }
}
