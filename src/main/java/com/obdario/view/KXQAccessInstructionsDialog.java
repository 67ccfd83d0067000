/*
 * Shows a centred notice whose text is set with setDescription and which closes from its OK
 * button. Showing it sets the global ApplicationBase.accessInstructionsShown flag. Each call to
 * dismiss starts an AccessInstructionTask with "enter" and then reports action code 0 to the
 * dialog listener, if one is set.
 */
package com.obdario.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.AccessInstructionTask;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

public class KXQAccessInstructionsDialog extends BaseDialog {

    public TextView popDescView;

    public TextView okView;

    public KXQAccessInstructionsDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQAccessInstructionsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // Views are found here in the constructor, so setDescription works before or after show.
        View view = View.inflate(context, R.layout.kxq_dialog_access_instruction, null);
        setContentView(view);

        popDescView = view.findViewById(R.id.pop_dec_tv);
        okView = view.findViewById(R.id.ok_tv);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setDescription(String desc){
        if(null != popDescView){
            popDescView.setText(desc);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The task starts after the window has closed and before the listener hears of the
        // dismissal.
        new AccessInstructionTask("enter", null).executeTask(new String[0]);
        if(dialogListener != null){
            dialogListener.onDialogAction(0, null);
        }
    }

    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show returns, and nothing here ever clears it.
        ApplicationBase.accessInstructionsShown = true;
    }
}
