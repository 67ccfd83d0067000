/*
 * Runs a message-list request in the background from four string parameters and parses the JSON
 * reply into a FamilyAtMeMessageResult for the callback given to AsyncTaskBase.
 */
package com.misadex;

import com.obdario.family.entity.FamilyAtMeMessageResult;

public class FamilyAtMeTask extends AsyncTaskBase<String, Integer, FamilyAtMeMessageResult> {

	public FamilyAtMeTask(ResultCallback7<FamilyAtMeMessageResult> callback) {
		super(callback);
	}

	@Override
	public FamilyAtMeMessageResult doInBackground(String... params) {
		
		HttpNet.HttpResult httpResult = HttpApi.getAssignmeMessageList(params[0], params[1], params[2], params[3]); // @提到我的 请求
        String json = null;
        // The result stays null unless the request succeeded with status 200 and a non-empty body;
        // fewer than four params throws ArrayIndexOutOfBoundsException.
        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
        }
        FamilyAtMeMessageResult result = null;
        if (StringUtils2.isNotEmpty(json)) {
        	result = jsonParser.parse(json, FamilyAtMeMessageResult.class);
        }
        return result;
	}

}
