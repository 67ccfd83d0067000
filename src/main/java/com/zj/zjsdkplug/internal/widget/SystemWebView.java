package com.zj.zjsdkplug.internal.widget;
import androidx.appcompat.app.AppCompatActivity;

public class SystemWebView {
    public AppCompatActivity appCompatActivity;

    public SystemWebView(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public SystemWebView() {
    }
}
