/*
 * A base fragment that defers loading until the fragment is both created and visible. lazyLoad
 * runs from onActivityCreated and from every setUserVisibleHint, and calls onLazyLoadVisible or
 * onLazyLoadInvisible once created is set. Audio helpers send sound to the earpiece, the speaker
 * or in-communication mode through an AudioManager fetched on first use, with DorrerelInterface
 * and MyAudioMng kept in step. A nested receiver switches the speaker and proximity sensor from a
 * state extra, and a one-time tip toast is tracked in shared preferences.
 */
package com.obdario.nearby.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.misadex.ConfigManager2;
import com.misadex.ProximitySensorManager;
import com.misadex.ToastUtil;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

public abstract class BaseLazyFragment extends BaseCommonFragment {
    /**
     * Set only in onActivityCreated, so visibility changes that arrive earlier are ignored by
     * lazyLoad.
     */
    public boolean created;
    public View view;

    /**
     * Fetched from the application context by whichever switch method runs first, then reused.
     */
    public AudioManager audioManager = null;
    @UiThread
    public abstract void onLazyLoadVisible();

    @UiThread
    public abstract void onLazyLoadInvisible();

    /**
     * Becomes true after onLazyLoadVisible runs and is not cleared in this class.
     */
    public boolean loaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    /**
     * Does not check loaded, so onLazyLoadVisible runs again each time the hint is set to visible
     * after creation.
     */
    public final void lazyLoad() {
        if (!created) {
            return;
        }
        if (getUserVisibleHint()) {
            onLazyLoadVisible();
            loaded = true;
        } else {
            onLazyLoadInvisible();
        }
    }

    /**
     * A state extra of 0 turns the speaker on and starts proximity listening, and 1 turns the
     * speaker off and stops it. Other values, and intents without the extra, change nothing.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    DorrerelInterface.setSpeakerOn(true);
                    ProximitySensorManager.getInstance().startListening();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DorrerelInterface.setSpeakerOn(false);
                    ProximitySensorManager.getInstance().stopListening();
                }
            }
        }
    }

    /**
     * A connected headset takes precedence: the earpiece path is chosen whatever isOn is.
     */
    public void switchSpeaker(boolean isOn) {
        if (ConfigManager2.getInstance().isHeadsetConnected()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            switchToEarpiece();
        } else {
            // 按参数决定开外放还是走通话模式
            if (isOn) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
                switchToSpeaker();
            } else {
                switchToCallMode();
            }
        }
    }




    /**
     * Only turns the speakerphone off and leaves the audio mode unchanged, unlike
     * switchToCallMode.
     */
    public void switchToEarpiece() {
        if (audioManager == null) audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }

    public void switchToCallMode(){
        if (audioManager == null)
            audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION exists from API 11 (Honeycomb); older releases fall back to
        // MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void switchToSpeaker() {
        if (audioManager == null)
            audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        // Resets the mode to normal before enabling the speakerphone, undoing any earlier
        // switchToCallMode.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Shows the toast once per second on a new thread, so times = 5 keeps it up for about five
     * seconds before cancel. An interrupt only shortens that one wait; the loop keeps counting.
     * With times of zero or less the toast is just cancelled.
     */
    public final void showRepeatedToast(final Toast toast, final int times) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (count < times) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    count++;
                }
                toast.cancel();
            }
        }).start();
    }

    /**
     * Returns true only while the FirstPlay flag is unset, then sets it, so later calls return
     * false. Needs an attached activity, since getActivity is dereferenced.
     */
    public boolean showFirstPlayTip(){
        if (!SharePreferenceHelp.getInstance(getActivity().getApplicationContext())
                .getBooleanValue("FirstPlay")){
            Toast mToast =  ToastUtil.makeText(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER,0,0);
            showRepeatedToast(mToast, 5);
            SharePreferenceHelp.getInstance(getActivity().getApplicationContext())
                    .setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }
}
