/*
 * Shows the top three entries of a ranking list as a header with three slots, each with an avatar,
 * name, description, badges, an optional ring animation and a play icon. Each constructor inflates
 * the layout and looks up every child view through initViews, wires a click listener for each
 * slot, and colors the text by rankType. Callers then pass a RankingUser, or null, to
 * setFirstData, setSecondData and setThirdData, which store it in firstUser, secondUser or
 * thirdUser and fill or reset that slot. The click listeners read those same fields at tap time
 * and open a video room link, then a room link, then the user's detail page, in that order of
 * preference.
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

import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.BeautyConfigLoader;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.Router;
import com.misadex.ResponseParser;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;
import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.view.GenderView;

import java.util.Map;

/**
 * A RelativeLayout that hosts the inflated header; its public fields hold the looked-up child
 * views for the three slots, so they are null until initViews has run.
 */
public class RankVideoRoomHeaderView extends RelativeLayout {
    public Context context;
    public View rootView;
    public ImageView firstAvatar;
    public ImageView firstCelebrity;
    public ImageView firstNoble;
    public TextView firstName;
    public TextView firstDesc;
    public TextView firstDescValue;
    public ImageView secondAvatar;
    public ImageView secondCelebrity;
    public ImageView secondNoble;
    public TextView secondName;
    public TextView secondDesc;
    public TextView secondDescValue;
    public ImageView thirdAvatar;
    public ImageView thirdCelebrity;
    public ImageView thirdNoble;
    public TextView thirdName;
    public TextView thirdDesc;
    public TextView thirdDescValue;

    public RensaVioSVGAImageView firstRing;
    public RensaVioSVGAImageView secondRing;
    public RensaVioSVGAImageView thirdRing;

    public ConstraintLayout firstLayout;
    public ConstraintLayout secondLayout;
    public ConstraintLayout thirdLayout;

    /**
     * Current user for each slot, written only by the matching setXData method and read by the
     * click listeners; null marks an empty slot whose taps are ignored.
     */
    public RankingUser firstUser;
    public RankingUser secondUser;
    public RankingUser thirdUser;

    public ImageView firstVipImage, secondVipImage, thirdVipImage;
    public ImageView firstMedalImage, secondMedalImage, thirdMedalImage;
    public GenderView firstGender, secondGender, thirdGender;
    public ImageView firstPlay, secondPlay, thirdPlay;
    public TextView firstVideoRoomDesc, secondVideoRoomDesc, thirdVideoRoomDesc;

    /**
     * Map from medal id to icon URL, filled once in initViews and read by loadMedalIcon.
     */
    public Map<String,String> medalIcons = null;

    /**
     * Selects the text color through getColorForType; only the two-argument constructor changes
     * it, and it does so before initViews so that applyDescColors already sees the new value.
     */
    public String rankType = "gift";

    public RankVideoRoomHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * rankType is assigned before initViews because initViews ends by coloring the text from
     * rankType; in the reverse order the slots would keep the default "gift" color.
     */
    public RankVideoRoomHeaderView(Context context, String rankType) {
        super(context);
        this.rankType = rankType;
        initViews(context);
    }

    public RankVideoRoomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RankVideoRoomHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Maps a ranking type to a color resource id. Types that no branch matches, including null,
     * fall through to the gift color; for example "videoroom" returns video_room_color, and
     * "soundsign" returns gift_sex_color.
     */
    public final int getColorForType(String rankType) {
        int colorRes = R.color.gift_sex_color;  // 默认值

        if ("charm".equals(rankType)) {
            colorRes = R.color.charm_sex_color;
        } else if ("gift".equals(rankType)) {
            colorRes = R.color.gift_sex_color;
        } else if ("giftmale".equals(rankType)) {
            colorRes = R.color.giftman_sex_color;
        } else if ("soundsign".equals(rankType) || "family_list".equals(rankType)) {
            colorRes = R.color.gift_sex_color;
        } else if ("tuhao".equals(rankType)) {
            colorRes = R.color.tuhao_sex_color;
        } else if ("videoroom".equals(rankType)) {
            colorRes = R.color.video_room_color;
        }else if ("love_new".equals(rankType)) {
            colorRes = R.color.gift_sex_color;
        }

        return colorRes;
    }

    //视频room第一
    public static RankingUser getFirstUser(RankVideoRoomHeaderView rankVideoRoomHeaderView) {
        return rankVideoRoomHeaderView.firstUser;
    }

