package com.misadex;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AccostMessageInfoBean;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.user.model.IntimacyRewardInfoBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentMessageDisplay {
    public static RecentMessageDisplay instance = new RecentMessageDisplay();
    public static JsonParser jsonParser = new JsonParser();

    public static RecentMessageDisplay getInstance() {
        return instance;
    }

    public static boolean isDiceGame(RecentMessage recentMessage) {
        if (recentMessage == null) return false;
        if (recentMessage.getUserExt() == null) return false;
        if (recentMessage.getUserExt().getGame() == null) return false;

        UserExt.Game game = recentMessage.getUserExt().getGame();
        return TextUtils.equals("1", game.getType()) || TextUtils.equals("18", game.getType());
    }

    public static boolean isMoraGame(RecentMessage recentMessage) {
        if (recentMessage == null) return false;
        if (recentMessage.getUserExt() == null) return false;
        if (recentMessage.getUserExt().getGame() == null) return false;

        UserExt.Game game = recentMessage.getUserExt().getGame();
        return TextUtils.equals("2", game.getType()) || TextUtils.equals("19", game.getType());
    }

    public static UserInfo applyIntimacyReward(UserInfoDao userInfoDao, Object object) {
        try {
            JSONObject jsonObj = null;
            if (object instanceof JSONObject) {
                jsonObj = (JSONObject) object;
            } else if (object instanceof String) {
                jsonObj = new JSONObject((String) object);
            }

            if (jsonObj == null) return null;

            String friendId = jsonObj.optString("friend_id");
            String rewardIcon = jsonObj.optString("reward_icon");
            String rewardType = jsonObj.optString("reward_type");

            if (!TextUtils.isEmpty(friendId) && userInfoDao != null) {
                UserInfo userInfo = userInfoDao.getUserInfo(friendId);
                if (userInfo != null) {
                    IntimacyRewardInfoBean intimacyRewardInfoBean = userInfo.getIntimacy_reward_info();
                    String originRewardIcon = intimacyRewardInfoBean == null ? "" : intimacyRewardInfoBean.getReward_icon();
                    if ("4".equals(rewardType) || "5".equals(rewardType)) {
                        userInfo.setIntimacy_reward_info(null);

                        if (intimacyRewardInfoBean != null) {
                            intimacyRewardInfoBean.setChat_bubble("4".equals(rewardType) ? "1" : "");
                            userInfo.setIntimacy_reward_str(jsonParser.toJson(intimacyRewardInfoBean));
                        } else {
                            JSONObject tmpJsonObj = new JSONObject();
                            tmpJsonObj.put("chat_bubble", "4".equals(rewardType) ? "1" : "");
                            userInfo.setIntimacy_reward_str(tmpJsonObj.toString());
                        }
                        userInfoDao.saveUserInfo(userInfo);

                    } else if (!TextUtils.equals(rewardIcon, originRewardIcon)) {
                        userInfo.setIntimacy_reward_str(object.toString());
                        userInfo.setIntimacy_reward_info(null);
                        userInfoDao.saveUserInfo(userInfo);
                    }
                    return userInfo;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void sendRewardEvent(String friendId, String rewardIcon) {

        if (TextUtils.isEmpty(friendId)) return;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("friend_id", friendId);
            jsonObject.put("reward_icon", rewardIcon);

            EventMessage<String> eventMessage = new EventMessage<>("chat_EVENT_CODE_057", jsonObject.toString());
            EventBus2.getInstance().sendEvent(eventMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isAccostShown(RecentMessage recentMessage) {

        if (CommonUtils.isGirl()) return false;

        if (!isSaccostReply(recentMessage)) return false;

        AccostMessageInfoBean accostMessageInfoBean = ApplicationBase.getMsgListCfg().getAccost_countdown_conf();
        if (accostMessageInfoBean == null)
            return false;

        if (accostMessageInfoBean.getMsg_accost_effective() <= 0) return false;

        long createTime = recentMessage.getCreateTime();
        long curTime = System.currentTimeMillis();
        long accostEffectTime = createTime + accostMessageInfoBean.getMsg_accost_effective() * 60 * 1000;
        long accostShowIconTime = createTime + accostMessageInfoBean.getMsg_accost_show_icon_time() * 60 * 1000;

        return createTime < curTime && accostShowIconTime < curTime && accostEffectTime > curTime;
    }

    public boolean applySystemAccostColor(RecentMessage recentMessage, RensaVioEmojiTextView txtAccostDesc) {
        if (recentMessage.getUserExt() != null) {
            if ("1".equals(recentMessage.getUserExt().getSystem_accost())) {
                if (StringUtils2.isNotEmpty(recentMessage.getUserExt().getS_c())) {
                    if (recentMessage.getUserExt().getS_c().contains("#")) {
                        try {
                            txtAccostDesc.setTextColor(Color.parseColor(recentMessage.getUserExt().getS_c()));
                            return true;
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        return false;
    }


    public List<FriendlyLevelBean> friendlyLevels;

    public FriendlyLevelBean getFriendlyLevel(String value) {
        double finalValue = StringUtils.parseDouble(value);
        if (finalValue <= 0) return null;

        if (ListUtil.isEmpty(friendlyLevels)) {
            friendlyLevels = new ResponseParser().parseFriendlyLevels();

            if (friendlyLevels == null) friendlyLevels = new ArrayList<>();
        }

        return IntimacyManager.getInstance().findLevel(friendlyLevels, finalValue);
    }

    public String getUnlockIcon(String value) {
        FriendlyLevelBean friendlyLevelBean = getFriendlyLevel(value);
        if (friendlyLevelBean == null) return "";

        return friendlyLevelBean.getUnlock_icon();
    }

    public boolean isSaccostReply(RecentMessage recentMessage) {
        if (recentMessage == null) return false;
        if (recentMessage.getUserExt() == null) return false;

        return "1".equals(recentMessage.getUserExt().getSaccost_girl_replay());
    }

    public boolean isAccostVisible(RecentMessage recentMessage) {
        return "1".equals(ApplicationBase.getAfterBean().getShow_message_redbag())
                && recentMessage.getUserExt() != null
                && recentMessage.getUserInfo() != null
                && UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())
                && "1".equals(recentMessage.getSaccost_girl_replay())
                && "1".equals(recentMessage.getUserExt().getSaccost_girl_replay());
    }

    public void clearFriendlyLevels() {
        friendlyLevels = null;
    }

    public int getUnreadCount() {
        return getUnreadCountInternal(true);
    }

    public int getUnreadCountInternal(boolean totalUnreadCount) {
        ConversationInfo conversationInfo = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
        if (conversationInfo == null) {
            return 0;
        }

        int familyMsgCount = 0;
        int blindDateMsgNum = 0;
        int likeMeNewMsgNum = 0;
        if (!TextUtils.isEmpty(ApplicationBase.getUserFamilyRoomid()) && !"1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb()) && !"0".equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family())) {
            familyMsgCount = ConfigManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid());
        }

        blindDateMsgNum = PreferenceManager2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
        int otherNum = totalUnreadCount ? conversationInfo.getTotalUnreadCount("8888") : conversationInfo.getUnreadCountExcludeUser("8888");
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show())) {
            otherNum += blindDateMsgNum;
        }

        if (TextUtils.equals(ApplicationBase.getAfterBean().getRoomlist_show_favorite(), "1")) {
            // 喜欢我的
            String cache = UserCacheStore.getInstance().getString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());
            if (!StringUtils2.isNullOrBlank(cache)) {
                RecentMsgLikeMeBean recentMsgLikeMeBean = new JsonParser().fromJson(cache, RecentMsgLikeMeBean.class);
                if (recentMsgLikeMeBean != null) {
                    likeMeNewMsgNum = recentMsgLikeMeBean.getNewMsgNum();
                }
            }
        }
        return otherNum + familyMsgCount + likeMeNewMsgNum;
    }

    public String getCountdownIcon(RecentMessage recentMessage) {
        if (isSaccostReply(recentMessage) && isCountdownIconValid()) {
            return ApplicationBase.getMsgListCfg().getAccost_countdown_conf().getCountdown_icon();
        } else {
            return "";
        }
    }

    public boolean isCountdownIconValid() {
        AccostMessageInfoBean accostMessageInfoBean = ApplicationBase.getMsgListCfg().getAccost_countdown_conf();
        if (accostMessageInfoBean == null) return false;

        return StringUtils2.isNotEmpty(accostMessageInfoBean.getCountdown_icon());
    }

    public String ownName = "";
    /** The family row's last "new applications" text, as the message list set it. */
    public String familyApplyText = "";

    public final String getAccostText() {
        if (StringUtils2.isBlank(StringUtils.toSafeString(ApplicationBase.getAfterBean().getAccost_text()))) return "";

        return "[" + StringUtils.toSafeString(ApplicationBase.getAfterBean().getAccost_text()) + "]";
    }

    public void buildDesc(RensaVioEmojiTextView txtDesc, TextView txtStatus, RecentMessage recentMessage) {
        String strDesc = "";
        boolean isDescNeedForktag = false;
        if (recentMessage.getCommType() == 0) {
            if (UserConstants.secretaryID.contains(recentMessage.getUserid())) {
                strDesc = stripTags(recentMessage.getMessage());
            } else {
                strDesc = recentMessage.getMessage();
            }
        } else if (recentMessage.getCommType() == 1) {
            String accostText = "";
            if (isAccostVisible(recentMessage)) {
                accostText = getAccostText();
            }
            String body = "[图片]";
            if (recentMessage.getUserExt() != null && !TextUtils.isEmpty(recentMessage.getUserExt().getWebp_name())) {
                if (recentMessage.getUserExt().getWebp_name().startsWith("[") && recentMessage.getUserExt().getWebp_name().endsWith("]")) {
                    body = recentMessage.getUserExt().getWebp_name();
                } else {
                    body = "[" + recentMessage.getUserExt().getWebp_name() + "]";
                }
            }
            MessageDesc desc = new MessageDesc(body, accostText, false);
            desc.appendPrefix();
            strDesc = desc.getText();
            isDescNeedForktag = desc.isHighlighted();
        } else if (recentMessage.getCommType() == 17) {
            if (recentMessage != null) {
                RedPacket redPacket = jsonParser.fromJson(StringUtils.toSafeString(recentMessage.getMessage()), RedPacket.class);
                if (redPacket != null) {
                    strDesc = "[会会红包]" + StringUtils.toSafeString(redPacket.getContent());
                } else {
                    strDesc = "";
                }
            } else {
                strDesc = "[红包]";
            }
        } else if (recentMessage.getCommType() == 9) {
            String accostText = "";
            if (isAccostVisible(recentMessage)) {
                accostText = getAccostText();
            }
            String body = "[图片]";
            if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getPic_check_text())) {
                body = "[阅后即焚]";
            }
            MessageDesc desc = new MessageDesc(body, accostText, false);
            desc.appendPrefix();
            strDesc = desc.getText();
            isDescNeedForktag = desc.isHighlighted();
        } else if (recentMessage.getCommType() == 2) {
            String accostText = "";
            boolean isNewsList = false;
            if (isAccostVisible(recentMessage)) {
                accostText = getAccostText();
            }
            strDesc = accostText;
            if (!StringUtils.isEmpty(accostText)) {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    if ((recentMessage.getState() != 0 && recentMessage.getState() != 5 && recentMessage.getState() != 11) || recentMessage.isShowMask()) {
                        strDesc += " <font color='#7d7b7f'>[语音]</font>";
                    } else {
                        strDesc += " <font color='#af56f6'>[语音]</font>";
                    }
                    isNewsList = true;
                }

            } else {
                strDesc = "[语音]";
                if ((recentMessage.getState() == 0 || recentMessage.getState() == 5 || recentMessage.getState() == 11) && !recentMessage.isShowMask() && StringUtils2.isNullOrBlank(recentMessage.getRoomID()) && !"send".equals(recentMessage.getMsgSendType())) {
                    txtDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
                }
            }
            isDescNeedForktag = isNewsList;

        } else if (recentMessage.getCommType() == 10) {
            String accostText = "";
            if (isAccostVisible(recentMessage)) {
                accostText = getAccostText();
            }
            MessageDesc desc = new MessageDesc("[小视频]", accostText, false);
            desc.appendPrefix();
            strDesc = desc.getText();
            isDescNeedForktag = desc.isHighlighted();

        } else if (recentMessage.getCommType() == 3 || recentMessage.getCommType() == 16) {
            if (recentMessage.getState() == 15) {
                strDesc = "[拒绝通话]";
            } else if (recentMessage.getState() == 16) {
                strDesc = "[嗨聊" + recentMessage.getMessage() + "]";
            } else if (recentMessage.getState() == 12) {
                if (3 != recentMessage.getCommType()) {
                    strDesc = "[未接视频来电]";
                } else {
                    strDesc = "[未接语音来电]";
                }
            } else if (recentMessage.getState() == 13) {
                strDesc = "[取消呼叫]";
            } else if (recentMessage.getState() == 14) {
                strDesc = "[已接通]";
            } else if (recentMessage.getState() == 17) {
                strDesc = "[对方未接]";
            } else if (recentMessage.getState() == 18) {
                strDesc = "[对方正忙]";
            } else if (recentMessage.getState() == 19) {
                strDesc = "[对方离线]";
            } else if (recentMessage.getState() == 21) {
                strDesc = "[取消呼叫]";
            } else if (recentMessage.getState() == 5) {
                if (3 != recentMessage.getCommType()) {
                    strDesc = "[未接视频来电]";
                } else {
                    strDesc = "[未接语音来电]";
                }
            } else if (recentMessage.getState() == 6) {
                if (3 != recentMessage.getCommType()) {
                    strDesc = "[未接视频来电]";
                } else {
                    strDesc = "[未接语音来电]";
                }
            }

            if (recentMessage.getMsgID().equals(ChatConstants.STRANGER_MSG_ID)) {
                strDesc = (StringUtils.isEmpty(recentMessage.getShowName()) ? "陌生人" : recentMessage.getShowName()) + ":" + strDesc;
            }
            if (recentMessage.getState() == 5) {
                txtDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.red1));
            }

        } else if (recentMessage.getCommType() == 6) {
            String accostText = "";
            if (isAccostVisible(recentMessage)) {
                accostText = getAccostText();
            }
            final String gift = "[对方发来礼物]";
            String giftDesc = gift;
            RecentMessage giftMessage = recentMessage;
            if (giftMessage != null) {
                //家族消息卡片
                if (StringUtils.isNotEmpty(giftMessage.getRoomID()) && ((giftMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())
                        && ApplicationBase.getUserInfo().getFamily() != null) || ChatRoomManager.getInstance().isRoomTypeEnabled(recentMessage.getChatRoomType()))) {
                    try {
                        ChatRoomGift chatRoomGift = GiftParser.parseChatRoomGift(giftMessage.getMessage());
                        if (chatRoomGift != null && chatRoomGift.getGift() != null) {
                            if (ListUtil.isNotEmpty(chatRoomGift.getForward())) {
                                if (chatRoomGift.getForward().contains(AppConfig.getInstance().getLoginUserId())) {
                                    //赠送给自己
                                    giftDesc = "送出了[" + chatRoomGift.getGift().getName() + "x" + giftMessage.getFileLength() + "]";
                                } else {
                                    giftDesc = "送出了[" + chatRoomGift.getGift().getName() + "x" + giftMessage.getFileLength() + "]";
                                }
                            } else {
                                giftDesc = "送出了[" + chatRoomGift.getGift().getName() + "x" + giftMessage.getFileLength() + "]";
                            }
                        } else {
                            giftDesc = "";
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (SharePreferenceHelp.getInstance(ApplicationBase.instance).
                            getStringValue("userid").equals(recentMessage.getFromUserid())) {

                        giftDesc = "送出了[礼物]";
                        try {
                            Gift gift1 = GiftParser.parseGift(recentMessage.getMessage());
                            if (ConnectionUtils.getInstance().isAccostRecentMessage(recentMessage)) {
                                giftDesc = recentMessage.getAccostText();
                            } else {
                                giftDesc = "送出了[" + gift1.getName() + "]";
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        if (StringUtils.isEmpty(recentMessage.getAccostText())) {
                            if (recentMessage.getGift() == null) {
                                try {
                                    recentMessage.setGift(new JsonParser().fromJson(StringUtils.toSafeString(giftMessage.getMessage()), Gift.class));
                                } catch (Exception e) {

                                }
                            }
                            if (recentMessage.getGift() != null) {
                                //丘比特线礼物
                                if ("2".equals(recentMessage.getGift().getMotion_accost())) {
                                    giftDesc = "[丘比特线礼物]";
                                } else if (MessageUtils.hasBlindBox(recentMessage.getGift())) {
                                    giftDesc = "[对方发来盲盒礼物]";
                                }
                            }
                        } else {
                            if (recentMessage.getUserExt() != null && "1".equals(recentMessage.getUserExt().getSystem_accost())) {
                                if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getMsg_sys_s_t())) {
                                    giftDesc = ApplicationBase.getAfterBean().getMsg_sys_s_t();
                                } else if (StringUtils2.isNotEmpty(recentMessage.getUserExt().getS_t())) {
                                    giftDesc = recentMessage.getUserExt().getS_t();
                                } else {
                                    giftDesc = getAccostText();
                                }
                            } else if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                                giftDesc = ApplicationBase.getAfterBean().getMessage_list_receive_like();
                            } else {
                                giftDesc = "";
                            }
                        }
                    }

                }
            } else {
                giftDesc = "";
            }

            if (recentMessage.getMsgID().equals(ChatConstants.STRANGER_MSG_ID)) {
                giftDesc = (StringUtils.isEmpty(recentMessage.getShowName()) ? "陌生人" : recentMessage.getShowName()) + ":" + giftDesc;
            }
            if (recentMessage.getState() == 5 && StringUtils2.isNullOrBlank(recentMessage.getRoomID())) {
                if (!StringUtils2.isNullOrBlank(accostText)) {
                    if (!StringUtils2.isBlank(StringUtils.toSafeString(ApplicationBase.getAfterBean().getAccost_text()))) {
                        if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                            strDesc = accostText + " <font color='#ff0000'>" + giftDesc + "</font>";
                            isDescNeedForktag = true;
                        } else {
                            strDesc = accostText;
                        }
                    } else {
                        strDesc = giftDesc;
                    }
                } else {
                    if (!applySystemAccostColor(recentMessage, txtDesc)) {
                        txtDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.red1));
                    }
                    strDesc = giftDesc;
                }
            } else {
                MessageDesc desc = new MessageDesc(giftDesc, accostText, false);
                desc.appendPrefix();
                strDesc = desc.getText();
                isDescNeedForktag = desc.isHighlighted();
            }
            if (ConnectionUtils.getInstance().isAccostRecentMessage(recentMessage) && StringUtils2.isBlank(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                strDesc = recentMessage.getAccostText();

                txtDesc.setTextColor(Color.parseColor("#888888"));
            }

        } else if (recentMessage.getCommType() == 7) {
            String msg = "";
            String accostMsg = "";
            if (isAccostVisible(recentMessage)) {
                accostMsg = getAccostText();
            }
            if (recentMessage.getUserExt() != null && recentMessage.getUserExt().getGame() != null) {
                if (isDiceGame(recentMessage)) {
                    msg = "[骰子]";
                } else if (isMoraGame(recentMessage)) {
                    msg = "[猜拳]";
                }
            } else if (recentMessage.getUserExt() != null && recentMessage.getUserExt().getImage_type() == 2) {
                msg = "[动画表情]";
            } else if (MessageUtils.isRecentH5GameMessage(recentMessage)) {
                boolean receive = "send".equals(recentMessage.getMsgSendType());
                if (!receive) {
                    if (StringUtils2.isNotEmpty(recentMessage.getRoomID()) && StringUtils2.isNotEmpty(recentMessage.getFromUserid())) {
                        // 按 _ 拆分后第三段为 userid
                        String[] fromUserids = recentMessage.getFromUserid().split("_");
                        String fId = ListUtil.isNotEmpty(fromUserids) && fromUserids.length >= 3 ? fromUserids[2] : recentMessage.getFromUserid();
                        receive = AppConfig.getInstance().getLoginUserId().equals(fId);
                    }
                }
                if (receive) {
                    msg = "[游戏邀请]";
                } else {
                    String gameName = "";
                    if (recentMessage.getUserExt() != null && recentMessage.getUserExt().getH5Game() != null) {
                        gameName = StringUtils2.nullToEmpty(recentMessage.getUserExt().getH5Game().getGameName());
                    }
                    msg = "邀请你一起玩" + (StringUtils2.isBlank(gameName) ? "游戏" : gameName);
                }
            } else if (MessageUtils.isRecentAirDropMessage(recentMessage)) {
                msg = String.format(ApplicationBase.instance.getString(R.string.recent_msg_airdrop_sender),
                        StringUtils2.nullToEmpty(recentMessage.getShowName()),
                        recentMessage.getUserExt().getAirDrop().getName());
            } else if (MessageUtils.isRecentPositionMessage(recentMessage)) {
                msg = "[位置]";
            } else if (MessageUtils.isRecentChatBoxMessage(recentMessage)) {
                msg = "send".equals(recentMessage.getMsgSendType()) ? "[摇骰子]" : "快来和我一起摇骰子吧";
            } else if (MessageUtils.isRecentCallInviteMessage(recentMessage)) {
                if (recentMessage.getUserExt() != null && recentMessage.getUserExt().getCallInvite() != null) {
                    msg = recentMessage.getUserExt().getCallInvite().getPush_content();
                    txtDesc.setTextColor(Color.parseColor("#FF1556"));
                }
            } else if (MessageUtils.isRecentKitMessage(recentMessage)) {
                msg = MessageUtils.getKitDisplayText(recentMessage.getUserExt().getType(),
                        MessageUtils.getKitContent(recentMessage.getUserExt()), false);
            } else if (MessageUtils.isRecentSincerewordsMessage(recentMessage)) {
                if (recentMessage.getUserExt() != null &&
                        recentMessage.getUserExt().getSincerewords() != null) {
                    QuestionMessageEntity sincerewords = recentMessage.getUserExt().getSincerewords();
                    if (!TextUtils.isEmpty(sincerewords.getAnswerContent())) {
                        msg = "[" + sincerewords.getAnswerContent() + "]";
                    } else if (sincerewords.getQuestion() != null) {
                        msg = "[" + sincerewords.getQuestion().getQcontent() + "]";
                    }
                }
            } else if (MessageUtils.isRecentRedPacketMessage(recentMessage)) {
                msg = "[会会红包]" + StringUtils.toSafeString(recentMessage.getUserExt().getRedPacket().getContent());
                if (recentMessage.getState() == 5) {
                    txtDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.red1));
                }
            } else if (MessageUtils.isRecentFamilyInviteMessage(recentMessage)) {
                if (recentMessage.getUserExt() != null && recentMessage.getUserExt().getFamilyInvite() != null && !TextUtils.isEmpty(recentMessage.getUserExt().getFamilyInvite().getTitle())) {
                    msg = recentMessage.getUserExt().getFamilyInvite().getTitle();
                }
            } else if (MessageUtils.isRecentSummonMessage(recentMessage)) {//主播召唤上线
                msg = "[召唤上线]";
                txtDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.red1));
            } else {
                String content = recentMessage.getMessage();
                if (recentMessage.getUserExt() != null && "1".equals(recentMessage.getUserExt().getType())) {
                    //动态
                    UserExt.Blog blog = recentMessage.getUserExt().getBlog();
                    if (blog != null) {
                        content = blog.getContent();
                    }
                }
                msg = stripTags(StringUtils2.nullToEmpty(content));
            }

            MessageDesc desc = new MessageDesc(msg, accostMsg, false);
            desc.appendPrefix();
            strDesc = desc.getText();
            isDescNeedForktag = desc.isHighlighted();

        } else if (recentMessage.getCommType() == 11) {
            String msg = "";
            String accostMsg = "";
            if (isAccostVisible(recentMessage)) {
                accostMsg = getAccostText();
            }
            QuestionMessageEntity questionMessage = new ResponseParser().parseQuestionMessage(recentMessage.getMessage());
            if (questionMessage != null) {
                if (questionMessage.getQuestion() != null) {
                    msg = questionMessage.getQuestion().getQcontent();
                }
            }

            MessageDesc desc = new MessageDesc(msg, accostMsg, false);
            desc.appendPrefix();
            strDesc = desc.getText();
            isDescNeedForktag = desc.isHighlighted();

        } else if (recentMessage.getCommType() == 12) {
            ActivityEntity activityEntity = new ConfigSaver().parseActivity(recentMessage.getMessage());
            if (activityEntity != null) {
                strDesc = activityEntity.getTitle();
            } else {
                strDesc = "";
            }
        } else if (recentMessage.getCommType() == 5) {
            int sendGiftType = StringUtils.parseInt(recentMessage.getMessage());
            if (recentMessage != null) {
                if (recentMessage.getFromUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                    if (sendGiftType < 3) {
                        strDesc = "[送出了橙花]";
                    } else if (sendGiftType == 3 || sendGiftType == 4) {
                        strDesc = "[送出了红花]";
                    } else {
                        strDesc = "[送出了金花]";
                    }
                } else {
                    if (sendGiftType < 3) {
                        strDesc = "[送了你橙花]";
                    } else if (sendGiftType == 3 || sendGiftType == 4) {
                        strDesc = "[送了你红花]";
                    } else {
                        strDesc = "[送了你金花]";
                    }
                }
            } else {
                strDesc = "";
            }
        } else {
            strDesc = stripTags(recentMessage.getMessage());
        }
        if (-1d == recentMessage.getDistance()) {
            strDesc = "";
        }

        if (strDesc == null) strDesc = "";

        if (recentMessage.getCommType() == 3 || recentMessage.getCommType() == 16) {  //通话信息不用状态标记
            txtStatus.setVisibility(View.GONE);
        } else if (recentMessage.getState() == 3) {
            if (AppUtils.isMessageReadEnabled() && StringUtils2.isNullOrBlank(recentMessage.getRoomID()) && AppConfig.getInstance().getLoginUserId().equals(recentMessage.getFromUserid())) {
                txtStatus.setVisibility(View.VISIBLE);
            } else {
                txtStatus.setVisibility(View.GONE);
            }
            if (recentMessage.getUserExt() != null && "1".equals(recentMessage.getUserExt().getDismiss_read())) {
                //不展示已读
                txtStatus.setVisibility(View.GONE);
            } else {
                txtStatus.setText("[已读]");
                txtStatus.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.read_color));
            }
        } else if (recentMessage.getState() == 2 || (recentMessage.getCommType() == 2 && recentMessage.getState() == 0)) {
            if (ApplicationBase.getMsgListCfg() != null && TextUtils.equals(ApplicationBase.getMsgListCfg().getShow_message_list_unread(), "1")) {
                //不展示已读
                if (recentMessage.getUserExt() != null && "1".equals(recentMessage.getUserExt().getDismiss_read())) {
                    txtStatus.setVisibility(View.GONE);
                } else {
                    txtStatus.setVisibility(View.VISIBLE);
                    txtStatus.setText("[未读]");
                    txtStatus.setTextColor(StringUtils.parseColor(ApplicationBase.getMsgListCfg().getShow_message_list_unread_color(), "#969BA7"));
                }
            } else {
                txtStatus.setVisibility(View.GONE);
                txtStatus.setText("[送达]");
                txtStatus.setTextColor(Color.parseColor("#986eed"));
            }

        } else if (recentMessage.getState() == 4) {
            if (recentMessage.getCommType() != 17) {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("[重发]");
                txtStatus.setTextColor(Color.parseColor("#ff0000"));
            }
        } else if (recentMessage.getState() == 22) {
            txtStatus.setVisibility(View.GONE);
            strDesc = "<font color='#ff0000'>[草稿]</font>" + strDesc;
            isDescNeedForktag = true;
        } else if (recentMessage.getState() == -1) {
            txtStatus.setVisibility(View.GONE);
        } else {
            txtStatus.setVisibility(View.GONE);
        }

        if (isDescNeedForktag) {
            txtDesc.setText(Html.fromHtml(StringUtils.toSafeString(CategoryUtils.convertCodes(strDesc))));
        } else {
            setShowDesc(recentMessage, txtDesc, strDesc);
        }
    }

    public void setShowDesc(RecentMessage recentMessage, final RensaVioEmojiTextView txtDesc, String strDesc) {
        try {
            strDesc = CategoryUtils.convertCodes(strDesc);
            if (recentMessage != null && recentMessage.getCommType() != 8 && !StringUtils2.isNullOrBlank(recentMessage.getRoomID())) {
                String fromUserId = "";
                if (!StringUtils2.isNullOrBlank(recentMessage.getFromUserid())) {
                    // 按 _ 拆分后第三段为 userid
                    String[] fromUserids = recentMessage.getFromUserid().split("_");
                    fromUserId = ListUtil.isNotEmpty(fromUserids) && fromUserids.length >= 3 ? fromUserids[2] : fromUserId;

                    if (!StringUtils2.isNullOrBlank(fromUserId) && !fromUserId.equals(AppConfig.getInstance().getLoginUserId()) && StringUtils.parseLong(fromUserId) > 10000) {
                        if (!StringUtils2.nullToEmpty(ownName).equals(strDesc)) {
                            strDesc = StringUtils2.nullToEmpty(recentMessage.getShowName()) + "：" + strDesc;
                        }
                    }
                }
            }

            txtDesc.setText(StringUtils.toSafeString(strDesc));
        } catch (Exception e) {
            BuglyHelper.reportException("消息列表 setShowDesc异常：" + e.getLocalizedMessage());
        }
    }

    public final String stripTags(String str) {
        Pattern p = Pattern.compile("<tag(.*?)>(.*?)</tag>");
        Matcher m = p.matcher(str);
        List<String> tags = new ArrayList<>();
        List<String> vals = new ArrayList<>();
        while (m.find()) {
            tags.add(m.group(0));
            vals.add(m.group(2));
        }
        for (int i = 0; i < tags.size(); i++) {
            str = str.replace(tags.get(i), vals.get(i));
        }
        return str;
    }


    public class MessageDesc {
        public String text;
        public String prefix;
        public boolean highlighted;

        public MessageDesc(String text, String prefix, boolean highlighted) {
            this.text = text;
            this.prefix = prefix;
            this.highlighted = highlighted;
        }

        public String getText() {
            return text;
        }

        public MessageDesc appendPrefix() {
            if (!StringUtils.isEmpty(prefix)) {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    text = prefix + " <font color='#7d7b7f'>" + text + "</font>";
                    highlighted = true;
                } else {
                    text = prefix;
                }
            }
            return this;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}
