/*
 * Every method does nothing: the Object-returning ones give null, and hasFaceItems gives false.
 */
package com.misadex;

public class FaceProcessorCore {
    public void getProcessor() {}

    public boolean hasFaceItems() { return false; }

    public Object processTexture(int p0, int p1, int p2) { return null; }

    public Object stop() { return null; }

    public void stopAll() {}
}
