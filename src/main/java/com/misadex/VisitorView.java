package com.misadex;

import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew.GetVisitorListBean;

/**
 * The visitor screens as the welfare presenter's view: a loaded page of visitors, the first page
 * kept from the last visit (shown before the request answers), a follow done from the list, and
 * request errors.
 */
public interface VisitorView {

    void setPresenter(IVipPresenter presenter);

    void onVisitorListLoaded(GetVisitorListBean bean);

    /**
     * The first page kept from the last visit; the fresh page follows through onVisitorListLoaded.
     */
    void onVisitorListFallback(GetVisitorListBean cachedResult);

    void onFollowSuccess(AddFollowBean followBean);

    /**
     * Request errors, for loading as for following.
     */
    void onErrorMessage(ApiError error);
}
