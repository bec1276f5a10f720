/*
 * Shows the signed-in user's profile page. On each resume it asks UserInformationPresenter for the
 * user's data with the stored auth token, and the success callback fills the name, the area text
 * and two round avatar views and keeps the data for the settings and avatar taps. Four response
 * codes instead show a toast and post a logout message. A scroll listener fades the small avatar
 * and title in as the page scrolls, and a delayed handler message fills the device count line.
 */
package com.lorranor.intelligence.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentMyBinding;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.presenter.user.UserInformationPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.utils.UserInformationUtils;
import com.lorranor.intelligence.view.activity.cloud.CloudDeviceActivity;
import com.lorranor.intelligence.view.activity.message.SystemMessageActivity;
import com.lorranor.intelligence.view.activity.share.MyShareActivity;
import com.lorranor.intelligence.view.activity.user.HelpActivity;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

public class MyFragment extends BaseFragment implements View.OnClickListener, IView.UserInformationView {

    private FragmentMyBinding binding;

    private UserInformationPresenter userInformationPresenter;

    /**
     * Data from the last successful load. It is cleared at the start of each success callback and
     * on failure, so it stays null until a reply has code 0 with data.
     */
    private UserInformationEntity.DataDTO userInformationData;

    //边界高度
    private int mHeight = 500;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userInformationPresenter = new UserInformationPresenter(this);

        initScrollView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume queues one what = 1 message two seconds later, so every return to this
        // fragment schedules another device count update.
        handler.sendEmptyMessageDelayed(1, 2000);
        if (null != userInformationPresenter) {
            userInformationPresenter.startLoadUserInformation(MyApplication.getAuthToken());
        }
    }

    private void initScrollView() {
        try {
            // Makes the background view as tall as the header dimension plus getScreenHeight(). A
            // NullPointerException here is swallowed and leaves the view at its layout height.
            int topHeight = getResources().getDimensionPixelSize(R.dimen.main_my_bg_height);
            ViewGroup.LayoutParams layoutParams = binding.view.getLayoutParams();
            layoutParams.height = topHeight + getScreenHeight();
            binding.view.setLayoutParams(layoutParams);
        } catch (NullPointerException ignored) {

        }

        binding.bounceScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly with the scroll offset: 0 at the top or above it, scrollY /
                // mHeight in between, and 1 from mHeight (500 px) on.
                if (scrollY <= 0) {
                    binding.ivMy.setAlpha(0f);
                    binding.llTitle.setAlpha(0f);
                } else if ((scrollY > 0) && (scrollY < mHeight)) {
                    // For example, scrollY 125 gives 125 / 500 = 0.25. The float cast keeps
                    // integer division from turning every in-between value into 0.
                    float scale = (float) scrollY / mHeight;
                    binding.ivMy.setAlpha(scale);
                    binding.llTitle.setAlpha(scale);
                } else {
                    binding.ivMy.setAlpha(1f);
                    binding.llTitle.setAlpha(1f);
                }
            }
        });
    }

    private void initListener() {
        binding.clShare.setOnClickListener(this);
        binding.clHelp.setOnClickListener(this);
        binding.clCloud.setOnClickListener(this);
        binding.ivMySet.setOnClickListener(this);
        binding.ivMyHeadPortrait.setOnClickListener(this);
        binding.ivMyMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The settings icon and the avatar both open the user information screen with the cached
        // data under "bean", which may be null. Each other view opens its screen without extras.
        switch (v.getId()) {
            //我的分享
            case R.id.cl_share:
                startActivity(new Intent(getContext(), MyShareActivity.class));
                break;

            //帮助中心
            case R.id.cl_help:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;

            //云服务
            case R.id.cl_cloud:
                startActivity(new Intent(getContext(), CloudDeviceActivity.class));
                break;
            case R.id.iv_my_set:
            case R.id.iv_my_head_portrait:
                intent = new Intent(getContext(), UserInformationActivity.class);
                intent.putExtra("bean", userInformationData);
                startActivity(intent);
                break;
            case R.id.iv_my_message:
                //系统消息
                intent = new Intent(getContext(), SystemMessageActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void loadUserInformationSuccess(UserInformationEntity entity) {
        LogUtils.d("Kestrel", "load user information success:" + entity.toString());
        // The whole update runs in a try, so a null code or a null getContext() ends it silently.
        try {
            userInformationData = null;
            if (null == entity) return;

            //判断是否登录异常【账号异地登录、账户被入黑等】
            Integer code = entity.getCode();
            // Each of these codes shows its own toast. A what = 100 message carrying the host
            // activity is then posted to LogoutUtils.logOutHandler with a 2 s delay, and no
            // profile views change.
            if ((code == 300009) || (code == 300006)
                    || (code == 300007) || (code == 300013)) {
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
                //退出到登录界面
                Message message = Message.obtain();
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                return;
            }

            // Only code 0 with non-null data updates the screen. With any other code the old views
            // stay, but the cached data is already null.
            if (entity.getCode() == 0 && null != entity.getData()) {
                UserInformationUtils.getUserInformationUtils().setUserInformationEntity(entity);

                userInformationData = entity.getData();
                // The nickname wins over the username, and whichever is shown is also saved
                // through SpUtils under MyApplication.USER_NAME. If both are empty, the name and
                // the saved value are left unchanged.
                if (!TextUtils.isEmpty(userInformationData.getNickname())) {
                    binding.tvName.setText(userInformationData.getNickname());
                    Context context = MyApplication.getContext();
                    SpUtils.getSpUtils(context, MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_NAME, userInformationData.getNickname());
                } else if (!TextUtils.isEmpty(userInformationData.getUsername())) {
                    binding.tvName.setText(userInformationData.getUsername());
                    Context context = MyApplication.getContext();
                    SpUtils.getSpUtils(context, MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_NAME, userInformationData.getUsername());
                }
                // The area line is always this fixed text, not a field of the response.
                String area = "浙江杭州";
                binding.tvNickName.setText(area);
                // Both avatar views get the same circle-cropped image: the URL with ic_user as
                // placeholder, or ic_user itself when the URL is empty. Glide.with(this) ties the
                // requests to this fragment's lifecycle.
                if (!TextUtils.isEmpty(userInformationData.getImgUrl())) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(getContext().getDrawable(R.mipmap.ic_user));

                    Glide.with(this).load(userInformationData.getImgUrl())
                            .centerCrop().transform(new GlideCircleTransform())
                            .apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(binding.ivMyHeadPortrait);

                    Glide.with(this).load(userInformationData.getImgUrl())
                            .centerCrop().transform(new GlideCircleTransform())
                            .apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(binding.ivMy);

                } else {
                    Glide.with(this).load(getContext().getDrawable(R.mipmap.ic_user))
                            .centerCrop().transform(new GlideCircleTransform()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(binding.ivMyHeadPortrait);

                    Glide.with(this).load(getContext().getDrawable(R.mipmap.ic_user))
                            .centerCrop().transform(new GlideCircleTransform()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(binding.ivMy);
                }
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public void loadUserInformationFail(String failMessage) {
        LogUtils.d("Kestrel", "load user information fail:" + failMessage);
        userInformationData = null;
        // The toast appears only while the fragment is added and shown to the user.
        if (isVisible()) {
            toast(R.string.toast_net_fail);
        }
    }

    /**
     * Only what = 1 is handled. It writes the device number followed by main_device_num, and any
     * exception, such as getString after detach, is swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    binding.tvPhone.setText(MyApplication.getDeviceNum() + getString(R.string.main_device_num));
                }
            } catch (Exception ignored) {
            }
        }
    };

}
