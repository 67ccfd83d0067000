/*
 * Shows the signed-in user's friends as a sorted RecyclerView with a letter side bar that scrolls
 * to each letter's first row. When the view is created, the list is filled from the local
 * database. The server list is requested through FriendListTask, whose result comes back to
 * doAfterAscTask. That callback replaces the rows, rebuilds the letters, switches between the list
 * and the empty view, and saves the returned version under a per-user preference key. Refreshes
 * come from pull-to-refresh, visibility, an Rx bus message of type 1 and event EVENT_CODE_0076.
 * initView must run before the others because it creates the adapter.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.me.view.adapter.AZItemAdapter;
import com.obdario.me.view.view.azList.AZSideBarView;
import com.obdario.me.view.view.azList.AZTitleDecoration;
import com.obdario.nearby.entity.UserBaseInfo;
import com.misadex.UserInfoComparator;
import com.misadex.RemarkChangeBean;
import com.misadex.PrefsUtils;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.UserDbHelper;
import com.misadex.FriendListTask;
import com.misadex.ConfirmDialog;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misadex.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 通讯录
 */
@TypeMarker2
public class FriendListFragment extends BaseFriendsFragment implements AsyncTaskCallback {

    public AZSideBarView sideBarView;
    public AZItemAdapter adapter;
    public View          emptyLayout;
    /**
     * Set once a fetch has started from initData or from the first visibility. Inside
     * RecentChatActivityNew this limits visibility-driven fetches to one; other hosts fetch on
     * every visibility.
     */
    public boolean isFriendCountRequested = false;
    /**
     * Rx bus stream keyed by this class name. It is kept so it can be unregistered before
     * re-subscribing and in onDestroy.
     */
    public Observable<EventMsg> eventObservable;

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before initView or subscribeMessages ran.
        super.onDestroy();
        if (adapter != null) {
            adapter.onPlayStopped();
        }
        if (eventObservable != null){
            RxEventBus.getInstance().unregister(FriendListFragment.class.getName(), eventObservable);
        }
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.friends_fragment;
    }


    /**
     * The adapter starts with an empty list that later loads clear and refill in place, so its
     * list reference never changes. refreshLayout and recyclerView come from the base fragment.
     */
    private void initView(View view) {
        sideBarView = (AZSideBarView) view.findViewById(R.id.azSideBarView);
        emptyLayout = view.findViewById(R.id.empty_layout);
        adapter = new AZItemAdapter(new ArrayList<>());
        adapter.setFriendListFragment(this);
        // Load-more is off; only pull-to-refresh calls fetchFriendList.
        refreshLayout.setEnableLoadMore(false);
        // 字母分组标题装饰
        AZTitleDecoration azTitleDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity()));
        recyclerView.addItemDecoration(azTitleDecoration);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchFriendList();
            }
        });
        // 空数据占位视图背景设为白色
        emptyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.makx.liv.R.color.white));

    }

    public final void subscribeMessages() {
        // Unregistering the previous stream first keeps repeated calls from stacking subscriptions
        // that would each reload the list.
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(FriendListFragment.class.getName(), eventObservable);
        }
        eventObservable = RxEventBus.getInstance().observe(FriendListFragment.class.getName());

        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override public void accept(@NonNull EventMsg eventMsg) {
                //type=1 刷新通讯录
                if (eventMsg.getType() == 1){
                    loadCachedFriends();
                    fetchFriendList();
                }
            }
        });
    }

    public final void fetchFriendList() {
        // The key includes the user id, so each account keeps its own version: user 42 reads
        // "friendListVersion_42". It falls back to 0 when nothing has been saved.
        int version = PrefsUtils.getInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), 0);
        FriendListTask friendBeanAsyncTask = new FriendListTask(this);
        // The task gets this fragment as its AsyncTaskCallback, so the result arrives in
        // doAfterAscTask.
        friendBeanAsyncTask.execute(version);
    }



    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results of other BaseBean types are ignored entirely, including stopping the refresh
        // animation.
        if (baseBean instanceof FriendBean) {
            FriendBean friendBean = (FriendBean) baseBean;
            if (baseBean.getErrno() == 0) {
                PrefsUtils.getInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), 0);

                if (friendBean.getErrno() == 0 && friendBean.getData() != null) {
                    // 排序
                    Collections.sort(friendBean.getData(), new UserInfoComparator());
                    adapter.getUserInfoList().clear();
                    adapter.getUserInfoList().addAll(friendBean.getData());
                    adapter.notifyDataSetChanged();

                    // 更新索引
                    updateLetterIndex(friendBean.getData());

                    // An empty server list hides the side bar and shows the placeholder, matching
                    // loadCachedFriends.
                    if (adapter.getUserInfoList().size() == 0) {
                        sideBarView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        sideBarView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    //更新通讯录tab title好友数量
                    if (getActivity() instanceof RecentChatActivityNew){
                        ((RecentChatActivityNew) getActivity()).updateFriendTabCount("friend",this.adapter.getUserInfoList().size());
                    }

                }
            }
            // This runs for every FriendBean, whether errno is zero or not. The version is stored
            // and the pull-to-refresh spinner always stops.
            PrefsUtils.putInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), friendBean.getVersion());
            refreshLayout.finishRefresh();
        }
    }

    public final void initData() {
        //加载本地好友
        loadCachedFriends();
        initEvent();
        // The server is only asked when show_friend_tab_number is "1". The flag then stops the
        // first visibility inside RecentChatActivityNew from fetching a second time.
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())){
            isFriendCountRequested = true;
            fetchFriendList();
        }
    }

    public final void loadCachedFriends() {
        ArrayList<UserBaseInfo> friendList = UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid()).getAllFriends();

        // The list is cleared even when the database returns null, so old rows disappear and the
        // empty view shows.
        adapter.getUserInfoList().clear();
        if (friendList != null) {
            // 排序
            Collections.sort(friendList, new UserInfoComparator());

            adapter.getUserInfoList().addAll(friendList);
        }

        adapter.notifyDataSetChanged();
        if (adapter.getUserInfoList().size() == 0) {
            sideBarView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            sideBarView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // 更新索引
        updateLetterIndex(friendList);

    }

    // 更新索引
    public void updateLetterIndex(List<UserBaseInfo> userInfoList) {
        // A null list leaves the side bar's letters unchanged.
        if (userInfoList == null) {
            return;
        }
        // Letters keep the order of their first appearance in the already sorted list. Duplicates
        // and empty letters are skipped. First letters A, A, B, "", C give [A, B, C].
        ArrayList<String> letterList = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++) {
            // 获取索引
            UserBaseInfo contactModelFriend = userInfoList.get(i);
            String firstLetter = contactModelFriend.getFirstLetter();
            if (!TextUtils.isEmpty(firstLetter) && !letterList.contains(firstLetter)) {
                letterList.add(firstLetter);
            }
        }
        sideBarView.setLetters(letterList);
    }

    private void initEvent() {
        // 设置字母导航触摸监听
        sideBarView.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // -1 means no row starts with that letter, so nothing scrolls.
                int sectionForSection = adapter.getPositionForSection(letter);
                if (sectionForSection != -1) {
                    // A LinearLayoutManager aligns the letter's first row to the top with offset
                    // 0. Other managers only bring the row into view.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionForSection, 0);
                    } else {
                        recyclerView.getLayoutManager().scrollToPosition(sectionForSection);
                    }
                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: initData and subscribeMessages use the adapter and views it
        // creates.
        initView(view);
        initData();
        subscribeMessages();
    }

    /**
     * @description Fragment 当前页面不可见的时候调用。
     */
    @Override
    public void onLazyLoadInvisible() {
        if (adapter != null) {
            // Stops whatever playback the adapter runs while the page is hidden.
            adapter.sendStopMessage();
        }

    }

    @Override public void onLazyLoadVisible() {

        // Inside RecentChatActivityNew only the first visibility fetches, unless initData already
        // did. Any other host refetches each time the page becomes visible.
        if (getActivity() instanceof RecentChatActivityNew){
            if (!isFriendCountRequested){
                isFriendCountRequested = true;
                fetchFriendList();
            }
        }else fetchFriendList();


        // The tip is shown at most once per install of this flag. If the tip text is empty, the
        // flag stays false and the check repeats on the next visibility.
        if (getActivity() != null && !PrefsUtils.getBoolean("friend_tips_show", false)) {
            String tips = PrefsUtils.getString("friend_tips", "");

            if (!TextUtils.isEmpty(tips)) {
                // A one-button alert: no title, the tip as its text, "知道了" to close it.
                ConfirmDialog messageAlertDialog = new ConfirmDialog(getActivity());
                messageAlertDialog.titleView.setVisibility(View.GONE);
                messageAlertDialog.getCancelView().setVisibility(View.GONE);
                messageAlertDialog.setConfirmText("知道了");
                messageAlertDialog.getContentView().setText(tips);
                messageAlertDialog.setCanceledOnTouchOutside(false);
                messageAlertDialog.show();

                // The flag is written right after show, so the tip never appears again even if it
                // was not read.
                PrefsUtils.putBoolean("friend_tips_show", true);
            }
        }
    }


    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // Only these two keys are handled; any other key does nothing.
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0028":
                if (eventMessage.getValue() instanceof RemarkChangeBean) {
                        RemarkChangeBean changeRemarkBean = (RemarkChangeBean) eventMessage.getValue();

                        // Only the first row with a matching user id gets the new remark, and only
                        // that row is redrawn. The list is not re-sorted and the letter index is
                        // not rebuilt.
                        if (StringUtils2.isNotEmpty(changeRemarkBean.getUserId())) {
                            List<UserBaseInfo> userInfoList = adapter.getUserInfoList();
                            for (int i = 0; i < userInfoList.size(); i++) {
                                UserBaseInfo userBaseInfo = userInfoList.get(i);
                                if (changeRemarkBean.getUserId().equals(userBaseInfo.getUserid())) {
                                    userBaseInfo.setRemark(changeRemarkBean.getRemark());
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }


                }
                break;
            // When the friend-count switch is "1", both cached and server lists are reloaded, as
            // for a type 1 bus message.
            case "EVENT_CODE_0076":
                //开关打开
                if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())){
                    //刷新好友列表
                    loadCachedFriends();
                    fetchFriendList();

                }


        }
    }
}
