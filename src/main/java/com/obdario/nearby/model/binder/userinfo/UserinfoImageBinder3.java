/*
 * Binds the cells of a profile grid, each showing either an album photo or a post picture, and
 * routes a tap on a cell to the matching screen. Each cell is a square sized from the screen
 * width. Binding resets the cell, stores its position and data object as tags on the image
 * container, and records the cell's context in a shared field. onClick reads those tags back. For
 * an album photo it builds a photo list from the activity's albumBlogBean, headed by an entry made
 * from the user's avatar through addAlbumInfo, and opens the photo viewer at the matching page.
 * For a post it opens either the post detail or the post list. On the current user's own profile,
 * cell 0 is handled apart from the others.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;
import com.misadex.PhotoViewParams;
import com.misadex.ViewNavigator;
import com.misadex.ActivityTransitionHelper;
import com.obdario.more.view.PhotosActivity;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.ImageViewInfoUtil;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.ArrayList;

/**
 * Items are typed Object because one grid mixes UserAlbumInfo and BlogBaseEntity; an item of any
 * other type binds as a blank cell and is ignored on tap.
 */
public class UserinfoImageBinder3 extends ItemBinder<Object, UserinfoImageBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * Cell side in pixels: 40dp is taken off the screen width, the rest is divided by ten with
     * integer truncation, then multiplied by three. For a 1080px screen at 3x density, (1080 -
     * 120) / 10 * 3 = 288. It is computed once, when the binder is constructed.
     */
    public int itemSize = (ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 40.0F)) / 10 * 3;
    /**
     * Overwritten with the bound holder's context on every bind; onClick uses whichever context
     * was stored last, not the tapped view's.
     */
    public Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_image3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, Object object) {
        context = holder.itemView.getContext();
        // Recycled state is reset first: the video cover is hidden and the image cleared, so only
        // the branches below turn them back on.
        holder.getCoverView(holder).setVisibility(View.GONE);
        holder.image.setImageResource(0);
        // Two tags are set. The plain tag holds the position as an Integer, and the tag keyed by
        // rel_image holds the bound object; onClick requires both.
        holder.imageContainer.setTag(getPosition(holder));
        holder.imageContainer.setTag(R.id.rel_image, object);

        if (object instanceof UserAlbumInfo) {
            UserAlbumInfo info = (UserAlbumInfo) object;
            // An empty thumbnail URL shows a blank placeholder drawable instead of loading an
            // image.
            if (!TextUtils.isEmpty(info.m_icoNetWorkUrl)) {
                ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.nullToEmpty(info.m_icoNetWorkUrl), holder.image);
            } else {
                holder.image.setImageResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            }
        } else if (object instanceof BlogBaseEntity) {
            BlogBaseEntity entity = (BlogBaseEntity) object;
            if (!TextUtils.isEmpty(entity.getPicture())) {
                ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.nullToEmpty(entity.getPicture()), holder.image);
                // The cover appears only for posts that have a picture and whose is_video flag is
                // "1".
                if ("1".equals(entity.getIs_video()))
                    holder.getCoverView(holder).setVisibility(View.VISIBLE);
            } else {
                holder.image.setImageResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            }
        }
    }

    /**
     * 加入当前用户信息
     */
    public final void addAlbumInfo(ArrayList<DragUserAlbumInfo> userAlbumInfoArrayList, UserInfo userInfo) {
        // Builds an entry from the user's avatar for the photo viewer's list, with id and order
        // set to -1 instead of values taken from an album row.
        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
        albumInfo.userid = userInfo.getUserid();
        albumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        albumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            // The picture count string becomes the praise count; an empty string gives 0 and a
            // non-numeric one falls to 0 in the catch, so "12" gives 12 and "abc" gives 0.
            albumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            albumInfo.m_praiseCount = 0;
        }
        albumInfo.m_id = -1;
        albumInfo.m_myTreadCount = 0;
        albumInfo.m_ord = -1;
        albumInfo.m_myPraiseCount = 0;
        albumInfo.status = "1";
        albumInfo.is_praise = "0";

        // The entry is appended, so the caller passes an empty list to make it the first entry.
        userAlbumInfoArrayList.add(albumInfo);
    }

    /**
     * item 点击事件
     */
    @Override
    public void onClick(View v) {
        // Acts only on the image container, and only when both tags set in onBindViewHolder are
        // present and the position tag is an Integer.
        if (v.getId() == R.id.rel_image && v.getTag() != null && v.getTag() instanceof Integer && v.getTag(R.id.rel_image) != null) {
            Integer tag = (Integer) v.getTag();
            Object object = v.getTag(R.id.rel_image);

            // Relies on the stored context field; when it is not a UserInfoDetailActivity, nothing
            // happens.
            if (context != null && context instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
                if (activity.userInfo == null || StringUtils.isEmpty(activity.userInfo.getUserid())) {
                    return;
                }

                if (object instanceof UserAlbumInfo) {
                    // 查看自己的相册
                    if (CommonUtils.isSelfUserId(activity.userInfo.getUserid()) && tag == 0) {
                        // On the user's own profile, tapping cell 0 opens the user photo view for
                        // a result with request code 1002 and returns before any list checks.
                        ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()), activity, 1002);
                        return;
                    }
                    // The position must index a non-null entry of the activity's image list; an
                    // empty list or an out-of-range position drops the tap.
                    if (!ListUtils.isNotEmpty(activity.albumBlogBean.getUserinfoImageBeans()) ||
                            tag >= activity.albumBlogBean.getUserinfoImageBeans().size() || activity.albumBlogBean.getUserinfoImageBeans().get(tag) == null) {
                        return;
                    }

                    if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())
                            && tag == 0) {
                        ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), true, activity.userInfo.getNickname()), activity, 1002);
                    } else {
                        // The viewer's list starts with the avatar entry, then copies of the album
                        // entries, each carrying this user's id and one shared ImageViewInfo built
                        // from the tapped view.
                        UserPhotos photos = new UserPhotos();
                        // 相册信息
                        ArrayList<DragUserAlbumInfo> userAlbumInfoArrayList = new ArrayList<>();
                        addAlbumInfo(userAlbumInfoArrayList, activity.userInfo);
                        ImageViewInfo imageViewInfo = ImageViewInfoUtil.buildImageViewInfo(v, "",
                                ImageViewInfoUtil.maxSize, MessageTypeConstants.TYPE_8, MessageTypeConstants.TYPE_8);
                        // 复制相册列表，自己的资料跳过第一项
                        for (int i = 0; i < activity.albumBlogBean.getUserinfoImageBeans().size(); i++) {
                            // On the user's own profile, index 0 of the image list is left out of
                            // the copy.
                            if (CommonUtils.isSelfUserId(activity.userInfo.getUserid()) && i == 0) {
                                continue;
                            }
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            // The cast assumes every entry of the image list is a UserAlbumInfo.
                            UserAlbumInfo userAlbumInfo = (UserAlbumInfo) activity.albumBlogBean.getUserinfoImageBeans().get(i);
                            albumInfo.userid = activity.userInfo.getUserid();
                            albumInfo.m_icoNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                            albumInfo.m_id = userAlbumInfo.m_id;
                            albumInfo.m_imageNetWorkUrl = userAlbumInfo.m_imageNetWorkUrl;
                            albumInfo.m_myPraiseCount = userAlbumInfo.m_myPraiseCount;
                            albumInfo.m_myTreadCount = userAlbumInfo.m_myTreadCount;
                            albumInfo.m_ord = userAlbumInfo.m_ord;
                            albumInfo.m_praiseCount = userAlbumInfo.m_praiseCount;
                            albumInfo.status = userAlbumInfo.status;
                            albumInfo.price = userAlbumInfo.price;
                            albumInfo.share = userAlbumInfo.share;
                            albumInfo.is_praise = userAlbumInfo.is_praise;
                            albumInfo.unlock_times = userAlbumInfo.unlock_times;

                            albumInfo.setImageViewInfo(imageViewInfo);
                            userAlbumInfoArrayList.add(albumInfo);
                        }
                        photos.setAlbumInfos(userAlbumInfoArrayList);
                        //记录当前跳转的相册位置
                        if (StringUtils.isNotEmpty(activity.userInfo.getUserid())) {
                            // Maps the cell position to a viewer page. On another user's profile
                            // with cells A,B,C the list is [avatar,A,B,C], and tapping B (tag 1)
                            // passes 2 < 4, giving page 2, which is B. On the user's own profile
                            // with cells X,A,B the list is [avatar,A,B], and tapping A (tag 1) is
                            // incremented and then decremented, giving page 1, which is A.
                            if (tag + 1 < userAlbumInfoArrayList.size()) {
                                tag++;
                                if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                                    tag--;
                                }
                            }
                            // A final bounds check before opening the viewer; the extras carry the
                            // photo list, the nickname, the page and a from-index of 2.
                            if (tag >= 0 && userAlbumInfoArrayList.size() > tag) {
                                Intent photosIntent = new Intent(activity, PhotosActivity.class);
                                photosIntent.putExtra("userPhotos", photos);
                                photosIntent.putExtra("userNickname", StringUtils2.nullToEmpty(activity.userInfo.getNickname()));
                                photosIntent.putExtra("curretPage", tag);
                                photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 2);
                                activity.startActivity(photosIntent);
                            }
                        }
                    }
                } else if (object instanceof BlogBaseEntity) {
                    BlogBaseEntity entity = (BlogBaseEntity) object;
                    // 点击对应的动态，跳转到动态详情页
                    if (!StringUtils2.isBlank(entity.getPicture())) {
                        ImageViewInfo itemImageViewInfo = ImageViewInfoUtil.buildImageViewInfo(v, entity.getPicture(),
                                ImageViewInfoUtil.maxSize, MessageTypeConstants.TYPE_8, MessageTypeConstants.TYPE_8);
                        Intent intent = new Intent(context, DynamicScrollActivity.class);
                        intent.putExtra("userid", activity.userInfo.getUserid());
                        intent.putExtra("picture", entity.getPicture());
                        intent.putExtra("blogId", entity.getId());
                        intent.putExtra("imageViewInfo", itemImageViewInfo);
                        intent.putExtra("from", "UserInfoDetailActivity");
                        activity.startActivity(intent);
                        // Finishes the activity of the tapped view, not the one held in the
                        // context field.
                        ActivityTransitionHelper.getInstance().finishWithTransition((Activity) v.getContext());
                        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0090"));
                    } else {
                        // A post without a picture opens the user's post list instead.
                        Intent intent = new Intent(context, DynamicListActivity.class);
                        intent.putExtra("userid", activity.userInfo.getUserid());
                        intent.putExtra("userName", activity.userInfo.getNickname());
                        intent.putExtra("isFromDetail", true);

                        // indexFrom is 2 when the profile belongs to the logged-in user; otherwise
                        // it is 1, and the follow state is added.
                        if (AppConfig.getInstance().getLoginUserId().equals(activity.userInfo.getUserid())) {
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

    /**
     * Image and cover both get itemSize as width and height, so every cell is the same square;
     * both layout params must be RelativeLayout params for the casts to hold.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public View coverView;
        public RelativeLayout imageContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            image.setLayoutParams(params);

            imageContainer = itemView.findViewById(R.id.rel_image);
            coverView = itemView.findViewById(R.id.iv_cover);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            params1.width = itemSize;
            params1.height = itemSize;
            coverView.setLayoutParams(params1);

            // The container's listener is the outer binder, which reads the tags set on the
            // container at bind time.
            imageContainer.setOnClickListener(UserinfoImageBinder3.this);
        }

        /**
         * Returns the cover of the holder passed in, not of this holder; onBindViewHolder passes
         * the same holder.
         */
        public View getCoverView(ViewHolder holder) {
            return holder.coverView;
        }
    }
}
