/*
 * Lets the user share one device, passed in as deviceInfo, with a friend picked from a paged
 * friend list. onResume and pull-to-refresh load page 1 through FriendPagePresenter, and load-more
 * appends the next page. loadFriendPageSuccess or loadFriendPageFail then write into friendList
 * and end the list's spinner. Typing in the search box filters the shown rows by phone into
 * conditionsList. Tapping a friend opens a confirm popup unless that friend's device list already
 * holds this device; confirming sends deviceId and friendId through SharePresenter, and a
 * successful share reloads page 1. The share icon opens a second popup that leads to the QR code
 * screen or the add-friend screen.
 */
package com.lorranor.intelligence.view.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivityFriendBinding;
import com.lorranor.intelligence.databinding.DialogShareDataBinding;
import com.lorranor.intelligence.databinding.PopupShareBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.device.ShareEntity;
import com.lorranor.intelligence.entity.other.ShareListEntity;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.net.presenter.device.SharePresenter;
import com.lorranor.intelligence.net.presenter.user.FriendPagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.user.FriendAddActivity;
import com.lorranor.intelligence.view.adapter.FriendPageAdapter;
import com.lorranor.intelligence.view.adapter.SharePopupAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharedActivity extends BaseActivity implements IView.FriendPageView, View.OnClickListener, MyInterface.ItemOnClickListener, SharePopupAdapter.ItemShareOnClickListener, IView.ShareView {
    private ActivityFriendBinding binding;
    private FriendPageAdapter friendPageAdapter;
    /**
     * Every friend loaded so far, in page order; a refresh replaces it and load-more appends to
     * it.
     */
    private List<FriendPageEntity.DataDTO.RecordsDTO> friendList;
    /**
     * Rows of friendList whose phone contains the current search text; it is rebuilt on each
     * keystroke and shown instead of friendList while the query is not empty.
     */
    private List<FriendPageEntity.DataDTO.RecordsDTO> conditionsList;
    private FriendPagePresenter friendPagePresenter;
    /**
     * Page 1 of 20 entries; load more asks for the page after the rows already listed.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Tells the result callbacks which request is in flight. True means load-more, which appends
     * and ends with loadMoreComplete; false means a refresh, which replaces and ends with
     * refreshComplete. Each caller sets it just before its request.
     */
    private boolean isLoad = false;

    private PopupWindow popupWindow;
    private PopupShareBinding popupShareBinding;
    private List<ShareListEntity> shareListEntities;
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;

    private DialogShareDataBinding dialogShareDataBinding;
    private PopupWindow sharePopupWindow;
    /**
     * Set by onItemClick and read when the share is confirmed; 0 means no friend has been picked
     * yet, and the confirm button then only shows a retry toast.
     */
    long friendId = 0;
    long deviceId = 0;
    /**
     * Cleared when the tapped friend's device list already contains this device, which stops the
     * confirm popup from opening.
     */
    private boolean isShare = true;//是否需要

    private SharePresenter sharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFriendBinding.inflate(getLayoutInflater());
        popupShareBinding = PopupShareBinding.inflate(getLayoutInflater());
        dialogShareDataBinding = DialogShareDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The device extra is required: its id goes to the adapter below and into each share
        // request.
        recordsDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("deviceInfo");

        sharePresenter = new SharePresenter(this);
        friendPagePresenter = new FriendPagePresenter(this);
        friendList = new ArrayList<>();
        conditionsList = new ArrayList<>();
        shareListEntities = new ArrayList<>();
        friendPageAdapter = new FriendPageAdapter(this, friendList, recordsDTO.getId());
        friendPageAdapter.setListener(this);
        binding.xRecyclerViewFriend.setAdapter(friendPageAdapter);
        binding.xRecyclerViewFriend.setLayoutManager(new LinearLayoutManager(this));

        initListener();
        initPopupWindow();

        binding.searchView.setIconifiedByDefault(false);
        // The text size is set on SearchView's inner text field, found by its platform resource
        // id, and fixed at 14 sp.
        int id = binding.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) binding.searchView.findViewById(id);
        textView.setTextSize(14);
    }

    private void initPopupWindow() {
        // The order of these entries fixes the positions onShareClick handles: 0 opens the QR code
        // screen, 1 the add-friend screen.
        shareListEntities.add(new ShareListEntity(R.mipmap.ic_qr_code, getString(R.string.friend_shared_code)));
        shareListEntities.add(new ShareListEntity(R.mipmap.ic_friend_add, getString(R.string.friend_shared_friend)));
        SharePopupAdapter sharePopupAdapter = new SharePopupAdapter(this, shareListEntities);
        sharePopupAdapter.setListener(this);
        popupShareBinding.recyclerShare.setAdapter(sharePopupAdapter);
        popupShareBinding.recyclerShare.setLayoutManager(new LinearLayoutManager(this));
        // Both popups share one setup: wrap-content size, closed by an outside touch, focusable,
        // and a dismiss listener that calls setAlpha(1) after onClick or onItemClick applied 0.5
        // while showing.
        popupWindow = new PopupWindow(this, null, R.style.Transparent_Dialog);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupShareBinding.getRoot());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1);
            }
        });


        sharePopupWindow = new PopupWindow(this, null, R.style.Transparent_Dialog);
        sharePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setContentView(dialogShareDataBinding.getRoot());
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1);
            }
        });
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        dialogShareDataBinding.tvCancel.setOnClickListener(this);
        dialogShareDataBinding.tvShareConfirm.setOnClickListener(this);
        binding.xRecyclerViewFriend.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, so the whole list is rebuilt from the first
                // page.
                isLoad = false;
                friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The next page number is the count of full or partial pages held, plus one: with
                // 20 rows (20 + 19) / 20 + 1 = 2, and with 25 rows (25 + 19) / 20 + 1 = 3.
                friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), (friendList.size() + pageSize - 1) / pageSize + 1, pageSize, null);
            }
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // An empty query shows the full friendList again. Otherwise the match is a
                    // plain substring test on the phone: typing 138 keeps each friend whose phone
                    // contains 138 anywhere and skips friends with no phone.
                    if (newText.length() == 0) {
                        friendPageAdapter.setList(friendList);
                    } else {
                        conditionsList.clear();
                        for (int i = 0; i < friendList.size(); i++) {
                            FriendPageEntity.DataDTO.RecordsDTO recordsDTO = friendList.get(i);
                            if (recordsDTO.getPhone() != null && recordsDTO.getPhone().contains(newText)) {
                                conditionsList.add(recordsDTO);
                            }
                        }
                        friendPageAdapter.setList(conditionsList);
                    }
                } catch (NullPointerException e) {
                } catch (IndexOutOfBoundsException e) {
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (popupWindow != null) {
                    setAlpha(0.5f);
                    // Shown just below the share icon, shifted 200 px left and 20 px down, with
                    // setAlpha(0.5f) applied until the popup is dismissed.
                    popupWindow.showAsDropDown(binding.ivShare, -200, 20);
                }
                break;
            case R.id.tv_cancel:
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                break;
            case R.id.tv_share_confirm:
                // Both ids come from the last onItemClick; the popup closes whether or not the
                // request is sent.
                if (friendId != 0 && deviceId != 0) {
                    sharePresenter.startLoadShare(MyApplication.getAuthToken(), deviceId + "", friendId + "");
                } else {
                    toast(R.string.toast_again);
                }
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void loadShareSuccess(ShareEntity shareEntity) {
        LogUtils.d("HuaMu", "load share success :" + shareEntity.toString());
        // Codes 300006, 300007, 300009 and 300013 take the session path: a matching toast, then a
        // message with what 100 and this activity as obj is posted to LogoutUtils.logOutHandler
        // after 2000 ms.
        if (shareEntity.getCode() == 300009 || shareEntity.getCode() == 300006 || shareEntity.getCode() == 300007
                || shareEntity.getCode() == 300013) {
            if (shareEntity.getCode() == 300009) {
                toast(R.string.toast_a_long_distance_login);
            }
            if (shareEntity.getCode() == 300006) {
                toast(R.string.toast_account_token_invalid);
            }
            if (shareEntity.getCode() == 300007) {
                toast(R.string.toast_account_token_overdue);
            }
            if (shareEntity.getCode() == 300013) {
                toast(R.string.toast_account_token_invalid2);
            }
            Message message = Message.obtain();
            message.obj = this;
            message.what = 100;
            LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
            return;
        }
        // Any other code, success included, shows the server's msg, falling back to a retry toast
        // when msg is empty.
        if (!TextUtils.isEmpty(shareEntity.getMsg())) {
            toast(shareEntity.getMsg());
        } else {
            toast(R.string.toast_again);
        }
        // On success page 1 is fetched again as a refresh, so the friend rows are replaced with
        // fresh server data.
        if (shareEntity.getCode() == 0) {
            isLoad = false;
            friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
        }
    }

    @Override
    public void loadShareFail(String message) {
        LogUtils.d("HuaMu", "load share fail :" + message);
    }

    @Override
    public void loadFriendPageSuccess(FriendPageEntity friendPageEntity) {
        LogUtils.d("HuaMu", "load friend page success:" + friendPageEntity);
        // A null response or null data counts as no data: the empty view shows and the spinner
        // stops, but friendList is left as it was.
        if (friendPageEntity == null) {
            binding.llNotData.setVisibility(View.VISIBLE);
            completeLoading();
            return;
        }
        if (friendPageEntity.getData() == null) {
            binding.llNotData.setVisibility(View.VISIBLE);
            completeLoading();
            return;
        }
        if (friendPageEntity.getCode() == 0) {
            // An empty page on refresh clears the list and shows the empty view. On load-more it
            // only means there is nothing further, so the rows stay and the empty view stays
            // hidden.
            if (friendPageEntity.getData().getRecords() == null || friendPageEntity.getData().getRecords().size() <= 0) {
                if (!isLoad) {
                    friendList.clear();
                    friendPageAdapter.notifyDataSetChanged();
                }
                binding.llNotData.setVisibility(isLoad ? View.GONE : View.VISIBLE);
                completeLoading();
                return;
            }
            // A refresh replaces the rows and load-more appends them; e.g. with 20 rows held, a
            // full next page brings friendList to 40.
            if (!isLoad) {
                friendList.clear();
            }
            friendList.addAll(friendPageEntity.getData().getRecords());
            binding.llNotData.setVisibility(View.GONE);
        } else {
            binding.llNotData.setVisibility(View.VISIBLE);
        }
        // The spinner is stopped with the call that matches the request type, since isLoad still
        // holds the kind of request that produced this result.
        friendPageAdapter.notifyDataSetChanged();
        if (isLoad) {
            binding.xRecyclerViewFriend.loadMoreComplete();
        } else {
            binding.xRecyclerViewFriend.refreshComplete();
        }
    }

    @Override
    public void loadFriendPageFail(String message) {
        // A failed request shows the empty view without clearing friendList.
        LogUtils.d("HuaMu", "load friend page fail:" + message);
        binding.llNotData.setVisibility(View.VISIBLE);
        if (isLoad) {
            binding.xRecyclerViewFriend.loadMoreComplete();
        } else {
            binding.xRecyclerViewFriend.refreshComplete();
        }
    }

    /**
     * Ends whichever spinner matches isLoad; the early returns in loadFriendPageSuccess use it.
     */
    private void completeLoading() {
        if (isLoad) {
            binding.xRecyclerViewFriend.loadMoreComplete();
        } else {
            binding.xRecyclerViewFriend.refreshComplete();
        }
    }

    @Override
    public void onItemClick(int item) {
        // item indexes the list the adapter shows: the search results while a query is typed.
        FriendPageEntity.DataDTO.RecordsDTO recordsDTO = (binding.searchView.getQuery().length() > 0 ? conditionsList : friendList).get(item);

        // The device label prefers the alias and falls back to the name. The friend label prefers
        // the alias and falls back to the phone.
        if (this.recordsDTO != null) {
            if (!TextUtils.isEmpty(this.recordsDTO.getDeviceAlias())) {
                dialogShareDataBinding.tvDevice.setText(this.recordsDTO.getDeviceAlias());
            } else if (!TextUtils.isEmpty(this.recordsDTO.getName())) {
                dialogShareDataBinding.tvDevice.setText(this.recordsDTO.getName());
            }
        }
        if (!TextUtils.isEmpty(recordsDTO.getFriendAlias())) {
            dialogShareDataBinding.tvFriend.setText(recordsDTO.getFriendAlias());
        } else {
            dialogShareDataBinding.tvFriend.setText(recordsDTO.getPhone());
        }

        // Both ids are kept for the confirm button in onClick; deviceId is this screen's device,
        // not a field of the friend row.
        friendId = recordsDTO.getFriendId();
        deviceId = this.recordsDTO.getId();
        try {
            isShare = true;
            // deviceArray is treated as a comma-separated list of device ids already shared with
            // this friend. For "12,7" and device 7 the split finds a match, shows the
            // already-shared toast and opens no popup; for "12,9" the confirm popup opens.
            if (!TextUtils.isEmpty(recordsDTO.getDeviceArray())) {
                if (recordsDTO.getDeviceArray().length() > 1) {
                    String deviceArray[] = recordsDTO.getDeviceArray().split(",");
                    LogUtils.d("HuaMu", "deviceArray:" + recordsDTO.getDeviceArray());
                    LogUtils.d("HuaMu", "recordsDTO.getId():" + this.recordsDTO.getId());
                    for (int i = 0; i < deviceArray.length; i++) {
                        if (deviceArray[i].equals(this.recordsDTO.getId() + "")) {
                            isShare = false;
                            toast(R.string.toast_share_already);
                            break;
                        }
                    }
                    if (!isShare) {
                        return;
                    }
                    if (sharePopupWindow != null) {
                        setAlpha(0.5f);
                        sharePopupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    // A one-character list holds a single id and is compared whole, e.g. "7"
                    // against device 7.
                    if (recordsDTO.getDeviceArray().equals(this.recordsDTO.getId() + "")) {
                        toast(R.string.toast_share_already);
                    } else {
                        if (sharePopupWindow != null) {
                            setAlpha(0.5f);
                            sharePopupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
                        }
                    }
                }
            } else {
                // An empty device list means nothing is shared yet, so the confirm popup opens at
                // once.
                if (sharePopupWindow != null) {
                    setAlpha(0.5f);
                    sharePopupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Positions follow the order set in initPopupWindow. The menu popup closes first, and the QR
     * code screen receives the same device under deviceInfo.
     */
    @Override
    public void onShareClick(int item) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (item == 0) {
            Intent intent = new Intent(this, ShareCodeActivity.class);
            intent.putExtra("deviceInfo", recordsDTO);
            startActivity(intent);
        } else if (item == 1) {
            Intent intent = new Intent(this, FriendAddActivity.class);
            startActivity(intent);
        } else {
            toast(R.string.toast_again);
        }
    }

    @Override
    protected void onResume() {
        // Page 1 is reloaded on every return to this screen, e.g. after the QR code or add-friend
        // screen, so friends added there appear.
        super.onResume();
        isLoad = false;
        friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed and dropped so none stays attached after the activity is gone.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

}
