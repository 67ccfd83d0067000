/*
 * Fetches the fans list over HTTP on a background thread and parses it into a FansBean. When the
 * first parameter is the number 0 and the list is not empty, each user is also written to a
 * UserInfoDao store. A friend entry is refreshed for any user whose nickname differs from the
 * locally stored detail.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FansBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

public class FansLoadTask extends CallbackAsyncTask<String, Integer, FansBean> {

    public UserInfoDao fansStore;

    public FansLoadTask(AsyncTaskCallback callback){
        super(callback);
        fansStore=new UserInfoDao();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public FansBean doInBackground(String... params) {
        // At least two params are required. Both are passed straight into the request after an
        // empty first argument.
        HttpNet.HttpResult httpResult = HttpApi.getFunsList("", params[0], params[1]);
        String json = null;
        if (httpResult.success && httpResult.statusCode == 200){
            json = httpResult.body;
        }
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            FansBean fansBean=gson.fromJson(json, FansBean.class);
            try {
                // A first parameter that is not an integer skips saving without failing the task,
                // and the parsed bean is still returned.
                if (Integer.parseInt(params[0]) == 0){
                    if (fansBean.getData()!=null && fansBean.getData().size() > 0) {
                        saveFansInfo(fansBean.getData());
                    }
                }
            }catch (NumberFormatException e){
            }
            return fansBean;
        }
    }

    public final void saveFansInfo(List<UserBaseInfo> list){
        for (int i = 0; i < list.size(); i++){
            UserBaseInfo userBaseInfo=list.get(i);
            // The nickname check runs before this user's follow data and info are saved.
            syncNickname(userBaseInfo);
            fansStore.saveFollowInfo(userBaseInfo.getUserid(), userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            fansStore.insertOrUpdate(userBaseInfo);
        }
    }

    public final void syncNickname(UserBaseInfo data) {
        // Looks up the detail stored for this user in the database of the logged-in user.
        UserBaseInfo userBaseInfo = UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserDetail(data.getUserid());
        // Acts only when a stored detail exists and the new nickname is non-empty and different.
        // The friend entry then gets the stored remark if one is set, or otherwise the new
        // nickname.
        if (userBaseInfo != null && !TextUtils.isEmpty(data.getNickname()) && !data.getNickname().equals(userBaseInfo.getNickname())){
            CommonUtils.addFriendNew(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? data.getNickname() : userBaseInfo.getRemark());
        }
    }
}
