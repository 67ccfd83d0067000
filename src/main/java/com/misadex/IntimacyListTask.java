/*
 * Background task that fetches one page of a user's intimacy list and caches the raw JSON of the
 * first page under the login user's config. It then parses the reply and fills in missing user
 * info from a local UserInfoStore for as many flagged entries as the reply asks to refresh.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.user.model.UserInfo;

public class IntimacyListTask extends CallbackAsyncTask<String, Integer, IntimacyBean> {

    public UserInfoStore userCache = new UserInfoStore();

    public IntimacyListTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public IntimacyBean doInBackground(String... strings) {

        // doInBackground reads uid, offset and scene by position; fewer than three arguments
        // throws ArrayIndexOutOfBoundsException.
        String uid = strings[0];
        String offset = strings[1];
        String scene = strings[2];
        final String key = "key_intimacy_list";
        HttpClient.HttpResult result = HttpApi.getIntimacyList(uid, offset, scene);
        String response = (result.success && result.statusCode == 200) ? result.body : null;

        if (StringUtils.isEmpty(response)) {
            return null;
        }

        // 默认只保存第一页数据
        if ("0".equals(offset)) {
            // Only offset "0" is saved, and it is saved raw before parsing, so a page that then
            // fails to parse is still cached.
            ConfigCache
                    .getInstance(AppConfig.getInstance().getLoginUserId())
                    .saveParam(key, response);
        }

        IntimacyBean data = new JsonParser().fromJson(response, IntimacyBean.class);
        if (data != null && ListUtil2.isNotEmpty(data.getData())) {
            // refresh_size caps how many entries with search_use "1" are checked, and the counter
            // moves only on those entries. With refresh_size 2 and flags 1,0,1,1, entries one and
            // three are checked and the fourth is not. Entries that already carry user info still
            // count toward the cap.
            int refresh_size = data.getRefresh_size();
            int i = 0;
            for (IntimacyBean.IntimacyDataBean bean : data.getData()) {
                if (TextUtils.equals("1", bean.getSearch_use())) {
                    if (refresh_size > i) {
                        if (bean.getUserInfo() == null) {

                            if (userCache == null) {
                                userCache = new UserInfoStore();
                            }
                            // A store miss leaves the bean's user info null.
                            UserInfo userInfo = userCache.getUserInfo(bean.getUserid());

                            if (userInfo != null) {
                                bean.setUserInfo(userInfo);
                            }
                        }
                        i++;
                    }
                }
            }
        }
        return data;
    }

}
