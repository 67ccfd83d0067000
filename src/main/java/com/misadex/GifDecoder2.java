package com.misadex;

public class GifDecoder2 {
    public void setResource(int p0) {}

    public void decode() {}

    public Object getFirstFrame() { return null; }

    public Object getDelay(int p0) { return null; }

    public Object getFrameCount() { return null; }

    public GifFrame nextFrame() { return null; }

    public Object cacheFrames;

    public void setSource(int p0) {}

    public void prepare() {}

    public FrameResult getFrame(int p0) { return null; }
    public void decodeFrame() {}

    public void read(Object p0) {}

    public void release() {}

    public void setStatusCallback(Object p0) {}

    public void start() {}
}
