/*
 * Binds a LinkedList of UserBaseInfo entries to list rows showing avatar, name, age, gender badge,
 * distance, signature, voice-signature button and mutual-follow marker. getView inflates
 * item_fanslist_userinfo only when it gets no recycled view, caches the child views in a
 * ViewHolder kept as the view's tag, then resets and refills the row from the user at that
 * position. Playback state lives in the public fields playingPosition and isPlaying, which the
 * owner sets before the list redraws. The row at playingPosition then shows the looping play
 * animation in place of the still icon. Taps on the voice-signature area go to the CheckListener
 * given at construction with code 100 or 101.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;

/**
 * Row identity is the list index: getItemId returns it, and the voice-signature callback reports
 * it alongside the user drawn at that index.
 */
public class FansListAdapter2 extends BaseAdapter {
    public Context        context;
    public DisplayImageOptions options            = null;
    /**
     * The constructor replaces this with the caller's list, which the adapter then reads directly;
     * changes to that list show only after notifyDataSetChanged on this adapter.
     */
    public LinkedList<UserBaseInfo> users                = new LinkedList<UserBaseInfo>();
    /**
     * Index of the row whose voice signature is the playback target; -1 means none, and then
     * getView leaves the play icon and animation visibility as the recycled row had them.
     */
    public int             playingPosition = -1;
    /**
     * Read only for the row at playingPosition: true shows the animation, false the still icon.
     */
    public Boolean         isPlaying       = false;
    /**
     * Receives voice-signature taps as onItemChanged(code, user, position, 0).
     */
    public CheckListener callback;

    public FansListAdapter2(Context context, LinkedList<UserBaseInfo> users, CheckListener callback) {
        this.context = context;
        this.users = users;
        // Avatar options: the default header is shown while loading and on failure, images are
        // cached in memory and on disk, scaled exactly to the view, and drawn with rounded corners
        // of 7dp converted to pixels.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil3.dp2px(ApplicationBase.instance, 7))) // 圆角图像
                .build();

        DisplayImageOptions trulyCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        int mImageWidth = DensityUtil3.dp2px(context, 76);
        int mImageHeight = DensityUtil3.dp2px(context, 76);
        ImageSize imageSize = new ImageSize(mImageWidth, mImageHeight);
        isPlaying = false;
        this.callback = callback;

        ResponseParser parser = new ResponseParser();
        parser.parseVipImages();
        parser.loadPrivilegeImages();
    }    /**
     * <p>item的组成布局总和</p>
     * @ClassName ViewHolder
     */

    public class ViewHolder {
        public ImageView      avatarImage, vipIcon, goldIcon, purpleIcon, redIcon, levelIcon1, levelIcon2, signsoundIcon,
                followIcon, signsoundAnim, goldcoinIcon, nobleIcon, selfPhotoPoint;
        public TextView       nameText, ageText, lastLoginTime, signText, bottomLine, goldcoinText, signsoundText;
        public FrameLayout    soundContainer;
        public RelativeLayout signsoundLayout;
        public RelativeLayout sexLayout;
        public RelativeLayout levelLayout;

        public LinearLayout itemLayout;
        public LinearLayout followLayout;
    }

