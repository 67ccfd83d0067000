/*
 * Shows a dialog where the user types an invitation code, with a confirm button and two other
 * tappable layouts. The constructor inflates the layout, sizes it to the screen width minus 32dp
 * and wires the views. The code view enables the confirm button once input is complete and
 * disables it again when it becomes incomplete. A click on any of the three wired views goes to
 * onClick. There the entered code is written into the shared config, which is created if none was
 * set, and the clicked view and that config are passed to the callback.
 */
package com.obdario.view.custom.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.view.VerifyCodeView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InvitationCodeDialog  extends BaseDialog {

    /**
     * Shared with the callback. onClick overwrites its code on every click and hands over this
     * same instance.
     */
    public InvitionCodeConfigModel                            config;
    public DialogClickListener<InvitionCodeConfigModel>       callback;
    public ImageView                                          bgImage;
    public TextView                                           titleView;
    public TextView                                           okButton;
    public LinearLayout                                       wechatLayout;
    public LinearLayout                                       qqLayout;
    public VerifyCodeView                                     verifyCodeView;
    public View                                               contentView;

    /**
     * Uses the transparent window background so only the inflated layout's own background is
     * visible.
     */
    public InvitationCodeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.invite_code_dialog, null);
        // Height -2 is wrap-content, and the width comes from getDialogWidth.
        setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), -2));
        // This must follow inflation, because each lookup reads from contentView.
        initViews();
        loadBackground();
    }

    private void loadBackground() {
        if (config != null) {
            StringUtils.isEmpty(config.getImg_url());
        }
    }

    private void initViews() {
        titleView = contentView.findViewById(R.id.tv_title);
        bgImage = contentView.findViewById(R.id.iv_bg);

        okButton = contentView.findViewById(com.makx.liv.R.id.tv_ok);
        okButton.setOnClickListener(this);

        wechatLayout = contentView.findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);

        qqLayout = contentView.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        verifyCodeView = contentView.findViewById(R.id.verifyCodeView);
        // This keeps the confirm button's enabled state in step with whether the code view reports
        // a complete entry.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.VerifyCodeInputCompleteListener() {
            @Override
            public void onComplete() {
                okButton.setEnabled(true);
            }

            @Override
            public void onIncomplete() {
                okButton.setEnabled(false);

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives a 16dp margin on each side; for example, 1080 px at density 3 gives 1080 - 96 = 984
     * px.
     */
    public int getDialogWidth() {
        return getScreenWidth() - dp2px(32);
    }

    /**
     * The confirm button and both layouts register this listener, so the callback receives
     * whichever view was tapped. When no callback is set, only the base handling runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (callback != null) {
            if (config == null) {
                config = new InvitionCodeConfigModel();
            }
            config.setCode(verifyCodeView.getEditContent());
            callback.onDialogClick(v, config);
        }
    }

    public void setConfig(InvitionCodeConfigModel config) {
        this.config = config;
    }

    public void setCallback(DialogClickListener<InvitionCodeConfigModel> callback) {
        this.callback = callback;
    }

    public void setListItems(ArrayList<ListDialogBinder.ListDialogBean> arrayList) {

    }

    /**
     * The click result is generic, and this dialog uses it with the config model as the data.
     */
    public interface DialogClickListener<T> {
        void onDialogClick(View view, T data);
    }

}
