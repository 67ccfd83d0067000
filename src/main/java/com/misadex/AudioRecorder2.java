/*
 * Declares a recorder contract: encoding, listener, sample rate, start and stop.
 */
package com.misadex;

public interface AudioRecorder2 {
    int getAudioEncoding();

    void setListener(Object p0);

    void setSampleRate(int p0);

    Object start();

    Object stop();
}
