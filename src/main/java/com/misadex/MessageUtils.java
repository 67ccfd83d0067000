package com.misadex;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatIntimacyFloatInfo;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.IntimacyRewardEffectBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;

import java.util.ArrayList;
import java.util.List;

public class MessageUtils {
    public static JsonParser json = new JsonParser();

    public static boolean isCommType16(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 16) {
            return false;
        }
        return true;
    }

    public static void showUnreadStatus(TextView view, ChatMessage chatMessage) {
        if (view == null || chatMessage == null) {
            return;
        }

        if ("0".equals(ApplicationBase.getMsgListCfg().getShow_chat_unread())) {
            return;
        }

        if (chatMessage.getUserExt() != null && "1".equals(chatMessage.getUserExt().getDismiss_read())) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            try {
                view.setText("未读");
                view.setTextColor(StringUtils.parseColor(ApplicationBase.getMsgListCfg().getShow_chat_unread_color(), "#6F8AF3"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否是家族邀请消息
     */
    public static boolean isFamilyInviteMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (userExt.getFamilyInvite() == null) {
            return false;
        }
        if ("16".equals(StringUtils2.nullToEmpty(userExt.getType()))) {
            return true;
        }

        return false;
    }

    /**
     * 是否显示幸运礼物图标
     */
    public static boolean isLuckyBoxGiftLabel() {
        if (ApplicationBase.getAfterBean() == null) {
            return false;
        }
        AfterBean.LuckyBox luckyBox = ApplicationBase.getAfterBean().getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        return "1".equals(StringUtils2.nullToEmpty(luckyBox.getGift_label()));
    }

    /**
     * 是否为小游戏消息
     */
    public static boolean isH5GameMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getH5Game() == null) {
            return false;
        }

        return "5".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    /**
     * 是否是亲密气泡消息
     */
    public static boolean isIntimacyBubbleMessage(ChatMessage chatMessage) {
        if (chatMessage == null || chatMessage.getUserExt() == null) {
            return false;
        }

        return chatMessage.getUserExt().isIntimacyBubble() && CommonUtils.getIntimacyBubble() != null;
    }

    public static boolean isRecentH5GameMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();
        return "5".equals(StringUtils2.nullToEmpty(userExt.getType())) && userExt.getH5Game() != null;
    }

    /**
     * 是否显示房间价格
     */
    public static boolean isLuckyBoxRoomPrice() {
        if (ApplicationBase.getAfterBean() == null) {
            return false;
        }
        AfterBean.LuckyBox luckyBox = ApplicationBase.getAfterBean().getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        return "1".equals(StringUtils2.nullToEmpty(luckyBox.getRoom_show_price()));
    }

    /**
     * 是否为小游戏匹配消息
     */
    public static boolean isGameMatchMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        GameEntity.Game h5Game = chatMessage.getUserExt().getH5Game();
        if (h5Game == null) {
            return false;
        }

        if (!"5".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()))) {
            return false;
        }

        return "1".equals(h5Game.getIs_game_match());
    }

    /**
     * 是否显示用户价格
     */
    public static boolean isLuckyBoxUserPrice() {
        if (ApplicationBase.getAfterBean() == null) {
            return false;
        }
        AfterBean.LuckyBox luckyBox = ApplicationBase.getAfterBean().getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        return "1".equals(StringUtils2.nullToEmpty(luckyBox.getUser_show_price()));
    }

    public static boolean isImageTypeString(String type) {
        return "Image".equals(StringUtils2.nullToEmpty(type));
    }

    public static boolean isType11Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 8) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        return "11".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isType34Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "34".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isType14KitMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (StringUtils2.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "14".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isType15KitMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (StringUtils2.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "15".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isKitMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        return isKitExt(chatMessage.getUserExt());
    }

    public static boolean isRecentKitMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }

        if (recentMessage.getCommType() != 7) {
            return false;
        }

        return isKitExt(recentMessage.getUserExt());
    }

    public static boolean isKitExt(UserExt userExt) {
        if (userExt == null) {
            return false;
        }
        if (StringUtils2.isBlank(userExt.getKits_content())) {
            return false;
        }
        if ("12".equals(StringUtils2.nullToEmpty(userExt.getType()))
                || "13".equals(StringUtils2.nullToEmpty(userExt.getType()))
                || "14".equals(StringUtils2.nullToEmpty(userExt.getType()))
                || "15".equals(StringUtils2.nullToEmpty(userExt.getType()))) {
            return true;
        }
        return false;
    }

    public static boolean isType13KitMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (StringUtils2.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "13".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isType12KitMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (StringUtils2.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "12".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isLongTextTypeString(String type) {
        return "LongText".equals(StringUtils2.nullToEmpty(type));
    }

    public static boolean isGiftBeanMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (userExt.getNeed_gift_bean() == null) {
            return false;
        }
        return "28".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    /**
     * 是否为家族邀请消息（近期消息用）
     */
    public static boolean isRecentFamilyInviteMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = recentMessage.getUserExt();
        if (userExt.getFamilyInvite() == null) {
            return false;
        }
        return "16".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    /**
     * 是否为诺言消息（近期消息用）
     */
    public static boolean isRecentSincerewordsMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getSincerewords() == null) {
            return false;
        }
        return "18".equals(StringUtils2.nullToEmpty(recentMessage.getUserExt().getType()));
    }

    public static boolean isType22Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "22".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isPlainImageMessage(ChatMessage chatMessage) {
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        UserExt userExt = chatMessage.getUserExt();
        if (userExt != null) {
            if (StringUtils2.isNotEmpty(userExt.getType())) {
                return false;
            }
            if (userExt.getImage_type() != 0) {
                return false;
            }
            if (userExt.getGame() != null) {
                return false;
            }
            if (userExt.getLoveTreeEntity() != null) {
                return false;
            }
            if (userExt.getInvitedEntity() != null) {
                return false;
            }
            if (userExt.getBlog() != null) {
                return false;
            }
            if (userExt.getFamilyInvite() != null) {
                return false;
            }
            if (userExt.getSummon() != null) {
                return false;
            }
            if (userExt.getNeed_gift_bean() != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * 返回是否为位置消息
     */
    public static boolean isPositionMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getPositionInfo() == null) {
            return false;
        }
        return "8".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isRecentPositionMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }

        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }

        if (recentMessage.getUserExt().getPositionInfo() == null) {
            return false;
        }

        return "8".equals(StringUtils2.nullToEmpty(recentMessage.getUserExt().getType()));
    }

    /**
     * 是否为招呼语
     */
    public static boolean isAccostReceived(ChatMessage chatMessage) {
        return chatMessage != null && chatMessage.getCommType() == 6 && chatMessage.getMsgSendType().equals("receiver") && !StringUtils.isEmpty(chatMessage.getAccostText());
    }

    /**
     * 是否为红包消息
     */
    public static boolean isRedPacketMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getRedPacket() == null) {
            return false;
        }
        return "19".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    /**
     * 是否为红包消息（近期消息用）
     */
    public static boolean isRecentRedPacketMessage(RecentMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getRedPacket() == null) {
            return false;
        }
        return "19".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static String formatAccostCountdown(long endTime) {
        if (ApplicationBase.getMsgListCfg().getAccost_countdown_conf() == null) {
            return "";
        }
        String tips = ApplicationBase.getMsgListCfg().getAccost_countdown_conf().getTips_countdown_text();
        if (StringUtils2.isBlank(tips)) {
            return "";
        }
        return tips.replace("{countdown}", DateTimeUtil.formatDuration(endTime));
    }

    public static boolean isReplyToSoundMessage(ChatMessage chatMessage) {
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply().getBeReplyExt() == null) {
            return false;
        }
        UserExt.Reply reply = chatMessage.getUserExt().getReply();
        return isSoundTypeString(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 2;
    }

    /**
     * 通过心动值获取心动值好友等级显示
     */
    public static ChatIntimacyFloatInfo findIntimacyFloatInfoByValue(List<ChatIntimacyFloatInfo> dataList, double value) {
        ChatIntimacyFloatInfo intimacyFloatInfo = null;
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        for (int i = dataList.size() - 1; i >= 0; i--) {
            ChatIntimacyFloatInfo chatIntimacyFloatInfo = dataList.get(i);
            if (chatIntimacyFloatInfo != null && chatIntimacyFloatInfo.canReward()) {
                return chatIntimacyFloatInfo;
            }
            if (chatIntimacyFloatInfo == null) {
                continue;
            }

            if (value >= StringUtils.parseDouble(chatIntimacyFloatInfo.getMin_value()) && value < StringUtils.parseDouble(chatIntimacyFloatInfo.getMax_value())) {
                intimacyFloatInfo = chatIntimacyFloatInfo;
            }
        }

        return intimacyFloatInfo;
    }

    public static boolean isReplyToImageMessage(ChatMessage chatMessage) {
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply().getBeReplyExt() == null) {
            return false;
        }
        UserExt.Reply reply = chatMessage.getUserExt().getReply();
        return isImageTypeString(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 3;

    }

    /**
     * 根据等级获取心动值好友显示
     */
    public static ChatIntimacyFloatInfo findIntimacyFloatInfoByLevel(List<ChatIntimacyFloatInfo> dataList, String level) {
        ChatIntimacyFloatInfo intimacyFloatInfo = null;
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        for (ChatIntimacyFloatInfo chatIntimacyFloatInfo : dataList) {
            if (chatIntimacyFloatInfo == null) {
                continue;
            }
            if (!level.equals(chatIntimacyFloatInfo.getLevel())) {
                continue;
            }
            intimacyFloatInfo = chatIntimacyFloatInfo;
        }
        return intimacyFloatInfo;
    }

    /**
     * A conversation whose last message comments on the user's voice signature (a reply to a
     * sound, sub type 2), as isReplyToSoundMessage tells it for a chat message.
     */
    public static boolean isVoiceComment(RecentMessage recentMessage) {
        UserExt userExt = recentMessage == null ? null : recentMessage.getUserExt();
        if (userExt == null || userExt.getReply() == null || userExt.getReply().getBeReplyExt() == null) {
            return false;
        }
        UserExt.Reply reply = userExt.getReply();
        return isSoundTypeString(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 2;
    }

    /**
     * A conversation whose last message comments on the user's text (a reply to a long text, sub
     * type 1), as isReplyToLongTextMessage tells it for a chat message.
     */
    public static boolean isTextComment(RecentMessage recentMessage) {
        UserExt userExt = recentMessage == null ? null : recentMessage.getUserExt();
        if (userExt == null || userExt.getReply() == null || userExt.getReply().getBeReplyExt() == null) {
            return false;
        }
        UserExt.Reply reply = userExt.getReply();
        return isLongTextTypeString(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 1;
    }

    public static boolean isReplyToLongTextMessage(ChatMessage chatMessage) {
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getReply().getBeReplyExt() == null) {
            return false;
        }
        UserExt.Reply reply = chatMessage.getUserExt().getReply();
        return isLongTextTypeString(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 1;
    }

    public static FamilyInvitedInfoEntity getFamilyInvite2(ChatMessage chatMessage) {
        if (!isFamilyInviteMessage(chatMessage)) {
            return null;
        }

        FamilyInvitedInfoEntity familyInvite = chatMessage.getUserExt().getFamilyInvite();
        if (familyInvite != null) {
            return familyInvite;
        } else {
            return null;
        }
    }

    public static ArrayList<IntimacyRewardEffectBean> getIntimacyRewardAnims(String hao_id) {
        if (TextUtils.isEmpty(hao_id)) {
            return null;
        }
        String animsJson = CacheManager.getInstance().getCacheJsonByKey("common_INTIMACY_REWARD_ANIM" + hao_id);
        ArrayList<IntimacyRewardEffectBean> anims = (ArrayList<IntimacyRewardEffectBean>) json.fromJsonType(animsJson, new TypeToken<ArrayList<IntimacyRewardEffectBean>>() {
        }.getType());
        // 读取后即清除缓存
        if (ListUtil2.isNotEmpty(anims)) {
            CacheManager.getInstance().removeByKey("common_INTIMACY_REWARD_ANIM" + hao_id);
        }
        return anims;
    }

    /**
     * 是否发送消息
     */
    public static boolean isSentMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        return "send".equals(chatMessage.getMsgSendType());
    }

    public static String getKitContent(UserExt userExt) {
        if (!isKitExt(userExt)) {
            return "";
        }
        return StringUtils2.nullToEmpty(userExt.getKits_content());
    }

    /**
     * 是否为求礼物消息（消息类型为6）
     */
    public static boolean isBegGiftMessage(ChatMessage chatMessage) {
        if (chatMessage == null)
            return false;
        boolean isBegGift = false;
        if (chatMessage.getCommType() != 6)
            return false;
        Gift begBean = json.fromJson(chatMessage.getBody(), Gift.class);
        if (begBean != null) {
            if ("1".equals(begBean.getBe_beg_gift())) {
                isBegGift = true;
            }
        }
        return isBegGift;
    }

    /**
     * 获取消息中的 Kits 信息
     */
    public static KitsInfoEntity getKitsInfo(ChatMessage chatMessage) {
        if (!isKitMessage(chatMessage)) {
            return null;
        }
        String kits_content = chatMessage.getUserExt().getKits_content();
        if (StringUtils2.isNotEmpty(kits_content)) {
            JsonParser json = new JsonParser();
            return json.fromJson(kits_content, KitsInfoEntity.class);
        } else {
            return null;
        }
    }

    /**
     * 是否是诺言消息
     */
    public static boolean isSincerewordsChatMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSincerewords() == null) {
            return false;
        }
        return "18".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static String getKitDisplayText(String type, String content, boolean isTitle) {
        if (StringUtils2.isBlank(type) || StringUtils2.isBlank(content)) {
            return "";
        }

        JsonParser json = new JsonParser();
        KitsInfoEntity entity = json.fromJson(content, KitsInfoEntity.class);
        if (entity == null) {
            return "";
        }

        if ("12".equals(type) || "14".equals(type)) {
            if (isTitle) {
                return entity.getTitle();
            } else {
                return entity.getQuestion();
            }
        } else if ("13".equals(type)) {
            if (isTitle) {
                return entity.getTitle();
            } else {
                return entity.getContent();
            }
        } else if ("15".equals(type)) {
            return entity.getContent();
        }

        return "";
    }

    /**
     * 是否为内容仅为单个表情的文本消息
     */
    public static boolean isTextMessageWithoutReply(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() != null && StringUtils2.isNotEmpty(chatMessage.getUserExt().getType())) {
            return false;
        }
        if (StringUtils2.isBlank(chatMessage.getBody())) {
            return false;
        }
        if (chatMessage.getUserExt() != null) {
            if (chatMessage.getUserExt().getReply() != null) {
                return false;
            }
        }

        return RensaVioEmojiManager.getInstance().isSingleEmoji(chatMessage.getBody());
    }

    public static boolean isMultiGameMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getGame() == null) {
            return false;
        }

        UserExt.Game game = chatMessage.getUserExt().getGame();
        return TextUtils.equals("1", game.getType()) ||
                TextUtils.equals("2", game.getType()) ||
                TextUtils.equals("18", game.getType()) ||
                TextUtils.equals("19", game.getType());
    }

    /**
     * 是否有盲盒
     */
    public static boolean hasBlindBox(Gift gift) {
        if (gift == null) {
            return false;
        }

        if (StringUtils2.isBlank(gift.getBlind_box_id())) {
            return false;
        }

        return !"0".equals(gift.getBlind_box_id());
    }

    public static boolean isSmallGameMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getGame() == null) {
            return false;
        }

        UserExt.Game game = chatMessage.getUserExt().getGame();
        return TextUtils.equals("1", game.getType()) || TextUtils.equals("18", game.getType());

    }

    /**
     * 判断是否为空投消息
     */
    public static boolean isAirDropMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getAirDrop() == null) {
            return false;
        }
        return "7".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isGame2Or19Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getGame() == null) {
            return false;
        }

        UserExt.Game game = chatMessage.getUserExt().getGame();
        return TextUtils.equals("2", game.getType()) ||
                TextUtils.equals("19", game.getType());
    }

    /**
     * 判断是否为空投消息
     */
    public static boolean isRecentAirDropMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getAirDrop() == null) {
            return false;
        }
        return "7".equals(StringUtils2.nullToEmpty(recentMessage.getUserExt().getType()));
    }

    /**
     * 是否为特殊骰子消息
     */
    public static boolean isSpecialDiceMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSpecialDice() == null) {
            return false;
        }
        return "10".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));

    }

    public static boolean isSoundTypeString(String type) {
        return "Sound".equals(StringUtils2.nullToEmpty(type));
    }

    /**
     * 是否为特殊骰子消息
     */
    public static boolean isRecentSpecialDiceMessage(RecentMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSpecialDice() == null) {
            return false;
        }
        return "10".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));

    }

    public static boolean isNormalGift(Gift gift) {
        if (gift == null) {
            return false;
        }
        return "1".equals(StringUtils2.nullToEmpty(gift.getGift_type()));
    }

    /**
     * 返回是否为召唤消息
     */
    public static boolean isSummonMessage(ChatMessage chatMessage,boolean isShowOnline) {
        if (chatMessage == null) {
            return false;
        }
        if (isShowOnline && isSummonOnlineMessage(chatMessage)){
            return true;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = chatMessage.getUserExt();

        if (userExt.getSummon() == null) {
            return false;
        }

        return "27".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }


    public static boolean isBoomLightMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = chatMessage.getUserExt();

        if (userExt.getBoom_light() == null) {
            return false;
        }

        return "26".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    /**
     * 返回是否为召唤消息-recent_message
     */
    public static boolean isRecentSummonMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();

        if (userExt.getSummon() == null) {
            return false;
        }

        return "27".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isRecentBoomLightMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();

        if (userExt.getBoom_light() == null) {
            return false;
        }

        return "26".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isSummonOnlineMessage(ChatMessage chatMessage) {
        return (chatMessage.getCommType() == 8&& !StringUtils2.isBlank(chatMessage.getBody())&& chatMessage.getBody().contains("summon_online") );
    }

    /**
     * 是否为阅后即焚视频消息
     */
    public static boolean isBurnVideoMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return true;
        }

        if (chatMessage.getCommType() != 10) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return true;
        }

        if (chatMessage.getUserExt().getVideo_info() == null) {
            return true;
        }

        if ("1".equals(chatMessage.getUserExt().getVideo_info().getIs_burn())) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为问候语 根据（UserExt.system_accost）
     */
    public static boolean isSystemAccostMessage(ChatMessage message) {
        return message != null && message.getUserExt() != null && TextUtils.equals("1", message.getUserExt().getSystem_accost());
    }

    /**
     * 是否是视频语音邀请消息
     */
    public static boolean isCallInviteMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (isSentMessage(chatMessage)){
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();

        if (userExt.getCallInvite() == null) {
            return false;
        }
        return "25".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isKitTypeMessage(ChatMessage chatMessage, String type) {
        if (chatMessage == null || TextUtils.isEmpty(type)) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        return isKitExtOfType(chatMessage.getUserExt(), type);
    }

    public static boolean isRecentCallInviteMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if ("send".equals(recentMessage.getMsgSendType())) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();

        if (userExt.getCallInvite() == null) {
            return false;
        }

        return "25".equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isKitExtOfType(UserExt userExt, String kitType) {
        if (userExt == null) {
            return false;
        }
        return kitType.equals(StringUtils2.nullToEmpty(userExt.getType()));
    }

    public static boolean isIncomingNotice(ChatMessage message) {
        if (message == null)
            return false;
        if (AppConfig.getInstance().getLoginUserId().equals(message.getFromUserid())) {
            return false;
        }
        if (message.getState() == 4) {
            return false;
        }
        if (isPlainImageMessage(message)) {
            return true;
        }

        if (message.getCommType() == 7) {
            if (message.getUserExt() != null && message.getUserExt().getImage_type() != 0) {
                return true;
            }
        }

        return (message.getCommType() == 1) ||
                (message.getCommType() == 2) ||
                (message.getCommType() == 9) ||
                (message.getCommType() == 10);
    }

    public static boolean isType6Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "6".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isCommType3Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        return chatMessage.getCommType() == 3;
    }

    public static boolean isRecentType6Message(RecentMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "6".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为语音盒子消息
     */
    public static boolean isChatBoxMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getChatBox() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }
        return "9".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isType33Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 10) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "33".equals(StringUtils2.nullToEmpty(chatMessage.getUserExt().getType()));
    }

    public static boolean isRecentChatBoxMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getChatBox() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }
        return "9".equals(StringUtils2.nullToEmpty(recentMessage.getUserExt().getType()));
    }

    public static boolean isVideoTypeString(String type) {
        return "Video".equals(StringUtils2.nullToEmpty(type));
    }

    public static boolean isNonAccostMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 6) {
            return false;
        }
        return !isAccostReceived(chatMessage);
    }

    /**
     * 判断是否有Button提示詞
     */
    public static boolean hasButtonTips(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 8) {
            return false;
        }
        boolean result = (!StringUtils2.isBlank(chatMessage.getBody())
                && chatMessage.getBody().contains("button_tips"));
        return result;
    }

    public static boolean isCommType11(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 11) {
            return false;
        }
        return true;
    }

    /**
     * 移除心动值礼物亲密值动画
     */
    public static boolean removeIntimacyRewardAnim(IntimacyRewardEffectBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getFriend_id()) || TextUtils.isEmpty(bean.getAnimKey())) {
            return false;
        }
        String animsJson = CacheManager.getInstance().getCacheJsonByKey("common_INTIMACY_REWARD_ANIM" + bean.getFriend_id());
        ArrayList<IntimacyRewardEffectBean> anims = (ArrayList<IntimacyRewardEffectBean>) json.fromJsonType(animsJson, new TypeToken<ArrayList<IntimacyRewardEffectBean>>() {
        }.getType());
        if (!anims.isEmpty()) {
            for (int i = anims.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(anims.get(i).getReward_type(), bean.getReward_type())) {
                    anims.remove(i);
                }
            }
            if (anims.isEmpty()) {
                CacheManager.getInstance().removeByKey("common_INTIMACY_REWARD_ANIM" + bean.getFriend_id());
            } else {
                CacheManager.getInstance().putJson("common_INTIMACY_REWARD_ANIM" + bean.getFriend_id(), json.toJson(anims));
            }
        }
        return true;
    }

    public static boolean isCommType9(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        return chatMessage.getCommType() == 9;
    }

    /**
     * 将消息类型转换为上报用的类型码
     */
    public static int mapCommTypeCode(int commType) {
        return commType == 1 ? 3
                : commType == 2 ? 2
                : commType == 10 ? 4
                : 1;
    }

    public static boolean alwaysTrue() { return true; }

    public static boolean isBlindBox(Gift gift) { return hasBlindBox(gift); }

    public static boolean isBlindBoxGift(Gift gift) { return hasBlindBox(gift); }

    public static boolean isCallInvite(ChatMessage chatMessage) { return isCallInviteMessage(chatMessage); }

    public static String formatCountdown(long endTime) { return formatAccostCountdown(endTime); }

    /** The message's user-ext type is type. */
    public static boolean isExtType(ChatMessage chatMessage, String type) {
        return chatMessage != null && chatMessage.getUserExt() != null
                && StringUtils2.nullToEmpty(type).equals(chatMessage.getUserExt().getType());
    }

    /** A reply whose quoted message is a video. */
    public static boolean isReplyToVideoMessage(ChatMessage chatMessage) {
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null || userExt.getReply() == null || userExt.getReply().getBeReplyExt() == null) {
            return false;
        }
        return isVideoTypeString(userExt.getReply().getBeReplyType());
    }

    public static boolean isSelfMessage(ChatMessage chatMessage) { return isSentMessage(chatMessage); }

    /** A custom message that carries an image (userExt.image_type 1 or 2, as the room's menus read it). */
    public static boolean isImageMessage(ChatMessage chatMessage) {
        return chatMessage != null && chatMessage.getCommType() == 7 && chatMessage.getUserExt() != null
                && chatMessage.getUserExt().getImage_type() != 0;
    }

    /** The report entry of a message menu: the same test the room's long-press menu uses (isIncomingNotice). */
    public static boolean canReport(ChatMessage chatMessage) { return isIncomingNotice(chatMessage); }

    public static boolean isReportable(ChatMessage chatMessage) { return isIncomingNotice(chatMessage); }

    // ---- row kinds of the chat list (ChatMessageAdapter3.getItemViewType): each is the message
    // kind that the row's delegate binds (the guard at the top of its bindViewHolder) ----

    /** Game row (getGameView reads the message's GameEntity.Game): the H5 game message. */
    public static boolean isViewType1(ChatMessage m) { return isH5GameMessage(m); }

    public static boolean isViewType3(ChatMessage m) { return isCommType3Message(m); }

    /**
     * Rows 4/5, 6/7, 8/9 and 26/27 (ChatRowProvider, ChatPanelProvider, TimedChatRowProvider,
     * AudioCallAdapter draw only the shared row views): the tree tells no message kind of theirs, so
     * no message is routed there and every such message takes the full row (bindItemView).
     */
    public static boolean isViewType4(ChatMessage m) { return false; }

    public static boolean isViewType6(ChatMessage m) { return false; }

    public static boolean isViewType8(ChatMessage m) { return false; }

    public static boolean isViewType26(ChatMessage m) { return false; }

    /** Blog notice (comm type 8 that is not the summon-online notice, which row 39 shows). */
    public static boolean isViewType32(ChatMessage m) {
        return m != null && m.getCommType() == 8 && !isSummonOnlineMessage(m);
    }

    public static boolean isViewType10(ChatMessage m) { return isSpecialDiceMessage(m); }

    public static boolean isViewType11(ChatMessage m) { return isType11Message(m); }

    /** Kits rows 12/14/16/18 are the four kit types; 16 is the tacit question (kit 12), so 12 is kit 13. */
    public static boolean isViewType12(ChatMessage m) { return isType13KitMessage(m); }

    public static boolean isViewType14(ChatMessage m) { return isType14KitMessage(m); }

    public static boolean isViewType16(ChatMessage m) { return isType12KitMessage(m); }

    public static boolean isViewType18(ChatMessage m) { return isType15KitMessage(m); }

    public static boolean isViewType20(ChatMessage m) { return isFamilyInviteMessage(m); }

    /** Gift row (GiftMessageProvider binds comm type 6 gifts that are not accost greetings). */
    public static boolean isViewType22(ChatMessage m) { return isNonAccostMessage(m); }

    /** Gift sent on request (GiftMessageProvider2, need_send_gift layouts); checked before 22. */
    public static boolean isViewType42(ChatMessage m) { return isBegGiftMessage(m); }

    /** Video call record (VideoCallItemProvider binds comm type 16). */
    public static boolean isViewType24(ChatMessage m) { return isCommType16(m); }

    /** Burn-after-reading image (BurnAfterReadImageBinder binds comm type 9). */
    public static boolean isViewType28(ChatMessage m) { return isCommType9(m); }

    /** Question card (the row's provider binds comm type 11). */
    public static boolean isViewType30(ChatMessage m) { return isCommType11(m); }

    /** Tips row with buttons (getNewTipsView binds userExt.button_list). */
    public static boolean isViewType33(ChatMessage m) { return hasButtonTips(m); }

    public static boolean isViewType34(ChatMessage m) { return isBoomLightMessage(m); }

    /** Video message (ChatVideoMessageProvider binds comm type 10, ext type 33). */
    public static boolean isViewType36(ChatMessage m) { return isType33Message(m); }

    public static boolean isViewType39(ChatMessage m, boolean isShowOnline) { return isSummonMessage(m, isShowOnline); }

    /** Gift request (NeedGiftChatProvider reads userExt.need_gift_bean). */
    public static boolean isViewType40(ChatMessage m) { return isGiftBeanMessage(m); }

    public static boolean isViewType48(ChatMessage m) { return isIntimacyBubbleMessage(m); }

    /** A reply whose replied-to part is present (userExt.reply.beReplyExt). */
    public static boolean isReplyMessage(ChatMessage chatMessage) {
        return chatMessage != null && chatMessage.getUserExt() != null
                && chatMessage.getUserExt().getReply() != null
                && chatMessage.getUserExt().getReply().getBeReplyExt() != null;
    }
}
