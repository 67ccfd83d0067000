/*
 * Deprecated callback that receives one CachedResource, which may be null.
 */
package com.misadex;

import androidx.annotation.Nullable;

@Deprecated
public interface Callback2 {
    void onResult(@Nullable final CachedResource resource);
}
