/*
 * Static helpers whose ApiResult methods each call one HttpApi endpoint and pack the outcome into
 * an ApiResult that starts unsuccessful. Replies are read in two layers:
 * ServerResult.parseByType(body, 0) yields errorNo and rawResponse, then ResponseParser turns
 * rawResponse into a JSONObject for fields such as content. Several methods also update
 * LocalDataStore after a zero error number. On a transport failure most methods put the raw body
 * in data, while verifyCode puts it in message. getClampedWidth is a separate screen-size helper.
 */
package com.misadex;

import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceApi {

    public static ApiResult purchaseItem(long auserId, String pid, int intents) {
        // Success is set only after status, price and content are all read; a missing field leaves
        // it false with the record unchanged, since updateRecord comes after the reads.
        ApiResult purchaseResult = new ApiResult(Boolean.FALSE);
        HttpClient.HttpResult httpResult = HttpApi.editPhoto(auserId, pid, intents);
        if (httpResult.success) {
            HttpClient.ServerResult serverResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            // A non-zero errorNo returns the unsuccessful result with no data or message.
            if (serverResult.errorNo == 0) {
                JSONObject jSONObject = ResponseParser.parseJsonObject(serverResult.rawResponse, false);
                try {
                    String state = jSONObject.getString("status");
                    String price = jSONObject.getString("price");
                    String result = jSONObject.getString("content");
                    LocalDataStore.updateRecord(auserId, price, state);
                    purchaseResult.setData(state);
                    purchaseResult.setMessage(result);
                    purchaseResult.setSuccess(Boolean.TRUE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            purchaseResult.setData(httpResult.body);
        }
        return purchaseResult;
    }

    public static ApiResult toggleFriend(long userId, long targetId, long loggedThreshold, boolean shouldWatch, String friendType) {
        ApiResult toggleResult = new ApiResult(Boolean.FALSE);
        // Only userId, friendType and shouldWatch go to the request; targetId and loggedThreshold
        // are used only for the local update.
        HttpClient.HttpResult httpResult = HttpApi.praisePhoto(userId, friendType, shouldWatch);
        if (httpResult.success) {
            HttpClient.ServerResult parsedObject = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            JSONObject jsonObject = ResponseParser.parseJsonObject(parsedObject.rawResponse, false);
            // content is copied into data before errorNo is checked, so failed replies still carry
            // it.
            try {
                toggleResult.setData(jsonObject.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogs.logException(e);
            }

            if (parsedObject.errorNo == 0) {
                if (shouldWatch) {
                    // A userId of -1 stores targetId in UserInfoStore under friendType instead of
                    // LocalDataStore; removal always goes through LocalDataStore.
                    if (userId == -1L) {
                        UserInfoStore store = new UserInfoStore();
                        store.put(friendType, String.valueOf(targetId));
                    } else {
                        LocalDataStore.addRecord(loggedThreshold, userId, targetId);
                    }
                } else {
                    LocalDataStore.removeRecord(loggedThreshold, userId, targetId);
                }
                toggleResult.setSuccess(Boolean.TRUE);
            }
        } else {
            toggleResult.setData(httpResult.body);
        }
        return toggleResult;
    }

    public static ApiResult submitReport(Long userId, String cardId, String reason, String imageIds, String reporterId, String probeType) {
        ApiResult reportResult = new ApiResult(Boolean.FALSE);
        HttpClient.HttpResult httpResult = HttpApi.reportBlog(userId, cardId, reason, imageIds, reporterId, probeType);
        if (httpResult.success) {
            HttpClient.ServerResult parsedServerResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            // Success depends only on errorNo and is set before content is parsed, so a parse
            // failure keeps it true with no data.
            if (parsedServerResult.errorNo == 0) {
                reportResult.setSuccess(Boolean.TRUE);
            }
            try {
                JSONObject jsonObject = ResponseParser.parseJsonObject(parsedServerResult.rawResponse, false);
                reportResult.setData(jsonObject.getString("content"));
            } catch (Exception e) {
                e.printStackTrace();
                AppLogs.logException(e);
            }
        } else {
            reportResult.setData(httpResult.body);
        }
        return reportResult;
    }

    public static ApiResult cancelOrder(long id) {
        ApiResult cancelResult = new ApiResult(Boolean.FALSE);
        // The single id is wrapped in a one-element list for the list-taking deletePhotos call.
        ArrayList<Long> arrList = new ArrayList<>(1);
        arrList.add(id);
        HttpClient.HttpResult httpResult = HttpApi.deletePhotos(arrList);
        if (httpResult.success) {
            HttpClient.ServerResult parsedResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            // data holds rawResponse whatever errorNo is; success also needs content to parse, but
            // the local record is deleted before that parse.
            cancelResult.setData(parsedResult.rawResponse);
            if (parsedResult.errorNo == 0) {
                LocalDataStore.deleteRecord(id);
                try {
                    JSONObject jsonObject = ResponseParser.parseJsonObject(parsedResult.rawResponse, false);
                    cancelResult.setMessage(jsonObject.getString("content"));
                    cancelResult.setSuccess(Boolean.TRUE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogs.logException(e);
                }
            }
        } else {
            cancelResult.setData(httpResult.body);
        }
        return cancelResult;
    }

    /**
     * Takes the smaller screen side and clamps it to 960..1280: 1080x2340 gives 1080, 720x1280
     * gives 960, and 1440x3200 gives 1280.
     */
    public static int getClampedWidth() {
        int screenWidth = ScreenInfo.screenWidth;
        int screenHeight = ScreenInfo.screenHeight;
        int result = screenHeight;
        if (screenWidth <= screenHeight) {
            result = screenWidth;
        }
        if (result <= 960) {
            result = 960;
        } else if (result > 1280) {
            result = 1280;
        }
        return result;
    }

    public static ApiResult fetchDetail(String blogId) {
        ApiResult detailResult = new ApiResult(Boolean.FALSE);
        HttpClient.HttpResult httpResult = HttpApi.photoList(blogId);
        if (httpResult.success) {
            HttpClient.ServerResult parsedResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            // On errorNo 0, UserAlbumParser parses the full HTTP body, not rawResponse, with
            // blogId; otherwise data holds rawResponse.
            if (parsedResult.errorNo == 0) {
                detailResult.setSuccess(Boolean.TRUE);
                detailResult.setData(UserAlbumParser.parseAlbum(httpResult.body, blogId));
            } else {
                detailResult.setData(parsedResult.rawResponse);
            }
        } else {
            detailResult.setData(httpResult.body);
        }
        return detailResult;
    }

    public static ApiResult verifyCode(String code, long itemId) {
        ApiResult verifyResult = new ApiResult(Boolean.FALSE);
        HttpClient.HttpResult httpResult = HttpApi.unlockPhoto(code, itemId);
        if (httpResult.success) {
            HttpClient.ServerResult parsedResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
            // Here success means only that the reply was parsed: the server's errno goes into data
            // and content into message, and only errno 0 calls updateRecord for itemId.
            if (!StringUtils.isEmpty(parsedResult.rawResponse)) {
                JSONObject jsonObject = ResponseParser.parseJsonObject(parsedResult.rawResponse, false);
                try {
                    int errCode = jsonObject.getInt("errno");
                    String message = jsonObject.getString("content");
                    if (errCode == 0) {
                        LocalDataStore.updateRecord(itemId, "", "1");
                    }
                    verifyResult.setData(errCode);
                    verifyResult.setMessage(message);
                    verifyResult.setSuccess(Boolean.TRUE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Transport failures put the body in message, not data, unlike the other methods.
            verifyResult.setMessage(httpResult.body);
        }
        return verifyResult;
    }
}
