/*
 * Inflates a frame holding an image container, a photo view and a scale image, and keeps
 * references to all three. A layout attribute can hide the photo view. The getters return the same
 * references as the public fields.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.more.view.photo.PhotoView;

/**
 * 相册动画视图
 */
public class TransAnimView extends FrameLayout {
    public FrameLayout flImage;
    public PhotoView photoView;
    public ImageView imageScale;

    public TransAnimView(@NonNull Context context) {
        this(context, null);
    }

    public TransAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_trans_anim, this);
        initViews();
        // Index 0 of the TransAnimView styleable is read as a boolean. When attrs is null or the
        // attribute is absent, it defaults to true and the photo view stays visible.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TransAnimView);
        boolean showPhotoView = typedArray.getBoolean(0, true);
        photoView.setVisibility(showPhotoView ? VISIBLE : GONE);
    }

    /**
     * Must run after inflation, because each lookup finds its child only once the layout has been
     * added to this frame.
     */
    public final void initViews() {
        flImage = findViewById(R.id.fl_image);
        photoView = findViewById(com.makx.liv.R.id.image);
        imageScale = findViewById(R.id.image_scale);
    }

    public FrameLayout getFl_image() {
        return flImage;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public ImageView getImage_scale() {
        return imageScale;
    }
}
