package com.misadex;

import com.obdario.chat.data.bean.DelUserIdResult;

/**
 * Asks which users of the message list were deleted (message_list_delete_check.php with the comma-separated ids). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class DeleteUsersTask extends AsyncTaskBase<String, Integer, DelUserIdResult> {
    public String idList;

    public DeleteUsersTask(String idList, ResultCallback7<DelUserIdResult> callback) {
        super(callback);
        this.idList = idList;
    }

    @Override
    public DelUserIdResult doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.checkMessageListDelete(idList);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, DelUserIdResult.class);
    }
}
