/*
 * Binds a title bar, a back image, a Material TabLayout, a title text and an androidx ViewPager
 * from activity_my_share to final fields. inflate creates the tree and calls bind. bind checks ids
 * in the order cl_title, iv_back, tab_layout, tv_title, view_pager and throws on the first one
 * that is absent. Nothing here connects tabLayout to viewPager.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorranor.intelligence.R;

public final class ActivityMyShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private; bind passes it the five found views and the cast root.
     */
    private ActivityMyShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
            @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout parameters, and the view is added later with
     * addView if requested. A null parent with attachToParent true throws NullPointerException.
     */
    @NonNull
    public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first id that is absent and jumps out of the labelled block to the single throw
     * after it.
     */
    @NonNull
    public static ActivityMyShareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // Assigning to TabLayout casts the found view, so a view with this id of another type
            // throws ClassCastException instead of being reported missing.
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root must be a ConstraintLayout
            // for this cast to pass.
            return new ActivityMyShareBinding((ConstraintLayout) rootView, clTitle, ivBack,
                    tabLayout, tvTitle, viewPager);
        }
        // Example: if only view_pager is absent, the first four lookups pass and id holds
        // R.id.view_pager. The message then ends with <package>:id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
