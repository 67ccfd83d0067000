/*
 * Shows a list (or array) of strings as clickable TextView rows and highlights the row whose text
 * equals the selected item. getView stores each row's position in the view tag. One shared click
 * listener reads that tag, calls selectItem and then forwards the click to an optional
 * ItemClickListener. textColor must be set before rows are drawn, because getView parses it on
 * every bind.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.makx.liv.R;

import java.util.List;

public class ItemListAdapter extends ArrayAdapter<String>{
	
	public Context context;
	public int selectedPosition = -1;// 选中的位置
	/**
	 * Selection is matched by text, not by position, so every row with the same string is
	 * highlighted.
	 */
	public String selectedItem = "";
	public int paddingLeft;
	public List<String> items;
	public String[] arrayItems;
	public float textSize;
	public String textColor;
	public List<Integer> iconResIds;
	public String selectedTextColor;
	public Drawable selectedBackground;
	public int normalBackgroundRes;
	public ItemClickListener itemClickListener;
	public View.OnClickListener clickListener;

	public interface ItemClickListener{
		public void onItemClick(View v,int position);
	}

	public ItemListAdapter(Context context, List<String> items,
			int selectedBackground, int normalBackgroundRes,List<Integer> iconResIds,
			String selectedTextColor,int paddingLeft) {
		super(context, R.string.no_data, items);
		this.context = context;
		this.items = items;
		// The drawable is loaded once, and this same instance is set on every selected row.
		this.selectedBackground = context.getResources().getDrawable(selectedBackground);
		this.normalBackgroundRes = normalBackgroundRes;
		this.iconResIds = iconResIds;
		this.selectedTextColor = selectedTextColor;
		this.paddingLeft = paddingLeft;
		initClickListener();
	}
	
	
	public final void initClickListener(){
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The tag is the position that getView stored on this row.
				ItemListAdapter.this.selectedPosition = (Integer) v.getTag();
				selectItem(selectedPosition);
				if(itemClickListener!=null){
					itemClickListener.onItemClick(v, selectedPosition);
				}
			}
		};
	}

	//更新选中的item
	public void selectItem(int position){
		// The items list takes precedence over arrayItems. An out-of-range position leaves the
		// selection and the display unchanged.
		if(items!=null&&position<items.size()){
			selectedPosition = position;
			selectedItem = items.get(position);
			notifyDataSetChanged();
		}else if(arrayItems!=null&&position<arrayItems.length){
			selectedPosition = position;
			selectedItem = arrayItems[position];
			notifyDataSetChanged();
		}
		
	}

    /**
     * 更新选中文字
     * @param position
     */
	public void updateSelectedItem(int position){
		// Unlike selectItem, this stores the position even when it is out of range, and it does
		// not refresh, so highlights change only on the next redraw.
		selectedPosition = position;
		if(items!=null&&position<items.size()){
			selectedItem = items.get(position);
			
		}else if(arrayItems!=null&&position<arrayItems.length){
			selectedItem = arrayItems[position];
		}
	}
	
	
	//更新文字颜色
	public void setTextColor(String color){
		// This is parsed with Color.parseColor in getView, for example "#151515".
		textColor = color;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tManageView;
		TextView textView = null;

		// A new row is inflated only when there is no recycled view, and the layout's root is cast
		// straight to a TextView.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			tManageView = factory.inflate(R.layout.choose_item, parent, false);
			textView = (TextView) tManageView;
		} else {
			textView = (TextView) convertView;
		}
		// The click listener reads this tag to learn which row was tapped.
		textView.setTag(position);
		String itemText = "";
		if(items!=null){
			itemText = position<items.size()?items.get(position):"";
		}else if(arrayItems!=null){
			itemText = position<arrayItems.length?arrayItems[position]:"";
		}
		// Any text containing this word is shown as the word alone, but the selection check below
		// still compares the full itemText.
		if(itemText.contains("不限")){
			textView.setText("不限");
		}else{
			textView.setText(itemText);
		}
		// The size is in dp and is 0 until setTextSize is called.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textView.setTextColor(Color.parseColor(textColor));
		if(iconResIds==null){
			textView.setCompoundDrawables(null, null, null, null);
		}else{
			// Rows beyond the end of the icon list keep whatever drawable a recycled view already
			// had.
			if(position<iconResIds.size()){
				Drawable icon = context.getResources().getDrawable(iconResIds.get(position));
				icon.setBounds(0, 0, icon.getMinimumWidth(),icon.getMinimumHeight());
				textView.setCompoundDrawables(icon, null, null, null);
			}
			
		}
		// For the selected row, this text color replaces the normal textColor set above.
		if(selectedItem!=null&&selectedItem.equals(itemText)){
			textView.setBackgroundDrawable(selectedBackground);
			textView.setTextColor(Color.parseColor(selectedTextColor));
		}else{
			textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
		}
		// The left padding is applied, and the top, right and bottom padding are reset to zero.
		textView.setPadding(paddingLeft, 0, 0, 0);
		textView.setOnClickListener(clickListener);
		return textView;
	}
	
	
	public void setTextSize(float size){
		textSize = size;
	}
	
	public void setOnItemClickListener(ItemClickListener listener){
		itemClickListener = listener;
	}


}
