package com.obdario.dynamic.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.LeftDrawableCenterButton;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.VideoUploadTask;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.ScreenInfo;
import com.misadex.BlogRepository;
import com.misadex.BlogCommentInput;
import com.misadex.ImageSize2;
import com.misadex.BroadcastActions;
import com.misadex.BlogDao;
import com.misadex.TaskDao;
import com.misadex.BlogMyListAdapter;
import com.misadex.BlogVideoLauncher;
import com.misadex.ActivityNavigator;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.VisitorNumTask;
import com.misadex.EventSender;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.RedDotPreferences;
import com.misadex.BroadcastSender;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils3;
import com.misadex.UserDao;
import com.misadex.ShareHelper;
import com.misadex.FileUtils2;
import com.misadex.ShareUtils;
import com.misadex.ResponseCallback;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.GsonHolder;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback2;
import com.misadex.RxEventBus;
import com.misadex.ProximitySensorManager;
import com.misadex.DownloadTask;
import com.misadex.StorageManager;
import com.misadex.ConfigManager2;
import com.misadex.PhotoNavigator;
import com.misadex.DeleteBlogTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * [我的日常]
 * <p>
 */
@Deprecated
public class MyRelativeBlogActivity extends BaseActivity implements AsyncTaskCallback2 {
    /**
     * Only one instance is kept: onCreate finishes any earlier instance before storing itself, and
     * onDestroy clears the field.
     */
    public static MyRelativeBlogActivity instance;
    /**
     * 下拉刷新View
     **/
    public PullToRefreshListView refreshListView;
    public ListView listView;
    /**
     * Offset of the next page to request; 0 means the next response replaces the list, and it
     * grows by pageSize only when a page brings data.
     */
    public int pageOffset = 0;
    public int pageSize = 20;
    /**
     * Sent unchanged with every list request; nothing in this class moves it past "0".
     */
    public String lastId = "0";
    public String userId = "";
    public String localUserId = "";
    public String nickname = "";
    public CommonTitleView titleView;
    public String blogIdField = "";
    /**
     * Used both as the list type sent to the server and as the prefix of the cache key read in
     * loadCachedBlogs.
     */
    public String listType = "follow";
    public String filterValue = "";
    public String fromActivity;
    public BlogMyListAdapter blogAdapter = null;
    // 日常列表
    public List<BlogEntity> blogList = new ArrayList<BlogEntity>();
    /**
     * Local blogs not yet on the server. A first-page reload puts them back at the top of
     * blogList, so entries must leave this list once they are published.
     */
    public List<BlogEntity> draftList = new ArrayList<BlogEntity>();

    // 语音播放
    public MessageSoundManager audioSession = null;

    /**
     * Position of the last praised blog, -1 until a praise happens. ACTION_BLOG_DETAIL_REFRESH
     * reloads only this row and needs both this index and currentBlog.
     */
    public int currentBlogIndex = -1;
    public String playingBlogId = "";
    public BlogEntity currentBlog;
    public BlogEntity selectedBlog = null;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon; // 加载转圈控件
    public Callback.Cancelable detailCall = null;
    public View headerView;
    public BlogEventReceiver blogReceiver;

    public BlogDao draftDb = null;
    public TaskDao taskDb = null;

    public Button sendButton;
    public LeftDrawableCenterButton addFollowButton;
    public Callback.Cancelable commentCall;

    public String shareType = null;
    /**
     * Counters are kept as decimal strings because they are read from and written to preferences
     * as strings; "0" or empty means nothing to show.
     */
    public String commentCount = "0";
    public String commentNewCount = "0";
    public String atMeCount = "0";
    public String atMeNewCount = "0";
    public String praiseCount = "0";
    public String praiseNewCount = "0";

    /**
     * Starts empty, so a header click subtracts the unread count from 0 unless other code has set
     * this bean.
     */
    public ConcernedDPInfoBean newCountInfo = new ConcernedDPInfoBean();

    public TextView atMeRedDot, atMeCountView, commentRedDot, commentCountView, praiseRedDot, praiseCountView;
    public RelativeLayout atMeLayout, moreCommentLayout, morePraiseLayout;
    public BlogRepository blogParser = new BlogRepository();
    public ShareEntity shareEntity;
    public int requestCode = 0;

    public LinearLayout noBlogView;
    /**
     * Guards onResume so the visitor-count request is not sent again while one is pending; the
     * 1001 result clears it, so the next resume asks again.
     */
    public boolean visitorLoaded = false; // 标记是否已经调用过访客API

    // 评论处理
    public RelativeLayout commentTotalLayout;
    public LinearLayout editLayout;
    public EditText dynamicEdit;
    public BlogCommentInput inputPanel;
    public int rootHeight;
    public int editHeight;

    /**
     * Last computed value of screen height minus status bar and keyboardOffset, used to skip
     * layout passes where nothing changed.
     */
    public int lastKeyboardHeight;
    public int keyboardOffset;

