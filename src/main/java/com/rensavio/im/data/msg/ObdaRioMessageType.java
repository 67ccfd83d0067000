/*
 * Defines the app's integer message-type codes and the string type names sent over the wire, and
 * converts between them. getCommonType turns an incoming type string into a code, and getMsgType
 * turns a code back into the string to send. Both are plain switches with no shared state. Every
 * type that getMsgType handles maps back to the same code through getCommonType; for example, 13
 * gives "join_room", which gives 13 again.
 */
package com.rensavio.im.data.msg;

public final class ObdaRioMessageType {

    /**
     * 图片消息
     */
    public static final int IMAGE = 1;
    /**
     * 音频消息
     */
    public static final int AUDIO = 2;
    /**
     * 通话类型
     */
    public static final int CALL = 3;
    /**
     * 系统回复
     */
    public static final int SYSTEM_REPLY = 4;
    /**
     * 鲜花
     */
    public static final int FLOWER = 5;
    /**
     * 礼物
     */
    public static final int GIFT = 6;
    /**
     * 长文本
     */
    public static final int LONGTEXT = 7;
    /**
     * 系统提示
     */
    public static final int SYSTEM_TIPS = 8;
    /**
     * 阅后即焚
     */
    public static final int READ_DELETE = 9;
    /**
     * 视频
     */
    public static final int VIDEO = 10;
    /**
     * 真情留言
     */
    public static final int QUESTION = 11;
    /**
     * 活动
     */
    public static final int ACTIVITY = 12;
    /**
     * join_room
     */
    public static final int JOIN_ROOM = 13;
    /**
     * exit_room
     */
    public static final int EXIT_ROOM = 14;
    /**
     * 踢出
     */
    public static final int OUT_KICK = 15;
    /**
     * 视频通话类型
     */
    public static final int CALL_VIDEO = 16;
    /**
     * 红包消息
     */
    public static final int RED_ENVELOPE = 17;
    /**
     * 索要礼物
     */
    public static final int ASK_GIFT = 18;
    /**
     * 动态提示
     */
    public static final int DYNAMIC_TIPS = 19;
    /**
     * 正在输入
     */
    public static final int INPUTING = 20;
    /**
     * 通话状态类型
     */
    public static final int CALL_STATE = 21;
    /**
     * 大表情
     */
    public static final int BIG_EXPRESSION_LIKE = 0;

    /**
     * SIP消息类型字符串转为本地消息类型，未知类型返回 -1
     */
    public static int getCommonType(String sipType) {
        // Switching on a String calls its hashCode, so a null sipType throws NullPointerException
        // instead of reaching the default. Matching is exact and case-sensitive, so "image" does
        // not match "Image" and yields -1.
        switch (sipType) {
            // A "Text" type returns 0, which is a real code here, so callers must test for -1, not
            // 0, to detect an unknown type.
            case MessageSipType.BIG_EXPRESSION_LIKE:
                return BIG_EXPRESSION_LIKE;
            case MessageSipType.IMAGE:
                return IMAGE;
            case MessageSipType.AUDIO:
                return AUDIO;
            case MessageSipType.CALL:
                return CALL;
            case MessageSipType.FLOWER:
                return FLOWER;
            case MessageSipType.GIFT:
                return GIFT;
            case MessageSipType.LONGTEXT:
                return LONGTEXT;
            case MessageSipType.SYSTEM_TIPS:
                return SYSTEM_TIPS;
            case MessageSipType.READ_DELETE:
                return READ_DELETE;
            case MessageSipType.VIDEO:
                return VIDEO;
            case MessageSipType.QUESTION:
                return QUESTION;
            case MessageSipType.ACTIVITY:
                return ACTIVITY;
            case MessageSipType.RED_ENVELOPE:
                return RED_ENVELOPE;
            case MessageSipType.ASK_GIFT:
                return ASK_GIFT;
            case MessageSipType.INPUTING:
                return INPUTING;
            case MessageSipType.JOIN_ROOM:
                return JOIN_ROOM;
            // The wire name "quit_room" maps to EXIT_ROOM (14), and getMsgType reverses this pair,
            // so the differing names on the two sides must be kept in step.
            case MessageSipType.QUIT_ROOM:
                return EXIT_ROOM;
            // Strings with no case, including the READ_MSG name defined below, fall here and give
            // -1, a value that no constant in this class uses.
            default:
                return -1;
        }
    }

