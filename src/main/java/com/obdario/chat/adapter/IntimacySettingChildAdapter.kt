/*
 * Binds one group's setting rows and reports taps on ivCheck together with parentPosition, which
 * the owning IntimacySettingAdapter sets on each bind. The check box only shows is_checked, and
 * tapping does not change the data. The callback's receiver must update it, for example through
 * the parent's setItemChecked.
 */
package com.obdario.chat.adapter

import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.live.setOnSingleClickListener
import com.makx.liv.R
import com.obdario.chat.data.bean.IntimacySettingData

class IntimacySettingChildAdapter(layoutRes: Int, items: List<IntimacySettingData>) :
   BaseQuickAdapter<IntimacySettingData, BaseViewHolder>(layoutRes, items) {

   // 所在父列表的位置
   var parentPosition = 0

   /**
    * item点击回调
    */
   var onItemClick: ((parentPosition:Int, childPosition:Int, data: IntimacySettingData) -> Unit)? = null

   override fun convert(helper: BaseViewHolder, item : IntimacySettingData?) {
      item?.apply {
         helper.setText(R.id.tvTitle, item.title)
         helper.setText(R.id.tvSubTitle, item.sub_title)
         helper.setText(R.id.tvGoodNum, item.good_number)
         helper.getView<View>(R.id.ivGoodNum).isVisible =
            (item.good_number?.isNotEmpty() == true)
         helper.getView<CheckBox>(R.id.cb_check).isChecked = "1" ==item.is_checked

         // 第一条不显示分隔线
         if (helper.position != 0) {
            helper.setVisible(R.id.line, true)
         } else {
            helper.setVisible(R.id.line, false)
         }
      }
      // Set on every bind, replacing the listener of a reused view.
      helper.getView<View>(R.id.ivCheck).setOnSingleClickListener {
         // Read at click time, not bind time, so it follows later inserts or removals; a position
         // outside the data yields no item and no callback.
         val position = helper.adapterPosition
         getItem(position)?.let { onItemClick?.invoke(parentPosition,position, it) }
      }
   }
}
