/*
 * Binds MenuItem2 entries to menu rows, each with a title, an optional subtitle, an icon, a
 * new-tip badge and, when selectionMode is nonzero, a tick for selected codes. Selection is a list
 * of item codes changed through toggleItem, and mode 1 keeps at most one code. An item with a
 * positive timestamp starts a shared countdown that greys the item out and marks it disabled. The
 * countdown refreshes the list every second and re-enables every item when it ends.
 * itemClickListener expects the view tag to be a ViewHolder whose title view carries the position,
 * and getView sets both.
 */
package com.misadex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.CustomzieHelp.AppNewTipType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MenuAdapter extends BaseAdapter {
    public List<MenuItem2> items;
    public Context context;

    public CheckListener checkListener;
    public int layoutRes;
    public LayoutInflater inflater;
    /**
     * This stays null until the first toggle. It holds item codes, not positions.
     */
    public ArrayList<Integer> selectedIds = null;
    /**
     * With 0 there is no tick column, with 1 only one code is kept, and any other nonzero value
     * lets several codes be selected.
     */
    public int selectionMode = 0;
    /**
     * Only one countdown runs at a time, because startTimer does nothing while this is non-null.
     */
    public SelectionResetTimer timer;
    /**
     * The holder of the row most recently bound by getView.
     */
    public ViewHolder holder;

    public MenuAdapter(Context context, List<MenuItem2> items) {
        this.selectedIds = null;
        this.selectionMode = 0;
        this.itemClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read from the title view's tag, which getView sets on every
                // bind.
                int position = (Integer) ((ViewHolder) view.getTag()).titleView.getTag();
                boolean checked = MenuAdapter.this.toggleItemAt(position);
                if (MenuAdapter.this.checkListener != null) {
                    // The boolean is boxed to an Object for the listener. It is true when the item
                    // became selected and false when it was deselected or missing.
                    MenuAdapter.this.checkListener.onItemChecked(position, checked);
                }

            }
        };
        this.context = context;
        this.items = items;

        this.layoutRes = R.layout.control_dialogmenu_item;
    }

    public boolean toggleItemAt(int index) {
        MenuItem2 item = this.getDataItem(index);
        return this.toggleItem(item);
    }

    public boolean toggleItem(MenuItem2 item) {
        if (item == null) {
            return false;
        } else {
            if (this.selectedIds == null) {
                this.selectedIds = new ArrayList();
            }

            boolean changed;
            // Tapping a code that is already selected removes it.
            if (this.selectedIds.contains(item.code)) {
                changed = false;
                // Integer.valueOf forces remove(Object); remove(int) would treat the code as a
                // list index.
                this.selectedIds.remove(Integer.valueOf(item.code));
            } else {
                if (this.selectionMode == 1) {
                    // In single mode, selecting a new code drops the previous one. Tapping the
                    // same code again leaves nothing selected.
                    this.selectedIds.clear();
                }

                changed = true;
                this.selectedIds.add(item.code);
            }

            this.notifyDataSetChanged();
            return changed;
        }
    }

    public void setItems(List<MenuItem2> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int i) {
        return this.items != null && i >= 0 && i < this.items.size() ? this.items.get(i) : null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        MenuItem2 item = this.getDataItem(position);
        // A position with no data returns the recycled view unchanged, which may be null.
        if (item == null) {
            return view;
        } else {
            if (view == null) {
                this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = this.inflater.inflate(this.layoutRes, (ViewGroup) null, false);
                holder = new MenuAdapter.ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.dialogmenu_item_one_text);
                holder.subtitleView = (TextView) view.findViewById(R.id.dialogmenu_item_two_text);
                holder.iconView = (ImageView) view.findViewById(R.id.dialogmenu_item_ico);
                holder.newTipView = (ImageView) view.findViewById(R.id.dialogmenu_item_newtip);
                holder.rootLayout = (LinearLayout) view.findViewById(R.id.dialog_menu_item_layout);
                holder.lineView = (TextView) view.findViewById(R.id.dialogmenu_item_line);
                ColorDrawable normal = new ColorDrawable(Color.TRANSPARENT);
                ColorDrawable pressed = new ColorDrawable(Color.parseColor(ResourceUtils.getColorString(R.color.item_selector_color)));
                // The title shows the item_selector_color while it is pressed or focused, and is
                // transparent otherwise.
                StateListDrawable selector = createSelector(normal, pressed);
                holder.titleView.setBackgroundDrawable(selector);
                // The tick view is looked up only when the row is created while selectionMode is
                // nonzero.
                if (this.selectionMode != 0) {
                    holder.selectView = (ImageView) view.findViewById(R.id.dialogmenu_item_select);
                    holder.selectView.setVisibility(View.VISIBLE);
                }

                view.setTag(holder);
            } else {
                holder = (MenuAdapter.ViewHolder) view.getTag();
            }

            holder.titleView.setTag(position);
            if (this.selectedIds != null && this.selectionMode != 0) {
                boolean containsId = this.selectedIds.contains(item.code);
                // Resource 0 clears the image, so unselected rows show no tick.
                holder.selectView.setImageResource(containsId ? R.drawable.tick : 0);
            }

            // The subtitle appears only when the item has a description and its visible flag is
            // set.
            if (item.description != null && item.visible) {
                holder.subtitleView.setText(item.description);
                holder.subtitleView.setVisibility(View.VISIBLE);
                if (item.level > 0) {
                    // level is used as the XML resource id of a color state list. A parse error
                    // leaves the subtitle's previous color in place.
                    XmlResourceParser xrp = this.context.getResources().getXml(item.level);

                    try {
                        ColorStateList csl = ColorStateList.createFromXml(this.context.getResources(), xrp);
                        holder.subtitleView.setTextColor(csl);
                    } catch (XmlPullParserException e) {
                    } catch (IOException e) {
                    }
                } else {
                    holder.subtitleView.setTextColor(this.context.getResources().getColor(R.color.gray));
                }
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            if (item.icon != null) {
                holder.iconView.setImageDrawable(item.icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            AppNewTipType newTipType = item.tipType;
            if (newTipType != AppNewTipType.NONE) {
                // The badge is shown only while CustomzieHelp reports this tip type as shown.
                boolean isShown = CustomzieHelp.isTipShown(newTipType);
                if (isShown) {
                    holder.newTipView.setVisibility(View.VISIBLE);
                } else {
                    holder.newTipView.setVisibility(View.GONE);
                }
            } else {
                holder.newTipView.setVisibility(View.GONE);
            }

            // Hook that lets subclasses bind extra views after the standard fields. It is empty
            // here.
            this.bindExtras(holder, item);
            // A positive timestamp is the countdown time left in milliseconds. The first such item
            // starts the timer with it as the total, for example 60000 gives 60 one-second ticks.
            // Later items reuse the running timer.
            if (item.timestamp > 0L) {
                this.startTimer(item.timestamp);
                // The item is disabled and greyed out (#c7c7c7) until the timer finishes. Enabled
                // items use #151515.
                item.enabled = false;
                holder.titleView.setText(item.text);
                holder.titleView.setTextColor(Color.parseColor("#c7c7c7"));
            } else {
                item.enabled = true;
                holder.titleView.setText(item.text);
                holder.titleView.setTextColor(Color.parseColor("#151515"));
            }

            // The first row hides its divider line.
            if (position == 0) {
                holder.lineView.setVisibility(View.GONE);
            }

            return view;
        }
    }

    public void bindExtras(MenuAdapter.ViewHolder holder, MenuItem2 item) {
    }

    public MenuItem2 getDataItem(int index) {
        Object item = this.getItem(index);
        // The cast assumes that every list entry is a MenuItem2.
        return item != null ? (MenuItem2) item : null;
    }

    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        // StateListDrawable uses the first state set that matches, so the empty set added last
        // acts as the default for any other state.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{16842919}, pressed);
        selector.addState(new int[]{16842908}, pressed);
        selector.addState(new int[]{16842919, 16842909}, pressed);
        selector.addState(new int[0], normal);
        return selector;
    }

    public View.OnClickListener itemClickListener;

    public final void startTimer(long future) {
        if (this.timer == null) {
            // Counts down from future milliseconds, ticking every 1000 ms.
            this.timer = new SelectionResetTimer(future, 1000L);
            this.timer.start();
        }

    }

    public class ViewHolder {
        public ImageView iconView;
        public ImageView newTipView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView lineView;
        public ImageView selectView;
        public LinearLayout rootLayout;
    }

    public class SelectionResetTimer extends CountDownTimer {
        public SelectionResetTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish, every item's timestamp is cleared and every item is enabled. The list is
            // then redrawn, and the timer is cancelled and released so that a later positive
            // timestamp can start a new countdown.
            if (MenuAdapter.this.items != null && MenuAdapter.this.items.size() > 0) {
                Iterator iterator = MenuAdapter.this.items.iterator();

                while (iterator.hasNext()) {
                    MenuItem2 item = (MenuItem2) iterator.next();
                    item.timestamp = 0L;
                    item.enabled = true;
                }

                MenuAdapter.this.notifyDataSetChanged();
                MenuAdapter.this.timer.cancel();
                MenuAdapter.this.timer = null;
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (MenuAdapter.this.items != null && MenuAdapter.this.items.size() > 0) {
                Iterator iterator = MenuAdapter.this.items.iterator();

                while (iterator.hasNext()) {
                    MenuItem2 item = (MenuItem2) iterator.next();
                    // Only disabled items take the remaining time, so getView keeps showing them
                    // greyed out. The refresh below re-runs getView each second, and startTimer
                    // ignores it because the timer is still set.
                    if (!item.enabled) {
                        item.timestamp = millisUntilFinished;
                    }
                }

                MenuAdapter.this.notifyDataSetChanged();
            }

        }
    }

}
