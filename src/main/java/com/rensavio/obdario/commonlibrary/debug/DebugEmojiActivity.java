/*
 * Debug screen for the emoji text views: initDatas puts a bracketed token followed by plain text
 * into textView, and the send button copies whatever is typed in editText into textView2. A
 * Handler field can redraw textView on a repeating 100 ms cycle.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiEditText;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.misadex.AppLog;

public class DebugEmojiActivity extends BaseCommonActivity {

    public RelativeLayout rootView;
    public RensaVioEmojiTextView textView;
    public RensaVioEmojiEditText editText;
    public RensaVioEmojiTextView textView2;
    public ImageView imageView;
    /**
     * Created on the thread that constructs the activity, so messages run on the main looper. Each
     * message invalidates textView, logs, then schedules message 1 again after 100 ms, so once
     * started the cycle repeats about ten times a second while the looper runs.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            textView.invalidateDrawable(null);
            AppLog.debugTag("RensaVio", "===");
            handler.sendEmptyMessageDelayed(1, 100);
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_debug_emoji;
    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.rootView);
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        editText = findViewById(R.id.editext);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the editor's Editable straight through, so textView2 shows exactly the
                // typed content.
                textView2.setText(editText.getText());
            }
        });
    }

    @Override
    public void initDatas() {
        textView.setRensaVioText("[哈哈]wq你");

        // Draws textView in a software layer instead of a hardware one.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView = findViewById(R.id.imageView);
        new FitCenter();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
