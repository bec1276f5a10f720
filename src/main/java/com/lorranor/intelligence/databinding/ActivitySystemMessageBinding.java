/*
 * Binds the activity_system_message layout to typed references. bind looks up five required child
 * views, among them an XRecyclerView and a LinearLayout under id ll_not_data, casts each and hands
 * them with the root to the private constructor. inflate is the entry from a LayoutInflater and
 * always ends in bind, and a missing id throws instead of yielding a partial binding.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

/**
 * ActivitySystemMessageBinding
 *
 * @description 系统消息
 */
public final class ActivitySystemMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llNotData;

    @NonNull
    public final TextView tvTitle;

    /**
     * XRecyclerView from the com.jcodecraeer.xrecyclerview library, found under id
     * x_recycler_view.
     */
    @NonNull
    public final XRecyclerView xRecyclerView;

    /**
     * Private; bind is the only caller, and it passes non-null views in the order of its lookups.
     */
    private ActivitySystemMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
            @NonNull LinearLayout llNotData, @NonNull TextView tvTitle,
            @NonNull XRecyclerView xRecyclerView) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.llNotData = llNotData;
        this.tvTitle = tvTitle;
        this.xRecyclerView = xRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the optional addView below decides attachment; the parent
        // is still used for the root's layout params.
        View root = inflater.inflate(R.layout.activity_system_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it identifies the view that was not found.
        int id;
        // Labeled block whose normal exit is the return; every break skips to the throw after it.
        missingId: {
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

            id = R.id.ll_not_data;
            // The cast requires the view under ll_not_data to be a LinearLayout or a subclass,
            // otherwise ClassCastException.
            LinearLayout llNotData = (LinearLayout) rootView.findViewById(id);
            if (llNotData == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.x_recycler_view;
            XRecyclerView xRecyclerView = (XRecyclerView) rootView.findViewById(id);
            if (xRecyclerView == null) {
                break missingId;
            }

            // Casting rootView requires the layout root to be a ConstraintLayout.
            return new ActivitySystemMessageBinding((ConstraintLayout) rootView, clTitle, ivBack,
                    llNotData, tvTitle, xRecyclerView);
        }
        // The message carries the full resource name of the missing id, such as one ending in
        // id/x_recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
