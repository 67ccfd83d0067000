/*
 * Serializable box holding a single mutable Object reference.
 */
package com.misadex;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {

    public Object value;

}
