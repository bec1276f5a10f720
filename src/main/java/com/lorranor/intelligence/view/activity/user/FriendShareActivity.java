/*
 * Shows the devices shared with one friend and lets the user rename that friend, cancel a single
 * share, or delete the friend. The friend's id and alias come from the Intent, and the share list
 * is loaded on start. Each action goes through its own presenter and comes back through an IView
 * callback. Deleting a friend first cancels every listed share, counts the successful cancel
 * responses, and deletes the friend once that count equals the number of cancels sent; with an
 * empty list it deletes the friend directly. The fields menuPosition, friendShareList,
 * cancelShareNum, cancelShareTotal and isDeleteFriend carry state between the click handlers and
 * these callbacks.
 */
package com.lorranor.intelligence.view.activity.user;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivityShareFriendBinding;
import com.lorranor.intelligence.databinding.DialogDeleteFriendBinding;
import com.lorranor.intelligence.databinding.DialogDeleteShareBinding;
import com.lorranor.intelligence.databinding.DialogNoteDataBinding;
import com.lorranor.intelligence.databinding.DialogPermissionsBinding;
import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.entity.user.AliasEntity;
import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.net.presenter.device.CancelSharePresenter;
import com.lorranor.intelligence.net.presenter.device.FriendSharePresenter;
import com.lorranor.intelligence.net.presenter.user.AliasPresenter;
import com.lorranor.intelligence.net.presenter.user.DeleteFriendPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.FriendShareAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Several dialogs reuse the same click listener, so onClick tells them apart by view id.
 */
public class FriendShareActivity extends BaseActivity implements IView.FriendShareView, View.OnClickListener, IView.AliasView, MyInterface.ItemOnClickListener, IView.CancelShareView, IView.DeleteFriendView {

    private ActivityShareFriendBinding binding;
    private Dialog deleteFriendDialog;
    private Dialog deleteShareDialog;
    private Dialog permissionsDialog;
    private Dialog shareDialog;
    private DialogDeleteFriendBinding deleteFriendBinding;
    private DialogDeleteShareBinding deleteShareBinding;
    private DialogPermissionsBinding permissionsBinding;
    private DialogNoteDataBinding noteDataBinding;

    private FriendShareAdapter friendShareAdapter;
    /**
     * The same list instance is handed to the adapter and is refilled in place, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<FriendShareEntity.DataDTO> friendShareList;

    /**
     * Set to 0 when the Intent carries no id; in that case the share, cancel and delete presenters
     * and the progress dialog are never created.
     */
    private long friendId;
    private FriendSharePresenter friendSharePresenter;

    // edit friend alias
    private AliasPresenter aliasPresenter;
    private String friendAlias;
    /**
     * The last alias sent to the server; it is kept so loadAliasSuccess can put it in the title
     * once the server accepts it.
     */
    private String alias;

    // delete friend
    private DeleteFriendPresenter deleteFriendPresenter;
    /**
     * Number of cancel responses with code 0 received during the running friend deletion; it is
     * reset to 0 each time a deletion starts.
     */
    private int cancelShareNum = 0;
    /**
     * How many cancel-share requests the running friend deletion sent.
     */
    private int cancelShareTotal = 0;
    /**
     * True from the start of a friend deletion until it succeeds or fails; it separates cancels
     * sent by a deletion from a single swipe cancel.
     */
    private boolean isDeleteFriend;
    private ProgressDialog progressDialog;

