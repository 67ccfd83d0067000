/*
 * A grid of expression images whose cells the inner adapter builds from one bound list. The
 * constructors call initView to store the context, which bindExpressions needs before it can
 * create the adapter. The first bind stores the list and the flow type. Cells then show either a
 * GIF's first frame or a static icon, depending on the GIF mode and that flow type.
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

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.chat.view.gif.GifView;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.GifFaceConfig;

import java.util.List;

public class FaceListView extends GridView {

	public ExpressionAdapter adapter = null;
	public List<ExpressionImageInfo> expressions = null;
	public Context context = null;

	public int itemLayoutId = -1;

	public int itemClickPosition = -1;
	
	public MyViewFlowsType flowType;

	public FaceListView(Context context){
		super(context);
		initView(context);
	}

	public FaceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only the first call stores the list and type and creates the adapter. Later calls ignore
	 * both arguments and only refresh, so changes reach the grid only when made to the first list.
	 */
	@SuppressWarnings("unchecked")
	public void bindExpressions(List<ExpressionImageInfo> expressions,MyViewFlowsType type) {
		if (adapter == null) {
			this.expressions = expressions;
			adapter = new ExpressionAdapter(context);
			adapter.setItems(this.expressions);
			this.flowType = type;
			this.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Always false before a list is bound; with three items, 0 to 2 pass and 3 fails.
	 */
	public boolean isValidPosition(int pos) {
		return (expressions != null && pos >= 0 && pos < expressions.size());
	}

	/**
	 * Out-of-range or unbound positions give null rather than an exception.
	 */
	public ExpressionImageInfo getExpression(int pos) {
		if (isValidPosition(pos)) {
			return expressions.get(pos);
		}

		return null;
	}

	public final void initView(Context context) {
		this.context = context;
		// A zero hint tells the list its background is not a solid colour, so it is not painted
		// over while scrolling.
		this.setCacheColorHint(0);
	}

	/**
	 * Reports the bound list's size, and 0 when nothing is bound or the list is empty.
	 */
	@Override
	public int getCount() {
		if (expressions != null && expressions.size() > 0) {
			return expressions.size();
		}
		return 0;
	}

	/**
	 * Holds the same list reference as the outer expressions field, so both see the same changes.
	 */
	public class ExpressionAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public List<ExpressionImageInfo> items;

		public ExpressionAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setItems(List<ExpressionImageInfo> items) {
			this.items = items;
		}

		/**
		 * list.get still throws for a position beyond the list; only a missing list or a null
		 * entry gives null.
		 */
		public ExpressionImageInfo getItem(int position) {

			if (items == null) {
				return null;
			}
			ExpressionImageInfo item = items.get(position);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ExpressionImageInfo item = getItem(position);
			if (item == null) {
				// A null entry returns the recycled view untouched.
				return convertView;
			}
			// itemLayoutId starts at -1, so the default layout is used unless a positive id was
			// set before this cell was built.
			if (itemLayoutId <= 0) {
				itemLayoutId = R.layout.control_facelist_gridview_item;
			}
			if (convertView == null) {
				convertView = inflater.inflate(itemLayoutId, parent, false);
			}
			// The tag holds the cell's position for later lookup.
			convertView.setTag(position);

			//描述：动态表情只显示第一帧，否则显示静态图标
			if (GifFaceConfig.getMode()>0&&flowType==MyViewFlowsType.DefaultGifFace) {
				// This branch runs only when the GIF mode is above zero and the bound flow type is
				// DefaultGifFace.
				GifView gif_image = (GifView) convertView.findViewById(R.id.control_GridView_ItemImage_gif);
				gif_image.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);//显示静态图
				gif_image.setGifImage(item.faceResId);
				gif_image.setVisibility(View.VISIBLE);
			}else{
				// Any other combination uses the plain ImageView with the same resource id.
				ImageView imageView = (ImageView) convertView.findViewById(R.id.control_GridView_ItemImage);
				imageView.setImageResource(item.faceResId);
				imageView.setVisibility(View.VISIBLE);
				
			}

			return convertView;
		}

	}

	/**
	 * Stays -1 unless code elsewhere assigns the public field.
	 */
	public int getItemClickPosition() {
		return itemClickPosition;
	}

}
