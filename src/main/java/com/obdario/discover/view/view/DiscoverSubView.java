/*
 * A reusable tile for the discover screen that inflates one layout and caches its child views, so
 * callers can fill and toggle four optional sections: an avatar with a red-dot badge, a
 * description line, the current user's family badge, and a row of ranking avatars. hideAll
 * collapses all four sections, and each setter reveals only the section it fills. Calling hideAll
 * before the setters therefore leaves unused sections gone. Family details come from the global
 * user info in ApplicationBase, not from the bean passed in.
 */
package com.obdario.discover.view.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;

import java.util.List;

public class DiscoverSubView extends FrameLayout {

    /**
     * Kept so setRankList can build avatar views and read the white border colour after
     * construction.
     */
    public Context context;
    public FrameLayout   avatarFrame;
    public CircularImageView avatarImage;
    public ImageView         redDotImage;
    public TextView          descText;
    public RelativeLayout    familyLayout;
    public TextView          familyNameText;//家族名称
    public ImageView         familyGradeIcon; //家族等级标识
    public LinearLayout      rankListLayout;

    public DiscoverSubView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverSubView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as root attaches the layout's children. initViews must run
        // after this step, because findViewById only finds children that are already attached.
        LayoutInflater.from(context).inflate(R.layout.discover_sub_view, this);
        this.context = context;
        initViews();
    }

    /**
     * Looks each child up once. Every id must exist in discover_sub_view, or the setters that use
     * these fields throw NullPointerException.
     */
    public final void initViews() {
        this.avatarFrame = findViewById(R.id.fl_avatar);
        this.avatarImage = findViewById(R.id.civ_avatar);
        this.redDotImage = findViewById(R.id.iv_red_dot);
        this.descText = findViewById(R.id.tv_desc);
        this.familyLayout = findViewById(R.id.rel_family);
        this.familyNameText = findViewById(R.id.tv_family_name);
        this.familyGradeIcon = findViewById(R.id.iv_family_grade_small);
        this.rankListLayout = findViewById(R.id.ll_ranklist);
    }

    /**
     * Only collapses the sections; their contents stay set, so a later setter that only flips
     * visibility would show the old text or images.
     */
    public void hideAll() {
        this.avatarFrame.setVisibility(View.GONE);
        this.descText.setVisibility(View.GONE);
        this.familyLayout.setVisibility(View.GONE);
        this.rankListLayout.setVisibility(View.GONE);
    }

    /**
     * 更新家族信息
     */
    public void updateFamilyInfo(DiscoverBean.DiscoverDataBean discoverDataBean) {
        // The family badge takes priority: when the user has a family with a non-empty id, the
        // argument's subtext is ignored. Neither branch hides anything, so a section shown by an
        // earlier call stays visible.
        if (ApplicationBase.getUserInfo()!=null&&ApplicationBase.getUserInfo().getFamily()!=null&&!StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            this.familyLayout.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getFamily().getLevel_icon() + "", this.familyGradeIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
            if(!StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getLevel())) {
                int familyLevel= StringUtils.parseInt(ApplicationBase.getUserInfo().getFamily().getLevel());
                // Levels share drawables in pairs: 1–2 gives bg_1, 3–4 bg_3, up to 17–18 bg_17; 19
                // gives bg_19, and 20 or more gives bg_20. For example, level 6 fails the tests
                // for below 3 and below 5, then matches below 7 and gets bg_5. A level of 0 or
                // below fails the first test and lands in the below-5 band.
                if(familyLevel>0 && familyLevel < 3) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                } else if(familyLevel < 5) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                } else if(familyLevel < 7) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                } else if(familyLevel < 9) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                } else if(familyLevel < 11) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                } else if(familyLevel < 13) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                } else if(familyLevel < 15) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                } else if(familyLevel < 17) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                } else if(familyLevel < 19) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                } else if(familyLevel == 19) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                } else if(familyLevel >= 20) {
                    this.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                }
            }
            // The name is written only when non-empty, so an empty name keeps whatever text the
            // view already had.
            if (StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getFamily().getName())) {
                this.familyNameText.setText(ApplicationBase.getUserInfo().getFamily().getName());
            }
        } else  if (discoverDataBean!=null && !TextUtils.isEmpty(discoverDataBean.getSubtext())){
            this.descText.setVisibility(View.VISIBLE);
            this.descText.setText(discoverDataBean.getSubtext());
        }
    }

    /**
     * A null info leaves the avatar section exactly as it was. The red dot is set in both
     * directions so a reused view does not keep an old badge.
     */
    public void setFl_avatarData(ConcernedDPInfoBean info){
        if (info != null) {
            avatarFrame.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(info.getAvatar(), avatarImage, AppConfig.AVATAR_CIRCLE_OPTIONS);
            if (info.isShowRedDot()){
                redDotImage.setVisibility(View.VISIBLE);
            } else {
                redDotImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the ranking row from scratch, adding one or two 33dp circular avatars with a 1.5dp
     * white border per entry.
     */
    public void setRankList(List<RanklistTop3Bean.RankDataBean.RankUserInfoBean> list) {
        // Clearing first stops repeated calls from stacking avatars. A null or empty list leaves
        // the row empty but does not change its visibility.
        this.rankListLayout.removeAllViews();
        if (list!=null&&list.size()>0) {
            this.rankListLayout.setVisibility(VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // The list is walked from its last element to its first, while i counts steps. For
                // a size of 3, i goes 0, 1, 2 and index goes 2, 1, 0, so only the last entry gets
                // i == 0.
                int index = list.size()-1-i;
                if (index<0) {
                    return;
                }
                RanklistTop3Bean.RankDataBean.RankUserInfoBean userInfoBean = list.get(index);
                // An entry with both ids adds its own avatar plus the from-avatar. An entry with
                // only userid adds one avatar, and an entry without userid adds nothing.
                if (!TextUtils.isEmpty(userInfoBean.getUserid())&&!TextUtils.isEmpty(userInfoBean.getFrom_userid())) {
                    CircularImageView imageView = new CircularImageView(this.context);
                    imageView.setBorderWidth(DeviceUtils2.dip2px(ApplicationBase.instance, 1.5f));
                    imageView.setBorderColor(this.context.getResources().getColor(com.makx.liv.R.color.white));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f), DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f));
                    // The first view added has no right margin; each later user avatar gets a 10dp
                    // gap.
                    layoutParams.rightMargin = i==0?0:DeviceUtils2.dip2px(ApplicationBase.instance, 10.0f);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(userInfoBean.getAvatar(), imageView, AppConfig.AVATAR_CIRCLE_OPTIONS);

                    CircularImageView fromAvatarView = new CircularImageView(this.context);
                    fromAvatarView.setBorderWidth(DeviceUtils2.dip2px(ApplicationBase.instance, 1.5f));
                    fromAvatarView.setBorderColor(this.context.getResources().getColor(com.makx.liv.R.color.white));
                    LinearLayout.LayoutParams fromAvatarParams = new LinearLayout.LayoutParams(DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f), DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f));
                    // The negative margin pulls the next view added to the row 10dp onto this one,
                    // so neighbouring avatars overlap.
                    fromAvatarParams.rightMargin = DeviceUtils2.dip2px(ApplicationBase.instance, -10.0f);
                    fromAvatarView.setLayoutParams(fromAvatarParams);
                    ImageLoader.getInstance().displayImage(userInfoBean.getFrom_avatar(), fromAvatarView, AppConfig.AVATAR_CIRCLE_OPTIONS);
                    // The user's avatar is added before the from-avatar, so each pair keeps that
                    // order in the row.
                    this.rankListLayout.addView(imageView);
                    this.rankListLayout.addView(fromAvatarView);
                } else if (!TextUtils.isEmpty(userInfoBean.getUserid())){
                    CircularImageView imageView = new CircularImageView(this.context);
                    imageView.setBorderWidth(DeviceUtils2.dip2px(ApplicationBase.instance, 1.5f));
                    imageView.setBorderColor(this.context.getResources().getColor(com.makx.liv.R.color.white));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f), DeviceUtils2.dip2px(ApplicationBase.instance, 33.0f));
                    imageView.setLayoutParams(layoutParams);
                    // Later single avatars get a -10dp margin, so they overlap the next avatar by
                    // 10dp; the very first view has none.
                    layoutParams.rightMargin = i==0?0:DeviceUtils2.dip2px(ApplicationBase.instance, -10.0f);
                    ImageLoader.getInstance().displayImage(userInfoBean.getAvatar(), imageView, AppConfig.AVATAR_CIRCLE_OPTIONS);
                    this.rankListLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * The text is parsed as HTML, so tags format the text rather than appearing literally. The
     * section is made visible whatever the content.
     */
    public void setTv_desc(String desc) {
        this.descText.setVisibility(VISIBLE);
        this.descText.setText(Html.fromHtml(desc));
    }
}
