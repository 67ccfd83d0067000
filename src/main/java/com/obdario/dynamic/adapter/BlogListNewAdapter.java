/*
 * Binds a feed of blog posts into a RecyclerView with four row types: normal post (1),
 * mini-program (2), invite (3) and an empty-state placeholder (1001). convert picks the binder
 * from the item type, and bindBlogItem fills every view of a post row, resetting each one first
 * because holders are reused. convertPayloads later redraws only the parts named by string payload
 * keys. Clicks reach the host through CheckListener with numeric codes: 108 images, 109 video, 110
 * accost, 200 follow. The adapter also tracks the last guide-bubble time and a per-picture record
 * of decoded thumbnails, and clears images when a row is recycled.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.ActivityUtil;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.ErrorToast;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.AppEnv;
import com.misadex.PreferenceManager2;
import com.misadex.CheckListener;
import com.misadex.ImageLoader2;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;
import com.misadex.StatisticsUtil;
import com.misadex.PicSizeUtils;
import com.misadex.ImageViewInfoUtil;
import com.misadex.ChatConstants;
import com.misadex.StringUtil2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Implements both the view click listener (used for the follow button) and the accost listener, so
 * each bound row passes the adapter itself as the listener instead of creating new objects.
 */
public class BlogListNewAdapter extends BaseMultiItemQuickAdapter<BlogEntity, BlogListNewAdapter.BlogViewHolder> implements View.OnClickListener, AccostAnimView.AccostClickListener {

