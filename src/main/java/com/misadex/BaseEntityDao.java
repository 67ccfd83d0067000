/*
 * Offers four entity write methods that do nothing; both insert forms always answer 0.
 */
package com.misadex;

public class BaseEntityDao<T, U> {
    public long insert(Object p0) { return 0L; }

    public long insertOrReplace(Object p0) { return 0L; }

    public void save(Object p0) {}

    public void update(Object p0) {}
}
