/*
 * Shows a full-screen warning dialog whose title, message, OK text and optional cancel text come
 * from Intent extras ("title", "desc", "button_text", "cancel_text"). onCreate binds the layout
 * views. The message is then set through setMessage, which relies on ensureMessageViews to create
 * plain TextViews for the message and sub-message inside the switch container and to register the
 * OK click. Tapping OK or cancel closes the dialog. When the "from" extra is "audio", OK also
 * sends a broadcast so the audio-side code can react. The back button is disabled, so only these
 * buttons dismiss it.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.DensityUtils;
import com.misadex.BroadcastActions;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils2;

/**
 * 警告提示弹窗
 */
public class WaringDialogActivity extends BaseObdaRioActivity implements View.OnClickListener {

    public LinearLayout dialog_linearlayout;
    public LinearLayout dialog_view_title;
    public LinearLayout dialog_view_button;
    /**
     * 确认按钮布局
     */
    public LinearLayout dialog_button_ok_layout = null;
    public RensaVioEmojiTextView dialog_button_ok = null;

    public LinearLayout dialog_button_reply_layout;
    public TextView dialog_button_reply;

    public LinearLayout dialog_button_cancel_layout = null;
    public TextView dialog_button_cancel;

    public LinearLayout dialog_view_switch = null;
    public TextView dialog_title = null;
    public TextView dialog_message = null;
    public TextView dialog_submessage = null;
    public ImageView icon_imageview;
    public String from = "";
    /**
     * Kept from the "userid" extra; no method here reads it after onCreate.
     */
    public String userid = "";

    @Override
    public void onBackPressed() {
        //屏蔽返回按钮
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.common_control_customize_dialogs3);
        StatusBarUtil.setStatusBarTransparent(this);

        dialog_linearlayout = (LinearLayout) findViewById(R.id.control_customize_dialog_layout);

        dialog_view_title = (LinearLayout) findViewById(R.id.control_customize_dialog_layout);
        dialog_button_ok = (RensaVioEmojiTextView) this.findViewById(R.id.control_customize_dialog_button_ok);
        dialog_button_reply = (TextView) this.findViewById(R.id.control_customize_dialog_button_reply);
        dialog_button_cancel = (TextView) this.findViewById(R.id.control_customize_dialog_button_cancel);
        dialog_button_ok_layout = (LinearLayout) this.findViewById(R.id.control_customize_dialog_button_ok_layout);
        dialog_button_reply_layout = (LinearLayout) this.findViewById(R.id.control_customize_dialog_button_reply_layout);
        dialog_button_cancel_layout = (LinearLayout) this.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        dialog_view_button = (LinearLayout) this.findViewById(R.id.control_customize_dialog_view_button);
        dialog_view_switch = (LinearLayout) this.findViewById(R.id.control_customize_dialog_view_switch);
        dialog_title = (TextView) this.findViewById(R.id.control_customize_dialog_title);

        icon_imageview = (ImageView) findViewById(R.id.control_customize_dialog_imgage);

        String message = getIntent().getStringExtra("desc");
        String button_ok = getIntent().getStringExtra("button_text");
        String title = getIntent().getStringExtra("title");
        userid = getIntent().getStringExtra("userid");
        from = getIntent().getStringExtra("from");
        String cancel = getIntent().getStringExtra("cancel_text");

        // The cancel button is shown only when the "cancel_text" extra exists at all. An extra
        // present with a null value still shows the button, with empty text.
        if (getIntent().hasExtra("cancel_text")) {
            dialog_button_cancel.setText(cancel);
            dialog_button_cancel_layout.setOnClickListener(this);
            dialog_button_cancel_layout.setVisibility(View.VISIBLE);
        } else {
            dialog_button_cancel_layout.setVisibility(View.GONE);
        }

        setTitleText(title);
        setMessage(message);
        // This null check covers a layout without the OK text view. setText then receives the
        // "button_text" extra as is, which may be null.
        if (dialog_button_ok != null) {
            dialog_button_ok.setText(button_ok);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        dialog_title.setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Resolves a string resource id to its text. An invalid id throws from getResources rather
        // than leaving the title unchanged.
        dialog_title.setText(getResources().getString(title));
    }

    /**
     * 设置内容
     * @param message
     */
    public void setMessage(String message) {
        // When the switch container is missing, the message is silently dropped and the OK layout
        // gets no click listener.
        if (!ensureMessageViews()) {
            return;
        }

        dialog_message.setText(message);
        dialog_message.setGravity(Gravity.CENTER_HORIZONTAL);
        // These style calls come after ensureMessageViews, which sets its own default colour, so
        // the fixed grey #555555, 15sp size and horizontal centering always win.
        dialog_message.setTextColor(Color.parseColor("#555555"));
        dialog_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * Returns false only when the switch container is absent; otherwise it guarantees both message
     * views exist, sets their visibility and wires the OK layout. dialog_message is never bound
     * from the layout in onCreate, so the first call always creates both TextViews.
     */
    public final boolean ensureMessageViews() {
        if (dialog_view_switch == null) {
            return false;
        }
        // The exact-class test also replaces any TextView subclass, so only a plain TextView is
        // kept; the old view is removed from the container before the new one is added.
        if (dialog_message == null || dialog_message.getClass() != TextView.class) {
            dialog_view_switch.removeView(dialog_message);
            dialog_message = new TextView(this);
            dialog_message.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            dialog_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Adds 5dp of extra line spacing (converted to pixels) on top of the normal 1.0
            // multiplier.
            dialog_message.setLineSpacing(DensityUtils.dip2px(this, 5),1.0f);
            dialog_message.setIncludeFontPadding(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_view_switch.addView(dialog_message, params);
        }

        if (dialog_submessage == null || dialog_submessage.getClass() != TextView.class) {
            dialog_view_switch.removeView(dialog_submessage);
            dialog_submessage = new TextView(this);
            dialog_submessage.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            dialog_submessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog_submessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            dialog_submessage.setLineSpacing(DensityUtils.dip2px(this, 5),1.0f);
            dialog_submessage.setIncludeFontPadding(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_view_switch.addView(dialog_submessage, params);
        }

        dialog_message.setTextColor(getResources().getColor(R.color.common_dialog_dial_message_default_color));
        dialog_message.setVisibility(View.VISIBLE);

        dialog_submessage.setTextColor(getResources().getColor(R.color.common_dialog_default_textcolor));
        // A freshly created sub-message has no text, so it starts GONE and takes no space; it
        // shows only once text has been set on it.
        if (dialog_submessage.getText() == null || dialog_submessage.getText().length() == 0) {
            dialog_submessage.setVisibility(View.GONE);
        } else {
            dialog_submessage.setVisibility(View.VISIBLE);
        }
        dialog_button_ok_layout.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.control_customize_dialog_button_ok_layout) {
            // The broadcast goes out only when "from" is exactly "audio"; any other value, or a
            // missing extra, just closes the dialog.
            if (!StringUtils2.isBlank(from) && "audio".equals(from)) {
                Intent intent = new Intent(BroadcastActions.LIVE_AUDIO_WARNING_FINISH);
                sendBroadcast(intent);
            }
            finish();
        } else if (v.getId() == R.id.control_customize_dialog_button_cancel_layout) {
            finish();
        }
    }
}
