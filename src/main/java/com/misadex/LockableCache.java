/*
 * Keyed cache contract with explicit lock and unlock calls, plus get, put, eviction, replacement,
 * removal and resizing.
 */
package com.misadex;

public interface LockableCache<K, T> {

	public void lock();

	public void unlock();

	public T get(K key);

	public void put(K key, T item);

	public void clear();

	public void resize(int size);

	public T evict(K key);

	public void replace(K key, T item);

	public void remove(K key);

	public void removeAll(Iterable<K> keys);

}
