/*
 * Binds a RecyclerView list of UserBaseInfo rows of four item types (1 to 4), each mapped to its
 * own layout in the constructor, and convert dispatches on getItemType to one bind method per
 * type. Type-1 rows first reset every reused view to a hidden, empty default, then fill avatar,
 * name, badges, album thumbnails or sign text, info chips, and either an accost icon or an xq
 * state chip, starting SVGA animations decoded from assets through one shared parser. The accost
 * and blind-data decodes capture the holder's adapter position and draw only if the holder is
 * still at that position, so a reused row does not show another row's animation. Attach, detach
 * and recycle callbacks restart, stop and tear down the SVGA views and clear Glide images, while
 * taps leave through actionListener codes, an event bus message or a chat screen start.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.entity.VideoMatchBean;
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
import com.misadex.AppUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.AppLog;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.SvgaManager;
import com.misadex.ImageLoaderManager;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.AccostRepository;
import com.misadex.UserCache;
import com.misadex.StatisticsUtil;
import com.misadex.ListUtil;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;

import java.util.List;
import com.misadex.CommonUtils;

/**
 * 附近列表适配器
 */
public class NearByNewListAdapter extends BaseMultiItemQuickAdapter<UserBaseInfo, BaseViewHolder> implements AccostAnimView.AccostClickListener {

    /**
     * Pixel sizes computed once from dp when the class loads, using the application-wide context;
     * smallMargin is the left gap before every info chip after the first, and tinyMargin is the
     * sign text's bottom margin at normal font scale.
     */
    public static final int smallMargin;
    public static final int tinyMargin;

    static {
        AppTool.dip2px(ApplicationBase.instance, 28.0F);
        smallMargin = AppTool.dip2px(ApplicationBase.instance, 6.0F);
        tinyMargin = AppTool.dip2px(ApplicationBase.instance, 5.0F);
    }

    public ShowIcon showIcon;
    public CheckListener actionListener;

    /**
     * Adapter position whose voice signature counts as playing, -1 by default meaning no row;
     * playSignSoundAnim reads it both before and after decoding, together with signSoundPlaying.
     */
    public int playingPosition = -1;
    /**
     * Checked by playSignSoundAnim: the voice-signature animation starts only when this is true
     * and the row's position equals playingPosition.
     */
    public Boolean signSoundPlaying = Boolean.FALSE;
    /**
     * Loaded once in the constructor; while it is null or its getNearlist() is not "1", no row
     * shows the newcomer icon.
     */
    public NewPeopleConfBean newPeopleConf;


    public String source = "nearlist";
    /**
     * Shared SVGA parser, initialised with the constructor's context before being stored; every
     * asset animation in the rows is decoded through it.
     */
    public SVGAParser svgaParser;

    /**
     * Tab identifier that trackTabEvent maps to a statistics event; only "1", "3", "4" and "5" log
     * anything, and null or any other value logs nothing.
     */
    public String tabType;

    /**
     * Shared click handler for views whose tag carries the payload: the iv_guide_anim view hides
     * itself and hands off to the AccostAnimView stored in its tag, and the notice button posts
     * its NoticeInfoBean on the event bus. A view of another id, or with a tag of the wrong type,
     * does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_guide_anim) {
                if (view.getTag() instanceof AccostAnimView) {
                    // The guide view is hidden before the AccostAnimView is shown and told to
                    // send, so only one of the two is visible.
                    view.setVisibility(View.GONE);

                    AccostAnimView animView = (AccostAnimView) view.getTag();
                    animView.setVisibility(View.VISIBLE);
                    animView.sendAccost();
                }
            } else if (id == R.id.ll_notice_info_btn) {
                // 温馨提示点击
                if (view.getTag() instanceof NoticeInfoBean) {
                    NoticeInfoBean noticeInfoBean = (NoticeInfoBean) view.getTag();
                    // The bean travels with event code nearby_EVENT_CODE_006; the click itself
                    // does nothing else.
                    EventBus2.getInstance().sendEvent(new EventMessage<NoticeInfoBean>("nearby_EVENT_CODE_006", noticeInfoBean));
                }
            }
        }
    };


    /**
     * Registers the four item types with their layouts; convert and recycleGlideImages dispatch on
     * the same numbers, and each bind method looks up views by id in its type's layout. The shared
     * SVGA parser is initialised with the given context before being stored.
     */
    public NearByNewListAdapter(@Nullable List<UserBaseInfo> data, ShowIcon showIcon, CheckListener actionListener, Context context) {
        super(data);
        new Handler();

        addItemType(1, R.layout.kxq_binder_yuanfen);
        addItemType(2, R.layout.item_nearby_small_banner);
        addItemType(3, R.layout.item_nearby_small_notice_info);
        addItemType(4, R.layout.item_nearby_near_match);//附近匹配栏目

        this.showIcon = showIcon;
        this.actionListener = actionListener;
        this.newPeopleConf = CommonUtils.getNewPeopleConf();

        // init runs before shareParser is read, so the stored parser already has a context for
        // asset decodes.
        SVGAParser.Companion.shareParser().init(context);
        svgaParser = SVGAParser.Companion.shareParser();
    }

