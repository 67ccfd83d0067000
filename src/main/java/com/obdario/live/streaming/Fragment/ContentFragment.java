package com.obdario.live.streaming.Fragment;

import com.makx.liv.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.misadex.ApiError;
import com.misadex.AsyncTaskBase;
import com.misadex.BroadcastActions;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ImMsgTypes;
import com.misadex.JsonUtils;
import com.misadex.LiveFragmentHelper;
import com.misadex.LiveRoomExitTask;
import com.misadex.ResultCallback7;
import com.misadex.ScreenRecorder;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveRoomInfoBaseBean;
import com.obdario.live.entity.LiveRoomInfoUpdateBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.live.streaming.activity.multi.MultiPlaybackActivity;
import com.obdario.live.streaming.activity.multi.MultiVideoRoomActivity;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.view.RecordView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The live room's overlay page (page 1 of the room's pager, over the video): it holds the room's
 * identity and info, the audience list, the bottom bar, the panels opened over the room, the mic
 * state of a multi-person room and the gifts sent from it. The rooms' activities feed it what they
 * learn (room id, anchor, room info, menu) and ask it for the state. A multi-person room's page
 * joins its room on the server when shown and leaves it when the pager moves on or the room closes.
 */
public class ContentFragment extends BaseContentFragment implements RecordView.RecordListener {

    // Action codes the room's dialogs hand back through their CheckListener.
    public static final int ACTION_GIFT = 1;
    public static final int ACTION_FOLLOW = 2;
    public static final int ACTION_UNFOLLOW = 3;
    public static final int ACTION_REPORT = 4;
    public static final int ACTION_MANAGE = 5;
    public static final int ACTION_INVITE = 6;
    public static final int ACTION_INVITE_MIC = 7;
    public static final int ACTION_IDOL_CARD = 8;
    public static final int ACTION_DOLPHIN_GIFT = 9;
    public static final int ACTION_DOLPHIN_DISMISS = 10;
    /**
     * The dialogs hand back one int, so the codes 1 to 25 must stay distinct; a new code needs an
     * unused value.
     */
    public static final int TYPE_ADMIN_MANAGE = 11;
    public static final int TYPE_VIP_MIC_CHECK = 12;
    public static final int TYPE_MIC_USER_BUTTON = 13;
    public static final int TYPE_APPLY_USER_BUTTON = 14;
    public static final int TYPE_INVITE_MIC = 15;
    public static final int TYPE_CHALLENGE_CHOOSE = 16;
    public static final int GOLD_LIMIT_EXCEEDED = 17;
    public static final int GOLD_LIMIT_LEFT = 18;
    public static final int EVENT_GIFT_CLICK = 19;
    public static final int APPLY_TRUTH_OR_DARE = 20;
    public static final int TIPS_ACTION = 21;
    public static final int ROLE_ACTION = 22;
    public static final int OPTION_ACTION = 23;
    public static final int RED_PACKET_OPENED = 24;
    public static final int MORE_MENU_ITEM_CLICK = 25;
    /** What the room's panels send (by this literal) to open a user's card over the room. */
    public static final String ACTION_SHOW_LIVE_USERINFO = "Show_live_userinfo";
    /** Request code of the system's screen-capture consent (MediaProjection) for the record. */
    public static final int REQUEST_SCREEN_CAPTURE = 26;

    /** The overlay on screen (null when none is). */
    public static ContentFragment instance;
    /** The audience of the room on screen, shared with the audience list page. */
    public static LinkedList<LiveUsersEntity> liveUserList = new LinkedList<>();
    /** Which red-packet page is over the room (0 none). */
    public static int overlayMode;
    /** Which dialog is over the room (0 none). */
    public static int showingDialogType;
    /** Which popup is over the room (0 none). */
    public static int currentPopupType;
    /** Which panel is open (0 none). */
    public static int openPanelType;
    /** State of the red-packet dialog (0 closed). */
    public static int dialogState;
    /** Popups and notices waiting to be shown; back first closes them. */
    public static int popupCount;
    public static int pendingCount;
    public static int pendingNoticeCount;
    public static boolean isShowing;
    /** True while the overlay is resumed. */
    public static boolean isActive;
    /** Top offset of the PK backgrounds, in dp. */
    public static int pkTopOffsetDp = 100;

    /** Seconds the room has been live or watched, counted while the overlay is resumed. */
    public static class LiveTimer {
        public int seconds;
        /**
         * The tick runs on the main thread, so seconds changes only there.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                seconds++;
                // Each delay starts after the previous run, so the count can fall slightly behind
                // real seconds over a long session.
                handler.postDelayed(this, 1000);
            }
        };

        void start() {
            // Without this guard, a second start would post a second tick chain and the count
            // would run twice as fast.
            if (!running) {
                running = true;
                handler.postDelayed(tick, 1000);
            }
        }

        void stop() {
            running = false;
            // Removes the pending tick so the chain ends. seconds is kept, so a resume continues
            // the count; calling stop twice does no harm.
            handler.removeCallbacks(tick);
        }
    }

    public LiveTimer liveTimer = new LiveTimer();
    public RecordView recordView;
    public LiveUsersEntity receiverUser;
    public TextView receiverNameView;
    public String balanceHint = "";
    public String giftCountText = "1";
    /**
     * Kept in step with giftCountText; onGiftsSent resets the pair to 1 and "1".
     */
    public int giftCount = 1;
    public boolean giftSent;

