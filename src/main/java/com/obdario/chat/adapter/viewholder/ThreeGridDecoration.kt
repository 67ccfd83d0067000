/*
 * Adds spacingPx gaps between items of a spanCount-column grid, splitting each gap across
 * neighbouring columns so the columns stay equal in width. With includeEdge, the outer left,
 * right, top and bottom also get the gap.
 */
package com.obdario.chat.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThreeGridDecoration(
   private val spacingPx: Int,
   private val includeEdge: Boolean = false,
   private val spanCount: Int = 3
) : RecyclerView.ItemDecoration() {

   init {
      require(spanCount > 0) { "spanCount must be > 0" }
   }

   override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
   ) {
      val position = parent.getChildAdapterPosition(view)
      if (position == RecyclerView.NO_POSITION) return

      val column = position % spanCount

      if (includeEdge) {
         // 包含边缘间距的均分算法
         outRect.left = spacingPx - column * spacingPx / spanCount
         outRect.right = (column + 1) * spacingPx / spanCount
         if (position < spanCount) {
            outRect.top = spacingPx
         } else {
            outRect.top = 0
         }
         outRect.bottom = spacingPx
      } else {
         // 不包含边缘（仅内部）
         outRect.left = column * spacingPx / spanCount
         outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
         if (position >= spanCount) {
            outRect.top = spacingPx
         }
      }
   }
}
