/*
 * Confirms that a binding succeeded and shows the phone from the "phone" intent extra with its
 * middle digits masked. Either the close icon or the button opens MainActivity and closes this
 * screen.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityAlreadyBindBinding;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;

/**
 * 已添加成功
 */
public class AlreadyBindActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAlreadyBindBinding binding;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlreadyBindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        phone = getIntent().getStringExtra("phone");
        initData();
        initListener();
    }

    /**
     * 加载数据
     */
    private void initData() {
        try {
            LogUtils.d("HuaMu", "phone:" + phone);
            // Keeps the first three characters and everything from index 7 on, with four asterisks
            // between them: "12345678901" becomes "123****8901". A null phone or one shorter than
            // seven characters throws, and the catch leaves the label unchanged.
            String phoneS = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            binding.tvBindAccount.setText(getString(R.string.change_user_information_password_send) + phoneS);
        } catch (Exception exception) {

        }
    }

    private void initListener() {

        //关闭跳转
        binding.ivClose.setOnClickListener(this);
        binding.btKnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_know:
            case R.id.iv_close:
                try {
                    // MainActivity is started before this screen finishes, and both click targets
                    // take the same path.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } catch (Exception exception) {

                }
                break;
        }
    }
}
