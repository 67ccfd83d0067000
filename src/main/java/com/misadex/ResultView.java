package com.misadex;

public interface ResultView extends BaseView2<HistoryPresenter>
{
	void onSuccess();

	void onError(String msg);
}
