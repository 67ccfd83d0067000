/*
 * View contract that receives the mating game result's data bean.
 */
package com.misadex;

import com.obdario.game.model.MatingGameResultData;

public interface MatingGameListener extends ViewContract<MatingGameView> {
    void onMatingGameResult(MatingGameResultData.DataBean dataBean);
}
