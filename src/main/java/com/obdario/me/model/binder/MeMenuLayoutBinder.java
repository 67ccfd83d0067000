/*
 * Shows a MeMenuLayoutBean as a nested four-column grid. Each bind builds a MultiTypeAdapter over
 * the bean's menu beans and registers a KXQMeMenuBinder for MeMenuBean. That binder's item clicks
 * are forwarded to this binder's own click listener.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuLayoutBean;
import com.misadex.ItemBinder;

import me.drakeet.multitype.MultiTypeAdapter;

public class MeMenuLayoutBinder extends ItemBinder<MeMenuLayoutBean, MeMenuLayoutBinder.ViewHolder> {

    public static final String TAG = "CommonSpaceBinder";


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View viewHolder = inflater.inflate(R.layout.kxq_adapter_me_menu_layout, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuLayoutBean item) {
        Context context = holder.itemView.getContext();

        // 布局
        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getMeMenuBeans());
        // item点击
        ItemBinder<MeMenuBean, ?> binder = new KXQMeMenuBinder();
        // onItemClickListener is read when the click happens, not at bind time, so a click is
        // relayed only if a listener is set on this binder at that moment.
        binder.setOnItemClickListener(new OnItemClickListener<MeMenuBean>() {
            @Override
            public void OnItemClick(View view, MeMenuBean data) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, data);
                }
            }
        });
        // 注册
        adapter.register(MeMenuBean.class, binder);
        // 绑定
        GridLayoutManager layout = new GridLayoutManager(context, 4);
        // A new layout manager and adapter are created on every bind, so the inner grid always
        // reflects the bean bound last.
        holder.menu_rv.setLayoutManager(layout);
        holder.menu_rv.setAdapter(adapter);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView menu_rv;

        public ViewHolder(View view) {
            super(view);
            menu_rv = view.findViewById(R.id.menu_rv);
        }
    }
}
