/*
 * View contract that adds showNoble to display a MyNobleBean.
 */
package com.misadex;

import com.obdario.more.entity.MyNobleBean;

public interface NobleListView extends ViewContract<StringResultCallback> {
    void showNoble(MyNobleBean bean);
}
