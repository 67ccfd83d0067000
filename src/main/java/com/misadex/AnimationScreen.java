/*
 * Plays a one-shot Spine gift animation in a libGDX application. setGift must run before create(),
 * which loads the gift's atlas and skeleton JSON, builds the animation state, attaches the
 * listener and starts playback. render() then advances, applies and draws the skeleton each frame.
 * The listener reports a track start as the callback's start() and a completed track as its end().
 * dispose() frees the textures and the batch.
 */
package com.misadex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.libgdx.AnimFragment;
import com.obdario.live.entity.LiveGift;

/**
 *送礼物动画
 *
 */
public class AnimationScreen implements ApplicationListener {

    /**
     * Gate for render(), set only by startAnimation; until then frames are cleared but nothing is
     * drawn.
     */
    public boolean started = false;
    public AssetManager assets;
    public PolygonSpriteBatch batch;
    public SkeletonRenderer spineRenderer;
    public Skeleton skeleton;
    public AnimationState animationState;
    public SkeletonData skeletonData;
    public LiveGift gift;
    public AnimFragment.AnimListener callback;
    /**
     * Set only for gifts loaded from an absolute path; the bundled atlas belongs to the
     * AssetManager, so dispose() frees this one separately.
     */
    private TextureAtlas giftAtlas;

    /**
     * The listener reads the callback through this accessor when each event fires, so a callback
     * set after create() is still used.
     */
    public static AnimFragment.AnimListener getCallback(AnimationScreen animationScreen) {
        return animationScreen.callback;
    }

    // 注册动画事件监听
    public final void addAnimationListener() {
        animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void start(AnimationState.TrackEntry entry) {
                super.start(entry);
                if (AnimationScreen.getCallback(AnimationScreen.this) != null) {
                    AnimationScreen.getCallback(AnimationScreen.this).start();
                }
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event spineEvent) {
                super.event(entry, spineEvent);
                AppLogs.e("Morgan_", "anim_event");
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
                super.interrupt(entry);
                AppLogs.e("Morgan_", "anim_interrupt");
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
                super.dispose(entry);
                AppLogs.e("Morgan_", "anim_dispose");
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Because the track is started without looping, complete fires once, when the
                // animation reaches its end, and is reported as the callback's end().
                if (AnimationScreen.getCallback(AnimationScreen.this) != null) {
                    AnimationScreen.getCallback(AnimationScreen.this).end();
                }
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
                super.end(entry);
                AppLogs.e("Morgan_", "anim_end");
            }
        });
    }

    public void setCallback(AnimFragment.AnimListener callback) {
        this.callback = callback;
    }

    @Override
    public void create() {
        // Any exception while loading is swallowed and ends create() early; if it happens before
        // startAnimation, started stays false and render() only clears the screen.
        try {
            assets = new AssetManager();

            // The bundled atlas is loaded for every gift; finishLoading blocks until it is ready,
            // so assets.get below can return it.
            assets.load("kh/lipstick.atlas", TextureAtlas.class);
            assets.finishLoading();

            //渲染器
            spineRenderer = new SkeletonRenderer();

            TextureAtlas atlas;
            if (gift != null) {

                // Gift id "1865" uses the bundled lipstick atlas; any other id reads
                // texiaoliwu.atlas from its anim_gift_<id> folder under
                // StorageManager.giftSrcGiftsDir.
                if ("1865".equals(gift.getId())) {
                    atlas = assets.get("kh/lipstick.atlas", TextureAtlas.class);
                } else {
                    atlas = giftAtlas = new TextureAtlas(Gdx.files.absolute(StorageManager.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/texiaoliwu.atlas"));
                }
            } else {
                atlas = null;
            }
            //将json加载到对象中
            SkeletonJson mSkeletonDataLoaderJson = new SkeletonJson(atlas);
            // Scales the skeleton by screen width over 750, e.g. a 1080-pixel-wide screen gives
            // 1080 / 750 = 1.44.
            mSkeletonDataLoaderJson.setScale(ApplicationBase.screenWidth / 750f);
            // JSON is picked by the same id test as the atlas, so both come from the same place;
            // with no gift no skeleton data is read.
            if (gift != null) {
                if ("1865".equals(gift.getId())) {
                    skeletonData = mSkeletonDataLoaderJson.readSkeletonData(Gdx.files.internal("kh/lipstick.json"));
                } else {
                    skeletonData = mSkeletonDataLoaderJson.readSkeletonData(Gdx.files.absolute(StorageManager.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/texiaoliwu.json"));
                }
            }
            AnimationStateData mAnimationStateData = new AnimationStateData(skeletonData);
            //动画
            animationState = new AnimationState(mAnimationStateData);
            // Attached before startAnimation so the start event raised by setAnimation reaches the
            // callback.
            addAnimationListener();
            //动画实例
            skeleton = new Skeleton(skeletonData);
            batch = new PolygonSpriteBatch();
            skeleton.setPosition(ApplicationBase.screenWidth / 2f, 0);


            startAnimation();
        } catch (Exception ignored) {
        }
    }

    public void setGift(LiveGift gift) {
        this.gift = gift;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!started) return;

        float deltaTime = Gdx.graphics.getDeltaTime();
        // A frame gap over half a second is replaced by a fixed small step, so e.g. a 2-second gap
        // advances the animation by only about 0.016 s.
        if (deltaTime > 0.5f)
            animationState.update(0.016372766f);
        else
            animationState.update(deltaTime);

        //更新动画状态
        animationState.apply(skeleton);
        // World transforms must be recomputed after apply() so the renderer draws the bones in
        // their new poses.
        skeleton.updateWorldTransform();
        batch.begin();
        spineRenderer.draw(batch, skeleton);
        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Releases the AssetManager, the atlas built outside it and the batch.
     */
    @Override
    public void dispose() {
        if (assets != null) {
            assets.dispose();
        }
        // Nulled after disposal so a repeated dispose() does not free the same atlas twice.
        if (giftAtlas != null) {
            giftAtlas.dispose();
            giftAtlas = null;
        }
        if (batch != null) {
            batch.dispose();
        }
    }

    public void startAnimation() {
        started = true;
        // Plays the animation named "animation" once on track 0; animationState must already have
        // been built by create().
        animationState.setAnimation(0, "animation", false);
    }

}
