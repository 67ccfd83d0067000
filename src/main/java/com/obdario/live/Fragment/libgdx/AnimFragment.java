/*
 * Hosts a libgdx AnimationScreen that plays a gift animation on a translucent GL surface stacked
 * above other views. Callers must call setGift and setCallback before the view is created, because
 * onViewCreated builds the AnimationScreen from those fields straight away. setupGdxView finds the
 * container in the inflated layout, turns on touch interception there and adds the libgdx view.
 */
package com.obdario.live.Fragment.libgdx;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.live.entity.LiveGift;
import com.misadex.AnimationScreen;

/**
 * 使用方法：礼物在动画中播放，通过setCallback获得动画播放的回调
 */


public class AnimFragment extends AndroidFragmentApplication{
    public View rootView = null;

    /**
     * 创建libgdx视图，并把SurfaceView设为半透明且置于顶层，
     * 使动画叠加在其他内容之上。
     */
    @TargetApi(11)
    public final View createGdxView(ApplicationListener app) {
        // First, create configuration which can be done in AndroidFragmentApplication:
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // 8 bits for each of alpha, blue, green and red gives the surface an alpha channel, which
        // the translucent format below needs.
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;

        // initializeForView also sets up the graphics field read below.
        View gdxView = initializeForView(app, config);

        // Then do some of the graphics stuff ourselves.
        if (gdxView instanceof SurfaceView) {
            GLSurfaceView glView = (GLSurfaceView) graphics.getView();
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // Placing the GL surface on top of the window lets its transparent pixels show the
            // views beneath.
            glView.setZOrderMediaOverlay(true);
            glView.setZOrderOnTop(true);
        }

        return gdxView;
    }

    public AnimationScreen particleApp;
    public InterceptableViewGroup container;

    public AnimListener callback;

    public void setCallback(AnimListener callback) {
        this.callback = callback;
    }

    public LiveGift gift;

    public void setGift(LiveGift gift) {
        this.gift = gift;
    }

    public void setupGdxView() {
        // Gift and callback are passed to the screen here; later setter calls only change this
        // fragment's fields.
        particleApp = new AnimationScreen();
        particleApp.setGift(gift);
        particleApp.setCallback(callback);
        //Modify view
        View gdxView = createGdxView(particleApp);
        //Add your view in view hierarchy
        container = (InterceptableViewGroup) rootView.findViewById(R.id.container);
        // With interception on, the container takes every touch itself and the GL view receives
        // none.
        container.setIntercept(true);
        container.addView(gdxView);
        // Leaves the back key to Android rather than libgdx.
        Gdx.input.setCatchBackKey(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; setupGdxView looks up the container inside this root.
        rootView = inflater.inflate(R.layout.lf_layout_giftparticle, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGdxView();
    }

    /**
     * Passed to AnimationScreen through setCallback in setupGdxView.
     */
    public interface AnimListener {
        void start();
        void end();
    }
}
