/*
 * Lists friends for one device, showing each friend's alias, user name and avatar, and whether
 * that device is already shared with them. The device id fixed at construction is compared with
 * each record's comma-separated device list to choose between a shared label and a go arrow.
 * setList swaps in a new list and redraws every row, and a tap anywhere on a row sends its
 * position to the listener from setListener. Any exception during binding is swallowed, leaving
 * the rest of that row as the recycled holder last had it.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendPageAdapter extends RecyclerView.Adapter<FriendPageAdapter.Holder> {
    private Context context;
    private List<FriendPageEntity.DataDTO.RecordsDTO> list;
    /**
     * Compared as text against each entry of a record's device list, so a null id is compared as
     * the word null.
     */
    private Long deviceId;
    private MyInterface.ItemOnClickListener listener;

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    public FriendPageAdapter(Context context, List<FriendPageEntity.DataDTO.RecordsDTO> list, Long deviceId) {
        this.context = context;
        this.list = list;
        this.deviceId = deviceId;
    }

    /**
     * Keeps the caller's list reference and redraws every row; a null list shows zero rows,
     * because getItemCount checks for it.
     */
    public void setList(List<FriendPageEntity.DataDTO.RecordsDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            FriendPageEntity.DataDTO.RecordsDTO recordsDTO = list.get(position);
            if (recordsDTO == null) {
                return;
            }
            if (!TextUtils.isEmpty(recordsDTO.getFriendAlias())) {
                holder.tvAlias.setText(recordsDTO.getFriendAlias() + "");
            } else {
                holder.tvAlias.setText("");
            }
            holder.tvName.setText(recordsDTO.getUsername());
            if (!TextUtils.isEmpty(recordsDTO.getImgUrl())) {
                // ic_user shows while the avatar loads, the circle transform crops the image
                // round, and RESOURCE caches the transformed result on disk rather than the
                // original download.
                RequestOptions options = new RequestOptions()
                        .placeholder(context.getDrawable(R.mipmap.ic_user));
                Glide.with(context)
                        .load(recordsDTO.getImgUrl())
                        .centerCrop()
                        .transform(new GlideCircleTransform())
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.ivUser);
            } else {
                // Clearing any earlier request for this recycled view stops a late-finishing load
                // from replacing the default icon set next.
                Glide.with(context).clear(holder.ivUser);
                holder.ivUser.setImageResource(R.mipmap.ic_user);
            }
            holder.clFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // With no device list, the friend is shown as not sharing this device.
            if (recordsDTO.getDeviceArray() == null) {
                holder.ivFriendGo.setVisibility(View.VISIBLE);
                holder.tvShared.setVisibility(View.GONE);
            } else if (recordsDTO.getDeviceArray().length() > 1) {
                String[] devices = recordsDTO.getDeviceArray().split(",");
                for (int i = 0; i < devices.length; i++) {
                    if (devices[i].equals(deviceId + "")) {
                        holder.tvShared.setVisibility(View.VISIBLE);
                        holder.ivFriendGo.setVisibility(View.GONE);
                        break;
                    } else {
                        holder.ivFriendGo.setVisibility(View.VISIBLE);
                        holder.tvShared.setVisibility(View.GONE);
                    }
                }
            } else {
                // Text of zero or one character is compared whole: "5" with device 5 shows the
                // shared label, while an empty string shows the arrow, since the device id text is
                // never empty.
                if (recordsDTO.getDeviceArray().equals(deviceId + "")) {
                    holder.tvShared.setVisibility(View.VISIBLE);
                    holder.ivFriendGo.setVisibility(View.GONE);
                } else {
                    holder.ivFriendGo.setVisibility(View.VISIBLE);
                    holder.tvShared.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the views of item_friend; clFriend is the whole row, used as the tap target.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView ivUser, ivFriendGo;
        private TextView tvAlias, tvName, tvShared;
        private ConstraintLayout clFriend;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvAlias = itemView.findViewById(R.id.tv_alias);
            tvName = itemView.findViewById(R.id.tv_name);
            tvShared = itemView.findViewById(R.id.tv_shared);
            ivFriendGo = itemView.findViewById(R.id.iv_friend_go);
            ivUser = itemView.findViewById(R.id.iv_user);
            clFriend = itemView.findViewById(R.id.cl_friend);
        }
    }
}
