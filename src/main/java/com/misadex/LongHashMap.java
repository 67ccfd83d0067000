/*
 * Maps primitive long keys to values by separate chaining: each bucket holds a singly linked list
 * of Entry nodes, and new keys are pushed at the head. get, put and remove pick a bucket the same
 * way: they XOR the key's high and low 32 bits, clear the sign bit and take the remainder by
 * capacity. put doubles the table once size passes threshold, and rehash relinks the existing
 * nodes into the new array. No method is synchronized.
 */
package com.misadex;

import java.util.Arrays;

/**
 * A map of longs to objects that doesn't have the additional overhead of Long objects.
 */
public final class LongHashMap<T> {
    public Entry<T>[] buckets;
    public int capacity;
    public int threshold;
    public int size;

    public LongHashMap() {
        this(16);
    }

    public LongHashMap(int capacity) {
        this.capacity = capacity;
        // Threshold is 4/3 of capacity, so the default 16 buckets hold 21 entries, and the 22nd
        // new key doubles them to 32.
        this.threshold = capacity * 4 / 3;
        this.buckets = new Entry[capacity];
    }

    public void clear() {
        size = 0;
        Arrays.fill(buckets, null);
    }

    public T get(long key) {
        // Example: key 0x100000005 folds to 5 ^ 1 = 4, and 4 % 16 selects bucket 4.
        int i = (((int) key ^ (int) (key >>> 32)) & 0x7fffffff) % capacity;
        for (Entry<T> e = buckets[i]; e != null; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * @return previous value
     */
    public T put(long key, T value) {
        int i = (((int) key ^ (int) (key >>> 32)) & 0x7fffffff) % capacity;
        Entry<T> first, e = first = buckets[i];
        for (; e != null; e = e.next) {
            if (e.key == key) {
                T oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }
        buckets[i] = new Entry<T>(key, value, first);
        // Only a new key increments size; replacing a value returns earlier without counting.
        if (++size > threshold) {
            rehash(capacity * 2);
        }
        return null;
    }

    /**
     * @return removed value
     */
    public T remove(long key) {
        int i = (((int) key ^ (int) (key >>> 32)) & 0x7fffffff) % capacity;
        Entry<T> prev = null;
        for (Entry<T> e = buckets[i]; e != null; ) {
            Entry<T> next = e.next;
            if (e.key == key) {
                if (prev == null) {
                    buckets[i] = next;
                } else {
                    prev.next = next;
                }
                // Size shrinks but the bucket array never does.
                size--;
                return e.value;
            }
            prev = e;
            e = next;
        }
        return null;
    }

    /**
     * rehash to fit the given number of elements
     */
    public void ensureCapacity(int expectedSize) {
        // Example: expecting 30 entries gives 50 buckets and a threshold of 66.
        rehash(expectedSize * 5 / 3);
    }

    public void rehash(int newCapacity) {
        Entry<T>[] newBuckets = new Entry[newCapacity];
        for (int i = 0, n = buckets.length; i < n; i++) {
            for (Entry<T> next, e = buckets[i]; e != null; e = next) {
                long key = e.key;
                // The XOR operands are swapped but give the same index as get, so relinked nodes
                // stay findable; chain order may reverse.
                int j = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % newCapacity;
                next = e.next;
                e.next = newBuckets[j];
                newBuckets[j] = e;
            }
        }
        buckets = newBuckets;
        capacity = newCapacity;
        threshold = newCapacity * 4 / 3;
    }

    public static final class Entry<T> {
        public final long key;
        public T value;
        public Entry<T> next;

        public Entry(long key, T value, Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
