/*
 * Draws the top bar of a user profile screen hosted by UserInfoDetailActivity and runs the actions
 * offered from its overflow menu. The constructor inflates userinfo_title_view and wires the back,
 * more and edit buttons; the host then calls setData to fill the title and distance and to set
 * button visibility from a UserInfo. The more button opens a list dialog whose entries depend on
 * the profile's isfollowed value and start the report, block, share, remark, unfollow or
 * remove-fan actions. The async tasks report back through the two doAfterAscTask callbacks, which
 * update isfollowed on the host's UserInfo, store the change through followRecords and notify
 * other screens by events and a broadcast. The click, menu and callback paths read the host
 * activity and its userInfo through getContext, so the view relies on being inflated inside that
 * activity.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlacklistTask;
import com.misadex.BlackUserCache;
import com.misadex.BroadcastActions;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.ErrorToast;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.FansTask;
import com.misadex.FollowUserTask2;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.misadex.RxEventBus;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserSession;
import com.makx.liv.R;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetCommonValueActivity;
import com.dorrerel.http.NetState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料标题view
 */
@TypeMarker2
public class UserinfoTitleView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2 {

    public RelativeLayout titleLayout;

    public ImageView leftIcon, rightIcon, locationIcon;
    public ImageView backgroundImage;
    public TextView titleText, editText;

    public LinearLayout distanceLayout;
    public TextView distanceText;
    /**
     * Marker on the edit button of one's own profile; setData shows it until the clickedMyselfEdit
     * preference is set, and onClick hides it.
     */
    public ImageView redDot;

    /**
     * View whose height StatusBarUtils.setBarHeight sets during initViews.
     */
    public View spaceView;
    /**
     * Local store for follow status and following count; both doAfterAscTask callbacks write to it
     * after a successful unfollow or fan removal.
     */
    public UserInfoDao followRecords = new UserInfoDao();
    /**
     * Timestamp format for unfollow records only; the remove-fan callback builds its own shorter
     * format.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public UserinfoTitleView(Context context) {
        this(context, null);
    }

    public UserinfoTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and looks up its
     * children before setData or a click can touch them.
     */
    public UserinfoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenWidth = ApplicationBase.screenWidth;
        DeviceUtils2.dpToPx(ApplicationBase.instance, 15.0F);

        if (UserinfoTitleView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.c().o(this);
        }

