/*
 * Binds one reward entry into a list row: an icon through the image loader, and a name parsed as
 * HTML so markup in the data is rendered instead of shown as text. A divider appears on odd
 * adapter positions. Both visibility branches are set on every bind, so recycled rows never keep a
 * stale divider.
 */
package com.obdario.chat.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.data.RewardInfoBean;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class IntimacyUpItemBinder extends ItemBinder<RewardInfoBean, IntimacyUpItemBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RewardInfoBean rewardInfoBean) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.icon.getContext(), rewardInfoBean.getIcon(), holder.icon, -1);
        // A null name becomes an empty string before parsing, so fromHtml always receives a
        // non-null string.
        holder.title.setText(Html.fromHtml(StringUtils2.nullToEmpty(rewardInfoBean.getName())));

        // Positions 1, 3, 5 and so on show the divider, and 0 and even positions hide it. The > 0
        // test also keeps a negative position such as -1 off, whose remainder in Java is -1, not
        // 0.
        if (getPosition(holder) > 0 && getPosition(holder) % 2 != 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.binder_intimacy_item, viewGroup, false);
        return new ViewHolder(root);
    }

    public void setMyClickListener(ItemBinder.OnItemClickListener listener) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView divider;
        public ViewHolder(@NonNull View root) {
            super(root);
            icon = root.findViewById(R.id.iv_icon);
            title = root.findViewById(R.id.tv_title);
            divider = root.findViewById(R.id.line);
        }
    }

}
