/*
 * Serializable bean of audio settings: record and playback sample rates, plus two parallel groups
 * prefixed speak and inside that each hold mode, route, AEC, AGC, amplification and stream-type
 * values. The setters do not behave alike. The two sample-rate setters accept only a fixed list of
 * rates, nine int setters and both speak amplification setters treat -1 as keep the current value,
 * and three route or mode setters ignore their argument. The rest store whatever they receive.
 * Because every field is public, direct assignment bypasses all of these checks.
 */
package com.dorrerel.entity;

import java.io.Serializable;

/**
 * 音频配置信息实体Bean
 */
public class AudioConfig implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	/** 录音的采样频率 */
	public int audioRecordSampleRate = 16000;
	/** 播放的采样频率 */
	public int audioPlaySampleRate = 16000;
	/** 声外-模式控制设置 */
	public int speakAudioModeConfType = 0;
	/** 声外-音频路由 */
	public int speakAudioRoute = 0;
	/** 声外-是否开启AEC */
	public int speakEnabledAEC = 1;
	/** 声外-AEC回声尾长度 */
	public int speakAECTailLen = 128;
	/** 声外-播放AGC开关 */
	public int speakEnablePlayAgc = 0;
	/** 声外-录制AGC开关 */
	public int speakEnableRecordAgc = 1;
	/** 声外-音量放大参数（播放） */
	public float speakPlayExtraAmp = 1f;
	/** 声外-音量放大参数（录音） */
	public float speakRecordExtraAmp = 1f;
	/** 声内-模式控制设置 */
	public int insideAudioModeConfType = 3;
	/** 声内-音频路由 */
	public int insideAudioRoute = 0;
	/** 声内-是否开启AEC */
	public int insideEnabledAEC = 1;
	/** 声内-AEC回声尾长度 */
	public int insideAECTailLen = 128;
	/** 声内-播放AGC开关 */
	public int insideEnablePlayAgc = 0;
	/** 声内-录制AGC开关 */
	public int insideEnableRecordAgc = 1;
	/** 声内-音量放大参数（播放） */
	public float insidePlayExtraAmp = 1f;
	/** 声内-音量放大参数（录音） */
	public float insideRecordExtraAmp = 1f;
	/** 声外-音量 流类型 STREAM_VOICE_CALL=0 */
	public int speakAudioPlayStreamType = 0;
	/** 声内-音量 流类型 STREAM_VOICE_CALL=0 */
	public int insideAudioPlayStreamType = 0;

	public int getAudioPlaySampleRate() {
		return audioPlaySampleRate;
	}

	public int getAudioRecordSampleRate() {
		return audioRecordSampleRate;
	}

	public int getInsideAECTailLen() {
		return insideAECTailLen;
	}

	public int getInsideAudioModeConfType() {
		return insideAudioModeConfType;
	}

	public int getInsideAudioPlayStreamType() {
		return insideAudioPlayStreamType;
	}

	public int getInsideAudioRoute() {
		return insideAudioRoute;
	}

	public int getInsideEnablePlayAgc() {
		return insideEnablePlayAgc;
	}

	public int getInsideEnableRecordAgc() {
		return insideEnableRecordAgc;
	}

	public int getInsideEnabledAEC() {
		return insideEnabledAEC;
	}

	public float getInsidePlayExtraAmp() {
		return insidePlayExtraAmp;
	}

	public float getInsideRecordExtraAmp() {
		return insideRecordExtraAmp;
	}

	public int getSpeakAECTailLen() {
		return speakAECTailLen;
	}

	public int getSpeakAudioModeConfType() {
		return speakAudioModeConfType;
	}

	public int getSpeakAudioPlayStreamType() {
		return speakAudioPlayStreamType;
	}

	public int getSpeakAudioRoute() {
		return speakAudioRoute;
	}

	public int getSpeakEnablePlayAgc() {
		return speakEnablePlayAgc;
	}

	public int getSpeakEnableRecordAgc() {
		return speakEnableRecordAgc;
	}

	public int getSpeakEnabledAEC() {
		return speakEnabledAEC;
	}

	public float getSpeakPlayExtraAmp() {
		return speakPlayExtraAmp;
	}

	public float getSpeakRecordExtraAmp() {
		return speakRecordExtraAmp;
	}

	/**
	 * Accepts only the eleven listed rates from 8000 to 192000 Hz. Any other value, for example
	 * 12000, is dropped silently and the field keeps its previous value, initially 16000.
	 */
	public void setAudioPlaySampleRate(int audioPlaySampleRate) {
		if (audioPlaySampleRate == 8000 || audioPlaySampleRate == 11025 || audioPlaySampleRate == 16000 || audioPlaySampleRate == 22050 || audioPlaySampleRate == 32000 || audioPlaySampleRate == 44100
				|| audioPlaySampleRate == 48000 || audioPlaySampleRate == 64000 || audioPlaySampleRate == 88200 || audioPlaySampleRate == 96000 || audioPlaySampleRate == 192000) {
			this.audioPlaySampleRate = audioPlaySampleRate;
		}
	}

	/**
	 * Uses the same rate whitelist as the playback setter. An unlisted rate leaves the record rate
	 * unchanged without any error.
	 */
	public void setAudioRecordSampleRate(int audioRecordSampleRate) {
		if (audioRecordSampleRate == 8000 || audioRecordSampleRate == 11025 || audioRecordSampleRate == 16000 || audioRecordSampleRate == 22050 || audioRecordSampleRate == 32000 || audioRecordSampleRate == 44100
				|| audioRecordSampleRate == 48000 || audioRecordSampleRate == 64000 || audioRecordSampleRate == 88200 || audioRecordSampleRate == 96000 || audioRecordSampleRate == 192000) {
			this.audioRecordSampleRate = audioRecordSampleRate;
		}
	}

	/**
	 * -1 means leave unchanged, so setInsideAECTailLen(-1) keeps 128. Any other value, including 0
	 * or -2, is stored as given.
	 */
	public void setInsideAECTailLen(int insideAECTailLen) {
		if (insideAECTailLen != -1) {
			this.insideAECTailLen = insideAECTailLen;
		}
	}

	/**
	 * -1 is skipped and the default 3 is kept; every other value replaces it.
	 */
	public void setInsideAudioModeConfType(int insideAudioModeConfType) {
		if (insideAudioModeConfType != -1) {
			this.insideAudioModeConfType = insideAudioModeConfType;
		}
	}

	/**
	 * Unlike most neighbouring int setters, this one stores every value, including -1.
	 */
	public void setInsideAudioPlayStreamType(int insideAudioPlayStreamType) {
		this.insideAudioPlayStreamType = insideAudioPlayStreamType;
	}

	/**
	 * Has no effect, so insideAudioRoute can change only through direct field assignment.
	 */
	public void setInsideAudioRoute(int insideAudioRoute) {
		// 传入值被忽略，保持默认值
	}

	/**
	 * -1 is ignored; any other value, not just 0 or 1, is stored.
	 */
	public void setInsideEnablePlayAgc(int insideEnablePlayAgc) {
		if (insideEnablePlayAgc != -1) {
			this.insideEnablePlayAgc = insideEnablePlayAgc;
		}
	}

	public void setInsideEnableRecordAgc(int insideEnableRecordAgc) {
		if (insideEnableRecordAgc != -1) {
			this.insideEnableRecordAgc = insideEnableRecordAgc;
		}
	}

	/**
	 * -1 keeps the default 1; all other values overwrite it.
	 */
	public void setInsideEnabledAEC(int insideEnabledAEC) {
		if (insideEnabledAEC != -1) {
			this.insideEnabledAEC = insideEnabledAEC;
		}
	}

	/**
	 * Stores any float, including -1, unlike setSpeakPlayExtraAmp.
	 */
	public void setInsidePlayExtraAmp(float insidePlayExtraAmp) {
		this.insidePlayExtraAmp = insidePlayExtraAmp;
	}

	public void setInsideRecordExtraAmp(float insideRecordExtraAmp) {
		this.insideRecordExtraAmp = insideRecordExtraAmp;
	}

	/**
	 * -1 keeps the current tail length, initially 128.
	 */
	public void setSpeakAECTailLen(int speakAECTailLen) {
		if (speakAECTailLen != -1) {
			this.speakAECTailLen = speakAECTailLen;
		}
	}

	/**
	 * Has no effect, so speakAudioModeConfType stays 0 unless the field is assigned directly.
	 */
	public void setSpeakAudioModeConfType(int speakAudioModeConfType) {
		// 传入值被忽略，保持默认值
	}

	public void setSpeakAudioPlayStreamType(int speakAudioPlayStreamType) {
		this.speakAudioPlayStreamType = speakAudioPlayStreamType;
	}

	/**
	 * Argument is discarded and speakAudioRoute keeps its value.
	 */
	public void setSpeakAudioRoute(int speakAudioRoute) {
		// 传入值被忽略，保持默认值
	}

	/**
	 * -1 leaves the flag unchanged; any other value is stored.
	 */
	public void setSpeakEnablePlayAgc(int speakEnablePlayAgc) {
		if (speakEnablePlayAgc != -1) {
			this.speakEnablePlayAgc = speakEnablePlayAgc;
		}
	}

	public void setSpeakEnableRecordAgc(int speakEnableRecordAgc) {
		if (speakEnableRecordAgc != -1) {
			this.speakEnableRecordAgc = speakEnableRecordAgc;
		}
	}

	public void setSpeakEnabledAEC(int speakEnabledAEC) {
		if (speakEnabledAEC != -1) {
			this.speakEnabledAEC = speakEnabledAEC;
		}
	}

	/**
	 * The -1 literal widens to -1.0f, so only exactly -1.0f is skipped; a value such as -0.99f is
	 * stored.
	 */
	public void setSpeakPlayExtraAmp(float speakPlayExtraAmp) {
		if (speakPlayExtraAmp != -1) {
			this.speakPlayExtraAmp = speakPlayExtraAmp;
		}
	}

	/**
	 * Skips only an exact -1.0f, like the playback amplification setter.
	 */
	public void setSpeakRecordExtraAmp(float speakRecordExtraAmp) {
		if (speakRecordExtraAmp != -1) {
			this.speakRecordExtraAmp = speakRecordExtraAmp;
		}
	}

	/**
	 * Returns a fixed text with no field values, so logging an instance shows none of its
	 * settings.
	 */
	@Override
	public String toString() {
		return "AudioConfig [ ]";
	}

}
