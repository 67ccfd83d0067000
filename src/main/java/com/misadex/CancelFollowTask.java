/*
 * Background task that unfollows the user whose id comes as the first parameter and parses the
 * reply into a DelfollowBean. On success it also updates the local follow state and tags the bean.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.me.model.bean.DelfollowBean;

public class CancelFollowTask extends CallbackAsyncTask<String, Integer, DelfollowBean> {

	public Object tag;

	public CancelFollowTask(AsyncTaskCallback callback) {
		super(callback);
	}

	public CancelFollowTask(AsyncTaskCallback callback, Object tag) {
		super(callback);
		this.tag = tag;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public DelfollowBean doInBackground(String... params) {
		DelfollowBean delfollowBean = null;
		String userId = params[0];

		// A blank id is logged and returns null before any request is made, which also keeps
		// Long.parseLong from seeing an empty string.
		if (StringUtils2.isBlank(userId)) {
			BuglyHelper.logWithTag("接口请求异常","CancelFocusAsyncTaskNew userid null");
			return delfollowBean;
		}

		// Long.parseLong throws NumberFormatException for a non-numeric id, and that exception is
		// not caught here.
		HttpClient.HttpResult result = HttpApi.deleteFollow(Long.parseLong(userId));

		String body = null;
		if (result.success && result.statusCode == 200) {
			body = result.body;
		}

		if (StringUtils.isEmpty(body)) {
			return delfollowBean;
		} else {
			delfollowBean = new JsonParser().fromJson(body, DelfollowBean.class);
			// Only errno 0 counts as success. The local follow state is then toggled, and the bean
			// carries the caller's tag and the user id so the callback can tell which unfollow
			// finished.
			if (!TextUtils.isEmpty(userId) && delfollowBean != null && delfollowBean.getErrno() == 0) {
				CommonUtils.toggleFollow(params[0]);
				if (null != tag) {
					delfollowBean.setObj(tag);
				}
				delfollowBean.setFollowUserId(userId);
			}
			return delfollowBean;
		}
	}
}
