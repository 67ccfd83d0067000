package com.obdario.chatroom.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.opensource.svgaplayer.SVGAParser;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatActionListener;
import com.misadex.ChatEventCallback;
import com.misadex.ChatFlags;
import com.misadex.ChatMessageDao;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ClickDispatcher;
import com.misadex.DensityUtil2;
import com.misadex.FileCacheManager;
import com.misadex.GameMessageHelper;
import com.misadex.PanelManager;
import com.misadex.Router;
import com.misadex.SoundPlayer;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomCallback,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        ChatActionListener,
        FunctionPanelFragment.FunctionItemClickListener,
        PanelManager.PanelItemListener,
        ExpressPanelFragment.ExpressItemListener,
        AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks,
        ClickDispatcher.ClickListener,
        AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {

    public static ChatRoomChatActivity instance;

    public View contentView;
    public AbsListView.LayoutParams headerLayoutParams;
    public Button countButton;
    public CheckBox topMsgCheckBox;
    public EditText inputEditText;
    public FrameLayout danmakuContainer;
    public ImageButton emojiButton;
    public ImageView avatarImageView;
    public LinearLayout bottomLayout;
    public RelativeLayout haoqibangBox;
    public TextView joinButton;
    public ShareEntity shareEntity;
    public ChatReplyView replyView;
    public SendBean sendBean;
    public ShowIcon showIcon;
    public AutoHeightLayout autoHeightLayout;
    public XListView messageListView;
    public HorizontalGlideView glideView;
    public EnterFrameLayout3 enterFrameLayout3;
    public EnterFrameLayout enterFrameLayout;
    public FamilyUpGradeFrameLayout familyUpGradeLayout;
    public GiftFrameLayout giftFrameLayout;
    public SVGAParser svgaParser;
    public ChatEventCallback roomPresenter;
    public ChatMessageDao dataManager;
    public View contentView2;
    public Button actionButton;
    public FrameLayout danmakuContainer2;
    public ImageButton functionButton;
    public LinearLayout leftLinearLayout;
    public RelativeLayout giftAddLayout;
    public TextView joinHintText;
    public GiftFrameLayout giftFrameLayout2;
    public long lastActionTime;
    public FrameLayout addLayout;
    public ImageView rightImageView;
    public LinearLayout bottomBox;
    public TextView giftCountTextView;
    public GiftFrameLayout giftFrameLayout3;
    public int giftCount;
    public FrameLayout containerLayout;
    public LinearLayout applyLayout;
    public RelativeLayout hintLayout;
    public TextView timeTagText;
    public GiftFrameLayout giftFrameFourth;
    public long lastUpdateTime;
    public FrameLayout toolPanel;
    public LinearLayout titleLayout;
    public TextView descriptionText;
    public int retryCount;
    public FrameLayout giftAnimLayout;
    public ImageView backIcon;
    public LinearLayout headerLayout;
    public RelativeLayout redInfoLayout;
    public List<String> emojiKeys;
    public int count;
    public FrameLayout atMeBadgeLayout;
    public ImageView shadowView;
    public TextView waveTipText;
    public List<String> emojiValues;
    public int roomType;
    public FrameLayout redPacketSendLayout;
    public ImageView sendGiftButton;
    public TextView titleCenterText;
    public FrameLayout fragmentContainer;
    public TextView applyCountText;
    public FrameLayout bottomContainer;
    public ImageView redInfoAvatar;
    public TextView applyCountNumber;
    public TextView titleView;
    public TextView atMeBadgeText;
    public TextView countView;
    public TextView noticeView;
    public TextView nameView;
    public int visibleCount;
    public SoundPlayer audioPlayer = new SoundPlayer();
    public DisplayImageOptions avatarOptions = null;
    public String cameraPhotoPath = null;
    public String cropOutputPath = null;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public String roomId = null;
    public int selectedPosition = 0;
    public List<LiveGift> giftHistory = new ArrayList<>();
    public Map<String, List<LiveGift>> giftGroups = new HashMap<>();

    public class BlueClickableSpan extends ClickableSpan {
        public BlueClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ChatRoomChatActivity.this.getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {

        }
    }

    public final void initView() {
        // The message store is per user and is only set up for a non-empty user id. Otherwise
        // dataManager stays null.
        if (!StringUtils.isEmpty(super.userId)) {
            dataManager = ChatMessageDao.getInstance(super.userId);
        }
        SVGAParser.Companion.shareParser().init(this);
        svgaParser = SVGAParser.Companion.shareParser();
        initBaseViews();
        bindRecordViews();
        initGiftView();
        initQuickMsgView();
        bottomLayout = findViewById(R.id.ll_visitor_tips);
        joinHintText = findViewById(R.id.tv_visitor_tips);
        joinButton = findViewById(R.id.tv_visitor_tips_go);
        replyView = findViewById(R.id.layout_reply);
        replyView.setClickCloseListener(this);
        initBottomViews();
        shadowView = findViewById(R.id.shadow);
        danmakuContainer = findViewById(R.id.live_danmaku_layout1);
        danmakuContainer2 = findViewById(R.id.live_danmaku_layout2);
        redPacketSendLayout = findViewById(R.id.fl_live_redpacket_send);
        fragmentContainer = findViewById(R.id.fl_live_redpacket_show);
        redInfoLayout = findViewById(R.id.rl_live_red_info);
        nameView = findViewById(R.id.tv_live_red_info_nickname);
        redInfoAvatar = findViewById(R.id.iv_live_red_info_avatar);
        titleLayout = findViewById(R.id.ll_title_layout);
        bottomContainer = findViewById(R.id.fl_live_orderlist_container);
        backIcon = findViewById(R.id.iv_back);
        hintLayout = findViewById(R.id.layoutSendGiftTip);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        avatarImageView = findViewById(R.id.iv_red_dot);
        applyLayout = findViewById(R.id.ll_apply);
        glideView = findViewById(R.id.hsv_top_msg);
        glideView.setmChatRoomMembersAddMap(memberCache.membersAddMap);
        glideView.setShowIcon(showIcon);
        setFamilyHandleVisibility(View.GONE);
        setGlideViewVisibility(View.GONE);

        atMeBadgeLayout = findViewById(R.id.fl_at_me);
        haoqibangBox = findViewById(R.id.haoqibang_box);
        haoqibangBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking page only opens once send-ranking data has arrived.
                if (sendBean == null || sendBean.gift_send_top == null) {
                    return;
                }
                //进入排行详情
                Router.getInstance().build("/app/RankRoomActivity")
                        .withSerializable("KEY_TABS", (Serializable) getTabItems(ChatRoomChatActivity.this))
                        .withString("KEY_ROOM_ID", roomId)
                        .navigation();
            }
        });
        atMeBadgeLayout.setOnClickListener(this);
        atMeBadgeText = findViewById(R.id.tv_at_me_count);
        countView = findViewById(R.id.tv_at_me);
        countView.setText("@我");
        // The flag is copied from the checkbox before any listener is attached, so it starts in
        // step with the initial checked state. This relies on topMsgCheckBox being bound earlier,
        // since it is not looked up in this method.
        ChatFlags.topMessageEnabled = topMsgCheckBox.isChecked();
        giftFrameLayout = findViewById(R.id.live_gift_layout1);
        sendGiftButton = findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        giftFrameLayout.setCallback(giftCallback);
        // Each of the four gift layers is drawn in software and shares one callback, which is
        // presumably used to pull the next queued gift.
        giftFrameLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameLayout2 = findViewById(R.id.live_gift_layout2);
        giftFrameLayout2.setCallback(giftCallback);
        giftFrameLayout2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameLayout3 = findViewById(R.id.live_gift_layout3);
        giftFrameLayout3.setCallback(giftCallback);
        giftFrameLayout3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameFourth = findViewById(R.id.live_gift_layout4);
        giftFrameFourth.setCallback(giftCallback);
        giftFrameFourth.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        enterFrameLayout = findViewById(R.id.live_enter_layout);
        enterFrameLayout3 = findViewById(R.id.live_enter_layout2);
        enterFrameLayout.setEnterIndex(1);
        enterFrameLayout3.setmIndex(1);
        // The bottom margin places the entry banner 100dp plus the status bar below the top of the
        // screen. For example, with a 1920px screen, 3x density (70dp is 210px and 30dp is 90px)
        // and a 72px status bar, the margin is 1920 - 210 - 90 - 72 = 1548.
        enterFrameLayout.setMarginBottom(ApplicationBase.screenHeight - DensityUtil2.dpToPx(this, 70.0F) - DensityUtil2.dpToPx(this, 30.0F) - getStatusBarHeight(this));
        enterFrameLayout3.setMarginBottom(ApplicationBase.screenHeight - DensityUtil2.dpToPx(this, 70.0F) - DensityUtil2.dpToPx(this, 30.0F) - getStatusBarHeight(this));
        giftAnimLayout = findViewById(R.id.video_chat_gift_anim_layout);
        familyUpGradeLayout = findViewById(R.id.family_up_framelayout);
        containerLayout = findViewById(R.id.fl_container);
        containerLayout.setOnClickListener(this);
        applyCountText = findViewById(R.id.tv_apply_desc);
        applyCountNumber = findViewById(R.id.tv_apply_num);
        leftLinearLayout = findViewById(R.id.ll_mask);
        addLayout = findViewById(R.id.fl_add);
        giftAddLayout = findViewById(R.id.rel_gift_add);
        giftCountTextView = findViewById(R.id.tv_time);
        timeTagText = findViewById(R.id.tv_time_tag);
        rightImageView = findViewById(R.id.iv_tag);
        rightImageView.setOnClickListener(this);
        countButton = findViewById(R.id.button_right);
        countButton.setVisibility(View.VISIBLE);
        countButton.setOnClickListener(this);
        countButton.setTextColor(getResources().getColor(com.kwad.sdk.R.color.white));
        if (ChatFlags.familyMode == 1 || ChatFlags.familyMode == 2) {
            shadowView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            countButton.setVisibility(View.GONE);
            countButton.setText("(" + visibleCount + ")");
        } else {
            countButton.setText("");
            countButton.setBackgroundResource(R.drawable.detail_top_more_white);
            shadowView.setVisibility(View.VISIBLE);
        }

        messageListView = findViewById(R.id.lv_chatroom_chat);
        // The list starts hidden and in the refreshing state with pull-to-refresh turned off. It
        // is shown later, once the history is in place.
        messageListView.setVisibility(View.INVISIBLE);
        messageListView.setmPullRefreshing(true);
        messageListView.refreshHeaderView();
        messageListView.setOnScrollListener(scrollListener);
        messageListView.setPullRefreshEnable(false);
        // 横幅高度 - 用为ListView的Header
        if (headerLayoutParams == null)
            headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(this, 168.0F));
        if (headerLayout == null) {
            headerLayout = new LinearLayout(this);
            headerLayout.setLayoutParams(headerLayoutParams);
        }
        messageListView.addHeaderView(headerLayout, null, true);
        DensityUtil2.dpToPx(this, 15.0F);
        // 公告描述
        descriptionText = (TextView) findViewById(R.id.tv_description);
        showTips();
        noticeView = (TextView) findViewById(R.id.tv_record_hint);

        titleCenterText = findViewById(R.id.tv_title_center);
        titleCenterText.setTextColor(getResources().getColor(com.kwad.sdk.R.color.white));
        // This dereferences sendBean.init without a null check, so sendBean and its init must be
        // set before initView runs.
        titleCenterText.setText(!StringUtils.isEmpty(sendBean.init.name) ? sendBean.init.name : "");
        cameraPhotoPath = FileCacheManager.imagesDir + "/temp.jpg";
        cropOutputPath = FileCacheManager.tempDir + "/temp.jpg";
        toolPanel = findViewById(R.id.toolPanel);
        autoHeightLayout.setAutoHeightLayoutView(toolPanel);
        autoHeightLayout.setOnResizeListener2(new AutoHeightLayout.ResizeListener() {
            @Override
            public void onKeyboardPop(int height) {
                AppLog.debugTag("ChatRoomChatActivity", "弹出");
                super.onKeyboardPop(height);
                getChatBottomInputView(ChatRoomChatActivity.this).setPanelShown(false, 3);
                getChatBottomInputView(ChatRoomChatActivity.this).setPanelShown(false, 4);
                // When the keyboard opens, both panels are closed and the list jumps toward its
                // end so the latest messages stay visible.
                getMessageListView(ChatRoomChatActivity.this).setSelection(getMessageListView(ChatRoomChatActivity.this).getBottom());
                getRootView2(ChatRoomChatActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardClose(int height) {
                super.onKeyboardClose(height);
                AppLog.debugTag("ChatRoomChatActivity", "关闭");
                toggleInputState(true);
                inputEditText.clearFocus();
                // The overlay stays visible while a red packet is opening, even after the keyboard
                // closes.
                if (!isRedPacketOpening(ChatRoomChatActivity.this)) {
                    getRootView2(ChatRoomChatActivity.this).setVisibility(View.GONE);
                }
                if (getPresenter(ChatRoomChatActivity.this) != null) {
                    getPresenter(ChatRoomChatActivity.this).onKeyboardHidden();
                }
            }
        });
        ImageView riv_header = findViewById(R.id.riv_header);
        if (ApplicationBase.getUserInfo() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar()))
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), riv_header, this.avatarOptions);
        initInputViews();
        bottomBox = (LinearLayout) findViewById(R.id.bottomBox);
        inputEditText.addTextChangedListener(inputTextWatcher);
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                AppLogs.d("keyCode==" + keyCode + "==KeyEvent==" + keyEvent.getAction());
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    setRedPacketIndex(ChatRoomChatActivity.this, keyCode);
                    String toString = inputEditText.getText().toString();
                    // On an empty field the key is not consumed, so the default delete handling
                    // still runs.
                    if (toString.length() <= 0)
                        return false;
                    if (getAtNameMap(ChatRoomChatActivity.this) != null && getAtNameMap(ChatRoomChatActivity.this).size() > 0) {
                        for (Map.Entry entry : (Set<Map.Entry>) getAtNameMap(ChatRoomChatActivity.this).entrySet()) {
                            String key = entry.getKey().toString();
                            String value = entry.getValue().toString();
                            // The text is cut at getTextLength so that the @-name match is made
                            // against the part before that point. It is re-cut on every pass, but
                            // with the same length, so only the first cut takes effect.
                            toString = toString.substring(0, getTextLength(ChatRoomChatActivity.this, inputEditText));
                            int lastIndexOf = toString.lastIndexOf("@");
                            if (lastIndexOf != -1) {
                                String substring = toString.substring(lastIndexOf);
                                // Backspace removes a whole @-mention in one step. The match only
                                // fires when the text from the last "@" to the cut point equals a
                                // mapped name exactly. The deleted range then covers exactly that
                                // substring, and removing the map entry keeps the map in step with
                                // the text. Returning true consumes the key so the default
                                // single-character delete does not also run.
                                if (substring.equals(value)) {
                                    Editable text = inputEditText.getText();
                                    text.delete(getTextLength(ChatRoomChatActivity.this, inputEditText) - substring.length(), getTextLength(ChatRoomChatActivity.this, inputEditText));
                                    getAtNameMap(ChatRoomChatActivity.this).remove(key);
                                    return true;
                                }
                            }
                        }
                        // The at-name map is non-empty but no mention ended at the cut point, so a
                        // normal one-character delete follows.
                        return false;
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    // The -1 set here resets the index that was set on ACTION_DOWN, so it only
                    // holds between press and release of the delete key.
                    setRedPacketIndex(ChatRoomChatActivity.this, -1);
                }
                return false;
            }
        });

        topMsgCheckBox.setVisibility(View.VISIBLE);
        // While the switch is on, the checked-change listener is removed and any click unchecks
        // the box and shows the maintenance toast. This keeps the top-message flag from being
        // turned on by the user.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            topMsgCheckBox.setOnCheckedChangeListener(null);
            topMsgCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVoiceCheckBox(ChatRoomChatActivity.this).setChecked(false);
                    ToastUtil2.showDefault("系统维护中，暂停使用该功能");
                }
            });
        } else {
            topMsgCheckBox.setOnClickListener(null);
            topMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChatFlags.topMessageEnabled = isChecked;
                    if (isChecked) {
                        // The hint shows the per-message price only for a positive integer price.
                        // A missing, empty or zero price clears the hint.
                        if (null != sendBean && null != sendBean.init && !StringUtils.isEmpty(sendBean.init.topmsg_price) && StringUtils.toInt(sendBean.init.topmsg_price) > 0) {
                            inputEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                        } else {
                            inputEditText.setHint("");
                        }
                    } else {
                        if (null != sendBean && null != sendBean.init && !StringUtils.isEmpty(sendBean.init.ordinary_price) && StringUtils.toInt(sendBean.init.ordinary_price) > 0) {
                            inputEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                        } else {
                            inputEditText.setHint("");
                        }
                    }

                }
            });
        }

        contentView = findViewById(R.id.editTextPanel);
        emojiButton = findViewById(R.id.btn_record);
        emojiButton.setOnClickListener(null);
        waveTipText = findViewById(R.id.waveCircleBall_tip);
        actionButton = findViewById(R.id.btn_record_move);
        functionButton = findViewById(R.id.btn_function);
        audioPlayer.listener = listener;
        registerRoomReceivers();
        refreshHeader();
        checkInputMode();
        if (shareEntity != null && !StringUtils.isEmpty(shareEntity.getBody())) {
            String str = shareEntity.getBody();
            emojiKeys = new ArrayList<>();
            // The share body is scanned twice with independent patterns. Keys are the text between
            // the closing quote-bracket and </tag>, and values are each whole <tag url="...</tag>
            // element. The later loops pair them by index, so both lists must find the same tags
            // in the same order. For a body like a<tag url="x">Bob</tag>, the key is Bob and the
            // value is the full tag element.
            Pattern pattern = Pattern.compile("\">(.*?)</tag>");
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {
                String group = matcher.group(1);
                emojiKeys.add(group);
            }
            emojiValues = new ArrayList<>();
            Pattern pattern1 = Pattern.compile("<tag url=\"(.*?)</tag>");
            Matcher matcher1 = pattern1.matcher(str);
            while (matcher1.find()) {
                String group = "<tag url=\"" + matcher1.group(1) + "</tag>";
                emojiValues.add(group);
            }
            // Each full tag element is replaced by its bare display text, so the input box shows
            // only the text. If the second pattern finds more matches than the first,
            // emojiKeys.get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < emojiValues.size(); i++) {
                String value = emojiValues.get(i);
                String key = emojiKeys.get(i);
                str = str.replace(value, key);
            }
            //把tag做处理
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // Spans are placed at the first indexOf of each key in the rewritten string. When the
            // same key occurs twice, both spans land on the first occurrence. A key that is
            // missing from the string gives -1 as the start, which setSpan rejects.
            for (int k = 0; k < emojiKeys.size(); k++) {
                String key = emojiKeys.get(k);
                stringBuilder.setSpan(new BlueClickableSpan(), str.indexOf(key), str.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            inputEditText.setText(stringBuilder);
            // The caret is moved to the end so that typing continues after the prefilled share
            // text.
            inputEditText.setSelection(inputEditText.getText().toString().length());
            AppLogs.e("ChatRoomChatActivity", shareEntity.toString());
        }
    }

    /**
     * 邀请启动游戏
     *
     * @param game
     */
    public final void handleGameInvite2(GameInfoEntity.GameInfo game) {
        // Nothing happens during an active voice call. Only the user named as the sender opens the
        // game locally, while the invite reply is sent in both cases.
        if (AccostRepository.isVoiceCallActive()) {
            return;
        }
        sendGameInvite(game.getMsg_id(), "3", game.getTo());
        if (AppConfig.getInstance().getLoginUserId().equals(game.getFrom())) {
            GameMessageHelper.openGameFromChat(this, game);
        }
    }

    /**
     * This plays the head of the queue only when the given layer is idle. Any merged gifts grouped
     * under the same key go onto that layer's list first, then the head and its group are both
     * dropped. If the layer is busy, the queue is left untouched so another layer or a later call
     * can take the gift.
     */
    public final void playNextGift(GiftFrameLayout binding) {
        if (giftHistory.size() > 0) {
            LiveGift giftData = giftHistory.get(0);
            // The receiver is filled in for gifts that are not must-play, and also when the entry
            // is null.
            if (giftData == null || !giftData.isMustPlay()) {
                fillGiftReceiver(giftData);
            }
            if (!binding.isAnimating()) {
                String key = AccostRepository.getGiftKey(giftData);
                if (giftGroups.containsKey(key)) {
                    ArrayList<LiveGift> giftDataList = (ArrayList<LiveGift>) giftGroups.get(key);
                    binding.getGiftSendModelList().addAll(giftDataList);
                }
                showGiftAnimation(binding, giftData);
                giftHistory.remove(0);
                giftGroups.remove(key);
            }
        }
    }

    @Override
    public void setPresenter(ChatEventCallback presenter) {
        roomPresenter = presenter;
    }
}
