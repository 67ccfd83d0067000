package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;

/**
 * One tile of the report screen's picture grid: a picture (local path or URL) with its delete
 * button, or the add tile. Taps on the picture and on the delete button go to the item click
 * listener with the tapped view.
 */
public class ReportPicBinder extends ItemBinder<ReportPicBinder.ReportPicBean, ReportPicBinder.ViewHolder> {

    /**
     * pic is a local path or a URL for a picture tile; it goes to the image loader unchanged.
     */
    public static class ReportPicBean {
        public String pic;
        /** The add tile, not a picture. */
        public boolean add;
        /** A picture the user picked here: it can be deleted and is uploaded. */
        public boolean showDel = true;

        public ReportPicBean(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isShowDel() {
            return showDel;
        }

        public void setShowDel(boolean showDel) {
            this.showDel = showDel;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.report_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ReportPicBean item) {
        if (item.isAdd()) {
            holder.picView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoaderManager.getInstance().display(holder.itemView.getContext(), item.getPic(), holder.picView);
        }
        // The delete button shows only on a picture tile with showDel set. The add tile never
        // shows one, whatever its showDel holds.
        holder.delView.setVisibility(item.isShowDel() && !item.isAdd() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because holders are recycled and the item captured
        // here changes. The listener tells a picture tap from a delete tap by the view it
        // receives.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        };
        holder.picView.setOnClickListener(click);
        holder.delView.setOnClickListener(click);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView picView;
        public final ImageView delView;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            delView = itemView.findViewById(R.id.iv_del);
        }
    }
}
