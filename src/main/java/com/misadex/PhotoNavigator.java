/*
 * Opens the photo viewers, packing the photo set, start page, source index and related data as
 * intent extras. openBigImage and openPhotos start from the application context, while
 * openBigImageForResult starts from a caller activity so the viewer can return a result.
 */
package com.misadex;

import android.app.Activity;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.more.view.PhotosActivity;
import com.obdario.user.model.UserPhotos;

public class PhotoNavigator {

    public static void openBigImage(UserPhotos photos, int curretPage, int fromIndex, int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(ApplicationBase.instance, Multipic_LookBigImage.class);
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userPhotos", photos);
        intent.putExtra("curretPage", curretPage);
        // The opened screen looks values up by these extra names, including "curretPage" and
        // "formIndex", so a name must not change on one side only.
        intent.putExtra("formIndex", fromIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        ApplicationBase.instance.startActivity(intent);
    }

    public static void openBigImageForResult(Activity context, int requestCode, UserPhotos photos, int curretPage, int fromIndex, int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(context, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", photos);
        intent.putExtra("curretPage", curretPage);
        intent.putExtra("formIndex", fromIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        // The result comes back to the given activity's onActivityResult with this requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public static void openPhotos(UserPhotos photos, int curretPage, String userNickName, int fromIndex) {
        Intent intent = new Intent(ApplicationBase.instance, PhotosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userPhotos", photos);
        intent.putExtra("userNickname", userNickName);
        intent.putExtra("curretPage", curretPage);
        intent.putExtra("KEY_PHOTOS_FROM_INDEX", fromIndex);
        ApplicationBase.instance.startActivity(intent);
    }
}
