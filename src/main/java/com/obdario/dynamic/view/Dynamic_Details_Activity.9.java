package com.obdario.dynamic.view;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ActivityHelper;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogHolder;
import com.misadex.BlogListener;
import com.misadex.BlogPosterPresenter;
import com.misadex.CommonUtils;
import com.misadex.DynamicPresenter;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.RemarkChangeEvent;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情
 */
@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity
        implements View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2,
        ActivityHelper.Callback, ExpressPanelFragment.ExpressItemListener, BlogListener, EmojiFragment.EmojiActionListener {

    public long blogId;
    public TextureView textureView;
    public View commentFooterView;
    public ImageView coverImage;
    public RelativeLayout headerLayout;
    public SeekBar progressSeekBar;
    public TextView durationText;
    public AliListPlayer listPlayer;
    public AccostAnimView accostAnimView;
    public PullToRefreshListView commentListView;
    public MultiImageView multiImageView;
    public BlogEntity blogEntity;
    public DetailBroadcastReceiver generalReBroadcastReceiver;
    public NewPeopleConfBean newPeopleConf;
    public RensaVioSVGAImageView accostClickSvga;
    public ActivityHelper helper;
    public BlogPosterPresenter presenter;
    public String blogId2;
    public LinkedList<CommentsInfo> commentList;
    public View contentView;
    public FrameLayout videoContainer2;
    public RelativeLayout genderLayout;
    public TextView likeCountText;
    public AccostAnimView accostAnimView2;
    public PullToRefreshListView replyListView;
    public LinkedList<CommentsInfo> praiseList;
    public ImageView accostIcon;
    public RelativeLayout bottomBar;
    public TextView userDesc;
    public int scrollPosition;
    public ImageView giftIconView;
    public int scrollOffset;
    public ImageView shareIcon;
    public ImageView accostIcon2;
    public boolean commentListEmpty;
    public int currentTab;
    public ImageView avatarIcon;
    public RelativeLayout llUserSign;
    public TextView followText;
    public ImageView vipIcon;
    public TextView dynamicDes;
    public ImageView avatarVerifyIcon;
    public TextView datelineText;
    public ImageView closeIcon;
    public TextView userName;
    public String userId;
    public boolean isAttached;
    public ImageView commentIcon;
    public TextView countView;
    public TextView ageText;
    public ImageView focusIcon;
    public ImageView backImage;
    public ImageView signLabelIcon;
    public TextView cityText;
    public TextView tvUserSignContent;
    public TextView signTimeText;
    public String blogUserId;
    public boolean isTagShown;
    public String accostType;
    public int commentOffset = 0;
    public boolean isLoading = false;
    public boolean hasMoreData = false;
    public org.xutils.common.Callback.Cancelable blogRequest = null;
    public org.xutils.common.Callback.Cancelable commentRequest = null;
    public View emptyView = null;
    public Boolean isMyFollow = Boolean.FALSE;
    public boolean isNeedRefresh = false;
    public RelativeLayout layoutBlogSendGift = null;
    public ImageView avatarImage = null;
    public RensaVioSVGAImageView liveGiftView = null;
    public RelativeLayout inputLayout = null;
    public RelativeLayout commentLayout = null;
    public TextView commentCountText = null;
    public TextView ageText2 = null;
    public TextView shareCountText = null;
    public boolean isAutoScroll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail_lp);
        newPeopleConf = CommonUtils.getNewPeopleConf();
        StatisticsUtil.onEvent(StatisticsUtil.dongtaixiangqing);
        new DynamicPresenter(this);
        presenter.start();
        initData2();
        helper = new ActivityHelper(this);
        helper.setCallback(this);
        initView();
        bindBlogData2();
        // The detail request with blogId2 and mode 1 runs only when auto scroll is enabled, which
        // is the default.
        if (isAutoScroll) {
            loadBlogDetail(blogId2, 1);
        }
        initData();
        registerActionReceiver();
        setupKeyboardListener();
        focusCommentInput();
        // The video player is created only for a blog with a non-blank video url and only once;
        // later calls find listPlayer set and skip this.
        if (blogEntity != null && !StringUtils2.isNullOrBlank(blogEntity.getVideo_url())) {
            if (listPlayer == null) {
                initVideoPlayer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the field is cleared, so it is never unregistered
        // twice here.
        if (generalReBroadcastReceiver != null) {
            unregisterReceiver(generalReBroadcastReceiver);
        }
        releasePlayer();
        generalReBroadcastReceiver = null;
        // Each pending request is cancelled at most once; blogRequest is then dropped.
        if (blogRequest != null && !blogRequest.isCancelled()) {
            blogRequest.cancel();
        }
        if (commentRequest != null && !commentRequest.isCancelled()) {
            commentRequest.cancel();
        }
        blogRequest = null;
        // The lists are emptied and dropped along with their list views, and the paging state is
        // reset.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        commentListView = null;
        if (praiseList != null) {
            praiseList.clear();
            praiseList = null;
        }
        replyListView = null;
        commentOffset = 0;
        hasMoreData = true;
        isAttached = false;
        commentListEmpty = false;
        System.gc();
        AppLogs.logError("===日常详情onDestroy=====");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press finishes the activity. Auto-repeat events from a held key
                // go on to the default handling.
                if (event.getRepeatCount() == 0) {
                    finish();
                    return false;
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        switch (msg.getKey()) {
            case "EVENT_CODE_0016":
                if (msg.getValue() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) msg.getValue();
                    // Follow changes for any other user are ignored. With no blog user id yet,
                    // every change is applied.
                    if (blogUserId != null && !blogUserId.equals(focusStatusData.getUserId()))
                        return;
                    // This assignment stores the followed flag and also picks the branch. Once
                    // followed, the follow button is hidden; once unfollowed, the owner actions
                    // are rebuilt.
                    if (isMyFollow = focusStatusData.isFollowed()) {
                        countView.setVisibility(View.GONE);
                    } else {
                        updateOwnerActions();
                    }
                }
                break;
            case "EVENT_CODE_0022":
                // Only the accost call time is taken from the incoming blog; the rest of the local
                // blog is left as it is.
                BlogEntity blogTmp = (BlogEntity) msg.getValue();
                if (blogEntity != null && blogTmp != null) {
                    blogEntity.setCallTimes(blogTmp.getCallTimes());
                }
                break;
            case "EVENT_CODE_0028"://修改备注事件
                if (!(msg.getValue() instanceof RemarkChangeEvent)) {
                    break;
                }
                RemarkChangeEvent event = (RemarkChangeEvent) msg.getValue();
                // Only a remark change for this page's user updates the shown name, and only once
                // the blog is loaded.
                if (StringUtils2.isNotEmpty(event.getUserId()) && event.getUserId().equals(userId)) {
                    if (null != blogEntity) {
                        blogEntity.setRemark_name(event.getRemarkName());
                        userName.setText(blogEntity.getRemarkAndNickname());
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses while the page is hidden and resumes in onResume; isTagShown follows the
        // same visible state.
        pauseVideo();
        isTagShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoPlayVideo();
        isTagShown = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A pending list update is posted only when a position, the flag and a blog are all
        // present. It runs 100 ms later, on the handler of the thread calling onStop.
        if (BlogHolder.INSTANCE.hasPosition()) {
            if (BlogHolder.INSTANCE.getFlag()) {
                if (BlogHolder.INSTANCE.getBlog() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCommentPresenter(Dynamic_Details_Activity.this).updateBlog(BlogHolder.INSTANCE.getBlog(), BlogHolder.INSTANCE.getPosition());
                        }
                    }, 100L);
                }
            }
        }
        // The holder is reset on every stop, whether or not an update was posted.
        BlogHolder.INSTANCE.reset();
    }

    /**
     * 初始化TabLayout
     */
    public final void initTabLayout() {
        // The tab layout is inflated with no parent, so it is not attached to any view here; only
        // its two tabs get listeners.
        LinearLayout mTabLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dynamic_control_tab, null);
        durationText = (TextView) mTabLayout.findViewById(R.id.dynamic_detail_tab1);
        likeCountText = (TextView) mTabLayout.findViewById(R.id.dynamic_detail_tab2);
        durationText.setOnClickListener(clickListener);
        likeCountText.setOnClickListener(clickListener);
    }

    /**
     * 初始化日常Item
     */
    public final void initBlogItemView() {
        LayoutInflater inflater = LayoutInflater.from(this);

        commentFooterView = inflater.inflate(R.layout.layout_listview_footview_text_com, null);
        contentView = inflater.inflate(R.layout.layout_listview_footview_text_praise, null);
        emptyView = inflater.inflate(R.layout.layout_dynamic_myblog_item, null);
        // Tapping the blog item clears a checked box and starts a refresh; with no box, or an
        // unchecked one, the tap does nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getCheckBox(Dynamic_Details_Activity.this)
                        && getCheckBox(Dynamic_Details_Activity.this).isChecked()) {
                    setRefreshing(Dynamic_Details_Activity.this, true);
                    getCheckBox(Dynamic_Details_Activity.this).setChecked(false);
                }
            }
        });

        bottomBar = (RelativeLayout) emptyView.findViewById(R.id.rl_dynamic_des);
        userDesc = (TextView) emptyView.findViewById(R.id.tv_user_desc);
        vipIcon = (ImageView) emptyView.findViewById(R.id.iv_vip);
        closeIcon = (ImageView) emptyView.findViewById(R.id.iv_newer);
        videoContainer2 = (FrameLayout) emptyView.findViewById(R.id.fl_video);
        backImage = (ImageView) emptyView.findViewById(R.id.iv_video_dynamic_cover);

        closeIcon.setVisibility(View.GONE);
        avatarVerifyIcon = (ImageView) emptyView.findViewById(R.id.iv_real_name);
        avatarVerifyIcon.setVisibility(View.GONE);
        commentIcon = (ImageView) emptyView.findViewById(R.id.iv_true_name);
        commentIcon.setVisibility(View.GONE);
        emptyView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        emptyView.findViewById(R.id.iv_bottom_line).setVisibility(View.GONE);

        accostIcon = (ImageView) emptyView.findViewById(R.id.iv_message);
        accostAnimView = (AccostAnimView) emptyView.findViewById(R.id.accostAnimView);
        accostAnimView.setAccost_type("blog");
        accostAnimView.setUserId(userId);
        accostAnimView.setAccosted(false);
        accostAnimView2 = (AccostAnimView) emptyView.findViewById(R.id.accostAnimView_type2);
        accostAnimView2.setAccost_type("blog");
        accostAnimView2.setUserId(userId);
        accostAnimView2.setAccosted(false);
        accostAnimView.setVisibility(View.GONE);
        accostAnimView2.setVisibility(View.GONE);
        accostIcon.setImageResource(R.drawable.accosted_icon_00039);
        accostIcon.setOnClickListener(this);
        // accostType picks which of the two accost views is live: "1" uses the first, "2" the
        // second, and any other value wires neither, leaving only the plain accost icon.
        if ("1".equals(accostType)) {
            accostAnimView.setOnAccostClickListener(accostClickListener);
        } else if ("2".equals(accostType)) {
            accostAnimView2.setOnAccostClickListener(accostClickListener);
        }
        multiImageView = (MultiImageView) emptyView.findViewById(R.id.dynamic_multiImagView);
        dynamicDes = (TextView) emptyView.findViewById(R.id.tv_dynamic_des);
        focusIcon = (ImageView) emptyView.findViewById(R.id.iv_visitor);
        // A long press on the text opens it in full; returning true consumes the press so no
        // normal click follows.
        dynamicDes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                showBlogTitle(activity, getDynamicDes(activity).getText().toString());
                return true;
            }
        });
        coverImage = (ImageView) emptyView.findViewById(R.id.iv_dynamic_vidoe);
        headerLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_user_signsound);
        headerLayout.setOnClickListener(clickListener);
        giftIconView = (ImageView) emptyView.findViewById(R.id.iv_user_signsound);
        shareIcon = (ImageView) emptyView.findViewById(R.id.iv_user_signsound_anim);
        followText = (TextView) emptyView.findViewById(R.id.tv_soundTime);
        datelineText = (TextView) emptyView.findViewById(R.id.tv_publictime);
        ageText = (TextView) emptyView.findViewById(R.id.tv_user_age);

        genderLayout = (RelativeLayout) emptyView.findViewById(R.id.ll_user_sex);
        userName = (TextView) emptyView.findViewById(R.id.user_name);
        countView = (TextView) emptyView.findViewById(R.id.tv_focus);
        countView.setOnClickListener(this);

        accostIcon2 = (ImageView) emptyView.findViewById(R.id.iv_accost);
        accostIcon2.setOnClickListener(this);

        hideLightSwitch();

        accostClickSvga = (RensaVioSVGAImageView) emptyView.findViewById(R.id.svga_accost_click);
        accostClickSvga.setLoops(1);
        accostClickSvga.setVisibility(View.GONE);

        userName.setOnClickListener(clickListener);

        emptyView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
        cityText = (TextView) emptyView.findViewById(R.id.tv_delete);
        // On the viewer's own blog the delete entry is shown and accosting is hidden. The animated
        // view is made INVISIBLE rather than GONE so it keeps its layout space.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(userId)) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setOnClickListener(this);
            accostIcon.setVisibility(View.GONE);
            if ("1".equals(accostType)) {
                accostAnimView.setVisibility(View.INVISIBLE);
            } else if ("2".equals(accostType)) {
                accostAnimView2.setVisibility(View.INVISIBLE);
            }
        } else {
            cityText.setVisibility(View.GONE);
        }
        layoutBlogSendGift = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_send_gift);
        avatarImage = (ImageView) emptyView.findViewById(R.id.tv_blog_love);
        liveGiftView = (RensaVioSVGAImageView) emptyView.findViewById(R.id.tv_blog_love_svga);
        inputLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_share);
        commentLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_comment);
        commentCountText = (TextView) emptyView.findViewById(R.id.tv_comments);
        shareCountText = (TextView) emptyView.findViewById(R.id.tv_shares);
        ageText2 = (TextView) emptyView.findViewById(R.id.tv_blog_gift);

        layoutBlogSendGift.setOnClickListener(clickListener);
        inputLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);

        avatarIcon = (ImageView) emptyView.findViewById(R.id.iv_icon_image);
        avatarIcon.setOnClickListener(clickListener);
        // This view is looked up in the activity layout, not in the blog item view like the fields
        // around it.
        progressSeekBar = (SeekBar) findViewById(R.id.play_voice_recorder_pbar);

        llUserSign = (RelativeLayout) emptyView.findViewById(R.id.rl_sign);
        signLabelIcon = (ImageView) emptyView.findViewById(R.id.iv_sign_label);
        tvUserSignContent = (TextView) emptyView.findViewById(R.id.tv_sign_message);
        signTimeText = (TextView) emptyView.findViewById(R.id.tv_sign_time);

        // Only while a load is in progress and the blog has a sign sound is a refresh requested,
        // through message what = 2 with obj true.
        if (isLoading) {
            if (blogEntity != null && StringUtils.isNotEmpty(blogEntity.getSound())) {
                isNeedRefresh = true;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = true;
                messageHandler.sendMessage(msg);
            }
        }

        if (blogEntity != null) {
            if (newPeopleConf != null) {
                // registered within the configured number of days
                boolean isNewUser = System.currentTimeMillis() - StringUtils.toLong(blogEntity.getRegistertime()) * 1000L
                        < StringUtils.toInt(newPeopleConf.getRegister_day()) * 86400000L;
                // The newcomer badge shows only when the config switch blog_list is "1" and the
                // author is inside that window; otherwise it stays GONE as set earlier.
                if ("1".equals(newPeopleConf.getBlog_list()) && isNewUser) {
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }

            // A nonzero call time already on the blog wins; the local accost record is consulted
            // only when the blog carries none or an expired one.
            if (blogEntity.getCallTimes() != 0L && CommonUtils.isBlogAccostValid(blogEntity.getCallTimes())) {
                accostIcon.setImageResource(R.drawable.accosted_icon_00086);
                if ("1".equals(accostType)) {
                    accostAnimView.setAccosted(true);
                } else if ("2".equals(accostType)) {
                    accostAnimView2.setAccosted(true);
                }
            } else {
                // A still-valid local record is copied back into the blog so that later checks and
                // events see the same accosted state.
                AccostEntity entity = presenter.queryAccost(blogEntity.getId());
                if (entity != null && CommonUtils.isBlogAccostValid(entity.getCall_time())) {
                    blogEntity.setCallTimes(entity.getCall_time());
                    accostIcon.setImageResource(R.drawable.accosted_icon_00086);
                    if ("1".equals(accostType)) {
                        accostAnimView.setAccosted(true);
                    } else if ("2".equals(accostType)) {
                        accostAnimView2.setAccosted(true);
                    }
                } else {
                    accostIcon.setImageResource(R.drawable.accosted_icon_00039);
                    if ("1".equals(accostType)) {
                        accostAnimView.setAccosted(false);
                    } else if ("2".equals(accostType)) {
                        accostAnimView2.setAccosted(false);
                    }
                }
            }
        }
    }

    public final void releasePlayer() {
        if (listPlayer != null) {
            // When the video memory option is on, a shared helper releases the player and the
            // field is cleared, so a later call does nothing. Otherwise the surface is detached
            // before release and the field keeps the released player.
            if (ApplicationBase.getAfterBean().getUse_video_oom()) {
                CommonUtils.releasePlayer(listPlayer);
                listPlayer = null;
            } else {
                listPlayer.setSurface(null);
                listPlayer.release();
            }
        }
    }
}
