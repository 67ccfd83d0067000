/*
 * Callbacks that a profile screen implements so a presenter can push loaded data, dialogs and
 * loading state to it.
 */
package com.misadex;

import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.view.asynctask.GetJobConfigAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public interface UserProfileView extends BasePresenter {
    void showEmpty();

    void onRefreshComplete();

    void showNoblePrice(NoblePriceBean noblePriceBean, String userid,String checkLevel);

    void showResult(ObjectCallback objectCallback);

    void hideLoading();

    void showMessage(String userId);

    void dismissDialog();

    void showSettings(HashMap<String, String> settings);

    void onItemChanged(String type, int offset);

    /**
     * Receives the album pictures together with a description and the comeFrom tag.
     */
    void showPhotos(String description, ArrayList<UserAboutMeDataBean.DataBean.PicData> userAlbumList, String comeFrom);

    void showRelation(String imagePath, String verifyType, String comeFrom);

    void onLoadFinished();

    /**
     * The only member that returns a value: the view supplies its job configuration data on
     * request.
     */
    GetJobConfigAsyncTask.GetJobConfigData getJobConfig();
}
