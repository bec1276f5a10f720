/*
 * Binds the activity_system_message_details layout to typed references. bind checks nine required
 * ids in a fixed order, casting eight of them to Button, ConstraintLayout, ImageView or TextView
 * and keeping view_line as a plain View. The private constructor then stores them with the root.
 * inflate creates the tree from the layout resource and always delegates to bind, so a missing
 * view surfaces as a NullPointerException naming its id, and no binding is returned in that case.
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
 * ActivitySystemMessageDetailsBinding
 *
 * @description 系统消息详情
 */
public final class ActivitySystemMessageDetailsBinding implements ViewBinding {
    /**
     * Layout root, private and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btDelete;

    @NonNull
    public final ConstraintLayout clMessage;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvMessageContext;

    @NonNull
    public final TextView tvMessageName;

    @NonNull
    public final TextView tvMessageTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Plain View, so whatever view type sits under id view_line is accepted.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private; the argument order must match the positional call at the end of bind.
     */
    private ActivitySystemMessageDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btDelete, @NonNull ConstraintLayout clMessage,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
            @NonNull TextView tvMessageContext, @NonNull TextView tvMessageName,
            @NonNull TextView tvMessageTime, @NonNull TextView tvTitle, @NonNull View viewLine) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.clMessage = clMessage;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.tvMessageContext = tvMessageContext;
        this.tvMessageName = tvMessageName;
        this.tvMessageTime = tvMessageTime;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout params here; addView below attaches only when
        // attachToParent is true, and then a null parent cannot be used.
        View root = inflater.inflate(R.layout.activity_system_message_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception after the block can name it.
        int id;
        // Labeled block: a null from any lookup breaks out, and only a full pass reaches the
        // return.
        missingId: {
            id = R.id.bt_delete;
            // The cast throws ClassCastException if the view under bt_delete is not a Button.
            Button btDelete = (Button) rootView.findViewById(id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.cl_message;
            ConstraintLayout clMessage = (ConstraintLayout) rootView.findViewById(id);
            if (clMessage == null) {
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

            id = R.id.tv_message_context;
            TextView tvMessageContext = (TextView) rootView.findViewById(id);
            if (tvMessageContext == null) {
                break missingId;
            }

            id = R.id.tv_message_name;
            TextView tvMessageName = (TextView) rootView.findViewById(id);
            if (tvMessageName == null) {
                break missingId;
            }

            id = R.id.tv_message_time;
            TextView tvMessageTime = (TextView) rootView.findViewById(id);
            if (tvMessageTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            // No cast here, so this lookup can only fail by returning null.
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivitySystemMessageDetailsBinding((ConstraintLayout) rootView, btDelete,
                    clMessage, clTitle, ivBack, tvMessageContext, tvMessageName, tvMessageTime,
                    tvTitle, viewLine);
        }
        // getResourceName turns the failed id into its full package:type/entry name, so a missing
        // view_line gives a message ending in id/view_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
