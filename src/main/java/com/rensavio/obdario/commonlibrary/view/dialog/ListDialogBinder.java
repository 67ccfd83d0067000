/*
 * Binds rows of a list dialog from ListDialogBean items, choosing one of two row layouts by the
 * bottomStyle flag. Each bound row root stores its item as a tag. The binder itself listens to row
 * clicks, reads that tag back, and hands the item to the item click listener. A zero color or size
 * in a bean means the row uses the default color resource or 16 sp.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.Base64Utils;
import com.misadex.ItemBinder;

import java.io.Serializable;

public class ListDialogBinder extends ItemBinder<ListDialogBinder.ListDialogBean, ListDialogBinder.ViewHolder> implements View.OnClickListener {

    public boolean bottomStyle;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListDialogBean item) {
        // onClick reads this tag, so it must be set on every bind, since rows are recycled between
        // items.
        holder.rootLayout.setTag(item);
        // Names are kept encoded in the bean and passed through Base64Utils.decode only for
        // display.
        holder.nameText.setText(Base64Utils.decode(item.getName()));
        // textColor is treated as a color resource id, not a color value. Both branches set a
        // color, so a recycled row never keeps the previous item's color.
        if (item.getTextColor() != 0) {
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(item.getTextColor()));
        } else {
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.common_c_333333));
        }
        // For example, a size of 14 shows at 14 sp, while the default 0 shows at 16 sp.
        if (item.getTextSize() != 0) {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        } else {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The flag is read each time a holder is created. setBottomStyle must therefore be called
        // before rows are first created, and holders that already exist keep their layout.
        if (bottomStyle) {
            View view = inflater.inflate(R.layout.common_item_listdialog_bottom, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.common_item_listdialog, parent, false);
            return new ViewHolder(view);
        }
    }

    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    public static class ListDialogBean implements Serializable {


        public static final String DELETE = "删除";
        public String name;
        public int resId;
        /**
         * -1 marks a bean built without a menu id.
         */
        public int menuId = -1;
        public int textColor=0;
        public int textSize=0;


        public ListDialogBean(String name) {
            this.name = name;
        }

        public ListDialogBean(int rounmenuId, String name) {
            this.menuId = rounmenuId;
            this.name = name;
        }
        public ListDialogBean(int rounmenuId, String name,int textColor,int textSize) {
            this.name = name;
            this.menuId = rounmenuId;
            this.textColor=textColor;
            this.textSize=textSize;
        }

        public int getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        /**
         * Returns the bean itself so the call can be chained after a constructor.
         */
        public ListDialogBean setResId(int resId) {
            this.resId = resId;
            return this;
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set or the row has no tag.
        if (v.getId() == R.id.rel_root) {
            if (onItemClickListener != null) {
                if (v.getTag() != null) {
                    onItemClickListener.OnItemClick(v, (ListDialogBean) v.getTag());
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RelativeLayout rootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_root);
            // As an inner class, the holder registers its enclosing binder as the click listener
            // for the row root.
            rootLayout.setOnClickListener(ListDialogBinder.this);
            nameText = itemView.findViewById(R.id.tv_name);

        }

    }


}
