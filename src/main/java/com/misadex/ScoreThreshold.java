/*
 * Annotation kept at runtime, for fields and types, that carries one required double threshold
 * value.
 */
package com.misadex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface ScoreThreshold {
    double threshold();
}
