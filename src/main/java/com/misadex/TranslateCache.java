/*
 * Stores and looks up translated text per message id through greenDAO's SoundTranslateEntityDao.
 * getInstance lazily builds one shared instance; getTranslation and saveTranslation are
 * synchronized on it, so reads and writes do not interleave. clearInstance drops the shared
 * instance, and the next getInstance builds a new one from the current users database name.
 */
package com.misadex;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.table.entity.SoundTranslateEntity;

import java.util.List;

public class TranslateCache extends BaseDao<SoundTranslateEntity>{

    public static volatile TranslateCache instance;
    /**
     * Taken from DaoManager's session when the instance is built.
     */
    public SoundTranslateEntityDao dao = DaoManager.getDaoSession().getSoundTranslateEntityDao();

    public TranslateCache(String usersDbName) {
        super(usersDbName);
    }

    public static TranslateCache getInstance() {
        // The outer check skips locking once built; the inner one stops two threads that both saw
        // null from creating two instances, and volatile makes the finished object visible to
        // other threads.
        if (instance == null) {
            synchronized (TranslateCache.class) {
                if (instance == null) {
                    instance = new TranslateCache(AppConfig.getInstance().getUsersDbName());
                }
            }
        }
        return instance;
    }

    public synchronized String getTranslation(String messageId) {
        try {
            QueryBuilder<SoundTranslateEntity> qb = dao.queryBuilder();
            qb.where(SoundTranslateEntityDao.Properties.Mid.eq(messageId));
            Query<SoundTranslateEntity> query = qb.build();
            // greenDAO queries belong to a thread, and forCurrentThread returns this thread's
            // copy; with several matches the first row's content is used.
            List<SoundTranslateEntity> list = query.forCurrentThread().list();
            if (ListUtil.isNotEmpty(list)) {
                return list.get(0).getContent();
            }
        } catch (Exception e) {
        }
        // No match or any exception gives "", never null.
        return "";
    }

    public synchronized void saveTranslation(String messageId,String userid,String content) {
        SoundTranslateEntity entity = new SoundTranslateEntity();
        entity.setMid(messageId);
        entity.setUserid(userid);
        entity.setContent(content);
        try {
            // insertOrReplace overwrites a row with the same key; errors are swallowed, so callers
            // cannot tell that a save failed.
            dao.insertOrReplace(entity);
        } catch (Exception e) {
        }
    }
    /**
     * An instance method, but it clears the shared static field.
     */
    public void clearInstance() {
        instance = null;
    }
}
