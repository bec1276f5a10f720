/*
 * Edits the user's nickname: initData fills the field from the passed user data, and the button
 * validates the text, shows a progress dialog and sends the name through UpdateNickNamePresenter
 * with the auth token. loadUpdateNickNameSuccess dismisses the dialog, then either schedules a
 * logout for four session codes or, on code 0, stores the new name and returns it to the caller.
 * loadUpdateNickNameFail dismisses the dialog and toasts. nickName is shared between the click and
 * the success callback, so it holds the value that was sent.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentNickNameBinding;
import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.presenter.user.UpdateNickNamePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;

public class NickNameFragment extends BaseFragment implements IView.UpdateNickNameView, View.OnClickListener {

    private FragmentNickNameBinding binding;
    private UpdateNickNamePresenter updateNickNamePresenter;
    private ProgressDialog progressDialog;
    private String nickName;
    private UserInformationEntity.DataDTO userInformationData;

    /**
     * The framework recreates fragments through the no-argument constructor; in that case
     * userInformationData stays null and initData leaves the field empty.
     */
    public NickNameFragment() {
    }

    /**
     * The passed object is kept as given, and a successful update writes the new nickname into it.
     */
    public NickNameFragment(UserInformationEntity.DataDTO userInformationData) {
        this.userInformationData = userInformationData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNickNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateNickNamePresenter = new UpdateNickNamePresenter(this);
        // The progress dialog comes from the LoadDialogUtils singleton with the set-nickname
        // message; onDestroy cancels it through the same utility.
        progressDialog = LoadDialogUtils.getInstance().createDialog(getContext()).setMessage(getString(com.lorranor.intelligence.R.string.user_information_set_nick_name)).getProgressDialog();

        initListener();
        initData();
    }

    private void initData() {
        try {
            if (userInformationData != null) {
                // Uses the nickname when it is set and falls back to the username when it is null
                // or empty.
                if (!TextUtils.isEmpty(userInformationData.getNickname())) {
                    binding.etNickName.setText(userInformationData.getNickname());
                } else {
                    binding.etNickName.setText(userInformationData.getUsername());
                }
            }
        } catch (Exception e) {
        }
    }

    private void initListener() {
        binding.btConnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorranor.intelligence.R.id.bt_connect:
                try {
                    // Unlike the email screen, the text is not trimmed, so spaces reach the
                    // validator as entered.
                    nickName = binding.etNickName.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        toast(com.lorranor.intelligence.R.string.toast_input_nick_name);
                        return;
                    }
                    if (!ValidationUtils.nickNameValidation(nickName)) {
                        toast(com.lorranor.intelligence.R.string.toast_nickname_format_fail);
                        return;
                    }
                    // The dialog is shown only after validation passes, and both result callbacks
                    // dismiss it.
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    // Any exception while reading, validating or sending is swallowed without a
                    // message.
                    updateNickNamePresenter.startLoadUpdateNickName(MyApplication.getAuthToken(), nickName);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void loadUpdateNickNameSuccess(UpdateNickNameEntity updateNickNameEntity) {
        LogUtils.d("HuaMu", "update nick name success:" + updateNickNameEntity);
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null entity gets the failure toast; the dialog has already been dismissed above.
            if (updateNickNameEntity == null) {
                toast(com.lorranor.intelligence.R.string.toast_update_nick_name_fail);
                return;
            }
            Integer code = updateNickNameEntity.getCode();
            // Each of these four codes shows its own toast and posts what 100 with this activity
            // to LogoutUtils.logOutHandler, to be delivered after 2000 ms.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                if (code == 300009) {
                    toast(com.lorranor.intelligence.R.string.toast_a_long_distance_login);
                }
                if (code == 300006) {
                    toast(com.lorranor.intelligence.R.string.toast_account_token_invalid);
                }
                if (code == 300007) {
                    toast(com.lorranor.intelligence.R.string.toast_account_token_overdue);
                }
                if (code == 300013) {
                    toast(R.string.toast_account_token_invalid2);
                }
                Message message = Message.obtain();
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 1000 * 2);
            } else {
                // Code 0 updates the shared user data and the stored USER_NAME only when
                // userInformationData was provided, then returns nickName with result code 100;
                // any other code shows the failure toast.
                if (updateNickNameEntity.getCode().intValue() == 0) {
                    if (!TextUtils.isEmpty(nickName)) {
                        if (userInformationData != null) {
                            userInformationData.setNickname(nickName);
                            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_NAME, nickName);
                        }
                    }
                    toast(com.lorranor.intelligence.R.string.toast_update_success);
                    Intent intent = new Intent();
                    intent.putExtra("nickName", nickName);
                    getActivity().setResult(100, intent);
                    getActivity().finish();
                } else {
                    toast(com.lorranor.intelligence.R.string.toast_update_nick_name_fail);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUpdateNickNameFail(String result) {
        LogUtils.d("HuaMu", "update nick name fail :" + result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        toast(com.lorranor.intelligence.R.string.toast_update_nick_name_fail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the loading dialog held by LoadDialogUtils; any failure there is ignored.
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception e) {
        }
    }
}
