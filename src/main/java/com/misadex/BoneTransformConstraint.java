/*
 * Blends a list of bones toward one target bone, using separate mix factors for rotation,
 * translation, scale and shear. The constructor copies those factors from the data and resolves
 * the bones and the target by name through the skeleton. onDone picks one of four passes from the
 * data's flipY and flipX flags. With flipY set, a pass reads applied values and rebuilds each bone
 * with updateWorldTransform; otherwise it edits the world matrix a, b, c, d and worldX, worldY
 * directly and marks applied values stale. With flipX set, a pass adds the target's values instead
 * of blending toward them.
 */
package com.misadex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.BoneData;

public class BoneTransformConstraint implements OnDoneCallback {
    /**
     * Scratch point reused by the translation steps for target.localToWorld, so no allocation
     * happens per bone; its contents are overwritten on every use.
     */
    public final Vector2 tempPoint = new Vector2();
    public final TransformMixData data;
    public final Array<Bone2> bones;
    public Bone2 target;
    /**
     * Copied from data.x, data.y, data.rotation and data.scaleX at construction and changeable
     * afterwards. Rotation and translation run when their factor is nonzero, but scale and shear
     * run only when it is positive, so a negative scale or shear factor disables that step.
     */
    public float mixRotate, mixTranslate, mixScale, mixShear;

    public BoneTransformConstraint(TransformMixData data, SkeletonInstance skeleton) {
        // Both arguments are required; a null data or skeleton throws IllegalArgumentException and
        // no instance is created.
        if (data == null) {
            throw new IllegalArgumentException("data cannot be null.");
        } else if (skeleton == null) {
            throw new IllegalArgumentException("skeleton cannot be null.");
        } else {
            this.data = data;
            this.mixRotate = data.x;
            this.mixTranslate = data.y;
            this.mixScale = data.rotation;
            this.mixShear = data.scaleX;
            this.bones = new Array(data.children.size);
            for (BoneData boneData : data.children) {
                this.bones.add(skeleton.findBone(boneData.name));
            }
            // The target is found by the name of data.parent, and the constrained bones come from
            // data.children in that order.
            this.target = skeleton.findBone(data.parent.name);
        }
    }

    @Override
    public void onDone() {
        TransformMixData bone = data;
        // flipY with flipX gives applyAbsoluteScale, flipY alone gives applyAbsolute, flipX alone
        // gives applyRelativeScale, and neither gives applyRelative.
        if(bone.flipY) {
            if(bone.flipX) applyAbsoluteScale();
            else applyAbsolute();
        } else {
            if(bone.flipX) applyRelativeScale();
            else applyRelative();
        }
    }

