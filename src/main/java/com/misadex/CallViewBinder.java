/*
 * Connects a screen's view to the chat, call, intimacy and notice requests, then hands each result
 * back to that view. Each constructor keeps one view and registers itself as that view's
 * presenter. Each request method starts an asynchronous task whose callbacks check the matching
 * view field for null before delivering, so after release or detachView clears the views, late
 * results are dropped. The binder's shared state includes a message queue for the chat view, a
 * one-at-a-time send flag, a chat-box in-flight set and info-card load flags. A Handler-based
 * batch groups interact calls once a configured count is reached. Callers construct with a view,
 * issue requests, and call release or detachView when the screen goes away.
 */
package com.misadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.data.IntimacyMaskResult;
import com.obdario.chat.data.IntimacyUpgradeData;
import com.obdario.chat.data.ProgressPopBean;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.DelUserIdResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.chat.data.bean.IntimacySpaceResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.CallProductListBean;
import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.chat.entity.ChatIntimacyFloatInfo;
import com.obdario.chat.entity.ChatIntimacyRewardBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.GoodNumSelectedBean;
import com.obdario.chat.entity.IntimacySpaceBean;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.common.entity.IntimacyAchievementDescBean;
import com.obdario.common.entity.IntimacyInteractBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.EditIntimacyBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Presenter that forwards chat, call and intimacy requests and hands the results to the bound view.
 */
public class CallViewBinder implements CallPresenter, IntimacyPresenter {
    /**
     * Only the view passed to the constructor is set at construction; the other view fields stay
     * null unless assigned directly, since they are public, and every callback checks its own
     * target before use.
     */
    public CallView callView;
    public ChatDataView chatView;
    public GiftView giftView;
    public RecentTagCallback noticeView;
    public UserInfoView userInfoView;
    /** Chat views showing one loaded user (recent-message banner, floating message dialog). */
    public com.obdario.chat.view.CallUserView callUserView;
    /** The video call screen. */
    public VideoCallCallback videoCallCallback;
    public AddFollowListener followView;
    public CallProductView callProductView;
    public BlacklistView blacklistView;
    public IntimacyView intimacyView;
    public IntimacyMaskView intimacyMaskView;
    public GoodNumView goodNumView;
    public IntimacySettingView intimacySettingView;
    /**
     * Set only by a successful loadIntimacySpace while intimacyView is bound. postToInteract reads
     * its interact_max and interact_frequency to decide on batching, and getIntimacySpace returns
     * it, null until that first load.
     */
    public IntimacySpaceBean intimacySpace;
    /**
     * User ids that have a chat-box request in flight. sendChatBox skips an id already listed
     * here, and both of its callbacks remove the id again. The list is created lazily and set to
     * null by release.
     */
    public ArrayList<String> pendingUserIds;
    /**
     * Items waiting for the chat view, filled by addMessage and drained one per call by
     * sendQueuedMessage; addMessage keeps at most one String and one IntimacyUpgradeData in it at
     * a time.
     */
    public LinkedList<Object> messageQueue;
    /**
     * True while a sendMessage request is in flight; any further sendMessage call is dropped, not
     * queued, until a callback clears it.
     */
    public boolean sending;
    /**
     * Set once an info card has been shown; together with cardLoading it limits loadChatInfoCard
     * to a single request until resetCardLoaded clears it.
     */
    public boolean cardLoaded;
    public boolean cardLoading;
    /**
     * Number of throttled postToInteract calls collected since the current delay started; the
     * delayed runnable sends this count in one request and resets it to zero.
     */
    public int interactCount;
    /**
     * Both this runnable and the handler are non-null only while a batched interact send is
     * scheduled; a null handler means no batch is pending and the next throttled call starts a new
     * one.
     */
    public Runnable interactRunnable;
    public Handler handler;

    /**
     * 呼叫显示
     */
    public CallViewBinder(CallView callView) {
        // Every constructor sets up the same empty queue and cleared flags, then stores its one
        // view and registers itself with it as presenter, so the view already sees an initialized
        // binder when setPresenter runs.
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.callView = callView;
        this.callView.setPresenter(this);
    }

    public CallViewBinder(IntimacyView intimacyView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.intimacyView = intimacyView;
        this.intimacyView.setPresenter(this);
    }

    /**
     * 亲密度蒙版显示
     */
    public CallViewBinder(IntimacyMaskView intimacyMaskView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.intimacyMaskView = intimacyMaskView;
        this.intimacyMaskView.setPresenter(this);
    }

    public CallViewBinder(GoodNumView goodNumView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.goodNumView = goodNumView;
        this.goodNumView.setPresenter(this);
    }

    public CallViewBinder(IntimacySettingView intimacySettingView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.intimacySettingView = intimacySettingView;
        this.intimacySettingView.setPresenter(this);
    }

    public CallViewBinder(BlacklistView blacklistView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.blacklistView = blacklistView;
        this.blacklistView.setPresenter(this);
    }

    public CallViewBinder(CallProductView callProductView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.callProductView = callProductView;
        this.callProductView.setPresenter(this);
    }

    public CallViewBinder(RecentTagCallback noticeView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.noticeView = noticeView;
        this.noticeView.setPresenter(this);
    }

    public CallViewBinder(AddFollowListener followView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.followView = followView;
        this.followView.setPresenter(this);
    }

    /**
     * 展示赠送的礼物
     */
    public CallViewBinder(GiftView giftView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.giftView = giftView;
        // The gift view's contract names the gift wall's presenter type; this binder stands in for it here.
        ((ViewContract) this.giftView).setPresenter(this);
    }

    /**
     * 聊天数据显示
     */
    public CallViewBinder(ChatDataView chatView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.chatView = chatView;
        this.chatView.setPresenter(this);
    }

    public CallViewBinder(com.obdario.chat.view.CallUserView callUserView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.callUserView = callUserView;
        this.callUserView.setPresenter(this);
    }

