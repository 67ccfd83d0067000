/*
 * View contract typed on ChatMessageView2, with callbacks for a SetConfigBean result and a
 * BaseSettingNetworkEntity.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.obdario.common.asynctask.SetConfigAsyncTask;

public interface SetConfigView extends ViewContract<ChatMessageView2> {

    void onSetConfig(SetConfigAsyncTask.SetConfigBean setConfigBean);

    void onNetworkSetting(BaseSettingNetworkEntity baseSettingNetworkEntity);
}
