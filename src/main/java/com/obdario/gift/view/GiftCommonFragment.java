/*
 * Runs a gift panel for five scenes (new_chat, chat_video, live, chat_room, intimate_imprint),
 * chosen by the constructor string that the methods below switch on. Gift lists come from a
 * per-scene cache and from list tasks whose results arrive in doAfterAscTask. They are cut into
 * pages of eight for a ViewPager with dot indicators, and the current choice is kept in
 * selectedGift or in static page/item indices. A send click goes through sendSelectedGift into a
 * per-scene path that checks balance, count and blind-box rules, lowers goldBalance locally, and
 * then sends a chat message, a broadcast and a listener callback. Combo gifts open a countdown
 * layout; each tap on it goes through canSendGift and adds to multiClickCount until onFinish calls
 * resetCountdown.
 */
package com.obdario.gift.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.GiftBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.gift.adapter.GiftCommonPagerAdapter;
import com.obdario.gift.adapter.binder.GiftCommonMemberAvatarBinder;
import com.obdario.gift.adapter.binder.GiftMemberSelectBinder;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AirdropUtils;
import com.misadex.AnimUtils;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppInfo2;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.ChatConstants;
import com.misadex.ChatFlags;
import com.misadex.CommonUtils;
import com.misadex.ConfigCache;
import com.misadex.ConfigSaver;
import com.misadex.InviteUpgradeTask;
import com.obdario.chat.data.bean.SendResult;
import com.misadex.CustomObdarioDialog;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.DialogInfoTask;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.FragmentFactory;
import com.obdario.gift.popwindow.GiftNeedPopWindow;
import com.misadex.GiftParser;
import com.misadex.GiftListTask2;
import com.misadex.GiftRequestTask;
import com.misadex.GiftSendManager;
import com.misadex.GiftSendTask;
import com.misadex.GsonParser;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.obdario.gift.popwindow.GiftGuidePopWindow;
import com.misadex.MessageUtils;
import com.misadex.NobleGiftListTask;
import com.misadex.NumberPickerPopup;
import com.misadex.ObjectUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ResponseParser;
import com.misadex.ResultCallback7;
import com.misadex.StringHelper;
import com.misadex.StringRequestTask6;
import com.misadex.StringUtils;
import com.misadex.TimeCounter;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gift panel fragment. It gets list, dialog-info and coin results through doAfterAscTask,
 * countdown ticks through onTick2 and onFinish, and handles its own view clicks in onClick.
 */
@TypeMarker2
public class GiftCommonFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener, TimeCounter.TimeCountListener {

    /**
     * These fields are static, so page and item positions are shared by every instance and outlive
     * a re-created panel. firstTabPage, lastPageIndex and lastItemIndex belong to the regular tab
     * and the secondTab fields to the noble tab. selectedTabMode (0 or 1) says which pair
     * resolveSelectedGift and findSelectedGift read. onCreate and onDetach set most of them back
     * to 0.
     */
    public static int firstTabPage;
    public static int lastPageIndex;
    public static int lastItemIndex;
    public static int secondTabPage;
    public static int secondTabPageIndex;
    public static int secondTabItemIndex;
    public static int selectedTabMode;
    /**
     * Five dp in pixels, computed once from the application context. initUserViews uses it as a
     * negative left offset so member avatars overlap in scenes other than live.
     */
    public static final int itemSpacing = DensityUtils.dp2px(ApplicationBase.instance, 5);

    public ObjectAnimator bubbleAnimator;
    public View multiSendLayout;
    public Button sendButton;
    public ImageView bannerImage;
    public LinearLayout dotContainer;
    public RelativeLayout presentLayout;
    public TextView liveTimeCountText;
    public ConstraintLayout rootConstraintLayout;
    public FragmentManager fragmentManager;
    public RecyclerView userRecyclerView;
    public ViewPager giftViewPager;
    public TabLayout tabLayout;
    /**
     * The gift the user has chosen; null means fall back to the remembered page/item indices.
     * isBlindBoxSelected and isSingleSendOnly fill it from those indices as a side effect.
     */
    public Gift selectedGift;
    public Micinguser micingUser;
    public GiftCommonPagerAdapter pagerAdapter;
    public GiftChatRoomFragment.DestroyViewListener chatRoomCallback;
    public ContentFragment contentFragment;
    public UserInfo userInfo;
    public CheckListener giftListener;
    /**
     * Combo countdown with 100 ms ticks, created in onCreateView. It is null before the view
     * exists and after onDestroy, and startCountdown does nothing in those cases.
     */
    public TimeCounter sendCountDown;
    public CustomObdarioDialog titleDialog;
    public NumberPickerPopup numberPicker;
    public GiftGuidePopWindow longPressGuidePopup;
    public GiftNeedPopWindow giftLongPressPopup;
    public String roomId;
    public MultiTypeAdapter userAdapter;
    public View[] dotViews;
    public View rootView;
    public ImageView bubbleImage;
    public LinearLayout totalLayout;
    public RelativeLayout giftRootLayout;
    public TextView goldCountText;
    public Micinguser connectingMicUser;
    public UserInfo targetUserInfo;
    public CheckListener callbackListener;
    /**
     * Guards the three server-side blind-box requests. It is set before the request and cleared in
     * both callbacks, so a second tap during a request returns early.
     */
    public boolean sendInProgress;
    public View userTopLayout;
    public ImageView upDownArrow;
    public LinearLayout usersLayout;
    public TextView userTipsText;
    public View userTopDivider;
    public ImageView arrowRightImage;
    public LinearLayout giftNumberLayout;
    public TextView userNameText;
    /**
     * Remaining countdown in 100 ms units, e.g. 99 means 9.9 s left. countdownMax is the full
     * value, and onTick2 and resetCountdown keep this within 0..countdownMax.
     */
    public int countdownSeconds;
    public View userSpaceView;
    public LinearLayout giftNumberContainer;
    public TextView userNumberTipsText;
    /**
     * Used only in chat_room: 2 sets the extra flag on the list tasks, and 0 makes sendGiftRequest
     * use the family source instead of roomchat.
     */
    public int roomType;
    public View sendGiftBgView;
    public TextView giftNumberText;
    public String giftSource;
    public TextView selectAllText;
    public TextView intimacyText;
    public String senderNickname;
    public String initialGiftId;

    /**
     * 接收者昵称
     */
    public String receiverNickname;
    /**
     * Chat target passed to SendGiftIntentService and ChatFlags.sendMessage. Only setRoomId sets
     * it.
     */
    public String sendTargetId;
    public String receiverAvatar;
    /**
     * Scratch list for the page being filled in paginateGifts. After paging it may be the same
     * object as the last page.
     */
    public List<Gift> currentPageGifts = new ArrayList<>();
    /**
     * Pages of at most eight gifts. This same list object is passed to the pager adapter in
     * onCreateView, and paginateGifts clears and refills it in place.
     */
    public List<List<Gift>> giftPages = new ArrayList<>();
    /**
     * Total pieces sent in the current combo. The first send sets it to the count, each countdown
     * tap adds the count, and resetCountdown sets it back to 0.
     */
    public int multiClickCount = 0;
    /**
     * Combo window in ms. onCreateView replaces it with the scene limit from FragmentFactory and
     * divides it by 100 to get countdownMax, so 9900 gives 99.
     */
    public int totalCountdownMillis = 9900;
    public int countdownMax = 99;
    public String giftExtraInfo = "";
    /**
     * Local copy of the coin balance. deductGoldBalance lowers it before any server reply; it is
     * refreshed from the coin result (id 12), from EVENT_CODE_00115 and from refreshGoldBalance.
     */
    public float goldBalance = 0f;
    public String comeFrom = "";

    /**
     * 送礼物的数量
     */
    public String sendCountText = "1";
    public String defaultNumber = "1";
    /**
     * Members shown in the avatar row. selectedMembers holds the chosen receivers as the same
     * objects, so each member's selected flag and its place in selectedMembers are changed
     * together.
     */
    public List<GiftUsersMember> membersList = new ArrayList<>();
    public List<GiftUsersMember> selectedMembers = new ArrayList<>();
    public String giftTypeTag = "";

    /**
     * 接收者ID，多个时逗号分割
     */
    public String receiverIds = "";
    /**
     * Makes continueChatRoomGift report a low balance only once. Nothing in this class sets it
     * back to false.
     */
    public boolean goldNotEnoughShown = false;
    public String giftIdString = "";
    public int maxAvatarCount = 0;
    /**
     * Set when the list response has gold_jump_type "2". When true, the recharge button reports
     * code 117 to giftListener instead of opening recharge.
     */
    public boolean goldJumpRecharge = false;
    public String giftText = "";
    /**
     * Coin allowance left for the room. It is read from the gift list only when comeFrom is
     * video_room, and a negative value such as the default -1 turns off the check in
     * sendLiveGiftWithGold.
     */
    public float roomGoldLimit = -1f;

