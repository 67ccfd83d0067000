package com.misadex;

public class BaseEntityDao<T, U> {
    public Object insert(Object p0) { return null; }

    public Object insertOrReplace(Object p0) { return null; }

    public void save(Object p0) {}

    public void update(Object p0) {}
}
