/*
 * Runs the gift panel shown over a video or live room. It loads gift lists for a normal tab and a
 * noble tab, first from a per-user cache and then from the network, splits them into pages of
 * eight in a ViewPager with dot indicators, and tracks the chosen gift from a broadcast or from
 * the static page and item indices kept on GiftFragment. Sending checks the locally held
 * goldBalance against price times multiClickNum and deducts it locally. Then either a server gift
 * request is made, for gifts that isBlindBoxGift reports, or a chat-room gift message and a
 * LiveGift animation broadcast go out. A TimeCounter drives the combo send area by counting
 * countdownSeconds down from 200, and resetCountdown returns the panel to the single send button.
 * Async results arrive through doAfterAscTask, keyed by type 1, 11, 12 or 13.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.GiftListParser;
import com.misadex.ResponseParser;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.NobleGiftListTask;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.GiftSendTask;
import com.misadex.ErrorToast;
import com.misadex.ChatFlags;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.GiftRequestTask;
import com.misadex.DeviceUtils2;
import com.misadex.ConfigCache;
import com.misadex.DialogInfoTask;
import com.misadex.UserSession;
import com.misadex.TimeCounter;
import com.misadex.ConfigSaver;
import com.misadex.CustomObdarioDialog;
import com.misadex.NumberPopup;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.VideoCallback;
import com.misadex.MessageUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.GiftListTask;
import com.misadex.GiftListTask2;
import com.misadex.StringRequestTask6;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.InviteUpgradeTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * The host has to call the setters (setTargetUserId, setRoomId, setAnchorUser, setViceUser and the
 * others) before the view is first created, because onCreateView reads them only once. It also has
 * to call setFragmentManager, or the close tap on the root layout does nothing.
 */
public class VideoGiftFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener, TimeCounter.TimeCountListener {
    /**
     * Holds one dot per gift page and is rebuilt by buildDots. It stays null until the first
     * build, and selectDot ignores calls while it is null.
     */
    public View[] dotViews;
    public TextView nicknameText;
    public CircleBorderImageView anchorAvatar, viceAvatar;
    public ImageView anchorSelectedIcon, viceSelectedIcon;
    public View rootView;
    public Button sendButton;
    public CustomObdarioDialog confirmDialog;
    public ViewPager giftViewPager;
    public TextView liveTimeCountText;
    /**
     * Holds the combo countdown. A value of 200 is the full or idle value, and onPause reports
     * only values strictly between 0 and 200.
     */
    public int countdownSeconds;
    /**
     * Serves as the working page buffer for setGiftList. Once a page is full, the buffer is
     * replaced with a new list, so the list already stored in giftPages keeps its eight items.
     */
    public List<Gift> currentGiftList = new ArrayList<>();
    /**
     * Shared by reference with giftPagerAdapter, so it must be cleared and refilled in place,
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter on the old
     * one.
     */
    public List<List<Gift>> giftPages = new ArrayList<>();
    public LiveGiftPagerAdapter giftPagerAdapter;
    public LinearLayout dotLayout;
    /**
     * Set by the selection broadcast or filled lazily from the GiftFragment indices. Tab switches
     * reset it to null so the next send resolves it afresh.
     */
    public Gift selectedGift;
    public UserInfo anchorUser;
    public UserInfo viceUser;
    public TextView goldCoinText;
    public TextView soyCountText;
    public LinearLayout rechargeLayout;
    public RadioGroup selectGroup;
    public RadioButton radioSelect1, radioSelect2, nobleRadio, shopRadio, redPacketRadio;
    public TextView rechargeText;
    public TextView rankingText;
    public FragmentManager fragmentManager;
    public TextView anchorNicknameText;
    public TextView viceNicknameText;
    public LinearLayout anchorInfoLayout;
    public LinearLayout viceInfoLayout;
    public ImageView avatarImage;
    public LinearLayout rankingLayout;
    public RelativeLayout viceAnchorInfoLayout, giftRootLayout;
    public ConstraintLayout soyLayout;
    public ImageView bannerImage;
    public LinearLayout totalLayout;
    public LinearLayout usersLayout;
    public TextView moreGiftText;
    public ImageView upDownArrow;
    public LinearLayout giftNumberLayout;
    public View sendGiftBackground;
    public TextView giftNumberText;
    public LinearLayout multiSendLayout;

    /**
     * Set to null in onDetach and onDestroy, after which the start and reset helpers skip it.
     */
    public TimeCounter countdownTimer;
    public RelativeLayout presentGiftLayout;
    public FamilyGiftMemberView familyGiftMemberView;
    public FamilyMember selectedFamilyMember;

    /**
     * Created on the first showNumberPopup call and reused afterwards, so its listeners are
     * attached only once.
     */
    public NumberPopup numberPopup;

    /**
     * Allows only one sendGiftRequest call in flight at a time. Both the success and failure
     * callbacks clear it.
     */
    public boolean isSending;

    public Gson gson = new Gson();

    public String roomId;
    public String roomTitle;
    /**
     * Built by setRoomId and used as the chat-room key passed to ChatFlags.sendMessageByType.
     */
    public String chatRoomKey;
    public String targetNickname;
    /**
     * Counts the gifts sent in the current combo. onSendGiftTap adds the quantity to it,
     * submitGift sets it to the quantity, and resetCountdown sets it to 0. broadcastGiftToLive
     * skips the send while it is 0.
     */
    public int totalMultiGiftNum = 0;

    /**
     * Holds the balance checked before every send. The type-12 result refreshes it, and deductGold
     * lowers it before the server has confirmed anything.
     */
    public float goldBalance = 0F;
    /**
     * Holds the quantity as a string. Some paths read it with StringUtils.toInt and others with
     * Integer.parseInt, so a non-numeric value makes the Integer.parseInt paths throw.
     */
    public String multiClickNum = "1";

    /**
     * targetUserId is the recipient, and an empty value means none is chosen yet. messageType goes
     * into the message's "Type" field.
     */
    public String targetUserId = "", messageType = "";

    public String sourceTag = "";

    /**
     * Told with code 20, plus the new id and nickname, when a family member is picked.
     */
    public CheckListener liveListener;

    /**
     * Receives codes 117 (balance too low), 119 (more gifts), 125 (ranking), 1006 (avatar) and
     * 1009 (users).
     */
    public CheckListener giftListener;

    @Override
    public void onVisibilityChanged(boolean isUserVisible) {
        AppLogs.e("VideoGiftFragment", "GiftFragment_onVisible");
    }