    public final void applyAbsolute() {
        float rotateMix = this.mixRotate;
        float translateMix = this.mixTranslate;
        float scaleMix = this.mixScale;
        float shearMix = this.mixShear;
        Bone2 target = this.target;
        // Applied values are recomputed only when marked stale, so the reads below see the current
        // local transform of the target and of each bone.
        if (!target.appliedValid) {
            target.updateAppliedTransform();
        }

        Array<Bone2> bones = this.bones;

        for (int i = 0, n = bones.size; i < n; ++i) {
            Bone2 bone = (Bone2) bones.get(i);
            if (!bone.appliedValid) {
                bone.updateAppliedTransform();
            }

            float rotation = bone.arotation;
            if (rotateMix != 0.0F) {
                float r = target.arotation - rotation + this.data.scaleY;
                // Wraps r into about -180 to 180 degrees. For r = 270: 16384.5 - 0.75 truncates to
                // 16383, so 360 is subtracted and r becomes -90. For r = 100, the truncation gives
                // 16384 and r is kept. The large offset keeps the cast argument positive, so
                // truncation acts as floor.
                r -= (16384 - (int) (16384.499999999996 - (double) (r / 360.0F))) * 360;
                rotation += r * rotateMix;
            }

            float x = bone.ax;
            float y = bone.ay;
            if (translateMix != 0.0F) {
                // Moves the bone toward the target position plus the offset. For example, bone x
                // 10, target x 30, offset 0 and mix 0.5 give 20.
                x += (target.ax - x + this.data.shearX) * translateMix;
                y += (target.ay - y + this.data.shearY) * translateMix;
            }

            float scaleX = bone.ascaleX;
            float scaleY = bone.ascaleY;
            if (scaleMix > 0.0F) {
                if (scaleX != 0.0F) {
                    // The result is the ratio of the blended scale to the current one. For scaleX
                    // 2, target 4, offset 0 and mix 0.5, it gives (2 + 1) / 2 = 1.5. A zero scale
                    // is skipped to avoid dividing by zero.
                    scaleX = (scaleX + (target.ascaleX - scaleX + this.data.appliedRotation) * scaleMix) / scaleX;
                }

                if (scaleY != 0.0F) {
                    scaleY = (scaleY + (target.ascaleY - scaleY + this.data.worldX) * scaleMix) / scaleY;
                }
            }

            float shearY = bone.ashearY;
            if (shearMix > 0.0F) {
                float r = target.ashearY - shearY + this.data.worldY;
                r -= (16384 - (int) (16384.499999999996 - (double) (r / 360.0F))) * 360;
                shearY += r * shearMix;
            }

            // ashearX is passed through unchanged; only shearY takes part in the blend.
            bone.updateWorldTransform(x, y, rotation, scaleX, scaleY, bone.ashearX, shearY);
        }

    }

    public final void applyRelative() {
        float rotateMix = this.mixRotate;
        float translateMix = this.mixTranslate;
        float scaleMix = this.mixScale;
        float shearMix = this.mixShear;
        Bone2 target = this.target;
        float ta = target.a;
        float tb = target.b;
        float tc = target.c;
        float td = target.d;

        float degRadReflect;
        // The sign of the target matrix determinant decides the sign of the degrees-to-radians
        // factor, so the degree offsets below are negated when the target is reflected.
        if (ta * td - tb * tc > 0.0F) {
            degRadReflect = 0.017453292F;
        } else {
            degRadReflect = -0.017453292F;
        }

        float offsetRotation = this.data.scaleY * degRadReflect;
        float offsetShearY = this.data.worldY * degRadReflect;
        Array<Bone2> bones = this.bones;

        for (int i = 0, n = bones.size; i < n; ++i) {
            Bone2 bone = (Bone2) bones.get(i);
            boolean modified = false;
            float r;
            if (rotateMix != 0.0F) {
                float a = bone.a;
                float b = bone.b;
                float c = bone.c;
                float d = bone.d;
                // Angle from the bone's x axis to the target's x axis plus the offset, wrapped by
                // one full turn. For a target at 170 degrees and a bone at -170, 340 degrees
                // becomes -20, the shorter turn.
                r = FastTrig.atan2(tc, ta) - FastTrig.atan2(c, a) + offsetRotation;
                if (r > 3.1415927F) {
                    r -= 6.2831855F;
                } else if (r < -3.1415927F) {
                    r += 6.2831855F;
                }

                r *= rotateMix;
                float cos = FastTrig.cos(r);
                float sin = FastTrig.sin(r);
                // Left-multiplies the bone's 2x2 matrix by a rotation of r, reading the saved
                // copies so every entry uses the pre-rotation values.
                bone.a = cos * a - sin * c;
                bone.b = cos * b - sin * d;
                bone.c = sin * a + cos * c;
                bone.d = sin * b + cos * d;
                modified = true;
            }

            if (translateMix != 0.0F) {
                // The offset is mapped through the target into world space, and the bone's world
                // position moves toward that point by translateMix.
                target.localToWorld(tempPoint.set(this.data.shearX, this.data.shearY));
                bone.worldX += (tempPoint.x - bone.worldX) * translateMix;
                bone.worldY += (tempPoint.y - bone.worldY) * translateMix;
                modified = true;
            }

            if (scaleMix > 0.0F) {
                // s is the length of the bone's x column, turned into a ratio. For length 1,
                // target length 3, offset 0 and mix 0.5, s = 2, which doubles a and c. A zero
                // length leaves s at 0, so the column stays zero.
                float s = (float) Math.sqrt((double) (bone.a * bone.a + bone.c * bone.c));
                if (s != 0.0F) {
                    s = (s + ((float) Math.sqrt((double) (ta * ta + tc * tc)) - s + this.data.appliedRotation) * scaleMix) / s;
                }

                bone.a *= s;
                bone.c *= s;
                // The same ratio is applied to the y column, using the target's y column length
                // and the data.worldX offset.
                s = (float) Math.sqrt((double) (bone.b * bone.b + bone.d * bone.d));
                if (s != 0.0F) {
                    s = (s + ((float) Math.sqrt((double) (tb * tb + td * td)) - s + this.data.worldX) * scaleMix) / s;
                }

                bone.b *= s;
                bone.d *= s;
                modified = true;
            }

            if (shearMix > 0.0F) {
                float b = bone.b;
                float d = bone.d;
                float by = FastTrig.atan2(d, b);
                // The target's skew (the angle from its x axis to its y axis) minus the bone's
                // skew, wrapped into -pi to pi. The bone's y axis angle is then moved by this
                // difference plus the offset, scaled by shearMix. The y column keeps its length s.
                r = FastTrig.atan2(td, tb) - FastTrig.atan2(tc, ta) - (by - FastTrig.atan2(bone.c, bone.a));
                if (r > 3.1415927F) {
                    r -= 6.2831855F;
                } else if (r < -3.1415927F) {
                    r += 6.2831855F;
                }

                r = by + (r + offsetShearY) * shearMix;
                float s = (float) Math.sqrt((double) (b * b + d * d));
                bone.b = FastTrig.cos(r) * s;
                bone.d = FastTrig.sin(r) * s;
                modified = true;
            }

            if (modified) {
                // Marking applied values stale makes the next applied-value pass recompute them
                // from the edited world matrix through updateAppliedTransform.
                bone.appliedValid = false;
            }
        }

    }

