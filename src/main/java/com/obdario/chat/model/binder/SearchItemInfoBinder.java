/*
 * Binds a contact search result row: a rounded avatar, a main name line and sometimes a second
 * nickname line, with the first occurrence of the search text coloured. onBindViewHolder chooses
 * which of remark and nickname fills remarkNicknameView, and whether nicknameView and
 * nicknameTagView are shown. It hands this work to bindTexts, which calls highlightMatch. The item
 * is tagged onto infoLayout, so onClick can open UserInfoDetailActivity with that user's id.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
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
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.ItemBinder;
import com.misadex.ChatConstants;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;
import com.misadex.ImageLoaderManager;

public class SearchItemInfoBinder extends ItemBinder<SearchItemInfoBean, SearchItemInfoBinder.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchItemInfoBean item) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(
                holder.avatarView.getContext(),
                StringUtils2.nullToEmpty(item.getAvatar()),
                holder.avatarView,
                ChatConstants.avatarOptions);

        // A single span object is built for each bind and passed to every highlight call in that
        // bind.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
        // There are three cases. With no remark, the nickname fills the main line. With a remark
        // but no nickname, the remark fills it. When both exist, the choice depends on which of
        // them contains the search text.
        if (TextUtils.isEmpty(item.getRemark())) {
            // The two trailing view arguments both get GONE, so nicknameTagView and nicknameView
            // are hidden and only remarkNicknameView shows the nickname.
            bindTexts(holder, item, foregroundColorSpan, holder.nicknameTagView, View.GONE, holder.nicknameView, item.getNickname());
        } else {
            if (TextUtils.isEmpty(item.getNickname())) {
                bindTexts(holder, item, foregroundColorSpan, holder.nicknameView, View.GONE, holder.nicknameTagView, item.getRemark());
            } else {
                // 备注中是否包含搜索内容
                boolean inRemark = item.getRemark().contains(item.getSearchField());
                boolean inNickname = item.getNickname().contains(item.getSearchField());

                // Example: remark "Amy", nickname "Tom", search "To" gives inRemark false and
                // inNickname true. The main line shows "Amy", and the tag and nickname lines
                // become visible with "To" coloured in "Tom".
                if (!inRemark && inNickname) {
                    bindTexts(holder, item, foregroundColorSpan, holder.nicknameTagView, View.VISIBLE, holder.nicknameView, item.getRemark());
                    highlightMatch(item, foregroundColorSpan, item.getNickname(), holder.nicknameView);
                } else {
                    // If the remark matches, or neither name matches, only the remark is shown and
                    // the nickname line is hidden.
                    bindTexts(holder, item, foregroundColorSpan, holder.nicknameTagView, View.GONE, holder.nicknameView, item.getRemark());
                }
            }
        }

        holder.infoLayout.setTag(item);
        // The listener is set again on each bind; it is always this same binder instance.
        holder.infoLayout.setOnClickListener(this);
    }

    /**
     * Applies the visibility passed as gone, which callers set to GONE or VISIBLE, to both given
     * views. It then writes the given text, highlighted, into remarkNicknameView, whichever views
     * the caller passed.
     */
    public final void bindTexts(@NonNull ViewHolder holder, @NonNull SearchItemInfoBean item, ForegroundColorSpan foregroundColorSpan, TextView remarkView, int gone, TextView nicknameResultTagView, String remark) {
        remarkView.setVisibility(gone);
        nicknameResultTagView.setVisibility(gone);
        highlightMatch(item, foregroundColorSpan, remark, holder.remarkNicknameView);
    }

    /**
     * 高亮匹配结果
     */
    public final void highlightMatch(@NonNull SearchItemInfoBean item,
                                ForegroundColorSpan foregroundColorSpan,
                                String text,
                                TextView textView) {
        // Empty or null text leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(text)) {
            // Only the first occurrence is coloured. Example: text "Tom Tomas" with search "Tom"
            // gives index 0, and the span covers characters 0 to 3.
            int index = text.indexOf(item.getSearchField());
            if (index >= 0) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(foregroundColorSpan,
                        index,
                        index + item.getSearchField().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                // With no match the plain text is set, which also drops any span left from an
                // earlier binding.
                textView.setText(text);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView remarkNicknameView;
        public TextView nicknameView;
        public TextView nicknameTagView;
        public RelativeLayout infoLayout;

        public ViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            remarkNicknameView = v.findViewById(R.id.tv_remark_nickname);
            nicknameView = v.findViewById(R.id.tv_nickname);
            nicknameTagView = v.findViewById(R.id.tv_nickanme_tag);
            infoLayout = v.findViewById(R.id.rel_search_info);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_search_info) {
            SearchItemInfoBean bean = (SearchItemInfoBean) v.getTag();
            if (bean != null) {
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                // The user id travels to the detail screen as the "userid" extra.
                intent.putExtra("userid", bean.getUserid());
                v.getContext().startActivity(intent);
            }
        }
    }

}
