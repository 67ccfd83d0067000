/*
 * Menu dialog with a title, a list of MenuItem2 entries and up to two bottom buttons. The
 * constructor inflates the layout and sets the window; the items are fed through updateItems or
 * setItems, and show binds the buttons before display. List taps and button taps both report the
 * item's code to the OnItemActionListener first. The dialog is then cancelled, unless the item is
 * disabled or cancelOnClick is false. List taps work only after setOnItemActionListener has been
 * called with a non-null listener.
 */
package com.misadex;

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

import com.makx.liv.R;
import com.obdario.common.dialog.CustomzieHelp;

import java.util.ArrayList;
import java.util.List;

public class ControlMenuDialog extends BaseCustomDialog {

    /**
     * Both call sites in this class pass null as obj and call this before the enabled check, so
     * taps on disabled items are still reported.
     */
    public interface OnItemActionListener {
        /**
         * Called when a menu item was activated.
         *
         * @param mid  the menu item id. {@link MenuItem2#code}
         * @param dlg  the dialog
         * @param item the menu item
         * @param obj  associate {@link Object}
         */
        void onItemAction(int mid, ControlMenuDialog dlg, Object item, Object obj);
    }

    public LinearLayout contentView;
    public RelativeLayout titleBar;
    public ListView listView;
    public TextView menuTitleView;
    public LinearLayout buttonsLayout;
    public LinearLayout leftButton;
    public LinearLayout rightButton;
    public TextView leftText;
    public TextView rightText;
    /**
     * 中间的提示语
     */
    public TextView centerText;
    public TextView headerTitle;

    public String title = null;
    public String subtitle = null;

    /**
     * items is the same list handed to the adapter, and list positions index into it; buttonItems
     * index 0 is the left button and index 1 the right.
     */
    public MenuAdapter adapter = null;
    public List<MenuItem2> items = null;
    public List<MenuItem2> buttonItems = null;

    public boolean cancelOnClick = true;

    /**
     * ensureViews returns false while this stays false, and then bindButtons leaves the buttons
     * layout as inflated.
     */
    public boolean viewsReady = false;

    public OnItemActionListener listener = null;

    /**
     * With a null context nothing is inflated, contentView stays null and both setTitle overloads
     * do nothing; the window is configured either way.
     */
    public ControlMenuDialog(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        if (context != null) {
            contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.control_dialogmenu, null);
            // headerTitle and menuTitleView are looked up by the same id, so both refer to one
            // view.
            headerTitle = (TextView) contentView.findViewById(R.id.control_dialogmenu_title);
            titleBar = (RelativeLayout) contentView.findViewById(R.id.control_dialog_menu_title);
            centerText = (TextView) contentView.findViewById(R.id.control_dialogmenu_list_center_text);
            listView = (ListView) contentView.findViewById(R.id.control_dialogmenu_list);
            menuTitleView = (TextView) contentView.findViewById(R.id.control_dialogmenu_title);
            menuTitleView.setText(R.string.dial_menu_list_title);
        }

        window = getWindow();
        configureWindow();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (contentView == null)
            return;

