/*
 * Runs the invite avatar verification request for the first string parameter in the background and
 * parses a successful body into an InviteAvatarVerifyBean with the inherited jsonParser.
 */
package com.misadex;

import com.obdario.common.model.bean.InviteAvatarVerifyBean;

public class InviteAvatarVerifyTask extends AsyncTaskBase<String, Integer, InviteAvatarVerifyBean> {
    public InviteAvatarVerifyTask(ResultCallback7<InviteAvatarVerifyBean> callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public InviteAvatarVerifyBean doInBackground(String... params) {
        // No parameter, a failed request, a non-200 status or an empty body each yield null.
        if (params.length < 1)
            return null;
        HttpHelper.HttpResult result = HttpApi.verifyInviteAvatar(params[0]);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringTool.isEmpty(json))
            return null;
        return jsonParser.fromJson(json, InviteAvatarVerifyBean.class);
    }


}
