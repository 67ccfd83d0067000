/*
 * Presenter that serves seven view contracts: each constructor stores one view in its slot and
 * calls setPresenter on it. Blog detail, notices, location, invites, accosts, follows, banners,
 * topics, gallery, short videos and share text are each loaded by a request or task. Its callback
 * passes the result to every slot that is non-null at that moment, so one presenter reaches only
 * the views it was built for. Accost records live in a per-user AccostDao that start() creates, so
 * start() must run before any method that touches model. detach() cancels the pending blog detail
 * request and clears five of the view slots.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.ShortVideoResult;
import com.obdario.common.util.DateUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.bean.DynamicLocationResult;
import com.obdario.dynamic.bean.DynamicNoticeResult;
import com.obdario.dynamic.bean.DynamicTopicInitResult;
import com.obdario.dynamic.bean.DynamicTopicListResult;
import com.obdario.dynamic.bean.GalleryBlogBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.nearby.entity.AddComFollowBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.DelComFollowBean;
import com.obdario.user.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicPresenter implements BlogPosterPresenter {
    /**
     * Each constructor fills one of these slots. Every callback checks its slot for null before
     * calling it, so results only reach bound views.
     */
    public AccostView accostView;
    public BlogPosterView topicView;
    public BlogPosterInitListener topicSummaryView;
    public LocationView locationView;
    public DynamicView dynamicView;
    public NoticeView noticeView;
    public InviteView inviteView;

    /**
     * Each call to loadBlogDetail overwrites this handle, so detach() can cancel only the latest
     * detail request.
     */
    public Callback.Cancelable blogRequest = null;

    /**
     * Each constructor registers itself back on the view, so view and presenter hold references to
     * each other until a slot is cleared.
     */
    public DynamicPresenter(AccostView view) {
        accostView = view;
        accostView.setPresenter(this);
    }

    public DynamicPresenter(BlogPosterView view) {
        topicView = view;
        topicView.setPresenter(this);
    }

    public DynamicPresenter(BlogPosterInitListener view) {
        topicSummaryView = view;
        topicSummaryView.setPresenter(this);
    }

    public DynamicPresenter(LocationView view) {
        locationView = view;
        locationView.setPresenter(this);
    }

    public DynamicPresenter(DynamicView view) {
        dynamicView = view;
        dynamicView.setPresenter(this);
    }

    public DynamicPresenter(NoticeView view) {
        noticeView = view;
        noticeView.setPresenter(this);
    }

    public DynamicPresenter(InviteView view) {
        inviteView = view;
        inviteView.setPresenter(this);
    }

    /**
     * Stays null until start() runs; queryAccost, getAllAccosts, deleteAccosts and accostWithGift
     * all dereference it.
     */
    public AccostDao model;

    /**
     * Appended to a user id to form that user's invite-date cache key, so user 42 uses the key
     * "42KEY_INVITE_DYNAMIC".
     */
    private final static String KEY_INVITE_DYNAMIC = "KEY_INVITE_DYNAMIC";


    //加载动态详情接口
    @Override
    public void loadBlogDetail(String blogId, final String from) {
        // The host is built from the current domain on every call, not once.
        String URL = "https://blognew." + HttpApi.getDomain() + "/blog_detail.php";
        RequestParams params = new RequestParams(URL);
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogId);
        // A cache max age of zero keeps xUtils from answering the detail request from its cache.
        params.setCacheMaxAge(0);
        blogRequest = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error no view is told; only the failure event is tracked.
                HttpNet.getXutilsErrorCode(ex);
                StatisticsUtil.trackButtonEvent(75);

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty body is dropped with no view callback and no tracking event.
                if (StringUtils.isNotEmpty(result)) {
                    // If parsing yields null, no view callback is made, but the success event
                    // below is still tracked.
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int errNo = jsonObject.optInt("errno");
                        if (errNo == 0) {//正确返回
                            // The whole response body, not a nested field, is mapped onto
                            // BlogEntity.
                            BlogEntity blogEntity = GsonHolder.gson.fromJson(result, new TypeToken<BlogEntity>() {
                            }.getType());
                            if (noticeView != null)
                                noticeView.showBlogDetail(blogEntity, from);
                        } else {
                            // A non-zero errno becomes an ApiError carrying the server's "content"
                            // text, which goes to the notice view.
                            String errCon = jsonObject.optString("content");
                            ApiError errorModel = new ApiError(errNo, errCon);
                            if (noticeView != null)
                                noticeView.attachView(errorModel);
                        }
                    }
                    StatisticsUtil.trackButtonEvent(74);
                }
            }
        });
    }


    @Override
    public void sendAccost(Context context, AccostInfo data, String sId, String dId) {
        // Fixes the source type to "blog". Note the argument order: sId becomes the recipient user
        // and dId the dynamic id.
        accostWithGift(context, data, sId, "blog", dId);
    }

    @Override
    public void requestAccostWithType(String sessionId, String func, String nonce, String toUserId, String sourceType, BlogEntity bean) {
        // The accost info goes to both the accost view and the dynamic view, whichever are bound.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (accostView != null) accostView.onAccostLoaded(result);
                if (dynamicView != null) {
                    dynamicView.onAccostLoaded(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (accostView != null) accostView.attachView(error);
                if (dynamicView != null) dynamicView.attachView(error);
            }
        }, sessionId, func, nonce, toUserId, bean, sourceType).execute();
    }

    @Override
    public void praiseComment(CommentPraisesAsyncTask.CommentPraisesparams params) {
        // Only accostView receives the praise result or its error.
        new CommentPraisesAsyncTask(new ResultCallback7<CommentPraisesBean>() {
            @Override
            public void onSuccess(CommentPraisesBean result) {
                if (accostView != null) accostView.onPraiseSuccess(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (accostView != null) accostView.attachView(error);
            }
        }, params).execute();
    }

    @Override
    public BlogNoticeEntity getLatestNotice() {
        // Reads the newest stored notice and converts it; a null row converts to null.
        return toBlogNotice(DynamicNoticeDao.getInstance().getLatestNotice());
    }

    @Override
    public void loadNotices(final boolean isloadMore, int page, final int pageNumber, boolean isCache, long dateLast, List<BlogNoticeEntity> cacheList) {
        // When isCache is true, one page is read from the local database: rows go to showNotices,
        // and no rows go to onCacheEmpty. When it is false, the page comes from the server and an
        // empty result goes to onNoticesEmpty instead. This lets the view tell which source came
        // up empty.
        if (isCache) {
            List<DynamicNoticeEntity> list = DynamicNoticeDao.getInstance().queryNotices(page, pageNumber, dateLast);
            if (ListUtils.isNotEmpty(list)) {
                if (noticeView != null) {
                    List<BlogNoticeEntity> notices = toBlogNotices(list);
                    noticeView.showNotices(notices, true, page, dateLast, isloadMore);
                }
            } else {
                if (noticeView != null) {
                    noticeView.onCacheEmpty();
                }
            }
        } else {
            new DynamicNoticeTask(page, pageNumber, dateLast, 0L, new ResultCallback7<DynamicNoticeResult>() {
                @Override
                public void onSuccess(DynamicNoticeResult result) {
                    // A null data list counts as empty, the same as an empty one.
                    boolean isNone = !ListUtils.isNotEmpty(result.data);
                    if (noticeView != null) {
                        if (isNone) noticeView.onNoticesEmpty();
                        else noticeView.showNotices(result.data, isNone, page, dateLast, isloadMore);
                    }

                    // After each successful fetch, a background thread trims the local notice
                    // table with limits 500 and 500. Running it off the calling thread keeps a
                    // large delete from blocking it, and it runs whether or not a view is bound.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DynamicNoticeDao.getInstance().trimNotices(500, 500);
                        }
                    }).start();
                }

                // Network failures are dropped, so the notice view gets no callback.
                @Override
                public void onFailure(ApiError error) {

                }
            }).execute();
        }
    }

    @Override
    public void loadDynamicLocation(final String userId, String mapInfo) {
        new LocationQueryTask(userId, mapInfo, new ResultCallback7<DynamicLocationResult>() {
            @Override
            public void onSuccess(DynamicLocationResult result) {
                // Only the result's data list goes to the location view.
                if (locationView != null) locationView.onSuccess(result.data);
            }

            @Override
            public void onFailure(ApiError error) {
                if (locationView != null) locationView.attachView(error);
            }
        }).execute();
    }

    /**
     * Stores today as "yyyy-MM-dd" under the per-user key; sendInvite compares against this to
     * allow one server invite per user per calendar day.
     */
    public final void saveInviteDate(final String needSaveUid) {
        String today = DateUtil.getCurrentDateString("yyyy-MM-dd");
        CacheManager.getInstance().putString(needSaveUid + KEY_INVITE_DYNAMIC, today);
    }

    public final String readInviteDate(final String needReadUid) {
        return CacheManager.getInstance().getString(needReadUid + KEY_INVITE_DYNAMIC);
    }

    @Override
    public void sendInvite(final String payloadUid) {
        // If today's date is already stored for this user, the success toast is shown again and no
        // request is sent.
        String lastInviteDate = readInviteDate(payloadUid);
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        //缓存日期与当前时间一致
        if (currentDate.equals(lastInviteDate)) {
            ToastUtil2.showDefault("邀请成功，期待Ta的新日常吧");
            return;
        }

        new InviteTask(payloadUid, new ResultCallback7<DynamicInviteResult>() {
            @Override
            public void onSuccess(DynamicInviteResult result) {
                ToastUtil2.showDefault(result.getContent());
                // The date is saved only after success, so a failed invite can be retried on the
                // same day.
                saveInviteDate(payloadUid);
            }

            @Override
            public void onFailure(ApiError error) {
                // Failure handling needs a DynamicInviteResult with a message inside the error. If
                // any part is missing, it returns without feedback.
                if (error.getData() == null) return;
                DynamicInviteResult resultModel = (DynamicInviteResult) error.getData();
                if (resultModel == null) return;
                if (resultModel.getMessage() == null) return;
                // Only code 3000 has a path here: it rechecks the date, saves today, sends the
                // returned message through the chat module and tells the invite view. Any other
                // code shows nothing.
                if (error.getCode() == 3000) {
                    String lastInviteDate = readInviteDate(payloadUid);
                    String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
                    // The date is checked again because another call for the same user may have
                    // saved today while this request was pending. Without the check, both calls
                    // would send the chat message.
                    if (currentDate.equals(lastInviteDate)) {
                        ToastUtil2.showDefault("邀请成功，期待Ta的新日常吧");
                        return;
                    }

                    saveInviteDate(payloadUid);
                    DynamicInviteResult.InviteMessage message = resultModel.getMessage();
                    ChatModuleManager.getInstance().sendInviteMessage(payloadUid, message);
                    if (inviteView != null) {
                        inviteView.onInviteSent(resultModel);
                    }
                }
            }
        }).execute();
    }

    @Override
    public void requestAccost(String sessionId, String func, String nonce, String toUserId, Object obj) {
        // The result and errors go to every bound slot among the invite, accost and dynamic views.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (inviteView != null) inviteView.onAccostLoaded(result);
                if (accostView != null) accostView.onAccostLoaded(result);
                if (dynamicView != null) dynamicView.onAccostLoaded(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (inviteView != null) inviteView.attachView(error);
                if (accostView != null) accostView.attachView(error);
                if (dynamicView != null) dynamicView.attachView(error);
            }
        }, sessionId, func, nonce, toUserId, obj).execute();
    }

    /**
     * A blank recipient does nothing. Otherwise the gold coin balance is compared with the gift
     * price. For a balance of 5.0 and a price of "10", 5.0 < 10.0, so a recharge dialog opens (for
     * FragmentActivity contexts only), the invite and accost views are told, and nothing is sent.
     */
    public void accostWithGift(final Context context, final AccostInfo data, final String toUserId, final String sourceType, final String dynamicId) {
        if (StringUtils2.isNotEmpty(toUserId)) {
            // Expects gift_info and msg_info to be non-null; a null one throws here.
            final String giftId = data.getGift_info().getId();
            final String messageId = data.getMsg_info().getId();
            //当礼物价格大于用户持有的数量时，弹出充值悬浮层
            if (CommonUtils.getGoldCoinFloat() < StringUtils.parseFloat(data.getGift_info().getPrice()) * 1.0f) {
                if (context instanceof FragmentActivity) {
                    CommonUtils.showRechargeDialogWithText((FragmentActivity) context, "");
                }
                if (inviteView != null) {
                    inviteView.onInsufficientBalance(data, toUserId, dynamicId);
                }
                if (accostView != null) {
                    accostView.onInsufficientBalance(data, toUserId, dynamicId);
                }
                return;
            }

            // On the affordable path it sends the gift, records the call time locally and
            // broadcasts an event with the dynamic id and call time. It then sends the accost
            // message unless the recipient is the current user.
            sendGift(data.getMessage_tips(), context, data.getMsg_info(), data.getGift_info(), toUserId);

            // Requires start() to have created model, otherwise this throws.
            model.recordCall(System.currentTimeMillis(), dynamicId, toUserId);
            BlogEntity dataEntity = new BlogEntity();
            dataEntity.setCallTimes(System.currentTimeMillis());
            dataEntity.setId(dynamicId);
            EventMessage<BlogEntity> blogEventMessage = new EventMessage<>("EVENT_CODE_0022", dataEntity);
            EventSender.getInstance().sendEvent(blogEventMessage);
            // The gift, local record and event above happen even for one's own id; only the accost
            // message is skipped.
            if (!ApplicationBase.getUserInfo().getUserid().equals(toUserId)) {
                sendAccostMessage(toUserId, giftId, messageId, sourceType, dynamicId, data.getMsg_info());
            }
        }
    }

    public final void sendAccostMessage(String toUserId, String giftId, String messageId, String source, String dynamicId, AccostMessage data) {
        // The callback is null, so the outcome of this request reaches no view.
        new AccostTask(null, toUserId, giftId, messageId, data, source).execute();
    }

    public void sendGift(UserInfo.MessageTips messageTips, Context context, AccostMessage msgInfo, Gift gift, String toUserId) {
        // Returns without sending unless the context is an Activity, which the intent and
        // startService need, and the recipient is non-blank.
        if (!(context instanceof Activity)) {
            return;
        }

        if (!StringUtils2.isNotEmpty(toUserId)) {
            return;
        }

        // The gift service starts only when gift optimization is off; when it is on, this method
        // sends nothing.
        if (CommonUtils.useGiftOptimization() == false) {

            Activity activity = (Activity) context;
            // The blog id is fixed at 0 and the gift count at the string "1".
            Intent chatInputIntent = new Intent(activity, SendGiftIntentService.class)
                    .putExtra("gift", gift)
                    .putExtra("userId", toUserId)
                    .putExtra("mBlog_id", 0)
                    .putExtra("accost_message", msgInfo)
                    .putExtra("gift_number", "1");
            if (messageTips != null) {
                // Message tips are added, as JSON, only when the after-bean text accost status is
                // "1".
                if ("1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                    chatInputIntent.putExtra("message_tips", new GsonParser().toJson(messageTips));
                }
            }
            activity.startService(chatInputIntent);
        }
    }

    @Override
    public void sendFollow(Object observer, String userId, String commentId) {
        // An empty commentId follows the user with AddFollowTask and reports to the invite and
        // accost views. Otherwise it follows through the comment with AddFollowRequest and reports
        // to dynamicView alone.
        if (TextUtils.isEmpty(commentId)) {
            new AddFollowTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean resultModel) {
                    // The instanceof check also rejects a null result, so a failed follow triggers
                    // no view call.
                    if (resultModel instanceof AddFollowBean) {
                        AddFollowBean followResultModel = (AddFollowBean) resultModel;
                        if (inviteView != null) inviteView.onFollowSuccess(followResultModel);
                        if (accostView != null) accostView.onFollowSuccess(followResultModel);
                    }
                }
            }, observer).execute(StringUtils2.nullToEmpty(userId));
        } else {
            new AddFollowRequest(new ResultCallback7<AddComFollowBean>() {
                @Override
                public void onSuccess(AddComFollowBean result) {
                    if (dynamicView != null) dynamicView.onFollowSuccess(result);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (dynamicView != null) dynamicView.attachView(error);
                }
            }, userId, commentId).execute();
        }
    }

    @Override
    public void unfollowComment(String comment_id, String relation_id) {
        // Only dynamicView hears the unfollow result or its error.
        new DelFollowTask(new ResultCallback7<DelComFollowBean>() {
            @Override
            public void onSuccess(DelComFollowBean result) {
                if (dynamicView != null) dynamicView.onUnfollow(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (dynamicView != null) dynamicView.attachView(error);
            }
        }, comment_id, relation_id).execute();
    }

    @Override
    public void loadBanner(final String for_cid_value) {
        // for_cid_value is passed back to showBanner so the invite view can match the result to
        // the request.
        new BannerTask(for_cid_value, new ResultCallback7<DynamicBannerResult>() {
            @Override
            public void onSuccess(DynamicBannerResult result) {
                if (inviteView != null) {
                    inviteView.showBanner(for_cid_value, result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (inviteView != null) {
                    inviteView.showBannerFailed(error);
                }
            }
        }).execute();
    }

    @Override
    public void requestTopicInit(String tag_id) {
        // Init data goes to both the topic view and the summary listener; failures are dropped.
        new TopicInitTask(tag_id, new ResultCallback7<DynamicTopicInitResult>() {
            @Override
            public void onSuccess(DynamicTopicInitResult result) {
                if (topicView != null) topicView.onInitLoaded(result.data);
                if (topicSummaryView != null) topicSummaryView.onBlogPosterInit(result.data);
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).execute();
    }

    @Override
    public void loadTopicList(String tag_id, int current_page, int page_size, String timestamp) {
        new DynamicTopicListTask(tag_id, current_page, page_size, timestamp, new ResultCallback7<DynamicTopicListResult>() {
            @Override
            public void onSuccess(DynamicTopicListResult result) {
                // The server timestamp is handed to the view together with the page of posters.
                if (topicView != null) topicView.onPostersLoaded(result.data, result.timestamp);
            }

            @Override
            public void onFailure(ApiError error) {
                if (topicView != null) topicView.attachView(error);
            }
        }).execute();
    }

    @Override
    public void startChat(String sessionId, String func) {

    }

    @Override
    public AccostEntity queryAccost(String dynamicId) {
        // Looks up the stored accost for this dynamic id; start() must have run first.
        return model.findByBlogId(dynamicId);
    }



    @Override
    public List<AccostEntity> getAllAccosts() {
        return model.findDynamicList();
    }

    @Override
    public void deleteAccosts(List<AccostEntity> list) {
        // A null or empty list is skipped. Otherwise the entities are deleted in one transaction
        // through the underlying dao.
        if(ListUtils.isNotEmpty(list)){
            model.dao.deleteInTx(list);
            AppLog.debugTag("DynamicPresenter","删除成功");
        }
    }

    @Override
    public void start() {
        // Opens the accost store in the current user's database, so accost records are kept per
        // user.
        model = new AccostDao(UserSession.getInstance().getUsersDbName());
    }

    @Override
    public void detach() {
        // Cancelling first keeps a late detail response from firing. The cleared slots make later
        // callbacks skip those views.
        if (blogRequest != null && !blogRequest.isCancelled()) {
            blogRequest.cancel();
        }
        accostView = null;
        topicView = null;
        topicSummaryView = null;
        locationView = null;
        dynamicView = null;
    }


    @Override
    public void loadGalleryBlog(String onlyId, String tag, final String blogId, String from) {
        // blogId is passed back with the result so the view can tell which blog the gallery
        // belongs to.
        new GalleryBlogTask(tag, onlyId, blogId, from, new ResultCallback7<GalleryBlogBean>() {
            @Override
            public void onSuccess(GalleryBlogBean result) {
                if (dynamicView != null) {
                    dynamicView.showGalleryBlog(result, blogId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (dynamicView != null) dynamicView.showLoadFailed();
            }
        }).execute();
    }

    @Override
    public void showAccostForBlog(String sessionId, String func, String nonce, String toUserId, String sourceType, final BlogEntity blog, View view, final int adapterPosition) {
        // A weak reference keeps the pending task from holding the item view; get() may return
        // null in the callback if the view was collected.
        final WeakReference<View> viewWeakReference = new WeakReference<>(view);
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (inviteView != null)
                    inviteView.onAccostForBlogLoaded(result, blog, viewWeakReference.get(), adapterPosition);
            }

            @Override
            public void onFailure(ApiError error) {
                if (inviteView != null) inviteView.attachView(error);
            }
        }, sessionId, func, nonce, toUserId, blog, sourceType).execute();
    }

    @Override
    public void loadShortVideos(String guid, int page, String tab, String orderby, int platform, String last_timestamp, String range, boolean isRelecod) {
        // Maps the tab to source and video. "follow" gives follow_blog and follow_video, while
        // "all" gives blog_list and blog_video. An unknown tab such as "xyz" gives an empty source
        // and video "xyz". isRelecod then forces video to hot_video, whatever the tab.
        String source = "";
        String video = "blog_video";
        if ("follow".equals(tab)) {
            source = "follow_blog";
            video = "follow_video";
        } else if ("all".equals(tab)) {
            source = "blog_list";
        } else if ("blog".equals(tab)) {
            source = "blog_detail";
        } else if ("blogs".equals(tab)) {
            source = "someone_blog_list";
        } else if ("follow_hot".equals(tab)) {
            source = "recommend_blog";
            video = "follow_video";
        } else {
            video = tab;
        }
        if (isRelecod) {
            video = "hot_video";
        }
        new ShortVideoTask(new ResultCallback7<ShortVideoResult>() {

            @Override
            public void onSuccess(ShortVideoResult result) {
                if (dynamicView != null) dynamicView.showShortVideos(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (dynamicView != null) dynamicView.showLoadFailed();
            }
        }, guid, page, video, orderby, platform, last_timestamp, source, range, "1").execute();
    }

    //转换实体类
    public final BlogNoticeEntity toBlogNotice(DynamicNoticeEntity item) {
        // A null input yields null, which getLatestNotice relies on.
        if (item == null) {
            return null;
        }
        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
        blogNoticeEntity.setBlog_id(item.getDynamic_id());
        blogNoticeEntity.setId(item.getNotice_id());
        blogNoticeEntity.setContent(item.getContent());
        blogNoticeEntity.setPicture(item.getDynamic_cover());
        blogNoticeEntity.setReplyto_nickname(item.getReplyto_nickname());
        blogNoticeEntity.setReplyto_userid(item.getReplyto_userid());
        blogNoticeEntity.setUserid(item.getUserid());
        blogNoticeEntity.setType(item.getType());

        // Nickname, avatar and remark names come only from the JSON column. If the JSON fails to
        // parse, those fields stay unset and the error is printed.
        if (StringUtils2.isNotEmpty(item.getJson())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(item.getJson());
                blogNoticeEntity.setNickname(jsonObject.optString("nickname"));
                // The remark name is set only when the key exists, so a missing key keeps the
                // entity's default instead of optString's empty string.
                if (jsonObject.has("remark_name")) {
                    blogNoticeEntity.setRemark_name(jsonObject.optString("remark_name"));
                }
                if (jsonObject.has("replyto_remark_name")) {
                    blogNoticeEntity.setReplyto_remark_name(jsonObject.optString("replyto_remark_name"));
                }
                blogNoticeEntity.setAvatar(jsonObject.optString("avatar"));
                blogNoticeEntity.setAvatar_verify(jsonObject.optString("avatar_verify"));
                // The JSON userid is used only as a fallback when the column value is blank.
                if (StringUtils2.isBlank(blogNoticeEntity.getUserid()))
                    blogNoticeEntity.setUserid(jsonObject.optString("userid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The relative dateline is computed against the time of conversion, not the time of
        // display.
        blogNoticeEntity.setDateline(TimeUtils.formatRelativeTime(System.currentTimeMillis(), item.getTime()));
        blogNoticeEntity.setTime(String.valueOf(item.getTime()));
        return blogNoticeEntity;
    }

    public final List<BlogNoticeEntity> toBlogNotices(List<DynamicNoticeEntity> list) {
        // Returns null for a null or empty list, not an empty list.
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        List<BlogNoticeEntity> result = new ArrayList<>();
        for (DynamicNoticeEntity dynamicNoticeEntity : list) {
            result.add(toBlogNotice(dynamicNoticeEntity));
        }
        return result;
    }


    //获取分享文字
    public static class ShareTextLoader extends BaseAsyncTask<String, Void, String> {
        /**
         * Starts empty and changes only when the server answers with errno 0.
         */
        public String shareText = "";

        public ShareTextLoader(ResultCallback7<String> callback) {
            super(callback);
        }

        @Override
        public String doInBackground(String... params) {
            // params holds the blog id, the user id and a third value. A missing id or user
            // returns an empty string without making a request.
            if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
                return "";
            }
            // The blog id must be numeric; Long.parseLong throws otherwise.
            HttpNet.HttpResult httpResult = HttpApi.praisePhoto(Long.parseLong(params[0]), params[1], params[2]);
            if (httpResult.success && httpResult.statusCode == 200) {
                try {
                    JSONObject json = new JSONObject(httpResult.body);
                    // On a JSON parse error shareText stays empty, which the callback treats as
                    // nothing to show.
                    if ((Integer) json.get("errno") == 0) {
                        shareText = (String) json.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return shareText;
        }
    }

    @Override
    public void loadShareText(final BlogEntity blog, final int shareType) {
        // Empty text is ignored; non-empty text goes to every bound view among invite, accost and
        // dynamic.
        ShareTextLoader shareTextLoader = new ShareTextLoader(new ResultCallback7<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtil2.isEmpty(result)) {
                    return;
                }
                if (inviteView != null) {
                    inviteView.showShareText(result, blog, shareType);
                }
                if (accostView != null) accostView.showShareText(result, blog, shareType);
                if (dynamicView != null) dynamicView.showShareText(result, blog, shareType);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        // Sends the blog id as a string, the author id and the fixed value "2".
        shareTextLoader.execute(blog.getId() + "", blog.getUserid(), "2");
    }
}
