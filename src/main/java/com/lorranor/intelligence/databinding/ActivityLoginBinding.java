/*
 * Holds typed references to the views of the activity_login layout, so callers need not repeat
 * findViewById lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves each required id under that root in a fixed order and only then calls the private
 * constructor. A binding therefore exists only when all eighteen child views were found. The root
 * must be a ConstraintLayout, because bind casts it to one.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btLogin;

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final CheckBox cbRegisterPassword;

    @NonNull
    public final EditText etLoginPassword;

    @NonNull
    public final EditText etLoginUsername;

    @NonNull
    public final ImageView ivFail;

    @NonNull
    public final ImageView ivLoginIcon;

    @NonNull
    public final ImageView ivLoginPassword;

    @NonNull
    public final LinearLayout llAgreement;

    /**
     * Typed as ConstraintLayout despite its prefix, and bind assigns the lookup result to this
     * type. If the layout changes the element behind ll_password, bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llPassword;

    @NonNull
    public final ConstraintLayout llUsername;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvLoginForgotPassword;

    @NonNull
    public final TextView tvLoginPhone;

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TextView tvPrivate;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvUser;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor just stores them.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLogin,
            @NonNull CheckBox cbAgreement, @NonNull CheckBox cbRegisterPassword,
            @NonNull EditText etLoginPassword, @NonNull EditText etLoginUsername,
            @NonNull ImageView ivFail, @NonNull ImageView ivLoginIcon,
            @NonNull ImageView ivLoginPassword, @NonNull LinearLayout llAgreement,
            @NonNull ConstraintLayout llPassword, @NonNull ConstraintLayout llUsername,
            @NonNull TextView tvLanguage, @NonNull TextView tvLoginForgotPassword,
            @NonNull TextView tvLoginPhone, @NonNull TextView tvLoginTitle,
            @NonNull TextView tvPrivate, @NonNull TextView tvRegister, @NonNull TextView tvUser) {
        this.rootView = rootView;
        this.btLogin = btLogin;
        this.cbAgreement = cbAgreement;
        this.cbRegisterPassword = cbRegisterPassword;
        this.etLoginPassword = etLoginPassword;
        this.etLoginUsername = etLoginUsername;
        this.ivFail = ivFail;
        this.ivLoginIcon = ivLoginIcon;
        this.ivLoginPassword = ivLoginPassword;
        this.llAgreement = llAgreement;
        this.llPassword = llPassword;
        this.llUsername = llUsername;
        this.tvLanguage = tvLanguage;
        this.tvLoginForgotPassword = tvLoginForgotPassword;
        this.tvLoginPhone = tvLoginPhone;
        this.tvLoginTitle = tvLoginTitle;
        this.tvPrivate = tvPrivate;
        this.tvRegister = tvRegister;
        this.tvUser = tvUser;
    }

    /**
     * Returns the root bind was given, the top of the tree all the public fields point into.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root's layout parameters are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always receives false, and the parent is used only to build layout parameters
     * of its type. The view is added with addView only when attachToParent is true, so parent must
     * then be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Looks up each required id in declaration order and stops at the first one that is absent.
     * The labelled block sends every failure to one shared error path after it, so the throw is
     * written once.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after a break, it still holds the id whose lookup
        // just failed.
        int id;
        missingId: {
            // Each id is stored before its lookup, and that order is what makes the error report
            // name the right view.
            id = R.id.bt_login;
            // findViewById searches rootView and its descendants. The assignment casts the result
            // to Button, so a view with this id but another type throws ClassCastException rather
            // than being reported as missing.
            Button btLogin = rootView.findViewById(id);
            if (btLogin == null) {
                break missingId;
            }

            id = R.id.cb_agreement;
            CheckBox cbAgreement = rootView.findViewById(id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.cb_register_password;
            CheckBox cbRegisterPassword = rootView.findViewById(id);
            if (cbRegisterPassword == null) {
                break missingId;
            }

            id = R.id.et_login_password;
            EditText etLoginPassword = rootView.findViewById(id);
            if (etLoginPassword == null) {
                break missingId;
            }

            id = R.id.et_login_username;
            EditText etLoginUsername = rootView.findViewById(id);
            if (etLoginUsername == null) {
                break missingId;
            }

            id = R.id.iv_fail;
            ImageView ivFail = rootView.findViewById(id);
            if (ivFail == null) {
                break missingId;
            }

            id = R.id.iv_login_icon;
            ImageView ivLoginIcon = rootView.findViewById(id);
            if (ivLoginIcon == null) {
                break missingId;
            }

            id = R.id.iv_login_password;
            ImageView ivLoginPassword = rootView.findViewById(id);
            if (ivLoginPassword == null) {
                break missingId;
            }

            id = R.id.ll_agreement;
            LinearLayout llAgreement = rootView.findViewById(id);
            if (llAgreement == null) {
                break missingId;
            }

            id = R.id.ll_password;
            ConstraintLayout llPassword = rootView.findViewById(id);
            if (llPassword == null) {
                break missingId;
            }

            id = R.id.ll_username;
            ConstraintLayout llUsername = rootView.findViewById(id);
            if (llUsername == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = rootView.findViewById(id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_login_forgot_password;
            TextView tvLoginForgotPassword = rootView.findViewById(id);
            if (tvLoginForgotPassword == null) {
                break missingId;
            }

            id = R.id.tv_login_phone;
            TextView tvLoginPhone = rootView.findViewById(id);
            if (tvLoginPhone == null) {
                break missingId;
            }

            id = R.id.tv_login_title;
            TextView tvLoginTitle = rootView.findViewById(id);
            if (tvLoginTitle == null) {
                break missingId;
            }

            id = R.id.tv_private;
            TextView tvPrivate = rootView.findViewById(id);
            if (tvPrivate == null) {
                break missingId;
            }

            id = R.id.tv_register;
            TextView tvRegister = rootView.findViewById(id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tv_user;
            TextView tvUser = rootView.findViewById(id);
            if (tvUser == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null. The cast requires the root
            // passed in to be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btLogin, cbAgreement,
                    cbRegisterPassword, etLoginPassword, etLoginUsername, ivFail, ivLoginIcon,
                    ivLoginPassword, llAgreement, llPassword, llUsername, tvLanguage,
                    tvLoginForgotPassword, tvLoginPhone, tvLoginTitle, tvPrivate, tvRegister,
                    tvUser);
        }
        // Example: if bt_login through et_login_password exist but et_login_username does not, id
        // holds R.id.et_login_username. getResourceName then returns a name of the form
        // <package>:id/et_login_username, which is appended to the message. The local variable
        // reuses the label's name, which Java allows because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
