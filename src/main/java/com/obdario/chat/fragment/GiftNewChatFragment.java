/*
 * Chat-screen gift panel: it shows the gift catalogue in pages of eight with a dot per page,
 * tracks the chosen gift, count and recipient, and sends gifts. Gift lists appear first from a
 * per-user cache and then from background tasks, whose results come back through doAfterAscTask.
 * Selection arrives as an ACTION_GIFT_SELECTED broadcast, with a fallback to page and item indices
 * held in GiftFragment's static fields. A send goes through trySendGift, then either a dialog-info
 * request on the noble tab or doSendGift, which checks the balance, deducts it locally and starts
 * SendGiftIntentService, or goes to sendBlindBox for blind-box gifts. A TimeCounter drives the
 * combo-send countdown shown beside the multi-send area.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.obdario.common.service.AudioChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.GiftListParser;
import com.misadex.ResponseParser;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.NobleGiftListTask;
import com.misadex.AppLog;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.GiftRequestTask;
import com.misadex.DeviceUtils2;
import com.misadex.ConfigCache;
import com.misadex.DialogInfoTask;
import com.misadex.TimeCounter;
import com.misadex.ConfigSaver;
import com.misadex.NumberPopup;
import com.misadex.CommonUtils;
import com.misadex.GiftCostChecker;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.VideoCallback;
import com.misadex.StatisticsUtil;
import com.misadex.MessageUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.GiftListTask;
import com.misadex.GiftListTask2;
import com.misadex.StringRequestTask6;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment receives its own background-task results (AsyncTaskCallback2), handles clicks for
 * most panel views and listens to the combo countdown timer. The host's setters for target user,
 * room user and callbacks are read when onCreateView first requests the gift list, so values set
 * later only affect later requests.
 */
public class GiftNewChatFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener, TimeCounter.TimeCountListener {

    private View fragmentView;
    private ImageView bannerView;
    private LinearLayout totalLayout;
    private ImageView expandArrow;

    private View  sendGiftBgView;
    private LinearLayout usersLayout;

    private TextView moreGiftText;

    private ViewPager      giftPager;
    private LinearLayout   dotContainer;
    /**
     * Holds one dot per page in giftPages and is rebuilt by buildDotIndicator. updateDotIndicator
     * indexes into it, so it has to be rebuilt whenever the page count changes.
     */
    private View[]         dotViews;
    private LiveGiftPagerAdapter giftPagerAdapter;
    private RadioGroup     selectGroup;
    private RadioButton    selectRadio1;
    private RadioButton    selectRadio2;
    private RadioButton    selectRadio3;
   /** 贵族礼物 */
    private RadioButton    nobleGiftRadio;
    private RadioButton    redPacketRadio;
    private TextView rechargeText;
    private LinearLayout   giftNumberLayout;
    private TextView giftNumberText;
   /**
     * 当前页礼物
     */
    private List<Gift> currentPageGifts = new ArrayList<>();
    private ConstraintLayout soyLayout;
    /**
     * The LiveGiftPagerAdapter built in onCreateView holds this same list object. For that reason
     * setGiftList clears and refills it in place; assigning a new list here would leave the
     * adapter showing the old pages.
     */
    private List<List<Gift>> giftPages = new ArrayList<>();
    private RelativeLayout viceAnchorLayout;
    /**
     * Created on first use by showGiftNumberPopup and kept for later opens.
     */
    private NumberPopup numberPopup;
    private ImageView firstPaymentImage;
    /**
     * Created in onCreateView and set to null in onDestroy and onDetach, which is why the start
     * and reset helpers check it for null.
     */
    private TimeCounter giftCountDownTimer;
    private LinearLayout multiSendLayout;
    private Button       sendGiftButton;
    private RelativeLayout presentAsGiftLayout;
    private RelativeLayout giftRootLayout;
    /** 头像 */
    private ImageView avatarView;
    private TextView  nicknameText;
    private TextView  rankingText;
    private LinearLayout rankingLayout;
    private TextView  goldCoinText;
    private TextView  soyCountText;
    private LinearLayout rechargeLayout;
    private TextView countDownText;

    /**连送倒计时次数*/
    private static final int COUNTDOWN_TIMER_MAX        = 200;
    /**连送倒计时间隔(毫秒)*/
    private static final int COUNTDOWN_TIMER_SPAN_TICK  = 100;
    /**
     * Counts ticks, not seconds. It starts at 200 and drops by one per tick, so with 100 ms ticks
     * a value of 150 means 5 s have passed. A value strictly between 0 and 200 means a combo is
     * running, which onPause reports.
     */
    private int countDownSeconds;

    private DisplayImageOptions avatarDisplayOptions = null;
    private DisplayImageOptions firstPaymentOptions;
    private FamilyMember selectedFamilyMember;
    private FamilyGiftMemberView familyMemberView;
    /**
     * Handles picks from the family member list and ignores every action except 100, whose data it
     * casts to FamilyMember. The pick replaces the target id and nickname and notifies
     * giftActionListener with code 20. It then ends any running combo by resetting the countdown
     * and restoring the single send button.
     */
    private VideoCallback familyMemberCallback = new VideoCallback() {
        @Override
        public void onCallback(int action, Object data) {
            if (100 == action) {
                selectedFamilyMember = (FamilyMember) data;
                targetNickname = selectedFamilyMember.getNickname();
                nicknameText.setText(targetNickname);
                targetUserId = selectedFamilyMember.getUserid();
                if (giftActionListener != null) {
                    giftActionListener.onItemChanged(20, targetUserId, targetNickname, null);
                }
                resetCountDownTimer();
            }
        }
    };

