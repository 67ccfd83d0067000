/*
 * Shows the signed-in user's recent one-to-one conversations in a pull-to-refresh list, with
 * optional header rows above it: a do-not-disturb banner, an ad web page, a chat-hall entry and a
 * family chat-room item. onCreate registers the fragment with ChatManager. onCreateView then opens
 * the per-user stores, fills recentMessages from ConversationInfo, builds the headers in initView,
 * shows the cached chat-room list and registers one broadcast receiver. Background tasks report
 * back through doAfterAscTask, keyed by task id: 2 for ad info, 3 for user info and 4 for the
 * chat-room list. The hallLoading and listLoading flags stop duplicate requests and are cleared
 * there. Broadcasts, message callbacks and menu actions all end the same way: they reload
 * recentMessages from the store and then call notifyAdapterChanged.
 */
package com.obdario.chat.activity.fragment;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.FamilyChatroomItem;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.entity.UserSet;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.ranking.views.fragments.BaseRankingListFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.me.view.activity.kt.KXQMyVisitorLogsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.AdInfoTask;
import com.misadex.ChatRoomListTask;
import com.misadex.MessageMenuDialog;
import com.misadex.BroadcastActions;
import com.misadex.UserInfoLoader;
import com.misadex.MenuItem2;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback4;
import com.misadex.UserInfoDao;
import com.misadex.UserSetStore;
import com.misadex.DeviceUtils2;
import com.misadex.ConfigManager;
import com.misadex.NotificationHelper;
import com.misadex.ChatMessageDao;
import com.misadex.BeautyConfigLoader;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.ConversationInfo;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.HttpClient;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.RecentMessageAdapter;
import com.misadex.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own callback for four sources: ChatManager message events (onMessageReceived,
 * onReadMessage), ResultCallback4 results (onResult), background task results (doAfterAscTask) and
 * clicks on header views (onClick). Every addHeaderView call in the class requires the host
 * activity to be a RecentChatActivityNew, so in any other host the list has no header rows.
 */
@Deprecated
public class RecentStrangerMsgFragment extends BaseRankingListFragment implements ChatManager.MessageListener, ResultCallback4, AsyncTaskCallback2, View.OnClickListener {

    /**
     * Set in onCreate. onDestroy clears it only while it still points at the fragment being
     * destroyed, so destroying an older instance does not wipe a newer one's reference.
     */
    public static RecentStrangerMsgFragment currentInstance;

    /**
     * Context.RECEIVER_NOT_EXPORTED（API 33）
     */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Passed to RecentMessageAdapter in initView and to setMessages in applyAdHeader.
     * reloadRecentList clears and refills this same list rather than assigning a new one, and the
     * adapter must then be notified through notifyAdapterChanged.
     */
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>(); // 对话列表
    public RelativeLayout emptyLayout;
    public ListView listView;
    public RecentMessageAdapter recentMsgAdapter; // 适配器
    /**
     * Holds the time in milliseconds of the last notification that played a sound; 0 means none
     * has played yet. showAtMeNotification uses it to limit sounds.
     */
    public long lastNotifyTime = 0L; // 上次通知响提示音的时间

    /**
     * Created in onCreateView before initView runs, because applyChatroomHeader in initView can
     * add it as a header through updateFamilyHeader.
     */
    public FamilyChatroomItem familyChatroomItem;

    /**
     * Looked up in onCreateView. setTopBoxVisible only removes its children and ignores the
     * boolean it is given.
     */
    public LinearLayout topBox = null;//顶部容器

    public View chatroomHeader;
    public TextView hallCountText = null;//聊天大厅人数
    public TextView chatroomNameText = null;//聊天室名称
    public TextView atMeText = null;
    public ImageView chatroomAvatar;

    /**
     * Every place in this class that changes this dot's visibility sets it to GONE.
     */
    public ImageView otherRoomRedDot = null;

    public View adHeader;
    public WebView adWebView;//广告视图
    public String adUrl;//广告地址
    public View notDisturbHeader;

    /**
     * Replaced by each task-2 result in doAfterAscTask. The ad click and ad close cases in onClick
     * read its URL and aid.
     */
    public AdInfo adInfo = null;

    /**
     * Opened in onCreateView when the stored user id is non-empty, and otherwise lazily in
     * reloadRecentList. It is keyed by that user id, as recentStore is.
     */
    public ChatMessageDao chatMsgStore = null;//消息数据操作类
    public ConversationInfo recentStore = null;//会话消息数据操作类
    /**
     * Created in onCreate, so it already exists when onMessageReceived or a task-3 result uses it.
     */
    public UserInfoDao userInfoStore;//用户数据操作类

