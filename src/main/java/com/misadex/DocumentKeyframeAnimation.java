/*
 * Keyframe values for DocumentData whose createValue wraps the same keyframe list in a
 * DocumentDataKeyframeAnimation.
 */
package com.misadex;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentKeyframeAnimation extends BaseKeyframeValues<DocumentData, DocumentData> {

  public DocumentKeyframeAnimation(List<Keyframe2<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override
  public DocumentDataKeyframeAnimation createValue() {
    return new DocumentDataKeyframeAnimation(keyframes);
  }
}
