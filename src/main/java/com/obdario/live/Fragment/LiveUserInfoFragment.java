/*
 * Shows a profile card for one user in a live room and offers role-dependent actions on that user.
 * onCreate reads the user, streamer, room and role from the arguments and prepares image options
 * and caches. onCreateView binds the views and picks which action buttons show. It then renders
 * any cached response from preferences and always requests fresh data. Async results come back
 * through doAfterAscTask by task id: showUserInfo fills the card from the JSON, and the follow and
 * unfollow results update followedState, the follow button and the follow cache. Moderation
 * actions are handed to actionListener with integer codes, and closing is signalled only by
 * broadcast.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil;
import com.misadex.ServerRequestTask;
import com.misadex.ImageDisplayer;
import com.misadex.BroadcastActions;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.UserInfoDao;
import com.misadex.JsonUtils3;
import com.misadex.FollowUserTask;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.LocaleTextProvider;
import com.misadex.FollowUserTask2;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * Implements AsyncTaskCallback2 so each request started here (user info, follow, unfollow) reports
 * back to doAfterAscTask with its task id. Arguments must be set before onCreate runs.
 */
public class LiveUserInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncTaskCallback2 {
    public FrameLayout totalLayout;
    public LinearLayout buttonLayout;
    public RelativeLayout sexLayout;

    public TextView nameView;
    public TextView ageView;
    public TextView idView;
    public TextView signView;
    public ImageView headerImage;
    public ImageView watchImage;
    public ImageView carImage;
    public ImageView levelImage;
    public ImageView tuhaoImage;
    public ImageView goldImage;
    public ImageView xingguangImage;
    public ImageView nobleImage;

    public TextView followView;
    public TextView managerView;
    public TextView infoView;
    public TextView atView;
    public TextView warnView;
    public TextView outView;
    public TextView forbiddenView;
    public TextView reportView;
    public TextView giftView;
    public ImageView closeView;

    public TextView fansView;
    public TextView tuhaoView;
    public TextView charmView;
    public TextView xingguangView;

    public ImageView managerImage;
    public ImageView infoImage;
    public ImageView atImage;

    public ImageView warnImage;
    public ImageView forbiddenImage;
    public ImageView outImage;
    public ImageView giftImage;

    public FrameLayout infoLayout;

    public View rootView;
    /**
     * Null until showUserInfo parses a successful response, whether from the preferences cache or
     * the network. Click handlers that use it check for null, so taps before data arrives either
     * skip the avatar extra, send an empty nickname, or show a toast.
     */
    public LiveUsersEntity liveUser = null;
    public String userId = "";// 用户
    public String playerId = "";// 主播
    public String roomId = "";// 房间id
    /**
     * Compared only against the strings "10", "0", "1" and "20" in onCreateView; any other value,
     * or an empty one, leaves the buttons as the layout declares them.
     */
    public String role = "";// 角色

    /**
     * No method in this class assigns it. While it is null, the warn, mute, manager, gift and kick
     * taps do nothing and the @ tap shows a toast instead.
     */
    public CheckListener actionListener;
    /**
     * Used for the main avatar and the watch avatar. imageOptions serves the car and star-level
     * icons.
     */
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions imageOptions = null;
    /**
     * Local follow-state store. It is written with the current time from dateFormat whenever a
     * follow result or a loaded profile reports this user as followed, and cleared to "0" after an
     * unfollow.
     */
    public UserInfoDao followCache = null;
    /**
     * Pattern year-month-day hour:minute:second on a 24-hour clock; it is only used to timestamp
     * follow-state writes to followCache.
     */
    public SimpleDateFormat dateFormat = null;
    public static boolean sFragmentShown;
    public WealthGrade wealthGrade;
    /**
     * Keyed by the user's viplevel string; showUserInfo looks up the entry for the loaded level
     * and checks its image list.
     */
    public Map<String, VipImage> vipImages = null;
    /**
     * showUserInfo only checks this map for null.
     */
    public Map<String, Map<String, VipImage>> goldMap = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, or the reads below throw. A key that is absent makes
        // Bundle.getString return null, replacing the empty-string defaults, which is why later
        // checks go through StringUtils.isNotEmpty.
        Bundle bundle = getArguments();
        role = bundle.getString("Role");
        userId = bundle.getString("liveUserId");
        playerId = bundle.getString("livePlayerid");
        roomId = bundle.getString("liveRoomid");
        // Both image maps are parsed once per fragment instance and kept for every later
        // showUserInfo call, including the re-render after the network reply.
        ResponseParser parser = new ResponseParser();
        vipImages = parser.parseVipImages();
        wealthGrade = new WealthGrade();
        goldMap = parser.loadPrivilegeImages();

