/*
 * Stores event-tracking counts in a greenDAO table, one row per event id, common key and date.
 * insertOrUpdate looks for that row inside a transaction; it increments the count if found,
 * otherwise it inserts a row with count 1. A single shared instance comes from getInstance. Query
 * and write failures are reported through AppLog2.reportException instead of being thrown, so
 * reads return null.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.EventTrackEntityDao;
import com.rensavio.android.data.db.table.entity.EventTrackEntity;

import java.util.List;

/**
 * 埋点数据的数据库访问类
 * 封装数据库访问逻辑
 */
public class EventTrackDbDao extends BaseDao<EventTrackEntity> {

    public EventTrackEntityDao dao;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public volatile static EventTrackDbDao instance = null;

    public EventTrackDbDao(String name) {
        super(name);
        dao = DaoManager.getDaoSession().getEventTrackEntityDao();
    }

    public static EventTrackDbDao getInstance() {
        if (instance == null) {
            synchronized (EventTrackDbDao.class) {
                if (instance == null) {
                    // Created only on the first call. Later calls return the same object without
                    // taking the lock.
                    instance = new EventTrackDbDao("huihui_common_database_id_users.db");
                }
            }
        }
        return instance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public List<EventTrackEntity> getAllEvents() {
        try {
            return dao.queryBuilder().list();
        } catch (Exception e) {
            AppLog2.reportException("GreenDao 埋点 获取缓存数据异常 error:" + e.getLocalizedMessage());
        }
        // Null means the query failed, which differs from an empty list meaning there are no rows.
        return null;
    }

    public EventTrackEntity findEvent(String eventId, String commonKey, String date) {
        // Without an event id or date the method returns null and runs no query. A null commonKey
        // matches only rows whose key is NULL, while any other value must match exactly.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            QueryBuilder<EventTrackEntity> builder = dao.queryBuilder();
            builder.where(EventTrackEntityDao.Properties.EventId.eq(eventId),
                    EventTrackEntityDao.Properties.Timestamp.eq(date));
            if (commonKey == null) {
                builder.where(EventTrackEntityDao.Properties.CommonKey.isNull());
            } else {
                builder.where(EventTrackEntityDao.Properties.CommonKey.eq(commonKey));
            }
            List<EventTrackEntity> list = builder.list();
            // If several rows share the same key triple, only the first returned is used.
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            AppLog2.reportException("GreenDao 埋点 查询数据 异常  eventId:" + eventId + ",error:" + e.getLocalizedMessage());
            return null;
        }
    }

    /***
     * 保存数据
     *
     * @param eventId
     */
    public void saveEvent(String eventId, String commonKey) {
        // Passes an empty extra, so saving an event never replaces the JSON already stored on its
        // row.
        insertOrUpdate(eventId, commonKey, "");
    }

    /***
     * 保存数据
     *
     * @param eventId
     * @param extra 可能为json、string
     */
    public synchronized void insertOrUpdate(final String eventId, String commonKey, final String extra) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // The current date string is part of the row key, so counts restart in a new row whenever
        // that string changes.
        final String timestamp = TimeUtils.getCurrentDate();
        AppLog.debugTag("EventTrackDBDao", "缓存数据 eventId：" + eventId + ";commonKey:" + (commonKey == null ? "" : commonKey) + ";extra:" + (extra == null ? "" : extra));
        try {
            final String finalCommonKey = commonKey;
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // A null key is stored and looked up as "", so rows written here always match
                    // findEvent's eq branch rather than its NULL branch.
                    String commonKeyTemp = finalCommonKey == null ? "" : finalCommonKey;
                    EventTrackEntity entity = findEvent(eventId, commonKeyTemp, timestamp);

                    if (entity != null) {//更新
                        // Each further save of the same event, key and date adds one. Extra
                        // replaces the stored JSON only when it is non-empty.
                        entity.setEventNum(entity.getEventNum() + 1);
                        if (!TextUtils.isEmpty(extra)) {
                            entity.setJson(extra);
                        }
                        update(entity);
                    } else {//插入
                        entity = new EventTrackEntity();
                        entity.setEventId(eventId);
                        entity.setCommonKey(commonKeyTemp);
                        entity.setEventNum(1);
                        entity.setTimestamp(timestamp);
                        insert(entity);
                    }
                }
            });
        } catch (Exception e) {
            // Failures inside the transaction surface here, and the event is then reported and not
            // counted.
            AppLog2.reportException("GreenDao 埋点 insertOrUpdate异常数据   eventId:" + eventId + ",error:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