    // delete share
    private int menuPosition;
    private CancelSharePresenter cancelSharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareFriendBinding.inflate(getLayoutInflater());
        noteDataBinding = DialogNoteDataBinding.inflate(getLayoutInflater());
        permissionsBinding = DialogPermissionsBinding.inflate(getLayoutInflater());
        deleteFriendBinding = DialogDeleteFriendBinding.inflate(getLayoutInflater());
        deleteShareBinding = DialogDeleteShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        friendId = getIntent().getLongExtra("friendId", 0);
        friendAlias = getIntent().getStringExtra("friendAlias");
        if (!TextUtils.isEmpty(friendAlias)) {
            binding.tvTitle.setText(friendAlias);
        }
        // With no friend id the empty view is shown and nothing is loaded; aliasPresenter is still
        // created below.
        if (friendId == 0) {
            binding.include.llNotData.setVisibility(View.VISIBLE);
        } else {
            friendSharePresenter = new FriendSharePresenter(this);
            // The long id is sent as a string.
            friendSharePresenter.startLoadFriendShare(MyApplication.getAuthToken(), friendId + "");

            cancelSharePresenter = new CancelSharePresenter(this);

            deleteFriendPresenter = new DeleteFriendPresenter(this);
            // The progress dialog is built through the LoadDialogUtils singleton, which onDestroy
            // cancels.
            progressDialog = LoadDialogUtils.getInstance().createDialog(this).setMessage(getString(R.string.dialog_deleting)).getProgressDialog();
        }
        aliasPresenter = new AliasPresenter(this);

