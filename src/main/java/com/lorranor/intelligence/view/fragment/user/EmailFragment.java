/*
 * Binds an email address to the account: the button trims and validates the input, then sends it
 * with the auth token through BindEmailPresenter. loadBindEmailSuccess parses the JSON reply's
 * code and msg, then either returns the address to the caller, schedules a logout for four
 * specific codes, or shows the message. loadBindEmailFail only logs and toasts.
 */
package com.lorranor.intelligence.view.fragment.user;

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
import com.lorranor.intelligence.databinding.FragmentEmailBinding;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.user.BindEmailPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import org.json.JSONObject;

public class EmailFragment extends BaseFragment implements View.OnClickListener, IView.BindEmailView {

    private FragmentEmailBinding binding;
    private BindEmailPresenter emailPresenter;
    /**
     * Holds the trimmed address from the last tap; loadBindEmailSuccess puts this value into the
     * result, so it reflects whatever was sent most recently.
     */
    String email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emailPresenter = new BindEmailPresenter(this);

        initListener();
    }

    private void initListener() {
        binding.btConnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_connect:
                // The text is trimmed first, so an entry of only spaces counts as empty.
                email = binding.etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    toast(R.string.toast_input_email);
                    return;
                }
                if (!ValidationUtils.emailValidation(email)) {
                    toast(R.string.toast_input_email_format);
                    return;
                }
                // Sent only after both the empty check and ValidationUtils.emailValidation pass.
                emailPresenter.startLoadBindEmail(UrlsEntity.bindEmail, MyApplication.getAuthToken(), email, UrlsTypeEntity.bindEmail);
                break;
        }
    }

    @Override
    public void loadBindEmailSuccess(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",success result:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.getString("msg");
            int code = jsonObject.getInt("code");
            // Code 0 returns the address to the caller with result code 100 and closes the screen;
            // for example, a reply with code 0 and msg ok finishes with the email extra set.
            if (code == 0) {
                Intent intent = new Intent();
                intent.putExtra("email", email);
                getActivity().setResult(100, intent);
                getActivity().finish();
            } else if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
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
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 1000 * 2);
            } else {
                // Any other code shows the msg text from the server.
                if (msg == null) {
                    toast(getString(R.string.toast_email_fail));
                } else {
                    toast(msg);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a reply without msg or code, ends here with the generic failure
            // toast.
            toast(R.string.toast_email_fail);
        }
    }

    @Override
    public void loadBindEmailFail(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",fail result:" + result);
        // A transport failure shows the network toast; the result text is only logged.
        toast(R.string.toast_net_fail);
    }

}
