/*
 * Shows friend records in a RecyclerView, one row each with the friend's alias, phone number,
 * share count and a round avatar. The list comes in through the constructor and can be swapped
 * later with setList, which redraws every row. A null list counts as empty. A tap on a row's
 * container is passed to an optional ItemOnClickListener along with that row's position.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ShareFriendAdapter extends RecyclerView.Adapter<ShareFriendAdapter.Holder> {
    private Context context;
    /**
     * May be null. getItemCount then returns 0, so onBindViewHolder is never asked to read from
     * it.
     */
    private List<FriendPageEntity.DataDTO.RecordsDTO> list;

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_share_friend,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        FriendPageEntity.DataDTO.RecordsDTO bean = list.get(position);
        // A null record returns before any view is touched.
        if(bean == null){
            return;
        }
        // Each text field is set in both branches, so a recycled holder never keeps the alias or
        // phone of the row it showed before.
        if(!TextUtils.isEmpty(bean.getFriendAlias())){
            holder.tvNickName.setText(bean.getFriendAlias()+"");
        }else {
            holder.tvNickName.setText("");
        }
        if(!TextUtils.isEmpty(bean.getPhone())){
            holder.tvPhone.setText(bean.getPhone());
        }else {
            holder.tvPhone.setText("");
        }
        // The text is the share label with the count appended, for example the label followed by
        // 3. A missing count is shown as the label followed by 0.
        if(bean.getShareNum()!=null){
            holder.tvShareNum.setText(context.getString(R.string.my_share_friend_share)+bean.getShareNum() );
        }else {
            holder.tvShareNum.setText(context.getString(R.string.my_share_friend_share)+"0" );
        }

        // Glide centre-crops the image, then applies the circle transform. It shows ic_user while
        // loading and caches the transformed result on disk.
        if(!TextUtils.isEmpty(bean.getImgUrl())){
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(context.getDrawable(R.mipmap.ic_user));
            Glide.with(context).load(bean.getImgUrl()).centerCrop()
                    .transform(new GlideCircleTransform())
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivHead);
        }else {
            // Clearing cancels any load still pending on this recycled ImageView, so an image for
            // an earlier row cannot replace the default avatar set next.
            Glide.with(context).clear(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.ic_user);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The position is the one captured when the row was bound.
        holder.clFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no findViewById calls.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private TextView tvNickName;
        private TextView tvPhone;
        private TextView tvShareNum;
        private ImageView ivHead;
        private ConstraintLayout clFriend;
        public Holder(@NonNull @NotNull View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvShareNum = itemView.findViewById(R.id.tv_share_num);
            ivHead = itemView.findViewById(R.id.iv_head);
            clFriend = itemView.findViewById(R.id.cl_friend);

        }
    }
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private MyInterface.ItemOnClickListener listener;

    public ShareFriendAdapter(Context context, List<FriendPageEntity.DataDTO.RecordsDTO> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Replaces the whole list and redraws all rows, with no per-item change tracking.
     */
    public void setList(List<FriendPageEntity.DataDTO.RecordsDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

}
