/*
 * Adapter for the live-stream tool menu. Each LiveMenu's key chooses the row icon and its value
 * becomes the label. The "createpk" label changes to "终止PK" inside CapStreamingPKActivity, and the
 * "closemirror" label changes to "打开镜像" while mirrorEnabled is false. setMirrorEnabled does not
 * refresh the list, so the new label shows only when rows are bound again.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.entity.LiveMenu;

import java.util.ArrayList;

public class LiveMenuAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<LiveMenu> menus;

    /**
     * Defaults to true, so the mirror row shows its own label until setMirrorEnabled(false) is
     * called.
     */
    public boolean mirrorEnabled = true;

    public LiveMenuAdapter(ArrayList<LiveMenu> menus, Context context) {
        this.menus = menus;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView and getItem are not asked for rows.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public LiveMenu getItem(int position) {
        return menus.get(position);
    }


    public void setMirrorEnabled(boolean enabled) {
        this.mirrorEnabled = enabled;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows reuse the views cached in the tag instead of looking them up again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_live_menu, null);
            viewHolder.label = (TextView) view.findViewById(R.id.tv_menu);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_menu);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The label is reset from the menu value on every bind, so a recycled row never keeps an
        // overridden label from an earlier item.
        LiveMenu menu = menus.get(position);
        if (menu != null) {
            viewHolder.label.setText(menu.getValue());
            // Keys are matched exactly, and each matched key sets its own icon.
            if ("createpk".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_pk_icon);
                // The stop-PK label applies only when the adapter's context is a
                // CapStreamingPKActivity.
                if (context != null && (context instanceof CapStreamingPKActivity)) {
                    viewHolder.label.setText("终止PK");
                }
            } else if ("changelens".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_lens_icon);
            } else if ("bigtext".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_caption_icon);
            } else if ("liverule".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_adonize_icon);
            } else if ("beauty".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_beautiful_icon);
            } else if ("setmedal".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_medal_icon);
            } else if ("closemirror".equals(menu.getKey())) {
                viewHolder.icon.setImageResource(R.drawable.live_tool_image_icon);
                // The "open mirror" label is shown while the mirror is off.
                if (!mirrorEnabled) {
                    viewHolder.label.setText("打开镜像");
                }
            }
        }
        return view;
    }

    /**
     * Non-static inner holder stored in the row tag by getView.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
