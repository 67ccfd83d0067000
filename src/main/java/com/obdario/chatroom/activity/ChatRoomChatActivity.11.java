package com.obdario.chatroom.activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.entity.ShowRole;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.SetFamilyInfoActivity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AnnounceDialog;
import com.misadex.ToastUtil;
import com.misadex.AppLog;
import com.misadex.AnimatorUtils;
import com.misadex.GiftSendManager;
import com.misadex.UrlFetchTask;
import com.misadex.UserInfoLoader2;
import com.misadex.InputStateHelper;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.PrefUtil;
import com.misadex.AirDropListDialog;
import com.misadex.PreferenceManager2;
import com.misadex.ChatRoomManager;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatActionListener;
import com.misadex.ChatRoomCallback;
import com.misadex.PanelStateHelper;
import com.misadex.FamilyMedalListTask;
import com.misadex.ChatEventCallback;
import com.misadex.ConfigSaver;
import com.misadex.AccostRepository;
import com.misadex.FragmentFactory;
import com.misadex.UserCacheStore;
import com.misadex.JsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.NetworkUtils2;
import com.misadex.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Chat room screen: it queues and plays danmaku, entry effects and gift animations, opens the gift
 * panel, and handles the function-panel items and the family or room notices.
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomCallback,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        ChatActionListener,
        FunctionPanelFragment.FunctionItemClickListener,
        PanelStateHelper.Listener,
        ExpressPanelFragment.ExpressItemListener,
        AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks,
        InputStateHelper.Listener,
        AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {

    public ImageView avatarImageView;
    public RelativeLayout haoqibangBox;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public ChatBottomInputView bottomInputView;
    public SendBean sendBean;
    public AutoHeightLayout autoHeightLayout;
    public CircleTextProgressbar countdownProgressbar;
    public HorizontalGlideView glideView;
    public ChatRoomBannerView bannerView;
    public EnterFrameLayout3 enterFrameLayout3;
    public EnterFrameLayout enterFrameLayout;
    public GiftFrameLayout giftFrameLayout;
    public AirDropListDialog airDropDialog;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatEventCallback roomPresenter;
    public FrameLayout danmakuContainer2;
    public Fragment giftFragment;
    public GiftFrameLayout giftFrameLayout2;
    public GiftFrameLayout giftFrameLayout3;
    public LinearLayout applyLayout;
    public GiftFrameLayout giftFrameFourth;
    public int roomType;
    public int giftCount;
    public int retryCount;
    public FrameLayout fragmentContainer;
    public FrameLayout bottomContainer;
    public TextView countView;
    public boolean airDropOpened;
    public String announcement;
    public String giftReceiverId;
    public String giftReceiverTag;
    public DisplayImageOptions avatarDisplayOptions = null;
    public String cropOutputPath = null;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public ChatMessage pendingMessage = null;
    public String roomId = null;
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    public List<ChatRoomMember> members = new ArrayList<>();
    public int autoViewHeight = 190;
    public List<ChatMessage> pendingBarrageMessages = new ArrayList<>();

    // Shows the next queued danmaku, or marks the newest layout as full
    public final void showNextDanmaku2() {
        // The head of pendingBarrageMessages is consumed only when a new layout is created;
        // otherwise it stays queued for the next call.
        if (pendingBarrageMessages.size() > 0) {
            final ChatMessage msg = pendingBarrageMessages.get(0);
            // With no layout in the container, a fresh DanmakuFrameLayout (tag 2) is added and the
            // first queued message is shown in it right away.
            if (danmakuContainer2.getChildCount() <= 0) {
                DanmakuFrameLayout itemView = new DanmakuFrameLayout(this);
                itemView.setCallback(giftCallback);
                itemView.setTag(2);
                danmakuContainer2.addView(itemView);
                showDanmaku(itemView, msg);
                pendingBarrageMessages.remove(0);
            } else {
                if (danmakuContainer2.getChildCount() > 0) {
                    // Only the newest child is checked; older layouts in the container are not
                    // consulted.
                    DanmakuFrameLayout itemView = (DanmakuFrameLayout) danmakuContainer2.getChildAt(danmakuContainer2.getChildCount() - 1);
                    // The flag is cleared before calling showNextDanmaku4, so the same layout is
                    // never handed off twice.
                    if (itemView.isCanAddDanmakuItem()) {
                        itemView.setCanAddDanmakuItem(false);
                        showNextDanmaku4();
                    }
                }
            }
        }
    }

    /**
     * Nothing is requested unless sendBean, its init block and a non-empty room_id are all
     * present.
     */
    public final void queryRoomInfo() {
        if (sendBean != null && sendBean.init != null
                && !StringUtils.isEmpty(sendBean.init.room_id)) {
            UrlFetchTask task = new UrlFetchTask(this);
            task.executeTask(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * This assumes sendBean.init is set; a null result is sent as an empty string.
     */
    public final void queryFamilyInfo(String result) {
        FamilyMedalListTask task = new FamilyMedalListTask(this, 2);
        task.executeTask(new String[]{sendBean.init.familyid, StringUtils.nullToEmpty(result)});
    }

    /**
     * atUserMap holds the @-mentions only for this one send and is cleared right after, so they
     * never leak into the next message.
     */
    public void sendPendingText(String key, String value, CharSequence text) {
        atUserMap.put(key, value);
        sendTextMessage(text, true);
        if (atUserMap != null) {
            atUserMap.clear();
        }
    }

    public final void showNextEnterFrame() {
        // Members are shown one at a time, first in first out, and removed only once their effect
        // has started. While enterFrameLayout is still showing, the queue waits.
        if (members.size() > 0) {
            ChatRoomMember chatRoomMember = members.get(0);
            if (!enterFrameLayout.isShowing()) {
                // A special enter effect or a nobility level of 3 or more (for example "3" or "5",
                // but not "2") uses enterFrameLayout3 and hides the plain layout. All other
                // members use enterFrameLayout.
                if (AccostRepository.hasSpecialEnterEffect(chatRoomMember) || StringUtils.toInt(chatRoomMember.getNobility_level()) >= 3) {
                    enterFrameLayout.setVisibility(View.GONE);
                    enterFrameLayout3.setVisibility(View.VISIBLE);
                    showEnterAnimation(enterFrameLayout3, chatRoomMember);
                } else {
                    enterFrameLayout.setVisibility(View.VISIBLE);
                    enterFrameLayout3.setVisibility(View.GONE);
                    showEnterAnimation(enterFrameLayout, chatRoomMember);
                }
                members.remove(0);
            }
        }
    }

    /**
     * Restores show_icon and show_role from the per-room cache, keyed by roomId. An empty entry,
     * or JSON that parses to null, leaves the current values unchanged.
     */
    public final void loadShowIconAndRole() {
        if (sendBean != null && sendBean.init != null) {
            String showIcon = UserCacheStore.getInstance().getString("key_chatroom_showicon_" + StringUtils2.valueOf(roomId));
            if (!StringUtils2.isEmpty(showIcon)) {
                ShowIcon tmpShowIcon = new JsonParser().fromJson(showIcon, ShowIcon.class);
                if (tmpShowIcon != null)
                    sendBean.init.show_icon = tmpShowIcon;
            }
            String showRole = UserCacheStore.getInstance().getString("key_chatroom_showrole_" + StringUtils2.valueOf(roomId));
            if (!StringUtils2.isEmpty(showRole)) {
                ShowRole tmpShowRole = new JsonParser().fromJson(showRole, ShowRole.class);
                if (tmpShowRole != null)
                    sendBean.init.show_role = tmpShowRole;
            }
        }
    }

    /**
     * This reuses the gift-number dialog layout as a free-text prompt. The text is sent as
     * entered, even when empty, and both buttons close the dialog.
     */
    public final void showApplyReasonDialog() {
        final Dialog promptDialog;
        promptDialog = new Dialog(this, R.style.withBackgroundDialog);
        promptDialog.setCanceledOnTouchOutside(true);

        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.alert_dialog_layout_giftnum, null, false);

        TextView number = (TextView) view.findViewById(R.id.tv_num);
        final EditText editNumber = (EditText) view.findViewById(R.id.et_num);
        Button button = (Button) view.findViewById(R.id.btn_ensure);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete);

        number.setText("申请理由");
        editNumber.setHint("请输入申请理由");
        editNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempNumber = editNumber.getText().toString();
                ChatRoomChatActivity.submitApplyReason(ChatRoomChatActivity.this, tempNumber);
                if (promptDialog != null) {
                    promptDialog.cancel();
                }
            }
        });
        button.setText("提交申请");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptDialog != null) {
                    promptDialog.cancel();
                }
            }
        });

        promptDialog.setContentView(view);
        promptDialog.show();
    }

    /**
     * Air-drop data is copied onto pendingMessage's user extension and marks its type as "7".
     * Nothing happens when extMap, pendingMessage or the air drop is null.
     */
    public final void attachAirDrop(MessageExt extMap) {
        if (extMap == null || pendingMessage == null) {
            return;
        }
        if (extMap.getAirDrop() == null) {
            return;
        }
        UserExt userExt = pendingMessage.getUserExt();
        // A UserExt is created on demand, so the air drop always has a place to be stored.
        if (userExt == null) {
            userExt = new UserExt();
            pendingMessage.setUserExt(userExt);
        }
        userExt.setAirDrop(extMap.getAirDrop());
        userExt.setType("7");
    }

    /**
     * Each of the four gift layouts is asked for its next gift, so up to four gift animations can
     * run at once.
     */
    public final void startGiftAnimation() {
        AppLog.logEvent("ChatRoomChatActivity", "送礼物", "startGiftAnimation");
        playNextGift(giftFrameLayout);
        playNextGift(giftFrameLayout2);
        playNextGift(giftFrameLayout3);
        playNextGift(giftFrameFourth);
    }

    /**
     * Durations are in whole seconds and capped at one minute. For example 7 gives "0:07", 42
     * gives "0:42", and 75 gives "1:00". A negative value is less than 10, so -3 gives "0:0-3".
     */
    public String formatDuration(long duration) {
        String latestDuration;
        if (duration < 10) {
            latestDuration = "0:0" + duration;
        } else if (duration < 60) {
            latestDuration = "0:" + duration;
        } else {
            latestDuration = "1:00";
        }
        return latestDuration;
    }

    /**
     * The avatar is hidden while the apply layout is visible. Otherwise it shows only if the
     * stored join and quit counts for this user add up to more than 0, and never in room types
     * that matchesRoomType accepts.
     */
    public final void setFamilyHandleVisibility(int visibility) {
        // All three views must exist, or nothing changes.
        if (applyLayout != null && glideView != null && avatarImageView != null) {
            applyLayout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                avatarImageView.setVisibility(View.GONE);
            } else {
                if (ChatRoomManager.getInstance().matchesRoomType(roomType)) {
                    avatarImageView.setVisibility(View.GONE);
                    return;
                }
                // The counts are kept per user, under keys that start with the user id.
                int singleNum = PrefUtil.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0);
                int teamNum = PrefUtil.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                if (singleNum + teamNum > 0) {
                    avatarImageView.setVisibility(View.VISIBLE);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void pulseView(TextView view) {
        if (view == null) {
            return;
        }
        AnimatorUtils.createScaleAnimator(view, 1.8f).start();
    }

    public void openWebLink(String str) {
        if (!TextUtils.isEmpty(str)) {
            UserInfoLoader2 task = new UserInfoLoader2(this);
            task.executeTask(new String[]{str});
        }
    }

    public final void updateAutoViewHeight() {
        if (ChatFlags.familyMode == 1) {
            autoHeightLayout.setAutoViewHeight(autoViewHeight);
        } else {
            autoHeightLayout.setAutoViewHeight(autoViewHeight);
        }
    }

    public final void openCameraActivity() {
        startActivity(new Intent(this, MyCameraQiniuActivity.class));
    }

    /**
     * The banner only takes clicks at full opacity (alpha == 1). Any other value, including 0,
     * disables it.
     */
    public final void setBannerAlpha(int alpha) {
        if (this.bannerView != null) {
            this.bannerView.setAlpha(alpha);
            this.bannerView.setEnabled(alpha == 1);
        }
    }

    /**
     * This needs cropOutputPath to be set before the call, because the crop result is written to
     * that file rather than returned in the intent. If no activity can handle the intent, the
     * exception is swallowed and nothing happens.
     */
    public void startCropPhoto(Uri uri, int requestCode) {
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent localIntent = new Intent(this, CropPhoto.class);
            localIntent.setDataAndType(uri, "image/*");
            localIntent.putExtra("crop", false);
            localIntent.putExtra("aspectX", 1);
            localIntent.putExtra("aspectY", 1);
            localIntent.putExtra("outputX", size);
            localIntent.putExtra("outputY", size);
            localIntent.putExtra("scale", false);
            localIntent.putExtra("return-data", false);
            localIntent.putExtra("quality", 85);
            localIntent.putExtra("confirmBtnText", "发送");
            localIntent.putExtra("output", Uri.fromFile(new File(cropOutputPath)));
            startActivityForResult(localIntent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the gift panel in R.id.fl_container. Both fragment types get the same settings through
     * their own setters, and family rooms (roomType 0) use familyid as the gift source, while
     * other rooms use room_id.
     */
    public final void showGiftFragment(GiftChatRoomFragment.GiftChatRoomParams params) {
        if (params == null) {
            return;
        }
        // The factory decides which of the two fragment types is used. Any result that is not a
        // GiftCommonFragment is cast to GiftChatRoomFragment.
        giftFragment = FragmentFactory.getInstance().createFragment("chat_room");
        if (giftFragment instanceof GiftCommonFragment) {
            GiftCommonFragment fragment = (GiftCommonFragment) giftFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!StringUtils.isEmpty(params.getGiftid())) {
                fragment.setSelectedGiftId(params.getGiftid());
            }
            fragment.setChatRoomCallback(this);
            if (StringUtils.isNotEmpty(params.getUserid())) {
                fragment.setReceiverInfoAndAvatar(params.getUserid(), params.getNickanme(), params.getAvatar());
                giftReceiverId = params.getUserid();
                // The receiver id and tag are remembered only when a target user is given, so
                // earlier values stay when the user id is empty.
                giftReceiverTag = receiverTag;
            }
            fragment.setCallbackListener(giftCallback);
            fragment.setRoomId(sendBean.init.room_id);
            if (roomType == 0) {
                fragment.setGiftSource(sendBean.init.familyid);
            } else {
                fragment.setGiftSource(sendBean.init.room_id);
            }
            fragment.setSenderNickname(sendBean.init.role);
            fragment.setGiftListener(giftCallback);
            fragment.setRoomType(roomType);
            // The send manager is bound to the current room and role before the fragment is
            // committed.
            GiftSendManager.getInstance().bind(giftCallback, roomId, sendBean.init.role);
            transaction.add(R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the panel open even after the state has been saved, at
            // the cost of possibly losing the transaction.
            transaction.commitAllowingStateLoss();
        } else {
            GiftChatRoomFragment fragment = (GiftChatRoomFragment) giftFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!StringUtils.isEmpty(params.getGiftid())) {
                fragment.setSelectedGiftId(params.getGiftid());
            }
            fragment.setDestroyViewListener(this);
            if (StringUtils.isNotEmpty(params.getUserid())) {
                fragment.setTargetUser(params.getUserid(), params.getNickanme(), params.getAvatar());
                giftReceiverId = params.getUserid();
                giftReceiverTag = receiverTag;
            }
            fragment.setMemberCallback(giftCallback);
            fragment.setRoomId(sendBean.init.room_id);
            if (roomType == 0) {
                fragment.setExtraInfo(sendBean.init.familyid);
            } else {
                fragment.setExtraInfo(sendBean.init.room_id);
            }
            fragment.setSubtitle(sendBean.init.role);
            fragment.setGiftCallback(giftCallback);
            fragment.setSourceType(roomType);
            GiftSendManager.getInstance().bind(giftCallback, roomId, sendBean.init.role);
            transaction.add(R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
        // Once the panel is up, the countdown stops, the gift layer is hidden, the auto view
        // collapses to 0 height, and panel items 3 and 4 are reset without firing their listeners.
        showGiftPanel();
        countdownProgressbar.stopProgress();
        setGiftLayerVisibility(View.GONE);
        autoHeightLayout.setAutoViewHeight(0);
        toggleInputState(true);
        bottomInputView.clickItemSilently(false, 3, true);
        bottomInputView.clickItemSilently(false, 4, true);

        hideTopMessage();
    }

    public final void refreshMessageList() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Only the profile fields are copied; the key is always "1".
     */
    public final ChatRoomMember toChatRoomMember(UserInfo userInfo) {
        ChatRoomMember chatRoomMember = new ChatRoomMember();
        chatRoomMember.key = "1";
        chatRoomMember.avatar = userInfo.getAvatar();
        chatRoomMember.nickname = userInfo.getNickname();
        chatRoomMember.username = userInfo.getUsername();
        chatRoomMember.age = userInfo.getAge();
        chatRoomMember.gender = userInfo.getGender();
        chatRoomMember.userid = userInfo.getUserid();
        return chatRoomMember;
    }

    /**
     * Room types 1 and 2 always go to the picture flow. For other rooms, a send_image status of
     * "502" shows the server's message and returns early.
     */
    public final void handleSendImageStatus() {
        int i = roomType;
        if (1 == i || 2 == i) {
            showPictureTipsOrPick();
        } else {
            if (sendBean != null && sendBean.send_image != null && "502"
                    .equals(sendBean.send_image.status)) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomChat");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content",
                        sendBean.send_image.content);
                intent.putExtra("ok_text", "确定");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                return;
            } else {
                refreshChat();
            }
        }
        // The gallery-icon flag moves from "0" to "1" only while the function panel is the current
        // fragment. It is never reset here.
        if ("0".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "0"))) {
            if (currentFragment instanceof FunctionPanelFragment) {
                PreferenceManager2.getInstance().putString("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "1");
            }
        }
    }


    @Override
    public void onFunctionItemClick(int index, FunctionEntity entity) {
        // handleFunctionEntity runs for every item before the switch, including items whose
        // network check then fails.
        handleFunctionEntity(index, entity);
        switch (entity.key) {
            case "position":
                // Each network-bound item stops with a toast when offline; "game" and "notice"
                // skip this check.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                requestLocationPermission();
                break;
            case "giving_goods":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                ConfigSaver.openByTag(entity.tag, this);
                break;
            case "guessing":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                MessageExt guessingMsg = new MessageExt();
                guessingMsg.setType(2);
                // Dice and guessing send the same fallback text with type 7 and are told apart
                // only by the MessageExt type: 1 for dice, 2 for guessing.
                sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7, "", 0, guessingMsg, false);
                break;
            case "dice":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                MessageExt diceMsg = new MessageExt();
                diceMsg.setType(1);
                sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7, "", 0, diceMsg, false);
                break;
            case "true_words":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                roomPresenter.requestTrueWords("free", "", roomId);
                break;
            case "game":
                openGameList();
                break;
            case "notice":
                // Room type 1 shows the room notice. In family rooms, roles "10" and "15" open the
                // editor instead, unless airDropOpened is set.
                if (roomType == 1) {
                    if (StringUtils2.isNotEmpty(announcement)) {
                        AnnounceDialog bp = new AnnounceDialog(this);
                        bp.setTitle("聊天室公告");
                        bp.setAnnounce(announcement);
                        bp.show();
                    } else {
                        ToastUtil.showToast("暂无公告");
                    }
                } else if (airDropOpened) {
                    if (!StringUtils2.isEmpty(announcement)) {
                        AnnounceDialog bp = new AnnounceDialog(this);
                        bp.setAnnounce(announcement);
                        bp.show();
                    } else {
                        ToastUtil.showToast("家族公告未设置");
                    }
                } else {
                    if (ApplicationBase.getUserInfo().getFamily() != null && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                        Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("str_input", announcement);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("index", 3);
                        startMyActivity(intent);
                    } else {
                        if (!StringUtils2.isEmpty(announcement)) {
                            AnnounceDialog bp = new AnnounceDialog(this);
                            bp.setAnnounce(announcement);
                            bp.show();
                        } else {
                            ToastUtil.showToast("家族公告未设置");
                        }
                    }
                }
                break;
            case "at_msg":
                // Without sendBean.init or a member map, the @-me screen is not opened; its result
                // comes back under request code 8.
                if (sendBean == null || sendBean.init == null
                        || memberCache.membersByUserId == null) {
                    break;
                }
                Intent intent;
                intent = new Intent(this, FamilyAtMeActivity.class);
                intent.putExtra("family_at_me_sendbean_key", sendBean);
                startActivityForResult(intent, 8);
                updateAtCountView();
                break;
        }
    }

    public final void showSubmitDialog() {
        // The dialog is built once and reused. Its listener reads roomPresenter when clicked, so a
        // later-set presenter is still used.
        if (airDropDialog == null) {
            airDropDialog = new AirDropListDialog(this);
            airDropDialog.setOnSubmitClickListener(request -> {
                ChatEventCallback roomPresenter = this.roomPresenter;
                if (roomPresenter != null) {
                    roomPresenter.submitRequest(request);
                }
            });
        }
        airDropDialog.setRoomId(roomId);
        // The source is "1" for family rooms (roomType 0) and "2" for all other rooms.
        airDropDialog.setSource(roomType == 0 ? "1" : "2");
        airDropDialog.show();
    }

    public void showTopHaoqiUser(boolean isOpen, String url) {
        AppLogs.e("Tomas", "avatar===" + url);
        if (isOpen) {
            haoqibangBox.setVisibility(View.VISIBLE);
            // An empty url shows the waiting_bg placeholder in place of a stale avatar.
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url,
                        (RoundImageView) haoqibangBox.findViewById(R.id.top_haoqi_user), avatarDisplayOptions);
            } else {
                ((RoundImageView) haoqibangBox.findViewById(R.id.top_haoqi_user)).setImageResource(R.drawable.waiting_bg);
            }
        } else {
            haoqibangBox.setVisibility(View.GONE);
        }
    }

}