    //视频room第二
    public static RankingUser getSecondUser(RankVideoRoomHeaderView rankVideoRoomHeaderView) {
        return rankVideoRoomHeaderView.secondUser;
    }

    //视频room第三
    public static RankingUser getThirdUser(RankVideoRoomHeaderView rankVideoRoomHeaderView) {
        return rankVideoRoomHeaderView.thirdUser;
    }

    /**
     * Static helper that forwards to openUserInfoDetail on the given view; the click listeners
     * call it in their last fallback branch.
     */
    public static void openUserInfo(RankVideoRoomHeaderView rankVideoRoomHeaderView, String url, String userid) {
        rankVideoRoomHeaderView.openUserInfoDetail(url, userid);
    }

    /**
     * Navigates to the "/app/UserInfoDetailActivity" route through Router, passing the user id
     * under "userid" and the first argument (the avatar URL, as the listeners call it) under
     * "KEY_USERINFODETAIL_AVATAR".
     */
    public final void openUserInfoDetail(String avatar, String userid) {
        Router.getInstance().build("/app/UserInfoDetailActivity").withString("userid", userid).withString(
                "KEY_USERINFODETAIL_AVATAR", avatar).navigation();
    }

    /**
     * Called from every constructor. It stores the context, inflates the layout with this view as
     * parent so the inflated views become its children, loads the medal icon map, finds the child
     * views, attaches the slot click listeners and finally applies the text colors.
     */
    public final void initViews(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.rank_video_room_header_view, this);

        ResponseParser parser = new ResponseParser();
        medalIcons = parser.loadMedalIcons();


        int screenWidth = DensityUtils.getScreenWidth(this.context);
        AppLog.debugTag("RankNormalHeaderView","screenWidth:"+screenWidth);
        // Width of one third of the screen after 30dp is taken off; for example, a 1080px screen
        // at density 3 gives (1080 - 90) / 3 = 330px.
        int heightHead = (screenWidth  - DensityUtils.dp2px(this.context, 30)) / 3;
        int celebrityHeight = (int) context.getResources().getDimension(R.dimen.rank_nobile_size);
        int celebrityNameHeight = (int) context.getResources().getDimension(R.dimen.rank_celebrity_size);
        int space = DensityUtils.dp2px(AppEnv.appContext, 4);

        // 获取相应View对象

        secondAvatar = rootView.findViewById(R.id.secondLeft);
        secondName =  rootView.findViewById(R.id.secondName);
        secondDesc = rootView.findViewById(R.id.secondDesc);
        secondLayout = rootView.findViewById(R.id.layoutSecond);
        secondCelebrity = rootView.findViewById(R.id.secondCelebrity);
        secondNoble = rootView.findViewById(R.id.secondNoble);
        secondRing = rootView.findViewById(R.id.iv_second_ring);

        firstAvatar = rootView.findViewById(R.id.firstImage);
        firstName = rootView.findViewById(R.id.firstName);
        firstDesc = rootView.findViewById(R.id.firstDesc);
        firstCelebrity = rootView.findViewById(R.id.firstCelebrity);
        firstNoble = rootView.findViewById(R.id.firstNoble);
        firstLayout = rootView.findViewById(R.id.layoutFirst);

        thirdAvatar = rootView.findViewById(R.id.thirdImage);
        thirdName = rootView.findViewById(R.id.thirdName);
        thirdDesc = rootView.findViewById(R.id.thirdDesc);
        thirdNoble = rootView.findViewById(R.id.thirdNoble);
        thirdCelebrity = rootView.findViewById(R.id.thirdCelebrity);
        firstRing = rootView.findViewById(R.id.iv_first_ring);

        firstVipImage = rootView.findViewById(R.id.vip_img_first);
        secondVipImage = rootView.findViewById(R.id.vip_img_second);
        thirdVipImage = rootView.findViewById(R.id.vip_img_third);

        firstMedalImage = rootView.findViewById(R.id.medal_img_first);
        secondMedalImage = rootView.findViewById(R.id.medal_img_second);
        thirdMedalImage = rootView.findViewById(R.id.medal_img_third);

        firstGender = rootView.findViewById(R.id.gv_sex_first);
        secondGender = rootView.findViewById(R.id.gv_sex_second);
        thirdGender = rootView.findViewById(R.id.gv_sex_third);

