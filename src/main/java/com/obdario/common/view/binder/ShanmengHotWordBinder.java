/*
 * Shows one list item of hot-word tags. Each holder owns a TagsLayout fed by its own TagsAdapter,
 * and onBindViewHolder empties and refills that adapter's backing list from the bean's hot_tags
 * before asking the layout to redraw. The adapter builds one styled TextView per tag. A tap on a
 * tag goes from the adapter's listener to the binder's onItemClickListener, carrying the tag text.
 */
package com.obdario.common.view.binder;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.misadex.DensityUtils;
import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShanmengHotWordBinder extends ItemBinder<ShanmengHotWordBinder.ShanmengHotWordBean, ShanmengHotWordBinder.ViewHolder>{

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShanmengHotWordBean item) {
        // With a null or empty hot_tags list the adapter keeps the tags it already holds, so a
        // recycled holder still shows the earlier item's tags.
        if (ObjectUtils.isNotEmpty(item.getHot_tags())) {
            // getTags returns the adapter's own list, so clearing and refilling it changes what
            // the layout reads through getCount and getItem.
            holder.tagsAdapter.getTags().clear();
            holder.tagsAdapter.getTags().addAll(item.getHot_tags());
            // The redraw is requested from the layout, not the adapter, since the adapter has no
            // notify method.
            holder.tagsLayout.notifyDataSetChanged();
        }
        // The adapter listener is set again on every bind, so tag taps always reach the listener
        // this binder holds at bind time.
        holder.tagsAdapter.setOnItemClickListener(new TagsAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(View v, Object item) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v,item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_shanmeng_hot_word_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TagsLayout  tagsLayout;
        public TagsAdapter tagsAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tagsLayout   = itemView.findViewById(R.id.tagsLayout);
            // A 1x1 px blank view serves as the layout's expand view, so it takes almost no space.
            View empView = new View(itemView.getContext());
            empView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            tagsLayout.setExpandView(empView);
            tagsLayout.setShowLine(2);
            // The adapter starts with an empty mutable list, which onBindViewHolder fills in
            // place.
            tagsAdapter = new TagsAdapter(itemView.getContext(), new ArrayList<>());
            tagsLayout.setAdapter(tagsAdapter);
        }
    }

    public static class ShanmengHotWordBean implements Serializable {
        public List<String> hot_tags;

        public List<String> getHot_tags() {
            return hot_tags;
        }

        public void setHot_tags(List<String> hot_tags) {
            this.hot_tags = hot_tags;
        }
    }

    /**
     * Adapts a list of strings for TagsLayout; getView may be handed an old view to reuse.
     */
    public static class TagsAdapter implements TagsLayout.Adapter<String> {
        public Context              context;
        public List<String>         tags;
        public TagsAdapter.ItemClickListener listener;

        public TagsAdapter(Context context, List<String> tags) {
            this.context = context;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int i) {
            return tags.get(i);
        }

        public List<String> getTags() {
            return tags;
        }

        public void setOnItemClickListener(TagsAdapter.ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public View getView(int position, String item, View convertView) {
            TextView itemView;
            // Only a TextView can be reused; any other convertView, or null, leads to a new
            // TextView.
            if (convertView instanceof TextView) {
                itemView = (TextView) convertView;
            } else {
                itemView = new TextView(context);
            }
            // Every property is set again, including the layout params, so a reused view does not
            // keep styling from its last tag.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context,25)));
            int dp12 = DensityUtils.dpToPx(context,12);
            itemView.setPadding(dp12, 0, dp12, 0);
            itemView.setGravity(Gravity.CENTER);
            itemView.setIncludeFontPadding(false);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // If the color selector resource is not found, the exception is ignored and the view
            // keeps its default text color.
            try {
                itemView.setTextColor(context.getResources().getColorStateList(R.drawable.common_selector_hot_word_text_color));
            } catch (Resources.NotFoundException e) {
            }
            itemView.setText(StringUtils2.nullToEmpty(item));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            TextView tagView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The click passes the clicked view and the tag text, with a null tag
                        // turned into an empty string.
                        listener.OnItemClick(tagView, StringUtils2.nullToEmpty(item));
                    }
                }
            });
            itemView.setBackgroundResource(R.drawable.common_shape_alpha_40_white_radius_90_bg);
            return itemView;
        }
        public interface ItemClickListener<T> {
            void OnItemClick(View v, T item);
        }
    }

}
