/*
 * Edits the user's signature: onCreate fills the input from the cached UserInfo, and save sends
 * the trimmed text through UserInfoSubmitTask. Only a SetUserInfoBean with errno 0 updates the
 * cached user and closes the page. Any other errno shows the server's content and leaves the page
 * open for another try.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.makx.liv.R;
import com.misadex.AsyncTaskCallback;
import com.misadex.ToastUtil2;
import com.misadex.UserInfoSubmitTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SelectItem;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.HashMap;

/**
 * "Complete your profile" in the signature style (config show_style "3"): the user's signature
 * text, saved to the profile (signtext) and the page closes once saved.
 */
public class ImproveSignActivity extends BaseActivity {
    public EditText inputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_improve_sign);
        inputView = findViewById(R.id.start_improve_sign_input);
        UserInfo user = ApplicationBase.getUserInfo();
        // The input is filled only when a signature exists; a null or empty one leaves the field
        // as the layout defines it.
        if (user != null && !TextUtils.isEmpty(user.getSigntext())) {
            inputView.setText(user.getSigntext());
        }
        findViewById(R.id.start_improve_sign_back).setOnClickListener(v -> finish());
        findViewById(R.id.start_improve_sign_save).setOnClickListener(v -> save());
    }

    public final void save() {
        // Trimmed, so input made only of spaces counts as empty and is refused by the check below
        // with a toast asking for a signature.
        final String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil2.show2("请输入个性签名");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The request carries two entries: "key" names the profile field being changed, and that
        // same field name maps to the new text.
        params.put("key", SelectItem.signtext);
        params.put(SelectItem.signtext, text);
        new UserInfoSubmitTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean response) {
                // A null response or one of another type is dropped silently: no toast, and the
                // page stays open.
                if (!(response instanceof SetUserInfoBean)) {
                    return;
                }
                if (response.getErrno() == 0) {
                    // The cache changes only after the server accepted, so later reads of
                    // ApplicationBase.getUserInfo see the saved signature.
                    UserInfo user = ApplicationBase.getUserInfo();
                    if (user != null) {
                        user.setSigntext(text);
                    }
                    finish();
                } else {
                    ToastUtil2.show2(response.getContent());
                }
            }
        }, params).execute(new UserInfo[0]);
    }
}
