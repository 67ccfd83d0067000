/*
 * Shows the top three entries of a time-based rank list as a podium header with three slots, each
 * holding an avatar, a name, two description texts, a live image and an optional MVP line.
 * initView inflates the layout into this view and looks up every child view once. A caller then
 * binds each slot with setFirstData, setSecondData or setThirdData, which store the bean in
 * firstRank, secondRank or thirdRank. The click listeners on the three slot layouts read those
 * fields at click time and hand the bean's tag to BeautyConfigLoader.handleUrl. Passing null
 * empties a slot through resetRank and clears its stored bean, so a click on that slot does
 * nothing.
 */
package com.obdario.live.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.live.entity.TimeRankBean;
import com.obdario.view.GenderView;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.BeautyConfigLoader;
import com.misadex.CategoryUtils;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

public class LiveTimeRankHeaderView extends RelativeLayout {

    public Context context;
    public  View rootView;
    public String rankType = "gift";

    public ImageView firstAvatar,secondAvatar,thirdAvatar;
    public TextView firstName,firstDesc,secondName,secondDesc,thirdName,thirdDesc;
    public ImageView secondNoble,firstNoble,thirdNoble,firstCelebrity,secondCelebrity,thirdCelebrity;
    public ImageView firstVip,secondVip,thirdVip;
    public ImageView firstMedal,secondMedal,thirdMedal;
    public GenderView firstGender,secondGender,thirdGender;
    public RensaVioEmojiTextView firstMvpDesc,secondMvpDesc,thirdMvpDesc;
    public ImageView firstPlay,secondPlay,thirdPlay;
    public TextView firstDescValue,secondDescValue,thirdDescValue;
    public ConstraintLayout firstLayout,secondLayout,thirdLayout;


    /**
     * The beans last bound to each slot. Each is null until its setter gets a non-null bean, and
     * null again after the setter gets null.
     */
    public TimeRankBean.RankBean firstRank,secondRank,thirdRank;