    /**
     * Additive variant of applyAbsolute: the target's applied values, plus offsets, are scaled by
     * the mix and added to each bone rather than blended toward.
     */
    public final void applyAbsoluteScale() {
        float rotateMix = this.mixRotate;
        float translateMix = this.mixTranslate;
        float scaleMix = this.mixScale;
        float shearMix = this.mixShear;
        Bone2 target = this.target;
        if (!target.appliedValid) {
            target.updateAppliedTransform();
        }

        Array<Bone2> bones = this.bones;

        for (int i = 0, n = bones.size; i < n; ++i) {
            Bone2 bone = (Bone2) bones.get(i);
            if (!bone.appliedValid) {
                bone.updateAppliedTransform();
            }

            float rotation = bone.arotation;
            if (rotateMix != 0.0F) {
                // Unlike applyAbsolute, the rotation added here is not wrapped into a single turn.
                rotation += (target.arotation + this.data.scaleY) * rotateMix;
            }

            float x = bone.ax;
            float y = bone.ay;
            if (translateMix != 0.0F) {
                x += (target.ax + this.data.shearX) * translateMix;
                y += (target.ay + this.data.shearY) * translateMix;
            }

            float scaleX = bone.ascaleX;
            float scaleY = bone.ascaleY;
            if (scaleMix > 0.0F) {
                // Multiplies the bone's scale by a factor built from the target's scale. For
                // target 2, offset 0 and mix 0.5, the factor is 1.5. A target scale of 1 with
                // offset 0 leaves the bone unchanged.
                scaleX *= 1.0F + (target.ascaleX - 1.0F + this.data.appliedRotation) * scaleMix;
                scaleY *= 1.0F + (target.ascaleY - 1.0F + this.data.worldX) * scaleMix;
            }

            float shearY = bone.ashearY;
            if (shearMix > 0.0F) {
                shearY += (target.ashearY + this.data.worldY) * shearMix;
            }

            bone.updateWorldTransform(x, y, rotation, scaleX, scaleY, bone.ashearX, shearY);
        }

    }

