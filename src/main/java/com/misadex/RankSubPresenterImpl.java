/*
 * Picks one of two paged tasks by the parent type, forwards the page or error to the view while
 * one is still attached, and reads a board's cached first page back from the store the after-login
 * settings choose. The view and presenter link each other in the constructor; release drops the
 * view so late task results are ignored.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.RankFamilyUserListBean;
import com.obdario.ranking.bean.RankUserListBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingUser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pages of a leaderboard (ranklist.php, type = the board's sub-tab): family boards
 * (parent type "family_list") come as family rows, the others as user rows. The first page is
 * kept under "ranklist_" + type by the tasks and read back by getCachedList.
 */
public class RankSubPresenterImpl implements RankSubPresenter {
    public static final String FAMILY_LIST = "family_list";

    public RankSubView view;

    public RankSubPresenterImpl(RankSubView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadRankList(String parentType, final String type, int offset, int pageSize) {
        // Family boards go through RankFamilyListTask with RankFamilyUserListBean; every other
        // parent type, null included, goes to the user-row task.
        if (FAMILY_LIST.equals(parentType)) {
            new RankFamilyListTask(type, String.valueOf(offset), String.valueOf(pageSize), new ResultCallback7<RankFamilyUserListBean>() {
                @Override
                public void onSuccess(RankFamilyUserListBean bean) {
                    if (view != null) {
                        view.onRankListLoaded(type, bean.data);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (view != null) {
                        view.onDataEvent(apiError);
                    }
                }
            }).execute();
        } else {
            new RankListTask2(type, String.valueOf(offset), String.valueOf(pageSize), new ResultCallback7<RankUserListBean>() {
                @Override
                public void onSuccess(RankUserListBean bean) {
                    if (view != null) {
                        view.onRankListLoaded(type, bean.data);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (view != null) {
                        view.onDataEvent(apiError);
                    }
                }
            }).executeTask();
        }
    }

    @Override
    public List getCachedList(String parentType, String type) {
        String key = "ranklist_" + type;
        // With the sp_optimize flag of the after bean on, the cache is read from CacheManager,
        // otherwise from PrefsUtils; a null after bean counts as off.
        String json = ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getSp_optimize()
                ? CacheManager.getInstance().getString(key) : PrefsUtils.getString(key);
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        // Elements are parsed as RankFamilyUser for family boards and RankingUser otherwise, so
        // the caller should pass the same parent type it loaded with.
        Type listType = FAMILY_LIST.equals(parentType)
                ? new TypeToken<List<RankFamilyUser>>() { }.getType()
                : new TypeToken<List<RankingUser>>() { }.getType();
        try {
            // Malformed cached JSON yields null, just as an empty or missing cache does, so the
            // caller handles both cases the same way.
            return GsonParser.gson().fromJson(json, listType);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    @Override
    public void release() {
        view = null;
    }
}
