/*
 * Binds the activity_share_code layout to typed view references. inflate builds the view tree from
 * the layout resource and always ends in bind. bind looks up nine required child views by id,
 * casts each to its widget type and passes them with the root to the private constructor, which
 * stores them in final fields. A binding is therefore only returned when every lookup succeeded;
 * otherwise bind throws and no object exists. The root must be a ConstraintLayout, because bind
 * casts it and getRoot returns it as that type.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * ActivityShareCodeBinding
 *
 * @description 分享二维码
 */
public final class ActivityShareCodeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btRefresh;

    @NonNull
    public final ConstraintLayout clShareCodeBig;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivShareCode;

    @NonNull
    public final ImageView ivShareCodeBig;

    @NonNull
    public final TextView tvShareOverdue;

    @NonNull
    public final TextView tvShareShow;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to create an instance; it stores each argument as given,
     * with no checks of its own.
     */
    private ActivityShareCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRefresh,
            @NonNull ConstraintLayout clShareCodeBig, @NonNull ConstraintLayout clTitle,
            @NonNull ImageView ivBack, @NonNull ImageView ivShareCode,
            @NonNull ImageView ivShareCodeBig, @NonNull TextView tvShareOverdue,
            @NonNull TextView tvShareShow, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btRefresh = btRefresh;
        this.clShareCodeBig = clShareCodeBig;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.ivShareCode = ivShareCode;
        this.ivShareCodeBig = ivShareCodeBig;
        this.tvShareOverdue = tvShareOverdue;
        this.tvShareShow = tvShareShow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent still lets the inflater build
        // layout params for the root, and attaching is done by addView below, so a caller passing
        // true must also pass a parent.
        View root = inflater.inflate(R.layout.activity_share_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareCodeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the throw after it, and the return
        // inside runs only when all nine lookups succeed.
        missingId: {
            id = R.id.bt_refresh;
            // findViewById searches rootView and its descendants; the cast throws
            // ClassCastException if this id belongs to a view of another type.
            Button btRefresh = (Button) rootView.findViewById(id);
            if (btRefresh == null) {
                break missingId;
            }

            id = R.id.cl_share_code_big;
            ConstraintLayout clShareCodeBig = (ConstraintLayout) rootView.findViewById(id);
            if (clShareCodeBig == null) {
                break missingId;
            }

            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_share_code;
            ImageView ivShareCode = (ImageView) rootView.findViewById(id);
            if (ivShareCode == null) {
                break missingId;
            }

            id = R.id.iv_share_code_big;
            ImageView ivShareCodeBig = (ImageView) rootView.findViewById(id);
            if (ivShareCodeBig == null) {
                break missingId;
            }

            id = R.id.tv_share_overdue;
            TextView tvShareOverdue = (TextView) rootView.findViewById(id);
            if (tvShareOverdue == null) {
                break missingId;
            }

            id = R.id.tv_share_show;
            TextView tvShareShow = (TextView) rootView.findViewById(id);
            if (tvShareShow == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityShareCodeBinding((ConstraintLayout) rootView, btRefresh,
                    clShareCodeBig, clTitle, ivBack, ivShareCode, ivShareCodeBig, tvShareOverdue,
                    tvShareShow, tvTitle);
        }
        // getResourceName returns the full name in package:type/entry form, so if tv_title were
        // missing the message would end in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
