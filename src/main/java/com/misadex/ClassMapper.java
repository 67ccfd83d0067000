/*
 * Maps a Class to its ModuleInfo through a single lookup method.
 */
package com.misadex;

public interface ClassMapper {
    ModuleInfo resolveType(Class<?> tClass);
}
