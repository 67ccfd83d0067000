/*
 * Drives a circular combo button for sending gifts in chat. A tap sends one batch of multiClickNum
 * gifts, and a long press repeats batches of sendGiftNumber every sendGiftDelay milliseconds. A
 * ring progress bar is restarted on each send, and the combo ends when the ring's callback reports
 * position 118 with value 0. onSendGiftClick is the shared entry: it checks the cached coin
 * balance, adds to totalMultiGiftNum, deducts coins locally and then either calls the gift API
 * through sendGiftRequest for normal gifts or goes straight to sendMultiGift. Both send paths
 * branch on chatType: 1 starts SendGiftIntentService, and any other value posts a gift chat
 * message and broadcasts a LiveGift for the animation.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.AnimatorUtils;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.ChatFlags;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.GiftRequestTask;
import com.misadex.BaseDialog;
import com.misadex.BroadcastSender;
import com.misadex.GsonHolder;
import com.misadex.CommonUtils;
import com.misadex.GiftCostChecker;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.MessageUtils;
import com.misadex.StringUtils2;
import com.misadex.ErrorMessageUtils;
import com.misadex.ResourceUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleGiftMultiView extends FrameLayout implements View.OnClickListener {

    /**
     * Gift of the current combo. While it is null, taps return early in onSendGiftClick.
     * progressCallback clears it when the combo ends.
     */
    public Gift gift = null;
    /**
     * Count sent per batch. It is kept as a string and parsed wherever it is used in arithmetic.
     * During a long press it holds sendGiftNumber.
     */
    public String multiClickNum = "1";
    /**
     * Saves the tap count while a long press swaps multiClickNum to sendGiftNumber, and is copied
     * back when the press ends.
     */
    public String multiClickNumBack = "1";
    public UserInfo userInfo;
    /**
     * Chat target used as the message's to-user and inside roomChatId. It is set through
     * setmReceiverId.
     */
    public String receiverId;
    public String roomChatId;
    /**
     * A value of 1 routes sends through SendGiftIntentService. Any other value uses the chat
     * message plus animation broadcast path.
     */
    public int chatType;
    public GiftLongPressView longPressView;
    public ImageView giftImage;
    public TextView countText;
    public CircleTextProgressbar progressBar;

    /**
     * Running sum of gifts sent in the current combo. For example, three taps of "1" and then one
     * long-press batch of 2 give 5. It is reset to 0 when progressCallback ends the combo.
     */
    public int totalMultiGiftNum = 0;
    public String scene = "";

    /**
     * Created on the thread that constructs the view and bound to that thread's looper. It
     * schedules the long-press repeats.
     */
    public Handler handler = new Handler();
    public Runnable sendGiftRunnable;
    public GiftLongPressView.LongPressCallback onSendGiftPressListener;
    /**
     * True from the moment a gift API request starts until either of its callbacks runs. It blocks
     * overlapping normal-gift sends.
     */
    public boolean requesting;

    // 长按连送时每次发送的礼物个数
    public int sendGiftNumber = 2;
    // 长按连送的时间间隔（毫秒）
    public int sendGiftDelay = 1000;
    /**
     * True while a long press is held. The runnable checks it before each repeat, and a failed
     * balance check clears it to stop the chain.
     */
    public boolean longPressing;
    public Context context;
    /**
     * Keeps only one recharge dialog open at a time. It is cleared when the dialog's onSelect
     * fires.
     */
    public boolean rechargeDialogShown;

    public CircleGiftMultiView(@NonNull Context context) {
        this(context, null);
    }

    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The context is stored before initView because initView inflates
     * with it.
     */
    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public GiftLongPressView.LongPressCallback getOnSendGiftPressListener() {
        return onSendGiftPressListener;
    }

    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }

    public final void initView() {
        // Inflates with this FrameLayout as parent, so the views found below are children of this
        // view.
        View rootView = inflate(context, R.layout.circle_gift_multi_view, this);
        longPressView = rootView.findViewById(R.id.fl_live_gift_right_down);
        giftImage = rootView.findViewById(R.id.img_gift);
        countText = rootView.findViewById(R.id.tv_x);

        // The ring is given a 20000 ms time span and hooked to progressCallback, which ends the
        // combo.
        progressBar = rootView.findViewById(R.id.layout_gift_intouch);
        progressBar.setVisiableType(1);
        progressBar.setCallBack(progressCallback);
        progressBar.setTimeMillis(20000);
        progressBar.setProgressLineWidth(8);
        progressBar.setOutLineWidth(8);
        progressBar.setOutLineColor(ResourceUtils.getColor(R.color.translucent_white_40));
        progressBar.setProgressColor(ResourceUtils.getColor(R.color.live_right_gift_process));

        // Server config overrides the defaults of 2 gifts every 1000 ms. A value of 0 for either
        // one disables repeated sending in onLongPress.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null
                && ApplicationBase.getAfterBean().getSend_gift_conf().chat != null) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getTime();
            AppLog.debugTag("CircleGiftMultiView", "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }

        // Each run sends one batch and posts itself again. Holding for 3.5 s with the 1000 ms
        // default sends batches at 1, 2 and 3 s. The chain stops when longPressing is false or
        // removeCallbacks drops the pending post.
        sendGiftRunnable = new Runnable() {
            @Override
            public void run() {
                AppLog.logDetail("CircleGiftMultiView", "送礼物", "run 长按触发： sendGift-" + longPressing + "，" + sendGiftDelay + "毫秒之后发送礼物一次，一次发礼物" + sendGiftNumber + "个");
                if (longPressing) {
                    AppLog.logDetail("CircleGiftMultiView", "送礼物", "multiClickNumBack:" + multiClickNumBack + ",multiClickNum:" + multiClickNum);

                    if (countText != null) {
                        countText.setText("x" + sendGiftNumber);
                    }

                    // Passing true keeps the "too frequent" toast quiet while holding. If the
                    // balance check clears longPressing, the repost below still happens, but that
                    // next run does nothing.
                    onSendGiftClick(true);

                    handler.postDelayed(sendGiftRunnable, sendGiftDelay);
                }
            }
        };

        longPressView.setLongPressListener(new GiftLongPressView.LongPressListener() {
            @Override
            public void onLongPress() {
                AppLog.logDetail("CircleGiftMultiView", "送礼物", "长按送礼物开始");

                // The outside callback is notified before the zero-config check, so it hears
                // onLongPress even when repeats are disabled.
                if (onSendGiftPressListener != null) {
                    onSendGiftPressListener.onLongPress();
                }

                longPressing = true;

                if (sendGiftNumber == 0 || sendGiftDelay == 0) {
                    longPressing = false;
                    return;
                }


                // Swaps in the batch size so the balance check, coin deduction and send all use
                // sendGiftNumber until the press ends.
                multiClickNumBack = multiClickNum;
                multiClickNum = String.valueOf(sendGiftNumber);

                // The first batch goes out only after one full delay, not at the moment the press
                // is recognized.
                handler.postDelayed(sendGiftRunnable, sendGiftDelay);
            }

            @Override
            public void onPressCanceled() {
                AppLog.logDetail("CircleGiftMultiView", "送礼物", "长按送礼物结束");

                longPressing = false;
                // Drops any pending repeat so no batch is sent after the finger lifts.
                handler.removeCallbacks(sendGiftRunnable);

                // Restores the tap count saved in onLongPress.
                multiClickNum = multiClickNumBack;

                AppLog.debugTag("CircleGiftMultiView", "单击送的礼物个数:" + multiClickNum);
                if (countText != null) {
                    countText.setText("x" + multiClickNum);
                }
            }

            @Override
            public void onClick() {
                onSendGiftClick(false);
                AppLog.logDetail("CircleGiftMultiView", "送礼物", "连击送礼物");
            }
        });
    }

    /**
     * Only onItemChanged with position 118 and value 0 acts. It hides the button, tells the
     * outside callback the press is canceled, lets the active chat restore its head box, resets
     * the ring, and clears gift and totalMultiGiftNum. Any other position or value is ignored.
     */
    public CheckListener progressCallback = new CheckListener() {
        @Override
        public void onItemChecked(int position, Object o) {

        }

        @Override
        public void onItemChanged(int position, Object o, Object secondObj, Object thirdObj) {
            if (position == 118 && ((int) o) == 0) {
                if (longPressView != null) {
                    longPressView.setVisibility(View.GONE);
                    if (onSendGiftPressListener != null) {
                        onSendGiftPressListener.onPressCanceled();
                    }
                    // The active chat is a static reference and is null when no chat screen is
                    // registered. In that case only this view is reset.
                    NewChatActivity newChatActivity = NewChatBaseActivity.activeChat;
                    if (newChatActivity != null) {
                        newChatActivity.onLinkGiftFinished();
                        NewChatBaseActivity.activeChat.restoreHeadBox();
                    }
                }
                if (progressBar != null) {
                    progressBar.reset();
                }
                // With gift cleared, later taps are ignored until a new gift is set through
                // setmGift or sendMultiGift.
                gift = null;
                totalMultiGiftNum = 0;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    public void loadGiftImage() {
        // Does nothing until both the gift and the image view exist.
        if (gift != null && giftImage != null) {
            ImageLoader.getInstance().displayImage(gift.getImage(), giftImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
        }
    }

    /**
     * Deducts price times count from the cached balance and writes the result to both preferences
     * and the in-memory user. For example, balance 100, price "2.5" and count "2" give 95.0.
     * Integer.parseInt throws NumberFormatException if the count is not an integer.
     */
    public void reduceGoldCoin() {
        float goldRemains = CommonUtils.getGoldCoinFloat() - StringUtils.parseFloat(gift.getPrice()) * Integer.parseInt(multiClickNum);

        CommonUtils.saveGoldCoin("" + goldRemains);
        ApplicationBase.getUserInfo().setGold("" + goldRemains);

        AppLog.logDetail("CircleGiftMultiView", "送礼物", "reduceGoldCoin 更新金币操作 goldRemains:" + goldRemains);
    }

    /**
     * Returns silently when the gift, the receiver or the network is missing, and refuses a second
     * call while one is pending. On success the returned gift, with its blind box image blanked,
     * goes to sendGift, which picks the path by chatType.
     */
    public final void sendGiftRequest(boolean isLongPressing) {
        if (gift == null) {
            return;
        }

        if (userInfo == null) {
            return;
        }
        // The id is read from userInfo, not from the receiverId field.
        String receiverId = userInfo.getUserid();
        if (StringUtils2.isEmpty(receiverId)) {
            return;
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            if (getContext() instanceof Activity) {
                ToastHelper.getInstance().showToast((Activity) getContext(), "网络不可用");
            } else {
                ToastUtil2.showDefault("网络不可用");
            }
            return;
        }

        if (requesting) {
            // Only taps get the toast, so long-press repeats are skipped quietly.
            if (!isLongPressing) {
                ToastUtil2.showDefault("操作频繁，请稍后再试");
            }
            return;
        }

        // Set before the asynchronous call. Both callbacks clear it, so an error still unblocks
        // later sends.
        requesting = true;
        String userId = userInfo.getUserid();
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(gift.getId(), new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult giftResult) {
                requesting = false;
                if (giftResult.data != null) {
                    giftResult.data.setBlind_box_image("");
                    sendGift(giftResult.data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                requesting = false;
                if (error != null) {
                    try {
                        // The error text is built from the error code and the server message. An
                        // empty result shows no toast, and an exception here is reported instead
                        // of escaping the callback.
                        String errorMessage = ErrorMessageUtils.getErrorMessage(getContext(), String.valueOf(error.getErrorCode()), error.getErrorMsg(), true);
                        if (StringUtils2.isNotEmpty(errorMessage)) {
                            ToastUtil2.showDefault(errorMessage);
                        }
                    } catch (Exception e) {
                        BuglyHelper.reportException("错误消息解析异常:" + e.toString());
                    }
                }
            }
        });
        builder.setUserId(userId);
        builder.setGiftId("user");
        builder.build().execute(new String[0]);
    }

    /**
     * 送一个礼物
     */
    public final void sendGift(Gift gift) {
        if (gift == null || userInfo == null || StringUtils.isEmpty(userInfo.getUserid())) {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
            return;
        }

        AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");
        // For chatType 1, indexFrom is set to 1 on the gift before it is packed into the service
        // intent together with the receiver and multiClickNum.
        if (chatType == 1) {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
            if (context != null) {

                gift.setIndexFrom(1);
                context.startService(new Intent(context, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", userInfo.getUserid())
                        .putExtra("mBlog_id", "")
                        .putExtra("gift_number", multiClickNum)
                );
                broadcastIntimateGift(gift, multiClickNum);
            }
        } else {
            // Other chat types report a giftCount of "1", while giftNum carries multiClickNum. The
            // receiver's nickname is stored in the gift's desc so sendGiftMessage can label the
            // message.
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
            LiveGift liveGift = new LiveGift();
            liveGift.setId(gift.getId());
            liveGift.setImage(gift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            liveGift.setGiftCount("1");
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(gift.getName());
            liveGift.setMulti(gift.getMulti());
            liveGift.setAnim_type(gift.getAnim_type());
            liveGift.setGiftNum(multiClickNum);
            liveGift.setGiftReceiverId(userInfo.getUserid());
            liveGift.setGiftReceiver(userInfo.getNickname());
            gift.setDesc(userInfo.getNickname());
            sendGiftMessage(gift);
            broadcastLiveGift(liveGift);
        }
    }

    /**
     * 亲密印记礼物，发送广播通知
     */
    public void broadcastIntimateGift(Gift gift, String multiClickNum) {
        // Only gifts whose comefrom is intimate_imprint are broadcast. indexFrom is fixed at 1,
        // and the scene set through setScene goes along with the gift.
        if (gift != null && "intimate_imprint".equals(gift.getComefrom())) {
            Intent intent = new Intent(BroadcastActions.ACTION_INTIMATE_GIFT);
            intent.putExtra("gift", gift);
            intent.putExtra("multiClickNum", multiClickNum);
            intent.putExtra("indexFrom", 1);
            intent.putExtra("giftScene", scene);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    public void broadcastLiveGift(LiveGift liveGift) {
        // Carries the LiveGift as an extra for the receiver that plays the animation.
        Intent intent = new Intent(BroadcastActions.LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public void setGoldRemains(int coin) {
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
    }

    public void setMultiClickNum(String multiClickNum) {
        this.multiClickNum = multiClickNum;
    }

    public void setOnSendGiftPressListener(GiftLongPressView.LongPressCallback onSendGiftPressListener) {
        this.onSendGiftPressListener = onSendGiftPressListener;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTotalMultiGiftNum(int totalMultiGiftNum) {
        this.totalMultiGiftNum = totalMultiGiftNum;
    }

    /** A new send begins: any pending long-press batch is dropped. */
    public void release() {
        longPressing = false;
        if (handler != null && sendGiftRunnable != null) {
            handler.removeCallbacks(sendGiftRunnable);
        }
    }

    public void setmGift(Gift gift) {
        this.gift = gift;

    }

    public void setmReceiverId(String receiverId) {
        this.receiverId = receiverId;
        // For example, receiver "42" and own id "7" give roomchat_42_7. This reads the login info,
        // so a logged-in user is needed.
        this.roomChatId = "roomchat_" + receiverId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setmUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds a gift chat message whose body is JSON holding the serialized gift, a Forward array
     * with the receiver id, giftNum and an empty Type. It sends the message to roomChatId and then
     * broadcasts it locally. Receiver id "8000" is skipped, an empty receiverId field shows a
     * failure toast, and a JSON or number error ends the method with nothing sent.
     */
    public void sendGiftMessage(Gift currGift) {
        if (userInfo == null) {
            return;
        }
        try {
            String myUserid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (StringUtils.isNotEmpty(userInfo.getUserid())) {
                if (userInfo.getUserid().equals("8000")) {
                    return;
                }
                ChatMessage chatMessage = new ChatMessage();
                String giftJson = GsonHolder.gson.toJson(currGift);
                JSONObject jsObject = new JSONObject();
                JSONObject giftJsobejct = new JSONObject(giftJson);
                jsObject.put("gift", giftJsobejct);
                // The id is wrapped in brackets and parsed as a JSON array, so a numeric id
                // becomes a one-number array.
                String mid = "[" + userInfo.getUserid() + "]";
                JSONArray forward = new JSONArray(mid);
                jsObject.put("Forward", forward);
                jsObject.put("giftNum", StringUtils.toNumber(multiClickNum));
                jsObject.put("Type", "");

                chatMessage.setBody(jsObject.toString());
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the own user id followed by the current milliseconds.
                chatMessage.setMsgID(myUserid + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(myUserid);
                chatMessage.setToUserid(receiverId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // fileLength carries the combo's running total here, not a file size.
                chatMessage.setFileLength(totalMultiGiftNum);

                if (!StringUtils.isEmpty(receiverId)) {
                    ChatFlags.sendMessageByType("gift", ChatFlags.buildMessageParams(chatMessage, "", "", null, null, null, null), roomChatId + "");

                    // The receiver label is set after sendMessageByType has been called, before
                    // the local broadcast.
                    chatMessage.setGiftReceiver(currGift.getDesc());
                    BroadcastSender.sendChatMessage(chatMessage);
                } else {
                    ErrorToast.show("送礼失败");
                    return;
                }
            }
        } catch (NumberFormatException n) {
        } catch (JSONException j) {
        }
    }

    /**
     * Works like sendGift, but it passes key_from_scene "1" to the service and uses the running
     * total as the animation's giftCount. When type is 0 and the gift is a multi gift, it also
     * becomes the combo gift and the ring opens unless GiftFragment is showing. onSendGiftClick
     * passes 1, so that branch is skipped there.
     */
    public void sendMultiGift(int type, Gift currGift) {
        AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  index:" + type);
        if (currGift == null || userInfo == null || StringUtils.isEmpty(userInfo.getUserid())) {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
            return;
        }

        AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");

        if (type == 0 && currGift != null && StringUtils.isNotEmpty(currGift.getMulti()) && "1".equals(currGift.getMulti())) {
            gift = currGift;
            if (!GiftFragment.isShowing) {
                showLinkGift(100);
            }
        }

        if (chatType == 1) {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
            context.startService(new Intent(context, SendGiftIntentService.class)
                    .putExtra("gift", currGift)
                    .putExtra("userId", userInfo.getUserid())
                    .putExtra("mBlog_id", "")
                    .putExtra("key_from_scene", "1")
                    .putExtra("gift_number", multiClickNum));
            broadcastIntimateGift(currGift, multiClickNum);
        } else {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
            LiveGift liveGift = new LiveGift();
            liveGift.setId(currGift.getId());
            liveGift.setImage(currGift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            liveGift.setGiftCount("" + totalMultiGiftNum);
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(currGift.getName());
            liveGift.setMulti(currGift.getMulti());
            liveGift.setAnim_type(currGift.getAnim_type());
            liveGift.setGiftNum(multiClickNum);
            liveGift.setGiftReceiverId(userInfo.getUserid());
            liveGift.setGiftReceiver(userInfo.getNickname());
            currGift.setDesc(userInfo.getNickname());
            sendGiftMessage(currGift);
            broadcastLiveGift(liveGift);
        }
    }


    /**
     * Returns true when nothing was sent: no gift, a pending normal-gift request, too few coins,
     * or a failed free-time cost check. It returns false after a send. The balance is checked
     * first, the total is counted, coins are deducted locally, and only then is the request or
     * direct send started, so the next repeat already sees the reduced balance.
     */
    public boolean onSendGiftClick(boolean isLongPressing) {
        if (gift == null) {
            AppLog.logDetail("CircleGiftMultiView", "送礼物", "礼物为空，连击个啥？");
            return true;
        }
        if (requesting && MessageUtils.isNormalGift(gift)) {
            if (!isLongPressing) {
                ToastUtil2.showDefault("操作频繁，请稍后再试");
            }
            return true;
        }
        float goldRemains = CommonUtils.getGoldCoinFloat();
        // For example, price "10" and count "2" need 20 coins. A balance of 15 stops the long
        // press and opens at most one recharge dialog.
        if (goldRemains <= 0 || goldRemains < StringUtils.parseFloat(gift.getPrice()) * StringUtils.parseInt(multiClickNum)) {
            longPressing = false;
            if (!rechargeDialogShown) {
                rechargeDialogShown = true;
                showGiftDialog("");
            }
            return true;
        }
        totalMultiGiftNum = totalMultiGiftNum + StringUtils.parseInt(multiClickNum);
        // The extra cost check applies only when the server config use_free_time is "1", and it
        // receives the balance as a string.
        if ("1".equals(ApplicationBase.getAfterBean().getUse_free_time())) {
            if (GiftCostChecker.getInstance().checkInsufficientBalance(context, gift, multiClickNum, goldRemains + "")) {
                return true;
            }
        }

        reduceGoldCoin();

        boolean isNormalGift = MessageUtils.isNormalGift(gift);
        if (isNormalGift) {
            sendGiftRequest(isLongPressing);
        } else {
            sendMultiGift(1, gift);
        }

        // Restarting the ring on each send keeps the combo open while sends continue.
        if (progressBar != null) {
            progressBar.restart();
        }
        pulseView(countText);

        return false;
    }

    /** Opens a new combo: the combo button shows with a full ring (same as showLinkGift(100)). */
    public void startMultiClick() {
        showLinkGift(100);
    }

    /**
     * Only gifts whose multi is "1" open the combo. A process of 100 restarts the ring. Any other
     * value sets the progress to half of it in integer math and starts the ring; for example, 50
     * gives 25 and 99 gives 49.
     */
    public void showLinkGift(int process) {
        AppLog.logDetail("CircleGiftMultiView", "送礼物", "showLinkGift process:" + process);
        if (gift != null && StringUtils.isNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
            if (progressBar != null) {
                if (process == 100) {
                    progressBar.restart();
                } else {
                    progressBar.setProgress(process * 100 / 200);
                    progressBar.start();
                }
            }

            if (longPressView != null) {
                longPressView.setVisibility(View.VISIBLE);
                // Hides the active chat's head views and shows its head box while the combo button
                // is visible. progressCallback reverses this through restoreHeadBox.
                NewChatActivity newChatActivity = NewChatBaseActivity.activeChat;
                if (newChatActivity != null) {
                    newChatActivity.oldImgHead.setVisibility(View.GONE);
                    NewChatBaseActivity.activeChat.flImgHeadBox.setVisibility(View.GONE);
                    NewChatBaseActivity.activeChat.imgHeadBox.setVisibility(View.VISIBLE);
                }
            }


            if (giftImage != null) {
                ImageLoader.getInstance().displayImage(gift.getImage(), giftImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
            }

            if (countText != null) {
                countText.setText("x" + multiClickNum);
            }
        }
    }

    /**
     * The recharge dialog is shown only for a FragmentActivity context. A call screen first gets
     * its state field set to 1. rechargeDialogShown is cleared in the dialog's onSelect.
     */
    public final void showGiftDialog(String blind) {

        if (context instanceof FragmentActivity) {
            if (context instanceof RTCStreamingActivity) {
                ((RTCStreamingActivity) context).callStatus = 1;
            } else if (context instanceof VideoChatActivity) {
                ((VideoChatActivity) context).callState = 1;
            } else if (context instanceof AudioChatActivity) {
                ((AudioChatActivity) context).callStage = 1;
            }

            CommonUtils.showRechargeDialogWithCallback((FragmentActivity) context, "", new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int item) {
                    rechargeDialogShown = false;
                }

                @Override
                public void onConfirm(int chatType, Object obj) {

                }
            });
        }
    }

    /**
     * Bounces the count text to 1.8 times its scale after each send. A null view is skipped.
     */
    public final void pulseView(TextView textView) {
        if (textView != null) {
            AnimatorUtils.createBounceScale(textView, 1.8f).start();
        }
    }
}
