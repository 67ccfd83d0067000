/*
 * Shows the screen after a live or private broadcast ends: the current user's profile, a blurred
 * copy of their avatar as backdrop, a three-column grid of end-of-room statistics and an optional
 * timed marquee. Exit data can arrive in the launch intent through readIntentExtras or later
 * through the presenter callback onRoomExit, and both paths append to the one endInfoList that the
 * MultiTypeAdapter wraps. onCreate must read the extras before initView, because initView and
 * setupRecyclerView consume exitData and endInfoList. LiveRoomHelper's saved marquee state is read
 * once in initView and then reset.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.adapter.binder.LiveRoomEndInfoBinder;
import com.obdario.live.entity.LiveRoomEndInfoBean;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misadex.VipImgManager;
import com.misadex.ImageDisplayer;
import com.misadex.ImageUtils;
import com.misadex.TextUtil2;
import com.misadex.LiveRoomView;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ChatView;
import com.misadex.EventSender;
import com.misadex.LiveRoomPresenter;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.ConfigSaver;
import com.misadex.LiveRoomHelper;
import com.misadex.StatusBarUtil;
import com.misadex.LocaleTextProvider;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback2;
import com.misadex.MessageTypeConstants;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: 直播结束页
 */
public class LiveEndingActivity extends BaseActivity implements LiveRoomView, AsyncTaskCallback2, View.OnClickListener {
    /**
     * Assigned only in setPresenter, yet onCreate and onDestroy call it, so it has to be set by
     * the time new LiveRoomPresenter(this) returns.
     */
    public LiveRoomPresenter presenter;
    public ImageView backgroundImage;
    /**
     * 关闭页面的提示
     */
    public FrameLayout marqueeContainer;
    /**
     * Read in onCreate before initView, which adds it to the top margins of the close button, the
     * marquee container and the content container.
     */
    public int statusBarHeight;
    public RecyclerView dataRecycler;
    public MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter: readIntentExtras and onRoomExit both append to it and
     * the adapter reads it in place, so replacing it with another list would detach it from the
     * adapter.
     */
    public ArrayList<LiveRoomEndInfoBean> endInfoList;
    public String liveType = "";
    public String roomId = "";
    /**
     * Stays null when the intent carries no LiveRoomExitDataBean, and onCreate then asks the
     * presenter for the data.
     */
    public LiveRoomExitDataBean exitData = null;
    public TextView titleText;
    public ImageView headImage;
    public TextView nameText;
    public Button shareButton;

    //头像
    public DisplayImageOptions avatarOptions;
    //背景图
    public DisplayImageOptions backgroundOptions;
    //个人信息
    public ImageView levelImage;
    public ImageView xingguangLevelIcon;
    //VIP图标
    public ImageView vipIcon;
    public TextView timeText;
    public TextView ageText;
    public RelativeLayout sexLayout;
    public TextView idText;

    /**
     * Both option sets use the default header while loading and on failure and cache in memory and
     * on disk; only avatarOptions uses the custom ImageDisplayer, while backgroundOptions also
     * serves the xingguang icon and the blur source.
     */
    public LiveEndingActivity() {
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        backgroundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        endInfoList = new ArrayList<>();
    }

    /**
     * Static accessor used by the image-loading callback in initView to reach the background view
     * of the given instance.
     */
    public static ImageView getBackgroundImage(LiveEndingActivity activity) {
        return activity.backgroundImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveending);
        // With the root not fitting system windows and a transparent status bar, content would
        // draw under the bar, so initView offsets views by statusBarHeight.
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarTransparent(this);
        statusBarHeight = DeviceUtils2.getStatusBarHeight();
        new VipImgManager().refresh();
        // The new presenter is not stored here; the field is filled through setPresenter.
        new LiveRoomPresenter(this);
        // Must run before initView, which fills the views from exitData and builds the adapter
        // over endInfoList.
        readIntentExtras();
        initView();
        // Any live type other than "private", including null or empty, gets the normal closed-room
        // title and exit label.
        if (StringUtils.isEmpty(liveType) || !liveType.equals("private")) {
            titleText.setText(R.string.live_closed);
            ((Button) findViewById(R.id.btn_exit)).setText("退出直播间");
        } else {
            titleText.setText(R.string.private_live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出私播间");
        }
        // Requests the end state when the intent had no bean or no statistics; for example, a bean
        // whose stat list was null leaves endInfoList empty and still triggers the request.
        if (exitData == null || endInfoList.isEmpty()) {
            presenter.showBlockState(roomId, "playend");
        }
        // getStringExtra yields null for a missing room id, which TextUtils.isEmpty treats as
        // empty, so no event is sent then.
        if (!TextUtils.isEmpty(roomId)) {
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0197", roomId));
        }
    }

