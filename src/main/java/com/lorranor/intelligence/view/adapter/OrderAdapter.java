/*
 * Binds order records into rows showing device name, modification time, order number, price, icon
 * and package. The single pay state given at construction applies to every row and decides how the
 * buttons look and what they mean. CREATE shows a pay button plus a cancel button, SUCCESS a
 * completed button and CLOSED a delete button. Taps go to the listener as type 1 for completed, 2
 * for pay, 3 for delete and 4 for cancel, with the row position. The whole bind runs inside one
 * catch, so a failure at any step leaves the remaining views as they were.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.order.OrderListEntity;
import com.lorranor.intelligence.net.model.BaseModel;
import com.lorranor.intelligence.utils.SdfUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {


    private List<OrderListEntity.DataDTO.RecordsDTO> list;
    private Context context;
    /**
     * Compared against CREATE, SUCCESS and CLOSED; any other value leaves the pay button's style
     * and text unchanged.
     */
    private String payState;

    private MyInterface.ItemTypeOnClickListener listener;

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, List<OrderListEntity.DataDTO.RecordsDTO> list, String payState) {
        this.context = context;
        this.list = list;
        this.payState = payState;
    }

    @NonNull
    @Override
    public OrderAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new Holder(view);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType", "SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.Holder holder, int position) {
        try {
            // An exception anywhere below, such as a non-numeric modified value or an empty
            // effective-times list, is caught at the end and stops the bind at that step.
            OrderListEntity.DataDTO.RecordsDTO itemsDTO = list.get(position);
            if (itemsDTO == null) {
                return;
            }

            // Falls back to the device code when the alias is empty.
            if (!TextUtils.isEmpty(itemsDTO.getDeviceAlias())) {
                holder.tvName.setText(itemsDTO.getDeviceAlias());
            } else {
                holder.tvName.setText(itemsDTO.getDeviceCode());
            }
            // modified arrives as a numeric string and is parsed to long before formatting.
            holder.tvTime.setText(SdfUtils.formatAll(Long.parseLong(itemsDTO.getModified())));

            if (!TextUtils.isEmpty(itemsDTO.getOrderNo())) {
                // The order number is appended to a localized prefix.
                holder.tvSerialNumber.setText(context.getString(R.string.cloud_order_number) + itemsDTO.getOrderNo());
            }

            // amount is in hundredths of the displayed unit, e.g. 1990 becomes 19.90. intValue
            // drops any fraction first.
            holder.tvPrice.setText(context.getString(R.string.price) + String.format("%.2f", itemsDTO.getAmount().intValue() * 0.01));

            // The icon is loaded only when a URL exists; the user placeholder shows until Glide
            // finishes.
            if (!TextUtils.isEmpty(itemsDTO.getDeviceIconUrl())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(context.getDrawable(R.mipmap.ic_user)); // 图片加载出来前，显示的图片
                Glide.with(context).load(itemsDTO.getDeviceIconUrl()).apply(options).into(holder.ivHead);
            }

            // For other states the cancel button is INVISIBLE rather than GONE, so it still keeps
            // its space in the layout.
            if ("CREATE".equals(payState)){
                holder.btCancel.setVisibility(View.VISIBLE);
            } else {
                holder.btCancel.setVisibility(View.INVISIBLE);
            }

            if ("CREATE".equals(payState)){
                holder.btPay.setBackgroundResource(R.drawable.bg_blue_round);
                holder.btPay.setText(R.string.cloud_order_pay_order);
            } else if ("SUCCESS".equals(payState)) {
                holder.btPay.setBackgroundResource(R.drawable.bt_gray_deep_round);
                holder.btPay.setText(R.string.cloud_order_complete_order);
            } else if ("CLOSED".equals(payState)) {
                holder.btPay.setBackgroundResource(R.drawable.bg_red_round);
                holder.btPay.setText(R.string.cloud_order_delete_order);
            }

            //1:已完成订单，2:付款，3:删除订单
            holder.btPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts at 1, so a pay state outside the three known values reports type 1.
                    int type = 1;
                    if ("SUCCESS".equals(payState)) {
                        type = 1;
                    } else if ("CREATE".equals(payState)) {
                        type = 2;
                    } else if ("CLOSED".equals(payState)) {
                        type = 3;
                    }

                    if (listener != null) {
                        listener.onClick(type, position);
                    }
                }
            });

            //4:取消订单
            holder.btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel always reports 4; the button is visible only in the CREATE state.
                    int type = 4;

                    if (listener != null) {
                        listener.onClick(type, position);
                    }

                }
            });


            if (!TextUtils.isEmpty(itemsDTO.getOrderSubject())) {
                holder.tvPackage.setText(itemsDTO.getOrderSubject());

                // For English the days text is the first entry of the effective-times list.
                // Otherwise it is the part of the subject before the fixed marker, or the whole
                // subject when the marker is absent.
                if ("en-US".equals(BaseModel.getLanguage())){
                    String s = itemsDTO.getEffectiveTimesList().get(0);
                    holder.tvDay.setText(s);
                } else {
                    String[] split = itemsDTO.getOrderSubject().split("天云存储");
                    holder.tvDay.setText(split[0]);
                }
            }
        } catch (Exception ignored) {

        }


    }

    @Override
    public int getItemCount() {
        try {
            // A null list yields zero rows after logging the NullPointerException.
            return list.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView tvTime, tvName, tvPackage, tvSerialNumber, tvDay, tvPrice;
        private ImageView ivHead;
        private Button btPay, btCancel;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvPackage = itemView.findViewById(R.id.tv_package);
            tvSerialNumber = itemView.findViewById(R.id.tv_serial_number);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvPrice = itemView.findViewById(R.id.tv_price);
            btPay = itemView.findViewById(R.id.bt_pay);
            btCancel = itemView.findViewById(R.id.bt_cancel);
        }
    }
}
