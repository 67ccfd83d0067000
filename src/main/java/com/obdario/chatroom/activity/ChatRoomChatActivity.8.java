package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.bean.ChatRoomAtData;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.GiftFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.HttpRequestTask;
import com.misadex.MessageExpiryTimer;
import com.misadex.ToastUtil2;
import com.misadex.SvgaDrawable;
import com.misadex.AppLog;
import com.misadex.ImageUtils;
import com.misadex.FileDownloadUtil;
import com.misadex.KeyboardUtil;
import com.misadex.OverlayHost;
import com.misadex.RoomInfoTask;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ImageLoaderManager;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.EventSender;
import com.misadex.MessageSoundManager;
import com.misadex.ChatRoomCallback;
import com.misadex.EventMessage;
import com.misadex.PanelHost;
import com.misadex.ImageLoadingListener2;
import com.misadex.ChatEventCallback;
import com.misadex.CommonUtils;
import com.misadex.QuickMessageType;
import com.misadex.ApiError;
import com.misadex.EmptyUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ResultCallback4, FunctionPanelFragment.FunctionItemClickListener, PanelHost.PanelItemListener,ExpressPanelFragment.ExpressItemListener,AsyncTaskCallback2,AndroidFragmentApplication.Callbacks, OverlayHost.ActionCallback, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener,GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;
    public static String pendingText = "";
    public CheckBox cbTop_input_chat;
    public EditText edittextbox_chat;
    public ImageButton emojiButton;
    public FragmentManager fragmentManager;
    public ChatBottomInputView bottomInputView;
    public GameCountdownTimer countDownTimer;
    public SendBean sendBean;
    public HorizontalGlideView glideView;
    public SVGAImageView mSvgaImageView;
    public SVGAParser svgaParser;
    public MessageExpiryTimer messageExpiryTimer;
    public ChatEventCallback roomPresenter;
    public View rootView;
    public Button actionButton;
    public long lastActionTime;
    public RelativeLayout rightRelativeLayout;
    public boolean countdownActive;
    public int currentIndex;
    public FrameLayout containerLayout;
    public ImageView backButton_chat;
    public RelativeLayout bottomLayout2;
    public List<MatchQuickMessageBean> matchQuickMessages;
    public int roomType;
    public TextView sendButton_chat;
    public int visibleCount;
    public int totalCount;
    public TextView roomNameView;
    public boolean insufficientBalance;
    public FrameLayout headerLayout;
    public FrameLayout footerLayout;
    public TextView tv_speak;
    public TextView tipsView;
    public TextView countView;
    public boolean airDropOpened;
    public TextView noticeView;
    public boolean gameInviteSent;
    public String currentFragmentTag;
    public int scrollState;
    public int redPacketState = 0;  //2:查看红包,3:看抢到红包的详情
    public MessageSoundManager audioPlayer = new MessageSoundManager();
    public String roomId = null;
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    //表情控件的高度
    public int expressHeight = 226;
    // 底部按钮条目的高度
    public int autoViewHeight = 190;
    public Animation enterAnimation = null;
    public float topMsgPrice = 0.0f;

    public final void initBottomInputView(){
        bottomInputView = (ChatBottomInputView) findViewById(R.id.chatBottomInputView);
        bottomInputView.setModel(1);

        backButton_chat = (ImageView) bottomInputView.findViewById(R.id.backButton);
        backButton_chat.setOnClickListener(this);
        sendButton_chat = (TextView) bottomInputView.findViewById(R.id.sendButton);
        edittextbox_chat = (EditText) bottomInputView.findViewById(R.id.editText);
        cbTop_input_chat = bottomInputView.getCbTop();
        tv_speak = (TextView) bottomInputView.findViewById(R.id.tv_speak);
        //语音提示文字
        tv_speak.setOnTouchListener(speakTouchListener);
        rightRelativeLayout = bottomInputView.getEditTextBox();
        //表情控件的高度
        expressHeight = (int)getResources().getDimension(R.dimen.common_emoji_pannel_height);
        //底部按钮条目的高度
        autoViewHeight = (int)getResources().getDimension(R.dimen.plus_panel_height);

        bottomInputView.setOnClickFuctionListener(new ChatBottomInputView.OnClickFunctionListener(){
            @Override
            public void onClick(View v, int type, boolean onTouch) {
                switch (type) {
                    case 0:
                        KeyboardUtil.hideSoftInput(ChatRoomChatActivity.this,edittextbox_chat);
                        // The gift panel opens 100 ms after the soft keyboard is hidden, so the
                        // two do not overlap.
                        edittextbox_chat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openGiftRoomFragment(ChatRoomChatActivity.this,new GiftChatRoomFragment.GiftChatRoomParams());
                            }
                        },100);
                        break;
                    case 2:
                        ChatRoomChatActivity.onImageClick(ChatRoomChatActivity.this);
                        break;
                    case 3:
                        setRedPacketOpening(ChatRoomChatActivity.this, onTouch);
                        // The per-user red-dot flag is "0" until the first time the user touches
                        // this entry. It is then stored as "1" and the dots are refreshed, so each
                        // dot is cleared only once.
                        if(onTouch && "0".equals(PreferenceHelper2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "0"))){
                            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "1");
                            refreshBottomPoint(ChatRoomChatActivity.this);
                        }
                        ChatRoomChatActivity.onEmojiClick(ChatRoomChatActivity.this, onTouch);
                        break;
                    case 4:
                        ChatRoomChatActivity.onVoiceClick(ChatRoomChatActivity.this, onTouch);
                        break;
                    case 5:
                        // Same one-time red-dot clearing as for the emoji entry, but with its own
                        // per-user key.
                        if("0".equals(PreferenceHelper2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "0"))){
                            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "1");
                            refreshBottomPoint(ChatRoomChatActivity.this);
                        }
                        onRedPacketClick(ChatRoomChatActivity.this);
                        break;
                    case 6:
                        ChatRoomChatActivity.onGameClick(ChatRoomChatActivity.this);
                        break;
                }
            }
        });

    }

    /**
     *  发送webp表情
     */
    public void sendWebpMessage(String _InputContent, String url) {
        MessageExt userExt = new MessageExt();
        userExt.setImage_type(1);
        userExt.setWebp_name(StringUtils.nullToEmpty(_InputContent));
        userExt.setWebp(url);
        userExt.setImage_url(url);
        sendMessageWithExt(StringUtils.nullToEmpty(_InputContent), 7, "", 0, userExt, false);
    }

    public final void showQuickMessages() {
        String key = "";
        // Quick messages appear only in rooms of type 2 or when an air drop is open. A stored "1"
        // for this user and room means the user closed them.
        if (roomType == 2 || airDropOpened) {
            key = "KEY_CHATROOM_FAST_MSG_" + UserSession.getInstance().getLoginUserId() + "_" + roomId;
            String isClose = PreferenceHelper2.getInstance().getStringWithDefault(key, "");
            if ("1".equals(isClose)) {
                return;
            } else {
                // With no cached list, the presenter is asked to load one. Otherwise the existing
                // list is shuffled and shown again.
                if (EmptyUtils.isEmpty(matchQuickMessages)) {
                    roomPresenter.onShowMessage(QuickMessageType.CHAT_ROOM);
                } else {
                    shuffleQuickMessages(matchQuickMessages);
                }

            }
        }
    }

    @Override
    public void showLoadFailed(ApiError error) {
        if (error != null && !isDestroyed() && !isFinishing()) {
            // Error code 619 opens the recharge dialog. Every other error goes to the common
            // handler. Nothing happens once the activity is finishing or destroyed.
            if (error.getCode() == 619) {
                CommonUtils.showRechargeDialogWithText(this, "");
            }
            else {
                this.handleErrorAction(error);
            }
        }
    }

    public final void requestRoomTask(String first, String second) {
        // The task gets the arguments in reverse order, second then first. The flag is true only
        // for room type 2.
        new HttpRequestTask(this, 83, roomType == 2).executeTask(new String[]{second, first});
    }

    public void loadRoomInfo() {
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.room_id)) {
            // Nothing is requested without a non-empty room id. Unlike requestRoomTask, the flag
            // is also true while an air drop is open.
            new RoomInfoTask(this, roomType == 2 || airDropOpened).executeTask(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * 发送动画表情
     */
    public void sendAnimatedExpression(String url, String id, String md5) {
        MessageExt userExt = new MessageExt();
        userExt.setImage_type(2);
        userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
        userExt.setWebp(url);
        userExt.setImage_url(url);
        userExt.setImage_md5(md5);
        userExt.setImage_id(id);
        sendMessageWithExt("发送了一个[动画表情]，请升级到最新版查看", 7, "", 0, userExt, false);
    }

    public final void showSendLimitDialog(){
        // With no countdown running, the generic dialog activity opens. During a countdown, the
        // recharge dialog is shown instead.
        if (!countdownActive) {
            startActivity(new Intent(this, CommonDialogActivity.class));
            return;
        }
        CommonUtils.showRechargeDialogWithText(this, "");
    }

    public final void refreshRoomView() {
        if (sendBean != null && sendBean.init != null) {
            refreshCountLabel();
            roomNameView.setText("" + sendBean.init.name);
            initData();
            checkInputMode();
            // Tips are shown only while no game countdown timer exists.
            if (countDownTimer == null) {
                showTips();
            }
            glideView.setSendBean(sendBean);
        }
    }

    /**
     * 接收转发消息
     * @param data
     */
    public final void handleForwardMessage(Intent data) {
        ChatMessage chatMessage = (ChatMessage) data.getSerializableExtra("SEND_MSG_DATA");
        if (chatMessage == null) {
            return;
        }
        // The 600 ms delay runs the resend after the activity has returned to the foreground, not
        // inside the result callback. The message is re-sent by its kind: plain text, animated
        // expression, webp expression, then image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A type-7 message counts as plain text only when it has no extension or its
                // image_type is 0. Types 1 and 2 are routed to the branches below.
                if (chatMessage.getCommType() == 7 && (chatMessage.getUserExt() == null ||  chatMessage.getUserExt().getImage_type() == 0)) {
                    //文本消息
                    sendTextMessage(chatMessage.getBody(), false);
                } else if ((chatMessage.getCommType() == 7 || chatMessage.getCommType() == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 2) {
                    //转发动画表情消息
                    if (chatMessage.getCommType() == 7) {
                        sendAnimatedExpression(chatMessage.getUserExt().getImage_url(), chatMessage.getUserExt().getImage_id(), chatMessage.getUserExt().getImage_md5());
                    } else {
                        sendAnimatedExpression(chatMessage.getBody(), chatMessage.getUserExt().getImage_id(), chatMessage.getUserExt().getImage_md5());
                    }
                } else if ((chatMessage.getCommType() == 7 || chatMessage.getCommType() == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 1) {
                    //转发webp表情
                    MessageExt userExt = new MessageExt();
                    // Same split as for animated expressions: a type-1 message keeps the webp URL
                    // in its body, a type-7 message keeps it in the extension.
                    if (chatMessage.getCommType() == 1) {
                        userExt.setWebp(chatMessage.getBody());
                    } else {
                        userExt.setWebp(chatMessage.getUserExt().getImage_url());
                    }
                    userExt.setImage_type(1);
                    String webname = chatMessage.getUserExt().getWebp_name();
                    // When the extension has no webp name, the message body is used as the name.
                    if (StringUtils2.isEmpty(webname)) {
                        webname = chatMessage.getBody();
                    }
                    userExt.setWebp_name(webname);
                    // The name is wrapped in brackets unless it already has both. For example
                    // "smile" becomes "[smile]", while "[smile]" and an empty name stay as they
                    // are. The extension keeps the unwrapped name, but sendWebpMessage builds a
                    // new extension from the wrapped one.
                    if (StringUtils2.isNotEmpty(webname) && (!webname.startsWith("[") || !webname.endsWith("]"))) {
                        webname = "[" + webname + "]";
                    }
                    sendWebpMessage(webname, userExt.getWebp());
                } else if (chatMessage.getCommType() == 1) {

                    String _ImgSrcUrl = chatMessage.getBody();
                    if (StringUtils2.isNotEmpty(_ImgSrcUrl)) {
                        // Remote and file URLs are first resolved to a local cache file on the io
                        // scheduler and then sent as a file with its size. Any other body is sent
                        // as is.
                        if (_ImgSrcUrl.startsWith("http://") || _ImgSrcUrl.startsWith("https://") || _ImgSrcUrl.startsWith("file://")) {//网络图片
                            Observable.create((ObservableOnSubscribe<File>) emitter -> {
                                File _ImageCache = FileDownloadUtil.getCacheFile(ChatRoomChatActivity.this, _ImgSrcUrl);
                                // When there is no cache file, nothing is emitted, so the
                                // subscriber never sends. Only the toast shows.
                                if (_ImageCache == null) {
                                    ToastUtil2.showToast("发送失败");
                                } else {
                                    emitter.onNext(_ImageCache);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
                                if (file != null) {
                                    AppLog.errorTag("ChatRoomChatActivity", "要转发的网络图缓存路径： " + file.getPath() + " 大小： " + file.length());
                                    sendUserEvent(ChatRoomChatActivity.this, file.getPath(), file.length());
                                }
                            });

                        } else {
                            sendRoomMessage(ChatRoomChatActivity.this, chatMessage.getBody(), 1, "", 0, null, false);
                        }
                    }
                }
            }
        }, 600);
    }

    public final void sendGameInvite(GameEntity.Game game) {

        MessageExt userExt = new MessageExt();
        userExt.setH5Game(game);
        sendMessageWithExt("发送了一条小游戏邀请，您当前版本暂不支持，请升级最新版本", 7, "", 0, userExt, true);
    }

    public final void showRecordView() {
        //根据按钮位置来设置按钮的位置
        int[] location = new int[2];
        int ix = 0, iy = 0;

        emojiButton.getLocationOnScreen(location);
        ix = location[0];
        iy = location[1];
        // The record button is placed relative to the emoji button's position on screen, offset 10
        // px left and 40 px up. For example, a button at (300, 1500) puts it at (290, 1460).
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ix - 10
                , iy - 40);

        actionButton.setLayoutParams(params);

        // enterAnimation must be set before this runs. It is null until then.
        enterAnimation.setDuration(300);

        // The SVGA file is parsed and started only when the view is not already playing it, so
        // repeated calls do not restart the animation.
        if (!mSvgaImageView.k()) {
            svgaParser.o("kxq_record_animation.svga", new SVGAParser.c() {
                @Override
                public void a(SVGAVideoEntity videoItem) {
                    SvgaDrawable drawable = new SvgaDrawable(videoItem);
                    getSvgaImageView(ChatRoomChatActivity.this).setImageDrawable(drawable);
                    getSvgaImageView(ChatRoomChatActivity.this).t();
                }

                @Override
                public void onError() {

                }
            });
        }
        // 显示语音按钮布局
        bottomLayout2.setVisibility(View.VISIBLE);
        audioPlayer.start();
    }

    @Override
    public void showGame(GameEntity.Game _GameBean) {

        if (!isFinishing() && !isDestroyed()) {

            hideInputAndKeyboard();
            resetBottomPanel();
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_020", "2"));
        }
        // The invite is always sent, even when the activity is finishing. The UI reset above is
        // skipped in that case.
        gameInviteSent = false;
        sendGameInvite(_GameBean);
    }

    public final void removeFragment(Fragment fragment) {
        // The back stack entry is popped before the fragment is removed.
        // executePendingTransactions applies both at once, so a caller sees the fragment gone as
        // soon as this returns.
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public final void initExpiryTimer() {
        messageExpiryTimer = new MessageExpiryTimer();
        messageExpiryTimer.setListener(new MessageExpiryTimer.ExpiryListener() {
            @Override
            public void onExpired(final ChatMessage chatMessage) {

                // 游戏过期了，需要在UI线程更改界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getMessageAdapter(ChatRoomChatActivity.this) == null) return;
                        if (chatMessage == null) return;
                        if (chatMessage.getUserExt() == null) return;
                        if (chatMessage.getUserExt().getH5Game() == null) return;
                        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                        // Only a game with status "1" is moved to status "4". Games in any other
                        // status are left alone, so a repeated expiry changes nothing.
                        if (!"1".equals(game.getGamestatus())) return;
                        game.setGamestatus("4");
                        notifyMessageListChanged(ChatRoomChatActivity.this);

                    }
                });
            }


            @Override
            public void onTick(final ChatMessage chatMessage) {

                // 在UI线程更新游戏剩余时间
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (chatMessage == null) return;

                        TextView gameTimeView = chatMessage.getGameTimeView();
                        if (gameTimeView == null) return;

                        if (getAnimController(ChatRoomChatActivity.this) != null) {
                            int count = getAnimController(ChatRoomChatActivity.this).getRemainingSeconds(chatMessage);
                            // The remaining time is shown only while it is positive, so the last
                            // value stays after the countdown ends.
                            if (count > 0) {

                                gameTimeView.setText(getAnimController(ChatRoomChatActivity.this).getRemainingSeconds(chatMessage) + "s");
                            }
                        }
                    }
                });
            }
        });

    }

    public final void playGiftAnimation(final GiftFrameLayout giftLayout, LiveGift gift) {
        giftLayout.setModel(gift);
        // Gift count and number must be numeric strings. Integer.parseInt throws on anything else.
        AnimatorSet set = giftLayout.createGiftAnimation(Integer.parseInt(gift.getGiftCount()), Integer.parseInt(gift.getGiftNum()));

        // Without an animator set, no end listener is attached, so the slot is not cleared and the
        // next gift is not pulled from here.
        if (set != null) {
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // The slot's gift is cleared before the next one is requested, so the slot
                    // reads as free when it is chosen again.
                    giftLayout.setmGift(null);
                    showNextGift(ChatRoomChatActivity.this);
                }
            });
        }
    }

    public final void showRedPacketFragment(LiveRedPacket redPacket) {

        // State 2 marks the red packet view as open. showRedPacketDetail sets it to 3.
        redPacketState = 2;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LiveRedPacketShowFragment();
        ((LiveRedPacketShowFragment) fragment).setExtraParam(roomType == 0 ? "family" : "room");
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        bundle.putSerializable("roomid", roomId);
        fragment.setArguments(bundle);
        currentFragmentTag = "LiveShowRedPacketFragment";
        // The tag and the back stack name match currentFragmentTag, so the fragment can be found
        // again and popped by that name.
        transaction.add(R.id.fl_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAirDropFailed(String airDropId, String message, int code) {
        // Each failure code maps to a stored air drop status. Unknown codes leave the status as it
        // is, but the message is still shown and the drop is removed.
        switch (code) {
            case 6001:
                updateAirDropStatus(airDropId, "3");
                break;
            case 5001:
            case 5003:
                updateAirDropStatus(airDropId, "5");
                break;
            case 5002:
                updateAirDropStatus(airDropId, "4");
                break;
            default:
                break;
        }
        ToastUtil2.showMessage(message);
        removeAirDrop(airDropId);
    }

    /**
     * 构建@用户数据
     */
    public final ChatRoomAtData buildAtData() {
        ChatRoomAtData data = new ChatRoomAtData();
        List list = new ArrayList<>();
        data.setNames(list);
        if (atUserMap != null && atUserMap.size() > 0) {
            Set<String> keys = atUserMap.keySet();
            StringBuilder ids = new StringBuilder();
            int count = 0;
            for (String key : keys) {
                // The user id is the third part of the map key. Keys without one are skipped.
                String userId = parseRoomPart(key, 2);
                if (StringUtils.isNotEmpty(userId)) {
                    String tag = "<tag url=\"obdario://userinfo?userid=useridstring&nickname=nicknamestring&open_dialog=1\">username</tag>"
                            .replace("useridstring", userId);
                    String userName = StringUtils.nullToEmpty(atUserMap.get(userId));
                    String nickname;
                    try {
                        // 去掉开头的@
                        if (userName.length() > 1 && userName.charAt(0) == '@') {
                            nickname = userName.substring(1);
                        } else {
                            nickname = userName;
                        }
                    } catch (Exception e) {
                        nickname = userName;
                    }
                    String text = tag.replace("username", userName).replace("nicknamestring", nickname);
                    // The first id gets no comma. For example, users 12 and 34 give "12","34".
                    if (count == 0) {
                        ids.append("\"" + userId + "\"");
                        count++;
                    } else {
                        ids.append(",\"" + userId + "\"");
                    }
                    list.add(atUserMap.get(userId) + "#" + text);
                    data.setIds(ids.toString());
                }
            }
        }
        return data;
    }

    public final void checkBalance() {
        float balance = CommonUtils.getBalance();
        // A negative balance skips the check. The flag is only ever set to true here and is never
        // cleared.
        if (balance >= 0.0f) {
            if (sendBean != null && sendBean.init != null) {
                // topMsgPrice is updated even when the balance is enough.
                topMsgPrice = StringUtils.toFloat(sendBean.init.topmsg_price);
                float ordinaryPrice = StringUtils.toFloat(sendBean.init.ordinary_price);
                if (balance >= 0.0f && balance < ordinaryPrice) {
                    insufficientBalance = true;
                }
            }
        }
    }

    public final void sendImage(String path, long size) {
        sendMessageWithExt("", 1, path, size, null, false);
    }

    public final void showRedPacketDetail(LiveRedPacket redPacket) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LiveRedPacketDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        fragment.setArguments(bundle);
        currentFragmentTag = "LiveRedPacketDetail";
        transaction.add(R.id.fl_container, fragment, "LiveRedPacketDetail").addToBackStack("LiveRedPacketDetail");
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
        redPacketState = 3;
    }

    public final void loadBackground() {
        // sendBean and its init must not be null here, because this check reads them without
        // guarding.
        if (StringUtils.isNotEmpty(sendBean.init.backgroud)) {
            ImageLoaderManager.getInstance().downloadBitmap(StringUtils.nullToEmpty(sendBean.init.backgroud), new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                    if (loadedImage != null) {
                        // The loaded background is blurred with radius 10 before being shown. A
                        // failed load leaves the current image in place.
                        getCloseImageView(ChatRoomChatActivity.this).setImageBitmap(ImageUtils.blur(ChatRoomChatActivity.this, loadedImage, 10));
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }
            });
        }
    }
}
