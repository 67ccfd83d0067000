/*
 * Binds a row that holds its own nested grid of rights entries, drawn by TopUpBinder. Each holder
 * owns one MultiTypeAdapter, created once, and every bind reloads its items, column count and
 * spacing before attaching it to the nested RecyclerView.
 */
package com.obdario.nearby.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.MessageTypeConstants;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.nearby.entity.TopUpBean;
import com.obdario.nearby.entity.TopUpRightListBean;

import me.drakeet.multitype.MultiTypeAdapter;

public class TopUpListBinder extends ItemBinder<TopUpRightListBean, TopUpListBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TopUpRightListBean item) {
        // Registration runs on every bind with a fresh TopUpBinder, whose compactPadding stays at
        // its default.
        holder.adapter.register(TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean.class, new TopUpBinder());
        holder.adapter.setItems(item.getData());
        // getSize sets the column count; for example, a size of 3 lays the entries out three per
        // row.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(),item.getSize()));
        // 配置间距
        if (holder.recyclerView.getItemDecorationCount() > 0){
            holder.recyclerView.removeItemDecorationAt(0);
        }
        // The vertical spacing depends on the outer adapter rather than on this item: TYPE_10 when
        // the outer list holds more than one row, otherwise TYPE_5.
        holder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(item.getSize(), MessageTypeConstants.TYPE_5, getAdapter().getItemCount() > 1 ? MessageTypeConstants.TYPE_10 : MessageTypeConstants.TYPE_5, false, false));
        // The adapter is attached after its items and layout manager are set.
        holder.recyclerView.setAdapter(holder.adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_top_up_list, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private MultiTypeAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = new MultiTypeAdapter();
            recyclerView = itemView.findViewById(R.id.rv_data);
        }
    }
}
