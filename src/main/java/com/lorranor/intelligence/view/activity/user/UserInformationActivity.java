/*
 * Shows the signed-in user's profile and lets the user change the avatar, open
 * ChangeInformationActivity for the other settings, or log out. The "bean" passed in the launching
 * intent fills the views and is forwarded to every settings screen, and edits that come back under
 * request code 100 are written back. An avatar change runs a fixed chain: the bottom dialog picks
 * camera or gallery, a permission check starts the matching intent, onActivityResult stores a
 * local file path in the path field and uploads it, a successful upload hands the returned string
 * to UpdateHeadPresenter, and a successful update redraws the avatar from that same path field.
 * Logout clears the push alias and the stored account values, then returns to LoginActivity
 * whether the server call succeeds or fails.
 */
package com.lorranor.intelligence.view.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityUserInformationBinding;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.presenter.account.LogoutPresenter;
import com.lorranor.intelligence.net.presenter.common.UpLoadPicPresenter;
import com.lorranor.intelligence.net.presenter.user.UpdateHeadPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.diy.GeneralDialog;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener, IView.LogoutView,
        IView.UpLoadPicView, IView.UpdateHeadView {

    /**
     * Set to this instance in onCreate so other code can reach this screen through a static
     * reference; onDestroy does not clear it.
     */
    public static Activity activity;

    private ActivityUserInformationBinding binding;

    /**
     * Each presenter is built with this activity as its view, so its results arrive through the
     * matching IView callbacks further down.
     */
    private LogoutPresenter logoutPresenter;
    private UpLoadPicPresenter upLoadPicPresenter;
    private UpdateHeadPresenter updateHeadPresenter;

    private GeneralDialog mGeneralDialog;

    /**
     * Profile read from the "bean" extra; it may be null. When it is null, initView is skipped and
     * the profile rows get no click handlers. ChangeInformationActivity results update its
     * nickname.
     */
    private UserInformationEntity.DataDTO userInformationData;

    /**
     * Local file of the chosen avatar. The gallery branch of onActivityResult and saveScreenShot
     * write it, and loadUpDateHeadSuccess reads it once the server accepts the new head image. It
     * must therefore still name the same file across the upload and update calls.
     */
    private String path;//允许空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // getSerializableExtra returns null when the launcher sent no "bean", which is the case
        // the null checks below handle.
        userInformationData = (UserInformationEntity.DataDTO) getIntent().getSerializableExtra("bean");

        logoutPresenter = new LogoutPresenter(this);
        upLoadPicPresenter = new UpLoadPicPresenter(this);
        updateHeadPresenter = new UpdateHeadPresenter(this);
        // Draws the default icon as a circle first, so the avatar slot is filled even when the
        // bean is null or has no image URL; initView may then replace it.
        Glide.with(this)
                .load(getDrawable(R.mipmap.ic_user))
                .centerCrop()
                .transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivHeadPortrait);


        initListener();
        if (userInformationData != null) {
            initView(userInformationData);
        }

        //初始化dialog
        initDialog();
    }

    private void initDialog() {
        // Bottom sheet with take-photo, pick-photo and cancel entries. All three ids are
        // registered as click views, and the callback dismisses the dialog after any of them, so
        // cancel needs no branch of its own.
        mGeneralDialog = new GeneralDialog.Builder<>()
                .layoutId(R.layout.dialog_head_portrait)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .addClickViews(R.id.tv_take, R.id.tv_photo, R.id.tv_cancel)
                .callbackClickOn(new GeneralDialog.OnClickCallback() {
                    @Override
                    public void onClick(GeneralDialog dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_take) {//拍照
                            // Type 1 passes through the camera permission check to startPhoto,
                            // which maps it to the capture intent with request code 514.
                            checkCameraPermission(1);
                        } else if (id == R.id.tv_photo) {//照片
                            // Type 2 leads to the gallery pick with request code 513 once storage
                            // permission is held.
                            checkWriterPermission(2);
                        }
                        dialog.dismiss();
                    }
                })
                .Build(this);
    }

    /**
     * Each text view is overwritten only when the bean's value is non-empty, so empty fields keep
     * whatever the layout shows. While the image URL loads, the default icon serves as the
     * placeholder.
     */
    private void initView(UserInformationEntity.DataDTO userInformationData) {
        //set head portrait
        if (!TextUtils.isEmpty(userInformationData.getImgUrl())) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(getDrawable(R.mipmap.ic_user));
            Glide.with(this)
                    .load(userInformationData.getImgUrl())
                    .centerCrop()
                    .transform(new GlideCircleTransform())
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.ivHeadPortrait);
        }

        if (!TextUtils.isEmpty(userInformationData.getNickname())) {
            binding.tvNickName.setText(userInformationData.getNickname());
        }
        if (!TextUtils.isEmpty(userInformationData.getPhone())) {
            binding.tvPhone.setText(userInformationData.getPhone());
        }
        if (!TextUtils.isEmpty(userInformationData.getEmail())) {
            binding.tvEmail.setText(userInformationData.getEmail());
        }
    }

    private void initListener() {
        //返回
        binding.ivBack.setOnClickListener(this);
        //退出登录
        binding.tvLogout.setOnClickListener(this);
        //注销账号
        binding.llCancellation.setOnClickListener(this);

        // Back, logout and account cancellation work without a profile. The rows below need the
        // bean, so they get no listener when it is null. This is what lets onClick call
        // userInformationData.getPhone() for the password row without a null check.
        if (userInformationData == null) {
            return;
        }
        //头像
        binding.llHeadPortrait.setOnClickListener(this);
        //昵称
        binding.llNickname.setOnClickListener(this);
        //手机号
        binding.llPhone.setOnClickListener(this);
        //修改密码
        binding.llChangePassword.setOnClickListener(this);
        //绑定邮箱
        binding.llBindEmail.setOnClickListener(this);
        //清空缓存
        binding.llClearCache.setOnClickListener(this);
        //隐私协议
        binding.llPrivacyAgreement.setOnClickListener(this);
        //关于
        binding.llAbout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_head_portrait://头像
                // Null only after onDestroy, since initDialog runs in onCreate.
                if (mGeneralDialog != null) {
                    mGeneralDialog.show();
                }
                break;
            case R.id.ll_nickname://昵称
                // Every settings row opens the same ChangeInformationActivity; only the "type"
                // string tells them apart.
                startChangeInformationActivity("nick_name", null);
                break;
            case R.id.ll_phone://手机号
                // The phone row has a listener but no action.
                break;
            case R.id.ll_change_password://修改密码
                // A non-empty phone goes along as the "date" extra so the password screen receives
                // it.
                if (!TextUtils.isEmpty(userInformationData.getPhone())) {
                    startChangeInformationActivity("change_password", userInformationData.getPhone());
                } else {
                    startChangeInformationActivity("change_password", null);
                }
                break;
            case R.id.ll_bind_email://绑定邮箱
                startChangeInformationActivity("bind_email", null);
                break;
            case R.id.ll_clear_cache://清空缓存
                startChangeInformationActivity("clear_cache", null);
                break;
            case R.id.ll_privacy_agreement://隐私协议
                startChangeInformationActivity("privacy_agreement", null);
                break;
            case R.id.ll_about://关于
                startChangeInformationActivity("about", null);
                break;
            case R.id.ll_cancellation://注销账号
                startChangeInformationActivity("cancellation", null);
                break;
            case R.id.tv_logout://退出登录
                // The result arrives in loadLogoutSuccess or loadLogoutFail, and both of them log
                // out locally.
                if (logoutPresenter != null) {
                    logoutPresenter.startLoadLogout(MyApplication.getAuthToken());
                } else {
                    toast(R.string.toast_logout_fail);
                }
                break;
        }
    }

    //调用摄像头和相册
    public void startPhoto(int type) {
        // Request codes 514 and 513 route the result to the camera and gallery branches of
        // onActivityResult. A type other than 1 or 2 starts nothing.
        if (type == 1) {//拍照
            // No output URI is given, so the camera app returns only a small bitmap in the "data"
            // extra, which onActivityResult saves to a file itself.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 514);
        } else if (type == 2) {//照片
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 513);
        }
    }

    public void checkCameraPermission(int cameraType) {
        // Camera and storage are requested together under code 260, because saveScreenShot writes
        // the captured bitmap to external storage.
        String[] checkPermission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks the two permissions one after the other. If either is missing, both are
            // requested and onRequestPermissionsResult starts the camera once both are granted.
            // Only when both are already held does it start the capture directly.
            if (ActivityCompat.checkSelfPermission(UserInformationActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {//没有权限
                requestPermissions(checkPermission, 260);//授权
            } else {
                if (ActivityCompat.checkSelfPermission(UserInformationActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {//没有权限
                    requestPermissions(checkPermission, 260);//授权
                } else {
                    //有权限
                    startPhoto(cameraType);
                }
            }
        }
    }

    public void checkWriterPermission(int photoType) {
        // Gallery access needs only storage permission, requested under code 258.
        String[] checkPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(UserInformationActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {//没有权限
                requestPermissions(checkPermission, 258);//授权
            } else {
                //有权限
                startPhoto(photoType);
            }
        }
    }

    /**
     * Launches the settings screen under request code 100 so returned edits reach
     * onActivityResult. "type" selects the screen, the phone is attached as "date" only when
     * non-empty, and the bean only when present.
     */
    public void startChangeInformationActivity(String jumpFlag, String phone) {
        Intent intent = new Intent(this, ChangeInformationActivity.class);
        intent.putExtra("type", jumpFlag);
        if (!TextUtils.isEmpty(phone)) {//手机号修改密码
            intent.putExtra("date", phone);
        }

        if (userInformationData != null) {
            intent.putExtra("bean", userInformationData);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes match the requests made in checkCameraPermission and checkWriterPermission.
        // For 260, grantResults must have at least two entries and both must be granted, in the
        // order CAMERA then storage used when requesting. A denial of either shows the camera
        // toast. The result restarts type 1 or 2 directly rather than the type passed in, which
        // both current callers use anyway.
        switch (requestCode) {
            case 260: //读取摄像头权限
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) { //授权成功
                    startPhoto(1);
                } else {
                    toast(R.string.toast_open_camera);
                }
                break;
            case 258://读写权限
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //授权成功
                    startPhoto(2);
                } else {
                    toast(R.string.toast_open_file);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only case 100 ignores resultCode. It reads the extras directly, and a missing intent or
        // missing extras throw into the empty catch, so a settings screen that returns nothing
        // changes nothing here.
        switch (requestCode) {
            case 100://修改相关信息
                try {
                    String nickName = data.getExtras().getString("nickName");
                    if (!TextUtils.isEmpty(nickName)) {
                        // Updating the bean too means later launches of the settings screen carry
                        // the new nickname; the email is only shown, not stored in the bean.
                        this.userInformationData.setNickname(nickName);
                        binding.tvNickName.setText(nickName);
                    }
                    String email = data.getExtras().getString("email");
                    if (!TextUtils.isEmpty(email)) {
                        binding.tvEmail.setText(email);
                    }
                } catch (Exception e) {

                }
                break;
            case 513://照片
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = null;
                    try {
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column, keeps it in the path field for the later avatar redraw, and
                        // uploads it with type "USER_HEAD_IMG". A failed query or missing column
                        // ends in the catch, which only prints the trace, so nothing is uploaded.
                        selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        upLoadPicPresenter.startLoadUpLoadPic(path, "USER_HEAD_IMG");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 514://摄像

                if (resultCode == RESULT_OK) {
                    // This local path shadows the field. The field itself is set inside
                    // saveScreenShot, and that is the value loadUpDateHeadSuccess later reads.
                    String path = "";
                    try {
                        Bundle bundle = data.getExtras();
                        // The thumbnail from the camera app. If the extra is missing, the null
                        // bitmap makes compress throw inside saveScreenShot; that exception is
                        // caught there and turns into a null return.
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        path = saveScreenShot(bitmap);
                        // saveScreenShot returns null when writing fails, which is reported as a
                        // permissions problem instead of uploading.
                        if (TextUtils.isEmpty(path)) {
                            toast(R.string.toast_check_permissions);
                        } else {
                            upLoadPicPresenter.startLoadUpLoadPic(path, "USER_HEAD_IMG");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the external storage root, named by the current
     * time in milliseconds so each capture gets a new file. On success it records the path in the
     * field, asks the media scanner to index the file, and returns the path. Any exception is
     * logged and null is returned, leaving the field unchanged.
     */
    private String saveScreenShot(Bitmap bitmap) {
        String filePath = "";
        String sdCardPath = Environment.getExternalStorageDirectory().toString();
        File file = new File(sdCardPath, System.currentTimeMillis() + ".JPEG");
        filePath = file.getPath();
        try {
            // The stream is closed in finally so a failing compress does not leave the file open;
            // the exception still reaches the outer catch.
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            this.path = filePath;

            // The scan broadcast makes the new file visible to gallery apps through the media
            // store.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            return filePath;
        } catch (Exception e) {
            LogUtils.d("HuaMu", "save pic fail:" + e.getMessage());
            return null;
        }
    }

    //退出登录-------------------------------------------------------------------------------------------------

    @Override
    public void loadLogoutSuccess(LogoutEntity logoutEntity) {
        LogUtils.d("HuaMu", "logout success:" + logoutEntity.toString());

        try {
            // Local cleanup drops the push alias with sequence 1 and removes the four stored
            // account entries. It then opens LoginActivity and finishes this screen and, when its
            // static reference is set, the main screen. loadLogoutFail repeats the same steps, so
            // the user is logged out locally even when the server call fails.
            JPushInterface.deleteAlias(this, 1);

            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpAuthToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpQliToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpJPushId());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.USER_NAME);

            startActivity(new Intent(this, LoginActivity.class));
            finish();
            //退出mainActivity
            if (MainActivity.activity != null) {
                MainActivity.activity.finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadLogoutFail(String error) {
        LogUtils.d("HuaMu", "logout fail:" + error);

        try {
            JPushInterface.deleteAlias(this, 1);

            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpAuthToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpQliToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.getSpJPushId());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                    .removeValue(MyApplication.USER_NAME);

            startActivity(new Intent(this, LoginActivity.class));
            finish();
            //退出mainActivity
            if (MainActivity.activity != null) {
                MainActivity.activity.finish();
            }
        } catch (Exception e) {
            // Unlike the success path, which swallows errors, a failure during cleanup is shown to
            // the user as a toast.
            toast(e.getMessage());
        }
    }

    //upload pic------------------------------------------------------------------------------------------
    @Override
    public void loadUpLoadPicSuccess(UpLoadPicEntity upLoadPicEntity) {
        LogUtils.d("HuaMu", "up load pic:" + upLoadPicEntity);

        // A null response counts as an upload failure.
        if (upLoadPicEntity == null) {
            toast(R.string.toast_upload_img_fail);
            return;
        }

        //判断token
        Integer code = upLoadPicEntity.getCode();
        // Each of these four codes shows its own toast. It then posts a message with what 100 and
        // this activity as obj to LogoutUtils.logOutHandler, delayed 2000 ms, and no head update
        // is attempted.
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
            LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
            return;
        }

        //判断data
        if (upLoadPicEntity.getData() == null) {
            toast(R.string.toast_upload_img_fail);
            return;
        }

        //判断数据
        if (upLoadPicEntity.getCode() == 0) {
            if (!TextUtils.isEmpty(upLoadPicEntity.getData())) {
                updateHeadPresenter.startLoadUpdateHead(MyApplication.getAuthToken(), upLoadPicEntity.getData());
            } else {
                toast(R.string.toast_upload_img_fail);
            }
        } else {
            if (!TextUtils.isEmpty(upLoadPicEntity.getMsg())) {
                toast(upLoadPicEntity.getMsg());
            } else {
                toast(R.string.toast_upload_img_fail);
            }
        }
    }

    @Override
    public void loadUpLoadPicFail(String error) {
        LogUtils.d("HuaMu", "up load pic:" + error);
        toast(R.string.toast_upload_img_fail);
    }

    //更新头像//-------------------------------------------------------------------------------------------------

    @Override
    public void loadUpDateHeadSuccess(UpdateHeadEntity updateHeadEntity) {
        LogUtils.d("HuaMu", "update head success:" + updateHeadEntity);

        try {
            // The null and code checks follow the same pattern as the upload response, and any
            // exception in this method is swallowed by the outer catch.
            if (updateHeadEntity == null) {
                toast(R.string.toast_change_head_fail);
                return;
            }

            //判断token
            Integer code = updateHeadEntity.getCode();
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
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                return;
            }

            //判断数据
            if (updateHeadEntity.getCode() == 0) {//更新成功
                if (!TextUtils.isEmpty(path)) {
                    // The later load(bitmap) replaces the load(path) model in the same Glide
                    // request builder, so the decoded bitmap is what gets drawn.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    Glide.with(this)
                            .load(path)
                            .centerCrop()
                            .load(bitmap)
                            .transform(new GlideCircleTransform())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(binding.ivHeadPortrait);
                }
            } else {
                toast(R.string.toast_change_head_fail);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadUpDateHeadFail(String error) {
        LogUtils.d("HuaMu", "update head fail" + error);
        toast(R.string.toast_change_head_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled and dropped on destroy so it is not left attached to the
        // finished activity's window.
        if (mGeneralDialog != null) {
            mGeneralDialog.cancel();
            mGeneralDialog = null;
        }
    }
}
