/*
 * Contract for a view that shows a user's about-me data and config, or an empty state.
 */
package com.misadex;

import com.obdario.me.model.bean.UserAboutMeDataBean;

public interface AboutMeView extends ViewContract<UserProfileView> {

    void showData(UserAboutMeDataBean.DataBean data);

    void onEmpty();

    void showConfig(UserAboutMeDataBean.ConfBean conf_data);
}
