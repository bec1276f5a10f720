/*
 * Shows the agreement screen. It only inflates its layout through view binding and returns the
 * root, with no listeners or data loading.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranor.intelligence.databinding.FragmentPrivacyAgreementBinding;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * 查看协议
 */
public class PrivacyAgreementFragment extends BaseFragment {

    private FragmentPrivacyAgreementBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentPrivacyAgreementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
