/*
 * Binds the nearby user list with three row kinds (user cards, banners and notice rows), chosen in
 * convert by each item's type. For user cards, convertYuanfenInfo resets its child views and stops
 * leftover SVGA animations, since holders are recycled. It then fills the avatar, badges, album or
 * signature, greeting or blind-date status, voice signature and info chips. Animations decode
 * asynchronously through one shared SVGAParser and play only if the holder's adapter position
 * still matches the expected row. The public selectedPosition, speaking and sourceType fields
 * decide which row's voice animation plays and which statistics event onAccostClick reports after
 * opening a chat.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.kt.KXQInfoView;
import com.obdario.user.model.RemarkWithIconEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.DeviceUtils2;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.ImageLoader2;
import com.misadex.ListUtil;
import com.misadex.PrefsUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.UserCache;

import java.util.List;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Implementing AccostAnimView.AccostClickListener lets an AccostAnimView report greet taps back
 * through onAccostClick.
 */
public class FakeNearByListAdapter extends BaseMultiItemQuickAdapter<UserBaseInfo, BaseViewHolder> implements AccostAnimView.AccostClickListener {

    /**
     * Pixel left margin placed before every info chip except the first. It is computed once, when
     * the class is first used, so ApplicationBase.instance must already be set by then.
     */
    public static final int itemSpacing = AppTool.dip2px(ApplicationBase.instance, 6.0f);

    /**
     * playSignSoundAnim animates only the row whose adapter position equals this value while
     * speaking is true. It checks again when the decode completes.
     */
    public int selectedPosition = -1;
    public Boolean speaking = false;
    /**
     * Read once at construction. When present with nearlist "1", convertYuanfenInfo shows the
     * newcomer badge for recently registered users.
     */
    public NewPeopleConfBean peopleConfig;
    /**
     * The shared parser instance. Every animation in this adapter decodes through it.
     */
    public SVGAParser svgaParser;
    /**
     * Chooses the statistics event in reportSourceEvent: "1", "3", "4" and "5" each map to an
     * event, while null or any other value reports nothing.
     */
    public String sourceType;


    public FakeNearByListAdapter(@Nullable List<UserBaseInfo> data, Context mContext) {
        super(data);
        // These type numbers must match the cases in convert: 1 is a user card, 2 a banner and 3 a
        // notice row.
        addItemType(1, R.layout.kxq_binder_yuanfen);
        addItemType(2, R.layout.item_nearby_small_banner);
        addItemType(3, R.layout.item_nearby_small_notice_info);
        // Fetched here rather than per bind, so a config change only takes effect for a newly
        // created adapter.
        peopleConfig = CommonUtils.getNewPeopleConf();

        // The shared parser is initialised with this context before being kept, so later
        // decodeFromAssets calls have a context to read the asset files through.
        SVGAParser.Companion.shareParser().init(mContext);
        svgaParser = SVGAParser.Companion.shareParser();
    }

