package com.misadex;

import android.view.View;

/**
 * The common chat row views (BaseViewHolder2) under the name the red packet row's holder extends.
 */
public class BaseChatHolder extends BaseViewHolder2 {
    public BaseChatHolder(View itemView, boolean isSelf, int contentLayoutId) {
        super(itemView, isSelf, contentLayoutId);
    }
}
