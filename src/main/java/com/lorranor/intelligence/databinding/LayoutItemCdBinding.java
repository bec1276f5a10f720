/*
 * Gives typed access to the views of the layout_item_cd resource: an image, a linear container, a
 * flag container and two texts. inflate creates the tree and passes its root to bind, which finds
 * each child by id and throws on the first one absent. The root is cast, not searched, and held
 * twice, as rootView and clCon.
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

import com.lorranor.intelligence.R;

public final class LayoutItemCdBinding implements ViewBinding {

    /**
     * Holds the same view as clCon.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clCon;

    @NonNull
    public final ImageView ivCd;

    @NonNull
    public final LinearLayout lay;

    @NonNull
    public final ConstraintLayout lyFlag;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private LayoutItemCdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCon,
            @NonNull ImageView ivCd, @NonNull LinearLayout lay,
            @NonNull ConstraintLayout lyFlag, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clCon = clCon;
        this.ivCd = ivCd;
        this.lay = lay;
        this.lyFlag = lyFlag;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCdBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached view with no parent-derived layout parameters. An adapter item usually
        // needs the three-argument form with its parent instead.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root. The parent still shapes the
        // root's layout parameters, and addView attaches it only on request.
        View root = inflater.inflate(R.layout.layout_item_cd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCdBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in 'id'.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails at once, before
            // any id is checked.
            ConstraintLayout clCon = (ConstraintLayout) rootView;

            id = R.id.iv_cd;
            // findViewById checks the root itself and then its descendants, returning the first
            // match in tree order. A view of another class under this id throws ClassCastException
            // at this assignment.
            ImageView ivCd = rootView.findViewById(id);
            if (ivCd == null) {
                break missingId;
            }

            id = R.id.lay;
            LinearLayout lay = rootView.findViewById(id);
            if (lay == null) {
                break missingId;
            }

            id = R.id.ly_flag;
            ConstraintLayout lyFlag = rootView.findViewById(id);
            if (lyFlag == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutItemCdBinding((ConstraintLayout) rootView, clCon, ivCd, lay, lyFlag,
                    tvTime, tvTitle);
        }
        // For example, with iv_cd, lay and ly_flag present but tv_time absent, id is R.id.tv_time
        // here and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
