package com.misadex;

import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A follow/fans list as FollowPresenter tells it. The two lists name the same events differently
 * (KXQBaseFollowFragment: onFansListLoaded, onFocusListLoaded, onAddFollowResult,
 * onDeleteFollowResult, onBaseResult, onRequestError; FocusFansListFragment: onFansLoaded,
 * onFocusLoaded, onFollowSuccess, onUnfollowSuccess, onRemoveFollowSuccess, showError): the
 * presenter calls the first names, whose defaults hand on to the second ones.
 */
public interface FollowView {
    void setPresenter(FollowContract presenter);

    /**
     * The presenter calls this name and the view overrides onFansLoaded. A view that overrides
     * this one stops onFansLoaded unless it calls it itself.
     */
    default void onFansListLoaded(FansBean fans) {
        onFansLoaded(fans);
    }

    default void onFansLoaded(FansBean fans) {
    }

    /**
     * Same routing as onFansListLoaded: overriding only onFocusLoaded is enough.
     */
    default void onFocusListLoaded(FocusBean focus) {
        onFocusLoaded(focus);
    }

    default void onFocusLoaded(FocusBean focus) {
    }

    /**
     * A follow result reaches onFollowSuccess only through this default.
     */
    default void onAddFollowResult(AddFollowBean bean) {
        onFollowSuccess(bean);
    }

    default void onFollowSuccess(AddFollowBean bean) {
    }

    /**
     * An unfollow result reaches onUnfollowSuccess only through this default.
     */
    default void onDeleteFollowResult(DelfollowBean bean) {
        onUnfollowSuccess(bean);
    }

    default void onUnfollowSuccess(DelfollowBean bean) {
    }

    /** A fan was removed (userId) with the server's answer. */
    default void onBaseResult(BaseBean result, String userId) {
        onRemoveFollowSuccess(result, userId);
    }

    default void onRemoveFollowSuccess(BaseBean result, String userId) {
    }

    /**
     * Errors follow the same route: override showError, or override this to stop it reaching
     * showError.
     */
    default void onRequestError(ApiError error) {
        showError(error);
    }

    default void showError(ApiError error) {
    }
}
