/*
 * View contract bound to a HistoryPresenter that is told when an action succeeds.
 */
package com.misadex;

public interface ActionCallback3 extends ViewContract<HistoryPresenter> {
    void onSuccess();
}
