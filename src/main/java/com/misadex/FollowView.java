package com.misadex;

import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface FollowView {
    void setPresenter(FollowPresenter p0);

    void onFollowAdded(AddFollowBean p0);

    void onFollowDeleted(DelfollowBean p0);

    void onFansListLoaded(BaseBean p0, String p1);

    void onFansPageLoaded(FansBean p0);

    void onFocusListLoaded(FocusBean p0);
}
