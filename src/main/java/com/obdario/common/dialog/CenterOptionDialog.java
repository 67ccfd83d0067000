/*
 * Shows a centred dialog with a title, an optional round avatar and a vertical list of options,
 * and passes the option the user picks to the caller's listener. The caller builds it with the
 * option list, sets the title, avatar URL and listener, then shows it. onCreate reads those fields
 * once, on the first show, to build the views, so setters called after that do not change what is
 * displayed. The adapter gets its own listener, which dismisses the dialog before forwarding the
 * picked option.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makx.liv.R;
import com.obdario.common.adapter.CenterItemAdapter;

import java.util.List;

/**
 * A centred dialog about one user (avatar and name) with a list of actions; picking one reports
 * it and closes the dialog.
 */
public class CenterOptionDialog extends Dialog {

    /** One action: an id the caller switches on, an icon and a label. */
    public static class Option {
        /**
         * The value the caller's listener switches on; icon holds a drawable resource id, handed
         * to CenterItemAdapter with the rest of the option.
         */
        public int id;
        public int icon;
        public String text;

        public Option(int id, int icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    public interface OptionSelectedListener {
        void onOptionSelected(Option option);
    }

    /**
     * Given straight to the adapter in onCreate, so the list shows whatever this list holds when
     * the dialog is first shown.
     */
    public final List<Option> options;
    public OptionSelectedListener listener;
    public String title;
    public String avatarUrl;

    public CenterOptionDialog(Context context, List<Option> options) {
        super(context);
        this.options = options;
    }

    /**
     * Read only in onCreate; a null title is shown as empty text.
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    /**
     * A null or empty URL hides the avatar view instead of loading an image.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setOnSelectedItemListener(OptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_center_option);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own shape visible around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title == null ? "" : title);
        ImageView avatarView = findViewById(R.id.iv_avatar);
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(getContext()).load(avatarUrl).circleCrop().into(avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
        }
        RecyclerView list = findViewById(R.id.rv_options);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        CenterItemAdapter adapter = new CenterItemAdapter(getContext(), options);
        // Wraps the caller's listener so that a pick closes the dialog even when no listener was
        // set.
        adapter.setOnSelectedItemListener(new OptionSelectedListener() {
            @Override
            public void onOptionSelected(Option option) {
                // Dismisses first, so a listener that opens another dialog or screen does so after
                // this one is closed.
                dismiss();
                if (listener != null) {
                    listener.onOptionSelected(option);
                }
            }
        });
        list.setAdapter(adapter);
    }
}
