/*
 * Shows one user's blog feed in a list and, when that user is the one logged in, a header with
 * praise, comment and at-me counters. onCreate reads the intent extras and builds the views. For
 * the owner it then puts unpublished drafts from the per-user BlogDao and TaskDao at the front,
 * appends blogs cached in UserDao, and asks DownloadTask for the first page; that page comes back
 * through doAfterAscTask and replaces everything after the drafts. The blogs list is handed to
 * BlogMyListAdapter, which reports row actions through blogItemListener, while publish progress,
 * comment and count changes arrive as broadcasts handled by BlogReceiver. Counter strings live in
 * fields, are persisted to preferences under keys ending in userId, and are redrawn through
 * messageHandler, which also drives voice playback.
 */
package com.obdario.dynamic.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.VideoUploadTask;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.ScreenInfo;
import com.misadex.BlogRepository;
import com.misadex.AppLog;
import com.misadex.BlogCommentInput;
import com.misadex.ImageSize2;
import com.misadex.BroadcastActions;
import com.misadex.BlogDao;
import com.misadex.BlogMyListAdapter;
import com.misadex.BlogVideoLauncher;
import com.misadex.ActivityNavigator;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreloadScrollListener;
import com.misadex.CheckListener;
import com.misadex.ScrollCallback;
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
import com.misadex.ShareUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.GsonHolder;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.StatisticsUtil;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback;
import com.misadex.ProximitySensorManager;
import com.misadex.DownloadTask;
import com.misadex.StorageManager;
import com.misadex.ConfigManager2;
import com.misadex.ObjectUtils;
import com.misadex.PhotoNavigator;
import com.misadex.TaskDao;
import com.misadex.DeleteBlogTask;
import com.misadex.RefreshLoadMoreListener;
import com.misadex.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Acts as the AsyncTaskCallback for its background tasks, telling them apart by the action id
 * passed to doAfterAscTask. It also acts as the ScrollCallback for the list's
 * PreloadScrollListener, so scrolling near the end calls onPreload. The static instance field
 * keeps at most one of these screens alive at a time.
 */
@Deprecated
public class  MyBlogActivity extends BaseFragmentActivity implements AsyncTaskCallback, ScrollCallback {
    /**
     * Server offset of the next page. Refresh paths reset it to 0, and doAfterAscTask advances it
     * by pageSize only when a page actually held items.
     */
    public int pageOffset = 0;
    /**
     * Rows requested per page. The same value is given to PreloadScrollListener in init.
     */
    public int pageSize = 8;
    /**
     * Sort argument sent unchanged with every DownloadTask request.
     */
    public String sortType = "0";
    /**
     * Whose feed is shown. Comparing it with the logged-in id picks owner mode, it is passed to
     * DownloadTask, and it is the suffix of every counter preference key.
     */
    public String userId = "";
    /**
     * Logged-in user's id read from preferences. init uses it to open the per-user BlogDao and
     * TaskDao.
     */
    public String myUserId = "";
    public String userName = "";
    public String blogId = "";
    /**
     * From the "m_index" extra. When it is 1 and the feed belongs to someone else, tapping an
     * avatar closes this screen instead of opening a profile.
     */
    public int mIndex = 0;
    public String cursor = "";
    /**
     * Seconds since the epoch, taken only when pageOffset is 0. Later pages of the same run send
     * the same value, so every page of one listing shares one request time.
     */
    public String requestTime = "";
    public EditText dynamicEditText;
    public Button sendButton;
    /**
     * Blog id whose video playBlogMedia last began downloading.
     */
    public String playingBlogId = "";
    /**
     * The six counter fields come in pairs: a total (Count) shown as text and an unseen amount
     * (New) shown as a badge. They are kept as strings because they are stored in preferences as
     * strings.
     */
    public String m_commentCount = "0";
    public String m_commentNew = "0";
    public String m_atMeCount = "0";
    public String m_atMeNew = "0";
    public String m_priasesCount = "0";
    public String m_priasesNew = "0";
    public BlogMyListAdapter adapter = null;
    /**
     * Rows shown by the adapter. Any drafts come first, then cached or server pages, and publish
     * broadcasts swap rows in place by local id.
     */
    public List<BlogEntity> blogs = new ArrayList<BlogEntity>();
    /**
     * Owner's unpublished blogs read from blogDb. doAfterAscTask copies them back to the front of
     * blogs whenever page 0 arrives.
     */
    public List<BlogEntity> draftBlogs = new ArrayList<BlogEntity>();
    public LinearLayout editLayout;
    public RelativeLayout commentTotalLayout;
    public View topView;
    public RelativeLayout morePraiseLayout;
    public ListView blogListView;
    public TextView praiseCountView;
    public TextView commentCountView;
    public LinearLayout noBlogView;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;
    public RelativeLayout moreCommentLayout;
    public RelativeLayout atMeLayout;
    public TextView praiseRedView;
    public TextView commentRedView;
    public TextView atMeRedView;
    public TextView atMeCountView;
    /**
     * doAfterAscTask treats a result whose action id equals this value as a page of blogs, as
     * opposed to 1 (delete) and 1001 (visitor count).
     */
    public int asyncTaskId = 0;
    public SmartRefreshLayout refreshLayout;
    /**
     * Row picked for deletion by action 104. The server-delete result and deleteLocalBlog both
     * remove this exact object from the lists.
     */
    public BlogEntity deletingBlog = null;
    public ShareEntity shareEntity;
    /**
     * Voice player. It is created in onCreate and set to null in onDestroy, so startVoice and
     * stopVoice do nothing after destruction.
     */
    public MessageSoundManager recorder = null;
    /**
     * List position of the last praised row. Together with currentBlog it lets the detail-refresh
     * broadcast re-fetch that row.
     */
    public int playPosition = -1;
    /**
     * Handles of the detail and comment requests, kept so onDestroy can cancel them.
     */
    public org.xutils.common.Callback.Cancelable infoCall = null;
    public org.xutils.common.Callback.Cancelable commentCall;

    public BlogDao blogDb = null;
    public TaskDao taskDb = null;

    public BlogReceiver receiver;
    public BlogCommentInput inputBar;
    public CommonTitleView titleView;
    /**
     * Turns response or cached text into BlogEntity lists for both the cache and network paths.
     */
    public BlogRepository blogParser = new BlogRepository();
    public int screenHeight;
    /**
     * Holds the last available height measured by the layout listener, not a keyboard height. A
     * layout pass with the same value is ignored.
     */
    public int lastKeyboardHeight;
    public int editLayoutHeight;
    /**
     * Set in onCreate after any earlier instance has been finished, and cleared in onDestroy.
     */
    public static MyBlogActivity instance;
    public ConcernedDPInfoBean concernedInfo = new ConcernedDPInfoBean();
    /**
     * Built in init with this activity as its callback and pageSize as its window. setRefreshing
     * and doAfterAscTask toggle its loading flag.
     */
    public PreloadScrollListener scrollListener;
    public ScrollCallback callback;

