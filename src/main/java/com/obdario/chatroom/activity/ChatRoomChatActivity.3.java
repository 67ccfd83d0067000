package com.obdario.chatroom.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.AirdropUtils;
import com.misadex.AppLog;
import com.misadex.GiftSendManager;
import com.misadex.CallActionConstants;
import com.misadex.PreferenceHelper;
import com.misadex.ErrorToast;
import com.misadex.RoomViewHelper;
import com.misadex.StringUtils;
import com.misadex.PrefUtil;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatActionListener;
import com.misadex.ChatRoomCallback;
import com.misadex.MessageItemHelper;
import com.misadex.PermissionRequester;
import com.misadex.AccostRepository;
import com.misadex.FragmentFactory;
import com.misadex.MessageUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import java.util.ArrayList;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ChatActionListener,
        FunctionPanelFragment.FunctionItemClickListener, MessageItemHelper.ItemListener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks, RoomViewHelper.Listener, AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;
    public SendBean sendBean;
    public View contentView;
    public Fragment giftFragment;//礼物的弹窗
    public long lastActionTime;
    public boolean countdownActive;
    public int count;
    public long lastUpdateTime;
    public int roomType;
    public int retryCount;
    public int giftCount;
    public FrameLayout headerContainer;
    public FrameLayout footerContainer;
    public TextView nameView;
    public TextView titleView;
    public TextView countView;
    public TextView tipView;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public String roomId = null;
    public int pendingCount = 0;
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (CallActionConstants.ACTION_CHAT_MESSAGE.equals(intent.getAction())) {
                ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
                ChatRoomChatActivity.handleChatMessage(ChatRoomChatActivity.this, chatMessage);
            } else if (CallActionConstants.ACTION_MEMBER_JOIN.equals(intent.getAction())) {
                // Joins and member actions both run under the shared lock so the member maps, the
                // group and the running count are not changed by two broadcasts at once.
                synchronized (ChatRoomChatActivity.getLock()) {
                    String fromUserId = intent.getStringExtra("fromUserId");
                    if (!StringUtils.isEmpty(fromUserId) && fromUserId.contains("roomchat")) {
                        // The sender id is split on "_" and its second piece is compared with the
                        // current room id, so a fromUserId of "roomchat_123" belongs to room 123
                        // and broadcasts for other rooms are ignored.
                        String[] user = fromUserId.split("_");
                        if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null && StringUtils.nullToEmpty(ChatRoomChatActivity.this.sendBean.init.room_id).equals(user[1])) {
                            String key = intent.getStringExtra("key");
                            ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
                            if (chatRoomMember == null) {
                                return;
                            }
                            chatRoomMember.key = key;

                            // The member is stored in both maps before the group check, so a
                            // repeated join for the same userid replaces the earlier entry in each
                            // map rather than adding a second one.
                            ChatRoomChatActivity.this.memberCache.pendingMembers.put(chatRoomMember.userid, chatRoomMember); //将成员添加到缓存映射中
                            ChatRoomChatActivity.this.memberCache.membersByUserId.put(chatRoomMember.userid, chatRoomMember); //将成员添加到缓存映射中
                            // The group is only appended to when containsMember reports the member
                            // absent, which keeps a duplicate join from listing the same person
                            // twice.
                            if (!ChatRoomChatActivity.this.memberCache.containsMember(chatRoomMember)) {
                                ChatRoomChatActivity.this.memberCache.addMemberToGroup(chatRoomMember);
                            }
                            // While isPlayingSound is true the whole member list is refreshed;
                            // otherwise the running count is bumped by one and only the count
                            // display is updated, so the two paths must stay in step with the
                            // decrements in the quit and kick branches.
                            if (ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                ChatRoomChatActivity.refreshMembers(ChatRoomChatActivity.this);
                            } else {
                                ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) + 1);
                                ChatRoomChatActivity.updateMemberCount(ChatRoomChatActivity.this);
                            }
                            String chatroomInvisible = "0";
                            String nobleLevel = "0";
                            if (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null) {
                                // Each property string is matched by substring and the prefix
                                // stripped, so "nobleLevel_5" yields "5"; if several properties
                                // match, the last one in the list wins.
                                for (String property : (ArrayList<String>) chatRoomMember.userExt.propertys) {
                                    if (property.contains("chatroomInvisible_")) {
                                        chatroomInvisible = property.replace("chatroomInvisible_", "");
                                    }
                                    // The match here looks for "nobleLevel" without the
                                    // underscore, but the replace strips "nobleLevel_", so a
                                    // property lacking the underscore keeps its full text and
                                    // StringUtils.toInt decides its value.
                                    if (property.contains("nobleLevel")) {
                                        nobleLevel = property.replace("nobleLevel_", "");
                                    }
                                }
                            }
                            // A member is queued for the entrance display only when not marked
                            // invisible ("0") and at least one holds: isSpecialMember, a
                            // nobleLevel of 3 or more, or a non-empty property list with an anim
                            // that is neither empty nor "0". For example nobleLevel_4 with
                            // chatroomInvisible_0 is queued, while nobleLevel_4 with
                            // chatroomInvisible_1 is not.
                            if ("0".equals(chatroomInvisible) && (AccostRepository.isSpecialMember(chatRoomMember) || StringUtils.toInt(nobleLevel) >= 3 || (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null && chatRoomMember.userExt.propertys.size() > 0 && !StringUtils.isEmpty(chatRoomMember.userExt.anim) && !"0".equals(chatRoomMember.userExt.anim)))) {
                                ChatRoomChatActivity.getMembers(ChatRoomChatActivity.this).add(chatRoomMember);
                                ChatRoomChatActivity.processEnterQueue(ChatRoomChatActivity.this);
                            }
                        }
                    }
                }
            } else if (CallActionConstants.ACTION_ROOM_KICKED.equals(intent.getAction())) {
                final String messageroomid = intent.getStringExtra("messageroomid");
                // The kick notice is acted on only when the broadcast room id matches the current
                // non-empty room id; an empty current id never matches.
                if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null && StringUtils.isNotEmpty(ChatRoomChatActivity.this.sendBean.init.room_id) && ChatRoomChatActivity.this.sendBean.init.room_id.equals(messageroomid)) {
                    // Room types 1 and 2 get the chat room wording; every other type gets the
                    // family wording.
                    if (1 == ChatRoomChatActivity.this.roomType || 2 == ChatRoomChatActivity.this.roomType) {
                        ToastUtil2.showToast("您已被踢出聊天室");
                    } else {
                        ToastUtil2.showToast("您已被踢出家族");
                    }
                    ChatRoomChatActivity.this.finish();
                }
            } else if (CallActionConstants.ACTION_LINES_CHANGED.equals(intent.getAction())) {
                int lines = intent.getIntExtra("lines", 1);
                if (ChatRoomChatActivity.getHorizontalGlideView(ChatRoomChatActivity.this) != null) {
                    ChatRoomChatActivity.getHorizontalGlideView(ChatRoomChatActivity.this).setLines(lines);
                }
                ChatRoomChatActivity.onLinesChanged(ChatRoomChatActivity.this);
            } else if (CallActionConstants.ACTION_ROOM_REFRESH.equals(intent.getAction())) {
                ChatRoomChatActivity.handleRoomUpdate(ChatRoomChatActivity.this);
            } else if (CallActionConstants.ACTION_FORBIDDEN_STATE.equals(intent.getAction())) {
                String roomId = intent.getStringExtra("room_id");
                // sendBean.init is read without a null check, so this branch assumes the room has
                // been initialised; an empty room id in the intent is ignored.
                if (StringUtils2.isNotEmpty(roomId) && roomId.equals(ChatRoomChatActivity.this.sendBean.init.room_id)) {
                    boolean z = intent.getBooleanExtra("forbidden_state", false);
                    ChatRoomChatActivity.setGiftShowing(ChatRoomChatActivity.this, z);
                    // The reply target is cleared every time the forbidden state for this room
                    // changes, whichever way it changes.
                    ChatRoomChatActivity.setReplyTargetId(ChatRoomChatActivity.this, "");
                }
            } else if (CallActionConstants.ACTION_MEMBER_ACTIONS.equals(intent.getAction())) {
                synchronized (ChatRoomChatActivity.getLock()) {
                    String fromUserId = intent.getStringExtra("fromUserId");
                    if (!StringUtils.isEmpty(fromUserId) && fromUserId.contains("roomchat")) {
                        String[] user = fromUserId.split("_");
                        // Unlike the join branch, sendBean and sendBean.init are read here without
                        // a null check, so this branch assumes the room has been initialised.
                        if (!StringUtils.isEmpty(ChatRoomChatActivity.this.sendBean.init.room_id) && ChatRoomChatActivity.this.sendBean.init.room_id.equals(user[1])) {
                            ArrayList<MemberAction> memberActionList = (ArrayList) intent.getSerializableExtra("memberActionList");
                            if (memberActionList != null) {
                                for (int i = 0; i < memberActionList.size(); i++) {
                                    MemberAction memberAction = (MemberAction) memberActionList.get(i);
                                    if (memberAction != null) {
                                        if ("join".equals(memberAction.action)) {
                                            // A failed join ("0") for the current user shows the
                                            // server text and closes the screen; failed joins of
                                            // others are ignored.
                                            if ("0".equals(memberAction.Status) && ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                ErrorToast.show(memberAction.content);
                                                ChatRoomChatActivity.this.finish();
                                            }
                                        }
                                        if ("quit".equals(memberAction.action)) {
                                            // Only a successful quit of someone other than the
                                            // current user removes a cached member; a member not
                                            // in membersByUserId leaves the count unchanged.
                                            if ("1".equals(memberAction.Status) && !ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                ChatRoomMember chatRoomMember = ChatRoomChatActivity.this.memberCache.membersByUserId.get(memberAction.UserID);
                                                if (chatRoomMember != null) { //如果在缓存中
                                                    ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                    if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                        ChatRoomChatActivity.updateMemberCount(ChatRoomChatActivity.this);
                                                    }
                                                }
                                            }
                                        }
                                        if ("kick".equals(memberAction.action)) {
                                            ChatRoomMember chatRoomMember = ChatRoomChatActivity.this.memberCache.membersByUserId.get(memberAction.UserID);
                                            // The kick sender comes from the intent extra "From",
                                            // not from the action, so the same branch
                                            // distinguishes kicks the current user made from kicks
                                            // aimed at the current user.
                                            String kickFrom = intent.getStringExtra("From");
                                            if (ApplicationBase.getUserInfo().getUserid().equals(kickFrom)) {
                                                // When the current user did the kick, status "1"
                                                // means the target is dropped from the cache; any
                                                // other status shows the server message instead.
                                                if ("1".equals(memberAction.Status)) {
                                                    if (chatRoomMember != null) { //如果在缓存中
                                                        ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                        if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                            ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                            ChatRoomChatActivity.updateMemberCount(ChatRoomChatActivity.this);
                                                        }
                                                    }
                                                } else {
                                                    ErrorToast.show(memberAction.content);
                                                }
                                            } else if (ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                // When the current user is the one kicked with
                                                // status "1", the screen closes and the method
                                                // returns at once, so later actions in the same list
                                                // are not processed.
                                                if ("1".equals(memberAction.Status)) {
                                                    ErrorToast.show(memberAction.content);
                                                    // The outgoing message of type 14 is sent only while
                                                    // isRoomReady is false, before the selected position
                                                    // is reset and the activity finishes.
                                                    if (!ChatRoomChatActivity.isRoomReady(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.sendRoomMessage(ChatRoomChatActivity.this, "", 14, "", 0L, null, false);
                                                    }
                                                    ChatRoomChatActivity.setSelectedPosition(ChatRoomChatActivity.this, 0);
                                                    ChatRoomChatActivity.this.finish();
                                                    return;
                                                }
                                            } else {
                                                if (chatRoomMember != null) { //如果在缓存中
                                                    ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                    if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                        ChatRoomChatActivity.updateMemberCount(ChatRoomChatActivity.this);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // After all actions in the list are applied, one full refresh is done
                            // while isPlayingSound is true, since the per-action count updates
                            // were skipped in that state.
                            if (ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                ChatRoomChatActivity.refreshMembers(ChatRoomChatActivity.this);
                            }
                        }
                    }
                }
            } else if (CallActionConstants.ACTION_REFRESH_VIEW.equals(intent.getAction())) {
                ChatRoomChatActivity.refreshRoomView(ChatRoomChatActivity.this);
            } else if (CallActionConstants.ACTION_REQUEST_CAMERA.equals(intent.getAction())) {
                // Runtime camera permission applies above API 22; if it is not yet granted the
                // request is made with code 1 and the camera is not opened until the result comes
                // back.
                if (Build.VERSION.SDK_INT > 22) {
                    if (PermissionRequester.checkPermission(ChatRoomChatActivity.this, "android.permission.CAMERA") != 0) {
                        PermissionRequester.requestPermissionsCompat(ChatRoomChatActivity.this, new String[]{"android.permission.CAMERA"}, 1);
                        return;
                    }
                    ChatRoomChatActivity.openCamera(ChatRoomChatActivity.this);
                } else {
                    ChatRoomChatActivity.openCamera(ChatRoomChatActivity.this);
                }
            } else if (CallActionConstants.ACTION_ROOM_EVENT.equals(intent.getAction())) {
                // Nothing to do for this action.
            } else if (CallActionConstants.ACTION_DIALOG_RESULT.equals(intent.getAction())) {
                ChatRoomChatActivity.this.dismissTopFragment();
                // Only index 4 carries a red packet in "data", and it is handled only if the extra
                // really is a LiveRedPacket.
                if (intent.getIntExtra("index", 0) == 4) {
                    if (intent.getSerializableExtra("data") instanceof LiveRedPacket) {
                        LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("data");
                        ChatRoomChatActivity.handleRedPacketResult(ChatRoomChatActivity.this, liveRedPacket);
                    }
                }

                // After any dialog result, the oldest queued red packet is shown if one is waiting
                // and the chat mode is 0 or less; it is removed from the queue only after being
                // shown.
                if (ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).size() > 0 && ChatRoomChatActivity.getChatMode(ChatRoomChatActivity.this) <= 0) {
                    ChatRoomChatActivity.setCurrentRedPacket(ChatRoomChatActivity.this, (LiveRedPacket) ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).get(0));
                    ChatRoomChatActivity.showRedPacket(ChatRoomChatActivity.this, ChatRoomChatActivity.getCurrentRedPacket(ChatRoomChatActivity.this));
                    ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).remove(0);
                }

            } else if (CallActionConstants.ACTION_ROOM_ERROR.equals(intent.getAction())) {
                if (intent.getIntExtra("index", 0) == 404) {
                    ChatRoomChatActivity.this.finish();
                }
            } else if (CallActionConstants.ACTION_GIFT_ANIMATION.equals(intent.getAction())) {

                LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");

                ChatRoomChatActivity.showGift(ChatRoomChatActivity.this, liveGift);
            } else if (CallActionConstants.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
                AppLog.logDetail("ChatRoomChatActivity", "送礼物", "ACTION_GIFT_LIVE_SEND");
                // When this screen is not resumed and another chat screen instance exists, the
                // gift is left for that screen to send.
                if (!ChatRoomChatActivity.this.isResumed()) {
                    if (NewChatBaseActivity.instance != null) {
                        return;
                    }
                }
                int from = intent.getIntExtra("from", 0);
                String receiveID = intent.getStringExtra("receiveid");
                String nickname = intent.getStringExtra("receiveName");
                String avatarUrl = intent.getStringExtra("receiveAvatar");
                // A "from" value of 10 skips sending entirely; all other sources need both a gift
                // and a non-empty count.
                if (from != 10) {
                    Gift selectedGift = (Gift) intent.getSerializableExtra("gift");
                    String multiClickNum = intent.getStringExtra("multiClickNum");
                    if (selectedGift == null || StringUtils.isEmpty(multiClickNum)) {
                        return;
                    }
                    // The gift fragment is created once and reused; setup such as room id,
                    // listener, room type and room binding happens only on that first creation.
                    if (ChatRoomChatActivity.this.giftFragment == null) {
                        ChatRoomChatActivity.this.giftFragment = FragmentFactory.getInstance().createGiftFragment("chat_room");
                        // The factory may return either fragment type, so every later use checks
                        // for GiftCommonFragment and otherwise casts to GiftChatRoomFragment.
                        if (ChatRoomChatActivity.this.giftFragment instanceof GiftCommonFragment) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setRoomId(ChatRoomChatActivity.this.roomId);
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).refreshGoldBalance();
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setGiftListener(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this));
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setRoomType(ChatRoomChatActivity.this.roomType);
                            if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null) {
                                GiftSendManager.getInstance().bindRoom(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this), ChatRoomChatActivity.this.roomId, ChatRoomChatActivity.this.sendBean.init.role);
                            }

                        } else {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setRoomId(ChatRoomChatActivity.this.roomId);
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).refreshGoldBalance();
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setGiftCallback(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this));
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSourceType(ChatRoomChatActivity.this.roomType);
                            if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null) {
                                GiftSendManager.getInstance().bindRoom(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this), ChatRoomChatActivity.this.roomId, ChatRoomChatActivity.this.sendBean.init.role);
                            }
                        }
                    }
                    if (ChatRoomChatActivity.this.giftFragment instanceof GiftCommonFragment) {
                        if (!TextUtils.isEmpty(receiveID)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSendTargetId(receiveID);//设置接受者ID
                        }
                        if (StringUtils2.isNotEmpty(nickname)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setReceiverNickname(nickname);//设置昵称
                        }
                        if (StringUtils2.isNotEmpty(avatarUrl)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setReceiverAvatar(avatarUrl);//设置头像
                        }
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSendCount(multiClickNum);//设置礼物数量
                        // A blind box gift is sent as a plain gift built from its blind box id,
                        // price and image, with gift type "1" and the original multi value.
                        if (MessageUtils.isBlindBoxGift(selectedGift)) {
                            Gift blindBoxGift = new Gift();
                            blindBoxGift.setId(selectedGift.getBlind_box_id());
                            blindBoxGift.setGift_type("1");
                            blindBoxGift.setPrice(selectedGift.getBlind_box_price());
                            blindBoxGift.setImage(selectedGift.getBlind_box_image());
                            blindBoxGift.setMulti(selectedGift.getMulti());
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(blindBoxGift);//设置礼物
                        } else {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(selectedGift);//设置礼物
                        }
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setMultiClickCount(0);
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).canSendGift();
                    } else {
                        if (!TextUtils.isEmpty(receiveID)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setReceiverIds(receiveID);
                        }
                        if (StringUtils2.isNotEmpty(nickname)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setNickname(nickname);
                        }
                        if (StringUtils2.isNotEmpty(avatarUrl)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setTargetAvatar(avatarUrl);
                        }
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setGiftCount(multiClickNum);
                        //礼物需要把盲盒礼物转化成普通礼物
                        if (MessageUtils.isBlindBoxGift(selectedGift)) {
                            Gift blindBoxGift = new Gift();
                            blindBoxGift.setId(selectedGift.getBlind_box_id());
                            blindBoxGift.setGift_type("1");
                            blindBoxGift.setPrice(selectedGift.getBlind_box_price());
                            blindBoxGift.setImage(selectedGift.getBlind_box_image());
                            blindBoxGift.setMulti(selectedGift.getMulti());
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(blindBoxGift);
                        } else {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(selectedGift);
                        }
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setMultiClickCount(0);
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).handleSend();
                    }
                    // Progress is set to 100 once the send has been triggered.
                    ChatRoomChatActivity.updateProgress(ChatRoomChatActivity.this, 100);
                    PreferenceHelper.getInstance().getBoolean2("KEY_LONG_PRESS_TIP_BOOLEAN", true);
                }
            } else if (CallActionConstants.ACTION_ANNOUNCEMENT_UPDATE.equals(intent.getAction())) {
                String announcement = intent.getStringExtra("text");
                String roomId = intent.getStringExtra("room_id");
                if (StringUtils2.isEmpty(announcement)) {
                    return;
                } else {
                    // An announcement with a room id for another room is dropped; an announcement
                    // with no room id is shown in whatever room is open.
                    if (StringUtils2.isNotEmpty(roomId) && !roomId.equals(ChatRoomChatActivity.this.roomId)) {
                        return;
                    }

                }
                // Only room types 0 and 2 add an announcement tip; other types ignore it.
                switch (ChatRoomChatActivity.this.roomType) {
                    case 0://家族
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setCommType(8);
                        chatMessage.setRoomID(StringUtils.isNotEmpty(ChatRoomChatActivity.this.roomId) ? ChatRoomChatActivity.this.roomId : "");
                        chatMessage.setTipContent("announce");
                        chatMessage.setBody("家族公告更新：" + announcement);
                        // The tip is added to the list only if the message adapter exists, but the
                        // pending input is set either way.
                        if (ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this) != null) {
                            ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                            ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                        }

                        ChatRoomChatActivity.setPendingInput(ChatRoomChatActivity.this, announcement);
                        break;
                    case 2:
                        ChatMessage chatMessage1 = new ChatMessage();
                        chatMessage1.setCommType(8);
                        chatMessage1.setRoomID(StringUtils.isNotEmpty(ChatRoomChatActivity.this.roomId) ? ChatRoomChatActivity.this.roomId : "");
                        chatMessage1.setTipContent("announce");
                        chatMessage1.setBody("公告更新：" + announcement);
                        if (ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this) != null) {
                            ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage1);
                            ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                        }
                        ChatRoomChatActivity.setPendingInput(ChatRoomChatActivity.this, announcement);
                        break;
                }
            } else if (CallActionConstants.ACTION_MEDAL_ANIM.equals(intent.getAction())) {
                MedalAnimEntity medalAnimEntity = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
                // When the room is neither ready nor refreshing, the medal animation is saved as
                // JSON under "addfamilymedal_Anim" to be played later instead of being dropped.
                if (ChatRoomChatActivity.isRoomReady(ChatRoomChatActivity.this) || ChatRoomChatActivity.isRefreshing(ChatRoomChatActivity.this)) {
                    ChatRoomChatActivity.playMedalAnimation(ChatRoomChatActivity.this, medalAnimEntity);
                } else {
                    PrefUtil.putString("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                }
            } else if (CallActionConstants.ACTION_GIFT_SELECTED.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                // Gift type "2" closes the top fragment and is handled separately; an airdrop gift
                // refreshes only while the countdown is active.
                if (gift != null && "2".equals(gift.getGift_type())) {
                    ChatRoomChatActivity.this.dismissTopFragment();
                    ChatRoomChatActivity.handleSpecialGift(ChatRoomChatActivity.this);
                } else if (AirdropUtils.isAirdropGift(gift)) {
                    if (ChatRoomChatActivity.this.countdownActive) {
                        ChatRoomChatActivity.refreshAirdrop(ChatRoomChatActivity.this);
                    }
                }
            } else if (CallActionConstants.ACTION_RED_PACKET.equals(intent.getAction())) {
                LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomID = intent.getStringExtra("roomid");
                // A red packet is taken only when the room id is non-empty and equals the current
                // room, and the packet itself is present.
                if (StringUtils.isNotEmpty(roomID) && roomID.equals(ChatRoomChatActivity.this.roomId) && liveRedPacket != null) {
                    // While the chat mode is above 0 an incoming red packet is queued rather than
                    // shown; the queue is drained one packet per dialog result.
                    if (ChatRoomChatActivity.getChatMode(ChatRoomChatActivity.this) > 0) {
                        ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).add(liveRedPacket);
                    } else {
                        ChatRoomChatActivity.setCurrentRedPacket(ChatRoomChatActivity.this, liveRedPacket);
                        ChatRoomChatActivity.showRedPacket(ChatRoomChatActivity.this, ChatRoomChatActivity.getCurrentRedPacket(ChatRoomChatActivity.this));
                    }
                }
            } else if (CallActionConstants.ACTION_GIFT_PROGRESS.equals(intent.getAction())) {
                // Progress is applied when this screen is resumed, or when no other chat screen
                // instance exists.
                if (ChatRoomChatActivity.this.isResumed() || NewChatBaseActivity.instance == null) {
                    int process = intent.getIntExtra("process", 100);
                    ChatRoomChatActivity.updateProgress(ChatRoomChatActivity.this, process);
                    ChatRoomChatActivity.refreshGiftPanel(ChatRoomChatActivity.this);
                    ChatRoomChatActivity.updatePanelState(ChatRoomChatActivity.this, 0);
                }
            } else if (CallActionConstants.ACTION_PLAY_EFFECT.equals(intent.getAction())) {
                String sEffectID = intent.getStringExtra("content");
                if (StringUtils.isEmpty(sEffectID)) {
                    return;
                }
                ChatRoomChatActivity.playEffect(ChatRoomChatActivity.this, sEffectID);
            } else if (CallActionConstants.ACTION_PHOTO_TAKEN.equals(intent.getAction())) {
                String path = intent.getStringExtra("path");
                if (StringUtils.isNotEmpty(path)) {
                    // The camera path is turned into a file URI and cropped with request code 3;
                    // an empty path shows an error toast.
                    ChatRoomChatActivity.this.startCropPhoto(Uri.parse("file://" + path), 3);
                } else {
                    ToastHelper.getInstance().showLongToast(ChatRoomChatActivity.this, "拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(CallActionConstants.ACTION_TAKE_PHOTO)) {
                ChatRoomChatActivity.this.startMyActivity(new Intent(ChatRoomChatActivity.this, MyCameraQiniuActivity.class));
            } else if (CallActionConstants.ACTION_ROLE_CHANGED.equals(intent.getAction())) {
                String roomRole = intent.getStringExtra("role");
                String roomId = intent.getStringExtra("room_id");
                // A role change for another room is ignored; the role is stored only when both the
                // room id and the role are non-empty.
                if (StringUtils2.isNotEmpty(roomId) && !roomId.equals(ChatRoomChatActivity.this.roomId)) {
                    return;
                }
                if (StringUtils2.isNotEmpty(roomId) && StringUtils2.isNotEmpty(roomRole)) {
                    ChatRoomChatActivity.this.sendBean.init.role = roomRole;
                }
            }
        }
    };
}
