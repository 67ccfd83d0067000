/*
 * Both show methods answer false whatever bean they get, and setPresenter and attachView ignore
 * their argument, so nothing is kept.
 */
package com.misadex;

import com.obdario.chat.data.IntimacyMaskResult;
import com.obdario.model.entity.EditIntimacyBean;
import com.obdario.model.entity.HBaseBean;

public class IntimacyMaskView {
    public void setPresenter(CallViewBinder p0) {}

    public boolean showIntimacyMask(HBaseBean<IntimacyMaskResult> p0) { return false; }

    public void attachView(ApiError p0) {}

    public boolean showMaskEdited(EditIntimacyBean p0) { return false; }
}
