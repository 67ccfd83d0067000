/*
 * Drives the chat-room gift panel: it loads gift lists from a per-user cache and from network
 * tasks, splits them into pages of ten for a ViewPager with a dot indicator, tracks the chosen
 * gift and receivers, and sends gifts. Selection arrives through a broadcast receiver, an
 * event-bus event and a family-member callback, while page and item indices are shared through
 * static fields on GiftFragment. Sending either lowers gold locally and queues the gift on
 * GiftSendManager, or, for gifts isChatRechargeMode accepts, checks one-gift-one-receiver rules
 * and asks the server first. A 200-step countdown keeps the multi-send button alive between
 * repeated taps.
 */
package com.obdario.live.Fragment;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

import com.obdario.view.BaseFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.family.adapter.binder.GiftMemberAvatarBinder;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.GiftListParser;
import com.misadex.ResponseParser;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.AirdropUtils;
import com.misadex.NobleGiftListTask;
import com.misadex.AppLog;
import com.misadex.GiftSendManager;
import com.misadex.CallActionConstants;
import com.misadex.BroadcastActions;
import com.misadex.GiftSendTask;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.GiftRequestTask;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.DialogInfoTask;
import com.misadex.TimeCounter;
import com.misadex.ConfigSaver;
import com.misadex.CustomObdarioDialog;
import com.misadex.NumInputDialog;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.VideoCallback;
import com.misadex.MessageUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.GiftListTask2;
import com.misadex.StringRequestTask6;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.ListUtil2;
import com.misadex.InviteUpgradeTask;
import com.misadex.ConfigCache;
import com.misadex.EventSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 聊天室送礼物相关操作：选择礼物、选择送礼对象并赠送
 */
@TypeMarker2
public class GiftChatRoomFragment extends BaseFragment implements AsyncTaskCallback2, View.OnClickListener, TimeCounter.TimeCountListener {
    /**
     * Horizontal overlap of 5 dp in pixels, applied as a negative left offset to every avatar
     * after the first; computed once from the application context when the class loads.
     */
    public static final int avatarSpacing = DeviceUtils2.dpToPx(ApplicationBase.instance, 5.0F);
    public View rootView;
    /**
     * Gift pages of at most ten gifts each; this same list instance is passed to
     * LiveGiftPagerAdapter, and paginateGifts clears and refills it instead of assigning a new
     * list.
     */
    public List<List<Gift>> giftPages = new ArrayList<>();
    public LinearLayout dotLayout;
    /**
     * One indicator dot per page, rebuilt by rebuildDotIndicator; highlightDot enables exactly one
     * of them.
     */
    public View[] dotViews;
    public TextView timeCountView, goldCoinView, rechargeView;
    public ViewPager giftViewPager;
    public LiveGiftPagerAdapter giftPagerAdapter;
    public TextView nicknameView;
    public TextView giftNumberView, rankingView;
    public ImageView avatarView;
    public LinearLayout giftTotalLayout, multiSendLayout;
    public LinearLayout rechargeLayout, rankingLayout, giftNumberLayout;
    public RelativeLayout viceAnchorLayout, giftRootLayout, presentAsGiftLayout;

    public CustomObdarioDialog confirmDialog;
    public ConstraintLayout usersLayout;
    public ImageView bannerView;
    public RadioGroup giftTypeGroup;
    public RadioButton normalGiftRadio;
    public RadioButton secondGiftRadio;
    public RadioButton nobleGiftRadio;
    public RadioButton selectUserRadio;
    public RadioButton redPacketRadio;


    /**
     * Set while a sendGiftRequest call is in flight and cleared in both of its callbacks, so taps
     * made during a request are dropped.
     */
    public boolean sending;

    public Button sendGiftButton;
    public TextView moreGiftButton;
    public String roomId;//房间ID
    public String nickname;//被赠送礼物人昵称
    public String targetAvatar;//被赠送礼物人头像
    public String subtitle;

    public String avatarUrl;

    public DisplayImageOptions displayOptions = null;
    /**
     * Quantity per send as a decimal string; price checks parse it with StringUtils.toInt, other
     * paths with Integer.parseInt, and single-send paths force it back to "1".
     */
    public String giftCount = "1";
    /**
     * The page being filled during paginateGifts; afterwards it points at the last partial page,
     * or at a fresh empty list when the gift count is a multiple of ten.
     */
    public List<Gift> currentPageGifts = new ArrayList<>();
    /**
     * Local copy of the gold balance; deductGold lowers it before any server reply, and it is
     * reread from CommonUtils in onCreateView, in the gold-coin task result and in
     * refreshGoldBalance.
     */
    public float goldBalance = 0.0F;


    public String cacheKey;

    /**
     * Gift id to preselect: paginateGifts writes the page and item index of the matching gift into
     * GiftFragment's static fields.
     */
    public String selectedGiftId = "";

    public void setSelectedGiftId(String selectedGiftId) {
        this.selectedGiftId = selectedGiftId;
    }

    public String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * The gift to send; while null, lookups fall back to GiftFragment's static page and item
     * indices. The selection broadcast replaces it and choosing the normal or noble tab clears it.
     */
    public Gift selectedGift;

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    /**
     * Avatars shown in the horizontal list, at most four for a multi-member pick; the adapter is
     * built on this list, so it is edited in place and followed by notifyDataSetChanged.
     */
    public List<GiftUsersMember> displayedMembers = new ArrayList<>();
    /**
     * Every chosen receiver, handed to GiftSendManager with each queued send.
     */
    public List<GiftUsersMember> selectedMembers = new ArrayList<>();
    public FamilyGiftMemberView familyGiftMemberView;

    public MultiTypeAdapter avatarAdapter;
    public FamilyMember familyMember;

    /**
     * In sendGiftRequest 0 passes "family" and any other value "roomchat"; the value 2 also turns
     * on the last flag of the gift list tasks.
     */
    public int sourceType;
    public DestroyViewListener destroyViewListener;

    public GiftChatRoomFragment() {
        new Gson();
    }

