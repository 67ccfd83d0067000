/*
 * Binds RensaVioEmojiData items into emoji grid cells: each bind Base64-decodes the item's content
 * into comma-separated pieces, decodes each piece again into a hex code point and shows the
 * resulting characters. One binder instance is the click, long-click and touch listener for every
 * cell, and the cell's tag tells it which item was hit. A click reports the emoji to the hosting
 * context and moves it to the front of the recents; a long click, when enabled, shows one shared
 * preview popup, which the touch handler hides on release or cancel.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.Base64Utils;
import com.misadex.ItemBinder;
import com.misadex.RensaVioEmojiManager;
import com.misadex.ChatConstants;
import com.misadex.EmojiPopupWindow;
import com.misadex.ObjectUtils;

/**
 * Grid adapter for emoji cells; each cell's tag holds its RensaVioEmojiData, which the click and
 * popup handlers read back.
 */
public class EmojiBinder extends ItemBinder<RensaVioEmojiData, EmojiBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Created lazily on the first preview and reused for every later long press on any cell.
     */
    public EmojiPopupWindow popupWindow = null;
    /**
     * False by default, so onLongClick returns false and shows nothing until
     * setLongClickEnabled(true) is called.
     */
    public boolean longClickEnabled = false;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RensaVioEmojiData object) {
        String s = object.getContent();
        String codes = Base64Utils.decode(s);
        // The decoded content is a comma-separated list whose elements are each Base64 text for
        // one hexadecimal code point.
        String[] codesSplit = codes.split(",");
        if (ObjectUtils.isNotEmpty(codesSplit)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < codesSplit.length; i++) {
                String code = codesSplit[i];
                // Empty pieces, such as those between two adjacent commas, are skipped so parseInt
                // never receives an empty string.
                if (!TextUtils.isEmpty(code)) {
                    if (object.getType() == 0) {
                        // Radix 16 turns the decoded piece into a code point; Character.toChars
                        // gives one char below U+10000 and a surrogate pair above, e.g. "1F600" →
                        // 128512 → two chars. Type 1 is handled the same way, and any other type
                        // appends nothing, which leaves an empty string.
                        stringBuffer.append(Character.toChars(Integer.parseInt(Base64Utils.decode(code), 16)));
                    } else if (object.getType() == 1) {
                        stringBuffer.append(Character.toChars(Integer.parseInt(Base64Utils.decode(code), 16)));
                    }
                }
            }
            // The rendered string is also stored on the data object, so the item carries its
            // display text after this bind.
            object.setFormatContent(stringBuffer.toString());
            holder.textView.setText(stringBuffer.toString());
            // Views are recycled, so the tag must be set on every bind; onClick and showPop read
            // the item back from it.
            holder.textView.setTag(object);
            holder.textView.setOnClickListener(this);
            holder.textView.setOnLongClickListener(this);
            holder.textView.setOnTouchListener(this);

        } else {
            holder.textView.setText("");
            holder.textView.setOnClickListener(null);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = layoutInflater.inflate(R.layout.item_emoji, viewGroup, false);
        return new ViewHolder(itemView);
    }


    public void setLongClickEnabled(boolean enabled) {
        this.longClickEnabled = enabled;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop(View v) {
        // The preview is skipped while the host activity is finishing, because the popup needs
        // that activity's window.
        if (v.getContext() instanceof Activity && ((Activity) v.getContext()).isFinishing()) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new EmojiPopupWindow(v.getContext());
        }
        RensaVioEmojiData emoji = (RensaVioEmojiData) v.getTag();
        popupWindow.showEmoji(emoji);
        // x centres the popup over the cell by shifting it left by half the width difference, e.g.
        // width 120 and emoji 40 give location[0] − 40. y lifts it by the adjusted height and
        // drops it back by one emoji size, e.g. cell at 500, height 150, emoji 40 → 390.
        int height = v.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_height) - ChatConstants.emojiPopOffset;
        int width = v.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width);
        int emojisize = v.getContext().getResources().getDimensionPixelSize(R.dimen.common_emoji_size);
        // With clipping off, the popup may extend past the screen edge for cells at the grid's
        // edges instead of being pushed inward.
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0] - (width - emojisize) / 2, location[1] - height + emojisize);
    }

    public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_emoji) {
            if (v.getContext() instanceof EmojiFragment.EmojiActionListener) {
                // The size is read before the listener call and before any removal, so the cap
                // check below sees the recents as they were before this click.
                int size = RensaVioEmojiManager.getInstance().loadRecentEmojis().size();
                RensaVioEmojiData emoji = (RensaVioEmojiData) v.getTag();
                ((EmojiFragment.EmojiActionListener) v.getContext()).onEmojiAction(false, emoji);

                // Recents keep the newest first: an emoji already present is removed, otherwise
                // with seven entries the one at index 6 is dropped, and then the emoji goes in at
                // index 0. contains and remove depend on RensaVioEmojiData's equals.
                if (RensaVioEmojiManager.getInstance().loadRecentEmojis().contains(emoji)) {
                    RensaVioEmojiManager.getInstance().loadRecentEmojis().remove(emoji);
                } else {
                    if (size == 7) {
                        RensaVioEmojiManager.getInstance().loadRecentEmojis().remove(size - 1);
                    }
                }
                RensaVioEmojiManager.getInstance().getRecentEmojis().add(0, emoji);
                // Rebinds every cell after the recents change.
                getAdapter().notifyDataSetChanged();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows it; false lets normal click
        // handling go on.
        if (this.longClickEnabled) {
            this.showPop(v);
            return true;
        } else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_emoji) {
            int action = event.getAction();
            // Lifting the finger ends the long press and hides the preview; returning false leaves
            // click and long-click detection to the view.
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                dismissPopup();
            }
        }
        return false;
    }


    /**
     * Holds the emoji text view and root layout from item_emoji so each bind avoids repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RensaVioEmojiTextView textView;
        public LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_emoji);
            rootView = itemView.findViewById(R.id.rootView);

        }

    }
}
