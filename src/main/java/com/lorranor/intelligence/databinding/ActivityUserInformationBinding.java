/*
 * Binds the activity_user_information layout to typed references. bind looks up eighteen required
 * child views in a fixed order; all but one are cast to ConstraintLayout, ImageView, FrameLayout
 * or TextView, and the one under id view is kept as a plain View. When every lookup succeeds, the
 * private constructor stores them in final fields with the root; the first null lookup instead
 * ends in a NullPointerException naming that id. inflate builds the tree from the layout resource
 * and always goes through bind, so both entry points share the same checks.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * ActivityUserInformationBinding
 *
 * @description 用户资料
 */
public final class ActivityUserInformationBinding implements ViewBinding {
    /**
     * Root of the tree, private and handed out through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivHeadPortrait;

    /**
     * Though the id starts with ll_, this field and the eight after it are FrameLayout, and bind
     * casts to that type.
     */
    @NonNull
    public final FrameLayout llAbout;

    @NonNull
    public final FrameLayout llBindEmail;

    @NonNull
    public final FrameLayout llCancellation;

    @NonNull
    public final FrameLayout llChangePassword;

    @NonNull
    public final FrameLayout llClearCache;

    @NonNull
    public final FrameLayout llHeadPortrait;

    @NonNull
    public final FrameLayout llNickname;

    @NonNull
    public final FrameLayout llPhone;

    @NonNull
    public final FrameLayout llPrivacyAgreement;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvTitle;

    /**
     * Plain View under id view, looked up without a cast, so any view type is accepted.
     */
    @NonNull
    public final View view;

    /**
     * Nineteen parameters, root first and then the children in the same order as the lookups in
     * bind; bind passes them positionally, so adding or removing a view means keeping this list,
     * the fields and the call in bind aligned.
     */
    private ActivityUserInformationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
            @NonNull ImageView ivHeadPortrait, @NonNull FrameLayout llAbout,
            @NonNull FrameLayout llBindEmail, @NonNull FrameLayout llCancellation,
            @NonNull FrameLayout llChangePassword, @NonNull FrameLayout llClearCache,
            @NonNull FrameLayout llHeadPortrait, @NonNull FrameLayout llNickname,
            @NonNull FrameLayout llPhone, @NonNull FrameLayout llPrivacyAgreement,
            @NonNull TextView tvEmail, @NonNull TextView tvLogout, @NonNull TextView tvNickName,
            @NonNull TextView tvPhone, @NonNull TextView tvTitle, @NonNull View view) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.ivHeadPortrait = ivHeadPortrait;
        this.llAbout = llAbout;
        this.llBindEmail = llBindEmail;
        this.llCancellation = llCancellation;
        this.llChangePassword = llChangePassword;
        this.llClearCache = llClearCache;
        this.llHeadPortrait = llHeadPortrait;
        this.llNickname = llNickname;
        this.llPhone = llPhone;
        this.llPrivacyAgreement = llPrivacyAgreement;
        this.tvEmail = tvEmail;
        this.tvLogout = tvLogout;
        this.tvNickName = tvNickName;
        this.tvPhone = tvPhone;
        this.tvTitle = tvTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a given parent only supplies layout params, and attaching
        // happens through addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_user_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInformationBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it holds the id that returned null.
        int id;
        // Labeled block: eighteen lookups run in order, each null result breaks to the throw, and
        // only a full pass reaches the return.
        missingId: {
            id = R.id.cl_title;
            // findViewById searches rootView and all its descendants for the id.
            ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_head_portrait;
            ImageView ivHeadPortrait = (ImageView) rootView.findViewById(id);
            if (ivHeadPortrait == null) {
                break missingId;
            }

            id = R.id.ll_about;
            // The cast throws ClassCastException if the view under ll_about is not a FrameLayout
            // or a subclass.
            FrameLayout llAbout = (FrameLayout) rootView.findViewById(id);
            if (llAbout == null) {
                break missingId;
            }

            id = R.id.ll_bind_email;
            FrameLayout llBindEmail = (FrameLayout) rootView.findViewById(id);
            if (llBindEmail == null) {
                break missingId;
            }

            id = R.id.ll_cancellation;
            FrameLayout llCancellation = (FrameLayout) rootView.findViewById(id);
            if (llCancellation == null) {
                break missingId;
            }

            id = R.id.ll_change_password;
            FrameLayout llChangePassword = (FrameLayout) rootView.findViewById(id);
            if (llChangePassword == null) {
                break missingId;
            }

            id = R.id.ll_clear_cache;
            FrameLayout llClearCache = (FrameLayout) rootView.findViewById(id);
            if (llClearCache == null) {
                break missingId;
            }

            id = R.id.ll_head_portrait;
            FrameLayout llHeadPortrait = (FrameLayout) rootView.findViewById(id);
            if (llHeadPortrait == null) {
                break missingId;
            }

            id = R.id.ll_nickname;
            FrameLayout llNickname = (FrameLayout) rootView.findViewById(id);
            if (llNickname == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            FrameLayout llPhone = (FrameLayout) rootView.findViewById(id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.ll_privacy_agreement;
            FrameLayout llPrivacyAgreement = (FrameLayout) rootView.findViewById(id);
            if (llPrivacyAgreement == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = (TextView) rootView.findViewById(id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            TextView tvLogout = (TextView) rootView.findViewById(id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = (TextView) rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = (TextView) rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view;
            // Uncast lookup, so only a missing id can make it fail.
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityUserInformationBinding((ConstraintLayout) rootView, clTitle, ivBack,
                    ivHeadPortrait, llAbout, llBindEmail, llCancellation, llChangePassword,
                    llClearCache, llHeadPortrait, llNickname, llPhone, llPrivacyAgreement, tvEmail,
                    tvLogout, tvNickName, tvPhone, tvTitle, view);
        }
        // getResourceName gives the full package:type/entry name, so a missing tv_phone yields a
        // message ending in id/tv_phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
