/*
 * Declares the operations a presenter offers for accost entries and blog posts: reading and saving
 * the accost list, requesting, reporting, updating and deleting accosts, publishing, sending and
 * sharing blogs, and showing an accost dialog. As a BasePresenter subtype it also carries that
 * contract.
 */
package com.misadex;

import android.content.Context;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;

import java.util.List;

public interface AccostRepository extends BasePresenter {
    List<AccostEntity> getAccostList();

    void publishBlog(String userId, String blogId, String source, BlogEntity blogEntity);

    void reportAccost(String userId, int position, String source, String type, int count, String extra, String remark);

    void requestAccost(String userId, String source, String type, String extra);

    /**
     * Accepts lists typed with any AccostEntity subtype, not only List<AccostEntity>.
     */
    void saveAccostList(List<? extends AccostEntity> list);

    void sendBlog(String userId, String blogId, String source, String type, String extra, BlogEntity blogEntity);

    void showAccostDialog(Context context, AccostInfo accostInfo, String userId, String source, String extra);

    void shareBlog(String userId, String blogId, long time, String source, String extra, BlogEntity blogEntity);

    void deleteAccost(String userId, String accostId);

    void updateAccost(String userId, String accostId);
}
