/*
 * Shows a finished screen recording and lets the user post it to the in-app feed, share it to
 * social platforms, or close the screen. onCreate reads the clip path, record time and anchor data
 * from the arguments. onCreateView builds a paged row of share buttons from ShareUtils' platform
 * list, shows the clip's first frame and starts compressing the raw recording. That recording
 * belongs to the RecordView given through setRecordView, which has to be set before the view is
 * created. Each tap goes through shareTo, and the async results come back through doAfterAscTask
 * into handleShareResponse, which loads the ShareEntity and then either shares to the tapped
 * channel or posts the share record; shareIndex, videoPath, shareEntity and blogId are the state
 * these steps share.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.view.adapter.ViewPagerAdapter;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.misadex.ShareRequestTask;
import com.misadex.VideoUploadTask;
import com.misadex.ToastUtil;
import com.misadex.VideoCompressor;
import com.misadex.ScreenInfo;
import com.misadex.ImageUtils;
import com.misadex.CallActionConstants;
import com.misadex.KeyboardUtil;
import com.misadex.ActivityNavigator;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.BitmapLoader;
import com.misadex.JsonUtil;
import com.misadex.FileCopyUtil;
import com.misadex.ShareUtils;
import com.misadex.GsonHolder;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.CompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the share-record request, the clip upload and the compression
 * listener, so results from several tasks arrive on the same object and are told apart by task id.
 */
public class LiveScreenShareFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncTaskCallback2 {
    private ScalableVideoView videoView;                // 视频view
    private RelativeLayout videoTotalLayout;        // 视频view布局
    private RelativeLayout progressLayout;        // 视频进度布局
    private LinearLayout videoLayout;           // 视频框体布局
    private EditText contentEditText;           // 编辑框
    private ImageView firstImageView;           // 视频第一帧

    private View rootView;

    /**
     * Static, so its value is shared by every instance and outlives the fragment; while it is
     * true, every share button and the close actions ignore taps, but the clip preview still
     * opens.
     */
    public static boolean sharing = false;

    private LinearLayout weixinMomentsLayout;         // 微信朋友圈
    private LinearLayout qqZoneLayout;               //qq空间
    private LinearLayout weixinLayout;         // 微信好友
    private LinearLayout qqLayout;         // QQ好友
    private LinearLayout dynamicLayout;     // 动态
    private LinearLayout resetLayout;     // 返回
    private LinearLayout sinaLayout;     // 新浪微博
    private String videoPath = null;
    private String shareContent = "";
    private String nickName = "";
    private String anchorId = "";
    private int recordTime = 0;
    private String shareRoomId = "";

    /**
     * Channel codes used across the class: 0 is the in-app feed, 1 to 5 are the external platforms
     * set in the click listener, and -1 means nothing has been tapped yet.
     */
    private int shareIndex = -1;    //点击的分享图标
    private int shareFrom = 0;      //分享来源
    /**
     * Set to 1 after a successful in-app feed post, so a second tap on that button only shows a
     * toast instead of posting again.
     */
    private int shareSucceeded = 0;

    private Bitmap bitmap = null;
    private int shareType = 1; //0为发动态，1为分享到其他平台

    private ViewPager viewPager = null;      // 分享滑动viewpager
    private LinearLayout pointLayout = null; // 分享点点布局
    private ImageView[] dotImages;           // 分享滑动点
    private int currentPage = 0;             // 分享当前可见viewpager
    private int showIndex = 0;   // 分享弹出来的位置
    private ProgressDialog progressDialog;
    private RecordView recordView;
    private ShareEntity shareEntity;
    private String shareUrl;
    private ImageView waitImage;
    private String blogId;

    /**
     * A single thread, so if compression is started more than once the jobs run one after another
     * rather than at the same time.
     */
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    private boolean loading = false;

