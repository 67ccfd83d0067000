/*
 * Full-screen dialog that cannot be cancelled. It shows an icon, a title prefixed with "开启" and a
 * description rendered with face spans, and it sends the user to a stored jump URL. setContent
 * fills the views and stores the URL. Calling show, tapping the close button and tapping the
 * confirm area each report a statistics event with its own common_key value before acting. On
 * dismissal the dialog clears and stops dialogHelper when that field is set.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.makx.liv.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationDialog extends BaseDialog implements View.OnClickListener {
    public LinearLayout       ensureLayout;
    public TextView           descView;
    public ImageView iconView;
    public TextView           titleView;
    public TextView           ensureView;
    public ImageView          closeButton;
    public CommentsPresenter dialogHelper;

    /**
     * jumpUrl starts empty and is replaced by setContent; a confirm click passes whatever is
     * stored to ConfigSaver.handleUrl.
     */
    public String                      jumpUrl = "";

    public NotificationDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        View layout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.notification_dialog, null);
        initView(layout);
        // With both flags off, neither the back key nor a touch outside closes the dialog; only
        // the close button or a dismiss call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView(View layout) {
        descView = layout.findViewById(R.id.tv_desc);
        iconView = layout.findViewById(R.id.iv_notificatioin);
        titleView = layout.findViewById(R.id.tv_title);
        ensureView = layout.findViewById(R.id.tv_ensure);
        ensureLayout = layout.findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);

        closeButton = layout.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * All three events use the same showAnimDialog event name and differ only in the common_key
     * parameter.
     */
    public final void reportEvent(String commonKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("common_key",commonKey);
        StatisticsUtil.trackEventWithParams(StatisticsUtil.showAnimDialog,params);
    }

    public void setContent(String iconUrl, String title, String content, String jump_url, CommentsPresenter commentsPresenter) {
        // GIF URLs load through asGif. Other URLs get a FitCenter transform, and optionalTransform
        // applies the same transform to animated WebP drawables. Both paths skip the memory cache,
        // use the full disk cache and set no placeholder.
        if (StringUtils2.isNotEmpty(iconUrl)) {
            if (ImageLoaderManager.getInstance().isGifUrl(iconUrl)) {
                GlideHelper.getRequestManager(getContext()).asGif().load(iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).placeholder(0).into(iconView);
            } else {
                GlideHelper.getRequestManager(getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).placeholder(0).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new FitCenter())).transform(new FitCenter()).into(iconView);
            }
        } else {
            // An empty URL clears the icon with resource 0, so an image from an earlier call does
            // not stay on screen.
            iconView.setImageResource(0);
        }
        // commentsPresenter is dereferenced without a check, so callers must pass a non-null one.
        commentsPresenter.displayFaceWithSpans(content, descView, content, null, null, true);
        StringBuilder sb = new StringBuilder();
        // Example: a title of "X" gives the text "开启X".
        sb.append("开启");
        sb.append(title);
        titleView.setText(sb.toString());
        this.jumpUrl = jump_url;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clearCache and stopThread run after super.dismiss, and only when a helper has been set.
        if (dialogHelper != null) {
            dialogHelper.clearCache();
            dialogHelper.stopThread();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                reportEvent("关闭");
                dismiss();
                break;
            case R.id.ll_ensure:
                reportEvent("跳转");
                ConfigSaver.handleUrl(this.jumpUrl, getContext());
                // A confirm click dismisses the dialog only when dialogHelper is non-null;
                // otherwise the dialog stays open after the URL is handled.
                if (dialogHelper != null) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The show event is reported after super.show, once for each call.
        reportEvent("展示");
    }
}
