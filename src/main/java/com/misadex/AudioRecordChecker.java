/*
 * Tests whether the microphone can be opened and read. It briefly starts a 44100 Hz stereo 16-bit
 * PCM recording, reads one 1024-byte buffer, then stops and releases the recorder. The settings
 * are public static fields shared by every call.
 */
package com.misadex;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioRecordChecker {
	public static int audioSource = 1;
	public static int sampleRate = 44100;
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public static int bufferSize = 0;

	public static boolean checkMicrophoneAvailable(Context functionContext) {
		bufferSize = 0;
		// The buffer size is recomputed on each call from the current static settings, so changes
		// to those fields take effect on the next check.
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		AudioRecord audioRecord = new AudioRecord(audioSource,sampleRate,channelConfig,audioFormat, bufferSize);
		try {
			// startRecording can throw IllegalStateException when the recorder failed to
			// initialize; the exception is only printed, and the state checks below decide the
			// result.
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING||audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
			// A STOPPED state right after startRecording means recording never began, for example
			// because another app holds the microphone.
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				audioRecord.release();
				return false;
			}else{
				byte[] buffer = new byte[1024];
				int size = audioRecord.read(buffer, 0, buffer.length);
				// A read that returns zero or any negative error code counts as unavailable, just
				// as a failed start does.
				if(size==AudioRecord.ERROR_INVALID_OPERATION||size<=0) {
					audioRecord.stop();
					audioRecord.release();
					return false;
				} else {
					audioRecord.stop();
					audioRecord.release();
					return true;
				}
			}
		}
		return false;
	}

}
