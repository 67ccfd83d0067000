/*
 * Shows one paged feed of blog posts, chosen by the "dynamicTypeName" argument, and keeps it in
 * step with praise, comment, share, gender and lock changes that arrive as broadcasts. Loading
 * starts in onPageVisibilityChanged. When the page is visible, loadCachedBlogs shows the saved
 * first page and then calls requestBlogs. While the page is hidden, requestBlogs is called
 * directly. requestBlogList runs a DownloadTask whose result comes back to dataCallback, which
 * applies lock info through uiHandler message 27, replaces or extends blogList and advances offset
 * by pageSize. blogList is the same list object the adapter draws, so every change mutates it in
 * place and then notifies the adapter. Row taps go through itemActionListener; audio comes from
 * cached paths or SoundDownloader and reaches uiHandler as message 2023 before startAudioPlay
 * runs.
 */
package com.obdario.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil;
import com.misadex.BroadcastActions;
import com.misadex.PhotoNavigator;
import com.misadex.BlogMyListAdapter;
import com.misadex.BlogVideoLauncher;
import com.misadex.ActivityNavigator;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.MessageSoundManager;
import com.misadex.DownloadManager2;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils3;
import com.misadex.ApiRequests;
import com.misadex.GsonHolder;
import com.misadex.HttpNet;
import com.misadex.SoundDownloader;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ProximitySensorManager;
import com.misadex.DownloadTask;
import com.misadex.FileCacheManager;
import com.misadex.ResourceUtils;
import com.misadex.ConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Most state is public and mutable, and several parts change it: the broadcast receiver, the
 * adapter callbacks and uiHandler all read and write the same fields.
 */
public class DynamicListFragment extends BaseDynamicListFragment {

    /**
     * Set from the "dynamicTypeName" argument. It is the key for genderCache and adapterCache,
     * part of the "dynamiclist_" and "dynamic_time_" preference keys, and a parameter of every
     * list request.
     */
    public String dynamicType;
    //音频处理对象
    public MessageSoundManager audioPlayer = null;
    /**
     * Lock panel taken from getRefreshRoot(). updateLockView shows it in place of the list when
     * the user is locked, and pulling it reloads the feed.
     */
    public RefreshableView refreshableView;
    /**
     * Start index of the next page to request. Fresh loads reset it to 0, and dataCallback adds
     * pageSize after each handled page. Example: after pages at 0 and 20 come back, offset is 40.
     */
    public int offset = 0;
    public int pageSize = 20;
    /**
     * Kept under the "main_list_gender" preference and re-read before each request, so a value
     * saved elsewhere under that key takes effect on the next load.
     */
    public String gender = "";
    public String userFilter = "";
    public String blogTypeFilter = "";
    /**
     * Read by uiHandler case 2023 when play_type is 1, so a downloaded video path is saved under
     * the blog that asked for it.
     */
    public String playingBlogId = "";//正在下载播放的视频动态id
    public HashMap<String, BlogMyListAdapter> adapterCache = new HashMap<String, BlogMyListAdapter>();
    /**
     * Remembers the gender last used for each dynamicType. Entries are written on first visibility
     * and before each request where both values are non-empty.
     */
    public HashMap<String, String> genderCache = new HashMap<String, String>();
    /**
     * Handed to the adapter in its constructor, so it is never reassigned; loads change it with
     * clear, addAll and set, followed by notifyDataSetChanged.
     */
    public List<BlogEntity> blogList = new ArrayList<BlogEntity>();
    public BlogMyListAdapter adapter;
    /**
     * Starts DISABLED. dataCallback sets BOTH after a non-empty page and PULL_FROM_START when a
     * preload or load-more returns nothing; lastItemListener sets PULL_FROM_END. Each change takes
     * effect only through listView.setMode.
     */
    public PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.DISABLED;
    public PullToRefreshListView listView = null;
    /**
     * Set after the hidden-page preload starts and cleared at the end of dataCallback, so a second
     * first-visibility call does not start another preload.
     */
    public boolean isLoading = false;
    public boolean isLocked = false;
    /**
     * Text for the lock panel, taken from the server's "lock_msg" or from the
     * "is_lock_msg_dynamic" preference.
     */
    public String lockMessage = null;
    public TextView limitTextView = null;
    public EventReceiver receiver;

