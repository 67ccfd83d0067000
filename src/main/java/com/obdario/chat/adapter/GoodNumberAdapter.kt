/*
 * Binds each good-number item to a row: the left and right number texts, plus the item's quality
 * value loaded as an image into both tag views. Null items return early, so the recycled row keeps
 * its old content.
 */
package com.obdario.chat.adapter

import android.widget.ImageView
import com.misadex.ImageLoaderManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.obdario.chat.data.IntimacyGoodNumItemData

class GoodNumberAdapter(
    layoutResId: Int,
    items: List<IntimacyGoodNumItemData>
) : BaseQuickAdapter<IntimacyGoodNumItemData, BaseViewHolder>(layoutResId, items) {
    override fun convert(helper: BaseViewHolder, item: IntimacyGoodNumItemData?) {
        if (item == null) return
        helper.setText(R.id.tvLeftNumber, item.left_number)
        ImageLoaderManager.getInstance().display(mContext, item.quality, helper.getView<ImageView>(R.id.tvLeftTag))
        ImageLoaderManager.getInstance().display(mContext, item.quality, helper.getView<ImageView>(R.id.tvRightTag))
        helper.setText(R.id.tvRightNumber, item.right_number)
    }

}
