/*
 * Stores gift animation download records per user and converts stored GiftDownloadEntity rows into
 * LiveAnimBean objects. getInstance must be called with a user id first. It keeps one shared
 * instance and rebuilds it whenever DatabaseManager returns a different database for that user. It
 * also replaces the static dao on every call. The save, delete, lookup and state-update methods
 * are synchronized on the instance and all run through that static dao, and toBean and toBeans map
 * the rows they return.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveAnimBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description:数据Dao操作封装
 */
public class GiftAnimDatabase extends SqliteDao {
    /**
     * Replaced whenever getInstance sees a database different from the one this instance holds.
     */
    public static GiftAnimDatabase instance;
    /**
     * Static and shared by every instance, so queries always use the dao built by the most recent
     * getInstance call.
     */
    public static GiftDownloadDao dao;
    public GiftAnimDatabase(SQLiteDatabase db, Context appContext) {
        super(db, appContext);
    }
    /**
     * Serializes getInstance so two callers cannot rebuild the instance and dao at the same time.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Description:获取SqliteDao单例对象
     */
    public static GiftAnimDatabase getInstance(String userid) {
        lock.lock();
        try {
            if (instance== null) {
                instance = new GiftAnimDatabase(DatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
            }else if(instance.database != DatabaseManager.getInstance().getDatabase(userid)){
                instance = new GiftAnimDatabase(DatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
            }
            // Rebuilt on every call, even when the instance is kept. It opens the file named from
            // the user id plus "_users.db".
            dao = new GiftDownloadDao(userid+"_users.db");
        } catch (Exception e) {
            // Failures are only logged, and the caller still gets whatever instance was set
            // before, which is null if none was ever created.
            AppLogs.e("Morgan", "e---" + e.getLocalizedMessage());
        }
        lock.unlock();
        return instance;
    }

    /**
     * Description:保存礼物动画缓存数据
     */
    public synchronized boolean saveGift(
            String gift_id
            ,String gift_type
            ,String anim_zip
            ,String time_stamp
            ,int state
    ) {
        GiftDownloadEntity entity = new GiftDownloadEntity();
        entity.setGift_id(gift_id);
        entity.setGift_type(gift_type);
        entity.setGift_anim_zip(anim_zip);
        entity.setTime_stamp(time_stamp);
        entity.setState(state);
        return dao.insertGift(entity);
    }

    /**
     * Description:转化为bean
     */
    public LiveAnimBean toBean(GiftDownloadEntity base) {
        // Null input maps to null, so getGift returns null for an unknown gift id.
        if (base == null) {
            return null;
        }
        LiveAnimBean bean = new LiveAnimBean();
        bean.id = base.getGift_id();
        bean.anim_zip = base.getGift_anim_zip();
        bean.state = base.getState();
        bean.time_stamp = base.getTime_stamp();
        bean.type= base.getGift_type();
        return bean;
    }

    /**
     * Description:转化为bean
     */
    public List<LiveAnimBean> toBeans(List<GiftDownloadEntity> entities) {
        List<LiveAnimBean> beans = new ArrayList<>();
        // A null or empty list gives an empty result, never null.
        if (ObjectUtils.isNotEmpty(entities)) {
            for (GiftDownloadEntity giftDownloadEntity : entities) {
                beans.add(toBean(giftDownloadEntity));
            }
        }
        return beans;
    }


    /**
     * description 删除礼物缓存数据
     */
    public synchronized boolean deleteGift(String gift_id) {
        return dao.deleteByGiftId(gift_id);
    }

    /**
     * description  查询缓存数据
     */
    public synchronized LiveAnimBean getGift(String gift_id) {
        return this.toBean(dao.getByGiftId(gift_id));
    }

    /**
     * description 获取所有礼物缓存数据
     */
    public synchronized ArrayList<LiveAnimBean> getAllGifts() {
        List<LiveAnimBean> gift =  this.toBeans(dao.findAll());
        // The cast holds because toBeans always builds an ArrayList.
        return (ArrayList<LiveAnimBean>) gift;
    }
    public synchronized boolean updateGiftState(
            String gift_id
            ,String time_stamp
            ,int state
    ) {
        try {
            return dao.updateState(gift_id, time_stamp, state);
        } catch (Exception e) {
            // Any failure during the update is reported as false instead of propagating.
            return false;
        }
    }
    

    // The same queries under the names the live room screens call.

    public ArrayList<LiveAnimBean> getAnimList() {
        return getAllGifts();
    }

    public boolean updateAnimState(String giftId, String timeStamp, int state) {
        return updateGiftState(giftId, timeStamp, state);
    }
}
