package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The verification pages' picture dialog: the example of the photo to upload with its hint
 * (setExampleData / setExample), or the picture the user has chosen, full size (setPicturePath).
 * A tap anywhere closes it.
 */
public class ExamplePicDialog extends Dialog {
    public final ImageView imageView;
    public final TextView tipsView;

    public ExamplePicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 16f);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.parseColor("#333333"));
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setPadding(0, padding / 2, 0, 0);
        tipsView.setVisibility(android.view.View.GONE);
        root.addView(tipsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** The example picture (a drawable) and the hint under it; a blank hint shows none. */
    public void setExampleData(int imageResId, String tips) {
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
        tipsView.setText(tips);
        tipsView.setVisibility(StringUtils2.isBlank(tips) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** setExampleData under the name the older picture view calls. */
    public void setExample(int imageResId, String tips) {
        setExampleData(imageResId, tips);
    }

    /** The chosen picture, decoded from its file, with no hint. */
    public void setPicturePath(String path) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        tipsView.setVisibility(android.view.View.GONE);
    }
}
