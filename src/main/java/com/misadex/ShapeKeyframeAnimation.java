/*
 * Keyframe animation that blends a keyframe's start and end ShapeData by progress and turns the
 * blend into a Path.
 */
package com.misadex;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimation extends ValueAnimation<ShapeData, Path> {
    public final Path path;
    public final ShapeData shapeValue = new ShapeData();

    public ShapeKeyframeAnimation(List<Keyframe2<ShapeData>> list) {
        super(list);
        this.path = new Path();
    }

    @Override
    public Path computeValue(Keyframe2<ShapeData> keyframe, float progress) {
        // shapeValue and path are reused on every call, so each returned Path is overwritten by
        // the next computeValue.
        ShapeData startData = keyframe.startValue;
        ShapeData endData = keyframe.endValue;
        this.shapeValue.interpolateBetween(startData, endData, progress);
        MiscUtils.createPath(this.shapeValue, this.path);
        return this.path;
    }
}
