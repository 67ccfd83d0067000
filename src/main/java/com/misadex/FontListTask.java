/*
 * Fetches the font configuration in the background step and ignores the params. Unlike the
 * status-checking tasks, it tolerates a null result and any status code, parsing whenever the
 * request succeeded and the body is non-empty.
 */
package com.misadex;

import com.obdario.more.entity.FontListResult;

/**
 * Fetches the font size setting's configuration (font_config.php).
 */
public class FontListTask extends CallbackAsyncTask2<String, Integer, FontListResult> {

    public FontListTask(ResultCallback7<FontListResult> callback) {
        super(callback);
    }

    @Override
    public FontListResult doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.getFontConfig();
        if (result != null && result.success && StringUtils2.isNotEmpty(result.body)) {
            return jsonParser.fromJson(result.body, FontListResult.class);
        }
        return null;
    }
}
