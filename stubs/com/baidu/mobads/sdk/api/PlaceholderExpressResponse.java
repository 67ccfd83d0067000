// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the placeholder express ad BaiduNativeManager loads; fetches nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A solid view with the word "Ad": render reports it rendered, on screen it is exposed, a tap is a click. */
final class PlaceholderExpressResponse implements ExpressResponse {
    private final TextView view;
    private ExpressInteractionListener listener;

    PlaceholderExpressResponse(Context context) {
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public String getAdDataForKey(String key) {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public boolean isReady(Object value) {
        return true;
    }

    /**
     * The size is ignored; the view keeps whatever layout its parent gives it.
     */
    @Override
    public void setExpectedSizePixel(Integer width, Integer height) {
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdDislikeListener(ExpressInteractionListener listener) {
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passes 0 for width and height, where the Baidu SDK passes the rendered size.
                if (listener != null) listener.onAdRenderSuccess(view, 0, 0);
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
