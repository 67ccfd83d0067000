/*
 * Shows a full-screen red packet popup that starts on a closed packet with a spinning open button
 * and switches to a result panel once a claim finishes. onCreate reads the packet and the mode
 * flags from the launching Intent. Tapping the button starts a 3D spin loop and, 250 ms later,
 * requestRedPacket sends the claim through one of two background tasks. doAfterAscTask hands the
 * server's JSON to parseResponse, which updates the packet and calls updateView with a numbered
 * state. A broadcast receiver brings back the share outcome, and onDestroy clears the static
 * instance, the popup flag and the pending auto-close.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.RedButtonBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.more.entity.CashWithDrawalData;
import com.obdario.more.view.kt.CashWithDrawalActivity;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.CircleDisplayer;
import com.misadex.ActivityOrientationHelper;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.StringRequestTask4;
import com.misadex.JsonUtil;
import com.misadex.TimeCounter;
import com.misadex.ConfigSaver;
import com.misadex.AccostRepository;
import com.misadex.LocaleTextProvider;
import com.misadex.StatisticsUtil;
import com.misadex.StatisticsManager;
import com.misadex.HttpPostTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * The AdapterView.OnItemClickListener callback is left empty; AsyncTaskCallback is how request
 * results come back, through doAfterAscTask.
 */
public class SystemRedPacketShowActyivity extends FragmentActivity implements AdapterView.OnItemClickListener, AsyncTaskCallback {

    /**
     * Comes from the "redPacket" Intent extra; parseResponse later writes the server's content,
     * gold number, packet type and money sum back into it, and the share and state 5 paths read
     * the gold number from it.
     */
    private LiveRedPacket redPacket = null;

    private ImageView resultAvatarImage;
    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView resultNicknameText;
    private ImageView closeButton;
    private ImageView resultCloseButton;

    private LinearLayout totalLayout;

    private LinearLayout openingLayout;

    private LinearLayout openingContainer;

    private TextView introLabel;
    private TextView resultIntroLabel;
    private TextView moneyNumText;
    private TextView moneyUnitText;
    private TextView moneyButton;
    private TextView detailButton;
    private TextView introText;

    private ImageView openImage;
    private LinearLayout resultContainer;

    /**
     * Set when the open image is tapped and cleared in doAfterAscTask, so a second tap cannot
     * start another spin or request before a reply arrives.
     */
    private boolean isOpening;
    /**
     * Becomes true only when a non-empty reply with sign 100 arrives; the spin loop checks it to
     * stop, and nothing in this class sets it back to false.
     */
    private boolean resultReceived;

    /**
     * Holds the last "errno" from the server; the value "100" turns the money button into a retry
     * and makes the next request send "1" as its second parameter.
     */
    private String errorCode = "";

    private String shareRoomId = "";

    private String goldNum = "";

    private String packetsType = "";
    private String fromType = "";

    /**
     * Filled from "moneysum"; in mode 1 a blank value or any of "0", "0.0" or "0.00" picks the
     * fallback share text instead of the gold amount.
     */
    private String moneySum = "";

    /**
     * Stays null until a reply carries a "unit" key; showMoneyUnit only replaces the unit text
     * when this is non-empty.
     */
    private String moneyUnit;

    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions resultAvatarOptions = null;

    private RelativeLayout resultLayout;

    private Button shareButton;

    /**
     * Picks the request path: 1 uses StringRequestTask4 with the user id, 2 sends no request and
     * shows the result after a timer, and any other value posts through HttpPostTask with sign
     * 100.
     */
    private int apiIndex = 0;
    /**
     * 1 means the popup opens on a result screen rather than on the closed packet (see onCreate).
     */
    private int showIndex = 0;
    /**
     * Read by updateView state 5, where 1 shows the cash result and any other value shows the
     * failure text; it starts from the "shareReslut" extra and is replaced by the receiver.
     */
    private int shareResult = 0;

