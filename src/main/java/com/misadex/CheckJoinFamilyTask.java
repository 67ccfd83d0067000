/*
 * Runs the check-join-family request off the main thread and parses the response body into a
 * CheckJoinFamilyBean as the task result. The request sends the requestParam given at
 * construction; the varargs passed to doInBackground are ignored.
 */
package com.misadex;

import com.obdario.family.entity.CheckJoinFamilyBean;

public class CheckJoinFamilyTask extends AsyncTaskBase<String, Integer, CheckJoinFamilyBean> {

    public String requestParam;

    public CheckJoinFamilyTask(ResultCallback7<CheckJoinFamilyBean> callback, String requests) {
        super(callback);
        this.requestParam = requests;

    }

    @Override
    public CheckJoinFamilyBean doInBackground(String... strings) {
        CheckJoinFamilyBean checkJoinFamilyBean = null;
        HttpRequester.HttpResult httpResult = HttpApi.checkJoinFamily(requestParam);
        String resultString = "";
        // A failed request or a status other than 200 leaves the string empty, so null is
        // returned.
        if (httpResult.success && httpResult.statusCode == 200) {
            resultString = httpResult.body;
        }
        if (!StringUtils2.isNullOrBlank(resultString)) {
            checkJoinFamilyBean = JsonUtils.fromJson(resultString, CheckJoinFamilyBean.class);
            // A nonzero errno is handed to ErrorHandler, but the bean is still returned to the
            // caller.
            if (checkJoinFamilyBean.getErrno() != 0) {
                ErrorHandler.handleError(checkJoinFamilyBean);
            }
        }
        return checkJoinFamilyBean;
    }

}
