/*
 * Header for the recent-messages list. It inflates a layout holding a search view, an audio-call
 * tip, three entry rows and two unread badges. Clicks on the rows are reported to the owner's
 * layoutCallback as result codes 11, 12 and 13, which leaves navigation to the owner. The top rows
 * are shown only when the config value message_list_top_show is "1", and the owner updates the
 * badges through setNoticeUnReadNum and setRequestUnReadNum.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ResultCallback4;

public class RecentMsgHeaderView extends LinearLayout {
    public LinearLayout headerLayout;
    public View headerView;
    public View spaceView;
    /**
     * The constructor's context, stored before initViews because inflation uses it.
     */
    public Context context;
    /**
     * Null until setLayoutCallback is called, so clicks before that are dropped.
     */
    public ResultCallback4 layoutCallback;

    public TextView noticeUnReadView,requestUnReadView;
    public MessageSearchView messageSearchView;
    public AudioCallTipView audioCallTipView;


    public RecentMsgHeaderView(Context context) {
        this(context, null);
    }

    public RecentMsgHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentMsgHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public final void initViews() {
        // With this view as the root, View.inflate attaches the layout and returns this view, so
        // headerView refers to the header itself.
        headerView = View.inflate(context, R.layout.header_view_recent_msg, this);
        messageSearchView =  (MessageSearchView)headerView.findViewById(R.id.searchView);
        audioCallTipView =  (AudioCallTipView)headerView.findViewById(R.id.audioCallTipView);
        noticeUnReadView =  (TextView) headerView.findViewById(R.id.noticeUnReadTv);
        requestUnReadView =  (TextView) headerView.findViewById(R.id.requestUnReadTv);
        headerLayout = headerView.findViewById(R.id.headerLayout);
        spaceView = headerView.findViewById(R.id.space_view);
        headerView.findViewById(R.id.follow_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null){
                    // Code 11 marks the follow row; 12 and 13 below mark the request and notice
                    // rows.
                    layoutCallback.onResult(11,null);
                }
            }
        });
        headerView.findViewById(R.id.request_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null){
                    layoutCallback.onResult(12,null);
                }
            }
        });
        headerView.findViewById(R.id.notice_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutCallback != null){
                    layoutCallback.onResult(13,null);
                }
            }
        });
        // Only the exact string "1" shows the rows; null or any other value hides them. spaceView
        // is GONE in both branches.
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show())){
            headerLayout.setVisibility(VISIBLE);
            spaceView.setVisibility(GONE);
        }else {
            headerLayout.setVisibility(GONE);
            spaceView.setVisibility(GONE);
        }
    }

    public void setNoticeUnReadNum(int num) {
        setUnReadBadge(noticeUnReadView, num);
    }
    public void setRequestUnReadNum(int num) {
        setUnReadBadge(requestUnReadView, num);
    }
    public final void setUnReadBadge(TextView unReadView, int num) {
        if (unReadView == null) {
            return;
        }
        // Zero uses INVISIBLE rather than GONE, so the badge keeps its space in the layout.
        if (num == 0) {
            unReadView.setVisibility(View.INVISIBLE);
        } else {
            unReadView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped at the text "99+"; for example, 150 shows "99+" and 42
            // shows "42".
            if (num > 99) {
                unReadView.setText("99+");
            } else {
                unReadView.setText("" + num);
            }
            // The background is chosen by width: 5 uses ms_red_point, 42 uses ms_red_point_2 and
            // 150 uses ms_red_point_3. A negative count also falls into the under-10 case.
            if (num > 99) {
                unReadView.setBackgroundResource(R.drawable.ms_red_point_3);
            } else if (num < 10) {
                unReadView.setBackgroundResource(R.drawable.ms_red_point);
            } else {
                unReadView.setBackgroundResource(R.drawable.ms_red_point_2);
            }
        }
    }

    public MessageSearchView getMessageSearchView() {
        return messageSearchView;
    }

    public void setMessageSearchView(MessageSearchView messageSearchView) {
        // Only replaces the stored reference; the view inflated in the layout is not removed or
        // swapped.
        this.messageSearchView = messageSearchView;
    }
    public AudioCallTipView getAudioCallTipView() {
        return audioCallTipView;
    }

    public void setAudioCallTipView(AudioCallTipView audioCallTipView) {
        this.audioCallTipView = audioCallTipView;
    }

    public void setLayoutCallback(ResultCallback4 layoutCallback) {
        this.layoutCallback = layoutCallback;
    }
}
