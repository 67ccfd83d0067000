/*
 * Custom image emoji backed by a drawable resource, built on the vanniktech Emoji type. Each
 * constructor passes an int or a code-point array to the base class, derives codePoint as a string
 * from it, and stores the image resource separately in resId. getDrawable decodes each (resId,
 * codePoint) pair once into a static LRU cache shared by all instances, and destroy empties that
 * cache and recycles any bitmaps held in the static strip slots.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;
import com.misadex.CacheKey;

import java.lang.ref.SoftReference;

/**
 * 自定义表情，图片
 */
public class RensaVioEmoji extends Emoji {
    /**
     * The static block fills every slot with an empty soft reference, so destroy can call get() on
     * each slot without a null check.
     */
    public static final int NUM_STRIPS = 56;
    public static final SoftReference[] STRIP_REFS = new SoftReference[NUM_STRIPS];
    /**
     * LruCache's default sizeOf counts entries, so at most 100 bitmaps are kept and the least
     * recently used ones are evicted first.
     */
    public static final int CACHE_SIZE = 100;
    /**
     * Guards destroy only; getDrawable relies on LruCache's own synchronized methods.
     */
    public static final Object LOCK = new Object();
    public static final LruCache<CacheKey, Bitmap>
            BITMAP_CACHE = new LruCache<>(CACHE_SIZE);

    /**
     * The image resource to decode, which differs from the int passed to the base class; together
     * with codePoint it forms the cache key.
     */
    public final int resId;

    public final String codePoint;
    public String name;
    public String resName;

    static {
        for (int i = 0; i < NUM_STRIPS; i++) {
            STRIP_REFS[i] = new SoftReference<>(null);
        }
    }


    /**
     * The first int goes to the base class and becomes codePoint as decimal text, e.g. 1001 →
     * "1001".
     */
    public RensaVioEmoji(final int resId, final int emojiResId, final boolean inMessage) {
        super(resId, null, -1, inMessage);
        this.resId = emojiResId;
        this.codePoint = String.valueOf(resId);
    }

    public RensaVioEmoji(final int resId, final int emojiResId, final String text, final boolean inMessage) {
        super(resId, null, -1, inMessage);
        this.resId = emojiResId;
        this.codePoint = String.valueOf(resId);
        this.name = text;
    }

    public RensaVioEmoji(final int resId, final int emojiResId, final String text, final String resName, final boolean inMessage) {
        super(resId, null, -1, inMessage);
        this.resId = emojiResId;
        this.codePoint = String.valueOf(resId);
        this.name = text;
        this.resName = resName;
    }

    /**
     * Here codePoint is the real text of the given code points, e.g. {0x1F600} becomes a two-char
     * surrogate pair.
     */
    public RensaVioEmoji(@NonNull final int[] unicodes, final int resId, final boolean inMessage) {
        super(unicodes, null, -1, inMessage);
        this.resId = resId;
        this.codePoint = new String(unicodes, 0, unicodes.length);
    }

    /**
     * Supports recycling previously decoded bitmaps. Note that this should only be called once
     * this Emoji is no longer used anymore.
     */
    @Override
    public void destroy() {
        // The cache and the slots are static, so one instance's destroy clears the shared state
        // for every instance, and later getDrawable calls decode again.
        synchronized (LOCK) {
            BITMAP_CACHE.evictAll();
            for (int i = 0; i < NUM_STRIPS; i++) {
                final Bitmap bm = (Bitmap) STRIP_REFS[i].get();
                if (bm != null) {
                    bm.recycle();
                    STRIP_REFS[i].clear();
                }
            }
        }
    }

    public String getCodePoint() {
        return codePoint;
    }

    @NonNull
    @Override
    public Drawable getDrawable(Context context) {
        // A new key is built on each call, so cache hits depend on CacheKey's equals and hashCode
        // over resId and codePoint.
        CacheKey cacheKey = new CacheKey(resId, codePoint);
        Bitmap bm = BITMAP_CACHE.get(cacheKey);
        if (bm != null) {
            return new BitmapDrawable(context.getResources(), bm);
        } else {
            // On a miss the bitmap is decoded on the calling thread. resId must name a decodable
            // bitmap, because decodeResource returns null otherwise and LruCache.put rejects null
            // values.
            bm = BitmapFactory.decodeResource(context.getResources(), resId);
            BITMAP_CACHE.put(cacheKey, bm);
            return new BitmapDrawable(context.getResources(), bm);
        }
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
