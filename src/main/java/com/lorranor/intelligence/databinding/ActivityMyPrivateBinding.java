/*
 * Binds the eight child views of the activity_my_private layout, whose root is a ConstraintLayout,
 * to final fields. Both inflate overloads end in bind. bind checks ids in the order cl_privacy,
 * ly_switch, tv_content, tv_no, tv_title, tv_yes, tv_yh, tv_ys and throws NullPointerException
 * naming the first absent one. Otherwise it builds the binding through the private constructor.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityMyPrivateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPrivacy;

    @NonNull
    public final LinearLayout lySwitch;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYes;

    @NonNull
    public final TextView tvYh;

    @NonNull
    public final TextView tvYs;

    /**
     * Only bind calls this, after all eight lookups returned non-null views.
     */
    private ActivityMyPrivateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPrivacy, @NonNull LinearLayout lySwitch,
            @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull TextView tvTitle,
            @NonNull TextView tvYes, @NonNull TextView tvYh, @NonNull TextView tvYs) {
        this.rootView = rootView;
        this.clPrivacy = clPrivacy;
        this.lySwitch = lySwitch;
        this.tvContent = tvContent;
        this.tvNo = tvNo;
        this.tvTitle = tvTitle;
        this.tvYes = tvYes;
        this.tvYh = tvYh;
        this.tvYs = tvYs;
    }

    /**
     * Returns the ConstraintLayout root the fields were found under.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses parent only for layout parameters and never attaches directly. Attaching is
     * done by addView, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static ActivityMyPrivateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block lets any failed lookup break straight to the shared error path after it;
     * the constructor runs only if the block is never left early.
     */
    @NonNull
    public static ActivityMyPrivateBinding bind(@NonNull View rootView) {
        // Set before each lookup, so on a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.cl_privacy;
            ConstraintLayout clPrivacy = rootView.findViewById(id);
            if (clPrivacy == null) {
                break missingId;
            }

            id = R.id.ly_switch;
            LinearLayout lySwitch = rootView.findViewById(id);
            if (lySwitch == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_no;
            TextView tvNo = rootView.findViewById(id);
            if (tvNo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_yes;
            TextView tvYes = rootView.findViewById(id);
            if (tvYes == null) {
                break missingId;
            }

            id = R.id.tv_yh;
            TextView tvYh = rootView.findViewById(id);
            if (tvYh == null) {
                break missingId;
            }

            id = R.id.tv_ys;
            TextView tvYs = rootView.findViewById(id);
            if (tvYs == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // at this cast.
            return new ActivityMyPrivateBinding((ConstraintLayout) rootView, clPrivacy, lySwitch,
                    tvContent, tvNo, tvTitle, tvYes, tvYh, tvYs);
        }
        // Example: if cl_privacy and ly_switch exist but tv_content does not, the search stops
        // there. The message then ends with a resource name of the form <package>:id/tv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
