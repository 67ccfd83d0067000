/*
 * Renders the header of a user profile screen: a photo banner or square avatar, a honor grid, a
 * guard-angel section, a sign sound, zhouxing badges, a ring decoration and a boom-light
 * animation. Callers fill headerBean and set pageStyle, then call bindUserInfo, which reads that
 * bean together with the hosting UserInfoDetailActivity's userInfo and does nothing under any
 * other context. Taps on the banner or the avatar copy album entries into DragUserAlbumInfo
 * objects and open PhotosActivity at the tapped page, with the avatar inserted as an entry whose
 * m_id is -1. Child views are looked up once in initViews from the inflated layout, and images
 * load through Universal Image Loader, ImageLoaderManager and SvgaManager.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.binder.userinfo.UserinfoHeaderHonorBinder3;
import com.obdario.nearby.view.dialog.IntimacyRewardDetailDialog;
import com.obdario.nearby.view.userinfoview.UserinfoBannerView;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView3;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.misadex.AccostRepository;
import com.misadex.ActivityHelper;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.ChatConstants;
import com.misadex.ConfigSaver;
import com.misadex.DeviceUtils2;
import com.misadex.DensityUtils;
import com.misadex.ObjectUtils;
import com.misadex.ErrorReporter;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageViewInfoUtil;
import com.misadex.ListUtils;
import com.misadex.LoadingListener;
import com.misadex.AvatarAlbumManager;
import com.obdario.more.view.PhotosActivity;
import com.misadex.PrefsUtils;
import com.misadex.ResultListener4;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.CommonUtils;

/**
 * Acts as its own click listener for the avatar and the ring divider, and as the banner's listener
 * so that photo taps arrive in onBannerClick.
 */
public class UserinfoHeaderView3 extends FrameLayout implements View.OnClickListener, UserinfoBannerView.UserinfoBannerListener {
    /**
     * 大头像布局
     */
    public FrameLayout fl_avatar;
    /**
     * 大头像
     */
    public ImageView largeAvatarView;
    /**
     * 头像
     */
    public ImageView ivAvatar;

    /**
     * dividerView sits above the honor grid; spaceView and bottom_bg_view are shown and hidden
     * together with guardAngelView in bindUserInfo.
     */
    public View dividerView, spaceView, bottom_bg_view;

    /**
     * 照片墙
     */
    public UserinfoBannerView bannerView;
    /**
     * 头像修饰 周星
     */
    public ImageView zhouxingView1, zhouxingView2, zhouxingView3, zhouxingView4, zhouxingView5, chaoxingView;
    /**
     * 头像装饰-戒指
     */
    public RensaVioSVGAImageView ringView;
    /**
     * Shared by every honor layout: setHonorsSpanCount changes its span count in place rather than
     * installing a new manager.
     */
    public GridLayoutManager gridLayoutManger;
    /**
     * Universal Image Loader options used for the zhouxing badge images, with a square placeholder
     * on failure and both memory and disk caching.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.common_def_image_header_square)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();
    /**
     * Its visibility is decided in bindUserInfo and reported by isGuardAngelVisible.
     */
    public UserinfoGuardAngelView3 guardAngelView;
    //记录最新的头像，用于判断是否需要重新显示图片段
    public String lastAvatar = "", lastAvatarLarge = "";

    /**
     * Exposed through getUserinfoSignSoundView; filled and sized in bindUserInfo.
     */
    public UserinfoSignSoundView signSoundView;

    //爆灯
    public SVGAImageView boomLightView;

    /**
     * Vertical grid of UserHonor items, shown only on page style "3" when the user's counts are
     * not hidden.
     */
    public RecyclerView honorRecyclerView;

    /**
     * Renders honorItems; it must be notified after honorItems or the honors inside it change, as
     * bindUserInfo and addHonorValue do.
     */
    public MultiTypeAdapter honorAdapter;

    /**
     * Its iconHidden flag is reset on each bind, so the grid's icon layout follows whether any
     * honor in the current list has an icon.
     */
    public UserinfoHeaderHonorBinder3 honorBinder;

    /**
     * Spacing for the 3-column layout, with the gap precomputed by calcItemWidth(3); it is
     * attached only by setHonorsSpanCount.
     */
    public GridSpacingItemDecoration spacing3Decoration;
    /**
     * Spacing for the 4-column layout, with the gap from calcItemWidth(4); it is swapped with
     * spacing3Decoration, never stacked on top of it.
     */
    public GridSpacingItemDecoration spacing4Decoration;

    /**
     * Touch target for the ring: its click listener is set only when a ring is shown, and onClick
     * opens the reward dialog from it.
     */
    public View ringDividerView;

    /**
     * Backing list of honorAdapter; bindUserInfo clears and refills it from headerBean on each
     * call.
     */
    public Items honorItems = new Items();

