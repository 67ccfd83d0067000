/*
 * Shows one section heading row. onCreateViewHolder inflates item_fuii_title, the ViewHolder looks
 * up the title text and root, and onBindViewHolder writes the bean's title through nullToEmpty.
 * The ViewHolder registers no click listener and onClick has an empty body, so tapping these rows
 * does nothing here.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.model.entity.KXQFuliTitleBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQFuliTitleBinder extends ItemBinder<KXQFuliTitleBean, KXQFuliTitleBinder.ViewHolder> implements View.OnClickListener  {

    /**
     * 视图持有类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ConstraintLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 很熟悉的绑定数据方法
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KXQFuliTitleBean item) {
        // Only the title text changes per bind; nothing else on the row depends on the bean.
        holder.titleText.setText(StringUtils2.nullToEmpty(item.getTitle()));
    }

    /**
     * 构建视图持有类方法
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fuii_title, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {

    }
}
