package com.misadex;

public interface JsCallback {
    void closeWithToast( String msg);

    void finish();

    void onGoBack();

    void onMenuText( String msg);

    void onOpen();

    void onOpenPage(String str);

    void onOpenUrl(String url);

    void onReceiveText(String str);

    void onRefresh();

    void onReload();

    void onSendGift(String json);

    void onShare(String str);

    void onTitle(String str);

    void onUserActive();
}
