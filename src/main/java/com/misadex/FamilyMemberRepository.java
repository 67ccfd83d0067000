/*
 * Reads and writes family member rows through greenDAO, scoped by the user id passed to BaseDao.
 * The DAO comes from the DaoManager singleton.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;

import java.util.List;

public class FamilyMemberRepository extends BaseDao<FamilyMemberEntity> {

    public FamilyMemberEntityDao dao;

    public FamilyMemberRepository(String userId) {
        super(userId);
        this.dao = DaoManager.getInstance().getFamilyMemberDao();
    }

    /**
     * Returns at most the ten newest members of a room by timestamp. The room id is Base64-encoded
     * before the comparison, so stored rows must hold it in that same encoded form.
     */
    public synchronized List<FamilyMemberEntity> queryRecentMembers(String roomid) {
        QueryBuilder<FamilyMemberEntity> builder = dao.queryBuilder();
        builder.where(FamilyMemberEntityDao.Properties.Roomid.eq(Base64Utils.encode(roomid)));
        builder.orderDesc(FamilyMemberEntityDao.Properties.Timestamp);
        builder.limit(10);

        List<FamilyMemberEntity> entities = builder.list();
        return entities;
    }

    @Override
    public long insert(FamilyMemberEntity entity) {
        return dao.insert(entity);
    }

    @Override
    public boolean delete(FamilyMemberEntity entity) {
        dao.delete(entity);
        return true;
    }
}