    /**
     * Fully resets an SVGA view: stops and clears its animation and drops its callback and
     * drawable, so a finish callback from an earlier bind no longer fires on it; a null view is
     * ignored. Used by playAccostAnim and onViewRecycled.
     */
    public final void clearSvgaView(RensaVioSVGAImageView svgaImageView) {
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.stopAnimation(true);
        svgaImageView.clear();
        svgaImageView.setCallback(null);
        svgaImageView.setImageDrawable(null);
    }

    /**
     * Starts the row's greeting animation. When the global getAccost_type() is "2" it decodes
     * svga_accost.svga into svga_accost and hides iv_accost once it plays; otherwise it decodes
     * blind_data.svga into the xq state SVGA view through BlindDataLoadCallback. The adapter
     * position is captured first so the asynchronous result can be dropped if the holder was
     * rebound meanwhile.
     */
    public final void playAccostAnim(final BaseViewHolder holder) {
        final int position = holder.getAdapterPosition();
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            final RensaVioSVGAImageView accostSvgaImageView = holder.getView(R.id.svga_accost);
            // Kept invisible, still taking its space, until the decode finishes, so the static
            // accost icon shows in the meantime.
            accostSvgaImageView.setVisibility(View.INVISIBLE);
            final ImageView accostImageView = holder.getView(R.id.iv_accost);
            svgaParser.decodeFromAssets("svga_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Decoding is asynchronous; if the holder moved to another position or lost
                    // its position meanwhile, the result is discarded.
                    if (position == holder.getAdapterPosition()) {
                        accostSvgaImageView.setVisibility(View.VISIBLE);
                        // Clearing before the new drawable is set removes any earlier animation
                        // and callback on this reused view.
                        clearSvgaView(accostSvgaImageView);
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        accostSvgaImageView.setImageDrawable(drawable);
                        // startAnimation is posted to the view's queue so it runs after the
                        // current pass, once the new drawable is in place.
                        accostSvgaImageView.post(accostSvgaImageView::startAnimation);
                        // The static icon is hidden while the SVGA plays; the callback below does
                        // nothing on finish, so iv_accost stays invisible until the next bind
                        // resets it.
                        accostImageView.setVisibility(View.INVISIBLE);

                        accostSvgaImageView.setCallback(new SvgaCallback() {
                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onPause() {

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
            // Any accost type other than "2" animates the xq state area instead of the accost
            // icon.
            final RensaVioSVGAImageView blindDataSvgaImageView = holder.getView(R.id.svga_state_blind_data);
            final ImageView imageView = holder.getView(R.id.iv_state);
            svgaParser.decodeFromAssets("blind_data.svga", new BlindDataLoadCallback(this, holder, position, blindDataSvgaImageView, imageView));
        }
    }

    /**
     * Decode result for blind_data.svga: if the holder is still at the captured position it plays
     * the animation on svgaView, hides the static stateView and registers a
     * BlindDataFinishCallback that shows stateView again when playback ends. It holds the holder,
     * the captured position and both views.
     */
    static class BlindDataLoadCallback implements SVGAParser.ParseCompletion {
        private final BaseViewHolder holder;
        private final int position;
        private final RensaVioSVGAImageView svgaView;
        private final ImageView stateView;

        BlindDataLoadCallback(NearByNewListAdapter adapter, BaseViewHolder holder, int position,
                RensaVioSVGAImageView svgaView, ImageView stateView) {
            this.holder = holder;
            this.position = position;
            this.svgaView = svgaView;
            this.stateView = stateView;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (position == holder.getAdapterPosition()) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                // Started directly here, not posted as in the accost path; the view is not cleared
                // first, so setCallback below replaces any earlier callback on it.
                svgaView.startAnimation();
                stateView.setVisibility(View.INVISIBLE);

                svgaView.setCallback(new BlindDataFinishCallback(this));
            }
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Restores the static state icon when the blind-data animation finishes, reaching the view
     * through the load callback that created it; the other three events are ignored.
     */
    static class BlindDataFinishCallback implements SvgaCallback {
        private final BlindDataLoadCallback loadCallback;

        BlindDataFinishCallback(BlindDataLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onFinished() {
            loadCallback.stateView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

    /**
     * Plays blind_dataing.svga on svga_state_blind_dataing for rows whose xq status is "2", hiding
     * iv_state during playback; it uses the same captured-position check and finish handling as
     * the blind-data path, through its own callback pair.
     */
    public final void playBlindDataingAnim(final BaseViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final RensaVioSVGAImageView blindDataingSvgaImageView = holder.getView(R.id.svga_state_blind_dataing);
        final ImageView imageView = holder.getView(R.id.iv_state);
        svgaParser.decodeFromAssets("blind_dataing.svga", new BlindDataingLoadCallback(this, holder, position, blindDataingSvgaImageView, imageView));
    }


    /**
     * Same steps as BlindDataLoadCallback, applied to the svga_state_blind_dataing view.
     */
    static class BlindDataingLoadCallback implements SVGAParser.ParseCompletion {
        private final BaseViewHolder holder;
        private final int position;
        private final RensaVioSVGAImageView svgaView;
        private final ImageView stateView;

        BlindDataingLoadCallback(NearByNewListAdapter adapter, BaseViewHolder holder, int position,
                RensaVioSVGAImageView svgaView, ImageView stateView) {
            this.holder = holder;
            this.position = position;
            this.svgaView = svgaView;
            this.stateView = stateView;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (position == holder.getAdapterPosition()) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
                stateView.setVisibility(View.INVISIBLE);

                //监听相亲播放结束的状态
                svgaView.setCallback(new BlindDataingFinishCallback(this));
            }
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Shows iv_state again when the blind_dataing animation ends; pause, repeat and step events
     * are ignored.
     */
    static class BlindDataingFinishCallback implements SvgaCallback {

        private final BlindDataingLoadCallback loadCallback;

        BlindDataingFinishCallback(BlindDataingLoadCallback callback) {
            this.loadCallback = callback;
        }

        @Override
        public void onFinished() {
            loadCallback.stateView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

    // 需要动画时播放搭讪动画
    public final void playAnimationIfNeeded(BaseViewHolder holder, UserBaseInfo item) {
        // Only an item whose getAnimation() is exactly "1" animates; null or any other value
        // leaves the row static. Called from bindNormalItem and from resumeSvgaOnAttach when
        // svga_accost has no drawable.
        if ("1".equals(item.getAnimation())) {
            playAccostAnim(holder);
        }
    }


    /**
     * Called by the base adapter on each bind; the item's own type value picks the bind method,
     * which must match the layout registered for that type in the constructor. Unknown types bind
     * nothing.
     */
    @Override
    public void convert(BaseViewHolder holder, UserBaseInfo item) {
        switch (item.getItemType()) {
            case 1: {
                bindNormalItem(holder, item);
            }
            break;
            case 2: {
                bindBanner(holder, item);
            }
            break;
            case 3: {
                bindNoticeInfo(holder, item);
            }
            break;
            case 4: {
                bindNearMatch(holder, item);
            }
            break;
            default:
                break;
        }
    }

    //附近匹配栏目
    public final void bindNearMatch(BaseViewHolder holder, UserBaseInfo item) {
        // Hides the whole match panel unless near-match info exists and its getIs_show() is "1";
        // in this holder API setGone with false hides the view and true shows it.
        if (item.getNearMatchInfo() == null || !"1".equals(item.getNearMatchInfo().getIs_show())) {
            holder.setGone(R.id.csl_match_root,false);
            return;
        }

        VideoMatchBean.MsgInfoBean msgInfoBean = item.getNearMatchInfo();
        holder.setGone(R.id.csl_match_root,true);
        holder.setText(R.id.tv_title, msgInfoBean.getTitle());
        // The subtitle is shown after a full-width vertical bar separator.
        holder.setText(R.id.sub_title, "｜" + msgInfoBean.getSub_title());
        holder.setText(R.id.tv_btn, msgInfoBean.getBtn_text());
        RensaVioSVGAImageView svgaImageView = holder.getView(R.id.svga_match);
        svgaImageView.setInterceptDetachedFromWindow(true);
        // The remote SVGA is loaded through SvgaManager; when the row reattaches,
        // resumeSvgaOnAttach restarts it if it then has a drawable.
        SvgaManager.getInstance().loadSvga(holder.itemView.getContext(), msgInfoBean.getSvga_icon(), svgaImageView);
        // The tag is stored on the root and the click is routed to the base adapter's child-click
        // listener, which can read the tag back from the clicked view.
        holder.setTag(R.id.csl_match_root, msgInfoBean.getTag());
        holder.addOnClickListener(R.id.csl_match_root);

    }

    /**
     * 绑定轮播小图
     */
    public final void bindBanner(BaseViewHolder holder, UserBaseInfo item) {
        ImageView ivBanner = holder.getView(R.id.iv_banner);

        // The cast relies on iv_banner sitting directly in a LinearLayout in
        // item_nearby_small_banner.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        // Banner height follows the width: screen width minus 30dp, times 0.20408164. Example: a
        // 1080 px screen at density 3 gives 1080 − 90 = 990, and 990 × 0.20408164 ≈ 202.04,
        // truncated to 202 px.
        float width = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 30.0F);
        int height = (int) (width * 0.20408164F);
        layoutParams.height = height;
        // Height is applied even when the banner is hidden below, so the slot size is set the same
        // way on every bind.
        ivBanner.setLayoutParams(layoutParams);
        if (item.getNearbyBannerBean() != null) {
            if (ivBanner.getVisibility() != View.VISIBLE) {
                ivBanner.setVisibility(View.VISIBLE);
            }
            ImageLoaderManager.getInstance().loadBannerImage(ivBanner.getContext(), StringUtils2.nullToEmpty(item.getNearbyBannerBean().getPic()), ivBanner, 0);
        } else {
            // The image resource is cleared before hiding so a reused holder does not keep the
            // previous banner picture.
            ivBanner.setImageResource(0);
            ivBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定温馨提示消息
     */
    public final void bindNoticeInfo(BaseViewHolder holder, UserBaseInfo item) {
        // Without a notice bean the whole row view is set GONE while the row still holds its
        // adapter slot.
        if (item.getNoticeInfoBean() != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            RensaVioEmojiTextView tvNoticeInfoMsg = holder.getView(R.id.tv_notice_info_msg);
            TextView tvNoticeInfoBtnText = holder.getView(R.id.tv_notice_info_btn);
            tvNoticeInfoMsg.setText(StringUtils2.nullToEmpty(item.getNoticeInfoBean().getMessage()));
            tvNoticeInfoBtnText.setText(StringUtils2.nullToEmpty(item.getNoticeInfoBean().getButton()));
            LinearLayout llNoticeInfoBtn = holder.getView(R.id.ll_notice_info_btn);
            // The bean is stored as the button's tag so the shared clickListener can post it;
            // binding a new bean replaces the old tag on reuse.
            llNoticeInfoBtn.setTag(item.getNoticeInfoBean());
            llNoticeInfoBtn.setOnClickListener(clickListener);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a type-1 user row. The first block returns every optional view to a hidden, empty
     * default and stops any running SVGA, because holders are reused and the later steps only
     * switch views on; it then fills avatar, name, badges, photos or sign text, the accost or xq
     * state area, the voice signature, the info chips, the newcomer icon, font-scale layout
     * anchors and three remote icons.
     */
    public void bindNormalItem(BaseViewHolder holder, UserBaseInfo item) {
        RelativeLayout relSignsound = holder.getView(R.id.rel_signsound);
        RensaVioSVGAImageView svga_signsound = holder.getView(R.id.svga_signsound);
        svga_signsound.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_data = holder.getView(R.id.svga_state_blind_data);
        svga_state_blind_data.setVisibility(View.GONE);
        svga_state_blind_data.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_dataing = holder.getView(R.id.svga_state_blind_dataing);
        svga_state_blind_dataing.setVisibility(View.GONE);
        svga_state_blind_dataing.setInterceptDetachedFromWindow(true);

        TextView tvNickname = holder.getView(R.id.tv_nickname);
        // Name colour is reset to the default first, so the red-name branch below only needs to
        // override it.
        tvNickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));

        TextView tvState = holder.getView(R.id.tv_state);
        tvState.setVisibility(View.GONE);
        TextView tvSignsound = holder.getView(R.id.tv_signsound);
        View viewState = holder.getView(R.id.view_state);
        viewState.setVisibility(View.GONE);
        // The item rides on the tag of each clickable child (view_state, svga_accost, iv_accost)
        // and the album images, and addOnClickListener routes their taps to the base adapter's
        // child-click listener.
        viewState.setTag(item);
        holder.addOnClickListener(R.id.view_state);

        ImageView header = holder.getView(R.id.iv_avatar);
        ImageView ivState = holder.getView(R.id.iv_state);
        ivState.setVisibility(View.GONE);
        ImageView ivSignsound = holder.getView(R.id.iv_signsound);
        ImageView ivVip = holder.getView(R.id.iv_vip);
        ivVip.setVisibility(View.GONE);
        ImageView ivTrueName = holder.getView(R.id.iv_true_name);
        ivTrueName.setVisibility(View.GONE);
        ImageView ivRealName = holder.getView(R.id.iv_real_name);
        ivRealName.setVisibility(View.GONE);
        LinearLayout llInfo = holder.getView(R.id.ll_info);
        // Info chips are rebuilt on every bind, so the old KXQInfoView children are removed before
        // new ones are added.
        llInfo.removeAllViews();
        TextView tvInfo = holder.getView(R.id.tv_info);
        tvInfo.setVisibility(View.GONE);

        ImageView ivNewer = holder.getView(R.id.iv_newer);
        ivNewer.setVisibility(View.GONE);
        LinearLayout llAlbum = holder.getView(R.id.ll_album);
        llAlbum.setVisibility(View.GONE);
        ImageView ivAlbumOne = holder.getView(R.id.iv_album_one);
        ivAlbumOne.setVisibility(View.GONE);
        // Each album slot drops its old bitmap so a reused row does not show another user's photo
        // before its own loads.
        ivAlbumOne.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_one);
        ImageView ivAlbumTwo = holder.getView(R.id.iv_album_two);
        ivAlbumTwo.setVisibility(View.GONE);
        ivAlbumTwo.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_two);
        ImageView ivAlbumThree = holder.getView(R.id.iv_album_three);
        ivAlbumThree.setVisibility(View.GONE);
        ivAlbumThree.setImageResource(0);
        holder.addOnClickListener(R.id.iv_album_three);
        TextView tvSigntext = holder.getView(R.id.tv_signtext);
        tvSigntext.setVisibility(View.GONE);

        RensaVioSVGAImageView svgaAccostClick = holder.getView(R.id.svga_accost_click);
        // svga_accost_click is set to a single loop and hidden here; onViewRecycled clears it
        // along with the other SVGA views.
        svgaAccostClick.setLoops(1);
        svgaAccostClick.setVisibility(View.GONE);
        RensaVioSVGAImageView svgaAccost = holder.getView(R.id.svga_accost);
        svgaAccost.setTag(item);
        holder.addOnClickListener(R.id.svga_accost);
        svgaAccost.setVisibility(View.GONE);
        ImageView ivAccost = holder.getView(R.id.iv_accost);
        ivAccost.setVisibility(View.GONE);
        ivAccost.setTag(item);
        holder.addOnClickListener(R.id.iv_accost);

        relSignsound.setVisibility(View.GONE);

        // Stops animations left from the row's previous bind; only views that are currently
        // animating are stopped and cleared.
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

        if (svgaAccost.isAnimating()) {
            svgaAccost.stopAnimation();
            svgaAccost.clear();
        }


        // A null avatar URL becomes an empty string, and the square default header image is the
        // placeholder.
        ImageLoaderManager.getInstance().loadImage(header.getContext(), StringUtils2.nullToEmpty(item.getAvatar()), header, R.drawable.common_def_image_header_square);

        // A non-empty remark text takes precedence over the nickname.
        if (StringUtils2.isNotEmpty(item.getRemark_near_info())) {
            tvNickname.setText(StringUtils2.nullToEmpty(item.getRemark_near_info()));
        } else {
            tvNickname.setText(StringUtils2.nullToEmpty(item.getNickname()));
        }

        if ("1".equals(item.getIs_red_name())) {
            tvNickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
        }

        if ("1".equals(item.getVip())) {
            ivVip.setVisibility(View.VISIBLE);
        }

        // At most one verify badge is shown: iv_real_name wins when avatar verify is "1", and
        // iv_true_name shows only when avatar verify is not "1" but real verify is.
        if ("1".equals(item.getAvatar_verify())) {
            ivRealName.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getReal_verify())) {
            ivTrueName.setVisibility(View.VISIBLE);
        }

        // Up to three photos are shown and any further ones are ignored; each slot gets the thumb
        // URL as its plain tag and the item under its own id key. With no photos the sign text
        // line is shown instead.
        if (ListUtil.isNotEmpty(item.getPhotos())) {
            llAlbum.setVisibility(View.VISIBLE);
            if (item.getPhotos().size() > 0) {
                // getPhotoThumb returns an empty string for a null photo entry or a null thumb.
                String photoOneUrl = getPhotoThumb(item, 0);
                ivAlbumOne.setTag(photoOneUrl);
                ivAlbumOne.setTag(R.id.iv_album_one, item);
                ivAlbumOne.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadThumbImage(ivAlbumOne.getContext(), StringUtils2.nullToEmpty(photoOneUrl), ivAlbumOne);
            }
            if (item.getPhotos().size() > 1) {
                String photoTwoUrl = getPhotoThumb(item, 1);
                ivAlbumTwo.setTag(photoTwoUrl);
                ivAlbumTwo.setTag(R.id.iv_album_two, item);
                ivAlbumTwo.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadThumbImage(ivAlbumOne.getContext(), StringUtils2.nullToEmpty(photoTwoUrl), ivAlbumTwo);
            }
            if (item.getPhotos().size() > 2) {
                String photoThreeUrl = getPhotoThumb(item, 2);
                ivAlbumThree.setTag(photoThreeUrl);
                ivAlbumThree.setTag(R.id.iv_album_three, item);
                ivAlbumThree.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadThumbImage(ivAlbumOne.getContext(), StringUtils2.nullToEmpty(photoThreeUrl), ivAlbumThree);
            }
        } else {
            tvSigntext.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(item.getSigntext())) {
                tvSigntext.setText(item.getSigntext());
            } else {
                //无签名时填充空格
                tvSigntext.setText(" ");
            }

        }

        // The global accost type picks one of two display modes: "2" shows the accost icon with an
        // expiry check, anything else shows the xq state chip.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            ivAccost.setVisibility(View.VISIBLE);

            SharePreferenceHelp sp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            // The last accost time for each target user comes from a cache keyed by the current
            // user's id.
            UserCache userCache = UserCache.getInstance(sp.getStringValue("userid"));
            long lastAccostTime = userCache.getUserCount(item.getUserid());

            // Expired when more time has passed than the window from preferences, default 43200000
            // ms (12 hours). Example: a last accost 13 hours ago gives 46800000 > 43200000, so the
            // row counts as expired; if the cache returns 0 for a user, the difference is always
            // larger than the window.
            if (System.currentTimeMillis() - lastAccostTime > PrefsUtils.getLong("accost_expired", 43200000L)) {
                //已过期，显示大招呼，播放动画
                item.setAccost_expired(true);
                ivAccost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                playAnimationIfNeeded(holder, item);
            } else {
                //未过期，显示聊天
                item.setAccost_expired(false);
                // Not expired: the chat icon is shown and no animation plays.
                ivAccost.setImageResource(R.drawable.kxq_shouye_liaotian);
            }
        } else {
            viewState.setVisibility(View.VISIBLE);
            ivState.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);

            // 相亲动画的view
            svga_state_blind_dataing.setVisibility(View.VISIBLE);
            // Both xq SVGA views are made visible here but stay empty until a decode sets a
            // drawable.
            svga_state_blind_data.setVisibility(View.VISIBLE);

            // A null status becomes empty and falls to the default case, shown as 相亲.
            String xqStatus = StringUtils2.nullToEmpty(item.getXq_status());
            switch (xqStatus) {
                // Status "2" starts the blind_dataing animation on every bind, without the
                // getAnimation check the other animated cases use.
                case "2":
                    // 相亲中
                    viewState.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    tvState.setText("相亲中");
                    tvState.setTextColor(tvState.getResources().getColor(R.color.common_c_ff1556));
                    //相亲动画
                    playBlindDataingAnim(holder);
                    break;
                case "3":
                    // 开始聊天
                    viewState.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    ivState.setImageResource(R.drawable.blind_data);
                    tvState.setText("聊天");
                    tvState.setTextColor(tvState.getResources().getColor(R.color.common_c_1a1a1a));
                    //播放动画
                    playAnimationIfNeeded(holder, item);
                    break;
                // Status "1" never animates.
                case "1":
                    // 待同意
                    viewState.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg2);
                    ivState.setImageResource(R.drawable.icon_waiting);
                    tvState.setText("待同意");
                    tvState.setTextColor(tvState.getResources().getColor(R.color.common_c_969ba7));
                    break;
                default:
                    viewState.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    ivState.setImageResource(R.drawable.blind_data);
                    tvState.setText("相亲");
                    tvState.setTextColor(tvState.getResources().getColor(R.color.common_c_1a1a1a));
                    //播放动画
                    playAnimationIfNeeded(holder, item);
                    break;
            }
        }
        // 语音签动画、背景设置等
        if (!StringUtils2.isNullOrBlank(item.getSignsound())) {
            relSignsound.setTag(R.id.rel_signsound, holder.getAdapterPosition());
            relSignsound.setTag(item);
            relSignsound.setVisibility(View.VISIBLE);
            relSignsound.setBackgroundResource(R.drawable.kxq_shape_yuanfen_signsound_bg);
            relSignsound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(StatisticsUtil.syYyqmdj);
                    if (!svga_signsound.isAnimating()) {
                        // 播放
                        actionListener.onItemChanged(100, item, holder.getAdapterPosition(), 0);
                    } else {
                        // 停止
                        actionListener.onItemChanged(101, item, holder.getAdapterPosition(),0);
                    }
                }
            });
            // Two apostrophes are appended to the duration, so "8" is shown as 8''.
            tvSignsound.setText(StringUtils2.nullToEmpty(item.getSignsoundtime()) + "''");
            ivSignsound.setImageResource(R.drawable.signsound);
            // The animation starts only if this row is the one recorded in playingPosition and
            // signSoundPlaying is true.
            playSignSoundAnim(holder);
        }
        //综合信息
        if (ListUtil.isNotEmpty(item.getRemark_with_icon())) {
            // One KXQInfoView per remark entry, laid out in a row; every chip after the first gets
            // a smallMargin left gap.
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(i);
                KXQInfoView kxqInfoView = new KXQInfoView(llInfo.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    layoutParams.leftMargin = smallMargin;
                }
                kxqInfoView.setLayoutParams(layoutParams);
                ImageLoaderManager.getInstance().loadImage(llInfo.getContext(), StringUtils2.nullToEmpty(remarkWithIconEntity.getIcon()), kxqInfoView.getIv_info_icon(), 0);
                kxqInfoView.getTv_info().setText(StringUtils2.nullToEmpty(remarkWithIconEntity.getText()));
                llInfo.addView(kxqInfoView);
            }
        } else {
            // Without remark entries the plain text line is used, preferring remark_nearby and
            // falling back to remark_info when it is blank.
            tvInfo.setVisibility(View.VISIBLE);
            if (!StringUtils2.isBlank(item.getRemark_nearby())) {
                tvInfo.setText(StringUtils2.nullToEmpty(item.getRemark_nearby()));
            } else {
                tvInfo.setText(StringUtils2.nullToEmpty(item.getRemark_info()));
            }
        }

        //新人标志
        if (newPeopleConf != null && "1".equals(newPeopleConf.getNearlist()) && CommonUtils.isWithinDays(StringUtils.toLong(item.getRegistertime()), StringUtils.toInt(newPeopleConf.getRegister_day()))) {
            // Reached only when the config is present with nearlist "1" and
            // CommonUtils.isWithinDays finds the register time within register_day days.
            ivNewer.setVisibility(View.VISIBLE);
        }

        //字体大，View的微调
        if (FontScaleManager.getInstance().isFontLarger()) {
            // With a larger font the sign text loses its bottom margin, and the visible info view
            // (tvInfo or llInfo) is anchored between the nickname and either the sign text or the
            // album; the first matching case wins, and no anchor changes if none match.
            ViewGroup.LayoutParams params = tvSigntext.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                // Adjust bottom margin in px
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) params;
                params1.bottomMargin = 0;
                tvSigntext.setLayoutParams(params);
            }

            if (tvSigntext.getVisibility() == View.VISIBLE && tvInfo.getVisibility() == View.VISIBLE) {
                setConstraintAnchors(tvInfo, R.id.tv_nickname, R.id.tv_signtext, true);
            } else if (tvSigntext.getVisibility() == View.VISIBLE && llInfo.getChildCount() > 0) {
                setConstraintAnchors(llInfo, R.id.tv_nickname, R.id.tv_signtext, true);
            } else if (llAlbum.getVisibility() == View.VISIBLE && tvInfo.getVisibility() == View.VISIBLE) {
                setConstraintAnchors(tvInfo, R.id.tv_nickname, R.id.ll_album, true);
            } else if (llAlbum.getVisibility() == View.VISIBLE && llInfo.getChildCount() > 0) {
                setConstraintAnchors(llInfo, R.id.tv_nickname, R.id.ll_album, true);
            }
        } else {
            // Normal font: both info views are pinned top and bottom to the avatar, undoing any
            // larger-font anchors an earlier bind set on this reused holder, and the sign text
            // gets tinyMargin back.
            setConstraintAnchors(tvInfo, R.id.iv_avatar, R.id.iv_avatar, false);
            setConstraintAnchors(llInfo, R.id.iv_avatar, R.id.iv_avatar, false);
            ViewGroup.LayoutParams params = tvSigntext.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                // Adjust bottom margin in px
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) params;
                params1.bottomMargin = tinyMargin;
                tvSigntext.setLayoutParams(params);
            }
        }

        // setGone with true shows the view, so each icon shows only when its URL is non-empty; the
        // load runs either way with the transparent drawable as placeholder.
        holder.setGone(R.id.iv_good_num, !TextUtils.isEmpty(item.getGood_num_icon()));
        ImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), item.getGood_num_icon(), (ImageView) holder.getView(R.id.iv_good_num), R.drawable.common_bg_transparent);

        holder.setGone(R.id.iv_medal, !TextUtils.isEmpty(item.getIntimacy_medal()));
        ImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), item.getIntimacy_medal(), (ImageView) holder.getView(R.id.iv_medal), R.drawable.common_bg_transparent);

        holder.setGone(R.id.iv_ring, !TextUtils.isEmpty(item.getIntimacy_ring()));
        ImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), item.getIntimacy_ring(), (ImageView) holder.getView(R.id.iv_ring), R.drawable.common_bg_transparent);
    }

    /**
     * Reads the thumb URL of the photo at index; bindNormalItem checks the list size before each
     * call, so the index is in range there. A null entry or null thumb yields an empty string.
     */
    public final String getPhotoThumb(UserBaseInfo item, int index) {
        UserInfoPhotoBean photo = item.getPhotos().get(index);
        String result = photo != null ? StringUtils2.nullToEmpty(photo.getThumb()) : "";
        return result;
    }


    /**
     * Plays speech_svga2.svga on the voice-signature view only for the row at playingPosition
     * while signSoundPlaying is true; otherwise it does nothing and the static icon stays. After
     * decoding it compares playingPosition again, so a change made meanwhile cancels the display,
     * and the static icon reappears when playback finishes.
     */
    public final void playSignSoundAnim(final BaseViewHolder holder) {
        final RensaVioSVGAImageView svgaImageView = holder.getView(R.id.svga_signsound);
        final ImageView imageView = holder.getView(R.id.iv_signsound);
        if (holder.getAdapterPosition() == playingPosition) {
            if (signSoundPlaying) {
                svgaParser.decodeFromAssets("speech_svga2.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (playingPosition == holder.getAdapterPosition()) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                            imageView.setVisibility(View.INVISIBLE);

                            svgaImageView.setCallback(new SvgaCallback() {
                                @Override
                                public void onFinished() {
                                    imageView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onPause() {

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
    }

    /**
     * Switches a view between two vertical constraint modes in a ConstraintLayout. With enable
     * true it sits below topToBottomRes and above bottomToTopRes; with false its top and bottom
     * align with those views' top and bottom. The opposite pair is set to UNSET so the two modes
     * never mix, and views with other layout params are left alone.
     */
    public final void setConstraintAnchors(View view, @IdRes int topToBottomRes, @IdRes int bottomToTopRes, boolean enable) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;

            if (enable) {
                constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                constraintLayoutParams.topToBottom = topToBottomRes;
                constraintLayoutParams.bottomToTop = bottomToTopRes;
            } else {
                constraintLayoutParams.topToTop = topToBottomRes;
                constraintLayoutParams.bottomToBottom = bottomToTopRes;
                constraintLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                constraintLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            }

            // Setting the params back triggers a new layout with the changed constraints.
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * 清理列表中Glide加载的图片
     */
    public final void recycleGlideImages(BaseViewHolder holder) {
        // Skips clearing when the row's context is already destroyed, since Glide.with rejects a
        // destroyed activity.
        if (AppUtils.isContextDestroyed(holder.itemView.getContext())) {
            return;
        }

        // Only type-1 rows are cleared here; other types keep their images.
        switch (holder.getItemViewType()) {
            case 1: {
                glideClear(holder.getView(R.id.iv_avatar));
                glideClear(holder.getView(R.id.iv_state));
                glideClear(holder.getView(R.id.iv_signsound));
                glideClear(holder.getView(R.id.iv_album_one));
                glideClear(holder.getView(R.id.iv_album_two));
                glideClear(holder.getView(R.id.iv_album_three));
                glideClear(holder.getView(R.id.iv_accost));
                glideClear(holder.getView(R.id.iv_good_num));
                glideClear(holder.getView(R.id.iv_medal));
                glideClear(holder.getView(R.id.iv_ring));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cancels any pending Glide request for the view and removes its drawable so the bitmap is no
     * longer referenced; a null view is skipped.
     */
    private void glideClear(View view) {
        if (view != null) {
            Glide.with(view).clear(view);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }


    /**
     * Stops an SVGA view without clearing its drawable, so resumeSvgaOnAttach can restart it; an
     * id that is not an SVGA view in this row's layout is ignored.
     */
    public final void stopSvgaView(BaseViewHolder holder, @IdRes int viewId) {
        View view = holder.getView(viewId);
        if (view instanceof RensaVioSVGAImageView) {
            RensaVioSVGAImageView svga = (RensaVioSVGAImageView) view;
            if (svga != null) {
                if (svga.isAnimating()) {
                    svga.stopAnimation();
                }
            }
        }
    }

    /**
     * Restarts an SVGA view when its row reattaches. If it still has a drawable, including from an
     * animation that already finished, the start is posted; if not and its tag is a UserBaseInfo,
     * playAnimationIfNeeded is asked again. In bindNormalItem only svga_accost gets such a tag.
     */
    public final void resumeSvgaOnAttach(BaseViewHolder holder, @IdRes int viewId) {
        View view = holder.getView(viewId);
        if (view instanceof RensaVioSVGAImageView) {
            RensaVioSVGAImageView svga = (RensaVioSVGAImageView) view;
            if (svga != null) {
                if (svga.getDrawable() != null) {
                    svga.post(svga::startAnimation);
                } else {
                    Object tag = svga.getTag();
                    if (tag instanceof UserBaseInfo) {
                        playAnimationIfNeeded(holder, (UserBaseInfo) tag);
                    }
                }
            }
        }
    }

    /**
     * On detach the four per-row SVGA views are stopped but keep their drawables for a later
     * reattach.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        stopSvgaView(holder, R.id.svga_state_blind_dataing);
        stopSvgaView(holder, R.id.svga_state_blind_data);
        stopSvgaView(holder, R.id.svga_signsound);
        stopSvgaView(holder, R.id.svga_accost);
    }

    /**
     * On recycle all five SVGA views are fully cleared and Glide images released before the base
     * class recycles the holder, so the next bind starts from empty views.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        AppLog.debugTag("NearByNewListAdapter", "onViewRecycled: ");

        clearSvgaView(holder.getView(R.id.svga_state_blind_dataing));
        clearSvgaView(holder.getView(R.id.svga_state_blind_data));
        clearSvgaView(holder.getView(R.id.svga_signsound));
        clearSvgaView(holder.getView(R.id.svga_accost));
        clearSvgaView(holder.getView(R.id.svga_accost_click));

        recycleGlideImages(holder);
        super.onViewRecycled(holder);
    }


    /**
     * Handles a tap from an AccostAnimView whose tag is the row's UserBaseInfo. If it has already
     * accosted and its show type is "1", opens NewChatActivity for that user id and logs the tab
     * event; otherwise it forwards code 102 with the AccostInfo to actionListener, doing nothing
     * when either is null.
     */
    @Override
    public void onAccostClick(AccostAnimView view, AccostInfo accostInfo) {
        if (view != null && view.getTag() != null) {
            UserBaseInfo userBaseInfo = (UserBaseInfo) view.getTag();
            if (userBaseInfo != null) {
                if (view.hasAccosted() && "1".equals(view.getAccost_show_type())) {
                    Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", userBaseInfo.getUserid());
                    view.getContext().startActivity(intent);

                    trackTabEvent();
                } else {
                    if (actionListener != null) {
                        if (accostInfo != null) {
                            actionListener.onItemChanged(102, userBaseInfo, accostInfo, null);
                        }
                    }
                }
            }
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }


    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        resumeSvgaOnAttach(holder, R.id.svga_state_blind_dataing);
        resumeSvgaOnAttach(holder, R.id.svga_state_blind_data);
        resumeSvgaOnAttach(holder, R.id.svga_signsound);
        resumeSvgaOnAttach(holder, R.id.svga_accost);
        resumeSvgaOnAttach(holder, R.id.svga_match);
    }


    /**
     * Logs one statistics event for each known tab type; onAccostClick calls it after opening a
     * chat.
     */
    public final void trackTabEvent() {
        if ("1".equals(tabType)) {
            StatisticsUtil.onEvent(StatisticsUtil.syfjSx);
        } else if ("3".equals(tabType)) {
            StatisticsUtil.onEvent(StatisticsUtil.sytsSx);
        } else if ("4".equals(tabType)) {
            StatisticsUtil.onEvent(StatisticsUtil.syqbSx);
        } else if ("5".equals(tabType)){
            StatisticsUtil.onEvent(StatisticsUtil.syTab5Sx);
        }
    }
}
