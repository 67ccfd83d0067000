/*
 * Background task that uploads each local picture to Alibaba Cloud OSS, swaps its url for the
 * object key, then sends the whole list to setUserAboutMe. It returns the parsed BaseBean, or null
 * on any failure.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.me.model.bean.UserAboutMeDataBean;

import java.util.ArrayList;

import org.json.JSONException;

public class UploadPicsTask extends AsyncTaskBase<String, Integer, BaseBean> {

    public String userId;
    public ArrayList<UserAboutMeDataBean.DataBean.PicData> picList;
    public String token;

    public UploadPicsTask(ResultCallback7<BaseBean> callback, String userId, ArrayList<UserAboutMeDataBean.DataBean.PicData> picList, String token) {
        super(callback);
        this.userId = userId;
        this.picList = picList;
        this.token = token;
    }

    @Override
    public BaseBean doInBackground(String... strings) throws JSONException {
        if (picList != null) {
            for (UserAboutMeDataBean.DataBean.PicData picData : picList) {
                // Urls starting with http count as already uploaded and are sent unchanged.
                if (picData.getUrl().startsWith("http")) {
                    continue;
                }
                String objectKey = uploadPic(picData.getUrl());
                // One failed upload ends the task with null and skips the request; earlier items
                // keep their rewritten urls, since the caller's PicData objects are changed in
                // place.
                if (StringUtils.isBlank(objectKey)) {
                    return null;
                }
                picData.setUrl(objectKey);
            }
        }
        // A null list still sends the request.
        HttpClient.HttpResult result = HttpApi.setUserAboutMe(userId, picList, token);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringUtils.isNotEmpty(json)) {
            return new JsonParser().fromJson(json, BaseBean.class);
        }
        return null;
    }

    /**
     * 上传原始图片到阿里
     *
     * @return objectKey
     */
    public final String uploadPic(String path) {
        if (StringUtils.isBlank(path)) {
            return null;
        }
        String objectKey = AliOssHelper.getInstance().buildObjectKey("user", path);//原始图片
        String uploadImagePath = AliOssHelper.getInstance().uploadImageSync("type_user", objectKey,
                UriUtil.getUriFromFilePath(AppEnv.appContext, path, 1));
        // Success is judged by a non-blank returned path, but the object key, not that path, is
        // what gets stored.
        if (StringUtils.isBlank(uploadImagePath)) {
            return null;
        }
        return objectKey;
    }
}
