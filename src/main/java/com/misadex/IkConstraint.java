/*
 * Rotates one or two bones so the end of the chain reaches the target bone's world position,
 * blended by mix. The constructor copies mix and bend direction from data.scale and data.level and
 * resolves bones and target by name through the skeleton. onDone picks the solver by bone count:
 * applyOneBone for one, applyTwoBones for two, nothing otherwise. Both solvers map the target into
 * the parent's local space with the inverse of its 2x2 world matrix, compute a rotation delta,
 * wrap it to [-180, 180], scale it by alpha and call updateWorldTransform.
 */
package com.misadex;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.BoneData;

public class IkConstraint implements Constraint {
    public final IkConstraintData data;
    public final Array<Bone> bones;
    public Bone target;
    /**
     * Sign applied to the solved bend angles; it picks which side the middle joint bends toward.
     */
    public int bendDirection;
    /**
     * Blend factor for the solved rotation: 0 leaves bones as they were, 1 applies the full delta.
     */
    public float mix = 1;

    public IkConstraint(IkConstraintData data, SkeletonInstance skeleton) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        if (skeleton == null) throw new IllegalArgumentException("skeleton cannot be null.");
        this.data = data;
        mix = data.scale;
        bendDirection = data.level;

        bones = new Array(data.children.size);
        // Bones keep data order; in a two-bone chain the first is the parent and the second the
        // child.
        for (BoneData boneData : data.children)
            bones.add(skeleton.findBone(boneData.name));