	/**
	 * Builds the adapter over blogList before any view exists, so broadcasts that arrive before
	 * onCreateView can already update rows. It also registers the receiver on the host activity
	 * for five actions; onDestroy removes it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold this key; without it dynamicType is null, and
        // the cache keys and request parameter use null.
        dynamicType = this.getArguments().getString("dynamicTypeName");
        // Guarded so that an adapter that already exists is reused instead of replaced;
        // onCreateView has the same guard.
        if (null == adapter) {
            adapter = new BlogMyListAdapter(getActivity(), blogList, itemActionListener, 0);
        }

        if (null == audioPlayer) {
            audioPlayer = new MessageSoundManager();
        }
        // Routes playback events to headsetListener, which turns them into uiHandler messages 25
        // and 26; startAudioPlay sets the listener again before each play.
        audioPlayer.listener = headsetListener;

        receiver = new EventReceiver();
        IntentFilter syncIntentFilter = new IntentFilter();
        syncIntentFilter.addAction(BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION);
        syncIntentFilter.addAction(BroadcastActions.NEW_DYNAMIC_LIST_ACTION);
        syncIntentFilter.addAction(BroadcastActions.DYNAMIC_DETAILS_ACTION);
        syncIntentFilter.addAction(BroadcastActions.SOUND_PLAY_OPERATE_ACTION);
        syncIntentFilter.addAction(BroadcastActions.DYNAMIC_LOCKED_FRAME_ACTION);
        // From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, syncIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, syncIntentFilter);
        }
	}

	/**
	 * Calls initRefreshView before checkLockState, because updateLockView needs refreshableView
	 * and limitTextView to be set before it can show the lock panel and its message.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = getListView();
        initRefreshView();
        checkLockState();
        if (null == adapter) {
            adapter = new BlogMyListAdapter(getActivity(), blogList, itemActionListener, 0);
		}
        getListView().setAdapter(adapter);

        // Stores this fragment's adapter under its feed type.
        adapterCache.put(dynamicType, adapter);

        if (ApplicationBase.getUserLoginInfo() != null && (!StringUtils.isNotEmpty(ApplicationBase.getUserLoginInfo().getGender()) || !ApplicationBase.getUserLoginInfo().getGender().equals("1"))) {
            gender = "";
        } else {
            gender = "";
        }

        // A gender saved earlier under "main_list_gender" replaces the default chosen above.
        gender = SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender);
        return view;
	}

    /**
     * The receiver was registered on the activity, so it is removed there. Nulling it afterwards
     * makes a repeated call a no-op. The cast requires a BaseFragmentActivity host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            ((BaseFragmentActivity) getActivity()).unregisterReceiver(receiver);
        }

        receiver = null;
    }

    /**
     * Stops playback and clears the adapter's playing and selection flags, so a recreated view
     * does not show a row as playing with no audio behind it. It relies on the adapter created in
     * onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        stopPlayer();
        adapter.playing = false;
        if (adapter.selectedIndex != -1) {
            adapter.selectedIndex = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Dispatches on the intent action, then on the "event_tag" extra. Each branch changes blogList
     * in place or reloads from offset 0.
     */
    public class EventReceiver extends BroadcastReceiver {

