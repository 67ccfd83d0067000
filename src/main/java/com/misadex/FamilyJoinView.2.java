package com.misadex;

import com.obdario.family.data.bean.FamilyJoinResult;

/**
 * 申请加入家族View
 */
public interface FamilyJoinView extends ViewContract<ChatCallback> {
    /**
     * Receives the result of a request to join a family.
     */
    void onFamilyJoined(FamilyJoinResult result);
}
