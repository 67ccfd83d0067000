/*
 * Runs the gift panel of a live room. It loads gift lists from a per-user cache and then from the
 * network, splits them into pages of ten for a ViewPager with dot indicators, tracks the chosen
 * gift, count and recipient, and sends gifts. A send click goes through trySendGift and
 * sendSelectedGift, which checks the balance, and then sendGift. sendGift may first ask the server
 * via GiftSendTask, then either deducts gold locally and calls sendLiveGift (room chat message
 * plus giftListener event) or calls openBlindBox. A countdown keeps the combo panel open, and each
 * tap on it adds another batch. setAnchor, setSelectedUserId and setRoomId must be called before
 * the view is created.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.makx.liv.R;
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
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.entity.UserHonor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.GiftListParser;
import com.misadex.ResponseParser;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.AirdropUtils;
import com.misadex.NobleGiftListTask;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.BroadcastActions;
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
import com.misadex.TimeCounter;
import com.misadex.ConfigSaver;
import com.misadex.CustomObdarioDialog;
import com.misadex.NumberPickerDialog;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.VideoCallback;
import com.misadex.MessageUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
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

public class GiftFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener, TimeCounter.TimeCountListener {
    //是否在前台
    public static boolean isShowing = false;
    /**
     * Read without a null check in onCreateView when viceAnchor is null and on an anchor-avatar
     * click, so it must be set through setAnchor before either happens.
     */
    public Micinguser anchor;
    /**
     * Filled only by familyMemberCallback when a family member is picked as the recipient.
     */
    public FamilyMember selectedFamilyMember;
    /**
     * Used to close the gift panel after the tips dialog in doAfterAscTask is shown, so it must be
     * set before a noble send can reach that branch.
     */
    public ContentFragment contentFragment;
    //计时器
    public TimeCounter countDownTimer;
    //总的礼物数量
    public int multiGiftTotal = 0;
    /**
     * Converts the JSON built in attachUserExt into a UserExt.
     */
    public Gson gson = new Gson();
    public String selectedUserNickname;
    /**
     * Built in setRoomId as "roomchat_" + roomId + "_" + login user id and used as the room target
     * in sendGiftMessage.
     */
    public String chatRoomKey;
    /**
     * Set just before the blind-box request in openBlindBox and cleared in both of its callbacks,
     * so a second tap while a request is pending returns early.
     */
    public boolean isSending;
    /**
     * The recipient id. Every send path stops when it is empty. openBlindBox refuses a value
     * containing a comma, and sendGiftMessage skips the value "8000".
     */
    public String selectedUserId = "";
    //当前选中的礼物
    public Gift selectedGift;
    public View rootView;
    public RadioGroup tabGroup;
    public RadioButton giftTabRadio, bagTabRadio, nobleTabRadio, redPacketRadio, blindBoxRadio;
    /**
     * Local balance: read from CommonUtils.getGold on view creation and on a gold response, and
     * lowered by deductGold on each send before any server reply.
     */
    public float userGold = 0.00f;
    public TextView goldCoinText, rechargeText, rankingContributeText;
    public Button sendGiftButton;
    public LinearLayout rechargeLayout;
    public ViewPager giftPager;
    public LiveGiftPagerAdapter giftPagerAdapter;
    public LinearLayout dotContainer;
    /**
     * One dot per gift page, rebuilt by buildDots whenever giftPages changes.
     */
    public View[] dotViews;
    public LinearLayout multiSendLayout;
    public TextView countdownText , giftNumberText;
    /**
     * 200 at rest; onTick2 lowers it by one per callback down to 0, and restartCountDown and
     * resetGiftState put it back to 200.
     */
    public int countdownValue;
    public CustomObdarioDialog confirmDialog;
    public String roomId;
    public String ownerId;
    public String senderTag = "";
    /**
     * Static page and item positions, one pair for the official tab and one for the noble tab, so
     * the last position survives a new fragment instance; getCurrentGift and trySendGift read
     * them.
     */
    public static int giftPageIndex;
    public static int giftItemIndex;
    public static int noblePageIndex;
    public static int nobleItemIndex;
    /**
     * 0 selects the official tab and 1 the noble tab; any other value makes getCurrentGift and
     * trySendGift find no fallback gift.
     */
    public static int giftTabType;
    /**
     * Count per send, kept as a string; blind-box gifts force it to "1", and it is parsed with
     * Integer.parseInt in sendGift, addMultiGift and deductGold.
     */
    public String giftNumber = "1";
    //送礼管理 监听
    public CheckListener giftListener, familyListener;
    //礼物数据源
    public List<Gift> currentPageGifts = new ArrayList<>();
    /**
     * Handed to LiveGiftPagerAdapter at construction and only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged sees the new pages.
     */
    public List<List<Gift>> giftPages = new ArrayList<>();
    public NumberPickerDialog giftNumberDialog;
    /**
     * Listens for LIVE_GIFT_SELECTED_UPDATE, also sent by this fragment's red-packet tab. It takes
     * the chosen gift from the "live_selected_gift" extra, refreshes the pager, returns to the
     * plain send button and shows or hides the count selector.
     */
    public BroadcastReceiver giftSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored rather than read.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (CallActionConstants.LIVE_GIFT_SELECTED_UPDATE.equals(action)) {
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                }
                // A missing extra makes selectedGift null; the button and count layout are then
                // left as they were.
                selectedGift = (Gift) intent.getSerializableExtra(
                        "live_selected_gift");
                if (selectedGift != null) {
                    showSendButton();
                    // The count selector is hidden only when anim_type is neither "0" nor "1" and
                    // the price is at most 100. Anim type "2" at price "50" hides it, the same at
                    // "200" shows it, and anim type "0" always shows it.
                    if (!"0".equals(selectedGift.getAnim_type())
                            && !"1".equals(selectedGift.getAnim_type())
                            && StringUtils.parseLong(selectedGift.getPrice()) <= 100) {
                        giftNumberLayout.setVisibility(View.GONE);
                    } else {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when no gift came with the intent, so a blind box found through the
                // saved indexes still has its count forced to 1.
                resetGiftNumberIfInvalid();
            }
        }
    };
    public CircleBorderImageView anchorAvatar, viceAnchorAvatar;
    public LinearLayout viceInfoLayout, anchorInfoLayout;
    public ImageView anchorSelectedImage, viceAnchorSelectedImage, bannerImage, avatarImage;
    public TextView nicknameText, anchorNicknameText, viceNicknameText, moreGiftText;
    public LinearLayout usersLayout, rankingContributeLayout, giftNumberLayout;
    public RelativeLayout giftRootLayout, viceAnchorInfo, presentAsGiftLayout;
    public LinearLayout giftTotalLayout;
    public FamilyGiftMemberView familyMemberView;
    /**
     * Second anchor; when null, onCreateView hides the vice layout and highlights only the main
     * anchor.
     */
    public Micinguser viceAnchor;

    /**
     * 根据位置操作圆点
     */
    public final void selectDot(int position) {
        // Ignores calls made before buildDots and positions outside the array; with 3 dots,
        // position 3 or -1 returns at once.
        if (dotViews == null || (position < 0 || position > dotViews.length - 1)) {
            return;
        }
        // Exactly one dot ends up enabled, which the dot drawable uses to mark the current page.
        dotViews[position].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != position) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Single callback for the async tasks this fragment starts with itself as listener; taskCode
     * picks the payload, a DialogInfo for 1 and a response string under "resultStr" for 11, 12 and
     * 13.
     */
    @Override
    public void doAfterAscTask(int taskCode, Map<String, Object> param) {
        // A result arriving after the fragment left its activity is dropped, since every branch
        // below needs the activity or its views.
        if (getActivity() == null) {
            return;
        }
        if (taskCode == 1) {
            DialogInfo dialogInfo = (DialogInfo) param.get("dialogInfo");
            final String type = (String) param.get("type");
            if (dialogInfo == null) {
                ToastUtil.show("请求失败");
            } else if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog tipsDetailDialogFragment = new LiveTipsFragmentDialog();
                tipsDetailDialogFragment.setTipsTitle("温馨提示");
                tipsDetailDialogFragment.setContent(dialogInfo.getText());
                tipsDetailDialogFragment.setCancelText(dialogInfo.getButton_cancel());
                tipsDetailDialogFragment.setOkText(dialogInfo.getButton_ok());
                tipsDetailDialogFragment.setOnButtonClickListener(new LiveTipsFragmentDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(String content) {
                        String tag = dialogInfo.getTag();
                        ConfigSaver.handleUrl(tag, getActivity());
                    }
                    @Override
                    public void cancel() {

                    }
                });
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                tipsDetailDialogFragment.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
                contentFragment.closeGiftPanel();
            } else {
                if (!isBlindBoxGift() && !"1".equals(selectedGift.getVcheck())) {
                    startMultiSend();
                }
                sendGift(false);
            }

        } else if (taskCode == 11) {//获取礼物列表
            String resultStr = (String) param.get("resultStr");
            // An empty response leaves the current pages untouched.
            if (!StringUtils.isEmpty(resultStr)) {
                setGiftPages(parseGiftList(resultStr));
                buildDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // Restores the saved official page only if it still exists; with giftPageIndex
                    // 2 and three pages it moves to page 2, and with two pages the pager stays
                    // where it is.
                    if (giftPageIndex < giftPagerAdapter.getCount()) {
                        AppLogs.e("Ryan_", "LIVE_GIFT_SELECTED_PAGER==" + giftPageIndex);
                        setPagerItem(giftPageIndex);
                    }
                }
                // The same response string is also used to update the red-packet tab.
                CommonUtils.updateRedPacketTab(redPacketRadio, resultStr);
                resetGiftNumberIfInvalid();
            }
        } else if (taskCode == 12) {//获取金币
            String resultStr = (String) param.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                // Updates the label, the stored gold and the user info, then reads userGold back
                // from CommonUtils.getGold so the local balance matches what was saved.
                GoldCoinJiFenEntity entity = new ResponseParser().parseGoldCoinInfo(resultStr);
                if (entity != null && !StringUtils.isEmpty(entity.getGoldcoin())){
                    goldCoinText.setText(entity.getGoldcoin());
                    CommonUtils.saveGold(entity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(entity.getGoldcoin());
                    userGold = CommonUtils.getGold();
                }
            }
        } else if (taskCode == 13) {//贵族
            String resultStr = (String) param.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                List<Gift> gifts = parseGiftList(resultStr);
                // While the noble tab is checked, a blank Gift with an empty name is added at the
                // end, so 20 noble gifts become 21 items and three pages.
                if (nobleTabRadio.isChecked()) {
                    Gift addGift = new Gift();
                    addGift.setName("");
                    gifts.add(addGift);
                }
                setGiftPages(gifts);
                buildDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();

                    // Same range check as the official branch, using noblePageIndex.
                    if (noblePageIndex < giftPagerAdapter.getCount()) {
                        AppLogs.e("Ryan_", "LIVE_GIFT_NOBLE_SELECTED_PAGER==" + noblePageIndex);
                        setPagerItem(noblePageIndex);
                    }
                }
                CommonUtils.updateRedPacketTab(redPacketRadio, resultStr);
                resetGiftNumberIfInvalid();
            }
        }
    }

    /**
     * Moves the pager and the dots together; the pager's page listener also calls selectDot and
     * records the page for the active tab.
     */
    public final void setPagerItem(int index) {
        giftPager.setCurrentItem(index);
        selectDot(index);
    }

    /**
     * 接收消息的id
     */
    public void setSelectedUserId(String userid) {
        this.selectedUserId = userid;
    }

    /**
     * 房间id
     */
    public void setRoomId(String roomId) {
        // The chat key depends on the logged-in user, so login info must be available when this is
        // called.
        this.roomId = roomId;
        this.chatRoomKey = "roomchat_" + this.roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Passed to ChatFlags.buildForwardValue in sendGiftMessage.
     */
    public void setSenderTag(String senderTag) {
        this.senderTag = senderTag;
    }

    /**
     * 设置扩展信息
     *
     * @param chatMessage 消息
     */
    public final void attachUserExt(ChatMessage chatMessage) {
        // Adds the sender's level to the message using exactly one honor. Gender "1" uses the
        // tuhao level. Otherwise a xingguang level of 2 or more is used, and below that the charm
        // level. For example, a non-"1" gender with xingguang "3" fills the xingguang slot, and
        // with "1" the charm slot.
        try {
            JSONObject userExt = null;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                userExt = ChatFlags.buildUserExt("", ownerId,
                        "", "",
                        ApplicationBase.getUserInfo().getAvatar(), "",
                        tuhaoHonor != null ? tuhaoHonor.getLevel() : "",
                        "", "", "0", "0", null);
            } else {//还有的是星光
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguangLeave = ApplicationBase.getUserInfo().getXingguang();
                if (xingguangLeave != null && !StringUtils.isEmpty(xingguangLeave.getLevel()) && Integer.parseInt(xingguangLeave.getLevel()) >= 2) { //星光等级为true,显示星光
                    userExt = ChatFlags.buildUserExt("", ownerId,
                            "", "",
                            ApplicationBase.getUserInfo().getAvatar(), "",
                            "", "", xingguangLeave.getLevel(), "0", "0", null);
                } else {
                    userExt = ChatFlags.buildUserExt("", ownerId,
                            "", "",
                            ApplicationBase.getUserInfo().getAvatar(), "",
                            "", charmHonor != null ? charmHonor.getLevel() : "",
                            "", "0", "0", null);
                }

            }
            // The JSON from ChatFlags is turned into a UserExt with Gson; on JSONException the
            // message goes out without an extension.
            if (userExt != null) {
                UserExt tempUserExt = gson.fromJson(
                        userExt.toString(), UserExt.class);
                chatMessage.setUserExt(tempUserExt);
            }
        } catch (JSONException e) {
        }
    }

    public String giftTypeTag = "";

    /**
     * Builds the room chat message for a gift, whose body is JSON with the gift, a Forward array
     * of recipients, giftNum and Type. It then sends it to the room and hands the same ChatMessage
     * to giftListener with code 1013.
     */
    public final void sendGiftMessage(Gift gift) {
        try {
            SharePreferenceHelp helper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            String userId = helper.getStringValue("userid");
            // Nothing is sent when there is no recipient or the recipient is "8000".
            if (StringUtils.isNotEmpty(selectedUserId) && !selectedUserId.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String jsonStr = GsonHolder.gson.toJson(gift);
                JSONObject json = new JSONObject();
                json.put("gift", new JSONObject(jsonStr));
                // The array is built by wrapping the id text in brackets: "123" gives [123],
                // "12,34" gives two entries, and text that is not valid JSON throws JSONException,
                // which is caught, so no message is sent.
                json.put("Forward", new JSONArray("[" + selectedUserId + "]"));
                json.put("giftNum", giftNumber);
                // giftTypeTag starts as an empty string.
                json.put("Type", giftTypeTag);
                String sfmsg = json.toString();
                chatMessage.setBody(sfmsg);
                chatMessage.setCreateTime(new Date().getTime());
                // Message id is the sender id followed by the current time in milliseconds.
                chatMessage.setMsgID(userId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(userId);
                chatMessage.setToUserid(roomId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The count in fileLength is 1 for blind-box gifts and otherwise the running
                // multiGiftTotal, so a combo of three sends of 10 reports 30 on the third message.
                if (MessageUtils.hasBlindBox(gift)) {
                    chatMessage.setFileLength(Long.valueOf(1));
                } else {
                    chatMessage.setFileLength(multiGiftTotal);
                }
                //设置扩展信息
                attachUserExt(chatMessage);
                // Without a room id only a failure toast is shown, and giftListener is not called.
                if (!StringUtils.isEmpty(roomId)) {
                    String forwardValue = ChatFlags.buildForwardValue(chatMessage, senderTag,
                            ownerId, null,
                            null, null, null);
                    ChatFlags.sendRoomMessage("gift", forwardValue, chatRoomKey + "");
                    // The receiver nickname is set after the forward value was built, for the copy
                    // handed to giftListener.
                    chatMessage.setGiftReceiver(selectedUserNickname + "");
                    if (giftListener != null) {
                        giftListener.onItemChecked(1013, chatMessage);
                    }
                } else {
                    ToastHelper.getInstance().showToast(getActivity(), "送礼失败");
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }
    }

    /**
     * GiftListParser fills a new list from the response and is also given bannerImage; the list is
     * returned even when nothing was added to it.
     */
    public final List<Gift> parseGiftList(String result) {
        ArrayList<Gift> list = new ArrayList<>();
        GiftListParser.parseGiftList(getActivity(), result, list, bannerImage);
        return list;
    }

    /**
     * Sends the chosen non-blind-box gift for the current batch. Count holds the combo total and
     * giftNum holds the batch size, so the third tap with "10" sends count "30" and num "10". The
     * chat message goes out before the listener event with code 1012.
     */
    public final void sendLiveGift() {
        // A zero total means no batch was counted yet, so there is nothing to announce.
        if (selectedGift == null || multiGiftTotal == 0) {
            return;
        }
        if (StringUtils.isEmpty(selectedUserId)) {
            return;
        }
        final LiveGift liveGift = new LiveGift();
        liveGift.setId(selectedGift.getId());
        liveGift.setPrice(selectedGift.getPrice());
        liveGift.setImage(selectedGift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount(String.valueOf(multiGiftTotal));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(selectedGift.getName());
        liveGift.setMulti(selectedGift.getMulti());
        liveGift.setAnim_type(selectedGift.getAnim_type());
        liveGift.setGiftNum(giftNumber);
        liveGift.setGiftReceiverId(selectedUserId);
        liveGift.setGiftReceiver(selectedUserNickname + "");
        sendGiftMessage(selectedGift);
        dispatchLiveGift(liveGift);
    }
    /**
     * Announces the gift the server returned for a blind box: count and num are always "1" and
     * fromBlindBox is set, whatever multiGiftTotal holds.
     */
    public final void sendBlindBoxGift(Gift gift) {
        if (gift == null) {
            return;
        }
        if (StringUtils.isEmpty(selectedUserId)) {
            return;
        }
        final LiveGift liveGift = new LiveGift();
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
        liveGift.setFromBlindBox(true);
        liveGift.setGiftNum("1");
        liveGift.setGiftReceiverId(selectedUserId);
        liveGift.setGiftReceiver(selectedUserNickname + "");
        sendGiftMessage(gift);
        dispatchLiveGift(liveGift);
    }

    /**
     * Hands the LiveGift to giftListener with code 1012; without a listener nothing happens.
     */
    public final void dispatchLiveGift(LiveGift gift) {
        if (giftListener != null) {
            giftListener.onItemChecked(1012, gift);
        }
    }

    /**
     * The fragment is its own callback here, so the returned dialog info arrives in
     * doAfterAscTask, whose branch 1 either shows a tips dialog or goes on sending.
     */
    public void sendGiftRequest(String type) {
         DialogInfoTask dialogInfoTask = new DialogInfoTask(this);
         dialogInfoTask.executeTask(new String[]{type});
    }

    /**
     * Entry point from the send button and from custom count input. With no gift chosen, it takes
     * the one stored at the saved page and item of the active tab and sends it if both indexes are
     * inside giftPages.
     */
    public final void trySendGift() {
        //判断当前是否有选中的礼物
        if (selectedGift != null) {
            sendSelectedGift();
        } else {
            int pageIndex = -1;
            int itemIndex = -1;
            if (giftTabType == 0) {//官方礼物
                //选中礼物的坐标
                pageIndex = giftPageIndex;
                itemIndex = giftItemIndex;
            } else if (giftTabType == 1) {//贵族礼物
                //选中礼物的坐标
                pageIndex = noblePageIndex;
                itemIndex = nobleItemIndex;
            }
            // The -1 defaults stay for tab types other than 0 and 1, so nothing is sent then.
            if (pageIndex != -1 && itemIndex != -1) {
                if (giftPages != null && giftPages.size() > pageIndex) {
                    List<Gift> tempGifts = giftPages.get(pageIndex);
                    if (tempGifts != null && tempGifts.size() > itemIndex) {
                        selectedGift = tempGifts.get(itemIndex);
                        if (selectedGift != null) {
                            sendSelectedGift();
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks a chosen gift before sending. Gift type "2" is ignored, an airdrop gift only signals
     * giftListener with 1015, and a cost above the balance signals 117 and stops.
     */
    public final void sendSelectedGift() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (AirdropUtils.isAirdropGift(selectedGift)) {//空投分享礼物,特殊处理
            if (giftListener != null) {
                giftListener.onItemChecked(1015, null);
            }
            return;
        }
        //礼物总价
        float goldTotal = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(giftNumber);
        //赠送金额大于用户持有金额的话
        if (userGold <=0 || goldTotal > userGold) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, selectedUserId,null, null);
            }
            return;
        }
        // Only gifts with multi "1" are sent from here; noble-tab gifts first go through
        // sendGiftRequest("1").
        if ("1".equals(selectedGift.getMulti())) {//可以多次赠送
            if (nobleTabRadio.isChecked()) {//如果是贵族的话
                sendGiftRequest("1");//去判断有没有弹窗显示
            } else {
                //显示连环炮面板
                if (!isBlindBoxGift() && !"1".equals(selectedGift.getVcheck())) {
                    startMultiSend();
                }
                sendGift(false);
            }
        } else {
            //设置赠送数量为1
            giftNumber = "1";
            giftNumberText.setText("1");
        }
        // Shows userGold, which sendGift has already lowered when it deducted synchronously.
        goldCoinText.setText(CommonUtils.formatGold(userGold + ""));

    }

    /**
     * 连环炮计时
     */
    public final void startMultiSend() {
        // Swaps the send button for the combo layout; showSendButton does the reverse.
        sendGiftButton.setVisibility(View.GONE);
        multiSendLayout.setVisibility(View.VISIBLE);
        restartCountDown();
    }


    /**
     * 增加礼物数量
     */
    public void addMultiGift() {
        // Runs on each touch-down on the combo layout, right after restartCountDown. It checks the
        // blind-box limits and the balance for one batch, adds giftNumber to multiGiftTotal, and
        // sends that batch.
        if (selectedGift == null) {
            return;
        }
        if (StringUtils.isEmpty(selectedGift.getPrice())) {
            return;
        }
        // A blind box may only be sent one at a time and, when send_self is "0", never to the
        // current user; both cases toast and stop.
        if (isBlindBoxGift()) {
            if (StringUtils.parseInt(giftNumber) > 1) {
                giftNumber = "1";
                giftNumberText.setText("1");
                ToastUtil.show("盲盒礼物单次只能送1个哦");
                return;
            }
            if ("0".equals(StringUtils2.nullToEmpty(selectedGift.getSend_self())) && StringUtils2.nullToEmpty(selectedUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
                ToastUtil.show("幸运盲盒不能送自己哦");
                return;
            }
        }
        //礼物总价
        float goldTotal = StringUtils.parseFloat(selectedGift.getPrice()) * StringUtils.parseInt(giftNumber);
        // Only the cost of the new batch is compared with the remaining balance, because earlier
        // batches were already deducted.
        if (userGold <=0 || userGold < goldTotal) {
            if (giftListener != null) {
                giftListener.onItemChanged(117, selectedUserId, null, null);
            }
            return;
        }
        // With giftNumber "5" and a total of 5 the total becomes 10; an empty count adds 1.
        if (!StringUtils.isEmpty(giftNumber)) {
            multiGiftTotal += Integer.parseInt(giftNumber);
        } else {
            multiGiftTotal++;
        }
        // openBlindBox does its own deduction, so only the normal path calls deductGold here.
        if (isBlindBoxGift()) {
            openBlindBox();
        } else {
            deductGold();
            sendLiveGift();
        }
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        if (countdownValue <= 0) {
            countdownValue = 0;
            return;
        }
        countdownValue--;
        countdownText.setText(countdownValue + "");
    }

    @Override
    public void onFinish() {
        countdownText.setText("0");
        resetGiftState();
    }

    public void onTimerCancel() {
    }

    /**
     * Acts only while countDownTimer exists. onPause and onDestroy null it, and onCreateView
     * creates it on the first inflation and onResume creates it again after a pause.
     */
    public final void restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countdownValue = 200;
            countdownText.setText(countdownValue + "");
            countDownTimer.start();
        }
    }

    /**
     * 重置礼物赠送状态
     */
    public final void resetGiftState() {
        // Ends a combo: stops the timer, zeroes the total and shows the send button. The label is
        // written before countdownValue goes back to 200, so it keeps the old number until
        // restartCountDown writes 200.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        multiGiftTotal = 0;
        showSendButton();
        countdownText.setText(countdownValue + "");
        countdownValue = 200;
    }

    /**
     * Two-pass send. With vcheck "1" and isSendGift false, GiftSendTask first asks the server with
     * the recipient, gift id, count and room. Success calls back with true, and error 105 opens
     * showConfirmDialog, whose confirm also calls back with true. Otherwise the combo panel
     * starts, unless this is a blind box, the total restarts at giftNumber, and the gift is sent.
     */
    public final void sendGift(boolean isSendGift) {
        if (selectedGift != null&& "1".equals(selectedGift.getVcheck()) && !isSendGift) {
            GiftSendTask giftSendTask = new GiftSendTask(selectedUserId, selectedGift.getId(), giftNumber,"", roomId, "0", new ResultCallback7<GiftSendResult>() {
                @Override
                public void onSuccess(GiftSendResult resultEntity) {
                    sendGift(true);
                }

                @Override
                public void onFailure(ApiError error) {
                    // mContext is checked so a failure arriving after the fragment detached shows
                    // nothing.
                    if (mContext == null) {
                        return;
                    }
                    if (error.getCode() == 105) {//显示确认对话框
                        showConfirmDialog(selectedUserId, error.getMessage());
                    } else if (error.getCode() == 502) {
                        Intent dialogIntent = new Intent(getActivity(), CommonDialogActivity.class);
                        // NEW_TASK is added to the intent for CommonDialogActivity, which error
                        // 502 opens.
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialogIntent);
                    } else {
                        ToastUtil.showError(error.getMessage());
                    }
                }
            });
            giftSendTask.executeTask(new String[0]);
            return;
        }
        // On the checked pass the combo panel starts here, since callers skip it for vcheck "1"
        // gifts.
        if (isSendGift && !isBlindBoxGift()) {
            startMultiSend();
        }

        //盲盒判断
        if (isBlindBoxGift()) {
            if (StringUtils.parseInt(giftNumber) > 1) {
                giftNumber = "1";
                giftNumberText.setText("1");
                ToastUtil.show("盲盒礼物单次只能送1个哦");
                return;
            }
            if ("0".equals(StringUtils2.nullToEmpty(selectedGift.getSend_self())) && StringUtils2.nullToEmpty(selectedUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
                ToastUtil.show("幸运盲盒不能送自己哦");
                return;
            }
        }
        if (!StringUtils.isEmpty(giftNumber)) {
            // Assigns rather than adds, so each sendGift begins a new combo: giftNumber "10" sets
            // the total to 10 whatever it held before.
            multiGiftTotal = Integer.parseInt(giftNumber);
        } else {
            multiGiftTotal = 1;
        }
        if (isBlindBoxGift()) {
            openBlindBox();
        } else {
            deductGold();
            sendLiveGift();
        }
    }

    /**
     * Lowers the local balance by price times count and saves it as a float string: 100.0 minus 5
     * × 10 leaves 50.0, stored as "50.0". selectedGift must be set.
     */
    public final void deductGold() {
        int number = 1;
        if (!StringUtils.isEmpty(giftNumber)) {
            number = Integer.parseInt(giftNumber);
        }
        userGold -= StringUtils.parseFloat(selectedGift.getPrice()) * number;
        //goldcoin
        CommonUtils.saveGold(userGold + "");
        ApplicationBase.getUserInfo().setGold(userGold + "");
        goldCoinText.setText(CommonUtils.formatGold(userGold + ""));
    }

    /**
     * Broadcasts GIFT_LIVE_SEND with "from" 10, the gift, the per-tap count and the combo total.
     */
    public void broadcastMultiSend() {
        AppLog.log(
                "GiftFragment",
                "送礼物",
                "关闭礼物发送层 multiSend"
        );
        Intent faceIntent = new Intent(CallActionConstants.GIFT_LIVE_SEND);
        faceIntent.putExtra("from", 10);
        faceIntent.putExtra("gift", selectedGift);
        faceIntent.putExtra("multiClickNum", giftNumber);
        faceIntent.putExtra("totalMultiGiftNum", multiGiftTotal);
        ApplicationBase.instance.sendBroadcast(faceIntent);
    }

    /**
     * RECEIVER_NOT_EXPORTED means only broadcasts from this app reach giftSelectReceiver; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    public final void registerGiftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
        ContextCompat.registerReceiver(getActivity(), giftSelectReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Forces the count to "1" when the current gift is a blind box. getCurrentGift does not store
     * its result, so this leaves selectedGift unchanged.
     */
    public final void resetGiftNumberIfInvalid() {
        Gift currentGift = getCurrentGift();
        if (MessageUtils.isBlindBox(currentGift)) {
            giftNumber = "1";
            if (giftNumberText != null) {
                giftNumberText.setText("1");
            }
        }
    }


    /**
     * Buys a blind box from the server for one recipient, after checking that a gift and exactly
     * one recipient exist. It also refuses self-sends where send_self is "0", requires a network
     * connection and allows only one request at a time. The gift the server returns is announced
     * through sendBlindBoxGift.
     */
    public final void openBlindBox() {
        if (selectedGift == null) {
            return;
        }
        if (StringUtils2.isEmpty(selectedUserId)) {
            return;
        }
        if (StringUtils2.nullToEmpty(selectedUserId).contains(",")) {
            ToastUtil.show("盲盒礼物单次只能送给一个人哦");
            return;
        }
        if ("0".equals(StringUtils2.nullToEmpty(selectedGift.getSend_self())) && StringUtils2.nullToEmpty(selectedUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
            ToastUtil.show("幸运盲盒不能送自己哦");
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
        // Gold is deducted locally before the request is made.
        deductGold();
        // The recipient is captured now, so a recipient change during the request does not
        // redirect it.
        final String whoToSend = selectedUserId;
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult resultEntity) {
                isSending = false;
                Gift curGift = resultEntity.data;
                if (curGift != null) {
                    // The returned gift's blind-box image is cleared before it is announced as the
                    // gift actually sent.
                    curGift.setBlind_box_image("");
                    sendBlindBoxGift(resultEntity.data);
                }
                // UI updates in the callbacks need rootView, which exists only after onCreateView.
                if (rootView != null) {
                    startMultiSend();
                }

            }

            @Override
            public void onFailure(ApiError error) {
                isSending = false;
                if (error != null) {
                    handleErrorAction(error);
                }
                if (rootView != null) {
                    resetGiftState();
                    // On failure the combo is reset and LIVE_GIFT_LINK_ANIMATION is broadcast with
                    // "process" 0.
                    Intent faceIntent = new Intent(CallActionConstants.LIVE_GIFT_LINK_ANIMATION);
                    faceIntent.putExtra("process",0);
                    ApplicationBase.instance.sendBroadcast(faceIntent);
                }
            }
        });
        builder.setUserId(whoToSend);
        builder.setSource("live");
        builder.build().executeTask(new String[0]);
    }

    /** The room's type and PK flag ("1" while the room is in a PK), as the room hands them over. */
    public String roomType;
    public String isPk;

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setIsPk(String isPk) {
        this.isPk = isPk;
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public void onVisible(boolean isVisibleToUser) {
        AppLogs.e("Ryan","GiftFragment_onVisible");
    }

    /**
     * Besides the usual setup, it removes "Android:support:fragments" from the saved bundle after
     * super.onCreate, sets the countdown to 200, marks the panel as showing and registers the
     * selection receiver.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        countdownValue = 200;
        new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dp2px(getActivity(), 180.0F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        isShowing = true;
        registerGiftReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation: a reused view is only detached from
        // its old parent, and every lookup and listener below runs on the first inflation alone.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);
            bannerImage = (ImageView) rootView.findViewById(R.id.iv_banner);
            nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
            anchorAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_anchor_avatar);
            viceAnchorAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_vice_avatar);
            anchorSelectedImage = (ImageView) rootView.findViewById(R.id.iv_anchor_selected);
            viceAnchorSelectedImage = (ImageView) rootView.findViewById(R.id.iv_vice_selected);

            anchorInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_anchor_info);
            viceInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_vice_info);

            anchorAvatar.setOnClickListener(this);
            viceAnchorAvatar.setOnClickListener(this);

            tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_select);
            giftTabRadio = (RadioButton) rootView.findViewById(R.id.rb_select1);
            bagTabRadio = (RadioButton) rootView.findViewById(R.id.rb_select2);
            nobleTabRadio = (RadioButton) rootView.findViewById(R.id.rb_select4);
            redPacketRadio = (RadioButton) rootView.findViewById(R.id.rb_red_packet);
            blindBoxRadio = (RadioButton) rootView.findViewById(R.id.rb_select3);
            // Switching tabs reloads that tab's cached list and then fetches it from the network.
            tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1://官方
                            giftTabType = 0;
                            // The saved page is copied first and restored after the reload,
                            // because setPagerItem moves the pager whose listener writes
                            // giftPageIndex.
                            int temGiftPagerIndex = giftPageIndex;
                            loadGiftList();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                                giftPageIndex = temGiftPagerIndex;
                                setPagerItem(temGiftPagerIndex);
                            }

                            //礼物获取
                            GiftListTask2 giftasc = new GiftListTask2(getActivity(), GiftFragment.this, "live");
                            giftasc.executeTask(new String[]{"2", selectedUserId, roomId});
                            // The old selection belongs to the previous list, so it is cleared and
                            // the plain send button is shown again.
                            selectedGift = null;
                            showSendButton();
                            break;
                        case R.id.rb_select3:// 点击盲盒按钮
                            // The blind-box tab needs a recipient; without one it unchecks itself
                            // and shows a toast, otherwise it signals giftListener with 119.
                            if (StringUtils.isEmpty(selectedUserId)) {
                                ErrorToast.show("请先选择送礼对象");
                                blindBoxRadio.setChecked(false);// 设置单选框未被选中
                                return;
                            }
                            if (giftListener != null) {
                                giftListener.onItemChanged(119,selectedUserId, null, null);
                            }
                            break;
                        case R.id.rb_select4://贵族
                            giftTabType = 1;
                            // Same save and restore of the page as the official tab, using
                            // noblePageIndex and the "3" request.
                            int noblePagerIndex = noblePageIndex;
                            loadNobleGifts();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                                noblePageIndex = noblePagerIndex;
                                setPagerItem(noblePagerIndex);
                            }
                            //贵族礼物 获取
                            NobleGiftListTask nobleGiftListasc = new NobleGiftListTask(getActivity(),GiftFragment.this, "live");
                            nobleGiftListasc.executeTask(new String[]{"3", selectedUserId, roomId});
                            selectedGift = null;
                            showSendButton();
                            break;
                        case R.id.rb_red_packet://红包
                            // The red-packet tab is selected by broadcasting the red-packet gift,
                            // which giftSelectReceiver in this fragment receives.
                            Intent faceIntent = new Intent(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
                            faceIntent.putExtra("live_selected_gift",CommonUtils.getRedPacketGift());
                            ApplicationBase.instance.sendBroadcast(faceIntent);
                            break;
                    }
                }
            });
            //送给主播
            presentAsGiftLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);
            //家族礼物层
            familyMemberView = (FamilyGiftMemberView) rootView.findViewById(R.id.familyGiftMemberView);
            familyMemberView.setmCallback(familyMemberCallback);
            giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            giftTotalLayout = (LinearLayout) rootView.findViewById(R.id.rl_gift_total);
            giftTotalLayout.setOnClickListener(this);

            usersLayout = (LinearLayout) rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);

            moreGiftText = (TextView) rootView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);

            giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = (TextView) rootView.findViewById(R.id.tv_gift_number);
            viceAnchorInfo = (RelativeLayout) rootView.findViewById(R.id.rel_vice_anchor_info);
            if (StringUtils.isNotEmpty(selectedUserId) && selectedUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                viceAnchorInfo.setVisibility(View.GONE);
            } else {
                viceAnchorInfo.setVisibility(View.VISIBLE);
            }



            giftPager = (ViewPager) rootView.findViewById(R.id.vp_live_gift);
            // Records the visible page for the active tab so it can be restored later; positions
            // on other tab types are not stored.
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppLogs.e("Ryan_","position=="+position);
                    selectDot(position);
                    if (giftTabType == 0) {
                        giftPageIndex = position;
                    } else if (giftTabType == 1) {
                        noblePageIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            sendGiftButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
            sendGiftButton.setOnClickListener(this);
            multiSendLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_send_gift_multi);
            // Each touch-down restarts the countdown and adds another batch; returning true takes
            // every touch event, including those that are not a press.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        restartCountDown();
                        addMultiGift();
                    }
                    return true;
                }
            });
            countdownText = (TextView) rootView.findViewById(R.id.tv_live_time_count);
            countdownText.setText(countdownValue + "");
            goldCoinText = (TextView) rootView.findViewById(R.id.tv_live_goldcoin);
            dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);
            rechargeText = (TextView) rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_recharge);
            anchorNicknameText = (TextView) rootView.findViewById(R.id.tv_anchor_nickname);
            viceNicknameText = (TextView) rootView.findViewById(R.id.tv_vice_nickname);
            avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
            avatarImage.setOnClickListener(this);
            rankingContributeText = (TextView) rootView.findViewById(R.id.tv_ranking_contribute);
            rankingContributeLayout = (LinearLayout) rootView.findViewById(R.id.layout_ranking_contribute);
            viceAnchorInfo.setVisibility(View.VISIBLE);
            rankingContributeText.setOnClickListener(this);
            rankingContributeLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);
            // The adapter receives giftPages itself, which setGiftPages later refills.
            giftPagerAdapter = new LiveGiftPagerAdapter(this, getActivity(), 0, getChildFragmentManager(), giftPages);
            giftPager.setAdapter(giftPagerAdapter);
            // Created here for the first inflation; onPause drops it and onResume creates a new
            // one.
            countDownTimer = new TimeCounter(20000L, 100L);
            countDownTimer.setOnTimeCountListener(this);
            // The saved tab type picks the first tab; setChecked also runs the RadioGroup
            // listener, which loads that tab's list.
            if (giftTabType == 0) {
                giftTabRadio.setChecked(true);
                GiftListTask2 giftasc = new GiftListTask2(getActivity(), GiftFragment.this, "live");
                giftasc.executeTask(new String[]{"2", selectedUserId, roomId});
            } else if (giftTabType == 1) {
                nobleTabRadio.setChecked(true);
            }
            goldCoinText.setText(CommonUtils.getGoldText(true));
            userGold = CommonUtils.getGold();
            if (anchor != null && !StringUtils.isEmpty(anchor.getAvatar())) {
                ImageLoader.getInstance()
                        .displayImage(anchor.getAvatar(), anchorAvatar,
                                AppConfig.AVATAR_CIRCLE_OPTIONS);
            }
            if (viceAnchor != null && !StringUtils.isEmpty(viceAnchor.getAvatar())) {
                ImageLoader.getInstance()
                        .displayImage(viceAnchor.getAvatar(), viceAnchorAvatar,
                                AppConfig.AVATAR_CIRCLE_OPTIONS);
            }
            //更新主播view
            if (viceAnchor == null) {
                updateAnchorView(anchor.getNickname(), DeviceUtils2.dp2px(getActivity(), 1.0F),
                        0, 8, getResources().getColor(R.color.purple4),
                        0, getResources().getColor(R.color.fulltransparent_50));
                anchorNicknameText.setText(selectedUserNickname);
                viceInfoLayout.setVisibility(View.GONE);
            } else {
                anchorNicknameText.setText(anchor.getNickname());
                viceNicknameText.setText(viceAnchor.getNickname());
                // selectedUserId must be non-null here; the highlight follows whichever anchor is
                // the current recipient.
                if (selectedUserId.equals(anchor.getUserid())) {
                    updateAnchorView(anchor.getNickname(), DeviceUtils2.dp2px(getActivity(), 1.0F),
                            0, 8, getResources().getColor(R.color.purple4),
                            0, getResources().getColor(R.color.fulltransparent_50));
                } else {
                    updateAnchorView(viceAnchor.getNickname(), 0, 8, 0,
                            getResources().getColor(R.color.fulltransparent_50),
                            DeviceUtils2.dp2px(getActivity(), 1.0F), getResources().getColor(R.color.purple4));
                }
            }
            if (giftTabRadio.isChecked()) {
                loadGiftList();
            }

            // Requests the gold balance; the answer arrives in doAfterAscTask and refreshes
            // goldCoinText and userGold.
            StringRequestTask6 stringRequestAsyncTask = new StringRequestTask6(this);

            stringRequestAsyncTask.executeTask(new String[]{"goldcoin"});
        }

        return rootView;
    }

    /**
     * Reads the official list cached under the login user's id; a blank cache leaves the current
     * pages as they are.
     */
    public final void loadGiftList() {
        ConfigCache cache = ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId());
        String giftListCache = cache.getParam("KEY_LIVE_GIFT_LIST_CACHE_live");
        if (!StringUtils.isBlank(giftListCache)) {
            setGiftPages(parseGiftList(giftListCache));
            buildDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.updateRedPacketTab(redPacketRadio, giftListCache);
            resetGiftNumberIfInvalid();
        }
    }

    /**
     * Same as loadGiftList for the noble cache, including the blank placeholder gift while the
     * noble tab is checked.
     */
    public final void loadNobleGifts() {
        ConfigCache cache = ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId());
        String charmGiftListCache = cache.getParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_live");
        if (!StringUtils.isBlank(charmGiftListCache)) {
            List<Gift> gifts = parseGiftList(charmGiftListCache);
            if (nobleTabRadio.isChecked()) {
                Gift addGift = new Gift();
                addGift.setName("");
                gifts.add(addGift);
            }
            setGiftPages(gifts);
            buildDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.updateRedPacketTab(redPacketRadio, charmGiftListCache);
            resetGiftNumberIfInvalid();
        }
    }

    /**
     * Rebuilds one 5 dp dot per page with 9 px side margins, the first one enabled; 23 gifts give
     * three pages and three dots. Before the view exists it does nothing.
     */
    public final void buildDots() {
        if (dotContainer != null) {
            dotContainer.removeAllViews();
            dotViews = new View[giftPages.size()];
            int dotSize = DeviceUtils2.dp2px(getActivity(), 5.0F);
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 9;
                params.leftMargin = 9;
                params.width = dotSize;
                params.height = dotSize;
                dotViews[i].setLayoutParams(params);
                dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);
                if (i == 0) {//默认第一次 选中
                    dotViews[i].setEnabled(true);
                } else {
                    dotViews[i].setEnabled(false);
                }
                dotContainer.addView(dotViews[i]);
            }
        }
    }


    /**
     * Splits the gifts into pages of ten by index: i % 10 == 9 closes a page, and the last index
     * closes a partial one. Then it applies the count-selector rule of giftSelectReceiver to the
     * first gift.
     */
    public final void setGiftPages(List<Gift> gifts) {

        currentPageGifts.clear();
        giftPages.clear();

        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);

            currentPageGifts.add(gift);
            // 23 gifts give pages 0–9, 10–19 and 20–22; exactly 20 give two pages, and the empty
            // buffer left behind is not added; an empty list gives no pages.
            if (i % 10 == 9) {
                giftPages.add(currentPageGifts);
                currentPageGifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(currentPageGifts);
            }
        }
        if (gifts.size() > 0) {
            Gift gift = gifts.get(0);
            if (gift != null && giftNumberLayout != null) {
                if (!"0".equals(gift.getAnim_type()) && !"1".equals(gift.getAnim_type())
                        && StringUtils.parseLong(gift.getPrice()) <= 100) {
                    giftNumberLayout.setVisibility(View.GONE);
                } else {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setAnchor(Micinguser anchor) {
        this.anchor = anchor;
    }

    public void setGiftListener(CheckListener giftListener) {
        this.giftListener = giftListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isShowing = false;
        // A combo in progress (1 to 199) broadcasts its remaining value as "process", for example
        // 150; the rest value 200 and a finished 0 send nothing.
        if (countdownValue > 0 && countdownValue < 200) {
            Intent faceIntent = new Intent(CallActionConstants.LIVE_GIFT_LINK_ANIMATION);
            faceIntent.putExtra("process",countdownValue);
            ApplicationBase.instance.sendBroadcast(faceIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.e("Ryan","GiftFragment_onStart");
    }

    @Override
    public void onResume() {
        // Creates a new timer after a pause, but only once the view exists, because
        // restartCountDown writes to countdownText.
        super.onResume();
        if (countDownTimer == null && rootView != null) {
            countDownTimer = new TimeCounter(20000L, 100L);
            countDownTimer.setOnTimeCountListener(this);
        }
    }

    /**
     * Action 100 makes the picked family member the recipient, tells familyListener with code 20,
     * and resets the combo so the running total does not carry over to the new person.
     */
    public VideoCallback familyMemberCallback = new VideoCallback() {
        @Override
        public void onCallback(int action, Object param) {

            if (100 == action) {
                selectedFamilyMember = (FamilyMember) param;
                selectedUserNickname = selectedFamilyMember.getNickname();
                anchorNicknameText.setText(selectedUserNickname);
                selectedUserId = selectedFamilyMember.getUserid();
                if (familyListener != null) {
                    familyListener.onItemChanged(20, selectedUserId, selectedUserNickname, null);
                }
                resetGiftState();
            }
        }
    };

    /**
     * Highlights one anchor by border width, selected-mark visibility and name color for each
     * avatar, and also stores the nickname as selectedUserNickname, the name sent with each gift.
     */
    public final void updateAnchorView(String nickname, int anchorBorderWidth,
                                  int anchorSelectedImgVisibility,
                                  int viceAnchorSelectedImgVisibility,
                                  int anchorNicknameColor,
                                  int viceAnchorBorderWidth,
                                  int viceAnchorNicknameColor) {
        this.selectedUserNickname = nickname;
        anchorAvatar.setBorderWidth(anchorBorderWidth);
        anchorSelectedImage.setVisibility(anchorSelectedImgVisibility);
        anchorNicknameText.setTextColor(anchorNicknameColor);
        viceAnchorAvatar.setBorderWidth(viceAnchorBorderWidth);
        viceAnchorSelectedImage.setVisibility(viceAnchorSelectedImgVisibility);
        viceNicknameText.setTextColor(viceAnchorNicknameColor);
        nicknameText.setText(nickname);
    }

    /**
     * Has a side effect: when no gift is chosen it stores the one found at the saved indexes in
     * selectedGift before testing it.
     */
    public final boolean isBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = getCurrentGift();
        }
        return MessageUtils.isBlindBox(selectedGift);
    }

    public final void showSendButton() {
        sendGiftButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
    }

    /**
     * Blind boxes keep a count of 1, so the picker is refused for them.
     */
    public final void showNumberPicker() {
        if (isBlindBoxGift()) {
            ToastUtil.show("盲盒礼物单次只能送1个哦");
            return;
        }
        // The picker is created once and reused. A null item opens free input, and a new number
        // resets the combo because the batch size changed; picking the same number changes
        // nothing.
        if (giftNumberDialog == null) {
            giftNumberDialog = new NumberPickerDialog(getActivity(), 0);
            giftNumberDialog.setOnNumberItemClickListener(new NumberPickerDialog.NumberItemClickListener() {

                @Override
                public void onNumberItemClick(int position, Object params) {
                    if (params == null) {
                        showGiftNumberInput();
                    } else {
                        Map<String, String> typeMap = (Map<String, String>) params;
                        if (!giftNumber.equals(typeMap.get("number"))) {
                            giftNumber = typeMap.get("number");
                            giftNumberText.setText(giftNumber);
                            resetGiftState();
                        }
                    }
                    giftNumberDialog.close();
                }
            });
        }
        giftNumberDialog.show(giftNumberLayout);
    }

    /**
     * The typed count is applied 350 ms later on the label's handler, resets the combo and sends
     * at once through trySendGift; an empty entry is ignored.
     */
    public final void showGiftNumberInput() {
        if (getActivity() == null) {
            return;
        }
        GiftNumInputFragmentDialog giftNumInputFragmentDialog = new GiftNumInputFragmentDialog();
        giftNumInputFragmentDialog.setListener(new GiftNumInputFragmentDialog.GiftNumListener() {
            @Override
            public void onNumInput(final String num) {
                giftNumberText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isEmpty(num)) {
                            return;
                        }
                        giftNumber = num;
                        giftNumberText.setText(giftNumber);
                        resetGiftState();
                        trySendGift();
                    }
                }, 350);
            }
        });
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        giftNumInputFragmentDialog.show(fragmentManager.beginTransaction(), "GiftNumInputFragmentDialog");
    }

    /**
     * Reuses one dialog. OK resends with isSendGift true, which skips the server check, and the
     * other button starts InviteUpgradeTask for the recipient with empty callbacks.
     */
    public final void showConfirmDialog(final String to, String tips) {
        if (confirmDialog == null) {
            confirmDialog = new CustomObdarioDialog(mContext);
        }
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick chosen, CustomObdarioDialog messagedialog, Object cancelToken, Object okToken) {
                if (chosen.equals(DialogEnum.DialogPick.ok)) {
                    sendGift(true);
                } else {
                    InviteUpgradeTask giftAsc = new InviteUpgradeTask(to, "live", new ResultCallback7<SendResult>() {
                        @Override
                        public void onSuccess(SendResult resultEntity) {

                        }

                        @Override
                        public void onFailure(ApiError error) {

                        }
                    });
                    giftAsc.executeTask(new String[0]);
                }
            }
        });

        confirmDialog.setMessageWithService(tips);
        confirmDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
        confirmDialog.show();
    }

    /**
     * Returns selectedGift if set, otherwise the gift at the saved page and item of the active
     * tab, or null when an index is -1 or out of range; unlike isBlindBoxGift it never stores the
     * result.
     */
    public final Gift getCurrentGift() {
        if (selectedGift != null) {
            return selectedGift;
        }
        int pageIndex = -1;
        int itemIndex = -1;
        if (giftTabType == 0) {//官方礼物
            //选中礼物的坐标
            pageIndex = giftPageIndex;
            itemIndex = giftItemIndex;
        } else if (giftTabType == 1) {//贵族礼物
            //选中礼物的坐标
            pageIndex = noblePageIndex;
            itemIndex = nobleItemIndex;
        }
        if (pageIndex == -1 || itemIndex == -1) {
            return null;
        }

        if (giftPages == null || giftPages.size() <= pageIndex) {
            return null;
        }

        List<Gift> tempGifts = giftPages.get(pageIndex);
        if (tempGifts == null || tempGifts.size() <= itemIndex) {
            return null;
        }
        return tempGifts.get(itemIndex);

    }

    @Override
    public void onClick(View v) {
        Intent faceIntent;
        // Only the listed view ids react; each listener code goes to giftListener when one is set.
        switch (v.getId()) {
            case R.id.rel_gift_root:
                // A tap on the panel background broadcasts ACTION_LIVE_PANEL_INDEX with index 10.
                faceIntent = new Intent(BroadcastActions.ACTION_LIVE_PANEL_INDEX);
                faceIntent.putExtra("index",10);
                ApplicationBase.instance.sendBroadcast(faceIntent);

                break;
            case R.id.ll_live_recharge:
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.iv_anchor_avatar:
                // Switching recipient only happens when a different anchor is tapped; tapping the
                // current one keeps the state. anchor and viceAnchor must be non-null here.
                if (!selectedUserId.equals(anchor.getUserid())) {
                    selectedUserId = anchor.getUserid();
                    updateAnchorView(anchor.getNickname(), DeviceUtils2.dp2px(getActivity(), 1.0F), 0, 8,
                            getResources().getColor(R.color.purple4), 0,
                            getResources().getColor(R.color.fulltransparent_50));
                }
                break;
            case R.id.iv_vice_avatar:
                if (!selectedUserId.equals(viceAnchor.getUserid())) {
                    selectedUserId = viceAnchor.getUserid();
                    updateAnchorView(viceAnchor.getNickname(), 0, 8, 0,
                            getResources().getColor(R.color.fulltransparent_50),
                            DeviceUtils2.dp2px(getActivity(), 1.0F),
                            getResources().getColor(R.color.purple4));
                }
                break;
            case R.id.tv_more_gift:
                if (StringUtils.isEmpty(selectedUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                if (giftListener != null) {
                    giftListener.onItemChanged(119, selectedUserId, null, null);
                }
                break;
            case R.id.btn_live_send_gift:
                // Sending needs a recipient; the toast shows instead when none is set.
                if (StringUtils.isEmpty(selectedUserId)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                //发送礼物
                trySendGift();
                break;
            case R.id.ll_gift_number:
                showNumberPicker();
                break;
            case R.id.iv_avatar:
                if (giftListener != null) {
                    giftListener.onItemChecked(1006, selectedUserId);
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (giftListener != null) {
                    giftListener.onItemChanged(125, selectedUserId,null, null);
                }
                break;
            case R.id.ll_users:
                if (giftListener != null) {
                    giftListener.onItemChecked(1009, selectedUserId);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering so a second call cannot unregister it again;
        // this needs the activity still attached.
        if (giftSelectReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftSelectReceiver);
            giftSelectReceiver = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isShowing = false;
    }
}
