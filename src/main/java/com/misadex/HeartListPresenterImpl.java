package com.misadex;

import com.obdario.me.model.bean.HeartListDataBean;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

/**
 * The heart (like) list's presenter: loads one page of 20 of the list of the given kind ("likeme"
 * who liked me, "mylike" whom I liked) from likelist.php, from the given offset, and hands the
 * rows to the list with the caller's first-load flag; a failed request reaches it as attachView.
 */
public class HeartListPresenterImpl implements HeartListPresenter {
    public static final int PAGE_SIZE = 20;

    public HeartListView view;

    public HeartListPresenterImpl(HeartListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadHeartList(final String type, final int offset, final boolean isInit) {
        new AsyncTask<Void, Void, HeartListDataBean>() {
            @Override
            public HeartListDataBean doInBackground(Void... voids) {
                HttpClient.HttpResult result = HttpApi.likeList(type, String.valueOf(PAGE_SIZE), String.valueOf(offset));
                if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isBlank(result.body)) {
                    return null;
                }
                try {
                    return GsonParser.gson().fromJson(result.body, HeartListDataBean.class);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(HeartListDataBean bean) {
                if (view == null) {
                    return;
                }
                if (bean == null) {
                    view.attachView(new ApiError(404, "网络异常，请检查网络"));
                } else if (bean.getErrno() != 0) {
                    view.attachView(new ApiError(bean.getErrno(), bean.getContent()));
                } else {
                    view.onHeartListLoaded(bean.getData(), isInit);
                }
            }
        }.execute();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
