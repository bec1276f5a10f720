/*
 * Turns the layout_home_head resource into a typed holder for its banner, tab bar, title area, add
 * button and name text. Either inflate overload builds the view tree and passes its root to bind,
 * or a caller hands an existing root to bind directly. bind looks up each child by id in a fixed
 * order and stops at the first one that is absent. The found views are kept in final fields, so
 * later code reads them without searching again.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorranor.intelligence.R;
import com.youth.banner.Banner;

public final class LayoutHomeHeadBinding implements ViewBinding {
    /**
     * Same object as clAll, because bind passes the root for both constructor arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ConstraintLayout clAll;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvName;

    private LayoutHomeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull ConstraintLayout clAll, @NonNull ConstraintLayout clTitle,
            @NonNull ImageView ivAdd, @NonNull TabLayout tabLayout, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.banner = banner;
        this.clAll = clAll;
        this.clTitle = clTitle;
        this.ivAdd = ivAdd;
        this.tabLayout = tabLayout;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout_* attributes get no parent to build layout
        // parameters from, so the caller must supply them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so this call returns the inflated root and not the parent.
        // The parent, when given, still supplies layout parameters, and the explicit addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.layout_home_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeHeadBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in 'id'.
        int id;
        missingId: {
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            // Not looked up: the root itself is cast. A root that is not a ConstraintLayout fails
            // with ClassCastException rather than the missing-view exception, but only after
            // banner has been found.
            ConstraintLayout clAll = (ConstraintLayout) rootView;

            id = R.id.cl_title;
            ConstraintLayout clTitle = rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new LayoutHomeHeadBinding((ConstraintLayout) rootView, banner, clAll, clTitle,
                    ivAdd, tabLayout, tvName);
        }
        // Reached only through a break. If banner and cl_title exist but iv_add does not, id still
        // holds R.id.iv_add and the message ends with its full resource name, in package:id/iv_add
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
