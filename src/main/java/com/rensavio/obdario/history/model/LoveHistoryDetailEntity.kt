/*
 * Wraps one row of a multi-type list, which may carry a comment list, a share bean, a single
 * comment, a slogan or a poster, all nullable.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.chad.library.adapter.base.entity.MultiItemEntity

class LoveHistoryDetailEntity : MultiItemEntity {

    var commentList: List<LoveHistoryCommentEntity>? = null
    var shareBean: ShareBean? = null
    var commentEntity: LoveHistoryCommentEntity? = null

    var slogan: String? = null
    var entity: LoveHistoryPosterEntity? = null

    /**
     * Defaults to 1, and getItemType returns it unchanged, so set it before the list reads the
     * row.
     */
    var itemTypes: Int = 1

    override fun getItemType(): Int {
        return itemTypes
    }
}
