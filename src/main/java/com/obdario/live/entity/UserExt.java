/*
 * Holds the optional extra data that travels with a message as one flat serializable object. It
 * carries a `type` string, whose possible codes are listed in the nested Type interface, next to
 * many nullable payload fields. Every field is public, and many also have a plain getter and
 * setter, so callers can read and write either way; values are stored exactly as given. A few
 * methods turn string flags into booleans. Nested classes model sub-payloads: Blog, Family, Reply
 * with its ReplyExt for quoted messages, ButtonList and Game.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.CallInviteBean;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.entity.SummonBean;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.model.entity.QuestionMessageEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Field initializers such as barrage = "0" and chat_bubble = "" run only when the constructor
 * builds the object. Java deserialization of this class does not run them, so a field absent from
 * the stream comes back null. Many flags are strings, so tests take the form "1".equals(field),
 * which also gives false for a null field.
 */
public class UserExt implements Serializable {

    /**
     * Java serialization compares this value with the one written in a stream. Changing it makes
     * instances serialized before the change fail to read back, with InvalidClassException. Being
     * public does not matter here: only static, final and long are required.
     */
    public static final long serialVersionUID = 611889765683588553L;

    public String s_t;
    public String s_c;
    public String userid;
    public BoomLightMessage boom_light;
    /**
     * Declared as a raw ArrayList, so the element type is unchecked and the caller must cast each
     * element it reads.
     */
    public ArrayList propertys;
    public String barrage = "0"; //弹幕show_on和show_off的状态 0是说话，1是弹幕
    public String anim;
    public String avatar;
    public String barragetype = "0";
    public String transmit;     //普通消息中的type
    public Game game;  //小游戏
    public LiveCar vehicle;
    /**
     * Family is an inner class, so a value for this field can only be built through an enclosing
     * UserExt instance.
     */
    public Family family;
    public String top;
    public String usernick;
    public String to_usernick; //接收方的昵称
    public String anchorName;  //主播名称
    public LoveTreeEntity loveTree;  //爱情树
    public String maskshow;
    public String msgTips;   //msg中的msgTips
    public String gift;
    /**
     * As an int this starts at 0 on a new object and can never be null, unlike the string flags
     * around it.
     */
    public int retract;  //刚进入的时候区分是普通和vip
    public String is_gif;
    public String webp_name;
    public GameEntity.Game h5Game;
    public Blog blog;
    public PositionInfo positionInfo; //位置信息
    public ChatBoxResultBean specialDice; //骰子
    public String face_num; //骰子
    public ChatBoxEntity chatBox;  //猜拳、骰子
    public String isReply;
    /**
     * Quoted-message data, paired with the isReply string above. Nothing in this class keeps the
     * two in step, so a caller that sets one must set the other too.
     */
    public Reply reply;
    public String audio_style;
    public AirDropEntity airDrop;
    public QuestionMessageEntity sincerewords;
    public FamilyInvitedInfoEntity familyInvite;

    public LiveRedPacket redPacket;

    /**
     * Buttons described by the nested ButtonList; null until set, so code that iterates over it
     * must check for null first.
     */
    public ArrayList<ButtonList> button_list;

    public String tips_header_bg;

    public NeedGiftChatBean need_gift_bean;

    public SummonBean summon;

    public String system_accost; //1是缘分提醒
    public String enter_curtain_type; //显示礼物 1仅当前房间可见  0全部可见
    public String curtain_weight = ""; //显示礼物vip

    /**
     * Both stamps are longs, so they read as 0 when never set rather than null.
     */
    public long accost_start_t;
    public long accost_expire_t;
    public String accostImgUrl;
    public String saccost_girl_replay;
    public String saccost_boy_replay;

    public ChatInfoCardResultBean.InfoCardBean infoCardBean;
    public String tag_content;
    public String tips_style;
    public String dismiss_read;  //1礼物爆机气泡消失
    public String show_ring;// 1显示情侣戒指 0不显示
    public String show_medal;
    public String spouseMatching;
    public String show_text = "";
    public CallInviteBean callInvite;
    public String intimacy;
    public String chat_bubble = "";
    public VideoInfoBean video_info;

    /**
     * Reads accost_msg_id, which is declared just below; a method may use a field declared later
     * in the class. On a newly built object this returns "" rather than null.
     */
    public String getAccost_msg_id() {
        return accost_msg_id;
    }

