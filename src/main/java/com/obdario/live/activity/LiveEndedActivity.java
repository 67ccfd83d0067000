/*
 * Shows the screen that appears after a live room ends: the anchor's profile header, a follow
 * button and a two-column grid of recommended rooms. onCreate reads the intent extras, builds the
 * views, starts string task 111 for the room and broadcasts PLAYBACK_CLOSE. Async results come
 * back through doAfterAscTask: task 111 fills the header from the JSON "data" object, and task
 * 112, started by the follow button, records the new follow state and hides the button through the
 * handler. Tapping a recommended room asks the presenter to join it, and the presenter answers in
 * onJoinRoom, which opens the live activity and finishes this one.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.adapter.binder.LiveRoomEndRecommendBinder;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiError;
import com.misadex.AppLog2;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CallActionConstants;
import com.misadex.ChatConstants;
import com.misadex.CircleDisplayer;
import com.misadex.DeviceUtils2;
import com.misadex.FollowStatusTask;
import com.misadex.ImMsgTypes;
import com.misadex.ImageUtils;
import com.misadex.ItemBinder;
import com.misadex.JsonParser;
import com.misadex.JsonUtil;
import com.misadex.LiveRoomHelper;
import com.misadex.LiveRoomPresenter;
import com.misadex.ChatView;
import com.misadex.LiveRoomView;
import com.misadex.LocaleTextProvider;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ResourceUtils;
import com.misadex.ResponseParser;
import com.misadex.StatusBarUtil;
import com.misadex.StringLoadTask;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.UserDao;
import com.misadex.UserInfoStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 说明: 直播结束后的界面
 */
public class LiveEndedActivity extends LiveBaseActivity implements AsyncTaskCallback2, LiveRoomView, View.OnClickListener {


    //主播用户id
    public String userId = "";

