/*
 * Deprecated holder that pairs a local Uri and a remote Uri with an int index.
 */
package com.misadex;

import android.net.Uri;

@Deprecated
public final class FileRef {
    public Uri localUri;
    public Uri remoteUri;
    public int index;
}
