/*
 * Base for serializable protobuf-style messages that hold an adapter and a set of unknown fields.
 * Java serialization writes a WireWrapper instead of the message; the wrapper holds the adapter's
 * encoding of the message and its concrete class.
 */
package com.misadex;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class ProtoMessage implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * All three fields are transient, so the serialized form comes only from writeReplace.
     */
    public final transient ProtoAdapter ad;
    public transient int memoizedHashCode = 0;
    public final transient UnknownFieldSet unknownFields;

    public ProtoMessage(ProtoAdapter protoAdapter, UnknownFieldSet unknownFields) {
        // A null adapter or null unknownFields fails at construction with a NullPointerException.
        if (protoAdapter == null) {
            throw new NullPointerException("adapter == null");
        }
        if (unknownFields == null) {
            throw new NullPointerException("unknownFields == null");
        }
        this.ad = protoAdapter;
        this.unknownFields = unknownFields;
    }

    public final UnknownFieldSet getUnknownFields() {
        UnknownFieldSet unknownFieldSet = this.unknownFields;
        return unknownFieldSet == null ? UnknownFieldSet.EMPTY : unknownFieldSet;
    }

    /**
     * Java serialization calls this hook and writes the returned WireWrapper instead of the
     * message.
     */
    public final Object writeReplace() throws ObjectStreamException {
        return new WireWrapper(this.ad.encode(this), getClass());
    }
}
