package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdario.common.entity.NewerbagBean;
import com.obdario.common.view.NewerGiftPackView;

/**
 * The new-user gift pack popup (obdario://newpacket): a NewerGiftPackView bound to the fetched
 * pack; its close button, and any tap that opens the pay dialog, close it.
 */
public class NewerBagDialog extends BaseDialog {
    public final NewerGiftPackView packView;

    public NewerBagDialog(@NonNull Context context) {
        super(context);
        packView = new NewerGiftPackView(context);
        setContentView(packView);
        // The transparent window lets the pack view's own shape show without the dialog frame.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog closes when the pack view reports the pay dialog opening.
        packView.setOnNewerGiftPackListener(this::dismiss);
        if (packView.getCloseView() != null) {
            packView.getCloseView().setOnClickListener(this);
        }
    }

    public void setData(NewerbagBean newerbag) {
        packView.bindNewerbag(newerbag);
    }

    @Override
    public void onClick(View v) {
        // Only the close view is given this listener; any other view is ignored.
        if (v == packView.getCloseView()) {
            dismiss();
        }
    }
}
