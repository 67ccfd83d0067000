package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface AsyncTaskCallback {
	/**
	 * Called after an async task finishes, with the parsed response.
	 */
	public void doAfterAscTask(BaseBean response);
}
