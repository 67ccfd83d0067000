/*
 * View contract through which HistoryPresenter reports success or an error message.
 */
package com.misadex;

public interface ResultView extends ViewContract<HistoryPresenter>
{
	void onSuccess();

	void onError(String msg);
}
