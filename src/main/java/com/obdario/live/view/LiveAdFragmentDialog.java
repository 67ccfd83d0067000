/*
 * Shows a full-screen dialog that hosts a web page and plays gift animations when that page
 * reports a gift send. setActUrl must be called before the view is created, because onCreateView
 * calls initWebView, which loads actUrl at once. The page's script bridge sends gift JSON to
 * giftCallback, which starts a GiftTask on the UI thread and hands this dialog to a
 * GiftInfoCallback. The static accessors let code holding the dialog reach its web view, URL
 * loading, resume state and gift image loading. Each animation view goes into giftViews and onto
 * the dialog window, and is removed when it finishes or when the dialog pauses.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.H5GiftBean;
import com.obdario.web.RensaVioWebView;
import com.misadex.TextUtil2;
import com.misadex.GiftInfoCallback;
import com.misadex.WebError;
import com.misadex.ImageLoaderManager;
import com.misadex.WebRequest;
import com.misadex.JsCallback;
import com.misadex.RensaVioWebViewClient;
import com.misadex.ImageLoadingListener2;
import com.misadex.BeautyConfigLoader;
import com.misadex.GiftTask;
import com.misadex.AppInfo2;
import com.misadex.GsonParser;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LiveAdFragmentDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public View cardView;
    public RensaVioWebView webView;//广告网页
    public ImageView closeButton;//关闭

    public JsAndroidInterface jsInterface;
    /**
     * Must be set through setActUrl before onCreateView runs, because initWebView loads it
     * straight away.
     */
    public String actUrl;

    /**
     * Holds every gift animation view added to the dialog window, so that clearGiftViews can
     * detach them on pause.
     */
    public List<View> giftViews = new ArrayList<>();
    /**
     * True only between onResume and onPause; outside code reads it through isDialogResumed.
     */
    public boolean resumed;
    /**
     * Of all these page callbacks, only onSendGift does any work; the others are empty.
     */
    public JsCallback giftCallback = new JsCallback() {
        @Override
        public void onTitle(String str) {

        }

        @Override
        public void onShare(String str) {

        }

        @Override
        public void onSendGift(String json) {
            // If the JSON parses to null, the gift is dropped with no error.
            H5GiftBean h5GiftBean = new GsonParser().fromJson(json, H5GiftBean.class);
            if (h5GiftBean == null) {
                return;
            }
            // A gift needs a non-blank id and a count that converts to more than zero. For
            // example, a count of "3" passes and "0" returns here.
            if (StringUtils2.isBlank(h5GiftBean.getGiftId()) || TextUtil2.toInt(h5GiftBean.getGiftCount()) <= 0) {
                return;
            }

            // When the fragment is detached, getActivity is null and the gift is skipped.
            // Otherwise the task is started on the UI thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    GiftTask giftTask = new GiftTask(h5GiftBean.getGiftId(), new GiftInfoCallback(LiveAdFragmentDialog.this, h5GiftBean));

                    giftTask.executeTask();
                });
            }
        }

        @Override
        public void onOpenPage(String str) {

        }

        @Override
        public void onReload() {

        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void closeWithToast(String msg) {

        }

        @Override
        public void onMenuText(String msg) {

        }

        @Override
        public void onOpen() {

        }

        @Override
        public void onOpenUrl(String url) {

        }

        @Override
        public void onReceiveText(String str) {

        }

        @Override
        public void onUserActive() {

        }
    };

    /**
     * These static accessors expose private behaviour and state to code that holds only a dialog
     * reference, such as the gift callback built in onSendGift.
     */
    public static void callAddGiftAnimation(LiveAdFragmentDialog dialog, Bitmap bitmap, int count) {
        dialog.addGiftAnimation(bitmap, count);
    }

    public static RensaVioWebView getWebView(LiveAdFragmentDialog dialog) {
        return dialog.webView;
    }

    public static void callLoadUrl(LiveAdFragmentDialog dialog, String url) {
        dialog.loadUrl(url);
    }

    public static boolean isDialogResumed(LiveAdFragmentDialog dialog) {
        return dialog.resumed;
    }

    public static void callLoadGiftImage(LiveAdFragmentDialog dialog, String url, String giftNum) {
        dialog.loadGiftImage(url, giftNum);
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the adDialog style instead of the default dialog theme.
        return new Dialog(getActivity(), R.style.adDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_ad_dialog_layout_fragment, container, false);
        webView = rootView.findViewById(R.id.webview_live_ad);
        cardView = rootView.findViewById(R.id.cardView);
        // The web view is set up with its defaults before initWebView adds the script interface
        // and client.
        webView.initDefault();
        webView.stopLoading();
        closeButton = rootView.findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        // Runs last so that the close button is wired even though this call loads the page right
        // away.
        initWebView();
        return rootView;
    }

    public final void loadUrl(String url) {
        webView.loadUrlWithHeaders(url);
    }

    public final void initWebView() {
        AppLogs.logWarnWithTag("LiveAdFragmentDialog","act_url:" + actUrl);
        loadUrl(actUrl);
        webView.setFocusable(true);
        // Uses the normal cache policy while online; offline, it prefers cached copies even when
        // they are stale.
        if (AppInfo2.isNetworkAvailable()){
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The bridge is exposed to page scripts under the name "android", and it routes their
        // calls to giftCallback.
        jsInterface = new JsAndroidInterface(webView, giftCallback);
        webView.addJsInterface(jsInterface, "android");
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public void onReceivedError(View view, WebRequest request, WebError error) {
                // After a load error, the page is replaced with an empty HTML document. The null
                // check covers errors that arrive after onDestroy has nulled the web view.
                super.onReceivedError(view, request, error);
                if (getWebView(LiveAdFragmentDialog.this) != null) {
                    getWebView(LiveAdFragmentDialog.this).loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, WebRequest request) {
                String url = request.getUrl();// 获取页面中跳转连接点击的地址
                // A clicked link first goes to BeautyConfigLoader.handleUrl; if that handles it,
                // the web view does no navigation. Otherwise the link is reloaded in this web view
                // with the custom headers and focus is requested again. An empty URL falls
                // straight through to the superclass result.
                if (!TextUtil2.isEmpty(url)) {
                    if (BeautyConfigLoader.handleUrl(url, getActivity()))
                        return true;
                    if (getWebView(LiveAdFragmentDialog.this) != null) {
                        loadUrl(url);
                        getWebView(LiveAdFragmentDialog.this).requestFocus();
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the root to the whole display and sizes the card to 8/9 of each side. On a
        // 1080x1920 display, the card is 960x1706 because integer division drops the remainder.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = dm.heightPixels;
        params.width = dm.widthPixels;
        rootView.setLayoutParams(params);
        // A tap on the dimmed area around the card dismisses the dialog.
        rootView.setOnClickListener(v -> dismiss());
        params = cardView.getLayoutParams();
        params.width = dm.widthPixels * 8 / 9;
        params.height = dm.heightPixels * 8 / 9;
        cardView.setLayoutParams(params);
        // This empty listener makes the card clickable, so taps inside it are consumed and do not
        // reach the root's dismiss listener.
        cardView.setOnClickListener(v -> {

        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown the field is null, which is why the error and URL handlers check
        // getWebView before using it.
        this.webView.loadUrlWithHeaders("");
        this.webView.destroyWebView();
        this.webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Gift animations are detached when the dialog leaves the foreground, so they do not keep
        // running unseen.
        clearGiftViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    /**
     * Removal is posted to a Handler on the calling thread's looper, so each view is detached
     * after this call returns. The list is emptied at once, and views that are already detached
     * are skipped.
     */
    public final void clearGiftViews() {
        for (int i = 0; i<giftViews.size(); ++i) {
            View giftView = giftViews.get(i);
            ViewGroup parent = (ViewGroup)giftView.getParent();
            if (parent == null) {
                continue;
            }
            new Handler().post(() -> parent.removeView(giftView));
        }
        giftViews.clear();
    }

    /**
     * Does nothing when the fragment has no context. A count of 0 or 1 plays one large
     * ChatGiftAnimation; any larger count, for example 5, plays a GiftAnimationView that is given
     * that count. Each start is posted so that it runs after the view is attached.
     */
    public final void addGiftAnimation(Bitmap bitmap, int count) {
        if (getContext() == null) {
            return;
        }
        if (count <= 1) {
            // 放一个大动画
            ChatGiftAnimation giftAnimation = new ChatGiftAnimation(getContext());
            giftAnimation.setGiftResource(bitmap);
            // Only callback type 1 with a ChatGiftAnimation payload removes the view; other types
            // are ignored.
            giftAnimation.animationCallback = (controlType, data) -> {
                if (controlType == 1) {
                    if (data instanceof ChatGiftAnimation) {
                        ChatGiftAnimation animationView = (ChatGiftAnimation)data;
                        removeGiftAnimationView(animationView);
                    }
                }
            };
            giftAnimation.post(() -> giftAnimation.show(true));
            giftViews.add(giftAnimation);
            if (getDialog() != null && getDialog().getWindow() != null) {
                // The animation is laid over the dialog's content at the size stored in
                // ApplicationBase, and only when the dialog window exists.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight);
                getDialog().getWindow().addContentView(giftAnimation, lp);
            }
        } else {
            // 放一个小动画
            GiftAnimationView giftAnimationView = new GiftAnimationView(getContext(), bitmap, count, true);
            giftAnimationView.setAnimationListener(() -> removeGiftAnimationView(giftAnimationView));
            giftAnimationView.post(giftAnimationView::startAnimation);
            giftViews.add(giftAnimationView);
            if (getDialog() != null && getDialog().getWindow() != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight);
                getDialog().getWindow().addContentView(giftAnimationView, lp);
            }
        }

    }

    /**
     * The view's finish listener is cleared first so that removal cannot be triggered twice. Any
     * view that is not a ChatGiftAnimation is cast to GiftAnimationView. The view stays in
     * giftViews until clearGiftViews runs.
     */
    private void removeGiftAnimationView(View giftView) {
        if (giftView == null) {
            return;
        }
        if (giftView instanceof ChatGiftAnimation) {
            ChatGiftAnimation giftAnimation = (ChatGiftAnimation) giftView;
            giftAnimation.animationCallback = null;
        } else {
            GiftAnimationView giftAnimationView = (GiftAnimationView) giftView;
            giftAnimationView.setAnimationListener(null);
        }
        ViewGroup parent = (ViewGroup)giftView.getParent();
        if (parent == null) {
            return;
        }
        new Handler().post(() -> parent.removeView(giftView));
    }

    /**
     * An empty URL does nothing, and a failed download is ignored. After a download, giftNum is
     * converted to an int, which decides between the large and small animation.
     */
    public final void loadGiftImage(String url, String giftNum) {
        if (StringUtils2.isNotEmpty(url)) {
            ImageLoaderManager.getInstance().downloadBitmap(url, new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                    addGiftAnimation(loadedImage, TextUtil2.toInt(giftNum));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }
            });
        }
    }

}
