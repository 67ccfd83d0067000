/*
 * Loads a gift list in the background from three request strings plus extraParam and parses a 200
 * response into MyGiftBean. On the main thread it puts the data, the show flag and the description
 * into a map and passes that to the listener under callbackType. The listener is held weakly, so a
 * collected listener simply gets no call.
 */
package com.misadex;

import android.os.AsyncTask;

import com.obdario.chat.entity.MyGiftBean;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class GiftWallTask extends AsyncTask<String, Integer, MyGiftBean>
{
    /**
     * Weak reference so a pending task does not keep the listener from being garbage collected.
     */
    public WeakReference<AsyncTaskCallback2> listenerRef = null;

    public int callbackType = 12;
    public String extraParam;
    public GsonParser jsonParser = new GsonParser();


    public GiftWallTask(AsyncTaskCallback2 listener, int type, String extraParam)
    {
        listenerRef = new WeakReference<>(listener);
        this.callbackType = type;
        this.extraParam = extraParam;
    }

    @Override
    public MyGiftBean doInBackground(String... params)
    {
        MyGiftBean result = null;
        // Expects at least three params; fewer throws ArrayIndexOutOfBoundsException.
        HttpNet.HttpResult httpResult = HttpApi.myGiftList(params[0], params[1], params[2], extraParam);
        String response = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
        {
            response = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(response))
        {
            result = jsonParser.fromJson(response, MyGiftBean.class);
        }
        return result;
    }

    @Override
    public void onPostExecute(MyGiftBean result)
    {
        // A failed request or an empty body yields null, and the listener is then not called.
        if (result == null)
        {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", result.getData());
        map.put("show_giftwall", result.getShow_giftwall());
        map.put("gifts_desc", result.getGifts_desc());
        if (listenerRef != null)
        {
            AsyncTaskCallback2 listener = listenerRef.get();
            if (listener != null)
            {
                listener.doAfterAscTask(callbackType, map);
            }
        }
    }
}
