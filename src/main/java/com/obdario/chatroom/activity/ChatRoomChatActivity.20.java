package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatActionListener;
import com.misadex.ChatEventCallback;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ConversationInfo;
import com.misadex.FamilyMedalListTask;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.ListUtil;
import com.misadex.MenuPanelBinder;
import com.misadex.MessageUtils;
import com.misadex.PanelHost;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import java.util.ArrayList;

/**
 * 聊天室-聊天页面
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomCallback, View.OnClickListener,
        AbsListView.OnScrollListener, ChatActionListener,
        FunctionPanelFragment.FunctionItemClickListener, MenuPanelBinder.OnSelectListener,
        ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks, PanelHost.OnTabSelectListener,
        AsyncTaskCallback, EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    public static String pendingText = "";
    public int roomType;
    public int retryCount;
    public int giftCount;
    public boolean airDropOpened;
    public long lastActionTime;

    public SendBean sendBean;
    public EditText inputEditText;
    public TextView noticeView;
    public TextView countView;
    public RecyclerView recyclerView;
    public View contentView2;
    public ChatEventCallback roomPresenter;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public AutoHeightLayout autoHeightLayout;
    public FrameLayout bottomContainer;
    public FrameLayout fragmentContainer;
    public ListDialog dialogManager;

    public final void receiveAirDrop(AirDropEntity row) {
        // Seconds left until the airdrop opens: open_time minus the server-adjusted current time
        // in seconds, with lastActionTime as the offset added to the local clock. For example,
        // open_time 1000, offset 2 and a local clock of 990 s leave 8 s, which shows the "landing"
        // toast.
        long time = StringUtils.toLong(row.getOpen_time()) - (lastActionTime + System.currentTimeMillis() / 1000);
        // Only a positive remainder blocks the claim; at zero or below the request goes to the
        // presenter under the airdrop id.
        if (time > 0) {
            // The gender check runs before the countdown messages, so a user of the excluded
            // gender sees the restriction toast whatever the time left.
            if ("1".equals(row.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastUtil2.show2("仅限男士可领哦");
            } else if ("2".equals(row.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastUtil2.show2("仅限女士可领哦");
            } else if (time > 5) {
                if (StringUtils2.isBlank(row.getCall_nickname())) {
                    ToastUtil2.show2(row.getName() + "正在降落哦~");
                } else {
                    ToastUtil2.show2(row.getCall_nickname() + "的" + row.getName() + "正在降落");
                }
            } else {
                ToastUtil2.show2("空投即将开抢！");
            }
        } else {
            roomPresenter.showToast(row.getAirdrop_id());
        }
    }

    public final void showMessageMenu(ChatMessage message) {
        // A message in state 4 never gets a menu.
        if (message != null && message.getState() != 4) {
            ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            // Report is the only item, so the dialog is built only for reportable messages and the
            // later non-empty check always passes.
            if (MessageUtils.isReportable(message)) {
                items.add(new ListDialogBinder.ListDialogBean(7, "举报"));
                // The dialog is kept in a field so updateMenuItem can replace an entry while it is
                // open.
                dialogManager = new ListDialog(this);
                dialogManager.setCanceledOnTouchOutside(true);
                dialogManager.setItems(items);
                dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        if (item.getMenuId() == 7) { // 举报
                            // Reporting needs the room's init data for the family id; without it
                            // the tap does nothing.
                            if (sendBean != null && sendBean.init != null) {
                                String userId = accessParseRoomPart(ChatRoomChatActivity.this, message.getFromUserid(), 2);
                                // Room type 0 reports as a family message, every other type as a
                                // hall message.
                                String source = roomType == 0 ? "msg_family" : "msg_hall";
                                AccostRepository.reportMessage(userId, source, message, sendBean.init.familyid, ChatRoomChatActivity.this);
                            }
                        }
                    }
                });
                if (ListUtil.isNotEmpty(items)) {
                    dialogManager.show();
                }
            }
        }
    }

    @Override
    public void onViewDestroy() {
        // Resets the auto-height layout when the gift fragment's view is destroyed, so the bottom
        // area no longer keeps the panel height.
        autoHeightLayout.setAutoViewHeight(0);
    }
    /**
     * Turns the item at the given position into an "unmute" entry with the given menu id; it does
     * nothing if no dialog was ever built.
     */
    public final void updateMenuItem(int position, int menuId) {
        if (dialogManager != null) {
            dialogManager.setItem(position, new ListDialogBinder.ListDialogBean(menuId, "解禁"));
        }
    }
    public final void hideMessageList() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a recent-conversation entry from a chat message and saves it under the current user.
     * Null input returns null and saves nothing.
     */
    public final RecentMessage toRecentMessage(ChatMessage message, boolean update) {
        RecentMessage recentMessage = null;
        if (message != null) {
            recentMessage = new RecentMessage();
            recentMessage.setMsgID(message.getMsgID());
            recentMessage.setRoomID(message.getRoomID());
            // Room types map to conversation kinds: 2 is "myroom", 1 is "chat", 0 is family. Any
            // other type leaves the kind unset.
            if (roomType == 2) {
                recentMessage.setChatRoomType("myroom");
            } else if (roomType == 1) {
                recentMessage.setChatRoomType("chat");
            } else if (roomType == 0) {
                // In a family room, a set airDropOpened flag records the conversation as a visit
                // rather than the user's own family.
                recentMessage.setChatRoomType(airDropOpened ? "visitfamily" : "myfamily");
            }
            recentMessage.setIsatme(message.getIsatme());
            recentMessage.setMessage(message.getBody());
            // The recent user id is the sender id with a leading "-".
            recentMessage.setUserid("-" + message.getFromUserid());

            // The sender is stored as roomchat_<roomId>_<userId> unless it already has that
            // prefix; with no room id the sender is left unset.
            if (!StringUtils2.isNullOrBlank(message.getRoomID())) {
                if (StringUtils2.nullToEmpty(message.getFromUserid())
                        .contains("roomchat_")) {
                    recentMessage.setFromUserid(message.getFromUserid());
                } else {
                    recentMessage.setFromUserid("roomchat_" + message.getRoomID() + "_"
                            + message.getFromUserid());
                }
            }
            // Saved with state 3 and no unread count.
            recentMessage.setState(3);
            recentMessage.setShowName(message.getShowName());
            recentMessage.setNewNum(0);
            String createTime = String.valueOf(message.getCreateTime());
            // 秒级时间戳转为毫秒
            if (createTime.length() <= 10) {
                message.setCreateTime(Long.parseLong(message.getCreateTime() + "000"));
            }
            recentMessage.setCreateTime(message.getCreateTime());
            recentMessage.setCommType(message.getCommType());
            recentMessage.setUserExt(message.getUserExt());
            recentMessage.setFileLength(message.getFileLength());
            ConversationInfo.getInstance(super.userId).saveRecentMessage(recentMessage);
        }
        return recentMessage;
    }

    /**
     * Builds the action menu for a tapped member. The items depend on room type, the current
     * user's role and the target's role. An empty account id shows nothing.
     */
    public void showMemberMenu(String accountId, String nickname, String avatarUrl) {
        if (!TextUtils.isEmpty(accountId)) {
            ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(4);
            boolean hasOption = false;
            // Management options exist only in room type 2, and only once the role is known.
            if (roomType == 2 && sendBean != null && sendBean.init != null && StringUtils2.isNotEmpty(sendBean.init.role)) {
                // Role 15 may set admins: it gets "revoke" if the target's cached role is 10, and
                // "set admin" otherwise.
                if ("15".equals(sendBean.init.role)) {
                    if (memberCache != null && memberCache.membersByUserId != null) {
                        // The user id is the part after the last underscore of the account id,
                        // which is the form used as the key in the member cache.
                        final String uid = accountId.substring(accountId.lastIndexOf("_") + 1);
                        ChatRoomMember member = memberCache.membersByUserId.get(uid);
                        if (member != null && "10".equals(member.role)) {
                            hasOption = true;
                            items.add(new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                        }
                    }
                    if (!hasOption) {
                        items.add(new ListDialogBinder.ListDialogBean(9, "设为管理"));
                    }
                    // Role 15 counts as having an option even when neither admin entry was added
                    // from the cache.
                    hasOption = true;
                }
                // Roles 1 and 25 may always mute. Other roles get mute only when they may kick
                // this member.
                if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                    items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                    hasOption = true;
                } else if (canKickMember(accountId)) {
                    hasOption = true;
                    items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
                if (canKickMember(accountId)) {
                    items.add(new ListDialogBinder.ListDialogBean(10, "踢出聊天室"));
                }
                // When any management item was added, a room command is sent for the target's user
                // id, before the dialog opens.
                if (hasOption) {
                    sendRoomCommand(parseRoomPart(accountId, 2));
                }
            }
            if (roomType == 2) {
                items.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
                items.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
                items.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));
                if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
                    if ("1".equals(sendBean.init.role)) {
                        items.add(new ListDialogBinder.ListDialogBean(6, "封号"));
                    }
                }
                // Private message is offered only for users other than the logged-in one.
                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "私信"));
                }
            } else {
                items.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
                items.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
                items.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));

                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    // In a family room, mute depends on kick permission. Elsewhere it needs role 1
                    // or 25. The logged-in user never gets a mute option for themselves.
                    if (isFamilyRoom()) {
                        if (canKickMember(accountId)) {
                            items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                            sendRoomCommand(parseRoomPart(accountId, 2));
                        }
                    } else if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role) && ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role))) {
                        items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        sendRoomCommand(parseRoomPart(accountId, 2));

                    }
                }

                if (canKickMember(accountId)) {
                    items.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
                }
                if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
                    if ("1".equals(sendBean.init.role)) {
                        items.add(new ListDialogBinder.ListDialogBean(6, "封号"));
                    }
                }
                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "私信"));
                }
            }
            // A new dialog replaces any earlier one in the field, so updateMenuItem always acts on
            // the latest menu.
            dialogManager = new ListDialog(this);
            dialogManager.setItems(items);
            dialogManager.setCanceledOnTouchOutside(true);
            dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    switch (item.getMenuId()) {
                        case 0:
                            // @-mention: remembers the display name for the user id, appends
                            // "@name " to the input and moves the cursor to the end.
                            updateInputState(ChatRoomChatActivity.this, false);
                            String content = inputEditText.getText().toString();
                            String name = "@" + StringUtils.safeString(nickname);
                            getAtNameMap(ChatRoomChatActivity.this).put(accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), name);
                            content += name + " ";
                            inputEditText.setText(content);
                            inputEditText.setSelection(inputEditText.getText()
                                    .toString().length());
                            break;
                        case 1:
                            Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "room");
                            intent.putExtra("userid", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2));
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.safeString(StringUtils.safeString(avatarUrl)));
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                            // The gift panel gets the bare user id, the part after the last
                            // underscore, not the full account id.
                            final String uid = accountId.substring(accountId.lastIndexOf("_") + 1);
                            GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                            params.setUserid(uid);
                            params.setNickanme(StringUtils.safeString(nickname));
                            params.setAvatar(StringUtils.safeString(avatarUrl));
                            openGiftRoomFragment(ChatRoomChatActivity.this, params);
                            break;
                        case 3:
                            sendRoomMessage(ChatRoomChatActivity.this, accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), 15, "", 0L, null, false);
                            break;
                        case 4: // 禁言
                            muteMember(ChatRoomChatActivity.this, accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), StringUtils.safeString(nickname));
                            break;
                        case 5: // 解禁
                            unmuteMember(ChatRoomChatActivity.this, accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "2");
                            break;
                        case 6: // 封号
                            banMember(ChatRoomChatActivity.this, accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), StringUtils.safeString(nickname));
                            break;
                        case 7: // 私信
                            Intent into = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                            into.putExtra("userid", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2));
                            into.putExtra("KEY_USERINFO_BASE", 1);
                            startActivity(into);
                            break;
                        case 8: // 撤销管理
                            if (sendBean != null && sendBean.init != null) {
                                // Admin changes and kicks go through the same task with an action
                                // string. "set" also passes role "10", which is the admin role
                                // checked above.
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).g(sendBean.init.familyid, "revoked", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "");
                            }
                            break;
                        case 9: // 设为管理
                            if (sendBean != null && sendBean.init != null) {
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).g(sendBean.init.familyid, "set", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "10");
                            }
                            break;
                        case 10: // 踢出聊天室
                            if (sendBean != null && sendBean.init != null) {
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).g(sendBean.init.familyid, "tick", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "");
                            }
                            break;
                        case 11: // 踢人
                            if (sendBean != null && sendBean.init != null) {
                                // Same kick action as item 10, but built with false as the third
                                // argument, unlike items 8 to 10.
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, false).g(sendBean.init.familyid, "tick", accessParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "");
                            }
                            break;
                    }
                }
            });
            dialogManager.show();
        }
    }

}
