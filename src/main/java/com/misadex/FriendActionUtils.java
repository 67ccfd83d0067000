package com.misadex;

import android.app.Activity;

import com.obdario.chat.entity.CardLikeDisLikeBean;

import org.json.JSONObject;

/**
 * The fate cards' like and dislike of a user (addfavorite.php / unfavorite.php with the user and
 * the card time). On success the listener hears 2023 with the like's match state (favorited_status
 * as a number: 1 when the other user liked back) and then 2024 (like) or 2025 (dislike) with the
 * CardLikeDisLikeBean (type "1" like, "3" dislike); on a server refusal it hears the errno with the
 * server's text (e.g. 2026 drop the card, 2203 avatar needed, 2204 profile needed), which is also
 * shown. Both run off the main thread and answer on it.
 */
public class FriendActionUtils {

    /**
     * Always returns null; the outcome reaches the caller only through the listener.
     */
    public static Object addFavorite(Activity activity, String userId, String time, CheckListener listener) {
        // The ids are URL-encoded before the URL is built. Type "1" and done code 2024 mark a
        // like.
        request(activity, HttpApi.addFavorite(StringUtils.urlEncode(userId), StringUtils.urlEncode(time)), userId, "1", 2024, listener);
        return null;
    }

    public static Object addDislike(Activity activity, String userId, String time, CheckListener listener) {
        // Type "3" and done code 2025 mark a dislike.
        request(activity, HttpApi.buildUnfavoriteUrl(StringUtils.urlEncode(userId), StringUtils.urlEncode(time)), userId, "3", 2025, listener);
        return null;
    }

    private static void request(final Activity activity, final String url, final String userId, final String type,
                                final int doneCode, final CheckListener listener) {
        // A new thread per call. The URL is already built on the caller's thread before it starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpClient.HttpResult result = new HttpClient().get(url);
                // The request is still sent when activity is null; only the answer is dropped,
                // with no toast and no listener call.
                if (activity == null) {
                    return;
                }
                // The toasts and the listener calls always run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(result, userId, type, doneCode, listener);
                    }
                });
            }
        }, "FriendAction").start();
    }

    static void answer(HttpClient.HttpResult result, String userId, String type, int doneCode, CheckListener listener) {
        // A failed request, a non-200 status or an empty body shows the network toast and tells
        // the listener nothing.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }
        try {
            JSONObject json = new JSONObject(result.body);
            // A missing errno reads as -1, so an answer without one counts as a refusal.
            int errno = json.optInt("errno", -1);
            String content = json.optString("content", "");
            if (errno != 0) {
                // An empty content skips the toast, but the listener still hears the errno.
                if (StringUtils2.isNotEmpty(content)) {
                    ToastUtil2.show2(content);
                }
                if (listener != null) {
                    listener.onItemChecked(errno, content);
                }
                return;
            }
            CardLikeDisLikeBean bean = null;
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                bean = JsonUtils.fromJson(data.toString(), CardLikeDisLikeBean.class);
            }
            // Without a data object a blank bean is made, so the listener always gets a bean on
            // success.
            if (bean == null) {
                bean = new CardLikeDisLikeBean();
            }
            // The user id and type come from the request and overwrite anything the server sent in
            // those fields.
            bean.setUserid(userId);
            bean.setType(type);
            if (listener != null) {
                if ("1".equals(type)) {
                    // 2023 is reported only for a like, and always before the done code.
                    listener.onItemChecked(2023, StringUtils.parseInt(bean.getFavorited_status()));
                }
                listener.onItemChecked(doneCode, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
