/*
 * A WebView that overlays a thin progress bar on its page, drives the bar from page-load progress,
 * and passes chrome callbacks on to an optional client supplied later through
 * setMyWebChromeClient. The constructor inflates the bar and adds it as a child. It then installs
 * the progress-tracking chrome client and a client that toasts load errors, and turns on zoom
 * controls and the wide viewport. Each scroll moves the bar to the new scroll offset, so it stays
 * at the top edge of the visible area.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.makx.liv.R;
import com.misadex.ToastHelper;

public class MyWebView extends WebView {

	/**
	 * The error toast casts this to Activity, so the view must be created with an Activity
	 * context.
	 */
	public Context context;
	/**
	 * Optional delegate that gets progress, title and file-chooser callbacks after the built-in
	 * handling; null means only the built-in handling runs.
	 */
	public WebChromeClient chromeClient;
	public ProgressBar progressBar;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated with a null parent, so no layout params come from the XML; the params set next
		// take their place.
		progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
				R.layout.progressbar, null);
		// new一个属于AbsoluteLayout的布局属性
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 10, 0, 0);
		// 把这个pb作为子View放进WebView
		progressBar.setLayoutParams(layoutParams);
		// WebView extends AbsoluteLayout, so these params place the bar at (0,0), full width and
		// 10 pixels high.
		addView(progressBar);
		// This inner client must stay installed for the bar to update; callers add their own
		// client through setMyWebChromeClient rather than replacing this one.
		setWebChromeClient(new ProgressChromeClient());
		setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// Shows the failing load's description in a toast; the Activity cast needs an
				// Activity context.
				ToastHelper.getInstance().showToast((Activity)context, "Oh no! " + description);
			}

		});
		WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
	}


	/**
	 * WebChromeClient是处理页面变化的未显式调用的回调接口。可以处理弹窗、以及加载的进度
	 *
	 *
	 * */

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the bar hides; any lower value shows it again if hidden, so a new load after
			// a finished one brings it back (100 hides it, a later 10 shows it at 10).
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE) {
					progressBar.setVisibility(VISIBLE);

				}
				progressBar.setProgress(newProgress);

			}
			// The delegate is called after the bar is updated, so it sees the same progress value.
			if(chromeClient != null)
				chromeClient.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(chromeClient != null)
				chromeClient.onReceivedTitle(view, title);
		}

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Without a delegate the base WebChromeClient behaviour decides; otherwise the
            // delegate owns the chooser and its callback.
            if(chromeClient == null)
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            return chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

    }

	/**
	 * WebView滚动的监听处理
	 *
	 *
	 * */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 把后面两个移动的距离和lp属性中原始的位置传递进去了。
		AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		// The bar's position follows the scroll offset; scrolling to t=300 puts it at content
		// y=300, the top of what is visible.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Stores the delegate used by ProgressChromeClient; null turns delegation off.
	 */
	public void setMyWebChromeClient(WebChromeClient client) {
		chromeClient = client;
	}
}
