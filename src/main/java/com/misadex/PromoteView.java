/*
 * View contract that receives a promotion bean and a countdown time.
 */
package com.misadex;

import com.obdario.promote.bean.PromoteBean;

public interface PromoteView extends ViewContract<MessageListView> {

    void showPromote(PromoteBean promoteBean);

    void showCountdown(int mCurrentTime);
}
