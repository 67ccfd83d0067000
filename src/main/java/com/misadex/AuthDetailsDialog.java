/*
 * Shows a centered dialog with the details of one verification item. The constructor inflates the
 * layout and picks its backgrounds and icon from the auth type string; bindData later fills the
 * title, time and description text from a KXQUserAuthDetailsBean. The close icon in the layout
 * dismisses the dialog. Because initViews runs inside the constructor, the views already exist
 * whenever bindData is called.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdario.user.model.KXQUserAuthDetailsBean;

public class AuthDetailsDialog extends BaseDialog {
    /**
     * Selects the styling in initViews. Only "avatar", "car", "education", "house", "income" and
     * "job" change anything; other values keep the layout's default look, and a null value makes
     * the string switch throw NullPointerException.
     */
    public String authType;

    public LinearLayout itemLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView timeView;
    public TextView dateView;

    public AuthDetailsDialog(Context context, String authType) {
        // Uses the commonMyDialog2 style as the default theme.
        this(context, com.makx.liv.R.style.commonMyDialog2, authType);
    }

    public AuthDetailsDialog(@NonNull Context context, int themeResId, String authType) {
        super(context, themeResId);
        // Must be assigned before initViews runs, because the switch there reads it.
        this.authType = authType;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Makes the window background transparent so only the inflated layout is drawn, centered
        // on screen; skipped when the base class has no window.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        contentView = View.inflate(context, com.makx.liv.R.layout.kxq_dialog_auth_details, null);
        // Width comes from getDialogWidth and height wraps the content.
        setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        itemLayout = contentView.findViewById(com.makx.liv.R.id.item_layout);
        iconView = contentView.findViewById(com.makx.liv.R.id.auth_iv);
        titleView = contentView.findViewById(com.makx.liv.R.id.auth_title_tv);
        timeView = contentView.findViewById(com.makx.liv.R.id.auth_time_tv);
        dateView = contentView.findViewById(com.makx.liv.R.id.auth_date_tv);
        contentView.findViewById(com.makx.liv.R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each case sets three things together: the card background, the background behind the
        // date text, and the icon.
        switch (authType) {
            case "avatar":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_shimingbeijing);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_avatar_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_shiming);
                break;
            case "car":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_cheliangbeijing);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_car_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_cheliang);
                break;
            case "education":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_xuelibeijing);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_education_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_xueli);
                break;
            case "house":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_house);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_house_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_fangcan);
                break;
            case "income":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_shourubeijing);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_incaome_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_shouru);
                break;
            case "job":
                itemLayout.setBackgroundResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_zhiyebeijing);
                dateView.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_auth_job_bg);
                iconView.setImageResource(com.makx.liv.R.drawable.kxq_gerenzhuye_renzheng_zhiye);
                break;
        }
    }

    public void bindData(KXQUserAuthDetailsBean userAuthDetailsBean) {
        // Leaves the dialog unchanged if the bean or any of the three text views is null.
        if (userAuthDetailsBean == null || titleView == null || timeView == null || dateView == null) {
            return;
        }
        titleView.setText(userAuthDetailsBean.getTitle());
        timeView.setText(userAuthDetailsBean.getDateline());
        // The bean's description, not its dateline, goes into dateView; the dateline goes into
        // timeView.
        dateView.setText(userAuthDetailsBean.getDesc());
    }

}
