/*
 * View contract for the call-end screen, through which a CallPresenter delivers call-end data and
 * appraisal data.
 */
package com.misadex;

import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;

public interface CallendView extends ViewContract<CallPresenter>
{
    void onCallendLoaded(CallendBean data);
    void onAppraiseLoaded(CallendAppraiseBean data);
}
