/*
 * Background task that calls HttpApi.verifyInit with the stored source tag and parses the response
 * body into an AuthInitResult, or returns null.
 */
package com.misadex

import com.obdario.me.model.result.kt.AuthInitResult

internal class AuthInitTask(iAscTaskCallBack: ResultCallback7<AuthInitResult>, comefrom: String) :
    AsyncTaskBase<String, Int, AuthInitResult>(iAscTaskCallBack) {
    private var comeFrom: String = comefrom


    override fun doInBackground(vararg params: String): AuthInitResult? {
        val requestCallBackInfo = HttpApi.verifyInit(comeFrom)
        // A failed call, a non-200 status or a null body all become an empty string, so the task
        // returns null.
        val returnStr = if (requestCallBackInfo.success && (requestCallBackInfo.statusCode == 200)) requestCallBackInfo.body ?: "" else ""
        return if (StringUtil.isEmpty(returnStr)) null else JsonUtils.fromJson(returnStr, AuthInitResult::class.java)
    }
}
