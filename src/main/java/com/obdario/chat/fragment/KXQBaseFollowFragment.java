/*
 * Shows one paged list of users, either the "fans" list or the "focus" list according to the
 * "fragment_name" argument, and lets the user follow or unfollow from each row. Page requests go
 * from resetAndLoad or loadPage to the FollowContract presenter. Results return through the
 * FollowView callbacks, which feed handleUserListLoaded to fill followList and redraw the adapter.
 * followList, pageOffset and fansTimeMark are shared between the request side and the result side,
 * so a reset must zero pageOffset before the request it precedes. Reloads are started by lazy
 * visibility, pull-to-refresh, the "EVENT_CODE_0076" message and type-1 events on the Rx bus.
 */
package com.obdario.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.adapter.KXQUserFollowAdapter;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.view.fragment.BaseFriendsFragment;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.ToastUtil2;
import com.misadex.FollowContract;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.FollowView;
import com.misadex.TypeMarker2;
import com.misadex.FollowPresenter;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BaseDialog;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.ConfirmDialog;
import com.misadex.RxEventBus;
import com.misadex.RefreshLoadMoreListener;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 关注/粉丝 Fragment
 */
@TypeMarker2
public class KXQBaseFollowFragment extends BaseFriendsFragment implements FollowView {

    /**
     * Found in the inflated content view by initView; handleUserListLoaded closes its refresh and
     * load-more indicators after each successful page.
     */
    public SmartRefreshLayout refreshLayout2;
    /**
     * Built in initView over followList itself, so changes to followList show once
     * notifyDataSetChanged is called.
     */
    public KXQUserFollowAdapter followAdapter;
    /**
     * Backing list of the adapter. It is cleared only when a page arrives at offset 0 and is
     * otherwise appended to, while the follow and unfollow results change or remove single rows.
     */
    public List<UserBaseInfo> followList = new ArrayList();
    /**
     * Either "fans" or "focus". It is read from the arguments in onViewCreated and picks the
     * request, the row button action and the adapter's follow type; any other value makes loadPage
     * and the button do nothing.
     */
    public String fragmentName;
    /**
     * Time value from the last fans response, sent back with each fans page request; it is "0"
     * before any response arrives.
     */
    public String fansTimeMark = "0";
    /**
     * Item offset of the next page. Zero means the next result replaces the list, and each
     * non-empty page adds 20, so after two non-empty pages the next request asks for offset 40.
     */
    public int pageOffset = 0;
    /**
     * Observable from the Rx bus, kept so onDestroy can unregister it under the same key.
     */
    public Observable<EventMsg> focusEventSubscription;
    /**
     * Set only through setPresenter; it must be set before any load or click, because every use
     * calls it without a null check.
     */
    public FollowContract presenter;
    public UserInfoDao followDbHelper = new UserInfoDao();
    /**
     * Formats the moment of an unfollow as month-day hour:minute for the local status record.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * When the host is RecentChatActivityNew, this limits loading to the first time the fragment
     * becomes visible.
     */
    public boolean hasLoadedOnce = false;


    /**
     * Creates the fragment with the list mode stored under "fragment_name", which onViewCreated
     * reads back.
     */
    public static KXQBaseFollowFragment newInstance(String fragment_name) {
        KXQBaseFollowFragment instance = new KXQBaseFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragment_name);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getExtraLayoutId() {
        return 0;
    }

    @Override
    public void onBaseResult(BaseBean baseBean, String whichEvent) {

    }

