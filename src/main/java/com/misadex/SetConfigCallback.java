/*
 * View contract for ChatMessageView2 that is handed a SetConfigBean through onSetConfig.
 */
package com.misadex;

import com.obdario.common.asynctask.SetConfigAsyncTask;

public interface SetConfigCallback extends ViewContract<ChatMessageView2> {

    void onSetConfig(SetConfigAsyncTask.SetConfigBean setConfigBean);
}
