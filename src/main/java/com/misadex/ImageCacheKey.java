/*
 * Value key pairing an image path with its xUtils ImageOptions, so two keys are equal only when
 * both parts match; hash and string forms combine the same two parts.
 */
package com.misadex;

import org.xutils.image.ImageOptions;

public final class ImageCacheKey {
    public final String key;
    public final ImageOptions options;

    public ImageCacheKey(String path, ImageOptions options) {
        this.key = path;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageCacheKey otherKey = (ImageCacheKey) o;
        if (!this.key.equals(otherKey.key)) {
            return false;
        }
        return this.options.equals(otherKey.options);
    }

    @Override
    public int hashCode() {
        // Path hash h and options hash o give 31*h + o. Path and options must be non-null here and
        // in equals.
        return (this.key.hashCode() * 31) + this.options.hashCode();
    }

    @Override
    public String toString() {
        return this.key + this.options.toString();
    }
}
