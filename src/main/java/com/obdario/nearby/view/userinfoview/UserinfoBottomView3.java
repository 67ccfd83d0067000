/*
 * Drives the bottom action bar of a user detail page. It shows exactly one of three button-style
 * layouts, or a remove-from-blacklist layout that replaces all three. The choice comes from the
 * blacklist cache and the user's is_light and favorited_status fields. Both setData and the
 * "EVENT_CODE_0057" event lead to that choice. Action buttons hand a fixed integer code to
 * layoutCallback, and the remove button runs RemoveFromBlacklistTask, whose result comes back
 * through doAfterAscTask. The constructor registers the view on the event bus, so the owner must
 * later call unregisterEventBus.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;
import com.misadex.ToastUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.RemoveFromBlacklistTask;
import com.misadex.EventBus;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoStore;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BlackUserCache;
import com.misadex.ClickUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.ResultListener4;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页详情页底部按钮
 */
@TypeMarker2
public class UserinfoBottomView3 extends FrameLayout implements View.OnClickListener, AsyncTaskCallback {

    /**
     * Only doAfterAscTask uses this store: it drops the user's id after a successful removal from
     * the blacklist.
     */
    public UserInfoStore userInfoStore = new UserInfoStore();
    /**
     * Set in initView only when the hosting Context is a UserInfoDetailActivity. Otherwise it
     * stays null, isUserInfoValid is false, and clicks, events and task results are all ignored.
     */
    public UserInfoDetailActivity detailActivity;

    /**  布局回调  */
    public ResultListener4 layoutCallback;

    /** 按钮 */
    public LinearLayout btnStyle1Layout;
    /**
     * The three style layouts never show together: updateButtonStyle makes exactly one visible,
     * and updateBlackListState hides all three when it shows the blacklist layout.
     */
    public LinearLayout btnStyle2Layout;
    public LinearLayout btnStyle3Layout;
    public LinearLayout likeBtn;
    public LinearLayout superLike1Btn;
    public LinearLayout superLike2Btn;
    /**
     * playSvga starts these animated icons when their style layout is shown, and releaseSvga
     * resets them when it is hidden.
     */
    public SVGAImageView superLike1Icon;
    public SVGAImageView superLike2Icon;
    public TextView waitingBtn;
    public LinearLayout callBtn;
    public LinearLayout sendMessageBtn;
    /** 移出黑名单 */
    public LinearLayout removeBlackListLayout;

    public UserinfoBottomView3(Context context) {
        this(context, null);
    }

    public UserinfoBottomView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registration uses the same annotation check as unregisterEventBus, so the two calls stay
     * paired.
     */
    public UserinfoBottomView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (UserinfoBottomView3.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.c().o(this);
        }

