package com.misadex;

import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyFollowBean;

/**
 * View callbacks for the follow and join-check results.
 */
public interface FamilyJoinView extends ViewContract<ChatCallback> {
    public void onFamilyFollowResult(FamilyFollowBean familyFollowResult);

    public void onJoinCheckResult(CheckJoinFamilyBean checkJoinFamilyBean);
}
