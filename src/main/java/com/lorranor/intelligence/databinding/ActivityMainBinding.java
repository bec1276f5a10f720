/*
 * Gives typed access to the thirteen child views of the activity_main layout, which has a
 * ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and hands it to
 * bind. bind finds every required id in turn and builds the binding only when none is missing;
 * otherwise it throws, naming the first absent id. All fields are final and are set once in the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final ImageView ivMy;

    /**
     * Typed as FrameLayout, not ImageView, so only container methods are available through this
     * field.
     */
    @NonNull
    public final FrameLayout ivRed;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llHome;

    /**
     * A ConstraintLayout, while the sibling ll fields are LinearLayouts; callers that cast or set
     * layout parameters on it must use the ConstraintLayout types.
     */
    @NonNull
    public final ConstraintLayout llMessage;

    @NonNull
    public final LinearLayout llMy;

    @NonNull
    public final TextView tvHome;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvMessageCount;

    @NonNull
    public final TextView tvMy;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull ImageView ivHome,
            @NonNull ImageView ivMessage, @NonNull ImageView ivMy, @NonNull FrameLayout ivRed,
            @NonNull LinearLayout llBottom, @NonNull LinearLayout llHome,
            @NonNull ConstraintLayout llMessage, @NonNull LinearLayout llMy,
            @NonNull TextView tvHome, @NonNull TextView tvMessage, @NonNull TextView tvMessageCount,
            @NonNull TextView tvMy) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.ivHome = ivHome;
        this.ivMessage = ivMessage;
        this.ivMy = ivMy;
        this.ivRed = ivRed;
        this.llBottom = llBottom;
        this.llHome = llHome;
        this.llMessage = llMessage;
        this.llMy = llMy;
        this.tvHome = tvHome;
        this.tvMessage = tvMessage;
        this.tvMessageCount = tvMessageCount;
        this.tvMy = tvMy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the caller decides where the root goes.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation, and adding happens afterwards
     * through addView. attachToParent must therefore be false when parent is null, or addView
     * throws NullPointerException.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in declaration order, frame_layout first and tv_my last, and the first absent
     * id ends the search. Later views are never looked up, so only one missing id is reported per
     * call.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that the failing id is still known on the error path.
        int id;
        missingId: {
            id = R.id.frame_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = rootView.findViewById(id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = rootView.findViewById(id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.iv_my;
            ImageView ivMy = rootView.findViewById(id);
            if (ivMy == null) {
                break missingId;
            }

            // The result is assigned to a FrameLayout, so a view with this id of another type
            // throws ClassCastException instead of taking the missing-id path.
            id = R.id.iv_red;
            FrameLayout ivRed = rootView.findViewById(id);
            if (ivRed == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_home;
            LinearLayout llHome = rootView.findViewById(id);
            if (llHome == null) {
                break missingId;
            }

            id = R.id.ll_message;
            ConstraintLayout llMessage = rootView.findViewById(id);
            if (llMessage == null) {
                break missingId;
            }

            id = R.id.ll_my;
            LinearLayout llMy = rootView.findViewById(id);
            if (llMy == null) {
                break missingId;
            }

            id = R.id.tv_home;
            TextView tvHome = rootView.findViewById(id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_message_count;
            TextView tvMessageCount = rootView.findViewById(id);
            if (tvMessageCount == null) {
                break missingId;
            }

            id = R.id.tv_my;
            TextView tvMy = rootView.findViewById(id);
            if (tvMy == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, frameLayout, ivHome,
                    ivMessage, ivMy, ivRed, llBottom, llHome, llMessage, llMy, tvHome, tvMessage,
                    tvMessageCount, tvMy);
        }
        // Example: if tv_message_count is absent, id still holds R.id.tv_message_count, so the
        // exception message ends with the resource name of the form <package>:id/tv_message_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
