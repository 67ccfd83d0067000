package com.obdario.dynamic.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.source.UrlSource;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.view.BaseActivity;
import com.misadex.ActionHelper;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogDetailView;
import com.misadex.BlogPosterPresenter;
import com.misadex.CommentListAdapter;
import com.misadex.ConnectionUtils;
import com.misadex.EventBusRegister;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.KeyboardUtils;
import com.misadex.ObjectUtils;
import com.misadex.ResourceUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.UiConstants;
import com.misadex.UserSession;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 动态详情页
 */
@EventBusRegister
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2,
        ActionHelper.Callback, ExpressPanelFragment.ExpressItemListener, BlogDetailView, EmojiFragment.EmojiActionCallback {
    public long startTime;
    public FrameLayout rootLayout;
    public ImageView coverImage;
    public LinearLayout bottomBarLayout;
    public AliListPlayer listPlayer;
    public PullToRefreshListView commentListView;
    public BlogEntity blogEntity;
    public CommentsInfo selectedComment;    // 被点击的评论对象
    public BlogPosterPresenter presenter;
    public String blogId;
    public LinkedList<CommentsInfo> commentList;
    public View contentView;
    public FrameLayout videoContainer2;
    public LinearLayout actionBarLayout;
    public PullToRefreshListView replyListView;
    public LinearLayout footerLoadingLayout;
    public RelativeLayout bottomBar;
    public LinearLayout headerLoadingLayout;
    public TextView headerLoadingText;
    public int listPosition;
    public View emptyView2;
    public TextView emptyTextView;
    public int listOffset;
    public ImageView accostIcon2;
    public TextView errorTextView;
    public int listCount;
    public String localAudioPath;
    public TextView countView;
    public String userId;
    public TextView ownerActionText;
    public String coverUrl2;
    public String commentsCount;
    public String authorName;
    public String replyToNickname;
    public String replyToUserId;
    public String currentUserId;
    public String currentNickname;
    public String currentAvatar;
    public String currentAvatarVerify;
    public int commentOffset = 0;
    public boolean hasMoreData = false;
    /**
     * 列表页参数
     */
    public PinnedHeaderListView commentListView2 = null;
    public CommentListAdapter commentAdapter2 = null;
    public View emptyView = null;
    public ImageView giftIcon = null;
    public boolean footerAdded = false;//footer是否已添加
    public boolean headerAdded = false;//header是否已添加
    public boolean isNeedRefresh = false;
    public TextView commentCountText = null;
    public LinearLayout bottomBar2 = null;
    public String commentContent = "";
    public boolean scrollPending = false;
    public boolean scrolledToComments = false;
    public boolean isCommentsLoaded = false;
    public boolean isRegistered = false;

    /**
     * 显示评论列表或空提示
     * @param viewType
     * @param strMsg
     */
    public final void showStateView(int viewType, String strMsg){
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.GONE);
        }
        switch (viewType) {
            case 1:// 无数据
                if (commentListView != null) {
                    commentListView.setVisibility(View.GONE);
                }
                if (emptyTextView != null) {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                break;
            default:// 正常
                if (commentListView != null) {
                    commentListView.setVisibility(View.VISIBLE);
                }
                if (emptyTextView != null) {
                    emptyTextView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 滚动到评论位置后继续滚动一段距离
     */
    public final void scrollToCommentsIfPending() {
        // Runs at most once per scrollToComments call: the flag is cleared before scrolling, so
        // repeated callbacks do not keep adding SCROLL_OFFSET.
        if (!scrollPending) {
            return;
        }
        scrollPending = false;
        commentListView2.smoothScrollBy(UiConstants.SCROLL_OFFSET, 0);
        scrolledToComments = true;
    }

    /**
     * 评论点赞成功，刷新列表
     */
    @Override
    public void onCommentPraised(CommentPraisesBean commentPraisesBean) {
        // Only CommentsInfo payloads are updated; any other object in the bean is ignored and the
        // list is not redrawn.
        if(commentPraisesBean.getObj() instanceof CommentsInfo){
            CommentsInfo commentsBean = (CommentsInfo) commentPraisesBean.getObj();
            commentsBean.setIs_praises("1");
            // The praise count is kept as a string, so it is parsed, incremented and turned back
            // into text, e.g. "3" becomes "4".
            commentsBean.setPraises(StringUtils.parseInt(commentsBean.getPraises())+1+"");
            commentAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the list so position 1 is brought into view and marks a follow-up as pending;
     * scrollToCommentsIfPending then adds the extra offset once the first scroll has been handled.
     */
    public final void scrollToComments() {
        commentListView2.smoothScrollToPosition(1);
        scrollPending = true;
    }

    /**
     * 隐藏灯光开关
     */
    public final void hideLightSwitch() {
        accostIcon2.setVisibility(View.INVISIBLE);
        accostIcon2.setEnabled(false);
    }

    /**
     *  更新灯光开关状态
     */
    public final void updateLightSwitch() {
        // The light switch is shown and enabled only when the config value is exactly "0"; any
        // other value, including null, hides and disables it.
        if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
            accostIcon2.setVisibility(View.VISIBLE);
            accostIcon2.setEnabled(true);
        } else {
            hideLightSwitch();
        }
    }

    public final void onLoadComplete(boolean isSucess) {

        // hasMoreData is cleared on every completion, whether or not the request succeeded.
        hasMoreData = false;
        // The "last updated" label only changes after a successful load, so a failed request keeps
        // the previous time.
        if (null != commentListView && isSucess) {
            // 更新刷新时间
            String label = formatDate(System.currentTimeMillis());
            //刷新最后刷新的 时间
            commentListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
        scheduleRefresh(2);
        //在请求完成之后，刷新底部的加载框
        if (isSucess) {
            updateLoadState(1);
        } else {
            // On failure the bottom bar is hidden before the load state is switched to the error
            // state.
            if (bottomBar2 != null) {
                bottomBar2.setVisibility(View.GONE);
            }
            updateLoadState(2);
        }
    }

    /**
     * 显示列表
     * @param viewType
     */
    public final void showListState(int viewType, int errorTipID){
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
        }
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
        switch (viewType) {
            case 1:// 无数据
                if (replyListView != null) {
                    replyListView.setVisibility(View.GONE);
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.VISIBLE);
                }
                break;
            default:// 正常
                if (replyListView != null) {
                    replyListView.setVisibility(View.VISIBLE);
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 更新列表footer上的加载提示
     * <p>
     * 0：表示添加正在加载提示
     * 1：表示删除正在加载提示
     *
     * @param state
     */
    public final void updateFooterLoading(int state) {
        switch (state) {
            case 0:
                // The footer view is built lazily on the first "show" request and reused
                // afterwards, so repeated calls never create a second loading layout.
                if (footerLoadingLayout == null) {
                    footerLoadingLayout = new LinearLayout(this);
                    RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar, null);
                    footerLoadingLayout.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    footerLoadingLayout.setGravity(Gravity.CENTER);
                }

                try {
                    // footerAdded guards against adding the same footer twice. It is set to true
                    // even when the list is still null, so a later show call will not add the
                    // footer once the list exists.
                    if (!footerAdded) {
                        if (null != commentListView2 && null != footerLoadingLayout) {
                            commentListView2.addFooterView(footerLoadingLayout, null, false);
                        }
                        footerAdded = true;
                    }
                } catch (Exception e) {
                    // If addFooterView throws, the flag is reset so the next show request tries
                    // again.
                    footerAdded = false;
                    e.printStackTrace();
                }
                break;
            case 1:
                if (null != commentListView2) {
                    if (null != footerLoadingLayout) {
                        try {
                            // Removal only happens when the flag says the footer is attached; the
                            // flag is cleared only after a successful removal.
                            if (footerAdded) {
                                commentListView2.removeFooterView(footerLoadingLayout);
                                footerAdded = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When removal fails, the flag is set back to true only if exactly one
                            // footer is still counted, which assumes that footer is the loading
                            // layout.
                            if (commentListView2.getFooterViewsCount() == 1) {
                                footerAdded = true;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setPresenter(BlogPosterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 更新评论列表顶部的下拉刷新
     *
     * <p>
     * 0：表示刷新
     * 1：表示刷新完成
     *
     * @param state
     */
    public final void updateHeaderRefresh(int state) {
        switch (state) {
            case 0:

                // The header loading view is created once, with a looping frame animation started
                // right away; later show calls only reset its text and visibility.
                if (headerLoadingLayout == null) {
                    headerLoadingLayout = new LinearLayout(this);
                    RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.control_loading_annimate, null);
                    giftIcon = view.findViewById(R.id.control_loading_animate);
                    // The image matrix, animation and source are cleared so that only the
                    // animation set as the background is drawn.
                    giftIcon.setImageMatrix(null);
                    giftIcon.clearAnimation();
                    giftIcon.setImageResource(0);
                    AnimationDrawable annimation = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.refresh_animation2);
                    // setOneShot(false) makes the refresh animation loop until the header is
                    // removed instead of stopping after one pass.
                    annimation.setOneShot(false);
                    giftIcon.setBackgroundDrawable(annimation);
                    annimation.start();

                    headerLoadingText = view
                            .findViewById(R.id.control_refreshloadprocess_bar_text);
                    headerLoadingLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    headerLoadingLayout.setGravity(Gravity.CENTER);
                }
                try {
                    if (!headerAdded) {
                        if (null != headerLoadingText) {
                            headerLoadingText.setText(ResourceUtils.getString(R.string.refreshloadrefresh_head_refresh));
                        }
                        if (null != giftIcon) {
                            giftIcon.setVisibility(View.VISIBLE);
                        }
                        if (null != commentListView2) {
                            // emptyView is removed and added again after the loading layout, so
                            // the loading header always sits above it in header order.
                            commentListView2.removeHeaderView(emptyView);
                            if (null != headerLoadingLayout) {
                                commentListView2.addHeaderView(headerLoadingLayout, null, false);
                            }
                            commentListView2.addHeaderView(emptyView);
                        }
                        headerAdded = true;
                    }


                } catch (Exception e) {
                    // A failure while attaching headers leaves headerAdded false, so the next
                    // refresh request attempts the attachment again.
                    headerAdded = false;
                    e.printStackTrace();
                }
                break;
            case 1:
                if (null != commentListView2 && null != headerLoadingLayout) {
                    if (null != headerLoadingText) {
                        // The success text stays visible for 1500 ms before the delayed task
                        // removes the header.
                        headerLoadingText.setText("刷新成功");
                    }
                    messageHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (Dynamic_Details_Activity.isSendingComment(Dynamic_Details_Activity.this)) {
                                    Dynamic_Details_Activity.getCommentListView2(Dynamic_Details_Activity.this)
                                            .removeHeaderView(Dynamic_Details_Activity.getReplyLayout(Dynamic_Details_Activity.this));
                                    Dynamic_Details_Activity.setSendingComment(Dynamic_Details_Activity.this, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If removing the header throws while at least one header is still
                                // present, the flag is set back to true so a later completion can
                                // retry the removal.
                                if (Dynamic_Details_Activity.getCommentListView2(Dynamic_Details_Activity.this).getHeaderViewsCount() >= 1) {
                                    Dynamic_Details_Activity.setSendingComment(Dynamic_Details_Activity.this, true);
                                }
                            }
                        }
                    }, 1500L);
                }
                break;
        }
    }

    /**
     * 设置键盘状态监听
     */
    public final void setupKeyboardListener() {
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                // Page state is reset and the comments reloaded only when comments already exist;
                // the 250 ms delay lets the keyboard layout settle before the reload.
                if (ObjectUtils.isNotEmpty(Dynamic_Details_Activity.getCommentsList(Dynamic_Details_Activity.this))) {
                    Dynamic_Details_Activity.resetPageState(Dynamic_Details_Activity.this);
                    Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Dynamic_Details_Activity.setHasReplyTarget(Dynamic_Details_Activity.this, false);
                            Dynamic_Details_Activity.setOwnBlog(Dynamic_Details_Activity.this, true);
                            Dynamic_Details_Activity.reloadComments(Dynamic_Details_Activity.this);
                        }
                    }, 250L);
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                // Hiding the keyboard restores the header and clears both flags that were set
                // while it was shown.
                Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                Dynamic_Details_Activity.setHasReplyTarget(Dynamic_Details_Activity.this, false);
                Dynamic_Details_Activity.setOwnBlog(Dynamic_Details_Activity.this, false);
            }
        });
    }

    /**
     * 本地添加新评论
     */
    public final void addCommentLocally(String id, String remark, String dateline, String city) {
        CommentsInfo info = new CommentsInfo();
        info.id = id;
        info.setRemark(StringUtils2.nullToEmpty(remark));
        info.content = commentContent;
        info.userid = currentUserId;
        info.nickname = currentNickname;
        info.avatar = currentAvatar;
        info.avatar_verify = currentAvatarVerify;
        info.replyto_userid = replyToUserId;
        info.replyto_nickname = replyToNickname;
        info.replyto_remark_name = coverUrl2;
        info.dateline = dateline;
        info.blog_id = blogId;
        info.city = city;
        info.setType(0);

        // A reply to a nested comment is filed under its parent's reply list; otherwise it goes
        // under the clicked comment. The reply list is created on first use, and the new reply is
        // inserted at index 0 so it shows first.
        if (selectedComment != null) {
            if (selectedComment.getParentCommentsInfo() != null) {
                if (selectedComment.getParentCommentsInfo().getReplyto_list() == null)
                    selectedComment.getParentCommentsInfo().setReplyto_list(new ArrayList());
                selectedComment.getParentCommentsInfo().getReplyto_list().add(0, info);
            } else {
                if (selectedComment.getReplyto_list() == null) {
                    selectedComment.setReplyto_list(new ArrayList());
                }
                selectedComment.getReplyto_list().add(0, info);
            }

        } else {
            if (commentList != null) {
                // When the first top-level comment is added to an empty list, the empty-state view
                // is switched back to the normal list. commentOffset selects which of the two list
                // layouts is switched.
                if (commentList.size() == 0) {
                    if (commentOffset == 1) {
                        showListState(0, 4);
                    } else {
                        showStateView(0, "");
                    }
                }
                commentList.add(0, info);
            }
        }

        if (commentAdapter2 != null) {
            // The adapter total is raised by one for any new comment, reply or not, while
            // commentsCount below is taken from the top-level list size.
            commentAdapter2.setCommentTotal(commentAdapter2.getCommentTotal() + 1);
            if (commentOffset == 0) {
                commentAdapter2.setCommentList(commentList);
            }
            // This dereferences commentList without a null check, so an adapter must never exist
            // without a comment list.
            this.commentsCount = String.valueOf(commentList.size());
            commentAdapter2.updateCommentCount(commentsCount, authorName, commentOffset);
        }
        if (blogEntity != null) {
            blogEntity.setComments(commentsCount);
            // The updated comment count is broadcast with the blog entity so other screens showing
            // this blog can update.
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
        }
        if (commentOffset == 0) {
            if (commentList != null && commentList.size() > 0)
                updateListFooter(0, false);
        }
        // The reply target and draft text are cleared so the next comment starts as a top-level
        // comment with no leftover content.
        replyToNickname = "";
        replyToUserId = "";
        commentContent = "";
        commentCountText.setText(StringUtils2.nullToEmpty(commentsCount));
    }


    public final void toggleLike(int type) {
        // With no local audio path, message 0 is sent and the like state is left unchanged.
        if (StringUtils.isEmpty(localAudioPath)) {
            messageHandler.sendEmptyMessage(0);
        } else {
            if (type == 0) {
                    //点赞
                    isNeedRefresh = !isNeedRefresh;
                    messageHandler.sendMessage(messageHandler.obtainMessage(2, isNeedRefresh));
                    messageHandler.sendMessage(messageHandler.obtainMessage(3, isNeedRefresh));
            }

        }
    }

    public final void setBottomBarVisibility(int countVis) {
        countView.setVisibility(countVis);
        bottomBar.setVisibility(countVis);
    }

    public final void autoPlayVideo() {
        // isRegistered ensures the data source is set and prepared only once per player; later
        // calls either resume or do nothing.
        if (blogEntity != null && !StringUtils2.isNullOrBlank(blogEntity.getVideo_url()) && !isRegistered) {
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }

            // If the player was already prepared and playback was interrupted, it is resumed
            // instead of being prepared again.
            if (isCommentsLoaded && listPlayer != null) {
                isCommentsLoaded = false;
                listPlayer.start();
                AppLog.debugTag(TAG, "autoPlayVideo 阿里云重新播放");
            } else {

                isCommentsLoaded = false;
                // A view can have only one parent, so emptyView2 is detached from any FrameLayout
                // it is already in before being added at index 0 of the video container. Otherwise
                // addView would throw.
                ViewParent parent = emptyView2 == null ? null : emptyView2.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((ViewGroup) parent).removeView(emptyView2);
                }
                if (videoContainer2 != null && listPlayer != null) {
                    videoContainer2.setVisibility(View.VISIBLE);
                    videoContainer2.addView(emptyView2, 0);
                    ImageView coverImage1 = (ImageView) emptyView2.findViewById(R.id.video_cover);
                    coverImage1.setVisibility(View.VISIBLE);
                    List<BlogImageEntity> pictures = blogEntity.getPictures();
                    // The cover image is loaded from the first picture's share image; if there are
                    // no pictures, the cover is shown empty.
                    if (pictures != null && !pictures.isEmpty()) {
                        ImageLoaderManager.getInstance().display(this, pictures.get(0).getShare_img(), coverImage1);
                    }

                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(blogEntity.getVideo_url());
                    listPlayer.setDataSource(urlSource);
                    listPlayer.prepare();
                    isRegistered = true;
                    AppLog.debugTag(TAG, "autoPlayVideo 阿里云开始播放:" + blogEntity.getVideo_url());
                }
            }
        }
    }

    public final void updateOwnerActions(){
        // A null userId is treated as an empty string, so the owner action text is hidden only
        // when this blog belongs to the logged-in user.
        if (StringUtils2.nullToEmpty(userId).equals(UserSession.getInstance().getLoginUserId())) {
            ownerActionText.setVisibility(View.GONE);
        } else {
            ownerActionText.setVisibility(View.VISIBLE);
        }
    }

    public final void onCommentClick() {
        // Without a connection, the accost dialog is closed and the plain request is used. When
        // connected, the typed request is sent with type "1".
        if (!ConnectionUtils.isConnected()) {
            closeAccostDialog();
            presenter.requestAccost(StringUtils2.nullToEmpty(blogEntity.getUserid()), "","","blog",blogEntity);
        } else {
            presenter.requestAccostWithType(StringUtils2.nullToEmpty(blogEntity.getUserid()), "", "", "blog", "1", blogEntity);
        }
    }
}
