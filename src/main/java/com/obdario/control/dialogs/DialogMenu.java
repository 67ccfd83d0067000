/*
 * Centered menu dialog, 250dp wide. The constructor inflates the layout, finds the title, info,
 * help and list views, and sizes the window. Callers then set the items, optional bottom buttons
 * and a MenuActionListener. show() creates the list adapter on first use or hands it the current
 * items, refreshes the buttons, then shows. Both list taps and button taps report the item's id to
 * the listener. Unless the item opts out of dismissing, they then cancel the dialog when
 * autoDismiss is set, and cancelling also releases the adapter.
 */
package com.obdario.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import core.base.kit.CommonFunc;
import core.base.kit.adapter.MenuListAdapter;
import core.base.module.model.DialogMenuItem;
import com.misadex.PrefsUtils;
import com.misadex.ResourceUtil;
import com.obdario.R;

import java.util.ArrayList;

public class DialogMenu extends DialogBase {

	public LinearLayout contentView;
	public TextView titleView,infoView;
	public LinearLayout helpView;
	public ListView listView;
	/**
	 * Read once when the class loads, defaulting to 0, so later preference writes are not seen
	 * here unless the field is reassigned.
	 */
	public static int showTwoNum = PrefsUtils.getInt("ShowTwoNum", 0);
	/**
	 * Flipped by taps on the help view and passed on to the adapter as its help mode.
	 */
	public boolean helpChecked = false;	
	public MenuListAdapter adapter = null;
	public MenuActionListener clickListener = null;

	public ArrayList<DialogMenuItem> items = null,bottomButtons = null;
	/**
	 * When false, taps on items and buttons still reach the listener but never close the dialog.
	 */
	public boolean autoDismiss = true;
	public LinearLayout buttonContainer,leftButton,rightButton;
	public TextView leftText,rightText;
	public ImageView leftIcon,rightIcon;
	/**
	 * Set by setButtons when at least one button item is given; initButtonViews does nothing while
	 * it is false.
	 */
	public boolean hasButtons = false;
	
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if(vid==R.id.control_dialogsList_button_left||vid==R.id.control_dialogsList_button_right){
				DialogMenuItem item = null;
				try {
					// Index 0 is the left button and 1 the right. With only one button, only the
					// left view gets this listener, so index 1 is reached only when two buttons
					// exist.
					item = bottomButtons.get((vid==R.id.control_dialogsList_button_left)?0:1);
					if(clickListener!=null){
						clickListener.onMenuAction(item.id, DialogMenu.this, item,null);
					}
					// The listener has already run, so an item with dismissOnClick false is still
					// reported but leaves the dialog open. An exception from the lookup or the
					// listener is printed, then falls through to the autoDismiss cancel.
					if(item!=null&&!item.dismissOnClick)
					{
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(autoDismiss){
					cancel();
				}
			}else if(vid==R.id.dialogmenu_help){
				// The flag is kept here rather than read from the view; the adapter follows it
				// only when one exists.
				helpChecked = !helpChecked;
				if(adapter!=null){
					adapter.setHelpMode(helpChecked);
				}
				
			}
		}
	};
	
	public interface MenuActionListener{
		/**
		 * 
		 * @param id ID 点击项的ID
		 * @param menu 调用对话框
		 * @param extra 点击项目数据
		 * @param extra1 第二个扩展数据
		 */
		void onMenuAction(int id,DialogMenu menu,Object extra,Object extra1);
	}
	
	/**
	 * With a null context no views are inflated. setTitle and setClickListener check for this
	 * case, but most other view methods assume a non-null context.
	 */
	public DialogMenu(Context context) {
		super(context,R.style.mydialog);
		this.context = context;
		
		if (context != null) {
			contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cust_dialogmenu, null);
			listView = (ListView) contentView.findViewById(R.id.dialogmenu_list);
			listView.setCacheColorHint(0);
			titleView = (TextView) contentView.findViewById(R.id.dialogmenu_title);
			helpView = (LinearLayout) contentView.findViewById(R.id.dialogmenu_help);
			helpView.setVisibility(View.GONE);
			titleView.setText(R.string.dial_menu_list_title);
			infoView = (TextView) contentView.findViewById(R.id.dialogmenu_showinfo);
		}
		window = getWindow();
		
