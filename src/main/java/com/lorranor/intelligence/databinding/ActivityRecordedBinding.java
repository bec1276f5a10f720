/*
 * Binds the twelve child views of the activity_recorded layout to final fields under a
 * ConstraintLayout root. The twelve are a title bar, five FrameLayouts, a ConstraintLayout Group,
 * two images, a LinearLayout and two texts. inflate builds the tree and passes it to bind. bind
 * checks every id in order and builds the binding only if all are found; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityRecordedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final FrameLayout frameCoveringLayer;

    @NonNull
    public final FrameLayout frameFunction;

    @NonNull
    public final FrameLayout frameMessage;

    @NonNull
    public final FrameLayout framePlayer;

    @NonNull
    public final FrameLayout frameShaft;

    /**
     * A ConstraintLayout Group holds no children of its own. Its visibility and elevation are
     * applied to the views it references, so it works as a handle for that set of views rather
     * than as a container.
     */
    @NonNull
    public final Group groupLongitudinal;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCut;

    @NonNull
    public final LinearLayout llScreen;

    @NonNull
    public final TextView tvRate;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; only bind calls it, with every view already checked for null.
     */
    private ActivityRecordedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull FrameLayout frameCoveringLayer,
            @NonNull FrameLayout frameFunction, @NonNull FrameLayout frameMessage,
            @NonNull FrameLayout framePlayer, @NonNull FrameLayout frameShaft,
            @NonNull Group groupLongitudinal, @NonNull ImageView ivBack, @NonNull ImageView ivCut,
            @NonNull LinearLayout llScreen, @NonNull TextView tvRate, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.frameCoveringLayer = frameCoveringLayer;
        this.frameFunction = frameFunction;
        this.frameMessage = frameMessage;
        this.framePlayer = framePlayer;
        this.frameShaft = frameShaft;
        this.groupLongitudinal = groupLongitudinal;
        this.ivBack = ivBack;
        this.ivCut = ivCut;
        this.llScreen = llScreen;
        this.tvRate = tvRate;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout root bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to LayoutInflater with false builds layout parameters for it without
     * attaching. The later addView needs parent to be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityRecordedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recorded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from cl_title through tv_title, and the first null result breaks out of the
     * labelled block, skipping every lookup after it.
     */
    @NonNull
    public static ActivityRecordedBinding bind(@NonNull View rootView) {
        // Survives the break, so the error path knows which id failed.
        int id;
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.frame_covering_layer;
            FrameLayout frameCoveringLayer = rootView.findViewById(id);
            if (frameCoveringLayer == null) {
                break missingId;
            }

            id = R.id.frame_function;
            FrameLayout frameFunction = rootView.findViewById(id);
            if (frameFunction == null) {
                break missingId;
            }

            id = R.id.frame_message;
            FrameLayout frameMessage = rootView.findViewById(id);
            if (frameMessage == null) {
                break missingId;
            }

            id = R.id.frame_player;
            FrameLayout framePlayer = rootView.findViewById(id);
            if (framePlayer == null) {
                break missingId;
            }

            id = R.id.frame_shaft;
            FrameLayout frameShaft = rootView.findViewById(id);
            if (frameShaft == null) {
                break missingId;
            }

            // Group is a View subclass, so findViewById finds it like any other view, and the
            // assignment casts the result to Group.
            id = R.id.group_longitudinal;
            Group groupLongitudinal = rootView.findViewById(id);
            if (groupLongitudinal == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_cut;
            ImageView ivCut = rootView.findViewById(id);
            if (ivCut == null) {
                break missingId;
            }

            id = R.id.ll_screen;
            LinearLayout llScreen = rootView.findViewById(id);
            if (llScreen == null) {
                break missingId;
            }

            id = R.id.tv_rate;
            TextView tvRate = rootView.findViewById(id);
            if (tvRate == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. A root of any other type than
            // ConstraintLayout throws ClassCastException at this cast.
            return new ActivityRecordedBinding((ConstraintLayout) rootView, clTitle,
                    frameCoveringLayer, frameFunction, frameMessage, framePlayer, frameShaft,
                    groupLongitudinal, ivBack, ivCut, llScreen, tvRate, tvTitle);
        }
        // Example: if group_longitudinal is absent, the six earlier lookups pass and the search
        // stops there, so iv_back and the later views are never looked up. The message then ends
        // with <package>:id/group_longitudinal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
