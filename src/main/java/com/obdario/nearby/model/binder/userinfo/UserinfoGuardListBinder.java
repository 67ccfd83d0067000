/*
 * Binds one row of a user's guard list: it fills the rank title, the guard value and the nickname,
 * then the avatar, and for the first three rows an icon chosen by position. Anonymous guards are
 * masked with a fixed placeholder name and a blurred, round avatar behind overlay views, unless
 * the viewer is that guard. The current user id is read from shared preferences and compared with
 * each guard's userid for both display and navigation. The binder itself is the click listener for
 * every row, and each row's data travels to onClick through the tag on its item layout.
 */
package com.obdario.nearby.model.binder.userinfo;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageUtils;
import com.misadex.StringUtils;

import com.obdario.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户主页的守护列表Binder
 */
public class UserinfoGuardListBinder
        extends ItemViewBinder<UserGuardInfo, UserinfoGuardListBinder.ViewHolder>
        implements View.OnClickListener {
    //头像DisplayImageOptions
    public DisplayImageOptions avatarOptions;
    /**
     * Same loading and fallback drawables as avatarOptions but without the circle displayer,
     * because the anonymous path blurs and rounds the raw bitmap itself.
     */
    public DisplayImageOptions plainOptions;

    public UserinfoGuardListBinder() {
        //头像DisplayImageOptions
        this.avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();

        this.plainOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Inflates without attaching to the parent; RecyclerView attaches the row itself.
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_item_user_guard, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, UserGuardInfo info) {
        // The listener is shared by all rows, so the row's UserGuardInfo is stored on the clicked
        // layout for onClick to read back.
        holder.getItemLayout(holder).setTag(info);
        //亲密度等级
        holder.getQinmiduTitle(holder).setText(info.getK_word());
        //守护度
        holder.getDuText(holder).setText(info.getFriendly());
        //昵称
        if (info.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid").equals(info.getUserid())) {
            // Anonymous and not the viewer: a fixed placeholder name in a purple tint replaces the
            // nickname.
            holder.getNameText(holder).setText("神秘人");
            holder.getNameText(holder).setTextColor(Color.parseColor("#b785ea"));
        } else {
            // The colour is reset here as well, so a recycled row that last showed an anonymous
            // guard does not keep the purple text.
            holder.getNameText(holder).setText(info.getNickname());
            holder.getNameText(holder).setTextColor(Color.parseColor("#000000"));
        }
        //头像
        if (!StringUtils.isEmpty(info.getAvatar())) {
            // bindAvatar also sets the mask, shadow and second-mask visibility, so every non-empty
            // avatar goes through it.
            this.bindAvatar(info, holder.getHeadImage(holder),
                    holder.getHeadShadow(holder),
                    holder.getHeadMask(holder),
                    holder.getHeadMask2(holder));
        } else {
            // With no avatar URL the default header is set as a background, not as the image
            // source, and the overlay views keep whatever visibility they had.
            holder.getHeadImage(holder).setBackgroundResource(R.drawable.ms_common_def_header);
        }
        //皇冠天使
        if (this.getPosition(holder) == 0) {
            // The top row's icon depends on watch_type; values "1", "2" and "3" each pick their
            // own drawable, and anything else, including empty, picks the "no" variant.
            if (!StringUtils.isEmpty(info.getWatch_type()) && "1".equals(info.getWatch_type())) {
                holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_one);
            } else if (!StringUtils.isEmpty(info.getWatch_type()) && "2".equals(info.getWatch_type())) {
                holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_one_purple);
            } else if (!StringUtils.isEmpty(info.getWatch_type()) && "3".equals(info.getWatch_type())) {
                holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_one_orange);
            } else {
                holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_one_no);
            }

        } else if (this.getPosition(holder) == 1) {
            // The second and third rows get fixed icons; rows at position 3 or later never have
            // their icon set here.
            holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_two);
        } else if (this.getPosition(holder) == 2) {
            holder.getIconText(holder).setBackgroundResource(R.drawable.ms_details_angel_three);
        }
    }

    /**
     * Chooses among three avatar displays. A non-anonymous guard hides all overlays and loads a
     * circular image. An anonymous guard who is the viewer sees a clear avatar with only the
     * second mask, which carries a stealth drawable. Any other anonymous guard shows all overlays
     * over a blurred copy.
     */
    public void bindAvatar(UserGuardInfo info, ImageView headImage, RoundImageView headShadow, ImageView headMask, ImageView headMask2) {
        if (info.getAnonymity().equals("1")) {
            // All overlays are shown first; the self branch then hides two of them again.
            headMask.setVisibility(View.VISIBLE);
            headShadow.setVisibility(View.VISIBLE);
            headMask2.setVisibility(View.VISIBLE);
            if (info.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))) {
                // displayImage with avatarOptions gives the circle crop plus the loading and
                // failure placeholders.
                ImageLoader.getInstance().displayImage(info.getAvatar(), headImage, this.avatarOptions);
                headMask.setVisibility(View.GONE);
                headShadow.setVisibility(View.GONE);
                headMask2.setBackgroundResource(R.drawable.stealth_icon);
            } else {
                headMask.setImageResource(R.drawable.noble_mysterious_icon);
                // loadImage returns the bitmap to the listener instead of putting it into a view,
                // so it can be processed before display; on failure or cancel headImage is left
                // untouched.
                ImageLoader.getInstance().loadImage(info.getAvatar(), this.plainOptions, new ImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Blurs with radius 35 and then rounds by hand, which stands in for the
                        // circle displayer that plainOptions lacks.
                        headImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.blur(ApplicationBase.appContext, loadedImage, 35)));
                    }

                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } else {
            // Overlays are hidden explicitly because a recycled row may still show them from an
            // anonymous guard.
            headMask2.setVisibility(View.GONE);
            headMask.setVisibility(View.GONE);
            headShadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(info.getAvatar(), headImage, this.avatarOptions);
        }

    }

    /**
     * Opens the guard's detail page only when anonymity is "0" or the guard is the viewer; any
     * other anonymity value makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guard_item_id) {
            // The tag was set in onBindViewHolder, so the row must have been bound before it can
            // be clicked.
            UserGuardInfo info = (UserGuardInfo) v.getTag();
            UserBaseInfo userInfo = new UserBaseInfo();
            userInfo.setUserid(info.getUserid());
            userInfo.setAvatar(info.getAvatar());
            userInfo.setNickname(info.getNickname());
            if ("0".equals(info.getAnonymity()) || SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid").equals(info.getUserid())) {
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                // distance is never set on this new UserBaseInfo, so the object's initial value is
                // passed.
                intent.putExtra("distance", userInfo.getDistance());
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("userInfo", userInfo);
                v.getContext().startActivity(intent);
            }
        }

    }

    /**
     * A non-static inner class, so the constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public RelativeLayout guardLayout;
        public ImageView headImage;
        public RoundImageView headShadow;
        public TextView iconText;
        public TextView qinmiduTitle;
        public TextView duText;
        public TextView nameText;
        public ImageView headMask;
        public ImageView headMask2;

        public ViewHolder(View itemView) {
            super(itemView);
            this.guardLayout = (RelativeLayout) itemView.findViewById(R.id.guard_layout);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.guard_item_id);
            // Registered once per holder, not per bind; the row identity comes from the tag.
            this.itemLayout.setOnClickListener(UserinfoGuardListBinder.this);
            this.headImage = (ImageView) itemView.findViewById(R.id.img_user_guard_head);
            this.headShadow = (RoundImageView) itemView.findViewById(R.id.img_user_guard_head_shadow);
            this.iconText = (TextView) itemView.findViewById(R.id.img_user_guard_icon);
            this.qinmiduTitle = (TextView) itemView.findViewById(R.id.tv_user_guard_qinmidu_title);
            this.duText = (TextView) itemView.findViewById(R.id.tv_user_guard_du);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_user_guard_name);
            this.headMask = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask);
            this.headMask2 = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask2);
        }

        /**
         * Each of these accessors returns the field of the holder passed in, not of this instance;
         * callers pass the same holder.
         */
        LinearLayout getItemLayout(ViewHolder viewHolder) {
            return viewHolder.itemLayout;
        }

        TextView getQinmiduTitle(ViewHolder viewHolder) {
            return viewHolder.qinmiduTitle;
        }

        TextView getDuText(ViewHolder viewHolder) {
            return viewHolder.duText;
        }

        TextView getNameText(ViewHolder viewHolder) {
            return viewHolder.nameText;
        }

        ImageView getHeadImage(ViewHolder viewHolder) {
            return viewHolder.headImage;
        }

        RoundImageView getHeadShadow(ViewHolder viewHolder) {
            return viewHolder.headShadow;
        }

        ImageView getHeadMask(ViewHolder viewHolder) {
            return viewHolder.headMask;
        }

        ImageView getHeadMask2(ViewHolder viewHolder) {
            return viewHolder.headMask2;
        }

        TextView getIconText(ViewHolder viewHolder) {
            return viewHolder.iconText;
        }
    }
}
