package com.obdario.chatroom.activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.binder.QuickMsgBinder;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.bean.ChatRoomAtData;
import com.obdario.common.entity.MenuData;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.HttpRequestTask;
import com.misadex.Router;
import com.misadex.ResultStringTask2;
import com.misadex.AppLog;
import com.misadex.BuglyHelper;
import com.misadex.ActionHost;
import com.misadex.ChatMessageUtil;
import com.misadex.StringUtils;
import com.misadex.AirDropListDialog;
import com.misadex.StringUtils2;
import com.misadex.PreferenceHelper2;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.ChatRoomCallback;
import com.misadex.DeviceUtils2;
import com.misadex.PanelHost;
import com.misadex.ItemBinder;
import com.misadex.GiftCostChecker;
import com.misadex.EmojiSpanHelper;
import com.misadex.EmptyUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ResourceUtils;
import com.misadex.UserSession;
import com.misadex.RensaVioEmojiManager;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.drakeet.multitype.MultiTypeAdapter;

@TypeMarker2()
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener,
        ResultCallback4, FunctionPanelFragment.FunctionItemClickListener, PanelHost.PanelCallback, ExpressPanelFragment.ExpressItemListener,
        AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks, ActionHost.ActionCallback, AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    public static ChatRoomChatActivity instance;
    public CheckBox topMsgCheckBox;
    public EditText inputEditText;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public RecyclerView recyclerView;
    public ChatReplyView replyView;
    public GiftLongPressView giftLongPressView;
    public SendBean sendBean;
    public CircleTextProgressbar countdownProgressbar;
    public AirDropListDialog airDropDialog;
    public Runnable pendingRunnable;
    public MultiTypeAdapter multiTypeAdapter;
    public View rootView;
    public Fragment giftFragment;
    public long startTime;
    public Button giftSendButton;
    public TextView countTextView;
    public int scrollState;
    public FrameLayout containerLayout;
    public ImageView audioIcon;
    public long lastTime;
    public ImageView giftImageView;
    public int roomType;
    public int visibleCount;
    public int totalCount;
    public FrameLayout topLayout;
    public FrameLayout bottomLayout;
    public TextView titleView;// 标题
    public TextView subTitleView;
    public TextView hintTextView;
    public boolean airDropOpened;
    public String currentFragmentTag;
    public int screenHeight;
    public int redPacketState = 0;// 0：无；1：红包发送
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions avatarDisplayOptions = null;
    public ChatMessage operatChatMessage = null;
    public String roomId = null;
    public List airDropItems = new ArrayList<>();
    public int giftSendNumber = 11;
    public int displayLimit = 10;
    public int firstVisibleIndex = 0;
    public int pendingCount = 0;
    public int pageSize = 20;

    /**
     * Only avatarOptions and avatarDisplayOptions are kept; the other built options are discarded.
     */
    public final void initImageOptions() {
        avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this, 3.0F))).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(180)).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        avatarDisplayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.waiting_bg).showImageOnFail(R.drawable.waiting_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.drawable.ms_call_bg).showImageOnFail(R.drawable.ms_call_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(CharSequence text, boolean isFamily) {
        // Emoji characters are first converted to emoji tags and spans flattened to plain text,
        // then sent as category 7.
        String textString = EmojiSpanHelper.spansToText(RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(text.toString()));
        sendMessage(textString, 7, "", 0L, null, isFamily);
    }

    public final void showReplyView() {
        // Returning early when the view is already visible avoids resetting the banner alpha and
        // gift state twice.
        if (replyView.getVisibility() == View.VISIBLE) {
            return;
        }
        replyView.setVisibility(View.VISIBLE);
        setBannerAlpha(0);
        setGiftPressState(0);
    }

    @Override
    public void showMenu(List<MenuData> list) {
        if (currentFragment != null && currentFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) currentFragment).updateMenus(list);
        }

    }

    public void requestRoomInfo() {
        // The room info request is skipped until sendBean and its init data are set; the numbers
        // are sent as strings.
        if (sendBean == null || sendBean.init == null) return;
        new ResultStringTask2(this).execute(firstVisibleIndex + "", sendBean.init.room_id, pendingCount + "", pageSize + "");
    }

    public final void initQuickMsgView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_quick_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F)));
        // The quick-message adapter shares the airDropItems list, so changes to that list show up
        // in this list.
        multiTypeAdapter = new MultiTypeAdapter(airDropItems);
        QuickMsgBinder quickMsgBinder = new QuickMsgBinder();
        quickMsgBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<MatchQuickMessageBean>() {
            @Override
            public void OnItemClick(View view, MatchQuickMessageBean item) {
                // A disabled quick-message list ignores taps, so a tap while it is disabled sends
                // nothing.
                if (!ChatRoomChatActivity.getRecyclerView(ChatRoomChatActivity.this).isEnabled()) {
                    return;
                }
                ChatRoomChatActivity.this.sendTextMessage(StringUtils2.nullToEmpty(item.getContent()), false);
                ChatRoomChatActivity.refreshChatState(ChatRoomChatActivity.this);
                // The flag is keyed per logged-in user and per room, so using a quick message in
                // one room does not mark it for another room or account.
                PreferenceHelper2.getInstance().putStringSync("KEY_CHATROOM_FAST_MSG_" + UserSession.getInstance().getLoginUserId() + "_" + ChatRoomChatActivity.this.roomId, "1");
            }
        });
        multiTypeAdapter.register(MatchQuickMessageBean.class, quickMsgBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }


    /**
     * 按消息类型创建并发送聊天消息
     */
    public final void sendMessage(String text, int msgcat, String amount, long time, MessageExt messageExt, boolean isFamily) {

        // Line breaks are stripped from the nickname so the sender name stays on one line; a
        // missing user info gives an empty nickname.
        String nickname = (ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getNickname() : "");
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\n", "");
        }


        // Message ids are the sender id followed by the current time in milliseconds, e.g. "1234"
        // + "1700000000000"; with no logged-in user id nothing is sent on any path.
        if (!StringUtils.isEmpty(super.userId)) {
            String message_id = super.userId + String.valueOf(System.currentTimeMillis());
            // Category 0 sends only non-empty text and skips the emoji, reply, air-drop and other
            // extension steps used for categories 7 and 11.
            if (msgcat == 0) {
                if (!StringUtils.isEmpty(text)) {
                    operatChatMessage = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                    sendChatMessage(operatChatMessage, false);
                }
            } else if (msgcat == 7 || msgcat == 11) {
                if (!StringUtils.isEmpty(text)) {

                    ChatRoomAtData atData = getAtData();
                    // The mention path runs only when the at-data has a non-empty id list;
                    // otherwise the same extension steps run on the unmodified text and the
                    // message is dispatched with an empty id string.
                    if (atData != null && StringUtils2.isNotEmpty(atData.getIds())) {
                        List<String> names = atData.getNames();
                        String mMessage = text;
                        if (StringUtils.isNotEmpty(text) && EmptyUtils.isNotEmpty(names)) {
                            // 每项形如 "原文#替换内容"，替换未被标记过的原文
                            for (int i = 0; i < names.size(); i++) {
                                String name = names.get(i);
                                if (StringUtils2.isNotEmpty(name) ) {
                                    int index = name.indexOf("#");
                                    if (index != -1) {
                                        // Each names entry is split at its first '#': the part
                                        // before it is matched literally and every occurrence is
                                        // replaced by the part after it. The lookbehind skips
                                        // occurrences directly preceded by `">`, so text already
                                        // wrapped in markup is not replaced a second time.
                                        // Matcher.quoteReplacement keeps '$' or '\' in the
                                        // replacement from being read as group references.
                                        mMessage = mMessage.replaceAll("(?<!\">)" + StringUtils.quote(name.substring(0, index)), Matcher.quoteReplacement(name.substring(index + 1)));
                                    } else {
                                        // An entry with no '#' cannot be split, so it is reported
                                        // and skipped while the loop goes on with the other names.
                                        BuglyHelper.reportException("body 为空");
                                    }
                                }
                            }
                        }
                        operatChatMessage = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, mMessage, msgcat, amount, time, 0, "send");
                        // The extension steps run after operatChatMessage is assigned, so they
                        // read and modify the message just built; building a new message after
                        // them would drop those extensions.
                        applyEmojiExt(messageExt);
                        setReplyExt(messageExt);
                        attachAirDrop(messageExt);
                        updateMessageLocation(messageExt);
                        attachH5Game(operatChatMessage, messageExt);
                        setSincereWordsExt(operatChatMessage,messageExt);
                        setRedPacketExt(operatChatMessage,messageExt);
                        dispatchMessage(operatChatMessage, false,atData.getIds(),isFamily);
                    }else {
                        operatChatMessage = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                        applyEmojiExt(messageExt);
                        setReplyExt(messageExt);
                        attachAirDrop(messageExt);
                        updateMessageLocation(messageExt);
                        attachH5Game(operatChatMessage, messageExt);
                        setSincereWordsExt(operatChatMessage,messageExt);
                        setRedPacketExt(operatChatMessage,messageExt);
                        dispatchMessage(operatChatMessage, false,"",isFamily);
                    }
                }
            } else if (msgcat == 13) {
                ChatMessage msg = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                sendChatMessage(msg, false);
            } else if (msgcat == 14) {
                // Only category 14 checks sendBean and sendBean.init before building; the other
                // branches read sendBean.init.room_id directly.
                if (sendBean != null && sendBean.init != null) {
                    ChatMessage msg = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                    sendChatMessage(msg, false);
                }
            } else if (msgcat == 15) {
                ChatMessage msg = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                sendChatMessage(msg, false);
            }
            else {
                operatChatMessage = ChatMessageUtil.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                // For category 1 with an extension, the body becomes the webp source and the image
                // fields move into a UserExt with image type 2.
                if (msgcat == 1 && messageExt != null) {
                    UserExt userExt = new UserExt();
                    userExt.setWebp_name(messageExt.getWebp_name());
                    operatChatMessage.setBody(messageExt.getWebp());
                    userExt.setImage_type(2);
                    userExt.setImage_id(messageExt.getImage_id());
                    userExt.setImage_md5(messageExt.getImage_md5());
                    operatChatMessage.setUserExt(userExt);
                }
                sendChatMessage(operatChatMessage, false);
            }
        }
    }





    public final void showRedPacketSend() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment sendRedFragment = new LiveRedPacketSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", roomId);

        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        // Without sendBean both minimum values default to "100"; when sendBean is present its init
        // field is read without a null check.
        liveRoomInfo.setMingold(sendBean == null ? "100" : sendBean.init.mingold);
        liveRoomInfo.setMinnum(sendBean != null ? sendBean.init.minnum : "100");
        bundle.putSerializable("liveRoomInfo", liveRoomInfo);
        // The red-packet sender receives a fixed user number of 40.
        int maxTargetCount = 40;
        bundle.putInt("userNum", maxTargetCount);
        // Air-drop mode is tagged as "family" just like a family room, so both use the same origin
        // value.
        bundle.putString("putpackets_comefrom", (isFamilyRoom() || airDropOpened) ? "family" : "room");
        sendRedFragment.setArguments(bundle);
        currentFragmentTag = "LiveSendRedPacketFragment";
        // The fragment is added to the back stack under the same tag, so back navigation removes
        // it; the commit allows state loss so it still goes through after state has been saved.
        transaction.add(R.id.fl_container, sendRedFragment, "LiveSendRedPacketFragment").addToBackStack(currentFragmentTag);
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
        // A red packet state of 1 records that the send panel is showing.
        redPacketState = 1;
    }


    @Override
    public void showAirDrop(CallAirDropBean bean) {
        // Any open air-drop dialog is dismissed before a null bean is checked, so a null bean
        // still closes the dialog.
        if (airDropDialog != null) {
            airDropDialog.dismiss();
        }
        if (bean == null) return;
        AirDropEntity entity = new AirDropEntity();
        entity.setAirdrop_id(bean.getAirdrop_id());
        entity.setAirship_slogan(bean.getAirship_slogan());
        entity.setDelay_time(bean.getDelay_time());
        entity.setExpire_time(bean.getExpire_time());
        entity.setOpen_time(bean.getOpen_time());
        entity.setLevel(bean.getLevel());
        entity.setName(bean.getName());
        entity.setGender_limit(bean.getGender_limit());
        entity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        entity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        //时间类型是0，表示直接打开
        if ("0".equals(bean.getTime_set())) {
            entity.setStatus("2");
        } else {
            entity.setStatus("1");
        }
        sendAirDropCall(entity);
        // An immediately opened drop is marked played and clickable and its gift is sent right
        // after the call message.
        if ("2".equals(entity.getStatus())) {//直接打开
            entity.setPlayed(true);
            entity.setClickable(true);
            sendAirDropGift(entity, false, false);
        }
        addAirDrop(entity);
    }


    public final int getCursorPosition(EditText inputEditText) {
        return inputEditText.getSelectionStart();
    }


    public final void initGiftView() {
        giftLongPressView = (GiftLongPressView) findViewById(R.id.fl_live_gift_right_down);
        giftSendButton = (Button) findViewById(R.id.btn_gift_right_down);
        // The check tests the live config but reads the room config; both default values stay (11
        // gifts, 10) when the config is absent.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            giftSendNumber = ApplicationBase.getAfterBean().getSend_gift_conf().room.getNum();
            displayLimit = ApplicationBase.getAfterBean().getSend_gift_conf().room.getTime();
            AppLog.debugTag("ChatRoomChatActivity", "sendGiftNumber:" + giftSendNumber + ",sendGiftDelay:" + displayLimit);
        }
        giftLongPressView.setLongPressListener(new GiftLongPressView.LongPressListener() {

            @Override
            public void onLongPress() {
                ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, true);
                // A zero count or zero delay disables long-press sending, and the pressed flag is
                // cleared again.
                if (ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this) == 0 || ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this) == 0) {
                    ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                    return;
                }
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment instanceof GiftCommonFragment) {
                    // A pending gold-shortage prompt or an already-sent callback stops the repeat,
                    // so a long press does not keep sending after the first failure.
                    if (((GiftCommonFragment) giftFragment).goldNotEnoughShown) {
                        ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                        return;
                    }
                    ((GiftCommonFragment) giftFragment).setDefaultNumber(((GiftCommonFragment) giftFragment).getSendCount());
                } else {
                    if (((GiftChatRoomFragment) giftFragment).callbackSent) {
                        ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                        return;
                    } else {
                        ((GiftChatRoomFragment) giftFragment).setDefaultGiftCount(((GiftChatRoomFragment) giftFragment).getGiftCount());
                    }
                }
                // The first automatic send is scheduled after the delay rather than sent at once,
                // so a short press that is cancelled sends nothing extra.
                ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).postDelayed(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this), ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this));
            }

            @Override
            public void onPressCanceled() {
                ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                // Removing the pending runnable ends the repeat chain, and the count is reset to
                // the default saved at press start.
                ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).removeCallbacks(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this));
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).setSendCount(((GiftCommonFragment) giftFragment).getDefaultNumber());
                    if (ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this) != null) {
                        ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this).setText("x" + ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).getSendCount());
                    }
                } else {
                    ((GiftChatRoomFragment) giftFragment).setGiftCount(((GiftChatRoomFragment) giftFragment).getDefaultGiftCount());
                    if (ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this) != null) {
                        ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this).setText("x" + ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).getGiftCount());
                    }
                }
            }

            @Override
            public void onClick() {
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment == null) {
                    return;
                }
                if (giftFragment instanceof GiftChatRoomFragment) {
                    ((GiftChatRoomFragment) giftFragment).callbackSent = false;
                    ((GiftChatRoomFragment) giftFragment).handleSend();
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                } else if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).goldNotEnoughShown = false;
                    ((GiftCommonFragment) giftFragment).canSendGift();
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                }
            }
        });
        countdownProgressbar = (CircleTextProgressbar) findViewById(R.id.layout_gift_intouch);
        giftImageView = (ImageView) findViewById(R.id.img_gift);
        hintTextView = (TextView) findViewById(R.id.tv_x);
        countdownProgressbar.setVisiableType(1);
        countdownProgressbar.setCallBack(giftCallback);
        // The countdown length comes from the per-scene limit for "chat_room".
        countdownProgressbar.setTimeMillis(GiftCostChecker.getInstance().getLimit("chat_room"));
        countdownProgressbar.setProgressLineWidth(8);
        countdownProgressbar.setOutLineWidth(8);
        countdownProgressbar.setOutLineColor(ResourceUtils.getColor(R.color.translucent_white_40));
        countdownProgressbar.setProgressColor(ResourceUtils.getColor(R.color.live_right_gift_process));


        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                AppLog.logDetail("ChatRoomChatActivity", "送礼物", "run 长按触发" + ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this) + "毫秒之后发送礼物一次，一次发礼物" + ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this) + "个");
                // The runnable reposts itself after each send only while the press flag is set,
                // which makes a repeating send loop that stops when the press is cancelled.
                if (ChatRoomChatActivity.isMedalShowing(ChatRoomChatActivity.this)) {
                    Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                    if (giftFragment instanceof GiftCommonFragment) {
                        ((GiftCommonFragment) giftFragment).setSendCount(String.valueOf(ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this)));
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).canSendGift();
                    } else {
                        ((GiftChatRoomFragment) giftFragment).setGiftCount(String.valueOf(ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this)));
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).handleSend();
                    }
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                    ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).postDelayed(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this), ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this));
                }
            }
        };
    }


    public void sendChatMessage(ChatMessage msg, boolean isResend) {
        dispatchMessage(msg, isResend, "", false);
    }


    public final void hideInputPanel() {
        titleView.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        topMsgCheckBox.setVisibility(View.GONE);
        audioIcon.setImageResource(R.drawable.selector_keyboard_open);
        // inputEditText is used on the line above before this null check, so the check cannot stop
        // a failure on that line.
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }


    @Override
    public void onExpressionSelected(int type, ExpressionImageInfo info) {
        if (1 == type) {
            if ("-1".equals(info.faceId)) {
                Router.getInstance().build("/app/ExpressManagerActivity").navigation();
            } else {
                AppLog.debugTag("ChatRoomChatActivity", "发送图片：" + info.faceUrl);
                sendExpressionImage(info.faceUrl, info.faceId, info.fileMd5);
            }
        }
    }


    public final void requestAirDrop(String airDropId,String airDropTime) {
        // Request type 81 with a flag that is true only when roomType is 2.
        new HttpRequestTask(this, 81, roomType == 2).execute(sendBean.init.room_id, airDropId,airDropTime);
    }

}
