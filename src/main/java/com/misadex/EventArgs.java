/*
 * Interface with three abstract methods, each returning a plain Object.
 */
package com.misadex;

public interface EventArgs {
    Object copyToCache(Object p0);

    Object searchUser(String p0);

    Object start();
}
