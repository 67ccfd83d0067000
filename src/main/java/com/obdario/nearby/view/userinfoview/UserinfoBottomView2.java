/*
 * Bottom action bar of a user profile screen, built as a FrameLayout that inflates its own layout
 * and wires the buttons in it. Some actions it handles itself: the accost (greeting gift) flow,
 * opening chat, and removing the user from the blacklist. The rest it forwards to a host-supplied
 * ResultListener4 as an integer code. Most actions read the profile's user from detailActivity,
 * which is taken from the inflating context. The accost gift data comes from getAccost or an async
 * task callback. Construction registers with the event bus and starts the accost bounce. The host
 * must call onDetach to undo this. Blacklist removal runs as an async task that reports back
 * through doAfterAscTask.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;
import com.misadex.AnimUtils;
import com.misadex.ToastUtil;
import com.misadex.UserLocalDbDao;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.RemoveFromBlacklistTask;
import com.misadex.EventBus;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BlackUserCache;
import com.misadex.CallDialog;
import com.misadex.CommonUtils;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StatisticsManager;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback;
import com.misadex.ResultListener4;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.SvgaCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor and onDetach check for this annotation at run time to decide whether to register
 * and unregister this view with the event bus, so removing it silently stops onMessageEvent
 * delivery.
 */
@TypeMarker2
public class UserinfoBottomView2 extends FrameLayout implements View.OnClickListener, AsyncTaskCallback{

    /**
     * Set only in initView when the inflating context is a UserInfoDetailActivity; otherwise it
     * stays null, hasValidUser returns false and nearly every action becomes a no-op.
     */
    private UserInfoDetailActivity detailActivity;

    /**
     * Overwritten by sendAccostGift with the gift and message ids of the accost being sent.
     */
    private String giftId = "";
    private String msgId = "";
    /**
     * Filled by getAccost or by async task 15; showAccostTips returns early while it is null, so
     * the accost button does nothing until one of those has run.
     */
    private AccostInfo accostInfo;

    private RelativeLayout bottomBtLayout;
    //开始相亲
    private LinearLayout bottomBgLayout;
    //相亲图标
    private ImageView statusIv;
    //搭讪图标
    private ImageView accostIv;
    //搭讪按钮layout
    private LinearLayout accostLayout;
    private LinearLayout chatButtonLayout;
    private FrameLayout giftLayout;
    //相亲状态
    private TextView statusTv;
    //移出黑名单
    private LinearLayout removeBlackLayout;


    private SVGAImageView bindDataSvg;
    private LinearLayout bottomChatLayout;
    private SVGAImageView sayHiSvg;
    private ImageView chatHiIv;
    private TextView chatHiTv;
    private LinearLayout blindLayout;
    private LinearLayout sayHiLayout;
    private LinearLayout sendMessageLayout;
    private SVGAImageView bottomSvg;
    private LinearLayout smallSendMessageLayout;
    private SVGAImageView giftSvg;
    private LinearLayout callLayout;

    private TextView tipsTv;
    private ImageView callIconIv;
    private TextView callTextTv;
    /**
     * A non-empty value puts the call button in video mode: its icon and label change, and a click
     * reports code 9 instead of 4 to layoutCallback.
     */
    private String videoText="";

    /**
     * Used after a successful server-side removal to drop the user from the local blacklist record
     * as well.
     */
    UserInfoDao blackListHelper = new UserInfoDao();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; here it is
     * only used to cancel pending hideTipsRunnable posts.
     */
    private Handler handler=new Handler();

    public UserinfoBottomView2(Context context) {
        this(context, null);
    }