    public LiveTimeRankHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public LiveTimeRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveTimeRankHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views exist as soon as the object does. It is
     * final so a subclass cannot replace a method that runs from the superclass constructors
     * before the subclass's own fields are set. Because inflate is given this as the root, the
     * layout is attached under this RelativeLayout and rootView is the header itself. Medal icons
     * are loaded on a fresh ResponseParser before any slot is bound.
     */
    public final void initView(Context context){
        this.context = context;
        rootView = inflate(context, R.layout.live_time_rank_header_view,this);
        new ResponseParser().loadMedalIcons();
        int screenWidth = DensityUtils.getScreenWidth(context);
        AppLog.debugTag("RankNormalHeaderView", "screenWidth:" + screenWidth);
        int width = (screenWidth-DensityUtils.dp2px(context,30))/3;

        float nobleSize= context.getResources().getDimension(R.dimen.rank_nobile_size);
        float celebritySize= context.getResources().getDimension(R.dimen.rank_celebrity_size);
        float marginSize = DensityUtils.dp2px(AppEnv.appContext, 4);


        // Lookups with an explicit cast fail with ClassCastException if the layout's view at that
        // id has a different type.
        secondAvatar = (ImageView) rootView.findViewById(R.id.secondLeft);
        secondName = (TextView)rootView.findViewById(R.id.secondName);
        secondDesc = (TextView)rootView.findViewById(R.id.secondDesc);
        secondLayout = rootView.findViewById(R.id.layoutSecond);
        secondCelebrity = rootView.findViewById(R.id.secondCelebrity);
        secondNoble = rootView.findViewById(R.id.secondNoble);
        secondMvpDesc = rootView.findViewById(R.id.tv_mvp_desc2);

        firstAvatar = (ImageView)rootView.findViewById(R.id.firstImage);
        firstName = (TextView)rootView.findViewById(R.id.firstName);
        firstDesc = (TextView)rootView.findViewById(R.id.firstDesc);

        firstCelebrity = rootView.findViewById(R.id.firstCelebrity);
        firstNoble = rootView.findViewById(R.id.firstNoble);
        firstLayout = rootView.findViewById(R.id.layoutFirst);
        firstMvpDesc = rootView.findViewById(R.id.tv_mvp_desc1);
        thirdAvatar = (ImageView) rootView.findViewById(R.id.thirdImage);
        thirdName = (TextView)rootView.findViewById(R.id.thirdName);
        thirdDesc = (TextView)rootView.findViewById(R.id.thirdDesc);
        thirdNoble = rootView.findViewById(R.id.thirdNoble);
        thirdCelebrity = rootView.findViewById(R.id.thirdCelebrity);
        thirdMvpDesc = rootView.findViewById(R.id.tv_mvp_desc3);
        firstVip = (ImageView)rootView.findViewById(R.id.vip_img_first);
        secondVip = (ImageView)rootView.findViewById(R.id.vip_img_second);
        thirdVip = (ImageView)rootView.findViewById(R.id.vip_img_third);

        firstMedal = (ImageView)rootView.findViewById(R.id.medal_img_first);
        secondMedal = (ImageView)rootView.findViewById(R.id.medal_img_second);
        thirdMedal = (ImageView)rootView.findViewById(R.id.medal_img_third);

        firstGender = (GenderView)rootView.findViewById(R.id.gv_sex_first);
        secondGender = (GenderView)rootView.findViewById(R.id.gv_sex_second);
        thirdGender = (GenderView)rootView.findViewById(R.id.gv_sex_third);

        firstDescValue = (TextView)rootView.findViewById(R.id.firstDesc_value);
        secondDescValue = (TextView)rootView.findViewById(R.id.secondDesc_value);
        thirdDescValue = (TextView)rootView.findViewById(R.id.thirdDesc_value);

        firstPlay = (ImageView)rootView.findViewById(R.id.first_play);
        secondPlay = (ImageView)rootView.findViewById(R.id.second_play);
        thirdPlay = (ImageView)rootView.findViewById(R.id.third_play);
        thirdLayout = (ConstraintLayout) rootView.findViewById(R.id.layoutThird);



        // Each listener fetches the rank through the static getter on every click instead of
        // capturing a bean. Rebinding a slot therefore changes what its click opens without
        // installing a new listener. A slot with a null rank ignores the click.
        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getFirstRank(LiveTimeRankHeaderView.this)!=null){
                    BeautyConfigLoader.handleUrl(getFirstRank(LiveTimeRankHeaderView.this).getTag(),getContext());
                }
            }
        });
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getSecondRank(LiveTimeRankHeaderView.this)!=null){
                    BeautyConfigLoader.handleUrl(getSecondRank(LiveTimeRankHeaderView.this).getTag(),getContext());
                }
            }
        });
        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getThirdRank(LiveTimeRankHeaderView.this)!=null){
                    BeautyConfigLoader.handleUrl(getThirdRank(LiveTimeRankHeaderView.this).getTag(),getContext());
                }
            }
        });

    }

    /**
     * Puts one slot into its empty state: the fixed placeholder name, the default head image, both
     * description texts cleared, and the noble, celebrity, VIP, medal, gender and live-image views
     * hidden. It does not touch the MVP line; each setter hides that itself after calling this.
     */
    public final void resetRank(TextView name,TextView desc,ImageView avatar,ImageView noble,ImageView celebrity,TextView descValue,ImageView vip,ImageView medal,GenderView gender,View play){
        name.setText("虚位以待");
        avatar.setImageResource(R.drawable.list_default_head);

        desc.setText("");
        descValue.setText("");
        noble.setVisibility(GONE);
        celebrity.setVisibility(GONE);
        vip.setVisibility(GONE);
        medal.setVisibility(GONE);
        gender.setVisibility(GONE);
        play.setVisibility(GONE);
    }

    /**
     * Binds the first slot; null empties it and forgets firstRank. Otherwise the name and both
     * descriptions come from the bean, and a null sub-description becomes empty text through
     * StringUtils2.nullToEmpty. The live image is loaded and shown, and the avatar loads with
     * time_rank_empty_header as its placeholder. The noble, celebrity, VIP, medal and gender views
     * are not changed, so they keep whatever visibility they had, for example GONE after an
     * earlier null.
     */
    public void setFirstData(TimeRankBean.RankBean avatarUrl){
        if(avatarUrl==null){
            firstRank = null;
            resetRank(firstName,firstDesc,firstAvatar,firstNoble,firstCelebrity,firstDescValue,firstVip,firstMedal,firstGender,firstPlay);
            firstMvpDesc.setVisibility(GONE);
            return;
        }
       firstRank = avatarUrl;
        firstName.setText(avatarUrl.getRoom_name());

        firstDesc.setText(avatarUrl.getGold_desc());
        firstDescValue.setText(StringUtils2.nullToEmpty(avatarUrl.getGold_desc_sub()));
        ImageLoaderManager.getInstance().displayWithPlaceholder(firstPlay.getContext(), avatarUrl.getLive_webp(),
                firstPlay, -1);
        firstPlay.setVisibility(VISIBLE);
        ImageLoaderManager.getInstance().displayWithPlaceholder(firstAvatar.getContext(), avatarUrl.getRoom_pic(),
                firstAvatar, R.drawable.time_rank_empty_header);
        // The MVP text goes through StringUtils.safeText once, and that one value drives both the
        // display and the visibility test. The line is hidden exactly when the value is empty. The
        // shown text is the value after CategoryUtils.convertCodes, parsed as HTML.
        final String mvpDesc=StringUtils.safeText(avatarUrl.getMvp_desc());
        firstMvpDesc.setText(Html.fromHtml(CategoryUtils.convertCodes(mvpDesc)));
        firstMvpDesc.setVisibility(TextUtils.isEmpty(mvpDesc) ? GONE : VISIBLE);
    }

    /**
     * Binds the second slot with the same steps as the first. The steps run in a different order,
     * but none reads another's result, so each view ends with the same content either way.
     */
    public void setSecondData(TimeRankBean.RankBean avatarUrl){
        if(avatarUrl==null){
            secondRank = null;
            resetRank(secondName,secondDesc,secondAvatar,secondNoble,secondCelebrity,
                    secondDescValue,secondVip,secondMedal,secondGender,secondPlay);
            secondMvpDesc.setVisibility(GONE);
            return;
        }

        secondRank = avatarUrl;

        ImageLoaderManager.getInstance().displayWithPlaceholder(secondAvatar.getContext(), avatarUrl.getRoom_pic(),
                secondAvatar, R.drawable.time_rank_empty_header);
        ImageLoaderManager.getInstance().displayWithPlaceholder(secondPlay.getContext(), avatarUrl.getLive_webp(),
                secondPlay, -1);
        secondPlay.setVisibility(VISIBLE);
        secondDescValue.setText(StringUtils2.nullToEmpty(avatarUrl.getGold_desc_sub()));
        secondName.setText(avatarUrl.getRoom_name());
        secondDesc.setText(avatarUrl.getGold_desc());
        final String mvpDesc=StringUtils.safeText(avatarUrl.getMvp_desc());
        secondMvpDesc.setText(Html.fromHtml(CategoryUtils.convertCodes(mvpDesc)));
        secondMvpDesc.setVisibility(TextUtils.isEmpty(mvpDesc) ? GONE : VISIBLE);
    }

    /**
     * Binds the third slot with the same steps as the first, again in an order that does not
     * change the result.
     */
    public void setThirdData(TimeRankBean.RankBean avatarUrl){
        if(avatarUrl==null){
            thirdRank = null;
            resetRank(thirdName,thirdDesc,thirdAvatar,thirdNoble,thirdCelebrity,thirdDescValue,thirdVip,thirdMedal,thirdGender,thirdPlay);
            thirdMvpDesc.setVisibility(GONE);
            return;
        }
        thirdRank = avatarUrl;
        ImageLoaderManager.getInstance().displayWithPlaceholder(thirdPlay.getContext(), avatarUrl.getLive_webp(),
                thirdPlay, -1);
        thirdPlay.setVisibility(VISIBLE);
        thirdDescValue.setText(StringUtils2.nullToEmpty(avatarUrl.getGold_desc_sub()));
        thirdName.setText(avatarUrl.getRoom_name());
        thirdDesc.setText(avatarUrl.getGold_desc());
        ImageLoaderManager.getInstance().displayWithPlaceholder(thirdAvatar.getContext(), avatarUrl.getRoom_pic(),
                thirdAvatar, R.drawable.time_rank_empty_header);
        final String mvpDesc=StringUtils.safeText(avatarUrl.getMvp_desc());
        thirdMvpDesc.setText(Html.fromHtml(CategoryUtils.convertCodes(mvpDesc)));
        thirdMvpDesc.setVisibility(TextUtils.isEmpty(mvpDesc) ? GONE : VISIBLE);
    }

    /**
     * Static accessors used by the click listeners. Each reads its field directly, so it returns
     * null for an empty or never-bound slot and needs a non-null view.
     */
    public static TimeRankBean.RankBean getFirstRank(LiveTimeRankHeaderView view) {
        return view.firstRank;
    }

    public static TimeRankBean.RankBean getSecondRank(LiveTimeRankHeaderView view) {
        return view.secondRank;
    }

    public static TimeRankBean.RankBean getThirdRank(LiveTimeRankHeaderView view) {
        return view.thirdRank;
    }
}
