/*
 * Presents an ad download confirmation as a dialog whose body is a WebView that loads the info
 * URL. The constructor reads the orientation once and builds the views. onStart sizes the window
 * from that orientation, and show() starts the page load and then notifies the state listener. The
 * WebView client switches between the progress bar, the content and a reload button, and it shares
 * the loadFailed flag with loadUrl. The callback and the listener are cleared after cancel, close
 * and dismiss, so onCancel and onDismiss each fire at most once per dialog.
 */
package com.zj.zjsdkplug.internal.downloadconfirm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.util.Logger;

public class DownloadConfirmDialog extends Dialog implements View.OnClickListener {
    public static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    public static final String RELOAD_TEXT = "重新加载";

    public static final String LOG_TAG = "ConfirmDialogWebView";
    public final Context context;
    public DownloadConfirmCallBack callback;
    public DownloadConfirmHelper.DialogStateListener listener;
    public WebView webView;
    public ProgressBar progressBar;
    public Button reloadButton;
    public ImageView closeButton;
    public Button confirmButton;
    public ViewGroup contentContainer;
    public final String url;
    /**
     * Captured once in the constructor, this value picks both the background drawable and the
     * window layout, so a later rotation changes neither of them.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set by onReceivedError and cleared at the start of each loadUrl, so a failed load stays on
     * screen even if onPageFinished arrives afterwards.
     */
    public boolean loadFailed = false;

    public DownloadConfirmDialog(Context context, String url, DownloadConfirmCallBack callback) {
        this(context, url, callback, null);
    }

    public DownloadConfirmDialog(Context context, String url, DownloadConfirmCallBack callback, DownloadConfirmHelper.DialogStateListener listener) {
        super(context, R.style.zjConfirmDialogFullScreen);
        this.context = context;
        this.callback = callback;
        this.listener = listener;
        this.url = url;
        try {
            // If reading the configuration throws, orientation stays portrait.
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Throwable e) {
        }
        // requestWindowFeature must run before setContentView, which initViews calls; otherwise
        // the platform rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    @Override
    public void cancel() {
        // super.cancel() also dismisses the dialog, so the state listener's onDismiss runs here
        // too.
        super.cancel();
        // 确保接口只回调一次
        if (null != callback) {
            callback.onCancel();
            callback = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss(); // 确保listener只回调一次
        if (listener != null) {
            listener.onDismiss();
            listener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Close reports onCancel and clears the callback before dismissing, so a later cancel()
        // does not report it again. Confirm reports onConfirm and dismisses without clearing the
        // callback. Reload retries the stored url.
        if (v == closeButton) {
            if (null != callback) {
                callback.onCancel();
                callback = null;
            }
            dismiss();
        } else if (v == confirmButton) {
            if (null != callback) {
                callback.onConfirm();
            }
            dismiss();
        } else if (v == reloadButton) {
            loadUrl(url);
        }
    }


    @Override
    public void onStart() {
        // Portrait puts the window at the bottom at 60% of the screen height, so 1920 px gives
        // 1152 px, and uses the slide-up animation. Landscape puts it at the end edge at full
        // height and half the width, so 2400 px gives 1200 px.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Window dialogWindow = getWindow();
        // 去掉系统默认间距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (screenHeight * 0.6); // 高度为屏幕高度的60%
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.zjConfirmDialogAnimationUp;
        } else {
            lp.width = (int) (screenWidth * 0.5); // 宽度为屏幕宽度的50%
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.END;
        }
        lp.dimAmount = 0.5f; // 设置灰色背景
        dialogWindow.setAttributes(lp);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try { // 显示后去掉window动画
                    getWindow().setWindowAnimations(0);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    @Override
    public void show() {
        // The dialog is shown before the page load starts. A load that throws is only logged, so
        // the dialog stays up and onShow still fires.
        super.show();
        try {
            loadUrl(url); // 在show时加载url
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "load error url:" + url, t);
        }

        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Runs from the constructor; every later method relies on these views and on webView being
     * set.
     */
    public final void initViews() {
        setContentView(R.layout.zj_confirm_dialog);
        View root = findViewById(R.id.zj_download_confirm_root);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            root.setBackgroundResource(R.drawable.zj_confirm_background_portrait);
        } else {
            root.setBackgroundResource(R.drawable.zj_confirm_background_landscape);
        }
        closeButton = findViewById(R.id.zj_download_confirm_close);
        closeButton.setOnClickListener(this);
        reloadButton = findViewById(R.id.zj_download_confirm_reload_button);
        reloadButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.zj_download_confirm_confirm);
        confirmButton.setOnClickListener(this);
        progressBar = findViewById(R.id.zj_download_confirm_progress_bar);
        contentContainer = findViewById(R.id.zj_download_confirm_content);
        initWebView();
    }

    /**
     * confirmButton is found in initViews during construction, so this can be called any time
     * after the constructor returns.
     */
    public void setInstallLabel() {
        confirmButton.setText("立即安装");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // The WebView is built in code with the dialog's context and added to the holder, with
        // JavaScript on and file-based access off. The client set here decides which views are
        // visible.
        FrameLayout holder = findViewById(R.id.zj_download_confirm_holder);
        webView = new WebView(context);
        webView.removeJavascriptInterface("searchBoxJavaBridge_"); // 移除部分接口，避免风险
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.getSettings().setJavaScriptEnabled(true); // 支持JS
        webView.getSettings().setSavePassword(false); // 关闭密码记住
        webView.getSettings().setAllowFileAccess(false); // 关闭本地界面读取功能
        webView.getSettings().setAllowFileAccessFromFileURLs(false); // 关闭本地界面读取功能
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false); // 关闭本地界面读取新增权限功能
        webView.setWebViewClient(new ConfirmWebViewClient());
        holder.addView(webView);
    }

    public final void loadUrl(String url) {
        // An empty url loads nothing and shows a disabled error label where the reload button
        // sits, so the user cannot retry.
        if (TextUtils.isEmpty(url)) {
            progressBar.setVisibility(View.GONE);
            contentContainer.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
            return;
        }
        // Clearing the flag before each load lets a successful reload show the content again.
        loadFailed = false;
        Logger.debug("ZjSdk", Logger.formatTag(LOG_TAG, "download confirm load url:" + url));
        webView.loadUrl(url);
    }

    public class ConfirmWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadFailed) { // 避免onReceivedError 和onPageFinished到调用顺序问题
                // Only a load with no reported error hides the progress bar and the reload button
                // and reveals the content.
                progressBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.warn("ZjSdk", Logger.formatTag(LOG_TAG, "doConfirmWithInfo onReceivedError:" + error + " " + request));
            // Any reported error sets loadFailed and switches to an enabled reload button, and the
            // flag keeps onPageFinished from revealing the content.
            loadFailed = true;
            progressBar.setVisibility(View.GONE);
            contentContainer.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(RELOAD_TEXT);
            reloadButton.setEnabled(true); // 建议用户可以重新加载
        }
    }
}
