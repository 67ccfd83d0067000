/*
 * Renders the guard-angel block on a user detail page. setAngle picks the label background from
 * the watch type and honor level, fills the name and honor texts, and can start a looping angel
 * animation for high levels. setAvatar and setBitmap load the guard's avatar into angelImage, the
 * latter blurred and rounded. Tapping the block opens GuardDialogActivity with the host activity's
 * user, and adds guardInfo when the guard is marked as an angel. updateGuardName sets a fallback
 * label from the host user's gender.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.http.NetState;
import com.misadex.ToastUtil;
import com.misadex.ImageUtils;
import com.misadex.StringUtils;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoadingListener2;
import com.misadex.AnimPlayer;
import com.misadex.ImageLoaderManager;

/**
 * @Description:  详情页守护天使
 */
public class UserinfoGuardAngelView extends FrameLayout implements View.OnClickListener{

    /** 数据 */
    public UserGuardInfo guardInfo;

    /** 控件 */
    public FrameLayout angelLayout;
    /**
     * angelImage shows the avatar, set either directly by setAvatar or as a blurred round bitmap
     * by setBitmap.
     */
    public ImageView angelImage;
    /**
     * setAngle hides animImage at the start of every call and shows it again only for honor level
     * 11 or higher.
     */
    public ImageView animImage;
    public ImageView angelShadowImage;
    public ImageView angelMaskImage;
    public RelativeLayout hasWatchLayout;
    public TextView watchNameText;
    public TextView watchHonorText;

    public UserinfoGuardAngelView(Context context) {
        this(context, null);
    }

