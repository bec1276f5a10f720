/*
 * Lists camera-type devices in item_camera rows, each with the device name and an icon loaded
 * through Glide. A row with a name forwards its tap to the registered ItemOnClickListener with its
 * position. A row without a name shows a "not supported" toast instead. Exceptions during binding
 * fall back to a placeholder name.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;

import java.util.List;

/**
 * CameraAdapter
 * 摄像头类型设备适配
 */
public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.Holder> {

    private Context context;
    private List<DeviceTypeTwoEntity.DataDTO> list;
    /**
     * Set through setItemOnClickListener. A tap on a named row calls it directly.
     */
    private MyInterface.ItemOnClickListener itemOnClickListener;

    public CameraAdapter(Context context, List<DeviceTypeTwoEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemOnClickListener(MyInterface.ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_camera, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // This is fetched outside the try. A null list or an out-of-range position therefore
        // throws from here rather than reaching the placeholder fallback.
        DeviceTypeTwoEntity.DataDTO dto = list.get(position);
        try {
            // Captured as final so the click handler tests the name as it was at bind time.
            final String name = dto.getName();
            if (!TextUtils.isEmpty(name)) {
                holder.tvName.setText(name);
            } else {
                // A null or empty name shows the placeholder text, and the same condition makes
                // this row's tap show a toast.
                holder.tvName.setText(context.getString(R.string.placeholder_context));
            }

            // With no icon URL, ivType is reset to the layout's device icon here.
            if(!TextUtils.isEmpty(dto.getIconUrl())) {
                Glide.with(context).load(dto.getIconUrl()).into(holder.ivType);
            } else {
                // Clearing cancels any pending Glide load on a recycled view, so an earlier
                // request cannot replace the default icon afterward.
                Glide.with(context).clear(holder.ivType);
                holder.ivType.setImageResource(R.mipmap.ic_head_device);
            }

            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same emptiness check as the label, so unnamed devices never
                    // reach the listener.
                    if (!TextUtils.isEmpty(name)) {
                        itemOnClickListener.onItemClick(position);
                    } else {
                        Toast.makeText(context,R.string.toast_not_supported,Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            // Any exception in the block replaces the name with the placeholder. The icon and
            // click handler keep whatever was set before the failure.
            holder.tvName.setText(context.getString(R.string.placeholder_context));
        }
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw, and that case is reported as zero rows.
        try {
            return list.size();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return 0;
        }
    }


    public class Holder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivType;
        private TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivType = itemView.findViewById(R.id.iv_type);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
