package com.obdario.chatroom.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.ChatActionHelper;
import com.misadex.ChatMessageUtils;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomDataManager;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.CommonUtils;
import com.misadex.EmptyUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.GiftParser;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.PanelEventHelper;
import com.misadex.PermissionUtils2;
import com.misadex.ResultCallback4;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoTask;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ResultCallback4, FunctionPanelFragment.FunctionItemClickListener, ChatActionHelper.Listener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks, PanelEventHelper.Listener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;
    public AirDropSuspendView airDropSuspendView;
    public ListDialog dialogManager;
    public ChatRoomDataManager dataManager;
    public ChatRoomMessageAdapter messageAdapter;
    public SendBean sendBean;
    public long lastSendTime = 0L;
    public Button actionButton;
    public ImageButton emojiButton;
    public EditText inputEditText;
    public CheckBox topMsgCheckBox;
    public ImageView audioIcon;
    public FrameLayout containerLayout;
    public int redPacketState = 0;
    public boolean countdownActive;
    public String currentFragmentTag;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public ChatMessage pendingMessage = null;
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    public long lastCreateTime = 0L;
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView headerTextView;
    public XListView messageListView;
    public int pendingCount = 0;
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();
    // Type of the action waiting for a permission result; -1 when none is pending.
    public int lastEventType = -1;
    public AutoHeightLayout autoHeightLayout;
    public TextView countView;
    public int count;
    public TextView noticeView;
    public FrameLayout fragmentContainer;
    public FrameLayout bottomContainer;
    public FragmentManager fragmentManager;
    public View rootView;
    public long lastActionTime;
    public int retryCount;
    public int roomType;
    public int giftCount;

    public static ListDialog getListDialog(ChatRoomChatActivity activity) {
        return activity.dialogManager;
    }

    public static ChatRoomDataManager getDataManager(ChatRoomChatActivity activity) {
        return activity.dataManager;
    }

    public static TextView getTitleView(ChatRoomChatActivity activity) {
        return activity.headerTextView;
    }

    public static LinkedHashMap getAtNameMap(ChatRoomChatActivity activity) {
        return activity.atUserMap;
    }

    public static long getMessageOffset(ChatRoomChatActivity activity) {
        return activity.lastSendTime;
    }

    public static ImageButton getMoreButton(ChatRoomChatActivity activity) {
        return activity.emojiButton;
    }

    public static Button getActionButton(ChatRoomChatActivity activity) {
        return activity.actionButton;
    }

    /**
     * Runs after the user returns from a permission request and re-checks the permission tied to
     * the pending action type. Type 1 needs the camera, 5 the microphone and 6 coarse location.
     * Any other value, including -1, does nothing but the final reset.
     */
    public final void handlePendingPermission() {
        int eventType = this.lastEventType;
        if (eventType != 1) {
            if (eventType != 5) {
                if (eventType == 6) {
                    // Location type: if granted, the input is reset. If denied and the system will
                    // not show a rationale again, which typically means "don't ask again", the
                    // settings dialog is shown instead.
                    if (PermissionUtils2.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        this.resetInput();
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        CommonUtils.showLocationPermissionDialog(this);
                    }
                }
            } else if (PermissionUtils2.checkPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
            }
        } else if (PermissionUtils2.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.openCameraActivity();
        } else {
            PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        }
        // Cleared on every path, so a later resume does not replay the same action.
        this.lastEventType = -1;
    }

    public final void showVoiceInput() {
        this.titleView.setVisibility(View.GONE);
        this.inputEditText.setVisibility(View.VISIBLE);
        this.topMsgCheckBox.setVisibility(View.VISIBLE);
        this.audioIcon.setImageResource(R.drawable.selector_voice_open);
    }

    public void toggleInputState(boolean animate) {
        this.scrollToBottom(animate);
    }

    /**
     * Builds the long-press menu for a room member. Menu ids 2, 0 and 4 are always present. Id 3
     * (kick) is added only when the current user's cached member entry has role "1". Id 1 is
     * handled below but is never added here.
     */
    public void showMemberMenu(final ChatRoomMember member) {
        if (member == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> menuItems = new ArrayList<>(4);
        menuItems.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
        menuItems.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
        menuItems.add(new ListDialogBinder.ListDialogBean(4, "查看资料"));
        // Looks up the viewer's own role from the member cache. If the viewer is not cached yet,
        // the kick option is omitted.
        ChatRoomMember currentMember = this.memberCache.membersByUserId.get(ApplicationBase.getUserInfo().getUserid());
        if (currentMember != null && "1".equals(currentMember.role)) {
            menuItems.add(new ListDialogBinder.ListDialogBean(3, "踢出房间"));
        }

        final ListDialog menuDialog = new ListDialog(this);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setList(menuItems);
        menuDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                switch (bean.getMenuId()) {
                    case 0:
                        ChatRoomChatActivity.switchInputPanel(ChatRoomChatActivity.this, false);
                        String currentText = ChatRoomChatActivity.this.inputEditText.getText().toString();
                        String atText = "@" + member.nickname;
                        // Remembers the inserted "@nickname" text per user id. Since it is a
                        // LinkedHashMap, mentioning the same member again replaces the entry
                        // rather than adding a second one.
                        ChatRoomChatActivity.getAtNameMap(ChatRoomChatActivity.this).put(member.userid, atText);
                        // A trailing space separates the mention from the text typed next. The
                        // cursor is then moved to the end of the new text.
                        String newText = currentText + atText + " ";
                        ChatRoomChatActivity.this.inputEditText.setText(newText);
                        ChatRoomChatActivity.this.inputEditText.setSelection(ChatRoomChatActivity.this.inputEditText.getText().toString().length());
                        break;
                    case 1:
                        menuDialog.dismiss();
                        break;
                    case 2:
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(member.userid);
                        params.setNickanme(StringUtils.nullToEmpty(member.nickname));
                        params.setAvatar(StringUtils.nullToEmpty(member.avatar));
                        ChatRoomChatActivity.openGiftRoomFragment(ChatRoomChatActivity.this, params);
                        break;
                    case 3:
                        // Kick request: sent as a room message with commType 15, the target's user
                        // id as content and no extension.
                        ChatRoomChatActivity.sendRoomMessage(ChatRoomChatActivity.this, member.userid, 15, "", 0L, null, false);
                        break;
                    case 4:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", ChatRoomChatActivity.resolveUserId(ChatRoomChatActivity.this, member.userid, 2));
                        ChatRoomChatActivity.this.startActivity(intent);
                }
            }
        });
        menuDialog.show();
    }

    @Override
    public void onReceiveMessage(ChatMessage message) {
        super.onReceiveMessage(message);
        String fromUserid = message.getFromUserid();
        if (!StringUtils.isEmpty(fromUserid) && fromUserid.contains("roomchat")) {
            String[] idParts = fromUserid.split("_");
            // Index 1 exists only if the sender id contains at least one "_". An id holding
            // "roomchat" but no underscore would throw here.
            if (StringUtils.nullToEmpty(this.sendBean.init.room_id).equals(idParts[1])) {
                this.removeTopHeader();
                String emptySender = "";
                // Comm types 0, 1, 6, 7 and 8 are shown in the list. Type 2 is passed to the voice
                // upload path. All other types only update the create time and scroll.
                if (message.getCommType() != 0 && message.getCommType() != 1 && message.getCommType() != 6 && message.getCommType() != 7 && message.getCommType() != 8) {
                    if (message.getCommType() == 2) {
                        this.uploadVoiceMessage(message);
                    }
                } else {
                    try {
                        if (StringUtils.isNotEmpty(message.getShowName())) {
                            // Line breaks are removed from display names so a name stays on one
                            // line. A failure here is ignored and the message is still shown.
                            message.setShowName(message.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }

                    // The newest displayable message is kept as the pending one before being
                    // appended and shown as the top message.
                    this.pendingMessage = message;
                    this.messageAdapter.getMessageList().add(message);
                    this.refreshMessageList();
                    this.showTopMessage(message);
                    // An @-mention broadcast is sent only while the @-me screen is active and the
                    // message targets the current user with isatme "1".
                    if (FamilyAtMeActivity.isActive && StringUtils.isNotEmpty(message.getToUserid()) && StringUtils.nullToEmpty(message.getToUserid()).equals(ApplicationBase.getUserInfo().getUserid()) && StringUtils.isNotEmpty(message.getIsatme()) && "1".equals(message.getIsatme())) {
                        Intent intent = new Intent(BroadcastActions.ACTION_ROOM_AT_ME);
                        intent.putExtra("chatMessage", message);
                        this.sendBroadcast(intent);
                    }

                    if (message.getCommType() == 7) {
                        this.enqueueBarrage(message);
                        if (ChatMessageUtils.isAirDropMessage(message)) {
                            AirDropEntity airDrop = message.getUserExt().getAirDrop();
                            airDrop.setCall_avatar(message.getUserExt().avatar);
                            airDrop.setCall_nickname(message.getShowName());
                            if ("2".equals(airDrop.getStatus())) {
                                airDrop.setPlayed(true);
                                airDrop.setClickable(true);
                                this.sendAirDropGift(airDrop, false, false);
                            }

                            this.addAirDrop(airDrop);
                            // The entrance animation plays only when the new drop is at the head
                            // of the list and has status "1". Status "2" drops are marked played
                            // and clickable and their gift is sent first.
                            if (EmptyUtils.isNotEmpty(this.airDropList) && this.airDropList.get(0) == airDrop && "1".equals(airDrop.getStatus())) {
                                this.airDropSuspendView.playTypeAnimation(1);
                            }
                        }
                    }
                }

                // Only positive create times advance the last-seen timestamp, so a message without
                // a time leaves it unchanged.
                if (message.getCreateTime() > 0L) {
                    this.lastCreateTime = message.getCreateTime();
                }

                this.scrollToBottomIfNeeded();
                if (message.getCommType() == 6) {
                    try {
                        // Gift message body: "gift" holds the gift JSON and "Forward" the receiver
                        // id array. The optional keys are "avatar", "giftNum" and "version". A
                        // JSON error abandons the remaining gift handling silently.
                        JSONObject body = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(body.getJSONObject("gift").toString());
                        final String forwardJson = body.getJSONArray("Forward").toString();
                        JSONArray receivers = new JSONArray(forwardJson);
                        String receiverId;
                        if (receivers.length() > 0) {
                            receiverId = receivers.getString(0);
                            // Member info is loaded only for a single uncached receiver. A
                            // multi-receiver gift uses just the first id and loads nothing.
                            if (receivers.length() == 1 && !this.memberCache.membersByUserId.containsKey(receiverId)) {
                                this.loadMemberInfo(receiverId);
                            }
                        } else {
                            receiverId = "";
                        }

                        String senderAvatar;
                        if (body.has("avatar")) {
                            senderAvatar = body.getString("avatar");
                        } else {
                            senderAvatar = "";
                        }

                        final LiveGift liveGift = new LiveGift();
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setId(gift.getId());
                        liveGift.setGiftSenderAvatar(senderAvatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils.isEmpty(message.getShowName()) ? message.getShowName() : emptySender);
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));
                        // Without a sender id part, processing stops here, so no animation or
                        // receive event is produced.
                        if (idParts.length <= 2) {
                            return;
                        }

                        liveGift.setGiftSenderId(idParts[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatMessageUtils.hasBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }

                        liveGift.setGiftReceiverId(receiverId);
                        this.fillGiftReceiver(liveGift);
                        String giftNum;
                        if (body.has("giftNum")) {
                            giftNum = body.getString("giftNum");
                        } else {
                            giftNum = "1";
                        }

                        if (body.has("version")) {
                            liveGift.setVersion(body.getString("version"));
                        }

                        // Messages without "giftNum" are always queued. Messages with it are
                        // queued only for static animations (anim_type empty or "0") that have
                        // multi "1", and they carry the count.
                        if (!body.has("giftNum")) {
                            this.enqueueGift(liveGift);
                        } else if ((StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && !StringUtils.isEmpty(liveGift.getMulti()) && "1".equals(liveGift.getMulti())) {
                            liveGift.setGiftNum(giftNum);
                            this.enqueueGift(liveGift);
                        }

                        // The user-info cache is keyed by the whole Forward array string, e.g.
                        // ["42"], not by a single user id.
                        if (this.memberCache != null && EmptyUtils.isNotEmpty(this.memberCache.userInfos) && this.memberCache.userInfos.containsKey(forwardJson)) {
                            MsUserInfoBean receiverInfo = (UserInfo) this.memberCache.userInfos.get(forwardJson);
                            liveGift.setGiftReceiverAvatar(receiverInfo.getAvatar());
                            liveGift.setGiftReceiver(receiverInfo.getNickname());
                            receiverInfo.setUserid(forwardJson);
                        }

                        // Special animation types that still lack receiver data fetch the receiver
                        // first. The animation is played from the callback, and a failed fetch
                        // plays nothing.
                        if (this.isSpecialAnimType(gift.getAnim_type()) && StringUtils2.isEmpty(liveGift.getGiftReceiverAvatar()) && StringUtils2.isEmpty(liveGift.getGiftReceiver())) {
                            final String finalGiftNum = giftNum;
                            new UserInfoTask(liveGift.getGiftReceiverId(), new ResultCallback7<UserInfoResult>() {
                                @Override
                                public void onSuccess(UserInfoResult result) {
                                    if (result.data != null && liveGift != null) {
                                        MsUserInfoBean fetchedInfo = new UserInfo();
                                        fetchedInfo.setUserid(forwardJson);
                                        fetchedInfo.setNickname(result.data.getNickname());
                                        fetchedInfo.setAvatar(result.data.getAvatar());
                                        if (ChatRoomChatActivity.this.memberCache != null && ChatRoomChatActivity.this.memberCache.userInfos != null) {
                                            ChatRoomChatActivity.this.memberCache.userInfos.put(forwardJson, fetchedInfo);
                                        }

                                        liveGift.setGiftReceiverAvatar(result.data.getAvatar());
                                        liveGift.setGiftReceiver(result.data.getNickname());
                                        liveGift.setGiftNum(finalGiftNum);
                                        ChatRoomChatActivity.initGiftAnimView(ChatRoomChatActivity.this);
                                        if (ChatRoomChatActivity.getVideoChatGiftAnimView(ChatRoomChatActivity.this) != null) {
                                            ChatRoomChatActivity.playGiftAnim(ChatRoomChatActivity.this, liveGift);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ApiError error) {
                                }
                            }).start(new String[0]);
                        } else if (!StringUtils.isEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            this.initVideoGiftAnim();
                            this.addGiftToAnim(liveGift);
                        }

                        // Raised only while the @-me screen is active and the current user is
                        // among the receivers. Coin value = giftNum times price, e.g. 3 × 10 = 30.
                        // Values that are not numbers go through toInt.
                        if (FamilyAtMeActivity.isActive && CommonUtils.containsCurrentUser(receivers)) {
                            GiftReceiveBean.DataBean receiveBean = new GiftReceiveBean.DataBean();
                            receiveBean.setGift(gift);
                            receiveBean.setAvatar(senderAvatar);
                            receiveBean.setGift_num(giftNum);
                            receiveBean.setNickname(liveGift.getGiftSender());
                            receiveBean.setUserid(liveGift.getGiftSenderId());
                            receiveBean.setDateline(new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getCreateTime())));
                            receiveBean.setDesc(liveGift.getName() + "x" + giftNum);
                            receiveBean.setGoldcoin(String.valueOf(StringUtils.toInt(giftNum) * StringUtils.toInt(liveGift.getPrice())));
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0096", receiveBean));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Closes the panel named by currentFragmentTag, but only while countdownActive is set. If the
     * gift fragment's family member picker is open, only the picker is hidden and nothing else
     * happens.
     */
    public void dismissTopFragment() {
        if (this.countdownActive && !StringUtils.isEmpty(this.currentFragmentTag)) {
            Fragment fragment = this.fragmentManager.findFragmentByTag(this.currentFragmentTag);
            if (fragment != null) {
                if (fragment instanceof GiftChatRoomFragment) {
                    GiftChatRoomFragment giftFragment = (GiftChatRoomFragment) fragment;
                    if (giftFragment.getFamilyGiftMemberView().getVisibility() == View.VISIBLE) {
                        giftFragment.getFamilyGiftMemberView().setVisibility(View.GONE);
                        return;
                    }

                    // The gift panel reports any multi-send before it is removed. The auto-height
                    // area is then collapsed to 0 and the keyboard layout refreshed.
                    giftFragment.broadcastMultiSend();
                    this.removeFragment(fragment);
                    this.autoHeightLayout.setAutoViewHeight(0);
                    this.onKeyboardRefresh();
                }

                // This is a separate if, not an else-if, so a fragment that is both kinds would be
                // handled twice.
                if (fragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) fragment).broadcastGiftSent();
                    this.removeFragment(fragment);
                    this.autoHeightLayout.setAutoViewHeight(0);
                    this.onKeyboardRefresh();
                } else if (fragment instanceof UserHaoqiFragmentNew) {
                    this.removeFragment(fragment);
                    this.bottomContainer.setVisibility(View.GONE);
                } else if (fragment instanceof LiveRedPacketSendFragment) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                    this.hideInputAndKeyboard();
                } else if (fragment instanceof LiveRedPacketShowFragment) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                    this.currentFragmentTag = "";
                } else if (fragment instanceof LiveRedPacketDetail) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                }
            }

            // The container is hidden even when no fragment matched the tag.
            this.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a null list the scroll always happens. Example: with 20 messages, the list follows only
     * when the last visible position is 16 or more.
     */
    public void scrollToBottomIfNeeded() {
        // Follow new messages only when the list is already close to its end.
        if (this.messageAdapter.getMessageList() != null && this.messageListView.getLastVisiblePosition() < this.messageAdapter.getMessageList().size() - 4) {
            return;
        }
        this.toggleInputState(false);
    }

    public final void sendAirDropCall(AirDropEntity entity) {
        MessageExt ext = new MessageExt();
        ext.setAirDrop(entity);
        // The broadcast text is a fallback for clients that do not support air drops. The drop
        // itself travels in the extension with commType 7.
        this.sendChatMessage("我召唤了" + entity.getName() + "，升级版本可参与抢空投礼物哦~", 7, "", 0L, ext, false);
    }

    public static void sendRoomMessage(ChatRoomChatActivity activity, String content, int commType, String extra, long length, MessageExt ext, boolean flag) {
        activity.sendChatMessage(content, commType, extra, length, ext, flag);
    }

    public static RecyclerView getRecyclerView(ChatRoomChatActivity activity) {
        return activity.recyclerView;
    }

    public static CheckBox getTopMsgCheckBox(ChatRoomChatActivity activity) {
        return activity.topMsgCheckBox;
    }

    public static void sendUserEvent(ChatRoomChatActivity activity, String text, long timestamp) {
        activity.reportUserEvent(text, timestamp);
    }

    public static int getInputCursorPosition(ChatRoomChatActivity activity, EditText editText) {
        return activity.getCursorPosition(editText);
    }

    /**
     * Returns the value it stores, so it can be used as an assignment expression.
     */
    public static long setMessageOffset(ChatRoomChatActivity activity, long lastSendTime) {
        activity.lastSendTime = lastSendTime;
        return lastSendTime;
    }

    public static void refreshChatState(ChatRoomChatActivity activity) {
        activity.hideMessageList();
    }
}