    /**
     * Cleared when a clip upload fails, which makes the next tap fetch the share data again even
     * if a ShareEntity is already cached; shareTo sets it back to true when it starts that
     * refetch.
     */
    private boolean canShareDirectly = true;

    /**
     * 所有分享监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The five platform buttons and the feed button set shareIndex before calling shareTo,
            // because the async response handler later reads shareIndex to decide which channel to
            // share to.
            switch (v.getId()) {
                case R.id.layout_weixin_pyq: // 微信朋友圈
                    if (sharing)
                        return;
                    shareIndex = 1;
                    shareTo(shareIndex);
                    break;
                case R.id.layout_qqzone: // qq空间
                    if (sharing)
                        return;
                    shareIndex = 2;
                    shareTo(shareIndex);
                    break;
                case R.id.layout_weixin_friend: // 微信好友
                    if (sharing) {
                        return;
                    }
                    shareIndex = 3;
                    shareTo(shareIndex);
                    break;
                case R.id.layout_qq: // QQ好友
                    if (sharing)
                        return;
                    shareIndex = 4;
                    shareTo(shareIndex);
                    break;
                case R.id.layout_dynamic: // 动态
                    if (sharing)
                        return;
                    shareIndex = 0;
                    shareTo(shareIndex);
                    break;
                case R.id.layout_reset: // 返回
                    if (sharing) {
                        return;
                    }
                    // Which close broadcast is sent depends on the showIndex argument: 1 sends the
                    // current-activity close notice, and any other value sends the general close
                    // notice with a "from" extra; the receivers are elsewhere.
                    if (showIndex == 1) {
                        Intent activityCloseIntent = new Intent(CallActionConstants.CURRENT_ACTIVITY_CLOSE_NOTICE);
                        activityCloseIntent.putExtra("index", 9);
                        ApplicationBase.instance.sendBroadcast(activityCloseIntent);
                    } else {
                        Intent closeNoticeIntent = new Intent(CallActionConstants.CLOSE_NOTICE);
                        closeNoticeIntent.putExtra("index", 11);
                        closeNoticeIntent.putExtra("from", 1);
                        ApplicationBase.instance.sendBroadcast(closeNoticeIntent);
                    }
                    break;
                case R.id.layout_sina: // 新浪
                    if (sharing)
                        return;
                    shareIndex = 5;
                    shareTo(shareIndex);
                    break;
                // A tap on the area around the clip closes the screen exactly like the back button
                // does.
                case R.id.layout_screen_video_total:
                    if (sharing) {
                        return;
                    }
                    if (showIndex == 1) {
                        Intent activityCloseIntent = new Intent(CallActionConstants.CURRENT_ACTIVITY_CLOSE_NOTICE);
                        activityCloseIntent.putExtra("index", 9);
                        ApplicationBase.instance.sendBroadcast(activityCloseIntent);
                    } else {
                        Intent closeNoticeIntent = new Intent(CallActionConstants.CLOSE_NOTICE);
                        closeNoticeIntent.putExtra("index", 11);
                        closeNoticeIntent.putExtra("from", 1);
                        ApplicationBase.instance.sendBroadcast(closeNoticeIntent);
                    }
                    break;
                case R.id.layout_video_first: // 视频布局
                    // Plays the compressed clip once onTaskFinish has set videoPath; until then
                    // videoPath is empty and the raw recording is played, which needs recordView
                    // to be set.
                    String playPath = "";
                    if(StringUtils2.isNotEmpty(videoPath)){
                        playPath = videoPath;
                    }else{
                        playPath = recordView.recordPath;
                    }
                    ActivityNavigator.startPlayVideo(getActivity(),playPath,"0");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Expects arguments to be supplied; getArguments() returning null would throw here. The string
     * values it reads may be null when a key is absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        videoPath = bundle.getString("mVideoPath");
        recordTime = bundle.getInt("mRecordTime");
        showIndex = bundle.getInt("mShowindex");
        shareFrom = bundle.getInt("mShareFrom");
        nickName = bundle.getString("nickName");
        anchorId = bundle.getString("anchorId");
        shareRoomId = bundle.getString("share_roomid");
        // the share record (share_log) reads the shared room from here, as the room share saves it
        if (StringUtils.isNotEmpty(shareRoomId)) {
            PrefsUtils.putString("share_roomid", shareRoomId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_screen_share, container, false);
        videoLayout = rootView.findViewById(R.id.layout_video_total);
        videoTotalLayout = rootView.findViewById(R.id.layout_screen_video_total);
        progressLayout = rootView.findViewById(R.id.layout_progress_vidoe);
        firstImageView = rootView.findViewById(R.id.img_video_first);
        contentEditText = rootView.findViewById(R.id.et_input);
        waitImage = rootView.findViewById(R.id.wait_img);
        videoTotalLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(clickListener);

        videoView = rootView.findViewById(R.id.video_view);
        videoView.setOnClickListener(clickListener);
        // The exception is swallowed, so a failure to set the player's source never stops the view
        // from being built.
        try {
            videoView.setDataSource("");
        } catch (Exception e){

        }

        // 初始化分享
        initViewPager(rootView);

        if (StringUtils.isNotEmpty(videoPath)) {
            bitmap = BitmapLoader.loadBitmap(videoPath);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Crops the frame to 80% of each side, for example 1000x800 becomes 800x640 after
                // the int casts; the crop only runs when loading gave a non-empty bitmap.
                bitmap = ImageUtils.cropBitmap2(bitmap, (int) (bitmap.getWidth() * 0.8), (int) (bitmap.getHeight() * 0.8));
                firstImageView.setImageBitmap(bitmap);
            }
            hideVideoView(videoPath);
        } else {
            // With no clip path only the first-frame image stays visible, and it remains empty
            // because no bitmap was loaded.
            videoView.setVisibility(View.GONE);
            firstImageView.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.layout_video_first).setOnClickListener(clickListener);

        // initShare hid every platform button, so after this call only the platforms listed by
        // ShareUtils are visible; the feed and back buttons are never hidden.
        showShareButtons();
        initProgressDialog();

        // Called last, after the views exist; compressVideo clears videoPath before compression,
        // so a share tapped early skips the clip upload.
        compressVideo();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clears the static flag so that a later instance of this screen does not start with its
     * buttons blocked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sharing = false;
    }

    /**
     * Builds a horizontal 0 to 100 progress dialog that cannot be dismissed by the back key or by
     * an outside tap; showLoading does not use it and shows the progressLayout overlay instead.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        // 把ProgressDialog 里的进度条设置成明显进度显示风格
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 进度条的最大值
        progressDialog.setMax(100);
        // 设置ProgressDialog 是否可以按退回键取消
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // 设置ProgressDialog 标题
        progressDialog.setTitle("正在处理");
    }

    /**
     * Looks the buttons up in the separately inflated share layout passed in, not in the
     * fragment's root view.
     */
    private void findShare(View rootView) {
        weixinMomentsLayout = rootView.findViewById(R.id.layout_weixin_pyq);
        qqZoneLayout = rootView.findViewById(R.id.layout_qqzone);
        weixinLayout = rootView.findViewById(R.id.layout_weixin_friend);
        qqLayout = rootView.findViewById(R.id.layout_qq);
        dynamicLayout = rootView.findViewById(R.id.layout_dynamic);
        resetLayout = rootView.findViewById(R.id.layout_reset);
        sinaLayout = rootView.findViewById(R.id.layout_sina);
    }

