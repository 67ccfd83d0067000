/*
 * Map cache whose values are held through WeakReference. Once nothing else holds a value it can be
 * cleared, after which lookups return null while the key stays in the map. Most operations take
 * the shared ReentrantLock, but put and evict touch the HashMap without it. lock and unlock take
 * that same lock, so a caller can hold it around several calls.
 */
package com.misadex;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class WeakValueCache<K, T> implements LockableCache<K, T> {
    public final HashMap<K, Reference<T>> map;
    public final ReentrantLock lock;

    public WeakValueCache() {
        this.map = new HashMap();
        this.lock = new ReentrantLock();
    }


    /**
     * No size bound is kept, so resizing does nothing.
     */
    @Override
    public void resize(int maxSize) {
    }

    @Override
    public void removeAll(Iterable<K> keys) {
        this.lock.lock();

        try {
            for (K key : keys) {
                this.map.remove(key);
            }
        } finally {
            this.lock.unlock();
        }

    }

    // 不加锁写入
    @Override
    public void put(K key, T value) {
        this.map.put(key, new WeakReference(value));
    }

    @Override
    public void clear() {
        this.lock.lock();

        try {
            this.map.clear();
        } finally {
            this.lock.unlock();
        }

    }

    // 不加锁读取
    @Override
    public T evict(K key) {
        Reference<T> value = this.map.get(key);
        // Returns the value the same way get does, but without locking; the entry stays in the
        // map.
        return null == value ? null : value.get();
    }

    @Override
    public void replace(K key, T value) {
        this.lock.lock();

        try {
            this.map.put(key, new WeakReference(value));
        } finally {
            this.lock.unlock();
        }

    }

    @Override
    public void remove(K key) {
        this.lock.lock();

        try {
            this.map.remove(key);
        } finally {
            this.lock.unlock();
        }

    }

    @Override
    public T get(K key) {
        Reference<T> reference = null;
        this.lock.lock();

        try {
            reference = this.map.get(key);
        } finally {
            this.lock.unlock();
        }

        // The reference is read under the lock, but its value is fetched after unlocking; a
        // cleared reference yields null.
        return reference == null ? null : reference.get();
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    @Override
    public void unlock() {
        this.lock.unlock();
    }
}
