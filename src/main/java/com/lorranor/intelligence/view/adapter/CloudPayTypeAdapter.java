/*
 * Shows the payment channels for a cloud-storage order in item_pay_type rows. Each entry's product
 * code is compared with two string resources to choose a coloured rounded background and a label.
 * Any other code gets a third background and no text. Tapping a row reports type 1 and its
 * position to the ItemTypeOnClickListener.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.cloud.GoodsPayTypeEntity;

import java.util.List;

/**
 * 云存订单-支付渠道-adapter
 */
public class CloudPayTypeAdapter extends RecyclerView.Adapter<CloudPayTypeAdapter.Holder> {
    private Context context;
    private List<GoodsPayTypeEntity.DataDTO> list; // 支付渠道
    private MyInterface.ItemTypeOnClickListener listener;

    public CloudPayTypeAdapter(Context context, List<GoodsPayTypeEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_type, parent, false);
        // The inflated view has no parent yet, so getRootView returns the row itself.
        return new Holder(view.getRootView());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // The code is compared with resource strings at each bind, so the matching values live
            // in the string resources, not in this class.
            GoodsPayTypeEntity.DataDTO dataDTO = list.get(position);
            String payType = dataDTO.getPayProductCode();
            // The product code is matched against string resources; a code matching neither gets
            // the layout's background and no text.
            if (context.getString(R.string.cloud_pay_type_wx).equals(payType)) { // 微信支付
                holder.llPayType.setBackground(context.getDrawable(R.drawable.bg_green_round));
                holder.tvPayType.setText(R.string.cloud_pay_wx);
            } else if (context.getString(R.string.cloud_pay_type_ali).equals(payType)) { // 支付宝支付
                holder.llPayType.setBackground(context.getDrawable(R.drawable.bg_purple_round));
                holder.tvPayType.setText(R.string.cloud_pay_alipay);
            } else {
                // A null or unknown code lands here, because equals(null) is false for both
                // resource strings. The empty text clears any label left by a recycled row.
                holder.llPayType.setBackground(context.getDrawable(R.drawable.bg_blue_round));
                holder.tvPayType.setText("");
            }

            holder.llPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // 1 identifies a payment-channel tap, while the package list reports 0
                        // through the same interface.
                        listener.onClick(1, position);
                    }
                }
            });
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list is reported as zero rows.
            return list.size();
        } catch (NullPointerException ignored) {
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private LinearLayout llPayType;
        private TextView tvPayType; // 支付渠道提示文字

        public Holder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            llPayType = itemView.findViewById(R.id.ll_pay_type);
            tvPayType = itemView.findViewById(R.id.tv_pay_type);
        }
    }
}
