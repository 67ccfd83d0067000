/*
 * Holds the views of one chat message row and hides its header decorations before reuse. Each
 * holder is built for one side: the constructor looks up only the left set or only the right set
 * of views according to isRight and leaves the other set null. hideViews branches on the same
 * flag. A per-type content layout can be inflated into the shared child frame, so one holder class
 * serves different message bodies. Callers must check isRight before touching any side-specific
 * field.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.StrokeTextView;

public class ChatMessageViewHolder extends BaseViewHolder2 {
    /**
     * Set once in the constructor and never changed; it decides which half of the fields below is
     * non-null.
     */
    public boolean isRight;
    /**
     * Looked up on both sides; the content layout inflated by the constructor is placed inside it.
     */
    public FrameLayout childLayout;
    /**
     * Bound on both sides and always hidden by hideViews, so every row layout needs
     * rel_history_line or hideViews throws NullPointerException.
     */
    public RelativeLayout historyLine;
    /**
     * Looked up only for left rows; on right rows it stays null.
     */
    public TextView topTime;
    // 左边
    public ImageView leftHeadPic;
    /**
     * These left fields, including leftHeadPic above, are bound only when isRight is false and are
     * null otherwise.
     */
    public TextView leftNickname;
    public LinearLayout leftSexAge;
    public ImageView leftSexIcon;
    public TextView leftAge;
    public ImageView leftVipIcon;
    public ImageView leftGold;
    public ImageView leftPurple;
    public TextView leftNoble;
    public ImageView leftRed;
    public ImageView leftMedal;
    public RelativeLayout leftFamily;
    public TextView leftFamilyName;
    public ImageView leftFamilyGradeSmall;
    public TextView leftAdmin;
    public ImageView leftFamilyRole;
    public ImageView wealthLeft;
    public ImageView charmLeft;
    public LinearLayout leftTuhaoMeili;
    public StrokeTextView leftLevel;
    public TextView leftLevelName;
    // 右边
    public ImageView rightHeadPic;
    public LinearLayout rightNicknameLayout;
    public LinearLayout rightTuhaoMeili;
    public StrokeTextView rightLevel;
    public TextView rightLevelName;
    public TextView rightNoble;
    public ImageView rightMedal;
    public ImageView rightGold;
    public ImageView rightPurple;
    public ImageView rightRed;
    public ImageView rightVipIcon;
    public ImageView wealthRight;
    public ImageView charmRight;
    public ImageView rightFamilyRole;
    public TextView rightAdmin;
    public RelativeLayout rightFamily;
    public TextView rightFamilyName;
    public ImageView rightFamilyGradeSmall;
    public LinearLayout rightSexAge;
    public ImageView rightSexIcon;
    public TextView rightAge;
    public TextView rightNickname;
    /**
     * The text box, read-state text and progress icon exist only on right rows and have no left
     * counterpart.
     */
    public LinearLayout rightTextBox;
    public TextView rightReadState;
    public ImageView rightProgressIcon;

    /**
     * Here childLayout is a layout resource id, unlike the FrameLayout field of the same name; 0
     * means no content layout is inflated.
     */
    public ChatMessageViewHolder(View itemView, boolean isRight, int childLayout) {
        // The base constructor receives 0 in place of that id; the inflation is done only in this
        // constructor.
        super(itemView, isRight, 0);
        this.isRight = isRight;
        // The int parameter shadows the field, so this. is needed to reach the FrameLayout.
        this.childLayout = (FrameLayout) itemView.findViewById(R.id.child_layout);
        if (childLayout != 0) {
            // With attachToRoot set to true the inflated views go straight into the frame, and the
            // holder keeps no reference to them, so body views must be looked up through itemView
            // or childLayout.
            LayoutInflater.from(itemView.getContext()).inflate(childLayout, this.childLayout, true);
        }
        this.historyLine = (RelativeLayout) itemView.findViewById(R.id.rel_history_line);
        // Left rows bind the time header and the profile badges; topTime exists only in this
        // branch.
        if (!isRight) {
            this.topTime = (TextView) itemView.findViewById(R.id.tv_top_time);
            this.leftHeadPic = (ImageView) itemView.findViewById(R.id.left_iv_headpic);
            this.leftNickname = (TextView) itemView.findViewById(R.id.left_tv_nickname);
            this.leftSexAge = (LinearLayout) itemView.findViewById(R.id.left_ll_sex_age);
            this.leftSexIcon = (ImageView) itemView.findViewById(R.id.left_iv_sex);
            this.leftAge = (TextView) itemView.findViewById(R.id.left_tv_age);
            this.leftFamily = (RelativeLayout) itemView.findViewById(R.id.left_rel_family);
            this.leftFamilyName = (TextView) itemView.findViewById(R.id.left_tv_family_name);
            this.leftFamilyGradeSmall = (ImageView) itemView.findViewById(R.id.left_iv_family_grade_small);
            this.leftAdmin = (TextView) itemView.findViewById(R.id.left_tv_admin);
            this.leftFamilyRole = (ImageView) itemView.findViewById(R.id.left_iv_family_role);
            this.wealthLeft = (ImageView) itemView.findViewById(R.id.iv_wealth_left);
            this.charmLeft = (ImageView) itemView.findViewById(R.id.iv_charm_left);
            this.leftMedal = (ImageView) itemView.findViewById(R.id.left_medal_img);
            this.leftGold = (ImageView) itemView.findViewById(R.id.left_gold_img);
            this.leftPurple = (ImageView) itemView.findViewById(R.id.left_purple_img);
            this.leftRed = (ImageView) itemView.findViewById(R.id.left_red_img);
            this.leftVipIcon = (ImageView) itemView.findViewById(R.id.left_iv_vip_img);
            this.leftNoble = (TextView) itemView.findViewById(R.id.left_noble_img);
            this.leftTuhaoMeili = (LinearLayout) itemView.findViewById(R.id.left_ll_tuhao_meili);
            this.leftLevel = (StrokeTextView) itemView.findViewById(R.id.left_stv_level);
            this.leftLevelName = (TextView) itemView.findViewById(R.id.left_tv_level_name);
        } else {
            this.rightHeadPic = (ImageView) itemView.findViewById(R.id.right_iv_headpic);
            this.rightNicknameLayout = (LinearLayout) itemView.findViewById(R.id.right_ll_tv_nickname);
            this.rightTuhaoMeili = (LinearLayout) itemView.findViewById(R.id.right_ll_tuhao_meili);
            this.rightLevel = (StrokeTextView) itemView.findViewById(R.id.right_stv_level);
            this.rightLevelName = (TextView) itemView.findViewById(R.id.right_tv_level_name);
            this.rightNoble = (TextView) itemView.findViewById(R.id.right_noble_img);
            this.rightMedal = (ImageView) itemView.findViewById(R.id.right_medal_img);
            this.rightGold = (ImageView) itemView.findViewById(R.id.right_gold_img);
            this.rightPurple = (ImageView) itemView.findViewById(R.id.right_purple_img);
            this.rightRed = (ImageView) itemView.findViewById(R.id.right_red_img);
            this.rightVipIcon = (ImageView) itemView.findViewById(R.id.right_iv_vip_img);
            this.wealthRight = (ImageView) itemView.findViewById(R.id.iv_wealth_right);
            this.charmRight = (ImageView) itemView.findViewById(R.id.iv_charm_right);
            this.rightFamilyRole = (ImageView) itemView.findViewById(R.id.right_iv_family_role);
            this.rightAdmin = (TextView) itemView.findViewById(R.id.right_tv_admin);
            this.rightFamily = (RelativeLayout) itemView.findViewById(R.id.right_rel_family);
            this.rightFamilyName = (TextView) itemView.findViewById(R.id.right_tv_family_name);
            this.rightFamilyGradeSmall = (ImageView) itemView.findViewById(R.id.right_iv_family_grade_small);
            this.rightSexAge = (LinearLayout) itemView.findViewById(R.id.right_ll_sex_age);
            this.rightSexIcon = (ImageView) itemView.findViewById(R.id.right_iv_sex);
            this.rightAge = (TextView) itemView.findViewById(R.id.right_tv_age);
            this.rightNickname = (TextView) itemView.findViewById(R.id.right_tv_nickname);
            this.rightTextBox = (LinearLayout) itemView.findViewById(R.id.right_iv_text_box);
            this.rightReadState = (TextView) itemView.findViewById(R.id.right_iv_text_readState_iv);
            this.rightProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_text_progress_icon);
        }

    }

    /**
     * Hides header views only and makes nothing visible, so binding code must show again each view
     * it needs after calling this.
     */
    public void hideViews() {
        historyLine.setVisibility(View.GONE);
        // Branches the same way as the constructor, so only non-null fields are touched; a row
        // layout that lacks one of these ids still throws NullPointerException here.
        if (!isRight) {
            // Left-side views not listed here, such as leftSexIcon, leftAge, leftLevel,
            // leftLevelName, leftFamilyName and leftFamilyGradeSmall, keep their visibility.
            topTime.setVisibility(View.GONE);
            leftHeadPic.setVisibility(View.GONE);
            leftAdmin.setVisibility(View.GONE);
            leftNickname.setVisibility(View.GONE);
            leftTuhaoMeili.setVisibility(View.GONE);
            leftSexAge.setVisibility(View.GONE);
            wealthLeft.setVisibility(View.GONE);
            charmLeft.setVisibility(View.GONE);
            leftVipIcon.setVisibility(View.GONE);
            leftGold.setVisibility(View.GONE);
            leftPurple.setVisibility(View.GONE);
            leftNoble.setVisibility(View.GONE);
            leftRed.setVisibility(View.GONE);
            leftMedal.setVisibility(View.GONE);
            leftFamily.setVisibility(View.GONE);
            leftFamilyRole.setVisibility(View.GONE);

        } else {
            // Right-side views not listed here, such as rightTextBox, rightNicknameLayout,
            // rightLevel and rightFamilyName, keep their visibility.
            rightFamilyRole.setVisibility(View.GONE);
            rightHeadPic.setVisibility(View.GONE);
            rightAdmin.setVisibility(View.GONE);
            rightProgressIcon.setVisibility(View.GONE);
            rightReadState.setVisibility(View.GONE);
            rightNickname.setVisibility(View.GONE);
            rightTuhaoMeili.setVisibility(View.GONE);
            rightSexAge.setVisibility(View.GONE);
            wealthRight.setVisibility(View.GONE);
            charmRight.setVisibility(View.GONE);
            rightVipIcon.setVisibility(View.GONE);
            rightGold.setVisibility(View.GONE);
            rightPurple.setVisibility(View.GONE);
            rightNoble.setVisibility(View.GONE);
            rightRed.setVisibility(View.GONE);
            rightMedal.setVisibility(View.GONE);
            rightFamily.setVisibility(View.GONE);
        }

    }

}
