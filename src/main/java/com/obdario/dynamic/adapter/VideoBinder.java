/*
 * Binds BlogEntity items to video-feed cells in a RecyclerView. It inflates each cell and, when
 * the binder allows it, an overlay of author, like, comment, share and action views filled from
 * the entity. Images are loaded on attach, not on bind: onBindViewHolder stores the entity as the
 * item view's tag, and onViewAttachedToWindow reads it back to call loadPhoto. loadPhoto loads the
 * first picture into the photo view and copies the result into the scale view. Every overlay click
 * goes through this binder to the listener set by setOnChildClickListener, while touches go to
 * touchCallback and long presses to the inherited long-click listener.
 */
package com.obdario.dynamic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.GlideRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.view.ExclusiveNestedScrollView;
import com.obdario.common.view.ShowAllTextView;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.AppUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.DensityUtils;
import com.misadex.BuglyHelper;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.ImageLoaderManager;
import com.misadex.GlideHelper;
import com.misadex.ItemBinder;
import com.misadex.LoadingListener;
import com.misadex.CommonUtils;
import com.misadex.ItemTouchListener;
import com.misadex.PicSizeUtils;
import com.misadex.StringUtils2;

/**
 * The binder is the one click listener for every overlay child, and onClick passes on only the
 * clicked view, not the entity.
 */