        // Each option object and helper is built only while its field is still unset, so a
        // repeated onCreate on the same instance reuses them.
        if (avatarOptions == null) {
            // RGB_565 uses two bytes per pixel and has no alpha. That halves bitmap memory
            // compared with ARGB_8888 for opaque avatars, and EXACTLY scales the decoded image to
            // the target view size.
            avatarOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new ImageDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        if (followCache == null) {
            followCache = new UserInfoDao();
        }

        if (dateFormat == null) {
            // The constructor uses the default locale. Output is only compared as stored text,
            // never parsed back.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_live_userinfo,container,false);

        totalLayout = rootView.findViewById(R.id.layout_live_info_total);
        infoLayout = rootView.findViewById(R.id.layout_live_info);
        reportView = rootView.findViewById(R.id.tv_info_report);
        closeView = rootView.findViewById(R.id.tv_info_close);
        buttonLayout = rootView.findViewById(R.id.layout_btn_total);

        sexLayout = rootView.findViewById(R.id.ll_user_sex);
        nameView = rootView.findViewById(R.id.tv_name);
        // Name and id stay invisible, but keep their space, until showUserInfo has a non-empty
        // nickname or username, so no placeholder text flashes.
        nameView.setVisibility(View.INVISIBLE);
        ageView = rootView.findViewById(R.id.tv_user_age);
        idView = rootView.findViewById(R.id.tv_id);
        idView.setVisibility(View.INVISIBLE);
        signView = rootView.findViewById(R.id.tv_info_sign);

        managerView = rootView.findViewById(R.id.tv_info_manager);
        infoView = rootView.findViewById(R.id.tv_info_info);
        atView = rootView.findViewById(R.id.tv_info_at);
        warnView = rootView.findViewById(R.id.tv_info_warn);
        followView = rootView.findViewById(R.id.tv_info_follow);
        outView = rootView.findViewById(R.id.tv_info_out);
        giftView = rootView.findViewById(R.id.tv_info_gift);

        forbiddenView = rootView.findViewById(R.id.tv_info_forbidden);

        managerImage = rootView.findViewById(R.id.img_info_manager);
        infoImage = rootView.findViewById(R.id.img_info_info);
        atImage = rootView.findViewById(R.id.img_info_at);

        headerImage = rootView.findViewById(R.id.live_info_header);
        watchImage = rootView.findViewById(R.id.live_info_header_watch);
        carImage = rootView.findViewById(R.id.live_info_header_car);
        levelImage = rootView.findViewById(R.id.img_level);
        tuhaoImage = rootView.findViewById(R.id.img_tuhao);
        goldImage = rootView.findViewById(R.id.img_glod);
        xingguangImage = rootView.findViewById(R.id.img_xinguang_level);
        warnImage = rootView.findViewById(R.id.img_info_warn);
        forbiddenImage = rootView.findViewById(R.id.img_info_forbidden);
        outImage = rootView.findViewById(R.id.img_info_out);
        giftImage = rootView.findViewById(R.id.img_info_gift);
        nobleImage = rootView.findViewById(R.id.live_info_noble);

        fansView = rootView.findViewById(R.id.tv_fensi);
        tuhaoView = rootView.findViewById(R.id.tv_tuhao);
        charmView = rootView.findViewById(R.id.tv_meili);
        xingguangView = rootView.findViewById(R.id.tv_xingguang);

        // One shared listener handles every tap and routes it by view id in its switch.
        headerImage.setOnClickListener(clickListener);
        watchImage.setOnClickListener(clickListener);
        carImage.setOnClickListener(clickListener);
        // The inner card gets the listener so that taps inside it are consumed and do not fall
        // through to totalLayout, which closes the card. Its id is not a case in the switch, so
        // such a tap does nothing.
        infoLayout.setOnClickListener(clickListener);
        totalLayout.setOnClickListener(clickListener);
        atView.setOnClickListener(clickListener);
        reportView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        infoView.setOnClickListener(clickListener);
        warnView.setOnClickListener(clickListener);
        followView.setOnClickListener(clickListener);
        outView.setOnClickListener(clickListener);
        forbiddenView.setOnClickListener(clickListener);
        managerView.setOnClickListener(clickListener);
        giftView.setOnClickListener(clickListener);
        // 隐藏举报按钮
        if (StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
            reportView.setVisibility(View.INVISIBLE);
        }
        // The role value and the two identity comparisons (target equals the logged-in user,
        // target equals the streamer) decide which actions show. In three of the four branches,
        // viewing yourself hides the whole button row; role "0" instead leaves only the info
        // button.
        if (StringUtils.isNotEmpty(role)) {
            // Role "10" on someone else shows follow, manager and @, and hides info, warn, kick
            // and mute.
            if ("10".equals(role)) {
                if (StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    buttonLayout.setVisibility(View.INVISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                    warnView.setVisibility(View.GONE);
                    followView.setVisibility(View.VISIBLE);
                    outView.setVisibility(View.GONE);
                    outImage.setVisibility(View.GONE);
                    managerView.setVisibility(View.VISIBLE);
                    managerImage.setVisibility(View.VISIBLE);
                    forbiddenView.setVisibility(View.GONE);
                    atView.setVisibility(View.VISIBLE);
                    atImage.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(role)) {
                // Role "0" on yourself shows only the info button. On someone else it shows info
                // and follow and hides warn, kick and mute.
                if (StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    infoView.setVisibility(View.VISIBLE);
                    warnView.setVisibility(View.GONE);
                    followView.setVisibility(View.GONE);
                    outView.setVisibility(View.GONE);
                    outImage.setVisibility(View.GONE);
                    forbiddenView.setVisibility(View.GONE);
                    atView.setVisibility(View.GONE);
                    atImage.setVisibility(View.GONE);
                } else {
                    infoView.setVisibility(View.VISIBLE);
                    warnView.setVisibility(View.GONE);
                    followView.setVisibility(View.VISIBLE);
                    outView.setVisibility(View.GONE);
                    outImage.setVisibility(View.GONE);
                    forbiddenView.setVisibility(View.GONE);
                    // When the target is the streamer, gift replaces @. For example, userId "5"
                    // with playerId "5" shows gift, while userId "6" with playerId "5" shows @.
                    if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(playerId) && playerId.equals(userId)) {
                        giftImage.setVisibility(View.VISIBLE);
                        giftView.setVisibility(View.VISIBLE);
                        atView.setVisibility(View.GONE);
                        atImage.setVisibility(View.GONE);
                    } else {
                        atView.setVisibility(View.VISIBLE);
                        atImage.setVisibility(View.VISIBLE);
                        giftImage.setVisibility(View.GONE);
                        giftView.setVisibility(View.GONE);
                    }
                }
            } else if ("1".equals(role)) {
                if (StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    buttonLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Role "1" on someone else hides info, and shows warn and follow.
                    infoView.setVisibility(View.GONE);
                    infoImage.setVisibility(View.GONE);
                    warnView.setVisibility(View.VISIBLE);
                    warnImage.setVisibility(View.VISIBLE);
                    followView.setVisibility(View.VISIBLE);
                    // If the target is the streamer, mute is offered and kick is hidden; for any
                    // other user, kick is offered and mute is hidden.
                    if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(playerId) && playerId.equals(userId)) {
                        forbiddenView.setVisibility(View.VISIBLE);
                        forbiddenImage.setVisibility(View.VISIBLE);
                        outView.setVisibility(View.GONE);
                        outImage.setVisibility(View.GONE);
                    } else {
                        forbiddenView.setVisibility(View.GONE);
                        forbiddenImage.setVisibility(View.GONE);
                        outView.setVisibility(View.VISIBLE);
                        outImage.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("20".equals(role)) {
                if (StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    buttonLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Role "20" on someone else shows info, kick and @, and hides warn, follow and
                    // mute.
                    infoView.setVisibility(View.VISIBLE);
                    infoImage.setVisibility(View.VISIBLE);
                    warnView.setVisibility(View.GONE);
                    warnImage.setVisibility(View.GONE);
                    followView.setVisibility(View.GONE);
                    outView.setVisibility(View.VISIBLE);
                    forbiddenView.setVisibility(View.GONE);
                    forbiddenImage.setVisibility(View.GONE);
                    atView.setVisibility(View.VISIBLE);
                }
            }
        }
        // A previous raw response for this user is rendered first so the card fills at once. The
        // key is the prefix plus the id, for example "LIVE_USERINFO123" for user "123".
        if (StringUtils.isNotEmpty(userId)) {
            String cachedUserInfo = PrefsUtils.getString("LIVE_USERINFO" + userId, "");
            if (StringUtils.isNotEmpty(cachedUserInfo)) {
                showUserInfo(cachedUserInfo);
            }
        }
        // The request is always sent, even after cached data was shown. Its reply is handled as
        // task 100, which overwrites the cache and renders again over the cached values.
        requestLiveUserInfo();
        return rootView;
    }
    /**
     * Initialised as a field, so it exists when the instance is constructed, before onCreateView
     * registers it on the views.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.live_info_header: {// 进入个人资料
                    // isCurrentUser(playerId) is true when the logged-in user is the streamer. In
                    // that case the header, watch-avatar, car and info taps all do nothing.
                    if (!isCurrentUser(playerId)) {
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "live");
                        intent.putExtra("userid", userId);
                        intent.putExtra("indexFrom", 11);
                        if (liveUser != null) {
                            // Passes the loaded avatar URL, or an empty string when it is null, so
                            // the detail screen can show an image before loading its own data.
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(liveUser.getAvatar()));
                        }
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.live_info_header_watch: {// 进入个人资料
                    // Only acts once data is loaded and carries a watch user id; the profile
                    // opened is that watch user's, not the card's user.
                    if (!isCurrentUser(playerId) && liveUser != null && StringUtils.isNotEmpty(liveUser.getWatchuserid())){
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "live");
                        intent.putExtra("userid", liveUser.getWatchuserid());
                        if (liveUser != null) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(liveUser.getAvatar()));
                        }
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.live_info_header_car: {// 进入座驾商城
                    if (!isCurrentUser(playerId)) {
                        Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.tv_info_info: {// 个人资料
                    if (!isCurrentUser(playerId)) {
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "live");
                        intent.putExtra("userid", userId);
                        intent.putExtra("indexFrom", 11);
                        if (liveUser != null) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(liveUser.getAvatar()));
                        }
                        getActivity().startActivity(intent);
                    }
                    break;
                }
                case R.id.tv_info_at: { // @
                    // Unlike the other actions, @ hands the listener the whole loaded entity
                    // rather than just the id, so it needs liveUser to be non-null.
                    if (actionListener != null && liveUser != null) {
                        actionListener.onItemChanged(113, liveUser, 0, 0);
                    } else {
                        ToastUtil.show(getActivity(), "对象为空", 3);
                    }
                    break;
                }
                case R.id.tv_info_warn: {// 警告
                    if (actionListener != null) {
                        actionListener.onItemChanged(110, userId, 0, 0);
                    }
                    break;
                }
                case R.id.tv_info_forbidden: {// 禁言
                    if (actionListener != null) {
                        actionListener.onItemChanged(112, userId, 0, 0);
                    }
                    break;
                }
                case R.id.tv_info_manager: {// 管理员
                    if (actionListener != null) {
                        // The third argument carries the user's current iscontrol value, or ""
                        // when it is unknown, so the listener can tell which manager change
                        // applies.
                        actionListener.onItemChanged(116, userId, liveUser != null && StringUtils.isNotEmpty(liveUser.getIscontrol()) ? liveUser.getIscontrol() : "", 0);
                    }
                    break;
                }
                case R.id.tv_info_gift: {// 礼物
                    if (actionListener != null) {
                        actionListener.onItemChanged(203, userId, null, 0);
                    }
                    break;
                }
                case R.id.tv_info_out: {//踢出房间
                    if (actionListener != null) {
                        // Passes the nickname along with the id, or an empty string if the profile
                        // has not loaded yet.
                        actionListener.onItemChanged(111, userId, liveUser != null ? liveUser.getNickname() : "", 0);
                    }
                    break;
                }
                case R.id.tv_info_follow: {// 关注
                    // Tapping follow on your own card does not follow; it broadcasts CLOSE_NOTICE
                    // without the index extra that the close buttons add.
                    if (StringUtils.isNotEmpty(userId) && ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid()) && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.CLOSE_NOTICE));
                    } else {
                        // An empty followedState or "0" counts as not followed and triggers a
                        // follow. Any other value, such as "1", triggers an unfollow.
                        if (StringUtils.isNotEmpty(followedState) && !"0".equals(followedState)) {
                            // 已关注时执行取消
                            requestUnfollow();
                        } else {
                            requestFollow();
                        }
                    }
                    break;
                }
                case R.id.tv_info_close: {// 关闭
                    // The fragment never removes itself; it only broadcasts CLOSE_NOTICE with
                    // index 12 and leaves the closing to the receiver. The background tap below
                    // sends the identical intent.
                    Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                    intent.putExtra("index", 12);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                }
                case R.id.layout_live_info_total: {// 关闭
                    Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                    intent.putExtra("index", 12);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                }
                case R.id.tv_info_report: { // 举报
                    // Opens the report screen for this user and room; it is reached only while the
                    // report button is visible.
                    reportUser();
                    break;
                }

                default:
                    break;
            }
        }
    };

    /*
     * 访问网络。
     */
    public final void requestLiveUserInfo() {
        // Task id 100; the arguments are the target user id and the room id, in that order.
        new ServerRequestTask(this,100).execute(new String[]{userId,roomId});
    }
    /**
     * Empty until known. "0" means not followed, and any other non-empty value means followed.
     * showUserInfo, the follow results (101 or 103) and the unfollow result (102) set it.
     */
    public String followedState = "";
    // 关注的网络请求类
    public final void requestFollow() {
        // Constructed without an explicit task id. Its result reaches doAfterAscTask, where tasks
        // 101 and 103 both handle follow replies.
        new FollowUserTask(this).execute(new String[]{userId, roomId});
    }

    public final void requestUnfollow() {
        // Task id 102; only the user id is sent.
        new FollowUserTask2(this, 102).execute(new String[]{String.valueOf(userId)});
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        // Task 100: the raw string is stored before parsing, so the next open of this user's card
        // renders whatever the server last returned. Storing is skipped when the user id is empty,
        // but rendering still happens.
        if (taskId == 100) {
            String resultStr = (String) resultMap.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                if (StringUtils.isNotEmpty(userId)) {
                    PrefsUtils.put("LIVE_USERINFO" + userId, resultStr);
                }
                showUserInfo(resultStr);
            }
        } else if (taskId == 101) {
            // Task 101 delivers a map that is already parsed. errno and isfollowed are read as
            // strings, and only errno "0" with a non-empty isfollowed changes state.
            String errno = (String) resultMap.get("errno");
            if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
                String isfollowed = (String) resultMap.get("isfollowed");
                if (StringUtils.isNotEmpty(isfollowed)) {
                    followedState = isfollowed;
                    if (followCache != null) {
                        followCache.updateFollowState(userId, isfollowed, dateFormat.format(new Date()));
                    }
                    if (followView != null) {
                        // Marks the button as followed with black text and broadcasts focus true,
                        // so other screens can update. A later tap on follow will then unfollow.
                        followView.setText("已关注");
                        followView.setTextColor(Color.parseColor("#ff000000"));
                    }
                    sendFocusBroadcast(true);
                }
            }
        } else if (taskId == 102) {
            // Task 102 reports a boolean under "suc". On success the cache entry is reset to "0",
            // the button goes back to the follow text and accent colour, and focus false is
            // broadcast.
            boolean success = (boolean) resultMap.get("suc");
            if (success) {
                if (followCache != null) {
                    // 更新到关注库
                    followCache.clearFollowState(userId,"0", dateFormat.format(new Date()));
                }
                if (followView != null) {
                    followView.setText("关注");
                }
                followView.setTextColor(ResourceUtils.getColor(R.color.common_c_ff1556));
                followedState = "0";
                sendFocusBroadcast(false);
            }
        } else if (taskId == 103) {
            // Task 103 carries the raw JSON instead. A missing errno becomes -1, so nothing
            // changes. A missing isfollowed or malformed JSON throws, and the exception is only
            // printed, leaving the button as it was.
            try {
                String resultStr = (String) resultMap.get("resultStr");
                JSONObject jsonObject = new JSONObject(resultStr);
                int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
                if (errno == 0) {
                    String isfollowed = jsonObject.getString("isfollowed");
                    if (StringUtils.isNotEmpty(isfollowed)) {
                        followedState = isfollowed;
                        if (followCache != null) {
                            followCache.updateFollowState(userId, isfollowed, dateFormat.format(new Date()));
                        }
                        if (followView != null) {
                            followView.setText("已关注");
                            followView.setTextColor(Color.parseColor("#ff000000"));
                        }
                        sendFocusBroadcast(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public final void showUserInfo(String resultStr) {
        if (StringUtils.isNotEmpty(resultStr)) {
            // Parse failure returns null here, and the method then does nothing, so a bad cached
            // string is silently ignored.
            JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
            if (jsonObject != null) {
                String errno = jsonObject.optString("errno");
                String content = jsonObject.optString("content");

                // Any errno other than "0", including a missing one, shows the server's content
                // text as a toast, or a generic network-error text when content is empty. The card
                // keeps whatever was shown before.
                if (StringUtils.isEmpty(errno) || !"0".equals(errno)) {
                    ToastUtil.show(getActivity(), StringUtils.isEmpty(content) ? "网络错误" : content, 3);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Gson maps the data object onto LiveUsersEntity. Fields absent from the
                        // JSON stay null, which is why each one is checked below before use.
                        liveUser = GsonHolder.gson.fromJson(data.toString(), new TypeToken<LiveUsersEntity>() {
                        }.getType());
                        if (liveUser != null) {
                            // An empty avatar URL leaves the header image unchanged, so a
                            // re-render keeps the image from the earlier cached render.
                            if (StringUtils.isNotEmpty(liveUser.getAvatar())) {
                                ImageLoader.getInstance().displayImage(liveUser.getAvatar(), headerImage, avatarOptions);
                            }
                            if (StringUtils.isNotEmpty(liveUser.getWatchavatar())) {
                                ImageLoader.getInstance().displayImage(liveUser.getWatchavatar(), watchImage, avatarOptions);
                                watchImage.setVisibility(View.VISIBLE);
                            } else {
                                watchImage.setVisibility(View.GONE);
                            }
                            // The car icon shows only when a car object with a picture URL exists;
                            // otherwise it is removed from the layout.
                            if (liveUser.getCar() != null && StringUtils.isNotEmpty(liveUser.getCar().getPic())) {
                                ImageLoader.getInstance().displayImage(liveUser.getCar().getPic(), carImage, imageOptions);
                                carImage.setVisibility(View.VISIBLE);
                            } else {
                                carImage.setVisibility(View.GONE);
                            }
                            if (StringUtils.isNotEmpty(liveUser.getNickname())) {
                                nameView.setText(liveUser.getNickname());
                                nameView.setVisibility(View.VISIBLE);
                            }
                            // A vip value of "1" recolours the name here and also shows the noble
                            // badge further down. Any other value, including null, uses black.
                            if ("1".equals(liveUser.getVip())) {
                                nameView.setTextColor(ResourceUtils.getColor(R.color.common_vip_text));
                            } else {
                                nameView.setTextColor(ResourceUtils.getColor(R.color.black));
                            }
                            // The sex badge is shown only when an age is present. Gender "1" and
                            // "2" pick the two badge backgrounds, and any other value clears the
                            // background while still showing the age.
                            if (StringUtils.isNotEmpty(liveUser.getAge())) {
                                ageView.setText(liveUser.getAge());
                                ageView.setVisibility(View.VISIBLE);
                                // 根据性别设置背景
                                if (StringUtils.isNotEmpty(liveUser.getAge())){
                                    if ("1".equals(liveUser.getGender())){
                                        sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                                    }else if ("2".equals(liveUser.getGender())){
                                        sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                                    }else {
                                        sexLayout.setBackgroundDrawable(null);
                                    }
                                }
                                sexLayout.setVisibility(View.VISIBLE);
                            } else {
                                sexLayout.setVisibility(View.GONE);
                            }
                            // The star-level icon is made visible only for a non-empty level other
                            // than "0". Nothing here hides it again, so it stays visible across
                            // re-renders once shown.
                            if (liveUser.getXingguang() != null && StringUtils.isNotEmpty(liveUser.getXingguang().getLevel()) && !"0".equals(liveUser.getXingguang().getLevel())) {
                                if (StringUtils.isNotEmpty(liveUser.getXingguang().getIcon())) {
                                    ImageLoader.getInstance().displayImage(liveUser.getXingguang().getIcon(), xingguangImage, imageOptions);
                                }
                                xingguangImage.setVisibility(View.VISIBLE);
                            }
                            if (StringUtils.isEmpty(liveUser.getViplevel()) || liveUser.getViplevel().equals("0")) {
                                levelImage.setImageBitmap(null);
                                levelImage.setVisibility(View.GONE);
                            } else if (vipImages == null || vipImages.get(liveUser.getViplevel()) == null || StringUtils.isEmpty(vipImages.get(liveUser.getViplevel()).getImg_list())) {
                                levelImage.setImageBitmap(null);
                                levelImage.setVisibility(View.GONE);
                            } else {
                                levelImage.setVisibility(View.GONE);
                            }
                            // A honor of "0" or empty hides the icon. Otherwise wealthGrade turns
                            // the honor value into an image URL, and an empty URL also hides the
                            // icon.
                            if (StringUtils.isEmpty(liveUser.getTuhao_honor()) || liveUser.getTuhao_honor().equals("0")) {
                                tuhaoImage.setImageBitmap(null);
                                tuhaoImage.setVisibility(View.GONE);
                            } else {
                                wealthGrade.getWealthUrl(liveUser.getTuhao_honor());
                                if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()))) {
                                    tuhaoImage.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()), tuhaoImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                                } else {
                                    tuhaoImage.setVisibility(View.GONE);
                                }
                            }
                            if (StringUtils.isEmpty(liveUser.getGoldlevel()) || liveUser.getGoldlevel().equals("0") || goldMap == null) {
                                goldImage.setImageBitmap(null);
                                goldImage.setVisibility(View.GONE);
                            } else {
                                goldImage.setVisibility(View.GONE);
                            }
                            // The noble badge uses a fixed drawable; only vip "1" shows it.
                            if ("1".equals(liveUser.getVip())) {
                                nobleImage.setVisibility(View.VISIBLE);
                                nobleImage.setImageResource(R.drawable.kxq_icon_vip2);
                            } else {
                                nobleImage.setVisibility(View.GONE);
                            }
                            if (StringUtils.isNotEmpty(liveUser.getUsername())) {
                                // Builds the label text, then ": ", then the username; for
                                // example, label "ID" and username "abc" give "ID: abc".
                                idView.setText(LocaleTextProvider.get().getIdLabel() + ": " + liveUser.getUsername());
                                idView.setTextColor(ResourceUtils.getColor(R.color.black_background_50));
                                idView.setVisibility(View.VISIBLE);
                            }
                            if (StringUtils.isNotEmpty(liveUser.getSigntext())) {
                                signView.setTextColor(ResourceUtils.getColor(R.color.black_background_50));
                                signView.setText(liveUser.getSigntext());
                                signView.setVisibility(View.VISIBLE);
                            } else {
                                signView.setVisibility(View.GONE);
                            }
                            // Loaded follow state overrides followedState only when the field is
                            // non-empty. "1" also writes the cache and shows the followed style;
                            // any other value shows the follow style without touching the cache.
                            if (StringUtils.isNotEmpty(liveUser.getIsfollow())) {
                                followedState = liveUser.getIsfollow();
                                if ("1".equals(followedState)) {
                                    if (followCache != null) {
                                        followCache.updateFollowState(userId, followedState, dateFormat.format(new Date()));
                                    }
                                    if (followView != null) {
                                        followView.setText("已关注");
                                        followView.setTextColor(Color.parseColor("#ff000000"));
                                    }
                                } else {
                                    if (followView != null) {
                                        followView.setText("关注");
                                        followView.setTextColor(ResourceUtils.getColor(R.color.common_c_ff1556));
                                    }
                                }
                            }
                            // Broadcasts the user's control value so other parts of the app learn
                            // the current manager status whenever the card loads.
                            if (StringUtils.isNotEmpty(liveUser.getIscontrol())) {
                                Intent intent = new Intent(BroadcastActions.LIVE_SET_CONTROL_STR);
                                intent.putExtra("control", liveUser.getIscontrol());
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                            // Each counter falls back to "0" when empty. The star value is updated
                            // only when the star object exists, so otherwise it keeps its previous
                            // text.
                            tuhaoView.setText(StringUtils.isEmpty(liveUser.getTuhao_value())?"0":liveUser.getTuhao_value());
                            fansView.setText(StringUtils.isEmpty(liveUser.getFriend_num())?"0":liveUser.getFriend_num());
                            charmView.setText(StringUtils.isEmpty(liveUser.getCharm_value())?"0":liveUser.getCharm_value());
                            if (liveUser.getXingguang() != null) {
                                xingguangView.setText(!StringUtils.isEmpty(liveUser.getXingguang().getValue())?liveUser.getXingguang().getValue():"0");
                            }

                        }
                    }
                }
            }
        }
    }

    public void reportUser() {
        // getActivity is null once the fragment is detached; the report is then skipped instead of
        // throwing.
        if (getActivity() != null) {
            ReportParamsBean reportParamsBean = new ReportParamsBean(getActivity());
            reportParamsBean.setReportScene("live");
            // nullToEmpty keeps null ids, for example from missing arguments, out of the report
            // parameters.
            reportParamsBean.setUserid(StringUtils.nullToEmpty(userId));
            reportParamsBean.setRoomId(StringUtils.nullToEmpty(roomId));
            CommonUtils.startReportActivity(reportParamsBean);
        }
    }
    /**
     * The parameter shadows the userId field, and callers pass playerId. Returns false when no one
     * is logged in, when either id is empty, or when the two differ.
     */
    public final boolean isCurrentUser(String userId) {
        return ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtils.isNotEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid());
    }
    public final void sendFocusBroadcast(boolean focus) {
        // Sent with true after a successful follow and false after a successful unfollow, so
        // receivers can mirror the state this card shows.
        Intent intent = new Intent(BroadcastActions.LIVE_FOCUS_CANCEL_FOCUS);
        intent.putExtra("focus", focus);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
