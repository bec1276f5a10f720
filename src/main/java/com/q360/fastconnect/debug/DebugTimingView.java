/*
 * Shows a debug overlay of named steps with the seconds each one took, ending with a total row.
 * start stamps the clock and attachTo builds the list in the parent's custom_layer, and both act
 * only when FCDebug.toggle() is on. markStep measures the time since the previous mark or start
 * and then restarts the clock, so each row is that step's own duration. markStep and done do
 * nothing until the list exists, and start should run before the first markStep so that step is
 * measured from it.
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

import com.q360.fastconnect.FCDebug;
import com.q360.fastconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示耗时界面
 */
public class DebugTimingView {

    /**
     * Step names in the order they were marked; the adapter reads its rows from here.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Duration in seconds for each step name; done also sums these for the total.
     */
    private Map<String, Float> timings = new HashMap<>();
    private Context mContext;
    private ListView mListView;
    private BaseAdapter adapter;
    /**
     * Time the current step began; start and each accepted markStep reset it.
     */
    private long startTime;

    public void attachTo(View parentView) {
        //不启动耗时显示
        if (!FCDebug.toggle()) {
            return;
        }
        setupView(parentView);
    }


    private void setupView(View parentView) {
        ViewGroup maskView = parentView.findViewById(R.id.custom_layer);
        mContext = maskView.getContext();
        View containerView = LayoutInflater.from(mContext).inflate(R.layout.fc_debug_layout_scan_item, null);
        mListView = containerView.findViewById(R.id.list_view);
        maskView.addView(containerView);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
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
                String step = items.get(position);
                float timing;
                if (timings.containsKey(step)) {
                    timing = timings.get(step);
                } else {
                    // markStep and done put every name they add to items into timings as well, so
                    // this 0 shows only for a name missing from the map.
                    timing = 0;
                }
                stepTextView.setText(step + "-[耗时]：" + timing + "s");

                return convertView;
            }
        };
        mListView.setAdapter(adapter);
    }

    public void markStep(String step) {
        if (adapter != null) {
            // A step name is recorded once; a repeat mark is dropped and does not restart the
            // clock.
            if (timings.containsKey(step)) {
                return;
            }
            // With start at 0 ms, markStep("A") at 1500 ms gives 1.5, and then markStep("B") at
            // 4000 ms gives 2.5.
            float timing = (System.currentTimeMillis() - startTime) / 1000f;
            //计算下一步耗时，重新进行计时
            startTime = System.currentTimeMillis();

            timings.put(step, timing);
            items.add(step);
            adapter.notifyDataSetChanged();
        }
    }

    public void start() {
        //不启动耗时显示
        if (!FCDebug.toggle()) {
            return;
        }
        startTime = System.currentTimeMillis();
    }

    public void done() {
        if (adapter != null) {
            float totalTiming = 0;
            // Sums every entry in the map at call time; with A at 1.5 and B at 2.5, the final row
            // reads 4.0s.
            for (Map.Entry<String, Float> entry : timings.entrySet()) {
                totalTiming += entry.getValue();
            }
            timings.put("配网完成", totalTiming);
            items.add("配网完成");
            adapter.notifyDataSetChanged();
        }
    }
}
