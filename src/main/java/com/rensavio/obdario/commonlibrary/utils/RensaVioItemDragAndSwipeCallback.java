/*
 * Adapts ItemTouchHelper to a BaseItemDraggableAdapter. getMovementFlags decides whether a holder
 * may move and in which directions, and onMove accepts a drop only on a non-fixed target of the
 * same view type. The selection, move and clear hooks forward the start, each step and the end of
 * a drag to the adapter. Long press is off, so a drag begins only through an explicit
 * ItemTouchHelper.startDrag call.
 */
package com.rensavio.obdario.commonlibrary.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Lets the items of a draggable adapter be dragged to a new place (any direction in a grid, up and
 * down in a list) and reports each step to the adapter; items are not swiped away, and headers,
 * footers and the empty view stay where they are.
 */
public class RensaVioItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    public final BaseItemDraggableAdapter adapter;

    public RensaVioItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Header, footer, empty and loading rows count as fixed; the methods below check this so those
     * rows neither move nor are moved over.
     */
    public boolean isFixed(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags means ItemTouchHelper never picks this holder up.
        if (isFixed(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Only a grid also gets left and right; other layout managers get up and down only.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Refusing a target of another view type keeps a normal item from being swapped into a
        // differently typed row; returning false means no step is made there.
        return source.getItemViewType() == target.getItemViewType() && !isFixed(target);
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // The base call keeps the dragged view in sight, and then the adapter is told of the step.
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the drag ends (ACTION_STATE_IDLE), so the null check is needed;
        // only the start of a drag reaches the adapter here.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && !isFixed(viewHolder)) {
            adapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction is over, so this is where the adapter hears that the
        // drag has ended.
        super.clearView(recyclerView, viewHolder);
        if (!isFixed(viewHolder)) {
            adapter.onItemDragEnd(viewHolder);
        }
    }

    /**
     * Left empty because swiping is disabled above.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
