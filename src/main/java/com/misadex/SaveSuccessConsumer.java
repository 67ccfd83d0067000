/*
 * Builds and shows the dialog that follows a successful save, once the observable in
 * ShareHelper.showSaveDialog delivers its item on the main thread. It reads the helper's shared
 * state (activity, shareType, watermark tips, share config, filePath) to pick the dialog text, the
 * confirm label, the icon and the background for each platform. It then attaches a
 * SaveDialogListener that holds this consumer, so the confirm and cancel buttons reach the same
 * helper and saved path. The emitted integer is ignored; only the helper's state at the moment of
 * emission matters.
 */
package com.misadex;

import io.reactivex.functions.Consumer;

public class SaveSuccessConsumer implements Consumer<Integer> {

    /**
     * The saved file path that is later handed to shareToPlatform. It is empty after the
     * multi-image and video flows, which call showSaveDialog with an empty string.
     */
    final String path;
    /**
     * Package-visible so that SaveDialogListener can reach the helper through this consumer.
     */
    final ShareHelper shareHelper;

    SaveSuccessConsumer(ShareHelper helper, String path) {
        this.shareHelper = helper;
        this.path = path;
    }

    @Override
    public void accept(Integer integer) {
        // With no host activity the dialog has nothing to attach to, so nothing is shown and the
        // share step never happens.
        if (shareHelper.activity != null) {
            ShareDialog shareDialog = new ShareDialog(shareHelper.activity);
            // Touching outside does not dismiss the dialog, so it closes only through one of the
            // listener's actions.
            shareDialog.setCanceledOnTouchOutside(false);
            ShareDialog.Builder builder = new ShareDialog.Builder();
            builder.setTitle("已保存至相册");
            // The default content is the watermark tips when present, otherwise the helper's
            // filePath text; the platform cases below may replace it.
            String content = "";
            content += shareHelper.hasTips() ? shareHelper.watermarkBean.getTips() : (content + shareHelper.filePath);
            builder.setContent(content);
            // Types 1, 2, 4 and 5 follow one precedence: the watermark tips first, then the
            // platform's configured description and button text, then a fixed label. Type 3 keeps
            // the default content with a fixed label. Any other value leaves the title and default
            // content but sets no confirm text, icon or background.
            switch (shareHelper.shareType) {
                case 1:// 微信
                    if (shareHelper.hasTips()) {
                        builder.setContent(shareHelper.watermarkBean.getTips());
                        builder.setConfirmText("继续分享到微信");
                    } else {
                        // The configured button text is used only when its description is
                        // non-empty, and it is passed through as is even if it is empty itself.
                        if (shareHelper.shareCfg != null && StringUtils2.isNotEmpty(shareHelper.shareCfg.getWx_desc())) {
                            builder.setContent(shareHelper.shareCfg.getWx_desc());
                            builder.setConfirmText(shareHelper.shareCfg.getWx_btn());
                        } else {
                            builder.setConfirmText("继续分享到微信");
                        }
                    }
                    builder.setIconRes(com.makx.liv.R.drawable.fx_share_icon_weixin);
                    builder.setBackgroundRes(com.makx.liv.R.drawable.shape_share_wx_bg);
                    break;
                case 2://qq
                    if (shareHelper.hasTips()) {
                        builder.setContent(shareHelper.watermarkBean.getTips());
                        builder.setConfirmText("继续分享到QQ好友");
                    } else {
                        if (shareHelper.shareCfg != null && StringUtils2.isNotEmpty(shareHelper.shareCfg.getQq_desc())) {
                            builder.setContent(shareHelper.shareCfg.getQq_desc());
                            builder.setConfirmText(shareHelper.shareCfg.getQq_btn());
                        } else {
                            builder.setConfirmText("继续分享到QQ好友");
                        }
                    }
                    builder.setIconRes(com.makx.liv.R.drawable.fx_share_icon_qq);
                    builder.setBackgroundRes(com.makx.liv.R.drawable.shape_share_qq_bg);
                    break;
                case 3://新浪微博
                    // Weibo has no tips or config branch, and shareToPlatform only opens that app
                    // for this type.
                    builder.setConfirmText("继续分享到新浪微博");
                    builder.setIconRes(com.makx.liv.R.drawable.fx_share_icon_weibo);
                    builder.setBackgroundRes(com.makx.liv.R.drawable.shape_share_wb_bg);
                    break;
                case 4://微信朋友圈
                    if (shareHelper.hasTips()) {
                        builder.setContent(shareHelper.watermarkBean.getTips());
                        builder.setConfirmText("继续分享到朋友圈");
                    } else {
                        if (shareHelper.shareCfg != null && StringUtils2.isNotEmpty(shareHelper.shareCfg.getPyq_desc())) {
                            builder.setContent(shareHelper.shareCfg.getPyq_desc());
                            builder.setConfirmText(shareHelper.shareCfg.getPyq_btn());
                        } else {
                            builder.setConfirmText("继续分享到朋友圈");
                        }
                    }
                    builder.setIconRes(com.makx.liv.R.drawable.fx_share_icon_pyq);
                    builder.setBackgroundRes(com.makx.liv.R.drawable.shape_share_pyq_bg);
                    break;
                case 5://qq空间
                    if (shareHelper.hasTips()) {
                        builder.setContent(shareHelper.watermarkBean.getTips());
                        builder.setConfirmText("继续分享到QQ空间");
                    } else {
                        if (shareHelper.shareCfg != null && StringUtils2.isNotEmpty(shareHelper.shareCfg.getQq_zone_desc())) {
                            builder.setContent(shareHelper.shareCfg.getQq_zone_desc());
                            builder.setConfirmText(shareHelper.shareCfg.getQq_zone_btn());
                        } else {
                            builder.setConfirmText("继续分享到QQ空间");
                        }
                    }
                    builder.setIconRes(com.makx.liv.R.drawable.fx_share_icon_qqzone);
                    builder.setBackgroundRes(com.makx.liv.R.drawable.shape_share_qq_zone_bg);
                    break;
            }
            // The listener keeps this consumer so that onShare can read path and shareHelper after
            // the user confirms.
            shareDialog.setOnSaveSuccListener(new SaveDialogListener(this));
            shareDialog.show(builder);
        }
    }
}
