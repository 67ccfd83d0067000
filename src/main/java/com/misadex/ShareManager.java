/*
 * Shares a ShareEntity through several channels. The image shares load the entity's image with
 * Universal Image Loader into an ImageView that is never shown, then hand a bitmap, url, title,
 * body and app id to ShareUtils. Empty titles, bodies and app ids fall back to fixed defaults.
 * Link shares go to QQ or Qzone only when a url is present. SMS shares open the system composer
 * and then report the share and clear the pending source.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BlogShareView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 分享统一管理类
 */

public class ShareManager {

    /**
     * 微信分享
     */
    public void shareWithImage(ShareEntity shareParams) {
        // Caches in memory and on disk, keeps the original scale, and uses the app icon for
        // loading, empty-uri and failure states; on failure that icon is the bitmap that gets
        // shared.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.rensavio_icon).showImageForEmptyUri(R.drawable.rensavio_icon).showImageOnFail(R.drawable.rensavio_icon);
        DisplayImageOptions options = builder.build();
        // Built on the application context only as a target for the loader; the bitmap is read
        // back from it in both callbacks.
        final ImageView imageView = new ImageView(ApplicationBase.instance);
        ImageLoader.getInstance().displayImage(shareParams.getImgurl(), imageView, options, new SimpleImageLoadingListener() {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Shares to a WeChat session using the bitmap held by the ImageView rather than
                // loadedImage. Title and body are each passed twice, each falling back to fixed
                // default text when empty. An empty app id falls back to WechatConfig.APP_ID.
                ShareUtils.shareWebpageBitmapToWxSession(ApplicationBase.instance, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), shareParams.getUrl(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareParams.getBody(), StringUtils.isEmpty(shareParams.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareParams.getBody(), "", StringUtils.isEmpty(shareParams.getAppid()) ? WechatConfig.APP_ID : shareParams.getAppid());
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The failure branch shares the same way, with whatever drawable the loader left
                // in the ImageView, which should be the failure icon set in the options above.
                ShareUtils.shareWebpageBitmapToWxSession(ApplicationBase.instance, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), shareParams.getUrl(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareParams.getBody(), StringUtils.isEmpty(shareParams.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareParams.getBody(), "", StringUtils.isEmpty(shareParams.getAppid()) ? WechatConfig.APP_ID : shareParams.getAppid());
            }
        });
    }
    /**
     * 微信分享
     */
    public void shareWithImageContext(ShareEntity shareParams, Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.rensavio_icon).showImageForEmptyUri(R.drawable.rensavio_icon).showImageOnFail(R.drawable.rensavio_icon);
        DisplayImageOptions options = builder.build();
        // Unlike shareWithImage, the view uses the caller's context, success shares loadedImage
        // directly, the call is shareWebpageByVersion, and an empty body becomes "" instead of the
        // default text.
        final ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().displayImage(shareParams.getImgurl(), imageView, options, new SimpleImageLoadingListener() {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareUtils.shareWebpageByVersion(ApplicationBase.instance, loadedImage, shareParams.getUrl(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getBody()) ? "" : shareParams.getBody(), StringUtils.isEmpty(shareParams.getBody()) ? "" : shareParams.getBody(), "", StringUtils.isEmpty(shareParams.getAppid()) ? WechatConfig.APP_ID : shareParams.getAppid());
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the bitmap comes from the ImageView's drawable, as in shareWithImage.
                ShareUtils.shareWebpageByVersion(ApplicationBase.instance, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), shareParams.getUrl(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getTitle()) ? "如此之快你敢试吗？" : shareParams.getTitle(), StringUtils.isEmpty(shareParams.getBody()) ? "" : shareParams.getBody(), StringUtils.isEmpty(shareParams.getBody()) ? "" : shareParams.getBody(), "", StringUtils.isEmpty(shareParams.getAppid()) ? WechatConfig.APP_ID : shareParams.getAppid());
            }
        });
    }

    public void shareLink(ShareEntity shareParams, Context context) {
        // An empty url shares nothing. Image url, title and body are passed as given, with no
        // defaults.
        if (!StringUtils.isEmpty(shareParams.getUrl())) {
            ShareUtils.shareWebpageToQq(context, shareParams.getUrl(), shareParams.getImgurl(), shareParams.getTitle(), shareParams.getBody());
        }

    }

    public void shareLinkToFriends(ShareEntity shareParams, Context context) {
        // Same rule as shareLink, but the target is Qzone.
        if (!StringUtils.isEmpty(shareParams.getUrl())) {
            ShareUtils.shareWebpageToQzone(context, shareParams.getUrl(), shareParams.getImgurl(), shareParams.getTitle(), shareParams.getBody());
        }

    }

    public void shareBySms(String body, Context context) {
        Intent iSMS = new Intent(Intent.ACTION_VIEW);
        // An empty address leaves the recipient for the user to choose in the composer.
        iSMS.putExtra("address", "");
        iSMS.putExtra("sms_body", body);
        iSMS.setType("vnd.android-dir/mms-sms");
        context.startActivity(iSMS);
        // The success report is made right after the composer opens, before the user sends
        // anything. If startActivity throws because no app handles the intent, neither the report
        // nor the reset runs.
        ShareUtils.reportShareSuccess("sms", ShareUtils.pendingShareSource);
        // Clearing the source keeps the next share from being reported under this one.
        ShareUtils.pendingShareSource = "";

    }
}
