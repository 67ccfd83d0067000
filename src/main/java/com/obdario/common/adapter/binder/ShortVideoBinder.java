/*
 * Binds a BlogEntity short-video post into a RecyclerView row: avatar, counters, name badges,
 * description, follow and accost controls, with taps routed outward. onCreateViewHolder inflates
 * the row, and ViewHolder looks up each child view once. onBindViewHolder stores the entity as the
 * tag of the row and of the video group, wires long-press and touch forwarding, then calls
 * bindData, which runs updateAccostView and setOnClick. The cover is loaded separately when the
 * row attaches to the window, reading the entity back from the row tag. Taps on action views reach
 * itemClickListener as numeric codes from 1 to 6.
 */
package com.obdario.common.adapter.binder;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.view.ExclusiveNestedScrollView;
import com.obdario.common.view.ShowAllTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.AccostRepository;
import com.misadex.VideoCallback;
import com.misadex.StringUtils2;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * gestureDetector and itemClickListener may stay null, in which case video-area touches and action
 * taps do nothing here. sourceFrom is only passed on to the user detail screen.
 */
public class ShortVideoBinder extends ItemBinder<BlogEntity,ShortVideoBinder.ViewHolder> {

    /**
     * When set, this receives each touch on the video group, and its return value decides whether
     * the event is consumed.
     */
    public GestureDetector gestureDetector;

    public VideoCallback itemClickListener;

    public String sourceFrom;


    /**
     * Both static accessors return the same inherited listener; the long-press handler uses one
     * for the null check and the other for the call.
     */
    public static ItemBinder.OnLongItemClickListener getOnLongItemClickListener(ShortVideoBinder binder) {
        return binder.onLongItemClickListener;
    }

