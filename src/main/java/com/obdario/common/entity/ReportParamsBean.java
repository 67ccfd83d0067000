/*
 * Mutable holder that fixes an Activity at construction and leaves every other field to setters or
 * direct assignment before the object is passed on. It does not implement Serializable and keeps a
 * strong reference to the Activity, so holding an instance longer than the Activity lives keeps
 * that Activity reachable.
 */
package com.obdario.common.entity;

import android.app.Activity;

public class ReportParamsBean {

    public String reportScene;
    public String mid;
    /**
     * Starts at -1 and stays there unless setMenuId is called.
     */
    public int menuId = -1;
    public String name;
    /**
     * A String here, unlike ReportBean's boolean canSelect; any conversion between the two happens
     * outside this class.
     */
    public String canSelect;
    public String roomId;
    public String commentId;
    public String userid;
    public String content;
    /**
     * imageId and blogId default to 0 when never set, so a zero value here cannot be told apart
     * from an unset one.
     */
    public long imageId;
    public long blogId;
    public String imageUrl;
    /**
     * Assigned only by the constructor; there is no setter, but the field is public and can still
     * be reassigned directly.
     */
    public Activity activity;
    public String familyId;

    /**
     * Sets only activity, so the string fields start null, the long ids 0 and menuId -1.
     */
    public ReportParamsBean(Activity activity) {
        this.activity = activity;
    }

    public String getReportScene() {
        return reportScene;
    }

    public void setReportScene(String reportScene) {
        this.reportScene = reportScene;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(String canSelect) {
        this.canSelect = canSelect;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public long getBlogId() {
        return blogId;
    }

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyId() {
        return familyId;
    }
}
