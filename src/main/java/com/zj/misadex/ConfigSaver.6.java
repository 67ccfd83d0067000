package com.zj.misadex;
import android.content.Intent;
import android.text.TextUtils;
import com.rensavio.im.common.RensaVioIMManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.WaringDialogActivity;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSaver {
    /**
     * 向UI层传递收到的提示消息
     */
    public void dispatchNotice(String notices){
        AppLogs.e("newTips", "newTips:" + notices);
        if(StringUtils.isEmpty(notices)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(notices);
            // Only a response whose errno is present and equal to 0, and which has data, is
            // dispatched. Anything else is silently ignored.
            if(object.has("errno") && object.getInt("errno") == 0 && object.has("data")){
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray == null) {
                    return;
                }
                // These variables are declared outside the loop. If an entry has no "desc", it
                // keeps the value from an earlier entry.
                String type="";
                String desc=""; // 通知描述文案
                String giftmsgid = "";
                JSONObject JSONCurrent;
                for (int i=0; i < jsonArray.length();i++){
                    JSONCurrent = jsonArray.getJSONObject(i);
                    if(JSONCurrent ==null)
                        continue;
                    if(!JSONCurrent.has("type"))
                        continue;
                    // getString throws JSONException if a field is absent. That exception is
                    // caught only at the end of the method, so one malformed entry stops all the
                    // entries that follow it.
                    type = JSONCurrent.getString("type");
                    if (JSONCurrent.has("desc")) {
                        desc = JSONCurrent.getString("desc");
                    }
                    if(StringUtils.isEmpty(type))
                        continue;
                    if(type.equals("accost_gift")){
                        giftmsgid = JSONCurrent.getString("msgid");
                        String state = JSONCurrent.getString("status");
                        ChatMessageDao dao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                        // Maps the server status to the stored gift state: "1" becomes "0" and "2"
                        // becomes "1". Any other value is stored unchanged.
                        if(state.equals("1")){
                            state = "0";
                        } else if(state.equals("2")){
                            state = "1";
                        }
                        // The database is updated before the open chat is checked, so the state
                        // persists even when no chat screen is active.
                        dao.updateGiftCancled(giftmsgid, state);
                        if(NewChatBaseActivity.activeChat!=null) {
                            // This loop runs at most once, because the break after the body always
                            // ends it. It lets the early return below leave from inside the
                            // lookup.
                            while (true) {
                                ChatMessage message = NewChatBaseActivity.activeChat.adapter.findMessageById(giftmsgid);
                                if (message != null) {
                                    if (message.getUserExt() != null && "21".equals(message.getUserExt().getType())) {
                                        // This return ends the whole dispatch, not just this
                                        // notice. Any later entries in the data array are not
                                        // processed.
                                        return;
                                    }
                                    message.setGiftCancled(state);
                                    NewChatBaseActivity.activeChat.adapter.notifyDataSetChanged();
                                    // A local follow-up message is added only for a received comm
                                    // type 6 message that has accost text and whose gift state
                                    // became "0".
                                    if(message.getCommType() == 6 && !StringUtils.isEmpty(message.getAccostText()) && message.getGiftCancled().equals("0") && message.getMsgSendType().equals("receiver")) {
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.setBody(message.getBody());
                                        chatMessage.setCreateTime(new Date().getTime());
                                        // The id is the current user id followed by the epoch
                                        // milliseconds. For example, user 123 at 1700000000000
                                        // gives "1231700000000000".
                                        chatMessage.setMsgID(ApplicationBase.instance.getUserInfo().getUserid() + System.currentTimeMillis());
                                        chatMessage.setCommType(6);
                                        chatMessage.setFromUserid(message.getFromUserid());
                                        chatMessage.setToUserid(message.getToUserid());
                                        chatMessage.setMsgSendType(message.getMsgSendType());
                                        chatMessage.setShowName(message.getShowName());
                                        chatMessage.setLocalFileName("played");
                                        chatMessage.setState(6);
                                        chatMessage.setFileLength(1L);
                                        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.instance.getUserInfo().getUserid());
                                        RecentMessageDao2 messageDao = RecentMessageDao2.getInstance(ApplicationBase.instance.getUserInfo().getUserid());
                                        chatMessageDao.saveMessage(chatMessage);
                                        // Setting the state to "2" in memory and in the database
                                        // means the same gift cannot match the "0" condition above
                                        // again.
                                        message.setGiftCancled("2");
                                        dao.updateGiftCancled(giftmsgid, "2");
                                        if(NewChatBaseActivity.activeChat != null){
                                            NewChatBaseActivity.activeChat.addNewMessage(chatMessage);
                                        }
                                        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                                        recentMessage.setCan_tag_saccost_boy_replay("1");
                                        messageDao.saveRecentMessage(recentMessage);
                                        RecentMessageUtils.updateRecentMessage(recentMessage);
                                        BroadcastSender.sendGiftBroadcast(GiftParser.parseGift(chatMessage.getBody()).getImage(), "1", 2);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else if(type.equals("mall")){
                        new RedDotPreferences().setNewPointsMall(true);
                        BroadcastSender.noop();
                    }
                    else if(type.equals("is_chatters")){
                        if(ApplicationBase.getUserInfo() == null){
                            // With no logged-in user this returns from the whole method, not just
                            // this entry.
                            return;
                        }
                        String userId = JSONCurrent.getString("userid");
                        JSONCurrent.getString("is_chatters");
                        UserDao2 userDao2 = UserDao2.getInstance(ApplicationBase.getUserInfo().getUserid());
                        UserInfo userInfo = userDao2.getUserInfo(userId);
                        if(userInfo == null){
                            userInfo = new UserInfo();
                            userInfo.setUserid(userId);
                            userDao2.insertNewUser(userInfo);
                        }
                    }
                    else if(type.equals("pay")){ //페이정보
                        new RedDotPreferences().setNewPayInfo(desc);
                        BroadcastSender.noop();
                    }
                    else if(type.equals("blog")){//dynamic
                        desc = JSONCurrent.getString("desc");
                        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean(desc, true);
                        concernedDPInfoBean.addNewDynamicCount();
                        // After the new-dynamic count is recorded, the live placeholder broadcast
                        // and the me, dynamic, discover and main tab refreshes all follow.
                        Intent intent = new Intent(BroadcastActions.LIVE_CONFERENCE_DYNAMIC_PLACEHOLDER);
                        ApplicationBase.instance.sendBroadcast(intent);
                        notifyMeRefresh();
                        notifyDynamicListRefresh();
                        RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1,null));
                        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1009,null));
                        //refresh for me tab, dynamic tab, discover tab
                    }else if("blog_praise".equals(type)) {//有人点赞了我的心情的时候
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // A null result from buildDynamicNotice returns from dispatchNotice,
                            // so the notices after this one in the array are skipped.
                            return;
                        }
                    }else if("blog_comment".equals(type)) {//有人评论了我的心情的时候
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // As with blog_praise, a null notice ends processing of the whole
                            // array.
                            return;
                        }
                    }else if("blog_my".equals(type)) {
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // As with blog_praise, a null notice ends processing of the whole
                            // array.
                            return;
                        }
                    }
                    else if(type.equals("warning")){//Live broadcast warning

                        Intent intent = new Intent(BroadcastActions.LIVE_WARNING);
                        String waring = JSONCurrent.getString("desc");
                        if(!StringUtils.isEmpty(waring)) {
                            if(JSONCurrent.has("title")) {
                                intent.putExtra("title", JSONCurrent.getString("title"));
                            }
                            if(JSONCurrent.has("warning_window")){
                                intent.putExtra("key_live_warning_window", JSONCurrent.getString("warning_window"));
                            }
                            intent.putExtra("desc", waring);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }else if(type.equals("black_screen")){//turn off screen
                        Intent intent = new Intent(BroadcastActions.LIVE_BLACK_SCREEN);
                        String waring = JSONCurrent.getString("desc");
                        if(!StringUtils.isEmpty(waring)) {
                            if(JSONCurrent.has("title")) {
                                intent.putExtra("title", JSONCurrent.getString("title"));
                            }
                            if(JSONCurrent.has("warn_userid")) {
                                intent.putExtra("warn_userid", JSONCurrent.getString("warn_userid"));
                            }
                            if(JSONCurrent.has("second")) {
                                intent.putExtra("second", JSONCurrent.getString("second"));
                            }
                            if(JSONCurrent.has("show_marquee")) {
                                intent.putExtra("show_marquee", JSONCurrent.getString("show_marquee"));
                            }
                            if(JSONCurrent.has("warning_window")){
                                intent.putExtra("key_live_warning_window", JSONCurrent.getString("warning_window"));
                            }
                            intent.putExtra("desc", waring);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                    else if(type.equals("stop")){//anchor stop
                        Intent intent = new Intent(BroadcastActions.LIVE_ANCHOR_STOP);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("agreemic")){//mic request agreed
                        String roomtoken = JSONCurrent.getString("roomtoken");
                        String roomid = JSONCurrent.getString("roomid");
                        String streamId = "";
                        if (JSONCurrent.has("stream_id")) {
                            streamId = JSONCurrent.getString("stream_id");
                        }
                        if(StringUtils2.isNotEmpty(streamId)){
                            // Only a non-empty stream id is decrypted. An absent one is broadcast
                            // as an empty string.
                            streamId = DeviceUtils2.decryptServerText(streamId);
                        }
                        Intent intent = new Intent(BroadcastActions.LIVE_CONFERENCE);
                        intent.putExtra("roomtoken",roomtoken);
                        intent.putExtra("roomid",roomid);
                        intent.putExtra("stream_id",streamId);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("createpk")){//PK
                        String roomtoken = JSONCurrent.getString("roomtoken");
                        String userid = JSONCurrent.getString("userid");
                        String streamId = "";
                        if (JSONCurrent.has("stream_id")) {
                            streamId = JSONCurrent.getString("stream_id");
                        }
                        if(StringUtils2.isNotEmpty(streamId)){
                            streamId = DeviceUtils2.decryptServerText(streamId);
                        }
                        Intent intent = new Intent(BroadcastActions.LIVE_PK);
                        intent.putExtra("roomtoken",roomtoken);
                        intent.putExtra("userid",userid);
                        intent.putExtra("stream_id",streamId);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("packets_msg")){//packets msg
                        int packetsNum = 0;
                        if (JSONCurrent.has("packets_num"))
                            packetsNum = JSONCurrent.optInt("packets_num");
                        Intent intent = new Intent(BroadcastActions.INVITE_RED_PAPER_NUM);
                        // The count is stored per user under the key "<userid>_packets_num" before
                        // receivers are notified, so they read the new value.
                        PrefsUtils.putInt(ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num", packetsNum);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("visitant")){//visitor
                        String content = "";
                        if (JSONCurrent.has("desc"))
                            content = JSONCurrent.getString("desc");
                        if(StringUtils.isNotEmpty(content)) {
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_SHOWER);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setCommType(8);
                            chatMessage.setTipContent("visitant");
                            // JSONObject.quote escapes and quotes the text, so quotes or
                            // backslashes in desc cannot break the JSON body.
                            chatMessage.setBody("{\"type\":\"notice\",\"content\":" + JSONObject.quote(content) + "}");
                            chatMessage.setToUserid(ApplicationBase.getUserLoginInfo().getUserid());
                            intent.putExtra("chat_message", chatMessage);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                    else if(type.equals("reward_reminders")) {//reward reminder
                        String content = desc;
                        if(StringUtils.isNotEmpty(content)) {
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                            intent.putExtra("reward",content);
                            // The index extra tells receivers of this shared action which kind of
                            // event this is: 1 is reward_reminders, 2 is reward, 3 is openspray
                            // and 4 is readyspray.
                            intent.putExtra("index",1);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                        // Returns after the first reward_reminders entry, so the entries after it
                        // in the same payload are never dispatched.
                        return;
                    }
                    else if(type.equals("reward")) {//Rewarded information
                        String content = desc;
                        String money="";
                        if(StringUtils.isNotEmpty(content)) {
                            if (JSONCurrent.has("money"))
                                money = JSONCurrent.optString("money");
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                            intent.putExtra("reward",content);
                            intent.putExtra("money",money);
                            intent.putExtra("index",2);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                        // Returns after the first reward entry, so the entries after it in the
                        // same payload are never dispatched.
                        return;
                    }
                    else if(type.equals("readyspray")){//Ready for presentation
                        Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                        intent.putExtra("index",4);
                        // The current time in milliseconds gives each readyspray broadcast a
                        // distinct id.
                        intent.putExtra("sprayid", String.valueOf(System.currentTimeMillis()));
                        if(JSONCurrent.has("indexvalue"))
                            intent.putExtra("indexvalue",JSONCurrent.optString("indexvalue"));
                        if(JSONCurrent.has("gifttype"))
                            intent.putExtra("gifttype",JSONCurrent.optString("gifttype"));
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("openspray")){//Start presenting
                        String list = "";
                        String maxvalue="";
                        String remark = "";
                        String unittxt = "";
                        String spraynum = "";
                        if (JSONCurrent.has("list"))
                            list = JSONCurrent.optString("list");
                        if(JSONCurrent.has("maxvalue"))
                            maxvalue = JSONCurrent.optString("maxvalue");
                        if(JSONCurrent.has("remark"))
                            remark = JSONCurrent.optString("remark");
                        if(JSONCurrent.has("unittxt"))
                            unittxt = JSONCurrent.optString("unittxt");
                        if(JSONCurrent.has("spraynum"))
                            spraynum = JSONCurrent.optString("spraynum");
                        Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                        intent.putExtra("list",list);
                        intent.putExtra("remark",remark);
                        intent.putExtra("maxvalue",maxvalue);
                        intent.putExtra("unittxt",unittxt);
                        intent.putExtra("spraynum",spraynum);
                        intent.putExtra("index",3);
                        ApplicationBase.instance.sendBroadcast(intent);
                        // Returns after openspray, so the entries after it in the same payload are
                        // never dispatched.
                        return;
                    }
                    else if(type.equals("endmic")||type.equals("officialpk_end")){//mic or official pk ended
                        Intent intent = new Intent(BroadcastActions.LIVE_CLOSE_MIC);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("addmedal")||type.equals("addfamilymedal")){ // medal added
                        MedalAnimEntity medalAnimEntity = new MedalAnimEntity();
                        if(JSONCurrent.has("desc"))
                            medalAnimEntity.setDesc(JSONCurrent.optString("desc"));
                        if(JSONCurrent.has("pic_gray"))
                            medalAnimEntity.setPic_gray(JSONCurrent.optString("pic_gray"));
                        if(JSONCurrent.has("pic_color"))
                            medalAnimEntity.setPic_color(JSONCurrent.optString("pic_color"));
                        // A family medal is broadcast only while the chat room screen exists.
                        // Otherwise it is saved as JSON under "addfamilymedal_Anim" for later
                        // display.
                        if(type.equals("addfamilymedal")) {//family medal added
                            if(ChatRoomChatActivity.instance!=null) {
                                Intent intent = new Intent(BroadcastActions.FAMILY_MEDAL);
                                intent.putExtra("medalAnim", medalAnimEntity);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }else{
                                PrefsUtils.putString("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                            }
                        }else if(type.equals("addmedal")){//Personal medal on
                            // Once messages are loaded, a broadcast shows the animation. Before
                            // that, a dialog activity is started instead. It needs
                            // FLAG_ACTIVITY_NEW_TASK because it is started from the application
                            // context.
                            if(ApplicationBase.isMessageLoaded){
                                Intent intent = new Intent(BroadcastActions.SHOW_MEDAL_ANIMATION);
                                intent.putExtra("medalAnim",medalAnimEntity);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }else{
                                Intent intent = new Intent(ApplicationBase.instance, MedalGiftDialogActivity.class);
                                intent.putExtra("medalAnim",medalAnimEntity);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ApplicationBase.instance.startActivity(intent);
                            }
                        }
                    }else if(type.equals("officialpk")){
                        // Both roomid and roomtoken must be present, otherwise the PK notice is
                        // dropped.
                        if(JSONCurrent.has("roomid")&&JSONCurrent.has("roomtoken")) {
                            String roomid = JSONCurrent.getString("roomid");
                            String roomtoken = JSONCurrent.getString("roomtoken");
                            String streamId = "";
                            if (JSONCurrent.has("stream_id")) {
                                streamId = JSONCurrent.getString("stream_id");
                            }
                            if(StringUtils2.isNotEmpty(streamId)){
                                streamId = DeviceUtils2.decryptServerText(streamId);
                            }
                            Intent intent = new Intent(BroadcastActions.ANCHOR_GOTO_PK);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("stream_id", streamId);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }else if(type.equals("joinfamily")){//家族成员加入家族
                        if(JSONCurrent.has("num")){
                            try{
                                // A non-numeric num is caught here. When that happens, neither
                                // counter is written and no broadcast is sent.
                                int num = Integer.parseInt(JSONCurrent.getString("num"));
                                PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", num);

                                int originUnreadJoinFamilyMessageCount = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
                                // The red-dot counter grows by one per notice. For example, a
                                // stored 2 becomes 3. The handle count, by contrast, is
                                // overwritten with the server's num.
                                int currUnreadJoinFamilyMessageCount = originUnreadJoinFamilyMessageCount + 1;
                                //family management红点加1
                                PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", currUnreadJoinFamilyMessageCount);

                                Intent intent = new Intent(BroadcastActions.JOIN_FAMILY);
                                intent.putExtra("index",1);
                                ApplicationBase.instance.sendBroadcast(intent);
                                //通知消息数刷新
                                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                EventMessage eventMessage = new EventMessage("EVENT_CODE_0046");
                                EventSender.getInstance().sendEvent(eventMessage);
                            }catch (JSONException exception){

                            }catch (NumberFormatException exception){

                            }
                        }
                    }else if(type.equals("quitfamily")){
                        // Both quit counters are incremented locally by one per notice. Nothing
                        // from the payload is used.
                        int originHandleFamilyNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                        int currhandleFamilyNum = originHandleFamilyNum + 1;
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", currhandleFamilyNum);


                        int originUnreadQuitFamilyMessageCount = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
                        int currUnreadQuitFamilyMessageCount= originUnreadQuitFamilyMessageCount + 1;
                        //家族管理的红点加1
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", currUnreadQuitFamilyMessageCount);
                        Intent intent = new Intent(BroadcastActions.QUIT_FAMILY);
                        intent.putExtra("index",2);
                        ApplicationBase.instance.sendBroadcast(intent);

                        //通知消息数刷新
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }else if ("familyup".equals(type)) {
                        // 家族升级
                        Gson gson = new Gson();
                        String familyUpString = JSONCurrent.toString();
                        FamilyUpEntity familyUpEntity = gson.fromJson(familyUpString, FamilyUpEntity.class);
                        Intent intent = new Intent(BroadcastActions.FAMILY_UP);
                        intent.putExtra("familyup", familyUpEntity);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }else if ("assignme".equals(type)) {
                        // 有人@我
                        String messageroomid = JSONCurrent.optString("messageroomid");
                        String textStr = JSONCurrent.optString("text");
                        String  roomtype = JSONCurrent.optString("roomtype");
                        int msg_nums = 0;
                        Gson gson = new Gson();
                        String atme_count = PrefsUtils.getString("atme"+ApplicationBase.getUserLoginInfo().getUserid(),"");
                        ArrayList<AtMeBean> atMeBeanList;
                        if (!TextUtils.isEmpty(atme_count)) {
                            atMeBeanList = gson.fromJson(atme_count, new TypeToken<ArrayList<AtMeBean>>() {}.getType());
                        } else {
                            atMeBeanList = new ArrayList<>();
                        }

                        // Gson can return null for JSON such as "null", so the list is re-created
                        // here to keep the code below from needing null checks.
                        if (atMeBeanList == null) {
                            atMeBeanList = new ArrayList<>();
                        }

                        AtMeBean atMeBean = null;
                        // Entries are matched by messageroomid. An empty room id never matches, so
                        // each such notice appends a new entry with a count of 1.
                        for (int j = 0; j < atMeBeanList.size(); j++) {
                            AtMeBean tempFamily = atMeBeanList.get(j);
                            if (TextUtils.isEmpty(messageroomid))
                                continue;
                            if (messageroomid.equals(tempFamily.getMessageroomid())) {
                                atMeBean = tempFamily;
                                break;
                            }
                        }

                        // A new room starts at a count of 1. For an existing room, the count is
                        // incremented, for example 4 becomes 5, and its text and room type are
                        // replaced by the latest values.
                        if (atMeBean == null) {
                            atMeBean = new AtMeBean();
                            atMeBean.setMessageroomid(messageroomid);
                            atMeBean.setMsg_nums(1);
                            atMeBean.setText(textStr);
                            atMeBean.setRoomtype(roomtype);
                            atMeBeanList.add(atMeBean);
                        } else {
                            atMeBean.setMessageroomid(messageroomid);
                            msg_nums = atMeBean.getMsg_nums();
                            msg_nums += 1;
                            atMeBean.setMsg_nums(msg_nums);
                            atMeBean.setText(textStr);
                            atMeBean.setRoomtype(roomtype);
                        }
                        String atMeBeanJson = gson.toJson(atMeBeanList);
                        // The whole list is written back under "atme" plus the user id, so the
                        // counts survive restarts.
                        PrefsUtils.putString("atme"+ApplicationBase.getUserLoginInfo().getUserid(),atMeBeanJson);
                        if ("myfamily".equals(roomtype) && RensaVioIMManager.getInstance().checkYxFallback()) {
                            EventMessage eventMessage = new EventMessage<>("chat_EVENT_CODE_004", true);
                            EventSender.getInstance().sendEvent(eventMessage);
                        }

                        // The tips broadcast and the discover refresh happen only when both the
                        // room id and the text are non-empty, although the list above is still
                        // updated either way.
                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(textStr)) {
                            Intent intent = new Intent(BroadcastActions.CHATROOM_ATME_TIPS);
                            ApplicationBase.instance.sendBroadcast(intent);
                            RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(2, null));
                        }
                    }else if ("forbidden_msg".equals(type)) {
                        // 禁言
                        String messageroomid = JSONCurrent.getString("messageroomid");
                        String useridStr = JSONCurrent.getString("userid");

                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(useridStr) && ApplicationBase.getUserInfo() != null) {
                            // Only a notice naming the current user changes state. The flag is
                            // kept per user and room under
                            // "forbidden_state_<userid>_room_<roomid>".
                            if (useridStr.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BroadcastActions.CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", true);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.instance.sendBroadcast(intent);

                                PrefsUtils.putBoolean("forbidden_state_" + useridStr +
                                        "_room_" + messageroomid, true);
                            }
                        }
                    }else if ("unforbidden_msg".equals(type)) {
                        // 取消禁言
                        String messageroomid = JSONCurrent.getString("messageroomid");
                        String useridStr = JSONCurrent.getString("userid");

                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(useridStr) && ApplicationBase.getUserInfo() != null) {
                            if (useridStr.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BroadcastActions.CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", false);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.instance.sendBroadcast(intent);

                                // Writing false, rather than removing the key, keeps the same key
                                // format that was used when the ban was set.
                                PrefsUtils.putBoolean("forbidden_state_" + useridStr +
                                        "_room_" + messageroomid, false);
                            }
                        }
                    } else if ("tickout_family".equals(type)) {
                        // 踢出家族或房间
                        String messageRoomId = JSONCurrent.optString("messageroomid");
                        String userid = JSONCurrent.optString("userid");
                        String source = JSONCurrent.optString("source");

                        if (StringUtils.isNotEmpty(messageRoomId) && StringUtils.isNotEmpty(userid) &&
                                ApplicationBase.getUserInfo() != null) {
                            if (userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent tickOutIntent = new Intent(BroadcastActions.FAMILY_TICKOUT);
                                tickOutIntent.putExtra("messageroomid", messageRoomId);
                                tickOutIntent.putExtra("source", source);
                                ApplicationBase.instance.sendBroadcast(tickOutIntent);
                            }
                        }
                        // A kick from the user's own family room resets its local do-not-disturb
                        // flag to "0". A kick from a "myroom" source clears do-not-disturb for
                        // that room instead.
                        if (StringUtils2.isNotEmpty(messageRoomId) && messageRoomId.equals(ApplicationBase.getUserFamilyRoomid())) {
                            ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                        } else if ("myroom".equals(source)) {
                            ChatRoomManager.getInstance().setNotDisturb(false, messageRoomId);
                        }
                    } else if ("set_role".equals(type)) {
                        // 设置角色
                        String source = JSONCurrent.optString("source");
                        String roomId = JSONCurrent.optString("room_id");
                        String role = StringUtils.normalizeRole(JSONCurrent.optString("role"));
                        if (StringUtils2.isNotEmpty(source) && "myroom".equals(source)) {
                            ChatRoomEntity roomEntity = ChatRoomManager.getInstance().getCurrentRoom();
                            // Only the current room whose id matches has its role updated. The
                            // broadcast below is sent even when there is no match.
                            if (roomEntity != null && roomEntity.getRoom_id().equals(roomId)) {
                                roomEntity.setRole(role);
                                ChatRoomManager.getInstance().setCurrentRoom(roomEntity);
                            }

                            Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ROLE_SET);
                            familyRoleIntent.putExtra("role", role);
                            familyRoleIntent.putExtra("room_id", roomId);
                            ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                        } else {
                            // For non-myroom sources, the role goes to the user's family, if there
                            // is one, and the broadcast carries no room_id.
                            if (ApplicationBase.getUserInfo().getFamily() != null) {
                                ApplicationBase.getUserInfo().getFamily().setRole(role);
                                RxEventBus.getInstance().post("IICallService", new EventMsg(2, null));
                            }

                            Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ROLE_SET);
                            familyRoleIntent.putExtra("role", role);
                            ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                        }
                    } else if ("announce".equals(type)) {
                        // 公告
                        String source = JSONCurrent.optString("source");
                        String roomId = JSONCurrent.optString("room_id");
                        Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ANNOUNCE);
                        familyRoleIntent.putExtra("text", JSONCurrent.optString("text"));
                        // room_id is attached only for a myroom source with a non-empty id.
                        // Receivers can treat its absence as a family announcement.
                        if (StringUtils2.isNotEmpty(source) && "myroom".equals(source) && StringUtils2.isNotEmpty(roomId)) {
                            familyRoleIntent.putExtra("room_id", roomId);
                        }
                        ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                    } else if ("live_notice".equals(type)) {
                        // 直播间公告更新
                        PreferenceHelper2.getInstance().putIntSync("common_key_live_notice", 1);
                        EventMessage eventMessage = new EventMessage("EVENT_CODE_0048");
                        EventSender.getInstance().sendEvent(eventMessage);
                    } else if ("warning_audio".equals(type)) {
                        // 语音警告
                        Intent audioWarningIntent = new Intent(BroadcastActions.LIVE_AUDIO_WARNING);
                        String audioDesc = JSONCurrent.optString("desc");
                        String buttonText = JSONCurrent.optString("button_text");
                        String title = JSONCurrent.optString("title");

                        // The broadcast needs a non-empty desc, but the dialog below is always
                        // started, even with an empty desc.
                        if(!StringUtils.isEmpty(audioDesc)) {
                            audioWarningIntent.putExtra("desc", audioDesc);
                            ApplicationBase.instance.sendBroadcast(audioWarningIntent);
                        }

                        // A blank button text or title falls back to the default Chinese labels.
                        if (StringUtils2.isBlank(buttonText)) {
                            buttonText = "我知道了";
                        }
                        if (StringUtils2.isBlank(title)) {
                            title = "警告";
                        }
                        Intent warningIntent = new Intent(ApplicationBase.instance, WaringDialogActivity.class);
                        warningIntent.putExtra("desc", audioDesc);
                        warningIntent.putExtra("button_text", buttonText);
                        warningIntent.putExtra("title", title);
                        warningIntent.putExtra("from", "audio");
                        // Starting an activity from the application context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(warningIntent);
                    } else if ("stop_audio".equals(type)) {
                        // 关闭语音直播房间
                        Intent ancherStopIntent = new Intent(BroadcastActions.LIVE_AUDIO_STOP);
                        ApplicationBase.instance.sendBroadcast(ancherStopIntent);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * When the blog list is not open, the tab badge is set to 0. When it is open, the list is told
     * to refresh with event code 1000.
     */
    public final void notifyDynamicListRefresh() {
        if(!DynamicListActivity.blogListOpen) {
            //红点for dynamic
            TabBadgeHelper.setBadgeCount(0);
        } else {
            //refresh for dynamic
            RxEventBus.getInstance().post(DynamicListActivity.class.getName(), new EventMsg(1000, null));
        }
    }

    /**
     * When MeActivity has no instance, the badge is set to 0. Otherwise MeFragment is told to
     * refresh with event code 1000.
     */
    public final void notifyMeRefresh() {
        if (MeActivity.instance == null){
            TabBadgeHelper.setBadgeCount(0);
        }else{
            RxEventBus.getInstance().post(MeFragment.class.getName(), new EventMsg(1000, null));
        }
    }

    /**
     * Increments the concerned-dynamic count, then refreshes the me, discover and main tab
     * screens. It is shared by the blog_praise, blog_comment and blog_my notices.
     */
    public final void refreshBlogCounts() {
        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
        concernedDPInfoBean.addNewCount();
        notifyMeRefresh();
        RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1,null));
        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
    }

    /**
     * 通知列表缓存 dynamic notice 里的头像
     * dynamic_blog_notice_avatar_{userId}
     */
    public final void cacheBlogNoticeAvatar(JSONObject jsonObj) {
        try {
            if (jsonObj == null) return ;
            if (jsonObj.has("avatar")) {
                // nullToEmpty means a value that comes back as null is stored as an empty string.
                String value = StringUtils2.nullToEmpty(jsonObj.getString("avatar"));
                PreferenceHelper2.getInstance().putStringSync("dynamic_blog_notice_avatar_"+ UserSession.getInstance().getLoginUserId(), value);
            }
        } catch (JSONException e) {
        }
    }

}
