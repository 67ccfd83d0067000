/*
 * Holds one comment on a blog post: author fields, reply-target fields, gift fields and counts,
 * nearly all kept as strings. Comments can form a tree, with replyto_list holding child comments
 * and parentCommentsInfo pointing back, while type and reply_type tag each item with int codes,
 * the latter from REPLY_TYPE. getRemarkAndNickName and getReplyToRemarkAndNickName choose display
 * names by preferring a remark name over the nickname. Equality is keyed on userid plus id, so
 * collection lookups such as List.contains match a comment by those two values.
 */
package com.obdario.dynamic.entity;

import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class CommentsInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * city and sofa have no initializer and start null, unlike most string fields here, which
     * start as empty strings.
     */
    public String city;
    public String sofa;
    public String id = "";
    public String blog_id = "";
    public String nickname = "";
    public String nickname_desc = "";//昵称描述
    public String avatar = "";
    public String content = "";
    public String giftid = "";
    public String dynamicPicUrl = "";
    public String gifturl = "";
    public String giftname = "";
    public String level = "";
    public String isfollowed = "";
    public String hot = "";
    public String userid = "";
    public String replyto_userid = "";
    public String replyto_nickname = "";
    public String avatar_verify = "";
    public String gender = "";
    public String dateline = "";
    /**
     * Defaults to "0" rather than the empty string, so a comment never given a level still holds a
     * numeric-looking value.
     */
    public String vip_level = "0";
    public String gifts = "";
    public String comments = "";
    public String landlord = "";

    // 当前数据类型
    public int type = 0;

    // 回复数据类型,见 REPLY_TYPE
    public int reply_type = 0;
    /**
     * Left null until set, so callers must null-check before iterating; setReplyto_list stores the
     * reference it is given.
     */
    public List<CommentsInfo> replyto_list;
    /**
     * Points back to the comment this one sits under and starts null; toString leaves it out, so
     * printing never follows this link or replyto_list.
     */
    public CommentsInfo parentCommentsInfo;
    public String c_id = "";
    /**
     * Stored as text, so any use as a count needs parsing; the default "5" applies to every new
     * instance, including ones built with the long constructor.
     */
    public String show_more = "5";//二楼默认显示评论条数
    public String is_red_name = "";
    public String remark_name = "";//备注名
    public String replyto_remark_name  = "";
    public String is_praises = "";//"1": the logged-in user praised this comment
    public String praises = "";//the comment's praise count

    public String getIs_praises() {
        return is_praises;
    }

    public void setIs_praises(String is_praises) {
        this.is_praises = is_praises;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public CommentsInfo() {
        super();
    }

    /**
     * Takes twenty strings in the same order as the field declarations from id to comments,
     * skipping nickname_desc and isfollowed; every field not listed, including city, sofa,
     * landlord, the reply list, the parent and both type codes, keeps its declared default.
     * Adjacent string arguments can be swapped without a compile error, so call sites must follow
     * this order exactly.
     */
    public CommentsInfo(String id, String blog_id, String nickname, String avatar, String content, String giftid, String dynamicPicUrl, String gifturl, String giftname, String level, String hot, String userid, String replyto_userid, String replyto_nickname, String avatar_verify, String gender, String dateline, String vip_level, String gifts, String comments) {
        super();
        this.id = id;
        this.blog_id = blog_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.giftid = giftid;
        this.dynamicPicUrl = dynamicPicUrl;
        this.gifturl = gifturl;
        this.giftname = giftname;
        this.level = level;
        this.hot = hot;
        this.userid = userid;
        this.replyto_userid = replyto_userid;
        this.replyto_nickname = replyto_nickname;
        this.avatar_verify = avatar_verify;
        this.gender = gender;
        this.dateline = dateline;
        this.vip_level = vip_level;
        this.gifts = gifts;
        this.comments = comments;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the blog_id
     */
    public String getBlog_id() {
        return blog_id;
    }

    /**
     * @param blog_id
     *            the blog_id to set
     */
    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname
     *            the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar
     *            the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return the gift
     */
    public String getGifts() {
        return gifts;
    }

    /**
     * @param gift
     *            the gift to set
     */
    public void setGifts(String gift) {
        this.gifts = gift;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the giftid
     */
    public String getGiftid() {
        return giftid;
    }

    /**
     * @param giftid
     *            the giftid to set
     */
    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    /**
     * @return the dynamicPicUrl
     */
    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    /**
     * @param dynamicPicUrl
     *            the dynamicPicUrl to set
     */
    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    /**
     * @return the giftname
     */
    public String getGiftname() {
        return giftname;
    }

    /**
     * @param giftname
     *            the giftname to set
     */
    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    /**
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @return the gifturl
     */
    public String getGifturl() {
        return gifturl;
    }

    /**
     * @param gifturl
     *            the gifturl to set
     */
    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    /**
     * @return the hot
     */
    public String getHot() {
        return hot;
    }

    /**
     * @param hot
     *            the hot to set
     */
    public void setHot(String hot) {
        this.hot = hot;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid
     *            the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return the replyto_userid
     */
    public String getReplyto_userid() {
        return replyto_userid;
    }

    /**
     * @param replyto_userid
     *            the replyto_userid to set
     */
    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    /**
     * @return the replyto_nickname
     */
    public String getReplyto_nickname() {
        return replyto_nickname;
    }

    /**
     * @param replyto_nickname
     *            the replyto_nickname to set
     */
    public void setReplyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    /**
     * @return the avatar_verify
     */
    public String getAvatar_verify() {
        return avatar_verify;
    }

    /**
     * @param avatar_verify
     *            the avatar_verify to set
     */
    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender
     *            the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @return the dateline
     */
    public String getDateline() {
        return dateline;
    }

    /**
     * @param dateline
     *            the dateline to set
     */
    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * @return the vip_level
     */
    public String getVip_level() {
        return vip_level;
    }

    /**
     * @param vip_level
     *            the vip_level to set
     */
    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * An int with default 0; unlike reply_type, no named constants for it are declared in this
     * class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    /**
     * @return the replyto_list
     */
    public List<CommentsInfo> getReplyto_list() {
        return replyto_list;
    }

    /**
     * @param list
     *            the replyto_list to set
     */
    public void setReplyto_list(List<CommentsInfo> list) {
        this.replyto_list = list;
    }

    /**
     * Holds one of the REPLY_TYPE codes; the default 0 equals TYPE_REPLY.
     */
    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public CommentsInfo getParentCommentsInfo() {
        return parentCommentsInfo;
    }

    public void setParentCommentsInfo(CommentsInfo parentCommentsInfo) {
        this.parentCommentsInfo = parentCommentsInfo;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getLandlord() {
        return landlord;
    }

    public void setLandlord(String landlord) {
        this.landlord = landlord;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses userid and id, so two different comments by the same user are distinct.
        // A null userid or id falls back to identity, and hashCode follows userid.
        if (o != null && o instanceof CommentsInfo && this.userid != null && this.id != null) {
            // If the other object's userid or id is null, String.equals returns false here, so the
            // two are unequal.
            return this.userid.equals(((CommentsInfo) o).userid) && this.id.equals(((CommentsInfo) o).id);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Every pair that equals accepts either shares a non-null userid or is the same object, so
     * hashing on userid alone keeps equal comments in one bucket; all comments by one user
     * collide.
     */
    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : super.hashCode();
    }

    public String getNickname_desc() {
        return nickname_desc;
    }

    public void setNickname_desc(String nickname_desc) {
        this.nickname_desc = nickname_desc;
    }

    public String getShow_more() {
        return show_more;
    }

    public void setShow_more(String show_more) {
        this.show_more = show_more;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Declared after its accessors and starts null; it is separate from remark_name, which is the
     * field the display-name helpers read.
     */
    public String remark;

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getReplyto_remark_name() {
        return replyto_remark_name;
    }

    public void setReplyto_remark_name(String replyto_remark_name) {
        this.replyto_remark_name = replyto_remark_name;
    }

    /**
     * Returns remark_name when StringUtils2 reports it non-empty, otherwise nickname; for example
     * remark_name "" and nickname "nick" gives "nick". When both are empty the nickname value is
     * returned as it is.
     */
    public String getRemarkAndNickName() {
        if (StringUtils2.isNotEmpty(remark_name)) {
            return remark_name;
        }
        return nickname;
    }

    /**
     * Same rule for the reply target: replyto_remark_name wins when non-empty, otherwise
     * replyto_nickname is returned.
     */
    public String getReplyToRemarkAndNickName() {
        if (StringUtils2.isNotEmpty(replyto_remark_name)) {
            return replyto_remark_name;
        }
        return replyto_nickname;
    }

    /**
     * Prints the twenty fields the long constructor sets, in that order; city, sofa,
     * nickname_desc, both type codes, the praise and remark fields, replyto_list and the parent
     * are left out.
     */
    @Override
    public String toString() {
        return "CommentsInfo [id=" + id + ", blog_id=" + blog_id
                + ", nickname=" + nickname + ", avatar=" + avatar + ", content="
                + content + ", giftid=" + giftid + ", dynamicPicUrl="
                + dynamicPicUrl + ", gifturl=" + gifturl + ", giftname="
                + giftname + ", level=" + level + ", hot=" + hot + ", userid="
                + userid + ", replyto_userid=" + replyto_userid
                + ", replyto_nickname=" + replyto_nickname + ", avatar_verify="
                + avatar_verify + ", gender=" + gender + ", dateline="
                + dateline + ", vip_level=" + vip_level + ", gifts=" + gifts
                + ", comments=" + comments + "]";
    }

    /**
     * Static accessor that only returns the serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Constants for reply_type, declared in an interface so each is implicitly public static
     * final; TYPE_REPLY at 0 matches the field's default.
     */
    public interface REPLY_TYPE {
        // 回复数据类型
        int TYPE_REPLY = 0;
        int TYPE_MORE  = 1;
        int TYPE_LESS  = 2;
    }
}
