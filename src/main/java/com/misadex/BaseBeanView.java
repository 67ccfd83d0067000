/*
 * Callbacks a view implements to receive a BaseBean result, either plain, with an extra string, or
 * as a failure.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface BaseBeanView extends ViewContract<ChatMessageView2> {

	void onDataLoaded(BaseBean bean);

	/**
	 * @param extra 额外信息
	 */
	void onDataLoadedWithTag(BaseBean bean, String extra);

	void onDataFailed(BaseBean bean);
}
