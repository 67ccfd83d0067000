package com.misadex;

import androidx.annotation.NonNull;

/**
 * 插件提供者接口。
 */
public interface PluginProvider {
    /**
     * 获取所有提供者项。
     *
     * @return 一个包含所有提供者的数组，永远不为 null
     */
    @NonNull
    EmojiProvider[] getItems();
}
