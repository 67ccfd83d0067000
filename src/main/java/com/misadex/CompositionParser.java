package com.misadex;

import com.misadex.LoadResult;

public class CompositionParser {
    public static LoadResult<CachedResource> fromJson(String p0, String p1) { return null; }
}