    /**
     * Visibility follows the entity list order; types it does not recognise are skipped, and a
     * null or empty list leaves every platform button hidden.
     */
    private void showShareButtons() {
        List<ShareEntity> shareEntities = ShareUtils.getShareEntities();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                switch (shareEntities.get(i).getType()) {
                    case "weixin_moments":
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        weixinLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts every platform button hidden and attaches the shared click listener to all seven
     * buttons.
     */
    private void initShare(View rootView) {
        weixinMomentsLayout.setVisibility(View.GONE);
        qqZoneLayout.setVisibility(View.GONE);
        weixinLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);

        weixinMomentsLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        dynamicLayout.setOnClickListener(clickListener);
        resetLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
    }

    /**
     * Inflates the share button layout on its own, moves its buttons into pager pages, and adds
     * one dot per page under the pager.
     */
    private void initViewPager(View rootView) {
        viewPager = rootView.findViewById(R.id.live_share_viewpaper);
        pointLayout = rootView.findViewById(R.id.layout_viewpager_point);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_live_screen_share_new, null);
        findShare(view);
        initShare(view);
        List<View> advPics = buildShareViews(view);
        int dotSize = DeviceUtils2.dpToPx(getActivity(), 7.0F);

        // There is always at least one page, because the feed and back buttons are always added,
        // so dotImages[0] below exists.
        dotImages = new ImageView[advPics.size()];
        for (int i = 0; i < advPics.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 0, 6, 0);
            lp.width = dotSize;
            lp.height = dotSize;
            imageView.setLayoutParams(lp);
            imageView.setImageResource(R.drawable.live_srceen_share_show_unselected);
            dotImages[i] = imageView;
            pointLayout.addView(dotImages[i]);
        }
        dotImages[0].setImageResource(R.drawable.live_srceen_share_show_selected);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(advPics, null);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Only the selected page is tracked, and refreshDots highlights the dot at that index.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                refreshDots();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 把可用的分享按钮按每页5个分组成viewpager的页面
     */
    private List<View> buildShareViews(View rootView) {
        // Buttons are ordered as the feed button first, then the available platforms in the order
        // ShareUtils lists them, then the back button; each page takes five.
        List<View> pages = new ArrayList<>();
        List<View> items = new ArrayList<>();
        items.add(dynamicLayout);
        List<ShareEntity> shareEntities = ShareUtils.getShareEntities();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                switch (shareEntities.get(i).getType()) {
                    case "weixin_moments":
                        items.add(weixinMomentsLayout);
                        break;
                    case "weixin":
                        items.add(weixinLayout);
                        break;
                    case "qzone":
                        items.add(qqZoneLayout);
                        break;
                    case "qq":
                        items.add(qqLayout);
                        break;
                    case "sina_weibo":
                        items.add(sinaLayout);
                        break;
                    default:
                        break;
                }
            }
        }
        items.add(resetLayout);
        // 用空白view补齐最后一页
        for (int i = 5 - items.size() % 5; i > 0; i--) {
            View emptyView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0F;
            emptyView.setLayoutParams(lp);
            items.add(emptyView);
        }
        // 先从原布局中移除按钮，才能加入新的页面
        LinearLayout shareOneLayout = rootView.findViewById(R.id.layout_live_share_one);
        LinearLayout shareTwoLayout = rootView.findViewById(R.id.layout_live_share_two);
        shareOneLayout.removeAllViews();
        shareTwoLayout.removeAllViews();
        LinearLayout pageLayout = null;
        int size = items.size();
        // A new horizontal page starts at every fifth item, and the page that was being filled is
        // stored first; the last page is added after the loop.
        for (int i = 0; i < size; i++) {
            if (i % 5 == 0) {
                if (pageLayout != null) {
                    pages.add(pageLayout);
                }
                pageLayout = new LinearLayout(getContext());
                pageLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            pageLayout.addView(items.get(i));
        }
        if (pageLayout != null) {
            pages.add(pageLayout);
        }
        return pages;
    }

    private void refreshDots() {
        for (int i = 0; i < dotImages.length; i++) {
            dotImages[i].setImageResource(currentPage == i ? R.drawable.live_srceen_share_show_selected : R.drawable.live_srceen_share_show_unselected);
        }
    }

    /**
     * Only hides the player; the path argument is not read, so the clip is shown through its
     * first-frame image.
     */
    private void hideVideoView(String path) {
        videoView.setVisibility(View.GONE);
    }

    /**
     * Marks a load in progress and asks for the share record as task 101; its response carries the
     * share entity and blog id.
     */
    private void requestShareRecord() {
        loading = true;
        new ShareRequestTask(this, 101, "video", anchorId).execute();
    }

    /**
     * Uploads the clip file at fp as task 100; doAfterAscTask handles the result.
     */
    public void requestShareUrl(String fp) {
        new VideoUploadTask(this, 100).execute(new String[]{fp});
    }

    /**
     * Posts the share record as task 102 with screen size, uploaded url, record time, text,
     * shareType and blogId; blogId is whatever the last task 101 response stored and is null until
     * one arrives.
     */
    private void uploadShareRecord(String urlString, String description) {
        new ShareRequestTask(this, 102, String.valueOf(ScreenInfo.screenWidth), String.valueOf(ScreenInfo.screenHeight), urlString, String.valueOf(recordTime), description, shareType, blogId, "video",anchorId,"").execute();
    }

    /**
     * 点击分享处理
     *
     * @param position 点击的分享图标
     */
    private void shareTo(int position) {
        AppLogs.e("Milo","------screenShare-------");
        // Shares at once only when an entity is already cached and no upload has failed since;
        // otherwise the share happens later, from handleShareResponse.
        if (shareEntity != null && canShareDirectly) {
            shareByType(position);
        } else {
            AppLogs.e("Milo","-------------");
            // Both requests start together and can finish in either order; the upload is skipped
            // while videoPath is empty, which is the case during compression.
            canShareDirectly = true;
            requestShareRecord();
            if (!StringUtils.isEmpty(videoPath))
                requestShareUrl(videoPath);
        }
        // Button events are tracked only when the shareFrom argument is 1, with one event id for
        // each channel code.
        if (shareFrom == 1) {
            switch (position) {
                case 0:
                    StatisticsUtil.trackButtonEvent(91);
                    break;
                case 1:
                    StatisticsUtil.trackButtonEvent(96);
                    break;
                case 2:
                    StatisticsUtil.trackButtonEvent(93);
                    break;
                case 3:
                    StatisticsUtil.trackButtonEvent(95);
                    break;
                case 4:
                    StatisticsUtil.trackButtonEvent(92);
                    break;
                case 5:
                    StatisticsUtil.trackButtonEvent(97);
                    break;
                default:
                    break;
            }
        }
    }

    public void shareToOther() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 保存拍摄的视频到相册
     */
    public void saveVideoToAlbum() {
        // The copy runs on a plain background thread; it stops if the fragment is no longer
        // attached when the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                String alumPath = AppConfig.getInstance().getExternalDir() + "/DCIM/Camera";
                File file = new File(alumPath);
                // Nothing is copied if the camera folder does not exist; the folder is not
                // created.
                if (file.exists()) {
                    String name = FileCacheManager.getInstance().getFileName(videoPath);
                    if (StringUtils.isEmpty(name)) {
                        // When no file name can be derived from videoPath, a millisecond timestamp
                        // is used, for example 1700000000000.mp4.
                        name = System.currentTimeMillis() + ".mp4";
                    }
                    String copyLname = alumPath + "/" + name;
                    int flag = FileCopyUtil.copyFile(videoPath, copyLname);
                    // A return value of 0 is the only case that triggers the media scan broadcast,
                    // which makes the copied clip visible in gallery apps.
                    if (flag == 0) {
                        AppLogs.e("Milo","mVideoPath==" + copyLname);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File copiedFile = new File(copyLname);
                        Uri contentUri = Uri.fromFile(copiedFile);
                        mediaScanIntent.setData(contentUri);
                        ApplicationBase.instance.sendBroadcast(mediaScanIntent);
                    }
                }
            }
        }).start();
    }


    /**
     * 按分享渠道分享
     */
    private void shareByType(int type) {
        // Uses the cached shareEntity, so it is called only after shareTo finds one or after
        // handleShareResponse has loaded one.
        switch (type) {
            // The feed post itself is made by the upload and share-record requests; here the code
            // only warns when it was already posted.
            case 0:
                if (shareSucceeded == 1) {
                    ToastUtil.show(getActivity(), "你已分享过", 3);
                }
                break;
            case 1:
                onShareFinished();
                // Missing title, body and app id fall back to defaults; the app id is filled from
                // preferences in handleShareResponse, and WechatConfig.APP_ID is used only if it
                // is still empty.
                ShareUtils.shareLinkByVersion(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                        "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
                break;
            case 2:
                ShareUtils.shareWebpageToQzone(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                onShareFinished();
                break;
            case 3:
                ShareUtils.shareWebpageToWxSession(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                        "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
                onShareFinished();
                break;
            case 4:
                ShareUtils.shareWebpageToQq(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                onShareFinished();
                break;
            case 5:
                // The Sina Weibo code goes to shareToOther, which has an empty body.
                shareToOther();
                break;
            default:
                break;
        }
    }
    
    public void onTaskStart() {}
    
    /** The compression's end (CompressListener): a compressed clip is the one the share uploads. */
    public void onTaskFinish(boolean result) {
        // On a failed compression, videoPath stays empty, so a later share tap requests only the
        // share record and uploads no clip.
        if (result && recordView != null) {
            videoPath = recordView.outputPath;
        }
    }

    // 处理异步任务结果
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        // Task 100 is the clip upload and task 101 is the share record request. An empty result
        // skips parsing, so no toast appears and the loading overlay stays as it was.
        if (taskId == 100) {
            String resultStr = (String) map.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                handleShareResponse(resultStr, taskId);
            }
            // The static flag is cleared after every upload result, whether it succeeded or
            // failed.
            sharing = false;
        } else if (taskId == 101) {
            String resultStr = (String) map.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                handleShareResponse(resultStr, taskId);
            }
        }
    }

    /**
     * 数据处理
     */
    private void handleShareResponse(String resultStr, int taskId) {
        // The response counts as a success only when errno is exactly the string "0"; a missing
        // errno, any other value or unparseable JSON is treated as no success.
        String errno = "";
        String content = "";
        if (StringUtils.isEmpty(resultStr)) {
            return;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(resultStr, false);
        if (jsonObject == null) {
            return;
        }
        errno = jsonObject.optString("errno");
        content = jsonObject.optString("content");
        if (StringUtils.isEmpty(errno) || !"0".equals(errno)) {
            if (getActivity() != null) {
                if (StringUtils.isEmpty(content)) {
                    content = "网络错误";
                }
                ToastUtil.show(getActivity(), content, 3);
            }
            // Hides the overlay, and the task id picks what to reset: a failed upload forces a
            // refetch on the next tap, and a failed share-record request ends the loading state.
            showLoading(0);
            if (taskId == 100) {
                canShareDirectly = false;
            } else if (taskId == 101) {
                loading = false;
            }
        } else {
            if (taskId == 100) {
                shareUrl = jsonObject.optString("url");
                shareContent = contentEditText.getText().toString();
                // The feed code 0 and the untapped -1 both post as type 0, and every platform code
                // posts as type 1.
                if (shareIndex <= 0) {
                    shareType = 0;
                } else {
                    shareType = 1;
                }
                // A successful upload leads to a second request, task 102, whose result is not
                // handled in doAfterAscTask.
                uploadShareRecord(shareUrl, shareContent);
            } else if (taskId == 101) {
                showLoading(0);
                // The success toast and the shared-once mark apply only when the feed button
                // started the request.
                if (getActivity() != null && shareIndex == 0) {
                    ToastUtil.show(getActivity(), "分享成功", 3);
                    shareSucceeded = 1;
                }
                if (jsonObject.has("blog_id")) {
                    try {
                        blogId = jsonObject.getString("blog_id");
                    } catch (JSONException e) {
                        blogId = "";
                    }
                }
                String url = "";
                String imgUrl = "";
                // When the response has no share object, url and imgUrl stay empty and the entity
                // is built from LiveShareActivity's defaults below.
                if (jsonObject.has("share")) {
                    JSONObject shareObj = jsonObject.optJSONObject("share");
                    if (shareObj != null) {
                        url = shareObj.optString("url");
                        imgUrl = shareObj.optString("imgurl");
                        try {
                            shareEntity = GsonHolder.gson.fromJson(shareObj.toString(), ShareEntity.class);
                        } catch (Exception e) {
                            shareEntity = null;
                        }
                    }
                }
                if (getActivity() != null) {
                    KeyboardUtil.hideKeyboard(getActivity(), contentEditText);
                    // The fallback entity gets the url and image from this response, which are
                    // empty strings if the response had none.
                    if (shareEntity == null) {
                        shareEntity = LiveShareActivity.loadShareEntity(anchorId);
                        shareEntity.setUrl(url);
                        shareEntity.setImgurl(imgUrl);
                    }
                    if (shareEntity != null && StringUtils.isEmpty(shareEntity.getAppid())) {
                        shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
                    }
                    // Replaces the {anchor_name} placeholder with nickName, or with the app name
                    // when nickName is empty; for example "{anchor_name} is live" with nickName
                    // "host01" becomes "host01 is live".
                    if (StringUtils.isNotEmpty(shareEntity.getTitle()) && shareEntity.getTitle().indexOf("{anchor_name}") > -1) {
                        shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", StringUtils.isNotEmpty(nickName) ? nickName : getString(R.string.app_name)));
                    }
                    // Only external platforms are shared automatically here; the feed code 0 and
                    // the untapped -1 are left out.
                    if (shareIndex > 0) {
                        shareByType(shareIndex);
                    }
                }
            }
        }
    }


    /**
     * 完成分享处理
     */
    private void onShareFinished() {
    }

    /**
     * Must be called before onCreateView, because compressVideo, the preview tap and
     * deleteTempVideo all read recordView.
     */
    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * 显示加载
     */
    private void showLoading(int state) {
        // Only state 1 shows the overlay and starts the wait animation; every other value hides
        // it.
        if (state == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            Animation nayAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
            waitImage.startAnimation(nayAnimation);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void compressVideo(){
        try {
            // If recordView or its recordPath is null, the exception is caught by the outer try
            // and no compression starts.
            File file = new File(recordView.recordPath);
            if (file.exists()) {
                // Recording is stopped and videoPath is cleared before compression, so shares skip
                // the upload until onTaskFinish sets the compressed output path.
                recordView.stopRecord();
                videoPath = "";
                singleExecutor.execute(() -> {
                    try {
                        VideoCompressor.Builder builder = new VideoCompressor.Builder();
                        // The source is the raw recordPath and the output is
                        // recordView.outputPath, which onTaskFinish later stores as videoPath;
                        // width and height are capped at 720 and 1024.
                        builder.setQuality(3);
                        builder.setSourcePath(recordView.recordPath);
                        builder.setOutputPath(recordView.outputPath);
                        // Output is 720x1024 at quality 3.
                        builder.setMaxWidth(720);
                        builder.setMaxHeight(1024);
                        // this inside the lambda is the fragment, so the listener reports back to
                        // this fragment's onTaskStart and onTaskFinish.
                        builder.setListener(new CompressListener(this));
                        builder.build().start();
                    } catch (Exception e) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the raw recording and leaves the compressed output in place; recordView must be set
     * before calling this.
     */
    public void deleteTempVideo() {
        if (!StringUtils.isEmpty(recordView.recordPath)) {
            File file = new File(recordView.recordPath);
            if (file.exists())
                file.delete();
        }
    }
}
