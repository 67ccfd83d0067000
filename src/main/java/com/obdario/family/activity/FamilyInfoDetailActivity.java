/*
 * Shows one family's profile page. The family id comes from the launching intent or a deep-link
 * URI. Any response cached in preferences under that id is drawn first, then fresh data is fetched
 * through FamilyMedalListTask, whose results come back to doAfterAscTask keyed by task id.
 * parseFamilyInfo caches each response and fills familyDetail, which bindFamilyInfo renders into
 * the header, prestige bar, patriarch card, member, liver and medal strips, and the member or
 * visitor controls. Presenter results arrive through the FamilyView callbacks; a broadcast
 * receiver, event-bus events and the logo-upload reply patch familyDetail in place, and camera
 * permission results wait for onResume.
 */
package com.obdario.family.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.XScrollView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.MyLinearTextView;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.PatriarchInfo;
import com.obdario.family.entity.PrestigeInfo;
import com.obdario.live.view.HorizontalListView;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.custom.scrollview.MyScrollViewForPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil2;
import com.misadex.ScreenInfo;
import com.misadex.FileUtils2;
import com.misadex.PhotoFiles;
import com.misadex.ImageUtils;
import com.misadex.ImageSize2;
import com.misadex.BroadcastActions;
import com.misadex.MedalItemHolder;
import com.misadex.WaitDialog;
import com.misadex.ChatCallback;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.FamilyView;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.FamilyMedalListTask;
import com.misadex.FamilyPresenter;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.FileUtils2;
import com.misadex.PermissionUtils2;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.ListDialog;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.NavigationHelper;
import com.misadex.DensityUtil3;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.UploadImageTask;
import com.misadex.FileCacheManager;
import com.misadex.FamilyMemberAdapter3;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the AsyncTaskCallback2 for every FamilyMedalListTask it starts, the scroll callback
 * that fades the nav bar, the click listener for the header, section bars and tips, and the
 * FamilyView that receives presenter results. The fields below are view references looked up in
 * initView, image-loader display options, and page state that is rebuilt on each bind.
 */
@TypeMarker2
@Route(path = "/app/FamilyInfoDetailActivity")
public class FamilyInfoDetailActivity extends BaseActivity implements AsyncTaskCallback2, MyScrollViewForPath.ScrollChangeCallback, View.OnClickListener, FamilyView {
    private RelativeLayout             navBar;
    private LinearLayout               joinLayout;
    private Button                     rightButton;
    private FrameLayout                inviteLayout;
    private LinearLayout               infoLayout;
    private LinearLayout               visitorsLayout;
    private MyLinearTextView           introText;
    private RelativeLayout             headInfoLayout;
    private ImageView                  headImage;
    private ImageView                  nobleImage;
    private TextView                   titleText;
    private TextView                   familyIdText;
    private RelativeLayout             medalTopLayout;  //勋章栏topBar
    private LinearLayout               medalTotalLayout;
    private LinearLayout               medalContentLayout;
    private LinearLayout               medalListBox;
    private RelativeLayout             memberLayout;   //成员栏topBar
    private HorizontalListView         memberList;
    private RelativeLayout             liverLayout;   //主播栏topBar
    private HorizontalListView         liverList;
    private LinearLayout               inviteButtonLayout;
    private RelativeLayout             tipsLayout;
    private TextView                   tipsText;
    private Button                     leftButton;
    /**
     * Starts empty, then is overwritten by the "familyId" extra; when that is null or empty, the
     * deep-link "id" query parameter is tried. The value keys the preference cache ("famili_info_"
     * + id) and is the first argument of every request, so it must be settled before
     * loadCachedFamilyInfo runs.
     */
    private String                     familyId     = "";
    /**
     * Sent as the second argument of every info request; nothing in this class reassigns it.
     */
    private String                     status       = "normal";
    /**
     * Created and registered in registerBroadcast, then unregistered and cleared in onDestroy;
     * clearing it keeps that unregister from running a second time.
     */
    private FamilyInfoReceiver         receiver;
    private LinearLayout               sexLayout;
    private ImageView                  diamondGoldImage;
    private ImageView                  diamondPurpleImage;
    private ImageView                  diamondRedImage;
    private ImageView                  redDotImage;
    private ImageView                  memberRightImage;
    private ImageView                  liverRightImage;
    private ImageView                  levelImage;

    /* 用户信息 */
    private TextView                   ageText;
    /**
     * Gets a yellow border background once the family's current level parses to 20 or more.
     */
    private ImageView                  familyShowCircleImage;
    private ImageView                  liveLevelImage;
    private ImageView                  charmLevelImage;

    private ProgressBar                progressBar;
    private TextView                   progressLeftText;
    private TextView                   progressRightText;
    private TextView                   progressCenterText;

    private TextView                   memberNumText;
    private TextView                   liverNumText;
    private TextView                   medalNumText;
    private TextView                   weekRankText;
    private TextView                   sumRankText;
    private ImageView                  familyHeadImage;
    private ImageView                  vipImage;
    private TextView                   familyHeadNameText;

    private XScrollView                scrollView;
    private ImageView                  logoImage;
    /**
     * One drawable shared by every scroll event. Its alpha starts at 0 in initView, and
     * onScrollChanged rewrites the alpha and sets the drawable as the nav bar background again.
     */
    private Drawable                   navBarDrawable;
    private WaitDialog                 loadingDialog;
    /**
     * Holds cameraPath, where captures are written, and cropPath, where CropPhoto writes its
     * output. A non-empty cropPath also makes the logo-upload reply show the local file instead of
     * the returned URL.
     */
    private PhotoFiles photoHolder = new PhotoFiles();

    /**
     * "1" means the user follows this family. It is read from the top-level "is_follow" key of an
     * info response and flipped locally by onFollowResult. It drives both the menu label and the
     * value sent to the presenter.
     */
    private String                     followStatus = "0";
    /**
     * Assigned only through setPresenter; every use checks it for null, and onDestroy detaches it.
     */
    private ChatCallback presenter;

