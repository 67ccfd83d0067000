/*
 * Background task that downloads the "after" configuration and parses it with Gson. When the
 * server reports errno 0, it caches the raw JSON for the current user, stores the bean in
 * ApplicationBase and sends event EVENT_CODE_0004 carrying whether the chat config changed. The
 * return value is read back from ApplicationBase rather than taken from the fresh parse.
 */
package com.misadex;

import com.google.gson.JsonSyntaxException;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

public class FetchAfterBeanTask extends CallbackAsyncTask<String, Integer, AfterBean> {

        public FetchAfterBeanTask(AsyncTaskCallback asyncTaskCallback) {
            super(asyncTaskCallback);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public AfterBean doInBackground(String... params) {
            HttpNet.HttpResult result = HttpApi.getAfter();
            String reslut = null;
            if (result.success && result.statusCode == 200) {
                reslut = result.body;
            }
            // The body is null when the request failed or was not HTTP 200; that case and an empty
            // body both end the task with null.
            if (StringUtils.isEmpty(reslut)) {
                return null;
            }
            try {
                AfterBean afterBean = gson.fromJson(reslut, AfterBean.class);
                if (afterBean != null && afterBean.getErrno() == 0) {
                    // This check runs before ApplicationBase.setAfterBean and the cache write
                    // below.
                    Boolean hasChatConfigChanged = ChatRoomManager.getInstance().isConfigChanged(afterBean);
                    ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveCccParam(reslut);
                    ApplicationBase.setAfterBean(afterBean);
                    EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0004", hasChatConfigChanged);

                    EventSender.getInstance().sendEvent(eventMessage);

                }
                // This returns whatever bean ApplicationBase holds. A response with a nonzero
                // errno therefore yields the previously stored bean, which may be null, not the
                // one just parsed.
                return ApplicationBase.getAfterBean();
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

    }
