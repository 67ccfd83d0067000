/*
 * Connects live-room screens to server requests. Most methods build one task object with their
 * arguments and a callback, then call execute(). The callback then hands the outcome to one of
 * five view references. Each constructor fills just one of those references, and the other four
 * start out null. Every callback checks its target for null before using it, so results aimed at
 * an absent view are dropped. release() cancels the shared poll task and clears all five views,
 * which silences any result that arrives later. showConfirmDialog can instead reuse that poll task
 * to repeat the user-list request.
 */
package com.misadex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedpacketResult;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.live.entity.LiveRoomInfoBaseBean;
import com.obdario.live.entity.LiveTabInfoBean;
import com.obdario.live.entity.LiveTruthOrDareInfoBean;
import com.obdario.live.entity.LiveUseRankBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.MultiInitBean;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.entity.AddComFollowBean;
import com.obdario.nearby.entity.AddFollowBean;

import java.util.List;
import java.util.Map;

/**
 * start() does nothing here, so no setup call has to come before the request methods. A presenter
 * can be used as soon as it is constructed.
 */
public class LiveRoomPresenter implements ChatView {

    /**
     * These fields are public and can be changed. Each anonymous callback reads the field when the
     * result arrives, not when the request was sent. A view that is set or cleared in between, for
     * example by release(), therefore decides whether anyone receives the result.
     */
    public LiveRoomView2 mainView;
    public LiveRoomView3 controlView;
    public LiveRoomView roomView;
    public LiveRankView userListView;
    public LiveRankView2 rankView;
    /**
     * Read once from ApplicationBase.getAfterBean() when the presenter is built. showConfirmDialog
     * compares it with 10: a value of 30 turns on polling, while 10 or 0 falls through to a single
     * request.
     */
    public long fetchLiveUserListTime = ApplicationBase.getAfterBean().getFetch_live_user_list_time();

    /**
     * Stores the view and then passes it this presenter, so the view can issue requests through
     * it. The four other constructors follow the same pattern, each for its own view type.
     */
    public LiveRoomPresenter(LiveRoomView2 view) {
        mainView = view;
        mainView.setPresenter(this);
    }

    public LiveRoomPresenter(LiveRoomView roomView) {
        this.roomView = roomView;
        roomView.setPresenter(this);
    }

    public LiveRoomPresenter(LiveRoomView3 controlView) {
        this.controlView = controlView;
        controlView.setPresenter(this);
    }

    public LiveRoomPresenter(LiveRankView userListView) {
        this.userListView = userListView;
        userListView.setPresenter(this);
    }