		// Sizes the window before onCreate runs; see configureWindow.
		configureWindow();
		
	}
	
	/**
	 * Sets the adapter's mode directly without touching helpChecked, so the next help tap toggles
	 * from the old flag value.
	 */
	public void setHelpMode(Boolean b){
		if(adapter!=null){
			adapter.setHelpMode(b);
		}
	}
	
	public void setHelpVisible(boolean b){
		helpView.setVisibility(b?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Replaces any existing buttons with a single left close button that reports the given id.
	 */
	public void showCloseButton(int id){
		setButtons(new DialogMenuItem(id, "关闭"), null);
	}
	
	/**
	 * The adapter is released before closing but the object is kept, so a later show() hands it
	 * the items with setItems instead of building a new one.
	 */
	@Override
	public void cancel() {
		if (adapter != null) {
			adapter.release();
		}
		super.cancel();
	}

	/**
	 * Wires handlers only once a listener exists. setClickListener calls this, so setting the
	 * listener to null leaves any earlier handlers in place.
	 */
	public void bindListeners(){
		if(clickListener==null) return;
		helpView.setOnClickListener(buttonClickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Positions map straight into items, so the adapter must show the same list in
					// the same order. Disabled items are ignored entirely: no report and no
					// dismiss.
					DialogMenuItem item = items.get(position);
					if(!item.enabled){
						return;
					}
					if(clickListener!=null){
						clickListener.onMenuAction(item.id, DialogMenu.this, item,null);
					}
					if(item!=null&&!item.dismissOnClick)
					{
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(autoDismiss){
					cancel();
				}
			}
		});
	}
	
	public String getTitle(){
		return titleView.getText().toString();
	}
	
	public void configureWindow(){
		WindowManager.LayoutParams params = window.getAttributes();
		// dip2px converts 250dp into pixels for the current density, and alpha 1 keeps the window
		// fully opaque.
		params.alpha = 1;
		params.gravity = Gravity.CENTER;
		params.width = CommonFunc.dip2px(250);
		applyLayoutParams(params);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
	
	@Override
	public void setTitle(CharSequence title){
		// Before the views exist the title is ignored; a null title clears the text rather than
		// passing null to the view.
		if(contentView!=null){
			if(title!=null){
				titleView.setText(title.toString());
			}else{
				titleView.setText("");
			}
		}
	}
	
	@Override
	public void setTitle(int resid){
		if(contentView!=null){
			titleView.setText(ResourceUtil.getString(resid));
		}
	}
	
	public void setInfoText(String info){
		infoView.setText(info);
	}
	
	public void setInfoVisible(boolean b){
		infoView.setVisibility(b?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Same as setItems(items, false), so no close item is appended.
	 */
	public void setItems(ArrayList<DialogMenuItem> _items){
		setItems(_items, false);
	}
	
	public void setItems(ArrayList<DialogMenuItem> _items,boolean showCloseButtonFlag) {
		// The previous list stays as it is: it is the caller's (and the adapter's until show()
		// hands it the new one), so passing the same list again keeps its contents.
		items = null;
		items = _items;
		// The close item is added to the caller's own list, so calling this twice with the flag on
		// the same list adds two close items. Once the flag is set, tapping outside the dialog
		// also cancels it.
		if (showCloseButtonFlag) {
			items.add(DialogMenuItem.createCloseItem());
			setCanceledOnTouchOutside(true);
		}
	}
	
	public void setButton(DialogMenuItem item){
		setButtons(item, null);
	}
	
	public void setButtons(DialogMenuItem leftItem,DialogMenuItem rightItem){
		// Clearing first makes every call a full replacement. With both items null the list ends
		// empty and hasButtons stays false.
		hasButtons = false;
		if(bottomButtons!=null){
			bottomButtons.clear();
		}
		if(leftItem==null&&rightItem==null){
			return;
		}
		if(bottomButtons==null){
			bottomButtons = new ArrayList<DialogMenuItem>(2);
		}
		// A null left item with a non-null right one puts the right item at index 0, so it is
		// drawn as the single left button.
		if(leftItem!=null){
			bottomButtons.add(leftItem);
			hasButtons = true;
		}
		if(rightItem!=null){
			bottomButtons.add(rightItem);
			hasButtons = true;
		}
		// While the dialog is hidden the views are not touched; show() calls updateButtons later.
		if(isShowing()){
			updateButtons();
		}
	}
	
	private boolean initButtonViews(){
		if(!hasButtons||contentView==null) return false;
		// Button views are looked up on first need and cached in the fields afterwards.
		if(buttonContainer==null){
			buttonContainer = (LinearLayout) contentView.findViewById(R.id.control_dialogsList_button);
			leftButton = (LinearLayout) buttonContainer.findViewById(R.id.control_dialogsList_button_left);
			rightButton = (LinearLayout) buttonContainer.findViewById(R.id.control_dialogsList_button_right);
			leftIcon = (ImageView) buttonContainer.findViewById(R.id.control_dialogsList_button_left_ico);
			rightIcon =(ImageView) buttonContainer.findViewById(R.id.control_dialogsList_button_right_ico);
			leftText = (TextView) buttonContainer.findViewById(R.id.control_dialogsList_button_left_text);
			rightText = (TextView) buttonContainer.findViewById(R.id.control_dialogsList_button_right_text);
		}
		return true;
	}
	
	
	private void updateButtons(){
		if(initButtonViews()){
			if(bottomButtons==null||bottomButtons.size()<=0){
				buttonContainer.setVisibility(View.GONE);
			}else{
				buttonContainer.setVisibility(View.VISIBLE);
				// One button gets the full-width background and the right view is hidden; two
				// buttons get the split left and right backgrounds. setButtons adds at most two,
				// so these two cases cover its lists.
				if(bottomButtons.size()==1){
					leftText.setText(bottomButtons.get(0).title);
					leftIcon.setImageResource(bottomButtons.get(0).iconRes);
					leftButton.setBackgroundResource(R.drawable.control_dialog_list_button_bg);
					leftButton.setOnClickListener(buttonClickListener);
					rightButton.setVisibility(View.GONE);
				}else if(bottomButtons.size()==2){
					leftText.setText(bottomButtons.get(0).title);
					rightText.setText(bottomButtons.get(1).title);
					leftIcon.setImageResource(bottomButtons.get(0).iconRes);
					rightIcon.setImageResource(bottomButtons.get(1).iconRes);
					leftButton.setBackgroundResource(R.drawable.control_dialog_list_button_left_bg);
					rightButton.setBackgroundResource(R.drawable.control_dialog_list_button_right_bg);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setOnClickListener(buttonClickListener);
					rightButton.setOnClickListener(buttonClickListener);
				}
			}
		}
	}
	
	/**
	 * Linear scan that returns the first item whose id matches, or null when items is unset or
	 * nothing matches.
	 */
	public DialogMenuItem findItemByCode(int code){
		if(items!=null){
			for(DialogMenuItem item:items){
				if(item.id==code) return item;
			}
		}
		return null;
	}
	
	@Override
	public Context getHostContext(){
		return context;
	}
	
	@Override
	public void show() {
		// The adapter is built once from the current items; later shows pass items again so that
		// changes made through setItems appear.
		if(adapter==null){
			adapter = new MenuListAdapter(context, items);
			listView.setAdapter(adapter);
		}else{
			adapter.setItems(items);
		}
		updateButtons();
		super.show();
	}
	
	public void setClickListener(MenuActionListener l){
		clickListener = l;
		// Binding happens only with a non-null context, because the constructor builds the views
		// only in that case.
		if(context!=null){
			bindListeners();
		}
	}
	
	public DialogMenuItem getItem(int pos){
		// A negative or out-of-range position, or an unset list, gives null instead of throwing.
		if(items==null||pos<0||pos>=items.size()) return null;
		else return items.get(pos);
	}
	
}
