/*
 * Shows a debug overlay listing scanned devices, each with the seconds from attachTo until that
 * device was first drawn in the list. attachTo stamps the start time and, only when
 * FCDebug.toggle() is on, inflates a list into the parent's custom_layer. setDevices then swaps
 * the list and redraws, but it does nothing until that view exists. Each row's time is taken
 * lazily in getView and cached by the device's formatted text, so it stays fixed on later redraws.
 */
package com.q360.fastconnect.debug;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.FCDebug;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.utils.LogDirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描设备后显示耗时界面
 */
public class DebugDeviceListView {

    /**
     * Rows shown by the adapter; setDevices replaces this list as a whole.
     */
    private List<ScanDeviceInfo> devices = new ArrayList<>();
    /**
     * Seconds keyed by formatted device text, filled the first time that text is drawn so that
     * later redraws keep the first value.
     */
    private Map<String, Float> timings = new HashMap<>();
    private Context mContext;
    private ListView mListView;
    private BaseAdapter adapter;
    private long startTime;

    public void attachTo(View parentView) {
        // Stamped before the debug check, so elapsedSeconds has a base even when the overlay is
        // off.
        startTime = System.currentTimeMillis();
        //不启动耗时显示
        if (!FCDebug.toggle()) {
            return;
        }
        setupView(parentView);
    }


    private void setupView(View parentView) {
        mContext = parentView.getContext();
        ViewGroup maskView = parentView.findViewById(R.id.custom_layer);
        View containerView = LayoutInflater.from(mContext).inflate(R.layout.fc_debug_layout_scan_item, null);
        mListView = containerView.findViewById(R.id.list_view);
        // The inflated layout is added to custom_layer, so the parent view must contain that id.
        maskView.addView(containerView);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int position) {
                return devices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView stepTextView;
                if (convertView == null) {
                    stepTextView = new TextView(mContext);
                    convertView = stepTextView;
                    stepTextView.setTextColor(Color.BLUE);
                    stepTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    stepTextView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    stepTextView = (TextView) convertView;
                }
                ScanDeviceInfo device = devices.get(position);
                String step = LogDirUtils.formatDevice(device, true);
                float timing;
                // Two devices whose formatted text is equal share one cached time.
                if (timings.containsKey(step)) {
                    timing = timings.get(step);
                } else {
                    // First draw of this device takes the time since attachTo: 2.5 s elapsed gives
                    // 2, shown as "2.0s".
                    timing = elapsedSeconds();
                    timings.put(step, timing);
                }
                stepTextView.setText(step + "-[耗时]：" + timing + "s");
                return convertView;
            }
        };
        mListView.setAdapter(adapter);
    }

    public int elapsedSeconds() {
        // Whole seconds, truncated by the int cast, so 1999 ms gives 1.
        return (int) ((System.currentTimeMillis() - startTime) / 1000f);
    }

    public void setDevices(List<ScanDeviceInfo> devices) {
        // Without the adapter (debug off or attachTo not called), the list is ignored.
        if (adapter != null) {
            this.devices = devices;
            adapter.notifyDataSetChanged();
        }
    }
}