    /**
     * Dispatches each async result by type. Type 1 carries a DialogInfo. Types 11 and 13 carry the
     * normal and noble gift list JSON, and type 12 carries the gold coin JSON. Any other type is
     * ignored.
     */
    @Override
    public void doAfterAscTask(int type, Map<String, Object> result) {
        // Skips results that arrive after the fragment has left its activity, because every branch
        // below needs getActivity().
        if (getActivity() == null) return;
        String resultStr = "";
        switch (type) {
            case 1:
                final DialogInfo dialogInfo = (DialogInfo) result.get("dialogInfo");
                String promptStr = (String) result.get("type");
                // A missing DialogInfo shows a failure toast and stops, so no gift is sent.
                if (dialogInfo == null) {
                    ToastUtil.showDefault("请求失败");
                    return;
                }
                // A status of "0" shows a tip dialog whose OK button passes the dialog's tag to
                // ConfigSaver.handleUrl, and nothing is sent. Any other status goes straight to
                // the combo UI and a non-forced submitGift.
                if (dialogInfo.getStatus().equals("0")) {
                    LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                    liveTipsFragmentDialog.setTitle("温馨提示");
                    liveTipsFragmentDialog.setContent(dialogInfo.getText());
                    liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                    liveTipsFragmentDialog.setOkText(dialogInfo.getButton_ok());
                    liveTipsFragmentDialog.setOnButtonClickListener(new LiveTipsFragmentDialog.OnButtonClickListener() {
                        @Override
                        public void onOk(String url) {
                            ConfigSaver.handleUrl(dialogInfo.getTag(), getActivity());
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    // showMultiSend starts the countdown before submitGift deducts and sends, so
                    // the combo area is already visible while the send happens.
                    showMultiSend();
                    submitGift(false);
                }
                break;
            case 11:
                resultStr = (String) result.get("resultStr");
                if (!StringUtils.isEmpty(resultStr)) {
                    // The fresh network list replaces the pages. The saved page index is then
                    // reapplied only while it is still in range. For example, a saved page 3 with
                    // only 2 pages leaves the pager on page 0, where buildDots put the lit dot.
                    List<Gift> gifts = parseGiftList(resultStr);
                    setGiftList(gifts);
                    buildDots();
                    if (giftPagerAdapter != null) {
                        giftPagerAdapter.notifyDataSetChanged();
                        if (GiftFragment.giftPageIndex < giftPagerAdapter.getCount()) {
                            AppLogs.e("Ryan_", "LIVE_GIFT_SELECTED_PAGER==" + GiftFragment.giftPageIndex);
                            showGiftPage(GiftFragment.giftPageIndex);
                        }
                    }
                    // The optional packet_info object copies mingold and minnum into fields on
                    // whichever host activity type is present. If a key is missing, getString
                    // throws, the JSONException is swallowed, and the gift list already applied is
                    // kept.
                    try {
                        JSONObject tempJSONData = new JSONObject(resultStr);

                        if (tempJSONData.has("packet_info")) {
                            tempJSONData = tempJSONData.getJSONObject("packet_info");

                            if (tempJSONData.has("mingold")) {

                                if (getActivity() != null && getActivity() instanceof RTCStreamingActivity) {
                                    ((RTCStreamingActivity) getActivity()).pendingTip = tempJSONData.getString("mingold");
                                    ((RTCStreamingActivity) getActivity()).pendingRoomId = tempJSONData.getString("minnum");
                                }
                                if (getActivity() != null && getActivity() instanceof VideoChatActivity) {
                                    ((VideoChatActivity) getActivity()).extraString = tempJSONData.getString("mingold");
                                    ((VideoChatActivity) getActivity()).extraString2 = tempJSONData.getString("minnum");
                                }

                            }

                        }
                    } catch (JSONException localJSONException) {
                    }

                    // Shows or hides the red-packet radio based on the same response, then resets
                    // the quantity when the selected gift calls for it.
                    CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
                    resetMultiClick();

                }
                break;
            case 12:
                resultStr = (String) result.get("resultStr");
                if (!StringUtils.isEmpty(resultStr)) {
                    // Shows the balance, stores it and sets it on the user info. goldBalance is
                    // then read back from the stored value rather than parsed here.
                    GoldCoinJiFenEntity goldCoinJiFenEntity = new ResponseParser().parseGoldCoinInfo(resultStr);
                    if (goldCoinJiFenEntity != null) {
                        if (!StringUtils.isEmpty(goldCoinJiFenEntity.getGoldcoin())) {
                            updateGoldCoinText(CommonUtils.formatDecimal(goldCoinJiFenEntity.getGoldcoin()));
                            CommonUtils.saveGoldCoin(goldCoinJiFenEntity.getGoldcoin());
                            ApplicationBase.getUserInfo().setGold(goldCoinJiFenEntity.getGoldcoin());
                            goldBalance = CommonUtils.getGoldCoinFloat();
                        }
                    }
                }
                break;
            // 贵族礼物
            case 13:
                resultStr = (String) result.get("resultStr");
                if (!StringUtils.isEmpty(resultStr)) {
                    List<Gift> gifts = parseGiftList(resultStr);
                    // When the noble tab is checked, an empty-named placeholder Gift is appended
                    // as the last slot. For example, eight noble gifts plus the placeholder make
                    // two pages.
                    if (nobleRadio.isChecked()) {
                        Gift tmp = new Gift();
                        tmp.setName("");
                        gifts.add(tmp);
                    }
                    setGiftList(gifts);
                    buildDots();
                    if (giftPagerAdapter != null) {
                        giftPagerAdapter.notifyDataSetChanged();
                        if (GiftFragment.noblePageIndex < giftPagerAdapter.getCount()) {
                            AppLogs.e("Ryan_", "LIVE_GIFT_NOBLE_SELECTED_PAGER==" + GiftFragment.noblePageIndex);
                            showGiftPage(GiftFragment.noblePageIndex);
                        }
                    }
                    CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
                    resetMultiClick();
                }
                break;
        }
    }

    /**
     * Must be non-null whenever a vice user is set, because onCreateView and the avatar taps then
     * read its id and nickname.
     */
    public void setAnchorUser(UserInfo roomUser) {
        this.anchorUser = roomUser;
    }

    public void setViceUser(UserInfo linkUser) {
        this.viceUser = linkUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs after super.onCreate, so the key is removed only from the bundle passed in.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        // Starts the combo counter at its full value of 200. onCreateView shows this value on the
        // label.
        countdownSeconds = 200;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dp2px(getActivity(), 180F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SDCard中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Registers the receiver on the activity here and unregisters it in onDestroy. It
        // therefore needs an attached activity at this point.
        registerGiftReceiver();
        getArguments().getBoolean("fromVideoChat", false);
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Needs the login info to be present. For example, room "42" with user "7" gives the key
     * "roomchat_42_7".
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        chatRoomKey = "roomchat_" + this.roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** The room kind, the sender and the PK flag the host hands every gift panel (LiveFragmentHelper). */
    public String roomType = "";
    public UserInfo userInfo;
    public String isPk = "";

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setIsPk(String isPk) {
        this.isPk = isPk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);
            bannerImage = rootView.findViewById(R.id.iv_banner);
            soyLayout = rootView.findViewById(R.id.rel_soy);
            soyLayout.setOnClickListener(this);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            anchorAvatar = rootView.findViewById(R.id.iv_anchor_avatar);
            viceAvatar = rootView.findViewById(R.id.iv_vice_avatar);
            anchorSelectedIcon = rootView.findViewById(R.id.iv_anchor_selected);
            viceSelectedIcon = rootView.findViewById(R.id.iv_vice_selected);
            anchorInfoLayout = rootView.findViewById(R.id.ll_anchor_info);
            viceInfoLayout = rootView.findViewById(R.id.ll_vice_info);
            anchorAvatar.setOnClickListener(this);
            viceAvatar.setOnClickListener(this);
            selectGroup = rootView.findViewById(R.id.rg_select);
            radioSelect1 = rootView.findViewById(R.id.rb_select1);
            radioSelect2 = rootView.findViewById(R.id.rb_select2);
            nobleRadio = rootView.findViewById(R.id.rb_select4);
            shopRadio = rootView.findViewById(R.id.rb_select3);
            redPacketRadio = rootView.findViewById(R.id.rb_red_packet);
            //礼物顶部切换
            selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1:
                            GiftFragment.giftTabType = 0;
                            // The saved page is captured before loadGiftCache, because rebuilding
                            // the dots and pager can fire onPageSelected and overwrite
                            // GiftFragment.giftPageIndex.
                            int previousPage = GiftFragment.giftPageIndex;
                            loadGiftCache();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.giftPageIndex = previousPage;
                                showGiftPage(previousPage);
                            }
                            // Asks the network for a fresh normal list after the cached copy is
                            // shown. The result comes back through doAfterAscTask.
                            refreshGiftList();
                            // Clearing the selection makes the next send fall back to the
                            // GiftFragment indices for the new tab.
                            selectedGift = null;
                            showSendButton();
                            break;
                        case R.id.rb_select3:
                            // The shop needs a recipient, so the radio is unchecked again and the
                            // tab state stays as it was.
                            if (StringUtils.isEmpty(targetUserId)) {
                                ErrorToast.show("请先选择送礼对象");
                                shopRadio.setChecked(false);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                            // The shop opens for the chosen target, targetUserId.
                            intent.putExtra("userId", targetUserId);
                            intent.putExtra("index", 10);
                            startActivity(intent);
                            break;
                        case R.id.rb_select4:
                            GiftFragment.giftTabType = 1;
                            int previousNobelPage = GiftFragment.noblePageIndex;
                            // Shows the cached noble list first, restores the saved noble page,
                            // and then requests the list again with mode "3". The normal list uses
                            // "4".
                            refreshNobleGifts();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.noblePageIndex = previousNobelPage;
                                showGiftPage(previousNobelPage);
                            }
                            new NobleGiftListTask(getActivity(), VideoGiftFragment.this, "video").executeTask(new String[]{"3", targetUserId, roomId});
                            selectedGift = null;
                            showSendButton();
                            break;
                        case R.id.rb_red_packet:
                            // Red packets reuse the same selection broadcast that giftReceiver
                            // handles, so the synthetic gift becomes selectedGift through the
                            // usual path.
                            Intent selectBroadcast = new Intent(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
                            selectBroadcast.putExtra("live_selected_gift", CommonUtils.createRedPacketGift());
                            ApplicationBase.appContext.sendBroadcast(selectBroadcast);
                            break;
                        default:
                            break;
                    }
                }
            });
            //礼物发送对象
            presentGiftLayout = rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentGiftLayout.setOnClickListener(this);

            familyGiftMemberView = rootView.findViewById(R.id.familyGiftMemberView);
            familyGiftMemberView.setmCallback(familyCallback);
            giftRootLayout = rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            totalLayout = rootView.findViewById(R.id.rl_gift_total);
            totalLayout.setOnClickListener(this);
            usersLayout = rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            //查看更多礼物
            moreGiftText = rootView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);
            upDownArrow = rootView.findViewById(R.id.iv_up_down);
            giftNumberLayout = rootView.findViewById(R.id.ll_gift_number);
            sendGiftBackground = rootView.findViewById(R.id.view_send_gift_bg);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = rootView.findViewById(R.id.tv_gift_number);
            viceAnchorInfoLayout = rootView.findViewById(R.id.rel_vice_anchor_info);
            if (StringUtils.isNotEmpty(targetUserId) && targetUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }
            giftViewPager = rootView.findViewById(R.id.vp_live_gift);
            // Each page change lights its dot and stores the page in the static index of the
            // current tab. This is why tab switches and reloads can return to the same page.
            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i) {
                }

                @Override
                public void onPageSelected(int position) {
                    AppLogs.e("VideoGiftFragment", "position==" + position);
                    selectDot(position);
                    if (GiftFragment.giftTabType == 0) {
                        GiftFragment.giftPageIndex = position;
                    } else if (GiftFragment.giftTabType == 1) {
                        GiftFragment.noblePageIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            sendButton = rootView.findViewById(R.id.btn_live_send_gift);
            sendButton.setOnClickListener(this);
            multiSendLayout = rootView.findViewById(R.id.ll_live_send_gift_multi);
            // A touch down restarts the countdown and sends once more. Returning true consumes
            // every event, so the layout never also acts as a click.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startCountdownTimer();
                        onSendGiftTap();
                    }
                    return true;
                }
            });
            liveTimeCountText = rootView.findViewById(R.id.tv_live_time_count);
            liveTimeCountText.setText(countdownSeconds + "");
            goldCoinText = rootView.findViewById(R.id.tv_live_goldcoin);
            soyCountText = rootView.findViewById(R.id.tv_soy_count);
            dotLayout = rootView.findViewById(R.id.ll_live_dot);
            rechargeText = rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = rootView.findViewById(R.id.ll_live_recharge);
            anchorNicknameText = rootView.findViewById(R.id.tv_anchor_nickname);
            viceNicknameText = rootView.findViewById(R.id.tv_vice_nickname);

            avatarImage = rootView.findViewById(R.id.iv_avatar);
            avatarImage.setOnClickListener(this);

            rankingText = rootView.findViewById(R.id.tv_ranking_contribute);
            rankingLayout = rootView.findViewById(R.id.layout_ranking_contribute);
            viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            rankingText.setOnClickListener(this);
            rankingLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);

            // The adapter receives giftPages itself, which is why setGiftList refills that same
            // list.
            giftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 3, getChildFragmentManager(), giftPages);
            giftViewPager.setAdapter(giftPagerAdapter);
            // Created with 20 000 and 100. onTick2 lowers countdownSeconds by one per tick and
            // never below 0.
            countdownTimer = new TimeCounter(20 * 1000, 100);
            countdownTimer.setOnTimeCountListener(this);
            // Restores the tab from the static giftTabType. Checking a radio fires the group
            // listener above, which loads that tab's gifts.
            if (GiftFragment.giftTabType == 0) {
                radioSelect1.setChecked(true);
                //刷新普通礼物
                refreshGiftList();
            } else if (GiftFragment.giftTabType == 1) {
                nobleRadio.setChecked(true);
            }
            // Starts from the stored balance, which the type-12 result later replaces.
            float goldCoin = CommonUtils.getGoldCoinFloat();
            updateGoldCoinText(CommonUtils.getGoldCoinText(true));
            goldBalance = goldCoin;
            if (anchorUser != null && !StringUtils.isEmpty(anchorUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(anchorUser.getAvatar(), anchorAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS);
            }
            if (viceUser != null && !StringUtils.isEmpty(viceUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(viceUser.getAvatar(), viceAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS);
            }

            // With no vice user, only the anchor is shown. updateAnchorInfo sets targetNickname to
            // the anchor's nickname before the label reads it, and if anchorUser is also null the
            // label keeps any nickname set earlier.
            if (viceUser == null) {
                if (anchorUser != null)
                    updateAnchorInfo(anchorUser.getNickname(), DeviceUtils2.dp2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                anchorNicknameText.setText(targetNickname);
                viceInfoLayout.setVisibility(View.GONE);
            } else {
                anchorNicknameText.setText(anchorUser.getNickname());
                viceNicknameText.setText(viceUser.getNickname());
                // With both users, whichever one matches targetUserId is highlighted. targetUserId
                // must be non-null here.
                if (targetUserId.equals(anchorUser.getUserid())) {
                    updateAnchorInfo(anchorUser.getNickname(), DeviceUtils2.dp2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                } else {
                    updateAnchorInfo(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DeviceUtils2.dp2px(getActivity(), 1), getResources().getColor(R.color.purple4));
                }

            }
            if (radioSelect1.isChecked())
                loadGiftCache();
            // Requests the current gold coin value from the server.
            new StringRequestTask6(this).executeTask(new String[]{"goldcoin"});
        }
        return rootView;
    }

    /**
     * Uses getActivity(), so it may only run while the fragment is attached.
     */
    public final void registerGiftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
        getActivity().registerReceiver(giftReceiver, filter);
    }

    /**
     * Pages announce the chosen gift with this broadcast. A null extra leaves the buttons as they
     * are. The quantity selector is hidden when anim_type is not "0" and the price is at most 100.
     * For example, anim_type "1" at price "50" hides it, while price "500" or anim_type "0" shows
     * it.
     */
    public BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (CallActionConstants.LIVE_GIFT_SELECTED_UPDATE.equals(action)) {
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                }
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    sendButton.setVisibility(View.VISIBLE);
                    multiSendLayout.setVisibility(View.GONE);
                    if (!"0".equals(selectedGift.getAnim_type()) && StringUtils.toLong(selectedGift.getPrice()) <= 100) {
                        giftNumberLayout.setVisibility(View.GONE);
                    } else {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The single send button returns and the quantity may go back to 1, but a running
                // countdown is not cancelled here.
                resetMultiClick();
            }
        }
    };

    /**
     * Code 100 carries the picked FamilyMember, which becomes the recipient. The listener is told
     * with code 20, and the combo is reset so its count does not carry over to the new recipient.
     */
    public VideoCallback familyCallback = new VideoCallback() {

        @Override
        public void onCallback(int connectStatus, Object status) {
            if (100 == connectStatus) {
                selectedFamilyMember = (FamilyMember) status;
                targetNickname = selectedFamilyMember.getNickname();
                anchorNicknameText.setText(targetNickname);
                targetUserId = selectedFamilyMember.getUserid();
                if (liveListener != null)
                    liveListener.onItemChanged(20, targetUserId, targetNickname, null);
                resetCountdown();
            }
        }
    };

    /**
     * Reads the per-user cached noble list. Pages and dots are rebuilt, but the saved page is not
     * restored here, so callers do that afterwards.
     */
    public final void refreshNobleGifts() {
        String loginUserId = AppConfig.getInstance().getLoginUserId();
        String nobleGiftList = ConfigCache.getInstance(loginUserId).getParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_video");
        if (!StringUtils.isBlank(nobleGiftList)) {
            List<Gift> gifts = parseGiftList(nobleGiftList);
            if (nobleRadio.isChecked()) {
                Gift tmp = new Gift();
                tmp.setName("");
                gifts.add(tmp);
            }
            setGiftList(gifts);
            buildDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.toggleHongbaoButton(redPacketRadio, nobleGiftList);
            resetMultiClick();
        }
    }

    /**
     * The request is made with mode "4" and the current recipient and room.
     */
    public final void refreshGiftList() {
        new GiftListTask2(getActivity(), VideoGiftFragment.this, "video").executeTask(new String[]{"4", targetUserId, roomId});
    }

    /**
     * Reads the per-user cached normal list. A blank cache leaves the current pages unchanged.
     */
    public final void loadGiftCache() {
        String usersId = AppConfig.getInstance().getLoginUserId();
        String giftList = ConfigCache.getInstance(usersId).getParam("KEY_LIVE_GIFT_LIST_CACHE_video");
        if (!StringUtils.isBlank(giftList)) {
            List<Gift> gifts = parseGiftList(giftList);
            setGiftList(gifts);
            buildDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.toggleHongbaoButton(redPacketRadio, giftList);
            resetMultiClick();
        }
    }

    /**
     * GiftListParser fills a new list and may also use bannerImage. Because the list is new each
     * time, callers can append to it without touching a cache.
     */
    public final List<Gift> parseGiftList(String json) {
        List<Gift> list = new ArrayList<>();
        GiftListParser.parse(getActivity(), json, list, bannerImage);
        return list;
    }

    /**
     * Handles each combo tap. It needs a selected gift with a price. The cost is price times
     * quantity: for example, price "10" and quantity "5" cost 50, and a balance of 40 sends code
     * 117 and stops. Two successful taps of 5 leave totalMultiGiftNum at 10.
     */
    public void onSendGiftTap() {
        if (selectedGift == null || StringUtils.isEmpty(selectedGift.getPrice())) {
            return;
        }
        // isBlindBoxGift may fill selectedGift from the indices. A quantity above 1 is reset to 1
        // and the tap is dropped.
        if (isBlindBoxGift()) {
            int cl= StringUtils.toInt(multiClickNum);
            if (cl > 1) {
                multiClickNum = "1";
                giftNumberText.setText(multiClickNum);
                ToastUtil.showDefault("盲盒礼物单次只能送1个哦");
                return;
            }
        }


        float balance = goldBalance;
        float cost = StringUtils.toFloat(selectedGift.getPrice()) * StringUtils.toInt(multiClickNum);
        if (balance <= 0f || balance < cost) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, targetUserId, null, null);
            }
            return;
        }

        if (!StringUtils.isEmpty(multiClickNum))
            totalMultiGiftNum = totalMultiGiftNum + Integer.parseInt(multiClickNum);
        else
            totalMultiGiftNum++;
        // Deducts before sending. The send path then depends on the same isBlindBoxGift test.
        deductGold();
        if (isBlindBoxGift()) {
            sendGiftRequest();
        } else {
            broadcastGiftToLive();
        }
    }

    /**
     * Returns selectedGift unchanged when it is set, and never stores the result. Otherwise it
     * looks up the current tab's page and item indices. For example, page 1 and item 3 give
     * giftPages.get(1).get(3). An index of -1 or one out of range returns null.
     */
    public final Gift resolveSelectedGift() {
        if (selectedGift == null) {
            int giftSelectPostion = -1;
            int pagerSelectedPosition = -1;
            if (GiftFragment.giftTabType == 0) {
                giftSelectPostion = GiftFragment.giftItemIndex;
                pagerSelectedPosition = GiftFragment.giftPageIndex;
            } else if (GiftFragment.giftTabType == 1) {
                giftSelectPostion = GiftFragment.nobleItemIndex;
                pagerSelectedPosition = GiftFragment.noblePageIndex;
            }
            if (pagerSelectedPosition != -1 && giftSelectPostion != -1 && giftPages != null && giftPages.size() > pagerSelectedPosition) {
                List<Gift> list = giftPages.get(pagerSelectedPosition);
                if (list != null && list.size() > giftSelectPostion) {
                    return list.get(giftSelectPostion);
                }
            }
        }
        return selectedGift;
    }

    /**
     * Uses the same lookup as resolveSelectedGift, but stores the found gift in selectedGift
     * before sending it. If nothing is found, no send happens.
     */
    public final void handleSendGift() {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "handleSendGift");
        if (selectedGift != null) {
            AppLog.logDetail("VideoGiftFragment", "送礼物", "handleSendGift  selectedGift不为空");
            sendSelectedGift();
        } else {
            int giftSelectPostion = -1;
            int pagerSelectedPosition = -1;
            AppLog.logDetail("VideoGiftFragment", "送礼物", "handleSendGift  selectedGift为空");
            if (GiftFragment.giftTabType == 0) {
                giftSelectPostion = GiftFragment.giftItemIndex;
                pagerSelectedPosition = GiftFragment.giftPageIndex;
            } else if (GiftFragment.giftTabType == 1) {
                giftSelectPostion = GiftFragment.nobleItemIndex;
                pagerSelectedPosition = GiftFragment.noblePageIndex;
            }
            if (pagerSelectedPosition != -1 && giftSelectPostion != -1 && giftPages != null && giftPages.size() > pagerSelectedPosition) {
                List<Gift> list = giftPages.get(pagerSelectedPosition);
                if (list != null && list.size() > giftSelectPostion) {
                    selectedGift = list.get(giftSelectPostion);
                    if (selectedGift != null) {
                        AppLog.logDetail("VideoGiftFragment", "送礼物", "handleSendGift-------  selectedGift 不为空");
                        sendSelectedGift();
                    } else {
                        AppLog.logDetail("VideoGiftFragment", "送礼物", "handleSendGift-------  selectedGift 为空");
                    }
                }
            }
        }
    }

    /**
     * Gifts with gift_type "2" are never sent from here. If the balance covers price times
     * quantity, a multi gift goes through sendMultiGift on the noble tab, or through the combo UI
     * and submitGift otherwise. A gift that is not multi only has its quantity reset to 1 here.
     */
    public final void sendSelectedGift() {
        if (selectedGift == null) return;
        float balance = goldBalance;
        if (selectedGift != null && "2".equals(selectedGift.getGift_type())) {
            return;
        }
        float cost = StringUtils.toFloat(selectedGift.getPrice()) * StringUtils.toInt(multiClickNum);
        if (balance <= 0f || balance < cost) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, targetUserId, null, null);
            }
            return;
        }
        if ("1".equals(selectedGift.getMulti())) {
            boolean stop = nobleRadio.isChecked();
            if (stop) {
                this.sendMultiGift("1");
            } else {
                showMultiSend();
                submitGift(false);
            }
        } else {
            multiClickNum = "1";
            giftNumberText.setText(multiClickNum);
        }
        // Refreshes the label from goldBalance, which the paths above may already have lowered.
        updateGoldCoinText(CommonUtils.formatDecimal(goldBalance + ""));
    }

    /**
     * Passes the quantity to DialogInfoTask. Its DialogInfo result arrives at the type-1 branch of
     * doAfterAscTask.
     */
    public void sendMultiGift(String num) {
        DialogInfoTask task = new DialogInfoTask(VideoGiftFragment.this);
        task.executeTask(new String[]{num});
    }

    /**
     * setCurrentItem may also fire onPageSelected, which lights the same dot and stores the page
     * index.
     */
    public final void showGiftPage(int position) {
        giftViewPager.setCurrentItem(position);
        selectDot(position);
    }

    /**
     * Ignores positions outside the dot array. For example, with 3 dots, position 3 does nothing.
     * Only the dot at the given position stays enabled.
     */
    public final void selectDot(int position) {
        if (dotViews == null || position < 0 || position > dotViews.length - 1) {
            return;
        }
        dotViews[position].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != position) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Makes one 6 dp dot per page with 9 px side margins. The first dot is lit whatever page the
     * pager shows, so callers follow with showGiftPage to correct it.
     */
    public final void buildDots() {
        if (dotLayout != null) {
            dotLayout.removeAllViews();
            dotViews = new View[giftPages.size()];
            LinearLayout.LayoutParams lp;
            int widthAndHeight = DeviceUtils2.dp2px(getActivity(), 6F);
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new View(getActivity());
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = 9;
                lp.leftMargin = 9;
                lp.width = widthAndHeight;
                lp.height = widthAndHeight;
                dotViews[i].setLayoutParams(lp);
                dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);
                if (i == 0) {
                    dotViews[i].setEnabled(true);
                } else {
                    dotViews[i].setEnabled(false);
                }
                dotLayout.addView(dotViews[i]);
            }
        }
    }

    /**
     * 初始化礼物，每页8个
     */
    public final void setGiftList(List<Gift> list) {
        currentGiftList.clear();
        giftPages.clear();
        for (int i = 0; i < list.size(); i++) {
            Gift gift = list.get(i);
            currentGiftList.add(gift);
            if (i % 8 == 7) {
                giftPages.add(currentGiftList);
                currentGiftList = new ArrayList<Gift>();
            } else if (i == list.size() - 1) {
                giftPages.add(currentGiftList);
            }
        }
        if (list.size() > 0) {
            Gift giftVar = list.get(0);
            if (giftVar != null && giftNumberLayout != null) {
                if (!"0".equals(giftVar.getAnim_type()) && StringUtils.toLong(giftVar.getPrice()) <= 100) {
                    giftNumberLayout.setVisibility(View.GONE);
                } else {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Has a side effect: when nothing is selected, it stores the result of resolveSelectedGift in
     * selectedGift before testing it.
     */
    public final boolean isBlindBoxGift() {
        if (selectedGift == null) {
            this.selectedGift = resolveSelectedGift();
        }
        return MessageUtils.isNormalGift(selectedGift);
    }

    /**
     * Tells listeners that the panel is closing. The broadcast carries source 10, the gift (which
     * may be null), the quantity and the combo total.
     */
    public final void broadcastGiftClosed() {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "关闭礼物发送层 multiSend");
        if (selectedGift == null) {
            AppLog.logDetail("VideoGiftFragment", "送礼物", "关闭礼物发送层 multiSend selectedGift竟然为空？");
        }
        Intent giftClosedIntent = new Intent(CallActionConstants.GIFT_LIVE_SEND);
        giftClosedIntent.putExtra("from", 10);
        giftClosedIntent.putExtra("gift", selectedGift);
        giftClosedIntent.putExtra("multiClickNum", multiClickNum);
        giftClosedIntent.putExtra("totalMultiGiftNum", totalMultiGiftNum);
        ApplicationBase.appContext.sendBroadcast(giftClosedIntent);

    }

    /**
     * Highlights one of the two avatars through its border width, selected icon and nickname
     * color. It also makes the given nickname the recipient name that messages use.
     */
    public final void updateAnchorInfo(String anchorNickname, int imageBorderWidth, int anchorSelectedIconVisibility, int viceSelectedIconVisibility, int anchorNicknameColor, int viceAvatarBorderWidth, int viceNicknameColor) {
        this.targetNickname = anchorNickname;
        anchorAvatar.setBorderWidth(imageBorderWidth);
        anchorSelectedIcon.setVisibility(anchorSelectedIconVisibility);
        anchorNicknameText.setTextColor(anchorNicknameColor);

        viceAvatar.setBorderWidth(viceAvatarBorderWidth);
        viceSelectedIcon.setVisibility(viceSelectedIconVisibility);
        viceNicknameText.setTextColor(viceNicknameColor);
        nicknameText.setText(anchorNickname);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_live_send_gift:
                // Sending needs a recipient. Without one, an error toast is shown.
                if (StringUtils.isEmpty(targetUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                handleSendGift();
                break;
            case R.id.iv_avatar:
                if (giftListener != null) {
                    giftListener.onItemChecked(1006, targetUserId);
                }
                break;
            // Needs setFragmentManager to have been called first. The close broadcast goes out
            // before the pop and removal. commitAllowingStateLoss lets the removal run even after
            // the activity has saved its state.
            case R.id.rel_gift_root:
                AppLog.logDetail("VideoGiftFragment", "送礼物", "关闭礼物发送层 rel_gift_root");
                if (fragmentManager == null) {
                    return;
                }
                broadcastGiftClosed();
                fragmentManager.popBackStack();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.iv_vice_avatar:
                // viceUser and targetUserId must both be non-null here. Unlike the family
                // callback, switching recipient here does not reset the combo.
                if (!targetUserId.equals(viceUser.getUserid())) {
                    targetUserId = viceUser.getUserid();
                    updateAnchorInfo(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DeviceUtils2.dp2px(getActivity(), 1),
                            getResources().getColor(R.color.purple4));
                }
                break;
            case R.id.iv_anchor_avatar:
                if (!targetUserId.equals(anchorUser.getUserid())) {
                    targetUserId = anchorUser.getUserid();
                    updateAnchorInfo(anchorUser.getNickname(), DeviceUtils2.dp2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                break;
            case R.id.ll_live_recharge:
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.ll_users:
                if (giftListener != null) {
                    giftListener.onItemChecked(1009, targetUserId);
                }
                break;
            case R.id.tv_more_gift:
                if (StringUtils.isEmpty(targetUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                if (giftListener != null) {
                    giftListener.onItemChanged(119, targetUserId, null, null);
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (giftListener != null) {
                    giftListener.onItemChanged(125, targetUserId, null, null);
                }
                break;
            case R.id.rel_soy:
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.ll_gift_number:
                showNumberPopup();
                break;

            default:
                break;
        }
    }

    /**
     * With shouldForce false, a gift whose vcheck is "1" is first checked through GiftSendTask
     * with the vice user's id. If viceUser is null, nothing happens. Success repeats the call with
     * shouldForce true. Failure code 105 opens the upgrade dialog, code 502 opens
     * CommonDialogActivity, and any other code shows a toast.
     */
    public final void submitGift(boolean shouldForce) {
        if (this.selectedGift != null && "1".equals(this.selectedGift.getVcheck()) && !shouldForce) {
            if (this.viceUser != null) {
                String userId = this.viceUser.getUserid();
                new GiftSendTask(userId, this.selectedGift.getId(), "1", "", roomId, "0", new ResultCallback7<GiftSendResult>() {

                    @Override
                    public void onSuccess(GiftSendResult result) {
                        submitGift(true);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Skips the error handling when mContext, from BaseFragment, is null.
                        if (mContext == null) return;
                        if (error.getCode() == 105) {
                            showUpgradeDialog(userId, error.getMessage());
                        } else if (error.getCode() == 502) {
                            Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtil.show2(error.getMessage());
                        }
                    }
                }).executeTask(new String[0]);
            }
        } else {
            // Blind-box gifts are limited to one per send. Unlike onSendGiftTap, this path sets
            // the combo total to the quantity instead of adding to it, so the total starts again
            // from this send.
            if (isBlindBoxGift() && StringUtils.toInt(multiClickNum) > 1) {
                multiClickNum = "1";
                giftNumberText.setText(multiClickNum);
                ToastUtil.showDefault("盲盒礼物单次只能送1个哦");
                return;
            }
            if (!StringUtils.isEmpty(multiClickNum))
                totalMultiGiftNum = Integer.parseInt(multiClickNum);
            else
                totalMultiGiftNum = 1;
            deductGold();
            if (isBlindBoxGift()) {
                sendGiftRequest();
            } else {
                broadcastGiftToLive();
            }
        }
    }

    /**
     * Opens the number popup window.
     */
    public final void showNumberPopup() {
        if (isBlindBoxGift()) {
            ToastUtil.showDefault("盲盒礼物单次只能送1个哦");
            return;
        }
        if (this.numberPopup == null) {
            this.numberPopup = new NumberPopup(getActivity(), 0);
            this.numberPopup.setOnNumberItemClickListener(new NumberPopup.OnNumberItemClickListener() {

                @Override
                public void onNumberItemClick(int position, Object data) {
                    if (data == null) {
                        // 自定义数量
                        showNumberInputDialog();
                    } else {
                        Map item = (Map) data;
                        if (!multiClickNum.equals(item.get("number"))) {
                            multiClickNum = (String) item.get("number");
                            giftNumberText.setText(multiClickNum);
                            resetCountdown();
                        }
                    }
                    numberPopup.dismiss();
                }
            });
            this.numberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    upDownArrow.setImageResource(R.drawable.gift_up);
                }
            });
        }
        this.numberPopup.show(sendGiftBackground);
        upDownArrow.setImageResource(R.drawable.gift_down);
    }

    /**
     * Applies the typed number after 350 ms, resets the combo and sends straight away. Empty input
     * is ignored.
     */
    public final void showNumberInputDialog() {

        if (getActivity() == null) return;
        GiftNumInputFragmentDialog inputFragmentDialog = new GiftNumInputFragmentDialog();
        inputFragmentDialog.setListener(new GiftNumInputFragmentDialog.GiftNumListener() {
            @Override
            public void onNumInput(final String num) {
                giftNumberText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isEmpty(num)) return;
                        multiClickNum = num;
                        giftNumberText.setText(multiClickNum);
                        resetCountdown();
                        handleSendGift();
                    }
                }, 350);
            }
        });

        inputFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
    }

    /**
     * Swaps the single send button for the combo area and restarts the countdown.
     */
    public final void showMultiSend() {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "showMulti");
        sendButton.setVisibility(View.GONE);
        multiSendLayout.setVisibility(View.VISIBLE);
        startCountdownTimer();
    }

    public final void showSendButton() {
        sendButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
    }

    /**
     * Reuses a single dialog. OK resends with shouldForce true, skipping the check. The other
     * button sends an upgrade invite and ignores its outcome.
     */
    public final void showUpgradeDialog(final String userId, final String message) {
        if (confirmDialog == null) confirmDialog = new CustomObdarioDialog(mContext);
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog dialogSender, Object resultData, Object ext) {
                if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
                    submitGift(true);
                } else {
                    new InviteUpgradeTask(userId, "user", new ResultCallback7<SendResult>() {

                        @Override
                        public void onSuccess(SendResult result) {
                        }

                        @Override
                        public void onFailure(ApiError error) {
                        }
                    }).executeTask(new String[0]);
                }
            }
        });
        confirmDialog.setMessageText(message);
        confirmDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
        confirmDialog.show();
    }

    /**
     * Does nothing once onDetach has cleared the timer. Otherwise it cancels any running count,
     * restarts from 200 and shows 200.
     */
    public final void startCountdownTimer() {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "timeStart ");
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownSeconds = 200;
            liveTimeCountText.setText(countdownSeconds + "");
            countdownTimer.start();
        }
    }

    /**
     * Ends the combo: the count is cleared and the single button returns. The label shows the
     * value countdownSeconds had before it is set back to 200, and the next start writes 200.
     */
    public final void resetCountdown() {
        if (countdownTimer != null) countdownTimer.cancel();
        totalMultiGiftNum = 0;
        showSendButton();
        liveTimeCountText.setText(countdownSeconds + "");
        countdownSeconds = 200;
    }

    @Override
    public void onFinish() {
        // Shows 0, but resetCountdown then replaces that text with the current countdownSeconds
        // value.
        liveTimeCountText.setText("0");
        resetCountdown();
    }

    public void onPrepared() {
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Clamps the value at 0. Starting from 200, 200 ticks bring it to 0.
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
            return;
        }
        countdownSeconds = countdownSeconds - 1;
        liveTimeCountText.setText(countdownSeconds + "");
    }

    /**
     * Needs a gift, a combo total above 0 and a recipient. The count is the combo total and the
     * number is the per-tap quantity. For example, three taps of 5 give count "15" and number "5".
     * The chat message is sent before the animation broadcast.
     */
    public final void broadcastGiftToLive() {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "sendGift");
        if (selectedGift == null || totalMultiGiftNum == 0 || StringUtils.isEmpty(targetUserId)) {
            AppLog.logDetail("VideoGiftFragment", "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(selectedGift.getId());
        liveGift.setPrice(selectedGift.getPrice());
        liveGift.setImage(selectedGift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount(String.valueOf(totalMultiGiftNum));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(selectedGift.getName());
        liveGift.setMulti(selectedGift.getMulti());
        liveGift.setAnim_type(selectedGift.getAnim_type());
        liveGift.setGiftNum(multiClickNum);
        liveGift.setGiftReceiverId(targetUserId);
        liveGift.setGiftReceiver("" + targetNickname);
        sendChatRoomGiftMessage(selectedGift);
        broadcastGiftAnimation(liveGift);
    }

    /**
     * Used for gifts returned by the server. It always sends a count and number of 1, whatever
     * multiClickNum holds.
     */
    public final void broadcastGiftItem(Gift gift) {
        if (gift == null || StringUtils.isEmpty(targetUserId)) {
            AppLog.logDetail("VideoGiftFragment", "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setPrice(gift.getPrice());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum("1");
        liveGift.setGiftReceiverId(targetUserId);
        liveGift.setGiftReceiver("" + targetNickname);
        sendChatRoomGiftMessage(gift);
        broadcastGiftAnimation(liveGift);
    }

    //发送礼物消息，去广播
    public final void sendChatRoomGiftMessage(Gift gift) {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "sendChatRoomGiftMessage");
        try {
            final String userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
            boolean canSendByTargetValid = StringUtils.isNotEmpty(targetUserId) && !targetUserId.equals("8000");
            if (canSendByTargetValid) {
                ChatMessage gifMessage = new ChatMessage();

                String giftObject = GsonHolder.gson.toJson(gift);
                JSONObject mMessgeObj = new JSONObject();
                mMessgeObj.put("gift", new JSONObject(giftObject));
                //送礼物转发
                final String forwardUserId = !TextUtils.isEmpty(targetUserId) && targetUserId.equals(ApplicationBase.getUserInfo().getUserid()) && viceUser != null && !TextUtils.isEmpty(viceUser.getUserid()) ? viceUser.getUserid() : targetUserId;
                mMessgeObj.put("Forward", new JSONArray("[" + forwardUserId + "]"));
                mMessgeObj.put("giftNum", multiClickNum);
                mMessgeObj.put("Type", messageType);

                gifMessage.setBody(mMessgeObj.toString());
                // The message id is the sender id followed by the current time in milliseconds.
                // fileLength carries the combo total.
                gifMessage.setCreateTime(new Date().getTime());
                gifMessage.setMsgID(userId + System.currentTimeMillis());
                gifMessage.setState(2);
                gifMessage.setCommType(6);
                gifMessage.setFromUserid(userId);
                gifMessage.setToUserid(roomId);
                gifMessage.setMsgSendType("send");
                gifMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                gifMessage.setLocalFileName("played");
                gifMessage.setFileLength(totalMultiGiftNum);
                attachUserExt(gifMessage);
                if (!StringUtils.isEmpty(roomId)) {
                    // The message goes out under chatRoomKey first. The receiver name is added
                    // afterwards, before the copy is passed to UserSession.
                    ChatFlags.sendMessageByType("gift", ChatFlags.buildMessageBody(gifMessage, sourceTag, roomTitle, null, null, null, null), "" + chatRoomKey);
                    gifMessage.setGiftReceiver("" + targetNickname);
                    UserSession.sendChatMessage(gifMessage);
                } else {
                    ToastHelper.getInstance().showToast(getActivity(), "送礼失败");
                }
            }
        } catch (NumberFormatException localNumberFormatException) {
        } catch (JSONException e) {

        }
    }

    /**
     * Gender "1" uses the tuhao honor level. Other genders use the star level when it is at least
     * 2, for example "3", and the charm level otherwise, for example with "1". A non-numeric star
     * level makes parseInt throw NumberFormatException, which sendChatRoomGiftMessage catches, so
     * no message is sent. The JSON is mapped to UserExt with Gson.
     */
    public final void attachUserExt(ChatMessage msg) {
        try {
            JSONObject news = null;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                news = ChatFlags.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaoHonor != null ? tuhaoHonor.getLevel() : "", "", "",  "0","0", null);
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xg = ApplicationBase.getUserInfo().getXingguang();
                if (xg != null && !StringUtils.isEmpty(xg.getLevel()) && Integer.parseInt(xg.getLevel()) >= 2)
                    news = ChatFlags.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xg.getLevel(),  "0","0", null);
                else
                    news = ChatFlags.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", charmHonor != null ? charmHonor.getLevel() : "", "",  "0","0", null);
            }
            if (news != null) {
                UserExt userExt = gson.fromJson(news.toString(), UserExt.class);
                msg.setUserExt(userExt);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Listeners for LIVE_GIFT_ANIMATION receive the LiveGift as a serializable extra.
     */
    public final void broadcastGiftAnimation(LiveGift gift) {
        AppLog.logDetail("VideoGiftFragment", "送礼物", "sendBroadcastForAnimation ");
        Intent giftForAnimationIntent = new Intent(CallActionConstants.LIVE_GIFT_ANIMATION);
        giftForAnimationIntent.putExtra("live_gift_for_animation", gift);
        ApplicationBase.appContext.sendBroadcast(giftForAnimationIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.logDetail("VideoGiftFragment", "送礼物", "onPause");
        // Reports the remaining countdown as "process" only while a combo is running, that is,
        // strictly between 0 and 200.
        if (countdownSeconds > 0 && countdownSeconds < 200) {
            Intent i = new Intent(CallActionConstants.LIVE_GIFT_LINK_ANIMATION);
            i.putExtra("process", countdownSeconds);
            ApplicationBase.appContext.sendBroadcast(i);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field makes startCountdownTimer and resetCountdown skip the timer from then
        // on.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.e("VideoGiftFragment", "GiftFragment_onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDetail("VideoGiftFragment", "送礼物", "onDestroy");
        // Setting the field to null afterwards keeps the receiver from being unregistered twice.
        if(giftReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.logDetail("VideoGiftFragment", "送礼物", "onDestroyView");
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Both balance labels show the same text, and null becomes "".
     */
    public final void updateGoldCoinText(String goldCoinText) {
        goldCoinText = StringUtils2.nullToEmpty(goldCoinText);
        this.goldCoinText.setText(goldCoinText);
        soyCountText.setText(goldCoinText);
    }

    /**
     * 扣减金币
     */
    public final void deductGold() {
        int num = StringUtils.isEmpty(multiClickNum) ? 1 : Integer.parseInt(multiClickNum);
        goldBalance = goldBalance - (StringUtils.toFloat(selectedGift.getPrice()) * num);
        CommonUtils.saveGoldCoin(goldBalance + "");
        ApplicationBase.getUserInfo().setGold(goldBalance + "");
        updateGoldCoinText(CommonUtils.formatDecimal(goldBalance + ""));
    }

    public void setGiftListener(CheckListener listener) {
        this.giftListener = listener;
    }

    /**
     * Uses resolveSelectedGift, so selectedGift is not changed. The quantity goes back to 1 only
     * when MessageUtils.isNormalGift accepts the gift, the same test that isBlindBoxGift applies.
     */
    public final void resetMultiClick() {
        Gift gift = this.resolveSelectedGift();
        if (MessageUtils.isNormalGift(gift)) {
            multiClickNum = "1";
            if (giftNumberText != null) {
                giftNumberText.setText(multiClickNum);
            }
        }
    }

    /**
     * Stops without a request when there is no gift or recipient, when a comma shows several
     * recipients, when the network is down, or while a request is in flight. The recipient is
     * swapped to the vice user when it is the current user.
     */
    public final void sendGiftRequest() {
        if (selectedGift == null) {
            return;
        }
        if (StringUtils2.isEmpty(targetUserId)) return;
        if (StringUtils2.nullToEmpty(targetUserId).contains(",")) {
            ToastUtil.showDefault("盲盒礼物单次只能送给一个人哦");
            return;
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastHelper.getInstance().showToast(getActivity(), "网络不可用");
            return;
        }
        if (isSending) {
            return;
        }
        isSending = true;
        String userId = targetUserId;
        if (!TextUtils.isEmpty(targetUserId) && targetUserId.equals(ApplicationBase.getUserInfo().getUserid()) && viceUser != null && !TextUtils.isEmpty(viceUser.getUserid()))
            userId = viceUser.getUserid();
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult result) {
                isSending = false;
                // On success, the returned gift is broadcast with count 1 after its
                // blind_box_image is cleared. A null data field broadcasts nothing.
                Gift giftResult = result.data;
                if (giftResult != null) {
                    giftResult.setBlind_box_image("");
                    broadcastGiftItem(result.data);
                }
            }

            @Override
            public void onFailure(ApiError errorDesc) {
                // Failures are passed to handleErrorAction. The gold already deducted by the
                // callers is left as it is.
                isSending = false;
                if (errorDesc != null) {
                    handleErrorAction(errorDesc);
                }
            }
        });
        builder.setUserId(userId);
        builder.setType("user");
        builder.build().executeTask(new String[0]);
    }
}
