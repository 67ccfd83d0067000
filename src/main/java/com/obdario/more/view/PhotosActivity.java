/*
 * Full-screen photo viewer that pages through one user's album and lets the viewer like, unlock,
 * report, share, save or forward the shown picture. parseIntent fills userPhotos from a serialized
 * UserPhotos or, failing that, from a preview list of PhotoBean, and updateBottomBar then calls
 * initData to build PhotoPagerAdapter over that list. Each page loads a thumbnail and then the
 * large image, directly or through ThumbnailLoadingListener and FullImageLoadedListener.
 * currentPage and currentAlbumInfo, kept current by onPageSelected, are what every click, praise
 * and unlock handler reads. Praise and unlock run on AsyncTaskRunner and post results to
 * messageHandler, and finish plays an exit transition before the activity closes.
 */
package com.obdario.more.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.pictureEffect.PictureEffectView;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.AccostAlbumView;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseActivity;
import com.obdario.view.ViewEventTag;
import com.obdario.view.photo.View_UserAlbumManager;
import com.obdario.chat.entity.ChatMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misadex.MessageForwarder;
import com.misadex.ServiceApi;
import com.misadex.ToastHelper;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.ViewNavigator;
import com.misadex.ImageUtils;
import com.misadex.PhotoViewParams;
import com.misadex.CallActionConstants;
import com.misadex.TransitionAnimHelper;
import com.misadex.ErrorToast;
import com.misadex.ConnectionUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PermissionUtil;
import com.misadex.ImageLoader2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoStore;
import com.misadex.EventBus2;
import com.misadex.PhotoAttacher;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ImageLoadingListener2;
import com.misadex.ItemBinder;
import com.misadex.AlbumUpdateEvent;
import com.misadex.LoadingListener;
import com.misadex.ShareHelper;
import com.misadex.BottomListDialog;
import com.misadex.ResultListener3;
import com.misadex.CustomObdarioDialog;
import com.misadex.AsyncTaskRunner;
import com.misadex.ApiResult;
import com.misadex.StatisticsUtil;
import com.misadex.ListUtil;
import com.misadex.StatusBarUtils;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.AccostRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * 照片页面
 */