    /**
     * Never null, because setRoomId and setAnchorId turn null into "". equals and isEmpty on these
     * fields need no null guard.
     */
    private String roomId = "";
    private String anchorId = "";
    private String avatar = "";
    private String username = "";
    private String nickname = "";
    private boolean standalone;
    private LiveRoomInfo roomInfo;
    private List<String> warningTips;
    private List<LiveProhibitEntity> prohibitTips;
    private String giftId = "";
    private String stickerGiftId = "";
    private String msgPrice = "";
    private int role;
    private ArrayList<LiveMenu> liverMenu = new ArrayList<>();
    private String comeFrom = "";
    private String referrer = "";
    private String childUserId = "";
    private String roomType = "";
    private String roomPic = "";
    private boolean sentinel;
    /** A multi-person video room's page: it is handed its source and joins the room with it. */
    private boolean videoRoom;
    /**
     * Set when a join starts, before any answer, so a second call for the same room is skipped.
     * Reset to "" on a failed join and on leaving.
     */
    private String joinedRoomId = "";
    /** The user whose card is open ("" when none). */
    private String cardUserId = "";
    private boolean emptyPageSelected;
    private boolean pageShowing;
    private boolean panelShowing;
    private int giftShowState;
    private boolean imJoined;
    private int applyMicNum;
    private boolean onMic;
    /** One's own mic on a seat is muted (its seat's mic button). */
    private boolean selfMicMuted;
    private String upMicButtonText = "";
    private String micQueueAccount = "";
    private int micLayoutUsers;
    private int micLayoutTop;
    private boolean singleMicLayout;
    private boolean clearScreen;
    private int keyboardHeight;
    private float balance;
    private final List<View> clearScreenViews = new ArrayList<>();
    private final List<String> shieldedUsers = new ArrayList<>();
    private final List<Gift> sentGifts = new ArrayList<>();
    private final List<LiveGift> broadcastGifts = new ArrayList<>();
    private final List<RensaVioEmojiData> pickedEmojis = new ArrayList<>();

