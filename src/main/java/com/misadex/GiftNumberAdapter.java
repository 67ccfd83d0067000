/*
 * List adapter for gift quantity choices, where each item is a map whose "number" value is shown
 * as "X n" beside its "word" text. The text is grey when style is -1 and white otherwise. The
 * number also picks one of four effect-level icons by range, and the icon is hidden while a chat
 * screen is active. Rows are recycled through a view holder stored as the view tag.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatBaseActivity;

import java.util.List;
import java.util.Map;

public class GiftNumberAdapter extends BaseAdapter {

    public Context context;
    public List<Map<String, String>> list;
    public int style;

    public GiftNumberAdapter(Context context, List<Map<String, String>> list, int style) {
        this.list = list;
        this.context = context;
        this.style = style;
    }

    @Override
    public Map<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftNumberViewHolder holder;

        // Inflated rows get a holder with their three views cached, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.default_gift_number_list_item, null);
            holder = new GiftNumberViewHolder();
            holder.numberText = (TextView) convertView.findViewById(R.id.numberTextView);
            holder.wordText = (TextView) convertView.findViewById(R.id.wordTextView);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
            convertView.setTag(holder);
        } else {
            holder = (GiftNumberViewHolder) convertView.getTag();
        }

        final Map<String, String> map = list.get(position);
        // The raw "number" string is displayed unchanged, and only the parsed value drives the
        // icon choice.
        int num = StringUtils.toInt(map.get("number"));
        holder.numberText.setText("X " + map.get("number"));
        holder.wordText.setText(map.get("word"));

        if (style == -1) {
            holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.common_c_969ba7));
            holder.wordText.setTextColor(ContextCompat.getColor(context, R.color.common_c_969ba7));
        } else {
            holder.numberText.setTextColor(ContextCompat.getColor(context, com.makx.liv.R.color.white));
            holder.wordText.setTextColor(ContextCompat.getColor(context, com.makx.liv.R.color.white));
        }

        // Example: "520" falls in 188–1313 and gets the second icon; values below 10 match no
        // branch and no image is set.
        if (num >= 10 && num <= 187) {
            holder.levelImage.setImageResource(R.drawable.live_special_effects_1);
        } else if (num >= 188 && num <= 1313) {
            holder.levelImage.setImageResource(R.drawable.live_special_effects_2);
        } else if (num >= 1314 && num <= 3343) {
            holder.levelImage.setImageResource(R.drawable.live_special_effects_3);
        } else if (num >= 3344) {
            holder.levelImage.setImageResource(R.drawable.live_special_effects_4);
        }
        // activeChat is a static reference on the chat activity, and while it is non-null each
        // row's icon is set to GONE.
        if (NewChatBaseActivity.activeChat != null) {
            holder.levelImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class GiftNumberViewHolder {
        public TextView numberText;
        public TextView wordText;
        public ImageView levelImage;
    }
}