    private GiftFragmentListener giftFragmentListener;
    private String defaultText = "";
    private String giftNumber = "1";
    /**
     * 金币余额
     */
    private float goldBalance = 0.0F;
    /**
     * 是否需要检查xq_state
     */
    private boolean needCheckXqState = false;
    private Gson gson = new Gson();
    /**
     * Set while a blind-box request is in flight and cleared in both of its callbacks.
     * sendBlindBox returns early while it is set, so repeated taps start only one request.
     */
    private boolean sendInProgress;

    /**选中的礼物*/
    private Gift selectedGift;
    /**
     * An empty value means no recipient. That blocks the send button, the more-gifts link, the
     * third tab and blind-box requests.
     */
    private String          targetUserId   = "";
    private String          targetNickname = "";
    /** 成员列表id*/
    private String          memberListId;
    private String          avatarUrl;

    private String pendingTip = "";
    private String extraParam;
    /**
     * Set only by setRoomUserId and passed to SendGiftIntentService as "userId". Choosing a family
     * member changes targetUserId but leaves this value unchanged.
     */
    private String giftUserId;
    public  String roomUserId;

    private CheckListener actionCallback;
    private CheckListener giftActionListener;
    /**
     * Takes the gift in the "live_selected_gift" extra of each ACTION_GIFT_SELECTED broadcast,
     * including the one sent by the red packet radio, as the current selection. If the extra is
     * absent, the selection becomes null.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_GIFT_SELECTED.equals(intent.getAction())) {// 选中礼物变动
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                }

                // Any non-null selection switches back to the single send button.
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    showSendGiftButton();
                    // A selection that arrives before the view is inflated returns here. The
                    // special-gift notice and the blind-box count reset are then skipped.
                    if (giftNumberLayout == null) {
                        return;
                    }
                    // This count-choice rule is shared with setGiftList: the count layout shows
                    // when anim_type is "0" or the price parses above 100. For example, price
                    // "150" with anim_type "1" shows it, while price "50" with anim_type "1" hides
                    // it.
                    if ("0".equals(selectedGift.getAnim_type()) || StringUtils.toLong(selectedGift.getPrice()) > 100) { // 可以选择礼物数量
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        giftNumberLayout.setVisibility(View.GONE);
                    }
                }
                if (selectedGift != null) {
                    // trySendGift never sends gift type "2". Selecting such a gift instead
                    // notifies the active chat screen through its static activeChat reference.
                    if ("2".equals(selectedGift.getGift_type())) {
                        if (NewChatBaseActivity.activeChat!=null) {
                            NewChatBaseActivity.activeChat.onSpecialGiftSelected();
                        }
                    }
                }
                // Forces the count back to 1 when the current or default gift is a blind-box gift.
                resetGiftNumberIfNeededState();
            }
        }
    };

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        AppLogs.e("Ryan", "GiftFragment_onVisible");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        // The countdown starts full, so onPause reports nothing until a combo has begun.
        countDownSeconds            = COUNTDOWN_TIMER_MAX;
        avatarDisplayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(getActivity(), 180.0F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)//
                .showImageOnFail(R.drawable.ms_common_def_header_square)//
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Registered here rather than with the view, so broadcasts are received until onDestroy
        // even while the view is detached. getActivity() must be non-null at this point.
        registerGiftReceiver();
        // Resets the shared static indices so the panel opens on the first tab and page.
        // giftItemIndex is left as it was.
        GiftFragment.nobleItemIndex = 0;
        GiftFragment.noblePageIndex = 0;
        GiftFragment.giftPageIndex = 0;
        GiftFragment.giftTabType = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second call the view built earlier is reused. A View can have only one parent, so
        // it is removed from its old container before being returned again. Only the first call
        // inflates and wires everything.
        if (fragmentView != null) {
            ViewGroup parentViewGroup = ((ViewGroup) fragmentView.getParent());
            if (parentViewGroup != null) {
                parentViewGroup.removeView(fragmentView);
            }
        } else {
            firstPaymentOptions = new DisplayImageOptions.Builder()//
                    .bitmapConfig(Bitmap.Config.RGB_565)//
                    .cacheInMemory(true).cacheOnDisk(true)//
                    .imageScaleType(ImageScaleType.EXACTLY)//
                    .build();
            fragmentView = inflater.inflate(R.layout.fragment_live_gift_for_newchat, container, false);
            soyLayout = fragmentView.findViewById(R.id.rel_soy);
            soyLayout.setOnClickListener(this);
            bannerView = fragmentView.findViewById(R.id.iv_banner);
            selectGroup = (RadioGroup) fragmentView.findViewById(R.id.rg_select);
            selectRadio1 = fragmentView.findViewById(R.id.rb_select1);
            selectRadio2 = fragmentView.findViewById(R.id.rb_select2);
            nobleGiftRadio = fragmentView.findViewById(R.id.rb_select4);
            selectRadio3 = fragmentView.findViewById(R.id.rb_select3);
            redPacketRadio = fragmentView.findViewById(R.id.rb_red_packet);
            // Does not send anything itself. It broadcasts a red packet gift as a selection, so it
            // goes through the same receiver as any tapped gift.
            redPacketRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BroadcastActions.ACTION_GIFT_SELECTED);
                    intent.putExtra("live_selected_gift", CommonUtils.createRedPacketGift());
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            });
            selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        // Regular tab: shows the cached list at once, then requests a fresh one
                        // with the arguments "4", target user and room user. The selection is
                        // dropped so a gift picked on the other tab is not sent from this one.
                        case R.id.rb_select1:
                            GiftFragment.giftTabType = 0;
                            loadGiftList();
                            new GiftListTask2(getActivity(), GiftNewChatFragment.this, "userinfo").execute(new String[]{"4", targetUserId, roomUserId});
                            selectedGift = null;
                            showSendGiftButton();
                            break;
                        // Noble tab: the same steps with the noble cache and a NobleGiftListTask
                        // with argument "3". The adapter is refreshed here as well so the pages
                        // redraw for the new tab type.
                        case R.id.rb_select4:
                            GiftFragment.giftTabType = 1;
                            loadNobleGiftListData();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                            }
                            new NobleGiftListTask(getActivity(), GiftNewChatFragment.this, "userinfo").execute(new String[]{"3", targetUserId, roomUserId});
                            selectedGift = null;
                            showSendGiftButton();
                            break;
                        // The third tab opens another screen through actionCallback code 119, the
                        // same as the more-gifts link. With no recipient it shows a toast and
                        // unchecks itself instead.
                        case R.id.rb_select3:
                            if (StringUtils.isEmpty(targetUserId)) {
                                ErrorToast.show("请先选择送礼对象");
                                selectRadio3.setChecked(false);
                                return;
                            }
                            if (actionCallback != null) {
                                actionCallback.onItemChanged(119, targetUserId, null, null);
                            }
                    }
                }
            });
            presentAsGiftLayout = fragmentView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);

            familyMemberView = fragmentView.findViewById(R.id.familyGiftMemberView);
            familyMemberView.setmCallback(familyMemberCallback);

            firstPaymentImage = fragmentView.findViewById(R.id.iv_flexible_img);
            giftRootLayout = fragmentView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            totalLayout = fragmentView.findViewById(R.id.rl_gift_total);
            usersLayout = fragmentView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            moreGiftText = fragmentView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);
            giftNumberLayout = fragmentView.findViewById(R.id.ll_gift_number);
            sendGiftBgView = fragmentView.findViewById(R.id.view_send_gift_bg);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = fragmentView.findViewById(R.id.tv_gift_number);
            viceAnchorLayout = fragmentView.findViewById(R.id.rel_vice_anchor_info);
            if (StringUtils.isNotEmpty(targetUserId) && targetUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                viceAnchorLayout.setVisibility(View.GONE);
            } else {
                viceAnchorLayout.setVisibility(View.VISIBLE);
            }
            giftPager = (ViewPager) fragmentView.findViewById(R.id.vp_live_gift);
            // 通过ViewPage滑动监听对dot动画进行控制
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int indedx) {
                    // Records the page for the current tab so sendSelectedGift and getDefaultGift
                    // can index giftPages when no gift came through the broadcast. Tab types other
                    // than 0 and 1 record nothing.
                    updateDotIndicator(indedx);
                    if (GiftFragment.giftTabType==0) {
                        GiftFragment.giftPageIndex = indedx;
                    } else if (GiftFragment.giftTabType==1) {
                        GiftFragment.noblePageIndex = indedx;
                    }
                }
            });

            sendGiftButton = (Button) fragmentView.findViewById(R.id.btn_live_send_gift);
            sendGiftButton.setOnClickListener(this);
            multiSendLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_live_send_gift_multi);
            // Each ACTION_DOWN on the combo area restarts the countdown at 200 and sends once more
            // with notFromScene true. Returning true consumes every event, so the layout gets no
            // click handling.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        startCountDownTimer();
                        trySendGift(true);
                    }
                    return true;
                }

            });
            countDownText = (TextView) fragmentView.findViewById(R.id.tv_live_time_count);
            countDownText.setText("" + countDownSeconds);
            goldCoinText = (TextView) fragmentView.findViewById(R.id.tv_live_goldcoin);
            soyCountText = (TextView) fragmentView.findViewById(R.id.tv_soy_count);
            expandArrow = (ImageView)fragmentView.findViewById(R.id.iv_up_down);
            dotContainer = (LinearLayout) fragmentView.findViewById(R.id.ll_live_dot);
            rechargeText = (TextView) fragmentView.findViewById(R.id.tv_rechage);
            rechargeLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_live_recharge);
            nicknameText = (TextView) fragmentView.findViewById(R.id.tv_nickname);
            avatarView = (ImageView) fragmentView.findViewById(R.id.iv_avatar);
            avatarView.setOnClickListener(this);
            rankingText = fragmentView.findViewById(R.id.tv_ranking_contribute);
            rankingLayout = fragmentView.findViewById(R.id.layout_ranking_contribute);
            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(avatarUrl) ? "" : avatarUrl, avatarView, avatarDisplayOptions);
            viceAnchorLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(targetNickname)) {//显示昵称
                // Here the nickname is shown with the "送给" prefix. setTargetUser and the family
                // member callback write the bare nickname.
                nicknameText.setText("送给" + targetNickname);
            }
            rankingText.setOnClickListener(this);
            rankingLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);
            // The cached list is loaded before the adapter exists, so loadGiftList skips
            // notifyDataSetChanged here. The adapter then reads the already filled giftPages.
            loadGiftList();
            giftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 2, getChildFragmentManager(), giftPages);
            giftPager.setAdapter(giftPagerAdapter);
            // The timer is given a total of 200 × 100 = 20000 and a step of 100, matching the
            // constants, so onTick2 can count countDownSeconds from 200 down to 0.
            giftCountDownTimer 	= new TimeCounter(COUNTDOWN_TIMER_MAX * COUNTDOWN_TIMER_SPAN_TICK, COUNTDOWN_TIMER_SPAN_TICK);
            giftCountDownTimer.setOnTimeCountListener(this);

            // Requests the regular gift list for the current target and room user. The result is
            // handled in doAfterAscTask.
            new GiftListTask2(getActivity(), this, "userinfo").execute(new String[]{"4", targetUserId, roomUserId});

            // Shows the cached balance at once, then asks for a fresh balance with the "goldcoin"
            // request.
            float f = CommonUtils.getGoldCoinFloat();
            updateGoldText(CommonUtils.formatDecimal(String.valueOf(f)));
            goldBalance = f;
            new StringRequestTask6(this).execute(new String[]{"goldcoin"});
            ImageLoader.getInstance().displayImage(PrefsUtils.getString("first_payment_img", ""), firstPaymentImage, firstPaymentOptions);
            firstPaymentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // URLs starting with "obdario" are handled in-app by ConfigSaver. Any other
                    // URL opens in the ad dialog.
                    if (StringUtils.isNotEmpty(PrefsUtils.getString("first_payment_url", ""))) {
                        if (PrefsUtils.getString("first_payment_url", "").startsWith("obdario")) {
                            ConfigSaver.handleUrl(PrefsUtils.getString("first_payment_url", ""), getActivity());
                        } else {
                            showLiveAd(PrefsUtils.getString("first_payment_url", ""));
                        }

                    }
                }
            });
        }
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.e("Ryan", "GiftFragment_onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running combo, with a count strictly between 0 and 200, is reported, and the
        // remaining ticks go in "process". An idle or finished timer sends nothing.
        if (countDownSeconds > 0 && countDownSeconds < COUNTDOWN_TIMER_MAX) {
            // 连送倒计时未结束时通知当前进度
            Intent intent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
            intent.putExtra("process", countDownSeconds);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /** 注销广播接收器*/
        if (giftReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }
        // 释放资源
        if (giftCountDownTimer != null) {
            giftCountDownTimer.cancel();
            giftCountDownTimer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the host the panel has closed before the timer is released.
        if (giftFragmentListener != null) {
            giftFragmentListener.onClose();
        }
        // 释放资源
        if (giftCountDownTimer != null) {
            giftCountDownTimer.cancel();
            giftCountDownTimer = null;
        }
    }

