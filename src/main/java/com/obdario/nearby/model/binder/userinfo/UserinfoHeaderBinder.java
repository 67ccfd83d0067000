/*
 * Binds the profile page header item: the avatar area, a three-column honor grid, the sign-sound
 * view and up to six star badge images. onBindViewHolder stores the bean in headerBean, then hands
 * the avatar to bindAvatar and the badges to bindZhouxing. The avatar area is either a banner of
 * album photos or a small and a large avatar image, the large one loaded only after the small.
 * Each ViewHolder constructor registers this binder for banner and avatar clicks and writes its
 * item's Context into the binder's context field, which onBannerClick reads later. Both click
 * paths turn album data into a DragUserAlbumInfo list and pass it to PhotoNavigator.openPhotos.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoBannerView;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.PhotoNavigator;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.ItemBinder;
import com.misadex.BuglyHelper;
import com.misadex.CommonUtils;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.LoadingListener;
import com.misadex.ListUtils;
import com.misadex.AvatarAlbumManager;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 资料页头部：头像、签名语音、周星、荣誉等信息
 */
public class UserinfoHeaderBinder extends ItemBinder<UserinfoHeaderBean, UserinfoHeaderBinder.ViewHolder>
        implements View.OnClickListener, UserinfoBannerView.UserinfoBannerListener {

    /**
     * Overwritten by every ViewHolder this binder creates, so it holds the context of the latest
     * holder; onBannerClick goes on only when it is a UserInfoDetailActivity.
     */
    public Context context;
    /**
     * Used for every star badge image in bindZhouxing: a failed load shows the default square
     * header drawable, and results are cached in memory and on disk.
     */
    public DisplayImageOptions displayOptions;
    public RequestOptions requestOptions;
    /**
     * Avatar URLs last loaded by the non-banner branch of bindAvatar. Because they start empty and
     * the comparison applies nullToEmpty, a first bean whose two avatars are both null or empty
     * matches them and nothing is loaded.
     */
    public String avatarUrl = "";
    public String avatarLargeUrl = "";
    /**
     * Last bound item, read by both click handlers; it is null until the first bind, and onClick
     * returns early then.
     */
    public UserinfoHeaderBean headerBean;

    public UserinfoHeaderBinder() {
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.common_def_image_header_square)
                .cacheInMemory(true).cacheOnDisk(true).build();
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .onlyRetrieveFromCache(true)
                .override(Target.SIZE_ORIGINAL);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoHeaderBean item) {
        // Stored before any view work so that later banner and avatar clicks act on the bean
        // currently shown.
        headerBean = item;
        // The item view's context must be a UserInfoDetailActivity; any other context makes this
        // cast throw ClassCastException.
        UserInfoDetailActivity activity = (UserInfoDetailActivity) holder.itemView.getContext();
        holder.itemView.setVisibility(View.VISIBLE);
        // 头像
        bindAvatar(holder, item);
        // 荣誉
        if (CommonUtils.isInvisibleTo(activity.userInfo, "user_count_invisible")) {
            holder.honorList.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);  //是否显示分割线
            holder.honorList.setVisibility(View.VISIBLE);
            // The adapter holds this same Items instance, so the list is cleared and refilled in
            // place; the grid then shows only this bean's honors and none from an earlier bind.
            holder.items.clear();
            holder.items.addAll(item.getUserHonors());
            holder.honorAdapter.notifyDataSetChanged();
        }

        // 签名语音
        holder.signSoundView.setData(item.getSignSoundBean());

        // 周星
        bindZhouxing(holder, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View layout = inflater.inflate(R.layout.item_userinfoheader, parent, false);
        return new ViewHolder(layout);
    }

    /**
     * Prepends to the given list, which must be mutable, an entry built from the user's avatar and
     * marked with m_id -1 and m_ord -1. onBannerClick treats an m_id of -1 at index 0 as "already
     * inserted", so the entry is added at most once to a list it sees again. The praise count
     * comes from getPictrues: an empty value gives "0" and 0, "12" gives 12, and a non-numeric
     * "abc" throws NumberFormatException, which is caught and gives 0.
     */
    public final void insertSelfAlbum(List<UserAlbumInfo> userAlbumInfos, UserInfo info) {
        UserAlbumInfo selfAlbumInfo = new UserAlbumInfo();
        selfAlbumInfo.userid = info.getUserid();
        selfAlbumInfo.m_icoNetWorkUrl = info.getAvatar();
        selfAlbumInfo.m_imageNetWorkUrl = info.getAvatar_large();
        long praiseCount = 0;
        try {
            praiseCount = Long.parseLong(TextUtils.isEmpty(info.getPictrues()) ? "0" : info.getPictrues());
        } catch (NumberFormatException e) {
            praiseCount = 0;
        }
        selfAlbumInfo.m_praiseCount = praiseCount;
        selfAlbumInfo.m_id = -1L;
        selfAlbumInfo.m_myTreadCount = 0L;
        selfAlbumInfo.m_ord = -1;
        selfAlbumInfo.m_myPraiseCount = 0L;
        selfAlbumInfo.status = "1";
        selfAlbumInfo.is_praise = "0";
        // Index 0 shifts every existing entry up by one, so album positions in this list end up
        // one higher than before.
        userAlbumInfos.add(0, selfAlbumInfo);
    }

    /**
     * 加载头像，头像加载完成或失败后再加载大图。
     */
    public void loadAvatarPair(String avatarUrl, String avatarLargeUrl, ImageView avatarImage, ImageView avatarLargeImage) {
        // The large image load is chained inside the small one's callbacks, in both the complete
        // and the failed case, so it starts only after the small image has finished. A cancelled
        // small load never starts the large one.
        ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, avatarUrl, avatarImage, 0, new LoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                AppLog.debugTag("UserinfoHeaderBinder", "加载完成");
                ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, avatarLargeUrl, avatarLargeImage, 0, null);
            }

            @Override
            public void onLoadingFailed(String s, View view) {
                ImageLoaderManager.getInstance().displayUrl(AppEnv.appContext, avatarLargeUrl, avatarLargeImage, 0, null);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }

            @Override
            public void onLoadingStarted(String s, View view) {
            }
        });
    }

    /**
     * Inner, not static, because the constructor registers the enclosing binder as a listener and
     * writes its context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public UserinfoBannerView bannerView;
        public UserinfoSignSoundView signSoundView;
        public UserinfoGuardAngelView guardAngelView;
        public FrameLayout avatarLayout;
        public ImageView avatarImage;
        public ImageView avatarLargeImage;
        public RecyclerView honorList;   //荣誉列表
        public ImageView zhouxingImage1;
        public ImageView zhouxingImage2;
        public ImageView zhouxingImage3;
        public ImageView zhouxingImage4;
        public ImageView zhouxingImage5;
        public ImageView chaoxingImage;
        public View spaceView;
        public MultiTypeAdapter honorAdapter;  //荣誉列表适配器
        /**
         * Backing list for honorAdapter; only onBindViewHolder changes it.
         */
        public Items items = new Items();
        public View dividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // 记录上下文，供横幅点击时使用
            context = itemView.getContext();
            bannerView = itemView.findViewById(R.id.userinfoBannerView);
            bannerView.setOnUserinfoBannerListener(UserinfoHeaderBinder.this);
            signSoundView = itemView.findViewById(R.id.userinfoSignSoundView);
            guardAngelView = itemView.findViewById(R.id.guardAngelView);
            dividerView = itemView.findViewById(R.id.view_divider);

            // The cast requires the avatar frame's parent to be a RelativeLayout; its height is
            // then set to ApplicationBase.screenWidth.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (avatarLayout = itemView.findViewById(R.id.fl_avatar)).getLayoutParams();
            layoutParams.height = ApplicationBase.screenWidth;
            avatarLayout.setLayoutParams(layoutParams);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            avatarLargeImage = itemView.findViewById(R.id.iv_avatar_large);
            // Taps on the small avatar go to this binder's onClick, which checks for
            // R.id.iv_avatar.
            avatarImage.setOnClickListener(UserinfoHeaderBinder.this);
            spaceView = itemView.findViewById(R.id.view_space);
            zhouxingImage1 = itemView.findViewById(R.id.iv_zhouixng_1);
            zhouxingImage2 = itemView.findViewById(R.id.iv_zhouixng_2);
            zhouxingImage3 = itemView.findViewById(R.id.iv_zhouixng_3);
            zhouxingImage4 = itemView.findViewById(R.id.iv_zhouixng_4);
            zhouxingImage5 = itemView.findViewById(R.id.iv_zhouixng_5);
            chaoxingImage = itemView.findViewById(R.id.iv_chaoxing);
            honorList = itemView.findViewById(R.id.recyclerView);
            honorAdapter = new MultiTypeAdapter(items);
            // Each UserHonor in items is drawn by UserinfoHeaderHonorBinder; no other item type is
            // registered.
            honorAdapter.register(UserHonor.class, new UserinfoHeaderHonorBinder());

            /* 配置honorList格式 */
            LinearLayoutManager layoutManager1 = new GridLayoutManager(itemView.getContext(), 3);
            layoutManager1.setOrientation(RecyclerView.VERTICAL);
            honorList.setLayoutManager(layoutManager1);
            honorList.setAdapter(honorAdapter);
        }
    }

    /**
     * Chooses between two avatar modes. When the bean has photos, the banner is shown: for a
     * destroyed bean it is stopped and its avatar views hidden, otherwise the avatar and photos
     * are loaded into it. When there are no photos, the banner is hidden and the small/large image
     * pair is used. avatarUrl and avatarLargeUrl are only read and updated in this second mode.
     */
    public final void bindAvatar(ViewHolder holder, UserinfoHeaderBean item) {
        if (ObjectUtils.isNotEmpty(item.getPhotos())) {
            holder.bannerView.setVisibility(View.VISIBLE);
            if (item.isDestroy()) {
                holder.bannerView.stopBanner();
                holder.bannerView.hideAvatarViews();
            } else {
                holder.bannerView.loadAlbum(item.getAvatar(), item.getPhotos());
            }
        } else {
            holder.bannerView.setVisibility(View.GONE);
            // Returns without reloading when both URLs equal the last loaded pair, with null
            // treated as empty, so rebinding the same bean does not restart the image loads.
            if (StringUtils.nullToEmpty(item.getAvatar()).equals(avatarUrl)
                    && StringUtils.nullToEmpty(item.getAvatar_large()).equals(avatarLargeUrl)) {
                return;
            }
            // Stored as returned, possibly null; the nullToEmpty comparison above still matches a
            // later null against a stored null or empty value.
            avatarUrl = item.getAvatar();
            avatarLargeUrl = item.getAvatar_large();
            // Clears the old large image, so the previous user's large avatar is not shown while
            // the new small one loads.
            holder.avatarLargeImage.setImageResource(0);
            // With the small avatar cached, it is shown directly and the large one is requested
            // only on completion, so a failure here leaves the large view empty. Without a cached
            // small avatar, loadAvatarPair also loads the large image after a failure.
            if (AppUtils.isImageCached(StringUtils.nullToEmpty(item.getAvatar()))) {
                ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(item.getAvatar()),
                        holder.avatarImage, AppConfig.AVATAR_CIRCLE_OPTIONS, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(item.getAvatar_large()),
                                        holder.avatarLargeImage, AppConfig.AVATAR_CIRCLE_OPTIONS);
                            }
                        });
            } else {
                loadAvatarPair(StringUtils.nullToEmpty(item.getAvatar()), item.getAvatar_large(),
                        holder.avatarImage, holder.avatarLargeImage);
            }
        }
    }

    /**
     * Maps star entries to image slots by their list index. When entry 0 has type "1", entry 0
     * goes to chaoxingImage and entry i to zhouxingImage{i}. Otherwise entry i goes to
     * zhouxingImage{i+1}. Example: three entries with type "1" first fill chaoxingImage,
     * zhouxingImage1 and zhouxingImage2; without it they fill zhouxingImage1 to zhouxingImage3.
     * Entries past index 5 are ignored.
     */
    public final void bindZhouxing(ViewHolder holder, UserinfoHeaderBean item) {
        if (ListUtils.isNotEmpty(item.getZhouxing())) {
            boolean powerStyle = false;
            for (int i = 0; i < item.getZhouxing().size(); i++) {
                LiveZhouxing record = item.getZhouxing().get(i);
                String url = record.getImage(); //获取周星超星图标链接地址
                if (i == 0) {
                    // The style is decided from entry 0 before its URL is checked, so an entry 0
                    // with an empty image still switches every later entry to the shifted slots.
                    String type = record.getType(); //第一项类型为1时使用权利星样式
                    if (StringUtils.isNotEmpty(type) && "1".equals(type)) {
                        powerStyle = true;          //是否显示权利星图标样式
                    }
                }
                // A skipped entry still keeps its index, so the following entries do not move into
                // its slot; the slot is simply left as it was.
                if (StringUtils.isEmpty(url)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        if (powerStyle) {
                            ImageLoader.getInstance().displayImage(url, holder.chaoxingImage, displayOptions);
                            holder.chaoxingImage.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage1, displayOptions);
                            holder.zhouxingImage1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (powerStyle) {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage1, displayOptions);
                            holder.zhouxingImage1.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage2, displayOptions);
                            holder.zhouxingImage2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (powerStyle) {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage2, displayOptions);
                            holder.zhouxingImage2.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage3, displayOptions);
                            holder.zhouxingImage3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (powerStyle) {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage3, displayOptions);
                            holder.zhouxingImage3.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage4, displayOptions);
                            holder.zhouxingImage4.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if (powerStyle) {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage4, displayOptions);
                            holder.zhouxingImage4.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, holder.zhouxingImage5, displayOptions);
                            holder.zhouxingImage5.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Index 5 always goes to zhouxingImage5, in either style.
                    case 5:
                        ImageLoader.getInstance().displayImage(url, holder.zhouxingImage5, displayOptions);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * position is a page index into headerBean.getPhotos(). The album list to open is the bean's
     * userAlbumInfos, or else the AvatarAlbumManager list for the user id. If that list is
     * non-empty, an avatar entry is put at index 0 and position is remapped to the album entry
     * with the same m_id as the clicked photo. Example: photos [A(7), B(9)], album [C(5), B(9)],
     * click on page 1: album becomes [self(-1), C(5), B(9)] and position becomes 2. If no m_id
     * matches, the page index is used as it stands.
     */
    @Override
    public void onBannerClick(int position) {
        try {
            if (headerBean != null && ObjectUtils.isNotEmpty(headerBean.getPhotos()) && context != null && context instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) context;
                if (userInfoDetailActivity.userInfo == null || StringUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                    return;
                }
                List<UserAlbumInfo> userAlbumInfos = headerBean.getUserAlbumInfos();
                // When position is beyond the photo list, no lookup or remapping happens, and
                // userAlbumInfos stays as the bean returned it, possibly empty; the guard below
                // then decides.
                if (headerBean.getPhotos().size() > position) {
                    UserAlbumInfo clickUserAlbumInfo = headerBean.getPhotos().get(position);
                    if (ObjectUtils.isEmpty(userAlbumInfos)) {
                        userAlbumInfos = AvatarAlbumManager.getInstance().getAlbumList(userInfoDetailActivity.userInfo.getUserid());
                    }
                    if (ObjectUtils.isNotEmpty(userAlbumInfos)) {
                        UserAlbumInfo temp = userAlbumInfos.get(0);
                        if (temp != null && temp.m_id != -1L) {
                            // Checking index 0 first keeps a list that already starts with the
                            // avatar entry from getting a second one.
                            insertSelfAlbum(userAlbumInfos, userInfoDetailActivity.userInfo);
                        }
                        // 查找点击的图片在相册中的位置（m_id）
                        for (int i = 0; i < userAlbumInfos.size(); i++) {
                            UserAlbumInfo albumInfo = userAlbumInfos.get(i);
                            if (clickUserAlbumInfo.m_id == albumInfo.m_id) {
                                position = i;
                                break;
                            }
                        }
                    } else {
                        // With no album data at all, the banner photos themselves are opened, with
                        // position unchanged.
                        userAlbumInfos = headerBean.getPhotos();
                    }
                }
                // Guards against an empty list, a remapped or page index past the end, and a null
                // entry at that index before anything is opened.
                if (ListUtils.isNotEmpty(userAlbumInfos) && position < userAlbumInfos.size() && userAlbumInfos.get(position) != null) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> dragUserAlbumInfoList = new ArrayList<DragUserAlbumInfo>();
                    for (int i = 0; i < userAlbumInfos.size(); i++) {
                        DragUserAlbumInfo info = new DragUserAlbumInfo();
                        UserAlbumInfo albumInfo = userAlbumInfos.get(i);
                        // Every entry takes the user id of the profile being viewed, not the album
                        // entry's own userid.
                        info.userid = userInfoDetailActivity.userInfo.getUserid();
                        info.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                        info.m_id = albumInfo.m_id;
                        info.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                        info.m_myPraiseCount = albumInfo.m_myPraiseCount;
                        info.m_myTreadCount = albumInfo.m_myTreadCount;
                        info.m_ord = albumInfo.m_ord;
                        info.m_praiseCount = albumInfo.m_praiseCount;
                        info.status = albumInfo.status;
                        info.price = albumInfo.price;
                        info.share = albumInfo.share;
                        info.is_praise = albumInfo.is_praise;
                        info.unlock_times = albumInfo.unlock_times;
                        dragUserAlbumInfoList.add(info);
                    }
                    userPhotos.setAlbumInfos(dragUserAlbumInfoList);

                    if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid()) && position >= 0 && dragUserAlbumInfoList.size() > position) {
                        // The banner path passes 2 as the last argument, and the avatar path in
                        // onClick passes 1.
                        PhotoNavigator.openPhotos(userPhotos, position, userInfoDetailActivity.userInfo.getNickname(), 2);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the handler is reported with its message and swallowed, so a
            // failing click opens nothing.
            BuglyHelper.reportException("onBannerClick==" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPageChanged(View view, PagerAdapter adapter, int position) {

    }

    /**
     * Handles taps on the small avatar only, and only when a bean is bound and the user has a
     * large avatar. The preview list always starts with an avatar entry (m_id -1, m_type 1). On
     * one's own profile, album beans from index 1 on are appended when there are at least two. On
     * another user's profile, all beans are appended when there is at least one. Example: own
     * profile with beans [X, P1, P2] opens [avatar, P1, P2]. Otherwise only the avatar entry is
     * opened.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_avatar) {
            if (headerBean == null) {
                return;
            }
            if (view.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) view.getContext();
                if (userInfoDetailActivity.userInfo != null && !StringUtils.isEmpty(userInfoDetailActivity.userInfo.getAvatar_large())) {
                    // albumBlogBean and its image list are read without null checks, so both must
                    // be set before the avatar can be tapped.
                    List<?> userinfoImageBaseBeans = userInfoDetailActivity.albumBlogBean.getUserinfoImageBeans();
                    // The own-profile threshold is 2 because index 0 is left out below, so at
                    // least one bean must remain after it.
                    boolean isOtherUserHasPhoto = CommonUtils.isSelfUserId(headerBean.getUserid()) ? userinfoImageBaseBeans.size() >= 2 : userinfoImageBaseBeans.size() >= 1;
                    if (isOtherUserHasPhoto) {
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> dragUserAlbumInfoList = new ArrayList<>();
                        DragUserAlbumInfo info = new DragUserAlbumInfo();
                        info.userid = userInfoDetailActivity.userInfo.getUserid();
                        info.m_icoNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar();
                        info.m_imageNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar_large();
                        // Like insertSelfAlbum, an empty or non-numeric count falls back to 0.
                        info.m_praiseCount = StringUtils.toLong(userInfoDetailActivity.userInfo.getPictrues());
                        info.m_id = -1L;
                        info.m_myTreadCount = 0L;
                        info.m_ord = -1;
                        info.m_myPraiseCount = 0L;
                        info.status = "1";
                        info.m_type = 1;
                        dragUserAlbumInfoList.add(info);
                        for (int i = 0, size = userinfoImageBaseBeans.size(); i < size; i++) {
                            // Matches the threshold above: on one's own profile the bean at index
                            // 0 never reaches the preview.
                            if (CommonUtils.isSelfUserId(headerBean.getUserid()) && i == 0) {   // 如果是自己且索引为0，则不需要添加到预览列表
                                continue;
                            }
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            // Only UserAlbumInfo beans are copied; beans of any other type are
                            // dropped, so the preview can hold fewer entries than the bean list.
                            if (userinfoImageBaseBeans.get(i) instanceof UserAlbumInfo) {
                                UserAlbumInfo albumInfo1 = (UserAlbumInfo) userinfoImageBaseBeans.get(i);
                                albumInfo.userid = userInfoDetailActivity.userInfo.getUserid();
                                albumInfo.m_icoNetWorkUrl = albumInfo1.m_icoNetWorkUrl;
                                albumInfo.m_id = albumInfo1.m_id;
                                albumInfo.m_imageNetWorkUrl = albumInfo1.m_imageNetWorkUrl;
                                albumInfo.m_myPraiseCount = albumInfo1.m_myPraiseCount;
                                albumInfo.m_myTreadCount = albumInfo1.m_myTreadCount;
                                albumInfo.m_ord = albumInfo1.m_ord;
                                albumInfo.m_praiseCount = albumInfo1.m_praiseCount;
                                albumInfo.status = albumInfo1.status;
                                albumInfo.price = albumInfo1.price;
                                albumInfo.is_praise = albumInfo1.is_praise;
                                albumInfo.unlock_times = albumInfo1.unlock_times;
                                dragUserAlbumInfoList.add(albumInfo);
                            }
                        }
                        userPhotos.setAlbumInfos(dragUserAlbumInfoList);
                        if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                            // Opens at index 0, the avatar entry added first.
                            PhotoNavigator.openPhotos(userPhotos, 0, userInfoDetailActivity.userInfo.getNickname(), 1);
                        }
                    } else {
                        // Below the threshold, the preview holds only the avatar entry.
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> dragUserAlbumInfoList = new ArrayList<>();
                        DragUserAlbumInfo info = new DragUserAlbumInfo();
                        info.userid = userInfoDetailActivity.userInfo.getUserid();
                        info.m_icoNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar();
                        info.m_imageNetWorkUrl = userInfoDetailActivity.userInfo.getAvatar_large();
                        info.m_praiseCount = StringUtils.toLong(userInfoDetailActivity.userInfo.getPictrues());
                        info.m_id = -1L;
                        info.m_myTreadCount = 0L;
                        info.m_ord = -1;
                        info.m_myPraiseCount = 0L;
                        info.status = "1";
                        info.m_type = 1;
                        dragUserAlbumInfoList.add(info);
                        userPhotos.setAlbumInfos(dragUserAlbumInfoList);
                        if (StringUtils.isNotEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                            PhotoNavigator.openPhotos(userPhotos, 0, userInfoDetailActivity.userInfo.getNickname(), 1);
                        }
                    }
                }
            }
        }
    }
}
