/*
 * Hosts video rendering for Aliyun players: on construction it stacks a full-size SurfaceView and
 * then a full-size cover ImageView, and a holder callback binds the surface to whichever of player
 * and listPlayer is non-null. Both players are supplied from outside through the public fields,
 * and the callback reads them at each surface event, so the shown callback attaches a player only
 * when the surface is created.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.media.R;
import com.misadex.AppLog;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayer;

public class AliyunPlayerView extends RelativeLayout {
    public Context context;
    /**
     * Single player the callback binds to; read through getPlayer and checked for null at every
     * surface event.
     */
    public AliPlayer player;
    public SurfaceView surfaceView;
    public ImageView imageView;
    /**
     * Handled the same way as player; both may be set at once and then share the one surface.
     */
    public AliListPlayer listPlayer;


    public AliyunPlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AliyunPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AliyunPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Called by every constructor. Order matters: the ImageView is added second, so as a later
     * child it draws above the SurfaceView and can cover it.
     */
    public final void initViews(){
        //添加SurfaceView用于渲染视频。
        addSurfaceView();

        //添加封面图。
        addImageView();
    }

    /**
     * Static accessor the anonymous surface callback uses to read the current player field.
     */
    public static AliPlayer getPlayer(AliyunPlayerView aliyunPlayerView) {
        return aliyunPlayerView.player;
    }

    private void addSubView(View view){
        // Both children fill the whole layout, so the cover image sits exactly over the video
        // surface.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view,layoutParams);
    }

    private void addSubViewByCenter(View view){
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view,layoutParams);
    }

    public final void addImageView() {
        imageView = new ImageView(getContext());
        // Gives the cover a fixed resource id so it can be found by id within this layout.
        imageView.setId(R.id.custom_id_min);

        addSubView(imageView);
    }

    public final void addSurfaceView(){
        // Built from the application context rather than the view's own context.
        surfaceView = new SurfaceView(getContext().getApplicationContext());

        addSubView(surfaceView);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // A newly created surface must be handed to each player before it can show video,
                // and redraw repaints the current frame onto it.
                if (getPlayer(AliyunPlayerView.this) != null) {
                    getPlayer(AliyunPlayerView.this).setDisplay(surfaceHolder);
                    getPlayer(AliyunPlayerView.this).redraw();
                }
                if (listPlayer != null) {
                    listPlayer.setDisplay(surfaceHolder);
                    listPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // The holder itself is unchanged on resize, so only a redraw is issued for the new
                // width and height.
                AppLog.debugTag("AliyunPlayerView", " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (getPlayer(AliyunPlayerView.this) != null) {
                    getPlayer(AliyunPlayerView.this).redraw();
                }
                if (listPlayer != null) {
                    listPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                AppLog.debugTag("AliyunPlayerView", " surfaceDestroyed = surfaceHolder = " +surfaceHolder);
                // Both the player field and listPlayer are detached here.
                if (getPlayer(AliyunPlayerView.this) != null) {
                    getPlayer(AliyunPlayerView.this).setDisplay(null);
                }
                if (listPlayer != null) {
                    listPlayer.setDisplay(null);
                }
            }
        });

    }


}
