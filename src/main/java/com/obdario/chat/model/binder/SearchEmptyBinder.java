/*
 * Shows a fixed placeholder row, inflated from item_search_empty, when a search returns nothing.
 * It binds no data and handles no clicks.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.misadex.ItemBinder;

/**
 * 没有搜索到结果时使用
 */
public class SearchEmptyBinder extends ItemBinder<SearchEmptyBean, SearchEmptyBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_empty, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The item's fields are never read, so the inflated layout is shown exactly as it is defined.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull SearchEmptyBean item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
