/*
 * Shows a dialog for one gift and sends it to a single user, a chat-room group or live-room
 * members. onCreate reads the gift, receiver and mode from intent extras, derives memberCount,
 * chooses which buttons to show by sendType, then calls setSendNumber; that method drives
 * updateGiftPrice and rebuilds the send-button label. A send click routes by sendType to
 * sendGiftToChat (type 3) or sendGiftLive (other types except 5), or to sendBlindBoxGift for
 * blind-box gifts. The two send methods start SendGiftIntentService and/or broadcast
 * GIFT_LIVE_SEND, save the chosen count and finish. The presenter fetches blind-box data and
 * reports back through onGiftLoaded, onGiftSubmit and onRequestFailed, while gift, giftNumber and
 * memberCount are the state the send paths share.
 */
package com.obdario.chat.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.makx.liv.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.live.entity.AccostInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.IntimacyPresenter;
import com.misadex.GiftSendManager;
import com.misadex.BroadcastActions;
import com.misadex.TextUtil2;
import com.misadex.KeyboardUtil;
import com.misadex.GiftDetailView;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.BroadcastSender;
import com.misadex.TextSizeSpan;
import com.misadex.NumberDialog;
import com.misadex.CommonUtils;
import com.misadex.GiftCostChecker;
import com.misadex.ApiError;
import com.misadex.ChatPresenter;
import com.misadex.AppInfo2;
import com.misadex.ObjectUtils;
import com.misadex.MessageUtils;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;

public class GiftDetailActivity extends BaseActivity implements GiftDetailView {

    /**
     * 送礼类型对应的按钮文字
     * 1  送出(默认)
     * 2  继续赠送
     * 3  回赠
     * 4  我也要送
     */
    public static final SparseIntArray sendButtonTexts;
    static {
        //赠送按钮文字映射
        sendButtonTexts = new SparseIntArray();
        // Keys are sendType values. Lookups pass send_gift_button_text_1 as the fallback, so an
        // unmapped sendType shows the default label. Key 5 also has its own label here.
        sendButtonTexts.put(1, R.string.send_gift_button_text_1);
        sendButtonTexts.put(2, R.string.send_gift_button_text_2);
        sendButtonTexts.put(3, R.string.send_gift_button_text_3);
        sendButtonTexts.put(4, R.string.send_gift_button_text_4);
        sendButtonTexts.put(5, R.string.send_gift_button_text_5);
    }
    /**
     * 送礼类型
     * 1  送出（默认）
     * 2  继续赠送
     * 3  回赠
     * 4  我也要送
     * 5  显示礼物总数，点击按钮直接关闭
     */
    public int sendType = 1; // 默认为送出
    /**
     * Read only by sendBlindBoxGift: in chat-room mode, 0 selects the scene "family" and any other
     * value selects "roomchat".
     */
    public int fromType = 0;

    /**
     * Receiver id from the receiver_id extra. In room mode it may hold JSON-array text or a comma
     * list, which onCreate counts into memberCount; sendGiftLive strips its first and last
     * character before giving it to the service.
     */
    public String userId;
    public String blogId;
    public Gift gift;
    /**
     * Chosen count as a decimal string, written only by setSendNumber. The send paths parse it
     * with Integer.parseInt, and the broadcasts send "1" instead when it is empty or "0".
     */
    public String giftNumber;
    /**
     * Assigned only through setPresenter. loadBlindBoxInfo and sendBlindBoxGift call it directly,
     * so it must be set before either runs; onDestroy releases it.
     */
    public IntimacyPresenter presenter;
    /**
     * onCreate assigns the to_nickname extra here unconditionally. The chat-room branch of
     * sendGiftToChat only sends when this value is non-empty.
     */
    public String toNickname = "未知用户";
    public String toAvatar = "";
    public String memberNum;
    /**
     * Receiver count. onCreate derives it only when both roomId and userId are set, so otherwise
     * it stays 0. updateGiftPrice multiplies by it only when it is above 1, and setSendNumber
     * shows it in the room button label.
     */
    public int memberCount;
    public String roomId;
    /**
     * Passed to the service for room sends, with null mapped to "".
     */
    public String checkedAllType = "";
    public boolean sendAccostGift = false;
    public boolean fromChatroom = false;
    /**
     * Static hand-off for a receiver id when the launching intent carries none. onCreate reads it
     * and then always clears it, so one stored value serves at most one opening.
     */
    public static String pendingReceiverId;
    /**
     * 为 true 时按钮显示回赠，否则显示我也要送
     */
    public boolean sendMe = false;

    public View editPanel; // 手动输入购买数量的输入框区域
    public EditText numberEditText; // 手动输入数量的输入框
    public TextView chooseNumText; // 选择数量的按钮
    public LinearLayout chooseNumLayout; //选择数量的布局
    public TextView giftScoreText; // 显示礼物积分等信息的文本
    /**
     * Created on the first showNumberDialog call and reused after that.
     */
    public NumberDialog numberDialog;
    public RelativeLayout systemGiftLayout;
    public RelativeLayout giftLayout;
    public TextView systemGiftDesc;
    public Button sendButton; // 礼物按钮
    public LinearLayout newSendBtnBox;
    public Button sendButtonAlt; // 礼物按钮 新样式
    public Button askButton; // 求礼物按钮
    public boolean fromNewChatGiftShop = false;//是否是从新私聊页来的礼物列表
    public boolean fromAskForGiftMessage = false;//是否是从求礼物消息气泡中跳转而来的
    /**
     * Starting count. With sendType 5 it is displayed as the gift total instead of being chosen.
     */
    public int giftTotal = 0;
    /**
     * When true, the chat-room title leaves out the receiver name and reportGiftReceive broadcasts
     * the gift animation and the local receive event.
     */
    public boolean playNormalAnim = false;
    public String keyComefrom = "";
    public String giftScene;
    /**
     * Kept so that onDestroy can cancel the infinitely repeating rotation.
     */
    private ObjectAnimator bgAnimator;

