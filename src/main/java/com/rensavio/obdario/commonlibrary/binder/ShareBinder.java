/*
 * Deprecated binder for a share row: onCreateViewHolder inflates item_share and ViewHolder looks
 * up its container, icon, name and count views once, so later binding can reuse them without
 * searching the view tree. ShareBean2 carries no fields, and onBindViewHolder leaves the views as
 * the layout defines them.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.ItemBinder;

@Deprecated
public class ShareBinder extends ItemBinder<ShareBinder.ShareBean2, ShareBinder.ViewHolder>
        implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShareBean2 item) {

     }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_share, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public static class ShareBean2 {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout shareLayout;
        public ImageView shareIcon;
        public TextView shareName;
        public TextView shareNum;

        /**
         * Each lookup yields null if item_share lacks that id, and any later use of that field
         * would then fail.
         */
        public ViewHolder(View view) {
            super(view);
            shareLayout = view.findViewById(R.id.ll_share);
            shareIcon = view.findViewById(R.id.iv_share);
            shareName = view.findViewById(R.id.tv_share_name);
            shareNum = view.findViewById(R.id.tv_share_num);
        }
    }


}
