package com.zj.zjdsp.view;
import android.view.View;
import android.app.Activity;

public class ShowImageDialog {
    public Activity activity;
    public View view;

    public ShowImageDialog(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public ShowImageDialog() {
    }
}
