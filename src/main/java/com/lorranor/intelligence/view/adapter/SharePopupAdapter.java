/*
 * Lists share targets in a RecyclerView, each row showing a title and an icon loaded from a
 * resource id. The divider view is hidden on the last row only. Row taps go to an
 * ItemShareOnClickListener along with the position. The list is fixed when the adapter is built
 * and is read directly, so it must not be null.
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
import com.lorranor.intelligence.entity.other.ShareListEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SharePopupAdapter extends RecyclerView.Adapter<SharePopupAdapter.Holder> {
    private Context context;
    @NonNull
    @NotNull
    @Override
    public Holder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share,parent,false);
        return new Holder(view);
    }

    public void setListener(ItemShareOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. While it is null, taps on a share row are ignored.
     */
    private ItemShareOnClickListener listener;

    public SharePopupAdapter(Context context, List<ShareListEntity> shareListEntities) {
        this.context = context;
        this.shareListEntities = shareListEntities;
    }

    /**
     * getItemCount and onBindViewHolder call size on this directly, so it has to be non-null.
     */
    private List<ShareListEntity> shareListEntities;

    @Override
    public void onBindViewHolder(@NonNull @NotNull Holder holder, int position) {
        ShareListEntity bean = shareListEntities.get(position);
        // Hides the separator under the final entry only. With 4 entries, position 3 hides it and
        // positions 0 to 2 show it. It is reset to visible otherwise because holders are recycled.
        if(position == shareListEntities.size()-1){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }
        // An empty or missing title leaves the text view as it was.
        if(!TextUtils.isEmpty(bean.getTitle())){
            holder.tvTitle.setText(bean.getTitle());
        }
        holder.clShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onShareClick(position);
                }
            }
        });
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(context.getDrawable(R.mipmap.ic_user));
            // The image id goes through Integer.valueOf so Glide loads it as an app resource. Any
            // exception from that conversion or from starting the load is caught, and the icon is
            // left unchanged.
            Glide.with(context).load(Integer.valueOf(bean.getImgResId())).apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivUser);
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return shareListEntities.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        private ImageView ivUser;
        private TextView tvTitle;
        private ConstraintLayout clShare;
        private View view;
        public Holder(@NonNull @NotNull View itemView) {
            super(itemView);
            clShare = itemView.findViewById(R.id.cl_share);
            ivUser = itemView.findViewById(R.id.iv_user);
            tvTitle = itemView.findViewById(R.id.tv_title);
            view = itemView.findViewById(R.id.view);
        }
    }
    /**
     * Callback for a tapped share row. It receives the adapter position captured at bind time.
     */
    public interface ItemShareOnClickListener{
        void onShareClick(int pos);
    }
}
