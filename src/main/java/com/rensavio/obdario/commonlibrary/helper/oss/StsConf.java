/*
 * Holds per-upload-type endpoint and bucket settings that Gson parses from the "sts_conf"
 * preference. AliOssHelper.initClient picks one StsDataConf by its type string and falls back to
 * built-in defaults when an entry or value is missing.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import java.io.Serializable;

public class StsConf implements Serializable {

    public StsDataConf blog;//动态:类型：type_blog
    public StsDataConf chat;//聊天:类型：type_chat
    public StsDataConf album;//相册:类型：type_album
    public StsDataConf avatar;//头像:类型：type_avatar
    public StsDataConf expression;//自定义表情:类型：type_expression
    public StsDataConf auth;//认证审核:类型：type_auth
    public StsDataConf user;//资料图:类型：type_user

    public StsDataConf getAlbum() {
        return album;
    }

    public StsDataConf getAuth() {
        return auth;
    }

    public StsDataConf getAvatar() {
        return avatar;
    }

    public StsDataConf getBlog() {
        return blog;
    }

    public StsDataConf getChat() {
        return chat;
    }

    public StsDataConf getExpression() {
        return expression;
    }

    public StsDataConf getUser() {
        return user;
    }

    public void setAlbum(StsDataConf album) {
        this.album = album;
    }

    public void setAuth(StsDataConf auth) {
        this.auth = auth;
    }

    public void setAvatar(StsDataConf avatar) {
        this.avatar = avatar;
    }

    public void setBlog(StsDataConf blog) {
        this.blog = blog;
    }

    public void setChat(StsDataConf chat) {
        this.chat = chat;
    }

    public void setExpression(StsDataConf expression) {
        this.expression = expression;
    }

    public void setUser(StsDataConf user) {
        this.user = user;
    }

    /**
     * initClient uses each value only when it is non-null and not blank; otherwise the built-in
     * default applies.
     */
    public static class StsDataConf implements Serializable {
        /**
         * The capitalized names are the JSON keys, because Gson matches fields by name by default.
         */
        public String BucketName;
        public String Endpoint;

        public String getBucketName() {
            return BucketName;
        }

        public String getEndpoint() {
            return Endpoint;
        }

        public void setBucketName(String bucketName) {
            BucketName = bucketName;
        }

        public void setEndpoint(String endpoint) {
            Endpoint = endpoint;
        }
    }
}
