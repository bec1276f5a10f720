/*
 * Shows the user's friends in pages of 20 and adds a phone-number search over the rows already
 * loaded. Resume and pull-to-refresh request page 1 and replace the list. Load-more increments
 * pageNum and appends the next page. FriendPagePresenter reports back through
 * loadFriendPageSuccess or loadFriendPageFail; these end the spinner, force a logout on session
 * codes, step pageNum back when a load-more fails, and toggle the empty view. Typing fills
 * conditionsList and switches the adapter to it. Taps are resolved against whichever list is shown
 * and open FriendShareActivity, and the add icon opens FriendAddActivity.
 */
package com.lorranor.intelligence.view.fragment.myshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.FragmentMyShareFriendBinding;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.net.presenter.user.FriendPagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.user.FriendAddActivity;
import com.lorranor.intelligence.view.activity.user.FriendShareActivity;
import com.lorranor.intelligence.view.adapter.ShareFriendAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-好友分享：分页查询好友
 */
public class MyShareFriendFragment extends BaseFragment implements IView.FriendPageView, MyInterface.ItemOnClickListener, View.OnClickListener {
    /**
     * Set in onCreateView and used by every view update after it.
     */
    private FragmentMyShareFriendBinding binding;
    // 我的好友分页查询presenter
    private FriendPagePresenter friendPagePresenter;

    // 页码
    private int pageNum = 1;
    // 页大小
    private int pageSize = 20;

    // 好友列表适配器
    private ShareFriendAdapter shareFriendAdapter;
    // 好友集合
    private List<FriendPageEntity.DataDTO.RecordsDTO> friendList;
    // 按搜索内容筛选出的好友集合
    private List<FriendPageEntity.DataDTO.RecordsDTO> conditionsList;

    // 是否加载更多
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyShareFriendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: the presenter comes first, then initData builds the lists and adapter
        // that the search listener from initListener works on.
        super.onActivityCreated(savedInstanceState);

        // 初始化presenter
        friendPagePresenter = new FriendPagePresenter(this);

        // 初始化数据
        initData();

        // 监听器
        initListener();

        // 适当调整Searchview的字体大小
        binding.searchView.setIconifiedByDefault(false);
        // The SearchView's inner text field has no public constant, so its id is looked up by name
        // at runtime and its text is set to 14 sp.
        int searchSrcTextId = binding.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchSrcText = binding.searchView.findViewById(searchSrcTextId);
        searchSrcText.setTextSize(14);
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1 with no filter, replacing the list.
        super.onResume();
        // With isLoad false, the success path also clears the search text.
        isLoad = false;
        pageNum = 1;

