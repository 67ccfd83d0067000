/*
 * A full-screen dialog that cannot be cancelled and shows an image, a title, a description
 * rendered through FaceGifHelper and a confirm button. bind fills it from a
 * ShowAnimationDataBean-style DataBean and creates its own helper, while setContent uses a helper
 * supplied by the caller. Confirm opens the stored tag through Router. Showing, closing and
 * confirming each report a stats event.
 */
package com.obdario.more.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misadex.AppConfig;
import com.misadex.Router;
import lib.base.util.stats.StatsReporter;
import com.misadex.ImageLoader2;
import com.misadex.ImageRequests;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.obdario.R;
import com.misadex.FaceGifHelper;
import com.obdario.more.entity.ShowAnimationBean;

import java.util.HashMap;
import java.util.Map;
import com.misadex.ImageLoaderManager;

public class ShowAnimationDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set only by bind; setContent's parameter of the same name shadows it and leaves this field
     * unchanged.
     */
    public FaceGifHelper gifHelper;
    /**
     * Route that Router.open receives when confirm is tapped.
     */
    public String tag = "";
    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public TextView ensureView;
    public LinearLayout ensureLayout;
    public ImageView closeView;

    @Override
    public void show() {
        super.show();

        // Reported after super.show, so the event counts only dialogs that were shown.
        trackAction("展示");
    }

    public ShowAnimationDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.notification_dialog, null);
        initView(v);
        // The back key and outside touches do nothing; the close and confirm handlers call
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The layout was inflated without a parent, so MATCH_PARENT is given here to fill the
        // window.
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView(View v) {
        // Ids come from two R classes; onClick compares against the same ones.
        descView = v.findViewById(com.makx.liv.R.id.tv_desc);
        iconView = v.findViewById(R.id.iv_notificatioin);
        titleView = v.findViewById(R.id.tv_title);
        ensureView = v.findViewById(com.makx.liv.R.id.tv_ensure);
        ensureLayout = v.findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);
        closeView = v.findViewById(com.makx.liv.R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    public void setContent(String image, String title, String desc, String tag2, FaceGifHelper gifHelper) {
        if (StringUtils.isNotEmpty(image)) {
            // GIF URLs load as animated GIFs; other images get FitCenter, which also applies to
            // animated WebP through WebpDrawableTransformation.
            if (ImageLoaderManager.getInstance().isGif(image)) {
                ImageRequests.with(getContext())
                        .asGif()
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(0)
                        .into(iconView);
            } else {
                ImageRequests.with(getContext())
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(0)
                        .optionalTransform(WebpDrawable.class,
                                new WebpDrawableTransformation(new FitCenter()))
                        .transform(new FitCenter())
                        .into(iconView);
            }
        } else {
            // Clears any image left from earlier content.
            iconView.setImageResource(0);
        }
        gifHelper.showText(desc, descView, desc, null, null, true);

        // The title gets a fixed prefix here, while bind shows the title as it is.
        titleView.setText("开启" + title);
        tag = tag2;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Stops and releases only the helper bind stored; a helper passed to setContent is left to
        // its caller.
        if (gifHelper != null) {
            gifHelper.stopAnimation();
            gifHelper.release();
        }
    }

    public void bind(ShowAnimationBean.DataBean data){
        // Null data leaves the dialog as it was.
        if (data == null) return;

        if (StringUtils.isNotEmpty(data.getAnimation())) {
            if (ImageLoaderManager.getInstance().isGif(data.getAnimation())) {
                ImageRequests.with(getContext())
                        .asGif()
                        .load(data.getAnimation())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(0)
                        .into(iconView);
            } else {
                ImageRequests.with(getContext())
                        .load(data.getAnimation())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(0)
                        .optionalTransform(WebpDrawable.class,
                                new WebpDrawableTransformation(new FitCenter()))
                        .transform(new FitCenter())
                        .into(iconView);
            }
        } else {
            iconView.setImageResource(0);
        }

        // Each bind makes a new helper and overwrites the field.
        gifHelper =  new FaceGifHelper(getContext());
        gifHelper.setColorRes(R.color.common_c_0d0dff);
        gifHelper.setClickEnabled(false);
        gifHelper.setTextStyle(AppConfig.getInstance().getTextStyle());
        // Set up and started before showText renders the tips.
        gifHelper.startAnimation();
        gifHelper.showText(data.getTips(), descView, data.getTips(), null, null, true);

        titleView.setText(data.getTitle());
        ensureView.setText(data.getTag_title());
        // Stored for the confirm button's route.
        tag = data.getTag();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.makx.liv.R.id.iv_close) {
            trackAction("关闭");

            dismiss();

        } else if (id == R.id.ll_ensure) {
            trackAction("跳转");

            Router.open(tag, getContext());

            // Dismisses only when bind has set the helper; after setContent alone the dialog stays
            // open.
            if (gifHelper != null) dismiss();

        }
    }

    private void trackAction(String key){
        Map<String, Object> map = new HashMap<>();
        // One event id for all actions; common_key tells show, close and confirm apart.
        map.put("common_key", key);
        StatsReporter.onEvent(StatsReporter.EVENT_SHOW_ANIMATION_DIALOG, map);
    }
}
