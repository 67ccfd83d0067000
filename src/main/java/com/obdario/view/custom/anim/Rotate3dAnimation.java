package com.obdario.view.custom.anim;

/**
 * The name under which the gift and red-packet flips (gift, live) import the 3D flip animation:
 * it is com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation itself (rotation about
 * the Y axis from fromDegrees to toDegrees around (centerX, centerY), pushed back by depthZ),
 * adding nothing.
 */
public class Rotate3dAnimation extends com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation {

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
    }
}
