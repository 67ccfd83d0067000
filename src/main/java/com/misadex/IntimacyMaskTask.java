/*
 * Fetches the intimacy mask data for targetId in the background and parses a 200 response into an
 * HBaseBean wrapping IntimacyMaskResult; any other outcome yields null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.IntimacyMaskResult;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 获取亲密度Mask结果
 */
public class IntimacyMaskTask extends AsyncTaskBase<String, String, HBaseBean<IntimacyMaskResult>>
{
    public String targetId;

    public IntimacyMaskTask(ResultCallback7<HBaseBean<IntimacyMaskResult>> callback, String targetId)
    {
        super(callback);
        this.targetId = targetId;
    }

    @Override
    public HBaseBean<IntimacyMaskResult> doInBackground(String... strings) throws JSONException
    {
        // The varargs strings are ignored; only the targetId set in the constructor is sent.
        HttpNet.HttpResult result = HttpApi.fetchIntimacyMarkList(targetId);
        String response = null;
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK)
        {
            response = result.body;
        }

        if(StringUtils2.isNotEmpty(response))
        {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so the
            // parser can build IntimacyMaskResult objects inside HBaseBean.
            Type type = new TypeToken<HBaseBean<IntimacyMaskResult>>()
            {
            }.getType();
            return (HBaseBean<IntimacyMaskResult>) JsonUtils.fromJsonType(response, type);
        }
        return null;
    }
}
