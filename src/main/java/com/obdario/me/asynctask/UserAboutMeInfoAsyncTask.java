/*
 * Fetches one user's about-me data for the userId given at construction. It calls
 * HttpApi.getUserAboutMe and accepts only a successful 200 reply with a non-blank body, which it
 * parses with the inherited jsonParser. It passes the parsed data part to networkError.handle and
 * returns the whole bean. DataBean carries default and written description text, a picture list
 * typed with UserAboutMeDataBean's PicData, and a VerifyBean holding a review status string and
 * its desc.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class UserAboutMeInfoAsyncTask extends AsyncTaskBase<String, Integer, UserAboutMeInfoAsyncTask.UserAboutMeInfo> {
    /**
     * Set only through the constructor; the execute arguments are ignored, so this is the only
     * input to the request.
     */
    public String userId;

    public UserAboutMeInfoAsyncTask(ResultCallback7<UserAboutMeInfo> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public UserAboutMeInfo doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getUserAboutMe(userId);
        String json = result.success && result.statusCode == 200 ? result.body : null;
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        UserAboutMeInfo userAboutMeInfo = jsonParser.fromJson(json, UserAboutMeInfo.class);
        // Only the data part goes to networkError.handle, and its outcome does not change what is
        // returned; the wrapper bean comes back either way.
        if (userAboutMeInfo != null) {
            networkError.handle(userAboutMeInfo.getData());
        }
        return userAboutMeInfo;
    }

    /**
     * 我关于我
     */
    public static class UserAboutMeInfo extends BaseBean {

        public DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            public String default_content;
            public String description;
            /**
             * Reuses PicData from UserAboutMeDataBean, so both models share one picture type.
             */
            public List<UserAboutMeDataBean.DataBean.PicData> pic;
            public VerifyBean verify;

            public String getDefault_content() {
                return default_content;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<UserAboutMeDataBean.DataBean.PicData> getPic() {
                return pic;
            }

            public void setPic(List<UserAboutMeDataBean.DataBean.PicData> pic) {
                this.pic = pic;
            }

            public VerifyBean getVerify() {
                return verify;
            }

            public void setVerify(VerifyBean verify) {
                this.verify = verify;
            }

            public static class VerifyBean implements Serializable {

                /**
                 * Codes are strings, so compare the status field with these constants by equals:
                 * "1" matches STATUS_PASS, while " 1" or "01" matches nothing.
                 */
                public static final String STATUS_NOT_COMMIT = "-1";//待提交状态
                public static final String STATUS_WAITING = "0";//待审核状态
                public static final String STATUS_NO_PASS = "2";//未通过状态
                public static final String STATUS_PASS = "1";//通过状态

                public String desc; // 未通过内容
                public String status; // 状态 -1选择时 0审核中 1审核通过 2未通过

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
