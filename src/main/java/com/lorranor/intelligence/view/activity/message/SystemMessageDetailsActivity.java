/*
 * Shows one message by id and lets the user delete it. onCreate reads "messageId". If the id is
 * non-zero, it creates the details, read and delete presenters and requests the details. A details
 * result with code 0 fills the title, content and time, then sends the read request. The delete
 * button sends the delete request, and a result with code 0 toasts and finishes back to the list,
 * which reloads in its onResume. The details, read and delete results check the same four session
 * codes, which toast and post a delayed logout message before any other handling.
 */
package com.lorranor.intelligence.view.activity.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivitySystemMessageDetailsBinding;
import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.net.presenter.message.MessageDeletePresenter;
import com.lorranor.intelligence.net.presenter.message.MessageDetailsPresenter;
import com.lorranor.intelligence.net.presenter.message.MessageReadPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;

/**
 * Each presenter is constructed with this activity, which implements the details, read and delete
 * view interfaces.
 */
public class SystemMessageDetailsActivity extends BaseActivity implements IView.MessageDetailsView, View.OnClickListener, IView.MessageReadView, IView.MessageDeleteView {

    //布局
    private ActivitySystemMessageDetailsBinding binding;
    //需要输入的参数


    //消息id
    private long messageId;
    //数据请求
    //消息详情
    private MessageDetailsPresenter messageDetailsPresenter;
    /**
     * The read and delete presenters are created only when messageId is non-zero; otherwise they
     * stay null, hence the null checks before each use.
     */
    private MessageReadPresenter messageReadPresenter;
    private MessageDeletePresenter messageDeletePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布局
        binding = ActivitySystemMessageDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //获取参数
        messageId = getIntent().getLongExtra("messageId", 0);
        LogUtils.d("HuaMu", "messageId:" + messageId);
        // getLongExtra returns the default 0 when the extra is absent, so 0 means no id. The toast
        // is shown, no request is made, and the screen stays open with an empty layout.
        if (messageId == 0) {
            toast(R.string.toast_again);
        } else {
            //初始化数据
            messageDetailsPresenter = new MessageDetailsPresenter(SystemMessageDetailsActivity.this);
            messageReadPresenter = new MessageReadPresenter(SystemMessageDetailsActivity.this);
            messageDeletePresenter = new MessageDeletePresenter(SystemMessageDetailsActivity.this);
            // The id is sent as a decimal string, for example 42 becomes "42"; the delete and read
            // requests build it the same way.
            messageDetailsPresenter.startLoadMessageDetails(MyApplication.getAuthToken(), messageId + "");
        }
        // Listeners are attached in both branches, so back still works when the id is missing.
        initListener();
    }

    private void initListener() {
        //点击返回
        binding.ivBack.setOnClickListener(this);
        binding.btDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.bt_delete) {
            // Null when messageId was 0, so the tap then does nothing.
            if (messageDeletePresenter != null) {
                messageDeletePresenter.startLoadDelete(MyApplication.getAuthToken(), messageId + "");
            }
        }

    }

    @Override
    public void loadMessageDetailsSuccess(MessageDetailsEntity entity) {
        LogUtils.d("HuaMu", "load message details succes:" + entity);
        if (entity == null) {
            toast(R.string.toast_again);
            return;
        }
        Integer code = entity.getCode();

        // These four codes stop processing before the data is read, so the text stays empty and no
        // read request is sent.
        if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
            //跳转到登录页面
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
            message.obj = SystemMessageDetailsActivity.this;
            message.what = 100;
            LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
            return;
        }
        //解析数据
        if (entity.getData() == null) {
            toast(R.string.toast_again);
            return;
        }
        try {
            if (entity.getCode() == 0) {

                MessageDetailsEntity.DataDTO data = entity.getData();
                binding.tvMessageName.setText(data.getTitle());
                binding.tvMessageContext.setText(data.getContent());
                binding.tvMessageTime.setText(SdfUtils.formatAll(data.getCreated()));
                //请求已读
                if (messageReadPresenter != null) {
                    // The read request is sent only after the message has been shown, once per
                    // successful details load.
                    messageReadPresenter.startLoadMessageRead(MyApplication.getAuthToken(), messageId + "");
                }

            } else {
                toast(R.string.toast_again);
            }
        } catch (NullPointerException e) {

        }


    }

    @Override
    public void loadMessageDetailsFail(String error) {
        LogUtils.d("HuaMu", "load message details fail:" + error);
        toast(R.string.toast_again);
    }

    @Override
    public void loadMessageReadSuccess(MessageReadEntity entity) {
        LogUtils.d("HuaMu", "load message read succes:" + entity.toString());
        try {
            Integer code = entity.getCode();

            // Only the four session codes are handled on a read result; otherwise nothing on
            // screen changes.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                //跳转到登录页面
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
                message.obj = SystemMessageDetailsActivity.this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                return;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void loadMessageReadFail(String error) {
        // A failed read is only logged; the shown message stays and no toast appears.
        LogUtils.d("HuaMu", "load message read fail:" + error);
    }

    @Override
    public void loadMessageDeleteSuccess(MessageDeleteEntity entity) {
        LogUtils.d("HuaMu", "load message delete fail:" + entity.toString());
        try {
            Integer code = entity.getCode();

            // A session code returns before the code 0 check below, so the delete is neither
            // confirmed nor reported as failed.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                //跳转到登录页面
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
                message.obj = SystemMessageDetailsActivity.this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                return;
            }
        } catch (Exception e) {

        }
        // Code 0 confirms the delete and closes this screen; SystemMessageActivity then reloads
        // page 1 in onResume without the deleted message.
        if (entity.getCode() == 0) {
            toast(R.string.toast_delete_success);
            //跳转消息列表
            finish();
        } else {
            toast(R.string.toast_delete_fail);
        }
    }

    @Override
    public void loadMessageDeleteFail(String error) {
        LogUtils.d("HuaMu", "load message delete fail:" + error);
        // The screen stays open after a failed request, so the user can tap delete again.
        toast(R.string.toast_delete_fail);
    }
}