        // A null title clears the text rather than leaving the old one.
        if (title != null) {
            menuTitleView.setText(title.toString());
        } else {
            menuTitleView.setText("");
        }
    }

    @Override
    public void setTitle(int resId) {
        if (contentView == null)
            return;

        menuTitleView.setText(ResourceUtils.getString6(resId));
    }

    @Override
    public void show() {
        // Buttons are bound on each show, so changes to buttonItems made before showing take
        // effect.
        bindButtons();
        super.show();
    }

    public final void bindButtons() {
        if (ensureViews()) {
            // One item shows only the left button and hides the right. Two items show both. An
            // empty list hides the layout, and with more than two the layout is shown but no text
            // or listener is set.
            if (this.buttonItems != null && this.buttonItems.size() > 0) {
                buttonsLayout.setVisibility(View.VISIBLE);
                if (this.buttonItems.size() == 1) {
                    leftText.setText(this.buttonItems.get(0).text);
                    leftButton.setOnClickListener(buttonClickListener);
                    rightButton.setVisibility(View.GONE);
                } else if (this.buttonItems.size() == 2) {
                    leftText.setText(this.buttonItems.get(0).text);
                    // The right label turns bold only when its trimmed text equals the fixed label
                    // in the code; nothing here resets the typeface afterwards.
                    if (!TextUtils.isEmpty(this.buttonItems.get(1).text)
                            && "去充值".equals(this.buttonItems.get(1).text.trim())) {
                        rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
                    }
                    rightText.setText(this.buttonItems.get(1).text);
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(buttonClickListener);
                    rightButton.setOnClickListener(buttonClickListener);
                }
            } else {
                buttonsLayout.setVisibility(View.GONE);
            }
        }
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.control_dialogsList_button_left:
                case R.id.control_dialogsList_button_right:
                    try {
                        // The clicked view's id selects index 0 or 1. An exception here, such as a
                        // missing index, is swallowed and the dialog still cancels when
                        // cancelOnClick is true.
                        MenuItem2 item = buttonItems.get(v.getId() == R.id.control_dialogsList_button_left ? 0 : 1);
                        if (listener != null) {
                            listener.onItemAction(item.code, ControlMenuDialog.this, item, null);
                        }
                        if (item != null && !item.enabled) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                    if (cancelOnClick) {
                        cancel();
                    }

                default:
                    break;
            }
        }
    };


    public final boolean ensureViews() {
        // The button views are looked up once, on the first successful call, and cached in the
        // fields.
        if (viewsReady && contentView != null) {

            if (buttonsLayout == null) {
                buttonsLayout = (LinearLayout) contentView.findViewById(R.id.control_dialogsList_button);
                leftButton = (LinearLayout) buttonsLayout.findViewById(R.id.control_dialogsList_button_left);
                rightButton = (LinearLayout) buttonsLayout.findViewById(R.id.control_dialogsList_button_right);
                leftText = (TextView) buttonsLayout.findViewById(R.id.control_dialogsList_button_left_text);
                rightText = (TextView) buttonsLayout.findViewById(R.id.control_dialogsList_button_right_text);
            }
            return true;
        }
        return false;
    }

    public void configureWindow() {
        WindowManager.LayoutParams params = window.getAttributes();

        // Fully opaque and centred, with the width taken from dpToPx(250).
        params.alpha = 1.0F;
        params.gravity = Gravity.CENTER;
        params.width = dpToPx(250);
        setWindowAttributes(params);
    }


    /**
     * The caller's list is stored as given, and with addCancel a cancel item is appended to that
     * same list. A null list leaves items null for the adapter. Touching outside always cancels
     * after this call.
     */
    public void updateItems(List<MenuItem2> items, boolean addCancel) {
        this.items = null;
        if (items != null) {
            this.items = items;

            if (addCancel) {
                this.items.add(MenuItem2.cancel());
                this.setCanceledOnTouchOutside(true);
            }
        }

        // The adapter is created and attached on the first call only; later calls just swap its
        // items.
        if (adapter == null) {
            adapter = new MenuAdapter(context, this.items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(this.items);
        }
        this.setCanceledOnTouchOutside(true);
    }

    public void setItems(ArrayList<MenuItem2> items) {
        // Replaces the items without adding a cancel entry.
        updateItems(items, false);
    }

    public void setOnItemActionListener(OnItemActionListener lsn) {
        this.listener = lsn;

        // Update the menu items action callback.
        if (context != null) {
            bindItemClick();
        }
    }

    public void bindItemClick() {
        if (listener == null) return;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {

                    MenuItem2 item = items.get(position);
                    // Invisible items ignore taps completely, with no callback and no cancel.
                    if (!item.visible) {
                        return;
                    }

                    if (item.tipType != CustomzieHelp.AppNewTipType.NONE) {
                        // A shown tip is cleared on the first tap and the item's tipType reset, so
                        // the marker is not shown again.
                        if (CustomzieHelp.isTipShown(item.tipType)) {
                            // 标识点击过后，去除该显示标识
                            CustomzieHelp.setTipShown(item.tipType, false);
                            item.tipType = CustomzieHelp.AppNewTipType.NONE;
                        }
                    }

                    if (listener != null) {
                        listener.onItemAction(item.code, ControlMenuDialog.this, item, null);
                    }

                    if (item != null && !item.enabled) {
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, and the dialog still cancels when cancelOnClick
                    // is true.
                    e.printStackTrace();
                }
                if (cancelOnClick) {
                    cancel();
                }
            }
        });
    }

    public int computeWidth() {
        // Screen width less 60 dp, used in onCreate as the content view's width with wrap_content
        // height.
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView, new ViewGroup.LayoutParams(computeWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
