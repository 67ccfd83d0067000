/*
 * Builds a three-slot podium header for a ranking list and fills each slot from a RankingUser.
 * Every constructor ends in init, which inflates the layout, loads the medal id-to-URL map, looks
 * up each child view, sets tap listeners on the three slot layouts and colors the texts by
 * rankType. Callers then pass users to setFirstData, setSecondData and setThirdData. A null user
 * resets that slot to a placeholder and clears the stored user, so tapping an empty slot opens
 * nothing. rankType only affects colors if it is set before init, because applyRankColors runs
 * there and nowhere else.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.view.GenderView;
import com.misadex.ResponseParser;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.AppEnv;
import com.misadex.SvgaManager;
import com.misadex.ImageLoaderManager;
import com.misadex.CommonUtils;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;

import java.util.Map;

/**
 * 普通榜单页头布局
 */
public class RankNormalHeaderView extends RelativeLayout {
    /**
     * The three stored users are what the tap listeners read. Each setXxxData sets its user, or
     * sets it to null when the slot gets no user.
     */
    public RankingUser firstUser;
    public RankingUser secondUser;
    public RankingUser thirdUser;
    public ImageView firstCelebrity;
    public ImageView secondCelebrity;
    public ImageView thirdCelebrity;
    public ImageView firstNoble;
    public ImageView secondNoble;
    public ImageView thirdNoble;
    public TextView firstDesc;
    public TextView secondDesc;
    public TextView thirdDesc;
    public TextView firstName;
    public TextView secondName;
    public TextView thirdName;
    public ConstraintLayout firstLayout;
    public ConstraintLayout secondLayout;
    public ConstraintLayout thirdLayout;
    public Context context;
    public ImageView firstAvatar;
    public ImageView secondAvatar;
    public ImageView thirdAvatar;
    public TextView firstDescValue;//描述数值
    public TextView secondDescValue;
    public TextView thirdDescValue;
    public ImageView firstVip;//vip标识
    public ImageView secondVip;
    public ImageView thirdVip;
    public ImageView firstRealVerifyIcon;//真人认证标识
    public ImageView secondRealVerifyIcon;
    public ImageView thirdRealVerifyIcon;
    public GenderView firstGender;//性别和年龄
    public GenderView secondGender;
    public GenderView thirdGender;
    /**
     * Maps a medal id to an icon URL. It is filled in init, and loadMedal looks up the first medal
     * id of a user in it.
     */
    public Map<String, String> medalUrlMap = null;
    /**
     * Only the String constructor changes this before init. The other constructors keep "gift".
     * Changing it later recolors nothing unless applyRankColors is called again.
     */
    public String rankType = "gift";//榜单类型,不同类型用不同颜色显示文字
    public RensaVioSVGAImageView firstRing;
    public RensaVioSVGAImageView secondRing;
    public RensaVioSVGAImageView thirdRing;
    public ImageView firstMedal,secondMedal,thirdMedal;
    public View rootView;
    public RankNormalHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RankNormalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * rankType is assigned before init because init ends with applyRankColors, which reads it.
     */
    public RankNormalHeaderView(Context context, String rankType) {
        super(context);
        this.rankType = rankType;
        init(context);
    }

    public RankNormalHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /*给用户加载亲密ring*/
    public void loadIntimacyRing(RensaVioSVGAImageView imageView, String url){
        // A blank URL hides the ring completely, both through setRingHidden and GONE. Otherwise
        // SvgaManager plays the SVGA at that URL in the view.
        if(StringUtils2.isBlank(url)){
            imageView.setRingHidden(true);
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setInterceptDetachedFromWindow(true);
            SvgaManager.getInstance().display(imageView.getContext(), url, imageView);
        }

    }

