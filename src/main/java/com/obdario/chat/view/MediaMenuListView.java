/*
 * Shows MediaMenuInfo entries in a grid, and each cell has an icon, a name and a badge that is
 * visible when m_IsShow is set. setMediaItems builds the inner MediaMenuAdapter on its first call.
 * The view's items field and the adapter then share that same list, which getMenuItem and getCount
 * also read.
 */
package com.obdario.chat.view;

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
import com.obdario.chat.entity.MediaMenuInfo;

import java.util.List;

/**
 * 语音上传图片等相机相册菜单
 * ClassNmae MediaMenuListView
 */


public class MediaMenuListView extends GridView {

	public MediaMenuAdapter adapter = null;
	public List<MediaMenuInfo> items = null;
	public Context context = null;

	/**
	 * Set only by the one-argument constructor.
	 */
	public static MediaMenuListView instance = null;
	/**
	 * Zero or less selects control_mediafunctionlist_gridview_item when the first cell is built.
	 */
	public int itemLayoutId = -1;//子布局的resouce id,用来改变显示的view的样式

	public class MediaMenuAdapter extends BaseAdapter {
		public List<MediaMenuInfo> items;
		public LayoutInflater inflater;
		public ImageView iconView;
		public TextView titleView;
		public ImageView newBadgeView;

		/**
		 * items stays null until setItems, so getCount reports 0 until then.
		 */
		public MediaMenuAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setItems(List<MediaMenuInfo> items) {
			this.items = items;
		}

		public MediaMenuInfo getItem(int position) {
			// A null list gives null; a position outside the list throws from List.get.
			MediaMenuInfo hi = items == null ? null : items.get(position);
			if (hi != null) {
				return hi;
			}
			return null;
		}

		public int getCount() {
			return items != null ? items.size() : 0;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MediaMenuInfo hinfo = getItem(position);

			// For a null item, convertView is returned unchanged and may be null.
			if (null != hinfo) {
				if (itemLayoutId <= 0) {
					itemLayoutId = R.layout.control_mediafunctionlist_gridview_item;
				}
				if (convertView == null) {
					convertView = inflater.inflate(itemLayoutId, parent, false);
				}

				// Views are looked up on every call, recycled or new, and kept in adapter fields
				// that the next call overwrites.
				iconView = (ImageView) convertView.findViewById(R.id.control_GridView_mediaItemImage);
				iconView.setImageResource(hinfo.m_resourceID);
				titleView = (TextView) convertView.findViewById(R.id.control_GridView_mediaItemText);
				titleView.setText(hinfo.m_MediaName);
  
				newBadgeView = (ImageView) convertView.findViewById(R.id.control_GridView_newImageico);
				if (hinfo.m_IsShow) {
					newBadgeView.setVisibility(View.VISIBLE);
				} else {
					newBadgeView.setVisibility(View.GONE);
				}

				// The tag holds the position of the item that the cell shows.
				convertView.setTag(position);
			}
			return convertView;
		}

	}

	public MediaMenuListView(Context context) {
		super(context);
		initView(context);
		this.instance = this;
	}

	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setMediaItems(List<MediaMenuInfo> infos) {
		// Only the first call stores a list; later calls only refresh the adapter and ignore the
		// argument, so changes must be made to that first list.
		if (null == adapter) {
			items = infos;
			adapter = new MediaMenuAdapter(context);
			adapter.setItems(items);
			this.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 传入的位置是否有效
	 */
	public boolean isValidPosition(int position) {
		// Valid positions run from 0 to size minus one; a null list makes every position invalid.
		if (items == null || position < 0 || position >= items.size()) {
			return false;
		}
		return true;
	}

	/** 获取指定位置的菜单 */
	public MediaMenuInfo getMenuItem(int position) {
		if (isValidPosition(position)) {
			return items.get(position);
		}

		return null;
	}

	public int clickPosition = -1;

	public int getItemClickPosition() {
		return clickPosition;
	}

	public final void initView(Context context) {
		this.context = context;
		this.setCacheColorHint(0);//消除点击、滑动时的黑色背景
	}

	@Override
	public int getCount() {
		// Counts the view's own items field rather than asking the adapter, and gives 0 for a null
		// or empty list.
		int ct = 0;
		if (items != null && items.size() > 0) {
			ct = items.size();
		}
		return ct;
	}

}
