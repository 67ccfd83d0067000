/*
 * Requests the attract list from HttpApi with one caller-supplied parameter string and maps the
 * JSON reply onto AttractlistDataBean, which holds a default gender string and a linked list of
 * UserBaseInfo. The constructor passes its callback on to AsyncRequestTask.
 */
package com.obdario.view.asynctask;

import com.obdario.nearby.entity.UserBaseInfo;
import com.misadex.AsyncRequestTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;

import java.io.Serializable;
import java.util.LinkedList;

public class AttractlistAsyncTask extends AsyncRequestTask<AttractlistAsyncTask.AttractlistDataBean> {
    public String requestParam;

    public AttractlistAsyncTask(AsyncRequestTask.Callback2<AttractlistAsyncTask.AttractlistDataBean> callback2, String requestParam) {
        super(callback2);
        this.requestParam = requestParam;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public HttpClient.HttpResult fetchResponse() {
        // The stored requestParam goes to the request as is, with no null or empty check here.
        return HttpApi.getAttractList(this.requestParam);
    }

    @Override
    public AttractlistDataBean parseResult(String resultJson) {
        // The JSON string goes unchanged to the inherited requestParams object's fromJson, with
        // AttractlistDataBean as the target class.
        return requestParams.fromJson(resultJson, AttractlistDataBean.class);
    }

    /**
     * Both fields stay null after the no-argument constructor until they are parsed or set.
     */
    public static class AttractlistDataBean implements Serializable {
        public String default_gender;
        public LinkedList<UserBaseInfo> data;
        public AttractlistDataBean() {}

        public String getDefault_gender() {
            return this.default_gender;
        }

        public LinkedList<UserBaseInfo> getData() {
            return this.data;
        }

        public void setDefault_gender(String default_gender) {
            this.default_gender = default_gender;
        }

        public void setData(LinkedList<UserBaseInfo> data) {
            this.data = data;
        }

    }
}
