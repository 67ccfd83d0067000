/*
 * toMediaFormat returns null on every call; the class holds no fields.
 */
package com.misadex;

import android.media.MediaFormat;

public class EncoderConfig {
    public MediaFormat toMediaFormat() { return null; }
}
