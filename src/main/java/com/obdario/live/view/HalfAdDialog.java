/*
 * Shows a bottom-anchored dialog that hosts a web page in an embedded web view, closed by an image
 * button. The constructor inflates the layout and registers a dismiss listener. onCreate attaches
 * that layout, binds the views and calls initWebView, which configures the view and loads the url
 * given earlier through setUrl. onStart then sizes and places the window. Links the Router accepts
 * are handed to it, other links load in the same view, and on dismiss the web view is destroyed
 * and the field cleared.
 */
package com.obdario.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.misadex.NetworkUtils;
import com.misadex.Router;
import com.misadex.WebError;
import com.misadex.WebRequest;
import com.misadex.RensaVioWebViewClient;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.web.RensaVioWebView;

public class HalfAdDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = "HalfAdDialog";

    public RensaVioWebView webView;

    public String url;

    public View contentView;

    public ImageView closeButton;

    public HalfAdDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if(window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.half_ad_dialog_fragment, null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal: the page is cleared, the view destroyed and the field
                // nulled, which is why the client callbacks below check webView for null before
                // using it.
                webView.loadUrl("");
                webView.destroy();
                webView = null;
            }
        });
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads url through
     * initWebView.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void initWebView() {
        AppLogs.log(TAG, "act_url:" + url);
        webView.setFocusable(true);
        webView.init();
        webView.initSettings();
        webView.setFeatureEnabled(false);
        // When online, the normal cache policy is used; when offline, cached copies are served
        // even if stale, and the network is tried only when nothing is cached.
        if (NetworkUtils.isNetworkAvailable())
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        loadPage(url);
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(View view, WebRequest webRequest) {
                String url = webRequest.getUrl();
                if (!StringUtils.isEmpty(url)) {
                    // A url the Router handles is consumed here; any other non-empty url is loaded
                    // into this same view, which then takes focus.
                    if (Router.handleUrl(url, context)) {
                        return true;
                    }else if (null != webView) {
                        loadPage(url);
                        webView.requestFocus();
                    }
                }
                return super.shouldOverrideUrlLoading(view, webRequest);
            }

            @Override
            public void onReceivedError(View view, WebRequest webRequest, WebError error) {
                super.onReceivedError(view, webRequest, error);
                if (null != webView) {
                    // On a load error, the view is replaced with an empty HTML document.
                    String summary =  "<html><head><body></body></head></html>";
                    webView.loadData(summary, "text/html", "utf-8");
                }
            }
        });
    }

    private void loadPage(String url){
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_ad_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = (RensaVioWebView) contentView.findViewById(R.id.webview_live_ad);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        initWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            if(window != null) {
                window.setWindowAnimations(R.style.half_ad_animate_dialog);
                // Width comes from the app-wide screen width and height is four fifths of the
                // display. Multiplying before dividing keeps the integer result, e.g. 2000 px
                // gives 2000*4/5 = 1600, whereas 4/5 on its own would be 0.
                window.setLayout(ApplicationBase.screenWidth, dm.heightPixels * 4 / 5);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }
}
