package com.misadex;

import com.obdario.airdrop.entity.AirDropDetailResult;

import org.json.JSONException;

/**
 * The airdrop detail screen's presenter: it sets itself as the view's presenter, loads one
 * airdrop's detail (gift:/get_airdrop_detail.php) and hands the answer to the view, or the
 * error to its attachView.
 */
public class AirDropDetailPresenter {
    /**
     * Becomes null after release(), and late answers are then dropped.
     */
    public AirDropDetailCallback view;

    public AirDropDetailPresenter(AirDropDetailCallback view) {
        this.view = view;
        // The view gets this presenter at construction, so it can call loadAirDropDetail at once.
        view.setPresenter(this);
    }

    /**
     * Runs on a worker thread; the answer or error reaches the view only if release() has not been
     * called by then.
     */
    public void loadAirDropDetail(final String airdropId) {
        new AsyncTaskBase<String, Void, AirDropDetailResult>(new ResultCallback7<AirDropDetailResult>() {
            @Override
            public void onSuccess(AirDropDetailResult result) {
                // The view is checked again here because release() may run while the request is in
                // flight.
                if (view != null) {
                    view.onAirDropDetail(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        }) {
            @Override
            public AirDropDetailResult doInBackground(String... params) throws JSONException {
                // A failure, a status other than 200 or an empty body gives null to onSuccess, not
                // an error.
                HttpClient.HttpResult result = HttpApi.getAirdropDetail(airdropId);
                if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
                    return jsonParser.fromJson(result.body, AirDropDetailResult.class);
                }
                return null;
            }
        }.executeTask();
    }

    /**
     * Call this when the screen goes away. The request still runs, but its answer is dropped.
     */
    public void release() {
        view = null;
    }
}
