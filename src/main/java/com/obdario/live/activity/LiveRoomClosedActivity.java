/*
 * Shows the screen left after a live room ends: the host's avatar, name and description, a follow
 * button, one action button, a two-column grid of recommended rooms and a short-lived scrolling
 * tip. onCreate reads the intent extras, builds the views, then creates a LiveRoomPresenter, which
 * hands itself back through setPresenter before the room-exit request is sent. The LiveRoomView
 * callbacks (onRoomExit, onJoinRoom, onFollowAdded, attachView) fill or update the page, and
 * recommendRooms is the one list that both the adapter and these callbacks work on. Taps either
 * close the page, follow the host, open the host's profile, join a recommended room or pass a
 * scheme tag on to ConfigSaver.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.adapter.binder.LiveRoomEndRecommendBinder;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misadex.ToastUtil2;
import com.misadex.ImMsgTypes;
import com.misadex.ImageUtils;
import com.misadex.BuglyHelper;
import com.misadex.LiveRoomView;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ChatView;
import com.misadex.EventSender;
import com.misadex.LiveRoomPresenter;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.ItemBinder;
import com.misadex.ConfigSaver;
import com.misadex.MultiLiveModeUtils;
import com.misadex.LiveRoomHelper;
import com.misadex.ApiError;
import com.misadex.StatisticsManager;
import com.misadex.StatusBarUtils;
import com.misadex.FontScaleManager;
import com.misadex.MessageTypeConstants;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 直播间结束页
 */

public class LiveRoomClosedActivity extends BaseObdaRioActivity implements LiveRoomView, View.OnClickListener {

    /**
     * Room id from the "roomid" extra; it is used both to match stored close info and for the exit
     * request.
     */
    public String roomId;
    /**
     * The "" default is replaced in readIntentExtras, and getStringExtra gives null when the extra
     * is absent.
     */
    public String userId = "";
    public boolean fromFootPrint = false;

