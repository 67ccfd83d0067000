/*
 * Drives the recent-conversation list and its bulk delete. It does store work on a new thread and
 * hands results to the view on the Android main thread. showEmptyState loads stored recent
 * messages, drops timed-out accost messages and, when configured, messages from 8000 or from
 * numbers CheckNumberIsMishu accepts, then sorts them for onRecentMessagesLoaded.
 * showRecentMessages deletes each chosen conversation locally, reports the comma-joined user ids
 * to RecentMessageManager and returns the same list to onMessagesDeleted. start() fills the shared
 * user id and store fields, and each background task creates any it uses that are still missing.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecentMessagePresenter implements RecentMessageView {

    private RecentMessageListView   view;
    private ConversationInfo recentStore;
    private String                  userId;
    private ChatMessageDao          messageStore;
    private UserInfoDao             blockedUsers;

    public RecentMessagePresenter(RecentMessageListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView() {
        // Results arriving after this are ignored, because both subscribers check view for null.
        this.view = null;
    }

    @Override
    public void showEmptyState() {
        Observable.create(new ObservableOnSubscribe<List<RecentMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecentMessage>> e) throws Exception {
                // If start() has not run, reads the user id from the "userid" preference and opens
                // that user's store here.
                if (recentStore == null) {
                    userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                            "userid"
                    );
                    recentStore = ConversationInfo.getInstance(userId);
                }
                List<RecentMessage> recentMessageList = new LinkedList<>();
                // A store that is still null yields an empty list rather than an error.
                if (recentStore != null) {
                    LinkedList<RecentMessage> recentList = recentStore.getRecentMessageListFiltered(
                            true
                    );
                    if (ListUtils.isNotEmpty(recentList)) {
                        recentMessageList.clear();
                        // Timed-out accost messages are removed from the store's list in place
                        // before it is copied.
                        removeTimeoutMessages(recentList);
                        recentMessageList.addAll(recentList);
                    } else {
                        recentMessageList.clear();
                    }

                    // Filtering runs only when message_list_top_show is "1". A message is kept
                    // unless it comes from user 8000 or its userid passes CheckNumberIsMishu.
                    if (TextUtils.equals("1",
                            ApplicationBase.getAfterBean().getMessage_list_top_show()
                    )) {
                        // 去掉 8000 发来的消息和秘书消息
                        Iterator<RecentMessage> it = recentMessageList.iterator();
                        while (it.hasNext()) {
                            RecentMessage msg = it.next();
                            if (!"8000".equals(msg.getFromUserid()) && !UserConstants.CheckNumberIsMishu(
                                    msg.getUserid()
                            )) {
                                continue;
                            }
                            it.remove();
                        }

                    }
                    try {
                        // Sorts by RecentMessage's natural ordering; a comparison failure is only
                        // logged, and the list is delivered in its current order.
                        Collections.sort(recentMessageList);
                    } catch (Exception e2) {
                        BuglyHelper.logWithTag("mItemList异常",
                                "noticeAdapter:" + e2.getLocalizedMessage()
                        );
                    }
                }
                e.onNext(recentMessageList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<RecentMessage>>() {
                    @Override
                    public void accept(List<RecentMessage> recentMessageList) throws Exception {
                        if (view != null) {
                            view.onRecentMessagesLoaded(recentMessageList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            // Any failure while loading is shown as code 400 with a retry message.
                            view.attachView(new ApiError(400, "加载失败，请重试"));
                        }
                    }
                }
        );

    }

    /**
     * 删除超时且未被回复的搭讪消息（置顶消息除外）
     */
    private void removeTimeoutMessages(LinkedList<RecentMessage> recentList) {
        // Runs only when accost_timeout_del_status is "1", and pinned messages (flag_top 1) are
        // never removed.
        if ("1".equals(ApplicationBase.getAfterBean().getAccost_timeout_del_status())) {
            ArrayList<RecentMessage> deleteList = new ArrayList<>();
            for (int i = 0; i < recentList.size(); i++) {
                RecentMessage recentMsg = recentList.get(i);
                if (recentMsg.getFlag_top() == 1) {
                    continue;
                }
                // The timeout comes from accost_timeout_del_time in seconds. For "3600" it is
                // 3,600,000 ms, so a message created two hours ago qualifies.
                long timeoutmills = 1000L * StringUtils.parseLong(
                        ApplicationBase.getAfterBean()
                                                                                .getAccost_timeout_del_time()
                );
                if ((System.currentTimeMillis() - recentMsg.getCreateTime()) > timeoutmills) {
                    // For UserInfo.MAN, a message is removed when Saccost_girl_replay is "1" and
                    // Saccost_boy_replay is not. For any other gender, it is removed when
                    // System_accost_tag is "1" and Saccost_boy_replay is not.
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                        if ("1".equals(recentMsg.getSaccost_girl_replay()) && !"1".equals(
                                recentMsg.getSaccost_boy_replay()
                        )) {
                            deleteList.add(recentMsg);
                        }
                    } else {
                        if ("1".equals(recentMsg.getSystem_accost_tag()) && !"1".equals(
                                recentMsg.getSaccost_boy_replay()
                        )) {
                            deleteList.add(recentMsg);
                        }
                    }
                }
            }
            // Messages are collected first and removed after the loop, so the index walk is not
            // disturbed; removeAll drops every element equal to a collected one.
            recentList.removeAll(deleteList);
        }
    }

    @Override
    public void showRecentMessages(final List<RecentMessage> chooseMessageList) {
        Observable.create(new ObservableOnSubscribe<List<RecentMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecentMessage>> e) throws Exception {
                // Unlike showEmptyState, this fills a blank user id even when the stores already
                // exist, then creates each missing store for that id.
                if (StringUtils2.isBlank(userId)) {
                    userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                            "userid"
                    );
                }
                if (recentStore == null) {
                    recentStore = ConversationInfo.getInstance(userId);
                }
                if (messageStore == null) {
                    messageStore = ChatMessageDao.getInstance(userId);
                }
                if (blockedUsers == null) {
                    blockedUsers = new UserInfoDao();
                }
                List<RecentMessage> recentMessageList = chooseMessageList;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < recentMessageList.size(); i++) {
                    RecentMessage recentMessage = recentMessageList.get(i);
                    // For each chosen conversation, deletes its stored messages, calls
                    // CommonUtils.markReadIfNotSelf and queries blockedUsers, all keyed by the
                    // message's user id.
                    recentStore.deleteUserMessages(recentMessage.getUserid());
                    CommonUtils.markReadIfNotSelf(messageStore, recentMessage.getUserid());
                    blockedUsers.isSystemUser(recentMessage.getUserid());


                    // Joins the ids with commas and no trailing comma: ids "12" and "34" become
                    // "12,34", and an empty list sends an empty string.
                    if (i == 0) {
                        sb.append(recentMessage.getUserid());
                    } else {
                        sb.append("," + recentMessage.getUserid());
                    }
                }
                // Sends the joined ids for the logged-in user with type "single_assign" and an
                // empty last argument.
                RecentMessageManager.getInstance()
                                    .sendMsgRequest(
                                            UserSession.getInstance().getLoginUserId(),
                                            sb.toString(),
                                            "single_assign",
                                            ""
                                    );
                // Passes the chosen list on unchanged, so onMessagesDeleted receives exactly what
                // was chosen.
                e.onNext(chooseMessageList);
                e.onComplete();

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<RecentMessage>>() {
                    @Override
                    public void accept(List<RecentMessage> recentMessageList) throws Exception {
                        if (view != null) {
                            view.onMessagesDeleted(recentMessageList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            // Any failure during the batch delete is reported as code 401.
                            view.attachView(new ApiError(401, "批量删除失败，请重试"));
                        }
                    }
                }
        );

    }

    @Override
    public void start() {
        // Creates all stores up front. A bulk delete also creates blockedUsers if it is still null.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        recentStore = ConversationInfo.getInstance(userId);
        messageStore = ChatMessageDao.getInstance(userId);
        blockedUsers = new UserInfoDao();
    }
}
