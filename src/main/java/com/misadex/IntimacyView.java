package com.misadex;

import com.obdario.chat.data.ProgressPopBean;
import com.obdario.chat.data.bean.IntimacySpaceResult;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.model.entity.EditIntimacyBean;
import com.obdario.model.entity.HBaseBean;

/**
 * View callbacks for intimacy space, editing, friendly info and progress popup results. Failures
 * come through onHBaseFailed.
 */
public interface IntimacyView extends ViewContract<IntimacyPresenter> {
    void onSpaceLoaded(IntimacySpaceResult spaceResult);

    void onIntimacyEdited(EditIntimacyBean editIntimacyBean);

    void onFriendlyInfoLoaded(UserinfoFriendlyBean info);

    void onHBaseResult(HBaseBean bean);

    void onProgressPopLoaded(HBaseBean<ProgressPopBean> bean);

    void onHBaseFailed(HBaseBean bean);

}