    public UserinfoGuardAngelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as the root must happen before initView, which looks up the
     * inflated children.
     */
    public UserinfoGuardAngelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_userinfoheader_angel, this);
        initView();
    }

    /**
     * A blank watch type leaves the label background unchanged, but the name and honor texts are
     * still filled. A null guardInfo only sets the gender-based name through updateGuardName.
     */
    private void setAngle(UserGuardInfo guardInfo) {
        this.animImage.setVisibility(View.GONE);
        if (null != guardInfo) {
            if (!StringUtils.isBlank(guardInfo.getWatch_type())) {
                // Type "1" hides the name text and picks the background from the honor level. An
                // empty level uses the default level background.
                if ("1".equals(guardInfo.getWatch_type())) {
                    // 展示等级
                    watchNameText.setVisibility(GONE);
                    String watchLevel = guardInfo.getWatch_honor_level();
                    if (!StringUtils.isEmpty(watchLevel)) {
                        Integer level = Integer.valueOf(watchLevel);
                        // The level ranges are: 1–7 use the base label, 8–9 use level_3, exactly
                        // 10 uses level_2, 11 and above clear the background and show the
                        // animation, and 0 or below fall back to the base label.
                        if (level <= 7 && level >= 1) {
                            this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        } else if (level > 7 && level <= 9) {
                            this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
                        } else if (level > 9) {
                            this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
                            // For level 11 and above, the level_2 background set just before is
                            // replaced with no background, so only animImage shows.
                            if (level >= 11) {
                                this.hasWatchLayout.setBackgroundResource(0);
                                animImage.setVisibility(View.VISIBLE);
                                // An animPlay of -1 suppresses the animation. Any other value is
                                // set to 1, which keeps playAngelAnim replaying.
                                if (guardInfo.getAnimPlay() != -1) {
                                    guardInfo.setAnimPlay(1);
                                    playAngelAnim(guardInfo);
                                }
                            }
                        } else {
                            this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        }
                    } else {
                        this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                    }
                } else if ("2".equals(guardInfo.getWatch_type())) {
                    // 紫色标签
                    this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
                } else if ("3".equals(guardInfo.getWatch_type())) {
                    // 橙色标签
                    this.hasWatchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
                }
            }
            // The texts are filled for every non-null guardInfo, including type "1", where the
            // name text is hidden.
            watchNameText.setText(StringUtils.nullToEmpty(guardInfo.getWatch_name()));
            watchHonorText.setText(StringUtils.nullToEmpty(guardInfo.getWatch_honor()));
        } else {
            updateGuardName();
        }
    }

    /**
     * AnimPlayer plays the frame drawable, and the completion runnable swaps in a still image. The
     * runnable replays only while animPlay is 1, so changing animPlay to any other value ends the
     * loop after the current pass.
     */
    public final void playAngelAnim(final UserGuardInfo guardInfo) {
        AnimPlayer.play(R.drawable.list_guard_angel, animImage, null, new Runnable() {
            @Override
            public void run() {
                animImage.clearAnimation();
                animImage.setImageResource(R.drawable.ms_details_angel_label_level_2_gif34);
                if (guardInfo.getAnimPlay() == 1) {
                    playAngelAnim(guardInfo);
                }
            }
        });
    }


    /**
     * 设置头像
     */
    private void setAvatar(UserGuardInfo guardInfo){
        // A null avatar is passed as an empty string, and the placeholder argument is 0.
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), StringUtils.nullToEmpty(guardInfo.getAvatar()), angelImage, 0);
    }

    /**
     * Downloads the avatar, blurs it with radius 35 using the application context, rounds it, and
     * sets the result on angelImage. A failed download leaves the previous image in place.
     */
    private void setBitmap(UserGuardInfo guardInfo) {
        ImageLoaderManager.getInstance().downloadBitmap(StringUtils.nullToEmpty(guardInfo.getAvatar()), new ImageLoadingListener2<Bitmap>() {

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap bitmap2, View view) {
                /**
                 * 获取到的bitmap先模糊，再转成圆形
                 */
                Bitmap roundBitmapNew;
                Bitmap headbitmapNew =
                        ImageUtils.fastBlur(ApplicationBase.instance, bitmap2, 35);
                roundBitmapNew = ImageUtils.toRoundBitmap2(headbitmapNew);
                angelImage.setImageBitmap(roundBitmapNew);
            }
        });
    }


    public final void initView() {
        this.angelLayout = findViewById(R.id.fl_angel);
        this.angelLayout.setOnClickListener(this);
        this.angelImage = findViewById(R.id.iv_angel);
        this.angelShadowImage = findViewById(R.id.iv_angel_shadow);
        this.angelMaskImage = findViewById(R.id.iv_angel_mask);
        this.hasWatchLayout = findViewById(R.id.rel_has_watch);
        this.animImage = findViewById(R.id.iv_anim);
        this.watchNameText = findViewById(R.id.tv_watch_name);
        this.watchHonorText = findViewById(R.id.tv_watch_honor);
    }

    /**
     * Gender "1" gives "守护他". Any other gender, or a missing host activity or user, gives "守护她".
     */
    public final void updateGuardName() {
        String gender = "0";
        if (getContext() instanceof UserInfoDetailActivity) {
            if (((UserInfoDetailActivity) getContext()).userInfo != null && "1".equals(((UserInfoDetailActivity) getContext()).userInfo.getGender())) {
                gender = "1";
            }
        }
        if ("1".equals(gender)) {
            watchNameText.setText("守护他");
        } else {
            watchNameText.setText("守护她");
        }
    }

    /**
     * The first branch needs both guardInfo and a host UserInfoDetailActivity, and it launches
     * without a network check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_angel: {
                if (null != guardInfo && getContext() instanceof UserInfoDetailActivity) {
                    final UserInfoDetailActivity detailActivity = (UserInfoDetailActivity)getContext();
                    if (null != detailActivity.userInfo) {
                        // The guardInfo extra is added only when is_angel is "1". Both cases pass
                        // the host activity's user as "userinfo".
                        if ("1".equals(guardInfo.getIs_angel())) {
                            Intent guardIntent = new Intent(getContext(), GuardDialogActivity.class);
                            guardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            guardIntent.putExtra("userinfo", detailActivity.userInfo);
                            guardIntent.putExtra("guardInfo", guardInfo);
                            detailActivity.startActivity(guardIntent);
                        } else {
                            Intent guardIntent = new Intent(getContext(), GuardDialogActivity.class);
                            guardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            guardIntent.putExtra("userinfo", detailActivity.userInfo);
                            detailActivity.startActivity(guardIntent);
                        }
                    }
                } else {
                    // This branch checks the network first. It also runs when guardInfo is set but
                    // the context is not the detail activity; in that case it launches nothing
                    // after the check.
                    if (!NetState.checkNetConnection()){
                        ToastUtil.show(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    if (getContext() instanceof UserInfoDetailActivity) {
                        final UserInfoDetailActivity detailActivity = (UserInfoDetailActivity)getContext();
                        if (null != detailActivity.userInfo) {
                            Intent guardIntent = new Intent(getContext(), GuardDialogActivity.class);
                            guardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            guardIntent.putExtra("userinfo", detailActivity.userInfo);
                            detailActivity.startActivity(guardIntent);
                        }
                    }
                }
                break;
            }
        }
    }
}