        target = skeleton.findBone(data.bone.name);
    }

    static public void applyOneBone(Bone bone, float targetX, float targetY, float alpha) {
        // The solve reads ax, ay, arotation, ascaleX and ashearX, so the applied local transform
        // is refreshed first when it is stale.
        if (!bone.appliedValid) bone.updateAppliedTransform();

        Bone p = bone.parent;
        float pa = p.a, pb = p.b, pc = p.c, pd = p.d;
        float invDet = 1 / (pa * pd - pb * pc);
        float x = targetX - p.worldX, y = targetY - p.worldY;
        // tx, ty is the target relative to the bone's own position in parent space; with an
        // identity parent at the origin, the bone at (1,0) and the target at (1,1), this gives
        // (0,1) and atan2 gives 90 degrees.
        float tx = (pd * x - pb * y) * invDet - bone.ax;
        float ty = (y * pa - x * pc) * invDet - bone.ay;
        // 57.295776f：弧度转角度
        float rotationIK = MathUtils.atan2(ty, tx) * 57.295776f - bone.ashearX - bone.arotation;
        // A negative x scale points the bone backwards, so its angle is turned by 180 degrees.
        if (bone.ascaleX < 0) rotationIK += 180;
        // Wraps to the shorter way round; for example 270 becomes -90.
        if (rotationIK > 180)
            rotationIK -= 360;
        else if (rotationIK < -180) rotationIK += 360;
        // Only rotation changes; with alpha 0.5 a 40-degree delta adds 20 degrees.
        bone.updateWorldTransform(bone.ax, bone.ay, bone.arotation + rotationIK * alpha, bone.ascaleX, bone.ascaleY,
                bone.ashearX, bone.ashearY);
    }

    /**
     * Solves the parent angle a1 and the child angle a2 (in radians until converted) so that the
     * end of the child's length lands on the target, or as close as it can.
     */
    static public void applyTwoBones(Bone parent, Bone child, float targetX, float targetY, int bendDir, float alpha) {
        // With alpha 0 nothing is solved: only child.refreshWorldCopy runs and the parent is left
        // untouched.
        if (alpha == 0) {
            child.refreshWorldCopy();
            return;
        }
        if (!parent.appliedValid) parent.updateAppliedTransform();
        if (!child.appliedValid) child.updateAppliedTransform();
        float px = parent.ax, py = parent.ay, psx = parent.ascaleX, psy = parent.ascaleY, sx = psx, csx = child.ascaleX;
        int os1 = 0, os2 = 0, s2 = 0;
        // Negative scales are folded into magnitudes: os1 and os2 add 180 degrees back later, and
        // s2 holds the combined sign used for the child's angle.
        if (psx < 0) {
            psx = -psx;
            os1 = 180;
            s2 = -1;
        } else {
            os1 = 0;
            s2 = 1;
        }
        if (psy < 0) {
            psy = -psy;
            s2 = -s2;
        }
        if (csx < 0) {
            csx = -csx;
            os2 = 180;
        } else
            os2 = 0;
        float cx = child.ax, cy, cwx, cwy, a = parent.a, b = parent.b, c = parent.c, d = parent.d;
        // u is true when the parent's scale is uniform within 0.0001, which allows the
        // law-of-cosines solve; otherwise the ellipse solve runs with the child's local y treated
        // as 0.
        boolean u = Math.abs(psx - psy) <= 0.0001f;
        if (!u) {
            cy = 0;
            cwx = a * cx + parent.worldX;
            cwy = c * cx + parent.worldY;
        } else {
            cy = child.ay;
            cwx = a * cx + b * cy + parent.worldX;
            cwy = c * cx + d * cy + parent.worldY;
        }
        Bone pp = parent.parent;
        a = pp.a;
        b = pp.b;
        c = pp.c;
        d = pp.d;
        // The target and the child's world position are both mapped into the grandparent's space,
        // relative to the parent's local position px, py.
        float id = 1 / (a * d - b * c), x = targetX - pp.worldX, y = targetY - pp.worldY;
        float tx = (x * d - y * b) * id - px, ty = (y * a - x * c) * id - py;
        // dd is the squared parent-to-target distance.
        float dd = tx * tx + ty * ty;
        x = cwx - pp.worldX;
        y = cwy - pp.worldY;
        float cx1 = (d * x - b * y) * id - px, cy1 = (y * a - x * c) * id - py;
        float l1 = (float) Math.sqrt(cx1 * cx1 + cy1 * cy1);
        // l1 is the parent-to-child distance and l2 is the child's length scaled by its absolute x
        // scale.
        float l2 = child.data.length * csx, a1, a2;
        if (u) {
            l2 *= psx;
            // Law of cosines for the bend: with l1 = l2 = 1 and dd = 2, cos = 0 and a2 = 90
            // degrees times bendDir. Clamping leaves an out-of-reach target with a fully straight
            // (cos 1) or fully folded (cos -1) chain.
            float cos = (dd - l1 * l1 - l2 * l2) / (2 * l1 * l2);
            if (cos < -1)
                cos = -1;
            else if (cos > 1) cos = 1;
            a2 = (float) Math.acos(cos) * bendDir;
            a = l1 + l2 * cos;
            b = l2 * MathUtils.sin(a2);
            // The parent angle is the target's direction minus the direction of the bent chain's
            // end in the parent's frame.
            a1 = MathUtils.atan2(ty * a - tx * b, tx * a + ty * b);
        } else {
            // Under non-uniform scale the child's end traces an ellipse with radii psx·l2 and
            // psy·l2; the reach r along the parent's axis solves c2·r² + c1·r + c = 0.
            a = psx * l2;
            b = psy * l2;
            float aa = a * a, bb = b * b, ta = MathUtils.atan2(ty, tx);
            c = bb * l1 * l1 + aa * dd - aa * bb;
            float c1 = -2 * bb * l1, c2 = bb - aa;
            d = c1 * c1 - 4 * c2 * c;
            if (d >= 0) {
                // The root is taken in the stable form: q gets the sign of c1 to avoid
                // cancellation, the roots are q/c2 and c/q, and the one of smaller magnitude is
                // used.
                float q = (float) Math.sqrt(d);
                if (c1 < 0) q = -q;
                q = -(c1 + q) / 2;
                float r0 = q / c2, r1 = c / q;
                float r = Math.abs(r0) < Math.abs(r1) ? r0 : r1;
                // r² ≤ dd means the target is reachable, and the perpendicular offset y follows
                // from Pythagoras.
                if (r * r <= dd) {
                    y = (float) Math.sqrt(dd - r * r) * bendDir;
                    a1 = ta - MathUtils.atan2(y, r);
                    a2 = MathUtils.atan2(y / psy, (r - l1) / psx);
                } else {
                    // Unreachable target: the candidates are fully folded (angle π, reach l1 − a),
                    // fully straight (angle 0, reach l1 + a) and the ellipse extreme at
                    // acos(−a·l1/(aa − bb)) when that cosine lies in [-1, 1].
                    float minAngle = 3.1415927f, minX = l1 - a, minDist = minX * minX, minY = 0;
                    float maxAngle = 0, maxX = l1 + a, maxDist = maxX * maxX, maxY = 0;
                    c = -a * l1 / (aa - bb);
                    if (c >= -1 && c <= 1) {
                        c = (float) Math.acos(c);
                        x = a * MathUtils.cos(c) + l1;
                        y = b * MathUtils.sin(c);
                        d = x * x + y * y;
                        if (d < minDist) {
                            minAngle = c;
                            minDist = d;
                            minX = x;
                            minY = y;
                        }
                        if (d > maxDist) {
                            maxAngle = c;
                            maxDist = d;
                            maxX = x;
                            maxY = y;
                        }
                    }
                    // The folded pose wins when dd is no farther than the midpoint of the squared
                    // minimum and maximum reach; otherwise the straight pose wins.
                    if (dd <= (minDist + maxDist) / 2) {
                        a1 = ta - MathUtils.atan2(minY * bendDir, minX);
                        a2 = minAngle * bendDir;
                    } else {
                        a1 = ta - MathUtils.atan2(maxY * bendDir, maxX);
                        a2 = maxAngle * bendDir;
                    }
                }
            } else {
                // A negative discriminant falls back to the same nearest or farthest reach choice
                // as above.
                float minAngle = 3.1415927f, minX = l1 - a, minDist = minX * minX, minY = 0;
                float maxAngle = 0, maxX = l1 + a, maxDist = maxX * maxX, maxY = 0;
                c = -a * l1 / (aa - bb);
                if (c >= -1 && c <= 1) {
                    c = (float) Math.acos(c);
                    x = a * MathUtils.cos(c) + l1;
                    y = b * MathUtils.sin(c);
                    d = x * x + y * y;
                    if (d < minDist) {
                        minAngle = c;
                        minDist = d;
                        minX = x;
                        minY = y;
                    }
                    if (d > maxDist) {
                        maxAngle = c;
                        maxDist = d;
                        maxX = x;
                        maxY = y;
                    }
                }
                if (dd <= (minDist + maxDist) / 2) {
                    a1 = ta - MathUtils.atan2(minY * bendDir, minX);
                    a2 = minAngle * bendDir;
                } else {
                    a1 = ta - MathUtils.atan2(maxY * bendDir, maxX);
                    a2 = maxAngle * bendDir;
                }
            }
        }
        // os is the angle of the child's offset inside the parent; it is taken out of the parent
        // angle and added to the child angle so that offset does not skew the solve.
        float os = MathUtils.atan2(cy, cx) * s2;
        // Converts to degrees, adds 180 back for a flipped parent and makes the angle relative to
        // the parent's current rotation.
        a1 = (a1 - os) * 57.295776f + os1 - parent.arotation;
        if (a1 > 180)
            a1 -= 360;
        else if (a1 < -180) a1 += 360;
        // The parent keeps its signed x scale sx and is written with zero shear.
        parent.updateWorldTransform(px, py, parent.arotation + a1 * alpha, sx, parent.ascaleY, 0, 0);
        // The child's angle has its shear removed, its sign s2 reapplied, its flip restored and is
        // made relative to its current rotation.
        a2 = ((a2 + os) * 57.295776f - child.ashearX) * s2 + os2 - child.arotation;
        if (a2 > 180)
            a2 -= 360;
        else if (a2 < -180) a2 += 360;
        child.updateWorldTransform(cx, cy, child.arotation + a2 * alpha, child.ascaleX, child.ascaleY, child.ashearX,
                child.ashearY);
    }

    @Override
    public void onDone() {
        Bone target = this.target;
        Array<Bone> bones = this.bones;
        // Any bone count other than 1 or 2 leaves the bones unchanged.
        switch (bones.size) {
            case 1:
                applyOneBone(bones.first(), target.worldX, target.worldY, mix);
                break;
            case 2:
                applyTwoBones(bones.first(), bones.get(1), target.worldX, target.worldY, bendDirection, mix);
                break;
        }
    }

    public String toString() {
        return data.name;
    }
}
