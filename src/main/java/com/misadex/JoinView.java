package com.misadex;

import com.obdario.family.data.bean.FamilyJoinResult;

/**
 * A view that asks FamilyPresenter to join a family (onLoad(familyId, source)) and hears the answer:
 * the join result, or the failed request (its data carries FamilyJoinTask.FamilyJoinHolder when the
 * server answered).
 */
public interface JoinView {
    void setPresenter(FamilyPresenter presenter);

    void onJoinResult(FamilyJoinResult result);

    /**
     * Check the error's data type before casting it to FamilyJoinHolder.
     */
    void onRequestError(ApiError error);
}