    /**
     * Points at the running popup from onCreate until onDestroy.
     */
    public static SystemRedPacketShowActyivity activeInstance = null;
    /**
     * Set to 1 when the share screen is launched from the money button.
     */
    public static int shareState = 0;
    /**
     * Listens for the share-result broadcast so the popup can switch to state 5 after the share
     * screen closes.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (CallActionConstants.SHOW_SHARE_RESULT_NOTICE.equals(intent.getAction())) {
                intent.getIntExtra("index", 0);
                // The default of -1 differs from 1, so a broadcast without this extra is shown as
                // a failed share.
                int reslut = intent.getIntExtra("reslut", -1);
                shareResult = reslut;
                updateView(5, "");
            }
        }
    };

    /**
     * Used only to turn the "button" field of the reply into a RedButtonBean.
     */
    Gson gson = new Gson();
    /**
     * Posted with a 3 s delay after a plain result so the popup closes itself; onDestroy removes
     * it.
     */
    private Runnable  finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate; setRequestedOrientation below skips requests when the same
        // helper says to ignore them.
        ActivityOrientationHelper.fixOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_red_show);
        activeInstance = this;
        // Marks a popup of type 3 as open; onDestroy sets it back to 0.
        ContentFragment.currentPopupType = 3;
        redPacket = (LiveRedPacket) getIntent().getSerializableExtra("redPacket");
        shareRoomId = getIntent().getStringExtra("share_roomid");

        apiIndex = getIntent().getIntExtra("apiIndex", 0);
        showIndex = getIntent().getIntExtra("showindex", 0);
        shareResult = getIntent().getIntExtra("shareReslut", 0);
        // Both option sets crop the avatar into a circle at RGB_565 with memory and disk caching;
        // the null checks keep them from being rebuilt.
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }

        if (resultAvatarOptions == null) {
            resultAvatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }

        resultLayout = (RelativeLayout) findViewById(R.id.rel_red_result);
        shareButton = findViewById(R.id.btn_share);
        totalLayout = (LinearLayout) findViewById(R.id.layout_live_red_total);
        openingLayout = (LinearLayout) findViewById(R.id.layout_live_red_get_opening);
        resultContainer = (LinearLayout) findViewById(R.id.layout_live_red_get_result);
        openImage = (ImageView) findViewById(R.id.img_red_open);

        totalLayout.setOnClickListener(clickListener);
        openImage.setOnClickListener(clickListener);
        openingContainer = (LinearLayout) findViewById(R.id.ll_opening);
        moneyNumText = (TextView) findViewById(R.id.tv_red_nums);
        moneyUnitText = (TextView) findViewById(R.id.tv_red_nums_money);
        introText = (TextView) findViewById(R.id.tv_red_nums_intro);
        moneyButton = (TextView) findViewById(R.id.tv_live_red_money_button);
        detailButton = (TextView) findViewById(R.id.tv_live_red_detail);
        introLabel = (TextView) findViewById(R.id.live_red_intro);
        resultIntroLabel = (TextView) findViewById(R.id.live_red_intro_result);
        nicknameText = (TextView) findViewById(R.id.live_red_nickname);
        nicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());

        resultNicknameText = (TextView) findViewById(R.id.live_red_nickname_result);
        resultNicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());
        closeButton = (ImageView) findViewById(R.id.live_red_close);
        resultCloseButton = (ImageView) findViewById(R.id.live_red_close_result);
        receiveButtonText = (TextView) findViewById(R.id.btn_red_receive);
        avatarImage = (ImageView) findViewById(R.id.live_red_header);
        avatarImage.setVisibility(View.GONE);
        resultAvatarImage = (ImageView) findViewById(R.id.live_red_header_result);
        resultAvatarImage.setVisibility(View.GONE);
        closeButton.setOnClickListener(clickListener);
        resultCloseButton.setOnClickListener(clickListener);

        // The receive button is looked up by id and guarded, so a layout without it still works
        // for the other buttons.
        if(receiveButtonText != null){
            receiveButtonText.setOnClickListener(clickListener);
        }
        detailButton.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);

        if(apiIndex == 1){
            detailButton.setVisibility(View.GONE);
        }
        if (redPacket != null) {
            if(StringUtils.isNotEmpty(redPacket.getAvatar())){
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), avatarImage, avatarOptions);
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), resultAvatarImage, resultAvatarOptions);
            }
            if(StringUtils.isNotEmpty(redPacket.getNickname())){
                nicknameText.setText(redPacket.getNickname());
                resultNicknameText.setText(redPacket.getNickname());
            }

            if(StringUtils.isNotEmpty(redPacket.getContent())){
                introLabel.setText(redPacket.getContent());
                resultIntroLabel.setText(redPacket.getContent());
            }

            // Start screen: with showIndex 1, mode 2 sets up the closed packet and starts the
            // spin, then the timer below moves it to state 5; any other mode goes straight to the
            // share result. Without showIndex 1 the closed packet is shown.
            if(showIndex == 1){
                if(apiIndex == 2){
                    updateView(0, redPacket.getContent());
                    startRotate3d(0, 0, 0);
                }else{
                    updateView(5, redPacket.getContent());
                }
            }else{
                updateView(0, redPacket.getContent());
            }

            // Mode 2 sends no request; this 2000 ms timer (1000 ms ticks, which are ignored)
            // reveals the cash result in state 5 when it finishes.
            if(apiIndex == 2){
                countDownTimer = new TimeCounter(2000, 1000);
                countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {

                    @Override
                    public void onTick2(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        updateView(5, redPacket.getContent());
                    }
                });
                countDownTimer.start();
            }
        }

        // The receiver stays registered for the whole lifetime of the popup and is removed only in
        // onDestroy.
        registerShareReceiver();
        // The packet's scene type is sent as the event value, or an empty string when there is no
        // packet.
        StatisticsManager.getInstance().onEvent("pop_taskred_show", redPacket!=null?redPacket.getScene_type() + "" : "");
    }

    /**
     * Dispatches every button by view id; the share button gets its own listener in parseResponse.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int i = view.getId();
            // The first spin call has duration 0, so its end handler at once starts the 400 ms
            // full turns; the request is posted 250 ms later, after the spin has begun.
            if (i == R.id.img_red_open) {
                if (!isOpening) {
                    isOpening = true;
                    startRotate3d(0, 0, 0);
                    openImage.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            requestRedPacket();
                        }
                    }, 250);
                    StatisticsManager.getInstance().onEvent("pop_taskred_click_open", redPacket!=null?String.valueOf(redPacket.getScene_type()):"");

                }

            } else if (i == R.id.live_red_close || i == R.id.live_red_close_result) {
                // Both close icons finish the popup, but only the one on the closed packet is
                // counted as a close event.
                if (i == R.id.live_red_close) {
                    StatisticsManager.getInstance().onEvent("pop_taskred_click_close", redPacket!=null?String.valueOf(redPacket.getScene_type()):"");
                }
                finish();

            } else if (i == R.id.tv_live_red_detail) {
                AppLogs.logError("===========查看红包手气===========");
                // Broadcasts a close notice with index 4 and leaves this popup open.
                Intent actionIntent = new Intent(CallActionConstants.CLOSE_NOTICE);
                actionIntent.putExtra("index", 4);
                ApplicationBase.instance.sendBroadcast(actionIntent);

            } else if (i == R.id.btn_red_receive) {
                // When the packet carries cash reward info with an id, the withdrawal screen gets
                // that data object; the popup finishes in either case.
                if (redPacket != null && redPacket.getCash_reward_info() != null && StringUtils2.isNotEmpty(redPacket.getCash_reward_info().getCash_reward_id())) {
                    Intent intent = new Intent(SystemRedPacketShowActyivity.this, CashWithDrawalActivity.class);
                    intent.putExtra("KEY_CASHWITHDRAWALDATA", redPacket.getCash_reward_info());
                    startActivity(intent);
                }
                finish();


            } else if (i == R.id.tv_live_red_money_button) {
                // Retry path: only in mode 0 after errno "100" does this go back to the closed
                // packet and request again, with "1" as the second request parameter; otherwise
                // the button opens sharing.
                if (apiIndex == 0 && StringUtils.isNotEmpty(errorCode) && "100".equals(errorCode)) {
                    updateView(0, "");
                    startRotate3d(0, 0, 0);
                    requestRedPacket();
                } else {
                    Intent shareIntent = new Intent(SystemRedPacketShowActyivity.this, LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");

                    if (apiIndex == 1){
                        // In mode 1 the gold amount and grabbed text are shared only when a money
                        // sum was won; for example a money sum of "0.00" gives only the fixed
                        // invite text.
                        if(!StringUtils.isEmpty(moneySum) && !"0".equals(moneySum) && !"0.0".equals(moneySum) && !"0.00".equals(moneySum)){
                            shareEntity.setObj1(redPacket.getGoldnum());
                            shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());

                        }else{
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        }
                    }else{
                        shareEntity.setObj1(redPacket.getGoldnum());
                        shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());
                    }
                    // Before the share screen opens, the gold number is stored under
                    // "_share_nums"; state 5 reads it back to show the amount after a successful
                    // share.
                    shareState = 1;
                    PrefsUtils.putString("_share_nums", redPacket.getGoldnum());
                    shareIntent.putExtra("from", 3);
                    shareIntent.putExtra("shareEntity", shareEntity);
                    shareIntent.putExtra("share_roomid", shareRoomId);
                    startActivity(shareIntent);
                    StatisticsUtil.reportEvent(87);
                }
            }
        }
    };


    /**
     * Builds a Rotate3dAnimation around the center of the open image: index 0 gives a 0 ms run and
     * any other index gives a 400 ms run with an accelerating interpolator. Each end starts a new
     * 0 to 360 degree turn until resultReceived is true, which makes the spin loop until a reply
     * arrives.
     */
    private void startRotate3d(final int index, float fromDegrees, float toDegrees) {
        final float centerX = openImage.getWidth() / (float) 2.0;
        final float centerY = openImage.getHeight() / (float) 2.0;
        /** 构建3D旋转动画对象 **/
        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0.0f, true);
        /** 设置动画的持续时间 **/
        rotate3dAnimation.setDuration(index ==0 ? 0 : (long) 400);
        /** 设置动画结束之后保持结束时的状态 **/
        rotate3dAnimation.setFillAfter(true);
        /** 设置动画的插入器 **/
        rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
        /** 设置动画的监听器，可以监听动画的开始，重复和结束 **/
        rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!resultReceived) {
                    startRotate3d(1, 0, 360);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationStart(Animation animation) {


            }
        });
        rotate3dAnimation.start();

        // Once a result is in, a later call hides the open image instead of spinning it, for
        // example on the retry path, because resultReceived is still true.
        if (!resultReceived) {
            openImage.setVisibility(View.VISIBLE);
            openImage.startAnimation(rotate3dAnimation);
        } else {
            openImage.setVisibility(View.GONE);
        }

    }

    /**
     * May be null if the layout lacks this id; parseResponse writes to it directly.
     */
    private TextView receiveButtonText;
    /**
     * Created only in mode 2; it is not cancelled in onDestroy.
     */
    private TimeCounter countDownTimer;

    /**
     * Parses a claim reply of the form {errno, content, data}. An unparseable body, an empty errno
     * or a non-zero errno leads to state 4. errno "0" applies the data and shows state 1 or 2,
     * then either schedules the auto-close or fills the cash withdrawal panel. Empty input returns
     * with no change to the screen.
     */
    private void parseResponse(String content) {
        boolean isShowResult = true;
        try {
            if(!StringUtils.isNotEmpty(content)){
                return;
            }

            JSONObject resultObj = JsonUtil.parseJsonObject(content, false);
            if (resultObj == null) {
                updateView(4, "");
                return;
            }

            // Stored in the field, so "100" here enables the retry on the money button and the "1"
            // flag in the next request.
            errorCode = resultObj.optString("errno");
            String infoDesp = resultObj.optString("content");
            JSONObject dataObj = resultObj.optJSONObject("data");

            if (StringUtils.isNotEmpty(errorCode)) {
                if (!"0".equals(errorCode)) {

                    // For errno "100" the packet's own text or the default greeting is shown; for
                    // any other error the server's "content" message is shown.
                    if ("100".equals(errorCode)) {
                        updateView(4, getDisplayContent());
                        return;
                    }

                    updateView(4, infoDesp);
                    return;
                }

                if (dataObj != null) {
                    // This is set before getDisplayContent runs, so an empty "content" in data
                    // makes the result fall back to the default greeting.
                    redPacket.setContent(dataObj.optString("content"));
                    goldNum = dataObj.optString("goldnum");
                    fromType = dataObj.optString("fromtp");
                    packetsType = dataObj.optString("packetstp");
                    if (dataObj.has("unit")) {
                        moneyUnit = dataObj.optString("unit");
                    }
                    String receiveText = dataObj.optString("receive_btn_text");
                    if (StringUtils.isNotEmpty(receiveText)) {
                        receiveButtonText.setText(receiveText);
                    }
                    if (StringUtils.isNotEmpty(goldNum)) {
                        moneyNumText.setText(goldNum);
                        redPacket.setGoldnum(goldNum);
                        // Adds the won amount to the locally saved coin count; for example a saved
                        // count of 120 and goldnum "30" saves "150". The server refresh at the end
                        // of the method follows.
                        CommonUtils.saveGoldCoin((CommonUtils.getGoldCount() + StringUtils.toInt(goldNum)) + "");
                    }

                    if (StringUtils.isNotEmpty(packetsType)) {
                        redPacket.setPacketstype(packetsType);
                    }
                    // getString sits in its own try so a bad money sum is only logged and the rest
                    // of the reply is still applied.
                    if (dataObj.has("moneysum")) {
                        try {
                            moneySum = dataObj.getString("moneysum");
                        } catch (Exception e) {
                            AppLogs.logError("===moneysum===" + e.getMessage());
                        }
                        if (StringUtils.isNotEmpty(moneySum)) {
                            redPacket.setMoneysum(moneySum);
                        }
                    }
                    String infoContent = getDisplayContent();
                    // Packet type "1" shows "元" and state 2; any other type shows state 1. Both
                    // states call showMoneyUnit, so a server "unit" replaces "元".
                    if ("1".equals(packetsType)) {
                        moneyUnitText.setText("元");
                        updateView(2, infoContent);
                    } else {
                        updateView(1, infoContent);
                    }
                    if (StringUtils.isNotEmpty(packetsType)) {
                        if ("1".equals(packetsType)) {
                            // For type "1" packets, a non-empty detail id is saved under
                            // "pkdtlid".
                            String packetsid = dataObj.optString("pkdtlid");
                            if (StringUtils.isNotEmpty(packetsid)) {
                                PrefsUtils.putString("pkdtlid", packetsid);
                            }
                        }

                    }
                    // A non-empty "packetstime" is broadcast together with the packet's user id.
                    if (dataObj.has("packetstime")) {
                        String packetstime = dataObj.getString("packetstime");
                        if (!StringUtils.isEmpty(packetstime)) {
                            Intent actionIntent = new Intent(CallActionConstants.INVITE_RED_PAPER_PACKETS_TIME);
                            actionIntent.putExtra("packetstime", packetstime);
                            actionIntent.putExtra("userid", redPacket.getUserid());
                            ApplicationBase.instance.sendBroadcast(actionIntent);
                        }
                    }

                    // A "button" object with a title turns the result panel into a link layout:
                    // the panel is set to 374 dp high, the money button and intro are hidden, and
                    // the share button shows the title and opens the bean's url when tapped.
                    // Otherwise the share button is hidden.
                    if (dataObj.has("button")) {
                        String button = dataObj.getString("button");
                        RedButtonBean buttonBean = gson.fromJson(button, RedButtonBean.class);
                        if (buttonBean != null && !TextUtils.isEmpty(buttonBean.getTitle())) {
                            ViewGroup.LayoutParams buttonLaoyoutParams = resultLayout.getLayoutParams();
                            buttonLaoyoutParams.height = DeviceUtils2.dip2px(SystemRedPacketShowActyivity.this, 374f);
                            resultLayout.setLayoutParams(buttonLaoyoutParams);
                            moneyButton.setVisibility(View.GONE);
                            introText.setVisibility(View.GONE);
                            shareButton.setVisibility(View.VISIBLE);
                            shareButton.setText(buttonBean.getTitle());
                            shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(buttonBean.getUrl())) {
                                        ConfigSaver.openUrl(buttonBean.getUrl(), SystemRedPacketShowActyivity.this);
                                    }
                                }
                            });
                        } else {
                            shareButton.setVisibility(View.GONE);
                        }
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            } else {
                // A reply without errno is treated as a failure and shows the server's message.
                updateView(4, infoDesp);
                return;
            }

            // Reached only after errno "0". Cash reward info with an id switches to the withdrawal
            // panel with the reward's texts, money, unit and a visible close icon, and turns off
            // the auto-close.
            if (redPacket != null && redPacket.getCash_reward_info() != null && StringUtils2.isNotEmpty(redPacket.getCash_reward_info().getCash_reward_id())) {
                isShowResult = false;
                CashWithDrawalData data = redPacket.getCash_reward_info();
                receiveButtonText.setText(StringUtils2.nullToEmpty(data.getButton_text()));//文案
                introText.setText(StringUtils2.nullToEmpty(data.getBottom_text())); //底部提示语言
                resultNicknameText.setText(StringUtils2.nullToEmpty(data.getContent()));
                moneyNumText.setText(StringUtils2.nullToEmpty(data.getMoney()));
                moneyUnitText.setText(StringUtils2.nullToEmpty(data.getUnit()));
                resultCloseButton.setVisibility(View.VISIBLE);
            }
            // Plain results close themselves 3000 ms later through finishRunnable.
            if (isShowResult) {
                resultCloseButton.postDelayed(finishRunnable, 3000);
            }
            // A JSONException anywhere above, such as from getString, skips this and every
            // remaining step, including the auto-close.
            CommonUtils.playGetGoldSound(packetsType);
            CommonUtils.updateGoldCoinFromServer();
        } catch (JSONException e) {
            //ignore
        }

    }

    /**
     * Does nothing when there is no packet or in mode 2; the replies come back to doAfterAscTask.
     */
    private void requestRedPacket() {
        if (redPacket != null) {
            if (apiIndex == 1) {
                new StringRequestTask4(this).executeTask(new String[]{!StringUtils.isNullOrEmpty(redPacket.getUserid()) ? redPacket.getUserid() : ""});
            } else if(apiIndex ==2){

            }else{
                // Sends three strings in order: the packet id (or ""), "1" when retrying after
                // errno "100" (or ""), and the scene type.
                new HttpPostTask(this, 100).executeTask(new String[]{StringUtils.isNotEmpty(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "", (StringUtils.isNotEmpty(errorCode) && "100".equals(errorCode)) ? "1" : "", redPacket.getScene_type() +""});
            }
        }
    }

    /**
     * Called once from onCreate; a second call would register the same receiver again.
     */
    public void registerShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.SHOW_SHARE_RESULT_NOTICE);
        registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * Returns the packet's content when it is non-empty, otherwise a fixed greeting.
     */
    private String getDisplayContent() {
        if (redPacket != null && StringUtils.isNotEmpty(redPacket.getContent())) {
            return redPacket.getContent();
        } else {
            return "恭喜发财,大吉大利";
        }
    }


    /**
     * Switches the panels by state: 0 shows the closed packet, 1 a gold result, 2 a cash result, 4
     * an error or empty result with the amount hidden, and 5 the share outcome. Any other value
     * only runs the shared steps at the end.
     */
    private void updateView(int state, String content) {
        if (state == 4) {
            resultContainer.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
            }
            moneyButton.setText("10金币再抢");
            hideMoneyButton();
            moneyNumText.setVisibility(View.INVISIBLE);
            moneyUnitText.setVisibility(View.INVISIBLE);
        } else if (state == 5) {
            resultContainer.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);

            // In mode 2 the amount comes from the packet's gold number and is always shown as a
            // success; in other modes shareResult picks success with the amount stored under
            // "_share_nums", or a failure with the amount hidden.
            if (apiIndex == 2){
                resultIntroLabel.setText("恭喜您成功领取现金红包");
                introText.setText("现金可提现，邀请的人越多金额越大哦！");
                String goldnum = redPacket.getGoldnum();
                if (StringUtils.isNotEmpty(goldnum)) {
                    moneyNumText.setText(goldnum);
                    moneyNumText.setVisibility(View.VISIBLE);
                }
                moneyUnitText.setText("元");
                showMoneyUnit();
                resultIntroLabel.setVisibility(View.GONE);
                introText.setVisibility(View.VISIBLE);
                if(shareResult == 1) {
                    hideMoneyButton();
                }else{
                    hideMoneyButton();
                }
            }else if(shareResult == 1){
                resultIntroLabel.setText("恭喜您成功领取现金红包");
                introText.setText("现金可提现，邀请的人越多金额越大哦！");
                String fxNums = PrefsUtils.getString("_share_nums", "");
                if (StringUtils.isNotEmpty(fxNums)) {
                    moneyNumText.setText(fxNums);
                    moneyNumText.setVisibility(View.VISIBLE);
                }
                moneyUnitText.setText("元");
                showMoneyUnit();
                resultIntroLabel.setVisibility(View.GONE);
                introText.setVisibility(View.VISIBLE);
                hideMoneyButton();
            }else {
                resultIntroLabel.setText("现金红包领取失败");
                introText.setText("只有分享成功才能拿到现金红包哦！");
                moneyNumText.setVisibility(View.INVISIBLE);
                moneyUnitText.setVisibility(View.INVISIBLE);
                resultIntroLabel.setVisibility(View.GONE);
                introText.setVisibility(View.VISIBLE);
                hideMoneyButton();
            }


        } else if (state == 2) {//分享
            resultContainer.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
            }
            moneyButton.setText("分享并领取");
            hideMoneyButton();
            moneyNumText.setVisibility(View.VISIBLE);
            showMoneyUnit();

        } else if (state == 1) {
            resultContainer.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            introText.setText(!StringUtils.isEmpty(content)? content : "");
            moneyNumText.setVisibility(View.VISIBLE);
            showMoneyUnit();
            hideMoneyButton();
        } else if (state == 0) {
            openingLayout.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        }

        // Both branches hide the detail button, so it ends hidden on every state.
        if (!StringUtils.isEmpty(fromType) && !"1".equals(fromType)) {
            detailButton.setVisibility(View.GONE);
        }else {
            detailButton.setVisibility(View.GONE);
        }

        // For states other than 5, non-empty content is copied into both intro labels and they are
        // removed from layout; empty content makes them invisible while keeping their space.
        if (state != 5) {
            if (StringUtils.isNotEmpty(content)) {
                introLabel.setText(content);
                introLabel.setVisibility(View.GONE);
                resultIntroLabel.setText(content);
                resultIntroLabel.setVisibility(View.GONE);
            } else {
                introLabel.setVisibility(View.INVISIBLE);
                resultIntroLabel.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Every state that shows a result goes through this, so the money button is hidden whenever
     * the result panel is up.
     */
    private void hideMoneyButton() {
        moneyButton.setVisibility(View.GONE);
    }

    /**
     * The view is always made visible, but its text is replaced only when the server sent a unit.
     */
    private void showMoneyUnit() {
        if (StringUtils2.isNotEmpty(moneyUnit)) {
            moneyUnitText.setText(moneyUnit);
        }
        moneyUnitText.setVisibility(View.VISIBLE);
    }

    /**
     * Only sign 100 is handled. A non-empty reply stops the spin loop and is parsed, while an
     * empty one leaves the spin running. isOpening is cleared for every sign, so the button can be
     * tapped again.
     */
    @Override
    public void doAfterAscTask(int requestSign, Map<String, Object> result) {
        switch (requestSign) {
            case 100:
                String resultStr = (String) result.get("resultStr");
                AppLogs.e("Alex", "sys_resultStr===" + resultStr);
                if (StringUtils.isNotEmpty(resultStr)) {
                    resultReceived = true;
                    parseResponse(resultStr);
                }
                break;

            default:
                break;
        }

        isOpening = false;
    }

    /**
     * Requests are dropped when ActivityOrientationHelper says this activity should ignore
     * orientation, which pairs with the fixOrientation call in onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (ActivityOrientationHelper.shouldIgnoreOrientation(this))
            return;
        else
            super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Required by AdapterView.OnItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Undoes what onCreate set up: the popup flag goes back to 0, the static instance is cleared
     * and any pending auto-close is removed so finish is not called after destruction.
     */
    public void onDestroy() {
        super.onDestroy();
        ContentFragment.currentPopupType = 0;
        // Nulling the receiver after unregistering keeps a second pass from unregistering it again
        // or sending the chat event twice.
        if (shareReceiver != null) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_016", redPacket));
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
        resultCloseButton.removeCallbacks(finishRunnable);
        activeInstance = null;
    }

    /**
     * Empty, so the back key does not dismiss the popup; it closes only through its buttons or the
     * auto-close.
     */
    @Override
    public void onBackPressed() {
    }

}
