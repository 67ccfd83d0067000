package com.zj.zjsdkplug.internal.widget;
import java.util.HashMap;
import com.zj.zjsdkplug.internal.jsbridge.JsAdBridge;
import androidx.appcompat.app.AppCompatActivity;

public class SystemWebView {
    public AppCompatActivity appCompatActivity;

    public SystemWebView(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public SystemWebView() {
    }

    public void setLayoutParams(LayoutParams layoutParams) { }
    public void removeJavascriptInterface(String message) { }
    public void addJavascriptInterface(JsAdBridge jsAdBridge, String message) { }
    public void loadUrl(String message, HashMap<String,String> hashMap) { }
    public boolean canGoBack() { return false; }
    public void goBack() { }

    public static class LayoutParams {
    }

}
