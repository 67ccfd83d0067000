/*
 * Turns server responses in an errno/data JSON envelope into blog entities and a permission entity
 * using Gson. Only errno 0 is accepted. getCachedBlogList re-parses a response string kept in
 * prefs under "blogList". Because it goes through parseBlogList, a cached response carrying
 * timestamp and type also rewrites the stored list time.
 */
package com.misadex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.PermEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogRepository {

    public List<BlogEntity> getCachedBlogList() {
        List<BlogEntity> list = new ArrayList<>();
        // An absent cache yields "", which parseBlogList turns into an empty list.
        String cached = PrefsUtils.getString("blogList", "");
        List<BlogEntity> blogList = parseBlogList(cached);
        return blogList;
    }

    public PermEntity parsePermEntity(String response) {
        // Starting from a blank PermEntity means empty, unparseable or non-zero errno responses
        // give an empty object rather than null.
        PermEntity permEntity = new PermEntity();
        if (!StringUtils.isEmpty(response)) {
            JSONObject json = JsonUtils3.parseJsonObject(response, false);
            if (json != null) {
                try {
                    // getInt throws JSONException when errno is not numeric; that is caught below
                    // and the blank entity is returned.
                    if (json.has("errno") && json.getInt("errno") == 0 && json.has("data")) {
                        JSONObject data = JsonUtils3.optJsonObject(json, "data");
                        Gson gson = new Gson();
                        if (data != null && !StringUtils.isEmpty(data.toString())) {
                            permEntity = gson.fromJson(data.toString(), PermEntity.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return permEntity;
    }

    // 解析动态列表，并保存列表时间戳
    public List<BlogEntity> parseBlogList(String response) {
        // Stays an empty list for empty input, bad JSON, non-zero errno or a missing data array.
        List<BlogEntity> list = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = JsonUtils3.parseJsonObject(response, false);
                if (json != null && json.has("errno")) {
                    int errno = json.getInt("errno");
                    if (errno == 0 && json.has("data")) {
                        JSONArray data = JsonUtils3.optJsonArray(json, "data");
                        Gson gson = new Gson();
                        if (data != null && !StringUtils.isEmpty(data.toString())) {
                            // A TypeToken is needed so Gson knows the element type of the generic
                            // ArrayList.
                            list = (List<BlogEntity>) gson.fromJson(data.toString(), new TypeToken<ArrayList<BlogEntity>>() {
                            }.getType());
                        }
                    }
                    // The timestamp is saved whenever errno is 0, even if data was absent or
                    // empty.
                    if (errno == 0 && json.has("timestamp") && json.has("type")) {
                        String timestamp = json.optString("timestamp");
                        // The key is suffixed with the response type, e.g. type "2" gives
                        // "dynamic_BLOG_LIST_TIME_2".
                        PreferenceHelper2.getInstance().putStringSync("dynamic_BLOG_LIST_TIME_" + json.optString("type"), timestamp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
