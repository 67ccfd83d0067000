/*
 * Per-user store of seen message IDs backed by a greenDAO table, letting callers record an ID and
 * later test whether it exists. Lookups expect one row per ID. When the unique query fails because
 * of duplicates, the lowest-_id row is deleted and the newest row is returned. Lookup and insert
 * are synchronized on the instance, so they do not interleave within one store.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class MessageCountStore extends BaseDao<MessageCountEntity> {

    public MessageCountEntityDao entityDao;

    public MessageCountStore(String userId) {
        super(userId);
        entityDao = DaoManager.getDaoSession().getMessageCountEntityDao();
    }

    /**
     * 查一条bymessageId
     */
    public synchronized MessageCountEntity findOneByMessageId(String messageId) {
        // Blank IDs return null without a query, so existsByMessageId reports them as absent.
        if (StringUtils2.isBlank(messageId)) {
            return null;
        }
        MessageCountEntity entity = null;
        try {
            //greendao 检测到数据重复会抛异常
            QueryBuilder<MessageCountEntity> query = entityDao.queryBuilder();
            query.where(MessageCountEntityDao.Properties.Messageid.eq(messageId));
            entity = query.build().unique();
        } catch (Exception e) {
            // Only a DaoException leads to cleanup; any other exception leaves entity null.
            if (e instanceof DaoException) {
                // 删之前先打点
                QueryBuilder<MessageCountEntity> query = entityDao.queryBuilder();
                query.where(MessageCountEntityDao.Properties.Messageid.eq(messageId));
                query.orderAsc(MessageCountEntityDao.Properties._id);
                List<MessageCountEntity> list = query.build().list();
                //本地缓存小于等于1 不删除
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.logWithTag("DBDAO", "MessageDBDao findOneByMessageId 异常数据:" + list.size() + "条->{" + messageId
                            + "},error:" + e.getLocalizedMessage());
                    // Only one row is deleted per call. With rows of _id 1, 2 and 3, id 1 is
                    // removed, id 3 is returned and id 2 remains.
                    entityDao.deleteByKey(list.get(0).get_id());//删除小的_id数据，最后保留最大的数据
                    entity = list.get(list.size() - 1);
                }
            }
        }
        return entity;
    }

    public boolean existsByMessageId(String messageId) {
        return findOneByMessageId(messageId) != null;
    }

    /**
     * 插入数据
     *
     * @param messageCount 数据model
     * @return 插入数据的id
     */
    @Override
    public synchronized long insert(MessageCountEntity messageCount) {
        long messageId = -1;
        try {
            // Failures are logged and swallowed, so -1 is returned.
            messageId = entityDao.insert(messageCount);
        } catch (Exception e) {
            e.printStackTrace();
            BuglyHelper.logWithTag("数据库", "messageCountEntityDao insert 插入异常" + e.getLocalizedMessage());
        }
        return messageId;
    }

    public synchronized boolean saveMessageId(String messageId) {
        MessageCountEntity messageCount = new MessageCountEntity();
        messageCount.setMessageid(messageId);
        long insert = insert(messageCount);
        // Only a positive row id counts as success. No existence check is made first, so saving
        // the same ID twice adds a second row.
        return insert > 0;
    }
}
