/*
 * Background task that calls the join-family API with the constructor's family id, user id, token
 * and join code. It parses the response body into a JoinFamilyEntity, stamps it with the family id
 * and hands it to networkError.save. The result or null goes to the ResultCallback7 given to
 * CallbackAsyncTask2. The params varargs are not read.
 */
package com.misadex;

import com.obdario.chat.entity.JoinFamilyEntity;

import org.json.JSONException;

public class JoinFamilyTask extends CallbackAsyncTask2<String, Integer, JoinFamilyEntity> {
    public String familyId;
    public String joinCode;
    public String token;
    public String userId;


    public JoinFamilyTask(String familyId, String userId, String token, String joinCode, ResultCallback7<JoinFamilyEntity> resultCallback) {
        super(resultCallback);
        this.familyId = familyId;
        this.userId = userId;
        this.token = token;
        this.joinCode = joinCode;
    }


    @Override
    public JoinFamilyEntity doInBackground(String... params) throws JSONException {
        // Inputs come from the fields set in the constructor.
        HttpNet.HttpResult result = ApiRequests.joinFamily(this.familyId, this.userId, this.token, this.joinCode);
        // Both the success flag and HTTP status 200 are required; otherwise the result is null.
        if (result.success && result.statusCode == 200) {
            String body = result.body;
            if (StringUtils2.isBlank(body)) {
                return null;
            }
            JoinFamilyEntity joinFamilyEntity = jsonParser.fromJson(body, JoinFamilyEntity.class);
            if (joinFamilyEntity != null) {
                // The requested family id is set on the entity before it is saved and returned.
                joinFamilyEntity.setFamilyId(this.familyId);
                networkError.save(joinFamilyEntity);
            }
            return joinFamilyEntity;
        }
        return null;
    }


}
