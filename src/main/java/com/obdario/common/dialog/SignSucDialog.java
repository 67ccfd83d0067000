/*
 * Shows a one-time popup built from a SignPopupInfoBean: an icon, a message and a bottom button
 * that routes to the bean's tag. The constructor inflates the layout and clears the window
 * background. onCreate then sizes the content, looks up the views and fills them from popupInfo.
 * popupInfo is read only inside onCreate, so setPopupInfo must be called before the dialog is
 * created; values set afterwards are not drawn.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.daily.data.SignPopupInfoBean;

import com.misadex.Router;
import com.misadex.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.misadex.ImageLoaderManager;

@SuppressLint("NewApi")
public final class SignSucDialog extends BaseDialog {

    public ImageView iconView;
    public ImageView closeButton;
    public TextView descView;
    public TextView bottomButton;
    @Nullable
    public SignPopupInfoBean popupInfo;
    public final View contentView;

    public interface ClickListener<T> {
        void onClick(@Nullable View view, T data);
    }

    /**
     * Subtracts dpToPx(45) from getScreenWidth(). For example, if dpToPx(45) returns 135 on a 1080
     * px wide screen, the width is 945.
     */
    public final int getDialogWidth() {

        return getScreenWidth() - dpToPx(45);
    }

    private final void applyPopupInfo(SignPopupInfoBean popupInfo) {
        this.popupInfo = popupInfo;
    }

    public final void setPopupInfo(@Nullable SignPopupInfoBean popupInfo) {
        this.popupInfo = popupInfo;
    }

    @Nullable
    public final SignPopupInfoBean getPopupInfo() {
        return this.popupInfo;
    }

    /**
     * The transparent background makes only the inflated layout's own shape visible instead of the
     * dialog theme's frame.
     */
    public SignSucDialog(@NotNull Context context) {
        super(context, R.style.commonMyDialog2);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Window dialogWindow = this.window;
        if (dialogWindow != null) {

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Because the parent is null, the root's layout params in the XML are dropped, and the
        // size comes from the LayoutParams passed in onCreate.
        View view = LayoutInflater.from(context).inflate(R.layout.sign_suc_dialog, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…ut.sign_suc_dialog, null)");
        this.contentView = view;
    }

    /**
     * The ids come from two different R classes. Each lookup may return null, so a listener is
     * attached only when the view exists. The dialog itself is the listener, which routes both
     * buttons into onClick.
     */
    private final void bindViews() {
        this.closeButton = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_close);
        ImageView close = this.closeButton;
        if (close != null) {

            close.setOnClickListener((View.OnClickListener) this);
        }

        this.bottomButton = (TextView) this.contentView.findViewById(R.id.tv_buttom);
        TextView bottom = this.bottomButton;
        if (bottom != null) {

            bottom.setOnClickListener((View.OnClickListener) this);
        }

        this.descView = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_desc);
        this.iconView = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_icon);

    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // super.onClick runs before the id switch for every click.
        super.onClick(v);
        // A close tap only dismisses. A bottom-button tap routes to the bean's tag when popupInfo
        // is present, and dismisses either way. Any other id does nothing here.
        switch(v.getId()) {
            case com.makx.liv.R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_buttom:
                SignPopupInfoBean info = this.popupInfo;
                if (info != null) {

                    Router.navigate(info.getTag(), v.getContext());
                }

                this.dismiss();
                break;
            default:
        }

    }

    /**
     * With a null popupInfo nothing is written, and the views keep their layout defaults. If
     * iconView was not found, loadImage receives a null context and a null target.
     */
    private final void bindData() {
        SignPopupInfoBean info = this.popupInfo;
        if (info != null) {
            ImageLoaderManager.getInstance().loadImage(iconView != null ? iconView.getContext() : null, (Object) info.getImg_url_o(), iconView);
            TextView textView = this.bottomButton;
            if (textView != null) {

                textView.setText(info.getTag_text());
            }

            textView = this.descView;
            if (textView != null) {

                textView.setText(info.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The height follows the content while the width is fixed.
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // bindViews must run before bindData, because bindData reads the view fields bindViews
        // assigns. If the order were reversed, every field would still be null and no text would
        // be set.
        this.bindViews();
        this.bindData();
    }
}
