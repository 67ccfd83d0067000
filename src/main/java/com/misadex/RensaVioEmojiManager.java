/*
 * Converts chat text between Unicode emoji characters and bracketed [name] tags, finds GIF emoji
 * resources and URLs by tag, and keeps a per-user list of recent emojis in preferences. The
 * instance is a lazily created singleton. The static init installs two emoji providers and calls
 * loadEmojiMap, which loads EmojiTagMap and the image name map. The lookups read
 * EmojiTagMap.EMOJI_MAP, keyed by hex code point with tags as values. Outgoing text goes through
 * convertCharsToEmojiTags and incoming tags back through convertEmojiTagsToChars, with
 * isImageEmoji and isSingleEmoji as checks.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RensaVioEmojiManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager.
     */
    public static volatile RensaVioEmojiManager instance;
    //相关配置
    public int logLevel = 1;
    /**
     * 最近使用的AiLiaoEmoji表情
     */
    public List<RensaVioEmojiData> recentEmojis = new ArrayList<>();

    /**
     * The unlocked check skips synchronization once the instance exists; the locked check stops
     * two threads that both saw null from creating two managers.
     */
    public static RensaVioEmojiManager getInstance() {
        if (instance == null) {
            synchronized (RensaVioEmojiManager.class) {
                if (instance == null) {
                    instance = new RensaVioEmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 预读取表情数据
     */
    public static void loadEmojiMap(){
        EmojiTagMap.load();
        EmojiImageConstants.initEmojiNameMap();
    }

    /**
     * 初始化
     */
    public static void init() {
        EmojiManager.install(new RensaVioEmojiProvider());
        // the emoji views (RensaVioEmojiTextView ...) are the library's, which read its own manager
        com.vanniktech.emoji.EmojiManager.install(new com.vanniktech.emoji.EmojiProvider() {
            @Override
            public com.vanniktech.emoji.emoji.EmojiCategory[] getCategories() {
                // One unnamed category with icon and name ids of 0, whose emojis are
                // DefaultEmojiProvider.emojis.
                return new com.vanniktech.emoji.emoji.EmojiCategory[]{new com.vanniktech.emoji.emoji.EmojiCategory() {
                    @Override
                    public com.vanniktech.emoji.emoji.Emoji[] getEmojis() {
                        return DefaultEmojiProvider.emojis;
                    }

                    @Override
                    public int getIcon() {
                        return 0;
                    }

                    @Override
                    public int getCategoryName() {
                        return 0;
                    }
                }};
            }
        });
        // The maps load after both providers are installed.
        loadEmojiMap();
    }

    /**
     * 1、将[表情名]标签转换成emoji字符
     */
    public String convertEmojiTagsToChars(String inputText) {
        // Text is returned untouched unless at least one bracketed token is a known tag, which
        // skips the replacement pass for plain text.
        boolean isImageEmoji = isImageEmoji(inputText);
        if (!isImageEmoji) {
            return inputText;
        }

        // Matches brackets around one or more word characters or CJK ideographs, such as [smile];
        // empty or nested brackets do not match.
        String emojiReg = "\\[[\\w\\u4e00-\\u9fa5]+\\]";
        Pattern pattern = Pattern.compile(emojiReg);
        Matcher matcher = pattern.matcher(inputText);
        while (matcher.find()) {
            try {
                String itemFaceText = matcher.group();
                if (AppEnv.debugFlag) {
                    AppLog.debugTag("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                }
                // The map is keyed by code point, so finding a tag means scanning all entries; if
                // several keys share a tag, the last one iterated wins.
                if (EmojiTagMap.EMOJI_MAP.containsValue(itemFaceText)) {
                    String key = "";

                    Set<Map.Entry<String, String>> entrySet = EmojiTagMap.EMOJI_MAP.entrySet();
                    Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        if (itemFaceText.equals(entry.getValue())) {
                            key = entry.getKey();
                        }
                    }
                    // The key is hex: "1f600" parses to 0x1F600, and toChars yields the surrogate
                    // pair for code points above 0xFFFF.
                    int intKey = Integer.parseInt(key, 16);
                    String emojiStr = String.valueOf(Character.toChars(intKey));
                    // replace swaps every copy of the tag at once. The matcher still scans the
                    // original string, so a repeated tag is matched again and its replace then
                    // changes nothing.
                    inputText = inputText.replace(matcher.group(), emojiStr);
                }

            } catch (Exception e) {
                AppLog2.logWithTag("黄脸表情", "黄脸表情 converToEmoji 异常" + e.getLocalizedMessage());
            }
        }
        if (AppEnv.debugFlag) {
            AppLog.debugTag("RensaVioEmojiManager", "INPUT:" + inputText);
        }
        return inputText;
    }


    /**
     * 获取当前配置的log输出级别
     */
    public int getLogLevel() {
        return logLevel;
    }

    public List<RensaVioEmojiData> getRecentEmojis() {
        return recentEmojis;
    }

    /**
     * Preferences are read only while the in-memory list is empty, so after one successful load
     * later calls return the cached list; the key is scoped to the logged-in user id.
     */
    public List<RensaVioEmojiData> loadRecentEmojis() {
        if (ListUtil.isEmpty(recentEmojis)) {
            String key = "common_key_emoji_recent_list" + AppConfig.getInstance().getLoginUserId();
            String value = PreferenceManager2.getInstance().getStringWithDefault(key, "");
            if (StringUtils2.isNotEmpty(value)) {

                RensaVioEmojiRecentData recentEmojiData = new JsonParser().fromJson(value, RensaVioEmojiRecentData.class);
                // The stored list replaces the field only when it has entries.
                if (ListUtil.isNotEmpty(recentEmojiData) && ListUtil.isNotEmpty(recentEmojiData.data)) {
                    recentEmojis = recentEmojiData.data;
                }
            }
        }
        return recentEmojis;
    }

    public int getSingleEmojiRes(String tag) {
        if (StringUtils2.isBlank(tag)) {
            return 0;
        }

        try {
            // A tag must be a value in EMOJI_MAP and also a name in EmojiList.GIF_EMOJIS to yield
            // a resource id; 0 means none.
            if (!EmojiTagMap.EMOJI_MAP.containsValue(tag)) {
                return 0;
            }
        } catch (Exception e) {
            AppLog2.logWithTag("黄脸表情", "黄脸表情 getSingleEmojiRes 异常" + e.getLocalizedMessage());
            return 0;
        }

        List<RensaVioEmoji> gifEmojis = EmojiList.GIF_EMOJIS;
        for (RensaVioEmoji emoji : gifEmojis) {
            if (tag.equals(emoji.getName())) {
                return emoji.getResId();
            }
        }
        return 0;
    }

    public String getEmojiUrl(String tag) {
        if (StringUtils2.isBlank(tag)) {
            return "";
        }

        List<RensaVioEmoji> gifEmojis = EmojiList.GIF_EMOJIS;
        for (RensaVioEmoji emoji : gifEmojis) {
            if (tag.equals(emoji.getName())) {
                // The URL is the stored prefix, then the resource name, then .webp, so prefix P
                // and name N give PN.webp. Unlike getSingleEmojiRes, EMOJI_MAP is not consulted.
                String urlPrefix = PreferenceManager2.getInstance().getString4("common_key_emoji_url_prefix");
                String resName = emoji.getResName();
                String satfix = ".webp";
                return urlPrefix + resName + satfix;
            }
        }
        return "";
    }

    /**
     * 是否包含图片表情
     */
    public boolean isImageEmoji(String content) {

        if (StringUtils2.isBlank(content)) {
            return false;
        }

        // Same pattern as convertEmojiTagsToChars, so both agree on what counts as a tag.
        String emojiReg = "\\[[\\w\\u4e00-\\u9fa5]+\\]";
        Pattern pattern = Pattern.compile(emojiReg);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            try {
                String itemFaceText = matcher.group();
                if (AppEnv.debugFlag) {
                    AppLog.debugTag("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                }
                // Stops at the first known tag; unknown tokens such as [abc] are passed over.
                if (EmojiTagMap.EMOJI_MAP.containsValue(itemFaceText)) {
                    return true;
                }

            } catch (Exception e) {
                AppLog2.logWithTag("黄脸表情", "黄脸表情 isImageEmoji 异常" + e.getLocalizedMessage());
            }
        }
        return false;
    }
    /**
     * 是否是单个黄脸表情
     */
    public boolean isSingleEmoji(String content) {

        if (StringUtils2.isBlank(content)) {
            return false;
        }
        // A cheap bracket check before the regex: content must both start with [ and end with ].
        if (content.startsWith("[")&& content.endsWith("]")) {
            if (AppEnv.debugFlag) {
                AppLog.errorTag("RensaVioEmojiManager", "正则开始处理");
            }
        } else {
            return false;
        }

        // Anchored with ^ and $, so the whole content must be one token: [a] matches, but [a][b]
        // does not, since ] and [ are outside the character class.
        String emojiReg = "^\\[[\\w\\u4e00-\\u9fa5]+\\]$";
        Pattern pattern = Pattern.compile(emojiReg);
        Matcher matcher = pattern.matcher(content);
        // The anchors allow at most one match, so the body runs once or not at all.
        while (matcher.find()) {
            try {
                String itemFaceText = matcher.group();
                if (AppEnv.debugFlag) {
                    AppLog.debugTag("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                    AppLog.errorTag("RensaVioEmojiManager", "正则find成功");
                }
                if (EmojiTagMap.EMOJI_MAP.containsValue(itemFaceText)) {
                    return true;
                } else {
                    if (AppEnv.debugFlag) {
                        AppLog.errorTag("RensaVioEmojiManager", "map判断结束");
                    }
                }

            } catch (Exception e) {
                AppLog2.logWithTag("黄脸表情", "黄脸表情 isSingleEmoji 异常" + e.getLocalizedMessage());
            }
        }
        return false;
    }

    /**
     * 2、将emoji字符转换成[表情名]标签
     */
    public String convertCharsToEmojiTags(String inputText) {

        // Null or empty input gives an empty string.
        if (inputText != null && inputText.length() > 0) {
            StringBuilder sb = new StringBuilder();
            try {
                // Works per code point, so a surrogate-pair emoji is looked up as one value rather
                // than two chars.
                int[] codes = toCodePoints(inputText);
                for (int i = 0; i < codes.length; i++) {
                    // toHexString gives lowercase hex without leading zeros, turning 0x1F600 into
                    // "1f600", the form EMOJI_MAP keys must take to match.
                    String s = Integer.toHexString(Integer.parseInt(String.valueOf(codes[i])));
                    if (EmojiTagMap.EMOJI_MAP.containsKey(s)) {
                        String emojiTag = EmojiTagMap.EMOJI_MAP.get(s);
                        sb.append(emojiTag);
                    } else {
                        // Code points without a tag are copied back unchanged.
                        int codePoints = codes[i];
                        char[] resultChars = Character.toChars(codePoints);
                        sb.append(new String(resultChars));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.errorTag("RensaVioEmojiManager", e.getMessage());
                AppLog2.logWithTag("黄脸表情", "黄脸表情 parseEmoji 异常" + e.getLocalizedMessage());
            }
            return sb.toString();
        }
        return "";
    }

    public final int[] toCodePoints(String inputText) {
        char[] buffer = inputText.toCharArray();
        // The array is sized by codePointCount; i advances one or two chars per code point, so "a"
        // plus a surrogate pair is 3 chars and 2 ints.
        int[] result = new int[Character.codePointCount(buffer, 0, buffer.length)];
        for (int i = 0, j = 0; i < buffer.length; j++) {
            int codePoint = Character.codePointAt(buffer, i);
            result[j] = codePoint;
            i += Character.charCount(codePoint);
        }
        return result;
    }

    /**
     * Writes the whole list as JSON under the same per-user key loadRecentEmojis reads. The
     * recentEmojis field is left unchanged, and a failure is only printed.
     */
    public void saveRecentEmojis(RensaVioEmojiRecentData recentEmojiData) {
        try {
            String content = new JsonParser().toJson(recentEmojiData);
            String key = "common_key_emoji_recent_list" + AppConfig.getInstance().getLoginUserId();
            PreferenceManager2.getInstance().putStringSync(key, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
