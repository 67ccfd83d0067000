/*
 * Loads one page of the short-video list off the UI thread. It hands the raw response string,
 * tagged with the caller's tag, to an AsyncTaskCallback2.
 */
package com.misadex;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class BlogListTask2 extends AsyncTask<String, Integer, String> {
   public AsyncTaskCallback2 callback = null;
   public String tag = "";

   public BlogListTask2(AsyncTaskCallback2 uiUpdateHandler, String tag) {
      this.callback = uiUpdateHandler;
      this.tag = tag;
   }

   @Override
   public String doInBackground(String... params) {
      // Expects six positional parameters: user id, session id, type, latitude, longitude and
      // page. The two coordinates are converted to int.
      String userId = params[0];
      String sessionId = params[1];
      String type = params[2];
      int lat = StringUtils.toInteger(params[3]);
      int lng = StringUtils.toInteger(params[4]);
      String page = params[5];
      HttpNet.HttpResult result = HttpApi.getSvideoList(userId, sessionId, type, lat, lng, page);
      String body = null;
      if (result.success && result.statusCode == 200) {
         body = result.body;
      }

      String response = body;
      if (StringUtils.isEmpty(body)) {
         response = "";
      }

      return response;
   }

   @Override
   public void onPostExecute(String resultStr) {
      // The callback receives code 0 and a map. Its resultStr is the body or an empty string, and
      // its getIndex holds the tag.
      Map<String, Object> resultMap = new HashMap<>();
      resultMap.put("resultStr", resultStr);
      resultMap.put("getIndex", this.tag);
       AsyncTaskCallback2 listener = this.callback;
      if (listener != null)
         listener.doAfterAscTask(0,resultMap);
   }
}
