package com.misadex;

/**
 * Width and height pair that compares and hashes by both values and prints as width x height, for
 * example 640x480.
 */
public final class Size {
    public int height;
    public int width;

    @Override
    public int hashCode() {
        // Width is weighted by 32713 before height is added, so 2x1 hashes to 65427 and 1x2 to
        // 32715; int overflow simply wraps around.
        return (this.width * 32713) + this.height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size)) {
            return false;
        }
        Size size = (Size) obj;
        if (this.width == size.width && this.height == size.height) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(23);
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);
        return sb.toString();
    }
}
