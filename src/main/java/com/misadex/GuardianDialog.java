/*
 * Shows a 300dp-wide guardian dialog and fills it from a GuardianInfoResult.DataBean. The
 * constructor inflates dialog_chat_buy_guardian and looks up the views once through initViews, so
 * bindData can fill them later and then shows the dialog itself. bindData chooses one of two
 * states by whether the watch avatar is empty, and tags guardianLayout with 1 or 2 to match.
 * Tapping that layout passes the tag to the inherited actionListener, so the listener learns which
 * state was shown.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class GuardianDialog extends BaseDialog {

    private Context context2;
    private ImageView avatarIv;
    private TextView  levelText;
    private ImageView levelLogo;
    private TextView  timeText;
    private ImageView buyHintIv;
    private TextView  hintText;
    private TextView  buttonText;
    private ImageView ascensionIv;
    private ImageView personIv;
    private TextView  goldText;
    private LinearLayout guardianLayout;
    private SVGAImageView svgaImage;


    public GuardianDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog);
    }

    public GuardianDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context2 = context;
        initViews();

    }

    public final void initViews() {
        // window and contentView are inherited from BaseDialog; the transparent background means
        // only the inflated layout is drawn.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside touches do not close the dialog, and close_iv is the tap target that dismisses
        // it.
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context2)
                .inflate(R.layout.dialog_chat_buy_guardian, null);
        setContentView(contentView, new ViewGroup.LayoutParams(dpToPx(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        avatarIv = contentView.findViewById(R.id.avatar_iv);
        levelLogo = contentView.findViewById(R.id.leve_logo_iv);
        levelText = contentView.findViewById(R.id.leve_text_tv);
        timeText = contentView.findViewById(R.id.guardian_time_tv);
        hintText = contentView.findViewById(R.id.guardian_hint_tv);
        buyHintIv = contentView.findViewById(R.id.guardian_buy_hint_iv);
        buttonText = contentView.findViewById(R.id.guardian_bt_tv);
        goldText = contentView.findViewById(R.id.guardian_gold_tv);
        ascensionIv = contentView.findViewById(R.id.guardian_ascension_iv);
        guardianLayout = contentView.findViewById(R.id.dialog_guardian_layout);
        personIv = contentView.findViewById(R.id.guardian_person_iv);
        svgaImage = contentView.findViewById(R.id.svga_image);

        contentView.findViewById(R.id.close_iv)
                   .setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dismiss();
                       }
                   });
        // Sends action 0 with the tag bindData set, 1 or 2, or null if bindData has not run yet.
        guardianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onConfirm(0, guardianLayout.getTag());
                }
            }
        });
    }


    /**
     * Needs initViews to have run, which the constructor ensures. Each branch resets the
     * visibility of levelLogo and svgaImage because an earlier call may have left the animation
     * showing.
     */
    public void bindData(GuardianInfoResult.DataBean data) {
        if (avatarIv != null) {
            ImageLoader2.getInstance()
                        .display(context2, data.getAvatar(), avatarIv);
        }
        if (levelText != null) {
            levelText.setText(data.getWatch_honor());
        }
        // An empty or null watch avatar selects the first state: level-0 icon, no days text,
        // buyHintIv and gold subtitle shown, and tag 1.
        if (TextUtils.isEmpty(data.getWatch_avatar())) {
            // 购买
            levelLogo.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.GONE);
            levelLogo.setImageResource(R.drawable.popup_guard_level0_icon);
            timeText.setVisibility(View.GONE);
            hintText.setText(data.getDesc());
            buyHintIv.setVisibility(View.VISIBLE);
            buttonText.setText(data.getButton_desc());
            goldText.setText(data.getButton_subtitle());
            goldText.setVisibility(View.VISIBLE);
            ascensionIv.setVisibility(View.GONE);
            guardianLayout.setTag(1);
            // Tapping the person image in this state only shows a toast.
            personIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil2.show2("暂无守护天使，快来守护TA吧~");
                }
            });
        } else {
            // 升级
            buyHintIv.setVisibility(View.GONE);
            // Second state: shows the watch days and the watch avatar in personIv, hides the gold
            // text and tags the layout 2.
            ascensionIv.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(data.getWatch_days());
            ImageLoader2.getInstance()
                        .display(context2, data.getWatch_avatar(), personIv);
            hintText.setText(data.getDesc());
            buttonText.setText(data.getButton_desc());
            goldText.setVisibility(View.GONE);
            guardianLayout.setTag(2);

            // Level bands: below 8 uses the level-0 icon, 8 and 9 the level-1 icon, and 10 and up
            // the level-2 icon. For example, 9 gives level-1, and 11 gives level-2 plus the
            // animation.
            int watchHonorLevel = StringUtils.parseInt(data.getWatch_honor_level());
            if (watchHonorLevel < 8) {
                levelLogo.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogo.setImageResource(R.drawable.popup_guard_level0_icon);
            } else if (watchHonorLevel < 10) {
                levelLogo.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogo.setImageResource(R.drawable.popup_guard_level1_icon);
            } else {
                levelLogo.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogo.setImageResource(R.drawable.popup_guard_level2_icon);

                // Only levels strictly above 10 load angel_label_level; until it arrives, or if
                // onError is reached, the level-2 icon stays visible.
                if (watchHonorLevel > 10) {
                    SvgaManager.getInstance()
                               .playSvga(context2, "angel_label_level", new SVGAParser.c() {
                                   @Override
                                   public void a(SVGAVideoEntity videoItem) {
                                       // Swaps the static icon for the animation view once the
                                       // parsed entity arrives.
                                       levelLogo.setVisibility(View.GONE);
                                       svgaImage.setVisibility(View.VISIBLE);
                                       svgaImage.setVideoItem(videoItem);
                                       svgaImage.w(0, true);
                                   }

                                   @Override
                                   public void onError() {

                                   }
                               });
                }
            }
            // Clears the toast listener that an earlier first-state bind may have set on personIv.
            personIv.setOnClickListener(null);
        }
        // Binding always ends by showing the dialog, so callers need no separate show call.
        show();
    }

    @Override
    public void show() {
        super.show();
    }

}
