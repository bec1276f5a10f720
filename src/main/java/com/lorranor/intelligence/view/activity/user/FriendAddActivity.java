/*
 * Lets the user look up another user by phone number and then add that user as a friend. Typing in
 * the phone field enables the confirm button, and confirm sends a search through
 * FriendSearchPresenter. A successful search stores the found username in friendUserName and opens
 * the alias dialog. That dialog's two buttons send the add request through FriendAddPresenter, one
 * with the typed alias and one with a null alias. Both presenter result callbacks share the same
 * session-code handling, which schedules a logout; a search must succeed before any add can be
 * sent.
 */
package com.lorranor.intelligence.view.activity.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityFriendAddBinding;
import com.lorranor.intelligence.databinding.DialogNoteDataBinding;
import com.lorranor.intelligence.entity.user.FriendAddEntity;
import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.net.presenter.user.FriendAddPresenter;
import com.lorranor.intelligence.net.presenter.user.FriendSearchPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;

/**
 * The presenters are constructed with this activity as their view and report results back through
 * the load* callbacks below.
 */
public class FriendAddActivity extends BaseActivity implements View.OnClickListener, IView.FriendAddView, IView.FriendSearchView {

    private ActivityFriendAddBinding binding;
    /**
     * Bound to a separate layout whose views live inside shareDialog rather than in the activity's
     * content view.
     */
    private DialogNoteDataBinding noteDataBinding;

    private Dialog shareDialog;

    private FriendAddPresenter friendAddPresenter;
    private FriendSearchPresenter friendSearchPresenter;

    /**
     * Username from the most recent successful search; it is null until one succeeds and is kept
     * across later searches. Both dialog buttons refuse to add while it is empty.
     */
    private String friendUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFriendAddBinding.inflate(getLayoutInflater());
        // Inflated before initDialog and initListener run, because both of them read its views.
        noteDataBinding = DialogNoteDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        friendAddPresenter = new FriendAddPresenter(this);
        friendSearchPresenter = new FriendSearchPresenter(this);

