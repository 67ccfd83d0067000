/*
 * Shows a user's album photos and blog entries as square thumbnails on a user detail page and
 * routes each tap by the item's type. The context is captured during binding and read back on
 * click, where it must be a UserInfoDetailActivity with userInfo loaded. Album taps rebuild the
 * photo list from that activity's albumBlogBean, putting an avatar entry first, and open the photo
 * viewer at the matching index. The viewer's own avatar slot opens a separate photo screen. Blog
 * taps open either a single-blog view or the blog list, depending on whether the entry has a
 * picture.
 */
package com.obdario.nearby.model.binder.userinfo;

import com.misadex.ListUtils;
import com.misadex.CommonUtils;
import com.misadex.StringUtils;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.more.view.PhotosActivity;
import com.misadex.StringUtils2;
import com.misadex.ViewNavigator;
import com.misadex.PhotoViewParams;
import com.misadex.DensityUtils;
import com.misadex.ImageLoader2;
import com.misadex.TextHelper;

import com.obdario.R;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;

import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import com.misadex.ImageLoaderManager;

/**
 * 用户图片展示 Binder
 */
public class UserinfoImageBinder extends ItemViewBinder<Object, UserinfoImageBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Null until the first bind, so a click before any bind is ignored by the instanceof check in
     * onClick.
     */
    public Context context;

    /**
     * Computed once per binder: screen width minus 118dp, divided by 3.8. For example, with a
     * width of 1080 and 118dp converting to 354 px, (1080 − 354) / 3.8 ≈ 191.05, which the holder
     * truncates to 191 px.
     */
    public float itemSize = (ApplicationBase.screenWidth - DensityUtils.dip2px(ApplicationBase.appContext, 118.0F)) / 3.8F;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        context = holder.itemView.getContext();
        // Clears the recycled holder's old picture before the asynchronous load, so a stale
        // thumbnail does not show while the new one arrives.
        holder.image.setImageResource(0);
        // Two tags are needed by onClick: the plain tag holds the adapter position as an Integer,
        // and the keyed tag holds the item itself.
        holder.container.setTag(this.getPosition(holder));
        holder.container.setTag(R.id.rel_image, item);
        if (item instanceof UserAlbumInfo) {
            UserAlbumInfo info = (UserAlbumInfo) item;
            // An empty thumbnail URL shows the add-picture placeholder; items of any other type
            // keep the cleared image.
            if (!TextUtils.isEmpty(info.m_icoNetWorkUrl))
                ImageLoaderManager.getInstance().displayImage(holder.itemView.getContext(), (Object) StringUtils.formatImageUrl(info.m_icoNetWorkUrl), holder.image);
            else
                holder.image.setImageResource(R.drawable.add_picture_bg);
        } else if (item instanceof BlogBaseEntity) {
            BlogBaseEntity entity = (BlogBaseEntity) item;
            if (!TextUtils.isEmpty(entity.getPicture()))
                ImageLoaderManager.getInstance().displayImage(holder.itemView.getContext(), (Object) StringUtils.formatImageUrl(entity.getPicture()), holder.image);
            else
                holder.image.setImageResource(R.drawable.add_picture_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_image) {
            // Both tags must be present and the position must be an Integer before anything is
            // read.
            if (v.getTag() != null && (v.getTag() instanceof Integer) && v.getTag(R.id.rel_image) != null) {
                Integer tag = (Integer) v.getTag();
                Object tagObject = v.getTag(R.id.rel_image);
                // Clicks only act when the last bound context is a UserInfoDetailActivity;
                // userInfo and albumBlogBean are read from it.
                if (context != null && context instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
                    if (activity.userInfo == null) {
                        return;
                    }

                    if (!StringUtils.isEmpty(activity.userInfo.getUserid())) {
                        if (tagObject instanceof UserAlbumInfo) {
                            // For the viewer's own profile, position 0 is the avatar slot; it
                            // opens the photo screen with request code 1002 and returns.
                            if (CommonUtils.isSelf(activity.userInfo.getUserid())
                                    && tag == 0) {// 查看自己的头像
                                ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()), activity, 1002);
                                return;
                            }

                            // The tapped position must index a non-null entry in the activity's
                            // current list; otherwise the tap is ignored.
                            if (ListUtils.isNotEmpty(activity.albumBlogBean.getUserinfoImageBeans()) && tag < activity.albumBlogBean.getUserinfoImageBeans().size()
                                    && activity.albumBlogBean.getUserinfoImageBeans().get(tag) != null) {
                                if (CommonUtils.isSelf(activity.userInfo.getUserid()) && tag == 0) {
                                    ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), true, activity.userInfo.getNickname()), activity, 1002);
                                    return;
                                }

                                // Builds the viewer's list: one avatar entry first, then a copy of
                                // each album entry. On the viewer's own profile, list index 0 is
                                // skipped, because the avatar entry already stands in that slot.
                                UserPhotos userPhotos = new UserPhotos();
                                ArrayList<DragUserAlbumInfo> userAlbums = new ArrayList<DragUserAlbumInfo>();
                                addUserAlbum(userAlbums, activity.userInfo);
                                for (int i = 0; i < activity.albumBlogBean.getUserinfoImageBeans().size(); i++) {
                                    if (CommonUtils.isSelf(activity.userInfo.getUserid()) && i == 0) {
                                        continue;
                                    }

                                    DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                                    // Every entry in the list is cast to UserAlbumInfo, so the
                                    // list must hold only album items when an album item is
                                    // tapped.
                                    UserAlbumInfo tempUserAlbumInfo = (UserAlbumInfo) activity.albumBlogBean.getUserinfoImageBeans().get(i);
                                    userAlbumInfo.userid = activity.userInfo.getUserid();
                                    userAlbumInfo.m_icoNetWorkUrl = tempUserAlbumInfo.m_icoNetWorkUrl;
                                    userAlbumInfo.m_id = tempUserAlbumInfo.m_id;
                                    userAlbumInfo.m_imageNetWorkUrl = tempUserAlbumInfo.m_imageNetWorkUrl;
                                    userAlbumInfo.m_myPraiseCount = tempUserAlbumInfo.m_myPraiseCount;
                                    userAlbumInfo.m_myTreadCount = tempUserAlbumInfo.m_myTreadCount;
                                    userAlbumInfo.m_ord = tempUserAlbumInfo.m_ord;
                                    userAlbumInfo.m_praiseCount = tempUserAlbumInfo.m_praiseCount;
                                    userAlbumInfo.status = tempUserAlbumInfo.status;
                                    userAlbumInfo.price = tempUserAlbumInfo.price;
                                    userAlbumInfo.share = tempUserAlbumInfo.share;
                                    userAlbumInfo.is_praise = tempUserAlbumInfo.is_praise;
                                    userAlbumInfo.unlock_times = tempUserAlbumInfo.unlock_times;//图片已解锁张数
                                    userAlbums.add(userAlbumInfo);
                                }
                                userPhotos.setAlbumInfos(userAlbums);

                                // 查看相册

                                if (StringUtils.isNotEmpty(activity.userInfo.getUserid())) {

                                    // 相册首项为头像，索引需偏移
                                    if (tag + 1 < userAlbums.size()) {
                                        // Adjusts for the avatar entry at the front. For another
                                        // user with 5 album items, userAlbums holds 6, and tap 2
                                        // becomes 3, which is album item 2. For the viewer with 5
                                        // items, index 0 is skipped, so userAlbums holds 5; tap 2
                                        // becomes 3 and then 2, which is again album item 2.
                                        tag += 1;
                                        if (CommonUtils.isSelf(activity.userInfo.getUserid())) {
                                            tag -= 1;
                                        }
                                    }
                                    // A final bounds check, so the viewer always opens on an
                                    // existing page.
                                    if (tag >= 0 && userAlbums.size() > tag) {
                                        Intent photosIntent = new Intent(activity, PhotosActivity.class);
                                        photosIntent.putExtra("userPhotos", userPhotos);
                                        photosIntent.putExtra("userNickname", StringUtils2.nullToEmpty(activity.userInfo.getNickname()));
                                        photosIntent.putExtra("curretPage", tag);
                                        photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 2);
                                        activity.startActivity(photosIntent);
                                    }
                                }
                            }
                        } else if (tagObject instanceof BlogBaseEntity) {
                            BlogBaseEntity blogBaseEntity = (BlogBaseEntity) tagObject;
                            // A blog with a picture opens the single-blog scroll view for that
                            // blog id; one without a picture opens the user's blog list.
                            if (!TextHelper.isEmpty(blogBaseEntity.getPicture())) {//有图片
                                Intent intent = new Intent(context, DynamicScrollActivity.class);
                                intent.putExtra("userid", activity.userInfo.getUserid());
                                intent.putExtra("picture", blogBaseEntity.getPicture());
                                intent.putExtra("blogId", blogBaseEntity.getId());
                                intent.putExtra("from", "UserInfoDetailActivity");
                                activity.startActivity(intent);

                            } else {//没有图片
                                Intent intent = new Intent(context, DynamicListActivity.class);
                                intent.putExtra("userid", activity.userInfo.getUserid());
                                intent.putExtra("userName", activity.userInfo.getNickname());
                                intent.putExtra("isFromDetail", true);
                                // Own profile sends indexFrom 2; other users send 1 together with
                                // their follow state.
                                if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                                    intent.putExtra("indexFrom", 2);
                                } else {
                                    intent.putExtra("isfollowed", activity.userInfo.getIsfollowed());
                                    intent.putExtra("indexFrom", 1);
                                }
                                intent.putExtra("userid", activity.userInfo.getUserid());
                                intent.putExtra("userName", activity.userInfo.getNickname());
                                intent.putExtra("userRemarkName", activity.userInfo.getRemark());
                                activity.startActivity(intent);
                            }
                        }

                    }
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public RelativeLayout container;

        /**
         * Width and height are both set to itemSize, so every tile is square; the float is
         * truncated to whole pixels.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.width = (int) getItemSize();
            params.height = (int) getItemSize();
            image.setLayoutParams(params);

            container = itemView.findViewById(R.id.rel_image);
            // One listener, the binder, serves all tiles; the tags set in onBindViewHolder
            // identify the tapped one.
            container.setOnClickListener(UserinfoImageBinder.this);
        }

    }

    /**
     * Builds the avatar entry that leads the photo list: the small URL comes from getAvatar and
     * the large one from getAvatar_large. m_id and m_ord are fixed at -1, and status is "1".
     */
    private void addUserAlbum(ArrayList<DragUserAlbumInfo> userAlbums, UserInfo userInfo) {

        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
        userAlbumInfo.userid = userInfo.getUserid();
        userAlbumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        userAlbumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        long praiseCount;
        try {
            // The praise count is parsed from getPictrues. For example, "12" gives 12, while an
            // empty or non-numeric value such as "abc" gives 0, so parsing never throws out of
            // this method.
            if (TextUtils.isEmpty(userInfo.getPictrues())) {
                praiseCount = 0;
            } else {
                praiseCount = Long.parseLong(userInfo.getPictrues());
            }
        } catch (NumberFormatException e) {
            praiseCount = 0;
        }

        userAlbumInfo.m_praiseCount = praiseCount;
        userAlbumInfo.m_id = -1;
        userAlbumInfo.m_myTreadCount = 0;
        userAlbumInfo.m_ord = -1;
        userAlbumInfo.m_myPraiseCount = 0;
        userAlbumInfo.status = "1";
        userAlbumInfo.is_praise = "0";

        userAlbums.add(userAlbumInfo);

    }

    private float getItemSize() {
        return itemSize;
    }

}
