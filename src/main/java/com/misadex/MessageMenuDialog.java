/*
 * Builds a plain vertical menu dialog in code: a grey title row always stays first, and
 * setMenuItems replaces everything below it with one black row per item. The caller attaches data
 * and a position beforehand; a tapped row hands its item code, the dialog, the data and the
 * position to the listener, then dismisses the dialog.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu of a message or conversation: a title and one row per menu item; a tap
 * reports the item's code with this dialog (which carries the conversation and its position) and
 * closes it.
 */
public class MessageMenuDialog extends Dialog {

    public interface OnMenuClickListener {
        void onMenuClick(int menuId, MessageMenuDialog dialog, Object arg1, Object arg2);
    }

    public final LinearLayout root;
    public final TextView titleView;
    public final List<MenuItem2> menuItems = new ArrayList<>();
    public OnMenuClickListener menuClickListener;
    public Object data;
    public int position;

    public MessageMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title row starts empty and is kept across setMenuItems calls rather than rebuilt.
        titleView = row(context, "", 0xFF999999);
        root.addView(titleView);
        setContentView(root);
    }

    private TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        // Padding is 14dp turned into pixels: at a density of 3.0 that is 42 px on every side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMenuItems(List<MenuItem2> items) {
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
        // All rows are dropped and the title is added back first, so repeated calls never stack
        // old items and the title stays on top.
        root.removeAllViews();
        root.addView(titleView);
        for (final MenuItem2 item : menuItems) {
            TextView view = row(getContext(), item.text, Color.BLACK);
            // The listener, data and position are read when the row is tapped, not when it is
            // built, so setting them after setMenuItems still takes effect; the dialog closes even
            // when no listener is set.
            view.setOnClickListener(v -> {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(item.code, this, data, position);
                }
                dismiss();
            });
            root.addView(view);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
