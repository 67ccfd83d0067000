/*
 * Loads one page of blog entries for a user off the main thread, deserializes them with Gson,
 * caches the raw JSON array through UserDao and hands the list plus a total count to a weakly held
 * callback. The count field is written during doInBackground and read in onPostExecute, so the
 * callback sees whatever the background step managed to parse. QueryParams is a plain mutable
 * holder for keyword, paging and an enabled flag.
 */
package com.misadex;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogListTask extends AsyncTask<String, Integer, ArrayList<BlogBaseEntity>> {
    /**
     * Stays empty when the request fails, errno is missing, or getInt throws before count is read.
     */
    public String count = "";

    /**
     * Held weakly so the task does not keep the listener alive; onPostExecute skips the callback
     * once it has been collected.
     */
    public WeakReference<AsyncTaskCallback2> listenerRef;
    public BlogListTask(AsyncTaskCallback2 listener, int mode) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public ArrayList<BlogBaseEntity> doInBackground(String... strings) {
        ArrayList<BlogBaseEntity> result;
        // The first argument is required; start and size fall back to "0" and "5" when not
        // supplied.
        String userId = strings[0];
        String start = strings.length > 1 ? strings[1] : "0";
        String size = strings.length > 2 ? strings[2] : "5";
        result = new ArrayList<>();
        HttpClient.HttpResult httpResult = HttpApi.getBlogList(userId, start, size);

        // A failed request or non-200 status returns the empty list, and the callback still
        // receives it with an empty count.
        if (!httpResult.success || httpResult.statusCode != 200) {
            return result;
        }

        if (httpResult.body != null) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(httpResult.body, false);
            if (jsonObject != null) {
                Gson gson = new Gson();
                // Starting at -1 means an unreadable errno is treated as an error and no data is
                // parsed.
                int errNo = -1;

                if (jsonObject.has("errno")) {
                    try {
                        errNo = jsonObject.getInt("errno");
                        count = jsonObject.getString("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errNo == 0 && jsonObject.has("data")) {
                        JSONArray jsonArray = JsonUtil.optJsonArray(jsonObject, "data");
                        if (jsonArray != null && !StringUtils.isBlank(jsonArray.toString())) {
                            // 反序列化
                            result = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<BlogBaseEntity>>() {}.getType());
                            // A non-empty result caches the array string under userId in the
                            // UserDao for the stored "userid" preference; a null or empty result
                            // caches an empty string instead.
                            if (result != null && result.size() > 0) {
                                //缓存数据
                                UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).addFriend(userId, jsonArray.toString());
                            } else {
                                UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).addFriend(userId, "");
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<BlogBaseEntity> result) {
        Map<String, Object> map = new HashMap<>();
        map.put("list",result);
        map.put("count",count);
        if (this.listenerRef != null) {
            AsyncTaskCallback2 callback = this.listenerRef.get();
            if (callback != null) {
                // Code 13 identifies this task to the shared callback, which reads the "list" and
                // "count" keys from the map.
                callback.doAfterAscTask(13, map);
            }
        }
    }

    /**
     * Defaults of start 0 and page size 5 match the fallback paging strings doInBackground uses.
     */
    public static class QueryParams {
        public String keyword;
        public int start = 0;
        public int pageSize = 5;
        public boolean enabled;

        public QueryParams(String keyword, int start, int pageSize, boolean enabled) {
            this.keyword = keyword;
            this.start = start;
            this.pageSize = pageSize;
            this.enabled = enabled;
        }

        public int getPageSize() { return pageSize; }
        public int getStart() { return start; }
        public String getKeyword() { return keyword; }
        public boolean isEnabled() { return enabled; }
        public void setStart(int start) { this.start = start; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }
}
