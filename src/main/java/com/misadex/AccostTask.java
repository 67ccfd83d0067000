package com.misadex;

import com.obdario.live.entity.AccostInfoBean;

import org.json.JSONException;

/**
 * Sends one accost (greeting with a gift) to a user through friend:/accost.php and parses the
 * answer; a failed request or empty body gives null, which the base reports as a network error.
 */
public class AccostTask extends AsyncTaskBase<String, Integer, AccostInfoBean> {
    /**
     * These are read on the worker thread in doInBackground, so set them before the task runs.
     */
    public String userId;
    public String giftId;
    public String msgId;
    public String comeFrom;
    public String type;
    /** The greeting the accost answers, when it answers one (sent as accost_msg_id). */
    public com.obdario.live.entity.AccostMessage accostMessage;

    public AccostTask(ResultCallback7<AccostInfoBean> callback, String userId, String giftId, String msgId, String comeFrom, String type) {
        super(callback);
        this.userId = userId;
        this.giftId = giftId;
        this.msgId = msgId;
        this.comeFrom = comeFrom;
        this.type = type;
    }

    /** An accost that answers a greeting: (user, gift, message id, the greeting, where from). */
    public AccostTask(ResultCallback7<AccostInfoBean> callback, String userId, String giftId, String msgId,
                      com.obdario.live.entity.AccostMessage accostMessage, String comeFrom) {
        // Chains to the main constructor with an empty type, then adds the greeting.
        this(callback, userId, giftId, msgId, comeFrom, "");
        this.accostMessage = accostMessage;
    }

    /** An accost from a blog or a list row with a type (the item is the caller's, the request carries the strings). */
    public AccostTask(ResultCallback7<AccostInfoBean> callback, String userId, String giftId, String msgId, String comeFrom,
                      Object item, String type) {
        // item is accepted but not kept; only the strings reach the request.
        this(callback, userId, giftId, msgId, comeFrom, type);
    }

    /** An accost from a list row (the row's user or blog is the caller's; no type). */
    public AccostTask(ResultCallback7<AccostInfoBean> callback, String userId, String giftId, String msgId, String comeFrom,
                      Object item) {
        // item is accepted but not kept, and type is sent as "".
        this(callback, userId, giftId, msgId, comeFrom, "");
    }

    @Override
    public AccostInfoBean doInBackground(String... params) throws JSONException {
        // The sixth argument is always null here. accost_msg_id comes only from the greeting and
        // is null when there is none.
        HttpClient.HttpResult result = HttpApi.accost(userId, giftId, msgId, comeFrom, type, null,
                accostMessage == null ? null : accostMessage.getAccost_msg_id());
        // Anything but a successful 200 with a non-empty body gives null, which the base turns
        // into a network error.
        if (result != null && result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            AccostInfoBean bean = JsonUtils.fromJson(result.body, AccostInfoBean.class);
            // errno 0 is success. Any other value still returns the bean and also stores it in
            // networkError for the failure path.
            if (bean != null && bean.getErrno() != 0) {
                // a refused accost's answer (its dialog body ...) is what the failure side reads
                networkError.setData(bean);
            }
            return bean;
        }
        return null;
    }
}