        // Inflating with this view as the root attaches the children first, so the findViewById
        // calls in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view3, this);
        initView();
    }

    /**
     * Clicks, event refreshes and task results are all gated on this. It needs a host activity,
     * its userInfo, and a non-empty user id.
     */
    public final boolean isUserInfoValid() {
        return null != detailActivity && null != detailActivity.userInfo && !StringUtils.isEmpty(detailActivity.userInfo.getUserid());
    }

    public void setLayoutCallback(ResultListener4 layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    /**
     * A null user leaves every layout as it was inflated.
     */
    public void setData(UserInfo userInfo) {
        if (null != userInfo) {
            updateBlackListState(userInfo);
        }
    }

    public final void initView() {
        if (getContext() instanceof UserInfoDetailActivity) {
            detailActivity = ((UserInfoDetailActivity)getContext());
        }
        btnStyle1Layout = findViewById(R.id.ll_button_style_1);
        btnStyle2Layout = findViewById(R.id.ll_button_style_2);
        btnStyle3Layout = findViewById(R.id.ll_button_style_3);
        this.likeBtn = findViewById(R.id.btn_like);
        this.likeBtn.setOnClickListener(this);
        this.superLike1Btn = findViewById(R.id.btn_super_like_1);
        this.superLike1Btn.setOnClickListener(this);
        this.superLike1Icon = findViewById(R.id.iv_super_like_1);
        this.waitingBtn = findViewById(R.id.btn_waiting);
        this.waitingBtn.setOnClickListener(this);
        this.superLike2Btn = findViewById(R.id.btn_super_like_2);
        this.superLike2Btn.setOnClickListener(this);
        this.superLike2Icon = findViewById(R.id.iv_super_like_2);
        this.callBtn = findViewById(R.id.btn_call);
        this.callBtn.setOnClickListener(this);
        this.sendMessageBtn = findViewById(R.id.btn_send_message);
        this.sendMessageBtn.setOnClickListener(this);
        this.removeBlackListLayout = findViewById(R.id.ll_remove_black_list);
        this.removeBlackListLayout.setOnClickListener(this);
    }

    /**
     * Runs on the main thread because it changes view visibility. It reads the activity's current
     * userInfo, not the last value passed to setData.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getEventCode()) {
            case "EVENT_CODE_0057":
                if (isUserInfoValid()) {
                    updateBlackListState(detailActivity.userInfo);
                }
                break;
        }
    }

    /**
     * The cache is looked up per logged-in user id. Example: a blacklisted user with a valid id
     * hides all three styles and shows the remove layout; any other case falls through to
     * updateButtonStyle.
     */
    public final void updateBlackListState(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The blacklist lookup (is the user in it) runs even when isUserInfoValid is false, using
        // an empty id for a null user id; its boolean result alone decides whether the blacklist
        // layout replaces the three button styles.
        boolean result = BlackUserCache.getInstance(AppConfig.getInstance().getLoginUserId()).isBlack(StringUtils2.nullToEmpty(userInfo.getUserid()));
        if (isUserInfoValid() && result) {
            btnStyle1Layout.setVisibility(View.GONE);
            btnStyle2Layout.setVisibility(View.GONE);
            btnStyle3Layout.setVisibility(View.GONE);
            removeBlackListLayout.setVisibility(VISIBLE);
        } else {
            updateButtonStyle(userInfo);
            removeBlackListLayout.setVisibility(GONE);
        }
    }

    /**
     * The is_light check takes precedence over favorited_status. For example, is_light "1" with
     * favorited_status "1" gives style 3, and neither SVGA icon is touched.
     */
    public final void updateButtonStyle(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // 检查心动状态
        if ("1".equals(userInfo.getIs_light())) {
            btnStyle1Layout.setVisibility(View.GONE);
            btnStyle2Layout.setVisibility(View.GONE);
            btnStyle3Layout.setVisibility(View.VISIBLE);
        } else if ("2".equals(userInfo.getFavorited_status())) {
            btnStyle1Layout.setVisibility(View.GONE);
            releaseSvga(superLike1Icon);
            btnStyle2Layout.setVisibility(View.GONE);
            releaseSvga(superLike2Icon);
            btnStyle3Layout.setVisibility(View.VISIBLE);
        } else if ("1".equals(userInfo.getFavorited_status())) {
            btnStyle1Layout.setVisibility(View.GONE);
            releaseSvga(superLike1Icon);
            btnStyle2Layout.setVisibility(View.VISIBLE);
            playSvga(superLike2Icon);
            btnStyle3Layout.setVisibility(View.GONE);
        } else {
            btnStyle1Layout.setVisibility(View.VISIBLE);
            playSvga(superLike1Icon);
            btnStyle2Layout.setVisibility(View.GONE);
            releaseSvga(superLike2Icon);
            btnStyle3Layout.setVisibility(View.GONE);
        }
    }

    /**
     * If the view already holds a decoded SVGADrawable, the animation is only restarted and the
     * asset is not parsed again. Otherwise a static placeholder is shown while the asset decodes
     * asynchronously. On completion the drawable is swapped in and started; on error the
     * placeholder stays.
     */
    public final void playSvga(SVGAImageView imageView) {
        if (null != imageView) {
            if (imageView.getDrawable() instanceof SVGADrawable) {
                imageView.startAnimation();
                return;
            }
            imageView.setImageResource(R.drawable.kxq_shouye_boom_light);
            // 无限循环
            imageView.setLoops(-1);
            // The shared parser gets a Context before decoding, because decodeFromAssets reads
            // from the app's assets.
            SVGAParser.Companion.shareParser().init(getContext());
            SVGAParser.Companion.shareParser().decodeFromAssets("boom_light/boom_light.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    if (null != imageView) {
                        imageView.setImageDrawable(drawable);
                        imageView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * This only acts when the view holds an SVGADrawable, so calling it on a view that was never
     * played, or calling it twice, does nothing. Resetting to the placeholder resource means the
     * next playSvga decodes the asset again.
     */
    public final void releaseSvga(SVGAImageView imageView) {
        if (null != imageView) {
            if (imageView.getDrawable() instanceof SVGADrawable) {
                imageView.clear();
                imageView.stopAnimation();
                imageView.setImageResource(R.drawable.kxq_shouye_boom_light);
            }
        }
    }

    /**
     * No click does anything unless isUserInfoValid holds. Each action button sends a fixed code
     * with an empty map to layoutCallback. The fast-click check runs only when a callback is set,
     * and a fast click returns without sending.
     */
    @Override
    public void onClick(View view) {
        if (isUserInfoValid()) {
            switch (view.getId()) {
                // The codes are: like sends 6, either super-like sends 8, waiting sends 7, call
                // sends 4, and send-message sends 3.
                case R.id.btn_like: {
                    if (null != layoutCallback) {
                        if (ClickUtils.isFastClick()) return;
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(6, map);
                    }
                    break;
                }
                // Both super-like buttons, one in style 1 and one in style 2, send the same code,
                // so the owner cannot tell which style was tapped.
                case R.id.btn_super_like_1:
                case R.id.btn_super_like_2: {
                    if (null != layoutCallback) {
                        if (ClickUtils.isFastClick()) return;
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(8, map);
                    }
                    break;
                }
                case R.id.btn_waiting: {
                    if (null != layoutCallback) {
                        if (ClickUtils.isFastClick()) return;
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(7, map);
                    }
                    break;
                }
                case R.id.btn_call: {
                    if (null != layoutCallback) {
                        if (ClickUtils.isFastClick()) return;
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(4, map);
                    }
                    break;
                }
                case R.id.btn_send_message: {
                    if (null != layoutCallback) {
                        if (ClickUtils.isFastClick()) return;
                        HashMap<String, Object> map = new HashMap<>();
                        layoutCallback.onResult(3, map);
                    }
                    break;
                }
                // The task receives this view as its callback and the user id as its only
                // argument. Its outcome arrives in doAfterAscTask. Without a network connection
                // only a toast is shown.
                case R.id.ll_remove_black_list: {
                    if (!isUserInfoValid()) {
                        return ;
                    }
                    // 网络判断
                    if (NetState.checkNetConnection()){
                        RemoveFromBlacklistTask task = new RemoveFromBlacklistTask(this);
                        task.executeTask(new String[]{detailActivity.userInfo.getUserid()});
                    } else {
                        ToastUtil.show(detailActivity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return ;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only task id 6 is handled, and other ids are ignored. When the result's "suc" flag is true,
     * the buttons are restored, the user is dropped from userInfoStore, a toast is shown,
     * "EVENT_CODE_0025" is posted on EventBus2, and a chat-count refresh is broadcast. A false
     * flag changes nothing.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        switch (taskId) {
            case 6:
                if (isUserInfoValid()) {
                    if ((Boolean) result.get("suc")) {
                        // updateButtonStyle never touches removeBlackListLayout, so the layout is
                        // hidden here before the style is recomputed from the activity's current
                        // userInfo.
                        removeBlackListLayout.setVisibility(GONE);
                        if (isUserInfoValid()) {
                            updateButtonStyle(detailActivity.userInfo);
                        }
                        userInfoStore.removeUser(detailActivity.userInfo.getUserid());
                        ToastUtil.show(detailActivity, "移出成功", Toast.LENGTH_SHORT);
                        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0025"));
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                }
                break;
        }
    }

    /**
     * This is the counterpart of the constructor's registration. Nothing in this class calls it,
     * so the owner must call it when the view is no longer needed.
     */
    public void unregisterEventBus() {
        if (UserinfoBottomView3.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.c().q(this);
        }
    }

    public void reset() {}
}
