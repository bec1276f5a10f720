/*
 * Lists devices shared with a friend, one row per FriendShareEntity.DataDTO, showing the device's
 * alias or name, its share level and a picture read from the app cache. The list is fixed at
 * construction, and a listener set later receives the bind-time position when a row's iv_introduce
 * view is tapped. Each bound item is logged in full before its views are filled. A null list
 * yields zero rows, and a null pointer or out-of-range lookup while binding ends that bind without
 * touching the remaining views.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 好友共享设备适配器
 */
public class FriendShareAdapter extends RecyclerView.Adapter<FriendShareAdapter.Holder> {
    private Context context;
    private List<FriendShareEntity.DataDTO> list;
    /**
     * Read when a tap happens, so it can be set or replaced after rows are already bound.
     */
    private MyInterface.ItemOnClickListener listener;

    public FriendShareAdapter(Context context, List<FriendShareEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_friend_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            FriendShareEntity.DataDTO dataDTO = list.get(position);
            if (dataDTO == null) return;
            // Runs on every bind, including rebinds while scrolling, and logs the item's whole
            // toString text.
            LogUtils.d("HuaMu", "dataDTO:" + dataDTO.toString());
            // The alias is preferred over the device name. If both are empty, the name is
            // cleared.
            if (!TextUtils.isEmpty(dataDTO.getDeviceAlias())) {
                holder.tvName.setText(dataDTO.getDeviceAlias());
            } else if (!TextUtils.isEmpty(dataDTO.getDeviceName())) {
                holder.tvName.setText(dataDTO.getDeviceName());
            } else {
                holder.tvName.setText("");
            }
            if (!TextUtils.isEmpty(dataDTO.getShareLevel())) {
                // The share level follows the my_share_level text directly, with no separator.
                holder.tvPermissions.setText(context.getString(R.string.my_share_level) + dataDTO.getShareLevel());
            } else {
                holder.tvPermissions.setText("");
            }

            File cacheDir = context.getCacheDir();
            // The same cache path DeviceShareAdapter builds: cache directory, fixed prefix, device
            // id, then .jpg.
            String pathname = cacheDir + File.separator + "qiancong_" + dataDTO.getDeviceId() + ".jpg";
            //根据图片路径找到图片并转换成bitmap格式
            File file = new File(pathname);
            // A missing or undecodable file makes decodeFile return null, which picks the
            // placeholder image instead.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                Glide.with(context).load(bitmap).into(holder.ivHead);
            } else {
                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivHead);
            }
            holder.ivIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the index captured when this row was bound, not a position
                    // looked up at tap time.
                    if (listener != null)
                        listener.onItemClick(position);
                }
            });
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            return list.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Uses the same view ids as DeviceShareAdapter's holder, since both adapters inflate
     * item_friend_share.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName, tvPermissions;
        private ImageView ivIntroduce;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPermissions = itemView.findViewById(R.id.tv_permissions);
            ivIntroduce = itemView.findViewById(R.id.iv_introduce);
        }
    }
}
