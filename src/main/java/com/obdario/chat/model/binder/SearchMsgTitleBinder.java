/*
 * Binds a header row for message search results that shows a rounded avatar and the item's message
 * title. No click listener is attached.
 */
package com.obdario.chat.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.SearchMsgTitleBean;
import com.misadex.ItemBinder;
import com.misadex.ChatConstants;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;
import com.misadex.ImageLoaderManager;

public class SearchMsgTitleBinder extends ItemBinder<SearchMsgTitleBean, SearchMsgTitleBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_msg_title, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMsgTitleBean item) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(
                holder.avatarView.getContext(),
                StringUtils2.nullToEmpty(item.getAvatar()),
                holder.avatarView,
                ChatConstants.avatarOptions);

        // A null or empty title is written as an empty string, so a recycled row does not keep a
        // previous title.
        holder.titleView.setText(TextUtils.isEmpty(item.getMsgTitle())?"":item.getMsgTitle());

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public RelativeLayout rowLayout;
        public TextView titleView;


        public ViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            rowLayout = v.findViewById(R.id.rel_search_msg_title);
            titleView = v.findViewById(R.id.tv_msg_title);

        }
    }
}
