/*
 * Shows one user-settings screen inside a single frame, chosen by the "type" intent extra.
 * onCreate reads three extras, builds the matching fragment and sets the page title. The user data
 * bean goes only to the nickname screen and the "date" string only to the password screen.
 * changeFragment then places that fragment in frame_change. The back icon is the only click target
 * and closes the activity.
 */
package com.lorranor.intelligence.view.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityChangeInformationBinding;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.fragment.user.AboutFragment;
import com.lorranor.intelligence.view.fragment.user.CancellationFragment;
import com.lorranor.intelligence.view.fragment.user.ClearCacheFragment;
import com.lorranor.intelligence.view.fragment.user.EmailFragment;
import com.lorranor.intelligence.view.fragment.user.NickNameFragment;
import com.lorranor.intelligence.view.fragment.user.PassWordFragment;
import com.lorranor.intelligence.view.fragment.user.PrivacyAgreementFragment;

/**
 * 修改信息页面
 */
public class ChangeInformationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChangeInformationBinding binding;

    /**
     * Raw "type" extra. Each comparison calls equals on the literal, so a null type matches no
     * branch instead of throwing.
     */
    private String type;
    /**
     * Used only by the change_password branch, which passes it to PassWordFragment unchanged.
     */
    private String date;

    /**
     * Cast from the "bean" Serializable extra. If the extra is absent this is null and is still
     * handed to NickNameFragment. If the extra holds another type, the cast throws
     * ClassCastException.
     */
    private UserInformationEntity.DataDTO userInformationData;

    /**
     * At most one of these seven fields is ever assigned, the one matching type. The rest stay
     * null for the life of the activity.
     */
    private NickNameFragment nickNameFragment;
    private CancellationFragment cancellationFragment;
    private ClearCacheFragment clearCacheFragment;
    private PassWordFragment passWordFragment;
    private EmailFragment emailFragment;
    private PrivacyAgreementFragment privacyAgreementFragment;
    private AboutFragment aboutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeInformationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        userInformationData = (UserInformationEntity.DataDTO) getIntent().getSerializableExtra("bean");

        // The "type" extra picks exactly one fragment. A missing or unknown type adds none and
        // leaves the frame empty. Each branch sets the page's title.
        if ("nick_name".equals(type)) {
            nickNameFragment = new NickNameFragment(userInformationData);
            binding.tvTitle.setText(R.string.me_change_nickname);
            changeFragment(nickNameFragment);
        } else if ("cancellation".equals(type)) {
            cancellationFragment = new CancellationFragment();
            binding.tvTitle.setText(R.string.user_information_cancellation);
            changeFragment(cancellationFragment);
        } else if ("change_password".equals(type)) {
            passWordFragment = new PassWordFragment(date);
            binding.tvTitle.setText(R.string.me_change_password);
            changeFragment(passWordFragment);
        } else if ("bind_email".equals(type)) {
            emailFragment = new EmailFragment();
            binding.tvTitle.setText(R.string.me_bind_email);
            changeFragment(emailFragment);
        } else if ("clear_cache".equals(type)) {
            clearCacheFragment = new ClearCacheFragment();
            binding.tvTitle.setText(R.string.clear_cache_title);
            changeFragment(clearCacheFragment);
        } else if ("privacy_agreement".equals(type)) {
            privacyAgreementFragment = new PrivacyAgreementFragment();
            binding.tvTitle.setText(R.string.agreement_private);
            changeFragment(privacyAgreementFragment);
        } else if ("about".equals(type)) {
            aboutFragment = new AboutFragment();
            binding.tvTitle.setText(R.string.about_title);
            changeFragment(aboutFragment);
        }

        binding.ivBack.setOnClickListener(this);
    }

    /**
     * 跳转fragment
     */
    public void changeFragment(Fragment fragment) {
        // Guards callers passing a fragment that was never built; the frame is then left as it is.
        if (fragment == null) {
            return;
        }
        // replace removes whatever fragment is already in frame_change, so a second call swaps
        // screens rather than stacking them. No back-stack entry is added, so Back does not return
        // to an earlier fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_change, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered with this listener, so other ids never reach here.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


}
