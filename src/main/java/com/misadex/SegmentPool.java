/*
 * Keeps a shared free list of ByteChunk objects, each counted as 8192 bytes and capped at 65536,
 * so at most eight are pooled. take pops one or allocates a new one.
 */
package com.misadex;

public abstract class SegmentPool {
    public static ByteChunk head;
    public static long poolSize;

    public static ByteChunk take() {
        synchronized(SegmentPool.class) {
            if (head != null) {
                ByteChunk chunk = head;
                head = chunk.next;
                chunk.next = null;
                poolSize -= 8192L;
                return chunk;
            }
        }

        return new ByteChunk();
    }

    public static void recycle(ByteChunk chunk) {
        // A chunk still linked into a list is rejected. Shared chunks and any beyond the cap are
        // dropped, and pooled ones get pos and limit reset.
        if (chunk.next == null && chunk.prev == null) {
            if (!chunk.shared) {
                synchronized(SegmentPool.class) {
                    long newSize = poolSize + 8192L;
                    if (newSize > 65536L) {
                        return;
                    }

                    poolSize = newSize;
                    chunk.next = head;
                    chunk.limit = 0;
                    chunk.pos = 0;
                    head = chunk;
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }
}
