/*
 * Pairs an Android View with a radius and a start angle, all three supplied together by the
 * constructor. The fields are public, so callers can change them directly or through the setters,
 * and the getters simply return the current values.
 */
package com.obdario.match.entity;

import android.view.View;

import java.io.Serializable;

public class MatchAvatarConfig implements Serializable {
    public float radius;
    public float startAngle;
    public View view;
    public MatchAvatarConfig(View view, float radius, float startAngle){
        this.view = view;
        this.radius = radius;
        this.startAngle = startAngle;
    }

    public float getRadius() {
        return radius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public View getView() {
        return view;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setView(View view) {
        this.view = view;
    }
}
