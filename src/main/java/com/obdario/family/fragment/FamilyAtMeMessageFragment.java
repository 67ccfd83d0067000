/*
 * Shows a room's list of messages that mention the current user, and offers an action menu for
 * each sender. onCreateView inflates the layout, then initViews loads the saved read time and
 * clears this room's notifications. setupAdapter then builds the ChatRoomAdapter, shows the list
 * cached under "key_chat_room_at_me" plus the room id, and asks the presenter for the first page.
 * Results come back through onAtMeMessageResult, and appendMessages turns them into ChatMessage
 * rows placed at the top of the adapter; scrolling to the top asks for the next page. Tapping a
 * row (onResult with id 10) opens a menu whose gift, mention and moderation choices go to the
 * listener or to presenter calls, and moderation replies return through onOperationResult. Live
 * mentions from addNewMessage are kept in pendingMessages and written to the cache, ahead of the
 * history, when the view is destroyed.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragment;
import com.dorrerel.parseJson.OperateJson;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil;
import com.misadex.FamilyAtMeMessageView;
import com.misadex.ChatRoomAdapter;
import com.misadex.ChatCallback;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback4;
import com.misadex.FamilyPresenter;
import com.misadex.ItemBinder;
import com.misadex.NotificationHelper;
import com.misadex.CustomObdarioDialog;
import com.misadex.ListDialog;
import com.misadex.ConversationInfo;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 家族@我的消息
 */
public class FamilyAtMeMessageFragment extends BaseFragment implements FamilyAtMeMessageView, ResultCallback4 {
    /**
     * Mentions received live through addNewMessage, kept in the server's DataBean shape so
     * onDestroyView can serialize them into the cache ahead of the history.
     */
    public List<FamilyAtMeMessageResult.DataBean> pendingMessages = new ArrayList<>();
    /**
     * First-page results from the server (flag 0 in onAtMeMessageResult); onDestroyView adds them
     * after pendingMessages when it rewrites the cache.
     */
    public List<FamilyAtMeMessageResult.DataBean> historyMessages = new ArrayList<>();
    public PullToRefreshListView listView;
    public LinearLayout emptyLayout;
    /**
     * Suffix of the cache key. setRoomInfo sets it only when the room id is non-empty; otherwise
     * it stays "" and the key is just the prefix.
     */
    public String roomId = "";

    /**
     * An offset passed to the presenter, not a page number: each scroll to the top adds pageSize,
     * so requests go 0, 20, 40. onAtMeMessageResult then overwrites it with the flag it receives.
     * Zero also makes appendMessages clear the list and scroll to the bottom.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    /**
     * Set by fetchMessages and cleared in onAtMeMessageResult. While it is true the scroll
     * listener requests nothing, because onScroll fires many times while the top row stays
     * visible.
     */
    public boolean loading = false;
    /**
     * Set when a batch yields no ClientMsg entries, which stops further page requests until a
     * later batch has some.
     */
    public boolean reachedEnd = false;
    /**
     * Creation time that appendMessages saves for this room; it is read in initViews and handed to
     * the adapter.
     */
    public long lastReadTime = 0;

    public ChatCallback presenter;
    public ChatRoomAdapter adapter;
    public SendBean sendBean;
    /**
     * Members keyed by sender id. appendMessages fills in missing roles, and canManageMember reads
     * them.
     */
    public HashMap<String, ChatRoomMember> roomMembers;
    /**
     * The last menu built by showMemberMenu; replaceMenuItem edits it when the mute-status reply
     * arrives.
     */
    public ListDialog menuDialog;
    /**
     * Receives gift (2), mention (1) and id 3 requests from the member menu, each with its
     * parameter map.
     */
    public ResultCallback4 listener;

    public FamilyAtMeMessageFragment() {
        new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * 创建Fragment实例
     *
     * @return FamilyAtMeMessageFragment
     */
    public static FamilyAtMeMessageFragment newInstance() {
        return new FamilyAtMeMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_family_at_me_message, container, false);
        // initViews has to run first, because setupAdapter uses the listView and the lastReadTime
        // that initViews loads.
        initViews();
        setupAdapter();
        return mRootView;
    }

