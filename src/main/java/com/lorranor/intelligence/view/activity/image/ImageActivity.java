/*
 * Shows one image enlarged and closes when the close button is tapped. onCreate reads the "url"
 * and "secretkey" extras, then initData fills ivShow. An empty url shows the placeholder.
 * Otherwise QilManager fetches the cloud image with the key and AES128, and its callback loads the
 * returned bitmap, or the placeholder when the result is null or the fetch fails.
 */
package com.lorranor.intelligence.view.activity.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityImageBinding;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.manager.QilManager;

/**
 * 图片放大展示的页面
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {
    //布局
    private ActivityImageBinding binding;
    //入参
    //图片的地址
    private String url;
    //图片加密的Key
    private String secretKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Extra keys are case-sensitive: the key is read from "secretkey", all lower case.
        url = getIntent().getStringExtra("url");
        secretKey = getIntent().getStringExtra("secretkey");
        // initData uses binding.ivShow, so it must run after the layout is inflated above.
        initData();
        initListener();
    }


    private void initListener() {
        //关闭
        binding.ivClose.setOnClickListener(this);
    }

    private void initData() {
        try {

            if (TextUtils.isEmpty(url)) {
                Glide.with(ImageActivity.this)
                        .load(getDrawable(R.mipmap.ic_bg_placeholder_figure))
                        .into(binding.ivShow);
            } else {
                // The fetch is asynchronous, so ivShow is filled later from the callback, not
                // before initData returns.
                QilManager.getInstance().getCloudImageWithMessageURLString(url, secretKey, Encrypt.AES128, new OnGetCloudImageCallback() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        if (result != null) {
                            // Both callbacks pass Glide the application context, which ties these
                            // loads to the application's lifecycle instead of this activity's.
                            Glide.with(MyApplication.getContext()).load(result).into(binding.ivShow);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load(MyApplication.getContext().getDrawable(R.mipmap.ic_bg_placeholder_figure))
                                    .into(binding.ivShow);
                        }
                    }

                    // A failed fetch shows the same placeholder as a null bitmap, so the user sees
                    // no error.
                    @Override
                    public void onFailed(Exception exception) {
                        Glide.with(MyApplication.getContext())
                                .load(MyApplication.getContext().getDrawable(R.mipmap.ic_bg_placeholder_figure))
                                .into(binding.ivShow);
                    }
                });

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        // The close button is the only view registered with this listener.
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }
}
