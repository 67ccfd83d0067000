/*
 * Shows a guardian panel for one user in one of two states: an unguarded state that invites a
 * purchase, or a guarded state with the guardian's avatar, days and level badge. bindData fills
 * the views from a GuardianInfoResult.DataBean and then shows the dialog itself. The action area
 * carries TAG_UNGUARDED or TAG_GUARDED as its view tag. A tap forwards that tag to dialogListener
 * with action 0, leaving the choice of what to do to the listener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.ImageLoader2;
import com.misadex.ToastUtil;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;
import com.misadex.ImageLoaderManager;

/**
 * 购买守护弹框
 */
public class ChatShowGuardianDialog extends BaseDialog {
    /**
     * Stored as the action area's tag and handed to the listener, so it can tell which state was
     * on screen when the tap happened.
     */
    private static final int TAG_UNGUARDED = 1;
    private static final int TAG_GUARDED = 2;
    private ImageView avatarIv, levelLogoIv, buyHintIv, guardianPersonIv, ascensionIv;
    private TextView levelText, watchDaysText, guardianHintText, buttonText, goldText;
    private LinearLayout guardianLayout;
    private SVGAImageView svgaImage;

    private Context context;

    public ChatShowGuardianDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog);
    }

    public ChatShowGuardianDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_buy_guardian, null);
        // Fixed width of 300 dp, with the height taken from the content.
        setContentView(rootView, new ViewGroup.LayoutParams(dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarIv = (ImageView) rootView.findViewById(R.id.avatar_iv);
        levelLogoIv = (ImageView) rootView.findViewById(R.id.leve_logo_iv);
        levelText = (TextView) rootView.findViewById(R.id.leve_text_tv);
        watchDaysText = (TextView) rootView.findViewById(R.id.guardian_time_tv);
        guardianHintText = (TextView) rootView.findViewById(R.id.guardian_hint_tv);
        buyHintIv = (ImageView) rootView.findViewById(R.id.guardian_buy_hint_iv);
        buttonText = (TextView) rootView.findViewById(R.id.guardian_bt_tv);
        goldText = (TextView) rootView.findViewById(R.id.guardian_gold_tv);
        ascensionIv = (ImageView) rootView.findViewById(R.id.guardian_ascension_iv);
        guardianLayout = (LinearLayout) rootView.findViewById(R.id.dialog_guardian_layout);
        guardianPersonIv = (ImageView) rootView.findViewById(R.id.guardian_person_iv);
        svgaImage = (SVGAImageView) rootView.findViewById(R.id.svga_image);
        rootView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the action area does not close the dialog; only the close icon does.
        guardianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, guardianLayout.getTag());
                }
            }
        });
    }

    public void bindData(GuardianInfoResult.DataBean dataBean) {
        if (avatarIv != null) {
            ImageLoaderManager.getInstance().displayImage(context, (Object) dataBean.getAvatar(), avatarIv);
        }
        if (levelText != null) {
            levelText.setText(dataBean.getWatch_honor());
        }
        // An empty guardian avatar is the only test for the unguarded state, and the guard level
        // is not read in this branch.
        if (TextUtils.isEmpty(dataBean.getWatch_avatar())) {
            levelLogoIv.setVisibility(View.VISIBLE);
            // Each branch sets visibility on the badge, SVGA view, days, buy hint, gold text and
            // ascension icon explicitly. The dialog can be rebound, so it must not keep views left
            // over from the other state.
            svgaImage.setVisibility(View.GONE);
            levelLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);
            watchDaysText.setVisibility(View.GONE);
            guardianHintText.setText(dataBean.getDesc());
            buyHintIv.setVisibility(View.VISIBLE);
            buttonText.setText(dataBean.getButton_desc());
            goldText.setText(dataBean.getButton_subtitle());
            goldText.setVisibility(View.VISIBLE);
            ascensionIv.setVisibility(View.GONE);
            guardianLayout.setTag(TAG_UNGUARDED);
            // In the unguarded state, tapping the guardian image shows a toast. The guarded branch
            // removes this listener with setOnClickListener(null), so a later rebind does not
            // leave it active.
            guardianPersonIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("暂无守护天使，快来守护TA吧~");
                }
            });

        } else {
            buyHintIv.setVisibility(View.GONE);
            ascensionIv.setVisibility(View.VISIBLE);
            watchDaysText.setVisibility(View.VISIBLE);
            watchDaysText.setText(dataBean.getWatch_days());
            // 守护头像
            ImageLoaderManager.getInstance().displayImage(context, (Object) dataBean.getWatch_avatar(), guardianPersonIv);
            guardianHintText.setText(dataBean.getDesc());
            buttonText.setText(dataBean.getButton_desc());
            goldText.setVisibility(View.GONE);
            guardianLayout.setTag(TAG_GUARDED);
            // Tiers match the success dialog: under 8 is level0, 8 or 9 is level1, and 10 and up
            // is level2. For example, 9 selects the level1 icon and 10 the static level2 icon.
            int wLevel = StringUtils.parseInt(dataBean.getWatch_honor_level());
            if (wLevel < 8) {
                levelLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);
            } else if (wLevel < 10) {
                // 二级
                levelLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoIv.setImageResource(R.drawable.popup_guard_level1_icon);
            } else {
                // 三级
                levelLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoIv.setImageResource(R.drawable.popup_guard_level2_icon);
                // Only levels above 10 try the animated label, so 10 keeps the static icon while
                // 11 swaps to the SVGA once it decodes. That swap hides the static icon and plays
                // from frame 0; if decoding fails, the static level2 icon stays.
                if (wLevel > 10) {
                    // 播放动画
                    SvgaManager.getInstance().decode(context, "angel_label_level", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            levelLogoIv.setVisibility(View.GONE);
                            svgaImage.setVisibility(View.VISIBLE);
                            svgaImage.setVideoItem(svgaVideoEntity);
                            svgaImage.stepToFrame(0, true);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
            guardianPersonIv.setOnClickListener(null);
        }
        // bindData opens the dialog itself, so callers do not need to call show() after binding.
        show();
    }

    @Override
    public void show() {
        super.show();
    }
}
