/*
 * Stores and reads one album string per user id in a greenDAO table, through a lazily created
 * singleton built from the users database name. saveAvatarAlbum and getAvatarAlbum both look the
 * row up by user id. If that lookup fails because several rows share the id, they delete the first
 * listed row and carry on with the last one. getAlbumList parses the string from getAvatarAlbum as
 * a JSON list of UserAlbumInfo. Writes go through insertOrReplace, so a row that was found keeps
 * its key and is overwritten in place.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AvatarAlbumManager extends BaseDao<AvatarAlbumEntity> {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager; after
     * clearInstance nulls it, the next getInstance call builds a new one.
     */
    public static volatile AvatarAlbumManager instance = null;
    public AvatarAlbumEntityDao avatarAlbumDao;

    public AvatarAlbumManager(String dbName ) {
        super( dbName );
        avatarAlbumDao = DaoManager.getDaoSession().getAvatarAlbumEntityDao();
    }

    public static AvatarAlbumManager getInstance() {
        if (instance == null) {
            synchronized (AvatarAlbumManager.class) {
                if (instance == null) {
                    String dbName = AppConfig.getInstance().getUsersDbName();
                    instance = new AvatarAlbumManager( dbName );
                }
            }
        }
        return instance;
    }

    public synchronized void saveAvatarAlbum(String userid, String avatarAlbum){
        AvatarAlbumEntity avatarAlbumEntity=null;
        try {
            QueryBuilder<AvatarAlbumEntity> qb = avatarAlbumDao.queryBuilder();
            qb.where(AvatarAlbumEntityDao.Properties.Userid.eq(userid));
            // unique() returns null when no row matches and throws a DaoException when more than
            // one does, which the catch below treats as duplicate rows.
            avatarAlbumEntity = qb.build().forCurrentThread().unique();
        }catch (Exception e){
            if (e instanceof DaoException ) {
                QueryBuilder<AvatarAlbumEntity> qb = avatarAlbumDao.queryBuilder();
                qb.where(AvatarAlbumEntityDao.Properties.Userid.eq(userid));
                List<AvatarAlbumEntity> existLit =  qb.build().list();
                if(ObjectUtils.isNotEmpty(existLit) && existLit.size() >1){
                    AppLog2.reportException("GreenDao 查询异常数据: AvatarAlbumDBDao findOneByUserId"+existLit.size()+"条->{"+userid+",0:"+existLit.get(0).get_id()+",1:"+existLit.get(1).get_id()+"},error:"+e.getLocalizedMessage());
                    // Example: rows listed with ids 4 and 9 lead to deleting 4 and reusing 9 as
                    // the entity to update.
                    avatarAlbumDao.deleteByKey(existLit.get(0).get_id());//删除重复数据,只留最后一个
                        avatarAlbumEntity = existLit.get(existLit.size()-1);
                    }
            }
        }
        if(avatarAlbumEntity == null){
            //数据库中不存在该userid的记录，新建一条
            avatarAlbumEntity = new AvatarAlbumEntity();
        }
        // Reusing the found entity keeps its key, so insertOrReplace below overwrites that row
        // instead of adding a second one for the user.
        avatarAlbumEntity.setAvatar_album(avatarAlbum);
        avatarAlbumEntity.setUserid(userid);
        try {
            // Any failure of the write is caught and dropped, and the caller gets no signal of it.
            insertOrReplace(avatarAlbumEntity);
        } catch ( Exception e ) {
        }
    }

    public synchronized String getAvatarAlbum(String userid) {
        AvatarAlbumEntity avatarAlbumEntity = null;
        try {
            QueryBuilder<AvatarAlbumEntity> qb = avatarAlbumDao.queryBuilder();
            qb.where(AvatarAlbumEntityDao.Properties.Userid.eq(userid));
            avatarAlbumEntity = qb.unique();
        }catch (Exception e){
            if (e instanceof DaoException ) {
                QueryBuilder<AvatarAlbumEntity> qb = avatarAlbumDao.queryBuilder();
                qb.where(AvatarAlbumEntityDao.Properties.Userid.eq(userid));
                List<AvatarAlbumEntity> existLit =  qb.build().list();
                if(ObjectUtils.isNotEmpty(existLit) && existLit.size() >1){
                    AppLog2.reportException("GreenDao 查询异常数据: AppCacheDBDao getAvatarAlbumByUserid"+existLit.size()+"条->{"+userid+"},error:"+e.getLocalizedMessage());
                    avatarAlbumDao.deleteByKey(existLit.get(0).get_id());//删除重复数据,只留最后一个

                    avatarAlbumEntity = existLit.get(existLit.size()-1);
                }
            }
        }
        // Every path that ends without an entity, including other exceptions, returns the empty
        // string rather than null.
        return avatarAlbumEntity == null ? "" : avatarAlbumEntity.getAvatar_album();
    }

    /**
     * The stored album of a user (the JSON list saveAvatarAlbum keeps) as photos; null when none
     * is stored.
     */
    public List<UserAlbumInfo> getAlbumList(String userid) {
        return new Gson().fromJson(getAvatarAlbum(userid), new TypeToken<List<UserAlbumInfo>>() {
        }.getType());
    }

    @Override
    public synchronized long insertOrReplace(AvatarAlbumEntity entity) {
        // A null entity is not written and is reported as 0.
        if (entity == null) {
            return 0;
        }
        return avatarAlbumDao.insertOrReplace(entity);
    }


    /**
     * An instance method acting on static state; the next getInstance call re-reads the users
     * database name from AppConfig.
     */
    public void clearInstance() {
        instance = null;
    }
}
