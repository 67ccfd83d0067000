/*
 * Background task that sends blogId, userId, shareTitle and shareChannel through
 * HttpApi.praisePhotoFrom and parses the reply into a ShareComBean.
 */
package com.misadex;

import com.obdario.nearby.entity.ShareComBean;

import org.json.JSONException;

public class ShareComRequest extends BaseAsyncTask<Void, Integer, ShareComBean> {

    public String blogId;
    public String userId;
    public String shareTitle;
    public String shareChannel;

    public ShareComRequest(ResultCallback7<ShareComBean> callback,String blogId,String userId,String shareTitle,String shareChannel){
        super(callback);
        this.blogId = blogId;
        this.userId = userId;
        this.shareTitle = shareTitle;
        this.shareChannel = shareChannel;
    }
    @Override
    public ShareComBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.praisePhotoFrom(blogId, userId,shareTitle,shareChannel);
        String result = "";
        ShareComBean shareComBean=null;
        // Only a successful 200 reply with a non-empty body yields a bean; every other outcome
        // returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
            if (StringUtils2.isNotEmpty(result)) {
                shareComBean = jsonParser.fromJson(result, ShareComBean.class);
                // The bean is stamped with this request's blog and user ids, overwriting whatever
                // the reply carried in those fields.
                shareComBean.setBlog_id(blogId);
                shareComBean.setBlog_userid(userId);
                return shareComBean;
            }
        }

        return null;
    }
}
