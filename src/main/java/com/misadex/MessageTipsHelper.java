/*
 * Works out the tag and text of the tips shown for chat messages, using the logged-in user's
 * unreceived configuration. resolveTag and resolveContent both ask isRefreshScoreType whether the
 * message type is exempt and needsUnreceivedTag whether the tip still counts as unreceived.
 * resolveContent then scales the first number in the tip by a rate from the configured time list.
 * showMsgTipsRule shows a rule dialog from a cached copy at once, then refreshes and re-caches it
 * from the network.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;

import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.MsgTipsRuleBean;
import com.obdario.chat.model.bean.UnReceivedConfig;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTipsHelper {

    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile MessageTipsHelper instance;

    public static MessageTipsHelper getInstance() {
        if (instance == null) {
            synchronized (MessageTipsHelper.class) {
                if (instance == null) {
                    instance = new MessageTipsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when commType equals any switch_refresh_score entry after getCommonType
     * conversion, or when msgType equals any switch_refresh_score_type entry. A null user or
     * config gives false.
     */
    public final boolean isRefreshScoreType(int commType, String msgType, UserInfo userInfo) {
        if (null != userInfo && null != userInfo.getUnreceived_config()) {
            if (null != userInfo.getUnreceived_config().getSwitch_refresh_score()) {
                for (String s : userInfo.getUnreceived_config().getSwitch_refresh_score()) {
                    if (commType == ObdaRioMessageType.getCommonType(s)) {
                        return true;
                    }
                }
            }

            if (null != userInfo.getUnreceived_config().getSwitch_refresh_score_type() && StringUtils2.isNotEmpty(msgType)) {
                for (String s : userInfo.getUnreceived_config().getSwitch_refresh_score_type()) {
                    if (msgType.equals(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With status "1", the result is true unless isReply is "1". With any other status, it is true
     * only when a gray image is set. Null inputs give false.
     */
    public boolean needsUnreceivedTag(UserExt userExt, UserInfo.MessageTips messageTips) {
        if (null != userExt && null != messageTips) {
            if ("1".equals(messageTips.getStatus())) {
                return !"1".equals(userExt.getIsReply());
            } else {
                return StringUtils2.isNotEmpty(messageTips.getImage_gray());
            }
        }
        return false;
    }

    /**
     * Checks run in order: null tips give "", then dis "1", a missing config or an exempt type
     * each return the tip's own tag. Otherwise the configured score tag is used, and the tip's tag
     * is the fallback when both score tags are empty.
     */
    public String resolveTag(UserExt userExt, UserInfo.MessageTips messageTips, int commType, String msgType, String msgId, UserInfo userInfo) {
        if (null == messageTips) return "";
        if ("1".equals(messageTips.getDis())) {
            return messageTips.getTag();
        }

        if (null != userInfo && null != userInfo.getUnreceived_config()) {
            if (isRefreshScoreType(commType, msgType, userInfo)) {
                return messageTips.getTag();
            } else {

                String unreceivedTag = "";
                // If the unreceived tag is wanted but empty, the code falls through to the
                // received tag.
                if (needsUnreceivedTag(userExt, messageTips) && StringUtils2.isNotEmpty(userInfo.getUnreceived_config().getUnreceived_score_tag())) {
                    unreceivedTag = userInfo.getUnreceived_config().getUnreceived_score_tag();
                } else if (StringUtils2.isNotEmpty(userInfo.getUnreceived_config().getReceived_score_tag())) {
                    unreceivedTag = userInfo.getUnreceived_config().getReceived_score_tag();
                }

                if (StringUtils2.isNotEmpty(unreceivedTag)) {
                    if (unreceivedTag.startsWith("obdario://msg_tips_rule")) {
                        unreceivedTag = unreceivedTag + (unreceivedTag.contains("?") ? "&" : "?") + "msg_type=" + ObdaRioMessageType.getMsgType(commType) + "&msg_id=" + msgId + "&msg_tips=" + messageTips.getContent();
                    }

                    return unreceivedTag;
                } else {
                    return messageTips.getTag();
                }
            }
        } else {
            return messageTips.getTag();
        }
    }

    /**
     * Truncates to two decimals rather than rounding, then drops trailing zeros: 1.239 → 1.23, 2.5
     * → "2.5", 3.0 → "3". DecimalFormat uses the default locale, so the separator may be a comma.
     */
    public final String formatRate(float rate) {
        try {
            float i = (int) (rate * 100) / 100f;
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(i);
        } catch (Exception e) {
            return String.valueOf(rate);
        }
    }

    /**
     * Ages are measured in milliseconds, while each threshold is in seconds. A null or empty list
     * returns rate unchanged.
     */
    public final float applyTimeDecay(long createTime, float rate, List<UnReceivedConfig.TimeList> timeLists) {
        if (ObjectUtils.isEmpty(timeLists)) {
            return rate;
        }

        final long currTime = System.currentTimeMillis();
        // Sorts the caller's list in place, longest threshold first, so only the longest threshold
        // already passed applies. For example, with 3600 s at rate 0.5 and 86400 s at 0.2, a
        // two-hour-old message gets rate × 0.5.
        Collections.sort(timeLists, timeListComparator);
        for (UnReceivedConfig.TimeList time : timeLists) {
            if (currTime - createTime > time.getTime() * 1000L) {
                rate *= StringUtils.toFloat(time.getRate());
                break;
            }
        }

        return rate;
    }

    /**
     * Returns "" for missing or blank content. Content is returned unchanged when no unreceived
     * tag is needed, dis is "1", no time list is configured or the type is exempt, and also when
     * parsing throws.
     */
    public String resolveContent(UserExt userExt, UserInfo.MessageTips messageTips, int commType, String msgType, long createTime, UserInfo userInfo) {
        if (null == messageTips || StringUtils2.isBlank(messageTips.getContent())) return "";
        if (!needsUnreceivedTag(userExt, messageTips)) return messageTips.getContent();
        if ("1".equals(messageTips.getDis())) return messageTips.getContent();

        if (null != userInfo && null != userInfo.getUnreceived_config() && null != userInfo.getUnreceived_config().getUnreceived_time_list()) {
            if (isRefreshScoreType(commType, msgType, userInfo)) {
                return messageTips.getContent();
            } else {

                try {
                    // Finds the first number in the content, such as "20" or "1.5". The optional
                    // group needs a digit after the dot, so "5." matches only "5".
                    Pattern pattern = Pattern.compile("[0-9]+([.]?[0-9]+)?");
                    Matcher matcher = pattern.matcher(messageTips.getContent());
                    if (matcher.find()) {
                       String group = matcher.group();
                       float rate = StringUtils.toFloat(group);
                       if (rate > 0) {
                           float newRate = applyTimeDecay(createTime, rate, userInfo.getUnreceived_config().getUnreceived_time_list());
                           // If no threshold applied, the original text is kept. Otherwise every
                           // occurrence of the matched number is replaced. For example, "20" with
                           // decay 0.5 becomes "10" everywhere it appears.
                           return newRate == rate ? messageTips.getContent() : messageTips.getContent().replace(group, formatRate(newRate));
                       }
                    }
                } catch (Exception e) {
                }

                return messageTips.getContent();
            }
        } else {
            return messageTips.getContent();
        }
    }

    public String resolveMessageContent(UserInfo.MessageTips messageTips, ChatMessage chatMessage, UserInfo userInfo) {
        UserExt userExt = chatMessage.getUserExt();
        // A message without a user extension is treated as having type "".
        String msgType = userExt != null ? userExt.getType() : "";
        return resolveContent(userExt, messageTips, chatMessage.getCommType(), msgType, chatMessage.getCreateTime(), userInfo);
    }

    /**
     * Takes the first number in rateText as the rate. Each @{n} in originalText becomes n × rate,
     * or the rate text itself when n is exactly 1. For example, rate "2.5" turns "@{1} or @{2}"
     * into "2.5 or 5". With no number, or a rate of 0 or less, the text is returned unchanged.
     */
    public String applyRateToPlaceholders(String originalText, String rateText) {
        try {
            Pattern pattern = Pattern.compile("[0-9]+([.]?[0-9]+)?");
            Matcher matcher = pattern.matcher(rateText);
            if (matcher.find()) {
                String originalRateString = matcher.group();
                float originalRate = StringUtils.toFloat(originalRateString);
                if (originalRate > 0) {
                    pattern = Pattern.compile("@\\{([0-9]+([.]?[0-9]+)?)\\}");
                    matcher = pattern.matcher(originalText);
                    // The matcher keeps scanning the text as it was before the replacements, and
                    // replace swaps every copy of a placeholder at once.
                    while (matcher.find()) {
                        String group = matcher.group(0);
                        float tempRate = StringUtils.toFloat(matcher.group(1));
                        if (tempRate != 1) {
                            String newRate = formatRate(tempRate * originalRate);
                            if (group != null) {
                                originalText = originalText.replace(group, newRate);
                            }
                        } else {
                            if (group != null) {
                                originalText = originalText.replace(group, originalRateString);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return originalText;
    }

    /**
     * The cached rule is stored per logged-in user id. A readable cached rule is shown at once,
     * and the network result then refreshes that same dialog or opens a new one if nothing was
     * cached.
     */
    public void showMsgTipsRule(Context context, String msgType, String msgId, String msgTips) {
        MsgTipsRuleDialog dialog = null;
        String ruleData = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_MSG_TIPS_RULE" + UserSession.getInstance().getLoginUserId(), "");
        if (!StringUtils2.isBlank(ruleData)) {
            MsgTipsRuleBean.DataBean data = new GsonParser().fromJson(ruleData, MsgTipsRuleBean.DataBean.class);
            if (null != data) {
                dialog = new MsgTipsRuleDialog(context);
                dialog.showRule(data, msgTips);
                dialog.show();
            }
        }

        // The anonymous callback can only capture an effectively final variable, so dialog is
        // copied first.
        MsgTipsRuleDialog finalDialog = dialog;
        new MsgTipsRuleLoader(new ResultCallback7<MsgTipsRuleBean>() {
            @Override
            public void onSuccess(MsgTipsRuleBean msgTipsRuleBean) {
                // A finishing or destroyed Activity returns early, which also skips updating the
                // cache. A context that is not an Activity is not checked.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                if (null != finalDialog) {
                    finalDialog.showRule(msgTipsRuleBean.getData(), msgTips);
                } else {
                    MsgTipsRuleDialog dialog = new MsgTipsRuleDialog(context);
                    dialog.showRule(msgTipsRuleBean.getData(), msgTips);
                    dialog.show();
                }

                PreferenceHelper2.getInstance().putStringSync("common_KEY_MSG_TIPS_RULE" + UserSession.getInstance().getLoginUserId(), new GsonParser().toJson(msgTipsRuleBean.getData()));
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, msgType, msgId).execute();
    }

    /**
     * Orders entries by time, largest first; for times 60 and 600, the 600 entry comes first. A
     * null entry compares equal to anything.
     */
    public final Comparator<UnReceivedConfig.TimeList> timeListComparator = (o1, o2) -> {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                return (int) (o2.getTime() - o1.getTime());
    };
}
