/*
 * Binds RankingUser rows with badges, remark chips and a voice-clip button that shows a playing
 * animation. The medal map is loaded once in the constructor and looked up on each bind, and
 * playingPosition marks the one row whose clip is playing. convert sets every view, while a bind
 * with the "REFRESH_AUDIO_PLAY" payload only toggles the play indicators. That payload path only
 * reads playingPosition, so the position must be updated before such a refresh is requested.
 */
package com.obdario.ranking.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.misadex.AppLog;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.view.GenderView;

import java.util.List;
import java.util.Map;

/**
 * 功能说明：普通用户列表
 */
public class RankNormalUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    /**
     * Maps a medal id to its icon URL; convert looks up only a user's first medal id.
     */
    public Map<String, String> medalIconMap = null;

    /**
     * 正在播放的语音位置
     */
    public int playingPosition = -1;

    public RankNormalUserListAdapter(int layoutResId, @Nullable List<RankingUser> data) {
        super(layoutResId, data);
        medalIconMap = new ResponseParser().loadMedalIcons();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingUser item) {
        int position =  helper.getAdapterPosition();//从第一条开始计数
        // The rank text is the position plus 3, so position 0 shows "3".
        helper.setText(R.id.textNumber , String.valueOf(position + 3));

        helper.setText(R.id.textViewDesc , item.getSigntext());
        helper.setText(R.id.textViewPoint , item.getDescription());

        ImageView imageViewAvatar = helper.getView(R.id.imageView);
        ImageView imageViewLevelIcon = helper.getView(R.id.medal_img);
        ImageView vip_img = helper.getView(R.id.vip_img);

        ImageView imageIconLeft = helper.getView(R.id.imageIconLeft);
        ImageView imageIconRight = helper.getView(R.id.imageIconRight);
        LinearLayout ll_layout = helper.getView(R.id.ll_layout);
        GenderView ig_sex = helper.getView(R.id.ig_sex);
        TextView tvPointValue = helper.getView(R.id.tvPointValue);

        ImageLoaderManager.getInstance().display(imageViewAvatar.getContext() , item.getAvatar() , imageViewAvatar);

        RelativeLayout layoutItem = helper.getView(R.id.rootView);
        layoutItem.setBackgroundResource(R.drawable.rank_shape_corners_normal);

        //渲染亲密环
        RensaVioSVGAImageView iv_ring = helper.getView(R.id.iv_ring);
        // An empty or null ring URL hides the view. Visibility is set in both branches so a
        // recycled row does not keep the previous user's state.
        if (TextUtils.isEmpty(item.getIntimacy_ring())) {
            iv_ring.setVisibility(View.GONE);
        } else {
            iv_ring.setInterceptDetachedFromWindow(true);
            SvgaManager.getInstance().loadSvga(iv_ring.getContext(), item.getIntimacy_ring(), iv_ring);
            iv_ring.setVisibility(View.VISIBLE);
        }

        //渲染亲密章
        ImageView iv_medal = helper.getView(R.id.iv_medal);
        // Same hide-or-show rule as the ring, with a transparent placeholder while the image
        // loads.
        if (TextUtils.isEmpty(item.getIntimacy_medal())) {
            iv_medal.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(iv_medal.getContext(), item.getIntimacy_medal(), iv_medal, R.drawable.common_bg_transparent);
            iv_medal.setVisibility(View.VISIBLE);
        }
        TextView tvUserName = helper.getView(R.id.textViewName);
        tvUserName.setText(item.getNickname());

        //个人认证
        if ("1".equals(item.getReal_verify())) {
            imageViewLevelIcon.setVisibility(View.VISIBLE);
            imageViewLevelIcon.setBackgroundResource(R.drawable.kxq_zhenrenrenzheng);
        } else {
            imageViewLevelIcon.setVisibility(View.GONE);
        }

        //vip
        if ("1".equals(item.getIs_vip())) {
            vip_img.setVisibility(View.VISIBLE);
            vip_img.setBackgroundResource(R.drawable.kxq_vip);
        } else {
            vip_img.setVisibility(View.GONE);
        }

        LinearLayout info_layout = helper.getView(R.id.info_layout);

        // Clearing first stops a recycled row from gathering the previous user's chips. Every chip
        // after the first gets a 6dp left margin, so three chips have two 6dp gaps between them.
        info_layout.removeAllViews();
        if (ObjectUtils.isNotEmpty(item.getRemark_with_icon())) {

            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(i);

                View rankItemInfoLayout = View.inflate(mContext, R.layout.kxq_rank_item_info_layout, null);
                TextView infoTv = rankItemInfoLayout.findViewById(R.id.info_tv);
                ImageView infoIv = rankItemInfoLayout.findViewById(R.id.info_iv);

                infoTv.setText(remarkWithIconEntity.getText());
                ImageLoaderManager.getInstance().display(mContext, remarkWithIconEntity.getIcon(), infoIv);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    linearParams.leftMargin = DeviceUtils2.dpToPx(mContext, 6f);
                }
                info_layout.addView(rankItemInfoLayout, linearParams);
            }

            info_layout.setVisibility(View.VISIBLE);
        } else {
            info_layout.setVisibility(View.GONE);
        }

        //性别
        if ("1".equals(item.getGender())) {
            ig_sex.setIconRes(R.drawable.icon_sex_boy);
            ig_sex.setTextColor(ContextCompat.getColor(ig_sex.getContext(),R.color.boy_sex_color));
            ig_sex.setBackground(ContextCompat.getDrawable(ig_sex.getContext(), R.drawable.sex_boy_bg));
        } else {
            ig_sex.setIconRes(R.drawable.icon_sex_girl);
            ig_sex.setTextColor(ContextCompat.getColor(ig_sex.getContext(),R.color.girl_sex_color));
            ig_sex.setBackground(ContextCompat.getDrawable(ig_sex.getContext(), R.drawable.sex_girl_bg));
        }
        ig_sex.setTextContent(item.getAge());

        //威望值，爱币值
        tvPointValue.setText(StringUtils2.nullToEmpty(item.getDescription_value()));

        //贵族等级
        String nobility_iconUrl = CommonUtils.getImageUrl(item.getNobility_level());
        if (StringUtils2.isNotEmpty(nobility_iconUrl)) {
            imageIconRight.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(imageIconRight.getContext(), nobility_iconUrl, imageIconRight);
        } else {
            imageIconRight.setVisibility(View.GONE);
        }

        //勋章
        if (ObjectUtils.isNotEmpty(medalIconMap) && ObjectUtils.isNotEmpty(item.getMedal_id())) {
            String url = medalIconMap.get(item.getMedal_id().get(0));
            imageIconLeft.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(imageIconLeft.getContext(), url, imageIconLeft);
        } else {
            imageIconLeft.setVisibility(View.GONE); //默认隐藏,用户有勋章的情况下才显示
            // Also clears any image left over from a recycled row.
            imageIconLeft.setImageBitmap(null);
        }

        final RelativeLayout audioSignLayout = helper.getView(R.id.audioSignLayout); // 语音秀场
        //是否显示语音
        final boolean isPlaying = Integer.parseInt(!StringUtils.isEmpty(item.getDuration()) ? item.getDuration() : "0") != 0;
        audioSignLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        audioSignLayout.setOnClickListener(!isPlaying ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //只有当语音长度不少于三位的时候才展示放大后的宽度
        String sound = !StringUtils.isEmpty(item.getDuration()) ? item.getDuration() : "0";
        ViewGroup.LayoutParams layoutParams = audioSignLayout.getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(sound.length() < 3 ? R.dimen.list_view_sound_sign_layout_width_small : R.dimen.list_view_sound_sign_layout_expand_width_small);
        audioSignLayout.setLayoutParams(layoutParams);
        helper.setText(R.id.audioSignTextView, mContext.getString(R.string.format_audio_sign_text, item.getDuration()));//设置语音时长
        ImageView playingImageView = helper.getView(R.id.playingImageView);
        ImageView playImageView = helper.getView(R.id.playImageView);
        // Only the playing row runs its animation and hides the play icon; other rows stop it so a
        // recycled view stops animating. The background must be an AnimationDrawable, or the cast
        // throws.
        final boolean audioPlaying = playingPosition == helper.getAdapterPosition();
        playingImageView.setVisibility(audioPlaying ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) playingImageView.getBackground();
        if (audioPlaying) {
            animationDrawable.start();
            playImageView.setVisibility(View.INVISIBLE);
        } else {
            animationDrawable.stop();
            playImageView.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.audioSignLayout);//语音点击

        //勋章和贵族图标都不显示时隐藏该栏目
        if (imageIconLeft.getVisibility() == View.VISIBLE || imageIconRight.getVisibility() == View.VISIBLE) {
            ll_layout.setVisibility(View.VISIBLE);
        } else {
            ll_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, RankingUser item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Each payload is cast to String, so a payload of another type throws, and strings other
        // than "REFRESH_AUDIO_PLAY" are ignored.
        for (Object payload : payloads) {
            switch ((String) payload) {
                case "REFRESH_AUDIO_PLAY"://语音播放
                    AppLog.logDetail(TAG, "语音播放", "getAdapterPosition:" + helper.getAdapterPosition());
                    final boolean isPlaying = playingPosition == helper.getAdapterPosition();
                    ImageView playingImageView = helper.getView(R.id.playingImageView);
                    ImageView playImageView = helper.getView(R.id.playImageView);
                    playingImageView.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
                    playImageView.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);

                    AnimationDrawable animationDrawable = (AnimationDrawable) playingImageView.getBackground();
                    AppLog.logDetail(TAG, "语音播放", "mPlayingPosition:" + playingPosition + ",play:" + isPlaying);

                    if (isPlaying) {
                        animationDrawable.start();
                    } else {
                        animationDrawable.stop();
                    }
                    break;
            }
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Only stores the value; no row changes until the adapter is notified.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }
}
