/*
 * View contract that receives the outcome of an add-follow request as an AddFollowBean.
 */
package com.misadex;

import com.obdario.nearby.entity.AddFollowBean;

public interface AddFollowListener extends ViewContract<IntimacyPresenter> {
    void onAddFollowResult(AddFollowBean addFollowBean);
}