@Route(path = "/app/PhotosActivity")
@TypeMarker2
public class PhotosActivity extends BaseActivity implements AsyncTaskCallback2, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * frameLayout is the root page container: its alpha follows the drag gesture, heart animations
     * are added to it, and its background is switched to black or cleared by the enter and exit
     * transitions.
     */
    private FrameLayout flContainer, frameLayout;
    private TextView pageCountText;
    private ImageView moreBtn;
    private ImageView setToHeadImgView;
    private MyViewPager viewPager;
    private RelativeLayout reportLayout;
    private RelativeLayout zanLayout;
    private TextView praiseText, reportText;
    private ImageView loveImg;
    private ImageView reportIcon;

    /**
     * bottomLayout, zanLayout and reportLayout are hidden in various branches of updateBottomBar
     * and onPageSelected; titleLayout is shown again on every page change.
     */
    private RelativeLayout bottomLayout, titleLayout;
    private LinearLayout downLayout; // 底部
    /**
     * Room id from the intent, passed unchanged into the report parameters.
     */
    private String roomId;
    private String nickname = "";
    /**
     * Stays null when the intent carries neither "userPhotos" nor a non-empty "previewSelectList";
     * most handlers index into it without a null check.
     */
    private UserPhotos userPhotos = null;
    /**
     * Branches read in this class: 1 and 2 select the avatar and album report scenes, 3 and 4 the
     * room and private chat scenes with rebound zoom, 3 to 5 hide the accost bar, 6 hides its
     * share views, and 7, 8, 3 to 5 and 6 hide the head-image button and the praise bars.
     */
    private int fromIndex;                    //      表示从哪个页面进照片查看
    /**
     * Index into userPhotos' album list; set from the intent, then updated by onPageSelected so
     * every click and praise handler acts on the visible photo.
     */
    private int currentPage = 0;            //当前所在的页面位置
    /**
     * Page first shown; finish compares it with the final page to shift the exit animation's
     * target position.
     */
    private int initialPage = 0;            //打开时的页面位置
    /**
     * Album entry of the visible page; null when no photos were passed, which makes requestPraise
     * and unlockImage return early.
     */
    public UserAlbumInfo currentAlbumInfo;
    /**
     * Filled from CommonUtils on create and replaced when an async task reports type 111.
     */
    public AccostInfo accostInfo;
    public UserInfoStore dataHolder = new UserInfoStore();
    private PhotoPagerAdapter pagerAdapter;
    private DisplayImageOptions displayOptions;

    /**
     * Page position to inflated page layout, written in instantiateItem; finish and the enter
     * animation look up the current page here and fall back when it is absent.
     */
    private HashMap<Integer, View> pageViews = new HashMap<>();

    private AccostAlbumView accostAlbumView;

    //界面点击
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frame_layout:
                    if (barsHidden) {
                        barsHidden = false;
                        titleLayout.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.GONE);
                    } else {
                        barsHidden = true;
                        titleLayout.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.GONE);
                    }
                    break;
                // Event 23 is tracked on every tap, but the report screen opens only for photos
                // whose status is "1".
                case R.id.layout_imagelook_Report:
                    StatisticsUtil.trackButtonEvent(23);
                    if (userPhotos.getAlbumInfos().get(currentPage).status.equals("1")) {
                        reportImage(
                                PhotosActivity.this,
                                userPhotos.getAlbumInfos().get(currentPage).m_id,
                                userPhotos.getAlbumInfos().get(currentPage).m_imageNetWorkUrl);
                    }
                    break;
                case R.id.layout_imagelook_zan:    //喜欢按钮
                    if (userPhotos.getAlbumInfos().get(currentPage).m_id == Long.parseLong(ApplicationBase.getUserLoginInfo().getUserid())) {
                        return;
                    }
                    StatisticsUtil.trackButtonEvent(22);
                    // Liking is limited to status "1" photos; clearing isGesturePraise lets a
                    // failed request show its error toast.
                    if (userPhotos.getAlbumInfos().get(currentPage).status.equals("1")) {
                        isGesturePraise = false;
                        requestPraise(userPhotos.getAlbumInfos().get(currentPage).m_id);
                    }
                    break;
                case R.id.look_img_btn_settoheadimg:
                    // Opens the owner's photo view only when no album manager instance exists and
                    // the album entry is known; the viewer finishes in both cases.
                    if (null == View_UserAlbumManager.instance) {
                        if (null != currentAlbumInfo) {
                            ViewNavigator.start(ViewEventTag.View_UserPhoto, PhotosActivity.this, PhotoViewParams.build(StringUtils.nullToEmpty(currentAlbumInfo.userid), false, nickname));
                        }
                    }
                    finish();
                    break;
                case R.id.look_img_btn_more:
                    // Opens the more-actions sheet for the large image of the visible page.
                    NetWorkImageInfoBase info = userPhotos.getAlbumInfos().get(currentPage);
                    if (null != info) {
                        showOperationDialog(info.m_imageNetWorkUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 页面初始化
     */
    private void initView() {
        // Load options for every adapter page: the view is cleared before loading, results are
        // cached on disk, scaled exactly and decoded as RGB_565 (two bytes a pixel instead of
        // four), then faded in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        topBgView = findViewById(R.id.view_top_bg);

        accostAlbumView = findViewById(R.id.accostAlbumView);
        frameLayout = findViewById(R.id.frame_layout);
        pageCountText = findViewById(R.id.look_img_back_title);
        setToHeadImgView = findViewById(R.id.look_img_btn_settoheadimg);
        moreBtn = findViewById(R.id.look_img_btn_more);

        bottomLayout = findViewById(R.id.layout_friend_buttom);
        titleLayout = findViewById(R.id.show_title_layout);
        downLayout = findViewById(R.id.show_down_layout);
        reportLayout = findViewById(R.id.layout_imagelook_Report);
        zanLayout = findViewById(R.id.layout_imagelook_zan);
        viewPager = findViewById(R.id.pager);
        pictureEffectView = findViewById(R.id.pictureEffectView);
        // Callbacks of the drag-to-dismiss gesture: background alpha follows the scale, a full
        // drag closes the viewer, and a cancelled drag restores the bars hidden at its start.
        pictureEffectView.setPictureEffectListenerAdapter(new PictureEffectView.PictureEffectListener() {
            @Override
            public void onScaleChanged(float v) {
                super.onScaleChanged(v);
                // Alpha tracks the reported scale, so shrinking the photo by dragging fades the
                // black background at the same rate.
                frameLayout.setAlpha(v);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                PhotosActivity.this.finish();
            }

            @Override
            public void onReset() {
                // Visibilities saved by onDragStart are read back from each view's tag; a null tag
                // means the view was not visible, so it is left as it is.
                super.onReset();
                frameLayout.setAlpha(1);
                Object tag = accostAlbumView.getTag(R.id.accostAlbumView);
                if (tag != null && tag instanceof Integer) {
                    accostAlbumView.setVisibility((Integer) tag);
                }

                tag = titleLayout.getTag(R.id.show_title_layout);
                if (tag != null && tag instanceof Integer) {
                    titleLayout.setVisibility((Integer) tag);
                }
            }

            @Override
            public void onDragStart() {
                // A visible bar stores its visibility under its own id key and is hidden;
                // otherwise a null tag is stored so onReset does not show a bar that was hidden
                // before the drag.
                super.onDragStart();
                if (accostAlbumView.getVisibility() == View.VISIBLE) {
                    accostAlbumView.setTag(R.id.accostAlbumView, accostAlbumView.getVisibility());
                    accostAlbumView.setVisibility(View.GONE);
                } else {
                    accostAlbumView.setTag(R.id.accostAlbumView, null);
                }

                if (titleLayout.getVisibility() == View.VISIBLE) {
                    titleLayout.setTag(R.id.show_title_layout, titleLayout.getVisibility());
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setTag(R.id.show_title_layout, null);
                }

            }
        });
        loveImg = findViewById(R.id.imagelook_img_love);
        reportIcon = findViewById(R.id.imagelook_text_jubao_ico);
        praiseText = findViewById(R.id.imagelook_text_zan);
        reportText = findViewById(R.id.imagelook_text_jubao);
        splitLine = findViewById(R.id.split_line);
        flContainer = findViewById(R.id.fl_container);
        // Must run after every findViewById above, because it registers listeners on those fields.
        setClickListeners();

        // 沉浸式标题栏设置 只给上面的操作栏加上状态栏的高度
        int statusbarHeight = StatusBarUtils.getStatusBarHeight();
        // With a translucent status bar the content draws beneath it, so the title bar alone is
        // pushed down by its height, e.g. a 72 px status bar gives a 72 px top margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusbarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化图片分页
     */
    private void initData() {
        // A fresh adapter is built on each call, so after an unlock the pages are created again
        // from the updated list; setCurrentItem must follow setAdapter to land on the right page.
        pagerAdapter = new PhotoPagerAdapter(userPhotos.getAlbumInfos());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(this);
        // Page counter is one-based, e.g. currentPage 2 of five photos shows "3/5".
        pageCountText.setText((currentPage + 1) + "/" + userPhotos.getAlbumInfos().size());
        // updateAccostBar reads currentAlbumInfo.userid, so this needs parseIntent to have set the
        // album entry first.
        updateAccostBar(currentPage);
    }

    private void initAccostInfo() {
        accostInfo = CommonUtils.getAccostGiftInfo();
    }

    /**
     * 接收外部传入参数
     */
    public void parseIntent() {
        Intent intent = getIntent();
        // A missing extra gives 0 for both fromIndex and the starting page.
        fromIndex = intent.getIntExtra("KEY_PHOTOS_FROM_INDEX", 0);
        roomId = intent.getStringExtra("KEY_PHOTOS_ROOMID");
        currentPage = intent.getIntExtra("curretPage", 0);
        initialPage = currentPage;
        userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (null == userPhotos) {
            // Fallback when no UserPhotos was passed: each PhotoBean becomes a DragUserAlbumInfo
            // with its thumb and large URL, status "1" so it counts as unlocked, its list index as
            // m_ord and the sender id as owner.
            List<PhotoBean> previewSelectList = (List<PhotoBean>) intent.getSerializableExtra("previewSelectList");
            String fromUserId = intent.getStringExtra("fromUserId");
            if (ListUtil.isNotEmpty(previewSelectList)) {
                ArrayList<DragUserAlbumInfo> previewAlbums = new ArrayList<>();
                for (int i = 0; i < previewSelectList.size(); i++) {
                    DragUserAlbumInfo info = new DragUserAlbumInfo();
                    info.m_icoNetWorkUrl = previewSelectList.get(i).getThumb();
                    info.m_imageNetWorkUrl = previewSelectList.get(i).getLarge();
                    info.status = "1";
                    info.m_ord = i;
                    info.userid = fromUserId;
                    previewAlbums.add(info);
                }

                // userPhotos is replaced only when at least one preview entry was built, so an
                // empty list leaves it null.
                if (previewAlbums.size() != 0) {
                    userPhotos = new UserPhotos();
                    userPhotos.setAlbumInfos(previewAlbums);
                }
            }
        }

        nickname = intent.getStringExtra("userNickname");
        // Picks the album entry of the starting page; with no photos currentAlbumInfo stays null.
        if (null != userPhotos && userPhotos.getAlbumInfos().size() > 0) {
            currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
        }
    }


    public String getAlbumType(UserAlbumInfo albumInfo) {
        // m_type 0 maps to "album" and any other value to "avatar"; without an album entry,
        // fromIndex 1 gives "avatar" and every other source "album".
        if (albumInfo != null) {
            return (albumInfo.m_type == 0) ? "album" : "avatar";
        }
        return 1 == fromIndex ? "avatar" : "album";
    }

    /**
     * 判断给出的下标是否存在
     *
     * @param index
     * @return
     */
    private boolean isValidIndex(int index) {
        // E.g. with four photos, index 3 is valid and 4 or -1 is not; a null or empty list rejects
        // every index.
        return userPhotos != null && ListUtil.isNotEmpty(userPhotos.getAlbumInfos())
                && index >= 0 && userPhotos.getAlbumInfos().size() > index;
    }

    /**
     * 从URL中找到mid的值
     *
     * @param imgUrl
     * @return
     */
    private String extractMid(String imgUrl) {
        String retval = "";

        try {
            if (!StringUtils.isEmpty(imgUrl)) {
                // The +5 skips the five characters of "?mid=", so ".../p?mid=42&m=7" yields "42";
                // when the slice bounds are invalid the exception is caught, logged and "" is
                // returned.
                retval = imgUrl.substring(
                        imgUrl.indexOf("?mid=") + 5,
                        imgUrl.indexOf("&m="));

                AppLog.debugTag(TAG, "IDS==" + retval + " imageUrl==" + imgUrl);
            }
        } catch (Exception e) {
            AppLog.debugTag(TAG, "error==" + e.getLocalizedMessage());
        }

        return retval;
    }

    /**
     * 根据pos 获取页面中的动画view
     *
     * @param pos
     * @return
     */
    private View findTransAnimView(int pos) {
        // The transition target is the page's transAnimView when that page has been inflated,
        // otherwise the pager itself.
        View pageView = pageViews.get(pos);
        View transAnimView = pageView != null ? pageView.findViewById(R.id.transAnimView) : null;
        transAnimView = transAnimView != null ? transAnimView : viewPager;
        return transAnimView;
    }

    private String getCurrentUserId() {
        // Returns "" when there is no album entry or its userid is empty, so callers can compare
        // it with equals directly.
        String retval = "";

        if (currentAlbumInfo != null && !StringUtils.isEmpty(currentAlbumInfo.userid)) {
            retval = currentAlbumInfo.userid;
        }

        return retval;
    }

    private void sendCloseEvents() {
        // Tells the user-detail screen that the viewer closed, with type 101 and resultCode, and
        // posts the final pager index so the caller can line up with the last photo viewed.
        RxEventBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<>(101, resultCode));
        if (null != viewPager) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0055", viewPager.getCurrentItem()));
        }
    }

    /**
     * 点赞接口
     *
     * @param userAlbumId
     */
    public void requestPraise(long userAlbumId) {
        // Without an album entry nothing is sent, so no toast or count change follows.
        if (currentAlbumInfo == null) {
            return;
        }
        AsyncTaskRunner asyncTask = new AsyncTaskRunner();
        // The photo id and the current album entry travel in the ApiResult; praiseCallback reads
        // them back in the same order.
        ApiResult ti = new ApiResult(Long.valueOf(userAlbumId), currentAlbumInfo);
        asyncTask.setParams(ti);
        // praiseCallback is passed for both callback slots, and its outcome reaches the UI through
        // messageHandler.
        asyncTask.setCallbacks(praiseCallback, praiseCallback);
        asyncTask.execute();
    }

    private void registerPraiseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.DOUBLE_CLICK_PRAISE_ACTION);
        // The receiver is unregistered in onDestroy; registering it again without unregistering
        // would leave a second copy subscribed.
        registerReceiver(praiseReceiver, filter);
    }

    private Observable<EventMsg> eventSubscription;

    /**
     * 注册撤回订阅事件
     */
    private void subscribeRetractEvent() {
        // The channel is keyed by this class name; a message of type 1 shows the retract dialog,
        // and the stored observable is what onDestroy unregisters.
        eventSubscription = RxEventBus.getInstance().observe(PhotosActivity.class.getName());
        eventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull EventMsg msg) {
                if (msg.getType() == 1) {
                    showRetractDialog("消息已撤回");
                }
            }
        });
    }

    public void updateAccostBar(int position) {
        // For another user's photo viewed outside the chat sources 3 to 5, the accost bar is bound
        // to the page; for the user's own photo or a chat source it is hidden.
        if (!StringUtils.nullToEmpty(currentAlbumInfo.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())
                && 3 != fromIndex && 4 != fromIndex && 5 != fromIndex) {
            if (currentAlbumInfo instanceof DragUserAlbumInfo) {
                accostAlbumView.bindAlbumInfo((DragUserAlbumInfo) currentAlbumInfo, position);
            }
            if (6 == fromIndex) {
                accostAlbumView.hideShareViews();
            }
        } else {
            accostAlbumView.setVisibility(View.GONE);
        }
        if (currentAlbumInfo instanceof DragUserAlbumInfo) {
            accostAlbumView.bindAlbumInfo((DragUserAlbumInfo) currentAlbumInfo, position);
        }
    }

    /**
     * 更新下部的按钮栏
     */
    public void updateBottomBar() {
        // Any photo at all triggers initData, so the adapter, pager and counter are set up here
        // during onCreate.
        if (userPhotos != null && userPhotos.getAlbumInfos().size() > 0) {
            initData();
        }

        if (currentAlbumInfo == null) {
            return;
        }
        // On the user's own photo the praise label and heart are not clickable and the label shows
        // the count received.
        if (StringUtils.nullToEmpty(currentAlbumInfo.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            praiseText.setOnClickListener(null);
            loveImg.setOnClickListener(null);
            praiseText.setText("被赞(" + userPhotos.getAlbumInfos().get(currentPage).m_praiseCount + ")");
            loveImg.setBackgroundResource(R.drawable.ms_data_praise_after);

            if (!currentAlbumInfo.status.equals("1")) {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                // A locked own photo shows its unlock count in the report label, with an empty
                // unlock_times shown as 0, e.g. "" gives "(0)" and "12" gives "(12)".
                reportText.setText("解锁(" + (currentAlbumInfo.unlock_times.equals("") ? "0" : currentAlbumInfo.unlock_times) + ")");
                loveImg.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        } else {
            // On another user's photo the bottom, praise and report layouts are hidden; the label
            // shows the like count and the heart turns active when is_praise is "1".
            bottomLayout.setVisibility(View.GONE);
            zanLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            praiseText.setText("点赞(" + userPhotos.getAlbumInfos().get(currentPage).m_praiseCount + ")");
            if (currentAlbumInfo.is_praise.equals("1")) {
                loveImg.setBackgroundResource(R.drawable.ms_data_praise_after);
            }
        }

        // Entries from sources 7 and 8, 3 to 5, or 6 hide the head-image button and the praise
        // bars.
        if (8 == fromIndex || 7 == fromIndex) {
            setToHeadImgView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            zanLayout.setVisibility(View.GONE);
        } else if (3 == fromIndex || 4 == fromIndex || 5 == fromIndex) {
            setToHeadImgView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            zanLayout.setVisibility(View.GONE);

        } else if (6 == fromIndex) {
            setToHeadImgView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            zanLayout.setVisibility(View.GONE);
        }
        moreBtn.setVisibility(View.GONE);

    }


    //---------------------------Click事件-----------------------
    /**
     * 绑定控件的点击监听
     */
    private void setClickListeners() {
        // All five views route into viewClickListener, which tells them apart by view id.
        titleLayout.setOnClickListener(viewClickListener);
        reportLayout.setOnClickListener(viewClickListener);
        setToHeadImgView.setOnClickListener(viewClickListener);
        moreBtn.setOnClickListener(viewClickListener);
        zanLayout.setOnClickListener(viewClickListener);
    }

    //-----------------------异步任务-----------------------

    /**
     * 异步任务完成后处理
     */
    @Override
    public void doAfterAscTask(int type, Map<String, Object> result) {
        // Type 111 replaces accostInfo with the "accostInfo" entry of the result map; type 1 needs
        // no handling here.
        if (type == 1) {

        } else if (type == 111) {
            accostInfo = (AccostInfo) result.get("accostInfo");
        }
    }

    //-----------------------------动画-----------------------------
    private View topBgView;                   // 顶部渐变背景
    private PictureEffectView pictureEffectView;

    /**
     * Starts at 0 and is set to 1 by praiseCallback when the praised id is -1; sendCloseEvents
     * passes it on when the viewer closes.
     */
    private int resultCode = 0;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String messageText;
            switch (msg.what) {
                case 2: // 点赞失败提示
                    messageText = (String) msg.obj;
                    if (!isGesturePraise) {
                        // Error toasts are skipped for double-tap likes; an empty message falls
                        // back to the network-error text, shown 100 dp from its anchor.
                        ErrorToast.show(TextUtils.isEmpty(messageText) ? "网络异常，请检查网络" : messageText, Toast.LENGTH_SHORT, DeviceUtils2.dip2px(ApplicationBase.instance, 100));
                    }
                    break;
                case 3: // 点赞成功返回
                    if (null != praiseView) {
                        // The share-praise view's shown number goes up by one, e.g. "4" becomes 5
                        // with the active icon; the plain icon is used only when the sum is not
                        // positive.
                        int share_count = StringUtils.parseInt(praiseView.getTv_share_num().getText().toString()) + 1;
                        if (share_count > 0) {
                            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_3);
                            praiseView.getTv_share_num().setText(share_count + "");
                        } else {
                            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
                        }
                    }
                    // Model count and liked flag are updated before the events, so listeners
                    // receiving the photo id and AlbumUpdateEvent(currentPage, 2) see the new
                    // state.
                    userPhotos.getAlbumInfos().get(currentPage).m_praiseCount++;
                    userPhotos.getAlbumInfos().get(currentPage).is_praise = "1";
                    EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00114", String.valueOf(userPhotos.getAlbumInfos().get(currentPage).m_id)));
                    EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0021", new AlbumUpdateEvent(currentPage, 2)));
                    // Only the owner's label is refreshed here; other users' pages refresh their
                    // label in onPageSelected.
                    if (null != currentAlbumInfo && currentAlbumInfo.userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        praiseText.setText("被赞(" + (userPhotos.getAlbumInfos().get(currentPage).m_praiseCount) + ")");
                    }
                    break;
                case 5: // 解锁成功返回
                    messageText = (String) msg.obj;
                    ToastHelper.getInstance().showToast(PhotosActivity.this, messageText);
                    // unlockCallback has already set the photo's status to "1", so rebuilding the
                    // adapter loads the page again as unlocked.
                    initData();
                    break;
                case 6: // 返回619错误
                    messageText = (String) msg.obj;
                    // Code 619 opens the recharge dialog instead of a toast.
                    handleCode619(messageText);
                    break;
                case 7: // 解锁失败返回错误信息
                    messageText = (String) msg.obj;
                    ToastHelper.getInstance().showToast(PhotosActivity.this, messageText);
                    break;
                default:
                    break;
            }
        }
    };

    private TextView splitLine;               // 分界线
    private boolean barsHidden = false;       // 标题和底边栏是否隐藏
    /**
     * Set true by the double-tap receiver and false by the like button; messageHandler reads it to
     * decide whether a failed like shows a toast.
     */
    public boolean isGesturePraise = false;  // 是否是点赞手势操作

    /**
     * 全屏幕点赞手势操作
     */
    private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogs.logWarn("action = " + intent.getAction());
            if (intent.getAction().equals(CallActionConstants.DOUBLE_CLICK_PRAISE_ACTION)) {
                // Float coordinates from the broadcast are truncated to whole pixels for the
                // heart's margins.
                int x = (int) intent.getFloatExtra("x", 0);
                int y = (int) intent.getFloatExtra("y", 0);

                // 显示飘心动画
                showHeartAnimation(x, y);
                isGesturePraise = true;
                // The page's like view is found by its "praise" plus page tag; it may be null,
                // which the success branch checks before updating it.
                praiseView = (PhotoSharePraiseView) viewPager.findViewWithTag("praise" + currentPage);
                requestPraise(userPhotos.getAlbumInfos().get(currentPage).m_id);
            }
        }
    };

    /**
     * 显示飘心动画
     *
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public void showHeartAnimation(int x, int y) {
        // Adds a temporary heart to frameLayout that shrinks in with a random tilt, then fades,
        // grows and rises before it is removed.
        final ImageView heartView = new ImageView(this);
        heartView.setImageResource(R.drawable.heart_icon);

        int height = DeviceUtils2.dip2px(ApplicationBase.instance, 50);
        int width = DeviceUtils2.dip2px(ApplicationBase.instance, 50);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // The heart is centred on x with its bottom edge at y, e.g. a 150 px heart at (500, 800)
        // gets margins 425 and 650.
        layoutParams.leftMargin = x - width / 2;
        layoutParams.topMargin = y - height;

        // One random tilt between -36 and 36 degrees is reused in both phases so the heart keeps
        // its angle when the second set starts.
        final int randomInt = Multipic_LookBigImage.randomInt(-36, 36); // -36~36

        //创建一个AnimationSet对象，参数为Boolean型，
        //true表示使用Animation的interpolator，false则是使用自己的
        AnimationSet animationSet = new AnimationSet(true);

        //顺时针或逆时针旋转的动画效果
        RotateAnimation rotateAnimation = new RotateAnimation(randomInt, randomInt,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);

        rotateAnimation.setDuration(10);//设置动画持续的时间
        rotateAnimation.setFillAfter(true);

        // A near-instant rotation with fill-after holds the heart at its tilt for the rest of the
        // set.
        animationSet.addAnimation(rotateAnimation);

        // First phase scales from 2.3 to 1.7 over 300 ms, pivoting on the bottom centre so the
        // heart shrinks toward the tap point.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                heartView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second phase, after a 300 ms pause: over 400 ms it fades out, grows back from
                // 1.7 to 2.3 and rises twice its own height, with the tilt reapplied.
                AnimationSet animationSet2 = new AnimationSet(true);
                animationSet2.setStartOffset(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(400);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(400);

                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f);
                translateAnimation.setDuration(400);

                RotateAnimation rotateAnimation2 = new RotateAnimation(randomInt, randomInt,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                rotateAnimation2.setDuration(10);
                rotateAnimation2.setFillAfter(true);
                animationSet2.addAnimation(rotateAnimation2);

                animationSet2.addAnimation(alphaAnimation);
                animationSet2.addAnimation(scaleAnimation);
                animationSet2.addAnimation(translateAnimation);

                animationSet2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        heartView.setVisibility(View.GONE);
                        // Removal is posted to run after this animation callback returns rather
                        // than during it.
                        frameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                frameLayout.removeView(heartView);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                heartView.startAnimation(animationSet2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The view must be in the layout before the animation starts on it.
        frameLayout.addView(heartView, layoutParams);
        heartView.startAnimation(animationSet);
    }

    //-----------------------举报相关方法-----------------------

    /**
     * 举报图片，按进入来源决定举报场景
     *
     * @param imageId  图片id
     * @param imageUrl 图片的url
     */
    public void reportImage(Context mContext, long imageId, String imageUrl) {
        String reportScene;
        String mid = "";

        // Report scene by entry source: 1 avatar, 2 album, 3 room chat and 4 private chat, any
        // other source album; only the two chat sources extract a mid from the image URL.
        if (1 == fromIndex) {
            reportScene = "avatar";
        } else if (2 == fromIndex) {
            reportScene = "album";              // 相册
        } else if (3 == fromIndex) {
            mid = extractMid(imageUrl);
            reportScene = "roomchat";           // 房间
        } else if (4 == fromIndex) {
            mid = extractMid(imageUrl);
            reportScene = "chat";               // 用户聊天里面
        } else {                                //举报的at参数为：album
            reportScene = "album";
        }

        String userId = getCurrentUserId();

        // Report parameters also carry the photo owner, the image id and URL, and the room id from
        // the intent.
        ReportParamsBean params = new ReportParamsBean(this);
        params.setReportScene(reportScene);
        params.setUserid(userId);
        params.setImageId(imageId);
        params.setImageUrl(imageUrl);
        params.setMid(mid);
        params.setRoomId(this.roomId);
        CommonUtils.startReportActivity(params);
    }

    /**
     * 消息撤回对话框
     */
    private void showRetractDialog(String text) {
        final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("撤回提示");
        dialog.setMessageWithService(text);
        // Touching outside cannot close the dialog but back can; only the OK button finishes the
        // viewer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", null, null);
        dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog CustomObdarioDialog,
                                       Object tag1, Object tag2) {
                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                    finish();
                }
            }
        });
        dialog.show();
        // The "retract_first" preference is cleared each time the dialog is shown.
        PrefsUtils.putBoolean("retract_first", false);
    }

    /**
     * 显示更多操作框
     */
    private void showOperationDialog(final String imageUrl) {
        // Menu ids 0 to 3 are forward, save, share and report; report is offered only when the
        // photo's owner is not the logged-in user.
        BottomListDialog dialog = new BottomListDialog(this);
        List<ListDialogBinder.ListDialogBean> list = new ArrayList<>();
        ListDialogBinder.ListDialogBean item = new ListDialogBinder.ListDialogBean(0, "发送给会会好友");
        ListDialogBinder.ListDialogBean item2 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        ListDialogBinder.ListDialogBean item3 = new ListDialogBinder.ListDialogBean(2, "分享");
        list.add(item);
        list.add(item2);
        list.add(item3);

        String userId = getCurrentUserId();
        if (!AppConfig.getInstance().getLoginUserId().equals(userId)) {
            ListDialogBinder.ListDialogBean item4 = new ListDialogBinder.ListDialogBean(3, "举报");
            list.add(item4);
        }

        dialog.setItems(list);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View clickedView, ListDialogBinder.ListDialogBean clickedItem) {
                switch (clickedItem.getMenuId()) {
                    case 0:
                        // The large image URL is wrapped in a chat message of comm type 1 and
                        // handed to the forwarder to pick a friend.
                        if (userPhotos.getAlbumInfos() != null
                                && userPhotos.getAlbumInfos().get(currentPage) != null) {
                            // the picture goes out as an image message to the friend picked
                            ChatMessage message = new ChatMessage();
                            message.setCommType(1);
                            message.setBody(userPhotos.getAlbumInfos().get(currentPage).m_imageNetWorkUrl);
                            MessageForwarder.forwardMessage(PhotosActivity.this, message);
                        }
                        break;
                    case 1:
                        // Without storage write permission the permission screen opens with
                        // request code 9911 and nothing is saved on this tap.
                        if (!PermissionUtil.hasPermissions(PhotosActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .navigation(PhotosActivity.this, 9911);
                            return;
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Saving goes through ShareHelper under the "save_image" activity
                            // name, with the current user's id as the watermark.
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setActivity(PhotosActivity.this);
                            shareHelper.setShareUrl(ApplicationBase.getUserInfo().getUserid());
                            shareHelper.setActivityName("save_image");
                            shareHelper.setImageUrl(imageUrl);
                            shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2:
                        // Sharing is delegated to the accost bar with the current photo and its
                        // index.
                        accostAlbumView.shareClick(userPhotos.getAlbumInfos().get(currentPage), currentPage);
                        break;
                    case 3:
                        // Same tracking and status "1" check as the report button.
                        StatisticsUtil.trackButtonEvent(23);
                        if (userPhotos.getAlbumInfos().get(currentPage).status.equals("1")) {
                            reportImage(
                                    PhotosActivity.this,
                                    userPhotos.getAlbumInfos().get(currentPage).m_id,
                                    userPhotos.getAlbumInfos().get(currentPage).m_imageNetWorkUrl);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    //-----------------------解锁相关方法-----------------------

    /**
     * 返回619错误处理
     *
     * @param errMsg 错误信息
     */
    public void handleCode619(String errMsg) {

        // Shows the recharge dialog with an empty text; the passed message is not shown.
        CommonUtils.showRechargeDialogWithText(this, "");
    }


    /**
     * 解锁
     *
     * @param imageId  图片id
     * @param position 位置
     */
    public void unlockImage(long imageId, Integer position) {
        // Without an album entry no request is made; the owner id, image id and page index travel
        // in the ApiResult that unlockCallback reads back.
        if (null == currentAlbumInfo) {
            return;
        }
        AsyncTaskRunner asyncTask = new AsyncTaskRunner();
        asyncTask.setCallback(unlockCallback);
        ApiResult ti = new ApiResult(currentAlbumInfo.userid, Long.valueOf(imageId), position);
        asyncTask.setParams(ti);
        asyncTask.execute();
    }

    //-----------------------listener-----------------------

    /**
     * viewpager滚动后的监听
     */
    @Override
    public void onPageSelected(int position) {
        // currentPage and currentAlbumInfo are updated first, because every later step and every
        // click handler reads them.
        currentPage = position;
        UserAlbumInfo info = userPhotos.getAlbumInfos().get(currentPage);
        currentAlbumInfo = info;

        if (currentAlbumInfo == null) {
            return;
        }

        // 状态的校验
        if (currentAlbumInfo.userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            // A photo owned by the logged-in user is marked as liked, so the heart stays active on
            // that page.
            currentAlbumInfo.is_praise = "1";
            if (!currentAlbumInfo.status.equals("1")) {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                reportText.setText("解锁(" + (currentAlbumInfo.unlock_times.equals("") ? "0" : currentAlbumInfo.unlock_times) + ")");
                loveImg.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        }

        // Counter is one-based, e.g. position 0 of three photos shows "1/3".
        pageCountText.setText((currentPage + 1) + "/" + userPhotos.getAlbumInfos().size());
        if (currentAlbumInfo.userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            praiseText.setText("被赞(" + (userPhotos.getAlbumInfos().get(position).m_praiseCount) + ")");
        } else {
            praiseText.setText("点赞(" + (userPhotos.getAlbumInfos().get(currentPage).m_praiseCount) + ")");
        }

        // Locked photos get grey labels and pressed icons; unlocked ones get white labels and a
        // heart chosen by is_praise.
        if (!currentAlbumInfo.status.equals("1")) {
            praiseText.setTextColor(getResources().getColor(R.color.gray));
            reportText.setTextColor(getResources().getColor(R.color.gray));
            loveImg.setBackgroundResource(R.drawable.ms_data_praise_pressed);
            reportIcon.setBackgroundResource(R.drawable.ms_data_to_report_pressed);
        } else {
            praiseText.setTextColor(getResources().getColor(R.color.white));
            reportText.setTextColor(getResources().getColor(R.color.white));
            if (currentAlbumInfo.is_praise.equals("1")) {
                loveImg.setBackgroundResource(R.drawable.ms_data_praise_after);
            } else {
                loveImg.setBackgroundResource(R.drawable.show_photo_praise_select);
            }
            reportIcon.setBackgroundResource(R.drawable.show_photo_report_select);
        }
        // The title bar is shown again on every page change, even if a drag had hidden it.
        titleLayout.setVisibility(View.VISIBLE);
        updateAccostBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * ViewPager的适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Same list object as userPhotos' album list, so a status set to "1" by unlockCallback is
         * seen when the pages are rebuilt.
         */
        private ArrayList<DragUserAlbumInfo> albumInfos;
        private LayoutInflater inflater;

        PhotoPagerAdapter(ArrayList<DragUserAlbumInfo> infos) {
            this.albumInfos = infos;
            inflater = getLayoutInflater();
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return albumInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            final DragUserAlbumInfo info = albumInfos.get(position);
            View imageLayout = inflater.inflate(R.layout.pro_imageshow, view, false);
            final TransAnimView animView = imageLayout.findViewById(R.id.transAnimView);
            final RelativeLayout btnLayout = imageLayout.findViewById(R.id.layout_picture_lock);
            final Button unlockBtn = imageLayout.findViewById(R.id.btn_lock_picture);
            final ImageView loadingImg = imageLayout.findViewById(R.id.loading);
            // Tapping the loading spinner closes the viewer.
            loadingImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });// 点击加载图标退出

            ImageLoader imageLoader = ImageLoader.getInstance();
            // Double-tap zoom is on for every source; the rebound after zooming is only on for the
            // chat sources 3 and 4.
            if (3 == fromIndex || 4 == fromIndex) {    //房间聊天与私聊时图像放大有回弹
                animView.getPhotoView().setmOpenDoubleClickZoom(true);
                animView.getPhotoView().setmOpenRebound(true);
            } else {
                animView.getPhotoView().setmOpenDoubleClickZoom(true);
                animView.getPhotoView().setmOpenRebound(false);
            }
            //非用户本人的照片
            if (!StringUtils.nullToEmpty(info.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                if (!"1".equals(info.status)) {
                    // Locked photo: the unlock button shows the price, the lock layout stays
                    // hidden, and only the thumbnail is fetched and drawn by the listener.
                    unlockBtn.setText("解锁私照（需" + info.price + "钻石）");
                    btnLayout.setVisibility(View.GONE);
                    // The photo view is tagged with the large image URL on every path.
                    animView.getPhotoView().setTag(info.m_imageNetWorkUrl);
                    imageLoader.loadImage(info.m_icoNetWorkUrl, displayOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String url, View view) {
                            loadingImg.setVisibility(View.VISIBLE);
                            Animation operatingAnim = AnimationUtils
                                    .loadAnimation(PhotosActivity.this, R.anim.wait_animation);
                            loadingImg.startAnimation(operatingAnim);
                        }

                        @Override
                        public void onLoadingFailed(String url, View view, FailReason failReason) {
                            loadingImg.setVisibility(View.GONE);
                            loadingImg.clearAnimation();
                        }

                        @Override
                        public void onLoadingComplete(String url, View view, Bitmap bmp) {
                            loadingImg.setVisibility(View.GONE);
                            loadingImg.clearAnimation();
                            try {
                                if (info.status.equals("1")) {
                                    animView.getPhotoView().setImageBitmap(bmp);
                                } else {
                                    // Statuses 3, 4 and 5 are drawn blurred with radius 30; any
                                    // other status draws the thumbnail as it is.
                                    if (info.status.equals("3") || info.status.equals("4") || info.status.equals("5")) {
                                        Bitmap mBitmap = ImageUtils.fastBlur(PhotosActivity.this, bmp, 30);
                                        animView.getPhotoView().setImageBitmap(mBitmap);
                                    } else {
                                        animView.getPhotoView().setImageBitmap(bmp);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                            loadingImg.setVisibility(View.GONE);
                            loadingImg.clearAnimation();
                        }
                    });
                } else {

                    // Unlocked photo of another user: ThumbnailLoadingListener puts the thumbnail
                    // into the scale view, then FullImageLoadedListener puts the large image into
                    // the photo view and hides this spinner.
                    loadingImg.setVisibility(View.VISIBLE);
                    Animation operatingAnim = AnimationUtils
                            .loadAnimation(PhotosActivity.this, R.anim.wait_animation);
                    loadingImg.startAnimation(operatingAnim);

                    animView.getPhotoView().setTag(info.m_imageNetWorkUrl);
                    ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, animView.getPhotoView(), displayOptions,
                            new ThumbnailLoadingListener(this, animView, info, loadingImg));
                    btnLayout.setVisibility(View.GONE);
                }
                // The unlock click passes the photo id and this page's position, so the right list
                // entry is marked unlocked.
                unlockBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlockImage(info.m_id, position);
                    }
                });

            } else {
                btnLayout.setVisibility(View.GONE);
                animView.getPhotoView().setTag(info.m_imageNetWorkUrl);
                // The "file:/" prefix is stripped once, in place on the album entry, e.g.
                // "file:/storage/a.jpg" becomes "storage/a.jpg", so later rebuilds of the page see
                // the stripped URL.
                if (StringUtils2.isNotEmpty(info.m_icoNetWorkUrl) && info.m_icoNetWorkUrl.startsWith("file:/")) {
                    info.m_icoNetWorkUrl = info.m_icoNetWorkUrl.replaceFirst("file:/", "");
                }
                // Own photo: the thumbnail goes to the scale view and, once it loads, the large
                // image is downloaded into the photo view; the spinner is hidden when either load
                // fails.
                ImageLoaderManager.getInstance().displayUrl(animView.getPhotoView().getContext(), info.m_icoNetWorkUrl, animView.getPhotoView(), 0, new LoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        loadingImg.setVisibility(View.VISIBLE);
                        Animation operatingAnim = AnimationUtils
                                .loadAnimation(PhotosActivity.this, R.anim.wait_animation);
                        loadingImg.startAnimation(operatingAnim);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {
                        loadingImg.setVisibility(View.GONE);
                        loadingImg.clearAnimation();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            animView.getImage_scale().setImageBitmap(bitmap);
                        }
                        ImageLoaderManager.getInstance().downloadBitmap(info.m_imageNetWorkUrl, new ImageLoadingListener2<Bitmap>() {
                            @Override
                            public void onLoadingComplete(String s, @NonNull Bitmap netBitmap, View view) {
                                loadingImg.setVisibility(View.GONE);
                                loadingImg.clearAnimation();
                                try {
                                    animView.getPhotoView().setImageBitmap(netBitmap);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadingFailed(String s, View view) {
                                loadingImg.setVisibility(View.GONE);
                                loadingImg.clearAnimation();
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        loadingImg.setVisibility(View.GONE);
                        loadingImg.clearAnimation();
                    }
                });
            }

            // Set single tap listener
            animView.getPhotoView().setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {

                // A single tap on the photo closes the viewer through finish and its exit
                // animation.
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // The page is recorded in pageViews so finish and the enter animation can find its
            // views.
            view.addView(imageLayout, 0);
            pageViews.put(position, imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity with the view
            // is the whole test.
            return view.equals(object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page when the data set
            // changes, instead of keeping stale pages.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Only the view is removed; the pageViews entry for that position is left in the map.
            view.removeView((View) object);
        }

    }

    private ResultListener3 praiseCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult resultBean) {
            // A failed task result produces no message, so the UI stays unchanged.
            if (!resultBean.failed) {
                try {
                    // First and second values are the photo id and album entry packed by
                    // requestPraise.
                    long praiseId = (Long) resultBean.getFirst();
                    UserAlbumInfo backAlbumInfo = (UserAlbumInfo) resultBean.getSecond();

                    if (null != backAlbumInfo) {
                        // The like request sends the entry's count plus one, e.g. 9 likes sends
                        // 10, along with the owner's user id.
                        resultBean = ServiceApi.toggleFriend(praiseId, backAlbumInfo.m_praiseCount + 1, 0, true, currentAlbumInfo.userid);
                        boolean isSuceess = (Boolean) resultBean.getFirst();
                        Message msg = new Message();
                        if (!isSuceess) {
                            msg.obj = (String) resultBean.getSecond();
                            msg.what = 2;
                        } else {
                            // An id of -1 sets resultCode to 1 so sendCloseEvents reports it when
                            // the viewer closes.
                            if (-1 == praiseId) {
                                resultCode = 1;
                            }
                            msg.what = 3;
                            msg.obj = backAlbumInfo;
                        }
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // A cast or request exception is logged and no message is sent, so no toast or
                    // count change follows.
                    AppLogs.logException(e);
                }
            }
        }

    };

    private ResultListener3 unlockCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult resultBean) {

            // Values are read back in the order unlockImage packed them: owner id, image id, page
            // index.
            String userId = (String) resultBean.getFirst();
            long imageId = (Long) resultBean.getSecond();
            Integer position = (Integer) resultBean.getThird();
            // verifyCode's second value is the result code and its third the message text shown by
            // the handler.
            resultBean = ServiceApi.verifyCode(userId, imageId);
            String errMsg = (String) resultBean.getThird();
            int code = (Integer) resultBean.getSecond();
            Message msg = new Message();
            if (code == 0) {
                // Marking the entry unlocked before posting what 5 means the rebuild in the
                // handler draws it as unlocked.
                userPhotos.getAlbumInfos().get(position).status = "1";
                msg.obj = errMsg;
                msg.what = 5; // 弹出 已成功解锁
            } else if (code == 619) {
                msg.what = 6;
                msg.obj = errMsg;
            } else {
                msg.obj = errMsg;
                msg.what = 7;
            }
            messageHandler.sendMessage(msg);
        }
    };

    public void finishSuper() {
        // Calls Activity.finish directly, skipping the overridden finish and its exit animation;
        // used once that animation has ended.
        super.finish();
    }

    public String unusedHint = "";
    public String unusedNote = "";

    public PhotoSharePraiseView praiseView;


    @Override
    public void finish() {
        // Plays the exit transition back to the photo's origin when it can; if the index is
        // invalid or the helper returns false, the activity closes at once, and close events are
        // sent on both paths.
        int currentItem = viewPager.getCurrentItem();
        boolean pare = false;
        if (isValidIndex(currentItem)) {
            DragUserAlbumInfo albumInfo = userPhotos.getAlbumInfos().get(currentItem);

            View pageView = pageViews.get(currentItem);
            View fl_image = null;
            ImageView img_scale = null;
            TextView tv_bottom_bg = null;
            ImageView image = null;
            if (pageView != null) {
                fl_image = pageView.findViewById(R.id.fl_image);
                image = (ImageView) pageView.findViewById(R.id.image);
                img_scale = (ImageView) pageView.findViewById(R.id.image_scale);
                tv_bottom_bg = (TextView) pageView.findViewById(R.id.tv_bottom_bg);
            }

            ImageViewInfo imageViewInfo = albumInfo.getImageViewInfo();
            // With a grid origin and at least one column, the target moves by the column and row
            // change, e.g. 3 columns, start page 1, end page 5: tx 1, ty 1, so x grows by one
            // width plus horizontal spacing and y by one height plus vertical spacing.
            if (initialPage != currentItem && imageViewInfo != null && imageViewInfo.getColNum() > 0) {
                int startX = initialPage % imageViewInfo.getColNum();
                int endX = currentItem % imageViewInfo.getColNum();
                int startY = initialPage / imageViewInfo.getColNum();
                int endY = currentItem / imageViewInfo.getColNum();

                int tx = endX - startX;
                int ty = endY - startY;

                // The position array from ImageViewInfo is changed in place.
                int[] pos = imageViewInfo.getPos();
                pos[0] = pos[0] + imageViewInfo.getWidth() * tx + tx * imageViewInfo.getHorizontalWidth();
                pos[1] = pos[1] + imageViewInfo.getHeight() * ty + ty * imageViewInfo.getVerticalWidth();
            }

            // Copied into a final local so the anonymous listener can read it.
            final TextView finalTv_bottom_bg = tv_bottom_bg;
            pare = TransitionAnimHelper.getInstance().playExitAnimation(
                    imageViewInfo,
                    fl_image,
                    fl_image,
                    image,
                    img_scale,
                    false,
                    false,
                    new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finishSuper();
                            sendCloseEvents();
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // At the start of the exit the background, bars and bottom shade are
                            // removed so only the image is seen moving; on API 21 and later the
                            // navigation bar turns translucent.
                            super.onAnimationStart(animation);
                            frameLayout.setBackgroundResource(0);
                            titleLayout.setVisibility(View.GONE);
                            accostAlbumView.setVisibility(View.GONE);
                            topBgView.setVisibility(View.GONE);
                            if (finalTv_bottom_bg != null) {
                                finalTv_bottom_bg.setVisibility(View.GONE);
                            }
                            if (Build.VERSION.SDK_INT >= 21) {
                                Window window = getWindow();
                                if (window != null) {
                                    window.setNavigationBarColor(getResources().getColor(R.color.translucent_background));
                                }
                            }
                        }
                    });
        }
        if (!pare) {
            // Fallback close without transition; sendCloseEvents follows so the caller is notified
            // the same way as after the animation.
            super.finish();
            sendCloseEvents();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so it gets the same exit animation.
        finish();
    }

    /**
     * 设置view的点击事件
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before parseIntent and updateBottomBar run, since initData sets the
        // adapter and counter on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photos);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTranslucentStatus(this);
        initView();
        parseIntent();

        updateBottomBar();
        initAccostInfo();
        registerPraiseReceiver();
        subscribeRetractEvent();

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }

        // Posted so the enter animation starts after the first layout, when the current page has
        // been inflated; the background is set to black at both its start and end.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                if (isValidIndex(currentItem)) {
                    DragUserAlbumInfo albumInfo = userPhotos.getAlbumInfos().get(currentItem);
                    View transAnimView = findTransAnimView(currentItem);

                    TransitionAnimHelper.getInstance().playEnterAnimation(
                            albumInfo.getImageViewInfo(),
                            transAnimView,
                            true,
                            false,
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    frameLayout.setBackgroundResource(R.color.black);
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    frameLayout.setBackgroundResource(R.color.black);
                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerPraiseReceiver and subscribeRetractEvent made in onCreate.
        unregisterReceiver(praiseReceiver);

        if (eventSubscription != null) {
            RxEventBus.getInstance().unregister(PhotosActivity.class.getName(), eventSubscription);
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Delivered on the main thread; only the "chat_EVENT_CODE_048" key is handled, and any
        // other key is ignored.
        if (null == event) {
            return;
        }

        String key = event.getKey();
        switch (key) {
            case "chat_EVENT_CODE_048":
                ConnectionUtils.onAccostSent(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