    /**
     * Avatar options drawn as a circle with the default header as placeholder; used only for
     * headImage in task 111.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)        //设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.ms_common_def_header)        //设置图片加载/解码出错时显示的图片
            .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
            .displayer(new CircleDisplayer())    //是否设置为圆角，弧度为多少
            .imageScaleType(ImageScaleType.EXACTLY).build();        //设置图片以如何的编码方式显示

    // 构建后未被使用的默认头像配置
    {
        new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Options with a transparent placeholder, shared by the blurred background load, the VIP level
     * icon and the xingguang icon.
     */
    public DisplayImageOptions commonOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.fulltransparent)        //设置图片在下载期间显示的图片
            .showImageOnFail(R.color.fulltransparent)        //设置图片加载/解码出错时显示的图片
            .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY).build();        //设置图片以如何的编码方式显示

    /**
     * Starts as an empty UserInfo and is replaced from the store only when a userId extra is
     * present; the store may return null, so later code checks for null before using it.
     */
    public UserInfo userInfo = new UserInfo();

    public UserInfoStore userRepository = new UserInfoStore();

    /**
     * Produces the "yyyy-MM-dd HH:mm:ss" timestamp passed to updateFollowState whenever a follow
     * succeeds in task 112.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Keyed by the viplevel string from task 111; stays null until readIntentExtras runs, so every
     * lookup first checks it for null.
     */
    public Map<String, VipImage> vipImageMap = null;
    /**
     * Status bar height in pixels; because the root no longer fits system windows, the close
     * button and scroll container are pushed down by this amount.
     */
    public int topMargin;

    /**
     * The value "private" selects the private ending title and hides the recommend header.
     */
    public String liveType = "";

    /**
     * Backs the recommend adapter and is handed to LiveRoomHelper as the room list when another
     * room is joined.
     */
    public ArrayList<LiveRoomListBean> recommendRooms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lived);
        RelativeLayout rootView = findViewById(R.id.rel_root);
        if (rootView != null) {
            // Turning off fitsSystemWindows lets the content draw under the transparent status
            // bar; initView adds topMargin to compensate.
            rootView.setFitsSystemWindows(false);
        }
        StatusBarUtil.setStatusBarTransparent(this);
        topMargin = DeviceUtils2.getStatusBarHeight();
        // Must run before initView, which reads userInfo and userId to decide whether the follow
        // button is shown.
        readIntentExtras();
        // The constructor's return value is not kept; the presenter field is filled only when
        // setPresenter is called.
        new LiveRoomPresenter(this);
        initView();
        // currentRoomId comes from readIntentExtras; the response arrives in doAfterAscTask under
        // task id 111.
        new StringLoadTask(this, 111).executeTask(new String[]{currentRoomId});
        if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
            ((TextView) findViewById(R.id.title)).setText(R.string.private_live_ending);
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.live_ending);
        }
        // Announces on creation that playback is closed, before the user does anything on this
        // screen.
        sendLiveEndedBroadcast();
        // Clears the room list inherited from the base activity.
        roomList = null;
    }

    /**
     * getStringExtra returns null for a missing extra; liveType and userId go through StringUtils
     * empty checks before use.
     */
    public final void readIntentExtras() {
        currentRoomId = getIntent().getStringExtra("roomid");
        userId = getIntent().getStringExtra("userId");//主播ID
        liveType = getIntent().getStringExtra("live_type");
        if (StringUtils.isNotEmpty(userId)) {
            userInfo = userRepository.getUserInfo(userId);
        }
        vipImageMap = new ResponseParser().parseVipImages();
    }

    public final void initView() {
        rootBox = findViewById(R.id.root_box);
        ageText = findViewById(R.id.tv_user_age);
        nameText = findViewById(R.id.tv_name);//顶部标题栏的昵称
        idText = findViewById(R.id.tv_id);//顶部标题栏的号码
        xingguangIcon = findViewById(R.id.img_xinguang_level);//星光等级图标
        sexLayout = findViewById(R.id.ll_user_sex);//顶部标题栏的性别icon
        headImage = findViewById(R.id.img_head);//用户头像
        levelIcon = findViewById(R.id.img_level);
        vipIcon = findViewById(R.id.iv_vip);
        followText = findViewById(R.id.tv_follow);
        followText.setOnClickListener(this);
        recommendRecycler = findViewById(R.id.rv_recommend);
        headImage.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        // Moves the close button to topMargin plus DEFAULT_MARGIN from the top and DEFAULT_MARGIN
        // from the right; the cast requires its parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.iv_close).getLayoutParams();
        layoutParams.setMargins(0, topMargin + ChatConstants.DEFAULT_MARGIN, ChatConstants.DEFAULT_MARGIN, 0);
        findViewById(R.id.iv_close).setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) findViewById(R.id.sv_container).getLayoutParams();
        linearParams.setMargins(0, topMargin, 0, 0);
        findViewById(R.id.sv_container).setLayoutParams(linearParams);

        // The follow button is visible by default and hidden when the follow state is 1 or 2; any
        // other value, such as "0" or "3", leaves it visible.
        findViewById(R.id.tv_follow).setVisibility(View.VISIBLE);
        // With no cached follow state on userInfo, the state comes from the UserDao of the
        // logged-in user, whose id is read from the "userid" preference.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getIsfollowed())) {
            UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            if (userDao != null) {
                String followString = userDao.getUserSetting(userId);
                if (StringUtils.isNotEmpty(followString)) {
                    if (StringUtils.toInteger(followString).intValue() == 2 || StringUtils.toInteger(followString).intValue() == 1) {
                        findViewById(R.id.tv_follow).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // For example, isfollowed "2" hides the button, while "3" keeps it so the user can
            // follow back.
            if (StringUtils.toInteger(userInfo.getIsfollowed()).intValue() == 2 || StringUtils.toInteger(userInfo.getIsfollowed()).intValue() == 1) {
                findViewById(R.id.tv_follow).setVisibility(View.GONE);
            }
        }
        initRecommendList();
    }

    /**
     * Fills the grid with five recommend beans, lays them out in two columns with DEFAULT_MARGIN
     * spacing and disables item animations.
     */
    public final void initRecommendList() {
        recommendRooms.add(createRecommendBean());
        recommendRooms.add(createRecommendBean());
        recommendRooms.add(createRecommendBean());
        recommendRooms.add(createRecommendBean());
        recommendRooms.add(createRecommendBean());
        recommendRecycler.setItemAnimator(null);
        recommendRecycler.setLayoutManager(new GridLayoutManager(LiveEndedActivity.this, 2));
        recommendRecycler.addItemDecoration(new GridSpacingItemDecoration(2, ChatConstants.DEFAULT_MARGIN, ChatConstants.DEFAULT_MARGIN, false, false));
        adapter = new MultiTypeAdapter(recommendRooms);
        ItemBinder<LiveRoomListBean, ?> binder = new LiveRoomEndRecommendBinder();
        adapter.register(LiveRoomListBean.class, binder);
        recommendRecycler.setAdapter(adapter);
        // A click is ignored while presenter is null; otherwise joinRoom leads to a later
        // onJoinRoom call carrying the chosen bean.
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof LiveRoomListBean) {
                    if (presenter != null) {
                        presenter.joinRoom((LiveRoomListBean) item);
                    }
                }
            }
        });
    }

    public TextView nameText, ageText, idText;
    public RelativeLayout sexLayout;
    public ImageView headImage, vipIcon, rootBox;
    public TextView followText;

    public ImageView levelIcon, xingguangIcon;
    public RecyclerView recommendRecycler;
    public MultiTypeAdapter adapter;
    public LiveRoomPresenter presenter;

    /**
     * Uses the same test as onCreate's title choice: only the exact value "private" counts.
     */
    public final boolean isPrivateLive() {
        if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) return true;
        return false;
    }

    /**
     * Message 1 is sent only after a successful follow in task 112 and hides the follow button on
     * the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (followText != null) {
                            followText.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void releasePlayer() {

    }

    @Override
    public void attachView(ApiError error) {

    }

    /**
     * Sends an implicit broadcast with the PLAYBACK_CLOSE action and no extras.
     */
    public final void sendLiveEndedBroadcast() {
        Intent intent = new Intent(CallActionConstants.PLAYBACK_CLOSE);
        sendBroadcast(intent);
    }

    @Override
    public void setPresenter(ChatView presenter) {
        // Casts to LiveRoomPresenter, so any other ChatView implementation passed here throws
        // ClassCastException.
        this.presenter = (LiveRoomPresenter) presenter;
    }

    @Override
    public void onJoinRoom(LiveRoomListBean bean, LiveRoomJoinCheckBean joinCheckBean) {
        // The target activity class comes from MultiLiveModeUtils; the extras copy the chosen
        // room's stream address, ids, name and room type.
        Intent intent = new Intent(this, MultiLiveModeUtils.getLiveActivityClass());
        intent.putExtra("videoPath", bean.getPlayaddr());
        intent.putExtra("liveRoomId", bean.getRoomid());
        intent.putExtra("roomName", bean.getRoom_name());
        intent.putExtra("liveAnchorId", bean.getUserid());
        intent.putExtra(ImMsgTypes.roomType, bean.getType_room());
        intent.putExtra(ImMsgTypes.childUserid, bean.getChild_userid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        // Handing over the recommend list before launching gives the next live screen the same
        // list of rooms.
        LiveRoomHelper.getInstance().setRoomList(recommendRooms);
        try {
            startActivity(intent);
        } catch (Exception ex) {
            // A failed launch is only reported to the log, and finish below still runs, closing
            // this screen either way.
            AppLog2.reportException("打开直播页面失败：" + ex);
        }
        finish();
    }

    @Override
    public void onFollowAdded(AddFollowBean bean) {

    }

    @Override
    public void onRoomExit(LiveRoomExitDataBean bean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the presenter makes any late grid click skip joinRoom.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    public final LiveRoomListBean createRecommendBean() {
        // Every call parses the same fixed JSON literal, so each of the five grid entries is a
        // separate bean with identical fields.
        String json = "{\"roomid\":\"lyxv21572-3WWXDZ\",\"room_pic\":\"https://img1.media.example/avatar_194/s/202303/02/20/16e06e2fe26d8c634a4d10bd0c22bdcf.jpg\",\"room_name\":\"测试2\",\"tag\":\"obdario://video_room_live?roomid\u003dlyxv21572-3WWXDZ\",\"avatar_list\":[\"https://img1.media.example/avatar_194/s/202303/02/20/16e06e2fe26d8c634a4d10bd0c22bdcf.jpg\",\"https://img1.media.example/avatar_194/s/202112/09/14/default_avatar_10.png\",\"https://img1.media.example/avatar_194/s/202312/06/14/4fb5cd25c34b650d0814e45bbe3a6834.jpg\"],\"online_users\":\"4\",\"online_text\":\"4人在房间里\",\"userid\":\"16990000001552\",\"mic_num\":\"1\",\"mic_desc\":\"等你连麦\",\"playaddr\":\"http://live-pull.media.example/live/lyxv21572-3WWXDZ.flv\",\"bg_color_start\":\"#FEFBD8\",\"bg_color_end\":\"#FFFDEA\",\"corner_icon\":\"https://img1.media.example/vhuaboss/images/624/FEFBD8.png\"}";
        LiveRoomListBean bean = (new JsonParser()).fromJson(json, LiveRoomListBean.class);
        return bean;
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        String result = "";
        // 111 is the room-info load started in onCreate; 112 is the follow request started from
        // the follow button.
        switch (taskId) {
            case 111:
                result = (String) resultMap.get("resultStr");
                // An empty or missing resultStr, an unparsable body or a missing "data" object
                // leaves the header unchanged.
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonobj = JsonUtil.parseJsonObject(result, false);
                    if (jsonobj != null) {
                        JSONObject dataObj = jsonobj.optJSONObject("data");
                        if (dataObj != null) {
                            String username = dataObj.optString("username");
                            String avatar = dataObj.optString("avatar");
                            String nickname = dataObj.optString("nickname");
                            String gender = dataObj.optString("gender");
                            String age = dataObj.optString("age");
                            String viplevel = dataObj.optString("viplevel");
                            String vip = dataObj.optString("vip");
                            if (StringUtils.isNotEmpty(nickname)) {
                                nameText.setText(nickname);
                                nameText.setVisibility(View.VISIBLE);
                            }

                            // Only vip "1" shows the VIP icon and the VIP name colour; any other
                            // value, including empty, hides the icon and resets the name to white.
                            if ("1".equals(vip)) {
                                vipIcon.setVisibility(View.VISIBLE);
                                nameText.setTextColor(ResourceUtils.getColor(R.color.common_vip_text));
                            } else {
                                vipIcon.setVisibility(View.GONE);
                                nameText.setTextColor(ResourceUtils.getColor(R.color.white));
                            }

                            if (StringUtils.isNotEmpty(username)) {
                                // Displays the localized id label, a colon and the username.
                                idText.setText(LocaleTextProvider.getInstance().getIdLabel() + ":" + username);
                                idText.setVisibility(View.VISIBLE);
                            }
                            if (StringUtils.isNotEmpty(avatar)) {
                                // The avatar is loaded twice: once as a circle into headImage, and
                                // once as a raw bitmap that is blurred with radius 4 into the
                                // rootBox background.
                                ImageLoader.getInstance().displayImage(avatar, headImage, options);
                                ImageLoader.getInstance().loadImage(avatar, commonOptions, new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                        // Any exception from the blur is swallowed, so the
                                        // background simply keeps its earlier image.
                                        try {
                                            rootBox.setImageBitmap(ImageUtils.fastBlur(LiveEndedActivity.this, loadedImage, 4));

                                        } catch (Exception e) {
                                        }

                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }
                            if (StringUtils.isNotEmpty(age)) {
                                ageText.setText(age);
                            }

                            // Gender "1" and "2" pick the male and female icons, "3" clears the
                            // background; another non-empty value keeps the earlier background but
                            // still shows the layout, and an empty value clears the background
                            // without changing visibility.
                            if (!StringUtils.isEmpty(gender)) {
                                if (gender.equals("3")) {
                                    sexLayout.setBackgroundDrawable(null);
                                } else if (gender.equals("1")) {
                                    sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                                } else if (gender.equals("2")) {
                                    sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                                }
                                sexLayout.setVisibility(View.VISIBLE);
                            } else {
                                sexLayout.setBackgroundDrawable(null);
                            }

                            // The level icon is hidden when viplevel is empty or "0", the map is
                            // null, it has no entry for that level, or the entry's img_list is
                            // empty; for example viplevel "5" with a non-empty img_list is shown.
                            if (StringUtils.isEmpty(viplevel) || viplevel.equals("0") || vipImageMap == null || vipImageMap.get(viplevel) == null || StringUtils.isEmpty(vipImageMap.get(viplevel).getImg_list())) {
                                levelIcon.setImageBitmap(null);
                                levelIcon.setVisibility(View.GONE);
                            } else {
                                levelIcon.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(vipImageMap.get(viplevel).getImg_list(), levelIcon, commonOptions);
                            }

                            JSONObject xingguang = dataObj.optJSONObject("xingguang");

                            if (xingguang != null) {
                                String icon = xingguang.optString("icon");
                                String level = xingguang.optString("level");
                                // The && binds tighter than ||, so the icon shows when the level
                                // is neither empty nor "0", or when an icon URL exists; for
                                // example level "3" with an empty icon still becomes visible.
                                // Without a xingguang object the icon is left as it was.
                                if (!StringUtils.isEmpty(level) && !level.equals("0") || StringUtils.isNotEmpty(icon)) {
                                    xingguangIcon.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(icon, xingguangIcon, commonOptions);
                                } else {
                                    xingguangIcon.setImageBitmap(null);
                                    xingguangIcon.setVisibility(View.GONE);
                                }
                            }

                            // The recommend array only switches the tv_top header; its entries are
                            // not added to the grid.
                            if (!isPrivateLive()) {
                                JSONArray recommendArray = dataObj.optJSONArray("recommend");
                                if (recommendArray != null && recommendArray.length() > 0) {
                                    findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.tv_top).setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.tv_top).setVisibility(View.GONE);
                            }


                        }
                    }
                }

                break;
            case 112:
                String errno = (String) resultMap.get("errno");
                String content = (String) resultMap.get("content");
                if (Integer.parseInt(errno) == 0) {
                    if (userInfo != null) {
                        // An empty or "0" state becomes "2", and "3" becomes "1"; any other state
                        // is left as is in memory and in the store.
                        if (!StringUtils.isNotEmpty(userInfo.getIsfollowed()) || userInfo.getIsfollowed().equals("0")) {
                            userInfo.setIsfollowed("2");
                            if (userRepository != null) {
                                userRepository.updateFollowState(userInfo.getUserid(), userInfo.getIsfollowed(), sdf.format(new Date()));
                            }
                        } else {
                            if (userInfo.getIsfollowed().equals("3")) {
                                userInfo.setIsfollowed("1");
                                if (userRepository != null) {
                                    userRepository.updateFollowState(userInfo.getUserid(), "1", sdf.format(new Date()));
                                }
                            }
                        }
                    } else {
                        // Without a cached UserInfo, the store records state "2" for the anchor id
                        // from the intent.
                        if (userRepository != null && StringUtils.isNotEmpty(userId)) {
                            userRepository.updateFollowState(userId, "2", sdf.format(new Date()));
                        }
                    }

                    // Hiding goes through the handler, whose message 1 hides followText.
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
                // The toast appears whatever the errno is, showing the server content or a fixed
                // failure text when content is empty.
                ToastUtil.showToast(LiveEndedActivity.this, StringUtils.isNotEmpty(content) ? content : "操作失败", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
            case R.id.iv_close:
                finish();
                break;
            case R.id.img_head:
                // Opens the anchor's profile with "comefrom" set to "live".
                Intent intent = new Intent(this, UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "live");
                intent.putExtra("userid", userId);
                startActivity(intent);
                break;
            case R.id.tv_follow:

                // Each tap starts a new follow task with id 112 for the anchor; the outcome is
                // handled in doAfterAscTask.
                FollowStatusTask task = new FollowStatusTask(LiveEndedActivity.this, 112);
                task.executeTask(new String[]{userId});
                break;
        }
    }
}
