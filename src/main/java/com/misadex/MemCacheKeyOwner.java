/*
 * Lets an object carry the ImageCacheKey for its memory-cache entry.
 */
package com.misadex;

/**
 * 实现了这个接口的对象可以用mem cache key
 *
 */
public interface MemCacheKeyOwner {
	public ImageCacheKey getMemCacheKey();
	
	public void setMemCacheKey(ImageCacheKey key);
}
