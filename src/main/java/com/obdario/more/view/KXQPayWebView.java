package com.obdario.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebView;

/**
 * The hidden web view the recharge, VIP and call-recharge screens load an H5 payment page into.
 * It builds its web view with the default kernel, sends the user's headers with each page (id and
 * token only to the app's own hosts), and tells its {@link LoadCallback} when a page has finished
 * loading.
 */
public class KXQPayWebView extends RensaVioWebView {

    /** Told when the payment page has loaded completely. */
    public interface LoadCallback {
        void onLoadFinished();
    }

    public LoadCallback loadCallback;

    public KXQPayWebView(@NonNull Context context) {
        super(context);
        setUp();
    }

    public KXQPayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public KXQPayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        initDefault();
        setRensaVioWebChromeClient(new RensaVioWebChromeClient() {
            @Override
            public void reportProgress(View view, int progress) {
                if (progress >= 100 && loadCallback != null) {
                    loadCallback.onLoadFinished();
                }
            }
        });
    }

    public void setLoadCall(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void loadUrl(String url) {
        loadUrlWithHeaders(url);
    }

    /** Opens the payment page of an order. */
    public void loadPayUrl(String url) {
        loadUrlWithHeaders(url);
    }

    public void release() {
        loadCallback = null;
        destroyWebView();
    }
}