        initListener();
        initDialog();
        initData();
    }

    private void initData() {
        friendShareList = new ArrayList<>();
        friendShareAdapter = new FriendShareAdapter(this, friendShareList);
        friendShareAdapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // swipeMenuCreator and mMenuItemClickListener are instance field initializers, so they are
        // already set when this runs.
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        binding.recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        binding.recyclerView.setAdapter(friendShareAdapter);
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivEdit.setOnClickListener(this);
        noteDataBinding.tvShareConfirm.setOnClickListener(this);
        noteDataBinding.tvCount.setOnClickListener(this);
        permissionsBinding.tvConfirm.setOnClickListener(this);
        deleteShareBinding.tvDeleteShareCancel.setOnClickListener(this);
        deleteShareBinding.tvDeleteShareConfirm.setOnClickListener(this);
        deleteFriendBinding.tvDeleteFriendCancel.setOnClickListener(this);
        deleteFriendBinding.tvDeleteFriendConfirm.setOnClickListener(this);
    }

    private void initDialog() {
        deleteFriendDialog = new Dialog(this);
        deleteFriendDialog.setContentView(deleteFriendBinding.getRoot());
        setAttributes(deleteFriendDialog);

        deleteShareDialog = new Dialog(this);
        deleteShareDialog.setContentView(deleteShareBinding.getRoot());
        setAttributes(deleteShareDialog);

        permissionsDialog = new Dialog(this);
        permissionsDialog.setContentView(permissionsBinding.getRoot());
        setAttributes(permissionsDialog);

// share
        shareDialog = new Dialog(this);
        shareDialog.setContentView(noteDataBinding.getRoot());
        setAttributes(shareDialog);

        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                noteDataBinding.etAlias.setText("");
            }
        });
    }

    /**
     * Gives a dialog full width, wrap-content height and centered gravity; all four dialogs use
     * it.
     */
    private void setAttributes(Dialog deviceLayoutDialog) {
        Window deviceLayoutWindow = deviceLayoutDialog.getWindow();
        WindowManager.LayoutParams layoutAttributes = deviceLayoutWindow.getAttributes();
        layoutAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutAttributes.gravity = Gravity.CENTER;
        deviceLayoutWindow.setAttributes(layoutAttributes);
    }

    /**
     * Every row gets exactly one right-side item: a red delete item whose width is the dp_70
     * dimension and whose height fills the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        SwipeMenuItem deleteItem = new SwipeMenuItem(FriendShareActivity.this).setBackground(R.color.colorRed).setText(getString(R.string.my_share_delete)).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            // The position is recorded before the confirmation dialog opens, because the confirm
            // button needs it to pick the share.
            menuPosition = position;
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                if (deleteShareDialog != null) {
                    deleteShareDialog.show();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                if (deleteFriendDialog != null) {
                    deleteFriendDialog.show();
                } else {
                    toast(R.string.toast_again);
                }
                break;
            case R.id.iv_edit:
                if (shareDialog != null) {
                    shareDialog.show();
                } else {
                    toast(R.string.toast_again);
                }
                break;
            case R.id.tv_share_confirm:
                // edit name
                alias = noteDataBinding.etAlias.getText().toString().trim();
                if (TextUtils.isEmpty(alias)) {
                    toast(R.string.toast_input_alias);
                    return;
                }
                aliasPresenter.startLoadAlias(MyApplication.getAuthToken(), alias, friendId + "");

                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            // Only closes the dialog; the dismiss listener clears the alias field.
            case R.id.tv_count:
                // cancel editing the name
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            // Closes the permissions dialog that onItemClick opened.
            case R.id.tv_confirm:
                if (permissionsDialog != null) {
                    permissionsDialog.dismiss();
                }
                break;
            case R.id.tv_delete_share_confirm:
                // delete share
                try {
                    Long deviceShareId = friendShareList.get(menuPosition).getId();
                    cancelSharePresenter.startLoadCancelShare(MyApplication.getAuthToken(), "" + deviceShareId);
                } catch (NullPointerException e) {

                }
                if (deleteShareDialog != null) {
                    deleteShareDialog.dismiss();
                }
                break;
            case R.id.tv_delete_share_cancel:
                if (deleteShareDialog != null) {
                    deleteShareDialog.dismiss();
                }
                break;
            case R.id.tv_delete_friend_confirm:
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } catch (Exception e) {

                }
                // No shares means the friend is deleted straight away, and only if the delete
                // presenter exists.
                if (friendShareList.size() == 0) {
                    if (deleteFriendPresenter != null) {
                        deleteFriendPresenter.startLoadDeleteFriend(MyApplication.getAuthToken(), friendId + "");
                    }
                } else {
                    cancelShareNum = 0;
                    // The total is captured before any request goes out, because each response
                    // reloads and refills friendShareList; for example, 3 shares give a total of
                    // 3, and the friend is deleted on the third successful response.
                    cancelShareTotal = friendShareList.size();
                    isDeleteFriend = true;
                    // All cancel requests are sent at once, without waiting for any earlier
                    // response.
                    for (int i = 0; i < friendShareList.size(); i++) {
                        FriendShareEntity.DataDTO dataDTO = friendShareList.get(i);
                        cancelSharePresenter.startLoadCancelShare(MyApplication.getAuthToken(), dataDTO.getId() + "");
                    }
                }
                if (deleteFriendDialog != null) {
                    deleteFriendDialog.dismiss();
                }
                break;
            case R.id.tv_delete_friend_cancel:
                if (deleteFriendDialog != null) {
                    deleteFriendDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void loadFriendShareSuccess(FriendShareEntity friendShareEntity) {
        LogUtils.d("AppTag", "load friend share success:" + friendShareEntity);
        try {
            // The list is cleared first, so a null response, null data or an empty data list
            // leaves no old rows and shows the empty view.
            friendShareList.clear();
            if (friendShareEntity == null) {
                friendShareAdapter.notifyDataSetChanged();
                binding.include.llNotData.setVisibility(View.VISIBLE);
                return;
            }
            if (friendShareEntity.getData() == null) {
                friendShareAdapter.notifyDataSetChanged();
                binding.include.llNotData.setVisibility(View.VISIBLE);
                return;
            }
            if (friendShareEntity.getData().size() <= 0) {
                friendShareAdapter.notifyDataSetChanged();
                binding.include.llNotData.setVisibility(View.VISIBLE);
                return;
            }
            binding.include.llNotData.setVisibility(View.GONE);
            friendShareList.addAll(friendShareEntity.getData());
            friendShareAdapter.notifyDataSetChanged();
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public void loadFriendShareFail(String msg) {
        // A failed load shows the empty view but leaves any rows already in the list.
        binding.include.llNotData.setVisibility(View.VISIBLE);
        LogUtils.d("AppTag", "load friend share fail:" + msg);
    }

    @Override
    public void loadAliasSuccess(AliasEntity aliasEntity) {
        LogUtils.d("AppTag", "load alias success:" + aliasEntity);
        if (aliasEntity == null) {
            toast(R.string.toast_alias_fail);
            return;
        }
        // The server message is shown whatever the code; the title changes only when the code is
        // 0.
        if (!TextUtils.isEmpty(aliasEntity.getMsg())) {
            toast(aliasEntity.getMsg());
        } else {
            toast(R.string.toast_alias_fail);
        }
        if (aliasEntity.getCode() == 0) {
            if (!TextUtils.isEmpty(alias)) {
                binding.tvTitle.setText(alias);
            }
        }
    }

    @Override
    public void loadAliasFail(String msg) {
        LogUtils.d("AppTag", "load alias fail:" + msg);
        toast(R.string.toast_again);
    }

    @Override
    public void onItemClick(int position) {
        if (permissionsDialog != null) {
            permissionsDialog.show();
        }
    }

    @Override
    public void loadCancelShareSuccess(CancelShareEntity cancelShareEntity) {
        LogUtils.d("AppTag", "load cancel share success:" + cancelShareEntity.toString());
        try {
            // Only code-0 responses count. For example, with a total of 2 and one failed cancel
            // the count stops at 1, so the failure branch below ends the deletion instead.
            if (isDeleteFriend && cancelShareEntity.getCode() == 0) {
                cancelShareNum++;
            }
            // Compared with the number of cancels the deletion sent, so the reloads below do not
            // change the target.
            if (isDeleteFriend && cancelShareNum == cancelShareTotal) {
                deleteFriendPresenter.startLoadDeleteFriend(MyApplication.getAuthToken(), friendId + "");
            }
            // The list is reloaded after every cancel response, whether it came from a deletion or
            // a single swipe, so the rows follow the server.
            friendSharePresenter.startLoadFriendShare(MyApplication.getAuthToken(), friendId + "");
            if (cancelShareEntity.getCode() != 0) {
                if (!TextUtils.isEmpty(cancelShareEntity.getMsg())) {
                    toast(cancelShareEntity.getMsg());
                }
                if (isDeleteFriend) {
                    isDeleteFriend = false;
                    if (progressDialog != null) {
                        toast(R.string.toast_again);
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void loadCancelShareFail(String msg) {
        LogUtils.d("AppTag", "load cancel share fail:" + msg);
        toast(R.string.toast_again);
        // A transport failure during a deletion stops it, and the friend is not deleted.
        if (isDeleteFriend) {
            isDeleteFriend = false;
            if (progressDialog != null) {
                toast(R.string.toast_again);
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void loadDeleteFriendSuccess(DeleteFriendEntity deleteFriendEntity) {
        LogUtils.d("AppTag", "load delete friend success:" + deleteFriendEntity.toString());
        // The deletion ends and the progress dialog closes whatever code comes back.
        isDeleteFriend = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // On code 0 the activity finishes; any other code keeps the screen open with a retry
        // toast.
        if (deleteFriendEntity.getCode() == 0) {
            if (!TextUtils.isEmpty(deleteFriendEntity.getMsg())) {
                toast(deleteFriendEntity.getMsg());
            } else {
                toast(R.string.toast_delete_friend_fail);
            }
            finish();
        } else {
            toast(R.string.toast_again);
        }
    }

    @Override
    public void loadDeleteFriendFail(String msg) {
        isDeleteFriend = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        toast(R.string.toast_delete_friend_fail);
        LogUtils.d("AppTag", "load delete friend fail:" + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while cancelling the shared loading dialog is ignored.
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception e) {

        }
    }
}
