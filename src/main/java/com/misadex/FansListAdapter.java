/*
 * Feeds a LinkedList of UserBaseInfo users to an AdapterView, one row per fan. A row shows the
 * avatar, nickname, verification badge, noble icon, gender, age, signature, distance, follow
 * marker and a voice-signature button. getView inflates or recycles a row through a FansViewHolder
 * tag, resets views a previous user may have changed, and fills the row from getItem. Taps are not
 * acted on here: the row and the voice button report to the CheckListener given to the constructor
 * with codes 102, 100 or 101, plus the user and position. The caller drives the playback display
 * by setting selectedPosition and isPlaying, and the row at selectedPosition shows a looping play
 * animation while isPlaying is true.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;

/**
 * 粉丝列表适配器
 *
 */
public class FansListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 图片加载配置
     */
    public DisplayImageOptions imageOptions = null;
    /**
     * 用户列表
     */
    public LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    /**
     * -1 means no row is selected, and getView then skips the play-state block entirely.
     */
    public int selectedPosition = -1;
    /**
     * Read only for the row at selectedPosition; true swaps that row's static sound icon for the
     * running animation.
     */
    public Boolean isPlaying = false;
    /**
     * Receives row taps (code 102) and voice-button taps (100 or 101); when null, taps do nothing.
     */
    public CheckListener tuoguanListener;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param list    用户列表
     */
    public FansListAdapter(Context context, LinkedList<UserBaseInfo> list, CheckListener tuoguanListener) {
        super();
        this.context = context;
        // The adapter keeps the caller's list itself, and getUserList hands back this same
        // instance.
        this.userList = list;
        // Avatars are scaled exactly to the view and drawn with rounded corners of 7dp, converted
        // to pixels for the current screen density.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(ApplicationBase.instance, 7f)))
                .build();
        new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        this.isPlaying = false;
        this.tuoguanListener = tuoguanListener;

        // Every new adapter instance also calls parseVipImages and loadPrivilegeImages on a fresh
        // ResponseParser.
        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();
        responseParser.loadPrivilegeImages();
    }


    /**
     * 获取用户列表数据的方法
     */
    public List<UserBaseInfo> getUserList() {

        // Returns the same list the adapter reads, not a copy, so changes made through it are what
        // getView will show.
        return this.userList;
    }

    /**
     * 重写getItem方法
     */
    @Override
    public UserBaseInfo getItem(int position) {
        // LinkedList.get walks from the nearer end, so each lookup costs time proportional to that
        // distance.
        return userList.get(position);
    }

    /**
     * 重写getCount方法
     */
    @Override
    public int getCount() {
        return userList.size();
    }

    /**
     * 重写getItemId方法
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the user.
        return position;
    }

    /**
     * 缓存
     */
    public class FansViewHolder {
        /**
         * 用户头像
         */
        public ImageView avatarImage;
        /**
         * 用户昵称
         */
        public TextView nameText;
        /**
         * 用户性别
         */
        public RelativeLayout genderLayout;
        /**
         * vip图标
         */
        public ImageView vipIcon;
        /**
         * 贵族图标
         */
        public ImageView nobleIcon;
        /**
         * 金色图标
         */
        public ImageView goldIcon;
        /**
         * 紫色图标
         */
        public ImageView purpleIcon;
        /**
         * 红色图标
         */
        public ImageView redIcon;
        /**
         * 用户等级图标
         */
        public ImageView level1Icon;
        /**
         * 用户等级图标
         */
        public ImageView level2Icon;
        /**
         * 用户签名
         */
        public TextView signText;
        /**
         * 年龄
         */
        public TextView ageText;
        /**
         * 距离
         */
        public TextView distanceText;
        public TextView bottomLine;
        /**
         * 最后一次登陆时间
         */
        public TextView lastLoginText;
        /**
         * 金币数
         */
        public TextView goldCoinText;
        /**
         * 金币Icon
         */
        public ImageView goldCoinIcon;
        /**
         * 关注标识容器
         */
        public LinearLayout followContainer;
        /**
         * Badge shown only when avatar_verify is "1".
         */
        public ImageView avatarVerifyImage;
        /**
         * Icon inside followContainer, set to the mutual-follow drawable when isfollowed is "1".
         */
        public ImageView followIcon;
        /**
         * item整体布局
         */
        public LinearLayout itemLayout;

        /**
         * Static voice icon, swapped with signSoundAnim while the selected row is playing.
         */
        public ImageView signSoundIcon;
        /**
         * Holds the looping frame animation that getView starts for the playing row.
         */
        public ImageView signSoundAnim;
        public TextView signSoundTimeText;
        public FrameLayout signSoundContainer;
        /**
         * Tappable voice area; it widens for durations of three or more characters, and its click
         * chooses play or stop.
         */
        public RelativeLayout signSoundLayout;
    }

    /**
     * 重写getView方法
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FansViewHolder viewHolder = null;
        View view = null;
        // Only a fresh row looks up its child views and builds the pressed-state background;
        // recycled rows get both back through the tag.
        if (convertView == null) {
            viewHolder = new FansViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_fanslist_userinfo, null);
            viewHolder.avatarImage = (ImageView) view.findViewById(R.id.iv_icon_image);
            viewHolder.nameText = (TextView) view.findViewById(R.id.user_name);
            viewHolder.genderLayout = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
            viewHolder.ageText = (TextView) view.findViewById(R.id.tv_user_age);
            viewHolder.signSoundContainer = (FrameLayout) view.findViewById(R.id.fl_signsound);
            viewHolder.signSoundIcon = (ImageView) view.findViewById(R.id.iv_user_signsound);
            viewHolder.signSoundAnim = (ImageView) view.findViewById(R.id.iv_user_signsound_anim);
            viewHolder.distanceText = (TextView) view.findViewById(R.id.tv_distance);
            viewHolder.lastLoginText = (TextView) view.findViewById(R.id.tv_last_logintime);
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            viewHolder.signText = (TextView) view.findViewById(R.id.tv_signtext);
            viewHolder.vipIcon = (ImageView) view.findViewById(R.id.user_vip_ico);
            viewHolder.nobleIcon = (ImageView) view.findViewById(R.id.user_noble_ico);
            viewHolder.goldIcon = (ImageView) view.findViewById(R.id.user_gold_ico);
            viewHolder.purpleIcon = (ImageView) view.findViewById(R.id.user_purple_ico);
            viewHolder.redIcon = (ImageView) view.findViewById(R.id.user_red_ico);
            viewHolder.level1Icon = (ImageView) view.findViewById(R.id.iv_user_level1);
            viewHolder.level2Icon = (ImageView) view.findViewById(R.id.iv_user_level2);
            viewHolder.bottomLine = (TextView) view.findViewById(R.id.bottom_line);
            viewHolder.followContainer = (LinearLayout) view.findViewById(R.id.ll_is_follow);
            viewHolder.avatarVerifyImage = (ImageView) view.findViewById(R.id.yourself_photo_point);
            viewHolder.followIcon = (ImageView) view.findViewById(R.id.iv_is_follow);
            viewHolder.goldCoinIcon = (ImageView) view.findViewById(R.id.iv_user_goldcoin);
            viewHolder.goldCoinText = (TextView) view.findViewById(R.id.tv_user_goldcoin);
            viewHolder.signSoundTimeText = (TextView) view.findViewById(R.id.tv_signsound);
            viewHolder.signSoundLayout = (RelativeLayout) view.findViewById(R.id.rl_user_signsound);

            // A white background that turns yellow when pressed, built once per inflated row
            // through MenuAdapter.createSelector.
            ColorDrawable colorDrawableNormal = new ColorDrawable(Color.WHITE);
            ColorDrawable colorDrawablePress = new ColorDrawable(Color.parseColor("#fff444"));
            Drawable drawable = MenuAdapter.createSelector(colorDrawableNormal, colorDrawablePress);
            viewHolder.itemLayout.setBackgroundDrawable(drawable);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FansViewHolder) view.getTag();
        }
        // A final copy of the holder for the voice click listener below, which checks the
        // animation's visibility at the moment of the tap.
        final FansViewHolder holderRef = viewHolder;
        // 清空复用视图上的旧头像
        viewHolder.avatarImage.setImageBitmap(null);

        final UserBaseInfo userInfo = getItem(position);
        if (userInfo != null) {

            // A new listener is set on every bind so the callback carries this row's user and
            // position, not those of the row the view was recycled from.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id check passes only for item_layout, the view this listener is attached
                    // to.
                    if (v.getId() == R.id.item_layout) {
                        if (tuoguanListener != null) {
                            tuoguanListener.onItemChanged(102, userInfo,
                                    position, 0);
                        }
                    }
                }
            });

            int level = 0;
            // avatar_verify "1" shows the badge and sets level 1; "0" or any other value hides it
            // and leaves level 0. A null avatar_verify throws NullPointerException.
            if (userInfo.getAvatar_verify().equals("0")) {
                viewHolder.avatarVerifyImage.setVisibility(View.GONE);
                level = 0;
            } else if (userInfo.getAvatar_verify().equals("1")) {
                viewHolder.avatarVerifyImage.setVisibility(View.VISIBLE);
                viewHolder.avatarVerifyImage.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
                level = 1;
            } else {
                viewHolder.avatarVerifyImage.setVisibility(View.GONE);
                level = 0;
            }

            // 用户8000不显示离线时间
            viewHolder.lastLoginText.setVisibility(View.VISIBLE);
            // Only this one user id hides the line; the reset to visible just above restores it on
            // rows recycled from that user.
            if (!TextUtil2.isBlankOrNull(userInfo.getUserid())) {
                if ("8000".equals(userInfo.getUserid())) {
                    viewHolder.lastLoginText.setVisibility(View.GONE);
                }
            }

            // A blank avatar URL gets the default header as a background instead of a load; the
            // bitmap was cleared above so an older avatar does not show through.
            if (!TextUtil2.isBlankOrNull(userInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(userInfo.getAvatar(), viewHolder.avatarImage, imageOptions);
            } else {
                viewHolder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // Resets the name color and hides and clears the gold, purple and red icons, so a
            // recycled row starts from these defaults before this user's values are applied.
            viewHolder.nameText.setTextColor(Color.BLACK);
            viewHolder.vipIcon.setVisibility(View.GONE);
            viewHolder.goldIcon.setImageBitmap(null);
            viewHolder.goldIcon.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(Color.BLACK);
            viewHolder.purpleIcon.setImageBitmap(null);
            viewHolder.purpleIcon.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(Color.BLACK);
            viewHolder.redIcon.setImageBitmap(null);
            viewHolder.redIcon.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(Color.BLACK);

            // level comes from the avatar check above and is 0 or 1 here, which gives the name a
            // 10-ems limit; the 8 and 7 limits apply to levels 4 and above 4.
            if (level == 4) {
                viewHolder.nameText.setMaxEms(8);
            } else if (level > 4) {
                viewHolder.nameText.setMaxEms(7);
            } else {
                viewHolder.nameText.setMaxEms(10);
            }

            // The noble icon and the name color are both set from nobility_level, after the reset
            // to black above.
            CommonUtils.loadAvatarImage(context, viewHolder.nobleIcon, userInfo.getNobility_level());
            CommonUtils.setTextColorByState("#000000", viewHolder.nameText, userInfo.getNobility_level());

            // Blank nicknames, signatures and ages clear their text so a recycled row shows none
            // of the previous user's values.
            if (!TextUtil2.isBlankOrNull(userInfo.getNickname())) {
                viewHolder.nameText.setText(userInfo.getNickname());
            } else {
                viewHolder.nameText.setText("");
            }

            // goldCoinIcon is hidden for every user; goldCoinText is hidden only for the special
            // id below.
            viewHolder.goldCoinIcon.setVisibility(View.GONE);

            if (!TextUtil2.isBlankOrNull(userInfo.getUserid())) {
                if ("8000".equals(userInfo.getUserid())) {
                    viewHolder.goldCoinIcon.setVisibility(View.GONE);
                    viewHolder.goldCoinText.setVisibility(View.GONE);
                }
            }

            if (!TextUtil2.isBlankOrNull(userInfo.getSigntext())) {
                viewHolder.signText.setText(userInfo.getSigntext());
            } else {
                viewHolder.signText.setText("");
            }

            if (!TextUtil2.isBlankOrNull(userInfo.getAge())) {
                viewHolder.ageText.setText(userInfo.getAge());
            } else {
                viewHolder.ageText.setText("");
            }

            // distanceText is not written here; the distance string goes into lastLoginText.
            if (!TextUtil2.isBlankOrNull(userInfo.getDistance())) {
                viewHolder.lastLoginText.setText(userInfo.getDistance());
            } else {
                viewHolder.lastLoginText.setText("");
            }

            // Gender "1" and "2" pick the male and female icons, and "3" or a blank value clears
            // the background; any other value keeps whatever background the recycled row had.
            if (!TextUtil2.isBlankOrNull(userInfo.getGender())) {
                if (userInfo.getGender().equals("3")) {
                    viewHolder.genderLayout.setBackgroundDrawable(null);
                } else if (userInfo.getGender().equals("1")) {
                    viewHolder.genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (userInfo.getGender().equals("2")) {
                    viewHolder.genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                viewHolder.genderLayout.setBackgroundDrawable(null);
            }

        }

        // Without a voice signature the whole voice area is hidden; otherwise its width and
        // duration label are set.
        if (TextUtil2.isBlankOrNull(userInfo.getSignsound())) {
            viewHolder.signSoundLayout.setVisibility(View.GONE);
        } else {
            viewHolder.signSoundLayout.setVisibility(View.VISIBLE);

            String signsoundtime = userInfo.getSignsoundtime();
            ViewGroup.LayoutParams layoutParams = viewHolder.signSoundLayout.getLayoutParams();
            // A duration shorter than three characters gets the normal width; longer ones get the
            // expanded width. For example, "59" is normal and "120" is expanded. A null duration
            // gets the normal width.
            if (signsoundtime == null || signsoundtime.length() < 3) {
                int width = context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width);
                layoutParams.width = width;
            } else {
                int width = context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
                layoutParams.width = width;
            }
            // Setting the params back makes the new width take effect, since setLayoutParams
            // requests a new layout.
            viewHolder.signSoundLayout.setLayoutParams(layoutParams);

            if (!TextUtil2.isBlankOrNull(userInfo.getSignsoundtime())) {
                viewHolder.signSoundTimeText.setVisibility(View.VISIBLE);
                // The duration is shown with two apostrophes appended, so "12" displays as 12''.
                viewHolder.signSoundTimeText.setText(userInfo.getSignsoundtime() + "''");
            } else {
                viewHolder.signSoundTimeText.setVisibility(View.GONE);
            }
        }

        // Only "1" shows the mutual-follow icon; any other non-blank value hides the container,
        // and a blank value leaves it as it was.
        if (!TextUtil2.isBlankOrNull(userInfo.getIsfollowed())) {
            // 1：互相关注
            if (userInfo.getIsfollowed().equals("1")) {
                viewHolder.followContainer.setVisibility(View.VISIBLE);
                viewHolder.followIcon.setBackgroundResource(R.drawable.ms_focus_on_each_other);
            } else {
                viewHolder.followContainer.setVisibility(View.GONE);
            }
        }
        // The play state is drawn only when a selection exists: the selected row shows the
        // animation or the icon according to isPlaying, and every other row shows the static icon.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                //是否在播放
                if (isPlaying) {
                    viewHolder.signSoundIcon.setVisibility(View.GONE);
                    viewHolder.signSoundAnim.setVisibility(View.VISIBLE);
                    // The drawable is loaded through ApplicationBase.instance, and
                    // setOneShot(false) makes it loop instead of stopping after its last frame.
                    AnimationDrawable anim = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable
                            .list_signsound_play);
                    anim.setOneShot(false);
                    viewHolder.signSoundAnim.setBackgroundDrawable(anim);
                    anim.start();
                } else {
                    viewHolder.signSoundIcon.setVisibility(View.VISIBLE);
                    viewHolder.signSoundAnim.setVisibility(View.GONE);
                }
            } else {
                viewHolder.signSoundIcon.setVisibility(View.VISIBLE);
                viewHolder.signSoundAnim.setVisibility(View.GONE);

            }
        }

        // The tap chooses what to send from what the row currently shows: a visible animation
        // sends 101, anything else sends 100.
        viewHolder.signSoundLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rl_user_signsound) {
                    if (tuoguanListener != null) {

                        if (holderRef.signSoundAnim.getVisibility() == View.VISIBLE) {
                            // 停止播放录音
                            tuoguanListener.onItemChanged(101, userInfo,
                                    position, 0);
                        } else {
                            // 播放录音
                            tuoguanListener.onItemChanged(100, userInfo,
                                    position, 0);
                        }
                    }
                }
            }
        });
        return view;
    }
}