    public ImageView avatarView, rootBox;
    public TextView followButton;
    public TextView descView;
    public TextView titleView;
    public TextView recommendTitle;
    public TextView nicknameView;
    public TextView confirmButton;
    public View recommendLayout;
    public FrameLayout marqueeContainer;
    public RecyclerView recommendList;
    public MultiTypeAdapter recommendAdapter;
    /**
     * This is the same list instance the adapter wraps, so it is changed in place and every change
     * is followed by an adapter notification.
     */
    public ArrayList<LiveRoomListBean> recommendRooms = new ArrayList<>();
    /**
     * Null until the presenter's constructor calls setPresenter; the item click handler checks for
     * that.
     */
    public LiveRoomPresenter presenter;
    public int statusBarHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_closed);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));

        // statusBarHeight and the intent extras must be set before initView, which uses them for
        // the close button margin and the close-tip match.
        statusBarHeight = DeviceUtils2.getStatusBarHeight();
        readIntentExtras();
        initView();
        // 构造时通过 setPresenter 回传
        new LiveRoomPresenter(this);
        //如果是从足迹页面跳转过来，那么closeType用roomClosed
        String closeType = "playend";
        if (fromFootPrint) closeType = "roomClosed";
        // This depends on the constructor above having already assigned presenter; otherwise this
        // line throws a NullPointerException.
        presenter.showVoiceState(roomId, closeType, true, false);
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0197", roomId));
    }

    public final void initView() {
        avatarView = findViewById(R.id.iv_avatar);
        rootBox = findViewById(R.id.root_box);
        avatarView.setOnClickListener(this);
        followButton = findViewById(R.id.tv_follow);
        followButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        descView = findViewById(R.id.tv_desc);
        titleView = findViewById(R.id.title);
        recommendLayout = findViewById(R.id.ll_recommend);
        nicknameView = findViewById(R.id.tv_nickname);
        recommendTitle = findViewById(R.id.tv_recommend);
        recommendList = findViewById(R.id.rv_recommend);
        marqueeContainer = findViewById(R.id.fl_live_marquee);
        View closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // The cast requires the close button's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) closeView.getLayoutParams();
        // Sets a top margin of the status bar height plus DEFAULT_MARGIN, and a right margin of
        // DEFAULT_MARGIN, so the button sits below the transparent status bar.
        params.setMargins(0, statusBarHeight + ChatConstants.DEFAULT_MARGIN, ChatConstants.DEFAULT_MARGIN, 0);
        closeView.setLayoutParams(params);
        setupRecyclerView();
        // A tip stored for this same room is shown right away; TextUtils.equals also matches two
        // nulls, but showCloseTips then returns early if the stored text is empty.
        if (TextUtils.equals(roomId, LiveRoomHelper.getInstance().getClosedRoomId())) {
            showCloseTips(LiveRoomHelper.getInstance().getCloseTips(), StringUtils.parseInt(LiveRoomHelper.getInstance().getCloseTime()));
        }
        // Cleared whether it matched or not, so a tip stored for one room is never shown on a
        // later page.
        LiveRoomHelper.getInstance().clearCloseInfo();
    }

    public final void setupRecyclerView() {
        recommendList.setItemAnimator(null);
        // The two-column span must match the span count given to GridSpacingItemDecoration on the
        // next line.
        recommendList.setLayoutManager(new GridLayoutManager(this, 2));
        recommendList.addItemDecoration(new GridSpacingItemDecoration(2, ChatConstants.DEFAULT_MARGIN, ChatConstants.DEFAULT_MARGIN, false, false));
        recommendAdapter = new MultiTypeAdapter(recommendRooms);
        final LiveRoomEndRecommendBinder recommendBinder = new LiveRoomEndRecommendBinder();
        recommendBinder.setScale(FontScaleManager.getInstance().getActivityFontScale(LiveRoomClosedActivity.this));
        recommendAdapter.register(LiveRoomListBean.class, recommendBinder);
        recommendList.setAdapter(recommendAdapter);
        //item的点击事件处理
        recommendBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View subView, Object data) {
                if (data instanceof LiveRoomListBean) {
                    LiveRoomListBean bean = (LiveRoomListBean) data;
                    // A room with a tag is routed by its scheme instead of being joined directly.
                    if (StringUtils.isNotEmpty(bean.getTag())) {
                        ConfigSaver.handleSchemeTag(bean.getTag(), LiveRoomClosedActivity.this);
                    } else {
                        if (presenter != null) {
                            presenter.joinRoom(bean);
                        }
                    }
                }
            }
        });

    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomid");
        userId = intent.getStringExtra("userId");
        fromFootPrint = intent.getBooleanExtra("isFromFootPrint", false);
    }

    @Override
    public void setPresenter(ChatView presenter) {
        // The cast throws ClassCastException if a ChatView other than a LiveRoomPresenter is
        // passed in.
        this.presenter = (LiveRoomPresenter) presenter;
    }

    @Override
    public void onJoinRoom(final LiveRoomListBean bean, LiveRoomJoinCheckBean checkBean) {
        // The target activity class comes from MultiLiveModeUtils, not from a fixed class.
        Class<?> currentLiveActivity = MultiLiveModeUtils.getLiveActivityClass();
        Intent intent = new Intent(LiveRoomClosedActivity.this, currentLiveActivity);
        intent.putExtra("videoPath", bean.getPlayaddr());
        intent.putExtra("liveRoomId", bean.getRoomid());
        intent.putExtra("roomName", bean.getRoom_name());
        intent.putExtra("liveAnchorId", bean.getUserid());
        intent.putExtra(ImMsgTypes.roomType, bean.getType_room());
        intent.putExtra(ImMsgTypes.childUserid, bean.getChild_userid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        StatisticsManager.getInstance().onEvent("room_list_card_click", "直播结束列表");

        // A failed launch is reported to Bugly and not thrown, and finish() still runs, so this
        // end page leaves the back stack in both cases.
        try {
            startActivity(intent);
        } catch (Exception e) {
            BuglyHelper.report("打开直播页面失败：" + e);
        }
        finish();
    }

    @Override
    public void attachView(ApiError error) {
        // 4001：房间已失效，从推荐列表中移除
        if (error != null && error.getCode() == 4001 && error.getData() instanceof String) {
            String roomId = (String) error.getData();
            // Walking backwards keeps the indexes not yet visited valid after a removal, and it
            // removes duplicates too: for [A,B,A] and id A, index 2 goes, then B stays, then index
            // 0 goes, leaving [B], with each removal notified at its own position.
            for (int i = recommendRooms.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(recommendRooms.get(i).getRoomid(), roomId)) {
                    recommendRooms.remove(i);
                    recommendAdapter.notifyItemRemoved(i);
                }
            }
        }
        // Called for every error, including null and the 4001 case handled above.
        handleErrorAction(error);
    }

    @Override
    public void onFollowAdded(AddFollowBean followBean) {
        followButton.setVisibility(View.GONE);
        ToastUtil2.showToast("关注成功");
    }

    @Override
    public void onRoomExit(LiveRoomExitDataBean dataBean) {
        // With null data the page keeps whatever it already shows.
        if (dataBean != null) {
            titleView.setText(dataBean.getTitle());
            ImageLoaderManager.getInstance().displayImage(LiveRoomClosedActivity.this, dataBean.getAvatar(), avatarView, R.drawable.ms_common_def_header);
            nicknameView.setText(dataBean.getName());
            // Only is_follow values "1" or "2" hide the button; any other value, null included,
            // shows it.
            if ("1".equals(dataBean.getIs_follow()) || "2".equals(dataBean.getIs_follow())) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            descView.setText(dataBean.getDesc());
            // Only the first button is used; with no buttons the confirm button keeps its layout
            // text and null tag, so tapping it just finishes.
            if (dataBean.getButton_list() != null && !dataBean.getButton_list().isEmpty()) {
                ButtonBean buttonBean = dataBean.getButton_list().get(0);
                confirmButton.setText(buttonBean.getText());
                confirmButton.setTag(buttonBean.getTag());
            }
            // When recommend_list is null, the current recommendations and their visibility are
            // left as they are.
            if (dataBean.getRecommend_list() != null) {
                recommendTitle.setText(dataBean.getRecommend_list().getTitle());
                List<LiveRoomListBean> recommendRoomList = dataBean.getRecommend_list().getList();
                recommendRooms.clear();
                if (recommendRoomList != null) {
                    recommendRooms.addAll(recommendRoomList);
                }
                // The section is hidden when the server list is null or empty, even though the
                // title was already set.
                recommendLayout.setVisibility(recommendRoomList == null || recommendRoomList.isEmpty() ? View.GONE : View.VISIBLE);
                recommendAdapter.notifyDataSetChanged();
            }
            // This runs after the tip check in initView; if both show a tip, this one replaces the
            // first, because showCloseTips clears the container.
            showCloseTips(dataBean.getClose_tips(), StringUtils.parseInt(dataBean.getClose_time()));
            // The avatar is loaded a second time as a Bitmap so it can be blurred into the rootBox
            // background, apart from the normal avatarView display.
            ImageLoader.getInstance().loadImage(dataBean.getAvatar(), avatarOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    try {
                        // A blur failure is ignored, so the background simply stays unchanged; a
                        // failed or cancelled load leaves it unchanged in the same way.
                        rootBox.setImageBitmap(ImageUtils.blur(LiveRoomClosedActivity.this, bitmap, 4));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    /**
     * A field initializer, so it is built when the activity is constructed, before onCreate; the
     * default header is shown while loading and on failure, and images are cached in memory and on
     * disk.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_follow:
                presenter.showHint(userId);
                break;
            case R.id.iv_avatar:
                // Opens the host's profile with "comefrom" set to "live" and the userId read from
                // the intent.
                Intent intent = new Intent(LiveRoomClosedActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "live");
                intent.putExtra("userid", userId);
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                Object tagObj = confirmButton.getTag();
                // Only a non-empty String tag is acted on: a tag starting with the close scheme
                // finishes the page, any other tag goes to the scheme handler, and with no tag the
                // page finishes.
                if (tagObj instanceof String && !TextUtils.isEmpty(tagObj.toString())) {
                    if (((String) tagObj).startsWith("obdario://close")) {//关闭的tag直接关闭页面
                        finish();
                    } else {
                        ConfigSaver.handleSchemeTag(tagObj.toString(), LiveRoomClosedActivity.this);
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    public void showCloseTips(String content, int time) {
        // Nothing is shown for empty text or a non-positive duration; for example a close_time
        // that parses to 0 leaves the container untouched.
        if (StringUtils2.isEmpty(content) || time <= 0) return;
        final MarqueeTextView marquee = new MarqueeTextView(this);
        marquee.setPadding(DeviceUtils2.dp2px(this, 10), DeviceUtils2.dp2px(this, 3), DeviceUtils2.dp2px(this, 10), DeviceUtils2.dp2px(this, 3));
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setSingleLine(true);
        // The text scrolls at most three times, and the delayed hide below may remove it sooner.
        marquee.setMarqueeRepeatLimit(3);
        marquee.setTextColor(getResources().getColor(R.color.white));
        marquee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        marquee.setBackgroundResource(R.drawable.marquee_bg);
        marquee.setText(content);
        marquee.setGravity(Gravity.CENTER);
        //常规的添加滚动文案
        marqueeContainer.removeAllViews();
        marqueeContainer.addView(marquee);
        //文案消失
        marquee.postDelayed(new Runnable() {
            @Override
            public void run() {
                marquee.setVisibility(View.GONE);
            }
        }, time * 1000);
    }
}
