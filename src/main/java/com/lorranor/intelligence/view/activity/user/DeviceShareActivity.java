/*
 * Lists the users a device is shared with and lets the owner cancel a share. onCreate fills the
 * header from the "device" extra and builds the list and two dialogs. It then asks
 * ShareDetailsPresenter for the records, and loadShareDetailsSuccess either fills shareDetailsList
 * or falls back to getDataFail's empty state. Swiping a row reveals a delete item that records
 * menuPosition and opens a confirm dialog. Confirming sends that record's id to
 * CancelSharePresenter, and a reply code of 0 reloads the list. Tapping a row only opens the
 * permissions dialog.
 */
package com.lorranor.intelligence.view.activity.user;

import android.app.Dialog;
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
import com.lorranor.intelligence.databinding.ActivityDeviceShareBinding;
import com.lorranor.intelligence.databinding.DialogDeleteShareBinding;
import com.lorranor.intelligence.databinding.DialogPermissionsBinding;
import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.net.presenter.device.CancelSharePresenter;
import com.lorranor.intelligence.net.presenter.device.ShareDetailsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.ShareDetailsAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情页
 */
public class DeviceShareActivity extends BaseActivity implements View.OnClickListener,
        IView.ShareDetailsView, MyInterface.ItemOnClickListener, IView.CancelShareView {

    private ActivityDeviceShareBinding binding;
    /**
     * Both dialog bindings are inflated once in onCreate before initListener attaches their click
     * handlers, and are reused for every showing.
     */
    private DialogPermissionsBinding permissionsBinding;
    private DialogDeleteShareBinding deleteShareBinding;

    /**
     * Read from the "device" extra. If it is null, the header block's exception is swallowed, but
     * the load request at the end of onCreate still calls getId on it.
     */
    private DeviceShareEntity.DataDTO deviceEntity;

    private ShareDetailsPresenter shareDetailsPresenter;
    private CancelSharePresenter cancelSharePresenter;

    private Dialog deleteShareDialog;
    private Dialog permissionsDialog;

    private ShareDetailsAdapter shareDetailsAdapter;
    /**
     * Owned here and shared by reference with shareDetailsAdapter, so it is only cleared and
     * refilled in place, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<ShareDetailsEntity.DataDTO.ShareRecordVoPageDTO.RecordsDTO> shareDetailsList;

    /**
     * Neither value changes in this class, so every load, including the reload after a cancel,
     * asks for the first 20 records.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Set when a swipe-menu item is clicked and read when the delete dialog is confirmed, as an
     * index into shareDetailsList.
     */
    private int menuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceShareBinding.inflate(getLayoutInflater());
        permissionsBinding = DialogPermissionsBinding.inflate(getLayoutInflater());
        deleteShareBinding = DialogDeleteShareBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        deviceEntity = (DeviceShareEntity.DataDTO) getIntent().getSerializableExtra("device");
        // Header fill; an exception here leaves whatever the layout shows by default. The alias
        // wins over the name, and an empty alias falls back to the name.
        try {
            if (!TextUtils.isEmpty(deviceEntity.getDeviceAlias())) {
                binding.tvTitle.setText(deviceEntity.getDeviceAlias());
            } else if (!TextUtils.isEmpty(deviceEntity.getName())) {
                binding.tvTitle.setText(deviceEntity.getName());
            }
            binding.tvAlreadyShare.setText(deviceEntity.getCurrentShareCount() + "");
            binding.tvMaxShare.setText(deviceEntity.getShareMaxNum() + "");
            // The ring shows one equal slice per allowed share, using integer division. Example:
            // max 3 and 2 shares gives 120 * 2 = 240 degrees. Max 7 gives 51 per slice, so a full
            // device shows 357, not 360. A max of 0 gives 0 instead of dividing by zero.
            int degree = deviceEntity.getShareMaxNum() > 0 ? 360 / deviceEntity.getShareMaxNum() : 0;
            binding.circleView.setDegree(degree * deviceEntity.getCurrentShareCount());
        } catch (NullPointerException e) {
        }

        // initListener uses the dialog bindings inflated above, and initData creates the adapter
        // and list that the load callbacks write to. Both must run before the request below can
        // answer.
        initListener();
        initData();

        shareDetailsPresenter = new ShareDetailsPresenter(this);
        cancelSharePresenter = new CancelSharePresenter(this);

        // The first load; its answer arrives in loadShareDetailsSuccess or loadShareDetailsFail.
        shareDetailsPresenter.startLoadShareDetails(MyApplication.getAuthToken(),
                pageNum + "", pageSize + "", deviceEntity.getId() + "");

    }

    private void initData() {
        shareDetailsList = new ArrayList<>();
        // The adapter receives this list object, which is why later code mutates it instead of
        // replacing it.
        shareDetailsAdapter = new ShareDetailsAdapter(this, shareDetailsList);
        shareDetailsAdapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        binding.recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        binding.recyclerView.setAdapter(shareDetailsAdapter);

        // Each dialog is created once and toggled with show and dismiss; the content views come
        // from the bindings inflated in onCreate.
        deleteShareDialog = new Dialog(this);
        deleteShareDialog.setContentView(deleteShareBinding.getRoot());
        setAttributes(deleteShareDialog);

        permissionsDialog = new Dialog(this);
        permissionsDialog.setContentView(permissionsBinding.getRoot());
        setAttributes(permissionsDialog);
    }

    /**
     * Stretches the dialog window to full width with wrap-content height and centers it.
     */
    private void setAttributes(Dialog dialog) {
        Window wd = dialog.getWindow();
        WindowManager.LayoutParams attr = wd.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        wd.setAttributes(attr);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int viewType) {
            // Every row gets one red delete item, 70dp wide and as tall as the row, on the right
            // side only.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(DeviceShareActivity.this)
                    .setBackground(R.color.colorRed)
                    .setText(getString(R.string.my_share_delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the swiped row first so it snaps back before the dialog appears. The position
            // is stored for the confirm handler because the dialog click carries no position.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            menuPosition = adapterPosition;
            // Only the right menu is populated, so only a right-menu click (direction -1) opens
            // the delete dialog.
            if (direction == -1) {
                if (deleteShareDialog != null) {
                    deleteShareDialog.show();
                }
            }
        }
    };

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        permissionsBinding.tvConfirm.setOnClickListener(this);
        deleteShareBinding.tvDeleteShareCancel.setOnClickListener(this);
        deleteShareBinding.tvDeleteShareConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                if (permissionsDialog != null) {
                    permissionsDialog.dismiss();
                }
                break;
            case R.id.tv_delete_share_cancel:
                if (deleteShareDialog != null) {
                    deleteShareDialog.dismiss();
                }
                break;
            case R.id.tv_delete_share_confirm:
                try {
                    // Looks up the record at menuPosition. If the list was emptied or shortened
                    // since the swipe, the out-of-range lookup is swallowed and no request is
                    // sent. The dialog is dismissed in every case.
                    Long id = shareDetailsList.get(menuPosition).getId();
                    cancelSharePresenter.startLoadCancelShare(MyApplication.getAuthToken(), id + "");
                } catch (NullPointerException e) {
                } catch (IndexOutOfBoundsException e) {
                }
                if (deleteShareDialog != null) {
                    deleteShareDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void loadShareDetailsSuccess(ShareDetailsEntity bean) {
        LogUtils.d("AppLog", "load share details success:" + bean.toString());
        // Clears the list before the checks, so every empty-response path below also leaves an
        // empty list.
        shareDetailsList.clear();
        //没有数据的情况
        if (bean.getData() == null) {
            getDataFail();
            return;
        } else {
            //没有数据的情况
            if (bean.getData().getShareRecordVoPage() == null) {
                getDataFail();
                return;
            } else {
                if (bean.getData().getShareRecordVoPage().getRecords() == null
                        || bean.getData().getShareRecordVoPage().getRecords().size() == 0) {
                    getDataFail();
                    return;
                }
            }
        }
        //有数据
        try {
            //不显示无数据页面
            binding.include.llNotData.setVisibility(View.GONE);
            // Only reached when data, page and a non-empty record list are all present.
            List<ShareDetailsEntity.DataDTO.ShareRecordVoPageDTO.RecordsDTO>
                    shareList = bean.getData().getShareRecordVoPage().getRecords();
            //添加数据
            shareDetailsList.addAll(shareList);
            shareDetailsAdapter.notifyDataSetChanged();

            // Here the ring and count come from the number of records received, not from the
            // device's getCurrentShareCount. Example: max 5 and 2 records gives 72 * 2 = 144
            // degrees and a count of "2".
            int degree = deviceEntity.getShareMaxNum() > 0 ? 360 / deviceEntity.getShareMaxNum() : 0;
            binding.circleView.setDegree(degree * shareList.size());
            binding.tvAlreadyShare.setText(shareList.size() + "");
        } catch (NullPointerException e) {
            // Any failure after the list was filled resets only the ring and counter; the rows
            // already added stay visible.
            binding.circleView.setDegree(0);
            binding.tvAlreadyShare.setText(getString(R.string.zero));
        } catch (IndexOutOfBoundsException e) {
            binding.circleView.setDegree(0);
            binding.tvAlreadyShare.setText(getString(R.string.zero));
        }
    }

    /**
     * 获取数据失败时候使用
     */
    public void getDataFail() {
        binding.circleView.setDegree(0);
        binding.tvAlreadyShare.setText(getString(R.string.zero));
        shareDetailsList.clear();
        shareDetailsAdapter.notifyDataSetChanged();
        binding.include.llNotData.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadShareDetailsFail(String error) {
        LogUtils.d("AppLog", "load share details fail:" + error);
        getDataFail();
    }

    /**
     * The position is ignored; every row opens the same permissions dialog.
     */
    @Override
    public void onItemClick(int position) {
        if (permissionsDialog != null) {
            permissionsDialog.show();
        }
    }

    //取消分享成功
    @Override
    public void loadCancelShareSuccess(CancelShareEntity bean) {
        LogUtils.d("AppLog", "load cancel share success:" + bean.toString());
        // Code 0 means the share was removed, so the first page is reloaded.
        // loadShareDetailsSuccess then replaces the rows and recounts the ring. Any other code
        // shows the server's message, or a generic retry toast if the message is empty.
        if (bean.getCode() == 0) {
            shareDetailsPresenter.startLoadShareDetails(MyApplication.getAuthToken(),
                    pageNum + "", pageSize + "", deviceEntity.getId() + "");
        } else {
            if (!TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            } else {
                toast(R.string.toast_again);
            }
        }
    }

    //取消分享失败
    @Override
    public void loadCancelShareFail(String error) {
        LogUtils.d("AppLog", "load cancel share fail:" + error);
        toast(R.string.toast_again);
    }
}
