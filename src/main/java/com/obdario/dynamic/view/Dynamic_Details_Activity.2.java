package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.CheckListener;
import com.misadex.ClickHandler;
import com.misadex.ClickUtils;
import com.misadex.CloseAnnouPresenter;
import com.misadex.CommentListAdapter;
import com.misadex.CommentPresenter;
import com.misadex.EmoticonListener;
import com.misadex.ImagePreviewHelper;
import com.misadex.RefreshLoginPresenter;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import java.util.LinkedList;
import org.json.JSONObject;

/**
 * Detail page for one dynamic post. It shows the post header, the comment, praise and gift tabs,
 * and the reply input. Many public static accessors below expose its fields and private actions to
 * helper classes, which always pass the activity in.
 */
@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, CloseAnnouPresenter, RefreshLoginPresenter,
        ClickHandler.ClickCallback, ExpressPanelFragment.ExpressItemListener, EmoticonListener, EmojiFragment.InputListenerPresenter {
    public long timeMillis;
    public CheckBox anonymousCheckBox;
    public PullToRefreshListView commentListView;
    public MultiImageView mMultiImageView;
    public CommentsInfo selectedComment;
    public CommentPresenter mPresenter; // presenter
    public LinkedList<CommentsInfo> commentList; // 评论list
    public FrameLayout resultLayout;
    public PullToRefreshListView replyListView;
    public LinkedList<CommentsInfo> praiseList;
    public ImageView backImage;
    public int totalCount;
    public LinearLayout headerLoadingLayout;
    public LinkedList<CommentsInfo> giftList;
    public int giftCount;
    public View mEmptyView;
    public int praiseCount; // 留存的点赞数
    public int currentIndex;
    public TextView commentCountView;
    public String commentBlogId;
    public String currentUserId;
    public String dynamicTruth;
    public ImageView userAvatar;
    public boolean checkBoxWasChecked;
    public ImageView accostIcon;
    public TextView authorNameView;
    public String replyToNickname;
    public String replyToUserId;
    public String sayhiContent;
    public String cardShow;
    public CommentListAdapter commentAdapter = null; // 评论适配器
    public boolean headerAdded = false;
    public RensaVioSVGAImageView liveGiftView = null;
    public TextView commentCountText = null;
    public int commentCount = 0;
    public boolean firstLoad = false;
    public boolean commentsLoaded = false;
    public boolean sending = false;

    // 评论列表条目及 tab 点击回调
    public CheckListener checkListener = new CheckListener() {
        @Override
        public void onItemChanged(int position, Object data, Object extra1, Object extra2) {
            if (position == 0) {
                onItemChecked(position, data);
            }
        }

        @Override
        public void onItemChecked(int position, Object data) {
            if (position == 0) {
                // Event 0 starts a reply to the tapped comment and also carries its remark name.
                // Event 5 does the same without setting the remark name.
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null) {
                    selectedComment = mCommentsInfo;
                    // A nested reply keeps the blog id of its parent comment, so the new reply
                    // goes to the same post as the thread it sits in.
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.getParentCommentsInfo().blog_id);
                    } else {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.blog_id);
                    }
                    replyToUserId = mCommentsInfo.userid;
                    replyToNickname = mCommentsInfo.nickname;
                    setRemarkName(Dynamic_Details_Activity.this, mCommentsInfo.remark_name);
                    // The reply prefix becomes the input hint, for example "回复@Tom:" for a comment
                    // by Tom. If nickname is null, concat throws a NullPointerException.
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(replyToNickname).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    // The bottom bar may be hidden, so it is made visible before focus is
                    // requested, otherwise the input cannot be seen.
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }

                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        focusCommentInput();
                    }
                }
            } else if (position == 1) {
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                // Comments with an empty userid are ignored, because a profile page cannot be
                // opened without an id.
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.userid)) {
                    // Both branches open the same profile screen. The comparison with the
                    // logged-in user only changes the order in which the extras are added.
                    if (mCommentsInfo.userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        if (StringUtils2.hasText(mCommentsInfo.getAvatar())) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", mCommentsInfo.getAvatar());
                        }
                        intent.putExtra("userid", mCommentsInfo.userid);
                        startMyActivity(intent);
                    } else {
                        // 打开其他用户的资料
                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        intent.putExtra("userid", mCommentsInfo.userid);
                        if (StringUtils2.hasText(mCommentsInfo.getAvatar())) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", mCommentsInfo.getAvatar());
                        }

                        startMyActivity(intent);
                    }
                }
            } else if (position == 2) {
                // 点击回复的人
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                // Event 2 opens the profile of the user being replied to, not the comment author.
                // It needs replyto_userid to be non-empty.
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.replyto_userid)) {
                    Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", mCommentsInfo.replyto_userid);
                    startMyActivity(intent);
                }
            } else if (position == 3) {
                // 点击图片
                if (data != null && data instanceof Integer) {
                    int index = (int) data;
                    ImagePreviewHelper.openPreview(getUserPhotos(Dynamic_Details_Activity.this), index, 1, 0,
                            getBlogEntity(Dynamic_Details_Activity.this));
                }

            } else if (position == 4) {
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.userid)) {
                    showCommentInfo(Dynamic_Details_Activity.this, mCommentsInfo);
                }
            } else if (position == 5) {
                // 回复
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null) {
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.getParentCommentsInfo().blog_id);
                    } else {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.blog_id);
                    }
                    replyToUserId = mCommentsInfo.userid;
                    replyToNickname = mCommentsInfo.nickname;
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(replyToNickname).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }

                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        focusCommentInput();
                    }
                }
            } else if (position == 200) {
                AppLogs.debug("===200=======200=======200==");
            } else if (position == 201) {
                // 切换到 tab 0
                if (getCommentType(Dynamic_Details_Activity.this) != 0) {
                    setCommentType(Dynamic_Details_Activity.this, 0);
                    notifyResult(Dynamic_Details_Activity.this, 0, "");
                    commentAdapter.updateHeaderInfo(currentUserId, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));

                    // When replies are disabled, the position handler takes over. Otherwise the
                    // cached comment list is rebound, and the empty state is set from whether that
                    // list is empty.
                    if (!isReplyEnabled(Dynamic_Details_Activity.this)) {
                        onPositionChanged(Dynamic_Details_Activity.this, 0);
                    } else {
                        commentAdapter.setData(commentList);
                        commentAdapter.notifyDataSetChanged();
                        if (commentList != null) {
                            // The empty state is updated only when the list exists, so a null
                            // commentList leaves the previous state in place.
                            updateItemState(Dynamic_Details_Activity.this, 0, commentList.size() == 0);
                        }
                    }
                }

            } else if (position == 202) {
                // 切换到 tab 1
                if (getCommentType(Dynamic_Details_Activity.this) != 1) {
                    setCommentType(Dynamic_Details_Activity.this, 1);
                    updateCounts(Dynamic_Details_Activity.this, 0, 2);
                    commentAdapter.updateHeaderInfo(currentUserId, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));

                    // The praise tab falls back to the position handler only when there are no
                    // praises and no video is playing. In every other case the cached praise list
                    // is shown.
                    if (praiseCount == 0 && !isVideoPlaying(Dynamic_Details_Activity.this)) {
                        onPositionChanged(Dynamic_Details_Activity.this, 0);
                    } else {
                        commentAdapter.setData(praiseList);
                        commentAdapter.notifyDataSetChanged();
                        if (praiseList != null) {
                            updateItemState(Dynamic_Details_Activity.this, 1, praiseList.size() == 0);
                        }
                    }
                }

            } else if (position == 203) {
                // 切换到 tab 2
                if (getCommentType(Dynamic_Details_Activity.this) != 2) {
                    setCommentType(Dynamic_Details_Activity.this, 2);
                    updateCounts(Dynamic_Details_Activity.this, 0, 2);
                    commentAdapter.updateHeaderInfo(currentUserId, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));
                    // With zero gifts, the count handler is called. Otherwise the gift list is set
                    // as the adapter data.
                    if (giftCount == 0) {
                        onCountChanged(Dynamic_Details_Activity.this, 1);
                    } else {
                        commentAdapter.setData(giftList);
                    }
                }

            } else if (position != 204) {
                //点赞
                if (position == 205 && data instanceof CommentsInfo) {
                    CommentsInfo mCommentsInfo = (CommentsInfo) data;
                    CommentPraisesAsyncTask.CommentPraisesparams commentPraisesparams = new CommentPraisesAsyncTask.CommentPraisesparams();
                    // As with replies, a nested comment is praised under the blog id of its parent
                    // comment. The comment id, the author id and the object itself are passed so
                    // the presenter can update that item.
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        commentPraisesparams.setBlog_id(mCommentsInfo.getParentCommentsInfo().getBlog_id());
                    } else {
                        commentPraisesparams.setBlog_id(mCommentsInfo.getBlog_id());
                    }
                    commentPraisesparams.setC_id(mCommentsInfo.getId());
                    commentPraisesparams.setC_userid(mCommentsInfo.getUserid());
                    commentPraisesparams.setObj(mCommentsInfo);
                    mPresenter.praiseComment(commentPraisesparams);
                }

            } else {
                // Reached only for code 204. Rapid repeat taps are dropped so the options menu
                // does not open twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (data instanceof CommentsInfo) {
                    CommentsInfo mCommentsInfo = (CommentsInfo) data;
                    // A null userid is turned into an empty string before it is passed to the
                    // presenter.
                    mPresenter.showCommentOptions(mCommentsInfo, StringUtils2.nullToEmpty(mCommentsInfo.getUserid()), "");
                }
            }
        }
    };

    /**
     * The static getters and setters below give outside helpers access to activity state. Each
     * setter returns the value it stored, so a call can be used as an expression.
     */
    public static LinkedList getPraiseList(Dynamic_Details_Activity activity) {
        return activity.praiseList;
    }

    public static void openFragment(Dynamic_Details_Activity activity, Class fragmentClass) {
        activity.switchFragment(fragmentClass);
    }

    public static void requestInputFocus(Dynamic_Details_Activity activity) {
        activity.focusCommentInput();
    }

    public static int getGiftCount(Dynamic_Details_Activity activity) {
        return activity.giftCount;
    }

    public static String getActivityTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    /**
     * Adds a new comment to the local list right away, using the id, content, time and city of the
     * sent comment.
     */
    public static void insertComment(Dynamic_Details_Activity activity, String id, String content, String dateline, String city) {
        activity.addCommentLocally(id, content, dateline, city);
    }

    public static LinkedList getGiftList(Dynamic_Details_Activity activity) {
        return activity.giftList;
    }

    /**
     * Stores the comment that a later action, such as reply, delete or copy, will apply to.
     */
    public static CommentsInfo setSelectedComment(Dynamic_Details_Activity activity, CommentsInfo selectedComment) {
        activity.selectedComment = selectedComment;
        return selectedComment;
    }

    public static ImageView getBackImage(Dynamic_Details_Activity activity) {
        return activity.backImage;
    }

    public static LinkedList getCommentList(Dynamic_Details_Activity activity) {
        return activity.commentList;
    }

    public static View getEmptyView(Dynamic_Details_Activity activity) {
        return activity.mEmptyView;
    }

    public static TextView getCommentCountText(Dynamic_Details_Activity activity) {
        return activity.commentCountText;
    }

    public static void removeCommentItem(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.removeComment(info);
    }

    public static TextView getAuthorNameView(Dynamic_Details_Activity activity) {
        return activity.authorNameView;
    }

    public static String getCurrentUserId(Dynamic_Details_Activity activity) {
        return activity.currentUserId;
    }

    public static void refreshBlogHeader(Dynamic_Details_Activity activity) {
        activity.bindBlogHeader();
    }

    public static int getCommentCount(Dynamic_Details_Activity activity) {
        return activity.commentCount;
    }

    public static String setCurrentUserId(Dynamic_Details_Activity activity, String currentUserId) {
        activity.currentUserId = currentUserId;
        return currentUserId;
    }

    public static String getSayhiContent(Dynamic_Details_Activity activity) {
        return activity.sayhiContent;
    }

    public static int setCommentCount(Dynamic_Details_Activity activity, int commentCount) {
        activity.commentCount = commentCount;
        return commentCount;
    }

    /**
     * The value and type are passed through unchanged to the detail request.
     */
    public static void requestBlogDetail(Dynamic_Details_Activity activity, String value, int type) {
        activity.loadBlogDetail(value, type);
    }

    /**
     * Loads one page of comments. The page number is passed through unchanged.
     */
    public static void requestCommentPage(Dynamic_Details_Activity activity, String value, int page) {
        activity.loadCommentPage(value, page);
    }

    public static void refreshCommentList(Dynamic_Details_Activity activity) {
        activity.refreshComments();
    }

    public static String setDynamicTruth(Dynamic_Details_Activity activity, String dynamicTruth) {
        activity.dynamicTruth = dynamicTruth;
        return dynamicTruth;
    }

    public static void deleteCommentItem(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.deleteComment(info);
    }

    public static FrameLayout getResultLayout(Dynamic_Details_Activity activity) {
        return activity.resultLayout;
    }

    public static void sendComment(Dynamic_Details_Activity activity) {
        activity.submitComment();
    }

    /**
     * Called after a post praise succeeds. The view is the praise icon to update.
     */
    public static void handlePraiseSuccess(Dynamic_Details_Activity activity, BlogEntity entity, ImageView view) {
        activity.onPraiseSuccess(entity, view);
    }

    public static MultiImageView getMultiImageView(Dynamic_Details_Activity activity) {
        return activity.mMultiImageView;
    }

    public static CommentListAdapter getCommentAdapter(Dynamic_Details_Activity activity) {
        return activity.commentAdapter;
    }

    public static RensaVioSVGAImageView getLiveGiftView(Dynamic_Details_Activity activity) {
        return activity.liveGiftView;
    }

    public static boolean isHeaderAdded(Dynamic_Details_Activity activity) {
        return activity.headerAdded;
    }

    public static String setReplyToUserId(Dynamic_Details_Activity activity, String replyToUserId) {
        activity.replyToUserId = replyToUserId;
        return replyToUserId;
    }

    public static void setupPageLoader(Dynamic_Details_Activity activity) {
        activity.initPageLoader();
    }

    /**
     * Records whether the list header view has been added, so it is not added a second time.
     */
    public static boolean setHeaderAdded(Dynamic_Details_Activity activity, boolean headerAdded) {
        activity.headerAdded = headerAdded;
        return headerAdded;
    }

    public static String getReplyToNickname(Dynamic_Details_Activity activity) {
        return activity.replyToNickname;
    }

    public static boolean setFirstLoad(Dynamic_Details_Activity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }

    public static LinearLayout getHeaderLoadingLayout(Dynamic_Details_Activity activity) {
        return activity.headerLoadingLayout;
    }

    public static String setReplyToNickname(Dynamic_Details_Activity activity, String replyToNickname) {
        activity.replyToNickname = replyToNickname;
        return replyToNickname;
    }

    /**
     * Marks that comments have arrived. This separates loaded-but-empty from not-yet-loaded.
     */
    public static boolean setCommentsLoaded(Dynamic_Details_Activity activity, boolean commentsLoaded) {
        activity.commentsLoaded = commentsLoaded;
        return commentsLoaded;
    }

    public static int getTotalCount(Dynamic_Details_Activity activity) {
        return activity.totalCount;
    }

    public static void clearReplyState(Dynamic_Details_Activity activity) {
        activity.resetReplyState();
    }

    public static int getPraiseCount(Dynamic_Details_Activity activity) {
        return activity.praiseCount;
    }

    public static CommentPresenter getPresenter(Dynamic_Details_Activity activity) {
        return activity.mPresenter;
    }

    /**
     * The praise, comment and guard list handlers all take the raw value, the parsed JSON, and the
     * action and request types. The parsing is done in private methods of the activity.
     */
    public static void handlePraiseList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parsePraiseList(value, json, actionType, requestType);
    }

    public static void scrollCommentsToTop(Dynamic_Details_Activity activity) {
        activity.scrollToFirstComment();
    }

    public static ImageView getUserAvatar(Dynamic_Details_Activity activity) {
        return activity.userAvatar;
    }

    public static CheckBox getAnonymousCheckBox(Dynamic_Details_Activity activity) {
        return activity.anonymousCheckBox;
    }

    public static void handleCommentList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parseCommentList(value, json, actionType, requestType);
    }

    /**
     * True while a comment is being sent. Callers can check it to avoid a second submit.
     */
    public static boolean isSending(Dynamic_Details_Activity activity) {
        return activity.sending;
    }

    public static void refreshHeader(Dynamic_Details_Activity activity, int size) {
        activity.updateHeaderRefresh(size);
    }

    public static boolean isCheckBoxWasChecked(Dynamic_Details_Activity activity) {
        return activity.checkBoxWasChecked;
    }

    public static void finishLoading(Dynamic_Details_Activity activity, boolean flag) {
        activity.onLoadComplete(flag);
    }

    public static boolean setCheckBoxWasChecked(Dynamic_Details_Activity activity, boolean checkBoxWasChecked) {
        activity.checkBoxWasChecked = checkBoxWasChecked;
        return checkBoxWasChecked;
    }

    public static void handleGuardList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parseGuardList(value, json, actionType, requestType);
    }

    public static TextView getCommentCountView(Dynamic_Details_Activity activity) {
        return activity.commentCountView;
    }

    /**
     * The state is passed through unchanged to the refresh scheduler.
     */
    public static void postRefresh(Dynamic_Details_Activity activity, int state) {
        activity.scheduleRefresh(state);
    }

    public static void openCopyMenu(Dynamic_Details_Activity activity, String text) {
        activity.showCopyMenu(text);
    }

    public static PullToRefreshListView getReplyListView(Dynamic_Details_Activity activity) {
        return activity.replyListView;
    }

    public static String getCommentBlogId(Dynamic_Details_Activity activity) {
        return activity.commentBlogId;
    }

    public static PullToRefreshListView getCommentListView(Dynamic_Details_Activity activity) {
        return activity.commentListView;
    }

    public static String getCardShow(Dynamic_Details_Activity activity) {
        return activity.cardShow;
    }
}
