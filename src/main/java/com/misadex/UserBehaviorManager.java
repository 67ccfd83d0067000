/*
 * Stores and loads user behaviour records by converting between the UserBehavior model and the
 * UserBehaviorEntity row type, and passes the rows to a UserBehaviorDao. The constructor builds
 * the dao from the users database name in AppConfig, apart from the SQLiteDatabase handed to the
 * superclass. Lookups and deletes are keyed by a user id string.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.obdario.user.model.UserBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为管理类
 */
public class UserBehaviorManager extends SqliteDao {


    /**
     * 用户行为数据访问层
     **/
    public UserBehaviorDao dao;

    public UserBehaviorManager(SQLiteDatabase defaultDexOpt, Context context) {
        super(defaultDexOpt, context);
        // Built from the configured users database name, not from the defaultDexOpt database
        // passed to super.
        dao = new UserBehaviorDao(AppConfig.getInstance().getUsersDbName());
    }

    /**
     * 转换成数据库类
     * @param userBehavior
     * @return
     */
    public UserBehaviorEntity convertToEntity(UserBehavior userBehavior) {
        // The two converters copy the same eight fields in opposite directions; a field added to
        // one and not the other is lost on a save and load round trip.
        if (userBehavior == null) {
            return null;
        }
        UserBehaviorEntity entity = new UserBehaviorEntity();
        entity.setDraft(userBehavior.getDraft());
        entity.setInputWay(userBehavior.getInputWay());
        entity.setToUserId(userBehavior.getToUserId());
        entity.setIsReply(userBehavior.getIsReply());
        entity.setReplyType(userBehavior.getReplyType());
        entity.setReplyName(userBehavior.getReplyName());
        entity.setReplyContent(userBehavior.getReplyContent());
        entity.setReplyExt(userBehavior.getReplyExt());
        return entity;
    }

    /**
     * 数据库类转换成用户行为
     * @param entity
     * @return
     */
    public UserBehavior toBehavior(UserBehaviorEntity entity) {
        if (entity == null) {
            return null;
        }
        UserBehavior userBehavior = new UserBehavior();
        userBehavior.setDraft(entity.getDraft());
        userBehavior.setInputWay(entity.getInputWay());
        userBehavior.setToUserId(entity.getToUserId());
        userBehavior.setIsReply(entity.getIsReply());
        userBehavior.setReplyType(entity.getReplyType());
        userBehavior.setReplyName(entity.getReplyName());
        userBehavior.setReplyContent(entity.getReplyContent());
        userBehavior.setReplyExt(entity.getReplyExt());
        return userBehavior;
    }

    /**
     * 批量转换成用户行为
     * @param entityList
     * @return
     */
    public List<UserBehavior> toBehaviorList(List<UserBehaviorEntity> entityList) {
        // When ListUtil2.isNotEmpty is false, the new empty list is returned; a null element maps
        // to a null entry through toBehavior.
        List<UserBehavior> list = new ArrayList<>();
        if (ListUtil2.isNotEmpty(entityList)) {
            for (UserBehaviorEntity entity : entityList) {
                list.add(toBehavior(entity));
            }
        }
        return list;
    }

    /**
     * 删除用户行为
     *
     * @param userid
     */
    public void removeBehavior(String userid) {
        dao.delete(userid);
    }

    /**
     * 执行清空用户行为列表
     */
    public void clearBehaviors() {
        dao.clear();
    }

    /**
     * 查找用户行为
     * @param toUserId
     * @return
     */
    public UserBehavior findBehavior(String toUserId) {
        // If dao.findOne returns null, this returns null as well, since toBehavior passes a null
        // entity through.
        return toBehavior(dao.findOne(toUserId));
    }

    /**
     * 获取所有用户行为列表
     *
     * @return
     */
    public List<UserBehavior> getAllBehaviors() {
        List<UserBehavior> list = new ArrayList<>();
        // Goes through toBehaviorList, so the caller gets a new list, which is empty when the dao
        // reports no rows.
        return toBehaviorList(dao.findAll());
    }

    /**
     * 保存用户行为
     *
     * @param userBehavior
     */
    public void saveBehavior(UserBehavior userBehavior) {
        dao.save(convertToEntity(userBehavior));
    }


}
