package com.misadex;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Range;

import java.io.IOException;

public class TrackUtils {


    /**
     * <p>Measures and returns the composite frame rate of the extractor.
     * The result is calculated by extracting the samples of the video
     * track and recording their times.</p>
     *
     * @return the measured frame rate (overall/average)
     */
    public static float calcFrameRate(MediaProcessor.MediaSourceSetup srcSetup)
            throws IOException {

        MediaExtractor extractor = new MediaExtractor();
        srcSetup.setupExtractor(extractor);

        // With no video track this is -5, which selectTrack rejects.
        int videoTrackIndex = findTrackIndex(extractor, false);
        extractor.selectTrack(videoTrackIndex);

        // Extract the samples and record their times.
        int numFrames = 0;
        long durationUs = 0;
        while (true) {
            long t = extractor.getSampleTime();
            if (t < 0) {
                break;
            }
            ++numFrames;
            durationUs = t;
            extractor.advance();
        }
        extractor.release();
        extractor = null;

        // Given the number of frames and the duration,
        // we can derive the frame rate.
        float frameRate = ((float) numFrames) / (durationUs / 1000.0f / 1000.0f);
        return frameRate;
    }

    /**
     * Reads the container's declared rate; -1 when the key is absent or the source cannot be
     * opened.
     */
    public static int getVideoFrameRate(MediaProcessor.MediaSourceSetup srcSetup) {
        int videoFrameRate = -1;

        MediaExtractor extractor = new MediaExtractor();
        try {
            srcSetup.setupExtractor(extractor);
            // Pick the first video track we find.
            final int videoTrackIndex = findTrackIndex(extractor, false);
            final MediaFormat format = videoTrackIndex < 0 ? null : extractor.getTrackFormat(videoTrackIndex);
            if (format != null && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                videoFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            }

        } catch (IOException e) {
            // Ignore this exception
            MediaLogger.logException(e);
        } finally {
            extractor.release();
            extractor = null;
        }
        return videoFrameRate;
    }


    /**
     * Returns -1 when the codec has no video capabilities for the mime type or any lookup fails.
     */
    public static int getMaxBitrate(MediaCodec mediaCodec, String mime) {
        // Upper bound of the encoder's supported bitrate range
        int maxBitrate = -1;
        try {
            MediaCodec codec = mediaCodec;
            MediaCodecInfo.CodecCapabilities cap = codec.getCodecInfo().getCapabilitiesForType(mime);
            MediaCodecInfo.VideoCapabilities vidCap = cap.getVideoCapabilities();
            Range<Integer> rangeBitrate = vidCap.getBitrateRange();
            maxBitrate = rangeBitrate.getUpper();
        } catch (Exception e) {
            // Ignore this exception
            MediaLogger.logException(e);
        }
        return maxBitrate;
    }

    /**
     * Returns the first track index that matches audio (if wantAudio is true)
     * or video (if wantAudio is false).  MediaExtractor must already have the
     * source file selected.
     */
    public static int findTrackIndex(MediaExtractor extractor, boolean wantAudio) {
        final int NUM_TRACKS = extractor.getTrackCount();
        for (int i = 0; i < NUM_TRACKS; i++) {
            final MediaFormat format = extractor.getTrackFormat(i);
            final String mime = format.getString(MediaFormat.KEY_MIME);
            if (wantAudio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }

        // -5 signals no matching track; some callers pass it straight to MediaExtractor methods.
        return -5;
    }

    /**
     * Sets the MediaFormat's Profile and Level.
     *
     * @return false if it fails to activate the provided profile&level
     */
    public static boolean setProfileLevel(MediaCodec mediaCodec, String mime, MediaFormat videoFormat, int avcProfile, int avcProfileLevel) {
        boolean result = false;
        MediaCodec codec = mediaCodec;
        final MediaCodecInfo.CodecCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(mime);

        MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
        if (profileLevels == null) {
            return false;
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile == avcProfile &&
                    profileLevel.level == avcProfileLevel) {
                videoFormat.setInteger(MediaFormat.KEY_PROFILE, avcProfile);
                videoFormat.setInteger(MediaFormat.KEY_LEVEL, avcProfileLevel);
                result = true;
                break;
            }
        }
        return result;
    }
}