    /**
     * Shows the preset receiver: the nickname label updates whenever a nickname exists, but the
     * avatar list is replaced by one member built from receiverIds, targetAvatar and nickname only
     * when both strings are non-blank and the adapter already exists. It runs at the end of
     * onCreateView, so setters called before the view existed take effect here.
     */
    public final void showSelectedUser() {
        if (!StringUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
            // 更新头像
            if (!StringUtils2.isNullOrBlank(receiverIds) && !StringUtils2.isNullOrBlank(targetAvatar)) {
                if (avatarAdapter != null) {
                    GiftUsersMember member = new GiftUsersMember();
                    member.setAvatar(targetAvatar);
                    member.setUserid(receiverIds);
                    member.setNickname(nickname);

                    displayedMembers.clear();
                    displayedMembers.add(member);
                    selectedMembers.clear();
                    selectedMembers.add(member);

                    avatarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * @param userid   被赠送Id
     * @param nickname 被赠送昵称
     * @param avatar   被赠送头像
     */
    public void setTargetUser(String userid, String nickname, String avatar) {
        // These values may arrive before onCreateView while nicknameView is still null; they are
        // then only stored and shown later by showSelectedUser.
        this.receiverIds = userid;
        this.nickname = nickname;
        this.targetAvatar = avatar;
        if (StringUtils.isNotEmpty(userid) && nicknameView != null && StringUtils.isNotEmpty(this.nickname)) {
            this.nicknameView.setText(this.nickname);
        }
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }


    /**
     * 倒计时
     */
    public int countdown;
    /**
     * Created in onCreateView, cancelled and nulled in onDestroy; startCountdown does nothing
     * while it is null.
     */
    public TimeCounter countDownTimer;

    /**
     * Returns to the single send button and hides the multi-send layout; used on tab changes, new
     * selections and every countdown reset.
     */
    public final void showGiftButton() {
        AppLogs.e("Ryan", "showBtnGift");
        sendGiftButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
    }

    /**
     * Created on the first openNumberPicker call and kept for reuse.
     */
    public NumInputDialog numberDialog;
    public String defaultGiftCount = "1";//送礼物默认数量


    // 打开数字选择
    public final void openNumberPicker() {
        // Quantity choice is refused for gifts isChatRechargeMode accepts, matching
        // validateSendRules, which allows one such gift per send; the check also fills a null
        // selectedGift from the static indices.
        if (isChatRechargeMode()) {
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return;
        }
        // The dialog and its listener are built once and reused; the listener reads giftCount when
        // a number is clicked, so it always compares against the current value.
        if (numberDialog == null) {
            numberDialog = new NumInputDialog(getActivity(), 0);
            numberDialog.setOnNumberItemClickListener((pos, data) -> {
                // A null item means the custom entry was chosen and opens the free input dialog;
                // otherwise the map's "number" value becomes the count, and the countdown resets
                // only when the value changed.
                if (data == null) {
                    showNumberInput();
                } else {
                    Map<String, String> map = (Map<String, String>) data;
                    if (!giftCount.equals(map.get("number"))) {
                        giftCount = map.get("number");
                        giftNumberView.setText(giftCount);
                        resetCountdown();
                    }
                }
                // The dropdown hides after every pick, the custom entry included.
                numberDialog.hide();
            });
        }
        numberDialog.show(giftNumberLayout);
    }

    public final void showNumberInput() {
        if (getActivity() == null) return;
        final GiftNumInputFragmentDialog inputDialog = new GiftNumInputFragmentDialog();
        // The typed count is applied 350 ms later on the label's message queue; a non-empty value
        // also resets the countdown and sends the current gift at once through sendSelectedGift.
        inputDialog.setListener(number -> giftNumberView.postDelayed(() -> {
            if (!StringUtils.isEmpty(number)) {
                giftCount = number;
                giftNumberView.setText(giftCount);
                resetCountdown();
                sendSelectedGift();
            }
        }, 350L));
        inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
    }

    public final void openMemberList() {
        // Passes the room id and the current comma-separated receiver ids, with null turned into
        // empty strings.
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", StringUtils.emptyIfNull(roomId));
        intent.putExtra("KEY_USERIDS", StringUtils.emptyIfNull(receiverIds));
        startActivity(intent);
    }

    /**
     * 赠送被拦截时的提示，确定则继续赠送，取消则邀请对方升级
     */
    public final void showWarningDialog(final String targetId, String messages) {
        // One dialog is created lazily and reused; title, buttons and message are set again on
        // every call.
        if (confirmDialog == null) {
            confirmDialog = new CustomObdarioDialog(mContext);
        }
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, (pick, dialog, extra, extra2) -> {
            // OK resends with needVcheck true so the pre-check request is skipped; any other pick
            // sends an upgrade invitation to the target through InviteUpgradeTask.
            if (pick.equals(DialogEnum.DialogPick.ok)) {
                sendGift(true);
            } else {
                new InviteUpgradeTask(targetId, "roomchat", new ResultCallback7<SendResult>() {
                    @Override
                    public void onSuccess(SendResult chatResponse) {

                    }

                    @Override
                    public void onFailure(ApiError apiError) {

                    }
                }).executeTask();
            }
        });
        confirmDialog.setMessageWithService(messages);
        confirmDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
        confirmDialog.show();
    }

    /**
     * Cancels a running countdown, clears the accumulated tap total and shows the single send
     * button; countdown goes back to 200 ready for the next startCountdown.
     */
    public final void resetCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        multiClickCount = 0;
        showGiftButton();

        timeCountView.setText("" + countdown);
        countdown = 200;
    }

    /**
     * Starts one send: an optional server pre-check, then a balance check, then the choice of
     * quantity and send mode, and finally either sendGiftRequest or a local deduction plus the
     * GiftSendManager queue.
     */
    public final void sendGift(boolean needVcheck) {
        if (isChatRechargeMode() && !validateSendRules()) return;

        // Pre-check for gifts whose vcheck is "1": a GiftSendTask with count "1" runs first, and
        // only its success continues, by calling this method again with needVcheck true.
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !needVcheck) {
            new GiftSendTask(receiverIds, selectedGift.getId(), "1", "", roomId, "0", new ResultCallback7<GiftSendResult>() {
                @Override
                public void onSuccess(GiftSendResult response) {
                    sendGift(true);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (mContext == null) {
                        return;
                    }
                    // Code 105 shows the warning dialog with the server message, whose OK resumes
                    // the send; 502 opens CommonDialogActivity; any other code shows the message
                    // as a toast. The mContext check drops results that arrive after the fragment
                    // lost its context.
                    if (error.getCode() == 105) {
                        showWarningDialog(receiverIds, error.getMessage());
                    } else if (error.getCode() == 502) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            }).executeTask();
            return;
        }
        // Cost is unit price × quantity, multiplied below by the number of receivers.
        float price = StringUtils.toFloat(selectedGift.getPrice()) * StringUtils.toInt(giftCount);

        // "a,b,c" splits into three ids; an empty string splits into one empty element, so
        // countUserId is 1 when no receiver is set.
        String[] userIds = StringUtils.emptyIfNull(receiverIds).split(",");
        int countUserId;
        if (ListUtil2.isNotEmpty(userIds)) {
            countUserId = userIds.length;
        } else {
            countUserId = 1;
        }
        AppLog.debugTag("GiftChatRoomFragment", "COUNT==" + countUserId);
        // Example: price "5", count "2" and ids "a,b,c" cost 30, so a balance of 29 reports code
        // 117 to giftCallback and stops; a zero or negative balance always stops.
        if (goldBalance <= 0 || goldBalance < price * countUserId) {
            // 金币余额不足，不赠送
            if (giftCallback != null) {
                giftCallback.onItemChanged(117, receiverIds, null, null);
            }
            return;
        }

        // Multi gifts open the multi-send layout and start the countdown unless isChatRechargeMode
        // is true; every other gift is sent one at a time, so the count is forced to "1".
        if ("1".equals(selectedGift.getMulti())) // 多选礼物
        {
            if (!isChatRechargeMode()) {
                sendGiftButton.setVisibility(View.GONE);
                multiSendLayout.setVisibility(View.VISIBLE);

                startCountdown();
            }
        } else {
            giftCount = "1";
            giftNumberView.setText("1");
        }
        // The running total is set here, not added: a new send starts it at the quantity, and
        // later taps in handleSend add to it.
        if (!StringUtils.isEmpty(giftCount)) {
            multiClickCount = Integer.parseInt(giftCount);
        } else {
            multiClickCount = 1;
        }

        // Gifts isChatRechargeMode accepts go through the server request; the rest lower the
        // balance locally first, then queue the send with the running total.
        if (isChatRechargeMode()) {
            sendGiftRequest();
        } else {
            deductGold();
            sendMultiClickGifts();
        }
    }

    /**
     * Restarts the countdown from 200 and shows it on the label.
     */
    public final void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countdown = 200;
            timeCountView.setText("" + countdown);
            countDownTimer.start();
        }
    }