    /**
     * 播放打招呼动画
     */
    public final void playAccostAnim(BaseViewHolder holder) {
        // Captured now so the completion callback can tell whether the holder still shows the same
        // row.
        int position = holder.getAdapterPosition();
        // Accost type "2" plays the greet animation over iv_accost. Any other type plays the
        // blind-data animation over the status icon instead.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            final RensaVioSVGAImageView svgaAccost = (RensaVioSVGAImageView) holder.getView(R.id.svga_accost);
            // Made visible before decoding so the animation shows in place as soon as it starts.
            svgaAccost.setVisibility(View.VISIBLE);
            ImageView ivAccost = (ImageView) holder.getView(R.id.iv_accost);

            svgaParser.decodeFromAssets("svga_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    int originPosition = holder.getAdapterPosition();
                    if (position == originPosition) {
                        final SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaAccost.setImageDrawable(drawable);
                        svgaAccost.startAnimation();

                        ivAccost.setVisibility(View.INVISIBLE);
                        // The finish callback does nothing, so iv_accost stays invisible after
                        // playback until the row is bound again.
                        svgaAccost.setCallback(new SvgaCallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onStep(int i, double v) {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            final RensaVioSVGAImageView svgaStateBlindData = (RensaVioSVGAImageView) holder.getView(R.id.svga_state_blind_data);
            final ImageView ivState = (ImageView) holder.getView(R.id.iv_state);
            // BlindDataLoadCallback keeps the views and the captured position. It hides iv_state
            // while blind_data.svga plays and shows it again on finish.
            svgaParser.decodeFromAssets("blind_data.svga", new BlindDataLoadCallback(this, holder, position, svgaStateBlindData, ivState));
        }
    }

    /**
     * 播放相亲中动画
     */
    public final void playBlindDataingAnim(BaseViewHolder holder) {
        // Used for rows whose xq_status is "2". SvgaLoadCallback repeats the position check and
        // shows iv_state again when blind_dataing.svga finishes.
        final int position = holder.getAdapterPosition();
        final RensaVioSVGAImageView svgaStateBlindDataing = (RensaVioSVGAImageView) holder.getView(R.id.svga_state_blind_dataing);
        final ImageView ivState = (ImageView) holder.getView(R.id.iv_state);
        svgaParser.decodeFromAssets("blind_dataing.svga", new SvgaLoadCallback(this, holder, position, svgaStateBlindDataing, ivState));
    }

    /**
     * 如果需要，播放动画（适配器中调用统一处理）
     */
    public final void playAnimationIfNeeded(BaseViewHolder helper, UserBaseInfo info) {
        // Only rows whose animation flag is "1" play. convertYuanfenInfo calls this for expired
        // greetings and for the chat and default blind-date states.
        if ("1".equals(info.getAnimation())) {
            // 如果需要播放打招呼动画，则播放
            playAccostAnim(helper);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, UserBaseInfo info) {
        // The type decides which layout was inflated, so each branch looks up views only from its
        // own layout. Unknown types leave the row as inflated.
        switch (info.getItemType()) {
            case 1:
                //缘分列表
                convertYuanfenInfo(helper, info);
                break;
            case 2:
                //banner
                convertBanner(helper, info);
                break;
            case 3:
                convertNoticeInfo(helper, info);
                break;
            default:
                break;

        }

    }

    public final String getPhotoThumb(UserBaseInfo info, int position) {
        // The index must be below the photo count, and callers check the size first. A null photo
        // entry yields "", and a present entry's thumb is passed through StringUtils2.nullToEmpty.
        UserInfoPhotoBean photoBean = info.getPhotos().get(position);
        return photoBean != null ? StringUtils2.nullToEmpty(photoBean.getThumb()) : "";
    }


    /**
     * 语音签名播放动画
     */
    public final void playSignSoundAnim(BaseViewHolder holder) {
        final RensaVioSVGAImageView svgaSignSound = (RensaVioSVGAImageView) holder.getView(R.id.svga_signsound);
        final ImageView ivSignSound = (ImageView) holder.getView(R.id.iv_signsound);
        // Plays only for the selected row while speaking. Other rows keep the static voice icon
        // set in convertYuanfenInfo.
        if (holder.getAdapterPosition() == selectedPosition && speaking) {
            svgaParser.decodeFromAssets("speech_svga2.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    int originPosition = holder.getAdapterPosition();
                    // Compares with selectedPosition rather than the position at call time, so a
                    // selection that moved to another row during decoding cancels playback.
                    if (selectedPosition == originPosition) {
                        final SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaSignSound.setImageDrawable(drawable);
                        svgaSignSound.startAnimation();
                        ivSignSound.setVisibility(View.INVISIBLE);
                        svgaSignSound.setCallback(new SvgaCallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onFinished() {
                                // Shows the static voice icon again, since it was hidden when
                                // playback started.
                                ivSignSound.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onStep(int i, double v) {

                            }

                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    public final void convertBanner(BaseViewHolder helper, UserBaseInfo item) {
        ImageView ivBanner = helper.getView(R.id.iv_banner);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        // The height follows the screen width minus 15dp on each side. For example, with
        // screenWidth 1080 and a 90px total margin, (1080 - 90) * 0.20408164 ≈ 202.04, which
        // truncates to 202px.
        lp.height = (int) ((ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 15 * 2)) * 0.20408164f);
        ivBanner.setLayoutParams(lp);

        if (item.getNearbyBannerBean() != null) {
            if (ivBanner.getVisibility() != View.VISIBLE) {
                ivBanner.setVisibility(View.VISIBLE);
            }
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(ivBanner.getContext(), StringUtils2.nullToEmpty(item.getNearbyBannerBean().getPic()), ivBanner, 0);
        } else {
            // Drops the image a recycled holder may still show from an earlier banner, then
            // collapses the view.
            ivBanner.setImageResource(0);
            ivBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 提示信息布局
     */
    public final void convertNoticeInfo(BaseViewHolder helper, UserBaseInfo item) {
        // A row without a notice bean is hidden entirely. Visibility is set back to VISIBLE on
        // each bind because a recycled holder may have been hidden before.
        if (item.getNoticeInfoBean() != null) {
            helper.itemView.setVisibility(View.VISIBLE);
            TextView tv_notice_info_msg = (RensaVioEmojiTextView) helper.getView(R.id.tv_notice_info_msg);
            TextView tv_notice_info_btn = helper.getView(R.id.tv_notice_info_btn);
            tv_notice_info_msg.setText(StringUtils2.nullToEmpty(item.getNoticeInfoBean().getMessage()));
            tv_notice_info_btn.setText(StringUtils2.nullToEmpty(item.getNoticeInfoBean().getButton()));

            LinearLayout ll_notice_info_btn = helper.getView(R.id.ll_notice_info_btn);
            // The bean rides on the button's tag, so itemClickListener can post it without a
            // position lookup.
            ll_notice_info_btn.setTag(item.getNoticeInfoBean());
            ll_notice_info_btn.setOnClickListener(itemClickListener);
        } else {
            helper.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 缘分列表
     */
    public void convertYuanfenInfo(BaseViewHolder holder, UserBaseInfo info) {
        // Every view below is first reset to a hidden or empty default, because a recycled holder
        // would otherwise keep the previous user's badges, images, tags and status.
        final RelativeLayout rel_signsound = (RelativeLayout) holder.getView(R.id.rel_signsound);
        final RensaVioSVGAImageView svga_signsound = (RensaVioSVGAImageView) holder.getView(R.id.svga_signsound);
        svga_signsound.setInterceptDetachedFromWindow(true);
        RensaVioSVGAImageView svga_state_blind_data = (RensaVioSVGAImageView) holder.getView(R.id.svga_state_blind_data);
        svga_state_blind_data.setVisibility(View.GONE);
        svga_state_blind_data.setInterceptDetachedFromWindow(true);
        RensaVioSVGAImageView svga_state_blind_dataing = (RensaVioSVGAImageView) holder.getView(R.id.svga_state_blind_dataing);
        svga_state_blind_dataing.setVisibility(View.GONE);
        svga_state_blind_dataing.setInterceptDetachedFromWindow(true);
        TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
        // The default colour is restored here because the red-name branch below may have changed
        // it on an earlier bind.
        tv_nickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
        TextView tv_state =  (TextView) holder.getView(R.id.tv_state);
        tv_state.setVisibility(View.GONE);
        TextView tv_signsound = (TextView) holder.getView(R.id.tv_signsound);
        View view_state = holder.getView(R.id.view_state);
        view_state.setVisibility(View.GONE);
        // The tag carries the row's UserBaseInfo, and addOnClickListener routes taps to the
        // adapter's item-child click listener so the handler can tell which user was tapped.
        view_state.setTag(info);
        holder.addOnClickListener(R.id.view_state);
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
        iv_state.setVisibility(View.GONE);
        ImageView iv_signsound = (ImageView) holder.getView(R.id.iv_signsound);
        ImageView iv_vip = (ImageView) holder.getView(R.id.iv_vip);
        iv_vip.setVisibility(View.GONE);
        ImageView iv_true_name = (ImageView) holder.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        ImageView iv_real_name = (ImageView) holder.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        LinearLayout ll_info = (LinearLayout) holder.getView(R.id.ll_info);
        // Cleared so the info chips added at the end do not pile up across binds.
        ll_info.removeAllViews();
        TextView tv_info = (TextView) holder.getView(R.id.tv_info);
        tv_info.setVisibility(View.GONE);
        ImageView iv_newer = (ImageView) holder.getView(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        LinearLayout ll_album = (LinearLayout) holder.getView(R.id.ll_album);
        ll_album.setVisibility(View.GONE);

        ImageView iv_album_one = (ImageView) holder.getView(R.id.iv_album_one);
        iv_album_one.setVisibility(View.GONE);
        // Resource 0 drops the previous row's thumbnail before a new one may be loaded.
        iv_album_one.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_one);

        ImageView iv_album_two = (ImageView) holder.getView(R.id.iv_album_two);
        iv_album_two.setVisibility(View.GONE);
        iv_album_two.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_two);

        ImageView iv_album_three = (ImageView) holder.getView(R.id.iv_album_three);
        iv_album_three.setVisibility(View.GONE);
        iv_album_three.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_three);
        TextView tv_signtext = (TextView) holder.getView(R.id.tv_signtext);
        tv_signtext.setVisibility(View.GONE);

        RensaVioSVGAImageView svga_accost_click = (RensaVioSVGAImageView) holder.getView(R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);
        RensaVioSVGAImageView svga_accost = (RensaVioSVGAImageView) holder.getView(R.id.svga_accost);
        svga_accost.setTag(info);
        holder.addOnClickListener(R.id.svga_accost);
        svga_accost.setVisibility(View.GONE);
        ImageView iv_accost = (ImageView) holder.getView(R.id.iv_accost);
        iv_accost.setVisibility(View.GONE);
        iv_accost.setTag(info);
        holder.addOnClickListener(R.id.iv_accost);

        rel_signsound.setVisibility(View.GONE);
        // 停止SVGA
        if (svga_signsound.isAnimating()) {
            svga_signsound.stopAnimation();
            svga_signsound.clear();
        }
        if (svga_state_blind_data.isAnimating()) {
            svga_state_blind_data.stopAnimation();
            svga_state_blind_data.clear();
        }
        if (svga_state_blind_dataing.isAnimating()) {
            svga_state_blind_dataing.stopAnimation();
            svga_state_blind_dataing.clear();
        }
        if (svga_accost.isAnimating()) {
            svga_accost.stopAnimation();
            svga_accost.clear();
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(
                iv_avatar.getContext(),
                StringUtils2.nullToEmpty(info.getAvatar()),
                iv_avatar,
                R.drawable.common_def_image_header_square);
        /**
         * 设置用户昵称
         */
        tv_nickname.setText(StringUtils2.nullToEmpty(info.getNickname()));
        if ("1".equals(info.getIs_red_name())) {
            tv_nickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
        }
        /**
         * 显示VIP标记
         */
        if ("1".equals(info.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        }
        /**
         * 显示真人或者真名标记
         */
        if ("1".equals(info.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(info.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }

        /**
         * 设置相册、签名图
         */
        if (ListUtil.isNotEmpty(info.getPhotos())) {
            ll_album.setVisibility(View.VISIBLE);

            if (info.getPhotos().size() > 0) {
                String photoThumb = getPhotoThumb(info, 0);
                iv_album_one.setTag(photoThumb);
                iv_album_one.setTag(R.id.iv_album_one, info);
                iv_album_one.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(iv_album_one.getContext(), StringUtils2.nullToEmpty(photoThumb), iv_album_one);
            }
            if (info.getPhotos().size() > 1) {
                String photoThumb2 = getPhotoThumb(info, 1);
                iv_album_two.setTag(photoThumb2);
                iv_album_two.setTag(R.id.iv_album_two, info);
                iv_album_two.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(iv_album_one.getContext(), StringUtils2.nullToEmpty(photoThumb2), iv_album_two);
            }
            if (info.getPhotos().size() > 2) {
                String photoThumb3 = getPhotoThumb(info, 2);
                iv_album_three.setTag(photoThumb3);
                iv_album_three.setTag(R.id.iv_album_three, info);
                iv_album_three.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(iv_album_one.getContext(), StringUtils2.nullToEmpty(photoThumb3), iv_album_three);
            }
        } else if (StringUtils2.isNotEmpty(info.getSigntext())) {
            tv_signtext.setVisibility(View.VISIBLE);
            tv_signtext.setText(info.getSigntext());
        }

        //打招呼状态
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            iv_accost.setVisibility(View.VISIBLE);
            // The last greet time for this user comes from a cache keyed by the logged-in user's
            // id.
            String loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            long accosttime = UserCache.getInstance(loginUserid).getUserCount(info.getUserid());
            // The greeting counts as expired when more time has passed than the accost_expired
            // pref (default 43,200,000 ms). For example, a greet 13 hours ago gives 46,800,000 ms,
            // which is greater, so the greet icon returns and the animation may play.
            if (System.currentTimeMillis() - accosttime > PrefsUtils.getLong("accost_expired", 12 * 60 * 60 * 1000)) {//12*60*60*1000超过12个小时
                // The result is written back to the item, so the item's expired flag matches the
                // icon just shown.
                info.setAccost_expired(true);
                iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                playAnimationIfNeeded(holder, info);
            } else {
                info.setAccost_expired(false);
                iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
            }
        } else {//相亲状态
            // All status views are made visible here, and the switch picks background, icon, label
            // and colour by xq_status. A null status reaches the default case through nullToEmpty.
            view_state.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            svga_state_blind_dataing.setVisibility(View.VISIBLE);
            svga_state_blind_data.setVisibility(View.VISIBLE);
            switch (StringUtils2.nullToEmpty(info.getXq_status())) {
                case "1":
                    //灰色状态
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg2);
                    iv_state.setImageResource(R.drawable.icon_waiting);
                    tv_state.setText("待同意");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_969ba7));
                    break;
                // No icon resource is set in this state; the blind-dataing animation plays over
                // iv_state instead, and no greet animation is attempted.
                case "2":
                    //相亲中状态
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    tv_state.setText("相亲中");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_ff1556));
                    playBlindDataingAnim(holder);
                    break;
                case "3":
                    //聊天状态
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("聊天");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));
                    playAnimationIfNeeded(holder, info);
                    break;
                default:
                    //相亲状态
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("相亲");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));
                    playAnimationIfNeeded(holder, info);
                    break;
            }
        }

        // For a voice signature, the adapter position is stored under the rel_signsound key and
        // the user as the plain tag. The duration gets two apostrophes appended, so "8" shows as
        // 8''.
        if (!StringUtils2.isNullOrBlank(info.getSignsound())) {
            rel_signsound.setTag(R.id.rel_signsound, holder.getAdapterPosition());
            rel_signsound.setTag(info);
            rel_signsound.setVisibility(View.VISIBLE);
            /**
             * 语音签名
             */
            rel_signsound.setBackgroundResource(R.drawable.kxq_shape_yuanfen_signsound_bg);
            rel_signsound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            tv_signsound.setText(StringUtils2.nullToEmpty(info.getSignsoundtime()) + "''");
            iv_signsound.setImageResource(R.drawable.signsound);
            // Animates only if this row is the selected, speaking one.
            playSignSoundAnim(holder);
        }
        // Adds one KXQInfoView chip per remark. The first chip has no left margin and later ones
        // get itemSpacing, so three chips get margins 0, itemSpacing and itemSpacing.
        if (ListUtil.isNotEmpty(info.getRemark_with_icon())) {
            for (int i = 0; i < info.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = info.getRemark_with_icon().get(i);
                KXQInfoView infoView = new KXQInfoView(ll_info.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    layoutParams.leftMargin = itemSpacing;
                }
                infoView.setLayoutParams(layoutParams);
                ImageLoaderManager.getInstance().displayWithPlaceholder(ll_info.getContext(), StringUtils2.nullToEmpty(remarkWithIconEntity.getIcon()), infoView.getIv_info_icon(), 0);
                infoView.getTv_info().setText(StringUtils2.nullToEmpty(remarkWithIconEntity.getText()));
                ll_info.addView(infoView);
            }
        } else {
            tv_info.setVisibility(View.VISIBLE);
            // Without chips, the nearby remark is preferred, and remark_info is the fallback when
            // it is blank.
            if (!StringUtils2.isBlank(info.getRemark_nearby())) {
                tv_info.setText(StringUtils2.nullToEmpty(info.getRemark_nearby()));
            } else {
                tv_info.setText(StringUtils2.nullToEmpty(info.getRemark_info()));
            }
        }

        // The newcomer badge needs the config enabled for the nearby list and a register time
        // within register_day days. Both values are parsed from strings by StringUtils before
        // CommonUtils.isWithinDays decides.
        if (peopleConfig != null && "1".equals(peopleConfig.getNearlist())) {
            if (CommonUtils.isWithinDays(StringUtils.toLong(info.getRegistertime()),
                    StringUtils.toInt(peopleConfig.getRegister_day()))) {
                iv_newer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 列表项子View点击监听
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id. Only the guide-animation image and the notice button are
            // handled; other ids do nothing.
            switch (view.getId()) {
                //点击引导动画
                case R.id.iv_guide_anim:
                    // The guide image carries its AccostAnimView as its tag. Tapping hides the
                    // guide, shows the animation view and sends the greeting; a guide without that
                    // tag is ignored.
                    if (view.getTag() instanceof AccostAnimView) {
                        view.setVisibility(View.GONE);
                        AccostAnimView accostAnimView = (AccostAnimView) view.getTag();
                        accostAnimView.setVisibility(View.VISIBLE);
                        accostAnimView.sendAccost();
                    }
                    break;
                case R.id.ll_notice_info_btn:
                    // Posts the tagged notice bean on EventBus2 under nearby_EVENT_CODE_006. Views
                    // without a NoticeInfoBean tag are ignored.
                    if (view.getTag() instanceof NoticeInfoBean) {
                        NoticeInfoBean noticeInfoBean = (NoticeInfoBean) view.getTag();
                        EventBus2.getInstance().sendEvent(new EventMessage<NoticeInfoBean>("nearby_EVENT_CODE_006", noticeInfoBean));
                    }
                    break;
            }
        }
    };

    /**
     * 统计来源事件
     */
    public final void reportSourceEvent(){
        // Called from onAccostClick after the chat screen is started, so an event is counted only
        // for an opened chat.
        if ("1".equals(sourceType)) {
            StatisticsUtil.onEvent(StatisticsUtil.syfjSx);
        }else if ("3".equals(sourceType)) {
            StatisticsUtil.onEvent(StatisticsUtil.sytsSx);
        }else if ("4".equals(sourceType)) {
            StatisticsUtil.onEvent(StatisticsUtil.syqbSx);
        }else if ("5".equals(sourceType)) {
            StatisticsUtil.onEvent(StatisticsUtil.syOtherSx);
        }
    }

    @Override
    public void onAccostClick(AccostAnimView accostAnim, AccostInfo accostInfo) {
        // Returns quietly for a null view or one with no tag; otherwise the tag is cast to
        // UserBaseInfo.
        if (accostAnim == null || accostAnim.getTag() == null) {
            return;
        }
        UserBaseInfo accostedUser = (UserBaseInfo) accostAnim.getTag();
        // Opens the chat only for a user already greeted whose show type is "1", passing the user
        // id as the "userid" extra.
        if (accostedUser != null && accostAnim.hasAccosted() && "1".equals(accostAnim.getAccost_show_type())) {
            Intent it = new Intent(accostAnim.getContext(), NewChatActivity.class);
            it.putExtra("userid", accostedUser.getUserid());
            accostAnim.getContext().startActivity(it);
            reportSourceEvent();
        }
    }

}
