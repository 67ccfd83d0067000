/*
 * Binds one gift into a selectable row: its image, its name, its price in the count text, and a
 * background drawable that depends on selection. The send button shows only on the selected gift.
 * Taps on the background and on the send button both pass the gift to the inherited item listener,
 * with the tapped view as the first argument.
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
import com.obdario.chat.entity.Gift;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQAppraiseGiftBinder extends ItemBinder<Gift, KXQAppraiseGiftBinder.ViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Gift gift) {
        // Null image URLs, names and prices become empty strings before they reach the loader and
        // the text views.
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(gift.getImage()), holder.giftIcon, 0);
        holder.nameText.setText(StringUtils2.nullToEmpty(gift.getName()));
        holder.countText.setText(StringUtils2.nullToEmpty(gift.getPrice()));
        // Both listeners are recreated on every bind and capture this bind's gift, so a recycled
        // row reports the gift it currently shows.
        holder.sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, gift);
                }
            }
        });
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, gift);
                }
            }
        });

        // Selection is the exact string "1". Null or any other value picks the second drawable
        // and, on the next line, hides the send button.
        holder.background.setBackgroundResource(
                "1".equals(gift.getSelected()) ?
                        R.drawable.kxq_shape_stoke_radius_12_ff1556_bg : R.drawable.kxq_shape_stoke_radius_12_e9e9e9_bg
        );
        holder.sendText.setVisibility("1".equals(gift.getSelected()) ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.kxq_binder_appraise_gift, viewGroup, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftIcon;
        public TextView nameText;
        public TextView countText;
        public TextView sendText;
        public View background;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.view_bg);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            sendText = itemView.findViewById(R.id.tv_send);
            countText = itemView.findViewById(R.id.tv_gift_count);
            giftIcon = itemView.findViewById(R.id.iv_gift);
        }
    }
}
