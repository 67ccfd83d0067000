/*
 * Static helpers that build explicit Intents for the video playback, user detail and VIP rights
 * screens and start them from the given Context, passing arguments as string-keyed extras.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.VipRightsSettingsActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.views.activitys.PlayVideoActiviy;

public class ActivityNavigator {

public static void startPlayVideo(Context context, String filePath, String chatId) {
    context.startActivity(new Intent(context, PlayVideoActiviy.class).putExtra("msgId", chatId).putExtra("file_path", filePath));
}

/**
 * Same as startPlayVideo but also sends videoPlayStatus under "index" and thumbnailUrl under
 * "cover_url".
 */
public static void startPlayVideoAt(Context context, String filePath, String chatId, int videoPlayStatus, String thumbnailUrl) {
         context.startActivity(new Intent(context, PlayVideoActiviy.class).putExtra("msgId", chatId)
                 .putExtra("index", videoPlayStatus)
                 .putExtra("cover_url", thumbnailUrl)
                 .putExtra("file_path", filePath));
 }

public static void openUserDetail(Context context, String userId, UserBaseInfo user) {
    // The comparison with the logged-in user's id picks the branch: one's own profile gets only
    // the userid extra, while other profiles can also get the avatar.
    if (TextUtil.safeString(userId).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
        context.startActivity(new Intent(context, UserInfoDetailActivity.class).putExtra("userid", userId));
    } else {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("userid", userId);
        // The avatar extra is added only when a user object is supplied.
        if (user != null) {
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", TextUtil.safeString(user.getAvatar()));
        }
        context.startActivity(intent);
    }
}

public static void openVipRights(Context context) {
    context.startActivity(new Intent(context, VipRightsSettingsActivity.class));
}

public static void openVipRightsFrom(Context context, int from) {
    // from is passed through unchanged as an int extra.
    context.startActivity(new Intent(context, VipRightsSettingsActivity.class).putExtra("from", from));
}
}
