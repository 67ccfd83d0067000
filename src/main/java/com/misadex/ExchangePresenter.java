/*
 * Connects an exchange screen to background tasks. The constructor registers itself with the view,
 * and each load, exchange or check call starts a task whose result or ApiError goes to the view.
 * Exchange data that loads successfully is also saved as JSON in the logged-in user's config
 * cache, which loadCachedData reads back.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeDataBean;

public class ExchangePresenter implements ExchangeContract {

    public ExchangeView view;
    public GsonParser jsonMapper = new GsonParser();

    public ExchangePresenter(ExchangeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void detach() {
        // Tasks still running keep their callbacks, but each one checks view first, so they finish
        // silently after detach.
        this.view = null;
    }

    @Override
    public void loadExchangeData() {
        new ExchangeDataTask(new ResultCallback7<ExchangeDataBean>() {
            @Override
            public void onSuccess(ExchangeDataBean exchangeDataBean) {
                // A null result is not cached but is still passed to the view.
                if (exchangeDataBean != null) {
                    String json = jsonMapper.toJson(exchangeDataBean);
                    // The cache instance is chosen by the login user id and shares this key with
                    // loadCachedData.
                    ConfigCache.getInstance(UserSession.getInstance().getLoginUserId()).saveParam("KEY_EXCHANGE_MONEY_CACHE", json);
                }
                if (view != null) view.onExchangeData(exchangeDataBean);
            }
            @Override
            public void onFailure(ApiError error) {
                if (view != null) view.attachView(error);
            }
        }).execute();
    }

    @Override
    public void exchange(String exchangeCode) {
        new ExchangeTask(new ResultCallback7<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean exchangeBean) {
                if (view != null) view.onExchangeResult(exchangeBean);
            }
            @Override
            public void onFailure(ApiError error) {
                if (view != null) view.attachView(error);
            }
        }, exchangeCode).execute();
    }

    @Override
    public void checkExchange(String exchangeCode) {
        new ExchangeCheckFetchTask(new ResultCallback7<ExchangeCheckBean>() {
            @Override
            public void onSuccess(ExchangeCheckBean exchangeCheckBean) {
                if (view != null) view.onCheckResult(exchangeCheckBean);
            }
            @Override
            public void onFailure(ApiError error) {
                if (view != null) view.attachView(error);
            }
        }, exchangeCode).execute();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadCachedData() {
        String cache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId())
                .getParam("KEY_EXCHANGE_MONEY_CACHE");
        // A null, empty or blank cache value is skipped; JSON that parses to null, or a detached
        // view, leaves the screen untouched.
        if (!StringUtils2.isNullOrBlank(cache)) {
            ExchangeDataBean data = jsonMapper.fromJson(cache, ExchangeDataBean.class);
            if (data != null && view != null) {
                view.onExchangeData(data);
            }
        }
    }
}
