package com.misadex;

/**
 * Receives the advertising id a provider fetched and passes it on to the waiting caller; the id
 * is also kept as the helper's in-memory copy.
 */
public class IdCallback {
    public final AdvertisingIdCallback target;

    public IdCallback(AdvertisingIdCallback target) {
        this.target = target;
    }

    public boolean isAvailable() {
        return target != null;
    }

    public void onResult(String id) {
        // Cached before the target runs. A null id is cached as "" but passed on as null.
        AdvertisingIdHelper.cachedAdvertisingId = id == null ? "" : id;
        if (target != null) {
            target.onResult(id);
        }
    }

    /** No id could be had; the caller is not called, as when a fetch is still running. */
    public void onFailure() {
    }
}
