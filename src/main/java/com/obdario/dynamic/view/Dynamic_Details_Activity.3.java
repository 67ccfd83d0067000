package com.obdario.dynamic.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.misadex.ApiError;
import com.misadex.AccostRepository;
import com.misadex.ActivityCallback;
import com.misadex.RensaVioEmojiManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.ConfigManager2;
import com.misadex.DeviceUtils2;
import com.misadex.DetailController;
import com.misadex.ErrorToast;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.JsonUtil;
import com.misadex.KeyboardUtil;
import com.misadex.KeyboardUtils3;
import com.misadex.ListUtil2;
import com.misadex.ListenerHost;
import com.misadex.MessageSoundManager;
import com.misadex.RequestCallback;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.misadex.CommonUtils;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements
        View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2,
        ListenerHost.ActionListener,
        ExpressPanelFragment.ExpressItemListener,
        ActivityCallback,
        EmojiFragment.EmojiActionListener {

    /** 8dp 对应的像素值 */
    public static final int DP_8 = DeviceUtils2.dip2px(ApplicationBase.instance, 8.0F);
    public long timeMillis;
    public Surface playerSurface;
    public FrameLayout frameContainer;
    public ImageView giftIconView;
    public AliListPlayer listPlayer;
    public AccostAnimView accostAnimView;
    public BlogEntity blogEntity;
    /** 回复目标 comment 实体 */
    public CommentsInfo selectedComment;
    public RensaVioSVGAImageView accostClickSvga;
    public DetailController detailController;
    public String blogId;
    public View headerView;
    public AccostAnimView accostAnimView2;
    public ImageView accostIcon;
    public boolean isPraised;
    public View loadingView;
    public ImageView accostIcon2;
    public int scrollState;
    public ImageView shareIcon;
    public ImageView commentIcon;
    public boolean isFromList;
    public int viewWidth;
    public String currentUserId;
    public int viewHeight;
    public boolean isSelf;
    public int currentPosition;
    public boolean isEditing;
    public boolean isFullScreen;
    public ImageView moreIcon;
    public TextView countText;
    public String authorName;
    public String replyHint;
    /** 回复目标昵称 */
    public String replyToNickname;
    /** 回复目标 user id */
    public String replyToUserId;
    public String targetUserId;
    public String pageSource;
    /**
     * Only "1" and "2" are acted on in onAccostEvent.
     */
    public String accostType;  // "1" 第一个互动 / "2" 第二个互动
    public int tabMode = 0;
    /**
     * -1 means the page was not opened from a list row; broadcastCommentChange relies on this.
     */
    public int listPosition = -1;
    public UserPhotos userPhotos = null;
    public boolean hasMoreData = false;
    public PinnedHeaderListView pinnedListView = null;
    public View emptyView = null;
    public boolean commentsLoaded = false;
    public Boolean followState = Boolean.FALSE;
    public boolean isAccostExpired = false;
    public MessageSoundManager animHelper = null;
    public ImageView avatarImage = null;
    public LinearLayout bottomBar2 = null;
    /** 评论输入框 */
    public EditText commentInput = null;
    /** 评论文本 */
    public String commentContent = "";
    public String commentText = "";
    /** 标记：正在发送评论，防止重复发送 */
    public boolean isCommentSending = false;
    public boolean isAccostExpiredFlag = false;

    /**
     * These static accessors give other classes read and write access to the activity's fields and
     * private helpers. The setters return the value they stored.
     */
    public static boolean isAccostExpired(Dynamic_Details_Activity activity) {
        return activity.isAccostExpired;
    }

    public static AccostAnimView getAccostAnimView(Dynamic_Details_Activity activity) {
        return activity.accostAnimView;
    }

    public static boolean setAccostExpired(Dynamic_Details_Activity activity, boolean isAccostExpired) {
        activity.isAccostExpired = isAccostExpired;
        return isAccostExpired;
    }

    public static AccostAnimView getAccostAnimView2(Dynamic_Details_Activity activity) {
        return activity.accostAnimView2;
    }

    public static void doDownloadAudio(Dynamic_Details_Activity activity) {
        activity.downloadAudio();
    }

    public static BlogEntity getBlogEntity(Dynamic_Details_Activity activity) {
        return activity.blogEntity;
    }

    public static void doShowListState(Dynamic_Details_Activity activity, int first, int second) {
        activity.showListState(first, second);
    }

    public static String getBlogId(Dynamic_Details_Activity activity) {
        return activity.blogId;
    }

    public static ImageView getGiftIconView(Dynamic_Details_Activity activity) {
        return activity.giftIconView;
    }

    public static String setBlogId(Dynamic_Details_Activity activity, String blogId) {
        activity.blogId = blogId;
        return blogId;
    }

    public static void doShowStateView(Dynamic_Details_Activity activity, int state, String message) {
        activity.showStateView(state, message);
    }

    public static void doAccostUser(Dynamic_Details_Activity activity, AccostInfo info, String s1, String s2, String s3) {
        activity.accostUser(info, s1, s2, s3);
    }

    public static ImageView getAccostIcon2(Dynamic_Details_Activity activity) {
        return activity.accostIcon2;
    }

    public static String getTagName(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    public static ImageView getShareIcon(Dynamic_Details_Activity activity) {
        return activity.shareIcon;
    }

    public static int setCurrentPosition(Dynamic_Details_Activity activity, int position) {
        activity.currentPosition = position;
        return position;
    }

    public static String getCurrentUserId(Dynamic_Details_Activity activity) {
        return activity.currentUserId;
    }

    public static boolean setEditing(Dynamic_Details_Activity activity, boolean isEditing) {
        activity.isEditing = isEditing;
        return isEditing;
    }

    public static String setCurrentUserId(Dynamic_Details_Activity activity, String currentUserId) {
        activity.currentUserId = currentUserId;
        return currentUserId;
    }

    public static PinnedHeaderListView getPinnedListView(Dynamic_Details_Activity activity) {
        return activity.pinnedListView;
    }

    public static void doToggleLike(Dynamic_Details_Activity activity, int i1) {
        activity.toggleLike(i1);
    }

    public static int getTabMode(Dynamic_Details_Activity activity) {
        return activity.tabMode;
    }

    public static ImageView getAvatarImage(Dynamic_Details_Activity activity) {
        return activity.avatarImage;
    }

    public static int setTabMode(Dynamic_Details_Activity activity, int tabMode) {
        activity.tabMode = tabMode;
        return tabMode;
    }

    public static void doPraiseBlog(Dynamic_Details_Activity activity, BlogEntity entity, ImageView view) {
        activity.praiseBlog(entity, view);
    }

    public static boolean isFullScreen(Dynamic_Details_Activity activity) {
        return activity.isFullScreen;
    }

    public static void doCommentClick(Dynamic_Details_Activity activity) {
        activity.onCommentClick();
    }

    public static boolean isFromList(Dynamic_Details_Activity activity) {
        return activity.isFromList;
    }

    public static RensaVioSVGAImageView getAccostClickSvga(Dynamic_Details_Activity activity) {
        return activity.accostClickSvga;
    }

    public static boolean isSelf(Dynamic_Details_Activity activity) {
        return activity.isSelf;
    }

    public static void doHideLightSwitch(Dynamic_Details_Activity activity) {
        activity.hideLightSwitch();
    }

    public static Surface getPlayerSurface(Dynamic_Details_Activity activity) {
        return activity.playerSurface;
    }

    public static boolean hasMoreData(Dynamic_Details_Activity activity) {
        return activity.hasMoreData;
    }

    public static String getLogTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    public static Surface setPlayerSurface(Dynamic_Details_Activity activity, Surface playerSurface) {
        activity.playerSurface = playerSurface;
        return playerSurface;
    }

    public static boolean setHasMoreData(Dynamic_Details_Activity activity, boolean hasMoreData) {
        activity.hasMoreData = hasMoreData;
        return hasMoreData;
    }

    public static boolean setAccostExpiredFlag(Dynamic_Details_Activity activity, boolean isAccostExpiredFlag) {
        activity.isAccostExpiredFlag = isAccostExpiredFlag;
        return isAccostExpiredFlag;
    }

    public static AliListPlayer getListPlayer(Dynamic_Details_Activity activity) {
        return activity.listPlayer;
    }

    public static boolean setPraised(Dynamic_Details_Activity activity, boolean isPraised) {
        activity.isPraised = isPraised;
        return isPraised;
    }

    public static ImageView getCommentIcon(Dynamic_Details_Activity activity) {
        return activity.commentIcon;
    }

    public static View getLoadingView(Dynamic_Details_Activity activity) {
        return activity.loadingView;
    }

    public static void doUpdateFooterLoading(Dynamic_Details_Activity activity, int i1) {
        activity.updateFooterLoading(i1);
    }

    public static void doUpdateLightSwitch(Dynamic_Details_Activity activity) {
        activity.updateLightSwitch();
    }

    public static String setAuthorName(Dynamic_Details_Activity activity, String authorName) {
        activity.authorName = authorName;
        return authorName;
    }

    public static View getEmptyView(Dynamic_Details_Activity activity) {
        return activity.emptyView;
    }

    public static void doSaveFile(Dynamic_Details_Activity activity, String s1) {
        activity.saveFile(s1);
    }

    public static String getCommentText(Dynamic_Details_Activity activity) {
        return activity.commentText;
    }

    public static void doLoadWatchlist(Dynamic_Details_Activity activity, int page) {
        activity.loadWatchlist(page);
    }

    public static DetailController getDetailController(Dynamic_Details_Activity activity) {
        return activity.detailController;
    }

    public static String setCommentText(Dynamic_Details_Activity activity, String commentText) {
        activity.commentText = commentText;
        return commentText;
    }

    public static void doLoadComments(Dynamic_Details_Activity activity, int page) {
        activity.loadComments(page);
    }

    public static Boolean getFollowState(Dynamic_Details_Activity activity) {
        return activity.followState;
    }

    public static LinearLayout getBottomBar2(Dynamic_Details_Activity activity) {
        return activity.bottomBar2;
    }

    public static void doScrollToTopIfPending(Dynamic_Details_Activity activity) {
        activity.scrollToTopIfPending();
    }

    public static Boolean setFollowState(Dynamic_Details_Activity activity, Boolean followState) {
        activity.followState = followState;
        return followState;
    }

    public static UserPhotos getUserPhotos(Dynamic_Details_Activity activity) {
        return activity.userPhotos;
    }

    public static int setViewWidth(Dynamic_Details_Activity activity, int width) {
        activity.viewWidth = width;
        return width;
    }

    public static TextView getCountText(Dynamic_Details_Activity activity) {
        return activity.countText;
    }

    public static void doShowCommentMenu(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.showCommentMenu(info);
    }

    public static int setViewHeight(Dynamic_Details_Activity activity, int height) {
        activity.viewHeight = height;
        return height;
    }

    public static void doApplyBlogDetail(Dynamic_Details_Activity activity, String s1, JSONObject object, int i1) {
        activity.applyBlogDetail(s1, object, i1);
    }

    public static String getReplyHint(Dynamic_Details_Activity activity) {
        return activity.replyHint;
    }

    public static EditText getCommentInput(Dynamic_Details_Activity activity) {
        return activity.commentInput;
    }

    public static boolean setCommentSending(Dynamic_Details_Activity activity, boolean isCommentSending) {
        activity.isCommentSending = isCommentSending;
        return isCommentSending;
    }

    public static void doUpdateListFooter(Dynamic_Details_Activity activity, int i1, boolean z1) {
        activity.updateListFooter(i1, z1);
    }

    public static FrameLayout getFrameContainer(Dynamic_Details_Activity activity) {
        return activity.frameContainer;
    }

    public static boolean isCommentsLoaded(Dynamic_Details_Activity activity) {
        return activity.commentsLoaded;
    }

    /**
     * The speaker is enabled unless a headset is plugged in. After playback starts, it is turned
     * back on unconditionally, so the headset routing lasts only for the playFile call itself.
     */
    public void playTts(String beanPath) {
        if (!ConfigManager2.getInstance().isHeadsetPlugged()) {
            setSpeakOn(true);
        } else {
            setSpeakOn(false);
        }
        animHelper.playFile(beanPath);
        setSpeakOn(true);
        this.checkSHowPlayToast();
    }

    /**
     * Disables further paging, then after 1200 ms resets the footer, refreshes the count and calls
     * w() on the list for the current tab. The delay value is stored in the static
     * PullToRefreshListView.c, which is shared across all instances.
     */
    public final void scheduleRefresh(int delay) {
        hasMoreData = false;
        PullToRefreshListView.c = delay;
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFooterLoading(1);
                showCommentCount(Dynamic_Details_Activity.this, 1);
                // tabMode 1 selects the reply list and any other value selects the comment list.
                // Each list may still be null when the runnable fires, so both are checked.
                if (tabMode == 1) {
                    if (getReplyListView(Dynamic_Details_Activity.this) != null) {
                        getReplyListView(Dynamic_Details_Activity.this).w();
                    }
                } else {
                    if (getCommentListView(Dynamic_Details_Activity.this) != null) {
                        getCommentListView(Dynamic_Details_Activity.this).w();
                    }
                }
            }
        }, 1200);
    }

    @Override
    public void onEmojiAction(boolean isBackspace, RensaVioEmojiData emoji) {
        if (isBackspace) {
            KeyboardUtils3.sendBackspace(commentInput);
            return;
        }
        if (emoji == null) return;
        // 插入表情文本
        commentInput.getText().insert(commentInput.getSelectionStart(), StringUtils.formatText(emoji.getFormatContent()));
    }

    /**
     * Event 999 stops the click SVGA if it is in the state reported by k(), then always opens the
     * common dialog. Event 1001 with a non-empty body opens CommonDialogActivity. 9000 marks the
     * accost as done. Any other event, including a 1001 without a body, goes to handleErrorAction.
     */
    @Override
    public void onAccostEvent(ApiError accostEventListener) {
        if (accostEventListener.getEventType() == 999) {
            if (accostEventListener.getPayload() instanceof AccostInfoBean) {
                if (accostClickSvga.k()) {
                    accostClickSvga.x();
                    accostClickSvga.h();
                }
            }
            CommonUtils.startCommonDialog(this);
            return;
        }
        if (accostEventListener.getPayload() instanceof AccostInfoBean) {
            AccostInfoBean bean = (AccostInfoBean) accostEventListener.getPayload();
            if (accostEventListener.getEventType() == 1001) {
                if (null != bean && bean.getBody() != null && StringUtils2.isNotEmpty(bean.getBody())) {
                    // The application context is used to start the activity, so
                    // FLAG_ACTIVITY_NEW_TASK is required. Without it, startActivity from a
                    // non-activity context throws.
                    Intent intent = new Intent(ApplicationBase.instance, CommonDialogActivity.class);
                    intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                    intent.putExtra("KEY_COMMONDIALOG_RESBODY", bean.getBody());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationBase.instance.startActivity(intent);
                    return;
                }
            }
        }
        if (9000 == accostEventListener.getEventType()) {
            accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            // accostType selects which of the two accost animations gets the finished state. Any
            // other value only changes the icon.
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(false);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(false);
            }
        } else {
            handleErrorAction(accostEventListener);
        }
    }

    /**
     * The broadcast is sent only when the page was opened from a list position (listPosition >
     * -1). It lets the list update the counts and praise state of that row; with the default -1
     * nothing is sent.
     */
    public final void broadcastCommentChange(String coms, String praises, boolean isPraised) {
        if (listPosition > -1) {
            Intent intent = new Intent(BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION);
            intent.putExtra("event_tag", 102);
            intent.putExtra("position", listPosition);
            intent.putExtra("coms", coms);
            intent.putExtra("praises", praises);
            intent.putExtra("is_praised", isPraised);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    /**
     * Sends the text in commentInput as a comment on blogId, or as a reply when replyToNickname
     * and selectedComment are set. isCommentSending is the only guard against double posting, so
     * every early return after it is set must clear it again.
     */
    public final void submitComment() {
        String formatted = commentInput.getText().toString();
        // An empty input or a request already in flight ends the call here. Neither case changes
        // any state.
        if (!StringUtils.isNotEmpty(formatted) || isCommentSending) return;

        // Emoji characters are turned into emoji tags before the reply prefix is compared or
        // removed. The prefix checks below therefore run on the converted text.
        formatted = RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(formatted);
        isCommentSending = true;
        String formattedReplyHint = null;
        String formattedReplyHint2 = null;
        if (StringUtils.isNotEmpty(replyToNickname)) {
            formattedReplyHint = "@"+ replyToNickname + ":";
            formattedReplyHint2 = "@"+ replyToNickname;
        }
        // If the input is nothing but the reply prefix, either "@name:" or "@name", it counts as
        // empty. For example, with replyToNickname "Tom" the input "@Tom:" is rejected and the
        // flag is reset.
        if ((!StringUtils.isEmpty(formattedReplyHint) && formattedReplyHint.equals(formatted))
                || (!StringUtils.isEmpty(formattedReplyHint2) && formattedReplyHint2.equals(formatted))) {
            ErrorToast.show("请填写评论内容");
            isCommentSending = false;
            return;
        }
        // The "@name:" form is checked first. If "@name" were removed first, a stray ":" would be
        // left behind. replace removes every occurrence, not only the leading one. For example,
        // "@Tom:hi @Tom:" becomes "hi ".
        if (StringUtils.isNotEmpty(replyToNickname) && formatted.indexOf("@" + replyToNickname + ":") > -1) {
            commentContent = formatted.replace("@" + replyToNickname + ":", "");
        } else if (StringUtils.isNotEmpty(replyToNickname) && formatted.indexOf("@" + replyToNickname) > -1) {
            commentContent = formatted.replace("@" + replyToNickname, "");
        } else {
            commentContent = formatted;
        }
        // A reply whose text was only the prefix plus the removed parts ends up empty here, so it
        // is rejected the same way as blank input.
        if (StringUtils.isEmpty(commentContent)) {
            ErrorToast.show("请填写评论内容");
            isCommentSending = false;
            return;
        }
        RequestParams rp = new RequestParams("https://blognew." + HttpApi.getBaseDomain() + "/comment_publish.php");
        HttpClient.configureXutilsParams(rp);
        rp.addBodyParameter("blog_id", blogId);
        rp.addBodyParameter("content", commentContent);
        rp.addBodyParameter("replyto_userid", replyToUserId);

        // With no selectedComment, no c_id is sent and the post is a top-level comment on the
        // blog. With one, c_id is always the id of the first-level comment, even when the reply
        // targets a second-level comment.
        if (selectedComment != null) {
            //根据parentCommentsInfo的值来判空 如果为null  说明选择的就是一级评论  该字段为一级评论的id
            //二级评论存在 说明选择的是二级评论
            if(selectedComment.getParentCommentsInfo()!=null){
                rp.addBodyParameter("c_id", selectedComment.getParentCommentsInfo().getId());
            }else {
                rp.addBodyParameter("c_id", selectedComment.getId());
            }
        }
        // The request runs on xUtils; these callbacks are expected on the main thread. onFinished
        // clears isCommentSending on every outcome, so later sends are not blocked after an error.
        x.http().post(rp, new RequestCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                isCommentSending = false;
            }

            @Override
            public void onError(Throwable error, boolean isCallbackError) {
                HttpClient.getXutilsErrorCode(error);
                ErrorToast.show("发送失败(1)");
            }

            @Override
            public void onFinished() {
                isCommentSending = false;
            }

            @Override
            public void onSuccess2(String jsonStr) {
                // The flag is cleared here as well, before the body is parsed, so the input is
                // unlocked even if handling the response throws.
                isCommentSending = false;
                if (StringUtils.isNotEmpty(jsonStr)) {
                    JSONObject json = JsonUtil.parseJsonObject(jsonStr, false);
                    // A missing or unparseable errno reads as -1. That skips both the success and
                    // the bind-mobile paths and shows the server "content" text if there is any.
                    int errno = JsonUtil.optInt(json, "errno", -1);
                    String content = JsonUtil.optString(json, "content");
                    if (errno == 0) {
                        // A successful post always switches back to the comment tab (tabMode 0),
                        // whichever tab was active before.
                        tabMode = 0;
                        // When comments are already shown, the new comment is built from the
                        // response fields and inserted locally. Otherwise the whole comment list
                        // is reloaded from page 0.
                        if (commentsLoaded && ListUtil2.isNotEmpty(getCommentsList(Dynamic_Details_Activity.this))) {
                            String commentId = JsonUtil.optString(json, "comment_id");
                            // "remark" may be absent from the response, so an empty string is used
                            // instead of relying on optString's default.
                            String remark = json.has("remark") ? JsonUtil.optString(json, "remark") : "";
                            String dateline = JsonUtil.optString(json, "dateline");
                            String city = JsonUtil.optString(json, "city");
                            setBlogInfo(Dynamic_Details_Activity.this, commentId, remark, dateline, city);
                            showStateView(0, "");
                            CommonUtils.sendBlogIfNeeded(Dynamic_Details_Activity.this, json, blogEntity, "2");
                            getAnonymousCheckBox(Dynamic_Details_Activity.this).setChecked(false);
                        } else {
                            loadComments(0);
                        }
                        //重置评论状态
                        if(commentInput!=null){
                            commentInput.setHint("写评论");
                            commentInput.setText("");
                        }

                        // The keyboard is shown again after a 100 ms delay so that clearing the
                        // text and hint has been applied first. commentInput is dereferenced here
                        // without the null check used just above.
                        commentInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(Dynamic_Details_Activity.this, commentInput);
                            }
                        }, 100);
                    } else if (errno == 409) {
                        CommonUtils.showBindMobileDialog(Dynamic_Details_Activity.this);
                    } else if (StringUtils.isNotEmpty(content)) {
                        ToastUtil2.showDefault(content);
                    }
                }
            }
        });
    }

    /**
     * The gift always goes out as a single item ("gift_number" "1") with blog id 0. A null
     * userInfo sends nothing.
     */
    public void sendGift(AccostMessage msg, Gift item, UserInfo userInfo) {
        if (userInfo != null) {
            startService(new Intent(this, SendGiftIntentService.class)
                    .putExtra("gift", item)
                    .putExtra("userId", userInfo.getUserid())
                    .putExtra("mBlog_id", 0)
                    .putExtra("accost_message", msg)
                    .putExtra("gift_number", "1"));
        }
    }
  /**
   * Sends the accost gift only if the user's gold coins cover the gift price; otherwise the
   * recharge dialog is shown. A null user or an empty user id returns without any action.
   */
  public void checkAndSendGift(AccostInfo mAccostInfo, UserInfo userInfo) {
        if(userInfo==null||TextUtils.isEmpty(userInfo.getUserid()))return;
      String giftId = mAccostInfo.getGift_info().getId();
      String uId = mAccostInfo.getMsg_info().getId();
      // The price string is parsed as a float. For example, price "9.9" with 10.0 coins passes,
      // while 9.8 coins opens the recharge dialog.
      if (CommonUtils.getGoldCoinFloat() < StringUtils.parseFloat(mAccostInfo.getGift_info().getPrice()) * 1.0F) {
          CommonUtils.showRechargeDialogWithText(this,"");
      } else {
        sendGift(mAccostInfo.getMsg_info(), mAccostInfo.getGift_info(), userInfo);
        // The gift service has already been started at this point. The accost message is skipped
        // only when the target is the logged-in user.
        if (ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) return;
        onAccostMessage(userInfo, giftId, uId, mAccostInfo.getMsg_info());
      }

   }
}
