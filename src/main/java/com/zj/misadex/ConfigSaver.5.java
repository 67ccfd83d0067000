package com.zj.misadex;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.live.entity.LiveNotifyInfo;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.more.entity.Upgrade;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSaver {

    public static void openVideoTalkSearching(final Context context) {
        // When needsReconnect is set, the quit task must succeed before the searching screen
        // opens; the flag is cleared only on errno 0, so a failed call keeps it set and the next
        // call retries.
        if (BoySearchingActivity.needsReconnect) {
            AsyncTaskCallback callback = new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean object) {
                    // This runs after the async task, so the context may no longer be showing by
                    // the time startActivity is called.
                    if (object.getErrno() == 0) {
                        BoySearchingActivity.needsReconnect = false;
                        Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
                        context.startActivity(intent);
                    } else {
                        ErrorToast.show(object.getContent());
                    }
                }
            };
            new AudioMatchQuitTask(callback).execute(new String[0]);
        } else {
            Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
            context.startActivity(intent);
        }
    }

    public void dispatchNotice(String event, boolean enabled, String data) {
        // The third and fourth arguments are always 0 and true for notices sent this way.
        applyConfig(event, enabled, 0, true, data);
    }

    public void handleTaskNotice(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        String type = "";
                        String taskid = "";
                        String description = "";
                        if (data.has("type")) {
                            type = data.getString("type");
                        }
                        if (data.has("taskid")) {
                            taskid = data.getString("taskid");
                        }
                        if (data.has("description")) {
                            description = data.getString("description");
                        }

                        // Types other than "daily" and "newbie" are parsed but ignored; taskid and
                        // description are read but never used here.
                        if ("daily".equals(type)) {
                            // 每日任务
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setDailyTaskNew(true);
                            UserSession.noop();
                        }

                        if ("newbie".equals(type)) {
                            // 新手任务
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setNewbieTaskNew(true);
                            UserSession.noop();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public LiveNotifyInfo parseLiveNotify(String json) {
        if (!StringUtils.isEmpty(json)) {
            JSONObject obj = JsonUtil.parseJsonObject(json, false);
            if (obj != null && obj.has("errno")) {
                try {
                    int result = obj.getInt("errno");
                    // A nonzero errno, or a JSON error while reading, gives null, the same as
                    // empty or unparsable input; a missing "data" still gives an entity with only
                    // the content set.
                    if (0 == result) {
                        LiveNotifyInfo liveNotifyInfo = new LiveNotifyInfo();
                        if (obj.has("content")){
                            liveNotifyInfo.setContent(obj.getString("content"));
                        }
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("userid")) {
                                liveNotifyInfo.setUserid(data.getString("userid"));
                            }
                            if (data.has("roomid")) {
                                liveNotifyInfo.setRid(data.getString("roomid"));
                            }
                        }
                        // Missing "userid" or "roomid" keys leave those fields unset rather than
                        // empty strings.
                        return liveNotifyInfo;
                    }
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public final DynamicNoticeEntity buildDynamicNotice(JSONObject jsonObject) {
        DynamicNoticeEntity entity = new DynamicNoticeEntity();
        // The same "userid" value fills both from_user_id and userid, and it is copied again into
        // the nested json below, so all three always match.
        entity.setFrom_user_id(jsonObject.optString("userid", ""));
        entity.setUserid(jsonObject.optString("userid", ""));
        entity.setDynamic_id(jsonObject.optString("blog_id", ""));
        entity.setNotice_id(jsonObject.optString("id", ""));
        entity.setTime(jsonObject.optLong("dateline", 0));
        entity.setType(BlogNoticeEntity.TypeString2Int(jsonObject.optString("type", "")));
        entity.setDynamic_cover(jsonObject.optString("picture", ""));
        entity.setContent(jsonObject.optString("content", ""));
        entity.setReplyto_nickname(jsonObject.optString("replyto_nickname", ""));
        entity.setReplyto_userid(jsonObject.optString("replyto_userid", ""));
        // Only the sender's display fields are packed into this nested object, stored as a string;
        // "avatar_verify" defaults to "0" rather than empty.
        JSONObject temp = new JSONObject();
        try {
            temp.put("nickname", jsonObject.optString("nickname", ""));
            temp.put("avatar", jsonObject.optString("avatar", ""));
            temp.put("avatar_verify", jsonObject.optString("avatar_verify", "0"));
            temp.put("userid", jsonObject.optString("userid", ""));
            // setJson is reached only when every put succeeds; if one throws, the entity is still
            // returned with the other fields set and no json.
            entity.setJson(temp.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void parseUpgrade(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data.has("upgrade")) {
                            // These fields are static and each is overwritten only when its key is
                            // present, so a partial response keeps older values, such as an
                            // earlier download link.
                            Upgrade.update = data.getInt("upgrade");
                        }
                        if (data.has("description")) {
                            Upgrade.update_desc = data.getString("description");
                        }
                        if (data.has("download")) {
                            Upgrade.downurl = data.getString("download");
                        }
                        if (data.has("title")) {
                            Upgrade.title = data.getString("title");
                        }
                        if (data.has("version")) {
                            Upgrade.version = data.getString("version");
                        }

                        // The red dot is set only for exactly 1 and cleared only for exactly 0;
                        // any other value leaves the stored flag as it was. Upgrade.update is
                        // static, so a response without "upgrade" re-tests the value left by an
                        // earlier call.
                        if (Upgrade.update == 1) { // 有更新
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setAboutNew(true);
                        } else if (Upgrade.update == 0) { // 没有更新
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setAboutNew(false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ActivityEntity parseActivity(String json) {
        if (!StringUtils.isEmpty(json)) {
            // Gson errors on malformed input are not caught here and reach the caller.
            return new Gson().fromJson(json, ActivityEntity.class);
        }
        return null;
    }

    public void handleIncrement(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        String fromid = "";
                        String increment = "";
                        if (data.has("fromid")) {
                            fromid = data.getString("fromid");
                        }
                        if (data.has("increment")) {
                            increment = data.getString("increment");
                        }
                        // Called even when "fromid" or "increment" is missing, in which case an
                        // empty string is passed for it.
                        UserSession.sendFriendlyUser(fromid, increment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
