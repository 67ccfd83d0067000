/*
 * Shows the guardian-angel badge in a profile header: an avatar circle, a label with the
 * guardian's name and honor, and an optional looping frame animation. The constructor inflates the
 * layout and looks up the child views, and enlarges them when the host is GuardDetailActivity.
 * bindData resets the badge and then picks a display: the real avatar, a masked blurred avatar for
 * an anonymous guardian, or a prompt text from setGuardName. setAngle then styles the label from
 * the watch type and honor level. bindData stores the guard info in guardInfo, and onClick reads
 * it to choose which screen a tap opens.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.makx.liv.R;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.activity.GuardDetailActivity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil;
import com.misadex.ImageUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ImageLoader2;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoadingListener2;
import com.misadex.AccostRepository;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.AnimPlayer;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * 用户详情守护天使GuardAngelView3
 */
public class UserinfoGuardAngelView3 extends FrameLayout implements View.OnClickListener{

    public RelativeLayout watchLabel;
    public RelativeLayout angleLayout;
    public ImageView angelImage;
    public ImageView animView;
    public ImageView angelShadow,angelMask;
    public FrameLayout angelLayout;
    public TextView watchNameText,watchHonorText;
    /**
     * Guard info from the last bindData that got past the feature switch. It is null until then,
     * and a null value sends taps into the network-checked branch of onClick.
     */
    public UserGuardInfo guardInfo;
    /**
     * Copy of the flag passed to the last bindData call; the null-info check in bindData reads the
     * parameter, not this field.
     */
    public boolean anonymous = false;

    public UserinfoGuardAngelView3(Context context) {
        this(context, null);
    }

