/*
 * Marker annotation for types, with no members. It is recorded in class files but not kept at
 * runtime.
 */
package com.misadex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface TypeMarker {

}
