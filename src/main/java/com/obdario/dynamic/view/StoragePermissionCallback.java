/*
 * Resumes a blog download once the storage permission dialog finishes, using the activity, entry
 * and media kind held by the wrapped UserOperationCallback.
 */
package com.obdario.dynamic.view;

import com.misadex.PermissionCallback;

/**
 * 动态的存储的权限回调
 */
public class StoragePermissionCallback implements PermissionCallback {

    public final UserOperationCallback userOperationCallback;

    public StoragePermissionCallback(UserOperationCallback userOperationCallback) {
        this.userOperationCallback = userOperationCallback;
    }

    @Override
    public void onFinish() {
        if (userOperationCallback.isVideo) {
            DynamicScrollActivity.saveVideo(userOperationCallback.activity, userOperationCallback.blogEntity);
        } else {
            // Picks the large picture at the position index of the activity's current entry.
            DynamicScrollActivity.saveImage(userOperationCallback.activity, userOperationCallback.blogEntity.getPictures().get(DynamicScrollActivity.getCurrentBlogEntity(userOperationCallback.activity).getPositions()).getLarge());
        }
    }
}
