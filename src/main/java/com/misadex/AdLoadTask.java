/*
 * Fetches an ad message in the background and routes it: doInBackground parses a 200 reply into a
 * bean, and onPostExecute sends errno 0 to onSuccess and any other errno, with its content, to
 * onFailure.
 */
package com.misadex;

import com.obdario.chat.entity.AdMessageBean;

import org.json.JSONException;

public class AdLoadTask extends AsyncTaskBase<String, Integer, AdMessageBean> {

	public AdLoadTask(ResultCallback7<AdMessageBean> callback) {
		super(callback);
	}

	@Override
	public AdMessageBean doInBackground(String... params) throws JSONException {
		HttpClient.HttpResult responseResult = HttpApi.getAdMessage();
		String result = null;
		if (responseResult.success && responseResult.statusCode == 200){
			result = responseResult.body;
		}

		if (StringUtils2.isBlank(result)) {
			return null;
		}
		
		return JsonUtils.fromJson(result, AdMessageBean.class);
	}

	@Override
	public void onPostExecute(AdMessageBean result) {
		// A null result, from a failed call or blank body, reaches neither callback method.
		if (callback != null && result != null) {
			if (result.getErrno() == 0) {
				callback.onSuccess(result);
			} else {
				networkError.setErrno(result.getErrno()) ;
				networkError.setContent(result.getContent()) ;
				callback.onFailure(networkError);
			}
		} 
	}
	
}
