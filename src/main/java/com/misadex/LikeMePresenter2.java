/*
 * Presenter that loads a list of LikeMeBean items through a chat request task and passes them to
 * the bound view. The constructor registers itself with the view; setProgress starts the task with
 * request code 1002 and the progress value as first argument. The callback reads "result" as JSON:
 * errno 0 plus a data field delivers the Gson-decoded list through onLikeMeLoaded, any other
 * outcome reports an ApiError with code 10001 through onRequestFailed.
 */
package com.misadex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.LikeMeBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeMePresenter2 implements LikeMePresenter {
    public LikeMeView view;
    public LikeMePresenter2(LikeMeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
    @Override
    public void start() {
    }

    @Override
    public void detachView() {
    }

    @Override
    public void setProgress(final int progress) {
        new ChatRequestTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int errorCode, Map<String, Object> paramMap) {
                String   result   = (String) paramMap.get("result");
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject object = JsonUtils2.parseJsonObject(result,false);
                    if (object != null) {
                        if (object.has("errno") && object.optInt("errno") == 0 && object.has("data"))
                        {
                            // Stays null when the data array is missing or empty as text, and the
                            // view then receives null.
                            ArrayList<LikeMeBean> likeMeBeanArrayList = null;
                            JSONArray array = JsonUtils2.getJsonArray(object, "data");
                            Gson gson = new Gson();
                            if (array != null && !StringUtils.isEmpty(array.toString())) {
                                 likeMeBeanArrayList = gson.fromJson(array.toString(), new TypeToken<ArrayList<LikeMeBean>>(){}.getType()) ;
                            }
                            if (LikeMePresenter2.this.view != null) {
                                LikeMePresenter2.this.view.onLikeMeLoaded(likeMeBeanArrayList, progress);
                            }
                            // Returning here keeps the failure report below from running after a
                            // success.
                            return;
                        }
                    }
                }
                // Empty result, unparsable JSON, non-zero errno or missing data all end here.
                if (LikeMePresenter2.this.view != null) {
                    ApiError apiError = new ApiError(10001,"");
                    LikeMePresenter2.this.view.onRequestFailed(apiError);
                }
            }
        },1002).executeTask(new String[]{String.valueOf(progress),""});
    }
}
