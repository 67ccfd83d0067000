/*
 * Shows a user's photo album as a carousel and covers it with an avatar image until the banner's
 * own first image is ready. loadAlbum compares the new list with the stored one and loads the
 * header or icon into the avatar views. When that load finishes or fails, it starts the banner
 * through setBanerImages. The image loader reports each finished banner image to onImageLoaded,
 * which marks the first image ready, unlocks the second page and hides the avatar overlay, either
 * at once or after the delay set by scheduleAvatarHide. The flags firstImageReady,
 * needsBannerRefresh and hidePending coordinate those two hiding paths, and banner clicks and page
 * instantiation go to the registered UserinfoBannerListener.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.banner.Banner;
import com.makx.liv.R;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.AppUtils;
import com.misadex.AppLog;
import com.misadex.PagerListener;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.AppEnv;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageLoadingListener2;
import com.misadex.LoadingListener;
import com.misadex.CommonUtils;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;

import java.util.List;

public class UserinfoBannerView extends FrameLayout implements PagerListener, View.OnClickListener, CommonImageLoader.ImageLoadedListener {

    public Banner banner;
    public ImageView avatarImage;
    public ImageView avatarLargeImage;
    public TextView indicatorText;
    /**
     * Last list passed to loadAlbum, kept even when that call returns early; onImageLoaded,
     * onClick and the load callbacks read it.
     */
    public List<UserAlbumInfo> albumList;
    /**
     * Bound to the looper of the thread that built the view, so posted runnables run there; the
     * single-image path uses it to start the large-image load after the icon callback returns.
     */
    public Handler handler = new Handler();
    public UserinfoBannerListener bannerListener;

    /**
     * True when the URL most recently reported to onImageLoaded is the first album image's; each
     * report reassigns it.
     */
    public boolean firstImageReady = false;
    /**
     * Set when setBanerImages starts the banner, so the next first-image report hides the avatar
     * at once and clears the flag.
     */
    public boolean needsBannerRefresh = false;
    // 标记是否已经安排或执行了隐藏头像
    public boolean hidePending = false;

    public UserinfoBannerView(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.userinfo_banner_view, this);
        initViews();
    }

    public final void initViews() {
        banner = findViewById(R.id.banner);
        //初始设置为false，第二张图加载完成后设为true
        banner.setSecondPagerComplete(false);
        int avatarStopTime = getAvatar_stop_time();
        int albumStopTime = getAlbum_stop_time();
        // The first slide stays for the avatar stop time and later slides for the album stop time,
        // both in milliseconds.
        banner.setFirstDelayTime(avatarStopTime);
        banner.setDelayTime(albumStopTime);
        banner.setBannerStyle(2);
        banner.setImageLoader(new CommonImageLoader(this))
                .setOnBannerListener(this);

        // An avatar_rotation of "0" turns autoplay off; any other value, including null, turns it
        // on.
        if ("0".equals(ApplicationBase.getAfterBean().getAvatar_rotation())) {
            banner.setAutoPlay(false);
        } else {
            banner.setAutoPlay(true);
        }
        banner.setLazyLoad(true);
        avatarImage = findViewById(R.id.iv_banner_avatar);
        avatarLargeImage = findViewById(R.id.iv_banner_avatar_large);
        // The large avatar stays hidden until a single-image album needs it.
        avatarLargeImage.setVisibility(GONE);
        avatarImage.setOnClickListener(this);
        avatarLargeImage.setOnClickListener(this);
        indicatorText = findViewById(R.id.tv_numIndicator);
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void loadAlbum(String headerUrl, List<UserAlbumInfo> albumList) {

        try {
            // Must run before the field is overwritten on the next line, because it compares
            // against the previous list.
            boolean changed = isAlbumListChanged(albumList);

            this.albumList = albumList;

            // Returns without touching the views when the list is null or empty, its first entry
            // is null, or no image URL differs from the previous call, so refreshing with the same
            // album does not reload anything.
            if (!ObjectUtils.isNotEmpty(albumList) || albumList.get(0) == null || !changed) {
                return;
            }

            // Several images: only the small avatar is used, filled from headerUrl, and the banner
            // starts once that image finishes or fails.
            if (albumList.size() > 1) {
                avatarImage.setVisibility(VISIBLE);
                if (albumList.size() > 1) {
                    indicatorText.setVisibility(GONE);
                    indicatorText.setText("1/" + albumList.size());
                } else {
                    indicatorText.setVisibility(GONE);
                }

                UserAlbumInfo userAlbumInfo = albumList.get(0);
                // A landscape or square first image gets a center-cropped avatar; a portrait one
                // gets a bitmap cropped to a square and scaled below.
                if (userAlbumInfo.width >= userAlbumInfo.height) {
                    avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A cached header is shown directly through ImageLoader and starts the banner
                    // on completion; otherwise ImageLoaderManager fetches it and starts the banner
                    // on completion or failure, but not on cancellation.
                    if (AppUtils.isImageCached(StringUtils.emptyIfNull(headerUrl))) {
                        ImageLoader.getInstance().displayImage(StringUtils.emptyIfNull(headerUrl), avatarImage, AppConfig.DEFAULT_IMAGE_OPTIONS, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // Reads the field rather than the parameter, so a list stored by a
                                // later loadAlbum call is the one handed to the banner.
                                setBanerImages(UserinfoBannerView.this.albumList);
                            }
                        });
                    } else {
                        ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, StringUtils.emptyIfNull(headerUrl), avatarImage, 0, new LoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                setBanerImages(UserinfoBannerView.this.albumList);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                setBanerImages(UserinfoBannerView.this.albumList);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                } else {
                    avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // On this portrait path, the banner starts when a bitmap arrives. A
                    // failed download still starts the banner.
                    ImageLoaderManager.getInstance().downloadBitmap(StringUtils.emptyIfNull(headerUrl), new ImageLoadingListener2<Bitmap>() {
                        @Override
                        public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                            if (loadedImage != null) {
                                try {
                                    // Crop and scale errors are swallowed so the banner still
                                    // starts below.
                                    Bitmap squareBmp = CommonUtils.cropSquare(loadedImage);
                                    avatarImage.setImageBitmap(CommonUtils.scaleBitmapToLimit(squareBmp));
                                } catch (Exception e) {

                                }
                                setBanerImages(UserinfoBannerView.this.albumList);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            setBanerImages(UserinfoBannerView.this.albumList);
                        }
                    });
                }
            } else {
                // One image: the small avatar shows the icon URL and the large avatar the full
                // image URL, and this path does not call setBanerImages.
                avatarImage.setVisibility(VISIBLE);
                avatarLargeImage.setVisibility(VISIBLE);
                indicatorText.setVisibility(GONE);

                final UserAlbumInfo userAlbumInfo = albumList.get(0);

                if (userAlbumInfo != null) {
                    if (userAlbumInfo.width >= userAlbumInfo.height) {
                        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        avatarLargeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // The full image is requested only after the icon's load callback: with a
                        // cached icon on completion only, otherwise on completion or failure.
                        if (AppUtils.isImageCached(StringUtils.emptyIfNull(userAlbumInfo.m_icoNetWorkUrl))) {
                            ImageLoader.getInstance().displayImage(StringUtils.emptyIfNull(userAlbumInfo.m_icoNetWorkUrl), avatarImage, AppConfig.DEFAULT_IMAGE_OPTIONS, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    AppLog.debugTag("UserinfoBannerView", "onLoadingComplete_CACHE");
                                    ImageLoader.getInstance().displayImage(StringUtils.emptyIfNull(userAlbumInfo.m_imageNetWorkUrl), avatarLargeImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                                }
                            });
                        } else {
                            ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, StringUtils.emptyIfNull(userAlbumInfo.m_icoNetWorkUrl), avatarImage, 0, new LoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    // Posting to the handler moves the second display call out of
                                    // the loader's callback onto the handler's thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, StringUtils.emptyIfNull(userAlbumInfo.m_imageNetWorkUrl), avatarLargeImage, 0, null);
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AppLog.debugTag("UserinfoBannerView", "onLoadingComplete_WIDTH>=HEIGHT");
                                                ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, StringUtils.emptyIfNull(userAlbumInfo.m_imageNetWorkUrl), avatarLargeImage, 0, null);
                                            } catch (Exception e) {

                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });

                        }
                    } else {
                        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        avatarLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Portrait single image: the icon is cropped to a square for the small
                        // avatar, then the full image is downloaded and cropped the same way for
                        // the large one. The full download is posted after any completion
                        // callback, even when the icon bitmap is null, while an icon failure ends
                        // the chain.
                        ImageLoaderManager.getInstance().downloadBitmap(StringUtils.emptyIfNull(userAlbumInfo.m_icoNetWorkUrl), new ImageLoadingListener2<Bitmap>() {
                            @Override
                            public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                if (loadedImage != null) {
                                    try {
                                        Bitmap squareBmp = CommonUtils.cropSquare(loadedImage);
                                        avatarImage.setImageBitmap(CommonUtils.scaleBitmapToLimit(squareBmp));
                                    } catch (Exception e) {

                                    }
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ImageLoaderManager.getInstance().downloadBitmap(StringUtils.emptyIfNull(userAlbumInfo.m_imageNetWorkUrl), new ImageLoadingListener2<Bitmap>() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                                    if (loadedImage != null) {
                                                        try {
                                                            Bitmap squareBmp = CommonUtils.cropSquare(loadedImage);
                                                            avatarLargeImage.setImageBitmap(CommonUtils.scaleBitmapToLimit(squareBmp));
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view) {

                                                }
                                            });
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {

                            }
                        });

                    }
                }
            }
        } catch (Exception e) {
            // Any exception while loading falls back to starting the banner directly with the list
            // passed in, skipping the avatar images.
            AppLog.debugTag("UserinfoBannerView", "error==" + e.getLocalizedMessage());
            setBanerImages(albumList);
        }

    }

    /**
     * Reads the avatar stop time from ApplicationBase.getAfterBean() as seconds and returns
     * milliseconds: 2.5 gives 2500, while zero, a negative value or an exception gives 3000.
     */
    private int getAvatar_stop_time() {
        try {
            float avatarStopTime4 = StringUtils.toFloat(ApplicationBase.getAfterBean().getAvatar_stop_time());
            if (avatarStopTime4 > 0) {
                avatarStopTime4 = avatarStopTime4 * 1000;
            } else {
                avatarStopTime4 = 3000;
            }
            return (int) avatarStopTime4;
        } catch (Exception e) {

        }
        return 3000;
    }

    /**
     * Same conversion for the delay between album slides, with the same 3000 fallback.
     */
    private int getAlbum_stop_time() {
        try {
            float album_stop_time4 = StringUtils.toFloat(ApplicationBase.getAfterBean().getAlbum_stop_time());
            if (album_stop_time4 > 0) {
                album_stop_time4 = album_stop_time4 * 1000;
            } else {
                album_stop_time4 = 3000;
            }
            return (int) album_stop_time4;
        } catch (Exception e) {

        }
        return 3000;
    }

    /**
     * Does nothing for a null or empty list. Otherwise it starts the banner and arms both hide
     * paths: needsBannerRefresh lets the next first-image report hide the avatar at once, and
     * scheduleAvatarHide hides it after the avatar stop time if the first image is ready by then.
     */
    private void setBanerImages(List<UserAlbumInfo> albumList) {
        if (ObjectUtils.isNotEmpty(albumList)) {
            // 相册更新，标记需要等第一张大图加载完成后再处理
            needsBannerRefresh = true;
            banner.setImages(albumList)
                    .start();
            // 安排延迟隐藏头像
            scheduleAvatarHide();
        }
    }

    public void startBanner() {
        if (banner != null) {
            banner.resumeAutoPlay();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_banner_avatar:
            case R.id.iv_banner_avatar_large:
                // An avatar tap counts as a click on banner position 0, and only once a non-empty
                // album has been stored.
                if (bannerListener != null && ObjectUtils.isNotEmpty(albumList)) {
                    bannerListener.onBannerClick(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBannerInstantiate(View view, PagerAdapter adapter, int position) {
        if (bannerListener != null) {
            bannerListener.onPageChanged(view, adapter, position);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (bannerListener != null) {
            bannerListener.onBannerClick(position);
        }
    }

    public void setOnUserinfoBannerListener(UserinfoBannerListener userinfoBannerListener) {
        this.bannerListener = userinfoBannerListener;
    }

    /**
     * 图片加载完成回调，处理大图加载完成后的隐藏逻辑
     */
    @Override
    public void onImageLoaded(String url) {
        // 判断是否是头像图片加载完成
        if (albumList != null && albumList.size() > 0) {
            // Compares with the first entry's full image URL, with a null url read as an empty
            // string. Because it is reassigned on each call, a later report for the second image
            // sets it back to false.
            firstImageReady = StringUtils2.nullToEmpty(url).equals(albumList.get(0).m_imageNetWorkUrl);
        }
        // 判断是否是第二张图片加载完成：设置 secondPagerComplete，并同步 Banner 的自动播放状态
        if (albumList != null && albumList.size() > 1 &&
                StringUtils2.nullToEmpty(url).equals(albumList.get(1).m_imageNetWorkUrl)) {
            banner.setSecondPagerComplete(true);
            // 已开启自动播放时重新开始播放
            if (banner.isAutoPlayEnabled()) {
                banner.startAutoPlay();
            }
        }
        // Reports that are not for the first image stop here, since only the first image's arrival
        // can hide the avatar.
        if (!firstImageReady) {
            return;
        }
        // 相册更新后第一张大图加载完成，立即隐藏头像
        if (needsBannerRefresh) {
            needsBannerRefresh = false;
            hideAvatarViews();
            return;
        }
        // 初次加载：如果头像仍然可见且未安排过隐藏，立即执行
        if (avatarImage.getVisibility() == VISIBLE && !hidePending) {
            hideAvatarViews();
        }
    }

    /**
     * 安排延迟隐藏头像（相册更新后使用）
     */
    public final void scheduleAvatarHide() {
        // Marks the hide as arranged, so the initial-load branch of onImageLoaded no longer hides
        // the avatar itself.
        hidePending = true;
        int delay = getAvatar_stop_time();
        // The check reads firstImageReady when the delay ends, not when it is posted. If the last
        // report before then, say within 3000 ms, was the first image, the overlay goes; otherwise
        // the posted check leaves the views as they are.
        avatarImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstImageReady) {
                    avatarImage.setVisibility(GONE);
                    avatarLargeImage.setVisibility(GONE);
                    indicatorText.setVisibility(GONE);
                }
            }
        }, delay);
    }

    /**
     * 立即隐藏头像
     */
    public final void hideAvatarViews() {
        // Setting hidePending here too keeps the initial-load branch from repeating the hide.
        hidePending = true;
        avatarImage.setVisibility(GONE);
        avatarLargeImage.setVisibility(GONE);
        indicatorText.setVisibility(GONE);
    }

    /**
     * Returns false for a null or empty list, and true when there was no previous list or the
     * sizes differ. Otherwise it returns true at the first index whose full image URLs differ,
     * skipping entries that are null on either side. Old [a, b] against new [a, c] differs at
     * index 1, and [a, b] against [a, b] is unchanged.
     */
    public final boolean isAlbumListChanged(List<UserAlbumInfo> albumList) {
        boolean isChanged = false;
        if (ObjectUtils.isNotEmpty(albumList)) {
            if (this.albumList != null && albumList.size() == this.albumList.size()) {
                for (int i = 0; i < albumList.size(); i++) {
                    UserAlbumInfo userAlbumInfo1 = albumList.get(i);
                    UserAlbumInfo userAlbumInfo2 = this.albumList.get(i);
                    if (userAlbumInfo1 != null && userAlbumInfo2 != null
                            && !StringUtils.emptyIfNull(userAlbumInfo1.m_imageNetWorkUrl).equals(userAlbumInfo2.m_imageNetWorkUrl)) {
                        isChanged = true;
                        break;
                    }
                }
            } else {
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * Host callback: onPageChanged for each instantiated page and onBannerClick with the tapped
     * position, avatar taps arriving as position 0.
     */
    public interface UserinfoBannerListener {
        void onPageChanged(View view, PagerAdapter adapter, int position);

        void onBannerClick(int position);
    }
}
