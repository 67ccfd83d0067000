/*
 * Fetches the job configuration from HttpApi on a background thread and parses it with GsonParser
 * into GetJobConfigData. That bean holds a list of OccupationBean entries and a list of DialogData
 * name and content pairs. The constructor hands its ResultCallback7 to AsyncTaskBase.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.view.model.bean.OccupationBean;
import com.misadex.StringUtils;
import com.misadex.AsyncTaskBase;
import com.misadex.GsonParser;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;

import java.io.Serializable;
import java.util.List;

public class GetJobConfigAsyncTask extends AsyncTaskBase<Void, Void, GetJobConfigAsyncTask.GetJobConfigData> {

    public GetJobConfigAsyncTask(ResultCallback7<GetJobConfigData> callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public GetJobConfigData doInBackground(Void... parames) {
        HttpClient.HttpResult httpResult = HttpApi.getJobConfig();
        String body = null;
        // A failed call or a non-200 status leaves body null. The empty check below then makes the
        // task return null instead of a bean.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        if (StringUtils.isEmpty(body)) {
            return null;
        } else {
            // A new GsonParser is created on each call.
            return new GsonParser().fromJson(body, GetJobConfigData.class);
        }
    }

    /**
     * Either list stays null when the JSON lacks it; no empty-list default is set.
     */
    public static class GetJobConfigData extends BaseBean {
        public List<DialogData> dialog;
        public List<OccupationBean> data;

        public List<OccupationBean> getData() {
            return data;
        }

        public void setData(List<OccupationBean> data) {
            this.data = data;
        }

        public List<DialogData> getDialog() {
            return dialog;
        }

        public void setDialog(List<DialogData> dialog) {
            this.dialog = dialog;
        }

        /**
         * A serializable pair of strings whose getters and setters only read and write the public
         * fields.
         */
        public static class DialogData implements Serializable {
            public String content;
            public String name;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
