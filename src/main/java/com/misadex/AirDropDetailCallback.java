/*
 * View contract that receives AirDrop detail results from its AirDropDetailPresenter.
 */
package com.misadex;

import com.obdario.airdrop.entity.AirDropDetailResult;

public interface AirDropDetailCallback extends ViewContract<AirDropDetailPresenter>{ // 获取AirDrop详情
    void onAirDropDetail(AirDropDetailResult result);
}
