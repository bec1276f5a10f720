/*
 * Shows upload steps in a list view and applies step updates on the main thread. init must run
 * first to create the adapter. updateStep then adds a step whose id is new, or overwrites the
 * fields of the existing step with that id.
 */
package com.q360.common.module.upload.step;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.q360.fastconnect.R;

public class UploadStepPanel implements UploadView {

    private Context mContext;
    private ListView mListView;
    private UploadStepAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the panel, and
     * updates made off the main thread are posted there.
     */
    private Handler handler =  new Handler();

    @Override
    public void init(Context context, View view) {
        mContext = context;
        mListView = view.findViewById(R.id.list_view);
        mListView.setDivider(null);
        adapter = new UploadStepAdapter(mContext);
        mListView.setAdapter(adapter);
    }

    @Override
    public void updateStep(final int stepId, final UploadStep step) {
        if (step == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int index = -1;
                // The loop does not stop at a match, so the last row with that id wins.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItemId(i) == stepId) {
                        index = i;
                    }
                }
                if (index == -1) {
                    adapter.addStep(step);
                } else {
                    // a failure is only shown on the last step
                    if (index < adapter.getCount() - 1 && step.state == FileState.FAIL.ordinal()) {
                        return;
                    }

                    // Fields are copied into the existing object so the row keeps its position in
                    // the adapter's list.
                    UploadStep localStep = (UploadStep) adapter.getItem(index);
                    localStep.id = step.id;
                    localStep.progress = step.progress;
                    localStep.state = step.state;
                    localStep.textColor = step.textColor;
                    localStep.showProgress = step.showProgress;
                    localStep.name = step.name;

                    adapter.notifyDataSetChanged();
                }
            }
        };

        if(Looper.myLooper() != Looper.getMainLooper()){
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onDestroy() {

    }
}
