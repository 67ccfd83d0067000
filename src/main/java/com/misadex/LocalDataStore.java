package com.misadex;

/**
 * The logged-in user's local stores. onLogout drops the stores that are bound to that user's
 * database (avatar albums, blog drafts, server data, translations, blog notices), so the next
 * account opens its own.
 */
public class LocalDataStore {

    public static void onLogout(String userId) {
        AvatarAlbumManager.instance = null;
        DynamicDraftCache.instance = null;
        UserServerDataStore.instance = null;
        TranslateCache.instance = null;
        DynamicNoticeRepository.resetInstance();
    }
}
