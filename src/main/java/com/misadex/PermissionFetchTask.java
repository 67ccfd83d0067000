/*
 * Background request for a permission check. The two-argument constructor leads to
 * checkActionVerify, while the three-argument one leads to verifyActionUnlock with a target id.
 * The response body is parsed into a PermissionBean.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.more.entity.PermissionBean;

import org.json.JSONException;

public class PermissionFetchTask extends AsyncTaskBase<String, String, BaseBean> {

   public String mode = "";
   public String targetId;
   public String userId;

   public PermissionFetchTask(ResultCallback7<BaseBean> callback, String userId) {
      super(callback);
      this.userId = userId;
      this.mode = "";

   }

   public PermissionFetchTask(ResultCallback7<BaseBean> callback, String userId, String targetId) {
      super(callback);
      this.userId = userId;
      this.targetId = targetId;
      // A non-empty mode makes doInBackground call verifyActionUnlock instead of checkActionVerify.
      this.mode = "1";
   }

   @Override
   public PermissionBean doInBackground(String... params) throws JSONException {
      HttpClient.HttpResult result;
      if(StringUtils2.isNotEmpty(this.mode)) {
         result = HttpApi.verifyActionUnlock(this.userId, this.targetId);
      } else {
         result = HttpApi.checkActionVerify(this.userId);
      }

      String body = "";
      // Only a successful result with status 200 supplies a body; a null result, a failure or any
      // other status leaves it empty.
      if(result != null && result.success && result.statusCode == 200) {
         body = result.body;
      }

      // An empty body makes the task return null instead of parsing.
      return StringUtils2.isNotEmpty(body)?JsonUtils.fromJson(body, PermissionBean.class):null;
   }
}
