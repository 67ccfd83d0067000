/*
 * Binds a list of nearby users into reusable list rows, keeping each row's child views in a
 * ViewHolder stored as the row's tag. getView fills the avatar, corner badge, name, age, distance,
 * gender, signature and voice-signature state from the UserBaseInfo at that position, then applies
 * the showIcon switches last. The public mode, playingPosition, isPlaying and showIcon fields are
 * read on every bind, so changes to them take effect the next time a row is bound. Taps leave
 * through CheckListener: voice-row taps go to onItemChanged and accost taps go to onItemChecked.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;

@Deprecated
public class NearbyUserAdapter extends BaseAdapter {

    public Context                  context;
    /**
     * Built in the constructor and passed to ImageLoader for every avatar load.
     */
    public DisplayImageOptions      imageOptions = null;
    /**
     * The constructor replaces this default with the caller's list, so the adapter reads that same
     * list object; getCount and getItem go straight to it.
     */
    public LinkedList<UserBaseInfo> userList     = new LinkedList<UserBaseInfo>();

    /**
     * Index of the row whose voice signature is playing, or -1 for none. It is read together with
     * isPlaying in getView.
     */
    public int                  playingPosition = -1;
    /**
     * Only matters for the row at playingPosition, where true swaps the static voice icon for the
     * looping animation.
     */
    public Boolean              isPlaying       = false;

    // 1 时显示新人角标,否则显示直播角标
    public int mode = 0;

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class ViewHolder {
        public ImageView    avatarImage;//头像
        public TextView     orderText;// 新人/直播角标
        public TextView     nameText;//昵称
        public TextView     jobAgeText;// 工作和年龄
        public RelativeLayout sexLayout;// 性别
        public TextView     ageText;// 年龄
        public ImageView    photoPointIcon;
        public FrameLayout  signsoundLayout;
        public ImageView    signsoundIcon;
        public ImageView    signsoundAnim;
        public ImageView    goldcoinIcon;//金币
        public TextView     goldcoinText;//金币
        public TextView     signsoundText;//语音签名
        public TextView     lastLoginText;//距离
        public TextView     lastLoginTopText;//距离
        public LinearLayout itemLayout;
        public TextView     signText;//签名
        public RelativeLayout   levelLayout;// 等级显示
        public ImageView    level1Icon;
        public ImageView    level2Icon;
        public TextView     bottomLine; // 底部划线

        public ImageView    medalIcon;
        public ImageView    goldIcon;
        public ImageView    purpleIcon;
        public ImageView    redIcon;
        public ImageView    accostIcon;
        public ImageView    nobleIcon;
        public ImageView    vipIcon;
        public RelativeLayout signsoundRowLayout;
    }

    /**
     * Receives voice-row taps through onItemChanged and accost taps through onItemChecked.
     */
    public CheckListener listener;

    /**
     * Display switches read in getView; when null, the override block at the end of getView is
     * skipped and names of nobility users are painted black.
     */
    public ShowIcon showIcon;

    /**
     * Builds the avatar display options, resets the playing flag and loads VIP, privilege and
     * medal images through a fresh ResponseParser on every construction.
     */
    public NearbyUserAdapter(Context context, LinkedList<UserBaseInfo> list, CheckListener listener) {
        this.context = context;
        this.userList = list;
        // The image loader's builder keeps the last displayer it is given, so avatars are drawn by
        // RoundedBitmapDisplayer with a 10 dp radius converted to pixels; RGB_565 uses 2 bytes per
        // pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(
                Bitmap.Config.RGB_565).showImageOnLoading(
                                                          R.drawable.ms_common_def_header_square).showImageOnFail(
                        R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(
                        true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).displayer(
                        new RoundedBitmapDisplayer(DensityUtil3.dip2px(ApplicationBase.instance, 10.0F))).build();

        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().bitmapConfig(
                Bitmap.Config.RGB_565).showImageOnLoading(
                R.drawable.ms_common_def_header_square).showImageOnFail(
                R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(
                true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Starts with no row showing the voice animation.
        isPlaying = false;
        ResponseParser login = new ResponseParser();
        login.parseVipImages();
        login.loadPrivilegeImages();

        this.listener = listener;
        login.loadMedalIcons();
    }


    @Override
    public UserBaseInfo getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot and not the user when the list
        // changes.
        return position;
    }

    /**
     * 1 selects the new-user badge and any other value the live badge; it takes effect on the next
     * getView.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    /**
     * Inflates a row only when no recycled view is given, otherwise reuses the tagged holder, then
     * rebinds every field so no state from the previous user leaks into the row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // applied.
            rowView = LayoutInflater.from(context)
                                    .inflate(R.layout.item_nearby_userinfo, null);
            holder.avatarImage = rowView.findViewById(R.id.iv_icon_image);
            holder.orderText = rowView.findViewById(R.id.orderTextView);
            holder.nameText = rowView.findViewById(R.id.user_name);
            holder.sexLayout = rowView.findViewById(R.id.ll_user_sex);
            holder.ageText = rowView.findViewById(R.id.tv_user_age);
            holder.signsoundLayout = rowView.findViewById(R.id.fl_signsound);
            holder.signsoundIcon = rowView.findViewById(R.id.iv_user_signsound);
            holder.goldcoinIcon = rowView.findViewById(R.id.iv_user_goldcoin);
            holder.signsoundAnim = rowView.findViewById(R.id.iv_user_signsound_anim);
            holder.lastLoginText = rowView.findViewById(R.id.tv_last_logintime);
            holder.lastLoginTopText = rowView.findViewById(R.id.tv_last_logintime_top);
            holder.itemLayout = rowView.findViewById(R.id.item_layout);
            holder.signText = rowView.findViewById(R.id.tv_signtext);
            holder.levelLayout = rowView.findViewById(R.id.user_level);
            holder.level1Icon = rowView.findViewById(R.id.iv_user_level1);
            holder.level2Icon = rowView.findViewById(R.id.iv_user_level2);
            holder.bottomLine = rowView.findViewById(R.id.bottom_line);
            holder.goldcoinText = rowView.findViewById(R.id.tv_user_goldcoin);
            holder.signsoundText = rowView.findViewById(R.id.tv_signsound);
            holder.photoPointIcon = rowView.findViewById(R.id.yourself_photo_point);

            holder.medalIcon = rowView.findViewById(R.id.user_medal);
            holder.nobleIcon = rowView.findViewById(R.id.user_noble);

            holder.jobAgeText = rowView.findViewById(R.id.tv_job_age);
            holder.goldIcon = rowView.findViewById(R.id.user_gold);
            holder.purpleIcon = rowView.findViewById(R.id.user_purple);
            holder.redIcon = rowView.findViewById(R.id.user_red);
            holder.accostIcon = rowView.findViewById(R.id.iv_accost);
            // One listener instance serves every row; it finds the user through the tag that each
            // bind sets on the icon.
            holder.accostIcon.setOnClickListener(accostClickListener);
            holder.vipIcon = rowView.findViewById(R.id.user_vip);

            holder.signsoundRowLayout = rowView.findViewById(R.id.rl_user_signsound);

            // Opaque white (0xFFFFFFFF) is used for the normal state. The
            // pressed state uses the parsed colour.
            ColorDrawable normal = new ColorDrawable(Color.WHITE);
            int pressedColor = Color.parseColor("#fff444");
            ColorDrawable pressed = new ColorDrawable(pressedColor);
            // The selector is set only when the row is inflated, and recycled rows keep it.
            holder.itemLayout.setBackgroundDrawable(MenuAdapter.createSelector(normal, pressed));

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Removes the previous user's avatar from a recycled row before the new load starts.
        holder.avatarImage.setImageBitmap(null);

        boolean hasMedal = false;//勋章

        UserBaseInfo user = getItem(position);
        // Refreshed on every bind so accostClickListener reports the user now shown in this
        // recycled row.
        holder.accostIcon.setTag(R.id.iv_accost, user);
        if (user != null) {
            long currentTime = System.currentTimeMillis();
            // The expiry defaults to 12 h = 43,200,000 ms. Example: a stored time 13 h ago gives
            // 46,800,000 ms, which is above the default, so icon 00039 is shown; 1 h ago gives
            // icon 00086.
            long timeExpired = PrefsUtils.getLong("accost_expired", 12 * 60 * 60 * 1000L);

            String myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            // Reads the stored time for this user from the cache keyed by the logged-in user's id.
            long publishTime = UserCache.getInstance(myUserId).getUserCount(user.getUserid());
            if (currentTime - publishTime > timeExpired) {
                holder.accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            } else {
                holder.accostIcon.setImageResource(R.drawable.accosted_icon_00086);
            }

            holder.jobAgeText.setText(user.getRemark());

            // Only "1" shows the verification badge; "0" and every other value hide it.
            if (user.getAvatar_verify()
                    .equals("0")) {
                holder.photoPointIcon.setVisibility(View.GONE);
            } else if (user.getAvatar_verify()
                           .equals("1")) {
                holder.photoPointIcon.setVisibility(View.VISIBLE);

                holder.photoPointIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.photoPointIcon.setVisibility(View.GONE);
            }

            // 头像
            if (!StringUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance()
                           .displayImage(user.getAvatar(), holder.avatarImage, imageOptions);
            } else {
                holder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            // 角标
            if (mode == 1) {
                if (!StringUtils.isEmpty(user.getIsnew()) && "1".equals(user.getIsnew())) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    // A badge bitmap is built on every bind: the mark drawable with sizes 0, 0,
                    // then the rounded-rectangle shape at bm1's width and height; after
                    // fuseBitmap(bm1, bm2), bm2 becomes the badge background.
                    Bitmap bm1 = ImageUtils.drawableToBitmap(
                            this.context.getResources().getDrawable(R.drawable.ms_friends_list_new),
                            0,
                            0);
                    Bitmap bm2 = ImageUtils.drawableToBitmap(
                            this.context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),
                            bm1.getWidth(), bm1.getHeight());
                    ImageUtils.fuseBitmap(bm1, bm2);
                    holder.orderText.setBackgroundDrawable(new BitmapDrawable(
                            this.context.getResources(), bm2));
                } else {
                    holder.orderText.setVisibility(View.GONE);
                }
            } else {
                // Live mode also sets the signature colour: the live colour for a streaming user
                // and the default colour otherwise.
                if (!StringUtils.isEmpty(user.getIsliveing()) && "1".equals(user.getIsliveing())) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    Bitmap bm1 = ImageUtils.drawableToBitmap(
                            this.context.getResources().getDrawable(R.drawable.ms_live_list_mark),
                            0,
                            0);
                    Bitmap bm2 = ImageUtils.drawableToBitmap(
                            this.context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),
                            bm1.getWidth(), bm1.getHeight());
                    ImageUtils.fuseBitmap(bm1, bm2);
                    holder.orderText.setBackgroundDrawable(new BitmapDrawable(
                            this.context.getResources(), bm2));
                    holder.signText.setTextColor(ResourceUtils.getColor(R.color.nearbu_liveing_sign_textcolor));
                } else {
                    holder.orderText.setVisibility(View.GONE);
                    holder.signText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
                }
            }

            // 签名
            if (!StringUtils.isEmpty(user.getSigntext())) {
                holder.signText.setText(user.getSigntext());
            } else {
                holder.signText.setText("");
            }

            // 勋章
            holder.medalIcon.setVisibility(View.GONE);
            holder.medalIcon.setImageBitmap(null);
            // Nobility counts only when the level is non-empty and not "0"; it then shows the
            // noble icon and sets hasMedal.
            if (StringUtils.isNotEmpty(user.getNobility_level()) && !"0".equals(user.getNobility_level())) {
                holder.nobleIcon.setVisibility(View.VISIBLE);
                CommonUtils.loadAvatarImage(context, holder.nobleIcon, user.getNobility_level());
                // When the red-nickname switch is on, the user's nobility level and showIcon's red
                // nobility level are passed to CommonUtils.setTextColorIfGreater with black as the
                // colour argument; otherwise the name is black.
                if (showIcon != null && showIcon.getNickname_red() != 0) {
                    CommonUtils.setTextColorIfGreater("#000000",
                                                           holder.nameText,
                                                           user.getNobility_level(),
                                                           showIcon.getRed_nobility_level());
                } else {
                    holder.nameText.setTextColor(Color.parseColor("#000000"));
                }
                hasMedal = true;
            } else {
                holder.nameText.setTextColor(Color.parseColor("#000000"));

                holder.nobleIcon.setVisibility(View.GONE);
            }

            int showTag = hasMedal ? 1 : 0;
            // 有贵族图标时缩短昵称显示宽度
            if (showTag == 1) {
                holder.lastLoginTopText.setVisibility(View.GONE);
                holder.lastLoginText.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(9);
            } else if (showTag == 2) {
                holder.lastLoginTopText.setVisibility(View.GONE);
                holder.lastLoginText.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(7);
            } else {
                holder.lastLoginTopText.setVisibility(View.GONE);
                holder.lastLoginText.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(10);
            }

            // 昵称
            if (!StringUtils.isEmpty(user.getNickname())) {
                holder.nameText.setText(user.getNickname());
            } else {
                holder.nameText.setText("");
            }

            // 年龄
            if (!StringUtils.isEmpty(user.getAge())) {
                holder.ageText.setText(user.getAge());
            } else {
                holder.ageText.setText("");
            }

            // 距离
            if (!StringUtils.isEmpty(user.getDistance())) {
                // The distance goes into both labels so it is in place whichever one is visible.
                holder.lastLoginText.setText(user.getDistance());
                holder.lastLoginTopText.setText(user.getDistance());
            } else {
                holder.lastLoginText.setText("");
                holder.lastLoginTopText.setText("");
            }

            // 性别
            if (!StringUtils.isEmpty(user.getGender())) {
                // "3" and an empty gender clear the background, "1" and "2" set the male or female
                // icon, and any other value leaves the background unchanged.
                if (user.getGender()
                        .equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (user.getGender()
                               .equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (user.getGender()
                               .equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }
        }

        // 语音签名
        if (!StringUtils.isEmpty(user.getSignsound())) {
            holder.signsoundRowLayout.setVisibility(View.VISIBLE);
            String time = user.getSignsoundtime();
            if (!StringUtils.isEmpty(user.getSignsoundtime())) {
                holder.signsoundText.setVisibility(View.VISIBLE);
                holder.signsoundText
                        .setText(context.getString(R.string.format_audio_sign_text, time));
            } else {
                holder.signsoundText.setVisibility(View.GONE);
            }
        } else {
            holder.signsoundRowLayout.setVisibility(View.GONE);
        }

        // Only the row whose position equals playingPosition, with isPlaying true, shows the
        // animation; every other case shows the static icon. Example: playingPosition 3 with
        // isPlaying true animates row 3 only.
        if (playingPosition != -1) {
            if (playingPosition == position) {
                if (isPlaying) {
                    holder.signsoundIcon.setVisibility(View.GONE);
                    holder.signsoundAnim.setVisibility(View.VISIBLE);
                    // The drawable is fetched and started on each bind of the playing row;
                    // setOneShot(false) makes it loop.
                    AnimationDrawable playingAnim = (AnimationDrawable) ApplicationBase.instance.getResources()
                                                                                                 .getDrawable(R.drawable.grid_signsound_play);
                    playingAnim.setOneShot(false);
                    holder.signsoundAnim.setBackgroundDrawable(playingAnim);
                    playingAnim.start();
                } else {
                    holder.signsoundIcon.setVisibility(View.VISIBLE);
                    holder.signsoundAnim.setVisibility(View.GONE);
                }
            } else {
                holder.signsoundIcon.setVisibility(View.VISIBLE);
                holder.signsoundAnim.setVisibility(View.GONE);
            }
        } else {
            holder.signsoundIcon.setVisibility(View.VISIBLE);
            holder.signsoundAnim.setVisibility(View.GONE);
        }

        // Final copies so the anonymous click listener can capture this bind's holder and user.
        final ViewHolder holder1 = holder;
        final UserBaseInfo user1 = user;

        // Each bind sets a new listener for this row's holder, user and position; it sends 101 to
        // onItemChanged when the animation is visible at click time and 100 otherwise.
        holder.signsoundRowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rl_user_signsound) {
                    if (holder1.signsoundAnim.getVisibility() == View.VISIBLE) {
                        listener.onItemChanged(101, user1, position, 0);
                    } else {
                        listener.onItemChanged(100, user1, position, 0);
                    }
                }
            }
        });

        // Runs after all other binding, so these switches win: a 0 hides the medal, noble or
        // accost icon even if it was made visible above, and only the accost icon is switched back
        // on for non-zero.
        if (showIcon != null) {
            if (showIcon.getMingren() == 0) {
                holder.medalIcon.setVisibility(View.GONE);
            }

            if (showIcon.getNobility() == 0) {
                holder.nobleIcon.setVisibility(View.GONE);
            }

            if (showIcon.getAccost() == 0) {
                holder.accostIcon.setVisibility(View.GONE);
            } else {
                holder.accostIcon.setVisibility(View.VISIBLE);
            }
        }

        return rowView;
    }

    /**
     * Shared by every row's accost icon; the tapped view carries the user in its tag.
     */
    public View.OnClickListener accostClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.iv_accost) {
                // Plays list_accosted on the tapped icon and clears its animation when done, then
                // passes the tagged user to onItemChecked with code 1; nothing is reported when no
                // listener is set.
                AnimPlayer.play(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
                    @Override
                    public void run() {
                        ((ImageView) v).clearAnimation();
                    }
                });
                UserBaseInfo user = (UserBaseInfo) v.getTag(R.id.iv_accost);
                if (listener != null) {
                    listener.onItemChecked(1, user);
                }
            }
        }
    };
}
