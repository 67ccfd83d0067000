package com.misadex;

import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GiftDownloadDao extends BaseDao<GiftDownloadEntity> {
    public GiftDownloadEntityDao dao;

    public GiftDownloadDao(String userId) {
        super(userId);
        dao = DaoManager.getDaoSession().getGiftDownloadEntityDao();
    }

    public synchronized boolean insert(GiftDownloadEntity partEntity) {
        boolean result = false;
        try {
            long resultId = saveEntity(partEntity);
            if (resultId > 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public synchronized boolean deleteByGiftId(String giftId) {
        if (StringUtils2.isBlank(giftId))
            return false;
        uq3<GiftDownloadEntity> qb = this.dao.N();
        qb.v(GiftDownloadEntityDao.Properties.Gift_id.a(giftId));
        qb.f().d();
        return true;
    }


    public GiftDownloadEntity findByGiftId(String giftId) {
        if (StringUtils2.isBlank(giftId))
            return null;

        GiftDownloadEntity item = null;
        try {
            uq3<GiftDownloadEntity> qb = this.dao.N();
            qb.v(GiftDownloadEntityDao.Properties.Gift_id.a(giftId));
            item = qb.d().f();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                uq3<GiftDownloadEntity> qb = this.dao.N();
                qb.v(GiftDownloadEntityDao.Properties.Gift_id.a(giftId));
                qb.r(GiftDownloadEntityDao.Properties._id);
                final List<GiftDownloadEntity> list = qb.d().e();
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.logWithTag("DBDAO", "GreenDao 查询异常数据: GiftDownLoadsDBDao findOneByGiftId" + list.size() + "条->{" + giftId + "},error:" + e.getLocalizedMessage());
                    this.dao.h(list.get(0).get_id());
                    item = list.get(list.size() - 1);
                }
            }
        }
        return item;
    }

    public synchronized GiftDownloadEntity getByGiftId(String giftId) {
        return findByGiftId(giftId);
    }

    public synchronized List<GiftDownloadEntity> findAll() {
        return this.dao.F();
    }


    @Override
    public long saveEntity(GiftDownloadEntity entity) {
        return this.dao.w(entity);
    }


    public synchronized boolean updateState(String gift_id, String gift_value, int state) {
        GiftDownloadEntity entity = findByGiftId(gift_id);
        if (entity == null)
            return false;

        entity.setTime_stamp(gift_value);
        entity.setState(state);
        updateEntity(entity);
        return true;
    }
}
