/*
 * Shows a paged list of "notify" messages in a pull-to-refresh XRecyclerView. onResume and
 * pull-down reset to page 1, and load-more moves to the next page. Each request goes through
 * MessagePagePresenter, whose results land in loadMessagePageSuccess or loadMessagePageFail.
 * isLoad records which gesture started the request, so the callbacks stop the matching spinner and
 * either replace or append to messagePageEntities, the list the adapter draws. Four session codes
 * toast and schedule a logout, and tapping a row opens the details screen with that row's id.
 */
package com.lorranor.intelligence.view.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.ActivitySystemMessageBinding;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.net.presenter.message.MessagePagePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements IView.MessagePageView, MyInterface.ItemOnClickListener, View.OnClickListener {

    //布局
    private ActivitySystemMessageBinding binding;
    //部分数据放入集合中
    //数据集合
    private List<MessagePageEntity.DataDTO.RecordsDTO> messagePageEntities;
    //分页加载
    //当前页
    private int pageNum = 1;
    //每页长度
    private int pageSize = 20;
    //分页加载使用，判断是否加载更多 false 没有点击加载更多，true 点击加载更多，加载更多成功
    private boolean isLoad = false;
    //适配器
    private SystemMessageAdapter systemMessageAdapter;
    //数据加载
    //公告列表的加载
    private MessagePagePresenter messagePagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //方法1：引用布局
        binding = ActivitySystemMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //初始化格数据集合
        messagePageEntities = new ArrayList<>();
        // The adapter keeps this same list object, so rows change only by mutating
        // messagePageEntities and then calling notifyDataSetChanged; assigning a new list would
        // leave the adapter on the old one.
        systemMessageAdapter = new SystemMessageAdapter(SystemMessageActivity.this, messagePageEntities);
        systemMessageAdapter.setListener(this);
        binding.xRecyclerView.setAdapter(systemMessageAdapter);
        binding.xRecyclerView.setLayoutManager(new LinearLayoutManager(SystemMessageActivity.this));
        initListener();
        //初始化数据请求
        messagePagePresenter = new MessagePagePresenter(SystemMessageActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次进来都从第一页重新开始
        pageNum = 1;
        isLoad = false;
        // onResume also runs on return from the details screen, so page 1 is fetched again and a
        // deleted or read message shows up in the refreshed list.
        messagePagePresenter.startLoadMessagePage(MyApplication.getAuthToken(), pageNum, pageSize, "notify");
    }

    private void initListener() {
        //点击返回
        binding.ivBack.setOnClickListener(this);
        //下拉刷新，上拉加载更多
        binding.xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // false makes the success callback clear the list before adding page 1 and call
                // refreshComplete.
                isLoad = false;
                pageNum = 1;
                messagePagePresenter.startLoadMessagePage(MyApplication.getAuthToken(), pageNum, pageSize, "notify");
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page advances before the request, for example from 1 to 2;
                // loadMessagePageFail moves it back if the request fails.
                pageNum++;
                messagePagePresenter.startLoadMessagePage(MyApplication.getAuthToken(), pageNum, pageSize, "notify");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 公告列表的加载请求
     *
     * @param entity
     */
    @Override
    public void loadMessagePageSuccess(MessagePageEntity entity) {
        LogUtils.d("HuaMu", "load message page success:" + entity.toString());
        // Only the spinner of the gesture that started this request is stopped.
        if (!isLoad) {
            binding.xRecyclerView.refreshComplete();
        } else {
            binding.xRecyclerView.loadMoreComplete();
        }
        try {
            // If the code is null, unboxing in the comparison throws NullPointerException, which
            // the catch below turns into the empty view.
            Integer code = entity.getCode();
            // Each of these four codes toasts its own string, then posts what=100 with this
            // activity to LogoutUtils.logOutHandler after 2000 ms; the list is left as it was.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                //跳转到登录页面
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
                message.obj = SystemMessageActivity.this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                return;
            }
            // Null records or a total of 0 clear the list even during load-more. A null getData()
            // throws here and is handled by the catch.
            if (entity.getData().getRecords() == null || entity.getData().getTotal() == 0) {
                //为空
                messagePageEntities.clear();
                systemMessageAdapter.notifyDataSetChanged();
                binding.llNotData.setVisibility(View.VISIBLE);
                return;
            }

            // Also true when a page comes back empty but rows are already shown. For example,
            // load-more on page 2 returns 0 records with a total above 0 while 20 rows are listed:
            // the branch is taken, code 0 appends nothing, and the 20 rows stay.
            if ((entity.getData().getRecords().size() > 0) || (messagePageEntities.size() > 0)) {
                binding.llNotData.setVisibility(View.GONE);
                if (entity.getCode() == 0) {
                    //不是加载更多清楚
                    if (!isLoad) {
                        messagePageEntities.clear();
                    }
                    messagePageEntities.addAll(entity.getData().getRecords());
                    systemMessageAdapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        toast(entity.getMsg());
                    }
                }
            } else {
                // Reached only when this page and the list are both empty.
                messagePageEntities.clear();
                systemMessageAdapter.notifyDataSetChanged();
                binding.llNotData.setVisibility(View.VISIBLE);

            }
        } catch (NullPointerException e) {
            if (!TextUtils.isEmpty(entity.getMsg())) {
                toast(entity.getMsg());
            }
            binding.llNotData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadMessagePageFail(String throwable) {
        LogUtils.d("HuaMu", "load message page fail:" + throwable);
        if (!isLoad) {
            binding.xRecyclerView.refreshComplete();
        } else {
            binding.xRecyclerView.loadMoreComplete();
            // The failed page is requested again on the next load more.
            pageNum--;
        }
        // The empty view is shown on any failure, including a load-more failure while rows are
        // still listed.
        binding.llNotData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        try {
            MessagePageEntity.DataDTO.RecordsDTO recordsDTO = messagePageEntities.get(position);
            //跳转消息详情页面
            Intent intent = new Intent(SystemMessageActivity.this, SystemMessageDetailsActivity.class);
            // SystemMessageDetailsActivity reads this with getLongExtra and treats 0 as missing.
            intent.putExtra("messageId", recordsDTO.getId());
            startActivity(intent);
        } catch (NullPointerException e) {

        }

    }
}
