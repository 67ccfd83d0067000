/*
 * Shows a red-packet popup with two faces: an opening face with a spinning open button, and a
 * result face showing the amount, unit, messages and a share/retry button. onCreate reads the
 * arguments, marks ContentFragment.dialogState as busy and registers a receiver for share results.
 * onCreateView binds the views and chooses the first face through updateStatus. Tapping open
 * starts the spin and, 250 ms later, requestPacketData; for operation 100, doAfterAscTask passes
 * the reply to parsePacketResponse. That method maps errno to a face, updates the shared
 * LiveRedPacket, sends it on EventBus2 and posts closeRunnable to fire 3 s later. The
 * packetResolved and requesting flags tie the spin loop and the request together.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.CircleDisplayer;
import com.misadex.CallActionConstants;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.StringRequestTask4;
import com.misadex.JsonUtil;
import com.misadex.TimeCounter;
import com.misadex.AccostRepository;
import com.misadex.HttpPostTask;
import com.misadex.LocaleTextProvider;
import com.misadex.StatisticsUtil;
import com.misadex.StatisticsManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

public class LiveRedPacketShowFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncTaskCallback2 {

    /**
     * Taken from the "fromNewchat" argument; when true the detail link is always hidden, and
     * closing also dismisses the active chat's red-packet dialog.
     */
    private boolean fromNewChat;
    /**
     * Deserialized from the "redPacket" argument and changed in place by parsePacketResponse and
     * the mark* methods, which then send this same object on EventBus2.
     */
    private LiveRedPacket redPacket = null;
    /**
     * Listens only for SHOW_SHARE_RESULT_NOTICE, stores the share outcome and redraws the
     * share-result face (status 5).
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && getActivity() != null) {
                if (BroadcastActions.SHOW_SHARE_RESULT_NOTICE.equals(intent.getAction())) {
                    int chatIndex = intent.getIntExtra("index", 0);
                    // The key is spelled "reslut" and must match the sender; the default of -1
                    // makes a missing extra show the failure text in status 5, because only 1
                    // counts as success.
                    int shareResult = intent.getIntExtra("reslut", -1);
                    LiveRedPacketShowFragment.this.shareResult = shareResult;
                    updateStatus(5, "");
                }
            }
        }
    };
    /**
     * Last errno from the server; while it is "100", the money button becomes a retry action and
     * the request's second parameter becomes "1".
     */
    private String errno = "";
    //开始领取按钮
    public ImageView openButton;
    private String shareRoomId = "";
    private String goldNum = "";
    private String packetsType = "";
    private String fromType = "";
    /**
     * Filled only when the reply data has a "unit" key; while null, showMoneyUnit keeps the text
     * the unit view already has.
     */
    private String unit;
    private LinearLayout layout_live_red_open_result_total;
    private LinearLayout layout_live_red_get_opening;
    private LinearLayout layout_live_red_get_result;
    private TextView nicknameText;
    private TextView resultNicknameText;
    private TextView goldNumText;
    private TextView moneyUnitText;
    private TextView introText;
    private TextView moneyButton;
    private TextView detailText;
    private TextView introLabel;
    private TextView expireText;
    private TextView resultIntroText;
    private TextView receiveButton;
    private ImageView closeButton;
    private ImageView resultCloseButton;
    private ImageView headerImage;
    private ImageView resultHeaderImage;
    private TimeCounter countDownTimer;

    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions resultAvatarOptions = null;
    /**
     * Picks the request path: 1 uses StringRequestTask4, 2 sends no request and switches to the
     * share-result face after a 2000 ms counter, and any other value uses HttpPostTask with
     * operation 100.
     */
    private int apiIndex = 0;
    /**
     * 1 opens the popup straight into a result face; the value is also sent in the close broadcast
     * as "showindex".
     */
    private int showIndex = 0;
    /**
     * 1 means the share succeeded; set from the "shareReslut" argument and later from the result
     * receiver.
     */
    private int shareResult = 0;
    /**
     * This class only ever sets it, to 1, when it starts the share screen.
     */
    public static int redShareState = 0; // 分享状态
    /**
     * Blocks repeated open taps while a request is pending; cleared in doAfterAscTask.
     */
    private boolean requesting;
    /**
     * Set once a reply arrives, which stops the endless spin loop in playOpenRotation; reset to
     * false on retry.
     */
    private boolean packetResolved;
    /**
     * Holds the reply's "moneysum"; with apiIndex 1 it chooses between the "grabbed" share text
     * and the fixed invitation text.
     */
    private String moneySum = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the popup as showing while this fragment lives; onDestroy puts it back to 0.
        ContentFragment.dialogState = 3;
        Bundle bundle = getArguments();

        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        fromNewChat = bundle.getBoolean("fromNewchat");
        redPacket = (LiveRedPacket) bundle.getSerializable("redPacket");
        // The default keeps the empty string when no room id is passed.
        shareRoomId = bundle.getString("share_roomid", shareRoomId);
        apiIndex = bundle.getInt("apiIndex", 0);
        showIndex = bundle.getInt("showindex", 0);
        shareResult = bundle.getInt("shareReslut", 0);
        // Both avatars use the same circular, memory- and disk-cached options, built once per
        // instance.
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }

        if (resultAvatarOptions == null) {
            resultAvatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // Registers only when an activity is attached; onDestroy unregisters under the same
        // condition.
        registerResultReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_show, container, false);
        // The two inner containers get the listener but match no case, so a tap on them does
        // nothing and is not passed on to the outer layout_live_red_total, whose tap closes the
        // popup.
        view.findViewById(R.id.rel_red_result).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_opening).setOnClickListener(clickListener);
        layout_live_red_open_result_total = view.findViewById(R.id.layout_live_red_total);
        layout_live_red_get_opening = view.findViewById(R.id.layout_live_red_get_opening);
        layout_live_red_get_result = view.findViewById(R.id.layout_live_red_get_result);
        openButton = view.findViewById(R.id.img_red_open);
        layout_live_red_open_result_total.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        goldNumText = view.findViewById(R.id.tv_red_nums);
        moneyUnitText = view.findViewById(R.id.tv_red_nums_money);
        introText = view.findViewById(R.id.tv_red_nums_intro);
        moneyButton = view.findViewById(R.id.tv_live_red_money_button);
        detailText = view.findViewById(R.id.tv_live_red_detail);
        introLabel = view.findViewById(R.id.live_red_intro);
        expireText = view.findViewById(R.id.live_red_expire);
        resultIntroText = view.findViewById(R.id.live_red_intro_result);

        nicknameText = view.findViewById(R.id.live_red_nickname);
        // Shows the default nickname until the packet supplies one below.
        nicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());
        resultNicknameText = view.findViewById(R.id.live_red_nickname_result);
        resultNicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());
        closeButton = view.findViewById(R.id.live_red_close);
        resultCloseButton = view.findViewById(R.id.live_red_close_result);
        receiveButton = view.findViewById(R.id.btn_red_receive);
        headerImage = view.findViewById(R.id.live_red_header);
        resultHeaderImage = view.findViewById(R.id.live_red_header_result);
        closeButton.setOnClickListener(clickListener);
        resultCloseButton.setOnClickListener(clickListener);

        // The receive button is checked for null before its listener is attached.
        if (receiveButton != null) {
            receiveButton.setOnClickListener(clickListener);
        }
        detailText.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);


        // updateStatus, called just below, sets the detail link's visibility again from fromType,
        // and fromNewChat hides it at the end of that method.
        if (apiIndex == 1) {
            detailText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImage, avatarOptions);
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), resultHeaderImage, resultAvatarOptions);
        }
        if (StringUtils.isNotEmpty(redPacket.getNickname())) {
            nicknameText.setText(redPacket.getNickname());
            resultNicknameText.setText(redPacket.getNickname());
        }
        if (StringUtils.isNotEmpty(redPacket.getContent())) {
            introLabel.setText(redPacket.getContent());
            resultIntroText.setText(redPacket.getContent());
        }

        // First face: showIndex 1 with apiIndex 2 gives the opening face with the spin started;
        // showIndex 1 with any other apiIndex gives the share-result face; any other showIndex
        // gives the opening face.
        if (showIndex == 1) {
            if (apiIndex == 2) {
                updateStatus(0, redPacket.getContent());
                // Runs before layout, so the button's width and height are still 0 and the pivot
                // is (0,0); the zero-length first pass then chains into the 360° loop.
                playOpenRotation(0, 0, 0);
            } else {
                updateStatus(5, redPacket.getContent());
            }
        } else {
            updateStatus(0, redPacket.getContent());
        }

        // With apiIndex 2 there is no server call; when the counter finishes after 2000 ms, the
        // share-result face replaces the opening face.
        if (apiIndex == 2) {
            countDownTimer = new TimeCounter(2000, 1000);
            countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
                @Override
                public void onTick2(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    updateStatus(5, redPacket.getContent());
                }
            });
            countDownTimer.start();
        }

        if (fromNewChat) {
            detailText.setVisibility(View.GONE);
        }
        // The packet's stored status overrides the first face: 0 shows the success face only for
        // the sender and only with a description, 1 shows it whenever a description exists, and 2
        // keeps the opening face but hides the open button and shows the description as expiry
        // text.
        if (redPacket != null) {
            switch (redPacket.getStatus()) {
                case 0:
                    // nullToEmpty keeps equals from failing when no user is logged in; a null
                    // fromUserid then simply never matches.
                    if (StringUtils.nullToEmpty(AppConfig.getInstance().getLoginUserId()).equals(redPacket.getFromUserid()) && !StringUtils.isEmpty(redPacket.getStatusDesc())) {
                        updateStatus(1, redPacket.getStatusDesc());
                    }
                    break;
                case 1:
                    if (!StringUtils.isEmpty(redPacket.getStatusDesc())) {
                        updateStatus(1, redPacket.getStatusDesc());
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmpty(redPacket.getStatusDesc())) {
                        layout_live_red_get_result.setVisibility(View.GONE);
                        layout_live_red_get_opening.setVisibility(View.VISIBLE);
                        openButton.setVisibility(View.GONE);
                        introLabel.setVisibility(View.GONE);
                        expireText.setVisibility(View.VISIBLE);
                        expireText.setText(redPacket.getStatusDesc());
                    }
                    break;
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private Handler handler = new Handler();

    /**
     * 播放开启红包动画
     */
    private void playOpenRotation(int mRotateMode, float mRotateFrom, float mRotateTo) {
        // The 3D rotation pivots on the button's centre; for example, a 120×80 button pivots at
        // (60, 40).
        final float centerX = openButton.getWidth() / 2.0f;
        final float centerY = openButton.getHeight() / 2.0f;
        //旋转
        float rotateFrom = mRotateFrom;
        float rotateTo = mRotateTo;


        int duration = 400;

        // Mode 0 is an instant pass that only starts the loop: its end starts mode 1 (0°→360° over
        // 400 ms), whose end starts another, until packetResolved is true.
        if (mRotateMode == 0) {
            duration = 0;
        }

        final Rotate3dAnimation rotation = new Rotate3dAnimation(rotateFrom, rotateTo, centerX, centerY, 0.0f, true);
        rotation.setDuration(duration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // Restarting from onAnimationEnd is what keeps the spin going while the request is
        // pending.
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!packetResolved) {
                    playOpenRotation(1, 0.0f, 360f);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotation.start();

        // Once the packet is resolved the button is hidden instead of animated, which ends the
        // loop.
        if (!packetResolved) {
            openButton.setVisibility(View.VISIBLE);
            openButton.startAnimation(rotation);
        } else {
            openButton.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭红包窗口
     */
    private void sendCloseBroadcast() {
        // apiIndex 2 sends APP_SHOW_CLOSE_NOTICE with only index 9; every other value sends
        // CLOSE_NOTICE with index 9 plus showindex, and for chat popups also dismisses the active
        // chat's dialog.
        if (apiIndex != 2) {
            Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
            intent.putExtra("index", 9);
            intent.putExtra("showindex", showIndex);
            ApplicationBase.instance.sendBroadcast(intent);
            if (fromNewChat) {
                NewChatActivity activity = NewChatBaseActivity.activeChat;
                if (activity != null) {
                    activity.dismissRedPacketDialog();
                }
            }
        } else {
            Intent intent = new Intent(BroadcastActions.APP_SHOW_CLOSE_NOTICE);
            intent.putExtra("index", 9);
            ApplicationBase.instance.sendBroadcast(intent);
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three close ids share one path; only the top-right close button is reported to
            // statistics.
            switch (v.getId()) {
                case R.id.live_red_close: // 关闭按钮
                case R.id.btn_red_receive:
                case R.id.live_red_close_result: // 结果页面关闭按钮
                    AppLogs.logError("======apiIndex====" + apiIndex + "  isShowing=" + ContentFragment.isShowing);
                    if (v.getId() == R.id.live_red_close) {
                        StatisticsManager.getInstance().trackEvent("pop_taskred_click_close", redPacket != null ? redPacket.getScene_type() + "" : "");
                    }
                    sendCloseBroadcast();
                    break;
                // Tapping the backdrop outside the packet closes the popup.
                case R.id.layout_live_red_total:
                    //点击非红包部分，关闭弹窗
                    sendCloseBroadcast();
                    break;
                // The requesting flag turns double taps into no-ops; the spin starts at once and
                // the request runs 250 ms later, posted on the button.
                case R.id.img_red_open://开始打开红包
                    if (!requesting) {
                        requesting = true;
                        playOpenRotation(0, 0, 0);
                        openButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //请求接口
                                requestPacketData();
                            }
                        }, 250);
                        StatisticsManager.getInstance().trackEvent("pop_taskred_click_open", redPacket != null ? redPacket.getScene_type() + "" : "");
                    }
                    break;
                // Asks the host, through CLOSE_NOTICE with index 4 and the packet, to show the
                // detail view, and cancels the pending auto-close so it does not fire afterwards.
                case R.id.tv_live_red_detail://查看红包手气
                    AppLogs.logError("===========查看红包手气===========");
                    Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                    intent.putExtra("index", 4);
                    if (redPacket != null) {
                        intent.putExtra("data", redPacket);
                    }
                    ApplicationBase.instance.sendBroadcast(intent);
                    if (fromNewChat) {
                        NewChatActivity activity = NewChatBaseActivity.activeChat;
                        if (activity != null) {
                            activity.dismissRedPacketDialog();
                        }
                    }
                    handler.removeCallbacks(closeRunnable);
                    break;
                case R.id.tv_live_red_money_button:
                    // Retry path: after errno "100" with apiIndex 0, this cancels the auto-close,
                    // clears packetResolved so the spin can loop again, and returns to the opening
                    // face; because errno is still "100", the new request sends "1" as its second
                    // parameter.
                    if(apiIndex == 0 && StringUtils.isNotEmpty(errno) && "100".equals(errno)){
                        handler.removeCallbacks(closeRunnable);
                        packetResolved = false;
                        updateStatus(0, "");
                        playOpenRotation(0, 0, 0);
                        requestPacketData();
                        break;
                    }
                    Intent shareIntent = new Intent(getActivity(), LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");
                    // For apiIndex 1 a zero-like moneySum ("", "0", "0.0" or "0.00") gives the
                    // fixed invitation text with no amount; for example, "0.00" takes the else
                    // branch and obj1 stays unset.
                    if (apiIndex == 1) {
                        if (!StringUtils.isEmpty(moneySum) && !"0".equals(moneySum) && !"0.0".equals(moneySum) && !"0.00".equals(moneySum)) {
                            shareEntity.setObj1(redPacket.getGoldnum());
                            shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());
                        } else {
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        }
                    } else {
                        shareEntity.setObj1(redPacket.getGoldnum());
                        shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());
                    }
                    // Saves the amount under "_share_nums" so that status 5 can show it after a
                    // successful share when apiIndex is not 2.
                    redShareState = 1;
                    PrefsUtils.putString("_share_nums", redPacket.getGoldnum());
                    shareIntent.putExtra("from", 3);
                    shareIntent.putExtra("shareEntity", shareEntity);
                    shareIntent.putExtra("share_roomid", shareRoomId);
                    startActivity(shareIntent);
                    StatisticsUtil.trackButtonEvent(87);//红包窗口分享按钮
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posted on handler 3 s after any server reply; the detail and retry actions remove it.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            sendCloseBroadcast();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dialog marker set in onCreate.
        ContentFragment.dialogState = 0;
        // Nulling the field after unregistering means a second onDestroy skips this step.
        if (resultReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }

        if (resultCloseButton != null) {
            resultCloseButton.removeCallbacks(closeRunnable);
        }
    }

    /**
     * Sends the request for the current apiIndex: 2 sends nothing, 1 sends the packet's user id
     * (blank becomes ""), and every other value sends a POST (operation 100, with extraParam)
     * carrying the packet id or "", the retry flag and the scene type as text.
     */
    private void requestPacketData() {
        if (redPacket == null) {
            return;
        }
        if (apiIndex != 2) {
            if (apiIndex == 1) {
                String userId = redPacket.getUserid();
                if (StringUtils.isBlank(redPacket.getUserid())) {
                    userId = "";
                }
                StringRequestTask4 requestTask = new StringRequestTask4(this);
                requestTask.executeTask(new String[]{userId});
            } else {
                HttpPostTask httpPostTask = new HttpPostTask(this, 100, extraParam);
                httpPostTask.executeTask(new String[]{
                        StringUtils.isNotEmpty(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "",
                        StringUtils.isNotEmpty(errno) && "100".equals(errno) ? "1" : "",
                        redPacket.getScene_type() + ""});
            }
        }
    }

    /**
     * An empty reply returns without changing the face; the caller has already set packetResolved,
     * so the spin stops at its next end.
     */
    protected void parsePacketResponse(String response) {
        AppLogs.e("Jordan", "str===" + response);

        if (!StringUtils.isNotEmpty(response))
            return;
        try {
            JSONObject jsonObject = JsonUtil.parseJsonObject(response, false);
            // JSON that cannot be parsed shows the failure face with no message.
            if (jsonObject == null) {
                updateStatus(3, "");
                return;
            }
            errno = jsonObject.optString("errno");
            String content = jsonObject.optString("content");
            JSONObject dataObject = jsonObject.optJSONObject("data");

            // A reply without errno counts as a failure and shows the top-level content.
            if (!StringUtils.isNotEmpty(errno)) {
                updateStatus(3, content);
                return;
            }

            // Non-zero errno: "100" marks the packet expired with the packet's own message, "107"
            // marks it received but shows the failure face with the reply text, "109" marks it
            // empty and sets fromType "0" so the detail link appears, "200" only marks it
            // received, and any other code marks it expired; every branch then schedules the close
            // 3 s later.
            if (!"0".equals(errno)) {
                if("100".equals(errno)) {
                    markExpired();
                    updateStatus(4, getResultMessage());
                }else if("107".equals(errno)) {
                    markReceived(content);
                    updateStatus(3, content);
                }else if("109".equals(errno)) {
                    markEmpty();
                    fromType = "0";
                    updateStatus(3, content);
                }else if("200".equals(errno)) {
                    markReceived(content);
                }else {
                    markExpired();
                    updateStatus(3, content);
                }
                handler.postDelayed(closeRunnable, 3000);
                return;
            }
            // Success path. Fields are updated only when present, so a missing key leaves the
            // earlier packet value unchanged.
            if (dataObject != null) {
                goldNum = dataObject.optString("goldnum");
                // fromType decides the detail link in updateStatus: it is shown for any non-empty
                // value except "1".
                fromType = dataObject.optString("fromtp");
                packetsType = dataObject.optString("packetstp");
                if (dataObject.has("unit")) {
                    unit = dataObject.optString("unit");
                }

                // The server may relabel the receive button; without the key the layout text
                // stays.
                String receiveBtnText = dataObject.optString("receive_btn_text");
                if (StringUtils.isNotEmpty(receiveBtnText)){
                    receiveButton.setText(receiveBtnText);
                }
                //领取红包后刷新本地数据
                if (StringUtils.isNotEmpty(goldNum)) {
                    redPacket.setGoldnum(goldNum);
                    goldNumText.setText(goldNum);
                }
                if (StringUtils.isNotEmpty(packetsType)) {
                    redPacket.setPacketstype(packetsType);
                }
                //领取红包成功
                if (dataObject.has("moneysum")) {
                    // getString sits in its own try block, so a bad moneysum only logs the error
                    // and keeps the previous moneySum.
                    try {
                        moneySum = dataObject.getString("moneysum");
                    } catch (Exception e) {
                        AppLogs.logError("===moneysum===" + e.getMessage());
                    }
                    if (StringUtils.isNotEmpty(moneySum))
                        redPacket.setMoneysum(moneySum);
                }

                // The content inside data replaces the top-level one for the success face and for
                // markReceived.
                content = dataObject.optString("content");
                // packetstp "1" is the cash case: the unit is first set to 元 and status 2 keeps
                // the share button; showMoneyUnit replaces 元 when the reply also sent "unit". Any
                // other type uses status 1, which hides the share button.
                if ("1".equals(packetsType)) {
                    moneyUnitText.setText("元");
                    updateStatus(2, content);
                } else {
                    updateStatus(1, content);
                }

                //保存红包pkdtlid记录
                if (StringUtils.isNotEmpty(packetsType) && "1".equals(packetsType)) {
                    String pkdtlid = dataObject.optString("pkdtlid");
                    if (StringUtils.isNotEmpty(pkdtlid)) {
                        PrefsUtils.putString("pkdtlid", pkdtlid);
                    }
                }

                //广播红包时间
                if (dataObject.has("packetstime")) {
                    // A JSONException thrown here goes to the outer catch, which skips the
                    // markReceived, sound, coin refresh and auto-close steps below.
                    String packetsTime = dataObject.getString("packetstime");
                    if (!StringUtils.isEmpty(packetsTime)) {
                        Intent intent = new Intent(BroadcastActions.INVITE_RED_PAPER_PACKETS_TIME);
                        intent.putExtra("packetstime", packetsTime);
                        intent.putExtra("userid", redPacket.getUserid());
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            }

            // Reached even when data is absent; in that case packetsType may still be empty when
            // it is passed to the sound call.
            markReceived(content);
            CommonUtils.playGetGoldSound(packetsType);
            CommonUtils.updateGoldCoinFromServer();

            handler.postDelayed(closeRunnable, 3000);

        } catch (JSONException e) {
            AppLogs.e("Jordan", "error===" + e.getLocalizedMessage());
        }

    }

    /**
     * Status 2 is the expired code that onCreateView later turns into the expiry text; the event
     * carries this same packet object.
     */
    private void markExpired() {
        if (redPacket != null) {
            redPacket.setStatus(2);
            redPacket.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
            //重置红包状态
            EventBus2.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", redPacket));
        }
    }

    /**
     * Status 1 means received; an empty description is replaced by the default text before it is
     * stored.
     */
    private void markReceived(String statusDesc){
        if (redPacket != null) {
            redPacket.setStatus(1);
            if (StringUtils.isEmpty(statusDesc)) {
                statusDesc = "已存入账户，可以去心动美女啦~";
            }
            redPacket.setStatusDesc(statusDesc);
            //重置红包状态
            EventBus2.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", redPacket));
        }
    }

    /**
     * Status 3 matches no case in onCreateView, so reopening such a packet shows the plain opening
     * face.
     */
    private void markEmpty() {
        if (redPacket != null) {
            redPacket.setStatus(3);
            redPacket.setStatusDesc("");
            //重置红包状态
            EventBus2.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", redPacket));
        }
    }

    /**
     * Public so that hosts can call it; it does nothing when no activity is attached.
     */
    public void registerResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.SHOW_SHARE_RESULT_NOTICE);
        if (getActivity() != null) {
            getActivity().registerReceiver(resultReceiver, intentFilter);
        }
    }

    public void beforeAscTask() {

    }

    public void onAscTaskEnd(boolean isStopped) {

    }

    @Override
    public void doAfterAscTask(int operation, Map<String, Object> result) {
        // Only operation 100, the HttpPostTask path, is parsed here; packetResolved is set before
        // parsing, so the spin loop ends whatever the reply is.
        if (operation == 100) {
            String resultStr = (String) result.get("resultStr");
            AppLogs.e("Jordan", "resultStr===" + resultStr);
            if (StringUtils.isNotEmpty(resultStr)) {
                packetResolved = true;
                parsePacketResponse(resultStr);
            } else {
                packetResolved = true;
                updateStatus(3, "");
            }
        }
        // Cleared for every operation, which lets the open button be tapped again.
        requesting = false;
    }

    /**
     * Passed to HttpPostTask when it is built, so it must be set before the user taps open.
     */
    private String extraParam;

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * 获取红包失败文案
     */
    private String getResultMessage() {
        //优先取红包文案，没有则取固定文案
        if (redPacket != null && StringUtils.isNotEmpty(redPacket.getContent())) {
            return redPacket.getContent();
        } else {
            return "恭喜发财,大吉大利";
        }
    }

    /**
     * 更新UI状态
     * @param status   0:未打开 1:普通红包领取成功 2:现金红包领取成功 3:领取失败 4:红包已过期 5:分享结果
     * @param content  红包提示文案
     */
    private void updateStatus(int status, String content) {
        // Each branch first picks which of the two faces is visible; the tail of the method then
        // applies rules shared by all states.
        if (status == 4) {//已过24小时
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
            }
            goldNumText.setVisibility(View.INVISIBLE);
            moneyUnitText.setVisibility(View.INVISIBLE);
        } else if (status == 3) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (apiIndex == 1) {
                resultIntroText.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(content)) {
                    resultIntroText.setText(content);
                }
            } else {
                resultIntroText.setVisibility(View.INVISIBLE);
            }
            introText.setVisibility(View.INVISIBLE);
            hideMoneyButton();
            goldNumText.setVisibility(View.INVISIBLE);
            moneyUnitText.setVisibility(View.INVISIBLE);
        } else if (status == 5) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (apiIndex == 2) {
                resultIntroText.setText("恭喜您成功领取现金红包");
                introText.setText("现金可提现，邀请的人越多金额越大哦！");
                String goldnum = redPacket.getGoldnum();
                if (StringUtils.isNotEmpty(goldnum)) {
                    goldNumText.setText(goldnum);
                    goldNumText.setVisibility(View.VISIBLE);
                }
                moneyUnitText.setText("元");
                showMoneyUnit();
                resultIntroText.setVisibility(View.VISIBLE);
                introText.setVisibility(View.VISIBLE);
                if (shareResult == 1) {
                    hideMoneyButton();
                }
            } else {
                if (shareResult == 1) {
                    resultIntroText.setText("恭喜您成功领取现金红包");
                    introText.setText("现金可提现，邀请的人越多金额越大哦！");
                    String nums = PrefsUtils.getString("_share_nums", "");
                    if (StringUtils.isNotEmpty(nums)) {
                        goldNumText.setText(nums);
                        goldNumText.setVisibility(View.VISIBLE);
                    }
                    moneyUnitText.setText("元");
                    showMoneyUnit();
                    resultIntroText.setVisibility(View.VISIBLE);
                    introText.setVisibility(View.VISIBLE);
                    hideMoneyButton();
                } else {
                    resultIntroText.setText("现金红包领取失败");
                    introText.setText("只有分享成功才能拿到现金红包哦！");
                    goldNumText.setVisibility(View.INVISIBLE);
                    moneyUnitText.setVisibility(View.INVISIBLE);
                    resultIntroText.setVisibility(View.VISIBLE);
                    introText.setVisibility(View.VISIBLE);
                    hideMoneyButton();
                }
            }
        } else if (status == 2) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
            }
            goldNumText.setVisibility(View.VISIBLE);
            showMoneyUnit();
        } else if (status == 1) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
            }
            if (redPacket != null && !StringUtils.isEmpty(redPacket.getGoldnum())) {
                goldNumText.setText(redPacket.getGoldnum());
            }
            goldNumText.setVisibility(View.VISIBLE);
            showMoneyUnit();
            hideMoneyButton();
        } else if (status == 0) {
            layout_live_red_get_opening.setVisibility(View.VISIBLE);
            layout_live_red_get_result.setVisibility(View.GONE);
        }

        // For example, fromType "0" (set for errno 109) shows the detail link, while "1" or ""
        // hides it.
        if (!StringUtils.isEmpty(fromType) && !"1".equals(fromType)) {
            detailText.setVisibility(View.VISIBLE);
        } else {
            detailText.setVisibility(View.GONE);
        }
        // Status 5 sets its own texts above, so the content rule is skipped for it; for the other
        // states, empty content hides the opening-face label and the result intro text.
        if (status != 5) {
            if (StringUtils.isNotEmpty(content)) {
                introText.setText(content);
                introText.setVisibility(View.VISIBLE);
                resultIntroText.setVisibility(View.VISIBLE);
            } else {
                introLabel.setVisibility(View.INVISIBLE);
                resultIntroText.setVisibility(View.INVISIBLE);
            }
        }
        // Chat popups never show the detail link, whatever the rules above decided.
        if (fromNewChat) {
            detailText.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏分享按钮
     */
    private void hideMoneyButton() {
        moneyButton.setVisibility(View.GONE);
    }

    /**
     * 显示金额单位
     */
    private void showMoneyUnit() {
        // A unit from the server overrides any preset text such as 元; with no unit the preset text
        // stays and only the visibility changes.
        if (StringUtils2.isNotEmpty(unit)) {
            moneyUnitText.setText(unit);
        }
        moneyUnitText.setVisibility(View.VISIBLE);
    }
}
