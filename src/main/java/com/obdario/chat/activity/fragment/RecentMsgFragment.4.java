package com.obdario.chat.activity.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.me.asynctask.FilterClearMessageListAsyncTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.IntimacyPresenter;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.ConnectionManager;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.UserInfoDao;
import com.misadex.RecentMessageManager;
import com.misadex.RecentTagCallback;
import com.misadex.FamilyRoomState;
import com.misadex.ChatMessageDao;
import com.misadex.CustomObdarioDialog;
import com.misadex.CommonUtils;
import com.misadex.RecentMessageDao2;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.TaskCallback;
import com.misadex.EmptyUtils;
import com.misadex.JsonParser;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.UserSession;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表的Fragment
 */
@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment
        implements
        ChatManager.RecentMessageListener,
        ResultCallback4,
        AsyncTaskCallback2,
        AsyncTaskCallback,
        View.OnClickListener,
        RecentTagCallback,
        CheckListener {

    public static RecentMsgFragment instance;

    public ImageView emptyIconView;
    public RecentmessageAdView adView;
    public RoomListBean roomListBean;
    public IntimacyPresenter presenter;
    public UserInfoDao userDao;
    //房间列表
    public List<ChatRoomEntity> chatRoomList;
    public int pendingCount;
    public int unreadCount;
    public View rootView;
    public String currentTag;
    public boolean isRefreshing;
    public boolean cleanMsgPending;
    public boolean adLoading;
    public boolean isLoading;
    /**
     * 正常的列表
     */
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    /**
     * 广告信息
     */
    public AdInfo adInfo = null;
    /**
     * 聊天数据库
     */
    public ChatMessageDao chatDao = null;
    /**
     * 最近会话列表数据库
     */
    public RecentMessageDao2 messageStore = null;

    public SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.context);

    public boolean hasLoaded = false;
    public boolean firstRoomLoad = true;
    public String lastFromUserId = "";
    public RecentMessage hallMessage = new RecentMessage();//  大厅信息
    public RecentMessage favoriteMessage = new RecentMessage();//  喜欢的我 的信息
    public boolean adRequested = false;
    public boolean isScrolling = false;
    public boolean showFavorite = false;

    /**
     * 上报用户ID的列表
     */
    public final void reportUserIds(List<String> userIds) {

        // An empty or null list is never sent to the presenter.
        if (EmptyUtils.isEmpty(userIds)) {
            AppLog.debugTag("RecentMsgFragment", "没有需要服务器上报的用户id");
            return;
        }
        presenter.uploadUserIds(userIds);
    }

    public final void showCleanToast() {
        // The toast shows at most once per pending clean, because the flag is reset even when the
        // configured text is empty.
        if (cleanMsgPending) {
            if (StringUtils2.isNotEmpty(ApplicationBase.getMsgListCfg().getClean_msg_conf().getToast())) {
                ToastUtil2.show2(ApplicationBase.getMsgListCfg().getClean_msg_conf().getToast());
            }
            cleanMsgPending = false;
        }
    }

    public void showItemMenu(final RecentMessage recentMessage, final int position) {
        if (null == recentMessage || null == getActivity()) {
            return;
        }
        final List<CenterOptionDialog.Option> options = new ArrayList<CenterOptionDialog.Option>();

        // Pin and unpin are offered only for room sessions, or for user ids at least 6 characters
        // long other than "100000".
        if ((recentMessage.getUserid().length() >= 6 && !("100000").equals(recentMessage.getUserid())) || !TextUtils.isEmpty(recentMessage.getRoomID())) {
            if (CommonUtils.isTopMessage(recentMessage)) {
                options.add(new CenterOptionDialog.Option(2, R.drawable.kxq_icon_chat_msg_untop, "取消置顶"));
            } else {
                options.add(new CenterOptionDialog.Option(3, R.drawable.kxq_icon_chat_msg_top, "置顶消息"));
            }
        }

        if (StringUtils2.isEmpty(recentMessage.getRoomID())) {
            if (CommonUtils.isValueOver10000(recentMessage.getUserid()) && CommonUtils.shouldSetRemark("chat")) {
                options.add(new CenterOptionDialog.Option(6, R.drawable.ic_set_remark, "设置备注名"));
            }
        }

        boolean show_delete_button = true;
        int connmode = ConnectionManager.getInstance().getConnMode();
        // Connection modes 4 and 5 hide every delete and clear option, including batch delete,
        // clear all and clear unread.
        if (4 == connmode || 5 == connmode) {
            show_delete_button = false;
        }
        if (show_delete_button) {
            if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf() != null) {
                MsgListCfg.DeleteMessageListConf conf = ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf();
                // A show_button value of "1" or "3" enables batch delete; any other value hides
                // it.
                if (("1").equals(conf.getShow_button()) || ("3").equals(conf.getShow_button())) {
                    options.add(new CenterOptionDialog.Option(8, R.drawable.kxq_icon_chat_msg_delete_batch, "批量删除会话"));
                }
            }
        }

        // 如果是房间的会话，则屏蔽掉下面两个
        if (TextUtils.isEmpty(recentMessage.getRoomID())) {
            options.add(new CenterOptionDialog.Option(0, R.drawable.kxq_icon_chat_msg_delete, "删除该聊天"));
            // 从配置读取清空消息的标记
            String key_delete_all_msg = PreferenceHelper2.getInstance().getStringWithDefault("common_key_delete_all_msg", "0");
            // Clear all needs both the preference flag "1" and a connection mode that allows
            // deletion.
            if (show_delete_button && ("1").equals(key_delete_all_msg)) {
                String clear_list_text = CommonUtils.getClearListText();
                if (StringUtils2.isEmpty(clear_list_text)) {
                    clear_list_text = "清空消息列表";
                }
                options.add(new CenterOptionDialog.Option(9, R.drawable.kxq_icon_chat_msg_delete_all, clear_list_text));
            }
        }

        if (show_delete_button) {
            options.add(new CenterOptionDialog.Option(10, R.drawable.kxq_icon_chat_msg_clear_unread, "清除未读标记"));
        }

        CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), options);

        String title = "请选择";
        if (StringUtils.isNotEmpty(recentMessage.getShowName())) {
            title = recentMessage.getShowName();
        }
        dialog.setDialogTitle(title);
        if (null != recentMessage.getUserInfo()) {
            dialog.setAvatarUrl(recentMessage.getUserInfo().getAvatar());
        }

        dialog.setOnSelectedItemListener(new RecentMsgOptionListener(this, recentMessage));
        dialog.show();
    }

    // 删除已配置时间分类筛选的消息
    public final void clearByIntimacy(final FilterClearMessageListAsyncTask.FilterClearMessageBean filterClearMessageBean) {
        try {
            final ArrayList<RecentMessage> deleteMessages = new ArrayList<>();// 需要删除的
            final ArrayList<RecentMessage> intimacyList = new ArrayList<>();// 亲密度达到配置的

            for (final RecentMessage recentMessage : recentMessages) {
                // 不是正在聊天的，不是置顶的才能删除
                Boolean aBoolean = ChatManager.getInstance().chattingUsers.get(StringUtils2.nullToEmpty(recentMessage.getUserid()));
                // Only conversations whose user id passes isValueOver10000 are candidates; entries
                // with flag_top equal to 1 are skipped, and so is any user present in
                // chattingUsers, whatever value that map holds for them.
                if (CommonUtils.isValueOver10000(recentMessage.getUserid()) && recentMessage.getFlag_top() != 1 && aBoolean == null) {
                    // Without a delete_message_list_conf there is no intimacy threshold or age
                    // limit, so the candidate is neither deleted nor reported.
                    if (ApplicationBase.getMsgListCfg().getDelete_message_list_conf() == null) {
                        continue;
                    }
                    UserInfo userInfo = recentMessage.getUserInfo();
                    if (null == userInfo) {
                        // When the message carries no user info, the local user table is read
                        // instead; if that also yields null, the conversation is left alone.
                        userInfo = new UserInfoDao().getUserInfo(recentMessage.getUserid());
                    }
                    if (userInfo != null) {
                        // 小于配置亲密值后的处理
                        if (StringUtils.toInt(userInfo.getFriendly()) < StringUtils.toInt(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getIntimacy())) {
                            // 相对于现在的时间点（如24H）前的会话消息删除
                            if ((System.currentTimeMillis() - recentMessage.getCreateTime()) > StringUtils.toLong(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getBefore_time()) * 1000L) {
                                deleteMessages.add(recentMessage);
                            }
                        } else {
                            // 大于或等于配置的亲密度时
                            if ((System.currentTimeMillis() - recentMessage.getCreateTime()) > StringUtils.toLong(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getBefore_time()) * 1000L) {
                                // Old conversations at or above the intimacy threshold are not
                                // deleted here; their user ids are collected and passed to
                                // applyList instead.
                                intimacyList.add(recentMessage);
                            }
                        }
                    }
                }
            }

            final ArrayList<String> userIdList = new ArrayList<>();

            if (EmptyUtils.isNotEmpty(intimacyList)) {
                for (RecentMessage item : intimacyList) {
                    // Ids listed in the server's filter result are excluded. The check uses
                    // contains, so whether it is an exact match or a substring match depends on
                    // the type returned by getUserid.
                    if (EmptyUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                        continue;
                    }
                    userIdList.add(item.getUserid());
                }
            }

            if (EmptyUtils.isNotEmpty(deleteMessages)) {
                for (final RecentMessage item : deleteMessages) {
                    if (EmptyUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                        continue;
                    }
                    // Store and user-table deletion runs on the calling thread; only list and
                    // adapter changes are posted to the UI thread below.
                    messageStore.deleteUserMessages(item.getUserid());
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(chatDao, item.getUserid());
                        // 对于亲密度不足的，如果删除会话则把用户资料也删除
                        userDao.deleteUser(item.getUserid());
                    }
                    deleteUserBehavior(item.getUserid());
                }

                // If the fragment is detached, the stored rows are already gone but the in-memory
                // list is not updated, and applyList is not called.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ChatManager.getInstance().removeMessages(deleteMessages);
                        for (RecentMessage item : deleteMessages) {
                            // The same exclusion is repeated here, so an entry skipped during
                            // store deletion stays in the visible list. ChatManager.removeMessages
                            // still receives the full deleteMessages list.
                            if (EmptyUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                                continue;
                            }
                            recentMessages.remove(item);
                        }
                        // The list is cleared only after removal has finished, because the
                        // Runnable uses the same ArrayList that was filled on the worker thread.
                        deleteMessages.clear();
                        refreshAdapter();
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        }
                        applyList(RecentMsgFragment.this, userIdList);
                    }
                });
            } else {
                // With nothing to delete, applyList still runs for high-intimacy conversations,
                // but only if at least one exists.
                if (EmptyUtils.isNotEmpty(intimacyList)) {
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            applyList(RecentMsgFragment.this, userIdList);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole pass, so some deletions may already be applied while
            // the list is left unchanged.
            BuglyHelper.logWithTag("mItemList异常", "handleClearIntimacy:" + e.getLocalizedMessage());
        }
    }

    // 家族显示/不显示
    public final void setFamilyVisibility(String isShow) {
        // Header entries are taken out before the header is rebuilt and put back at index 0
        // afterwards, so they stay at the top of the list and are never duplicated while
        // refreshHeaderInfo changes the family entry.
        recentMessages.removeAll(pendingMessages);
        if (ApplicationBase.getAfterBean().getFamily_list() != null)
            ApplicationBase.getAfterBean().getFamily_list().setIs_show(isShow);
        refreshHeaderInfo();
        // pendingMessages is inserted as a block at position 0, so header entries keep their own
        // order ahead of every normal conversation.
        recentMessages.addAll(0, pendingMessages);
        refreshAdapter();
    }

    //显示删除消息Dialog
    public void showDeleteMessageDialog() {

        // 删除已配置时间分类的消息
        MsgListCfg.DeleteMessageListConf conf = ApplicationBase.getMsgListCfg().getDelete_message_list_conf();
        if (conf == null || conf.getButton_conf() == null) {
            return;
        }

        CustomObdarioDialog builder = new CustomObdarioDialog(getActivity());
        builder.setTitle(StringUtils2.nullToEmpty(conf.getButton_conf().getTitle()));
        builder.setMessageWithService(StringUtils2.nullToEmpty(conf.getButton_conf().getDesc()));
        builder.setCancelable(true);

        // Custom button texts are used only when at least two non-null entries exist; otherwise
        // the dialog keeps its default texts.
        if (EmptyUtils.isNotEmpty(conf.getButton_conf().getButton()) && conf.getButton_conf().getButton().size() >= 2) {
            if (conf.getButton_conf().getButton().get(0) != null && conf.getButton_conf().getButton().get(1) != null) {
                builder.setButtonTexts(conf.getButton_conf().getButton().get(0).getText(), conf.getButton_conf().getButton().get(1).getText(), null);
            }
        }

        builder.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object view, Object data) {

                // The clear action is attached to the cancel pick, which is the second configured
                // button.
                if (DialogEnum.DialogPick.cancel.equals(pick)) {

                    // When the list is empty, no filter request is made at all.
                    if (EmptyUtils.isNotEmpty(recentMessages)) {
                        new FilterClearMessageListAsyncTask(new TaskCallback<FilterClearMessageListAsyncTask.FilterClearMessageBean>() {
                            @Override
                            public void onSuccess(final FilterClearMessageListAsyncTask.FilterClearMessageBean filterClearMessageBean) {
                                // A non-zero errno means nothing is cleared and nothing is
                                // re-requested.
                                if (filterClearMessageBean.getErrno() == 0) {

                                    final Runnable run = new Runnable() {
                                        public void run() {
                                            callApplyClearFilter(RecentMsgFragment.this, filterClearMessageBean);

                                            // The re-request type follows isDeleteLocal:
                                            // "list_all" when deletion is local,
                                            // "list_all_conversation" otherwise.
                                            if (CommonUtils.isDeleteLocal()) {
                                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), "", "list_all", "");
                                            } else {
                                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), "", "list_all_conversation", "");
                                            }
                                        }
                                    };
                                    // Clearing and the re-request run on the executor, because
                                    // clearByIntimacy touches the database off the UI thread.
                                    getExecutor(RecentMsgFragment.this).execute(run);

                                }
                            }

                            @Override
                            public void onFailure(ApiError error) {
                            }
                        }).start(new String[0]);

                    }
                }
            }
        });
        builder.show();
    }

    //置顶消息提醒
    public void showTopTipDialog() {

        if (getActivity() == null) {
            return;
        }

        CustomObdarioDialog builder = new CustomObdarioDialog(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessageWithService(ResourceUtils.getString(R.string.chat_msg_top_tips));
        builder.setCancelable(true);
        builder.setButtonTexts("确认", "取消", null);
        builder.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object view, Object data) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    RecentMsgFragment.callUpdateHeader(RecentMsgFragment.this);
                }
            }
        });
        builder.show();
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,taskID:" + taskId);
        // Callbacks that arrive after the fragment is detached are ignored, including the flags
        // adLoading and isLoading, which then stay as they were.
        if (getActivity() == null) {
            return;
        }
        if (taskId == 2) {
            AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调");
            if (getListContainer() == null) {
                return;
            }
            adLoading = false;
            // A null ad result returns before adRequested is reset.
            if ((adInfo = (AdInfo) map.get("adInfo")) == null) {
                return;
            }
            // The refresh time is recorded only when the request was not flagged adRequested.
            if (!adRequested) {
                UserSession.getInstance().setAdRefreshTime(System.currentTimeMillis());
            }
            if (StringUtils.isEmpty(adInfo.getAid()) && adView != null) {
                adView.setVisibility(View.GONE);
                AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调 无广告");
            } else if (preferenceHelper != null && !preferenceHelper.getStringValue("chat_ad_id").equals(adInfo.getAid())
                    && !StringUtils.isEmpty(adInfo.getUrl())) {
                AppLog.debugTag("RecentMsgFragment",
                        "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调 有广告,:" + adInfo.getUrl());
                showAdView();
            }
            adRequested = false;
        } else if (taskId == 4) {
            String result = (String) map.get("resultStr");
            isLoading = false;
            // An empty result leaves roomListBean and chatRoomList unchanged.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            RoomListBean bean = new ResponseParser().parseRoomList(result);
            // roomListBean is overwritten even when parsing gives null.
            roomListBean = bean;
            if (bean == null) {
                return;
            }
            if (StringUtils2.isNotEmpty(bean.getTotal_count())) {
                PreferenceHelper2.getInstance().putString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT", roomListBean.getTotal_count());
            }
            firstRoomLoad = false;
            if (ListUtils.isNotEmpty(chatRoomList = roomListBean.getData())) {
                saveChatRoomListCache(result);
                String familyRoomId = "";
                String roomId = "";
                int hallCount = 0;
                int userCount = 0;
                for (int i = 0; i < chatRoomList.size(); i++) {
                    ChatRoomEntity entity = chatRoomList.get(i);
                    if (entity != null) {
                        if ("hall".equals(entity.getType())) {
                            hallCount++;
                        } else if ("myfamily".equals(entity.getType()) && roomListBean.getConfig().getShow_myfamily() != null
                                && "1".equals(roomListBean.getConfig().getShow_myfamily().getMessage_list_show())) {
                            if (ApplicationBase.getUserInfo().getFamily() == null) {
                                ApplicationBase.getUserInfo().setFamily(new FamilyInfo());
                            }
                            if (ApplicationBase.getUserInfo().getFamily() != null) {
                                // 家族房间变了，先移除旧的家族会话
                                if (!TextUtils.equals(ApplicationBase.getUserFamilyRoomid(), entity.getRoom_id())) {
                                    removeFamilyMessage(ApplicationBase.getUserFamilyRoomid());
                                    refreshAdapter();
                                }
                                if (!TextUtils.isEmpty(entity.getFamilyid())) {
                                    familyRoomId = entity.getRoom_id();
                                    ApplicationBase.getUserInfo().getFamily().setId(entity.getFamilyid());
                                }
                                ApplicationBase.getUserInfo().getFamily().setMessageroomid(entity.getRoom_id());
                                ApplicationBase.getUserInfo().getFamily().setName(entity.getName());
                                ApplicationBase.getUserInfo().getFamily().setLogo(entity.getAvatar());
                                ApplicationBase.getUserInfo().getFamily().setMembercount(entity.getUsers().getCount());
                                FamilyRoomState.memberCount = entity.getUsers().getCount();
                                long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                                // Airdrop expiry only moves forward; a smaller server value never
                                // shortens it.
                                if (expire > FamilyRoomState.airdropExpire) {
                                    FamilyRoomState.airdropExpire = expire;
                                }
                                AppLogs.e("RecentMsgFragment", "ASYNC_GET_ChATROOM_INFO_DETAIL");
                                updateFamilyItem();
                            }
                        } else if (!"myroom".equals(entity.getType()) && !"myhall".equals(entity.getType())) {
                            if ("visitfamily".equals(entity.getType()) && ChatRoomManager.getInstance().canShowVisitFamily()) {
                                ChatRoomManager.getInstance().setCurrentRoom(entity);
                                long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                                if (expire > ChatRoomManager.getInstance().getAirdropExpire()) {
                                    ChatRoomManager.getInstance().setAirdropExpire(expire);
                                }
                                updateHallItem();
                                roomId = entity.getRoom_id();
                            }
                        } else if (ChatRoomManager.getInstance().canShowMyRoom()) {
                            ChatRoomManager.getInstance().setCurrentRoom(entity);
                            long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                            if (expire > ChatRoomManager.getInstance().getAirdropExpire()) {
                                ChatRoomManager.getInstance().setAirdropExpire(expire);
                            }
                            updateHallItem();
                            roomId = entity.getRoom_id();
                        }
                        if (!StringUtils.isEmpty(entity.getUsers().getCount())) {
                            // Integer.parseInt throws on a non-numeric count, so every room's
                            // count must be numeric.
                            userCount += Integer.parseInt(entity.getUsers().getCount());
                        }
                    } else {
                        AppLog.logWithCategory("RecentMsgFragment", "聊天室日志", "roomEntity 为 null");
                    }
                }
                // If no family room is found, the family entry is dropped; if no special room is
                // found, those rooms are cleared.
                if (TextUtils.isEmpty(familyRoomId)) {
                    removeUserFamily();
                }
                if (StringUtils2.isEmpty(roomId)) {
                    clearSpecialRooms();
                }
                // With at most one hall, the first hall entry updates the square. With several
                // halls, an aggregate hall message is built.
                if (hallCount <= 1) {
                    for (int i = 0; i < chatRoomList.size(); i++) {
                        ChatRoomEntity entity = chatRoomList.get(i);
                        if (entity != null && "hall".equals(entity.getType())) {
                            updateSquareEntry(entity);
                            break;
                        }
                    }
                } else {
                    if (!hasCustomHallMessage() && hallMessage != null) {
                        // The displayed head count comes from the stored total when that is
                        // enabled, otherwise from the summed user counts. For example, rooms with
                        // 3 and 5 users show "已有8人在这里嗨~".
                        if (ChatRoomManager.getInstance().isShowTotalCount(false)) {
                            int totalCount = StringUtils.parseInt(PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                            hallMessage.setMessage("已有" + totalCount + "人在这里嗨~");
                        } else {
                            hallMessage.setMessage("已有" + userCount + "人在这里嗨~");
                        }
                    }
                    if (hallMessage != null) {
                        hallMessage.setShowName(new ResponseParser().parseRoomName(result));
                        hallMessage.setLogoUrl("drawable\uff1a//2131235519");
                    }
                    refreshChatRoomItems();
                }
            }
            RoomListBean.Config config = roomListBean.getConfig();
            if (config != null && config.getShow_favorite() != null && showFavorite) {
                // A recreated favorite entry uses user id "5", view type 7, top sort 0 and has
                // sorting disabled.
                if (favoriteMessage == null) {
                    favoriteMessage = new RecentMessage();
                    favoriteMessage.setUserid("5");
                    favoriteMessage.topSortNumber = 0;
                    favoriteMessage.enableSort = false;
                    favoriteMessage.viewType = 7;
                }
                RoomListBean.ShowFavoriteBean showFavoriteBean = config.getShow_favorite();
                favoriteMessage.setShowName(showFavoriteBean.getName());
                favoriteMessage.setMessage(showFavoriteBean.getDesc());
                RecentMsgLikeMeBean likeMeBean = null;
                String cache = CacheManager.getInstance().get("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());
                if (!StringUtils2.isBlank(cache)) {
                    likeMeBean = new JsonParser().fromJson(cache, RecentMsgLikeMeBean.class);
                }
                if (likeMeBean == null) {
                    likeMeBean = new RecentMsgLikeMeBean();
                }
                likeMeBean.setName(showFavoriteBean.getName());
                likeMeBean.setDesc(showFavoriteBean.getDesc());
                likeMeBean.setCount(showFavoriteBean.getCount());
                // The cached avatars are replaced only when the server sends a list; otherwise the
                // cached list is kept.
                if (likeMeBean.getAvatarList() == null) {
                    likeMeBean.setAvatarList(new ArrayList<>());
                }
                if (showFavoriteBean.getAvatar_list() != null) {
                    likeMeBean.getAvatarList().clear();
                    for (int i = 0; i < showFavoriteBean.getAvatar_list().size(); i++) {
                        String avatar = showFavoriteBean.getAvatar_list().get(i).getAvatar();
                        likeMeBean.getAvatarList().add(avatar);
                    }
                }
                favoriteMessage.setNewNum(likeMeBean.getNewMsgNum());
                favoriteMessage.setLogoUrl(new JsonParser().toJson(likeMeBean.getAvatarList()));
                // A positive count inserts the favorite entry at the head of both lists without
                // duplicating it. A count of 0 or one that does not parse removes it.
                if (StringUtils.parseInt(showFavoriteBean.getCount()) > 0) {
                    if (!recentMessages.contains(favoriteMessage)) {
                        recentMessages.add(0, favoriteMessage);
                    }
                    if (!pendingMessages.contains(favoriteMessage)) {
                        pendingMessages.add(0, favoriteMessage);
                    }
                } else {
                    recentMessages.remove(favoriteMessage);
                    pendingMessages.remove(favoriteMessage);
                }
                // The merged bean is cached per user, so the new-message count survives later
                // server updates.
                CacheManager.getInstance().put("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid(), new JsonParser().toJson(likeMeBean));
                refreshChatRoomItems();
            }
        }
    }
}