    /**
     * Shared state for the whole view: bindUserInfo, the click handlers, updateAvatarBanner and
     * addHonorValue all read it. It is public and also returned by getUserinfoHeaderBean; fill it
     * before calling bindUserInfo, which never replaces it.
     */
    public UserinfoHeaderBean headerBean = new UserinfoHeaderBean();

    /**
     * Glide options that read from the disk cache only and keep the image at its original size.
     */
    public RequestOptions options1 = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .onlyRetrieveFromCache(true)
            .override(Target.SIZE_ORIGINAL);
    /**
     * Null until setPageStyle is called; the honor grid is bound only when it equals "3", so set
     * it before bindUserInfo.
     */
    public String pageStyle;

    /**
     * Delegates to the three-argument constructor, which inflates the layout and wires the
     * children.
     */
    public UserinfoHeaderView3(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML; it also ends in the inflating constructor.
     */
    public UserinfoHeaderView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates R.layout.userinfoheaderview3 directly into this FrameLayout, so findViewById in
     * initViews resolves against that layout.
     */
    public UserinfoHeaderView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, whose lookups would return null without the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.userinfoheaderview3, this);
        initViews();
    }

    /**
     * Binds the child fields, makes the avatar area a screen-wide square and prepares the honor
     * grid with a 3-column layout manager and no decoration yet.
     */
    public final void initViews() {
        bannerView = findViewById(R.id.userinfoBannerView);
        bannerView.setOnUserinfoBannerListener(this);
        signSoundView = findViewById(R.id.userinfoSignSoundView);
        boomLightView = findViewById(R.id.iv_boom_light);
        guardAngelView = findViewById(R.id.guardAngelView);
        dividerView = findViewById(R.id.view_divider);

        fl_avatar = findViewById(R.id.fl_avatar);
        // The cast requires fl_avatar's parent in the layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_avatar.getLayoutParams();
        //设置大图片原尺寸默认正方形
        params.height = ApplicationBase.screenWidth;
        fl_avatar.setLayoutParams(params);

        ivAvatar = findViewById(R.id.iv_avatar);
        largeAvatarView = findViewById(R.id.iv_avatar_large);
        // Routes avatar taps into onClick, case R.id.iv_avatar.
        ivAvatar.setOnClickListener(this);
        spaceView = findViewById(R.id.view_space);
        zhouxingView1 = findViewById(R.id.iv_zhouixng_1);
        zhouxingView2 = findViewById(R.id.iv_zhouixng_2);
        zhouxingView3 = findViewById(R.id.iv_zhouixng_3);
        zhouxingView4 = findViewById(R.id.iv_zhouixng_4);
        zhouxingView5 = findViewById(R.id.iv_zhouixng_5);
        chaoxingView = findViewById(R.id.iv_chaoxing);
        ringView = findViewById(R.id.iv_ring);
        ringDividerView = findViewById(R.id.view_ring);
        ringView.setInterceptDetachedFromWindow(true);
        honorRecyclerView = findViewById(R.id.recyclerView);
        bottom_bg_view = findViewById(R.id.view_bottom_bg);


        honorAdapter = new MultiTypeAdapter(honorItems);
        honorBinder = new UserinfoHeaderHonorBinder3();
        // Only UserHonor items are registered, so honorItems must hold nothing else or the adapter
        // cannot bind them.
        honorAdapter.register(UserHonor.class, honorBinder);
        gridLayoutManger = new GridLayoutManager(getContext(), 3);
        gridLayoutManger.setOrientation(GridLayoutManager.VERTICAL);

        // Both decorations are built once here; setHonorsSpanCount later attaches one of them and
        // removes the other.
        spacing3Decoration = new GridSpacingItemDecoration(3, calcItemWidth(3), 0, false, false);
        spacing4Decoration = new GridSpacingItemDecoration(4, calcItemWidth(4), 0, false, false);

        // No decoration is added here, so until setHonorsSpanCount runs the grid has three columns
        // without the computed gaps.
        honorRecyclerView.setLayoutManager(gridLayoutManger);

        honorRecyclerView.setAdapter(honorAdapter);
    }

    /**
     * Returns the horizontal gap between grid items: the screen width minus 20dp padding on each
     * side and 65dp per item, shared among the spanCount - 1 gaps. Example: if the screen is
     * 1080px and dpToPx gives 60 for 20dp and 195 for 65dp, span 3 gives (1080 - 120 - 585) / 2 =
     * 187 and span 4 gives (1080 - 120 - 780) / 3 = 60. spanCount must be at least 2, since it
     * divides by spanCount - 1, and integer division drops the remainder.
     */
    public final int calcItemWidth(int spanCount) {
        return (DeviceUtils2.getScreenWidth() - DeviceUtils2.dpToPx(getContext(), 20.0F) * 2 - DeviceUtils2.dpToPx(getContext(), 65.0F) * spanCount) / (spanCount - 1);
    }

    /**
     * Switches the honor grid between four columns and three; any value other than 4 gets the
     * 3-column spacing but still becomes the span count as passed.
     */
    public void setHonorsSpanCount(int spanCount) {
        // Only index 0 is removed, so this relies on the grid holding at most the one decoration
        // added here; a second call thus replaces the previous decoration instead of adding to it.
        if (honorRecyclerView.getItemDecorationCount() > 0) {
            honorRecyclerView.removeItemDecorationAt(0);
        }
        if (spanCount == 4) {
            honorRecyclerView.addItemDecoration(spacing4Decoration);
        } else {
            honorRecyclerView.addItemDecoration(spacing3Decoration);
        }
        // Applied after the decoration swap, so the next layout pass uses the new spacing and
        // column count together.
        gridLayoutManger.setSpanCount(spanCount);
    }

    /**
     * Pushes headerBean into every header section. Run it after headerBean and pageStyle are set,
     * and again whenever they change, since it rebinds the banner, honors, guard angel, sign
     * sound, badges and ring from the current values.
     */
    public void bindUserInfo() {
        // Every section reads the activity's userInfo, so under any other context the method
        // leaves the view unchanged, including its visibility.
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) getContext();
            setVisibility(VISIBLE);

            updateAvatarBanner();


            // The honor grid needs both conditions: the user has not hidden counts under
            // "user_count_invisible", and the page style is "3".
            if (!CommonUtils.isInvisibleTo(userInfoDetailActivity.userInfo, "user_count_invisible")&&("3").equals(pageStyle)) {
                //对方是否隐藏
                int visibility1 = headerBean.isShowBottomLine() ? VISIBLE : GONE;
                dividerView.setVisibility(visibility1);
                honorRecyclerView.setVisibility(VISIBLE);
                if (ObjectUtils.isNotEmpty(headerBean.getUserHonors())) {
                    if (honorBinder != null) {
                        // Starts hidden and turns false as soon as one honor has a non-empty icon;
                        // an empty honor list leaves the previous flag in place because this block
                        // is skipped.
                        honorBinder.iconHidden = true;
                        for (UserHonor honor : headerBean.getUserHonors()) {
                            if (StringUtils.isNotEmpty(honor.getIcon())) {
                                honorBinder.iconHidden = false;
                                break;
                            }
                        }
                    }
                }
                // The list is cleared before refilling, so repeated binds replace the honors
                // instead of appending duplicates.
                honorItems.clear();
                honorItems.addAll(headerBean.getUserHonors());
                honorAdapter.notifyDataSetChanged();

            } else {
                honorRecyclerView.setVisibility(GONE);
                dividerView.setVisibility(GONE);
            }


            boolean invisible = CommonUtils.isInvisibleTo(userInfoDetailActivity.userInfo, "badge_invisible");
            // The guard angel is shown unless the badge is hidden from this viewer or the stored
            // "angel_enable" preference is "0"; when that preference is absent its default "1"
            // counts as enabled.
            if (!invisible && !"0".equals(PrefsUtils.getString("angel_enable", "1"))) {
                spaceView.setVisibility(VISIBLE);
                guardAngelView.setVisibility(VISIBLE);
                bottom_bg_view.setVisibility(VISIBLE);

                // Stays empty when the activity has no userInfo yet, and nullToEmpty turns a null
                // user id into "" as well, so bindData gets a non-null id.
                String uid = "";
                if (userInfoDetailActivity.userInfo != null) {
                    uid = StringUtils2.nullToEmpty(userInfoDetailActivity.userInfo.getUserid());
                }

                guardAngelView.bindData(uid, headerBean.isFromCache(), headerBean.getWatch_angle());

            } else {
                guardAngelView.setVisibility(GONE);
                spaceView.setVisibility(GONE);
                bottom_bg_view.setVisibility(GONE);
            }

            signSoundView.setData(headerBean.getSignSoundBean());
            signSoundView.setLayoutSizes(ChatConstants.signSoundWidth, ChatConstants.signSoundHeight, ChatConstants.signSoundMargin);

            setZhouXing(headerBean);

            // Depends on headerBean's photos, so it runs on each bind to keep the boom-light
            // margin in step with the banner.
            updateBoomLightMargin();

            // The ring shows only when ring_info exists and reports canShow; otherwise it is
            // hidden, and any click listener set on ringDividerView by an earlier bind stays in
            // place.
            if (headerBean.getRing_info() != null && headerBean.getRing_info().canShow()) {
                SvgaManager.getInstance().loadUrl(getContext(), headerBean.getRing_info().getIcon(), ringView, R.drawable.common_bg_transparent, null);
                ringView.setVisibility(VISIBLE);
                // The listener goes on ringDividerView, not on ringView, so taps reach onClick
                // through R.id.view_ring.
                ringDividerView.setOnClickListener(this);
            } else {
                ringView.setVisibility(GONE);
            }
        }
    }


    /**
     * 设置周星样式
     */
    private void setZhouXing(UserinfoHeaderBean headerBean) {
        // Becomes 1 only when the first entry's type is "1"; it is set at index 0 and decides the
        // slot mapping for the whole list.
        int size = 0;
        if (ListUtils.isNotEmpty(headerBean.getZhouxing())) {
            for (int i = 0; i < headerBean.getZhouxing().size(); i++) {
                LiveZhouxing liveZhouxing = headerBean.getZhouxing().get(i);
                String zhouxingUrl = liveZhouxing.getImage();

                // Example: three entries with the first of type "1" fill chaoxingView,
                // zhouxingView1 and zhouxingView2; with any other first type they fill
                // zhouxingView1, zhouxingView2 and zhouxingView3.
                if (i == 0) {
                    //周星样式判断
                    String type = liveZhouxing.getType();
                    if (StringUtils.isNotEmpty(type) && "1".equals(type)) {
                        size = 1;
                    } else {
                        size = 0;
                    }
                }

                // An entry with no image URL leaves its slot untouched but still occupies its
                // index, so later entries do not move into its place.
                if (StringUtils.isEmpty(zhouxingUrl)) {
                    continue;
                }

                // This method only makes badge views visible; none is set to GONE here, so badges
                // shown by an earlier bind keep their visibility.
                switch (i) {
                    case 0:
                        if (size != 0) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, chaoxingView, options);
                            chaoxingView.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView1, options);
                            zhouxingView1.setVisibility(VISIBLE);
                        }
                        break;
                    case 1:
                        if (size != 0) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView1, options);
                            zhouxingView1.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView2, options);
                            zhouxingView2.setVisibility(VISIBLE);
                        }
                        break;
                    case 2:
                        if (size != 0) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView2, options);
                            zhouxingView2.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView3, options);
                            zhouxingView3.setVisibility(VISIBLE);
                        }
                        break;
                    case 3:
                        if (size != 0) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView3, options);
                            zhouxingView3.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView4, options);
                            zhouxingView4.setVisibility(VISIBLE);
                        }
                        break;
                    case 4:
                        if (size != 0) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView4, options);
                            zhouxingView4.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView5, options);
                            zhouxingView5.setVisibility(VISIBLE);
                        }
                        break;
                    // Index 5 goes to zhouxingView5 whatever the type, and entries beyond index 5
                    // match no case and are ignored.
                    case 5:
                        ImageLoader.getInstance().displayImage(zhouxingUrl, zhouxingView5, options);
                        break;
                }
            }
        }
    }

    /**
     * Empties the banner's album list in place when both the banner and its list exist; on a null
     * banner or list it does nothing.
     */
    public void clearBannerPhotos() {
        if (bannerView != null) {
            if (bannerView.albumList != null) {
                bannerView.albumList.clear();
            }
        }
    }

    /**
     * Opens the photo viewer at the tapped banner page, preferring the full album list (with the
     * avatar prepended) over the banner's own photos so that the viewer shows the whole album.
     */
    @Override
    public void onBannerClick(int position) {
        try {
            // Without photos, or when hosted outside UserInfoDetailActivity, the tap is ignored.
            if (headerBean != null && ObjectUtils.isNotEmpty(headerBean.getPhotos())
                    && getContext() != null
                    && getContext() instanceof UserInfoDetailActivity) {

                UserInfoDetailActivity userInfoDetailActivity1 = (UserInfoDetailActivity) getContext();
                // The user id is copied into each viewer entry, so a missing id ends the tap here.
                if (userInfoDetailActivity1.userInfo == null || StringUtils.isEmpty(userInfoDetailActivity1.userInfo.getUserid())) {
                    return;
                }
                List<UserAlbumInfo> albumInfoList = headerBean.getUserAlbumInfos();

                // Stays the album list when position is outside the banner photos; if that list is
                // null or empty the check further down skips the launch.
                List<? extends NetWorkImageInfoBase> infoBases = albumInfoList;
                if (headerBean.getPhotos().size() > position) {
                    infoBases = headerBean.getPhotos();
                    // The tapped photo is remembered so its index can be found again in the longer
                    // album list.
                    UserAlbumInfo nowPhoto = (UserAlbumInfo) infoBases.get(position);
                    if (ObjectUtils.isEmpty(albumInfoList)) {
                        // Falls back to the album cached for this user id when headerBean carries
                        // none.
                        albumInfoList = AvatarAlbumManager.getInstance().getAlbumList(userInfoDetailActivity1.userInfo.getUserid());
                    }
                    if (ObjectUtils.isNotEmpty(albumInfoList)) {
                        infoBases = albumInfoList;
                        UserAlbumInfo albumInfo = (UserAlbumInfo) infoBases.get(0);
                        // A first entry with m_id -1 is already the avatar entry, so its praise
                        // fields are refreshed instead of adding a second avatar in front.
                        if (albumInfo != null && albumInfo.m_id != -1) {
                            prependUserAlbum(albumInfoList, userInfoDetailActivity1.userInfo);
                        } else if (albumInfo != null) {
                            updateAlbumPraise(albumInfo, userInfoDetailActivity1.userInfo);
                        }
                        // Maps the banner index to the album index by matching m_id. Example: the
                        // tapped photo has m_id 42 and the album after prepending is [-1, 10, 55,
                        // 42], so position becomes 3. When no id matches, the banner index is
                        // kept.
                        int index = position;
                        for (int i = 0; i < infoBases.size(); i++) {
                            UserAlbumInfo photo = (UserAlbumInfo) infoBases.get(i);
                            if (nowPhoto.m_id == photo.m_id) {
                                index = i;
                                break;
                            }
                        }
                        position = index;
                    } else {
                        // With no album list anywhere, the viewer gets the banner photos and the
                        // original position.
                        infoBases = headerBean.getPhotos();
                    }

                }
                // Guards both the list chosen above and the mapped position before anything is
                // built.
                if (ListUtils.isNotEmpty(infoBases) && position < infoBases.size() && infoBases.get(position) != null) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                    ImageViewInfo imageViewInfo = null;
                    if (bannerView != null) {
                        imageViewInfo = ImageViewInfoUtil.getImageViewInfo(bannerView);
                        // One ImageViewInfo taken from the banner is shared by all entries, with
                        // setOutAlpha(true) on it.
                        imageViewInfo.setOutAlpha(true);
                    }
                    // Each entry is copied field by field into a DragUserAlbumInfo; a
                    // non-UserAlbumInfo element throws ClassCastException, which the catch below
                    // reports.
                    for (int i = 0; i < infoBases.size(); i++) {
                        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                        UserAlbumInfo albumInfo = (UserAlbumInfo) infoBases.get(i);
                        userAlbumInfo.userid = userInfoDetailActivity1.userInfo.getUserid();
                        userAlbumInfo.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                        userAlbumInfo.m_id = albumInfo.m_id;
                        userAlbumInfo.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                        userAlbumInfo.m_myPraiseCount = albumInfo.m_myPraiseCount;
                        userAlbumInfo.m_myTreadCount = albumInfo.m_myTreadCount;
                        userAlbumInfo.m_ord = albumInfo.m_ord;
                        userAlbumInfo.m_praiseCount = albumInfo.m_praiseCount;
                        userAlbumInfo.status = albumInfo.status;
                        userAlbumInfo.price = albumInfo.price;
                        userAlbumInfo.share = albumInfo.share;
                        userAlbumInfo.is_praise = albumInfo.is_praise;
                        userAlbumInfo.unlock_times = albumInfo.unlock_times;
                        if (imageViewInfo != null) {
                            userAlbumInfo.setImageViewInfo(imageViewInfo);
                        }
                        albumInfos.add(userAlbumInfo);
                    }
                    userPhotos.setAlbumInfos(albumInfos);
                    if (StringUtils.isNotEmpty(userInfoDetailActivity1.userInfo.getUserid())) {
                        // Unlike the avatar tap, the start page here is the mapped position, and
                        // source index 2 tells PhotosActivity the tap came from the banner.
                        if (position >= 0 && albumInfos.size() > position) {
                            Intent photosIntent = new Intent(getContext(), PhotosActivity.class);
                            photosIntent.putExtra("userPhotos", userPhotos);
                            photosIntent.putExtra("userNickname", StringUtils2.nullToEmpty(userInfoDetailActivity1.userInfo.getNickname()));
                            photosIntent.putExtra("curretPage", position);
                            photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 2);
                            getContext().startActivity(photosIntent);
                            // After launch the host activity is attached to ActivityHelper and
                            // event "EVENT_CODE_0090" is sent, in that order.
                            ActivityHelper.getInstance().attach((Activity) getContext());
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0090"));
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the tap, including a failed cast or an insert into an unmodifiable
            // list, is reported with its message instead of being thrown.
            ErrorReporter.report("onBannerClick==" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPageChanged(View view, PagerAdapter pagerAdapter, int position) {

    }

    /**
     * Handles taps on the avatar, which open the photo viewer, and on the ring divider, which
     * opens the intimacy reward dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Both branches need headerBean for the owner check and a non-empty large avatar
                // URL; without them the tap does nothing.
                if (headerBean == null) {
                    return;
                }
                if (v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
                    if (userInfoDetailActivity.userInfo == null || StringUtils.isEmpty(userInfoDetailActivity.userInfo.getAvatar_large())) {
                        return;
                    }

                    //自己查看自己的头像,该资料卡照片数量必须要大于等于2才显示预览
                    //查看别人的头像,必须该资料卡下大于等于1
                    List<?> objectList = userInfoDetailActivity.albumBlogBean.getUserinfoImageBeans();
                    // Own profile needs at least 2 images and another user's at least 1. Example:
                    // for self with 3 images the list is the avatar plus images 1 and 2; for
                    // another user with 1 image it is the avatar plus image 0; for self with 1
                    // image the else branch shows the avatar alone.
                    boolean canPreviewAvatar =
                            CommonUtils.isSelfUserId(headerBean.getUserid())
                                    ?
                                    objectList.size() >= 2 :
                                    objectList.size() >= 1;
                    if (canPreviewAvatar) {
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        // The avatar entry uses m_id -1 and m_ord -1 so it cannot match a real
                        // album id, with m_type 1 and praise count taken from getPictrues.
                        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                        albumInfo.userid = userInfoDetailActivity.userInfo.getUserid();
                        albumInfo.m_icoNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar();
                        albumInfo.m_imageNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar_large();
                        albumInfo.m_praiseCount = StringUtils.toLong(userInfoDetailActivity.userInfo.getPictrues());
                        albumInfo.m_id = -1;
                        albumInfo.m_myTreadCount = 0;
                        albumInfo.m_ord = -1;
                        albumInfo.m_myPraiseCount = 0;
                        albumInfo.status = "1";
                        albumInfo.m_type = 1;
                        albumInfos.add(albumInfo);
                        for (int i = 0; i < objectList.size(); i++) {
                            // On one's own profile index 0 is skipped, since the avatar entry
                            // built above replaces it.
                            if (CommonUtils.isSelfUserId(headerBean.getUserid())) {
                                //如果是自己的，则不添加first_image
                                if (i == 0) {
                                    continue;
                                }
                            }
                            DragUserAlbumInfo albumInfo_ = new DragUserAlbumInfo();
                            // Elements that are not UserAlbumInfo are skipped silently rather than
                            // cast.
                            if (objectList.get(i) instanceof UserAlbumInfo) {
                                UserAlbumInfo userAlbumInfo = (UserAlbumInfo) objectList.get(i);
                                albumInfo_.userid = userInfoDetailActivity.userInfo.getUserid();
                                albumInfo_.m_icoNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                                albumInfo_.m_id = userAlbumInfo.m_id;
                                albumInfo_.m_imageNetWorkUrl = userAlbumInfo.m_imageNetWorkUrl;
                                albumInfo_.m_myPraiseCount = userAlbumInfo.m_myPraiseCount;
                                albumInfo_.m_myTreadCount = userAlbumInfo.m_myTreadCount;
                                albumInfo_.m_ord = userAlbumInfo.m_ord;
                                albumInfo_.m_praiseCount = userAlbumInfo.m_praiseCount;
                                albumInfo_.status = userAlbumInfo.status;
                                albumInfo_.price = userAlbumInfo.price;
                                albumInfo_.is_praise = userAlbumInfo.is_praise;
                                albumInfo_.unlock_times = userAlbumInfo.unlock_times;
                                albumInfos.add(albumInfo_);
                            }
                        }
                        userPhotos.setAlbumInfos(albumInfos);
                        if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                            Intent photosIntent = new Intent(getContext(), PhotosActivity.class);
                            photosIntent.putExtra("userPhotos", userPhotos);
                            photosIntent.putExtra("userNickname", StringUtils2.nullToEmpty(userInfoDetailActivity.userInfo.getNickname()));
                            // Both avatar branches start on page 0, which is the avatar entry, and
                            // pass source index 1, unlike the banner's 2.
                            photosIntent.putExtra("curretPage", 0);
                            photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 1);
                            getContext().startActivity(photosIntent);
                        }
                    } else {
                        // Fallback viewer with the avatar as its only page, used when the album is
                        // too small for a full preview.
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                        albumInfo.userid = userInfoDetailActivity.userInfo.getUserid();
                        albumInfo.m_icoNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar();
                        albumInfo.m_imageNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar_large();
                        if (TextUtils.isEmpty(userInfoDetailActivity.userInfo.getPictrues())) {
                            albumInfo.m_praiseCount = 0;
                        } else {
                            // A non-numeric value falls back to 0.
                            albumInfo.m_praiseCount = StringUtils.toLong(userInfoDetailActivity.userInfo.getPictrues());
                        }
                        albumInfo.m_id = -1;
                        albumInfo.m_myTreadCount = 0;
                        albumInfo.m_ord = -1;
                        albumInfo.m_myPraiseCount = 0;
                        albumInfo.status = "1";
                        albumInfo.m_type = 1;
                        albumInfos.add(albumInfo);
                        userPhotos.setAlbumInfos(albumInfos);
                        if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                            Intent photosIntent = new Intent(getContext(), PhotosActivity.class);
                            photosIntent.putExtra("userPhotos", userPhotos);
                            photosIntent.putExtra("userNickname", StringUtils2.nullToEmpty(userInfoDetailActivity.userInfo.getNickname()));
                            photosIntent.putExtra("curretPage", 0);
                            photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 1);
                            getContext().startActivity(photosIntent);
                        }
                    }
                }
                break;
            case R.id.view_ring:
                if (headerBean.getRing_info() != null) {
                    // The ring info, gender and whether this is one's own profile are passed to
                    // the dialog with the fixed argument 7.
                    new IntimacyRewardDetailDialog(v.getContext(), headerBean.getRing_info(), 7, headerBean.getGender(), CommonUtils.isSelfUserId(headerBean.getUserid())).showPopupWindow();
                }
                break;
        }
    }

    /**
     * Must be called before bindUserInfo, which compares this value against "3" when deciding on
     * the honor grid.
     */
    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * 将userAlbumInfo添加至 list头部
     */
    public final void prependUserAlbum(List<UserAlbumInfo> list, UserInfo userInfo) {
        // Builds the avatar entry in the same form as onClick: m_id -1, m_ord -1, zero counts and
        // status "1".
        UserAlbumInfo info = new UserAlbumInfo();
        info.userid = userInfo.getUserid();
        info.m_icoNetWorkUrl = userInfo.getAvatar();
        info.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            // An empty pictrues value parses as "0", and a non-numeric one hits the catch, so the
            // count falls back to 0 either way.
            info.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            info.m_praiseCount = 0;
        }

        info.m_id = -1;
        info.m_myTreadCount = 0;
        info.m_ord = -1;
        info.m_myPraiseCount = 0;
        info.status = "1";
        try {
            if (headerBean != null && ObjectUtils.isNotEmpty(headerBean.getPhotos())) {
                for (UserAlbumInfo uai : headerBean.getPhotos()) {
                    // Compares the photo id to 1 through its string form; with several matches the
                    // last one wins, because the loop does not break.
                    if ("1".equals("" + uai.m_id)) {
                        info.is_praise = uai.is_praise;
                    }
                }
            }
            // is_praise defaults to "0" whenever no matching photo supplied a non-empty value, and
            // the catch below applies the same default on failure.
            if (StringUtils2.isEmpty(info.is_praise)) {
                info.is_praise = "0";
            }
        } catch (Exception e) {
            if (StringUtils2.isEmpty(info.is_praise)) {
                info.is_praise = "0";
            }
        }
        // Inserting at index 0 shifts every existing entry up by one and requires a list that
        // supports add; the caller then remaps the tapped position by id.
        list.add(0, info);
    }

    /**
     * Refreshes the praise count and is_praise of an entry already in the list, using the same
     * rules as prependUserAlbum; a null entry is ignored, while userInfo must be non-null.
     */
    public final void updateAlbumPraise(UserAlbumInfo userAlbumInfo, UserInfo userInfo) {
        if (null == userAlbumInfo) {
            return;
        }

        try {
            userAlbumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            userAlbumInfo.m_praiseCount = 0;
        }

        try {
            if (headerBean != null && ObjectUtils.isNotEmpty(headerBean.getPhotos())) {
                for (UserAlbumInfo uai : headerBean.getPhotos()) {
                    if ("1".equals("" + uai.m_id)) {
                        userAlbumInfo.is_praise = uai.is_praise;
                    }
                }
            }
            if (StringUtils2.isEmpty(userAlbumInfo.is_praise)) {
                userAlbumInfo.is_praise = "0";
            }
        } catch (Exception e) {
            if (StringUtils2.isEmpty(userAlbumInfo.is_praise)) {
                userAlbumInfo.is_praise = "0";
            }
        }
    }

    public void setLayoutCallback(ResultListener4 mListener4) {

    }

    /**
     * Shows the banner when headerBean has photos; otherwise hides it and draws the single avatar,
     * skipping the reload when both URLs match the last ones drawn.
     */
    public void updateAvatarBanner() {
        if (headerBean != null) {
            if (ObjectUtils.isNotEmpty(headerBean.getPhotos())) {
                bannerView.setVisibility(VISIBLE);
                // For a bean marked destroyed, the banner is restarted and stopped at once instead
                // of reloading the album.
                if (headerBean.isDestroy()) {
                    bannerView.startBanner();
                    bannerView.stopBanner();
                } else {
                    bannerView.loadAlbum(headerBean.getAvatar(), headerBean.getPhotos());
                }
            } else {
                bannerView.setVisibility(GONE);
                // Null URLs compare as "", and the stored last values start as "", so a bean with
                // no avatar URLs returns here on the first call and nothing is drawn.
                if (StringUtils.nullToEmpty(headerBean.getAvatar()).equals(lastAvatar) &&
                        StringUtils.nullToEmpty(headerBean.getAvatar_large()).equals(lastAvatarLarge)) {
                    return;
                }

                lastAvatar = headerBean.getAvatar();
                lastAvatarLarge = headerBean.getAvatar_large();
                // The old large image is cleared first so a previous user's picture is not left
                // visible while the new one loads.
                largeAvatarView.setImageResource(0);
                // When the small avatar is already cached it is shown first and the large one is
                // requested only after it completes, so a failed small load leaves the large view
                // empty on this path.
                if (AppUtils.isImageCached(StringUtils.nullToEmpty(headerBean.getAvatar()))) {
                    ImageLoader.getInstance().displayImage(
                            StringUtils.nullToEmpty(headerBean.getAvatar()), ivAvatar, AppConfig.AVATAR_CIRCLE_OPTIONS, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(headerBean.getAvatar_large()),
                                            largeAvatarView,
                                            AppConfig.AVATAR_CIRCLE_OPTIONS);
                                }
                            });
                } else {
                    loadAvatarWithFallback(StringUtils.nullToEmpty(headerBean.getAvatar()), headerBean.getAvatar_large(), ivAvatar, largeAvatarView);
                }
            }
        }
    }

    /**
     * Loads the small avatar and then the large one through ImageLoaderManager; the large request
     * starts after the small one completes or fails, but not after a cancel.
     */
    public void loadAvatarWithFallback(String avatarUrl, String largeUrl, ImageView avatarImageView, ImageView largeImageView) {
        ImageLoaderManager.getInstance().displayUrl(
                AppEnv.appContext,
                avatarUrl,
                avatarImageView,
                0,
                new LoadingListener() {
                    @Override
                    public void onLoadingStarted(String url, View view) {
                    }

                    @Override
                    public void onLoadingCancelled(String url, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String url, View view) {
                        ImageLoaderManager.getInstance().displayUrl(
                                AppEnv.appContext,
                                largeUrl,
                                largeImageView,
                                0,
                                null);
                    }

                    @Override
                    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                        AppLog.debugTag("UserinfoHeaderBinder", "加载完成");
                        ImageLoaderManager.getInstance().displayUrl(
                                AppEnv.appContext,
                                largeUrl,
                                largeImageView,
                                0,
                                null);
                    }
                }
        );
    }

    /**
     * Plays the bundled "boom_light/boom_light.svga" asset and points its click at jumpUrl; each
     * call replaces the previous click listener, so only the latest URL is opened.
     */
    public void loadBoomLight(String jumpUrl) {
        if (boomLightView != null) {
            SvgaManager.getInstance().loadAsset(getContext(), boomLightView, "boom_light/boom_light.svga");
            boomLightView.setOnClickListener(v -> {
                ConfigSaver.handleUrl(jumpUrl, getContext());
            });
        }

    }

    /**
     * 照片多于一张时爆灯下边距为10dp，否则为0
     */
    public final void updateBoomLightMargin() {
        // The layout params must be MarginLayoutParams, which the cast requires; headerBean must
        // be non-null because it is read without a check.
        if (ObjectUtils.isNotEmpty(headerBean.getPhotos()) && headerBean.getPhotos().size() > 1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) boomLightView.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(getContext(), 10.0F);
            boomLightView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) boomLightView.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2pxInt(getContext(), 0);
            boomLightView.setLayoutParams(params);
        }
    }

    /**
     * An empty or null URL hides the boom light; any other value shows it and reloads the
     * animation and click target.
     */
    public void setBoomLight(String boomLightUrl) {
        if (StringUtils2.isEmpty(boomLightUrl)) {
            boomLightView.setVisibility(GONE);
        } else {
            boomLightView.setVisibility(VISIBLE);
            loadBoomLight(boomLightUrl);
        }
    }

    /**
     * Reflects the choice made by the last bindUserInfo; before any bind it reports whatever
     * visibility the layout gave the view.
     */
    public boolean isGuardAngelVisible() {
        return guardAngelView != null && guardAngelView.getVisibility() == VISIBLE;
    }

    /**
     * Restarts and immediately stops the banner, the same pair updateAvatarBanner uses for a
     * destroyed bean; a null banner is ignored.
     */
    public void resetBannerView() {
        if (bannerView != null) {
            bannerView.startBanner();
            bannerView.stopBanner();
        }
    }

    public UserinfoHeaderBean getUserinfoHeaderBean() {
        return headerBean;
    }

    public UserinfoSignSoundView getUserinfoSignSoundView() {
        return signSoundView;
    }

    /**
     * Adds count to the first honor titled "被心动" and refreshes the grid. Example: value "12" and
     * count "3" become "15". A non-numeric value or count throws NumberFormatException, which is
     * printed; the value stays unchanged and the adapter is not notified.
     */
    public void addHonorValue(String count) {
        try {
            if (ObjectUtils.isNotEmpty(headerBean.getUserHonors())) {
                for (UserHonor item : headerBean.getUserHonors()) {
                    if ("被心动".equals(item.getTitle())) {
                        item.setValue(String.valueOf(Integer.parseInt(item.getValue()) + Integer.parseInt(count)));
                        break;
                    }
                }
            }
            if (honorAdapter != null) {
                honorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder() {
            super(null);
        }
    }
}