    public int maxImageSize = 1280;
    /**
     * Avatar corner radius of 8dp, converted to pixels once against the application instance and
     * shared by every row.
     */
    public static final int cornerRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);
    /**
     * Receives item events as numeric codes; every use checks it for null, so a null listener
     * silently drops clicks.
     */
    public CheckListener clickListener;
    /**
     * listMode 2 hides the follow and accost controls and is the only mode in which the delete
     * button can appear.
     */
    public int listMode;
    /**
     * Chooses which accost view gets the accosted state: "1" uses accostAnimView, "2" uses
     * accostAnimView_type2, and any other value touches neither.
     */
    public String tabType;
    public List<BlogViewHolder> holderList;
    private static final String TAG = "BlogListNewAdapter";
    public boolean enabledFlag;
    public BlogViewHolder playingHolder = null;
    public int lastPosition;
    /**
     * Shows the same default drawable while loading, on failure and for an empty URI; only used
     * for the video cover when the universal image loader is active.
     */
    public DisplayImageOptions emptyImageOptions;
    /**
     * True only when the constructor received the string "1"; it picks the image loader for video
     * thumbnails and whether the platform video icon is shown.
     */
    public boolean useImageLoader = true;
    /**
     * Source key that reportListEvent maps to a statistics event.
     */
    public String listSource;
    /**
     * Time the guide bubble was last shown, read from preferences when the adapter is built;
     * bindBubbleGuide skips the bubble on the same day as this time.
     */
    public long guideShowTime = PreferenceManager2.getInstance().getLong2("common_KEY_BLOG_GUIDE_SHOW_TIMESTAMPS");
    public NewPeopleConfBean peopleConfig;
    /**
     * Keyed by object identity, so each BlogImageEntity instance is tracked on its own even if two
     * pictures would compare equal; the value is the decoded thumb last written back into that
     * instance.
     */
    private final Map<BlogImageEntity, String> decodedThumbs = new IdentityHashMap<>();

    /**
     * 初始化数据
     *
     * @param data          数据
     * @param clickListener 点击事件
     */
    public BlogListNewAdapter(@Nullable List<BlogEntity> data, CheckListener clickListener, int listMode, String useImageLoader) {
        // Registers one layout per item type; convert switches on these same numbers, so a new
        // type needs both an addItemType call here and a case there.
        super(data);
        addItemType(1, R.layout.layout_dynamic_myblog_item);//动态
        addItemType(2, R.layout.layout_item_dynamic_mini_program);//小程序
        addItemType(3, R.layout.layout_item_dynamic_invite);//邀请
        addItemType(1001, R.layout.layout_item_dynamic_empty);//空数据占位

        // The new-user config is fetched once here, so later config changes are not seen by this
        // adapter instance.
        peopleConfig = CommonUtils.getNewPeopleConf();
        this.clickListener = clickListener;
        this.listMode = listMode;
        DensityUtils.dip2px(AppEnv.appContext, 5);
        holderList = new ArrayList<>();
        DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F);
        DeviceUtils2.getStatusBarHeight();
        emptyImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_def_image_default)
                .showImageOnLoading(R.drawable.common_def_image_default)
                .showImageOnFail(R.drawable.common_def_image_default)
                .build();

        // Any value other than "1", null included, selects the ImageLoaderManager path.
        this.useImageLoader = "1".equals(useImageLoader);
    }

    /**
     * Links a post row to the video base holder: the container is fl_video, the video view is the
     * cover layout and the cover image is the platform icon view. blogEntity and position are set
     * on each bind and read by the click handlers.
     */
    public static class BlogViewHolder extends BaseVideoHolder {
        public BlogEntity blogEntity;
        public int position;

        public View coverLayout;
        public ViewGroup videoContainer;
        public ImageView aliyunIcon;

        public BlogViewHolder(View view) {
            super(view);
            coverLayout = itemView.findViewById(R.id.layout_video_dynamic_cover);
            videoContainer = (ViewGroup) itemView.findViewById(R.id.fl_video);
            aliyunIcon = (ImageView) itemView.findViewById(R.id.iv_dynamic_video_aliyun);
        }


        @Override
        public BlogEntity getBlogEntity() {
            return blogEntity;
        }

        @Override
        public ViewGroup getContainer() {
            return videoContainer;
        }

        @Override
        public View getVideoView() {
            return coverLayout;
        }

        @Override
        public ImageView getCoverImage() {
            return aliyunIcon;
        }
    }

    /**
     * Cancels any Glide request on the view and, for image views, drops the current drawable so a
     * recycled row does not keep the old bitmap; a null view is ignored.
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
     * Resets the play icons of tracked video rows before emptying the list, because stopPlayback2
     * walks holderList and has nothing to reach once it is cleared.
     */
    public void clearHolders() {
        stopPlayback2();
        if (ObjectUtils.isNotEmpty(holderList)) {
            holderList.clear();
        }

    }

    public final String decodeThumbUrl(String url) {
        String decodeUrl = "";
        String[] array;
        if (url.contains("&")) {
            array = url.split("&");
            decodeUrl = URLDecoder.decode(array[1].substring(array[1].indexOf("=") + 1));
        } else {
            decodeUrl = url;
        }
        return decodeUrl;

    }

    /**
     * 数据赋值
     *
     * @param helper 条目视图
     * @param item   数据
     */
    @Override
    public void convert(BlogViewHolder helper, BlogEntity item) {
        // Types 1, 2 and 3 go to their binders; the placeholder is filled inline, and any unknown
        // type is left as inflated.
        switch (item.getItemType()) {
            case 1:
                bindBlogItem(helper, item);
                break;
            case 2:
                bindMiniProgramItem(helper, item);
                break;
            case 3:
                bindInviteItem(helper, item);
                break;
            case 1001:
                // The placeholder is only filled when it has a description; otherwise the row
                // keeps whatever its views already held.
                if (!TextUtils.isEmpty(item.getEmpty_desc())) {

                    helper.setText(R.id.tv_empty_desc, item.getEmpty_desc());
                    helper.setText(R.id.tv_go_blog, item.getEmpty_btn());
                    // setGone shows the button when the flag is true: here only when button text
                    // exists and the count is zero or less.
                    helper.setGone(R.id.tv_go_blog, !TextUtils.isEmpty(item.getEmpty_btn()) &&
                            StringUtils.toInt(item.getCount()) <= 0);
                    // Base unit of 10dp. With a positive count the row gets 10dp top and bottom
                    // padding and a visible divider; with none the top padding becomes 100dp,
                    // pushing the empty message lower, and the divider is hidden.
                    int height = DensityUtils.dip2px(helper.itemView.getContext(), 10);
                    if (StringUtils.toInt(item.getCount()) > 0) {
                        helper.itemView.setPadding(0, height, 0, height);
                        helper.setGone(R.id.view_divider, true);
                    } else {
                        helper.itemView.setPadding(0, 10 * height, 0, height);
                        helper.setGone(R.id.view_divider, false);
                    }
                    helper.addOnClickListener(R.id.tv_go_blog);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定邀请入口
     * */
    public final void bindInviteItem(BlogViewHolder helper, BlogEntity item) {
        // Stores the entity and position on the holder so click handlers that only have the holder
        // can still find the item.
        helper.blogEntity = item;
        helper.position = helper.getLayoutPosition();

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_no_blog = helper.getView(R.id.tv_no_blog);
        TextView tv_blog_invite = helper.getView(R.id.tv_blog_invite);
        // A resource id of 0 means none was given, so the default personal image is used.
        if (item.getResId() != 0) {
            iv_icon.setImageResource(item.getResId());
        } else {
            iv_icon.setImageResource(R.drawable.personal_img);
        }
        tv_no_blog.setText(StringUtil2.nullToEmpty(item.getNoBlogDesc()));
        tv_blog_invite.setText(StringUtil2.nullToEmpty(item.getNoBlogDesc2()));
        // Each text is shown only when its flag is exactly "1"; null or any other value hides it.
        if ("1".equals(item.getIs_show_invite_after())) {
            tv_blog_invite.setVisibility(View.VISIBLE);
        } else {
            tv_blog_invite.setVisibility(View.GONE);
        }
        if ("1".equals(item.getIs_show_invite_before())) {
            tv_no_blog.setVisibility(View.VISIBLE);
        } else {
            tv_no_blog.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_blog_invite);
        helper.addOnClickListener(R.id.iv_icon);
    }

    /**
     * 绑定动态布局数据
     *
     * @param helper 条目视图
     * @param item   数据
     */
    public final void bindBlogItem(BlogViewHolder helper, BlogEntity item) {
        // Binds one post row. Holders are reused, so each view is first reset to a default state
        // and then set from the entity. Later steps can override earlier ones: the signature type
        // hides the description and images that were set up above.
        final BlogViewHolder viewHolder = helper;
        viewHolder.blogEntity = item;
        viewHolder.position = helper.getLayoutPosition();
        final BlogEntity blog = item;
        MultiImageView dynamicImage = viewHolder.getView(R.id.dynamic_multiImagView);
        ImageView iv_newer = viewHolder.getView(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        TextView tvBlogGuide = viewHolder.getView(R.id.tv_blog_guide);
        tvBlogGuide.setVisibility(View.GONE);
        // Stores the guide bubble on the comment area so a click on the comments can reach and
        // hide the bubble.
        viewHolder.getView(R.id.layout_blog_comment).setTag(tvBlogGuide);
        final ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon_image);
        viewHolder.addOnClickListener(R.id.iv_icon_image);
        final TextView user_name = (TextView) viewHolder.getView(R.id.user_name);
        TextView tv_user_desc = (TextView) viewHolder.getView(R.id.tv_user_desc);
        viewHolder.addOnClickListener(R.id.user_name);
        final TextView descView = (TextView) viewHolder.getView(R.id.tv_dynamic_des);
        viewHolder.addOnClickListener(R.id.imageMore);
        RelativeLayout ll_user_sex = (RelativeLayout) viewHolder.getView(R.id.ll_user_sex);
        final TextView tv_user_age = (TextView) viewHolder.getView(R.id.tv_user_age);
        final TextView tv_publictime = (TextView) viewHolder.getView(R.id.tv_publictime);

        //语音签名
        RelativeLayout rl_user_signsound = (RelativeLayout) viewHolder.getView(R.id.rl_user_signsound);
        ImageView iv_user_signsound_anim = (ImageView) viewHolder.getView(R.id.iv_user_signsound_anim);
        ImageView iv_message = (ImageView) viewHolder.getView(R.id.iv_message);
        viewHolder.addOnClickListener(R.id.iv_message);
        AccostAnimView accostAnimView = (AccostAnimView) viewHolder.getView(R.id.accostAnimView);
        // Both accost views carry their holder as a tag; onAccostClick reads it back to find the
        // entity and position.
        accostAnimView.setTag(viewHolder);
        accostAnimView.setUserId(blog.getUserid());
        accostAnimView.setAccost_type("blog");
        accostAnimView.setOnAccostClickListener(this);
        AccostAnimView accostAnimViewType2 = (AccostAnimView) viewHolder.getView(R.id.accostAnimView_type2);
        accostAnimViewType2.setTag(viewHolder);
        accostAnimViewType2.setUserId(blog.getUserid());
        accostAnimViewType2.setAccost_type("blog");
        accostAnimViewType2.setOnAccostClickListener(this);
        final FrameLayout flVideo = (FrameLayout) viewHolder.getView(R.id.fl_video);
        ImageView iv_dynamic_vidoe = (ImageView) viewHolder.getView(R.id.iv_dynamic_vidoe);
        final ImageView iv_dynamic_video_aliyun = (ImageView) viewHolder.getView(R.id.iv_dynamic_video_aliyun);
        iv_dynamic_video_aliyun.setVisibility(View.GONE);
        ImageView iv_visitor = viewHolder.getView(R.id.iv_visitor);
        ImageView iv_user_signsound = (ImageView) viewHolder.getView(R.id.iv_user_signsound);
        TextView tv_soundTime = (TextView) viewHolder.getView(R.id.tv_soundTime);
        TextView tv_comments = (TextView) viewHolder.getView(R.id.tv_comments);
        TextView tv_delete = viewHolder.getView(R.id.tv_delete);
        viewHolder.addOnClickListener(R.id.tv_delete);
        TextView imgBlogTry = viewHolder.getView(R.id.img_blog_try);
        RelativeLayout layout_blog_send_gift = viewHolder.getView(R.id.layout_blog_send_gift);
        TextView tv_blog_gift = viewHolder.getView(R.id.tv_blog_gift);
        ImageView tv_blog_love = viewHolder.getView(R.id.tv_blog_love);
        // The gift area carries the like icon as its tag so a click handler can update that icon
        // directly.
        layout_blog_send_gift.setTag(tv_blog_love);
        ImageView tv_commentsIcon = viewHolder.getView(R.id.tv_comments0);
        TextView tv_shares = (TextView) viewHolder.getView(R.id.tv_shares);
        final ImageView iv_accost = viewHolder.getView(R.id.iv_accost);
        // The accost button starts hidden and disabled on every bind and is only enabled below
        // when the settings allow it.
        iv_accost.setVisibility(View.INVISIBLE);
        iv_accost.setEnabled(false);
        iv_accost.setTag(blog);
        helper.addOnClickListener(R.id.iv_accost);//大招呼点击
        helper.addOnClickListener(R.id.svga_accost_click);//大招呼svga点击
        RensaVioSVGAImageView rensaVioSVGAImageView = helper.getView(R.id.svga_accost_click);
        rensaVioSVGAImageView.setLoops(1);
        rensaVioSVGAImageView.setVisibility(View.GONE);
        // A recycled row may still be running the accost animation from the previous post, so it
        // is stopped and cleared before reuse.
        if (rensaVioSVGAImageView.isAnimating()) {
            rensaVioSVGAImageView.stopAnimation();
            rensaVioSVGAImageView.clear();
        }
        final TextView tv_focus = viewHolder.getView(R.id.tv_focus);
        tv_focus.setVisibility(View.GONE);
        tv_focus.setOnClickListener(this);
        tv_focus.setTag(blog);
        // Outside list mode 2, accost type "2" shows the accost button and the follow button stays
        // hidden; any other accost type shows follow instead.
        if (2 != listMode) {
            if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {

                // A light switch of "0" shows and enables the button; any other value keeps it
                // hidden.
                if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                    iv_accost.setVisibility(View.VISIBLE);
                    iv_accost.setEnabled(true);
                } else {
                    iv_accost.setVisibility(View.INVISIBLE);
                    iv_accost.setEnabled(false);
                }
                // A callTimes of 0 means no accost was recorded; a non-zero value that CommonUtils
                // still treats as valid marks the accost as current. The expired flag is written
                // back into the entity, so later code reading it sees this result.
                if (blog.getCallTimes() != 0 && CommonUtils.isBlogAccostValid(blog.getCallTimes())) {
                    blog.setAccost_expired(false);
                    iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                } else {
                    blog.setAccost_expired(true);
                    iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                }
            } else {
                // Isfollowed "1" or "2" counts as already following, so the follow button stays
                // hidden; any other value shows it.
                if ("1".equals(blog.getIsfollowed()) || "2".equals(blog.getIsfollowed())) {
                    tv_focus.setVisibility(View.GONE);
                } else {
                    tv_focus.setVisibility(View.VISIBLE);
                }
            }
        }
        ImageView iv_vip = (ImageView) viewHolder.getView(R.id.iv_vip);
        tv_user_desc.setText(StringUtil2.nullToEmpty(blog.getRemark()));
        if ("1".equals(blog.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        ImageView iv_real_name = viewHolder.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        ImageView iv_true_name = viewHolder.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        // Avatar verification takes priority: when both flags are "1", only the avatar badge
        // shows.
        if ("1".equals(blog.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(blog.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }
        //动态签名
        RelativeLayout rl_sign = viewHolder.getView(R.id.rl_sign);
        ImageView iv_sign_label = viewHolder.getView(R.id.iv_sign_label);
        TextView tv_sign_message = viewHolder.getView(R.id.tv_sign_message);
        TextView tv_sign_time = viewHolder.getView(R.id.tv_sign_time);
        RelativeLayout layout_blog_share = viewHolder.getView(R.id.layout_blog_share);

        final RelativeLayout rl_dynamic_des = viewHolder.getView(R.id.rl_dynamic_des);
        tv_commentsIcon.setEnabled(false);
        tv_commentsIcon.setFocusable(false);
        tv_commentsIcon.setClickable(false);

        final ImageView imageDown = (ImageView) viewHolder.getView(R.id.imageDown);
        ImageView imageDescMore = (ImageView) viewHolder.getView(R.id.imageDescMore);
        viewHolder.addOnClickListener(R.id.imageDown);
        viewHolder.addOnClickListener(R.id.layout_blog_send_gift);
        viewHolder.addOnClickListener(R.id.layout_blog_share);
        viewHolder.addOnClickListener(R.id.layout_blog_comment);

        ImageView iv_video_dynamic_cover = viewHolder.getView(R.id.iv_video_dynamic_cover);
        ImageView iv_dynamic_play = viewHolder.getView(R.id.iv_dynamic_play);
        viewHolder.addOnClickListener(R.id.fl_video);

        //清空可能会复用图片数据
        iv_icon.setImageBitmap(null);
        iv_message.setImageResource(R.drawable.accosted_icon_00039);
        accostAnimView.setAccosted(false);
        // A non-empty video URL makes this a video post: fl_video is shown and the pictures are
        // used as the video cover instead of the image grid.
        final boolean hasVideo = StringUtils.isNotEmpty(blog.getVideo_url());
        final List<BlogImageEntity> imgList = blog.getPictures();
        if (hasVideo) {
            flVideo.setVisibility(View.VISIBLE);
        } else {
            flVideo.setVisibility(View.GONE);
        }

        //新人标识
        if (this.peopleConfig != null && "1".equals(this.peopleConfig.getBlog_list()) && CommonUtils.isWithinDays(StringUtils.toLong(blog.getRegistertime()), StringUtils.toInt(this.peopleConfig.getRegister_day()))) {
            iv_newer.setVisibility(View.VISIBLE);
        }
        if (imgList != null && imgList.size() > 0) {

            dynamicImage.setType(0);
            dynamicImage.setPublicTime(blog.getPublictime());
            if (imgList.size() == 1) {

                // A single picture with a zero width or height gets a square size of screen width
                // minus 300 pixels, written back into the entity so later binds reuse it. Example:
                // a 1080-pixel-wide screen gives 780 x 780.
                if ("0".equals(blog.getPicture_size().getHeight()) || "0".equals(blog.getPicture_size().getWidth())) {

                    int temp = ApplicationBase.screenWidth - 300;

                    blog.getPicture_size().setWidth(temp + "");
                    blog.getPicture_size().setHeight(temp + "");

                }

                // The width and height are parsed before the cover is loaded; the results are
                // discarded, and the layout size comes from computeDisplaySize below.
                if (hasVideo) {

                    StringUtils.toInt(blog.getPicture_size().getWidth());
                    StringUtils.toInt(blog.getPicture_size().getHeight());
                    BlogImageEntity imgEntity = imgList.get(0);
                    if (useImageLoader) {
                        ImageLoader.getInstance().displayImage(imgEntity.getThumb(), iv_visitor);
                        // The cover view gets the decoded thumbnail, while iv_visitor gets the raw
                        // thumb string.
                        ImageLoader.getInstance().displayImage(decodeThumbUrl(imgEntity.getThumb()), iv_video_dynamic_cover, emptyImageOptions);
                    } else {
                        ImageLoaderManager.getInstance().display(mContext, imgEntity.getThumb(), iv_visitor);
                        ImageLoaderManager.getInstance().display(mContext, decodeThumbUrl(imgEntity.getThumb()), iv_video_dynamic_cover);
                    }

                    // Sizes the video frame from the computed display size; the strings are parsed
                    // with Integer.parseInt, so a non-numeric result would throw here.
                    Pic_Size pic_size = PicSizeUtils.computeDisplaySize(blog.getPicture_size());

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flVideo.getLayoutParams();

                    lp.height = Integer.parseInt(pic_size.getHeight());
                    lp.width = Integer.parseInt(pic_size.getWidth());

                    flVideo.setLayoutParams(lp);
                }

                dynamicImage.setPicSize(blog.getPicture_size());
            } else {
                // With more than one picture only the first thumb goes into iv_visitor, and a null
                // size lets the grid choose its own layout.
                String thumb = imgList.get(0).getThumb();
                ImageLoader.getInstance().displayImage(thumb, iv_visitor);
                dynamicImage.setPicSize(null);
            }

            // A video post hides the grid and drops its list; the platform video icon is shown
            // only when the ImageLoaderManager path is in use.
            if (hasVideo) {
                dynamicImage.setList(null);
                dynamicImage.setVisibility(View.GONE);

                if (useImageLoader) {
                    iv_dynamic_video_aliyun.setVisibility(View.GONE);
                } else {
                    iv_dynamic_video_aliyun.setVisibility(View.VISIBLE);

                }
            } else {
                // Stores the decoded thumb URL back into the first picture, so the multi-image
                // view and later binds use the decoded URL. Each picture is decoded only once.
                BlogImageEntity firstImg = imgList.get(0);
                // Decoding runs again only when the stored thumb differs from the value this
                // adapter last wrote. Example: "a?x=1&u=b%26c" decodes to "b&c"; decoding again
                // would split on that '&', so on rebind the equal values skip it.
                if (!TextUtils.equals(firstImg.getThumb(), decodedThumbs.get(firstImg))) {
                    String decodedThumb = decodeThumbUrl(firstImg.getThumb());
                    firstImg.setThumb(decodedThumb);
                    decodedThumbs.put(firstImg, decodedThumb);
                }
                dynamicImage.setList(imgList);
                dynamicImage.setVisibility(View.VISIBLE);
                iv_dynamic_video_aliyun.setVisibility(View.GONE);

            }
            // The listener captures this bind's entity and the hasVideo flag, so a click reports
            // the item bound at click time.
            dynamicImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (clickListener != null) {
                        // Status 1 means the post is still uploading, so the click only shows a
                        // wait message; otherwise video posts send code 109 and image posts send
                        // 108.
                        if (blog.getIsUploadSuccess() != 1) {
                            if (hasVideo) {
                                clickListener.onItemChanged(109, blog, position, 0);
                            } else {
                                // Records the image views' positions for the picture list before
                                // the host opens the viewer.
                                ImageViewInfoUtil.bindImageInfos(dynamicImage, blog.getPictures());
                                clickListener.onItemChanged(108, blog, position, 0);
                            }
                        } else {
                            ErrorToast.show("上传中，请稍候");
                        }
                    }
                }
            });
        } else {
            dynamicImage.setVisibility(View.GONE);
            iv_dynamic_video_aliyun.setVisibility(View.GONE);
        }

        // Message and both accost views start hidden on every bind; no later step in this method
        // makes them visible.
        iv_message.setVisibility(View.GONE);
        accostAnimView.setVisibility(View.GONE);
        accostAnimViewType2.setVisibility(View.GONE);
        // Delete shows only in list mode 2, for a post not in the uploading state, owned by the
        // logged-in user.
        if (listMode == 2 && item.getIsUploadSuccess() != 1 && item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_dynamic_des.getLayoutParams();
        // Own posts get the bottom margin only when the delete button shows under the description;
        // other users' posts always get it.
        if (blog.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            if (tv_delete.getVisibility() == View.VISIBLE) {
                layoutParams.bottomMargin = ChatConstants.descMarginBottom;
            } else {
                layoutParams.bottomMargin = 0;
            }
        } else {
            layoutParams.bottomMargin = ChatConstants.descMarginBottom;
        }
        rl_dynamic_des.setLayoutParams(layoutParams);

        if (!StringUtils.isEmpty(blog.getDescription())) {
            final String description = blog.getDescription();
            descView.setText(description);
            rl_dynamic_des.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            // A high line limit is set first so the posted check counts the full text before
            // deciding whether to collapse it.
            descView.setMaxLines(1000);
            // Line count is only known after layout, so the check is posted. The text comparison
            // skips the work when the holder was rebound to a different post before the runnable
            // ran.
            descView.post(new Runnable() {
                @Override
                public void run() {
                    if (descView.getText().toString().equals(description)) {
                        int lINElineCount = descView.getLineCount();
                        AppLog.debugTag(getLogTag(), "LINElineCount :" + lINElineCount);
                        // More than five lines while collapsed clamps to five and shows the expand
                        // arrows. Example: seven lines, not expanded, shows five lines and both
                        // arrows.
                        if (lINElineCount > 5 && !blog.isDescTextExpand()) {
                            imageDown.setVisibility(View.VISIBLE);
                            imageDescMore.setVisibility(View.VISIBLE);
                            descView.setMaxLines(5);
                        } else {
                            imageDown.setVisibility(View.GONE);
                            imageDescMore.setVisibility(View.GONE);
                            descView.setMaxLines(1000);
                        }
                    }
                }
            });
        } else {
            descView.setVisibility(View.GONE);
            imageDown.setVisibility(View.GONE);
            imageDescMore.setVisibility(View.GONE);
            rl_dynamic_des.setVisibility(View.GONE);
        }

        ImageLoaderManager.getInstance().displayRoundedAutoPlay(iv_icon.getContext(), StringUtil2.nullToEmpty(blog.getAvatar()), iv_icon, cornerRadius);

        // Adapter position at bind time; it is stored on the resend button below so a retry click
        // knows which item to send.
        final int position = viewHolder.getAdapterPosition();


        // A playing entity gets a looping frame animation made fresh from resources; otherwise the
        // static icon returns and the animation background is removed.
        if (blog.isAudioPlay()) {
            iv_user_signsound.setVisibility(View.GONE);
            iv_user_signsound_anim.setVisibility(View.VISIBLE);
            AnimationDrawable animation_start = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
            animation_start.setOneShot(false);
            iv_user_signsound_anim.setBackgroundDrawable(animation_start);
            animation_start.start();
        } else {
            iv_user_signsound.setVisibility(View.VISIBLE);
            iv_user_signsound_anim.setBackgroundDrawable(null);
            iv_user_signsound_anim.setVisibility(View.GONE);
        }
        // Empty or "0" counters show the word label instead of a number; the same rule applies to
        // likes and shares below.
        if (!StringUtils.isEmpty(blog.getComments()) && !"0".equals(blog.getComments())) {
            tv_comments.setText(blog.getComments());
        } else {
            tv_comments.setText("评论");
        }

        if (!StringUtils.isEmpty(blog.getPraises()) && !"0".equals(blog.getPraises())) {
            tv_blog_gift.setText(blog.getPraises());
        } else {
            tv_blog_gift.setText("赞");
        }

        if (!StringUtils.isEmpty(blog.getShares()) && !"0".equals(blog.getShares())) {
            tv_shares.setText(blog.getShares());
        } else {
            tv_shares.setText("转发");
        }

        // Praise state "1" uses the filled like icon and the highlight color; anything else uses
        // the outline icon and grey.
        if ("1".equals(blog.getIs_praise())) {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
            tv_blog_gift.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
        } else {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan_n);
            tv_blog_gift.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
        }

        if ("1".equals(blog.getIs_red_name())) {
            user_name.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            user_name.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
        }

        if (!StringUtils.isEmpty(blog.getNickname())) {
            user_name.setText(blog.getRemarkAndNickname());
        } else {
            user_name.setText("");
        }

        // Gender "1" and "2" set the male and female backgrounds, "3" or empty clears it, and
        // other values keep the old background. In every case the container is hidden right after.
        if (!StringUtils.isEmpty(blog.getGender())) {
            if ("3".equals(blog.getGender())) {
                ll_user_sex.setBackgroundDrawable(null);
            } else if ("1".equals(blog.getGender())) {
                ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if ("2".equals(blog.getGender())) {
                ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            ll_user_sex.setBackgroundDrawable(null);
        }

        ll_user_sex.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(blog.getAge())) {
            tv_user_age.setText(blog.getAge());
        } else {
            tv_user_age.setText("");
        }

        if (!StringUtils.isEmpty(blog.getDateline())) {
            // Status 2 replaces the time with a failure message; an empty dateline hides the time
            // view.
            if (2 == blog.getIsUploadSuccess()) {
                tv_publictime.setText("上传失败");
            } else {
                tv_publictime.setText(blog.getDateline());
            }
        } else {
            tv_publictime.setVisibility(View.GONE);
        }

        // Soundtime is whole seconds as text. Example: "75" gives m = 1 and s = 15, shown as
        // 1'15''; "45" gives m = 0 and shows 45''. A non-numeric value throws in parseInt.
        if (!StringUtils.isEmpty(blog.getSoundtime())) {
            String time = blog.getSoundtime();
            int m = Integer.parseInt(time) / 60;

            if (m == 0) {
                tv_soundTime.setText(time + "''");
            } else {
                int s = Integer.parseInt(time) % 60;
                tv_soundTime.setText(m + "'" + s + "''");
            }
        } else {
            tv_soundTime.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(blog.getSound())) {
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else {

            // Without a server sound, the voice row still shows when the post is not finished
            // (status other than 0) and a local sound path exists.
            if (blog.getIsUploadSuccess() != 0 && StringUtils.isNotEmpty(blog.getSoundPath())) {
                rl_user_signsound.setVisibility(View.VISIBLE);
            } else {
                rl_user_signsound.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.rl_user_signsound);

        // Upload status drives the retry label: 0 hides it, 1 shows a non-clickable uploading
        // text, any other value shows a clickable resend text tagged with the row position.
        if (blog.getIsUploadSuccess() == 0) {//完成
            imgBlogTry.setVisibility(View.GONE);
        } else if (blog.getIsUploadSuccess() == 1) {//上传中
            imgBlogTry.setTextColor(mContext.getResources().getColor(com.makx.liv.R.color.black));
            imgBlogTry.setText("上传中");
            imgBlogTry.setClickable(false);
            imgBlogTry.setVisibility(View.VISIBLE);
        } else {//上传失败，重新发送
            imgBlogTry.setVisibility(View.VISIBLE);
            imgBlogTry.setTextColor(mContext.getResources().getColor(R.color.red4));
            imgBlogTry.setText("重新发送");
            imgBlogTry.setClickable(true);
            imgBlogTry.setTag(R.id.img_blog_try, position);
        }

        // Same validity rule as the accost button above. Only the view matching tabType gets the
        // accosted state, and the message icon switches to match.
        if (blog.getCallTimes() != 0 && CommonUtils.isBlogAccostValid(blog.getCallTimes())) {
            iv_message.setImageResource(R.drawable.accosted_icon_00086);
            if ("1".equals(tabType)) {
                accostAnimView.setAccosted(true);
            } else if ("2".equals(tabType)) {
                accostAnimViewType2.setAccosted(true);
            }
        } else {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            if ("1".equals(tabType)) {
                accostAnimView.setAccosted(false);
            } else if ("2".equals(tabType)) {
                accostAnimViewType2.setAccosted(false);
            }
        }

        // Blog type "1" shows a signature card in place of the description, share area and images,
        // using the description as its text and the push time as its date.
        if ("1".equals(blog.getBlog_type())) {
            rl_sign.setVisibility(View.VISIBLE);
            tv_sign_message.setText(blog.getDescription());
            rl_dynamic_des.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            layout_blog_share.setVisibility(View.GONE);
            tv_sign_time.setText(blog.getPush_time());
            dynamicImage.setVisibility(View.GONE);

            // Gender "2" uses the female style; "1" and every other value fall back to the male
            // style.
            if ("1".equals(blog.getGender())) {//男
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            } else if ("2".equals(blog.getGender())) {//女
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_woman);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_female));
            } else {//默认男
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            }
        } else {
            rl_sign.setVisibility(View.GONE);
            layout_blog_share.setVisibility(View.VISIBLE);
        }

        //判断气泡新手引导显示
        bindBubbleGuide(blog, tvBlogGuide);
    }


    @Override
    public void convertPayloads(@NonNull BlogViewHolder helper, BlogEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        final BlogEntity entity = item;
        AppLog.logDetail(BaseQuickAdapter.TAG, "列表刷新调试", "局部更新 convertPayloads");
        AppLog.logDetail(BaseQuickAdapter.TAG, "阿里播放器", "局部更新 convertPayloads");

        for (Object o : payloads) {
            String key = (String) o;
            AppLog.logDetail(BaseQuickAdapter.TAG, "列表刷新调试", "局部更新 key:" + key);
            switch (key) {
                case "REFRESH_AUDIO_PLAY":
                    final ImageView iv_user_signsound = helper.getView(R.id.iv_user_signsound);
                    ImageView iv_user_signsound_anim = helper.getView(R.id.iv_user_signsound_anim);
                    AppLog.logDetail(BaseQuickAdapter.TAG, "列表刷新调试", "是否播放:" + entity.isAudioPlay() + "，position:");
                    // Same audio state rule as the full bind, applied without rebinding the rest
                    // of the row.
                    if (entity.isAudioPlay()) {
                        iv_user_signsound.setVisibility(View.GONE);
                        iv_user_signsound_anim.setVisibility(View.VISIBLE);
                        AnimationDrawable animation_start = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
                        animation_start.setOneShot(false);
                        iv_user_signsound_anim.setBackgroundDrawable(animation_start);
                        animation_start.start();
                    } else {
                        iv_user_signsound.setVisibility(View.VISIBLE);
                        iv_user_signsound_anim.setBackgroundDrawable(null);
                        iv_user_signsound_anim.setVisibility(View.GONE);
                    }
                    break;
                case "REFRESH_DESC_EXPAND":
                    final ImageView imageDown = (ImageView) helper.getView(R.id.imageDown);
                    ImageView imageDescMore = (ImageView) helper.getView(R.id.imageDescMore);
                    final TextView descText = (TextView) helper.getView(R.id.tv_dynamic_des);
                    if (!StringUtils.isEmpty(entity.getDescription())) {
                        descText.setText(entity.getDescription());
                        descText.setVisibility(View.VISIBLE);
                        final String description = entity.getDescription();
                        // The expand flag is read now, so the posted check uses the state at
                        // refresh time even if the entity changes before layout.
                        final boolean expanded = entity.isDescTextExpand();
                        descText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (descText.getText().toString().equals(description)) {
                                    int lINElineCount = descText.getLineCount();
                                    AppLog.debugTag(getDebugTag(), "LINElineCount :" + lINElineCount);
                                    if (lINElineCount > 5 && !expanded) {
                                        imageDown.setVisibility(View.VISIBLE);
                                        imageDescMore.setVisibility(View.VISIBLE);
                                        descText.setMaxLines(5);
                                    } else {
                                        imageDown.setVisibility(View.GONE);
                                        imageDescMore.setVisibility(View.GONE);
                                        descText.setMaxLines(1000);
                                    }
                                }
                            }
                        });
                    } else {
                        descText.setVisibility(View.GONE);
                        imageDown.setVisibility(View.GONE);
                        imageDescMore.setVisibility(View.GONE);
                    }
                    break;
                case "REFRESH_COMMENT_SHARE_LIKE_ACCOST":
                    final TextView tv_comments = (TextView) helper.getView(R.id.tv_comments);
                    TextView tv_blog_gift = (TextView) helper.getView(R.id.tv_blog_gift);
                    TextView tv_shares = (TextView) helper.getView(R.id.tv_shares);
                    ImageView tv_blog_love = (ImageView) helper.getView(R.id.tv_blog_love);

                    // The counters are only updated when all four views exist in this row's
                    // layout.
                    if (tv_comments != null && tv_blog_gift != null && tv_shares != null && tv_blog_love != null) {
                        if (!StringUtils.isEmpty(item.getComments()) && !"0".equals(item.getComments())) {
                            tv_comments.setText(item.getComments());
                        } else {
                            tv_comments.setText("评论");
                        }

                        if (!StringUtils.isEmpty(item.getPraises()) && !"0".equals(item.getPraises())) {
                            tv_blog_gift.setText(item.getPraises());
                        } else {
                            tv_blog_gift.setText("赞");
                        }

                        if (!StringUtils.isEmpty(item.getShares()) && !"0".equals(item.getShares())) {
                            tv_shares.setText(item.getShares());
                        } else {
                            tv_shares.setText("转发");
                        }

                        if ("1".equals(item.getIs_praise())) {
                            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
                            tv_blog_gift.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
                        } else {
                            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan_n);
                            tv_blog_gift.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
                        }
                    }

                    break;
                case "GUIDE_ANIM":
                    AccostAnimView accostAnimViewType2 = (AccostAnimView) helper.getView(R.id.accostAnimView_type2);
                    if (accostAnimViewType2 != null) {
                        // The guide animation only plays on the type-2 accost view, and only when
                        // tabType is "2".
                        if ("2".equals(tabType)) {
                            accostAnimViewType2.showGuideAnim();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows the guide bubble at most once per day. It returns early when the last show time is
     * today, and needs non-empty content and a positive duration. Example: bubble_times "3" gives
     * 3000 ms before the bubble hides.
     */
    public final void bindBubbleGuide(BlogEntity entity, final TextView tvBlogGuide) {
        if (CommonUtils.isSameDay(guideShowTime)) {
            return;
        }
        final long durationMillisecond = StringUtils.toInt(entity.getBubble_times()) * 1000;
        if (StringUtil2.isNotEmpty(entity.getBubble_content()) && durationMillisecond > 0) {
            //显示动态新手引导气泡
            tvBlogGuide.setVisibility(View.VISIBLE);
            tvBlogGuide.setText(entity.getBubble_content());

            // The tag marks a bubble view that already has a hide task scheduled, so rebinding the
            // same view does not restart the timer or write the timestamp again. The preference is
            // written when the bubble appears, while the in-memory time only changes when it
            // hides.
            if (tvBlogGuide.getTag() == null) {
                PreferenceManager2.getInstance().putLongSync("common_KEY_BLOG_GUIDE_SHOW_TIMESTAMPS", System.currentTimeMillis());
                tvBlogGuide.setTag(1);
                tvBlogGuide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideShowTime = System.currentTimeMillis();
                        tvBlogGuide.setVisibility(View.GONE);
                    }
                }, durationMillisecond);
            }
        }
    }

    public static String getDebugTag() {
        return BaseQuickAdapter.TAG;
    }

    public static String getLogTag() {
        return BaseQuickAdapter.TAG;
    }

    /**
     * 绑定小程序动态
     *
     * @param helper 条目视图
     * @param item   数据
     */
    public final void bindMiniProgramItem(BlogViewHolder helper, BlogEntity item) {


    }

    public void releaseHolders() {
        holderList = null;
    }


    /**
     * Releases images held by a recycled post row. It returns early when the row's context is a
     * destroyed activity, because Glide refuses requests for destroyed activities. Other item
     * types are left untouched.
     */
    public final void clearRecycledImages(BaseViewHolder holder) {
        Context ctx = holder.itemView.getContext();
        if (ActivityUtil.isDestroyed(ctx)) {
            return;
        }
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            View multiImagView = holder.getView(R.id.dynamic_multiImagView);
            glideClear(multiImagView);

            View iv_user_signsound_anim = holder.getView(R.id.iv_user_signsound_anim);
            glideClear(iv_user_signsound_anim);

            View iv_message = holder.getView(R.id.iv_message);
            glideClear(iv_message);

            View iv_visitor = holder.getView(R.id.iv_visitor);
            glideClear(iv_visitor);

            View iv_accost = holder.getView(R.id.iv_accost);
            glideClear(iv_accost);

            View svga_accost_click = holder.getView(R.id.svga_accost_click);
            glideClear(svga_accost_click);

            View iv_sign_label = holder.getView(R.id.iv_sign_label);
            glideClear(iv_sign_label);

            View iv_video_dynamic_cover = holder.getView(R.id.iv_video_dynamic_cover);
            glideClear(iv_video_dynamic_cover);
        }
    }

    @Override
    public void onViewAttachedToWindow(BlogViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BlogViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BlogViewHolder holder) {
        // Images are cleared before the base class finishes recycling, so the holder enters the
        // pool without the old bitmaps.
        AppLog.debugTag(TAG, "onViewRecycled: ");
        clearRecycledImages(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo) {

        // The tag is the holder set in bindBlogItem; without it there is no entity to act on.
        if (accostAnimView == null || accostAnimView.getTag() == null) {
            return;
        }
        BlogViewHolder holder = (BlogViewHolder) accostAnimView.getTag();
        if (holder == null) {
            return;
        }
        BlogEntity blogEntity = holder.blogEntity;
        if (blogEntity != null) {
            // A view already accosted with show type "1" opens the chat with that user and records
            // a list event; otherwise code 110 goes to the host with the accost info, and a null
            // info drops the click.
            if (accostAnimView.hasAccosted() && "1".equals(accostAnimView.getAccost_show_type())) {
                Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
                intent.putExtra("userid", blogEntity.getUserid());
                accostAnimView.getContext().startActivity(intent);
                reportListEvent();
            } else {
                if (clickListener != null) {
                    if (accostInfo == null) return;
                    clickListener.onItemChanged(110, blogEntity, holder.position, accostInfo);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the follow button is handled: it logs the follow event and passes the tagged entity
        // with code 200.
        switch (v.getId()) {
            case R.id.tv_focus:
                StatisticsUtil.onEvent(StatisticsUtil.dtGz);
                if (clickListener != null) {
                    if (v.getTag() instanceof BlogEntity) {
                        BlogEntity entity = (BlogEntity) v.getTag();
                        clickListener.onItemChecked(200, entity);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 刷新列表，当该刷新封面列表时。
     */
    public void showVideoCovers() {
        // Shows the play icon on every tracked video row when autoplay is allowed; each tracked
        // holder must already have an entity bound.
        for (BlogViewHolder holder : holderList) {
            if (StringUtil2.isNotEmpty(holder.blogEntity.getVideo_url()) && CommonUtils.isVideoAutoPlayAllowed()) {
                ImageView iv_dynamic_vidoe = holder.getView(R.id.iv_dynamic_vidoe);
                iv_dynamic_vidoe.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updatePlayState(int mPlayPosition) {
        if (!useImageLoader) {
        }
    }

    public void setListSource(String listSource) {
        this.listSource = listSource;
    }

    /**
     * Each of "tongcheng", "all" and "follow" maps to its own event; any other source, null
     * included, records nothing.
     */
    public final void reportListEvent() {
        if ("tongcheng".equals(listSource)) {
            StatisticsUtil.onEvent(StatisticsUtil.dttcSx);
        } else if ("all".equals(listSource)) {
            StatisticsUtil.onEvent(StatisticsUtil.dtqbSx);
        } else if ("follow".equals(listSource)) {
            StatisticsUtil.onEvent(StatisticsUtil.dtgzSx);
        }
    }

    /**
     * Returns the play icon to every tracked video row when autoplay is allowed and clears
     * playingHolder; an empty list returns before playingHolder is touched.
     */
    public void stopPlayback2() {
        if (ObjectUtils.isEmpty(holderList)) {
            return;
        }
        for (BlogViewHolder holder : holderList) {
            if (StringUtil2.isNotEmpty(holder.blogEntity.getVideo_url()) && CommonUtils.isVideoAutoPlayAllowed()) {
                ImageView iv_dynamic_vidoe = holder.getView(R.id.iv_dynamic_vidoe);
                iv_dynamic_vidoe.setVisibility(View.VISIBLE);
                AppLog.logDetail(BaseQuickAdapter.TAG, "播放器", "mViewHolderList stopPlayback()");
            }
        }
        playingHolder = null;
    }

}
