/*
 * Defines a tagged binary message that holds a list of Item entries, each with a name, a value and
 * a count. writeTo emits each set field with its tag and then hands over to ExtensionHolder for
 * unknown fields. getSerializedSize adds up the same fields under matching conditions. Both
 * constructors run clear(), so fields start as empty strings, zero and a shared empty array.
 * equals and hashCode treat a null and an empty unknownFields alike.
 */
package com.misadex;

import com.google.android.gms.internal.zzapo;

import java.io.IOException;

public final class ItemListMessage extends ExtensionHolder<ItemListMessage> {
    /**
     * Never null after clear(), which points it at the shared empty array; null elements inside it
     * are skipped when writing and sizing.
     */
    public Item[] items;

    public static final class Item extends ExtensionHolder<Item> {
        /**
         * One zero-length array shared by every cleared message; volatile so that the lazy
         * double-checked creation in getEmptyArray publishes it safely.
         */
        public static volatile Item[] emptyArray;
        public String name;
        public int count;
        public String value;

        public Item() {
            clear();
        }

        public static Item[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (ObjectArrays.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Item[0];
                    }
                }
            }
            return emptyArray;
        }

        @Override
        public void writeTo(zzapo output) throws IOException {
            // Fields at their defaults (empty string, zero) are left out; name and value must be
            // non-null here because equals() is called on them.
            if (!name.equals("")) {
                output.A(1, name);
            }
            if (!value.equals("")) {
                output.A(2, value);
            }
            if (count != 0) {
                output.g(3, count);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            // Checks the same default conditions as writeTo, field by field, on top of the size
            // counted by ExtensionHolder.
            if (!name.equals("")) {
                size += zzapo.B(1, name);
            }
            if (!value.equals("")) {
                size += zzapo.B(2, value);
            }
            if (count != 0) {
                size += zzapo.k(3, count);
            }
            return size;
        }

        public Item clear() {
            name = "";
            value = "";
            count = 0;
            super.unknownFields = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Item)) {
                return false;
            }
            Item other = (Item) o;
            if (name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!name.equals(other.name)) {
                return false;
            }
            if (value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!value.equals(other.value)) {
                return false;
            }
            if (count != other.count) {
                return false;
            }
            // A null and an empty unknownFields count as equal: if this one is null and the other
            // is empty, the method returns true.
            if (super.unknownFields != null && !super.unknownFields.isEmpty()) {
                return super.unknownFields.equals(other.unknownFields);
            }
            if (other.unknownFields == null || other.unknownFields.isEmpty()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Starts from the seed (class-name hash + 527) * 31, then folds in name, value and
            // count in that order, multiplying by 31 at each step; unknownFields adds to the hash
            // only when non-empty, so null and empty hash alike, matching equals.
            int hashCode2 = ((((((name == null ? 0 : name.hashCode()) + ((Item.class.getName().hashCode() + 527) * 31)) * 31) + (value == null ? 0 : value.hashCode())) * 31) + count) * 31;
            if (!(super.unknownFields == null || super.unknownFields.isEmpty())) {
                i = super.unknownFields.hashCode();
            }
            return hashCode2 + i;
        }
    }

    public ItemListMessage() {
        clear();
    }

    @Override
    public void writeTo(zzapo output) throws IOException {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item element = items[i];
                if (element != null) {
                    // Each non-null item is written under tag 1, one entry per element, before the
                    // unknown fields.
                    output.e(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (items == null || items.length <= 0) {
            return size;
        }
        for (int i = 0; i < items.length; i++) {
            Item element = items[i];
            if (element != null) {
                size += zzapo.s(1, element);
            }
        }
        return size;
    }

    public ItemListMessage clear() {
        items = Item.getEmptyArray();
        super.unknownFields = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemListMessage)) {
            return false;
        }
        ItemListMessage other = (ItemListMessage) o;
        if (!ObjectArrays.arraysEqual(items, other.items)) {
            return false;
        }
        // Same rule as in Item.equals: null or empty unknownFields on both sides still count as
        // equal.
        if (super.unknownFields != null && !super.unknownFields.isEmpty()) {
            return super.unknownFields.equals(other.unknownFields);
        }
        if (other.unknownFields == null || other.unknownFields.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Seeds from the class name, adds the items' array hash and multiplies by 31; empty
        // unknownFields add nothing.
        int hashCode2 = (((ItemListMessage.class.getName().hashCode() + 527) * 31) + ObjectArrays.arrayHashCode(items)) * 31;
        if (!(super.unknownFields == null || super.unknownFields.isEmpty())) {
            i = super.unknownFields.hashCode();
        }
        return hashCode2 + i;
    }
}
