/*
 * Binds share-target beans to an inflated row with an icon and a title, loading the icon from the
 * bean's image URL. The bean is stored as the row's tag, and the binder itself is the row's click
 * listener. On a tap it forwards the tagged bean to its onItemClickListener.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.promote.bean.PromoteShareThirdBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;

/**
 * @ClassName CertificateShareItemBinder
 * @Description 证书分享列表item
 */
public class CertificateShareItemBinder extends ItemBinder<PromoteShareThirdBean, CertificateShareItemBinder.ViewHolder> implements View.OnClickListener {

    public CertificateShareItemBinder(){}

    @Override
    public void onBindViewHolder(@NonNull CertificateShareItemBinder.ViewHolder holder, @NonNull PromoteShareThirdBean item) {
        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), item.getImg_url(), holder.getIcon());
        holder.getTitle().setText(item.getText());
        // Setting the tag on every bind keeps clicks pointing at the current bean after the row is
        // recycled.
        holder.itemView.setTag(item);
    }

    @Override
    @NonNull
    public CertificateShareItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_certificate_share, parent, false);
        // The listener is attached once per created row; the tag decides which bean a click
        // reports.
        root.setOnClickListener(this);
        return new CertificateShareItemBinder.ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // v is the row root, whose tag is the PromoteShareThirdBean set during binding.
            onItemClickListener.OnItemClick(v, v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder. If the layout lacked ivIcon or tvTitle, the
            // getters would return null and binding would fail on the title.
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }
    }
}
