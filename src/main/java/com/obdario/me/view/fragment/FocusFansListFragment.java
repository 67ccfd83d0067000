/*
 * Shows either the fans list or the followed-users list, chosen by listType, backed by a
 * FollowContract presenter that reports results through the FollowView callbacks. onViewCreated
 * builds the adapter and listeners, fills the list from the local UserInfoDao cache, optionally
 * fetches the first page, and subscribes to RxEventBus reload events. Paging state lives in offset
 * and lastTime: requestPage sends them, and appendPage merges the returned page into the shared
 * userList and advances offset. Follow, unfollow and fan-removal results edit userList in place
 * and write the new follow status to the cache, and the EVENT_CODE_0076 event re-checks a user's
 * status against that cache.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.adapter.KXQUserFollowAdapter;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.ToastUtil2;
import com.misadex.RemarkEvent;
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
import com.misadex.CommonUtils;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.ConfirmDialog;
import com.misadex.RxEventBus;
import com.misadex.RefreshLoadMoreListener;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;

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
 * 我的-好友-关注/粉丝列表
 */
@TypeMarker2
public class    FocusFansListFragment extends BaseFriendsFragment implements FollowView {

    public KXQUserFollowAdapter adapter;
    /**
     * The single list that every callback reads and mutates; each edit is followed by an adapter
     * notify call so the rows stay in step.
     */
    public List<UserBaseInfo> userList = new ArrayList<UserBaseInfo>();
    /**
     * Local store of follow relations: loadCachedList reads from it, and the follow callbacks
     * write status changes and counts back to it.
     */
    public UserInfoDao followCache = new UserInfoDao();

    /**
     * Cursor sent only with fans requests; it is replaced by each successful fans response and is
     * not cleared by resetAndReload.
     */
    public String lastTime = "0";
    /**
     * Number of rows already requested; appendPage adds 20 per non-empty page, and resetAndReload
     * sets it back to 0.
     */
    public int offset = 0;
    /**
     * Set once a network load has been started, so onLazyLoadVisible inside RecentChatActivityNew
     * requests only the first time.
     */
    public boolean firstLoadDone = false;