        public EventReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the gender extra is non-empty and differs from the current one.
            // The new value is saved before requestBlogs(4), so requestBlogList reads it back from
            // preferences.
            if (BroadcastActions.NEW_DYNAMIC_LIST_ACTION.equals(intent.getAction())) {
                String currentGender = intent.getStringExtra("gender");
                if (StringUtils.isNotEmpty(currentGender) && !currentGender.equals(gender)) {
                    gender = currentGender;
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("main_list_gender", gender);
                    AppLogs.logError("====性别切换====gender=" + gender + "   mRankingTypeName==" + dynamicType);
                    offset = 0;
                    requestBlogs(4);
                }
            } else if (BroadcastActions.DYNAMIC_LOCKED_FRAME_ACTION.equals(intent.getAction())) {
                // Only event_tag 2 reloads, from offset 0 with index 9, the same index the lock
                // panel's pull uses.
                int currentModel = intent.getIntExtra("event_tag", -1);
                AppLogs.logError("===日常frame==model====" + currentModel);
                if (currentModel == 2) {
                    offset = 0;
                    requestBlogs(9);
                }
            } else if (BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION.equals(intent.getAction())) {
                int event_tag = intent.getIntExtra("event_tag", -1);
                if (event_tag == 100) {//点赞
                    // Trusts the position sent with the intent and writes the intent's blog object
                    // into that slot. applyPraiseInList catches an out-of-range index.
                    int position = intent.getIntExtra("position", -1);
                    if (position > -1) {
                        BlogEntity blogModifyed = (BlogEntity) intent.getSerializableExtra("blog");
                        if (null != blogModifyed) {
                            applyPraiseInList(blogModifyed, position, null);
                        }
                    }
                } else if (event_tag == 101) {//按id更新点赞
                    // Finds the row by id instead of by position; the position is only checked to
                    // be non-negative. Only the first matching list item is changed, and it is the
                    // list's own object, not the intent's copy.
                    int position = intent.getIntExtra("position", -1);
                    AppLogs.logError("====列表收到点赞广播101===position===" + position);
                    if (position > -1) {
                        BlogEntity blogModifyed = (BlogEntity) intent.getSerializableExtra("blog");
                        if (null == blogModifyed) {
                            return;
                        }

                        if (null == blogList) {
                            return;
                        }

                        int listCount = blogList.size();
                        if (listCount <= 0) {
                            return;
                        }

                        for (int i = 0; i < listCount; i++) {
                            BlogEntity blog = blogList.get(i);
                            if (null == blog || null == blog.getId()) {
                                continue;
                            }
                            if (blog.getId().equals(blogModifyed.getId())) {
                                // Example: a praise count of "7" becomes "8", and is_praise is set
                                // to "1".
                                int total = StringUtils.parseInt(blog.getPraises());
                                total++;
                                blog.setIs_praise("1");
                                blog.setPraises(String.valueOf(total));

                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }

                                break;
                            }
                        }
                    }
                } else if (event_tag == 102) {//列表状态变化(评论,点赞,状态等)

                    // Overwrites comments and praises only with non-empty extras. is_praised can
                    // set the praised flag but never clears it.
                    int position = intent.getIntExtra("position", -1);
                    if (position > -1) {

                        if (null == blogList) {
                            return;
                        }

                        int listCount = blogList.size();
                        if (listCount <= 0) {
                            return;
                        }
                        String coms = intent.getStringExtra("coms");
                        String praises = intent.getStringExtra("praises");
                        boolean is_praised = intent.getBooleanExtra("is_praised", false);
                        BlogEntity blog = null;
                        // An out-of-range position throws here; the exception is swallowed and
                        // blog stays null, so nothing changes.
                        try {
                            blog = blogList.get(position);
                        } catch (Exception e) {
                        }
                        if (null != blog) {
                            if (StringUtils.isNotEmpty(coms)) {
                                blog.setComments(coms);
                            }

                            if (StringUtils.isNotEmpty(praises)) {
                                blog.setPraises(praises);
                            }

                            if (is_praised) {
                                blog.setIs_praise("1");
                            }

                            try {
                                if (null != blogList) {
                                    blogList.set(position, blog);
                                }

                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (event_tag == 103) {//分享数更新
                    // Adds one to the shares of the first row whose id matches share_blog_id,
                    // using StringUtils.increase.
                    String share_blog_id = intent.getStringExtra("share_blog_id");
                    if (StringUtils.isNotEmpty(share_blog_id)) {
                        if (null == blogList) {
                            return;
                        }

                        int listCount = blogList.size();
                        if (listCount <= 0) {
                            return;
                        }

                        for (int i = 0; i < listCount; i++) {
                            BlogEntity blog = blogList.get(i);
                            if (null == blog || null == blog.getId()) {
                                continue;
                            }
                            if (blog.getId().equals(share_blog_id)) {
                                blog.setShares(StringUtils.increase(blog.getShares()));
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
            } else if (BroadcastActions.SOUND_PLAY_OPERATE_ACTION.equals(intent.getAction())) {
                int event_tag = intent.getIntExtra("event_tag", -1);
                // Only tag 1 stops playback. uiHandler case 25 sends this same action with tag 2,
                // which this branch ignores, so the fragment does not react to its own broadcast.
                if (event_tag == 1) {
                    if (null != adapter) {
                        stopPlayer();
                        adapter.playing = false;
                        adapter.selectedIndex = -1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Switches to the locked view only when the stored flag is "1". In any other case it leaves
     * the current view alone instead of calling updateLockView(0). The stored message falls back
     * to the current lockMessage.
     */
    public final void checkLockState() {
        String is_lock_user = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("is_lock_user", "0");
        if (null != is_lock_user && "1".equals(is_lock_user)) {

            isLocked = true;
            lockMessage = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("is_lock_msg_dynamic", lockMessage);

            updateLockView(1);
        }
    }

    /**
     * Flag 0 shows the list and hides the lock panel; every other value does the reverse and fills
     * in the message. An empty lockMessage keeps whatever text the panel already had.
     */
    public final void updateLockView(int flag) {
        if (listView == null) {
            listView = getListView();
        }

        if (flag == 0) {
            if (refreshableView != null) {
                refreshableView.setVisibility(View.GONE);
            }

            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        } else {

            if (listView != null) {
                listView.setVisibility(View.GONE);
            }

            if (refreshableView != null) {
                refreshableView.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isNotEmpty(lockMessage)) {
                // parseFaceText turns the message into a Spanned. Linkify then marks links in the
                // TextView, and LinkMovementMethod is needed for taps on those spans to reach
                // them.
                Spanned spanned = FaceUtil.parseFaceText(lockMessage, null, true, null, new TextViewContextListener.TagHandler(getActivity()));

                if (limitTextView != null) {
                    limitTextView.setText(spanned);

                    TextViewContextListener.linkifyView(getActivity(), limitTextView);

                    limitTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Does nothing when getRefreshRoot() returns null, so refreshableView and limitTextView stay
     * null and updateLockView's null checks skip them.
     */
    public final void initRefreshView() {

        refreshableView = getRefreshRoot();

        if (refreshableView != null) {

            limitTextView = (TextView) refreshableView.findViewById(R.id.tv_limit);

            // A pull on the lock panel reloads from offset 0. The response's lock info reaches
            // handleRefreshResult through message 27, which stops the panel's spinner.
            refreshableView.setRefreshListener(new RefreshableView.RefreshListener() {

                @Override
                public void onRefresh(RefreshableView view) {
                    AppLogs.logError("=====加锁下拉控件===加载刷新数据=====");
                    offset = 0;
                    requestBlogs(9);
                }
            });
        }
    }

    /**
     * Row callbacks from the adapter, dispatched by type. obj is the BlogEntity, obj1 the row
     * position as an Integer, and obj2 the praise ImageView.
     */
    public CheckListener itemActionListener = new CheckListener() {

        @Override
        public void onItemChecked(int type, Object obj) {
        }

        @Override
        public void onItemChanged(int type, Object obj, Object obj1, Object obj2) {

            if (type == 100) {//打开用户详情
                // blog.getUserid() and ApplicationBase.getUserInfo() must be non-null, or the
                // comparison throws.
                BlogEntity blog = (BlogEntity) obj;

                if (null == blog) {
                    return;
                }
                if (blog.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", blog.getUserid());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", blog.getUserid());
                    getActivity().startActivity(intent);
                }

            } else if (type == 101) {//点赞

                BlogEntity blog = (BlogEntity) obj;
                if (null == blog) {
                    return;
                }

                ImageView animImageView = (ImageView) obj2;

                // Posts the praise only if the blog is not yet praised. Otherwise message 1 plays
                // the bounce animation and shows the already-praised toast.
                if (!"1".equals(blog.getIs_praise())) {
                    int position = ((Integer) obj1).intValue();
                    sendPraise(blog, position, animImageView);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = animImageView;
                    uiHandler.sendMessage(msg);
                }

            } else if (type == 102) {//分享

                // This branch does not null-check blog. A blog without a share entity still opens
                // BlogShareView, with a null extra.
                BlogEntity blog = (BlogEntity) obj;
                int position = (Integer) obj1;

                ShareEntity shareEntity = blog.getShare();

                if (null != shareEntity) {
                    shareEntity.setBlog_id(blog.getId());
                }

                Intent intent = new Intent(getActivity(), BlogShareView.class);
                intent.putExtra("fromView", "blog");
                intent.putExtra("blogEntity", shareEntity);
                startActivity(intent);

            } else if (type == 105) {

                BlogEntity blog = (BlogEntity) obj;
                int position = (Integer) obj1;

                // Sends IICALL_SERVICE_NOTICE with event_tag 10 and the blog id, then marks the
                // row's upload as successful locally without waiting for a reply.
                Intent broadCastIntent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                broadCastIntent.putExtra("event_tag", 10);
                broadCastIntent.putExtra("blogTaskId", "" + blog.getId());

                ApplicationBase.instance.sendBroadcast(broadCastIntent);

                invalidateAdapter();

                if (blogList != null) {
                    // position must lie inside blogList; there is no bounds check, so an
                    // out-of-range index throws.
                    BlogEntity blogEntity = blogList.get(position);
                    blogEntity.setIsUploadSuccess(1);
                }

                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }

            } else if (type == 106) {//播放

                BlogEntity blog = (BlogEntity) obj;

                if (null == blog) {
                    return;
                }

                int position = (Integer) obj1;

                // Records the tapped row so that case 2023 can compare selectedIndex with
                // playingPosition and decide whether to start or stop.
                if (position != adapter.selectedIndex) {
                    adapter.selectedIndex = position;
                }

                playBlogMedia(blog, uiHandler, position);

            } else if (type == 107) {


            } else if (type == 108) {//图集

                BlogEntity blog = (BlogEntity) obj;

                if (null == blog) {
                    return;
                }

                int position = (Integer) obj1;

                List<BlogImageEntity> albums = blog.getPictures();
                if (null == albums) {
                    return;
                }

                int size = albums.size();

                if (size <= 0) {
                    return;
                }

                UserPhotos userAlbumInfo = new UserPhotos();
                ArrayList imageBases = new ArrayList();

                for (int i = 0; i < size; i++) {

                    String imageUrl = albums.get(i).getLarge();
                    String url = albums.get(i).getThumb();

                    // Pictures without a large URL are left out of the viewer list. The thumb URL
                    // goes with each large one as the icon.
                    if (StringUtils.isNotEmpty(imageUrl)) {

                        NetWorkImageInfoBase imageInfoBase = new DragUserAlbumInfo();
                        imageInfoBase.m_imageNetWorkUrl = imageUrl;
                        imageInfoBase.m_icoNetWorkUrl = url;

                        imageBases.add(imageInfoBase);
                    }
                }

                userAlbumInfo.setAlbumInfos(imageBases);

                PhotoNavigator.openBigImage(userAlbumInfo, position, 1, 0, blog);

            } else if (type == 109) {

                BlogEntity blog = (BlogEntity) obj;

                if (null == blog) {
                    return;
                }

                // Opens the video screen with a one-item list that starts at index 0.
                ArrayList<BlogEntity> videoList = new ArrayList<BlogEntity>();
                videoList.add(blog);

                BlogVideoLauncher.startBlogVideo(getActivity(), videoList, 0);
            }
            else if (type == 103 || type == 99) {//列表评论或者列表详情
                // Type 103 opens the details screen on its comment view through indexOfShow 1, and
                // type 99 uses the default. list_playing is true only when this row is the one
                // playing; if another row is selected, its audio is stopped before leaving.
                int position = (Integer) obj1;
                BlogEntity blog = (BlogEntity) obj;
                Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                intent.putExtra("entity", blog);
                intent.putExtra("position", position);
                if (type == 103) {
                    intent.putExtra("indexOfShow", 1);
                }
                if (adapter != null) {
                    intent.putExtra("list_playing", adapter.playing && adapter.selectedIndex == position);
                    if (adapter.selectedIndex != position) {
                        stopPlayer();
                        adapter.playing = false;
                        adapter.notifyDataSetChanged();
                    }
                }

                startActivity(intent);
            }
        }
    };

    // mediaType为1时下载视频，否则下载音频
    public final void downloadMedia(final BlogEntity blogEntity, final int mediaType, final int position) {
        // A position of -1 selects the video download and any other position the audio download.
        // playBlogMedia calls this only for mediaType 0, with a real row position, so the list
        // reaches the audio branch.
        if (position == -1) {
            if (!StringUtils.isEmpty(blogEntity.getVideo_url())) {
                String fileURL = blogEntity.getVideo_url();

                {
                    if (position != adapter.visiblePosition) {
                        adapter.visiblePosition = position;
                    }

                    String fileName = MediaManager.getFileName(fileURL);
                    String localPath = FileCacheManager.videoDir + "/" + fileName;
                    // playingBlogId is set before the download starts so the handler can later
                    // store the file path under this blog.
                    playingBlogId = blogEntity.getId();
                    FileDownloader loader = new FileDownloader(blogEntity.getVideo_url(), uiHandler);
                    loader.setUrl(fileURL);
                    loader.setLocalPath(localPath);
                    loader.setMessageTag(mediaType);
                    loader.start();
                }
            }
        } else {
            if (!StringUtils.isEmpty(blogEntity.getSound())) {
                String fileName = MediaManager.getSimpleFileName(blogEntity.getSound());
                String destPath = FileCacheManager.audioDir + "/";
                // Downloads into audioDir under the simple file name. On completion the path is
                // saved per blog id, so the next playBlogMedia finds it and skips the download.
                // Message 2023 is then posted with arg2 left at 0, which for audio goes to the
                // start/stop toggle.
                SoundDownloader.download(blogEntity.getSound(), destPath, fileName, new SoundDownloader.DownloadListener() {

                    @Override
                    public void onDownloadComplete() {
                        String fileName = MediaManager.getSimpleFileName(blogEntity.getSound());
                        String localPath = FileCacheManager.audioDir + "/" + fileName;
                        if (StringUtils.isNotEmpty(fileName)) {
                            if (mediaType == 1) {
                                PrefsUtils.putVideoPath(blogEntity.getId(), localPath);
                            } else {
                                PrefsUtils.putSoundPath(blogEntity.getId(), localPath);
                            }
                            Message msg = Message.obtain();
                            msg.what = 2023;
                            msg.arg1 = mediaType;
                            msg.obj = localPath;
                            uiHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failed download is only logged; no message reaches uiHandler, so the
                        // row's state does not change.
                        AppLogs.logError("====down File===onDownloadFailed===");
                    }
                });
            }
        }
    }

    /**
     * A non-empty video_url means video: it plays the locally saved path if one exists, otherwise
     * the remote URL, with the first picture's large image passed along. Otherwise it plays audio
     * from a saved path directly through message 2023, or downloads it first.
     */
    public void playBlogMedia(BlogEntity blogEntity, Handler handler, int position) {
        int mediaType = 0;
        if (blogEntity != null && StringUtils.isNotEmpty(blogEntity.getVideo_url())) {
            mediaType = 1;
        }
        if (mediaType == 1) {
            String localPath = PrefsUtils.getVideoPath(blogEntity.getId());
            if (StringUtils.isNotEmpty(localPath)) {
                // Needs at least one picture, because the cover comes from getPictures().get(0).
                ActivityNavigator.startPlayVideoAt(getActivity(), localPath, blogEntity.getId(), 1, blogEntity.getPictures().get(0).getLarge());
            } else {
                ActivityNavigator.startPlayVideoAt(getActivity(), blogEntity.getVideo_url(), blogEntity.getId(), 1, blogEntity.getPictures().get(0).getLarge());
            }
        } else {
            String localPath = PrefsUtils.getSoundPath(blogEntity.getId());
            if (!StringUtils.isEmpty(localPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = localPath;
                msg.arg1 = mediaType;
                // arg2 is read only in the video branch of case 2023; an audio message goes
                // straight to the start/stop toggle.
                msg.arg2 = 2;
                handler.sendMessage(msg);
            } else {
                downloadMedia(blogEntity, mediaType, position);
            }
        }
    }

    /**
     * Undoes what startAudioPlay set up: playback, speaker routing, proximity listening and the
     * headset receiver. The host must be a BaseFragmentActivity that is still attached.
     */
    public final void stopPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stopPlay();
            audioPlayer.setSpeakerOn(true);
            ProximitySensorManager.getInstance().stopListening();
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
    }

    /**
     * Clears the new-follow flag, then reloads from offset 0 with index 8, so the response
     * replaces the rows and the cached first page.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        checkNewFollowNotice();
        offset = 0;
        requestBlogs(8);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Keeps the current offset, so the next page is appended. Index 7 lets dataCallback turn
        // off end-loading when that page is empty.
        requestBlogs(7);
    }

    /**
     * Reads the "newfollow" flag and resets it before broadcasting, so each time the flag is set
     * produces one broadcast.
     */
    public final void checkNewFollowNotice() {
        if (PrefsUtils.getBoolean("newfollow", false)) {
            PrefsUtils.putBoolean("newfollow", false);
            getActivity().sendBroadcast(new Intent(BroadcastActions.DYNAMIC_MAINTAB_NEW_RED));
        }
    }

    /**
     * On the first call it attaches the load-more listener and applies the current refreshMode.
     * When visible, it shows cached rows and then requests from offset 0. On a first call while
     * hidden and not loading, it preloads with index 5.
     */
    @Override
    public void onPageVisibilityChanged(boolean isVisible, boolean isFirstVisible) {
        if (isFirstVisible) {
            listView = getListView();
            if (listView != null) {
                listView.setOnLastItemVisibleListener(lastItemListener);
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    // If the mode is already BOTH, a pending refresh is completed before setMode
                    // is applied again.
                    listView.onRefreshComplete();
                }

                listView.setMode(refreshMode);
            }

        }
        if (isVisible) {
            if (isFirstVisible) {
                if (null != dynamicType && dynamicType.equals("follow")) {
                    checkNewFollowNotice();
                }

                genderCache.put(dynamicType, gender);
            }

            offset = 0;
            loadCachedBlogs();
        } else if (isFirstVisible && !isLoading) {
            // isLoading is set after requestBlogs returns, and dataCallback clears it when the
            // load ends.
            offset = 0;
            requestBlogs(5);
            isLoading = true;
        }

    }

    /**
     * Shows the first page cached under "dynamiclist_" + dynamicType at once, then asks the
     * server. The response replaces it because offset is 0. Cached items replace the current
     * rows, and callers reset offset first. An empty or missing cache only makes the request.
     */
    public final void loadCachedBlogs() {
        String dataStr = PrefsUtils.getString("dynamiclist_" + dynamicType, "");
        boolean hasCachedData = false;
        List<BlogEntity> cacheList = null;
        if (!"".equals(dataStr)) {
            cacheList = GsonHolder.gson.fromJson(dataStr, new TypeToken<List<BlogEntity>>() {
            }.getType());
            if (cacheList != null && !cacheList.isEmpty()) {
                hasCachedData = true;
            }
        }
        if (hasCachedData) {
            // The adapter is invalidated before the shared list is swapped to the cached rows, and
            // refreshed afterwards.
            invalidateAdapter();
            if (null != blogList) {
                blogList.clear();
                blogList.addAll(cacheList);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
        // Index 2 gets the ordinary handling: with offset 0 the server page replaces the cached
        // rows and overwrites the cache.
        requestBlogs(2);
    }

    /**
     * Turns the response's lock fields into a state code for message 27: -1 without JSON or
     * without "is_lock", 1 for "1", and 0 for any other value, including an empty one. Example:
     * {"is_lock":"1","lock_msg":"x"} saves "1" and "x", then sends state 1 so the lock panel shows
     * "x".
     */
    public final void applyLockInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.has("is_lock")) {
                String is_lock_user = jsonObject.optString("is_lock");
                if (StringUtils.isNotEmpty(is_lock_user)) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("is_lock_user", is_lock_user);
                    // optString returns "" for a missing key. A missing message is therefore not
                    // saved, and the stored one stays unchanged.
                    lockMessage = jsonObject.optString("lock_msg");
                    if (StringUtils.isNotEmpty(lockMessage)) {
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("is_lock_msg_dynamic", lockMessage);
                    }

                    if (null != is_lock_user && "1".equals(is_lock_user)) {
                        sendLockMessage(1, lockMessage);
                    } else {
                        sendLockMessage(0, lockMessage);
                    }
                } else {
                    lockMessage = "";
                    sendLockMessage(0, lockMessage);
                }
            } else {
                lockMessage = "";
                sendLockMessage(-1, null);
            }
        } else {
            lockMessage = "";
            sendLockMessage(-1, null);
        }
    }

    /**
     * Posts to uiHandler instead of changing views here; case 27 passes arg1 to
     * handleRefreshResult.
     */
    public final void sendLockMessage(int lockState, String msg) {
        Message message = new Message();
        message.what = 27;
        message.arg1 = lockState;
        message.obj = msg;
        uiHandler.sendMessage(message);
    }


    /**
     * getIndex tags the request and comes back as "getIndex" in the result map. The values used
     * here are 2, 4, 5, 7, 8 and 9; only 5 and 7 change how dataCallback finishes the refresh.
     */
    public final void requestBlogs(int getIndex) {
        requestBlogList(getIndex);
    }

    /**
     * Sends the parameters in this order: userFilter, dynamicType, gender, offset, pageSize,
     * blogTypeFilter. Example: the first page is sent with offset "0" and pageSize "20".
     */
    public final void requestBlogList(int getIndex) {
        if (null != genderCache) {
            if (StringUtils.isNotEmpty(dynamicType) && StringUtils.isNotEmpty(gender)) {
                genderCache.put(dynamicType, gender);
            }
        }

        // Re-reads gender so that a value saved under "main_list_gender" since the last load takes
        // effect now.
        gender = SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender);
        DownloadTask task = new DownloadTask(dataCallback, String.valueOf(getIndex));
        task.execute(userFilter, dynamicType, SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender), String.valueOf(offset), String.valueOf(pageSize),
                blogTypeFilter);
    }

    // 上拉加载更多
    public PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (listView == null) {
                listView = getListView();
            }

            if (listView != null) {
                // Switches the list to end-loading before setRefreshing(true), so the refreshing
                // indicator shows at the bottom.
                refreshMode = PullToRefreshBase.Mode.PULL_FROM_END;
                listView.setMode(refreshMode);
                listView.setRefreshing(true);
            }
        }
    };

    /**
     * Only taskId 0 is handled. It parses the page, updates lock state and rows, then settles the
     * refresh mode and clears isLoading.
     */
    public AsyncTaskCallback2 dataCallback = new AsyncTaskCallback2() {

        @Override
        public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
            switch (taskId) {
                case 0: // 普通单个列表
                    String resultStr = (String) resultMap.get("resultStr");
                    List<BlogEntity> resultList = null;
                    if (StringUtils.isNotEmpty(resultStr)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // Lock info is applied before the rows are parsed, so the lock panel
                            // updates even when "data" is empty.
                            applyLockInfo(jsonObject);

                            String dataString = jsonObject.optString("data");
                            // Gson returns null for empty input, so a response without "data"
                            // behaves like an empty page.
                            resultList = GsonHolder.gson.fromJson(dataString,
                                    new TypeToken<List<BlogEntity>>() {
                                    }.getType());
                            if (null != resultList && resultList.size() > 0) {
                                invalidateAdapter();

                                // Offset 0 replaces the rows and saves the raw "data" string for
                                // loadCachedBlogs; later pages are appended. Example: 20 items at
                                // offset 20 give 40 rows and offset 40.
                                if (offset == 0) {
                                    blogList.clear();
                                    blogList.addAll(resultList);

                                    // 缓存第一页数据
                                    PrefsUtils.putString("dynamiclist_" + dynamicType, dataString);
                                } else {
                                    blogList.addAll(resultList);
                                }

                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }

                                offset += pageSize;
                            } else if (offset == 0) {

                                invalidateAdapter();

                                if (blogList != null) {
                                    blogList.clear();
                                }

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                offset += pageSize;
                            }
                        } catch (Exception e) {
                            AppLogs.logErrorMessage("===bloglist=====e==" + e.getMessage());
                        }
                    } else {
                        // An empty response sends lock state -1, which stops the lock panel's
                        // spinner, and shows the load-failed toast.
                        applyLockInfo(null);
                        showShortToast(ResourceUtils.getStringWithArg(
                                R.string.loading_failed, 1));
                    }

                    PullToRefreshListView.stateCode = 2;

                    if (null == listView) {
                        listView = getListView();
                    }

                    if (listView != null) {
                        String getIndex = (String) resultMap.get("getIndex");
                        // An empty preload (5) or load-more (7) ends the refresh at once, limits
                        // the list to pull-from-start and detaches lastItemListener, so reaching
                        // the end stops asking. Every other case ends the refresh after 1000 ms.
                        if (StringUtils.isNotEmpty(getIndex) && ("5".equals(getIndex)
                                || "7".equals(getIndex))
                                && (resultList == null || resultList.size() == 0)) {
                            listView.onRefreshComplete();
                            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
                            listView.setOnLastItemVisibleListener(null);
                        } else {
                            listView.postDelayed(new Runnable() {
                                public void run() {
                                    listView.onRefreshComplete();
                                }
                            }, 1000);
                        }

                        // Any non-empty page enables both directions again and reattaches the
                        // load-more listener, even after an earlier empty page removed it.
                        if (resultList != null && resultList.size() > 0) {
                            refreshMode = PullToRefreshBase.Mode.BOTH;
                            listView.setOnLastItemVisibleListener(lastItemListener);
                        }

                        listView.setMode(refreshMode);
                    }

                    // Stores the time of the last load for this feed type.
                    PrefsUtils.putLong("dynamic_time_" + dynamicType, System.currentTimeMillis());

                    isLoading = false;
                    break;
            }
        }
    };

    /**
     * Turns playback events into uiHandler messages: types -1 and 2 end playback (message 25), and
     * type 1 marks it as started (message 26).
     */
    public MessageSoundManager.SoundListener headsetListener = new MessageSoundManager.SoundListener() {

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long currentTime, float percent) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int type) {
            if (type == -1 || type == 2) {
                ProximitySensorManager.getInstance().stopListening();
                try {
                    ((BaseFragmentActivity) DynamicListFragment.this.getActivity()).unRegisterHearset();
                } catch (Exception e) {
                }
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = type;
                if (null != uiHandler) {
                    uiHandler.sendMessage(msg);
                }
            } else if (type == 1) {
                Message msg = new Message();
                msg.what = 26;
                uiHandler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread playThread, long currentTime, float percent) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recordThread, boolean isRecord) {
        }

    };

    /**
     * The speaker starts from ConfigManager2's setting and then follows the proximity sensor: near
     * turns the speaker off, and far restores the configured choice. Every listener and receiver
     * registered here is removed again by stopPlayer.
     */
    public void startAudioPlay(String musicPath) {
        if (null != audioPlayer) {
            if (!ConfigManager2.getInstance().isEnabled()) {
                setSpeakOn2(true);
            } else {
                setSpeakOn2(false);
            }

            audioPlayer.listener = headsetListener;
            audioPlayer.playFile(musicPath);
            ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {

                @Override
                public void onFar() {
                    if (!ConfigManager2.getInstance().isEnabled()) {
                        setSpeakOn2(true);
                    } else {
                        setSpeakOn2(false);
                    }
                }

                @Override
                public void onNear() {
                    setSpeakOn2(false);
                }
            });
            setSpeakOn2(false);
            ProximitySensorManager.getInstance().startListening();
            ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
            // Called after playback and listeners are set up.
            this.showFirstPlayToast();
        }
    }

