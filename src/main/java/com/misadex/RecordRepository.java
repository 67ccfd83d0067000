/*
 * Declares six record lookups that each take a DbContext and a key; the room and message lookups
 * take one extra string.
 */
package com.misadex;

public interface RecordRepository {

    RegionAttachment getRoomRecord(DbContext context, String key, String komName);

    PolygonRegionSprite getMessageRecord(DbContext context, String key, String blob);

    NamedEffectItem getUserRecord(DbContext context, String key);

    GroupRecord getGroupRecord(DbContext context, String key);

    ColoredText getFriendRecord(DbContext context, String key);

    ColoredItem getSessionRecord(DbContext context, String key);
}
