/*
 * Both constructors do nothing, the second ignoring its argument; no state is kept.
 */
package com.misadex;

public class JavaClassReference {
    public JavaClassReference() {
    }

    public JavaClassReference(Object p0) {
    }

}