    public static ItemBinder.OnLongItemClickListener getLongItemClickListener(ShortVideoBinder binder) {
        return binder.onLongItemClickListener;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setItemClickListener(VideoCallback l) {
        itemClickListener = l;
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    /**
     * Fills text, icon and visibility state from item and re-attaches click handlers; a null
     * holder or item leaves the row unchanged. Rows are recycled, so most views are set on every
     * path to avoid keeping the previous item's state.
     */
    public void bindData(ViewHolder holder, BlogEntity item) {

        if (holder == null || item == null) {
            return;
        }

        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.headerImage.getContext(),item.getAvatar(),holder.headerImage,R.drawable.common_def_image_header_circle);

        // Each counter shows a fixed label instead of a number when the count parses to zero or
        // less; for example, praises "0" shows the like label and "12" shows "12".
        holder.likeText.setText(StringUtils.parseLong(item.getPraises()) <= 0 ? "赞" : item.getPraises());
        // Only the exact string "1" counts as praised; any other value, including null, shows the
        // unliked icon.
        holder.likeImage.setImageResource("1".equals(item.getIs_praise()) ? R.drawable.like_parise : R.drawable.unlike);
        holder.commonText.setText(StringUtils.parseLong(item.getComments()) <= 0 ? "评论" : item.getComments());
        holder.shareText.setText(StringUtils.parseLong(item.getShares()) <= 0 ? "转发" : item.getShares());

        holder.nameText.setText(item.getRemarkAndNickname());
        // The red-name flag is expressed through the view's selected state rather than through a
        // color set here.
        holder.nameText.setSelected("1".equals(item.getIs_red_name()));

        holder.realIcon.setVisibility("1".equals(item.getReal_verify()) ? View.VISIBLE : View.GONE);
        holder.vipIcon.setVisibility("1".equals(item.getVip()) ? View.VISIBLE : View.GONE);

        holder.infoText.setText(StringUtils2.nullToEmpty(item.getRemark()));

        // The follow button shows only when following is enabled, the author is not the current
        // user, and the follow status is neither "1" nor "2"; any other status, including null,
        // shows it.
        if (CommonUtils.isFollowEnabled() && !CommonUtils.isSelf(item.getUserid())){
            if ("1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed())){
                holder.followText.setVisibility(View.GONE);
            } else {
                holder.followText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.followText.setVisibility(View.GONE);
        }

        holder.contentText.setText(item.getDescription());
        holder.allText.setText(item.getDescription());


        // The expand flag lives on the entity, not the holder, so a recycled row restores the
        // expanded or collapsed description of the item it now shows; the handlers in setOnClick
        // flip the same flag.
        if (item.isDescTextExpand()) {
            holder.contentText.setVisibility(View.GONE);
            holder.allText.setVisibility(View.VISIBLE);
            holder.closeText.setVisibility(View.VISIBLE);
            holder.scrollView.setVisibility(View.VISIBLE);

        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.allText.setVisibility(View.GONE);
            holder.closeText.setVisibility(View.GONE);
            holder.scrollView.setVisibility(View.GONE);
        }

        // A blank description hides the collapsed text. This runs after the expand branch so that
        // it overrides the VISIBLE set there.
        if (StringUtils2.isBlank(item.getDescription())){
            holder.contentText.setVisibility(View.GONE);
        }

        // Accost and super-like views depend on the current user and a server switch, so they are
        // recomputed on every bind.
        updateAccostView(holder, item);

        setOnClick(holder,item);
    }

    /**
     * Resets the animation views and tags for the row before delegating to bindData; the row tag
     * set here is what onViewAttachedToWindow later reads to bind the cover.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final BlogEntity item) {

        holder.accostSvga.setInterceptDetachedFromWindow(true);
        holder.accostClickSvga.setInterceptDetachedFromWindow(true);
        holder.likeSvga.setInterceptDetachedFromWindow(true);
        holder.loadingSvga.setInterceptDetachedFromWindow(true);
        holder.doubleLikeSvga.setInterceptDetachedFromWindow(true);

        // The loading indicator is hidden and the like icon restored on each bind so a recycled
        // row does not keep the previous item's playback state.
        holder.loadingSvga.setVisibility(View.GONE);
        holder.likeImage.setVisibility(View.VISIBLE);

        holder.videoGroup.setTag(item);
        holder.itemView.setTag(item);

        // A long press returns true, consuming the event even when no long-click listener is
        // registered.
        holder.videoGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getOnLongItemClickListener(ShortVideoBinder.this) != null) {
                    getLongItemClickListener(ShortVideoBinder.this).OnLongItemClick(v, item);
                }

                return true;
            }
        });

        // Without a detector the touch is not consumed; when the detector returns true, the
        // group's own click and long-click handling may not see the event.
        holder.videoGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        bindData(holder, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.item_short_video_binder,parent,false);
        return new ViewHolder(itemView);
    }


    /**
     * 附着到窗口时绑定封面
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The tag is null for a row never bound through onBindViewHolder, so the cover is skipped
        // there; otherwise the cover is reloaded each time the row comes on screen.
        if (holder.itemView.getTag() != null){
            bindCover(holder, (BlogEntity) holder.itemView.getTag());
        }
    }

    /**
     * Holds references to the child views, found once at creation; a field stays null if the
     * inflated layout lacks the matching id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout videoGroup;

        public ImageView coverImage;

        public TextView followText;
        public CircleBorderImageView headerImage;

        public RensaVioSVGAImageView loadingSvga;
        public ImageView pauseImage;

        public ImageView likeImage;
        public RensaVioSVGAImageView likeSvga;

        public TextView likeText;
        public ImageView commonImage;
        public TextView commonText;

        public ImageView shareImage;
        public TextView shareText;

        public RensaVioSVGAImageView accostSvga;

        public RensaVioSVGAImageView accostClickSvga;
        public ImageView accostInfoImage;

        public ImageView bgImage;
        public View spaceView;

        public TextView nameText;
        public ImageView realIcon;
        public ImageView vipIcon;

        public TextView infoText;
        public ExclusiveNestedScrollView scrollView;
        public ShowAllTextView contentText;
        public TextView closeText;
        public TextView allText;


        public RensaVioSVGAImageView doubleLikeSvga;
        public View groupView;
        public TextView boomLightText;
        public RensaVioSVGAImageView superLikeSvga;

        public ImageView likeClickImage;
        public ImageView commonClickImage;
        public ImageView shareClickImage;

        /**
         * Static accessors used by setOnClick to reach the click-target views for like, comment
         * and share.
         */
        public static ImageView getLikeClickImage(ViewHolder holder) {
            return holder.likeClickImage;
        }

        public static ImageView getCommonClickImage(ViewHolder holder) {
            return holder.commonClickImage;
        }

        public static ImageView getShareClickImage(ViewHolder holder) {
            return holder.shareClickImage;
        }


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            videoGroup = itemView.findViewById(R.id.video_group);
            coverImage = itemView.findViewById(R.id.iv_cover);
            followText = itemView.findViewById(R.id.tv_follow);
            headerImage = itemView.findViewById(R.id.iv_header);
            loadingSvga = itemView.findViewById(R.id.svga_loading);
            pauseImage = itemView.findViewById(R.id.iv_pause);
            likeImage = itemView.findViewById(R.id.iv_like);
            likeSvga = itemView.findViewById(R.id.svga_like);
            likeText = itemView.findViewById(R.id.tv_like);
            commonImage = itemView.findViewById(R.id.iv_common);
            commonText = itemView.findViewById(R.id.tv_common);
            shareImage = itemView.findViewById(R.id.iv_share);
            shareText = itemView.findViewById(R.id.tv_share);
            accostSvga = itemView.findViewById(R.id.svga_accost);
            accostClickSvga = itemView.findViewById(R.id.svga_accost_click);
            accostInfoImage = itemView.findViewById(R.id.iv_accost_info);
            bgImage = itemView.findViewById(R.id.iv_bg);
            spaceView = itemView.findViewById(R.id.space_view);
            nameText = itemView.findViewById(R.id.tv_name);
            realIcon = itemView.findViewById(R.id.iv_real_icon);
            vipIcon = itemView.findViewById(R.id.iv_vip_icon);
            infoText = itemView.findViewById(R.id.tv_info);
            scrollView = itemView.findViewById(R.id.sv_view);
            contentText = itemView.findViewById(R.id.tv_content);
            closeText = itemView.findViewById(R.id.tv_close);
            allText = itemView.findViewById(R.id.tv_all);
            doubleLikeSvga = itemView.findViewById(R.id.svga_double_like);
            groupView = itemView.findViewById(R.id.group_view);
            boomLightText = itemView.findViewById(R.id.tv_boom_light);
            superLikeSvga = itemView.findViewById(R.id.iv_super_like);
            likeClickImage = itemView.findViewById(R.id.iv_like_click);
            commonClickImage = itemView.findViewById(R.id.iv_common_click);
            shareClickImage = itemView.findViewById(R.id.iv_share_click);
        }
    }