    public GiftDetailActivity() {
        new UserConstants();
    }

    /**
     * Blocks a send during a paid audio call when the coins are too few. It subtracts
     * GiftCostChecker.computeCost(callFee) from goldCoin and compares the rest with price times
     * giftNumber. Example: goldCoin 100, computed cost 30, price 20, count 4 gives 70 < 80, so it
     * shows the recharge dialog and returns true. When callFee is 0 or below, it returns false.
     */
    private boolean handleAudioChatEvent(double goldCoin) {
        // 计算礼物价格
        AppLogs.e("GiftDetailActivity","AudioChatService.goldcoin==="+ AudioChatService.callFee);
        double callFee = AudioChatService.callFee;
        if (callFee > 0 && goldCoin - Double.valueOf(GiftCostChecker.computeCost(callFee)) < StringUtils.parseDouble(gift.getPrice()) * StringUtils.parseInt(giftNumber)) {
            CommonUtils.showRechargeDialogWithText(GiftDetailActivity.this, "");
            return true;
        }
        return false;
    }

    /**
     * Spins the view one full turn every 3 seconds at constant speed until onDestroy cancels
     * bgAnimator.
     */
    private void startBgAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"rotation",0f,90f,180f,270f,360f);
        bgAnimator = animator;
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    /**
     * Reads all extras first, then binds views. The layout choices and setSendNumber below depend
     * on gift, sendType, roomId and memberCount already being set. The gift extra is required,
     * because its image and name are read directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ChatPresenter(this);
        memberNum = getIntent().getStringExtra("member_num");
        userId = getIntent().getStringExtra("receiver_id");
        // An empty receiver_id falls back to the static pendingReceiverId. Clearing it right after
        // means a later opening cannot pick up a stale id.
        if (StringUtils.isEmpty(userId) && !StringUtils.isEmpty(pendingReceiverId)) {
            userId = pendingReceiverId;
        }
        pendingReceiverId = null;
        giftScene = getIntent().getStringExtra("giftScene");
        keyComefrom = getIntent().getStringExtra("key_comefrom");
        toNickname = getIntent().getStringExtra("to_nickname");
        toAvatar = getIntent().getStringExtra("to_avatar");
        blogId = getIntent().getStringExtra("blog_id");
        gift = (Gift) getIntent().getSerializableExtra("gift");
        sendAccostGift = getIntent().getBooleanExtra("isSendAccostGift", false); // 判断聊天页送礼邀约
        checkedAllType = getIntent().getStringExtra("isCheckedAllType");
        giftTotal = getIntent().getIntExtra("gift_total",0);
        roomId = getIntent().getStringExtra("room_id");
        fromChatroom = getIntent().getBooleanExtra("fromChatroom", false);
        sendMe = getIntent().getBooleanExtra("sendMe", false);
        fromType = getIntent().getIntExtra("from_type", 0);
        playNormalAnim = getIntent().getBooleanExtra("KEY_PLAY_NORMAL_ANIM", false);
        // Receiver count, tried in this order: a positive member_num; a userId that looks like a
        // JSON array, counted by its length; a comma list, counted by its pieces minus one when
        // the first piece is empty. Example: ",12,34" splits to ["", "12", "34"], giving 2. A
        // trailing comma adds nothing, because split drops trailing empty pieces. Parse errors are
        // swallowed and leave memberCount at 0.
        if (!StringUtils.isEmpty(roomId) && !StringUtils.isEmpty(userId)) {//获取用户数量
            try {
                if (!StringUtils.isEmpty(memberNum) && TextUtil2.parseInt(memberNum) > 0) {
                    memberCount = TextUtil2.parseInt(memberNum);
                } else if (StringUtils.nullToEmpty(userId).contains("[") && StringUtils.nullToEmpty(userId).contains("]")){
                    JSONArray ids = new JSONArray(userId);
                    memberCount = ids.length();
                } else if (StringUtils.nullToEmpty(userId).contains(",")) {
                    String[] userIds = StringUtils.nullToEmpty(userId).split(",");
                    if(ObjectUtils.isNotEmpty(userIds)) {
                        memberCount = userIds.length;
                        if(StringUtils.isEmpty(userIds[0])) {
                            memberCount--;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // A missing or non-positive gift_total falls back to the last count saved by a send path,
        // defaulting to 1.
        if(giftTotal <= 0){
            giftTotal = PrefsUtils.getInt("last_sended_gift_number",1);
        }
        
        if(!UserSession.autoLoginEnabled) {
            disableTranslucentStatusBarEffects();
        }
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_giftdetail);

        editPanel = findViewById(R.id.editTextPanel);
        numberEditText = (EditText) findViewById(R.id.editText);
        chooseNumText = (TextView) findViewById(R.id.chooseNumButton);
        chooseNumLayout= (LinearLayout) findViewById(R.id.chooseNumButton_layout);
        giftScoreText = (TextView) findViewById(R.id.gift_score);
        systemGiftLayout = findViewById(R.id.rl_system_gift);
        giftLayout = findViewById(R.id.rl_gift);
        systemGiftDesc = findViewById(R.id.system_gift_desc);

        View giftDialogView = findViewById(R.id.giftDialogView);
        // The click listener makes the dialog view consume its own touches. A tap on the card
        // therefore only closes the count input and does not reach the scroll view's close handler
        // below.
        giftDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPanel.getVisibility() == View.VISIBLE) {
                    hideInputPanel();
                }
            }
        });
        ScrollView giftDialogScrollView = findViewById(R.id.giftDialogScrollView);
        updateSystemGiftView();
        // A press outside the card first dismisses an open count input, and only a second press
        // closes the activity. Returning false leaves the event to normal handling.
        giftDialogScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (editPanel.getVisibility() == View.VISIBLE) {
                        hideInputPanel();
                        return false;
                    }
                    finish();
                }
                return false;
            }
        });

        // The view returned by getRootView must be an AutoHeightLayout, or this cast fails. The
        // listener repositions the dialog when the keyboard for the count input opens or closes.
        AutoHeightLayout rootLayout = (AutoHeightLayout) getRootView();
        View stubLayout = findViewById(R.id.stubView);
        rootLayout.setAutoHeightLayoutView(stubLayout);
        rootLayout.setOnResizeListener2(new GiftResizeListener(this, giftDialogView, giftDialogScrollView));

        ImageView giftImageView = findViewById(R.id.gift_pic_iv);

        ImageLoader.getInstance().displayImage(gift.getImage(), giftImageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build());
        // Mode from the type extra, defaulting to 1.
        sendType = getIntent().getIntExtra("type", 1);
        String giftName = gift.getName();
        // Example with name "Rose", total 3 and nickname "Amy": in a chat room it shows "Rose" +
        // "x3" when playNormalAnim is set, otherwise "送给AmyRosex3". Outside chat rooms, type 3
        // uses the receive-format string.
        if (fromChatroom) {
            if (playNormalAnim) {
                ((TextView)findViewById(R.id.gift_name)).setText(giftName+"x"+giftTotal);
            } else {
                ((TextView)findViewById(R.id.gift_name)).setText("送给"+toNickname+giftName+"x"+giftTotal);
            }
        } else {
            ((TextView)findViewById(R.id.gift_name)).setText(sendType == 3 ? getString(R.string.format_receive_gift_name_text, giftName) : giftName);
        }
        //判断盲盒显示
        if(MessageUtils.hasBlindBox(gift) && MessageUtils.isLuckyBoxGiftLabel())
            findViewById(R.id.blind_box_tip).setVisibility(View.VISIBLE);
        else findViewById(R.id.blind_box_tip).setVisibility(View.GONE);

        sendButton = findViewById(R.id.gift_btn);
        sendButton.setText(sendButtonTexts.get(sendType, R.string.send_gift_button_text_1));
        TextView giftNumTextView = findViewById(R.id.giftNumTextView);
        // Type 5 shows the total, and type 3 outside chat rooms shows the rebate tip. Type 3
        // inside a chat room makes the view visible but keeps its layout text. For types 3 and 5
        // the count chooser appears only in chat rooms; INVISIBLE keeps its space in the layout.
        if (sendType == 5) {
            giftNumTextView.setText(getString(R.string.format_gift_total_text, giftTotal));
        } else if (sendType == 3 && !fromChatroom) {
            giftNumTextView.setText(R.string.rebate_tip);
        }
        if (sendType == 5 || sendType ==3) {
            giftNumTextView.setVisibility(View.VISIBLE);
            if(fromChatroom) {
                chooseNumLayout.setVisibility(View.VISIBLE);
            } else {
                chooseNumLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            giftNumTextView.setVisibility(View.INVISIBLE);
            chooseNumLayout.setVisibility(View.VISIBLE);
        }
        // Types 2 and 3 ask the presenter for blind-box data. onGiftLoaded then replaces gift and
        // reapplies the count, so the presenter must already be set at this point.
        if(sendType ==3 || sendType == 2) {//继续赠送和回赠显示盲盒礼物价格
            loadBlindBoxInfo();
        }

        // Sets the initial count and rebuilds the button label, overwriting the label set above.
        // It runs before the accost and ask-for-gift overrides below, so those labels are the ones
        // shown.
        setSendNumber(giftTotal+"");

        // Accost mode hides the count chooser and replaces the button's click handling. The button
        // no longer sends; it shows the active chat's accost info and closes. With no active chat
        // the click does nothing, and when checkSelfGift(userId) is true it returns at once.
        if (sendAccostGift) {
            chooseNumLayout.setVisibility(View.GONE);
            sendButton.setText("继续心动");
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GiftSendManager.getInstance().checkSelfGift(userId)) {
                        return;
                    }
                    if (NewChatBaseActivity.activeChat != null) {
                        AccostInfo accostInfo = NewChatBaseActivity.activeChat.accostInfo;
                        if (accostInfo != null) {
                            NewChatBaseActivity.activeChat.showAccostInfo(accostInfo);
                        }
                        finish();
                    }
                }
            });
        }

        newSendBtnBox = findViewById(R.id.new_send_btn_box);
        fromNewChatGiftShop = getIntent().getBooleanExtra("from_newchat_giftshop", false);
        fromAskForGiftMessage = getIntent().getBooleanExtra("fromAskForGiftMessage", false);
        // Splits the single button into a send button and an ask button. The send button goes
        // through the same onClick, where gift_btn1 is treated like gift_btn. The ask button reads
        // giftNumber at click time, so it uses the last chosen count. It then closes the gift shop
        // through a local broadcast and finishes.
        if(fromNewChatGiftShop && "1".equals(gift.getAllow_ask())) {//新私聊礼物列表礼物询问
            sendButton.setVisibility(View.GONE);
            sendButtonAlt = findViewById(R.id.gift_btn1);
            sendButtonAlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GiftDetailActivity.this.onClick(view);
                }
            });
            askButton = findViewById(R.id.gift_btn2);
            newSendBtnBox.setVisibility(View.VISIBLE);
            askButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NewChatBaseActivity.activeChat != null) {
                        NewChatBaseActivity.activeChat.sendAskMessage(gift.getAsk_message(),
                                StringUtils.parseInt(giftNumber), gift);
                    }
                    LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(BroadcastActions.GIFT_SHOP_CLOSE));
                    finish();
                }
            });
        }

        // setSendNumber repeats this override, so later count changes keep the label.
        if(fromAskForGiftMessage) {//求礼物消息场景下直接送
            sendButton.setText("赠送");
        }

        //聊天页尚无搭讪信息时刷新一次
        if(NewChatBaseActivity.activeChat != null) {
            // In accost mode a chat without accost info refreshes it now, so the continue button
            // has info to show when clicked.
            if(NewChatBaseActivity.activeChat.accostInfo == null && sendAccostGift) {
                NewChatBaseActivity.activeChat.refreshAccost();
            }
        }

        // Rotates the background behind the gift image until onDestroy.
        startBgAnimation(findViewById(R.id.gift_pic_iv_bg));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinitely repeating animator, which would otherwise keep running
        // on the view after the activity ends.
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if(presenter != null) {
            presenter.release();
        }
    }

    /**
     * 显示赠送弹窗中盲盒礼物价格
     */
    public final void applyBlindBoxPrice() {
        // Appends "盲盒" and the diamond price to the current label, so the label must already be
        // set. setSendNumber resets the label before each call, so the suffix is added once.
        // Example: label "继续赠送" with price 50 becomes "继续赠送盲盒 (50钻石)". The first span covers the
        // text up to, but not including, the space at 18dp; the price part is 13dp.
        if(MessageUtils.hasBlindBox(gift)) {
            if(gift != null && StringUtils2.isNotEmpty(gift.getBlind_box_price())) {
                try {
                    String sendBtnText = sendButton.getText().toString();
                    String priceText = sendBtnText + "盲盒"+" ";
                    String diamondPrice = "("+gift.getBlind_box_price()+"钻石)";
                    int startIndex = priceText.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(priceText + diamondPrice);
                    builder.setSpan(new TextSizeSpan(DeviceUtils2.dpToPx(this, 18.0F)), 0, startIndex - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TextSizeSpan(DeviceUtils2.dpToPx(this, 13.0F), 0.5f), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sendButton.setText(builder);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 点击事件监听
     */
    public void onClick(final View v) {
        // The coin balance is read once per click and passed to the send paths, which compare it
        // with price times count.
        double goldCoin = CommonUtils.getGoldCoinDouble();
        switch (v.getId()) {
            case R.id.chooseNumButton_layout: // 选择数量的按钮
                showNumberDialog();
                break;
            case R.id.confirmButton: // 数量对话框的确定按钮
                // Only a positive whole number is applied. The round trip through parseInt drops
                // leading zeros, e.g. "007" becomes "7".
                String numText = numberEditText.getText().toString();
                if (!"".equals(numText) && Integer.parseInt(numText) > 0) {
                    setSendNumber(String.valueOf(Integer.parseInt(numText)));
                    hideInputPanel();
                } else {
                   // 未填写有效的数字，不作处理
                }
                break;
            case R.id.gift_btn: // 送礼按钮
            case R.id.gift_btn1: // 送礼按钮 新样式
                AppLog.logDetail("GiftDetailActivity", "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:"+sendType);
                // Type 3 sends through sendGiftToChat and type 5 only closes; every other type
                // uses sendGiftLive. Blind-box gifts go through sendBlindBoxGift in both sending
                // cases, and checkSelfGift(userId) being true stops the send.
                switch (sendType) {
                    case 3: // 回赠
                        if (GiftSendManager.getInstance().checkSelfGift(userId)) {
                            return;
                        }
                        if(MessageUtils.hasBlindBox(gift)) {//发送盲盒礼物调用发送盲盒礼物接口
                            sendBlindBoxGift();
                        } else {
                            sendGiftToChat(goldCoin, gift);
                        }
                        break;
                    case 5:
                        finish();
                        break;
                    default: // 其它
                        if (GiftSendManager.getInstance().checkSelfGift(userId)) {
                            return;
                        }
                        if(MessageUtils.hasBlindBox(gift)) {//发送盲盒礼物调用发送盲盒礼物接口
                            sendBlindBoxGift();
                        } else {
                            sendGiftLive(goldCoin, gift);
                        }
                        break;
                }
                break;
            case R.id.gift_close: // 关闭
                finish();
                break;
        }
    }

    /**
     * 请求发送礼物
     */
    public final void sendGift(final Gift gift) {
        // Entry point for onGiftSubmit, with a fresh balance. Unlike onClick it skips the self and
        // blind-box checks, and it sends type 5 through sendGiftLive.
        double goldCoin = CommonUtils.getGoldCoinDouble();

        if(sendType != 3){
            sendGiftLive(goldCoin, gift);
        }else{
            sendGiftToChat(goldCoin, gift);
        }
    }

    /**
     * 回赠类型的送礼
     * @param goldCoin 当前用户金币
     * @param gift 送出的礼物
     */
    public final void sendGiftToChat(double goldCoin, final Gift gift) {
        // The blind-box image is cleared first and put back only right before each GIFT_LIVE_SEND
        // broadcast is built. The service start in the non-room branch therefore runs while it is
        // still cleared, and the early returns below leave it cleared.
        String bbImageUrl = gift.getBlind_box_image();
        gift.setBlind_box_image("");//清空盲盒图片
        // Chat-room flow: network check, audio-fee check, then either a room broadcast carrying
        // receiver details, or, without a room, a branch on indexFrom.
        if (fromChatroom) {
            if (!AppInfo2.checkNetwork(true)) {
                ToastHelper.getInstance().showToast(GiftDetailActivity.this, "网络不可用");
                return;
            }
            if (handleAudioChatEvent(goldCoin)) return;
            if (!StringUtils.isEmpty(roomId)) {
                // Without a receiver id or nickname nothing is broadcast, but the count is still
                // saved and the activity still finishes below.
                if (gift !=null && StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(toNickname)) {
                    final String receiverId = userId;
                    if (StringUtils2.isNotEmpty(bbImageUrl)) {
                        gift.setBlind_box_image(bbImageUrl);
                    }
                    Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                    intent.putExtra("gift", gift);
                    intent.putExtra("receiveid", receiverId);
                    intent.putExtra("receiveName", toNickname);
                    intent.putExtra("receiveAvatar", toAvatar);
                    intent.putExtra("indexFrom", 1);
                    if(StringUtils2.isNotEmpty(giftScene)) {
                        intent.putExtra("giftScene", giftScene);
                    }
                    // Count for the broadcast. Example: giftNumber "" or "0" sends "1", and "5"
                    // sends "5".
                    intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                    ApplicationBase.instance.sendBroadcast(intent);
                    setResult(2000);
                    reportGiftReceive(gift);
                }
            } else{
                // A gift with indexFrom 10 is only broadcast, with no service call. After finish
                // it closes the shop and the notice below.
                if (gift != null && gift.getIndexFrom() == 10) {
                    if (StringUtils2.isNotEmpty(bbImageUrl)) {
                        gift.setBlind_box_image(bbImageUrl);
                    }
                    Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                    intent.putExtra("gift", gift);
                    if(StringUtils2.isNotEmpty(giftScene)) {
                        intent.putExtra("giftScene", giftScene);
                    }
                    intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                    ApplicationBase.instance.sendBroadcast(intent);
                } else {
                    startService(new Intent(this, SendGiftIntentService.class)//送礼物后台
                            .putExtra("gift", gift)
                            .putExtra("userId", userId)
                            .putExtra("mBlog_id", blogId)
                            .putExtra("gift_number", giftNumber)
                            .putExtra("key_comefrom", keyComefrom)
                    );
                    // Result 4000 is set unless the gift shop came from the new chat page and the
                    // anim_type is "0" or "1". Example: the shop flag set with anim "2" still sets
                    // it.
                    if (!fromNewChatGiftShop || (!gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1"))) {
                        setResult(4000);
                    }
                    if (StringUtils2.isNotEmpty(bbImageUrl)) {
                        gift.setBlind_box_image(bbImageUrl);
                    }
                    Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                    intent.putExtra("gift", gift);
                    intent.putExtra("indexFrom", 1);
                    if(StringUtils2.isNotEmpty(giftScene)) {
                        intent.putExtra("giftScene", giftScene);
                    }
                    intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
            // Saved so that the next opening without gift_total starts from this count. giftNumber
            // must be a parsable integer here.
            PrefsUtils.putInt("last_sended_gift_number", Integer.parseInt(giftNumber));
            // finish does not end this method, so the broadcasts below still run after it.
            finish();

            if (gift != null && gift.getIndexFrom() == 10) {
                LocalBroadcastManager localBunbroadcastManager = LocalBroadcastManager
                        .getInstance(ApplicationBase.instance);
                Intent intent = new Intent(BroadcastActions.GIFT_SHOP_CLOSE);
                localBunbroadcastManager.sendBroadcast(intent);

                Intent closeNoticeIntent = new Intent(BroadcastActions.CLOSE_NOTICE);
                closeNoticeIntent.putExtra("index", 1);
                ApplicationBase.instance.sendBroadcast(closeNoticeIntent);

            } else {
                // The link animation is sent only when the balance covers the cost. Example:
                // balance 50, price 10, count 6 gives 50 < 60, so nothing is sent.
                if (goldCoin < Double.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber)) {
                    return;
                }
                Intent linkAnimationIntent = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
                linkAnimationIntent.putExtra("process", 200);
                ApplicationBase.instance.sendBroadcast(linkAnimationIntent);
            }
        }else {
            // Outside chat rooms the service is always started. A short balance only closes the
            // dialog, and otherwise the send and link-animation broadcasts follow. If the price
            // cannot be parsed, giftPrice stays 0 and the broadcast branch runs.
            if (handleAudioChatEvent(goldCoin)) return;
            gift.setIndexFrom(1);
            startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class)
                    .putExtra("gift", gift).putExtra("userId", userId)
                    .putExtra("mBlog_id", blogId)
                    .putExtra("gift_number", giftNumber)
                    .putExtra("key_comefrom", keyComefrom)
            );
            double giftPrice = 0;
            try {
                giftPrice = Double.parseDouble(gift.getPrice())* Integer.parseInt(giftNumber);
            } catch (Exception e) {
            }
            if (goldCoin < giftPrice) {
                finish();
            } else {
                if(StringUtils2.isNotEmpty(bbImageUrl)) {
                    gift.setBlind_box_image(bbImageUrl);
                }
                Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                intent.putExtra("gift", gift);
                intent.putExtra("indexFrom",1);
                if(StringUtils2.isNotEmpty(giftScene)) {
                    intent.putExtra("giftScene", giftScene);
                }
                intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                ApplicationBase.instance.sendBroadcast(intent);
                Intent linkAnimationIntent = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
                linkAnimationIntent.putExtra("process", 200);
                ApplicationBase.instance.sendBroadcast(linkAnimationIntent);
                finish();
            }
        }
    }

    /**
     * 非回赠类型的送礼
     * @param goldCoin 当前用户金币
     * @param gift 送出的礼物
     */
    public final void sendGiftLive(double goldCoin, final Gift gift) {
        // Sends every type except 3 and 5, after the network and audio-fee checks. With a room it
        // sends to room members, through a broadcast in chat rooms or through the service
        // otherwise. Without a room it branches on indexFrom, like sendGiftToChat.
        AppLog.logDetail("GiftDetailActivity", "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:"+sendType);
        final String bbImageUrl = gift.getBlind_box_image();
        gift.setBlind_box_image("");//清空盲盒图片
        if (!AppInfo2.checkNetwork(true)) {
            ToastHelper.getInstance().showToast(GiftDetailActivity.this, "网络不可用");
            return;
        }
        if (handleAudioChatEvent(goldCoin)) return;
        AppLog.logDetail("GiftDetailActivity", "送礼物", "直播间room_id:"+roomId);
        if (!StringUtils.isEmpty(roomId)) {
            AppLogs.e("GiftDetailActivity", "礼物数量：" + giftNumber);
            String ids = userId;
            // Needs a non-null userId of at least two characters. Example: "[12,34]" becomes
            // "12,34". Only the service path below uses this stripped form.
            String id = ids.substring(1, ids.length() - 1);//去掉首尾字符
            if (fromChatroom) {
                String receiverId = userId;
                if(StringUtils2.isNotEmpty(bbImageUrl)) {
                    gift.setBlind_box_image(bbImageUrl);
                }
                Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                intent.putExtra("gift", gift);
                intent.putExtra("receiveid", receiverId);
                intent.putExtra("receiveName", toNickname);
                intent.putExtra("receiveAvatar", toAvatar);
                intent.putExtra("indexFrom", 1);
                if(StringUtils2.isNotEmpty(giftScene)) {
                    intent.putExtra("giftScene", giftScene);
                }
                intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                ApplicationBase.instance.sendBroadcast(intent);
            } else {
                startService(new Intent(this, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", id) //直播间的指定用户发送
                        .putExtra("room_id", roomId)
                        .putExtra("key_comefrom", keyComefrom)
                        .putExtra("gift_number", giftNumber)
                        .putExtra("key_from_scene", "2")
                        .putExtra("isCheckedAllType",  checkedAllType !=null? checkedAllType : "")
                ); //房间
            }
            // Both room variants return result 2000 and report the gift through reportGiftReceive.
            setResult(2000);
            reportGiftReceive(gift);
        } else {
            if (gift != null && gift.getIndexFrom() == 10) {
                AppLog.logDetail("GiftDetailActivity", "送礼物", "从直播间的更多礼物按钮来的");
                if (StringUtils2.isNotEmpty(bbImageUrl)) {
                    gift.setBlind_box_image(bbImageUrl);
                }
                Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                intent.putExtra("gift", gift);
                if(StringUtils2.isNotEmpty(giftScene)) {
                    intent.putExtra("giftScene", giftScene);
                }
                intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                ApplicationBase.instance.sendBroadcast(intent);
                // With anim_type "0" or "1" and window_type "2", the gift animation is also
                // broadcast here, because the shop stays open in that case.
                if (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) {
                    if (PrefsUtils.getString("window_type", "1").equals("2")) {
                        String multiClickNum = !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1";
                        BroadcastSender.sendGiftBroadcast(gift.getImage(), multiClickNum, 1);
                    }
                }
            } else {
                AppLog.logDetail("GiftDetailActivity", "送礼物", "开启发送礼物服务");
                // Setting indexFrom to 1 here makes the check after finish take the else branch
                // for this gift.
                gift.setIndexFrom(1);
                startService(new Intent(this, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", userId)
                        .putExtra("mBlog_id", blogId)
                                .putExtra("key_comefrom", keyComefrom)
                                .putExtra("key_from_scene", "2")
                                .putExtra("gift_number", giftNumber)
                );
                if (!fromNewChatGiftShop || (!gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1"))) {//新私聊礼物弹窗礼物列表来的1和0类型礼物
                    AppLog.logDetail("GiftDetailActivity", "送礼物", "开启发送礼物服务之后，满足条件 !from_newchat_giftshop ");
                    setResult(4000);
                }
                if (StringUtils2.isNotEmpty(bbImageUrl)) {
                    gift.setBlind_box_image(bbImageUrl);
                }
                Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
                intent.putExtra("gift", gift);
                intent.putExtra("indexFrom", 1);
                if(StringUtils2.isNotEmpty(giftScene)) {
                    intent.putExtra("giftScene", giftScene);
                }
                intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
                ApplicationBase.instance.sendBroadcast(intent);
                AppLog.logDetail("GiftDetailActivity", "送礼物", "开启发送礼物服务之后，发送了一个广播  ACTION_GIFT_LIVE_SEND");
            }
        }
        // Saves the count and closes. The broadcasts below still run after finish.
        PrefsUtils.putInt("last_sended_gift_number", Integer.parseInt(giftNumber));
        finish();

        if (gift != null && gift.getIndexFrom() == 10) {
            // The shop closes unless the anim type is "0" or "1" and window_type is not "1".
            // Example: anim "1" with window "2" leaves it open. CLOSE_NOTICE is sent either way.
            if ((!gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1"))
                    || PrefsUtils.getString("window_type", "1").equals("1")) {
                LocalBroadcastManager localBunbroadcastManager = LocalBroadcastManager.getInstance(ApplicationBase.instance);
                Intent intent = new Intent(BroadcastActions.GIFT_SHOP_CLOSE);
                localBunbroadcastManager.sendBroadcast(intent);
            }

            Intent closeNoticeIntent = new Intent(BroadcastActions.CLOSE_NOTICE);
            closeNoticeIntent.putExtra("index", 1);
            ApplicationBase.instance.sendBroadcast(closeNoticeIntent);

        } else {
            // Same balance rule as in sendGiftToChat: no link animation when price times count
            // exceeds the coins.
            if (goldCoin < (Double.parseDouble(gift.getPrice())* Integer.parseInt(giftNumber))) {
                return;
            }
            Intent linkAnimationIntent = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
            linkAnimationIntent.putExtra("process", 200);
            ApplicationBase.instance.sendBroadcast(linkAnimationIntent);
        }
    }

    /**
     * 设置赠送的数量
     */
    public final void setSendNumber(String number) {
        // Single place where the count changes. It updates the chooser text, recomputes the price,
        // stores giftNumber, then rebuilds the send label from scratch. number must be a decimal
        // integer string, because it goes through Integer.parseInt.
        SpannableString sendNumberText = new SpannableString(getString(R.string.format_send_number_text, number));
        chooseNumText.setText(sendNumberText);
        updateGiftPrice(Integer.parseInt(number));
        giftNumber = number;
        if(!StringUtils.isEmpty(roomId)) {
            StringUtils.toInteger(number).intValue();
            // Room label with the receiver count, e.g. memberCount 3 gives "送出(3人)". Chat-room
            // types 2 and 3 replace it below.
            sendButton.setText("送出("+memberCount+"人)");
            if(fromChatroom) {//群聊发礼物
                if(sendType == 2) {
                    sendButton.setText("继续赠送");
                    //设盲盒礼物价格
                    applyBlindBoxPrice();
                }
                if(sendType == 3) {
                    if(sendMe)
                        sendButton.setText("回赠");
                    else
                        sendButton.setText("我也要送");
                    //设盲盒礼物价格
                    applyBlindBoxPrice();
                }
            }
        } else {
            // Outside rooms the label comes from sendButtonTexts, and types 2, 3 and 4 add the
            // blind-box price.
            sendButton.setText(sendButtonTexts.get(sendType, R.string.send_gift_button_text_1));
            if(sendType ==2 || sendType ==3 || sendType ==4) {//设盲盒礼物价格
                applyBlindBoxPrice();
            }
        }

        if(fromAskForGiftMessage) {//求礼物消息场景下直接送
            sendButton.setText("赠送");
        }
    }

    /**
     * 修改积分
     */
    public final void updateGiftPrice(int number) {
        // Total cost is price × count, multiplied by memberCount when more than one receiver is
        // counted. Example: price "20", count 3 and memberCount 4 give 240; with memberCount 1 it
        // is 60.
        int giftPrice = 0;
        Drawable drawable = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        int dp12px = DeviceUtils2.dpToPx(this, 12.0F);
        drawable.setBounds(0, 0, dp12px, dp12px);
        String coin = "coin ";
        Spannable spannable = new SpannableStringBuilder(coin);
        // The wallet icon spans "coin" but not the trailing space, which keeps a gap before the
        // appended amount.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, coin.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftScoreText.setText(spannable);

        if (memberCount > 1) {
            giftPrice = number * memberCount * StringUtils.parseInt(gift.getPrice());
        } else {
            giftPrice = StringUtils.parseInt(gift.getPrice()) * number;
        }
        giftScoreText.append(getString(R.string.format_gift_coin_text, giftPrice));
        String desc = gift.getDesc() != null ? gift.getDesc() : "";
        // In chat rooms, a description without the {friendly} placeholder is replaced by a
        // template that has one.
        if (fromChatroom && !desc.contains("{friendly}")) {
            desc = "(亲密度+{friendly}℃)";
        }
        String friendly = gift.getFriendly();
        // The placeholder becomes friendly × count, rounded half up to two decimals. Example:
        // "0.5" with count 3 gives "1.5". A non-empty friendly value must parse as a float.
        if(!TextUtils.isEmpty(friendly)) {
            float v = Float.parseFloat(friendly) * number;
            desc = desc.replace("{friendly}", "" + new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        }
        SpannableString descText = new SpannableString(desc);
        descText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.defaultcolor)), 0, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftScoreText.setText(getString(R.string.format_gift_coin_text, giftPrice));

    }

    /**
     * Stores the presenter that loadBlindBoxInfo and sendBlindBoxGift use.
     */
    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Requests blind-box data by gift id and blind-box id, using "" when the blind-box id is null.
     * Does nothing without a gift.
     */
    public final void loadBlindBoxInfo() {
        if(gift!=null) {
            presenter.sendGiftToFriend(gift.getId(), StringUtils2.nullToEmpty(gift.getBlind_box_id()));
        }
    }

    /**
     * A null gift is ignored. Otherwise the gift is sent through sendGift, which picks the path by
     * sendType.
     */
    @Override
    public void onGiftSubmit(Gift gift) {
        if(gift==null) return;
        sendGift(gift);
    }

    /**
     * Replaces the gift and reapplies giftTotal, so the price and label reflect the new gift. Any
     * count the user chose is reset to giftTotal.
     */
    @Override
    public void onGiftLoaded(Gift gift) {
        if(gift==null) return;
        this.gift=gift;
        setSendNumber(giftTotal+"");
    }

    @Override
    public void onRequestFailed(ApiError apiError) {
        handleErrorAction(apiError);
    }

    /**
     * 发送盲盒礼物
     */
    public final void sendBlindBoxGift() {
        // Sends one blind box by its id, with no count. Scene: "family" in chat rooms with
        // fromType 0, "roomchat" in chat rooms with another fromType, and "user" outside chat
        // rooms.
        if(gift==null) {
            finish();
            return;
        }
        if (!AppInfo2.isNetworkConnected()) {
            ToastUtil2.showCenter("网络异常，请检查网络");
            return;
        }
        String receiverId = userId;
        String key_from_scene = fromChatroom ? (fromType==0 ? "family" : "roomchat") : "user";
        presenter.sendGift(StringUtils2.nullToEmpty(gift.getBlind_box_id()), receiverId, key_from_scene);
    }

    /**
     * 显示礼物数量选择的弹窗
     */
    public final void showNumberDialog() {
        // Blind-box gifts cannot get a count other than one, so the chooser is refused with a
        // toast.
        if(MessageUtils.hasBlindBox(gift)){
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return;
        }
        if (numberDialog == null) {
            numberDialog = new NumberDialog(this);
            numberDialog.setOnNumberItemClickListener(new NumberDialog.OnNumberItemClickListener() {
                @Override
                public void onItemClick(int position, Object value) {
                    // A null item opens manual entry. Any other item must be a map whose "number"
                    // entry becomes the count. The dialog closes in both cases.
                    if (value == null) {
                        showEditPanel();
                    } else {
                        Map<String, String> number = (Map<String, String>) value;
                        setSendNumber(number.get("number"));
                    }
                    numberDialog.dismiss();
                }
            });
        }
        numberDialog.show(chooseNumLayout);
    }

    /**
     * 显示输入购买礼物数量的面板
     */
    public final void showEditPanel() {
        // The keyboard is requested through executeDelayTask, after the panel is made visible.
        editPanel.setVisibility(View.VISIBLE);
        executeDelayTask(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(GiftDetailActivity.this, numberEditText);
            }
        });
    }

    /**
     * 隐藏输入购买礼物数量的面板
     */
    public final void hideInputPanel() {
        // INVISIBLE keeps the panel's space. The touch handlers in onCreate test for VISIBLE to
        // decide whether a tap closes the panel or the dialog.
        editPanel.setVisibility(View.INVISIBLE);
        KeyboardUtil.hideKeyboard(GiftDetailActivity.this, numberEditText);
    }

    public final void updateSystemGiftView () {
        // Gift type "1" shows the system layout with its description. Any other type, or no gift,
        // shows the normal layout.
        if (gift != null && "1".equals(gift.getType())) {
            AppLogs.e("dev", gift.getType());
            giftLayout.setVisibility(View.GONE);
            systemGiftLayout.setVisibility(View.VISIBLE);
            systemGiftDesc.setText(gift.getDesc());
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            systemGiftLayout.setVisibility(View.GONE);
        }
    }

    public final void reportGiftReceive(Gift gift) {
        // Runs only with playNormalAnim set. It broadcasts the gift animation with the count,
        // where empty or "0" becomes "1". When the receiver is the logged-in user, it also posts a
        // local receive record stamped "MM-dd HH:mm". Example: count "3" and price "20" give
        // goldcoin "60".
        if (playNormalAnim) {
            String multiClickNum = !StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1";
            BroadcastSender.sendGiftBroadcast(gift.getImage(), multiClickNum, 1);
            // Requires an exact match with the logged-in id, so a bracketed or comma-separated
            // receiver list does not match.
            if (UserSession.getInstance().getLoginUserId().equals(userId)) {
                GiftReceiveBean.DataBean bean = new GiftReceiveBean.DataBean();
                bean.setGift(gift);
                bean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                bean.setGift_num(multiClickNum);
                bean.setNickname(ApplicationBase.getUserInfo().getNickname());
                bean.setUserid(UserSession.getInstance().getLoginUserId());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                bean.setDateline(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                bean.setDesc(gift.getName() + "x" + multiClickNum);
                bean.setGoldcoin(String.valueOf(StringUtils.parseInt(multiClickNum) * StringUtils.parseInt(gift.getPrice())));

                EventBus2.getInstance().sendEvent(new EventMessage<GiftReceiveBean.DataBean>("EVENT_CODE_0096", bean));
            }
        }
    }
}
