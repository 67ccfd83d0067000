/*
 * Binds each quick message's content into an emoji-capable text view for the bottom quick-message
 * list, using the item layout the caller passes in.
 */
package com.obdario.chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.misadex.FontScaleManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.QuickMessage;

import java.util.List;

/**
 * 底部快捷菜单
 */
public class BottomQuickMessageAdapter extends BaseQuickAdapter<QuickMessage, BaseViewHolder> {

    public BottomQuickMessageAdapter(int layoutResId, @Nullable List<QuickMessage> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, QuickMessage item) {
        RensaVioEmojiTextView rensaVioEmojiTextView=holder.getView(R.id.quickTv);
        // The emoji size is set to 18 through the shared font-scale manager on every bind, before
        // the text is applied.
        FontScaleManager.getInstance().setEmojiSize(18,rensaVioEmojiTextView);
        rensaVioEmojiTextView.setRensaVioText(item.getContent());
    }
}
