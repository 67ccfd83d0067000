/*
 * Caches values by long key through weak references, so a value nothing else holds can be
 * collected, after which reads give null. One ReentrantLock guards the map. get, replace, remove,
 * removeAll and clear take the lock themselves, while put, evict and resize do not and rely on the
 * caller to bracket them with lock() and unlock(). The lock is reentrant, so a caller holding it
 * may still use the locking methods.
 */
package com.misadex;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class WeakValueCache2<T> implements LockableCache<Long, T> {
    // fields --------------------------------------------------------------------------------------

    public final LongHashMap<Reference<T>> refs = new LongHashMap<>();
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public void removeAll(Iterable<Long> keys) {
        lock.lock();
        try {
            for (Long key : keys) {
                refs.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void resize(int size) {
        refs.ensureCapacity(size);
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            refs.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T get(Long key) {
        return getLocked(key);
    }

    public T getLocked(long key) {
        Reference<T> ref;
        lock.lock();
        try {
            ref = refs.get(key);
        } finally {
            lock.unlock();
        }
        // The referent is read after unlocking; a null result means either the key is absent or
        // its value was collected.
        return ref != null ? ref.get() : null;
    }

    public T getUnlocked(long key) {
        Reference<T> ref = refs.get(key);
        return ref != null ? ref.get() : null;
    }

    @Override
    public T evict(Long key) {
        // Returns the current value without removing the entry.
        return getUnlocked(key);
    }

    @Override
    public void replace(Long key, T value) {
        // Only a weak reference is kept, so the caller must hold the value strongly for it to stay
        // in the cache.
        putLocked(key, value);
    }

    public void putLocked(long key, T value) {
        lock.lock();
        try {
            refs.put(key, new WeakReference<>(value));
        } finally {
            lock.unlock();
        }
    }

    // locking -------------------------------------------------------------------------------------

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void put(Long key, T value) {
        putUnlocked(key, value);
    }

    public void putUnlocked(long key, T value) {
        refs.put(key, new WeakReference<>(value));
    }

    @Override
    public void remove(Long key) {
        lock.lock();
        try {
            refs.remove(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