        firstDescValue = rootView.findViewById(R.id.firstDesc_value);
        secondDescValue= rootView.findViewById(R.id.secondDesc_value);
        thirdDescValue = rootView.findViewById(R.id.thirdDesc_value);

        firstPlay =  rootView.findViewById(R.id.first_play);
        secondPlay =  rootView.findViewById(R.id.second_play);
        thirdPlay =  rootView.findViewById(R.id.third_play);

        firstVideoRoomDesc =  rootView.findViewById(R.id.first_video_room_desc);
        secondVideoRoomDesc =  rootView.findViewById(R.id.second_video_room_desc);
        thirdVideoRoomDesc =  rootView.findViewById(R.id.third_video_room_desc);

        thirdLayout = rootView.findViewById(R.id.layoutThird);
        thirdRing = rootView.findViewById(R.id.iv_third_ring);


        // 为每个View设置点击事件
        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFirstUser(RankVideoRoomHeaderView.this)!=null) {
                    if (StringUtils2.isNotEmpty(getFirstUser(RankVideoRoomHeaderView.this).getVideo_room_tag())){
                        BeautyConfigLoader.handleUrl(getFirstUser(RankVideoRoomHeaderView.this).getVideo_room_tag(),view.getContext());
                    }else {
                        if (StringUtils2.isNotEmpty(getFirstUser(RankVideoRoomHeaderView.this).getRoom_info_tag())) {
                            BeautyConfigLoader.handleUrl(getFirstUser(RankVideoRoomHeaderView.this).getRoom_info_tag(), view.getContext());
                        } else {
                            openUserInfo(RankVideoRoomHeaderView.this, getFirstUser(RankVideoRoomHeaderView.this).getAvatar(), getFirstUser(RankVideoRoomHeaderView.this).getUserid());
                        }
                    }
                }
            }
        });

        // Same decision order as the first slot, but it reads secondUser.
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSecondUser(RankVideoRoomHeaderView.this)!=null) {
                    if (StringUtils2.isNotEmpty(getSecondUser(RankVideoRoomHeaderView.this).getVideo_room_tag())){
                        BeautyConfigLoader.handleUrl(getSecondUser(RankVideoRoomHeaderView.this).getVideo_room_tag(),view.getContext());
                    }else {
                        if (StringUtils2.isNotEmpty(getSecondUser(RankVideoRoomHeaderView.this).getRoom_info_tag())) {
                            BeautyConfigLoader.handleUrl(getSecondUser(RankVideoRoomHeaderView.this).getRoom_info_tag(), view.getContext());
                        } else {
                            openUserInfo(RankVideoRoomHeaderView.this, getSecondUser(RankVideoRoomHeaderView.this).getAvatar(), getSecondUser(RankVideoRoomHeaderView.this).getUserid());
                        }
                    }
                }
            }
        });

        // Same decision order as the first slot, but it reads thirdUser.
        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getThirdUser(RankVideoRoomHeaderView.this)!=null) {
                    if (StringUtils2.isNotEmpty(getThirdUser(RankVideoRoomHeaderView.this).getVideo_room_tag())){
                        BeautyConfigLoader.handleUrl(getThirdUser(RankVideoRoomHeaderView.this).getVideo_room_tag(),view.getContext());
                    }else {
                        if (StringUtils2.isNotEmpty(getThirdUser(RankVideoRoomHeaderView.this).getRoom_info_tag())) {
                            BeautyConfigLoader.handleUrl(getThirdUser(RankVideoRoomHeaderView.this).getRoom_info_tag(), view.getContext());
                        } else {
                            openUserInfo(RankVideoRoomHeaderView.this, getThirdUser(RankVideoRoomHeaderView.this).getAvatar(), getThirdUser(RankVideoRoomHeaderView.this).getUserid());
                        }
                    }
                }
            }
        });

        // Runs last because applyDescColors colors the name and description views found above.
        applyDescColors(); //初始 化颜色
    }

    /**
     * 将亲密戒指动画加载到指定的 RensaVioSVGAImageView 上，url 为空时停止并隐藏
     *
     * @param targetView RensaVioSVGAImageView
     * @param urlString  信物的url
     */
    public void loadRing(RensaVioSVGAImageView targetView, String urlString) {
        // An empty or null URL stops the ring animation and removes the view from layout;
        // otherwise the view is made visible before SvgaManager starts loading into it.
        if (StringUtils2.isEmpty(urlString)) {
            //  url 为空，停止动画
            targetView.stopAnimation(true);
            // 隐藏
            targetView.setVisibility(GONE);
        } else {
            targetView.setInterceptDetachedFromWindow(true);
            // 显示
            targetView.setVisibility(VISIBLE);
            // 加载图片到指定控件
            SvgaManager.getInstance().load(targetView.getContext(), urlString, targetView);
        }
    }


    /**
     * Shows the verification badge only when isReal is exactly "1"; null, empty or any other value
     * hides it. The badge is set as the view's background, not as its image source.
     */
    public final void setRealVerifyIcon(String isReal, ImageView targetView) {
        if (targetView == null) {
            return;
        }
        if ("1".equals(isReal)) {
            targetView.setVisibility(VISIBLE);
            targetView.setBackgroundResource(R.drawable.kxq_zhenrenrenzheng);
        } else {
            targetView.setVisibility(GONE);
        }
    }

    /**
     * Uses only the first entry of the user's medal id list, looks its URL up in medalIcons, and
     * shows the view while the image loads; an empty or missing list hides the view. It requires a
     * non-null user and a loaded medalIcons map.
     */
    public final void loadMedalIcon(ImageView celebrityImageView, RankingUser user) {
        if (ObjectUtils.isNotEmpty(user.getMedal_id()) && ObjectUtils.isNotEmpty(user.getMedal_id())) {
            String url = medalIcons.get(user.getMedal_id().get(0));
            celebrityImageView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(celebrityImageView.getContext(), url, celebrityImageView);
        } else {
            celebrityImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Puts a slot into its empty state with the placeholder name and the default head image, and
     * clears both description texts. It hides the optional icons, the play icon and the video room
     * text. The ring is not touched here, because each setter has already hidden it through
     * loadRing before it calls this.
     */
    public final void resetSlot(TextView nameView, TextView descView, ImageView avatarView,
                           ImageView nobleView, ImageView celebrityView, TextView descValueView,
                           ImageView vipView, ImageView medalView, GenderView genderView,
                           View play, View mVideoRoomDesc) {
        nameView.setText("虚位以待");
        avatarView.setImageResource(R.drawable.list_default_head);
        descView.setText("");
        descValueView.setText("");
        nobleView.setVisibility(View.GONE);
        celebrityView.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        medalView.setVisibility(View.GONE);
        genderView.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        mVideoRoomDesc.setVisibility(View.GONE);
    }


    /**
     * Turns the nobility level into an image URL through CommonUtils.getImageUrl; an empty result
     * hides the icon, otherwise the view is shown and the image is loaded into it.
     */
    public final void loadNobilityIcon(ImageView nobleImageView, String nobilityLevel) {
        String nobilityUrl = CommonUtils.getImageUrl(nobilityLevel);
        if (StringUtils2.isNotEmpty(nobilityUrl)) {
            nobleImageView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(nobleImageView.getContext(), nobilityUrl, nobleImageView);
        } else {
            nobleImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null view is skipped. An empty URL hides the icon; otherwise the image load starts with -1
     * as the placeholder argument, and then the view is shown.
     */
    public final void loadLivePlayIcon(ImageView playImageView, String playIconUrl) {
        if (playImageView == null) {
            return;
        }
        if (StringUtils2.isEmpty(playIconUrl)) {
            playImageView.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), playIconUrl,
                    playImageView, -1);
            playImageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据性别和年龄设置 GenderView 的外观，若性别和年龄均为空则隐藏。
     *
     * @param genderView 要设置的 GenderView 实例
     * @param gender     性别（"1" 表示男，其他视为女）
     * @param age        年龄
     */
    public final void setGenderView(GenderView genderView, String gender, String age) {
        // The icon and colors are applied even when the view ends up hidden. For example, gender
        // "" with age "" hides the view, while gender "2" with age "" shows the girl style with
        // empty text.
        if (genderView == null) {
            return;
        }

        // 根据性别设置图标和颜色
        if ("1".equals(gender)) {
            genderView.setIconRes(R.drawable.icon_sex_boy);
            genderView.setTextColor(ContextCompat.getColor(genderView.getContext(), R.color.boy_sex_color));
            genderView.setBackground(ContextCompat.getDrawable(genderView.getContext(), R.drawable.sex_boy_bg));
        } else {
            // 非 "1" 视为女性
            genderView.setIconRes(R.drawable.icon_sex_girl);
            genderView.setTextColor(ContextCompat.getColor(genderView.getContext(), R.color.girl_sex_color));
            genderView.setBackground(ContextCompat.getDrawable(genderView.getContext(), R.drawable.sex_girl_bg));
        }

        // 设置年龄文本
        genderView.setTextContent(age);

        // 若性别和年龄均为空，则隐藏 GenderView
        if (StringUtils2.isEmpty(age) && StringUtils2.isEmpty(gender)) {
            genderView.setVisibility(GONE);
        } else {
            genderView.setVisibility(VISIBLE);
        }
    }

    /**
     * Resolves the color through the view's own context. A lookup exception, such as for an
     * invalid resource id, is caught and printed, so one bad id does not stop applyDescColors from
     * coloring the remaining views.
     */
    public final void setTextColorRes(TextView textView, int colorRes) {
        if (textView == null){
            return;
        }
        try {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the content is empty, the view is hidden but its previous text is kept; it reappears
     * only when a later call sets new text.
     */
    public final void setTextOrHide(TextView textView, String content) {
        if (textView == null) {
            return;
        }
        if (StringUtils2.isEmpty(content)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives the name, description and description value of each of the three slots the single
     * color chosen by rankType; the color is looked up again for each view. Call it again after
     * changing rankType, because nothing else updates the colors.
     */
    public final void applyDescColors() {

        // 设置第一个 TextView 的颜色
        setTextColorRes(firstDesc, getColorForType(rankType));
        setTextColorRes(firstDescValue,getColorForType(rankType));
        setTextColorRes(firstName,getColorForType(rankType));

        // 设置第二个 TextView 的颜色
        setTextColorRes(secondDesc, getColorForType(rankType));
        setTextColorRes(secondDescValue,getColorForType(rankType));
        setTextColorRes(secondName,getColorForType(rankType));

        // 设置第三个 TextView 的颜色
        setTextColorRes(thirdDesc, getColorForType(rankType));
        setTextColorRes(thirdDescValue,getColorForType(rankType));
        setTextColorRes(thirdName,getColorForType(rankType));
    }

    /**
     * Shows the VIP badge as a background only when isVip is exactly "1", and hides it otherwise.
     */
    public final void setVipIcon(String isVip, ImageView vipImage) {
        if (vipImage == null) {
            return;
        }

        if ("1".equals(isVip)) {
            vipImage.setVisibility(View.VISIBLE); // 显示图片
            vipImage.setBackgroundResource(R.drawable.kxq_vip);
        } else {

            vipImage.setVisibility(View.GONE); // 隐藏图片
        }
    }


    /**
     * 为给定的第一个数据项设置相应的 UI 元素。
     *
     * @param firstUser1 要设置的 RankingUser 实例
     */
    public void setFirstData(RankingUser firstUser1) {
        // The ring is handled before the null check, so an empty slot passes "" and its ring
        // animation is stopped and hidden.
        loadRing(firstRing, firstUser1 == null ? "" : firstUser1.getIntimacy_ring());
        if (firstUser1 == null) {
            // Clearing the field makes the first slot's click listener ignore taps until a user is
            // set again.
            firstUser = null;
            resetSlot(firstName, firstDesc, firstAvatar, firstNoble, firstCelebrity, firstDescValue,
                    firstVipImage, firstMedalImage, firstGender , firstPlay,firstVideoRoomDesc);
            return;
        }

        firstUser = firstUser1;
        loadNobilityIcon(firstNoble, firstUser1.getNobility_level());
        loadMedalIcon(firstCelebrity, firstUser1);

        applyNameStyle(firstName,firstNoble, firstCelebrity);
        firstName.setText(firstUser1.getNickname());
        firstDesc.setText(firstUser1.getDescription());
        // The description value goes through safeString, while the nickname and description above
        // are set as they come.
        firstDescValue.setText(StringUtils2.safeString(firstUser1.getDescription_value()));

        // Hides the video room text when it is empty and shows it otherwise; the play icon below
        // follows the same rule for its URL.
        setTextOrHide(firstVideoRoomDesc, firstUser1.getVideo_room_desc());

        loadLivePlayIcon(firstPlay, firstUser1.getLive_play_icon());

        setVipIcon(firstUser1.getIs_vip(), firstVipImage);
        // The real-verification badge is drawn in the view held as firstMedalImage.
        setRealVerifyIcon(firstUser1.getReal_verify(),firstMedalImage);

        setGenderView(firstGender,firstUser1.getGender(), firstUser1.getAge());
        // The avatar load starts last in this slot; a reset slot instead shows the default head
        // image set in resetSlot.
        ImageLoaderManager.getInstance().display(firstAvatar.getContext(), firstUser1.getAvatar(), firstAvatar);
    }

    /**
     * 根据给定的 RankingUser 对象设置第二个用户的相关 UI 元素。
     *
     * @param secondUser1 要设置的 RankingUser 实例
     */
    public void setSecondData(RankingUser secondUser1) {
        // Same ring handling as the first slot: a null user passes "" so the ring is hidden.
        loadRing(secondRing, secondUser1 == null ? "" : secondUser1.getIntimacy_ring());
        if (secondUser1 == null) {
            secondUser = null;
            resetSlot(secondName, secondDesc, secondAvatar, secondNoble, secondCelebrity, secondDescValue,
                    secondVipImage, secondMedalImage, secondGender, secondPlay,secondVideoRoomDesc);
            return;
        }

        // Each step below writes to a different view, so the order differs from setFirstData
        // without changing the result.
        secondUser = secondUser1;

        // Starts the avatar load before the badges are set.
        ImageLoaderManager.getInstance().display(secondAvatar.getContext(), secondUser1.getAvatar(), secondAvatar);

        loadNobilityIcon(secondNoble, secondUser1.getNobility_level());
        loadMedalIcon(secondCelebrity, secondUser1);

        applyNameStyle(secondName, secondNoble, secondCelebrity);
        secondDescValue.setText(StringUtils2.safeString(secondUser1.getDescription_value()));
        setVipIcon(secondUser1.getIs_vip(), secondVipImage);
        // As in the first slot, the verification badge is shown in the medal image view.
        setRealVerifyIcon(secondUser1.getReal_verify(), secondMedalImage);
        setGenderView(secondGender, secondUser1.getGender(), secondUser1.getAge());

        setTextOrHide(secondVideoRoomDesc, secondUser1.getVideo_room_desc());

        loadLivePlayIcon(secondPlay, secondUser1.getLive_play_icon());
        // The nickname and description are set last here; the description value above goes through
        // safeString, but these two do not.
        secondName.setText(secondUser1.getNickname());
        secondDesc.setText(secondUser1.getDescription());
    }

    /**
     * 设置第三个用户的相关信息和 UI 元素。
     *
     * @param thirdUser1 要设置的 RankingUser 实例
     */
    public void setThirdData(RankingUser thirdUser1) {
        // A null user again passes "" so the third ring is stopped and hidden before the slot is
        // reset.
        loadRing(thirdRing, thirdUser1 == null ? "" : thirdUser1.getIntimacy_ring());
        if (thirdUser1 == null) {
            thirdUser = null;
            resetSlot(thirdName, thirdDesc, thirdAvatar, thirdNoble, thirdCelebrity, thirdDescValue,
                    thirdVipImage, thirdMedalImage, thirdGender , thirdPlay,thirdVideoRoomDesc);
            return;
        }

        // From here on, taps on the third slot use this user.
        thirdUser = thirdUser1;

        loadNobilityIcon(thirdNoble, thirdUser1.getNobility_level());
        loadMedalIcon(thirdCelebrity, thirdUser1);

        applyNameStyle(thirdName, thirdNoble, thirdCelebrity);
        thirdDescValue.setText(StringUtils2.safeString(thirdUser1.getDescription_value()));
        setVipIcon(thirdUser1.getIs_vip(), thirdVipImage);
        // The verification badge shares the medal image view, as in the other two slots.
        setRealVerifyIcon(thirdUser1.getReal_verify(), thirdMedalImage);
        setGenderView(thirdGender, thirdUser1.getGender(), thirdUser1.getAge());
        thirdName.setText(thirdUser1.getNickname());
        thirdDesc.setText(thirdUser1.getDescription());

        setTextOrHide(thirdVideoRoomDesc, thirdUser1.getVideo_room_desc());

        loadLivePlayIcon(thirdPlay, thirdUser1.getLive_play_icon());
        // The avatar is loaded last here, as in setFirstData.
        ImageLoaderManager.getInstance().display(thirdAvatar.getContext(), thirdUser1.getAvatar(), thirdAvatar);
    }

    /**
     * Receives a slot's name view together with its nobility and medal views; each setter calls it
     * after loading both icons, so their visibility is already settled when it runs.
     */
    public final void applyNameStyle(TextView nameView, ImageView nobleView, ImageView medalView) {
    }
}
