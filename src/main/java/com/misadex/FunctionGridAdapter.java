/*
 * Binds a list of FunctionEntity items into grid cells inflated from function_grid_item, caching
 * each cell's child views in a ViewHolder kept in the view's tag. The cell at position 1 can show
 * a voice-change icon instead of its own logo when NewChatActivity.changeVoiceMode and the
 * CHANGE_VOICE_TYPE preference are both non-empty.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;

import java.util.List;

/**
 * 功能菜单gridview的适配器
 */
public class FunctionGridAdapter extends BaseAdapter {
    public Context context;
    public List<FunctionEntity> functions;
    /**
     * Indexed by the stored CHANGE_VOICE_TYPE value, so valid values are 0 to 5 and the order must
     * match the stored numbers.
     */
    public final int[] changeVoiceIcons = {
            R.drawable.change_original_icon,
            R.drawable.change_man_icon,
            R.drawable.change_woman_icon,
            R.drawable.change_child_icon,
            R.drawable.change_cat_icon,
            R.drawable.change_ktv_icon};

    public FunctionGridAdapter(Context context, List<FunctionEntity> functions) {
        super();
        this.context = context;
        this.functions = functions;
    }

    @Override
    public int getCount() {
        // A null list shows zero cells; getItem and getView still index the list directly.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public FunctionEntity getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell is inflated and its child views looked up once; a recycled cell reuses the
        // ViewHolder from its tag, skipping findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.function_grid_item, null);
            holder = new ViewHolder();
            holder.setLogo((ImageView) convertView.findViewById(R.id.logoImageView));
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.setNewImage((ImageView) convertView.findViewById(R.id.newImageView));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionEntity function = functions.get(position);
        // Example: mode non-empty, position 1 and preference "3" parse to index 3, so the cell
        // shows change_child_icon; the preference must hold a decimal integer in range.
        if (!StringUtils.isEmpty(NewChatActivity.changeVoiceMode) && position == 1 && !StringUtils.isEmpty(PrefsUtils.getString("CHANGE_VOICE_TYPE", ""))){
            int index = Integer.parseInt(PrefsUtils.getString("CHANGE_VOICE_TYPE", ""));
            holder.getLogo().setImageResource(changeVoiceIcons[index]);
        }else {
            holder.getLogo().setImageResource(function.logoResId);
        }
        holder.titleTextView.setText(function.titleName);
        // The badge is set both ways because a recycled cell may still show the previous item's
        // state.
        if (function.isNew){
            holder.getNewImage().setVisibility(View.VISIBLE);
        }else {
            holder.getNewImage().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The setters return the view they store.
     */
    public class ViewHolder{
        public ImageView logoImageView;
        public TextView titleTextView;
        public ImageView newImageView;

        public ImageView getLogo() {
            return logoImageView;
        }

        public ImageView setLogo(ImageView logoImageView) {
            return this.logoImageView = logoImageView;
        }

        public ImageView getNewImage() {
            return newImageView;
        }

        public ImageView setNewImage(ImageView newImageView) {
            return this.newImageView = newImageView;
        }
    }
}
