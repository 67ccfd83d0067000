/*
 * Binds one matched chat message in the search results: a rounded avatar, a sender label with the
 * search text coloured, the message body highlighted by HightLightTextView, and a short time. The
 * sender label is "我" when the message came from the logged-in user, otherwise the remark name,
 * otherwise the nickname. formatTime chooses among three date patterns by comparing the message's
 * day with today. A click passes the user id, search field and message id to
 * MessageTracker.openChatWithSearch.
 */
package com.obdario.chat.model.binder;

import android.text.SpannableString;
import android.text.Spanned;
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
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.HightLightTextView;
import com.misadex.ItemBinder;
import com.misadex.ChatConstants;
import com.misadex.DateTimeUtil;
import com.misadex.ImageLoader2;
import com.misadex.MessageTracker;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.Calendar;
import com.misadex.ImageLoaderManager;

public class SearchMsgBinder extends ItemBinder<SearchMsgBean, SearchMsgBinder.ViewHolder> implements View.OnClickListener {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_msg, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMsgBean item) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(
                holder.avatarView.getContext(),
                StringUtils2.nullToEmpty(item.getAvatar()),
                holder.avatarView,
                ChatConstants.avatarOptions);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));

        // The label is chosen in this order: own message, then remark name, then nickname, then
        // empty.
        String value = "";
        // The logged-in user's id is compared with the message's sender id, so messages this user
        // sent get the fixed label instead of a name.
        if(ApplicationBase.getUserInfo().getUserid().equals(item.getFromUserid())){
            value  = "我";
        }else if(TextUtils.isEmpty(item.getRemarkName()))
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


        // When no label is found, the name view is left as it is rather than cleared.
        if (!TextUtils.isEmpty(value)) {
            highlightMatch(item, foregroundColorSpan, value, holder.remarkNicknameView);

        }

        holder.rowLayout.setTag(item);
        // An empty message likewise leaves msgView unchanged.
        if(!TextUtils.isEmpty(item.getMsg()))
        {
            holder.msgView.setHighlightText(item.getMsg(),item.getSearchField());
        }

        if(!TextUtils.isEmpty(item.getCreateTime()))
        {
            // createTime arrives as a string and is parsed to epoch milliseconds. Any result that
            // is not above zero clears the time view instead of showing a bogus date.
            long timestamp = StringUtils.parseLong(item.getCreateTime());
            if(timestamp>0)
            {
                holder.timeView.setText(formatTime(timestamp));
            }else
            {
                holder.timeView.setText("");
            }
        }else
        {
            // The view is cleared rather than skipped because recycled rows would otherwise keep
            // an earlier row's time.
            holder.timeView.setText("");
        }

        holder.rowLayout.setOnClickListener(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView remarkNicknameView;
        public RelativeLayout rowLayout;
        public HightLightTextView msgView;
        public TextView timeView;

        public ViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            remarkNicknameView = v.findViewById(R.id.tv_remark_nickname);
            rowLayout = v.findViewById(R.id.rel_search_msg);;
            msgView = v.findViewById(R.id.tv_msg);
            timeView = v.findViewById(R.id.tv_createTime);

        }
    }

    /**
     * 主要根据 昵称、备注 高亮搜索结果
     */
    public final void highlightMatch(@NonNull SearchMsgBean item,
                                ForegroundColorSpan foregroundColorSpan,
                                String text,
                                TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            // The highlight covers only the first occurrence of the search field, with the same
            // span rules as the nickname highlight in SearchItemInfoBinder.
            int index = text.indexOf(item.getSearchField());
            AppLogs.e("Morgan","remark=="+text+" index=="+index+" field=="+item.getSearchField());
            if (index >= 0) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(foregroundColorSpan,
                        index,
                        index + item.getSearchField().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setText(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_search_msg) {
            SearchMsgBean bean = (SearchMsgBean) v.getTag();
            // SearchMsgItemInfoBinder passes the same value, 1, when it opens a single matched
            // message.
            int type = 1;
            MessageTracker.getInstance().openChatWithSearch(v.getContext(),
                    bean.getUserid(),
                    bean.getSearchField(),
                    bean.get_id(),
                    type);
        }
    }

    /**
     * Reads year, month and day first for now and then for the message, from one reused Calendar
     * in the device's default time zone; the now fields must be read before the calendar is moved
     * to the message time. The same day gives "HH:mm", a different year gives "yyyy/MM/dd", and
     * anything else gives "MM/dd". Example: a message from yesterday in the same year shows as
     * "MM/dd", and a future time in the same year falls into that case too.
     */
    public final String formatTime(long timestamp)
    {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = mCalendar.get(Calendar.YEAR);
        int nowMonth = mCalendar.get(Calendar.MONTH);
        int nowDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        mCalendar.setTimeInMillis(timestamp);
        int msgYear = mCalendar.get(Calendar.YEAR);
        int msgMonth = mCalendar.get(Calendar.MONTH);
        int msgDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        if(nowYear==msgYear&&nowMonth==msgMonth&&nowDay==msgDay)
        {
            return DateTimeUtil.formatTimestamp(timestamp,"HH:mm");
        }else if(nowYear!=msgYear)
        {
            return DateTimeUtil.formatTimestamp(timestamp,"yyyy/MM/dd");
        }else
        {
            return DateTimeUtil.formatTimestamp(timestamp,"MM/dd");
        }
    }
}