    @Override
    public void doAfterAscTask(int taskCode, Map<String, Object> para) {
        // Results that arrive after the fragment has left its activity are dropped, because every
        // branch needs the activity.
        if (getActivity() == null) {
            return;
        }
        /** 贵族礼物列表 */
        if (taskCode == 13) {
            String resultStr = (String) para.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                List<Gift> list = parseGiftList(resultStr);
                if (nobleGiftRadio.isChecked()) {
                    Gift nullItem = new Gift();
                    nullItem.setName("");
                    list.add(nullItem);
                }
                setGiftList(list);
                buildDotIndicator();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                }
                resetGiftNumberIfNeededState();
                CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
            }
        }
        // Code 11 carries the regular gift list. After the pages are rebuilt, the pager returns to
        // the remembered regular page if it still exists; for example, index 2 is restored only
        // when there are at least 3 pages.
        if (taskCode == 11) {
            String resultStr = (String) para.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                List<Gift> list = parseGiftList(resultStr);
                setGiftList(list);
                buildDotIndicator();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    if (GiftFragment.giftPageIndex < giftPagerAdapter.getCount()) {
                        giftPager.setCurrentItem(GiftFragment.giftPageIndex);
                    }
                }
                CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
                resetGiftNumberIfNeededState();
            }
        } else if (taskCode == 12) {// 刷新金币的接口
            String resultStr = (String) para.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                GoldCoinJiFenEntity info = new ResponseParser().parseGoldCoinInfo(resultStr);
                if (info != null && !StringUtils.isEmpty(info.getGoldcoin())) {
                    updateGoldText(CommonUtils.formatDecimal(info.getGoldcoin()));
                    CommonUtils.saveGoldCoin(info.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(info.getGoldcoin());
                    goldBalance = CommonUtils.getGoldCoinFloat();
                }
            }
        } else if (taskCode == 1) {
            DialogInfo info = (DialogInfo) para.get("dialogInfo");
            String type = (String) para.get("type");
            if (info == null) {
                ToastUtil2.showDefault("请求失败");
                return;
            }
            if (info.getStatus().equals("0")) {
                LiveTipsFragmentDialog editNameDialog = new LiveTipsFragmentDialog();
                editNameDialog.setTitle("温馨提示");
                editNameDialog.setContent(info.getText());
                editNameDialog.setCancelText(info.getButton_cancel());
                editNameDialog.setOkText(info.getButton_ok());
                editNameDialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
                    @Override
                    public void onConfirm(String content) {
                        ConfigSaver.handleUrl(info.getTag(), getActivity());

                    }

                    @Override
                    public void cancel() {

                    }
                });
                editNameDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                return;
            }
            doSendGift(false);
        }
    }

    /**
     * 解析礼物列表
     *
     * @param jsonStr
     * @return 礼物列表
     */
    private List<Gift> parseGiftList(String jsonStr) {
        // The list is created here and filled by GiftListParser, which also receives bannerView,
        // so callers always get a non-null list they can append to.
        List<Gift> list = new ArrayList<Gift>();
        GiftListParser.parse(getActivity(), jsonStr, list, bannerView);
        return list;
    }

    /**
     * 构建 Dot layout的前置条件 giftPages 加载完成
     */
    private void buildDotIndicator() {
        // Must run after giftPages is filled, because the dot count is taken from it. Old dots are
        // removed first so a shorter list leaves no extra dots.
        dotContainer.removeAllViews();
        dotViews = new View[giftPages.size()];
        int padding = DeviceUtils2.dpToPx(getActivity(), 6.0F);
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 9 raw pixels, while width and height are 6 dp converted to pixels.
            layoutParams.rightMargin = 9;
            layoutParams.leftMargin = 9;
            layoutParams.width = padding;
            layoutParams.height = padding;
            dotViews[i].setLayoutParams(layoutParams);
            dotViews[i].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            // Only the first dot starts enabled; updateDotIndicator moves the enabled flag as
            // pages change.
            if (i == 0) {
                dotViews[i].setEnabled(true);
            } else {
                dotViews[i].setEnabled(false);
            }
            dotContainer.addView(dotViews[i]);
        }
    }

    /**
     * 动态展示Dot，当前页时，该dot高亮，其他变暗
     *
     * @param position
     */
    private void updateDotIndicator(int position) {
        // Positions outside 0 to length - 1 are ignored, for example position 3 when there are 3
        // dots.
        if (position < 0 || position > dotViews.length - 1) {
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
     * 将礼物每8个一页放入list中，分页
     *
     * @param gifts
     */
    private void setGiftList(List<Gift> gifts) {
        // Splits gifts into pages of 8: index i closes a page when i % 8 == 7, and the last index
        // closes a partial page. For 19 gifts, i = 7 and 15 close full pages and i = 18 closes a
        // page of 3. For 16 gifts, the second page closes at i = 15 and no empty page is added. An
        // empty input leaves giftPages empty.
        currentPageGifts.clear();
        giftPages.clear();
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            currentPageGifts.add(gift);
            if (i % 8 == 7) {
                giftPages.add(currentPageGifts);
                currentPageGifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(currentPageGifts);
            }
        }

        // 根据第一个礼物决定是否显示礼物数量选择
        if (gifts.size() > 0) {
            Gift gift = gifts.get(0);
            if (gift != null) {
                if ("0".equals(gift.getAnim_type()) || StringUtils.toLong(gift.getPrice()) > 100) { // 可以选择礼物数量
                    giftNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    giftNumberLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadGiftList() {
        // 先拿缓存
        String giftStr = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId()).getParam("KEY_LIVE_GIFT_LIST_CACHE_userinfo");
        // A blank cache leaves the current pages as they are until the network result handled in
        // doAfterAscTask replaces them.
        if (!StringUtils.isBlank(giftStr)) {
            setGiftList(parseGiftList(giftStr));
            buildDotIndicator();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();}
            CommonUtils.toggleHongbaoButton(redPacketRadio, giftStr);
            resetGiftNumberIfNeededState();
        }
    }

    private void loadNobleGiftListData() {
        // 先拿缓存
        String giftStr = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId()).getParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_userinfo");
        if (!StringUtils.isBlank(giftStr)) {
            List<Gift> list = parseGiftList(giftStr);
            // Appends the same empty-named placeholder as the code-13 result, so cached and fresh
            // noble lists page the same way.
            if (nobleGiftRadio.isChecked()) {
                Gift nullItem = new Gift();
                nullItem.setName("");
                list.add(nullItem);
            }
            setGiftList(list);
            buildDotIndicator();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.toggleHongbaoButton(redPacketRadio, giftStr);
            resetGiftNumberIfNeededState();
        }
    }

    /**
     * 注册：礼物选中接收广播
     */
    private void registerGiftReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_GIFT_SELECTED);
        // Registered on the activity, so onDestroy must unregister it through the activity as
        // well.
        getActivity().registerReceiver(giftReceiver, intentFilter);
    }

    private void showSendGiftButton() {
        AppLogs.e("Ryan", "showBtnGift");
        if (sendGiftButton != null) {
            sendGiftButton.setVisibility(View.VISIBLE);
        }
        if (multiSendLayout != null) {
            multiSendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the broadcast-selected gift. Otherwise it picks one using the page and item indices
     * remembered for the current tab; for example, tab 0 with page 1 and item 3 sends the fourth
     * gift of the second page. A missing index, or one beyond the loaded pages, returns without
     * sending.
     */
    private void sendSelectedGift() {

        if (selectedGift != null) {
            trySendGift(false);
        } else {
            int pageIndex = -1;
            int giftIndex = -1;
            if (GiftFragment.giftTabType==0) {
                pageIndex = GiftFragment.giftPageIndex;
                giftIndex = GiftFragment.giftItemIndex;
            } else if (GiftFragment.giftTabType==1) {
                pageIndex = GiftFragment.noblePageIndex;
                giftIndex = GiftFragment.nobleItemIndex;
            }
           if (pageIndex == -1 || giftIndex == -1) return;
            if (giftPages != null && giftPages.size() > pageIndex) {
                List<Gift> gifts = giftPages.get(pageIndex);
                if (gifts != null && gifts.size() > giftIndex) {
                    selectedGift = gifts.get(giftIndex);
                    if (selectedGift != null) {
                        trySendGift(false);
                    }
                }
            }
        }
    }

    /**
     * 尝试发送礼物
     */
    private void trySendGift(boolean notFromScene) {
        // Nothing is sent without a selection, for gift type "2" or when the price is empty. The
        // balance label is refreshed from goldBalance first; then the noble tab goes through
        // requestSendGift("1") while the other tabs send directly.
        if (selectedGift == null || "2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (!StringUtils.isEmpty(selectedGift.getPrice())) {
            String price = CommonUtils.formatDecimal(goldBalance + "");
            updateGoldText(price);
            if (nobleGiftRadio.isChecked()) {
                requestSendGift("1");
            } else {
                doSendGift(notFromScene);
            }
        }
    }

    public void requestSendGift(String type) {
        DialogInfoTask task = new DialogInfoTask(GiftNewChatFragment.this);
        task.execute(new String[]{type});
    }

    private void doSendGift(boolean notFromScene) {
        AppLog.logDetail("GiftNewChatFragment", "送礼物", "doSend");
        // Blind-box gifts go out one at a time: a count above 1 is set back to 1 with a toast, and
        // that tap sends nothing. isBlindBox may also fill selectedGift with the default gift.
        if (isBlindBox()) {
            int tempNumber = StringUtils.toInt(giftNumber);
            if  (tempNumber > 1) {
                giftNumber = "1";
                giftNumberText.setText("1");
                ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
                return;
            }
        }

        // First affordability check, against the local balance. A price of 10 with a count of 5
        // costs 50, so a balance of 40, or any balance at or below 0, goes to actionCallback code
        // 117 and stops.
        float sendGiftTotalPrice = StringUtils.toFloat(selectedGift.getPrice()) * StringUtils.toInt(giftNumber);
        if (goldBalance <= 0 || goldBalance < sendGiftTotalPrice) {
            if (actionCallback != null) {
                actionCallback.onItemChanged(117,targetUserId,null,null);
            }
            return;
        }
        /** 可连送的礼物显示连送按钮 */
        if ("1".equals(selectedGift.getMulti())) {
            sendGiftButton.setVisibility(View.GONE);
            multiSendLayout.setVisibility(View.VISIBLE);
            startCountDownTimer();
        } else {
            giftNumber = "1";
            giftNumberText.setText("1");
        }
        if (!StringUtils.isEmpty(giftNumber)) {
            Integer.parseInt(giftNumber);
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastHelper.getInstance().showToast(getActivity(), "网络不可用");
            return;
        }

        // From here the count is read back from the label, shadowing the field, so the number
        // shown is what is checked and sent.
        String   giftNumber  = giftNumberText.getText().toString().trim();
        double   userGold    = CommonUtils.getGoldCoinDouble();
        double   callFee     = AudioChatService.callFee;
        boolean can_send = true;
        // A second check runs only when AudioChatService.callFee is positive. The amount
        // GiftCostChecker computes for the call fee is held back from the saved balance. With a
        // balance of 100, 30 held back and a gift total of 80, 100 - 30 < 80 fails and the
        // recharge dialog opens instead.
        if (callFee > 0) {
            String sendGiftCost = GiftCostChecker.computeCost(callFee);
            double giftTotalPrice = Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(giftNumber);
            if (userGold - Double.valueOf(sendGiftCost) < giftTotalPrice) {
                can_send = false;
            }
        }

        if (!can_send) {
            if (getActivity() != null) {

                CommonUtils.showRechargeDialogWithText(getActivity(), "");
            }
            return;
        }

        // 扣除金币
        deductGold();
        if (isBlindBox()) {
            sendBlindBox(userGold);
        } else {
            // Normal send: SendGiftIntentService gets the gift with indexFrom 1, the room user id
            // and the count, and ACTION_SEND_GIFT informs other screens. An empty or "0" count is
            // broadcast as "1".
            selectedGift.setIndexFrom(1);
            getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", selectedGift)
                    .putExtra("userId", giftUserId)
                    .putExtra("mBlog_id", "")
                    .putExtra("key_from_scene", notFromScene ? "1" : "0")
                    .putExtra("needCheckXqState", needCheckXqState)
                    .putExtra("gift_number", giftNumber));
            // 发出送礼广播
            Intent intent = new Intent(BroadcastActions.ACTION_SEND_GIFT);
            intent.putExtra("gift", selectedGift);
            intent.putExtra("indexFrom", 1); // 普通送礼
            intent.putExtra("multiClickNum", (!StringUtils.isEmpty(giftNumber) && !"0".equals(giftNumber)) ? giftNumber : "1");
            ApplicationBase.instance.sendBroadcast(intent);
            // Stores the count that was just sent, under "last_sended_gift_number".
            PrefsUtils.putInt("last_sended_gift_number", Integer.parseInt(giftNumber));
            // When the balance before deduction covered price × count, a process value of 200, the
            // full countdown, is broadcast. For example, a balance of 100 with 2 gifts at 30 each
            // broadcasts it.
            if (!(userGold < Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(giftNumber))) {
                Intent rechargeIntent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
                rechargeIntent.putExtra("process", 200);
                ApplicationBase.instance.sendBroadcast(rechargeIntent);
            }
        }
    }

    /**
     * 通过Dialog输入礼物数量
     */
    private void showGiftNumberInputDialog() {
        if (getActivity() == null) return;
        GiftNumInputFragmentDialog numInputDialog = new GiftNumInputFragmentDialog();
        numInputDialog.setListener(new GiftNumInputFragmentDialog.GiftNumListener() {
            @Override
            public void onNumInput(final String num) {
                // Applies the typed count 350 ms later through the label's handler, then resets
                // the countdown and sends straight away. An empty input changes nothing.
                giftNumberText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isEmpty(num)) {
                            return;
                        }
                        giftNumber = num;
                        giftNumberText.setText(giftNumber);
                        resetCountDownTimer();
                        sendSelectedGift();
                    }
                }, 350);

            }
        });
        numInputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
    }



    /**
     * 更新金币信息
     *
     * @param text
     */
    private void updateGoldText(String text) {
        // A null text becomes empty, and both balance labels always show the same text.
        text = StringUtils2.nullToEmpty(text);
        goldCoinText.setText(text);
        soyCountText.setText(text);
    }

    /**
     * 设置送礼物目标用户信息
     */
    public void setTargetUser(String targetUserId, String targetNickName) {
        this.targetUserId = targetUserId;
        this.targetNickname = targetNickName;
        // Stores the ids even before the view exists. The label is updated only when it already
        // exists and both the id and the nickname are non-empty.
        if (StringUtils.isNotEmpty(targetUserId)) {
            if (nicknameText != null  && StringUtils.isNotEmpty(targetNickname)) {
                nicknameText.setText(targetNickname);
            }
        }
    }

    public void setMemberListId(String memberListId) {
        this.memberListId = memberListId;
    }

    public void setGiftActionListener(CheckListener giftActionListener) {
        this.giftActionListener = giftActionListener;
    }

    public void setRoomUserId(String roomUserId) {
        // The same id becomes the recipient passed to SendGiftIntentService and the fallback id
        // for loading family members.
        this.roomUserId = roomUserId;
        giftUserId = roomUserId;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * 请求盲盒礼物
     */
    private void sendBlindBox(final double userGold) {
        // Needs a selection, a recipient and network access, and only one request may be in flight
        // at a time.
        if (selectedGift == null) return;
        if (StringUtils2.isBlank(targetUserId)) {
            return;
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastHelper.getInstance().showToast(getActivity(), "网络不可用");
            return;
        }
        if (sendInProgress) return;
        sendInProgress = true;

        String userId = targetUserId;
        final Gift gift = selectedGift;
        // The builder gets the selected gift's id and a callback. Both callbacks clear
        // sendInProgress first, so after a success or a failure the next tap can send again.
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(gift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult result) {
                sendInProgress = false;
                // The returned gift's blind box image is set to "" before recording. A null data
                // field, a detached fragment or a missing gift skips the record step.
                if (result.data != null  && gift != null && getActivity() != null) {
                    result.data.setBlind_box_image("");
                    sendGiftRecord(gift, result.data, userGold);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                sendInProgress = false;
                if (error != null) {
                    handleErrorAction(error);
                }
            }
        });
        builder.setUserId(userId);
        // The gift id argument is passed as the literal "user". The real gift id went into
        // newBuilder().
        builder.setGiftId("user");
        builder.build().execute(new String[0]);
    }

    /**
     * 请求网络成功后处理
     */
    private void sendGiftRecord(Gift curgift, Gift result, double userGold) {
        // Blind-box sends always use a count of 1. The service gets the gift returned by the
        // server, while the broadcast carries the gift the user picked.
        String giftNumber = "1";

        result.setIndexFrom(1);
        getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", result)
                .putExtra("userId", giftUserId)
                .putExtra("mBlog_id", "")
                .putExtra("needCheckXqState", needCheckXqState)
                .putExtra("gift_number", giftNumber));

        // 发出送礼广播
        Intent intent = new Intent(BroadcastActions.ACTION_SEND_GIFT);
        intent.putExtra("gift", curgift);
        intent.putExtra("indexFrom", 1); // 普通送礼
        intent.putExtra("multiClickNum", giftNumber);
        intent.putExtra("needCheckXqState", needCheckXqState);
        ApplicationBase.instance.sendBroadcast(intent);
        PrefsUtils.putInt("last_sended_gift_number", 1);
        // Compares the balance from before deduction, passed in from doSendGift, against the price
        // of one gift.
        if (!(userGold < StringUtils.toDouble(curgift.getPrice()))) {
            Intent rechargeIntent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
            rechargeIntent.putExtra("process", 200);
            ApplicationBase.instance.sendBroadcast(rechargeIntent);
        }
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Stops at 0 instead of going negative. The label is updated only while the counter is
        // still falling.
        if (countDownSeconds <= 0) {
            countDownSeconds = 0;
        } else {
            countDownSeconds--;
            countDownText.setText("" + countDownSeconds);
        }
    }

    public void onCountCancel() {

    }

    @Override
    public void onFinish() {
        // When the timer runs out the label shows 0 and the panel returns to the single send
        // button.
        countDownText.setText("0");
        resetCountDownTimer();
    }

    public interface GiftFragmentListener {
        void onClose();

        void onViewClick(View v);
    }
    /**
     * 设置礼物面板监听
     */
    public void setOnGiftFragmentListener(GiftFragmentListener giftFragmentListener) {
        this.giftFragmentListener = giftFragmentListener;
    }
    /**
     * 启动连续点击计时器
     */
    private void startCountDownTimer() {
        // Cancels any run in progress and restarts from 200, so each tap gives a fresh full
        // countdown. Does nothing once the timer has been released.
        if (giftCountDownTimer != null) {
            giftCountDownTimer.cancel();
            countDownSeconds = COUNTDOWN_TIMER_MAX;
            countDownText.setText("" + countDownSeconds);
            giftCountDownTimer.start();
        }
    }

    /**
     * 重置连续点击计时器
     */
    private void resetCountDownTimer() {
        // Stops the timer, restores the single send button and sets the counter back to 200. The
        // label is set before the counter, so it shows the value the counter had before the reset.
        if (giftCountDownTimer != null) {
            giftCountDownTimer.cancel();
        }
        showSendGiftButton();
        countDownText.setText("" + countDownSeconds);
        countDownSeconds = COUNTDOWN_TIMER_MAX;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sending needs a recipient. The gift itself may come from the selection or from the
            // remembered indices.
            case R.id.btn_live_send_gift:
                if (StringUtils.isEmpty(targetUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                sendSelectedGift();
                break;
            case R.id.ll_live_recharge:
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.rel_soy:
                StatisticsUtil.onEvent("LT_lw_hongdou");
                CommonUtils.startRecharge(getActivity());
                break;
            // Broadcasts ACTION_CHAT_PANEL_INDEX with index 10, then notifies the active chat
            // screen and the host listener.
            case R.id.rel_gift_root:
                // 发广播
                Intent intent = new Intent(BroadcastActions.ACTION_CHAT_PANEL_INDEX);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                if (NewChatBaseActivity.activeChat != null) {
                    NewChatBaseActivity.activeChat.onGiftRootClick();
                }
                if (giftFragmentListener != null) {
                    giftFragmentListener.onViewClick(view);
                }
                break;
            // Toggles the family member list and loads it on each show, using memberListId or, if
            // that is empty, the room user id.
            case R.id.ll_users:
                if (familyMemberView.getVisibility() == View.VISIBLE) {
                    familyMemberView.setVisibility(View.GONE);
                } else {
                    familyMemberView.setVisibility(View.VISIBLE);
                    familyMemberView.loadData(StringUtils.isEmpty(memberListId) ? roomUserId : memberListId);
                }
                break;
            case R.id.tv_more_gift:
                if (StringUtils.isEmpty(targetUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                if (actionCallback != null) {
                    actionCallback.onItemChanged(119, targetUserId, null, null);
                }
                break;
            // The ranking text and its layout lead to the same action, code 125 with the current
            // recipient.
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (actionCallback != null) {
                    actionCallback.onItemChanged(125,targetUserId,null,null);
                }
                break;
            // Uses onItemChecked with code 1006 rather than onItemChanged.
            case R.id.iv_avatar:
                if (actionCallback != null) {
                    actionCallback.onItemChecked(1006,targetUserId);
                }
                break;
            case R.id.ll_gift_number:
                showGiftNumberPopup();
                break;
        }
    }

    public void setActionCallback(CheckListener actionCallback) {
        this.actionCallback = actionCallback;
    }

    private void showGiftNumberPopup() {
        // Blind-box gifts are limited to 1, so the count popup is not shown for them. isBlindBox
        // may fill selectedGift here.
        if(isBlindBox()) {
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return;
        }
        if (numberPopup == null) {
            numberPopup = new NumberPopup(getActivity(), 0);
            numberPopup.setOnNumberItemClickListener(new NumberPopup.OnNumberItemClickListener() {
                @Override
                public void onNumberItemClick(int which, Object action) {
                    // A null action asks for a custom count through the input dialog. Otherwise
                    // the map's "number" entry becomes the count.
                    if (action == null) {
                        showGiftNumberInputDialog();
                    } else {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> map = (Map<String, Object>) action;
                        // The countdown is reset only when the chosen count actually differs from
                        // the current one.
                        if (!giftNumber.equals(map.get("number"))) {
                            giftNumber = (String) map.get("number");
                            giftNumberText.setText(giftNumber);
                            resetCountDownTimer();
                        }
                    }
                    numberPopup.dismissPopup();
                }
            });
        }
        // The dismiss listener is set again on each show; the arrow points down while the popup is
        // open and up once it is dismissed.
        numberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandArrow.setImageResource(R.drawable.gift_up);
            }
        });
        numberPopup.show(sendGiftBgView);
        expandArrow.setImageResource(R.drawable.gift_down);
    }

    /**
     * 当前选中的礼物是否为盲盒礼物
     */
    private boolean isBlindBox() {
        // Has a side effect: when nothing is selected, the default gift becomes the selection,
        // which later send steps then use.
        if (selectedGift == null) {
            selectedGift = getDefaultGift();
        }
        return MessageUtils.isBlindBoxGift(selectedGift);
    }

    /**
     * 获取默认选中礼物
     */
    private Gift getDefaultGift() {
        // Returns the selection if there is one. Otherwise it returns the gift at the remembered
        // page and item of the current tab, or null when the tab type is not 0 or 1, an index is
        // -1, or the page or item is beyond the loaded pages.
        Gift gift = null;
        if (selectedGift != null) return selectedGift;
        int giftIndex = -1;
        int pageIndex = -1;
        if (GiftFragment.giftTabType==0) {
            pageIndex = GiftFragment.giftPageIndex;
            giftIndex = GiftFragment.giftItemIndex;
        } else if (GiftFragment.giftTabType==1) {
            pageIndex = GiftFragment.noblePageIndex;
            giftIndex = GiftFragment.nobleItemIndex;
        }
        if (pageIndex == -1 || giftIndex == -1) return gift;
        if (giftPages != null && giftPages.size() > pageIndex) {
            List<Gift> gifts = giftPages.get(pageIndex);
            if (gifts != null && gifts.size() > giftIndex) {
                gift = gifts.get(giftIndex);
            }
        }
        return  gift;
    }

    /**
     * 显示活动弹窗
     *
     * @param url
     */
    private void showLiveAd(String url) {
        LiveAdFragmentDialog liveAdDialog = new LiveAdFragmentDialog();
        liveAdDialog.setActUrl(url);
        liveAdDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }
   /**
     * 按礼物价格和数量扣除本地金币余额
     */
    public void deductGold() {
        // Subtracts price × count from goldBalance and saves the result. For example, a balance of
        // 100 with price "12.5" and count 2 becomes 75.0, saved as "75.0".
        int num = StringUtils.isEmpty(giftNumber) ? 1 : Integer.parseInt(giftNumber);
        goldBalance -= (StringUtils.toFloat(selectedGift.getPrice()) * num);
        CommonUtils.saveGoldCoin(goldBalance + "");
        ApplicationBase.getUserInfo().setGold(goldBalance + "");
        updateGoldText(CommonUtils.formatDecimal(goldBalance + ""));
    }
    private void resetGiftNumberIfNeededState() {
        // Checks the default gift without changing the selection and forces the count to 1 only
        // for blind-box gifts.
        if (MessageUtils.isBlindBoxGift(getDefaultGift())) {
            giftNumber = "1";
            giftNumberText.setText("1");
        }
    }
}