    public CallViewBinder(VideoCallCallback videoCallCallback) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.videoCallCallback = videoCallCallback;
        this.videoCallCallback.setPresenter(this);
    }

    public CallViewBinder(UserInfoView userInfoView) {
        this.messageQueue = new LinkedList<>();
        this.sending = false;
        this.cardLoaded = false;
        this.cardLoading = false;
        this.userInfoView = userInfoView;
        // The profile contract names its own presenter type; this binder stands in for it here.
        ((ViewContract) this.userInfoView).setPresenter(this);
    }

    @Override
    public void loadLoveTree(String userId) {
        // Results go only to chatView; with no chat view bound, both success and failure are
        // dropped.
        new LoveTreeTask(userId, new ResultCallback7<LoveTreeResult>() {
            @Override
            public void onSuccess(LoveTreeResult loveTreeResult) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showLoveTree(loveTreeResult);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // Code 3000 is handled apart from other failures. It opens a dialog only when
                    // the error carries a DialogButton as data; otherwise that error is dropped
                    // without any view call. Every other code goes to attachView.
                    if (apiError.getCode() != 3000) {
                        CallViewBinder.this.chatView.attachView(apiError);
                    } else if (apiError.getData() != null && (apiError.getData() instanceof DialogButton)) {
                        CallViewBinder.this.chatView.showDialogButton((DialogButton) apiError.getData());
                    }
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void joinFamily(String familyId, String userId, String msgId, String type) {
        new JoinFamilyTask(familyId, userId, msgId, type, new ResultCallback7<JoinFamilyEntity>() {
            @Override
            public void onSuccess(JoinFamilyEntity joinFamilyEntity) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showFamilyJoinResult(joinFamilyEntity);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // A failure may still carry a JoinFamilyEntity as data. In that case it is
                    // shown through the same join-result method as a success; any other failure
                    // goes to attachView.
                    if (apiError.getData() instanceof JoinFamilyEntity) {
                        CallViewBinder.this.chatView.showFamilyJoinResult((JoinFamilyEntity) apiError.getData());
                    } else {
                        CallViewBinder.this.chatView.attachView(apiError);
                    }
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public IntimacySpaceBean getIntimacySpace() {
        // Returns null until loadIntimacySpace has succeeded with intimacyView bound. After that
        // it returns the last space received, even if a later load failed.
        return this.intimacySpace;
    }

    @Override
    public void loadIntimacyMask(String userId) {
        // The mask result is passed to the mask view still wrapped in its HBaseBean, so that view
        // deals with a missing payload itself.
        new IntimacyMaskTask(new ResultCallback7<HBaseBean<IntimacyMaskResult>>() {
            @Override
            public void onSuccess(HBaseBean<IntimacyMaskResult> hBaseBean) {
                if (CallViewBinder.this.intimacyMaskView != null) {
                    CallViewBinder.this.intimacyMaskView.showIntimacyMask(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyMaskView != null) {
                    CallViewBinder.this.intimacyMaskView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void loadGuardianInfo(String userId) {
        new GuardianInfoTask(new ResultCallback7<GuardianInfoResult>() {
            @Override
            public void onSuccess(GuardianInfoResult guardianInfoResult) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showGuardianInfo(guardianInfoResult);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // An empty GuardianInfoResult is placed into the error's data before the
                    // hand-off, so the view gets an object of the expected type along with the
                    // failure instead of null or foreign data.
                    apiError.setData(new GuardianInfoResult());
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void addMessage(Object message) {
        // The queue field is public and could have been set to null from outside; it is recreated
        // here rather than failing on the first add.
        if (this.messageQueue == null) {
            this.messageQueue = new LinkedList<>();
        }
        // Only one pending text and one pending upgrade notice are kept; the newest replaces the older one
        for (int i = this.messageQueue.size() - 1; i >= 0; i--) {
            Object queued = this.messageQueue.get(i);
            if (queued instanceof String && message instanceof String) {
                this.messageQueue.remove(i);
                break;
            }
            if (queued instanceof IntimacyUpgradeData && message instanceof IntimacyUpgradeData) {
                this.messageQueue.remove(i);
                break;
            }
        }
        // Strings and red packets go to the head, so sendQueuedMessage shows them first.
        // Everything else, including IntimacyUpgradeData, is appended at the tail. Red packets are
        // never deduplicated, so several can sit at the head with the newest first.
        if ((message instanceof String) || (message instanceof LiveRedPacket)) {
            this.messageQueue.add(0, message);
        } else {
            this.messageQueue.add(message);
        }
    }

    @Override
    public void sendQueuedMessage() {
        LinkedList<Object> linkedList = this.messageQueue;
        // Nothing is removed while chatView is null, so queued items wait for a later call. pop
        // takes the head, and each call shows exactly one item.
        if (linkedList != null && !linkedList.isEmpty() && this.chatView != null) {
            this.chatView.showData(this.messageQueue.pop());
        }
    }

    @Override
    public void loadQuickMessages(String userId, String type) {
        new QuickMessageType(new ResultCallback7<MatchQuickMsgListData>() {
            @Override
            public void onSuccess(MatchQuickMsgListData matchQuickMsgListData) {
                if (CallViewBinder.this.chatView != null) {
                    // The list inside the response is handed to the view without further checks; a
                    // failure goes to attachView instead.
                    CallViewBinder.this.chatView.showQuickMessages(matchQuickMsgListData.data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, userId, type).executeTask(new String[0]);
    }

    @Override
    public void loadCallend(String callId, String userId) {
        // callId and userId are passed to the task constructor, and both outcomes go only to the
        // call view.
        new CallendFetchTask(new ResultCallback7<CallendBean>() {
            @Override
            public void onSuccess(CallendBean callendBean) {
                if (CallViewBinder.this.callView != null) {
                    CallViewBinder.this.callView.showCallend(callendBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.callView != null) {
                    CallViewBinder.this.callView.attachView(apiError);
                }
            }
        }, callId, userId).executeTask(new String[0]);
    }

    @Override
    public void loadUserInfo(String userId, String source) {
        // One loader serves two views. Its callback receives an untyped BaseBean, so the result's
        // runtime class decides where it goes: a SetUserInfoBean goes to userInfoView and a
        // UserInfo goes to callUserView. Any other bean, or null, is ignored, and there is no
        // separate failure path.
        new UserInfoLoader2(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (CallViewBinder.this.userInfoView != null && (baseBean instanceof com.obdario.me.model.bean.SetUserInfoBean)) {
                    CallViewBinder.this.userInfoView.showUserInfo((com.obdario.me.model.bean.SetUserInfoBean) baseBean);
                }
                if (CallViewBinder.this.callUserView != null && (baseBean instanceof UserInfo)) {
                    CallViewBinder.this.callUserView.onUserInfoLoaded((UserInfo) baseBean);
                }
            }
        }, source).executeTask(userId);
    }

    @Override
    public void loadCallProducts() {
        new CallProductListTask(new ResultCallback7<CallProductListBean>() {
            @Override
            public void onSuccess(CallProductListBean callProductListBean) {
                if (CallViewBinder.this.callProductView != null) {
                    CallViewBinder.this.callProductView.showCallProductList(callProductListBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.callProductView != null) {
                    CallViewBinder.this.callProductView.setAccostEventListener(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void loadIntimacyReward(String userId) {
        // An empty or null userId makes no request, so neither view hears anything.
        if (!TextUtils.isEmpty(userId)) {
            new IntimacyRewardTask(new ResultCallback7<HBaseBean<ChatIntimacyRewardBean>>() {
                @Override
                public void onSuccess(HBaseBean<ChatIntimacyRewardBean> hBaseBean) {
                    // The same reward result feeds the chat view and the intimacy view when both
                    // are bound; the chat view gets it through showTagData with an empty string as
                    // the second argument. Failures are ignored.
                    if (CallViewBinder.this.chatView != null && hBaseBean != null) {
                        CallViewBinder.this.chatView.showTagData(hBaseBean, "");
                    }
                    if (CallViewBinder.this.intimacyView != null && hBaseBean != null) {
                        CallViewBinder.this.intimacyView.showIntimacyData(hBaseBean);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                }
            }, userId).executeTask(new String[0]);
        }
    }

    @Override
    public void loadAccostInfo(String userId) {
        // The blank strings, the "message" value and the trailing null are fixed request
        // arguments. Only the inner data is shown; a response without data, or a failure, leaves
        // the chat view unchanged.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean accostInfoBean) {
                if (CallViewBinder.this.chatView != null && accostInfoBean != null && accostInfoBean.getData() != null) {
                    CallViewBinder.this.chatView.showAccostInfo(accostInfoBean.getData());
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }, userId, "", "", "message", null).executeTask(new String[0]);
    }

    @Override
    public void submitCallAppraise(String callId, String userId, String score, String tags, String content) {
        // The five request values go to the task as given; the appraise result or its error
        // reaches only the call view.
        new AppraiseTask(new ResultCallback7<CallendAppraiseBean>() {
            @Override
            public void onSuccess(CallendAppraiseBean callendAppraiseBean) {
                if (CallViewBinder.this.callView != null) {
                    CallViewBinder.this.callView.showCallAppraise(callendAppraiseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.callView != null) {
                    CallViewBinder.this.callView.attachView(apiError);
                }
            }
        }, callId, userId, score, tags, content).executeTask(new String[0]);
    }

    @Override
    public void loadAccostMessages() {
        // The true passed after the callback is a fixed task option; the result is shown only when
        // the wrapper is non-null.
        new AccostMessageTask(new ResultCallback7<HBaseBean<List<ChatAccostMessageBean>>>() {
            @Override
            public void onSuccess(HBaseBean<List<ChatAccostMessageBean>> hBaseBean) {
                if (CallViewBinder.this.chatView != null && hBaseBean != null) {
                    CallViewBinder.this.chatView.showAccostMessages(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, true).executeTask(new String[0]);
    }

    @Override
    public void sendChatBox(final String userId, final String source) {
        // Requests are deduplicated per user. While one for this id is in flight, a second call
        // returns at once and gets no callback. The id is recorded before the task starts and
        // removed in both callbacks, so the same user can be requested again once the first
        // request finishes.
        ArrayList<String> arrayList = this.pendingUserIds;
        if (arrayList == null || !arrayList.contains(userId)) {
            if (this.pendingUserIds == null) {
                this.pendingUserIds = new ArrayList<>();
            }
            this.pendingUserIds.add(userId);
            new SendChatBoxTask(new ResultCallback7<ChatBoxSendBean>() {
                @Override
                public void onSuccess(ChatBoxSendBean chatBoxSendBean) {
                    // release may have set the set to null while the request ran; without this
                    // check the removal would throw.
                    if (CallViewBinder.this.pendingUserIds != null) {
                        CallViewBinder.this.pendingUserIds.remove(userId);
                    }
                    // A response without data only clears the in-flight mark; nothing is shown.
                    if (CallViewBinder.this.chatView != null && chatBoxSendBean.getData() != null) {
                        CallViewBinder.this.chatView.showChatBox(source, chatBoxSendBean.getData());
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (CallViewBinder.this.pendingUserIds != null) {
                        CallViewBinder.this.pendingUserIds.remove(userId);
                    }
                }
            }, userId).executeTask(new Void[0]);
        }
    }

    @Override
    public void loadIntimacyFloat(String userId, final boolean isRefresh) {
        // isRefresh is forwarded to the chat view's showTagData so it can tell a refresh from a
        // first load. The intimacy view gets the same list without the flag. Failures are ignored.
        new IntimacyFloatTask(new ResultCallback7<HBaseBean<List<ChatIntimacyFloatInfo>>>() {
            @Override
            public void onSuccess(HBaseBean<List<ChatIntimacyFloatInfo>> hBaseBean) {
                if (CallViewBinder.this.chatView != null && hBaseBean != null) {
                    CallViewBinder.this.chatView.showTagData(hBaseBean, isRefresh);
                }
                if (CallViewBinder.this.intimacyView != null && hBaseBean != null) {
                    CallViewBinder.this.intimacyView.showIntimacyData(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void inviteGame(String gameId, String gameType, final String friendId, String msgId, final String inviteStatus, final boolean insertNotice) {
        // A successful invite has two outcomes. With inviteStatus "3" and insertNotice set, the
        // game state is recorded locally and a notice message is sent, and the chat view is not
        // called. In every other success the game info is shown on chatView.
        new InviteGameTask(gameId, gameType, friendId, msgId, inviteStatus, "", new ResultCallback7<GameInfoEntity>() {
            @Override
            public void onSuccess(GameInfoEntity gameInfoEntity) {
                // A null entity or null data ends the success path with no effect at all.
                if (!(gameInfoEntity == null || gameInfoEntity.getData() == null)) {
                    if ("3".equals(inviteStatus) && insertNotice) {
                        GameInfoEntity.GameInfo data = gameInfoEntity.getData();
                        // The current user's id, read from shared preferences, selects the
                        // per-user message store used here and the per-user conversation list
                        // updated below.
                        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                        ChatMessageDao messageDao = ChatMessageDao.getInstance(userid);
                        // The original invite message is looked up by its msg_id. The server's
                        // invite_status is written into its H5 game ext and the message is stored
                        // again. A missing id, message or ext level skips only this update; the
                        // notice below is still created and sent.
                        if (StringUtils2.isNotEmpty(data.getMsg_id())) {
                            ChatMessage inviteMessage = messageDao.getMessageByMsgId(data.getMsg_id());
                            if (!(inviteMessage == null || inviteMessage.getUserExt() == null || inviteMessage.getUserExt().getH5Game() == null)) {
                                inviteMessage.getUserExt().getH5Game().setGamestatus(data.getInvite_status());
                                messageDao.addOrUpdateMessage(inviteMessage);
                            }
                        }
                        // The new message id is the user id followed by the current time in
                        // milliseconds; for example, user "42" at time 1000 gives "421000".
                        String newMsgId = userid + System.currentTimeMillis();
                        // The notice is built as a sent message from the current user to friendId,
                        // with a fixed text and fixed literal field values passed to the factory
                        // unchanged.
                        ChatMessage noticeMessage = ChatFlags.createChatMessage(userid, friendId, "", newMsgId, "游戏邀请已取消，可以主动约TA哦~", 7, "", 0L, 0, "send");
                        // The ext type "6" is attached before serialization, so it appears both in
                        // the sent JSON and in the stored copy.
                        UserExt userExt = new UserExt();
                        userExt.setType("6");
                        noticeMessage.setUserExt(userExt);
                        // The steps run in order. The notice is sent first, then saved to the
                        // store, then recorded as the conversation's recent message. Last, a
                        // broadcast asks the chat list to refresh, after the saved state is in
                        // place.
                        ChatFlags.sendMessageByType("LongText", ChatFlags.buildChatMessageJson(noticeMessage, "LongText", "1"), friendId);
                        messageDao.saveMessage(noticeMessage);
                        ConversationInfo.getInstance(userid).saveRecentMessage(CommonUtils.buildRecentMessage(noticeMessage, false));
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
                    } else if (CallViewBinder.this.chatView != null) {
                        CallViewBinder.this.chatView.showGameInfo(gameInfoEntity.getData());
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void checkQuickMessage() {
        // Quick messages count as enabled when no after-bean config has been loaded, or when its
        // quick_message value is exactly "1". Any other value, including null, disables them. The
        // result is passed to chatView.setLoading.
        boolean enabled = ApplicationBase.getAfterBean() == null
                || "1".equals(ApplicationBase.getAfterBean().getQuick_message());
        ChatDataView chatDataView = this.chatView;
        if (chatDataView != null) {
            chatDataView.setLoading(enabled);
        }
    }

    @Override
    public void loadNotice(final String type) {
        // type is given to the task and also passed back to the view with the dialog, so the view
        // can match the result to its request. Failures show nothing.
        new NoticeDialogTask(new ResultCallback7<NoticeDialogBean>() {
            @Override
            public void onSuccess(NoticeDialogBean noticeDialogBean) {
                if (CallViewBinder.this.noticeView != null) {
                    CallViewBinder.this.noticeView.onNoticeDialog(noticeDialogBean, type);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }, type).executeTask(new Void[0]);
    }

    @Override
    public void sendMessage(String userId, final ChatMessage chatMessage) {
        // Only one send runs at a time; a call made while sending is true is dropped with no
        // callback. The flag is cleared in each callback only after the view has been told. A new
        // send started from inside showSentMessage or attachView is therefore still dropped.
        // userId goes to the task, while chatMessage is only handed back with the response.
        if (!this.sending) {
            this.sending = true;
            new ChatBoxSendTask2(new ResultCallback7<ChatBoxSendBean>() {
                @Override
                public void onSuccess(ChatBoxSendBean chatBoxSendBean) {
                    if (CallViewBinder.this.chatView != null) {
                        CallViewBinder.this.chatView.showSentMessage(chatBoxSendBean, chatMessage);
                    }
                    CallViewBinder.this.sending = false;
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (CallViewBinder.this.chatView != null) {
                        CallViewBinder.this.chatView.attachView(apiError);
                    }
                    CallViewBinder.this.sending = false;
                }
            }, userId).executeTask(new String[0]);
        }
    }

    @Override
    public void deleteUsers(List<String> userIds) {
        // A null or empty list sends nothing and calls no view.
        if (EmptyUtil.isNotEmpty(userIds)) {
            StringBuilder sb = new StringBuilder();
            // Ids are joined with commas and no trailing comma: ["a","b","c"] becomes "a,b,c", and
            // a single id is sent as it is.
            for (int i = 0; i < userIds.size(); i++) {
                sb.append(userIds.get(i));
                if (i < userIds.size() - 1) {
                    sb.append(",");
                }
            }
            new DeleteUsersTask(sb.toString(), new ResultCallback7<DelUserIdResult>() {
                @Override
                public void onSuccess(DelUserIdResult delUserIdResult) {
                    if (CallViewBinder.this.noticeView != null) {
                        // The notice view receives the server's del_list, not the ids that were
                        // requested.
                        CallViewBinder.this.noticeView.onServerUsersRemoved(delUserIdResult.del_list);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (CallViewBinder.this.noticeView != null) {
                        CallViewBinder.this.noticeView.onErrorResponse(apiError);
                    }
                }
            }).executeTask(new String[0]);
        }
    }

    @Override
    public void loadAdMessage(final boolean fromCache) {
        // fromCache chooses between the cached copy and a network request. It is also passed on to
        // showAd, so the view knows which source produced the ad.
        if (fromCache) {
            // The cache read runs on an IO thread; parsing and the view update run on the main
            // thread.
            Observable.fromCallable(() -> CacheManager.getInstance().getString("KEY_MSG_LIST_AD_ENTITY"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        // Blank JSON, a null parse result or an ad with empty data each end
                        // quietly without touching the view.
                        if (StringUtils2.isBlank(json)) {
                            return;
                        }
                        AdMessageBean adMessageBean = new GsonParser().fromJson(json, AdMessageBean.class);
                        if (adMessageBean == null) {
                            return;
                        }
                        if (EmptyUtil.isEmpty(adMessageBean.getData())) {
                            return;
                        }
                        // noticeView is read when the result arrives, so if the binder was
                        // released during the read, nothing is shown.
                        RecentTagCallback recentTagCallback = this.noticeView;
                        if (recentTagCallback != null) {
                            recentTagCallback.showAd(adMessageBean, fromCache);
                        }
                    }, throwable -> BuglyHelper.logWithTag("消息列表数据库",
                            "initAdCache 获取缓存AD数据失败: " + throwable.getMessage()));
            // The cached path returns here, and a failed read is only logged. No network request
            // follows, whatever the cache contained.
            return;
        }
        new AdLoadTask(new ResultCallback7<AdMessageBean>() {
            @Override
            public void onSuccess(AdMessageBean adMessageBean) {
                if (CallViewBinder.this.noticeView != null) {
                    CallViewBinder.this.noticeView.showAd(adMessageBean, fromCache);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                // A failed network load hides the ad area instead of reporting an error.
                if (CallViewBinder.this.noticeView != null) {
                    CallViewBinder.this.noticeView.hideRecentAdView();
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void addFollow(String userId) {
        // A null userId is sent as an empty string. An AddFollowBean result goes both to the
        // follow listener and to the video call screen, each only if bound; any other result
        // reaches neither.
        new AddFollowTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if ((baseBean instanceof AddFollowBean) && CallViewBinder.this.followView != null) {
                    CallViewBinder.this.followView.onAddFollowResult((AddFollowBean) baseBean);
                }
                if ((baseBean instanceof AddFollowBean) && CallViewBinder.this.videoCallCallback != null) {
                    CallViewBinder.this.videoCallCallback.onAddFollowResult((AddFollowBean) baseBean);
                }
            }
        }).executeTask(StringUtils2.nullToEmpty(userId));
    }

    @Override
    public void loadBottomMenu(String userId, String type) {
        new BottomMenuTask(new ResultCallback7<BottomMenuBean>() {
            @Override
            public void onSuccess(BottomMenuBean bottomMenuBean) {
                // The menu is shown only when the bean and its data are both present; a failure
                // goes to attachView.
                if ((CallViewBinder.this.chatView != null) && (bottomMenuBean != null) && (bottomMenuBean.getData() != null)) {
                    CallViewBinder.this.chatView.showMenu(bottomMenuBean.getData());
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, userId, type).executeTask(new String[0]);
    }

    @Override
    public void checkOrSaveImprint(String action, String userId, String imprintId, ChatMessage chatMessage, String extra) {
        final ChatMessage chatMessage2 = chatMessage;
        final String actionType = action;
        // The request carries the message body, or an empty string when the message is null; the
        // original message itself is kept for the "check" reply.
        new EditIntimacyTask2(new ResultCallback7<EditIntimacyBean>() {
            @Override
            public void onSuccess(EditIntimacyBean editIntimacyBean) {
                // Nothing happens without a chat view or a result. Otherwise the server's content
                // is shown as a toast for every action. "check" then gives the result with the
                // original message to the chat view. "save" gives it with the tag "success" and
                // records an analytics event. Any other action shows only the toast.
                if ((CallViewBinder.this.chatView != null) && (editIntimacyBean != null)) {
                    ToastUtil2.show2(editIntimacyBean.getContent());
                    if (TextUtils.equals(actionType, "check")) {
                        CallViewBinder.this.chatView.showTagData(editIntimacyBean, chatMessage2);
                    } else if (TextUtils.equals(actionType, "save")) {
                        CallViewBinder.this.chatView.showTagData(editIntimacyBean, "success");
                        StatisticsManager.getInstance().onEvent("imprint_add_success", "私聊");
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, action, userId, imprintId, chatMessage == null ? "" : chatMessage.getBody(), extra).executeTask(new String[0]);
    }

    /** The screen went away: the same as release. */
    @Override
    public void detachView() {
        release();
    }

    @Override
    public void release() {
        // Every view is set to null, so callbacks of tasks still running find no target and do
        // nothing; the tasks themselves are not cancelled here.
        this.chatView = null;
        this.giftView = null;
        this.noticeView = null;
        this.pendingUserIds = null;
        this.userInfoView = null;
        this.followView = null;
        this.callView = null;
        this.callProductView = null;
        this.blacklistView = null;
        this.intimacyView = null;
        this.intimacyMaskView = null;
        this.goodNumView = null;
        this.intimacySettingView = null;
        this.callUserView = null;
        this.videoCallCallback = null;
        // A pending interact batch is sent, not lost: the delayed post is removed and the runnable
        // runs at once, sending the collected count. intimacyView is already null at that point,
        // so the outcome of that final send is not shown. The runnable also clears the handler,
        // runnable and count, so the lines after it only repeat those resets.
        if (this.handler != null) {
            Runnable runnable = this.interactRunnable;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
                this.interactRunnable.run();
                this.interactRunnable = null;
            }
            this.interactCount = 0;
            this.handler = null;
        }
        // The queue is emptied but kept, so addMessage keeps working after release.
        LinkedList<Object> linkedList = this.messageQueue;
        if (linkedList != null) {
            linkedList.clear();
        }
    }

    @Override
    public void resetCardLoaded() {
        // Allows loadChatInfoCard to fetch again. A request already in flight is unaffected,
        // because cardLoading is not changed here.
        this.cardLoaded = false;
    }

    @Override
    public void uploadImage(Bitmap bitmap, String fileName, AliOssHelper.UploadCallback uploadCallback) {
        // The object key is built from the "message" prefix and fileName. The bitmap is encoded to
        // PNG bytes on the calling thread, then uploaded asynchronously under "type_chat". Success
        // and failure reach only the caller's callback, never a bound view.
        String objectKey = AliOssHelper.getInstance().buildObjectKey("message", fileName);
        AliOssHelper.getInstance().uploadBytesAsync("type_chat", objectKey, BitmapUtils.bitmapToPngBytes(bitmap, false), uploadCallback);
    }

    @Override
    public void loadFriendlyInfo(String userId) {
        // The friendly info result and its errors go only to intimacyView.
        new UserInfoTask3(new ResultCallback7<UserinfoFriendlyBean>() {
            @Override
            public void onSuccess(UserinfoFriendlyBean userinfoFriendlyBean) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.onFriendlyInfoLoaded(userinfoFriendlyBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void loadWatchGuard(String userId) {
        new BeanLoadTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showBaseResult(baseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // As in loadGuardianInfo, an empty WatchGuardUserResult is put into the
                    // error's data before attachView, so the view gets an object of the expected
                    // type.
                    apiError.setData(new WatchGuardUserResult());
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void loadChatKit(String userId, final String kitType) {
        new ChatKitTask(userId, kitType, new ResultCallback7<ChatKitResult>() {
            @Override
            public void onSuccess(ChatKitResult chatKitResult) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showKitResult(chatKitResult, kitType);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // Only code 404 goes through the general error handler. Any other failure
                    // shows the error's message as text, paired with kitType so the view knows
                    // which kit failed.
                    if (404 == apiError.getCode()) {
                        CallViewBinder.this.chatView.attachView(apiError);
                    } else {
                        CallViewBinder.this.chatView.showTextPair(apiError.getMessage(), kitType);
                    }
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void postToInteract(final String userId, final int count) {
        // Once the count reaches the configured maximum, requests are collected and sent together after the configured interval
        if (!(this.intimacyView == null || this.intimacySpace == null || !StringUtils.isNumber(this.intimacySpace.getInteract_max()) || !StringUtils.isNumber(this.intimacySpace.getInteract_frequency()) || StringUtils.toInt(this.intimacySpace.getInteract_max()) > count)) {
            AppLog.warnTag("ChatPresenter", "postToInteract 触发请求频次控制 :" + count);
            // Each throttled call adds exactly one, whatever count it carried, so the batch sends
            // the number of calls, not the sum of their counts.
            this.interactCount++;
            // Only the first throttled call schedules the send; later calls in the same window
            // only raise the counter. The runnable captures the first call's userId, so the whole
            // batch is sent under that id.
            if (this.handler == null) {
                this.handler = new Handler();
                this.interactRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AppLog.warnTag("ChatPresenter", "postToInteract 收拢次数 :" + CallViewBinder.this.interactCount);
                        CallViewBinder callViewBinder = CallViewBinder.this;
                        // The batch is sent with the collected count, and then all batch state is
                        // cleared, so the next throttled call opens a new window.
                        callViewBinder.sendInteract(userId, callViewBinder.interactCount);
                        CallViewBinder.this.interactCount = 0;
                        CallViewBinder.this.handler = null;
                        CallViewBinder.this.interactRunnable = null;
                    }
                };
                // The delay is interact_frequency seconds converted to milliseconds; for example,
                // "1.5" gives 1500 ms. The Handler binds to the calling thread's Looper, so that
                // thread needs one.
                this.handler.postDelayed(this.interactRunnable, (long) (StringUtils.toFloat(this.intimacySpace.getInteract_frequency()) * 1000.0f));
            }
            return;
        }
        // Outside batching, each call is sent on its own with a count of 1, not with the count
        // passed in.
        sendInteract(userId, 1);
    }

    @Override
    public void loadProgressPop(String userId, String type) {
        // userId and type go to the task, and the progress popup result or its error reaches only
        // intimacyView.
        new ProgressPopTask(userId, type, new ResultCallback7<HBaseBean<ProgressPopBean>>() {
            @Override
            public void onSuccess(HBaseBean<ProgressPopBean> hBaseBean) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.onProgressPopLoaded(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void loadGame(final String otherId, final String gameType) {
        new GameTask(otherId, gameType, new ResultCallback7<GameEntity>() {
            @Override
            public void onSuccess(GameEntity gameEntity) {
                if (CallViewBinder.this.chatView != null) {
                    // A success without data is reported to the view as a network error with code
                    // 404, never shown as a game.
                    if (gameEntity == null || gameEntity.getData() == null) {
                        CallViewBinder.this.chatView.showChatError(new ApiError(404, "网络异常，请检查网络"));
                        return;
                    }
                    GameEntity.Game data = gameEntity.getData();
                    // Status "1" and the caller's gameType and otherId are written into the data
                    // before the view gets it, so the shown game carries the request's type and
                    // opponent whatever the server returned.
                    data.setGamestatus("1");
                    data.setGametype(gameType);
                    data.setOtherId(otherId);
                    CallViewBinder.this.chatView.showGame(data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showChatError(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void setChatBubble(String userId, final String settingType, final int value) {
        // value is sent as an int. When the setting view is unbound, a success does nothing at
        // all, including the global config update described below.
        new FetchBeanTask(userId, settingType, value, new ResultCallback7<HBaseBean<Object>>() {
            @Override
            public void onSuccess(HBaseBean<Object> hBaseBean) {
                if (CallViewBinder.this.intimacySettingView != null) {
                    CallViewBinder.this.intimacySettingView.onSettingsError(hBaseBean);
                    // For setting "4" the bubble flag is also written into the global intimacy
                    // config, so other screens see the new value without reloading. Nothing is
                    // written when no after-bean config is loaded yet.
                    if ("4".equals(settingType) && ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getIntimacy_config() != null) {
                        ApplicationBase.getAfterBean().getIntimacy_config().setShow_chat_bubble(String.valueOf(value));
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacySettingView != null) {
                    CallViewBinder.this.intimacySettingView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void removeBlacklist(String userId) {
        // The removal result and any error reach only blacklistView.
        new RemoveBlackListTask(new ResultCallback7<RemoveBlackListBean>() {
            @Override
            public void onSuccess(RemoveBlackListBean removeBlackListBean) {
                if (CallViewBinder.this.blacklistView != null) {
                    CallViewBinder.this.blacklistView.onRemoveBlackList(removeBlackListBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.blacklistView != null) {
                    CallViewBinder.this.blacklistView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void loadAccostCount() {
        // Failures are ignored, so the notice view keeps whatever count it showed before.
        new AccostCountTask(new ResultCallback7<AccostCountBean>() {
            @Override
            public void onSuccess(AccostCountBean accostCountBean) {
                if (CallViewBinder.this.noticeView != null) {
                    CallViewBinder.this.noticeView.onAccostCountUpdated(accostCountBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void loadChatHint(String userId, String type) {
        // Only the bean's content is shown, as a toast, and only when a chat view is bound;
        // failures are silent.
        new ChatHintTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null && CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showToast(baseBean.content);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }, userId, type).executeTask(new Void[0]);
    }

    @Override
    public void loadGoodNum(String userId, String type, int page) {
        // page is passed through unchanged with type, so the same view can ask for later pages of
        // the list.
        new IntimacyGoodNumTask(new ResultCallback7<HBaseBean<IntimacyGoodNumResult>>() {
            @Override
            public void onSuccess(HBaseBean<IntimacyGoodNumResult> hBaseBean) {
                if (CallViewBinder.this.goodNumView != null) {
                    CallViewBinder.this.goodNumView.showGoodNums(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.goodNumView != null) {
                    CallViewBinder.this.goodNumView.attachView(apiError);
                }
            }
        }, userId, type, page).executeTask(new String[0]);
    }

    @Override
    public void markMessageRead(String userId, final String msgId) {
        // On success the view is told using the msgId captured from the call, not an id taken from
        // the response.
        new ChatBoxSendTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showNotice(msgId);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, userId, msgId).executeTask(new String[0]);
    }

    @Override
    public void loadChatInfoCard(final String source, final String userId) {
        // At most one card request runs at a time, and once a card has been shown no more are made
        // until resetCardLoaded. cardLoading is set before the task starts and cleared in both
        // callbacks.
        if (!this.cardLoaded && !this.cardLoading) {
            this.cardLoading = true;
            new ChatInfoCardTask(new ResultCallback7<ChatInfoCardResultBean>() {
                @Override
                public void onSuccess(ChatInfoCardResultBean chatInfoCardResultBean) {
                    CallViewBinder.this.cardLoading = false;
                    if (CallViewBinder.this.chatView != null && chatInfoCardResultBean.getData() != null) {
                        // cardLoaded is set only when a card is actually shown. A response without
                        // data, or one that arrives with chatView gone, leaves it false, so a
                        // later call fetches again.
                        CallViewBinder.this.cardLoaded = true;
                        // The requested userId is written into the card before display, so the
                        // card is tied to the user it was requested for.
                        chatInfoCardResultBean.getData().setUserId(userId);
                        CallViewBinder.this.chatView.showInfoCard(source, chatInfoCardResultBean.getData());
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    CallViewBinder.this.cardLoading = false;
                }
            }, userId).executeTask(new Void[0]);
        }
    }

    @Override
    public void loadUserInfoById(String userId) {
        // Routing is the same as in loadUserInfo, but the loader is built without a source
        // argument.
        new UserInfoLoader2(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (CallViewBinder.this.userInfoView != null && (baseBean instanceof com.obdario.me.model.bean.SetUserInfoBean)) {
                    CallViewBinder.this.userInfoView.showUserInfo((com.obdario.me.model.bean.SetUserInfoBean) baseBean);
                }
                if (CallViewBinder.this.callUserView != null && (baseBean instanceof UserInfo)) {
                    CallViewBinder.this.callUserView.onUserInfoLoaded((UserInfo) baseBean);
                }
            }
        }).executeTask(userId);
    }

    @Override
    public void start() {
        new ChatSyncTask(UserSession.getInstance().getUsersDbName());
    }

    @Override
    public void loadSystemConfig() {
        // The configuration task runs with a null callback, so no result is delivered to any view.
        new ConfigSettingTask(null).executeTask(new String[0]);
    }

    @Override
    public void loadIntimacyAchievement(String userId, final int selectIndex) {
        new IntimacyAchievementTask(userId, new ResultCallback7<HBaseBean<IntimacyAchievementDescBean>>() {
            @Override
            public void onSuccess(HBaseBean<IntimacyAchievementDescBean> hBaseBean) {
                if (CallViewBinder.this.intimacyView != null) {
                    // A success without data is turned into an error with code 200 and a fixed
                    // message, so the view's error path handles it the same way as a failure.
                    if (hBaseBean == null || hBaseBean.getData() == null) {
                        CallViewBinder.this.intimacyView.attachView(new ApiError(200, "抱歉，服务端忙碌，请再试试"));
                        return;
                    }
                    // selectIndex is written into the data, so the view can open at the entry the
                    // caller chose.
                    hBaseBean.getData().setSelectIndex(selectIndex);
                    CallViewBinder.this.intimacyView.showIntimacyResult(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    /**
     * Sends one interact request for userId with the given count. postToInteract calls it
     * directly, and its delayed batch runnable also calls it, including when release runs that
     * batch after intimacyView has been cleared.
     */
    public final void sendInteract(String userId, int count) {
        new IntimacyInteractTask(userId, count, new ResultCallback7<HBaseBean<IntimacyInteractBean>>() {
            @Override
            public void onSuccess(HBaseBean<IntimacyInteractBean> hBaseBean) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.showIntimacyResult(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void sendGift(String type, String userId, String giftId) {
        // The builder gets type and the callback first; userId and giftId are set on it before
        // build, so the built task carries all of them.
        GiftRequestTask.GiftRequestBuilder builder = GiftRequestTask.newBuilder(type, new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult giftResult) {
                if (CallViewBinder.this.giftView != null) {
                    CallViewBinder.this.giftView.showGifts(giftResult.data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.giftView != null) {
                    CallViewBinder.this.giftView.attachView(apiError);
                }
            }
        });
        builder.setUserId(userId);
        builder.setGiftId(giftId);
        builder.build().executeTask(new String[0]);
    }

    @Override
    public void acceptFamilyInvite(String familyId, String userId, String msgId) {
        new JoinFamilyTask2(new ResultCallback7<JoinFamilyEntity>() {
            @Override
            public void onSuccess(JoinFamilyEntity joinFamilyEntity) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showJoinFamily(joinFamilyEntity);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    // As in joinFamily, a failure that carries a JoinFamilyEntity is shown as a
                    // join result; any other failure goes to attachView.
                    if (apiError.getData() instanceof JoinFamilyEntity) {
                        CallViewBinder.this.chatView.showJoinFamily((JoinFamilyEntity) apiError.getData());
                    } else {
                        CallViewBinder.this.chatView.attachView(apiError);
                    }
                }
            }
        }, familyId, userId, msgId).executeTask(new String[0]);
    }

    @Override
    public void clearAdCache(String userId, String tag) {
        // Passes the current noticeView, which may be null after release, together with userId and
        // tag to RecentMessageManager.loadCommonTag; no request is started here.
        RecentMessageManager.getInstance().loadCommonTag(this.noticeView, userId, tag);
    }

    @Override
    public void loadInviteFamilyCard(String familyId, String userId) {
        // familyId and userId are the task arguments, and "1" is a fixed constructor option.
        new InviteFamilyCardTask(new ResultCallback7<InviteFamilyCardBean>() {
            @Override
            public void onSuccess(InviteFamilyCardBean inviteFamilyCardBean) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.showInviteFamilyCard(inviteFamilyCardBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.chatView != null) {
                    CallViewBinder.this.chatView.attachView(apiError);
                }
            }
        }, "1").executeTask(familyId, userId);
    }

    @Override
    public void editIntimacy(String action, String friendId, String title, String markId, String imgUrl) {
        // Results and errors go to the mask view and the intimacy view, whichever are bound. On
        // success an event with code chat_EVENT_CODE_062 is sent even when neither view is bound.
        new EditIntimacyTask(new ResultCallback7<EditIntimacyBean>() {
            @Override
            public void onSuccess(EditIntimacyBean editIntimacyBean) {
                if (CallViewBinder.this.intimacyMaskView != null) {
                    CallViewBinder.this.intimacyMaskView.showMaskEdited(editIntimacyBean);
                }
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.onIntimacyEdited(editIntimacyBean);
                }
                EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_062"));
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyMaskView != null) {
                    CallViewBinder.this.intimacyMaskView.attachView(apiError);
                }
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }, action, friendId, title, markId, imgUrl).executeTask(new String[0]);
    }

    @Override
    public void sendGiftToFriend(String giftId, String blindBoxId) {
        // The gift id and blind box id go to the task; results reach the gift view through
        // showFriendGifts rather than showGifts.
        new GiftTask(giftId, blindBoxId, new ResultCallback7<GiftResult>() {
            @Override
            public void onSuccess(GiftResult giftResult) {
                if (CallViewBinder.this.giftView != null) {
                    CallViewBinder.this.giftView.showFriendGifts(giftResult.data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.giftView != null) {
                    CallViewBinder.this.giftView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void selectGoodNum(String userId, String goodNum) {
        new GoodNumSelectTask(userId, goodNum, new ResultCallback7<HBaseBean<GoodNumSelectedBean>>() {
            @Override
            public void onSuccess(HBaseBean<GoodNumSelectedBean> hBaseBean) {
                if (CallViewBinder.this.goodNumView != null) {
                    // The view gets the result first, even when it is null. Then, if the data
                    // names a friend, a long text message with the server's text and ext is sent
                    // to that friend. With the view unbound, no message is sent.
                    CallViewBinder.this.goodNumView.showGoodNumSelected(hBaseBean);
                    if (!(hBaseBean == null || hBaseBean.getData() == null)) {
                        GoodNumSelectedBean data = hBaseBean.getData();
                        if (!TextUtils.isEmpty(data.getFriend_id())) {
                            CommonUtils.sendLongTextMessage(data.getFriend_id(), data.getMsg_text(), data.getUserExt());
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.goodNumView != null) {
                    CallViewBinder.this.goodNumView.attachView(apiError);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void loadIntimacySettings(String userId) {
        // The nested settings lists are passed on still wrapped in their HBaseBean.
        new IntimacySettingTask(new ResultCallback7<HBaseBean<List<List<IntimacySettingData>>>>() {
            @Override
            public void onSuccess(HBaseBean<List<List<IntimacySettingData>>> hBaseBean) {
                if (CallViewBinder.this.intimacySettingView != null) {
                    CallViewBinder.this.intimacySettingView.onSettingsLoaded(hBaseBean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacySettingView != null) {
                    CallViewBinder.this.intimacySettingView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    @Override
    public void loadIntimacySpace(String userId) {
        new IntimacySpaceTask(new ResultCallback7<IntimacySpaceResult>() {
            @Override
            public void onSuccess(IntimacySpaceResult intimacySpaceResult) {
                // intimacySpace is updated only while intimacyView is bound. A null result is
                // still passed to the view but keeps the previous space, which postToInteract goes
                // on using.
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.onSpaceLoaded(intimacySpaceResult);
                    if (intimacySpaceResult != null) {
                        CallViewBinder.this.intimacySpace = intimacySpaceResult.getData();
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (CallViewBinder.this.intimacyView != null) {
                    CallViewBinder.this.intimacyView.attachView(apiError);
                }
            }
        }, userId).executeTask(new String[0]);
    }

    // ---- IntimacyPresenter in its own parameter forms, over this binder's requests ----

    @Override
    public void loadIntimacyDetail(String userId) {
        // The contract's detail request is the space request, so it also refreshes intimacySpace.
        loadIntimacySpace(userId);
    }

    @Override
    public void editIntimacy(String action, String friendId, String title, Object markId, String imgUrl) {
        // A null markId becomes an empty string; any other value is sent as its String.valueOf
        // text.
        editIntimacy(action, friendId, title, markId == null ? "" : String.valueOf(markId), imgUrl);
    }

    @Override
    public void setChatBubble(String friendId, Object settingType, Object status) {
        // settingType is sent as its string form, so null becomes the text "null". status is also
        // turned into a string and parsed by StringUtils.toInt.
        setChatBubble(friendId, String.valueOf(settingType), StringUtils.toInt(String.valueOf(status)));
    }

    @Override
    public void loadGoodNum(String friendId, Object type, Object page) {
        // type is sent as its string form, and page is parsed from its string form by
        // StringUtils.toInt.
        loadGoodNum(friendId, String.valueOf(type), StringUtils.toInt(String.valueOf(page)));
    }

    @Override
    public void selectGoodNum(String friendId, Object numberId) {
        selectGoodNum(friendId, String.valueOf(numberId));
    }

    @Override
    public void loadCallend(Object callId, Object userId) {
        // String.valueOf turns a null id into the text "null" instead of failing.
        loadCallend(String.valueOf(callId), String.valueOf(userId));
    }

    @Override
    public void submitCallAppraise(Object callId, Object tags, Object userId, String level, String content) {
        // The argument orders differ. The contract gives callId, tags, userId, level and content,
        // while the request takes callId, userId, score, tags and content. level is passed as the
        // score.
        submitCallAppraise(String.valueOf(callId), String.valueOf(userId), level, String.valueOf(tags), content);
    }

    @Override
    public void loadCallProductList() {
        loadCallProducts();
    }

    /** Blacklists a user in the intimacy list (the server call of AddIntimacyBlackAsyncTaskNew). */
    @Override
    public void addBlackList(String userId) {
        // A null userId is sent as an empty string. The callback is empty, so no view learns the
        // result.
        new com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew(new AsyncTaskCallback() {
        }).executeTask(StringUtils2.nullToEmpty(userId));
    }

    @Override
    public void sendGift(Object giftId, String receiverId, String scene) {
        // scene becomes the request type, receiverId the user id, and giftId is sent as its string
        // form.
        sendGift(scene, receiverId, String.valueOf(giftId));
    }

    @Override
    public void sendGiftToFriend(Object giftId, Object blindBoxId) {
        // A null blind box id is sent as an empty string, while giftId is sent as its
        // String.valueOf text.
        sendGiftToFriend(String.valueOf(giftId), blindBoxId == null ? "" : String.valueOf(blindBoxId));
    }

    @Override
    public void requestUserInfo(String userId) {
        // The contract's user info request is the friendly info request, so it is answered on
        // intimacyView.
        loadFriendlyInfo(userId);
    }

    /** An error of the bound screen goes to its views as a failed request. */
    @Override
    public void handleError(String message) {
        // The message is wrapped with code -1 and given to the intimacy view and the chat view,
        // whichever are bound.
        ApiError error = new ApiError(-1, message);
        if (this.intimacyView != null) {
            this.intimacyView.attachView(error);
        }
        if (this.chatView != null) {
            this.chatView.attachView(error);
        }
    }

    @Override
    public void onVideoCallError(String userId) {
        // The call screens' info panel reports its follow tap here with the peer's id.
        addFollow(userId);
    }

    /** A switch the user turned on from a screen's prompt (floating window, notices) is kept on. */
    @Override
    public void openSetting(String key) {
        PrefsUtils.putBoolean(key, true);
    }

    /** The notice list's first data: the accost count and the cached ad message. */
    @Override
    public void loadData() {
        // The count comes from the network. The ad comes from the cache path only, so no network
        // ad request is made here.
        loadAccostCount();
        loadAdMessage(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void uploadUserIds(Object userIds) {
        // Anything that is not a List is ignored. The list's elements are used as strings by
        // deleteUsers without a check, and an empty list sends nothing.
        if (userIds instanceof List) {
            deleteUsers((List<String>) userIds);
        }
    }

    /** Whether a list refresh is under way (the notice list shows its spinner meanwhile). */
    public boolean refreshing;

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }


    @Override
    public List<FriendlyLevelBean> getFriendlyLevels() {
        // Parsing runs on the calling thread. A null from the parser becomes a new empty list, so
        // callers never get null.
        List<FriendlyLevelBean> friendlyLevels = new ResponseParser().parseFriendlyLevels();
        return friendlyLevels == null ? new ArrayList<>() : friendlyLevels;
    }
}
