package com.misadex;

import com.obdario.family.entity.FamilyAtMeMessageResult;

/** The family "@me" message page as FamilyPresenter drives it. */
public interface FamilyAtMeMessageView {

    void setPresenter(ChatCallback presenter);

    /** A page of @me messages; page 0 is the first. */
    void onAtMeMessageResult(FamilyAtMeMessageResult result, int page);

    /** The body of an operation on a message, by its task id. */
    void onOperationResult(int taskId, String result);

    void onError(ApiError error);
}
