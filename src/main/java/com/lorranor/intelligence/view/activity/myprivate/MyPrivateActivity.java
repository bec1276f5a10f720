/*
 * Shows the privacy consent screen: declining closes it, accepting saves a consent flag through
 * SpUtils and opens LoginActivity, and the two agreement links open AgreementActivity. Each link
 * builds an AgreementEntity from a string resource title plus the matching text from the
 * AgreementsEntity singleton, then hands it to startAgreementActivity, which sends it under the
 * extra key agreement.
 */
package com.lorranor.intelligence.view.activity.myprivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityMyPrivateBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;

/**
 * 描述: 隐私政策
 */
public class MyPrivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before initListener runs, because the click listeners are attached
     * through this binding.
     */
    private ActivityMyPrivateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyPrivateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();

    }

    private void initListener() {
        binding.tvNo.setOnClickListener(this);
        binding.tvYes.setOnClickListener(this);
        binding.tvYh.setOnClickListener(this);
        binding.tvYs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four views bound in initListener route here; any other id falls to the empty
        // default.
        switch (v.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                // Stores true under PRIVATE_NAME in the ACCOUNT_NAME store; this activity is not
                // finished, so pressing back on the login screen returns here.
                SpUtils.getSpUtils(MyApplication.getContext(),MyApplication.ACCOUNT_NAME).putValue(MyApplication.PRIVATE_NAME,true);
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_ys:
                AgreementEntity agreementEntity =  new AgreementEntity(getString(R.string.login_tv_user_private_agreement), AgreementsEntity.getInstance().getPrivateAgreement());
                startAgreementActivity(agreementEntity);
                break;
            case R.id.tv_yh:
                AgreementEntity agreementEntityYh =  new AgreementEntity(getString(R.string.login_tv_user_agreement), AgreementsEntity.getInstance().getServiceAgreement());
                startAgreementActivity(agreementEntityYh);
                break;
            default:
                break;
        }
    }

    private void startAgreementActivity(AgreementEntity agreementEntity) {
        Intent intent = new Intent(this, AgreementActivity.class);
        // The key agreement is the one AgreementActivity reads; both agreement links share this
        // single launch path.
        intent.putExtra("agreement", agreementEntity);
        startActivity(intent);
    }

}
