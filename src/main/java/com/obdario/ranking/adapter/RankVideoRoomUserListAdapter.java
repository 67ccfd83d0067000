/*
 * Binds a single-layout ranking list of users. Each row shows a rank number, avatar, nickname,
 * verification and VIP marks, a gender-and-age chip, description texts, an optional ring
 * animation, a nobility icon and an optional live-play icon. The displayed rank is the adapter
 * position plus 3. A row of icon-and-text chips is rebuilt from the user's remark list on every
 * bind. The icon container is shown only when one of its two icons is visible.
 */
package com.obdario.ranking.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.view.GenderView;
import com.misadex.AccostRepository;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoader2;
import com.misadex.ListUtil;
import com.misadex.SvgaManager;
import com.misadex.StringUtils2;
import com.misadex.ResponseParser;

import java.util.List;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

public class RankVideoRoomUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    /**
     * The layout id comes from the caller, and that layout must contain every view id that convert
     * looks up.
     */
    public RankVideoRoomUserListAdapter(int layoutResId, @Nullable List<RankingUser> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingUser item) {

        // Numbering starts at 3, so position 0 shows "3" and position 7 shows "10".
        helper.setText(R.id.textNumber, String.valueOf(helper.getAdapterPosition() + 3));
        helper.setText(R.id.textViewDesc, StringUtils2.nullToEmpty(item.getVideo_room_desc()));
        helper.setText(R.id.textViewPoint, item.getDescription());
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView img_medal = helper.getView(R.id.medal_img);
        ImageView iv_vip = helper.getView(R.id.vip_img);
        ImageView imageIconLeft = helper.getView(R.id.imageIconLeft);
        ImageView imageIconRight = helper.getView(R.id.imageIconRight);
        LinearLayout ll_layout = helper.getView(R.id.ll_layout);
        GenderView igSex = helper.getView(R.id.ig_sex);
        TextView tv_point_value = helper.getView(R.id.tvPointValue);
        ImageLoaderManager.getInstance().displayImage(imageView.getContext(), item.getAvatar(), imageView);
        RelativeLayout rootView = helper.getView(R.id.rootView);
        ImageView iv_play = helper.getView(R.id.iv_play);
        // The background is reset on every bind so a reused row always starts from the normal
        // rounded shape.
        rootView.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        // 挂件
        RensaVioSVGAImageView svgaImageView = helper.getView(R.id.iv_ring);
        // An empty ring string hides the ring view. Otherwise the SVGA animation is loaded into it
        // before it is made visible.
        if (TextUtils.isEmpty(item.getIntimacy_ring())) {
            svgaImageView.setVisibility(View.GONE);
        } else {
            svgaImageView.setInterceptDetachedFromWindow(true);
            SvgaManager.getInstance().loadSvga(svgaImageView.getContext(), item.getIntimacy_ring(), svgaImageView);
            svgaImageView.setVisibility(View.VISIBLE);
        }

        TextView textViewName = helper.getView(R.id.textViewName);
        textViewName.setText(item.getNickname());
        if ("1".equals(item.getReal_verify())) {
            img_medal.setVisibility(View.VISIBLE);
            img_medal.setBackgroundResource(R.drawable.kxq_zhenrenrenzheng);
        } else {
            img_medal.setVisibility(View.GONE);
        }
        if ("1".equals(item.getIs_vip())) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setBackgroundResource(R.drawable.kxq_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }


        //  头像下方的文字信息 以及底部标签
        LinearLayout info_layout = helper.getView(R.id.info_layout);
        // Recycled rows still hold the previous user's chips, so the container is emptied before
        // new chips are added.
        info_layout.removeAllViews();
        if (ListUtil.isNotEmpty(item.getRemark_with_icon())) {
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity iconEntity = item.getRemark_with_icon().get(i);
                View inflateView = View.inflate(mContext, R.layout.kxq_rank_item_info_layout, null);
                TextView info_tv = inflateView.findViewById(R.id.info_tv);
                ImageView info_iv = inflateView.findViewById(R.id.info_iv);

                info_tv.setText(iconEntity.getText());
                ImageLoaderManager.getInstance().displayImage(mContext, iconEntity.getIcon(), info_iv);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only chips after the first get a 6 dp left margin, so there are gaps between
                // chips but none before the first one.
                if (i > 0) {
                    layoutParams.leftMargin = DeviceUtils2.dp2px(mContext, 6f);
                }
                info_layout.addView(inflateView, layoutParams);
            }
            info_layout.setVisibility(View.VISIBLE);
        } else {
            info_layout.setVisibility(View.GONE);
        }
        // Only gender "1" gets the boy styling; any other value, including empty, gets the girl
        // styling.
        if ("1".equals(item.getGender())) {
            igSex.setIconRes(R.drawable.icon_sex_boy);
            igSex.setTextColor(ContextCompat.getColor(igSex.getContext(), R.color.boy_sex_color));
            igSex.setBackground(ContextCompat.getDrawable(igSex.getContext(), R.drawable.sex_boy_bg));
        } else {
            igSex.setIconRes(R.drawable.icon_sex_girl);
            igSex.setTextColor(ContextCompat.getColor(igSex.getContext(), R.color.girl_sex_color));
            igSex.setBackground(ContextCompat.getDrawable(igSex.getContext(), R.drawable.sex_girl_bg));
        }
        igSex.setTextContent(item.getAge());
        // The chip is hidden only when both age and gender are empty. A row with an age but no
        // gender shows the chip with the girl styling.
        if (StringUtils2.isEmpty(item.getAge()) && StringUtils2.isEmpty(item.getGender())) {
            igSex.setVisibility(View.GONE);
        } else {
            igSex.setVisibility(View.VISIBLE);
        }

        // A null description value becomes empty text, so the view never shows a leftover value
        // from a recycled row.
        tv_point_value.setText(StringUtils2.nullToEmpty(item.getDescription_value()));
        String imageUrl;
        // 贵族
        // No icon for an empty or "0" level; otherwise the stored nobility icon template's URL.
        String nobilityLevel = item.getNobility_level();
        imageUrl = StringUtils2.isEmpty(nobilityLevel) || "0".equals(nobilityLevel) ? "" : new ResponseParser().buildNobilityIconUrl(nobilityLevel);
        if (StringUtils2.isNotEmpty(imageUrl)) {
            imageIconRight.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(imageIconRight.getContext(), imageUrl, imageIconRight);
        } else {
            imageIconRight.setVisibility(View.GONE);
        }
        // The left icon is always hidden here, so ll_layout below ends up visible exactly when the
        // nobility icon is.
        imageIconLeft.setVisibility(View.GONE);
        // An empty play icon URL hides the view. Otherwise the image is loaded first and then the
        // view is shown.
        if (StringUtils2.isEmpty(item.getLive_play_icon())) {
            iv_play.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance().loadImage(iv_play.getContext(), item.getLive_play_icon(), iv_play, -1);
            iv_play.setVisibility(View.VISIBLE);
        }
        ll_layout.setVisibility(imageIconLeft.getVisibility() == View.VISIBLE
                || imageIconRight.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
