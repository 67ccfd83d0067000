/*
 * Grid spacing decoration that sets each item's left and right offsets from its adapter position
 * modulo spanCount. Every column then gives up the same total width, while adjacent columns sum to
 * spacing between them. Items in the first row get no top offset, later rows get spacing on top,
 * and the bottom offset is always zero.
 */
package com.obdario.common.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义divider
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {
   /**
    * Grid spacing for spanCount columns. Offsets depend only on each item's adapter position, not
    * on the order RecyclerView asks for them.
    */
   public int spacing; //当前LayoutManager的item间距
   public int spanCount;    //当前LayoutManager的spanCount
   public boolean leftEdgePending = false; // 上一个item是第一列时置为true

   public ItemDecorationAlbumColumns(int itemSpace, int spanCount) {
      this.spacing = itemSpace;
      this.spanCount = spanCount;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int itemWidth;                        //item的占位宽度
      int defaultContainerPaddingVertical = 0;
      // Each column's share of the gaps, e.g. width 1000, spanCount 3, spacing 30: 333 - (int)
      // 313.33 = 20.
      itemWidth = parent.getWidth() / spanCount - (int) (((float) parent.getWidth() - ((float) spacing * (spanCount - 1))) / spanCount);

      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
      int lastIndex = lp.getViewAdapterPosition();
      // Positions below spanCount, e.g. 0 to 2 with three columns, form the first row.
      boolean isFirstRow = lastIndex < spanCount;//是否为第一行
      if (isFirstRow) {
         outRect.top = defaultContainerPaddingVertical;
      } else {
         outRect.top = spacing;//必须有
      }

      // With spanCount 1 every item lands here, and itemWidth is width minus width, so both sides
      // are 0.
      if (lastIndex % spanCount == 0) {//第一列
         outRect.left = 0;
         outRect.right = itemWidth;
         leftEdgePending = true;
      } else if ((lastIndex + 1) % spanCount == 0) {//最后一列
         leftEdgePending = false;
         outRect.right = 0;
         outRect.left = itemWidth;
      } else if (lastIndex % spanCount == 1) {
         leftEdgePending = false;

         outRect.left = spacing - itemWidth;
         if ((lastIndex + 2) % spanCount == 0) {//如果下个是最后一列，则会直接走到上面的 else if 分支
            outRect.right = spacing - itemWidth;
         } else
            outRect.right = spacing / 2;
      } else if ((lastIndex + 2) % spanCount == 0) {//如果下个是最后一列，则会直接走到上面的 else if 分支
         leftEdgePending = false;
         outRect.left = spacing / 2;
         outRect.right = spacing - itemWidth;
      } else {
         leftEdgePending = false;
         outRect.left = spacing / 2;
         outRect.right = spacing / 2;
      }
      outRect.bottom = 0; //必须有的
   }
}
