/*
 * Binds the activity_share_friend layout to typed references. bind resolves seven required ids in
 * order: six are cast to widget types, and the view under id include is passed to
 * ItemNoDataBinding.bind so the field holds a nested binding rather than a view. inflate creates
 * the tree from the layout resource and delegates to bind, so both routes go through the same
 * checks. The first missing id ends binding with a NullPointerException naming it, so a returned
 * binding has every reference set.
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

import com.lorranor.intelligence.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * ActivityShareFriendBinding
 *
 * @description 分享好友
 */
public final class ActivityShareFriendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    /**
     * Binding of the included layout, not a View; its root is the view found under id include.
     */
    @NonNull
    public final ItemNoDataBinding include;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivEdit;

    /**
     * SwipeRecyclerView from the com.yanzhenjie.recyclerview library, found under id
     * recycler_view.
     */
    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; only bind calls it, after every lookup and the nested bind have succeeded.
     */
    private ActivityShareFriendBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ItemNoDataBinding include,
            @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
            @NonNull SwipeRecyclerView recyclerView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.include = include;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching happens through
        // addView when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_share_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareFriendBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this fixed order, and the first one that returns null breaks to the throw
        // below.
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.include;
            // Kept as a plain View with no cast, because it is only handed on to
            // ItemNoDataBinding.bind.
            View include = rootView.findViewById(id);
            if (include == null) {
                break missingId;
            }
            // Runs after the null check, so the nested bind never receives null here; it also runs
            // before the remaining lookups, so it is called even when a later id turns out to be
            // missing.
            ItemNoDataBinding binding_include = ItemNoDataBinding.bind(include);

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = (ImageView) rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityShareFriendBinding((ConstraintLayout) rootView, clTitle, binding_include,
                    ivBack, ivDelete, ivEdit, recyclerView, tvTitle);
        }
        // id still holds the failed lookup, so if iv_edit were missing the message would end in
        // the full resource name id/iv_edit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
