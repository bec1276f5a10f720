/*
 * Lists the people a device is shared with, one row per share record showing name, permission
 * level, phone and a cover image. The cover is read from the app cache directory as a JPEG named
 * from the record's device id. The placeholder shows when that file is missing or cannot be
 * decoded. Tapping the info icon passes the row position to the ItemOnClickListener. Binding
 * catches only NullPointerException and IndexOutOfBoundsException; any other exception propagates.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;

import java.io.File;
import java.util.List;

public class ShareDetailsAdapter extends RecyclerView.Adapter<ShareDetailsAdapter.Holder> {


    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<ShareDetailsEntity.DataDTO.ShareRecordVoPageDTO.RecordsDTO> list;
    private Context context;
    private MyInterface.ItemOnClickListener listener;

    public ShareDetailsAdapter(Context context, List<ShareDetailsEntity.DataDTO.ShareRecordVoPageDTO.RecordsDTO> list) {
        this.context = context;
        this.list = list;

    }

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShareDetailsAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_share, parent, false);
        return new ShareDetailsAdapter.Holder(view);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType", "SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull ShareDetailsAdapter.Holder holder, int position) {

        try {
            ShareDetailsEntity.DataDTO.ShareRecordVoPageDTO.RecordsDTO dataDTO = list.get(position);
            // A null record returns early and leaves the row's views as the previous bind set
            // them.
            if (dataDTO == null) return;

            // Each text is set only when the value is non-empty. Otherwise the view is cleared,
            // so a recycled row does not keep what it showed before.
            if (!TextUtils.isEmpty(dataDTO.getFriendAlias())){
                holder.tvName.setText(dataDTO.getFriendAlias());
            } else {
                holder.tvName.setText("");
            }
            if (!TextUtils.isEmpty(dataDTO.getShareLevel())){
                // The level is appended to a localized prefix.
                holder.tvPermissions.setText(context.getString(R.string.my_share_level) + dataDTO.getShareLevel());
            } else {
                holder.tvPermissions.setText("");
            }
            if (!TextUtils.isEmpty(dataDTO.getPhone())){
                holder.tvPhone.setText(dataDTO.getPhone());
            } else {
                holder.tvPhone.setText("");
            }

            File fileDir = context.getCacheDir();
            // With a device id of 42 this reads qiancong_42.jpg inside the cache directory; File
            // joins the leading separator under the parent.
            File coverFile = new File(fileDir, File.separator + "qiancong_" + dataDTO.getDeviceId() + ".jpg");

            // decodeFile returns null when the file does not exist or cannot be decoded, which
            // selects the placeholder.
            Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getPath());
            if (bitmap != null){
                Glide.with(context).load(bitmap).into(holder.ivHead);
            } else {
                Glide.with(context).load(context.getDrawable(R.mipmap.ic_bg_placeholder_figure)).into(holder.ivHead);
            }

            // The listener is checked at tap time, so setListener may also be called after rows
            // are bound.
            holder.ivIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(position);
                    }
                }
            });


        }catch (NullPointerException | IndexOutOfBoundsException ignored){
        }

    }

    @Override
    public int getItemCount() {
        try {
            // A null list yields zero rows.
            return list.size();
        }catch (NullPointerException e){
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView tvName, tvPhone, tvPermissions;
        private ImageView ivHead, ivIntroduce;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvPermissions = itemView.findViewById(R.id.tv_permissions);
            ivIntroduce = itemView.findViewById(R.id.iv_introduce);
        }

    }
}
