package com.misadex;

/**
 * The message ids handled in this process whoever is logged in (the MESSAGE_ID de-duplication),
 * holding the newest MessageIdCache.MAX_IDS ids.
 */
public class MessageIdStore extends MessageIdCache {
    /**
     * This single store is separate from the per-user caches of getInstance(String), so ids held
     * here are not seen through those.
     */
    private static final MessageIdStore INSTANCE = new MessageIdStore();

    public static MessageIdStore getInstance() {
        return INSTANCE;
    }
}
