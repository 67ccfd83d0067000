package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.Map;

/** A task's callback; in its BaseBean form it is an ActivityCallback, so tasks take either. */
public interface AsyncTaskCallback extends ActivityCallback {
	/**
	 * Called after an async task finishes, with the parsed response.
	 */
	@Override
	public default void doAfterAscTask(BaseBean response) {
	}

	/**
	 * Called by the tasks that answer with a result map: taskId tells which request finished, the
	 * map holds its parsed values. A callback overrides the form its tasks answer in.
	 */
	public default void doAfterAscTask(int taskId, Map<String, Object> result) {
	}
}
