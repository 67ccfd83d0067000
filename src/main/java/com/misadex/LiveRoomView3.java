/*
 * Declares the callbacks a live room view gets from LiveRoomPresenter: loaded room info, init data
 * and tags, a generic result, a finish signal, and separate general, create and delete error
 * callbacks.
 */
package com.misadex;

import com.obdario.live.entity.MultiInitBean;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

public interface LiveRoomView3 extends ViewContract<LiveRoomPresenter> {

    void onResult(String uid, String roomId, Object callBack);
    void onError3(ApiError error);

    void onCreateFailed(ApiError error);

    void onDeleteFailed(ApiError error);

    void onRoomInfoLoaded(HBaseBean<LiveRoomEntity> entity);

    void onInitLoaded(HBaseBean<MultiInitBean> entity);

    void onFinished2();

    void onTagsLoaded(HBaseBean<CommonTagBean> entity);

}
