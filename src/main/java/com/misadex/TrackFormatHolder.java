/*
 * Format provider wrapping a MediaTrackSource. getMediaFormat asks the source on every call,
 * rather than relying on the format handed to the superclass at construction.
 */
package com.misadex;

import android.media.MediaFormat;

public class TrackFormatHolder extends MediaFormatProvider {


    public final MediaTrackSource source;

    public TrackFormatHolder(MediaTrackSource source) {
        super(source.format);
        this.source = source;
    }

    @Override
    public MediaFormat getMediaFormat() {
        return source.getFormat();
    }
}
