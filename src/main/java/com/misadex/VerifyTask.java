/*
 * doInBackground needs at least four strings, which it passes in order to HttpApi.sendVerifyCode.
 * With fewer strings, a failed call, a status other than 200 or an empty body, it returns null
 * instead of a parsed VerifycodeBean.
 */
package com.misadex;

import com.obdario.view.model.bean.VerifycodeBean;

/**
 * 在后台请求发送验证码。
 */
public class VerifyTask extends CallbackAsyncTask<String, Void, VerifycodeBean>
{

  public VerifyTask( AsyncTaskCallback callback )
  {
    super(callback);
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  public VerifycodeBean doInBackground( String... params )
  {
    VerifycodeBean verifycodeBean = null;

    String body = null;

    if( params.length > 3 )
    {

      HttpUtil.HttpResult httpResult = HttpApi.sendVerifyCode(params[0], params[1],params[2], params[3]);

      if(httpResult.success && httpResult.statusCode == 200)
      {
        body = httpResult.body;
      }

      if( !StringUtils.isEmpty(body) )
      {
        verifycodeBean = gson.fromJson(body, VerifycodeBean.class);
      }
    }
    return verifycodeBean;
  }

}