    public UserinfoBottomView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required: the layout must be inflated before initView looks up children, and
     * initView must assign accostIv before startAccostBounce touches it, or the constructor throws
     * a NullPointerException.
     */
    public UserinfoBottomView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (UserinfoBottomView2.class.isAnnotationPresent(TypeMarker2.class)) {
            //处理自定义标识
            EventBus.getDefault().register(this);
        }
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view2, this);
        initView();
        startAccostBounce();
    }

    /**
     * Stores the text before the null check, so the call button's click handler sees video mode
     * even if the views are not bound yet. For example, a non-empty text shows the video icon with
     * that text, and an empty one restores the phone icon with the "通话" label.
     */
    private void setShowIcon(String content){
        videoText = content;
        if(callIconIv == null || callTextTv == null){
            return;
        }
        if(StringUtils2.isNotEmpty(content)){
            callIconIv.setImageResource(R.drawable.use_info_video);
            callTextTv.setText(videoText);
        }
        else {
            callIconIv.setImageResource(R.drawable.kxq_icon_user_call);
            callTextTv.setText("通话");
        }
    }

    /**
     * Ignored when the global config supplies a video type, because initView has already applied
     * that value and it takes precedence over host updates.
     */
    public void updateVideoIcon(String text){
        if(StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getUse_video_type())){
            return;
        }
        setShowIcon(text);
    }

    /**
     * Callback for async tasks that were given this view as their AsyncTaskCallback. Only two task
     * ids are handled; any other id is ignored.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        switch (taskId) {
            case 6://移除黑名单
                // Unboxes the "suc" entry, so the map must hold a non-null Boolean under that key.
                // On success it swaps back to the normal bar, updates the local blacklist, toasts,
                // and then notifies other screens by event and by broadcast so they refresh the
                // chat message count.
                if (hasValidUser() && (boolean)map.get("suc")) {
                    removeBlackLayout.setVisibility(View.GONE);
                    bottomBtLayout.setVisibility(View.VISIBLE);
                    blackListHelper.removeBlackUser(detailActivity.userInfo.getUserid());
                    ToastUtil.showToast(detailActivity, "移出成功", Toast.LENGTH_SHORT);
                    EventSender.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0025"));
                    Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                break;
            case 15://收到打招呼礼物
                // Replaces the gift info used by the next accost; the map must hold an AccostInfo
                // (or null) under "accostInfo".
                accostInfo = (AccostInfo) map.get("accostInfo");
                break;
            default:
                break;
        }
    }

    public LinearLayout getCall_layout() {
        return callLayout;
    }

    /**
     * Returns the small send-message layout, not the ll_chat button.
     */
    public LinearLayout getChat_layout() {
        return smallSendMessageLayout;
    }

    public TextView getStatus_tv() {
        return statusTv;
    }

    /**
     * Pulls the accost gift info from CommonUtils; the host must call this (or deliver task 15)
     * before the accost button can send anything.
     */
    public void getAccost(){
        this.accostInfo = CommonUtils.getAccostGiftInfo();
    }

    /**
     * 搭讪图标弹跳动画
     */
    public final void startAccostBounce(){
        // onDetach overwrites this tag with -1; the tag is the only state on accostIv that differs
        // between the two calls.
        accostIv.setTag(0);
        // Scales the icon from 1.0 up to 1.3 and back to 1.0 with a bounce interpolator.
        AnimUtils.playScaleAnimation(accostIv, 1000L, 1000, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
    }

    /**
     * True only when the host activity, its userInfo and a non-empty user id all exist; every
     * action that reads the user id checks this first.
     */
    public final boolean hasValidUser() {
        return !(detailActivity == null || detailActivity.userInfo == null || StringUtils.isEmpty(detailActivity.userInfo.getUserid()));
    }

    /**
     * Ids in UserConstants.secretaryID open ChatActivity with only the user id. Every other user
     * opens NewChatActivity with the distance and KEY_USERINFO_BASE set to 1.
     */
    public void openChat(){
        if(!hasValidUser()){
            return;
        }
        if (UserConstants.secretaryID.contains(detailActivity.userInfo.getUserid())) {
            Intent mIntent = new Intent(detailActivity, ChatActivity.class);
            mIntent.putExtra("userid", detailActivity.userInfo.getUserid());
            detailActivity.startActivity(mIntent);
        } else {
            Intent intent = new Intent(detailActivity, NewChatActivity.class);
            intent.putExtra("userid", detailActivity.userInfo.getUserid());
            intent.putExtra("distance", detailActivity.userInfo.getDistance());
            intent.putExtra("KEY_USERINFO_BASE", 1);
            detailActivity.startActivity(intent);
        }
    }

    public final void tryAccost() {

        // The statistic is logged before the network check, so the tap is counted even when
        // offline.
        StatisticsUtil.onEvent(StatisticsUtil.grzyDs);

        if (!NetState.checkNetConnection()) {
            ToastUtil.showToast(detailActivity,
                                "网络异常，请检查网络", 1);
            return;
        }

        showAccostTips();
    }

    /**
     * 通过黑名单缓存数据 更新黑名单view显示
     * @param userInfo
     */
    public final void updateBlackListView(UserInfo userInfo) {
        boolean ifInBlackList = BlackUserCache.getInstance(UserSession.getInstance().getLoginUserId()).isBlack(StringUtils2.nullToEmpty(userInfo.getUserid()));
        if(hasValidUser() && ifInBlackList){
            bottomBtLayout.setVisibility(GONE);
            removeBlackLayout.setVisibility(VISIBLE);
        }else{
            bottomBtLayout.setVisibility(VISIBLE);
            removeBlackLayout.setVisibility(GONE);
        }
    }

    /**
     * Empty text is ignored. Otherwise it re-runs the overlay placement from initView, because a
     * new label can change chatHiIv's position.
     */
    public void setChatHiButtonText(String text){
        if(StringUtils2.isNotEmpty(text)){
            if(chatHiTv != null){
                chatHiTv.setText(text);
                if(chatHiIv != null && sayHiSvg != null && bottomSvg != null){
                    // Posting defers the math until after layout, so getLocationInWindow and
                    // getBottom return measured values instead of zeros.
                    chatHiIv.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            chatHiIv.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sayHiSvg.getLayoutParams();
                            // If chatHiIv sits at window x 300 with bottom 120, and the dpToPx
                            // calls return 33 and 63, the margins become left 267 and top -(120 -
                            // 63) = -57, which lifts the overlay above the icon.
                            layoutParams.setMargins(location[0] - DeviceUtils2.dpToPx(chatHiIv.getContext(),11f),
                                    (chatHiIv.getBottom() - DeviceUtils2.dpToPx(chatHiIv.getContext(),21f))*-1,
                                    0,
                                    0);
                            sayHiSvg.setLayoutParams(layoutParams);

                          RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) sayHiSvg.getLayoutParams();
                            layoutParams2.setMargins(location[0] - DeviceUtils2.dpToPx(chatHiIv.getContext(),11f),
                                    (chatHiIv.getBottom() - DeviceUtils2.dpToPx(chatHiIv.getContext(),21f))*-1,
                                    0,
                                    0);
                            bottomSvg.setLayoutParams(layoutParams2);
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the host activity has a user with an id are dropped silently,
        // whatever view was tapped.
        if(!hasValidUser()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tips:
            // The tips text and the accost layout share one path. Animation type "2" cancels any
            // pending hide, other types record in preferences that the tips were clicked, and in
            // both cases the tips are hidden.
            case R.id.ll_accost:
               tryAccost();
                if("2".equals(ApplicationBase.getAfterBean().getUser_accost_animation_type())){
                    handler.removeCallbacks(hideTipsRunnable);
                } else {
                    PrefsUtils.putBoolean("accost_tips_clicked", true);
                }
                if(tipsTv.getVisibility() == View.VISIBLE){
                    tipsTv.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_chat:
                StatisticsUtil.onEvent(StatisticsUtil.grzySx);
                if (!hasValidUser()) {
                    return;
                }
                StatisticsUtil.trackButtonEvent(13);

                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(detailActivity,
                                        "网络异常，请检查网络", 1);
                    return;
                }
                // Secretary ids skip the message-popup logic and go straight to ChatActivity, here
                // with the distance added.
                if (UserConstants.secretaryID.contains(detailActivity.userInfo.getUserid())) {
                    Intent mIntent = new Intent(detailActivity, ChatActivity.class);
                    mIntent.putExtra("userid", detailActivity.userInfo.getUserid());
                    mIntent.putExtra("distance", detailActivity.userInfo.getDistance());
                    detailActivity.startActivity(mIntent);
                } else {
                    try {
                        // Loads this user's local record, or builds a new one whose popup flag is
                        // "0" when none exists yet.
                        UserLocalEntity userLocalEntity = UserLocalDbDao.getInstance().findOneByUserId(detailActivity.userInfo.getUserid());
                        if (null == userLocalEntity) {
                            userLocalEntity = new UserLocalEntity();
                            userLocalEntity.setUserid(detailActivity.userInfo.getUserid());
                            userLocalEntity.setIsShowMessagePopup("0");
                        }
                        //非关注用户 弹窗
                        if ("1".equals(detailActivity.userInfo.getIsfollowed()) || detailActivity.userInfo.getSend_message_popup() == null || !StringUtils2.isNotEmpty(detailActivity.userInfo.getSend_message_popup().getButton())) {
                            if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                                PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                            }
                            openChat();
                            // This break leaves the switch from inside the try, so the dialog
                            // below is not built.
                            break;
                        }

                        // Builds a one-item dialog whose item has type 1; choosing that item
                        // dismisses the dialog and opens the chat.
                        ArrayList<CallDialog> list = new ArrayList<>();
                        String buttontext = StringUtils2.nullToEmpty(detailActivity.userInfo.getSend_message_popup().getButton());
                        list.add(new CallDialog(1, buttontext, 0, 1));
                        final DataTipsFragmentDialog dialog = new DataTipsFragmentDialog();
                        dialog.setItems(list);
                        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                // This local CallDialog is the tapped list item, and it hides the
                                // outer dialog variable inside this method.
                                CallDialog dialog= (CallDialog) parent.getItemAtPosition(position);
                                if(dialog!=null&&dialog.getType()==1){
                                  if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                                      PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                                  }
                                    openChat();
                                }
                            }
                        });
                        dialog.show(detailActivity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);
                        // Once the dialog is shown, the local record is marked "1" and saved.
                        userLocalEntity.setIsShowMessagePopup("1");
                        UserLocalDbDao.getInstance().save(userLocalEntity);
                    } catch (Exception e) {
                        if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                            PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                        }
                        openChat();
                    }
                }
                break;
            case R.id.ll_remove_black_list:
                if (!hasValidUser()) {
                    return;
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(detailActivity,
                                        "网络异常，请检查网络", 1);
                    return;
                }
                // The removal runs asynchronously with the user id as its only argument; the
                // result arrives in doAfterAscTask as task 6.
                RemoveFromBlacklistTask blackListTask = new RemoveFromBlacklistTask(this);
                blackListTask.execute(new String[]{detailActivity.userInfo.getUserid()});
                break;
            case R.id.gift_svg:
                StatisticsUtil.onEvent(StatisticsUtil.trzlyClickLw);
                // Forwards code 1 with a null map, so the host must not read the map for this
                // code.
                if(layoutCallback != null) {
                    layoutCallback.onResult(1, null);
                }
                break;
        }
    }


    /**
     * Runs on the main thread, and only while registered from the constructor. Only the
     * blacklist-changed key is handled, by re-evaluating which bar is shown; every other key is
     * ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        String key = msg.getKey();
        switch (key) {
            case "EVENT_CODE_0057": //黑名单数据改变
                if (hasValidUser()) {
                    updateBlackListView(detailActivity.userInfo);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing before initView has bound bottomBgLayout, or in accost type "2", where the
     * blind-date layout is not shown. A null or empty status becomes "0". The status is stored as
     * the layout's tag, which its click handler forwards. Unknown values only make statusIv
     * visible.
     */
    public void setXqStatus(String status){

        if(bottomBgLayout == null){
            return;
        }

        if("2".equals(ApplicationBase.getAfterBean().getAccost_type())){
            return;
        }

        if (TextUtils.isEmpty(status)) {
            status = "0";
        }
        bottomBgLayout.setTag(status);
        statusIv.setVisibility(View.VISIBLE);
        switch (status) {
            case "0":
                bindDataSvg.setVisibility(View.VISIBLE);
                bottomBgLayout.setEnabled(true);
                statusIv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                // INVISIBLE keeps statusIv's space, and in status "0" the blind-date SVGA is
                // placed over that spot instead of the icon.
                statusIv.setVisibility(View.INVISIBLE);
                statusTv.setText("相亲");
                break;
            case "1":
                // A disabled view performs no clicks, so in the waiting state "1" the host
                // callback cannot be triggered from this layout.
                bottomBgLayout.setEnabled(false);
                bindDataSvg.setVisibility(View.GONE);
                statusIv.setImageResource(R.drawable.kxq_gerenzhuye_daitongyi);
                statusTv.setText("待同意");
                break;
            case "2":
                bottomBgLayout.setEnabled(true);
                bindDataSvg.setVisibility(View.GONE);
                statusIv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                statusTv.setText("相亲中");
                break;
            case "3":
                bottomBgLayout.setEnabled(true);
                bindDataSvg.setVisibility(View.GONE);
                statusIv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                statusTv.setText("聊天");
                break;
        }

    }

    /**
     * A null user leaves the bar unchanged.
     */
    public void setData(UserInfo user) {
        if (user != null) {
           updateBlackListView(user);
        }
    }

    public void resetState() {
    }

    /**
     * Host listener for forwarded clicks: 0 is the status layout with its tag, 1 the gift, 2
     * say-hi, 3 either send-message layout, and 4 or 9 the call button. While it is null those
     * clicks do nothing.
     */
    private ResultListener4 layoutCallback;

    /**
     * The null check covers calls made before initView has bound giftLayout.
     */
    public void setGiftLayoutVisibility(int visibility) {
        if (null != giftLayout) {
            giftLayout.setVisibility(visibility);
        }
    }

    public void setLayoutCallback(ResultListener4 resultListener){
        this.layoutCallback = resultListener;
    }

    public final void initView() {
        // shareParser returns the shared parser, which is given a context here before any
        // decodeFromAssets call below.
        SVGAParser svgaParsersayHi = SVGAParser.Companion.shareParser();
        svgaParsersayHi.init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        if(getContext() instanceof UserInfoDetailActivity) {
            detailActivity= (UserInfoDetailActivity) getContext();
        }

        accostIv = findViewById(R.id.iv_accost);
        tipsTv=findViewById(R.id.tv_tips);
        // The tips start hidden; in the shown code, only the accost click path and
        // hideTipsRunnable change their visibility again.
        tipsTv.setVisibility(GONE);
        tipsTv.setOnClickListener(this);
        giftSvg=findViewById(R.id.gift_svg);
        giftSvg.setOnClickListener(this);
        blindLayout = findViewById(R.id.kxq_blind_layout);
        bottomBgLayout = findViewById(R.id.user_info_bottom_bg);
        statusIv = findViewById(R.id.status_iv);
        giftLayout = findViewById(R.id.gift_layout);
        bindDataSvg = findViewById(R.id.bind_data_svg_iv);
        bottomChatLayout = findViewById(R.id.bottom_chat_layout);
        sayHiSvg = findViewById(R.id.say_hi_svg);
        chatHiIv = findViewById(R.id.chat_hi_iv);
        chatHiTv = findViewById(R.id.chat_hi_tv);
        sayHiLayout = findViewById(R.id.say_hi_layout);
        sendMessageLayout = findViewById(R.id.send_message_layout);
        bottomBtLayout=findViewById(R.id.bottom_bt_layout);
        bottomSvg = findViewById(R.id.bottom_svg);
        smallSendMessageLayout = findViewById(R.id.small_send_message_layout);
        callLayout=findViewById(R.id.call_layout);
        callIconIv = findViewById(R.id.iv_call_icon);
        callTextTv = findViewById(R.id.tv_call_text);
        removeBlackLayout = findViewById(R.id.ll_remove_black_list);
        removeBlackLayout.setOnClickListener(this);
        chatButtonLayout = findViewById(R.id.ll_chat);
        chatButtonLayout.setOnClickListener(this);
        accostLayout = findViewById(R.id.ll_accost);
        accostLayout.setOnClickListener(this);
        statusTv = findViewById(R.id.status_tv);
        // The statistic is logged before the fast-click filter, so it counts even rapid repeat
        // taps. The tag sent is the last status from setXqStatus, or null if that method never
        // ran.
        bottomBgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(StatisticsUtil.trzlyClickXq);
                if (layoutCallback != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("KEY_IS_FROM_SEARCH", v.getTag());
                        layoutCallback.onResult(0, map);
                    }
                }
            }
        });
        // The listeners below forward a fixed code with an empty map, and ClickUtils.isFastClick
        // drops rapid repeat clicks.
        sayHiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(2, map);
                    }
                }
            }
        });

        sendMessageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(3, map);
                    }
                }
            }
        });

        smallSendMessageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(3, map);
                    }
                }
            }
        });

        // Reports 9 when videoText puts the button in video mode, otherwise 4, and then records
        // the page view.
        callLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        if(StringUtils2.isNotEmpty(videoText)){
                            layoutCallback.onResult(9, map);
                        } else{
                            layoutCallback.onResult(4, map);
                        }
                        StatisticsManager.getInstance().trackPage("personal_detail_page", "客态主页");
                    }
                }
            }
        });
        // 特殊处理这里要进行一次android 端动态的底部动画坐标处理.

        statusIv.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                statusIv.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

                // Places the blind-date SVGA 5dp left of statusIv's window x and lifts it by
                // statusIv's bottom minus 6dp, so it overlaps the status icon.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bindDataSvg.getLayoutParams();
                layoutParams.setMargins(location[0] - DeviceUtils2.dpToPx(statusIv.getContext(),5f),
                        (statusIv.getBottom() - DeviceUtils2.dpToPx(statusIv.getContext(),6f))*-1,
                        0,
                        0);
                bindDataSvg.setLayoutParams(layoutParams);
            }
        });
        chatHiIv.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                chatHiIv.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

                // Same placement as in setChatHiButtonText, applied once after the first layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sayHiSvg.getLayoutParams();
                layoutParams.setMargins(location[0] - DeviceUtils2.dpToPx(chatHiIv.getContext(),11f),
                        (chatHiIv.getBottom() - DeviceUtils2.dpToPx(chatHiIv.getContext(),21f))*-1,
                        0,
                        0);
                sayHiSvg.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) sayHiSvg.getLayoutParams();
                layoutParams2.setMargins(location[0] - DeviceUtils2.dpToPx(chatHiIv.getContext(),11f),
                        (chatHiIv.getBottom() - DeviceUtils2.dpToPx(chatHiIv.getContext(),21f))*-1,
                        0,
                        0);
                bottomSvg.setLayoutParams(layoutParams2);

            }
        });

        // Accost type "2" shows the chat-style bottom layout with its looping SVGA. Any other
        // value shows the blind-date layout with gift and blind-date animations. Decoding is
        // asynchronous, and decode errors are ignored, leaving those views without a drawable.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())){
            bottomChatLayout.setVisibility(View.VISIBLE);
            sayHiSvg.setVisibility(View.VISIBLE);
            parser.decodeFromAssets("kxq_user_details_bottom_bt.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bottomSvg.setImageDrawable(drawable);
                    bottomSvg.startAnimation();
                }
                @Override
                public void onError() {

                }
            });

        }else {
            blindLayout.setVisibility(View.VISIBLE);
            bindDataSvg.setVisibility(View.VISIBLE);
            parser.decodeFromAssets("kxq_user_info_bottom_gift.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    giftSvg.setImageDrawable(drawable);
                    giftSvg.startAnimation();
                }
                @Override
                public void onError() {

                }
            });
            parser.decodeFromAssets("kxq_user_info_bottom_blind_date.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bindDataSvg.setImageDrawable(drawable);
                    bindDataSvg.startAnimation();
                }
                @Override
                public void onError() {

                }
            });
        }
        // A video type from the global config switches the call button to video mode from the
        // start, and updateVideoIcon then defers to it.
        if(StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getUse_video_type())){
            setShowIcon(ApplicationBase.getAfterBean().getUse_video_type());
        }
    }
    /**
     * Hides the tips when run; the shown code only ever removes it from the handler.
     */
    private Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if(tipsTv != null){
                tipsTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The host must call this when leaving, to unregister from the event bus, mark the accost
     * icon's tag -1 and, in animation type "2", cancel the pending tips hide.
     */
    public void onDetach() {
        if (UserinfoBottomView2.class.isAnnotationPresent(TypeMarker2.class)) {
            //注销自定义标识
            EventBus.getDefault().unregister(this);
        }
        accostIv.setTag(-1);
        if("2".equals(ApplicationBase.getAfterBean().getUser_accost_animation_type())){
            handler.removeCallbacks(hideTipsRunnable);
        }
    }

    /**
     * 播放一次心跳动画, 结束后恢复底部动画
     */
    public void playHeartAnimation() {
        // Decodes the heart animation, swaps it in on sayHiSvg for one loop with bottomSvg hidden,
        // and on finish shows bottomSvg again and hides sayHiSvg. sayHiSvg keeps the heart
        // drawable afterwards. A decode error leaves both views as they were.
        SVGAParser.Companion.shareParser().decodeFromAssets("kxq_user_details_bottom_heart.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                sayHiSvg.setImageDrawable(drawable);
                sayHiSvg.setVisibility(View.VISIBLE);
                bottomSvg.setVisibility(View.GONE);
                sayHiSvg.setLoops(1);
                sayHiSvg.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        bottomSvg.setVisibility(View.VISIBLE);
                        sayHiSvg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                sayHiSvg.startAnimation();
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Starts SendGiftIntentService with the gift, the user id, blog id 0, the accost message and a
     * count of "1" passed as a string. Any exception while starting it is swallowed, so a failed
     * send gives no feedback here.
     */
    public void sendGift(AccostMessage accostMessage, Gift gift) {
        try{
            if (!hasValidUser()) {
                return;
            }
            Intent intent = new Intent(detailActivity,
                    SendGiftIntentService.class)
                    .putExtra("gift", gift)
                    .putExtra("userId", detailActivity.userInfo.getUserid())
                    .putExtra("mBlog_id", 0)
                    .putExtra("accost_message", accostMessage)
                    .putExtra("gift_number", "1");
            detailActivity.startService(intent);
        }catch (Exception e){

        }
    }

    /**
     * The accost info must have non-null gift and message entries, since both are read before any
     * check.
     */
    public void sendAccostGift(AccostInfo accostInfo) {
        if (!hasValidUser()) {
            return;
        }
        giftId = accostInfo.getGift_info().getId();
        msgId = accostInfo.getMsg_info().getId();


        // The price is parsed with StringUtils.toInt and compared with the coin balance. For
        // example, a balance of 0.5 against a price "1" gives 0.5 < 1.0, so the recharge dialog is
        // shown and nothing is sent.
        if (CommonUtils.getGoldCoinFloat() < 1.0f * StringUtils.toInt(accostInfo.getGift_info().getPrice())) {
            CommonUtils.showRechargeDialogWithText(detailActivity, "");
            return;
        }

        sendGift(accostInfo.getMsg_info(),accostInfo.getGift_info());


        // The button statistic is skipped when the profile is the logged-in user's own.
        if (!CommonUtils.isSelfUserId(detailActivity.userInfo.getUserid())) {
            StatisticsUtil.trackButtonEvent(105);
        }

        // Notifies the nearby list through RxEventBus, and the "me" module through EventSender,
        // that a gift was sent.
        RxEventBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1002, null));
        //通知me模块
        EventSender.getInstance().sendEvent(new EventMessage<Object>("me_EVENT_CODE_007",null));
    }

    /**
     * The confirm dialog appears until the logged-in user first confirms it, tracked by a
     * preference key made from a prefix plus that user's id. Cancel stores nothing, so the dialog
     * shows again next time; after confirmation, later calls send the gift straight away.
     */
    public final void showAccostTips() {
        if(!hasValidUser() || accostInfo == null)return;
        if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
            final ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
            // getGender must not be null here; "1" selects the male header image and any other
            // value the female one.
            dialog.setHeaderBackground(detailActivity.userInfo.getGender().equals("1") ?
                    R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
            dialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog().getContent());
            dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                @Override
                public void onEnsure(String anchorId) {
                    dialog.dismiss();
                    PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                    sendAccostGift(accostInfo);
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show(detailActivity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            sendAccostGift(accostInfo);
        }
    }
}