    /**
     * For a BlogEntity row, releases playback-related resources; other rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof BlogEntity) {

            releaseResources();

            UserBaseInfo userInfo = new UserBaseInfo();
            BlogEntity blogInfo = (BlogEntity) item;
        }
    }

    /**
     * Detaches the proximity listener before stopping it, unregisters the headset receiver and
     * releases DownloadManager2.
     */
    public final void releaseResources() {
        ProximitySensorManager.getInstance().setDistanceListener(null);
        ProximitySensorManager.getInstance().stopListening();
        ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        DownloadManager2.getInstance().release();
    }

    /**
     * Posts blog_id to blog_praises.php on the host from ApiRequests. Errno 0 applies the praise
     * locally; any other errno shows the server's "msg" through message 2. A network error reaches
     * only getXutilsErrorCode, so the row does not change.
     */
    public final void sendPraise(final BlogEntity blog, final int position, final ImageView addImgView) {
        RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/blog_praises.php");
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blog.getId());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(e);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (null != jsonObject) {

                        // optInt yields 0 when "errno" is missing, which takes the success path.
                        int statusCode = jsonObject.optInt("errno");
                        if (statusCode == 0) {

                            applyPraise(blog, position, addImgView);

                        } else {
                            Message m = new Message();
                            m.what = 2;
                            m.obj = jsonObject.optString("msg");
                            uiHandler.sendMessage(m);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds one to the praise count and marks the blog praised. blogList.set needs a valid
     * position here, since an out-of-range index throws.
     */
    public final void applyPraise(BlogEntity blog, int position, ImageView addImgView) {

        if (null != blog) {
            int total = StringUtils.parseInt(blog.getPraises());
            total++;
            blog.setIs_praise("1");
            blog.setPraises(String.valueOf(total));

            if (blogList != null) {
                blogList.set(position, blog);
            }

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        if (addImgView != null) {
            playAnimation(addImgView, 0);
        }
    }

    /**
     * Same update as applyPraise, but the write and the refresh are wrapped, because the position
     * comes from a broadcast and may not match the current list. The count is still added to the
     * blog object even if the set fails.
     */
    public final void applyPraiseInList(BlogEntity blog, int position, ImageView addImgView) {

        if (null != blog) {
            int total = StringUtils.parseInt(blog.getPraises());
            total++;
            blog.setIs_praise("1");
            blog.setPraises(String.valueOf(total));

            if (blogList != null) {
                try {
                    blogList.set(position, blog);

                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (addImgView != null) {
            playAnimation(addImgView, 0);
        }
    }

    /**
     * Message codes: 1 already praised, 2 server error toast, 25 playback ended, 26 playback
     * started, 27 lock state, 2022 pending row, 2023 media ready to play.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Clears the playing flag before stopPlayer. The tag-2 broadcast that follows is
                // ignored by this fragment's receiver.
                case 25:

                    if (null != adapter) {
                        adapter.playing = false;
                        adapter.notifyDataSetChanged();
                    }

                    stopPlayer();

                    Intent intent = new Intent(BroadcastActions.SOUND_PLAY_OPERATE_ACTION);
                    intent.putExtra("event_tag", 2);
                    ApplicationBase.instance.sendBroadcast(intent);

                    break;
                case 26:

                    if (null != adapter) {
                        adapter.playing = true;
                        adapter.notifyDataSetChanged();
                    }

                    break;

                case 2023:
                    String localMusicPath = (String) msg.obj;
                    // arg1 carries the media type. 1 means video, and any other value goes to the
                    // audio start/pause branch.
                    int mediaType = msg.arg1;
                    int play_type = msg.arg2;

                    if (mediaType == 1) {

                        if (!StringUtils.isEmpty(localMusicPath)) {
                            // play_type 1 first saves the path under playingBlogId, so the next
                            // playBlogMedia finds it; 1 and 2 both open the player. Any other
                            // play_type sets pendingPosition to 101 instead.
                            if (play_type == 1) {
                                if (StringUtils.isNotEmpty(playingBlogId)) {
                                    PrefsUtils.putVideoPath(playingBlogId, localMusicPath);
                                }
                                ActivityNavigator.startPlayVideo(getActivity(), localMusicPath, "0");
                            } else if (play_type == 2) {
                                ActivityNavigator.startPlayVideo(getActivity(), localMusicPath, "0");
                            } else {

                                if (null != adapter) {
                                    adapter.pendingPosition = 101;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else { // 处理开始和暂停
                        if (!StringUtils.isEmpty(localMusicPath)) {
                            if (null != adapter) {
                                // Toggles playback for the selected row. Example: row 3 is playing
                                // and row 3 is tapped, so selectedIndex 3 equals playingPosition 3
                                // and playback stops. Tapping row 5 stops row 3, starts row 5 and
                                // sets playingPosition to 5.
                                if (adapter.playing && adapter.playingPosition == adapter.selectedIndex) {
                                    if (adapter.playingPosition == adapter.selectedIndex) {
                                        adapter.playing = false;
                                        stopPlayer();
                                    }
                                } else {
                                    stopPlayer();
                                    startAudioPlay(localMusicPath);
                                    adapter.playing = true;
                                    adapter.playingPosition = adapter.selectedIndex;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;

                case 27:

                    // arg1 comes from applyLockInfo through sendLockMessage and is -1, 0 or 1.
                    int is_lock = msg.arg1;

                    handleRefreshResult(is_lock);

                    break;

                case 2:
                    String msgStr = (String) msg.obj;
                    if (StringUtils.isNullOrEmpty(msgStr)) {
                        ToastUtil.showToast(getActivity(),
                                ResourceUtils.getString(R.string.http_network_response),
                                Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showToast(getActivity(), msgStr, Toast.LENGTH_LONG);
                    }
                    break;

                case 1:
                    ImageView addImgView = (ImageView) msg.obj;

                    if (addImgView != null) {
                        playAnimation(addImgView, 1);
                    }

                    // Shown together with the bounce animation when the blog was already praised.
                    ToastUtil.showToast(getActivity(), "你已经赞过了", Toast.LENGTH_LONG);

                    break;

                case 2022:

                    // Only non-negative positions are stored as the adapter's pendingPosition.
                    int position = msg.arg1;

                    if (position >= 0) {
                        if (null != adapter) {
                            adapter.pendingPosition = position;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * -1 only stops the lock panel's spinner. 0 and 1 set isLocked, switch between list and panel,
     * and stop the spinner. Values of 2 and above are ignored.
     */
    public final void handleRefreshResult(int is_lock) {

        if (is_lock == -1) {
            if (refreshableView != null) {
                refreshableView.stopRefreshing();
            }
        } else if (is_lock < 2) {
            isLocked = is_lock == 1;

            updateLockView(isLocked ? 1 : 0);

            if (refreshableView != null) {
                refreshableView.stopRefreshing();
            }
        }
    }

    /**
     * Tells observers the current data is invalid. Callers then change blogList and call
     * notifyDataSetChanged, so the list rebuilds from the new rows.
     */
    public final void invalidateAdapter() {
        BaseAdapter baseAdapter = adapter;
        if (null != baseAdapter) {
            baseAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Runs through runOnUiThread, so it can be called from any thread, but getActivity() must be
     * non-null. It loads R.anim.gift_dialog_show again on every call.
     */
    public final void playAnimation(final ImageView addImgView, int isFirt) {
        if (addImgView == null) {
            return;
        }

        this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_dialog_show);
                addImgView.startAnimation(anim);
            }
        });
    }
}