public class VideoBinder extends ItemBinder<BlogEntity, VideoBinder.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Fixed at construction and handed to every holder; when false no overlay is inflated and bind
     * leaves the cell's overlay untouched because bottomLayout stays null.
     */
    public boolean showBottomLayout;
    /**
     * Screen size in pixels, read once here; loadPhoto scales both values by the compress
     * multiplier and skips resizing if either is not positive.
     */
    public int screenWidth;

    public int screenHeight;

    /**
     * Read at each bind, so a callback set later only reaches cells bound after the change.
     */
    public ItemTouchListener.Callback touchCallback;

    public View.OnClickListener childClickListener;

    public VideoBinder(Context ctx, boolean showBottomLayout) {
        this.context = ctx;
        this.showBottomLayout = showBottomLayout;
        screenWidth = DensityUtils.getScreenWidth(ctx);
        screenHeight = DensityUtils.getScreenHeight(ctx);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_video_binder, parent, false);
        ViewHolder holder = new ViewHolder(view, showBottomLayout);
        // bottomLayout is non-null only when the stub was inflated, and the overlay views are only
        // looked up in that case, so listeners are attached only to overlay-enabled holders.
        if (holder.bottomLayout != null) {
            holder.avatarView.setOnClickListener(this);
            holder.followText.setOnClickListener(this);
            holder.likeClickIcon.setOnClickListener(this);
            holder.commentClickIcon.setOnClickListener(this);
            holder.shareClickIcon.setOnClickListener(this);
            holder.accostView.setOnClickListener(this);
            holder.accostInfoIcon.setOnClickListener(this);
            holder.boomLightText.setOnClickListener(this);
            holder.contentText.setOnClickListener(this);
            holder.allText.setOnClickListener(this);
            holder.closeText.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BlogEntity entity) {
        // The tag is the only link from a holder back to its entity; onViewAttachedToWindow reads
        // it to start the photo load.
        holder.itemView.setTag(entity);
        // A new touch listener is built on every bind, wrapping whatever touchCallback holds at
        // that moment.
        holder.itemView.setOnTouchListener(new ItemTouchListener(touchCallback));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, entity);
                }
                // Returns true even when no listener is set, so the long press is always consumed
                // and no click follows it.
                return true;
            }
        });
        holder.bind(entity);
    }

    public void setTouchCallback(ItemTouchListener.Callback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public final void loadPhoto(final ViewHolder viewHolder, BlogEntity item) {
        // Only the first picture is loaded; with an empty or missing list the method returns
        // without touching the views.
        if (ListUtils.isNotEmpty(item.getPictures())) {
            String thumb = item.getPictures().get(0).getThumb();
            // A blank thumbnail falls back to the large image URL; if that is empty too, the
            // loaders receive an empty string.
            if(StringUtils2.isBlank(thumb)) {
                thumb = item.getPictures().get(0).getLarge();
            }
            viewHolder.animView.getPhotoView().setVisibility(View.VISIBLE);
            // Both views are cleared before loading so a reused holder does not show the previous
            // item's image while the new one loads.
            viewHolder.animView.getPhotoView().setImageDrawable(null);
            viewHolder.animView.getImage_scale().setImageDrawable(null);
            //原图展示
            if (ApplicationBase.getAfterBean().isDynamicLargeOriginal()) {
                ImageLoaderManager.getInstance().displayUrl(viewHolder.animView.getPhotoView().getContext(),
                        StringUtils.isEmpty(thumb) ? "" : thumb, viewHolder.animView.getPhotoView(), 0,
                        new LoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUrl, View view, final Bitmap bitmap) {
                                // After the context is destroyed the bitmap is dropped; otherwise
                                // it is set on the item view's message queue, and only if it is
                                // still not recycled by then.
                                if(AppUtils.isContextDestroyed(context)){
                                    return;
                                }
                                viewHolder.itemView.post(() ->{
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        viewHolder.animView.getImage_scale().setImageBitmap(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                //二次压缩加载
            } else {
                GlideRequest<Drawable> load;
                // The compress setting is a string parsed to a double and used only when strictly
                // between 0 and 1.
                String dynamic_large_compress = ApplicationBase.getAfterBean().getDynamic_large_compress();
                load = GlideHelper.getRequestManager(context).load(
                        StringUtils.isEmpty(thumb) ? "" : thumb);
                if (screenWidth > 0 && screenHeight > 0 && !TextUtils.isEmpty(dynamic_large_compress)) {
                    double multiplier = StringUtils.toDouble(dynamic_large_compress);
                    // For example, on a 1080x2400 screen a setting of "0.5" gives override(540,
                    // 1200); a value of 1 or more, or 0 or less, loads without an override.
                    if (multiplier > 0 && multiplier < 1.0) {
                        load.override((int) (screenWidth * multiplier), (int) (screenHeight * multiplier));
                    }
                }
                // Both callbacks return false, so Glide still delivers the drawable to the photo
                // view passed to into(); the listener only copies it into the scale view.
                load.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if(AppUtils.isContextDestroyed(context)){
                            return false;
                        }
                        // A Bitmap is taken out only to check its size; GIF and WebP drawables
                        // give their first frame, and any other type leaves it null.
                        Bitmap bitmap = null;
                        if (resource instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) resource).getBitmap();
                        } else if (resource instanceof GifDrawable) {
                            bitmap = ((GifDrawable) resource).getFirstFrame();
                        } else if (resource instanceof WebpDrawable) {
                            bitmap = ((WebpDrawable) resource).getFirstFrame();
                        }
                        Bitmap finalBitmap = bitmap;
                        viewHolder.itemView.post(() -> {
                            // With no bitmap to check, the drawable is shown as it is and the size
                            // check is skipped.
                            if (finalBitmap == null) {
                                viewHolder.animView.getImage_scale().setImageDrawable(resource);
                                return;
                            }
                            // If the extracted bitmap was recycled, the scale view keeps no image
                            // but the size check below still runs.
                            if (!finalBitmap.isRecycled()) {
                                viewHolder.animView.getImage_scale().setImageDrawable(resource);
                            }
                            long bitmapByteCount = PicSizeUtils.getBitmapByteCount(finalBitmap);
                            // Byte counts above 10 MiB (10,485,760 bytes) or equal to 0 are only
                            // logged; what is displayed does not change.
                            if (bitmapByteCount > 10*1024*1024 || bitmapByteCount == 0) {
                                BuglyHelper.logWithTag("图片资源","VB Bitmap Gilde 图片资源过大或已被回收"+bitmapByteCount);
                            }
                        });
                        return false;
                    }
                }).into(viewHolder.animView.getPhotoView());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder that was never bound has no tag and loads nothing. Because the load runs on
        // every attach, a cell scrolled back into view starts a fresh load.
        if (holder.itemView.getTag() != null) {
            loadPhoto(holder, (BlogEntity) holder.itemView.getTag());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The scale view and pause icon are made visible again, so a cell that is reattached later
        // starts with both showing until other code hides them.
        if (holder.animView.getImage_scale() != null) {
            holder.animView.getImage_scale().setVisibility(View.VISIBLE);
        }
        if (holder.pauseIcon != null) {
            holder.pauseIcon.setVisibility(View.VISIBLE);
        }
        holder.clearAccostAnimation();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide.with fails for a destroyed activity, hence the guard; clearing releases Glide's
        // hold on the scale view before the holder is reused.
        if(!AppUtils.isContextDestroyed(context)){
            Glide.with(context).clear(holder.animView.getImage_scale());
        }
    }

    /**
     * Every overlay field stays null unless the holder was built with showBottomLayout true, so
     * methods that touch them must only run on overlay-enabled holders.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TransAnimView animView;
        public ImageView pauseIcon;
        public ConstraintLayout bottomLayout;
        public CircleBorderImageView avatarView;
        public TextView followText;
        public RensaVioSVGAImageView doubleLikeView;
        public ImageView likeIcon;
        public RensaVioSVGAImageView likeAnimView;
        public TextView likeCountText;
        public TextView commentText;
        public ImageView commentIcon;
        public TextView shareText;

        public ImageView likeClickIcon;
        public ImageView commentClickIcon;
        public ImageView shareClickIcon;

        public RensaVioSVGAImageView accostView;
        public RensaVioSVGAImageView accostClickView;
        public ImageView accostInfoIcon;
        public Group actionGroup;
        public TextView boomLightText;
        public RensaVioSVGAImageView superLikeView;

        public TextView nameText;
        public ImageView realIcon;
        public ImageView vipIcon;
        public TextView infoText;

        public ShowAllTextView contentText;
        public ExclusiveNestedScrollView scrollView;
        public TextView allText;
        public TextView closeText;
        /**
         * The cell's own context, used for avatar, image and SVGA loads, separate from the
         * binder's context field.
         */
        public Context context;

        public ViewHolder(@NonNull View itemView, boolean showBottomLayout) {
            super(itemView);
            context = itemView.getContext();
            animView = itemView.findViewById(R.id.transAnimView);
            pauseIcon = itemView.findViewById(R.id.puase_iv);
            if (showBottomLayout) {
                ViewStub stub = itemView.findViewById(R.id.layout_bottom);
                // A ViewStub can be inflated only once, which holds here because each holder
                // inflates its own stub once in its constructor.
                View inflate = stub.inflate();
                if (inflate != null) {
                    // The stub's root view is cast to ConstraintLayout, so the overlay layout must
                    // use one as its root.
                    bottomLayout = (ConstraintLayout) inflate;
                    avatarView = inflate.findViewById(R.id.iv_header);
                    followText = inflate.findViewById(R.id.tv_follow);
                    doubleLikeView = inflate.findViewById(R.id.svga_double_like);
                    likeIcon = inflate.findViewById(R.id.iv_like);
                    likeAnimView = inflate.findViewById(R.id.svga_like);
                    likeCountText = inflate.findViewById(R.id.tv_like);
                    commentText = inflate.findViewById(R.id.tv_common);
                    commentIcon = inflate.findViewById(R.id.iv_common);
                    shareText = inflate.findViewById(R.id.tv_share);

                    likeClickIcon =  inflate.findViewById(R.id.iv_like_click);

                    commentClickIcon = inflate.findViewById(R.id.iv_common_click);
                    shareClickIcon = inflate.findViewById(R.id.iv_share_click);

                    accostView = inflate.findViewById(R.id.svga_accost);
                    accostView.setInterceptDetachedFromWindow(true);
                    accostClickView = inflate.findViewById(R.id.svga_accost_click);
                    accostClickView.setInterceptDetachedFromWindow(true);
                    accostInfoIcon = inflate.findViewById(R.id.iv_accost_info);
                    actionGroup = inflate.findViewById(R.id.group_view);
                    boomLightText = inflate.findViewById(R.id.tv_boom_light);
                    superLikeView = inflate.findViewById(R.id.iv_super_like);

                    nameText = inflate.findViewById(R.id.tv_name);
                    realIcon = inflate.findViewById(R.id.iv_real_icon);
                    vipIcon = inflate.findViewById(R.id.iv_vip_icon);
                    infoText = inflate.findViewById(R.id.tv_info);

                    contentText = inflate.findViewById(R.id.tv_content);
                    scrollView = inflate.findViewById(R.id.sv_view);
                    allText = inflate.findViewById(R.id.tv_all);
                    closeText = inflate.findViewById(R.id.tv_close);
                }
            }
        }

        public void showImageScale(){
            // The scale view is shown only when it already holds a drawable, so an empty view is
            // never revealed.
            if (animView.getImage_scale() != null
                    && animView.getImage_scale().getDrawable() != null) {
                animView.getImage_scale().setVisibility(View.VISIBLE);
            }
        }

        public void clearAccostAnimation() {
            if (accostView != null) {
                accostView.clearAnimation();
            }
        }

        public void bind(BlogEntity item){
            // Without the overlay nothing is bound. A null item skips the content but still
            // reaches updateFollowState, which then hides the follow text.
            if (bottomLayout != null) {
                if (item != null) {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, item.getAvatar(), avatarView, -1);
                    nameText.setText(StringUtils2.nullToEmpty(item.getRemarkAndNickname()));

                    // Praises is a numeric string: for a positive count the number shows and the
                    // icon follows is_praise, e.g. "12" with flag "1" shows 12 and the liked icon;
                    // otherwise a fixed label and the unliked icon are used.
                    int plike = StringUtils.toInt(item.getPraises());
                    if (plike > 0) {
                        likeCountText.setText(item.getPraises());
                        likeCountText.setVisibility(View.VISIBLE);
                        if ("1".equals(item.getIs_praise())) {
                            likeIcon.setImageResource(R.drawable.like_parise);
                        } else {
                            likeIcon.setImageResource(R.drawable.unlike);
                        }
                    } else {
                        likeCountText.setText("赞");
                        likeIcon.setImageResource(R.drawable.unlike);
                    }
                    // A missing, empty or "0" count shows a fixed label instead of a number;
                    // shares below follow the same rule.
                    if (!StringUtils.isNotEmpty(item.getComments()) || "0".equals(item.getComments())) {
                        commentText.setText("评论");
                    } else {
                        commentText.setText(item.getComments());
                    }
                    if (!StringUtils.isNotEmpty(item.getShares()) || "0".equals(item.getShares())) {
                        shareText.setText("转发");
                    } else {
                        shareText.setText(item.getShares());
                    }

                    if (!StringUtils2.isBlank(item.getDescription())) {
                        contentText.setText(item.getDescription());
                        contentText.setVisibility(View.VISIBLE);
                    }else {
                        contentText.setVisibility(View.GONE);
                    }
                    // The full-text view always receives the description, and the entity's expand
                    // flag then chooses between the short text and the scrollable full text with
                    // its close button.
                    allText.setText(item.getDescription());
                    if (item.isDescTextExpand()) {
                        contentText.setVisibility(View.GONE);
                        allText.setVisibility(View.VISIBLE);
                        closeText.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        contentText.setVisibility(View.VISIBLE);
                        allText.setVisibility(View.GONE);
                        closeText.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    // The collapsed branch above makes contentText visible without looking at the
                    // text, so a blank description is hidden again here; contentText ends up
                    // visible only when the description is non-blank and collapsed.
                    if (StringUtils2.isBlank(item.getDescription())) {
                        contentText.setVisibility(View.GONE);
                    }

                    infoText.setText(item.getLabels());
                    vipIcon.setVisibility("1".equals(item.getVip()) ? View.VISIBLE : View.GONE);
                    realIcon.setVisibility("1".equals(item.getReal_verify()) ? View.VISIBLE : View.GONE);

                    updateAccostState(item.getUserid(), item);
                }
                updateFollowState(item);
            }
        }

        /**
         * The follow text shows only when page follow is enabled, the author is not the current
         * user and isfollowed is neither "1" nor "2"; a null model hides it.
         */
        public final void updateFollowState(BlogEntity model) {
            if (model == null) {
                followText.setVisibility(View.GONE);
                return;
            }
            if (CommonUtils.isPageFollowEnabled() && !CommonUtils.isSelfUserId(model.getUserid())) {
                if ("1".equals(model.getIsfollowed()) || "2".equals(model.getIsfollowed()))
                    followText.setVisibility(View.GONE);
                else {
                    followText.setVisibility(View.VISIBLE);
                }
            } else {
                followText.setVisibility(View.GONE);
            }
        }

        /**
         * There are three outcomes: the current user's own post hides every action view, a
         * light_switch of "0" uses the accost view, and any other value shows the boom-light
         * group. Binding also writes the entity's accost_expired flag as a side effect.
         */
        public final void updateAccostState(String userId, BlogEntity model) {
            if (userId.equals(ApplicationBase.userInfo.getUserid())) {
                accostInfoIcon.setVisibility(View.GONE);
                accostView.setVisibility(View.GONE);
                accostClickView.setVisibility(View.GONE);
                actionGroup.setVisibility(View.GONE);
            } else {
                if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                    actionGroup.setVisibility(View.GONE);
                    // A nonzero callTimes that CommonUtils still accepts switches to the chat icon
                    // and marks the accost as not expired, stopping a running accost animation
                    // first; otherwise the looping accost animation plays and the accost is marked
                    // expired.
                    if (model.getCallTimes() != 0 && CommonUtils.isBlogAccostValid(model.getCallTimes())) {
                        if (accostView.isAnimating()) {
                            accostView.clearAnimation();
                            accostView.clear();
                        }
                        model.setAccost_expired(false);
                        accostInfoIcon.setVisibility(View.VISIBLE);
                        accostInfoIcon.setImageResource(R.drawable.dynamic_chat);
                        // INVISIBLE rather than GONE keeps the accost view's space in the layout
                        // while the icon is shown.
                        accostView.setVisibility(View.INVISIBLE);
                        accostClickView.setVisibility(View.GONE);
                    } else {
                        model.setAccost_expired(true);
                        accostView.setLoops(-1);
                        accostView.setVisibility(View.VISIBLE);
                        accostInfoIcon.setVisibility(View.INVISIBLE);
                        accostClickView.setVisibility(View.GONE);
                        SvgaManager.getInstance().showAnimSvga(context, accostView, "short/short_accost.svga");
                    }
                } else {
                    //爆灯
                    actionGroup.setVisibility(View.VISIBLE);
                    playBoomLight();
                    accostInfoIcon.setVisibility(View.INVISIBLE);
                    accostView.setVisibility(View.INVISIBLE);
                    accostClickView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A view that already holds an SVGADrawable is reused through t(). Otherwise a static
         * image is shown until the SVGA file loads.
         */
        public final void playBoomLight() {
            // superLikeView is null on holders without the overlay, so there the call does
            // nothing.
            if (superLikeView != null) {
                if (superLikeView.getDrawable() instanceof SVGADrawable) {
                    superLikeView.startAnimation();
                } else {
                    superLikeView.setImageResource(R.drawable.kxq_shouye_boom_light);
                    superLikeView.setLoops(-1);
                    SvgaManager.getInstance().loadSvga(context, "boom_light/boom_light.svga", superLikeView, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, overlay clicks are dropped.
        if (childClickListener != null) {
            childClickListener.onClick(v);
        }
    }

    public void setOnChildClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }

}
