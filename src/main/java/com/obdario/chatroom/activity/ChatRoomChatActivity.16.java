package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.misadex.ToastUtil2;
import com.misadex.KeyboardUtil;
import com.misadex.PanelHelper;
import com.misadex.StringUtils;
import com.misadex.ChatRoomManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ResultCallback4;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.MenuHelper;
import com.misadex.AirDropTimer;
import com.misadex.CommonUtils;
import com.misadex.FloatLiveManager;
import com.misadex.AppInfo2;
import com.misadex.ChatMessageUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.ChatRoomCallback;
import com.misadex.TypeMarker2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室聊天界面
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener
    , AbsListView.OnScrollListener, ResultCallback4
    , FunctionPanelFragment.FunctionItemClickListener, MenuHelper.ClickListener
    , ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2
    , AndroidFragmentApplication.Callbacks, PanelHelper.Listener, AsyncTaskCallback
    , EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener
    , EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    public AutoHeightLayout autoHeightLayout;  //自适应表情输入框架
    public int visibleCount;                      //进入房间后显示的当前房间内的男|女数量
    public String currentFragmentTag;              //当前fragment的tag
    public ChatRoomMessageAdapter messageAdapter;    //聊天界面列表适配器
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();    //房间用户缓存控制类
    public boolean isLoadingMore = false;              //是否正在从本地加载聊天消息.
    public String cameraPhotoPath = null;              //调用相机摄像后得到的图片文件路径
    public String cropOutputPath = null;               //裁剪图片后的输出路径
    public ChatMessage pendingMessage2;
    public ChatMessage pendingMessage = null;
    public String roomId = null;                         //聊天房间id
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();

    public int roomType;                            //聊天房间类型
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();

    public SendBean sendBean;
    public View rootView;
    public FrameLayout bottomContainer;
    public FrameLayout fragmentContainer;
    public TextView titleRedPointView;
    public LinearLayout applyLayout;
    public ImageView avatarImageView;
    public TextView atHintView;
    public EditText inputEditText;
    public ImageView audioIcon;
    public TextView noticeView;
    public XListView messageListView;
    public HorizontalGlideView glideView;

    public boolean airDropOpened;

    public static ChatRoomChatActivity instance;

    public int pageSize = 20;
    public List<LiveGift> giftHistory = new ArrayList<LiveGift>();
    public long lastActionTime;
    public int giftCount;
    public int retryCount;


    public final void setSincereWordsExt(ChatMessage chatMessage, MessageExt ext) {
        if (ext != null && chatMessage != null && ext.getSincerewords() != null) {
            UserExt userExt = chatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                chatMessage.setUserExt(userExt);
            }
            userExt.setType("18");// 18诚心话
            userExt.setSincerewords(ext.getSincerewords());
        }
    }

    public final void setRedPacketExt(ChatMessage chatMessage, MessageExt ext) {
        if (ext != null && chatMessage != null && ext.getRedPacket() != null) {
            UserExt userExt = chatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                chatMessage.setUserExt(userExt);
            }
            userExt.setType("19");// 19 发红包
            userExt.setRedPacket(ext.getRedPacket());
        }
    }

    public final void setReplyExt(MessageExt ext) {
        if (ext != null && this.pendingMessage != null && ext.isReply()) {
            UserExt userExt = this.pendingMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                this.pendingMessage.setUserExt(userExt);
            }
            UserExt.Reply replyData = new UserExt.Reply();
            replyData.setBeReplyType(ObdaRioMessageType.getMsgType(ext.getReplyType()));
            replyData.setBeReplyName(ext.getReplyName());
            replyData.setBeReplyContent(ext.getReplyContent());
            UserExt.ReplyExt beReplyExtra = new UserExt.ReplyExt();
            beReplyExtra.setSubType(1);
            replyData.setBeReplyExt(beReplyExtra);
            userExt.setReply(replyData);
        }
    }

    public final void updateAirDropState(boolean open) {
        updateAirDropTimer(open, null);
    }

    // 更新空投倒计时的结束时间并通知刷新
    public final void updateAirDropTimer(boolean open, AirDropEntity airDropEntity) {

        boolean show = ChatRoomManager.getInstance().canShowRoom(roomType, roomId) || airDropOpened;
        // A room with a nonzero type that may not be shown, and whose drop is not already opened,
        // gets no countdown update at all; type 0 always goes through.
        if (roomType != 0 && !show) {
            return;
        }
        if (open) {
            if (null == airDropEntity) {
                return;
            }
            // The end time is the open time plus the expire time, both parsed as longs; for
            // example open 1000 and expire 300 give 1300. The end time only ever moves later here,
            // so a shorter drop never cuts an active countdown short.
            long endTime = StringUtils.toLong(airDropEntity.getOpen_time()) + StringUtils.toLong(airDropEntity.getExpire_time());
            if (show) {
                if (endTime > ChatRoomManager.getInstance().getTimestamp()) {
                    ChatRoomManager.getInstance().setTimestamp(endTime);
                }
            } else if (endTime > AirDropTimer.endTime) {
                AirDropTimer.endTime = endTime;
            }
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
        } else if (airDropList.size() == 0) {
            if (show) {
                ChatRoomManager.getInstance().setTimestamp(0L);
            } else {
                AirDropTimer.endTime = 0L;
            }
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
        }

    }

    public final void updateAirDropStatus(String airDropId, String status) {
        List<ChatMessage> messageList = messageAdapter.getMessageList();
        for (ChatMessage message : messageList) {
            // A null airDropId is turned into an empty string, so it matches only messages whose
            // drop id equals that. Only the first matching message is updated before the list
            // refreshes.
            if (message.getUserExt() != null && message.getUserExt().getAirDrop() != null && StringUtils2.nullToEmpty(airDropId).equals(message.getUserExt().getAirDrop().getAirdrop_id())) {
                message.getUserExt().getAirDrop().setStatus(status);
                refreshMessageList();
                break;
            }
        }
    }

    public final boolean addGiftToSendList(GiftFrameLayout layout, LiveGift gift) {
        String giftCount;
        // The queue tail is compared first, so the layout's own gift is used only while nothing is
        // queued.
        if (layout.getGiftSendModelList().size() > 0) {
            giftCount = ((LiveGift) layout.getGiftSendModelList().get(layout.getGiftSendModelList().size() - 1)).getGiftCount();
        } else {
            giftCount = layout.getGift().getGiftCount();
        }
        // A gift joins the send queue only when its count is strictly higher than the last queued
        // or currently shown count and its gift number is at most 9. Both counts must be non-empty
        // integer strings, or parseInt throws.
        if (!StringUtils.isEmpty(giftCount) && !StringUtils.isEmpty(gift.getGiftCount()) &&
                Integer.parseInt(giftCount) < Integer.parseInt(gift.getGiftCount())) {
            if (!StringUtils.isEmpty(gift.getGiftNum()) && Integer.parseInt(gift.getGiftNum()) <= 9) {
                layout.getGiftSendModelList().add(gift);
                return true;
            }
        }
        return false;
    }

    public final void setGlideViewVisibility(int visibility) {
        if (this.applyLayout == null || this.glideView == null || this.avatarImageView == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            this.setFamilyHandleVisibility(View.GONE);
        }
        this.glideView.setVisibility(visibility);
    }

    public final void trimGiftHistory() {
        if (giftHistory != null && giftHistory.size() > 10) {
            List<LiveGift> list = new ArrayList<>();
            // Copies the last ten entries newest-first, so the kept history is in reverse order;
            // for 15 entries this keeps indices 14 down to 5.
            for (int i = giftHistory.size() - 1; i >= giftHistory.size() - 10; i--) {
                list.add(giftHistory.get(i));
            }
            giftHistory.clear();
            giftHistory.addAll(list);
        }
        startGiftAnimation();
    }


    public final void handleChatMessageEvent(Map<String, Object> data) {
        Object obj = data.get("chatMessage");
        if (obj instanceof ChatMessage) {
            this.sendGameStatus((ChatMessage) obj, "3", false);
        }
    }

    public final void startGame(Map<String, Object> map) {
        // The checks run in order, calls first, then the floating live room, then the video and
        // voice match states. Only the match states show their own toast here.
        if (CommonUtils.isVoiceOrVideoBusy()) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }
        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
            ToastUtil2.show2("正在视频速配，暂无法游戏");
            return;
        } else if (BoySearchingActivity.needsReconnect) {
            ToastUtil2.show2("正在语音速配，暂无法游戏");
            return;
        }
        // Only one game invite at a time: a pending message with game status "1" blocks starting a
        // new one.
        if (this.pendingMessage2 != null && this.pendingMessage2.getUserExt() != null &&
                this.pendingMessage2.getUserExt().getH5Game() != null && "1".equals(this.pendingMessage2.getUserExt().getH5Game().getGamestatus())) {
            ToastUtil2.show2("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        Object obj = map.get("chatMessage");
        if (obj instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) obj;
            this.sendGameStatus(msg, "1", true);
        }
    }

    public final void countBoyGirlMembers() {
        this.visibleCount = 0;
        // Sums the boyGirl list sizes over all cached members into visibleCount, then updates the
        // label.
        for (int i = 0; i < this.memberCache.roomMembers.size(); i++) {
            this.visibleCount += this.memberCache.roomMembers.get(i).boyGirl.size();
        }
        refreshCountLabel();
    }

    //发送随机猜拳和骰子
    public final void sendRandomGameMessage(ChatMessage chatMessage) {

        if (AppInfo2.isNetworkConnected()) {
            // The state is reset before sending so the list shows the message as in progress. The
            // random value is set before the refresh so the drawn value is what gets displayed and
            // sent.
            chatMessage.setState(0);
            if (chatMessage.getCommType() == 7 && chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getGame() != null) {

                chatMessage.setGameState(0);
                int value = 1;
                if (ChatMessageUtils.isSmallGameMessage(chatMessage)) {
                    // Small games take a value from 1 to 6; the other game kinds take 1 to 3. Any
                    // other game message keeps the value 1.
                    value = (int) (Math.random() * (6) + 1);
                } else if (ChatMessageUtils.isGame2Or19Message(chatMessage)) {
                    value = (int) (Math.random() * (3) + 1);
                }
                chatMessage.getUserExt().getGame().setValue(String.valueOf(value));
            }
            if (null != messageAdapter) {
                this.refreshMessageList();
            }

            this.sendChatMessage(chatMessage, true);
        } else {
            ToastUtil2.showDefault("网络异常，请检查网络");
        }


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input panel. While the red packet fragment is current, back is
        // swallowed and does nothing.
        boolean isInputHide = autoHeightLayout.isPanelShown();
        if (isInputHide) {
            hideInputAndKeyboard();
        } else if ("LiveShowRedPacketFragment".equals(currentFragmentTag)) {

        } else {
            super.onBackPressed();
        }
    }

    public final void sendAirDropIconEvent() {
        FamilyInfo familyInfo = new FamilyInfo();
        familyInfo.setRoom_id(roomId);
        // Both branches send the same event; only the show_airdrop_icon flag differs, 1 when drops
        // are pending and 0 when none are.
        if (this.airDropList != null && this.airDropList.size() != 0) {
            familyInfo.setShow_airdrop_icon(1);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0094", familyInfo));
        } else {
            familyInfo.setShow_airdrop_icon(0);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0094", familyInfo));
        }
    }

    public final void checkInputMode() {
        // In audio input mode the text box is disabled and the voice icon hidden; every other mode
        // gets the voice input.
        if ("audio".equals(this.sendBean.init.inputmode)) {
            this.hideInputPanel();
            this.inputEditText.setEnabled(false);
            this.audioIcon.setVisibility(View.GONE);
        } else {
            this.showVoiceInput();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                // Request 1 returns from the camera and passes the photo on to cropping, whose
                // result comes back as request 3. A missing path or crop failure is silently
                // ignored.
                this.startCropPhoto(Uri.fromFile(new File(this.cameraPhotoPath)), 3);
            } catch (Exception e) {

            }
        } else if (requestCode == 5) {
            if (null != data) {
                try {
                    // Each picked image prefers its compressed path and falls back to the original
                    // path when the compressed one is blank.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mediaList) {
                        String path = media.getCompressPath();
                        if (StringUtils2.isBlank(path)) {
                            path = media.getPath();
                        }
                        Uri uri = Uri.fromFile(new File(path));
                        if (uri != null) {
                            FileOutputStream fos = null;
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // The copy is named by the current millisecond, so images handled
                            // within the same millisecond share one file name.
                            final String imagePath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                            // This creates systemHeadDir, while the file itself is written under
                            // imagesDir.
                            File file = new File(StorageManager.systemHeadDir);
                            // 判断文件夹是否存在，不存在则创建文件夹
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            try {
                                fos = new FileOutputStream(imagePath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } catch (FileNotFoundException e) {
                            } finally {
                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }
                                bitmap.recycle();
                            }
                            if (imagePath != null) {
                                startRotateAnimation();
                                startProgressAnimation();
                                isLoadingMore = false;
                                // Sending is delayed 250 ms after the progress animations start.
                                // The value passed as the last argument is the path's string
                                // length.
                                messageListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (requestCode == 5) {
                                            sendUserEvent(ChatRoomChatActivity.this, imagePath, imagePath.length());
                                        }

                                    }
                                }, 250L);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 3) {
            try {
                if (null != data) {
                    // The cropped file is read from cropOutputPath rather than from the returned
                    // intent; data only has to be non-null.
                    Uri uri = Uri.fromFile(new File(this.cropOutputPath));
                    if (uri != null) {
                        FileOutputStream fos = null;
                        Bitmap bitmap = BitmapFactory.decodeFile(this.cropOutputPath);
                        final String imagePath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(StorageManager.systemHeadDir);
                        // 判断文件夹是否存在，不存在则创建文件夹
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        try {
                            fos = new FileOutputStream(imagePath);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (FileNotFoundException e) {
                        } finally {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                            bitmap.recycle();
                        }

                        if (imagePath != null) {
                            startRotateAnimation();
                            startProgressAnimation();
                            isLoadingMore = false;
                            messageListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestCode == 3) {
                                        sendUserEvent(ChatRoomChatActivity.this, imagePath, imagePath.length());
                                    }
                                }
                            }, 250L);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 4) {
            if (null == data) {
                return;
            }
            // @某人
            this.inputEditText.removeTextChangedListener(this.inputTextWatcher);
            String user_name = data.getStringExtra("KEY_NICKNAME");
            String user_id = data.getStringExtra("KEY_USERID");
            if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(user_id)) {
                if (!TextUtils.isEmpty(this.inputEditText.getText().toString())) {
                    // A trailing '@' typed by the user is removed before the mention is inserted,
                    // which avoids a doubled '@'.
                    if ('@' == (this.inputEditText.getText().toString().charAt(this.inputEditText.getText().toString().length() - 1))) {
                        String temp = this.inputEditText.getText().toString().substring(0,
                                this.inputEditText.getText().toString().length() - 1);
                        this.inputEditText.setText(temp);
                        this.atHintView.setVisibility(View.VISIBLE);
                        this.inputEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(ChatRoomChatActivity.this, inputEditText);
                            }
                        }, 200L);
                    }
                }
                atSomebodyByLongClick(null, user_name, user_id);
            }

            this.inputEditText.addTextChangedListener(this.inputTextWatcher);

        } else if (requestCode == 200) {
            if (null == data) {
                return;
            }
            String userid = data.getStringExtra("userid");
            String avatar = data.getStringExtra("avatar");
            String nickname = data.getStringExtra("nickname");

            // Only a member already in the cache is updated with the new avatar and nickname;
            // unknown user ids are ignored.
            ChatRoomMember userInfo = this.memberCache.membersByUserId.get(userid);
            if (null != userInfo) {
                userInfo.avatar = avatar;
                userInfo.nickname = nickname;
                refreshMessageList();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            if (data == null) {
                return;
            }
            Serializable serializable = data.getSerializableExtra("KEY_POSITION_INFO");
            if (serializable instanceof PositionInfo) {
                sendLocation((PositionInfo) serializable);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9911) {
            resetInput();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            if (data != null) {
                // Type 1 inserts a mention, type 2 opens the gift panel for that user, and type 3
                // sends message type 15 to them. Any other type does nothing.
                int type = data.getIntExtra("family_at_me_type_key", 0);
                if (type == 1) {
                    String user_name = data.getStringExtra("family_user_name_key");
                    String user_id = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(user_name) && StringUtils2.isNotEmpty(user_id)) {
                        this.showInputPanel(false);
                        if (this.inputEditText != null) {
                            // The mention is appended as the name plus a space, and the cursor
                            // moves to the end.
                            String a = this.inputEditText.getText().toString() + user_name + " ";
                            this.inputEditText.setText(a);
                            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
                        }
                        if (null != atUserMap) {
                            // The map is keyed by part 2 of the user id as parsed by
                            // parseRoomPart, not by the raw id.
                            atUserMap.put(parseRoomPart(user_id, 2), user_name);
                        }
                    }
                } else if (type == 2) {
                    String targetUserId = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(targetUserId)) {
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(targetUserId);
                        params.setNickanme(StringUtils.nullToEmpty(data.getStringExtra("family_user_name_key")));
                        params.setAvatar(StringUtils.nullToEmpty(data.getStringExtra("FAMILY_USER_avatar_KEY")));
                        this.showGiftFragment(params);
                    }
                } else if (type == 3) {
                    String targetUserId = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(targetUserId)) {
                        sendMessage4(targetUserId, 15, "", 0L, null, false);
                    }
                }
            }
        }

    }

}
