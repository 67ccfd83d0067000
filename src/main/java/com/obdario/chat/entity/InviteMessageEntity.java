/*
 * Holds one application notice as seven String fields: display text in tag, tag_text and content,
 * the kind in type, the source id and its label in from_tag and from_tag_text, and the approval
 * mode in verify_type. All accessors pass values straight through, so interpreting codes such as
 * "GROUP", "FRIEND", "0" or "1" is left to callers.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class InviteMessageEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes. Changing the value makes Java serialization reject older streams.
     */
    public static final long serialVersionUID = 2534577993567245836L;
    /**
     * 申请日志： “加为好友”
     * 此字段可能为空值：如用户传 '/comment'、'/radio' 默认为 '加为好友' ，
     * 如用户传 '/w道'、'/w梦'、'/w虎'等其他值原样输出
     */
    public String tag;
    /**
     * 申请日志： “你们可以加为好友了”
     * status：1
     * tag: “ ”
     * tag_text : ”你们可以加为好友了“
     * <p>
     * 判断type字段，0不是文字、1是文字,如果是文字可显示【申请日志】，
     * 也可显示个人填写的内容
     * <p>
     * 申请日志： “你们可以加为好友了”
     */
    public String tag_text;

    /**
     * 申请通知： “对方申请加你为好友 ”  “对方申请加你为好友：你好“
     */
    public String content;
    // 申请类型 \'GROUP\'：聊天群,\'FRIEND\'：好友
    public String type;
    // 当type是\'GROUP\'：from_tag：群id
    // 当type是\'FRIEND\'： from_tag：用户ID
    public String from_tag;
    // 当from_tag不为空：from_tag_text返回'（用户昵称）',或者'（群名称）',
    // 根据from_tag类型返回from_tag_text（from_tag为空就是空值）
    public String from_tag_text;
    // 申请类型 '0'：直接加入,'1'需要同意
    public String verify_type;

    public String getContent() {
        return content;
    }

    /**
     * The meaning of this id depends on getType, so read the two together. Neither value is
     * checked here.
     */
    public String getFrom_tag() {
        return from_tag;
    }


    public String getType() {
        return type;
    }


    /**
     * Returned as a raw string that may be null, so compare it with "0".equals(...) rather than
     * calling equals on the value.
     */
    public String getVerify_type() {
        return verify_type;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom_tag(String from_tag) {
        this.from_tag = from_tag;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFrom_tag_text() {
        return from_tag_text;
    }

    public void setFrom_tag_text(String from_tag_text) {
        this.from_tag_text = from_tag_text;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }
}