        // 查询好友
        friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
    }

    private void initListener() {
        binding.ivAdd.setOnClickListener(this);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    // 长度为0则刷新所有数据
                    if (query.length() == 0) {
                        // An empty query points the adapter back at the full friendList.
                        shareFriendAdapter.setList(friendList);
                    } else {
                        // 遍历，筛选数据
                        conditionsList.clear();
                        // This is a substring match on the phone number: for example, "138"
                        // matches "13812345678". Only pages already loaded are searched.
                        for (int i = 0; i < friendList.size(); i++) {
                            FriendPageEntity.DataDTO.RecordsDTO friend = friendList.get(i);
                            // A friend whose phone is null throws here, which skips setList, so
                            // the adapter keeps showing its previous list.
                            if (friend.getPhone().contains(query)) {
                                conditionsList.add(friend);
                            }
                        }
                        shareFriendAdapter.setList(conditionsList);
                    }
                } catch (NullPointerException | IndexOutOfBoundsException ignore) {
                }
                return false;
            }
        });
    }

    private void initData() {
        friendList = new ArrayList<>();
        // conditionsList is reused for every query and cleared before each scan.
        conditionsList = new ArrayList<>();

        // 适配器
        shareFriendAdapter = new ShareFriendAdapter(getContext(), friendList);
        shareFriendAdapter.setListener(this);

        binding.xRecyclerView.setAdapter(shareFriendAdapter);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override//下拉刷新
            public void onRefresh() {
                isLoad = false;
                pageNum = 1;

                // 查询好友
                friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
            }

            @Override//加载更多
            public void onLoadMore() {
                // pageNum moves to the next page, e.g. from 1 to 2; a failure steps it back so the
                // same page is asked for again.
                isLoad = true;
                pageNum++;

                // 查询好友
                friendPagePresenter.startLoadFriendPage(MyApplication.getAuthToken(), pageNum, pageSize, null);
            }
        });
    }

    // 查询好友成功返回
    @Override
    public void loadFriendPageSuccess(FriendPageEntity friendPageEntity) {
        LogUtils.d("HuaMu", "load friend page success:" + friendPageEntity);
        // Stops the footer spinner after a load-more, or the header spinner after a refresh.
        if (isLoad) {
            binding.xRecyclerView.loadMoreComplete();
        } else {
            binding.xRecyclerView.refreshComplete();
        }

        try {
            // A null entity throws at getCode; the catch lets the null branch below handle it.
            Integer code = friendPageEntity.getCode();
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
                // 如果token过期则强制退出登录
                Message message = Message.obtain();
                // Posts what = 100 with the hosting activity to LogoutUtils.logOutHandler 2000 ms
                // later; the return skips the list update.
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                return;
            }
        } catch (Exception ignored) {
        }

        if (friendList == null) {
            friendList = new ArrayList<>();
        }

        if (!isLoad) {
            friendList.clear();
            // Clearing the text also runs onQueryTextChange with an empty query, which points the
            // adapter back at friendList; false means the query is not submitted.
            binding.searchView.setQuery("", false);
        }

        if (friendPageEntity == null) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareFriendAdapter.notifyDataSetChanged();
        } else if (friendPageEntity.getCode() != 0) {
            if (isLoad) {
                // This undoes the increment from onLoadMore: if page 3 fails, pageNum returns to
                // 2, so the next load-more asks for 3 again.
                pageNum--;
            }
            // 没有数据
            if (!TextUtils.isEmpty(friendPageEntity.getMsg())) {
                toast(friendPageEntity.getMsg());
            }
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareFriendAdapter.notifyDataSetChanged();
        } else if (friendPageEntity.getData() == null) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareFriendAdapter.notifyDataSetChanged();
        } else if (friendPageEntity.getData().getRecords() == null) {
            // 没有数据
            binding.include.llNotData.setVisibility(View.VISIBLE);
            shareFriendAdapter.notifyDataSetChanged();
        } else if (friendPageEntity.getData().getRecords().size() <= 0) {
            // 没有数据
            binding.include.llNotData.setVisibility(friendList.isEmpty() ? View.VISIBLE : View.GONE);
            shareFriendAdapter.notifyDataSetChanged();
        } else {
            // 有数据
            binding.include.llNotData.setVisibility(View.GONE);

            // 记录
            friendList.addAll(friendPageEntity.getData().getRecords());
            shareFriendAdapter.notifyDataSetChanged();
        }
    }

    // 查询好友失败返回
    @Override
    public void loadFriendPageFail(String message) {
        LogUtils.d("HuaMu", "load friend page fail:" + message);
        // The empty view is shown on any failure, even when friends from earlier pages are still
        // listed.
        binding.include.llNotData.setVisibility(View.VISIBLE);
        if (isLoad) {
            pageNum--;
            binding.xRecyclerView.loadMoreComplete();
        } else {
            binding.xRecyclerView.refreshComplete();
        }
    }

    // 点击好友后，打开分享页面
    @Override
    public void onItemClick(int position) {
        try {
            // Only the friend's id and alias are passed on to the share page.
            // position indexes the list the adapter shows: the search results while a query is typed.
            List<FriendPageEntity.DataDTO.RecordsDTO> shown = binding.searchView.getQuery().length() > 0 ? conditionsList : friendList;
            // For example, if "139" matches three friends, position 1 is the second entry of
            // conditionsList.
            Long friendId = shown.get(position).getFriendId();
            String friendAlias = shown.get(position).getFriendAlias();

            Intent intent = new Intent(getContext(), FriendShareActivity.class);
            // A Long binds to putExtra(String, Serializable), so a null id is stored as is and
            // nothing is unboxed here.
            intent.putExtra("friendId", friendId);
            intent.putExtra("friendAlias", friendAlias);
            startActivity(intent);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            toast(R.string.toast_again);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add icon is registered with this listener.
        if (v.getId() == R.id.iv_add) {
            // 添加好友
            Intent intent = new Intent(getContext(), FriendAddActivity.class);
            startActivity(intent);
        }
    }
}
