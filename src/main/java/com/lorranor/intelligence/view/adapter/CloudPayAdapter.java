/*
 * Lists purchasable cloud-storage packages in item_cloud_pay rows. Each row shows the discounted
 * price, the original price struck through when the two differ, a storage description, an
 * effective-period description and a checkbox. The checkbox only reflects each entry's selected
 * flag. A tap reports type 0 and the row position to the ItemTypeOnClickListener, and the adapter
 * itself changes no selection. Any exception during binding is swallowed, leaving that row partly
 * filled.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.cloud.GoodsPriceListEntity;

import java.util.List;
import java.util.Objects;

/**
 * 云存订单-套餐列表-adapter
 */
public class CloudPayAdapter extends RecyclerView.Adapter<CloudPayAdapter.Holder> {
    private Context context;
    private List<GoodsPriceListEntity.DataDTO> list; // 商品列表
    private MyInterface.ItemTypeOnClickListener listener;

    public CloudPayAdapter(Context context, List<GoodsPriceListEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_pay, parent, false);
        // The freshly inflated view has no parent yet, so getRootView returns the row view itself.
        return new Holder(view.getRootView());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            GoodsPriceListEntity.DataDTO dataDTO = list.get(position);
            // Prices are in hundredths and printed with two decimals:
            // 1000 shows as the price label plus "10.00".
            holder.tvPrice.setText(context.getString(R.string.price) + String.format("%.2f", dataDTO.getDiscountedPrice() * 0.01));
            // Equal prices mean no discount, so the old-price label is hidden. The label is set
            // visible again on the next bind if the row is reused for a discounted entry.
            if (Objects.equals(dataDTO.getDiscountedPrice(), dataDTO.getPrice())) {
                holder.tvPreferential.setVisibility(View.GONE);
            } else {
                holder.tvPreferential.setVisibility(View.VISIBLE);
                holder.tvPreferential.setText(context.getString(R.string.price) + String.format("%.2f", dataDTO.getPrice() * 0.01));
                // The flag is ORed into the existing paint flags, so other flags on the label are
                // kept.
                holder.tvPreferential.setPaintFlags(holder.tvPreferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加中划线
            }

            // An empty description clears the cycle and type text of the previous binding.
            if (!TextUtils.isEmpty(dataDTO.getStorageDesc())) {
                holder.tvCycle.setText(dataDTO.getStorageDesc());
            } else {
                holder.tvCycle.setText("");
            }

            if (!TextUtils.isEmpty(dataDTO.getEffectiveDesc())) {
                holder.tvType.setText(dataDTO.getEffectiveDesc());
            } else {
                holder.tvType.setText("");
            }

            // The checked state comes only from the data. To move the selection, update isSelected
            // on the entries and rebind the rows.
            holder.cbType.setChecked(dataDTO.isSelected());

            // The position captured at this bind is what the listener receives.
            holder.clPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // 0 marks a package-row tap; CloudPayTypeAdapter reports 1 through the
                        // same listener interface.
                        listener.onClick(0, position);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list yields zero items instead of a crash.
            return list.size();
        } catch (NullPointerException ignored) {
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ConstraintLayout clPay;
        private CheckBox cbType; // 是否选中
        private TextView tvCycle; // 购买周期
        private TextView tvType; // 云存类型
        private TextView tvPreferential; // 活动折扣价格
        private TextView tvPrice; // 价格

        public Holder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            clPay = itemView.findViewById(R.id.cl_pay);
            cbType = itemView.findViewById(R.id.cb_type);
            tvCycle = itemView.findViewById(R.id.tv_cycle);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPreferential = itemView.findViewById(R.id.tv_preferential);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
