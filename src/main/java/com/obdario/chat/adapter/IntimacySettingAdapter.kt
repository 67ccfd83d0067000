/*
 * Shows a list of groups, each rendered by a nested IntimacySettingChildAdapter in the row's
 * rvList, and passes child clicks upward with group and child positions. The child adapter is
 * created once per row view and kept in the view's tag. When the row is reused, the adapter is
 * refilled through setNewData. setItemChecked updates one child's is_checked and redraws that
 * child's whole group row.
 */
package com.obdario.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.obdario.chat.data.bean.IntimacySettingData

/**
 * 亲密设置adapter
 */
class IntimacySettingAdapter(layoutRes: Int, items: List<List<IntimacySettingData>>) : BaseQuickAdapter<List<IntimacySettingData>, BaseViewHolder>(layoutRes, items) {

   /**
    * item点击回调
    */
   var onItemClick: ((parentPosition:Int, childPosition:Int, data: IntimacySettingData) -> Unit)? = null

   override fun convert(helper: BaseViewHolder, item: List<IntimacySettingData>?) {
      item?.let {
         val rvList = helper.getView<RecyclerView>(R.id.rvList)
         val childAdapter = rvList.getTag(R.id.tag_child_adapter) as? IntimacySettingChildAdapter
         if (childAdapter == null) {
            // 只在第一次绑定 Adapter
            val newAdapter = IntimacySettingChildAdapter(
               R.layout.binder_intimacy_setting,
               it
            )
            rvList.adapter = newAdapter
            rvList.setTag(R.id.tag_child_adapter, newAdapter)
         } else {
            // 复用：更新数据
            childAdapter.setNewData(it)
         }

         val finalAdapter = rvList.getTag(R.id.tag_child_adapter) as IntimacySettingChildAdapter
         // Set on every bind, since a reused row view may now hold another group; child clicks
         // report this value as parentPosition.
         finalAdapter.parentPosition=helper.adapterPosition
         finalAdapter.onItemClick={item1,item2,item3->
            onItemClick?.invoke(item1,item2,item3)
         }
      }
   }

   fun setItemChecked(
      groupPosition: Int,
      childPosition: Int,
      isChecked: Boolean
   ) {
      // Out-of-range indexes are ignored, so nothing changes or redraws.
      data.getOrNull(groupPosition)?.getOrNull(childPosition)?.apply {
         is_checked = if (isChecked) "1" else "0"
         notifyItemChanged(groupPosition)
      }
   }

}
