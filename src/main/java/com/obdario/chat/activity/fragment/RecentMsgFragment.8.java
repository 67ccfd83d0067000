package com.obdario.chat.activity.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.KXQLikeMeActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.view.activity.VisitorRecordActivity;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.CollectionUtil;
import com.misadex.StringUtils;
import com.misadex.PreferenceManager2;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.AdapterItemClickListener;
import com.misadex.RecentMessageManager;
import com.misadex.OnItemLongClickListener;
import com.misadex.RecentTagCallback;
import com.misadex.ConfigSaver;
import com.misadex.AccostRepository;
import com.misadex.UserCacheStore;
import com.misadex.StatisticsUtil;
import com.misadex.JsonParser;
import com.misadex.VipOpenDialog;
import com.misadex.StatisticsManager;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.RecentMessageAdapter;
import com.misadex.CoupleMatchManager;
import java.util.LinkedList;

/**
 * Description:消息处理页面，继承自Fragment。
 */
@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.MessageListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {

    public static RecentMsgFragment instance;

    public LinearLayoutManager layoutManager;

    public RecentMessageNewAdapter adapter;

    public RecentmessageAdView adView;

    public int pendingCount;

    public RecyclerView recyclerView2;

    public int unreadCount;

    public View floatView;

    public String familyId;

    public String lastFromUserId;

    public boolean isLoading;

    public boolean isRefreshing;

    /**
     * 最近消息数据源集合
     */
    public LinkedList<RecentMessage> recentMessages = new LinkedList<RecentMessage>();
    public LinkedList<RecentMessage> displayMessageList     = new LinkedList<RecentMessage>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<RecentMessage>();

    public String lastRoomId="";

    public boolean flagE = false;

    public RecentMessage clearedMessage = new RecentMessage();

    public RecentMessage pendingRoomMessage = new RecentMessage();

    public boolean flagJ = false;

    public boolean isScrolling = false;

    public boolean isLoadingMore = false;

    public boolean isAdShown = false;

    public JsonParser gson = new JsonParser();

    public boolean checkedFlag = false;

    public VideoMatchBean.MsgInfoBean msgInfo = null;

    /**
     * Shows or hides the couple-match entry at the top of the list. It does nothing unless
     * matching is enabled. The same clearedMessage object is reused on every call, so the contains
     * and remove checks on pendingMessages can find the entry that was added earlier.
     */
    public final void showCoupleMatchEntry(boolean refresh) {
        if (!CoupleMatchManager.getInstance().isMatchEnabled()) {
            return;
        }
        // Recreated only when null. Keeping one instance across calls is what lets later calls
        // find the entry already in pendingMessages instead of adding a second copy.
        if (clearedMessage == null) {
            clearedMessage = new RecentMessage();
        }
        AppLog.debugTag("RecentMsgFragment", "\u663e\u793a\u592b\u59bb\u76f8\u5339\u914d\u5165\u53e3");
        clearedMessage.setUserid("4");
        // Pinned entry: sorting is turned off and the top sort number is fixed. viewType 6 is the
        // value the click handler checks to route taps to the match config tag.
        clearedMessage.enableSort = false;
        clearedMessage.topSortNumber = 1;
        clearedMessage.viewType = 6;
        if (CoupleMatchManager.getInstance().getMatchConfig() != null) {
            clearedMessage.setShowName(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getTitle()));
            clearedMessage.setMessage(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getSubtitle()));
            clearedMessage.setLogoUrl(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getAvatar()));
            // A config type of "3" takes the entry out of the top list. Any other type adds it,
            // unless it is already present.
            if (!"3".equals(CoupleMatchManager.getInstance().getMatchConfig().getType())) {
                // When the entry is already pending, only the adapter is redrawn and the top list
                // is not rebuilt. This keeps the entry from being duplicated.
                if (CollectionUtil.isNotEmpty(pendingMessages) && pendingMessages.contains(clearedMessage)) {
                    AppLog.debugTag("RecentMsgFragment", "contains recentMessageMatch");
                    refreshAdapter();
                    return;
                }
                pendingMessages.add(clearedMessage);
                // When refresh is false, the entry is only queued in pendingMessages. It shows up
                // the next time refreshTopMessages runs.
                if (refresh) {
                    refreshTopMessages();
                }
            } else {
                pendingMessages.remove(clearedMessage);
                refreshTopMessages();
            }
        }
        // Also reached when the match config is null. In that case the entry's fields are set but
        // it is neither added nor removed.
        refreshAdapter();
    }

    /**
     * Returns false when clean_msg_conf is absent. Only the exact value "1" turns the option on.
     */
    public final boolean isUseListDelete() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_list_delete());
    }

    @Override
    public void hideRecentAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        // Clears the cached ad entity as well as hiding the view, so the ad is not restored from
        // cache later.
        UserCacheStore.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", "");
    }

    /**
     * Shows or hides the video-match entry pinned at the top, depending on info.getIs_show(). A
     * null info is ignored. When silent is true, the entry is queued but the top list is not
     * rebuilt.
     */
    public final void showVideoMatchEntry(VideoMatchBean.MsgInfoBean info, boolean silent) {
        if (info == null) {
            return;
        }
        if (TextUtils.equals("1", info.getIs_show())) {
            if (pendingRoomMessage == null) {
                pendingRoomMessage = new RecentMessage();
            }
            AppLog.debugTag("RecentMsgFragment", "\u663e\u793a\u6d88\u606f\u5217\u8868\u9876\u90e8\u7684\u901f\u914d\u5165\u53e3");
            // viewType 8 is the value the click handler uses to route taps to either the button
            // tag or the entry tag.
            pendingRoomMessage.setUserid("6");
            pendingRoomMessage.enableSort = false;
            pendingRoomMessage.topSortNumber = 1;
            pendingRoomMessage.viewType = 8;
            pendingRoomMessage.setShowName(StringUtils.nullToEmpty(info.getTitle()));
            pendingRoomMessage.setMessage(StringUtils.nullToEmpty(info.getSub_title()));
            pendingRoomMessage.setLogoUrl(StringUtils.nullToEmpty(info.getIcon_bg()));
            pendingRoomMessage.setSvga_avatar(StringUtils.nullToEmpty(info.getSvga_icon()));
            pendingRoomMessage.setBnt(StringUtils.nullToEmpty(info.getBtn_text()));
            pendingRoomMessage.setBnt_tag(StringUtils.nullToEmpty(info.getBtn_tag()));
            pendingRoomMessage.setTag(StringUtils.nullToEmpty(info.getTag()));
            // 配置有变化时才刷新列表
            if (msgInfo != null && !TextUtils.equals(gson.toJson(msgInfo), gson.toJson(info))) {
                refreshAdapter();
            }
            msgInfo = info;
            // Returns before adding when the same entry object is already pending. This keeps
            // repeated config pushes from stacking duplicate rows.
            if (CollectionUtil.isNotEmpty(pendingMessages) && pendingMessages.contains(pendingRoomMessage)) {
                AppLog.debugTag("RecentMsgFragment", "contains recentMessageVideoMatch");
                return;
            }
            pendingMessages.add(pendingRoomMessage);
            if (!silent) {
                refreshTopMessages();
            }
        } else {
            // Hiding removes the entry from both the shown list and the pending list, so the next
            // top-list rebuild does not bring it back.
            recentMessages.remove(pendingRoomMessage);
            pendingMessages.remove(pendingRoomMessage);
            if (msgInfo != null && !TextUtils.equals(gson.toJson(msgInfo), gson.toJson(info))) {
                refreshAdapter();
            }
            msgInfo = info;
        }
    }

    /**
     * Returns false when clean_msg_conf is absent. Only "1" enables it.
     */
    public final boolean isSaveMsfMessage() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getSave_msf_message());
    }

    public final void registerFastCallBack() {
        if (notificationView != null) {
            notificationView.setFastCallBack(this);
        }
        if (notificationFloatingView != null) {
            notificationFloatingView.setFastCallBack(this);
        }
    }

    /**
     * Returns false when clean_msg_conf is absent. Only "1" enables it.
     */
    public final boolean isUseThread() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_thread());
    }

    @Override
    public void onNoticeDialog(NoticeDialogBean bean, String action) {
        // A missing bean or popup dialog is ignored. Any action other than "notice_open" shows the
        // plain notice dialog.
        if (bean != null && bean.getPopup_dialog() != null) {
            if ("notice_open".equals(action)) {
                showNoticeOpenDialog(bean.getPopup_dialog());
            } else {
                showNoticeDialog(bean.getPopup_dialog());
            }
        }
    }

    /**
     * Builds the message list, its scroll tracking, paging trigger and click routing. The adapter
     * is bound to displayMessageList, so that list is what appears on screen.
     */
    public final void initRecyclerView() {
        recyclerView2 = findMsgListView();
        // 关闭条目变化时的动画
        if (recyclerView2.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView2.setVisibility(View.VISIBLE);
        // The adapter holds displayMessageList itself. Changes to that list appear only after the
        // adapter is notified.
        adapter = new RecentMessageNewAdapter(displayMessageList, mContext,false);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setAdapter(adapter);

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the video switch flag is set, the first idle state clears it and restores
                // the saved scroll position instead of recording the unread position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (RecentMsgFragment.isVideoSwitchOn(RecentMsgFragment.this)) {
                        RecentMsgFragment.setVideoSwitchOn(RecentMsgFragment.this, false);
                        RecentMsgFragment fragment = RecentMsgFragment.this;
                        RecentMsgFragment.applyRecyclerPosition(fragment, RecentMsgFragment.getRecyclerView(fragment),
                                RecentMsgFragment.getScrollPosition(RecentMsgFragment.this));
                    } else {
                        final RecyclerView.LayoutManager layoutManager = RecentMsgFragment.getRecyclerView(RecentMsgFragment.this)
                                .getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            AppLog.debugTag("RecentMsgFragment","i=====firstItemPosition====="+firstItemPosition);
                            // 有头部时位置要减去头部
                            boolean hasHeader = RecentMsgFragment.getAdapter(RecentMsgFragment.this).getHeaderLayout() != null;
                            // With a header, adapter positions are one higher than data positions.
                            // For example, a first visible position of 3 maps to data index 2.
                            if(hasHeader){
                                firstItemPosition-=1;
                                lastItemPosition-=1;
                            }
                            // A header-only view can give -1 after the shift, so the value is
                            // clamped to 0.
                            int tempUnreadCount = firstItemPosition<0?0:firstItemPosition;
                            // The position is recorded only when the last visible row is not the
                            // end of the list. For example, with 20 rooms and the last visible
                            // index at 19, nothing is stored.
                            if(lastItemPosition+1 < RecentMsgFragment.getRoomMessages(RecentMsgFragment.this).size()) {
                                RecentMsgFragment.setUnreadCount(RecentMsgFragment.this, tempUnreadCount);
                            }
                        }
                    }
                }
                // Dragging and settling both count as user scrolling. Only the idle state clears
                // it, and onScrolled acts only while the flag is set.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 滚动停止
                        RecentMsgFragment.setUserScrolling(RecentMsgFragment.this, false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 手指拖着滚动
                        RecentMsgFragment.setUserScrolling(RecentMsgFragment.this, true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
                        RecentMsgFragment.setUserScrolling(RecentMsgFragment.this, true);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(RecentMsgFragment.getLayoutManager2(RecentMsgFragment.this)==null){
                    return;
                }
                // Child count and item count come from the layout manager, so both include the
                // header row.
                int childCount = RecentMsgFragment.getLayoutManager2(RecentMsgFragment.this).getChildCount();
                int itemCount = RecentMsgFragment.getLayoutManager2(RecentMsgFragment.this).getItemCount();
                if (RecentMsgFragment.getLayoutManager2(RecentMsgFragment.this) instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = RecentMsgFragment.getLayoutManager2(RecentMsgFragment.this)
                            .findFirstVisibleItemPosition();
                    if (RecentMsgFragment.isUserScrolling(RecentMsgFragment.this)) {
                        // The scroll direction comes from comparing with the previous first
                        // visible position. When the position is unchanged, the method returns
                        // early, and neither the stored position nor paging is updated.
                        if (firstVisibleItemPosition > RecentMsgFragment.getScrollState(RecentMsgFragment.this)) {
                            AppLog.debugTag("RecentMsgFragment","\u4e0a\u6ed1\u6570\u636e");
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, true);
                        } else if (firstVisibleItemPosition < RecentMsgFragment.getScrollState(RecentMsgFragment.this)) {
                            AppLog.debugTag("RecentMsgFragment","\u4e0b\u6ed1\u6570\u636e");
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, false);
                        } else {
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, false);
                            return;
                        }
                        RecentMsgFragment.setScrollState(RecentMsgFragment.this, firstVisibleItemPosition);

                        // Paging goes on only when shouldLoadMore allows it, and this check
                        // happens after the stored position has been updated.
                        if (!RecentMsgFragment.shouldLoadMore(RecentMsgFragment.this)) {
                            return;
                        }
                        // 接近底部时加载下一页
                        if (AccostRepository.isMsgPagingEnabled() && (firstVisibleItemPosition + childCount) >= (itemCount - 10) && itemCount > 0) {
                            if(!RecentMessageManager.getInstance().getPageState().isFinish()){
                                RecentMsgFragment.setSearching(RecentMsgFragment.this, true);
                            }
                            // A page state that is already finished, with no search running, is
                            // reopened so that loadNextPage can fetch again.
                            if(RecentMessageManager.getInstance().getPageState().isFinish() && !RecentMsgFragment.isSearching(RecentMsgFragment.this)) {
                                RecentMessageManager.getInstance().getPageState().setFinish(false);
                                RecentMsgFragment.setSearching(RecentMsgFragment.this, true);
                            }
                            RecentMessageManager.getInstance().loadNextPage();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(BaseRensaVioAdapter adapter, View view, int position) {
                // Position indexes adapter data directly and is cast to RecentMessage. No header
                // offset is applied here.
                RecentMessage recentMessage = (RecentMessage) adapter.getData().get(position);
                if (RecentMsgFragment.getMessageFilter(RecentMsgFragment.this) == null) {
                    return;
                }
                if(recentMessage==null){
                    return;
                }
                // Rows with viewType 5 do not respond to taps.
                if(recentMessage.viewType==5){
                    return;
                }
                if(recentMessage.viewType==6 && CoupleMatchManager.getInstance().getMatchConfig()!=null){
                    ConfigSaver.handleUrl(CoupleMatchManager.getInstance().getMatchConfig().getTag(),getActivity());
                    return;
                }
                // For the video-match row, the button opens btn_tag and the rest of the row opens
                // tag. Both record the same statistics event.
                if( recentMessage.viewType==8){
                    if (view.getId() == R.id.tv_bnt) {
                        ConfigSaver.handleUrl(recentMessage.getBnt_tag(), getActivity());
                        StatisticsManager.getInstance().track("message_click_video_top", "\u6d88\u606f");
                        return;
                    }
                    ConfigSaver.handleUrl(recentMessage.getTag(), getActivity());
                    StatisticsManager.getInstance().track("message_click_video_top", "\u6d88\u606f");
                    return;
                }

                if (recentMessage.viewType==4) {
                    Intent intent = new Intent(getActivity(),
                            FamilyActivity.class);
                    startActivity(intent);
                    return;
                } else if (recentMessage.viewType==2) {
                    if (ChatRoomManager.getInstance().isChatSquareOpen(false)) {
                        // The red-point flag is written once. The count refresh broadcast goes out
                        // only the first time the square is opened.
                        if(!"1".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW"))){
                            PreferenceManager2.getInstance().putString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW", "1");
                            ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        }
                        Intent intent = new Intent(getActivity(),ChatSquareActivity.class);
                        startActivity(intent);
                    }else if(RecentMsgFragment.getChatRoomList(RecentMsgFragment.this)!=null
                            && RecentMsgFragment.getUnreadTotal(RecentMsgFragment.this)>1){
                        Intent intent = new Intent(getActivity(),ChatRoomListActivity.class);
                        startActivity(intent);
                    }else if(!StringUtils.isEmpty(RecentMsgFragment.getFamilyId(RecentMsgFragment.this))){
                        Intent intent = new Intent(getActivity(),ChatRoomChatActivity.class);
                        intent.putExtra("room_id",RecentMsgFragment.getFamilyId(RecentMsgFragment.this));
                        intent.putExtra("type",1);
                        startActivity(intent);
                        if(RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)!=null) {
                            if (ChatRoomManager.getInstance().isChatSquareOpen(false)) {
                                int totalCount = StringUtils.toInt(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                                RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)
                                        .setMessage("\u5df2\u6709" + totalCount + "\u4eba\u5728\u8fd9\u91cc\u55e8~");
                            }else if (StringUtils.isNotEmpty(RecentMsgFragment.getRoomId(RecentMsgFragment.this))) {
                                RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)
                                        .setMessage("\u5df2\u6709" + RecentMsgFragment.getRoomId(RecentMsgFragment.this)
                                        + "\u4eba\u5728\u8fd9\u91cc\u55e8~");
                            }
                        }
                        RecentMsgFragment.callUpdateCallState(RecentMsgFragment.this, true, 0);
                        RecentMsgFragment.callRefreshRoomList(RecentMsgFragment.this);
                    }
                    return;
                } else if (recentMessage.viewType==3) {//亲密度
                    Intent intent = new Intent(RecentMsgFragment.getAppContext(RecentMsgFragment.this),
                            FriendsActivity.class);
                    intent.putExtra("name","intimacy");
                    RecentMsgFragment.getListContext(RecentMsgFragment.this).startActivity(intent);
                    StatisticsUtil.onEvent(StatisticsUtil.qmdr);
                    return;
                } else if (recentMessage.viewType==7) {
                    // The cached like-me count is set to 0 in the per-user cache, so the badge
                    // stays cleared after a reload.
                    String likeMeCache = UserCacheStore.getInstance().getString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());
                    if (!StringUtils2.isEmpty(likeMeCache)) {
                        RecentMsgLikeMeBean bean = new JsonParser().fromJson(likeMeCache, RecentMsgLikeMeBean.class);
                        if (bean != null) {
                            bean.setNewMsgNum(0);
                            UserCacheStore.getInstance().putString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid(),
                                    new JsonParser().toJson(bean));
                        }
                    }
                    // The broadcast and redraw happen only when the row still had new items, which
                    // avoids redundant refreshes.
                    if (recentMessage.getNewNum() > 0) {
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        recentMessage.setNewNum(0);
                        refreshAdapter();
                    }
                    String gender = ApplicationBase.getUserInfo().getGender();
                    // Users who are neither VIP nor of gender "2" get the VIP dialog instead of
                    // the like-me page.
                    if(!TextUtils.equals(ApplicationBase.getUserInfo().getVip(),"1")&&!TextUtils.equals(gender,"2")) {
                        VipOpenDialog vb = new VipOpenDialog(RecentMsgFragment.getHeaderContext(RecentMsgFragment.this));
                        vb.showVipInfo(null);
                        vb.show();
                    }else {
                        Intent intent = new Intent(RecentMsgFragment.getFloatContext(RecentMsgFragment.this), KXQLikeMeActivity.class);
                        RecentMsgFragment.getEmptyContext(RecentMsgFragment.this).startActivity(intent);
                    }
                    return;
                }
                // The stranger aggregate row keeps its unread count. Every other row is marked
                // read when tapped.
                if (!RecentMessageAdapter.STRANGER_MSG_ID.equals(recentMessage.getMsgID())) {
                    recentMessage.setNewNum(0);
                }
                // Distance has a floor of 0.01. For example, 0.003 becomes "0.01km" and 2.5
                // becomes "2.5km".
                String distance = "" + (recentMessage.getDistance() < 0.01 ? 0.01 : recentMessage.getDistance()) + "km";
                if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
                    // User id "9001" opens visitor records. Other assistant accounts open the
                    // plain chat screen.
                    if ("9001".equals(recentMessage.getUserid())) {
                        getActivity().startActivity(new Intent(getActivity(), VisitorRecordActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ChatActivity.class);
                        intent.putExtra("userid", recentMessage.getUserid());
                        intent.putExtra("friendShowName", recentMessage.getShowName());
                        intent.putExtra("distance",distance);
                        getActivity().startActivity(intent);
                    }
                } else if (RecentMessageAdapter.STRANGER_MSG_ID.equals(recentMessage.getMsgID())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecentStrangerChatActivityNew.class);
                    getActivity().startActivity(intent);
                } else if(!TextUtils.isEmpty(recentMessage.getRoomID())) {
                    // When already inside a room of this type, the current room is reopened.
                    // Otherwise the user's family message room is opened, if one exists.
                    if(ChatRoomManager.getInstance().isInRoom(recentMessage.getChatRoomType())){
                        ChatRoomEntity room = ChatRoomManager.getInstance().getCurrentRoom();
                        if(room!=null && StringUtils2.isNotEmpty(room.getRoom_id())) {
                            Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                            intent.putExtra("room_id", room.getRoom_id());
                            intent.putExtra("familyid", room.getFamilyid());
                            intent.putExtra("chatroom_name", room.getName());
                            intent.putExtra("pic_background", room.getBackgroud());
                            intent.putExtra("type", ChatRoomManager.getInstance().getRoomTypeValue(recentMessage.getChatRoomType()));
                            if ("visitfamily".equals(recentMessage.getChatRoomType()) ) {
                                intent.putExtra("isFamilyVisitor", true);
                            }
                            startActivity(intent);
                            RecentMsgFragment.callSetRoomId(RecentMsgFragment.this, room.getRoom_id());
                        }
                    }else if(ApplicationBase.getUserInfo().getFamily()!=null && !StringUtils.isBlank(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {

                        Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                        intent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                        intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                        intent.putExtra("chatroom_name", StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getFamily().getName()));
                        intent.putExtra("pic_background", StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getFamily().getLogo()));
                        intent.putExtra("type",0);
                        startActivity(intent);
                        RecentMsgFragment.callClearRoomState(RecentMsgFragment.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", recentMessage.getUserid());
                    intent.putExtra("friendShowName", recentMessage.getShowName());
                    intent.putExtra("distance",distance);
                    getActivity().startActivity(intent);
                }
                // Redraws so that a cleared unread count shows right away. Rows that returned
                // earlier skip this step.
                refreshAdapter();
            }
        });

        // 长按事件的监听
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRensaVioAdapter adapter, View view, int position) {
                RecentMessage recentMessage = (RecentMessage) adapter.getData().get(position);
                RecentMsgFragment.this.showItemMenu(recentMessage, position);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

    }

}
