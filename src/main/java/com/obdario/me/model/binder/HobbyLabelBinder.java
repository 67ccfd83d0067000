/*
 * Shows a list of ConfItemData entries as one row that holds a nested RecyclerView laid out by
 * FlowLayoutManager, with each entry drawn by UserExtConfBinder. Each ViewHolder builds its own
 * item list and MultiTypeAdapter once, at creation. onBindViewHolder copies a HobbyLabelBean's
 * list into that holder list and refreshes the adapter. Taps on the inner entries reach the inner
 * binder's listener, which passes the same view and ConfItemData on to this binder's inherited
 * onItemClickListener, so one listener set on this binder receives taps from every entry.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.me.model.bean.UserExtConfBean;
import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HobbyLabelBinder extends ItemBinder<HobbyLabelBinder.HobbyLabelBean, HobbyLabelBinder.ViewHolder> implements View.OnClickListener {
    public static final String TAG = "UserExtConfBinder";

    public HobbyLabelBinder() {
    }

    @Override
    public void onClick(View v) {
        // Only the row root is registered with this listener, in the ViewHolder constructor. Its
        // tag is cast to ConfItemData and handed on, so a null tag reaches the listener as null
        // data.
        if (v.getId() == R.id.rel_root) {
            UserExtConfBean.UserExtConfData.ConfData.ConfItemData userExtConfData = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, userExtConfData);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_root;
        public NestedRecyclerView recyclerView;
        /**
         * Raw list that backs the inner adapter. The adapter keeps this same instance, so binding
         * has to change the list in place rather than replace it.
         */
        public List items = new ArrayList();
        public MultiTypeAdapter multiTypeAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_root = (RelativeLayout) itemView.findViewById(R.id.rel_root);
            rel_root.setOnClickListener(HobbyLabelBinder.this);
            recyclerView = (NestedRecyclerView) itemView.findViewById(R.id.recyclerView);
            FlowLayoutManager manager = new FlowLayoutManager();
            recyclerView.setLayoutManager(manager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            ItemBinder userExtConfBinder = new UserExtConfBinder();
            // onItemClickListener is read when each tap happens, not when the holder is built, so
            // a listener set on this binder after holders exist still receives inner taps.
            userExtConfBinder.setOnItemClickListener(new OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
                @Override
                public void OnItemClick(View view, UserExtConfBean.UserExtConfData.ConfData.ConfItemData data) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(view, data);
                    }
                }
            });
            multiTypeAdapter.register(UserExtConfBean.UserExtConfData.ConfData.ConfItemData.class, userExtConfBinder);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HobbyLabelBean item) {
        // A null or empty list skips the update, so a recycled holder keeps the entries it showed
        // last.
        if (ObjectUtils.isNotEmpty(item.getDatas())) {
            holder.items.clear();
            holder.items.addAll(item.getDatas());
            holder.multiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_hobby_label, parent, false);
        return new ViewHolder(view);
    }

    public static class HobbyLabelBean implements Serializable {
        public List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas;

        public HobbyLabelBean(List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas) {
            this.datas = datas;
        }

        public List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> getDatas() {
            return datas;
        }

        public void setDatas(List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas) {
            this.datas = datas;
        }
    }
}
