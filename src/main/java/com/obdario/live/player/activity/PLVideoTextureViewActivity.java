/*
 * Shows a vertically paged list of video blog posts, one SVideoRoomView per page, with a single
 * shared room container that is moved into whichever page has settled on screen. onCreate reads
 * the post list and start index from the intent and builds the container according to the stored
 * player type. It then installs a page-change listener and a page transformer, which together
 * track currentItem and move the container between pages. When the Aliyun player type is chosen,
 * attaching the container also loads that page's video URL into the one playerView, whose
 * lifecycle follows onResume, onPause and onDestroy. A double-tap praise broadcast draws a
 * floating heart over rootBox and forwards the praise to the attached room. The share icon on each
 * page opens the share screen for the current post.
 */
package com.obdario.live.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.media.widget.AliyunVodPlayerView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.VerticalViewPager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.makx.liv.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.Fragment.SVideoRoomView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.misadex.PreferenceManager2;
import com.misadex.BroadcastActions;
import com.misadex.CommonUtils;
import com.misadex.AppConfig;
import com.misadex.DeviceUtils2;
import com.misadex.FetchAccostParamsTask;
import com.misadex.FileCacheManager;
import com.misadex.FloatLiveManager;
import com.misadex.ListUtils;
import com.misadex.NoUserCacheStore;
import com.misadex.PrefsUtils;
import com.misadex.ShareHelper;
import com.misadex.ShareUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/PLVideoTextureViewActivity")
public class PLVideoTextureViewActivity extends BaseShareActivity {
    public static final String TAG = PLVideoTextureViewActivity.class.getSimpleName();

    public RelativeLayout rootBox;
    public VerticalViewPager viewPager;
    public FrameLayout roomContainer;
    /**
     * Page that currently holds roomContainer; set only in attachRoomView, and read by the
     * first-frame listener and the praise receiver.
     */
    public SVideoRoomView currentRoom;
    public SVideoRoomView pageRoom;
    public BlogEntity currentBlog;
    public FragmentManager fragmentManager;
    public VideoPagerAdapter adapter;
    /**
     * Updated by onPageSelected; the transformer and the share listener use it as the index into
     * blogList.
     */
    public int currentItem;    //当前页标
    public AliyunVodPlayerView playerView;
    /**
     * Index of the page the container is attached to. It starts at -1 so that the first page to
     * settle at position 0, even page 0, differs from it and gets the container.
     */
    public int roomId = -1;
    public int startPosition;
    public List<BlogEntity> blogList = new ArrayList<>();
    /**
     * Copied from the KEY_FROM_ACTIVITY extra; the value 1 hides the tool bar of each room that
     * gets attached.
     */
    public int fromSource = 0;
    /**
     * True when the stored player type is "2", so the Aliyun player in roomContainer plays the
     * videos; only then does attaching a page load a video.
     */
    public boolean aliPlayer = false;

    public boolean showingHeart = false;
    /** False while a praise asked with the room's praise button is pending: its failure text is shown. */
    public boolean toolBar = true;
    /** True while this screen is in front (resumed); the room's menu opens only then. */
    public boolean onTop;
    /**
     * Built on the first registration and kept, so onDestroy can unregister the same instance.
     */
    public BroadcastReceiver heartReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These checks leave before any layout is set or the receiver is registered, so onDestroy,
        // which still runs after finish, finds heartReceiver and playerView null.
        if (CommonUtils.isVoiceOrVideoBusy()) {
            finish();
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_room);
        setFullscreen();
        readIntentExtras();
        // viewPager must be found before initRoomContainer runs, because that method sets its
        // pagingEnabled for the Aliyun player type.
        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        rootBox = (RelativeLayout) findViewById(R.id.root_box);
        initRoomContainer();
        fragmentManager = getSupportFragmentManager();

