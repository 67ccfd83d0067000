/*
 * Fetches a user's guard list in the background and parses the reply into a GuardBean. When the
 * reply has data and errno 0, each parsed UserGuardInfo is saved through the logged-in user's
 * GuardDataManager. Tips, watch price and message go into shared static maps keyed by the
 * requested user id. The method returns the bean, or null on short params, a failed request or a
 * parse error.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GuardInfoTask extends WeakCallbackTask<String, Integer, GuardBean> {

    public GuardInfoTask(AsyncTaskCallback listener) {
        super(listener);
    }

    @Override
    public GuardBean doInBackground(String... params) throws JSONException {
        List<UserGuardInfo> infos = new ArrayList<UserGuardInfo>();

        // params needs at least three entries, which go to getGuardList in order. The first is
        // also the user id used as the storage and map key.
        if(params.length < 3) {
            return null;
        }

        String userid = params[0];

        HttpClient.HttpResult result = HttpApi.getGuardList(params[0], params[1], params[2]);
        // Only a successful status-200 request yields a body. Otherwise response is null, isEmpty
        // skips the parsing, and the method returns null.
        String response = result.success && result.statusCode == 200 ? result.body : null;
        if(!TextUtils.isEmpty(response)) {
            try {
                String myUserid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                GuardDataManager guardDataManager = GuardDataManager.getInstance(myUserid);
                ResponseParser parser = new ResponseParser();
                GuardBean guardBean = gson3.fromJson(response, GuardBean.class);
                if(guardBean != null){
                    // Entries are saved only when errno is 0 and data is present. The tips and map
                    // updates below run for any non-null bean, so errno 1 still records the price.
                    if(guardBean.getData() != null && guardBean.getErrno() == 0){
                        infos = parser.parseUserGuardList(userid, response);
                        guardDataManager.hasGuard(userid);
                        if(infos != null && infos.size() > 0){
                            for(int i = 0; i < infos.size(); i++){
                                guardDataManager.saveGuard(userid,infos.get(i));
                            }
                        }
                    }
                    ResponseParser.tipsMessage = guardBean.getTips_message();
                    // A null or empty watch price is stored as "0" and an empty message as "", so
                    // these maps hold non-null values for this user.
                    UserConstants.userGuradGoldmap.put(userid,TextUtils.isEmpty(guardBean.getWatch_price()) ? "0" : guardBean.getWatch_price());
                    UserConstants.userGuradTipsmap.put(userid,TextUtils.isEmpty(guardBean.getMessage()) ? "" : guardBean.getMessage());
                    return guardBean;
                }
            } catch (Exception e) {
                // Any exception from parsing or saving is swallowed here, and the method falls
                // through to the null return.
                e.printStackTrace();
            }
        }

        return null;
    }

}