    public FollowContract presenter;
    public Observable<EventMsg> eventSubscription;
    /**
     * Formats the timestamp stored with follow status changes as month-day hour:minute.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Requires the base class's onViewCreated to have found recyclerView and refreshLayout; it
     * wires the adapter to them and adds an empty view plus the click, long-click and refresh
     * listeners.
     */
    private void initView(View view) {
        adapter = new KXQUserFollowAdapter(R.layout.kxq_adapter_base_follow, userList);
        adapter.setFollowType(listType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
        View nodata = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
        adapter.setEmptyView(nodata);
        (nodata.findViewById(R.id.empty_layout)).setBackgroundColor(ContextCompat.getColor(getContext(), com.makx.liv.R.color.white));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                if (v.getId() == R.id.follow_btn) {
                    // Ignores taps that ClickUtils reports as a fast click, so a quick double tap
                    // sends only one request.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (getContext() != null) {
                        UserBaseInfo item = (UserBaseInfo) adapter.getData().get(position);
                        // In the fans list the button follows back at once; in the focus list the
                        // unfollow waits for the user to confirm in a dialog.
                        if ("fans".equals(listType)) {
                            getPresenter().addFollow(item.getUserid());
                        } else if ("focus".equals(listType)) {
                            ConfirmDialog dialog = new ConfirmDialog(getContext());
                            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm(int mode, Object extras) {
                                    getPresenter().deleteFollow(item.getUserid());
                                }

                                @Override
                                public void onSelect(int mode) {

                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            UserBaseInfo item = (UserBaseInfo) adapter.getData().get(position);
            if (item == null) return;
            // When the host is FriendsActivity opened from FamilyShareActivity, a tap opens a chat
            // with that user carrying the share body and family id, then closes the host; any
            // other host opens the user's profile instead.
            if (getActivity() instanceof FriendsActivity) {
                FriendsActivity activity = (FriendsActivity) getActivity();
                String fromPage = StringUtils2.nullToEmpty(activity.getFromPage());
                if (FamilyShareActivity.class.getName().equals(fromPage)) {
                    //好友 -> 分享给好友
                    Intent intent = new Intent(activity, NewChatActivity.class);
                    intent.putExtra("userid", item.getUserid());
                    intent.putExtra("shareBody", activity.getShareBody());
                    intent.putExtra("familyId", activity.getFamilyId());
                    startActivity(intent);
                    activity.finish();
                    return;
                }
            }
            // Passes the id, the item itself and the avatar URL built by StringUtils.toAvatarUrl.
            Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
            intent.putExtra("userid", item.getUserid());
            intent.putExtra("userInfo", item);
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.toAvatarUrl(item.getAvatar()));
            startActivity(intent);
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves the long press unhandled; this happens for a null item, a
                // detached fragment, the user id "8000", or when no dialog option is enabled.
                UserBaseInfo item = (UserBaseInfo) adapter.getData().get(position);
                if (item == null) return false;
                if (getActivity() == null) return false;
                if (item == null || "8000".equals(item.getUserid())) {
                    return false;
                }

                // Focus rows offer only remark editing (option id 10), and only when
                // CommonUtils.shouldSetRemark allows it for this list.
                if("focus".equals(listType)){
                    List<CenterOptionDialog.Option> list = new ArrayList<CenterOptionDialog.Option>();
                    if (CommonUtils.shouldSetRemark("focus")) {
                        list.add(new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名"));
                    }
                    if (list.size() > 0) {
                        CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), list);
                        // Titles the dialog with the remark when one is set, otherwise with the
                        // nickname.
                        if (!TextUtils.isEmpty(item.getRemark())) {
                            dialog.setDialogTitle(item.getRemark());
                        } else {
                            dialog.setDialogTitle(item.getNickname());
                        }
                        if (StringUtils2.isNotEmpty(item.getAvatar())) {
                            dialog.setAvatarUrl(item.getAvatar());
                        }

                        dialog.setOnSelectedItemListener(new CenterOptionDialog.OptionSelectedListener() {
                            @Override
                            public void onOptionSelected(CenterOptionDialog.Option item1) {
                                if (item1 == null){
                                    return;
                                }
                                switch (item1.getId()) {
                                    case 10: // 设置备注名
                                        CommonUtils.showRemarkDialog(item.getUserid(), getActivity(), null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();

                    } else {
                        return false;
                    }
                }else if("fans".equals(listType)){
                    // Fans rows can offer remark editing (id 10) and fan removal (id 11). The
                    // removal option is added only when the remote config supplies non-empty text,
                    // and that text also becomes the option's label.
                    List<CenterOptionDialog.Option> list = new ArrayList<CenterOptionDialog.Option>();
                    if (CommonUtils.shouldSetRemark("fans")) {
                        list.add(new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名"));
                    }
                    if (ApplicationBase.getMsgListCfg() != null && !TextUtils.isEmpty(ApplicationBase.getMsgListCfg().getRemove_fan_conf())) {
                        list.add(new CenterOptionDialog.Option(11, R.drawable.icon_remove_fans, ApplicationBase.getMsgListCfg().getRemove_fan_conf()));
                    }
                    if (list.size() > 0) {
                        CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), list);
                        if (!TextUtils.isEmpty(item.getRemark())) {
                            dialog.setDialogTitle(item.getRemark());
                        } else {
                            dialog.setDialogTitle(item.getNickname());
                        }
                        if (StringUtils2.isNotEmpty(item.getAvatar())) {
                            dialog.setAvatarUrl(item.getAvatar());
                        }
                        dialog.setOnSelectedItemListener(new CenterOptionDialog.OptionSelectedListener() {
                            @Override
                            public void onOptionSelected(CenterOptionDialog.Option item1) {
                                if (item1 == null){
                                    return;
                                }
                                switch (item1.getId()) {
                                    case 10: // 设置备注名
                                        CommonUtils.showRemarkDialog(item.getUserid(), getActivity(), null);
                                        break;
                                    case 11:// 移除粉丝
                                        // Fan removal goes straight to the presenter, with no
                                        // confirm dialog.
                                        getPresenter().removeFans(item.getUserid());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();

                    } else {
                        return false;
                    }

                }

                // Reports the long press as consumed when a dialog was shown, so the item click
                // does not also fire.
                return "focus".equals(listType) || "fans".equals(listType);
            }
        });
        // Pull-down restarts from offset 0; pull-up requests the next page at the current offset.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                FocusFansListFragment.this.requestPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                resetAndReload();
            }
        });
    }

    /**
     * Returns the presenter handed in through setPresenter; nothing else in this class assigns it,
     * so it stays null until that call arrives.
     */
    private FollowContract getPresenter() {
        return presenter;
    }

    /**
     * Used for pull-to-refresh, bus reloads and empty-list recovery; because offset is 0,
     * appendPage will clear userList and end the refresh animation.
     */
    public final void resetAndReload() {
        offset = 0;
        requestPage();
    }

    /**
     * Sends offset as a string, for example "40" after two non-empty pages. Fans requests also
     * carry lastTime and focus requests do not; any other listType sends nothing.
     */
    public final void requestPage() {
        if ("fans".equals(listType)) {
            getPresenter().loadFansPage(String.valueOf(offset), lastTime);
        } else if ("focus".equals(listType)) {
            getPresenter().loadFocusList(String.valueOf(offset));
        }
    }

    /**
     * Unregisters any earlier subscription under the class-name key before observing again; an
     * event of type 1 reloads the list from the start.
     */
    public final void subscribeEvents() {
        if (eventSubscription != null) {
            RxEventBus.getInstance().unregister(FocusFansListFragment.class.getName(), eventSubscription);
        }
        eventSubscription = RxEventBus.getInstance().observe(FocusFansListFragment.class.getName());
        eventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventInfo) {
                int type = eventInfo.getType();
                if (type == 1) {
                    resetAndReload();
                }
            }
        });
    }


    @Override
    public void onRemoveFollowSuccess(BaseBean result, String userid) {
        ToastUtil2.showDefault(result.getContent());
        if (result.errno == 0) {
            if (userList == null) return;
            for (int i = userList.size() - 1; i >= 0; i--) {
                UserBaseInfo userinfo = userList.get(i);
                if (TextUtils.equals(userinfo.getUserid(), userid)) {
                    userList.remove(i);
                    adapter.notifyItemRemoved(i);
                    if (!TextUtils.isEmpty(userinfo.getIsfollowed())) {
                        SimpleDateFormat date_yyyy_MM_dd_HH_mm = new SimpleDateFormat("MM-dd HH:mm");
                        if ("1".equals(userinfo.getIsfollowed())) {// 双方关注
                            userinfo.setIsfollowed("2");
                            followCache.updateFollowStatus(userinfo.getUserid(), "2", date_yyyy_MM_dd_HH_mm.format(new Date()));
                        } else {
                            userinfo.setIsfollowed("0");
                            followCache.updateFollowStatus(userinfo.getUserid(), "0", date_yyyy_MM_dd_HH_mm.format(new Date()));
                        }
                    }

                    // Writes back the following count currently held in the app's user info. If
                    // the list is now empty it reloads from offset 0; otherwise it lets
                    // RecentChatActivityNew adjust the fans tab count.
                    followCache.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                    if (ObjectUtils.isEmpty(userList)) {
                        resetAndReload();
                    } else {
                        if(getActivity() instanceof RecentChatActivityNew){
                            ((RecentChatActivityNew)getActivity()).adjustFriendTabCount("fans", false);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Removes at most one entry, the first whose id is "8000", and skips null entries.
     */
    public final void removeSystemUser(List<UserBaseInfo> _userlist) {
        for (Iterator<UserBaseInfo> iterator = _userlist.iterator(); iterator.hasNext(); ) {
            UserBaseInfo object = iterator.next();
            if (object != null && "8000".equals(object.getUserid())) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void setPresenter(FollowContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Clears the new-fans counter by writing 0 under a key made of a fixed prefix plus the
     * logged-in user id.
     */
    public final void markNewFansRead() {
        PreferenceHelper2.getInstance().putIntSync("me_KEY_FANS_ADD_NEW" + UserSession.getInstance().getLoginUserId(), 0);
    }

    /**
     * Fans read cache type "3" and focus reads type "2". Only a non-empty result replaces
     * userList, so an empty cache keeps whatever is already shown; each cached row's nobility
     * level is first forced to "0".
     */
    public final void loadCachedList() {
        List<UserBaseInfo> _userlist = null;

        if (listType.equals("fans")) {
            _userlist = followCache.queryByType("3");
        } else if (listType.equals("focus")) {
            _userlist = followCache.queryByType("2");
        }

        if (_userlist != null && _userlist.size() > 0) {
            for (UserBaseInfo item : _userlist) {
                item.setNobility_level("0");
            }
            removeSystemUser(_userlist);
            userList.clear();
            userList.addAll(_userlist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFansLoaded(FansBean result) {
        if (result.errno == 0) {
            ApplicationBase.getUserInfo().setFollowers(result.getCount() + "");
            lastTime = String.valueOf(result.getTime());
            List<UserBaseInfo> data = result.getData();
            appendPage(data);
            if(getActivity() instanceof RecentChatActivityNew){
                ((RecentChatActivityNew)getActivity()).updateFriendTabCount("fans", result.getCount());
            }
        }
    }

    @Override
    public void onFocusLoaded(FocusBean result) {
        if (result.errno == 0) {
            ApplicationBase.getUserInfo().setFollowing(result.getCount() + "");
            List<UserBaseInfo> data = result.getData();
            appendPage(data);
            if(getActivity() instanceof RecentChatActivityNew){
                ((RecentChatActivityNew)getActivity()).updateFriendTabCount("focus", result.getCount());
            }
        }
    }

    @Override
    public void onFollowSuccess(AddFollowBean bean) {
        if (bean.getErrno() == 0) {
            if (bean.getObj() instanceof String) {
                String userid = (String) bean.getObj();
                for (UserBaseInfo userbaseInfo : userList) {
                    if (TextUtils.equals(userid, userbaseInfo.getUserid())) {
                        userbaseInfo.setIsfollowed("1");
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(bean.getContent())) {
            ErrorToast.showWithIcon(getContext(), bean.getContent(), R.drawable.ms_success_icon);
        }
    }

    @Override
    public void onUnfollowSuccess(DelfollowBean bean) {
        if (bean.getErrno() == 0) {
            if (bean.getObj() instanceof String) {
                String userid = (String) bean.getObj();
                UserBaseInfo up = null;
                for (UserBaseInfo userbaseInfo : userList) {
                    if (TextUtils.equals(userid, userbaseInfo.getUserid())) {
                        up = userbaseInfo;
                        break;
                    }
                }
                if (up == null) return;

                // Maps "1" to "3" and any other non-empty status to "0", then saves it with a
                // timestamp. It also sends EVENT_CODE_0076 with the user id, so handlers keyed on
                // that event, such as onMessageEvent, can re-check the user against the cache.
                if (!TextUtils.isEmpty(up.getIsfollowed())) {
                    //取关后状态变更
                    if (up.getIsfollowed().equals("1")) {// 双方关注
                        up.setIsfollowed("3");
                        followCache.updateFollowStatus(up.getUserid(), "3", dateFormat.format(new Date()));
                    } else {
                        up.setIsfollowed("0");
                        followCache.updateFollowStatus(up.getUserid(), "0", dateFormat.format(new Date()));
                    }

                    EventMessage event = new EventMessage<>("EVENT_CODE_0076", StringUtils2.nullToEmpty(up.getUserid()));
                    EventSender.getInstance().sendEvent(event);
                }
                // The row is removed from the list whether or not a follow status was present.
                followCache.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                userList.remove(up);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(ApiError err) {
        ToastUtil2.show2(err.getMessage());
    }

    /**
     * Page merge used by both load callbacks. Example: with offset 0 and 20 rows, userList is
     * cleared and filled, offset becomes 20, and finishRefresh runs. A later call with offset 20
     * and an empty page disables load more and runs finishLoadMore; a null or empty page never
     * advances offset.
     */
    public final void appendPage(List<UserBaseInfo> data) {
        boolean enableLoadMore = true;
        // The offset is captured before it advances, so the refresh-versus-load-more choice below
        // uses the page that was requested.
        int startOffset = offset;

        if (startOffset == 0) {
            userList.clear();
        }

        if (data != null && data.size() > 0) {
            // Strips the "8000" entry before offset moves, so offset still grows by exactly 20
            // however many rows are kept.
            removeSystemUser(data);
            userList.addAll(data);
            offset += 20;
        } else {
            enableLoadMore = false;
        }
        refreshLayout.setEnableLoadMore(enableLoadMore);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (startOffset == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows cached rows at once; the first page is fetched only when the show_friend_tab_number
     * config is "1". In that case firstLoadDone then stops onLazyLoadVisible inside
     * RecentChatActivityNew from requesting again.
     */
    public final void loadInitialData() {
        loadCachedList();
        boolean isShowNumber = ApplicationBase.getAfterBean() != null
                && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number());
        if (isShowNumber) {
            offset = 0;
            firstLoadDone = true;
            requestPage();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        "focus".equals(listType);
    }

    /**
     * Constructs the presenter before the base layout is inflated, ahead of onViewCreated, where
     * requests start.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // creates the presenter for this view
        new FollowPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the bus subscription made in subscribeEvents.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventSubscription != null) {
            RxEventBus.getInstance().unregister(FocusFansListFragment.class.getName(), eventSubscription);
        }
    }

    /**
     * Order matters: initView needs the views found by the base class, and loadInitialData needs
     * the adapter that initView creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadInitialData();
        subscribeEvents();
    }

    @Override
    public void onLazyLoadVisible() {
        boolean isShowNumber = ApplicationBase.getAfterBean() != null
                && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number());
        if (!isShowNumber) {
            offset = 0;
        }
        if (StringUtils2.isNotEmpty(listType) && listType.equals("fans")) {
            markNewFansRead();
        }
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!firstLoadDone) {
                firstLoadDone = true;
                requestPage();
            }
        } else {
            requestPage();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Returning 0 tells inflateExtraLayout that this list adds no extra layout.
     */
    @Override
    public int getExtraLayoutId() {
        return 0;
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // EVENT_CODE_0028 applies a new remark to the matching row; EVENT_CODE_0076 re-reads the
        // user's follow status from the cache.
        switch (event.getKey()) {
            case "EVENT_CODE_0028": // 设置备注名字
                if (event.getValue() instanceof RemarkEvent) {
                    RemarkEvent remarkEvent = (RemarkEvent) event.getValue();
                    if (StringUtils2.isNotEmpty(remarkEvent.getUserId())) {
                        for (int i = 0; i < userList.size(); i++) {
                            Object object = userList.get(i);
                            if (object instanceof UserBaseInfo) {
                                UserBaseInfo user = (UserBaseInfo) object;
                                if (remarkEvent.getUserId().equals(user.getUserid())) {
                                    user.setRemark(remarkEvent.getRemark());
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0076":
                boolean find = false;
                if (event.getValue() instanceof String) {
                    String user_id = (String) event.getValue();
                    if (!StringUtils2.isNullOrBlank(user_id)) {
                        UserInfoDao cache = new UserInfoDao();
                        UserInfo user = cache.queryByUserId(user_id);
                        if (user != null) {
                            for (int i = 0; i < userList.size(); i++) {
                                Object object = userList.get(i);
                                if (object instanceof UserBaseInfo) {
                                    UserBaseInfo friend = (UserBaseInfo) object;
                                    if (StringUtils2.nullToEmpty(user_id).equals(friend.getUserid())) {
                                        // The fans list keeps a row for status "1" or "3" and
                                        // drops it for "0" or "2"; the focus list keeps "1" or "2"
                                        // and drops "0" or "3". Any other status leaves the row
                                        // untouched.
                                        if ("fans".equals(listType)) {
                                            if ("0".equals(user.getIsfollowed())) {
                                                userList.remove(friend);
                                                adapter.notifyItemRemoved(i);
                                            } else if ("1".equals(user.getIsfollowed()) || "3".equals(user.getIsfollowed())) {
                                                friend.setIsfollowed(StringUtils2.nullToEmpty(user.getIsfollowed()));
                                                adapter.notifyItemChanged(i);
                                            } else if ("2".equals(user.getIsfollowed())) {
                                                userList.remove(friend);
                                                adapter.notifyItemRemoved(i);
                                            }
                                        } else if ("focus".equals(listType)) {
                                            if ("0".equals(user.getIsfollowed())) {
                                                userList.remove(friend);
                                                adapter.notifyItemRemoved(i);
                                            } else if ("1".equals(user.getIsfollowed()) || "2".equals(user.getIsfollowed())) {
                                                friend.setIsfollowed(StringUtils2.nullToEmpty(user.getIsfollowed()));
                                                adapter.notifyItemChanged(i);
                                            } else if ("3".equals(user.getIsfollowed())) {
                                                userList.remove(friend);
                                                adapter.notifyItemRemoved(i);
                                            }
                                        }

                                        find = true;
                                        break;
                                    }
                                }
                            }
                            // A user with a cache record but no row in this list triggers a full
                            // reload; when the cache has no record for the id, nothing happens.
                            if (!find) {
                                resetAndReload();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
