/*
 * Requests one page of blog notices in doInBackground and parses the reply with gson into a
 * DynamicNoticeResult. The four paging values are fixed at construction and sent unchanged with
 * each request, while the callback goes to the superclass.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicNoticeResult;

import org.json.JSONException;

public class DynamicNoticeTask extends CallbackAsyncTask2<String, Integer, DynamicNoticeResult>
{

  public int pageIndex;

  public int pageSize;

  public long offsetTime;
  public long offsetId;

  public DynamicNoticeTask( int pageIndex, int pageSize, long offsetTime,long offsetId,
                           ResultCallback7<DynamicNoticeResult> asyncTaskCallback )
  {
    super(asyncTaskCallback);
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.offsetTime = offsetTime;
    this.offsetId = offsetId;
  }

  @Override
  public DynamicNoticeResult doInBackground( String... strings ) throws JSONException
  {
    DynamicNoticeResult dynamicNoticeResultList = null;
    String body;

    HttpUtil.HttpResult httpResult = HttpApi.getBlogNoticeList(pageIndex, pageSize, offsetTime, offsetId);

    // A result is parsed only when the request succeeded with status 200 and the body is not
    // blank; every other case returns null.
    if(httpResult.success && httpResult.statusCode == 200)
    {
      body = httpResult.body;

      if( !StringUtils2.isBlank(body) )
      {
        dynamicNoticeResultList = gson.fromJson(body, DynamicNoticeResult.class);
      }
    }
    return dynamicNoticeResultList;
  }

}
