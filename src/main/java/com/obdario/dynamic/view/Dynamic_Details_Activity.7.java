package com.obdario.dynamic.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.ActivityTransitionHelper;
import com.misadex.ApiRequests;
import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogLayoutUtil;
import com.misadex.BroadcastActions;
import com.misadex.ClickUtils;
import com.misadex.CommentListAdapter;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.HttpNet;
import com.misadex.IPlayerOnClickCallback;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageViewInfoUtil;
import com.misadex.JsonUtils3;
import com.misadex.KeyboardUtil;
import com.misadex.MessageTypeConstants;
import com.misadex.PicSizeUtils;
import com.misadex.ResponseParser;
import com.misadex.ShareHelper;
import com.misadex.SpanUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserSession;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener,
        AsyncTaskCallback, AsyncTaskCallback2, ShareHelper.ShareListener, ExpressPanelFragment.ExpressItemListener,
        IPlayerOnClickCallback, EmojiFragment.OnEmojiClickListener {
    public View contentView;
    /**
     * 页头
     */
    public CommonTitleView commonTitleView;
    /**
     * 加载进度
     */
    public RefreshLoadProcessBar loadProcessbar;
    public int commentPage = 0;
    //当前页
    public int pageIndex = 0;
    public int pageCount = 0;
    public int currentPosition;
    public boolean hasMoreData = false;

    public long blogId;
    public BlogEntity blogEntity;
    public String userId;
    public String blogUserId;
    public String soundUrl;
    public String commentsCount;
    public String commentBlogId;
    public String coverUrl;
    public org.xutils.common.Callback.Cancelable commentRequest = null;
    public PinnedHeaderListView commentListView2 = null;
    public CommentListAdapter commentAdapter2 = null;
    public TextView shareCountText = null;
    public RelativeLayout inputLayout = null;
    public EditText commentInput = null;
    public DetailBroadcastReceiver actionReceiver;
    public ImageView backImage;
    public ImageView iconImage;
    public AliListPlayer listPlayer;
    public FrameLayout videoContainer;
    public FrameLayout videoContainer2;
    public ImageView coverImage;
    public MultiImageView multiImageView;
    public boolean isFirstLoad = false;
    public boolean isRegistered = false;

    public ImageView genderIcon;
    public TextView incomeText;
    public RelativeLayout signLayout;
    public RelativeLayout bottomBar;
    public TextView countTextView;
    public TextView cityText;
    public LinearLayout editBottomLayout;

    /**
     * 加载关注列表
     * @param page
     */
    public final void loadWatchlist(final int page) {
        RequestParams params = new RequestParams(("http://friend." + ApiRequests.getBaseHost()
                + "/watchlist"));
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("userid", userId);
        // Paging is driven by the pageIndex field, not by the page argument, with 20 items per
        // page. Example: pageIndex 3 gives offset 60, limit 20. The page argument is only passed
        // on to requestCommentList.
        params.addBodyParameter("offset", String.valueOf(pageIndex * 20));
        params.addBodyParameter("limit", "20");
        params.setCacheMaxAge(0L);
        // Storing the request in commentRequest replaces any earlier handle, so only the latest
        // request can be cancelled through this field.
        commentRequest = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException paramAnonymousCancelledException) {
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, false);
            }

            @Override
            public void onError(Throwable paramAnonymousThrowable, boolean isOnCallback) {
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, false);
                HttpNet.getXutilsErrorCode(paramAnonymousThrowable);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // The loading state is set to true before the body is checked, so an empty or
                // unparsable response still counts as loaded.
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, true);
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        // Only errno 0 is handed on. A missing errno also reads as 0 through
                        // optInt, so that case is treated as success.
                        if (errno == 0) {
                            Dynamic_Details_Activity.requestCommentList(Dynamic_Details_Activity.this, result,
                                    jsonObject, 1, page);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // The animation is stopped after super.finish(), so it ends as the activity closes, not
        // before.
        super.finish();
        stopAnimation();
    }

    @Override
    public void onEmojiSelected(int type, ExpressionImageInfo info) {
        if (info == null) {
            return;
        }
        //删除键
        if (info.faceId.startsWith("DE")) {
            FaceUtil.deleteFace(commentInput, true, null);
            return;
        }
        String faceText = FaceUtil.getFaceText(info.faceId);
        // Only type 1 faces that are listed in internal_emoji_strings are inserted as image spans.
        // All others go in as plain face text at the cursor.
        if (type == 1
                && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(info.faceId)) {
            SpannableString string = SpanUtil.createImageSpan(this,
                    FaceUtil.getFaceImage(info.faceId, FaceUtil.FaceType.WXFace), faceText);
            commentInput.getText().insert(commentInput.getSelectionStart(), string);
            return;
        }
        commentInput.getText().insert(commentInput.getSelectionStart(), faceText);
    }

    /**
     * 关注或取消关注，type 为 2 时取消关注
     */
    public final void changeFollow(final String targetUserId, int type) {
        // When the target user is not in the local store, its profile is loaded first. The follow
        // request does not wait for that load to finish.
        if (new UserInfoDao().getUserInfo(targetUserId) == null) {
            loadUserInfo(targetUserId);
        }
        RequestParams params;
        // Only type 2 unfollows. Every other value, including unknown ones, sends an add-follow
        // request.
        if (type == 2) {
            params = new RequestParams("https://friend." + ApiRequests.getBaseHost() + "/delfollow.php");
        } else {
            params = new RequestParams("https://friend." + ApiRequests.getBaseHost() + "/addfollow.php");
        }
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("userid", targetUserId);
        params.setCacheMaxAge(0L);
        commentRequest = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(throwable);
            }

            @Override
            public void onFinished() {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject object = JsonUtils3.parseJsonObject(result, false);
                    if (object != null) {
                        if (object.has("content")) {
                            String content = object.optString("content");
                            // An empty content field falls back to the built-in success text. The
                            // toast appears whenever the key is present, even on error responses.
                            ErrorToast.show(!StringUtils.isNotEmpty(content) ? "\u64cd\u4f5c\u6210\u529f" : content);
                        }
                        // The follow flag is flipped only on errno 0. A failed request leaves the
                        // state unchanged, but the event below is still sent with that unchanged
                        // state.
                        if (object.optInt("errno") == 0) {
                            Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                            Dynamic_Details_Activity.setFollowed(activity, !Dynamic_Details_Activity.isFollowed(activity));
                        }
                        // Once the user is followed the follow button is hidden. Nothing here
                        // shows it again after an unfollow.
                        if (Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)) {
                            Dynamic_Details_Activity.getFollowView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                        }
                        EventMessage message = new EventMessage<>("EVENT_CODE_0016",
                                new FocusStatusData(targetUserId,
                                        Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this).booleanValue()));
                        EventSender.getInstance().sendEvent(message);
                        // The follow state is persisted off the main thread. The lambda reads the
                        // follow flag again when it runs, not the value it had when the thread was
                        // started.
                        new Thread(() -> {
                            // A followed state is saved only when the response carries isfollowed.
                            // When the user is not followed, the stored state is removed.
                            if (Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)
                                    && object.has("isfollowed")) {
                                CommonUtils.updateFollowState(targetUserId, object.optString("isfollowed"));
                            } else if (!Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)) {
                                CommonUtils.removeFollowState(targetUserId);
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * 分享回调
     */
    @Override
    public void onShareUpdated(String shareCount, BlogEntity blogEntity, int position) {
        if (this.blogEntity != null) {
            // This field takes the share count even though its name suggests a blog id. Later,
            // bindBlogData2 also fills it from getShares.
            commentBlogId = shareCount;
            this.blogEntity.setShares(shareCount);
            // A count of "0" or an empty count is stored on the entity but is neither displayed
            // nor broadcast.
            if (StringUtils.isNotEmpty(commentBlogId) && !commentBlogId.equals("0")) {
                shareCountText.setText(commentBlogId);
                EventMessage message = new EventMessage("EVENT_CODE_0020", this.blogEntity);
                EventSender.getInstance().sendEvent(message);
            }
        }
    }

    /**
     * 回复区域被底部输入栏遮挡时向上滚动列表
     */
    public final void scrollToReply() {
        // Runs once per load: the flag is cleared before any measuring, so later layout passes
        // never scroll the list again, even when the reply view is missing.
        if (!isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        // Child index 2 must exist before getChildAt(2) is read, so lists with two or fewer
        // visible children are skipped.
        if (commentListView2.getChildCount() > 2) {
            CommentListAdapter adapter = this.commentAdapter2;
            if (adapter != null && adapter.getCurrentTab() == 0) {
                View view = commentListView2.getChildAt(2).findViewById(R.id.view_reply_root);
                if (view == null) {
                    return;
                }
                int[] replyLocation = new int[2];
                view.getLocationOnScreen(replyLocation);
                // The extra bottom margin is added to the reply height so the reply ends up clear
                // of the edit bar and does not sit flush against it.
                int replyHeight = view.getHeight() + MessageTypeConstants.bottomMarginExtra;
                int[] editLocation = new int[2];
                editBottomLayout.getLocationOnScreen(editLocation);
                int screenHeight = ApplicationBase.screenHeight;
                // Positive overflow means the reply view ends above the edit bar; a negative value
                // is how far it sits hidden behind the bar. Example: screenHeight 2000, reply
                // bottom 1800 and edit bar top 1700 give 2000 - 1800 - 300 = -100, so the list
                // scrolls up by 100 px.
                int overflow = screenHeight - (replyLocation[1] + replyHeight) - (screenHeight - editLocation[1]);
                if (overflow < 0) {
                    commentListView2.smoothScrollBy(-overflow, 50);
                }
            }
        }
    }

    public final void hideSoftInput() {
        KeyboardUtil.hideSoftInput(this, commentInput);
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Comment parsing starts out empty, and refreshEntityData runs only when AppInfo2 reports
        // that the app is available.
        parseCommentList(null, null, 0, 0);
        if (AppInfo2.isAvailable()) {
            hasMoreData = true;
            refreshEntityData(0);
        }
    }

    public final void initView() {
        commonTitleView = (CommonTitleView) findViewById(R.id.title_layout);
        videoContainer = (FrameLayout) findViewById(R.id.toolPanel);
        commonTitleView.getTv_title().setText(R.string.dynampic_detail_title);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dynamic_Details_Activity.this.finish();
            }
        });
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);

        commonTitleView.getIv_right().setImageResource(R.drawable.kxq_dongtai_yuandian);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dynamic_Details_Activity.updateBlogView(Dynamic_Details_Activity.this);
            }
        });

        editBottomLayout = (LinearLayout) findViewById(R.id.ll_edit_bottom);
        // The more button is hidden for the logged-in user's own blog. The blog owner is checked
        // first and the userId field is the fallback.
        if (blogEntity != null && StringUtils2.isNotEmpty(blogEntity.getUserid())
                && blogEntity.getUserid().equals(UserSession.getInstance().getLoginUserId())) {
            commonTitleView.getIv_right().setVisibility(View.GONE);
        } else if (StringUtils2.isNotEmpty(userId) && userId.equals(UserSession.getInstance().getLoginUserId())) {
            commonTitleView.getIv_right().setVisibility(View.GONE);
        } else {
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        }

        loadProcessbar = (RefreshLoadProcessBar) findViewById(R.id.layout_progress_bar);
        initBlogItemView();

        initTabLayout();
        initInputBar();

        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();
        responseParser.loadPrivilegeImages();

        //圆角
        DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 7.0F)))
                .build();

        DisplayImageOptions options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)     //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)         //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)   //设置图片以如何的编码方式显示
                .build();   //构建完成

        DisplayImageOptions options4 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.fulltransparent)
                .showImageOnFail(R.drawable.ms_vehicle_icon)
                .build();
        // Blog data must be bound after the item views, tabs and input bar are set up, because
        // binding writes into those views.
        bindBlogData();

        initCommentList();

        // With no blog entity yet, the load state is switched to 0 so the page shows its loading
        // state until the data arrives.
        if (blogEntity == null) {
            updateLoadState(0);
        }
    }

    /**
     * 注册动态广播接收器
     */
    public final void registerActionReceiver() {
        // Each call creates and registers a new receiver, so calling it twice leaves the first
        // receiver registered and no longer referenced.
        actionReceiver = new DetailBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.DYNAMIC_DETAILS_ACTION);
        filter.addAction(BroadcastActions.REGET_BLOG_BROADCAST_ACTION);
        filter.addAction(BroadcastActions.SEND_BLOG_GIFT_ACTION);
        filter.addAction(BroadcastActions.WATCH_LIST_CHANGE);
        filter.addAction(BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION);
        filter.addAction(BroadcastActions.SOUND_PLAY_OPERATE_ACTION);
        registerReceiver(actionReceiver, filter);
    }

    public final void bindBlogData2() {
        if (blogEntity != null) {
            List<BlogImageEntity> imgs = blogEntity.getPictures();

            // getPictures is iterated without a null check, so a blog with no picture list fails
            // here before any of the video or picture checks below.
            for (BlogImageEntity blogImageEntity : imgs) {
                fixThumbUrl(blogImageEntity);
            }

            blogUserId = blogEntity.getUserid();

            String soundTime = blogEntity.getSoundtime();
            if (StringUtils.isNotEmpty(soundTime)) {
                // soundtime is parsed as a long into blogId. A value that is not numeric throws
                // NumberFormatException.
                blogId = Long.parseLong(soundTime);
            }
            soundUrl = blogEntity.getSound();
            commentsCount = blogEntity.getComments();
            commentBlogId = blogEntity.getShares();
            userId = blogEntity.getUserid();
            coverUrl = blogEntity.getGifts();

            //多图展示
            List<BlogImageEntity> picList = blogEntity.getPictures();
            //判断视频是否存在
            if (StringUtils.isNotEmpty(blogEntity.getVideo_url())) {
                //视频播放器
                if (listPlayer == null) {
                    initVideoPlayer();
                }
                // The cover image is shown only while isRegistered is false.
                if (!isRegistered) {
                    coverImage.setVisibility(View.VISIBLE);
                }

                //视频封面
                List<BlogImageEntity> bigPicList = blogEntity.getPictures();
                if (bigPicList != null && !bigPicList.isEmpty()) {
                    // The first picture's share image is used as the video backdrop.
                    ImageLoaderManager.getInstance().display(this, bigPicList.get(0).getShare_img(), backImage);
                    backImage.setVisibility(View.VISIBLE);
                }

                //视频尺寸
                Pic_Size videoSize = blogEntity.getPicture_size();
                Pic_Size size = PicSizeUtils.computeDisplaySize(videoSize);
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) videoContainer2.getLayoutParams();
                // The computed size is stored as strings and parsed here, so a value that is not
                // numeric throws.
                relParams.height = Integer.parseInt(size.getHeight());
                relParams.width = Integer.parseInt(size.getWidth());
                videoContainer2.setLayoutParams(relParams);

                //跳转详情视频
                videoContainer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageViewInfoUtil.setImageInfos(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this), v);
                        Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
                        intent.putExtra("blogEntity", Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this));
                        if (!StringUtils2.isEmpty(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                            intent.putExtra("blog_orientation", 1);
                            intent.putExtra("type_name", "blog");
                        }
                        Dynamic_Details_Activity.this.startActivity(intent);
                        ActivityTransitionHelper.getInstance().applyEnterTransition(Dynamic_Details_Activity.this);
                        //无缝衔接，延迟后隐藏封面
                        Dynamic_Details_Activity.getVideoContainer(Dynamic_Details_Activity.this).postDelayed(() -> {
                            if (Dynamic_Details_Activity.getCoverImage(Dynamic_Details_Activity.this) != null) {
                                Dynamic_Details_Activity.getCoverImage(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                            }
                        }, 800L);
                    }
                });
                multiImageView.setVisibility(View.GONE);
            } else if (picList != null && picList.size() > 0) {
                multiImageView.setType(0);
                multiImageView.setPublicTime(blogEntity.getPublictime());
                // Only a single picture receives an explicit size. Grids of several pictures pass
                // null and size themselves.
                if (picList.size() == 1) {
                    multiImageView.setPicSize(blogEntity.getPicture_size());
                } else {
                    multiImageView.setPicSize(null);
                }
                multiImageView.setList(picList);

                if (picList.size() == 1) {
                    // A single picture with a zero dimension falls back to a square screenWidth -
                    // 300 px wide. Example: screenWidth 1080 gives 780 x 780. This runs after
                    // setPicSize, and it changes the same size object that was passed in.
                    if ("0".equals(blogEntity.getPicture_size().getHeight()) || "0".equals(blogEntity.getPicture_size().getWidth())) {
                        int w = ApplicationBase.screenWidth;
                        w -= 300;
                        blogEntity.getPicture_size().setWidth("" + w);
                        blogEntity.getPicture_size().setHeight("" + w);
                    }
                }

                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this) != null) {
                            // Fast repeated taps are ignored so that the viewer is not opened
                            // twice.
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            ImageViewInfoUtil.bindImageInfos(Dynamic_Details_Activity.getMultiImageView(Dynamic_Details_Activity.this),
                                    Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getPictures());
                            Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
                            intent.putExtra("blogEntity", Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this));
                            intent.putExtra("positions", position);
                            // The tapped position is sent under two extra keys; both keys carry
                            // the same value.
                            intent.putExtra("curretPage", position);
                            if (!StringUtils2.isEmpty(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                                intent.putExtra("blog_orientation", 1);
                                intent.putExtra("type_name", "blog");
                            }
                            Dynamic_Details_Activity.this.startActivity(intent);
                            ActivityTransitionHelper.getInstance().applyEnterTransition(Dynamic_Details_Activity.this);
                        }
                    }
                });
                multiImageView.setVisibility(View.VISIBLE);
            } else {
                multiImageView.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
            if (BlogLayoutUtil.needsExtraMargin(blogEntity)) {
                params.bottomMargin = MessageTypeConstants.bottomMarginExtra;
            } else {
                params.bottomMargin = MessageTypeConstants.bottomMarginDefault;
            }
            bottomBar.setLayoutParams(params);
            // toggleLike and bindBlogData run after the layout above is set, so that bindBlogData
            // refreshes the remaining fields.
            toggleLike(1);
            bindBlogData();

            // Blog type "1" is a signature post. It hides the bottom bar, the input and the
            // picture grid, and it is styled by gender. Any gender other than "2" uses the male
            // style.
            if ("1".equals(blogEntity.getBlog_type())) {
                //签名类动态
                signLayout.setVisibility(View.VISIBLE);
                countTextView.setText(blogEntity.getDescription());
                setBottomBarVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                multiImageView.setVisibility(View.GONE);
                incomeText.setText(blogEntity.getPush_time());
                if ("1".equals(blogEntity.getGender())) {
                    genderIcon.setImageResource(R.drawable.dynamic_autograph_man);
                    signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    incomeText.setTextColor(getResources().getColor(R.color.blog_sign_male));
                } else if ("2".equals(blogEntity.getGender())) {
                    genderIcon.setImageResource(R.drawable.dynamic_autograph_woman);
                    signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                    incomeText.setTextColor(getResources().getColor(R.color.blog_sign_female));
                } else {
                    genderIcon.setImageResource(R.drawable.dynamic_autograph_man);
                    signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    incomeText.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }
            } else {
                // Non-signature posts show the input bar. The signature layout is hidden again in
                // case a previous bind had shown it.
                signLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
