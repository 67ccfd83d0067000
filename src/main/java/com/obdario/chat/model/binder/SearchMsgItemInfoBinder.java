/*
 * Binds a per-conversation row in message search: an avatar, the remark name or nickname, and
 * either the single matching message with the search text highlighted or a line giving the match
 * count. The click handler repeats the bind's test. For one message with text, it opens the chat
 * at that message through MessageTracker; otherwise it opens MessageMoreSearchActivity for that
 * user with search type 3.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.HightLightTextView;
import com.misadex.ItemBinder;
import com.misadex.ChatConstants;
import com.misadex.ImageLoader2;
import com.misadex.MessageTracker;
import com.misadex.StringUtils2;
import com.misadex.ImageLoaderManager;

/**
 * 可能相关的聊天记录 item
 */
public class SearchMsgItemInfoBinder extends ItemBinder<SearchMsgItemInfoBean, SearchMsgItemInfoBinder.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_msg_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMsgItemInfoBean item) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(
                holder.avatarView.getContext(),
                StringUtils2.nullToEmpty(item.getAvatar()),
                holder.avatarView,
                ChatConstants.avatarOptions);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));

        String value = "";
        // The remark name comes before the nickname. Unlike SearchMsgBinder, the name here is not
        // highlighted and is never replaced by a label for the user's own messages.
        if(TextUtils.isEmpty(item.getRemarkName()))
        {
            if(TextUtils.isEmpty(item.getNickname()))
            {
                value  = "";
            }else
            {
                value  = item.getNickname();
            }
        }else
        {
            value  = item.getRemarkName();
        }

        // An empty name leaves nameView unchanged.
        if (!TextUtils.isEmpty(value)) {
            holder.nameView.setText(value);
        }

        holder.rowLayout.setTag(item);;
        holder.rowLayout.setOnClickListener(this);

        // Example: count 1 and msg "hello" with search "he" show the message with "he" coloured.
        // Count 4 shows "4" followed by the fixed label with no highlight. An empty message also
        // falls to the label branch, even when the count is 1 or 0.
        if(!TextUtils.isEmpty(item.getMsg())&&item.getCount() <= 1)
        {
            holder.msgView.setHighlightText(item.getMsg(),item.getSearchField());
        }else
        {
            holder.msgView.setHighlightText(item.getCount()+"条相关聊天记录","");
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public RelativeLayout rowLayout;
        public HightLightTextView msgView;

        public ViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            nameView = v.findViewById(R.id.tv_remark_nickname);
            rowLayout = v.findViewById(R.id.rel_search_title);
            msgView = v.findViewById(R.id.tv_msg);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_search_title) {
            SearchMsgItemInfoBean item = (SearchMsgItemInfoBean) v.getTag();
            // This test must stay identical to the one in onBindViewHolder so that a click matches
            // what the row displays.
            if(!TextUtils.isEmpty(item.getMsg())&&item.getCount() <= 1)
            {
                MessageTracker.getInstance().openChatWithSearch(v.getContext(),
                        item.getUserid(),
                        item.getSearchField(),
                        item.get_id(),
                        1);
            }else {
                // several matches: open the full search result page for this user
                Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                intent.putExtra("userid",item.getUserid());
                intent.putExtra("searchField",item.getSearchField());
                intent.putExtra("searchType",3);
                v.getContext().startActivity(intent);
            }
        }
    }
}
