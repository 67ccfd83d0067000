/*
 * Lets a page in one of two web view types call into the app, and lets the app run script in that
 * page. Methods marked JavascriptInterface run on a web view thread, so each one posts its work to
 * the main thread and then calls the matching method on callback, on bridgeListener, or on both.
 * Going the other way, nativeCallWeb posts the script to the main thread and runs it in whichever
 * view was given. Listeners that are null drop the call silently.
 */
package com.obdario.common.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.misadex.JsBridgeListener;
import com.misadex.JsCallback;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.x5.X5WebView;

/**
 * The bridge between an H5 page and the app: the page calls the methods marked
 * {@link JavascriptInterface} on the object it knows as "android", which hand the call to the
 * screen's listener on the main thread; {@link #nativeCallWeb} runs script in the page.
 */
public class JsAndroidInterface {

    /**
     * Exactly one of the two views is set, depending on the constructor used.
     */
    public final RensaVioWebView webView;
    public final X5WebView x5WebView;
    /**
     * Fields that the page calls reach are split: most page calls go to callback, the game and
     * messaging calls go to bridgeListener, and only finish goes to both.
     */
    public JsCallback callback;
    public JsBridgeListener bridgeListener;
    /**
     * Bound to the main looper, because web views and most listener work must run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsAndroidInterface(RensaVioWebView webView) {
        this.webView = webView;
        this.x5WebView = null;
    }

    public JsAndroidInterface(RensaVioWebView webView, JsCallback callback) {
        this(webView);
        this.callback = callback;
    }

    public JsAndroidInterface(RensaVioWebView webView, JsBridgeListener listener) {
        this(webView);
        this.bridgeListener = listener;
    }

    /**
     * Leaves both listeners null, so page calls do nothing until callback or bridgeListener is
     * assigned.
     */
    public JsAndroidInterface(X5WebView webView) {
        this.webView = null;
        this.x5WebView = webView;
    }

    /** Runs a script in the page. */
    public void nativeCallWeb(final String script) {
        // Posting also lets this be called from any thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When both views are null, the script is dropped.
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                } else if (x5WebView != null) {
                    // The X5 path runs the script as a javascript: URL, and no result is returned.
                    x5WebView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /** Calls the page's function with one text argument. */
    public void nativeCallWeb(String function, String argument) {
        // Backslashes are escaped before quotes, so the backslash added for a quote is not
        // doubled; for example fn with it's gives fn('it\'s'). A null argument becomes ''.
        nativeCallWeb(function + "('" + (argument == null ? "" : argument.replace("\\", "\\\\").replace("'", "\\'")) + "')");
    }

    /** Tells the page that it is shown again. */
    public void start() {
        // Calls the page's own start function; stop below does the same with stop.
        nativeCallWeb("start()");
    }

    /** Tells the page that it is hidden. */
    public void stop() {
        nativeCallWeb("stop()");
    }

    /**
     * Every bridge method below goes through this, so no listener call runs on the web view
     * thread.
     */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @JavascriptInterface
    public void finish() {
        // finish is the only call passed to both listeners, so a screen using either type of
        // listener can close.
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.finish();
                }
                if (bridgeListener != null) {
                    bridgeListener.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWithToast(final String msg) {
        // Calls from here through onUserActive reach only callback; a screen built with a
        // JsBridgeListener ignores them.
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.closeWithToast(msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onGoBack() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGoBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void onMenuText(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMenuText(msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onOpen() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onOpen();
                }
            }
        });
    }

    @JavascriptInterface
    public void onOpenPage(final String page) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onOpenPage(page);
                }
            }
        });
    }

    @JavascriptInterface
    public void onOpenUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onOpenUrl(url);
                }
            }
        });
    }

    @JavascriptInterface
    public void onReceiveText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReceiveText(text);
                }
            }
        });
    }

    @JavascriptInterface
    public void onRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });
    }

    @JavascriptInterface
    public void onReload() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReload();
                }
            }
        });
    }

    @JavascriptInterface
    public void onSendGift(final String json) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendGift(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void onShare(final String info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShare(info);
                }
            }
        });
    }

    @JavascriptInterface
    public void onTitle(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTitle(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void onUserActive() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUserActive();
                }
            }
        });
    }

    @JavascriptInterface
    public void onAction(final String info) {
        // Calls from here to the end reach only bridgeListener; the text arguments are passed on
        // exactly as the page sent them.
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.onAction(info);
                }
            }
        });
    }

    @JavascriptInterface
    public void onGameRestart() {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.onGameRestart();
                }
            }
        });
    }

    @JavascriptInterface
    public void onGameStart() {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.onGameStart();
                }
            }
        });
    }

    @JavascriptInterface
    public void onNotify() {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.onNotify();
                }
            }
        });
    }

    @JavascriptInterface
    public void sendGift(final String info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.sendGift(info);
                }
            }
        });
    }

    @JavascriptInterface
    public void sendMessage(final String info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.sendMessage(info);
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bridgeListener != null) {
                    bridgeListener.showToast(title);
                }
            }
        });
    }
}
