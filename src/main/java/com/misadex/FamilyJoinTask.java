/*
 * Background task that asks the server to join a family and turns the reply into a
 * FamilyJoinResult for its callback. doInBackground sends the family id and join source. On a
 * successful 200 reply it posts a FamilyJoinHolder carrying the family id, then fills that holder
 * with the recommend bean and tag once the body is parsed. Any other reply, or a blank body,
 * yields null.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.family.data.bean.FamilyJoinResult;

import org.json.JSONException;

/**
 * <p>加入家族请求</p>
 */
public class FamilyJoinTask extends CallbackAsyncTask2<String,Integer, FamilyJoinResult> {
    public String familyId;
    public String joinSource;


    public FamilyJoinTask(String familyId, String source, ResultCallback7<FamilyJoinResult> callback) {
        super(callback);
        this.familyId = familyId;
        this.joinSource = source;
    }

    @Override
    public FamilyJoinResult doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.joinFamily(familyId, joinSource, "","");
        if (httpResult.success && httpResult.statusCode == 200) {
            String body = httpResult.body;
            FamilyJoinHolder holder = new FamilyJoinHolder();
            holder.setFamilyId(familyId);
            // The holder is posted before parsing, so at posting time it holds only the family id;
            // the recommend bean and tag are set on this same object afterwards.
            networkError.post(holder);
            if(StringUtils2.isBlank(body)){
                return null;
            }


            FamilyJoinResult result = gson.fromJson(body, FamilyJoinResult.class);

            if (result != null) {
                result.setFamilyId(familyId);
                holder.setRecommendBean(result.getPopo_info());
                holder.setTag(result.getTag());
            }

            return result;
        }
        return null;

    }

    public static class FamilyJoinHolder{
        public CommonFamilyRecommendBean recommendBean;
        public String familyId;
        public String tag;

        public String getFamilyId() {
            return familyId;
        }

        public CommonFamilyRecommendBean getRecommendBean() {
            return recommendBean;
        }

        public String getTag() {
            return tag;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setRecommendBean(CommonFamilyRecommendBean recommendBean) {
            this.recommendBean = recommendBean;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
