/*
 * Receives the outcomes of family follow, join-check and join requests as typed callbacks on a
 * view.
 */
package com.misadex;

import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.data.bean.FamilyJoinResult;

public interface FamilyJoinView extends ViewContract<ChatCallback> {
    public void onFamilyFollowResult(FamilyFollowBean familyFollowResult);

    public void onJoinCheckResult(CheckJoinFamilyBean checkJoinFamilyBean);
    void onFamilyJoined(FamilyJoinResult result);
}
