/*
 * Binds one guard entry: a nickname, or a fixed placeholder name for anonymous guards, plus an
 * avatar, a K-word title, a friendliness value and a rank icon chosen by list position. Avatars
 * load through Universal Image Loader. They are shown as a plain circle for guards who are not
 * anonymous and for the logged-in user's own anonymous entry. For other anonymous guards, the
 * avatar is loaded without a target view, then blurred, cropped round and shown under a mask. The
 * logged-in id is read from SharePreferenceHelp's "userid" value, both when binding and when
 * handling taps. A tap opens that guard's profile unless the guard is anonymous and not the
 * viewer.
 */
package com.obdario.nearby.model.binder.userinfo;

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

import com.misadex.ItemBinder;
import com.misadex.ImageUtils;
import com.misadex.CircleDisplayer;
import com.misadex.StringUtils;
import com.makx.liv.R;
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

public class UserinfoGuardListBinder3 extends ItemBinder<UserGuardInfo, UserinfoGuardListBinder3.ViewHolder> implements View.OnClickListener{

    /**
     * The circular-avatar options show the default header drawable while loading and on failure,
     * cache in memory and on disc, and crop to a circle with CircleDisplayer.
     */
    public DisplayImageOptions roundedAvatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisc(true).displayer(new CircleDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * The same options without the circle displayer. They are used for anonymous avatars, where
     * the bitmap is blurred and rounded by hand after it loads.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    public void onBindViewHolder(ViewHolder holder, UserGuardInfo userGuardBean) {

        // Row tag, read back by onClick to find which guard was tapped.
        holder.getItemLayout().setTag(userGuardBean);
        holder.getIntimacyTitle().setText(userGuardBean.getK_word());
        holder.getDegreeText().setText(userGuardBean.getFriendly());
        // The name is masked only when anonymity is "1" and the guard is not the logged-in user.
        // Both branches set the text color, so a recycled row never keeps the other branch's
        // color.
        if (userGuardBean.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(userGuardBean.getUserid())) {
            holder.getNameText().setText("神秘人");
            holder.getNameText().setTextColor(Color.parseColor("#b785ea"));
        } else {
            holder.getNameText().setText(userGuardBean.getNickname());
            holder.getNameText().setTextColor(Color.parseColor("#000000"));
        }

        // This tag lets the async blur callback check, by identity, whether the view still shows
        // this same guard.
        holder.getHeadImage().setTag(userGuardBean);
        // A blank avatar clears the image and masks and gets the default header as a background,
        // and no image load is started.
        if (!StringUtils.isBlankOrNull(userGuardBean.getAvatar())) {
            bindAvatar(userGuardBean, holder.getHeadImage(), holder.getHeadShadow(), holder.getHeadMask(), holder.getHeadMask2());
        } else {
            // Any pending load for this view is cancelled, so a late result cannot fill a row that
            // is now meant to show the default header.
            ImageLoader.getInstance().cancelDisplayTask(holder.getHeadImage());
            holder.getHeadImage().setImageDrawable(null);
            holder.getHeadMask().setVisibility(View.GONE);
            holder.getHeadShadow().setVisibility(View.GONE);
            holder.getHeadMask2().setVisibility(View.GONE);
            holder.getHeadImage().setBackgroundResource(R.drawable.ms_common_def_header);
        }

        //守护天使
        if (getPosition(holder) == 0) {
            // The first position's icon depends on watch_type: "1", "2" and "3" each pick their
            // own angel drawable, and a blank or any other value picks the "_no" drawable.
            if (!StringUtils.isBlankOrNull(userGuardBean.getWatch_type()) && "1".equals(userGuardBean.getWatch_type())) {
                holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_one);
            }else if (!StringUtils.isBlankOrNull(userGuardBean.getWatch_type()) && "2".equals(userGuardBean.getWatch_type())) {
                holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_one_purple);
            }else if (!StringUtils.isBlankOrNull(userGuardBean.getWatch_type()) && "3".equals(userGuardBean.getWatch_type())) {
                holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_one_orange);
            }else {
                holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_one_no);
            }
        }else if (getPosition(holder) == 1) {
            // The second and third positions get fixed icons. Positions from the fourth on get no
            // icon call here, so the icon's background is left as it was.
            holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_two);
        }else if (getPosition(holder) == 2) {
            holder.getIcon().setBackgroundResource(R.drawable.ms_details_angel_three);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.layout_item_user_guard3, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 加载头像
     */
    public void bindAvatar(UserGuardInfo userGuardBean, final ImageView headImage, RoundImageView headShadow, ImageView headMask, ImageView headMask2) {

        // 匿名
        if (userGuardBean.getAnonymity().equals("1")){
            // All three overlays are shown first; the self case below then hides two of them
            // again.
            headMask.setVisibility(View.VISIBLE);
            headShadow.setVisibility(View.VISIBLE);
            headMask2.setVisibility(View.VISIBLE);
            // The viewer's own anonymous entry shows the real avatar as a normal circle. Only
            // headMask2 stays visible, with the stealth icon as its background.
            if (userGuardBean.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))){ // 匿名的自己
                ImageLoader.getInstance().displayImage(userGuardBean.getAvatar(), headImage, roundedAvatarOptions);
                headMask.setVisibility(View.GONE);
                headShadow.setVisibility(View.GONE);
                headMask2.setBackgroundResource(R.drawable.stealth_icon);
            }else {
                // loadImage has no target view, so any earlier displayImage on headImage is
                // cancelled first; otherwise it could later replace the blurred result.
                headMask.setImageResource(R.drawable.noble_mysterious_icon);
                ImageLoader.getInstance().cancelDisplayTask(headImage);
                ImageLoader.getInstance().loadImage(userGuardBean.getAvatar(), avatarOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //对加载到的图片进行模糊并裁成圆形
                        if (headImage.getTag() != userGuardBean) {
                            // If the view was rebound to another guard while loading, its tag no
                            // longer matches the captured bean and the bitmap is dropped.
                            return;
                        }
                        // The bitmap is blurred with radius 35, then cut to a round bitmap before
                        // it is set.
                        headImage.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 35)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }else {
            // For a guard who is not anonymous, every overlay is hidden, because a recycled row
            // may still show them from an anonymous guard.
            headMask2.setVisibility(View.GONE);
            headMask.setVisibility(View.GONE);
            headShadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(userGuardBean.getAvatar(), headImage, roundedAvatarOptions);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.guard_item_id:
                // The tag set in onBindViewHolder.
                UserGuardInfo item = (UserGuardInfo)view.getTag();
                // The UserBaseInfo built here holds only the id, avatar and nickname; distance is
                // whatever a fresh UserBaseInfo returns.
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.setUserid(item.getUserid());
                userBaseInfo.setAvatar(item.getAvatar());
                userBaseInfo.setNickname(item.getNickname());
                // A profile opens only for anonymity "0" or for the viewer's own entry. Any other
                // anonymity value on another user's entry makes the tap do nothing.
                if ("0".equals(item.getAnonymity())  ||  SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())) {// 未匿名、匿名的自己进入详情
                    Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("distance", userBaseInfo.getDistance());
                    intent.putExtra("userid", userBaseInfo.getUserid());
                    intent.putExtra("userInfo", userBaseInfo);
                    view.getContext().startActivity(intent);
                }
            break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;                              // 守护者布局

        public LinearLayout itemLayout;                            // 守护者背景布局
        public ImageView headImage;                                // 守护者头像
        public RoundImageView headShadow;                          // 守护者头像蒙版颜色
        public TextView icon;                                      // 守护者天使
        public TextView intimacyTitle;                             // 守护者K字
        public TextView degreeText;                                // 守护者值
        public TextView nameText;                                  // 守护者姓名

        /**
         * Overlays shown over the avatar for anonymous guards; bindAvatar sets their visibility on
         * every bind.
         */
        public ImageView headMask;
        public ImageView headMask2;


        public ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.guard_layout);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.guard_item_id);
            // The binder is the one listener for every row, and onClick tells rows apart by the
            // row tag.
            itemLayout.setOnClickListener(UserinfoGuardListBinder3.this);

            headImage = (ImageView)itemView.findViewById(R.id.img_user_guard_head);
            headShadow = (RoundImageView)itemView.findViewById(R.id.img_user_guard_head_shadow);
            icon = (TextView)itemView.findViewById(R.id.img_user_guard_icon);
            intimacyTitle    = (TextView)itemView.findViewById(R.id.tv_user_guard_qinmidu_title);
            degreeText    = (TextView)itemView.findViewById(R.id.tv_user_guard_du);
            nameText    = (TextView)itemView.findViewById(R.id.tv_user_guard_name);

            headMask = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask);
            headMask2 = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask2);

        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getIntimacyTitle() {
            return intimacyTitle;
        }

        public TextView getDegreeText() {
            return degreeText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public RoundImageView getHeadShadow() {
            return headShadow;
        }

        public ImageView getHeadMask() {
            return headMask;
        }

        public ImageView getHeadMask2() {
            return headMask2;
        }

        public TextView getIcon() {
            return icon;
        }
    }
}
