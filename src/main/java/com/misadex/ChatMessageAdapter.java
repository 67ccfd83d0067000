package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息适配器基类
 * 每个消息类型对应一个继承类
 * 负责合并重复代码
 */
public abstract class ChatMessageAdapter<VH extends BaseViewHolder2> extends BaseChatDelegate<VH> {
    public ResultCallback4 presenter;

    public ChatMessageAdapter(ResultCallback4 presenter) {
        // The chat list hands every row delegate the same action listener; this type's result
        // callback is that listener under its other name.
        super(presenter == null ? null : presenter::onResult);
        this.presenter = presenter;
    }

    public abstract VH createViewHolder(View itemView, boolean isRight);

    public abstract void bindViewHolder(VH vh, ChatMessage message, int position);

    /**
     * 注意 因为长按方法是复用的，view里面没有其他信息 只有tag里包含着position 所有先获取tag来获取position
     */
    @Override
    public boolean onLongClick(View v) {
        if (presenter == null) return false;
        // Views without an Integer tag are ignored. Returning false lets other long-click handling
        // continue, and result 8 carries the position.
        if (v.getTag() instanceof Integer) {
            Map<String, Object> data = new HashMap<>();
            data.put("position", (int) v.getTag());
            presenter.onResult(8, data);
        }
        return false;
    }
}
