/*
 * Renders a RemarkBean as a nested list of strings. An optional image title comes first, followed
 * by each non-empty line of contentX. Strings are routed by position: position 0 goes to
 * KXQIntmacyImageBinder when an image title exists, and every other position goes to
 * KXQIntmacyTipsBinder. The holder keeps one adapter and one Items list and refills both on each
 * bind.
 */
package com.obdario.chat.adapter.binder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DeviceUtils2;
import com.misadex.Indexer;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.control.init.ApplicationBase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 亲密度列表
 */
public class KXQIntmacyListBinder extends ItemBinder<UserinfoFriendlyBean.DataBean.RemarkBean, KXQIntmacyListBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final UserinfoFriendlyBean.DataBean.RemarkBean remark) {
        // At most one decoration is added per bind, so removing index 0 keeps them from piling up
        // on a recycled holder.
        if(holder.recyclerView.getItemDecorationCount() > 0){
            holder.recyclerView.removeItemDecorationAt(0);
        }
        holder.items.clear();

        if(StringUtils2.isNotEmpty(remark.getImage_title())){
            holder.items.add(remark.getImage_title());

            // Added only when there is an image, so position 1 is the first tip. Its top offset is
            // -16dp, pulling it up under the image.
            RecyclerView.ItemDecoration dividerItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int index = parent.getChildAdapterPosition(view);
                    if(index == 1){
                        outRect.top = DeviceUtils2.dpToPx(ApplicationBase.instance,-16);
                    }
                }
            };
            holder.recyclerView.addItemDecoration(dividerItemDecoration);
        }


        // The indexer refers to this bind's remark. For example, with an image title position 0
        // returns 0 (image binder) and positions 1, 2 return 1 (tips binder); without one, every
        // position returns 1.
        holder.adapter.register(String.class).to(new KXQIntmacyImageBinder(), new KXQIntmacyTipsBinder())
                .withLinker(new Indexer<String>() {
                    @Override
                    public int index(int position, @NonNull String model) {
                        if(StringUtils2.isNotEmpty(remark.getImage_title())){
                            if(position == 0){
                                return 0;
                            }
                        }
                        return 1;
                    }
                });

        if(remark.getContentX() != null){
            // Splits on newline characters. For example, "a\n\nb" gives "a", "" and "b", and the
            // empty entry is skipped, leaving two tips.
            String[] tipArray = remark.getContentX().split("\\n");
            for(String tipText : tipArray){
                if(StringUtils2.isNotEmpty(tipText)){
                    holder.items.add(tipText);
                }
            }
        }

        // Items are set before the adapter is attached so the nested list draws this bind's
        // contents.
        holder.adapter.setItems(holder.items);
        holder.recyclerView.setAdapter(holder.adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.kxq_binder_intimacy_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView recyclerView;
        public MultiTypeAdapter adapter;
        public Items items;

        public ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_data);

            // Created empty; the String types are registered during bind.
            adapter = new MultiTypeAdapter();
            items = new Items();
        }
    }
}