        initDialog();
        initListener();
    }

    private void initDialog() {
        shareDialog = new Dialog(this);
        shareDialog.setContentView(noteDataBinding.getRoot());
        Window shareWindow = shareDialog.getWindow();
        WindowManager.LayoutParams shareAttributes = shareWindow.getAttributes();
        shareAttributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        shareAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        shareAttributes.gravity = Gravity.CENTER;
        shareWindow.setAttributes(shareAttributes);

        // Clears the alias field on every dismiss, including the dismiss after either button sends
        // a request, so the next search opens the dialog with an empty field.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                noteDataBinding.etAlias.setText("");
            }
        });
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.btConfirm.setOnClickListener(this);
        noteDataBinding.tvShareConfirm.setOnClickListener(this);
        noteDataBinding.tvCount.setOnClickListener(this);

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for any non-empty text, even spaces; for example, "  "
                // (length 2) enables it, but confirm trims it to "" and shows toast_input_phone.
                if (s.toString().length() > 0) {
                    binding.btConfirm.setBackgroundResource(R.drawable.bg_blue_round);
                    binding.btConfirm.setEnabled(true);
                } else {
                    binding.btConfirm.setBackgroundResource(R.drawable.bg_light_blue);
                    binding.btConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                String phone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.toast_input_phone);
                    return;
                }
                friendSearchPresenter.startLoadFriendSearch(MyApplication.getAuthToken(), phone);
                break;
            // Dialog confirm: adds the friend with the typed alias, which must be non-blank after
            // trimming.
            case R.id.tv_share_confirm:
                if (TextUtils.isEmpty(friendUserName)) {
                    toast(R.string.toast_add_fail);
                    return;
                }
                String alias = noteDataBinding.etAlias.getText().toString().trim();
                if (TextUtils.isEmpty(alias)) {
                    toast(R.string.toast_input_alias);
                    return;
                }
                // The dialog closes as soon as the request is sent; success or failure is handled
                // later in loadFriendAddSuccess or loadFriendAddFail.
                friendAddPresenter.startLoadFriendAdd(MyApplication.getAuthToken(), alias, friendUserName);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            // Second dialog button: adds the friend with a null alias, skipping the alias check.
            case R.id.tv_count:
                if (TextUtils.isEmpty(friendUserName)) {
                    toast(R.string.toast_add_fail);
                    return;
                }
                friendAddPresenter.startLoadFriendAdd(MyApplication.getAuthToken(), null, friendUserName);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void loadFriendSearchSuccess(FriendSearchEntity searchEntity) {
        LogUtils.d("AppTag", "load search friend success:" + searchEntity.toString());
        try {
            // Session codes are checked before the success code, so any of the four listed codes
            // ends here and never reaches the dialog.
            int code = searchEntity.getCode();
            // session errors: notify and log out after a delay
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                if (code == 300009) {
                    toast(R.string.toast_a_long_distance_login);
                }
                if (code == 300006) {
                    toast(R.string.toast_account_token_invalid);
                }
                if (code == 300007) {
                    toast(R.string.toast_account_token_overdue);
                }
                if (code == 300013) {
                    toast(R.string.toast_account_token_invalid2);
                }
                // A pooled Message with what 100 and this activity as obj is posted to
                // LogoutUtils.logOutHandler after 2000 ms, which leaves time for the toast to
                // show; the return skips the normal result handling.
                Message message = Message.obtain();
                message.obj = this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                return;
            }
            if (searchEntity.getCode() == 0) {
                if (searchEntity == null) {
                    toast(R.string.toast_add_fail);
                    return;
                }
                if (searchEntity.getData() == null) {
                    toast(R.string.toast_add_fail);
                    return;
                }
                // Saved for the dialog buttons, which send it as the friend to add.
                friendUserName = searchEntity.getData().getUsername();
                if (shareDialog != null) {
                    shareDialog.show();
                }
            } else {
                // A non-zero code shows the server's message, or the generic add-failure text when
                // the message is empty.
                if (!TextUtils.isEmpty(searchEntity.getMsg())) {
                    toast(searchEntity.getMsg());
                } else {
                    toast(R.string.toast_add_fail);
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException exception) {
            // ignore
        }
    }

    @Override
    public void loadFriendSearchFail(String msg) {
        LogUtils.d("AppTag", "load search friend fail:" + msg);
        // A transport-level failure gets the same generic toast as an empty server message.
        toast(R.string.toast_add_fail);
    }

    @Override
    public void loadFriendAddSuccess(FriendAddEntity addEntity) {
        LogUtils.d("AppTag", "load add friend success:" + addEntity.toString());
        try {
            int code = addEntity.getCode();
            // session errors: notify and log out after a delay
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                if (code == 300009) {
                    toast(R.string.toast_a_long_distance_login);
                }
                if (code == 300006) {
                    toast(R.string.toast_account_token_invalid);
                }
                if (code == 300007) {
                    toast(R.string.toast_account_token_overdue);
                }
                if (code == 300013) {
                    toast(R.string.toast_account_token_invalid2);
                }
                Message message = Message.obtain();
                message.obj = this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                return;
            }
            // On code 0 the activity finishes and returns to the previous screen; any other code
            // keeps the screen open for another try.
            if (addEntity.getCode() == 0) {
                toast(R.string.toast_add_success);
                finish();
            } else {
                if (!TextUtils.isEmpty(addEntity.getMsg())) {
                    toast(addEntity.getMsg());
                } else {
                    toast(R.string.toast_add_fail);
                }
            }
        } catch (Exception e) {
            
        }
    }

    @Override
    public void loadFriendAddFail(String msg) {
        LogUtils.d("AppTag", "load add friend fail:" + msg);
        toast(R.string.toast_add_fail);
    }
}
