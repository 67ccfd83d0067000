/*
 * Adds a hidden progress bar, centered over the activity's content area, and toggles its
 * visibility with show and hide. The bar is inflated against the content root without attaching,
 * so the root only supplies layout parameters, and then added with addContentView. Each new
 * instance adds another bar to the activity.
 */
package com.misadex;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.makx.liv.R;

public class ProgressOverlay {

    public ProgressBar progressBar;
    public Activity activity;

    public ProgressOverlay(Activity activity) {
        this.activity = activity;
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        progressBar = (ProgressBar) LayoutInflater.from(activity)
                .inflate(R.layout.simple_progress_tip, root, false);
        progressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.activity.addContentView(progressBar, params);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