        adapter = new VideoPagerAdapter();
        // The transformer below compares page ids with currentItem, so currentItem must be updated
        // here before the new page reaches position 0.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int item) {
                super.onPageSelected(item);
                currentItem = item;
            }
        });
        // Runs for each visible page on every scroll frame. Page ids equal their adapter positions
        // (see instantiateItem), which is how a page is matched to currentItem.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                Log.e(TAG, "page.id == " + page.getId() + ", position == " + position);
                SVideoRoomView roomView = (SVideoRoomView) page;
                if (roomView.getId() != currentItem) {
                    // A page other than the selected one that is fully off screen gets its cover
                    // image back and loses any child with id room_container, so the container is
                    // not left in a page the user swiped away from.
                    if (position <= -1.0f || position >= 1.0f) {
                        roomView.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
                        View roomContainerInPage = roomView.findViewById(R.id.room_container);
                        if (null != roomContainerInPage
                                && roomContainerInPage.getParent() != null
                                && roomContainerInPage.getParent() instanceof ViewGroup
                        ) {
                            ((ViewGroup) roomContainerInPage.getParent()).removeView(roomContainerInPage);
                        }
                    }
                }
                AppLogs.e("Morgan", "getId==" + roomView.getId() + "==mCurrentItem==" + currentItem + "==position==" + position + "==mRoomId==" + roomId);
                // Moves the container only when the selected page sits exactly at position 0 and
                // is not already the attached one. Example: swiping from page 0 to page 1 sets
                // currentItem to 1; when page 1 reaches position 0, roomId is still 0, so the
                // container leaves page 0, joins page 1, and roomId becomes 1.
                if (roomView.getId() == currentItem && position == 0 && currentItem != roomId) {
                    // A view can have only one parent, so the container is removed from its old
                    // page before attachRoomView adds it again.
                    if (null != roomContainer.getParent()
                            && roomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                    }
                    attachRoomView(roomView, currentItem);
                }
            }
        });
        // The adapter is set first so that startPosition can be checked against getCount when the
        // pager moves to it.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        //没有拿过一键搭讪的参数在此拿一次
        if (StringUtils.isEmpty(ApplicationBase.getAfterBean().getSp_optimize() ? NoUserCacheStore.getInstance().getJsonSync("oneKeyAccostParameters") : PrefsUtils.getString("oneKeyAccostParameters", ""))) {
            new FetchAccostParamsTask().execute(new String[0]);
        }
        // Registered after the early-exit checks, so a screen that finishes in those checks never
        // registers it.
        registerHeartReceiver();
    }

    /**
     * A missing "blogList" extra replaces the initial empty list with null, which getCount turns
     * into zero pages; "position" and "KEY_FROM_ACTIVITY" default to 0.
     */
    public final void readIntentExtras() {
        startPosition = getIntent().getIntExtra("position", 0);
        fromSource = getIntent().getIntExtra("KEY_FROM_ACTIVITY", 0);
        blogList = (List<BlogEntity>) getIntent().getSerializableExtra("blogList");
    }

    public final void initRoomContainer() {
        // The player type is the after-login "video_type" setting (UserLoginBiz stores it).
        String playerType = PreferenceManager2.getInstance().getString("common_key_video_player_type", "1");
        // Type "1" inflates the plain container and leaves playerView null, so the lifecycle
        // methods skip the player. Type "2" inflates the Aliyun layout, sets the pager's
        // pagingEnabled to false and configures the player.
        if ("1".equals(playerType)) {
            roomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
            aliPlayer = false;
            onRoomReady();
        } else if ("2".equals(playerType)) {
            roomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container_aliplayer, null);
            aliPlayer = true;
            viewPager.pagingEnabled = false;
            initAliPlayer();
        }
    }

    /**
     * Configures the player once: auto-play, looping, full volume, aspect-fit scaling, and the
     * daily directory from FileCacheManager passed to setDataSource.
     */
    public final void initAliPlayer() {
        playerView = roomContainer.findViewById(R.id.aliyunPlayerView);
        playerView.setVisibility(View.VISIBLE);
        playerView.setAutoPlay(true);
        playerView.setCirclePlay(true);
        playerView.setVolume(1);
        playerView.setDataSource(FileCacheManager.getInstance().getDailyDirectory(), true);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // The attached room keeps its cover image and pause icon until the first frame renders,
        // and both are hidden then.
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (null != currentRoom) {
                    currentRoom.findViewById(R.id.iv_bg).setVisibility(View.GONE);
                    currentRoom.pauseIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The parameter is an index into blogList, the same as the page position. The player is reset
     * before the new URL source is set, so the previous video does not carry over.
     */
    public final void playBlogAt(int roomId) {
        currentBlog = blogList.get(roomId);
        playerView.reset();
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(currentBlog.getVideo_url());
        playerView.setLocalSource(urlSource);
    }

    public final void playIfAliPlayer(int roomId) {
        if (aliPlayer) {
            playBlogAt(roomId);
        }
    }

    /**
     * Cancels a pending animation on the previous room and adds the shared container at child
     * index 0, so it is drawn beneath the room's own views. It then starts the video when the
     * Aliyun player is in use and records roomId last; the transformer checks roomId to avoid
     * attaching the container again.
     */
    public final void attachRoomView(SVideoRoomView roomView, int roomId) {
        if (null != currentRoom) {
            currentRoom.cancelPendingAnimation();
        }
        currentRoom = roomView;
        if (1 == fromSource) {
            roomView.toolBar.setVisibility(View.GONE);
        }
        roomView.addView(roomContainer, 0);
        playIfAliPlayer(roomId);
        this.roomId = roomId;
    }

    public final void onRoomReady() {

    }

    public final void releasePlayer() {
        // Does nothing for player type "1", where playerView is never created.
        if (null == playerView) return;
        playerView.release();
    }

    /**
     * The receiver object is built only once, but each call registers it again for
     * DOUBLE_CLICK_PRAISE_ACTION; onCreate makes the only call here.
     */
    public void registerHeartReceiver() {
        if (null == heartReceiver) {
            heartReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogs.d("action = " + intent.getAction());
                    if (intent.getAction().equals(BroadcastActions.DOUBLE_CLICK_PRAISE_ACTION)) {
                        // The tap position arrives as float extras that default to 0, and is
                        // truncated to whole pixels for the heart's margins.
                        int x = (int) intent.getFloatExtra("x", 0);
                        int y = (int) intent.getFloatExtra("y", 0);
                        showingHeart = true;
                        showHeartAnimation(x, y);
                        // currentRoom is the page that holds the player, the one being watched,
                        // unlike pageRoom, which may be a neighbouring page built in advance.
                        if (null != currentRoom) {
                            currentRoom.onDoubleClickPraise();
                        }
                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.DOUBLE_CLICK_PRAISE_ACTION);
        registerReceiver(heartReceiver, filter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        onTop = true;
        // playerView exists only for player type "2".
        if (null != playerView) {
            playerView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onTop = false;
        if (null != playerView) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Null when onCreate finished early, before registration.
        if (null != heartReceiver) {
            unregisterReceiver(heartReceiver);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ分享
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    public int getFromSource() {
        return fromSource;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode on API 19 and above, and keeps
     * the screen on for every version.
     */
    public final void setFullscreen() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public class VideoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return null == blogList ? 0 : blogList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final SVideoRoomView room = new SVideoRoomView(PLVideoTextureViewActivity.this);
            // A position past the end of the list gets a bare room that is never added to the
            // container, so nothing is shown for it.
            if (blogList.size() <= position) {
                return room;
            }
            pageRoom = room;
            room.setmActivity(PLVideoTextureViewActivity.this);
            room.setmFragmentManager(fragmentManager);
            room.setUserInfo(blogList.get(position));
            // The id is the page position; destroyItem and the transformer find pages by it, and
            // compare it with currentItem and roomId.
            room.setId(position);
            container.addView(room);
            // The room's own share handling runs first. The activity listener then shares
            // blogList.get(currentItem) rather than the post of the page this button belongs to.
            room.shareView.getIv_share().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    room.onShareClick();
                    shareClickListener.onClick(v);
                }
            });
            // The cover comes from the first picture: its thumb, or its large image if the thumb
            // is blank. A post with no pictures gets no cover loaded.
            if (ListUtils.isNotEmpty(blogList.get(position).getPictures())) {
                String thumbUrl = blogList.get(position).getPictures().get(0).getThumb();
                if (StringUtils2.isBlank(thumbUrl)) {
                    thumbUrl = blogList.get(position).getPictures().get(0).getLarge();
                }
                ImageLoader.getInstance().displayImage(StringUtils.isEmpty(thumbUrl) ? "" : thumbUrl, room.bgImage, AppConfig.DEFAULT_IMAGE_OPTIONS, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (null != loadedImage && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            // The width and height checks above rule out a zero divisor. The
                            // navigation bar height is added to the screen height because
                            // setFullscreen hides that bar.
                            Float originalImageAspect = loadedImage.getWidth() / (float) loadedImage.getHeight();
                            Float screenAspect = Float.valueOf(ApplicationBase.screenWidth) / (Float.valueOf(ApplicationBase.screenHeight) + Float.valueOf(DeviceUtils2.getNavigationBarHeight(PLVideoTextureViewActivity.this)));
                            ViewGroup.LayoutParams vl = room.bgImage.getLayoutParams();
                            // An image wider in proportion than the screen is fitted to the screen
                            // width at its own ratio. Example: a 1000x1000 image on a 1080px-wide
                            // screen becomes 1080x1080. Otherwise it fills the parent.
                            if (originalImageAspect > screenAspect) {//图片长宽比大于屏幕长宽比
                                vl.width = ApplicationBase.screenWidth;
                                vl.height = (int) (Float.valueOf(ApplicationBase.screenWidth) * loadedImage.getHeight() / (float) loadedImage.getWidth());
                            } else {//图片长宽比小等于屏幕长宽比
                                vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                            room.bgImage.setLayoutParams(vl);
                        }
                    }
                });
            }
            return room;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by the id set in instantiateItem, which is its position.
            container.removeView(container.findViewById(position));
        }
    }

    /**
     * Draws a heart at the tap point. It appears tilted at a random angle and shrinks from 2.3x to
     * 1.7x over 300 ms. After a 300 ms pause it fades out, grows back to 2.3x and rises by twice
     * its height over 400 ms, and is then removed from rootBox.
     */
    public void showHeartAnimation(final int x, final int y) {
        final ImageView heartView = new ImageView(this);
        heartView.setImageResource(R.drawable.heart_icon);
        int heartWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 50);
        int heartHeight = DeviceUtils2.dpToPx(ApplicationBase.instance, 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
        // Centres the heart horizontally on x, with its bottom edge at y. Example: a 150 px heart
        // tapped at (500, 800) gets a left margin of 425 and a top margin of 650.
        layoutParams.leftMargin = x - heartWidth / 2;
        layoutParams.topMargin = y - heartHeight;

        final int angle = Multipic_LookBigImage.randomInt(-36, 36);
        // 点赞动画
        AnimationSet set = new AnimationSet(true);
        // A rotation with equal start and end angles and fillAfter holds the tilt for the whole
        // set. Its pivot, like that of the scales, is the heart's bottom centre.
        RotateAnimation ra = new RotateAnimation(angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        ra.setDuration(10);
        ra.setFillAfter(true);
        set.addAnimation(ra);

        ScaleAnimation scaleAnim = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        set.addAnimation(scaleAnim);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                heartView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second set is built when the first ends. It reuses the same angle and adds
                // the rotation again, because starting a new animation replaces the first set's
                // transform and the tilt would otherwise be lost.
                AnimationSet set = new AnimationSet(true);
                set.setStartOffset(300);
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setDuration(400);

                ScaleAnimation scaleAnim = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnim.setDuration(400);
                TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -2f);
                translateAnim.setDuration(400);
                RotateAnimation ra = new RotateAnimation(angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                ra.setDuration(10);
                ra.setFillAfter(true);
                set.addAnimation(ra);
                set.addAnimation(alphaAnim);
                set.addAnimation(scaleAnim);
                set.addAnimation(translateAnim);

                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        heartView.setVisibility(View.GONE);
                        // The removal is posted so it runs after this animation callback returns,
                        // instead of changing rootBox's children from inside it.
                        rootBox.post(new Runnable() {
                            @Override
                            public void run() {
                                rootBox.removeView(heartView);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                heartView.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The heart is added to rootBox before its animation starts, so it has a parent to draw
        // in.
        rootBox.addView(heartView, layoutParams);
        heartView.startAnimation(set);
    }

    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the iv_share id is handled, and the post comes from currentItem. Nothing opens
            // unless the post has a share entity; its blog id is filled in before it goes to
            // BlogShareView.
            int id = v.getId();
            if (id == R.id.iv_share) {
                BlogEntity blogEntity = blogList.get(currentItem);
                if (null != blogEntity) {
                    // The helper lives in a static field of BlogShareView and is set before that
                    // screen starts. It carries this activity's class name, the video URL, and the
                    // user id passed as the share URL.
                    BlogShareView.shareHelper = new ShareHelper();
                    BlogShareView.shareHelper.setActivityName(PLVideoTextureViewActivity.class.getName());
                    BlogShareView.shareHelper.setVideoUrl(blogEntity.getVideo_url());
                    BlogShareView.shareHelper.setShareUrl(blogEntity.getUserid());
                    if (null != blogEntity.getShare()) {
                        ShareEntity entity = blogEntity.getShare();
                        if (null != entity) {
                            entity.setBlog_id(blogEntity.getId());
                        }
                        Intent intent = new Intent(PLVideoTextureViewActivity.this, BlogShareView.class);
                        //fromView表示分享页面是从哪个页面过去的，例如 blog,blog_user_info等
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogEntity", entity);
                        startActivity(intent);
                    }
                }
            }
        }
    };
}
