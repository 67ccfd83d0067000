package com.misadex;

import com.google.gson.Gson;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's local stores. Album photos (UserAlbumInfo) are kept per album owner in the
 * stored album JSON (AvatarAlbumManager): queryList/queryByUserId read an owner's photos, and the
 * record calls keep a photo's local state in step with the server's answer (price and status after
 * an unlock, the praise after a like, removal after a delete) in every album read in this session
 * and in the logged-in user's own; a photo deleted here is left out of albums parsed later
 * (shouldShow), and an album's parsed photo ids are kept by its name (savePhotoIds). onLogout drops the stores bound to the user's database (avatar
 * albums, blog drafts, server data, translations, blog notices), so the next account opens its own.
 */
public class LocalDataStore {
    /** Albums read in this session, by owner. */
    private static final Map<String, List<UserAlbumInfo>> albums = new HashMap<>();
    /** Photos deleted in this session: an album parsed afterwards leaves them out. */
    private static final java.util.Set<Long> deleted = new java.util.HashSet<>();

    public static void onLogout(String userId) {
        // The cached albums and deleted ids belong to this account; keeping them would show its
        // photos, or hide its deleted ids, for the next one.
        synchronized (albums) {
            albums.clear();
        }
        synchronized (deleted) {
            deleted.clear();
        }
        AvatarAlbumManager.instance = null;
        DynamicDraftCache.instance = null;
        UserServerDataStore.instance = null;
        TranslateCache.instance = null;
        DynamicNoticeRepository.resetInstance();
    }

    /** The stored photos of an album owner (only UserAlbumInfo records are kept); empty when none. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> queryList(Class<T> type, String userId) {
        // Any other type, or an empty user id, gets an empty list rather than null.
        if (!UserAlbumInfo.class.isAssignableFrom(type) || StringUtils2.isEmpty(userId)) {
            return new ArrayList<>();
        }
        // A new list, so callers may add or remove entries without touching the cache; the
        // UserAlbumInfo objects are the cached ones, so edits to them do reach it.
        return (ArrayList<T>) new ArrayList<>(album(userId));
    }

    public static <T> ArrayList<T> queryByUserId(Class<T> type, String userId) {
        return queryList(type, userId);
    }

    /** A photo's price and status after the server's answer (e.g. an unlocked photo). */
    public static void updateRecord(long photoId, String price, String status) {
        // A photo is matched by id in every known album, and each album that held it is written
        // back once.
        for (Map.Entry<String, List<UserAlbumInfo>> owner : knownAlbums().entrySet()) {
            boolean changed = false;
            for (UserAlbumInfo info : owner.getValue()) {
                if (info.m_id == photoId) {
                    // An empty price keeps the stored one; status is always replaced, even by
                    // null.
                    if (StringUtils2.isNotEmpty(price)) {
                        info.price = price;
                    }
                    info.status = status;
                    changed = true;
                }
            }
            if (changed) {
                save(owner.getKey(), owner.getValue());
            }
        }
    }

    /** The user's praise of a photo is on, with the photo's praise count. */
    public static void addRecord(long userId, long photoId, long praiseCount) {
        setPraise(photoId, "1", praiseCount);
    }

    /** The user's praise of a photo is off, with the photo's praise count. */
    public static void removeRecord(long userId, long photoId, long praiseCount) {
        setPraise(photoId, "0", praiseCount);
    }

    /** A deleted photo leaves every album. */
    public static void deleteRecord(long photoId) {
        // Recorded first, so an album parsed later through shouldShow also leaves the photo out,
        // even one not cached yet.
        synchronized (deleted) {
            deleted.add(photoId);
        }
        for (Map.Entry<String, List<UserAlbumInfo>> owner : knownAlbums().entrySet()) {
            boolean changed = false;
            // Walks backwards so removing index i does not shift entries still to be checked;
            // every copy of the id is removed.
            for (int i = owner.getValue().size() - 1; i >= 0; i--) {
                if (owner.getValue().get(i).m_id == photoId) {
                    owner.getValue().remove(i);
                    changed = true;
                }
            }
            if (changed) {
                save(owner.getKey(), owner.getValue());
            }
        }
    }

    /** Whether a parsed album photo is listed: not when it was deleted in this session. */
    public static boolean shouldShow(UserAlbumInfo info) {
        synchronized (deleted) {
            // A null photo is never shown.
            return info != null && !deleted.contains(info.m_id);
        }
    }

    /** The photo ids an album (by its name) held when last parsed, comma-separated. */
    public static void savePhotoIds(String albumName, String ids) {
        // The key is the album name behind a fixed prefix shared with clearPhotoIds, and the write
        // is synchronous.
        PreferenceHelper2.getInstance().putStringSync("album_photo_ids_" + albumName, StringUtils2.nullToEmpty(ids));
    }

    public static void clearPhotoIds(String albumName) {
        PreferenceHelper2.getInstance().putStringSync("album_photo_ids_" + albumName, "");
    }

    private static void setPraise(long photoId, String praised, long praiseCount) {
        for (Map.Entry<String, List<UserAlbumInfo>> owner : knownAlbums().entrySet()) {
            boolean changed = false;
            for (UserAlbumInfo info : owner.getValue()) {
                if (info.m_id == photoId) {
                    info.is_praise = praised;
                    info.m_praiseCount = praiseCount;
                    changed = true;
                }
            }
            if (changed) {
                save(owner.getKey(), owner.getValue());
            }
        }
    }

    /**
     * Reads an owner's stored album once per session and caches a copy; later calls return that
     * same list, which the record calls edit in place. A missing album caches an empty list, so it
     * is not read again.
     */
    private static List<UserAlbumInfo> album(String userId) {
        synchronized (albums) {
            List<UserAlbumInfo> list = albums.get(userId);
            if (list == null) {
                List<UserAlbumInfo> stored = AvatarAlbumManager.getInstance().getAlbumList(userId);
                list = stored != null ? new ArrayList<>(stored) : new ArrayList<UserAlbumInfo>();
                albums.put(userId, list);
            }
            return list;
        }
    }

    private static Map<String, List<UserAlbumInfo>> knownAlbums() {
        // The logged-in user's own album is loaded first, so the record calls reach it even when
        // no screen has read it yet.
        String own = UserSession.getInstance().getLoginUserId();
        if (StringUtils2.isNotEmpty(own)) {
            album(own);
        }
        synchronized (albums) {
            // A snapshot of the map, so callers iterate without holding the lock; the lists inside
            // are the cached ones, not copies.
            return new HashMap<>(albums);
        }
    }

    private static void save(String userId, List<UserAlbumInfo> list) {
        // The whole album is rewritten as JSON under the owner's id.
        AvatarAlbumManager.getInstance().saveAvatarAlbum(userId, new Gson().toJson(list));
    }
}
