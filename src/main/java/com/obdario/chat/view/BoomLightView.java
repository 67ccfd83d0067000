/*
 * Plays a one-shot celebration effect: an SVGA animation, a sound, a repeating vibration and a
 * blinking camera torch, all begun together by show() or start(). When the animation finishes, or
 * fails to load, the BoomLightCallback is told and dismiss() runs; dismiss() also runs on detach
 * from the window. dismiss() stops the sound, cancels the vibration and clears the shared flashing
 * flag. The torch blinks on a single background thread that loops only while the view is VISIBLE
 * and flashing stays true, so hiding the view or clearing the flag ends it.
 */
package com.obdario.chat.view;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.ConfigManager2;
import com.misadex.PermissionUtil;
import com.misadex.SvgaCallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.SvgaManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoomLightView extends FrameLayout{

    /**
     * Told once the animation finishes or fails to load; it may be null, and every use checks.
     */
    public BoomLightCallback callback;

    public SVGAImageView svgaImageView;
    public SVGAParser svgaParser;
    public Vibrator vibrator;
    public android.media.MediaPlayer audioPlayer;
    /**
     * These toggles are read by start(). playCamera is also read by dismiss() when it decides
     * whether to switch the torch off.
     */
    public boolean playAudio = true;
    public boolean playVibrator = true;
    /**
     * initView() overwrites this from remote config, so a setPlayCamera call only sticks if it
     * comes after construction.
     */
    public boolean playCamera = true;
    /**
     * Shared with the flashing thread: start() sets it true and dismiss() sets it false, which
     * ends the loop at its next check.
     */
    public boolean flashing = true;
    /**
     * Milliseconds the torch stays on and then off in each blink, so 250 gives two blinks per
     * second.
     */
    public int flashInterval = 250;

    /**
     * A single thread, so a second startFlashing() queues its loop behind one that is still
     * running instead of blinking in parallel.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public BoomLightView(@NonNull Context context) {
        this(context, null);
    }

    public BoomLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoomLightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * 重置Vibrator
     */
    public final void resetVibrator() {
        // Fetches the system vibrator on first use and otherwise cancels any pattern still
        // running, so the vibrate call in start() begins from a quiet state.
        if(getContext()!=null) {
            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator.cancel();
            }
        }
    }

    public final void initView(){
        try {
            // Only the exact string "1" turns the torch on. Any other value, including null,
            // leaves playCamera false, and a failure anywhere in this block dismisses the view.
            playCamera = "1".equals(ApplicationBase.getAfterBean().getLight_flash());
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_super_like_animation,this);
            svgaImageView = findViewById(R.id.svgaIv);
            // One loop, so the SVGA callback's onFinished fires after a single pass and triggers
            // dismiss().
            svgaImageView.setLoops(1);
            SVGAParser.Companion.shareParser().init(getContext());
            svgaParser = SVGAParser.Companion.shareParser();
        }catch (Exception e){
            e.printStackTrace();
            dismiss();
        }

    }

    /**
     * Each pass turns the torch on for flashInterval ms and off for flashInterval ms. The loop
     * condition is checked only between passes, and the view must already be VISIBLE or the loop
     * exits at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void startFlashing() {
        try {
            if (executor != null) {
                executor.execute(() -> {
                    while (getVisibility()==VISIBLE&&flashing){
                        setTorch(true);
                        try {
                            Thread.sleep(flashInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setTorch(false);
                        try {
                            Thread.sleep(flashInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the animation named "main_super_like" through SvgaManager. On success it builds a
     * drawable, installs a callback and starts playback; on error it reports onError2 and
     * dismisses. With no context it does nothing.
     */
    public final void loadEffectAnimation(){
        if(getContext()==null){
            return;
        }
        if(svgaParser == null){
            svgaParser = SVGAParser.Companion.shareParser();
        }
        SvgaManager.getInstance().loadAnimation(getContext(), "main_super_like", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity2) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoEntity2);
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // The listener hears of completion before dismiss() tears the effects
                        // down.
                        if(callback!=null){
                            callback.onFinish();
                        }
                        dismiss();
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
                svgaImageView.setImageDrawable(svgaDrawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                if(callback!=null){
                    callback.onError2();
                }
                dismiss();
            }
        });
    }

    /**
     * Stops what start() began and can run more than once, since stopSound() and vibrator.cancel()
     * tolerate repeat calls. The torch is switched off only when camera permission is held, the
     * API is 23 or higher, a back flash exists and playCamera is set. Errors are printed and
     * swallowed.
     */
    public void dismiss(){
        try {
            if(getContext()!=null){
                setVisibility(GONE);
                stopSound();
                if(vibrator!=null){
                    vibrator.cancel();
                }
                flashing = false;

                if (getContext()!=null&&PermissionUtil.hasPermissions(getContext(),Manifest.permission.CAMERA)) {
                    try{
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&isTorchSupported()&&playCamera){
                            setTorch(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void show(){
        // Visibility must be set before start(), because the flashing loop runs only while
        // getVisibility() is VISIBLE.
        setVisibility(VISIBLE);
        start();
    }


    public final void start(){
        try {
            loadEffectAnimation();
            if(playAudio){
                // Plays once, not looping, with audio routed to the speaker.
                playSound(getContext(), false, true);
            }
            if(playVibrator){
                resetVibrator();
                if(vibrator!=null){
                    // The pattern alternates wait and buzz: 500 ms pause, 250 ms buzz, 500 ms
                    // pause, 250 ms buzz. Repeat index 0 restarts it from the beginning until
                    // dismiss() cancels it.
                    vibrator.vibrate(new long[]{500, 250, 500, 250}, 0);
                }
            }
            if (playCamera&&getContext()!=null&&PermissionUtil.hasPermissions(getContext(),Manifest.permission.CAMERA)) {
                try{
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&isTorchSupported()){
                        flashing = true;
                        // The torch is lit here, before the loop starts, so the first lit period
                        // does not wait for the executor.
                        setTorch(true);
                        startFlashing();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure while starting tears down whatever had already begun.
            dismiss();
        }

    }

    /**
     * 开始播放响铃声音
     *
     */
    public final void playSound(Context context, boolean loop, boolean isSpeaker) {
        // Releases any previous player first, so only one sound plays at a time.
        stopSound();
        audioPlayer = android.media.MediaPlayer.create(context, R.raw.boom_light);
        // MediaPlayer.create returns null when the resource cannot be prepared; in that case
        // nothing plays.
        if (audioPlayer == null) {
            return;
        }
        audioPlayer.setLooping(loop);
        if (isSpeaker) {
            MyAudioMng.setSpeakerOn(true);
        }
        audioPlayer.start();
    }

    /** The first back-facing camera with a flash unit, or null (API 23+ torch control). */
    public final String torchCameraId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            android.hardware.camera2.CameraManager manager =
                    (android.hardware.camera2.CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return null;
            }
            // Walks the camera list in order and returns the first id whose flash is available and
            // whose lens faces back. Front cameras and cameras without flash are skipped, and any
            // camera error yields null.
            for (String id : manager.getCameraIdList()) {
                android.hardware.camera2.CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Boolean flash = c.get(android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = c.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
                if (Boolean.TRUE.equals(flash) && facing != null
                        && facing == android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final boolean isTorchSupported() {
        // Queries the camera list afresh on every call; nothing is cached.
        return torchCameraId() != null;
    }

    /** Switches the flash light on or off; does nothing without a flash or below API 23. */
    public final void setTorch(boolean on) {
        // The camera is looked up again on every call, so each blink queries the camera list
        // twice, once for on and once for off.
        String id = torchCameraId();
        if (id == null) {
            return;
        }
        try {
            android.hardware.camera2.CameraManager manager =
                    (android.hardware.camera2.CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            manager.setTorchMode(id, on);
        } catch (Exception ignored) {
        }
    }

    public void stopSound() {
        if (audioPlayer != null) {
            // Releasing and then nulling makes a second call a no-op.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes sure sound, vibration and torch stop when the view leaves the window, even if
        // nobody called dismiss().
        dismiss();
    }

    public void setBoomLightCallBack(BoomLightCallback callback){
        this.callback = callback;
    }

    public interface BoomLightCallback{
        void onFinish();
        void onError2();
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    public void setPlayCamera(boolean playCamera) {
        this.playCamera = playCamera;
    }

    public void setPlayVibrator(boolean playVibrator) {
        this.playVibrator = playVibrator;
    }
}
