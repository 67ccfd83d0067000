/*
 * Binds a "more related chat records" row that shows the item's title. Tapping the row opens
 * MessageMoreSearchActivity and passes the item's search field and search type as intent extras.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.model.bean.SearchMoreBean;
import com.misadex.ItemBinder;

/**
 * 更多相关聊天记录
 */
public class SearchMoreBinder extends ItemBinder<SearchMoreBean, SearchMoreBinder.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_more, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMoreBean item) {
        // The tag and listener are set on every bind, so a recycled row's click always reads the
        // item it currently shows.
        holder.rowLayout.setOnClickListener(this);
        holder.rowLayout.setTag(item);
        holder.titleView.setText(item.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout rowLayout;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_search_more_title);
            rowLayout = v.findViewById(R.id.rel_search_more);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_search_more) {
            SearchMoreBean bean = (SearchMoreBean) v.getTag();
            // An empty or null search field makes the click do nothing, so the activity is never
            // opened without a search term.
            if (!TextUtils.isEmpty(bean.getSearchField())) {
                Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                intent.putExtra("searchField", bean.getSearchField());
                // The search type is passed through from the bean unchanged, unlike
                // SearchMsgItemInfoBinder, which passes a fixed 3.
                intent.putExtra("searchType", bean.getSearchType());
                v.getContext().startActivity(intent);
            }
        }
    }
}
