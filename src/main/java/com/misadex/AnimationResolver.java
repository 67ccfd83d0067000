package com.misadex;

public class AnimationResolver {
    public static int getAnimationResource(int p0, boolean p1) { return 0; }
}
