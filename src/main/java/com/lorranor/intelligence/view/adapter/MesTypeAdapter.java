/*
 * Lists message types as selectable text rows, with the checked entry in the theme color and the
 * others black. A tap calls the ItemTypeOnClickListener with 1 and the row position, while
 * MesDeviceAdapter passes 0 over the same item_mes_type layout, so a single receiver can serve
 * both lists. The list from the constructor is read live and must not be null, as getItemCount
 * calls size on it directly.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.other.MesTypeEntity;

import java.util.List;

public class MesTypeAdapter extends RecyclerView.Adapter<MesTypeAdapter.Holder> {

    private Context context;
    private List<MesTypeEntity> list;
    private MyInterface.ItemTypeOnClickListener listener;

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    public MesTypeAdapter(Context context, List<MesTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mes_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MesTypeEntity mesTypeEntity = list.get(position);
        if (mesTypeEntity == null) {
            return;
        }
        holder.textView.setText(mesTypeEntity.getName());
        // isCheck picks the color; on API levels below 23 a checked row is left with its recycled
        // view's previous color, because Context.getColor(int) needs level 23.
        if (mesTypeEntity.isCheck()) {
            if (Build.VERSION.SDK_INT >= 23) {
                holder.textView.setTextColor(context.getColor(R.color.theme_blue));
            }
        } else {
            holder.textView.setTextColor(Color.BLACK);
        }
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 1 marks this list as the source; position is the index captured when the row
                    // was bound.
                    listener.onClick(1, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Holds the tappable frame fra and the text tv_type, the same ids MesDeviceAdapter's holder
     * uses.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView textView;
        private FrameLayout frameLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fra);
            textView = itemView.findViewById(R.id.tv_type);
        }
    }
}