    /**
     * Unrounded options for the logo bitmap that loadLogo blurs into the header background; a
     * failed load falls back to the default header drawable.
     */
    public final DisplayImageOptions plainImageOptions  = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Rounds the family logo's corners by dpToPx(90). The radius is computed when the activity
     * object is constructed, with ApplicationBase.instance as the context.
     */
    public final DisplayImageOptions roundedLogoOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.instance, 45 * 2))).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Options for the patriarch avatar: a 6 dp corner radius and a square default image on
     * failure.
     */
    public final DisplayImageOptions squareHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.instance, 3 * 2))).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Sets no failure image, so a level or badge icon that fails to load leaves its view as it
     * was.
     */
    private DisplayImageOptions headOptions           = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * When "1", onCreate runs the join check instead of the plain info request.
     */
    private String                     joinFamilyFlag;


    /**
     * Null until a cached or fresh response with errno 0 parses. It keeps its last good value when
     * a later response fails. Most click cases and binding steps check it, and onDestroy clears
     * it.
     */
    private FamilyDetailInfo familyDetail         = null;
    /**
     * Defaults to -1. Only the value 1 lets a fresh bind for a non-stranger visitor show the
     * close-notice toast.
     */
    private int                        indexFrom          = -1;
    /**
     * Refilled with clear and addAll on each bind rather than replaced, because the adapter
     * created in initMemberList received this same list object; the strip's click listener also
     * reads it by position.
     */
    private ArrayList<FamilyMember>    familyMembers      = new ArrayList<FamilyMember>();
    /**
     * Follows the same refill rule as familyMembers, for the liver strip built in initLiverList.
     */
    private ArrayList<FamilyMember>    liverMembers       = new ArrayList<FamilyMember>();
    private FamilyMemberAdapter3       memberAdapter;
    private FamilyMemberAdapter3       liverAdapter;

    /**
     * Copied from familyDetail on each bind. The values "10" and "15" enable the introduction edit
     * icon, and the value is also passed to the member list and settings screens.
     */
    private String                     role;

    /**
     * Recreated on every bind that has a non-empty medal list.
     */
    private MedalItemHolder medalAdapter      = null;
    private Gson gson = new Gson();

    /**
     * Holds the request code saved by onRequestPermissionsResult. openCameraIfPending consumes it
     * on the next onResume and resets it to -1, so each result is acted on once.
     */
    private int pendingPermissionRequest = -1;

    /**
     * Builds the WaitDialog on first use and reuses it afterwards. resetToCompact runs before
     * every showSpinner call, whichever request triggered it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    /**
     * Does nothing before the first showLoadingDialog, so doAfterAscTask and onResume can call it
     * unconditionally.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The order of steps matters. familyId must be resolved before loadCachedFamilyInfo builds the
     * cache key. initView must run before anything binds, because binding writes into the views it
     * looks up. The cache is drawn before the network request, so the page is filled while the
     * request is in flight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.activity_familyinfo_detail);
        StatusBarUtil.setStatusBarTransparent(this);
        // The constructed presenter is not kept here; the presenter field is set only if
        // setPresenter is called.
        new FamilyPresenter(this);
        Intent intent = getIntent();

        // -1 when the extra is absent.
        indexFrom = intent.getIntExtra("indexFrom", -1);
        /* 家族id */
        familyId = intent.getStringExtra("familyId");
        /* 是否是加入他人家族，1表示是，其他表示不是 */
        joinFamilyFlag = intent.getStringExtra("joinfamily");

        // Deep-link fallback. getQueryParameter throws UnsupportedOperationException on an opaque
        // URI; the empty catch leaves familyId as it was, so requests then go out with a null or
        // empty id.
        if (StringUtils.isEmpty(familyId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    familyId = uri.getQueryParameter("id");
                } catch (Exception e) {
                }
            }
        }

        ResponseParser bc = new ResponseParser();
        bc.parseVipImages();
        bc.loadPrivilegeImages();

        initView();
        adjustNavBarHeight();
        // Binding from the cache passes isFromCache true, which keeps the invite tip and the
        // close-notice toast hidden until fresh data arrives.
        loadCachedFamilyInfo();
        registerBroadcast();

        // On the join-check path, doAfterAscTask makes the info request only when the check
        // returns errno 0 or 109.
        if ("1".equals(joinFamilyFlag)) {
            requestJoinCheck();
        } else {
            requestFamilyInfo();
        }
        // Set on every open, whichever request path runs.
        PrefsUtils.putBoolean("is_family_list_refresh", true);
    }

    /**
     * Sends task id 85 with only the family id; the API_LIST_HANDLE_FAMILY branch of
     * doAfterAscTask handles the reply.
     */
    private void requestJoinCheck() {
        showLoadingDialog();
        FamilyMedalListTask task = new FamilyMedalListTask(this, API_LIST_HANDLE_FAMILY);
        task.execute(new String[]{familyId});
    }

    /**
     * Presenter callback. The returned bean is ignored, and the apply-reason dialog opens
     * directly.
     */
    @Override
    public void onJoinCheckResult(CheckJoinFamilyBean checkJoinFamilyBean) {
        showApplyReasonDialog();
    }

    /**
     * Only a CheckJoinFamilyBean that carries popo_info shows the recommendation dialog. Every
     * other error, including that bean without popo_info, toasts the error message.
     */
    @Override
    public void onRequestError(ApiError apiError) {
        if (apiError.getData() instanceof CheckJoinFamilyBean) {
            CheckJoinFamilyBean bean = (CheckJoinFamilyBean) apiError.getData();
            if (bean.getPopo_info() != null) {
                CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog(this);
                dialog.setRecommendBean(bean.getPopo_info());
                dialog.show();
            } else {
                ToastUtil2.showDefault(apiError.getMessage());
            }
        }
    else {
            ToastUtil2.showDefault(apiError.getMessage());
        }
    }

    /**
     * 初始化View
     */
    @SuppressLint("NewApi")
    private void initView() {
        // Looks up every view used later and wires the click listener. The nav bar background
        // starts fully transparent and becomes visible only through scrolling.
        navBarDrawable = getResources().getDrawable(R.drawable.ms_data_top_bg);
        navBarDrawable.setAlpha(0);
        scrollView = (XScrollView) findViewById(R.id.sl_content);
        scrollView.setScrollEnableWhenChildAdded(false);
        scrollView.setScrollChangeCallback(this);

        scrollView.setOnScrollToBottomLintener(new XScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean scrollToBottom) {
            }
        });
        navBar = (RelativeLayout) findViewById(R.id.navBar);
        headImage = (ImageView) findViewById(R.id.public_contact_head);
        logoImage = (ImageView) this.findViewById(R.id.img_family_show_img);
        levelImage = (ImageView) this.findViewById(R.id.img_family_level_img);

        titleText = (TextView) findViewById(R.id.titleTextView);
        familyIdText = (TextView) findViewById(R.id.tv_familyid);
        introText = (MyLinearTextView) findViewById(R.id.tv_family_info_text);
        // A long press copies the full introduction to the clipboard when one exists. It always
        // returns true, consuming the press even when there is nothing to copy.
        introText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (familyDetail != null && !StringUtils.isEmpty(familyDetail.getIntroduce())) {
                    DeviceUtils2.copyTextWithToast(ApplicationBase.instance, familyDetail.getIntroduce());
                    ToastUtil2.showDefault("已复制到剪贴板");
                }
                return true;
            }
        });
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        progressLeftText = (TextView) this.findViewById(R.id.tv_pro_left);
        progressCenterText = (TextView) this.findViewById(R.id.tv_pro_cneter);
        progressRightText = (TextView) this.findViewById(R.id.tv_pro_right);
        medalTotalLayout = (LinearLayout) this.findViewById(R.id.ll_medal_total);
        medalContentLayout = (LinearLayout) this.findViewById(R.id.ll_medal_content);
        medalListBox = (LinearLayout) this.findViewById(R.id.ll_medallist_box);
        medalNumText = (TextView) this.findViewById(R.id.tv_medal_num);
        headInfoLayout = (RelativeLayout) findViewById(R.id.rl_family_head_info);
        inviteLayout = (FrameLayout) findViewById(R.id.fl_signin_invite);
        joinLayout = (LinearLayout) findViewById(R.id.fl_join);
        infoLayout = (LinearLayout) findViewById(R.id.rl_family_info);
        // The bottom margin depends on screen width: a screen 720 px wide gets 12 dp, and one 1080
        // px or wider gets 22 dp.
        FrameLayout.LayoutParams fLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
        if (ApplicationBase.screenWidth < 1080) {
            fLayoutParams.setMargins(0, 0, 0, DeviceUtils2.dpToPx(this, 12f));
        } else {
            fLayoutParams.setMargins(0, 0, 0, DeviceUtils2.dpToPx(this, 22f));
        }
        infoLayout.setLayoutParams(fLayoutParams);
        weekRankText = (TextView) this.findViewById(R.id.zhou_num);
        sumRankText = (TextView) this.findViewById(R.id.good_num);
        familyHeadImage = (ImageView) this.findViewById(R.id.img_family_head);
        familyHeadNameText = (TextView) this.findViewById(R.id.tv_family_head_name);

        diamondGoldImage = (ImageView) this.findViewById(R.id.img_diamond_gold);
        diamondPurpleImage = (ImageView) this.findViewById(R.id.img_diamond_purple);
        diamondRedImage = (ImageView) this.findViewById(R.id.img_diamond_red);
        vipImage = (ImageView) this.findViewById(R.id.img_vip);
        nobleImage = (ImageView) this.findViewById(R.id.img_noble);
        sexLayout = (LinearLayout) this.findViewById(R.id.ll_user_sex);
        ageText = (TextView) this.findViewById(R.id.tv_user_age);
        liveLevelImage = (ImageView) this.findViewById(R.id.img_live_level);
        charmLevelImage = (ImageView) this.findViewById(R.id.img_charm_level);
        familyShowCircleImage = (ImageView) this.findViewById(R.id.img_family_show_img_cricle);

        medalTopLayout = (RelativeLayout) this.findViewById(R.id.rl_medal_top);
        memberLayout = (RelativeLayout) this.findViewById(R.id.rl_member_top);
        liverLayout = (RelativeLayout) this.findViewById(R.id.rl_liver_layout);
        inviteButtonLayout = (LinearLayout) this.findViewById(R.id.ll_invite);
        tipsLayout = (RelativeLayout) this.findViewById(R.id.layout_tips);
        tipsText = (TextView) this.findViewById(R.id.tv_tips);
        memberRightImage = (ImageView) this.findViewById(R.id.view_member_right);
        liverRightImage = (ImageView) this.findViewById(R.id.view_liver_right);
        rightButton = (Button) findViewById(R.id.rightButton);
        redDotImage = (ImageView) this.findViewById(R.id.iv_red_dot);
        leftButton = (Button) findViewById(R.id.leftButton);

        memberNumText = (TextView) this.findViewById(R.id.tv_family_num);
        liverNumText = (TextView) this.findViewById(R.id.tv_liver_num);
        visitorsLayout = (LinearLayout) findViewById(R.id.family_visitors_layout);

        // The member bar and its arrow share one onClick case, as do the liver bar and its arrow.
        headInfoLayout.setOnClickListener(this);

        memberRightImage.setOnClickListener(this);
        medalTopLayout.setOnClickListener(this);
        liverLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        liverRightImage.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        inviteButtonLayout.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        findViewById(R.id.llFamilyPrestigeOfTheWeek).setOnClickListener(this);
        findViewById(R.id.llFamilyPrestigeOfTotal).setOnClickListener(this);

    }

    /**
     * 解析数据
     */
    private void parseFamilyInfo(String resultStr, boolean isFromCache) {
        // Any non-empty string, fresh or cached, is written back under "famili_info_" + familyId
        // before parsing, even when its errno is not 0. familyDetail is replaced only when errno
        // is 0 and "data" parses, while "is_follow" is read whatever the errno. Parse exceptions
        // are swallowed, and bindFamilyInfo still runs with whatever familyDetail holds. An empty
        // string does nothing at all.
        if (StringUtils.isNotEmpty(resultStr)) {

            PrefsUtils.putString("famili_info_" + familyId, resultStr);

            try {
                JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                if (jsonObject != null) {
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("data")) {
                            Gson gson = new Gson();
                            FamilyDetailInfo tempDetail = gson.fromJson(jsonObject.optString("data"),
                                    new TypeToken<FamilyDetailInfo>() {
                                    }.getType());
                            if (tempDetail != null) {
                                // Saves the public message room id and records the role on the
                                // user's FamilyInfo, creating one if absent. updateRedDot runs
                                // only after familyDetail is replaced, because its role and
                                // settings checks read familyDetail.
                                PrefsUtils.putString("chat_Room_id", tempDetail.getPublic_messageroomid());
                                familyDetail = tempDetail;
                                if (ApplicationBase.getUserInfo().getFamily() == null) {
                                    ApplicationBase.getUserInfo().setFamily(new FamilyInfo());
                                }
                                ApplicationBase.getUserInfo().getFamily().setRole(tempDetail.getRole());
                                updateRedDot();
                            }
                        }
                    }
                    // Read at the top level, beside "data" rather than inside it.
                    if (jsonObject.has("is_follow")) {
                        followStatus = jsonObject.optString("is_follow");
                    }
                }
            } catch (Exception e) {
            }
            bindFamilyInfo(isFromCache);
        }
    }

    /**
     * 绑定数据到View
     */
    private void bindFamilyInfo(boolean isFromCache) {
        // Renders familyDetail into the views and returns at once when it is null. Most setters
        // run only for non-empty values, so a field missing from the response leaves the previous
        // text in place.
        if (familyDetail == null) {
            return;
        }
        role = familyDetail.getRole();
        updateTitleName();
        if (!StringUtils.isEmpty(familyDetail.getId())) {
            familyIdText.setText("家族ID：" + familyDetail.getId());
        }

        loadLogo();

        updateIntroduction();

        PrestigeInfo temp = familyDetail.getPrestige();
        if (temp != null) {
            if (StringUtils.isNotEmpty(familyDetail.getLevel_icon())) {
                ImageLoader.getInstance().displayImage(familyDetail.getLevel_icon(), levelImage, headOptions);
            }
            // Progress is current*100/next, computed in long before the int cast. For example,
            // index_value "350" and next_value "1000" give 35, with center text "350/1000". When
            // next is 0 or less, the bar and center text are left untouched, which also avoids a
            // division by zero.
            long current = StringUtils.parseLong(temp.getIndex_value());
            long next = StringUtils.parseLong(temp.getNext_value());
            if (next > 0) {
                progressBar.setProgress((int) (current * 100 / next));
                progressCenterText.setText(current + "/" + next);
            }

            if (StringUtils.isNotEmpty(temp.getIndex_level())) {
                progressLeftText.setText("LV" + temp.getIndex_level());
                // A level of 20 or more switches the logo circle to the yellow border.
                if (StringUtils.parseInt(temp.getIndex_level()) >= 20) {
                    familyShowCircleImage.setBackground(ResourceUtils.getDrawable(R.drawable.circle_yellow_border));
                }
            }
            if (StringUtils.isNotEmpty(temp.getNext_level())) {
                progressRightText.setText("LV" + temp.getNext_level());
            }
            if (StringUtils.isNotEmpty(temp.getWeek_ranking())) {
                weekRankText.setText("第" + temp.getWeek_ranking() + "名");
            }
            if (StringUtils.isNotEmpty(temp.getSum_ranking())) {
                sumRankText.setText("第" + temp.getSum_ranking() + "名");
            }
        }
        /* 族长信息 */
        PatriarchInfo patriarch = familyDetail.getPatriarch();
        if (patriarch != null) {
            if (StringUtils.isNotEmpty(patriarch.getAvatar())) {
                ImageLoader.getInstance().displayImage(patriarch.getAvatar(), familyHeadImage, squareHeadOptions);
            }
            if (StringUtils.isNotEmpty(patriarch.getNickname())) {
                familyHeadNameText.setText(patriarch.getNickname());
            }
            CommonUtils.loadAvatarImage(FamilyInfoDetailActivity.this, nobleImage, patriarch.getNobility_level());

            // Any gender other than "2", including an empty one, gets the male icon.
            if (!StringUtils.isEmpty(patriarch.getGender()) && "2".equals(patriarch.getGender())) {
                sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            }

            if (!StringUtils.isEmpty(patriarch.getAge())) {
                ageText.setText(patriarch.getAge());
            }

            // The live-level icon shows only when the level is non-empty and not "0" and an icon
            // URL is present.
            if (!StringUtils.isEmpty(patriarch.getXingguang_level()) && !"0".equals(patriarch.getXingguang_level()) && !StringUtils.isEmpty(patriarch.getXingguang_icon())) {
                ImageLoader.getInstance().displayImage(patriarch.getXingguang_icon(), liveLevelImage, headOptions);
            }

            if (!StringUtils.isEmpty(patriarch.getTuhao_honor())) {
                ImageLoader.getInstance().displayImage(patriarch.getTuhao_honor(), charmLevelImage, headOptions);
            }
        }

        /* 核心族员 */
        if (familyDetail.getMember_list() != null) {
            // The count label shows the server's member_num, not the list size. An empty list
            // hides the strip, and a null list leaves the whole section as it was.
            int num = familyDetail.getMember_list().size();
            memberNumText.setText("(" + familyDetail.getMember_num() + ")");
            if (num > 0) {
                familyMembers.clear();
                familyMembers.addAll(familyDetail.getMember_list());
                initMemberList();
                memberList.setVisibility(View.VISIBLE);
            } else {
                if (this.memberList != null) {
                    memberList.setVisibility(View.GONE);
                }
            }
        }

        /* 主播 */
        if (familyDetail.getLiver_list() != null) {
            // Follows the same rules as the member section, using liver_num and the liver strip.
            int num = familyDetail.getLiver_list().size();
            liverNumText.setText("(" + familyDetail.getLiver_num() + ")");
            if (num > 0) {
                liverMembers.clear();
                liverMembers.addAll(familyDetail.getLiver_list());
                initLiverList();
                liverList.setVisibility(View.VISIBLE);
            } else {
                if (liverList != null) {
                    liverList.setVisibility(View.GONE);
                }
            }
        }

        /* 勋章信息 */
        ArrayList<MedalEntity> bList = familyDetail.getMedal_list();
        // hasList keeps only owned medals ("is_own" equal to "1"), and only when the user belongs
        // to a different family. It stays empty when the user has no family id or belongs to this
        // family.
        ArrayList<MedalEntity> hasList = new ArrayList<MedalEntity>();
        if (bList != null) {
            int medalLength = bList.size();
            if (medalLength > 0) {
                int total = 0;
                for (int i = 0; i < medalLength; i++) {
                    MedalEntity entity = bList.get(i);
                    if ("1".equals(entity.getIs_own())) {
                        total++;
                        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null && !StringUtils.isEmpty(ApplicationBase.userInfo.getFamily().getId()) && !ApplicationBase.userInfo.getFamily().getId().equals(familyDetail.getId())) {
                            hasList.add(entity);
                        }

                    }
                }
                // The label is the owned count over the server's medal_num: 5 medals with 2 owned
                // and medal_num 12 give "(2/12)".
                medalNumText.setText("(" + total + "/" + familyDetail.getMedal_num() + ")");
                // Each bind creates a new MedalItemHolder, bound to index 1 and this family id,
                // then gives it either the owned subset or the full list.
                medalAdapter = new MedalItemHolder(this);
                medalAdapter.setIndexAndFamilyId(1, familyId);
                medalAdapter.setName(familyDetail.getName());
                medalAdapter.getView();
                // 查看别的家族时只展示已获得的勋章
                if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null && (familyDetail != null) && !StringUtils.isEmpty(ApplicationBase.userInfo.getFamily().getId())
                        && !ApplicationBase.userInfo.getFamily().getId().equals(familyDetail.getId())) {
                    medalAdapter.showMedals(hasList);
                } else {
                    medalAdapter.showMedals(bList);
                }

                if (medalListBox != null) {
                    medalListBox.removeAllViews();
                    medalListBox.addView(medalAdapter.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Asks the box's parent chain not to intercept touch events, so the medal row
                    // receives touches before the enclosing views.
                    medalListBox.getParent().requestDisallowInterceptTouchEvent(true);
                }

                medalTopLayout.setVisibility(View.VISIBLE);
                medalContentLayout.setVisibility(View.VISIBLE);

                // When another family's medals are shown and none are owned, the total row is
                // hidden. Whenever the list is non-empty in any other case, the row shows.
                if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null && !StringUtils.isEmpty(ApplicationBase.userInfo.getFamily().getId()) && !ApplicationBase.userInfo.getFamily().getId().equals(familyDetail.getId())) {
                    if (total <= 0) {
                        medalTotalLayout.setVisibility(View.GONE);
                    } else {
                        medalTotalLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    medalTotalLayout.setVisibility(View.VISIBLE);
                }
            } else {
                medalTotalLayout.setVisibility(View.GONE);
            }
        } else {
            medalTotalLayout.setVisibility(View.GONE);
        }

        // Members get the invite area and the settings label. The invite tip appears only on fresh
        // data and only until "family_invite_tips" is set by the tip or the invite button.
        // Visitors get the join area and the actions label, plus the visitors entry when
        // is_stranger is "1".
        if (isInFamily()) {
            inviteLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("设置");

            if (!PrefsUtils.getBoolean("family_invite_tips", false) && !isFromCache) {
                tipsLayout.setVisibility(View.VISIBLE);
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
        } else {
            inviteLayout.setVisibility(View.GONE);
            joinLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("操作");
            if (TextUtils.equals(familyDetail.getIs_stranger(), "1")) {
                visitorsLayout.setVisibility(View.VISIBLE);
            } else {
                visitorsLayout.setVisibility(View.GONE);
                // The close-notice toast needs all three conditions: fresh data, indexFrom equal
                // to 1, and a non-empty close_notice_info.
                if (!isFromCache && indexFrom == 1 && StringUtils2.isNotEmpty(familyDetail.getClose_notice_info())) {
                    ToastUtil2.show2(familyDetail.getClose_notice_info());
                }
            }
        }
    }

    /**
     * 关注或取消关注家族
     */
    @Override
    public void onFollowResult(FamilyFollowBean updateJson) {
        // Flips followStatus locally instead of refetching: "1" becomes "0", and any other value
        // becomes "1". It then toasts the reply content and posts EVENT_CODE_0097 with true.
        this.followStatus = "1".equals(followStatus) ? "0" : "1";
        ToastUtil2.show2(updateJson.getContent());
        EventSender.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0097", true));
    }

    /**
     * 家族签到
     */
    private void requestSignIn() {
        // Uses task id 3; for a successful sign-in, doAfterAscTask only toasts the reply's
        // "content".
        showLoadingDialog();
        FamilyMedalListTask task = new FamilyMedalListTask(this, API_SIGN_IN);
        task.execute(new String[]{familyId});
    }

    /**
     * 申请加入家族
     */
    private void applyToJoinFamily(String reason) {
        // Uses task id 2 and sends a null reason as an empty string, after the family id.
        showLoadingDialog();
        FamilyMedalListTask task = new FamilyMedalListTask(this, API_JOIN);
        task.execute(new String[]{familyId, StringUtils.nullToEmpty(reason)});
    }

    /**
     * Reached only from showMoreMenu, which rightButton opens after checking familyDetail.
     */
    private void reportFamily() {
        ReportParamsBean report = new ReportParamsBean(this);
        report.setFamilyId(familyDetail.getId());
        report.setReportScene("family");
        CommonUtils.startReportActivity(report);
    }

    /**
     * 处理跳转页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three result sources. Request 188 is a PictureSelector pick: the first item's
        // cropped path is uploaded directly. Otherwise, requests 1 (camera) and 2 (gallery) feed
        // cropPhoto, and request 3 (crop finished) uploads cropPath. A cancelled result returns
        // before super.onActivityResult, and exceptions in the camera and crop chain are
        // swallowed.
        if (RESULT_OK == resultCode && 188 == requestCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ObjectUtils.isEmpty(selectList)) {
                return;
            }
            if (StringUtils2.isBlank(selectList.get(0).getPath())) {
                return;
            }
            String path = selectList.get(0).getCutPath();
            Uri uriData = Uri.fromFile(new File(path));
            if (uriData == null) {
                return;
            }
            path = FileUtils2.getPathFromUri(this, uriData);

            uploadHeadImage(path);
            return;
        } else if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            if (requestCode == 1) {
                //拍照获取图片成功，剪切照片
                cropPhoto(Uri.fromFile(new File(photoHolder.cameraPath)));
            } else if (requestCode == 3) {
                //剪切图片成功，开始上传
                if (data != null && !StringUtils.isEmpty(photoHolder.cropPath)) {
                    Uri uriData = Uri.fromFile(new File(photoHolder.cropPath));
                    if (uriData == null) {
                        return;
                    }
                    String movedPath = FileUtils2.getPathFromUri(this, uriData);
                    uploadHeadImage(movedPath);
                }
            } else if (requestCode == 2 && data != null) {
                //返回图片后，剪切
                cropPhoto(data.getData());
            }

        } catch (Exception e) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * doAfterAscTask switches on these ids, and each request method passes its id into the task it
     * creates. A new request type therefore needs both a constant and a branch there.
     */
    private static final int API_LIST_HANDLE_FAMILY    = 85;
    private static final int API_FAMILY_INFO           = 1;
    private static final int API_JOIN                  = 2;
    private static final int API_SIGN_IN               = 3;
    private static final int API_FAMILY_EXIT           = 4;
    private static final int API_FAMILY_LOGO           = 101;


    /**
     * AsyncTask工作线程执行完成
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Dismisses the loading dialog first for every result, including empty ones, then ignores
        // a null or empty response.
        dismissLoadingDialog();
        String resultStr = (String) result.get("resultStr");
        if (!StringUtils.isNotEmpty(resultStr)) {
            return;
        }
        switch (taskID) {
            case API_FAMILY_INFO:
                parseFamilyInfo(resultStr, false);
                break;
            case API_JOIN:
            case API_SIGN_IN:
            case API_FAMILY_EXIT:
            case API_FAMILY_LOGO:
                try {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                    // A join reply with popo_info sets the recommendation preference and shows the
                    // dialog instead of toasting its content. Other replies toast a non-empty
                    // "content".
                    if (API_JOIN == taskID && jsonObject.has("popo_info")) {
                        CommonFamilyRecommendBean recommendBean = new GsonParser().fromJson(jsonObject.getString("popo_info"), CommonFamilyRecommendBean.class);
                        if (recommendBean != null) {
                            PreferenceHelper2.getInstance().putStringSync("common_key_show_family_recommend", "1");

                            CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog(this);
                            dialog.setRecommendBean(recommendBean);
                            dialog.show();
                        }
                    } else if (jsonObject != null && jsonObject.has("content")) {
                        String content = jsonObject.optString("content");
                        if (StringUtils.isNotEmpty(content)) {
                            ToastUtil2.showDefault(content);
                        }
                    }
                    // errno is compared as text, so both a numeric 0 and the string "0" count as
                    // success here.
                    if (jsonObject != null && jsonObject.has("errno")) {
                        String errno = jsonObject.optString("errno");
                        if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
                            // Leaving the family marks the list for refresh, clears the
                            // medal-animation preference, returns to the main tab, finishes the
                            // page and broadcasts FAMILY_QUIT. If MeActivity.instance is set,
                            // MeFragment is told through the Rx bus; otherwise the cached menu
                            // text is rewritten directly.
                            if (API_FAMILY_EXIT == taskID) {
                                PrefsUtils.putBoolean("is_family_list_refresh", true);
                                PrefsUtils.putString("addfamilymedal_Anim", "");
                                startActivity(new Intent(this, MainTabActivity.class));
                                finish();
                                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.FAMILY_QUIT));
                                if (MeActivity.instance != null) {
                                    RxEventBus.getInstance().post(MeFragment.class.getName(), new EventMsg<Object>(1001, null));
                                } else {
                                    updateMyMenuFamily();
                                }
                            }
                            if (API_FAMILY_LOGO == taskID && jsonObject.has("url")) {
                                String logoUrl = jsonObject.optString("url");
                                if (StringUtils.isNotEmpty(logoUrl)) {
                                    if (familyDetail != null) {
                                        if (this.photoHolder != null && StringUtils.isNotEmpty(this.photoHolder.cropPath)) {
                                            familyDetail.setLogo("file:///" + this.photoHolder.cropPath);
                                        } else {
                                            familyDetail.setLogo(logoUrl);
                                        }
                                        if (ApplicationBase.getUserInfo().getFamily() != null) {
                                            ApplicationBase.getUserInfo().getFamily().setLogo(familyDetail.getLogo());
                                        }
                                        loadLogo();
                                    }
                                }
                            }
                        }
                    }
                    // Any join reply that carries "tag" is opened as a link, whatever its errno.
                    if (API_JOIN == taskID && jsonObject.has("tag")) {
                        String tag = jsonObject.optString("tag");
                        CommonUtils.openLink(this, tag);
                    }
                } catch (Exception e) {

                }
                break;
            // Handles the join-check reply. errno 0 or 109 stores this family id on the user's
            // FamilyInfo, only if one exists, and requests the family info. Any other errno with
            // non-empty content shows that content and forces the visitor controls with the right
            // button hidden. JSON errors are ignored.
            case API_LIST_HANDLE_FAMILY:
                if(StringUtils.isEmpty(resultStr)) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(resultStr);
                    if(json.has("errno")) {
                        int errno = json.getInt("errno");
                        if(errno == 0 || errno == 109) {
                            if(ApplicationBase.userInfo.getFamily() != null){
                                ApplicationBase.userInfo.getFamily().setId(familyId);
                            }
                            requestFamilyInfo();
                            return;
                        }
                        if(json.has("content")) {
                            String content = json.getString("content");
                            if(!StringUtils.isEmpty(content)) {
                                ErrorToast.show(content);
                                inviteLayout.setVisibility(View.GONE);
                                joinLayout.setVisibility(View.VISIBLE);
                                rightButton.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                }catch (JSONException e) {}
                break;
        }
    }

    /**
     * Fades the nav bar with the scroll position: t is clamped to the range 0 to the header
     * height, then scaled to 0..255. With a 200 px header, t = 50 gives 50/200*255 = 63 after
     * truncation, and t of 200 or more gives 255. Before layout the height is 0, the ratio is NaN,
     * and the int cast yields alpha 0.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int headerHeight = navBar.getHeight();
        int currentY = Math.min(Math.max(t, 0), headerHeight);
        int alpha = (int) ((((float) currentY / (float) headerHeight) * 255));
        navBarDrawable.setAlpha(alpha);//   0-255
        navBar.setBackgroundDrawable(navBarDrawable);

    }

    /**
     * Dispatches by view id. Navigation cases that read familyDetail do nothing until some data
     * has been bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the id to the presenter, with null becoming an empty string; no loading dialog
            // is shown on this path.
            case R.id.btn_join:
                if (presenter != null) {
                    presenter.onNotify(StringUtils.nullToEmpty(familyId));
                }
                break;
            case R.id.enter_chat:
                if (familyDetail != null && StringUtils.isNotEmpty(familyDetail.getMessageroomid())) {
                    Intent intent = new Intent(this, ChatRoomChatActivity.class);
                    intent.putExtra("room_id", familyDetail.getMessageroomid());
                    startActivity(intent);
                }
                break;
            case R.id.leftButton: //返回键
                finish();
                break;
            case R.id.rl_family_head_info:
                if (familyDetail != null) {
                    PatriarchInfo patriarch = familyDetail.getPatriarch();
                    if (patriarch != null) {
                        Intent intent = new Intent(this, UserInfoDetailActivity.class);
                        intent.putExtra("userid", patriarch.getUserid());
                        startMyActivity(intent);
                    }
                }
                break;
            case R.id.rl_member_top:
            case R.id.view_member_right:
                if (familyDetail != null) {
                    Intent intent = new Intent(this, MemberUserListActivity.class);
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("role", role);
                    startActivity(intent);
                }
                break;
            // A medal page style of "2" from the after-bean chooses the newer list screen, which
            // also receives the level icon; both screens receive index 1.
            case R.id.rl_medal_top:
                if (familyDetail != null) {
                    if (ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getMedal_page_style())) {
                        Intent intent = new Intent(this, GetMedalListNewActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("KEY_SHOWHEADER",familyDetail.getLevel_icon());
                        intent.putExtra("familyName", familyDetail.getName());
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(this, GetMedalListActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("familyName", familyDetail.getName());
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.view_liver_right:
                // 跳转到主播页面
                if (familyDetail != null) {
                    Intent intent = new Intent(this, FamilyLiverListActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_liver_layout:
                // 跳转到主播页面
                if (familyDetail != null) {
                    Intent intent = new Intent(this, FamilyLiverListActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                }
                break;
            // Opening the share screen also hides the invite tip permanently by setting
            // "family_invite_tips".
            case R.id.ll_invite:
                if (familyDetail != null) {
                    Intent intent = new Intent(this, FamilyShareActivity.class);
                    intent.putExtra("shareEntity_weixin", familyDetail.getShare_weixin());
                    intent.putExtra("share_obdario_friend",familyDetail.getShare_obdario_friend());
                    intent.putExtra("share_obdario_public",familyDetail.getShare_obdario_public());
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                    tipsLayout.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("family_invite_tips", true);
                }
                break;
            case R.id.ll_signin:
                requestSignIn();
                break;
            // Members get the settings screen, carrying a FamilySettingBean copied from
            // familyDetail; visitors get the more-actions menu. Nothing happens before data has
            // been bound.
            case R.id.rightButton:
                if (familyDetail == null) {
                    return;
                }
                if(isInFamily()) {
                    FamilySettingActivity.FamilySettingBean bean = new FamilySettingActivity.FamilySettingBean();
                    bean.setFamilyId(familyDetail.getId());
                    bean.setRole(role);
                    bean.setRoomid(familyDetail.getMessageroomid());
                    bean.setFamilyName(familyDetail.getName());
                    bean.setQuit_family_dialog(familyDetail.getQuit_family_dialog());
                    bean.setIntroduce(familyDetail.getIntroduce());
                    bean.setIs_stranger(familyDetail.getIs_stranger());
                    bean.setJoin_room_setting(familyDetail.getJoin_room_setting());
                    bean.setVisitor_forbidden_status(familyDetail.getVisitor_forbidden_status());
                    bean.setForbiddenPopup(familyDetail.getForbidden_popo());
                    Intent intent = new Intent(this, FamilySettingActivity.class);
                    intent.putExtra("KEY_FAMILYSETTINGBEAN", bean);
                    startActivity(intent);
                } else {
                    showMoreMenu();
                }
                break;

            //邀请提示
            case R.id.layout_tips:
                PrefsUtils.putBoolean("family_invite_tips", true);
                tipsLayout.setVisibility(View.GONE);
                break;

            //本周家族榜
            case R.id.llFamilyPrestigeOfTheWeek:
                NavigationHelper.openRankingListWithChild(this, "family_list", "family_list_week");
                break;
            //总家族榜
            case R.id.llFamilyPrestigeOfTotal:
                NavigationHelper.openRankingListWithChild(this, "family_list", "family_list_all");
                break;
            // Opens the family chat room with its room id, family id, name and logo.
            case R.id.family_visitors_layout:
                if (familyDetail != null) {
                    ChatRoomManager.getInstance().startChatRoomActivity(FamilyInfoDetailActivity.this, familyDetail.getMessageroomid(), familyDetail.getId(),
                        familyDetail.getName(), familyDetail.getLogo(), 0, true);
                }
                break;
        }

    }

    /**
     * Rewrites the cached "my_menu_new" JSON, a list of menu groups, so that in each group the
     * first entry of type "family" loses its sub-icon and gets the not-joined text. The break
     * leaves only the inner loop, so each group can have one entry changed.
     */
    private void updateMyMenuFamily() {
        String temp = PrefsUtils.getString("my_menu_new", "");
        if (!TextUtils.isEmpty(temp)) {
            ArrayList<ArrayList<MeMenuBean>> menuList = gson.fromJson(temp, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (menuList != null && menuList.size() > 0) {
                for (int i = 0; i < menuList.size(); i++) {
                    ArrayList<MeMenuBean> list = menuList.get(i);
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            MeMenuBean bean = list.get(j);
                            if ("family".equals(bean.getType())) {
                                bean.setSubicon("");
                                bean.setSubtext("你还没有加入家族");
                                break;
                            }
                        }
                    }
                }
            }
            // Written back even when no entry matched, by re-serialising the parsed menu with
            // Gson.
            PrefsUtils.putString("my_menu_new", gson.toJson(menuList));
        }
    }


    /**
     * Only a non-empty name replaces the title; otherwise the previous title stays.
     */
    private void updateTitleName() {
        if (familyDetail != null) {
            if (!StringUtils.isEmpty(familyDetail.getName())) {
                titleText.setText(familyDetail.getName());
            }
        }
    }


    /**
     * Hides the dot, then shows it if any check passes. Pending join and quit counts are read
     * under keys prefixed with the login user id; for example, 0 and 2 give 2, which shows the
     * dot. Otherwise, the dot also shows for unseen join-room settings, an unseen
     * visitor-forbidden status, an unseen liver-limit notice for roles "15" or "10", or, for
     * visitors, an unseen follow menu. Runs on every successful parse and on every resume.
     */
    private void updateRedDot(){
        redDotImage.setVisibility(View.GONE);
        int joinRed = PrefsUtils.getInt(AppConfig.getInstance().getLoginUserId()+"_joinHandleFamilyNum",0);
        int quitRed = PrefsUtils.getInt(AppConfig.getInstance().getLoginUserId()+"_quitHandleFamilyNum",0);
        int redSum = joinRed + quitRed;
        boolean isAlarm = PreferenceHelper2.getInstance().getBoolean3("login_key_user_open_family", false);
        boolean hasShowVisitorMode = PreferenceHelper2.getInstance().getBoolean3("login_key_user_family_forbidden", false);
        if(redSum > 0 ){
            redDotImage.setVisibility(View.VISIBLE);
        }else if(!isAlarm && familyDetail != null && familyDetail.getJoin_room_setting() != null && TextUtils.equals(familyDetail.getJoin_room_setting().getIs_show(), "1")){
            redDotImage.setVisibility(View.VISIBLE);
        }else if(!hasShowVisitorMode && familyDetail != null && (StringUtils2.isNotEmpty(familyDetail.getVisitor_forbidden_status()))){
            redDotImage.setVisibility(View.VISIBLE);
        }

        if(isInFamily()) {
            boolean hasShowLiverLimit =  PreferenceHelper2.getInstance().getBoolean3("login_key_user_join_family_limit",false);
            if(!hasShowLiverLimit && familyDetail != null) {
                if("15".equals(familyDetail.getRole()) || "10".equals(familyDetail.getRole())){
                    redDotImage.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            boolean isShowed =  PreferenceHelper2.getInstance().getBoolean3("login_key_family_focus",false);
            if(!isShowed){
                redDotImage.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Requires a non-null familyDetail, and every caller checks this first. Shows the rounded
     * logo, then loads the same URL as a plain bitmap and, on success, passes it to
     * ImageUtils.fastBlur with 50 for the header image. The blur is posted to headImage so it runs
     * on the UI thread; if the blur throws, the header falls back to a grey background.
     */
    private void loadLogo() {
        if (!StringUtils.isEmpty(familyDetail.getLogo())) {
            ImageLoader.getInstance().displayImage(familyDetail.getLogo(), logoImage, roundedLogoOptions);
            ImageLoader.getInstance().loadImage(familyDetail.getLogo(), plainImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, final Bitmap loadedImage) {
                    if (loadedImage != null) {
                        headImage.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap newBitmap = null;
                                try {
                                    newBitmap = ImageUtils.fastBlur(FamilyInfoDetailActivity.this, loadedImage, 50);
                                } catch (Exception e) {
                                    System.gc();
                                }
                                if (newBitmap != null) {
                                    headImage.setImageBitmap(newBitmap);
                                } else {
                                    headImage.setBackgroundColor(ResourceUtils.getColor(R.color.gray));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                }
            });
        }
    }

    /**
     * Clean-up after super: the dialog is cancelled and dropped, familyDetail is cleared, the
     * receiver is unregistered once and nulled, and the presenter is detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            try {
                loadingDialog.cancel();
            }catch (Exception e) {}
            loadingDialog = null;
        }

        familyDetail = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the page directly and returns false. Repeated key events
        // from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Patches familyDetail from three event codes. EVENT_CODE_0042 swaps the logo and reloads it.
     * For EVENT_CODE_0084 and EVENT_CODE_0098, only a matching family id is updated, and the cache
     * is rebuilt as {"errno":0,"data":...} so the next loadCachedFamilyInfo passes
     * parseFamilyInfo's errno check; the views are not re-rendered.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        String code = event.getCode();
        switch (code) {
            case "EVENT_CODE_0042":
                // 家族头像更新
                String logo = (String) event.getData();
                if (familyDetail != null && StringUtils.isNotEmpty(logo)) {
                    familyDetail.setLogo(logo);
                    if (ApplicationBase.getUserInfo().getFamily() != null) {
                        ApplicationBase.getUserInfo().getFamily().setLogo(familyDetail.getLogo());
                    }
                    loadLogo();
                }
                break;
            case "EVENT_CODE_0084":
                if (event.getData() instanceof String && familyDetail != null && StringUtils2.isNotEmpty(familyId)) {
                    String settingJson = (String) event.getData();
                    try {
                        JSONObject object = new JSONObject(settingJson);
                        String strangerStatus = object.optString("family_setting_status_key");
                        String settingFamilyId = object.optString("family_setting_family_id_key");
                        if (familyId.equals(settingFamilyId)) {
                            familyDetail.setIs_stranger(strangerStatus);
                            // The rebuilt cache has no "is_follow" key, so a page that binds from
                            // it keeps followStatus at its initial "0" until the fresh reply
                            // arrives.
                            String cache = "{ \"errno\":0,\"data\":" + new GsonParser().toJson(familyDetail) + "}";
                            PrefsUtils.putString("famili_info_" + familyId, cache);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "EVENT_CODE_0098":
                if (event.getData() instanceof FamilySettingActivity.FamilySettingBean && familyDetail != null && StringUtils2.isNotEmpty(familyId)) {
                    FamilySettingActivity.FamilySettingBean bean = (FamilySettingActivity.FamilySettingBean) event.getData();
                    if (familyId.equals(bean.getFamilyId())) {
                        familyDetail.setVisitor_forbidden_status(bean.getVisitor_forbidden_status());
                        String cache = "{ \"errno\":0,\"data\":" + new GsonParser().toJson(familyDetail) + "}";
                        PrefsUtils.putString("famili_info_" + familyId, cache);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True only when in_family is exactly "1". It is false while familyDetail is null, so the
     * receiver ignores broadcasts before any data is bound.
     */
    private boolean isInFamily(){
        return (familyDetail != null && !StringUtils.isEmpty(familyDetail.getIn_family()) && "1".equals(familyDetail.getIn_family()));
    }

    /**
     * On API 19 and later, adds the status bar height to the nav bar, and the status bar height
     * plus 80 px to the header frame. It adds to the current heights, so each call grows them
     * again; onCreate calls it once.
     */
    public void adjustNavBarHeight() {
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout navBar = (RelativeLayout) findViewById(R.id.navBar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navBar.getLayoutParams();
            params.height = params.height + DeviceUtils2.getStatusBarHeight();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            navBar.setLayoutParams(params);

            FrameLayout fl_head = (FrameLayout) findViewById(R.id.fl_head);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) fl_head.getLayoutParams();
            params2.height = params2.height + DeviceUtils2.getStatusBarHeight() + 80;
            params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            fl_head.setLayoutParams(params2);
        }
    }

    /**
     * The only assignment of the presenter field.
     */
    @Override
    public void setPresenter(FamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * Clears any leftover loading dialog, acts on a saved permission result, and rechecks the red
     * dot against preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        dismissLoadingDialog();
        openCameraIfPending();
        updateRedDot();
    }

    /**
     * Only request code 1 has an action. With CAMERA granted, it captures to cameraPath under
     * request 1, which onActivityResult then sends to cropping; otherwise it shows the permission
     * dialog again. The code is reset after every call.
     */
    private void openCameraIfPending() {
        switch (pendingPermissionRequest) {
            case 1:
                if (PermissionUtils2.checkPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils2.captureImage(this, photoHolder.cameraPath, 1);
                } else {
                    PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限",
                            new String[]{android.Manifest.permission.CAMERA});
                }
                break;
            default:
                break;
        }
        pendingPermissionRequest = -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stores the code whatever the grant result; openCameraIfPending checks the grant later.
        pendingPermissionRequest = requestCode;
    }

    /**
     * Ignores every broadcast unless the user is in this family. For UPDATE_LAST_DATA, index 0
     * updates the introduction, 1 updates the name, and 2 returns to the main tab. CLOSE_NOTICE
     * with index 10001 finishes the page. A missing index defaults to -1 and matches no case.
     */
    private class FamilyInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInFamily()) {
                return;
            }

            if (BroadcastActions.UPDATE_LAST_DATA.equals(intent.getAction())) {
                int index = intent.getIntExtra("index", -1);
                switch (index) {
                    case 0:
                        String text = intent.getStringExtra("str");
                        if (StringUtils.isNotEmpty(text)) {
                            if (familyDetail != null) {
                                familyDetail.setIntroduce(text);
                            }
                            updateIntroduction();
                        }
                        break;
                    case 1:
                        text = intent.getStringExtra("str");
                        if (StringUtils.isNotEmpty(text)) {
                            if (familyDetail != null) {
                                familyDetail.setName(text);
                            }
                            updateTitleName();
                        }
                        break;
                    case 2:
                        startActivity(new Intent(FamilyInfoDetailActivity.this, MainTabActivity.class));
                        finish();
                        break;
                }

            } else if (BroadcastActions.CLOSE_NOTICE.equals(intent.getAction())) {
                int index = intent.getIntExtra("index", -1);
                if (10001 == index) {
                    finish();
                }
            }
        }
    }

    /**
     * Registered once from onCreate for both actions; onDestroy unregisters it.
     */
    private void registerBroadcast() {
        receiver = new FamilyInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_LAST_DATA);
        filter.addAction(BroadcastActions.CLOSE_NOTICE);

        registerReceiver(receiver, filter);
    }

    /**
     * Uses task id 1 with the family id and status; the reply goes to parseFamilyInfo with
     * isFromCache false.
     */
    private void requestFamilyInfo() {
        showLoadingDialog();
        FamilyMedalListTask task = new FamilyMedalListTask(this, API_FAMILY_INFO);
        task.execute(new String[]{familyId, status});
    }

    /**
     * With nothing cached, the empty default makes parseFamilyInfo do nothing, so the page stays
     * unfilled until the request returns.
     */
    private void loadCachedFamilyInfo() {
        String tempResult = PrefsUtils.getString("famili_info_" + familyId, "");
        parseFamilyInfo(tempResult, true);
    }

    /**
     * Passes the introduction to the expanding text view; when that view reports 1001, the full
     * introduction dialog opens. An empty introduction leaves the previous text.
     */
    private void updateIntroduction() {
        if (familyDetail != null && StringUtils.isNotEmpty(familyDetail.getIntroduce())) {
            introText.setContent(familyDetail.getIntroduce(), new CheckListener() {
                @Override
                public void onItemChecked(int what, Object object) {
                    if (what == 1001) {
                        showIntroDialog();
                    }
                }

                @Override
                public void onItemChanged(int what, Object oldObject, Object object, Object tag) {
                }
            });
        }
    }

    /**
     * Shows the full introduction. Roles "10" and "15" get an edit icon that opens
     * SetFamilyInfoActivity with index 0, the same index the receiver treats as an introduction
     * update.
     */
    private void showIntroDialog() {
        final Dialog dialog = new Dialog(FamilyInfoDetailActivity.this, R.style.withBackgroundDialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(FamilyInfoDetailActivity.this);
        View view = inflater.inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView editImage = (ImageView) view.findViewById(R.id.iv_edit);
        TextView introText = (TextView) view.findViewById(R.id.tv_intro);
        if (familyDetail != null && StringUtils.isNotEmpty(familyDetail.getIntroduce())) {
            introText.setText(familyDetail.getIntroduce());
        }
        if (StringUtils.isNotEmpty(role)) {
            if ("10".equals(role) || "15".equals(role)) {
                editImage.setVisibility(View.VISIBLE);
                editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FamilyInfoDetailActivity.this, SetFamilyInfoActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("str_input", familyDetail.getIntroduce());
                        intent.putExtra("index", 0);
                        startMyActivity(intent);
                    }
                });
            } else {
                editImage.setVisibility(View.GONE);
            }
        } else {
            editImage.setVisibility(View.GONE);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Prefills the reason with the user's nickname. Submit sends the text as typed, even if
     * cleared, through applyToJoinFamily and then closes; the close icon cancels without sending a
     * request.
     */
    private void showApplyReasonDialog() {
        final Dialog dialog = new Dialog(FamilyInfoDetailActivity.this, R.style.withBackgroundDialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(FamilyInfoDetailActivity.this);
        View view = inflater.inflate(R.layout.dialog_appply_reason, null, false);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        final EditText et_num = (EditText) view.findViewById(R.id.et_num);
        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        tv_num.setText("申请理由");
        et_num.setText(String.format("我是%s，希望能够加入你们的家族。",
                StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getNickname())));
        btn_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String reason = et_num.getText().toString();
                applyToJoinFamily(reason);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        btn_ensure.setText("提交申请");
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The first call finds the strip, creates the adapter over liverMembers with the extra
     * argument 1, and attaches a click listener; later calls only notify the adapter. A click
     * position outside the list is caught and ignored; otherwise the click opens that user's
     * profile, whether or not it is the logged-in user.
     */
    public void initLiverList() {
        if (liverList != null && liverAdapter != null) {
            liverAdapter.notifyDataSetChanged();
        } else {
            liverList = (HorizontalListView) findViewById(R.id.view_liver_meneber);

            // 添加适配器
            liverAdapter = new FamilyMemberAdapter3(this, liverMembers, 1);
            liverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 跳转到个人信息页面
                    FamilyMember member = null;
                    if (liverMembers != null) {
                        try {
                            member = liverMembers.get(position);
                        } catch (Exception e) {
                        }
                        if (member != null) {
                            if (ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(member.getUserid())) {
                                Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                                intent.putExtra("userid", member.getUserid());
                                startMyActivity(intent);
                            } else {
                                Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                                intent.putExtra("userid", member.getUserid());
                                startMyActivity(intent);
                            }
                        }
                    }
                }
            });
            liverList.setAdapter(liverAdapter);
        }
    }

    /**
     * Has the same structure as initLiverList, over familyMembers, with the adapter built without
     * the extra argument.
     */
    public void initMemberList() {
        if (memberList != null && memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        } else {
            memberList = (HorizontalListView) findViewById(R.id.view_family_meneber);
            memberAdapter = new FamilyMemberAdapter3(this, familyMembers);
            memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 跳转到个人信息页面
                    FamilyMember member = null;
                    if (familyMembers != null) {
                        try {
                            member = familyMembers.get(position);
                        } catch (Exception e) {
                        }
                        if (member != null) {
                            if (ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(member.getUserid())) {
                                Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                                intent.putExtra("userid", member.getUserid());
                                startMyActivity(intent);
                            } else {
                                Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                                intent.putExtra("userid", member.getUserid());
                                startMyActivity(intent);
                            }
                        }
                    }
                }
            });
            memberList.setAdapter(memberAdapter);
        }
    }


    /**
     * Builds a three-item menu: follow or unfollow (id 3, labelled from followStatus), report (id
     * 1) and cancel (id 2, which has no case in the switch). Opening the menu sets
     * "login_key_family_focus" and refreshes the dot, which clears the visitor condition.
     */
    private void showMoreMenu() {
        final ListDialog dialog = new ListDialog(this);
        final List<ListDialogBinder.ListDialogBean> list = new ArrayList<>();
        ListDialogBinder.ListDialogBean reportBean = new ListDialogBinder.ListDialogBean(1,"举报");
        ListDialogBinder.ListDialogBean cancelBean = new ListDialogBinder.ListDialogBean(2,"取消");

        list.add(new ListDialogBinder.ListDialogBean(3, "1".equals(followStatus) ? "取消关注" : "关注"));
        list.add(reportBean);
        list.add(cancelBean);

        dialog.setItems(list);
        dialog.setDialogTitle("更多操作");

        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean menu) {
               switch (menu.getMenuId()) {
                   case 1:
                       reportFamily();
                       break;

                   case 3:
                       if (presenter != null) {
                           // Sends "2" when the user already follows the family and "1" otherwise,
                           // matching the label shown.
                           presenter.onUpdate(familyId, "1".equals(followStatus) ? "2" : "1");
                       }
                       break;
               }
            }
        });
        dialog.show();
        PreferenceHelper2.getInstance().putBooleanSync("login_key_family_focus",true);
        updateRedDot();
    }

    ///////////////////////////////////  图片剪切  ////////////////////////////////////////////

    public void cropPhoto(Uri uriData) {
        // Starts the in-app cropper for a square image getUserHeaderBigSize on each side, at
        // quality 85, written to cropPath; its result returns as request 3. A missing activity is
        // ignored silently.
        int aspectX = 1;
        int aspectY = 1;
        int headerSize = ApplicationBase.getUserHeaderBigSize();
        Intent intent = null;
        try {
            intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uriData, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            // 宽高比设置
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            // 输出图片大小
            intent.putExtra("outputX", headerSize);
            intent.putExtra("outputY", headerSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // 截图路经
            intent.putExtra("output", Uri.fromFile(new File(photoHolder.cropPath)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Compresses the picked image into a new UUID-named JPEG in identifyImagesDir, bounded by the
     * screen size, and uploads that file with the family id; if compression fails, the original
     * path is uploaded instead. Because the UUID name is new on each call, the exists check
     * normally fails and compression runs.
     */
    private void uploadHeadImage(String path) {
		/* 压缩图片 */
        boolean isSaved = false;

        File file = new File(FileCacheManager.identifyImagesDir);
        if (!file.exists()) {
            file.mkdirs();// 如果文件不存在则自动建立
        }

        String filePath = FileCacheManager.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        isSaved = FileUtils2.exists(filePath);
        if (!isSaved) {
            isSaved = MediaManager.compressAndSaveBitmap(path, filePath,
                    new ImageSize2(ScreenInfo.width, ScreenInfo.height), 0, 50);
        }
        showLoadingDialog();
        if (isSaved) {
            new UploadImageTask(this).execute(new String[]{filePath, familyId});
        } else {
            new UploadImageTask(this).execute(new String[]{path, familyId});
        }

    }

}
