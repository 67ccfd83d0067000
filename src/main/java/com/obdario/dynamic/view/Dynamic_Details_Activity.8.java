package com.obdario.dynamic.view;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;
import com.misadex.ActivityUtil;
import com.misadex.AppLog;
import com.misadex.KeyboardUtil;
import com.misadex.ConnectionUtils;
import com.misadex.PanelHelper;
import com.misadex.BlogPosterPresenter;
import com.misadex.LoginHelper;
import com.misadex.CommentAdapter;
import com.misadex.BlogInteractListener;
import com.misadex.TypeMarker2;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.AccostRepository;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.RensaVioEmojiManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.AnimPlayer;
import java.util.LinkedList;
import com.misadex.CommonUtils;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity" )
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, AsyncTaskCallback,
		AsyncTaskCallback2, PanelHelper.Callback,
		ExpressPanelFragment.ExpressItemListener, BlogInteractListener, EmojiFragment.EmojiActionListener  {
    /**
     * An 8 dp padding converted to pixels once, when the class is loaded.
     */
    public static final int defaultPaddingPx = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);
    public long recordTime;
    public TextureView videoTextureView;
    public AliListPlayer listPlayer;
    public AccostAnimView accostAnimView;
    public BlogEntity blogEntity;
    public BlogPosterPresenter presenter;
    public String blogId2;
    public View contentView;
    public AccostAnimView accostAnimView2;
    public int pageIndex;
    public View headerView;
    public int pageCount;
    public View emptyView2;
    public int commentPage;
    public int selectedIndex;
    public int currentState;
    public ImageView focusIcon;
    public ImageView closeIcon;
    public TextView titleView;
    public String authorName;
    public boolean isTagShown;
    public String userId;

    public LinearLayout bottomBar2 = null;

    public EditText commentInput  = null;


    public String commentsCount;

    public final void initInputBar() {
        bottomBar2 = (LinearLayout) findViewById(R.id.layout_input);
        anonymousCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        commentCountView = (TextView) findViewById(R.id.textSend);
        anonymousCheckBox.setChecked(false);
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // 显示键盘
                    Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                    KeyboardUtil.showKeyboard(activity, getCommentInput(activity));
                    // The emoji panel is shown 200 ms after the keyboard request, so the panel
                    // appears after the keyboard call has been made rather than in the same frame.
                    getAnonymousCheckBox(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getEmojiContainer(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                            showFragment(Dynamic_Details_Activity.this, EmojiFragment.class);
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0078"));
                        }
                    }, 200L);

                }else{
                    AppLog.debugTag(getDebugTag(Dynamic_Details_Activity.this),
                            "otherClicked==" + isOtherClicked(Dynamic_Details_Activity.this));
                    getEmojiContainer(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                    // When the box was unchecked because another control was clicked, the input is
                    // not reopened; the flag is consumed and cleared so the next uncheck behaves
                    // normally.
                    if (!isOtherClicked(Dynamic_Details_Activity.this)) {
                        showCommentInput(Dynamic_Details_Activity.this);
                    }else{
                        setOtherClicked(Dynamic_Details_Activity.this, false);
                    }
                }

            }
        });
        commentInput = (EditText) findViewById(R.id.et_input_text);
        headerView = findViewById(R.id.et_dynamic_click);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selected comment makes the next send a reply to the post itself
                // rather than to a comment.
                setSelectedComment(Dynamic_Details_Activity.this, null);
                showCommentInput(Dynamic_Details_Activity.this);
            }
        });
        commentInput.setHintTextColor(ResourceUtils.getColor(R.color.edit_hite_text_color));

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                if (StringUtils2.isBlank(text)) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                    return;
                }
                // 含表情标签时转换后重新赋值
                if (RensaVioEmojiManager.getInstance().isImageEmoji(text)) {
                    String replaceText = RensaVioEmojiManager.getInstance().convertEmojiTagsToChars(text);
                    getCommentInput(Dynamic_Details_Activity.this).setText(replaceText);
                    // Puts the cursor at the end of the replaced text; without it setText would
                    // leave the cursor at the start.
                    getCommentInput(Dynamic_Details_Activity.this).setSelection(replaceText.length());
                    return;
                }
                ActivityUtil.setEditTextSize(getCommentInput(Dynamic_Details_Activity.this), 0.0F);
                // The text here is already trimmed and known not to be blank by the first check,
                // so both branches below that hide the count only differ in the helper used for
                // the test.
                if (CommonUtils.isBlankString(text)) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                } else if (StringUtils2.isBlank(s.toString().trim())) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                } else {
                    int length = s.length();
                    // Past 140 characters the stored count goes negative (e.g. 150 chars gives
                    // -10), which the send button reads as over the limit; at or under 140 it is
                    // reset to 0 so sending is allowed.
                    if (length > 140) {
                        setCommentCount(Dynamic_Details_Activity.this, 140 - length);
                    } else {
                        setCommentCount(Dynamic_Details_Activity.this, 0);
                    }
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-negative count sends; a negative count means the text is longer than
                // 140 characters and shows the limit dialog instead.
                if (getCommentCount(Dynamic_Details_Activity.this) >= 0) {
                    sendComment(Dynamic_Details_Activity.this);
                }else{
                    Dynamic_Details_Activity.this.showTextLimitDialog();
                }
            }
        } );
    }
    @Override
    public void onAccostStatusUpdated(AccostInfo info,String memberId,String chatType) {
        // A call count of 0 shows the not-accosted icon and state; any other count shows the
        // accosted one. Accost type "1" or "2" picks which animated view is updated, and any other
        // type updates neither.
        if(blogEntity.getCallTimes()==0L){
            accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(false);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(false);
            }
        }else {
            accostIcon.setImageResource(R.drawable.accosted_icon_00086);
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(true);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(true);
            }
        }
    }
    public final void initVideoPlayer() {

        emptyView2 = View.inflate(this, R.layout.layout_player_view, null);
        videoTextureView = (TextureView) emptyView2.findViewById(R.id.video_textureview);
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface is stored even when no player exists yet, so a player created later
                // can still attach to it.
                setSurface(Dynamic_Details_Activity.this, new Surface(surface));

                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    // 设置Surface
                    getListPlayer(Dynamic_Details_Activity.this).setSurface(getSurface(Dynamic_Details_Activity.this));
                    getListPlayer(Dynamic_Details_Activity.this).redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    // Detaches the player before the texture is released; returning true lets the
                    // TextureView release the SurfaceTexture itself.
                    getListPlayer(Dynamic_Details_Activity.this).setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    getListPlayer(Dynamic_Details_Activity.this).redraw();
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // 创建播放器

        listPlayer = AliPlayerFactory.createAliListPlayer(getApplicationContext());
        PlayerConfig playerConfig=listPlayer.getConfig();
        // Clears the last frame when stopped, so a stopped video does not leave an old frame on
        // the texture.
        playerConfig.mClearFrameWhenStop=true;
        listPlayer.setConfig(playerConfig);
        listPlayer.setLoop(true);
        listPlayer.setAutoPlay(true);
        // Videos on this page start muted.
        listPlayer.setVolume(0f);

        CacheConfig cacheConfig=new CacheConfig();
        cacheConfig.mEnable=true;
        // Cache limits: entries up to 1000 seconds long and 2*1024 = 2048 MB in total, kept in the
        // daily cache directory.
        cacheConfig.mMaxDurationS=1000L;
        cacheConfig.mDir= FileCacheManager.getInstance().getDailyDirectory();
        cacheConfig.mMaxSizeMB=2*1024;
        listPlayer.setCacheConfig(cacheConfig);

        // 异步准备完成事件
        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Only the first track whose definition matches the play quality sets the scale
                // mode; if none matches, the player keeps its current scale mode.
                for(TrackInfo info: getListPlayer(Dynamic_Details_Activity.this).getMediaInfo().getTrackInfos()) {
                    if (info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        // Width over height, e.g. 720x1280 gives 0.5625, below 0.6, so portrait
                        // video fills the view; 1280x720 gives about 1.78 and is fitted with its
                        // aspect kept.
                        float radio=(float) info.getVideoWidth()/info.getVideoHeight();

                        if (radio < 0.6f) {//竖屏比
                            getListPlayer(Dynamic_Details_Activity.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);//铺满全屏
                        } else {
                            getListPlayer(Dynamic_Details_Activity.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);//原比例缩放
                        }
                        break;
                    }
                }
                // The prepared callback can arrive after the activity is gone, so start is skipped
                // then.
                if (ActivityUtil.isContextDestroyed(Dynamic_Details_Activity.this)) {
                    return;
                }
                // Autoplay is on, but start is still called here only when the page has not paused
                // playback, so a pause made while preparing is kept.
                if (!isPlayerPaused(Dynamic_Details_Activity.this)) {
                    getListPlayer(Dynamic_Details_Activity.this).start();
                    AppLog.logDetail(getPlayerTag(Dynamic_Details_Activity.this), "阿里播放器", "播放 mListPlayer.start()");
                }

            }
        });
        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (getPlayerView(Dynamic_Details_Activity.this) == null) {
                    return;
                }
                // The covers are hidden 50 ms after the first frame is rendered, so the cover
                // stays up until a frame is on screen.
                getPlayerView(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtil.isContextDestroyed(Dynamic_Details_Activity.this)) {
                            return;
                        }
                        if (getReleaseSurfaceView(Dynamic_Details_Activity.this) != null) {
                            getReleaseSurfaceView(Dynamic_Details_Activity.this).findViewById(R.id.video_cover).setVisibility(View.GONE);
                        }
                        if (getDynamicCoverDelay(Dynamic_Details_Activity.this) != null) {

                            getPlayerView(Dynamic_Details_Activity.this).findViewById(R.id.layout_video_dynamic_cover).setVisibility(View.GONE);
                            getDynamicCoverDelay(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                            getDynamicCoverNow(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                        }
                    }
                }, 50L);

                AppLog.logDetail(getRenderTag(Dynamic_Details_Activity.this),"阿里", "封面隐藏");
            }
        });

        // Autoplay starts only when the flag is already set when the player is built.
        if (isTagShown) {
            autoPlayVideo();
        }
    }

    /**
     * Loading states: 0 shows the progress bar and hides the list, 1 shows the list and input bar,
     * 2 shows the network error text; any other value changes nothing.
     */
    public final void updateLoadState(int state) {
        switch (state) {// 设置状态
            case 0:
                if (loadProgressBar != null)
                    loadProgressBar.setVisibility(View.VISIBLE);
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (loadProgressBar != null)
                    loadProgressBar.setVisibility(View.GONE);
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.VISIBLE);
                }
                // The input bar is made visible only once content has loaded; states 0 and 2 do
                // not change it.
                if (bottomBar2 != null) {

                    bottomBar2.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (loadProgressBar != null) {
                    loadProgressBar.setVisibility(View.VISIBLE);
                    loadProgressBar.setShowText(ResourceUtils.getString(R.string.http_network_error2));
                }
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
    public int commentOffset = 0;
    public PinnedHeaderListView commentListView2 = null;

    public ImageView accostIcon;
    public String blogUserId;

    public LinkedList<CommentsInfo> commentList, praiseList, likeList, guardList;
    public CommentAdapter commentAdapter2 = null;
    public View emptyView = null;
    public final void initCommentList() {
        commentListView2 = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        commentListView2.setCacheColorHint(0);
        commentListView2.setDivider(null);
        // The header view must be added before setAdapter, which is called below.
        commentListView2.addHeaderView(emptyView);

        commentList = new LinkedList<CommentsInfo>();
        praiseList = new LinkedList<CommentsInfo>();
        likeList = new LinkedList<CommentsInfo>();
        guardList = new LinkedList<CommentsInfo>();

        commentAdapter2 = new CommentAdapter(this, 0, userId, blogUserId,
                likeList
        , callListener);
        commentListView2.setAdapter(commentAdapter2);

        commentAdapter2.setHeaderInfo(commentsCount,authorName , commentOffset);

        commentListView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first visible position is saved per tab, mode 1 for newest and all others
                // for hot, so each tab keeps its own scroll position.
                if (getTabMode(Dynamic_Details_Activity.this) == 1) {
                    setNewestPosition(Dynamic_Details_Activity.this, firstVisibleItem);
                } else {
                    setHotPosition(Dynamic_Details_Activity.this, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(Dynamic_Details_Activity.this, scrollState);
                if (scrollState == SCROLL_STATE_FLING) {
                    setFlinging(Dynamic_Details_Activity.this, true);
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                    // Loading more is allowed only while the current tab still has data: tab 1
                    // newest, tab 0 hot, tab 2 praise; any other tab mode never loads more.
                    boolean shouldLoadMore = (getTabMode(activity) == 1
                            ? !isNoMoreNewest(activity) :
                            getTabMode(activity) == 0 ? !isNoMoreHot(activity) :
                                    getTabMode(activity) == 2 && !isNoMorePraise(activity));
                    // 是否滚动到底部
                    if (getCommentListView(activity).getLastVisiblePosition() == (getCommentListView(activity).getCount() - 1)
                            && shouldLoadMore && !isLoadingMore(activity)) {
                        setLoadingMore(activity, true);
                        setRefreshing(activity, false);
                        setRefreshCount(activity, 0);
                        // The request is sent after 500 ms; tab 2 asks for praise data and the
                        // other tabs ask for comments.
                        getCommentListView(activity).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getTabMode(Dynamic_Details_Activity.this) == 2) {
                                    requestPraiseData(Dynamic_Details_Activity.this, 1);
                                } else {
                                    requestCommentData(Dynamic_Details_Activity.this, 5);
                                }

                            }
                        }, 500L);
                    }

                    // Runs on every idle scroll, whether or not more data is loaded.
                    refreshDynamic(activity);
                    updateVideoPlay(activity);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_accost:
                if (blogEntity != null) {
                    // An expired accost needs a new accost, behind a login if one is required;
                    // otherwise the chat is opened directly.
                    if (blogEntity.isAccost_expired()) {
                        if (ConnectionUtils.checkLogin("blog")) {
                            ConnectionUtils.login("blog", this, new ConnectionUtils.LoginCallback() {

                                @Override
                                public void onSuccess() {
                                    startAccost(Dynamic_Details_Activity.this);
                                }

                                @Override
                                public void onCancel() {
                                    LoginHelper.cancel(this);
                                }
                            });
                            // Returns here so the accost is started only from the login success
                            // callback and not sent twice.
                            return;
                        }
                        sendAccost();
                    } else {
                        Intent intent_new_chat = new Intent(this, NewChatActivity.class);
                        intent_new_chat.putExtra("userid", blogEntity.getUserid());
                        startActivity(intent_new_chat);
                    }
                }
                break;
            case R.id.tv_delete:
                // Rapid repeat taps are ignored so the delete dialog and the follow request are
                // not fired twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (blogEntity != null
                        && !TextUtils.isEmpty(blogEntity.getId())) {
                    showDeleteDialog();
                }
                break;
            case R.id.iv_message:
                StatisticsUtil.onEvent(StatisticsUtil.dtxqDs);
                if (!TextUtils.isEmpty(userId)) {
                    AnimPlayer.play(R.drawable.list_accosted,(ImageView)v,null,new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView)v).setImageResource(R.drawable.accosted_icon_00086);

                            ((ImageView)v).clearAnimation();
                        }
                    });
                    presenter.startChat(userId, blogId2);
                }
                break;
            case R.id.rightButton:
                showOperationMenu();
                break;
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.tv_focus:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtil.onEvent(StatisticsUtil.dtGz);
                if (blogEntity != null && StringUtils2.isNotBlank(blogEntity.getUserid())) {
                    presenter.sendFollow(blogEntity,blogEntity.getUserid(),"");

                }
                break;
            default:
                break;
        }

    }
    public TextView commentCountView;
    public CheckBox anonymousCheckBox;
    public String accostType;
    public RefreshLoadProcessBar loadProgressBar;
}
