/*
 * Background task that asks the server to auto-join a family for a user, parses the reply into a
 * JoinFamilyEntity, stamps it with the family id and passes it to the error handler's save.
 */
package com.misadex;

import com.obdario.chat.entity.JoinFamilyEntity;

import org.json.JSONException;

public class JoinFamilyTask2 extends CallbackAsyncTask2<String,Integer,JoinFamilyEntity> {


    public String familyId;
    public String userId;
    public String token;

    public JoinFamilyTask2(ResultCallback7<JoinFamilyEntity> ce, String familyId, String userId, String token) {
        super(ce);
        this.familyId = familyId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public JoinFamilyEntity doInBackground(String... strings) throws JSONException {
        HttpNet.HttpResult response = HttpApi.autoJoinFamily(familyId, userId, token);
        String body = null;
        // The body is kept only for a successful 200 response; otherwise it stays null and the
        // task returns null.
        if (response.success && response.statusCode == 200){
            body = response.body;
        }

        if(StringUtils.isEmpty(body)){
            return null;
        }
        JoinFamilyEntity entity = JsonUtils.fromJson(body, JoinFamilyEntity.class);
        if(entity != null){
            // The requested family id is set on the parsed reply before it is saved.
            entity.setFamilyId(familyId);
            ErrorHandler.save(entity);
        }
        return entity;
    }
}
