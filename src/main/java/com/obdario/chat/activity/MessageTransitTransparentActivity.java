/*
 * A transparent activity that routes the "userid" extra to a chat screen and then finishes. Ids
 * that pass isValueOver10000 start a UserInfoLoader2 fetch, and the result comes back in
 * doAfterAscTask. That method opens NewChatActivity for a user whose xq_status is "3" and
 * otherwise opens ChatActivity with userid "8000". Other ids open ChatActivity directly.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.user.model.UserInfo;
import com.misadex.ActivityHelper;
import com.misadex.AsyncTaskCallback;
import com.misadex.CommonUtils;
import com.misadex.UserInfoLoader2;

public class MessageTransitTransparentActivity extends FragmentActivity implements AsyncTaskCallback {
    @Override public void doAfterAscTask(BaseBean bean) {
        // When errno is non-zero or the bean is not a UserInfo, no chat screen opens, but finish
        // still runs in every case.
        if (bean.errno == 0 && bean instanceof UserInfo) {
            UserInfo user = (UserInfo) bean;
            if (TextUtils.equals(user.getXq_status(), "3")) {
                Intent intent = new Intent(this, NewChatActivity.class);
                intent.putExtra("userid", user.getUserid());
                intent.putExtra("friendShowName", user.getNickname());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userid", "8000");
                startActivity(intent);
            }
        }
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Window setup and FEATURE_NO_TITLE come before super.onCreate and setContentView, because
        // Android requires window features to be requested before content is added.
        ActivityHelper.setupWindow(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_message_transit_transparent);

        String userId = getIntent().getStringExtra("userid");
        // finish() does not end this method, so the branch below still runs with the empty id.
        if (TextUtils.isEmpty(userId))
            finish();

        if (CommonUtils.isValueOver10000(userId)) {
            UserInfoLoader2 loader = new UserInfoLoader2(this, "recent");
            loader.execute(new String[]{userId});
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped while ActivityHelper reports the orientation as locked.
        if (ActivityHelper.isOrientationLocked(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }
}
