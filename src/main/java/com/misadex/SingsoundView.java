/*
 * View contract adding showConfig, which receives a SingsoundConfBean.
 */
package com.misadex;

import com.obdario.me.model.bean.SingsoundConfBean;

public interface SingsoundView extends ViewContract<UserProfileView> {
    void showConfig(SingsoundConfBean resultBean);
}
