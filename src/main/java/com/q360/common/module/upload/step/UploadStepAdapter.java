/*
 * Feeds a ListView from a list of upload steps, drawing each step as a row with a name, an
 * optional percentage, and a spinner or result icon. The list can be replaced, cleared or appended
 * to, and each change calls notifyDataSetChanged so the list view redraws. Row ids come from each
 * step's id field, which lets a caller find a step's position by id.
 */
package com.q360.common.module.upload.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.q360.fastconnect.R;

import java.util.ArrayList;
import java.util.List;

public class UploadStepAdapter extends BaseAdapter {

    private Context mContext;
    private List<UploadStep> steps;

    public UploadStepAdapter(Context context) {
        mContext = context;
    }


    /**
     * Keeps the given list itself, so clearSteps and the add methods later change the caller's
     * list too. Null is allowed and shows no rows.
     */
    public void setSteps(List<UploadStep> steps) {
        this.steps = steps;
        this.notifyDataSetChanged();
    }

    public void clearSteps() {
        if (steps != null) {
            steps.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on first use, so steps can be added before setSteps is ever called.
     */
    public void addSteps(List<UploadStep> localSteps) {
        if (steps == null) {
            steps = new ArrayList<>();
        }

        steps.addAll(localSteps);
        this.notifyDataSetChanged();
    }

    public void addStep(UploadStep step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(step);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (steps != null) {
            return steps.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (steps != null && position < steps.size()) {
            return steps.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when there is no list or the position is past the end.
        if (steps != null && position < steps.size()) {
            UploadStep step = steps.get(position);
            return step.id;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is not reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.fc_dialog_layout_upload_step_item, null);
        UploadStep step = (UploadStep) getItem(position);
        if (step != null) {
            TextView stepName = convertView.findViewById(R.id.tv_step_name);
            TextView progress = convertView.findViewById(R.id.tv_step_progress);
            ProgressBar progressBar = convertView.findViewById(R.id.progress_bar);
            ImageView iconView = convertView.findViewById(R.id.iv_step);

            // For example, a step with showProgress set and progress 45 shows "45%".
            if (step.showProgress) {
                progress.setVisibility(View.VISIBLE);
                progress.setText(step.progress + "%");
            } else {
                progress.setVisibility(View.GONE);
            }

            // States are compared by FileState ordinal. ING shows the spinner and SUCCESS shows
            // the upload-log icon. FAIL shows the error icon and hides the percentage even if
            // showProgress is set. Any other value hides all three views.
            if (step.state == FileState.ING.ordinal()) {
                progressBar.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else if (step.state == FileState.SUCCESS.ordinal()) {
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.fc_ic_upload_log_step);
            } else if (step.state == FileState.FAIL.ordinal()) {
                progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.fc_ic_ap_link_error);
            } else {
                progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }
            // A textColor of 0 leaves the layout's own color in place.
            if (step.textColor != 0) {
                stepName.setTextColor(step.textColor);
            }
            stepName.setText(step.name);
        }

        return convertView;
    }


}