        // Inflating with this view as root attaches the layout's children to it, which is what
        // lets initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.userinfo_title_view, this);
        initViews();
    }

    /**
     * Looks up the children of the inflated layout and makes this view the click listener for the
     * back, more and edit buttons; locationIcon, titleLayout and backgroundImage get no listener
     * here. It must run after inflation, since the later methods dereference these fields.
     */
    public final void initViews() {
        redDot = findViewById(R.id.iv_red_new);
        backgroundImage = findViewById(R.id.iv_bg);
        spaceView = findViewById(R.id.view_space);
        titleLayout = findViewById(R.id.rel_title);

        StatusBarUtils.setBarHeight(spaceView);

        locationIcon = findViewById(R.id.iv_location);
        leftIcon = findViewById(R.id.iv_left);
        leftIcon.setOnClickListener(this);
        rightIcon = findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        editText = findViewById(R.id.tv_edit);
        editText.setOnClickListener(this);

        distanceLayout = findViewById(R.id.ll_distance);
        distanceText = findViewById(R.id.tv_distance);
    }

    /**
     * 隐藏右边图标：对方在黑名单中或用户id为8000时
     */
    public final void hideRightIcon(UserInfo userInfo) {
        // isBlack's boolean result decides hiding; the user id is passed through nullToEmpty
        // so a null id is not handed on.
        if (BlackUserCache.getInstance(UserSession.getInstance().getLoginUserId()).isBlack(StringUtils2.nullToEmpty(userInfo.getUserid()))
                || "8000".equals(userInfo.getUserid())) {
            // Nothing in this method shows the icon again; setData shows it first and then calls
            // this, so that order is what lets a blocked user or id 8000 keep it hidden.
            rightIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the view sits inside UserInfoDetailActivity, since every
        // branch needs that activity.
        if (!(v.getContext() instanceof UserInfoDetailActivity)) {
            return;
        }
        UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
        switch (v.getId()) {
            case R.id.iv_left:
                userInfoDetailActivity.finish();
                break;

            case R.id.iv_right:
                if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
                    return;
                }
                showMoreMenu();
                break;

            case R.id.tv_edit:
                if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
                    return;
                }
                // Hiding the dot and storing clickedMyselfEdit as true together keep it hidden,
                // because setData reads that preference on each later bind.
                redDot.setVisibility(GONE);
                PrefsUtils.putBoolean("clickedMyselfEdit", true);
                userInfoDetailActivity.rightBtnClick("");
                break;
        }
    }

    /**
     * titlebar 更多
     */
    public void showMoreMenu() {
        // The context check is repeated because this public method can be called directly, not
        // only from onClick.
        if (!(getContext() instanceof UserInfoDetailActivity)) {
            return;
        }
        UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
            return;
        }
        // isfollowed selects between two menus: values 1 and 2 get the menu with unfollow, share
        // and remark entries, and anything else, including null, 0 and 3, gets the shorter menu in
        // the else branch. The two menus number their entries differently, so each listener's
        // switch only matches its own dialog's ids.
        if ("2".equals(userInfoDetailActivity.userInfo.getIsfollowed()) || "1".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
            if ("1".equals(userInfoDetailActivity.userInfo.getIsfollowed()) || "2".equals(userInfoDetailActivity.userInfo.getIsfollowed()) || "3".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
                ListDialog listDialog = new ListDialog(getContext());
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                ListDialogBinder.ListDialogBean listDialogBean = new ListDialogBinder.ListDialogBean(1, "取消关注");
                ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "举报");
                ListDialogBinder.ListDialogBean listDialogBean3 = new ListDialogBinder.ListDialogBean(3, "拉黑");
                ListDialogBinder.ListDialogBean listDialogBean4 = new ListDialogBinder.ListDialogBean(4, "分享");
                ListDialogBinder.ListDialogBean listDialogBean5 = new ListDialogBinder.ListDialogBean(5, "设置备注名");
                ListDialogBinder.ListDialogBean listDialogBean6 = new ListDialogBinder.ListDialogBean(6, "移除粉丝");
                // Display order is remark, unfollow, report, block, share, then remove fan, which
                // differs from the menu ids; the listener switches on the id, not the position.
                items.add(listDialogBean5);
                items.add(listDialogBean);
                items.add(listDialogBean2);
                items.add(listDialogBean3);
                items.add(listDialogBean4);
                // With the value 1 or 2 in this branch, only 1 adds remove fan. In the callbacks,
                // unfollowing turns 1 into 3 and removing the fan turns 1 into 2, so the code
                // treats 1 as both directions, 2 as following only and 3 as being followed only.
                if ("3".equals(userInfoDetailActivity.userInfo.getIsfollowed()) || "1".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
                    items.add(listDialogBean6);
                }
                listDialog.setItems(items);
                listDialog.setDialogTitle("更多操作");
                listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View itemView, ListDialogBinder.ListDialogBean o) {
                        // Ids in this menu: 1 unfollow, 2 report, 3 block, 4 share, 5 remark, 6
                        // remove fan.
                        switch (o.getMenuId()) {
                            case 2:
                                StatisticsUtil.track(27);
                                reportUser();
                                break;
                            case 4:

                                startShareActivity();
                                break;
                            case 1:
                                StatisticsUtil.track(26);
                                // The network check comes before the task so no request starts
                                // offline; the toast is the only feedback.
                                if (!NetState.checkNetConnection()) {
                                    ToastUtil.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (!TextUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                                    // The 2 passed here is the same taskId that
                                    // doAfterAscTask(int, Map) handles as the unfollow result,
                                    // where isfollowed and the stored status are updated.
                                    new FollowUserTask2(UserinfoTitleView.this, 2).execute(new String[]{userInfoDetailActivity.userInfo.getUserid()});
                                }
                                break;
                            case 3:
                                StatisticsUtil.track(28);
                                blacklistUser();
                                break;
                            case 5:
                                if (getContext() instanceof UserInfoDetailActivity) {
                                    Intent intent = new Intent(getContext(), SetCommonValueActivity.class);
                                    // SetCommonValueActivity gets index 2 with the user id, the
                                    // current remark as edit_text and the nickname.
                                    intent.putExtra("index", 2);
                                    intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
                                    intent.putExtra("edit_text", userInfoDetailActivity.userInfo.getRemark());
                                    intent.putExtra("nickname", userInfoDetailActivity.userInfo.getNickname());
                                    ((UserInfoDetailActivity) getContext()).startActivity(intent);
                                }


                                break;
                            case 6:
                                if (!TextUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                                    // The view itself is the callback; a DelFunsBean with errno 0
                                    // reaching doAfterAscTask(BaseBean) is what updates isfollowed
                                    // after the removal.
                                    new FansTask(UserinfoTitleView.this).execute(new String[]{userInfoDetailActivity.userInfo.getUserid()});
                                }
                                break;
                        }
                    }
                });
                listDialog.show();
            }
        } else {
            // Short menu for statuses other than 1 and 2: recommend to friend, report, block, plus
            // remove fan only when the value is 3. Ids here are 1 report, 2 block, 3 recommend, 4
            // remove fan.
            ListDialog listDialog = new ListDialog(getContext());
            List<ListDialogBinder.ListDialogBean> items1 = new ArrayList<>();
            ListDialogBinder.ListDialogBean listDialogBean1 = new ListDialogBinder.ListDialogBean(1, "举报");
            ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "拉黑");
            ListDialogBinder.ListDialogBean listDialogBean3 = new ListDialogBinder.ListDialogBean(3, "推荐给好友");
            ListDialogBinder.ListDialogBean listDialogBean6 = new ListDialogBinder.ListDialogBean(4, "移除粉丝");
            items1.add(listDialogBean3);
            items1.add(listDialogBean1);
            items1.add(listDialogBean2);
            if ("3".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
                items1.add(listDialogBean6);
            }
            listDialog.setItems(items1);
            listDialog.setTitle("更多操作");
            listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View itemView, ListDialogBinder.ListDialogBean listDialogBean) {
                    switch (listDialogBean.getMenuId()) {
                        case 1:
                            StatisticsUtil.track(27);
                            reportUser();
                            break;
                        case 2:
                            StatisticsUtil.track(28);
                            blacklistUser();
                            break;
                        case 3:
                            // shareUserInfo only calls startShareActivity, so this entry opens the
                            // same share screen as entry 4 of the longer menu.
                            shareUserInfo(UserinfoTitleView.this);
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                                new FansTask(UserinfoTitleView.this).execute(new String[]{userInfoDetailActivity.userInfo.getUserid()});
                            }
                            break;
                    }
                }
            });
            listDialog.show();
        }
    }

    /**
     * 举报
     */
    public void reportUser() {
        // The cast assumes the host activity; inside this class the only callers are the menu
        // listeners, which run after showMoreMenu has checked it.
        UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
            return;
        }
        ReportParamsBean reportParamsBean = new ReportParamsBean(userInfoDetailActivity);
        reportParamsBean.setReportScene("user");
        reportParamsBean.setUserid(userInfoDetailActivity.userInfo.getUserid());
        CommonUtils.startReportActivity(reportParamsBean);
    }

    /**
     * 拉黑
     */
    public void blacklistUser() {
        UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
            return;
        }
        if (CommonUtils.isInterceptEnabled()) {
            return;
        }
        // Blocking asks for confirmation first; only the ok pick starts BlacklistTask, while
        // cancel or dismissing the cancelable dialog leaves everything unchanged.
        CustomObdarioDialog blockDialog = new CustomObdarioDialog(getContext());
        blockDialog.setTitle("确定要拉黑TA吗?");
        blockDialog.setMessageWithService("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        blockDialog.setCancelable(true);
        blockDialog.setButtonTexts("确认", "取消", null);
        blockDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pick,
                                       CustomObdarioDialog dialog, Object tag, Object tag2) {
                if (pick.equals(DialogEnum.DialogPick.ok)) {
                    // Network is checked at confirm time, not when the dialog opens, so a
                    // connection lost while the dialog is up still stops the request.
                    if (!NetState.checkNetConnection()) {
                        ToastUtil.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    if (getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
                        // The task gets the current isfollowed value plus the user id and
                        // comeFrom, with this view as callback; case 4 of doAfterAscTask(int,
                        // Map), whose toast reports a successful block, resets isfollowed to 0.
                        new BlacklistTask(UserinfoTitleView.this, userInfoDetailActivity.userInfo.getIsfollowed()).execute(new String[]{String.valueOf(userInfoDetailActivity.userInfo.getUserid()), userInfoDetailActivity.comeFrom});
                    }
                }
            }
        });
        blockDialog.show();
    }

    /**
     * 收到EVENT_CODE_0025时重新显示右边图标
     */
    @EventSubscriber(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMessage<Object> event){
        // For EVENT_CODE_0025 the more button is shown regardless of why it was hidden, including
        // the own-profile case in setData; other keys are ignored. It runs on the main thread, as
        // view changes require.
        switch(event.getKey()) {
            case "EVENT_CODE_0025":
                rightIcon.setVisibility(VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * 设置信息
     */
    public void setData(UserInfo userInfo) {
        // A null profile or one without a user id leaves every child as it was, so an earlier bind
        // stays on screen.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            distanceLayout.setVisibility(VISIBLE);
            rightIcon.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
            // Remark wins over nickname: a non-empty remark R shows R, and an empty or null remark
            // falls back to the nickname.
            String title = !TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getRemark() : StringUtils.nonNull(userInfo.getNickname());
            titleText.setText(StringUtils.nonNull(title));
            // A missing distance uses INVISIBLE so the row keeps its space; the own-profile case
            // below uses GONE instead.
            if (!TextUtils.isEmpty(userInfo.getDistance())) {
                distanceLayout.setVisibility(VISIBLE);
                distanceText.setText(userInfo.getDistance());
            } else {
                distanceLayout.setVisibility(INVISIBLE);
            }
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
            hideRightIcon(userInfo);
            // Own profile overrides the visibility set above: no distance or more button, the edit
            // button instead, and the red dot until the edit button has once been clicked.
            if (CommonUtils.isSelfUserId(userInfo.getUserid())) {
                distanceLayout.setVisibility(GONE);
                rightIcon.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                if (!PrefsUtils.getBoolean("clickedMyselfEdit",false)){
                    redDot.setVisibility(VISIBLE);
                }else {
                    redDot.setVisibility(GONE);
                }
            }
            // Red text only when both the id check and is_red_name 1 hold; nothing here sets
            // another colour, so a title made red stays red on later binds of this view.
            if (CommonUtils.isValueOver10000(userInfo.getUserid())) {
                if ("1".equals(userInfo.getIs_red_name())) {
                    titleText.setTextColor(Color.RED);
                }
            }
        }
    }

    /**
     * Handles the unfollow result as taskId 2 and, as case 4, the result whose toast reports a
     * block; suc is unboxed from the result map.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        switch (taskId) {
            case 2:
                boolean suc = (boolean) result.get("suc");
                // The isUserIdEmpty return inside this branch also skips the count update and
                // broadcast after it, while a failed result still runs them.
                if (suc) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
                        return;
                    }
                    ToastUtil.showToast(getContext(), "成功取消关注", Toast.LENGTH_SHORT);
                    // Status moves from 1 to 3 and any other non-empty value to 0, and the store
                    // records it with a yyyy-MM-dd HH:mm:ss timestamp; an empty status changes
                    // nothing, but the notifications below still go out.
                    if(!StringUtils.isEmpty(userInfoDetailActivity.userInfo.getIsfollowed())){
                        if ("1".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
                            userInfoDetailActivity.userInfo.setIsfollowed("3");
                            if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                                followRecords.updateFollowStatus(userInfoDetailActivity.userInfo.getUserid(), "3", dateFormat.format(new Date()));
                            }
                        } else {
                            userInfoDetailActivity.userInfo.setIsfollowed("0");
                            if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                                followRecords.updateFollowStatus(userInfoDetailActivity.userInfo.getUserid(), "0", dateFormat.format(new Date()));
                            }
                        }
                    }

                    // 更新关注/粉丝列表的关注状态
                    RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));

                    // Other screens learn of the change twice: the subscriber keyed by
                    // FocusFansListFragment's class name gets EventMsg 1, and EVENT_CODE_0016
                    // carries the profile id with a false focus flag.
                    FocusStatusData focusStatusData = new FocusStatusData(userInfoDetailActivity.getProfileUserId(), false);
                    EventMessage<Object> eventMessage = new EventMessage<>("EVENT_CODE_0016", focusStatusData);
                    EventSender.getInstance().sendEvent(eventMessage);
                }

                // Stores the logged-in user's following count taken from
                // ApplicationBase.getUserInfo(), then broadcasts LIVE_FOLLOW_AND_FANS_CHANGE with
                // type 1.
                followRecords.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                Intent intent_UpdateRecord = new Intent(BroadcastActions.LIVE_FOLLOW_AND_FANS_CHANGE);
                intent_UpdateRecord.putExtra("type", 1);
                ApplicationBase.instance.sendBroadcast(intent_UpdateRecord);
                break;
            case 4:
                suc = (boolean) result.get("suc");
                if (suc) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
                        return;
                    }
                    // hideRightIcon hides the more button only if BlackUserCache already lists
                    // this user or the id is 8000, so the icon disappears only once the cache
                    // knows of the block.
                    hideRightIcon(userInfoDetailActivity.userInfo);
                    userInfoDetailActivity.userInfo.setIsfollowed("0");
                    // Unlike the unfollow branch, this branch makes no store write, count update
                    // or broadcast; EVENT_CODE_0057 is its only notification.
                    EventSender.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0057", null));
                    ToastUtil.showToast(getContext(), "拉黑成功", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Only a DelFunsBean with errno 0 is acted on; other beans and error codes are dropped without
     * feedback.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof DelFunsBean) {
            if (baseBean.getErrno() == 0) {
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
                if (CommonUtils.isUserIdEmpty(userInfoDetailActivity)) {
                    return;
                }
                if (!TextUtils.isEmpty(userInfoDetailActivity.userInfo.getIsfollowed())) {
                    // This local format shadows the field, so remove-fan records get a timestamp
                    // without year or seconds, unlike unfollow records.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    // Status moves from 1 to 2 and any other non-empty value to 0, each written to
                    // the store with the new value.
                    if ("1".equals(userInfoDetailActivity.userInfo.getIsfollowed())) {
                        userInfoDetailActivity.userInfo.setIsfollowed("2");
                        followRecords.updateFollowStatus(userInfoDetailActivity.userInfo.getUserid(), "2", dateFormat.format(new Date()));
                    } else {
                        userInfoDetailActivity.userInfo.setIsfollowed("0");
                        followRecords.updateFollowStatus(userInfoDetailActivity.userInfo.getUserid(), "0", dateFormat.format(new Date()));
                    }
                }
                // Same following-count refresh as after an unfollow, but without the
                // LIVE_FOLLOW_AND_FANS_CHANGE broadcast or EVENT_CODE_0016.
                followRecords.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                ErrorToast.showToast("移除粉丝成功");
                RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
            }
        }
    }

    /**
     * Opens BlogShareView with fromView userinfo and the whole UserInfo as an extra; it does
     * nothing outside UserInfoDetailActivity or while the host's userInfo is null.
     */
    public final void startShareActivity(){
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
            if (userInfoDetailActivity.userInfo != null) {
                Intent intent = new Intent(getContext(), BlogShareView.class);
                intent.putExtra("fromView", "userinfo");
                intent.putExtra("userInfo", userInfoDetailActivity.userInfo);
                userInfoDetailActivity.startActivity(intent);
            }
        }
    }

    /**
     * Static entry used by the short menu's recommend item; it forwards to the given view's
     * startShareActivity.
     */
    public static void shareUserInfo(UserinfoTitleView view) {
        view.startShareActivity();
    }
}
