/*
 * Builds and fills one row of a user's guard list. createView inflates the row once and attaches a
 * click handler, bindInfo writes the guard's wording, score, name, avatar and rank icon, and
 * loadAvatar decides how the avatar is masked or blurred. createView must run before bindInfo,
 * because bindInfo writes into the views createView looks up. The guardInfo field links the steps:
 * bindInfo stores it, and the click handler reads it to open the guard's detail screen. Anonymity
 * is decided by comparing the guard's anonymity flag and userid with the "userid" value stored in
 * SharePreferenceHelp.
 */
package com.obdario.nearby.view.layout;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.StringUtils;
import com.misadex.ImageUtils;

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

public class UserGuardLayout extends BaseLayout {

    public RelativeLayout guardLayout;
    public ImageView headImage, dividerLine, headMask, headMaskTwo;
    public RoundImageView headShadowImage;
    public TextView nameText, qinmiduTitleText, duText;
    public TextView iconView;
    /**
     * Circle-crops the loaded image. It is used for non-anonymous avatars and for an anonymous
     * guard viewing their own avatar.
     */
    public DisplayImageOptions mysteriousAvatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)  //图片加载失败
            .cacheInMemory(true)    //内存
            .cacheOnDisc(true)  //sd卡
            .displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Has no circle displayer because loadAvatar blurs and rounds the bitmap from this load by
     * hand.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)  //图片加载失败
            .cacheInMemory(true)    //内存
            .cacheOnDisc(true)  //sd卡
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Stays null until bindInfo receives a non-null guard.
     */
    public UserGuardInfo guardInfo = null;

    /**
     * Reads guardInfo, so it depends on bindInfo having run. The detail screen opens only when the
     * guard's anonymity is "0" or the guard's userid equals the stored current "userid"; otherwise
     * the tap does nothing. Only userid, avatar and nickname are copied into the UserBaseInfo that
     * is sent along.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserBaseInfo userBaseInfo = new UserBaseInfo();
            userBaseInfo.setUserid(guardInfo.getUserid());
            userBaseInfo.setAvatar(guardInfo.getAvatar());
            userBaseInfo.setNickname(guardInfo.getNickname());
            if (guardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.appContext).
                    getStringValue("userid").equals(guardInfo.getUserid())) {
                Intent it = new Intent(context, UserInfoDetailActivity.class);
                it.putExtra("distance", userBaseInfo.getDistance());
                it.putExtra("userid", userBaseInfo.getUserid());
                it.putExtra("userInfo", userBaseInfo);
                context.startActivity(it);
            }
        }
    };

    public UserGuardLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflates and looks up views on the first call only. Later calls return the same cached
        // root, so the listener is attached once.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_user_guard, null);
            guardLayout = (RelativeLayout) rootView.findViewById(R.id.guard_layout);
            headImage = (ImageView) rootView.findViewById(R.id.img_user_guard_head);
            headShadowImage = (RoundImageView) rootView.findViewById(R.id.img_user_guard_head_shadow);
            dividerLine = (ImageView) rootView.findViewById(R.id.divider_line_one);
            iconView = (TextView) rootView.findViewById(R.id.img_user_guard_icon);
            qinmiduTitleText = (TextView) rootView.findViewById(R.id.tv_user_guard_qinmidu_title);
            duText = (TextView) rootView.findViewById(R.id.tv_user_guard_du);
            nameText = (TextView) rootView.findViewById(R.id.tv_user_guard_name);
            headMask = (ImageView) rootView.findViewById(R.id.img_user_guard_head_mask);
            headMaskTwo = (ImageView) rootView.findViewById(R.id.img_user_guard_head_mask2);

            guardLayout.setOnClickListener(clickListener);
        }

        return rootView;
    }

    /**
     * 填充数据
     */
    public void bindInfo(final UserGuardInfo guardInfo, int index) {
        // A null guard is ignored, leaving the row and the stored guardInfo unchanged.
        if (guardInfo != null) {
            this.guardInfo = guardInfo;
            qinmiduTitleText.setText(this.guardInfo.getK_word());
            duText.setText(this.guardInfo.getFriendly());
            // Anonymity "1" hides the name only from other users. A viewer whose stored userid
            // matches the guard still sees the nickname, in black.
            if (this.guardInfo.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("userid").equals(this.guardInfo.getUserid())) {
                nameText.setText("神秘人");
                nameText.setTextColor(Color.parseColor("#b785ea"));
            } else {
                nameText.setText(this.guardInfo.getNickname());
                nameText.setTextColor(Color.parseColor("#000000"));
            }
            // An empty avatar URL skips loadAvatar. The mask views then keep whatever visibility
            // they had, and only the default header is set as the background.
            if (!StringUtils.isEmpty(guardInfo.getAvatar())) {
                loadAvatar(guardInfo, headImage, this.headShadowImage, headMask, headMaskTwo);
            } else {
                headImage.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // Index 0 chooses the icon from watch_type and hides the divider; for example,
            // watch_type "2" picks the purple variant, and any value other than "1", "2" or "3"
            // picks the fallback icon. Indices 1 and 2 get fixed icons, and any other index leaves
            // the icon unchanged.
            if (index == 0) {
                if (!StringUtils.isEmpty(this.guardInfo.getWatch_type())
                        && "1".equals(this.guardInfo.getWatch_type())) {
                    iconView.setBackgroundResource(R.drawable.ms_details_angel_one);
                } else if (!StringUtils.isEmpty(this.guardInfo.getWatch_type())
                        && "2".equals(this.guardInfo.getWatch_type())) {
                    iconView.setBackgroundResource(R.drawable.ms_details_angel_one_purple);
                } else if (!StringUtils.isEmpty(this.guardInfo.getWatch_type())
                        && "3".equals(this.guardInfo.getWatch_type())) {
                    iconView.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
                } else {
                    iconView.setBackgroundResource(R.drawable.ms_details_angel_one_no);
                }
                dividerLine.setVisibility(View.GONE);
            } else if (index == 1) {
                iconView.setBackgroundResource(R.drawable.ms_details_angel_two);

            } else if (index == 2) {
                iconView.setBackgroundResource(R.drawable.ms_details_angel_three);

            }
        }
    }

    /**
     * 加载用户头像
     */
    public void loadAvatar(final UserGuardInfo guardInfo, final ImageView imageView, final RoundImageView headShadowImage,
                           ImageView mSuperVipLogo, ImageView mSuperVipLogoTwo) {
        // Unlike bindInfo, this checks anonymity "1" before comparing ids. Both anonymous cases
        // therefore first show all three overlays and then adjust them.
        if (guardInfo.getAnonymity().equals("1")) {
            mSuperVipLogo.setVisibility(View.VISIBLE);
            headShadowImage.setVisibility(View.VISIBLE);
            mSuperVipLogoTwo.setVisibility(View.VISIBLE);
            // An anonymous guard viewing themself gets the real avatar, circle-cropped, with only
            // the second mask left visible and showing the stealth icon.
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), imageView, mysteriousAvatarOptions);
                mSuperVipLogo.setVisibility(View.GONE);
                headShadowImage.setVisibility(View.GONE);
                mSuperVipLogoTwo.setBackgroundResource(R.drawable.stealth_icon);
            } else {
                mSuperVipLogo.setImageResource(R.drawable.noble_mysterious_icon);
                // For other viewers, the bitmap is loaded without being bound to imageView, so the
                // sharp image is never displayed. It is blurred with radius 35 and rounded before
                // display. The other callbacks are empty, so on failure this call leaves imageView
                // as it was.
                ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), avatarOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        imageView.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.blur(ApplicationBase.appContext, bitmap, 35)));

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        } else {
            // Non-anonymous guards get all three overlays hidden and the plain circle-cropped
            // avatar.
            mSuperVipLogoTwo.setVisibility(View.GONE);
            mSuperVipLogo.setVisibility(View.GONE);
            headShadowImage.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), imageView, mysteriousAvatarOptions);
        }

    }


}
