/*
 * A grid of menu entries built from a list of ResultState objects. Each entry's code is used as
 * the drawable resource for its icon, its message becomes the title, and its finished flag shows
 * or hides a badge. bindItems creates the adapter once, on the first call, and later calls only
 * refresh it. The single-argument constructor records itself in a static field, and the static
 * accessors read or change the layout id of the view they are given.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ResultState;

import java.util.List;

public class MediaMenuListView extends GridView {
	/**
	 * Set only by the single-argument constructor; the view that was built last replaces any
	 * earlier one.
	 */
	public static MediaMenuListView instance;
	public MediaMenuAdapter adapter = null;
	public List<ResultState> items = null;
	public Context context = null;

	public int itemLayoutId = -1;

	public int itemClickPosition = -1;

	public MediaMenuListView(Context context) {
		super(context);
		initView(context);
		instance=this;
	}

	/**
	 * @return the itemLayoutId
	 */
	public static int getItemLayoutId(MediaMenuListView instance) {
		// Reads the field of the view passed in, not of the static instance.
		return instance.itemLayoutId;
	}

	/**
	 * @param itemLayoutId
	 *            the itemLayoutId to set
	 */
	public static int setItemLayoutId(MediaMenuListView instance, int itemLayoutId) {

		// Returns the id it assigns. getView inflates only when no view is recycled, so cells
		// built earlier keep their old layout.
		return instance.itemLayoutId = itemLayoutId;
	}

	/**
	 * As with the first bind, later calls ignore the argument and only refresh, so edits must go
	 * to the list bound first.
	 */
	@SuppressWarnings("unchecked")
	public void bindItems(List<ResultState> items) {
		if (adapter == null) {
			this.items = items;
			adapter = new MediaMenuAdapter(context);
			adapter.setItems(this.items);
			this.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * False before binding; with four items, positions 0 to 3 are valid.
	 */
	public boolean isValidPosition(int pos) {
		return (items != null && pos >= 0 && pos < items.size());
	}

	public ResultState getMenuItem(int pos) {
		if (isValidPosition(pos)) {
			return items.get(pos);
		}

		return null;
	}

	public final void initView(Context context) {
		this.context = context;
		// A zero hint marks the background as not a solid colour for scrolling.
		this.setCacheColorHint(0);
	}

	@Override
	public int getCount() {
		// Gives 0 for a missing or empty list, otherwise the list's size.
		if (items != null && items.size() > 0) {
			return items.size();
		}
		return 0;
	}

	public class MediaMenuAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public List<ResultState> items;
		/**
		 * These three fields are overwritten on each getView call, so they hold the views of the
		 * cell bound last.
		 */
		public ImageView iconView;
		public TextView titleView;
		public ImageView newBadgeView;
		public MediaMenuAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setItems(List<ResultState> items) {
			this.items = items;
		}

		public ResultState getItem(int position) {

			if (items == null) {
				return null;
			}
			// list.get throws for a position outside the list; only null entries map to null.
			ResultState item = items.get(position);
			if (item != null) {
				return item;
			}
			return null;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ResultState item = getItem(position);
			if (item == null) {
				return view;
			}
			// The default layout applies while itemLayoutId is still -1 or otherwise not positive.
			if (itemLayoutId <= 0) {
				itemLayoutId = R.layout.control_mediafunctionlist_gridview_item;
			}
			if (view == null) {
				view = inflater.inflate(itemLayoutId, parent, false);
			}

			// 获取menu中Item的图标ImageView
			iconView = ((ImageView) view.findViewById(R.id.control_GridView_mediaItemImage));
			// 设置图标图片
			iconView.setImageResource(item.code);

			// 获取menu中Item的标题TextView
			titleView = (TextView) view.findViewById(R.id.control_GridView_mediaItemText);
			// 设置标题文字
			titleView.setText(item.message);

			// GONE also removes the badge from layout, so unfinished items leave no space for it.
			newBadgeView=((ImageView) view.findViewById(R.id.control_GridView_newImageico));
			newBadgeView.setVisibility(item.finished?View.VISIBLE:View.GONE);
			// The tag records this cell's position.
			view.setTag(position);

			return view;
		}

	}

	public int getItemClickPosition() {
		return itemClickPosition;
	}

	/**
	 * Unlike the other constructor, this one does not assign the static instance.
	 */
	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

}
