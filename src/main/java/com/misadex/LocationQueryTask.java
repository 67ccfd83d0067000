/*
 * Background task that requests the location list for a user id and token given at construction
 * and parses the body into a DynamicLocationResult.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicLocationResult;

import org.json.JSONException;

public class LocationQueryTask extends BaseHttpTask<String, Integer, DynamicLocationResult> {

    public String userId;
    public String token;
     public LocationQueryTask(String userId,String token,ResultCallback7<DynamicLocationResult> callback) {
        super(callback);
        this.userId=userId;
        this.token=token;
     }
    @Override
    public DynamicLocationResult doInBackground(String... params) throws JSONException{
        String userStr = null;
        HttpRequester.HttpResult result = HttpApi.getLocationList(userId,token);
        if (result.success && result.statusCode == 200){
            userStr = result.body;
        }
        if (StringUtils2.isBlank(userStr)){
            return null;
        }
        return ResultHelper.parse(userStr, DynamicLocationResult.class);
    }
}
