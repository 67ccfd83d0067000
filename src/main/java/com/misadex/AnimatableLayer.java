package com.misadex;

public class AnimatableLayer {
}
