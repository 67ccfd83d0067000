/*
 * Serializable holder for a list of emoji entries; EmojiFrameLayout fills it with the recent list
 * and passes it to saveRecentEmojis.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

import java.io.Serializable;
import java.util.List;

public class RensaVioEmojiRecentData implements Serializable {

    public static final long serialVersionUID = -2969301137737621518L;

    /**
     * 常用表情
     */
    public List<RensaVioEmojiData> data;

}
