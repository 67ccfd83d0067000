/*
 * Downloads the message-list config and, when its errno is 0, caches the raw body under the
 * current user id and installs the parsed MsgListCfg app-wide. It then spreads the config's fields
 * into preferences and into KeywordMessageManager, ChatInterceptConfig and ChatBubbleCache. Work
 * happens only on HTTP 200 with a non-empty body. The task always returns null, so callers learn
 * nothing from the result itself.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONException;

public class FetchMsgListCfgTask extends AsyncTaskBase<Void, Integer, BaseBean> {

    public FetchMsgListCfgTask(ResultCallback7<BaseBean> taskCallback) {
        super(taskCallback);
    }

    @Override
    public BaseBean doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchMessageListConfig();
        if(result.success && result.statusCode==200) {
            // Any exception is swallowed, so a failure partway leaves the earlier steps (cache,
            // app config, preferences) applied and the later ones skipped.
            try {
                String body = result.body;
                if(!StringUtils.isEmpty(body)) {
                    MsgListCfg msgListCfg = new JsonParser().fromJson(body, MsgListCfg.class);
                    if (msgListCfg != null && msgListCfg.getErrno() == 0) {
                        //缓存数据
                        ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveMsgListCfgParam(body);
                        //设置msgListCfg
                        ApplicationBase.setMsgListCfg(msgListCfg);
                        // Each icon flag is true unless its value is exactly "0", so a missing
                        // value turns the flag on.
                        if (msgListCfg.getShow_icon() != null) {
                            PrefsUtils.putBoolean("recentmsgico_config_mingren", !"0".equals(msgListCfg.getShow_icon().getMingren()));
                            PrefsUtils.putBoolean("recentmsgico_config_nobility", !"0".equals(msgListCfg.getShow_icon().getNobility()));
                            PrefsUtils.putBoolean("recentmsgico_config_accost", !"0".equals(msgListCfg.getShow_icon().getAccost()));
                            PrefsUtils.putBoolean("recentmsgico_config_nickname_red", !"0".equals(msgListCfg.getShow_icon().getNickname_red()));
                        }
                        // Unlike the icon flags, location display is on only when the value is
                        // exactly "1", so null turns it off.
                        PrefsUtils.putBoolean("show_location_message_list", "1".equals(msgListCfg.getShow_location()));
                        KeywordMessageManager.getInstance().setConfig(msgListCfg.getMsg_anim_config());
                        ChatInterceptConfig.getInstance().setInterceptDialog(msgListCfg.getChat_photo_video_intercept_dialog());
                        ChatInterceptConfig.getInstance().setSendMessageInfoDialog(msgListCfg.getSend_message_info_dialog());
                        ChatInterceptConfig.getInstance().setInterceptFriendly(StringUtils.toDouble(msgListCfg.getChat_photo_video_intercept_friendly(), -1.0));
                        if(msgListCfg.getChat_audio_info()!=null)
                        ChatBubbleCache.getInstance().preloadResources(msgListCfg.getChat_audio_info());
                        if(msgListCfg.getIntimacy_chat_bubble()!=null)
                            ChatBubbleCache.getInstance().preloadStyle(msgListCfg.getIntimacy_chat_bubble());
                        // The event is posted only while a connection exists.
                        if (ConnectionManager.getInstance().getConnection() != null) {
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return null;
    }
}
