package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.misadex.AsyncTaskCallback;
import com.misadex.GsonParser;
import com.misadex.PreferenceHelper2;
import com.misadex.UserSession;
import com.obdario.nearby.asynctask.BatchAccostSendAsyncTaskNew;

import java.io.Serializable;

/**
 * The message list's batch greeting dialog: the user writes a greeting and how many people to
 * greet; sending runs the batch accost request (its answer goes to the hosting screen when that is
 * an AsyncTaskCallback) and keeps the parameters under "common_key_batch_accost_params_<user id>",
 * which the list re-sends on its own while the dialog is hidden. The last parameters fill the
 * fields; the hide time is stamped on each send.
 */
public class AccostDialog extends Dialog {

    /** The parameters of the last batch greeting (custom_msg: the greeting, num: how many). */
    public static class BatchAccostParams implements Serializable {
        public String custom_msg;
        public String num;

        public String getCustom_msg() { return custom_msg; }
        public void setCustom_msg(String custom_msg) { this.custom_msg = custom_msg; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
    }

    public String source = "";
    public EditText messageInput;
    public EditText numInput;

    public AccostDialog(Context context) {
        super(context);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The key carries the current user id, so each account keeps its own last parameters; it is
     * read again on every call, so a user switch between opening and sending changes which entry
     * is used.
     */
    public static String paramsKey() {
        return "common_key_batch_accost_params_" + UserSession.getInstance().getUserId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sixteen density-independent pixels turned into pixels, e.g. density 2.0 gives 32 px on
        // each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        messageInput = new EditText(context);
        numInput = new EditText(context);
        numInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        root.addView(messageInput);
        root.addView(numInput);
        root.addView(send);
        setContentView(root);
        // With nothing saved the empty default is parsed; a null result leaves both fields empty.
        BatchAccostParams last = new GsonParser().fromJson(PreferenceHelper2.getInstance().getStringWithDefault(paramsKey(), ""), BatchAccostParams.class);
        if (last != null) {
            messageInput.setText(last.getCustom_msg());
            numInput.setText(last.getNum());
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAccost();
            }
        });
    }

    /**
     * Reads the fields; only call it after onCreate has built them.
     */
    public final void sendAccost() {
        String message = messageInput.getText().toString().trim();
        String num = numInput.getText().toString().trim();
        // Both values are required after trimming; blank or whitespace-only input does nothing,
        // stores nothing and leaves the dialog open.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(num)) {
            return;
        }
        BatchAccostParams params = new BatchAccostParams();
        params.setCustom_msg(message);
        params.setNum(num);
        String userId = UserSession.getInstance().getUserId();
        // The parameters are saved before the request starts, so they stay even when the request
        // fails.
        PreferenceHelper2.getInstance().putString(paramsKey(), new GsonParser().toJson(params));
        PreferenceHelper2.getInstance().putLong("common_key_accost_dialog_hide_timestamp_" + userId, System.currentTimeMillis());
        // The owner activity is tried first, then the context; when neither takes the answer the
        // request still runs, with a null callback.
        AsyncTaskCallback callback = getOwnerActivity() instanceof AsyncTaskCallback ? (AsyncTaskCallback) getOwnerActivity()
                : (getContext() instanceof AsyncTaskCallback ? (AsyncTaskCallback) getContext() : null);
        new BatchAccostSendAsyncTaskNew(callback, message, num).execute(new Void[0]);
        // Closed only once the request has been started.
        dismiss();
    }
}
