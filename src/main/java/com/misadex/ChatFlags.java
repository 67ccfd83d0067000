/*
 * Converts between the chat socket's raw JSON frames and ChatMessage objects, in both directions.
 * parseMessage reads an incoming frame. It picks a commType and a state from the frame's cmd and
 * MsgType, and for mentions and gifts it may write a marker into preferences. The build methods go
 * the other way: they assemble ClientMsg, gift, join_room, quit_room, kick_out, ReadMsg and
 * generic command frames from a ChatMessage plus the logged-in user's profile read from
 * ApplicationBase. The room frames share one userExt shape made by buildFullPropertysJson, which
 * reads the static topMessageEnabled and familyMode, so those fields must be set before building.
 * Finished strings go out through sendMessage or sendMessageByType to DorrerelInterface, and the
 * methods in the last section only forward to these builders and senders under other names.
 */
package com.misadex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.common.entity.IntimacyConfigBean;
import com.obdario.common.entity.PropertysBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.IntimacyRewardInfoBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFlags {
    /**
     * getDistance multiplies the haversine angle by this radius, so every distance it returns is
     * in kilometres and scales linearly with this value.
     */
    public static double EARTH_RADIUS_KM = 6378.137;
    public static boolean sendEnabled = true;
    /**
     * 置顶消息标示
     */
    public static boolean topMessageEnabled;
    /**
     * family_mode
     */
    public static int familyMode;

    /**
     * Turns a raw frame into a received ChatMessage. Only "ClientMsg" and "missed_call" produce a
     * message; any other cmd returns null. If parsing fails after the message is created, the
     * partly filled message is returned rather than null.
     */
    public static ChatMessage parseMessage(String jsonString, String userid) {
        // Four-character ids starting with '8', except "8888", are all stored under "8000". For
        // example, "8123" becomes "8000".
        if (userid != null && userid.length() == 4 && userid.charAt(0) == '8' && !TextUtils.equals(userid, "8888")) {
            // The normalised id, not the raw one, becomes the fromUserid of the returned message,
            // so all such senders share one conversation id.
            userid = "8000";
        }
        // chatMessage stays null until a recognised cmd creates it. Every error handler below
        // reports and returns whatever the variable holds at that moment, which may be null, a
        // fresh empty message or a partly filled one.
        ChatMessage chatMessage = null;
        // A null userid skips both rewrites and is stored as is on a missed-call message.
        if (userid != null && userid.length() == 4) {
            char useridStartChar = userid.charAt(0);
            try {
                // Four-character ids starting with '9' are likewise stored under "9000".
                if (useridStartChar == '9') {
                    userid = "9000";
                }
            } catch (Exception e) {
                IntentUtils.reportMessage(e.getLocalizedMessage(), chatMessage);
                return chatMessage;
            }
        }
        JSONObject jsonObject = null;
        String commandString;
        String msgID;
        String message;
        String shownname;
        // These are the defaults kept when the frame omits the matching keys: commType 0, file
        // length 0 and coordinates 0.0.
        int commType = 0;
        long filelength = 0;
        double latitude = 0.0D;
        double longitude = 0.0D;
        // loginUserID is reused further down to hold the room id and the family room id, so its
        // value depends on which branch last assigned it.
        String loginUserID;

        try {
            // Only the text from the first '{' to the last '}' is parsed, so bytes around the JSON
            // are dropped. A frame with no braces makes substring throw; that is caught below and
            // null is returned.
            jsonObject = new JSONObject(jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1));
            // getString throws when "cmd" is absent. The handler below catches that, and the
            // method returns null because no message exists yet.
            commandString = jsonObject.getString("cmd");

            // A ClientMsg only allocates the message here; its fields are filled in by the second
            // try block, after this block falls through.
            if ("ClientMsg".equals(commandString)) {
                chatMessage = new ChatMessage();
            } else if ("missed_call".equals(commandString) && jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                // A missed_call without "call_type" returns null. An unrecognised call_type still
                // returns a message, but with commType 0 and no body.
                if (dataObject.has("call_type")) {
                    String callType = dataObject.getString("call_type");
                    // The missed call's recipient is the login id stored in shared preferences,
                    // not anything carried in the frame.
                    loginUserID = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                    // The synthetic id is the login user id followed by the current millis, e.g.
                    // "1234" + 1700000000000 gives "12341700000000000".
                    msgID = loginUserID + System.currentTimeMillis();
                    chatMessage = new ChatMessage();
                    // video and video_match both map to commType 16, while N, R and V map to
                    // commType 3. Each of these sets a fixed label as the body, since the frame
                    // carries no text of its own.
                    if ("video".equals(callType)) {
                        chatMessage.setCommType(16);
                        chatMessage.setBody("一对一视频");
                    } else if ("video_match".equals(callType)) {
                        chatMessage.setCommType(16);
                        chatMessage.setBody("一对一视频");
                    } else if ("N".equals(callType)) {
                        chatMessage.setCommType(3);
                        chatMessage.setBody("一对一语音");
                    } else if ("R".equals(callType)) {
                        chatMessage.setCommType(3);
                        chatMessage.setBody("一对一语音");
                    } else if ("V".equals(callType)) {
                        chatMessage.setCommType(3);
                        chatMessage.setBody("一对一语音");
                    }

                    chatMessage.setMsgID(msgID);
                    // State 5 is the same value that received text gets in the ClientMsg path when
                    // it is not retracted.
                    chatMessage.setState(5);
                    chatMessage.setMsgSendType("receiver");
                    chatMessage.setFromUserid(userid);
                    chatMessage.setToUserid(loginUserID);
                    chatMessage.setCreateTime(System.currentTimeMillis());
                }
                // The missed_call path returns here and never reaches the ClientMsg field parsing
                // below.
                return chatMessage;
            } else {
                // Any other cmd, or a missed_call without "data", returns the still-null message,
                // so callers must expect null for frames they do not display.
                return chatMessage;
            }
        } catch (Exception e) {
            // This handler covers malformed JSON, a frame without braces and a missing cmd or data
            // object.
            IntentUtils.reportMessage(e.getLocalizedMessage(), chatMessage);
            return chatMessage;
        }

        // From here on, chatMessage is non-null, because only the "ClientMsg" branch reaches this
        // point.
        try {
            // "MsgType", "MsgID" and "Message" are required. A missing one throws, and the message
            // is returned with only the fields set so far.
            String type = jsonObject.getString("MsgType");
            msgID = jsonObject.getString("MsgID");
            message = jsonObject.getString("Message");

            // is_chatters is copied only when present, so a message parsed without it keeps
            // whatever default ChatMessage gives.
            if (jsonObject.has("is_chatters")) {
                chatMessage.setIs_chatters(jsonObject.getString("is_chatters"));
            }

            // The lowercase "tips" and the capitalised "Tips" are separate keys stored in
            // different fields, so a frame may carry both.
            if (jsonObject.has("tips")) {
                chatMessage.setTipContent(jsonObject.getString("tips"));
            }

            if (jsonObject.has("Tips")) {
                chatMessage.setTips(jsonObject.getString("Tips"));
            }

            // The nickname defaults to an empty string rather than null when absent, and it is
            // stored as the show name at the end.
            shownname = "";
            if (jsonObject.has("nickname")) {
                shownname = jsonObject.getString("nickname");
            }

            // getLong throws when filelength is present but not numeric. That ends parsing, and
            // the message is returned with only the fields set up to this point.
            if (jsonObject.has("filelength")) {
                filelength = jsonObject.getLong("filelength");
            }

            // optString turns a non-string show value into text, so it is stored rather than
            // rejected.
            if (jsonObject.has("show")) {
                chatMessage.setShow(jsonObject.optString("show"));
            }

            // Coordinates keep 0.0 when absent, and they are stored on every message type, not
            // only on those that carry a location.
            if (jsonObject.has("Lon")) {
                longitude = jsonObject.getDouble("Lon");
            }

            if (jsonObject.has("Lat")) {
                latitude = jsonObject.getDouble("Lat");
            }

            if (jsonObject.has("userExt")) {
                if (commandString.equals("AskForGift")) {
                    String giftString = jsonObject.optJSONObject("userExt").optString("gift");
                    if (!StringUtils.isBlank(giftString)) {
                        UserExt userExt = new JsonParser().fromJson(giftString, UserExt.class);
                        if (userExt != null) {
                            chatMessage.setUserExt(userExt);
                        }
                    }
                } else {
                    // The userExt object is round-tripped through its JSON text into a UserExt. A
                    // userExt value that is not an object gives null from optJSONObject and is
                    // ignored.
                    JSONObject userExtObject = jsonObject.optJSONObject("userExt");

                    if (userExtObject != null) {
                        UserExt userExt = new JsonParser().fromJson(userExtObject.toString(), UserExt.class);
                        if (userExt != null) {
                            chatMessage.setUserExt(userExt);
                        }
                    }
                }
            }

            // A room frame's id has the form "roomchat_<room>_...". parseRoomId takes the middle
            // part, e.g. "roomchat_55_x" gives "55".
            if (userid.startsWith("roomchat")) {
                // An id that starts with roomchat but has fewer than three '_' parts gives "" here
                // and leaves the room id unset.
                loginUserID = parseRoomId(userid);
                if (StringUtils.isNotEmpty(loginUserID)) {
                    chatMessage.setRoomID(loginUserID);
                }
            }

            chatMessage.setLat(latitude);
            chatMessage.setLon(longitude);

            // Each test passes when type is a suffix of the literal, not only an exact match. The
            // first matching branch wins, so reordering these tests changes which commType a short
            // type gets. An empty type always lands in the first branch.
            if ("entering".endsWith(type)) {
                // Type 20 sets no state, unlike most branches below, so the message keeps
                // ChatMessage's initial state.
                commType = 20;
            } else if ("Text".endsWith(type)) {
                commType = 0;
                // The retract check runs before msgID and body are assigned at the end, so it can
                // only see the fields set above this point.
                setTextState(chatMessage);
            } else if ("AskForGift".endsWith(type)) {
                commType = 18;
                // The file length is set here and again after the branch chain with the same
                // value, so the result does not depend on this line.
                chatMessage.setFileLength(filelength);
                chatMessage.setState(5);
            } else if ("RedPacket".endsWith(type)) {
                commType = 17;
                // For red packets and gifts, localFileName holds a "played" or "unplay" marker
                // rather than a file path.
                chatMessage.setLocalFileName("unplay");
                chatMessage.setState(5);
            } else if ("LongText".endsWith(type)) {
                commType = 7;
                setTextState(chatMessage);
                // The "Forward" array lists mentioned user ids. A match with the current user
                // flags the message as "@me" and resets the room's recent-message marker to "0".
                if (jsonObject.has("Forward")) {
                    // optJSONArray gives null when Forward is not an array, and that skips the
                    // mention scan entirely.
                    JSONArray jsonarray = null;

                    try {
                        jsonarray = jsonObject.optJSONArray("Forward");
                    } catch (Exception e) {
                    }

                    if (jsonarray != null) {
                        if (ApplicationBase.getUserInfo() != null) {
                            for (int i = 0; i < jsonarray.length(); ++i) {
                                // optString turns numeric ids into text, so both numeric and
                                // string entries are compared with the current user id.
                                String mentionedUserId = jsonarray.optString(i);
                                if (StringUtils.isNotEmpty(mentionedUserId)
                                        && mentionedUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                                    chatMessage.setIsatme("1");
                                    if (StringUtils2.isNotEmpty(chatMessage.getRoomID())) {
                                        // putStringSync writes the marker before parsing goes on.
                                        // The key joins room id and login user id; for example,
                                        // room 55 and user 7 give a key ending in "_55_7".
                                        PreferenceManager2.getInstance().putStringSync(
                                                "family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + AppConfig.getInstance().getLoginUserId(),
                                                "0"
                                        );
                                    }
                                    // One match is enough, so the loop stops at the first hit.
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if ("SincereWords".endsWith(type)) {
                // SincereWords, like flower, activity and gift, gets state 5 directly, with no
                // retract check.
                commType = 11;
                chatMessage.setState(5);
            } else if ("Image".endsWith(type)) {
                commType = 1;
                setTextState(chatMessage);
            } else if ("Video".endsWith(type)) {
                // Video and Sound use setVideoState, so when not retracted they start in state 0
                // rather than the 5 that text gets.
                commType = 10;
                setVideoState(chatMessage);
            } else if ("PrivateImage".endsWith(type)) {
                commType = 9;
                setTextState(chatMessage);
            } else if ("Sound".endsWith(type)) {
                commType = 2;
                setVideoState(chatMessage);
            } else if ("gift".endsWith(type)) {
                commType = 6;
                chatMessage.setState(5);
                // A gift carrying accost text is stored as already "played"; otherwise it is
                // "unplay".
                if (jsonObject.has("accostText") && !StringUtils.isEmpty(jsonObject.getString("accostText"))) {
                    chatMessage.setLocalFileName("played");
                    chatMessage.setAccostText(jsonObject.getString("accostText"));
                } else {
                    chatMessage.setLocalFileName("unplay");
                }
                if (jsonObject.has("accostImgUrl")) {
                    chatMessage.setAccostImgUrl(jsonObject.getString("accostImgUrl"));
                }
                //区分家族群礼物消息已读未读
                if (!StringUtils2.isNullOrBlank(chatMessage.getRoomID())) {
                    // loginUserID now holds the family room id. The room id is known not to be
                    // blank here, and nullToEmpty keeps the equals call from receiving null.
                    loginUserID = ApplicationBase.getUserFamilyRoomid();
                    boolean isFamilyRoom = StringUtils2.nullToEmpty(chatMessage.getRoomID()).equals(loginUserID);
                    // Family rooms and ordinary rooms write the same value "2", under the same key
                    // the LongText mention path sets to "0", whenever the gift's Forward list
                    // holds the login user id. Any exception in this marker logic is swallowed, so
                    // the message still receives its common fields afterwards.
                    try {
                        //家族群
                        if (isFamilyRoom) {
                            // The gift payload is the frame's Message string, parsed on its own. A
                            // null result, a missing gift or an empty Forward list writes nothing.
                            ChatRoomGift chatRoomGift = GiftParser.parseChatRoomGift(jsonObject.optString("Message"));
                            if (chatRoomGift != null && chatRoomGift.getGift() != null && ListUtil.isNotEmpty(chatRoomGift.getForward())) {
                                if (chatRoomGift.getForward().contains(AppConfig.getInstance().getLoginUserId())) {
                                    PreferenceManager2.getInstance().putStringSync(
                                            "family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + AppConfig.getInstance().getLoginUserId(),
                                            "2"
                                    );
                                }
                            }
                        }
                        //普通聊天室
                        else {
                            ChatRoomGift chatRoomGift = GiftParser.parseChatRoomGift(jsonObject.optString("Message"));
                            if (chatRoomGift != null && chatRoomGift.getGift() != null && ListUtil.isNotEmpty(chatRoomGift.getForward())) {
                                if (chatRoomGift.getForward().contains(AppConfig.getInstance().getLoginUserId())) {
                                    PreferenceManager2.getInstance().putStringSync(
                                            "family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + AppConfig.getInstance().getLoginUserId(),
                                            "2"
                                    );
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if ("flower".endsWith(type)) {
                commType = 5;
                chatMessage.setState(5);
            } else if ("Tips".endsWith(type)) {
                commType = 8;
                // A Tips body whose type is "optimal" gets a "red" property so it can be styled
                // differently.
                JSONObject tipsJson = ResponseParser.parseJsonObject(message, false);
                // A null parse result leaves the message's userExt as it was set from the frame
                // above.
                if (tipsJson != null) {
                    String tipsType = tipsJson.optString("type");
                    if (StringUtils.isNotEmpty(tipsType) && "optimal".equals(tipsType)) {
                        // setUserExt replaces any UserExt already parsed from the frame, so an
                        // optimal tip keeps only the "red" property.
                        UserExt userExt = new UserExt();
                        ArrayList<String> list = new ArrayList<>();
                        list.add("red");
                        userExt.propertys = list;
                        chatMessage.setUserExt(userExt);
                    }
                }
            } else if ("activity".endsWith(type)) {
                commType = 12;
                chatMessage.setState(5);
            }

            // The recipient is always the stored login user id, because every parsed message is
            // marked as received.
            loginUserID = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            // A MsgType that matched no branch still reaches this point, with commType 0 and no
            // state set. The body is the raw Message string for every type, including the JSON
            // payloads of gifts and tips.
            chatMessage.setMsgID(msgID);
            chatMessage.setCommType(commType);
            chatMessage.setMsgSendType("receiver");
            // This assignment repeats the value the AskForGift branch already set, so every type
            // ends with the frame's filelength or 0.
            chatMessage.setFileLength(filelength);
            chatMessage.setBody(message);
            chatMessage.setShowName(shownname);
            // fromUserid is the normalised id, for example "8000" for "8123", or the full roomchat
            // id for room frames.
            chatMessage.setFromUserid(userid);
            chatMessage.setToUserid(loginUserID);
            // The creation time is the local receive time; no timestamp from the frame is used.
            chatMessage.setCreateTime(System.currentTimeMillis());
        } catch (Exception e) {
            // On an exception the message keeps the fields set before the failure, and it is still
            // returned below rather than dropped.
            IntentUtils.reportMessage(e.getLocalizedMessage(), chatMessage);
        }

        return chatMessage;
    }

    /**
     * 设置文本消息状态
     */
    public static void setTextState(ChatMessage chatMessage) {
        //消息是否撤回
        int retractFlag = CommonUtils.getRetractFlag(chatMessage);
        // A retracted text-like message gets state 6; otherwise it gets 5.
        if (retractFlag != 0) {
            // States 6 and 5 match the values used by parseMessage's other branches, which set 5
            // directly when no retract check is needed.
            chatMessage.setState(6);
        } else {
            chatMessage.setState(5);
        }
    }

    /**
     * 设置视频消息状态
     */
    public static void setVideoState(ChatMessage chatMessage) {
        //消息是否撤回
        int retractFlag = CommonUtils.getRetractFlag(chatMessage);
        // A retracted video or sound gets state 6; otherwise it gets 0, unlike text, which gets 5.
        if (retractFlag != 0) {
            chatMessage.setState(6);
        } else {
            // For example, a sound with retract flag 0 gets state 0, while a text with the same
            // flag gets 5.
            chatMessage.setState(0);
        }
    }


    /**
     * A "ReadMsg" is dropped with result 0 when read receipts are disabled, and nothing is sent.
     */
    public static int sendMessage(String msgType, String message, String toUserID) {
        // Every send is logged with its type before the read-receipt check, including receipts
        // that are then dropped.
        AppLogs.e("ChatMessageManager", "msgType==" + msgType);
        if ("ReadMsg".equals(msgType) && !ActivityUtil.isSendReadEnabled())
            return 0;

        // All other types, and ReadMsg when receipts are enabled, return whatever
        // DorrerelInterface reports.
        return DorrerelInterface.sendMessage(msgType, message, toUserID);
    }

    /**
     * This passes straight to DorrerelInterface. Unlike sendMessage, it applies no read-receipt
     * check.
     */
    public static int sendMessageByType(String reportType, String reportContent, String toUserID) {
        return DorrerelInterface.sendMessageByType(reportType, reportContent, toUserID);
    }

    /**
     * Adds the sender's avatar (only when the header flag is on) and face_num (only when
     * non-empty) to the UserExt. It creates the UserExt when absent, so callers may see a new
     * object afterwards. getUserInfo() is dereferenced without a check.
     */
    public static void addUserExtInfo(ChatMessage chatMessage) {
        // The header switch is read on each call. When it is off, an avatar already in the UserExt
        // is left unchanged.
        if (ApplicationBase.getSendMessageAddHeader()) {
            if (chatMessage.getUserExt() == null) {
                UserExt userExt = new UserExt();
                userExt.avatar = ApplicationBase.getUserInfo().getAvatar();
                chatMessage.setUserExt(userExt);
            } else {
                chatMessage.getUserExt().avatar = ApplicationBase.getUserInfo().getAvatar();
            }
        }

        // face_num is copied even when the header switch is off, so a UserExt can end up holding
        // only face_num.
        if (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getFace_num())) {
            if (chatMessage.getUserExt() == null) {
                UserExt userExt = new UserExt();
                userExt.setFace_num(ApplicationBase.getUserInfo().getFace_num());
                chatMessage.setUserExt(userExt);
            } else {
                chatMessage.getUserExt().setFace_num(ApplicationBase.getUserInfo().getFace_num());
            }
        }
    }

    /**
     * Builds the "userExt" properties object for outgoing room messages. Each property is a
     * "name_value" string, such as "wealth_3". Levels that are empty or "0" are left out.
     * nobleLevel, liveInvisible and chatroomInvisible are always present.
     */
    public static JSONObject buildFullPropertysJson(int commType, String visitant, String role, String anim, String barrage, String avatar, String con, String wealthLevel, String charmLevel, String liveLevel, String prosperity_lvl, String audience, PropertysBean gameBean) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // nobleLevel is always the first property. It falls back to nobleLevel_0 when userInfo,
        // its nobility info or the level is missing.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null) {
            jsonArray.put("nobleLevel_" + StringUtils.toInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()));
        } else {
            jsonArray.put("nobleLevel_0");
        }

        // vip_1 is added only for the exact string "1"; any other vip value adds nothing.
        if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
            jsonArray.put("vip_1");
        }

        // The order of these puts fixes the order of propertys: noble, vip, wealth, charm, live,
        // watchAngel, visitant, the two invisibility flags, role, star, age, gender.
        if (!StringUtils.isEmpty(wealthLevel) && !"0".equals(wealthLevel)) {
            jsonArray.put("wealth_" + wealthLevel);
        }

        if (!StringUtils.isEmpty(charmLevel) && !"0".equals(charmLevel)) {
            AppLogs.e("devuser", "加入的是魅力值:" + charmLevel);
            jsonArray.put("charm_" + charmLevel);
        }

        if (!StringUtils.isEmpty(liveLevel) && !"0".equals(liveLevel)) {
            AppLogs.e("devuser", "加入的是星光值:" + liveLevel);
            jsonArray.put("live_" + liveLevel);
        }

        // watchAngel comes only from the optional gameBean, and it is skipped when the bean is
        // null or the value is empty.
        if (gameBean != null) {
            if (!TextUtils.isEmpty(gameBean.getWatchAngel())) {
                jsonArray.put("watchAngel_" + gameBean.getWatchAngel());
            }
        }
        if (!StringUtils.isEmpty(visitant)) {
            jsonArray.put("visitant_" + visitant);
        }

        // The user's stored settings are looked up by user id. A missing record leaves both
        // invisibility flags at _0.
        UserSet userSet = UserSetDao.getUserSet(ApplicationBase.getUserInfo().getUserid());

        // Invisibility is only honoured for nobility level 3 or higher, and only when the user's
        // own setting is "1". Otherwise "_0" is sent.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null
                && StringUtils.toInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 3
                && userSet != null && "1".equals(userSet.live_invisible)) {
            // For example, nobility level 2 with live_invisible "1" still sends liveInvisible_0,
            // while level 3 with the same setting sends liveInvisible_1.
            jsonArray.put("liveInvisible_1");
        } else {
            jsonArray.put("liveInvisible_0");
        }

        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null
                && StringUtils.toInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 3
                && userSet != null && "1".equals(userSet.chatroom_invisible)) {
            // chatroom_invisible is checked separately from live_invisible, so one flag can be _1
            // while the other is _0.
            jsonArray.put("chatroomInvisible_1");
        } else {
            jsonArray.put("chatroomInvisible_0");
        }

        if (!StringUtils.isEmpty(role)) {
            jsonArray.put("role_" + role);
        }

        // con is sent under the name star; for example, con "leo" gives star_leo.
        if (!StringUtils.isEmpty(con)) {
            jsonArray.put("star_" + con);
        }

        // Age and gender come from the logged-in user, not from the arguments, so every frame
        // built here carries the sender's own values.
        if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getAge())) {
            jsonArray.put("age_" + ApplicationBase.getUserInfo().getAge());
        }

        if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getGender())) {
            jsonArray.put("gender_" + ApplicationBase.getUserInfo().getGender());
        }

        // propertys is set once here. The keys added afterwards sit beside it at the top level of
        // the returned object.
        jsonObject.put("propertys", jsonArray);

        // The nobility level is sent twice: inside propertys as nobleLevel_, and here as the raw
        // string, which defaults to "0".
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
            jsonObject.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
        } else {
            jsonObject.put("nobility_level", "0");
        }
        // anim, barrage and avatar are added only when non-empty, so callers that pass "" leave
        // these keys out.
        if (!StringUtils.isEmpty(anim)) {
            jsonObject.put("anim", anim);
        }

        if (!StringUtils.isEmpty(barrage)) {
            jsonObject.put("barrage", barrage);
        }

        if (!StringUtils.isEmpty(avatar)) {
            jsonObject.put("avatar", avatar);
        }

        if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            // Family info is only attached when familyMode is 1.
            if (ChatFlags.familyMode == 1) {
                JSONObject family = new JSONObject();
                // The family object carries only level and name. The family id gates the block but
                // is not itself sent.
                family.put("level", ApplicationBase.getUserInfo().getFamily().getLevel());
                family.put("name", ApplicationBase.getUserInfo().getFamily().getName());
                jsonObject.put("family", family);
            }
        }


        // The car is sent under the key vehicle, with its id, gifttype and carname.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getCar() != null) {
            JSONObject car = new JSONObject();
            car.put("id", ApplicationBase.getUserInfo().getCar().getId());
            car.put("gifttype", ApplicationBase.getUserInfo().getCar().getGifttype());
            car.put("carname", ApplicationBase.getUserInfo().getCar().getCarname());
            jsonObject.put("vehicle", car);
        }
        // Only commType 7 can be pinned ("top" = "1"). It then carries "ts" in seconds, e.g.
        // 1700000000123 ms gives 1700000000. Everything else is sent with "2".
        if (ChatFlags.topMessageEnabled && 7 == commType) {
            jsonObject.put("top", "1");
            jsonObject.put("ts", System.currentTimeMillis() / 1000);
        } else {
            jsonObject.put("top", "2");
        }

        // The chat room id held by AppConfig is sent as maskshow whenever it is set, whatever room
        // the frame is for.
        String makShowSet = AppConfig.getInstance().getChatRoomId();
        if (!StringUtils.isEmpty(makShowSet)) {
            jsonObject.put("maskshow", makShowSet);
        }

        AppLogs.e("ChatMessageManager", jsonObject.toString());
        return jsonObject;
    }

    public static JSONObject buildPropertysJson(String visitant, String role, String anim, String barrage, String avatar, String con, String wealthLevel, String charmLevel, String liveLevel, String prosperity_lvl, String audience, PropertysBean gameBean) throws JSONException {
        // The fixed commType 0 means frames built through this path always carry top "2", whatever
        // topMessageEnabled says.
        return buildFullPropertysJson(0, visitant, role, anim, barrage, avatar, con, wealthLevel, charmLevel, liveLevel, prosperity_lvl, audience, gameBean);
    }

    /**
     * Variant of the property builder that takes every value from the arguments instead of the
     * logged-in user. nobleLevel is omitted when no level is given. Both invisibility flags
     * default to "_0".
     */
    public static JSONObject buildSimplePropertysJson(String nobilityLevel, String visitant, String role, String vip, String liveInvisible, String chatroomInvisible, String star, String wealthLevel, String charmLevel, String liveLevel, String age, String gender) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Unlike the full builder, this reads nothing from the logged-in user or the stored
        // settings. It adds no nobility_level, family, vehicle, top or maskshow keys, so the
        // result holds only propertys.
        if (!StringUtils.isEmpty(nobilityLevel)) {
            jsonArray.put("nobleLevel_" + StringUtils.toInt(nobilityLevel));
        }

        if ("1".equals(vip)) {
            jsonArray.put("vip_1");
        }

        if (!StringUtils.isEmpty(wealthLevel) && !"0".equals(wealthLevel)) {
            jsonArray.put("wealth_" + wealthLevel);
        }

        if (!StringUtils.isEmpty(charmLevel) && !"0".equals(charmLevel)) {
            AppLogs.e("devuser", "加入的是魅力值:" + charmLevel);
            jsonArray.put("charm_" + charmLevel);
        }

        if (!StringUtils.isEmpty(liveLevel) && !"0".equals(liveLevel)) {
            AppLogs.e("devuser", "加入的是星光值:" + liveLevel);
            jsonArray.put("live_" + liveLevel);
        }


        if (!StringUtils.isEmpty(visitant)) {
            jsonArray.put("visitant_" + visitant);
        }

        // Invisibility is taken as given, with no nobility check. For example, liveInvisible "1"
        // with nobilityLevel "1" still gives liveInvisible_1.
        if ("1".equals(liveInvisible)) {
            jsonArray.put("liveInvisible_1");
        } else {
            jsonArray.put("liveInvisible_0");
        }

        if ("1".equals(chatroomInvisible)) {
            jsonArray.put("chatroomInvisible_1");
        } else {
            jsonArray.put("chatroomInvisible_0");
        }


        if (!StringUtils.isEmpty(role)) {
            jsonArray.put("role_" + role);
        }


        // star is sent as star_<star>, the same property name the full builder uses for con.
        if (!StringUtils.isEmpty(star)) {
            jsonArray.put("star_" + star);
        }

        if (!StringUtils.isEmpty(age)) {
            jsonArray.put("age_" + age);
        }

        if (!StringUtils.isEmpty(gender)) {
            jsonArray.put("gender_" + gender);
        }

        jsonObject.put("propertys", jsonArray);

        AppLogs.e("ChatMessageManager", jsonObject.toString());
        return jsonObject;
    }


    /**
     * Returns null if building the JSON fails.
     */
    public static String buildQuitRoomJson(ChatMessage chatMessage) {
        String quitRoomString = null;
        try {
            JSONObject messageObj = new JSONObject();
            // roomid is read from the message's toUserid and userid from its fromUserid, so the
            // caller must put the room in the recipient field.
            messageObj.put("roomid", chatMessage.getToUserid());
            messageObj.put("userid", chatMessage.getFromUserid());
            ApplicationBase app = ApplicationBase.instance;
            // The nickname comes from the userInfo field, not from the message's show name.
            messageObj.put("nickname", ApplicationBase.userInfo.getNickname());
            JSONObject json = new JSONObject();
            // cmd sits at the top level, and the room data is nested under Message as an object,
            // not as a string.
            json.put("cmd", "quit_room");
            json.put("MsgID", chatMessage.getMsgID());
            json.put("Message", messageObj);

            quitRoomString = json.toString();
        } catch (JSONException e) {
        }
        return quitRoomString;
    }

    public static String buildGiftJson(ChatMessage chatMessage) {
        // curClassName is null here, so no role property is added, and a null gameEntity adds no
        // watchAngel.
        return buildGiftMessageJson(chatMessage, null, null, null, null, null, null);
    }


    public static String buildClientMessageJson(ChatMessage chatMessage, String type, String role, PropertysBean gameBean) {
        // An empty forward means no Forward array is sent, and with resetTop false the pin state
        // from buildFullPropertysJson stands unless an attachment clears it.
        return buildClientMessageWithForward(chatMessage, type, role, "", gameBean, false);
    }

    public static String buildClientMessageWithForward(ChatMessage chatMessage, String type, String role, String forward, PropertysBean gameBean, boolean resetTop) {
        String json = null;
        try {
            // getLocation() is indexed as [0] = latitude and [1] = longitude.
            Double[] locations = ApplicationBase.getLocation();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "ClientMsg");
            jsonObject.put("MsgType", type);
            jsonObject.put("Lon", locations[1]);
            jsonObject.put("Lat", locations[0]);
            jsonObject.put("nickname", chatMessage.getShowName());
            jsonObject.put("MsgID", chatMessage.getMsgID());
            jsonObject.put("filelength", chatMessage.getFileLength());
            // Forward ids are joined text that gets wrapped in brackets, e.g. "12,34" becomes
            // [12,34]. Only commType 7 sends them.
            if (chatMessage.getCommType() == 7 && StringUtils.isNotEmpty(forward))
                jsonObject.put("Forward", new JSONArray("[" + forward + "]"));

            // Message holds the body unchanged, so any JSON inside it is sent as a string value.
            jsonObject.put("Message", chatMessage.getBody());

            // Both levels start empty, so a hidden user count or a missing honour leaves them out
            // of propertys.
            String tuhaoLevel = "";
            String charmLevel = "";
            // When user counts are hidden for this chat, the wealth and charm levels are sent
            // empty, and so are dropped from propertys.
            if (chatMessage.getChatSettingBean().getUser_count_invisible() == 0) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (tuhao_honor != null) {
                    tuhaoLevel = StringUtils2.nullToEmpty(tuhao_honor.getLevel());
                }
                if (charm_honor != null) {
                    charmLevel = StringUtils2.nullToEmpty(charm_honor.getLevel());
                }
            }
            // The arguments are matched by position: visitant "", role, anim "", barrage "", the
            // user's avatar, con "", then wealth, charm, live "", and "0" for both prosperity and
            // audience.
            JSONObject userExtObject = buildFullPropertysJson(chatMessage.getCommType(), "", role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaoLevel, charmLevel, "", "0", "0", gameBean);
            // For commType 7, attaching a game, image, airDrop or position clears a pin back to
            // "2". Passing resetTop also clears it.
            if (chatMessage.getCommType() == 7) {
                // buildFullPropertysJson always sets top, so each non-empty test below passes and
                // every reset writes "2". For example, a pinned commType 7 text that carries
                // image_type 1 goes out with top "2".
                String top = userExtObject.optString("top");

                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getGame() != null && userExtObject != null) {
                    try {
                        // The game is serialised with Gson and parsed again, so it is nested as an
                        // object rather than a string. A JSONException is printed, the frame goes
                        // out without a game, and the top reset still runs.
                        userExtObject.put("game", new JSONObject(new Gson().toJson(chatMessage.getUserExt().getGame())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (StringUtils2.isNotEmpty(top))
                        userExtObject.put("top", "2");
                }


                // reply is attached the same way as game, but it leaves the pin state alone.
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getReply() != null && userExtObject != null) {
                    try {
                        userExtObject.put("reply", new JSONObject(new Gson().toJson(chatMessage.getUserExt().getReply())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only image_type 1 or 2 copies the image fields; any other value sends no image
                // data.
                if (chatMessage.getUserExt() != null && (2 == chatMessage.getUserExt().getImage_type()
                        || 1 == chatMessage.getUserExt().getImage_type())) {
                    userExtObject.put("image_type", chatMessage.getUserExt().getImage_type());
                    userExtObject.put("image_url", chatMessage.getUserExt().getImage_url());
                    userExtObject.put("webp_name", chatMessage.getUserExt().getWebp_name());
                    userExtObject.put("image_id", chatMessage.getUserExt().getImage_id());
                    userExtObject.put("image_md5", chatMessage.getUserExt().getImage_md5());
                    if (StringUtils2.isNotEmpty(top))
                        userExtObject.put("top", "2");
                }
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getAirDrop() != null && userExtObject != null) {
                    String airDrop = new JsonParser().toJson(chatMessage.getUserExt().getAirDrop());
                    // Unlike game and reply, a JSONException while attaching airDrop or any later
                    // attachment is not caught locally. It aborts the whole frame, and the method
                    // returns null.
                    userExtObject.put("airDrop", new JSONObject(airDrop));
                    userExtObject.put("type", chatMessage.getUserExt().getType());
                    if (StringUtils2.isNotEmpty(top))
                        userExtObject.put("top", "2");
                }
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getPositionInfo() != null && userExtObject != null) {
                    String positionInfo = new JsonParser().toJson(chatMessage.getUserExt().getPositionInfo());
                    userExtObject.put("positionInfo", new JSONObject(positionInfo));
                    // Each attachment from airDrop onward writes the UserExt's type, so when
                    // several are present the same value is written more than once.
                    userExtObject.put("type", chatMessage.getUserExt().getType());
                    if (StringUtils2.isNotEmpty(top))
                        userExtObject.put("top", "2");
                }
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getH5Game() != null && userExtObject != null) {
                    // h5Game, sincerewords and redPacket are attached without touching top, so
                    // they keep a pin.
                    String h5Game = new JsonParser().toJson(chatMessage.getUserExt().getH5Game());
                    userExtObject.put("h5Game", new JSONObject(h5Game));
                    userExtObject.put("type", chatMessage.getUserExt().getType());
                }
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getSincerewords() != null && userExtObject != null) {
                    String sincerewords = new JsonParser().toJson(chatMessage.getUserExt().getSincerewords());
                    userExtObject.put("sincerewords", new JSONObject(sincerewords));
                    userExtObject.put("type", chatMessage.getUserExt().getType());
                }
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getRedPacket() != null && userExtObject != null) {
                    String redPacket = new JsonParser().toJson(chatMessage.getUserExt().getRedPacket());
                    userExtObject.put("redPacket", new JSONObject(redPacket));
                    userExtObject.put("type", chatMessage.getUserExt().getType());
                }
                if (resetTop && StringUtils2.isNotEmpty(top)) {
                    userExtObject.put("top", "2");
                }
            }

            // Returns null if any JSONException occurs, including a malformed forward list.
            jsonObject.put("userExt", userExtObject);

            json = jsonObject.toString();
        } catch (JSONException unused) {
        }
        return json;
    }

    public static String buildJoinRoomJson(ChatMessage chatMessage, String role, String propertys_key, String userExtRole, String anim, String star, PropertysBean gameEntity) {
        String joinRoomString = null;
        try {
            ApplicationBase.getLocation();
            JSONObject messageObj = new JSONObject();
            // data carries the joining user's profile. The id and show name come from the message;
            // the username, avatar, gender and age come from the logged-in user.
            messageObj.put("userid", chatMessage.getFromUserid());
            messageObj.put("username", ApplicationBase.getUserInfo().getUsername());
            messageObj.put("nickname", chatMessage.getShowName());
            messageObj.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            messageObj.put("gender", ApplicationBase.getUserInfo().getGender());
            messageObj.put("age", ApplicationBase.getUserInfo().getAge());
            messageObj.put("role", role);
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                messageObj.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                messageObj.put("nobility_level", "0");
            }

            UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
            // The nested userExt shows only the wealth level, whatever the gender, because the
            // charm and live levels are passed empty. role goes into data, while userExtRole
            // becomes the role_ property.
            messageObj.put("userExt", buildPropertysJson("", userExtRole, anim, "", ApplicationBase.getUserInfo().getAvatar(), star, tuhao_honor != null ? tuhao_honor.getLevel() : "", "", "", "0", "0", gameEntity));

            JSONObject honor = new JSONObject();
            // honor uses the wealth honour for gender "1" and the charm honour for any other
            // value, including empty. A missing honour gives level "0" and an empty name.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor_info = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor_info == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", tuhao_honor_info.getLevel());
                    honor.put("name", tuhao_honor_info.getName());
                }
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", charm_honor.getLevel());
                    honor.put("name", charm_honor.getName());
                }
            }

            messageObj.put("honor", honor);

            JSONObject message = new JSONObject();
            // The key defaults to "1" when none is given.
            message.put("key", StringUtils.isEmpty(propertys_key) ? "1" : propertys_key);
            message.put("data", messageObj);
            // roomid sits inside Message, beside key and data, and is taken from the message's
            // toUserid.
            message.put("roomid", chatMessage.getToUserid());
            JSONObject json = new JSONObject();
            json.put("cmd", "join_room");
            json.put("MsgID", chatMessage.getMsgID());
            json.put("Message", message);
            joinRoomString = json.toString();
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, and null is returned to the caller.
            e.printStackTrace();
        }
        return joinRoomString;
    }

    public static String buildKickOutJson(ChatMessage chatMessage) {
        String kickOutString = null;
        try {
            JSONObject messageObj = new JSONObject();
            // From is the logged-in user's id, not the message's fromUserid.
            messageObj.put("From", ApplicationBase.getUserInfo().getUserid());
            messageObj.put("roomid", chatMessage.getToUserid());
            JSONArray kickids = new JSONArray();
            String body = chatMessage.getBody();
            // The kicked member id is whatever follows the last '_' in the body, e.g. "kick_987"
            // gives "987". A body with no '_' is used whole.
            kickids.put(body.substring(body.lastIndexOf("_") + 1));
            // Member is always a one-element array, so one call kicks exactly one user.
            messageObj.put("Member", kickids);
            JSONObject json = new JSONObject();
            json.put("cmd", "kick_out");
            json.put("MsgID", chatMessage.getMsgID());
            json.put("Message", messageObj);

            kickOutString = json.toString();
        } catch (JSONException e) {
        }
        return kickOutString;
    }


    /**
     * chatMessage's body must be JSON with "gift", "Type" and "Forward", or the result is null.
     */
    public static String buildGiftMessageJson(ChatMessage chatMessage, String star, String curClassName, String className, String liveLevel, String con, PropertysBean gameEntity) {
        String giftString = null;
        try {
            Double[] locations = ApplicationBase.getLocation();
            // The body is parsed as JSON. A body that is not JSON, or lacks gift, Type or Forward,
            // throws, and the method returns null.
            JSONObject jsonObject = new JSONObject(chatMessage.getBody());
            JSONObject giftObj = jsonObject.getJSONObject("gift");
            String typestr = jsonObject.getString("Type");

            // Forward is copied by parsing its text again, so the conversion below works on a
            // separate array.
            JSONArray forwardarry = new JSONArray(jsonObject.getJSONArray("Forward").toString());
            JSONArray forwardjsonarry = new JSONArray();
            // Forward ids are sent as strings, e.g. 42 becomes "42".
            for (int i = 0; i < forwardarry.length(); ++i) {
                // A JSON null entry becomes the text "null" instead of failing.
                forwardjsonarry.put("" + forwardarry.get(i));
            }
            JSONObject giftMessage = new JSONObject();
            giftMessage.put("gift", giftObj);
            // version is sent only alongside giftNum, never on its own.
            if (jsonObject.has("giftNum")) {
                giftMessage.put("giftNum", jsonObject.getString("giftNum"));
                giftMessage.put("version", "3.7.2");
            }
            giftMessage.put("Forward", forwardjsonarry);
            if (jsonObject.has("sendType")) {
                giftMessage.put("sendType", jsonObject.getString("sendType"));
            }
            giftMessage.put("Type", typestr);

            // The avatar falls back from the user info to the login info, then to "".
            if (ApplicationBase.getUserInfo() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                giftMessage.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            } else if (ApplicationBase.getUserLoginInfo() != null && !StringUtils.isEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
                giftMessage.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            } else {
                giftMessage.put("avatar", "");
            }
            JSONObject msgObj = new JSONObject();
            msgObj.put("cmd", "ClientMsg");
            msgObj.put("MsgType", "gift");
            msgObj.put("Lon", locations[1]);
            msgObj.put("Lat", locations[0]);
            msgObj.put("nickname", chatMessage.getShowName());
            msgObj.put("MsgID", chatMessage.getMsgID());
            // The gift payload is stored under Message as a JSON string, not a nested object.
            // parseMessage's gift branch parses it again with GiftParser.
            msgObj.put("Message", giftMessage.toString());

            JSONObject userExtObject;

            // Gender "1" shows the wealth level. Others show the live level when the xingguang
            // level is 2 or more, and the charm level otherwise.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                // curClassName is passed in the role position, so it becomes role_<curClassName>.
                userExtObject = buildPropertysJson("", curClassName, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhao_honor != null ? tuhao_honor.getLevel() : "", "", "", "0", "0", gameEntity);
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguang = ApplicationBase.getUserInfo().getXingguang();
                if (xingguang != null && !StringUtils.isEmpty(xingguang.getLevel()) && Integer.parseInt(xingguang.getLevel()) >= 2) {
                    // For example, a xingguang level of "3" sends live_3 and no charm property,
                    // while level "1" falls through to the charm branch.
                    userExtObject = buildPropertysJson("", curClassName, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xingguang.getLevel(), "0", "0", gameEntity);
                } else {
                    userExtObject = buildPropertysJson("", curClassName, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", charm_honor != null ? charm_honor.getLevel() : "", "", "0", "0", gameEntity);
                }
            }
            msgObj.put("userExt", userExtObject);
            // filelength is added after userExt; like every other key here, it is lost if any
            // earlier put throws.
            msgObj.put("filelength", chatMessage.getFileLength());
            giftString = msgObj.toString();
        } catch (JSONException e) {
        }
        return giftString;
    }

    public static String buildJoinRoomWithKeyJson(ChatMessage chatMessage, String key, String visit, String level, String role, String action, String avatar, PropertysBean gameEntity, String from) {
        String joinRoomString = null;
        try {
            ApplicationBase.getLocation();
            JSONObject messageObj = new JSONObject();
            messageObj.put("userid", chatMessage.getFromUserid());
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                messageObj.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                messageObj.put("nobility_level", "0");
            }

            messageObj.put("username", ApplicationBase.getUserInfo().getUsername());
            messageObj.put("nickname", chatMessage.getShowName());
            messageObj.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            messageObj.put("gender", ApplicationBase.getUserInfo().getGender());
            messageObj.put("age", ApplicationBase.getUserInfo().getAge());
            // The arguments map by position: visit goes to visitant_, level goes to role_ and to
            // data's role, role becomes the anim key, action becomes barrage, and avatar becomes
            // avatar.
            messageObj.put("role", level);

            UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
            // The wealth level is only shown when its public_display is not "0".
            JSONObject userExtObject = buildPropertysJson(visit, level, role, action, avatar, "", tuhao_honor != null && !"0".equals(tuhao_honor.getPublic_display()) ? tuhao_honor.getLevel() : "", "", "", "0", "0", gameEntity);
            // "from_float" is only set when a game entity is present and the caller is "float".
            if (gameEntity != null && TextUtils.equals(from, "float")) {
                userExtObject.put("from_float", "1");
            }
            messageObj.put("userExt", userExtObject);

            JSONObject honor = new JSONObject();
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor_info = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor_info == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", tuhao_honor_info.getLevel());
                    honor.put("name", tuhao_honor_info.getName());
                }
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", charm_honor.getLevel());
                    honor.put("name", charm_honor.getName());
                }
            }
            messageObj.put("honor", honor);

            JSONObject message = new JSONObject();
            // key is sent as given, with no "1" default, unlike buildJoinRoomJson. A null key
            // drops the entry, because org.json's put with null removes the name.
            message.put("key", key);
            message.put("data", messageObj);
            message.put("roomid", chatMessage.getToUserid());

            JSONObject json = new JSONObject();
            json.put("cmd", "join_room");
            json.put("MsgID", chatMessage.getMsgID());
            json.put("Message", message);
            joinRoomString = json.toString();
        } catch (JSONException e) {
        }
        return joinRoomString;
    }

    public static String buildClientMessageByLevel(ChatMessage chatMessage, String type, String visit, String level, String role, String action, String avatar, PropertysBean gameEntity) {
        UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
        // The wealth level is taken from the user's honour here without the public_display check
        // that buildJoinRoomWithKeyJson applies.
        return buildClientMessageJsonExt(chatMessage, type, visit, level, role, action, avatar, tuhao_honor != null ? tuhao_honor.getLevel() : "", gameEntity);
    }

    public static String buildClientMessageJsonExt(ChatMessage chatMessage, String type, String visit, String level, String role, String action, String avatar, String wealthLevel, PropertysBean gameEntity) {
        String messageStr = null;
        try {
            Double[] locations = ApplicationBase.getLocation();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "ClientMsg");
            jsonObject.put("MsgType", type);
            jsonObject.put("Lon", locations[1]);
            jsonObject.put("Lat", locations[0]);
            jsonObject.put("nickname", chatMessage.getShowName());
            jsonObject.put("MsgID", chatMessage.getMsgID());
            jsonObject.put("Message", chatMessage.getBody());
            jsonObject.put("filelength", chatMessage.getFileLength());

            // This uses the same positional mapping as the join builder: level becomes role_, role
            // becomes the anim key and action becomes barrage. prosperity and audience are passed
            // as "".
            JSONObject userExtObject = buildPropertysJson(visit, level, role, action, avatar, "", wealthLevel, "", "", "", "", gameEntity);

            // airDrop data is attached only when MessageUtils classifies the message as an air
            // drop. The avatar key is then overwritten with the logged-in user's avatar.
            if (MessageUtils.isAirDropMessage(chatMessage)) {
                String airDrop = new JsonParser().toJson(chatMessage.getUserExt().getAirDrop());
                userExtObject.put("airDrop", new JSONObject(airDrop));
                userExtObject.put("type", chatMessage.getUserExt().getType());
                userExtObject.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            }

            UserInfo userInfo = ApplicationBase.getUserInfo();
            // The ring and medal flags need both the server config and the user's reward to allow
            // them.
            IntimacyConfigBean intimacyConfigBean = ApplicationBase.getAfterBean().getIntimacy_config();
            if (intimacyConfigBean != null && userInfo != null && userInfo.getIntimacy_reward_info() != null) {
                IntimacyRewardInfoBean intimacyReward = userInfo.getIntimacy_reward_info();
                if (intimacyConfigBean.videoRoomShowRing() && intimacyReward.showRing()) {
                    // show_ring carries the user's gender value rather than a flag, while
                    // show_medal is always "1".
                    userExtObject.put("show_ring", userInfo.getGender());
                }
                if (intimacyConfigBean.videoRoomMedal() && intimacyReward.showMedal()) {
                    userExtObject.put("show_medal", "1");
                }
            }
            // tag_content is copied only when the message's UserExt holds a non-empty value.
            if (chatMessage.getUserExt() != null && !TextUtils.isEmpty(chatMessage.getUserExt().getTag_content())) {
                userExtObject.put("tag_content", chatMessage.getUserExt().getTag_content());
            }
            jsonObject.put("userExt", userExtObject);
            messageStr = jsonObject.toString();

        } catch (JSONException e) {
        }
        // null means some put failed and nothing should be sent.
        return messageStr;
    }


    public static ChatMessage createChatMessage(String fromUserid, String toUserid, String name, String msgID, String message, int commType, String path, long fileSize, int status, String type) {
        // This is the full form with an empty room id, so the message belongs to no room.
        return createChatMessageWithParams("", fromUserid, toUserid, name, msgID, message, commType, path, fileSize, status, type);
    }

    /**
     * Builds a local message. A null body becomes "". When sending is not allowed, state is forced
     * to 4, overriding status.
     */
    public static ChatMessage createChatMessageWithParams(String roomId, String fromUserid, String toUserid, String name, String msgID, String message, int commType, String path, long fileSize, int status, String type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setBody(message == null ? "" : message);
        // The creation time is the local clock in milliseconds at construction, not a server time.
        chatMessage.setCreateTime((new Date()).getTime());
        chatMessage.setMsgID(msgID);
        chatMessage.setRoomID(roomId);
        chatMessage.setState(status);
        chatMessage.setCommType(commType);
        chatMessage.setFromUserid(fromUserid);
        chatMessage.setToUserid(toUserid);
        chatMessage.setMsgSendType(type);
        chatMessage.setShowName(name);
        chatMessage.setLocalFileName(path);
        chatMessage.setFileLength(fileSize);
        if (!AppInfo2.canSend(true)) {
            chatMessage.setState(4);
        }

        return chatMessage;
    }

    public static String buildReadMsgJson(ChatMessage chatMessage, String userid) {
        String readmsgString = null;
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "ReadMsg");
            // The read receipt gets a fresh id of userid + millis; "ReadID" names the message
            // being acknowledged.
            json.put("MsgID", userid + String.valueOf(System.currentTimeMillis()));
            // For example, user "12" acknowledging message "abc" at 1700000000000 ms sends MsgID
            // "121700000000000" and ReadID "abc".
            json.put("ReadID", chatMessage.getMsgID());

            readmsgString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return readmsgString;
    }

    /**
     * @param userid   "ReadID"
     * @param msgIdPrefix prefix of "MsgID"
     * @param msgids   "ReadIds"
     */
    public static String buildReadMsgListJson(String userid, String msgIdPrefix, List<String> msgids) {
        String readmsgString = null;
        try {
            // For example, prefix "12" at 1700000000000 ms gives the MsgID "121700000000000".
            String msgid = msgIdPrefix + String.valueOf(System.currentTimeMillis());
            JSONObject json = new JSONObject();
            json.put("cmd", "ReadMsg");
            // type "1" marks the batch form of the receipt; the single-message form sends no type.
            json.put("type", "1");
            json.put("MsgID", msgid);
            // A null userid is sent as an empty ReadID rather than being dropped.
            json.put("ReadID", StringUtils2.nullToEmpty(userid));
            if (ListUtil.isNotEmpty(msgids)) {
                // "ReadIds" is sent as a JSON-encoded string, not as an array, and is omitted when
                // the list is empty.
                json.put("ReadIds", new JsonParser().toJson(msgids));
            }
            readmsgString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return readmsgString;
    }


    public static double toRadians(double degrees) {
        // For example, 180 degrees gives π and 90 gives π/2.
        return degrees * Math.PI / 180.0;
    }

    /**
     * Haversine distance in km between (lat1, lon1) and (lat2, lon2), all in degrees. For example,
     * (0,0) to (1,0) gives 6378.137 × π/180 ≈ 111.3195.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double d1 = toRadians(lat1);
        double d2 = toRadians(lat2);
        // The sign of the longitude difference does not matter, because its half-angle sine is
        // squared. The distance is scaled by 10000 before Math.round, so 111.31949 becomes
        // 111.3195.
        double d3 = toRadians(lon1) - toRadians(lon2);
        // distance in km, rounded to four decimals
        d1 = Math.round((2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin((d1 - d2) / 2.0D), 2.0D) + Math.cos(d1) * Math.cos(d2) * Math.pow(Math.sin(d3 / 2.0D), 2.0D)))) * EARTH_RADIUS_KM * 10000.0D) / 10000.0D;
        return d1;
    }

    public static String parseRoomId(String id) {
        if (StringUtils.isNotEmpty(id)) {
            // Java's split drops trailing empty strings, so "roomchat_55_" gives only two parts
            // and returns "".
            String[] parts = id.split("_");
            // At least three '_' parts are needed, e.g. "a_b_c" gives "b". Otherwise the result is
            // "".
            if ((parts != null) && (parts.length > 2))
                return parts[1];
        }
        return "";
    }

    public static String buildCommandJson(String cmd, String data) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", cmd);
            // MsgID is the login user id followed by the current millis, the same shape used for
            // missed-call and read-receipt ids.
            jsonObject.put("MsgID", AppConfig.getInstance().getLoginUserId() + System.currentTimeMillis());
            // data is stored as a string value, so JSON text passed in is sent escaped, not
            // nested.
            jsonObject.put("data", data);
            json = jsonObject.toString();
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return json;
    }

    public static String buildClientMessageWithChatters(ChatMessage chatMessage, String type, String is_chatters) {
        String messageStr = null;
        try {
            Double[] locations = ApplicationBase.getLocation();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "ClientMsg");
            jsonObject.put("MsgType", type);
            jsonObject.put("Lon", locations[1]);
            jsonObject.put("Lat", locations[0]);
            jsonObject.put("nickname", chatMessage.getShowName());
            jsonObject.put("MsgID", chatMessage.getMsgID());
            jsonObject.put("Message", chatMessage.getBody());
            jsonObject.put("filelength", chatMessage.getFileLength());
            jsonObject.put("is_chatters", is_chatters);

            // addUserExtInfo changes the caller's ChatMessage, so the avatar and face_num stay on
            // it after this call.
            addUserExtInfo(chatMessage);

            if (chatMessage.getUserExt() != null) {
                try {
                    // The whole UserExt is serialised with Gson, so every non-null field it holds
                    // is sent, unlike in the property-based builders.
                    JSONObject userExtObject = new JSONObject(new Gson().toJson(chatMessage.getUserExt()));
                    // chatBox's card_list, desc and title stay local and are stripped before
                    // sending.
                    if (userExtObject.has("chatBox")) {
                        JSONObject chatBoxObj = userExtObject.getJSONObject("chatBox");
                        chatBoxObj.remove("card_list");
                        chatBoxObj.remove("desc");
                        chatBoxObj.remove("title");
                    }
                    jsonObject.put("userExt", userExtObject);
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }

            // A failure while stripping chatBox only drops userExt; the rest of the frame is still
            // built and returned.
            messageStr = jsonObject.toString();
            if (AppEnv.debugFlag) {
                AppLogs.e("Tester", "js_msg_data===" + messageStr);
            }
        } catch (Exception e) {
        }
        return messageStr;
    }

    public static String buildGiftAccostJson(ChatMessage chatMessage, AccostMessage accostMessage) {
        String giftAccostString = null;
        try {
            Double[] locations = ApplicationBase.getLocation();
            JSONObject msgObj = new JSONObject();
            msgObj.put("cmd", "ClientMsg");
            msgObj.put("MsgType", "gift");
            msgObj.put("Lon", locations[1]);
            msgObj.put("Lat", locations[0]);
            msgObj.put("nickname", chatMessage.getShowName());
            msgObj.put("MsgID", chatMessage.getMsgID());
            msgObj.put("Message", chatMessage.getBody());
            msgObj.put("filelength", chatMessage.getFileLength());
            // is_chatters comes from the message itself here, whereas the other ClientMsg builders
            // take it as an argument.
            msgObj.put("is_chatters", chatMessage.getIs_chatters());

            // The accost id, and the bubble when allowed, go into the UserExt, which is created if
            // absent.
            if (accostMessage != null) {
                // A null content removes accostText, because org.json's put with null removes the
                // name.
                msgObj.put("accostText", accostMessage.getContent());
                if (StringUtils.isNotEmpty(accostMessage.getImg_url())) {
                    msgObj.put("accostImgUrl", accostMessage.getImg_url());
                }

                if (chatMessage.getUserExt() != null) {
                    chatMessage.getUserExt().setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble())
                        chatMessage.getUserExt().setChat_bubble(accostMessage.getChat_bubble());
                } else {
                    UserExt userExt = new UserExt();
                    userExt.setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble())
                        userExt.setChat_bubble(accostMessage.getChat_bubble());
                    chatMessage.setUserExt(userExt);
                }
            }
            // addUserExtInfo runs after the accost fields are set, so avatar and face_num join the
            // same UserExt.
            addUserExtInfo(chatMessage);

            // A JSONException on userExt only drops that key; the rest of the frame is still
            // returned.
            if (chatMessage.getUserExt() != null) {
                try {
                    JSONObject userExtObject = new JSONObject(new Gson().toJson(chatMessage.getUserExt()));
                    msgObj.put("userExt", userExtObject);
                } catch (JSONException jSONException) {
                }
            }
            giftAccostString = msgObj.toString();
            // The full frame is logged on every call here, not only when the debug flag is set, as
            // in the other ClientMsg builders.
            AppLogs.e("Tester", "js_msg_data=" + giftAccostString);

        } catch (JSONException e) {
        }
        return giftAccostString;
    }

    public static String buildChatMessageJson(ChatMessage chatMessage, String type, String is_chatters) {
        String messageString = null;
        try {
            Double[] locations = ApplicationBase.getLocation();
            JSONObject msgObj = new JSONObject();
            msgObj.put("cmd", "ClientMsg");
            msgObj.put("MsgType", type);
            msgObj.put("Lon", locations[1]);
            msgObj.put("Lat", locations[0]);
            msgObj.put("nickname", chatMessage.getShowName());
            msgObj.put("MsgID", chatMessage.getMsgID());
            msgObj.put("Message", chatMessage.getBody());
            msgObj.put("filelength", chatMessage.getFileLength());
            msgObj.put("is_chatters", is_chatters);

            // Unlike buildClientMessageWithChatters, this builder does not strip chatBox's
            // card_list, desc and title, so they are sent.
            addUserExtInfo(chatMessage);
            if (chatMessage.getUserExt() != null) {
                try {
                    JSONObject userExtObj = new JSONObject(new Gson().toJson(chatMessage.getUserExt()));
                    msgObj.put("userExt", userExtObj);
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
            messageString = msgObj.toString();
            if (AppEnv.debugFlag) {
                AppLogs.e("Tester", "js_msg_data===" + messageString);
            }
        } catch (JSONException jSONException) {
        }
        return messageString;
    }

    // ---- further names of the members above, as their callers use them ---------------------------

    /** Mode of the chat room being shown (0 until a room sets it). */
    public static int roomMode;
    /** Whether the room's input is cut to its short limit. */
    public static boolean limitInputLength;

    public static JSONObject buildUserExt(String visitant, String role, String anim, String barrage, String avatar, String con, String wealthLevel, String charmLevel, String liveLevel, String prosperityLvl, String audience, PropertysBean gameBean) throws JSONException {
        // This forwards to buildPropertysJson, so the result always carries top "2".
        return buildPropertysJson(visitant, role, anim, barrage, avatar, con, wealthLevel, charmLevel, liveLevel, prosperityLvl, audience, gameBean);
    }

    public static JSONObject createUserExtJson(String visitant, String role, String anim, String barrage, String avatar, String con, String wealthLevel, String charmLevel, String liveLevel, String prosperityLvl, String audience, PropertysBean gameBean) throws JSONException {
        // This also forwards to buildPropertysJson, with arguments in the same order, so its
        // output matches buildUserExt for equal input.
        return buildPropertysJson(visitant, role, anim, barrage, avatar, con, wealthLevel, charmLevel, liveLevel, prosperityLvl, audience, gameBean);
    }

    public static String buildMessage(ChatMessage chatMessage, String star, String curClassName, String className, String liveLevel, String con, PropertysBean gameEntity) {
        // Every argument is forwarded to buildGiftMessageJson, so the body must hold the gift JSON
        // that method requires.
        return buildGiftMessageJson(chatMessage, star, curClassName, className, liveLevel, con, gameEntity);
    }

    public static String buildMessageParams(ChatMessage chatMessage, String star, String curClassName, String className, String liveLevel, String con, PropertysBean gameEntity) {
        return buildGiftMessageJson(chatMessage, star, curClassName, className, liveLevel, con, gameEntity);
    }

    public static String buildForwardValue(ChatMessage chatMessage, String star, String curClassName, String className, String liveLevel, String con, PropertysBean gameEntity) {
        return buildGiftMessageJson(chatMessage, star, curClassName, className, liveLevel, con, gameEntity);
    }

    public static int sendRoomMessage(String type, String content, String roomKey) {
        // This sends through sendMessageByType, so no read-receipt filtering applies.
        return sendMessageByType(type, content, roomKey);
    }

    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // For example, (0,0) to (0,1) also gives 111.3195, since a degree of longitude on the
        // equator matches a degree of latitude here.
        return getDistance(lat1, lon1, lat2, lon2);
    }

    /** Server switch: the unread count fix of the message list is on. */
    public static boolean unreadFix;

    public static String buildMessageBody(ChatMessage chatMessage, String type, String isChatters) {
        // The three-argument form goes to the ClientMsg builder, and the seven-argument overload
        // below goes to the gift builder, so the overload chosen decides the frame type.
        return buildChatMessageJson(chatMessage, type, isChatters);
    }

    public static String buildMessageBody(ChatMessage chatMessage, String star, String curClassName, String className, String liveLevel, String con, PropertysBean gameEntity) {
        return buildGiftMessageJson(chatMessage, star, curClassName, className, liveLevel, con, gameEntity);
    }

    public static int dispatchMessage(String type, String content, String toUserId) {
        // Like sendRoomMessage, this passes directly to sendMessageByType.
        return sendMessageByType(type, content, toUserId);
    }
}
