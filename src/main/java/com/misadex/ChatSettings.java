package com.misadex;

import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import java.util.LinkedList;

public class ChatSettings {
    public static LinkedList<ChatMessageEntity> useHMode() { return null; }
}
