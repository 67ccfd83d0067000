/*
 * Lays out adapter-supplied item views as a vertical stack of horizontal rows, each holding up to
 * numColumns equal-width cells. Setting an adapter registers a data observer and builds the grid,
 * and every change notification clears all rows and repopulates from scratch. A click on an item
 * is forwarded to the listener with its row, view and index.
 */
package com.obdario.control.supergrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obdario.R;

public class SuperGridView extends LinearLayout {
	public ItemAdapter adapter;
	public ItemClickListener itemClickListener;
	/**
	 * Read from the styled attribute at construction; setNumColumns affects only the next
	 * populate, not rows already built.
	 */
	public int numColumns;

	public SuperGridView(Context context) {
		this(context, null);
	}

	/**
	 * A single observer instance is kept, so the same object can be unregistered when the adapter
	 * is replaced.
	 */
	public final DataSetObserver dataObserver = new DataChangeObserver();
	public final void populateGrid() {
		int count = this.adapter.getCount();
		
		for (int i = 0; i < count; i++) {
			// With 3 columns, items 0 to 2 go to row 0 and item 4 to row 1. numColumns must be
			// positive because it is the divisor, and rows are found by child index, so this view
			// must hold only row layouts.
			int rowNum = i / numColumns;
			LinearLayout rowView = (LinearLayout) getChildAt(rowNum);
			if (rowView == null) {
				rowView = new LinearLayout(getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				addView(rowView);
			}
			
			// Views come straight from getItemView with no recycling; a view that already has a
			// parent makes addView throw.
			final View itemView = this.adapter.getItemView(i);
			// A final copy lets the anonymous click listener capture the row.
			final LinearLayout rowView1 = rowView;
			//每一个item都需要平分，于是设置了LayoutParams
			rowView.setWeightSum(numColumns);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			itemView.setLayoutParams(layoutParams);
			final int position = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is read at click time, so one set after the grid is built still
					// applies.
					if (itemClickListener != null) {
						itemClickListener.onItemClick(rowView1, itemView, position);
					}
				}
			});
			rowView.addView(itemView);
		}
	}

	public final void clearViews() {
		removeAllViews();
		invalidate();
	}

	public void setAdapter(ItemAdapter adapter) {
		// Null is rejected before any state changes, so the old adapter stays registered.
		if (adapter == null) {
			throw new IllegalArgumentException("Adapter may not be null");
		}
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);
		// Clearing must come first because populateGrid reuses existing children as rows.
		clearViews();
		populateGrid();
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public SuperGridView(Context context, AttributeSet set) {
		super(context, set);
		setOrientation(LinearLayout.VERTICAL);

		TypedArray attributeArray = context.obtainStyledAttributes(set, R.styleable.SuperGridView, 0, 0);
		// Reads the first styled attribute as an integer with a default of 1, so a missing
		// attribute gives a single column.
		numColumns = attributeArray.getInt(0, 1);
		attributeArray.recycle();

	}

	public class DataChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();
			// Any notifyDataSetChanged from the adapter lands here and rebuilds every row.
			clearViews();
			populateGrid();
		}
	}

	public abstract static class ItemAdapter extends BaseAdapter {
		/**
		 * getView is final and ignores convertView and parent; the other final overrides lock in
		 * the BaseAdapter defaults.
		 */
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position);
		}
		public abstract View getItemView(int position);
		@Override
		public final boolean areAllItemsEnabled() {
			return super.areAllItemsEnabled();
		}
		@Override
		public final View getDropDownView(int position, View convertView, ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}
		@Override
		public final int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		@Override
		public final int getViewTypeCount() {
			return super.getViewTypeCount();
		}
		@Override
		public final boolean hasStableIds() {
			return super.hasStableIds();
		}
		@Override
		public final boolean isEnabled(int position) {
			return super.isEnabled(position);
		}
	}

	public interface ItemClickListener {
		public void onItemClick(LinearLayout linearLayout, View itemView, int position);
	}
}