    public MyBlogActivity() {
        new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * Handles the gallery result. Each picked image is compressed into StorageManager.imageDir
     * unless a file of that name is already there, and every image whose file exists afterwards
     * becomes an album entry passed to Dynamic_PublicActivity. For example, picking three images
     * where one fails to compress gives two entries; the publish screen still opens when all three
     * fail, with an empty album list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188 is the request code passed to forMultiResult in initTitle.
            if (requestCode == 188) {     // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList albumInfoList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {              // 循环插入目录数组
                        LocalMedia localMedia = selectList.get(i);
                        String saveName = MediaManager.getFileName(localMedia.getPath());
                        String imgName = StorageManager.imageDir + "/" + saveName;
                        // The target name comes from the source path, so a picture that was
                        // already picked reuses its earlier compressed copy instead of compressing
                        // again.
                        boolean exists = FileUtils.exists(imgName);
                        if (!exists) {
                            exists = MediaManager.compressImage(localMedia.getPath(), imgName,
                                    new ImageSize2(ScreenInfo.width, ScreenInfo.height), 0, 50);
                        }
                        // Images whose compression returned false are left out, so the album holds
                        // only files present on disk.
                        if (exists && !StringUtils.isEmpty(imgName)) {
                            final UserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            albumInfo.m_saveName = imgName;
                            albumInfoList.add(albumInfo);
                        }
                    }
                    userPhotos.setAlbumInfos(albumInfoList);
                    // The publish screen opens only when the picker returned at least one item.
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    intent.putExtra("userPhotos", userPhotos);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Must run before init, which reads titleView. The left icon closes the screen and the right
     * icon opens the image picker.
     */
    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
        titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks between one and nine images with compression on, and returns through
                // onActivityResult with request code 188.
                PictureSelector.create(MyBlogActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .selectionMedia(null)
                        .minimumCompressSize(100)
                        .fromActivity(MyBlogActivity.class.getName())
                        .forMultiResult(188);
            }
        });
    }

    /**
     * Needs userId from readIntentExtras and titleView from initTitle. It picks owner or visitor
     * mode, wires the list, refresh and preload listeners, and ends with bindViews. topView is
     * inflated here, so initView must run after this.
     */
    public final void init() {
        noBlogView = findViewById(R.id.noblog_view);
        // The DAOs are keyed by the logged-in id, not by userId, so drafts always come from the
        // viewer's own store.
        myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");      // 当前登录用户的Id
        blogDb = BlogDao.forUser(myUserId);
        taskDb = TaskDao.forUser(myUserId);
        findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
        blogListView = (ListView) findViewById(R.id.plv_blog_list);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        topView = View.inflate(this, R.layout.blog_layout_top, null);
        // Owner mode gives the adapter mode 1 and keeps the header visible. Visitor mode gives
        // mode 2, hides the publish icon and puts userName in the title.
        if (userId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            titleView.getIv_right().setVisibility(View.VISIBLE);
            titleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
            titleView.getTv_title().setText("我的日常");
            adapter = new BlogMyListAdapter(MyBlogActivity.this, blogs, blogItemListener, 1);
            topView.setVisibility(View.VISIBLE);
        } else {
            titleView.getTv_title().setText(userName + "的日常");
            titleView.getIv_right().setVisibility(View.GONE);
            adapter = new BlogMyListAdapter(MyBlogActivity.this, blogs, blogItemListener, 2);
        }
        blogListView.setAdapter(adapter);
        // Opens details only for rows whose upload flag is 0. Draft, publishing and failed rows
        // carry other flags and do nothing when tapped.
        blogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {      // 点击动态列表的Item,跳转到动态详情
                BlogEntity entity = (BlogEntity) adapterView.getItemAtPosition(i);
                if (entity != null && entity.getIsUploadSuccess() == 0) {
                    Intent intent1 = new Intent(MyBlogActivity.this, Dynamic_Details_Activity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("entity", entity);
                    startActivity(intent1);
                }
            }
        });

        // The PreloadScrollListener reports back through onPreload and the scroll callbacks below.
        callback = this;
        scrollListener = new PreloadScrollListener(this, pageSize);
        blogListView.setOnScrollListener(scrollListener);

        // Pull-to-refresh resets pageOffset so the arriving page rebuilds the list. Load-more
        // keeps the offset, so its page is appended.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageOffset = 0;
                setRefreshing(true);
                loadBlogs();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Both paths flag loading first, so the preload listener does not start a second
                // request while this one is running.
                setRefreshing(true);
                loadBlogs();
            }
        });
        blogListView.setCacheColorHint(0);
        blogListView.setDivider(null); // 去掉分割线  
        // bindViews needs blogListView, which is assigned above.
        bindViews();
    }

    /**
     * The adapter reports each row action as an id plus up to three payload objects. Each case
     * casts them to the types that id carries, for example 107 passes an int array and a UserInfo
     * array.
     */
    public CheckListener blogItemListener = new CheckListener() {
        @Override
        public void onItemChecked(int id, Object object) {

        }

        @Override
        public void onItemChanged(int id, Object object, Object object2, Object object3) {
            switch (id) {
                case 100:
                    BlogEntity bean = (BlogEntity) object;
                    if (bean != null && StringUtils.isNotEmpty(bean.getUserid())) {
                        // Avoids stacking profile screens when this feed was opened with m_index 1
                        // for another user; closing the screen returns to the previous one
                        // instead.
                        if ((mIndex == 1) && (userId != null && !userId.equals(myUserId))) {
                            finish();
                        } else {
                            Intent intent = new Intent(MyBlogActivity.this, UserInfoDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userid", bean.getUserid());
                            startActivity(intent);
                        }
                    }
                    break;
                case 101:
                    // Keeps the position and blog in fields so a later ACTION_BLOG_DETAIL_REFRESH
                    // broadcast knows which row to re-fetch.
                    playPosition = (Integer) object2;
                    currentBlog = (BlogEntity) object;
                    if (currentBlog != null) {
                        praiseBlog(currentBlog, playPosition, (ImageView) object3);
                    }
                    break;
                case 102:  //分享
                    BlogEntity blogEntity = (BlogEntity) object;
                    if (blogEntity != null && blogEntity.getShare() != null) {

                        // The blog id is copied into the share payload so the share screen can
                        // report which blog was shared.
                        ShareEntity shareEntity = blogEntity.getShare();
                        if (shareEntity != null) {
                            shareEntity.setBlog_id(blogEntity.getId());
                        }
                        // BlogShareView reads this static helper, so it must be set before the
                        // activity starts. A video URL takes priority over the picture list.
                        BlogShareView.shareHelper = new ShareHelper();
                        BlogShareView.shareHelper.setShareUrl(blogEntity.getUserid());
                        BlogShareView.shareHelper.setActivityName(MyBlogActivity.class.getName());
                        if (!TextUtils.isEmpty(blogEntity.getVideo_url())) {
                            BlogShareView.shareHelper.setVideoUrl(blogEntity.getVideo_url());
                        } else {
                            BlogShareView.shareHelper.setImageList(blogEntity.getPictures());
                        }
                        Intent intent = new Intent(MyBlogActivity.this, BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogEntity", shareEntity);
                        startActivity(intent);
                    }
                    break;
                case 103:  // 打开动态详情
                // Ids 103 and 99 behave the same. Like a plain row tap, they only open details
                // when the upload flag is 0, and they add the list position and indexOfShow 1.
                case 99:
                    BlogCommonEntity blogEntity1 = (BlogEntity) object;
                    if (blogEntity1 != null && blogEntity1.getIsUploadSuccess() == 0) {
                        int position = (Integer) object2;
                        Intent intent = new Intent(MyBlogActivity.this, Dynamic_Details_Activity.class);
                        intent.putExtra("entity", blogEntity1);
                        intent.putExtra("position", position);
                        intent.putExtra("indexOfShow", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("entity", blogEntity1);
                        startActivity(intent);
                    }
                    break;
                case 104:  //点击删除按钮
                    // Stored in a field so the later delete result or the local delete removes
                    // this same object.
                    deletingBlog = (BlogEntity) object;
                    if (deletingBlog != null) {
                        showDeleteDialog(deletingBlog);
                    } else {
                        ErrorToast.show("删除失败");
                    }
                    break;
                case 105:  // 点击叹号重发
                    BlogEntity blogEntity2 = (BlogEntity) object;
                    AppLogs.e("Ansel", "blogEntity::" + blogEntity2.toString());
                    int position1 = (Integer) object2;
                    // Asks the task side to run this local id again (event_tag 10), then sets the
                    // row's flag to 1 so it shows as publishing again.
                    Intent intent1 = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                    intent1.putExtra("event_tag", 10);
                    intent1.putExtra("blogTaskId", blogEntity2.getLocalid());
                    ApplicationBase.instance.sendBroadcast(intent1);
                    blogs.get(position1).setIsUploadSuccess(1);
                    refreshList();
                    break;
                case 106:  // 语音播放
                    BlogEntity blogEntity3 = (BlogEntity) object;
                    if (blogEntity3 != null) {
                        int pos = (Integer) object2;
                        // Records the tapped row as the adapter's playing position before
                        // playBlog, so the 2023 handler can compare it with visiblePosition.
                        if (pos != adapter.playingPosition) {
                            adapter.playingPosition = pos;
                        }
                        playBlog(blogEntity3, messageHandler, pos);
                    }
                    break;
                case 107:
                    if (adapter != null) {
                        BlogEntity blogEntity4 = (BlogEntity) object;
                        // The payload holds {position, sendType} in the int array and {author,
                        // reply target} in the UserInfo array.
                        int params[] = (int[]) object2;
                        UserInfo userInfo[] = (UserInfo[]) object3;
                        publishComment(blogEntity4, params[0], params[1], userInfo[0], userInfo[1]);
                    }
                    break;
                case 108: {
                    /****
                     * 动态查看图片
                     */
                    BlogEntity photoBlog = (BlogEntity) object;
                    if (photoBlog != null) {
                        int position = (Integer) object2;
                        // Builds an album from the large URLs and skips pictures without one. The
                        // tapped position and the blog go to the big-image viewer.
                        List<BlogImageEntity> bemList = photoBlog.getPictures();
                        if (bemList != null) {
                            int total = bemList.size();
                            if (total > 0) {
                                UserPhotos userPhotos = new UserPhotos();
                                ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
                                for (int i = 0; i < total; i++) {
                                    String imgUrl = bemList.get(i).getLarge();
                                    String thumb_url = bemList.get(i).getThumb();
                                    if (StringUtils.isNotEmpty(imgUrl)) {
                                        DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                                        dragUserAlbumInfo.m_imageNetWorkUrl = imgUrl;
                                        dragUserAlbumInfo.m_icoNetWorkUrl = thumb_url;
                                        dragUserAlbumInfo.m_praiseCount = StringUtils.toIntValue(photoBlog.getPraises());
                                        dragUserAlbumInfo.blog_id = photoBlog.getId();
                                        list.add(dragUserAlbumInfo);
                                    }
                                }
                                userPhotos.setAlbumInfos(list);
                                PhotoNavigator.openBigImage(userPhotos, position, 1, 0, photoBlog);

                            }
                        }
                    }
                    break;
                }
                case 109: {
                    /****
                     * 动态查看视频
                     */
                    BlogEntity videoBlog = (BlogEntity) object;
                    if (videoBlog != null) {
                        // The video player is given a one-item list holding this blog, starting at
                        // index 0.
                        ArrayList<BlogEntity> blogEntities = new ArrayList<>();
                        blogEntities.add(videoBlog);
                        BlogVideoLauncher.startBlogVideo(MyBlogActivity.this, blogEntities, 0);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Returns the edit bar height captured by the global layout listener in listenKeyboardLayout.
     */
    public int getEditLayoutHeight() {
        return editLayoutHeight;
    }

    /**
     * Must run first in onCreate, because init, loadDraftBlogs and the counter keys all read
     * userId.
     */
    public final void readIntentExtras() {
        final Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
        // the friends' feed link (obdario://friend_blog) names no user: no user is ""
        userId = StringUtils.nullToEmpty(intent.getStringExtra("userid"));
        // May be null. It is used only for a visitor's title.
        userName = intent.getStringExtra("userName");
        blogId = intent.getStringExtra("blogid");
        AppLogs.e("Ansel", "dynamicID：" + blogId);
        // Defaults to 0 when the extra is absent, which turns off the avatar shortcut in action
        // 100.
        mIndex = intent.getIntExtra("m_index", 0);
    }

    /**
     * Reads the six counters from preferences, using the current field values (initially "0") as
     * fallbacks, then posts message 1 to redraw all three header groups.
     */
    public final void loadCounters() {
        m_atMeNew = PrefsUtils.getString("myuserinfo_atmenew" + userId, m_atMeNew);
        m_atMeCount = PrefsUtils.getString("myuserinfo_atmecount" + userId, m_atMeCount);
        m_commentNew = PrefsUtils.getString("myuserinfo_commentnew" + userId, m_commentNew);
        m_commentCount = PrefsUtils.getString("myuserinfo_commentcount" + userId, m_commentCount);
        m_priasesNew = PrefsUtils.getString("myuserinfo_priasesnew" + userId, m_priasesNew);
        m_priasesCount = PrefsUtils.getString("myuserinfo_priasescount" + userId, m_priasesCount);
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * When it equals Dynamic_PublicActivity's class name, uploadDrafts does nothing. The
     * drafts-reload broadcast sets it that way.
     */
    public String fromActivity;

    /**
     * Runs only on the owner's feed. Each draft gets its local picture tasks (file type 0) as
     * pictures, and the task flagged as first goes to index 0. For example, tasks B, A(first), C
     * give [A, B, C]. The drafts are then put before the existing rows and uploadDrafts starts at
     * index 0.
     */
    public final void loadDraftBlogs() {
        AppLog.logDetail("MyBlogActivity", "日常发布", "获取未发布成功的日常");
        if (!TextUtils.isEmpty(userId) && userId.equals(ApplicationBase.getUserInfo().getUserid())) { //  判断是否是自己
            // The two arguments select which stored blogs count as drafts. The result replaces
            // draftBlogs outright.
            draftBlogs = blogDb.listBlogs(4, 1); // 获取未发布的日常列表
            if (draftBlogs != null && draftBlogs.size() > 0) {
                for (int i = 0; i < draftBlogs.size(); i++) {
                    BlogEntity blogEntity = draftBlogs.get(i);
                    // Tasks are looked up by the draft's local id, which is the link between blog
                    // rows and task rows.
                    List<TaskEntity> taskList = taskDb.listTasks(blogEntity.getLocalid());
                    if (taskList != null && taskList.size() > 0) {
                        for (int j = 0; j < taskList.size(); j++) {
                            TaskEntity task = taskList.get(j);
                            if (task != null && task.getFiletype() == 0) { // 判断是否是图片
                                if (task.getIsFirstBlog() == 1) { // 第一张图片
                                    BlogImageEntity bie = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                    blogEntity.getPictures().add(0, bie);
                                } else {
                                    BlogImageEntity bie = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                    blogEntity.getPictures().add(bie);
                                }
                            }
                        }
                    }
                }
                blogs.addAll(0, draftBlogs); // 插入到前面
                // onCreate calls this before loadCachedBlogs, so cached rows end up after the
                // drafts.
                uploadDrafts(0); //  动态上传
            }
        }
    }

    public boolean refreshing;

    /**
     * Mirrors the flag into the scroll listener. doAfterAscTask clears the listener's flag again
     * when any page result arrives.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (scrollListener != null) {
            scrollListener.setLoading(refreshing);
        }
    }

    /**
     * Runs DownloadTask on the shared thread pool with arguments in the order userId, cursor,
     * sortType, offset, size and requestTime. Its result is handled in doAfterAscTask. For
     * example, the first call at offset 0 stamps requestTime; after eight rows arrive the offset
     * is 8, and the next call sends the same requestTime.
     */
    public final void loadBlogs() {
        if (pageOffset == 0) {
            requestTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
        DownloadTask task = new DownloadTask(MyBlogActivity.this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, cursor, sortType, String.valueOf(pageOffset), String.valueOf(pageSize), requestTime);
    }

    /**
     * Shows cached blogs before the network answers. The cache text is read from the logged-in
     * user's UserDao under userId and appended after any drafts.
     */
    public final void loadCachedBlogs() {
        if (!TextUtils.isEmpty(userId)) {
            String userTxt = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserText(userId);
            if (!TextUtils.isEmpty(userTxt)) {
                List<BlogEntity> list = blogParser.parseBlogList(userTxt);
                if (list != null && list.size() > 0) {
                    blogs.addAll(list);
                }
            }
        }
        // Runs even when nothing was cached, so the empty view matches the current list.
        refreshList();
    }

    /**
     * Branches on the action id. A page result (asyncTaskId) rebuilds or extends blogs, 1 applies
     * a server delete, and 1001 parses visitor counters. Page trace: offset 0 with 8 rows gives
     * drafts + 8 and offset 8; a page of 3 then gives drafts + 11 and offset 16; an empty page
     * sets no-more-data and leaves the offset at 16.
     */
    @Override
    public void doAfterAscTask(int iAction, Map<String, Object> aHashMap) {
        if (iAction == asyncTaskId) {
            String result = (String) aHashMap.get("resultStr");
            // Hides the first-load spinner whatever the outcome.
            showLoading(1);
            if (!StringUtils.isEmpty(result)) {
                List<BlogEntity> list = blogParser.parseBlogList(result);
                // Page 0 rebuilds the list as drafts followed by the page, so a refresh drops
                // stale rows while keeping unpublished ones on top.
                if (pageOffset == 0) {
                    blogs.clear();
                    blogs.addAll(draftBlogs);
                    if (list != null && list.size() > 0) {
                        blogs.addAll(list);
                        // Advancing only on a non-empty page means a failed or empty page is
                        // requested again at the same offset next time.
                        pageOffset += pageSize;
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        blogs.addAll(list);
                        pageOffset += pageSize;
                    }
                }
                // An empty or null page turns off further loading. Any rows turn it back on, which
                // undoes an earlier no-more-data state after a refresh.
                if (ObjectUtils.isEmpty(list)) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }

                refreshList();
                PullToRefreshListView.loadState = 2;
            } else {
                // An empty result string leaves blogs untouched and only records the failed state
                // in the shared static.
                PullToRefreshListView.loadState = 1;
            }
            // Both finish calls run on every page result, so the pull or load-more indicator never
            // stays spinning.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (scrollListener != null) {
                scrollListener.setLoading(false);
            }
        } else if (iAction == 1) {
            try {
                // Removes the row chosen in action 104, announces the delete, and posts
                // EVENT_CODE_0010. Any exception is printed and the screen keeps running.
                blogs.remove(deletingBlog);
                refreshList();
                BroadcastSender.sendFansFocusBlog(3, 2, deletingBlog.getId());
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0010"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (iAction == 1001) {
            String visitorNum = (String) aHashMap.get("visitorNum");
            if (!StringUtils.isEmpty(visitorNum)) {
                parseCounters(visitorNum);
            }
            // Clearing the flag lets the next onResume request the counters again.
            visitorLoaded = false;
        }

    }

    /**
     * Called by PreloadScrollListener near the end of the list. It loads the next page at the
     * current offset.
     */
    @Override
    public void onPreload() {
        AppLog.debugTag("MyBlogActivity", "预加载开始");
        setRefreshing(true);
        loadBlogs();
    }

    /**
     * State 0 finds the loading views on first use and starts the spinner. Any other state hides
     * the spinner, but only if it had been found before.
     */
    public final void showLoading(int state) {
        if (state == 0) {
            if (loadingLayout == null) {
                loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingIcon == null) {
                loadingIcon = (ImageView) findViewById(R.id.control_progress_dialog_icon);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
            loadingIcon.startAnimation(animation);
        } else {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                if (loadingIcon != null) {
                    loadingIcon.clearAnimation();
                }
            }
        }
    }

    /**
     * Publish-start path. Unlike loadDraftBlogs, every task row becomes a picture whatever its
     * file type, and the task flagged as first is put at index 0.
     */
    public final void addPublishingBlog(String blogId) {                       //  根据 taskId 取出 taskList 然后创建一个动态对象 在添加到列表中
        List<TaskEntity> taskList = taskDb.listTasks(blogId);
        if (taskList != null && taskList.size() > 0) {
            BlogEntity blog = new BlogEntity();
            for (int j = 0; j < taskList.size(); j++) {
                TaskEntity task = taskList.get(j);
                if (task.getIsFirstBlog() == 1) {
                    BlogImageEntity bie = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                    blog.getPictures().add(0, bie);
                } else {
                    BlogImageEntity bie = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                    blog.getPictures().add(bie);
                }
            }
            // The local task id is used both as id and as localid until the success broadcast
            // replaces this row with the server's entity.
            blog.setId(blogId);
            blog.setLocalid(blogId);
            // Flag 1 marks the placeholder as publishing. Publish fail sets 2 and success replaces
            // the whole row.
            blog.setIsUploadSuccess(1);
            blog.setUserid(ApplicationBase.getUserInfo().getUserid());
            blog.setAge(ApplicationBase.getUserInfo().getAge());
            blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            blog.setNickname(ApplicationBase.getUserInfo().getNickname());
            blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
            blog.setGender(ApplicationBase.getUserInfo().getGender()); // 性别
            // Counters start at "0" so the row renders before the server has any data for it.
            blog.setGifts("0");
            blog.setComments("0");
            blog.setHot("0");
            blog.setMember_list(null);
            if (blogs != null) {
                // New placeholders go to the top, above drafts and server rows.
                blogs.add(0, blog);
            }
        }
    }

    /**
     * Set by onResume when it starts a visitor request and cleared by the 1001 result, so no
     * second request starts while one is pending.
     */
    public boolean visitorLoaded = false;

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * VisitorNumTask reports back with action id 1001, which doAfterAscTask sends to
     * parseCounters.
     */
    public final void requestVisitorCount() {
        VisitorNumTask task = new VisitorNumTask(this, 1001);
        task.execute(new String[]{""});
    }

    /**
     * Wraps the edit layout, text field and send button in a BlogCommentInput tied to the list,
     * then starts the layout listener that tracks their size.
     */
    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    public final void bindViews() {
        commentTotalLayout = findViewById(R.id.layout_comment_total);
        editLayout = findViewById(R.id.layout_dynamic_edit);
        dynamicEditText = findViewById(R.id.edit_dynamic);
        sendButton = findViewById(R.id.tv_dynamic);
        inputBar = new BlogCommentInput(this, editLayout, dynamicEditText, sendButton);
        inputBar.setListView(blogListView);
        listenKeyboardLayout();
    }

    /**
     * The empty view appears only when the list is empty and the feed is the viewer's own.
     * Visitors and an empty userId never see it. For example, an empty list on another user's feed
     * stays blank with the view gone.
     */
    public final void refreshList() {      //显示或隐藏空view
        if ((blogs != null && blogs.size() > 0) || TextUtils.isEmpty(userId) || !userId.equals(ApplicationBase.getUserInfo().getUserid())) {
            noBlogView.setVisibility(View.GONE);
        } else {
            noBlogView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The whole response string is parsed as one BlogEntity and replaces the row at position. A
     * null string or a null parse result leaves the list unchanged.
     */
    public final void replaceBlogFromJson(String dataJson, int position) {
        if (dataJson != null) {
            BlogEntity blog = GsonHolder.gson.fromJson(dataJson, new TypeToken<BlogEntity>() {
            }.getType());
            if (blog != null) {
                blogs.set(position, blog);
                refreshList();
            }
        }
    }

    /**
     * Last praised blog, paired with playPosition for the detail-refresh broadcast.
     */
    public BlogEntity currentBlog = null;

    /**
     * Posts blog_id to the praise endpoint. Any parseable reply replays the icon animation. Errno
     * 0 raises the header praise total and marks the row praised; other errnos send message 2 with
     * the server's text, which the handler shows as a toast. Network errors are only passed to
     * getXutilsErrorCode.
     */
    public final void praiseBlog(final BlogEntity blog, final int position, final ImageView imv) {
        // Unsaved or draft rows without a server id cannot be praised, so the method returns
        // without a request.
        if (blog == null || TextUtils.isEmpty(blog.getId())) {
            return;
        }
        RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/blog_praises.php");
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blog.getId());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        if (imv != null) {
                            imv.clearAnimation();
                            playAnimation(imv);
                        }
                        // The row and the header total change only after the server accepts, so a
                        // rejected praise leaves both as they were.
                        if (errno == 0) {
                            m_priasesCount = incrementCount(m_priasesCount);
                            praiseCountView.setText(m_priasesCount);
                            markPraised(blog, position, imv);
                        } else {
                            // Goes through the handler so the error toast is shown from the
                            // handler's thread.
                            Message message = new Message();
                            message.what = 2;
                            message.obj = jsonObject.optString("content");
                            messageHandler.sendMessage(message);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds one to a numeric string, for example "7" becomes "8". An empty or null value returns
     * "0" instead of "1".
     */
    public final String incrementCount(String value) {
        if (!StringUtils.isEmpty(value)) {
            int c = StringUtils.toInt(value);
            c++;
            return String.valueOf(c);
        }
        return "0";
    }

    /**
     * Sets is_praise to "1" and raises the row's praise count, for example "12" to "13", then
     * writes the row back at the same position and redraws.
     */
    public final void markPraised(BlogEntity blog, int position, ImageView imageView) {
        if (blog != null) {
            int count = StringUtils.toInt(blog.getPraises()) + 1;
            blog.setIs_praise("1");
            blog.setPraises(String.valueOf(count));
            if (blogs != null) {
                blogs.set(position, blog);
            }
            refreshList();
        }
    }

    /**
     * Reads errno (-1 when absent) and three sub-objects of data: priases, comment and my. Each
     * found sub-object replaces the total and adds its new value to the unseen count saved in
     * preferences. A missing sub-object leaves both of its fields alone. Nothing happens unless
     * errno is 0.
     */
    public final void parseCounters(String response) {
        JSONObject responseObject = JsonUtils3.parseJsonObject(response, false);
        int errno = JsonUtils3.optInt(responseObject, "errno", -1);
        String dataString = JsonUtils3.optString(responseObject, "data");
        if (errno == 0) {
            JSONObject dataObject = JsonUtils3.parseJsonObject(dataString, false);
            JSONObject priaseObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "priases"), false);
            String atMeNew = null;
            String priasesNew;
            if (priaseObject != null) {
                m_priasesCount = priaseObject.optString("count");
                priasesNew = priaseObject.optString("new");
            } else {
                priasesNew = null;
            }
            JSONObject commentObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "comment"), false);
            String commentNew;
            if (commentObject != null) {
                m_commentCount = commentObject.optString("count");
                commentNew = commentObject.optString("new");
            } else {
                commentNew = null;
            }
            JSONObject priavtMsgObject = JsonUtils3.parseJsonObject(JsonUtils3.optString(dataObject, "my"), false);
            if (priavtMsgObject != null) {
                m_atMeCount = priavtMsgObject.optString("count");
                atMeNew = priavtMsgObject.optString("new");
            }

            // 新增数量累加到本地已保存的数量上
            if (StringUtils.isNotEmpty(priasesNew)) {
                // Uses the field's value when nothing is saved yet. For example, a saved "3" plus
                // a server "2" gives "5".
                String currentCount = PrefsUtils.getString("myuserinfo_priasesnew" + userId, m_priasesNew);
                m_priasesNew = String.valueOf(StringUtils.toInt(currentCount) + StringUtils.toInt(priasesNew));
            }
            if (StringUtils.isNotEmpty(commentNew)) {
                String currentCount = PrefsUtils.getString("myuserinfo_commentnew" + userId, m_commentNew);
                m_commentNew = String.valueOf(StringUtils.toInt(currentCount) + StringUtils.toInt(commentNew));
            }
            if (StringUtils.isNotEmpty(atMeNew)) {
                String currentCount = PrefsUtils.getString("myuserinfo_atmenew" + userId, m_atMeNew);
                m_atMeNew = String.valueOf(StringUtils.toInt(currentCount) + StringUtils.toInt(atMeNew));
            }
            // Redraws all three groups, announces the change, then saves the merged values so the
            // next parse adds on top of them.
            messageHandler.sendEmptyMessage(1);
            // This screen's own receiver also hears the broadcast. With no event_tag it falls into
            // the default case and does nothing.
            sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_COMMENT));
            saveCounters();
        }
    }

    /**
     * Created with the activity, so messages are handled on the main thread even when posted from
     * network or playback callbacks. The what values are: 1, 3 and 4 redraw counter groups; 2
     * toasts message.obj; 25 and 26 track playback stop and start; 2023 plays a downloaded sound
     * path.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    updateCounts(message.what); // 1 表示更新所有的日常关注统计数量,2 更新赞的数量，3 更新评论的数量,4 更新提到我的
                    break;
                // Playback started, so the adapter redraws its rows in the playing state.
                case 26:
                    adapter.playing = true;
                    refreshList();
                    break;
                // Playback ended or failed, so the rows are redrawn as idle and audio routing is
                // reset through stopVoice.
                case 25:
                    adapter.playing = false;
                    refreshList();
                    stopVoice();
                    break;
                case 2:
                    ErrorToast.show((String) message.obj);
                    break;
                case 3:
                case 4:
                    updateCounts(message.what);
                    break;
                case 2023:   // 播放语音
                    String path = (String) message.obj;
                    if (!StringUtils.isEmpty(path) && adapter != null) {
                        // Tapping the row that is already playing stops it instead of restarting
                        // it, and returns before starting anything new.
                        if (adapter.playing && (adapter.visiblePosition == adapter.playingPosition)) { // 正在播放的是当前可视区域的音乐
                            if (adapter.visiblePosition == adapter.playingPosition) {
                                adapter.playing = false;
                                stopVoice();
                            }
                            refreshList();
                            return;
                        }
                        // Any other sound is stopped first so only one clip plays. The new clip's
                        // position is then recorded as the visible playing one.
                        stopVoice(); //  先停止正在播放的音乐
                        startVoice(path);
                        adapter.playing = true;
                        adapter.visiblePosition = adapter.playingPosition;
                        refreshList();
                    }
                    break;
            }
        }
    };

    /**
     * Digits from the published blog's sharetotal. Each shareBlog call uses up one digit.
     */
    public String shareType = null;

    /**
     * Each call handles the first of "1", "2" or "3" found in shareType and removes that digit, so
     * repeated ACTION_BLOG_SHARE broadcasts work through the targets one at a time. For example,
     * "31" runs the "1" branch first, then the "3" branch, and the third call finds nothing left
     * and clears share_blogid.
     */
    public final void shareBlog() {
        AppLogs.a("====m_share_type====" + shareType);
        if (StringUtils.isNotEmpty(shareType) && shareEntity != null) {
            // Checks use indexOf, so the order of the digits does not matter; "1" is always
            // handled before "2" and "3".
            if (shareType.indexOf("1") > -1) {
                // replace removes every copy of the digit, so a repeated digit is handled only
                // once.
                shareType = shareType.replace("1", "");
                if (shareEntity != null) {
                    // Missing body, title or app id fall back to an empty text, a fixed title and
                    // AppConfig.WX_APP_ID, so a sparse share payload still produces a share.
                    ShareUtils.shareLinkByVersion(this, shareEntity.getImgurl(),
                            shareEntity.getUrl() + BlogShareView.typeSuffix + "wx_pyq",
                            StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                            StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                            StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                            StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), "",
                            StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_APP_ID : shareEntity.getAppid());
                }
            } else if (shareType.indexOf("2") > -1) {
                shareType = shareType.replace("2", "");
                // The "2" branch shares only when a URL is present, but the digit is consumed
                // either way.
                if (!StringUtils.isEmpty(shareEntity.getUrl())) {
                    ShareUtils.shareWebpageToQzone(this,
                            shareEntity.getUrl() + BlogShareView.typeSuffix + "qzone",
                            shareEntity.getImgurl(), shareEntity.getBody(), shareEntity.getTitle());
                }
            } else if (shareType.indexOf("3") > -1) {
                shareType = shareType.replace("3", "");
                shareToWeibo(shareEntity, 0);
            }

        } else {
            // With no pending share the stored blog id is cleared.
            PrefsUtils.putString("share_blogid", "");
        }
    }

    public void shareToWeibo(ShareEntity shareEntity, int index) {

    }

    /**
     * Type 1 redraws all three groups, while 2, 3 and 4 redraw praise, comment or at-me alone. A
     * badge appears only when the unseen value is non-empty and not "0". Unseen values must be
     * plain integers, since Integer.parseInt throws NumberFormatException on anything else.
     */
    public final void updateCounts(int type) {
        if (type == 1 || type == 2) {
            if (!StringUtils.isEmpty(m_priasesNew) && !"0".equals(m_priasesNew)) {
                // setBadge caps the text, so an unseen count of 150 shows "99+".
                setBadge(praiseRedView, true, Integer.parseInt(m_priasesNew));
            } else {
                praiseRedView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(m_priasesCount) && !"0".equals(m_priasesCount)) {
                praiseCountView.setText(m_priasesCount);
            } else {
                praiseCountView.setText("0");
            }
        }
        if (type == 1 || type == 3) {
            if (!StringUtils.isEmpty(m_commentNew) && !"0".equals(m_commentNew)) {
                setBadge(commentRedView, true, Integer.parseInt(m_commentNew));
            } else {
                commentRedView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(m_commentCount) && !"0".equals(m_commentCount)) {
                commentCountView.setText(m_commentCount);
            } else {
                commentCountView.setText("0");
            }
        }
        if (type == 1 || type == 4) {
            if (!StringUtils.isEmpty(m_atMeNew) && !"0".equals(m_atMeNew)) {
                setBadge(atMeRedView, true, Integer.parseInt(m_atMeNew));
            } else {
                atMeRedView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(m_atMeCount) && !"0".equals(m_atMeCount)) {
                atMeCountView.setText(m_atMeCount);
            } else {
                atMeCountView.setText("0");
            }
        }
    }

    /**
     * Uses the same key names as loadCounters and parseCounters, so counters survive restarts
     * separately for each userId.
     */
    public final void saveCounters() {
        PrefsUtils.putString("myuserinfo_atmenew" + userId, m_atMeNew);
        PrefsUtils.putString("myuserinfo_atmecount" + userId, m_atMeCount);
        PrefsUtils.putString("myuserinfo_commentnew" + userId, m_commentNew);
        PrefsUtils.putString("myuserinfo_commentcount" + userId, m_commentCount);
        PrefsUtils.putString("myuserinfo_priasesnew" + userId, m_priasesNew);
        PrefsUtils.putString("myuserinfo_priasescount" + userId, m_priasesCount);
    }

    /**
     * Deletes a row that never reached the server. The blog and task rows go by local id, and the
     * object chosen in action 104 is removed from both lists. A blank id does nothing.
     */
    public final void deleteLocalBlog(String blogId) {
        AppLogs.a("===deleteBlog====blogID=====" + blogId);
        if (!StringUtils.isBlank(blogId)) {
            if (blogDb != null) {
                AppLogs.a("===deleteBlog====del1=====" + blogDb.deleteBlog(blogId));
            }
            if (taskDb != null) {
                AppLogs.a("===deleteBlog====del2=====" + taskDb.deleteTasks(blogId));
            }
            if (blogs != null) {
                // Removal goes by the deletingBlog object, not by blogId, so a call must follow
                // action 104.
                AppLogs.a("===deleteBlog====del3=====" + blogs.remove(deletingBlog));
            }
            if (draftBlogs != null) {
                AppLogs.a("===deleteBlog====del3=====" + draftBlogs.remove(deletingBlog));
            }
            refreshList();
        }
    }

    /**
     * The list change happens later, in the iAction 1 branch of doAfterAscTask, which removes
     * deletingBlog.
     */
    public final void sendDeleteRequest(String blogId) {
        DeleteBlogTask task = new DeleteBlogTask(this);
        task.execute(blogId);
    }

    /**
     * On confirm, a row with flag 0 is deleted on the server by id; any other row is deleted
     * locally by local id. Cancel leaves everything unchanged.
     */
    public final void showDeleteDialog(final BlogEntity blogEntity) {
        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(this);
        customObdarioDialog.setTitle("温馨提示");
        customObdarioDialog.setMessageWithService("确定删除吗？");
        customObdarioDialog.setCancelable(true);
        customObdarioDialog.setButtonTexts("确定", "取消", null);
        customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dpZhiShanDialogPick, CustomObdarioDialog mcd, Object iDialogData, Object oDialogData) {
                if (DialogEnum.DialogPick.ok.equals(dpZhiShanDialogPick)) {
                    if (blogEntity != null && blogEntity.getIsUploadSuccess() == 0) {
                        sendDeleteRequest(blogEntity.getId());
                    } else {
                        deleteLocalBlog(blogEntity.getLocalid());
                    }
                }
            }
        });
        customObdarioDialog.show();
    }

    /**
     * Does nothing when recorder is null. Playback begins on the earpiece. The proximity listener
     * then switches near to the earpiece and far to the speaker, unless earpiece mode is set in
     * ConfigManager2.
     */
    public void startVoice(String soundMessage) {
        if (recorder != null) {
            recorder.setSpeakerOn(true);
            recorder.listener = recorderListener;
            recorder.playFile(soundMessage);
            ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
                @Override
                public void onFar() {
                    if (!ConfigManager2.getInstance().isEarpieceMode()) {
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
            // Routing is forced once here because the sensor listener only reacts to later
            // changes.
            setSpeakOn(false);
            ProximitySensorManager.getInstance().startListening();
            registerHeadsetPlugReceiver();
            checkSHowPlayToast();
        }
    }

    /**
     * Stops the clip and undoes what startVoice set up: speaker back on, proximity listening
     * stopped, headset receiver removed.
     */
    public void stopVoice() {
        if (recorder != null) {
            recorder.stopPlay();
            recorder.setSpeakerOn(true);
            //销毁监听
            ProximitySensorManager.getInstance().stopListening();
            unRegisterHearset();
        }
    }

    /**
     * Turns player events into handler messages: 1 sends 26 (started), and -1 or 2 stop sensor and
     * headset listening and send 25 with the event in arg1. Timer and record callbacks are
     * ignored.
     */
    public MessageSoundManager.SoundListener recorderListener = new MessageSoundManager.SoundListener() {

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread thread, long file_position, float time) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread mPlayThread, int eventType) {
            if (eventType == -1 || eventType == 2) {   // 停止播放
                ProximitySensorManager.getInstance().stopListening();
                unRegisterHearset();
                Message message = new Message();
                message.what = 25;
                message.arg1 = eventType;
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
            } else if (eventType == 1) {   // 开始播放
                Message message = new Message();
                message.what = 26;
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread thread, long file_position, float time) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean canceled) {
        }
    };


    /**
     * On each layout pass it computes root height minus status bar minus titleBarHeight. Only when
     * that changes does it store the new value, the screen height and the edit bar height, and ask
     * the input bar to keep the selection visible. For example, 1920 - 63 - 0 stores 1857, and
     * later passes measuring 1857 return at once.
     */
    public final void listenKeyboardLayout() {
        blogListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenBottom = commentTotalLayout.getRootView().getHeight();
                int statusBarHeight = getStatusBarHeight();
                int availabelHeight = screenBottom - statusBarHeight - titleBarHeight;
                //监听键盘的高度有变化
                if (availabelHeight == lastKeyboardHeight) {
                    // Layout passes fire often; returning early skips scrolling when nothing
                    // changed.
                    return;
                }
                lastKeyboardHeight = availabelHeight;
                screenHeight = screenBottom;
                editLayoutHeight = editLayout.getHeight();
                if (inputBar != null) {
                    inputBar.scrollToSelection();
                }
            }
        });
    }

    /**
     * Subtracted in the layout listener and 0 unless set elsewhere.
     */
    public int titleBarHeight;

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource is
     * missing.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Shows or hides a count bubble and ignores a null view. Counts above 99 read "99+", so 5
     * shows "5" and 100 shows "99+".
     */
    @TargetApi(16)
    public void setBadge(TextView textView, boolean isShow, int count) {
        if (isShow) {
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(count > 99 ? "99+" : "" + count);
            }
        } else {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each header tile opens the comment list with type 1 (praise), 0 (comment) or 2 (at-me). It
     * subtracts that group's unseen count from concernedInfo, tells DiscoverFragment to refresh,
     * zeroes and saves the unseen value, redraws the group and broadcasts index 22, 23 or 24.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_praise:                 //  点击赞
                    StatisticsUtil.trackButtonEvent(40);
                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 1));
                    // The subtraction must come before the unseen value is zeroed below, or it
                    // would subtract 0.
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils.toInt(m_priasesNew));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    m_priasesNew = "0";  // 清空以免重复累加
                    saveCounters();
                    messageHandler.sendEmptyMessage(2);            //  更新赞的统计
                    // The broadcast also reaches this screen's receiver, where index 22 to 24
                    // changes no counter.
                    broadcastIndex(22);
                    break;

                case R.id.rl_more_comment:               // 点击评论
                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 0));
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils.toInt(m_commentNew));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    m_commentNew = "0";  // 清空以免重复累加
                    saveCounters();
                    messageHandler.sendEmptyMessage(3);              // 更新评论的统计
                    broadcastIndex(23);
                    break;

                case R.id.rl_more_at_me:              // 点击提到我的
                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 2));
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils.toInt(m_atMeNew));
                    RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    m_atMeNew = "0";  // 清空以免重复累加
                    saveCounters();
                    messageHandler.sendEmptyMessage(4);           //  更新提到我的统计
                    broadcastIndex(24);
                    break;
            }
        }
    };


    /**
     * Sent app-wide, so this screen's own BlogReceiver gets it too, under
     * ACTION_BLOG_COUNT_CHANGED without an event_tag.
     */
    public final void broadcastIndex(int index) {
        Intent mIntent = new Intent(BroadcastActions.ACTION_BLOG_COUNT_CHANGED);
        mIntent.putExtra("index", index);
        ApplicationBase.instance.sendBroadcast(mIntent);
    }

    /**
     * Replays the show animation on the praise icon. Failures are logged and never reach the
     * praise callback.
     */
    public final void playAnimation(ImageView imageView) {

        try {
            if (imageView != null) {     //show an animation.
                Animation animation = DeviceUtils2.startAnimation(this, imageView, R.anim.gift_dialog_show);
                if (animation != null) {
                    animation.start();
                }
            }
        } catch (Exception e) {
            AppLogs.b(e);
        }
    }


    /**
     * The order matters. Extras feed title and init; init inflates topView before initView binds
     * it; drafts go in before the cache; and the network page is requested after the receiver is
     * registered, so no publish broadcast is missed meanwhile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myblog_layout);
        // Finishes an earlier copy of this screen so only one holds the static instance.
        if (null != instance) {
            instance.finish();
            instance = null;
        }
        instance = this;
        readIntentExtras();
        initTitle();
        init();
        loadDraftBlogs();
        loadCachedBlogs();
        // The spinner appears only when neither drafts nor cache produced rows.
        if (blogs == null || blogs.size() <= 0) {
            showLoading(0);
        }
        // recorderListener is attached here and again in startVoice, so playback events reach
        // messageHandler.
        if (recorder == null) {
            recorder = new MessageSoundManager();
        }
        recorder.listener = recorderListener;
        receiver = new BlogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_COMMENT);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DETAIL_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_NOTIFY);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_SHARE);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISHING);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_FAIL);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_COUNT_CHANGED);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_RELOAD);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DRAFT_REMOVED);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DRAFTS_RELOAD);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_DELAY_NOTIFY);
        // The receiver is registered in onCreate and unregistered in onDestroy, so broadcasts are
        // handled while the screen exists, even in the background.
        registerReceiver(receiver, intentFilter);
        // Starts at offset 0, so the result rebuilds blogs as drafts followed by the first page.
        loadBlogs();
        // Also loads the counters and posts the first redraw, so it needs topView from init.
        initView();
        if (null != userId && userId != "" && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
            // Detaches topView from any earlier parent before it becomes the list header; a view
            // with a parent cannot be added again.
            if (topView.getParent() != null) {
                ((ViewGroup) topView.getParent()).removeView(topView);
            }
            blogListView.addHeaderView(topView);
        }
    }

    /**
     * Dispatches on the intent action. event_tag defaults to -1 when absent and is read only by
     * the comment and count branches.
     */
    public class BlogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int eventTag = intent.getIntExtra("event_tag", -1);
            if (BroadcastActions.ACTION_BLOG_COMMENT.equals(intent.getAction())) {
                switch (eventTag) {
                    case 1:
                        StringUtils.isNotEmpty(intent.getStringExtra("dynamic_nums"));
                        break;
                    // Tag 2 adds the comment to its blog's row and tag 3 removes it by blog and
                    // comment id.
                    case 2:
                        final CommentsInfo commentsInfo = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (commentsInfo != null) {
                            onCommentAdded(commentsInfo);
                        }
                        break;
                    case 3:
                        final CommentsInfo commentsInfo1 = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (commentsInfo1 != null) {
                            removeCommentLocally(commentsInfo1.getBlog_id(), commentsInfo1.getId());
                        }
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_DETAIL_REFRESH)) {
                // Re-fetches the row last praised through action 101. Nothing happens if nothing
                // was praised yet.
                if (playPosition != -1 && currentBlog != null) {
                    fetchBlogDetail(currentBlog.getId(), playPosition);
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISHING)) {
                // The "blogid" extra here is a local task id, matching the localid of the
                // placeholder built by addPublishingBlog.
                String taskId = intent.getStringExtra("blogid");
                AppLogs.a("=====新发布taskId=====" + taskId);
                if (StringUtils.isNotEmpty(taskId)) {
                    addPublishingBlog(taskId);
                    refreshList();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_FAIL)) {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.a("===我日常列表==失败taskId=====" + taskId);
                // Finds the first row whose localid equals the task id, sets its flag to 2, saves
                // the flag in blogDb and redraws.
                if (StringUtils.isNotEmpty(taskId) && blogs != null) {
                    for (int index = 0; index < blogs.size(); index++) {
                        BlogEntity blogEntity = blogs.get(index);
                        AppLogs.a("===我日常列表==失败 entity.getLocalid()=====" + blogEntity.getLocalid());
                        if (blogEntity != null && StringUtils.isNotEmpty(blogEntity.getLocalid()) && blogEntity.getLocalid().equals(taskId)) {
                            AppLogs.e("Ansel", "我日常列表==失败");
                            blogEntity.setIsUploadSuccess(2);
                            if (blogDb != null) {
                                blogDb.updateBlogFlag(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());
                            }
                            blogs.set(index, blogEntity);
                            refreshList();
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_DRAFT_REMOVED)) {
                // The local id to remove arrives in the "dynamicType" extra. It is taken out of
                // the adapter and of draftBlogs, then page 0 is loaded again so the list rebuilds
                // without it.
                adapter.removeBlogByLocalId(intent.getStringExtra("dynamicType")); //移除未发布成功的动态
                int index = -1;
                for (int i = 0; i < draftBlogs.size(); i++) {
                    if (draftBlogs.get(i).getLocalid().equals(intent.getStringExtra("dynamicType"))) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    draftBlogs.remove(index);
                }
                refreshList();
                pageOffset = 0;
                loadBlogs();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS)) {
                try {
                    // On success the placeholder with this local id is replaced by the server's
                    // entity, the draft copy is dropped, and the entity's share settings are kept
                    // for later ACTION_BLOG_SHARE broadcasts. Any exception is printed.
                    String taskId = intent.getStringExtra("taskId");
                    AppLogs.a("====成功日常本地id====" + taskId);
                    if (StringUtils.isNotEmpty(taskId)) {
                        BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                        AppLogs.e("Ansel", "onReceive-blogEntity:" + blogEntity.toString());
                        if (blogEntity != null) {
                            for (int i = 0; i < blogs.size(); i++) {
                                if (taskId.equals(blogs.get(i).getLocalid())) {
                                    blogs.set(i, blogEntity); // 发布成功后,用blogEntity替换原来的blogEntity
                                    break;
                                }
                            }
                            for (int i = 0; i < draftBlogs.size(); i++) {
                                if (taskId.equals(draftBlogs.get(i).getLocalid())) {
                                    draftBlogs.remove(draftBlogs.get(i)); // 从未发布列表中移除
                                    break;
                                }
                            }
                            // Lets the next stored draft move on once this publish is done.
                            markUploadedDraft();     //  标记未上传的草稿
                            refreshList();
                            // Feeds shareBlog with the share digits and payload and records which
                            // blog id the share belongs to.
                            shareType = blogEntity.getSharetotal();
                            shareEntity = blogEntity.getShare();
                            PrefsUtils.putString("share_blogid", StringUtils.isEmpty(blogEntity.getId()) ? "" : blogEntity.getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_SHARE)) {
                shareBlog();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_NOTIFY)) {
                refreshList();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_RELOAD)) {
                pageOffset = 0;
                loadBlogs();
            } else if (BroadcastActions.ACTION_BLOG_COUNT_CHANGED.equals(intent.getAction())) {
                // Event tag 103 raises the share count of the row with that id. Otherwise index 2,
                // 3 or 4 raises both the unseen and total values of praise, comment or at-me; for
                // example, unseen "4" becomes "5". Other indexes, such as 22 to 24 from this
                // screen's clicks, change no counter.
                if (eventTag == 103) {
                    String blogid = intent.getStringExtra("share_blog_id");
                    AppLogs.a("==blogid===" + blogid);
                    if (StringUtils.isNotEmpty(blogid) && blogs != null) {
                        int counts = blogs.size();
                        if (counts > 0) {
                            for (int i = 0; i < counts; i++) {
                                BlogEntity blogEntity = blogs.get(i);
                                if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(blogid)) {
                                    AppLogs.a("==getShares===" + blogEntity.getShares());
                                    blogEntity.setShares(StringUtils.plusOne(blogEntity.getShares()));
                                    refreshList();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    int index = intent.getIntExtra("index", 0);
                    if (index == 2) {
                        m_priasesNew = StringUtils.plusOne(m_priasesNew);
                        m_priasesCount = StringUtils.plusOne(m_priasesCount);
                        messageHandler.sendEmptyMessage(2);
                    } else if (index == 3) {
                        m_commentNew = StringUtils.plusOne(m_commentNew);
                        m_commentCount = StringUtils.plusOne(m_commentCount);
                        messageHandler.sendEmptyMessage(3);
                    } else if (index == 4) {
                        m_atMeNew = StringUtils.plusOne(m_atMeNew);
                        m_atMeCount = StringUtils.plusOne(m_atMeCount);
                        messageHandler.sendEmptyMessage(4);
                    }
                    // Runs for every count broadcast except tag 103, including those with an index
                    // that changes nothing.
                    new RedDotPreferences().setMoreSetMess(false);
                    BroadcastSender.noop();
                }
            } else if (BroadcastActions.ACTION_BLOG_LIST_REFRESH.equals(intent.getAction())) {
                pageOffset = 0;
                loadBlogs();
            } else if (BroadcastActions.ACTION_BLOG_DRAFTS_RELOAD.equals(intent.getAction())) {
                // Setting this first makes the uploadDrafts call inside loadDraftBlogs do nothing,
                // so reloading drafts does not start uploads again.
                fromActivity = Dynamic_PublicActivity.class.getName();
                // Rebuilds from drafts and cache only; no network page is requested here.
                blogs.clear();
                loadDraftBlogs();
                loadCachedBlogs();

            } else if (BroadcastActions.ACTION_BLOG_LIST_DELAY_NOTIFY.equals(intent.getAction())) {
                // Receivers registered this way run on the main thread, so this Handler posts back
                // to it. The adapter is notified after 1000 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, 1000);


            }
        }
    }

    /**
     * Puts the comment at the top of the first row whose server id matches and raises that row's
     * comment count by one.
     */
    public void onCommentAdded(CommentsInfo commentsInfo) {
        for (int index = 0; index < blogs.size(); index++) {
            BlogEntity blogEntity = blogs.get(index);
            if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(commentsInfo.getBlog_id())) {
                blogs.get(index).getComment_list().add(0, commentsInfo);
                updateCommentCount(blogEntity, true);
                refreshList();
                break;
            }
        }
    }

    /**
     * Sends the input bar's text; empty text sends nothing. On errno 0 the row's count goes up and
     * the comment is added locally, 409 opens the bind-mobile dialog, other errors toast the
     * server message, and network failure shows a failure toast.
     */
    public final void publishComment(final BlogEntity blog, final int position, final int sendType, final UserInfo userInfo, final UserInfo commenttoInfo) {
        String content;
        if (inputBar != null) {
            content = inputBar.getInputText();
        } else {
            content = null;
        }
        if (StringUtils.isNotEmpty(content)) {
            RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/comment_publish.php");
            HttpNet.configureXutilsParams(params);
            params.addBodyParameter("blog_id", blog.getId());
            params.addBodyParameter("content", content);
            // A reply target id is sent only for sendType 1 with a known target; plain comments
            // send an empty value.
            params.addBodyParameter("replyto_userid", sendType == 1 && commenttoInfo != null ? commenttoInfo.getUserid() : "");
            commentCall = x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.getXutilsErrorCode(ex);
                    GetToast(Boolean.TRUE).setFailStyle(true);
                    ToastUtil toast = GetToast(Boolean.TRUE);
                    toast.setText("发送失败(1)");
                    toast.show(1);
                }

                @Override
                public void onSuccess(String result) {
                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                        String message = JsonUtils3.optString(jsonObject, "content");
                        if (errno == 0) {
                            String commentId = JsonUtils3.optString(jsonObject, "comment_id");
                            String dateline = JsonUtils3.optString(jsonObject, "dateline");
                            updateCommentCount(blog, true);
                            addCommentLocally(position, sendType, userInfo, commenttoInfo, commentId, dateline);
                        } else if (errno == 409) {
                            CommonUtils.showBindMobileDialog(MyBlogActivity.this);
                        } else if (StringUtils.isNotEmpty(message)) {
                            ToastUtil2.showToast(message);
                        }
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Reads the input text again, so the input must still hold what was sent; it is cleared only
     * at the end. Type 0 builds a plain comment and type 1 adds the reply target's id and
     * nickname. The server's comment id and dateline are attached.
     */
    public void addCommentLocally(int position, int sendType, UserInfo userInfo, UserInfo commenttoInfo, String commentId, String dateline) {
        String content = "";
        if (inputBar != null) {
            content = inputBar.getInputText();
        }
        CommentsInfo commentsInfo = null;
        if (sendType == 0) {
            commentsInfo = new CommentsInfo();
            commentsInfo.setContent(content);
            commentsInfo.setUserid(userInfo.getUserid());
            commentsInfo.setNickname(userInfo.getNickname());
            commentsInfo.setDateline(dateline);
            commentsInfo.setId(commentId);
        } else if (sendType == 1) {
            commentsInfo = new CommentsInfo();
            commentsInfo.setContent(content);
            commentsInfo.setUserid(userInfo.getUserid());
            commentsInfo.setReplyto_userid(commenttoInfo.getUserid());
            commentsInfo.setNickname(userInfo.getNickname());
            commentsInfo.setReplyto_nickname(commenttoInfo.getNickname());
            commentsInfo.setDateline(dateline);
            commentsInfo.setId(commentId);
        }
        // Inserted at index 0 so the newest comment shows first, as in onCommentAdded.
        if (blogs.get(position) != null && blogs.get(position).getComment_list() != null) {
            blogs.get(position).getComment_list().add(0, commentsInfo);
        }
        refreshList();
        if (inputBar != null) {
            inputBar.clearInput();
        }
    }

    /**
     * Works on the first row with the given blog id. It removes the first comment with that id
     * from the row's loaded list, then lowers the row's count by one even if the comment was not
     * among those loaded.
     */
    public void removeCommentLocally(String blogId, String commentId) {
        for (int index = 0; index < blogs.size(); index++) {
            BlogEntity blogEntity = blogs.get(index);
            if (blogEntity == null || blogEntity.getId() == null || !blogEntity.getId().equals(blogId)) {
                continue;
            }
            List<CommentsInfo> commentsInfoList = blogEntity.getComment_list();
            if (commentsInfoList != null && commentsInfoList.size() > 0) {
                for (int index2 = 0; index2 < commentsInfoList.size(); index2++) {
                    if (commentId.equals(commentsInfoList.get(index2).id)) {
                        blogs.get(index).getComment_list().remove(index2);
                        break;
                    }
                }
            }
            updateCommentCount(blogEntity, false);
            refreshList();
            break;
        }
    }

    /**
     * Parses the count, moves it by one and stores it back as a string. There is no lower bound:
     * "0" minus one becomes "-1".
     */
    public void updateCommentCount(BlogEntity blogEntity, boolean addOne) {
        if (blogEntity != null) {
            int count = StringUtils.parseInt(blogEntity.getComments());
            if (addOne) {
                count++;
            } else {
                count--;
            }
            blogEntity.setComments(String.valueOf(count));
        }
    }

    /**
     * Binds the header tiles inside topView and their click handler, then loads the counters. For
     * visitors the header is never added to the list, but the views still exist, so counter
     * redraws work.
     */
    public final void initView() {
        morePraiseLayout = (RelativeLayout) topView.findViewById(R.id.more_praise);
        praiseRedView = (TextView) topView.findViewById(R.id.tv_praise_red);
        praiseCountView = (TextView) topView.findViewById(R.id.tv_praise_count);
        moreCommentLayout = (RelativeLayout) topView.findViewById(R.id.rl_more_comment);
        commentRedView = (TextView) topView.findViewById(R.id.tv_comment_red);
        commentCountView = (TextView) topView.findViewById(R.id.tv_comment_count);
        atMeLayout = (RelativeLayout) topView.findViewById(R.id.rl_more_at_me);
        atMeRedView = (TextView) topView.findViewById(R.id.tv_at_me_red);
        atMeCountView = (TextView) topView.findViewById(R.id.tv_at_me_count);
        morePraiseLayout.setOnClickListener(clickListener);
        moreCommentLayout.setOnClickListener(clickListener);
        atMeLayout.setOnClickListener(clickListener);
        loadCounters();
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Takes the newest stored draft from blogDb, finds its row by local id, sets its flag to 1,
     * saves the flag and broadcasts task event 9, the same event uploadDrafts sends for a picture
     * draft.
     */
    public final void markUploadedDraft() {
        if (blogDb != null) {
            BlogEntity lastBlog = blogDb.getFirstBlog(); // 取最近的草稿日常
            if (lastBlog != null && !TextUtils.isEmpty(lastBlog.getLocalid())) {
                for (int index = 0; index < blogs.size(); index++) {
                    BlogEntity entity = blogs.get(index);
                    if (lastBlog.getLocalid().equals(entity.getLocalid())) {
                        entity.setIsUploadSuccess(1);
                        blogDb.updateBlogFlag(entity.getLocalid(), entity.getIsUploadSuccess());
                        // 发送广播
                        Intent intent1 = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                        intent1.putExtra("event_tag", 9);
                        intent1.putExtra("blogTaskId", "" + entity.getLocalid());
                        ApplicationBase.instance.sendBroadcast(intent1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取单条动态详情
     */
    public final void fetchBlogDetail(String blogId, final int position) {
        // GETs one blog with caching turned off so counts are current. On errno 0 the whole
        // response replaces the row at position, and the handle is kept so onDestroy can cancel
        // it.
        RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/blog_detail.php");
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0);
        infoCall = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int error = jsonObject.optInt("errno");
                        if (error == 0) {
                            replaceBlogFromJson(result, position);
                        }
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) { // 返回
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Walks draftBlogs from index. A picture draft (no video URL) is set to flag 1, saved and
     * broadcast as task event 9, and the walk stops. A video draft is set to flag 2 and the walk
     * moves on only when no VideoUploadTask is active. For example, drafts [video, video, picture]
     * with no active upload mark the first two as 2 and start the third.
     */
    public final void uploadDrafts(int index) {
        AppLogs.e("Ansel", "upload==" + index);
        AppLog.logDetail("MyBlogActivity", "日常发布", "upload" + index);
        // Does nothing when the screen was reached from, or told to act like, the publish screen.
        if (!Dynamic_PublicActivity.class.getName().equals(fromActivity)) {
            if (draftBlogs.size() > index) {
                BlogEntity entity = draftBlogs.get(index);
                if (TextUtils.isEmpty(entity.getVideo_url())) {                               // 图片日常
                    entity.setIsUploadSuccess(1);
                    blogDb.updateBlogFlag(entity.getLocalid(), entity.getIsUploadSuccess());
                    // 发送广播
                    Intent intent1 = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                    intent1.putExtra("event_tag", 9);
                    intent1.putExtra("blogTaskId", "" + entity.getLocalid());
                    ApplicationBase.instance.sendBroadcast(intent1);
                } else {  // 视频日常
                    // With any video upload running, nothing is marked and the walk stops at this
                    // index.
                    if (VideoUploadTask.activeTaskCount <= 0) {
                        entity.setIsUploadSuccess(2);
                        blogDb.updateBlogFlag(entity.getLocalid(), entity.getIsUploadSuccess());
                        uploadDrafts(index + 1);
                    }
                }
            }
        }
    }

    /**
     * Releases everything the screen set up: receiver, pending requests, stored share id,
     * playback, proximity and headset listening, and the static references. It then posts
     * EVENT_CODE_0010.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearAll();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
        if (commentCall != null) {
            commentCall.cancel();
            commentCall = null;
        }
        if (infoCall != null) {
            infoCall.cancel();
            infoCall = null;
        }
        // Clearing share_blogid means a later share broadcast cannot refer to a blog from this
        // screen.
        PrefsUtils.putString("share_blogid", "");
        stopVoice();
        if (recorder != null) {
            recorder = null;
        }
        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        BlogMyListAdapter.instance = null;
        instance = null;
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0010"));
    }

    /**
     * Requests the visitor counters on resume unless a request is pending. For example, the first
     * resume requests, a resume before the reply skips, and a resume after the reply requests
     * again.
     */
    @Override
    public void onResume() {
        if (!visitorLoaded) {
            requestVisitorCount();
            visitorLoaded = true;
        }
        super.onResume();
    }

    /**
     * Resets adapter playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.resetPlayback();
        }
    }

    /**
     * Passes the scroll state to the adapter. When scrolling stops, CommonUtils checks which
     * visible rows should start their video automatically.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        adapter.setScrollState(scrollState);
        switch (scrollState) {
            case ListView.OnScrollListener.SCROLL_STATE_FLING:
                AppLogs.e("MyBlogActivity", "SCROLL_STATE_FLING........");
                break;
            case ListView.OnScrollListener.SCROLL_STATE_IDLE:
                CommonUtils.checkVideoAutoPlay(blogListView, adapter, blogs);
                break;
            case ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                AppLogs.e("MyBlogActivity", "SCROLL_STATE_TOUCH_SCROLL........");
                break;
        }
    }

    @Override
    public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // On the owner's feed, topView is list position 0, so subtracting one lines list positions
        // up with indexes into blogs.
        CommonUtils.setListMargins(adapter, firstVisibleItem - 1, visibleItemCount);
    }
    /**
     * Video blogs open the player with the saved local file for this id if there is one, otherwise
     * with the remote URL, and use the first picture's large URL as the cover, so they need at
     * least one picture. Sound blogs play a saved file through message 2023 or download it first.
     */
    public void playBlog(final BlogEntity entity, Handler handler, int position) {
        int mediatype = 0;
        if (entity != null && StringUtils.isNotEmpty(entity.getVideo_url())) {
            mediatype = 1; // 1视频
        }
        if (mediatype == 1) {
            String videoPlayPath = PrefsUtils.getVideoPath(entity.getId());
            if (StringUtils.isNotEmpty(videoPlayPath)) {
                // startPlayVideoAt gets the blog id and the first picture's large URL along with
                // the path.
                ActivityNavigator.startPlayVideoAt(this, videoPlayPath, entity.getId(), 1, entity.getPictures().get(0).getLarge());
            } else {
                ActivityNavigator.startPlayVideoAt(this, entity.getVideo_url(), entity.getId(), 1, entity.getPictures().get(0).getLarge());
            }
        } else {
            String playPath = PrefsUtils.getSoundPath(entity.getId());
            AppLogs.a("===playPath===" + playPath);
            if (!StringUtils.isEmpty(playPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = playPath;
                msg.arg1 = mediatype; // 1视频
                msg.arg2 = 2;
                handler.sendMessage(msg);
            } else {
                // No saved sound path yet, so playBlogMedia downloads it with mediatype 0.
                playBlogMedia(entity, mediatype, position);
            }
        }
    }
    /**
     * Video: a FileDownloader tagged 1 saves the file under videoDir and reports to
     * messageHandler. Sound: the file is downloaded to soundDir under its URL file name; on
     * success the path is saved for this blog id and message 2023 plays it.
     */
    public final void playBlogMedia(BlogEntity entity, int mediatype, int position) {
        if (mediatype == 1) {
            if (!StringUtils.isEmpty(entity.getVideo_url())) {
                // Records the tapped row as pending while its video downloads.
                if (position != adapter.pendingPosition) {
                    adapter.pendingPosition = position;
                }
                String fileName = MediaManager.getFileName(entity.getVideo_url());
                String localPicPath = StorageManager.videoDir + "/" + fileName;
                playingBlogId = entity.getId();
                FileDownloader downloader = new FileDownloader(entity.getVideo_url(), messageHandler);
                downloader.setUrl(entity.getVideo_url());
                downloader.setSavePath(localPicPath);
                downloader.setMessageTag(mediatype); // 1视频,0音频
                downloader.start();
            }
        } else {
            if (!StringUtils.isEmpty(entity.getSound())) {
                String fileName = MediaManager.getFileName(entity.getSound());
                String localPicPath = StorageManager.soundDir + "/" + fileName;
                // Downloads straight to localPicPath, so the same file name from another blog
                // would overwrite it.
                RequestParams params = new RequestParams(entity.getSound());
                HttpNet.configureXutilsParams(params);
                params.setSaveFilePath(localPicPath);
                x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {
                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        HttpNet.getXutilsErrorCode(ex);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Saving the path lets the next tap play from disk through playBlog
                        // without downloading again.
                        if (file != null) {
                            String path = file.getPath();
                            if (StringUtils.isNotEmpty(path)) {
                                if (mediatype == 1) {
                                    PrefsUtils.saveVideoPath(entity.getId(), path);
                                } else {
                                    PrefsUtils.saveSoundPath(entity.getId(), path);
                                }
                                Message msg = Message.obtain();
                                msg.what = 2023;
                                msg.arg1 = mediatype;
                                msg.obj =path;
                                messageHandler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
        }
    }

}
