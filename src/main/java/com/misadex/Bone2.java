/*
 * Holds local values, matrix entries a to d and world position as Object fields. The float getters
 * return 0f, getX and getY return null, and the setters, updateAppliedTransform and localToWorld
 * have empty bodies.
 */
package com.misadex;

public class Bone2 {
    public float getScaleX() { return 0f; }

    public float getScaleY() { return 0f; }

    public float getRotation() { return 0f; }

    public Object getX() { return null; }

    public Object getY() { return null; }

    public void setScaleX(float p0) {}

    public void setScaleY(float p0) {}

    public void setRotation(float p0) {}

    public Object appliedValid;

    public void updateAppliedTransform() {}

    public Object arotation;

    public Object ax;

    public Object ay;

    public Object ascaleX;

    public Object ascaleY;

    public Object ashearY;

    public Object shearY;

    public Object ashearX;

    public Object a;

    public Object b;

    public Object c;

    public Object d;

    public Object worldX;

    public Object worldY;
    public void localToWorld(Object p0) {}
}
