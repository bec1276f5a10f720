/*
 * Runs a help screen where the user reads one of three help topics or sends written feedback with
 * up to three attached pictures. onCreate builds the presenters, fills both lists and wires the
 * listeners. Sending checks the text and then either posts the feedback at once or uploads every
 * picture first. Upload callbacks collect the returned values in uploadList and count them in
 * uploadNum, and only when the count matches fileList do they post the feedback with the joined
 * values. The feedback callback either finishes the screen or clears the form.
 */
package com.lorranor.intelligence.view.activity.user;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivityHelpBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.user.FeedBackEntity;
import com.lorranor.intelligence.net.presenter.common.UpLoadPicPresenter;
import com.lorranor.intelligence.net.presenter.user.FeedBackPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.AgreementAdapter;
import com.lorranor.intelligence.view.adapter.OpinionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own views, for both adapters and for both presenters, so every
 * result comes back here.
 */
public class HelpActivity extends BaseActivity
        implements MyInterface.ItemOnClickListener, View.OnClickListener, MyInterface.ItemTypeOnClickListener, IView.UpLoadPicView, IView.FeedBackView {

    private ActivityHelpBinding binding;

    private AgreementAdapter agreementAdapter;
    private OpinionAdapter adapter;
    /**
     * Picked images, shared by reference with the grid adapter, so every change here must be
     * followed by notifyDataSetChanged; onClick(type, index) stops it from growing past three
     * entries.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private List<AgreementEntity> agreementList;
    /**
     * Request code that links the picker started in onClick(type, index) to the check in
     * onActivityResult.
     */
    private static final int IMAGE_CODE = 0x100;
    private UpLoadPicPresenter upLoadPicPresenter;
    private FeedBackPresenter feedBackPresenter;
    /**
     * Values returned by successful uploads, in the order the responses arrive, which need not
     * match the order of fileList.
     */
    private List<String> uploadList;
    /**
     * Count of successful uploads in the current send; it is compared with fileList.size() to
     * decide when every picture is done.
     */
    private int uploadNum = 0;
    private String url = "https://www.baidu.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        upLoadPicPresenter = new UpLoadPicPresenter(this);
        // Both presenters report back to this activity through the IView callbacks below.
        feedBackPresenter = new FeedBackPresenter(this);
        initData();

        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.btConnect.setOnClickListener(this);
        binding.etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length before the limit text, so 25 typed characters give "25"
                // followed by the help_context_max string.
                binding.tvTvMaxNum.setText(s.length() + getString(R.string.help_context_max));
            }
        });
    }

    private void initData() {
        uploadList = new ArrayList<>();
        agreementList = new ArrayList<>();
        // Each topic pairs a title string with the matching content from the AgreementsEntity
        // singleton; the list position is the index that onItemClick receives.
        agreementList.add(new AgreementEntity(getString(R.string.add_one_no), AgreementsEntity.getInstance().getRedLightNotFlash()));
        agreementList.add(new AgreementEntity(getString(R.string.add_two_methods), AgreementsEntity.getInstance().getAboutWifi()));
        agreementList.add(new AgreementEntity(getString(R.string.add_one_no_sound), AgreementsEntity.getInstance().getNoSound()));

        agreementAdapter = new AgreementAdapter(this, agreementList);
        agreementAdapter.setListener(this);
        binding.recyclerView.setAdapter(agreementAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the same fileList instance, so adding or removing here changes what the
        // grid shows.
        adapter = new OpinionAdapter(this, fileList);
        adapter.setListener(this);
        binding.recyclerViewOpinion.setAdapter(adapter);
        // Three columns, so the maximum of three pictures fits in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.recyclerViewOpinion.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_connect:
                try {
                    String opinion = binding.etOpinion.getText().toString();
                    // Empty text is refused first with its own toast; 9 characters gets past this
                    // check but is refused by the next one.
                    if (TextUtils.isEmpty(opinion)) {
                        toast(R.string.toast_input_opinion);
                        return;
                    }
                    if (opinion.length() < 10) {
                        toast(R.string.toast_input_opinion_min);
                        return;
                    }
                    // With no pictures there is nothing to upload, so the feedback goes out
                    // directly with null in place of the picture list.
                    if (fileList.size() == 0) {
                        feedBackPresenter.startLoadFeedBack(MyApplication.getAuthToken(), binding.etOpinion.getText().toString(), null);
                    } else {
                        // Reset the counter and the collected values so results from an earlier
                        // send do not count toward this one.
                        uploadNum = 0;
                        uploadList.clear();
                        for (int i = 0; i < fileList.size(); i++) {
                            File file = fileList.get(i);
                            // Starts one upload per file without waiting; each one answers
                            // separately through loadUpLoadPicSuccess or loadUpLoadPicFail.
                            upLoadPicPresenter.startLoadUpLoadPic(file.getPath(),"USER_FEEDBACK_IMG");
                        }
                    }


                } catch (NullPointerException e) {

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, so the picture list stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Resolves the picked content URI to a file path by querying the
                        // MediaStore DATA column.
                        Uri originUri = data.getData();  //获取图片的路径
                        //获取图片路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(originUri, proj, null, null, null);
                        String path;
                        try {
                            // The cursor is closed in finally even when reading the column throws;
                            // any error is then caught below and only logged, so no picture is
                            // added.
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        } finally {
                            cursor.close();
                        }
                        // After adding, the counter shows the new size, e.g. a second picture
                        // shows "2" followed by the help_image_max string.
                        fileList.add(new File(path));
                        adapter.notifyDataSetChanged();
                        binding.tvIvMaxNum.setText(fileList.size() + getString(R.string.help_image_max));
                    } catch (Exception e) {
                        LogUtils.e("AppLog", "选取图片error:" + e.getMessage());
                    }

                }
            });

        }
    }

    @Override
    public void onItemClick(int index) {
        try {
            // Opens the chosen topic; a NullPointerException is caught and only shows a retry
            // toast.
            AgreementEntity agreementEntity = agreementList.get(index);
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("agreement", agreementEntity);
            startActivity(intent);
        } catch (NullPointerException e) {
            toast(R.string.toast_again);
        }
    }

    @Override
    public void onClick(int type, int index) {
        // Type 0 removes the picture at index; type 1 asks to add one.
        if (type == 0) {
            fileList.remove(index);
            adapter.notifyDataSetChanged();
            binding.tvIvMaxNum.setText(fileList.size() + getString(R.string.help_image_max));
        } else if (type == 1) {
            // A fourth picture is refused with a toast before the picker opens.
            if (fileList.size() >= 3) {
                toast(R.string.help_image_max_title);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, IMAGE_CODE);
        }
    }

    @Override
    public void loadUpLoadPicSuccess(UpLoadPicEntity entity) {
        LogUtils.d("AppLog", "load upload pic success:" + entity.toString());
        try {
            Integer code = entity.getCode();
            // These four codes each show their own toast and then send a message, with this
            // activity as its obj, to the logout handler after 2000 ms; the method then returns
            // without counting the upload.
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
        } catch (Exception e) {
        }
        // Only code 0 counts as an uploaded picture; any other code shows the failure toast and
        // adds nothing.
        if (entity.getCode() == 0) {
            uploadNum++;
            uploadList.add(entity.getData());
            // The feedback is posted only once the count equals the number of picked files, e.g.
            // after the second success when two pictures were picked.
            if (uploadNum == fileList.size()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < uploadList.size(); i++) {
                    String uploadedUrl = uploadList.get(i);
                    // Joins the values with commas and no comma at the end, so values a, b and c
                    // become "a,b,c".
                    if (i != uploadList.size() - 1) {
                        builder.append(uploadedUrl + ",");
                    } else {
                        builder.append(uploadedUrl);
                    }
                }
                LogUtils.d("AppLog", "urls:" + builder.toString());
                // The text is read again from the field at this point, so it is whatever the field
                // holds when the last upload answers.
                feedBackPresenter.startLoadFeedBack(MyApplication.getAuthToken(), binding.etOpinion.getText().toString(), builder.toString());
            }
        } else {
            toast(R.string.help_feedback_fail);
        }

    }

    @Override
    public void loadUpLoadPicFail(String message) {
        LogUtils.d("AppLog", "load upload pic fail:" + message);
        // Only reports the failure; uploadNum is left unchanged, so this send cannot reach the
        // count that posts the feedback.
        toast(R.string.help_feedback_fail);
    }

    @Override
    public void loadFeedBackSuccess(FeedBackEntity entity) {
        LogUtils.d("AppLog", "load feed back success:" + entity.toString());
        try {
            Integer code = entity.getCode();
            // Same handling of the four codes as in loadUpLoadPicSuccess.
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
            // Code 0 means the feedback was accepted: confirm and close the screen.
            if(entity.getCode() == 0){
                toast(R.string.help_feedback_success);
                finish();
                return;
            }
            // Any other code shows the server message when there is one, then clears the text and
            // the pictures and resets the picture counter to 0.
            if(!TextUtils.isEmpty(entity.getMsg())){
                toast(entity.getMsg());
            }
            binding.etOpinion.setText("");
            fileList.clear();
            adapter.notifyDataSetChanged();
            binding.tvIvMaxNum.setText(fileList.size() + getString(R.string.help_image_max));
        } catch (Exception e) {
        }

    }

    @Override
    public void loadFeedBackFail(String message) {
        LogUtils.d("AppLog", "load feed back fail:" + message);
        // Only a toast; the typed text and the picked pictures stay so the user can send again.
        toast(R.string.help_feedback_fail);
    }
}
