/*
 * View callbacks for IntimacyPresenter: one receives the loaded settings as nested lists, the
 * other the failed response.
 */
package com.misadex;

import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

public interface IntimacySettingView extends ViewContract<IntimacyPresenter> {

    void onSettingsLoaded(HBaseBean<List<List<IntimacySettingData>>> bean);

    void onSettingsError(HBaseBean bean);
}
