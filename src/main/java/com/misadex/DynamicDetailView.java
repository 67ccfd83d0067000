package com.misadex;

import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;

/**
 * 动态详情页MVP：View接口
 */

public interface DynamicDetailView extends ViewContract<BlogPosterPresenter> {
    /**
     * 显示点赞数据
     * @param praisesBean
     */
    void showPraises(CommentPraisesBean praisesBean);

    /**
     * 显示搭讪信息
     * @param info
     */
    void showAccostInfo(AccostInfoBean info);

    /**
     * 显示关注结果数据
     * @param bean
     */
    void showFollowResult(AddFollowBean bean);

    /**
     * 更新Blog
     */
    void showBlogUpdate(String strCommid, BlogEntity entity, int nType);

    /**
     * 搭讪显示
     * @param accostInfo
     * @param strMessage
     * @param strToId
     */
    void showAccost(AccostInfo accostInfo, String strMessage, String strToId);
}
