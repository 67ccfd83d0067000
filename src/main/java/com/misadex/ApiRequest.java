/*
 * Sends a request through HttpApi and wraps the reply in an ApiResult that is marked successful
 * only when the transport succeeded, the status is 200 and the parsed errorNo is 0.
 */
package com.misadex;

public class ApiRequest {

    public static ApiResult requestAndParse(String baseUrl, String url, String reqdata, String sign) {
        ApiResult result = new ApiResult(false);
        
        HttpClient.HttpResult httpResult = HttpApi.sendRequest(baseUrl, url, reqdata, sign);
        
        if (!httpResult.success || httpResult.statusCode != 200) {
            // 请求失败时把原始响应内容作为数据返回
            result.setData(httpResult.body);
            return result;
        }
        
        String rawReasonText = httpResult.body;

        // The reply is parsed with type 0, and every branch below stores the raw response as data,
        // so callers get it whether errorNo is zero or not.
        HttpClient.ServerResult serverObject = HttpClient.ServerResult.parseByType(rawReasonText, 0);
        result.setData(serverObject.rawResponse);
        
        if (serverObject.errorNo == 0) {
            result.setData(serverObject.rawResponse);
            result.setSuccess(true);
        } else {
            result.setData(serverObject.rawResponse);
        }
        
        return result;
    }
}