    public String loginUserId = "";
    public String currentUserId = "";
    /**
     * Stores "chat_ad_id", the aid of the last ad the user closed. doAfterAscTask compares each
     * new ad against it before showing the ad again.
     */
    public SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);

    public UserSet userSet = null;
    /**
     * 默认消息免打扰关闭
     */
    public boolean notDisturbOn = false;
    /**
     * Set by the tv_reload click; that click calls requestAdInfo only while this is false.
     */
    public boolean reloadPending = false;
    /**
     * adInfo请求，参数值3
     */
    public Integer pageSize = 3;

    /**
     * Set to true when requestAdInfo starts a task and cleared only at the end of the task-2
     * branch of doAfterAscTask. While it is true, a further requestAdInfo call just ends the
     * refresh animation.
     */
    public boolean hallLoading;//adInfo任务加载
    /**
     * The task-4 counterpart of hallLoading, set by requestChatRoomList and cleared at the end of
     * the task-4 branch.
     */
    public boolean listLoading;//聊天室任务加载
    /**
     * Filled from the cache in loadCachedChatRooms and from the network in task 4. onClick opens
     * the room list when it holds more than 2 entries, and otherwise opens the hall directly.
     */
    public List<ChatRoomEntity> chatRoomEntities;//聊天室对象
    public View systemNoticeView;//系统通知
    public String hallUserCount;//大厅人数
    /**
     * Room id of the hall, taken from the last "hall" entry seen. The chat-hall header click sends
     * it as "room_id".
     */
    public String hallRoomId;//大厅房间id

    /**
     * Decodes the "atme" preference JSON into a list of AtMeBean, both in applyAtMeMessage and in
     * the receiver.
     */
    public Gson gson = new Gson();

    /**
     * Reloads the list from the store and redraws it for every incoming message. When the sender
     * has no cached profile or an empty avatar, it also asks UserInfoLoader for the profile; that
     * result comes back as task 3 and is attached to the matching rows.
     */
    @Override
    public void onMessageReceived(ChatMessage message) {
        this.reloadRecentList();
        this.notifyAdapterChanged();
        MsUserInfoBean userInfo = userInfoStore.getUserInfo(message.getFromUserid());
        if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatar())) {
            requestUserInfo(message.getFromUserid());
        }
    }


    /**
     * Only a result with id 2 acts: it opens BoySearchingActivity in a new task. Every other id is
     * ignored.
     */
    @Override
    public void onResult(int valueId, Map resultMap) {
        if (valueId == 2) {
            Intent intent = new Intent(getActivity().getApplicationContext(), BoySearchingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Starts AdInfoTask as task id 2 with pageSize (3) as its only argument. If a request is
     * already running, it waits 100 ms and then stops the pull-refresh spinner, so a user's pull
     * still ends even though no second request is made.
     */
    public final void requestAdInfo() {
        if (!hallLoading) {
            hallLoading = true;
            AdInfoTask adInfoTask = new AdInfoTask(this, 2);
            adInfoTask.executeTask(String.valueOf(pageSize));
        } else {
            this.listView.postDelayed(new Runnable() {
                public void run() {
                    RecentStrangerMsgFragment.this.getPullRefreshListView().onRefreshComplete();
                    // Goes through BOTH and back to PULL_FROM_START, the same sequence
                    // doAfterAscTask uses after a finished load, so only pull-from-start stays
                    // enabled.
                    RecentStrangerMsgFragment.this.getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
                    RecentStrangerMsgFragment.this.getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 100);
        }

    }

    /**
     * Starts ChatRoomListTask as task id 4; its result is handled in the task-4 branch of
     * doAfterAscTask. When a list request is already running, it only ends the spinner after 100
     * ms, like requestAdInfo.
     */
    public final void requestChatRoomList() {
        if (!listLoading) {
            listLoading = true;
            ChatRoomListTask chatRoomListTask = new ChatRoomListTask(this, 4);
            chatRoomListTask.executeTask("0", "20", "0");
        } else {
            this.listView.postDelayed(new Runnable() {
                public void run() {
                    RecentStrangerMsgFragment.this.getPullRefreshListView().onRefreshComplete();
                    RecentStrangerMsgFragment.this.getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
                    RecentStrangerMsgFragment.this.getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 100);
        }
    }

    /**
     * Sends the user id followed by element 1 and then element 0 of the cached location array. The
     * result returns as task id 3.
     */
    public void requestUserInfo(String userid) {
        Double[] dPoint = ApplicationBase.getLocation();
        UserInfoLoader asyncTask = new UserInfoLoader(this, 3);
        asyncTask.executeTask(userid, String.valueOf(dPoint[1]), String.valueOf(dPoint[0]));
    }

    /**
     * Reads the pending @-mentions saved under "atme" plus the login user id. The first loop sends
     * the earliest entry for the user's family room to the family item. The second loop scans from
     * the end, takes the last entry for any other room that has text, shows it in place of the
     * hall count and returns true. It returns false, hiding the mention label, when no such entry
     * exists, even if a family entry was found. Task 4 uses the result to decide whether to write
     * the total user count instead.
     */
    public final boolean applyAtMeMessage() {
        String requestInfo = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> dataAtMe = null;
        if (!TextUtils.isEmpty(requestInfo)) {
            // The TypeToken keeps the generic element type, so Gson builds AtMeBean objects
            // instead of untyped maps.
            dataAtMe = (ArrayList<AtMeBean>) gson.fromJson(requestInfo, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (dataAtMe != null && dataAtMe.size() > 0) {
            for (int i1 = 0; i1 < dataAtMe.size(); i1++) {
                AtMeBean atMeBean = dataAtMe.get(i1);
                if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())) {
                    if (familyChatroomItem != null) {
                        familyChatroomItem.setLatestMessage(atMeBean.getText(), atMeBean.getMsg_nums());
                    }
                    break;
                }
            }

            // Runs backwards so that, among several qualifying entries, the one nearest the end of
            // the stored list is the one shown.
            for (int i = dataAtMe.size() - 1; i >= 0; i--) {
                AtMeBean atMeBean = dataAtMe.get(i);
                if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && !atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid()) && !TextUtils.isEmpty(atMeBean.getText())) {
                    String nickName = ApplicationBase.getUserInfo().getNickname();
                    if (StringUtils.isNotEmpty(nickName)) {
                        // Removes every occurrence of "@" plus the user's nickname. For example,
                        // with the nickname "Ann", the text "@Ann come here" becomes " come here".
                        // The HTML in the remaining text is then rendered by Html.fromHtml.
                        String match = "@" + nickName;
                        if (atMeBean.getText().indexOf(match) > -1) {
                            atMeBean.setText(atMeBean.getText().replace(match, ""));
                        }
                    }
                    hallCountText.setText(Html.fromHtml(atMeBean.getText()));
                    atMeText.setVisibility(View.VISIBLE);
                    return true;
                }
            }


        }
        // Reached for an empty preference, an empty list, or a list whose only entries are family
        // or empty-text ones.
        atMeText.setVisibility(View.GONE);
        return false;
    }

    /**
     * 应用头部广告
     */
    public final void applyAdHeader() {
        // Acts only when the last ad result has a URL. Removing the header before adding it keeps
        // a repeated call from inserting a second copy. It also moves the header to the end of the
        // header rows. The flag false makes the header row non-selectable, so tapping it does not
        // fire the list's item click.
        if (this.adInfo != null && !StringUtils.isEmpty(this.adInfo.getUrl())) {
            if (adHeader != null && this.listView != null && getActivity() instanceof RecentChatActivityNew) {
                this.listView.removeHeaderView(this.adHeader);
                this.listView.addHeaderView(this.adHeader, null, false);
            }

            if (this.recentMsgAdapter != null) {
                this.recentMsgAdapter.setMessages(this.recentMessages);
            }
            if (this.listView != null) {
                // The adapter is set again after the headers change, so the list is rebuilt with
                // the new header set in place.
                this.listView.setAdapter(this.recentMsgAdapter);
            }
            notifyAdapterChanged();
        }

    }

    /**
     * 加载缓存的聊天室内容
     */
    public void loadCachedChatRooms() {
        // Reads the chat-room JSON that the task-4 branch stores after a successful non-empty
        // load. The hall header can then show the last known name, user count and room id before
        // the network answers. If several "hall" entries exist, the last one wins.
        String requestInfo = PrefsUtils.getString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), "");
        if (!StringUtils.isEmpty(requestInfo)) {
            ResponseParser parser = new ResponseParser();
            this.chatRoomEntities = parser.parseChatRoomList(requestInfo);
            if (this.chatRoomEntities != null && this.chatRoomEntities.size() > 0) {
                for (int i = 0; i < this.chatRoomEntities.size(); i++) {
                    ChatRoomEntity chatRoomEntity = this.chatRoomEntities.get(i);
                    if (chatRoomEntity != null) {
                        if ("hall".equals(chatRoomEntity.getType())) {
                            if (chatRoomEntity.getUsers() != null) {
                                hallUserCount = chatRoomEntity.getUsers().getCount();
                                hallCountText.setText("已有"+ hallUserCount + "人在这里嗨~");
                                chatroomNameText.setText(chatRoomEntity.getName());
                                hallRoomId = chatRoomEntity.getRoom_id();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * A single receiver handles every action added to the filter in onCreateView. It is registered
     * there and unregistered in onDestroyView.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.MSG_REFRESH_CHAT_LIST.equals(intent.getAction())) { // 刷新聊天列表
                String userid = intent.getStringExtra("userid");
                // A broadcast without "userid" means "refresh everything": this fragment's own
                // ignore-all and delete menu actions send one, and it reloads the list from the
                // store.
                if (StringUtils.isEmpty(userid)) {
                    reloadRecentList();

                    notifyAdapterChanged();
                } else {
                    //删除数据库内的聊天内容
                    recentStore.deleteByUserId(userid);
                    chatMsgStore.deleteByUserId(userid);
                    if (recentMessages != null && recentMessages.size() > 0) {
                        for (int i = 0; i < recentMessages.size(); i++) {
                            // With a user id, that user's conversation row and messages are
                            // deleted from both stores and every matching in-memory row is
                            // dropped.
                            if (recentMessages.get(i).getUserid().equals(userid)) {
                                recentMessages.remove(i);
                                // Steps back after a removal because the later rows shift left.
                                // For example, removing A from [A, B, A]: i=0 removes A and gives
                                // [B, A]; i returns to 0, keeps B at 0, then removes A at 1.
                                i--;
                            }
                        }
                        notifyAdapterChanged();
                    }


                }
            } else if (BroadcastActions.MSG_ALL_IGNORE_STRANGER_CHAT_LIST.equals(intent.getAction())) {
                // The stranger-list "ignore all" action only opens the confirmation dialog. The
                // clearing itself runs in ignoreAllMessages once the user confirms.
                showIgnoreAllDialog();
            } else if (BroadcastActions.FRIEND_BLACK_ACTION.equals(intent.getAction())) {// 拉黑
                String userid = intent.getStringExtra("userid");

                if (recentStore != null) {
                    // Writes blocked flag 1 for the user, and the unblock branch below writes 0.
                    // Either way the in-memory list is reloaded from the store so it reflects the
                    // flag.
                    recentStore.setBlack(userid, 1);
                    reloadRecentList();
                }
            } else if (BroadcastActions.FRIEND_BLACK_RECOVER_ACTION.equals(intent.getAction())) {// 取消拉黑
                String userid = intent.getStringExtra("userid");
                if (recentStore != null) {
                    recentStore.setBlack(userid, 0);
                    reloadRecentList();
                }
            } else if (BroadcastActions.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {// 刷新用户信息
                String userid = intent.getStringExtra("userid");
                String avatar = intent.getStringExtra("avatar");
                String nickname = intent.getStringExtra("nickname");
                String distance = intent.getStringExtra("distance");

                if (!StringUtils.isEmpty(distance)) {
                    // Only a non-empty distance is saved. The list is then reloaded so rows pick
                    // up the stored value.
                    recentStore.setDistance(userid, distance);
                }

                if (recentStore != null) {
                    reloadRecentList();
                }
            } else if (BroadcastActions.SETTING_DISTURB_ACTION.equals(intent.getAction())) {
                // Turning do-not-disturb on re-adds the banner, then the ad header, then the
                // chat-room header. Each one is removed and appended again, so the headers end up
                // in that order, with the family item after the chat-room header. Turning it off
                // only removes the banner.
                int isOpen = intent.getIntExtra("isopen", 0);
                if (isOpen == 1) {
                    notDisturbOn = true;
                    showNotDisturbHeader();
                    setTopBoxVisible(true);
                    applyAdHeader();
                    applyChatroomHeader();
                } else {
                    notDisturbOn = false;
                    if (notDisturbHeader != null) {
                        listView.removeHeaderView(notDisturbHeader);
                    }
                }
                notifyAdapterChanged();
            } else if (BroadcastActions.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                int isOpen = intent.getIntExtra("isopen", 0);
                if (isOpen == 1) {
                    // Both values reach setTopBoxVisible, which empties topBox whatever the
                    // argument.
                    setTopBoxVisible(false);
                } else if (isOpen == 0) {
                    setTopBoxVisible(true);
                }

            } else if (BroadcastActions.JOIN_FAMILY.equals(intent.getAction())) {
                refreshFamilyApplyTip();
            } else if (BroadcastActions.QUIT_FAMILY.equals(intent.getAction())) {
                refreshFamilyApplyTip();
            } else if (BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
                // Only a message for the user's own family room updates the family item. It is
                // shown with the unread count ConfigManager keeps in memory for that room.
                RecentMessage msg = (RecentMessage) intent.getSerializableExtra("room_msg");
                if (familyChatroomItem != null && msg != null && StringUtils.isNotEmpty(msg.getRoomID()) && msg.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                    int family_unread_count = ConfigManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid());
                    familyChatroomItem.bindRecentMessage(family_unread_count, msg);
                }
            } else if (BroadcastActions.FAMILY_TICKOUT.equals(intent.getAction())) {
                // Being removed from the family clears the cached family on the user info and
                // takes the family row out of the header list.
                ApplicationBase.getUserInfo().setFamily(null);
                listView.removeHeaderView(familyChatroomItem);
            } else if (BroadcastActions.CHATROOM_ATME_TIPS.equals(intent.getAction())) {
                // 聊天室界面已打开时不提示
                if (ChatRoomChatActivity.instance != null) {
                    return;
                }
                // Handles the mention list as applyAtMeMessage does, with two differences. A
                // family-room entry also posts a system notification carrying the entry's
                // msg_nums, while the family item shows the in-memory unread count. And when no
                // other-room entry qualifies, the mention label is left as it was.
                String requestInfo = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
                ArrayList<AtMeBean> dataAtMe = null;
                if (!TextUtils.isEmpty(requestInfo)) {
                    dataAtMe = (ArrayList<AtMeBean>) gson.fromJson(requestInfo, new TypeToken<ArrayList<AtMeBean>>() {
                    }.getType());
                }
                if (dataAtMe != null && dataAtMe.size() > 0) {
                    for (int i1 = 0; i1 < dataAtMe.size(); i1++) {
                        AtMeBean atMeBean = dataAtMe.get(i1);
                        if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())) {
                            if (familyChatroomItem != null) {
                                int family_unread_count = ConfigManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid());
                                familyChatroomItem.setLatestMessage(atMeBean.getText(), family_unread_count);
                            }
                            showAtMeNotification(atMeBean.getMessageroomid(), atMeBean.getText(), true, atMeBean.getMsg_nums());
                            break;
                        }
                    }

                    for (int i = dataAtMe.size() - 1; i >= 0; i--) {
                        AtMeBean atMeBean = dataAtMe.get(i);
                        if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && !atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid()) && !TextUtils.isEmpty(atMeBean.getText())) {
                            String nickName = ApplicationBase.getUserInfo().getNickname();
                            if (StringUtils.isNotEmpty(nickName)) {
                                String match = "@" + nickName;
                                if (atMeBean.getText().indexOf(match) > -1) {
                                    atMeBean.setText(atMeBean.getText().replace(match, ""));
                                }
                            }
                            hallCountText.setText(Html.fromHtml(atMeBean.getText()));
                            atMeText.setVisibility(View.VISIBLE);
                            return;
                        }

                    }
                }

            }
        }
    };

    /**
     * Row taps are handled by the listener initView sets on listView.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, final long arg3) {
    }

    /**
     * Asks for ad info only the first time the page becomes visible. initView also calls
     * requestAdInfo, so if that first request is still running, hallLoading turns this call into a
     * spinner reset.
     */
    @Override
    public void onPageVisibilityChanged(boolean isFirst, boolean isVisibleToUser) {
        if (isFirst) {
            requestAdInfo();
        }
    }

    /**
     * Does nothing while do-not-disturb is off. Otherwise it moves the banner to the end of the
     * header rows, resets the adapter and redraws.
     */
    public final void showNotDisturbHeader() {
        if (notDisturbOn) {
            if (notDisturbHeader != null && getActivity() instanceof RecentChatActivityNew) {
                listView.removeHeaderView(notDisturbHeader);
                listView.addHeaderView(notDisturbHeader);
            }
            listView.setAdapter(recentMsgAdapter);
            notifyAdapterChanged();
        }
    }

    /**
     * 清空顶部容器
     */
    public final void setTopBoxVisible(boolean Visible) {
        // Removes all child views from topBox, if it exists, for either argument value.
        if (topBox != null) {
            topBox.removeAllViews();
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dpToPx(ApplicationBase.instance, 46.0F));
        }
    }

    /**
     * Opens the stores from the saved user id if onCreateView could not. It then replaces
     * recentMessages with the store's list only when that list is non-empty, so an empty store
     * result leaves the previous rows in place. It does not notify the adapter, and each caller
     * follows it with notifyAdapterChanged where a redraw is needed.
     */
    public final void reloadRecentList() {
        if (this.recentStore == null) {
            currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            chatMsgStore = ChatMessageDao.getInstance(currentUserId);
            this.recentStore = ConversationInfo.getInstance(currentUserId);
        }
        if (this.recentStore != null) {
            LinkedList<RecentMessage> list = this.recentStore.getRecentList();
            if (list != null && list.size() > 0) {
                if (this.recentMessages != null) {
                    this.recentMessages.clear();
                } else {
                    this.recentMessages = new LinkedList<>();
                }
                this.recentMessages.addAll(list);
            }
        }
    }

    /**
     * Returns without doing anything until initView has created the ad web view. A null or empty
     * URL is loaded as an empty string.
     */
    public void loadAdUrl(String url) {
        if (adWebView == null) {
            return;
        }
        adUrl = url;
        adWebView.loadUrl(StringUtils.isEmpty(url) ? "" : url);
        adWebView.setFocusable(true);
        WebSettings settings = adWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        // When offline, cached pages are used where available.
        if (AppInfo2.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        adWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (adWebView != null) {
                    adWebView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handleAdUrl returns true for every URL, so each link clicked inside the ad goes
                // to BeautyConfigLoader, and the web view does not follow it itself.
                if (handleAdUrl(url)) {
                    return true;
                }
                if (adWebView != null) {
                    adWebView.loadUrl(StringUtils.isEmpty(url) ? "" : url);
                    adWebView.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    public final boolean handleAdUrl(String url) {
        BeautyConfigLoader.handleUrl(url, getActivity());
        return true;
    }

    /**
     * Safe to call before initView: it does nothing while the adapter is null. Each call is
     * logged.
     */
    public void notifyAdapterChanged() {
        AppLogs.e("Kai", "noticeAdapter");
        BaseAdapter adapter = this.recentMsgAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Family mentions use notification id 100006 and other mentions 100005. A new notification
     * replaces the previous one with the same id instead of adding another. Tapping opens
     * MainTabActivity.
     */
    public final void showAtMeNotification(String roomId, String text, boolean isFamily, int count) {
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int notifyId;
        if (isFamily) {
            notifyId = 100006;
        } else {
            notifyId = 100005;
        }
        Notification notification = NotificationHelper.buildNotification(R.drawable.ms_logo80, notifyId, "会会", text, count, pendingIntent, 1).build();
        // 3秒内只响一次提示音
        if (lastNotifyTime == 0L || (System.currentTimeMillis() - lastNotifyTime) / 1000L > 3L) {
            lastNotifyTime = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        // Replaces the icon set by the builder with the 40-pixel logo after build.
        notification.icon = R.drawable.ms_logo40;
        NotificationHelper.getNotificationManager(getActivity()).notify(notifyId, notification);
    }

    /**
     * 忽略全部未读消息
     */
    public final void ignoreAllMessages() {
        // Clears the family room first, so family unread counts are cleared even when the
        // conversation list is empty.
        clearFamilyNotice();
        if (this.recentMessages != null && this.recentMessages.size() > 0) {
            for (int i = 0; i < this.recentMessages.size(); i++) {
                RecentMessage message = this.recentMessages.get(i);
                if (message != null) {
                    // Zeroes each row's unread count and sets its message to state 3 in the
                    // message store. The conversation store's counts are then cleared in one call.
                    message.setNewNum(0);
                    ChatMessageDao.getInstance(currentUserId).updateMessageState(message.getMsgID(), 3);
                }
            }
            if (this.recentStore != null) {
                this.recentStore.clearNewNum();
            }
            notifyAdapterChanged();
        }
        ChatManager.getInstance().clearUnreadCount();
        // Clears ChatManager's unread total and broadcasts a list refresh without a user id, which
        // this fragment's own receiver handles as a full reload.
        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
    }

    /**
     * Does nothing when the entry has no users object. The count text is written only while the
     * mention label is hidden, so a shown @-mention is not overwritten. The red dot is hidden on
     * every path.
     */
    public final void applyHallEntity(ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity.getUsers() != null) {
            hallUserCount = chatRoomEntity.getUsers().getCount();
            if (atMeText != null && atMeText.getVisibility() == View.GONE) {
                hallCountText.setText("已有" + hallUserCount + "人在这里嗨~");
            }
            if (chatroomAvatar != null) {
                ImageLoader.getInstance().displayImage(chatRoomEntity.getAvatar(), chatroomAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS);
            }
            chatroomNameText.setText(chatRoomEntity.getName());
            hallRoomId = chatRoomEntity.getRoom_id();
            String newmsg = chatRoomEntity.getNewmsg();
            if (StringUtils.isNotEmpty(newmsg) && "1".equals(newmsg)) {
                if (otherRoomRedDot != null) {
                    otherRoomRedDot.setVisibility(View.GONE);
                    return;
                }
            }
            this.otherRoomRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新家族申请提示
     */
    public final void refreshFamilyApplyTip() {
        // Adds the join and quit counts stored per login user; each defaults to 0. For example, 2
        // join requests and 1 quit request give "有3新的申请". Any sum from 0 upward is shown.
        int applyCount = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0)
                + PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
        if (applyCount > -1) {
            familyChatroomItem.setApplyTip(applyCount, "有" + applyCount + "新的申请");
        }
    }

    /**
     * The pin or unpin entry is offered only for user ids of at least 6 characters other than
     * "100000". Which of the two appears depends on the "chat_msg_top" preference for that user.
     * Menu ids are 0 delete this chat, 1 delete all, 2 unpin and 3 pin. The dialog carries the row
     * and its position, and the listener reads them back.
     */
    public void showMessageMenu(final RecentMessage recent, int position) {
        if (recent == null) {
            return;
        }
        ArrayList<MenuItem2> menuItems = new ArrayList<>(4);
        if (recent.getUserid().length() >= 6 && !recent.getUserid().equals("100000")) {
            if (PrefsUtils.getBoolean("chat_msg_top" + recent.getUserid(), false)) {
                menuItems.add(new MenuItem2(2, "取消置顶"));
            } else {
                menuItems.add(new MenuItem2(3, "置顶消息"));
            }
        }
        menuItems.add(new MenuItem2(0, "删除该聊天"));
        menuItems.add(new MenuItem2(1, "删除全部消息"));
        MessageMenuDialog menuDialog = new MessageMenuDialog(getActivity());
        menuDialog.setTitle(StringUtils.isNotEmpty(recent.getShowName()) ? recent.getShowName() : "请选择");
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setMenuItems(menuItems);
        menuDialog.setData(recent);
        menuDialog.setPosition(position);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setOnMenuClickListener(new MessageMenuDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, MessageMenuDialog dialog, Object arg1, Object arg2) {
                ((Integer) dialog.getPosition()).intValue();
                RecentMessage message = (RecentMessage) dialog.getData();
                if (menuId == 0) {
                    // 删除该聊天
                    recentStore.deleteByUserId(message.getUserid());
                    chatMsgStore.deleteByUserId(message.getUserid());
                    userInfoStore.deleteUser(message.getUserid());
                    recentMessages.remove(message);
                    notifyAdapterChanged();
                    getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
                } else if (menuId == 1) {
                    // 删除全部消息
                    List<RecentMessage> copyList = new ArrayList<>();
                    // Loops over a copy because removing items from recentMessages while iterating
                    // over it would throw ConcurrentModificationException.
                    copyList.addAll(recentMessages);
                    for (RecentMessage item : copyList) {
                        recentStore.deleteByUserId(item.getUserid());
                        chatMsgStore.deleteByUserId(item.getUserid());
                        recentMessages.remove(item);
                    }
                    notifyAdapterChanged();
                    copyList.clear();
                    getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
                } else if (menuId == 2) {
                    // 取消置顶
                    PrefsUtils.putBoolean("chat_msg_top" + recent.getUserid(), false);
                    // Unpinning and pinning write both the preference the menu reads and the
                    // store's top flag, then reload so the row order reflects the store.
                    recentStore.setTop(message.getUserid(), 0);
                    reloadRecentList();
                    notifyAdapterChanged();
                } else if (menuId == 3) {
                    // 置顶
                    PrefsUtils.putBoolean("chat_msg_top" + recent.getUserid(), true);
                    recentStore.setTop(message.getUserid(), 1);
                    reloadRecentList();
                    notifyAdapterChanged();
                }
            }
        });
        menuDialog.show();
    }

    /**
     * Only the OK choice calls ignoreAllMessages; cancelling just closes the dialog.
     */
    public final void showIgnoreAllDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessageText(ResourceUtils.getString(R.string.chat_msg_top_tips));
        dialog.setCancelable(true);
        dialog.setButtonText("确认", "取消", null);
        dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customDialog, Object arg1, Object arg2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    ignoreAllMessages();
                }
            }
        });
        dialog.show();
    }

    /**
     * The system-notice view is inflated once. The ad, chat-hall and do-not-disturb headers are
     * inflated again on every call. The do-not-disturb banner is added before the adapter is first
     * set, and the ad request and chat-room header follow. The click and long-click listeners are
     * set last.
     */
    public void initView(View rootView) {
        LayoutInflater inflat = LayoutInflater.from(getActivity());
        if (systemNoticeView == null) {
            systemNoticeView = inflat.inflate(R.layout.view_recent_top_tips_systemnotice, null);
            RelativeLayout layout = systemNoticeView.findViewById(R.id.layout_recentmsg_tips);
            layout.setOnClickListener(this);
        }

        //广告头部
        adHeader = inflat.inflate(R.layout.nearby_ad_headview, null);
        ImageView adClose = adHeader.findViewById(R.id.iv_close_ad_tip);
        // The close button starts hidden.
        adClose.setVisibility(View.GONE);
        adWebView = adHeader.findViewById(R.id.webView_ad);

        //聊天大厅头部
        chatroomHeader = inflat.inflate(R.layout.layout_recent_chatroom_head, null);
        LinearLayout linearLayout = (LinearLayout) chatroomHeader.findViewById(R.id.ll_head_chatroom);
        linearLayout.setOnClickListener(this);
        hallCountText = (TextView) chatroomHeader.findViewById(R.id.tv_play_nums);
        chatroomNameText = (TextView) chatroomHeader.findViewById(R.id.tv_chatroom_name);
        otherRoomRedDot = (ImageView) chatroomHeader.findViewById(R.id.tv_otherroom_new_red);
        atMeText = (TextView) chatroomHeader.findViewById(R.id.tv_atme);
        chatroomAvatar = (ImageView) chatroomHeader.findViewById(R.id.iv_chatroom_avatar);

        //免打扰头部
        notDisturbHeader = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_set_notdisturb_headview, null);
        View headview = notDisturbHeader.findViewById(R.id.rl_set_nodisturb);
        headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MoreSettingActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        // listView is the ListView inside the pull-to-refresh wrapper from the base class. All
        // header and adapter calls in this class go through it.
        listView = this.getPullRefreshListView().getRefreshableView();
        listView.setVisibility(View.VISIBLE);
        this.getPullRefreshListView().setShowIndicator(false);
        this.getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recentMsgAdapter = new RecentMessageAdapter(getActivity(), recentMessages);
        if (notDisturbOn && getActivity() instanceof RecentChatActivityNew) {
            listView.addHeaderView(notDisturbHeader);
        }
        requestAdInfo();
        setTopBoxVisible(true);
        applyChatroomHeader();
        listView.setAdapter(recentMsgAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentMessage recent = (RecentMessage) parent.getItemAtPosition(position);
                if (chatMsgStore == null) {
                    return;
                }
                // Marks the user's messages as read before opening the chat. Rows of the
                // stranger-list entry keep their unread count, as the existing comment notes.
                chatMsgStore.updateReadState(recent.getUserid(), CommonUtils.useHMode());
                // 陌生人入口条目不清未读
                if (!recent.getMsgID().equals(RecentMessageAdapter.STRANGER_MSG_ID)) {
                    recentStore.setNewNum(recent.getUserid(), 0);
                    recent.setNewNum(0);
                }
                // Distances under 0.01 are shown as 0.01. For example, 0.003 becomes "0.01km" and
                // 1.5 becomes "1.5km".
                String distance = "" + (recent.getDistance() < 0.01 ? 0.01 : recent.getDistance()) + "km";
                // Ids accepted by UserConstants.CheckNumberIsMishu open ChatActivity, except
                // "9001", which opens the visitor log. The stranger entry opens the stranger list,
                // and every other row opens NewChatActivity.
                if (UserConstants.CheckNumberIsMishu(recent.getUserid())) {
                    if ("9001".equals(recent.getUserid())) {
                        getActivity().startActivity(new Intent(getActivity(), KXQMyVisitorLogsActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RecentStrangerMsgFragment.this.getActivity(), ChatActivity.class);
                        intent.putExtra("userid", recent.getUserid());
                        intent.putExtra("friendShowName", recent.getShowName());
                        intent.putExtra("distance", distance);
                        RecentStrangerMsgFragment.this.getActivity().startActivity(intent);
                    }
                } else {
                    if (recent.getMsgID().equals(RecentMessageAdapter.STRANGER_MSG_ID)) {
                        Intent intent = new Intent();
                        intent.setClass(RecentStrangerMsgFragment.this.getActivity(), RecentStrangerChatActivityNew.class);
                        RecentStrangerMsgFragment.this.getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RecentStrangerMsgFragment.this.getActivity(), NewChatActivity.class);
                        intent.putExtra("userid", recent.getUserid());
                        intent.putExtra("friendShowName", recent.getShowName());
                        intent.putExtra("distance", distance);
                        RecentStrangerMsgFragment.this.getActivity().startActivity(intent);
                    }
                }
                RecentStrangerMsgFragment.this.notifyAdapterChanged();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same touch.
                RecentMessage recent = (RecentMessage) parent.getItemAtPosition(position);
                showMessageMenu(recent, position);
                return true;
            }
        });
    }

    /** A pull from the end is a load-more (onLoadMore); a pull from the start reloads. */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null && refreshView.currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            onLoadMore(refreshView);
            return;
        }
        // A pull from the start refreshes both the ad and the chat-room list. Each request clears
        // its own loading flag when its result arrives.
        requestAdInfo();
        requestChatRoomList();
    }

    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        // Load-more only repeats the ad request; conversations are not paged.
        requestAdInfo();
    }

    /**
     * 清除家族未读
     */
    public final void clearFamilyNotice() {
        // Clears the family row's unread badge and sets the family room's messages to state 1 in
        // the message store. Both steps are skipped when their object is null.
        if (familyChatroomItem != null) {
            familyChatroomItem.clearUnread();
        }
        if (chatMsgStore != null) {
            chatMsgStore.updateStateByRoom(ApplicationBase.getUserFamilyRoomid(), 1);
        }
    }

    /**
     * 应用聊天室头部
     */
    public final void applyChatroomHeader() {
        // Appends the chat-hall header and, when the user has a family with an id, the family row
        // after it. The adapter is reset on every call, including in hosts where no header was
        // added.
        if (chatroomHeader != null && getActivity() instanceof RecentChatActivityNew) {
            listView.removeHeaderView(chatroomHeader);
            listView.addHeaderView(chatroomHeader, null, false);
        }
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            updateFamilyHeader();
        }
        listView.setAdapter(recentMsgAdapter);
    }

    public final void updateFamilyHeader() {
        // Binds the family from the current global user info. requestSelfInfo runs it on the UI
        // thread after replacing that info.
        if (getActivity() != null && getActivity() instanceof RecentChatActivityNew) {
            listView.removeHeaderView(familyChatroomItem);
            listView.addHeaderView(familyChatroomItem, null, false);
            familyChatroomItem.bindFamily(ApplicationBase.getUserInfo().getFamily());
        }
    }

    /**
     * 请求自己的信息
     */
    public final void requestSelfInfo() {
        // Fetches the login user's profile over HTTP. Failures and non-200 responses are ignored.
        // A parsed profile replaces ApplicationBase.userInfo on the HTTP callback thread, and the
        // header update is then posted to the UI thread, because views may only be changed there.
        String lUserId = ApplicationBase.getUserLoginInfo().getUserid();
        HttpClient.get("https://user." + ApiRequests.getBaseDomain() + "/userinfo.php?userid=" + lUserId, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    // The response body can be read only once, so it is kept in a local string.
                    String requestCodeANdMessage = response.body().string();
                    if (!StringUtils.isEmpty(requestCodeANdMessage)) {
                        ResponseParser respons = new ResponseParser();
                        UserInfo userInfo = respons.parseUserInfo(requestCodeANdMessage);
                        if (userInfo != null) {
                            ApplicationBase.userInfo = userInfo;
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateFamilyHeader();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        if (getActivity() == null) {
            return;
        }

        if (taskId == 3) {
            UserInfo userInfo = (UserInfo) result.get("userInfo");
            if (userInfo != null) {
                this.userInfoStore.saveUserInfo(userInfo);

                if (this.recentMessages != null) {
                    for (int i = 0; i < this.recentMessages.size(); i++) {
                        if (this.recentMessages.get(i).getUserid().equals(userInfo.getUserid())) {
                            this.recentMessages.get(i).setUserInfo(userInfo);
                        }
                    }
                    this.notifyAdapterChanged();
                }
            }
        } else if (taskId == 2) {
            if (this.getPullRefreshListView() == null) {
                return;
            }
            // An empty aid removes the ad header. Otherwise the ad is shown only if its aid
            // differs from the one last closed and it has a URL. For example, after closing ad
            // "A1", a later result with aid "A1" stays hidden while "A2" is shown.
            this.adInfo = (AdInfo) result.get("adInfo");

            if (adInfo != null && StringUtils.isEmpty(adInfo.getAid())) {
                if (adHeader != null) {
                    listView.removeHeaderView(adHeader);
                }
                notifyAdapterChanged();
            } else if (prefs != null && adInfo != null && !prefs.getStringValue("chat_ad_id").equals(adInfo.getAid()) && !StringUtils.isEmpty(adInfo.getUrl())) {
                setTopBoxVisible(true);
                applyAdHeader();
                applyChatroomHeader();
                loadAdUrl(this.adInfo.getUrl());
                notifyAdapterChanged();
            }

            PullToRefreshListView.refreshFlag = 2;

            getPullRefreshListView().onRefreshComplete();
            getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Cleared last, so requestAdInfo can start a new task only after this result is fully
            // applied.
            hallLoading = false;
        } else if (taskId == 4) {
            long pageStart = System.currentTimeMillis();
            int totalCount = 0;
            int hallCount = 0;
            // The raw response is cached per user only when it parses into a non-empty list.
            // loadCachedChatRooms reads that cache on the next onCreateView.
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                ResponseParser parser = new ResponseParser();
                chatRoomEntities = parser.parseChatRoomList(resultStr);
                if (chatRoomEntities != null && chatRoomEntities.size() > 0) {
                    PrefsUtils.putString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), resultStr);
                    for (int i = 0; i < chatRoomEntities.size(); i++) {
                        ChatRoomEntity chatRoomEntity = chatRoomEntities.get(i);
                        if (chatRoomEntity != null) {
                            if ("hall".equals(chatRoomEntity.getType())) {
                                hallCount++;
                            } else if ("myfamily".equals(chatRoomEntity.getType())) {
                                // A "myfamily" entry updates the local family's room id, name and
                                // member count. If no family is cached locally, the full profile
                                // is fetched instead.
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setMessageroomid(chatRoomEntity.getRoom_id());
                                    ApplicationBase.getUserInfo().getFamily().setName(chatRoomEntity.getName());
                                    if (chatRoomEntity.getUsers() != null) {
                                        ApplicationBase.getUserInfo().getFamily().setMembercount(chatRoomEntity.getUsers().getCount());
                                    }

                                    updateFamilyHeader();
                                } else {
                                    requestSelfInfo();
                                }
                            }
                            // A missing or non-numeric user count adds nothing, so the finishRefresh
                            // and flag reset below still run.
                            if (chatRoomEntity.getUsers() != null && !StringUtils.isEmpty(chatRoomEntity.getUsers().getCount())) {
                                // The sum covers every room type, family included. For example,
                                // hall counts "120" and "35" plus a family count of "8" give 163.
                                totalCount += StringUtils.toInt(chatRoomEntity.getUsers().getCount());
                            }
                        }

                    }
                    // With at most one hall, the first hall entry fills the header. With more, the
                    // header shows either the latest mention or the summed count in red, a name
                    // from parseListName and the generic chat-room icon.
                    if (hallCount <= 1) {
                        for (int i = 0; i < chatRoomEntities.size(); i++) {
                            ChatRoomEntity chatRoomEntity = chatRoomEntities.get(i);
                            if (chatRoomEntity != null) {
                                if ("hall".equals(chatRoomEntity.getType())) {
                                    this.applyHallEntity(chatRoomEntity);
                                    break;
                                }
                            }
                        }
                    } else {
                        boolean request_atme_success = applyAtMeMessage();
                        if (!request_atme_success)
                            hallCountText.setText(Html.fromHtml("已有" + "<font color='#ff0000'>" + totalCount + "</font>人在这里嗨~"));
                        ResponseParser respons = new ResponseParser();
                        String chatroomName = respons.parseListName(resultStr);
                        chatroomNameText.setText(chatroomName);
                        chatroomAvatar.setImageResource(R.drawable.news_chatroom_icon);
                    }
                }
            }

            getPullRefreshListView().onRefreshComplete();
            getPullRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            getPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Cleared last, so requestChatRoomList can start a new task only after this result is
            // applied.
            listLoading = false;
        }
    }

    @Override
    public void onReadMessage(String senderid) {
        // Waits 200 ms before reloading from the store and redrawing. The handler does nothing
        // with messages; it only runs this posted task.
        handler.postDelayed(new Runnable() {
            public void run() {
                RecentStrangerMsgFragment.this.reloadRecentList();
                RecentStrangerMsgFragment.this.notifyAdapterChanged();
            }
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the saved user id and creates the profile store here, before onCreateView and
        // before any ChatManager callback can use them.
        super.onCreate(savedInstanceState);
        SharePreferenceHelp preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        currentUserId = preferences.getStringValue("userid");
        userInfoStore = new UserInfoDao();
        // The fragment adds itself to the shared listener list here and removes itself in
        // onDestroy.
        ChatManager.listeners.add(this);
        // The static reference is overwritten by each new instance and cleared in onDestroy.
        currentInstance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view with the pull-to-refresh list. The family row is
        // created before initView so header setup can add it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        familyChatroomItem = new FamilyChatroomItem(getActivity());
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_list_empty);
        topBox = (LinearLayout) rootView.findViewById(R.id.topBox);
        emptyLayout.setVisibility(View.GONE);
        SharePreferenceHelp preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        currentUserId = preferences.getStringValue("userid");
        loginUserId = currentUserId;
        // With an empty saved user id the stores stay null here, and reloadRecentList tries to
        // open them again with the same id.
        if (!StringUtils.isEmpty(currentUserId)) {
            this.chatMsgStore = ChatMessageDao.getInstance(currentUserId);
            recentStore = ConversationInfo.getInstance(currentUserId);
        }
        userSet = UserSetStore.getUserSet(currentUserId);
        if (userSet == null) {
            userSet = new UserSet();
        } else {
            // The do-not-disturb flag is read from the user's settings before initView, which adds
            // the banner only when it is on.
            if (userSet.Not_Disturb_Start_Boolean == 1) {
                notDisturbOn = true;
            }
        }
        reloadRecentList();

        this.initView(rootView);

        familyChatroomItem.setOnFamilyClickListener(new FamilyChatroomItem.FamilyClickListener() {
            @Override
            public void onFamilyClick() {
                if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    Intent chatIntent = new Intent(getActivity(), ChatRoomChatActivity.class);
                    chatIntent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    chatIntent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    chatIntent.putExtra("type", 0);
                    startActivity(chatIntent);

                    clearFamilyNotice();
                }

            }
        });
        // Fills the family row from the stored conversation for the family room, with that room's
        // unread count from the message store, or 0 without one.
        if (recentStore != null) {
            RecentMessage home_atme_message = null;
            if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                home_atme_message = recentStore.getByRoomId(ApplicationBase.getUserFamilyRoomid());
            }
            if (home_atme_message != null && familyChatroomItem != null) {
                int family_unread_count = 0;
                if (chatMsgStore != null) {
                    family_unread_count = chatMsgStore.getNewCountByRoom(ApplicationBase.getUserFamilyRoomid());
                }
                familyChatroomItem.bindRecentMessage(family_unread_count, home_atme_message);
            }
        }

        // Shows the cached hall name and count until the network list arrives.
        loadCachedChatRooms();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.MSG_REFRESH_CHAT_LIST);
        intentFilter.addAction(BroadcastActions.CHATROOM_ATME_TIPS);
        intentFilter.addAction(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        intentFilter.addAction(BroadcastActions.MSG_ALL_IGNORE_STRANGER_CHAT_LIST);
        intentFilter.addAction(BroadcastActions.FRIEND_BLACK_ACTION);//拉黑
        intentFilter.addAction(BroadcastActions.FRIEND_BLACK_RECOVER_ACTION);//恢复
        intentFilter.addAction(BroadcastActions.USER_INFO_REFRESH_ACTION);//刷新用户信息
        intentFilter.addAction(BroadcastActions.SETTING_DISTURB_ACTION);//消息免打扰
        intentFilter.addAction(BroadcastActions.SETTING_NOTICE_ACTION);
        intentFilter.addAction(BroadcastActions.JOIN_FAMILY);//加入家族
        intentFilter.addAction(BroadcastActions.QUIT_FAMILY);//退出家族
        intentFilter.addAction(BroadcastActions.FAMILY_TICKOUT);//被踢出家族
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            this.getActivity().registerReceiver(this.receiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            this.getActivity().registerReceiver(this.receiver, intentFilter);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // registration.
        this.getActivity().unregisterReceiver(this.receiver);
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onCreate, so ChatManager stops calling into a destroyed
        // fragment.
        ChatManager.listeners.remove(this);
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adWebView != null) {
            // Loads an empty URL while paused, so the ad page stops showing its content.
            adWebView.loadUrl("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Every message id, including 1 and 2, is ignored; the handler is used only for postDelayed in
     * onReadMessage.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With isShow true, it hides the dot and the mention label and writes 0 to the
     * "room_tip_otherroom_maintab" preference. With false, it only hides the dot, whatever the
     * count.
     */
    public final void updateOtherRoomTip(boolean isShow, int count) {
        if (isShow) {
            if (otherRoomRedDot != null) {
                otherRoomRedDot.setVisibility(View.GONE);
            }
            if (atMeText != null) {
                atMeText.setVisibility(View.GONE);
            }
            PrefsUtils.putInt("room_tip_otherroom_maintab", 0);
        } else {
            if (otherRoomRedDot != null) {
                if (count > 0) {
                    otherRoomRedDot.setVisibility(View.GONE);
                } else {
                    otherRoomRedDot.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                if (!reloadPending) {
                    reloadPending = true;
                    requestAdInfo();
                }
                break;
            case R.id.ll_head_chatroom:
                // With more than 2 rooms loaded, the hall header opens the room list. Otherwise it
                // opens the hall as type 1, puts the plain user count back in place of any mention
                // and hides the tips. It does nothing when no hall room id is known.
                if (chatRoomEntities != null && chatRoomEntities.size() > 2) {
                    this.startActivity(new Intent(getActivity(), ChatRoomListActivity.class));
                } else {
                    if (!StringUtils.isEmptyStr(hallRoomId)) {
                        Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                        intent.putExtra("room_id", hallRoomId);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        if (StringUtils.isNotEmpty(hallUserCount)) {
                            hallCountText.setText("已有" + hallUserCount + "人在这里嗨~");
                        }
                        this.updateOtherRoomTip(true, 0);
                    }
                }
                break;

            case R.id.webView_ad://广告
                // 事件统计：广告点击
                StatisticsUtil.trackButtonEvent(11);

                // Opens the ad URL in an external viewer after recording event 11.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

            case R.id.iv_close_ad_tip:
                // 事件统计：广告关闭
                StatisticsUtil.trackButtonEvent(12);

                if (adHeader != null) {
                    listView.removeHeaderView(adHeader);
                }
                // Remembers the closed ad's aid so doAfterAscTask will not show that ad again.
                prefs.setStringValue("chat_ad_id", adInfo.getAid());
                break;
            case R.id.layout_recentmsg_tips:
                DeviceUtils2.openAppSettings(getActivity());
                break;
            case R.id.rl_set_nodisturb:
                Intent intent1 = new Intent(getActivity(), BeautyConfigLoader.getNotDisturbActivityClass());
                // Reloads the current user's settings from the store and hands them to the
                // do-not-disturb screen given by BeautyConfigLoader.
                userSet = UserSetStore.getUserSet(ApplicationBase.getUserInfo().getUserid());
                intent1.putExtra("userSet", userSet);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
