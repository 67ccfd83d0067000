/*
 * Wraps a subclass's raw read and write of one string in a fair read/write lock, so readers share
 * it while a writer holds it alone; setValue drops null or empty strings before locking.
 */
package com.ishumei.smantifraud.storage;

import android.text.TextUtils;

import com.ishumei.smantifraud.collect.store.value.StringStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Guards reads and writes of a stored string with a fair read/write lock.
 */
public abstract class LockedStringStore implements StringStore {
    public final ReadWriteLock lock = new ReentrantReadWriteLock(true);

    public abstract String readValue();

    public abstract void writeValue(String v);

    @Override
    public final String getValue() {
        try {
            // Waits at most 50 ms, so a slow write makes readers give up rather than block.
            boolean locked = lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS);
            if (locked) {
                try {
                    return readValue();
                } finally {
                    lock.readLock().unlock();
                }
            }
        } catch (Throwable t) {

        }

        // Reached on lock timeout, interruption, or any exception from readValue.
        return "";
    }

    @Override
    public void setValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return;
        }
        try {
            lock.writeLock().lock();
            writeValue(v);
        } catch (Throwable t) {

        } finally {
            lock.writeLock().unlock();
        }
    }
}
