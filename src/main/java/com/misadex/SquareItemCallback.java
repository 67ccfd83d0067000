/*
 * Reports a click on a square-list item with its bean and position.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatSquareListBean;

public interface SquareItemCallback extends ViewContract<LoginView> {
    void onSquareItemClick(ChatSquareListBean bean, int position);
}
