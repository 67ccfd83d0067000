/*
 * Renders a feed ad, choosing a layout from adItemData.adLayout.image_location. The layout is
 * filled with the thumbnail image and, for every position except Center, a title and description.
 * Each bound view sends its clicks here; onClick reports the click through the base class and
 * passes the weakly held owning ZjDspFeedAd to the listener. Any exception during rendering
 * becomes onFeedAdRenderFail with error code 90008.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspFeedAdRender extends ZjDspAdRender {
    ZjDspFeedAdListener adListener;
    NetImageView imageView;
    /**
     * Weak reference to the owning feed ad; after it is collected, get returns null and the
     * listener receives null.
     */
    protected WeakReference<ZjDspFeedAd> parentReference;
    TextView titleView;
    TextView descView;

    public ZjDspFeedAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<ZjDspFeedAd> parentReference, ZjDspFeedAdListener adListener) {
        super(adItemData, reference);
        this.parentReference = parentReference;
        this.adListener = adListener;
    }

    public void adStateChanged(String state) {
    }

    public void render(Context context) {
        try {
            Log.d("test", "ZjDspFeedAdRender.adItemData.adLayout.image_location=" + adItemData.adLayout.image_location);
            // The Center layout shows only the image; titleView and descView are not looked up, so
            // they stay null.
            if (this.adItemData.adLayout.image_location.equals("Center")) {
                this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image, (ViewGroup) null);
            } else {
                // When image_location is none of Left, Top, Right or Bottom, adView keeps its
                // previous value (null on a first render), and the findViewById below throws; the
                // catch reports that as a render failure. A null image_location fails the same way
                // at the first equals.
                if (this.adItemData.adLayout.image_location.equals("Left")) {
                    this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_left, (ViewGroup) null);
                }
                else if (this.adItemData.adLayout.image_location.equals("Top")) {
                    this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_top, (ViewGroup) null);
                }
                else if (this.adItemData.adLayout.image_location.equals("Right")) {
                    this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_right, (ViewGroup) null);
                }
                else if (this.adItemData.adLayout.image_location.equals("Bottom")) {
                    this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_bottom, (ViewGroup) null);
                }
                titleView = (TextView) this.adView.findViewById(R.id.zj_textView_title);
                titleView.setOnClickListener(this);
                titleView.setText(adItemData.title);
                descView = (TextView) this.adView.findViewById(R.id.zj_textView_desc);
                descView.setOnClickListener(this);
                descView.setText(adItemData.desc);
            }

            // Every layout is looked up for zj_image_ad, which is given image_thumb rather than
            // the image field the other formats use.
            this.imageView = (NetImageView) this.adView.findViewById(R.id.zj_image_ad);
            this.imageView.setImageURL(this.adItemData.image_thumb);
            this.imageView.setOnClickListener(this);

        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onFeedAdRenderFail(this.parentReference.get(), new ZjDspAdError(90008, "渲染失败！"));
            }
        }
    }

    /**
     * There is no id check, so taps on the image, title or description all count as the same ad
     * click.
     */
    public void onClick(View v) {
        executeClickAction();
        if (this.adListener != null) {
            this.adListener.onFeedAdClicked(this.parentReference.get());
        }
    }
}
