/*
 * Binds each BlogNoticeEntity into one notification row of a BaseQuickAdapter list. A row shows
 * the sender avatar, a rounded picture or a text description on the right, an icon chosen by
 * notice type, the name and time, video and owner badges, and an optional "no more" footer. The
 * notice text, which may be wrapped in reply markup, is drawn through one FaceGifHelper that the
 * constructor configures and starts. Every convert call reuses that helper and the two
 * FaceImageGetter fields, so all rows share them.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.misadex.AppEnv;
import com.misadex.ChatModuleManager;
import com.misadex.CheckListener;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FaceGifHelper;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<BlogNoticeEntity, BaseViewHolder> {
    /**
     * The constructor replaces this starting value with 8dp converted to pixels for the current
     * screen density.
     */
    public int cornerRadius = 10;
    public FaceGifHelper textRenderer;
    public FaceUtil.FaceImageGetter faceHelper;
    public FaceUtil.FaceImageGetter gifFaceHelper;

    public NoticeListAdapter(Context context, int layoutResId, @Nullable List<BlogNoticeEntity> data, CheckListener checkListener) {
        super(layoutResId, data);
        cornerRadius = DensityUtils.dip2px(ApplicationBase.instance, 8.0f);
        textRenderer = new FaceGifHelper(context);
        textRenderer.setAnimated(ChatModuleManager.getInstance().isDisabled());
        textRenderer.setUnderline(false);
        textRenderer.setSize(R.color.text_at_color);
        // Started once per adapter, because every convert call hands its text rendering to this
        // same helper instance.
        textRenderer.startThread();
    }

    @Override
    public void convert(BaseViewHolder helper, final BlogNoticeEntity notice) {
        TextView noMore = helper.getView(R.id.tv_no_more);
        ImageView leftImageButton = helper.getView(R.id.image_left);
        ImageView imageRight = helper.getView(R.id.image_right);
        ImageView mDownLine = helper.getView(R.id.iv_icon);
        ImageView iv_video_flag = helper.getView(R.id.iv_video);
        TextView tv_owner = helper.getView(R.id.tv_owner);
        TextView text_context = helper.getView(R.id.text_context);

        // Registers the avatar and the text as child click targets, so taps on them reach the
        // adapter's item-child click listener and not the plain row click.
        helper.addOnClickListener(R.id.image_left, R.id.text_context);
        TextView mBlogDescription = helper.getView(R.id.tv_describe);

        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(AppEnv.appContext, notice.getAvatar(), leftImageButton,
                R.drawable.common_def_image_header_circle);

        // The right image appears when there is a picture or when is_video is the string "1". In
        // that case the description stays hidden even when it has text.
        if (StringUtils2.isNotEmpty(notice.getPicture()) || ("1").equals(notice.getIs_video())) {
            imageRight.setVisibility(View.VISIBLE);

            //图片圆角
            ImageLoaderManager.getInstance().displayRoundedWithRadius(AppEnv.appContext, notice.getPicture(), imageRight, cornerRadius, R.drawable.common_def_image_default);

            mBlogDescription.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so text columns
            // line up across rows with and without pictures.
            imageRight.setVisibility(View.INVISIBLE);
            if (StringUtils2.isNotEmpty(notice.getBlog_desc())) {
                mBlogDescription.setVisibility(View.VISIBLE);
                mBlogDescription.setText(notice.getBlog_desc());
            } else {
                mBlogDescription.setVisibility(View.GONE);
            }
        }

        // Only type 1 gets the like icon; any other value, including 0, gets the comment icon.
        if (1 == notice.type) {
            mDownLine.setImageResource(R.drawable.kxq_dongtai_tongzhi_dianzan);
        } else {
            mDownLine.setImageResource(R.drawable.kxq_dongtai_tongzhi_pinglun);
        }

        helper.setText(R.id.text_name, notice.getRemarkAndNickName());
        helper.setText(R.id.text_time, notice.dateline);

        if (("1").equals(notice.getIs_video())) {
            iv_video_flag.setVisibility(View.VISIBLE);
        } else {
            iv_video_flag.setVisibility(View.GONE);
        }

        if (("1").equals(notice.getLandlord())) {
            tv_owner.setVisibility(View.VISIBLE);
        } else {
            tv_owner.setVisibility(View.GONE);
        }

        String blogContent = "";
        if (!StringUtils.hasText(notice.replyto_userid) || !StringUtils.hasText(notice.replyto_nickname)) {
            blogContent = StringUtils.nonNull(notice.content);
            if (StringUtils2.isNotEmpty(notice.content)) {
                text_context.setText(notice.content);
            }
        } else {
            blogContent = "回复"
                    + "<tag url=\"" + "obdario://userinfo?userid=" + notice.replyto_userid + "\">" + "@" + notice.getReplyToRemarkAndNickName() + "</tag>" + ":" + StringUtils.nonNull(notice.content);
            text_context.setVisibility(View.VISIBLE);
        }
        // Keyed by the notice id, this renders blogContent into text_context, expanding face codes
        // through the two getters that the configure methods re-set on every call.
        textRenderer.displayFaceWithSpans(notice.getId(), text_context, StringUtils.nonNull(blogContent),
                configureDefaultFace(FaceUtil.FaceType.DefaultFace),
                configureGifFace(FaceUtil.FaceType.DefaultGifFace),
                true);

        if (notice.isShowNoMore()) {
            noMore.setVisibility(View.VISIBLE);
        } else {
            noMore.setVisibility(View.GONE);
        }
    }

    /**
     * 表情类型设置
     */
    public final FaceUtil.FaceImageGetter configureDefaultFace(FaceUtil.FaceType faceType) {
        // The getter is created once and shared by all rows. Each call resets its face type, and
        // only DefaultFace has its size forced to 10sp in pixels for both width and height. Other
        // types keep whatever size was set before.
        if (faceHelper == null) {
            faceHelper = new FaceUtil.FaceImageGetter(false, true);
        }


        faceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            faceHelper.setFaceSize(DeviceUtils2.spToPx(AppEnv.appContext, 10.0f), DeviceUtils2.spToPx(AppEnv.appContext, 10.0f));
        }

        return faceHelper;
    }

    /**
     * 表情类型设置
     */
    public final FaceUtil.FaceImageGetter configureGifFace(FaceUtil.FaceType faceType) {
        // Reused across rows like the static getter. For DefaultGifFace the size is a raw 27 by
        // 27, not scaled by density.
        if (gifFaceHelper == null) {
            gifFaceHelper = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setFaceSize(27, 27);
        }


        return gifFaceHelper;
    }


}
