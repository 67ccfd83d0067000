/*
 * Carries the result of a user info card request: a BaseBean subclass whose data field holds one
 * InfoCardBean with basic, city, verification and photo sections, plus a user id, a tips string
 * and a show_spouse_matching string. Each section is a nested class with a title and an info
 * payload: plain strings for BasicBean and CityBean, InfoBean rows for VerifyBean and
 * PhotoInfoBean records for PhotoBean. The same PhotoInfoBean shape is also held in the separate
 * photos list. Fields are public with plain getters and setters, and every nested class implements
 * Serializable.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料卡相关结果数据
 */
public class ChatInfoCardResultBean extends BaseBean {

    /**
     * These four flags are static final ints with constant values 0 to 3, so the compiler copies
     * the values into any code that uses them; changing one requires recompiling those callers,
     * and the values must stay distinct wherever they are compared or switched on.
     */
    public static final int GET_USER_INFO_CARD_VALUE = 0;   // 获取相关资料卡价格缓存key标记
    public static final int INVITATION_VERIFY_VALUE  = 1;   // 已获得相关资料卡价格缓存标记后 解锁验证弹窗标记
    public static final int INFO_CARD_BIG_PHOTO      = 2;   // 点击查看资料卡中照片缓存标记
    public static final int LOOK_USER_INFO      = 3;   // 点击查看 查看用户信息

    /**
     * data is null until it is set or parsed, so callers must check it before reading any section
     * of the card.
     */
    public InfoCardBean data;

    public InfoCardBean getData() {
        return data;
    }

    public void setData(InfoCardBean data) {
        this.data = data;
    }

    /**
     * One user's card; each section field may be null on its own, so a response without verify
     * still leaves basic_info and photos readable.
     */
    public static class InfoCardBean implements Serializable {

        public BasicBean basic_info;
        public CityBean city_info;
        public VerifyBean verify;
        public PhotoBean photo_info;
        /**
         * photos and photo_info.info are both List<PhotoInfoBean> but separate references; filling
         * one does not fill the other unless code assigns the same list to both.
         */
        public List<PhotoInfoBean> photos;
        /**
         * show_spouse_matching is a string, not a boolean, so a check must compare text with
         * equals, putting the constant first so that a null value yields false instead of a
         * NullPointerException.
         */
        public String show_spouse_matching;
        public String sys_tips;
        public String userId;

        public BasicBean getBasic_info() {
            return basic_info;
        }

        public void setBasic_info(BasicBean basic_info) {
            this.basic_info = basic_info;
        }

        public CityBean getCity_info() {
            return city_info;
        }

        public void setCity_info(CityBean city_info) {
            this.city_info = city_info;
        }

        public PhotoBean getPhoto_info() {
            return photo_info;
        }

        public void setPhoto_info(PhotoBean photo_info) {
            this.photo_info = photo_info;
        }

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        public List<PhotoInfoBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotoInfoBean> photos) {
            this.photos = photos;
        }

        public String getShow_spouse_matching() {
            return show_spouse_matching;
        }

        public void setShow_spouse_matching(String show_spouse_matching) {
            this.show_spouse_matching = show_spouse_matching;
        }

        public String getSys_tips() {
            return sys_tips;
        }

        public void setSys_tips(String sys_tips) {
            this.sys_tips = sys_tips;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Verification section: a title and a list of InfoBean rows, each row holding four strings
         * that are stored exactly as received.
         */
        public static class VerifyBean implements Serializable {
            /**
             * title : 个人信息
             */

            public String           title;
            public List<InfoBean> info;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public void setInfo(List<InfoBean> info) {
                this.info = info;
            }

            public static class InfoBean implements Serializable {

                /**
                 * invite_type_classify is a single string; the PhotoBean sample value 1,3 shows it
                 * can carry several items joined by a comma, and nothing here splits it, so a
                 * caller must split on the comma itself, giving "1" and "3" in that case.
                 */
                public String invite_type_classify;
                public String status;
                public String text;
                public String type;

                public String getInvite_type_classify() {
                    return invite_type_classify;
                }

                public void setInvite_type_classify(String invite_type_classify) {
                    this.invite_type_classify = invite_type_classify;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Photo section; the title is plain text, so any numbers it shows are not computed from
         * info and can differ from info.size().
         */
        public static class PhotoBean implements Serializable {
            /**
             * invite_type_classify : 1,3
             * title : 风采照（1/2）
             */

            public String             invite_type_classify;
            public String             title;
            public List<PhotoInfoBean> info;

            public String getInvite_type_classify() {
                return invite_type_classify;
            }

            public void setInvite_type_classify(String invite_type_classify) {
                this.invite_type_classify = invite_type_classify;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<PhotoInfoBean> getInfo() {
                return info;
            }

            public void setInfo(List<PhotoInfoBean> info) {
                this.info = info;
            }

        }
        /**
         * One photo record; every value, including the sample price 9 and the 2000 by 2000 size,
         * is a String, so arithmetic needs parsing first, for example Integer.parseInt(width) /
         * (float) Integer.parseInt(height) gives 2000 / 2000f = 1.0 for the sample.
         */
        public static class PhotoInfoBean implements Serializable {

            /**
             * description : 交友期望
             * egg : 0
             * price : 9
             * share : 0
             * id : 2092180
             * height : 2000
             * width : 2000
             * praise : 0
             * unlock_times : 0
             * face_num : 1
             * is_praise : 0
             * status : 1
             */

            public String description;
            public String egg;
            public String price;
            public String share;
            public String id;
            public String height;
            /**
             * thumb and large are not among the sample keys above, so instances built from
             * responses that lack them keep these fields null.
             */
            public String thumb;
            public String width;
            public String praise;
            public String unlock_times;
            public String face_num;
            public String is_praise;
            public String large;
            public String status;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getEgg() {
                return egg;
            }

            public void setEgg(String egg) {
                this.egg = egg;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getUnlock_times() {
                return unlock_times;
            }

            public void setUnlock_times(String unlock_times) {
                this.unlock_times = unlock_times;
            }

            public String getFace_num() {
                return face_num;
            }

            public void setFace_num(String face_num) {
                this.face_num = face_num;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public String getLarge() {
                return large;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * CityBean and BasicBean have the same members, a title and a list of strings, yet they
         * are separate types, so code shared by both must be written against each class.
         */
        public static class CityBean implements Serializable {
            /**
             * title : 个人信息
             * info : ["已婚"]
             */

            public String        title;
            /**
             * info is null until it is set; an empty list and a missing one are different states,
             * so a caller iterating it should check for null first.
             */
            public List<String> info;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getInfo() {
                return info;
            }

            public void setInfo(List<String> info) {
                this.info = info;
            }
        }

        public static class BasicBean implements Serializable {
            /**
             * title : 个人信息
             * info : ["已婚"]
             */

            public String        title;
            public List<String> info;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getInfo() {
                return info;
            }

            public void setInfo(List<String> info) {
                this.info = info;
            }
        }
    }
}
