/*
 * Shows a bottom-anchored, full-width dialog inviting the user to publish, with a guide text, an
 * action button and a close icon. The constructor configures the window and inflates the content
 * view. onCreate then attaches that view, binds the children and fills in the texts, so only guide
 * data set before the dialog is first created is displayed. A click on the action button goes to
 * the registered DynamicClickListener, and the close icon dismisses the dialog.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.misadex.BaseDialog;
import com.misadex.Router;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class CustomDynamicDialog extends BaseDialog {

    //动态发布框
    public TextView guideTextView;//内容
    public TextView actionButton;//按钮
    public ImageView closeButton;//关闭

    public Data guideData;
    public View contentView3;

    public CustomDynamicDialog.DynamicClickListener dynamicClickListener;

    @Override
    public int getDialogWidth() {
        return getScreenWidth();
    }

    public CustomDynamicDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // window comes from BaseDialog; when it is null, all three window settings are skipped.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dynamic_guide_anim);
        }
        setCanceledOnTouchOutside(false);
        IObdarioModuleSeivice imoshengModuleSeivice = (IObdarioModuleSeivice) Router.getInstance()
                .build("/app/ObdarioModuleServiceImple")
                .navigation();
        // Inflated without a parent, so the layout root's own LayoutParams are not applied.
        // onCreate supplies full screen width and wrapped height instead.
        contentView3 = LayoutInflater.from(context).inflate(R.layout.common_dynamic_dialog, null);
    }

    /**
     * Server texts are used only when data exists and both strings are non-empty. If either is
     * missing, both views fall back to the local defaults together, so a custom guide text never
     * pairs with a default button label. bindViews must have run first.
     */
    public final void bindGuideText() {
        if (guideData != null && StringUtils2.isNotEmpty(guideData.getPublish_guide_text()) && StringUtils2.isNotEmpty(guideData.getPublish_guide_button_text())) {
            guideTextView.setText(guideData.getPublish_guide_text());
            actionButton.setText(guideData.getPublish_guide_button_text());
        } else {
            //如果拿不到，就使用本地默认的文案内容
            guideTextView.setText("与志同道合的TA，展示你的美好生活");
            actionButton.setText("记录心情");
        }
    }

    public final void bindViews() {
        guideTextView = contentView3.findViewById(R.id.tv_dynamic);
        closeButton = contentView3.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        actionButton = contentView3.findViewById(R.id.commonButton);
        actionButton.setOnClickListener(this);
    }

    //数据
    public void setGuideData(Data guideData) {
        this.guideData = guideData;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener receives the clicked view and a null payload. With no listener set, the
        // click does nothing beyond super.onClick.
        if (v.getId() == R.id.commonButton) {//动态发布
            if (dynamicClickListener != null) {
                dynamicClickListener.OnDynamicClick(v, null);
            }
        } else if (v.getId() == R.id.iv_close) {//点击关闭
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the full screen width from getDialogWidth, height wraps the content.
        super.setContentView(contentView3, new ViewGroup.LayoutParams(getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come before bindGuideText, which writes into the views assigned here.
        bindViews();
        bindGuideText();
    }

    public void setOnDynamicClickListener(CustomDynamicDialog.DynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    public static class Data implements Serializable {
        //动态发布引导语
        public String publish_guide_text;
        //动态发布按钮文案
        public String publish_guide_button_text;

        public String getPublish_guide_button_text() {
            return publish_guide_button_text;
        }

        public String getPublish_guide_text() {
            return publish_guide_text;
        }

        public void setPublish_guide_button_text(String publish_guide_button_text) {
            this.publish_guide_button_text = publish_guide_button_text;
        }

        public void setPublish_guide_text(String publish_guide_text) {
            this.publish_guide_text = publish_guide_text;
        }
    }

    public interface DynamicClickListener<T> {
        void OnDynamicClick(View view, T t);
    }
}
