/*
 * Per-user singleton over the greenDAO table of dynamic drafts. It is created lazily with the
 * current user's database name through double-checked locking on a volatile field. resetInstance
 * drops it so the next getInstance builds a fresh one. Inserts replace by key and return 0 on null
 * or failure. Reads return every stored draft or just the first.
 */
package com.misadex;

import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;

import java.util.List;

public class DynamicDraftCache extends BaseCache<DynamicDraftEntity> {


    public DynamicDraftEntityDao draftDao;
    public static volatile DynamicDraftCache instance;
    public DynamicDraftCache(String dbName) {
        super(dbName);
        // The DAO comes from DaoManager's shared session, while dbName is handed to BaseCache.
        this.draftDao = DaoManager.getDaoSession().getDynamicDraftEntityDao();
    }

    public static DynamicDraftCache getInstance() {
        // The second null check inside the lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (DynamicDraftCache.class) {
                if (instance == null) {
                    String dbName = UserSession.getInstance().getUsersDbName();
                    instance = new DynamicDraftCache(dbName);
                }
            }
        }
        return instance;
    }

    public void resetInstance() {
        // The next getInstance reads the then-current user's database name, so a reset is needed
        // after the user changes.
        instance = null;
    }

    // 新增草稿
    public long insertDraft(DynamicDraftEntity draft) {
        if (draft == null) return 0;
        try {
            // A row with the same key is overwritten; the DAO's row id is returned.
            return draftDao.insertOrReplace(draft);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean deleteDraft(DynamicDraftEntity draft) {
        if (draft == null) {
            return false;
        }
        return super.delete(draft);
    }

    // 查询所有草稿
    public List<DynamicDraftEntity> loadDrafts() {
        // Builds an unfiltered query, so every stored draft is returned in the query's default
        // order.
        return draftDao.queryBuilder().build().list();
    }

    // 查询第一条草稿
    public DynamicDraftEntity getFirstDraft() {
        List<DynamicDraftEntity> draftList = loadDrafts();
        // An empty or null list gives null rather than throwing.
        if (ObjectUtils.isNotEmpty(draftList)) {
            return draftList.get(0);
        } else {
            return null;
        }
    }

}
