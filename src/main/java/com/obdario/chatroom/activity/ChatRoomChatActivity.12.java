package com.obdario.chatroom.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureMimeType;
import com.makx.liv.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppConfig;
import com.misadex.AudioPlayRecordDao;
import com.misadex.ChatEventCallback;
import com.misadex.ChatHelper;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomManager;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomView;
import com.misadex.CommonHelper;
import com.misadex.DensityUtil2;
import com.misadex.ExpressionManager;
import com.misadex.KeyboardUtil;
import com.misadex.ListDialog;
import com.misadex.MessageSoundManager;
import com.misadex.MessageTypeUtil;
import com.misadex.PageMarker;
import com.misadex.PageRouter;
import com.misadex.PermissionUtil;
import com.misadex.PictureSelectUtil;
import com.misadex.PrefUtil;
import com.misadex.PreferenceManager2;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.WeatherForecastListener;
import com.misadex.WeatherLiveListener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@PageMarker
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomView, View.OnClickListener,
        AbsListView.OnScrollListener, ChatRoomCallback, FunctionPanelFragment.FunctionItemClickListener, ChatHelper.Listener,
        ExpressPanelFragment.ExpressItemListener, WeatherForecastListener,
        AndroidFragmentApplication.Callbacks, CommonHelper.Callback, WeatherLiveListener
        , EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener
        , EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {


    /**
     * 空气投递精灵view
     */
    public AirDropSuspendView airDropSuspendView;
    public boolean airDropOpened;
    public SendBean sendBean;

    public AutoHeightLayout autoHeightLayout;

    public TextView titleView, countView;
    public EditText inputEditText;
    public TextView atMeBadgeText;
    public FrameLayout atMeBadgeLayout;


    public HorizontalGlideView glideView;

    public int bannerWidth = 226;

    public boolean isPlaying = false;//是否正在播放某条记录
    public int roomType;
    public int giftCount;
    public int retryCount;

    public ChatRoomMessageAdapter messageAdapter;
    public ListDialog dialogManager;

    public View contentView2;
    public FrameLayout giftPanelContainer;

    /**
     * Fragment 管理
     */
    public FragmentManager fragmentManager;
    /**
     * 当前 Fragment
     */
    public Fragment currentFragment;
    public String currentFragmentTag;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public ChatEventCallback roomPresenter;
    public EnterFrameLayout enterFrameLayout;
    public EnterFrameLayout3 enterFrameLayout3;
    public VideoChatGiftAnimView giftAnimView;
    public ChatMessage pendingMessage2;
    public ChatMessage pendingMessage = null;
    public String roomId = null;
    public FrameLayout containerLayout;

    public FrameLayout bottomContainer;

    /**
     * Shows the picture tip dialog only when it has not been flagged as seen and the server switch
     * allows it. Family rooms (roomType 0) and other rooms use separate pref keys and switches. A
     * missing or blank switch counts as on; only "1" keeps it on when set.
     */
    public void showPictureTipsOrPick2() {
        boolean tab;
        boolean tipsOnOff;
        if (roomType == 0) {
            tab = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                    getBooleanValue("common_key_family_chatroom_picture_pop_tips", false);
            tipsOnOff = true;
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils2.isBlank(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup())) {
                tipsOnOff = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup());
            }
        } else {
            tab = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                    getBooleanValue("common_key_chatroom_picture_pop_tips", false);
            tipsOnOff = true;
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils2.isBlank(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup())) {
                tipsOnOff = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup());
            }
        }
        if (!tab && tipsOnOff) {
            Intent intent = new Intent(this, PictureDialogActivity.class);
            intent.putExtra("from", "ChatRoomChatActivity");
            intent.putExtra("opentype", "1");
            startActivity(intent);
        } else {
            openImagePicker();
        }
    }

    /**
     * 空投精灵赠送动画
     *
     * @param giftEntity 空投精灵对象
     * @param isUpAir    是否是空投
     */
    public final void sendAirDropGift(AirDropEntity giftEntity, boolean isVideo, boolean isUpAir) {
        // Only a non-airdrop event gets the gift animation. The LiveGift fields are filled from
        // airdrop data: slogan as image, level as name, anim type "17", with no price and no
        // count.
        if (!isUpAir) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(giftEntity.getAirdrop_id());
            liveGift.setPrice("");
            liveGift.setImage(giftEntity.getAirship_slogan());
            liveGift.setName(giftEntity.getLevel());
            liveGift.setGiftSenderAvatar(giftEntity.getCall_avatar());
            liveGift.setMulti("0");
            liveGift.setAnim_type("17");
            liveGift.setGiftNum("");
            initVideoGiftAnim();
            if (giftAnimView != null) {
                addGiftToAnim(liveGift);
            }
        }
        // Independent of isUpAir: the suspend sprite plays animation type 3 whenever isVideo is
        // set.
        if (isVideo) {
            airDropSuspendView.playTypeAnimation(3);
        }
    }

    /**
     * 获取定位权限
     */
    public final void requestLocationPermission() {
        // Below Android M permissions are granted at install, so the input resets at once. From M
        // on, when the helper reports the permission missing, the permission page opens with
        // request code 9911; the system request with code 6 is only a second check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermissions(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PageRouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                        .navigation(ChatRoomChatActivity.this, 9911);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,},
                            6);
                } else {
                    resetInput();
                }
            }
        } else {
            resetInput();
        }
    }

    public MessageSoundManager audioPlayer = new MessageSoundManager();


    @Override
    public void showRoomUserStatus(RoomUserStatusBean.DataBean curUserInfo) {
        // Refreshes the open member dialog only when its tag is a UserInfo for the same user, so a
        // status reply for another user never overwrites it. The menu items are rebuilt from the
        // new role and forbidden status.
        if (dialogManager != null && dialogManager.getTag2() instanceof UserInfo) {
            UserInfo curItemInfo = (UserInfo) dialogManager.getTag2();
            String curItemUserId = curItemInfo.getUserid();
            if (curItemUserId.equals(curUserInfo.getUserid())) {
                curItemInfo.setAvatar(curUserInfo.getAvatar());
                curItemInfo.setNickname(curUserInfo.getNickname());
                dialogManager.setTag2(curItemInfo);
                //刷新弹框数据
                List<ListDialogBinder.ListDialogBean> items = buildUserMenuItems(curUserInfo.getUserid(), curUserInfo.getRole(), curUserInfo.getForbidden_status());
                dialogManager.replaceItems(items);
            }
        }
    }


    /**
     * 根据类型设置底部输入栏UI
     */
    public final void toggleInputPanel(boolean expression) {
        // In "audio" input mode the panel is opened through the voice input path and closed by
        // height 0. In text mode, closing the panel shows the keyboard instead. Either way the
        // input state is toggled on after.
        if ("audio".equals(sendBean.init.inputmode)) {
            if (expression) {
                ExpressionManager.getManagerInstance().loadExpressions();
                showVoiceInput();
                // bannerWidth is used as the panel height in pixels here.
                autoHeightLayout.setAutoViewHeight(bannerWidth);
                switchPanel(EmojiFragment.class);
                KeyboardUtil.hideKeyboard(this, inputEditText);
            } else {
                hideInputPanel();
                autoHeightLayout.setAutoViewHeight(0);
            }
        } else {
            if (expression) {
                ExpressionManager.getManagerInstance().loadExpressions();
                autoHeightLayout.showAutoView(bannerWidth);
                switchPanel(EmojiFragment.class);
                KeyboardUtil.hideKeyboard(this, inputEditText);

                if (titleView.getVisibility() == View.VISIBLE) {
                    showVoiceInput();
                }
            } else {
                KeyboardUtil.showKeyboard(this, inputEditText);
            }
        }
        toggleInputState(true);
    }

    public void stopAudioPlayback() {

        try {
            // Because || binds looser than &&, this branch runs whenever the list is non-empty,
            // even when playingPosition is -1. The get(-1) that follows then throws and is
            // swallowed by the catch below.
            if (messageAdapter.playingPosition != -1 && messageAdapter.getMessageList() != null
                    || messageAdapter.getMessageList().size() > 0
            ) {
                ChatMessage msg = (ChatMessage) messageAdapter.getMessageList().get(messageAdapter.playingPosition);
                if (msg != null) {
                    msg.setPlayFlag(false);
                    // Playback is torn down only while isPlaying is set; otherwise just the
                    // message's play flag is cleared.
                    if (audioPlayer != null && isPlaying) {
                        msg.setPlayFlag(false);
                        releasePlayer();
                        messageAdapter.playingPosition = -1;
                        refreshMessageList();
                        isPlaying = false;
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    public Gson gson = new Gson();
    public long lastCreateTime = 0L;

    /**
     * Walks the JSON array from the last element to the first, so the output list is in reverse
     * array order. Only entries whose msgcontent cmd is "ClientMsg" become messages; others are
     * skipped. Any missing "msgcontent", "cmd" or "fromid" throws JSONException out of the whole
     * batch.
     */
    public final void parseMessages(ArrayList<ChatMessage> messages, JSONArray array, int p) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject data = array.getJSONObject(i);
            JSONObject msg = data.getJSONObject("msgcontent");
            if ("ClientMsg".equals(msg.getString("cmd"))) {
                ChatMessage ms = new ChatMessage();
                ms.setFromUserid(data.getString("fromid"));
                ms.setMsgID(msg.optString("MsgID"));
                // A message is marked "send" with state 2 only when its fromid equals the stored
                // local userid; every other sender is "receiver".
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(ms.getFromUserid())) {
                    ms.setMsgSendType("send");
                    ms.setState(2);
                } else {
                    ms.setMsgSendType("receiver");
                }
                if (msg.has("userExt")) {
                    String userext = msg.optString("userExt");
                    UserExt ext = null;
                    // A malformed userExt is logged and dropped, so the message is still added
                    // without an extension instead of failing the batch.
                    try {
                        ext = gson.fromJson(userext, UserExt.class);
                    } catch (Exception e) {
                        AppLogs.e("ChatRoomChatActivity", "error--" + e.getLocalizedMessage());
                    }
                    if (ext != null) {
                        ms.setUserExt(ext);
                    }
                }
                // MsgType maps to commType: Text 0, Image 1, Sound 2, gift 6, LongText 7, Tips 8.
                // An unknown type leaves commType at the ChatMessage default.
                String msgType = msg.optString("MsgType");
                if ("Text".equals(msgType)) {
                    ms.setCommType(0);
                } else if ("LongText".equals(msgType)) {
                    ms.setCommType(7);
                    if (MessageTypeUtil.isMultiGameMessage(ms)) {
                        ms.setGameState(1);
                    }
                } else if ("Image".equals(msgType)) {
                    ms.setCommType(1);
                } else if ("Sound".equals(msgType)) {
                    ms.setCommType(2);
                    // For received voice messages, state 6 means a play record exists for this
                    // MsgID and state 5 means none does, so the unplayed marker survives reloads.
                    if ("receiver".equals(ms.getMsgSendType())) {
                        Object obj = AudioPlayRecordDao.getInstance().findByMsgId(ms.getMsgID());
                        if (null != obj) {
                            ms.setState(6);
                        } else {
                            ms.setState(5);
                        }
                    }
                } else if ("gift".equals(msgType)) {
                    ms.setCommType(6);
                } else if ("Tips".equals(msgType)) {
                    ms.setCommType(8);
                }
                ms.setBody(msg.optString("Message"));
                if (msg.has("Tips")) {
                    ms.setTips(msg.getString("Tips"));
                }
                long createTime = msg.optLong("createTime");
                // Only when p is 0 is lastCreateTime overwritten, once per parsed message, so it
                // ends as the createTime of the last message handled, which is the first element
                // of the array.
                if (p == 0) {
                    lastCreateTime = createTime;
                }
                ms.setCreateTime(createTime);

                // An empty filelength becomes 0 rather than being passed to the parser.
                ms.setFileLength(StringUtils.isEmpty(msg.optString("filelength")) ? 0L : StringUtils.toLong(msg.optString("filelength")));
                String showName = msg.optString("nickname");

                if (StringUtils.isNotEmpty(showName)) {
                    showName = showName.replace("\n", "");
                    ms.setShowName(showName);
                }
                // Family rooms (roomType 0) use the init room id only while airDropOpened,
                // otherwise the user's family room id. Other room types get a room id only when
                // the type is enabled and sendBean.init exists.
                if (roomType == 0) {
                    ms.setRoomID(airDropOpened ? sendBean.init.room_id : ApplicationBase.getUserFamilyRoomid());
                } else {
                    if (ChatRoomManager.getInstance().isTypeEnabled(roomType)) {
                        if (sendBean != null && sendBean.init != null) {
                            ms.setRoomID(sendBean.init.room_id);
                        }
                    }
                }
                if (ms.getCommType() == 2) {
                    uploadFileMessage(ms);
                }
                // Keeps the last own H5 game message whose gamestatus is "1" in pendingMessage2.
                // This chain calls getUserExt().getH5Game() without null checks, so it depends on
                // isH5GameMessage implying both are present.
                if (MessageTypeUtil.isH5GameMessage(ms)
                        && AppConfig.getInstance().getLoginUserId().equals(ms.getFromUserid())
                        && "1".equals(ms.getUserExt().getH5Game().getGamestatus())) {
                    pendingMessage2 = ms;
                }
                messages.add(ms);
            }
        }
    }

    public final void updateBottomMargins() {
        if (glideView.getVisibility() == View.VISIBLE) {
            // Both enter layouts get the same bottom margin: screen height less 70dp, 30dp, the
            // status bar and the glide view's pager height. This is done only while the glide view
            // is visible.
            enterFrameLayout.setMarginBottom(ApplicationBase.screenHeight - DensityUtil2.dpToPx(this, 70.0F) - DensityUtil2.dpToPx(this, 30.0F) - getStatusBarHeight(this) - glideView.getVpHeight());
            enterFrameLayout3.setMarginBottom(ApplicationBase.screenHeight - DensityUtil2.dpToPx(this, 70.0F) - DensityUtil2.dpToPx(this, 30.0F) - getStatusBarHeight(this) - glideView.getVpHeight());
        }
    }

    /**
     * Queues a gift for animation. If the view currently shows the same gift id and is animating,
     * or the new count is above 1, a count not above the shown one is raised to shown + 1 so the
     * combo keeps counting up. Example: showing 3, new gift count 1 while animating, so it is
     * queued as 4.
     */
    public final void addGiftToAnim(LiveGift gift) {
        if (gift == null || giftAnimView == null) return;
        int giftCount = StringUtils.toInt(gift.getGiftCount());

        LiveGift accumulateGift = giftAnimView.getCurLiveGift();
        if (accumulateGift != null
                && (giftAnimView.isAnimating() || giftCount > 1)) {
            int accumulateGiftCount = StringUtils.toInt(accumulateGift.getGiftCount());
            // nullToEmpty keeps a gift with no id from throwing here; a null incoming id never
            // matches.
            if (StringUtils2.nullToEmpty(accumulateGift.getId()).equals(gift.getId())) {
                if (giftCount <= accumulateGiftCount) {
                    gift.setGiftCount((accumulateGiftCount + 1) + "");
                }
            }
        }

        giftAnimView.pendingAnimGifts.add(gift);
        giftAnimView.playNextGift();
    }


    public void releasePlayer() {
        audioPlayer.stopPlay();
    }


    public void startProgressAnimation() {
        // Posts three messages of type 2 about 10 ms apart, each carrying a step of 31dp and its
        // index 0 to 2, so the handler can animate on the main thread while this thread only
        // sleeps.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("increase", DensityUtil2.dpToPx(ChatRoomChatActivity.this, 31.0F));
                    bundle.putInt("time", i);
                    message.setData(bundle);
                    getHideToastHandler(ChatRoomChatActivity.this).sendMessage(message);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }.start();
    }

    /**
     * 加载 at me 数据
     */
    public final void loadAtMeCount() {
        // Unread @-me counts are stored per login user as a JSON list, and only the entry for this
        // roomId is used. An empty pref leaves the badge untouched; a list without a positive
        // count hides it and greys the count text.
        String value = PrefUtil.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> memberList = null;
        if (!TextUtils.isEmpty(value)) {
            memberList = gson.fromJson(value, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (memberList != null) {
            AtMeBean atMeBean = null;
            for (int i = 0; i < memberList.size(); i++) {
                AtMeBean bean = memberList.get(i);
                if (!TextUtils.isEmpty(roomId) && roomId.equals(bean.getMessageroomid())) {
                    atMeBean = bean;
                    break;
                }
            }
            if (atMeBean != null && atMeBean.getMsg_nums() > 0) {
                atMeBadgeLayout.setVisibility(View.VISIBLE);
                atMeBadgeText.setVisibility(View.VISIBLE);
                atMeBadgeText.setText(atMeBean.getMsg_nums() + "");
                countView.setTextColor(Color.parseColor("#ea4941"));
            } else {
                atMeBadgeLayout.setVisibility(View.GONE);
                atMeBadgeText.setVisibility(View.GONE);
                countView.setTextColor(Color.parseColor("#888888"));
            }

        }
    }

    /**
     * 跳转游戏中心
     */

    public final void openGameList() {
        Intent intent = new Intent(this, GameListActivity.class);
        intent.putExtra("KEY_INDEXFROM", "2");
        startActivity(intent);
    }

    public final void showGiftPanel() {
        currentFragmentTag = "GiftFragment";
        giftPanelContainer.setVisibility(View.VISIBLE);
    }

    public final void fillGiftReceiver(LiveGift gift) {
        if (gift == null) return;

        // Fills the receiver name only for members already cached by user id. An unknown receiver
        // leaves the gift unchanged.
        ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(gift.getGiftReceiverId());
        if (chatRoomMember != null) {
            gift.setSendAnchorOrViceA("0");
            gift.setGiftReceiver(StringUtils.isEmpty(chatRoomMember.nickname) ? "" : chatRoomMember.nickname);
        }
    }

    /**
     * 根据游戏类型或表情类型设置待发送消息的扩展信息
     */
    public final void setPendingMessageExt(MessageExt ext) {
        if (ext != null && pendingMessage != null) {
            UserExt userExt = new UserExt();
            // Ext types 1 and 18 roll 1 to 6 and types 2 and 19 roll 1 to 3, because Math.random()
            // is below 1.0. Example: 0.999 * 6 + 1 truncates to 6. Any other type is treated as an
            // expression: image_type 2 is a collected expression with the localized name, 1 a
            // named webp. Other image types give an empty UserExt.
            if (1 != ext.getType() && 18 != ext.getType()) {
                if (2 != ext.getType() && 19 != ext.getType()) {
                    if (ext.getImage_type() == 2) {
                        userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
                        userExt.setIs_gif("1");
                        userExt.setImage_type(2);
                        userExt.setImage_url(ext.getImage_url());
                        userExt.setImage_md5(ext.getImage_md5());
                        userExt.setImage_id(ext.getImage_id());
                    } else if (ext.getImage_type() == 1) {
                        userExt.setWebp_name(StringUtils.valueOrEmpty(ext.getWebp_name()));
                        userExt.setIs_gif("1");
                        userExt.setImage_type(1);
                        userExt.setImage_url(ext.getImage_url());
                    }
                } else {
                    // 随机结果 1~3
                    int result = (int) (Math.random() * 3.0 + 1.0);
                    userExt.setGame(new UserExt.Game(String.valueOf(ext.getType()), String.valueOf(result)));
                }
            } else {
                // 随机结果 1~6
                int result = (int) (Math.random() * 6.0 + 1.0);
                userExt.setGame(new UserExt.Game(String.valueOf(ext.getType()), String.valueOf(result)));
            }
            pendingMessage.setUserExt(userExt);
        }
    }

    public final void openImagePicker() {
        // Marks the gallery entry's new-item dot as seen for this user once, before opening a
        // picker of at most 5 images.
        if ("0".equals(PreferenceManager2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + AppConfig.getInstance().getLoginUserId(), "0"))) {
            PreferenceManager2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + AppConfig.getInstance().getLoginUserId(), "1");
        }
        PictureSelectUtil.openCustomGallery(this, 5, PictureMimeType.ofImage(), null);
    }


    public final void switchPanel(Class<? extends Fragment> className) {
        // Opening the function panel first reports the room kind, mapped from roomType 0, 1 or 2.
        // Any other value falls back to "roomchat".
        if (className == FunctionPanelFragment.class) {
            String type = "roomchat";
            switch (roomType) {
                case 0:
                    type = "family";
                    break;
                case 1:
                    type = "roomchat";
                    break;
                case 2:
                    type = "myroom";
                    break;
            }
            roomPresenter.onUserInfoUpdated(type, roomId);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // Asking for the emoji panel while it is already current only re-shows the container.
            // The early return skips the transaction, so nothing is detached.
            if (className == EmojiFragment.class) {
                if (currentFragment.getClass() == className) {
                    contentView2.setVisibility(View.VISIBLE);
                    return;
                }
            }
            transaction.detach(currentFragment);
        }

        String tag = className.getName();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        // Fragments are found by class name as tag and attached again instead of recreated. The
        // same default arguments are set only while none exist. KEY_INDEX is "2" for family rooms,
        // "1" otherwise.
        String key_index = "1";
        if (roomType == 0) {
            key_index = "2";
        }
        if (f == null) {
            f = Fragment.instantiate(this, tag);
            if (f != null && f.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("KEY_INDEX", key_index);
                bundle.putBoolean("KEY_OPEN_EXPRESS", roomType == 0 ? ExpressionManager.getManagerInstance().isFamilyEnabled() : ExpressionManager.getManagerInstance().isRoomEnabled());
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                bundle.putBoolean("KEY_OPEN_SMALL_GAME", true);
                bundle.putBoolean("KEY_OPEN_SHANMENG", true);
                f.setArguments(bundle);
            }

            transaction.add(R.id.toolPanel, f, tag);
        } else {
            if (f.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("KEY_INDEX", key_index);
                if (roomType == 0) {
                    bundle.putBoolean("KEY_OPEN_EXPRESS", ExpressionManager.getManagerInstance().isFamilyEnabled());
                } else {
                    bundle.putBoolean("KEY_OPEN_EXPRESS", ExpressionManager.getManagerInstance().isRoomEnabled());
                }
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                bundle.putBoolean("KEY_OPEN_SMALL_GAME", true);
                bundle.putBoolean("KEY_OPEN_SHANMENG", true);
                f.setArguments(bundle);
            }
            transaction.attach(f);
        }
        // State loss is allowed so switching after onSaveInstanceState does not throw. Pending
        // transactions run at once so currentFragment and the emoji cast below refer to an
        // attached fragment.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        currentFragment = f;
        if (FunctionPanelFragment.class == className || EmojiFragment.class == className) {
            contentView2.setVisibility(View.VISIBLE);
            if (className == EmojiFragment.class) {
                EmojiFragment emojiFragment = (EmojiFragment) f;
                if (roomType == 0) {
                    emojiFragment.setCollectionVisible(ExpressionManager.getManagerInstance().isFamilyEnabled());
                } else {
                    emojiFragment.setCollectionVisible(ExpressionManager.getManagerInstance().isRoomEnabled());
                }
            }
        }
    }

    @Override
    public void onSmallGameSelected(int gameType, SmallGameInfo smallGameInfo) {
        // Only gameType 2 sends; small game types "1" to "4" map to ext types 1, 2, 18 and 19,
        // which setPendingMessageExt turns into dice or rock-paper-scissors rolls. The text body
        // is the fallback older clients display.
        if (2 == gameType && smallGameInfo != null) {
            switch (smallGameInfo.getType()) {
                case "1":
                    MessageExt messageExt = new MessageExt();
                    messageExt.setType(1);
                    sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "2":
                    messageExt = new MessageExt();
                    messageExt.setType(2);
                    sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "3":
                    messageExt = new MessageExt();
                    messageExt.setType(18);
                    sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "4":
                    messageExt = new MessageExt();
                    messageExt.setType(19);
                    sendMessage4("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
            }
        }
    }
}