    public UserinfoGuardAngelView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoGuardAngelView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_userinfoheader_angel, this);
        initViews();
    }

    public final void initViews(){
        angleLayout = findViewById(R.id.rel_angle);
        angelLayout = findViewById(R.id.fl_angel);
        angelLayout.setOnClickListener(this);
        angelImage = findViewById(R.id.iv_angel);
        angelShadow = findViewById(R.id.iv_angel_shadow);
        angelMask = findViewById(R.id.iv_angel_mask);
        watchLabel = findViewById(R.id.rel_has_watch);
        animView = findViewById(R.id.iv_anim);
        watchNameText = findViewById(R.id.tv_watch_name);
        watchHonorText = findViewById(R.id.tv_watch_honor);
        // Enlarges the badge only when the view sits directly in GuardDetailActivity. The 89dp box
        // at a scale of 1.13 draws at about 100.6dp. The casts require angleLayout and watchLabel
        // to have FrameLayout parents and watchHonorText a RelativeLayout parent in the inflated
        // layout.
        if (getContext() instanceof GuardDetailActivity) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) angleLayout.getLayoutParams();
            layoutParams.topMargin = DeviceUtils2.dip2px(ApplicationBase.instance, 8.0f);
            layoutParams.width = DeviceUtils2.dip2px(ApplicationBase.instance, 89.0f);
            layoutParams.height = DeviceUtils2.dip2px(ApplicationBase.instance, 89.0f);
            angleLayout.setLayoutParams(layoutParams);
            angleLayout.setScaleX(1.13f);
            angleLayout.setScaleY(1.13f);
            ViewGroup.LayoutParams layoutParams1 = angelLayout.getLayoutParams();
            layoutParams1.height = DeviceUtils2.dip2px(ApplicationBase.instance, 109.0f);
            layoutParams1.width = DeviceUtils2.dip2px(ApplicationBase.instance, 152.0f);
            angelLayout.setLayoutParams(layoutParams1);
            FrameLayout.LayoutParams layoutParams2 = (LayoutParams) watchLabel.getLayoutParams();
            layoutParams2.height = DeviceUtils2.dip2px(ApplicationBase.instance, 55.0f);
            watchLabel.setLayoutParams(layoutParams2);
            watchHonorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) watchHonorText.getLayoutParams();
            layoutParams3.bottomMargin = DeviceUtils2.dip2px(ApplicationBase.instance, 3.0f);
            watchHonorText.setLayoutParams(layoutParams3);
        }


    }

    public void bindData(String userid, boolean anonymous, UserGuardInfo userGuardInfo) {
        this.anonymous = anonymous;
        // The preference defaults to "0", so the badge stays hidden unless "angel_enable" is
        // stored with another value. The early return comes before guardInfo is assigned, so
        // onClick keeps using whatever info was bound before.
        if(PrefsUtils.getString("angel_enable", "0").equals("0")) {
            angelLayout.setVisibility(GONE);
            return;
        }
        guardInfo = userGuardInfo;
        // Restores the default background, label and empty texts so nothing from an earlier bind
        // survives into the branches below.
        angelImage.setImageResource(R.drawable.ms_details_angel_bj);
        watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label);
        watchNameText.setVisibility(VISIBLE);
        watchNameText.setText("");
        watchHonorText.setText("");
        if(userGuardInfo!=null) {
            guardInfo = userGuardInfo;
            if("1".equals(guardInfo.getIs_angel())){
                // The anonymous treatment applies only when the guardian is marked anonymous and
                // the profile shown is not the current user's own, judged by AppConfig's user id.
                if("1".equals(guardInfo.getAnonymity())
                        && !AppConfig.getInstance().getUserId().equals(userid)
                ){
                    // The current user is taken from the stored "userid" preference. If that user
                    // is the anonymous guardian, they see their own real avatar with no mask.
                    if(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(guardInfo.getUserid())){
                        setAvatar(guardInfo);
                        angelMask.setVisibility(GONE);
                        angelShadow.setVisibility(GONE);
                    }else{
                        angelMask.setVisibility(VISIBLE);
                        angelShadow.setVisibility(VISIBLE);
                        angelMask.setImageResource(R.drawable.noble_mysterious_icon);
                        // The avatar loads asynchronously and is shown blurred under the mask.
                        // Until it arrives, the default background set above stays in place.
                        setBitmap(guardInfo);
                    }
                }else{
                    angelMask.setVisibility(GONE);
                    angelShadow.setVisibility(GONE);
                    angelLayout.setVisibility(VISIBLE);
                    setAvatar(guardInfo);
                }
                setAngle(guardInfo);
            }else{
                // is_angel other than "1" means there is no guardian to show, so the label becomes
                // a prompt.
                setGuardName();
            }
        }else {
            // With no guard info the prompt appears only for a non-anonymous profile; otherwise
            // the name text stays empty.
            if(!anonymous){
                setGuardName();
            }
        }
    }

    private void setAvatar(UserGuardInfo userGuardInfo) {
        ImageLoaderManager.getInstance().displayImage(getContext(), StringUtils.nullToEmpty(userGuardInfo.getAvatar()), angelImage,0);
    }

    private void setBitmap(UserGuardInfo userGuardInfo){
        ImageLoaderManager.getInstance().loadBitmap(StringUtils.nullToEmpty(userGuardInfo.getAvatar()), new ImageLoadingListener2<Bitmap>() {
            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap loadedResult, View view) {
                // The loaded bitmap is blurred first and then cropped round. A failed load does
                // nothing, so the default image remains.
                angelImage.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, loadedResult, 35)));
            }
        });
    }

    /**
     * 设置守护信息
     */
    private void setAngle(UserGuardInfo userGuardInfo) {
        // The animation is hidden by default; only honor level 11 or above shows it again below.
        animView.setVisibility(GONE);
        if(userGuardInfo != null){
            // An empty watch type leaves the default label from bindData, but the name and honor
            // texts are still filled in below.
            if(!StringUtils.isEmpty(userGuardInfo.getWatch_type())) {
                if ("1".equals(userGuardInfo.getWatch_type())) {
                    watchNameText.setVisibility(GONE);
                    String honorValue = userGuardInfo.getWatch_honor_level();
                    if (!StringUtils.isBlank(honorValue)) {
                        // A non-numeric level string throws NumberFormatException here, and
                        // nothing in this class catches it.
                        Integer honor = Integer.valueOf(honorValue);
                        // Levels 1–7 and levels 0 or below use the basic label, 8–9 use level_3,
                        // and 10 uses level_2. For example, level 12 passes "> 9", gets level_2,
                        // then passes ">= 11": the background is cleared to 0 and the animation
                        // view is shown instead.
                        if (honor <= 7 && honor >= 1) {
                            watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        }else if(honor > 7 && honor <= 9){
                            watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
                        } else if (honor > 9) {
                            watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
                            if (honor >= 11) {
                                watchLabel.setBackgroundResource(0);
                                animView.setVisibility(VISIBLE);
                                // An animPlay of -1 blocks playback. Any other value is set to 1,
                                // which is the flag playAnimation checks to keep looping.
                                if(userGuardInfo.getAnimPlay()!= -1) {
                                    userGuardInfo.setAnimPlay(1);
                                    playAnimation(userGuardInfo);
                                }
                            }
                        }else{
                            watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        }
                    }else{
                        watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                    }
                } else if ("2".equals(userGuardInfo.getWatch_type())) {
                    watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
                } else if ("3".equals(userGuardInfo.getWatch_type())) {
                    watchLabel.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
                }

            }
            // Both texts are set for every watch type, but type "1" has already hidden the name
            // text.
            watchNameText.setText(StringUtils.nullToEmpty(userGuardInfo.getWatch_name()));
            watchHonorText.setText(StringUtils.nullToEmpty(userGuardInfo.getWatch_honor()));
        }else{
            setGuardName();
        }
    }

    /**
     * 执行动画
     */
    public final void playAnimation(final UserGuardInfo userGuardInfo) {
        // Plays the list_guard_angel frames on animView. When a run finishes, the callback shows a
        // still frame and starts again while the info's animPlay is still 1. Changing that value
        // on the same UserGuardInfo object stops the loop after the current run.
        AnimPlayer.playFrameAnimation(R.drawable.list_guard_angel, animView, null, new Runnable() {
            @Override
            public void run() {
                animView.clearAnimation();
                animView.setImageResource(R.drawable.ms_details_angel_label_level_2_gif34);
                if (userGuardInfo.getAnimPlay() == 1) {
                    playAnimation(userGuardInfo);
                }
            }
        });
    }

    public final void setGuardName(){
        // On the viewer's own profile in UserInfoDetailActivity, the label shows the ME_0259
        // string and the gender text is skipped.
        if(getContext() instanceof UserInfoDetailActivity) {
            MsUserInfoBean user = ((UserInfoDetailActivity) getContext()).userInfo;
            if(user != null){
                if (CommonUtils.isSelfUserId(user.getUserid())) {
                    watchNameText.setText(getResources().getString(R.string.ME_0259));
                    return;
                }
            }
        }
        // Gender "1" gives the "him" form; any other gender, a null user or another host activity
        // gives the "her" form.
        if(getContext() instanceof UserInfoDetailActivity
                && ((UserInfoDetailActivity)getContext()).userInfo != null
                && "1".equals(((UserInfoDetailActivity) getContext()).userInfo.getGender())) {
            watchNameText.setText("守护他");
        }else{
            watchNameText.setText("守护她");
        }
    }


    public UserGuardInfo getUserGuardInfo() {
        return guardInfo;
    }

    @Override
    public void onClick(View v) {
        // Only fl_angel has this listener. With guard info on a UserInfoDetailActivity host,
        // is_angel "1" opens guard details with the profile's id, large avatar and user bean, and
        // any other value opens the guard dialog. Nothing happens if the activity's userInfo is
        // null.
        if(v.getId() == R.id.fl_angel){
            if(guardInfo != null
                    && getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity context = (UserInfoDetailActivity) getContext();
                if (context.userInfo != null) {
                    if("1".equals(guardInfo.getIs_angel())){
                        Intent intent = new Intent(context, GuardDetailActivity.class);
                        intent.putExtra("userid", context.userInfo.getUserid());
                        intent.putExtra("avatar", context.userInfo.getAvatar_large());
                        intent.putExtra("userinfo", context.userInfo);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", context.userInfo);
                        context.startActivity(intent);
                    }
                }
            }else {
                // The network check guards only this branch: no guard info, or a host other than
                // UserInfoDetailActivity.
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                if (getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity context = (UserInfoDetailActivity) getContext();
                    if (context.userInfo != null) {
                        Intent intent = new Intent(getContext(), GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", context.userInfo);
                        context.startActivity(intent);
                    }
                } else if (getContext() instanceof GuardDetailActivity) {
                    if (guardInfo != null) {
                        GuardDetailActivity context = (GuardDetailActivity) getContext();
                        // On the guard-detail screen, an anonymous guardian opens the guard dialog
                        // unless the current user is that guardian or the profile owner. A blank
                        // guardian id or status "2" or "3" ignores the tap, and any other case
                        // opens the guardian's own profile.
                        if ("1".equals(guardInfo.getAnonymity())
                                && !AppConfig.getInstance().getUserId().equals(guardInfo.getUserid())
                                && !AppConfig.getInstance().getUserId().equals(context.getUserId())){
                            context.openGuardDialog();
                        }
                        else if (StringUtils2.isBlank(guardInfo.getUserid())
                                || "2".equals(guardInfo.getStatus())
                                || "3".equals(guardInfo.getStatus())) {
                            return;
                        } else {
                            Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                            intent.putExtra("userid", guardInfo.getUserid());
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
