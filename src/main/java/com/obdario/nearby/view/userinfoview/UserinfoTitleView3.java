/*
 * Builds the collapsible header of the user detail screen and routes every action started from it.
 * The constructor inflates a fixed layout and wires the back, share and edit controls. A later
 * setPageStyle call inflates one of two text stubs, and setData and setScrollOffset need the views
 * those stubs provide. As the host reports scroll offsets, the background fades in, the title bar
 * cross-fades, icons and status bar flags switch, and the follow button shows past a computed
 * threshold. The share dialog's follow, unfollow, block, remark, report and share items start
 * async tasks or screens. Results come back through the two doAfterAscTask callbacks, which update
 * the activity's userInfo follow status, persist it and publish events.
 */
package com.obdario.nearby.view.userinfoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.misadex.AddFollowTask;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BaseDialog;
import com.misadex.BlackUserCache;
import com.misadex.BlacklistTask;
import com.misadex.CallActionConstants;
import com.misadex.ClickUtils;
import com.misadex.CommonUtils;
import com.misadex.ConfigSaver;
import com.misadex.CreditTask;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.FollowUserTask2;
import com.misadex.FontScaleManager;
import com.misadex.GsonParser;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback7;
import com.misadex.ResultListener4;
import com.misadex.RxEventBus;
import com.misadex.UserInfoOperationDialog;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserSession;
import com.misadex.WechatConfig;
import com.makx.liv.R;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.model.bean.KXQUserInfoDialogItemBean;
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
 * 用户信息详情页顶部View
 */
@TypeMarker2
public class UserinfoTitleView3 extends FrameLayout implements View.OnClickListener,  AsyncTaskCallback, AsyncTaskCallback2 {
    public ImageView redNewIcon;
    public ImageView bgImage;
    public View spaceView;
    public RelativeLayout titleLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView editText;
    public ImageView redPacketIcon;

    public TextView titleText;
    public TextView focusButton;
    public ImageView locationIcon;
    public TextView distanceText;
    public LinearLayout textContainer;
    public LinearLayout distanceLayout;

    /**
     * Scroll offset, in pixels, that scrollY must exceed before the follow button may show. It is
     * recomputed by updateTopOffset and read by setFollowed and setScrollOffset.
     */
    public int followThreshold; //Threshold to show the follow button
    /**
     * Half of scrollRange, recomputed with it. It is the divisor for the title bar fade, so the
     * light header state ends at 80% of this distance.
     */
    public float midScrollRange;
    /**
     * Scroll distance over which the background image goes from alpha 0 to 1. It is recomputed
     * only while it is not positive or not below contentWidth. A valid value therefore sticks even
     * if the title or space heights change later.
     */
    public float scrollRange;
    /**
     * Last offset passed to setScrollOffset. setFollowed compares it with followThreshold.
     */
    public int scrollY;
    /**
     * Moves followThreshold 10dp further down when true, or 15dp up when false. Changing it
     * through setShowGuardAngel recomputes the threshold.
     */
    public boolean showGuardAngel = false;

    /**
     * Whether the viewed user is followed, in status "1" or "2". While true, the follow button
     * stays hidden.
     */
    public boolean followed;

    /**
     * Set by setData when the profile is the logged-in user's own. It hides the follow button for
     * good and gates the edit text colour changes during scrolling.
     */
    public boolean hideActions = false;
    /**
     * True when setData applied the VIP title colour. The style "3" scroll branches then leave the
     * title colour alone.
     */
    public boolean redName;

