/*
 * Binds cloud-storage device rows from CloudDeviceListEntity.DataDTO into item_cloud_device. Each
 * row shows the alias or name and a circular icon. If the device has no cloud storage service
 * record, the row shows an "open" prompt with the service details hidden. Otherwise it shows the
 * plan type, state, end date, remaining days and product count with a renewal label. Taps on the
 * llOpen area report the row position to the registered listener.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.cloud.CloudDeviceListEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

import java.util.List;

/**
 * CloudDeviceAdapter
 * 云服务设备适配
 */
public class CloudDeviceAdapter extends RecyclerView.Adapter<CloudDeviceAdapter.Holder> {

    private Context context;
    private List<CloudDeviceListEntity.DataDTO> list;
    /**
     * May stay null. Taps on llOpen are then ignored.
     */
    private MyInterface.ItemOnClickListener listener;

    public CloudDeviceAdapter(Context context, List<CloudDeviceListEntity.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_device, parent, false);
        // The freshly inflated view has no parent yet, so getRootView returns that same inflated
        // root.
        return new Holder(view.getRootView());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CloudDeviceListEntity.DataDTO dataDTO = list.get(position);
        // The alias is preferred. Without one, the device name is shown as it is.
        if (!TextUtils.isEmpty(dataDTO.getDeviceAlias())) {
            holder.tvName.setText(dataDTO.getDeviceAlias());
        } else {
            holder.tvName.setText(dataDTO.getName());
        }

        if (!TextUtils.isEmpty(dataDTO.getIconUrl())) {
            // The placeholder shows while the icon loads. The image is center-cropped and then
            // made circular, and RESOURCE caches the transformed result on disk.
            RequestOptions requestOptions = new RequestOptions().placeholder(context.getDrawable(R.mipmap.ic_head_device));
            Glide.with(context).load(dataDTO.getIconUrl()).centerCrop().transform(new GlideCircleTransform()).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivHead);
        } else {
            // Clearing cancels a pending load on a recycled view, so a late request cannot
            // overwrite the default icon.
            Glide.with(context).clear(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.ic_head_device);
        }
        CloudDeviceListEntity.DataDTO.CloudStorageServiceVoDTO cloudStorageServiceVo = dataDTO.getCloudStorageServiceVo();
        // In the no-service case, the date and type use GONE so they give up their space. The
        // counters use INVISIBLE, which keeps the row's layout in place.
        if (cloudStorageServiceVo == null) {
            holder.tvRenewalOpen.setText(R.string.cloud_device_open);
            holder.tvCloudDate.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.GONE);
            holder.tvDays.setVisibility(View.INVISIBLE);
            holder.tvDay.setVisibility(View.INVISIBLE);
            holder.tvRemain.setVisibility(View.INVISIBLE);
            holder.tvNums.setVisibility(View.INVISIBLE);
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.tvPackage.setVisibility(View.INVISIBLE);
            holder.tvState.setText(R.string.cloud_device_no_open);
        } else {
            // Only the exact string "yes" counts as a trial. A null or any other value takes the
            // paid branch.
            if ("yes".equals(cloudStorageServiceVo.getIsTrial())) {
                holder.tvType.setText(context.getString(R.string.cloud_device_seven_days));
                holder.tvState.setText(context.getString(R.string.cloud_device_trial));
            } else {
                LogUtils.d("HuaMu", "dataDTO:" + dataDTO.toString());
                // The paid label joins the service day count with two strings. For example, a
                // service day of 30 gives "30" followed by the day text and the pay text.
                holder.tvType.setText(cloudStorageServiceVo.getServiceDay() + context.getString(R.string.cloud_device_day) + context.getString(R.string.cloud_pay_cloud));
                holder.tvState.setText(context.getString(R.string.cloud_device_use));
            }
            holder.tvRenewalOpen.setText(R.string.cloud_device_renewal);
            // A recycled row may have had them hidden by the no-service branch.
            for (View shown : new View[]{holder.tvCloudDate, holder.tvType, holder.tvDays, holder.tvDay,
                    holder.tvRemain, holder.tvNums, holder.tvNum, holder.tvPackage}) {
                shown.setVisibility(View.VISIBLE);
            }
            // The end time arrives as a string and is parsed as a decimal long before formatting.
            // A non-numeric value throws NumberFormatException, which this method does not catch.
            holder.tvCloudDate.setText(SdfUtils.formatBefore(Long.parseLong(cloudStorageServiceVo.getEndTime())) + context.getString(R.string.cloud_device_overdue));
            // Concatenating with "" produces a String, so setText never receives an int, which it
            // would read as a string resource id.
            holder.tvDays.setText(cloudStorageServiceVo.getEffectiveDay() + "");
            holder.tvNums.setText(cloudStorageServiceVo.getProductNum() + "");
        }

        holder.llOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and that case is reported as zero rows.
            return list.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ConstraintLayout clDevice;
        private ImageView ivHead;
        private TextView tvName, tvType, tvState, tvDays, tvDay, tvRemain,tvNums, tvNum, tvPackage, tvRenewalOpen, tvCloudDate;
        private LinearLayout llOpen;

        public Holder(View itemView) {
            super(itemView);

            clDevice = itemView.findViewById(R.id.cl_device);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDays = itemView.findViewById(R.id.tv_days);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvRemain = itemView.findViewById(R.id.tv_remain);
            llOpen = itemView.findViewById(R.id.ll_open);
            tvNums = itemView.findViewById(R.id.tv_nums);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvPackage = itemView.findViewById(R.id.tv_package);
            tvRenewalOpen = itemView.findViewById(R.id.tv_renewal_open);
            tvCloudDate = itemView.findViewById(R.id.tv_cloud_date);
        }
    }

}
