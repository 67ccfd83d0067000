/*
 * Plain mutable holder of seven int audio-policy settings, each with a getter and a setter that
 * pass the value through unchanged. All fields default to 0 and no range is checked, unlike
 * AudioConfig, which filters sample rates and the -1 value.
 */
package com.dorrerel.entity;

/**
 * 
 * 音频配置信息bean
 * 
 *
 */
public class AudioPoliciesValue {
	/** 检测异常录音的时长 */
	public int ditectExceptionRecordingTime;
	/** 媒体线程数 */
	public int mediaThreadCount;
	/** 音频采样速率 */
	public int audioRecordSampleRate;
	/** 播放的采样速率 */
	public int audioPlaybackSampleRate;
	/** 音频录音的途径 */
	public int audioRecordRoute;
	/** 是否关闭回音消除 */
	public int disableAEC;
	/** 音频模式设置 */
	public int audioModeConfType;

	public int getAudioModeConfType() {
		return audioModeConfType;
	}

	public int getAudioPlaybackSampleRate() {
		return audioPlaybackSampleRate;
	}

	public int getAudioRecordRoute() {
		return audioRecordRoute;
	}

	public int getAudioRecordSampleRate() {
		return audioRecordSampleRate;
	}

	public int getDisableAEC() {
		return disableAEC;
	}

	public int getDitectExceptionRecordingTime() {
		return ditectExceptionRecordingTime;
	}

	public int getMediaThreadCount() {
		return mediaThreadCount;
	}

	public void setAudioModeConfType(int audioModeConfType) {
		this.audioModeConfType = audioModeConfType;
	}

	public void setAudioPlaybackSampleRate(int audioPlaybackSampleRate) {
		this.audioPlaybackSampleRate = audioPlaybackSampleRate;
	}

	public void setAudioRecordRoute(int audioRecordRoute) {
		this.audioRecordRoute = audioRecordRoute;
	}

	/**
	 * Stores any int, including rates such as 12000 that AudioConfig.setAudioRecordSampleRate
	 * would reject.
	 */
	public void setAudioRecordSampleRate(int audioRecordSampleRate) {
		this.audioRecordSampleRate = audioRecordSampleRate;
	}

	/**
	 * Stored as given. The field is named as a disable flag, the opposite sense of AudioConfig's
	 * EnabledAEC fields, so a value copied across may need inverting.
	 */
	public void setDisableAEC(int disableAEC) {
		this.disableAEC = disableAEC;
	}

	/**
	 * Accepts any int, including negative durations.
	 */
	public void setDitectExceptionRecordingTime(int ditectExceptionRecordingTime) {
		this.ditectExceptionRecordingTime = ditectExceptionRecordingTime;
	}

	/**
	 * No lower bound is enforced, so 0 or negative thread counts are kept.
	 */
	public void setMediaThreadCount(int mediaThreadCount) {
		this.mediaThreadCount = mediaThreadCount;
	}

}
