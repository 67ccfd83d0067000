/*
 * Keeps ad records in a local table and converts them between the AdInfo model and the
 * AdInfoEntity row type. Writes turn a model into an entity with toEntity and hand it to the
 * AdInfoCache field; reads take entities back from that cache and map them with toAdInfo or
 * toAdInfoList. The short-named methods at the end forward to the longer ones, so both sets behave
 * the same.
 */
package com.misadex;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.obdario.ad.entity.AdInfo;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

public class AdInfoStore extends SqliteDao {
    /**
     * Every operation in this class goes through this cache, which is opened on a fixed file name.
     */
    public AdInfoCache dao = new AdInfoCache("1000000000_users.db");
    public AdInfoStore(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public void insertAdInfo(AdInfo model) {
        // Converts first, so the cache only ever sees entities; a null model reaches it as null.
        dao.insertIfAbsent(toEntity(model));
    }

    public void incrementFailTime(String id) {
        // The id is quoted as an SQL string, so abc becomes 'abc' and any quote inside it is
        // doubled; a null id leaves "id=null", which in SQL matches no row.
        String sql = "update adinfo set failtime=failtime+1 where id="+(id == null ? null : DatabaseUtils.sqlEscapeString(id));
        dao.execSql(sql);
    }

    public AdInfoEntity toEntity(AdInfo model) {
        if(model == null) return null;
        AdInfoEntity entity = new AdInfoEntity();
        // Only a non-empty _id is copied, so a new record keeps a null key; a non-numeric _id
        // makes Long.parseLong throw NumberFormatException.
        if (StringUtils2.isNotEmpty(model.get_id())) {
            entity.set_id(Long.parseLong(model.get_id()));
        }
        entity.setId(model.getId());
        entity.setUrl(model.getUrl());
        entity.setType(model.getType());
        entity.setDuration(model.getDuration());
        entity.setFailtime(model.getFailtime());
        entity.setContent(model.getContent());
        entity.setStyle(model.getStyle());
        entity.setSrc(model.getSrc());
        entity.setShow_front(model.getShow_front());
        entity.setHref(model.getHref());
        entity.setEnd_time(model.getEnd_time());
        entity.setStart_time(model.getStart_time());
        entity.setAd_tag(model.getAd_tag());
        entity.setTimestamp(model.getTimestamp());
        return entity;
    }

    public AdInfo toAdInfo(AdInfoEntity entity) {
        // A null entity (no row for the id in queryAdInfoById) maps to null.
        if(entity == null) return null;
        AdInfo model = new AdInfo();
        // A null key becomes the string "null".
        model.set_id(String.valueOf(entity.get_id()));
        model.setId(entity.getId());
        model.setUrl(entity.getUrl());
        model.setType(entity.getType());
        model.setDuration(entity.getDuration());
        model.setFailtime(entity.getFailtime());
        model.setContent(entity.getContent());
        model.setStyle(entity.getStyle());
        model.setSrc(entity.getSrc());
        model.setShow_front(entity.getShow_front());
        model.setHref(entity.getHref());
        model.setEnd_time(entity.getEnd_time());
        model.setStart_time(entity.getStart_time());
        model.setAd_tag(entity.getAd_tag());
        model.setTimestamp(entity.getTimestamp());
        return model;
    }

    public List<AdInfo> toAdInfoList(List<AdInfoEntity> list) {
        List<AdInfo> result = new ArrayList<>();
        // A null or empty list yields an empty result, never null; a null element maps to a null
        // entry.
        if(ObjectUtils.isNotEmpty(list)) {
            for(AdInfoEntity item:list) {
                result.add(toAdInfo(item));
            }
        }
        return result;
    }

    /**
     * 根据id删除数据
     */
    public void deleteAdInfoById(String id) {
        AppLogs.e("Mira_","delAdinfoById");
        dao.deleteById(id);
    }

    /**
     * 删除表所有数据
     */
    public void deleteAll() {
        AppLogs.e("Mira_","delAll()");
        dao.clearAll();
    }

    public void clearTable() {
        // Unlike deleteAll, this calls deleteExpired instead of clearAll.
        dao.deleteExpired();
    }

    /**
     * 根据id查询数据
     */
    public AdInfo queryAdInfoById(String id) {
        return toAdInfo(dao.findFirstById(id));
    }

    /**
     * 按 showFront 查询数据
     */
    public synchronized List<AdInfo> queryAdInfoList(String showFront) {
        return toAdInfoList(dao.queryShowFront(showFront));
    }

    /**
     * 根据id更新数据
     */

    public void updateAdInfo(AdInfo data) {
        dao.updateById(toEntity(data));
    }

    // The same queries under the names the config sync (UserLoginBiz) uses.
    public AdInfo getAd(String id) {
        return queryAdInfoById(id);
    }

    public void addAd(AdInfo adInfo) {
        insertAdInfo(adInfo);
    }

    public void updateAd(AdInfo adInfo) {
        updateAdInfo(adInfo);
    }

    public void removeAd(String id) {
        deleteAdInfoById(id);
    }

    public void clearAds() {
        deleteAll();
    }
}
