/*
 * Comment-list adapter that draws its own header and tidies each comment's remark before handing
 * it out. The header has one bold title tab, a close control, and an empty-state image with a tip.
 * A header view is inflated once and keeps its child views in a CommentHolder stored as the view
 * tag. On every call it is refilled from the inherited title, state, userId and emptyTip fields.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.dynamic.entity.CommentsInfo;

import java.util.LinkedList;

public class CommentsAdapter2 extends CommentsAdapter {
    public CommentsAdapter2(Context context, int state, String userId, String userName, LinkedList<CommentsInfo> comments, CheckListener callListener) {
        super(context, state, userId, userName, comments, callListener);
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        CommentsAdapter.CommentHolder comHolder;
        if (convertView == null) {
            comHolder = new CommentsAdapter.CommentHolder();
            // Inflated without a parent, so the root element's layout attributes are not applied
            // here.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_dynamic_comments, null);
            comHolder.tabLayout = (LinearLayout) convertView.findViewById(R.id.layout_dynamic_tab);
            comHolder.tab1 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab1);
            comHolder.tab2 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab2);
            comHolder.emptyImage = (ImageView) convertView.findViewById(R.id.iv_comment_empty);
            comHolder.tipsView = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(comHolder);
            comHolder.closeButton = (ImageView) convertView.findViewById(R.id.iv_close);
            comHolder.closeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Action 1 is MotionEvent.ACTION_UP, so the listener fires once when the
                    // finger lifts; returning true consumes every touch, including the down event.
                    if (1 == motionEvent.getAction()) {
                        if (CommentsAdapter2.this.callListener != null) {
                            // Reports the close to the listener as item -1001, with a second value
                            // of 0.
                            CommentsAdapter2.this.callListener.onItemChecked(-1001, 0);
                        }
                    }
                    return true;
                }
            });
        } else {
            comHolder = (CommentsAdapter.CommentHolder) convertView.getTag();
        }

        if (StringUtils.isNotEmpty(this.title)) {
            comHolder.tab1.setText(this.title);
        }
        // The empty state shows for any state at or below zero except -1000; setVisibility(0) is
        // View.VISIBLE. If the comments belong to the logged-in user, the self empty image is
        // used; otherwise the image for others is used.
        if (this.state <= 0 && this.state != -1000) {
            comHolder.emptyImage.setVisibility(0);
            comHolder.tipsView.setVisibility(0);
            comHolder.tipsView.setText(emptyTip);
            if (UserSession.getInstance().getLoginUserId().equals(this.userId)) {
                comHolder.emptyImage.setImageResource(R.drawable.ic_self_comment_empty);
            } else {
                comHolder.emptyImage.setImageResource(R.drawable.ic_other_comment_empty);
            }

        }


        comHolder.tab1.setTextColor(ResourceUtils.getColor(R.color.common_c_1a1a1a));
        comHolder.tab1.getPaint().setFakeBoldText(true);
        return convertView;
    }

    @Override
    public CommentsInfo getItem(int i, int j) {
        // The group index i is ignored. j indexes the flat comment list, and a null or empty list,
        // or any j at or past its end, yields null.
        if (this.getComments() == null || this.getComments().size() <= 0 || j >= this.getComments().size()) {
            return null;
        }
        CommentsInfo commentsInfo = (CommentsInfo) this.getComments().get(j);
        // Rewrites the stored comment in place: a remark of "a|b" becomes "a·b", and a null or
        // empty remark becomes "".
        commentsInfo.setRemark(TextUtils.isEmpty(commentsInfo.getRemark()) ? "" : commentsInfo.getRemark().replace("|", "·"));
        return commentsInfo;
    }
}
