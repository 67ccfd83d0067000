/*
 * Wraps the greenDAO DAO for AdInfoEntity rows, which are looked up by a string Id that is
 * separate from the numeric _id primary key. findById is the central lookup: it returns the single
 * matching row, and when several rows share an Id it deletes the lowest _id one and returns the
 * highest. insertIfAbsent and updateById both go through findById, so they take on that repair
 * step. Only insert and queryShowFront are synchronized on the instance; the other methods are
 * not.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AdInfoCache extends BaseDao<AdInfoEntity> {

    /**
     * Fetched from the DaoManager singleton in the constructor; the superclass receives only the
     * table name.
     */
    public AdInfoEntityDao dao;

    public AdInfoCache(String tableName) {
        super(tableName);
        dao = DaoManager.getInstance().getAdInfoEntityDao();
    }

    /**
     * Inserts only when findById returns null; an existing row with the same Id is left as it is,
     * not overwritten.
     */
    public void insertIfAbsent(AdInfoEntity userQuestionairEntity){
        AdInfoEntity entity = findById(userQuestionairEntity.getId());
        if(entity==null) {
            insert(userQuestionairEntity);
        }
    }

    public void deleteById(String id) {
        QueryBuilder<AdInfoEntity> builder= dao.queryBuilder();
        builder.where(AdInfoEntityDao.Properties.Id.eq(id));
        // Deletes in SQL without clearing greenDAO's identity scope, so AdInfoEntity objects
        // already loaded through this DAO can stay cached after their rows are gone.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }
    /** Runs one SQL statement on the ad info table's database. */
    public void execSql(String sql) {
        dao.getDatabase().execSQL(sql);
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public void deleteExpired() {
        QueryBuilder<AdInfoEntity> builder= dao.queryBuilder();
        // Removes only rows whose Failtime equals exactly 3; rows with any other value, larger
        // ones included, are kept.
        builder.where(AdInfoEntityDao.Properties.Failtime.eq(3));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public AdInfoEntity findById(String searchId){
        AdInfoEntity adInfoEntity=null;
        try {
            QueryBuilder<AdInfoEntity> builder = dao.queryBuilder();
            builder.where(AdInfoEntityDao.Properties.Id.eq(searchId));
            builder.orderDesc(AdInfoEntityDao.Properties.Id);
            // unique() returns null when no row matches and throws DaoException when more than one
            // does, which sends control to the duplicate handling below.
            adInfoEntity=builder.build().unique();
        }catch (Exception e){
            // Exceptions other than DaoException are swallowed, and null is returned.
            if(e instanceof DaoException) {
                // duplicate rows: drop the first one and return the last one
                QueryBuilder<AdInfoEntity> builder = dao.queryBuilder();
                builder.where(AdInfoEntityDao.Properties.Id.eq(searchId));
                // Ascending _id puts the lowest key first. Example: rows with _id 4, 7 and 9 share
                // an Id, so 4 is deleted and 9 returned; 7 remains, so the next call throws again
                // and deletes 7.
                builder.orderAsc(AdInfoEntityDao.Properties._id);
                List<AdInfoEntity> entities = builder.build().list();
                // With no rows or a single row there is no duplicate to drop, and the still-null
                // result is returned.
                if(!ObjectUtils.isNotEmpty(entities)||entities.size()<=1){
                    return adInfoEntity;
                }
                FirebaseLog.log("DBDAO", "GreenDao 查询异常数据: AdInfoEntity findOneById" + entities.size() + "条->{" + searchId + "},error:" + e.getLocalizedMessage());
                dao.deleteByKey(entities.get(0).get_id());
                return entities.get(entities.size()-1);
            }
        }
        return adInfoEntity;
    }

    public AdInfoEntity findFirstById(String searchId){
        QueryBuilder<AdInfoEntity> builder= dao.queryBuilder();
        builder.where(AdInfoEntityDao.Properties.Id.eq(searchId));
        builder.orderDesc(AdInfoEntityDao.Properties.Id);
        List<AdInfoEntity> result = builder.build().list();
        // Never throws on duplicates: it simply takes the first row. Because every matched row has
        // the same Id, sorting by Id does not decide which duplicate comes first.
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Returns an empty list when nothing matches and null on any exception, so callers must handle
     * both.
     */
    public synchronized List<AdInfoEntity> queryShowFront(String show_front) {
        try {
            QueryBuilder<AdInfoEntity> builder = dao.queryBuilder();
            builder.where(AdInfoEntityDao.Properties.Show_front.eq(show_front));
            List<AdInfoEntity> result = builder.build().list();
            return result;
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public synchronized long insert(AdInfoEntity userQuestionairEntity) {
        return super.insert(userQuestionairEntity);
    }


    /**
     * Copies the stored row's _id onto the given entity so that update() overwrites that row.
     * Nothing happens when no row has the Id. Because findById may drop a duplicate first, the
     * update lands on the highest remaining _id.
     */
    public void updateById(AdInfoEntity adInfoEntity) {
        AdInfoEntity entity = findById(adInfoEntity.getId());
        if(entity!=null){
            adInfoEntity.set_id(entity.get_id());
            update(adInfoEntity);
        }
    }

}
