// Stand-in for the native audio preprocessor com.sjb.ap.M2 (not served): Process passes the recorded PCM frame through unchanged.
package com.sjb.ap;

/**
 * Pre-processes 16-bit PCM frames before they are encoded. The native noise suppression is not
 * available here, so each frame is copied to the output as it was recorded.
 */
public class M2 {

    public int sampleRate;
    public int frameSamples;
    public int mode;

    /** Sets up the processor for frames of frameSamples samples at sampleRate Hz. */
    public int Init(int sampleRate, int frameSamples, int mode) {
        this.sampleRate = sampleRate;
        this.frameSamples = frameSamples;
        this.mode = mode;
        return 0;
    }

    /** Writes the processed frame into out (as many bytes as both arrays hold). */
    public int Process(byte[] in, byte[] out) {
        int n = Math.min(in.length, out.length);
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }
}
