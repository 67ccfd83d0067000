/*
 * Web screen that opens either a caller-supplied URL or a named help, mall or payment page,
 * sending the user id and token as headers only to hosts matching the app's API or website domain.
 * onCreate reads the intent extras, sets up the title bar, then calls init, which wires the views
 * and loads the first page through loadHelpPage. Each loadHelpPage call applies WebView settings
 * and installs a new TaskWebViewClient, which is also the JS bridge. Pages can ask for a
 * right-hand title button through the "setNavigationButton" bridge handler; the request reaches
 * the UI thread through messageHandler, and a tap on the button calls back the JS handler whose
 * name was stored in jsCallback.
 */
package com.obdario.task.activity;

import com.misadex.ConfigSaver;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;
import com.misadex.AppUtils;
import com.misadex.ToastHelper;
import com.misadex.JsonUtils2;
import com.misadex.TextUtil2;
import com.misadex.JsBridgeClient;
import com.misadex.AppUtils2;
import com.misadex.ShareUtils;
import com.misadex.ApiRequests;
import com.misadex.HttpNet;
import com.misadex.AppInfo2;
import com.misadex.PrivacyUrls;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskWebViewActivity extends BaseActivity {
	/**
	 * 1 marks a root-level launch: the back icon is hidden, the status-bar spacer is sized, and
	 * the back key exits the app.
	 */
	public int indexFrom;
	public CommonTitleView titleView;
	public TextView loadingFailText;
	public ImageView loadingFailImage;

	public View statusBarView;
	public String helpName;
	public String title;
	public String url;
	public MyWebView webView;

	/**
	 * Static reference to the latest created instance, set in onCreate.
	 */
	public static TaskWebViewActivity instance;

	/**
	 * Name of the JS handler the right title button calls; it stays "" until a page calls
	 * setNavigationButton.
	 */
	public String jsCallback = "";

	public String withdrawType;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Passes the result on to the QQ SDK so a pending QQ share reaches
	    // ShareUtils.qqShareListener.
	    Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
	}

	public final void init() {
		statusBarView=findViewById(R.id.statusBarTintView);
		loadingFailText = (TextView) findViewById( R.id.tv_loading_fail);
		loadingFailImage = (ImageView) findViewById( R.id.img_loading_fail);
		loadingFailImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry button: it needs a network, then hides the failure views and runs the full
				// page load again.
				if (!AppInfo2.isNetworkAvailable()){
					ToastHelper.getInstance().showToast(TaskWebViewActivity.this, "网络异常，请检查网络");
					return;
				}
				TaskWebViewActivity.this.loadingFailImage.setVisibility(View.GONE);
				TaskWebViewActivity.this.loadingFailText.setVisibility(View.GONE);
				loadHelpPage();
			}
		});

		webView=(MyWebView) findViewById(R.id.set_help_webview);

		webView.setMyWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtil2.isEmpty(title)) {
					// An empty page title keeps whatever title was set before, such as a fixed one
					// from loadHelpPage.
					titleView.getTv_title().setText(title);
				}
			}

		});


		// Loaded before the back-icon handling below; titleView already exists because initTitle
		// runs before init.
		loadHelpPage();
		if (indexFrom == 1) {
			titleView.getIv_left().setVisibility(View.GONE);
			View statusBarView=findViewById(R.id.statusBarTintView);
			ViewGroup.LayoutParams parames=  statusBarView.getLayoutParams();
			// The spacer takes the status bar's height only when status-bar tinting is on, and 0
			// otherwise.
			parames.height = getSystemBarTintManager().isStatusBarTintEnabled() ?getStatusBarHeight(this):0;
			statusBarView.setLayoutParams(parames);
		} else {
			// Replaces the click listener initTitle set with one that does the same.
			titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}
	}

	/**
	 * Handler() binds to the looper of the thread that builds the activity, so bridge callbacks
	 * can update the title bar through it.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 carries the button label in obj: a non-empty label shows the button wired to
			// callbackClickListener, and an empty one hides it but keeps its space.
			if (msg.what == 1) {
				String name = (String) msg.obj;
				if (!TextUtil2.isEmpty(name)) {
					titleView.getTv_right().setText(name);
					titleView.getTv_right().setVisibility(View.VISIBLE);
					titleView.getTv_right().setOnClickListener(callbackClickListener);
				} else {
					titleView.getTv_right().setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_task_webview);
		instance = this;
		parseIntentExtras();
		initTitle();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears title so a later reference to this instance, such as the static one, sees no
		// stale title.
		title="";
	}

	public final void initTitle() {
		titleView = (CommonTitleView) findViewById(R.id.commonTitleView);

		titleView.getTv_title().setVisibility(View.VISIBLE);
		titleView.getTv_title().setText("");

		titleView.getIv_left().setVisibility(View.VISIBLE);
		titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the app for a root-level launch; otherwise it steps back through WebView
		// history and falls through to default handling only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && indexFrom == 1) {
			AppUtils2.exitApp(this);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取页面所需参数
	 */
	public void parseIntentExtras () {
		Intent intent = getIntent();
		// Missing indexFrom gives 0, a normal launch; the string extras may be null.
		indexFrom = intent.getIntExtra("indexFrom",0);
		helpName = intent.getStringExtra("helpName");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");

		withdrawType = intent.getStringExtra("withdraw_type");
	}

	/*** 带有认证头部加载页面 */
	public void loadPageWithHeaders(String single_url) {
		Map<String,String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("User-Agent", HttpNet.getUserAgent());
		extraHeaders.put("X-API-UA", HttpNet.getUserAgent());

		// A null URL becomes "", which parses with no host, so the identity headers are left out.
		if (TextUtil2.isEmpty(single_url)) single_url = "";

		// The user id and token go only to app hosts; every other URL gets just the two user-agent
		// headers.
		if (isAppHost(single_url)) {
			extraHeaders.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
			extraHeaders.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
		}

		webView.loadUrl(single_url, extraHeaders);
	}

	private static boolean isAppHost(String pageUrl) {
		try {
			String host = Uri.parse(pageUrl).getHost();
			if (host == null) {
				return false;
			}
			host = host.toLowerCase(Locale.ROOT);
			// Uri.getHost keeps the host's case, so it is lowered here and each domain is lowered
			// in matchesDomain before comparing.
			return matchesDomain(host, ApiRequests.getBaseHost()) || matchesDomain(host, AppUtils.getWebsiteUrl());
		} catch (Exception e) {
			// Any parse failure counts as a foreign host, so no credentials are attached.
			return false;
		}
	}

	/**
	 * Matches the domain itself or any subdomain: with domain "example.com", "m.example.com"
	 * matches through the "." prefix, while "badexample.com" does not.
	 */
	private static boolean matchesDomain(String host, String domain) {
		if (TextUtil2.isEmpty(domain)) {
			return false;
		}
		String d = domain.toLowerCase(Locale.ROOT);
		return host.equals(d) || host.endsWith("." + d);
	}

	public View.OnClickListener callbackClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				// Sends an empty JSON object to the page handler named in jsCallback; the response
				// is ignored.
				jsBridge.callHandler(jsCallback, new JSONObject("{}"),
				 new JsBridgeClient.ResponseCallback() {
						@Override
						public void callback(Object responseData) {
						}
					});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	public JsBridgeClient jsBridge;

	/*** 安装标准Client*/
	public void installWebViewClient() {
		// Each call makes a new client and JS bridge, so handlers registered on an earlier client
		// are dropped along with it.
		TaskWebViewClient client = new TaskWebViewClient(webView);
		jsBridge = client;
		webView.setWebViewClient(client);
	}

	public class TaskWebViewClient extends JsBridgeClient {
		public TaskWebViewClient(WebView view) {
			// Default handler for bridge messages without a registered name; it does nothing.
			super(view, new JsBridgeClient.MessageHandler() {
				@Override
				public void handle(Object data, JsBridgeClient.ResponseCallback responseCallback) {
				}
			});

			// Expects data as JSON with "name" and "callback"; if either key is missing, a
			// JSONException is printed and no message is posted.
			registerHandler("setNavigationButton", new JsBridgeClient.MessageHandler() {
				@Override
				public void handle(Object data, JsBridgeClient.ResponseCallback responseCallback) {
					JSONObject jsonObject = JsonUtils2.parseJsonObject(data.toString(), false);
					try {
						String name = jsonObject.getString("name");
						TaskWebViewActivity.this.jsCallback = jsonObject.getString("callback");

						Message message = new Message();
						message.what = 1;
						message.obj = name;
						// Posted rather than applied directly so the title bar is changed on the
						// handler's thread.
						messageHandler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}

		@Override
		public void onPageStarted(WebView wvw, String url, Bitmap bitmap) {
			super.onPageStarted(wvw, url, bitmap);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
		}

		@Override
		public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
			// webView here is the activity field, not the callback argument; the failure image and
			// text stay until the retry tap hides them.
			webView.setVisibility(View.GONE);
			loadingFailImage.setVisibility(View.VISIBLE);
			loadingFailText.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView wvw, String url) {
			if (!TextUtil2.isEmpty(url)) {
				if (url.startsWith("ui://close")) {
					return true;
				}
				else if (url.startsWith("wvjbscheme")) {
					// wvjbscheme links carry bridge messages, so they go straight to the bridge
					// client.
					return super.shouldOverrideUrlLoading(wvw, url);
				} else if (loadLoginUrl(wvw, url)) {
					return true;
				} else if (ConfigSaver.handleUrl(url, TaskWebViewActivity.this)) {
					return true;
				} else if (webView != null) {
					// Any other URL is loaded again with headers, after hiding the previous page's
					// right button; the method still returns the bridge client's result below.
					titleView.getTv_right().setVisibility(View.INVISIBLE);
					loadPageWithHeaders(url);
					webView.requestFocus();
				}
			}
			return super.shouldOverrideUrlLoading(wvw, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

			// The load is cancelled on any certificate error; on Lollipop and later mixed content
			// is also switched off for the bridge's WebView.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (bridgeWebView != null) {
					if (bridgeWebView.getSettings() != null) {
						bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
					}
				}
			}

			// 证书无效时不继续加载
			handler.cancel();
		}
	}

	/*** 检测登陆地址，并拼装登陆参数 */
	public static boolean loadLoginUrl(WebView wvw, String url) {
		try {
			final Uri uri = Uri.parse(url);
			// Matches only the path "/weblogin.php" on an app host; a null path throws inside the
			// try and returns false.
			if (uri.getPath().equals("/weblogin.php") && isAppHost(url)) {
				int idx = url.indexOf("?");
				if (idx < 0) {
					wvw.loadUrl(url + "?" + ApiRequests.buildLoginParams(ApplicationBase.getUserLoginInfo()));
				} else {
					// Login parameters go in front of the existing query: "/weblogin.php?a=1"
					// becomes "/weblogin.php?" + params + "&a=1".
					wvw.loadUrl(url.substring(0, idx + 1) + ApiRequests.buildLoginParams(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(idx + 1));
				}
				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	/*** 按页面名称加载页面并配置WebView */
	@SuppressLint("SetJavaScriptEnabled")
	public void loadHelpPage() {
		// Shown again here because a load error hides the WebView.
		webView.setVisibility(View.VISIBLE);
		// Without a help name the caller's title and URL are used, with the setting host's
		// help.php as the fallback URL.
		if (TextUtil2.isNullOrEmpty(helpName)) {
			if (!TextUtil2.isEmpty(title)) {
				titleView.getTv_title().setText(title);
			} else {
				titleView.getTv_title().setText("");
			}
			if (!TextUtil2.isEmpty(url)) {
				loadPageWithHeaders(url);
			} else {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php");
			}
		} else {
			// Fixed help names map to fixed pages or to URLs from user info; an unknown name loads
			// nothing but still applies the settings below.
			if (helpName.equals("agree")) {
				titleView.getTv_right().setText("会会协议");
				loadPageWithHeaders(PrivacyUrls.policyUrl);
				// This early return skips the settings block and installWebViewClient below for
				// the agreement page.
				return;
			} else if (helpName.equals("good")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=flowers");
			} else if (helpName.equals("tuhao")) {
				loadPageWithHeaders(ApplicationBase.getUserInfo().getRichinfo_url());
			} else if (helpName.equals("star")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=star#star");
			} else if (helpName.equals("voice_value")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=voice_value#voice_value");
			} else if (helpName.equals("charm")) {
				loadPageWithHeaders(ApplicationBase.getUserInfo().getCharminfo_url());
			} else if (helpName.equals("express")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=experience#experience");
			} else if (helpName.equals("PointsMall")) {
				titleView.getTv_title().setText("积分兑换");
				loadPageWithHeaders("https://mall." + ApiRequests.getBaseHost() + "/index.php?userid="+ ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("GoldList")) {
				titleView.getTv_title().setText("钻石清单");
				loadPageWithHeaders("https://payment." + ApiRequests.getBaseHost() + "/credit_list.php?type=goldcoin");
			} else if (helpName.equals("PointList")) {
				titleView.getTv_title().setText("玫瑰清单");
				loadPageWithHeaders("https://payment." + ApiRequests.getBaseHost() + "/credit_list.php?type=jifen");
			} else if (helpName.equals("guild")) {
				loadPageWithHeaders("https://live." + ApiRequests.getBaseHost() + "/myguild.php");
			} else if (helpName.equals("exchange_jifen")) {
				loadPageWithHeaders("https://mall." + ApiRequests.getBaseHost() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("exchange_gold")) {
				loadPageWithHeaders("https://mall." + ApiRequests.getBaseHost() + "/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("income")) {
				// withdrawType comes from the "withdraw_type" extra; when it is absent it is added
				// as the text "null".
				loadPageWithHeaders("https://mall." + ApiRequests.getBaseHost() + "/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdrawType);
			} else if (helpName.equals("mycredit")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=mycredit#mycredit");
			} else if (helpName.equals("callcharge")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=callcharge#callcharge");
			} else if (helpName.equals("weibo")) {
				titleView.getTv_title().setText("微博分享");
				loadPageWithHeaders(ApiRequests.getShareUrl());
			} else if (helpName.equals("watch")) {
				loadPageWithHeaders("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=watch#watch");
			} else if (helpName.equals("makemoneystrategy")) {
				titleView.getTv_title().setText("赚钱攻略");
				loadPageWithHeaders("http://m." + AppUtils.getWebsiteUrl() + "/guide/");
			} else if ("starlight".equals(helpName)) {
				loadPageWithHeaders(ApplicationBase.getUserInfo().getXingguang_url());
			}
		}

		// These settings are applied after loadUrl has been called, on every call of this method.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A root-level launch keeps the WebView's current cache mode.
		if (indexFrom != 1) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webSettings.setAllowFileAccess(true);

		webSettings.setSupportZoom(false);

		// The mixed-content setting exists only on Lollipop and later, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// 安装webviewClient 以便实现sending数据
		installWebViewClient();
	}

}
