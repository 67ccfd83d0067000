/*
 * Handles a user-operation result for one blog entry shown in DynamicScrollActivity: follow
 * toggling, reporting and downloading. onResult pulls an operation bean out of the result map and
 * dispatches on its type. The download branch may defer to a permission dialog, whose
 * StoragePermissionCallback then finishes the save.
 */
package com.obdario.dynamic.view;

import android.Manifest;

import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.misadex.ToastUtil2;
import com.misadex.StringUtils;
import com.misadex.PermissionUtils;
import com.misadex.PermissionUtils2;
import com.misadex.StatisticsUtil;
import com.misadex.ResultListener4;
import com.misadex.StringUtils2;

import java.util.Map;

/**
 * 用户操作的回调
 */
public class UserOperationCallback implements ResultListener4 {

    public final BlogEntity blogEntity;
    public final DynamicScrollActivity activity;
    public final boolean isVideo;

    public UserOperationCallback(DynamicScrollActivity activity, BlogEntity blogEntity, boolean isVideo) {
        this.activity = activity;
        this.blogEntity = blogEntity;
        this.isVideo = isVideo;
    }

    @Override
    public void onResult(int status, final Map result) {
        // Results without a bean under this key are ignored.
        if (!(result.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean)) {
            return;
        }
        KXQUserInfoOperationBean infoOperationBean = (KXQUserInfoOperationBean) result.get("key_user_info_operation_type");
        if (infoOperationBean == null) {
            return;
        }
        // nullToEmpty keeps the switch from throwing on a null type; unknown types match no case
        // and do nothing.
        switch (StringUtils2.nullToEmpty(infoOperationBean.getType())) {
            case "focus": //关注
            case "cancel_focus": //取消关注
                if (blogEntity == null) {
                    break;
                }
                // Both types share one branch, and the action is picked from the entry's current
                // follow state. "1" or "2" unfollows, and any other value, null included, follows.
                if ("1".equals(blogEntity.getIsfollowed()) || "2".equals(blogEntity.getIsfollowed())) {
                    DynamicScrollActivity.getPresenter(activity).deleteFollow(blogEntity.getUserid());
                } else {
                    DynamicScrollActivity.getPresenter(activity).addFollow(blogEntity.getUserid());
                }
                break;
            case "report": //举报
                StatisticsUtil.trackButtonEvent(23);
                if (isVideo) {
                    activity.reportBlog(activity, StringUtils.formatId(blogEntity.getId()));
                } else {
                    // For images, the report uses the id of the activity's current entry and the
                    // large picture URL at its position index.
                    activity.reportBlogImage(activity, StringUtils.formatId(DynamicScrollActivity.getCurrentBlogEntity(activity).getId()), blogEntity.getPictures().get(DynamicScrollActivity.getCurrentBlogEntity(activity).getPositions()).getLarge());
                }
                break;
            case "download": //下载
                // Any nonzero ban_save blocks saving and shows a toast instead.
                if (blogEntity.getBan_save() != 0) {
                    ToastUtil2.showDefault("对方设置禁止下载");
                    return;
                }
                if (!PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    // Returns here without saving; the save runs later from
                    // StoragePermissionCallback.onFinish, which is given this object.
                    PermissionUtils2.showRxPermissionDialog(activity, rxPermissions, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, "星聊需开启存储权限，以便保存你在星聊中的照片、视频等内容。", new StoragePermissionCallback(this), null);
                    return;
                }
                if (isVideo) {
                    DynamicScrollActivity.saveVideo(activity, blogEntity);
                } else {
                    DynamicScrollActivity.saveImage(activity, blogEntity.getPictures().get(DynamicScrollActivity.getCurrentBlogEntity(activity).getPositions()).getLarge());
                }
                break;
        }
    }
}
