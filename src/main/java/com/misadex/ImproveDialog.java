/*
 * Builds a dialog from the improve_dialog layout with a transparent window background, sized to
 * the screen width minus 60 dp and closable only by its own close button. The layout is inflated
 * in the constructor, but the buttons are looked up and wired only in onCreate, so closeButton and
 * okButton stay null until the dialog is first created. The close button dismisses the dialog. The
 * ok button hands the click to the registered listener with null data and leaves the dialog open.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

public class ImproveDialog extends BaseDialog {


    public View contentView37;
    public ImageView closeButton;
    public TextView okButton;

    public ImproveDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView37 = LayoutInflater.from(context).inflate(R.layout.improve_dialog, null);
        // The back key and outside touches both do nothing, so within this class dismissal happens
        // only through the close button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public int getDialogWidth21() {
        return getScreenWidth() - dpToPx(60);
    }

    public final void bindViews() {

        closeButton = contentView37.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        okButton = contentView37.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            // The listener is not notified on close; only the ok button reaches it.
            dismiss();
        } else if (id == R.id.tv_ok) {
            // With no listener set, tapping ok does nothing beyond super.onClick, and the dialog
            // stays showing.
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from getDialogWidth21 and height wraps the layout, so the LayoutParams
        // override whatever size the layout file sets.
        super.setContentView(contentView37, new ViewGroup.LayoutParams(getDialogWidth21(), ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews();
        initData();
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    public final void initData() {

    }

    public ItemClickListener itemClickListener;

    public interface ItemClickListener<T> {
        void OnItemClick(View view, T data);
    }
}
