package com.misadex;

/**
 * 列表项Item操作监听回调接口。添加和删除Item时的动作。
 */
public interface ItemActionListener {
    /**
     * 响应Item添加操作
     *
     * @param item 被添加的Item对象
     */
    void onItemAdded(ListItem item);

    /**
     * 响应Item被删除操作
     *
     * @param item 被删除的Item对象
     */
    void onItemRemoved(ListItem item);
}
