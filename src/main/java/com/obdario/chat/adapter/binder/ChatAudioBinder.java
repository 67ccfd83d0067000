/*
 * Binds selectable audio-emoji items, each unlocked only when the current intimacy reaches the
 * item's required intimacy. Unlocked items are single-select: a tap selects and plays the tapped
 * key, clears every other item, refreshes the whole adapter so the chosen bubble animates once,
 * then reports the item. Locked items are dimmed, show a lock icon, and on a tap only show their
 * toast. currentIntimacy is shared by all rows and read only during binding.
 */
package com.obdario.chat.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.ChatAudioSelectBean;
import com.misadex.ChatBubbleCache;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;

public class ChatAudioBinder extends ItemBinder<ChatAudioSelectBean, ChatAudioBinder.ViewHolder> {


    /**
     * Stored as a string and converted with StringUtils.toInt at each bind, so a change takes
     * effect only when rows are rebound.
     */
    public String currentIntimacy = "";

    public ChatAudioBinder() {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatAudioSelectBean item) {
        // plays the animation once when the item was just selected
        ChatBubbleCache.getInstance().loadInto(item.getResource(), holder.getEmojiIcon(), item.isPlay() ? 1 : -1);
        // The play flag is cleared right after it is used. The next rebind of this row, for
        // example from another tap's notifyDataSetChanged, then loads the bubble without replaying
        // it.
        item.setPlay(false);
        holder.getContentLayout().setSelected(item.isSelect());
        holder.getEmojiText().setText(StringUtils2.nullToEmpty(item.getText()));
        // Example: currentIntimacy "5" unlocks items requiring "3" or "5" and locks an item
        // requiring "8".
        if (StringUtils.toInt(currentIntimacy) >= StringUtils.toInt(item.getIntimacy())) {
            holder.getEmojiText().setAlpha(1f);
            holder.getEmojiIcon().setAlpha(1f);
            holder.getLockIcon().setVisibility(View.GONE);
            // The listener is replaced on every bind because the same holder can switch between
            // locked and unlocked as rows recycle or intimacy changes.
            holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every adapter item and skips anything that is not a
                    // ChatAudioSelectBean. The tapped key ends up the only selected one, and items
                    // sharing that key are all selected.
                    for (final Object object : getAdapter().getItems()) {
                        if (object instanceof ChatAudioSelectBean) {
                            ChatAudioSelectBean bean = (ChatAudioSelectBean) object;
                            if (TextUtils.equals(bean.getKey(), item.getKey())) {
                                bean.setSelect(true);
                                bean.setPlay(true);
                            } else {
                                bean.setSelect(false);
                                bean.setPlay(false);
                            }
                        }
                    }
                    // The full refresh triggers the one-shot animation: the selected bean rebinds
                    // with play true, and every other bean rebinds with play false.
                    getAdapter().notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, item);
                    }
                }
            });
        } else {
            // Locked rows stay at 30% opacity, and tapping them never changes the selection.
            holder.getEmojiText().setAlpha(0.3f);
            holder.getEmojiIcon().setAlpha(0.3f);
            holder.getLockIcon().setVisibility(View.VISIBLE);
            holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty toast means the tap does nothing.
                    if (StringUtils2.isNotEmpty(item.getToast())) {
                        ToastUtil2.showCenter(item.getToast());
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_audio_binder, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Does not refresh the adapter itself. Rows pick up the new threshold only after a notify call
     * rebinds them.
     */
    public void setCurrentIntimacy(String currentIntimacy) {
        this.currentIntimacy = currentIntimacy;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout contentLayout;
        public ImageView emojiIcon;
        public TextView emojiText;
        public ImageView lockIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            emojiIcon = itemView.findViewById(R.id.iv_emoji_icon);
            emojiText = itemView.findViewById(R.id.tv_emoji_text);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public ImageView getEmojiIcon() {
            return emojiIcon;
        }

        public LinearLayout getContentLayout() {
            return contentLayout;
        }

        public TextView getEmojiText() {
            return emojiText;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }
    }
}