    @Override
    public UserBaseInfo getItem(int position) {
        // No bounds check; the ListView asks only for positions below getCount.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and the findViewById lookups run only for a fresh view; recycled views reuse
        // the holder stored as their tag, which is why each field below is reset on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            Drawable normalDrawable = new ColorDrawable(Color.WHITE);
            // Pressed-state colour of the row selector; white is the normal state.
            Drawable pressedDrawable = new ColorDrawable(Color.parseColor("#fff444"));
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied and the ListView supplies defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fanslist_userinfo, null);
            // 头像
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.soundContainer = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
            holder.signsoundIcon = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
            holder.signsoundAnim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
            holder.lastLoginTime = (TextView) convertView.findViewById(R.id.tv_last_logintime);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.signText = (TextView) convertView.findViewById(R.id.tv_signtext);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.user_vip_ico);
            holder.goldIcon = (ImageView) convertView.findViewById(R.id.user_gold_ico);
            holder.purpleIcon = (ImageView) convertView.findViewById(R.id.user_purple_ico);
            holder.redIcon = (ImageView) convertView.findViewById(R.id.user_red_ico);
            holder.levelLayout = (RelativeLayout) convertView.findViewById(R.id.user_level);
            holder.levelIcon1 = (ImageView) convertView.findViewById(R.id.iv_user_level1);
            holder.levelIcon2 = (ImageView) convertView.findViewById(R.id.iv_user_level2);
            holder.nobleIcon = (ImageView) convertView.findViewById(R.id.user_noble_ico);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.ll_is_follow);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.iv_is_follow);
            holder.goldcoinText = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
            holder.goldcoinIcon = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
            holder.selfPhotoPoint = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
            Drawable selector = DrawableUtil.createSelector(normalDrawable, pressedDrawable);
            holder.signsoundText = (TextView) convertView.findViewById(R.id.tv_signsound);
            holder.signsoundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
            // The selector is installed once per inflated view, so recycled rows keep their white
            // and pressed background without rebuilding it.
            holder.itemLayout.setBackgroundDrawable(selector);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears the previous user's bitmap before the asynchronous load, so a recycled row does
        // not briefly show the wrong avatar.
        holder.avatarImage.setImageBitmap(null);
        final UserBaseInfo user = getItem(position);
        if (user != null) {
            // avatarTP follows the avatar verification: "1" gives 1 and shows the self-certified
            // badge, while "0" or any other value gives 0 and hides it.
            int avatarTP = 0;
            if (user.getAvatar_verify().equals("0")) {
                avatarTP = 0;
                holder.selfPhotoPoint.setVisibility(View.GONE);
            } else if (user.getAvatar_verify().equals("1")) {
                avatarTP = 1;
                holder.selfPhotoPoint.setVisibility(View.VISIBLE);
                holder.selfPhotoPoint.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                avatarTP = 0;
                holder.selfPhotoPoint.setVisibility(View.GONE);
            }
            // The account with userid "8000" has its distance line hidden; any other userid shows
            // it.
            if(!StringUtils.isBlankOrNull(user.getUserid()) && "8000".equals(user.getUserid())){
                holder.lastLoginTime.setVisibility(View.GONE);
            } else {
                holder.lastLoginTime.setVisibility(View.VISIBLE);
            }

            // A blank avatar URL falls back to the default header set as the background; the
            // bitmap was already cleared above.
            if (!StringUtils.isBlankOrNull(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarImage, options);
            } else {
                holder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            // Blank signature and age are written as empty text so a recycled row does not keep
            // the previous user's values.
            if (!StringUtils.isBlankOrNull(user.getSigntext())) {
                holder.signText.setText(user.getSigntext());
            } else {
                holder.signText.setText("");
            }
            if (!StringUtils.isBlankOrNull(user.getAge())) {
                holder.ageText.setText(user.getAge());
            } else {
                holder.ageText.setText("");
            }
            /* 金币隐藏 */
            holder.goldcoinIcon.setVisibility(View.GONE);
            // The lastLoginTime view carries the distance string, or empty text when it is blank.
            if (!StringUtils.isBlankOrNull(user.getDistance())) {
                holder.lastLoginTime.setText(user.getDistance());
            } else {
                holder.lastLoginTime.setText("");
            }
            // Gender codes: "1" shows the male badge, "2" the female badge, and "3" or a blank
            // value removes the badge.
            if (!StringUtils.isBlankOrNull(user.getGender())) {
                if (user.getGender().equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (user.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (user.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }

            // Name colour and the VIP, gold, purple and red icons are reset on each bind so a
            // recycled row does not carry them over; the nobility level is then passed to
            // CommonUtils together with the noble icon and the name view.
            holder.nameText.setTextColor( Color.BLACK);
            holder.vipIcon.setVisibility(View.GONE);
            holder.goldIcon.setImageBitmap(null);
            holder.goldIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor( Color.BLACK);
            holder.purpleIcon.setImageBitmap(null);
            holder.purpleIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor( Color.BLACK);
            holder.redIcon.setImageBitmap(null);
            holder.redIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor( Color.BLACK);
            CommonUtils.loadAvatarImage(context, holder.nobleIcon, user.getNobility_level());
            CommonUtils.setTextColorByState("#000000", holder.nameText, user.getNobility_level());

            // Name width limit in ems: 8 when avatarTP is 4, 7 above 4, otherwise 10.
            if (avatarTP == 4) {
                holder.nameText.setMaxEms(8);
            } else if (avatarTP > 4) {
                holder.nameText.setMaxEms(7);
            } else {
                holder.nameText.setMaxEms(10);
            }


            if (!StringUtils.isBlankOrNull(user.getNickname())) {
                holder.nameText.setText(user.getNickname());
            } else {
                holder.nameText.setText("");
            }
            // Width is chosen by the length of the signsoundtime string: under 3 characters (for
            // example "9" or "45") uses the normal width, and "120" uses the expanded width. A null
            // time also uses the normal width.
            if (!StringUtils.isBlankOrNull(user.getSignsound())) {
                holder.signsoundLayout.setVisibility(View.VISIBLE);
                String time = user.getSignsoundtime();
                LayoutParams layoutParams = holder.signsoundLayout.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(
                        time == null || time.length() < 3 ? R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width);
                holder.signsoundLayout.setLayoutParams(layoutParams);
                // For a signsoundtime of "45" the label reads 45''; a blank time hides the label
                // but keeps the voice button visible.
                if (!StringUtils.isBlankOrNull(user.getSignsoundtime())) {
                    holder.signsoundText.setVisibility(View.VISIBLE);
                    holder.signsoundText.setText(user.getSignsoundtime() + "''");
                } else {
                    holder.signsoundText.setVisibility(View.GONE);
                }
            } else {
                holder.signsoundLayout.setVisibility(View.GONE);
            }

            // Only "1" shows the mutual-follow marker; other non-blank values hide it, and a blank
            // value leaves the marker as the recycled row had it.
            if (!StringUtils.isBlankOrNull(user.getIsfollowed())) {
                if (user.getIsfollowed().equals("1")) {
                    holder.followLayout.setVisibility(View.VISIBLE);
                    holder.followIcon.setBackgroundResource(R.drawable.ms_focus_on_each_other);
                } else {
                    holder.followLayout.setVisibility(View.GONE);
                }
            }

            // Example: with playingPosition 3 and isPlaying true, row 3 swaps the still icon for
            // the animation, while every other row shows the still icon.
            if (playingPosition != -1) {
                if (playingPosition == position) {
                    if (isPlaying) {
                        holder.signsoundIcon.setVisibility(View.GONE);
                        holder.signsoundAnim.setVisibility(View.VISIBLE);
                        // 播放动画
                        AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.instance.getResources()
                                .getDrawable(R.drawable.list_signsound_play);
                        // The frame animation is fetched from the application resources, set to
                        // loop, installed as the background and started on each bind of the
                        // playing row.
                        frameAnim.setOneShot(false);
                        holder.signsoundAnim.setBackgroundDrawable(frameAnim);
                        frameAnim.start();
                    } else {
                        holder.signsoundIcon.setVisibility(View.VISIBLE);
                        holder.signsoundAnim.setVisibility(View.GONE);
                    }
                } else {
                    holder.signsoundIcon.setVisibility(View.VISIBLE);
                    holder.signsoundAnim.setVisibility(View.GONE);
                }
            }
            // A new listener is attached on every bind so that it captures this row's user and
            // position rather than those of an earlier use of the view.
            holder.signsoundLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.rl_user_signsound) {
                        // A visible animation marks this row as the one playing, so the tap
                        // reports 101; otherwise it reports 100.
                        if (holder.signsoundAnim.getVisibility() == View.VISIBLE) {
                            callback.onItemChanged(101, user, position, 0);
                        } else {
                            callback.onItemChanged(100, user, position, 0);
                        }
                    }
                }
            });
        }
        // A null user still returns the view, with only the avatar bitmap cleared.
        return convertView;
    }

}
