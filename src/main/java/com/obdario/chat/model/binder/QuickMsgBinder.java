/*
 * Binds quick-message items into a RecyclerView row that shows the item's text and, when the item
 * has an image, an icon loaded through ImageLoader2. Binding also sets the row's start margin from
 * the item's position in the adapter list. The item is stored as the root view's tag, and onClick
 * reads it back and passes it to onItemClickListener; the ViewHolder registers this binder as the
 * click listener on every row root it creates.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.makx.liv.R;
import com.dorrerel.tools.StringUtil;
import com.misadex.ChatConstants;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class QuickMsgBinder extends ItemBinder<MatchQuickMessageBean, QuickMsgBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MatchQuickMessageBean item) {
        // indexOf finds items with equals, so the lookup cost grows with the list, and an item
        // equal to an earlier one gets that earlier position. An item that is not found gives -1
        // and so gets no margin.
        int position = getAdapter().getItems().indexOf(item);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.rootView.getLayoutParams();
        // only the first item gets a leading margin
        if (position == 0) {
            layoutParams.setMarginStart(ChatConstants.firstItemMarginStart);
        } else {
            // The margin is reset explicitly because a recycled holder keeps the layout params
            // object, margin included, from its previous binding.
            layoutParams.setMarginStart(0);
        }

        if (StringUtil.stringEmpty(item.img)) {
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            ImageLoader2
                    .getInstance()
                    .display(viewHolder.itemView.getContext(),
                            item.img,
                            viewHolder.iconView);
        }
        viewHolder.messageText.setText(StringUtils2.nullToEmpty(item.getContent()));
        // The params are applied again after the margin changes so that the new margin takes
        // effect in layout.
        viewHolder.rootView.setLayoutParams(layoutParams);
        // onClick reads this tag back, so it must be set on every bind to match the item now shown
        // in the recycled row.
        viewHolder.rootView.setTag(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_quick_msg, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public ImageView iconView;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.csl_root);
            messageText = v.findViewById(R.id.tv_quick_msg);
            iconView = v.findViewById(R.id.iv_icon);
            // One listener, the binder itself, serves every row, and it tells rows apart only by
            // the tag.
            rootView.setOnClickListener(QuickMsgBinder.this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.csl_root) {
            MatchQuickMessageBean bean = (MatchQuickMessageBean) v.getTag();
            // A click on a row with no tag is dropped.
            if (bean != null) {
                onItemClickListener.OnItemClick(v, bean);
            }
        }
    }
}
