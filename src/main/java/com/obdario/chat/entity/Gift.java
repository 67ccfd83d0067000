/*
 * Describes one gift as a flat set of public fields, with accessors for most of them and a static
 * factory that builds a Gift from a MyGift. Flags and codes such as gift_type, send_self and
 * be_beg_gift are Strings compared by value. Several fields start with "" or "0" so that a new
 * Gift returns usable values before any setter runs. isPlaying and indexFrom are the only
 * non-String state, and toString prints a fixed subset of fields for logging.
 */
package com.obdario.chat.entity;

import com.obdario.nearby.entity.MyGift;

import java.io.Serializable;

public class Gift implements Serializable {

    /**
     * Starts at 0 and getGift never sets it, so a gift built from a MyGift reports scene 0 until
     * setIndexFrom is called.
     */
    public int indexFrom = 0; //表示送出礼物的场景
    /**
     * 礼物类别
     * 0 普通礼物，1 盲盒礼物，2 红包礼物, 3 飞机空投
     */
    public static final String GIFT_TYPE_COMMON = "0";
    public static final String GIFT_TYPE_BLIND_BOX = "1";
    public static final String GIFT_TYPE_RED_PACKAGE = "2";
    public static final String GIFT_TYPE_AIR_DROP = "3";
    /**
     * Exposed through isPlaying() and setPlaying(), the usual bean naming for a boolean property
     * called playing.
     */
    public boolean isPlaying;
    /**
     * friendly, allow_ask, ask_message, allow_share, share_title and func start as empty strings,
     * so their getters on a new Gift return "" rather than null; getGift replaces friendly with
     * whatever MyGift returns.
     */
    public String friendly = "";
    public String is_new;
    public String multi = "0"; // 多倍积分
    public String anim_type = "0"; // 礼物动画类型
    /**
     * getGift sets none of the three blind box fields, so a converted gift carries no blind box
     * data even if gift_type is later set to GIFT_TYPE_BLIND_BOX.
     */
    public String blind_box_id; // 盲盒id
    public String blind_box_image; // 盲盒图片
    public String blind_box_price; // 盲盒价格说明
    public String accost_comefrom;
    /**
     * Compared with the GIFT_TYPE_* strings. It has no default and getGift does not set it, so a
     * converted gift matches none of them until setGift_type runs.
     */
    public String gift_type;
    public String allow_ask = "";
    public String ask_message = "";
    public String allow_share = "";
    public String share_title = "";
    public String hongbao_desc;
    public String func = "";
    /**
     * tag, tag_img and tag_url are independent; nothing here checks that they are set together.
     */
    public String tag;
    public String tag_img;
    public String tag_url;
    public String popularity_desc;
    public String bottom_desc;

    public String name;
    public String desc;
    /**
     * price and jifen are Strings, so any arithmetic needs the caller to parse them first.
     */
    public String price;
    public String sold;
    public String jifen;
    public String image;
    public String type;
    public String selected;
    public String dateline;
    public String displayorder;
    public String enable;
    public String id;
    public String vcheck;
    /**
     * send_self and be_beg_gift have getters but no setters, so only direct field writes change
     * them; getGift leaves both null.
     */
    public String send_self; // 是否可以送给自己 1:是，0：否
    public String be_beg_gift; // 是否可以被索要 1:是，0：否

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public Gift() {

    }

    /**
     * Copies ten fields one by one; MyGift's category lands in type, not gift_type. Every other
     * field keeps its declared default, so multi takes whatever MyGift returns, even null, while
     * allow_ask stays "". A null myGift throws NullPointerException at the first getter call.
     */
    public static Gift getGift(MyGift myGift) {
        Gift gift = new Gift();
        gift.setAnim_type(myGift.getAnim_type());
        gift.setId(myGift.getId());
        gift.setName(myGift.getName());
        gift.setImage(myGift.getImage());
        gift.setMulti(myGift.getMulti());
        gift.setPrice(myGift.getPrice());
        gift.setJifen(myGift.getJifen());
        gift.setType(myGift.getCategory());
        gift.setDesc(myGift.getDesc());
        gift.setFriendly(myGift.getFriendly());
        return gift;
    }

    public String getSend_self() {
        return send_self;
    }

    public String getBe_beg_gift() {
        return be_beg_gift;
    }

    public String getGift_receiver() {
        return gift_receiver;
    }

    public String gift_receiver;//用户ID或""
    public String num;

    public int getIndexFrom() {
        return indexFrom;
    }

    public String getBlind_box_image() {
        return blind_box_image;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getAccost_comefrom() {
        return accost_comefrom;
    }

    public void setAccost_comefrom(String accost_comefrom) {
        this.accost_comefrom = accost_comefrom;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
    public void setGift_receiver(String receiver) {
        gift_receiver = receiver;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getName() {
        return name;
    }

    public String getAllow_ask() {
        return allow_ask;
    }

    public void setAllow_ask(String allow_ask) {
        this.allow_ask = allow_ask;
    }

    public String getAllow_share() {
        return allow_share;
    }

    public void setAllow_share(String allow_share) {
        this.allow_share = allow_share;
    }

    public String getAsk_message() {
        return ask_message;
    }

    public void setAsk_message(String ask_message) {
        this.ask_message = ask_message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getHongbao_desc() {
        return hongbao_desc;
    }

    public void setHongbao_desc(String hongbao_desc) {
        this.hongbao_desc = hongbao_desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVcheck() {
        return vcheck;
    }

    public void setVcheck(String vcheck) {
        this.vcheck = vcheck;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getPopularity_desc() {
        return popularity_desc;
    }

    public void setPopularity_desc(String popularity_desc) {
        this.popularity_desc = popularity_desc;
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public String getMotion_accost() {
        return motion_accost;
    }

    public void setMotion_accost(String motion_accost) {
        this.motion_accost = motion_accost;
    }

    public String motion_accost;//表示当前剩余的互动搭讪次数

    public String getBlind_box_id() {
        return blind_box_id;
    }

    public void setBlind_box_id(String blind_box_id) {
        this.blind_box_id = blind_box_id;
    }

    public String getBlind_box_price() {
        return blind_box_price;
    }

    public void setBlind_box_price(String blind_box_price) {
        this.blind_box_price = blind_box_price;
    }

    public void setBlind_box_image(String blind_box_image) {
        this.blind_box_image = blind_box_image;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    /**
     * Separate from accost_comefrom, and getGift sets neither.
     */
    public String comefrom;

    /**
     * Prints indexFrom and seventeen of the String fields. gift_type, the blind box fields,
     * gift_receiver, num and the share and ask fields are left out, so a logged Gift does not show
     * them. A null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "Gift{" +
            "indexFrom=" + indexFrom +
            ", id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", desc='" + desc + '\'' +
            ", type='" + type + '\'' +
            ", enable='" + enable + '\'' +
            ", displayorder='" + displayorder + '\'' +
            ", dateline='" + dateline + '\'' +
            ", sold='" + sold + '\'' +
            ", image='" + image + '\'' +
            ", price='" + price + '\'' +
            ", jifen='" + jifen + '\'' +
            ", friendly='" + friendly + '\'' +
            ", is_new='" + is_new + '\'' +
            ", tag='" + tag + '\'' +
            ", multi='" + multi + '\'' +
            ", anim_type='" + anim_type + '\'' +
            ", func='" + func + '\'' +
            '}';
    }
}
