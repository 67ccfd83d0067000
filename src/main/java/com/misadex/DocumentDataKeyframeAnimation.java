/*
 * Keyframe animation of text document data that never interpolates: any progress returns the
 * keyframe's start value, so text changes in steps.
 */
package com.misadex;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataKeyframeAnimation extends BaseGroupAdapter<DocumentData> {
    public DocumentDataKeyframeAnimation(List<Keyframe2<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentData getValue(Keyframe2<DocumentData> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
