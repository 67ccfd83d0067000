package com.obdario.chat.activity.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.RecentMsgHeaderView;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.common.entity.AtMeBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.AdSessionState;
import com.misadex.AppLog;
import com.misadex.IntimacyPresenter;
import com.misadex.BuglyHelper;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.ConnectionManager;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.RecentTagCallback;
import com.misadex.RecentMessageDao2;
import com.misadex.ApiError;
import com.misadex.EventTracker;
import com.misadex.EmptyUtils;
import com.misadex.GsonParser;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.RecentMessageManager2;
import com.misadex.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Fragment - 消息-最近聊天列表
 */
@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.MessageListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {

    @Override
    public void onReadMessage(String userId) {

    }

    @Override
    public void onTagSelected(CommonTagBean entity) {

    }

    public ImageView emptyIconView;
    public TextView emptyTextView;
    public RecentMessageNewAdapter adapter;
    public RecentmessageAdView adView;
    public IntimacyPresenter presenter;
    public TextView emptyActionView;
    public View emptyView;
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    public LinkedList<RecentMessage> displayMessageList = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public LinearLayout adContainer = null;
    public RecentMessageDao2 messageStore = null;
    public String lastFromUserId = "";
    public RecentMsgHeaderView headerView = null;
    public Map<String, Boolean> readStatusMap = new HashMap<>();
    public Gson gson2 = new Gson();

    public final boolean isFeatureEnabled() {
        return false;
    }

    /**
     * 系统通知提示
     */
    public final void updateSystemNoticeTips(boolean showTips) {
        // Logs under the older name initSystemNoticeTips, so searches of the log output must use
        // that string rather than the method name.
        AppLog.debugTag("RecentMsgFragment", "initSystemNoticeTips==" + showTips);
        if (notificationView != null) {
            if (showTips) {
                // show again only once a day
                if (System.currentTimeMillis() - PrefsUtils.getLong("notificatin_timestamp", 0L) > 86400000L) {
                    notificationView.setVisibility(View.VISIBLE);
                }
            } else {
                // Resetting the timestamp to 0 means the next call with showTips true shows the
                // banner at once instead of waiting out the day.
                PrefsUtils.putLong("notificatin_timestamp", 0L);
                notificationView.setVisibility(View.GONE);
            }
        }
        // Runs even when notificationView is null, so the header layout is recomputed whatever the
        // tip state.
        updateHeaderVisibility();
    }

    public final void refreshHeaderInfo() {
        // The pending list is emptied before the entries are rebuilt, so each show* call below
        // starts from a fresh state.
        pendingMessages.clear();
        // The video match entry and its floating view are only updated when the session holds a
        // match bean; otherwise they keep whatever they showed before.
        if (AdSessionState.getInstance().getVideoMatchBean() != null) {
            showVideoMatchEntry(AdSessionState.getInstance().getVideoMatchBean().getMsg_info(), true);
            updateVideoMatchFloat(AdSessionState.getInstance().getVideoMatchBean().getFloat_info());
        }
        showIntimacyEntry();
        showBlindDateEntry();
        showSystemNoticeEntry();
        showFamilyEntry();
        // The couple match entry is always refreshed with false here, unlike the other entries,
        // which take no argument.
        showCoupleMatchEntry(false);
    }

    public final void stopPresenterRefreshing() {
        if (presenter != null) {
            presenter.setRefreshing(false);
        }
    }

    public final boolean isAtMeInCurrentRoom() {
        // The @-me list is stored per logged-in user under the key "atme" followed by the user id;
        // an empty string means no stored mentions.
        String atMeStr = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> currentroomList = null;
        if (!TextUtils.isEmpty(atMeStr)) {
            currentroomList = (ArrayList<AtMeBean>) new GsonParser().fromJsonType(atMeStr, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (currentroomList != null && currentroomList.size() > 0) {
            for (int i = 0; i < currentroomList.size(); i++) {
                AtMeBean atMeBean = currentroomList.get(i);
                // A mention counts only if its room id is non-empty and equals the chat room the
                // user is in now.
                if (StringUtils2.isNotEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addAdView() {
        adView = new RecentmessageAdView(getActivity());
        adView.setVisibility(View.GONE);
        adContainer.addView(adView);
    }

    /**
     * Same stored list as isAtMeInCurrentRoom, but matched against the user's family room, and
     * parsed with the fragment's own Gson instance.
     */
    public final boolean isAtMeInFamilyRoom() {
        String atMeStr = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> currentroomList = null;
        if (!TextUtils.isEmpty(atMeStr)) {
            currentroomList = gson2.fromJson(atMeStr, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (currentroomList != null && currentroomList.size() > 0) {
            for (int i = 0; i < currentroomList.size(); i++) {
                AtMeBean atMeBean = currentroomList.get(i);
                if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新最近拜访我的家族
     */
    public final void refreshVisitFamilyEntry() {
        RecentMessage messageFamily = null;
        RecentMessage messageRoom = null;
        // Without a family room id no lookup is made and the flow falls into the else branch
        // below.
        if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid()))
            messageFamily = messageStore.getFamilyMessage(ApplicationBase.getUserFamilyRoomid());//我的家族实例
        if (messageFamily != null) {
            // The user's own family is added before the visit-family setting is checked, so it
            // shows even when visit families are turned off.
            addMyFamily(messageFamily);
            // A setting of "0" hides the room being visited; the method then returns without
            // refreshing the adapter here.
            if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family()))
                return;
            if (ChatRoomManager.getInstance().isInRoom(false)) {
                if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                    messageRoom = messageStore.getRoomMessage(ChatRoomManager.getInstance().getCurrentRoomId());
                }

            }
            if (messageRoom != null) {
                addVisitFamily(messageRoom);
            }
        } else {
            if (ChatRoomManager.getInstance().isInRoom(false) && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                // Checked only after confirming the user is in a room; when not in a room the
                // adapter is refreshed instead.
                if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family()))
                    return;
                messageRoom = messageStore.getRoomMessage(ChatRoomManager.getInstance().getCurrentRoomId());
                if (messageRoom != null) {
                    addVisitFamily(messageRoom);
                }
            } else {
                // Only this path refreshes the adapter directly; the other paths leave that to the
                // add calls or skip it.
                refreshAdapter();
            }
        }
    }

    public final boolean isSpecialMessage(RecentMessage recentMessage) {
        // Messages with communication type 3 or 16 are treated as special.
        if (recentMessage.getCommType() == 3 || recentMessage.getCommType() == 16) {
            return true;
        }
        return false;
    }

    public final void initHeaderView() {
        headerView = new RecentMsgHeaderView(getActivity());
        headerView.setLayoutCallback(new ResultCallback4() {
            @Override
            public void onResult(int type, Map e) {
                switch (type) {
                    // Header callback types: 12 opens the blind date request list, 13 opens the
                    // chat with user id 8000, and 11 opens the intimacy tab of the friends screen;
                    // other types are ignored.
                    case 12:
                        EventTracker.onEvent("XX_xqqq");
                        Intent kxqIntent = new Intent(getContext(), KXQBlindDateRequestActivity.class);
                        startActivity(kxqIntent);
                        break;
                    case 13:
                        EventTracker.onEvent("XX_xttz");
                        Intent groupIntent = new Intent(getContext(), ChatActivity.class);
                        groupIntent.putExtra("userid", "8000");
                        startActivity(groupIntent);
                        break;
                    case 11:
                        EventTracker.onEvent("XX_gz");
                        Intent intimacyIntent = new Intent(getContext(), FriendsActivity.class);
                        intimacyIntent.putExtra("name", "intimacy");
                        startActivity(intimacyIntent);
                        break;

                    default:
                        break;
                }
            }
        });
        // Requires adapter to be created first; calling this earlier would throw.
        adapter.addHeaderView(headerView);
    }

    public final void updateEmptyView() {
        if (emptyView == null) return;
        // Text and icon are only swapped when all three views exist, but the visibility check
        // below still runs.
        if (emptyIconView != null && emptyTextView != null && emptyActionView != null) {
            int type = ConnectionManager.getInstance().getListType();
            // List type 4 is the waiting-for-my-reply filter and 5 the waiting-for-their-reply
            // filter; any other type shows the general empty state.
            if (type == 4) {
                emptyIconView.setImageResource(R.drawable.icon_msg_list_me_reply_empty);
                emptyTextView.setText("暂时还没有待我回复的消息");
                emptyActionView.setText("查看全部消息");
            } else if (type == 5) {
                emptyIconView.setImageResource(R.drawable.icon_msg_list_other_reply_empty);
                emptyTextView.setText("暂时还没有待对方回复的消息");
                emptyActionView.setText("查看全部消息");
            } else {
                emptyIconView.setImageResource(R.drawable.kxq_icon_blind_date_request_empty);
                emptyTextView.setText("暂时还没有新消息");
                emptyActionView.setText("去打招呼");
            }
        }
        // Visibility follows the displayed list, not the full recentMessages list.
        if (EmptyUtils.isEmpty(displayMessageList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // The result may arrive after the fragment is detached; without an activity nothing is
        // updated.
        if (getActivity() == null) {
            return;
        }

        if (baseBean instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseBean;

            boolean isNeedGetUserData = true;
            // user info came back without nickname and avatar: retry once per user
            if (StringUtils2.isNotEmpty(userInfo.getUserid()) && StringUtils2.isEmpty(userInfo.getNickname()) && StringUtils2.isEmpty(userInfo.getAvatar())) {
                // Only replies that report retries are handled here; other empty replies fall
                // through and are applied as they are.
                if (userInfo.getApiRetryCount() > 0) {
                    // readStatusMap marks users already retried, so each user gets one extra
                    // request; a second failure is only logged.
                    if (!readStatusMap.containsKey(userInfo.getUserid())) {
                        lastFromUserId = userInfo.getUserid();
                        BuglyHelper.log("UserInfoBase重试", "重试用户ID:" + userInfo.getUserid());
                        requestUserData(userInfo.getUserid());
                        readStatusMap.put(userInfo.getUserid(), true);
                    } else {
                        lastFromUserId = "";
                        BuglyHelper.log("UserInfoBase重试", "重试继续失败，重试用户ID:" + userInfo.getUserid());
                    }
                    // A failed reply is never written into the list, whether a retry was sent or
                    // not.
                    isNeedGetUserData = false;
                }
            }
            if (isNeedGetUserData) {
                boolean isFind = false;
                // Only the first message for this user gets the info; the list is assumed to hold
                // one entry per user.
                Iterator<RecentMessage> iterator = recentMessages.iterator();
                while (iterator.hasNext()) {
                    RecentMessage message = iterator.next();
                    if (message != null && message.getUserid().equals(userInfo.getUserid())) {
                        isFind = true;
                        message.setUserInfo(userInfo);
                        break;
                    }
                }
                if (!isFind) {
                    // When the user is not in the list, the list is reloaded so the new
                    // conversation appears.
                    reloadMessageList();
                }
                refreshAdapter();
                lastFromUserId = "";
                if ("1".equals(ApplicationBase.getAfterBean().getNearlist_floater_enable())) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_012", userInfo.getUserid()));
                }
                // The floating message preview is updated only when the manager is enabled and not
                // paused.
                if (RecentMessageManager2.getInstance().isEnabled() && !RecentMessageManager2.getInstance().isPaused()) {
                    Iterator<RecentMessage> iterator1 = recentMessages.iterator();
                    while (iterator1.hasNext()) {
                        RecentMessage message = iterator1.next();
                        if (message != null && StringUtils2.isNotEmpty(message.getUserid()) && message.getUserid().equals(userInfo.getUserid())) {
                            // A preview is shown only for conversations with unread messages;
                            // otherwise any preview for that user is dismissed.
                            if (message.getNewNum() > 0) {
                                message.setUserInfo(userInfo);
                                RecentMessageManager2.getInstance().showMessage(message);
                            } else {
                                RecentMessageManager2.getInstance().dismissMessage(message.getUserid(), false);
                            }
                            // Stops after the first match, so only one preview per user is shown
                            // or dismissed.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onCallback(int action, Object data1, Object data2, Object data3) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
