/*
 * Submits an education verification request in the background. Each picture whose URL doesn't
 * start with "http" is first uploaded through AliOssHelper and its URL replaced with the object
 * key. The request then goes to HttpApi, and a 200 response body is parsed into a BaseBean. Any
 * failed upload, non-200 response or blank body yields null.
 */
package com.misadex;

import android.net.Uri;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthEduRequest;

public class AuthEduTask extends CallbackAsyncTask2<String, Integer, BaseBean> {

    public AuthEduRequest request;

    public AuthEduTask(ResultCallback7<BaseBean> cb, AuthEduRequest request) {
        super(cb);
        this.request = request;
    }

    @Override
    public BaseBean doInBackground(String... params) {
        if (ObjectUtils.isNotEmpty(request.getPic())) {
            for (int i = 0; i < request.getPic().size(); i++) {
                // The request's PicUrlData entries are changed in place, so pictures uploaded
                // before a later upload fails already carry their object keys. A null URL becomes
                // "" for the check and then fails in uploadPicture, ending the task with null.
                PicUrlData info = request.getPic().get(i);
                // local pictures are uploaded first and replaced by their object key
                if (!StringUtils2.nullToEmpty(info.getUrl()).startsWith("http")) {
                    String filePath = uploadPicture(info.getUrl());
                    if (!StringUtils2.isBlank(filePath)) {
                        info.setUrl(filePath);
                    } else {
                        return null;
                    }
                }
            }
        }
        HttpNet.HttpResult res = HttpApi.submitEducationVerify(request);
        String bodyStr = null;
        if (res.success && res.statusCode == 200) {
            bodyStr = res.body;
        }
        BaseBean resultBean = null;
        if (!StringUtils2.isNullOrBlank(bodyStr)) {
            resultBean = JsonUtils.fromJson(bodyStr, BaseBean.class);
        }
        return resultBean;
    }

    /**
     * Returns the object key built for the file, not the URL the upload returns; that URL is only
     * checked for being non-blank as the success signal. Null means a blank path or a failed
     * upload.
     */
    public final String uploadPicture(String filePath) {
        if (StringUtils2.isBlank(filePath)) {
            return null;
        }

        String modelName = "auth";
        String path = AliOssHelper.getInstance().buildObjectKey(modelName, filePath);
        Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, filePath, 1);
        String url = AliOssHelper.getInstance().uploadImageSync("type_auth", path, uri);
        if (StringUtils2.isBlank(url)) {
            return null;
        }
        return path;
    }
}
