package com.zj.zjsdkplug.internal.widget;

public class SystemWebView {
    public AppCompatActivity appCompatActivity;

    public SystemWebView(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public SystemWebView() {
    }
}
