/*
 * Marks a list row that carries no data and whose item type is always 1.
 */
package com.rensavio.obdario.history.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class LoveHistoryDetailInfoEntity : MultiItemEntity {

    override fun getItemType(): Int {
        return 1
    }
}
