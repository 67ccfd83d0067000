/*
 * Binds a KXQMenuVipBean to a row that shows its icon in vip_bg and its text in title_tv. The bean
 * is kept as the root layout's tag. The binder is the root's click listener, and onClick reads
 * that tag back and forwards the view and bean to onItemClickListener if one is set.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.KXQMenuVipBean;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;

public class MeMenuVipBinder extends ItemBinder<KXQMenuVipBean, MeMenuVipBinder.ViewHolder> implements View.OnClickListener {

    @Override public void onClick(View v) {
        if (v.getId() == R.id.rel_vip_root && onItemClickListener != null) {
            KXQMenuVipBean menuVipBean = (KXQMenuVipBean) v.getTag();
            onItemClickListener.OnItemClick(v, menuVipBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KXQMenuVipBean item) {
        // Set on every bind because holders are reused; the click handler relies on this tag
        // matching the row currently shown.
        holder.rel_vip_root.setTag(item);
        ImageLoaderManager.getInstance().display(holder.vip_bg.getContext(), item.getIcon(), holder.vip_bg);
        holder.title_tv.setText(item.getText());
    }

    @NonNull
    @Override public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu_vip, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner (non-static) so MeMenuVipBinder.this can be wired as each row root's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_vip_root;
        public ImageView vip_bg;
        public TextView title_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rel_vip_root = itemView.findViewById(R.id.rel_vip_root);
            rel_vip_root.setOnClickListener(MeMenuVipBinder.this);
            vip_bg = itemView.findViewById(R.id.vip_bg);
            title_tv = itemView.findViewById(R.id.title_tv);

        }
    }
}
