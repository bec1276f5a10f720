/*
 * Binds the activity_wx_pay layout to three required views, a Button, an ImageView and a TextView,
 * which bind finds by id and stores with the ConstraintLayout root. inflate creates the tree from
 * the layout resource and delegates to bind. bind throws a NullPointerException naming the first
 * missing id rather than returning a partial binding.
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
 * ActivityWxPayBinding
 *
 * @description: 微信支付结果
 */
public final class ActivityWxPayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btComplete;

    @NonNull
    public final ImageView ivPayResult;

    @NonNull
    public final TextView tvResult;

    /**
     * Private; only bind creates instances, after all three lookups succeed.
     */
    private ActivityWxPayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btComplete,
            @NonNull ImageView ivPayResult, @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.btComplete = btComplete;
        this.ivPayResult = ivPayResult;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the parent only supplies layout params, and addView below
        // attaches when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_wx_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxPayBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the message after the block can name it.
        int id;
        // Labeled block: a null from any of the three lookups breaks to the throw; otherwise the
        // return inside runs.
        missingId: {
            id = R.id.bt_complete;
            Button btComplete = (Button) rootView.findViewById(id);
            if (btComplete == null) {
                break missingId;
            }

            id = R.id.iv_pay_result;
            ImageView ivPayResult = (ImageView) rootView.findViewById(id);
            if (ivPayResult == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = (TextView) rootView.findViewById(id);
            if (tvResult == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityWxPayBinding((ConstraintLayout) rootView, btComplete, ivPayResult,
                    tvResult);
        }
        // A missing tv_result, for example, gives a message ending in its full resource name
        // id/tv_result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
