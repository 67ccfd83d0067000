/*
 * Lists blocked users and lets each one be unblocked. onCreate fills the list from UserInfoStore,
 * starts a BlackListTask for a fresh copy and builds the adapter over that same list object;
 * doAfterAscTask replaces the entries and writes each user back to the store. When online, tapping
 * an item's child view sends a removal through the presenter behind a wait dialog, and
 * onRemoveBlackList drops that user from the list and the store. Tapping an item opens that user's
 * detail screen, and each resume reloads the list from the store.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.KXQBlackListAdapter;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.MainPresenter;
import com.misadex.BroadcastActions;
import com.misadex.WaitDialog;
import com.misadex.UserInfoStore;
import com.misadex.BaseDialog;
import com.misadex.BlacklistView;
import com.misadex.ApiError;
import com.misadex.ListUtil;
import com.misadex.ChatMessageView2;
import com.misadex.AsyncTaskCallback;
import com.misadex.BlackListTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements AsyncTaskCallback, View.OnClickListener, BlacklistView {
    public CommonTitleView titleView;
    public Button leftButton;
    public RecyclerView recyclerView;
    /**
     * Request parameters: the first page with up to 1000 entries, sent as strings.
     */
    public int pageIndex = 0;
    public int pageSize = 1000;
    public ChatMessageView2 presenter;
    public WaitDialog loadingDialog;
    public KXQBlackListAdapter adapter;
    /**
     * The adapter holds this exact list, so after initView it is only changed in place;
     * loadCachedList replaces the reference only before the adapter exists.
     */
    public ArrayList<UserBaseInfo> userList = new ArrayList<>();
    public UserInfoStore blackListCache = new UserInfoStore();

    /**
     * Static accessors used by the anonymous click listeners.
     */
    public static WaitDialog getLoadingDialog(BlackListActivity blackListActivity) {
        return blackListActivity.loadingDialog;
    }

    public static WaitDialog setLoadingDialog(BlackListActivity blackListActivity, WaitDialog waitDialog) {
        blackListActivity.loadingDialog = waitDialog;
        return waitDialog;
    }

    public static ChatMessageView2 getPresenter(BlackListActivity blackListActivity) {
        return blackListActivity.presenter;
    }

    @Override
    public void onRemoveBlackList(RemoveBlackListBean removeBlackListBean) {
        // The wait dialog is dismissed and dropped even when the bean is null.
        BaseDialog baseDialog = this.loadingDialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
            this.loadingDialog = null;
        }
        if (removeBlackListBean != null) {
            Iterator<UserBaseInfo> it = this.userList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UserBaseInfo next = it.next();
                // Only the first match is removed, and the loop stops right after, because
                // removing from the list while its iterator is still walking would throw a
                // ConcurrentModificationException on the next step.
                if (TextUtils.equals(next.getUserid(), removeBlackListBean.getUserId())) {
                    this.userList.remove(next);
                    this.blackListCache.removeUser(next.getUserid());
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Sent in every case, even when no user was removed.
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {
        ToastUtil2.show2(error.getMessage());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_black_list);
        initTitle();
        // Must run before initView: it may swap userList for the cached list, and the adapter
        // keeps whatever list it is given.
        loadCachedList();
        requestBlackList();
        initView();
        new MainPresenter(this);
    }

    public final void initTitle() {
        this.titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        this.titleView.getTv_title().setVisibility(View.VISIBLE);
        this.titleView.getTv_title().setText("黑名单");
        this.titleView.getIv_left().setVisibility(View.VISIBLE);
        this.titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlackListActivity.this.finish();
            }
        });
    }

    public final void initView() {
        this.leftButton = (Button) findViewById(R.id.leftButton);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_rv);
        this.adapter = new KXQBlackListAdapter(R.layout.kxq_adapter_black_list, this.userList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter.setEmptyView(View.inflate(this, R.layout.kxq_layout_blind_date_request_empty, null));
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Without a network connection nothing is sent and a toast is shown instead.
                if (!NetState.checkNetConnection()) {
                    ToastUtil.show(BlackListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                // A new wait dialog replaces the field on each tap; onRemoveBlackList dismisses
                // it.
                BlackListActivity.setLoadingDialog(BlackListActivity.this, new WaitDialog(BlackListActivity.this));
                BlackListActivity.getLoadingDialog(BlackListActivity.this).showWithText("正在取消...");
                UserBaseInfo userBaseInfo = (UserBaseInfo) baseQuickAdapter.getData().get(i);
                BlackListActivity.getPresenter(BlackListActivity.this).removeBlackList(userBaseInfo.getUserid());
            }
        });
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                UserBaseInfo userBaseInfo = (UserBaseInfo) baseQuickAdapter.getData().get(i);
                Intent intent = new Intent(BlackListActivity.this, UserInfoDetailActivity.class);
                // The detail screen receives the user id and an indexFrom value of 12.
                intent.putExtra("indexFrom", 12);
                intent.putExtra("userid", userBaseInfo.getUserid());
                BlackListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Closes the screen only for the navbar_leftButton view.
        if (view.getId() == R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // Reloads from the store on every resume, before super.onResume, so saves and removals
        // made there appear in the list.
        this.userList.clear();
        if (this.blackListCache.getUserList() != null) {
            this.userList.addAll(this.blackListCache.getUserList());
        }
        this.adapter.notifyDataSetChanged();
        super.onResume();
    }

    public final void loadCachedList() {
        this.userList.clear();
        // The store's list becomes the backing list; a null result falls back to a new empty list.
        this.userList = this.blackListCache.getUserList();
        if (this.userList == null) {
            this.userList = new ArrayList<>();
        }
    }

    public final void requestBlackList() {
        new BlackListTask(this).executeTask(new String[]{String.valueOf(this.pageIndex), String.valueOf(this.pageSize)});
    }

    @Override
    public void doAfterAscTask(int i, Map<String, Object> map) {
        // Only result code 1 is handled; a missing or empty list leaves the current entries as
        // they are.
        if (i == 1) {
            ArrayList blockedUsers = (ArrayList) map.get("list");
            if (ListUtil.isNotEmpty(blockedUsers)) {
                this.userList.clear();
                this.userList.addAll(blockedUsers);
                for (int index = 0; index < blockedUsers.size(); index++) {
                    UserBaseInfo userBaseInfo = (UserBaseInfo) blockedUsers.get(index);
                    // Each user's dateline and record are saved to the store, which loadCachedList
                    // and onResume read back.
                    this.blackListCache.putDateline(userBaseInfo.getUserid(), userBaseInfo.getDateline());
                    this.blackListCache.saveUser(userBaseInfo);
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
