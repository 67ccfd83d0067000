package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A family (or family chat room, when room is true) request chosen by operation code, answering
 * the callback with that code and the body under "resultStr":
 * 1 the family's detail {id, comefrom}, 2 the request to join {id, reason}, 3 the daily check-in
 * {id}, 4 leaving {id, reason}, 5 and 6 the introduction/name {id, type, introduce, name},
 * 7 dissolving {id, reason}, 9 a member's role (set_family_member: {id, type "set", "revoked",
 * "tick" or "transfer", userid, role}), 82 the family's medal list {id}, 84 the family's (or its
 * room's) notice {id}, 85 the join check before a join from a link {id}.
 */
public class FamilyMedalListTask extends AsyncTask<String, Integer, String> {
    public final AsyncTaskCallback callback;
    public final int code;
    public final boolean room;

    public FamilyMedalListTask(AsyncTaskCallback callback, int code, boolean room) {
        this.callback = callback;
        this.code = code;
        this.room = room;
    }

    public FamilyMedalListTask(AsyncTaskCallback callback, int code) {
        this(callback, code, false);
    }

    public void start(String... params) {
        executeTask(params);
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = null;
        switch (code) {
            case 1:
                result = HttpApi.getFamilyDetail(params[0], params.length > 1 ? StringUtils.nullToEmpty(params[1]) : "", room);
                break;
            case 2:
                result = HttpApi.joinFamily(params[0], params.length > 1 ? StringUtils.nullToEmpty(params[1]) : "", "", "");
                break;
            case 3:
                result = HttpApi.memberCheckin(params[0]);
                break;
            case 4:
                result = HttpApi.quitFamily(params[0], params.length > 1 ? StringUtils.nullToEmpty(params[1]) : "");
                break;
            case 5:
            case 6:
                result = HttpApi.updateFamilyIntroduce(params[0], params[1], params[2], params[3], room);
                break;
            case 7:
                result = HttpApi.clearFamily(params[0], params.length > 1 ? StringUtils.nullToEmpty(params[1]) : "", room);
                break;
            case 9:
                result = ApiRequests.setFamilyMember(params[0], params[1], params[2], params[3], room);
                break;
            case 82:
                result = ApiRequests.getFamilyMedalList(params[0]);
                break;
            case 84:
                result = ApiRequests.getFamilyAnnounce(params[0], room);
                break;
            case 85:
                result = HttpApi.checkJoinFamily(params[0]);
                break;
            default:
                break;
        }
        if (result != null && result.success && result.statusCode == 200) {
            return StringUtils.nullToEmpty(result.body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(code, resultMap);
        }
    }
}
