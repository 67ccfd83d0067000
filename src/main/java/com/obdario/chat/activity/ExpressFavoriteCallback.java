/*
 * Reports the result of adding an image message to the user's own expressions through
 * addExpressionWithThumb. On success it shows a toast with an upload-ok icon.
 */
package com.obdario.chat.activity;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.ResultCallback3;
import com.misadex.ToastUtil2;

public class ExpressFavoriteCallback implements ResultCallback3<ExpressionImageInfo> {
    public final MessageMenuClickListener menuListener;

    public ExpressFavoriteCallback(MessageMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override public void onSuccess(ExpressionImageInfo expressionImageInfo) {
        ToastUtil2.showWithIcon(
                AppEnv.appContext,
                AppEnv.appContext.getResources().getString(R.string.express_collection_succes),
                R.drawable.ms_upload_photos_ok);
    }

    @Override public void onFailure(ApiError error) {
        // Error code 104 opens the activity's recharge dialog instead of a toast. Every other code
        // shows the server's error message.
        if (error.getCode() == 104) {
            NewChatActivity.showRechargeDialog(menuListener.activity);
        } else {
            ToastUtil2.showDefault(error.getMessage());
        }
    }
}
