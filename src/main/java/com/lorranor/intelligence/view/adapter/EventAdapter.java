/*
 * Lists a device's selectable event types, each row with a title and a switch that both shows and
 * changes whether that event type is enabled on the device. The rows, the pk and dn values and the
 * event JSON object come from the constructor, and setEvent replaces the JSON object. Binding
 * first shows the stored state with no change listener attached, then attaches a listener that
 * sends each user toggle through QilManager. If that write fails, the listener puts the switch
 * back.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.other.EventEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {

    private Context context;
    private List<EventEntity.DataBean.SelectBean> list;
    private String pk;
    private String dn;
    /**
     * Keyed by event type, each value an object holding is_open; it is looked up with the row's
     * event type on every bind.
     */
    private JSONObject event;

    public EventAdapter(Context context, List<EventEntity.DataBean.SelectBean> list, String pk, String dn, JSONObject event) {
        this.context = context;
        this.list = list;
        this.pk = pk;
        this.dn = dn;
        this.event = event;
    }

    /**
     * No notify call is made here, so rows already on screen keep their switch state until they
     * are bound again.
     */
    public void setEvent(JSONObject event) {
        this.event = event;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EventEntity.DataBean.SelectBean selectBean = list.get(position);
        String event_type = selectBean.getEvent_type();
        // contains matches substrings and the checks run in the order shown, so any type
        // containing HumanMotion gets the first fixed title; types matching none of the three use
        // the item's own name.
        if (event_type.contains("HumanMotion")) {
            holder.tvTitle.setText("人形检测");
        } else if (event_type.contains("ObjectMotion")) {
            holder.tvTitle.setText("移动侦测");
        } else if (event_type.contains("HumanPass")) {
            holder.tvTitle.setText("人脸检测");
        } else {
            holder.tvTitle.setText(selectBean.getName());
        }

        // 先移除上次绑定的监听，回显开关状态时不再向设备写入
        holder.switchOpen.setOnCheckedChangeListener(null);
        try {
            // The switch follows event[event_type].is_open, where 0 means off and any other value
            // means on. A null event or a missing key turns the switch off and logs the
            // exception.
            if (event.getJSONObject(selectBean.getEvent_type()).getInt("is_open") == 0) {
                holder.switchOpen.setChecked(false);
            } else {
                holder.switchOpen.setChecked(true);
            }
        } catch (JSONException | NullPointerException e) {
            holder.switchOpen.setChecked(false);
            e.printStackTrace();
        }
        holder.switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends 1 and unchecked sends 0 for this row's event type. Success is
                // logged; an error or failure puts the switch back without sending again.
                final CompoundButton.OnCheckedChangeListener self = this;
                int open = 0;
                if (isChecked) {
                    open = 1;
                }
                // The event type comes from the item captured at bind time, while pk and dn are
                // the adapter's own, so every row writes to the same device.
                QilManager.getInstance().setDeviceSupportEventTypesWithPK(selectBean.getEvent_type(), pk, dn, open, new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.v("HuaMu", "s:" + response);
                    }

                    @Override
                    public void onError(String error) {
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(!isChecked);
                        buttonView.setOnCheckedChangeListener(self);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // onError never reads its argument, so passing null gives a failed request
                        // the same rollback as an error.
                        onError(null);
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        try {
            return list.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Holds the title text and the on/off switch from item_event.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private Switch switchOpen;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            switchOpen = itemView.findViewById(R.id.switch_open);
        }
    }
}
