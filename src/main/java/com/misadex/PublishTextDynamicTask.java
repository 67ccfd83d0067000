/*
 * Publishes a text-only dynamic, made of content, extra data and a position, in the background and
 * parses the response into PublishOnlyTextDynamicResult. A failed request, a non-200 status or a
 * blank body yields null. This class overrides no onPostExecute, so how the result or the null
 * reaches the callback is decided by CallbackAsyncTask2.
 */
package com.misadex;

import com.obdario.dynamic.bean.PublishOnlyTextDynamicResult;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import org.json.JSONException;

public class PublishTextDynamicTask extends CallbackAsyncTask2<Void, Void, PublishOnlyTextDynamicResult> {
    public String content;
    public String extra;
    public DynamicPositionEntity position;

    public PublishTextDynamicTask(ResultCallback7<PublishOnlyTextDynamicResult> callback,
                                  String content, String extra, DynamicPositionEntity position) {
        super(callback);
        this.content = content;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public PublishOnlyTextDynamicResult doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.publishBlogText(content, extra, position);
        if (result.success && result.statusCode == 200) {
            String body = result.body;
            if (StringUtils2.isBlank(body)) return null;
            // A body that does not fit the result class is handled by JsonUtils; this method adds
            // no check of its own.
            return JsonUtils.fromJson(body, PublishOnlyTextDynamicResult.class);
        }
        return null;
    }
}
