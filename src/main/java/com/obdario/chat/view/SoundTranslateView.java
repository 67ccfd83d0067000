/*
 * Inflates the translation bubble layout and keeps references to its SVGA animation view, its text
 * view and its content container, for callers to fill in.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;

public class SoundTranslateView extends RelativeLayout {

    public RensaVioSVGAImageView svgaView;
    public TextView contentText;
    public RelativeLayout contentLayout;

    public SoundTranslateView(Context context) {
        this(context, null);
    }

    public SoundTranslateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTranslateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The flag picks one of two rounded background drawables for the content container.
     */
    private void setBackground(boolean isFromZhuBoRoom) {
        if(isFromZhuBoRoom){
            contentLayout.setBackgroundResource(R.drawable.common_shape_ffcddb_radius_8);
        }else {
            contentLayout.setBackgroundResource(R.drawable.common_shape_white_radius_8_bg);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sound_translate, this);
        svgaView    = (RensaVioSVGAImageView) findViewById(R.id.svga);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
    }

}
