package com.misadex;

import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.data.IntimacyMaskResult;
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
    default void onSpaceLoaded(IntimacySpaceResult spaceResult) {
    }

    default void onIntimacyEdited(EditIntimacyBean editIntimacyBean) {
    }

    default void onFriendlyInfoLoaded(UserinfoFriendlyBean info) {
    }

    default void onHBaseResult(HBaseBean bean) {
    }

    default void onProgressPopLoaded(HBaseBean<ProgressPopBean> bean) {
    }

    default void onHBaseFailed(HBaseBean bean) {
    }

    /** The presenter's results for the reward data and the intimacy tabs; screens read them as onHBaseResult. */
    /** The chat settings screen's results for removing the peer from the blacklist. */
    default void onRemoveBlackListSuccess(com.obdario.more.entity.RemoveBlackListBean bean) {
    }

    default void onRequestFailed(ApiError error) {
        onError(error);
    }

    default void showIntimacyData(HBaseBean bean) {
        onHBaseResult(bean);
    }

    default void showIntimacyResult(HBaseBean bean) {
        onHBaseResult(bean);
    }

    // The screens of this contract show different parts of the intimacy data, so the results
    // below have empty defaults: a screen overrides the ones it shows.

    default void onIntimacySpaceLoaded(IntimacySpaceResult result) {
        onSpaceLoaded(result);
    }

    default void onDetailLoaded(UserinfoFriendlyBean bean) {
        onFriendlyInfoLoaded(bean);
    }

    default void onEditSuccess(EditIntimacyBean bean) {
        onIntimacyEdited(bean);
    }

    default void onBaseResult(HBaseBean<?> bean) {
        onHBaseResult(bean);
    }

    default void onProgressPopResult(HBaseBean<ProgressPopBean> bean) {
        onProgressPopLoaded(bean);
    }

    default void onLoadSuccess(HBaseBean<IntimacyMaskResult> bean) {
    }

    default void onGoodNumListLoaded(HBaseBean<IntimacyGoodNumResult> response) {
    }

    default void onSelectGoodNumSuccess(HBaseBean<?> response) {
    }

    // The presenter reports a failure through onError; each screen overrides the one of these
    // names it uses, so the defaults hand the failure down the chain to attachView.
    default void onError(ApiError error) {
        onRequestError(error);
    }

    default void onRequestError(ApiError error) {
        onTaskResult(error);
    }

    default void onTaskResult(ApiError error) {
        attachView(error);
    }

    @Override
    default void attachView(ApiError error) {
    }
}