    /**
     * 初始化视图控件并设置基本属性
     */
    public final void initViews() {
        listView = mRootView.findViewById(R.id.xlv_at_me);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);

        // Pull-to-refresh is off; older pages are loaded from the scroll listener instead.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the first row means the oldest loaded message is visible, so the next,
                // older page is requested. The loading and reachedEnd flags stop repeated onScroll
                // calls from sending more requests.
                if (firstVisibleItem == 0) {
                    if (!loading && !reachedEnd) {
                        pageIndex += pageSize;
                        fetchMessages();
                    }
                }
            }
        });
        // Fallback objects so that the lookups below and in appendMessages still work when
        // setRoomInfo was not called first. With an empty SendBean, the room-id parts below fall
        // back to "".
        if (sendBean == null) {
            sendBean = new SendBean();
        }
        if (roomMembers == null) {
            roomMembers = new HashMap<>();
        }
        // The key is "mLastTimesave_roomid" plus the room id, the same key appendMessages writes;
        // the value is 0 when nothing is stored.
        lastReadTime = PrefsUtils.getLong("mLastTimesave_roomid" + (sendBean != null && sendBean.init != null ? sendBean.init.room_id : ""), 0L);

        if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.room_id)) {
            // The user's own family room and all other rooms use separate notification ids (100006
            // and 100005) and separate unread counters; only the matching pair is reset.
            if (sendBean.init.room_id.equals(ApplicationBase.getUserFamilyRoomid())) {
                NotificationHelper.cancelNotification(100006);
                PrefsUtils.putInt("room_tip_family", 0);
            } else {
                NotificationHelper.cancelNotification(100005);
                PrefsUtils.putInt("room_tip_otherroom", 0);
            }
        }
        // Removes this room from the recent-message list of the logged-in user.
        if (sendBean != null && sendBean.init != null) {
            //去除最近消息列表中的
            ConversationInfo.getInstance(ApplicationBase.getUserLoginInfo().getUserid()).deleteRecentMessage(sendBean.init.room_id);
        }
    }

    /**
     * 接收 @ 我的信息
     *
     * @param message ChatMessage
     */
    public void addNewMessage(ChatMessage message) {
        // Nothing happens before setupAdapter has built the adapter; in that case the message is
        // neither shown nor cached.
        if (adapter != null && adapter.getMessageList() != null) {
            adapter.getMessageList().add(message);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);

            // Rebuilds the server's DataBean shape from the ChatMessage so it can be cached with
            // the history; its fields mirror what appendMessages reads back.
            FamilyAtMeMessageResult.DataBean dataBean = new FamilyAtMeMessageResult.DataBean();
            FamilyAtMeMessageResult.DataBean.MsgcontentBean msgcontentBean = new FamilyAtMeMessageResult.DataBean.MsgcontentBean();
            msgcontentBean.setCmd("ClientMsg");
            dataBean.setFromid(message.getFromUserid());
            msgcontentBean.setUserExt(message.getUserExt());
            // Only comm types 0 and 7 map to a message type. Any other type leaves msgType unset,
            // so appendMessages leaves the comm type unset when the message is reloaded.
            if (message.getCommType() == 0) {
                msgcontentBean.setMsgType("Text");
            } else if (message.getCommType() == 7) {
                msgcontentBean.setMsgType("LongText");
            }
            msgcontentBean.setCreateTime(String.valueOf(message.getCreateTime()));
            msgcontentBean.setMessage(message.getBody());
            msgcontentBean.setFilelength(String.valueOf(message.getFileLength()));
            msgcontentBean.setNickname(message.getShowName());
            msgcontentBean.setMsgID(message.getMsgID());
            dataBean.setMsgcontent(msgcontentBean);
            pendingMessages.add(dataBean);
        }
    }

    /**
     * 判断是否能管理某个成员
     *
     * @param fromId 成员 ID
     * @return true 能管理，否则不能
     */
    public final boolean canManageMember(String fromId) {
        // Role "1" may manage anyone. Roles "15", "10" and "5" may manage only a known member with
        // a lower role who is not role 1. Any other role, or an empty one, may manage no one.
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.role)) {
            if (!"1".equals(sendBean.init.role)) {
                if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                    // Members are looked up by the part after the last underscore, so
                    // "roomchat_7_42" gives "42"; fromId must be non-null on this path.
                    String id = fromId.substring(fromId.lastIndexOf("_") + 1);
                    ChatRoomMember chatRoomMember = this.roomMembers.get(id);
                    if (chatRoomMember != null && !StringUtils.isEmpty(chatRoomMember.role)) {
                        // Both roles must be numeric strings, or parseInt throws. Example: my role
                        // 10 over role 5 gives true, over role 15 gives false, and equal roles
                        // give false.
                        int myRole = Integer.parseInt(sendBean.init.role);
                        int otherRole = Integer.parseInt(chatRoomMember.role);
                        if (otherRole == 1) {
                            return false;
                        } else {
                            return myRole > otherRole;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否家族房间
     *
     * @return true 家族房间
     */
    public final boolean isFamilyRoom() {
        // True only when the room id is set and equals the user's family room id.
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.room_id)) {
            String rid = "";
            rid = StringUtils.nullToEmpty(sendBean.init.room_id);
            return rid.equals(ApplicationBase.getUserFamilyRoomid());
        } else {
            return false;
        }
    }

    @Override
    public void onAtMeMessageResult(FamilyAtMeMessageResult common, int flag_lastmsg_change) {
        // The flag also becomes the new offset, so a result with flag 0 resets paging and makes
        // appendMessages clear and refill the list.
        pageIndex = flag_lastmsg_change;
        loading = false;
        if (common != null && common.getData() != null) {
            // Only the first page is cached, and it replaces whatever was stored under this room's
            // key.
            if (flag_lastmsg_change == 0) {
                historyMessages.addAll(common.getData());
                String json = new GsonParser().toJson(common.getData());
                CacheManager.getInstance().putString("key_chat_room_at_me" + roomId, json);
            }
            appendMessages(common.getData(), false);
        }
    }

    /**
     * 请求网络数据
     */
    public final void fetchMessages() {
        // Does nothing until setRoomInfo supplies room data; the presenter must already have been
        // set through setPresenter.
        if (sendBean != null && sendBean.init != null) {
            loading = true;
            // Arguments are the room id, the logged-in user id, the offset and the page size.
            presenter.onInit(sendBean.init.room_id, ApplicationBase.getUserLoginInfo().getUserid(), pageIndex, pageSize);
        }
    }

    @Override
    public void setPresenter(ChatCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置房间信息
     *
     * @param sendBean    SendBean
     * @param roomMembers roomMembers
     */
    public void setRoomInfo(SendBean sendBean, HashMap<String, ChatRoomMember> roomMembers) {
        this.sendBean = sendBean;
        this.roomMembers = roomMembers;
        // An empty new room id keeps the previous roomId, so the cache key does not change.
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.room_id)) {
            roomId = sendBean.init.room_id;
        }
    }

    public void setListener(ResultCallback4 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int menuId, Map params) {
        // Id 10 carries the tapped row's "position", which must be a valid index into the
        // adapter's list.
        if (menuId == 10) {
            if (params != null) {
                Object obj = params.get("position");
                if (obj instanceof Integer) {
                    int i = (int) obj;
                    ChatMessage pms = adapter.getMessageList().get(i);
                    if (pms != null) {
                        String userId = pms.getFromUserid();
                        String userName = pms.getShowName();
                        // Missing user extras give an empty avatar.
                        String userAvatar = pms.getUserExt() != null ? pms.getUserExt().avatar : "";
                        showMemberMenu(userId, userName, userAvatar);
                    }
                }
            }
        }
    }

    /**
     * 处理用户指令的响应
     *
     * @param obj_type obj_type
     * @param result   result
     */
    @Override
    public void onOperationResult(int obj_type, String result) {
        // Types 9 (sent through onChange), 81 (mute or unmute) and 83 (block) only show the parsed
        // reason as a toast; type 82 is the reply to checkMuteStatus.
        switch (obj_type) {
            case 9:
            case 81:
            case 83:
                if (StringUtils.isNotEmpty(result)) {
                    String reason = ResponseParser.parseContent(result);
                    if (StringUtils.isNotEmpty(reason)) {
                        ToastUtil.show2(reason);
                    }
                }
                break;
            case 82:
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject json = OperateJson.ReadJsonString(result, false);
                    // The mute entry switches to unmute only when errno is 0 and data.status is
                    // "1"; any other reply leaves the menu as it was built.
                    if (json != null && json.has("errno") && json.optInt("errno") == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null && data.has("status")) {
                            String status = data.optString("status");
                            if (StringUtils.isNotEmpty(status) && "1".equals(status)) {
                                // Position 3 is the mute entry, which showMemberMenu adds right
                                // after the three fixed items; id 5 makes a tap unmute instead.
                                replaceMenuItem(3, 5);
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 替换 item
     *
     * @param pos          pos
     * @param newMenuId    新的ID
     */
    public final void replaceMenuItem(final int pos, final int newMenuId) {
        // Has no effect when no menu has been built yet.
        if (this.menuDialog != null) {
            this.menuDialog.setItem(pos, new ListDialogBinder.ListDialogBean(newMenuId, "解禁"));
        }
    }

    /**
     * 显示成员菜单
     *
     * @param fromId 成员 ID
     */
    public void showMemberMenu(final String fromId, final String nickName, final String avatarUrl) {
        if (!TextUtils.isEmpty(fromId) && getContext() != null) {
            // The numbers are menu ids handled in the click switch below, not positions in the
            // list.
            ArrayList<ListDialogBinder.ListDialogBean> dialogItems = new ArrayList<>(4);
            dialogItems.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
            dialogItems.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
            dialogItems.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));

            // Mute is offered only for other users. In the family room it depends on
            // canManageMember; in other rooms only roles "1" and "25" get it.
            if (!StringUtils.nullToEmpty(fromId).equals(UserSession.getInstance().getLoginUserId())) {
                if (isFamilyRoom()) {
                    if (canManageMember(fromId)) {
                        dialogItems.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        // Asks the server whether the user is already muted. The reply reaches
                        // onOperationResult as type 82 and can relabel this entry once the dialog
                        // exists.
                        checkMuteStatus(extractUserId(fromId, 2));
                    }
                } else {
                    if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
                        if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                            dialogItems.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                            checkMuteStatus(extractUserId(fromId, 2));
                        }
                    }
                }
            }

            // Kick is not limited to other users; it depends only on canManageMember.
            if (canManageMember(fromId)) {
                dialogItems.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
            }
            // Block is offered only to role "1", even on the user's own entry.
            if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)) {
                dialogItems.add(new ListDialogBinder.ListDialogBean(6, "封号"));
            }
            if (!StringUtils.nullToEmpty(fromId).equals(UserSession.getInstance().getLoginUserId())) {
                dialogItems.add(new ListDialogBinder.ListDialogBean(7, "私信"));
            }
            // Replaces any earlier menu, so a late mute-status reply edits the newest one.
            menuDialog = new ListDialog(getContext());
            menuDialog.setItems(dialogItems);
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View v, ListDialogBinder.ListDialogBean bean) {
                    switch (bean.getMenuId()) {
                        case 2: // 送礼
                            if (listener != null) {
                                Map param = new HashMap();
                                // Gift passes the id after the last underscore, @ below passes the
                                // full fromId, and the other actions use extractUserId.
                                param.put("FAMILY_USER_ID_KEY", fromId.substring(fromId.lastIndexOf("_") + 1));
                                param.put("family_user_name_key", StringUtils.nullToEmpty(nickName));
                                param.put("FAMILY_USER_avatar_KEY", StringUtils.nullToEmpty(avatarUrl));
                                listener.onResult(2, param);
                            }
                            break;
                        case 8:
                            if (sendBean != null && sendBean.init != null) {
                                // onChange receives type 9, a flag, the family id, an action word
                                // ("revoked", "set" or "tick"), the target id and an extra value.
                                presenter.onChange(9, true, sendBean.init.familyid, "revoked", extractUserId(fromId, 2), "");
                            }
                            break;
                        case 0: // @ 他 / 她
                            if (listener != null) {
                                Map param = new HashMap();
                                param.put("family_user_name_key", "@" + StringUtils.nullToEmpty(nickName));
                                param.put("FAMILY_USER_ID_KEY", fromId);
                                listener.onResult(1, param);
                            }
                            break;
                        case 1: // 查看资料
                            if (getContext() != null) {
                                Intent it = new Intent(getContext(), UserInfoDetailActivity.class);
                                it.putExtra("comefrom", "room");
                                it.putExtra("userid", extractUserId(fromId, 2));
                                it.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(StringUtils.nullToEmpty(avatarUrl)));
                                startActivity(it);
                            }
                            break;
                        case 3:
                            if (listener != null) {
                                Map param = new HashMap();
                                param.put("FAMILY_USER_ID_KEY", extractUserId(fromId, 2));
                                listener.onResult(3, param);
                            }
                            break;
                        case 4: // 禁言
                            // Mute and block each ask for confirmation first; unmute (case 5) acts
                            // at once with type "2".
                            showMuteDialog(extractUserId(fromId, 2), StringUtils.nullToEmpty(nickName));
                            break;
                        case 5: // 解禁
                            muteUser(extractUserId(fromId, 2), "2");
                            break;
                        case 6: // 封号
                            showBlockDialog(extractUserId(fromId, 2), StringUtils.nullToEmpty(nickName));
                            break;
                        case 7: // 私信
                            if (getContext() != null) {
                                Intent it = new Intent(getContext(), NewChatActivity.class);
                                it.putExtra("userid", extractUserId(fromId, 2));
                                it.putExtra("KEY_USERINFO_BASE", 1);
                                startActivity(it);
                            }
                            break;
                        case 9:
                            if (sendBean != null && sendBean.init != null) {
                                presenter.onChange(9, true, sendBean.init.familyid, "set", extractUserId(fromId, 2), "10");
                            }
                            break;
                        case 11: // 踢人
                            if (sendBean != null && sendBean.init != null) {
                                presenter.onChange(9, false, sendBean.init.familyid, "tick", extractUserId(fromId, 2), "");
                            }
                            break;
                        case 10:
                            if (sendBean != null && sendBean.init != null) {
                                presenter.onChange(9, true, sendBean.init.familyid, "tick", extractUserId(fromId, 2), "");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            menuDialog.show();
        }
    }

    @Override
    public void onError(ApiError error) {

    }

    /**
     * 初始化消息
     */
    public final void setupAdapter() {
        // The presenter is built with this fragment as its view; fetchMessages below relies on the
        // presenter field having been set by then.
        new FamilyPresenter(this);
        // The first call builds the adapter; later calls only refresh the honor thresholds and
        // redraw.
        if (adapter == null) {
            // Without a context nothing is built, and neither the cache nor the network is read.
            if (getContext() == null) {
                return;
            }
            adapter = new ChatRoomAdapter(getContext(), this, 1);
            adapter.setLastMessageTime(lastReadTime);
            if (sendBean != null) {
                adapter.setSendBean(sendBean);
                if (sendBean.init != null) {
                    adapter.checkNumberLeft(sendBean.init.male_min_honor);
                    adapter.checkNumber(sendBean.init.female_min_honor);
                }
            }
            adapter.setMembers(roomMembers);
            adapter.setMessages(new ArrayList<>());
            adapter.setActionListener(null);
            listView.setAdapter(adapter);
        } else {
            if (sendBean != null) {
                if (sendBean.init != null) {
                    adapter.checkNumberLeft(sendBean.init.male_min_honor);
                    adapter.checkNumber(sendBean.init.female_min_honor);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The cache is shown first so the list appears at once; the network answer for offset 0
        // later clears it and shows fresh data.
        loadCachedMessages();
        fetchMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rewrites the cache only when live mentions have arrived; otherwise the cache written by
        // onAtMeMessageResult stays. Live mentions come first, then history, capped at 19: 5
        // pending plus 30 history keeps the 5 and the first 14 history entries.
        if (adapter != null && ObjectUtils.isNotEmpty(pendingMessages)) {
            List<FamilyAtMeMessageResult.DataBean> list = new ArrayList<>();
            list.addAll(pendingMessages);
            list.addAll(historyMessages);
            if (list.size() > 19) {
                list = list.subList(0, 19);
            }
            String json = new GsonParser().toJson(list);
            CacheManager.getInstance().putString("key_chat_room_at_me" + roomId, json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its callbacks stop reaching this fragment.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 封号
     *
     * @param user_id user_id
     * @param room_id room_id
     */
    public final void blockUser(String user_id, String room_id) {
        // Type 83; showBlockDialog passes an empty room id.
        presenter.onStatusChange(83, room_id, user_id, "");
    }

    /**
     * 禁言
     *
     * @param type type 1禁言，2解禁
     */
    public final void muteUser(String user_id, String type) {
        // Type 81, with type "1" to mute or "2" to unmute; sendBean.init must be set.
        presenter.onStatusChange(81, sendBean.init.room_id, user_id, type);
    }

    /**
     * 查看用户是否禁言
     */
    public final void checkMuteStatus(String user_id) {
        // Type 82; onOperationResult handles the answer.
        presenter.onStatusChange(82, sendBean.init.room_id, user_id, "");
    }


    /**
     * 加载缓存消息
     */
    public final void loadCachedMessages() {
        // The same key that onAtMeMessageResult and onDestroyView write.
        String json = CacheManager.getInstance().getString("key_chat_room_at_me" + roomId);
        if (!TextUtils.isEmpty(json)) {
            // Deserializes the cache as a list of DataBean and hands it to appendMessages with
            // fromCache set to true.
            List<FamilyAtMeMessageResult.DataBean> cacheMessages = (List<FamilyAtMeMessageResult.DataBean>) new GsonParser().fromJsonType(json, new TypeToken<List<FamilyAtMeMessageResult.DataBean>>() {
            }.getType());
            appendMessages(cacheMessages, true);
        } else {
            // With no cache, the empty state shows until the network answer arrives.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示封号菜单
     *
     * @param fromid   fromid
     * @param showName showName
     */
    public final void showBlockDialog(String fromid, String showName) {
        if (getContext() == null) {
            return;
        }
        final CustomObdarioDialog dialog = new CustomObdarioDialog(getContext());
        dialog.setTitle("温馨提醒");
        dialog.setMessageWithService("你将对用户[" + showName + "]进行封号。你确定要这么做吗？ ");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog myDialog, Object menu, Object tag) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    blockUser(fromid, "");
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示禁言菜单
     *
     * @param fromid   fromid
     * @param showName showName
     */
    public final void showMuteDialog(String fromid, String showName) {
        if (getContext() == null) {
            return;
        }
        final CustomObdarioDialog dialog = new CustomObdarioDialog(getContext());
        dialog.setTitle("温馨提醒");
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips)) {
            // Tip text from the server is used when present, with "{nickname}" replaced by the
            // name: "Mute {nickname}?" with "Kai" gives "Mute Kai?".
            dialog.setMessageWithService(sendBean.init.forbidden_words_tips.replace("{nickname}", showName));
        } else {
            dialog.setMessageWithService("你将对用户[" + showName + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog myDialog, Object menu, Object tag) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    muteUser(fromid, "1");
                }
            }
        });
        dialog.show();
    }

    /**
     * 根据传入的消息列表进行显示
     *
     * @param pendingMessages pendingMessages
     * @param fromCache       fromCache
     */
    public final void appendMessages(final List<FamilyAtMeMessageResult.DataBean> pendingMessages, boolean fromCache) {
        // The parameter shadows the field of the same name, so only the batch passed in is read.
        List<ChatMessage> data = new ArrayList<>();
        // Walks the batch from its last element to its first, so data holds the messages in
        // reverse order before they are placed at the top.
        for (int i = pendingMessages.size() - 1; i >= 0; --i) {
            FamilyAtMeMessageResult.DataBean msg = pendingMessages.get(i);
            FamilyAtMeMessageResult.DataBean.MsgcontentBean msgcontent = msg.getMsgcontent();
            // A null msgcontent ends the method at once: nothing from the batch is shown, and the
            // paging flags stay as they were.
            if (msgcontent == null) {
                return;
            }
            // Only "ClientMsg" entries become rows; other entries are skipped and do not count
            // towards reachedEnd.
            if ("ClientMsg".equals(msgcontent.getCmd())) {
                ChatMessage chatMessage = new ChatMessage();
                String fromId = msg.getFromid();
                chatMessage.setFromUserid(fromId);
                // Messages from the logged-in user are marked as sent with state 2; all others are
                // marked as received.
                if (ApplicationBase.getUserInfo().getUserid().equals(chatMessage.getFromUserid())) {
                    chatMessage.setMsgSendType("send");
                    chatMessage.setState(2);
                } else {
                    chatMessage.setMsgSendType("receiver");
                }
                UserExt userExt = msgcontent.getUserExt();
                if (userExt != null) {
                    chatMessage.setUserExt(userExt);
                }

                String type = msgcontent.getMsgType();
                if ("Text".equals(type)) {
                    chatMessage.setCommType(0);
                } else if ("LongText".equals(type)) {
                    chatMessage.setCommType(7);
                }
                long createTime = StringUtils.toLong(msgcontent.getCreateTime());
                // The createTime of the element at index 0 is stored as this room's last read
                // time; the loop visits that element last.
                if (i == 0) {
                    PrefsUtils.putLong("mLastTimesave_roomid" + (sendBean != null && sendBean.init != null ? sendBean.init.room_id : ""), createTime);
                }
                chatMessage.setBody(msgcontent.getMessage());
                chatMessage.setCreateTime(createTime);
                // An empty filelength counts as 0; a non-numeric one makes parseLong throw.
                chatMessage.setFileLength(StringUtils.isEmpty(msgcontent.getFilelength()) ? 0 : Long.parseLong(msgcontent.getFilelength()));
                chatMessage.setShowName(msgcontent.getNickname());
                chatMessage.setMsgID(msgcontent.getMsgID());

                data.add(chatMessage);
                // Records the sender's role, keyed by the full fromId, and only fills in a role
                // that is still empty.
                String role = TextUtils.isEmpty(msg.getRole()) ? "" : msg.getRole();
                ChatRoomMember member = roomMembers.get(fromId);
                if (member != null) {
                    if (TextUtils.isEmpty(member.role)) {
                        member.role = role;
                    }
                } else {
                    member = new ChatRoomMember();
                    member.role = role;
                }
                roomMembers.put(fromId, member);
            }
        }
        //添加消息列表
        if (pageIndex == 0) {
            // Offset 0 means a fresh first page, so earlier rows, such as cached ones, are
            // replaced.
            adapter.getMessageList().clear();
        }
        // Inserted at the top, above the rows already loaded, which matches loading more by
        // scrolling up.
        adapter.getMessageList().addAll(0, data);
        adapter.notifyDataSetChanged();
        if (ObjectUtils.isEmpty(adapter.getMessageList())) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // An empty conversion marks the end of history, so scrolling to the top requests nothing
        // more.
        if (data.size() == 0) {
            reachedEnd = true;
        } else {
            reachedEnd = false;
        }
        //滚动到最底部
        if (pageIndex == 0) {
            // Only the first page jumps to the bottom. Posting the jump waits until the list has
            // laid out the new rows.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.getRefreshableView().setSelection(listView.getRefreshableView().getBottom());

                }
            });
        }
    }

    /**
     * 从 format 中提取 uid
     *
     * @return uid
     */
    public final String extractUserId(String format, int pos) {
        // Null or empty input gives "". Ids that start with "roomchat" are split on underscores
        // and need more than two parts: "roomchat_7_42" with pos 2 gives "42", and "roomchat_42"
        // gives "". Any other string is returned unchanged.
        if (StringUtils.isNotEmpty(format)) {
            if (format.startsWith("roomchat")) {
                String[] tmp = null;
                try {
                    tmp = format.split("_");
                } catch (Exception ignored) {
                }
                if (tmp != null && tmp.length > 2) {
                    format = tmp[pos];
                } else {
                    return "";
                }
            }
            return format;
        }
        return "";
    }

}