    /**
     * Stores the value as given; passing null replaces the "" default with null.
     */
    public void setAccost_msg_id(String accost_msg_id) {
        this.accost_msg_id = accost_msg_id;
    }

    public String accost_msg_id = "";


    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public CallInviteBean getCallInvite() {
        return callInvite;
    }

    public void setCallInvite(CallInviteBean callInvite) {
        this.callInvite = callInvite;
    }

    /**
     * True only for the exact string "1": null, "", "0" or " 1" all give false, because equals is
     * called on the literal.
     */
    public boolean isIntimacyBubble() {
        return "1".equals(chat_bubble);
    }

    public String getChat_bubble() {
        return chat_bubble;
    }

    public void setChat_bubble(String chat_bubble) {
        this.chat_bubble = chat_bubble;
    }


    public BoomLightMessage getBoom_light() {
        return boom_light;
    }

    public void setBoom_light(BoomLightMessage boom_light) {
        this.boom_light = boom_light;
    }

    public String getDismiss_read() {
        return dismiss_read;
    }

    public void setDismiss_read(String dismiss_read) {
        this.dismiss_read = dismiss_read;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getSpouseMatching() {
        return spouseMatching;
    }

    public void setSpouseMatching(String spouseMatching) {
        this.spouseMatching = spouseMatching;
    }

    public String getShow_ring() {
        return show_ring;
    }

    public String getShow_medal() {
        return show_medal;
    }

    public void setShow_ring(String show_ring) {
        this.show_ring = show_ring;
    }

    public void setShow_medal(String show_medal) {
        this.show_medal = show_medal;
    }

    /**
     * Accepts two codes: "1" and "2" both return true, while null, "0" or any other value returns
     * false.
     */
    public boolean showRing() {
        return "1".equals(this.show_ring) || "2".equals(this.show_ring);
    }

    /**
     * Only "1" counts here, so "2", which showRing accepts, gives false.
     */
    public boolean showMedal() {
        return "1".equals(this.show_medal) ;
    }

    public String getTips_style() {
        return tips_style;
    }

    public void setTips_style(String tips_style) {
        this.tips_style = tips_style;
    }

    public String getTag_content() {
        return tag_content;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }

    public ChatInfoCardResultBean.InfoCardBean getInfoCardBean() {
        return infoCardBean;
    }

    public void setInfoCardBean(ChatInfoCardResultBean.InfoCardBean infoCardBean) {
        this.infoCardBean = infoCardBean;
    }

    public long getAccost_start_t() {
        return accost_start_t;
    }

    public long getAccost_expire_t() {
        return accost_expire_t;
    }

    public String getAccostImgUrl() {
        return accostImgUrl;
    }

    public void setAccost_start_t(long accost_start_t) {
        this.accost_start_t = accost_start_t;
    }

    public void setAccost_expire_t(long accost_expire_t) {
        this.accost_expire_t = accost_expire_t;
    }

    public void setAccostImgUrl(String accostImgUrl) {
        this.accostImgUrl = accostImgUrl;
    }

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    /**
     * String codes for the `type` field; compare them as Type.TYPE_BLOG.equals(type) so that a
     * null type yields false. The codes are neither in numeric order nor gap-free: 20 and 29 to 32
     * have no constant, and TYPE_NORMAL_VIDEO's "33" sits after "36". Check the values, not the
     * positions, before choosing a new code.
     */
    public interface Type {
        String TYPE_BLOG = "1";
        String TYPE_BLOG_INVITE = "2";
        String TYPE_LOVE_TREE = "3";
        String TYPE_CHAT_KIT = "4";
        String TYPE_H5_GAME = "5";
        String TYPE_TEXT_TIPS = "6";
        String TYPE_AIR_DROP = "7";
        String TYPE_POSITION = "8";
        String TYPE_CHAT_BOX = "9";
        String TYPE_SPECIAL_DICE = "10";
        String TYPE_INFO_CARD = "11";
        String TYPE_KIT_QA_QUESTION = "12"; //问问题
        String TYPE_KIT_QA_ANSWER = "13"; //回答问题
        String TYPE_KIT_BRAIN_TEASERS = "14"; ////脑力足迹
        String TYPE_KIT_HAPPY = "15";   ///欢乐购
        String TYPE_FAMILY_INVITED = "16"; //家族邀请
        String TYPE_RECOMMEND_ACCOST = "17"; //推荐缘分
        String TYPE_SINCERE_WORD = "18"; //真心话
        String TYPE_REDPACKET = "19"; //红包
        String TYPE_TEXT_ACCOST = "21"; //缘分提醒
        String TYPE_NEW_TIPS_TEXT = "22"; ///气泡消息
        String TYPE_INVITE_CALL_AUDIO = "23";
        String TYPE_INVITE_CALL_VIDEO = "24";
        String TYPE_INVITE_OTHER_CALL_ME = "25";
        String TYPE_BOOM_LIGHT = "26"; // 礼物爆灯
        String TYPE_SUMMON = "27"; // 召唤
        String TYPE_NEED_GIFT = "28"; // 红包互动

        String TYPE_INTIMACY_RELATION = "34"; // 情侣等级变化
        String TYPE_INTIMACY_MISS_U = "35"; // 想你
        String TYPE_INTIMACY_GOOD_NUM = "36"; // 本月恩爱度成绩单
        String TYPE_NORMAL_VIDEO = "33";
    }

    /**
     * Holds a Type code as text, or null. Matching is by exact string, so "05" does not match
     * TYPE_H5_GAME's "5".
     */
    public String type;
    public String ts; //通知

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    /**
     * This accessor pair is named for loveTreeEntity while the field is loveTree. Code that
     * matches by field name and code that matches by accessor name therefore see different keys.
     */
    public LoveTreeEntity getLoveTreeEntity() {
        return loveTree;
    }

    public void setLoveTreeEntity(LoveTreeEntity loveTree) {
        this.loveTree = loveTree;
    }


    public String getMsgTips() {
        return msgTips;
    }


    public void setMsgTips(String msgTips) {
        this.msgTips = msgTips;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getS_t() {
        return s_t;
    }

    public void setS_t(String s_t) {
        this.s_t = s_t;
    }

    public String getS_c() {
        return s_c;
    }

    public void setS_c(String s_c) {
        this.s_c = s_c;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public Blog getBlog() {
        return blog;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }


    public LiveRedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(LiveRedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public SummonBean getSummon() {
        return summon;
    }

    public void setSummon(SummonBean summon) {
        this.summon = summon;
    }

    /**
     * Static nested, so it can be built without a UserExt. blogType and actionType hold the string
     * codes listed in BLOGTYPE and ACTIONTYPE below.
     */
    public static class Blog implements Serializable {
        /**
         * actionType : 1
         * blogType : 1
         * content : 内容
         * img : 图片链接
         * blogId : 微聊ID
         */

        public String actionType;
        public String blogType;
        public String content;
        public String img;
        public String blogId;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getBlogType() {
            return blogType;
        }

        public void setBlogType(String blogType) {
            this.blogType = blogType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBlogId() {
            return blogId;
        }

        public void setBlogId(String blogId) {
            this.blogId = blogId;
        }

        /**
         * Values for blogType; compare them with equals, since the field is a String.
         */
        public interface BLOGTYPE {
            String BLOGTYPE_PIC = "1";
            String BLOGTYPE_VIDEO = "2";
        }

        /**
         * Values for actionType, also compared as strings.
         */
        public interface ACTIONTYPE {
            String ACTIONTYPE_PRAISE = "1";
            String ACTIONTYPE_COMMENT = "2";
        }
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public ChatBoxResultBean getSpecialDice() {
        return specialDice;
    }

    public void setSpecialDice(ChatBoxResultBean specialDice) {
        this.specialDice = specialDice;
    }

    public ChatBoxEntity getChatBox() {
        return chatBox;
    }

    public void setChatBox(ChatBoxEntity chatBox) {
        this.chatBox = chatBox;
    }


    public String getFace_num() {
        return face_num;
    }

    public void setFace_num(String face_num) {
        this.face_num = face_num;
    }

    /**
     * Prints only a subset of fields: userid, type and most payload objects, such as blog, reply
     * and chatBox, are left out of the text. Nested values print through their own toString.
     * Family defines one, but Game does not, so game appears as a class name with a hash code.
     * Null fields print as null.
     */
    @Override
    public String toString() {
        return "UserExt{" +
                "propertys=" + propertys +
                ", barrage='" + barrage + '\'' +
                ", anim='" + anim + '\'' +
                ", avatar='" + avatar + '\'' +
                ", barragetype='" + barragetype + '\'' +
                ", transmit='" + transmit + '\'' +
                ", vehicle=" + vehicle +
                ", family=" + family +
                ", top='" + top + '\'' +
                ", ts='" + ts + '\'' +
                ", usernick='" + usernick + '\'' +
                ", to_usernick='" + to_usernick + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", maskshow='" + maskshow + '\'' +
                ", msgTips='" + msgTips + '\'' +
                ", gift='" + gift + '\'' +
                ", retract=" + retract +
                ", is_gif='" + is_gif + '\'' +
                ", game=" + game +
                ", webp_name='" + webp_name + '\'' +
                ", image_type='" + image_type + '\'' +
                ", image_url='" + image_url + '\'' +
                ", image_id='" + image_id + '\'' +
                ", image_md5='" + image_md5 + '\'' +
                '}';
    }

    /**
     * An inner, not static, class: each Family holds a reference to the UserExt it belongs to and
     * is created as ext.new Family(), unlike the static nested classes here.
     */
    public class Family implements Serializable {
        public String level;
        public String name;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Family{" +
                    "level='" + level + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 重新封装的Reply,数据的原始字段是type、content、ext的json字符串
     */
    public static class Reply implements Serializable {
        @Override
        public String toString() {
            return "Reply{" +
                    "beReplyName='" + beReplyName + '\'' +
                    ", beReplyContent='" + beReplyContent + '\'' +
                    ", beReplyType='" + beReplyType + '\'' +
                    ", beReplyExt=" + beReplyExt +
                    '}';
        }

        /**
         * A snapshot of the message being replied to: the sender name, content and type as text,
         * plus beReplyExt with its id and media details. All of them are null until set.
         */
        public String beReplyName;
        public String beReplyContent;
        public String beReplyType;
        public ReplyExt beReplyExt;

        public String getBeReplyName() {
            return beReplyName;
        }

        public void setBeReplyName(String beReplyName) {
            this.beReplyName = beReplyName;
        }

        public String getBeReplyContent() {
            return beReplyContent;
        }

        public void setBeReplyContent(String beReplyContent) {
            this.beReplyContent = beReplyContent;
        }

        public String getBeReplyType() {
            return beReplyType;
        }

        public void setBeReplyType(String beReplyType) {
            this.beReplyType = beReplyType;
        }

        public ReplyExt getBeReplyExt() {
            return beReplyExt;
        }

        public void setBeReplyExt(ReplyExt beReplyExt) {
            this.beReplyExt = beReplyExt;
        }
    }

    /**
     * Details of the quoted message. subType is an int matched against SUBTYPE; its default of 0
     * matches none of the four codes. fileLength and url are plain strings set by the caller.
     */
    public static class ReplyExt implements Serializable {
        public interface SUBTYPE {
            int REPLY_TEXT = 1; //文本
            int REPLY_AUDIO = 2; //音频
            int REPLY_IMAGE = 3; //图片
            int REPLY_VIDEO = 4; //视频
        }

        /**
         * Prints only subType, so msgId, fileLength and url are absent from log text.
         */
        @Override
        public String toString() {
            return "ReplyExt{" +
                    "subType=" + subType +
                    '}';
        }

        public String msgId; //被回复消息id
        public int subType;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }
        /**
         * Kept as a String, so callers must parse it before using it as a number; a non-numeric
         * value would throw at that parse, not here.
         */
        public String  fileLength;
        public String url;
        public String getFileLength() {
            return fileLength;
        }

        public void setFileLength(String  fileLength) {
            this.fileLength = fileLength;
        }
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }


    /**
     * Static nested and serializable with its own fixed serialVersionUID, so it can be serialized
     * apart from UserExt. All fields are strings and null until set. s_type has a getter but no
     * setter, so it is written through the public field.
     */
    public static class ButtonList implements Serializable {

        public static final long serialVersionUID = -6809964245326392637L;
        public String icon;//图片
        public String is_center;//是否居中 1，居是中
        public String tag;//父节点的ID
        public String text;//文本
        /** The button's call kind: "1" voice, "2" video (the chat tips pick the button's icon by it). */
        public String s_type;

        public String getS_type() {
            return s_type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIs_center() {
            return is_center;
        }

        public void setIs_center(String is_center) {
            this.is_center = is_center;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Static nested game payload. DICE and DICE_NEW are separate codes, as are FINGER and
     * FINGER_NEW, so a check written against one code of a pair does not match the other. The
     * class has no no-argument constructor.
     */
    public static class Game implements Serializable {

        public static final String DICE = "1";  //骰子小游戏，
        public static final String DICE_NEW = "18";  //骰子小游戏，
        public static final String FINGER = "2";
        public static final String FINGER_NEW = "19";

        public String value; //游戏点数
        public String type; //游戏类型
        public String isPlay;

        /**
         * Takes type first, then value, the reverse of the field order above: new Game(Game.DICE,
         * "4") sets type to "1" and value to "4". isPlay stays null until setIsPlay is called.
         */
        public Game(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getIsPlay() {
            return isPlay;
        }

        public void setIsPlay(String isPlay) {
            this.isPlay = isPlay;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


    }

    public AirDropEntity getAirDrop() {
        return airDrop;
    }

    public void setAirDrop(AirDropEntity airDrop) {
        this.airDrop = airDrop;
    }

    public String getWebp_name() {
        return webp_name;
    }

    public void setWebp_name(String webp) {
        this.webp_name = webp;
    }

    public GameEntity.Game getH5Game() {
        return h5Game;
    }

    public void setH5Game(GameEntity.Game h5Game) {
        this.h5Game = h5Game;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public QuestionMessageEntity getSincerewords() {
        return sincerewords;
    }

    public void setSincerewords(QuestionMessageEntity sincerewords) {
        this.sincerewords = sincerewords;
    }

    public FamilyInvitedInfoEntity getFamilyInvite() {
        return familyInvite;
    }

    public void setFamilyInvite(FamilyInvitedInfoEntity familyInvite) {
        this.familyInvite = familyInvite;
    }

    public String getSystem_accost() {
        return system_accost;
    }

    public void setSystem_accost(String system_accost) {
        this.system_accost = system_accost;
    }

    public String getEnter_curtain_type() {
        return enter_curtain_type;
    }

    public void setEnter_curtain_type(String enter_curtain_type) {
        this.enter_curtain_type = enter_curtain_type;
    }

    public String getCurtain_weight() {
        return curtain_weight;
    }

    public void setCurtain_weight(String curtain_weight) {
        this.curtain_weight = curtain_weight;
    }

    /**
     * image_type is an int, so an unset value reads as 0 rather than null.
     */
    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_md5() {
        return image_md5;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    /**
     * Codes 1 to 3 for image_type. The field starts at 0, which equals none of them, so a fresh
     * object names no image kind until one is set.
     */
    public static final int TYPE_WEBP = 1;
    public static final int TYPE_GIF_USER = 2;
    public static final int TYPE_GIF_OBDARIO = 3;

    public int image_type = 0;
    public String image_url;
    public String image_id;
    public String image_md5;

    /**
     * Reads kits_content, which is declared just below; null until set.
     */
    public String getKits_content() {
        return kits_content;
    }

    public void setKits_content(String kits_content) {
        this.kits_content = kits_content;
    }

    public String kits_content;

    public NeedGiftChatBean getNeed_gift_bean() {
        return need_gift_bean;
    }

    public void setNeed_gift_bean(NeedGiftChatBean need_gift_bean) {
        this.need_gift_bean = need_gift_bean;
    }

    public String getTips_header_bg() {
        return tips_header_bg;
    }

    public void setTips_header_bg(String tips_header_bg) {
        this.tips_header_bg = tips_header_bg;
    }

    public String getAudio_style() {
        return audio_style;
    }

    public void setAudio_style(String audio_style) {
        this.audio_style = audio_style;
    }

    public String getBtn_icon() {
        return btn_icon;
    }

    public void setBtn_icon(String btn_icon) {
        this.btn_icon = btn_icon;
    }

    public String btn_icon;

    public ArrayList<UserExt.ButtonList> getButton_list() {
        return button_list;
    }

    public void setButton_list(ArrayList<UserExt.ButtonList> button_list) {
        this.button_list = button_list;
    }

    /**
     * This accessor pair is named for invitedEntity while the field is inviteTask. Both reach the
     * same InviteMessageEntity, so a name-based mapping must use whichever name it matches on.
     */
    public InviteMessageEntity getInvitedEntity() {
        return inviteTask;
    }

    public void setInvitedEntity(InviteMessageEntity invitedEntity) {
        this.inviteTask = invitedEntity;
    }

    public InviteMessageEntity inviteTask;

    /**
     * Video details kept in a separate VideoInfoBean; null after construction unless set.
     */
    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    public void setVideo_info(VideoInfoBean video_info) {
        this.video_info = video_info;
    }
}
