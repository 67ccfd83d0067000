/*
 * Shows a red-packet popup with two panels: an opening panel with a spinning open image, and a
 * result panel with the amount. Tapping the open image starts the spin and, 250 ms later,
 * refreshPacket sends a request. The task reports back through doAfterAscTask, which marks the
 * data as loaded and hands the response text to parseRedPacket. parseRedPacket fills the result
 * views through updateView and usually schedules closeRunnable to fire after 3 seconds. A receiver
 * registered in onCreate and removed in onDestroy switches the view to the share-result state when
 * a share outcome is broadcast. apiIndex, errorCode, opening and dataLoaded are fields shared by
 * the click handlers, the request path and the view states.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.BaseFragment;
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
import com.misadex.AppUtils;
import com.misadex.ImageDisplayer;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.StringRequestTask4;
import com.misadex.JsonUtils3;
import com.misadex.TimeCounter;
import com.misadex.CommonUtils;
import com.misadex.HttpPostTask;
import com.misadex.LocaleTextProvider;
import com.misadex.StatisticsUtil;
import com.misadex.StatisticsManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskCallback2 so that the request tasks created in refreshPacket call back into
 * doAfterAscTask. The item-click listener is present but does nothing.
 */
public class SystemRedPacketShowFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncTaskCallback2 {

    public LinearLayout   totalLayout;
    public LinearLayout   openingLayout;
    public ImageView      closeButton;
    public LinearLayout   resultPanel;
    public ImageView      resultCloseButton;
    public TextView moneyText;
    public TextView       moneyIntroText;
    public TextView       moneyButton;
    public TextView       detailButton;
    public TextView       receiveText;
    /**
     * Holds the "moneysum" string from the last successful response. When apiIndex is 1, the share
     * click treats empty, "0", "0.0" and "0.00" as no amount and sends only generic share text.
     */
    public String          moneySum = "";

    public RelativeLayout resultLayout;
    public Button shareButton;
    /**
     * Read from the "redPacket" argument in onCreate. onCreateView and several handlers call its
     * getters without a null check, so the arguments must carry one.
     */
    public LiveRedPacket redPacket = null;
    /**
     * The "errno" of the last response. "100" is the retry case: the money button sends a new
     * request, and refreshPacket passes "1" as the second task parameter.
     */
    public String         errorCode         = "";
    public String         shareRoomId       = "";
    public String         goldNum           = "";
    public String         packetsType       = "";
    public CheckListener callback = null;
    public DisplayImageOptions avatarOptions       = null;
    public DisplayImageOptions resultAvatarOptions = null;
    public ImageView           headerImage;
    public ImageView           resultHeaderImage;
    public TextView            introText;
    public TextView            nicknameText;
    public TextView            resultIntroText;
    public TextView            resultNicknameText;

    /**
     * Chooses the request path and the close broadcast. 0 uses HttpPostTask, 1 uses
     * StringRequestTask4 with the user id, and 2 sends no request, uses a separate close action
     * and shows the cash result after a timer.
     */
    public int  apiIndex = 0;
    /**
     * Taken from the "showindex" argument. 1 makes onCreateView skip straight to a result state,
     * and the value is forwarded in the close broadcast.
     */
    public int  showIndex = 0;
    public ImageView openImage;
    /**
     * Set on the first tap of the open image and cleared in doAfterAscTask, so further taps while
     * a request is pending are ignored.
     */
    public boolean       opening;
    /**
     * Becomes true only when a response with non-empty text arrives. It stops the spin loop in
     * flipOpenImage and hides the open image on the next flip.
     */
    public boolean       dataLoaded;

    public LinearLayout openingContainer;
    /**
     * 1 means the share succeeded. It comes from the "shareReslut" argument or from the
     * share-result broadcast, which defaults to -1 when the extra is missing.
     */
    public int       shareResult = 0;

    public Gson gson = new Gson();

    public TextView unitText;
    /**
     * 单位
     */
    public String unit;

    /**
     * Created only when apiIndex is 2, to delay the switch to the result state.
     */
    public TimeCounter countDownTimer;

    /**
     * Filled from "fromtp" in a successful response; updateView reads it when setting the detail
     * button's visibility.
     */
    public String fromType = "";