    /**
     * Passed to the pager adapter. Only event type 100 that carries the anchor View, the Gift and
     * its Integer position opens the long-press popup; every other call is ignored.
     */
    public CheckListener gridListener = new CheckListener() {
        @Override
        public void onItemChanged(int type, Object o, Object o2, Object o3) {
            if (type == 100 && o instanceof View && o2 instanceof Gift && o3 instanceof Integer) {
                showLongPressPopup((View) o, (Gift) o2, (Integer) o3);
            }
        }

        @Override
        public void onItemChecked(int type, Object o) {
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy. For the two selection actions it
     * refreshes the pager, takes the gift from the live_selected_gift extra, shows the send button
     * and forces the count to 1 where the gift needs it.
     */
    public BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (BroadcastActions.LIVE_GIFT_SELECTED_UPDATE_NEWCHAT.equals(intent.getAction())) {
                // The NEWCHAT action only matters to the new_chat scene; other scenes return here.
                if (!"new_chat".equals(giftScene)) {
                    return;
                }

                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }

                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");              // 被选中的礼物
                if (selectedGift != null) {
                    showSendButton();
                    // If a gift is chosen but giftNumberLayout is still null, the handler stops
                    // here and skips both the type "2" callback and resetSendCount.
                    if (giftNumberLayout == null) {
                        return;
                    }
                }
                // A type "2" gift is reported to the active chat screen, if there is one. The same
                // type is refused by every WithGold send path and by sendNewChatOrIntimateGift.
                if (selectedGift != null && "2".equals(selectedGift.getGift_type())) {
                    NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                    if (activeChat != null) {
                        activeChat.onBlueDiamondGiftSelected();
                    }
                }
                resetSendCount();
            } else if (BroadcastActions.LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                // Every scene except new_chat handles the shared action in the same way.
                switch (giftScene) {
                    case "chat_video":
                    case "chat_room":
                    case "live":
                    case "intimate_imprint":

                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }

                        selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");              // 被选中的礼物
                        if (selectedGift != null) {
                            showSendButton();
                            sendButton.setVisibility(View.VISIBLE);
                            "chat_video".equals(giftScene);
                        }
                        resetSendCount();
                        break;
                    default:
                        break;
                }
            }
        }
    };
    public GsonParser jsonConverter = new GsonParser();
    public String giftScene;
    public String sceneCode;

    /**
     * The no-arg constructor leaves giftScene empty and sceneCode null, so the scene switches
     * below take their default branches.
     */
    public GiftCommonFragment() {
        giftScene = "";
    }

    /**
     * Maps the scene to comeFrom, which is used for send extras and the video_room checks, and to
     * sceneCode, which is used in cache keys and list tasks. chat_video and chat_room leave
     * comeFrom empty.
     */
    public GiftCommonFragment(String type) {
        giftScene = type;
        switch (type) {
            case "new_chat":
                comeFrom = "private_chat";
                this.sceneCode = "userinfo";
                break;
            case "chat_video":
                this.sceneCode = "video";
                break;
            case "live":
                this.comeFrom = "video_room";
                this.sceneCode = "video_room";
                break;
            case "chat_room":
                this.sceneCode = "chatroom";
                break;
            case "intimate_imprint":
                this.comeFrom = "intimate_imprint";
                this.sceneCode = "intimate_imprint";
                break;
            default:
                break;
        }
    }

    /**
     * Shows the long-press guide at most once per instance, because it only runs while
     * longPressGuidePopup is null. The preference written here also stops applyGiftResponseConfig
     * from scheduling it again later.
     */
    private void showLongPressGuideGift(View anchorView) {
        if (anchorView == null) {
            return;
        }
        if (AppUtils.isContextDestroyed(getActivity())) {
            return;
        }
        if (longPressGuidePopup != null) {
            return;
        }
        longPressGuidePopup = new GiftGuidePopWindow(getActivity());
        // The negative y offset lifts the popup above the anchor by the anchor's height plus the
        // default popup height.
        longPressGuidePopup.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + ChatConstants.POPUP_DEFAULT_HEIGHT), Gravity.TOP);
        PreferenceHelper2.getInstance().putBoolean("key_long_press_guide", true);
        CommonUtils.trackEvent("beg_gift_guide");
    }

    /**
     * Live-room send. It refuses type "2" and airdrop gifts, checks the balance against price ×
     * count × selected members and applies the room coin limit. It then either asks for the noble
     * dialog info or sends at once, with or without the combo countdown.
     */
    public final void sendLiveGiftWithGold() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (AirdropUtils.isAirdropGift(selectedGift)) {
            if (giftListener != null) {
                giftListener.onItemChecked(1015, null);
            }
            return;
        }
        // Price and count are parsed, so price "9.9" with count "10" gives 99.0.
        float totalPrice = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(sendCountText);

        // With no selected members the required total is 0, so only a zero or negative balance
        // stops the send here.
        if (goldBalance <= 0 || goldBalance < selectedMembers.size() * totalPrice) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
            return;
        }

        // 房间送礼金币上限
        if (roomGoldLimit >= 0 && giftListener != null && selectedMembers != null && !selectedMembers.isEmpty()) {
            // Example: with a limit of 100, price 10 × count 2 for 3 members needs 60, which is
            // allowed, and the limit drops to 40. Repeating the same send needs 60 > 40, so it is
            // refused with GOLD_LIMIT_EXCEEDED. The limit is lowered before the send itself runs.
            float needValue = selectedMembers.size() * totalPrice;
            if (needValue > roomGoldLimit) {
                giftListener.onItemChecked(ContentFragment.GOLD_LIMIT_EXCEEDED, roomGoldLimit);
                return;
            }

            roomGoldLimit = roomGoldLimit - totalPrice * selectedMembers.size();
            giftListener.onItemChecked(ContentFragment.GOLD_LIMIT_LEFT, roomGoldLimit);
        }

        // Combo gifts on the noble tab first ask the server for a dialog. Other combo gifts open
        // the countdown, except blind boxes and single-send gifts, then send. Non-combo gifts
        // reset the count to 1 and are sent without the countdown.
        if ("1".equals(selectedGift.getMulti())) {
            if (isNobleTabSelected()) {
                requestGiftPrice("1");
            } else {
                if (!isBlindBoxSelected() && !isSingleSendOnly()) {
                    showMultiSendLayout();
                }
                sendGiftLiveNow(false);
            }
        } else {
            sendCountText = "1";
            giftNumberText.setText("1");
            if (isNobleTabSelected()) {
                requestGiftPrice("1");
            } else {
                sendGiftLiveNow(false);
            }
        }
        goldCountText.setText(CommonUtils.formatDecimal(String.valueOf(goldBalance)));
    }

    public void setSelectedGift(Gift gift) {
        this.selectedGift = gift;
    }

    /**
     * Chat-room send. After the type "2" and airdrop checks, only a gift with a non-empty price
     * goes on, either to the noble dialog info or to sendGiftChatRoomNow, which does its own
     * balance check.
     */
    public final void sendChatRoomGiftWithGold() {
        if (selectedGift == null) {
            return;
        }

        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (AirdropUtils.isAirdropGift(selectedGift)) {
            if (giftListener != null) {
                giftListener.onItemChecked(1015, null);
            }
            return;
        }
        if (!StringUtils.isEmpty(selectedGift.getPrice())) {
            goldCountText.setText(CommonUtils.formatDecimal("" + goldBalance));
            if (isNobleTabSelected()) {
                requestGiftPrice("1");
            } else {
                sendGiftChatRoomNow(false);
            }
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Chat-video send. Non-combo gifts are forced to count 1; outside the noble tab, combo gifts
     * open the countdown before sendGiftChatVideoNow runs.
     */
    public final void sendChatVideoGiftWithGold() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (!"1".equals(selectedGift.getMulti())) {
            sendCountText = "1";
            giftNumberText.setText("1");
        }
        if (isNobleTabSelected()) {
            requestGiftPrice("1");
        } else {
            if ("1".equals(selectedGift.getMulti())) {
                showMultiSendLayout();
            }
            sendGiftChatVideoNow(false);
        }
        goldCountText.setText(CommonUtils.formatDecimal(String.valueOf(goldBalance)));
    }

    /**
     * Attaches a UserExt built from the logged-in user. Gender "1" carries the tuhao honor level.
     * Other users carry the xingguang level when it parses to 2 or more, and otherwise the charm
     * honor level. Any exception, such as a non-numeric level, leaves the message without an ext.
     */
    public final void attachUserExt(ChatMessage sendingMsg) {
        try {
            JSONObject jsonObject;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                jsonObject = ChatFlags.createUserExtJson("", senderNickname, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaoHonor != null ? tuhaoHonor.getLevel() : "", "", "", "0", "0", null);
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguang = ApplicationBase.getUserInfo().getXingguang();
                if (xingguang != null && !StringUtils.isEmpty(xingguang.getLevel()) && Integer.parseInt(xingguang.getLevel()) >= 2) {
                    jsonObject = ChatFlags.createUserExtJson("", senderNickname, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xingguang.getLevel(), "0", "0", null);
                } else {
                    jsonObject = ChatFlags.createUserExtJson("", senderNickname, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", charmHonor != null ? charmHonor.getLevel() : "", "", "0", "0", null);
                }
            }
            // The JSON is converted back to text and parsed by Gson so the ext is typed as
            // UserExt.
            sendingMsg.setUserExt(jsonConverter.fromJson(jsonObject.toString(), UserExt.class));
        } catch (Exception ex) {
        }
    }

    /**
     * showSendButton also calls this, so the bubble disappears whenever the combo layout closes.
     */
    public final void hideBubbleAnimation() {
        bubbleImage.setVisibility(View.GONE);
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }
    }

    public void setReceiverInfo(String receiverId, String receiverName) {
        receiverIds = receiverId;
        receiverNickname = receiverName;
    }

    /**
     * Builds one dot per gift page with only the first enabled. It must run after paginateGifts so
     * the dot count matches giftPages; it replaces the dotViews array that updateDotIndicator
     * indexes into.
     */
    public final void buildDotIndicators() {
        if (getContext() == null) {
            return;
        }
        dotContainer.removeAllViews();
        dotViews = new View[giftPages.size()];
        int dotSize = DensityUtils.dp2px(getContext(), 5);
        int dotMargin = DensityUtils.dp2px(getContext(), 5);

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dotMargin;
            params.leftMargin = dotMargin;
            params.width = dotSize;
            params.height = dotSize;
            dotViews[i].setLayoutParams(params);
            dotViews[i].setBackgroundResource(R.drawable.gift_common_dot);
            if (i == 0) {
                dotViews[i].setEnabled(true);
            } else {
                dotViews[i].setEnabled(false);
            }
            dotContainer.addView(dotViews[i]);
        }
    }

    public void setReceiverInfoAndAvatar(String receiverId, String receiverName, String receiverAvatar) {
        this.receiverIds = receiverId;
        this.receiverNickname = receiverName;
        this.receiverAvatar = receiverAvatar;
    }

    /**
     * A page is closed at every eighth gift (i % 8 == 7) or at the last gift, whichever comes
     * first. For 19 gifts that gives pages of 8, 8 and 3; an empty list leaves no pages.
     */
    public final void paginateGifts(List<Gift> gifts) {
        currentPageGifts.clear();
        giftPages.clear();
        // 每页 8 个礼物
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            currentPageGifts.add(gift);
            int indexOnPage = currentPageGifts.size() - 1;
            int pageIndex = giftPages.size();
            if (i % 8 == 7) {
                giftPages.add(currentPageGifts);
                currentPageGifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(currentPageGifts);
            }
            // If giftIdString names this gift, its position becomes the regular tab's remembered
            // page and item. For example, the gift at i = 10 is on page 1 (giftPages.size() before
            // it is added) at index 2.
            if (StringHelper.isNotEmpty(giftIdString) && StringHelper.nullToEmpty(giftIdString).equals(gift.getId())) {
                lastPageIndex = pageIndex;
                firstTabPage = pageIndex;
                lastItemIndex = indexOnPage;
            }
        }
        if (gifts.size() > 0) {
            Gift first = gifts.get(0);
            if (first != null) {
                switch (giftScene) {
                    case "live":
                        break;
                    case "chat_video":
                        break;
                    case "chat_room":
                        break;
                    case "intimate_imprint":
                        break;
                    case "new_chat":
                    default:
                        break;
                }
            }
        }
    }

    public void setReceiverNickname(String nickname) {
        this.receiverNickname = nickname;
    }

    public final void initGiftNumberLayout() {
        giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_common_number);
    }

    public void setSenderNickname(String name) {
        senderNickname = name;
    }

    /**
     * Finds the receiver-row views and sets their visibility per scene. chat_video, chat_room and
     * live also build the member adapter and sync the selection; live does this only when a mic
     * user is connecting or the member list is non-empty.
     */
    public final void initUserViews() {
        userTopLayout = rootView.findViewById(R.id.ll_user_top);
        userTopDivider = rootView.findViewById(R.id.iv_user_top_divider);
        arrowRightImage = rootView.findViewById(R.id.iv_arrow_right);
        userSpaceView = rootView.findViewById(R.id.view_user_space);
        userTipsText = rootView.findViewById(R.id.tv_user_tips);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        userNumberTipsText = rootView.findViewById(R.id.tv_user_number_tips);
        userRecyclerView = rootView.findViewById(R.id.rv_user_list);
        selectAllText = rootView.findViewById(R.id.tv_select_all);
        selectAllText.setOnClickListener(this);

        // Spacing before each avatar after the first: a 14 dp gap in live, and a negative 5 dp
        // offset elsewhere so the avatars overlap.
        final int spacing = DensityUtils.dp2px(getContext(), 14);
        userRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = "live".equals(giftScene) ? spacing : -itemSpacing;
                }
            }
        });
        // Tapping the receiver row opens the member picker in chat_room, or in live broadcasts a
        // request to show the receiver's profile. Other scenes ignore the tap.
        userTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chat_room".equals(giftScene)) {
                    openMemberList();
                } else if ("live".equals(giftScene)) {
                    Intent intent = new Intent("Show_live_userinfo");
                    intent.putExtra("liveLookUserid", receiverIds);
                    intent.putExtra("liveNickname", receiverNickname);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
        });

        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
                userTopLayout.setVisibility(View.GONE);
                userTopDivider.setVisibility(View.GONE);
                break;
            case "chat_video":
            case "chat_room":
                if ("chat_video".equals(giftScene)) {
                    userTopLayout.setVisibility(View.GONE);
                } else {
                    userTopLayout.setVisibility(View.VISIBLE);
                }
                userNumberTipsText.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.GONE);
                userTopDivider.setVisibility(View.VISIBLE);
                initUserAdapter();
                refreshSelectedMembers();
                updateSelectedUsersView();
                break;
            case "live":
                Micinguser anchor = connectingMicUser;
                if ((anchor != null && anchor.isConnecting()) || !membersList.isEmpty()) {
                    userTopLayout.setVisibility(View.VISIBLE);
                    userNumberTipsText.setVisibility(View.GONE);
                    userRecyclerView.setVisibility(View.GONE);
                    userTopDivider.setVisibility(View.GONE);
                    initUserAdapter();
                    refreshSelectedMembers();
                    updateSelectedUsersView();
                } else {
                    userTopLayout.setVisibility(View.GONE);
                    userTopDivider.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public void setGiftExtraInfo(String extraInfo) {
        giftExtraInfo = extraInfo;
    }

    /**
     * Binds membersList to a horizontal RecyclerView. It uses the select binder in live and the
     * avatar binder elsewhere, and computes maxAvatarCount.
     */
    public final void initUserAdapter() {
        userAdapter = new MultiTypeAdapter(membersList);
        final GiftMemberSelectBinder binder = new GiftMemberSelectBinder();
        ItemBinder memberBinder = "live".equals(giftScene) ? binder : new GiftCommonMemberAvatarBinder();
        userAdapter.register(GiftUsersMember.class, memberBinder);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(layout);
        userRecyclerView.setAdapter(userAdapter);
        userRecyclerView.setItemAnimator(null);
        // Allows 20 dp per avatar after setting aside 140 dp; a 1080 px screen at density 3 gives
        // (1080 - 420) / 60 = 11.
        maxAvatarCount = (ApplicationBase.screenWidth - DensityUtils.dp2px(ApplicationBase.instance, 140)) / DensityUtils.dp2px(ApplicationBase.instance, 20);
        // The listener is set on the select binder even when that binder is not registered, so it
        // only fires in live.
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object tag) {
                if (membersList == null)
                    return;

                // With one member there is nothing to toggle, so the tap is reported as code 1006
                // with that member's id.
                if (membersList.size() <= 1) {
                    if (giftListener != null) {
                        giftListener.onItemChecked(1006, membersList.get(0).getUserid());
                    }
                    return;
                }

                if (tag instanceof GiftUsersMember) {
                    GiftUsersMember member = (GiftUsersMember) tag;
                    if (!TextUtils.isEmpty(member.getUserid())) {
                        boolean isSelectedAll = true;
                        // A single pass toggles the tapped member, adding it to or removing it
                        // from selectedMembers. The same pass checks whether every member is now
                        // selected, which sets the select-all state.
                        for (int i = 0; i < membersList.size(); i++) {
                            GiftUsersMember singleUser = membersList.get(i);
                            if (TextUtils.equals(member.getUserid(), singleUser.getUserid())) {
                                boolean lastStatus = singleUser.isSelected();
                                if (lastStatus) {
                                    selectedMembers.remove(singleUser);
                                } else {
                                    selectedMembers.add(singleUser);
                                }
                                singleUser.setSelected(!lastStatus);
                                userAdapter.notifyItemChanged(i);
                            }
                            if (!singleUser.isSelected()) {
                                isSelectedAll = false;
                            }
                        }
                        selectAllText.setSelected(isSelectedAll);
                    }
                }
            }
        });
    }

    /**
     * Returns the panel to single-send mode: the send button is shown and the combo layout and
     * bubble are hidden. It does not stop the countdown; resetCountdown stops it and then calls
     * this.
     */
    public final void showSendButton() {
        if (null != sendButton) {
            sendButton.setVisibility(View.VISIBLE);
        }
        if (null != multiSendLayout) {
            multiSendLayout.setVisibility(View.GONE);
            hideBubbleAnimation();
        }
    }

    /**
     * Tab 0 is the regular gift tab; isNobleTabSelected checks tab 1.
     */
    public final boolean isFirstTabSelected() {
        return tabLayout.getSelectedTabPosition() == 0;
    }

    /**
     * Opens the quantity popup unless the gift must be sent one at a time. The popup and its item
     * listener are created once and reused, while the dismiss listener is set again on every open.
     */
    public final void showGiftNumberPicker() {
        if (isBlindBoxSelected()) {
            ToastUtil2.show2("盲盒礼物单次只能送1个哦");
            return;
        }

        if (isSingleSendOnly()) {
            ToastUtil2.showDefault("该礼物单次只能送1个哦");
            return;
        }

        if (numberPicker == null) {
            numberPicker = new NumberPickerPopup(getActivity(), 0);
            numberPicker.setOnNumberItemClickListener(new NumberPickerPopup.OnNumberItemClickListener() {
                @Override
                public void onNumberItemClick(int type, Object item) {
                    // A null item means no number was picked; in chat_room with no receiver this
                    // prompts the user to choose one. A different number replaces the count and
                    // restarts the combo from zero through resetCountdown.
                    if (item == null) {
                        checkChatRoomSelection();
                    } else {
                        Map map = (Map) item;
                        if (!sendCountText.equals(map.get("number"))) {
                            sendCountText = (String) map.get("number");
                            giftNumberText.setText(sendCountText);
                            resetCountdown();
                        }
                    }
                    numberPicker.dismissPopup();
                }
            });
        }

        numberPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                upDownArrow.setImageResource(R.drawable.gift_up);
            }
        });
        // The arrow points down while the popup is open and the dismiss listener turns it back up.
        numberPicker.show(sendGiftBgView);
        upDownArrow.setImageResource(R.drawable.gift_down);
    }

    public final boolean isNobleTabSelected() {
        return tabLayout.getSelectedTabPosition() == 1;
    }

    /**
     * Only chat_room with no receiver reacts: it shows a toast and opens the member list.
     */
    public final void checkChatRoomSelection() {
        if (getActivity() == null)
            return;

        if ("chat_room".equals(giftScene) && StringHelper.isEmpty(receiverIds)) {
            ToastUtil2.show2("请先选择送礼对象");
            openMemberList();
        }
    }

    /**
     * Blind-box rules for chat rooms. It returns false with a toast on the first failure: more
     * than one piece (the count is reset to 1), more than one receiver (a comma in receiverIds),
     * or sending to oneself when send_self is "0".
     */
    public final boolean validateSendLimits() {
        if (StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.show2("盲盒礼物单次只能送1个哦");
            return false;
        }

        if (StringHelper.nullToEmpty(receiverIds).contains(",")) {
            ToastUtil2.show2("盲盒礼物单次只能送给一个人哦");
            return false;
        }

        if ("0".equals(StringHelper.nullToEmpty(selectedGift.getSend_self())) && StringHelper.nullToEmpty(receiverIds).equals(AppConfig.getInstance().getUserId())) {
            ToastUtil2.show2("幸运盲盒不能送自己哦");
            return false;
        }
        return true;
    }

    /**
     * Shows the long-press popup above a grid cell, but not in video_room and only when the server
     * config enables long press. One popup instance is reused and refreshed with the current
     * count, receiver, scene and gift.
     */
    public final void showLongPressPopup(View view, Gift item, int pos) {
        if (view == null || "video_room".equals(comeFrom)) {
            return;
        }
        if (AppUtils.isContextDestroyed(getActivity())) {
            return;
        }

        MsgListCfg.GiftLongPressInfo longPressInfo = ApplicationBase.getMsgListCfg().getGift_long_press_info();
        if (longPressInfo == null || !"1".equals(longPressInfo.getUse_long_press())) {
            return;
        }

        if (giftLongPressPopup != null && giftLongPressPopup.isShowing()) {
            giftLongPressPopup.dismiss();
        }
        if (giftLongPressPopup == null) {
            giftLongPressPopup = new GiftNeedPopWindow(getActivity());
        }
        giftLongPressPopup.setNumber(sendCountText);
        giftLongPressPopup.setUserid(receiverIds);
        giftLongPressPopup.setScene(giftScene);
        giftLongPressPopup.setGift(item);
        giftLongPressPopup.setInit();
        int gravity = Gravity.LEFT;
        if (pos >= 0) {
            // 一行 4 个礼物，按所在列决定弹窗对齐
            int col = pos % 4;
            // Examples: pos 6 is column 2, so the arrow sits at 0.5 and the popup is centered. pos
            // 7 is column 3, so the arrow sits at the right edge and the popup is right-aligned.
            // Column 0 keeps LEFT with the arrow at 0.
            switch (col) {
                case 0:
                    giftLongPressPopup.setArrowPosition(0.0F);
                    break;
                case 1:
                case 2:
                    giftLongPressPopup.setArrowPosition(0.5F);
                    gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                default:
                    giftLongPressPopup.setArrowPosition(1.0F);
                    gravity = Gravity.RIGHT;
                    break;
            }
        }
        // If the content is missing or measures 0, the height falls back to the default popup
        // height.
        int popupHeight = giftLongPressPopup.getContentView() != null ? DeviceUtils2.measureHeight(giftLongPressPopup.getContentView()) : 0;
        if (popupHeight == 0) {
            popupHeight = ChatConstants.POPUP_DEFAULT_HEIGHT;
        }
        // Centered popups shift by half the width difference; a 200 px cell and a 300 px popup
        // give -50. Right-aligned popups shift left by the full popup width.
        int xOffset = 0;
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            int popupWidth = giftLongPressPopup.getContentView() != null ? DeviceUtils2.measureWidth(giftLongPressPopup.getContentView()) : 0;
            xOffset = (view.getWidth() - popupWidth) / 2;
        } else if (gravity == Gravity.RIGHT) {
            int popupWidth = giftLongPressPopup.getContentView() != null ? DeviceUtils2.measureWidth(giftLongPressPopup.getContentView()) : 0;
            xOffset = -popupWidth;
        }
        giftLongPressPopup.showAsDropDown(view, xOffset, -(view.getHeight() + popupHeight), gravity);
        CommonUtils.trackEvent("beg_gift_long_press");
    }

    /**
     * When selectedGift is null this also assigns it from the remembered indices, so calling it
     * can change which gift later code sends.
     */
    public final boolean isBlindBoxSelected() {
        if (selectedGift == null) {
            selectedGift = resolveSelectedGift();
        }
        return MessageUtils.isBlindBox(selectedGift);
    }

    public final void openMemberList() {
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", StringHelper.nullToEmpty(roomId));
        intent.putExtra("KEY_USERIDS", StringHelper.nullToEmpty(receiverIds));
        startActivity(intent);
    }

    /**
     * Single-send means multi is "0"; a missing gift does not count as single-only. It has the
     * same side effect on selectedGift as isBlindBoxSelected.
     */
    public final boolean isSingleSendOnly() {
        if (selectedGift == null) {
            selectedGift = resolveSelectedGift();
        }
        return selectedGift != null && "0".equals(selectedGift.getMulti());
    }

    /**
     * Switches to combo mode and starts the countdown. It needs the views set up in onCreateView.
     */
    public final void showMultiSendLayout() {
        sendButton.setVisibility(View.GONE);
        multiSendLayout.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /**
     * Asks whether to keep sending after a 105 error. Continue re-enters the scene's send path
     * with the pre-check marked done. The other button starts an invite task with user, roomchat
     * or live as the scene, and its result is ignored. new_chat and intimate_imprint show nothing.
     */
    public final void showContinueSendDialog(final String receiverId, String messageText) {
        String intimacyScene = "live";
        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
                return;
            case "chat_video":
                intimacyScene = "user";
                break;
            case "chat_room":
                intimacyScene = "roomchat";
                break;
            case "live":
                break;
            default:
                intimacyScene = "user";
                break;
        }
        // The dialog is created once and reused; title, buttons and message are set again on every
        // call.
        if (titleDialog == null) {
            titleDialog = new CustomObdarioDialog(mContext);
        }
        titleDialog.setTitle("温馨提示");
        final String finalIntimacyScene = intimacyScene;
        titleDialog.setButtons(DialogEnum.DialogType.ok_cancel, (which, dialog, data, data2) -> {
            if (which.equals(DialogEnum.DialogPick.ok)) {
                sendGiftByScene(true);
            } else {
                new InviteUpgradeTask(receiverId, finalIntimacyScene, new ResultCallback7<SendResult>() {
                    @Override
                    public void onSuccess(SendResult result) {
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                }).executeTask();
            }
        });
        titleDialog.setMessageWithService(messageText);
        titleDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
        titleDialog.show();
    }

    /**
     * Announces a finished send with the gift, the per-send count and the combo total. In live it
     * also lists the id of every selected member.
     */
    public void broadcastGiftSent() {
        Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", sendCountText);
        intent.putExtra("giftScene", giftScene);
        intent.putExtra("totalMultiGiftNum", multiClickCount);
        if ("live".equals(giftScene)) {
            ArrayList<String> idList = new ArrayList<>();
            for (GiftUsersMember member : selectedMembers) {
                idList.add(member.getUserid());
            }
            intent.putStringArrayListExtra("receiverIdList", idList);
        }
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Single entry for resuming a send after a pre-check or dialog. The flag tells the scene path
     * that the vcheck pre-check has already been done.
     */
    public final void sendGiftByScene(boolean fromChatService) {
        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
                sendGiftNewChatNow(fromChatService);
                break;
            case "chat_video":
                sendGiftChatVideoNow(fromChatService);
                break;
            case "chat_room":
                sendGiftChatRoomNow(fromChatService);
                break;
            case "live":
                sendGiftLiveNow(fromChatService);
                break;
            default:
                break;
        }
    }

    /**
     * Subtracts price × count × receivers from goldBalance and saves it, before any server reply.
     * Receivers are the comma-separated ids in chat_room, the selected members in live, and 1
     * elsewhere. For example, price 10, count 3 and "a,b" in chat_room take 60.
     */
    public final void deductGoldBalance() {
        int recievesSize = 1;
        if ("chat_room".equals(giftScene)) {
            if (StringHelper.isNotEmpty(receiverIds)) {
                String[] users = StringHelper.nullToEmpty(receiverIds).split(",");
                if (ObjectUtils.isNotEmpty(users)) {
                    recievesSize = users.length;
                }
            }
        } else if ("live".equals(giftScene)) {
            if (!selectedMembers.isEmpty()) {
                recievesSize = selectedMembers.size();
            }
        }

        int sendCount = 1;
        if (!StringUtils.isEmpty(sendCountText)) {
            sendCount = Integer.parseInt(sendCountText);
        }
        goldBalance -= StringUtils.parseFloat(selectedGift.getPrice()) * sendCount * recievesSize;
        CommonUtils.saveGold("" + goldBalance);
        ApplicationBase.getUserInfo().setGold("" + goldBalance);
        if (goldCountText != null)
            goldCountText.setText(CommonUtils.formatDecimal(String.valueOf(goldBalance)));
    }

    /**
     * Requests the regular gift list. The first argument is "4" for the private scenes and "2" for
     * chat_room and live, and chat_room also passes the roomType == 2 flag.
     */
    public final void requestGiftList() {
        switch (giftScene) {
            case "new_chat":
            case "chat_video":
            case "intimate_imprint":
                new GiftListTask2(getActivity(), this, sceneCode).executeTask(new String[]{"4", receiverIds, roomId});
                break;
            case "chat_room":
                new GiftListTask2(getActivity(), this, sceneCode, roomType == 2).executeTask(new String[]{"2", receiverIds, roomId});
                break;
            case "live":
                new GiftListTask2(getActivity(), this, sceneCode).executeTask(new String[]{"2", receiverIds, roomId});
                break;
            default:
                break;
        }
    }

    /**
     * Listens for both selection actions. It must be paired with the unregister in onDestroy.
     */
    public final void registerGiftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE_NEWCHAT);
        filter.addAction(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE);
        getActivity().registerReceiver(giftReceiver, filter);
    }

    /**
     * Requests the noble gift list with "3" as the first argument; chat_room again passes the
     * roomType == 2 flag.
     */
    public final void requestNobleGiftList() {
        switch (giftScene) {
            case "new_chat":
            case "chat_video":
            case "live":
            case "intimate_imprint":
                new NobleGiftListTask(getActivity(), this, sceneCode).executeTask(new String[]{"3", receiverIds, roomId});
                break;
            case "chat_room":
                new NobleGiftListTask(getActivity(), this, sceneCode, roomType == 2).executeTask(new String[]{"3", receiverIds, roomId});
                break;
            default:
                break;
        }
    }

    /**
     * Uses resolveSelectedGift so it also works before the user taps a gift. A blind box is forced
     * to 1 even when it is a combo gift; a combo gift that is not a blind box keeps its count.
     */
    public final void resetSendCount() {
        Gift currentGift = resolveSelectedGift();
        if (MessageUtils.isBlindBox(currentGift)) {
            sendCountText = "1";
            giftNumberText.setText("1");
        } else if (currentGift != null && !"1".equals(currentGift.getMulti())) {
            // 不是连送礼物  单次为1
            sendCountText = "1";
            giftNumberText.setText("1");
        }
    }

    /**
     * Runs on each tap of the combo layout. It checks the network and self-gifting, then runs the
     * scene's continue step, which adds to the combo and sends. The result decides whether the
     * countdown restarts.
     */
    public boolean canSendGift() {
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return false;
        }
        if (GiftSendManager.getInstance().checkSelfGift(receiverIds)) {
            return false;
        }
        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
                return sendNewChatOrIntimateGift(true);
            case "chat_video":
                return continueChatVideoGift();
            case "chat_room":
                return continueChatRoomGift();
            case "live":
                return continueLiveGift();
            default:
                return false;
        }
    }

    /**
     * Blind-box send in the private scenes: the server decides which gift the box yields, and that
     * result is sent. Coins are deducted before the request.
     */
    public final void requestBlindBoxSend(final String currentCoin) {
        if (selectedGift == null)
            return;

        if (StringHelper.isEmpty(receiverIds))
            return;

        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }

        if (sendInProgress) {
            return;
        }

        // The flag is set before deducting, so a tap during the request stops at the check above.
        sendInProgress = true;
        deductGoldBalance();
        String receiverId = receiverIds;
        String tab;
        // Source sent with the request: roomchat, live or intimate_imprint, and user for any other
        // scene.
        switch (giftScene) {
            case "chat_room":
                tab = "roomchat";
                break;
            case "live":
                tab = "live";
                break;
            case "intimate_imprint":
                tab = "intimate_imprint";
                break;
            default:
                tab = "user";
                break;
        }
        // Captured so the callback uses the gift chosen when the request started, even if
        // selectedGift changes in the meantime.
        final Gift gift = selectedGift;
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(gift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult data) {
                sendInProgress = false;
                if (data.data != null && gift != null && getActivity() != null) {
                    data.data.setBlind_box_image("");
                    // Only new_chat, or a scene with a non-empty comeFrom, passes the result on;
                    // chat_video and chat_room have an empty comeFrom and stop here.
                    if ("new_chat".equals(giftScene)) {
                        sendBlindBoxResultGift(gift, data.data, currentCoin);
                    } else if (StringHelper.isNotEmpty(comeFrom)) {
                        data.data.setComefrom(comeFrom);
                        sendBlindBoxResultGift(gift, data.data, currentCoin);
                    }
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

        builder.setUserId(receiverId);
        builder.setSource(tab);
        builder.build().executeTask(new String[0]);
    }

    /**
     * Send-button entry. It checks the network, self-gifting, the cost for one receiver (price ×
     * count) and FragmentFactory's balance rule, then hands off to the scene's WithGold method,
     * which runs its own checks.
     */
    public final void sendSelectedGift() {
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }
        if (GiftSendManager.getInstance().checkSelfGift(receiverIds)) {
            return;
        }
        if (selectedGift != null) {
            float totalPrice = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(sendCountText);

            // A low balance is reported as code 117 with the receivers, and nothing is sent.
            if (goldBalance <= 0 || goldBalance < totalPrice) {
                if (giftListener != null) {
                    giftListener.onItemChanged(117, receiverIds, null, null);
                }
                return;
            }
            if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
                return;
            }
        }
        switch (giftScene) {
            case "chat_video":
                sendChatVideoGiftWithGold();
                break;
            case "live":
                sendLiveGiftWithGold();
                break;
            case "new_chat":
            case "intimate_imprint":
                sendNewChatOrIntimateGift(false);
                break;
            case "chat_room":
                sendChatRoomGiftWithGold();
                break;
            default:
                break;
        }
    }

    /**
     * Live blind-box send to exactly one receiver, who may not be oneself when send_self is "0".
     * On success the yielded gift is sent and the combo layout is shown. On failure the countdown
     * resets and a link-animation broadcast with process 0 is sent.
     */
    public final void requestLiveBlindBoxGift() {
        if (selectedGift == null)
            return;

        if (StringHelper.isEmpty(receiverIds))
            return;

        if (StringHelper.nullToEmpty(receiverIds).contains(",")) {
            ToastUtil2.showDefault("盲盒礼物单次只能送给一个人哦");
            return;
        }

        if ("0".equals(StringHelper.nullToEmpty(selectedGift.getSend_self())) && StringHelper.nullToEmpty(receiverIds).equals(ApplicationBase.getUserInfo().getUserid())) {
            ToastUtil2.showDefault("幸运盲盒不能送自己哦");
            return;
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }
        if (sendInProgress) {
            return;
        }
        sendInProgress = true;
        deductGoldBalance();
        String receiverId = receiverIds;
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult dataResult) {
                sendInProgress = false;
                Gift resultGift = dataResult.data;
                if (resultGift != null) {
                    resultGift.setBlind_box_image("");
                    sendBlindBoxGift(dataResult.data);
                }
                if (rootView != null) {
                    showMultiSendLayout();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                sendInProgress = false;
                if (error != null) {
                    handleErrorAction(error);
                }
                if (rootView != null) {
                    resetCountdown();
                    Intent intent = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
                    intent.putExtra("process", 0);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
        });
        builder.setUserId(receiverId);
        builder.setSource("live");
        builder.build().executeTask(new String[0]);
    }

    /**
     * Stops the countdown, clears the combo total and returns to the send button. countdownSeconds
     * goes back to countdownMax for the next combo.
     */
    public final void resetCountdown() {
        if (null != sendCountDown) {
            sendCountDown.cancel();
        }
        multiClickCount = 0;
        showSendButton();
        liveTimeCountText.setText(String.valueOf(countdownSeconds));
        countdownSeconds = countdownMax;
    }

    /**
     * Chat-room blind-box send: the count is forced to 1, coins are deducted and the server picks
     * the gift. The source is family when roomType is 0 and roomchat otherwise.
     */
    public final void sendGiftRequest() {
        if (selectedGift == null)
            return;

        if (StringHelper.isEmpty(receiverIds)) {
            return;
        }

        if (StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }

        if (sendInProgress) {
            return;
        }
        sendInProgress = true;
        deductGoldBalance();
        String currentReceiverId = receiverIds;
        String currentTab = roomType == 0 ? "family" : "roomchat";
        // Read before the call, so the callback decides on the combo layout from the gift as it
        // was when the request started.
        final String multi = selectedGift.getMulti();
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult result) {
                sendInProgress = false;
                Gift resultGift = result.data;
                if (resultGift != null) {
                    resultGift.setBlind_box_image("");
                    sendGiftWithMembers(result.data);
                }

                if (rootView != null && "1".equals(multi)) {
                    showMultiSendLayout();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                sendInProgress = false;
                if (error != null) {
                    handleErrorAction(error);
                }
                if (rootView != null) {
                    resetCountdown();
                }
            }
        });
        builder.setUserId(currentReceiverId);
        builder.setSource(currentTab);
        builder.build().executeTask(new String[0]);
    }

    /**
     * Restarts the countdown from countdownMax. With no timer, before onCreateView or after
     * onDestroy, it does nothing.
     */
    public final void startCountdown() {
        if (null != sendCountDown) {
            sendCountDown.cancel();
            countdownSeconds = countdownMax;
            liveTimeCountText.setText("" + countdownSeconds);
            sendCountDown.start();
            RotateAnimation rotateAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(1000L);
            rotateAnim.setRepeatCount(Animation.INFINITE);
        }
    }

    /**
     * Chat-video blind-box send to one receiver. If the receiver is oneself and a target user is
     * known, the request goes to the target instead.
     */
    public final void sendGiftToUser() {
        if (selectedGift == null)
            return;

        if (StringHelper.isEmpty(receiverIds))
            return;

        if (StringHelper.nullToEmpty(receiverIds).contains(",")) {
            ToastUtil2.show2("盲盒礼物单次只能送给一个人哦");
            return;
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }

        if (sendInProgress) {
            return;
        }
        sendInProgress = true;
        deductGoldBalance();
        final String receiverId;
        // 送给自己时改送给对方
        if (!TextUtils.isEmpty(receiverIds) && receiverIds.equals(ApplicationBase.getUserInfo().getUserid()) && targetUserInfo != null && !TextUtils.isEmpty(targetUserInfo.getUserid())) {
            receiverId = targetUserInfo.getUserid();
        } else {
            receiverId = receiverIds;
        }
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult data) {
                sendInProgress = false;
                Gift resultGift = data.data;
                if (resultGift != null) {
                    resultGift.setBlind_box_image("");
                    sendSingleGift(data.data);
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
        builder.setUserId(receiverId);
        builder.setSource("user");
        builder.build().executeTask(new String[0]);
    }

    /**
     * Builds five fixed tabs in this order: 送礼 (0), 贵族 (1), 更多 (2), 红包 (3), 空投 (4).
     * applyGiftResponseConfig shows or hides 3 and 4 through getTabAt, and isFirstTabSelected and
     * isNobleTabSelected check 0 and 1, so the order matters.
     */
    public final void setupGiftTabs() {
        tabLayout.removeAllTabs();
        List<String> tabList = new ArrayList<>();
        tabList.add("送礼");
        tabList.add("贵族");
        tabList.add("更多");
        tabList.add("红包");
        tabList.add("空投");
        // Each tab's width is the screen minus 140 dp shared by five, e.g. (1080 - 420) / 5 = 132
        // px.
        int w = (ApplicationBase.screenWidth - DensityUtils.dp2px(mContext, 140)) / 5;
        for (final String tabName : tabList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabName);
            tab.setCustomView(R.layout.gift_tab_view);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_text);
            textView.setText(tabName);
            textView.setWidth(w);
            View tabView = getTabView(tab);
            if ("空投".equals(tabName)) {
                tabView.setVisibility(View.GONE);
            }

            if (tabView != null) {
                // The first two tabs return false, so TabLayout still selects them after the list
                // reloads. The others consume the touch, so they run their action without ever
                // becoming the selected tab.
                tabView.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (tabName) {
                            case "送礼":
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    // selectedTabMode switches which remembered indices resolve
                                    // the selection. selectedGift is cleared so a gift from the
                                    // other tab is not sent.
                                    selectedTabMode = 0;
                                    loadCachedGifts();
                                    requestGiftList();
                                    selectedGift = null;
                                    showSendButton();
                                }
                                return false;
                            case "贵族":
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    selectedTabMode = 1;
                                    loadNobleGifts();
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }
                                    requestNobleGiftList();
                                    selectedGift = null;
                                    showSendButton();
                                }
                                return false;
                            case "更多":
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    handleBottomAction();
                                }
                                return true;
                            case "空投":
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    notifyGiftLimit();
                                }
                                return true;
                            case "红包":
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    broadcastSelectedGift();
                                }
                                return true;
                            default:
                                return true;
                        }
                    }
                });
            }
            tabLayout.addTab(tab);
        }
        tabLayout.setSelectedTabIndicator(R.drawable.gift_common_tablayout_indicator);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_normal_gift_fragment_color));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    /**
     * Clears ViewGroup's private mDisappearingChildren list by reflection, which drops views still
     * animating out. Any reflection failure is printed and ignored.
     */
    public final void removeAllDisappearingChildren(ViewGroup parent) {
        try {
            Field field = ViewGroup.class.getDeclaredField("mDisappearingChildren");
            field.setAccessible(true);
            Object value = field.get(parent);
            if (value instanceof ArrayList) {
                ((ArrayList<?>) value).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a built LiveGift to the scene's animation path: the listener with code 1012 in
     * new_chat, intimate_imprint and live, a broadcast in chat_video, and nothing in chat_room.
     */
    public final void dispatchLiveGift(LiveGift gift) {
        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
            case "live":
                if (giftListener != null) {
                    giftListener.onItemChecked(1012, gift);
                }
                break;
            case "chat_video":
                Intent intent = new Intent(BroadcastActions.LIVE_GIFT_ANIMATION);
                intent.putExtra("live_gift_for_animation", gift);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the receiver row in one of three states. With nobody chosen (not in live) it shows a
     * prompt and hides the list. With one member it shows the name outside live. With several it
     * shows a count, prefixed with 等 when the count exceeds maxAvatarCount.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSelectedUsersView() {
        if (selectedMembers.size() == 0 && !"live".equals(giftScene)) {
            userTipsText.setVisibility(View.VISIBLE);
            userTipsText.setText("选择送礼对象");
            userRecyclerView.setVisibility(View.GONE);
            userNumberTipsText.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
            userSpaceView.setVisibility(View.GONE);
        } else if (selectedMembers.size() == 1) {
            userTipsText.setVisibility(View.VISIBLE);
            userRecyclerView.setVisibility(View.VISIBLE);
            if ("live".equals(giftScene)) {
                userTipsText.setText("赠送");
                userNameText.setVisibility(View.GONE);
                arrowRightImage.setVisibility(View.GONE);
                selectAllText.setVisibility(membersList.size() > 1 ? View.VISIBLE : View.GONE);
                userSpaceView.setVisibility(View.VISIBLE);
            } else {
                userTipsText.setText("送给");
                userNameText.setVisibility(View.VISIBLE);
                userNameText.setText(selectedMembers.get(0).getNickname());
                userSpaceView.setVisibility(View.GONE);
            }
            userNumberTipsText.setVisibility(View.GONE);
            userAdapter.notifyDataSetChanged();
        } else {
            userTipsText.setVisibility(View.VISIBLE);
            if ("live".equals(giftScene)) {
                userTipsText.setText("赠送");
                userNameText.setVisibility(View.GONE);
                arrowRightImage.setVisibility(View.GONE);
                userNumberTipsText.setVisibility(View.GONE);
                selectAllText.setVisibility(membersList.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                userTipsText.setText("送给");
                userNumberTipsText.setVisibility(View.VISIBLE);
            }
            userRecyclerView.setVisibility(View.VISIBLE);
            // Example: 14 selected with room for 11 avatars shows 等14位, while 5 selected shows 5位.
            if (selectedMembers.size() > maxAvatarCount) {
                userNumberTipsText.setText("等" + selectedMembers.size() + "位");
            } else {
                userNumberTipsText.setText(selectedMembers.size() + "位");
            }
            userSpaceView.setVisibility(View.VISIBLE);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Action for the 空投 tab, only in live and chat_room; it reports code 1015.
     */
    public final void notifyGiftLimit() {
        if ("live".equals(giftScene) || "chat_room".equals(giftScene)) {
            if (giftListener != null) {
                giftListener.onItemChecked(1015, null);
            }
        }
    }

    /**
     * Builds the gift chat message and sends it to sendTargetId. The JSON body holds the gift, the
     * receiver ids as a Forward array, the count and giftTypeTag. It is skipped when there is no
     * receiver or the receiver is 8000. An empty roomId shows a failure toast instead, and any
     * exception is swallowed.
     */
    public final void sendGiftMessage(Gift gift) {
        try {
            String senderId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (StringUtils.isNotEmpty(receiverIds) && !receiverIds.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String giftJson = jsonConverter.toJson(gift);
                JSONObject json = new JSONObject();
                json.put("gift", new JSONObject(giftJson));
                // receiverIds is wrapped in brackets and parsed, so "12,34" becomes the array
                // [12,34].
                json.put("Forward", new JSONArray("[" + receiverIds + "]"));
                json.put("giftNum", sendCountText);
                json.put("Type", giftTypeTag);
                chatMessage.setBody(json.toString());
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current time in ms.
                chatMessage.setMsgID(senderId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(senderId);
                chatMessage.setToUserid(roomId);

                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());

                chatMessage.setLocalFileName("played");
                // Blind-box gifts always record a count of 1 in the file-length slot; other
                // gifts record the accumulated multi-send count.
                if (MessageUtils.hasBlindBox(gift)) {
                    chatMessage.setFileLength(1L);
                } else {
                    chatMessage.setFileLength(multiClickCount);
                }
                attachUserExt(chatMessage);
                if (!StringUtils.isEmpty(roomId)) {
                    ChatFlags.sendMessage("gift", ChatFlags.buildMessage(chatMessage, giftExtraInfo, senderNickname, null, null, null, null), "" + sendTargetId);
                    // After sending, the receiver name is set on the message object passed to the
                    // listener (code 1013) or, in chat_video, to UserSession.
                    chatMessage.setGiftReceiver("" + receiverNickname);
                    switch (giftScene) {
                        case "new_chat":
                        case "intimate_imprint":
                        case "live":
                            if (giftListener != null) {
                                giftListener.onItemChecked(1013, chatMessage);
                            }
                            break;
                        case "chat_video":
                            UserSession.postMessage(chatMessage);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil2.show2("送礼失败");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Action for the 更多 tab. It needs a receiver first, then either reports code 119 or, in
     * chat_video, opens the gift shop and closes the panel.
     */
    public final void handleBottomAction() {
        switch (giftScene) {
            case "new_chat":
            case "chat_room":
            case "intimate_imprint":
            case "live":
                if (StringHelper.isEmpty(receiverIds)) {
                    ToastUtil2.show2("请先选择送礼对象");
                    if ("chat_room".equals(giftScene)) {
                        openMemberList();
                    }
                    return;
                }
                if (giftListener != null) {
                    giftListener.onItemChanged(119, receiverIds, null, null);
                }
                break;
            case "chat_video": {
                if (StringHelper.isEmpty(receiverIds)) {
                    ToastUtil2.show2("请先选择送礼对象");
                    return;
                }
                Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                intent.putExtra("userId", receiverIds);
                intent.putExtra("index", 10);
                intent.putExtra("giftScene", giftScene);
                startActivity(intent);
                exitGiftPanel();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the server's blind-box result through SendGiftIntentService with count 1. The
     * broadcast carries the gift the user actually picked, and the remembered last count becomes
     * 1.
     */
    public final void sendBlindBoxResultGift(Gift itemInfo, final Gift result, String currentCoin) {
        if (getActivity() == null)
            return;

        result.setIndexFrom(1);
        getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", result).putExtra("userId", sendTargetId).putExtra("mBlog_id", "").putExtra("gift_number", "1"));
        Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
        intent.putExtra("gift", itemInfo);                             // 被选中的礼物
        intent.putExtra("indexFrom", 1);
        intent.putExtra("giftScene", giftScene);
        intent.putExtra("multiClickNum", "1");//赠送礼物的数量
        ApplicationBase.instance.sendBroadcast(intent);

        PrefsUtils.saveInt("last_sended_gift_number", 1);
        // The negated test means coin >= price; "50" against a price of "30" sends the
        // link-animation broadcast.
        if (!(StringUtils.parseDouble(currentCoin) < StringUtils.parseDouble(itemInfo.getPrice()))) {
            Intent intent1 = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
            intent1.putExtra("process", countdownMax);
            ApplicationBase.instance.sendBroadcast(intent1);
        }
    }

    /**
     * Re-broadcasts the last selected gift under the scene's action, which giftReceiver picks up.
     * intimate_imprint and unknown scenes get an empty action.
     */
    public final void broadcastSelectedGift() {
        String action;
        switch (giftScene) {
            case "new_chat":
                action = BroadcastActions.LIVE_GIFT_SELECTED_UPDATE_NEWCHAT;
                break;
            case "chat_video":
            case "chat_room":
            case "live":
                action = BroadcastActions.LIVE_GIFT_SELECTED_UPDATE;
                break;
            default:
                action = "";
                break;
        }
        Intent intent = new Intent(action);
        intent.putExtra("live_selected_gift", CommonUtils.getLastSelectedGift());
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Live send: one message, animation and broadcast per selected member, skipping oneself with a
     * toast. It needs a gift, a non-zero combo total and at least one selected member.
     */
    public final void sendGiftToMembers() {
        if (selectedGift == null || multiClickCount == 0 || selectedMembers == null || selectedMembers.isEmpty()) {
            return;
        }

        for (GiftUsersMember member : selectedMembers) {
            if (TextUtils.equals(member.getUserid(), ApplicationBase.getUserInfo().getUserid())) {
                ToastUtil2.show2("不可为自己送礼");
                continue;
            }
            LiveGift gift = new LiveGift();
            gift.setId(selectedGift.getId());
            gift.setPrice(selectedGift.getPrice());
            gift.setImage(selectedGift.getImage());
            gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
            gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            gift.setGiftCount(String.valueOf(multiClickCount));
            gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            gift.setName(selectedGift.getName());
            gift.setMulti(selectedGift.getMulti());
            gift.setAnim_type(selectedGift.getAnim_type());

            gift.setGiftNum(sendCountText);
            selectedGift.setComefrom(comeFrom);
            // receiverIds and receiverNickname are overwritten with each member in turn, so after
            // the loop they hold the last member processed.
            receiverIds = member.getUserid();
            receiverNickname = member.getNickname();
            gift.setGiftReceiverId(receiverIds);

            gift.setGiftReceiver("" + receiverNickname);
            selectedGift.setGift_receiver(receiverNickname);
            sendGiftMessage(selectedGift);
            dispatchLiveGift(gift);
            broadcastGiftSent();
        }
    }

    /**
     * Closes the panel in the way the scene expects: a broadcast plus hiding in the active chat
     * (new_chat), a back-stack pop and removal (chat_video), a close broadcast (chat_room, live),
     * or listener code 124 (intimate_imprint).
     */
    public final void exitGiftPanel() {
        switch (giftScene) {
            case "new_chat": {
                Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                if (activeChat != null) {
                    activeChat.hideGiftPanel();
                }
                break;
            }
            case "chat_video":
                FragmentManager manager = fragmentManager;
                if (manager != null) {
                    manager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // commitAllowingStateLoss lets the removal go through even after the host has
                    // saved its state.
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case "chat_room":
            case "live": {
                Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            }
            case "intimate_imprint":
                if (giftListener != null) {
                    giftListener.onItemChecked(124, "exit");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Live blind-box result: one piece to receiverIds, marked as coming from a blind box.
     */
    public final void sendBlindBoxGift(Gift result) {
        if (result == null || StringUtils.isEmpty(receiverIds)) {
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(result.getId());
        liveGift.setPrice(result.getPrice());
        liveGift.setImage(result.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(AppConfig.getInstance().getUserId());
        liveGift.setName(result.getName());
        liveGift.setMulti(result.getMulti());
        liveGift.setAnim_type(result.getAnim_type());
        liveGift.setFromBlindBox(true);
        liveGift.setGiftNum("1");
        liveGift.setGiftReceiverId(receiverIds);
        liveGift.setGiftReceiver("" + receiverNickname);
        sendGiftMessage(result);
        dispatchLiveGift(liveGift);

        broadcastGiftSent();
    }

    /**
     * Private-chat send. It enforces the single-piece rules, checks the balance for price × count
     * and opens the combo layout for combo gifts. It then either asks the server for a blind-box
     * result, or deducts coins, starts SendGiftIntentService, broadcasts the send and remembers
     * the count. Returns true once a send has started.
     */
    public final boolean sendGiftNewChatNow(boolean fromChatService) {
        AppLog.info("GiftFragmentCommon", "送礼物", "doSend");
        if (isBlindBoxSelected() && StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return false;
        }

        if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.showDefault("该礼物单次只能送1个哦");
            return false;
        }

        float totalPriceNewChat = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(sendCountText);

        if (goldBalance <= 0 || goldBalance < totalPriceNewChat) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
            return false;
        }

        if ("1".equals(selectedGift.getMulti())) {
            showMultiSendLayout();
        } else {
            sendCountText = "1";
            giftNumberText.setText("1");
        }
        // The combo total starts at the chosen count, e.g. 10.
        if (!StringUtils.isEmpty(sendCountText)) {
            multiClickCount = Integer.parseInt(sendCountText);
        } else {
            multiClickCount = 1;
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return false;
        }

        String giftSendNumber = sendCountText;
        String currentCoin = CommonUtils.getGoldString();

        if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, giftSendNumber, currentCoin)) {
            return false;
        }

        if ("intimate_imprint".equals(comeFrom)) {
            selectedGift.setComefrom(comeFrom);
        }
        if (isBlindBoxSelected()) {
            requestBlindBoxSend(currentCoin);
        } else {
            deductGoldBalance();
            // indexFrom is 1, or 0 for intimate_imprint.
            selectedGift.setIndexFrom(1);
            if ("intimate_imprint".equals(giftScene)) {
                selectedGift.setIndexFrom(0);
            }
            getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", selectedGift).putExtra("userId", sendTargetId).putExtra("mBlog_id", "").putExtra("key_comefrom", comeFrom).putExtra("key_from_scene", fromChatService ? "1" : "0").putExtra("gift_number", giftSendNumber));

            Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
            intent.putExtra("gift", selectedGift);                             // 被选中的礼物
            intent.putExtra("indexFrom", 1);
            // An empty or "0" count is broadcast as "1".
            intent.putExtra("multiClickNum", !StringUtils.isEmpty(giftSendNumber) && !"0".equals(giftSendNumber) ? giftSendNumber : "1");//赠送礼物的数量
            intent.putExtra("giftScene", giftScene);
            ApplicationBase.instance.sendBroadcast(intent);
            PrefsUtils.saveInt("last_sended_gift_number", Integer.parseInt(giftSendNumber));
            // The link animation is broadcast only when the coin string covers price × count; 100
            // coins against 10 × 5 sends it.
            if (!(Double.parseDouble(currentCoin) < Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(giftSendNumber))) {
                Intent intent1 = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
                intent1.putExtra("process", countdownMax);
                ApplicationBase.instance.sendBroadcast(intent1);
            }
        }
        return true;
    }

    public final void sendGiftViaMemberService() {
        if (selectedGift != null && multiClickCount != 0 && !StringUtils.isEmpty(receiverIds)) {
            GiftSendManager.getInstance().addGiftSend(selectedGift, receiverIds, receiverNickname, receiverAvatar, sendCountText, multiClickCount, false, selectedMembers);
        }
    }

    /**
     * Live send; once the checks pass, the combo total is set to the count and the gift goes out.
     */
    public final void sendGiftLiveNow(boolean isFromMultiSend) {
        // Only the first call runs the vcheck pre-check, and on success the method re-enters with
        // true. The live pre-check sends the chosen count, while the chat-room and chat-video
        // pre-checks send "1". Error 105 offers the continue dialog and 502 opens
        // CommonDialogActivity.
        if (null != selectedGift && "1".equals(selectedGift.getVcheck()) && !isFromMultiSend) {
            // 需要先校验能否赠送
            GiftSendTask task = new GiftSendTask(receiverIds, selectedGift.getId(), sendCountText, "", roomId, "0", new ResultCallback7<GiftSendResult>() {
                @Override
                public void onSuccess(GiftSendResult data) {
                    sendGiftLiveNow(true);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (mContext == null)
                        return;

                    if (error.getCode() == 105) {
                        showContinueSendDialog(receiverIds, error.getMessage());
                    } else if (error.getCode() == 502) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            });
            task.setExtra(comeFrom);
            task.executeTask(new String[0]);
            return;
        }

        if (isBlindBoxSelected()) {
            if (StringUtils.parseInt(sendCountText) > 1) {
                sendCountText = "1";
                giftNumberText.setText("1");
                ToastUtil2.show2("盲盒礼物单次只能送1个哦");
                return;
            }

            if ("0".equals(StringHelper.nullToEmpty(selectedGift.getSend_self())) && StringHelper.nullToEmpty(receiverIds).equals(ApplicationBase.getUserInfo().getUserid())) {
                ToastUtil2.show2("幸运盲盒不能送自己哦");
                return;
            }
        }

        if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.showDefault("该礼物单次只能送1个哦");
            return;
        }

        if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
            return;
        }

        if (!StringUtils.isEmpty(sendCountText)) {
            multiClickCount = Integer.parseInt(sendCountText);
        } else {
            multiClickCount = 1;
        }

        if (isBlindBoxSelected()) {
            requestLiveBlindBoxGift();
        } else {
            deductGoldBalance();
            sendGiftToMembers();
        }
    }

    /**
     * Chat-room blind-box result: one piece sent through the manager with the flag set to true.
     */
    public final void sendGiftWithMembers(Gift gift) {
        GiftSendManager.getInstance().addGiftSend(gift, receiverIds, receiverNickname, "", "1", 1, true, selectedMembers);
    }

    /**
     * Handles async results. Id 1 is dialog info: status "0" shows a tips dialog, and anything
     * else lets the send go ahead. Id 13 is the noble list, 11 the regular list and 12 the coin
     * balance. A list result is dropped if the user has since moved to the other tab.
     */
    @Override
    public void doAfterAscTask(int id, Map<String, Object> data) {
        if (getActivity() == null) {
            return;
        }
        if (id == 1) {
            final DialogInfo dialogInfo = (DialogInfo) data.get("dialogInfo");
            String type = (String) data.get("type");
            if (dialogInfo == null) {
                ToastUtil2.showDefault("请求失败");
            } else if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                tipsDialog.setTitle("温馨提示");
                tipsDialog.setContent(dialogInfo.getText());
                tipsDialog.setCancelText(dialogInfo.getButton_cancel());
                tipsDialog.setOkText(dialogInfo.getButton_ok());
                tipsDialog.setCallback(new LiveTipsFragmentDialog.InputCallback() {
                    @Override
                    public void onConfirm(String arg0) {
                        ConfigSaver.handleUrl(dialogInfo.getTag(), getActivity());
                    }

                    @Override
                    public void cancel() {
                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                // In live the gift panel is also closed when the tips dialog opens.
                if ("live".equals(giftScene)) {
                    contentFragment.closeGiftPanel();
                }
            } else {
                if ("live".equals(giftScene) && !isBlindBoxSelected() && !isSingleSendOnly()) {
                    showMultiSendLayout();
                }
                sendGiftByScene(false);
            }
        } else if (id == 13) {
            String resultStr = (String) data.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                if (!isNobleTabSelected()) {
                    return;
                }
                List<Gift> gifts = parseGiftList(resultStr);
                if (isNobleTabSelected()) {
                    // A nameless placeholder gift is added to the end of the noble list before
                    // paging.
                    Gift giftTemp = new Gift();
                    giftTemp.setName("");
                    gifts.add(giftTemp);
                }
                paginateGifts(gifts);
                buildDotIndicators();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                    if (secondTabPage < pagerAdapter.getCount()) {
                        selectGiftPage(secondTabPage);
                    }
                }
                applyGiftResponseConfig(resultStr);
            }
        }
        if (id == 11) {
            String resultStr = (String) data.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                if (!isFirstTabSelected()) {
                    return;
                }
                paginateGifts(parseGiftList(resultStr));
                buildDotIndicators();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                    if (firstTabPage < pagerAdapter.getCount()) {
                        selectGiftPage(firstTabPage);
                    }
                }
                applyGiftResponseConfig(resultStr);
            }
        } else if (id == 12) {
            String resultStr = (String) data.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                GoldCoinJiFenEntity goldCountEntity = new ResponseParser().parseGoldCoinInfo(resultStr);
                if (goldCountEntity != null && !StringUtils.isEmpty(goldCountEntity.getGoldcoin())) {
                    goldCountText.setText(CommonUtils.formatDecimal(goldCountEntity.getGoldcoin()));
                    CommonUtils.saveGold(goldCountEntity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(goldCountEntity.getGoldcoin());
                    // goldBalance is read back from the saved value so it matches the label just
                    // set.
                    goldBalance = CommonUtils.getGold();
                }
            }
        }
    }

    /**
     * Chat-room send. It applies the blind-box rules, an optional vcheck pre-check and a balance
     * check for price × count × receivers, and shows the combo layout for combo gifts that are not
     * blind boxes. It then sends a server blind-box request or sends directly.
     */
    public final void sendGiftChatRoomNow(boolean isFromMultiSend) {
        if (isBlindBoxSelected() && !validateSendLimits()) {
            return;
        }

        if (null != selectedGift && "1".equals(selectedGift.getVcheck()) && !isFromMultiSend) {

            // The chat-room pre-check always asks about one piece, whatever count is chosen.
            GiftSendTask task = new GiftSendTask(receiverIds, selectedGift.getId(), "1", "", roomId, "0",
                    new ResultCallback7<GiftSendResult>() {
                        @Override
                        public void onSuccess(GiftSendResult data) {
                            sendGiftByScene(true);
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            if (mContext == null)
                                return;

                            if (error.getCode() == 105) {
                                showContinueSendDialog(receiverIds, error.getMessage());
                            } else if (error.getCode() == 502) {
                                Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                ToastUtil2.show2(error.getMessage());
                            }
                        }
                    });
            task.setExtra(comeFrom);
            task.executeTask(new String[0]);
            return;
        }
        if (selectedGift == null) {
            return;
        }
        float totalPrice = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(sendCountText);
        String[] list1 = StringUtils.nullToEmpty(receiverIds).split(",");
        // Receivers are counted from the comma list; "a,b,c" with price 5 × count 2 needs 30.
        int size = ObjectUtils.isNotEmpty(list1) ? list1.length : 1;

        if (goldBalance <= 0 || goldBalance < totalPrice * size) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
            return;
        }
        if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
            return;
        }
        if ("1".equals(selectedGift.getMulti())) {
            if (!isBlindBoxSelected()) {
                showMultiSendLayout();
            }
        } else {
            sendCountText = "1";
            giftNumberText.setText("1");
        }

        if (!StringUtils.isEmpty(sendCountText)) {
            multiClickCount = Integer.parseInt(sendCountText);
        } else {
            multiClickCount = 1;
        }

        if (isBlindBoxSelected()) {
            sendGiftRequest();
        } else {
            deductGoldBalance();
            sendGiftViaMemberService();
        }
    }

    /**
     * Chat-video send of the selected gift to receiverIds with the current combo total.
     */
    public final void sendGiftToSingleReceiver() {
        if (selectedGift == null || multiClickCount == 0 || StringUtils.isEmpty(receiverIds)) {
            return;
        }

        LiveGift gift = new LiveGift();
        gift.setId(selectedGift.getId());
        gift.setPrice(selectedGift.getPrice());
        gift.setImage(selectedGift.getImage());
        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        gift.setGiftCount(String.valueOf(multiClickCount));
        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        gift.setName(selectedGift.getName());
        gift.setMulti(selectedGift.getMulti());
        gift.setAnim_type(selectedGift.getAnim_type());

        gift.setGiftNum(sendCountText);
        gift.setGiftReceiverId(receiverIds);

        gift.setGiftReceiver("" + receiverNickname);
        sendGiftMessage(selectedGift);
        dispatchLiveGift(gift);
        broadcastGiftSent();
    }

    /**
     * Chat-video send. The vcheck pre-check needs targetUserInfo and uses its id; with no target
     * set it returns without sending.
     */
    public final void sendGiftChatVideoNow(boolean isFromMultiSend) {
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !isFromMultiSend) {
            if (targetUserInfo != null) {
                final String receiverId = targetUserInfo.getUserid();

                GiftSendTask task = new GiftSendTask(receiverId, selectedGift.getId(), "1", "", roomId, "0",
                        new ResultCallback7<GiftSendResult>() {
                            @Override
                            public void onSuccess(GiftSendResult data) {
                                sendGiftByScene(true);
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                if (mContext == null)
                                    return;

                                if (error.getCode() == 105) {
                                    showContinueSendDialog(receiverId, error.getMessage());
                                } else if (error.getCode() == 502) {
                                    Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ToastUtil2.show2(error.getMessage());
                                }
                            }
                        });
                task.setExtra(comeFrom);
                task.executeTask(new String[0]);
            }
            return;
        }

        if (isBlindBoxSelected() && StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return;
        }

        if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
            sendCountText = "1";
            giftNumberText.setText("1");
            ToastUtil2.showDefault("该礼物单次只能送1个哦");
            return;
        }

        if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
            return;
        }

        if (!StringUtils.isEmpty(sendCountText)) {
            multiClickCount = Integer.parseInt(sendCountText);
        } else {
            multiClickCount = 1;
        }

        if (isBlindBoxSelected()) {
            sendGiftToUser();
        } else {
            deductGoldBalance();
            sendGiftToSingleReceiver();
        }
    }

    /**
     * Chat-video blind-box result sent as one piece. A missing result or receiver is only logged.
     */
    public final void sendSingleGift(Gift result) {
        if (result != null && !StringUtils.isEmpty(receiverIds)) {
            LiveGift gift = new LiveGift();
            gift.setId(result.getId());
            gift.setPrice(result.getPrice());
            gift.setImage(result.getImage());
            gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
            gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            gift.setGiftCount("1");
            gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            gift.setName(result.getName());
            gift.setMulti(result.getMulti());
            gift.setAnim_type(result.getAnim_type());

            gift.setGiftNum("1");
            gift.setGiftReceiverId(receiverIds);
            gift.setGiftReceiver("" + receiverNickname);
            sendGiftMessage(result);
            dispatchLiveGift(gift);
            broadcastGiftSent();
            return;
        }
        AppLog.info("GiftFragmentCommon", "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
    }

    /**
     * Returns selectedGift or, if that is null, the gift at the remembered page/item for the
     * current tab mode, without storing it. When a gift is found and the intimacy label exists, it
     * also writes the configured gift text with {text} replaced by the gift's friendly value.
     */
    public final Gift resolveSelectedGift() {
        Gift selectGift = selectedGift;
        if (null == selectGift) {
            int selectPageTemp = -1;
            int selectItemTemp = -1;
            if (selectedTabMode == 0) {
                selectPageTemp = lastPageIndex;
                selectItemTemp = lastItemIndex;
            } else if (selectedTabMode == 1) {
                selectPageTemp = secondTabPageIndex;
                selectItemTemp = secondTabItemIndex;
            }
            if (selectPageTemp != -1 && selectItemTemp != -1) {
                if (giftPages != null && giftPages.size() > selectPageTemp) {
                    List<Gift> gifts = giftPages.get(selectPageTemp);
                    if (gifts != null && gifts.size() > selectItemTemp) {
                        selectGift = gifts.get(selectItemTemp);
                    }
                }
            }
        }
        try {
            if (intimacyText != null && selectGift != null) {
                if (StringHelper.isEmpty(giftText)) {
                    giftText = ApplicationBase.getMsgListCfg().getGift_text();
                }
                if (StringHelper.isNotEmpty(giftText) && !AppUtils.isContextDestroyed(getActivity())) {
                    intimacyText.setText(StringHelper.nullToEmpty(giftText).replace("{text}", selectGift.getFriendly()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectGift;
    }

    /**
     * Copies the mic user's name and avatar into the receiver fields but not the id.
     */
    public void setMicingUserInfo(Micinguser micingUser) {
        this.micingUser = micingUser;
        if (micingUser != null) {
            receiverNickname = micingUser.getNickname();
            receiverAvatar = micingUser.getAvatar();
        }
    }

    /**
     * Starts the dialog-info request; its result comes back as id 1 in doAfterAscTask.
     */
    public void requestGiftPrice(String gift) {
        new DialogInfoTask(this).executeTask(new String[]{gift});
    }

    public void setGiftListener(CheckListener listener) {
        this.giftListener = listener;
    }

    /**
     * Fills the regular tab from the per-scene cache before the network list arrives, then picks a
     * page. In video_room that is the page holding initialGiftId; otherwise it is the page saved
     * for this user. firstTabPage keeps any positive value and takes the target page only when it
     * is 0 or less.
     */
    public final void loadCachedGifts() {
        String cachedList = ConfigCache.getInstance(AppConfig.getInstance().getUserId()).getParam("KEY_LIVE_GIFT_LIST_CACHE_" + sceneCode);
        if (StringUtils.isNullOrBlank(cachedList)) {
            return;
        }
        paginateGifts(parseGiftList(cachedList));
        buildDotIndicators();
        int targetPage = 0;
        if (TextUtils.equals(comeFrom, "video_room")) {
            if (!TextUtils.isEmpty(initialGiftId)) {
                for (int i = 0; i < giftPages.size(); i++) {
                    List<Gift> pageList = giftPages.get(i);
                    if (pageList != null) {
                        for (int j = 0; j < pageList.size(); j++) {
                            // break leaves only the inner loop, so if the id appears on several
                            // pages the last match wins.
                            if (TextUtils.equals(pageList.get(j).getId(), initialGiftId)) {
                                lastItemIndex = j;
                                targetPage = i;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            targetPage = PreferenceHelper2.getInstance().getInt("RECORD_PAGE_" + AppConfig.getInstance().getUserId(), firstTabPage);
        }
        if (firstTabPage <= 0) {
            firstTabPage = targetPage;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            if (firstTabPage < pagerAdapter.getCount()) {
                selectGiftPage(firstTabPage);
                if (targetPage > 0) {
                    lastPageIndex = targetPage;
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
        applyGiftResponseConfig(cachedList);
    }

    public void setContentFragment(ContentFragment fragment) {
        contentFragment = fragment;
    }

    public String getSendCount() {
        return sendCountText;
    }

    /**
     * Enables only the dot for the given page; a page outside the dot array is ignored.
     */
    public final void updateDotIndicator(int page) {
        if (page < 0 || page > dotViews.length - 1) {
            return;
        }
        dotViews[page].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != page) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    public String getDefaultNumber() {
        return defaultNumber;
    }

    public final void selectGiftPage(int page) {
        giftViewPager.setCurrentItem(page);
        updateDotIndicator(page);
    }

    /**
     * Noble-tab version of loadCachedGifts. It uses the noble cache key, appends the placeholder
     * gift and restores secondTabPage.
     */
    public final void loadNobleGifts() {
        String nobleGiftList = ConfigCache.getInstance(AppConfig.getInstance().getUserId()).getParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_" + sceneCode);
        if (StringUtils.isNullOrBlank(nobleGiftList)) {
            return;
        }
        List<Gift> gifts = parseGiftList(nobleGiftList);
        if (isNobleTabSelected()) {
            Gift giftTemp = new Gift();
            giftTemp.setName("");
            gifts.add(giftTemp);
        }
        paginateGifts(gifts);
        buildDotIndicators();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            if (secondTabPage < pagerAdapter.getCount()) {
                selectGiftPage(secondTabPage);
            }
        }
        applyGiftResponseConfig(nobleGiftList);
    }

    public void setSelectedGiftId(String idString) {
        giftIdString = idString;
    }

    /**
     * Same lookup as resolveSelectedGift, but it does not update the intimacy label.
     */
    public final Gift findSelectedGift() {
        if (selectedGift != null) {
            return selectedGift;
        }
        int selectedPage = -1;
        int selectedItem = -1;
        if (selectedTabMode == 0) {
            selectedPage = lastPageIndex;
            selectedItem = lastItemIndex;
        } else if (selectedTabMode == 1) {
            selectedPage = secondTabPageIndex;
            selectedItem = secondTabItemIndex;
        }
        if (selectedPage != -1 && selectedItem != -1) {
            if (giftPages != null && giftPages.size() > selectedPage) {
                List<Gift> pageGifts = giftPages.get(selectedPage);
                if (pageGifts != null && pageGifts.size() > selectedItem) {
                    return pageGifts.get(selectedItem);
                }
            }
        }
        return null;
    }

    public void setGiftSource(String source) {
        giftSource = source;
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setCallbackListener(CheckListener listener) {
        this.callbackListener = listener;
    }

    /**
     * Returns null for a null tab or when the field cannot be read.
     */
    public final View getTabView(TabLayout.Tab tab) {
        View view = null;
        if (tab == null) {
            return null;
        }

        // TabLayout.Tab 没有公开其 TabView，通过反射获取
        try {
            Field field = TabLayout.Tab.class.getDeclaredField("view");
            field.setAccessible(true);
            view = (View) field.get(tab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /** The live room's PK flag ("1" while the room is in a PK) and the room session's unique id. */
    public String isPk;
    public String uniqueId;

    public void setIsPk(String isPk) {
        this.isPk = isPk;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Routes clicks. The send button first blocks airdrop gifts in chat_room and blocks sends
     * without a receiver, except in live. In live, a non-empty member list with nothing selected
     * is blocked instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_live_send_gift:
                if ("chat_room".equals(giftScene) && AirdropUtils.isAirdropGift(findSelectedGift())) {
                    if (giftListener != null) {
                        giftListener.onItemChecked(1015, null);
                    }
                    return;
                }
                if (StringHelper.isEmpty(receiverIds) && !"live".equals(giftScene)) {
                    ToastUtil2.show2("请先选择送礼对象");
                    if ("chat_room".equals(giftScene)) {
                        openMemberList();
                    }
                    return;
                }
                if ("live".equals(giftScene) && !membersList.isEmpty() && selectedMembers.isEmpty()) {
                    ToastUtil2.show2("请先选择送礼对象");
                    return;
                }
                handleSendGiftClick();
                break;
            case R.id.iv_avatar:
                if (giftListener != null)
                    giftListener.onItemChecked(1006, receiverIds);
                break;
            case R.id.layout_ranking_contribute:
            case R.id.tv_ranking_contribute:
                if (giftListener != null)
                    giftListener.onItemChanged(125, receiverIds, null, null);
                break;
            case R.id.ll_gift_number:
                showGiftNumberPicker();
                break;
            case R.id.ll_live_recharge:
                // When the list response set gold_jump_type "2", recharge is handed to the
                // listener.
                if (goldJumpRecharge) {
                    if (giftListener != null) {
                        giftListener.onItemChanged(117, receiverIds, null, null);
                    }
                    break;
                }
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.rel_gift_root:
                exitGiftPanel();
                break;
            case R.id.rel_soy:
                StatisticsUtil.onEvent("LT_lw_hongdou");
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.tv_select_all:
                // Select all flips based on the button's current state: either every member is
                // selected and added, or all are cleared.
                if (userAdapter != null && membersList != null) {
                    boolean selectedAll = selectAllText.isSelected();
                    selectedMembers.clear();
                    if (!selectedAll) {
                        selectedMembers.addAll(membersList);
                    }
                    for (GiftUsersMember member : membersList) {
                        member.setSelected(!selectedAll);
                    }
                    userAdapter.notifyDataSetChanged();

                    selectAllText.setSelected(!selectedAll);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the receiver before any view exists and resets the shared tab indices so a fresh
     * panel starts on page 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInsanceState) {
        super.onCreate(savedInsanceState);

        if (savedInsanceState != null) {
            savedInsanceState.remove("Android:support:fragments");
        }

        countdownSeconds = countdownMax;

        registerGiftReceiver();

        secondTabItemIndex = 0;
        secondTabPageIndex = 0;
        lastPageIndex = 0;
        selectedTabMode = 0;
        firstTabPage = 0;
        secondTabPage = 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept rootView is reused: it is removed from its old parent so it can be returned
        // again, and the setup below runs only the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            rootView = inflater.inflate(R.layout.fragment_gift_common, container, false);
            rootConstraintLayout = (ConstraintLayout) rootView.findViewById(R.id.rel_soy);
            rootConstraintLayout.setOnClickListener(this);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
            bannerImage = (ImageView) rootView.findViewById(R.id.iv_banner);
            initGiftNumberLayout();
            initUserViews();
            presentLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentLayout.setOnClickListener(this);
            giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            totalLayout = (LinearLayout) rootView.findViewById(R.id.rl_gift_total);
            intimacyText = (TextView) rootView.findViewById(R.id.tv_intimacy_text);
            totalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            usersLayout = (LinearLayout) rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            giftNumberText = (TextView) rootView.findViewById(R.id.tv_gift_number);
            giftViewPager = (ViewPager) rootView.findViewById(R.id.vp_live_gift);

            // Keeps the dots in step with swipes and records the page per tab. The regular tab's
            // page is saved per user except in video_room, where loadCachedGifts picks the page
            // from initialGiftId.
            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateDotIndicator(position);
                    if (selectedTabMode == 0) {
                        firstTabPage = position;
                        if (!TextUtils.equals(comeFrom, "video_room")) {
                            PreferenceHelper2.getInstance().putInt("RECORD_PAGE_" + AppConfig.getInstance().getUserId(), firstTabPage);
                        }
                    } else if (selectedTabMode == 1) {
                        secondTabPage = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
            giftNumberContainer = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
            giftNumberContainer.setOnClickListener(this);
            sendButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
            sendButton.setOnClickListener(this);
            multiSendLayout = rootView.findViewById(R.id.rl_live_send_gift_multi);
            // Each press on the combo layout sends again through canSendGift and, if that
            // succeeds, restarts the countdown. The touch is always consumed.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && canSendGift()) {
                        startCountdown();
                    }
                    return true;
                }
            });
            liveTimeCountText = (TextView) rootView.findViewById(R.id.tv_live_time_count);
            liveTimeCountText.setText(String.valueOf(countdownSeconds));
            goldCountText = (TextView) rootView.findViewById(R.id.tv_soy_count);

            dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);
            upDownArrow = (ImageView) rootView.findViewById(R.id.iv_up_down);
            sendGiftBgView = rootView.findViewById(R.id.view_send_gift_bg);
            bubbleImage = (ImageView) rootView.findViewById(R.id.iv_bubble);
            pagerAdapter = new GiftCommonPagerAdapter(getActivity(), giftScene, getChildFragmentManager(), giftPages, gridListener);
            giftViewPager.setAdapter(pagerAdapter);
            // The countdown length comes from the scene limit; 9900 ms gives 99 ticks of 100 ms.
            totalCountdownMillis = FragmentFactory.getInstance().getLimit(giftScene);
            countdownSeconds = countdownMax = totalCountdownMillis / 100;
            sendCountDown = new TimeCounter(totalCountdownMillis, 100L);
            sendCountDown.setOnTimeCountListener(this);
            // The network list request and the coin request start before the cached list is shown;
            // their answers arrive in doAfterAscTask.
            requestGiftList();

            goldCountText.setText(CommonUtils.getGoldText(true));
            goldBalance = CommonUtils.getGold();
            new StringRequestTask6(this).executeTask(new String[]{"goldcoin"});

            setupGiftTabs();
            loadCachedGifts();
        }
        // Runs on every onCreateView. When the intimacy row is shown, a negative top margin pulls
        // the pager up; otherwise the same margin pushes it down.
        ViewGroup.LayoutParams layoutParams = giftViewPager.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if ("1".equals(ApplicationBase.getMsgListCfg().getShow_gift_intimacy()) && !"live".equals(giftScene)) {
                rootView.findViewById(R.id.rl_intimacy).setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) layoutParams).topMargin = -ChatConstants.GIFT_PAGER_MARGIN;
            } else {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = ChatConstants.GIFT_PAGER_MARGIN;
                rootView.findViewById(R.id.rl_intimacy).setVisibility(View.GONE);
            }
        }
        giftText = ApplicationBase.getMsgListCfg().getGift_text();
        giftViewPager.setLayoutParams(layoutParams);
        // Visibility is reported as listener code 1 with true once the posted runnable runs;
        // onDestroy reports false.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                notifyFragmentVisibility(true);
            }
        });
        return rootView;
    }

    /**
     * Unregisters the receiver, stops the countdown and dismisses both popups. The receiver field
     * is set to null so a second call skips the unregister.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }
        if (sendCountDown != null) {
            sendCountDown.cancel();
            sendCountDown = null;
        }
        if (longPressGuidePopup != null && longPressGuidePopup.isShowing()) {
            longPressGuidePopup.dismiss();
        }
        if (giftLongPressPopup != null && giftLongPressPopup.isShowing()) {
            giftLongPressPopup.dismiss();
        }
        notifyFragmentVisibility(false);
    }

    /**
     * Notifies the chat-room host and clears children still animating out of the gift container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chatRoomCallback != null) {
            chatRoomCallback.onViewDestroy();
        }
        FrameLayout layout = (FrameLayout) getView().findViewById(R.id.fl_live_gift_container);
        if (layout != null) {
            removeAllDisappearingChildren(layout);
        }
    }

    /**
     * Resets the shared tab state so the next panel starts on page 0 of the regular tab.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        selectedTabMode = 0;
        lastPageIndex = 0;
        firstTabPage = 0;
        secondTabPage = 0;
        hideBubbleAnimation();
    }

    /**
     * The countdown has run out: the combo ends and the send button returns.
     */
    @Override
    public void onFinish() {
        liveTimeCountText.setText("0");
        resetCountdown();
    }

    /**
     * Event-bus events on the main thread. 0089 replaces the receivers, 00115 updates the coin
     * balance, 0206 forwards type 5 or 6 gifts as a challenge broadcast, and 0207 shows a bubble
     * image from a string value or hides it.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> evt) {
        super.onMessageEvent(evt);
        String code = evt.getKey();
        switch (code) {
            case "EVENT_CODE_0089":
                if (evt.getValue() instanceof List && userAdapter != null) {
                    List users = (List) evt.getValue();
                    receiverNickname = "";
                    receiverAvatar = "";
                    receiverIds = "";
                    membersList.clear();
                    selectedMembers.clear();
                    // An empty selection leaves every receiver field cleared and shows the prompt.
                    if (ObjectUtils.isEmpty(users)) {
                        updateSelectedUsersView();
                        return;
                    }
                    selectedMembers.addAll(users);
                    receiverIds = buildReceiverIds(users);
                    if (users.size() == 1) {
                        GiftUsersMember singleMember = (GiftUsersMember) users.get(0);
                        receiverNickname = StringUtils.nullToEmpty(singleMember.getNickname());
                        receiverAvatar = StringUtils.nullToEmpty(singleMember.getAvatar());
                        membersList.add(singleMember);
                    } else {
                        // Only up to maxAvatarCount avatars are kept for display, while
                        // selectedMembers holds everyone; 14 chosen with 11 slots shows 11.
                        if (users.size() > maxAvatarCount) {
                            membersList.addAll(users.subList(0, maxAvatarCount));
                        } else {
                            membersList.addAll(users);
                        }
                    }

                    if (callbackListener != null) {
                        callbackListener.onItemChanged(20, receiverIds, receiverNickname, null);
                    }

                    updateSelectedUsersView();
                    resetCountdown();
                }
                break;
            case "EVENT_CODE_00115":
                // 更新金币数量
                if (evt.getValue() instanceof String) {
                    goldBalance = StringUtils.parseFloat((String) evt.getValue());
                    if (goldCountText != null) {
                        goldCountText.setText(CommonUtils.formatDecimal(String.valueOf(goldBalance)));
                    }
                }
                break;
            case "EVENT_CODE_0206":
                if (evt.getValue() instanceof Gift) {
                    Gift medalGift = (Gift) evt.getValue();
                    if (TextUtils.equals(medalGift.getGift_type(), "5") || TextUtils.equals(medalGift.getGift_type(), "6")) {
                        Intent challengeIntent = new Intent(BroadcastActions.MULTI_OPEN_CHALLENGE);
                        challengeIntent.putExtra("gift", jsonConverter.toJson(medalGift));
                        // With no selected or listed members, the challenge is sent without a user
                        // extra.
                        if (ObjectUtils.isEmpty(selectedMembers) || ObjectUtils.isEmpty(membersList)) {
                            ApplicationBase.instance.sendBroadcast(challengeIntent);
                            return;
                        }
                        challengeIntent.putExtra("user", jsonConverter.toJson(selectedMembers));
                        ApplicationBase.instance.sendBroadcast(challengeIntent);
                    }
                }
                break;
            case "EVENT_CODE_0207":
                if (evt.getValue() instanceof String) {
                    ImageLoaderManager.getInstance().displayImage(getContext(), evt.getValue(), bubbleImage, R.drawable.common_bg_transparent);
                    bubbleImage.setVisibility(View.VISIBLE);
                    bubbleAnimator = AnimUtils.startFloatAnimation(bubbleImage, ChatConstants.BUBBLE_ANIM_OFFSET);
                } else {
                    hideBubbleAnimation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaving in the middle of a combo broadcasts the remaining countdown value as process.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countdownSeconds > 0 && countdownSeconds < countdownMax) {
            Intent intent = new Intent(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", countdownSeconds);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Joins member ids. One member gives its id, e.g. "7"; several put a comma after each id, e.g.
     * "7,9,"; an empty list gives "".
     */
    public final String buildReceiverIds(List<GiftUsersMember> members) {
        StringBuilder builder = new StringBuilder();
        if (members.size() > 1) {
            for (GiftUsersMember member : members) {
                builder.append(member.getUserid());
                builder.append(",");
            }
            if (!StringUtils.isNotEmpty(builder.toString())) {
                builder = new StringBuilder(builder.substring(builder.length() - 1));
            }
        } else if (members.size() == 1) {
            GiftUsersMember memberTemp = members.get(0);
            builder = new StringBuilder(memberTemp.getUserid());
        }
        return builder.toString();
    }

    public void setSendCount(String count) {
        sendCountText = count;
    }

    public void notifyFragmentVisibility(boolean visible) {
        if (giftListener != null) {
            giftListener.onItemChecked(1, visible);
        }
    }

    public void refreshGoldBalance() {
        goldBalance = CommonUtils.getGold();
    }

    /**
     * Parses a gift-list body into gifts; the parser also receives bannerImage. In video_room it
     * also takes the room coin limit from the response.
     */
    public final List<Gift> parseGiftList(String body) {
        ArrayList<Gift> result = new ArrayList<>();
        GiftBean bean = GiftParser.parseGifts(getActivity(), body, result, bannerImage);
        if ("video_room".equals(comeFrom) && bean != null) {
            roomGoldLimit = bean.getLiveRoomGoldLimit();
        }
        return result;
    }

    /**
     * Writes receiverIds; only setRoomId sets sendTargetId.
     */
    public void setSendTargetId(String targetId) {
        this.receiverIds = targetId;
    }

    /**
     * Applies flags from a list body: the recharge mode, visibility of the 红包 tab (3) and, in live
     * and chat_room, of the 空投 tab (4). It also schedules the long-press guide when config,
     * response and preference all allow it. It ends with resetSendCount even if parsing fails.
     */
    public final void applyGiftResponseConfig(String body) {
        try {
            if (StringHelper.isNotEmpty(body)) {
                JSONObject json = new JSONObject(body);
                goldJumpRecharge = "2".equals(json.optString("gold_jump_type"));
                String hongbao = json.optString("show_hongbao");
                View tabView = getTabView(tabLayout.getTabAt(3));
                if (tabView != null) {
                    tabView.setVisibility("1".equals(hongbao) ? View.VISIBLE : View.GONE);
                }
                if ("live".equals(giftScene) || "chat_room".equals(giftScene)) {
                    String airdrop = json.optString("show_airdrop");
                    View airdropView = getTabView(tabLayout.getTabAt(4));
                    if (airdropView != null) {
                        airdropView.setVisibility("1".equals(airdrop) ? View.VISIBLE : View.GONE);
                    }
                }
                if (null != giftViewPager) {
                    MsgListCfg.GiftLongPressInfo longPressInfo = ApplicationBase.getMsgListCfg().getGift_long_press_info();
                    if (longPressInfo != null && "1".equals(longPressInfo.getUse_long_press()) && "1".equals(longPressInfo.getShow_guide_pop())
                            && "1".equals(json.optString("show_gift_guide", "0"))
                            && !PreferenceHelper2.getInstance().getBoolean("key_long_press_guide", false) && !"video_room".equals(comeFrom)) {
                        // Posted to the pager's queue; the guide's offset uses the pager's height.
                        giftViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                showLongPressGuideGift(giftViewPager);
                            }
                        });
                    }
                }
            }
        } catch (Exception ignored) {
        }
        resetSendCount();
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    /**
     * Syncs the selection with the receiver fields. With no members but a named receiver, that
     * receiver becomes the only member and is selected. Otherwise a lone member, or the member
     * whose id equals receiverIds, is marked selected and becomes the only selected member, and
     * receiverIds is cleared on a match.
     */
    public final void refreshSelectedMembers() {
        if (userAdapter != null) {
            if (membersList.isEmpty() && StringHelper.isNotEmpty(receiverIds) && StringHelper.isNotEmpty(receiverNickname)) {
                GiftUsersMember member = new GiftUsersMember();
                member.setAvatar(receiverAvatar);
                member.setUserid(receiverIds);
                member.setNickname(receiverNickname);
                membersList.clear();
                membersList.add(member);
                selectedMembers.clear();
                selectedMembers.add(member);
            } else {
                for (GiftUsersMember member : membersList) {
                    if (membersList.size() == 1 && !TextUtils.isEmpty(member.getUserid())) {
                        member.setSelected(true);
                        selectedMembers.clear();
                        selectedMembers.add(member);
                    }
                    if (TextUtils.equals(member.getUserid(), receiverIds)) {
                        member.setSelected(true);
                        selectedMembers.clear();
                        selectedMembers.add(member);
                        receiverIds = "";
                    }
                }
            }
            userAdapter.notifyDataSetChanged();
        } else {
            if (membersList != null && !membersList.isEmpty()) {
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setMultiClickCount(int count) {
        multiClickCount = count;
    }

    /**
     * Combo tap in live. It applies the same rules as the first send, but adds the count to the
     * combo total: after a first send of 10, taps raise it to 20 and then 30. A low balance
     * reports code 117 and returns false.
     */
    public final boolean continueLiveGift() {
        if (selectedGift != null && !StringUtils.isEmpty(selectedGift.getPrice())) {
            if (isBlindBoxSelected()) {
                if (StringUtils.parseInt(sendCountText) > 1) {
                    sendCountText = "1";
                    giftNumberText.setText("1");
                    ToastUtil2.show2("盲盒礼物单次只能送1个哦");
                    return false;
                }

                if ("0".equals(StringHelper.nullToEmpty(selectedGift.getSend_self())) && StringHelper.nullToEmpty(receiverIds).equals(ApplicationBase.getUserInfo().getUserid())) {
                    ToastUtil2.show2("幸运盲盒不能送自己哦");
                    return false;
                }
            }
            if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
                sendCountText = "1";
                giftNumberText.setText("1");
                ToastUtil2.showDefault("该礼物单次只能送1个哦");
                return false;
            }
            if (!(goldBalance <= 0) && !(goldBalance < StringUtils.parseFloat(selectedGift.getPrice()) * Integer.parseInt(sendCountText))) {
                if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
                    return false;
                }
                if (!StringUtils.isEmpty(sendCountText)) {
                    multiClickCount += Integer.parseInt(sendCountText);
                } else {
                    multiClickCount++;
                }
                if (isBlindBoxSelected()) {
                    requestLiveBlindBoxGift();
                } else {
                    deductGoldBalance();
                    sendGiftToMembers();
                }
                return true;
            }
            if (giftListener != null) {
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
        }
        return false;
    }

    public void setDefaultNumber(String defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

    /**
     * Combo tap in chat_room. It applies the blind-box and single-send rules and checks the
     * balance for one receiver, then adds the count to the combo total and sends again.
     */
    public final boolean continueChatRoomGift() {
        if (selectedGift != null && StringHelper.isNotEmpty(selectedGift.getPrice())) {
            if (isBlindBoxSelected() && !validateSendLimits()) {
                return false;
            }
            if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
                sendCountText = "1";
                giftNumberText.setText("1");
                ToastUtil2.show2("该礼物单次只能送1个哦");
                return false;
            }
            if (!(goldBalance <= 0) && !(goldBalance < StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(sendCountText))) {
                if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
                    return false;
                }
                if (StringHelper.isNotEmpty(sendCountText)) {
                    multiClickCount += StringUtils.parseInt(sendCountText);
                } else {
                    multiClickCount++;
                }
                if (isBlindBoxSelected()) {
                    sendGiftRequest();
                } else {
                    deductGoldBalance();
                    sendGiftViaMemberService();
                }
                return true;
            }
            // 余额不足只提示一次
            if (giftListener != null && !goldNotEnoughShown) {
                goldNotEnoughShown = true;
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
        }
        return false;
    }

    public void setChatRoomCallback(GiftChatRoomFragment.DestroyViewListener chatRoomCallback) {
        this.chatRoomCallback = chatRoomCallback;
    }

    /**
     * Combo tap in chat_video. It applies the same single-piece rules, plus a nobility requirement
     * on the noble tab, and then sends to one receiver.
     */
    public final boolean continueChatVideoGift() {
        if (selectedGift != null && !StringUtils.isEmpty(selectedGift.getPrice())) {
            if (isBlindBoxSelected() && StringUtils.parseInt(sendCountText) > 1) {
                sendCountText = "1";
                giftNumberText.setText("1");
                ToastUtil2.show2("盲盒礼物单次只能送1个哦");
                return false;
            }
            if (isSingleSendOnly() && StringUtils.parseInt(sendCountText) > 1) {
                sendCountText = "1";
                giftNumberText.setText("1");
                ToastUtil2.show2("该礼物单次只能送1个哦");
                return false;
            }
            // Noble-tab gifts need a nobility level that is present and not "0"; otherwise the
            // combo layout is hidden and the tap is refused.
            if (isNobleTabSelected()) {
                UserInfo currentUser = ApplicationBase.userInfo;
                if (currentUser == null || ApplicationBase.userInfo.getNobility_info() == null
                        || currentUser.getNobility_info().getNobility_level() == null
                        || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")) {
                    multiSendLayout.setVisibility(View.GONE);
                    hideBubbleAnimation();
                    ToastUtil2.show2("该礼物仅供贵族赠送");
                    return false;
                }
            }
            if (!(goldBalance <= 0) && !(goldBalance < StringUtils.parseFloat(selectedGift.getPrice()) * Integer.parseInt(sendCountText))) {
                if (FragmentFactory.getInstance().checkInsufficientBalance(mContext, selectedGift, sendCountText, "" + goldBalance)) {
                    return false;
                }
                if (!StringUtils.isEmpty(sendCountText)) {
                    multiClickCount += Integer.parseInt(sendCountText);
                } else {
                    multiClickCount++;
                }
                if (isBlindBoxSelected()) {
                    sendGiftToUser();
                } else {
                    deductGoldBalance();
                    sendGiftToSingleReceiver();
                }
                return true;
            }
            if (giftListener != null) {
                giftListener.onItemChanged(117, receiverIds, null, null);
            }
        }
        return false;
    }

    public void setTargetUserInfo(UserInfo targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
        if (targetUserInfo != null) {
            receiverIds = targetUserInfo.getUserid();
            receiverNickname = StringHelper.nullToEmpty(targetUserInfo.getNickname());
            receiverAvatar = StringHelper.nullToEmpty(targetUserInfo.getAvatar());
        }
    }

    /**
     * Uses selectedGift or the gift at the remembered indices; with neither, the click does
     * nothing.
     */
    public final void handleSendGiftClick() {
        if (selectedGift != null) {
            sendSelectedGift();
            return;
        }
        selectedGift = findSelectedGift();
        if (selectedGift != null) {
            sendSelectedGift();
        }
    }

    public void setReceiverAvatar(String avatar) {
        receiverAvatar = avatar;
    }

    /**
     * Converts mic users into members. An empty list gives a single placeholder member with an
     * empty id; a null list leaves the members unchanged.
     */
    public void setMicingUsers(List<Micinguser> micingUsers) {
        if (micingUsers == null)
            return;

        membersList.clear();
        for (Micinguser micinguser : micingUsers) {
            GiftUsersMember member = new GiftUsersMember();
            member.setUserid(micinguser.getUserid());
            member.setNickname(micinguser.getNickname());
            member.setAvatar(micinguser.getAvatar());
            membersList.add(member);
        }
        if (membersList.isEmpty()) {
            GiftUsersMember member = new GiftUsersMember();
            member.setNickname("虚位以待");
            member.setUserid("");
            membersList.add(member);
        }
    }

    /**
     * Stores the room and derives sendTargetId: the room itself in new_chat and intimate_imprint,
     * or roomchat_<room>_<own user id> in the room scenes. Unknown scenes set nothing.
     */
    public void setRoomId(String roomId) {
        switch (giftScene) {
            case "new_chat":
            case "intimate_imprint":
                this.roomId = roomId;
                sendTargetId = roomId;
                break;
            case "chat_video":
            case "chat_room":
            case "live":
                this.roomId = roomId;
                sendTargetId = "roomchat_" + this.roomId + "_" + AppConfig.getInstance().getUserId();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the remaining ms to 100 ms units, rounded up, so 4550 ms shows 46. Once
     * countdownSeconds reaches 0, later ticks stop updating the label.
     */
    @Override
    public void onTick2(long millisUntilFinished) {
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
            return;
        }

        countdownSeconds = (int) Math.ceil(millisUntilFinished / 100.0);
        liveTimeCountText.setText(String.valueOf(countdownSeconds));
    }

    /**
     * Entry for new_chat and intimate_imprint, used by the send button (false) and by combo taps
     * (true). It refuses type "2", needs a price, sends the noble tab to the dialog-info request
     * and otherwise sends directly.
     */
    public final boolean sendNewChatOrIntimateGift(boolean fromChatService) {
        if (selectedGift != null) {
            if ("2".equals(selectedGift.getGift_type())) {
                return false;
            }

            if (!StringUtils.isEmpty(selectedGift.getPrice())) {
                goldCountText.setText(CommonUtils.formatDecimal(String.valueOf(goldBalance)));
                if (isNobleTabSelected()) {
                    requestGiftPrice("1");
                    return true;
                }
                return sendGiftNewChatNow(fromChatService);
            }
        }
        return false;
    }

    public void setInitialGiftId(String giftId) {
        this.initialGiftId = giftId;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
