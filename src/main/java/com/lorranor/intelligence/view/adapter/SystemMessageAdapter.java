/*
 * Shows system messages in a RecyclerView, one row each with title, formatted creation time,
 * content and a red dot for unread entries. The message list is given once in the constructor, and
 * getItemCount reads its size. Row taps go to an optional ItemOnClickListener along with the
 * position. Binding catches null and index errors, and in that case the row keeps its previous
 * content.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.utils.SdfUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.Holder> {
    private Context context;
    /**
     * Despite the name, this holds the whole list of message records, not a single one.
     */
    private List<MessagePageEntity.DataDTO.RecordsDTO> bean;
    @NonNull
    @NotNull
    @Override
    public Holder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull @NotNull Holder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // An empty or null list skips binding entirely. A NullPointerException or
            // IndexOutOfBoundsException raised inside this block is caught below, and the row is
            // left as it was.
            if(bean!=null&&bean.size()>0){
                MessagePageEntity.DataDTO.RecordsDTO record = bean.get(position);
                holder.tvMessageName.setText(record.getTitle());
                // The record's creation value is turned into display text by SdfUtils.formatAll.
                holder.tvMessageTime.setText(SdfUtils.formatAll(record.getCreated()));
                holder.tvMessageContext.setText(record.getContent());

                // Only the exact string "unread" shows the red dot. Any other state, including
                // null, hides it, and calling equals on the literal avoids an exception when the
                // state is null.
                if("unread".equals(record.getReadState())){
                    holder.ivRedPoint.setVisibility(View.VISIBLE);
                }else {
                    holder.ivRedPoint.setVisibility(View.GONE);
                }

                holder.clMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onItemClick(position);
                        }
                    }
                });
            }
        }catch (NullPointerException | IndexOutOfBoundsException e){

        }
    }
    /**
     * Optional. While it is null, taps on a message row do nothing.
     */
    private MyInterface.ItemOnClickListener listener;

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list passed to the constructor must be non-null.
        return bean.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        private ImageView ivRedPoint;
        private TextView tvMessageName;
        private TextView tvMessageTime;
        private TextView tvMessageContext;
        private ConstraintLayout clMessage;
        public Holder(@NonNull @NotNull View itemView) {
            super(itemView);
            ivRedPoint = itemView.findViewById(R.id.iv_red_point);
            tvMessageName = itemView.findViewById(R.id.tv_message_name);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            tvMessageContext = itemView.findViewById(R.id.tv_message_context);
            clMessage = itemView.findViewById(R.id.cl_message);
        }
    }
    public SystemMessageAdapter(Context context, List<MessagePageEntity.DataDTO.RecordsDTO> bean) {
        this.context = context;
        this.bean = bean;
    }
}
