/*
 * Binds RensaVioEmojiData items to title rows in a RecyclerView through ItemBinder.
 * onCreateViewHolder inflates one title row, and onBindViewHolder writes the item's title into it
 * and picks a text color from the shared whiteStyle flag. Changing that flag only affects rows
 * bound after the change.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

public class EmojiTitleAdapter extends ItemBinder<RensaVioEmojiData,EmojiTitleAdapter.TitleViewHolder> implements View.OnClickListener {
    /**
     * True, the default, gives white title text; false gives the dark common_c_1a1a1a color.
     */
    public boolean whiteStyle=true;

    public EmojiTitleAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder viewHolder, @NonNull RensaVioEmojiData titleBean) {
        // An empty title skips setText, so a reused row keeps the text it already shows.
        if (StringUtils2.isNotEmpty(titleBean.getTitle())){
            viewHolder.titleText.setText(titleBean.getTitle());
        }
        if (whiteStyle){
            viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_white));
        }else {
            viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
        }


    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new TitleViewHolder(layoutInflater.inflate(R.layout.common_item_emoji_title,viewGroup,false));
    }

    @Override
    public void onClick(View v) {

    }
    public static class TitleViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public LinearLayout root;
        /**
         * Finds the title text and root layout once for each inflated row.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.textViewTitle);
            root=itemView.findViewById(R.id.rootView);
        }
    }

    public void setWhiteStyle(boolean whiteStyle) {
        this.whiteStyle = whiteStyle;
    }
}
