package com.obdario.more.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * Shows one animated picture (a GIF message of a chat room) full screen, from the "gifImageBean"
 * extra; a tap closes it.
 */
public class GifPhotosActivity extends Activity {

    /**
     * Serializable so the bean can travel as the "gifImageBean" intent extra.
     */
    public static class GifImageBean implements Serializable {
        public String gifPath;

        public String getGifPath() { return gifPath; }
        public void setGifPath(String gifPath) { this.gifPath = gifPath; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // A tap anywhere on the picture closes the screen, including while the GIF is still
        // loading.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra or one of another type leaves an empty black screen, which a tap still
        // closes.
        Object extra = getIntent().getSerializableExtra("gifImageBean");
        if (extra instanceof GifImageBean) {
            // asGif() makes Glide decode the path as an animation, not as a still image.
            Glide.with(this).asGif().load(((GifImageBean) extra).getGifPath()).into(imageView);
        }
    }
}
