/*
 * Binds DailySignItem entries for a MultiType-driven RecyclerView. onCreateViewHolder inflates the
 * daily_sign_binder layout, and the ViewHolder looks up the icon view once, when it is built.
 * onBindViewHolder does not change the inflated view, so every item looks the same whatever its
 * type.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class DailySignBinder extends ItemViewBinder<DailySignBinder.DailySignItem, DailySignBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout's own width and height parameters apply.
        View root = inflater.inflate(R.layout.daily_sign_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DailySignItem item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The id comes from com.makx.liv.R rather than com.obdario.R, so the layout must
            // contain a view with that id or icon stays null.
            icon = itemView.findViewById(com.makx.liv.R.id.iv_icon);
        }
    }

    /**
     * A plain holder for an int type; the no-argument constructor leaves type at 0.
     */
    public static class DailySignItem {
        public int type;
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public DailySignItem(int type) {
            this.type = type;
        }

        public DailySignItem() {
        }
    }

}
