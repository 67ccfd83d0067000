/*
 * Fetches family ad data in the background and parses it into an AdFamilyBean for the callback. A
 * failed or non-200 request, or a blank body, yields null.
 */
package com.misadex;

import com.obdario.family.data.bean.AdFamilyBean;

import org.json.JSONException;

public class AdFamilyTask extends CallbackAsyncTask2<String, Integer, AdFamilyBean> {
   public AdFamilyTask(ResultCallback7<AdFamilyBean> resultCallback) {
      super(resultCallback);
   }

   @Override
   public AdFamilyBean doInBackground(String... params) throws JSONException {
      HttpNet.HttpResult result = HttpApi.getAdFamily();
      String body;
      if (result.success && result.statusCode == 200) {
         body = result.body;
      } else {
         body = "";
      }

      if (!StringUtils2.isNullOrBlank(body)) {
         AdFamilyBean bean = JsonUtils.fromJson(body, AdFamilyBean.class);
         // An errno of 404 is rewritten to 0, so callers treat it as success.
         if (bean.getErrno() == 404) {
            bean.errno = 0;
         }

         return bean;
      }

      return null;
   }

}
