/*
 * Holds one share request: the content (title, body, url, imgurl, localimg), the target (appid,
 * type, share_type, shareType), the related blog_id, obj1 and obj2, and where to place a QR code
 * on a shared image. Every field has a plain getter and setter and no checks. The int fields start
 * at 0 when nothing sets them.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * Share settings sent by the server or built locally: what to share (title, body, url, image) and where (type, share_type, appid); left, top and qrcode_width place the QR code on a shared image.
 */
public class ShareEntity implements Serializable {

    public String title;
    public String body;
    public String url;
    public String appid;
    public String imgurl;
    /**
     * share_type and shareType are two separate fields that are set and read independently; one
     * does not update the other.
     */
    public String share_type;
    public String type;
    public String shareType;
    public String blog_id;
    public String obj1;
    public String obj2;
    /**
     * left and top are the QR code's offsets on the shared image, and qrcode_width is its size.
     * All three default to 0.
     */
    public int left;
    public int top;
    public int qrcode_width;
    /**
     * A local image path, kept apart from the remote imgurl.
     */
    public String localimg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getObj1() {
        return obj1;
    }

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public String getObj2() {
        return obj2;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getQrcode_width() {
        return qrcode_width;
    }

    public void setQrcode_width(int qrcode_width) {
        this.qrcode_width = qrcode_width;
    }

    public String getLocalimg() {
        return localimg;
    }

    public void setLocalimg(String localimg) {
        this.localimg = localimg;
    }
}
