package com.misadex;

import com.obdario.nearby.entity.AddComFollowBean;

import org.json.JSONException;

/**
 * Follows a user from a room (HttpApi.addFollowWithRoom: user, room, where from).
 */
public class AddFollowRequest extends AsyncTaskBase<Void, Integer, AddComFollowBean> {
    public String userId;
    public String roomId;
    public String comeFrom;
    /** Set for a follow made from a blog comment; the request then names the comment. */
    public String commentId;

    public AddFollowRequest(ResultCallback7<AddComFollowBean> callback, String userId, String roomId, String comeFrom) {
        super(callback);
        this.userId = userId;
        this.roomId = roomId;
        this.comeFrom = comeFrom;
    }

    /** Follows the author of a blog comment. */
    public AddFollowRequest(ResultCallback7<AddComFollowBean> callback, String userId, String commentId) {
        super(callback);
        this.userId = userId;
        this.commentId = commentId;
    }

    @Override
    public AddComFollowBean doInBackground(Void... voids) throws JSONException {
        // Only the comment constructor sets commentId. It leaves roomId and comeFrom null, and the
        // room constructor leaves commentId null, so this test picks the request form.
        HttpClient.HttpResult result = commentId != null
                ? HttpApi.addFollowByQuery("userid=" + StringUtils.urlEncode(userId) + "&comment_id=" + StringUtils.urlEncode(commentId))
                : HttpApi.addFollowWithRoom(userId, roomId, comeFrom);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, AddComFollowBean.class);
        }
        return null;
    }
}
