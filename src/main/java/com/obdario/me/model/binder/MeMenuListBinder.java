/*
 * Shows a MeMenuListBean as a nested vertical list of menu rows. Each MeMenuBean is drawn by
 * MeMenuBinder, or by MeMenuEmptyBinder when the bean is marked hidden, so hidden items keep their
 * place in the list but render as a placeholder.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuListBean;
import com.misadex.ItemBinder;
import com.misadex.Indexer;

import me.drakeet.multitype.MultiTypeAdapter;

public class MeMenuListBinder extends ItemBinder<MeMenuListBean, MeMenuListBinder.ViewHolder> {

    public static final String TAG = "MeMenuListBinder";

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_list_menu, parent, false);
        return new ViewHolder(view);
    }

    public Context mContext;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuListBean item) {

        // A null bean or a null list returns early and leaves the inner RecyclerView with whatever
        // layout manager and adapter it already had.
        if(item == null || item.getMeMenuBeanList() == null){
            return;
        }

        RecyclerView recyclerView = holder.recycle_view;
        // 布局类型
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that its own size does not depend on changes to the adapter
        // contents.
        recyclerView.setHasFixedSize(true);

        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getMeMenuBeanList());

        final MeMenuBinder meMenuBinder = new MeMenuBinder();
        // The linker's index selects a binder by its position in to(...): 0 is MeMenuBinder and 1
        // is MeMenuEmptyBinder. A hidden item therefore gets the empty row.
        adapter.register(MeMenuBean.class).to(meMenuBinder,new MeMenuEmptyBinder()).withLinker(new Indexer<MeMenuBean>() {
            @Override
            public int index(int position,@NonNull MeMenuBean item) {
                // 隐藏的项使用空布局
                return item.isItemHide() ? 1 : 0;
            }
        });
        // A fresh adapter is set on each bind, replacing any from an earlier item.
        recyclerView.setAdapter(adapter);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recycle_view;

        public ViewHolder(View view) {
            super(view);
            recycle_view = view.findViewById(R.id.recycle_view);
        }
    }
}