    /**
     * 本地消息类型转为SIP消息类型字符串，未知类型返回空串
     */
    public static String getMsgType(int type) {
        // CALL, SYSTEM_REPLY, DYNAMIC_TIPS, OUT_KICK, CALL_VIDEO and CALL_STATE have
        // no case and fall to "", so they do not round-trip through getCommonType.
        switch (type) {
            // Each case returns a MessageSipType constant, and getCommonType matches on the same
            // constants, so changing a wire string there changes both directions at once.
            case BIG_EXPRESSION_LIKE:
                return MessageSipType.BIG_EXPRESSION_LIKE;
            case IMAGE:
                return MessageSipType.IMAGE;
            case AUDIO:
                return MessageSipType.AUDIO;
            case FLOWER:
                return MessageSipType.FLOWER;
            case GIFT:
                return MessageSipType.GIFT;
            case LONGTEXT:
                return MessageSipType.LONGTEXT;
            case SYSTEM_TIPS:
                return MessageSipType.SYSTEM_TIPS;
            case READ_DELETE:
                return MessageSipType.READ_DELETE;
            case VIDEO:
                return MessageSipType.VIDEO;
            case QUESTION:
                return MessageSipType.QUESTION;
            case ACTIVITY:
                return MessageSipType.ACTIVITY;
            case JOIN_ROOM:
                return MessageSipType.JOIN_ROOM;
            case EXIT_ROOM:
                return MessageSipType.QUIT_ROOM;
            case RED_ENVELOPE:
                return MessageSipType.RED_ENVELOPE;
            case ASK_GIFT:
                return MessageSipType.ASK_GIFT;
            case INPUTING:
                return MessageSipType.INPUTING;
            // The result is never null, so callers can call methods on it directly; an empty
            // result means the code has no wire name.
            default:
                return "";
        }
    }

    /**
     * Fields of an interface are implicitly public static final, and since each is set from a
     * literal it is a compile-time constant, which is what lets getCommonType use them as case
     * labels.
     */
    public interface MessageSipType {
        /**
         * getCommonType has no case for this name, so a "callState" string yields -1 rather than
         * the CALL_STATE code 21 declared above.
         */
        public static final String CALL_STATE = "callState";


        /**
         * 回复
         */
        public static final String SYSTEM_REPLY = "";
        /**
         * 鲜花
         */
        public static final String FLOWER = "flower";
        /**
         * 礼物
         */
        public static final String GIFT = "gift";
        /**
         * 长文
         */
        public static final String LONGTEXT = "LongText";


        /**
         * 阅后即焚
         */
        public static final String READ_DELETE = "PrivateImage";
        /**
         * 视频
         */
        public static final String VIDEO = "Video";
        /**
         * 真情留言
         */
        public static final String QUESTION = "SincereWords";
        /**
         * 活动
         */
        public static final String ACTIVITY = "activity";
        /**
         * join_room
         */
        public static final String JOIN_ROOM = "join_room";
        /**
         * exit_room
         */
        public static final String QUIT_ROOM = "quit_room";
        /**
         * 红包消息
         */
        public static final String RED_ENVELOPE = "RedPacket";
        /**
         * 索要礼物
         */
        public static final String ASK_GIFT = "AskForGift";
        /**
         * 读消息
         */
        public static final String READ_MSG = "ReadMsg";
        /**
         * 提示
         */
        public static final String SYSTEM_TIPS = "Tips";
        /**
         * 正在输入
         */
        public static final String INPUTING = "entering";
        /**
         * 通话类型
         */
        public static final String CALL = "";
        /**
         * 音频消息
         */
        public static final String AUDIO = "Sound";
        /**
         * 图片消息
         */
        public static final String IMAGE = "Image";
        /**
         * 大表情点赞
         */
        public static final String BIG_EXPRESSION_LIKE = "Text";
    }


}
