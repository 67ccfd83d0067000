package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.discover.model.bean.RanklistTop3Bean;

public class RanklistTask extends CallbackAsyncTask<String, Integer, RanklistTop3Bean> {

    public RanklistTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public RanklistTop3Bean doInBackground(String... strings) {
        String content = null;
        HttpClient.HttpResult result = HttpApi.getRankListTop3();
        if (result.success && result.statusCode == 200) {
            content = result.body;
        }

        if (StringUtils.isEmpty(content)) {
            return null;
        }

        RanklistTop3Bean bean = gson.fromJson(content, RanklistTop3Bean.class);
        PrefsUtils.putString("ranklist_top3", content);
        return bean;
    }

    @Override
    public void onPostExecute(RanklistTop3Bean ranklistTop3Bean) {
        if (callback != null && ranklistTop3Bean != null) {
            callback.doAfterAscTask(ranklistTop3Bean);
        }
    }
}