    ///////////////////////////////////////////////
    public CheckListener blogItemListener = new CheckListener() {

        // Dispatches item actions from the list adapter. The type of arg0, arg1 and arg2 depends
        // on action: 107 expects int[2] {index, type} and UserInfo[2] {author, reply target}, and
        // 101, 106 and 108 expect an Integer index in arg1.
        @Override
        public void onItemChanged(int action, Object arg0, Object arg1, Object arg2) {
            // 100 opens the profile of the blog's author.
            if (action == 100) {
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null && StringUtils.isNotEmpty(blogEntity.getUserid())) {
                    // 打开用户信息界面
                    Intent intent = new Intent(MyRelativeBlogActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", blogEntity.getUserid());
                    startMyActivity(intent);
                }
            } else if (action == 101) {
                // Kept in fields so a later detail-refresh broadcast can reload the same row.
                currentBlogIndex = (Integer) arg1;
                // 点赞
                currentBlog = (BlogEntity) arg0;
                if (currentBlog != null) {
                    ImageView praiseImageView = (ImageView) arg2;
                    praiseBlog(currentBlog, currentBlogIndex, praiseImageView);
                }
            } else if (action == 102) {
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null && blogEntity.getShare() != null) {
                    ShareEntity shareEntity = blogEntity.getShare();
                    if (shareEntity != null) {
                        shareEntity.setBlog_id(blogEntity.getId());
                    }
                    BlogShareView.shareHelper = new ShareHelper();
                    BlogShareView.shareHelper.setUserId(blogEntity.getUserid());
                    BlogShareView.shareHelper.setActivityName(MyRelativeBlogActivity.class.getName());
                    if (!TextUtils.isEmpty(blogEntity.getVideo_url()))
                        BlogShareView.shareHelper.setVideoUrl(blogEntity.getVideo_url());
                    else
                        BlogShareView.shareHelper.setImageList(blogEntity.getPictures());
                    Intent intent = new Intent(MyRelativeBlogActivity.this, BlogShareView.class);
                    intent.putExtra("fromView", "blog");
                    intent.putExtra("blogEntity", shareEntity);
                    startActivity(intent);
                }
            } else if (action == 103 || action == 99) {
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null && blogEntity.getIsUploadSuccess() == 0) {
                    int position = (Integer) arg1;
                    Intent intent = new Intent(MyRelativeBlogActivity.this, Dynamic_Details_Activity.class);
                    intent.putExtra("entity", blogEntity);
                    intent.putExtra("position", position);
                    intent.putExtra("indexOfShow", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The same extra is put twice; the second put just overwrites the first with
                    // the same value.
                    intent.putExtra("entity", blogEntity);
                    startActivity(intent);
                }
            } else if (action == 104) {
                selectedBlog = (BlogEntity) arg0;
                if (selectedBlog != null) {
                    showDeleteDialog(selectedBlog);
                } else {
                    ErrorToast.show("删除失败");
                }
            } else if (action == 105) {
                BlogEntity blogEntity = (BlogEntity) arg0;
                AppLogs.e("Taylor", "blogEntity::" + blogEntity.toString());
                int position = (int) arg1;
                Intent intent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                intent.putExtra("event_tag", 10);
                intent.putExtra("blogTaskId", blogEntity.getLocalid());
                ApplicationBase.instance.sendBroadcast(intent);
                // Position from the adapter must still be valid in blogList or this throws.
                blogList.get(position).setIsUploadSuccess(1);
                blogAdapter.notifyDataSetChanged();
            } else if (action == 106) {
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null) {
                    int index = (Integer) arg1;
                    // The selected position is updated before playback so the 2023 handler can
                    // compare it with the playing position.
                    if (index != blogAdapter.selectedIndex)
                        blogAdapter.selectedIndex = index;
                    playMedia(blogEntity, messageHandler, index);
                }
            } else if (action == 107) {
                if (blogAdapter != null) {
                    publishComment((BlogEntity) arg0, ((int[]) arg1)[0],
                            ((int[]) arg1)[1], ((UserInfo[]) arg2)[0], ((UserInfo[]) arg2)[1]);
                }
            } else if (action == 108) { // 放大图片
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null) {
                    int selectedIndex = (Integer) arg1;
                    List<BlogImageEntity> images = blogEntity.getPictures();
                    if (images != null) {
                        int count = images.size();
                        if (count > 0) {
                            UserPhotos currentUserPhotos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
                            for (int i = 0; i < count; i++) {
                                String bigImageUrl = images.get(i).getLarge();
                                String smallImageUrl = images.get(i).getThumb();
                                if (StringUtils.isNotEmpty(bigImageUrl)) {
                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                    albumInfo.m_imageNetWorkUrl = bigImageUrl;
                                    albumInfo.m_icoNetWorkUrl = smallImageUrl;
                                    albumInfo.m_praiseCount = StringUtils.parseCount(blogEntity.getPraises());
                                    albumInfo.blog_id = blogEntity.getId();
                                    albumInfos.add(albumInfo);
                                }
                            }
                            currentUserPhotos.setAlbumInfos(albumInfos);
                            PhotoNavigator.openBigImage(currentUserPhotos, selectedIndex, 1, 0, blogEntity);
                        }
                    }
                }
            } else if (action == 109) { // 播放视频
                BlogEntity blogEntity = (BlogEntity) arg0;
                if (blogEntity != null) {
                    ArrayList<BlogEntity> list = new ArrayList<>();
                    list.add(blogEntity);
                    BlogVideoLauncher.startBlogVideo(MyRelativeBlogActivity.this, list, 0);
                }
            }
        }

        @Override
        public void onItemChecked(int action, Object arg0) {
        }
    };

    /**
     * Order matters: initTitle must run before init because init writes into titleView; init
     * creates the header that initView reads; drafts load before the cache so they sit at the top.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrelativeblog_layout);
        if (null != instance) {
            instance.finish();
            instance = null;
        }
        instance = this;
        initData();
        initTitle();
        init();
        // Drafts go to index 0 of blogList and the cached server list is appended after them.
        loadDraftBlogs(); // 准备数据
        loadCachedBlogs();
        if (audioSession == null) {
            audioSession = new MessageSoundManager();
        }
        audioSession.listener = audioListener;
        blogReceiver = new BlogEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_COMMENT_EVENT);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DETAIL_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_NOTIFY);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_SHARE);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_NEW_COUNT);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_STATUS_UPDATE); // 更新我日常状态
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_RELOAD);
        // From Android 13 a runtime receiver must say whether it is exported; these actions stay
        // inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(blogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(blogReceiver, intentFilter);
        }
        // The spinner is shown only when neither drafts nor cache gave any rows; doAfterAscTask
        // hides it.
        if (blogList == null || blogList.size() <= 0) {
            // 显示加载动画
            showLoading(0);
        }
        loadBlogList(); // 获取网络数据
        initView(); // 初始化view
        // The header is inflated with no parent, so this only matters if it was attached somewhere
        // before; a view can have only one parent.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        listView.addHeaderView(headerView);
    }

    public final void init() {
        // Assigns localUserId inline; the draft and task databases are both opened for the
        // logged-in user's id.
        draftDb = BlogDao.forUser(localUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        addFollowButton = (LeftDrawableCenterButton) findViewById(R.id.add_follow_btn);
        noBlogView = (LinearLayout) findViewById(R.id.noblog_view);
        addFollowButton.setOnClickListener(clickListener);
        taskDb = TaskDao.forUser(localUserId);
        findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_blog_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setShowIndicator(false);
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = View.inflate(this, R.layout.blog_layout_top, null);

        // userId is always the logged-in user here (see initData), so this branch decides the
        // own-list adapter mode 1 and the header; mode 2 and the hidden header are used only if
        // the ids differ.
        if (userId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            titleView.getTv_right().setVisibility(View.VISIBLE);
            titleView.getTv_right().setText("发布");
            titleView.getTv_title().setText("日常");
            blogAdapter = new BlogMyListAdapter(MyRelativeBlogActivity.this, blogList, blogItemListener, 1);
            headerView.setVisibility(View.VISIBLE);
        } else {
            titleView.getTv_title().setText(nickname + "的日常");
            titleView.getTv_right().setVisibility(View.GONE);
            blogAdapter = new BlogMyListAdapter(MyRelativeBlogActivity.this, blogList, blogItemListener, 2);
            headerView.setVisibility(View.GONE);
        }
        listView.setAdapter(blogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BlogEntity blogEntity = (BlogEntity) parent.getItemAtPosition(position);
                if (blogEntity != null && blogEntity.getIsUploadSuccess() == 0) {
                    Intent intent = new Intent(MyRelativeBlogActivity.this, Dynamic_Details_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entity", blogEntity);
                    startActivity(intent);
                }
            }
        });
        // Reaching the end loads the next page once; isRefreshing stops a second request while one
        // is running.
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                AppLogs.e("Morgan", "已经拉到底部");
                if (!refreshListView.isRefreshing()) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    refreshListView.setRefreshing(true);
                    loadBlogList();
                }
            }
        });
        // A transparent cache hint stops the list from filling in a solid color while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        initCommentPanel();
    }

    public final void initData() {
        Intent intent = getIntent();
        // userId and nickname come from the logged-in user, not from the intent; only blogid and
        // fromActivity are read from the extras.
        userId = ApplicationBase.getUserInfo().getUserid();
        nickname = ApplicationBase.getUserInfo().getNickname();
        blogIdField = intent.getStringExtra("blogid");
        // The value is read and thrown away.
        intent.getIntExtra("m_index", 0);
        fromActivity = intent.getStringExtra("fromActivity");
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("日常");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("发布");
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery for 1 to 9 images with compression; the result comes back in
                // onActivityResult with request code 188.
                PictureSelector.create(MyRelativeBlogActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .selectionMedia(null)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .fromActivity(MyRelativeBlogActivity.class.getName())
                        .forMultiResult(188);
            }
        });
    }

    /**
     * Must run after init so headerView exists; loadCounts posts message 1 and this line posts it
     * a second time, so the header is drawn twice with the same values.
     */
    public final void initView() {
        morePraiseLayout = (RelativeLayout) headerView.findViewById(R.id.more_praise);
        praiseRedDot = (TextView) headerView.findViewById(R.id.tv_praise_red);
        praiseCountView = (TextView) headerView.findViewById(R.id.tv_praise_count);
        moreCommentLayout = (RelativeLayout) headerView.findViewById(R.id.rl_more_comment);
        commentRedDot = (TextView) headerView.findViewById(R.id.tv_comment_red);
        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);
        atMeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_more_at_me);
        atMeRedDot = (TextView) headerView.findViewById(R.id.tv_at_me_red);
        atMeCountView = (TextView) headerView.findViewById(R.id.tv_at_me_count);
        morePraiseLayout.setOnClickListener(clickListener);
        moreCommentLayout.setOnClickListener(clickListener);
        atMeLayout.setOnClickListener(clickListener);
        loadCounts();
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * 显示(0)或隐藏加载动画
     */
    public final void showLoading(int status) {
        // 0 shows and starts the spinner, any other value hides it; hiding does nothing if it was
        // never shown.
        if (status == 0) {
            if (null == loadingLayout) {
                loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingIcon == null)
                loadingIcon = (ImageView) findViewById(R.id.control_progress_dialog_icon);
            final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
            loadingIcon.startAnimation(operatingAnim);
        } else {
            if (null != loadingLayout) {
                loadingLayout.setVisibility(View.GONE);
                if (loadingIcon != null)
                    loadingIcon.clearAnimation();
            }
        }
    }

    /**
     * 处理计数刷新与语音播放消息
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 redraws all three counters; 2, 3 and 4 redraw praise, comment and @ counters; 25
            // and 26 are playback end and start; 2023 carries a ready local audio path in obj.
            switch (msg.what) {
                case 1:
                    updateCountViews(msg.what);
                    break;
                case 2:
                    // No break, so after the toast case 2 goes on to the redraw code below. The
                    // redraw then uses msg.what 2, so only the praise counters are refreshed.
                    ErrorToast.show((String) msg.obj);
                case 3:
                case 4:
                    updateCountViews(msg.what);
                    break;
                // 以下是处理语音消息
                case 25: // 播放结束
                    BlogMyListAdapter adapter = blogAdapter;
                    adapter.playing = false;
                    adapter.notifyDataSetChanged();
                    stopPlayVoice();
                    break;
                case 26: // 播放开始
                    BlogMyListAdapter adapter1 = blogAdapter;
                    adapter1.playing = true;
                    adapter1.notifyDataSetChanged();
                    break;
                case 2023: // 语音已就绪
                    String path = (String) msg.obj;
                    if (!StringUtils.isEmpty(path) && blogAdapter != null) {
                        // Tapping the row that is already playing stops it; tapping any other row
                        // stops the current sound and plays the new one.
                        if (blogAdapter.playing) {
                            if (blogAdapter.playingPosition == blogAdapter.selectedIndex) {
                                //如果点击的是同一条，则停止播放
                                if (blogAdapter.playingPosition == blogAdapter.selectedIndex) {
                                    blogAdapter.playing = false;
                                    stopPlayVoice();
                                }
                                blogAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        stopPlayVoice();
                        startPlayVoice(path);
                        blogAdapter.playing = true;
                        blogAdapter.playingPosition = blogAdapter.selectedIndex;
                        blogAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 播放日常中的视频或语音
     */
    public void playMedia(BlogEntity blog, Handler messageHandler, int index) {
        // A blog counts as a video only when it has a video URL; everything else is handled as
        // audio.
        int isVideoBlog = (blog != null && StringUtils.isNotEmpty(blog.getVideo_url())) ? 1 : 0;
        if (isVideoBlog == 1) {
            // 视频
            String videoPath = PrefsUtils.getCachedVideoPath(blog.getId());
            if (StringUtils.isNotEmpty(videoPath)) {
                ActivityNavigator.startPlayVideoAt(MyRelativeBlogActivity.this, videoPath, blog.getId(), 1, blog.getPictures().get(0).getLarge());
            } else {
                ActivityNavigator.startPlayVideoAt(MyRelativeBlogActivity.this, blog.getVideo_url(), blog.getId(), 1, blog.getPictures().get(0).getLarge());
            }
        } else {
            // 音频
            String playPath = PrefsUtils.getCachedAudioPath(blog.getId());
            AppLogs.debug("===playPath===" + playPath);
            if (!StringUtils.isEmpty(playPath)) {
                // arg2 is set to 2 but the 2023 handler never reads it.
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = playPath;
                msg.arg1 = isVideoBlog;
                msg.arg2 = 2;
                messageHandler.sendMessage(msg);
            } else {
                downloadMedia(blog, isVideoBlog, index);
            }
        }
    }

    /**
     * Video downloads go through FileDownloader, which reports to messageHandler. Audio downloads
     * go through xUtils into the audio directory, save the path in preferences, and then post 2023
     * so playback starts.
     */
    public final void downloadMedia(final BlogEntity blog, final int isVideoBlog, final int index) {
        final String blogDispPath;
        if (isVideoBlog == 1) {
            if (StringUtils.isEmpty(blog.getVideo_url())) return;
            // Remembers which row's video is being fetched so the adapter can mark it.
            if (index != blogAdapter.visiblePosition) {
                blogAdapter.visiblePosition = index;
            }
            String blogDispName = MediaManager.getFileName(blog.getVideo_url());
            blogDispPath = StorageManager.videoDir + "/" + blogDispName;
            playingBlogId = blog.getId();
            FileDownloader downloader = new FileDownloader(blog.getVideo_url(), this.messageHandler);
            downloader.setUrl(blog.getVideo_url());
            downloader.setSavePath(blogDispPath);
            downloader.setMessageTag(isVideoBlog);
            downloader.start();
        } else {
            // 音频
            if (StringUtils.isEmpty(blog.getSound())) return;
            String soundPath = blog.getSound();
            String soundName = MediaManager.getFileName(soundPath);
            blogDispPath = StorageManager.audioDir + "/" + soundName;
            // 开始下载
            RequestParams params = new RequestParams(blog.getSound());
            HttpNet.configureXutilsParams(params);
            params.setSaveFilePath(blogDispPath);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    if (result != null) {
                        String resultStr = result.getPath();
                        if (StringUtils.isNotEmpty(resultStr)) {
                            // Always false in this branch, because only audio takes this path, so
                            // the video-path store is never reached from here.
                            if (isVideoBlog == 1) {
                                PrefsUtils.saveVideoPath(blog.getId(), resultStr);
                            } else {
                                PrefsUtils.saveAudioPath(blog.getId(), resultStr);
                            }
                            Message msg = Message.obtain();
                            msg.what = 2023;
                            msg.arg1 = isVideoBlog;
                            msg.obj = resultStr;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.getXutilsErrorCode(ex);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 开始播放语音
     */
    public void startPlayVoice(String path) {
        // Nothing plays if audioSession was cleared in onDestroy.
        if (audioSession != null) {
            audioSession.setSpeakerOn(true);
            audioSession.listener = audioListener;
            audioSession.playFile(path);
            // The proximity sensor picks the output. Near the ear uses the earpiece. Far uses the
            // speaker unless a headset is connected.
            ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
                @Override
                public void onFar() {
                    if (!ConfigManager2.getInstance().isHeadsetConnected()) {
                        setSpeakOn(true);
                    } else {
                        setSpeakOn(false);
                    }
                }

                @Override
                public void onNear() {
                    setSpeakOn(false);
                }
            });

            // Playback starts on the earpiece until the sensor reports far.
            setSpeakOn(false);
            ProximitySensorManager.getInstance().startListening();
            // 注册耳机插拔监听
            registerHeadsetPlugReceiver();
            checkSHowPlayToast();
        }
    }

    /**
     * 音频播放控制
     */
    public MessageSoundManager.SoundListener audioListener = new MessageSoundManager.SoundListener() {

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recordThread, boolean error) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int codeCloseReason) {
            // -1 and 2 are both treated as the end of playback: the sensor and the headset
            // receiver are released and message 25 resets the adapter. 1 means playback started.
            if (codeCloseReason == -1 || codeCloseReason == 2) {
                ProximitySensorManager.getInstance().stopListening();
                // 播放结束,反注册掉监听耳机插拔
                unRegisterHearset();
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = codeCloseReason;
                if (messageHandler != null) {
                    messageHandler.sendMessage(msg);
                }
            } else if (codeCloseReason == 1) {
                // Unlike the branch above, this one does not check messageHandler for null.
                Message msg = new Message();
                msg.what = 26;
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long trackProgressTime, float playPercentage) {
        }


        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long recordedTime, float recordedPercentage) {
        }

    };

    /**
     * 停止播放语音
     */
    public void stopPlayVoice() {
        // Releases the sensor and the headset receiver every time the sound stops, so they do not
        // stay registered after playback ends.
        if (audioSession != null) {
            // 终止音频线程
            audioSession.stopPlay();
            audioSession.setSpeakerOn(true);
            ProximitySensorManager.getInstance().stopListening();
            unRegisterHearset();
        }
    }

    /**
     * Adds one to a numeric string, for example "12" becomes "13". Empty or null input returns "0"
     * instead of "1".
     */
    public final String increaseCount(String count) {
        String result = "0";
        if (!StringUtils.isEmpty(count)) {
            int countInt = StringUtils.toInt(count);
            countInt++;
            result = String.valueOf(countInt);
        }
        return result;
    }

    /**
     * @param flag 1 初始化，2 点赞，3 评论 4 @
     */
    public final void updateCountViews(int flag) {
        // flag 1 redraws every counter; 2, 3 and 4 redraw only praise, comment or @. The "new"
        // values go to red dots and the totals to count labels.
        if (flag == 1 || flag == 2) {
            if (!StringUtils.isEmpty(praiseNewCount) && !"0".equals(praiseNewCount)) {
                // Integer.parseInt throws on a value that is not numeric, such as a server string
                // with spaces.
                setRedDotView(praiseRedDot, true, Integer.parseInt(praiseNewCount));
            } else {
                praiseRedDot.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(praiseCount) && !"0".equals(praiseCount)) {
                praiseCountView.setText(praiseCount);
            } else {
                praiseCountView.setText("0");
            }
        }
        if (flag == 1 || flag == 3) {
            if (!StringUtils.isEmpty(commentNewCount) && !"0".equals(commentNewCount)) {
                setRedDotView(commentRedDot, true, Integer.parseInt(commentNewCount));
            } else {
                commentRedDot.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(commentCount) && !"0".equals(commentCount)) {
                commentCountView.setText(commentCount);
            } else {
                commentCountView.setText("0");
            }
        }
        if (flag == 1 || flag == 4) {
            if (!StringUtils.isEmpty(atMeNewCount) && !"0".equals(atMeNewCount)) {
                setRedDotView(atMeRedDot, true, Integer.parseInt(atMeNewCount));
            } else {
                atMeRedDot.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(atMeCount) && !"0".equals(atMeCount)) {
                atMeCountView.setText(atMeCount);
            } else {
                atMeCountView.setText("0");
            }
        }
    }


    /**
     * 设置未读红点
     */
    @TargetApi(16)
    public void setRedDotView(TextView redDotTextView, boolean shown, int count) {
        if (shown) {
            if (redDotTextView == null)
                return;
            redDotTextView.setVisibility(View.VISIBLE);
            // Counts above 99 are shown as "99+", so 150 shows "99+" and 42 shows "42".
            String remarkString = count > 99 ? "99+" : "" + count;
            redDotTextView.setText(remarkString);
        } else {
            if (redDotTextView == null)
                return;
            redDotTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Counters are stored per user by key suffix. The current field value is the default, so a
     * missing key keeps what is already in memory.
     */
    public final void loadCounts() {
        atMeNewCount = PrefsUtils.getString("myuserinfo_atmenew" + userId, atMeNewCount);
        atMeCount = PrefsUtils.getString("myuserinfo_atmecount" + userId, atMeCount);
        commentNewCount = PrefsUtils.getString("myuserinfo_commentnew" + userId, commentNewCount);
        commentCount = PrefsUtils.getString("myuserinfo_commentcount" + userId, commentCount);
        // The key prefix is spelled "priases" in both load and save, and the two must stay the
        // same.
        praiseNewCount = PrefsUtils.getString("myuserinfo_priasesnew" + userId, praiseNewCount);
        praiseCount = PrefsUtils.getString("myuserinfo_priasescount" + userId, praiseCount);
        messageHandler.sendEmptyMessage(1);
    }

    public final void saveCounts() {
        PrefsUtils.putString("myuserinfo_atmenew" + userId, atMeNewCount);
        PrefsUtils.putString("myuserinfo_atmecount" + userId, atMeCount);
        PrefsUtils.putString("myuserinfo_commentnew" + userId, commentNewCount);
        PrefsUtils.putString("myuserinfo_commentcount" + userId, commentCount);
        PrefsUtils.putString("myuserinfo_priasesnew" + userId, praiseNewCount);
        PrefsUtils.putString("myuserinfo_priasescount" + userId, praiseCount);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_follow_btn:
                    finish();
                    // Finishes this screen and asks the main tab activity, through the bus, to
                    // switch using event 1000.
                    RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
                    break;
                case R.id.more_praise: // 赞
                    StatisticsUtil.trackButtonEvent(40);
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 1));
                    // Subtracts the unread praise count from the shared total before clearing it.
                    // saveCounts and the redraw must come after the reset so the stored value and
                    // the header show 0.
                    newCountInfo.setNewCount(newCountInfo.getNewCount() - StringUtils.toInt(praiseNewCount));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    praiseNewCount = "0";
                    saveCounts();
                    messageHandler.sendEmptyMessage(2);
                    // Index 22, 23 or 24 is sent to other screens. This activity's own handler for
                    // ACTION_BLOG_NEW_COUNT only reacts to indexes 2, 3 and 4, so this broadcast
                    // does not change its counters.
                    sendNewCountBroadcast(22);
                    break;
                case R.id.rl_more_comment: // 评论
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 0));
                    newCountInfo.setNewCount(newCountInfo.getNewCount() - StringUtils.toInt(commentNewCount));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    commentNewCount = "0";
                    saveCounts();
                    messageHandler.sendEmptyMessage(3);
                    sendNewCountBroadcast(23);
                    break;
                case R.id.rl_more_at_me: // @
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 2));
                    newCountInfo.setNewCount(newCountInfo.getNewCount() - StringUtils.toInt(atMeNewCount));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    atMeNewCount = "0";
                    saveCounts();
                    messageHandler.sendEmptyMessage(4);
                    sendNewCountBroadcast(24);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 网络请求获取列表
     */
    public final void loadBlogList() {
        // Runs on the thread pool so it does not wait behind other AsyncTasks. The result comes
        // back through doAfterAscTask with the task's code.
        new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, listType, lastId, String.valueOf(pageOffset), String.valueOf(pageSize), filterValue);
    }

    /**
     * 读取本地缓存的日常列表
     */
    public final void loadCachedBlogs() {
        // The cache is keyed by list type plus the logged-in user id, for example "follow_123",
        // read from that user's UserDao.
        if (!TextUtils.isEmpty(userId)) {
            String cache = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                    .getUserText(listType + "_" + ApplicationBase.getUserInfo().getUserid());
            if (!TextUtils.isEmpty(cache)) {
                List<BlogEntity> cachedList = blogParser.parseBlogList(cache);
                if (cachedList != null && cachedList.size() > 0) {
                    blogList.addAll(cachedList);
                }
            }
        }
        if (blogAdapter != null) {
            blogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理异步请求结果
     */
    @Override
    public void doAfterAscTask(int taskCode, Map<String, Object> messageMap) {
        // requestCode is 0, the list download. 1 is a finished remote delete and 1001 is the
        // visitor-count result.
        if (taskCode == requestCode) {
            String resultstr = ((String) messageMap.get("resultStr"));
            showLoading(1);
            if (!StringUtils.isEmpty(resultstr)) {
                BlogRepository blogRepository = new BlogRepository();
                List<BlogEntity> newData = blogRepository.parseBlogList(resultstr);
                // A first page rebuilds the list: drafts first, then the server rows. A first page
                // with no rows leaves only drafts and keeps pageOffset at 0.
                if (pageOffset == 0) {
                    blogList.clear();
                    blogList.addAll(draftList);
                    if (newData != null && newData.size() > 0) {
                        blogList.addAll(newData);
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pageOffset += pageSize;
                    }
                } else {
                    if (newData != null && newData.size() > 0) {
                        blogList.addAll(newData);
                        pageOffset += pageSize;
                    }
                }
                blogAdapter.notifyDataSetChanged();
                // A static flag on the list view: 2 after a reply with content, 1 after an empty
                // reply.
                PullToRefreshListView.c = 2;
            } else {
                PullToRefreshListView.c = 1;
            }
            // Loading from the bottom ends at once. A pull-down keeps the header visible for 1200
            // ms before closing.
            if (refreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                refreshListView.onRefreshComplete();
            } else {
                refreshListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 1200);
            }
            updateRefreshLabel();
            if (refreshListView != null) {
                // Mode goes back to BOTH after every response so both pull directions work again.
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (blogList.size() > 0) {
                noBlogView.setVisibility(View.GONE);
            } else {
                noBlogView.setVisibility(View.VISIBLE);
            }
        } else if (taskCode == 1) {
            // 删除
            try {
                // selectedBlog is set by action 104 before the dialog; if another delete changed
                // it before the reply arrives, the wrong row is removed.
                blogList.remove(selectedBlog);
                blogAdapter.notifyDataSetChanged();
                BroadcastSender.sendFansFocusBlog(3, 2,
                        selectedBlog.getId());
                EventSender.getInstance().sendEvent(
                        new EventMessage<String>("EVENT_CODE_0010"));
                if (blogList.size() == 0) {
                    noBlogView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskCode == 1001) {
            String resultstr = ((String) messageMap.get("visitorNum"));
            if (!StringUtils.isEmpty(resultstr)) {
                parseCounts(resultstr);
            }
            // Cleared after the reply so the next onResume asks the server again.
            visitorLoaded = false; // 重置标记
        }
    }

    public final void updateRefreshLabel() {
        String label = formatTime(System.currentTimeMillis());
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    public final String formatTime(long lastUpdateTime) {
        // 0 gives an empty label instead of a 1970 date.
        if (0 == lastUpdateTime) {
            return "";
        }
        return dateFormat.format(new Date(lastUpdateTime));
    }

    // //////////////////////////////////////////////////////////////
    public PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pulling down resets paging so the reply replaces the list instead of appending to
            // it.
            pageOffset = 0;
            if (refreshListView != null) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            loadBlogList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (refreshListView != null) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            loadBlogList();
        }
    };
    /**
     * Gives labels like "03-07 14:05" for the last-refresh time; the instance is shared and used
     * only on the main thread here.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Reads the unsent local blogs, adds each one's local image tasks as pictures (the task marked
     * first goes to the front), puts the drafts on top of the list, and starts uploading the first
     * draft.
     */
    public final void loadDraftBlogs() {
        // 本地新发布的还没有上传到服务器的日常
        draftList = draftDb.listBlogs(4, 1);
        if (draftList != null && draftList.size() > 0) {
            for (int i = 0; i < draftList.size(); i++) {
                BlogEntity blogEntity = draftList.get(i);
                List<TaskEntity> tasks = taskDb.listTasks(blogEntity.getLocalid());
                if (tasks != null && tasks.size() > 0) {
                    for (int j = 0; j < tasks.size(); j++) {
                        TaskEntity taskEntity = tasks.get(j);
                        // Only file type 0, images, becomes a picture; other task types are
                        // skipped.
                        if (taskEntity != null && taskEntity.getFiletype() == 0) {
                            // 这个是图片
                            if (taskEntity.getIsFirstBlog() == 1) {
                                BlogImageEntity bei = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                                blogEntity.getPictures().add(0, bei);
                            } else {
                                BlogImageEntity bei = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                                blogEntity.getPictures().add(bei);
                            }
                        }
                    }
                }
            }
            AppLogs.e("Morgan", "获取到的未发布博客数:" + draftList.size());
            blogList.addAll(0, draftList);
            uploadDraft(0);
        }
    }

    /**
     * Builds a placeholder row for a blog still being published, using local image paths and the
     * logged-in user's profile. Its id is the task id, and it is marked as uploading (1).
     */
    public final void addPublishingBlog(String taskId) {
        List<TaskEntity> tasks = taskDb.listTasks(taskId);
        if (tasks != null && tasks.size() > 0) {
            BlogEntity blogEntity = new BlogEntity();
            for (int j = 0; j < tasks.size(); j++) {
                TaskEntity taskEntity = tasks.get(j);
                // Unlike loadDraftBlogs, this does not check file type, so every task becomes a
                // picture.
                if (taskEntity.getIsFirstBlog() == 1) {
                    BlogImageEntity bei = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                    blogEntity.getPictures().add(0, bei);
                } else {
                    BlogImageEntity bei = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                    blogEntity.getPictures().add(bei);
                }
            }
            blogEntity.setId(taskId);
            blogEntity.setLocalid(taskId);
            blogEntity.setIsUploadSuccess(1);
            blogEntity.setUserid(ApplicationBase.getUserInfo().getUserid());
            blogEntity.setAge(ApplicationBase.getUserInfo().getAge());
            blogEntity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            blogEntity.setNickname(ApplicationBase.getUserInfo().getNickname());
            blogEntity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
            blogEntity.setGender(ApplicationBase.getUserInfo().getGender());
            blogEntity.setGifts("0");
            blogEntity.setComments("0");
            blogEntity.setHot("0");
            blogEntity.setMember_list(null);
            // blogList is never null once created; the check does not stop noBlogView from being
            // hidden first.
            if (blogList != null) {
                noBlogView.setVisibility(View.GONE);
                blogList.add(0, blogEntity);
            }
        }
    }

    /**
     * 删除日常接口
     */
    public final void deleteBlogRemote(String blogId) {
        new DeleteBlogTask(this).execute(blogId);
    }

    // 删除本地日常
    public final void deleteLocalBlog(String taskId) {
        AppLogs.debug("===deleteBlog====blogID=====" + taskId);
        if (!StringUtils.isBlank(taskId)) {
            if (null != draftDb) {
                AppLogs.debug("===deleteBlog====del1=====" + draftDb.deleteBlog(taskId));
            }
            if (null != taskDb) {
                AppLogs.debug("===deleteBlog====del2=====" + taskDb.deleteTasks(taskId));
            }
            if (null != blogList) {
                AppLogs.debug("===deleteBlog====del3=====" + blogList.remove(selectedBlog));
            }
            if (null != draftList) {
                AppLogs.debug("===deleteBlog====del3=====" + draftList.remove(selectedBlog));
            }
            if (null != blogAdapter)
                blogAdapter.notifyDataSetChanged();
        }
    }

    public final void showDeleteDialog(final BlogEntity blogEntity) {
        final CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(this);
        customObdarioDialog.setTitle("温馨提示");
        customObdarioDialog.setMessageWithService("确定删除吗？");
        customObdarioDialog.setCancelable(true);
        customObdarioDialog.setButtonTexts("确定", "取消", null);
        customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialog.DialogEventListener() {

                    @Override
                    public void EventActivated(DialogEnum.DialogPick dialogPick,
                                               CustomObdarioDialog dialog, Object tag1, Object tag2) {
                        // Only blogs already on the server (flag 0) are deleted remotely;
                        // uploading or failed drafts are removed locally by their local id.
                        if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                            if (null != blogEntity
                                    && blogEntity.getIsUploadSuccess() == 0) {
                                deleteBlogRemote(blogEntity.getId());
                            } else {
                                deleteLocalBlog(blogEntity.getLocalid());
                            }
                        }
                    }
                });
        customObdarioDialog.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    // 处理广播

    public class BlogEventReceiver extends BroadcastReceiver {

        public BlogEventReceiver() {
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // -1 when the extra is missing; only the comment-event and new-count actions read it.
            int event_tag = intent.getIntExtra("event_tag", -1);
            if (BroadcastActions.ACTION_BLOG_COMMENT_EVENT.equals(intent
                    .getAction())) {
                switch (event_tag) {
                    case 1: {
                        // The result is thrown away, so event_tag 1 has no effect.
                        StringUtils.isNotEmpty(intent.getStringExtra("dynamic_nums"));
                    }
                    break;
                    case 2: {
                        CommentsInfo commentsInfo = (CommentsInfo) intent
                                .getSerializableExtra("blog_info");
                        if (commentsInfo != null) {
                            addComment(commentsInfo);
                        }
                    }
                    break;
                    case 3: {
                        CommentsInfo blogInfo = (CommentsInfo) intent
                                .getSerializableExtra("blog_info");
                        if (blogInfo != null) {
                            removeComment(blogInfo.getBlog_id(), blogInfo.getId());
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_DETAIL_REFRESH)) {
                if (currentBlogIndex != -1 && currentBlog != null) {
                    refreshBlogDetail(currentBlog.getId(), currentBlogIndex);
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH)) // 新发布
            {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.debug("=====新发布taskId=====" + taskId);
                if (StringUtils.isNotEmpty(taskId)) {
                    addPublishingBlog(taskId);
                    if (blogAdapter != null) {
                        blogAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED)) // 发布失败
            {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.debug("===我日常列表==失败taskId=====" + taskId);
                if (StringUtils.isNotEmpty(taskId) && blogList != null) {
                    for (int i = 0; i < blogList.size(); i++) {
                        BlogEntity cBlogEntity = blogList.get(i);
                        AppLogs.debug("===我日常列表==失败 entity.getLocalid()=====" + cBlogEntity.getLocalid());
                        if (cBlogEntity != null
                                && StringUtils.isNotEmpty(cBlogEntity.getLocalid())
                                && cBlogEntity.getLocalid().equals(taskId)) {
                            AppLogs.e("Taylor", "我日常列表==失败");
                            cBlogEntity.setIsUploadSuccess(2);
                            if (draftDb != null) {
                                draftDb.updateBlogFlag(cBlogEntity.getLocalid(), cBlogEntity.getIsUploadSuccess());
                            }
                            blogList.set(i, cBlogEntity);
                            if (blogAdapter != null) {
                                blogAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_STATUS_UPDATE)) // 发布成功，更新日常状态
            {
                // The extra named dynamicType holds the local id of the published draft, and the
                // loop below compares it with getLocalid.
                blogAdapter.removeBlogByLocalId(intent.getStringExtra("dynamicType"));
                noBlogView.setVisibility(View.GONE);
                int draftIndex = -1;
                for (int i = 0; i < draftList.size(); i++) {
                    BlogEntity temp = draftList.get(i);
                    // getLocalid must be non-null for every draft, or this throws.
                    if (temp.getLocalid().equals(intent.getStringExtra("dynamicType"))) {
                        draftIndex = i;
                        break;
                    }
                }
                if (draftIndex >= 0) {
                    draftList.remove(draftIndex);
                }
                if (blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
                pageOffset = 0;
                if (refreshListView != null)
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // The reload is posted so it runs after the current broadcast has been handled.
                refreshListView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBlogList();
                    }
                });
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS)) // 发布成功
            {
                try {
                    noBlogView.setVisibility(View.GONE);
                    String taskId = intent.getStringExtra("taskId");
                    AppLogs.debug("====成功日常本地id====" + taskId);
                    if (StringUtils.isNotEmpty(taskId)) {
                        BlogEntity blogEntity = (BlogEntity) intent
                                .getSerializableExtra("blogEntity");

                        // Runs before the null check below, so a missing blogEntity throws here
                        // and is caught by the outer catch.
                        AppLogs.e("Taylor", "onReceive-blogEntity:" + blogEntity.toString());

                        if (blogEntity != null) {
                            for (int i = 0; i < blogList.size(); i++) {
                                BlogEntity cBlogEntity = blogList.get(i);
                                // Server rows can have a null local id, so the comparison starts
                                // from the task id.
                                if (taskId.equals(cBlogEntity.getLocalid())) {
                                    blogList.set(i, blogEntity);
                                    break;
                                }
                            }

                            for (int j = 0; j < draftList.size(); j++) {
                                BlogEntity cBlogEntity = draftList.get(j);
                                if (taskId.equals(cBlogEntity.getLocalid())) {
                                    draftList.remove(draftList.get(j));
                                    break;
                                }
                            }

                            // After one draft succeeds, the next uploading draft in the database
                            // is marked and sent to the upload service.
                            markUploadingBlog();
                            if (blogAdapter != null) {
                                blogAdapter.notifyDataSetChanged();
                            }

                            shareType = blogEntity.getSharetotal();
                            shareEntity = blogEntity.getShare();

                            // Remembers the published blog's id for sharing; shareBlog and
                            // onDestroy clear it.
                            PrefsUtils.putString("share_blogid", StringUtils.isEmpty(blogEntity.getId()) ? "" : blogEntity.getId());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_SHARE)) {
                shareBlog();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_NOTIFY)) {
                if (blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_REFRESH)) {
                pageOffset = 0;
                loadBlogList();
            } else if (BroadcastActions.ACTION_BLOG_NEW_COUNT.equals(intent.getAction())) {
                // event_tag 103 adds one to the share count of the matching blog. Other tags add
                // one to the counter picked by the index extra.
                if (event_tag == 103) {
                    String blogId = intent.getStringExtra("share_blog_id");
                    AppLogs.debug("==blogid===" + blogId);
                    if (StringUtils.isNotEmpty(blogId) && blogList != null) {
                        int length = blogList.size();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                BlogEntity blogEntity = blogList.get(i);
                                if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(blogId)) {
                                    AppLogs.debug("==getShares===" + blogEntity.getShares());
                                    blogEntity.setShares(StringUtils.nextValue(blogEntity.getShares()));
                                    if (null != blogAdapter) {
                                        blogAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    int item_index = intent.getIntExtra("index", 0);
                    if (item_index == 2) {
                        praiseNewCount = StringUtils.nextValue(praiseNewCount);
                        praiseCount = StringUtils.nextValue(praiseCount);
                        messageHandler.sendEmptyMessage(2);
                    } else if (item_index == 3) {
                        commentNewCount = StringUtils.nextValue(commentNewCount);
                        commentCount = StringUtils.nextValue(commentCount);
                        messageHandler.sendEmptyMessage(3);
                    } else if (item_index == 4) {
                        atMeNewCount = StringUtils.nextValue(atMeNewCount);
                        atMeCount = StringUtils.nextValue(atMeCount);
                        messageHandler.sendEmptyMessage(4);
                    }
                    RedDotPreferences redDotPreferences = new RedDotPreferences();
                    redDotPreferences.setMoreSetMess(false);
                    BroadcastSender.noop();
                }
            } else if (BroadcastActions.ACTION_BLOG_LIST_RELOAD.equals(intent.getAction())) {
                pageOffset = 0;
                loadBlogList();
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    public final void initCommentPanel() {
        commentTotalLayout = (RelativeLayout) findViewById(R.id.layout_comment_total);
        editLayout = (LinearLayout) findViewById(R.id.layout_dynamic_edit);
        dynamicEdit = (EditText) findViewById(R.id.edit_dynamic);
        sendButton = (Button) findViewById(R.id.tv_dynamic);
        inputPanel = new BlogCommentInput(this, editLayout, dynamicEdit, sendButton);
        inputPanel.setListView(listView);
        observeLayout();
    }

    /**
     * 获取PopPanel高度
     */
    public final void observeLayout() {
        // The listener recomputes heights on every layout pass, which includes the keyboard
        // opening or closing, and skips passes where the visible height did not change.
        refreshListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int statusBarHeight = getStatusBarHeight();
                        int screenHeight = commentTotalLayout.getRootView().getHeight();
                        // For example, a 2000 px root with a 60 px status bar and keyboardOffset 0
                        // gives 1940.
                        int r = screenHeight - statusBarHeight - keyboardOffset;
                        if (r == lastKeyboardHeight) {
                            return;
                        }
                        lastKeyboardHeight = r;
                        rootHeight = screenHeight;
                        editHeight = editLayout.getHeight();
                        if (inputPanel != null) {
                            inputPanel.scrollToSelection();
                        }
                    }
                });
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform dimension by name; 0 is returned when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getEditHeight() {
        return editHeight;
    }

    public int getRootHeight() {
        return rootHeight;
    }


    /**
     * 处理服务器返回的JSON数据
     */
    public final void parseCounts(String response) {
        // Reads the praise, comment and @ totals from data.priases, data.comment and data.my. Each
        // "new" value is added to the unread count already stored: stored "2" plus server "3"
        // gives "5".
        JSONObject jsonObject = JsonUtils3.parseJsonObject(response, false);
        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
        String data = JsonUtils3.optString(jsonObject, "data");
        // Any other errno, or a body that does not parse, leaves every counter as it was.
        if (errno == 0) {
            JSONObject dataObject = JsonUtils3.parseJsonObject(data, false);
            String atnew = null;
            String pnew;
            JSONObject priasesObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "priases"), false);
            if (priasesObject != null) {
                praiseCount = priasesObject.optString("count");
                pnew = priasesObject.optString("new");
            } else {
                pnew = null;
            }
            String cnew;
            JSONObject commentObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "comment"), false);
            if (commentObject != null) {
                commentCount = commentObject.optString("count");
                cnew = commentObject.optString("new");
            } else {
                cnew = null;
            }
            JSONObject myObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "my"), false);
            if (myObject != null) {
                atMeCount = myObject.optString("count");
                atnew = myObject.optString("new");
            }
            if (StringUtils.isNotEmpty(pnew)) {
                praiseNewCount = String.valueOf(StringUtils.toInt(PrefsUtils.getString("myuserinfo_priasesnew" + userId, praiseNewCount)) + StringUtils.toInt(pnew));
            }
            if (StringUtils.isNotEmpty(cnew)) {
                commentNewCount = String.valueOf(StringUtils.toInt(PrefsUtils.getString("myuserinfo_commentnew" + userId, commentNewCount)) + StringUtils.toInt(cnew));
            }
            if (StringUtils.isNotEmpty(atnew)) {
                atMeNewCount = String.valueOf(StringUtils.toInt(PrefsUtils.getString("myuserinfo_atmenew" + userId, atMeNewCount)) + StringUtils.toInt(atnew));
            }
            messageHandler.sendEmptyMessage(1);
            sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_COMMENT_EVENT));
            // Saved after the redraw message is queued; both use the updated fields.
            saveCounts();
        }
    }

    /**
     * 将正在上传的日常标记为上传中并通知上传服务
     */
    public final void markUploadingBlog() {
        // Finds the blog the database has in the uploading state and tells the upload service,
        // through event_tag 9, to send it. Only the first match is handled.
        if (draftDb != null) {
            BlogEntity uploadingBlog = draftDb.getFirstBlog();
            if (uploadingBlog != null && !TextUtils.isEmpty(uploadingBlog.getLocalid())) {
                for (int i = 0; i < blogList.size(); i++) {
                    BlogEntity blog = blogList.get(i);
                    if (uploadingBlog.getLocalid().equals(blog.getLocalid())) {
                        blog.setIsUploadSuccess(1);
                        draftDb.updateBlogFlag(blog.getLocalid(), blog.getIsUploadSuccess());
                        Intent intent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                        intent.putExtra("event_tag", 9);
                        intent.putExtra("blogTaskId", "" + blog.getLocalid());
                        ApplicationBase.instance.sendBroadcast(intent);
                        return;
                    }
                }
            }
        }
    }

    public final void sendNewCountBroadcast(int index) {
        Intent broadcast = new Intent(BroadcastActions.ACTION_BLOG_NEW_COUNT);
        broadcast.putExtra("index", index);
        ApplicationBase.instance.sendBroadcast(broadcast);
    }

    /**
     * 查询访客数量
     */
    public final void loadVisitorNum() {
        new VisitorNumTask(this, 1001).execute(new String[]{""});
    }


    /**
     * type 0 is a direct comment and type 1 a reply. Any other type inserts null. The text is read
     * from the input before it is cleared, so this must run before clearInput.
     */
    public void addCommentToList(int index, int type, UserInfo userInfo, UserInfo replyUserInfo, String blogId, String dateline) {
        CommentsInfo blogInfo = null;
        String content = "";
        if (inputPanel != null) {
            content = inputPanel.getInputText();
        }
        if (type == 0) {
            blogInfo = new CommentsInfo();
            blogInfo.setContent(content);
            blogInfo.setUserid(userInfo.getUserid());
            blogInfo.setNickname(userInfo.getNickname());
            blogInfo.setDateline(dateline);
            blogInfo.setId(blogId);
        } else if (type == 1) {
            blogInfo = new CommentsInfo();
            blogInfo.setContent(content);
            blogInfo.setUserid(userInfo.getUserid());
            blogInfo.setReplyto_userid(replyUserInfo.getUserid());

            blogInfo.setNickname(userInfo.getNickname());
            blogInfo.setReplyto_nickname(replyUserInfo.getNickname());
            blogInfo.setDateline(dateline);
            blogInfo.setId(blogId);
        }
        // index comes from the item at the time of sending; if the list changed meanwhile it can
        // point at another blog or past the end.
        if (blogList.get(index) != null && blogList.get(index).getComment_list() != null) {
            blogList.get(index).getComment_list().add(0, blogInfo);
        }
        if (blogAdapter != null) {
            blogAdapter.notifyDataSetChanged();
        }
        if (inputPanel != null) {
            inputPanel.clearInput();
        }
    }

    /**
     * 发布日常评论
     */
    public final void publishComment(final BlogEntity blogEntity, final int index, final int type, final UserInfo userInfo, final UserInfo userInfo1) {
        String content = null;
        if (inputPanel != null) {
            content = inputPanel.getInputText();
        }
        // Empty input sends nothing.
        if (StringUtils.isNotEmpty(content)) {
            String url = "https://blognew." + ApiRequests.getBaseHost() + "/comment_publish.php";
            RequestParams params = new RequestParams(url);
            HttpNet.configureXutilsParams(params);
            params.addBodyParameter("blog_id", blogEntity.getId());
            params.addBodyParameter("content", content);
            // The reply target is sent only for type 1 with a known user; otherwise it is an empty
            // string.
            params.addBodyParameter("replyto_userid", type == 1 && userInfo1 != null ? userInfo1.getUserid() : "");
            commentCall = x.http().post(params, new ResponseCallback<String>() {

                @Override
                public void onSuccess2(String result) {
                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                        String content = JsonUtils3.optString(jsonObject, "content");
                        if (errno == 0) {
                            String commentId = JsonUtils3.optString(jsonObject, "comment_id");
                            String dateline = JsonUtils3.optString(jsonObject, "dateline");
                            updateCommentCount(blogEntity, true);
                            addCommentToList(index, type, userInfo, userInfo1, commentId, dateline);
                        } else if (errno == 409) {
                            CommonUtils.showBindMobileDialog(MyRelativeBlogActivity.this);
                        } else if (StringUtils.isNotEmpty(content)) {
                            ToastUtil2.showDefault(content);
                        }
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.getXutilsErrorCode(ex);
                    // GetToast(true) is called twice; the error flag is set on whatever the first
                    // call returns.
                    GetToast(true).setError(true);
                    ToastUtil toast = GetToast(true);
                    toast.setText("发送失败(1)");
                    toast.show(1);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
            });
        }
    }

    /**
     * A count that does not parse is handled by toIntSafe. Removing can take the value below zero,
     * for example "0" becomes "-1".
     */
    public void updateCommentCount(BlogEntity blog, boolean add) {
        if (blog != null) {
            String count = blog.getComments();
            int commentTotal = StringUtils.toIntSafe(count);
            if (add) {
                commentTotal++;
            } else {
                commentTotal--;
            }
            blog.setComments(String.valueOf(commentTotal));
        }
    }

    public void addComment(CommentsInfo blogInfo) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity blog = blogList.get(i);
            if (blog != null && blog.getId() != null && blog.getId().equals(blogInfo.getBlog_id())) {
                // getComment_list must not be null for the matching blog, or this throws.
                blogList.get(i).getComment_list().add(0, blogInfo);
                updateCommentCount(blog, true);
                if (blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void removeComment(String blogId, String commentId) {

        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity blog = blogList.get(i);
            if (blog == null || blog.getId() == null || !blog.getId().equals(blogId)) {
                continue;
            }
            List<CommentsInfo> commentsInfos = blog.getComment_list();
            if (commentsInfos != null && commentsInfos.size() > 0) {
                for (int j = 0; j < commentsInfos.size(); j++) {
                    CommentsInfo commentsInfo = commentsInfos.get(j);
                    // commentId must not be null. The count is lowered even when no comment with
                    // that id is found.
                    if (commentId.equals(commentsInfo.id)) {
                        blogList.get(i).getComment_list().remove(j);
                        break;
                    }
                }
            }
            updateCommentCount(blog, false);
            if (blogAdapter != null) {
                blogAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * 处理点赞成功
     */
    public final void onPraiseSuccess(BlogEntity blog, int blogIndex, ImageView praiseImageView) {
        // Adds one to the praise count and marks the blog as praised, for example "4" becomes "5".
        if (blog != null) {
            int blogPraises = StringUtils.toInt(blog.getPraises());
            blogPraises++;
            blog.setIs_praise("1");
            blog.setPraises(String.valueOf(blogPraises));

            if (blogList != null) {
                // blogIndex comes from the click; if rows moved since then, this overwrites a
                // different row.
                blogList.set(blogIndex, blog);
            }
            if (blogAdapter != null) {
                blogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新某条日常
     */
    public final void refreshBlogDetail(String blogId, final int index) {
        String apiName = "https://blognew." + ApiRequests.getBaseHost() + "/blog_detail.php";
        RequestParams params = new RequestParams(apiName);
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogId);
        // Max age 0 means no cached copy is used for this request.
        params.setCacheMaxAge(0);
        detailCall = x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        if (errno == 0) {
                            updateBlogDetail(result, index);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    public final void updateBlogDetail(String resultString, int index) {
        if (resultString != null) {
            // The whole response body is read as a BlogEntity, with no unwrapping of a data field.
            BlogEntity currentBlogEntity = GsonHolder.gson.fromJson(resultString, new TypeToken<BlogEntity>() {
            }.getType());
            if (currentBlogEntity != null) {
                blogList.set(index, currentBlogEntity);
                blogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点赞功能
     */
    public final void praiseBlog(final BlogEntity blog, final int blogIndex, final ImageView praiseImageView) {
        if (blog != null && !TextUtils.isEmpty(blog.getId())) {
            String url = "https://blognew." + ApiRequests.getBaseHost() + "/blog_praises.php";
            RequestParams params = new RequestParams(url);
            HttpNet.configureXutilsParams(params);
            params.addBodyParameter("blog_id", blog.getId());
            x.http().post(params, new ResponseCallback<String>() {

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.getXutilsErrorCode(ex);
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess2(String result) {
                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                        if (jsonObject != null) {
                            // The animation plays for every parsed reply, and a second time on
                            // errors.
                            if (praiseImageView != null) {
                                praiseImageView.clearAnimation();
                                playPraiseAnimation(praiseImageView);
                            }
                            int errno = jsonObject.optInt("errno");
                            if (errno == 0) {
                                // Praising any blog also increases the header's praise total shown
                                // on this screen.
                                praiseCount = increaseCount(praiseCount);
                                praiseCountView.setText(praiseCount);
                                onPraiseSuccess(blog, blogIndex, praiseImageView);
                            } else {
                                if (praiseImageView != null) {
                                    playPraiseAnimation(praiseImageView);
                                }
                                Message msg = new Message();
                                // Message 2 shows the server text and, by falling through, redraws
                                // the praise counters.
                                msg.what = 2;
                                msg.obj = jsonObject.optString("content");
                                messageHandler.sendMessage(msg);
                            }

                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
            });
        }
    }

    public final void playPraiseAnimation(ImageView praiseImageView) {
        if (praiseImageView != null) {
            try {
                Animation animation = DeviceUtils2.loadAnimation(this, praiseImageView, R.anim.gift_dialog_show);
                if (animation != null) {
                    animation.start();
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
    }

    /**
     * 分享日常
     */
    public final void shareBlog() {
        // shareType lists share targets as digits: "1" is WeChat Moments, "2" is Qzone, "3" is
        // Weibo. Each call uses up one digit, so "12" shares to Moments now and Qzone on the next
        // share broadcast.
        AppLogs.debug("====m_share_type====" + shareType);
        if (StringUtils.isNotEmpty(shareType)) {
            if (shareEntity != null) {
                if (shareEntity != null) {
                    if (shareType.indexOf("1") > -1) {
                        // 微信朋友圈
                        shareType = shareType.replace("1", "");
                        ShareUtils.shareLinkByVersion(this, shareEntity.getImgurl(),
                                shareEntity.getUrl() + BlogShareView.typeSuffix + "wx_pyq",
                                (StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody()),
                                (!StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : ""),
                                (StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle()),
                                (StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle()), "",
                                StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_APP_ID : shareEntity.getAppid());

                        return;
                    } else if (shareType.indexOf("2") > -1) {
                        // QQ 空间
                        shareType = shareType.replace("2", "");
                        if (!StringUtils.isEmpty(shareEntity.getUrl())) {
                            ShareUtils.shareWebpageToQzone(this, shareEntity.getUrl() + BlogShareView.typeSuffix + "qzone",
                                    shareEntity.getImgurl(), shareEntity.getBody(), shareEntity.getTitle());
                        }
                        return;
                    } else if (shareType.indexOf("3") > -1) {
                        shareType = shareType.replace("3", "");
                        shareToWeibo(shareEntity, 0);
                        return;
                    }
                }
                return;
            }
        }
        // Only when nothing is left to share is the stored share id cleared.
        PrefsUtils.putString("share_blogid", "");
    }

    public void shareToWeibo(ShareEntity shareEntity, int shareDir) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the forMultiResult code in initTitle.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                UserPhotos currentUserPhotos = new UserPhotos();
                ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    String save_path_k = MediaManager.getFileName(localMedia.getPath());
                    save_path_k = StorageManager.imageDir + "/" + save_path_k;
                    // Compressed copies are keyed by file name, so an image whose name is already
                    // in the image directory is reused without compressing again.
                    boolean bsaveFile = FileUtils2.exists(save_path_k);
                    if (!bsaveFile) {
                        // Compresses to screen size with quality 50; images that fail are left out
                        // of the set sent to publishing.
                        bsaveFile = MediaManager.compressImage(localMedia.getPath(), save_path_k,
                                new ImageSize2(ScreenInfo.width, ScreenInfo.height), 0, 50);
                    }
                    if (bsaveFile && !StringUtils.isEmpty(save_path_k)) {
                        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                        albumInfo.m_saveName = save_path_k;
                        albumInfos.add(albumInfo);
                    }
                }
                currentUserPhotos.setAlbumInfos(albumInfos);
                Intent intent = new Intent(MyRelativeBlogActivity.this, Dynamic_PublicActivity.class);
                intent.putExtra("userPhotos", currentUserPhotos);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop reads each draft and does nothing with it.
        for (int i = 0; i < draftList.size(); i++) {
            BlogEntity blogEntity = draftList.get(i);
        }
        // Receivers registered in onCreate must be unregistered, or the activity leaks.
        if (null != blogReceiver)
            unregisterReceiver(blogReceiver);
        blogReceiver = null;
        // Pending comment and detail requests are cancelled so their callbacks do not touch views
        // of a destroyed activity.
        if (commentCall != null) {
            commentCall.cancel();
            commentCall = null;
        }
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        PrefsUtils.putString("share_blogid", "");
        stopPlayVoice();
        if (null != audioSession) {
            audioSession = null;
        }

        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        unRegisterHearset();

        BlogMyListAdapter.instance = null;
        instance = null;
        EventSender.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0010"));
    }

    /**
     * 处理本地未上传的日常
     */
    public final void uploadDraft(int index) {
        // Skipped when opened from the publish screen. A video draft is marked failed (2) only
        // when no video upload is running, and then the next draft is tried. An image draft is
        // marked uploading (1) and sent to the upload service, and the chain stops there.
        AppLogs.e("Taylor", "upload==" + index);
        if (!Dynamic_PublicActivity.class.getName().equals(fromActivity)) {
            if (draftList.size() > index) {
                BlogEntity blog = draftList.get(index);
                if (!TextUtils.isEmpty(blog.getVideo_url())) {
                    if (VideoUploadTask.activeTaskCount <= 0) {
                        blog.setIsUploadSuccess(2);
                        draftDb.updateBlogFlag(blog.getLocalid(), blog.getIsUploadSuccess());
                        uploadDraft(index + 1);
                    }
                } else {
                    blog.setIsUploadSuccess(1);
                    draftDb.updateBlogFlag(blog.getLocalid(), blog.getIsUploadSuccess());
                    Intent intent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                    intent.putExtra("event_tag", 9);
                    intent.putExtra("blogTaskId", "" + blog.getLocalid());
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the visitor count at most once until the 1001 reply resets the flag.
        if (!visitorLoaded) {
            loadVisitorNum(); // 获取访客数量
            visitorLoaded = true;
        }
    }
}
