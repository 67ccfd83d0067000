/*
 * Binds a KXQMenuVerifyBean to one list row that shows only its icon, loaded into vip_bg through
 * ImageLoaderManager. Binding stores the bean as the tag of the root layout. The binder itself is
 * the root's click listener, so onClick reads the bean back from that tag. It then passes the
 * clicked view and the bean to onItemClickListener when one is set.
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
import com.obdario.me.model.KXQMenuVerifyBean;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;

public class MeMenuVerifyBinder extends ItemBinder<KXQMenuVerifyBean, MeMenuVerifyBinder.ViewHolder> implements View.OnClickListener {

    @Override public void onClick(View v) {
        if (v.getId() == R.id.rel_vip_root && onItemClickListener != null) {
            // The tag was set in onBindViewHolder, so it holds the bean of the row as last bound,
            // even after the holder has been recycled.
            KXQMenuVerifyBean menuVipBean = (KXQMenuVerifyBean) v.getTag();
            onItemClickListener.OnItemClick(v, menuVipBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KXQMenuVerifyBean item) {
        holder.rel_vip_root.setTag(item);
        ImageLoaderManager.getInstance().display(holder.vip_bg.getContext(), item.getIcon(), holder.vip_bg);
    }

    @NonNull
    @Override public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu_verify, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static so its constructor can register the enclosing binder as the root's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_vip_root;
        public ImageView vip_bg;
        public TextView title_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rel_vip_root = itemView.findViewById(R.id.rel_vip_root);
            rel_vip_root.setOnClickListener(MeMenuVerifyBinder.this);
            vip_bg = itemView.findViewById(R.id.vip_bg);
            title_tv = itemView.findViewById(R.id.title_tv);

        }
    }
}