    public LiveRoomPresenter(LiveRankView2 rankView) {
        this.rankView = rankView;
        rankView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void showCallResult(boolean hasStatus, String roomId, String userId, String type) {
        // Both branches send the same roomId, userId and type but use different tasks. Each passes
        // the hasStatus value on to showTagDialog, so the view can tell which list it got. Only
        // the true branch checks data for null before reading it.
        if (hasStatus) {
            new CommonTagListTask(new ResultCallback7<HBaseBean<CommonTagBean>>() {
                @Override
                public void onSuccess(HBaseBean<CommonTagBean> data) {
                    if (mainView != null && data != null) {
                        mainView.showTagDialog(true, type, data.getData());
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (mainView != null) {
                        mainView.attachView(error);
                    }
                }
            }, roomId, userId, type).execute();
        } else {
            new CommonTagFilterTask(new ResultCallback7<HBaseBean<CommonTagBean>>() {
                @Override
                public void onSuccess(HBaseBean<CommonTagBean> data) {
                    if (mainView != null) {
                        mainView.showTagDialog(false, type, data.getData());
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (mainView != null) {
                        mainView.attachView(error);
                    }
                }
            }, roomId, userId, type).execute();
        }
    }

    @Override
    public void showCallNotice(String userId, String roomId, String comeFrom) {
        // Follows a user with the given room and comeFrom context. The result bean and any error
        // go to rankView, not to mainView.
        new AddFollowRequest(new ResultCallback7<AddComFollowBean>() {
            @Override
            public void onSuccess(AddComFollowBean data) {
                if (rankView != null) {
                    rankView.onAddFollowResult(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (rankView != null) {
                    rankView.attachView(error);
                }
            }
        }, userId, roomId, comeFrom).execute();
    }

    @Override
    public void showPayDialog(String roomId, String userId, ObjectCallback listener) {
        // A non-null listener takes over completely, and mainView then sees neither success nor
        // failure. The listener gets the entity on success, or null when the response is empty,
        // and the ApiError itself on failure. It therefore has to check the type of what it
        // receives.
        new LiveUsersTask(new ResultCallback7<HBaseBean<LiveUsersEntity>>() {
            @Override
            public void onSuccess(HBaseBean<LiveUsersEntity> data) {
                if (listener != null) {
                    listener.accept(data == null ? null : data.getData());
                } else if (mainView != null) {
                    if (data != null && data.getData() != null) {
                        mainView.showUserInfo(data.getData());
                    } else {
                        // Without a listener, an empty response is turned into an ApiError with
                        // code 0 and a fixed message. The view then handles it on the same path as
                        // a real request failure.
                        mainView.attachView(new ApiError(0, "获取数据异常，请稍后再试"));
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    listener.accept(error);
                } else if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId).execute();
    }

    @Override
    public void showGiftMessage(String roomId, String userId, String type, String topicId, String topic, String giftId, String comeFrom) {
        // Passes all seven arguments to the task unchanged. The bean that comes back goes straight
        // to showTagSelected, null included.
        new FetchCommonTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
                if (mainView != null) {
                    mainView.showTagSelected(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId, type, topicId, topic, giftId, comeFrom).execute();
    }

    @Override
    public void showTextMessage(String roomId, CharSequence notice, String mikeModel) {
        // mikeModel is sent with the request and also decides what the user sees. When mainView
        // exists and mikeModel is non-empty, the room tip is shown and toast_msg is ignored. With
        // mikeModel "" and toast_msg "x", the toast "x" appears instead. A null bean shows
        // nothing.
        new CommonTagTask9(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
                if (data != null) {
                    if (mainView != null && !TextUtils.isEmpty(mikeModel)) {
                        mainView.showRoomTip(mikeModel);
                    } else if (data.getToast_msg() != null) {
                        ToastUtil.show2(data.getToast_msg());
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, notice, mikeModel).execute();
    }

    @Override
    public void showInviteCard(String roomId, String challengeId, String type) {
        // Success is ignored and only failures reach controlView. showTimeLabel sends the same
        // request with the final flag set to true.
        new CommonTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {

            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                }
            }
        }, roomId, challengeId, type, false).execute();
    }

    @Override
    public void showStatusHint(String roomId, String userId) {
        // On success the view's showLoading gets the userId passed in here, not anything read from
        // the response.
        new CommonTagTask3(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (mainView != null) {
                    mainView.showLoading(userId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId).execute();
    }

    @Override
    public void showVoiceState(String roomId, String scene, boolean deliver, boolean closing) {
        // The deliver flag gates only success. On failure, mainView is still told to finish the
        // exit with a null bean and the given closing flag. The error itself goes to roomView only
        // when mainView is absent.
        new LiveRoomExitTask(new ResultCallback7<HBaseBean<LiveRoomExitDataBean>>() {
            @Override
            public void onSuccess(HBaseBean<LiveRoomExitDataBean> data) {
                // Nothing is delivered to either view unless deliver is true. mainView is still
                // called when the bean is null, so it can finish the exit without data.
                if (mainView != null && deliver) {
                    LiveRoomExitDataBean bean = null;
                    if (data != null) {
                        bean = data.getData();
                        if (bean != null) {
                            // The caller's scene is stored on the bean before
                            // the view sees it.
                            bean.setScene(scene);
                        }
                    }
                    mainView.onRoomExit(bean, closing);
                }
                // roomView gets data.getData() as it is, and gets nothing when the wrapper is
                // null. mainView, by contrast, is still notified with a null bean.
                if (roomView != null && data != null && deliver) {
                    roomView.onRoomExit(data.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.onRoomExit(null, closing);
                } else if (roomView != null) {
                    roomView.attachView(error);
                }
            }
        }, roomId, scene).execute();
    }

    @Override
    public void showRoomInfo(String roomId, String userId, String action) {
        // On success the view receives the userId the caller supplied; the response bean is not
        // read.
        new CommonTagTask8(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
                if (mainView != null) {
                    mainView.showNotice(userId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId, action).execute();
    }

    @Override
    public void showFollowState(String roomId, String applyMicId) {
        // Success just calls dismissLoading, so whatever loading state the view opened before this
        // request is closed when it completes.
        new CommonTagTask12(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (mainView != null) {
                    mainView.dismissLoading();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, applyMicId).execute();
    }

    @Override
    public void showLoading(String roomName) {
        // Only a response with a non-null payload reaches controlView; an empty one is dropped
        // without any notice. Failures use onError3 rather than attachView.
        new LiveRoomTask(new ResultCallback7<HBaseBean<LiveRoomEntity>>() {
            @Override
            public void onSuccess(HBaseBean<LiveRoomEntity> data) {
                if (data != null && data.getData() != null) {
                    if (controlView != null) {
                        controlView.onRoomInfoLoaded(data);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.onError3(error);
                }
            }
        }, roomName).execute();
    }

    @Override
    public void joinRoom(LiveRoomListBean room) {
        // A null room returns at once, and no view callback is made.
        if (room == null) {
            return;
        }
        // The room list bean is captured by the callback, so onJoinRoom receives the original bean
        // together with the check result, or null when the response is empty.
        new RoomJoinCheckTask(room.getRoomid(), room.getUserid(), room.getType_room(),
                room.getChild_userid(), new ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>>() {
            @Override
            public void onSuccess(HBaseBean<LiveRoomJoinCheckBean> data) {
                if (roomView != null) {
                    roomView.onJoinRoom(room, data == null ? null : data.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    if (error != null) {
                        // The failed room's id is written onto the error before attachView, so the
                        // view can tell which join attempt failed.
                        error.setRoomId(room.getRoomid());
                    }
                    roomView.attachView(error);
                }
            }
        }).execute();
    }

    /**
     * A challenge has ended (the challenge_end link the server sends into the room): its result
     * link is reported with the room id. A toast from the answer is shown; a failure goes to the
     * room's view.
     */
    public void handleRoomEvent(String roomId, String resultUrl) {
        // The toast appears only when toast_msg is non-empty. A failure goes to controlView when
        // present and otherwise to mainView, never to both.
        new FetchCommonTagTask2(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
                if (data != null && !TextUtils.isEmpty(data.getToast_msg())) {
                    ToastUtil.show2(data.getToast_msg());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                } else if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, resultUrl).execute();
    }

    /**
     * The poll is cancelled before the views are cleared. After this, every callback's null check
     * stops delivery, including results from requests already in flight.
     */
    public void release() {
        if (pollTask != null) {
            pollTask.cancel();
        }
        this.mainView = null;
        this.controlView = null;
        this.roomView = null;
        this.userListView = null;
        this.rankView = null;
    }

    @Override
    public void showBlockState(String roomId, String scene) {
        // Same request as showVoiceState, with delivery on and the closing flag false.
        showVoiceState(roomId, scene, true, false);
    }

    @Override
    public void showNickname(String roomId, String inviteId) {
        // Both callbacks are empty, so the result and any error are discarded.
        new CommonTagFetchTask(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {

            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, roomId, inviteId).execute();
    }

    @Override
    public void showAvatar(String userId) {
        // Cancels a follow of userId; the id goes both to the constructor and to execute(). Only a
        // DelfollowBean result is forwarded. Any other bean, or null, fails the instanceof test
        // and is dropped.
        new CancelFollowTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (mainView != null && baseBean instanceof DelfollowBean) {
                    mainView.showBaseResult(baseBean);
                }
            }
        }, userId).execute(userId);
    }

    @Override
    public void showTitle(String roomId) {
        // No callback is given, so nothing is reported back to any view.
        new CommonTagTask2(null, roomId).execute();
    }

    @Override
    public void showBadge(String roomId) {
        // The whole wrapper goes to showRedPackets, but only when its list is non-null. Failures
        // are ignored.
        new RedPacketListTask(new ResultCallback7<HBaseBean<List<LiveRedPacket>>>() {
            @Override
            public void onSuccess(HBaseBean<List<LiveRedPacket>> data) {
                if (data != null && data.getData() != null) {
                    if (mainView != null) {
                        mainView.showRedPackets(data);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, roomId).execute();
    }

    @Override
    public void showEmpty(String cardId) {
        // On success the presenter does not read the bean. It asks mainView to fetch its live user
        // list again, so any refresh happens on the view's side.
        new CommonTagTask13(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
                if (mainView != null) {
                    mainView.getLiveUserList();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, cardId).execute();
    }

    @Override
    public void showCoinChange(String event, String scene) {
        // The single event is wrapped in a one-element list with Collections.singletonList, which
        // is immutable. Success is ignored, and failures go to controlView.
        new CommonTagTask15(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {

            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                }
            }
        }, java.util.Collections.singletonList(event), scene).execute();
    }

    @Override
    public void showSwitchState(String roomId, String userId, boolean start) {
        // The start flag goes to the request unchanged. The whole string wrapper is shown through
        // showBaseResult without any null check.
        new HBaseBeanTask(new ResultCallback7<HBaseBean<String>>() {
            @Override
            public void onSuccess(HBaseBean<String> data) {
                if (mainView != null) {
                    mainView.showBaseResult(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId, start).execute();
    }

    @Override
    public void showOnlineState(String roomId, String inviteId) {
        // Success and failure both go to controlView, whose onTagsLoaded gets the full wrapper,
        // null included.
        new CommonTagSyncTask(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (controlView != null) {
                    controlView.onTagsLoaded(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                }
            }
        }, roomId, inviteId).execute();
    }

    @Override
    public void showRetry() {
        // Needs no arguments. Success goes to onInitLoaded and failure to onDeleteFailed, both on
        // controlView.
        new MultiInitTask(new ResultCallback7<HBaseBean<MultiInitBean>>() {
            @Override
            public void onSuccess(HBaseBean<MultiInitBean> data) {
                if (controlView != null) {
                    controlView.onInitLoaded(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.onDeleteFailed(error);
                }
            }
        }).execute();
    }

    @Override
    public void showError(String tab) {
        // Loads info for the given tab. A failure is dropped, so the tabs stay as they were.
        new LiveTabInfoTask(new ResultCallback7<LiveTabInfoBean>() {
            @Override
            public void onSuccess(LiveTabInfoBean data) {
                if (mainView != null) {
                    mainView.showTabs(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, tab).execute();
    }

    @Override
    public void showShareCard(String roomId, String userId, String comeFrom, String trackingLabel) {
        // Room info is shown only for a non-null bean. Failures go through onFollowError instead
        // of attachView.
        new LiveRoomInfoTask(new ResultCallback7<LiveRoomInfoBaseBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBaseBean data) {
                if (data != null) {
                    if (mainView != null) {
                        mainView.showRoomInfo(data);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.onFollowError(error);
                }
            }
        }, roomId, userId, comeFrom, trackingLabel).execute();
    }

    @Override
    public void showToast(String airdropId) {
        // airdropId is sent with the request and handed back to the view together with either
        // outcome.
        new BaseBeanTask3(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (mainView != null) {
                    mainView.showSendResult(airdropId, data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    // Codes above 5000 are handled by the view as a call invite
                    if (error.getCode() > 5000) {
                        // With code 5001 the view gets showCallInvite with the error's message and
                        // code. A code of 5000 or lower, such as 401, goes to attachView.
                        mainView.showCallInvite(airdropId, error.getMessage(), error.getCode());
                    } else {
                        mainView.attachView(error);
                    }
                }
            }
        }, airdropId).execute();
    }

    @Override
    public void hideLoading() {
        // Needs no arguments. Success calls onFinished2 and failure calls onCreateFailed on
        // controlView.
        new LiveRoomInitTask(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (controlView != null) {
                    controlView.onFinished2();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.onCreateFailed(error);
                }
            }
        }).execute();
    }

    @Override
    public void showWarning(String roomId) {
        // The user list goes to userListView. Failures are dropped, so the view keeps its current
        // list.
        new LiveUsersLoadTask(new ResultCallback7<HBaseBean<List<LiveUsersEntity>>>() {
            @Override
            public void onSuccess(HBaseBean<List<LiveUsersEntity>> data) {
                if (userListView != null) {
                    userListView.onUsersLoaded(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, roomId).execute();
    }


    @Override
    public void showRelation(String roomId, String toUserId) {
        // The third request argument is fixed to an empty string. The response content is shown as
        // a centered toast when non-empty, but only while mainView is still set, even though the
        // toast does not use the view.
        new CommonTagTask7(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (mainView != null) {
                    String content = data.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtil.showCenter(content);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, toUserId, "").execute();
    }


    @Override
    public void showHint(String userId) {
        // Only an AddFollowBean is passed to roomView.onFollowAdded. Any other result, or null, is
        // ignored.
        new AddFollowTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (baseBean instanceof AddFollowBean) {
                    if (roomView != null) {
                        AddFollowBean data = (AddFollowBean) baseBean;
                        roomView.onFollowAdded(data);
                    }
                }
            }
        }).execute(StringUtils2.nullToEmpty(userId));
    }

    @Override
    public void showAirDropResult(String roomId, String tab, String subTab) {
        // The rank request is sent for roomId, tab and subTab. Failures are dropped.
        new LiveUseRankTask(new ResultCallback7<HBaseBean<LiveUseRankBean>>() {
            @Override
            public void onSuccess(HBaseBean<LiveUseRankBean> data) {
                if (userListView != null) {
                    // The subTab string is passed both to the request and back to the view with
                    // the result, so the view can match the two.
                    userListView.onRankLoaded(data, subTab);
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, roomId, tab, subTab).execute();
    }

    @Override
    public void showMedal(String roomId, String challengeId) {
        // Success is ignored and only failures reach controlView.
        new CommonTagTask14(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {

            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                }
            }
        }, roomId, challengeId).execute();
    }

    @Override
    public void showRankChange(String roomId, String type, String challengeId) {
        // The whole wrapper reaches showBaseResult only when its payload is non-null.
        new LiveTruthOrDareTask(new ResultCallback7<HBaseBean<LiveTruthOrDareInfoBean>>() {
            @Override
            public void onSuccess(HBaseBean<LiveTruthOrDareInfoBean> data) {
                if (mainView != null) {
                    if (data != null && data.getData() != null) {
                        mainView.showBaseResult(data);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, type, challengeId).execute();
    }

    @Override
    public void showMessageItem(String roomId, String toUserId, ChatMessage message) {
        // Sends the chat message to toUserId in the room. A non-null wrapper is shown through
        // showBaseResult.
        new ChatMessageRequestTask(new ResultCallback7<HBaseBean<ChatMessage>>() {
            @Override
            public void onSuccess(HBaseBean<ChatMessage> data) {
                if (mainView != null && data != null) {
                    mainView.showBaseResult(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, toUserId, message).execute();
    }

    @Override
    public void showCount(String roomId, int num) {
        // No callback is given, so the result of sending roomId and num is not reported.
        new CommonTagTask11(null, roomId, num).execute();
    }

    @Override
    public void showOptionState(String roomId, String userId, boolean reportSuccess) {
        // reportSuccess only gates the success callback. For example, showGiftCount passes true,
        // so the view's showMessage receives the userId.
        new JsonRequestTask2(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (mainView != null && reportSuccess) {
                    mainView.showMessage(userId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Failures are shown only when the userId is non-empty. Otherwise they are
                // dropped.
                if (mainView != null && !TextUtils.isEmpty(userId)) {
                    mainView.attachView(error);
                }
            }
        }, roomId, userId).execute();
    }

    @Override
    public void showGiftCount(String roomId, String userId) {
        // Same request as showOptionState, with success reporting turned on.
        showOptionState(roomId, userId, true);
    }

    @Override
    public void showStatusText(String roomId, String action) {
        // Sends roomId and action. The mic id is read from the "applymic_id" key of the response
        // map.
        new HBaseBeanRequestTask(new ResultCallback7<HBaseBean<Map<String, String>>>() {
            @Override
            public void onSuccess(HBaseBean<Map<String, String>> data) {
                if (mainView != null) {
                    Map<String, String> map = data == null ? null : data.getData();
                    // showApplyMic is still called with the action when the wrapper, the map or
                    // the key is missing. In that case the id argument is null.
                    mainView.showApplyMic(action, map == null ? null : map.get("applymic_id"));
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.onEnterError(error);
                }
            }
        }, roomId, action).execute();
    }

    @Override
    public void showAirDropRequest(@NonNull CallAirDropRequest airDropCallRequest) {
        // The request object is passed through unchanged. On success the result's data field goes
        // to showAirDrop, and failures use onGiftError.
        new CallAirDropTask(new ResultCallback7<CallAirDropResult>() {
            @Override
            public void onSuccess(CallAirDropResult data) {
                if (mainView != null) {
                    mainView.showAirDrop(data.data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.onGiftError(error);
                }
            }
        }, airDropCallRequest).execute();
    }

    @Override
    public void showCoinTip(String roomId, String userId, String actionType) {
        // The errorCode argument is not read; only the result map decides between the banner and
        // the fixed failure toast.
        new BlacklistTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int errorCode, Map<String, Object> resultMap) {
                if (mainView != null) {
                    // Success means the result map holds Boolean true under "suc". Anything else is
                    // treated as a failed block and shows the failure toast.
                    if (resultMap != null && Boolean.TRUE.equals(resultMap.get("suc"))) {
                        mainView.showBanner(userId);
                    } else {
                        ToastUtil.showCenter("拉黑失败");
                    }
                }
            }
        }, actionType).execute(userId, "video_room", roomId);
    }

    @Override
    public void showProfileCard(String packetId, String confirm, String sceneType, String comeFrom) {
        // Opens the packet with the confirm, scene type and comeFrom values. Failures go to
        // onStatusResult instead of attachView.
        new LiveRedpacketTask(new ResultCallback7<HBaseBean<LiveRedpacketResult>>() {
            @Override
            public void onSuccess(HBaseBean<LiveRedpacketResult> data) {
                // The packetId is passed back with both results, so the view can match them to the
                // packet it sent.
                if (rankView != null && data != null) {
                    rankView.onRedpacketResult(data.getData(), packetId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (rankView != null) {
                    rankView.onStatusResult(error, packetId);
                }
            }
        }, packetId, confirm, sceneType, comeFrom).execute();
    }

    @Override
    public void showConfirmDialog(String roomId, String comeFrom, ObjectCallback oc) {
        // Without a callback and with a configured interval, poll the list periodically
        if (oc == null && fetchLiveUserListTime > 10) {
            // The poll task is built once and then reused. Its interval and the roomId/comeFrom
            // it captured come from the first call. Later calls only restart it with those same
            // arguments.
            if (pollTask == null) {
                // Requests started by the poll use a ListCallback built around this presenter, not
                // the inline callback below. The polled path therefore never invokes oc.
                pollTask = new PollTask(fetchLiveUserListTime, () -> new MultiUserListTask3(new ListCallback(this), roomId, comeFrom).execute());
            }
            // Reached on every qualifying call, including when the task already exists: PollTask
            // runs the request at most once per interval, however often it is triggered.
            pollTask.trigger();
            return;
        }
        // One-off path, taken when oc is given or when the interval is 10 or less. On success oc
        // gets the payload, or null for an empty response. On failure it gets Boolean false, so it
        // has to check the type it receives.
        new MultiUserListTask3(new ResultCallback7<HBaseBean<MultiUserListBean>>() {
            @Override
            public void onSuccess(HBaseBean<MultiUserListBean> data) {
                if (mainView != null && data != null) {
                    mainView.showUserList(data);
                }
                if (oc != null) {
                    oc.accept(data == null ? null : data.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.onExitError(error);
                }
                if (oc != null) {
                    oc.accept(false);
                }
            }
        }, roomId, comeFrom).execute();
    }

    /**
     * Stays null until the first showConfirmDialog call that qualifies for polling. release()
     * cancels it but does not set it back to null.
     */
    public PollTask pollTask;

    @Override
    public void showPayload(String roomId, String type, int num, Object userIds) {
        // Success passes the dolphin info, the caller's type and the response server time to
        // showDolphinReward, but only when the payload is non-null.
        MultiUserListTask task = new MultiUserListTask(new ResultCallback7<HBaseBean<MultiUserListBean>>() {
            @Override
            public void onSuccess(HBaseBean<MultiUserListBean> data) {
                if (mainView != null) {
                    if (data != null && data.getData() != null) {
                        mainView.showDolphinReward(data.getData().getDolphin_info(), type, data.getServerTime());
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, type, num, userIds instanceof List ? (List) userIds : null);
        task.execute();
    }

    @Override
    public void showTimeLabel(String roomId, String challengeId, String type) {
        // Same request as showInviteCard, but with the final flag set to true. Success is ignored
        // here as well.
        new CommonTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean data) {
            }

            @Override
            public void onFailure(ApiError error) {
                if (controlView != null) {
                    controlView.attachView(error);
                }
            }
        }, roomId, challengeId, type, true).execute();
    }

    @Override
    public void showSubtitle(String roomId, String tag, String applyMicId) {
        // The tag is not sent with the request. It is used only after success, as the title passed
        // to showRoomTitle.
        new CommonTagTask10(new ResultCallback7<HBaseBean<CommonTagBean>>() {
            @Override
            public void onSuccess(HBaseBean<CommonTagBean> data) {
                if (mainView != null) {
                    mainView.showRoomTitle(tag);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (mainView != null) {
                    mainView.attachView(error);
                }
            }
        }, roomId, applyMicId).execute();
    }
}
