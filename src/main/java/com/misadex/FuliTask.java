package com.misadex;

import com.obdario.model.entity.KXQFuliBean;

import java.net.HttpURLConnection;

/**
 * Loads the welfare page's sign-in data (the sign list, the count signed so far and the toasts)
 * from the sign-in info request; the callback gets it when errno is 0.
 */
public class FuliTask extends AsyncTaskBase<Void, Integer, KXQFuliBean> {

    /** The source the server is told, this page. */
    public static final String COME_FROM = "fuli";

    public FuliTask(ResultCallback7<KXQFuliBean> callback) {
        super(callback);
    }

    @Override
    public KXQFuliBean doInBackground(Void... voids) {
        HttpClient.HttpResult result = HttpApi.getSigninInfo(COME_FROM);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, KXQFuliBean.class);
        }
        return null;
    }
}
