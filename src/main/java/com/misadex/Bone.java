/*
 * Holds a bone's local values (ax, ay, arotation, scale, shear), its matrix entries a to d and its
 * world position, all as Object fields. Each float getter returns 0f, updateAppliedTransform
 * returns null, and the other methods have empty bodies.
 */
package com.misadex;

public class Bone {
    public Object appliedValid;

    public Object updateAppliedTransform() { return null; }

    public Object parent;

    public Object a;

    public Object b;

    public Object c;

    public Object d;

    public Object worldX;

    public Object worldY;

    public Object ax;

    public Object ay;

    public Object ashearX;

    public Object arotation;

    public Object ascaleX;

    public Object ascaleY;

    public Object ashearY;

    public void refreshWorldCopy() {}

    public Object data;

    public float getWorldX() { return 0f; }

    public float getWorldY() { return 0f; }

    public float getA() { return 0f; }

    public float getB() { return 0f; }

    public float getC() { return 0f; }

    public float getD() { return 0f; }
    /**
     * Takes seven untyped arguments and has an empty body.
     */
    public void updateWorldTransform(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {}
}
