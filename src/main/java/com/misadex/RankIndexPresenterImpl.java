package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

/**
 * The board types come with the distributor config (GkConfigTask stores them as "ranklist_type",
 * as the login config also does); loadRankList fetches that config again and then has the view
 * show the stored types.
 */
public class RankIndexPresenterImpl implements RankIndexPresenter {
    public RankIndexView view;

    public RankIndexPresenterImpl(RankIndexView view) {
        this.view = view;
        // The view is wired to this presenter in the constructor, so it must not be null here.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadRankList() {
        new GkConfigTask() {
            @Override
            public void onPostExecute(Void result) {
                // The super call comes first, so the task's own completion work runs before the
                // view reloads the stored types.
                super.onPostExecute(result);
                // stop() may have cleared the view while the config request was running.
                if (view != null) {
                    view.reloadRankList();
                }
            }
        }.executeTask();
    }

    @Override
    public List<RankingListType> getRankListTypes() {
        String json = PrefsUtils.getString("ranklist_type", "");
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        try {
            return GsonParser.gson().fromJson(json, new TypeToken<List<RankingListType>>() { }.getType());
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    @Override
    public void stop() {
        view = null;
    }
}
