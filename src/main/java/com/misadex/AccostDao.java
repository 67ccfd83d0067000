/*
 * Keeps greenDAO records of calls per blog id: the record for a blog id is looked up or created,
 * its call times are set, and it is written back with insert-or-replace. findByBlogId is what
 * recordCall relies on, and it also trims rows stored twice for one blog id. All reads and writes
 * go through the AccostEntityDao taken from DaoManager in the constructor.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AccostDao extends BaseDao<AccostEntity>{

    /**
     * Shared greenDAO accessor; it is assigned once in the constructor and used by every method.
     */
    public AccostEntityDao dao;

    public AccostDao(String tag){
        super(tag);
        dao = DaoManager.getInstance().getAccostEntityDao();
    }

    /**
     * Writes the whole list in one transaction; rows whose key already exists are replaced, not
     * duplicated.
     */
    public void saveAll(List<AccostEntity> list){
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Returns null for a blank id, when no row matches, or when lookup fails for any reason other
     * than a DaoException. It is synchronized so that two callers cannot both run the cleanup of
     * duplicate rows at once.
     */
    public synchronized AccostEntity findByBlogId(String blog_id){
        if (StringUtils2.isBlank(blog_id)){
            return null;
        }
        AccostEntity entity = null;

        try {
            QueryBuilder<AccostEntity> builder = dao.queryBuilder();
            builder.where(AccostEntityDao.Properties.Blog_id.eq(blog_id));

            // greenDAO's unique() returns null for no match and throws DaoException when more than
            // one row matches, which leads into the recovery below.
            entity = builder.unique();

        }catch (Exception e){
            if (e instanceof DaoException){
                // Duplicate rows for one blog id: drop the first and use the last one
                QueryBuilder<AccostEntity> builder = dao.queryBuilder();
                builder.where(AccostEntityDao.Properties.Blog_id.eq(blog_id)) ;
                // Ascending _id puts the oldest row first. With ids 4, 7 and 9, row 4 is deleted
                // and row 9 is returned, while row 7 stays stored.
                builder.orderAsc(AccostEntityDao.Properties._id);
                List<AccostEntity> list = builder.build().list();
                if (ObjectUtils.isNotEmpty(list)) {
                    if (list.size() > 1) {
                        AppLog2.logWithTag("DBDAO", "AccostEntityDao findEntityByBlogId 异常数据:" + list.size() + "条->{" + blog_id + "},error:" + e.getLocalizedMessage() );
                        dao.deleteByKey(list.get(0).get_id());
                        entity = list.get((list.size() - 1));
                    }
                }
            }
        }

        return entity;
    }

    public List<AccostEntity> findDynamicList(){
        List<AccostEntity> entities = null;
        try {
            // Stays null when loading fails, so callers must check for null as well as for an
            // empty list.
            entities = dao.loadAll();
        }catch (Exception e){
            AppLog2.logWithTag("数据库", "AccostDBDao getDynamicList:" + e.getLocalizedMessage());
        }

        return entities;
    }

    @Override
    public synchronized long insertEntity(AccostEntity entity){
        long id = dao.insertOrReplace(entity);
        return id;
    }

    /**
     * Upserts the record for blogId. The latest call time and the user are always overwritten, but
     * call_time_first is only set when it is still 0. For example, a first call at 120 sets both
     * fields to 120, and a later call at 300 changes only call_time. Returns false when the write
     * throws.
     */
    public boolean recordCall(long call_time_second, String blogId, String userId){
        AccostEntity entity = findByBlogId(blogId);


        if (entity != null){
            entity.setCall_time(call_time_second);
            entity.setUser_id(userId);
            if (entity.getCall_time_first() == 0){
                entity.setCall_time_first(call_time_second);
            }
        } else {
            entity = new AccostEntity();
            entity.setUser_id(userId);
            entity.setBlog_id(blogId);
            entity.setCall_time(call_time_second);
            entity.setCall_time_first(call_time_second);
        }

        boolean suc = false;
        try {
            suc = dao.insertOrReplace(entity) > 0;
        }catch (Exception e){
        }

        return suc;
    }
}
