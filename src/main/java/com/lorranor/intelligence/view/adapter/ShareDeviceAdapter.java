/*
 * Lists the user's devices for sharing, each row showing a name, the current share count and a
 * cover image read from the app cache. The name prefers the device alias, then the device name,
 * and clears the text when both are empty. Tapping a row passes its position to the
 * ItemOnClickListener.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;

import java.io.File;
import java.util.List;

/**
 * 分享设备
 */

public class ShareDeviceAdapter extends RecyclerView.Adapter<ShareDeviceAdapter.Holder> {


    private List<DeviceShareEntity.DataDTO> list;
    private Context context;

    private MyInterface.ItemOnClickListener listener;

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    public ShareDeviceAdapter(Context context, List<DeviceShareEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_share_device, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        // No exception handling surrounds this bind, so a failure here reaches RecyclerView.
        DeviceShareEntity.DataDTO dataDTO = list.get(position);
        // A null entry returns early and leaves the recycled row's previous content.
        if (dataDTO == null) return;

        if (!TextUtils.isEmpty(dataDTO.getDeviceAlias())){
            holder.tvNickName.setText("" + dataDTO.getDeviceAlias());
        } else if (!TextUtils.isEmpty(dataDTO.getName())){
            holder.tvNickName.setText("" + dataDTO.getName());
        } else {
            holder.tvNickName.setText("");
        }
        // The current share count is appended to a localized prefix.
        holder.tvShareNum.setText(context.getString(R.string.my_share_num) + dataDTO.getCurrentShareCount());

        File fileDir = context.getCacheDir();
        // The cover file is keyed by the entry's id, e.g. id 7 reads qiancong_7.jpg from the cache
        // directory, the same naming ShareDetailsAdapter uses with its device id.
        File coverFile = new File(fileDir, File.separator + "qiancong_" + dataDTO.getId() + ".jpg");

        // A missing or undecodable file gives null, which selects the placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getPath());
        if (bitmap != null){
            Glide.with(context).load(bitmap).into(holder.ivHead);
        } else {
            Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivHead);
        }

        holder.clFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list shows no rows.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvNickName, tvShareNum;
        private ConstraintLayout clFriend;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvShareNum = itemView.findViewById(R.id.tv_share_num);
            ivHead = itemView.findViewById(R.id.iv_head);
            clFriend = itemView.findViewById(R.id.cl_friend);
        }
    }
}
