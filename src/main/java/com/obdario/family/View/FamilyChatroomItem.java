/*
 * Builds the family chat room row entirely in code: a square logo, a column with the name, the
 * latest message and a hidden application tip, and a hidden unread badge on the right. The bind
 * and set methods fill these views in any order, and each badge or tip shows only for a count
 * above 0. A tap on the row is passed to the FamilyClickListener when one is set.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.family.entity.FamilyInfo;

/**
 * The family chat room row the stranger message list pins as a header: the family's logo and
 * name, its latest room message, the unread count and the pending join/quit applications.
 * A tap goes to the FamilyClickListener.
 */
public class FamilyChatroomItem extends LinearLayout {

    public interface FamilyClickListener {
        void onFamilyClick();
    }

    public final ImageView logoView;
    public final TextView nameView;
    public final TextView messageView;
    public final TextView unreadView;
    public final TextView applyTipView;
    /**
     * Null until setOnFamilyClickListener is called; taps before that do nothing.
     */
    public FamilyClickListener familyClickListener;

    public FamilyChatroomItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; at density 2 this gives 24 px of padding and a 96 px logo, four times
        // the padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        int logoSize = pad * 4;
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView, new LayoutParams(logoSize, logoSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(16);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        applyTipView = new TextView(context);
        applyTipView.setTextColor(Color.RED);
        applyTipView.setVisibility(GONE);
        texts.addView(nameView);
        texts.addView(messageView);
        texts.addView(applyTipView);
        // Width 0 with weight 1 lets the text column take all the room left between the logo and
        // the badge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setBackgroundColor(Color.RED);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setVisibility(GONE);
        addView(unreadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (familyClickListener != null) {
                    familyClickListener.onFamilyClick();
                }
            }
        });
    }

    public void setOnFamilyClickListener(FamilyClickListener listener) {
        this.familyClickListener = listener;
    }

    /**
     * A null family changes nothing. An empty logo leaves whatever the logo view already shows.
     */
    public void bindFamily(FamilyInfo family) {
        if (family == null) {
            return;
        }
        nameView.setText(family.getName());
        if (!TextUtils.isEmpty(family.getLogo())) {
            ImageLoader.getInstance().displayImage(family.getLogo(), logoView);
        }
    }

    /** The latest room message and the unread count (0 hides the badge). */
    public void setLatestMessage(String text, int unreadCount) {
        messageView.setText(text);
        setUnread(unreadCount);
    }

    /**
     * The name is replaced only by a non-empty display name; a null message still updates the
     * unread badge.
     */
    public void bindRecentMessage(int unreadCount, RecentMessage message) {
        if (message != null) {
            if (!TextUtils.isEmpty(message.getShowName())) {
                nameView.setText(message.getShowName());
            }
            messageView.setText(message.getMessage());
        }
        setUnread(unreadCount);
    }

    /** Pending applications: the tip shows while count is above 0. */
    public void setApplyTip(int count, String tip) {
        // The text is set even when the count hides it.
        applyTipView.setText(tip);
        applyTipView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void clearUnread() {
        setUnread(0);
    }

    public void setUnread(int count) {
        // Counts above 99 show as "99+", so 150 becomes "99+"; 0 or less hides the badge.
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
