/*
 * Lists a device's upgrade channels as single text rows in a RecyclerView. A channel whose
 * recommendation state is "yes" gets the recommended suffix string after its name. A tap on a row
 * is passed to an optional ItemOnClickListener along with the row position captured at bind time.
 * The list is set only in the constructor and must be non-null.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.upgrade.DeviceCheckEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.Holder> {
    private Context context;
    private List<DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO> list;

    public UpgradeAdapter(Context context, List<DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Optional. While it is null, tapping a channel row does nothing.
     */
    private MyInterface.ItemOnClickListener listener;
    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public Holder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mes_type,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull @NotNull Holder holder, @SuppressLint("RecyclerView") int position) {
        DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO item = list.get(position);
        // Only the exact value "yes" adds the suffix, and null or any other value shows the bare
        // name. For a channel named Beta, the row reads Beta followed by the
        // set_update_recommended string.
        if("yes".equals(item.getRecommendationState())){
            holder.textView.setText(item.getName()+context.getResources().getString(R.string.set_update_recommended));
        }else {
            holder.textView.setText(item.getName());
        }

        // The listener is read when the row is tapped, so a listener set after binding still
        // receives clicks.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so a null list would fail here.
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        private FrameLayout frameLayout;
        private TextView textView;
        public Holder(@NonNull @NotNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fra);
            textView = itemView.findViewById(R.id.tv_type);
        }
    }
}
