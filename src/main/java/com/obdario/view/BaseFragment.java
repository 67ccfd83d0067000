/*
 * Mirrors the activity's audio routing for fragments, taking the AudioManager from the application
 * instance, and adds a one-time earpiece hint toast and short toasts that pick a helper by
 * notch-screen mode. setSpeakOn2 picks the route from the headset-mode setting and the requested
 * state, then calls one of the three change methods. Each of them fetches the AudioManager on
 * first use and caches it.
 */
package com.obdario.view;

import android.annotation.SuppressLint;
import android.app.Service;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.ToastUtil;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.ConfigManager2;

public class BaseFragment extends BaseCommonFragment {

	public AudioManager audioManager = null;

	@SuppressLint("InlinedApi")
	public void setSpeakOn2(boolean isOpen){


		// Headset mode overrides isOpen and turns every speaker flag off; otherwise isOpen picks
		// speaker or earpiece.
		if(ConfigManager2.getInstance().isHeadsetMode()){
			DorrerelInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			changeToHeadset();
		}else{
			if(isOpen){
				DorrerelInterface.setSpeakerOn(true);
				MyAudioMng.setSpeakerOn(true);
				changeToSpeaker();
			}else{
				DorrerelInterface.setSpeakerOn(false);
				MyAudioMng.setSpeakerOn(false);
				changeToReceiver();
			}
		}
	}

	public void changeToReceiver() {
		if (audioManager == null) {
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Service.AUDIO_SERVICE);
		}
		audioManager.setSpeakerphoneOn(false);

		// Earpiece routing uses communication mode on API 11 and later and in-call mode before
		// that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}


	public void changeToHeadset() {
		if (audioManager == null) {
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Service.AUDIO_SERVICE);
		}
		audioManager.setSpeakerphoneOn(false);
	}

	public void changeToSpeaker() {
		if (audioManager == null) {
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Service.AUDIO_SERVICE);
		}
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	public boolean showFirstPlayToast(){
		// Requires an attached fragment, because getActivity() is dereferenced without a check.
		// The hint shows 5 times only while FirstPlay is not true, and the return value tells
		// whether it was shown.
		boolean SHOW = SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).getBooleanValue("FirstPlay");
		if (!SHOW) {
			Toast toast = ToastUtil.makeText(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			showToast(toast, 5);
			SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
			return true;
		}
		return false;
	}

	// shows the toast once per second, cnt times
	public final void showToast(final Toast toast, final int cnt) {
		// The method is final, so subclasses keep this loop. It shows the toast on a new thread
		// and cancels after cnt shows; a cnt of 0 or less cancels at once.
		new Thread(new Runnable() {
			public int cnt2 = 0;

			public void run() {
				while (cnt2 < cnt) {
					toast.show();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					cnt2++;
				}
				toast.cancel();
			}
		}).start();
	}

	public void showShortToast(int resId) {
		FragmentActivity activity = getActivity();
		// A detached fragment shows nothing. Notch screens use ToastHelper with the activity;
		// others use the default toast.
		if(activity == null) {
			return;
		}
		if(ApplicationBase.isNotchScreen) {
			ToastHelper.getInstance().showToast(activity, resId);
		}else {
			ToastUtil2.showDefault(getString(resId));
		}
	}

	public void showShortToast(String text) {
		FragmentActivity activity = getActivity();
		if(activity == null) {
			return;
		}
		if(ApplicationBase.isNotchScreen) {
			ToastHelper.getInstance().showToast(activity, text);
		}else {
			ToastUtil2.showDefault(text);
		}
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
