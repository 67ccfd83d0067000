package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.family.data.bean.FamilyListBean;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;

/**
 * Loads one page of openfamily_list (params: offset, limit, tab, action: "family" for the family
 * screen, "roomlist" for the chat room list) and answers a FamilyListBean. A successful body is
 * kept in the user's cache under KEY_FAMILYLIST_TAB_CACHE_ + action, which the family screen
 * shows first on its next start.
 */
public class FamilyListRequestTask extends CallbackAsyncTask<String, Integer, FamilyListBean> {

    public FamilyListRequestTask(ActivityCallback callback) {
        super(callback);
    }

    @Override
    public FamilyListBean doInBackground(String... params) {
        String action = params[3];
        HttpClient.HttpResult result = HttpApi.getOpenFamilyList(action, params[2], params[0], params[1]);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        try {
            FamilyListBean bean = gson.fromJson(result.body, FamilyListBean.class);
            if (bean != null && bean.getErrno() == 0 && "0".equals(params[0])) {
                ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid())
                        .saveParam(AppCacheEntity.KEY_FAMILYLIST_TAB_CACHE + action, result.body);
            }
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
