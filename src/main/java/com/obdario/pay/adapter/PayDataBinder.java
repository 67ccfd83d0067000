/*
 * Binds a product section made of an optional arrow area and a three-column grid of products drawn
 * by CommonRechargeCoinsBinder. Tapping the arrow area reports the bean's arrow_tag to
 * arrowListener. Every bind builds a new adapter and item binder over a fresh list. The grid keeps
 * a single selection by marking the tapped product "1" and all others "0". Both listeners are read
 * when a tap happens, so they can be set after binding.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.misadex.ClickCallback;
import com.misadex.DensityUtils;
import com.misadex.ItemBinder;
import com.misadex.ListUtil2;
import com.misadex.StringCallback;
import com.makx.liv.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.model.PayDataBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PayDataBinder extends ItemBinder<PayDataBean, PayDataBinder.ViewHolder> {
    public StringCallback arrowListener;
    public ClickCallback<ProductListDataBean> itemSelectListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayDataBean data) {
        if ("1".equals(data.getShow_arrow())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setOnClickListener(v -> {
                if (arrowListener != null) {
                    arrowListener.onResult(data.getArrow_tag());
                }
            });
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // A new list holding the same bean objects, so the selection flags written in the click
        // handler change the beans held by data.
        List<ProductListDataBean> dataBeans = new ArrayList<>();
        if (ListUtil2.isNotEmpty(data.getDataBeans())) {
            dataBeans.addAll(data.getDataBeans());
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(dataBeans);
        CommonRechargeCoinsBinder binder = new CommonRechargeCoinsBinder();
        binder.setShowArrow("1".equals(data.getShow_arrow()));
        binder.setOnItemClickListener((v, item) -> {
            // For example, tapping the third of six products sets all six to "0" and that one to
            // "1", informs itemSelectListener, then redraws the whole grid so each cell picks up
            // its selected or unselected style.
            for (ProductListDataBean childItem : dataBeans) {
                childItem.setDefault_selected("0");
            }
            item.setDefault_selected("1");
            if (itemSelectListener != null) {
                itemSelectListener.onClick(item);
            }
            adapter.notifyDataSetChanged();
        });
        // The holder and its RecyclerView are reused across binds, so the spacing decoration is
        // added only once; adding it each time would stack the spacing.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,
                    DensityUtils.dip2px(ApplicationBase.instance, 8),
                    DensityUtils.dip2px(ApplicationBase.instance, 8), false, false);
            holder.recyclerView.addItemDecoration(itemDecoration);
        }
        adapter.register(ProductListDataBean.class, binder);
        // A new layout manager and adapter replace the previous ones on every bind; the three
        // columns match the mod-3 pinning in CommonRechargeCoinsBinder.
        GridLayoutManager layoutManager = new GridLayoutManager(holder.recyclerView.getContext(), 3);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_pay_data, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public RelativeLayout tagLayout;

        public ViewHolder(@NonNull View root) {
            super(root);
            recyclerView = root.findViewById(R.id.rv_data);
            tagLayout = root.findViewById(R.id.rl_tag);
        }
    }

    public void setArrowListener(StringCallback arrowListener) {
        this.arrowListener = arrowListener;
    }

    public void setItemSelectListener(ClickCallback<ProductListDataBean> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
