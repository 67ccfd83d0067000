/*
 * Process-wide singleton that keeps one draggable live-room float alive across activities.
 * setRoomInfo records the room. connectLiveRoom starts a repeating member poll and builds a stream
 * client whose volume callback drives the float. attachFloatView is called per activity to reuse
 * or add the float in its content frame at the last saved position, or to remove a leftover float
 * once the room is gone. FloatTouchListener drags, taps and snaps the view, and snapToEdge saves
 * the resting spot in floatX and floatY. release stops the poll, clears the view and room state
 * and destroys the client; the poll also calls it on error code 999.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.makx.liv.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.activity.InstallApkActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.view.CalendarSuccessActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.dynamic.view.DynamicCommentsPopActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.view.kt.FloatLiveView;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatLiveManager {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock hands other threads a
     * fully built object.
     */
    public static volatile FloatLiveManager instance;
    /**
     * Content frame of the activity that last attached the float; it serves as the bounds for
     * dragging and snapping, and resetFloatState sets it back to null.
     */
    public FrameLayout container;
    public FloatLiveView floatView;
    // 记录上一次的距离顶部的值
    public int floatY = (ScreenUtils.getScreenHeight() - DimenConstants.floatLiveHeight) / 2;
    /**
     * 浮窗流客户端，实现音量大小监听
     */
    public LiveStreamManager liveClient;
    /**
     * Set together with roomInfo by setRoomInfo; each poll tick does nothing while it is empty.
     */
    public String roomId;
    /**
     * 轮询定时器
     */
    public Timer refreshTimer;
    /**
     * 轮询定时任务
     */
    public TimerTask refreshTask;
    /**
     * Non-null means a room is in progress; connectLiveRoom returns early and attachFloatView only
     * cleans up while it is null.
     */
    public LiveRoomInfo roomInfo;
    /**
     * Default horizontal translation near the right edge. A FrameLayout child with no gravity is
     * laid out at the top-left, so the translation serves as the float's on-screen offset.
     */
    public int floatX = ScreenUtils.getScreenWidth() - DimenConstants.floatLiveRightOffset;

    public static FloatLiveManager getInstance() {
        if (instance == null) {
            synchronized (FloatLiveManager.class) {
                // Checked again inside the lock so two threads racing past the first check still
                // build only one instance.
                if (instance == null) {
                    instance = new FloatLiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels any running animation and drops the touch listener before removing the view from its
     * parent, so no drag callbacks reach a detached view. A null view or one with no ViewGroup
     * parent is left as is.
     */
    public void closeFloatView(View view) {
        if (view != null) {
            view.animate().cancel();
            view.setOnTouchListener(null);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public boolean isTouchEnabled() {
        // With no live video info in the config, dragging is allowed. Otherwise it is allowed only
        // when touch_enable is exactly "1"; TextUtils.equals treats a null value as not equal.
        AfterBean.LiveVideoInfo liveBean = ApplicationBase.getAfterBean().getLive_video_info();
        if (liveBean == null) {
            return true;
        }
        return TextUtils.equals("1", liveBean.getTouch_enable());
    }

    public final boolean shouldHideFloat(Activity activity) {
        // Teenager mode or a blank login token hide the float on every screen, before any activity
        // check.
        if (PreferenceHelper2.getInstance().getBoolean3("login_KEY_IS_TEENAGES_MODEL", false)) return true;
        if (StringUtils2.isBlank(UserSession.getInstance().getLoginToken())) {
            return true;
        }
        if (activity != null) {
            String activityName = activity.getClass().getSimpleName();
            // Dialog-style and startup screens never show the float.
            if (activity instanceof SystemRedPacketShowActyivity
                    || activity instanceof VersionUpgradeActivity
                    || activity instanceof DailySignLocalActivity
                    || activity instanceof PictureDialogActivity
                    || activity instanceof AlertDialogActivity
                    || activity instanceof InstallApkActivity
                    || activity instanceof PermissionsActivity
                    || activity instanceof UpLoadingActivity
                    || activity instanceof CommonDialogActivity
                    || activity instanceof AppStartPager
                    || activity instanceof CalendarSuccessActivity
                    || activity instanceof DynamicCommentsPopActivity) {
                return true;
            }
            // The user detail screen hides the float only once isFragmentReady reports true.
            if (activity instanceof UserInfoDetailActivity && ((UserInfoDetailActivity) activity).isFragmentReady()) {
                return true;
            }
            // Server-provided list of simple class names: an entry "FooActivity" hides the float
            // on any activity whose getSimpleName returns exactly that.
            if (ApplicationBase.getAfterBean().getLive_video_info() != null) {
                List<String> hiddenPages = ApplicationBase.getAfterBean().getLive_video_info().getGlobal_filter();
                if (ObjectUtils.isNotEmpty(hiddenPages)) {
                    for (String name : hiddenPages) {
                        if (TextUtils.equals(name, activityName)) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // A null activity is not hidden here; only the teen-mode and login checks above apply
            // to it.
            return false;
        }
        return false;
    }

    /**
     * Asks MultiUserListTask3 for the member list of roomId with the tag "float". Success data is
     * ignored; the poll matters only for its failure case.
     */
    public final void fetchLiveUsers() {
        new MultiUserListTask3(new ResultCallback7<HBaseBean<MultiUserListBean>>() {
            @Override
            public void onSuccess(HBaseBean<MultiUserListBean> data) {}

            @Override
            public void onFailure(ApiError error) {
                // Error code 999 shows the server message, if any, and then tears everything down,
                // which also stops this poll.
                if (error != null && error.getCode() == 999) {
                    if (StringUtils2.isNotEmpty(error.getMessage())) {
                        ToastUtil2.show2(error.getMessage());
                    }
                    FloatLiveManager.this.release();
                }
            }
        }, roomId, "float").execute();
    }

    /**
     * 视频房检查：已有对象即判定为阻止。
     */
    public boolean isActiveRoomBlocked() {
        // Passes an empty message, so checkActiveRoom reports the state without any toast.
        return checkActiveRoom("");
    }

    public final boolean hasActiveRoom() {
        // Either a room record or a live stream client counts as active, so a room whose float was
        // reset but whose client is still alive still blocks.
        return roomInfo != null || liveClient != null;
    }

    /**
     * 连接指定的视频房间
     */
    public void connectLiveRoom(String streamId, String kUrl) {
        // setRoomInfo must run first; without a room nothing is started.
        if (roomInfo == null) {
            return;
        }
        // startRefreshTimer cancels any earlier timer, so repeated connects leave one poll
        // running.
        startRefreshTimer();
        // The previous client is destroyed before a new one is built, so two streams never play at
        // once.
        releaseLiveClient();
        // Built with the application context, so the client does not hold on to any activity.
        liveClient = new LiveStreamManager(ApplicationBase.instance.getApplicationContext(), streamId, true);
        ((BaseLiveEngine2) liveClient.getEngine()).setVolumeListener(volumeListener);
        // Only an engine of type LivePlayerManager is given the stream URL here; other engine
        // types get no data source from this method.
        LiveStreamController controller = liveClient.getEngine();
        if (controller instanceof LivePlayerManager) {
            ((LivePlayerManager) controller).setDataSourceAndPrepare(kUrl, null, null);
        }
    }

    public void release() {
        // The poll is cancelled first so no tick can fetch members for a room that is being
        // cleared.
        cancelRefreshTimer();
        resetFloatState();
        releaseLiveClient();
    }

    /**
     * Hides and detaches the float, restores the default position so the next room's float starts
     * there, and clears the room fields. The stream client is left untouched; release pairs this
     * with releaseLiveClient.
     */
    public final void resetFloatState() {
        if (floatView != null){
            floatView.hide();
        }
        floatX = ScreenUtils.getScreenWidth() - DimenConstants.floatLiveRightOffset;
        floatY = (ScreenUtils.getScreenHeight() - DimenConstants.floatLiveHeight) / 2;
        closeFloatView(floatView);
        container = null;
        roomInfo = null;
        roomId = null;
        floatView = null;
    }

    /**
     * Destroys the stream client and drops the reference, so hasActiveRoom can turn false; calling
     * it again does nothing.
     */
    public final void releaseLiveClient() {
        if (liveClient != null) {
            liveClient.destroy();
            liveClient = null;
        }
    }

    /**
     * Cancels and drops both the timer and its task, so a later startRefreshTimer always starts
     * fresh.
     */
    public final void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Keeps roomId in step with roomInfo; null clears both.
     */
    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo == null) {
            roomId = null;
        } else {
            roomId = roomInfo.getRoomid();
        }
    }

    /**
     * 存在活跃房间时 Toast 并返回 true。
     */
    public boolean isActiveRoomBlockedWithToast() {
        return checkActiveRoom("正在视频房中，请稍后再试");
    }

    /**
     * The text shown is always the fixed busy message; toastMessage only decides, by being
     * non-empty, whether any toast appears.
     */
    public final boolean checkActiveRoom(String toastMessage) {
        if (hasActiveRoom()) {
            if (StringUtils2.isNotEmpty(toastMessage)) {
                ToastUtil2.show2("正在视频房中，请稍后再试");
            }
            return true;
        }
        return false;
    }

    /**
     * Distance in pixels the finger must move from the down point before a gesture becomes a drag.
     */
    public double touchSlop = DimenConstants.touchSlop;

    /**
     * Extra space kept free at the bottom of the container while dragging; attachFloatView
     * switches it between the tab-screen and default values.
     */
    public float floatMargin = DimenConstants.floatBottomMargin;

    /**
     * One listener shared by every float this manager attaches, so its gesture state belongs to
     * the manager rather than to a single view.
     */
    public FloatTouchListener touchListener = new FloatTouchListener();

    /**
     * Turns a gesture on the float into a drag, a tap forwarded to the touched child, or a snap to
     * the nearest side edge when a drag ends.
     */
    public class FloatTouchListener implements View.OnTouchListener {
        public float lastX, lastY, downX, downY;
        public long downTime;
        public boolean dragging = false;
        /**
         * -1 means no gesture is being tracked.
         */
        public int pointerId = -1;
        /**
         * Reused for every child hit test so a tap allocates no Rect.
         */
        public final Rect hitRect = new Rect();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    pointerId = event.getPointerId(0);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    dragging = false;
                    if (view.getParent() != null) {
                        // Stops parent views from intercepting the rest of the gesture, so
                        // scrolling containers do not steal the drag.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int idx = event.findPointerIndex(pointerId);
                    // The tracked pointer is no longer in the event; the move is consumed and
                    // ignored.
                    if (idx == -1) return true;
                    float rx = event.getRawX();
                    float ry = event.getRawY();
                    // Deltas are taken from the last handled point. lastX and lastY stay at the
                    // down point until a drag starts, so the first drag step also covers the
                    // distance moved before the slop was passed.
                    float dx = rx - lastX;
                    float dy = ry - lastY;
                    // Straight-line distance from the down point: a move of 6 px across and 8 px
                    // down is 10, which starts a drag when the slop is 8.
                    if (!dragging && Math.hypot(rx - downX, ry - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        float targetX = view.getTranslationX() + dx;
                        float targetY = view.getTranslationY() + dy;
                        // Clamps the view inside the container: a 1080 px wide container and a
                        // view with left 0 and right 200 allow translationX from 0 to 880. The
                        // bottom bound is raised by floatMargin.
                        if (container != null && container.getWidth() > 0) {
                            float minTX = -view.getLeft();
                            float maxTX = container.getWidth() - view.getRight();
                            float minTY = -view.getTop();
                            float maxTY = container.getHeight() - view.getBottom() - floatMargin;
                            view.setTranslationX(Math.max(minTX, Math.min(maxTX, targetX)));
                            view.setTranslationY(Math.max(minTY, Math.min(maxTY, targetY)));
                        } else {
                            // With no measured container the view follows the finger without
                            // bounds.
                            view.setTranslationX(targetX);
                            view.setTranslationY(targetY);
                        }
                        lastX = rx;
                        lastY = ry;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap is a release within 200 ms with no drag. getX and getY are relative to
                    // the float, the same space as its children's hit rects, so they are compared
                    // directly.
                    if (System.currentTimeMillis() - downTime < 200 && !dragging) {
                        float tx = event.getX();
                        float ty = event.getY();
                        if (view instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) view;
                            // Children are scanned from last to first because later children draw
                            // on top; only the topmost visible child under the finger gets
                            // clickView.
                            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                                View child = vg.getChildAt(i);
                                if (child.getVisibility() == View.VISIBLE) {
                                    child.getHitRect(hitRect);
                                    if (hitRect.contains((int) tx, (int) ty)) {
                                        if (floatView != null) {
                                            floatView.clickView(child);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (dragging) {
                        // A drag that ends, whether released or cancelled, snaps the float to the
                        // nearer side edge.
                        snapToEdge(view, container);
                    }
                    pointerId = -1;
                    dragging = false;
                    break;
            }
            // Every event is consumed, so the view's own onTouchEvent and any click listener it
            // has are never reached.
            return true;
        }
    }

    /**
     * Snaps horizontally to whichever half holds the view's centre. Example: container 1080, view
     * left 0 and width 200, translationX 700, so the centre is at 800 ≥ 540 and the target is 1080
     * − 200 = 880. Y is clamped to the container with no bottom margin and animated only when out
     * of range; both results are saved as the position for the next attach.
     */
    public final void snapToEdge(View view, FrameLayout container) {
        if (container == null) return;
        try {
            float judge = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
            float parentW = container.getWidth();
            float targetX = judge < parentW / 2 ? -view.getLeft() : parentW - view.getRight();
            view.animate().translationX(targetX).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
            float translationY = view.getTranslationY();
            float minTY = -view.getTop();
            float maxTY = container.getHeight() - view.getBottom();
            float clampedY = Math.max(minTY, Math.min(maxTY, translationY));
            if (translationY < minTY || translationY > maxTY) {
                view.animate().translationY(clampedY).start();
            }
            floatX = (int) targetX;
            floatY = (int) clampedY;
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * toString values of activities that have been given the float; a room-less attach uses it to
     * remove a leftover float from such an activity.
     */
    public HashSet<String> activityNames = new HashSet<>();
    /**
     * 启动轮询定时器
     */
    public final void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; roomId is read each tick, so clearing it stops fetches
                // without cancelling the timer.
                if (StringUtils.isNotEmpty(roomId)) {
                    fetchLiveUsers();
                }
            }
        };
        // The first run is immediate, then one every getliveusers_refresh seconds; with the
        // default of 6 that is every 6000 ms.
        refreshTimer.schedule(refreshTask, 0, PrefsUtils.getInt("getliveusers_refresh", 6) * 1000);
    }

    /**
     * Puts the float into the activity's content frame or, when no room exists, removes a leftover
     * one. The main tab screen and hidden screens get nothing. Position comes from floatX and
     * floatY, and touch handling comes from the config.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachFloatView(Activity activity) {
        if (activity == null) return;
        if (roomInfo == null) {
            // 当后台房间已关闭时，清理已存在的旧悬浮窗元素，避免残留
            if (activityNames.remove(activity.toString()) && activity.getWindow() != null) {
                View decor = activity.getWindow().getDecorView();
                FrameLayout content = decor.findViewById(android.R.id.content);
                FloatLiveView stale = content.findViewById(R.id.id_global_live_room);
                if (stale != null) {
                    stale.hide();
                    closeFloatView(stale);
                }
            }
            return;
        }
        // The main tab screen never gets the float.
        if (activity instanceof MainTabActivity) return;

        if (shouldHideFloat(activity)) return;


        // These five screens use the tab-specific bottom margin; every other screen uses the
        // default one.
        if (activity instanceof NearByActivityNew || activity instanceof MeActivity || activity instanceof FindActivityNew || activity instanceof RecentChatActivityNew || activity instanceof DynamicListActivity) {
            floatMargin = DimenConstants.floatTabBottomMargin;
        } else {
            floatMargin = DimenConstants.floatBottomMargin;
        }

        if (activity.getWindow() != null) {
            // This content frame becomes the bounds for dragging and snapping.
            container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FloatLiveView existingView = container.findViewById(R.id.id_global_live_room);
            // A float already in this activity, found by its fixed id, is reused instead of a
            // second one being added.
            if (existingView != null) {
                floatView = existingView;

                // Touch handling is set again on each attach, because closeFloatView drops the
                // listener and the config may have changed.
                if (isTouchEnabled()) {
                    existingView.setOnTouchListener(touchListener);
                } else {
                    existingView.initClick();
                }
                // An already visible float only gets its saved position and avatar restored. A
                // hidden one falls through and is shown at the translation it already has.
                if (existingView.getVisibility() == View.VISIBLE) {
                    existingView.setTranslationX(floatX);
                    existingView.setTranslationY(floatY);
                    existingView.bindAvatar(roomInfo);
                    return;
                }
            } else {
                // A new float gets the fixed id so later attaches can find it, and is placed at
                // the saved position before being added.
                existingView = new FloatLiveView(activity);
                existingView.setId(R.id.id_global_live_room);
                FrameLayout.LayoutParams liveParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                existingView.setTranslationX(floatX);
                existingView.setTranslationY(floatY);

                container.addView(existingView, liveParams);
                floatView = existingView;

                if (isTouchEnabled()) {
                    existingView.setOnTouchListener(touchListener);
                } else {
                    existingView.initClick();
                }
            }
            existingView.bindAvatar(roomInfo);
            existingView.setVisibility(View.VISIBLE);
            // Recorded so a later room-less attach knows to clean this activity up.
            activityNames.add(activity.toString());
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * Adds up the volume of every region and passes the total to the float, e.g. regions at 10 and
     * 25 give 35. Updates with no regions, or arriving after the room or the view has been
     * cleared, are dropped.
     */
    public YXVideoListener volumeListener = new YXVideoListener() {
        @Override
        public void onVideoUpdate(YXVideoBean payload) {
            //更新UI 音量大小
            if (payload != null) {
                if (ObjectUtils.isEmpty(payload.getRegions())) {
                    return;
                }
                int total = 0;
                for (YXVideoBean.RegionsBean region : payload.getRegions()) {
                    total += region.getVolume();
                }
                if (roomInfo != null && floatView != null) {
                    floatView.setVolume(total);
                }
            }
        }

        @Override
        public void onStateChanged(String room, int uid, int capacity) {
        }
    };

}
