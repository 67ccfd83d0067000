/*
 * Shows a web page in a dialog anchored to the bottom of the screen, four-fifths of the screen
 * tall, with a close button. The content view is inflated in the constructor, the views are bound
 * in onCreate, and the url stored by setUrl is loaded at once, so setUrl must come before the
 * dialog is created. Links accepted by ConfigSaver.handleUrl are handed to it; others load in
 * place with headers, and a page that finishes with an error is replaced by a blank document.
 * Dismissing blanks and destroys the web view and drops the reference.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.web.RensaVioWebView;

public class HalfAdDialog extends BaseDialog implements View.OnClickListener {

    //  广告 半屏
    public View contentView11;
    public ImageView closeButton;
    public String url;
    public RensaVioWebView webView;

    /**
     * window comes from BaseDialog. The layout is inflated with no parent, so its root layout
     * params are ignored, which is why onCreate sets MATCH_PARENT explicitly.
     */
    public HalfAdDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView11 = LayoutInflater.from(context).inflate(R.layout.half_ad_dialog_fragment, null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Loading an empty url stops the current page before the view is destroyed;
                // webView is only assigned in onCreate.
                webView.loadUrlWithHeaders("");
                // 释放
                webView.destroyWebView();
                webView = null;

            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The dialog is only registered as the click listener of the close button, so this check
        // filters nothing else in practice.
        if (v.getId() == R.id.iv_ad_close)
            dismiss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView11, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = contentView11.findViewById(R.id.webview_live_ad);
        closeButton = (ImageView) contentView11.findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);

        // 加载html页面
        setupWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        // Sizing applies only when the context is an Activity. Width is
        // ApplicationBase.screenWidth and height is 4/5 of the display height, multiplied first in
        // integer maths, so 2000 px gives 1600.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Window dialogWindow = window;
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.half_ad_animate_dialog);  //添加动画
                dialogWindow.setLayout(ApplicationBase.screenWidth, displayMetrics.heightPixels * 4 / 5);
                dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            }
        }

    }


    // start web方法
    public void setupWebView() {

        // Called from onCreate after webView is bound; url must already be set, since it is loaded
        // a few lines below.
        AppLogs.e("HalfAdDialog", "act_url:" + url);

        // 使 view 获得焦点
        webView.setFocusable(true);
        webView.initDefault();
        webView.stopLoading();


        // 是否支持缩放
        webView.setZoomEnabled(false);

        // With caching enabled, pages follow normal HTTP caching; otherwise cached copies are used
        // before the network, even when stale.
        if (AppInfo2.isCacheEnabled()) {
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The first page goes through loadUrl, so it carries the same headers as later links.
        loadUrl(url);
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {

            @Override
            public void onPageFinished(View view, WebRequestInfo request, WebErrorInfo error) {
                // A page that finishes with an error is replaced by an empty HTML document.
                super.onPageFinished(view, request, error);
                // 加载空白页
                if (webView != null && error != null)
                    webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, WebRequestInfo request) {
                String urlString = request.getUrl();
                // ConfigSaver.handleUrl gets the first chance at every non-empty link, and when it
                // returns true the web view does not navigate.
                if (!StringUtils.isEmpty(urlString)) {
                    // 特殊连接处理
                    if (ConfigSaver.handleUrl(urlString, context)) {
                        return true;
                    }

                    if (webView != null) {
                        // Other links are loaded through loadUrl so the headers are sent (id and
                        // token only to the app's own hosts), then the parent decision is returned.
                        loadUrl(urlString);
                        webView.requestFocus();
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }


    /**
     * Every load in this dialog goes through loadUrlWithHeaders. webView must be non-null, so this
     * only works between onCreate and dismissal.
     */
    public final void loadUrl(String url) {
        webView.loadUrlWithHeaders(url);
    }
}
