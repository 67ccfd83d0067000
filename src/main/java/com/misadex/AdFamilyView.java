package com.misadex;

import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;

/**
 * View contract for showing a family ad and receiving the family check result.
 */
public interface AdFamilyView extends ViewContract<ChatCallback> {

    public void showAdFamily(AdFamilyBean adFamilyBean);

    public void onFamilyChecked(FamilyCheckbean checkbean);
}