    /**
     * "3" selects the stub without a follow button. Any other value, including null, selects the
     * stub with one and turns on 10-character title truncation.
     */
    public String pageStyle;
    /**
     * Screen width minus 15dp, the upper bound used when deriving scrollRange. For example, a
     * 1080px screen where 15dp is 45px gives 1035.
     */
    public int contentWidth  = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 15);
    /**
     * Store for per-user follow status with a time string, and for the logged-in user's following
     * count. Both task callbacks write to it.
     */
    public UserInfoDao followRecordStore = new UserInfoDao();
    /**
     * Full date-time pattern for unfollow records. The remove-fan path builds its own shorter
     * "MM-dd HH:mm" format instead.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public UserinfoTitleView3(Context context) {
        this(context, null);
    }

    public UserinfoTitleView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoTitleView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers with the EventBus only when TypeMarker2 is visible at runtime on this class.
        // unregisterEventBus performs the matching unregister, and the owner has to call it.
        if (UserinfoTitleView3.class.isAnnotationPresent(TypeMarker2.class))
            EventBus.getDefault().register(this);
        // Inflates with this view as the attached root, so bindViews can find the children through
        // findViewById right after.
        LayoutInflater.from(context).inflate(R.layout.userinfo_title_view3, this);
        // Runs after inflation because every lookup in bindViews needs the inflated children.
        bindViews();
    }

    public final void bindViews() {

        redNewIcon = (ImageView) findViewById(R.id.iv_red_new);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        spaceView = findViewById(R.id.view_space);
        titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
        // Sizes the spacer at the top through StatusBarUtils. Its height later feeds into
        // scrollRange.
        StatusBarUtils.setBarHeight(spaceView);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftIcon.setOnClickListener(this);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);
        editText = (TextView) findViewById(R.id.tv_edit);
        editText.setOnClickListener(this);

        redPacketIcon = (ImageView) findViewById(R.id.iv_red_packet);
        // The red packet icon is only ever scaled up, by the system font scale, and only when that
        // scale exceeds 1. A scale of 1.3 enlarges it by 1.3 on both axes, while 0.85 leaves it at
        // normal size.
        float scale = FontScaleManager.getInstance().getSystemFontScale(getContext());
        if (scale > 1) {
            redPacketIcon.setScaleX(scale);
            redPacketIcon.setScaleY(scale);
        }
        redPacketIcon.setOnClickListener(this);
    }

    /**
     * Derives followThreshold from scrollRange plus fixed dp offsets and the status bar height.
     * For example, with contentWidth 1035, title 150px, spacer 72px and 480dpi where 1dp is 3px:
     * scrollRange = 813. Then pixDen = -3, giving 813 + 30 + 72 + 72 − 3 − 3 = 981, minus 45
     * without guardian = 936. Before layout the two heights are 0, so the value depends on when
     * this runs.
     */
    public final void updateTopOffset() {

        // Recomputes only when no usable range exists yet, with the same rule setScrollOffset
        // uses, so both methods share one scrollRange.
        if (scrollRange <= 0 || scrollRange >= contentWidth) {
            scrollRange = contentWidth - titleLayout.getHeight() - spaceView.getHeight();
            midScrollRange = scrollRange / 2;
        }
        int pixMargin = DeviceUtils2.dpToPx(getContext(), 10);

        int actionLayout = DeviceUtils2.dpToPx(getContext(), 24);
        int statusBarH = DeviceUtils2.getStatusBarHeight();
        int scrollPixH = (int) scrollRange;
        // Screens below 480dpi add 2dp here, while denser screens subtract 1dp.
        int pixDen = DeviceUtils2.getDensityDpi(getContext()) < 480 ? DeviceUtils2.dpToPx(getContext(), 2) : -DeviceUtils2.dpToPx(getContext(), 1);
        followThreshold = scrollPixH + pixMargin + actionLayout + statusBarH - DeviceUtils2.dpToPx(getContext(), 1) + pixDen;
        if (showGuardAngel) {
            followThreshold += DeviceUtils2.dpToPx(getContext(), 10);
        } else {
            followThreshold -= DeviceUtils2.dpToPx(getContext(), 15);
        }
    }

    public void unregisterEventBus() {
        if (UserinfoTitleView3.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Must be called before setData or setScrollOffset. Until a stub is inflated, titleText,
     * distanceLayout, distanceText and textContainer are null.
     */
    public void setPageStyle(String style) {
        pageStyle = style;
        if("3".equals(pageStyle)){
            inflateTextStub3();
        } else {
            inflateTextStub4();
        }
    }

    public final void inflateTextStub3() {
        // textContainer is the inflate-once guard. A second call, even with a different style,
        // keeps whichever stub was inflated first.
        if (textContainer == null) {
            ViewStub stub = findViewById(R.id.ll_text_3);
            stub.inflate();
            // Both stubs expose the same child ids, so these lookups work after either stub is
            // inflated.
            titleText = (TextView) findViewById(R.id.tv_title);
            distanceLayout = (LinearLayout) findViewById(R.id.ll_distance);
            locationIcon = (ImageView) findViewById(R.id.iv_location);
            distanceText = (TextView) findViewById(R.id.tv_distance);
            textContainer = (LinearLayout) findViewById(R.id.ll_text);
        }
    }

    public final void inflateTextStub4() {
        if (textContainer == null) {
            ViewStub stub = findViewById(R.id.ll_text_4);
            stub.inflate();
            titleText = (TextView) findViewById(R.id.tv_title);
            // Only this stub has the follow button. With style "3", focusButton stays null, and
            // every use of it checks for null.
            focusButton = (TextView) findViewById(R.id.tv_focus);
            focusButton.setOnClickListener(this);
            distanceLayout = (LinearLayout) findViewById(R.id.ll_distance);
            locationIcon = (ImageView) findViewById(R.id.iv_location);
            distanceText = (TextView) findViewById(R.id.tv_distance);
            textContainer = (LinearLayout) findViewById(R.id.ll_text);
        }
    }

    /**
     * Recomputes followThreshold straight away. The follow button's visibility only catches up on
     * the next setFollowed or setScrollOffset call.
     */
    public void setShowGuardAngel(boolean showGuardAngel) {
        this.showGuardAngel = showGuardAngel;
        updateTopOffset();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the clicked view sits in a UserInfoDetailActivity, because each
        // branch calls into that activity.
        if(v.getContext() instanceof UserInfoDetailActivity) {
            final UserInfoDetailActivity context = (UserInfoDetailActivity) v.getContext();
            switch (v.getId()) {
                // 返回
                case R.id.iv_left:
                    context.finish();
                    break;
                // 右上角分享
                case R.id.iv_right:
                    if (CommonUtils.isActivityFinished(context)) {
                        return;
                    }
                    showShareDialog();
                    break;
                //编辑
                case R.id.tv_edit:
                // The edit text and the red packet icon share one action. Both hide the red-new
                // dot, re-anchor the red packet, record the "clickedMyselfEdit" flag in prefs and
                // hand off to the activity's rightBtnClick.
                case R.id.iv_red_packet:{
                    if (CommonUtils.isActivityFinished(context)) {
                        return;
                    }
                    // The dot must be hidden before updateRedPacketLayout runs, because that
                    // method chooses its anchor from the dot's visibility.
                    redNewIcon.setVisibility(GONE);
                    updateRedPacketLayout();
                    PrefsUtils.putBoolean("clickedMyselfEdit", true);
                    context.rightBtnClick("");
                } break;

                case R.id.tv_focus: {  // 加关注
                    // Rapid repeat taps are dropped so that one tap starts only one follow
                    // request.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (CommonUtils.isActivityFinished(context)) {
                        return;
                    }

                    MsUserInfoBean userInfoBean = context.userInfo;
                    if (userInfoBean != null && StringUtils2.isNotEmpty(userInfoBean.getUserid())) {
                        String useridStr = context.userInfo.getUserid();
                        // This view is the callback. The AddFollowBean branch of
                        // doAfterAscTask(BaseBean) is what handles follow results.
                        AddFollowTask addFollowTask = new AddFollowTask(this);
                        addFollowTask.executeTask(useridStr);
                    }

                    break;
                }

                default:
                    break;
            }
        }

    }
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // Only "EVENT_CODE_0025" is handled. It makes the share/more icon visible again, even if
        // setData or a block had hidden it, and other keys are ignored.
        switch (message.getKey()) {
            case "EVENT_CODE_0025":
                rightIcon.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * 用户详情页弹窗点击事件
     */
    public void showShareDialog() {
        // Builds two lists for the dialog. Share targets come from the configured share entities,
        // and operations depend on follow status and config.
        if (getContext() instanceof UserInfoDetailActivity) {
            final UserInfoDetailActivity usvc = (UserInfoDetailActivity) getContext();
            if (CommonUtils.isActivityFinished(usvc)) {
                return;
            }
            if (ClickUtils.isFastClick()) {
                return;
            }


            List<KXQUserInfoOperationBean> shareList = new ArrayList<KXQUserInfoOperationBean>();
            // 获取分享配置信息
            List<ShareEntity> list = ShareUtils.getShareEntities();
            if(list != null && list.size() > 0){
                // Each entity whose type is one of the four known platforms becomes a share item
                // that carries the entity. Any other type leaves bean null, and that entity is
                // skipped.
                for (int i = 0; i < list.size(); i++) {
                    KXQUserInfoOperationBean bean = null;
                    ShareEntity shareEntity = list.get(i);
                    switch (shareEntity.getType()) {
                        case "weixin":
                            bean = new KXQUserInfoOperationBean("微信", R.drawable.kxq_ms_dynamic_share_wechat, "wechat");
                            break;
                        case "weixin_moments":
                            bean = new KXQUserInfoOperationBean("朋友圈", R.drawable.kxq_ms_dynamic_share_pyq, "pyq_share");
                            break;
                        case "qq":
                            bean = new KXQUserInfoOperationBean("QQ", R.drawable.kxq_ms_dynamic_share_qq, "qq");
                            break;
                        case "qzone":
                            bean = new KXQUserInfoOperationBean("QQ空间", R.drawable.kxq_ms_dynamic_share_qqzone, "qq_zone_share");
                            break;
                    }
                    if(bean != null){
                        bean.setShareEntity(shareEntity);
                        shareList.add(bean);
                    }
                }
            }
            // Operations are added in a fixed order: server-supplied invite items first, then
            // follow or unfollow, then remark, then block and report last.
            List<KXQUserInfoOperationBean> opList = new ArrayList<KXQUserInfoOperationBean>();
            KXQUserInfoOperationBean focusItem = new KXQUserInfoOperationBean("关注",
                    R.drawable.kxq_ms_operation_focus, "focus");
            KXQUserInfoOperationBean cancelfocusItem = new KXQUserInfoOperationBean("取消关注",
                    R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
            KXQUserInfoOperationBean actionDel = new KXQUserInfoOperationBean("拉黑",
                    R.drawable.kxq_ms_operation_shielding, "shield");
            KXQUserInfoOperationBean actionDel2 = new KXQUserInfoOperationBean("举报",
                    R.drawable.kxq_ms_operation_report, "report");
            KXQUserInfoOperationBean remarkItem = new KXQUserInfoOperationBean("设置备注名",
                    R.drawable.kxq_ms_operation_remark, "remark");


            if(usvc.userInfo != null && ObjectUtils.isNotEmpty(usvc.userInfo.getInvite_improve())){

                for (KXQUserInfoDialogItemBean item : usvc.userInfo.getInvite_improve()) {
                    // These items get an empty type. The listener treats an empty type as a link
                    // and passes the item's tag to ConfigSaver.handleUrl.
                    opList.add(new KXQUserInfoOperationBean( item.getName(), item.getIcon(), "", item.getTag()));
                }
            }

        // Status "0" offers follow, and "1" or "2" offers unfollow. Any other status value, for
        // example "3", adds neither item.
        if ("0".equals(usvc.userInfo.getIsfollowed()) ){
            opList.add(focusItem);
            }else if("1".equals(usvc.userInfo.getIsfollowed())||"2".equals(usvc.userInfo.getIsfollowed())){
            opList.add(cancelfocusItem);
            }
            // 已关注或配置允许时才可设置备注名
            if ((ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus())) || "1".equals(usvc.userInfo.getIsfollowed())||"2".equals(usvc.userInfo.getIsfollowed())) {
                opList.add(remarkItem);
            }
            opList.add(actionDel);
            opList.add(actionDel2);

            // The dialog gets the share items, the "userinfo" tag and the operation items. The
            // listener below handles whichever item is picked.
            UserInfoOperationDialog shareDialog = new UserInfoOperationDialog(getContext());
            shareDialog.setShareItems(shareList);
            shareDialog.bindShareInfo("userinfo");
            shareDialog.setOperationItems(opList);
            shareDialog.setOperationListener(new ResultListener4() {
                @Override
                public void onResult(int totalType, Map parames) {
                    // The chosen item arrives in the result map under
                    // "key_user_info_operation_type". Anything that is not an operation bean is
                    // ignored.
                    Object obj = parames.get("key_user_info_operation_type");
                    if(obj instanceof KXQUserInfoOperationBean) {
                        KXQUserInfoOperationBean bean = (KXQUserInfoOperationBean) obj;

                        if (bean == null) {
                            return;
                        }
                        // Items without a type are the invite items added above. Their tag is
                        // handled as a link in the activity.
                        if (StringUtils2.isEmpty(bean.getType())) {
                            ConfigSaver.handleUrl(bean.getTag(),usvc);
                            return;
                        }
                        switch (bean.getType()) {
                            // Same guards and task as the follow button in onClick, so both paths
                            // report through doAfterAscTask(BaseBean).
                            case "focus": {  // 加关注
                                if (ClickUtils.isFastClick()) {
                                    return;
                                }
                                if (CommonUtils.isActivityFinished(usvc)) {
                                    return;
                                }
                                MsUserInfoBean userInfoBean = usvc.userInfo;
                                if (userInfoBean != null && StringUtils2.isNotEmpty(userInfoBean.getUserid())) {
                                    String useridStr = usvc.userInfo.getUserid();
                                    AddFollowTask addFollowTask = new AddFollowTask(UserinfoTitleView3.this);
                                    addFollowTask.executeTask(useridStr);
                                }

                                break;
                            }
                            // Tracks the click, then needs a network connection. The 2 passed to
                            // FollowUserTask2 matches case 2 of doAfterAscTask(int, Map), which
                            // updates the status after an unfollow.
                            case "cancel_focus": {
                                StatisticsUtil.trackButtonEvent(26);
                                if (!NetState.checkNetConnection()) {
                                    ToastUtil.show(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                                    return;
                                }
                                // 取消关注
                                if (!TextUtils.isEmpty(usvc.userInfo.getUserid())) {
                                    FollowUserTask2 task = new FollowUserTask2(UserinfoTitleView3.this, 2);
                                    task.executeTask(usvc.userInfo.getUserid());
                                }
                                break;
                            }
                            // Opens SetCommonValueActivity with index 2, passing the user id, the
                            // current remark as the text to edit, and the nickname.
                            case "remark":
                                if (getContext() instanceof UserInfoDetailActivity) {
                                    Intent intent = new Intent(getContext(), SetCommonValueActivity.class);
                                    intent.putExtra("index", 2);
                                    intent.putExtra("userid", usvc.userInfo.getUserid());
                                    intent.putExtra("edit_text", usvc.userInfo.getRemark());
                                    intent.putExtra("nickname", usvc.userInfo.getNickname());
                                    ((UserInfoDetailActivity) getContext()).startActivity(intent);
                                }
                                break;
                            case "shield":
                                StatisticsUtil.onEvent(StatisticsUtil.EVENT_BLOCK_USER_CLICK);
                                blockUser();
                                break;
                            case "report":
                                StatisticsUtil.onEvent(StatisticsUtil.EVENT_REPORT_USER_CLICK);
                                reportUser();
                                break;
                            // All four share types converge here. Only WeChat and QQ log a
                            // statistics event, and every share first passes through
                            // requestOperation's credit task.
                            case "wechat":
                            case "pyq_share":
                            case "qq":
                            case "qq_zone_share":{

                                if ("wechat".equals(bean.getType())){
                                    StatisticsUtil.onEvent(StatisticsUtil.EVENT_SHARE_WECHAT_CLICK);
                                }else if ("qq".equals(bean.getType())){
                                    StatisticsUtil.onEvent(StatisticsUtil.EVENT_SHARE_QQ_CLICK);
                                }
                                requestOperation(bean);
                            }
                                break;

                        }

                    }

                }
            });
            shareDialog.show();
        }
    }

    /**
     * Sharing runs only after CreditTask, tagged "userinfo", succeeds. Error code 999 with an
     * Activity context shows a CommonUtils dialog whose handlers do nothing, and any other failure
     * toasts the API message.
     */
    public final void requestOperation(KXQUserInfoOperationBean operation) {
        CreditTask creditTask = new CreditTask(new ResultCallback7<BaseBean>() {

            @Override
            public void onSuccess(BaseBean obj) {
                shareToPlatform(operation);
            }

            @Override
            public void onFailure(ApiError apiError) {
                if(apiError.getCode() == 999 && UserinfoTitleView3.this.getContext() instanceof Activity) {

                    CommonUtils.showDialogWithCallback((Activity)UserinfoTitleView3.this.getContext(),new BaseDialog.OnDialogActionListener() {

                        @Override
                        public void onSelect(int index) {

                        }

                        @Override
                        public void onConfirm(int index, Object object) {

                        }
                    });
                } else {
                    ToastUtil2.show(apiError.getMessage());
                }
            }
        }, "userinfo");
        creditTask.executeTask();

    }

    /**
     * Builds the payload from the "share_conf" JSON in prefs, or an empty entity when none is
     * saved. The picked item's share_type and appid override it, then the user's nickname, avatar
     * and id personalise it. For example, title "Meet {nickname}" with nickname "Ann" becomes
     * "Meet Ann", and the configured url gets the user id appended.
     */
    public final void shareToPlatform(KXQUserInfoOperationBean operation) {
        GsonParser gsonParser = new GsonParser();
        ShareEntity shareEntity;
        String shareStr = PrefsUtils.getString("share_conf", "");
        if(!StringUtils.isEmpty(shareStr)) {
            shareEntity = gsonParser.fromJson(shareStr, ShareEntity.class);
        } else {
            shareEntity = new ShareEntity();
        }

        if(operation.getShareEntity() != null) {
            // share_type is copied even without userInfo. appid is copied only inside the userInfo
            // branch below.
            shareEntity.setShare_type(operation.getShareEntity().getShare_type());
        }

        if(getContext() instanceof UserInfoDetailActivity){
            UserInfoDetailActivity detailActivity = (UserInfoDetailActivity) getContext();
            if(detailActivity.userInfo != null){
                if(operation.getShareEntity() != null) {
                    shareEntity.setAppid(operation.getShareEntity().getAppid());
                }
                String title = shareEntity.getTitle();
                String replace = title.replace("{nickname}", detailActivity.userInfo.getNickname());
                shareEntity.setTitle(replace);
                shareEntity.setImgurl(detailActivity.userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl() + detailActivity.userInfo.getUserid());
            }
        }

        // Dispatches by platform. WeChat goes to shareWithDefault, QQ to shareByTypeOne, moments
        // to sharePyqOrWeb and Qzone to shareByTypeTwo. An unknown type shares nothing.
        switch (operation.getType()) {
            case "wechat":
                shareWithDefault(shareEntity);
                break;
            case "qq":
                shareByTypeOne(shareEntity);
                break;
            case "pyq_share":
                sharePyqOrWeb(shareEntity);
                break;
            case "qq_zone_share":
                shareByTypeTwo(shareEntity);
                break;
        }
    }

    /**
     * Qzone dispatch: "2" shares an image through the system. "3" does nothing, and "1" or any
     * other value shares a web page.
     */
    public final void shareByTypeTwo(ShareEntity shareEntity) {
        if(shareEntity != null) {
            if ("1".equals(shareEntity.getShare_type())) {  //网页
                shareUrlOnly(shareEntity);
            } else if ("2".equals(shareEntity.getShare_type())) { //图片
                shareImage(shareEntity);
            } else if ("3".equals(shareEntity.getShare_type())) { //小程序
            } else {
                shareUrlOnly(shareEntity);
            }
        }
    }

    /**
     * QQ dispatch, with the same mapping as the Qzone one but sharing the page to QQ instead.
     */
    public final void shareByTypeOne(ShareEntity shareEntity) {
        if(shareEntity != null) {
            if ("1".equals(shareEntity.getShare_type())) {  //网页
                shareLink(shareEntity);
            } else if ("2".equals(shareEntity.getShare_type())) {//图片
                shareImage(shareEntity);
            } else if ("3".equals(shareEntity.getShare_type())) {//小程序

            } else {
                shareLink(shareEntity);
            }
        }
    }

    /**
     * Only this path supports share_type "3" as a mini program. Empty titles or bodies fall back
     * to fixed text, and an empty appid falls back to WechatConfig.APP_ID.
     */
    public final void shareWithDefault(ShareEntity shareEntity) {
        if(shareEntity != null){
            if("1".equals(shareEntity.getShare_type())){
                shareWebDefault(shareEntity);
            }else if("2".equals(shareEntity.getShare_type())){
                shareImage(shareEntity);
            }else if("3".equals(shareEntity.getShare_type())){
                // Title and body are each passed in two argument positions, each with the same
                // fallback text when empty.
                ShareUtils.shareMiniProgramToWxSession(getContext(), shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtils.isEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle())?shareEntity.getTitle():"如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-会会，我都被它惊呆了！":shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-会会，我都被它惊呆了！":shareEntity.getBody(),
                        "", StringUtils.isEmpty(shareEntity.getAppid())?WechatConfig.APP_ID:shareEntity.getAppid());
            }else {
                shareWebDefault(shareEntity);
            }

        }
    }

    /**
     * Shares a web page to a WeChat session. Empty title and body fall back to fixed text, and an
     * empty appid falls back to WechatConfig.APP_ID.
     */
    public void shareWebDefault(ShareEntity shareEntity) {
        ShareUtils.shareWebpageToWxSession(getContext(), shareEntity.getImgurl(), shareEntity.getUrl(),
                StringUtils.isEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                !StringUtils.isEmpty(shareEntity.getTitle())?shareEntity.getTitle():"如此之快你敢试吗？",
                StringUtils.isEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-会会，我都被它惊呆了！":shareEntity.getBody(),
                !StringUtils.isEmpty(shareEntity.getBody())?shareEntity.getBody():"最真实、最即时的语音社区APP-会会，我都被它惊呆了！",
                "", StringUtils.isEmpty(shareEntity.getAppid())?WechatConfig.APP_ID:shareEntity.getAppid());

    }

    /**
     * Moments dispatch: "2" shares an image and "3" does nothing. "1" or any other value goes
     * through shareWebAlt.
     */
    public final void sharePyqOrWeb(ShareEntity shareEntity) {
        if(shareEntity != null){
            if("1".equals(shareEntity.getShare_type())){
                shareWebAlt(shareEntity);
            }else if("2".equals(shareEntity.getShare_type())){
                shareImage(shareEntity);
            }else if("3".equals(shareEntity.getShare_type())){
            }else {
                shareWebAlt(shareEntity);
            }

        }
    }

    /**
     * Unlike shareWebDefault, an empty body becomes an empty string here, while an empty title
     * still gets the fixed fallback text.
     */
    public void shareWebAlt(ShareEntity shareEntity) {
        ShareUtils.shareLinkByVersion(getContext(), shareEntity.getImgurl(), shareEntity.getUrl(),
                StringUtils.isEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                !StringUtils.isEmpty(shareEntity.getTitle())?shareEntity.getTitle():"如此之快你敢试吗？",
                StringUtils.isEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                !StringUtils.isEmpty(shareEntity.getBody())?shareEntity.getBody():"", "",
                StringUtils.isEmpty(shareEntity.getAppid())? WechatConfig.APP_ID:shareEntity.getAppid());
    }

    /**
     * Skips sharing when the url is empty. Title and body are passed as they are, with no fallback
     * text.
     */
    public void shareLink(ShareEntity shareEntity) {
        if(!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQq(getContext(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * Same url guard as shareLink, but shares to Qzone.
     */
    public void shareUrlOnly(ShareEntity shareEntity) {
        if(!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQzone(getContext(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }

    }

    /**
     * Hands the image url, link url and the left, top and QR-code width values to the system image
     * share. It needs the detail activity as context and does nothing otherwise.
     */
    public final void shareImage(ShareEntity shareEntity) {
        if (getContext() instanceof UserInfoDetailActivity) {
            ShareUtils.shareImageToSystem((UserInfoDetailActivity) getContext(), shareEntity.getImgurl(), shareEntity.getUrl(), shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
        }
    }

    /**
     * 拉黑某人
     */
    public void blockUser() {
        if (CommonUtils.isActivityFinished((UserInfoDetailActivity) getContext())) {
            return;
        }
        //判断是否可以操作黑名单
        if (CommonUtils.isInterceptEnabled()) {
            return;
        }
        CustomObdarioDialog dlg = new CustomObdarioDialog(getContext());
        dlg.setTitle("确定要拉黑TA吗?");
        dlg.setMessageWithService("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dlg.setCancelable(true);
        dlg.setButtonTexts("确认", "取消", null);
        dlg.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick choice,
                                       CustomObdarioDialog dlg, Object param1, Object param2) {
                // Only the ok choice acts, and it still needs a network connection. The task gets
                // the current follow status, the user id and the activity's comeFrom value. Case 4
                // of doAfterAscTask(int, Map) is the branch that reports a successful block.
                if (choice.equals(DialogEnum.DialogPick.ok)) {

                    if (!NetState.checkNetConnection()) {
                        ToastUtil.show(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    if(getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity context = (UserInfoDetailActivity) getContext();
                        BlacklistTask task = new BlacklistTask(UserinfoTitleView3.this, context.userInfo.getIsfollowed());
                        task.executeTask(String.valueOf(context.userInfo.getUserid()), context.comeFrom);
                    }
                }
            }
        });
        dlg.show();
    }

    /**
     * The follow button shows only when scrolled past followThreshold, the user is not followed
     * and the profile is not the user's own. For example, scrollY 1000 against threshold 936 with
     * followed false shows it, and in style "3" the call only stores the flag.
     */
    public void setFollowed(boolean b) {
        followed = b;
        if (focusButton != null) {
            if (scrollY > followThreshold && !followed && !hideActions) {
                focusButton.setVisibility(View.VISIBLE);
            } else {
                focusButton.setVisibility(View.GONE);
            }
        }
    }

    public void setData(UserInfo data) {
        // Data without a user id is ignored entirely, and the previous display stays.
        if (data != null && !TextUtils.isEmpty(data.getUserid())) {
            distanceLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            // A remark takes priority over the nickname. Outside style "3", titles longer than 10
            // characters keep their first 10 and get "...", so a 12-character name shows 10
            // characters plus the ellipsis.
            String title = !TextUtils.isEmpty(data.getRemark()) ? data.getRemark() : StringUtils.orEmpty(data.getNickname());
            if(!"3".equals(pageStyle)){ //控制下备注名的显示长度
                if(StringUtils2.isNotEmpty(title) && title.length() > 10){
                    title = title.substring(0, 10) + "...";
                }
            }
            titleText.setText(StringUtils.orEmpty(title));
            if (!TextUtils.isEmpty(data.getDistance())) {
                distanceLayout.setVisibility(VISIBLE);
                distanceText.setText(data.getDistance());
            } else {
                distanceLayout.setVisibility(GONE);
            }
            final UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
            // Runs after the right icon was made visible above, so a blocked or fixed-id user ends
            // up with it hidden.
            hideRightButtonIfProtected(data);
            // On the user's own profile, hideActions is set for good, distance and the share icon
            // are hidden, and the red packet anchor is refreshed.
            if (CommonUtils.isSelf(data.getUserid())) {
                hideActions = true;
                distanceLayout.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                updateRedPacketLayout();
            }
            // The VIP colour needs both CommonUtils.isValueOver10000 on the user id and
            // is_red_name "1". The else branch only clears the flag, and setScrollOffset then
            // applies the normal colours.
            if (CommonUtils.isValueOver10000(data.getUserid()) && "1".equals(data.getIs_red_name())) {
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_vip_text));
                redName = true;
            } else {
                redName = false;
            }

            // Statuses "1" and "2" count as followed, and anything else counts as not followed.
            boolean isFollow = "2".equals(data.getIsfollowed()) || "1".equals(data.getIsfollowed());
            setFollowed(isFollow);

        }
    }

    /**
     * The right button is hidden when the blacklist cache's isBlack returns true, or for the
     * two fixed user ids.
     */
    public final void hideRightButtonIfProtected(UserInfo data) {
        // The blacklist cache is looked up for the logged-in user, and the viewed user id passes
        // through nullToEmpty before the lookup.
        boolean isAtion = BlackUserCache.getInstance(UserSession.getInstance().getLoginUserId()).isBlack(StringUtils2.nullToEmpty(data.getUserid()));
        if (isAtion || "8000".equals(data.getUserid()) || "8888".equals(data.getUserid())) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every scroll. The background alpha is scrollY/scrollRange. The title bar follows
     * inVisible = scrollY/midScrollRange: up to 0.8 it shows the transparent state with alpha 1 −
     * inVisible, and beyond that the solid state with alpha inVisible − 0.6. For example, with
     * scrollRange 813, scrollY 203 gives background 0.25 and title 0.5. The two formulas meet at
     * 0.2 when inVisible is 0.8, so the switch has no jump.
     */
    public void setScrollOffset(int scrollY) {
        this.scrollY = scrollY;

        if (scrollRange <= 0 || scrollRange >= contentWidth) {
            scrollRange = contentWidth - titleLayout.getHeight() - spaceView.getHeight();
            midScrollRange = scrollRange / 2;
        }
        AppLogs.e("UserinfoTitleView", "ApplicationBase.screen_width==" + ApplicationBase.screenWidth + " view_space.getHeight()==" + spaceView.getHeight() + " rel_title.getHeight()==" + titleLayout.getHeight());
        // Nothing is faded until scrollRange is positive, which needs a layout where contentWidth
        // exceeds the title and spacer heights.
        if (scrollRange > 0) {
            float alpha = (this.scrollY) / scrollRange;
            bgImage.setAlpha(alpha);
            // The background colour is set again on every call, and only its alpha varies with
            // scroll.
            bgImage.setBackgroundResource(R.color.white);
            float inVisible = this.scrollY / midScrollRange;
            // The transparent state. The window is laid out fullscreen under the status bar on API
            // 23+, the spacer background is cleared, and the icons switch to the set used over the
            // image.
            if (scrollY < midScrollRange && inVisible <= 0.8F) {
                if("3".equals(pageStyle)){
                    titleLayout.setAlpha(1 - inVisible);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    spaceView.setBackgroundResource(0);
                    leftIcon.setImageResource(R.drawable.kxq_icon_white_black);
                    rightIcon.setImageResource(R.drawable.kxq_gerenzhuye_gengduo);
                    if(!redName){
                        titleText.setTextColor(getResources().getColor(R.color.white));
                    }
                    distanceText.setTextColor(getResources().getColor(R.color.white));
                    locationIcon.setImageResource(R.drawable.ms_top_location_icon);
                    editText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Style 4 hides its text block while the header is transparent, and the solid
                    // branch shows it again.
                    textContainer.setVisibility(GONE);
                    titleLayout.setAlpha(1 - inVisible);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    spaceView.setBackgroundResource(0);
                    leftIcon.setImageResource(R.drawable.kxq_icon_white_black);
                    rightIcon.setImageResource(R.drawable.kxq_gerenzhuye_gengduo);
                    if(hideActions) {
                        editText.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else {
                if("3".equals(pageStyle)){
                    // Shifting by 0.6 restarts the fade from 0.2 at the switch point. At scrollY
                    // 650 with midScrollRange 406.5, inVisible 1.6 becomes 1.0, and the title
                    // alpha is pinned at 1.
                    inVisible = inVisible - 0.6f;
                    // getAlpha() here is this whole view's alpha, not titleLayout's. While the
                    // view itself is translucent, the title keeps following inVisible, even above
                    // 1.
                    if (inVisible < 1 || getAlpha() < 1) {
                        titleLayout.setAlpha(inVisible);
                    } else {
                        if (titleLayout.getAlpha() != 1) {
                            titleLayout.setAlpha(1);
                        }
                    }
                    // The light status bar flag needs API 23, so older versions instead paint the
                    // spacer black to keep the status bar icons readable.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spaceView.setBackgroundResource(0);
                        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }else{
                        spaceView.setBackgroundResource(R.color.black);
                    }
                    if(!redName){
                        titleText.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
                    }
                    distanceText.setTextColor(getResources().getColor(R.color.defaultcolor));
                    leftIcon.setImageResource(R.drawable.kxq_return_black);
                    rightIcon.setImageResource(R.drawable.kxq_dongtai_yuandian);
                    locationIcon.setImageResource(R.drawable.ms_top_location_icon1);
                    editText.setTextColor(getResources().getColor(R.color.common_c_969ba7));

                } else {
                    textContainer.setVisibility(VISIBLE);
                    // Follow button visibility is re-evaluated on every scroll in the solid state,
                    // using the same rule as setFollowed.
                    if (focusButton != null) {
                        if (this.scrollY > followThreshold && !followed && !hideActions) {
                            focusButton.setVisibility(View.VISIBLE);
                        } else {
                            focusButton.setVisibility(View.GONE);
                        }
                    }
                    inVisible = inVisible - 0.6f;
                    if (inVisible < 1 || getAlpha() < 1) {
                        titleLayout.setAlpha(inVisible);
                    } else {
                        if (titleLayout.getAlpha() != 1) {
                            titleLayout.setAlpha(1);
                        }
                    }
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spaceView.setBackgroundResource(0);
                        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }else{
                        spaceView.setBackgroundResource(R.color.black);
                    }
                    leftIcon.setImageResource(R.drawable.kxq_return_black);
                    rightIcon.setImageResource(R.drawable.kxq_dongtai_yuandian);
                    // The edit text colour is changed only on the user's own profile, the only
                    // case where the edit action is used.
                    if (hideActions) {
                        editText.setTextColor(getResources().getColor(R.color.common_c_969ba7));
                    }
                }
            }
        }
    }

    /**
     * Places the red packet icon left of the edit text when the red-new dot is gone, or left of
     * the dot with a 3dp margin otherwise. addRule with LEFT_OF replaces the previous anchor, so
     * repeated calls do not stack rules.
     */
    public final void updateRedPacketLayout() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPacketIcon.getLayoutParams();

        if (redNewIcon.getVisibility() == GONE) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_edit);
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_red_new);
            layoutParams.rightMargin = DeviceUtils2.dpToPx(getContext(), 3);
        }

        redPacketIcon.setLayoutParams(layoutParams);
    }

    /**
     * Edit visibility must be applied first, because updateRedPacketVisibility reads it. For
     * example, (true, false) hides the edit text, and the red packet is then hidden too.
     */
    public void updateEditVisibility(boolean redPacketVisibility, boolean editVisibility) {
        int visibility;
        if (editVisibility) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }
        if (editText != null && editText.getVisibility() != visibility) {
            editText.setVisibility(visibility);
        }
        updateRedPacketVisibility(redPacketVisibility);
    }

    public void updateRedPacketVisibility(boolean redPacketVisibility) {
        int visibility;
        // The red packet can only be visible while the edit text is visible, whatever was
        // requested.
        if (redPacketVisibility && editText.getVisibility() == VISIBLE) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }
        if (redPacketIcon != null && redPacketIcon.getVisibility() != visibility) {
            redPacketIcon.setVisibility(visibility);
        }
    }

    /**
     * 举报好友
     */
    public void reportUser() {
        // Opens the report flow for this user with scene "user", built from the activity and the
        // viewed user's id.
        UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
        if (CommonUtils.isActivityFinished(act)) {
            return;
        }

        ReportParamsBean paramsBean = new ReportParamsBean(act);
        paramsBean.setReportScene("user");
        paramsBean.setUserid(act.userInfo.getUserid());
        CommonUtils.startReport(paramsBean);

    }

    /**
     * Handles results from the map-based tasks. Case 4 is a completed block and case 2 a completed
     * unfollow, and each acts only when "suc" is true.
     */
    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> result) {

        switch (taskType) {
            case 4:
                if ((Boolean) result.get("suc")) {
                    final UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.isActivityFinished(act)) {
                        return;
                    }

                    // 拉黑后隐藏右上角按钮
                    hideRightButtonIfProtected(act.userInfo);

                    // A block also drops the follow status to "0", and EVENT_CODE_0057 tells other
                    // listeners about it.
                    act.userInfo.setIsfollowed("0");
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0057", null));
                    ToastUtil.show(getContext(), "拉黑成功", Toast.LENGTH_SHORT);
                }
                break;
            case 2:
                if ((Boolean) result.get("suc")) {
                    UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.isActivityFinished(act)) {
                        return;
                    }

                    ToastUtil.show(getContext(), "成功取消关注", Toast.LENGTH_SHORT);
                    // After an unfollow, status "1" becomes "3" and any other non-empty status
                    // becomes "0". The new status is stored with a full timestamp.
                    if (!StringUtils.isEmpty(act.userInfo.getIsfollowed())) {
                        if ("1".equals(act.userInfo.getIsfollowed())) {
                            act.userInfo.setIsfollowed("3");
                            if (StringUtils.isNotEmpty(act.userInfo.getUserid())) {
                                followRecordStore.saveFollowStatus(act.userInfo.getUserid(), "3", timeFormat.format(new Date()));
                            }
                        } else {
                            act.userInfo.setIsfollowed("0");
                            if (StringUtils.isNotEmpty(act.userInfo.getUserid())) {
                                followRecordStore.saveFollowStatus(act.userInfo.getUserid(), "0", timeFormat.format(new Date()));
                            }
                        }
                    }

                    // Refreshes the follow/fan list and sends EVENT_CODE_0016 with false, so other
                    // screens update this user's follow state.
                    RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
                    EventMessage eventMessage2 = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(act.userId, false));
                    EventSender.getInstance().sendEvent(eventMessage2);
                }

                // Runs even when "suc" is false, since it sits outside that check. It saves the
                // logged-in user's following count and sends the follow/fan change broadcast with
                // type 1. The finished-activity return above skips both.
                followRecordStore.saveFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                Intent intent = new Intent(CallActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE);
                intent.putExtra("type", 1);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
        }
    }


    @Override
    public void doAfterAscTask(BaseBean resultObject) { // 移除粉丝、关注
        // A successful fan removal moves status "1" to "2" and any other non-empty status to "0".
        // Each is stored with a short "MM-dd HH:mm" time, then the count is saved, a toast shows,
        // and the list refreshes.
        if (resultObject instanceof DelFunsBean) {
            if (resultObject.getErrno() == 0) {
                UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
                if (CommonUtils.isActivityFinished(act)) {
                    return;
                }
                if (!TextUtils.isEmpty(act.userInfo.getIsfollowed())) {
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                    if ("1".equals(act.userInfo.getIsfollowed())) {
                        act.userInfo.setIsfollowed("2");
                        followRecordStore.saveFollowStatus(act.userInfo.getUserid(), "2", format.format(new Date()));
                    } else {
                        act.userInfo.setIsfollowed("0");
                        followRecordStore.saveFollowStatus(act.userInfo.getUserid(), "0", format.format(new Date()));
                    }
                }
                followRecordStore.saveFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
                ErrorToast.show("移除粉丝成功");
                RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
            }
        }else if(resultObject instanceof AddFollowBean){
            // A successful follow adopts the status returned by the server and sends
            // EVENT_CODE_0016 with true for the followed user's id.
            if(resultObject.getErrno() == 0){
                AddFollowBean bean = (AddFollowBean) resultObject;
                if(getContext() instanceof UserInfoDetailActivity){
                    UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
                    if(act.userInfo != null && !TextUtils.isEmpty(act.userInfo.getUserid())){
                        act.userInfo.setIsfollowed(bean.getIsfollowed());
                    }
                }
                EventMessage eventMessage2 = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(bean.getFollowUserId(), true));
                EventSender.getInstance().sendEvent(eventMessage2);
            }

            // The server's content text is shown with a success icon whenever it is non-empty,
            // whether or not errno is 0.
            if(!TextUtils.isEmpty(resultObject.getContent())){
                ErrorToast.showWithIcon(ApplicationBase.instance, resultObject.getContent(), R.drawable.ms_success_icon);
            }
        }
    }


}