    public final void initView() {
        backgroundImage = findViewById(R.id.root_box);
        sexLayout = findViewById(R.id.ll_user_sex);

        dataRecycler = findViewById(R.id.rv_data);
        headImage = findViewById(R.id.img_head);
        levelImage = findViewById(R.id.img_level);
        xingguangLevelIcon = findViewById(R.id.img_xinguang_level);
        vipIcon = findViewById(R.id.iv_vip);
        nameText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        ageText = findViewById(R.id.tv_user_age);
        idText = findViewById(R.id.tv_id);
        marqueeContainer = findViewById(R.id.fl_live_marquee);

        titleText = findViewById(R.id.title);
        shareButton = findViewById(R.id.btn_share);

        View closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // Top margin is statusBarHeight plus the default margin and the right margin is the
        // default margin; the marquee container gets the same margins, and the main container only
        // the bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        int margin = ChatConstants.DEFAULT_MARGIN;
        layoutParams.setMargins(0, statusBarHeight + margin, margin, 0);
        closeView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams marqueeContainerParams = (RelativeLayout.LayoutParams) marqueeContainer.getLayoutParams();
        marqueeContainerParams.setMargins(0, statusBarHeight + margin, margin, 0);
        marqueeContainer.setLayoutParams(marqueeContainerParams);

        View containerView = findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        containerParams.setMargins(0, statusBarHeight, 0, 0);
        containerView.setLayoutParams(containerParams);

        // Runs before the data is filled, so the adapter exists and already wraps the populated
        // endInfoList.
        setupRecyclerView();

        if (null != exitData) {
            // Only the first entry of the button list is used; its tag is read later by onClick to
            // choose between routing and closing.
            if (exitData.getButton_list() != null && !exitData.getButton_list().isEmpty()) {
                ButtonBean buttonBean = exitData.getButton_list().get(0);
                shareButton.setText(buttonBean.getText());
                shareButton.setTag(buttonBean.getTag());
            }
            if (!StringUtils.isEmpty(exitData.getTitle())) {
                titleText.setText(exitData.getTitle());
            }
            timeText.setText(exitData.getLive_time());
        }

        // 仅当前直播间才显示保存的跑马灯提示
        if (TextUtils.equals(roomId, LiveRoomHelper.getInstance().getLiveId())) {
            // The helper's page tag is parsed as the marquee duration in seconds, and a
            // non-positive value makes showMarquee do nothing.
            showMarquee(LiveRoomHelper.getInstance().getRoomId(), StringUtils.toInt(LiveRoomHelper.getInstance().getPageTag()));
        }
        // Placed after the reads above so they still see the saved helper state.
        LiveRoomHelper.getInstance().reset();
        // Profile fields are filled only when a user is logged in; otherwise the views keep their
        // layout defaults.
        if (!(ApplicationBase.getUserInfo() == null)) {
            nameText.setText(ApplicationBase.getUserInfo().getNickname());
            nameText.setTextColor(ResourceUtils.getColor(R.color.white));
            nameText.setVisibility(View.VISIBLE);

            idText.setText(LocaleTextProvider.getInstance().getIdLabel() + ":" + ApplicationBase.getUserInfo().getUsername());
            idText.setTextColor(ResourceUtils.getColor(R.color.fulltransparent_50));
            idText.setVisibility(View.VISIBLE);

            // The level image is cleared and hidden whatever the user data holds.
            levelImage.setImageBitmap(null);
            levelImage.setVisibility(View.GONE);

            ageText.setText(ApplicationBase.getUserInfo().getAge());

            // Gender "1" and "2" pick the male and female icons and "3" clears the background; any
            // other non-empty value keeps the current background but still shows the layout.
            if (!TextUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                if (ApplicationBase.getUserInfo().getGender().equals("3")) {
                    sexLayout.setBackgroundDrawable(null);
                } else if (ApplicationBase.getUserInfo().getGender().equals("1")) {
                    sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (ApplicationBase.getUserInfo().getGender().equals("2")) {
                    sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
                sexLayout.setVisibility(View.VISIBLE);
            } else {
                sexLayout.setBackgroundDrawable(null);
            }

            // The icon view appears only for a non-empty level other than "0"; with a blank icon
            // URL it becomes visible without loading an image.
            if (ApplicationBase.getUserInfo().getXingguang() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getXingguang().getLevel())
                    && !"0".equals(ApplicationBase.getUserInfo().getXingguang().getLevel())) {
                if (StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getXingguang().getIcon())) {
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getXingguang().getIcon(), xingguangLevelIcon, backgroundOptions);
                }
                xingguangLevelIcon.setVisibility(View.VISIBLE);
            }

            // The same avatar URL is shown in the head view and loaded again as a bitmap, which is
            // blurred with radius 4 into the background.
            if ((!StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar()))) {
                ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), headImage, avatarOptions);
                ImageLoader.getInstance().loadImage(ApplicationBase.getUserInfo().getAvatar(), backgroundOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        try {
                            // Any exception from blurring is swallowed, leaving the previous
                            // background in place.
                            LiveEndingActivity.getBackgroundImage(LiveEndingActivity.this).setImageBitmap(ImageUtils.fastBlur(LiveEndingActivity.this, loadedImage, 4));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // Without an avatar URL the default header is set as the background, not as the
                // image.
                headImage.setBackgroundResource(R.drawable.ms_common_def_header);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown, and the share_roomid preference is
        // emptied afterwards.
        presenter.release();
        super.onDestroy();
        PrefsUtils.putString("share_roomid", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Exit and close both just finish the page.
            case R.id.btn_exit:
            case R.id.iv_close:
                finish();
                break;

            case R.id.btn_share:
                Object object = shareButton.getTag();
                // 按钮标签是非关闭的跳转地址时交给跳转处理，否则关闭页面
                if (object instanceof String && !TextUtils.isEmpty(object.toString()) && !((String) object).startsWith("obdario://close")) {
                    ConfigSaver.handleUrl(object.toString(), LiveEndingActivity.this);
                }else {
                    finish();
                }
                break;

            case R.id.img_head:
                // Requires a logged-in user, since getUserInfo() is used here directly.
                Intent intent = new Intent(LiveEndingActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "live");
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("isMoreSettingTransfer", true);
                startMyActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 显示退出页面的提示跑马灯
     *
     * @param marqueeText       跑马灯内容
     * @param marqueeDuration   跑马灯停留时间
     */
    public void showMarquee(String marqueeText, int marqueeDuration) {
        // For example, text "hi" with duration 5 builds the view and hides it after 5 × 1000 =
        // 5000 ms, while duration 0 returns before anything is added.
        if (StringUtils2.isBlank(marqueeText) || marqueeDuration <= 0){ //沒有内容/退出页面停留时间<=0,取消了该功能
            return;
        }
        MarqueeTextView mView = new MarqueeTextView(this);
        mView.setPadding(DeviceUtils2.dp2px(this, 10.0F), DeviceUtils2.dp2px(this, 3.0F), DeviceUtils2.dp2px(this, 10.0F), DeviceUtils2.dp2px(this, 3.0F));
        mView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mView.setSingleLine(true);
        // The marquee scrolls up to three times, and the delayed hide below can end it sooner.
        mView.setMarqueeRepeatLimit(3);
        mView.setTextColor(getResources().getColor(R.color.white));
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mView.setBackgroundResource(R.drawable.marquee_bg);
        mView.setText(marqueeText);
        mView.setGravity(Gravity.CENTER);
        // Clearing first keeps at most one marquee when both initView and onRoomExit show one.
        marqueeContainer.removeAllViews();
        marqueeContainer.addView(mView);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setVisibility(View.GONE);
            }
        },  marqueeDuration * 1000);
    }

    public final void readIntentExtras() {
        // String extras become null when absent, replacing the empty-string defaults; later checks
        // use null-tolerant emptiness tests.
        this.roomId = this.getIntent().getStringExtra("roomid");
        liveType = this.getIntent().getStringExtra("live_type");
        Serializable serializable = this.getIntent().getSerializableExtra("KEY_DATA");
        if (serializable instanceof LiveRoomExitDataBean) {
            exitData = (LiveRoomExitDataBean) serializable;
            // A null stat list leaves endInfoList empty, which makes onCreate request the data.
            if (exitData.getVideo_room_stat() != null) endInfoList.addAll(exitData.getVideo_room_stat());
        }
    }

    /**
     * 初始化RecyclerView
     */
    public final void setupRecyclerView() {
        dataRecycler.setItemAnimator(null);
        // The grid has three columns and no item animator, and because the adapter wraps
        // endInfoList itself, appending followed by notifyDataSetChanged is enough to refresh.
        dataRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        dataRecycler.addItemDecoration(CommItemDecoration.createHorizontalWithPadding(this, ContextCompat.getColor(this, R.color.translucent_white_20),
                MessageTypeConstants.TYPE_1, MessageTypeConstants.TYPE_10,
                false));

        adapter = new MultiTypeAdapter(endInfoList);
        adapter.register(LiveRoomEndInfoBean.class, new LiveRoomEndInfoBinder());
        dataRecycler.setAdapter(adapter);
    }

    @Override
    public void setPresenter(ChatView presenter) {
        // The cast throws ClassCastException if any other ChatView is passed.
        this.presenter = (LiveRoomPresenter) presenter;
    }

    @Override
    public void attachView(ApiError error) {
        // Presenter errors go to the base class handler.
        handleErrorAction(error);
    }

    /**
     * Join and follow results have no effect on this page.
     */
    @Override
    public void onJoinRoom(LiveRoomListBean livePlayInfoBean, LiveRoomJoinCheckBean liveJoinCheckBean) {

    }

    @Override
    public void onFollowAdded(AddFollowBean followBean) {

    }

    @Override
    public void onRoomExit(LiveRoomExitDataBean data) {
        // Later exit data replaces exitData, updates the time, appends its stats and shows its
        // close tips for close_time seconds; a null result changes nothing.
        if (null != data) {
            this.exitData = data;
            timeText.setText(exitData.getLive_time());
            if (exitData.getVideo_room_stat() != null) endInfoList.addAll(exitData.getVideo_room_stat());
            adapter.notifyDataSetChanged();
            showMarquee(exitData.getClose_tips(), StringUtils.toInt(exitData.getClose_time()));
        }
    }

    /**
     * Async task results are ignored.
     */
    @Override
    public void doAfterAscTask(int flag, Map<String, Object> resultMap) {
    }
}
