/*
 * Binds GIF entries into a RecyclerView list and reports taps on them. onCreateViewHolder inflates
 * the item layout, and the holder registers this binder as the card's click listener.
 * onBindViewHolder loads the thumb URL into the image and tags the card with the item. onClick
 * reads that tag back and passes the item to the registered ItemClickListener.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.ChatGifBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;

public class ChatGifBinder extends ItemBinder<ChatGifBean.ChatGifDataBean, ChatGifBinder.ViewHolder> implements View.OnClickListener {

    /**
     * May stay null; taps are then dropped in onClick.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {
        void OnItemClick(ChatGifBean.ChatGifDataBean gifBean);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatGifBean.ChatGifDataBean item) {
        ImageLoaderManager.getInstance().display(holder.getImageView().getContext(), item.getThumb().getUrl(), holder.getImageView());
        // One listener serves every card, so the tag is how onClick learns which item was tapped;
        // it is replaced whenever the holder is rebound to another item.
        holder.getCardView().setTag(item);
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_gif, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the card are handled; a null tag is also ignored below.
        if (view.getId() == R.id.cardView) {
            ChatGifBean.ChatGifDataBean gifBean = (ChatGifBean.ChatGifDataBean) view.getTag();
            if (gifBean != null && listener != null) {
                listener.OnItemClick(gifBean);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_chat_gif);
            cardView = itemView.findViewById(R.id.cardView);
            // ViewHolder is an inner class, which is why it can hand the enclosing binder over as
            // the click listener.
            cardView.setOnClickListener(ChatGifBinder.this);
        }

        public CardView getCardView() {
            return cardView;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
