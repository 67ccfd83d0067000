/*
 * Shows a centered popup menu: a title, a list of MenuItem rows and an optional row of one or two
 * buttons, all taken from one inflated layout. Item lists go to a MenuAdapter, and any row or
 * button tap goes to a single ItemActionListener, which gets the item's id and the MenuItem
 * itself. The dialog then cancels itself unless the item asks to stay open or cancelOnItemClick is
 * false. Button views are looked up lazily and filled in by refreshButtons, which runs on show()
 * and whenever setButtons is called while the dialog is showing.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.MenuAdapter;
import core.base.lib.menu.MenuItem;
import com.misadex.ResourceUtils;
import com.misadex.StringUtils;
import com.obdario.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeDialogMenu extends CustomizeDialogBase {

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public LinearLayout rootView;
	public TextView titleView;
	public TextView dialogTitleView;
	public ListView listView;

	public MenuAdapter adapter = null;

	public String defaultTitle = null;
	public String defaultMessage = null;
	public List<MenuItem> menuItems = null;
	public List<MenuItem> buttonItems = null;

	public boolean cancelOnItemClick = true;
	public boolean hasButtons = false;
	public LinearLayout buttonsLayout;
	public LinearLayout leftButton;
	public TextView leftButtonText;
	public LinearLayout rightButton;
	public TextView rightButtonText;
	public ItemActionListener itemListener = null;
	public TextView hintText;

	/**
	 * The views are looked up only when context is non-null; with a null context rootView stays
	 * null, and the title setters check for that. dialogTitleView and titleView refer to the same
	 * view.
	 */
	public CustomizeDialogMenu(Context context) {
		super(context,R.style.mydialog);
		this.context = context;
		if (this.context != null) {
			this.rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.control_dialogmenu, null);
			dialogTitleView = (TextView) rootView.findViewById(R.id.control_dialogmenu_title);
			titleBar = (RelativeLayout) rootView.findViewById(R.id.control_dialog_menu_title);
			centerText = (TextView) rootView.findViewById(R.id.control_dialogmenu_list_center_text);
			listView = (ListView) rootView.findViewById(R.id.control_dialogmenu_list);
			titleView = (TextView)this.rootView.findViewById(R.id.control_dialogmenu_title);
			titleView.setText(R.string.dial_menu_list_title);
		}

		this.window = getWindow();

		configureWindow();
	}

	/**
	 * Makes a single left button with a fixed label, so the right button is hidden.
	 */
	public void addCloseItem(int id) {
		this.setButtons(new MenuItem(id, "关闭"), null);
	}

	/**
	 * Does nothing until a listener is set. A tap on a disabled row returns before the listener
	 * and before cancel, so the dialog stays open. An exception in the handler is printed and then
	 * falls through to the cancel check.
	 */
	public void bindListListener() {
		if (itemListener == null) {
			return;
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					MenuItem item = menuItems.get(arg2);
					if (item.enabled == false) {
						return;
					}

					// The item's new-tip flag is cleared in memory and in CustomzieHelp, so the
					// tip is not shown again.
					if (item.newTipType != CustomzieHelp.AppNewTipType.NONE && CustomzieHelp.hasNewTip(item.newTipType)) {
						item.newTipType = CustomzieHelp.AppNewTipType.NONE;
						CustomzieHelp.setNewTip(item.newTipType, false);
					}

					if (itemListener != null) {
						itemListener.onItemAction(item.id, CustomizeDialogMenu.this, item, null);
					}

					if (item != null && !item.dismissOnClick) {
						return;
					}
				} catch (Exception ix) {
					ix.printStackTrace();
				}

				if (cancelOnItemClick) {
					cancel();
				}
			}
		});
	}

	public MenuAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The dialog content is the screen width less dpToPx(60), a fixed horizontal margin.
	 */
	public int getContentWidth() {
		return getScreenWidth() - dpToPx(60);
	}

	public String getTitle() {
		return (titleView).getText().toString();
	}

	/**
	 * The window width set here is dpToPx(250). onCreate then gives the content view its own width
	 * from getContentWidth.
	 */
	public void configureWindow() {

		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;// 设置本身透明度
		params.gravity = Gravity.CENTER;

		params.width = dpToPx(250);
		applyAttributes(params);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(rootView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Handles only one or two button items: one fills the left button and hides the right, two
	 * show both. An empty or null list hides the whole button row.
	 */
	private void refreshButtons() {
		if (ensureButtons()) {
			if (buttonItems != null && buttonItems.size() > 0) {
				buttonsLayout.setVisibility(View.VISIBLE);
				if (this.buttonItems.size() == 1) {
					leftButtonText.setText(this.buttonItems.get(0).text);
					leftButton.setOnClickListener(buttonClickListener);
					rightButton.setVisibility(View.GONE);
				} else if (this.buttonItems.size() == 2) {
					leftButtonText.setText(this.buttonItems.get(0).text);
					// A second label that matches this fixed text once trimmed is drawn in bold.
					if (!TextUtils.isEmpty(this.buttonItems.get(1).text) && "去充值".equals(this.buttonItems.get(1).text.trim())) {
						rightButtonText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					}
					rightButtonText.setText(this.buttonItems.get(1).text);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setOnClickListener(buttonClickListener);
					rightButton.setOnClickListener(buttonClickListener);
				}
			} else {
				buttonsLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The button views are looked up once, on the first call where hasButtons is true, and are
	 * then cached in the fields. Returns false while no buttons are set, so refreshButtons leaves
	 * the layout alone.
	 */
	private boolean ensureButtons() {
		if (this.hasButtons && this.rootView != null) {
			if (this.buttonsLayout == null) {
				this.buttonsLayout = this.rootView.findViewById(R.id.control_dialogsList_button);
				this.leftButton = this.buttonsLayout.findViewById(R.id.control_dialogsList_button_left);
				this.rightButton = this.buttonsLayout.findViewById(R.id.control_dialogsList_button_right);
				this.leftButtonText = this.buttonsLayout.findViewById(R.id.control_dialogsList_button_left_text);
				this.rightButtonText = this.buttonsLayout.findViewById(R.id.control_dialogsList_button_right_text);
			}
			return this.buttonsLayout != null;
		} else {
			return false;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (this.rootView != null) {
			if (title != null) {
				titleView.setText(title.toString());
			} else {
				titleView.setText("");
			}
		}
	}

	@Override
	public void show() {
		// The buttons are refreshed before showing, so setButtons calls made before show() take
		// effect.
		refreshButtons();
		super.show();
	}

	/**
	 * The list click handler is installed here, so items tapped before a listener is set do
	 * nothing.
	 */
	public void setItemListener(ItemActionListener listener) {
		itemListener = listener;

		if (context != null) {
			bindListListener();
		}
	}

	/**
	 * A null or empty text leaves the center text unchanged; nothing here hides it again.
	 */
	public void setCenterText(String title) {
		if (StringUtils.isNotEmpty(title)) {
			centerText.setText(title);
			(centerText).setVisibility(View.VISIBLE);
		}
	}

	public TextView centerText;
	public void setTitleBarVisible(boolean visible) {
		if (visible) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	public RelativeLayout titleBar;

	/**
	 * Returns null for a null list or a position outside 0 to size-1.
	 */
	public MenuItem getItem(int posintion) {
		if (menuItems != null && posintion >= 0 && posintion < menuItems.size()) {
			return menuItems.get(posintion);
		} else {
			return null;
		}
	}

	@Override
	public void setTitle(int resTitleId) {
		if (this.rootView != null) {
			titleView.setText(ResourceUtils.getString(resTitleId));
		}
	}

	public void setHintText(String title) {
		hintText.setText(title);
	}

	/**
	 * Returns the first item with a matching id, or null.
	 */
	public MenuItem findItemById(int itemId) {
		if (this.menuItems != null) {
			for (MenuItem item : this.menuItems) {
				if (item.id == itemId) {
					return item;
				}
			}
		}
		return null;
	}

	public void setHintVisible(boolean visible) {
		this.hintText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public Context getHostContext() {
		return context;
	}

	public void setMenuItems(ArrayList<MenuItem> menuItems) {
		setMenuItemsWithClose(menuItems, false);
	}

	/**
	 * The dialog keeps the passed list itself and does not copy it, so the close item is appended
	 * to the caller's list. The previously held list is cleared first, which also empties that
	 * caller's list. The adapter is created once and fed new data afterwards; outside-touch cancel
	 * is turned on whether or not the close item is added.
	 */
	public void setMenuItemsWithClose(List<MenuItem> menuItems, boolean needCloseItem) {
		if (this.menuItems != null) {
			this.menuItems.clear();
		}
		this.menuItems = null;
		if (menuItems != null) {
			this.menuItems = menuItems;

			if (needCloseItem) {
				this.menuItems.add(MenuItem.createCloseItem());
				setCanceledOnTouchOutside(true);
			}
		}

		if (adapter == null) {
			adapter = new MenuAdapter(context, this.menuItems);
			listView.setAdapter(adapter);
		} else {
			adapter.updateData(this.menuItems);
		}
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Any failure, such as a position out of range or no list yet set, is swallowed, and the list
	 * stays unchanged.
	 */
	public void setMenuItem(int position, MenuItem item) {
		try {
			if (item != null) {
				menuItems.set(position, item);
				adapter.notifyDataSetChanged();
			}
		}catch (Exception e){
		}

	}

	public void setAdapterEnabled(Boolean enabled){
		adapter.setEnabled(enabled);
	}


	public void setButtons(MenuItem leftButton) {
		setButtons(leftButton, null);
	}

	/**
	 * hasButtons is reset first and is set again only when at least one button is given. A lone
	 * right button lands at index 0 and so shows in the left slot.
	 */
	public void setButtons(MenuItem leftButton, MenuItem rightButton) {
		hasButtons = false;
		if (buttonItems != null) {
			buttonItems.clear();
		}

		if (leftButton == null && rightButton == null) {
			return;
		}

		if (buttonItems == null) {
			buttonItems = new ArrayList<MenuItem>(2);
		}

		if (leftButton != null) {
			buttonItems.add(leftButton);
			hasButtons = true;
		}

		if (rightButton != null) {
			buttonItems.add(rightButton);
			hasButtons = true;
		}

		if (this.isShowing()) {
			refreshButtons();
		}
	}

	// Intentionally does nothing.
	public void applyFlag(boolean flag) {
	}

	/**
	 * The left view id maps to buttonItems index 0 and the right to index 1. Exceptions are
	 * ignored and fall through to the cancel check, as with list rows.
	 */
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.control_dialogsList_button_left:
			case R.id.control_dialogsList_button_right: {
				try {
					MenuItem item = buttonItems.get(view.getId() == R.id.control_dialogsList_button_left ? 0 : 1);
					if (itemListener != null) {
						itemListener.onItemAction(item.id, CustomizeDialogMenu.this, item, null);
					}

					if (item != null && !item.dismissOnClick) {
						return;
					}
				} catch (Exception ix) {

				}

				if (cancelOnItemClick) {
					cancel();
				}
			}
			break;
			}
		}
	};


	/**
	 * In the shown callers, itemData is the tapped MenuItem and custom is always null.
	 */
	public interface ItemActionListener {
		void onItemAction(int itemId, CustomizeDialogMenu dialogMenu, Object itemData, Object custom);
	}
}