    /**
     * Additive variant of applyRelative: it rotates, translates, scales and skews each bone's
     * world matrix by the target's own values times the mix, with no difference against the bone.
     */
    public final void applyRelativeScale() {
        float rotateMix = this.mixRotate;
        float translateMix = this.mixTranslate;
        float scaleMix = this.mixScale;
        float shearMix = this.mixShear;
        Bone2 target = this.target;
        float ta = target.a;
        float tb = target.b;
        float tc = target.c;
        float td = target.d;

        float degRadReflect;
        if (ta * td - tb * tc > 0.0F) {
            degRadReflect = 0.017453292F;
        } else {
            degRadReflect = -0.017453292F;
        }

        float offsetRotation = this.data.scaleY * degRadReflect;
        float offsetShearY = this.data.worldY * degRadReflect;
        Array<Bone2> bones = this.bones;

        for (int i = 0, n = bones.size; i < n; ++i) {
            Bone2 bone = (Bone2) bones.get(i);
            boolean modified = false;
            float r;
            if (rotateMix != 0.0F) {
                float a = bone.a;
                float b = bone.b;
                float c = bone.c;
                float d = bone.d;
                // Rotates by the target's absolute x-axis angle plus the offset, not by its
                // difference from the bone.
                r = FastTrig.atan2(tc, ta) + offsetRotation;
                if (r > 3.1415927F) {
                    r -= 6.2831855F;
                } else if (r < -3.1415927F) {
                    r += 6.2831855F;
                }

                r *= rotateMix;
                float cos = FastTrig.cos(r);
                float sin = FastTrig.sin(r);
                bone.a = cos * a - sin * c;
                bone.b = cos * b - sin * d;
                bone.c = sin * a + cos * c;
                bone.d = sin * b + cos * d;
                modified = true;
            }

            if (translateMix != 0.0F) {
                target.localToWorld(tempPoint.set(this.data.shearX, this.data.shearY));
                // Adds the mapped offset point times the mix to the world position instead of
                // moving toward it.
                bone.worldX += tempPoint.x * translateMix;
                bone.worldY += tempPoint.y * translateMix;
                modified = true;
            }

            if (scaleMix > 0.0F) {
                // The factor comes from the target's x column length. For length 2, offset 0 and
                // mix 1, a and c double.
                float s = ((float) Math.sqrt((double) (ta * ta + tc * tc)) - 1.0F + this.data.appliedRotation) * scaleMix + 1.0F;
                bone.a *= s;
                bone.c *= s;
                s = ((float) Math.sqrt((double) (tb * tb + td * td)) - 1.0F + this.data.worldX) * scaleMix + 1.0F;
                bone.b *= s;
                bone.d *= s;
                modified = true;
            }

            if (shearMix > 0.0F) {
                float b = bone.b;
                float d = bone.d;
                // For an unskewed target, the axes are a quarter turn apart, so subtracting pi/2
                // below leaves only the offset to change the bone's y axis.
                r = FastTrig.atan2(td, tb) - FastTrig.atan2(tc, ta);
                if (r > 3.1415927F) {
                    r -= 6.2831855F;
                } else if (r < -3.1415927F) {
                    r += 6.2831855F;
                }

                r = FastTrig.atan2(d, b) + (r - 1.5707964F + offsetShearY) * shearMix;
                float s = (float) Math.sqrt((double) (b * b + d * d));
                bone.b = FastTrig.cos(r) * s;
                bone.d = FastTrig.sin(r) * s;
                modified = true;
            }

            if (modified) {
                bone.appliedValid = false;
            }
        }

    }

    @Override
    public String toString() {
        // Uses the data's name as the text form.
        return this.data.name;
    }
}
