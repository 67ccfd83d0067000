/*
 * View callback for LikeMePresenter delivering the loaded list with an over value.
 */
package com.misadex;

import com.obdario.chat.entity.LikeMeBean;

import java.util.List;

public interface LikeMeView extends ViewContract<LikeMePresenter> {

    void onLikeMeLoaded(List<LikeMeBean> chatRoomMessageInfos, int over);

}
