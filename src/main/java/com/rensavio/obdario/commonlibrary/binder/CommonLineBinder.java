/*
 * Supplies a list row that is only a static layout: onCreateViewHolder inflates item_line and
 * onBindViewHolder reads nothing from the LineBean, so every row looks the same whatever the item
 * holds.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.LineBean;
import com.misadex.ItemBinder;

public class CommonLineBinder extends ItemBinder<LineBean, CommonLineBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LineBean item) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_line, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Keeps no view references, as binding touches no child view of the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
