/*
 * Base activity for live-room screens that turns a short vertical swipe into a move to the
 * previous or next room in a shared room list. dispatchTouchEvent records where and when a touch
 * starts and ends, and a fast enough, long enough swipe calls switchToPreviousRoom or
 * switchToNextRoom. Both go through switchToAdjacentRoom, which finds the current room's index and
 * starts switchRoom. switchRoom walks the list with wraparound and asks checkRoomJoin whether each
 * candidate can be joined. On the first success it finishes this activity and launches a new live
 * activity with that room's extras; isSwitching blocks overlapping walks and currentIndex caches
 * the last found position.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.entity.HBaseBean;
import com.misadex.AppLog;
import com.misadex.ImMsgTypes;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils;
import com.misadex.ObjectCallback;
import com.misadex.MultiLiveModeUtils;
import com.misadex.LiveRoomHelper;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.RoomJoinCheckTask;

import java.util.List;
import java.util.Set;

public abstract class LiveBaseActivity extends FragmentActivity {

    /**
     * Read from the intent in onCreate, consumed once by applyEnterAnimation and reset to 0 there,
     * then set to 1 or 2 again just before a new room is launched.
     */
    public int enterType; // 0.左侧 1.上方 2.下方

    /**
     * Taken from LiveRoomHelper in onCreate; all index arithmetic below is modulo its size, so it
     * must be non-empty before switchRoom runs.
     */
    public List<LiveRoomListBean> roomList;

    /**
     * These two values together identify the current room; both are compared with
     * TextUtils.equals, so a null id matches only another null.
     */
    public String currentRoomId, currentChildUserId = "";

    public boolean slideEnabled = true;

    public String roomType = "";

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public Fragment currentFragment;

    /**
     * When true, every touch goes straight to the normal dispatch and no swipe is tracked.
     */
    public boolean dispatchDisabled = false;

    // 为true时手指抬起不切换房间
    public boolean switchDisabled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchDisabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Swipes are ignored until there is a room list, a current room id and sliding is enabled.
        if (roomList == null || roomList.size() <= 0 || currentRoomId == null || !slideEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        //私密房不让滑动
        if (!StringUtils.isEmpty(roomType) && roomType.equals("private")) {
            return super.dispatchTouchEvent(ev);
        }
        // 面板展开时先收起面板，不切换房间
        if (currentFragment != null && currentFragment instanceof ContentFragment) {
            if (((ContentFragment) currentFragment).isPanelShowing()) {
                ((ContentFragment) currentFragment).setPanelShowing(false);
                return super.dispatchTouchEvent(ev);

            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                lastTapTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (switchDisabled) {
                    break;
                }
                touchUpY = ev.getRawY();
                lastTouchUpTime = System.currentTimeMillis();
                // 如果滑动时间超过300毫秒则不切换
                if (lastTouchUpTime - lastTapTime > 300) {
                    break;
                }
                // 下滑切直播间
                if (touchUpY - touchDownY >= ApplicationBase.screenHeight / 7) {
                    if (switchToPreviousRoom()) {
                        break;
                    }
                } else if (touchUpY - touchDownY <= -ApplicationBase.screenHeight / 7) { // 上滑切直播间
                    if (switchToNextRoom()) {
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set by switchToAdjacentRoom and cleared only when switchRoom runs out of candidates, finds
     * the activity finishing, or gets a successful join check.
     */
    public boolean isSwitching = false;

    // 0....n-1; n--->0 n+1
    public final boolean switchToNextRoom() {
        return switchToAdjacentRoom(true);
    }

    // 0...n-1;  n-1--> n-2
    public final boolean switchToPreviousRoom() {
        return switchToAdjacentRoom(false);
    }

    /**
     * Returns true when a lookup chain starts, not when a room has been entered; the result
     * arrives later through checkRoomJoin.
     */
    public final boolean switchToAdjacentRoom(boolean isNext) {
        if (isSwitching) {
            return false;
        }
        if (roomList == null || roomList.isEmpty()) {
            return false;
        }
        int currentIndex = findCurrentRoomIndex();
        if (currentIndex < 0) {
            return false;
        }
        isSwitching = true;

        switchRoom(currentIndex, isNext, 1);
        return true;
    }

    /**
     * 发送一个直播间查询流程，更新index的直播间数据
     */
    public final void switchRoom(int currentIndex, boolean isNext, int stepIndex) {

        // stepIndex starts at 1, so reaching the list size means every other entry was tried; with
        // a one-room list this returns at once.
        if (stepIndex >= roomList.size()) {
            isSwitching = false;
            return;
        }
        int nextIndex;
        if (isNext) {
            // Example: size 5, current index 4, step 1 gives (4 + 1) % 5 = 0, wrapping to the
            // first room.
            nextIndex = (currentIndex + stepIndex) % roomList.size();
        } else {
            // 在Java中，当负数参与取模运算时，结果的符号取决于被取模的数的符号。
            // 也就是说，如果被取模的数（在这个例子中是定义的计算表达式,(currentIndex - stepIndex + roomList.size())） 是负数，那么取模的结果也会是负数。
            // 建议：
            // 如果你希望确保结果在0到roomList.size() - 1之间，并且能够正确地处理负数，你应该使用+roomList.size()来调整负数的结果
            nextIndex = (currentIndex - stepIndex + roomList.size()) % roomList.size();
        }
        // For the previous direction, stepIndex is below the size and currentIndex is not
        // negative, so the sum stays positive: current 0, step 1, size 5 gives (0 - 1 + 5) % 5 =
        // 4.
        LiveRoomListBean entity = roomList.get(nextIndex);
        if (TextUtils.equals(entity.getRoomid(), currentRoomId) && TextUtils.equals(currentChildUserId, entity.getChild_userid())
        ) {//如果下一个房间号与当前房间号一致且其子账号一致则进行下一次查询，直到stepIndex大于等于list.size就会跳出查询。
            switchRoom(currentIndex, isNext, stepIndex + 1);
            return;
        }
        // The check is asynchronous; the lambda keeps nextIndex, entity and stepIndex so a failure
        // resumes the walk at the following step.
        checkRoomJoin(entity, nextIndex, result -> {
            if (this.isFinishing()) {
                isSwitching = false;
                return;
            }
            // Anything other than a LiveRoomJoinCheckBean, such as an ApiError or a null data
            // field, counts as "cannot join" and moves on to the next room.
            if (result instanceof LiveRoomJoinCheckBean) {
                isSwitching = false;
                // This updates the field; the parameter currentIndex stays the starting point for
                // any further steps.
                this.currentIndex = nextIndex;
                finish();
                // Going forward launches with enterType 2 and going back with enterType 1, which
                // the new activity uses to choose its slide animation.
                if (isNext) { // 下一个直播间
                    startSwipeLive(entity);
                } else { // 上一个
                    startLive(entity);
                }
            } else {
                switchRoom(currentIndex, isNext, stepIndex + 1);
            }

        });

    }

    /**
     * Uses the cached currentIndex when it still points at the current room and child user,
     * otherwise scans the list and caches the first match; returns -1 if none matches.
     */
    public final int findCurrentRoomIndex() {
        if (roomList == null || roomList.isEmpty()) {
            return -1;
        }

        if (currentIndex >= 0 && currentIndex < roomList.size() && TextUtils.equals(currentRoomId, roomList.get(currentIndex).getRoomid()) && TextUtils.equals(currentChildUserId, roomList.get(currentIndex).getChild_userid())) {
            return currentIndex;
        }
        for (int i = 0; i < roomList.size(); i++) {
            if (TextUtils.equals(currentRoomId, roomList.get(i).getRoomid()) && TextUtils.equals(currentChildUserId, roomList.get(i).getChild_userid())) {
                currentIndex = i;
                return i;
            }
        }
        return -1;
    }


    /**
     * 关闭播放器
     */
    public abstract void releasePlayer();

    /**
     * Stays -1 until findCurrentRoomIndex or a successful switch sets it.
     */
    public int currentIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationCompat.apply(this);
        super.onCreate(savedInstanceState);

        enterType = getIntent().getIntExtra("enterType", 0);
        // The list is read once here; later swipes index into this same reference.
        roomList = LiveRoomHelper.getInstance().getRoomList();
        // Runs during onCreate so the transition chosen by the launching activity's "enterType"
        // extra applies to this activity's entry.
        applyEnterAnimation();
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public float touchDownY = 0;
    public float touchUpY = 0;
    // 手指按下屏幕的时间点
    public long lastTapTime;
    public long lastTouchUpTime;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any value other than 1 or 2, including the default 0, selects the normal left transition.
     */
    public final void applyEnterAnimation() {
        if (1 == enterType) {
            overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        } else if (2 == enterType) {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            overridePendingTransition(R.anim.left_in, R.anim.left_out); // 普通打开方式
        }
        enterType = 0;
    }

    /**
     * The current player is released before the next live activity is started.
     */
    public final void startSwipeLive(LiveRoomListBean entity) {
        releasePlayer();
        // Refreshes currentIndex for the room still held in currentRoomId before the new activity
        // starts.
        currentIndex = findCurrentRoomIndex();
        AppLog.errorTag("LIVE_SIZE", entity.getRoom_name());
        Intent intent = new Intent(LiveBaseActivity.this, MultiLiveModeUtils.getLiveActivityClass());
        intent.putExtra("videoPath", entity.getPlayaddr());
        intent.putExtra("liveRoomId", entity.getRoomid());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("roomName", entity.getRoom_name());
        intent.putExtra(ImMsgTypes.roomType, entity.getType_room());
        intent.putExtra(ImMsgTypes.childUserid, entity.getChild_userid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        enterType = 2;
        intent.putExtra("enterType", 2);
        this.startActivity(intent);
    }

    //进入房间前需先判断是否可以进入
    public final void checkRoomJoin(LiveRoomListBean entity, int position, ObjectCallback callback) {
        // Sends the room id, anchor user id, room type and child user id; the outcome is passed to
        // callback as a success payload or an ApiError.
        new RoomJoinCheckTask(entity.getRoomid(), entity.getUserid(), entity.getType_room(), entity.getChild_userid(), new ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>>() {
            @Override
            public void onSuccess(HBaseBean<LiveRoomJoinCheckBean> bean) {
                if (callback != null) {
                    // The payload may be null, which switchRoom treats like a failure.
                    callback.accept(bean.getData());
                }
            }

            @Override
            public void onFailure(ApiError wrapper) {
                if (callback != null) {
                    // On code 4002 the data is read as a URI string; if it carries a non-empty
                    // roomid query parameter, LiveRoomHelper rewrites the list entry at position.
                    // A non-empty returned user id then yields a built success bean for the new
                    // room; an empty one passes the error on.
                    if (4002 == wrapper.getCode() && wrapper.getData() != null) {//返回 roomid 时进入该房间
                        String errorMsg = (String) wrapper.getData();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Uri uri = Uri.parse(errorMsg);
                            Set<String> keyList = uri.getQueryParameterNames();
                            for (String s : keyList) {
                                if ("roomid".equals(s)) {
                                    String roomId = uri.getQueryParameter(s);
                                    if (!TextUtils.isEmpty(roomId)) {
                                        String newUserId = LiveRoomHelper.getInstance().updateRoomAt(position, roomId);
                                        if (TextUtils.isEmpty(newUserId)) {
                                            callback.accept(wrapper);
                                        } else {
                                            LiveRoomJoinCheckBean h = new LiveRoomJoinCheckBean();
                                            h.setRoom_id(roomId);
                                            h.setUserid(newUserId);
                                            callback.accept(h);
                                        }
                                    } else {
                                        callback.accept(wrapper);
                                    }
                                    // Stops after the first roomid key so the callback fires
                                    // exactly once.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for other error codes, missing data, or a URI without a roomid
                    // parameter; switchRoom then tries the next room.
                    callback.accept(wrapper);
                }

            }
        }).executeTask();
    }

    /**
     * Same launch path as startSwipeLive but marks the entry as enterType 1; unlike startSwipeLive
     * it does not refresh currentIndex first.
     */
    public final void startLive(LiveRoomListBean entity) {
        releasePlayer();
        AppLog.errorTag("LIVE_SIZE", entity.getRoom_name());
        Intent intent = new Intent(this, MultiLiveModeUtils.getLiveActivityClass());
        intent.putExtra("videoPath", entity.getPlayaddr());
        intent.putExtra("liveRoomId", entity.getRoomid());
        AppLogs.e("Jordan", "entity.roomid--" + entity.getRoomid());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("roomName", entity.getRoom_name());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra(ImMsgTypes.childUserid, entity.getChild_userid());
        enterType = 1;
        intent.putExtra("enterType", 1);
        this.startActivity(intent);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When OrientationCompat says so, orientation requests are dropped and never reach the
        // platform.
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


}
