/*
 * View callbacks, tied to a ChatTaskView, delivering the user extension config and the
 * chat_c_config and hang_config lists.
 */
package com.misadex;

import com.obdario.me.model.bean.UserExtConfBean;

import java.util.List;

public interface UserExtConfListener extends ViewContract<ChatTaskView> {

    void onUserExtConf(UserExtConfBean userExtConfBean);

    void onConfigLists(List<String> chat_c_config, List<List<String>> hang_config);
}
