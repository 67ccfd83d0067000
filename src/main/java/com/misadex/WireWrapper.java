/*
 * Carries encoded message bytes together with the class whose public static ADAPTER field decodes
 * them. Java serialization then replaces the wrapper with the decoded object through readResolve.
 */
package com.misadex;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public final class WireWrapper implements Serializable {
    public static final long serialVersionUID = 0;
    public final Class adapterClass;
    public final byte[] data;

    public WireWrapper(byte[] data, Class adapterClass) {
        this.data = data;
        this.adapterClass = adapterClass;
    }

    public Object readResolve() throws ObjectStreamException {
        Class adapterClass = this.adapterClass;
        ProtoAdapter adapter;
        try {
            adapter = (ProtoAdapter) adapterClass.getField("ADAPTER").get(null);
        } catch (Throwable e) {
            // Any failure to reach or cast ADAPTER, including a missing or non-public field,
            // becomes an IllegalArgumentException.
            throw new IllegalArgumentException("failed to access " + adapterClass.getName() + "#ADAPTER", e);
        }
        try {
            return adapter.decode(this.data);
        } catch (IOException e2) {
            // Wrapped as a StreamCorruptedException, which is an ObjectStreamException, to fit
            // readResolve's throws clause.
            throw new StreamCorruptedException(e2.getMessage());
        }
    }
}