    /**
     * 计算合适的imageView.ScaleType
     */
    public ImageView.ScaleType getScaleType(int width, int height) {
        // Missing or non-positive sizes fall back to FIT_CENTER, which also avoids dividing by
        // zero below.
        if (width <= 0 || height <= 0) {
            return ImageView.ScaleType.FIT_CENTER;
        }

        // Tall images crop to fill: 720x1280 gives 1.78, at least 1.5, so CENTER_CROP. 1080x1080
        // gives 1.0 and 1280x720 gives 0.56, both FIT_CENTER, so the whole frame stays visible.
        double heightRatio = (double) height / width;//高宽比
        if (heightRatio >= 1.5d) {
            return ImageView.ScaleType.CENTER_CROP;
        } else {
            return ImageView.ScaleType.FIT_CENTER;
        }
    }


    /**
     * Chooses among the accost animation, the static chat icon and the super-like group for the
     * row, and writes the accost-expired flag back onto the entity. Rows belonging to the current
     * user hide all of these and return early.
     */
    public void updateAccostView(ViewHolder viewHolder, BlogEntity item) {
        if (viewHolder == null) {
            return;
        }

        BlogEntity blogEntity = item;
        if (blogEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
            viewHolder.accostSvga.setVisibility(View.GONE);
            viewHolder.accostInfoImage.setVisibility(View.GONE);
            viewHolder.accostClickSvga.setVisibility(View.GONE);
            viewHolder.groupView.setVisibility(View.GONE);
            return;
        } else {
            // When the light switch is not "0", the super-like group replaces the accost controls
            // and the method returns. Only the "0" case falls through to the accost logic below.
            if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())){
                viewHolder.groupView.setVisibility(View.GONE);
            } else {
                viewHolder.groupView.setVisibility(View.VISIBLE);
                viewHolder.superLikeSvga.setLoops(-1);
                SvgaManager.getInstance().showAnimSvga(viewHolder.superLikeSvga.getContext(), viewHolder.superLikeSvga, "boom_light/boom_light.svga");
                viewHolder.accostSvga.setVisibility(View.INVISIBLE);
                viewHolder.accostInfoImage.setVisibility(View.INVISIBLE);
                viewHolder.accostClickSvga.setVisibility(View.GONE);
                return;
            }
        }

        // A running click animation from the previous item is stopped before the view is hidden or
        // reused.
        if (viewHolder.accostClickSvga.isAnimating()) {
            viewHolder.accostClickSvga.clearAnimation();
            viewHolder.accostClickSvga.stopAnimation();
        }
        // A call count of zero, or one that CommonUtils rejects, marks the accost as expired and
        // plays the accost animation. Otherwise any running accost animation is stopped and the
        // static chat icon is shown instead.
        if (blogEntity.getCallTimes() == 0 || !CommonUtils.isAccostValid(blogEntity.getCallTimes())) {
            blogEntity.setAccost_expired(true);
            viewHolder.accostSvga.setLoops(-1);
            viewHolder.accostSvga.setVisibility(View.VISIBLE);
            viewHolder.accostInfoImage.setVisibility(View.INVISIBLE);
            viewHolder.accostClickSvga.setVisibility(View.GONE);
            SvgaManager.getInstance().showAnimSvga(viewHolder.accostSvga.getContext(), viewHolder.accostSvga, "short/short_accost.svga");
        } else {
            if (viewHolder.accostSvga.isAnimating()) {
                viewHolder.accostSvga.clearAnimation();
                viewHolder.accostSvga.stopAnimation();
            }
            blogEntity.setAccost_expired(false);

            viewHolder.accostInfoImage.setVisibility(View.VISIBLE);
            viewHolder.accostInfoImage.setImageResource(R.drawable.dynamic_chat);

            viewHolder.accostSvga.setVisibility(View.INVISIBLE);
            viewHolder.accostClickSvga.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定封面
     */
    public final void bindCover(final ViewHolder holder, BlogEntity t) {
        // When isNotEmpty rejects the picture list, nothing is changed, so the cover keeps
        // whatever a previous bind left.
        if (ObjectUtils.isNotEmpty(t.getPictures())) {
            // The cover is shown only while videoGroup holds at most one child; once more views
            // have been added to the group, it is hidden.
            if (holder.videoGroup.getChildCount() <= 1) {
                holder.coverImage.setVisibility(View.VISIBLE);
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }

            // Only the first picture is used, preferring its large URL and falling back to the
            // thumb when large is blank.
            String cover = t.getPictures().get(0).getLarge();
            if (StringUtils2.isBlank(cover)) {
                cover = t.getPictures().get(0).getThumb();
            }

            // The declared picture size drives the scale type through getScaleType; without a
            // size, the cover fits inside the view.
            if (t.getPicture_size() != null) {
                int width = StringUtils.parseInt(t.getPicture_size().getWidth());
                int height = StringUtils.parseInt(t.getPicture_size().getHeight());

                holder.coverImage.setScaleType(getScaleType(width, height));
            } else {
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // A missing cover URL is passed as an empty string rather than null, with 0 as the
            // placeholder resource.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.coverImage.getContext(), StringUtils.isEmpty(cover) ? "" : cover, holder.coverImage, 0);
        }
    }


    /**
     * Handlers are set again on every bind and capture this item, so each click acts on the entity
     * currently shown in the row.
     */
    private void setOnClick(final ViewHolder holder, final BlogEntity item) {
        if (holder == null || item == null) {
            return;
        }

        holder.headerImage.setOnClickListener(v -> openUserDetail(item,v));
        holder.infoText.setOnClickListener(v -> openUserDetail(item,v));
        holder.nameText.setOnClickListener(v -> openUserDetail(item,v));

        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text expands only when the collapsed view reports it was cut off; tapping
                // short text does nothing.
                if (holder.contentText.truncated) {
                    item.setDescTextExpand(true);
                    holder.contentText.setVisibility(View.GONE);
                    holder.allText.setVisibility(View.VISIBLE);
                    holder.scrollView.setVisibility(View.VISIBLE);
                    holder.closeText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the full text or the close label collapses it again and clears the entity flag,
        // so a rebind keeps the collapsed state.
        holder.allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setDescTextExpand(false);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.allText.setVisibility(View.GONE);
                holder.scrollView.setVisibility(View.GONE);
                holder.closeText.setVisibility(View.GONE);
            }
        });
        holder.closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setDescTextExpand(false);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.allText.setVisibility(View.GONE);
                holder.scrollView.setVisibility(View.GONE);
                holder.closeText.setVisibility(View.GONE);
            }
        });


        // Action codes sent to itemClickListener are 1 like, 2 comment, 3 share, 4 accost from
        // either accost view, 5 super-like and 6 follow; the receiver must use the same numbering.
        ViewHolder.getLikeClickImage(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(1, item);
                }
            }
        });

        ViewHolder.getCommonClickImage(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(2, item);
                }
            }
        });

        ViewHolder.getShareClickImage(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(3, item);
                }
            }
        });

        holder.accostSvga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless the view is VISIBLE, because updateAccostView leaves
                // it INVISIBLE rather than GONE in several states.
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(4, item);
                }
            }
        });

        holder.accostInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(4, item);
                }
            }
        });

        holder.superLikeSvga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(5, item);
                }
            }
        });

        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(6, item);
                }
            }
        });

    }

    /**
     * Opens the author's detail screen with the source tag, user id and avatar as extras. A null
     * item or view does nothing, and any exception thrown while starting the screen is caught and
     * only printed.
     */
    public final void openUserDetail(BlogEntity item, View v){
        if (item == null || v == null) {
            return;
        }

        try {
            Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
            intent.putExtra("comefrom", sourceFrom);
            intent.putExtra("userid", item.getUserid());
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", item.getAvatar());
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
