/*
 * Holds two float amplification factors, for playback and for recording, both starting at 0.0f.
 * The setters store values as given and skip AudioConfig's -1 check.
 */
package com.dorrerel.entity;

public class VolumePoliciesValue {
	/** 播放音量放大系数 */
	public float playbackAgcExtraAmp;
	/** 录音音量放大系数 */
	public float recAgcExtraAmp;

	public float getPlaybackAgcExtraAmp() {
		return playbackAgcExtraAmp;
	}

	public float getRecAgcExtraAmp() {
		return recAgcExtraAmp;
	}

	public void setPlaybackAgcExtraAmp(float playbackAgcExtraAmp) {
		this.playbackAgcExtraAmp = playbackAgcExtraAmp;
	}

	public void setRecAgcExtraAmp(float recAgcExtraAmp) {
		this.recAgcExtraAmp = recAgcExtraAmp;
	}

}