    /*展示真人认证图标*/
    public final void showRealVerify(String isReal, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Only the exact string "1" shows the badge. Null or any other value hides the icon.
        if ("1".equals(isReal)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.kxq_zhenrenrenzheng);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /*给用户加载勋章*/
    public final void loadMedal(ImageView imageView, RankingUser userInfoData) {
        // A user whose medal id list ObjectUtils reports as empty gets the celebrity icon hidden.
        // Otherwise the first id in the list picks the URL from medalUrlMap.
        if (!ObjectUtils.isNotEmpty(userInfoData.getMedal_id()) && !ObjectUtils.isNotEmpty(userInfoData.getMedal_id())) {
            imageView.setVisibility(GONE);
            return;
        }
        String medalId = userInfoData.getMedal_id().get(0);
        String medalUrl = medalUrlMap.get(medalId);
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderManager.getInstance().display(imageView.getContext(), medalUrl, imageView);
    }

    /*重置空槽位样式*/
    public final void resetSlot(TextView firstName, TextView firstDesc, ImageView firstAvatar, ImageView firstNoble, ImageView firstCelebrity, TextView firstDescValue, ImageView firstVip, ImageView firstRealVerifyIcon, GenderView firstGender) {
        // The parameter names say "first", but the method serves any slot. It shows a fixed
        // placeholder name and the default avatar, and clears or hides the rest. The ring and
        // intimacy medal are not touched here because setXxxData already hid them before calling
        // this.
        firstName.setText("虚位以待");
        firstAvatar.setImageResource(R.drawable.list_default_head);
        firstDesc.setText("");
        firstDescValue.setText("");
        firstNoble.setVisibility(View.GONE);
        firstCelebrity.setVisibility(View.GONE);
        firstVip.setVisibility(GONE);
        firstRealVerifyIcon.setVisibility(View.GONE);
        firstGender.setVisibility(View.GONE);
    }

    /*给用户加载亲密勋章*/
    public final void loadIntimacyMedal(ImageView imageView, String medal){
        // A null or empty medal URL hides the view. Any other value is loaded as an image.
        if(StringUtils2.isNotEmpty(medal)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(imageView.getContext(), medal, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /*加载贵族勋章*/
    public final void loadNobilityIcon(ImageView imageView, String level) {
        // The noble level is turned into an image URL by CommonUtils.getImageUrl. An empty result
        // hides the noble icon.
        String url =CommonUtils.getImageUrl(level);
        if (StringUtils2.isNotEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(imageView.getContext(), url, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /*绑定性别图标、背景和年龄文字*/
    public final void bindGender(GenderView genderView, String gender, String baseInfo) {
        // A null view is skipped. Otherwise the view is made visible even if it was hidden by
        // resetSlot earlier.
        if (genderView == null) return;
        genderView.setVisibility(View.VISIBLE);
        // Gender "1" selects the boy icon, color and background. Any other value, including null,
        // gets the girl styling. Callers pass the age as baseInfo.
        if ("1".equals(gender)) {
            genderView.setIconRes(R.drawable.icon_sex_boy);
            genderView.setTextColor(ContextCompat.getColor(genderView.getContext(), R.color.boy_sex_color));
            genderView.setBackground(ContextCompat.getDrawable(genderView.getContext(), R.drawable.sex_boy_bg));
        } else {
            genderView.setIconRes(R.drawable.icon_sex_girl);
            genderView.setTextColor(ContextCompat.getColor(genderView.getContext(), R.color.girl_sex_color));
            genderView.setBackground(ContextCompat.getDrawable(genderView.getContext(), R.drawable.sex_girl_bg));
        }
        genderView.setTextContent(baseInfo);
    }

    /*按指定颜色显示文字*/
    public final void setTextColorSafe(TextView textView, int colorResId) {
        if (textView == null) return;
        // A failed color lookup is caught and printed, so one bad resource id does not stop the
        // other TextViews from being colored.
        try {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorResId));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /* 根据榜单类型为各文字设置颜色*/
    public final void applyRankColors() {
        // Each slot's name, description and value text, nine views in all, gets the same color
        // resource from getRankColor.
        setTextColorSafe(firstDesc, getRankColor(rankType));
        setTextColorSafe(firstDescValue, getRankColor(rankType));
        setTextColorSafe(firstName, getRankColor(rankType));
        setTextColorSafe(secondDesc, getRankColor(rankType));
        setTextColorSafe(secondDescValue, getRankColor(rankType));
        setTextColorSafe(secondName, getRankColor(rankType));
        setTextColorSafe(thirdDesc, getRankColor(rankType));
        setTextColorSafe(thirdDescValue, getRankColor(rankType));
        setTextColorSafe(thirdName, getRankColor(rankType));
    }

    public final void applyNameStyle(TextView nameTextView, ImageView nobleIconView, ImageView celebrityIconView) {
    }

    /*榜单文字颜色(非名字颜色)*/
    public final int getRankColor(String rankType) {
        // For example, "charm" gives charm_sex_color, "giftmale" gives giftman_sex_color and
        // "tuhao" gives tuhao_sex_color. "love_new", "gift", "soundsign", "family_list", null and
        // any unknown type all end with gift_sex_color.
        if ("love_new".equals(rankType)) {
            return R.color.gift_sex_color;
        } else if ("charm".equals(rankType)) {
            return R.color.charm_sex_color;
        } else if ("gift".equals(rankType)) {
            return R.color.gift_sex_color;
        } else if ("giftmale".equals(rankType)) {
            return R.color.giftman_sex_color;
        } else if ("soundsign".equals(rankType)) {
            return R.color.gift_sex_color;
        } else if ("family_list".equals(rankType)) {
            return R.color.gift_sex_color;
        } else if ("tuhao".equals(rankType)) {
            return R.color.tuhao_sex_color;
        }
        return R.color.gift_sex_color;
    }

    /*展示vip图标*/
    public final void showVipIcon(String is_vip, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // As with the real-person badge, only "1" shows the VIP icon and anything else hides it.
        if ("1".equals(is_vip)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.kxq_vip);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    /*打开用户信息页*/
    public final void openUserInfoDetail(String userAvatar, String userId) {
        // Router opens the user detail route, passing the user id under "userid" and the avatar
        // under "KEY_USERINFODETAIL_AVATAR".
        Router.getInstance()
                .route("/app/UserInfoDetailActivity")
                .withString("userid", userId)
                .withString("KEY_USERINFODETAIL_AVATAR", userAvatar)
                .navigation();
    }

    /*初始化View显示和封面设置*/
    public final void init(Context context) {
        this.context = context;
        // The layout is inflated with this view as its root, so it is attached here and rootView
        // refers to this view.
        rootView = View.inflate(context, R.layout.rank_normal_header_view, this);
        // The medal map is loaded once per view instance and reused by every later loadMedal call.
        medalUrlMap = new ResponseParser().loadMedalIcons();
        int screenWidth = DensityUtils.getScreenWidth(context);
        AppLog.debugTag("RankNormalHeaderView","screenWidth:"+screenWidth);
        // For example, a 1080 px wide screen at density 3 makes dp(30) equal to 90, so (1080 - 90)
        // / 3 = 330.
        int itemWidth = (screenWidth-DensityUtils.dp(context,30))/3;


        float nobilitySize = context.getResources().getDimension(R.dimen.rank_nobile_size);
        float celebritySize = context.getResources().getDimension(R.dimen.rank_celebrity_size);
        int rankMarginHorizontal = DensityUtils.dp(AppEnv.appContext, 4);
        // These lookups must follow the inflate above, because the ids exist only in
        // rank_normal_header_view.
        secondAvatar = rootView.findViewById(R.id.secondLeft);
        secondName = rootView.findViewById(R.id.secondName);
        secondDesc = rootView.findViewById(R.id.secondDesc);
        secondLayout = rootView.findViewById(R.id.layoutSecond);
        secondCelebrity = rootView.findViewById(R.id.secondCelebrity);
        secondNoble = rootView.findViewById(R.id.secondNoble);
        secondRing = rootView.findViewById(R.id.iv_second_ring);
        secondMedal = rootView.findViewById(R.id.iv_second_medal);
        firstAvatar = rootView.findViewById(R.id.firstImage);
        firstName = rootView.findViewById(R.id.firstName);
        firstDesc = rootView.findViewById(R.id.firstDesc);
        firstCelebrity = rootView.findViewById(R.id.firstCelebrity);
        firstNoble = rootView.findViewById(R.id.firstNoble);
        firstLayout = rootView.findViewById(R.id.layoutFirst);
        firstRing = rootView.findViewById(R.id.iv_first_ring);
        firstMedal = rootView.findViewById(R.id.iv_first_medal);
        thirdAvatar = rootView.findViewById(R.id.thirdImage);
        thirdName = rootView.findViewById(R.id.thirdName);
        thirdDesc = rootView.findViewById(R.id.thirdDesc);
        thirdNoble = rootView.findViewById(R.id.thirdNoble);
        thirdCelebrity = rootView.findViewById(R.id.thirdCelebrity);
        firstVip = rootView.findViewById(R.id.vip_img_first);
        secondVip = rootView.findViewById(R.id.vip_img_second);
        thirdVip = rootView.findViewById(R.id.vip_img_third);
        firstRealVerifyIcon = rootView.findViewById(R.id.medal_img_first);
        secondRealVerifyIcon = rootView.findViewById(R.id.medal_img_second);
        thirdRealVerifyIcon = rootView.findViewById(R.id.medal_img_third);
        firstGender = rootView.findViewById(R.id.gv_sex_first);
        secondGender = rootView.findViewById(R.id.gv_sex_second);
        thirdGender = rootView.findViewById(R.id.gv_sex_third);
        firstDescValue = rootView.findViewById(R.id.firstDesc_value);
        secondDescValue = rootView.findViewById(R.id.secondDesc_value);
        thirdDescValue = rootView.findViewById(R.id.thirdDesc_value);
        thirdLayout = rootView.findViewById(R.id.layoutThird);
        thirdRing = rootView.findViewById(R.id.iv_third_ring);
        thirdMedal = rootView.findViewById(R.id.iv_third_medal);
        // The listener reads firstUser at tap time, not when it is created, so it follows later
        // setFirstData calls. A tap on an empty slot does nothing.
        firstLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (firstUser != null) {
                    openUserInfoDetail(firstUser.getAvatar(), firstUser.getUserid());
                }
            }
        });
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (secondUser != null) {
                    openUserInfoDetail(secondUser.getAvatar(), secondUser.getUserid());
                }
            }
        });
        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (thirdUser != null) {
                    openUserInfoDetail(thirdUser.getAvatar(), thirdUser.getUserid());
                }
            }
        });
        // Colors are applied once, after every TextView field has been looked up. Calling it
        // earlier would hit the null checks in setTextColorSafe and color nothing.
        applyRankColors();
    }
    /*设置第一名信息并显示*/
    public void setFirstData(RankingUser rankingUser) {
        // The ring and intimacy medal are handled before the null check. An empty slot passes ""
        // to them, which hides both views.
        loadIntimacyRing(firstRing, rankingUser == null ? "" : rankingUser.getIntimacy_ring());
        loadIntimacyMedal(firstMedal,rankingUser == null ? "" : rankingUser.getIntimacy_medal());
        // A null user clears firstUser, so the tap listener does nothing, and resets the slot's
        // other views.
        if (rankingUser == null) {
            firstUser=null;
            resetSlot(firstName, firstDesc, firstAvatar, firstNoble, firstCelebrity, firstDescValue, firstVip, firstRealVerifyIcon, firstGender);
            return;
        }
        // The user is stored before the views are filled, so a tap always refers to the user now
        // shown.
        firstUser=rankingUser;
        loadNobilityIcon(firstNoble, rankingUser.getNobility_level());
        loadMedal(firstCelebrity, rankingUser);
        applyNameStyle(firstName, firstNoble, firstCelebrity);
        firstName.setText(rankingUser.getNickname());
        firstDesc.setText(rankingUser.getDescription());
        // The value text goes through nullToEmpty, while the description text is set as returned.
        firstDescValue.setText(StringUtils2.nullToEmpty(rankingUser.getDescription_value()));
        showVipIcon(rankingUser.getIs_vip(), firstVip);
        showRealVerify(rankingUser.getReal_verify(), firstRealVerifyIcon);
        bindGender(firstGender, rankingUser.getGender(), rankingUser.getAge());
        ImageLoaderManager.getInstance().display(firstAvatar.getContext(), rankingUser.getAvatar(), firstAvatar);
    }

    /*设置第二名信息并显示*/
    public void setSecondData(RankingUser rankingUser) {
        // This follows the same steps as setFirstData for the second slot. The avatar is loaded
        // first here, and the name and description last.
        loadIntimacyRing(secondRing, rankingUser == null ? "" : rankingUser.getIntimacy_ring());
        loadIntimacyMedal(secondMedal,rankingUser == null ? "" : rankingUser.getIntimacy_medal());
        if (rankingUser == null) {
            secondUser=null;
            resetSlot(secondName, secondDesc, secondAvatar, secondNoble, secondCelebrity, secondDescValue, secondVip, secondRealVerifyIcon, secondGender);
            return;
        }
        secondUser=rankingUser;
        ImageLoaderManager.getInstance().display(secondAvatar.getContext(), rankingUser.getAvatar(), secondAvatar);
        loadNobilityIcon(secondNoble, rankingUser.getNobility_level());
        loadMedal(secondCelebrity, rankingUser);
        applyNameStyle(secondName, secondNoble, secondCelebrity);
        secondDescValue.setText(StringUtils2.nullToEmpty(rankingUser.getDescription_value()));
        showVipIcon(rankingUser.getIs_vip(), secondVip);
        showRealVerify(rankingUser.getReal_verify(), secondRealVerifyIcon);
        bindGender(secondGender, rankingUser.getGender(), rankingUser.getAge());
        secondName.setText(rankingUser.getNickname());
        secondDesc.setText(rankingUser.getDescription());
    }

    /*设置第三名信息并显示*/
    public void setThirdData(RankingUser rankingUser) {
        // This follows the same steps as setFirstData for the third slot, with the avatar loaded
        // last.
        loadIntimacyRing(thirdRing, rankingUser == null ? "" : rankingUser.getIntimacy_ring());
        loadIntimacyMedal(thirdMedal,rankingUser == null ? "" : rankingUser.getIntimacy_medal());
        if (rankingUser == null) {
            thirdUser=null;
            resetSlot(thirdName, thirdDesc, thirdAvatar, thirdNoble, thirdCelebrity, thirdDescValue, thirdVip, thirdRealVerifyIcon, thirdGender);
            return;
        }
        thirdUser=rankingUser;
        loadNobilityIcon(thirdNoble, rankingUser.getNobility_level());
        loadMedal(thirdCelebrity, rankingUser);
        applyNameStyle(thirdName, thirdNoble, thirdCelebrity);
        thirdDescValue.setText(StringUtils2.nullToEmpty(rankingUser.getDescription_value()));
        showVipIcon(rankingUser.getIs_vip(), thirdVip);
        showRealVerify(rankingUser.getReal_verify(), thirdRealVerifyIcon);
        bindGender(thirdGender, rankingUser.getGender(), rankingUser.getAge());
        thirdName.setText(rankingUser.getNickname());
        thirdDesc.setText(rankingUser.getDescription());
        ImageLoaderManager.getInstance().display(thirdAvatar.getContext(), rankingUser.getAvatar(), thirdAvatar);
    }
}