    /**
     * Clears the new-fans counter when the inherited listType is "fans", then reloads from the
     * first page. Inside RecentChatActivityNew only the first visible call loads, so switching
     * back does not refetch; in any other host every visible call reloads.
     */
    @Override
    public void onLazyLoadVisible() {
        if (StringUtils2.isNotEmpty(this.listType) && this.listType.equals("fans")) {
            clearFansBadge();
        }
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!hasLoadedOnce) {
                hasLoadedOnce = true;
                resetAndLoad();
            }
        } else {
            resetAndLoad();
        }

    }

    /**
     * 清除新粉丝计数
     */
    public final void clearFansBadge() {
        // Writes 0 synchronously under a key made of a fixed prefix plus the logged-in user id, so
        // each account keeps its own counter.
        PreferenceHelper2.getInstance().putIntSync("me_KEY_FANS_ADD_NEW" + AppConfig.getInstance().getLoginUserId(), 0);
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Runs on the main thread. After the base class handles the event, the "EVENT_CODE_0076" key
     * reloads the list from offset 0 and every other key is ignored.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        String eventCode = event.getKey();
        switch (eventCode) {
            case "EVENT_CODE_0076":
                resetAndLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: fragmentName must be read before initView passes it to the adapter, and
     * the views must exist before the Rx subscription can trigger a reload that touches
     * refreshLayout2.
     */
    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragment_name");
        }
        initView(contentView);// 初始化页面控件
        initData();
        subscribeFocusEvents();
    }

    /**
     * A FollowPresenter is built with this fragment as its view before the base layout is
     * inflated. The instance is not kept here; the presenter field is filled only through
     * setPresenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        new FollowPresenter(this);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    public final void initData() {
    }

    /**
     * Wires the adapter to the inherited recyclerView and sets up row button clicks, row clicks,
     * and pull-to-refresh with load-more.
     */
    private void initView(View contentView) {

        refreshLayout2 = contentView.findViewById(R.id.smartRefreshLayout);
        followAdapter = new KXQUserFollowAdapter(R.layout.kxq_adapter_base_follow, followList);
        followAdapter.setFollowType(fragmentName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter.bindToRecyclerView(recyclerView);
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the follow button reacts; a fast repeated tap or a null context is ignored.
                if (view.getId() == R.id.follow_btn) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (getContext() == null) {
                        return;
                    }
                    final UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
                    // In fans mode the follow request is sent at once; in focus mode the unfollow
                    // waits for the dialog's confirm. The row's user is captured as final so the
                    // dialog callback can use it later.
                    if ("fans".equals(fragmentName)) {
                        presenter.addFollow(info.getUserid());
                    } else if ("focus".equals(fragmentName)) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onSelect(int position) {}
                            @Override
                            public void onConfirm(int position, Object obj) {
                                presenter.deleteFollow(info.getUserid());
                            }
                        });
                        dialog.show();

                    }
                }
            }
        });
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the user detail screen with the id, the whole row object and the avatar; a
                // null avatar is sent as an empty string.
                UserBaseInfo bean = (UserBaseInfo) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", bean.getUserid());
                intent.putExtra("userInfo",bean);
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.emptyIfNull(bean.getAvatar()));
                startActivity(intent);
            }
        });

        // Load-more keeps the current offset, while refresh resets it to 0 so the result replaces
        // the list.
        refreshLayout2.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });

    }

    /**
     * Only errno 0 is handled: the total count is stored as text in the app-wide user info and the
     * rows are passed on.
     */
    @Override
    public void onFocusListLoaded(FocusBean focusBean) {
        if (focusBean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowing(String.valueOf(focusBean.getCount()));
            handleUserListLoaded(focusBean.getData());
        }
    }

    /**
     * Same as the focus case, except that it also keeps the response time so the next fans page
     * request sends it back.
     */
    @Override
    public void onFansListLoaded(FansBean fansBean) {
        if (fansBean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowers(String.valueOf(fansBean.getCount()));
            fansTimeMark = String.valueOf(fansBean.getTime());
            handleUserListLoaded(fansBean.getData());
        }
    }

    @Override
    public void setPresenter(FollowContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the error message as a toast; the list and the offset stay as they were.
     */
    @Override
    public void onRequestError(ApiError error) {
        ToastUtil2.show2(error.getMessage());
    }

    /**
     * 根据类型分发请求
     */
    public final void loadPage() {
        if ("fans".equals(fragmentName)) {
            presenter.loadFansPage(String.valueOf(pageOffset), fansTimeMark);
        } else if ("focus".equals(fragmentName)) {
            presenter.loadFocusList(String.valueOf(pageOffset));
        }
    }

    /**
     * 重置分页并加载第一页
     */
    public final void resetAndLoad() {
        pageOffset = 0;
        loadPage();
    }

    /**
     * 处理列表数据加载结果
     */
    public final void handleUserListLoaded(List<UserBaseInfo> dataList) {
        refreshLayout2.finishRefresh();
        refreshLayout2.finishLoadMore();
        if (pageOffset == 0) {
            followList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            // The matching entry is dropped from the incoming page before the page is appended.
            removeSelfEntry(dataList);
            followList.addAll(dataList);
            pageOffset += 20;
        }
        if (followAdapter != null) {
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从列表中移除 userid 为 8000 的第一个条目
     */
    public final void removeSelfEntry(List<UserBaseInfo> dataList) {
        for (Iterator<UserBaseInfo> it = dataList.iterator(); it.hasNext(); ) {
            UserBaseInfo bean = it.next();
            if (bean != null && "8000".equals(bean.getUserid())) {
                it.remove();
                break;
            }
        }
    }

    /**
     * 关注操作结果回调
     */
    @Override
    public void onAddFollowResult(AddFollowBean addFollowBean) {
        if (addFollowBean.getErrno() == 0 && addFollowBean.getObj() instanceof String) {
            String followedUserId = (String) addFollowBean.getObj();
            for (UserBaseInfo item : followList) {
                if (TextUtils.equals(followedUserId, item.getUserid())) {
                    item.setIsfollowed("1");
                    followAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(addFollowBean.getContent())) {
            ErrorToast.showWithIcon(getContext(), addFollowBean.getContent(), R.drawable.ms_success_icon);
        }
    }

    /**
     * 取消关注操作结果回调
     */
    @Override
    public void onDeleteFollowResult(DelfollowBean delfollowBean) {
        if (delfollowBean.getErrno() == 0 && delfollowBean.getObj() instanceof String) {
            String unfollowedUserId = (String) delfollowBean.getObj();
            UserBaseInfo targetInfo = null;
            for (UserBaseInfo item : followList) {
                if (TextUtils.equals(unfollowedUserId, item.getUserid())) {
                    targetInfo = item;
                    break;
                }
            }
            if (targetInfo != null) {
                if (!TextUtils.isEmpty(targetInfo.getIsfollowed())) {
                    if (targetInfo.getIsfollowed().equals("1")) {
                        targetInfo.setIsfollowed("3");
                        followDbHelper.updateFollowStatus(targetInfo.getUserid(), "3", timeFormat.format(new Date()));
                    } else {
                        targetInfo.setIsfollowed("0");
                        followDbHelper.updateFollowStatus(targetInfo.getUserid(), "0", timeFormat.format(new Date()));
                    }
                    EventSender.getInstance().sendEvent(new EventMessage<Object>(
                            "EVENT_CODE_0076",
                            StringUtils2.nullToEmpty(targetInfo.getUserid())
                    ));
                }
                // The stored count is the app-wide following value parsed to an integer and back
                // to text, so "12" is written as "12".
                followDbHelper.updateFollowingCount(
                        ApplicationBase.getUserInfo().getUserid(),
                        String.valueOf(StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowing()))
                );
                followList.remove(targetInfo);
                followAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 订阅列表刷新事件，收到类型为 1 的事件时重新加载第一页
     */
    public final void subscribeFocusEvents() {
        focusEventSubscription = RxEventBus.getInstance()
                .observe(FocusFansListFragment.class.getName());
        focusEventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                if (eventMsg.getType() == 1) {
                    resetAndLoad();
                }
            }
        });
    }

    /**
     * Passes the same key and observable used in subscribeFocusEvents to the bus's unregister;
     * this is skipped if the subscription was never made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusEventSubscription != null) {
            RxEventBus.getInstance().unregister(
                    FocusFansListFragment.class.getName(),
                    focusEventSubscription
            );
        }
    }
}
