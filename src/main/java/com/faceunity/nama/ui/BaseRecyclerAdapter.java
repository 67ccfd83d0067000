/*
 * Generic RecyclerView adapter that inflates one row layout for every item, lets subclasses fill
 * rows through convert, and tracks a selection that is none, single or multiple according to
 * getSelectionMode. onCreateViewHolder attaches click and long-click listeners to each new row. A
 * click reads the holder's current adapter position, updates selectedPosition and selectedItems,
 * asks RecyclerView to rebind the touched rows, then calls the user listener. onBindViewHolder
 * runs convert and then sets the selected flag from that shared state, so the visual selection is
 * always rebuilt from the fields rather than kept in the view.
 */
package com.faceunity.nama.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DebouncedClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    public int layoutId;
    /**
     * The list is held by reference, not copied, so changes made to it elsewhere show up here and
     * need a matching notify call.
     */
    public List<T> items;

    public OnItemClickListener<T> onItemClickListener;
    public OnItemLongClickListener<T> onItemLongClickListener;

    /**
     * Starts at 0, so in single mode the first row binds as selected before any click has
     * happened.
     */
    public int selectedPosition; // 全局单选
    /**
     * Keyed by the adapter position a row had when it was clicked. Single mode swaps in the
     * clicked entry and drops the previous one; multi mode holds every row toggled on.
     */
    public SparseArray<T> selectedItems = new SparseArray<>(); // 全局多选

    public BaseRecyclerAdapter(@LayoutRes int layoutId, @NonNull List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    // 0:无状态，1：单选，2：多选。
    // 子类重写此方法实现 单选或多选 的切换
    public int getSelectionMode() {
        // In mode 0, onBindViewHolder leaves the selected flag as convert set it, and clicks
        // change no selection state but still reach the click listener.
        return 1;
    }

    // 可选重写。默认只设置 itemView.setSelected, 子类可选择改变,如有些需要改变时只按下时改变,此时重写
    public void setItemSelected(BaseViewHolder holder, T item, boolean selected) {
        holder.setSelected(selected);
    }

    // 将 View 于 layoutId 绑定，setText, setImageResource, setTextColor ... 只需关注于此即可
    public abstract void convert(BaseViewHolder viewHolder, T item);

    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Positions out of range, including -1, give null instead of throwing.
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        // Indexes the list directly, unlike getItem, because RecyclerView only binds positions
        // below getItemCount.
        T item = items.get(position);
        convert(viewHolder, item);

        int selectionMode = getSelectionMode();

        // Selection is applied after convert, so it overrides any selected flag convert set.
        // Example: with selectedPosition 3, row 3 binds as selected and every other row as not
        // selected.
        if (selectionMode == 1) {
            setItemSelected(viewHolder, item, position == selectedPosition);
        } else if (selectionMode == 2) {
            // A row counts as selected only when selectedItems holds a non-null entry at its
            // position.
            setItemSelected(viewHolder, item, selectedItems.get(position) != null);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = BaseViewHolder.create(parent, layoutId);
        View itemView = holder.getView();
        // Listeners are attached once per created holder and look up the position at click time,
        // so they stay correct when the holder is rebound to another row.
        itemView.setOnClickListener(new ItemClickListener(holder));
        itemView.setOnLongClickListener(new ItemLongClickListener(holder));
        return holder;
    }


    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerAdapter<T> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(BaseRecyclerAdapter<T> adapter, View view, int position);
    }

    public class ItemClickListener extends DebouncedClickListener {
        public BaseViewHolder viewHolder;

        public ItemClickListener(BaseViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onMultiClick(View view) {
            // 下面都需 position < 0 判断
            int position = viewHolder.getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) when the holder is no longer tied to a
            // row, for example after its item was removed and before the next layout pass.
            if (position < 0) return;

            int mode = getSelectionMode();
            T item = getItem(position);
            if (mode == 1) {
                // Example: selectedPosition 2, click on 5: 5 is stored, 2 is removed, rows 2 and 5
                // are rebound and selectedPosition becomes 5. Clicking 5 again keeps it selected,
                // since nothing is removed when the positions match.
                selectedItems.put(position, item);
                if (isValidPosition(selectedPosition) && selectedPosition != position) {
                    selectedItems.remove(selectedPosition);
                }
                // The old row must be rebound too so it redraws as unselected; this uses the old
                // value, which is why selectedPosition is assigned only after both calls.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);
                selectedPosition = position;

            } else if (mode == 2) {
                // The toggle reads the row's current selected flag, which onBindViewHolder set
                // from selectedItems, so a selected row is taken out and an unselected row is
                // added.
                if (!view.isSelected()) {
                    selectedItems.put(position, item);
                } else {
                    selectedItems.remove(position);
                }
                notifyItemChanged(position);
            }

            if (onItemClickListener != null) {
                // 注意：调用之前 viewHolder getAdapterPosition，selected 状态，已完成改变，如需 preSelect, 请重写 单选多选  逻辑
                onItemClickListener.onItemClick(BaseRecyclerAdapter.this, view, position);
            }
        }
    }

    public class ItemLongClickListener implements View.OnLongClickListener {
        public BaseViewHolder viewHolder;

        public ItemLongClickListener(BaseViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View view) {
            //  return true 说明屏蔽长按事件的单击
            if (onItemLongClickListener != null) {
                // The position is passed exactly as getAdapterPosition returns it and can be -1,
                // so listeners should check it before use.
                return onItemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, view, viewHolder.getAdapterPosition());
            }
            return false;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // 未使用的 View 缓存
            new SparseArray<>();
        }

        public static BaseViewHolder create(ViewGroup parent, int layoutId) {
            // Inflated with attachToRoot false so RecyclerView adds the row itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new BaseViewHolder(view);
        }

        public View getView() {
            return itemView;
        }

        // 默认处理，如需自定义，可设置各种值
        public BaseViewHolder setSelected(boolean selected) {
            getView().setSelected(selected); // 改变整体 itemView setSelected
            return this;
        }
    }
}