    public void onCountStart() {

    }

    /**
     * Receives async task results by type: 1 carries a DialogInfo for the noble-gift check, 13 and
     * 11 carry gift list JSON, 12 carries gold-coin JSON. Results are ignored once the fragment
     * has no activity.
     */
    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> resultMap) {
        if (getActivity() == null) return;
        if (taskType == 1) {
            DialogInfo dialogInfo = (DialogInfo) resultMap.get("dialogInfo");
            String type = (String) resultMap.get("type");
            if (dialogInfo == null) {
                ToastUtil2.showDefault("请求失败");
            } else {
                // Status "0" stops the send and shows a tips dialog whose confirm passes the
                // dialog's tag to ConfigSaver.handleUrl; any other status continues with
                // sendGift(false), which still runs the vcheck step.
                if (dialogInfo.getStatus().equals("0")) {
                    LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                    liveTipsFragmentDialog.setTitleText("温馨提示");
                    liveTipsFragmentDialog.setContentText(dialogInfo.getText());
                    liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                    liveTipsFragmentDialog.setOkText(dialogInfo.getButton_ok());
                    liveTipsFragmentDialog.setOnButtonClickListener(new LiveTipsFragmentDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm(String tag) {
                            ConfigSaver.handleUrl(dialogInfo.getTag(), getActivity());
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    sendGift(false);
                }
            }
            return;
        } else if (taskType == 13) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                List<Gift> gifts = parseGiftList(resultStr);
                // While the noble tab is checked an extra gift with an empty name is appended
                // after the parsed list, so it lands at the end of the last page; loadNobleGifts
                // does the same.
                if (this.nobleGiftRadio.isChecked()) {
                    Gift model = new Gift();
                    model.setName("");
                    gifts.add(model);
                }
                // Pages must be rebuilt before the dots, which size themselves from giftPages, and
                // before the pager is told to refresh.
                paginateGifts(gifts);
                rebuildDotIndicator();
                notifyGiftPager();
                resetCountIfUnaffordable();
                CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
                return;
            }
        }
        if (taskType == 11) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                List<Gift> gifts = parseGiftList(resultStr);
                paginateGifts(gifts);
                rebuildDotIndicator();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // Restores the remembered normal-tab page only when that page still exists
                    // after repaging.
                    if (GiftFragment.giftPageIndex < giftPagerAdapter.getCount()) {
                        giftViewPager.setCurrentItem(GiftFragment.giftPageIndex);
                    }
                }
                resetCountIfUnaffordable();
                CommonUtils.toggleHongbaoButton(redPacketRadio, resultStr);
            }
        } else if (taskType == 12) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                //金币数量赋值
                GoldCoinJiFenEntity jiFenEntity = new ResponseParser().parseGoldCoinInfo(resultStr);
                if (jiFenEntity != null) {
                    if (!StringUtils.isEmpty(jiFenEntity.getGoldcoin())) {
                        goldCoinView.setText(jiFenEntity.getGoldcoin());
                        CommonUtils.saveGoldCoin(jiFenEntity.getGoldcoin());
                        ApplicationBase.getUserInfo().setGold(jiFenEntity.getGoldcoin());
                        goldBalance = CommonUtils.getGoldCoinFloat();
                    }
                }
            }
        }
    }

    public final void notifyGiftPager() {
        if (giftPagerAdapter != null && giftViewPager != null) {
            giftPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lowers the local balance by price × quantity × receivers and saves it before any server
     * reply. Example: price "10", count "3" and ids "a,b" deduct 60, so 100 becomes 40. An empty
     * count counts as one.
     */
    public final void deductGold() {
        int countUserId = 1;
        String[] userIds;
        // The receiver string is tested for emptiness first, leaving countUserId at 1 when it is
        // empty.
        if (!StringUtils.isEmpty(receiverIds)
                && ListUtil2.isNotEmpty(userIds = StringUtils.emptyIfNull(receiverIds).split(","))) {
            countUserId = userIds.length;
        }
        AppLog.debugTag("GiftChatRoomFragment", "COUNT==" + countUserId);
        int countGift = 1;
        if (!StringUtils.isEmpty(giftCount)) {
            countGift = Integer.parseInt(giftCount);
        }
        goldBalance = goldBalance - StringUtils.toFloat(selectedGift.getPrice()) * countGift * countUserId;
        CommonUtils.saveGoldCoin("" + goldBalance);
        ApplicationBase.getUserInfo().setGold("" + goldBalance);
        if (goldCoinView != null) {
            goldCoinView.setText(CommonUtils.formatDecimal("" + goldBalance));
        }
    }

    /**
     * Listens for LIVE_GIFT_SELECTED_UPDATE; registered in onCreate and unregistered in onDestroy,
     * so the receiver lives as long as the fragment rather than its view.
     */
    public final void registerGiftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
        getActivity().registerReceiver(giftSelectedReceiver, filter);
    }

    /**
     * Forces the quantity back to 1 when MessageUtils.isNormalGift holds for the current gift,
     * found through selectedGift or the static indices; it touches giftNumberView, so it needs the
     * view created.
     */
    public final void resetCountIfUnaffordable() {
        if (MessageUtils.isNormalGift(findGiftAtIndex())) {
            giftCount = "1";
            giftNumberView.setText("1");
        }
    }

    /**
     * Server-side send for gifts isChatRechargeMode accepts. It returns early without a gift or
     * receiver, without network (with a toast), or while another request is pending; the quantity
     * is forced to 1 and gold is deducted locally before the request goes out.
     */
    public final void sendGiftRequest() {
        if (selectedGift == null) {
            return;
        }
        if (StringUtils2.isBlank(receiverIds)) {
            return;
        }
        if (StringUtils.toInt(giftCount) > 1) {
            giftCount = "1";
            giftNumberView.setText("1");
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            ToastHelper.getInstance().showToast(getActivity(), "网络不可用");
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        deductGold();

        String userid = receiverIds;
        // sourceType 0 passes "family", any other value "roomchat".
        String giftid = sourceType == 0 ? "family" : "roomchat";
        final String multi = selectedGift.getMulti();

        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(selectedGift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult model) {
                sending = false;
                // The gift returned by the server has its blind box image cleared and is queued as
                // a single send already done server-side; multi gifts then open the multi-send
                // layout, and the rootView check skips view updates when no view was built.
                Gift data = model.data;
                if (data != null) {
                    data.setBlind_box_image("");
                    sendGiftDirectly(model.data);
                }
                if (rootView != null && "1".equals(multi)) {
                    sendGiftButton.setVisibility(View.GONE);
                    multiSendLayout.setVisibility(View.VISIBLE);

                    startCountdown();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // The flag is cleared on failure too, so another send can start, and the countdown
                // reset returns the panel to the single send button.
                sending = false;
                if (error != null) {
                    handleErrorAction(error);
                }
                if (rootView != null) {
                    resetCountdown();
                }
            }
        });
        builder.setUserId(userid);
        builder.setGiftId(giftid);

        GiftRequestTask task = builder.build();

        task.executeTask();
    }

    public boolean callbackSent = false;

    /**
     * Resolves the current gift without storing it: selectedGift if set, else the entry at the
     * static page and item index of the active tab, 0 for normal and 1 for noble. Any other tab
     * type, a -1 index or an out-of-range index gives null.
     */
    public final Gift findGiftAtIndex() {
        Gift gift = null;
        if (selectedGift != null) {
            gift = selectedGift;
        } else {
            // 如果为空，则查找当前选中的 giftItemIndex
            int itemIndex = -1;
            int pageIndex = -1;
            if (GiftFragment.giftTabType == 0) {
                itemIndex = GiftFragment.giftItemIndex;
                pageIndex = GiftFragment.giftPageIndex;
            } else if (GiftFragment.giftTabType == 1) {
                itemIndex = GiftFragment.nobleItemIndex;
                pageIndex = GiftFragment.noblePageIndex;
            }
            if (pageIndex != -1 && itemIndex != -1) { // 有选中
                if (giftPages != null && giftPages.size() > pageIndex) {
                    List<Gift> gifts = giftPages.get(pageIndex);
                    if (gifts != null && gifts.size() > itemIndex) {
                        Gift selectedGift = gifts.get(itemIndex);
                        gift = selectedGift;
                    }
                }
            }
        }
        return gift;
    }

    /**
     * Handles each tap on the multi-send layout after sendGift opened it: rechecks the balance,
     * adds the quantity to the running total and sends again. Example: quantity "10" set by
     * sendGift, then two taps, gives a total of 30 passed to GiftSendManager.
     */
    public void handleSend() {
        AppLog.logDetail("GiftChatRoomFragment", "送礼物", "handleSend");
        if (selectedGift != null) {
            // A gift without a price is never sent.
            if (StringUtils.isEmpty(selectedGift.getPrice())) {
                return;
            }
            if (isChatRechargeMode()) {
                if (!validateSendRules()) {
                    return;
                }
            }
            // 判断下金币是否足够
            float price = StringUtils.toFloat(selectedGift.getPrice()) * StringUtils.toInt(giftCount)
                    * Math.max(1, StringUtils.emptyIfNull(receiverIds).split(",").length);
            // Like sendGift, this check multiplies the price by the number of ids.
            // callbackSent makes the 117 callback fire at most once for the
            // life of the fragment, because it is never reset.
            if (goldBalance <= 0 || goldBalance < price) {
                // 金币余额不足，不赠送
                if (giftCallback != null && !callbackSent) {
                    AppLog.logDetail("GiftChatRoomFragment", "送礼物", "mCallBack 117");
                    callbackSent = true;
                    giftCallback.onItemChanged(117, receiverIds, null, null);
                }
                return;
            }

            if (!StringUtils.isEmpty(giftCount)) {
                multiClickCount += Integer.parseInt(giftCount);
            } else {
                multiClickCount += 1;
            }

            AppLog.logDetail("GiftChatRoomFragment", "送礼物", "handleSend 准备计算金币");

            if (isChatRechargeMode()) {
                sendGiftRequest();
            } else {
                deductGold();
                sendMultiClickGifts();
            }
        }

    }

    /**
     * Resolves the gift like findGiftAtIndex but stores it in selectedGift before handing over to
     * sendGiftIfReady; without a valid index nothing is sent.
     */
    public final void sendSelectedGift() {
        if (selectedGift != null) {
            sendGiftIfReady();
        } else {
            // 如果为空，则查找当前选中的 giftItemIndex
            int itemIndex = -1;
            int pageIndex = -1;
            if (GiftFragment.giftTabType == 0) {
                itemIndex = GiftFragment.giftItemIndex;
                pageIndex = GiftFragment.giftPageIndex;
            } else if (GiftFragment.giftTabType == 1) {
                itemIndex = GiftFragment.nobleItemIndex;
                pageIndex = GiftFragment.noblePageIndex;
            }
            if (pageIndex != -1 && itemIndex != -1) { // 有选中
                if (giftPages != null && giftPages.size() > pageIndex) {
                    List<Gift> gifts = giftPages.get(pageIndex);
                    if (gifts != null && gifts.size() > itemIndex) {
                        selectedGift = gifts.get(itemIndex);
                        if (selectedGift != null) {
                            sendGiftIfReady();
                        }
                    }
                }
            }
        }
    }

    /**
     * Last gate before sending: gift_type "2" is never sent here, airdrop gifts report 1015 to
     * giftCallback instead, and gifts without a price are skipped. Noble-tab gifts first run the
     * dialog info request, all others go to sendGift(false).
     */
    public final void sendGiftIfReady() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        // 选中了空投礼物，则触发空投红包弹框
        if (AirdropUtils.isAirdropGift(selectedGift)) {
            if (giftCallback != null) {
                giftCallback.onItemChecked(1015, null);
            }
            return;
        }

        if (!StringUtils.isEmpty(selectedGift.getPrice())) {
            // Refreshes the coin label from the local balance before the send starts.
            goldCoinView.setText(CommonUtils.formatDecimal("" + goldBalance));
            if (nobleGiftRadio.isChecked()) {
                requestLiveGiftInfo("1");
            } else {
                sendGift(false);
            }
        }
    }

    /**
     * Runs DialogInfoTask with this fragment as its callback and the given source value.
     */
    public void requestLiveGiftInfo(String source) {
        new DialogInfoTask(this).executeTask(source);
    }

    /**
     * Same lookup as findGiftAtIndex; the send button uses it to test for airdrop gifts before a
     * receiver is required.
     */
    public final Gift getCurrentGift() {
        Gift gift = null;
        if (selectedGift != null) {
            gift = selectedGift;
        } else {
            // 如果为空，则查找当前选中的 giftItemIndex
            int itemIndex = -1;
            int pageIndex = -1;
            if (GiftFragment.giftTabType == 0) {
                itemIndex = GiftFragment.giftItemIndex;
                pageIndex = GiftFragment.giftPageIndex;
            } else if (GiftFragment.giftTabType == 1) {
                itemIndex = GiftFragment.nobleItemIndex;
                pageIndex = GiftFragment.noblePageIndex;
            }
            if (pageIndex != -1 && itemIndex != -1) { // 有选中
                if (giftPages != null && giftPages.size() > pageIndex) {
                    List<Gift> gifts = giftPages.get(pageIndex);
                    if (gifts != null && gifts.size() > itemIndex) {
                        Gift selectedGift = gifts.get(itemIndex);
                        gift = selectedGift;
                    }
                }
            }
        }
        return gift;
    }

    /**
     * Fills the normal tab from the gift list cached for the logged-in user, before the network
     * result arrives. It needs giftPagerAdapter, so it may only run after onCreateView has created
     * it.
     */
    public final void loadGiftList() {
        ConfigCache cache = ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId());
        String giftList = cache.getParam("KEY_LIVE_GIFT_LIST_CACHE_chatroom");
        if (!StringUtils.isNullOrEmpty(giftList)) {
            List<Gift> gifts = parseGiftList(giftList);
            paginateGifts(gifts);
            rebuildDotIndicator();
            notifyGiftPager();
            if (GiftFragment.giftPageIndex < giftPagerAdapter.getCount()) {
                giftViewPager.setCurrentItem(GiftFragment.giftPageIndex);
            }
            CommonUtils.toggleHongbaoButton(redPacketRadio, giftList);
            resetCountIfUnaffordable();
        }
    }


    public String getGiftCount() {
        return giftCount;
    }

    public String getDefaultGiftCount() {
        return defaultGiftCount;
    }

    /**
     * Same as loadGiftList for the noble cache key, plus the empty-named gift appended while the
     * noble tab is checked; the page index is not restored here.
     */
    public final void loadNobleGifts() {
        ConfigCache cache = ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId());
        String giftList = cache.getParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_chatroom");
        if (!StringUtils.isNullOrEmpty(giftList)) {
            List<Gift> gifts = parseGiftList(giftList);
            if (this.nobleGiftRadio.isChecked()) {
                Gift model = new Gift();
                model.setName("");
                gifts.add(model);
            }
            paginateGifts(gifts);
            rebuildDotIndicator();
            notifyGiftPager();
            CommonUtils.toggleHongbaoButton(redPacketRadio, giftList);
            resetCountIfUnaffordable();
        }
    }

    /**
     * Parses the JSON into a new list; GiftListParser also receives bannerView.
     */
    public final List<Gift> parseGiftList(String giftList) {
        List<Gift> gifts = new ArrayList<>();
        GiftListParser.parse(getActivity(), giftList, gifts, bannerView);
        return gifts;
    }

    /**
     * Rebuilds one 5 dp dot per page with 9 px side margins; the first dot starts enabled to match
     * the pager's first page, and with no pages the layout stays empty.
     */
    public final void rebuildDotIndicator() {
        dotLayout.removeAllViews();
        this.dotViews = new View[giftPages.size()];
        int dotSize = DeviceUtils2.dpToPx(getActivity(), 5.0F);
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 9;
            params.leftMargin = 9;
            params.width = dotSize;
            params.height = dotSize;
            dotViews[i].setLayoutParams(params);
            dotViews[i].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            if (i == 0) {
                dotViews[i].setEnabled(true);

            } else {
                dotViews[i].setEnabled(false);
            }
            dotLayout.addView(dotViews[i]);
        }
    }


    /**
     * Splits gifts into pages of ten. Example: 23 gifts give pages of 10, 10 and 3; a page closes
     * when i % 10 == 9 (i = 9 and 19) and the last partial page is added at i = 22. With exactly
     * 20 gifts the second page closes at i = 19 and no empty page follows.
     */
    public final void paginateGifts(List<Gift> gifts) {
        currentPageGifts.clear();
        giftPages.clear();
        for (int i = 0; i < gifts.size(); i++) {
            // 每页固定 10 个，最后一页可能不足 10 个
            Gift gift = gifts.get(i);
            currentPageGifts.add(gift);
            // 计算当前的giftIndex
            int giftIndex = currentPageGifts.size() - 1;
            // 计算 pageIndex
            int pageIndex = giftPages.size();
            if (i % 10 == 9) {
                giftPages.add(currentPageGifts);
                currentPageGifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(currentPageGifts);
            }
            // pageIndex was read before this gift's page was added, so it is that page's index.
            // Example: a matching gift at i = 12 stores page 1, item 2.
            if (StringUtils.emptyIfNull(selectedGiftId).equals(gift.getId())) {
                GiftFragment.giftPageIndex = pageIndex;
                GiftFragment.giftItemIndex = giftIndex;
            }

        }
        // The quantity selector follows the first gift: visible for anim_type "0" or "1",
        // otherwise visible only when the price is above 100. The selection receiver applies the
        // same rule to the chosen gift.
        if (gifts.size() > 0) {
            Gift gift = gifts.get(0);
            if (gift != null) {
                if (!"0".equals(gift.getAnim_type()) && !"1".equals(gift.getAnim_type())) {
                    if (StringUtils.toLong(gift.getPrice()) > 100L) {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        giftNumberLayout.setVisibility(View.GONE);
                    }
                } else {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void onVisible(boolean isVisible) {
        AppLogs.e("Ryan", "GiftFragment_onVisible");
    }

    /**
     * Broadcasts GIFT_LIVE_SEND with from 10, the gift, the per-send quantity and the running
     * total of the multi-send session.
     */
    public void closeGiftSendLayer() {
        AppLog.logDetail("GiftChatRoomFragment", "送礼物", "关闭礼物发送层 multiSend");
        Intent intent = new Intent(BroadcastActions.GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", giftCount);
        intent.putExtra("totalMultiGiftNum", multiClickCount);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A retained rootView is detached from its old parent and returned as is, so the setup
        // below runs only on the first call.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift_for_chatroom, container, false);
            avatarRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_avatar);
            avatarRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    // 除第一个 item 外，头像向左重叠
                    if (itemPosition != 0) {
                        outRect.left = -avatarSpacing;
                    }

                }
            });
            // The adapter shares displayedMembers, so every change to that list needs
            // notifyDataSetChanged.
            avatarAdapter = new MultiTypeAdapter(displayedMembers);
            avatarAdapter.register(GiftUsersMember.class, new GiftMemberAvatarBinder());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            avatarRecyclerView.setLayoutManager(layoutManager);
            avatarRecyclerView.setAdapter(avatarAdapter);

            bannerView = (ImageView) rootView.findViewById(R.id.iv_banner);
            giftTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_select);
            normalGiftRadio = (RadioButton) rootView.findViewById(R.id.rb_select1);
            secondGiftRadio = (RadioButton) rootView.findViewById(R.id.rb_select2);
            nobleGiftRadio = (RadioButton) rootView.findViewById(R.id.rb_select4);
            selectUserRadio = (RadioButton) rootView.findViewById(R.id.rb_select3);
            redPacketRadio = (RadioButton) rootView.findViewById(R.id.rb_red_packet);
            giftTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Red packet broadcasts the red packet gift on the selection action, which
                    // this fragment's own receiver picks up. The normal and noble tabs set the
                    // static tab type, show the cached list at once, request a fresh list, clear
                    // the selection and show the single send button.
                    switch (checkedId) {
                        case R.id.rb_red_packet: {
                            Intent intent = new Intent(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
                            intent.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
                            ApplicationBase.instance.sendBroadcast(intent);
                            break;
                        }
                        case R.id.rb_select1:// 普通礼物
                            GiftFragment.giftTabType = 0;
                            loadGiftList();
                            GiftListTask2 userGiftTask = new GiftListTask2(getActivity(), GiftChatRoomFragment.this, "chatroom", sourceType == 2);
                            userGiftTask.executeTask("2", receiverIds, roomId);
                            selectedGift = null;
                            showGiftButton();
                            break;
                        case R.id.rb_select4:// 贵族礼物
                            GiftFragment.giftTabType = 1;
                            loadNobleGifts();
                            NobleGiftListTask nobletTask = new NobleGiftListTask(getActivity(), GiftChatRoomFragment.this, "chatroom", sourceType == 2);
                            nobletTask.executeTask("3", receiverIds, roomId);
                            selectedGift = null;
                            showGiftButton();
                            break;
                        case R.id.rb_select3:// 选择用户
                            // Without receivers the radio is unchecked and the member list opens;
                            // otherwise giftCallback gets code 119 with the ids.
                            if (StringUtils.isEmpty(receiverIds)) {
                                ErrorToast.show("请先选择送礼对象");
                                selectUserRadio.setChecked(false);
                                openMemberList();
                                return;
                            }
                            if (giftCallback != null) {
                                giftCallback.onItemChanged(119, receiverIds, null, null);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            presentAsGiftLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);
            familyGiftMemberView = (FamilyGiftMemberView) rootView.findViewById(R.id.familyGiftMemberView);
            familyGiftMemberView.setmCallback(familyMemberCallback);
            familyGiftMemberView.setRoomId(roomId);
            giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            giftTotalLayout = (LinearLayout) rootView.findViewById(R.id.rl_gift_total);
            usersLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_users);
            usersLayout.setOnClickListener(this);
            moreGiftButton = (TextView) rootView.findViewById(R.id.tv_more_gift);
            moreGiftButton.setOnClickListener(this);
            giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberView = (TextView) rootView.findViewById(R.id.tv_gift_number);
            viceAnchorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_vice_anchor_info);
            if (StringUtils.isNotEmpty(receiverIds) && receiverIds.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                viceAnchorLayout.setVisibility(View.GONE);
            } else {
                viceAnchorLayout.setVisibility(View.VISIBLE);
            }
            giftViewPager = (ViewPager) rootView.findViewById(R.id.vp_live_gift);
            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageSelected(int position) {
                    highlightDot(position);
                    // The current page is remembered per tab in GiftFragment's static fields;
                    // loadGiftList and taskType 11 read the normal-tab value back.
                    if (GiftFragment.giftTabType == 0) {
                        GiftFragment.giftPageIndex = position;
                    } else if (GiftFragment.giftTabType == 1) {
                        GiftFragment.noblePageIndex = position;
                    }
                }

            });
            sendGiftButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
            sendGiftButton.setOnClickListener(this);
            multiSendLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_send_gift_multi);
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every ACTION_DOWN restarts the countdown and sends once more; returning true
                    // consumes every event of the gesture.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startCountdown();
                            handleSend();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            timeCountView = (TextView) rootView.findViewById(R.id.tv_live_time_count);
            timeCountView.setText("" + countdown);
            goldCoinView = (TextView) rootView.findViewById(R.id.tv_live_goldcoin);
            dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);

            rechargeView = (TextView) rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_recharge);
            nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);
            avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
            avatarView.setOnClickListener(this);
            rankingView = (TextView) rootView.findViewById(R.id.tv_ranking_contribute);
            rankingLayout = (LinearLayout) rootView.findViewById(R.id.layout_ranking_contribute);

            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(avatarUrl) ? "" : avatarUrl, avatarView, displayOptions);
            viceAnchorLayout.setVisibility(View.VISIBLE);
            rankingView.setOnClickListener(this);
            rankingLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);

            // The pager adapter receives giftPages by reference and must exist before loadGiftList
            // below.
            giftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 1, getChildFragmentManager(), giftPages);
            giftViewPager.setAdapter(giftPagerAdapter);

            loadGiftList();

            // The arguments give 20000 / 100 = 200, the same count countdown starts from; each
            // onTick2 lowers it by one.
            countDownTimer = new TimeCounter(20000L, 100L);

            countDownTimer.setOnTimeCountListener(this);

            // 加载礼物列表
            GiftListTask2 userGiftTask = new GiftListTask2(getActivity(), GiftChatRoomFragment.this, "chatroom", sourceType == 2);
            userGiftTask.executeTask("2", receiverIds, roomId);


            // Shows the stored coin text and balance first; the goldcoin request below runs with
            // this fragment as its callback.
            goldCoinView.setText(CommonUtils.getGoldCoinText(true));
            goldBalance = CommonUtils.getGoldCoinFloat();

            // 设置选中对象
            showSelectedUser();

            StringRequestTask6 s = new StringRequestTask6(this);
            s.executeTask("goldcoin");

        }
        return rootView;

    }

    public RecyclerView avatarRecyclerView;

    /**
     * Running total within one multi-send session: set to the quantity by sendGift, raised by
     * handleSend, cleared by resetCountdown and broadcast as totalMultiGiftNum by
     * closeGiftSendLayer.
     */
    public int multiClickCount = 0;//快速点击时积累的次数

    public String giftTabTypeTag = "";

    public String returnValue = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // More gifts requires a receiver and reports code 119; the ranking rows report 125 and
            // the avatar 1006, each with the receiver ids.
            case R.id.tv_more_gift:
                if (StringUtils.isEmpty(receiverIds)) {
                    ErrorToast.show("请先选择送礼对象");
                    return;
                }
                if (giftCallback != null) {
                    giftCallback.onItemChanged(119, receiverIds, null, null);
                }
                break;
            // Tapping the panel background broadcasts CLOSE_NOTICE with index 10.
            case R.id.rel_gift_root:
                Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            case R.id.ll_gift_number:
                openNumberPicker();
                break;

            case R.id.btn_live_send_gift:
                // 如果是空投礼物，打开空投执行其他逻辑
                if (AirdropUtils.isAirdropGift(getCurrentGift())) {
                    if (giftCallback != null) {
                        giftCallback.onItemChecked(1015, null);
                    }
                    return;
                }
                // The airdrop test comes before this receiver test, so an airdrop gift needs no
                // receiver.
                if (StringUtils.isEmpty(receiverIds)) {
                    ErrorToast.show("请先选择送礼对象");
                    openMemberList();
                    return;
                }
                sendSelectedGift();
                break;
            case R.id.ll_live_recharge:
                CommonUtils.startRecharge(getActivity());
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (giftCallback != null) {
                    giftCallback.onItemChanged(125, receiverIds, null, null);
                }
                break;
            case R.id.iv_avatar:

                if (giftCallback != null) {
                    giftCallback.onItemChecked(1006, receiverIds);
                }
                break;
            case R.id.cl_users:
                openMemberList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        // The countdown starts full at 200, so onPause broadcasts no progress until a countdown
        // has ticked.
        countdown = 200;

        // Avatar images are rounded with a 180 dp radius and decoded as RGB_565; the default
        // header drawable shows while loading and on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(getActivity(), 180.0F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Registration uses getActivity(), which is attached by the time onCreate runs.
        registerGiftReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering so a second pass does not unregister it
        // again.
        if (giftSelectedReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftSelectedReceiver);
            giftSelectedReceiver = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.debugTag("GiftChatRoomFragment", "onDestroyView");
        // Tells the owner the view is gone; the rootView field itself is kept.
        if (destroyViewListener != null) {
            destroyViewListener.onViewDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Static tab type and normal page index go back to 0 so the next panel opens on the normal
        // tab's first page; item indices and the noble page index are left unchanged.
        GiftFragment.giftTabType = 0;
        GiftFragment.giftPageIndex = 0;
        AppLog.debugTag("GiftChatRoomFragment", "onDetach");
    }

    /**
     * value 被赠送礼物人 简单个人信息
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "EVENT_CODE_0089":
                // Replaces the receiver selection with the posted member list. Fields are cleared
                // first, so an empty list leaves no receiver and the label asks for a choice.
                // Example: six members give ids "a,b,c,d,e,f", four avatars and a label with 6; a
                // single member also sets nickname and avatar.
                if (event.getValue() instanceof List) {
                    // Events that arrive before onCreateView are dropped.
                    if (nicknameView == null || avatarAdapter == null) return;
                    final List<GiftUsersMember> list = (List<GiftUsersMember>) event.getValue();

                    nickname = "";
                    targetAvatar = "";
                    receiverIds = "";


                    displayedMembers.clear();
                    selectedMembers.clear();
                    if (ListUtil2.isEmpty(list)) {
                        avatarAdapter.notifyDataSetChanged();
                        nicknameView.setText("选择送礼对象");
                        return;
                    }
                    selectedMembers.addAll(list);
                    receiverIds = joinUserIds(list);
                    if (list.size() == 1) {
                        // 如果只有一个用户，直接显示用户的头像和昵称
                        GiftUsersMember user = list.get(0);
                        nickname = StringUtils.emptyIfNull(user.getNickname());
                        targetAvatar = StringUtils.emptyIfNull(user.getAvatar());
                        displayedMembers.add(user);
                    } else if (list.size() > 4) {
                        // 大于4个，只显示4个头像
                        List<GiftUsersMember> displayedUsers = list.subList(0, 4);
                        displayedMembers.addAll(displayedUsers);
                    } else {
                        displayedMembers.addAll(list);
                    }


                    // 设置receiver的昵称
                    if (list.size() > 1) {
                        nicknameView.setText("共" + list.size() + "人");
                    } else {
                        nicknameView.setText(nickname);
                    }

                    // 通知适配器头像数据已更改
                    avatarAdapter.notifyDataSetChanged();
                    // memberCallback gets code 20 with the new ids and nickname, and the countdown
                    // reset ends any multi-send in progress.
                    if (memberCallback != null) {
                        memberCallback.onItemChanged(20, receiverIds, nickname, null);
                    }
                    resetCountdown();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A countdown stopped mid-run, between 1 and 199, is broadcast as LIVE_GIFT_LINK_ANIMATION
        // progress; a full or finished one is not.
        if (countdown > 0 && countdown < 200) {
            Intent intent = new Intent(CallActionConstants.LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", countdown);
            ApplicationBase.instance.sendBroadcast(intent);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.e("Ryan", "GiftFragment_onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.debugTag("GiftChatRoomFragment", "onStop");
    }

    /**
     * Type 100 carries one FamilyMember from FamilyGiftMemberView, which becomes the only receiver
     * by id, nickname and avatar; unlike the event path it leaves displayedMembers and
     * selectedMembers as they are.
     */
    public VideoCallback familyMemberCallback = new VideoCallback() {
        @Override
        public void onCallback(int type, Object data) {
            if (100 == type) {
                familyMember = (FamilyMember) data;
                nickname = familyMember.getNickname();
                nicknameView.setText(nickname);
                targetAvatar = familyMember.getAvatar();
                receiverIds = familyMember.getUserid();
                if (memberCallback != null) {
                    memberCallback.onItemChanged(20, receiverIds, nickname, null);
                }
                resetCountdown();
            }
        }
    };

    /**
     * Handles LIVE_GIFT_SELECTED_UPDATE: stores the posted gift as selectedGift, null when the
     * extra is missing, returns to the single send button and applies the same quantity-selector
     * rule as paginateGifts.
     */
    public BroadcastReceiver giftSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (CallActionConstants.LIVE_GIFT_SELECTED_UPDATE.equals(action)) {
                AppLog.logDetail("GiftChatRoomFragment", "送礼物", "收到广播 ACTION_LIVE_GIFT_SELECTED_UPDATE ");
                notifyGiftPager();
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    showGiftButton();
                    final String animType = selectedGift.getAnim_type();
                    if ("0".equals(animType) || "1".equals(animType)) {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else if (StringUtils.toLong(selectedGift.getPrice()) > 100L) {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        giftNumberLayout.setVisibility(View.GONE);
                    }
                }
                resetCountIfUnaffordable();
                return;
            }

        }
    };

    /**
     * Joins member ids with commas. Example: ids a, b and c give "a,b,c"; one member gives its id
     * alone; an empty list gives an empty string.
     */
    public final String joinUserIds(List<GiftUsersMember> list) {
        String userId = "";
        int size = list.size();
        if (size > 1) {
            for (GiftUsersMember user : list) {
                userId += user.getUserid() + ",";
            }
            // 去掉末尾的逗号
            if (StringUtils.isNotEmpty(userId)) {
                userId = userId.substring(0, userId.length() - 1);
            }
        } else if (list.size() == 1) {
            GiftUsersMember user = list.get(0);
            userId = user.getUserid();
        }
        return userId;
    }

    public FamilyGiftMemberView getFamilyGiftMemberView() {
        return familyGiftMemberView;
    }

    /**
     * Enables only the dot at position; an out-of-range position leaves every dot unchanged.
     */
    public final void highlightDot(int position) {
        if (position >= 0 && position <= dotViews.length - 1) {
            dotViews[position].setEnabled(true);
            for (int i = 0; i < dotViews.length; i++) {
                if (i != position) {
                    dotViews[i].setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // On countdown end the label shows 0 and the panel returns to the single send button with
        // the tap total cleared.
        timeCountView.setText("0");
        resetCountdown();
    }


    // 被赠送礼物人的用户ID，多个用逗号分隔
    public String receiverIds = "";

    public void setReceiverIds(String receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Rereads goldBalance from the value CommonUtils saved; the coin label is not updated here.
     */
    public void refreshGoldBalance() {
        goldBalance = CommonUtils.getGoldCoinFloat();
    }

    public void setMultiClickCount(int multiClickCount) {
        this.multiClickCount = multiClickCount;
    }

    public void setDefaultGiftCount(String defaultGiftCount) {
        this.defaultGiftCount = defaultGiftCount;
    }

    public void setDestroyViewListener(DestroyViewListener listener) {
        destroyViewListener = listener;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // Builds a key such as "roomchat_88_7" for room 88 and user 7; it reads the login info, so
        // a logged-in user is needed.
        this.cacheKey = "roomchat" + "_" + this.roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    /**
     * Implemented by the owner to learn when onDestroyView runs.
     */
    public interface DestroyViewListener {
        void onViewDestroy();
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Lowers countdown by one per tick and holds it at zero once reached.
        if (countdown <= 0) {
            countdown = 0;
        } else {
            countdown--;
            timeCountView.setText("" + countdown);
        }
    }

    /**
     * Serializable value holder for a receiver's nickname, id and avatar and a gift id.
     */
    public static class GiftChatRoomParams implements Serializable {
        public String nickanme;
        public String userid;
        public String avatar;
        public String giftid;

        public String getNickanme() {
            return nickanme;
        }

        public void setNickanme(String nickanme) {
            this.nickanme = nickanme;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }
    }

    public void setMemberCallback(CheckListener memberCallback) {
        this.memberCallback = memberCallback;
    }

    /**
     * memberCallback hears receiver changes with code 20; giftCallback hears panel actions with
     * codes 117, 119, 125, 1006 and 1015.
     */
    public CheckListener memberCallback;
    public CheckListener giftCallback;

    public void setGiftCallback(CheckListener giftCallback) {
        this.giftCallback = giftCallback;
    }


    /**
     * 当前选中的礼物是否为盲盒礼物
     *
     * @return
     */
    public final boolean isChatRechargeMode() {
        // A null selectedGift is filled from the static indices here, so code after this call
        // works on that gift.
        if (selectedGift == null) {
            selectedGift = findGiftAtIndex();
        }
        return MessageUtils.isNormalGift(selectedGift);
    }

    /**
     * 送礼物前的检查，不满足直接拦截
     *
     * @return
     */
    public final boolean validateSendRules() {
        // Quantity above 1 is reset to 1 and blocked, a comma in receiverIds (several receivers)
        // is blocked, and send_self "0" blocks sending to the logged-in user's own id; each
        // refusal shows a toast.
        if (Integer.parseInt(giftCount) > 1) {
            giftCount = "1";
            giftNumberView.setText("1");
            ToastUtil2.showDefault("盲盒礼物单次只能送1个哦");
            return false;
        }
        if (StringUtils2.nullToEmpty(receiverIds).contains(",")) {
            ToastUtil2.showDefault("盲盒礼物单次只能送给一个人哦");
            return false;
        }

        if ("0".equals(StringUtils2.nullToEmpty(selectedGift.getSend_self()))
                && StringUtils2.nullToEmpty(receiverIds).equals(ApplicationBase.getUserInfo().getUserid())) {
            ToastUtil2.showDefault("幸运盲盒不能送自己哦");
            return false;
        }
        return true;
    }

    public final void sendMultiClickGifts() {
        // Nothing is queued without a gift, a non-zero running total or a receiver; otherwise
        // GiftSendManager gets the per-send quantity, the running total and the full member list.
        if (selectedGift != null && multiClickCount != 0 && !StringUtils.isEmpty(receiverIds)) {
            GiftSendManager.getInstance().addGiftSend(selectedGift, receiverIds, nickname, targetAvatar, giftCount, multiClickCount, false, selectedMembers);
            AppLog.logDetail("GiftChatRoomFragment", "送礼物", "multiClickGiftNum:" + multiClickCount + ",giftNum:" + giftCount);
        }
    }

    public final void sendGiftDirectly(Gift gift) {
        // 服务端直接赠送出去
        GiftSendManager.getInstance().addGiftSend(gift, receiverIds, nickname, "", "1", 1, true, selectedMembers);
    }
}