    private FrameLayout contentView;
    private LinearLayout bottomBar;
    private View popupView;
    private View tipView;
    private View overlayView;
    private View maskView;
    /** The screen capture the user allowed for the record under way (null when none). */
    private MediaProjection projection;
    private long recordStartMillis;
    private final Handler recordHandler = new Handler(Looper.getMainLooper());
    private final Runnable recordTick = this::onRecordTick;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = new FrameLayout(inflater.getContext());
        // the stream's and the mic seats' views that the room screens look up in this page
        inflater.inflate(R.layout.fragment_live_content, contentView, true);
        bottomBar = new LinearLayout(inflater.getContext());
        receiverNameView = new TextView(inflater.getContext());
        bottomBar.addView(receiverNameView);
        // FrameLayout draws later children over earlier ones, so each view added below covers this
        // bar.
        contentView.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // the screen-record panel (hidden until asked for); the places of the gift panel, the user card
        // and the record's share screen over the room
        recordView = new RecordView(inflater.getContext());
        // Child fragments and the room screens find this panel by its id.
        recordView.setId(R.id.recordView);
        recordView.setVisibility(View.GONE);
        recordView.setonRecordViewListener(this);
        contentView.addView(recordView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Added after the record view, so it draws over the record panel; both sit at the bottom.
        FrameLayout giftPanel = new FrameLayout(inflater.getContext());
        giftPanel.setId(R.id.fl_live_gift_container);
        contentView.addView(giftPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        FrameLayout userCard = new FrameLayout(inflater.getContext());
        // showUserCard places the card by this id, so the two must match.
        userCard.setId(R.id.fl_live_user_card);
        contentView.addView(userCard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Added last, so it draws above every other child and fills the whole page.
        FrameLayout screenShow = new FrameLayout(inflater.getContext());
        screenShow.setId(R.id.fl_live_screen_show);
        contentView.addView(screenShow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * The room screens' back key asks the page to close what covers the room: the open panel
     * (LIVE_ROOM_OPERATE or ACTION_LIVE_PANEL_INDEX, index 13), the popups (CLOSE_LIVE_POPUP) and
     * the waiting notices (CLOSE_LIVE_NOTICE); the panels close themselves by index (CLOSE_NOTICE,
     * ACTION_LIVE_INDEX from the record screen); a red packet's claimer opens the user card.
     */
    public final BroadcastReceiver coverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action may be null. Every comparison is made on the constant, so a null action
            // falls through to the index branch and closes the user card.
            String action = intent.getAction();
            if (BroadcastActions.CLOSE_LIVE_POPUP.equals(action)) {
                // Sets the count straight to 0, so every popup counted is dropped at once.
                popupCount = 0;
                if (popupView != null) {
                    popupView.setVisibility(View.GONE);
                }
            } else if (BroadcastActions.CLOSE_LIVE_NOTICE.equals(action)) {
                pendingNoticeCount = 0;
            } else if (!isResumed() && (CallActionConstants.LIVE_SHOW_USERINFO_SMALL.equals(action)
                    || ACTION_SHOW_LIVE_USERINFO.equals(action) || BroadcastActions.LIVE_MULTI_INFO.equals(action))) {
                // a card opens on the page on screen only, not on the pager's pages beside it
            } else if (CallActionConstants.LIVE_SHOW_USERINFO_SMALL.equals(action)) {
                // a red packet's claimer tapped in the packet's record list (index 1)
                if (intent.getSerializableExtra("RedRecord") instanceof LiveRedRecord) {
                    // The instanceof check also rejects a missing extra, so the cast never sees
                    // null.
                    showUserCard(((LiveRedRecord) intent.getSerializableExtra("RedRecord")).getUserid());
                }
            } else if (ACTION_SHOW_LIVE_USERINFO.equals(action)) {
                // a user tapped in the room's panels (audience, order list, the gift panel's receiver)
                showUserCard(intent.getStringExtra("liveLookUserid"));
            } else if (BroadcastActions.LIVE_MULTI_INFO.equals(action)) {
                // a link in a multi-person room (obdario://video_room_userinfo_pop) asks for a user's card
                if (intent.getSerializableExtra("data") instanceof LiveRoomInfoUpdateBean) {
                    LiveRoomInfoUpdateBean info = (LiveRoomInfoUpdateBean) intent.getSerializableExtra("data");
                    if (ImMsgTypes.userinfoCard.equals(info.getAction())) {
                        showUserCard(info.getUserid());
                    }
                }
            } else if (BroadcastActions.LIVE_FOCUS_CANCEL_FOCUS.equals(action)) {
                // the user card followed or unfollowed its user: the anchor's follow state of the room
                if (roomInfo != null && !TextUtils.isEmpty(cardUserId) && cardUserId.equals(anchorId)) {
                    // Stored as "1" or "0". A missing extra counts as unfollow, and a card of
                    // another user leaves the room's follow state alone.
                    roomInfo.setIsfollow(intent.getBooleanExtra("focus", false) ? "1" : "0");
                }
            } else {
                // Every other registered action lands here: LIVE_ROOM_OPERATE, CLOSE_NOTICE,
                // ACTION_LIVE_INDEX and ACTION_LIVE_PANEL_INDEX. A missing index reads as 0.
                onCoverIndex(intent.getIntExtra("index", 0));
            }
        }
    };

    /**
     * What the room's panels and screens ask the page to close, by the index they send:
     * 10 the gift panel, 11 the screen-record share, 12 (or none, the card's own follow) the user
     * card, 13 whatever panel is open (the back key).
     */
    private void onCoverIndex(int index) {
        switch (index) {
            case 10:
                // The gift fragment is removed first. closeGiftPanel then clears the flags and
                // shows the bottom bar again.
                removeGiftPanel();
                closeGiftPanel();
                break;
            case 11:
                closeScreenRecord();
                break;
            // 0 is also what a broadcast without an index gives, so such a broadcast closes the
            // card.
            case 0:
            case 12:
                closeUserCard();
                break;
            case 13:
                hidePanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any action added here must get its own branch in onReceive, or it falls to the index
        // switch as 0.
        IntentFilter covers = new IntentFilter(BroadcastActions.LIVE_ROOM_OPERATE);
        covers.addAction(BroadcastActions.CLOSE_LIVE_POPUP);
        covers.addAction(BroadcastActions.CLOSE_LIVE_NOTICE);
        covers.addAction(BroadcastActions.CLOSE_NOTICE);
        covers.addAction(BroadcastActions.ACTION_LIVE_INDEX);
        covers.addAction(BroadcastActions.ACTION_LIVE_PANEL_INDEX);
        covers.addAction(CallActionConstants.LIVE_SHOW_USERINFO_SMALL);
        covers.addAction(BroadcastActions.LIVE_FOCUS_CANCEL_FOCUS);
        covers.addAction(BroadcastActions.LIVE_MULTI_INFO);
        covers.addAction(ACTION_SHOW_LIVE_USERINFO);
        // Not exported, so only broadcasts from inside this app reach it; Android 13+ requires a
        // flag like this for a context-registered receiver.
        ContextCompat.registerReceiver(view.getContext(), coverReceiver, covers, ContextCompat.RECEIVER_NOT_EXPORTED);
        // the page joins its room as soon as it is built, unless the rooms' settings
        // (video_room_config join_room_type "1") delay the join until the page is shown (resumed)
        if (!ApplicationBase.getAfterBean().joinVideoRoomDelay()) {
            joinVideoRoom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the page on screen is the one reached through instance.
        instance = this;
        isActive = true;
        // The timer counts only while the page is resumed; a second start does nothing.
        liveTimer.start();
        joinVideoRoom();
    }

    /**
     * Joins this page's multi-person room on the server (joinvideoroom.php with the page's scene,
     * room type and child user), once per room; the room info it answers goes to this page and to
     * the room's screen (the current stream of the room's owner).
     */
    public void joinVideoRoom() {
        // Sentinel pages, pages that are not video rooms, pages without a room, and a room already
        // joined or being joined send nothing.
        if (!videoRoom || sentinel || TextUtils.isEmpty(roomId) || roomId.equals(joinedRoomId)) {
            return;
        }
        // Marked before the request so a call made while it runs is skipped.
        joinedRoomId = roomId;
        // The room is fixed here because roomId may change before the answer arrives.
        final String room = roomId;
        new AsyncTaskBase<Void, Integer, LiveRoomInfoBaseBean>(new ResultCallback7<LiveRoomInfoBaseBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBaseBean bean) {
                Activity activity = getActivity();
                // An answer for a room other than the page's current one is dropped, and so is one
                // that arrives after the page lost its activity.
                if (bean.getData() == null || activity == null || !room.equals(roomId)) {
                    return;
                }
                // setRoomInfo may switch roomId to the info's room id. If that differs from
                // joinedRoomId, the next joinVideoRoom sends a join for it.
                setRoomInfo(bean.getData());
                if (activity instanceof MultiVideoRoomActivity) {
                    ((MultiVideoRoomActivity) activity).updateRoomInfo(bean.getData());
                } else if (activity instanceof MultiPlaybackActivity) {
                    ((MultiPlaybackActivity) activity).updatePlayUrl(bean.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Cleared only while this room is still the one marked, so a late failure cannot
                // undo a newer join; the next resume then tries again.
                if (room.equals(joinedRoomId)) {
                    joinedRoomId = "";
                }
                // No toast once the page is detached.
                if (isAdded()) {
                    ToastUtil2.show(error.getMessage());
                }
            }
        }) {
            @Override
            public LiveRoomInfoBaseBean doInBackground(Void... voids) {
                // Runs off the main thread and reads comeFrom, roomType and childUserId as they
                // are at that moment.
                HttpClient.HttpResult result = HttpApi.joinVideoRoom(room, comeFrom, roomType, childUserId);
                // Anything other than a successful 200 with a body gives null.
                if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
                    return JsonUtils.fromJson(result.body, LiveRoomInfoBaseBean.class);
                }
                return null;
            }
        }.executeTask();
    }

    /** Leaves the multi-person room this page joined, on the server (exit_video_room.php). */
    public void leaveVideoRoom() {
        if (!TextUtils.isEmpty(joinedRoomId)) {
            // The exit is sent without waiting for its answer.
            new LiveRoomExitTask(null, joinedRoomId, "").executeTask();
            // Cleared at once, so a later joinVideoRoom for the same room sends a fresh join.
            joinedRoomId = "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tick is removed first. Otherwise, once the recorder is gone, it would stop the
        // capture and open the share screen for a page without a view.
        recordHandler.removeCallbacks(recordTick);
        if (recordView != null && recordView.recorder != null) {
            // Stops a record still running when the view goes.
            recordView.stopRecord();
        }
        // The capture is stopped after the recorder that was built on it.
        stopProjection();
        if (contentView != null) {
            // contentView is the view whose context registered the receiver in onViewCreated, so
            // each view registers and unregisters once.
            contentView.getContext().unregisterReceiver(coverReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the timer but keeps the room joined.
        isActive = false;
        liveTimer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        liveTimer.stop();
        Activity activity = getActivity();
        // Only a finishing activity makes the page leave here; otherwise leaving is left to
        // onPageHide or closeRoom.
        if (activity != null && activity.isFinishing()) {
            leaveVideoRoom();
        }
        // Cleared only if still this page, because the next page's onResume may already have taken
        // the slot.
        if (instance == this) {
            instance = null;
        }
    }

    // ---- the room -------------------------------------------------------------------------------

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        // Null becomes "", which keeps roomId non-null.
        this.roomId = roomId == null ? "" : roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorUserId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId == null ? "" : anchorId;
    }

    /** The room owner's user id (the anchor). */
    public String getUserId() {
        return anchorId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Shown on its own (not inside the room pager). */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setSourceInfo(String comeFrom, String referrer, String childUserId) {
        this.comeFrom = comeFrom;
        this.referrer = referrer;
        this.childUserId = childUserId;
        // Handing the page a source makes it a video-room page that joins on the server. Nothing
        // here sets this back to false.
        videoRoom = true;
    }

    /** Where the room list page came from, the room's type (live, ad_url) and its child user. */
    public void setRoomSource(String comeFrom, String roomType, String childUserId) {
        this.comeFrom = comeFrom;
        this.roomType = roomType;
        this.childUserId = childUserId;
        videoRoom = true;
    }

    public String getRoomType() {
        return roomType;
    }

    /** The room owner's user id (the anchor). */
    public void setUserId(String userId) {
        // Same as setAnchorId, so null becomes "".
        setAnchorId(userId);
    }

    /** The room's cover picture. */
    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getRoomPic() {
        return roomPic;
    }

    /**
     * A sentinel page of the endless room pager: it shows only the cover and never joins a room.
     */
    public void setSentinel(boolean sentinel) {
        this.sentinel = sentinel;
    }

    public boolean isSentinel() {
        return sentinel;
    }

    public LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // A null info clears roomInfo but keeps the ids. Empty ids in an info also leave the
        // current ones as they are.
        if (roomInfo != null) {
            if (!TextUtils.isEmpty(roomInfo.getRoomid())) {
                setRoomId(roomInfo.getRoomid());
            }
            if (!TextUtils.isEmpty(roomInfo.getUserid())) {
                setAnchorId(roomInfo.getUserid());
            }
        }
    }

    public void setWarningTips(List<String> warningTips) {
        this.warningTips = warningTips;
    }

    public void setProhibitTips(List<LiveProhibitEntity> prohibitTips) {
        this.prohibitTips = prohibitTips;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setLiverMenu(ArrayList<LiveMenu> liverMenu) {
        // Null becomes an empty list so openTool can loop without a check. The caller's list
        // itself is kept, not a copy.
        this.liverMenu = liverMenu == null ? new ArrayList<>() : liverMenu;
    }

    /** The room's live status ("10": the live has ended). */
    public String getLiveType() {
        return getLiveStatus();
    }

    public String getLiveStatus() {
        // "" before any room info has arrived.
        return roomInfo == null ? "" : roomInfo.getStatus();
    }

    public void setGifId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setStickerGiftId(String stickerGiftId) {
        this.stickerGiftId = stickerGiftId;
    }

    public void setMsgPrice(String msgPrice) {
        this.msgPrice = msgPrice;
    }

    public LinkedList<LiveUsersEntity> getLiveUserList() {
        return liveUserList;
    }

    /** Re-reads the room's state after a gift changed it. */
    public void refreshLiveContent() {
        // Called before the view exists or before a receiver is chosen, hence the null checks.
        if (receiverNameView != null && receiverUser != null) {
            receiverNameView.setText(receiverUser.getNickname());
        }
    }

    public void updateTags(String tag, String tagUrl) {
        refreshTagInfo(tag, tagUrl);
    }

    public void refreshTagInfo(String tag, String tagUrl) {
        refreshLiveContent();
    }

    // ---- views and panels -----------------------------------------------------------------------

    public View getContentView() {
        return contentView;
    }

    public View getBottomBar() {
        return bottomBar;
    }

    public View getPopupView() {
        return popupView;
    }

    public View getTipView() {
        return tipView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public View getMaskView() {
        return maskView;
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void setPanelShowing(boolean panelShowing) {
        this.panelShowing = panelShowing;
        // Closing also resets openPanelType so hasOpenPanel turns false. Opening leaves the type
        // as it is.
        if (!panelShowing) {
            openPanelType = 0;
        }
    }

    public boolean hasOpenPanel() {
        // Either flag counts: showTab sets both, while showChallengePanel and the card and gift
        // panels set only panelShowing.
        return panelShowing || openPanelType != 0;
    }

    /** Closes what is open over the room: the user card, the gift panel and the create-PK panel. */
    public void hidePanel() {
        closeUserCard();
        removeGiftPanel();
        // Fragment transactions are skipped once state is saved, but the flags below are still
        // reset.
        if (isAdded() && !isStateSaved()) {
            LiveFragmentHelper.removeGiftPKFragment(getChildFragmentManager(), this);
        }
        setPanelShowing(false);
        // Brings the bottom bar back.
        setGiftShowState(0);
    }

    private void removeGiftPanel() {
        if (isAdded() && !isStateSaved()) {
            LiveFragmentHelper.removeGiftFragment(getChildFragmentManager(), this);
        }
    }

    public void closeGiftPanel() {
        setGiftShowState(0);
        setPanelShowing(false);
    }

    /** 1 while the gift panel covers the bottom bar, 0 when it is closed. */
    public void setGiftShowState(int state) {
        giftShowState = state;
        // Any state other than 0 hides the bar.
        setOperationViewVisible(state == 0);
    }

    public void setOperationViewVisible(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The pager takes touches whole while a panel or the keyboard is up. */
    public boolean shouldPassThroughTouch() {
        return panelShowing || keyboardHeight > 0;
    }

    public void showTab(int tab) {
        // The tab is a menu index plus one (see openTool), so 0 still means none.
        openPanelType = tab;
        panelShowing = true;
    }

    public void setEmptyPageSelected(boolean selected) {
        emptyPageSelected = selected;
    }

    public void onPageShow() {
        pageShowing = true;
    }

    public void onPageHide() {
        pageShowing = false;
        // the pager moved on: the room is left (and joined again when the page shows again)
        leaveVideoRoom();
        // The room is left before the panels close. onResume joins it again when the page is
        // shown.
        hidePanel();
    }

    public void onPagerScrollStateChanged(int state) {
        // 0 is the pager's idle state. Any drag or settle while the keyboard is up hides the
        // keyboard state and may bring the bar back.
        if (state != 0 && keyboardHeight > 0) {
            onKeyboardHide(keyboardHeight);
        }
    }

    public void onKeyboardShow(int height) {
        keyboardHeight = height;
        setOperationViewVisible(false);
    }

    public void onKeyboardHide(int height) {
        keyboardHeight = 0;
        // The bar returns only if the gift panel is not covering it.
        setOperationViewVisible(giftShowState == 0);
    }

    public void resizeChatArea() {
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    /** Views hidden and shown again when the screen is cleared by a tap on an empty spot. */
    public void setClearScreeView(View view) {
        // Null views and repeats are skipped, so one toggle flips each view exactly once.
        if (view != null && !clearScreenViews.contains(view)) {
            clearScreenViews.add(view);
        }
    }

    public void resetClearScreenViews() {
        // The views are forgotten without being made visible again, and clearScreen keeps its
        // value.
        clearScreenViews.clear();
    }

    public void onBlankClick() {
        // A tap while a panel is open only closes the panel; the screen is not cleared on the same
        // tap.
        if (hasOpenPanel()) {
            hidePanel();
            return;
        }
        clearScreen = !clearScreen;
        for (View view : clearScreenViews) {
            // INVISIBLE rather than GONE, so the views keep their space and the layout does not
            // shift.
            view.setVisibility(clearScreen ? View.INVISIBLE : View.VISIBLE);
        }
        setOperationViewVisible(!clearScreen);
    }

    /**
     * The close mark on the room's name bar (MultiPlaybackActivity hands it to the page, and
     * finishes itself when there is none; PlaybackActivity's same mark finishes the room): the
     * room is left.
     */
    public void onWaterMarkClose() {
        closeRoom();
    }

    // ---- anchor's tools -------------------------------------------------------------------------

    private void openTool(String key) {
        // The first entry whose key matches wins. Example: "beauty" third in the menu (index 2)
        // opens tab 3. With no match, nothing opens.
        for (LiveMenu menu : liverMenu) {
            if (key.equals(menu.getKey())) {
                showTab(liverMenu.indexOf(menu) + 1);
                return;
            }
        }
    }

    /**
     * The menu's "createpk": the anchor's create-PK panel (GiftPKFragment) over the room, with a fresh
     * pick of co-host, gift and time; back or a tap on the room closes it (hidePanel).
     */
    public void createPk() {
        openTool("createpk");
        if (isAdded() && !isStateSaved()) {
            // Shown even when the menu has no "createpk" entry; in that case openTool has set
            // nothing.
            LiveFragmentHelper.showGiftPKFragment(getChildFragmentManager(), this, roomInfo, null, "", null, null, "");
        }
    }

    /** The menu's lens switch: the anchor's screen (CapStreaming*, MultiCapStreaming) switches its camera. */
    public void changeLens() {
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.LIVE_SWITCH_CAMERA));
    }

    public void showBigText() {
        openTool("bigtext");
    }

    public void showLiveRule() {
        openTool("liverule");
    }

    public void showBeauty() {
        openTool("beauty");
    }

    public void setMedal() {
        openTool("setmedal");
    }

    public void openChallenge(String type, String topic, Object data, String from) {
        showChallengePanel(type, topic, data, from);
    }

    public void showChallengePanel(String type, String topic, Object data, String from) {
        // The next joinVideoRoom sends this value as the page's source.
        comeFrom = from;
        panelShowing = true;
    }

    /** Opens a link the room was given (an app route or a web page). */
    public void openUrl(String url) {
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limited to this app's own activities. A link none of them handles is dropped silently.
        intent.setPackage(activity.getPackageName());
        // Checked first so an unhandled link cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    // ---- users and mics -------------------------------------------------------------------------

    public void showUserCard(String userId) {
        showUserCard(userId, false);
    }

    /** Opens the user's card (LiveUserInfoFragment) over the room, with the viewer's room role. */
    public void showUserCard(String userId, boolean onMicSeat) {
        // Set before the guards, so even a card that cannot open changes the gift receiver. It is
        // null when the user is not in the audience list.
        receiverUser = findUser(userId);
        // No card without a user id, after state is saved, or before the view exists.
        if (TextUtils.isEmpty(userId) || !isAdded() || isStateSaved() || getView() == null) {
            return;
        }
        LiveUserInfoFragment card = new LiveUserInfoFragment();
        Bundle args = new Bundle();
        // An empty role when no room info has arrived yet.
        args.putString("Role", roomInfo == null ? "" : roomInfo.getRole());
        args.putString("liveUserId", userId);
        args.putString("livePlayerid", anchorId);
        args.putString("liveRoomid", roomId);
        card.setArguments(args);
        card.actionListener = cardListener;
        // Replace keeps at most one card open; closeUserCard finds it by this tag.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_live_user_card, card, "LiveUserInfoFragment")
                .commitAllowingStateLoss();
        cardUserId = userId;
        LiveUserInfoFragment.sFragmentShown = true;
        panelShowing = true;
    }

    /** The card's buttons: its gift button (203) opens the gift panel aimed at the card's user. */
    private final CheckListener cardListener = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object value) {
        }

        @Override
        public void onItemChanged(int type, Object first, Object second, Object third) {
            // Only 203 with a String user id is handled. The card closes before the gift panel
            // opens over the same spot.
            if (type == 203 && first instanceof String) {
                closeUserCard();
                openGiftPanel((String) first, null);
            }
        }
    };

    public void closeUserCard() {
        // The static flag and cardUserId are reset even when the transaction is skipped.
        if (isAdded() && !isStateSaved()) {
            Fragment card = getChildFragmentManager().findFragmentByTag("LiveUserInfoFragment");
            if (card != null) {
                getChildFragmentManager().beginTransaction().remove(card).commitAllowingStateLoss();
            }
        }
        LiveUserInfoFragment.sFragmentShown = false;
        cardUserId = "";
    }

    public void showUserInfo(String userId) {
        showUserCard(userId, false);
    }

    public void showMikeUserInfo(String userId, boolean onMicSeat) {
        showUserCard(userId, onMicSeat);
    }

    public void showMikeUserMenu(String userId, boolean onMicSeat) {
        showUserCard(userId, onMicSeat);
    }

    private LiveUsersEntity findUser(String userId) {
        for (LiveUsersEntity user : liveUserList) {
            // TextUtils.equals copes with null on either side, and the first match wins.
            if (TextUtils.equals(user.getUserid(), userId)) {
                return user;
            }
        }
        return null;
    }

    public void onMikeUserClicked(MultiUserListBean.MikeUserlistBean user) {
        if (user != null) {
            showUserCard(user.getUserid(), true);
        }
    }

    public void sendGiftInfo(MultiUserListBean.MikeUserlistBean user) {
        showSendGift(user);
    }

    /** Opens the gift panel (GiftCommonFragment) aimed at the user on the mic seat. */
    public void showSendGift(MultiUserListBean.MikeUserlistBean user) {
        Micinguser receiver = null;
        if (user != null) {
            if (receiverNameView != null) {
                receiverNameView.setText(user.getNickname());
            }
            receiver = new Micinguser();
            receiver.setUserid(user.getUserid());
            receiver.setNickname(user.getNickname());
            receiver.setAvatar(user.getAvatar());
        }
        // No seat user means the gift goes to the anchor.
        openGiftPanel(user == null ? anchorId : user.getUserid(), receiver);
    }

    /** The gift panel aimed at one user (the anchor when none is given). */
    private void openGiftPanel(String userId, Micinguser receiver) {
        receiverUser = findUser(userId);
        panelShowing = true;
        if (isAdded() && !isStateSaved() && getView() != null) {
            LiveFragmentHelper.showGiftFragment(getChildFragmentManager(), this, R.id.fl_live_gift_container, roomId, roomType,
                    TextUtils.isEmpty(userId) ? anchorId : userId, receiver, null, "0", "", giftListener);
        } else {
            // Without a transaction only the state is set, so the bar hides as though the panel
            // were up.
            setGiftShowState(1);
        }
    }

    public void shieldUser(String account, String reason) {
        // Empty accounts and repeats are not added.
        if (!TextUtils.isEmpty(account) && !shieldedUsers.contains(account)) {
            shieldedUsers.add(account);
        }
    }

    public void setImJoined(boolean joined) {
        imJoined = joined;
    }

    public void setImRoomJoined(boolean joined) {
        imJoined = joined;
    }

    public void onImRoomJoined(boolean joined) {
        imJoined = joined;
    }

    public void setApplyMicNum(int num) {
        // Negative counts become 0.
        applyMicNum = Math.max(0, num);
    }

    public void refreshApplyMicView() {
        refreshApplyMicStatus();
    }

    public void refreshApplyMicStatus() {
        // The count is shown only while this user is not on a mic.
        if (receiverNameView != null && applyMicNum > 0 && !onMic) {
            receiverNameView.setTag(applyMicNum);
        }
    }

    public void refreshMicOrder() {
        refreshApplyMicStatus();
    }

    public void onMicQueueChanged(String account) {
        micQueueAccount = account;
        refreshApplyMicStatus();
    }

    public boolean isConnectApplyShowing() {
        return openPanelType == TYPE_APPLY_USER_BUTTON;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isUpMicBusy() {
        return false;
    }

    public void setUpMicButtonText(String text) {
        upMicButtonText = text;
    }

    public void onUpMic(String buttonText) {
        onMic = true;
        // Every new seat starts with its mic open.
        selfMicMuted = false;
        setUpMicButtonText(buttonText);
    }

    public void onDownMic() {
        onMic = false;
        selfMicMuted = false;
    }

    /**
     * The mic button of one's own seat mutes or opens one's own mic: the room's screen switches
     * its audio and the seat's mic state (setSelfMicStatus, useAudio, setAudioEnabled, which
     * nothing else called).
     */
    public void toggleSelfMic() {
        // The flag flips first, and the screens are given the opposite (enabled = not muted). On
        // any other activity only the flag changes.
        selfMicMuted = !selfMicMuted;
        Activity activity = getActivity();
        if (activity instanceof MultiCapStreamingActivity) {
            ((MultiCapStreamingActivity) activity).setSelfMicStatus(!selfMicMuted);
        } else if (activity instanceof MultiVideoRoomActivity) {
            ((MultiVideoRoomActivity) activity).useAudio(!selfMicMuted, roomId);
        } else if (activity instanceof MultiPlaybackActivity) {
            ((MultiPlaybackActivity) activity).setAudioEnabled(!selfMicMuted);
        }
    }

    public void onSelfMicClick() {
        toggleSelfMic();
    }

    /**
     * The blank seat of the single-mic layout was tapped (MultiCapStreaming's and MultiPlayback's
     * "点击空白", as MultiVideoRoom's same tap calls onBlankClick): the screen is cleared or restored.
     */
    public void onEmptySeatClicked() {
        onBlankClick();
    }

    public void onEmptyMicClick() {
        onBlankClick();
    }

    public void onMicLayoutChanged(int users, int top) {
        micLayoutUsers = users;
        micLayoutTop = top;
        resizeChatArea();
    }

    public void onMikeLayoutChanged(int users, int top) {
        onMicLayoutChanged(users, top);
    }

    public void updateMicLayout(int users, int top) {
        onMicLayoutChanged(users, top);
    }

    public void showSingleMicLayout() {
        singleMicLayout = true;
    }

    public void updateSingleMicLayout(boolean single) {
        singleMicLayout = single;
    }

    /**
     * The camera and mic allowed for a pending action of the room's screen; the one action the
     * screens ask it for ("invite_mic") they resume themselves, so the page has none to resume.
     */
    public void onPermissionGranted(String action) {
    }

    public void onEmojiClicked(boolean isDelete, RensaVioEmojiData emoji) {
        handleEmoji(isDelete, emoji);
    }

    public void handleEmoji(boolean isDelete, RensaVioEmojiData emoji) {
        if (isDelete) {
            // A delete with nothing picked does nothing; otherwise the last emoji picked goes.
            if (!pickedEmojis.isEmpty()) {
                pickedEmojis.remove(pickedEmojis.size() - 1);
            }
        } else if (emoji != null) {
            pickedEmojis.add(emoji);
        }
    }

    // ---- gifts ----------------------------------------------------------------------------------

    /**
     * The gift panel's answers: too little gold for the gift (117) opens the recharge, the first
     * charge page when it is on, else the recharge dialog, as the other rooms' panels do.
     */
    private final CheckListener giftListener = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object value) {
        }

        @Override
        public void onItemChanged(int type, Object first, Object second, Object third) {
            // Only 117 is handled; every other code is ignored.
            if (type == 117 && getActivity() != null) {
                if (CommonUtils.isFirstChargeEnabled()) {
                    CommonUtils.openRecharge(getActivity(), "");
                } else {
                    CommonUtils.showRechargeDialogWithText(getActivity(), "");
                }
            }
        }
    };

    public float getBalance() {
        return balance;
    }

    public String getReceiverId() {
        // With no chosen receiver, gifts count toward the anchor.
        return receiverUser != null ? receiverUser.getUserid() : anchorId;
    }

    public void addSentGift(Gift gift) {
        sentGifts.add(gift);
    }

    public void broadcastGift(LiveGift gift) {
        broadcastGifts.add(gift);
    }

    public void onGiftsSent() {
        giftSent = false;
        giftCount = 1;
        giftCountText = "1";
    }

    public void onGiftTipsShown() {
        // Never goes below 0.
        popupCount = Math.max(0, popupCount - 1);
    }

    public void handleInsufficientBalance(String hint) {
        balanceHint = hint;
        // Closing the panel brings the bottom bar back.
        closeGiftPanel();
    }

    // ---- screen record --------------------------------------------------------------------------

    /** The record panel's circle was tapped: the system is asked to let the screen be captured. */
    @Override
    public void onRecordStart() {
        // Without a projection manager no consent is asked; the panel is reset.
        if (recordView.projectionManager == null) {
            recordView.stopRecord();
            return;
        }
        // Started from the fragment, so the answer comes to this fragment's onActivityResult.
        startActivityForResult(recordView.projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    /** The capture allowed: the recorder writes the screen to the panel's record path. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to the base class.
        if (requestCode != REQUEST_SCREEN_CAPTURE || recordView == null) {
            return;
        }
        // The user refused, or no data came back: the panel is reset.
        if (resultCode != Activity.RESULT_OK || data == null) {
            recordView.stopRecord();
            return;
        }
        try {
            projection = recordView.projectionManager.getMediaProjection(resultCode, data);
        } catch (SecurityException e) {
            // Android 14+ hands a capture only to an app running a media-projection service
            recordView.stopRecord();
            return;
        }
        // Must run before the recorder is built, because the recorder takes recordPath.
        recordView.generateOutputPath();
        recordView.recorder = new ScreenRecorder(recordView.buildVideoConfig(), recordView.buildAudioConfig(),
                getResources().getDisplayMetrics().densityDpi, projection, recordView.recordPath);
        recordView.startRecord();
        // Progress is measured from after startRecord.
        recordStartMillis = SystemClock.elapsedRealtime();
        // The first tick runs now, then every 100 ms.
        recordHandler.post(recordTick);
    }

    /**
     * The record's progress goes to the panel's circle; once the record has stopped (a second tap
     * or the panel's time limit), the clip goes to the share screen.
     */
    private void onRecordTick() {
        if (recordView == null) {
            return;
        }
        if (recordView.recorder != null) {
            // Elapsed milliseconds. Example: 3.2 s after the start, setSelect gets 3200.
            recordView.setSelect(SystemClock.elapsedRealtime() - recordStartMillis);
            // The loop continues only while the recorder is set. Once it is null, the next tick
            // stops the capture and opens the share screen.
            recordHandler.postDelayed(recordTick, 100);
            return;
        }
        stopProjection();
        if (isAdded() && !isStateSaved()) {
            LiveFragmentHelper.showLiveScreenShareFragment(getChildFragmentManager(), this, recordView.recordPath,
                    (int) (recordView.recordedMillis / 1000), roomId, roomInfo);
        }
    }

    private void stopProjection() {
        if (projection != null) {
            projection.stop();
            // Nulled after stopping, so a second call, from onCancel and then onDestroyView, does
            // nothing.
            projection = null;
        }
    }

    /** The panel's cancel: a record under way is dropped and the room's bar comes back. */
    @Override
    public void onCancel() {
        // Removed first, so the loop cannot see the recorder gone and open the share screen for a
        // cancelled record.
        recordHandler.removeCallbacks(recordTick);
        if (recordView.recorder != null) {
            recordView.stopRecord();
        }
        stopProjection();
        closeScreenRecord();
    }

    /** The page holds no gift layer of its own that the record could hide. */
    @Override
    public void onGiftVisibilityChanged(boolean giftHidden) {
    }

    /** The share screen (or the record panel) closes and the room's bar comes back. */
    public void closeScreenRecord() {
        if (isAdded() && !isStateSaved()) {
            Fragment share = getChildFragmentManager().findFragmentByTag("fl_live_screen_show");
            if (share != null) {
                // Pops the back-stack entry by that name together with every entry above it.
                getChildFragmentManager().popBackStack("fl_live_screen_show", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        if (recordView != null && recordView.getVisibility() == View.VISIBLE) {
            recordView.setVisibility(View.GONE);
        }
        // The bar is shown whatever the gift panel's state.
        setOperationViewVisible(true);
    }

    // ---- leaving --------------------------------------------------------------------------------

    public boolean canExitRoom() {
        // Leaving is refused while any panel is open.
        return !hasOpenPanel();
    }

    public void confirmExitLive() {
        closeRoom();
    }

    public void onExit() {
        closeRoom();
    }

    public void onExitRoom() {
        closeRoom();
    }

    public void closeRoom() {
        closeRoom(0);
    }

    /** Leaves the room: stops the timer, forgets the audience and closes the room's screen. */
    public void closeRoom(int reason) {
        // The room is released before finish, so the leave is sent even when finish is skipped.
        releaseRoom();
        Activity activity = getActivity();
        // An activity already finishing is not finished again, so closing twice is harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void releaseRoom() {
        // Leaves first, while joinedRoomId still names the room.
        leaveVideoRoom();
        liveTimer.stop();
        // The list is static, so clearing it empties the audience for every page.
        liveUserList.clear();
        imJoined = false;
        onMic = false;
    }
}
