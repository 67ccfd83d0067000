// Stand-in for PictureSelector's SubsamplingScaleImageView (com.luck.picture.lib.widget.longimage, the app's fork), not served at that version: the long-picture view a photo page holds (the page shows the picture through its PhotoView).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
