/*
 * A list binder renders the delete key of an emoji grid and, on tap, asks the hosting context to
 * delete, provided that context implements EmojiFragment.EmojiActionListener. The binder itself is
 * the click listener for every bound item, and the item class carries no data.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiDelBinder extends ItemViewBinder<EmojiDelBinder.EmojiDelItem, EmojiDelBinder.ViewHolder> implements View.OnClickListener {

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_emoji_del, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmojiDelItem item) {
        // The same binder instance is set as the listener on every bind, so no per-item state is
        // kept.
        holder.icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        // The id check limits the action to the delete icon; the action passes true and null to
        // onEmojiAction, and nothing happens when the context is not a listener.
        if (id == R.id.iv_emoji_del){
            if (v.getContext() instanceof EmojiFragment.EmojiActionListener) {
                ((EmojiFragment.EmojiActionListener) v.getContext()).onEmojiAction(true, null);
            }
        }
    }

    static public class EmojiDelItem {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_emoji_del);

        }
    }
}