    /**
     * Listens for the share-result broadcast. It stores the "reslut" extra in shareResult and
     * redraws the view as state 5. It does nothing once the fragment has no activity.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && getActivity() != null) {
                String action = intent.getAction();
                if (BroadcastActions.SHOW_SHARE_RESULT_NOTICE.equals(action)) {
                    intent.getIntExtra("index", 0);
                    int result = intent.getIntExtra("reslut", -1);
                    shareResult = result;
                    updateView(5, "");
                }
            }
        }
    };

    public Handler handler = new Handler();
    /**
     * Posted with a 3000 ms delay by parseRedPacket and removed in onDestroy, so a pending
     * auto-close does not fire after the fragment is destroyed.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            notifyClose();
        }
    };
    public ContentFragment contentFragment;

    /**
     * One listener for every clickable view, dispatched by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.live_red_close:
                case R.id.live_red_close_result:
                    // Both close buttons close the popup, but only the opening-panel close logs a
                    // statistics event. The event carries the packet's scene type, or an empty
                    // string when there is no packet.
                    if (v.getId() == R.id.live_red_close) {
                        StatisticsManager.getInstance().onEvent("pop_taskred_click_close",redPacket!=null? redPacket.getScene_type()+"":"");
                    }
                    notifyClose();
                    break;
                case R.id.img_red_open:
                    if (!opening) {
                        opening = true;
                        // A zero-length flip whose end listener starts the repeating 400 ms full
                        // turns. These continue until dataLoaded becomes true.
                        flipOpenImage(0, 0, 0);
                        // Delays the request by 250 ms after the spin begins.
                        openImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshPacket();
                            }
                        }, 250);
                        StatisticsManager.getInstance().onEvent("pop_taskred_click_open",redPacket!=null? redPacket.getScene_type()+"":"");

                    }
                    break;
                case R.id.btn_red_receive:
                    // Opens the cash-withdrawal screen only when an activity, the packet, its cash
                    // reward info and a non-empty reward id are all present. The popup closes in
                    // every case.
                    if (getActivity() != null && redPacket != null && redPacket.getCash_reward_info() != null && StringUtils2.isNotEmpty(redPacket.getCash_reward_info().getCash_reward_id())) {
                        Intent cashIntent = new Intent(getActivity(), CashWithDrawalActivity.class);
                        cashIntent.putExtra("KEY_CASHWITHDRAWALDATA", redPacket.getCash_reward_info());
                        getActivity().startActivity(cashIntent);
                    }
                    notifyClose();
                    break;
                case R.id.tv_live_red_money_button:
                    // With apiIndex 0 and last errno "100", the button is a retry. It returns to
                    // the opening panel, restarts the spin and sends a new request with the retry
                    // flag. Any other case launches the share screen.
                    if (apiIndex == 0 && StringUtils.hasText(errorCode) && "100".equals(errorCode)) {
                        updateView(0, "");
                        flipOpenImage(0, 0, 0);
                        refreshPacket();
                    } else {
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.setShareType("1");
                        if (apiIndex == 1) {
                            // Example: moneySum "0.00" sends only the generic invite text. "3.50"
                            // sends the packet's goldnum together with the localized grabbed text.
                            if (StringUtils.isEmpty(moneySum) || "0".equals(moneySum) || "0.0".equals(moneySum) || "0.00".equals(moneySum)) {
                                shareEntity.setObj2("快来和我一起看直播抢现金红包");
                            } else {
                                shareEntity.setObj1(redPacket.getGoldnum());
                                shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());
                            }
                        } else {
                            shareEntity.setObj1(redPacket.getGoldnum());
                            shareEntity.setObj2(LocaleTextProvider.getInstance().getGrabbedText());
                        }
                        // Marks that a share was started. The goldnum saved under "_share_nums" is
                        // read back by updateView in state 5 when a later broadcast reports
                        // shareResult 1.
                        sharedFlag = 1;
                        PrefsUtils.putString("_share_nums", redPacket.getGoldnum());
                        intent.putExtra("from", 3);
                        intent.putExtra("shareEntity", shareEntity);
                        intent.putExtra("share_roomid", shareRoomId);
                        startActivity(intent);

                        StatisticsUtil.trackButtonEvent(87);
                    }
                    break;
                case R.id.tv_live_red_detail:
                    AppLogs.logError("===========查看红包手气===========");
                    // The detail button does not open anything itself; it broadcasts the close
                    // notice with index 4.
                    final Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                    intent.putExtra("index", 4);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Rotates the open image about its centre from start to end degrees. The showIndex parameter
     * hides the field of the same name: 0 gives a zero-length animation and any other value 400
     * ms. Each end restarts a 0→360 turn while dataLoaded is false, for example 0 ms, then 400 ms,
     * then 400 ms, until the response arrives. If dataLoaded is already true, the image is hidden
     * and no animation is attached.
     */
    public final void flipOpenImage(int showIndex, float start, float end) {
        // Uses the current view size, so a call before layout would pivot at 0,0.
        float centerX = openImage.getWidth() / 2.0f;
        float centerY = openImage.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0, true);
        rotation.setDuration(showIndex == 0 ? 0 : 400);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!dataLoaded) {
                    flipOpenImage(1, 0, 360);
                }
            }
        });
        rotation.start();
        if (!dataLoaded) {
            openImage.setVisibility(View.VISIBLE);
            openImage.startAnimation(rotation);
        } else {
            openImage.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup by broadcast. apiIndex 2 uses the app-show close action without showindex;
     * the other values use the regular close action with index 9 and the current showIndex. The
     * optional callback is then told with onItemChecked(1, null).
     */
    public final void notifyClose() {
        if (apiIndex != 2) {
            final Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
            intent.putExtra("index", 9);
            intent.putExtra("showindex", showIndex);
            ApplicationBase.instance.sendBroadcast(intent);
        } else {
            final Intent intent = new Intent(BroadcastActions.APP_SHOW_CLOSE_NOTICE);
            intent.putExtra("index", 9);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        if (callback != null) {
            callback.onItemChecked(1, null);
        }
    }

    /**
     * 解析从服务器获取的红包信息
     */
    public final void parseRedPacket(String result) {
        // Decides whether the 3-second auto-close is scheduled. It starts true, and only a
        // successful response carrying a cash reward sets it false. An empty result returns at
        // once, so nothing changes and no close is scheduled.
        boolean close = true;
        try {
            if (!StringUtils.hasText(result)) {
                return;
            }

            JSONObject obj = JsonUtils3.parseJsonObject(result, false);
            if (obj == null) {
                // Text that does not parse as JSON shows the message state with no text and closes
                // after 3 seconds.
                updateView(4, "");
                handler.postDelayed(closeRunnable, 3000);
                return;
            }

            // Branches on "errno". Missing shows the server content in state 4. "0" is success.
            // "100" shows getResultMessage in state 4. Any other value shows the server content in
            // state 4.
            errorCode = obj.optString("errno");
            String content = obj.optString("content");
            JSONObject objData = obj.optJSONObject("data");
            if (!StringUtils.hasText(errorCode)) {
                close = true;
                updateView(4, content);
            } else {

                if ("0".equals(errorCode)) {
                    if (objData != null) {
                        // These packet updates run only when "data" exists. An errno of "0"
                        // without data skips straight to the sound and coin refresh below.
                        redPacket.setContent(objData.optString("content"));

                        goldNum = objData.optString("goldnum");

                        fromType = objData.optString("fromtp");
                        packetsType = objData.optString("packetstp");
                        if (objData.has("unit")) {
                            unit = objData.optString("unit");
                        }
                        String receive_btn_text = objData.optString("receive_btn_text");
                        if (StringUtils.hasText(receive_btn_text)) {
                            receiveText.setText(receive_btn_text);
                        }
                        if (StringUtils.hasText(goldNum)) {
                            moneyText.setText(goldNum);
                            redPacket.setGoldnum(goldNum);

                            // Adds the parsed goldnum to the locally stored coin total and saves
                            // the sum back as a string, before the server refresh further down.
                            CommonUtils.saveGoldCoin("" + (CommonUtils.getGoldCoinFloat() + StringUtils.parseNumber(goldNum)));
                        }
                        if (StringUtils.hasText(packetsType)) {
                            redPacket.setPacketstype(packetsType);
                        }
                        if (objData.has("moneysum")) {
                            try {
                                moneySum =  objData.getString("moneysum");
                            } catch (Exception e1) {
                                AppLogs.logError("===moneysum===" + e1.getMessage());
                            }

                            if (StringUtils.hasText(moneySum)) {
                                redPacket.setMoneysum(moneySum);
                            }
                        }
                        String msg = getResultMessage();
                        // Packet type "1" is cash: the unit is set to "元" and state 2 is shown.
                        // Any other type shows state 1. A non-empty server "unit" replaces this
                        // text inside showUnit.
                        if ("1".equals(packetsType)) {
                            unitText.setText("元");
                            updateView(2, msg);
                        } else {
                            updateView(1, msg);
                        }

                        // The detail id is kept in preferences only for cash packets, that is type
                        // "1", and only when present.
                        if (StringUtils.hasText(packetsType) && "1".equals(packetsType)) {
                            String pkdtlid = objData.optString("pkdtlid");
                            if (StringUtils.hasText(pkdtlid)) {
                                PrefsUtils.putString("pkdtlid", pkdtlid);
                            }
                        }

                        // Forwards a non-empty "packetstime", together with the packet's user id,
                        // to whoever listens for the invite packets-time broadcast.
                        if (objData.has("packetstime")){
                            String packetstime = objData.getString("packetstime");
                            if (!StringUtils.isEmpty(packetstime)){
                                final Intent intent = new Intent(BroadcastActions.INVITE_RED_PAPER_PACKETS_TIME);
                                intent.putExtra("packetstime", packetstime);
                                intent.putExtra("userid", redPacket.getUserid());
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                        }
                        if (objData.has("button")) {
                            // A button with a title makes the result layout 374 dp tall. It also
                            // hides the money button and its intro text and shows the share button
                            // with that title. A tap opens the button's URL through
                            // contentFragment, and does nothing if the URL is empty or no content
                            // fragment is set.
                            RedButtonBean button = gson.fromJson(objData.getString("button"), RedButtonBean.class);
                            if (button != null && !TextUtils.isEmpty(button.getTitle()) && getActivity() != null) {
                                ViewGroup.LayoutParams layoutParams = resultLayout.getLayoutParams();
                                layoutParams.height = DeviceUtils2.dpToPx(getActivity(), 374.0F);
                                resultLayout.setLayoutParams(layoutParams);
                                moneyButton.setVisibility(View.GONE);
                                moneyIntroText.setVisibility(View.GONE);
                                shareButton.setVisibility(View.VISIBLE);
                                shareButton.setText(button.getTitle());
                                shareButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(button.getUrl())) {
                                            if (contentFragment != null) {
                                                contentFragment.openUrl(button.getUrl());
                                            }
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

                    // The sound and the server coin refresh run for every errno "0" response,
                    // whether or not "data" was present.
                    CommonUtils.playGetGoldSound(packetsType);
                    CommonUtils.updateGoldCoinFromServer();
                    if (redPacket != null) {
                        CashWithDrawalData cashWithDrawalData = redPacket.getCash_reward_info();
                        // A cash reward with an id keeps the popup open. It replaces the button,
                        // intro, nickname, amount and unit texts with the reward's own values,
                        // treating null as empty. It also shows the result close button so that
                        // the user dismisses the popup.
                        if (cashWithDrawalData != null && StringUtils2.isNotEmpty(cashWithDrawalData.getCash_reward_id())) {
                            close = false;

                            receiveText.setText(StringUtils2.nullToEmpty(cashWithDrawalData.getButton_text()));
                            moneyIntroText.setText(StringUtils2.nullToEmpty(cashWithDrawalData.getBottom_text()));
                            resultNicknameText.setText(StringUtils2.nullToEmpty(cashWithDrawalData.getContent()));
                            moneyText.setText(StringUtils2.nullToEmpty(cashWithDrawalData.getMoney()));
                            unitText.setText(StringUtils2.nullToEmpty(cashWithDrawalData.getUnit()));
                            resultCloseButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("100".equals(errorCode)) {
                    close = true;
                    updateView(4, getResultMessage());
                } else {
                    close = true;
                    updateView(4, content);
                }
            }

            // Every path through the branches above, except a cash reward, reaches this with close
            // still true.
            if (close) {
                handler.postDelayed(closeRunnable, 3000);
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public void doAfterAscTask(int flag, Map<String, Object> result) {
        // Only results with flag 100 are parsed. A blank resultStr leaves dataLoaded false, so the
        // image keeps spinning. opening is cleared for every callback, which allows a new tap.
        if (flag == 100) {
            String resultStr = (String) result.get("resultStr");
            if (StringUtils.hasText(resultStr)) {
                dataLoaded = true;
                parseRedPacket(resultStr);
            }
        }
        opening = false;
    }

    /**
     * Does nothing without a packet. apiIndex 2 sends no request, and 1 sends the user id or an
     * empty string. The default path sends three values: the packet id or an empty string, "1"
     * when the last errno was "100" or else an empty string, and the scene type as text.
     */
    public final void refreshPacket() {
        if (redPacket != null) {

            if (apiIndex == 2) {
                // 不处理
            } else if (apiIndex == 1) {
                String userid = redPacket.getUserid();
                new StringRequestTask4(this).executeTask(new String[]{StringUtils.isNullOrEmpty(userid) ? "" : userid});
            } else {
                new HttpPostTask(this, 100).executeTask(new String[]{StringUtils.hasText(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "", StringUtils.hasText(errorCode) && "100".equals(errorCode) ? "1" : "", redPacket.getScene_type() + ""});
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a popup of type 3 as showing while this fragment exists; onDestroy resets it to 0.
        ContentFragment.showingDialogType = 3;
        final Bundle args = getArguments();
        // getArguments is used without a null check, so the fragment must be created with an
        // argument bundle.
        redPacket = (LiveRedPacket) args.getSerializable("redPacket");
        shareRoomId = args.getString("share_roomid", shareRoomId);
        apiIndex = args.getInt("apiIndex", 0);
        showIndex = args.getInt("showindex", 0);
        shareResult = args.getInt("shareReslut", 0);
        // Both avatar options use RGB_565 bitmaps, memory and disk caching, the project's
        // ImageDisplayer and exact scaling.
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        if (resultAvatarOptions == null) {
            resultAvatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // Registers in onCreate so that share outcomes arriving before the view exists are still
        // received. updateView skips them until the views are bound.
        registerResultReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view and listener, then picks the starting state from showIndex and
        // apiIndex.
        View view = inflater.inflate(R.layout.fragment_live_red_show, container, false);
        resultLayout = (RelativeLayout) view.findViewById(R.id.rel_red_result);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        totalLayout = (LinearLayout) view.findViewById(R.id.layout_live_red_total);
        openingLayout = (LinearLayout) view.findViewById(R.id.layout_live_red_get_opening);
        resultPanel = (LinearLayout) view.findViewById(R.id.layout_live_red_get_result);
        openImage = (ImageView) view.findViewById(R.id.img_red_open);
        totalLayout.setOnClickListener(clickListener);
        openImage.setOnClickListener(clickListener);
        openingContainer = (LinearLayout) view.findViewById(R.id.ll_opening);

        moneyText = (TextView) view.findViewById(R.id.tv_red_nums);
        unitText = (TextView) view.findViewById(R.id.tv_red_nums_money);
        moneyIntroText = (TextView) view.findViewById(R.id.tv_red_nums_intro);
        moneyButton = (TextView) view.findViewById(R.id.tv_live_red_money_button);
        detailButton = (TextView) view.findViewById(R.id.tv_live_red_detail);

        introText = (TextView) view.findViewById(R.id.live_red_intro);
        resultIntroText = (TextView) view.findViewById(R.id.live_red_intro_result);
        nicknameText = (TextView) view.findViewById(R.id.live_red_nickname);
        // Shows the localized default nickname first; the packet's own nickname replaces it below
        // when non-empty.
        nicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());
        resultNicknameText = (TextView) view.findViewById(R.id.live_red_nickname_result);
        resultNicknameText.setText(LocaleTextProvider.getInstance().getDefaultNickname());
        closeButton = (ImageView) view.findViewById(R.id.live_red_close);
        resultCloseButton = (ImageView) view.findViewById(R.id.live_red_close_result);
        receiveText = (TextView) view.findViewById(R.id.btn_red_receive);
        headerImage = (ImageView) view.findViewById(R.id.live_red_header);
        // Both header images start hidden, but the avatar is still loaded into them when the
        // packet has one.
        headerImage.setVisibility(View.GONE);
        resultHeaderImage = (ImageView) view.findViewById(R.id.live_red_header_result);
        resultHeaderImage.setVisibility(View.GONE);
        closeButton.setOnClickListener(clickListener);
        resultCloseButton.setOnClickListener(clickListener);
        if (receiveText!=null){
            receiveText.setOnClickListener(clickListener);
        }

        detailButton.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);

        // With apiIndex 1 the detail button is hidden from the start.
        if (apiIndex == 1) {
            detailButton.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImage, avatarOptions);
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), resultHeaderImage, resultAvatarOptions);
        }
        if (StringUtils.hasText(redPacket.getNickname())) {
            nicknameText.setText(redPacket.getNickname());
            resultNicknameText.setText(redPacket.getNickname());
        }
        if (StringUtils.hasText(redPacket.getContent())) {
            introText.setText(redPacket.getContent());
            resultIntroText.setText(redPacket.getContent());
        }

        // showIndex 1 with apiIndex 2 shows the opening panel and a zero-length flip; since
        // nothing is loaded, the spin loop starts. showIndex 1 with another apiIndex goes straight
        // to state 5. Any other showIndex shows the opening panel.
        if (showIndex == 1) {
            if (apiIndex == 2) {
                updateView(0, redPacket.getContent());
                flipOpenImage(0, 0, 0);
            } else {
                updateView(5, redPacket.getContent());
            }
        } else {
            updateView(0, redPacket.getContent());
        }

        if (apiIndex == 2) {
            // A 2000 ms countdown with 1000 ms ticks. Its finish switches to state 5, which for
            // apiIndex 2 shows the packet's goldnum as a cash amount.
            countDownTimer = new TimeCounter(2 * 1000L, 1000L);
            countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
                @Override
                public void onTick2(long millisUntilFinished2) {

                }

                @Override
                public void onFinish() {
                    updateView(5, redPacket.getContent());
                }
            });
            countDownTimer.start();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContentFragment.showingDialogType = 0;
        // Setting the receiver to null after unregistering means a second pass cannot unregister
        // it again.
        if (resultReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }

        // Drops any pending auto-close so that notifyClose does not broadcast after destruction.
        handler.removeCallbacks(closeRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Listens only for the share-result notice. Registration is skipped if there is no activity.
     */
    public void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.SHOW_SHARE_RESULT_NOTICE);
        if (getActivity() != null) {
            getActivity().registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * Returns the packet's content when it is non-empty, otherwise a fixed greeting.
     */
    public final String getResultMessage() {
        boolean isInvite = false;
        if (redPacket != null && StringUtils.hasText(redPacket.getContent())) {
            isInvite = true;
        }

        String msg;
        if (isInvite) {
            msg = redPacket.getContent();
        } else {
            msg = "恭喜发财,大吉大利";
        }
        return msg;
    }

    public void setContentFragment(ContentFragment fragment) {
        this.contentFragment = fragment;
    }

    /**
     * Static, so it is shared by all instances. It is set to 1 when a share screen is launched.
     */
    public static int sharedFlag = 0;

    /**
     * Switches between view states. 0 is the opening panel, 1 the coin result, 2 the cash result,
     * 4 a message or failure, and 5 the share outcome. Nothing happens when the context is
     * destroyed or before onCreateView has bound resultPanel.
     */
    public final void updateView(int index, String msg) {
        if (!AppUtils.isContextDestroyed(getContext()) && resultPanel != null) {
            // State 4 hides the amount and unit with INVISIBLE, so they keep their space. msg
            // replaces the intro text only when it is non-empty.
            if (index == 4) {
                resultPanel.setVisibility(View.VISIBLE);
                openingLayout.setVisibility(View.GONE);
                if (StringUtils.hasText(msg)) {
                    moneyIntroText.setText(msg);
                }
                moneyButton.setText("10金币再抢");
                hideMoneyButton();
                moneyText.setVisibility(View.INVISIBLE);
                unitText.setVisibility(View.INVISIBLE);
            } else if (index == 5) {
                resultPanel.setVisibility(View.VISIBLE);
                openingLayout.setVisibility(View.GONE);

                // With apiIndex 2, state 5 shows the packet's goldnum as the cash amount.
                // Otherwise the outcome depends on shareResult: 1 shows the amount saved in
                // "_share_nums" at share time, and any other value shows the share-failed texts
                // with the amount hidden.
                if (apiIndex == 2) {
                    resultIntroText.setText("恭喜您成功领取现金红包");
                    moneyIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                    String num = redPacket.getGoldnum();
                    if (StringUtils.hasText(num)) {
                        moneyText.setText(num);
                        moneyText.setVisibility(View.VISIBLE);
                    }
                    unitText.setText("元");
                    showUnit();
                    resultIntroText.setVisibility(View.GONE);
                    moneyIntroText.setVisibility(View.VISIBLE);
                    if (shareResult == 1) {
                        hideMoneyButton();
                    } else {
                        hideMoneyButton();
                    }
                } else {
                    if (shareResult == 1) {
                        resultIntroText.setText("恭喜您成功领取现金红包");
                        moneyIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                        String num = PrefsUtils.getString("_share_nums", "");
                        if (StringUtils.hasText(num)) {
                            moneyText.setText(num);
                            moneyText.setVisibility(View.VISIBLE);
                        }
                        unitText.setText("元");
                        showUnit();
                        resultIntroText.setVisibility(View.GONE);
                        moneyIntroText.setVisibility(View.VISIBLE);
                        hideMoneyButton();
                    } else {
                        resultIntroText.setText("现金红包领取失败");
                        moneyIntroText.setText("只有分享成功才能拿到现金红包哦！");
                        moneyText.setVisibility(View.INVISIBLE);
                        unitText.setVisibility(View.INVISIBLE);
                        resultIntroText.setVisibility(View.GONE);
                        moneyIntroText.setVisibility(View.VISIBLE);
                        hideMoneyButton();
                    }
                }
            } else if (index == 2) {
                resultPanel.setVisibility(View.VISIBLE);
                openingLayout.setVisibility(View.GONE);
                if (StringUtils.hasText(msg)) {
                    moneyIntroText.setText(msg);
                }
                moneyButton.setText("分享并领取");
                hideMoneyButton();
                moneyText.setVisibility(View.VISIBLE);
                showUnit();
            } else if (index == 1) {
                resultPanel.setVisibility(View.VISIBLE);
                openingLayout.setVisibility(View.GONE);
                // An empty or null msg clears the intro text here, unlike states 2 and 4, which
                // keep the previous text.
                moneyIntroText.setText(StringUtils.isEmpty(msg) ? "" : msg);
                moneyText.setVisibility(View.VISIBLE);
                showUnit();
                hideMoneyButton();
            } else if (index == 0) {
                openingLayout.setVisibility(View.VISIBLE);
                resultPanel.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(fromType) || "1".equals(fromType)) {
                detailButton.setVisibility(View.GONE);
            } else {
                detailButton.setVisibility(View.GONE);
            }
            // For every state except 5, a non-empty msg is copied into both intro texts, which are
            // then set GONE. An empty msg sets them INVISIBLE, so they keep their space.
            if (index != 5) {
                if (StringUtils.hasText(msg)) {
                    introText.setText(msg);
                    introText.setVisibility(View.GONE);
                    resultIntroText.setText(msg);
                    resultIntroText.setVisibility(View.GONE);
                } else {
                    introText.setVisibility(View.INVISIBLE);
                    resultIntroText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public final void hideMoneyButton() {
        moneyButton.setVisibility(View.GONE);
    }

    /**
     * A non-empty server unit replaces any unit text set earlier, such as "元". The unit view is
     * always made visible.
     */
    public final void showUnit() {
        if (StringUtils2.isNotEmpty(unit)) {
            unitText.setText(unit);
        }
        unitText.setVisibility(View.VISIBLE);
    }

    /**
     * The callback is told on every close; it stays null if never set.
     */
    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * Required by the task callback interface; no work is done before or during a request.
     */
    public void onAscTaskStateChanged(boolean first) {

    }

    public void beforeAscTask() {

    }
}
